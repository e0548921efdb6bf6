/*
 * Follows a product web link from the launcher's resolution to the product page under Robolectric.
 * The link resolves to SplashActivity, and the splash is started with it. The started intents are
 * then drained until one carries the product's slug. That intent names DrawerActivity, which, once
 * set up, starts ProductDetailsActivity with the same slug. Each step is built from the intent the
 * previous one started, so the setup calls must run in this order.
 */
package com.ixdaro.ecommerce.common.deeplink

import android.content.Intent
import android.net.Uri
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.ShadowTaskStackInstrumentation
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppLinkTest {

    /** A store link (the launcher's app-link filter) starts the app, which then opens the product the link names (over home). */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun aStoreLinkOpensItsProductAfterTheStart() {
        startBackend()
        launchApp()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.beautystore.example/product/matte-lip-crayon-ruby"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity with no flags returns the activity the manifest's filters choose; the !!
        // fails the test if none matches.
        val resolved = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(SplashActivity::class.java.name, resolved.name)

        Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        val seen = mutableListOf<Intent>()
        val product = { seen.firstOrNull { it.getStringExtra("slug") == "matte-lip-crayon-ruby" } }
        // Each poll drains every intent started so far into seen, because others, such as home,
        // can come before the product's.
        idleUntil({ "started: $seen" }) { generateSequence { shadowOf(app).nextStartedActivity }.toCollection(seen).let { product() != null } }
        assertEquals(DrawerActivity::class.java.name, product()!!.component?.className)
        Robolectric.buildActivity(DrawerActivity::class.java, product()).setup()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(ProductDetailsActivity::class.java.name, page.component?.className)
        assertEquals("matte-lip-crayon-ruby", page.getStringExtra("slug"))
    }
}
