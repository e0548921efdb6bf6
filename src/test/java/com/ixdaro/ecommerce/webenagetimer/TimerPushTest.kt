/*
 * Checks the path of a timer push from the app's Firebase messaging service to a posted
 * progress-bar notification, and from a tap on that notification to the splash screen.
 * `receiveTimerPush` builds the push payload and delivers it. Each test then reads the services
 * and activities that Robolectric's shadow application recorded, in the order they were started. A
 * push whose end time has already passed must start no service and post no notification.
 */
package com.ixdaro.ecommerce.webenagetimer

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.ixdaro.ecommerce.MyFirebaseMessagingService
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.idleUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerPushTest {

    /**
     * A getter, so every read wraps the current `NotificationManager` in its shadow and sees which
     * notifications are posted and under which ids.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** A progress-bar timer push counting down to [end] (epoch ms), as it reaches the app's Firebase messaging service. */
    private fun receiveTimerPush(end: Long) {
        // This link is turned into a string and placed as the `action` of the call-to-action whose
        // id is `body`, so it travels as JSON nested inside a string.
        val link = JSONObject().put("destination", "product-detail").put("action", "show").put("slug", "matte-lip-crayon-ruby")
        // The identifier `sale-1` becomes the notification id through its `hashCode()` (see the
        // lookup below).
        val push = JSONObject().put("identifier", "sale-1").put("title", "Sale ends soon").put("message", "Last minutes")
            .put("callToActions", JSONArray().put(JSONObject().put("id", "body").put("action", link.toString())))
            .put("custom", JSONObject().put("template_type", "bar").put("timer_end_time", "$end"))
        // Building and creating the service through Robolectric gives it a context before
        // `onMessageReceived` runs with the bundled payload.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("source", "webengage"); putString("message_data", push.toString()) }))
    }

    /**
     * A timer push is drawn by NotificationService, which the renderer starts, with its progress bar; a tap on it (through
     * PushTransparentActivity and WebEngage) starts the app with the product its button names.
     */
    @Test
    fun aTimerPushCountsDownInItsServiceAndItsTapOpensItsScreen() {
        // One minute ahead, so the timer is still running when the push arrives.
        receiveTimerPush(System.currentTimeMillis() + 60_000)
        val start = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, start.component?.className)
        // Runs `onStartCommand` with the captured intent, flags 0 and start id 1.
        Robolectric.buildService(NotificationService::class.java, start).create().startCommand(0, 1)
        val shown = notifications.getNotification("sale-1".hashCode())
        assertEquals(R.layout.layout_progressbar_template, shown.contentView.layoutId)

        shown.contentIntent.send()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(PushTransparentActivity::class.java.name, tap.component?.className)
        Robolectric.buildActivity(PushTransparentActivity::class.java, tap).setup()
        // The tap's launch happens later on the looper, so this polls. `peek` leaves the intent
        // queued for the next line.
        idleUntil({ "the tap started nothing" }) { shadowOf(app).peekNextStartedActivity() != null }
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, launch.component?.className)
        // `orEmpty` turns a missing extra into an empty list, so the assertion fails with its
        // message instead of a null error.
        val screens = launch.getParcelableArrayListExtra<Intent>("launch_intents").orEmpty()
        assertTrue("$screens", screens.any { it.getStringExtra("slug") == "matte-lip-crayon-ruby" })
    }

    /** A timer push whose end has passed is not shown. */
    @Test
    fun aTimerPushWhoseEndHasPassedIsNotShown() {
        // One second in the past, so the timer has already ended.
        receiveTimerPush(System.currentTimeMillis() - 1_000)
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(0, notifications.size())
    }
}
