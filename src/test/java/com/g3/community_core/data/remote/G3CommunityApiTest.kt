/*
 * Calls the community and vendor APIs directly against the local backend from
 * G3CommunityTestBackend, signed in as u1. It checks what the server stores and serves back. Each
 * test runs the suspend calls inside runBlocking, and the `where` helper builds the filters as
 * JSON strings.
 */
package com.g3.community_core.data.remote

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.data.model.comment.PostCommentRequest
import com.g3.community_core.data.model.poll.CreatePollRequest
import com.g3.community_core.data.model.post.CreatePostRequest
import com.g3.community_core.data.model.post.PostType
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric provides the Application that G3CommunityCore.init needs.
 */
@RunWith(RobolectricTestRunner::class)
class G3CommunityApiTest {
    private lateinit var core: G3CommunityCore
    /**
     * This is a getter, so it always reads the API of the core made by the latest setUp.
     */
    private val api get() = core.communityApi

    @Before
    fun setUp() {
        core = G3CommunityTestBackend.init()
    }

    /**
     * Builds a filter such as {"where":{"id":"p1"}} with the core's Gson.
     */
    private fun where(vararg pairs: Pair<String, String>) = core.gson.toJson(mapOf("where" to mapOf(*pairs)))

    @Test
    fun postDetailCountsANewComment() = runBlocking {
        // The new comment comes back with its author's profile, so the author name is filled in.
        val comment = api.postComment(PostCommentRequest("p1", "post", "Lovely")).data?.data
        assertEquals("Asha", comment?.userResponse?.firstname)
        // single() fails unless the filter matches exactly one post.
        val post = api.fetchPostDetail(where("id" to "p1")).data?.items?.single()
        assertEquals(1, post?.commentCount)
        assertEquals(listOf("Lovely"), api.fetchComments(where("entityId" to "p1"), 20, 0).data?.items?.map { it.text })
    }

    @Test
    fun questionDetailIsFoundBySlug() = runBlocking {
        val question = api.fetchPostDetail(where("slug" to "best-matte-lipstick")).data?.items?.single()
        assertEquals(PostType.QUESTION, question?.postType)
        assertEquals("best-matte-lipstick", question?.slug)
        assertEquals("Meera Iyer", question?.userResponse?.displayName)
    }

    @Test
    fun createdPostWithUploadedImageJoinsTheFeed() = runBlocking {
        val file = MultipartBody.Part.createFormData("file", "a.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType()))
        // The upload answers with a list, and single() expects exactly one uploaded file in it.
        val upload = core.vendorApi.uploadImage("asset-ms", file).single()
        assertTrue(upload.url!!.contains("/asset-ms/files/"))
        val created = api.createPost(CreatePostRequest(text = "New serum", topicId = "t1", postType = PostType.POST.value)).data?.data
        assertEquals("skincare", created?.topicName)
        // fetchDSFeed(null) asks for the first page, and the new post must be its first item.
        assertEquals(created?.id, core.vendorApi.fetchDSFeed(null).data?.data?.items?.first()?.id)
    }

    @Test
    fun createdPollIsOpenForVotes() = runBlocking {
        // An expiry far in the future keeps the poll open, so isExpired is false and the vote is
        // accepted.
        val poll = api.createPoll(CreatePollRequest("Toner?", listOf("Yes", "No"), "t1", "2099-01-01T00:00:00Z"))
        assertEquals(PostType.POLL, poll.postType)
        assertFalse(poll.isExpired)
        api.votePoll(hashMapOf("pollId" to poll.id!!, "optionId" to poll.pollOptions!![0].id!!))
        assertEquals(1, api.fetchPoll(where("id" to poll.id!!)).data?.items?.single()?.totalVotes)
    }

    @Test
    fun profileNamesFallBackToUserName() = runBlocking {
        assertEquals("Asha Rao", api.getUserDetails(where("identifier" to "u1")).data?.data?.single()?.displayName)
        // u3's display name comes back as the user name alone.
        assertEquals("Rita", api.getUserDetails(where("identifier" to "u3")).data?.data?.single()?.displayName)
    }
}
