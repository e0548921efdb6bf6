package com.ixdaro.ecommerce.product.orders

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.product.orders.cancelorder.CancelOrderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The views under [root] whose text is [text]. */
    private fun withText(root: View, text: String): List<View> = when {
        root is TextView && root.text?.toString() == text -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { withText(root.getChildAt(it), text) }
        else -> emptyList()
    }

    /** Signs member 9000000001 in by OTP through the my-orders route, then opens the orders screen it leads to. */
    private fun openMyOrders(): ContainerActivity {
        val port = Backend().start()
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, Router2.resolveIntent(app, "my-orders", "", null)).setup().get()
        auth.findViewById<EditText>(R.id.etMobileNumber).setText("9000000001")
        auth.findViewById<View>(R.id.btnSignIn).performClick()
        waitFor { (auth.supportFragmentManager.findFragmentById(R.id.fragmentContainer))?.view?.findViewById<View>(R.id.btnVerify) != null }
        val verify = auth.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4).zip("4321".toList()) { id, digit ->
            verify.findViewById<EditText>(id).setText("$digit")
        }
        verify.findViewById<View>(R.id.btnVerify).performClick()
        waitFor { auth.isFinishing }
        ordersIntent = shadowOf(auth).nextStartedActivity
        return openMyOrdersAgain()
    }

    private var ordersIntent: Intent? = null

    /** The orders screen the sign-in opened, opened anew (the member still signed in). */
    private fun openMyOrdersAgain(): ContainerActivity =
        Robolectric.buildActivity(ContainerActivity::class.java, ordersIntent).setup().get()

    /** Taps [view] a second after the last tap, as a user would (the app's safe-click buttons ignore quicker taps). */
    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun ContainerActivity.current(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** The row of my orders' list at [position], once laid out. */
    private fun ContainerActivity.orderRow(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.rvOrders)
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps view-details on the newest order (the stand-in's confirmed ORD1000) and waits for its summary's products. */
    private fun ContainerActivity.openNewestOrder(): View {
        withText(orderRow(0), getString(R.string.view_details)).single().performClick()
        waitFor { (current() as? OrderSummaryFragment)?.view?.let { withText(it, "Matte Lip Crayon Nude").isNotEmpty() } == true }
        return current()!!.requireView()
    }

    /**
     * My orders lists the signed-in member's orders from the stand-in, newest first; an order's view-details opens
     * its summary, which fetches the order and shows its number, products and amount payable.
     */
    @Test
    fun theMembersOrdersListAndOneOpensInItsSummary() {
        val activity = openMyOrders()
        val list = activity.findViewById<RecyclerView>(R.id.rvOrders)
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter?.itemCount)
        val summary = activity.openNewestOrder()
        assertTrue(summary.findViewById<TextView>(R.id.tvOrderId).text.endsWith("ORD1000"))
        assertEquals(1, withText(summary, "Matte Lip Crayon Nude").size)
        assertTrue(summary.findViewById<TextView>(R.id.tvAmountPayable).text.endsWith("599"))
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
        assertEquals(4, list.adapter?.itemCount)
        withText(list, "Ordered by mistake").single().performClick()
        tap(reasons.findViewById(R.id.btnCancel))
        waitFor { activity.isFinishing }
        assertEquals(94, shadowOf(activity).resultCode)

        val again = openMyOrdersAgain()
        val status = again.orderRow(0).findViewById<TextView>(R.id.tvOrderStatus)
        waitFor { status.text.isNotEmpty() }
        assertTrue(status.text.toString(), status.text.matches(Regex("Cancelled on \\w{3}, \\d{2} \\w{3} \\d{4}")))
    }
}
