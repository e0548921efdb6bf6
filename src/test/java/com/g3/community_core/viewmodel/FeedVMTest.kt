/*
 * Drives FeedVM, built from six repositories over a fresh backend signed in as u1, through feed
 * paging, likes, votes, follows, blocks, share links and reports. Each action is fire-and-forget,
 * so the tests idle the main looper until the matching state flow reaches Success or the expected
 * data. Feed and poll lists live in feedStateFlow and pollsStateFlow, and the other actions write
 * to their own flows.
 */
package com.g3.community_core.viewmodel

import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.idleUntil
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.repository.FeedRepository
import com.g3.community_core.repository.FollowRepository
import com.g3.community_core.repository.PollRepository
import com.g3.community_core.repository.ReactionRepository
import com.g3.community_core.repository.ReportRepository
import com.g3.community_core.repository.ShareRepository
import com.google.gson.JsonElement
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedVMTest {
    private lateinit var vm: FeedVM

    @Before
    fun setUp() {
        val core = G3CommunityTestBackend.init()
        val api = core.communityApi
        vm = FeedVM(
            FeedRepository(core.vendorApi), PollRepository(api, core.gson), ShareRepository(api, core.vendorApi, core.gson),
            ReportRepository(api), FollowRepository(api, core.gson), ReactionRepository(api)
        )
    }

    /**
     * Loads the first page and returns the post ids in the order shown.
     */
    private fun loadFeed(): List<String?> {
        vm.fetchFeed()
        idleUntil { vm.feedStateFlow.value is NetworkResult.Success }
        // orEmpty gives an empty list when a Success carries no data.
        return vm.feedStateFlow.value.data.orEmpty().map { it.id }
    }

    @Test
    fun feedLoadsNewestFirstAndPagesAfterTheLastPost() {
        // Newest first: the poll, then p3, p2 and p1.
        assertEquals(listOf("poll1", "p3", "p2", "p1"), loadFeed())
        // the next page starts after p1: it is fetched, and nothing is added twice
        val seen = mutableListOf<NetworkResult<*>>()
        // A collector records every state, so the second page's Success can be counted apart from
        // the first.
        val job = MainScope().launch { vm.feedStateFlow.collect { seen += it } }
        idleUntil { seen.isNotEmpty() }     // the collector holds the first page before the next is asked for
        vm.fetchFeed()
        idleUntil { seen.count { it is NetworkResult.Success } == 2 }
        job.cancel()
        // There are two Successes, one per fetch, yet the list is unchanged: the page after p1
        // adds no duplicate.
        assertEquals(2, seen.count { it is NetworkResult.Success })
        assertEquals(listOf("poll1", "p3", "p2", "p1"), vm.feedStateFlow.value.data?.map { it.id })
    }

    @Test
    fun likeUpdatesThePostInTheFeed() {
        loadFeed()
        val post = vm.feedStateFlow.value.data!!.first { it.id == "p1" }
        vm.changeLikeStatus(post)
        // The updated post replaces its entry in the feed list, so the wait looks it up again by
        // id.
        idleUntil { vm.feedStateFlow.value.data?.first { it.id == "p1" }?.currentUserInfo?.isLiked == true }
        val liked = vm.feedStateFlow.value.data!!.first { it.id == "p1" }
        assertEquals(1, liked.reactions?.like)
        assertEquals(true, liked.currentUserInfo?.isLiked)
    }

    @Test
    fun voteCountsOnceInThePollList() {
        vm.fetchPoll(null, null, null)
        idleUntil { vm.pollsStateFlow.value is NetworkResult.Success }
        vm.submitPoll("poll1", "o2")
        idleUntil { vm.pollsStateFlow.value.data?.firstOrNull()?.votedOptionId == "o2" }
        val poll = vm.pollsStateFlow.value.data!!.single()
        assertEquals(1, poll.totalVotes)
        // One vote, all on o2: 1 of 1 gives 100 percent.
        assertEquals(100, poll.getVotePercentage(poll.pollOptions!!.first { it.id == "o2" }))
    }

    @Test
    fun followThenBlockTheAuthorDropsTheirPolls() {
        vm.fetchPoll(null, null, null)
        idleUntil { vm.pollsStateFlow.value is NetworkResult.Success }
        val poll = vm.pollsStateFlow.value.data!!.single()
        // Follows the poll's author; the result lands in followStateFlow, and the poll's own user
        // info then shows isFollowing.
        vm.changeFollowStatus(poll)
        idleUntil { vm.followStateFlow.value is NetworkResult.Success }
        assertEquals(1, vm.followStateFlow.value.data?.status)
        idleUntil { vm.pollsStateFlow.value.data?.single()?.currentUserInfo?.isFollowing == true }

        vm.blockPost("u2", EntityType.MEMBER)
        idleUntil { vm.blockStateFlow.value is NetworkResult.Success }
        // The block lands first, and then the author's poll leaves the list.
        idleUntil { vm.pollsStateFlow.value.data?.isEmpty() == true }
        assertTrue(vm.pollsStateFlow.value.data!!.isEmpty())
    }

    @Test
    fun aPostedShareLinkReachesTheScreen() {
        val seen = mutableListOf<NetworkResult<JsonElement>>()
        // Starting undispatched subscribes the collector before postShareLink runs, so an emission
        // made at once is not missed.
        val job = MainScope().launch(start = CoroutineStart.UNDISPATCHED) { vm.shareLinkEventsFlow.collect { seen += it } }
        vm.postShareLink(PostType.POST, "p1", "https://s/p1")
        idleUntil { seen.any { it is NetworkResult.Success } }
        job.cancel()
        // The post service echoes shareUrl in its JSON answer.
        assertEquals("https://s/p1", seen.last().data?.asJsonObject?.get("shareUrl")?.asString)
    }

    @Test
    fun reportOfAPostIsCounted() {
        loadFeed()
        vm.report(vm.feedStateFlow.value.data!!.first { it.id == "p2" })
        idleUntil { vm.reportStateFlow.value is NetworkResult.Success }
        // reportCount comes from the server's answer for p2.
        assertEquals(1, vm.reportStateFlow.value.data?.reportCount)
    }
}
