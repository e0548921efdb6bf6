/*
 * Drives `LorsaLixActivity` through its cash-on-delivery (COD) and UPI checkouts against a local
 * `Backend`. Before each test the server is started, the `Checkout` singleton is pointed at it,
 * and a listener is installed that writes the outcome into `success` or `failure`. After each test
 * the server is stopped and the listener is cleared. `launch` hands a `CheckoutData` to the
 * activity. `waitFor` then runs the main looper until the listener or a shown fragment reports a
 * result.
 */
package com.lorsalix.sdk

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lorsalix.sdk.api.models.CheckoutData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LorsaLixActivityTest {
    /**
     * Each test method runs on a new JUnit instance, so each test gets its own server.
     */
    private val backend = Backend()
    /**
     * The trailing slash lets relative paths such as `order/pay` be appended directly.
     */
    private var baseUrl = ""
    /**
     * Set only by the listener below. A test that launches twice must reset it in between.
     */
    private var success: JSONObject? = null
    private var failure: String? = null

    @Before
    fun startServer() {
        baseUrl = "http://127.0.0.1:${backend.start()}/lorsalix/"
        // `Checkout.getInstance()` is shared across tests, so its base URL and listener are set
        // again before every test.
        Checkout.getInstance().productionBaseUrl = baseUrl
        Checkout.getInstance().paymentListener = object : LorsaLixPaymentListner {
            override fun onSuccess(jsonDataString: JSONObject) {
                success = jsonDataString
            }

            override fun onFailure(errorMessage: String) {
                failure = errorMessage
            }
        }
    }

    @After
    fun stopServer() {
        backend.stop()
        // Clearing the listener means the singleton no longer points at this test instance once it
        // ends.
        Checkout.getInstance().paymentListener = null
    }

    private fun launch(orderType: String, requestId: String, upiApp: String? = null): LorsaLixActivity {
        // The total "1499.5" is expected on the UPI screen as "₹ 1499.50".
        val data = CheckoutData(isProduction = true, orderType = orderType, mid = "M100", requestId = requestId,
            upiApp = upiApp, total = "1499.5")
        val intent = Intent(RuntimeEnvironment.getApplication(), LorsaLixActivity::class.java).putExtra("checkout_data", data)
        // `setup()` takes the activity through create, start and resume.
        return Robolectric.buildActivity(LorsaLixActivity::class.java, intent).setup().get()
    }

    /**
     * Polls every 20 ms for up to 10 s, failing with "timed out" after that. The sleep lets work
     * on other threads, such as HTTP calls, progress in real time. Idling the main looper runs
     * whatever those threads posted back.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun codOrderSucceedsAtOnceForAVerifiedUserElseAsksForTheOtp() {
        val verified = launch("cod", "REQ-1001")
        // Waits for either outcome. `success!!` then fails if the failure callback fired instead.
        waitFor { success != null || failure != null }
        assertEquals("9000000001", success!!.getString("phone"))
        assertTrue(verified.isFinishing)

        // Reset so that the `assertNull` below checks only the second, unverified launch.
        success = null
        val unverified = launch("cod", "REQ-1002")
        waitFor { unverified.supportFragmentManager.findFragmentByTag(CodFragment.TAG) != null }
        // An extra idle after the fragment is added, so its views are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("9000000002", unverified.requireViewById<TextView>(R.id.cod_phone).text.toString())
        assertNull(success)
    }

    @Test
    fun upiOrderListsTheInstalledAppAndSucceedsOncePaid() {
        val upiApp = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.phonepe.app"; name = "com.phonepe.app.Pay" }
            nonLocalizedLabel = "PhonePe"
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), upiApp)

        val activity = launch("upi", "REQ-1003")
        waitFor { activity.supportFragmentManager.findFragmentByTag(UpiFragment.TAG)?.view != null }
        assertEquals("₹ 1499.50", activity.requireViewById<TextView>(R.id.amount_upi).text.toString())
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.bar_code_view).visibility)
        val list = activity.requireViewById<RecyclerView>(R.id.upi_app_list)
        // Measuring and laying out the list makes it create its view holders. Without this,
        // `findViewHolderForAdapterPosition(0)` returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val payIntent = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(payIntent)
        assertEquals("com.phonepe.app", payIntent.intent.`package`)
        // The `tr` query parameter of the payment URI carries the request id.
        assertEquals("REQ-1003", payIntent.intent.data!!.getQueryParameter("tr"))

        // The UPI network confirms the payment, then the app reports success.
        OkHttpClient().newCall(Request.Builder().url(baseUrl + "order/pay")
            .post("""{"requestId":"REQ-1003"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Only after the server has marked the order paid is the UPI app's result delivered. The
        // success callback's data then reads `PAID`.
        shadowOf(activity).receiveResult(payIntent.intent, Activity.RESULT_OK,
            Intent().putExtra("response", "txnId=9&Status=SUCCESS&ApprovalRefNo=77"))
        waitFor { success != null || failure != null }
        assertEquals("PAID", success!!.getJSONObject("data").getString("paymentStatus"))
    }

    @Test
    fun presetUpiAppIsLaunchedDirectlyAndItsCancelEndsTheCheckout() {
        // With `upiApp` preset, the payment intent is started without showing the UPI fragment, as
        // the assertion two lines below checks.
        val activity = launch("upi", "REQ-1003", upiApp = "com.phonepe.app")
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val payIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.phonepe.app", payIntent.intent.`package`)
        assertNull(activity.supportFragmentManager.findFragmentByTag(UpiFragment.TAG))

        // No `waitFor` follows this call, so the cancel failure must be reported during
        // `receiveResult` itself.
        shadowOf(activity).receiveResult(payIntent.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Payment cancelled.", failure)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPresetUpiAppThatCannotBeLaunchedEndsTheCheckout() {
        // `checkActivities(true)` makes starting an intent that no activity resolves throw. No app
        // is registered for `com.missing.app`, so the launch fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val activity = launch("upi", "REQ-1003", upiApp = "com.missing.app")
        waitFor { failure != null }
        assertEquals("UPI app could not be launched.", failure)
        assertTrue(activity.isFinishing)
    }
}
