package com.ixdaro.ecommerce.common.drawer

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_ui.screen.topic.TopicSelectionFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterXo
import com.ixdaro.ecommerce.common.utility.VerloopUtil
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.ShadowTaskStackInstrumentation
import com.ixdaro.ecommerce.newwidget.viewholder.multimediamoduletwo.MultimediaModuleTwoChildAdapter
import com.ixdaro.ecommerce.newwidget.viewholder.textmoduleone.TextModuleOneChildAdapter
import com.ixdaro.ecommerce.openHome
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.support.SupportFragment
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeAndMenusTest {

    /**
     * The side menu lists the menu the remote config names for it (the stand-in's side menu, published and activated at start); an entry without
     * children (Help, a link of the store) closes the drawer and opens its screen through the router.
     */
    @Test
    fun theSideMenuListsItsEntriesAndAnEntryOpensItsScreen() {
        startBackend()
        val home = openHome()
        home.openDrawer()
        val menu = home.findViewById<View>(R.id.hamburger_menu_container)
        idleUntil({ texts(menu).toString() }) { texts(menu).containsAll(listOf("Makeup", "Skincare", "Help")) }

        (withText(menu, "Help").parent as View).findViewById<View>(R.id.itemContainer).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(26, next?.getIntExtra("position", -1))
        assertTrue(!home.isDrawerOpen())
        val help = Robolectric.buildActivity(DrawerActivity::class.java, next).setup().get()
        assertTrue(help.getCurrentFragment().toString(), help.getCurrentFragment() is SupportFragment)
    }

    /** A member's side menu entry Interests (the interest route) opens the community's topic selection at home: the active topics. */
    @Test
    fun theSideMenusInterestsOpensTheTopicsToPick() {
        startBackend()
        val start = launchApp()
        signIn(Router.resolveIntent(app, "login", "", null)!!)
        val home = Robolectric.buildActivity(DrawerActivity::class.java, start).setup().get()
        home.openDrawer()
        val menu = home.findViewById<View>(R.id.hamburger_menu_container)
        idleUntil({ texts(menu).toString() }) { "Help" in texts(menu) }
        views(menu).filterIsInstance<RecyclerView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        idleUntil({ texts(menu).toString() }) { "Interests" in texts(menu) }
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        (withText(menu, "Interests").parent as View).findViewById<View>(R.id.itemContainer).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(77, next?.getIntExtra("position", -1))
        val interests = Robolectric.buildActivity(DrawerActivity::class.java, next).setup().get()
        val topics = (interests.getCurrentFragment() as TopicSelectionFragment).requireView().findViewById<RecyclerView>(R.id.rv_topics)
        idleUntil({ "the topics" }) { topics.childCount == 2 }
    }

    /** Help lists the stand-in's help menu; an entry opens its route (the language choice, position 28). */
    @Test
    fun helpListsItsMenuAndAnEntryOpensIt() {
        startBackend()
        val help = Robolectric.buildActivity(DrawerActivity::class.java, DrawerActivity.createPositionIntent(app, 26)).setup().get()
        val list = help.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(list).toString() }) { texts(list).containsAll(listOf("Track my order", "Change language")) }
        withText(list, "Change language").performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(28, next?.getIntExtra("position", -1))
    }

    /** A signed-in member's Help "Chat with us" (the chat-support route) starts the support chat of its recipe and flow. */
    @Test
    fun helpsChatWithUsStartsTheSupportChat() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null)!!)
        val help = Robolectric.buildActivity(DrawerActivity::class.java, DrawerActivity.createPositionIntent(app, 26)).setup().get()
        val list = help.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(list).toString() }) { "Chat with us" in texts(list) }
        withText(list, "Chat with us").performClick()
        assertEquals(VerloopUtil.ChatSession("order-help", "order-status", null), VerloopUtil.session)
    }

    /** Home's top banner shows its picture (the stand-in's); a tap on it opens its link through the router: the shop's listing of its category. */
    @Test
    fun aHomeBannerTapOpensItsLinksRoute() {
        startBackend()
        val home = openHome()
        val page = home.findViewById<View>(R.id.fragmentContainer)
        val banner = { views(page).firstOrNull { it.id == R.id.imgvwBanner } as? ImageView }
        idleUntil({ "the banner's picture: ${banner()?.drawable} ${banner()?.height}" }) { banner()?.drawable is BitmapDrawable && banner()!!.height > 0 }
        tap(banner()!!.parent as View)
        val next = shadowOf(app).nextStartedActivity
        assertEquals("/product-category/makeup/lipstick", next?.getStringExtra("slug"))
        val listing = Robolectric.buildActivity(DrawerActivity::class.java, next).setup().get()
        assertTrue(listing.getCurrentFragment().toString(), listing.getCurrentFragment() is ProductCategoryTabsFragment)
    }

    /** Home's skincare row shows its banners' pictures (the stand-in's); a tap on one opens its link through the router: the shop's skincare listing. */
    @Test
    fun theSkincareRowShowsItsPicturesAndOneOpensItsLink() {
        startBackend()
        val home = openHome()
        val page = home.findViewById<View>(R.id.fragmentContainer)
        val feed = page.findViewById<RecyclerView>(R.id.rvPersonalizedFeed)
        val row = { views(page).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is MultimediaModuleTwoChildAdapter } }
        val picture = { row()?.let { views(it) }?.firstOrNull { it.id == R.id.ivImage } as? ImageView }
        idleUntil({ "the row's picture: ${picture()?.drawable} ${picture()?.height}" }) {
            picture()?.let { it.isShown && it.drawable is BitmapDrawable && it.height > 0 } == true || false.also { feed.scrollBy(0, 200) }
        }
        tap(row()!!.getChildAt(0))
        val next = shadowOf(app).nextStartedActivity
        assertEquals("/product-category/skincare", next?.getStringExtra("slug"))
        val listing = Robolectric.buildActivity(DrawerActivity::class.java, next).setup().get()
        assertTrue(listing.getCurrentFragment().toString(), listing.getCurrentFragment() is ProductCategoryTabsFragment)
    }

    /** The bestsellers carousel shows the widget's products; a tap on one opens it in the mini product page. */
    @Test
    fun theBestsellersCarouselShowsItsProductsAndOneOpens() {
        startBackend()
        val home = openHome()
        val page = home.findViewById<View>(R.id.fragmentContainer)
        idleUntil({ texts(page).toString() }) { "Matte Lip Crayon Ruby" in texts(page) }
        val carousel = views(page).filterIsInstance<RecyclerView>().first { it.adapter is TextModuleOneChildAdapter }
        assertEquals(2, carousel.adapter?.itemCount)

        (withText(carousel, "Matte Lip Crayon Ruby").parent as View).performClick()
        val widgets = home.getCurrentFragment()!!.childFragmentManager.fragments.filterIsInstance<NewWidgetFragment>().first()
        idleUntil({ widgets.childFragmentManager.fragments.toString() }) {
            widgets.childFragmentManager.fragments.any { it is MiniPdpWrapperBottomSheetFragment }
        }
    }

    /**
     * Makeup, a side menu entry with children, opens into them (rows of an entry's height); its child Kajal (a store
     * link of the shop's kajal) opens the category tabs on Kajal's tab, listing the kajals.
     */
    @Test
    @Config(shadows = [ShadowTaskStackInstrumentation::class])
    fun aSideMenuEntryOpensIntoItsChildrenAndAChildOpensItsCategorysTab() {
        startBackend()
        val home = openHome()
        home.openDrawer()
        val menu = home.findViewById<View>(R.id.hamburger_menu_container)
        idleUntil({ texts(menu).toString() }) { "Makeup" in texts(menu) }
        generateSequence(withText(menu, "Makeup")) { it.parent as? View }.first { it.id == R.id.itemContainer }.performClick()
        idleUntil({ texts(menu).toString() }) { "Kajal" in texts(menu) }
        // A child is a list row as tall as an entry's (it held stray views below its name).
        val row = { text: String -> generateSequence(withText(menu, text)) { it.parent as? View }.first { it.id == R.id.itemContainer } }
        assertTrue("Kajal ${row("Kajal").height}, Skincare ${row("Skincare").height}", row("Kajal").height in 1..row("Skincare").height + 2)
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        (withText(menu, "Kajal").parent as View).findViewById<View>(R.id.llItem).performClick()
        val listing = Robolectric.buildActivity(DrawerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil({ listing.getCurrentFragment().toString() }) { listing.getCurrentFragment() is ProductCategoryTabsFragment }
        idleUntil({ texts(listing.window.decorView).toString() }) { "Kohl Kajal Black" in texts(listing.window.decorView) }
        assertTrue("Matte Lip Crayon Ruby" !in texts(listing.window.decorView))
    }

    /**
     * The routes of Glamm Studio (23: its posts), the looks (24: the looks of a look category) and, for a member, the
     * scratch cards (9: her unscratched card) open their screens, not home.
     */
    @Test
    fun theStudioLooksAndScratchCardRoutesOpenTheirScreens() {
        startBackend()
        launchApp()
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        fun screen(route: String) = Robolectric.buildActivity(DrawerActivity::class.java, Router.resolveIntent(app, route, "", null)).setup().get().window.decorView
        fun shows(screen: View, text: String) = idleUntil({ shownTexts(screen).toString() }) { text in shownTexts(screen) }
        screen("glamm-studio")
        val studio = shadowOf(app).nextStartedActivity
        assertEquals(V2GlammStudioViewAllActivity::class.java.name, studio?.component?.className)
        shows(Robolectric.buildActivity(V2GlammStudioViewAllActivity::class.java, studio).setup().get().window.decorView, "Five ways to wear a red lip")
        shows(screen("lookbook-category"), "Bold red evening")
        signIn(Router.resolveIntent(app, "login", "", null)!!)
        shows(screen("scratchcard-listing"), "Tap to scratch")
    }

    /**
     * A menu's in-app category route (the makeup edit's tab: product-category naming foundation) opens the category
     * tabs on the tab it names, listing the foundations.
     */
    @Test
    fun aMenusCategoryRouteOpensTheTabItNames() {
        startBackend()
        launchApp()
        val edit = Router.resolveIntent(app, "dynamic-navigation", "", RouterXo(slugs = listOf("makeup-edit")))
        val screen = Robolectric.buildActivity(DrawerActivity::class.java, edit).setup().get().window.decorView
        idleUntil({ texts(screen).toString() }) { "Matte Foundation 04" in texts(screen) }
        assertTrue("Matte Lip Crayon Ruby" !in texts(screen))
    }
}
