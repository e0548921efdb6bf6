package com.ixdaro.ecommerce.product.productdetails

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.product.cart2.CartFragment
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductDetailsTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private var port = 0

    /** The product route opens the classic page for a slug: ProductDetailsActivity → PDPViewPagerFragment → ProductDetailsFragment. */
    private fun openProductPage(slug: String): FragmentActivity {
        port = Backend().start()
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()
        val intent = Router2.resolveIntent(app, "product-detail", "show", RouterSlug(slug = slug))!!
        return Robolectric.buildActivity(ProductDetailsActivity::class.java, intent).setup().get()
    }

    /** The page shows the stand-in's product: its family's name (the product tag), its offer price and its list price. */
    @Test
    fun theProductRouteShowsTheProductsNameAndPrice() {
        val activity = openProductPage("matte-lip-crayon-ruby")
        val name = waitFor { activity.find<ProductDetailsFragment>()?.view?.shownText(R.id.tvProductName) }
        assertEquals("Matte Lip Crayon", name)
        val page = activity.find<ProductDetailsFragment>()!!.requireView()
        assertEquals("₹449", page.shownText(R.id.tvProductOfferedPrice))
        assertEquals("₹599", page.shownText(R.id.tvProductMRP))
        // The carousel shows the product's images (the stand-in's one image of this shade).
        val banners = waitFor { page.all(R.id.rvBanners).mapNotNull { (it as RecyclerView).adapter }.firstOrNull { it.itemCount > 0 } }
        assertEquals(1, banners?.itemCount)
    }

    /**
     * The page lists the product family's shades (the stand-in's products of its product tag, this one first); a tap
     * on the other shade shows that shade's product, and add to bag puts it in the stand-in's cart (a guest's), which
     * the app keeps as its cart, and goes on to the bag in the page's place (the page's reviews leave with it).
     */
    @Test
    fun theShadesShowAndAddToBagPutsTheProductInTheCart() {
        val activity = openProductPage("matte-lip-crayon-ruby")
        val page = waitFor { activity.find<ProductDetailsFragment>()?.takeIf { it.view?.shownText(R.id.tvProductName) != null } }!!
        val shades = waitFor { page.requireView().all(R.id.rvShades).mapNotNull { (it as RecyclerView).adapter }.firstOrNull { it.itemCount > 0 } }
        assertEquals(2, shades?.itemCount)
        val list = page.requireView().all(R.id.rvShades).first { (it as RecyclerView).adapter === shades } as RecyclerView
        waitFor { list.findViewHolderForAdapterPosition(1) }!!.itemView.performClick()
        assertEquals("₹599", waitFor { page.view?.shownText(R.id.tvProductOfferedPrice)?.takeIf { it == "₹599" } })

        // The button takes a tap a moment after the page opened (its safe-click interval), as a user's would be.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page.requireView().all(R.id.btnAddToBag).first { it.hasOnClickListeners() }.performClick()
        // The cart the stand-in answers is kept (off the main thread, before the page goes on to the bag).
        val prefs = SharedPreferencesManager(app, Gson())
        val end = System.currentTimeMillis() + 20_000
        while (prefs.shoppingCartMaster?.getData()?.cart?.identifier == null && System.currentTimeMillis() < end) Thread.sleep(20)
        val identifier = prefs.shoppingCartMaster?.getData()?.cart?.identifier
        val cart = URL("http://127.0.0.1:$port/cart-manager-ms/cart?identifier=$identifier").readText()
        assertTrue(cart, cart.contains("\"sku\":\"SKU002\"") && cart.contains("\"productCount\":1"))
        assertTrue(waitFor { activity.supportFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()?.view } != null)
    }

    /** The first non-empty text of the views [id] names (the page's layouts repeat some ids). */
    private fun View.shownText(id: Int): String? = all(id).map { (it as TextView).text.toString() }.firstOrNull { it.isNotEmpty() }

    private fun View.all(id: Int): List<View> =
        (if (this.id == id) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all(id) } } ?: emptyList())

    private inline fun <reified T : Fragment> FragmentActivity.find(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    private fun <T> waitFor(seconds: Int = 20, read: () -> T?): T? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read()
    }
}
