/*
 * Checks that the activity feed view built for a topic lists that topic's activities in an
 * OverscrollingListView. The view is shown in a FrameLayout inside a Robolectric activity. Before
 * each test, setUp has started the local server and signed in as m1001.
 */
package im.getsocial.sdk.ui.communities

import android.app.Activity
import android.widget.FrameLayout
import android.widget.HeaderViewListAdapter
import android.widget.TextView
import backend.Backend
import im.getsocial.sdk.communities.ActivitiesQuery
import im.getsocial.sdk.communities.GetSocialActivity
import im.getsocial.sdk.find
import im.getsocial.sdk.idleUntil
import im.getsocial.sdk.initWithIdentityM1001
import im.getsocial.sdk.startSocialServer
import im.getsocial.sdk.ui.R
import im.getsocial.sdk.ui.internal.views.OverscrollingListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityFeedViewBuilderTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = startSocialServer()
        initWithIdentityM1001()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun feedOfATopicShowsItsActivities() {
        // setup runs the activity through create, start and resume so views can be attached to it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)

        ActivityFeedViewBuilder.create(ActivitiesQuery.activitiesInTopic("makeup")).show(parent)

        val list = find(parent, OverscrollingListView::class.java)!!
        // The list's adapter wraps the row adapter for headers; rows reads it again on each call,
        // so later loads are seen.
        val rows = { (list.adapter as HeaderViewListAdapter).wrappedAdapter }
        // Waits until a row exists and the first row is an activity, so the asserts read loaded
        // data.
        idleUntil { rows().count > 0 && rows().getItem(0) is GetSocialActivity }
        assertEquals(listOf("a2"), (0 until rows().count).map { (rows().getItem(it) as GetSocialActivity).id })
        // A fresh row view is built from the adapter to read the shown text and author name.
        val row = rows().getView(0, null, list)
        assertEquals("Which foundation shade suits warm undertones? #makeup",
            row.findViewById<TextView>(R.id.text_view_activity_text)!!.text.toString())
        assertEquals("Meera", row.findViewById<TextView>(R.id.text_view_user_name)!!.text.toString())
    }
}
