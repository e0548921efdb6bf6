package com.ixdaro.ecommerce.common.splash

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.ShadowTaskStackInstrumentation
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment
import com.ixdaro.ecommerce.product.offers.OffersActivity
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Under native graphics (the README's start command) the screen is drawn into target/screenshots/[name].png
     * for a person to look at; under the default legacy graphics nothing is drawn, so nothing is saved.
     */
    private fun saveScreen(activity: Activity, name: String) {
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshots").apply { mkdirs() }.resolve("$name.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /**
     * The launcher, set up (from [intent] when given); the intent it starts once config, menus and splash are
     * ready. A first start saves the stand-in's default country and restarts the app at its launcher, which is
     * followed once.
     */
    private fun launch(intent: Intent? = null): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        if (intent == null) saveScreen(splash, "1-splash")
        idleUntil({ "the launcher opened nothing" }) { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        return if (intent == null && next?.component?.className == SplashActivity::class.java.name) launch(next) else next
    }

    /** The launcher loads the config (a valid app version) and both menus from the stand-in, then opens home with its widgets. */
    @Test
    fun theLauncherLoadsTheConfigAndMenusAndOpensHome() {
        startBackend()
        val started = launch()
        assertEquals(DrawerActivity::class.java.name, started?.component?.className)

        val home = Robolectric.buildActivity(DrawerActivity::class.java, started).setup().get()
        // the home page's live widgets for a guest, under their labels, as the user scrolls down to them (the returning
        // buyers' one and the expired one are not served)
        val list = home.findViewById<RecyclerView>(R.id.rvPersonalizedFeed)
        val seen = mutableSetOf<String>()
        idleUntil({ seen.toString() }) {
            seen.addAll(shownTexts(home.window.decorView))
            seen.containsAll(listOf("bestsellers", "skincare")) || false.also { list.scrollBy(0, 200) }
        }
        assertFalse("welcome-back" in seen)
        list.scrollToPosition(0)
        idleUntil({ "home's top" }) { !list.canScrollVertically(-1) }
        saveScreen(home, "2-home")
    }

    /** A tap on the bottom navigation's "Categories" (a menu from the stand-in) opens the shop's category tabs. */
    @Test
    fun aBottomNavigationTapOpensItsDestination() {
        startBackend()
        val home = Robolectric.buildActivity(DrawerActivity::class.java, launch()).setup().get()
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val categories = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.first { it.title == "Categories" }
        navigation.findViewById<View>(categories.itemId).performClick()
        idleUntil({ home.getCurrentFragment().toString() }) { home.getCurrentFragment() is ProductCategoryTabsFragment }
        assertEquals(categories.itemId, navigation.selectedItemId)
    }

    /** A first start on a phone in the UAE saves the UAE (the shop's country of the phone's region), not India. */
    @Test
    @Config(qualifiers = "en-rAE")
    fun aFirstStartInAnotherRegionTakesThatRegionsCountry() {
        startBackend()
        assertEquals(DrawerActivity::class.java.name, launch()?.component?.className)
        assertEquals("ARE", app.sharedPreferencesManager.countryCodeValue)
    }

    /**
     * After a sign-in, home still has its bottom navigation: "Account" opens the member's account and "Offers" (a link
     * of the store) the offers.
     */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun afterASignInTheBottomNavigationsAccountAndOffersOpenTheirScreens() {
        startBackend()
        val start = launchApp()
        signIn(Router.resolveIntent(app, "login", "", null)!!)
        val home = Robolectric.buildActivity(DrawerActivity::class.java, start).setup().get()
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        fun tab(title: String) = navigation.findViewById<View>((0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.first { it.title == title }.itemId)
        tab("Account").performClick()
        idleUntil({ home.getCurrentFragment().toString() }) { home.getCurrentFragment() is MyAccountsFragment }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        tab("Offers").performClick()
        idleUntil({ "the offers tab opened nothing" }) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(OffersActivity::class.java.name, generateSequence { shadowOf(app).nextStartedActivity }.last().component?.className)
    }
}
