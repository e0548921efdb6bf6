/*
 * Tests OrboSdk and OrboView under Robolectric against an in-process backend that setUp starts.
 * Each test hands the SDK synthetic selfies drawn pixel by pixel. Camera tests convert those
 * selfies to NV21 frames and push them through ShadowCamera's preview callback. The SDK comes from
 * getInstance and is shared by all tests, so setUp clears the shadow camera list, points the SDK
 * at a fresh backend and waits for initialisation before each test.
 */
package sdk.orbo.orbobeauty.makeup

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.orbo.orbobeauty.smartcapture.models.Config
import sdk.orbo.orbobeauty.smartcapture.models.SkinAnalysisModel

@RunWith(RobolectricTestRunner::class)
class OrboSdkTest {
    private lateinit var activity: Activity
    private val sdk = OrboSdk.getInstance()

    @Before
    fun setUp() {
        // With no camera registered, the foundation-view test can first check the "No camera"
        // failure.
        org.robolectric.shadows.ShadowCamera.clearCameraInfo()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the SDK's server: the backend stand-in, which serves the catalogue's try-on shades
        sdk.setServerUrl("http://127.0.0.1:${backend.Backend().start()}/orbo/")
        // A value of -1 means the callback has not answered yet, and the wait below loops on that.
        var flag = -1
        sdk.initializeOrboSdk(activity) { code, _ -> flag = code }
        com.ixdaro.ecommerce.idleUntil({ "not initialised: $flag" }) { flag != -1 }
        assertEquals(OrboSdk.ORBO_SDK_INITIALIZED_SUCCESS, flag)
    }

    /**
     * A selfie: a grey background with an oval face of the skin colour, with [spots] small dark
     * spots on it (drawn pixel by pixel: Robolectric's legacy bitmaps keep pixels but don't draw).
     */
    private fun selfie(skin: Int, spots: Int = 0, width: Int = 120, height: Int = 160): Bitmap {
        // The oval is centred, with horizontal radius width/4 and vertical radius 0.31·height. For
        // 120×160 that gives centre (60, 80), rx 30 and ry 49.6: (60, 80) is skin and (95, 80) is
        // background, since 35/30 > 1.
        val pixels = IntArray(width * height) { BACKGROUND }
        val cx = width / 2f; val cy = height / 2f; val rx = width / 4f; val ry = height * 0.31f
        for (y in 0 until height) for (x in 0 until width) {
            val dx = (x - cx) / rx; val dy = (y - cy) / ry
            if (dx * dx + dy * dy <= 1f) pixels[y * width + x] = skin
        }
        for (i in 0 until spots) {
            // Spots sit on a grid four wide, stepping rx/4 across from cx−rx/2 and ry/5 down from
            // cy−ry/4. Each spot is a 3×3 block. For 120×160, spot 0 lands at (45, 67) and spot 11
            // at (67, 87).
            val sx = (cx - rx / 2 + (i % 4) * rx / 4).toInt(); val sy = (cy - ry / 4 + (i / 4) * ry / 5).toInt()
            for (y in sy until sy + 3) for (x in sx until sx + 3) pixels[y * width + x] = Color.rgb(110, 60, 45)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private companion object {
        /**
         * The try-on test also uses this colour to check that the background is left untouched.
         */
        val BACKGROUND = Color.rgb(90, 90, 100)
    }

    @Test
    fun skinAnalysisScoresTheSelfieAndAsksForProductsForItsConcerns() {
        var code = -1
        var model: SkinAnalysisModel? = null
        // The asserts follow the call directly, so the callback must have run by the time
        // analyseSkin returns.
        sdk.analyseSkin(activity, selfie(Color.rgb(204, 150, 112), spots = 12)) { c, data -> code = c; model = data as SkinAnalysisModel }
        assertEquals(OrboSdk.ORBO_SUCCESS, code)
        val scores = model!!.defectsValues
        assertEquals(OrboSdk.CONCERN_NAMES.size, scores.size)
        // The twelve dark spots drawn on the face are what should give the dark-spots concern a
        // score.
        assertTrue(scores[Config.DARK_SPOTS] > 0)

        val request = sdk.buildRecommendationRequest(model!!, "session-1")
        assertEquals(OrboSdk.CONCERN_NAMES.size, request.outputScore.size)
        val goals = request.skinGoal
        // Every skin goal must score at or above GOAL_THRESHOLD, and the next assert requires the
        // goals to be ordered by score, highest first.
        assertTrue(goals.all { name -> scores[OrboSdk.CONCERN_NAMES.indexOf(name)] >= OrboSdk.GOAL_THRESHOLD })
        assertEquals(goals.map { scores[OrboSdk.CONCERN_NAMES.indexOf(it)] }.sortedDescending(),
            goals.map { scores[OrboSdk.CONCERN_NAMES.indexOf(it)] })
    }

    @Test
    fun aPictureWithoutAFaceIsReportedAsSuch() {
        var code = -1
        // A plain blue square has no oval of skin in it, so the SDK must report that it found no
        // face.
        sdk.analyseSkin(activity, Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }) { c, _ -> code = c }
        assertEquals(OrboSdk.ORBO_NO_FACE, code)
        // A bitmap with nothing drawn on it gives no foundation shades at all.
        assertTrue(sdk.findFoundationShades(activity, Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)).isEmpty())
    }

