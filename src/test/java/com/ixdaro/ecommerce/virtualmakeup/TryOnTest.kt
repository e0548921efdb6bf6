package com.ixdaro.ecommerce.virtualmakeup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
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
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.find
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment
import com.ixdaro.ecommerce.shownTexts
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserActivity
import com.ixdaro.ecommerce.texts
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import sdk.orbo.orbobeauty.makeup.OrboView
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
        // each shade's name stands apart from the next one's in the row
        val labels = (0 until slots[0].childCount).map { slots[0].getChildAt(it).findViewById<View>(R.id.label) }
        val edges = labels.map { IntArray(2).also(it::getLocationInWindow)[0].let { left -> left to left + it.width } }
        assertTrue("labels run together: $edges", edges.zipWithNext().all { (one, next) -> next.first > one.second })
        // the try-on view knows both products' shades (the last picked, Ruby, is laid on)
        assertTrue(activity.orboView!!.skus.containsAll(listOf("FDN-105", "SKU001")))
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
            Router.resolveIntent(app, "product-detail", "show", RouterSlug(slug = slug))!!).setup().get()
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
        signIn(Router.resolveIntent(app, "login", "", null))
        assertEquals(500, ashasGoodPoints(port))
        tryOn("velvet-base-105")
        idleUntil({ "no points credited: ${ashasGoodPoints(port)}" }) { ashasGoodPoints(port) == 510 }
    }

    /**
     * H6: the gallery button picks a photo, which the try-on view shows instead of the camera: on the screen, with the
     * chosen shade laid over the face in it (its skin darker towards Velvet Base 105), the rest of the photo as it was.
     */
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
        val skin = java.awt.Color(0xE2, 0xB8, 0x97).rgb
        val picture = BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 120) for (y in 0 until 160) setRGB(x, y, if (x in 30..89 && y in 40..119) skin else 0x5A5A64)
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }
        shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(png.toByteArray()))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.orboView!!
        assertTrue(view.isShown && view.width > 0 && view.height > 0)
        val shown = view.renderedBitmap
        assertEquals(120 to 160, shown.width to shown.height)
        assertTrue(android.graphics.Color.red(shown.getPixel(60, 80)) < 0xE2)
        assertEquals(0x5A, android.graphics.Color.red(shown.getPixel(5, 5)))
    }

    /** A lipstick's product page tries it on: the camera stays open on its shade (the try-on SDK knows the catalogue's lipsticks) at the page's prices. */
    @Test
    fun aLipstickIsTriedOn() {
        startBackend()
        launchApp()
        val activity = tryOn("matte-lip-crayon-ruby")
        assertTrue(!activity.isFinishing)
        assertEquals("SKU001", activity.orboView!!.selectedSku)
        val prices = { activity.binding!!.tvProductOfferedPriceOld.text.toString() to activity.binding!!.tvProductMRPOld.text.toString() }
        idleUntil({ "try-on prices ${prices()}" }) { prices() == ("₹449" to "₹599") }
        assertTrue(activity.binding!!.btnAddToBagOld.isShown)
    }

    /**
     * H8: the shade finder's best match for a deep skin tone, Velvet Base 110, is out of stock: its price bar offers
     * notify me instead of the bag; the e-mail given is recorded for that shade, not as a pre-order.
     */
    @Test
    fun anOutOfStockShadeOffersNotifyMe() {
        startBackend()
        launchApp()
        val activity = shadeFinderTryOn(android.graphics.Color.rgb(0x74, 0x43, 0x2E))
        idleUntil({ "no shade list" }) { (activity.findViewById<RecyclerView>(R.id.rvShades)?.childCount ?: 0) == 2 }
        assertEquals(listOf("Velvet Base - 110 Cocoa"), texts(activity.findViewById(R.id.rvBestMatch), R.id.tvProductName))
        val notify = activity.binding!!.btnNotifyOld
        idleUntil({ "no notify me" }) { notify.isShown && !activity.binding!!.btnAddToBagOld.isShown }
        idleUntil({ "shade's price ${activity.binding!!.tvProductOfferedPriceOld.text}" }) { activity.binding!!.tvProductOfferedPriceOld.text.toString() == "₹699" }
        tap(notify)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("NoticeDialogFragment") as NotifyMeDialogFragment
        dialog.requireView().findViewById<EditText>(R.id.etEmail).setText("asha@example.com")
        tap(dialog.requireView().findViewById(R.id.tvSubmit))
        val event = WebEngage.get().analytics().trackedEvents().last { it.name == "Notify Me" }
        assertEquals("asha@example.com", event.attributes["Email Id"])
        assertEquals("Virtual Makeup", event.attributes["Screen Name"])
        assertEquals("fdn110", event.attributes["Product Id"])
        assertEquals(false, event.attributes["Pre Order"])
    }
}

/**
 * The shade finder as its link opens it over home (the app started), reading a face of [skin] colour from the front
 * camera's first frame: the try-on screen it opens on the shades it found.
 */
fun shadeFinderTryOn(skin: Int): MakeupCamActivity {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    val link = Router.resolveIntent(app, "foundation-shade-finder", "", null, true)
    generateSequence { shadowOf(app).nextStartedActivity }.toList() // what the start opened
    val home = Robolectric.buildActivity(DrawerActivity::class.java, link).setup().get()
    val finder = Robolectric.buildActivity(SkinAnalyserActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    idleUntil({ "no start button" }) { finder.findViewById<View>(R.id.btnSkipAndStart)?.isShown == true }
    tap(finder.findViewById(R.id.btnSkipAndStart))
    shadowOf(Looper.getMainLooper()).idle()
    val content = finder.findViewById<ViewGroup>(android.R.id.content)
    idleUntil({ "no shade finder camera" }) { content.children.any { it is OrboView } }
    val view = content.children.filterIsInstance<OrboView>().single()
    val camera = OrboView::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(view) as Camera
    val size = camera.parameters.previewSize
    Shadow.extract<ShadowCamera>(camera).invokePreviewCallback(nv21(skin, size.width, size.height))
    val tryOn = shadowOf(finder).nextStartedActivityForResult.intent
    return Robolectric.buildActivity(MakeupCamActivity::class.java, tryOn).setup().get()
}

/** A camera frame (NV21) of a face of [skin] colour filling it. */
private fun nv21(skin: Int, width: Int, height: Int): ByteArray {
    val r = android.graphics.Color.red(skin); val g = android.graphics.Color.green(skin); val b = android.graphics.Color.blue(skin)
    val y = (0.299 * r + 0.587 * g + 0.114 * b).toInt().toByte()
    val v = (0.5 * r - 0.4187 * g - 0.0813 * b + 128).toInt().toByte()
    val u = (-0.1687 * r - 0.3313 * g + 0.5 * b + 128).toInt().toByte()
    return ByteArray(width * height * 3 / 2) { i -> if (i < width * height) y else if ((i - width * height) % 2 == 0) v else u }
}

