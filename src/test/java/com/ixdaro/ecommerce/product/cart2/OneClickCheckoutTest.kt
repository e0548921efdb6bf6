package com.ixdaro.ecommerce.product.cart2

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.CheckoutRoutes
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.boundRows
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import androidx.fragment.app.FragmentActivity
import android.widget.Spinner
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode
import com.ixdaro.ecommerce.addFromPagesAndOpenBag
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OneClickCheckoutTest {

    /**
     * Asha signs in, adds a kajal to her bag from its page, opens the bag from the page and applies the coupon paid by
     * HDFC Bank net banking on its promo code screen: the page, the bag's host.
     */
    private fun bagWithTheNetBankingCoupon(): FragmentActivity {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "my-orders", "", null))
        val activity = addFromPagesAndOpenBag("kohl-kajal-black")
        val promoRow = {
            activity.find<CartFragment>()?.view?.findViewById<RecyclerView>(R.id.rvCart)?.boundRows()
                ?.firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tvPromoCode) }
        }
        (waitFor { promoRow() }!!.parent as View).performClick()
        val promo = waitFor { activity.find<PromoCodeFragment>()?.view }!!
        promo.findViewById<EditText>(R.id.promoCodeEdit).setText("HDFCNB50")
        promo.findViewById<View>(R.id.btnApply).performClick()
        return activity
    }

    /** The name of the payment method the bag suggests beside its pay button. */
    private fun FragmentActivity.suggestedMethod(): String? =
        find<CartFragment>()?.view?.findViewById<TextView>(R.id.tvPaymentMethodName)?.text?.toString()

    /**
     * The coupon locks payment to HDFC Bank net banking, so the bag suggests that bank beside its pay button; the
     * summary's pay opens the one-click checkout, which places the order with that bank on the gateway's page and,
     * the bank charging it, confirms it.
     */
    @Test
    fun theBagsSuggestedMethodPlacesTheOrderInOneClick() {
        val activity = bagWithTheNetBankingCoupon()
        idleUntil({ "the suggested method, got ${activity.suggestedMethod()}" }) { activity.suggestedMethod() == "HDFC Bank" }
        tap(activity.find<CartFragment>()!!.requireView().findViewById(R.id.btnPlaceOrder))
        val sheet = waitFor { activity.find<SuggestedPaymentSummaryBottomsheet>()?.view }!!
        assertTrue(shownTexts(sheet).toString(), shownTexts(sheet).contains("HDFC Bank"))
        tap(sheet.findViewById(R.id.btnPay))
        idleUntil({ "the one-click checkout opens" }) { shadowOf(activity).peekNextStartedActivity() != null }

        CheckoutRoutes.respondWith("CHARGED")
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val current = { checkout.supportFragmentManager.findFragmentById(R.id.fragmentContainer) }
        var page: WebView? = null
        idleUntil({ "the gateway's page, at ${current()}" }) {
            page = (current() as? IxdaRoWebViewFragment)?.view?.findViewById(R.id.webView)
            page?.let { shadowOf(it).lastLoadedUrl } != null
        }
        val returnPage = Regex("url=([^\"]+)").find(URL(shadowOf(page).lastLoadedUrl).readText())!!.groupValues[1]
        shadowOf(page).webViewClient.onPageFinished(page, returnPage)
        val orderId = { current()?.takeIf { it is OrderConfirmationFragment }?.view?.findViewById<TextView>(R.id.tvOrderId)?.text?.toString() }
        idleUntil({ "the order confirmation, at ${current()}" }) { !orderId().isNullOrEmpty() }
        assertEquals("ORD1004", orderId())
    }

    /**
     * The coupon can only be paid by HDFC Bank net banking: the bag's payment method row opens the checkout's payment
     * methods, which offer net banking alone (no cash, card or Paytm, which the checkout offers without the coupon),
     * with HDFC Bank its only bank.
     */
    @Test
    fun theCouponsLockedMethodIsTheOnlyOneTheCheckoutOffers() {
        val activity = bagWithTheNetBankingCoupon()
        idleUntil({ "the suggested method, got ${activity.suggestedMethod()}" }) { activity.suggestedMethod() == "HDFC Bank" }
        tap(activity.find<CartFragment>()!!.requireView().findViewById(R.id.layoutPaymentMethod))
        idleUntil({ "the checkout opens" }) { shadowOf(activity).peekNextStartedActivity() != null }
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val rows = {
            checkout.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view
                ?.findViewById<RecyclerView>(R.id.rvPaymentMethods)?.takeIf { it.adapter != null }?.boundRows().orEmpty()
        }
        idleUntil({ "the net banking row" }) { rows().any { it.findViewById<View>(R.id.btnPayNb) != null } }
        listOf(R.id.btnConfirmPlaceOrder, R.id.btnCardPay, R.id.btnPayNow).forEach { id ->
            assertTrue(rows().none { it.findViewById<View>(id) != null })
        }
        val banks = rows().first { it.findViewById<View>(R.id.btnPayNb) != null }.findViewById<Spinner>(R.id.spinnerOtherBanks).adapter
        assertEquals(listOf("HDFC Bank"), (0 until banks.count).map { (banks.getItem(it) as PaymentMode.ChildPaymentMethod).name })
        // The bag shows no failed request's message (its bank offers are served).
        assertTrue(shownTexts(activity.window.decorView).none { it.contains("404") })
    }
}