    @Test
    fun shadeFinderProposesTheNearestFoundationsFirst() {
        // FDN-105 is #CC9670 in the catalogue
        val shades = sdk.findFoundationShades(activity, selfie(Color.rgb(0xCC, 0x96, 0x70)))
        // The closest match comes first, and the catalogue's neighbouring shades are among the
        // matches.
        assertEquals(OrboSdk.SHADE_MATCHES, shades.size)
        assertEquals("FDN-105", shades[0])
        assertTrue(shades.containsAll(listOf("FDN-104", "FDN-106")))
    }

    @Test
    fun foundationViewMatchesTheFirstCameraFrameWithAFace() {
        var code = -1
        var data: Any? = null
        sdk.callFoundationSFView(activity) { c, d -> code = c; data = d }
        // setUp cleared the cameras, so the finder fails at once.
        assertEquals(OrboSdk.ORBO_FAILURE, code)
        assertEquals("No camera", data)

        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        code = -1
        sdk.callFoundationSFView(activity) { c, d -> code = c; data = d }
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // The finder adds itself to the activity's content root, and single() requires exactly one
        // OrboView there.
        val finder = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<OrboView>().single()
        // The camera is a private field, so the test reads it by reflection to reach its shadow.
        val camera = OrboView::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(finder) as Camera
        // The frame is built at the camera's preview size so its buffer has the length the
        // callback decodes.
        val size = camera.parameters.previewSize
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowCamera>(camera)
            .invokePreviewCallback(nv21(selfie(Color.rgb(0xCC, 0x96, 0x70), width = size.width, height = size.height)))
        assertEquals(OrboSdk.ORBO_SUCCESS, code)
        assertEquals("FDN-105", (data as ArrayList<*>)[0])
        // Once a shade is matched, the finder removes itself from the content root.
        assertEquals(0, (0 until root.childCount).count { root.getChildAt(it) is OrboView })
    }

    /**
     * Converts a bitmap to NV21 bytes, width·height·3/2 in all: a full-size Y plane followed by V
     * and U pairs, one pair per 2×2 block. For the colour (204, 150, 112), Y = 161, V = 158 and U
     * = 99. The index width·height + (y/2)·width + x holds each pair at an even x within one row
     * of width bytes.
     */
    private fun nv21(picture: Bitmap): ByteArray {
        val width = picture.width; val height = picture.height
        val scaled = picture
        val out = ByteArray(width * height * 3 / 2)
        for (y in 0 until height) for (x in 0 until width) {
            val p = scaled.getPixel(x, y)
            val r = Color.red(p); val g = Color.green(p); val b = Color.blue(p)
            // Values above 127 become negative bytes but keep the same 8-bit pattern, which the
            // decoder reads as unsigned.
            out[y * width + x] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().coerceIn(0, 255).toByte()
            if (y % 2 == 0 && x % 2 == 0) {
                val uv = width * height + (y / 2) * width + x
                out[uv] = (0.5 * r - 0.4187 * g - 0.0813 * b + 128).toInt().coerceIn(0, 255).toByte()
                out[uv + 1] = (-0.1687 * r - 0.3313 * g + 0.5 * b + 128).toInt().coerceIn(0, 255).toByte()
            }
        }
        return out
    }

    @Test
    fun tryOnLaysTheSelectedShadeOverTheSkinOfAPicture() {
        val view = OrboView(activity)
        var status = -1
        var message: Any? = null
        // A list holding only an unknown SKU fails, and the message names that SKU.
        view.initializeOrboView(activity, arrayListOf("NOT-A-SKU")) { s, m -> status = s; message = m }
        assertEquals(OrboView.ORBO_VIEW_INITIALIZATION_FAILURE, status)
        assertTrue((message as String).contains("NOT-A-SKU"))

        // The unknown SKU is skipped and the first known one becomes the selection.
        view.initializeOrboView(activity, arrayListOf("NOT-A-SKU", "FDN-110")) { s, _ -> status = s }
        assertEquals(OrboView.ORBO_VIEW_INITIALIZATION_SUCCESS, status)
        assertEquals("FDN-110", view.selectedSku)

        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        view.startCameraFlow()
        val camera = OrboView::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(view) as Camera
        val size = camera.parameters.previewSize
        val skinBefore = Color.rgb(0xE2, 0xB8, 0x97)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowCamera>(camera)
            .invokePreviewCallback(nv21(selfie(skinBefore, width = size.width, height = size.height)))
        val rendered = view.renderedBitmap
        val face = view.faceBox
        // the cheek moved towards the deep shade #74432E, the background stayed as it was
        val cheek = rendered.getPixel((face[0] + face[2]) / 2, (face[1] + face[3]) / 2)
        // The "before" pixel goes through the same NV21 round trip via nv21ToBitmap, so only the
        // shade's effect separates it from the rendered one.
        val before = Color.red(OrboView.nv21ToBitmap(nv21(selfie(skinBefore, width = size.width, height = size.height)), size.width, size.height)
            .getPixel((face[0] + face[2]) / 2, (face[1] + face[3]) / 2))
        assertTrue(Color.red(cheek) < before)
        // Pixel (2, 2) lies outside the face oval and must stay within 3 of the background's red.
        assertEquals(Color.red(BACKGROUND).toFloat(), Color.red(rendered.getPixel(2, 2)).toFloat(), 3f)
        // FDN-101 was not among the SKUs given at initialisation, so applySku refuses it.
        assertFalse(view.applySku("FDN-101"))
    }
}
