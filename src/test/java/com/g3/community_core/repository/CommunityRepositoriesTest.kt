package com.g3.community_core.repository

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.G3CommunityTestBackend
import com.g3.community_core.G3CommunityTestBackend.result
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.share.ShareCountRequest
import com.g3.community_core.eventbus.FollowEvent
import com.g3.community_core.eventbus.ShareEvent
import com.g3.community_core.eventbus.UserActionEvent
import com.g3.community_core.eventbus.UserActionEventBus
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunityRepositoriesTest {
    private lateinit var core: G3CommunityCore

    @Before
    fun setUp() {
        core = G3CommunityTestBackend.init()
    }

    private fun <T : UserActionEvent> nextEvent(type: Class<T>, action: () -> Unit): T = runBlocking {
        val event = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(10_000) { UserActionEventBus.events().first { type.isInstance(it) } }
        }
        action()
        type.cast(event.await())
    }

    // Sharing: the share is recorded once per user, told on the bus with the new count, and the
    // user's share status then reads 1.
    @Test
    fun shareIsRecordedAndAnnounced() {
        val repository = ShareRepository(core.communityApi, core.vendorApi, core.gson)
        val event = nextEvent(ShareEvent::class.java) {
            assertTrue(repository.updatePostShareCount(ShareCountRequest("p1", "post"), 4).result() is NetworkResult.Success)
        }
        assertEquals(5, event.shareCount)
        assertEquals(EntityType.POST, event.entityType)
        assertEquals(1, repository.getShareStatus("p1", "post").result().data?.single()?.share)
        // a post's share link goes to the post service, a poll's to the poll service
        assertEquals("https://s/p1", repository.postShareLink(PostType.POST, "p1", "https://s/p1").result().data?.asJsonObject?.get("shareUrl")?.asString)
        assertEquals("poll1", repository.postShareLink(PostType.POLL, "poll1", "https://s/poll1").result().data?.asJsonObject?.get("pollId")?.asString)
    }

    // Follow: a member follow is announced and counted; following oneself comes back as an Error
    // with the server's code.
    @Test
    fun followIsAnnouncedCountedAndRefusedForOneself() {
        val repository = FollowRepository(core.communityApi, core.gson)
        val event = nextEvent(FollowEvent::class.java) {
            assertEquals(1, repository.changeFollowStatus(FollowRequest("u2", EntityType.MEMBER.value, 1)).result().data?.status)
        }
        assertEquals("u2", event.userId)
        assertEquals(EntityType.MEMBER, event.entityType)
        assertEquals(1, repository.fetchFollowersCount("u2").result().data?.followers)
        assertEquals(1, repository.getFollowingStatus("u2", EntityType.MEMBER.value).result().data?.single()?.follow)

        val refused = repository.changeFollowStatus(FollowRequest("u1", EntityType.MEMBER.value, 1)).result()
        assertTrue(refused is NetworkResult.Error)
        assertEquals(400, refused.code)
    }

    // Logged out: follow, share and status calls send nothing and stay in the initial state.
    @Test
    fun loggedOutCallsStayInitial() {
        core.logout()
        assertTrue(FollowRepository(core.communityApi, core.gson).changeFollowStatus(FollowRequest("u2", "member", 1)).result() is NetworkResult.InitialState)
        val share = ShareRepository(core.communityApi, core.vendorApi, core.gson)
        assertTrue(share.updatePostShareCount(ShareCountRequest("p1", "post"), 0).result() is NetworkResult.InitialState)
        assertTrue(share.getShareStatus("p1", "post").result() is NetworkResult.InitialState)
    }

    // Block: a blocked member's posts leave the feed, both on the server and in the local filter.
    @Test
    fun blockedMemberLeavesTheFeed() {
        assertTrue(ReportRepository(core.communityApi).block("u3", EntityType.MEMBER).result() is NetworkResult.Success)
        val ids = FeedRepository(core.vendorApi).fetch(null).result().data?.items?.map { it.id }
        assertEquals(listOf("poll1", "p2", "p1"), ids)
        assertTrue("u3" in core.getContentFilter().getHiddenIdentifiers())
    }
}
