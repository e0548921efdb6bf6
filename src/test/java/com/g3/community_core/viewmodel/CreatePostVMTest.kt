/*
 * Exercises CreatePostVM, built from six repositories over one fresh backend and signed in as u1.
 * Every emission of vm.events is added to a list on the main scope. lastResult idles the looper
 * until the latest entry is a finished result rather than Loading. Topic and image selections are
 * applied asynchronously, so the tests wait on the state flows before acting.
 */
package com.g3.community_core.viewmodel

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.hashtag.SearchHashtagResponse
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.repository.CreatePostRepository
import com.g3.community_core.repository.HashtagRepository
import com.g3.community_core.repository.ImageUploadRepository
import com.g3.community_core.repository.TopicRepository
import com.g3.community_core.repository.UserRepository
import com.g3.community_core.repository.YoutubeMetadataRepository
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreatePostVMTest {
    private lateinit var core: G3CommunityCore
    private lateinit var vm: CreatePostVM
    /**
     * Shared by one test's steps; it is cleared between checks so that a later result is not read
     * from an earlier refusal.
     */
    private val events = mutableListOf<NetworkResult<PostResponse>>()

    @Before
    fun setUp() {
        core = G3CommunityTestBackend.init()
        val api = core.communityApi
        vm = CreatePostVM(
            CreatePostRepository(api), UserRepository(api, core.gson), HashtagRepository(api, core.gson),
            TopicRepository(api, core.gson), ImageUploadRepository(core.vendorApi, "asset-ms"), YoutubeMetadataRepository(api)
        )
        MainScope().launch { vm.events.collect { events += it } }
        // only active topics are offered
        idleUntil { vm.selectedTopics.value.size == 2 }
    }

    private fun lastResult(): NetworkResult<PostResponse> {
        // Waits until the newest entry exists and is not Loading.
        idleUntil { events.lastOrNull().let { it != null && it !is NetworkResult.Loading } }
        return events.last()
    }

    @Test
    fun postWithImageAndHashtagIsPublishedUnderTheTopic() {
        // Three bytes are enough for the upload; the temp file is removed when the JVM exits.
        val image = File.createTempFile("pick", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        vm.addSelectedImage(image)
        vm.setSelectedTopic(vm.selectedTopics.value.first { it.name == "makeup" })
        // The check reads the first topic, so the chosen makeup topic is expected at the head of
        // the list.
        idleUntil { vm.selectedTopics.value.first().isSelected == true && vm.selectedImages.value.size == 1 }
        vm.createPost("Glitter look", emptyList(), listOf(SearchHashtagResponse("glitter")))
        val post = lastResult().data!!
        assertEquals("makeup", post.topicName)
        // One image gives one media item.
        assertEquals(1, post.media?.size)
        var found: List<SearchHashtagResponse>? = null
        // The search result comes back through the callback, so the test polls `found` until it is
        // set.
        vm.searchHashtag("#gli") { found = it }
        idleUntil { found != null }
        assertEquals(listOf("glitter"), found!!.map { it.name })
    }

    // The checks before sending: text first, then a topic.
    @Test
    fun blankTextAndMissingTopicAreRefused() {
        vm.createPost("  ", emptyList(), emptyList())
        assertEquals("Please enter some text", lastResult().message)
        events.clear()
        vm.createPost("Hello", emptyList(), emptyList())
        assertEquals("Please select a topic", lastResult().message)
    }
}
