package com.ixdaro.ecommerce.common.home

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.followLink
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.ShadowTaskStackInstrumentation
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BrandPageTest {

    /**
     * A brand's store link opens the brand's landing page (the brand prefix joined to its slug): the stand-in's widget page of the brand, not home's:
     * its bestsellers' cards (the first, its name and picture) and its hero banner's picture; a tap on the hero opens its link, the kajal listing.
     */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun aBrandLinkShowsTheBrandsWidgetPage() {
        startBackend()
        launchApp()
        val page = followLink("https://www.beautystore.example/brand/glow-lab") { it.getStringExtra("slug") == "brand-glow-lab" }
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, page).setup().get()
        val shown = { shownTexts(activity.window.decorView) }
        idleUntil({ shown().toString() }) { shown().containsAll(listOf("glow-lab-bestsellers", "Kohl Kajal Black")) }
        assertFalse("bestsellers" in shown())
        val cardPicture = { views(activity.window.decorView).filter { it.id == R.id.ivImage && it.isShown }.map { (it as ImageView).drawable } }
        idleUntil({ "the cards' pictures: ${cardPicture()}" }) { cardPicture().firstOrNull() is BitmapDrawable }
        val hero = views(activity.window.decorView).first { it.id == R.id.imgvwBanner } as ImageView
        idleUntil({ "the hero's picture: ${hero.drawable} ${hero.height}" }) { hero.drawable is BitmapDrawable && hero.height > 0 }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        tap(hero.parent as View)
        assertEquals("/product-category/makeup/kajal", shadowOf(app).nextStartedActivity?.getStringExtra("slug"))
    }

    /** The shop's own brand page (the route "ixdaro", position 30) shows its landing page's widgets. */
    @Test
    fun theShopsBrandRouteShowsItsLandingPage() {
        startBackend()
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, Router.resolveIntent(app, "ixdaro", "", null)).setup().get()
        assertTrue(activity.getCurrentFragment().toString(), activity.getCurrentFragment() is IxdaRoFragment)
        idleUntil({ shownTexts(activity.window.decorView).toString() }) { views(activity.window.decorView).any { it.id == R.id.imgvwBanner } }
    }
}
