/*
 * Runs the Communities and GetSocial calls against the local social server that startSocialServer
 * brings up before each test; the backend is stopped after each test. Each call answers through
 * callbacks that Robolectric only runs when the main looper is idled. await therefore keeps idling
 * until a callback has set its Outcome, and done adapts calls that report only completion. signIn
 * starts the SDK as a given custom identity. The tests check what the server's seeded users,
 * topics and activities give back, including the error codes that reach the failure callback.
 */
package im.getsocial.sdk

import android.os.Looper
import backend.Backend
import backend.GetSocialRoutes
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.ActivitiesQuery
import im.getsocial.sdk.communities.ActivityContent
import im.getsocial.sdk.communities.AnnouncementsQuery
import im.getsocial.sdk.communities.FollowQuery
import im.getsocial.sdk.communities.FollowersQuery
import im.getsocial.sdk.communities.GetSocialActivity
import im.getsocial.sdk.communities.Identity
import im.getsocial.sdk.communities.PostActivityTarget
import im.getsocial.sdk.communities.RemoveActivitiesQuery
import im.getsocial.sdk.communities.ReportingReason
import im.getsocial.sdk.communities.User
import im.getsocial.sdk.internal.GetSocialClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunitiesTest {
    private lateinit var backend: Backend

    /**
     * Holds whichever callback came first; both set done, so the wait ends on success or failure
     * alike.
     */
    private class Outcome<T> {
        var value: T? = null
        var error: GetSocialError? = null
        var done = false
    }

    /** Runs the call and waits on the main looper for one of its callbacks. */
    private fun <T> await(call: (Callback<T>, FailureCallback) -> Unit): Outcome<T> {
        val outcome = Outcome<T>()
        call(Callback { outcome.value = it; outcome.done = true }, FailureCallback { outcome.error = it; outcome.done = true })
        // The ten-second cap makes a call whose callback never comes fail the assert below instead
        // of hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            // The main looper runs posted callbacks only when idled; the sleep gives work on other
            // threads time to post them.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("no callback", outcome.done)
        return outcome
    }

    /**
     * Wraps a CompletionCallback so success is recorded as Unit, which is why callers compare
     * value with Unit.
     */
    private fun done(call: (CompletionCallback, FailureCallback) -> Unit): Outcome<Unit> =
        await { ok, fail -> call(CompletionCallback { ok.onSuccess(Unit) }, fail) }

    @Before
    fun setUp() {
        backend = startSocialServer()
    }

    @After
    fun tearDown() = backend.stop()

    private fun signIn(providerUserId: String) {
        // On failure value stays null, so a failed sign-in stops the test here.
        assertNotNull(done { ok, fail -> GetSocial.init(Identity.custom("my_auth_system", providerUserId, "token"), ok, fail) }.let { it.value })
    }

    @Test
    fun initAnonymouslyThenSwitchToTheIdentitysUser() {
        // init is called without callbacks, so the test polls isInitialized instead of awaiting
        // one.
        GetSocial.init()
        idleUntil { GetSocial.isInitialized() }
        val anonymous = GetSocial.getCurrentUser().id
        assertTrue(GetSocial.getCurrentUser().isAnonymous)

        // Switching to m1001 gives the server's user u1, Asha, in place of the anonymous id.
        assertEquals(Unit, done { ok, fail -> GetSocial.switchUser(Identity.custom("my_auth_system", "m1001", "t"), ok, fail) }.value)
        assertEquals("u1", GetSocial.getCurrentUser().id)
        assertEquals("Asha", GetSocial.getCurrentUser().displayName)
        assertFalse(anonymous == GetSocial.getCurrentUser().id)
    }

    @Test
    fun readTopicFeedPageByPageAndTheAnnouncements() {
        signIn("1002")
        // Topic skincare holds only a1, so one page covers it and isLastPage is true.
        val topic = await<PagingResult<GetSocialActivity>> { ok, fail ->
            Communities.getActivities(PagingQuery(ActivitiesQuery.activitiesInTopic("skincare")), ok, fail)
        }.value!!
        assertEquals(listOf("a1"), topic.entries.map { it.id })
        assertEquals("Asha", topic.entries[0].author.displayName)
        assertTrue(topic.isLastPage)

        // With a limit of 1 over all topics, a2 comes first and the page is not the last; that
        // page's cursor then leads to a1.
        val first = await<PagingResult<GetSocialActivity>> { ok, fail ->
            Communities.getActivities(PagingQuery(ActivitiesQuery.inAllTopics()).withLimit(1), ok, fail)
        }.value!!
        assertEquals(listOf("a2"), first.entries.map { it.id })
        assertFalse(first.isLastPage)
        val second = await<PagingResult<GetSocialActivity>> { ok, fail ->
            Communities.getActivities(PagingQuery(ActivitiesQuery.inAllTopics()).withLimit(1).next(first.nextCursor()), ok, fail)
        }.value!!
        assertEquals(listOf("a1"), second.entries.map { it.id })

        // Announcements are read through their own call; a3 is one in the makeup topic.
        val announcements = await<List<GetSocialActivity>> { ok, fail -> Communities.getAnnouncements(AnnouncementsQuery.inTopic("makeup"), ok, fail) }.value!!
        assertEquals(listOf("a3"), announcements.map { it.id })
        assertTrue(announcements[0].isAnnouncement)
    }

    @Test
    fun postAnActivityToATopicAndRejectEmptyContent() {
        signIn("m1001")
        val posted = await<GetSocialActivity> { ok, fail ->
            Communities.postActivity(ActivityContent.createWithText("New serum review #skincare"), PostActivityTarget.topic("skincare"), ok, fail)
        }.value!!
        // Signed in as m1001, the author is u1.
        assertEquals("u1", posted.author.id)
        val feed = await<PagingResult<GetSocialActivity>> { ok, fail ->
            Communities.getActivities(PagingQuery(ActivitiesQuery.activitiesInTopic("skincare")), ok, fail)
        }.value!!
        // The new post comes first in the topic feed, ahead of the seeded a1.
        assertEquals(posted.id, feed.entries[0].id)

        // The failure callback's errorCode is 400 for text of only spaces and 404 for the topic
        // nails.
        val empty = await<GetSocialActivity> { ok, fail ->
            Communities.postActivity(ActivityContent.createWithText("  "), PostActivityTarget.topic("skincare"), ok, fail)
        }
        assertEquals(400, empty.error!!.errorCode)
        val unknownTopic = await<GetSocialActivity> { ok, fail ->
            Communities.postActivity(ActivityContent.createWithText("hi"), PostActivityTarget.topic("nails"), ok, fail)
        }
        assertEquals(404, unknownTopic.error!!.errorCode)
    }

    @Test
    fun reactToAnActivityAndTakeTheReactionBack() {
        signIn("m1001")
        // addReaction only completes; the count and the user's own reactions are read back through
        // getActivity.
        assertEquals(Unit, done { ok, fail -> Communities.addReaction("love", "a2", ok, fail) }.value)
        val liked = await<GetSocialActivity> { ok, fail -> Communities.getActivity("a2", ok, fail) }.value!!
        assertEquals(setOf("love"), liked.myReactions)
        assertEquals(1, liked.reactionsCount["love"])

        // The removal's outcome is not checked; the read that follows shows no reaction left.
        done { ok, fail -> Communities.removeReaction("love", "a2", ok, fail) }
        val after = await<GetSocialActivity> { ok, fail -> Communities.getActivity("a2", ok, fail) }.value!!
        assertTrue(after.myReactions.isEmpty())
    }

    @Test
    fun followATopicAndListItsFollowers() {
        signIn("1002")
        // follow answers with how many targets were newly followed: 1 the first time.
        assertEquals(1, await<Int> { ok, fail -> Communities.follow(FollowQuery.topics("skincare"), ok, fail) }.value)
        // following again changes nothing
        assertEquals(0, await<Int> { ok, fail -> Communities.follow(FollowQuery.topics("skincare"), ok, fail) }.value)
        val followers = await<PagingResult<User>> { ok, fail -> Communities.getFollowers(PagingQuery(FollowersQuery.ofTopic("skincare")), ok, fail) }.value!!
        // The ids are sorted because the order of followers is not asserted.
        assertEquals(listOf("u1", "u2"), followers.entries.map { it.id }.sorted())
        assertEquals(2, await<Int> { ok, fail -> Communities.getFollowersCount(FollowersQuery.ofTopic("skincare"), ok, fail) }.value)

        // u2 already follows u1 (seed data)
        assertEquals(0, await<Int> { ok, fail -> Communities.follow(FollowQuery.users(im.getsocial.sdk.communities.UserIdList.create("u1")), ok, fail) }.value)
        val followed = await<PagingResult<User>> { ok, fail ->
            Communities.getUsers(PagingQuery(im.getsocial.sdk.communities.UsersQuery.followedByUser(im.getsocial.sdk.communities.UserId.create("u2"))), ok, fail)
        }.value!!
        assertEquals(listOf("u1"), followed.entries.map { it.id })

        // Unfollowing gives 1, and the follower count drops from 2 to 1.
        assertEquals(1, await<Int> { ok, fail -> Communities.unfollow(FollowQuery.topics("skincare"), ok, fail) }.value)
        assertEquals(1, await<Int> { ok, fail -> Communities.getFollowersCount(FollowersQuery.ofTopic("skincare"), ok, fail) }.value)
    }

    @Test
    fun reportSomeonesPostAndRemoveOnlyYourOwn() {
        signIn("m1001")
        // GetSocialRoutes records the report, and the activity's status becomes reported.
        done { ok, fail -> Communities.reportActivity("a2", ReportingReason.SPAM, "advert", ok, fail) }
        assertEquals(listOf("a2"), GetSocialRoutes.reports.map { it.activity })
        assertEquals("reported", await<GetSocialActivity> { ok, fail -> Communities.getActivity("a2", ok, fail) }.value!!.status)

        // Removing a2 is refused with 403; a1, whose author in the skincare feed is Asha, the
        // signed-in u1, is removed and then reads as 404.
        assertEquals(403, done { ok, fail -> Communities.removeActivities(RemoveActivitiesQuery.activities("a2"), ok, fail) }.error!!.errorCode)
        assertEquals(Unit, done { ok, fail -> Communities.removeActivities(RemoveActivitiesQuery.activities("a1"), ok, fail) }.value)
        assertEquals(404, await<GetSocialActivity> { ok, fail -> Communities.getActivity("a1", ok, fail) }.error!!.errorCode)
    }

    @Test
    fun failedCallsReachTheFailureCallback() {
        // before init
        assertEquals(GetSocialError.SDK_NOT_INITIALIZED,
            await<GetSocialActivity> { ok, fail -> Communities.getActivity("a1", ok, fail) }.error!!.errorCode)
        signIn("m1001")
        // server gone
        backend.stop()
        // Stopping the server mid-test makes the next call fail with CONNECTION_FAILED; tearDown
        // then stops it again.
        assertEquals(GetSocialError.CONNECTION_FAILED,
            await<GetSocialActivity> { ok, fail -> Communities.getActivity("a1", ok, fail) }.error!!.errorCode)
    }

    @Test
    fun singleUserLookupsReduceTheBatchAnswerAndReportUnknownUsers() {
        signIn("m1001")
        // Known users come back as values, while an unknown id reaches the failure callback with
        // code 204 rather than a null value.
        assertEquals(true, await<Boolean> { ok, fail -> Communities.isFriend(im.getsocial.sdk.communities.UserId.create("u2"), ok, fail) }.value)
        assertEquals("Meera", await<User> { ok, fail ->
            Communities.getUser(im.getsocial.sdk.communities.UserId.createWithProvider("my_auth_system", "1002"), ok, fail) }.value!!.displayName)
        assertEquals(204, await<Boolean> { ok, fail -> Communities.isFriend(im.getsocial.sdk.communities.UserId.create("nobody"), ok, fail) }.error!!.errorCode)
        assertEquals(204, await<User> { ok, fail -> Communities.getUser(im.getsocial.sdk.communities.UserId.create("nobody"), ok, fail) }.error!!.errorCode)
    }

    @Test
    fun addingAnIdentityOwnedByAnotherUserReportsTheConflictAndUpdatesChangeTheCurrentUser() {
        signIn("5555")
        val me = GetSocial.getCurrentUser().id
        var conflict: im.getsocial.sdk.communities.ConflictUser? = null
        var added = false
        // Both the completion and the conflict callbacks end the wait, so the test can see which
        // one ran: here the conflict with u1, and the current user stays as it was.
        await<Unit> { ok, fail ->
            GetSocial.getCurrentUser().addIdentity(Identity.custom("my_auth_system", "m1001", "t"),
                CompletionCallback { added = true; ok.onSuccess(Unit) }, Callback { conflict = it; ok.onSuccess(Unit) }, fail)
        }
        assertFalse(added)
        assertEquals("u1", conflict!!.id)
        assertEquals(me, GetSocial.getCurrentUser().id)

        val changed = mutableListOf<String>()
        // The listener is added after sign-in, so it sees only the update below and is called
        // once, with Riya.
        GetSocial.addOnCurrentUserChangedListener { changed += it.displayName }
        done { ok, fail -> GetSocial.getCurrentUser().updateDetails(im.getsocial.sdk.communities.UserUpdate().updateDisplayName("Riya")
            .setPublicProperty("user_posts", "1"), ok, fail) }
        assertEquals("Riya", GetSocial.getCurrentUser().displayName)
        assertEquals("1", GetSocial.getCurrentUser().publicProperties["user_posts"])
        assertEquals(listOf("Riya"), changed)
    }

    @Test
    fun queriesAreSentAsTheirKeyFields() {
        // pageBody puts limit and cursor at the top level and the query's ids under query.ids.
        val page = GetSocialClient.pageBody(PagingQuery(ActivitiesQuery.activitiesInTopic("skincare")).withLimit(5).next("10"))
        assertEquals(5, page.getInt("limit"))
        assertEquals("10", page.getString("cursor"))
        val ids = page.getJSONObject("query").getJSONObject("ids")
        assertEquals(0, ids.getInt("type")) // TOPIC by ordinal
        assertEquals("skincare", ids.getJSONArray("ids").getString(0))
        val follow = GetSocialClient.queryBody(FollowQuery.users(im.getsocial.sdk.communities.UserIdList.createWithProvider("my_auth_system", "m1001")))
        // A provider-qualified id is sent as the provider and the id joined by a colon.
        assertEquals("my_auth_system:m1001", follow.getJSONObject("query").getJSONObject("ids").getJSONArray("ids").getString(0))
    }
}
