package com.ixdaro.ecommerce.product.productdetails

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment
import com.ixdaro.ecommerce.productPage
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ShadeSelectionTest {

    /**
     * View shades on a Velvet Base shade's page opens "Select shade" with the page's own shade chosen (its price and add
     * to bag at once): the stand-in's shade families of the product tag as tabs, each drawing all its shades (also after
     * a one-shade tab) and choosing its shade (the out-of-stock one of DEEP shows notify me); the chosen shade's picture is
     * drawn across the screen and the chosen shade is marked in its list (the mark moves to a tapped shade); add to bag
     * puts a tapped shade in the bag.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun viewShadesListsTheFamiliesAndAddsTheChosenShade() {
        startBackend()
        launchApp()
        val page = productPage("velvet-base-104")
        viewShades(page)
        val screen = waitFor { page.find<ShadeSelectionFragment>()?.view?.takeIf { "110 Cocoa" in shownTexts(it) } }!!
        val buttons = { views(screen).filter { it is Button && it.isShown }.map { (it as Button).text.toString() } }
        assertTrue("${shownTexts(screen)}", listOf("ALL", "LIGHT", "MEDIUM", "DEEP", "₹699").all { it in shownTexts(screen) })
        assertEquals(listOf("Add to bag"), buttons())
        val banners = screen.findViewById<RecyclerView>(R.id.rvBanners)
        idleUntil({ "the shade's pictures: ${banners.width}x${banners.height}, ${banners.childCount}" }) {
            banners.isShown && banners.width == screen.rootView.width && banners.childCount == 1 &&
                (banners.getChildAt(0) as ImageView).let { it.drawable is BitmapDrawable && it.height > 0 && it.width == banners.width }
        }
        val pager = screen.findViewById<View>(R.id.vpShadeFamilies)
        // a view drawn whole inside the family pager
        val drawn = { view: View -> Rect().let { r -> view.getGlobalVisibleRect(r) && r.width() == view.width && r.height() == view.height && Rect().also { pager.getGlobalVisibleRect(it) }.contains(r) } }
        val rows = { views(pager).filter { it.hasOnClickListeners() && drawn(it) } }
        val show = { tab: String, names: List<String> ->
            tap(views(screen).last { it.isClickable && it.isShown && tab in shownTexts(it) })
            idleUntil({ "$tab: ${rows().map { shownTexts(it) }}" }) { rows().flatMap { shownTexts(it) } == names }
        }
        show("DEEP", listOf("110 Cocoa"))
        assertEquals(listOf("Notify me"), buttons())
        show("LIGHT", listOf("104 Sand", "105 Honey"))
        assertEquals(listOf("Add to bag"), buttons())
        show("ALL", listOf("104 Sand", "105 Honey", "106 Caramel", "110 Cocoa"))
        val marked = { rows().filter { it.isSelected }.map { shownTexts(it) } }
        assertEquals(listOf(listOf("104 Sand")), marked())
        // a tapped shade is marked and is the one added
        tap(rows().first { "105 Honey" in shownTexts(it) })
        idleUntil({ "marked: ${marked()}" }) { marked() == listOf(listOf("105 Honey")) }
        tap(screen.findViewById<View>(R.id.btnAddToBag))
        assertTrue("not in the bag", waitFor { page.find<CartFragment>()?.view?.takeIf { "Velvet Base - 105 Honey" in shownTexts(it) } } != null)
    }

    /** Taps the product page's View shades once the page's own shades show (drawn before, it ignores a tap until then). */
    private fun viewShades(page: ProductDetailsActivity) {
        val view = { page.find<ProductDetailsFragment>()?.view }
        idleUntil({ "the page's shades" }) { view()?.all(R.id.rvShades)?.any { it.isShown && (it as RecyclerView).childCount > 1 } == true }
        tap(view()!!.all(R.id.btnViewShades).first { it.isShown && it.width > 0 })
    }

    /** Select shade's heart asks a guest to sign in; signed in, a tap wishlists the chosen shade and the heart shows it wishlisted. */
    @Test
    fun theHeartWishlistsTheChosenShade() {
        startBackend()
        launchApp()
        val page = productPage("velvet-base-104")
        viewShades(page)
        val screen = waitFor { page.find<ShadeSelectionFragment>()?.view?.takeIf { "₹699" in shownTexts(it) } }!!
        val heart = screen.findViewById<ImageView>(R.id.ivWishlist)
        tap(heart)
        signIn(shadowOf(page).nextStartedActivity)
        tap(heart)
        assertEquals(listOf("fdn104"), waitFor { App.wishlistedProductIds.toList().takeIf { it.isNotEmpty() } })
        assertEquals(R.drawable.plp_wishlisted, shadowOf(heart.drawable).createdFromResId)
    }
}
