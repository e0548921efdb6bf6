package com.ixdaro.ecommerce.product.lookbook

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.openHome
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LookBookTest {

    /** After the start, a look's route by slug opens its page: the stand-in's look (name, category) and its products, priced. */
    @Test
    fun aLooksRouteShowsTheLookAndItsProducts() {
        startBackend()
        launchApp()
        val intent = Router.resolveIntent(app, "lookbook-detail", "show", RouterSlug(slug = "bold-red-evening"))
        assertEquals(LookBookDetailsActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(LookBookDetailsActivity::class.java, intent).setup().get()
        val shown = { texts(activity.window.decorView) }
        val products = { activity.findViewById<RecyclerView>(R.id.rvProducts) }
        idleUntil({ "no products list" }) { products()?.adapter != null }
        assertTrue(shown().toString(), shown().containsAll(listOf("Bold red evening", "Evening looks")))
        assertEquals(2, products()?.adapter?.itemCount)
        // Each product's row: its name and its price as its product page shows it (the catalogue's paise in rupees).
        val rows = products()!!.boundRows().map { texts(it) }
        assertTrue(rows.toString(), rows.any { it.containsAll(listOf("Matte Lip Crayon Ruby", "₹449")) })
        assertEquals("Bold red evening", activity.supportActionBar?.title)
        // The page is drawn: the look fills the screen over its add-to-bag bar, which reads as the shop's config has it.
        val shownOnScreen = shownTexts(activity.window.decorView)
        assertTrue(shownOnScreen.toString(), activity.findViewById<View>(R.id.fragmentContainer).height > 0 && "Bold red evening" in shownOnScreen)
        assertEquals("Add to bag", waitFor { activity.findViewById<TextView>(R.id.tvAddToBag).takeIf { it.isShown }?.text?.toString() })
    }

    /** A look's page made again (as a turn of the phone does) shows the look and its products again. */
    @Test
    fun aLooksPageTurnedShowsTheLookAgain() {
        startBackend()
        launchApp()
        val page = Robolectric.buildActivity(LookBookDetailsActivity::class.java, Router.resolveIntent(app, "lookbook-detail", "show", RouterSlug(slug = "bold-red-evening"))).setup()
        val products = { page.get().findViewById<RecyclerView>(R.id.rvProducts)?.adapter?.itemCount }
        idleUntil({ "no products" }) { products() == 2 }
        page.recreate()
        idleUntil({ "after the turn: ${texts(page.get().window.decorView)}" }) { products() == 2 && "Bold red evening" in texts(page.get().window.decorView) }
    }

    /**
     * The side menu's XO Studio has the looks' tab (the lookbook-category route): a tab per look category, its looks
     * listed; a look's tap opens its page.
     */
    @Test
    fun theLooksTabListsTheLooksOfEachCategoryAndALookOpensItsPage() {
        startBackend()
        val home = openHome()
        home.openDrawer()
        val menu = home.findViewById<View>(R.id.hamburger_menu_container)
        idleUntil({ texts(menu).toString() }) { "Help" in texts(menu) }
        views(menu).filterIsInstance<RecyclerView>().first().let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        idleUntil({ texts(menu).toString() }) { "XO Studio" in texts(menu) }
        (withText(menu, "XO Studio").parent as View).findViewById<View>(R.id.itemContainer).performClick()
        val studio = Robolectric.buildActivity(DrawerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val studioTabs = waitFor { views(studio.window.decorView).filterIsInstance<TabLayout>().firstOrNull { it.id == R.id.tab_layout && it.tabCount == 3 } }
        studioTabs!!.getTabAt(2)!!.select()

        val looks = waitFor { studio.find<LookbookContainerFragment>()?.view?.takeIf { v -> "Bold red evening" in shownTexts(v) } }
        assertEquals(listOf("Evening looks", "Bold red evening"), shownTexts(looks!!))
        tap(withText(looks, "Bold red evening").parent as View)
        val page = shadowOf(app).nextStartedActivity
        assertEquals(LookBookDetailsActivity::class.java.name, page?.component?.className)
        val look = Robolectric.buildActivity(LookBookDetailsActivity::class.java, page).setup().get()
        idleUntil({ "look: ${look.supportActionBar?.title}" }) { look.supportActionBar?.title == "Bold red evening" }
    }
}
