package im.getsocial.sdk.notifications.click

import android.os.Looper
import backend.Backend
import backend.GetSocialRoutes
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.actions.Action
import im.getsocial.sdk.communities.Identity
import im.getsocial.sdk.internal.device.ConfigKey
import im.getsocial.sdk.internal.device.ConfigProvider
import im.getsocial.sdk.internal.device.injection.DependencyInjector
import im.getsocial.sdk.internal.state.repository.StateRepository
import im.getsocial.sdk.notifications.Notification
import im.getsocial.sdk.notifications.data.NotificationParser
import im.getsocial.sdk.notifications.internal.listeners.NotificationListenerStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationClickHandlerTest {
    private lateinit var backend: Backend

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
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

    private fun push(id: String, userId: String, action: String) = NotificationParser.parse(mapOf(NotificationParser.DATA_KEY to
        """{"id":"$id","uid":"$userId","title":"New comment","text":"Meera replied","a":[{"n":"$action","d":{"activity_id":"a1"}}]}"""))!!

    @Test
    fun clickedNotificationIsMarkedReadAndGoesToTheAppsListener() {
        ConfigProvider.setBoolean(ConfigKey.Keys.DEVELOPER_HANDLES_NOTIFICATIONS, true)
        val store = DependencyInjector.instance(NotificationListenerStore::class.java)
        val clicked = mutableListOf<Notification>()
        store.setClickListener { notification, _ -> clicked += notification }

        NotificationClickHandler().onNotificationReceived(push("n1", "u1", "open_activity"))
        idleUntil { clicked.isNotEmpty() }
        assertEquals("n1", clicked[0].id)
        assertEquals(Action.create("open_activity", mapOf("activity_id" to "a1")).data, clicked[0].action.data)
        assertEquals("read", GetSocialRoutes.notificationStatus["n1"])
    }

    @Test
    fun notificationForAnotherUserIsIgnored() {
        ConfigProvider.setBoolean(ConfigKey.Keys.DEVELOPER_HANDLES_NOTIFICATIONS, true)
        NotificationClickHandler().onNotificationReceived(push("n2", "u2", "open_activity"))
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("unread", GetSocialRoutes.notificationStatus["n2"])
        assertNull(NotificationParser.parse(mapOf("other" to "{}")))
    }
}
