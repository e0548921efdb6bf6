package com.ixdaro.ecommerce.virtualmakeup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.all
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.virtualmakeup.renvivel.ComboTryOnFragment
import com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import com.webengage.sdk.android.WebEngage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO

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
     * The product page's try-on control (its "Try it on", shown for a try-on product): the camera screen loads the
     * product by its SKU from the stand-in, the Orbo try-on view starts on it, at the page's prices (₹699, ₹799 struck)
     * in the price bar at the screen's foot with its one button; the chosen shade goes to the bag with that button.
     */
    @Test
    fun aProductPagesTryOnShowsTheShadeAtThePagesPricesAndAddsItToTheBag() {
        startBackend()
        val activity = tryOnFromPage("velvet-base-105")
        val shades = waitFor("shade list") {
            activity.supportFragmentManager.fragments.filterIsInstance<FilterPageFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rvShades)?.takeIf { it.childCount > 0 }
        }
        assertEquals("FDN-105", activity.orboView!!.selectedSku)
        assertTrue(!activity.isFinishing)
        val prices = { activity.binding!!.tvProductOfferedPriceOld.text.toString() to activity.binding!!.tvProductMRPOld.text.toString() }
        idleUntil({ "try-on prices ${prices()}" }) { prices() == ("₹699" to "₹799") }

        shades.getChildAt(0).performClick()
        val addToBag = activity.binding!!.btnAddToBagOld
        waitFor("add to bag button") { addToBag.takeIf { it.visibility == View.VISIBLE && it.isEnabled } }
        // the price bar stands on the screen with the one button an in-stock product's try-on offers
        val bar = activity.binding!!.priceLayout
        assertTrue(IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height <= activity.window.decorView.height)
        assertEquals(listOf<View>(addToBag), activity.binding!!.run { listOf(btnNotifyOld, btnAddToBagOld, btnComboAddToBagOld, btnPreOrderOld) }.filter { it.isShown })
        // past the button's double-tap guard (the test's clock stands still otherwise)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        addToBag.performClick()
        val cart = waitFor("cart") {
            activity.mPrefs.shoppingCartMaster?.getData()?.cart?.products?.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("FDN-105"), cart.map { it.sku })
    }

    /**
     * H2: a combo's page opens the try-on in combo mode (launchMakeupCam, product type 2): each of the combo's products
     * lists its family's shades; add combo to bag puts the combo in the cart with the shade picked in each.
     */
    @Test
    fun aCombosProductsAreTriedInAShadeAndTheComboAddedWithThem() {
        startBackend()
        val activity = tryOnFromPage("base-crayon-duo")
        val slots = waitFor("combo's products") {
            (activity.supportFragmentManager.fragments.filterIsInstance<ComboTryOnFragment>().firstOrNull()?.view as? ViewGroup)
                ?.children?.filterIsInstance<RecyclerView>()?.toList()?.takeIf { it.size == 2 && it.all { list -> list.childCount > 0 } }
        }
        assertEquals(listOf(4, 2), slots.map { it.adapter!!.itemCount })
        assertEquals("FDN-105", activity.orboView!!.selectedSku)
        // the price bar sums the shades picked (Velvet Base 105 and Ruby), in rupees
        idleUntil({ "combo price ${activity.binding!!.tvProductOfferedPriceOld.text}" }) { activity.binding!!.tvProductOfferedPriceOld.text.toString() == "₹1,148" }
        slots[1].getChildAt(1).performClick()
        val addCombo = activity.binding!!.btnComboAddToBagOld
        waitFor("add combo to bag button") { addCombo.takeIf { it.visibility == View.VISIBLE && it.isEnabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        addCombo.performClick()
        val line = waitFor("combo in the cart") { activity.mPrefs.shoppingCartMaster?.getData()?.cart?.products?.singleOrNull() }
        assertEquals("CMB002", line.sku)
        assertEquals(listOf("fdn105", "p2"), line.childProducts.orEmpty().map { it?.productKey })
    }

    /**
     * The product page of [slug] (its route, as a product card or a link opens it) and a tap on its try-on control: the
     * try-on screen it opens.
     */
    private fun tryOnFromPage(slug: String): MakeupCamActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java,
            Router2.resolveIntent(app, "product-detail", "show", RouterSlug(slug = slug))!!).setup().get()
        val control = waitFor("the page's try-on control") {
            page.find<ProductDetailsFragment>()?.view?.all(R.id.llTryOn)?.firstOrNull { it.isShown && "Try it on" in shownTexts(it) }
        }
        tap(control)
        val opened = waitFor("the try-on screen") { shadowOf(page).nextStartedActivity }
        assertEquals(MakeupCamActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(MakeupCamActivity::class.java, opened).setup().get()
    }

    /** The try-on screen of [slug]'s product page, once its shades show. */
    private fun tryOn(slug: String): MakeupCamActivity {
        val activity = tryOnFromPage(slug)
        idleUntil({ "no shade list" }) { (activity.findViewById<RecyclerView>(R.id.rvShades)?.childCount ?: 0) > 0 }
        return activity
    }

    /** The stand-in's good points of member Asha, as her member read answers them. */
    private fun ashasGoodPoints(port: Int): Int {
        val read = URL("http://127.0.0.1:$port/members-ms/members/m1001").openConnection().apply {
            setRequestProperty("authorization", "tok-asha-live")
        }
        return JsonParser.parseString(read.getInputStream().reader().readText()).asJsonObject
            .getAsJsonObject("data").get("goodPoints").asInt
    }

    /** H9: a signed-in member's try-on credits the try-on's good points (the credit points route). */
    @Test
    fun aSignedInMembersTryOnEarnsGoodPoints() {
        val port = startBackend()
        launchApp()
        signIn(Router2.resolveIntent(app, "login", "", null))
        assertEquals(500, ashasGoodPoints(port))
        tryOn("velvet-base-105")
        idleUntil({ "no points credited: ${ashasGoodPoints(port)}" }) { ashasGoodPoints(port) == 510 }
    }

    /** H6: the gallery button picks a photo, which the try-on view shows instead of the camera. */
    @Test
    fun aPhotoFromTheGalleryIsTriedOn() {
        startBackend()
        val activity = tryOn("velvet-base-105")
        val menu = activity.toolbar!!.menu
        assertTrue(menu.findItem(R.id.action_gallery).isVisible)
        menu.performIdentifierAction(R.id.action_gallery, 0)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        val photo = Uri.parse("content://media/external/images/media/7")
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        val shown = activity.orboView!!.renderedBitmap
        assertEquals(40 to 30, shown.width to shown.height)
    }

    /**
     * H8: an out-of-stock shade offers notify me instead of the bag; the e-mail given is recorded for the product. (The
     * product page shows no try-on for a product out of stock, so the camera is opened on it as the page would.)
     */
    @Test
    fun anOutOfStockShadeOffersNotifyMe() {
        startBackend()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, MakeupCamActivity::class.java)
            .putExtra("isProductLuxe", false)
            .putExtra("productId", "FDN-110")
            .putExtra("productSlug", null as String?)
        val activity = Robolectric.buildActivity(MakeupCamActivity::class.java, intent).setup().get()
        idleUntil({ "no shade list" }) { (activity.findViewById<RecyclerView>(R.id.rvShades)?.childCount ?: 0) > 0 }
        val notify = activity.binding!!.btnNotifyOld
        idleUntil({ "no notify me" }) { notify.visibility == View.VISIBLE && activity.binding!!.btnAddToBagOld.visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        notify.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoticeDialogFragment") as NotifyMeDialogFragment
        dialog.requireView().findViewById<EditText>(R.id.etEmail).setText("asha@example.com")
        dialog.requireView().findViewById<View>(R.id.tvSubmit).performClick()
        val event = WebEngage.get().analytics().trackedEvents().last { it.name == "Notify Me" }
        assertEquals("asha@example.com", event.attributes["Email Id"])
        assertEquals("Virtual Makeup", event.attributes["Screen Name"])
    }
}
