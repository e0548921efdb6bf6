package com.ixdaro.ecommerce.skinanalyser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.idleUntil
import com.ixdaro.ecommerce.launchApp
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.signIn
import com.ixdaro.ecommerce.startBackend
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import com.ixdaro.ecommerce.tap
import com.ixdaro.ecommerce.texts
import com.ixdaro.ecommerce.withText
import com.ixdaro.ecommerce.virtualmakeup.shadeFinderTryOn

@RunWith(RobolectricTestRunner::class)
class SkinAnalyserTest {

    @Before
    fun start() {
        startBackend()
        launchApp()
        signIn(Router.resolveIntent(app, "login", "", null))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** A link's route opens home at the route's position, which opens the skin analyser over it. */
    private fun openFromLink(route: String): SkinAnalyserActivity {
        val link = Router.resolveIntent(app, route, "", null, true)
        generateSequence { shadowOf(app).nextStartedActivity }.toList() // what the start and the sign-in opened
        val home = Robolectric.buildActivity(DrawerActivity::class.java, link).setup().get()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SkinAnalyserActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(SkinAnalyserActivity::class.java, started).setup().get()
    }

    /** A tap on the view [id] once it shows, past its double-tap guard (the test's clock stands still otherwise). */
    private fun tap(activity: Activity, id: Int) {
        idleUntil({ "no ${activity.resources.getResourceEntryName(id)}" }) { activity.findViewById<View>(id)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val skin = Color.rgb(0xCC, 0x96, 0x70)

    /** The selfie page's camera button: the camera app answers with a picture of [colour] (a face of [skin] colour filling it). */
    private fun takePicture(activity: SkinAnalyserActivity, colour: Int = skin) {
        tap(activity, R.id.btnTakeSelfie)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val picture = Bitmap.createBitmap(IntArray(120 * 160) { colour }, 120, 160, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
    }

    private fun takeSelfie(activity: SkinAnalyserActivity) {
        takePicture(activity)
        idleUntil({ "no result page (${ShadowToast.getTextOfLatestToast()})" }) { (activity.findViewById<ViewGroup>(R.id.llConcerns)?.childCount ?: 0) > 0 }
    }

    /** I1: a selfie is analysed by the Orbo SDK, the result page scores each concern, the analysis joins the member's history. */
    @Test
    fun aSelfieIsAnalysedScoredAndKeptInTheHistory() {
        val activity = openFromLink("skin-analyser")
        takeSelfie(activity)
        val rows = activity.findViewById<ViewGroup>(R.id.llConcerns)
        val scores = (0 until rows.childCount).map { rows.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.tvConcern).text.toString() to it.findViewById<TextView>(R.id.tvScore).text.toString() }
        assertEquals("57", scores["Redness"])
        assertEquals("0", scores["Dark Spots"])
        val viewModel = ViewModelProvider(activity, activity.viewModelFactory)[SkinAnalyserViewModel::class.java]
        idleUntil({ "history not saved" }) { viewModel.skinAnalyserResponse().value?.count == 1 }
    }

    /** The routes open nothing while their remote switches are off; a picture without a face gets no result page. */
    @Test
    fun switchedOffRoutesAndPicturesWithoutAFaceOpenNothing() {
        val activity = openFromLink("skin-analyser")
        takePicture(activity, Color.BLUE)
        idleUntil({ "no toast" }) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No face found in the picture, please try again", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is SkinAnalyserFragment)
        // the console switches both off (the next start's fetch brings back what it publishes)
        RemoteConfig.getInstance().activateUntilNextFetch(mapOf("skinTonePackage" to false, "foundationShadeFinderPackage" to false))
        assertNull(Router.resolveIntent(app, "skin-analyser", "", null))
        assertNull(Router.resolveIntent(app, "foundation-shade-finder", "", null))
    }

    /**
     * I2: the result's products button shows the recommendations' widget page for the analysis' skin goals: the products
     * for its one goal (Redness, scored 57), not those for problems it did not find (Vitamin C Serum's dark spots).
     */
    @Test
    fun theAnalysisRecommendsProductsForItsSkinGoals() {
        val activity = openFromLink("skin-analyser")
        takeSelfie(activity)
        tap(activity, R.id.btnShowProducts)
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NewWidgetFragment
        assertEquals("app-skin-analyzer-primary", page.requireArguments().getString("slug"))
        assertEquals(hashMapOf("Redness" to "57"), page.requireArguments().getSerializable("skinProblems"))
        idleUntil({ "no products: ${texts(page.requireView())}" }) { texts(page.requireView()).contains("Hyaluronic Serum") }
        assertTrue(texts(page.requireView()).contains("Picked for your skin"))
        assertTrue(!texts(page.requireView()).contains("Vitamin C Serum"))
        // the product's card shows under the widget's title: its picture and its name
        val top = { view: View -> IntArray(2).also(view::getLocationInWindow)[1] }
        val name = withText(page.requireView(), "Hyaluronic Serum")
        val picture = (name.parent as View).findViewById<View>(R.id.ivImage)
        assertTrue(picture.isShown && picture.width > 0 && picture.height > 0 && top(picture) < top(name))
        assertTrue(top(withText(page.requireView(), "Picked for your skin")) < top(picture))
    }

    /**
     * I3: the shade finder reads the skin tone from the camera and opens the try-on camera on the foundations nearest
     * it: the best match is tried on, the next two are listed and tried on when tapped; the price bar puts the shade
     * tried on in the bag.
     */
    @Test
    fun theShadeFinderTriesTheFoundationsNearestTheSkinTone() {
        val camActivity = shadeFinderTryOn(skin)
        val tryOn = camActivity.intent
        assertEquals(MakeupCamType.SHADE_FINDER, tryOn.getSerializableExtra(MakeupCamActivity.MAKEUP_CAM_KEY_TYPE))
        assertEquals(listOf("FDN-105", "FDN-106", "FDN-104"), tryOn.getStringArrayListExtra("productSkus"))
        idleUntil({ "no shade list (${ShadowToast.getTextOfLatestToast()})" }) { (camActivity.findViewById<RecyclerView>(R.id.rvShades)?.childCount ?: 0) == 2 }
        assertEquals("Velvet Base - 105 Honey", camActivity.findViewById<RecyclerView>(R.id.rvBestMatch).getChildAt(0)
            .findViewById<TextView>(R.id.tvProductName).text.toString())
        assertEquals("FDN-105", camActivity.orboView!!.selectedSku)
        camActivity.findViewById<RecyclerView>(R.id.rvShades).getChildAt(1).performClick()
        assertEquals("FDN-104", camActivity.orboView!!.selectedSku)
        val addToBag = camActivity.binding!!.btnAddToBagOld
        idleUntil({ "no add to bag" }) { addToBag.isShown && addToBag.isEnabled }
        assertEquals("₹699", camActivity.binding!!.tvProductOfferedPriceOld.text.toString())
        tap(addToBag)
        val bag = { camActivity.mPrefs.shoppingCartMaster?.getData()?.cart?.products?.map { it.sku }.orEmpty() }
        idleUntil({ "not in the bag: ${bag()} (${ShadowToast.getTextOfLatestToast()})" }) { "FDN-104" in bag() }
    }

    /** I4: the skin analyser's bag button opens the bag. */
    @Test
    fun theBagOpensFromTheSkinAnalyser() {
        val activity = openFromLink("skin-analyser")
        idleUntil({ "no bag button" }) { activity.cartMenuView() != null }
        activity.cartMenuView()!!.performClick()
        val bag = shadowOf(activity).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, bag.component?.className)
        val container = Robolectric.buildActivity(ContainerActivity::class.java, bag).setup().get()
        idleUntil({ "no bag" }) { container.supportFragmentManager.fragments.any { it is CartFragment && it.view != null } }
    }
}
