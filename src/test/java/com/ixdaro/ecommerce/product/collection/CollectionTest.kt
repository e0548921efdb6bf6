package com.ixdaro.ecommerce.product.collection

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.openBag
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollectionTest {

    /** The collection [slug] as its route opens it, after the app's start. */
    private fun openCollection(slug: String): CollectionDetailsActivity {
        startBackend()
        launchApp()
        val intent = Router.resolveIntent(app, "collection", "show", RouterSlug(slug = slug))!!
        return Robolectric.buildActivity(CollectionDetailsActivity::class.java, intent).setup().get()
    }

    private fun shownNames(list: RecyclerView): List<String> = list.boundRows().flatMap { texts(it, R.id.tvProductTag) }

    /**
     * The collection route lists the stand-in's collection; its filter sheet (its pages from the stand-in's config at
     * the app's start) offers the brands of the collection's
     * products, and applying one lists only that brand's products of the collection.
     */
    @Test
    fun theCollectionRouteListsItsProductsAndItsFilterNarrowsThem() {
        val activity = openCollection("bestsellers")
        val list = { activity.findViewById<RecyclerView>(R.id.rvCollectionProducts) }
        idleUntil({ "products: ${list()?.adapter?.itemCount}" }) { list()?.adapter?.itemCount == 4 }
        assertEquals(listOf("Matte Lip Crayon", "Creamy Lipstick", "Kohl Kajal", "Vitamin C Serum"), shownNames(list()))
        assertEquals("Bestsellers", activity.supportActionBar?.title)

        activity.findViewById<View>(R.id.tvFilters).performClick()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<CollectionDetailsFragment>().first()
        var sheet: View? = null
        idleUntil({ "no filter choices" }) {
            sheet = page.childFragmentManager.fragments.filterIsInstance<MultipleFilterBottomSheetFragment>().firstOrNull()?.view
            sheet?.findViewById<RecyclerView>(R.id.rvFilterOptions)?.adapter?.itemCount == 3
        }
        val brands = sheet!!.findViewById<RecyclerView>(R.id.rvFilterOptions).boundRows()
        assertEquals(listOf("Glow Lab", "Velvet Hue", "Dew Drop"), brands.flatMap { texts(it, R.id.tvTitle) })
        brands[2].performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // apply ignores taps within a second of the last (at 0)
        sheet!!.findViewById<View>(R.id.tvApply).performClick()
        idleUntil({ "products: ${list()?.adapter?.itemCount}" }) { list()?.adapter?.itemCount == 1 }
        assertEquals(listOf("Vitamin C Serum"), shownNames(list()))
    }

    /**
     * A collection card shows its product's shades (the crayon's Ruby, the card's, and Nude); the tapped Nude is the
     * shade the card then shows (its name and picture), and the card's add to bag (its button labelled) puts Nude, not
     * Ruby, in the bag.
     */
    @Test
    fun aCollectionCardsTappedShadeIsShownAndAdded() {
        val activity = openCollection("bestsellers")
        val list = { activity.findViewById<RecyclerView>(R.id.rvCollectionProducts) }
        val card = { list()?.findViewHolderForAdapterPosition(0)?.itemView }
        val shade = { name: String -> card()?.let { views(it) }?.firstOrNull { it.contentDescription == name && it.isShown } }
        idleUntil({ "the crayon's shades, got ${card()?.let { views(it) }?.mapNotNull { it.contentDescription }}" }) {
            shade("Matte Lip Crayon Ruby") != null && shade("Matte Lip Crayon Nude") != null
        }
        assertEquals(listOf("RUBY"), texts(card(), R.id.tvShadeName))
        tap(shade("Matte Lip Crayon Nude")!!.parent as View)
        idleUntil({ "Nude on the card, got ${card()?.let { shownTexts(it) }}" }) {
            texts(card(), R.id.tvShadeName) == listOf("NUDE") && card()?.findViewById<ImageView>(R.id.ivProduct)?.drawable is BitmapDrawable
        }
        val button = { card()?.findViewById<TextView>(R.id.btnAddToBag) }
        idleUntil({ "add to bag on the screen" }) { button()?.getGlobalVisibleRect(Rect()) == true || false.also { list()?.scrollBy(0, 100) } }
        assertEquals("Add to bag", button()!!.text.toString())
        tap(button()!!)
        val added = { app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.products?.map { it.sku } }
        idleUntil({ "nothing added" }) { !added().isNullOrEmpty() }
        assertEquals(listOf("SKU002"), added())
        // the bag, opened from the page's bag icon, shows Nude's line (scrolled to, below the bag's header)
        val bag = openBag(activity)
        val lines = { bag.view?.let { shownTexts(it) }.orEmpty() }
        idleUntil({ "Nude in the bag, got ${lines()}" }) { "Matte Lip Crayon Nude" in lines() || false.also { bag.view?.findViewById<RecyclerView>(R.id.rvCart)?.scrollBy(0, 100) } }
    }

    /** An out-of-stock product's card on a collection (New arrivals' Kajal Duo, its one shade out of stock) offers notify me, which opens the notify-me dialog. */
    @Test
    fun aCollectionCardsNotifyMeOpensTheNotifyMeDialog() {
        val activity = openCollection("new-arrivals")
        val list = activity.findViewById<RecyclerView>(R.id.rvCollectionProducts)
        idleUntil({ "products: ${list.adapter?.itemCount}" }) { list.adapter?.itemCount == 3 }
        list.scrollToPosition(1)
        val card = waitFor { list.findViewHolderForAdapterPosition(1)?.itemView }!!
        assertEquals(listOf("Kajal Duo"), texts(card, R.id.tvProductTag))
        val button = card.findViewById<TextView>(R.id.btnNotifyMe)
        assertTrue(button.isShown && button.width > 0)
        assertEquals("Notify me", button.text.toString())
        tap(button)
        assertTrue("no notify-me dialog", waitFor { activity.find<NotifyMeDialogFragment>()?.view } != null)
    }

    /** A collection card's heart asks a guest to sign in; signed in, a tap wishlists the card's shade (Ruby) and the heart shows it, a second tap takes it off. */
    @Test
    fun aCollectionCardsHeartWishlistsItsShade() {
        val activity = openCollection("bestsellers")
        val heart = { waitFor { activity.findViewById<RecyclerView>(R.id.rvCollectionProducts)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.ivWishlist) }!! }
        tap(heart())
        signIn(shadowOf(activity).nextStartedActivity)
        tap(heart())
        val shows = { picture: Int -> shadowOf(heart().drawable).createdFromResId == picture }
        idleUntil({ "wishlist: ${App.wishlistedProductIds}" }) { App.wishlistedProductIds == listOf("p1") && shows(R.drawable.plp_wishlisted) }
        tap(heart())
        idleUntil({ "wishlist: ${App.wishlistedProductIds}" }) { App.wishlistedProductIds.isEmpty() && shows(R.drawable.plp_wishlist) }
    }
}
