package com.ixdaro.ecommerce.product.cart2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CartTest {

    private fun idleUntil(what: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what(), done())
    }

    /** A guest adds [productId] (as a recently viewed product's button does), then opens the bag (home's bag icon). */
    private fun openBagWith(productId: String): ContainerActivity {
        val port = Backend().start()
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()
        AddV2ProductToCartUsecase(app.v2RemoteDataStore, app.sharedPreferencesManager).addToCart(productId, 1, false, null).blockingGet()
        val intent = ContainerActivity.createFragmentNameIntent(app, CartFragment::class.java.name)
        return Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
    }

    private fun ContainerActivity.bag(): CartFragment? =
        supportFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()?.takeIf { it.view != null }

    /** The digits of the bag's total (₹449 reads 449). */
    private fun CartFragment.amount(): String =
        requireView().findViewById<TextView>(R.id.tvTotalPrice).text.toString().filter { it.isDigit() }

    /** The view [id] of the bag's line named [name]. */
    private fun CartFragment.line(name: String, id: Int): View? {
        val list = requireView().findViewById<RecyclerView>(R.id.rvCart)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }
            ?.findViewById(id)
    }

    /**
     * A guest's first add makes a cart on the stand-in, which the bag then shows with its total; a tap on + changes
     * that cart, and the bag's line follows it.
     */
    @Test
    fun theBagShowsTheCartAndItsLineFollowsAQuantityChange() {
        val activity = openBagWith("p1")
        idleUntil({ "the bag opens" }) { activity.bag() != null }
        val cart = activity.bag()!!
        val ruby = "Matte Lip Crayon Ruby"

        idleUntil({ "one Ruby crayon at 449, got ${cart.amount()}" }) { cart.amount() == "449" && cart.line(ruby, R.id.tvIncrease) != null }
        cart.line(ruby, R.id.tvIncrease)!!.performClick()
        val quantity = { (cart.line(ruby, R.id.tvQuantity) as? TextView)?.text?.toString() }
        idleUntil({ "two Ruby crayons, got ${quantity()}" }) { quantity() == "x 2" }
    }
}
