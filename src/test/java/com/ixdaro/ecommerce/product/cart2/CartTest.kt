package com.ixdaro.ecommerce.product.cart2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import backend.G3Routes
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CartTest {
    private val ruby = "Matte Lip Crayon Ruby"
    private val nude = "Matte Lip Crayon Nude"

    /** A guest adds [productIds] (as a product card's button does), then opens the bag (home's bag icon). */
    private fun openBagWith(vararg productIds: String): ContainerActivity {
        if (productIds.isNotEmpty()) startBackend()
        val addToCart = AddV2ProductToCartUsecase(app.v2RemoteDataStore, app.sharedPreferencesManager)
        productIds.forEach { addToCart.addToCart(it, 1, false, null).blockingGet() }
        val intent = ContainerActivity.createFragmentNameIntent(app, CartFragment::class.java.name)
        return Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
    }

    private fun ContainerActivity.bag(): CartFragment? =
        supportFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()?.takeIf { it.view != null }

    /** The bag's total (its default price layout's). */
    private fun CartFragment.total(): String = requireView().findViewById<TextView>(R.id.tvTotalPrice).text.toString()

    /** The bag's rows. */
    private fun CartFragment.rows(): List<View> =
        requireView().findViewById<RecyclerView>(R.id.rvCart).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** The view [id] of the bag's line named [name]. */
    private fun CartFragment.line(name: String, id: Int): View? =
        rows().firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }?.findViewById(id)

    private fun CartFragment.promoRow(): TextView? = rows().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tvPromoCode) }

    /**
     * The open bag asks once for the details of its lines (their products by SKU) and, with them, asks no more (it
     * asked again on every showing of the bag while a line had none).
     */
    @Test
    fun theOpenBagFetchesItsLinesDetailsOnceAndThenNoMore() {
        val activity = openBagWith("p1", "p2")
        idleUntil({ "the bag opens" }) { activity.bag()?.total() == "₹1,048" }
        val model = activity.bag()!!.cartViewModel
        val lines = { (0 until (model.getCartItemsLiveData().value?.size ?: 0)).mapNotNull { model.getCartItem(it) }.filter { it.type == 1002 } }
        idleUntil({ "the lines' details" }) { lines().size == 2 && lines().all { it.product?.productDetails?.name != null } }
        val settle = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
        }
        settle() // the requests already on their way are answered
        val asked = G3Routes.productSearches.get()
        settle()
        // The loop asked some forty times a second; another test's bag still open in this process may ask once or twice.
        val more = G3Routes.productSearches.get() - asked
        assertTrue("$more searches more", more < 5)
    }

    /** A member fresh from sign-in (nothing added since) opens the bag and finds the bag saved on the stand-in. */
    @Test
    fun aMemberFreshFromSignInFindsTheirSavedBag() {
        startBackend()
        signIn(Router2.resolveIntent(app, "my-orders", "", null)!!)
        val activity = openBagWith()
        idleUntil({ "two Ruby crayons and a Nude one, got ${activity.bag()?.total()}" }) {
            activity.bag()?.let { it.total() == "₹1,497" && it.line(nude, R.id.tvName) != null } == true
        }
        assertEquals("x 2", (activity.bag()!!.line(ruby, R.id.tvQuantity) as TextView).text.toString())
    }

    /**
     * A guest's adds make a cart on the stand-in, which the bag shows with its total (the catalogue's paise as
     * rupees); + on a line and taking a line out change that cart, and the bag's lines and total follow.
     */
    @Test
    fun theBagsLinesAndTotalFollowAQuantityChangeAndARemoval() {
        val activity = openBagWith("p1", "p2")
        idleUntil({ "the bag opens" }) { activity.bag() != null }
        val cart = activity.bag()!!
        idleUntil({ "Ruby 449 and Nude 599, got ${cart.total()}" }) { cart.total() == "₹1,048" && cart.line(nude, R.id.tvRemove) != null }

        cart.line(ruby, R.id.tvIncrease)!!.performClick()
        val quantity = { (cart.line(ruby, R.id.tvQuantity) as? TextView)?.text?.toString() }
        idleUntil({ "two Ruby crayons, got ${quantity()} at ${cart.total()}" }) { quantity() == "x 2" && cart.total() == "₹1,497" }

        cart.line(nude, R.id.tvRemove)!!.performClick()
        idleUntil({ "the Nude crayon leaves the bag, total ${cart.total()}" }) { cart.line(nude, R.id.tvName) == null && cart.total() == "₹898" }
    }

    /**
     * The bag's promo code row opens the promo code screen; a code the stand-in refuses shows its reason, one it
     * accepts (10% off bags of 499 and more) comes back to the bag with the code and the lower total, the
     * list price struck beside it.
     */
    @Test
    fun aPromoCodeFromTheBagsRowChangesTheTotalAndARefusedOneShowsWhy() {
        val activity = openBagWith("p1", "p2")
        idleUntil({ "the bag opens" }) { activity.bag()?.promoRow() != null }
        val cart = activity.bag()!!
        idleUntil({ "the bag's total, got ${cart.total()}" }) { cart.total() == "₹1,048" }

        (cart.promoRow()!!.parent as View).performClick()
        val promo = { activity.supportFragmentManager.fragments.filterIsInstance<PromoCodeFragment>().firstOrNull()?.view }
        idleUntil({ "the promo code screen opens" }) { promo() != null }
        fun apply(code: String) {
            promo()!!.findViewById<EditText>(R.id.promoCodeEdit).setText(code)
            promo()!!.findViewById<View>(R.id.btnApply).performClick()
        }

        apply("NOPE")
        val root = activity.window.decorView
        idleUntil({ "the refusal is shown" }) { root.texts().contains("Invalid coupon code") }

        apply("WELCOME10")
        idleUntil({ "the coupon's total, got ${cart.total()}" }) { promo() == null && cart.total() == "₹943" }
        idleUntil({ "the row shows the code" }) { cart.promoRow()?.text?.toString() == "WELCOME10" }
        assertEquals("₹1,198", cart.requireView().findViewById<TextView>(R.id.tvStrikePrice).text.toString())
    }

    /**
     * With the offer switched on, the bag's buy-more-save-more strip stands at the step its cart reached among the
     * cart service's steps: past 10% off at 999, on the way to 20% off at 1999 (1048 of it).
     */
    @Test
    fun theBagsBuyMoreSaveMoreStripStandsAtTheStepTheCartReached() {
        // As the app starts (an emptied cart earlier in this process turns the offer off until a restart).
        DiscountConfig.setDiscountApplicable(true)
        DiscountConfig.setDiscounts(emptyList())
        FirebaseRemoteConfig.setValues(hashMapOf("enableBuyMoreSaveMore" to "variant-a"))
        try {
            val activity = openBagWith("p1", "p2")
            idleUntil({ "the bag opens" }) { activity.bag() != null }
            val step = { DiscountConfig.discountState.value.discount }
            idleUntil({ "the strip's step, got ${step()}" }) { step()?.type == 2 && step()?.title == "20% off" }
            assertEquals((1048.0 - 999) / (1999 - 999), step()!!.progress.toDouble(), 1e-4)
        } finally {
            FirebaseRemoteConfig.setValues(hashMapOf("enableBuyMoreSaveMore" to ""))
        }
    }

    /**
     * A tap on a bag line of a product with other shades lists the shades of its family; the shade picked takes the
     * line's place in the stand-in's cart, and the bag shows it at its price.
     */
    @Test
    fun aLinesTapChangesItsShade() {
        val activity = openBagWith("p1")
        idleUntil({ "the bag opens" }) { activity.bag()?.line(ruby, R.id.tvName) != null }
        val cart = activity.bag()!!
        val model = cart.cartViewModel
        val line = { (0 until (model.getCartItemsLiveData().value?.size ?: 0)).mapNotNull { model.getCartItem(it) }.firstOrNull { it.type == 1002 } }
        idleUntil({ "Ruby's other shades are known" }) { line()?.product?.hasShades == true }
        cart.rows().first { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == ruby }.performClick()
        val shades = {
            cart.childFragmentManager.fragments.filterIsInstance<MiniPdpWrapperBottomSheetFragment>().firstOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<ChangeShadeBottomSheetFragment>()?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvShades)
        }
        idleUntil({ "the crayon's two shades" }) { shades()?.adapter?.itemCount == 2 }
        // The sheet's list as its dialog would lay it out (the dialog's window is not laid out here).
        val list = shades()!!.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, measuredHeight) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.ivShade).contentDescription == "Nude" }.performClick()
        idleUntil({ "Nude in Ruby's place, got ${cart.rows().flatMap { it.texts() }} ${cart.total()}" }) { cart.line(nude, R.id.tvName) != null && cart.line(ruby, R.id.tvName) == null && cart.total() == "₹599" }
    }

    /** An add-products link (a coupon's, opened in the app) opens the bag with the link's products added. */
    @Test
    fun theAddProductsRouteOpensTheBagWithTheProducts() {
        startBackend()
        val home = com.ixdaro.ecommerce.openHome()
        Router2.openRouterUrl(home, "/add-products?products=p1,p5")
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, intent).setup().get()
        val bag = { activity.supportFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil({ "Ruby and the kajal in the bag (cart ${app.sharedPreferencesManager.hash})" }) { bag()?.let { it.line(ruby, R.id.tvName) != null && it.line("Kohl Kajal Black", R.id.tvName) != null } == true }
    }

    private fun View.texts(): List<String> =
        listOfNotNull((this as? TextView)?.text?.toString()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } } ?: emptyList())
}
