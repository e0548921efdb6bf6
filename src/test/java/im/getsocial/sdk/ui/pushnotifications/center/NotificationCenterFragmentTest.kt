package im.getsocial.sdk.ui.pushnotifications.center

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HeaderViewListAdapter
import backend.Backend
import backend.GetSocialRoutes
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.communities.Identity
import im.getsocial.sdk.internal.device.ConfigKey
import im.getsocial.sdk.internal.device.ConfigProvider
import im.getsocial.sdk.internal.device.injection.DependencyInjector
import im.getsocial.sdk.internal.state.repository.StateRepository
import im.getsocial.sdk.notifications.Notification
import im.getsocial.sdk.notifications.NotificationsQuery
import im.getsocial.sdk.notifications.internal.listeners.NotificationListenerStore
import im.getsocial.sdk.ui.internal.views.OverscrollingListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationCenterFragmentTest {
    private lateinit var backend: Backend

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Before
    fun setUp() {
        backend = Backend()
        val port = backend.start()
        ConfigProvider.attach(RuntimeEnvironment.getApplication())
        ConfigProvider.set(ConfigKey.API_URL, "http://127.0.0.1:$port/getsocial/")
        ConfigProvider.set(ConfigKey.APP_ID, "beauty-app")
        StateRepository.getInstance().reset()
        var done = false
        GetSocial.init(Identity.custom("my_auth_system", "1001", "t"), CompletionCallback { done = true }, FailureCallback { throw it })
        idleUntil { done }
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun listsTheUsersNotificationsAndAClickReachesTheClickHandling() {
        ConfigProvider.setBoolean(ConfigKey.Keys.DEVELOPER_HANDLES_NOTIFICATIONS, true)
        val clicked = mutableListOf<Notification>()
        DependencyInjector.instance(NotificationListenerStore::class.java).setClickListener { notification, _ -> clicked += notification }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val fragment = NotificationCenterFragment()
        NotificationCenterPresenter(fragment, NotificationsQuery.withAllStatuses())

        fragment.show(parent)

        val list = find(parent, OverscrollingListView::class.java)!!
        val rows = { (list.adapter as HeaderViewListAdapter).wrappedAdapter }
        idleUntil { rows().count > 0 && rows().getItem(0) is Notification }
        // only the signed-in user's notifications, newest first, with their status on the server
        assertEquals(listOf("n1" to "unread", "n3" to "read"),
            (0 until rows().count).map { (rows().getItem(it) as Notification).let { n -> n.id to n.status } })

        rows().getView(0, null, list).performClick()

        idleUntil { clicked.isNotEmpty() }
        assertEquals("n1", clicked[0].id)
        assertEquals("open_activity", clicked[0].action.type)
        assertEquals("read", GetSocialRoutes.notificationStatus["n1"])
        assertEquals("read", (rows().getItem(0) as Notification).status)
    }
}
