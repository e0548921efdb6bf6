/*
 * Sends a WebEngage-shaped payload to MyFirebaseMessagingService, then checks that the
 * notification posted uses the push_collapsed layout. It fires that notification's content intent
 * and replays the started SplashActivity to see where it routes. started() collects every started
 * intent while it polls, so the wanted one is found even when other activities start before it.
 */
package com.ixdaro.ecommerce.richpn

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
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.startBackend
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebEngagePushTest {

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** The first screen started from now on that [matches], waiting for it. */
    private fun started(matches: (Intent) -> Boolean): Intent {
        val seen = mutableListOf<Intent>()
        // generateSequence stops at the first null, so each poll drains everything queued since
        // the last one into seen, and the match is checked across all polls so far.
        idleUntil({ "started: $seen" }) { generateSequence { shadowOf(app).nextStartedActivity }.toCollection(seen).any(matches) }
        // The wait above ensures a match exists; first returns the earliest one.
        return seen.first(matches)
    }

    /**
     * A WebEngage push reaching the app's Firebase messaging service is drawn by the app's rich-push renderer; a tap on
     * it starts the app, which opens the product the push's button names (over home).
     */
    @Test
    fun aPushIsDrawnAndItsTapOpensTheProductItNames() {
        startBackend()
        launchApp()
        // This link is stored as JSON text inside the call-to-action's "action" field, not as a
        // nested object.
        val link = JSONObject().put("destination", "product-detail").put("action", "show").put("slug", "matte-lip-crayon-ruby")
        val push = JSONObject().put("identifier", "var-1").put("style", "BIG_TEXT").put("title", "Ruby is back").put("message", "In stock again")
            .put("callToActions", JSONArray().put(JSONObject().put("id", "body").put("action", link.toString())))
        // The service is created through Robolectric so its onCreate runs before
        // onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("source", "webengage"); putString("message_data", push.toString()) }))

        // The notification id is the hashCode of the push's "identifier"; a different id returns
        // null here and fails on the next line.
        val shown = notifications.getNotification("var-1".hashCode())
        assertEquals(R.layout.push_collapsed, shown.contentView.layoutId)
        shown.contentIntent.send()
        val launch = started { it.component?.className == SplashActivity::class.java.name }

        // Building the splash runs its routing, which starts the product screen, possibly after
        // other screens that started() skips.
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        val product = started { it.getStringExtra("slug") == "matte-lip-crayon-ruby" }
        assertEquals(ProductDetailsActivity::class.java.name, product.component?.className)
    }
}
