package com.ixdaro.ecommerce.product.orders

import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.address.UserAddressesBottomSheet
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.GenericAlertBottomSheet
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.product.orders.cancelorder.CancelOrderFragment
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    private fun waitFor(condition: () -> Boolean) = idleUntil({ "timed out" }, condition)

    /** The views under [root] whose text is [text]. */
    private fun withText(root: View, text: String): List<View> = when {
        root is TextView && root.text?.toString() == text -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { withText(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /** The app started (its config fetched), signs member 9000000001 in by OTP through the my-orders route, then opens the orders screen it leads to. */
    private fun openMyOrders(): ContainerActivity {
        startBackend()
        launchApp()
        ordersIntent = shadowOf(signIn(Router.resolveIntent(app, "my-orders", "", null))).nextStartedActivity
        return openMyOrdersAgain()
    }

    private var ordersIntent: Intent? = null

    /** The orders screen the sign-in opened, opened anew (the member still signed in). */
    private fun openMyOrdersAgain(): ContainerActivity =
        Robolectric.buildActivity(ContainerActivity::class.java, ordersIntent).setup().get()

    private fun ContainerActivity.current(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** The row of my orders' list at [position], once laid out. */
    private fun ContainerActivity.orderRow(position: Int): View {
        waitFor { (findViewById<RecyclerView>(R.id.rvOrders)?.adapter?.itemCount ?: 0) > position }
        val list = findViewById<RecyclerView>(R.id.rvOrders)
        list.scrollToPosition(position)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps [button] on my orders' row at [position] and waits for the summary that shows [product]. */
    private fun ContainerActivity.openOrder(position: Int, product: String, button: Int = R.string.view_details): View {
        withText(orderRow(position), getString(button)).single().performClick()
        waitFor { (current() as? OrderSummaryFragment)?.view?.let { withText(it, product).isNotEmpty() } == true }
        return current()!!.requireView()
    }

    /** Taps view-details on the newest order (the stand-in's confirmed ORD1000) and waits for its summary's products. */
    private fun ContainerActivity.openNewestOrder(): View = openOrder(0, "Matte Lip Crayon Nude")

    /** The sheet tagged [T]'s simple name that my orders shows, once its view is made. */
    private inline fun <reified T : Fragment> ContainerActivity.sheet(): View {
        val orders = supportFragmentManager.fragments.filterIsInstance<OrdersFragment>().single()
        waitFor { orders.childFragmentManager.findFragmentByTag(T::class.java.simpleName)?.view != null }
        return orders.childFragmentManager.findFragmentByTag(T::class.java.simpleName)!!.requireView()
    }

    /**
     * My orders lists the signed-in member's orders from the stand-in, newest first; an order's view-details opens
     * its summary, which fetches the order and shows its number, products, bag amount and amount payable.
     */
    @Test
    fun theMembersOrdersListAndOneOpensInItsSummary() {
        val activity = openMyOrders()
        val list = activity.findViewById<RecyclerView>(R.id.rvOrders)
        waitFor { list.adapter?.itemCount == 4 }
        assertEquals(4, list.adapter?.itemCount)
        val summary = activity.openNewestOrder()
        assertTrue(summary.findViewById<TextView>(R.id.tvOrderId).text.endsWith("ORD1000"))
        assertEquals(1, withText(summary, "Matte Lip Crayon Nude").size)
        assertTrue(summary.findViewById<TextView>(R.id.tvAmountPayable).text.endsWith("599"))
        assertEquals("₹599", summary.findViewById<TextView>(R.id.tvBagAmount).text.toString())
        assertEquals("10 Dec, 2026", summary.findViewById<TextView>(R.id.tvOrderDate).text.toString())
    }

    /**
     * A confirmed order's cancel: the summary's cancel button brings the stand-in's reasons; a reason and the
     * cancel button cancel it (the screen closes with the cancelled result), and my orders then shows it cancelled.
     */
    @Test
    fun aConfirmedOrderIsCancelledWithAReason() {
        val activity = openMyOrders()
        tap(activity.openNewestOrder().findViewById(R.id.btnReturnCancelOrder))
        waitFor { activity.current() is CancelOrderFragment }
        val reasons = activity.current()!!.requireView()
        val list = reasons.findViewById<RecyclerView>(R.id.rvCancelReasons)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(5, list.adapter?.itemCount)
        // The cancel button shows once a reason is picked.
        assertFalse(reasons.findViewById<View>(R.id.btnCancel).isShown)
        withText(list, "Ordered by mistake").single().performClick()
        tap(reasons.findViewById(R.id.btnCancel))
        waitFor { activity.isFinishing }
        assertEquals(94, shadowOf(activity).resultCode)

        val again = openMyOrdersAgain()
        val status = again.orderRow(0).findViewById<TextView>(R.id.tvOrderStatus)
        waitFor { status.text.isNotEmpty() }
        assertTrue(status.text.toString(), status.text.matches(Regex("Cancelled on \\w{3}, \\d{2} \\w{3} \\d{4}")))
    }

    /**
     * A confirmed order cancelled for a reason the shop meets with a change of address: its alert's change address opens
     * the sheet of the member's addresses, the order's own (Mumbai) ticked; Pune picked, the sheet closes and the order
     * read again from my orders goes to Pune.
     */
    @Test
    fun aConfirmedOrdersAddressIsChangedFromItsCancelReasons() {
        val activity = openMyOrders()
        tap(activity.openNewestOrder().findViewById(R.id.btnReturnCancelOrder))
        waitFor { activity.current() is CancelOrderFragment }
        val cancel = activity.current()!!
        val list = cancel.requireView().findViewById<RecyclerView>(R.id.rvCancelReasons)
        waitFor { list.findViewHolderForAdapterPosition(3) != null }
        withText(list, "I need to change the delivery address").single().performClick()
        val alert = { cancel.childFragmentManager.findFragmentByTag(GenericAlertBottomSheet::class.java.simpleName)?.view }
        waitFor { alert() != null }
        tap(alert()!!.findViewById(R.id.btnAlertNegative))
        val sheet = { cancel.childFragmentManager.findFragmentByTag(UserAddressesBottomSheet::class.java.simpleName) }
        val rows = { sheet()?.view?.findViewById<RecyclerView>(R.id.rvAddress)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) as RadioButton } }.orEmpty() }
        waitFor { rows().size == 2 }
        assertEquals(listOf(true, false), rows().map { it.text.contains("Mumbai") && it.isChecked })
        rows().single { it.text.contains("Pune") }.performClick()
        waitFor { sheet() == null }
        val summary = openMyOrdersAgain().openNewestOrder()
        assertEquals("Pune", summary.findViewById<TextView>(R.id.tvCity).text.toString())
    }

    /**
     * A confirmed order's row says it is confirmed and offers track order: its sheet lists the stand-in's tracking steps, those the order has
     * reached (placed, confirmed) enabled and the rest still to come.
     */
    @Test
    fun aConfirmedOrderIsTrackedFromItsRow() {
        val activity = openMyOrders()
        assertEquals("Confirmed", activity.orderRow(0).findViewById<TextView>(R.id.sliderView).text.toString())
        withText(activity.orderRow(0), activity.getString(R.string._track_order)).single().performClick()
        val steps = activity.sheet<OrderTrackingFragment>().findViewById<LinearLayout>(R.id.llTracking)
        waitFor { steps.childCount == 5 }
        val shown = (0 until steps.childCount).map { steps.getChildAt(it).findViewById<TextView>(R.id.tvStatus) }
        assertEquals(listOf("Order placed", "Order confirmed", "Shipped", "Out for delivery", "Delivered"), shown.map { it.text.toString() })
        assertEquals(listOf(true, true, false, false, false), shown.map { it.isEnabled })
    }

    /**
     * A confirmed order listed whole (no order type) opens its summary with edit order on its action button: the
     * order's lip crayon lists its family's shades; Ruby picked and updated, the editor closes back to the summary,
     * and the order read again from my orders holds the Ruby crayon in place of the Nude one.
     */
    @Test
    fun aConfirmedOrdersShadeIsChangedFromItsSummary() {
        val activity = openMyOrders()
        val action = activity.openOrder(3, "Matte Lip Crayon Nude").findViewById<TextView>(R.id.btnOrderAction)
        assertEquals("Edit order", action.text.toString())
        tap(action)
        waitFor { (activity.current() as? EditOrderWrapperFragment)?.view?.let { withText(it, "Ruby").isNotEmpty() } == true }
        val edit = activity.current()!!.requireView()
        withText(edit, "Ruby").single().performClick()
        edit.findViewById<View>(R.id.btnUpdate).performClick()
        waitFor { activity.current() is OrderSummaryFragment }
        val summary = openMyOrdersAgain().openOrder(3, "Matte Lip Crayon Ruby")
        assertTrue(withText(summary, "Matte Lip Crayon Nude").isEmpty())
    }

    /**
     * A delivered order (its row says on which day) that offers an exchange: its row's exchange sheet lists its products; one marked and
     * exchanged, the sheet closes and my orders shows the order replaced.
     */
    @Test
    fun aDeliveredOrdersProductIsExchangedFromItsRow() {
        val activity = openMyOrders()
        val delivered = activity.orderRow(1).findViewById<TextView>(R.id.tvOrderStatus).text.toString()
        assertTrue(delivered, delivered.matches(Regex("Delivered on \\w{3}, \\d{2} \\w{3} \\d{4}")))
        withText(activity.orderRow(1), activity.getString(R.string.exchange_product)).single().performClick()
        val sheet = activity.sheet<ExchangeProductFragment>()
        withText(sheet, "Matte Lip Crayon Ruby").single().performClick()
        sheet.findViewById<View>(R.id.btnExchange).performClick()
        val status = { activity.orderRow(1).findViewById<TextView>(R.id.tvOrderStatus).text.toString() }
        waitFor { status().startsWith("Replaced on") }
        assertTrue(status(), status().matches(Regex("Replaced on \\w{3}, \\d{2} \\w{3} \\d{4}")))
        assertTrue(withText(activity.orderRow(1), activity.getString(R.string.exchange_product)).isEmpty())
    }

    /**
     * A pending order's row (its payment pending) leads to its summary, whose retry payment asks the stand-in again: nothing is paid, so
     * the gateway's page for the order opens in the web view.
     */
    @Test
    fun aPendingOrdersPaymentIsRetriedOnTheGatewaysPage() {
        val activity = openMyOrders()
        assertEquals("Payment pending", activity.orderRow(2).findViewById<TextView>(R.id.tvPendingStatus).text.toString())
        val summary = activity.openOrder(2, "Vitamin C Serum", R.string.retry_payment)
        tap(summary.findViewById(R.id.btnRetryPayment))
        waitFor { (activity.current() as? IxdaRoWebViewFragment)?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = shadowOf(activity.current()!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(page, page.contains("/order-ms/myOrdersPayment/pay/o-1001-4"))
    }

    /**
     * A delivered order with its invoice: the summary's one action, view invoice, downloads the stand-in's PDF of it
     * into the app's downloads folder, named after the order.
     */
    @Test
    fun anInvoicedOrdersInvoiceIsDownloadedFromItsSummary() {
        val activity = openMyOrders()
        val summary = activity.openOrder(1, "Matte Lip Crayon Ruby")
        tap(summary.findViewById(R.id.btnOrderAction))
        val pdf = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), activity.getString(R.string.ixdaro_invoice) + "ORD0999.pdf")
        idleUntil({ "${pdf.parentFile?.list()?.toList()}" }) { pdf.exists() && pdf.readText(Charsets.ISO_8859_1).endsWith("%%EOF\n") }
        assertTrue(pdf.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        assertTrue(pdf.readText(Charsets.ISO_8859_1).contains("(Invoice INV0999)"))
    }
}
