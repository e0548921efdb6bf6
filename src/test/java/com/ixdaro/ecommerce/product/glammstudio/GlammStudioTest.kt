package com.ixdaro.ecommerce.product.glammstudio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.common.router.Router
import android.webkit.WebView
import com.ixdaro.ecommerce.common.router.RouterId
import com.ixdaro.ecommerce.common.router.RouterUrl
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlammStudioTest {

    /**
     * A Glamm Studio category's route lists the stand-in's posts of that category on the screen; a post opens the blog web view
     * with its address, shared by its short link.
     */
    @Test
    fun aCategoryListsItsPostsAndAPostOpensTheBlogWebViewWithItsAddress() {
        startBackend()

        val intent = Router.resolveIntent(app, "glamm-studio-category", "", RouterId("gsc-makeup", title = "Make-up"))
        assertEquals(V2GlammStudioViewAllActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(V2GlammStudioViewAllActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.ixdaro.ecommerce.R.id.recyclerView)
        idleUntil({ "no posts listed" }) { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(2, list.adapter?.itemCount)
        // The list is drawn on the screen: its rows are laid out under the toolbar.
        val row = waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Five ways to wear a red lip" in shownTexts(it) } }
        assertTrue(shownTexts(activity.window.decorView).toString(), row != null && list.height > 0)

        row!!.performClick()
        val blog = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(BlogWebViewActivity::class.java.name, blog?.component?.className)
        assertEquals("https://www.example.com/glamm-studio/five-ways-red-lip", blog?.getStringExtra("blogWebUrl"))
        assertEquals("https://ex.am/redlip", blog?.getStringExtra("shareUrl"))
    }

    /** The blog route (a glammSTUDIO page, after the start) opens the studio's web view, which loads the page's address. */
    @Test
    fun theBlogRouteLoadsItsPageInTheStudiosWebView() {
        startBackend()
        launchApp()
        val intent = Router.resolveIntent(app, "blog", "", RouterUrl("https://www.example.com/glamm-studio/five-ways-red-lip"))
        assertEquals(GlammStudioWebViewActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(GlammStudioWebViewActivity::class.java, intent).setup().get()
        // The page's web view, shown under the page's title (Robolectric's web view draws nothing and stays 0 high).
        val page = { activity.findViewById<WebView>(com.ixdaro.ecommerce.R.id.webView) }
        val loaded = waitFor { page()?.takeIf { it.isShown }?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(loaded.toString(), loaded.orEmpty().startsWith("https://www.example.com/glamm-studio/five-ways-red-lip"))
        assertTrue(shownTexts(activity.window.decorView).toString(), "glammSTUDIO" in shownTexts(activity.window.decorView))
    }

    /** A category's store link lists its posts over home; after another tab and back, its posts are listed again. */
    @Test
    fun aCategoryLinkListsItsPostsAgainAfterAnotherTabAndBack() {
        startBackend()
        launchApp()
        val home = Robolectric.buildActivity(DrawerActivity::class.java,
            Router.resolveIntent(app, "glamm-studio-category", "", RouterId("gsc-makeup", title = "Make-up"), isFromURL = true)).setup().get()
        val posts = { home.find<V2GlammStudioCategoryFragment>()?.view?.findViewById<RecyclerView>(R.id.rvGlammStudioList)?.boundRows().orEmpty().flatMap { texts(it) } }
        idleUntil({ "the posts, got ${posts()}" }) { "Five ways to wear a red lip" in posts() }
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        navigation.findViewById<View>((0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.first { it.title == "Categories" }.itemId).performClick()
        idleUntil({ home.getCurrentFragment().toString() }) { home.getCurrentFragment() is ProductCategoryTabsFragment }
        home.onBackPressedDispatcher.onBackPressed()
        idleUntil({ "the posts again, got ${posts()}" }) { "Five ways to wear a red lip" in posts() }
    }
}
