/*
 * Checks that a parsed push notification passed to NotificationClickHandler reaches the app's
 * click listener and is marked read on the server. This happens only when the notification names
 * the signed-in user. Before each test, setUp starts the local server and signs in as m1001, the
 * server's u1. push builds each notification from the JSON payload under
 * NotificationParser.DATA_KEY.
 */
package im.getsocial.sdk.notifications.click

import android.os.Looper
import backend.Backend
import backend.GetSocialRoutes
import im.getsocial.sdk.actions.Action
import im.getsocial.sdk.idleUntil
import im.getsocial.sdk.initWithIdentityM1001
import im.getsocial.sdk.internal.device.ConfigKey
import im.getsocial.sdk.internal.device.ConfigProvider
import im.getsocial.sdk.internal.device.injection.DependencyInjector
import im.getsocial.sdk.notifications.Notification
import im.getsocial.sdk.notifications.data.NotificationParser
import im.getsocial.sdk.notifications.internal.listeners.NotificationListenerStore
import im.getsocial.sdk.startSocialServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationClickHandlerTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = startSocialServer()
        initWithIdentityM1001()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The payload carries the id, the target uid and one action, where n is the action name and d
     * its data; parse returns null for a map without the key, hence the !!.
     */
    private fun push(id: String, userId: String, action: String) = NotificationParser.parse(mapOf(NotificationParser.DATA_KEY to
        """{"id":"$id","uid":"$userId","title":"New comment","text":"Meera replied","a":[{"n":"$action","d":{"activity_id":"a1"}}]}"""))!!

    @Test
    fun clickedNotificationIsMarkedReadAndGoesToTheAppsListener() {
        // With this flag on, the notification goes to the click listener set on the store below.
        ConfigProvider.setBoolean(ConfigKey.Keys.DEVELOPER_HANDLES_NOTIFICATIONS, true)
        val store = DependencyInjector.instance(NotificationListenerStore::class.java)
        val clicked = mutableListOf<Notification>()
        store.setClickListener { notification, _ -> clicked += notification }

        NotificationClickHandler().onNotificationReceived(push("n1", "u1", "open_activity"))
        idleUntil { clicked.isNotEmpty() }
        assertEquals("n1", clicked[0].id)
        assertEquals(Action.create("open_activity", mapOf("activity_id" to "a1")).data, clicked[0].action.data)
        // The server's status map shows the handler also marked n1 read.
        assertEquals("read", GetSocialRoutes.notificationStatus["n1"])
    }

    @Test
    fun notificationForAnotherUserIsIgnored() {
        ConfigProvider.setBoolean(ConfigKey.Keys.DEVELOPER_HANDLES_NOTIFICATIONS, true)
        // u2 is not the signed-in u1, so nothing is delivered or marked.
        NotificationClickHandler().onNotificationReceived(push("n2", "u2", "open_activity"))
        // a push naming no user is not the signed-in user's either
        NotificationClickHandler().onNotificationReceived(NotificationParser.parse(mapOf(NotificationParser.DATA_KEY to
            """{"id":"n2","title":"New comment","text":"Meera replied","a":[{"n":"open_activity","d":{"activity_id":"a1"}}]}"""))!!)
        // With no callback to wait on, the test gives background work a moment and idles the
        // looper before checking that n2 is still unread.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("unread", GetSocialRoutes.notificationStatus["n2"])
        // A map without DATA_KEY parses to null.
        assertNull(NotificationParser.parse(mapOf("other" to "{}")))
    }
}
