package com.ixdaro.ecommerce.product.productdetails

import android.view.View
import android.widget.Button
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment
import com.ixdaro.ecommerce.productPage
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.views
import com.ixdaro.ecommerce.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShadeSelectionTest {

    /**
     * View shades on a Velvet Base shade's page opens "Select shade": the stand-in's shade families of the product tag
     * as tabs over the other shades; a picked shade shows its price and add to bag, the out-of-stock one notify me, and
     * add to bag puts the picked shade in the bag.
     */
    @Test
    fun viewShadesListsTheFamiliesAndAddsThePickedShade() {
        startBackend()
        launchApp()
        val page = productPage("velvet-base-104")
        tap(waitFor { page.find<ProductDetailsFragment>()?.view?.all(R.id.btnViewShades)?.firstOrNull { it.isShown && it.width > 0 } }!!)
        val screen = waitFor { page.find<ShadeSelectionFragment>()?.view?.takeIf { "110 Cocoa" in shownTexts(it) } }!!
        val shown = shownTexts(screen)
        assertTrue("$shown", listOf("ALL", "LIGHT", "MEDIUM", "DEEP", "105 Honey", "106 Caramel").all { it in shown })
        val pick = { name: String -> tap(views(screen).last { it.hasOnClickListeners() && it.isShown && it.height > 0 && name in shownTexts(it) }) }
        val buttons = { views(screen).filter { it is Button && it.isShown }.map { (it as Button).text.toString() } }
        pick("105 Honey")
        assertTrue("${shownTexts(screen)}", "₹699" in shownTexts(screen))
        assertEquals(listOf("Add to bag"), buttons())
        pick("110 Cocoa")
        assertEquals(listOf("Notify me"), buttons())
        pick("105 Honey")
        tap(screen.findViewById<View>(R.id.btnAddToBag))
        assertTrue("not in the bag", waitFor { page.find<CartFragment>()?.view?.takeIf { "Velvet Base - 105 Honey" in shownTexts(it) } } != null)
    }
}
