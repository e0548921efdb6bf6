package com.ixdaro.ecommerce.product.category

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.NewWidgetPageAdapter
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductCategoryTest {

    /**
     * The shop route opens the category tabs (the menu the remote config names); the first tab's listing shows the
     * stand-in's products of that category, and sorting by price, high to low, lists them again in that order.
     */
    @Test
    fun theShopRouteListsTheFirstCategorysProductsAndSortsThemByPrice() {
        startBackend()
        launchApp()

        val intent = Router.resolveIntent(app, "product-category", "show", RouterSlug(slug = "lipstick", isAppInApp = true))!!
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val lipsticks = listOf("Matte Lip Crayon Ruby", "Matte Lip Crayon Nude", "Creamy Lipstick Coral", "Liquid Lipstick Berry")
        assertEquals(lipsticks, waitFor { activity.listedNames()?.takeIf { it.isNotEmpty() } })

        val listing = activity.find<ProductCategoryFragment>()!!
        // A listing with products says nothing of no results, and its cards offer no gift or offer the products lack.
        val cards = listing.requireView().findViewById<RecyclerView>(R.id.eachMakeupRecyclerview).boundRows()
        val shown = com.ixdaro.ecommerce.shownTexts(listing.requireView()) + cards.flatMap { card -> views(card).filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() } }
        assertTrue("$shown", listOf("No results found", "Get a free gift", "Offer available").none { it in shown })
        // nor does the shop's tab bar offer a clear all that nothing joins to a tap
        assertTrue("Clear all" !in com.ixdaro.ecommerce.shownTexts(activity.find<ProductCategoryTabsFragment>()!!.requireView()))
        assertEquals("Sort", listing.requireView().findViewById<TextView>(R.id.btnSortBy).text.toString())
        listing.requireView().findViewById<View>(R.id.btnSortBy).performClick()
        val sheet = waitFor { listing.childFragmentManager.fragments.filterIsInstance<SortBottomSheetFragment>().firstOrNull()?.view }!!
        sheet.all(R.id.tvSortLabel).map { it as TextView }.first { it.text == app.getString(R.string.price_high_low) }.performClick()
        assertEquals(lipsticks.reversed(), waitFor { activity.listedNames()?.takeIf { it != lipsticks && it.isNotEmpty() } })
    }

    /**
     * The listing's filter sheet (the new one, its pages from the stand-in's config at the app's start) offers the
     * brands of the category's products; choosing one and applying lists only that brand's products.
     */
    @Test
    fun theFilterSheetsBrandNarrowsTheListing() {
        startBackend()
        RemoteConfig.getInstance().setDefaults(mapOf("showNewPLPFilter" to "true"))
        launchApp()

        val intent = Router.resolveIntent(app, "product-category", "show", RouterSlug(slug = "lipstick", isAppInApp = true))!!
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        waitFor { activity.listedNames()?.takeIf { it.size == 4 } }
        val listing = activity.find<ProductCategoryFragment>()!!
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the button ignores taps within a second of the last (at 0)
        listing.requireView().findViewById<View>(R.id.btnFilter).performClick()
        val sheet = waitFor { listing.childFragmentManager.fragments.filterIsInstance<MultipleFilterBottomSheetFragment>().firstOrNull()?.view }!!
        val options = sheet.findViewById<RecyclerView>(R.id.rvFilterOptions)
        waitFor { options.adapter?.takeIf { it.itemCount == 2 } }
        val brands = options.boundRows()
        assertEquals(listOf("Glow Lab", "Velvet Hue"), brands.map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        brands[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheet.findViewById<View>(R.id.tvApply).performClick()
        assertEquals(listOf("Creamy Lipstick Coral", "Liquid Lipstick Berry"), waitFor { activity.listedNames()?.takeIf { it.size == 2 } })
    }

    /**
     * The default filter sheet (showNewPLPFilter off) offers the shop's brands on its brands page and a range on its
     * price page; a brand and a highest price applied list only that brand's products within it.
     */
    @Test
    fun theDefaultFilterSheetsBrandAndPriceNarrowTheListing() {
        startBackend()
        launchApp()

        val intent = Router.resolveIntent(app, "product-category", "show", RouterSlug(slug = "lipstick", isAppInApp = true))!!
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        waitFor { activity.listedNames()?.takeIf { it.size == 4 } }
        val listing = activity.find<ProductCategoryFragment>()!!
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the button ignores taps within a second of the last (at 0)
        assertEquals("Filter", listing.requireView().findViewById<TextView>(R.id.btnFilter).text.toString())
        listing.requireView().findViewById<View>(R.id.btnFilter).performClick()
        val sheet = waitFor { listing.childFragmentManager.fragments.filterIsInstance<FilterBottomSheetFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        val brands = waitFor { sheet.view?.findViewById<RecyclerView>(R.id.rvBrands)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }!!.boundRows()
        assertEquals(listOf("Glow Lab", "Velvet Hue", "Inkwell", "Dew Drop"), brands.map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        brands[1].performClick()
        sheet.requireView().findViewById<TabLayout>(R.id.tabFilterTypes).let { tabs -> tabs.getTabAt(tabs.tabCount - 1)!!.select() }
        waitFor { sheet.view?.findViewById<EditText>(R.id.etMaxPrice) }!!.setText("720")
        sheet.requireView().findViewById<View>(R.id.tvApply).performClick()
        assertEquals(listOf("Creamy Lipstick Coral"), waitFor { activity.listedNames()?.takeIf { it.size == 1 } })
    }

    /**
     * A listing card's add to bag (Kohl Kajal Black, in the Kajal tab): the product is looked up by its id (the one
     * catalogue answers it) and goes into the bag the app keeps.
     */
    @Test
    fun aListingCardsAddToBagPutsItsProductInTheBag() {
        startBackend()
        val intent = Router.resolveIntent(app, "product-category", "show", RouterSlug(slug = "kajal", isAppInApp = true))!!
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        // the Kajal tab, as a user taps it
        tap(waitFor { activity.findViewById<RecyclerView>(R.id.rvCategoryTabs)?.let { tabs -> views(tabs).firstOrNull { it.parent === tabs && "Kajal" in texts(it) } } }!!)
        val card = waitFor {
            views(activity.window.decorView).filter { it.id == R.id.eachMakeupRecyclerview && (it as RecyclerView).adapter != null }
                .flatMap { (it as RecyclerView).boundRows() }.firstOrNull { row -> "Kohl Kajal Black" in texts(row) }
        }!!
        tap(views(card).first { it.visibility == View.VISIBLE && (it as? TextView)?.text?.toString() == "Add to bag" })
        assertEquals(listOf("SKU005"), waitFor { app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.products?.map { it.sku }?.takeIf { it.isNotEmpty() } })
    }

    /**
     * A listing card's heart (Matte Lip Crayon Ruby's, as the list draws it): a guest's tap asks for sign-in, after
     * which the container it names (for the listing, which it does not route) opens instead of throwing; signed in, a
     * tap wishlists the product (the heart turns plp_wishlisted) and a second tap takes it off (plp_wishlist).
     */
    @Test
    fun aListingCardsHeartWishlistsItsProduct() {
        startBackend()
        launchApp()
        val intent = Router.resolveIntent(app, "product-category", "show", RouterSlug(slug = "lipstick", isAppInApp = true))!!
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        val heart = {
            views(activity.window.decorView).filter { it.id == R.id.eachMakeupRecyclerview }.flatMap { views(it) }
                .firstOrNull { row -> row.findViewById<View>(R.id.ivWishlist) != null && "Matte Lip Crayon Ruby" in texts(row) }
                ?.findViewById<ImageView>(R.id.ivWishlist)?.takeIf { it.isShown }
        }
        val drawn = { heart()?.drawable?.let { shadowOf(it).createdFromResId } }
        idleUntil({ "no heart drawn" }) { heart() != null }
        assertEquals(R.drawable.plp_wishlist, drawn()) // a guest's heart is empty
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        tap(heart()!!)
        signIn(shadowOf(app).nextStartedActivity)
        assertFalse(Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().isFinishing)
        tap(heart()!!)
        idleUntil({ "not wishlisted: ${drawn()}" }) { drawn() == R.drawable.plp_wishlisted }
        tap(heart()!!)
        idleUntil({ "still wishlisted" }) { drawn() == R.drawable.plp_wishlist }
    }

    private fun FragmentActivity.listedNames(): List<String?>? =
        (find<ProductCategoryFragment>()?.view?.findViewById<RecyclerView>(R.id.eachMakeupRecyclerview)?.adapter as? NewWidgetPageAdapter)
            ?.currentList?.mapNotNull { (it?.actualItem as? Product)?.name }

}
