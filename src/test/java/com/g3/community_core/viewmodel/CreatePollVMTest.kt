/*
 * Builds a CreatePollVM over a fresh backend on each vm call and checks topic selection and poll
 * creation. Results from createPollResult are collected on the main scope into a list the caller
 * owns. The tests idle the main looper until the wanted result arrives.
 */
package com.g3.community_core.viewmodel

import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.repository.PollRepository
import com.g3.community_core.repository.TopicRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Composing a poll: one topic at a time, blank options dropped, and the server's refusals passed on. */
@RunWith(RobolectricTestRunner::class)
class CreatePollVMTest {
    /**
     * A null userId starts the backend without a login.
     */
    private fun vm(userId: String?, results: MutableList<NetworkResult<PostResponse>>) =
        G3CommunityTestBackend.init(userId).let { core ->
            CreatePollVM(TopicRepository(core.communityApi, core.gson), PollRepository(core.communityApi, core.gson)).also { vm ->
                MainScope().launch { vm.createPollResult.collect { results += it } }
                // Topics load asynchronously, and the tests destructure the first two, so both
                // must be present first.
                idleUntil { vm.topics.value.isNotEmpty() }
            }
        }

    @Test
    fun onlyOneTopicIsSelectedAndTappingItAgainClearsIt() {
        val vm = vm("u1", mutableListOf())
        // Destructuring takes the first two topics in the order they were served.
        val (skincare, makeup) = vm.topics.value

        vm.selectTopic(skincare)
        vm.selectTopic(makeup)
        assertEquals(listOf(false, true), vm.topics.value.map { it.isSelected })
        // Tapping the selected topic again, read fresh from the current list, leaves no topic
        // selected.
        vm.selectTopic(vm.topics.value[1])
        assertEquals(listOf(false, false), vm.topics.value.map { it.isSelected })
    }

    @Test
    fun aPollWithOneFilledOptionOrNoUserIsRefused() {
        val results = mutableListOf<NetworkResult<PostResponse>>()
        val vm = vm("u1", results)
        // The second option is only spaces, so just one filled option remains and the server
        // refuses with 400.
        vm.createPoll("Matte or gloss?", listOf("Matte", "  "))
        idleUntil { results.any { it is NetworkResult.Error } }
        assertEquals(400, results.last().code)

        val loggedOut = mutableListOf<NetworkResult<PostResponse>>()
        vm(null, loggedOut).createPoll("Matte or gloss?", listOf("Matte", "Gloss"))
        idleUntil { loggedOut.any { it is NetworkResult.Error } }
        assertTrue(loggedOut.last() is NetworkResult.Error)
    }
}
