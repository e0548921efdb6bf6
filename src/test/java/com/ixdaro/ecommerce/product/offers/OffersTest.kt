/*
 * Runs the offers screen under Robolectric against the backend that startBackend starts. It
 * resolves the offers route to an intent, builds the activity from it and waits until the list has
 * bound rows. It then checks both coupons in order, taps the first row's copy button and reads the
 * clipboard.
 */
package com.ixdaro.ecommerce.product.offers

import android.content.ClipboardManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OffersTest {

    /** The offers route opens the offers page, which lists the stand-in's active offers; copy code copies its coupon. */
    @Test
    fun theOffersRouteListsTheActiveOffersAndCopyCodeCopiesItsCoupon() {
        startBackend()

        val intent = Router.resolveIntent(app, "offers", "", null)
        assertEquals(OffersActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        // A lambda, so each poll looks the list up again from the activity.
        val list = { activity.findViewById<RecyclerView>(R.id.offersRecyclerView) }
        // Both counts matter: items can arrive before any row is laid out, and the click below
        // needs a child view.
        idleUntil({ "no offers listed" }) { (list().adapter?.itemCount ?: 0) > 0 && list().childCount > 0 }
        val offers = (list().adapter as ActiveOffersAdapter).currentList
        assertEquals(listOf("20% off lipsticks" to "LIPS20", "10% off make-up" to "GLOW10"), offers.map { it.couponName to it.couponCode })

        // With no scrolling, child 0 is the LIPS20 row.
        list().getChildAt(0).findViewById<View>(R.id.btnCopyCode).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("LIPS20", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }
}
