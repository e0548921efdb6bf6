package com.ixdaro.ecommerce.product.cart2

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.openHome
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdaro.ecommerce.addFromPagesAndOpenBag
import com.ixdaro.ecommerce.openBag
import com.ixdaro.ecommerce.productPage
import androidx.fragment.app.FragmentActivity
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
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
    private val rubyPage = "matte-lip-crayon-ruby"
    private val nudePage = "matte-lip-crayon-nude"

    /**
     * A guest starts the app from the launcher, adds the products of [slugs] from their pages, then opens the bag (the
     * page's bag icon); with none, a member signed in from home (the app started, see [signInFromHome]) opens it from a
     * kajal's page.
     */
    private fun openBagWith(vararg slugs: String): FragmentActivity {
        if (slugs.isEmpty()) return productPage("kohl-kajal-black").also { openBag(it) }
        startBackend()
        launchApp()
        return addFromPagesAndOpenBag(*slugs)
    }

    /** Starts the app and signs Asha (or the member of [number]) in from home's Account tab, whose tap opens a guest the sign-in. */
    private fun signInFromHome(number: String = "9000000001", otp: String = "4321") {
        startBackend()
        val navigation = openHome().findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val account = (0 until navigation.menu.size()).map { navigation.menu.getItem(it) }.first { it.title == "Account" }.itemId
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        tap(waitFor { navigation.findViewById<View>(account)?.takeIf { it.isShown } }!!)
        signIn(shadowOf(app).nextStartedActivity, number, otp)
    }

    private fun FragmentActivity.bag(): CartFragment? = find<CartFragment>()?.takeIf { it.view != null }

    /** The bag's total (its default price layout's). */
    private fun CartFragment.total(): String = requireView().findViewById<TextView>(R.id.tvTotalPrice).text.toString()

    /** The bag's rows. */
    private fun CartFragment.rows(): List<View> =
        requireView().findViewById<RecyclerView>(R.id.rvCart).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** The view [id] of the bag's line named [name]. */
    private fun CartFragment.line(name: String, id: Int): View? =
        // the user scrolls the bag to the line (below the upsell header it may lie past the list's shown height)
        cartAdapter.currentList.indexOfFirst { (it?.actualItem as? CartItemNew)?.product?.name == name }.takeIf { it >= 0 }
            ?.let { position ->
                requireView().findViewById<RecyclerView>(R.id.rvCart).apply {
                    scrollToPosition(position)
                    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                    layout(left, top, right, bottom)
                }
            }.let { rows() }.firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }?.findViewById(id)

    /** The promo code row, as the list's adapter makes it (below the lines, it may lie past the list's shown height). */
    private fun CartFragment.promoRow(): TextView? =
        requireView().findViewById<RecyclerView>(R.id.rvCart).boundRows().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tvPromoCode) }

    /**
     * The open bag asks once for the details of its lines (their products by SKU) and, with them, asks no more (it
     * asked again on every showing of the bag while a line had none).
     */
    @Test
    fun theOpenBagFetchesItsLinesDetailsOnceAndThenNoMore() {
        val activity = openBagWith(rubyPage, nudePage)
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

    /**
     * A member fresh from sign-in (nothing added since) opens the bag and finds the bag saved on the stand-in, lines
     * only, and applies a coupon to it.
     */
    @Test
    fun aMemberFreshFromSignInFindsTheirSavedBag() {
        signInFromHome()
        val activity = openBagWith()
        idleUntil({ "two Ruby crayons and a Nude one, got ${activity.bag()?.total()}" }) {
            activity.bag()?.let { it.total() == "₹1,497" && it.line(nude, R.id.tvName) != null } == true
        }
        assertEquals("x 2", (activity.bag()!!.line(ruby, R.id.tvQuantity) as TextView).text.toString())
        // The member's good points row is no blank product line.
        assertTrue(activity.bag()!!.rows().flatMap { shownTexts(it) }.none { it == "x 0" || it == "₹0" })

        // The bag's coupons apply to the member's bag (10% off 1,497).
        val cart = activity.bag()!!
        (cart.promoRow()!!.parent as View).performClick()
        val promo = { activity.find<PromoCodeFragment>()?.view }
        idleUntil({ "the promo code screen opens" }) { promo() != null }
        promo()!!.findViewById<EditText>(R.id.promoCodeEdit).setText("WELCOME10")
        promo()!!.findViewById<View>(R.id.btnApply).performClick()
        idleUntil({ "the coupon's total, got ${cart.total()}" }) { promo() == null && cart.total() == "₹1,347" }
    }

    /**
     * A guest's adds make a cart on the stand-in, which the bag shows with its total (the catalogue's paise as
     * rupees); + and − on a line and taking a line out change that cart, and the bag's lines and total follow.
     */
    @Test
    fun theBagsLinesAndTotalFollowAQuantityChangeAndARemoval() {
        val activity = openBagWith(rubyPage, nudePage)
        idleUntil({ "the bag opens" }) { activity.bag() != null }
        val cart = activity.bag()!!
        idleUntil({ "Ruby 449 and Nude 599, got ${cart.total()}" }) { cart.total() == "₹1,048" && cart.line(nude, R.id.tvRemove) != null }

        cart.line(ruby, R.id.tvIncrease)!!.performClick()
        val quantity = { (cart.line(ruby, R.id.tvQuantity) as? TextView)?.text?.toString() }
        idleUntil({ "two Ruby crayons, got ${quantity()} at ${cart.total()}" }) { quantity() == "x 2" && cart.total() == "₹1,497" }
        cart.line(ruby, R.id.tvDecrease)!!.performClick()
        idleUntil({ "one Ruby crayon again, got ${quantity()} at ${cart.total()}" }) { quantity() == "x 1" && cart.total() == "₹1,048" }

        cart.line(nude, R.id.tvRemove)!!.performClick()
        idleUntil({ "the Nude crayon leaves the bag, total ${cart.total()}" }) { cart.line(nude, R.id.tvName) == null && cart.total() == "₹449" }
    }

    /**
     * A member takes a line out of the bag through its confirmation sheet; the line that moves up into its place is
     * confirmed too when taken out (it went at once, its place still counted as one being taken out).
     */
    @Test
    fun aMemberConfirmsEachLineTakenOutOfTheBag() {
        signInFromHome()
        val activity = openBagWith()
        idleUntil({ "Asha's Ruby and Nude crayons, got ${activity.bag()?.total()}" }) {
            activity.bag()?.let { it.line(ruby, R.id.tvRemove) != null && it.line(nude, R.id.tvRemove) != null } == true
        }
        val cart = activity.bag()!!
        val (first, second) = listOf(ruby, nude).sortedBy { name -> cart.cartAdapter.currentList.indexOfFirst { (it?.actualItem as? CartItemNew)?.product?.name == name } }
        val sheet = { activity.find<RemoveProductBottomsheetFragment>()?.view }
        cart.line(first, R.id.tvRemove)!!.performClick()
        tap(waitFor { sheet() }!!.findViewById(R.id.btnRemove))
        idleUntil({ "$first leaves the bag" }) { sheet() == null && cart.line(first, R.id.tvName) == null && cart.line(second, R.id.tvRemove) != null }

        cart.line(second, R.id.tvRemove)!!.performClick()
        assertTrue("$second was taken out unasked", waitFor(5) { sheet() } != null)
        assertTrue(cart.line(second, R.id.tvName) != null)
    }

    /**
     * The bag's promo code row opens the promo code screen, which recommends the coupons the bag reaches; a code the stand-in refuses shows its reason, one it
     * accepts (10% off bags of 499 and more) comes back to the bag with the code and the lower total, the
     * list price struck beside it.
     */
    @Test
    fun aPromoCodeFromTheBagsRowChangesTheTotalAndARefusedOneShowsWhy() {
        val activity = openBagWith(rubyPage, nudePage)
        idleUntil({ "the bag opens" }) { activity.bag()?.promoRow() != null }
        val cart = activity.bag()!!
        idleUntil({ "the bag's total, got ${cart.total()}" }) { cart.total() == "₹1,048" }

        (cart.promoRow()!!.parent as View).performClick()
        val promo = { activity.find<PromoCodeFragment>()?.view }
        idleUntil({ "the promo code screen opens" }) { promo() != null }
        val recommended = { promo()!!.findViewById<RecyclerView>(R.id.recyclerViewRecommended).let { list -> (0 until list.childCount).flatMap { list.getChildAt(it).texts() } } }
        idleUntil({ "the coupons the bag reaches are recommended, got ${recommended()}" }) { recommended().contains("WELCOME10") }
        // Only the coupons the bag reaches offer their apply: not the sections' headers, nor BIGBAG20, which says how much more it needs.
        val rows = promo()!!.findViewById<RecyclerView>(R.id.recyclerViewRecommended).boundRows()
        val offered = rows.filter { it.findViewById<View>(R.id.tvApplyCoupon).visibility == View.VISIBLE }.map { it.findViewById<TextView>(R.id.tvCouponCode).text.toString() }
        assertEquals(listOf("WELCOME10", "GOOD100", "HDFCNB50"), offered)
        assertEquals("Add ₹1951 more to use this coupon", rows.single { it.texts().contains("BIGBAG20") }.findViewById<TextView>(R.id.tvCouponDescription).text.toString())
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

    /** The texts the bag's buy-more-save-more strip draws (a Compose strip). */
    private fun CartFragment.strip(): List<String> = views(requireView().findViewById(R.id.cvDiscountWidget))
        .filterIsInstance<RootForTest>().flatMap { root ->
            root.semanticsOwner.getAllSemanticsNodes(true).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        }

    /**
     * Asha (500 good points) adds a kajal and redeems points in her bag: the promo code screen recommends the Rs 100 coupon bought with
     * 200 points; its sheet redeems them, and the bag comes back Rs 100 lower.
     */
    @Test
    fun aMemberRedeemsGoodPointsForACouponInTheBag() {
        signInFromHome()
        val activity = addFromPagesAndOpenBag("kohl-kajal-black")
        idleUntil({ "Asha's bag, got ${activity.bag()?.total()}" }) { activity.bag()?.total() == "₹1,746" && activity.bag()?.promoRow() != null }
        (activity.bag()!!.promoRow()!!.parent as View).performClick()
        val promo = { activity.find<PromoCodeFragment>()?.view }
        val reward = { promo()?.findViewById<RecyclerView>(R.id.recyclerViewRecommended)?.boundRows()?.firstOrNull { it.texts().contains("GOOD100") } }
        tap(waitFor { reward() }!!.findViewById(R.id.tvApplyCoupon))
        val sheet = waitFor { activity.find<RedeemGoodPointsBottomSheet>()?.view }!!
        assertTrue(shownTexts(sheet).toString(), shownTexts(sheet).any { it.contains("200") })
        tap(sheet.findViewById(R.id.btnRedeem))
        idleUntil({ "the coupon's total, got ${activity.bag()?.total()} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()} ${promo()?.let { shownTexts(it) }} ${activity.find<RedeemGoodPointsBottomSheet>()?.view?.let { shownTexts(it) }}" }) { promo() == null && activity.bag()?.total() == "₹1,646" }
    }

    /** Priya, with no good points, is refused the points coupon: the sheet says the shop's reason (not the HTTP status). */
    @Test
    fun aRedemptionThePointsDoNotCoverSaysTheShopsReason() {
        signInFromHome("9000000003", "2468")
        val activity = addFromPagesAndOpenBag("kohl-kajal-black")
        idleUntil({ "Priya's bag" }) { activity.bag()?.promoRow() != null }
        (activity.bag()!!.promoRow()!!.parent as View).performClick()
        val promo = { activity.find<PromoCodeFragment>()?.view }
        tap(waitFor { promo()?.findViewById<RecyclerView>(R.id.recyclerViewRecommended)?.boundRows()?.firstOrNull { it.texts().contains("GOOD100") } }!!.findViewById(R.id.tvApplyCoupon))
        tap(waitFor { activity.find<RedeemGoodPointsBottomSheet>()?.view }!!.findViewById(R.id.btnRedeem))
        idleUntil({ "said: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}" }) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Not enough good points" }
    }

    /**
     * Priya (no good points; her saved bag a Ruby crayon and the sold-out kajal duo) adds a kajal: the bag's total is
     * what she pays, the sold-out line left out (449 + 249); the good points coupon typed in does not apply before she
     * has redeemed her points for it (the promo screen offers its redeem sheet instead, there when she is back from another app
     * that she went to before the answer came), and the total stays.
     */
    @Test
    fun aPointsCouponIsRefusedToAMemberWhoHasNotRedeemedItAndASoldOutLineIsNotInTheTotal() {
        signInFromHome("9000000003", "2468")
        val activity = addFromPagesAndOpenBag("kohl-kajal-black")
        idleUntil({ "Priya's bag, got ${activity.bag()?.total()}" }) { activity.bag()?.total() == "₹698" && activity.bag()?.promoRow() != null }
        (activity.bag()!!.promoRow()!!.parent as View).performClick()
        val promo = waitFor { activity.find<PromoCodeFragment>()?.view?.takeIf { it.texts().contains("GOOD100") } }!!
        promo.findViewById<EditText>(R.id.promoCodeEdit).setText("GOOD100")
        tap(promo.findViewById(R.id.btnApply))
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnSaveInstanceState(activity, Bundle()) }
        idleUntil({ "the redeem sheet, while away" }) { activity.find<RedeemGoodPointsBottomSheet>() != null }
        InstrumentationRegistry.getInstrumentation().run { callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity) }
        idleUntil({ "the redeem sheet, at ${activity.bag()?.total()}" }) { activity.find<RedeemGoodPointsBottomSheet>()?.dialog?.isShowing == true }
        assertEquals("₹698", activity.bag()!!.total())
    }

    /**
     * After a fresh start, the bag's buy-more-save-more strip (the published offer) and its upsell header stand at the
     * same step, the bag discount's first tier (5% off at 2,500), for a bag of 2,098.
     */
    @Test
    fun theBagsBuyMoreSaveMoreStripAndHeaderOfferTheSameTier() {
        startBackend()
        launchApp()
        val activity = addFromPagesAndOpenBag("skin-tint-foundation-02", "matte-foundation-04")
        val header = { activity.bag()?.rows().orEmpty().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tvUpsellHeader) }?.text?.toString() }
        idleUntil({ "the strip shows ${activity.bag()?.strip()}, the header ${header()}" }) {
            activity.bag()?.strip()?.contains("5% off at 2500") == true && header() == "Add ₹402 more to get 5% off your bag"
        }
        assertTrue(activity.bag()!!.strip().toString(), activity.bag()!!.strip().none { it.contains("is yours") })
    }

    /**
     * A tap on a bag line of a product with other shades lists the shades of its family; the shade picked takes the
     * line's place in the stand-in's cart, and the bag shows it at its price.
     */
    @Test
    fun aLinesTapChangesItsShade() {
        val activity = openBagWith(rubyPage)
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

    /**
     * Vitamin C Serum's page: its add to bag, then its free gift row's kajal added: the bag shows the kajal free and
     * its total is the serum's alone.
     */
    @Test
    fun aProductsFreeGiftIsInTheBagAtNoCost() {
        startBackend()
        launchApp()
        val page = productPage("vitamin-c-serum")
        val view = { page.find<ProductDetailsFragment>()?.view }
        tap(waitFor { view()?.all(R.id.btnAddToBag)?.firstOrNull { it.isShown && it.hasOnClickListeners() } }!!)
        waitFor { app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.products?.takeIf { it.isNotEmpty() } }!!
        tap(waitFor { view()?.all(R.id.freeGiftContainer)?.firstOrNull { it.isShown && it.hasOnClickListeners() } }!!)
        val gifts = waitFor { page.find<FreeGiftBottomSheet>()?.view?.findViewById<RecyclerView>(R.id.rvFreeProducts)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }!!
        tap(gifts.boundRows().single().findViewById(R.id.btnAdd))
        waitFor { app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.freeProducts?.takeIf { it.isNotEmpty() } }
        val activity = productPage("vitamin-c-serum").also { openBag(it) }
        idleUntil({ "the serum and its free kajal, got ${activity.bag()?.rows()?.flatMap { it.texts() }} ${activity.bag()?.total()}" }) {
            activity.bag()?.let { it.total() == "₹639" && (it.line("Kohl Kajal Black", R.id.tvPrice) as? TextView)?.text?.toString() == "₹0" } == true
        }
    }

    /** An add-products link (a coupon's, opened in the app) opens the bag with the link's products added. */
    @Test
    fun theAddProductsRouteOpensTheBagWithTheProducts() {
        startBackend()
        val home = com.ixdaro.ecommerce.openHome()
        Router.openRouterUrl(home, "/add-products?products=p1,p5")
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(DrawerActivity::class.java, intent).setup().get()
        val bag = { activity.supportFragmentManager.fragments.filterIsInstance<CartFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil({ "Ruby in the bag (cart ${app.sharedPreferencesManager.hash})" }) { bag()?.line(ruby, R.id.tvName) != null }
        // The user scrolls down the bag to its next line.
        idleUntil({ "the kajal in the bag" }) { bag()!!.line("Kohl Kajal Black", R.id.tvName) != null || false.also { bag()!!.requireView().findViewById<RecyclerView>(R.id.rvCart).scrollBy(0, 100) } }
    }

    /**
     * Asha (two Ruby crayons and a Nude one in her saved bag) opens her bag: its upsell widget (the published cart widget
     * page) offers the catalogue's cheapest products she has not in her bag, at their prices; a card's add puts its
     * product in her bag. The page's banner opens its link as home's banners do: the shop's listing of its category.
     */
    @Test
    fun theBagsUpsellWidgetOffersProductsThatItsAddPutsInTheBag() {
        signInFromHome()
        val activity = openBagWith()
        val list = { activity.bag()?.requireView()?.findViewById<RecyclerView>(R.id.rvCart) }
        // The widget's cards shown in the bag, which the user scrolls down to.
        val cards = { activity.bag()?.rows().orEmpty().flatMap { it.all(R.id.btnAddToBag) }.map { it.parent as View } }
        val card = { name: String -> cards().firstOrNull { it.findViewById<TextView>(R.id.tvProductName)?.text?.toString() == name } }
        // (back to the top at the end: the widget's row may come in above the rows already scrolled past)
        idleUntil({ "the upsell's kajal, got ${activity.bag()?.rows()?.flatMap { it.texts() }}" }) {
            card("Kohl Kajal Black") != null || false.also { list()?.run { if (canScrollVertically(1)) scrollBy(0, 100) else scrollToPosition(0) } }
        }
        assertEquals("₹249", card("Kohl Kajal Black")!!.findViewById<TextView>(R.id.tvProductOfferedPrice).text.toString())
        // The next card, the user swiping the widget's row.
        val row = { activity.bag()?.rows().orEmpty().flatMap { it.all(R.id.rvItems) }.firstOrNull() as? RecyclerView }
        idleUntil({ "the upsell's lipstick, got ${cards().map { it.texts() }}" }) {
            card("Matte Lipstick - Red") != null || false.also { row()?.scrollBy(200, 0) }
        }
        assertEquals("₹399", card("Matte Lipstick - Red")!!.findViewById<TextView>(R.id.tvProductOfferedPrice).text.toString())
        tap(card("Matte Lipstick - Red")!!.findViewById(R.id.btnAddToBag))
        idleUntil({ "the lipstick in Asha's bag, got ${activity.bag()?.total()}" }) {
            app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.products?.any { it.name == "Matte Lipstick - Red" } == true &&
                activity.bag()?.total() == "₹1,896"
        }
        // The page's banner, further down.
        val banner = { activity.bag()?.rows().orEmpty().flatMap { it.all(R.id.imgvwBanner) }.firstOrNull { it.isShown && it.height > 0 } }
        idleUntil({ "the bag's banner, got ${activity.bag()?.rows()?.flatMap { it.texts() }}" }) { banner() != null || false.also { list()?.scrollBy(0, 100) } }
        tap(banner()!!.parent as View)
        assertEquals("/product-category/makeup/lipstick", shadowOf(app).nextStartedActivity?.getStringExtra("slug"))
    }

    /** The card of the bag's widgets showing [name], once the user has scrolled the bag (and swiped the upsell's row) to it. */
    private fun FragmentActivity.card(name: String): View {
        val card = { bag()?.rows().orEmpty().flatMap { views(it) }.firstOrNull { (it as? TextView)?.text?.toString() == name }
            ?.let { text -> generateSequence(text) { it.parent as? View }.first { it.hasOnClickListeners() } } }
        idleUntil({ "$name's card, got ${bag()?.rows()?.flatMap { it.texts() }}" }) {
            card() != null || false.also {
                bag()?.rows().orEmpty().flatMap { it.all(R.id.rvItems) }.forEach { it.scrollBy(200, 0) }
                bag()?.requireView()?.findViewById<RecyclerView>(R.id.rvCart)?.scrollBy(0, 50)
            }
        }
        return card()!!
    }

    /** The mini product page a card opened in the bag. */
    private fun FragmentActivity.sheet(): MiniPdpWrapperBottomSheetFragment? =
        bag()?.childFragmentManager?.fragments?.filterIsInstance<MiniPdpWrapperBottomSheetFragment>()?.firstOrNull()

    /** The buttons the sheet shows below its product (not those of its product's page). */
    private fun FragmentActivity.sheetButtons(): List<Button> = sheet()?.view?.let { root -> views(root) - views(root.findViewById(R.id.viewPager)).toSet() }
        .orEmpty().filterIsInstance<Button>().filter { it.isShown }

    /**
     * A card of the bag's widgets opens its product in the mini product page, as home's cards do: the upsell's Matte
     * Lipstick - Red, then the carousel's Liquid Lipstick Berry further down; each one product's sheet shows its add
     * alone (no Back, Confirm or unlabelled buttons).
     */
    @Test
    fun aCardOfTheBagsWidgetsOpensItsProduct() {
        signInFromHome()
        val activity = openBagWith()
        for (name in listOf("Matte Lipstick - Red", "Liquid Lipstick Berry")) {
            tap(activity.card(name))
            idleUntil({ "$name's sheet, got ${activity.sheet()?.view?.texts()}" }) { activity.sheet()?.view?.texts()?.contains(name) == true }
            idleUntil({ "$name's add, got ${activity.sheetButtons().map { it.text }}" }) { activity.sheetButtons().any { it.text.toString() == "Add to bag" } }
            assertEquals(listOf("Add to bag"), activity.sheetButtons().map { it.text.toString() })
            activity.sheet()!!.dismissNow()
        }
    }

    /**
     * The add of a card's sheet shows in the open bag: the upsell's Kohl Kajal Black, added from its sheet, joins Asha's
     * lines and her total (₹1,497) becomes ₹1,746, the bag not opened again.
     */
    @Test
    fun anAddFromACardsSheetShowsInTheOpenBag() {
        signInFromHome()
        val activity = openBagWith()
        tap(activity.card("Kohl Kajal Black"))
        tap(waitFor { activity.sheetButtons().firstOrNull { it.text.toString() == "Add to bag" } }!!)
        idleUntil({ "the kajal in the bag, got ${activity.bag()?.rows()?.flatMap { it.texts() }} at ${activity.bag()?.total()}" }) {
            activity.bag()?.let { it.line("Kohl Kajal Black", R.id.tvName) != null && it.total() == "₹1,746" } == true
        }
    }

    /**
     * A guest with a kajal in the bag taps the upsell's Matte Lip Crayon Nude card: its sheet shows the crayon's picture
     * and its shades, Ruby and Nude; the tapped Ruby is the shade the sheet shows and its Add to bag puts in the bag.
     */
    @Test
    fun aCardsSheetShowsItsPictureAndShadesAndAddsTheTappedShade() {
        val activity = openBagWith("kohl-kajal-black")
        val card = { activity.bag()?.rows().orEmpty().flatMap { views(it) }.firstOrNull { (it as? TextView)?.text?.toString() == nude }
            ?.let { text -> generateSequence(text) { it.parent as? View }.first { it.hasOnClickListeners() } } }
        idleUntil({ "$nude's card, got ${activity.bag()?.rows()?.flatMap { it.texts() }}" }) {
            card() != null || false.also {
                activity.bag()?.rows().orEmpty().flatMap { it.all(R.id.rvItems) }.forEach { it.scrollBy(200, 0) }
                activity.bag()?.requireView()?.findViewById<RecyclerView>(R.id.rvCart)?.scrollBy(0, 50)
            }
        }
        tap(card()!!)
        val sheet = { activity.bag()?.childFragmentManager?.fragments?.filterIsInstance<MiniPdpWrapperBottomSheetFragment>()?.firstOrNull()?.view }
        val shade = { label: String -> sheet()?.let { views(it) }?.firstOrNull { it.contentDescription == label && it.isShown } }
        idleUntil({ "the crayon's picture and shades, got ${sheet()?.findViewById<ImageView>(R.id.ivProduct)?.drawable} ${sheet()?.let { views(it) }?.mapNotNull { it.contentDescription }}" }) {
            sheet()?.findViewById<ImageView>(R.id.ivProduct)?.drawable is BitmapDrawable && shade("Ruby") != null && shade("Nude") != null
        }
        tap(shade("Ruby")!!.parent as View)
        idleUntil({ "Ruby on the sheet, got ${sheet()?.let { shownTexts(it) }}" }) { sheet()?.let { shownTexts(it) }?.contains(ruby) == true }
        tap(sheet()!!.findViewById(R.id.btnMiniPDPAddToBag))
        val bag = { app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.products?.map { it.name } }
        idleUntil({ "Ruby in the bag, got ${bag()}" }) { bag()?.contains(ruby) == true }
        assertTrue(bag().toString(), nude !in bag()!!)
    }

    /**
     * Asha's bag (₹1,497) has reached the special-price offer's milestone (₹999): the bag's upsell page shows the offer's
     * card, Creamy Lipstick Coral at its special ₹719 against ₹899, whose unlock puts the lipstick in her bag.
     */
    @Test
    fun theBagsSpecialPriceOfferShowsItsUnlockedProductWhichItsUnlockAdds() {
        signInFromHome()
        val activity = openBagWith()
        val list = { activity.bag()?.requireView()?.findViewById<RecyclerView>(R.id.rvCart) }
        val cards = { activity.bag()?.rows().orEmpty().flatMap { it.all(R.id.composeView) }.flatMap { views(it) }.filterIsInstance<RootForTest>() }
        val card = { cards().map { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull { nodes -> nodes.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Creamy Lipstick Coral" } == true } } }
        idleUntil({ "the offer's card, got ${activity.bag()?.rows()?.flatMap { it.texts() }}" }) { card() != null || false.also { list()?.scrollBy(0, 100) } }
        val shown = card()!!.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(shown.toString(), shown.containsAll(listOf("₹719", "₹899", "Unlock")))
        card()!!.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil({ "the lipstick in Asha's bag, got ${activity.bag()?.total()}" }) {
            app.sharedPreferencesManager.shoppingCartMaster?.getData()?.cart?.products?.any { it.name == "Creamy Lipstick Coral" } == true
        }
    }

    /**
     * Asha's saved bag (₹1,497) is below the cart discount's first tier (5% off from ₹2,500): its header says how much
     * more; a tap shows the upsell's products, and the one added brings the bag closer, which the header says.
     */
    @Test
    fun theBagsUpsellHeaderSaysHowMuchMoreAndOffersProducts() {
        signInFromHome()
        val activity = openBagWith()
        val header = { activity.bag()?.rows().orEmpty().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tvUpsellHeader) } }
        idleUntil({ "the header, got ${activity.bag()?.rows()?.flatMap { it.texts() }}" }) { header()?.text?.toString() == "Add ₹1,003 more to get 5% off your bag" }
        val products = { activity.find<CartUpsellBottomFragment>()?.view?.findViewById<RecyclerView>(R.id.rvUpsellProducts)?.boundRows().orEmpty() }
        // The user taps the header (again while its products are still on their way).
        idleUntil({ "the header's products, got ${products().map { it.texts() }} (${activity.bag()?.cartViewModel?.getUpsellProducts()?.map { it.name }})" }) {
            products().any { it.texts().contains("Kohl Kajal Black") } || false.also { (header()!!.parent as View).performClick() }
        }
        // The sheet's list as its dialog would lay it out (the dialog's window is not laid out here).
        val list = activity.find<CartUpsellBottomFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rvUpsellProducts)
            .apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); layout(0, 0, 1080, measuredHeight) }
        tap((0 until list.childCount).map { list.getChildAt(it) }.first { it.texts().contains("Kohl Kajal Black") }.findViewById(R.id.btnAddToBag))
        idleUntil({ "the header after the kajal, got ${header()?.text} at ${activity.bag()?.total()}" }) {
            header()?.text?.toString() == "Add ₹754 more to get 5% off your bag" && activity.bag()?.total() == "₹1,746"
        }
    }

    /**
     * A bag of ₹2,606 (a Ruby crayon and three Coral lipsticks) reaches the first tier: its total is 5% lower, and its
     * header offers the next tier (10% off from ₹4,000) and the strip, measuring the bag before its discount too, its
     * way on to it ("Buy more, save more"), not the tier the bag has.
     */
    @Test
    fun aBagThatReachesATierGetsItsDiscountAndIsOfferedTheNext() {
        startBackend()
        launchApp()
        val activity = addFromPagesAndOpenBag(rubyPage, "creamy-lipstick-coral", "creamy-lipstick-coral", "creamy-lipstick-coral")
        idleUntil({ "the tier reached, got ${activity.bag()?.rows()?.flatMap { it.texts() }} at ${activity.bag()?.total()}, the strip ${activity.bag()?.strip()}" }) {
            activity.bag()?.rows().orEmpty().any { it.texts().contains("Add ₹1,394 more to get 10% off your bag") } && activity.bag()?.total() == "₹2,476" &&
                activity.bag()?.strip()?.contains("Buy more, save more on your bag") == true
        }
        assertTrue(activity.bag()!!.strip().toString(), "Shop for 2500 to get 5% off" !in activity.bag()!!.strip())
    }

    private fun View.texts(): List<String> =
        listOfNotNull((this as? TextView)?.text?.toString()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } } ?: emptyList())
}
