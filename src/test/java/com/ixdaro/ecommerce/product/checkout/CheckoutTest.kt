package com.ixdaro.ecommerce.product.checkout

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.CheckoutRoutes
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment
import com.ixdaro.ecommerce.common.address.SaveAddressFragment
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.addFromPagesAndOpenBag
import com.ixdaro.ecommerce.openBag
import com.ixdaro.ecommerce.productPage
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGlammClubFragment
import com.ixdaro.ecommerce.product.booking.OrderSummaryUiType
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import com.ixdaro.ecommerce.common.utility.PaymentFailedFragment
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.cart2.PromoCodeFragment
import com.ixdaro.ecommerce.startBackend
import com.lorsalix.sdk.Checkout
import com.lorsalix.sdk.LorsaLixActivity
import com.lorsalix.sdk.UpiFragment
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.waitFor
import com.ixdaro.ecommerce.withText
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment
import com.ixdaro.ecommerce.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    /**
     * The app started (its config fetched), member 9000000001 signs in by OTP (as the my-orders route asks first, which
     * then opens the orders), in India (the country the app's start saves).
     */
    private fun signIn() {
        startBackend()
        launchApp()
        myOrders = shadowOf(signIn(Router.resolveIntent(app, "my-orders", "", null))).nextStartedActivity
    }

    /** The member's orders, which the sign-in opened. */
    private var myOrders: Intent? = null

    /**
     * The signed-in member adds a kajal from its page to their bag on the stand-in (two Ruby crayons and a Nude one),
     * opens the bag from the page (its total [total]) and taps its place-order button: the checkout it opens.
     */
    private fun checkoutFromTheBag(kajals: Int = 1, total: String = "1746"): CheckoutActivity {
        signIn()
        val bag = addFromPagesAndOpenBag(*Array(kajals) { "kohl-kajal-black" })
        val cart = { bag.find<CartFragment>()?.view }
        val shown = { cart()?.findViewById<TextView>(R.id.tvTotalPrice)?.text?.filter { it.isDigit() }?.toString() }
        idleUntil({ "the bag's total, got ${shown()}" }) { shown() == total }
        cart()!!.findViewById<View>(R.id.btnPlaceOrder).performClick()
        idleUntil({ "the checkout opens" }) { shadowOf(bag).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(bag).nextStartedActivity).setup().get()
    }

    private fun CheckoutActivity.current(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun CheckoutActivity.text(id: Int): String? = current()?.view?.findViewById<TextView>(id)?.text?.toString()

    /** The row of the checkout's payment list (under the address) that holds the view [id]. */
    private fun CheckoutActivity.paymentRow(id: Int): View? {
        val list = current()?.view?.findViewById<RecyclerView>(R.id.rvPaymentMethods) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(id) != null }
    }

    /** The signed-in member's bag, opened anew from a product's page (its cart fetched from the stand-in). */
    private fun bag(): View? = openBag(productPage("kohl-kajal-black")).view

    /**
     * The bag's checkout opens on the member's saved (default) delivery address; its change lists the saved addresses,
     * where a new one is added through the address form, and the checkout goes on to the new one (whose pincode cash on
     * delivery does not serve).
     */
    @Test
    fun theCheckoutShipsToTheSavedAddressAndANewOneAddedFromTheList() {
        val checkout = checkoutFromTheBag()
        idleUntil({ "the checkout's address, at ${checkout.current()}" }) { checkout.current() is VerticalCheckoutFragment && checkout.text(R.id.addressPersonName) == "Asha Rao" }
        assertEquals("9000000001", checkout.text(R.id.addressPhone))

        addRoseVillaFromTheList(checkout)
        // Its pincode is one cash on delivery does not serve: the cash row says it is not applicable.
        idleUntil({ "the cash row's not applicable" }) {
            checkout.paymentRow(R.id.tvRestrictedOrder)?.findViewById<View>(R.id.tvRestrictedOrder)?.visibility == View.VISIBLE
        }
    }

    /** A new address the member adds from the checkout as an office address is saved with that nickname. */
    @Test
    fun aNewOfficeAddressIsSavedWithItsNickname() {
        val checkout = checkoutFromTheBag()
        idleUntil({ "the checkout's address, at ${checkout.current()}" }) { checkout.current() is VerticalCheckoutFragment && checkout.text(R.id.addressPersonName) == "Asha Rao" }
        addRoseVillaFromTheList(checkout, office = true)
        val filter = java.net.URLEncoder.encode("""{"where":{"identifier":"m1001"}}""", "UTF-8")
        val saved = URL(app.getBaseUrl() + "members-ms/membersAddresses?filter=$filter").readText()
        val villa = com.google.gson.JsonParser.parseString(saved).asJsonObject.getAsJsonObject("data").getAsJsonArray("addresses")
            .map { it.asJsonObject }.first { it.get("flatNumber")?.asString == "4, Rose Villa" }
        assertEquals(saved, "Office", villa.get("addressNickName")?.asString)
    }

    /** The checkout's change address, its list's new address: Asha's 4, Rose Villa (700001, Kolkata), as an [office] address or not, saved and shipped to. */
    private fun addRoseVillaFromTheList(checkout: CheckoutActivity, office: Boolean = false) {
        tap(checkout.current()!!.requireView().findViewById(R.id.btnChangeAddress))
        idleUntil({ "the saved addresses" }) { (checkout.current() as? ProductVenueBottomFragment)?.view?.findViewById<RecyclerView>(R.id.rvAddress)?.adapter?.itemCount == 2 }
        tap(checkout.current()!!.requireView().findViewById(R.id.tvNewAddress))
        idleUntil({ "the address form" }) { (checkout.current() as? SaveAddressFragment)?.view != null }
        val form = checkout.current()!!.requireView()
        form.findViewById<EditText>(R.id.nameEditText).setText("Asha Rao")
        form.findViewById<EditText>(R.id.pincodeEditText).setText("700001")
        form.findViewById<EditText>(R.id.flatEditText).setText("4, Rose Villa")
        form.findViewById<TextView>(R.id.cityDropdown).text = "Kolkata"
        if (office) tap(form.findViewById(R.id.officeTypeTextView))
        tap(form.findViewById(R.id.saveButton))
        idleUntil({ "the checkout on the new address, at ${checkout.current()} ${checkout.text(R.id.addressDetails)}" }) {
            checkout.current() is VerticalCheckoutFragment && checkout.text(R.id.addressDetails)?.contains("Rose Villa") == true
        }
    }

    /**
     * Priya (no saved address, no orders yet; the experiment's order summary [variant], as the console switched it)
     * adds a kajal from its page and finds her saved bag with its sold-out kajal duo kept (out of stock, not in the
     * total); place order lists it in the sheet before checkout, whose remove all takes it out; placing the order then
     * opens the checkout on the address form, where she adds her address, and she pays in cash: the checkout.
     */
    private fun priyasFirstOrder(variant: Int? = null): CheckoutActivity {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "my-orders", "", null), "9000000003", "2468")
        val bag = addFromPagesAndOpenBag("kohl-kajal-black")
        val cart = { bag.find<CartFragment>()?.view }
        val total = { cart()?.findViewById<TextView>(R.id.tvTotalPrice)?.text?.toString() }
        // the bag's rows, as far down as the user scrolls
        val lines = { cart()?.findViewById<RecyclerView>(R.id.rvCart)?.takeIf { it.adapter != null }?.boundRows()?.map { texts(it) }.orEmpty() }
        idleUntil({ "the kajal duo kept out of stock, got ${lines()} at ${total()}" }) { lines().any { it.contains("Kajal Duo Brown") && it.contains("Out of stock") } && total() == "₹698" }
        tap(cart()!!.findViewById(R.id.btnPlaceOrder))
        val sheet = { bag.supportFragmentManager.findFragmentByTag("OutOfStockFragment")?.view }
        idleUntil({ "the out-of-stock sheet" }) { sheet() != null }
        assertEquals(listOf("Kajal Duo Brown"), sheet()!!.findViewById<RecyclerView>(R.id.recyclerViewProductTray).boundRows().map { texts(it, R.id.textViewProductName).single() })
        tap(sheet()!!.findViewById(R.id.buttonRemoveAll))
        idleUntil({ "the kajal duo leaves the bag, got ${lines()} at ${total()}" }) { lines().isNotEmpty() && lines().none { it.contains("Kajal Duo Brown") } && total() == "₹698" }
        tap(cart()!!.findViewById(R.id.btnPlaceOrder))
        idleUntil({ "the checkout opens" }) { shadowOf(bag).peekNextStartedActivity()?.component?.className == CheckoutActivity::class.java.name }
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(bag).nextStartedActivity).setup().get()
        idleUntil({ "the address form, at ${checkout.current()}" }) { (checkout.current() as? SaveAddressFragment)?.view?.findViewById<View>(R.id.saveButton) != null }
        val form = checkout.current()!!.requireView()
        form.findViewById<EditText>(R.id.nameEditText).setText("Priya Nair")
        form.findViewById<EditText>(R.id.pincodeEditText).setText("400001")
        form.findViewById<EditText>(R.id.flatEditText).setText("7, Sea View")
        form.findViewById<TextView>(R.id.cityDropdown).text = "Mumbai"
        tap(form.findViewById(R.id.saveButton))
        idleUntil({ "the cash row, at ${checkout.current()}" }) { checkout.paymentRow(R.id.btnConfirmPlaceOrder) != null }
        variant?.let { RemoteConfig.getInstance().activateUntilNextFetch(mapOf("orderSummaryVariantBountyMyReward" to it)) }
        tap(checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!)
        tap(checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!.findViewById(R.id.btnConfirmPlaceOrder))
        return checkout
    }

    /**
     * A first order (the published feature shows the gamified confirmation then) is confirmed on the Glamm Club page the config names, its head
     * thanking for the order by its number, its Glamm Club banner showing its picture (the stand-in's), whose tap opens its link as home's
     * banners do: the shop's listing of its category.
     */
    @Test
    fun aSoldOutLineIsLeftOutAndAFirstOrderIsConfirmedOnTheGlammClubPage() {
        val checkout = priyasFirstOrder()
        val page = { (checkout.current() as? OrderConfirmationGlammClubFragment)?.view?.let { shownTexts(it) } }
        idleUntil({ "the Glamm Club page, at ${checkout.current()}: ${page()}" }) {
            page()?.contains("Thank you for your order #ORD1004") == true
        }
        val banner = { (checkout.current() as? OrderConfirmationGlammClubFragment)?.view?.findViewById<ImageView>(R.id.imgvwBanner) }
        idleUntil({ "the banner's picture: ${banner()?.drawable} ${banner()?.height}" }) { banner()?.let { it.isShown && it.drawable is BitmapDrawable && it.height > 0 } == true }
        tap(banner()!!.parent as View)
        val next = shadowOf(app).nextStartedActivity
        assertEquals("/product-category/makeup/lipstick", next?.getStringExtra("slug"))
        val listing = Robolectric.buildActivity(DrawerActivity::class.java, next).setup().get()
        assertTrue(listing.getCurrentFragment().toString(), listing.getCurrentFragment() is ProductCategoryTabsFragment)
    }

    /**
     * On the game variant, a first order's confirmation thanks for it by its number and lists the contests whose
     * rewards inviting friends earns; its share sends the member's link.
     */
    @Test
    fun aFirstOrderOnTheGameVariantShowsItsContestsAndSharesTheMembersLink() {
        val checkout = priyasFirstOrder(variant = OrderSummaryUiType.BOUNTY.variant)
        val game = { (checkout.current() as? OrderConfirmationGameFragment)?.view }
        idleUntil({ "the game's confirmation, at ${checkout.current()}" }) { game()?.findViewById<RecyclerView>(R.id.rvContests)?.adapter?.itemCount == 2 }
        assertEquals(listOf("Thank you for your order!", "#ORD1004"), listOf(R.id.tvTitle, R.id.tvOrderId).map { checkout.text(it) })
        assertEquals(View.GONE, game()!!.findViewById<View>(R.id.tvPaymentPending).visibility)
        val contests = game()!!.findViewById<RecyclerView>(R.id.rvContests).boundRows().map { texts(it, R.id.tvTitle).single() }
        assertEquals(listOf("Lip crayon on us", "20% off your next order"), contests)
        tap(game()!!.findViewById(R.id.btnShare))
        val shared = generateSequence { shadowOf(checkout).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            ?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue("$shared", shared.orEmpty().contains("/refer/PRIYA100"))
    }

    /**
     * Net banking pays through the gateway (Juspay): the first bank's pay button places the order, whose message opens
     * the gateway's payment page in the checkout's web view; the page is done when it sends the web view back to the
     * shop's return page.
     */
    private fun CheckoutActivity.payByNetBankingOnTheGatewaysPage() {
        idleUntil({ "the net banking row" }) { paymentRow(R.id.btnPayNb) != null }
        val label = paymentRow(R.id.btnPayNb)!!.findViewById<TextView>(R.id.btnPayNb).text.toString()
        assertTrue(label, label.matches(Regex("Pay ₹[\\d,]+")))
        tap(paymentRow(R.id.btnPayNb)!!.findViewById(R.id.btnPayNb))
        val page = gatewaysPage()
        val returnPage = Regex("url=([^\"]+)").find(URL(shadowOf(page).lastLoadedUrl).readText())!!.groupValues[1]
        shadowOf(page).webViewClient.onPageFinished(page, returnPage)
    }

    /** The gateway's payment page the checkout's web view opened, once it has. */
    private fun CheckoutActivity.gatewaysPage(): WebView {
        var page: WebView? = null
        idleUntil({ "the gateway's page, at ${current()}" }) {
            page = (current() as? IxdaRoWebViewFragment)?.view?.findViewById(R.id.webView)
            page?.let { shadowOf(it).lastLoadedUrl } != null
        }
        return page!!
    }

    /**
     * A card typed in (number, name, expiry, security code) pays through the gateway: the gateway tokenizes it, and the
     * order placed with the token opens the gateway's payment page. An expired card the gateway refuses, with its reason.
     */
    @Test
    fun aCardTypedInIsTokenizedByTheGatewayAndPaidOnItsPage() {
        val checkout = checkoutFromTheBag()
        idleUntil({ "the card row" }) { checkout.paymentRow(R.id.btnCardPay) != null }
        val card = checkout.paymentRow(R.id.btnCardPay)!!
        assertEquals("Pay now", card.findViewById<TextView>(R.id.btnCardPay).text.toString())
        card.findViewById<EditText>(R.id.etCardNumberCitrus).setText("4111 1111 1111 1111")
        card.findViewById<EditText>(R.id.edtCardName).setText("Asha Rao")
        card.findViewById<EditText>(R.id.edtCardExpiry).setText("12/20")
        card.findViewById<EditText>(R.id.edtCardCVV).setText("123")
        tap(card.findViewById(R.id.btnCardPay))
        idleUntil({ "the gateway's refusal, toast ${ShadowToast.getTextOfLatestToast()}" }) { ShadowToast.getTextOfLatestToast() == "Card expired" }

        card.findViewById<EditText>(R.id.edtCardExpiry).setText("12/30")
        tap(card.findViewById(R.id.btnCardPay))
        assertTrue(shadowOf(checkout.gatewaysPage()).lastLoadedUrl.contains("/juspay/pay/"))
    }

    /**
     * Asha's WhatsApp channel is off: the payment rows offer WhatsApp order updates, checked; paying with it checked
     * turns her WhatsApp channel on (the member read again says so).
     */
    @Test
    fun payingWithWhatsAppUpdatesCheckedTurnsTheMembersWhatsAppOn() {
        val checkout = checkoutFromTheBag()
        idleUntil({ "the net banking row" }) { checkout.paymentRow(R.id.btnPayNb) != null }
        val row = checkout.paymentRow(R.id.btnPayNb)!!
        assertTrue(row.findViewById<CheckBox>(R.id.btnMarketingUpdatesWhatsapp).let { it.isShown && it.isChecked })
        tap(row.findViewById(R.id.btnPayNb))
        idleUntil({ "WhatsApp still off" }) { app.sharedPreferencesManager.getUser()?.communicationPreferenceResponse?.whatsapp == true }
    }

    /**
     * A net banking payment the gateway leaves pending: the checkout checks the order's payment, says it is pending and
     * offers to pay again; retrying goes back to the payment methods, and the bag keeps its products.
     */
    @Test
    fun aNetBankingPaymentTheGatewayLeavesPendingOffersToPayAgain() {
        val checkout = checkoutFromTheBag()
        checkout.payByNetBankingOnTheGatewaysPage()
        val failed = { checkout.supportFragmentManager.findFragmentByTag(PaymentFailedFragment::class.java.name)?.view }
        idleUntil({ "the payment failed sheet, at ${checkout.current()}" }) { failed() != null }
        assertTrue(checkout.current() is PendingOrderFragment)
        assertEquals("Payment pending", checkout.text(R.id.title))

        failed()!!.findViewById<View>(R.id.btnRetry).performClick()
        idleUntil({ "the payment methods, at ${checkout.current()}" }) { checkout.current() is VerticalCheckoutFragment && checkout.paymentRow(R.id.btnPayNb) != null }
        val bag = bag()
        val total = { bag?.findViewById<TextView>(R.id.tvTotalPrice)?.text?.filter { it.isDigit() }?.toString() }
        idleUntil({ "the bag still holds its products, got ${total()}" }) { total() == "1746" }
    }

    /** A net banking payment the bank declines: the checkout tells the user so in words (not the gateway's status). */
    @Test
    fun aNetBankingPaymentTheBankDeclinesSaysSo() {
        val checkout = checkoutFromTheBag()
        CheckoutRoutes.respondWith("AUTHORIZATION_FAILED")
        checkout.payByNetBankingOnTheGatewaysPage()
        idleUntil({ "the refusal, toast ${ShadowToast.getTextOfLatestToast()}" }) { ShadowToast.getTextOfLatestToast() == "Your bank declined the payment" }
    }

    /**
     * A net banking payment the bank charges (the test's answer for the gateway): the checkout finds the order paid and
     * confirms it, and the bag is empty.
     */
    @Test
    fun aNetBankingPaymentTheGatewayChargesIsConfirmedAndEmptiesTheBag() {
        val checkout = checkoutFromTheBag()
        CheckoutRoutes.respondWith("CHARGED")
        checkout.payByNetBankingOnTheGatewaysPage()
        idleUntil({ "the order confirmation, at ${checkout.current()}" }) { checkout.current() is OrderConfirmationFragment && checkout.text(R.id.tvOrderId) != "" }
        assertEquals("ORD1004", checkout.text(R.id.tvOrderId))

        val emptyBag = bag()
        idleUntil({ "the empty bag" }) { emptyBag?.findViewById<View>(R.id.layoutEmptyCart)?.visibility == View.VISIBLE }
    }

    /**
     * Cash on delivery of a bag from the amount the shop offers to have paid now by UPI (the published COD-to-prepaid
     * experiment and the config's Lorsalix checkout): the order's message opens Lorsalix's checkout, whose UPI app pays;
     * once the UPI network has the payment the order is confirmed and the bag is empty.
     */
    @Test
    fun aCashOrderTheShopHasPaidByUpiThroughLorsalixIsConfirmed() {
        val checkout = checkoutFromTheBag(kajals = 2, total = "1995")
        Checkout.getInstance().productionBaseUrl = app.getBaseUrl() + "lorsalix/"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.phonepe.app"; name = "com.phonepe.app.Pay" }
        })
        idleUntil({ "the cash row" }) { checkout.paymentRow(R.id.btnConfirmPlaceOrder) != null }
        tap(checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!)
        tap(checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!.findViewById(R.id.btnConfirmPlaceOrder))
        idleUntil({ "Lorsalix's checkout" }) { shadowOf(checkout).peekNextStartedActivity()?.component?.className == LorsaLixActivity::class.java.name }
        val upi = Robolectric.buildActivity(LorsaLixActivity::class.java, shadowOf(checkout).nextStartedActivity).setup().get()
        val apps = { upi.supportFragmentManager.findFragmentByTag(UpiFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.upi_app_list) }
        idleUntil({ "the UPI apps" }) { apps()?.adapter?.itemCount == 1 }
        apps()!!.measure(0, 0)
        apps()!!.layout(0, 0, 1080, 1920)
        apps()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val payment = shadowOf(upi).nextStartedActivityForResult.intent
        // The UPI network has the payment, and the UPI app says so.
        URL(app.getBaseUrl() + "lorsalix/order/pay").openConnection().let { it as HttpURLConnection }.run {
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.write("""{"requestId":"${payment.data!!.getQueryParameter("tr")}"}""".toByteArray())
            responseCode
        }
        shadowOf(upi).receiveResult(payment, Activity.RESULT_OK, Intent().putExtra("response", "txnId=9&Status=SUCCESS&ApprovalRefNo=77"))
        idleUntil({ "the order confirmation, at ${checkout.current()}" }) { checkout.current() is OrderConfirmationFragment && checkout.text(R.id.tvOrderId) != "" }
        assertEquals("ORD1004", checkout.text(R.id.tvOrderId))
        idleUntil({ "Lorsalix's checkout closes" }) { upi.isFinishing }
        val emptyBag = bag()
        idleUntil({ "the empty bag" }) { emptyBag?.findViewById<View>(R.id.layoutEmptyCart)?.visibility == View.VISIBLE }
    }

    /**
     * Cash on delivery (the address's pincode is served, the bag under the limit): the cash row's confirm places the
     * order, the order service's message confirms it and the confirmation shows its number; the bag is empty after
     * it, and my orders lists the order with its amounts.
     */
    @Test
    fun aCashOnDeliveryOrderIsConfirmedEmptiesTheBagAndIsListedInMyOrders() {
        val checkout = checkoutFromTheBag()
        idleUntil({ "the cash row" }) { checkout.paymentRow(R.id.btnConfirmPlaceOrder) != null }
        // Cash on delivery serves this bag: its row does not say it is not available.
        assertEquals(View.GONE, checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!.findViewById<View>(R.id.layoutCodWarning).visibility)
        tap(checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!)
        tap(checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!.findViewById(R.id.btnConfirmPlaceOrder))
        idleUntil({ "the order confirmation, at ${checkout.current()}" }) { checkout.current() is OrderConfirmationFragment && checkout.text(R.id.tvOrderId) != "" }
        assertEquals("ORD1004", checkout.text(R.id.tvOrderId))

        val emptyBag = bag()
        idleUntil({ "the empty bag" }) { emptyBag?.findViewById<View>(R.id.layoutEmptyCart)?.visibility == View.VISIBLE }
        // No failed request's message over the confirmation.
        assertTrue(shownTexts(checkout.window.decorView).toString(), shownTexts(checkout.window.decorView).none { it.contains("404") })

        val orders = Robolectric.buildActivity(ContainerActivity::class.java, myOrders).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.rvOrders)
        idleUntil({ "the member's four orders and the new one, got ${list.adapter?.itemCount}" }) { list.adapter?.itemCount == 5 }
        // The new order's summary shows its bag amount (list prices) and amount payable.
        tap(withText(waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }!!, "View details"))
        val amounts = { orders.find<OrderSummaryFragment>()?.view?.let { texts(it, R.id.tvBagAmount) + texts(it, R.id.tvAmountPayable) } }
        idleUntil({ "the new order's amounts, got ${amounts()}" }) { amounts() == listOf("₹2,096", "₹1,746") }
        // It shows the address it goes to, the day it was placed, how it is paid and its edit order button's label.
        val summary = orders.find<OrderSummaryFragment>()!!.requireView()
        assertEquals(listOf("Mumbai", "cash", "Edit order"), listOf(R.id.tvCity, R.id.tvModeOfPayment, R.id.btnOrderAction).map { texts(summary, it).single() })
        assertTrue(texts(summary, R.id.tvOrderDate).toString(), texts(summary, R.id.tvOrderDate).single().matches(Regex("\\d{2} \\w{3}, \\d{4}")))
    }

    /**
     * A cash order of a bag with a coupon (WELCOME10, 10% off, applied on the bag's promo code screen) is placed at the
     * bag's lower total, which my orders' summary of it shows as its amount payable.
     */
    @Test
    fun anOrderPlacedWithACouponIsListedAtItsDiscountedTotal() {
        signIn()
        val bag = addFromPagesAndOpenBag("kohl-kajal-black")
        val cart = { bag.find<CartFragment>()?.view }
        val promoRow = { cart()?.findViewById<RecyclerView>(R.id.rvCart)?.boundRows()?.firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tvPromoCode) } }
        (waitFor { promoRow() }!!.parent as View).performClick()
        val promo = waitFor { bag.find<PromoCodeFragment>()?.view }!!
        promo.findViewById<EditText>(R.id.promoCodeEdit).setText("WELCOME10")
        promo.findViewById<View>(R.id.btnApply).performClick()
        val total = { cart()?.findViewById<TextView>(R.id.tvTotalPrice)?.text?.toString() }
        idleUntil({ "the coupon's total, got ${total()}" }) { bag.find<PromoCodeFragment>() == null && total() == "₹1,571" }
        tap(cart()!!.findViewById(R.id.btnPlaceOrder))
        idleUntil({ "the checkout opens" }) { shadowOf(bag).peekNextStartedActivity() != null }
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(bag).nextStartedActivity).setup().get()
        idleUntil({ "the cash row" }) { checkout.paymentRow(R.id.btnConfirmPlaceOrder) != null }
        tap(checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!)
        tap(checkout.paymentRow(R.id.btnConfirmPlaceOrder)!!.findViewById(R.id.btnConfirmPlaceOrder))
        idleUntil({ "the order confirmation, at ${checkout.current()}" }) { checkout.current() is OrderConfirmationFragment && checkout.text(R.id.tvOrderId) != "" }

        val orders = Robolectric.buildActivity(ContainerActivity::class.java, myOrders).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.rvOrders)
        tap(withText(waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }!!, "View details"))
        val amounts = { orders.find<OrderSummaryFragment>()?.view?.let { texts(it, R.id.tvBagAmount) + texts(it, R.id.tvAmountPayable) } }
        idleUntil({ "the order's amounts, got ${amounts()}" }) { amounts() == listOf("₹2,096", "₹1,571") }
    }

    /**
     * Paytm, which the gateway answers cancelled (nothing paid): the checkout tells the payment failed and stays on the
     * payment methods to pay again; the order waits unpaid, so the bag keeps its products.
     */
    @Test
    fun aPaytmPaymentTheGatewayCancelsFailsAndLeavesTheBagToPayAgain() {
        val checkout = checkoutFromTheBag()
        val paytm = { checkout.paymentRow(R.id.btnPayNow) }
        idleUntil({ "the Paytm row" }) { paytm() != null }
        tap(paytm()!!)
        tap(paytm()!!.findViewById(R.id.btnPayNow))
        idleUntil({ "the payment failed, toast ${ShadowToast.getTextOfLatestToast()}" }) { ShadowToast.getTextOfLatestToast() == "Transaction cancelled" }
        assertTrue(checkout.current() is VerticalCheckoutFragment)

        val bag = bag()
        val total = { bag?.findViewById<TextView>(R.id.tvTotalPrice)?.text?.filter { it.isDigit() }?.toString() }
        idleUntil({ "the bag still holds its products, got ${total()}" }) { total() == "1746" }
    }
}
