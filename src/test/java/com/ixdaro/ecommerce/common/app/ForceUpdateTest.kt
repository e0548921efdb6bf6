/*
 * Uses an HTTP PUT to make the test backend's global config accept only one listed app version,
 * then starts the app. It checks that the launcher starts ForceUpdateActivity and that the update
 * button starts a market view intent for this package.
 */
package com.ixdaro.ecommerce.common.app

import android.content.Intent
import android.view.View
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    /**
     * The shop's config no longer allows this app version: the launcher opens the update screen, whose
     * button opens the app's store listing.
     */
    @Test
    fun anAppVersionTheConfigNoLongerAllowsOpensTheUpdateScreen() {
        val port = startBackend()
        (URL("http://127.0.0.1:$port/configuration-ms/v3/config/globalV3").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            // The body lists one valid version; the test relies on the running build not being
            // that version.
            outputStream.use { it.write("""{"validVersion":["2.60.0"]}""".toByteArray()) }
            // Checking for 200 here makes a rejected config change fail at this point, not later
            // as a wrong screen.
            assertEquals(HttpURLConnection.HTTP_OK, responseCode)
        }

        val started = launchApp()
        assertEquals(ForceUpdateActivity::class.java.name, started?.component?.className)

        val update = Robolectric.buildActivity(ForceUpdateActivity::class.java, started).setup().get()
        update.findViewById<View>(R.id.mBtnUpdate).performClick()
        // The store intent is read from the update activity's own shadow, since that activity is
        // the one that starts it.
        val store = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store?.action)
        assertEquals("market://details?id=${app.packageName}", store?.dataString)
    }
}
