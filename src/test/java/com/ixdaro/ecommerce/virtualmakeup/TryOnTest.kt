package com.ixdaro.ecommerce.virtualmakeup

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TryOnTest {

    private fun <T> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what (last toast: ${ShadowToast.getTextOfLatestToast()})")
    }

    /**
     * The product page's try-on button (BaseFragmentCustomer.launchMakeupCam): the camera screen loads the product by
     * its SKU and its tag's shades from the stand-in, the Orbo try-on view starts on them, the shade list shows them;
     * the chosen shade goes to the bag with the screen's add-to-bag button.
     */
    @Test
    fun aProductsShadeIsTriedOnAndAddedToTheBag() {
        val port = Backend().start()
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val intent = Intent(app, MakeupCamActivity::class.java)
            .putExtra("isProductLuxe", false)
            .putExtra("productId", "FDN-105")
            .putExtra("productSlug", null as String?)
        val activity = Robolectric.buildActivity(MakeupCamActivity::class.java, intent).setup().get()

        val shades = waitFor("shade list") {
            activity.supportFragmentManager.fragments.filterIsInstance<FilterPageFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rvShades)?.takeIf { it.childCount > 0 }
        }
        assertEquals(1, shades.adapter!!.itemCount)
        assertEquals("FDN-105", activity.orboView!!.selectedSku)
        assertTrue(!activity.isFinishing)

        shades.getChildAt(0).performClick()
        val addToBag = activity.binding!!.btnAddToBagOld
        waitFor("add to bag button") { addToBag.takeIf { it.visibility == View.VISIBLE && it.isEnabled } }
        // past the button's double-tap guard (the test's clock stands still otherwise)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        addToBag.performClick()
        val cart = waitFor("cart") {
            activity.mPrefs.shoppingCartMaster?.getData()?.cart?.products?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("FDN-105"), cart.map { it.sku })
    }
}
