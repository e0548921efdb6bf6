/*
 * Checks that the notification center fragment lists the signed-in user's notifications and that
 * clicking a row goes through the click handling. Before each test, setUp starts the local server
 * and signs in as m1001. The test sets a click listener and connects a NotificationCenterPresenter
 * to the fragment. It then shows the fragment in a FrameLayout and reads the rows back from the
 * OverscrollingListView.
 */
package im.getsocial.sdk.ui.pushnotifications.center

import android.app.Activity
import android.widget.FrameLayout
import android.widget.HeaderViewListAdapter
import backend.Backend
import backend.GetSocialRoutes
import im.getsocial.sdk.find
import im.getsocial.sdk.idleUntil
import im.getsocial.sdk.initWithIdentityM1001
import im.getsocial.sdk.internal.device.ConfigKey
import im.getsocial.sdk.internal.device.ConfigProvider
import im.getsocial.sdk.internal.device.injection.DependencyInjector
import im.getsocial.sdk.notifications.Notification
import im.getsocial.sdk.notifications.NotificationsQuery
import im.getsocial.sdk.notifications.internal.listeners.NotificationListenerStore
import im.getsocial.sdk.startSocialServer
import im.getsocial.sdk.ui.internal.views.OverscrollingListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationCenterFragmentTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = startSocialServer()
        initWithIdentityM1001()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun listsTheUsersNotificationsAndAClickReachesTheClickHandling() {
        // The flag sends clicks to the listener set on NotificationListenerStore, which records
        // them.
        ConfigProvider.setBoolean(ConfigKey.Keys.DEVELOPER_HANDLES_NOTIFICATIONS, true)
        val clicked = mutableListOf<Notification>()
        DependencyInjector.instance(NotificationListenerStore::class.java).setClickListener { notification, _ -> clicked += notification }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val fragment = NotificationCenterFragment()
        // The presenter is made for its effect on the fragment and is not stored; withAllStatuses
        // lets both read and unread notifications show.
        NotificationCenterPresenter(fragment, NotificationsQuery.withAllStatuses())

        fragment.show(parent)

        val list = find(parent, OverscrollingListView::class.java)!!
        // Read through the header wrapper on each call, so reloaded rows are seen.
        val rows = { (list.adapter as HeaderViewListAdapter).wrappedAdapter }
        idleUntil { rows().count > 0 && rows().getItem(0) is Notification }
        // only the signed-in user's notifications, newest first, with their status on the server
        assertEquals(listOf("n1" to "unread", "n3" to "read"),
            (0 until rows().count).map { (rows().getItem(it) as Notification).let { n -> n.id to n.status } })

        // Clicks the row view the adapter builds for n1.
        rows().getView(0, null, list).performClick()

        idleUntil { clicked.isNotEmpty() }
        assertEquals("n1", clicked[0].id)
        assertEquals("open_activity", clicked[0].action.type)
        // After the click, n1 reads as read both on the server and in the listed item.
        assertEquals("read", GetSocialRoutes.notificationStatus["n1"])
        assertEquals("read", (rows().getItem(0) as Notification).status)
    }
}
