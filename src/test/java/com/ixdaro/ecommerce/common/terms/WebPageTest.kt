/*
 * Drives the in-app web page through the router in Robolectric and reads the address each WebView
 * last loaded from its shadow. The first test resolves the webview route directly for two sites
 * and compares the exact loaded address. The second follows a store link from a started app and
 * finds the page inside the drawer screen. Both poll with idleUntil, because the page's fragment
 * and its WebView appear only after the main looper has run.
 */
package com.ixdaro.ecommerce.common.terms

import android.webkit.WebView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterUrl
import com.ixdaro.ecommerce.followLink
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.ShadowTaskStackInstrumentation
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewActivity
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    /**
     * The web view route opens the in-app web page: the shop's own site gets the app's marks (request source and
     * platform), another site's page is loaded as it is.
     */
    @Test
    fun theWebViewRouteLoadsThePageMarkingTheShopsOwnSite() {
        startBackend()
        // Resolves the route for url, checks that it targets the web view activity, starts that
        // activity and returns the first address its page loads.
        fun load(url: String): String? {
            val intent = Router.resolveIntent(app, "webview", "", RouterUrl(url = url, title = "About"))!!
            assertEquals(BlogWebViewActivity::class.java.name, intent.component?.className)
            val activity = Robolectric.buildActivity(BlogWebViewActivity::class.java, intent).setup().get()
            var page: WebView? = null
            idleUntil({ "no page" }) {
                // Looked up again on every poll, since neither the fragment nor its view may exist
                // yet on the first pass.
                page = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view?.findViewById(R.id.webView)
                page?.let { shadowOf(it).lastLoadedUrl } != null
            }
            return shadowOf(page).lastLoadedUrl
        }
        // The shop's own address comes back with request_source and platform appended as query
        // parameters.
        assertEquals("https://lite.shopapp.example/about?request_source=mobile_app&platform=android", load("https://lite.shopapp.example/about"))
        assertEquals("https://www.example.org/about", load("https://www.example.org/about"))
    }

    /** A web page's store link (`/webview?url=…`) opens the shop's page it names in the app's web view. */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun aWebPageLinkOpensTheShopsPage() {
        startBackend()
        launchApp()
        val about = "https://www.beautystore.example/about"
        val page = followLink("https://www.beautystore.example/webview?url=$about") { it.getStringExtra("url") != null }
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, page).setup().get()
        var loaded: String? = null
        idleUntil({ "loaded $loaded" }) {
            loaded = activity.getCurrentFragment()?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }
            loaded != null
        }
        // A prefix check, so the page passes whether or not query parameters were added to the
        // address.
        assertTrue(loaded, loaded!!.startsWith(about))
    }
}
