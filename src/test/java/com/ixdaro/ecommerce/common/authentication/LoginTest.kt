package com.ixdaro.ecommerce.common.authentication

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.app
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.terms.WebViewData
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.product.orders.OrdersFragment
import com.ixdaro.ecommerce.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The sign-in screen [intent] opens: the number sent for an OTP; the verify screen's view. */
    private fun requestOtp(intent: Intent?, number: String): Pair<AuthenticationActivity, View> {
        assertEquals(AuthenticationActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.etMobileNumber).setText(number)
        activity.findViewById<View>(R.id.btnSignIn).performClick()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? VerifyOtpFragment)?.view != null }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
    }

    /** Types [code] into the four OTP boxes [boxes] and taps [verify]. */
    private fun enterOtp(layout: View, boxes: List<Int>, verify: Int, code: String) {
        boxes.zip(code.toList()) { id, digit -> layout.findViewById<EditText>(id).setText("$digit") }
        layout.findViewById<View>(verify).performClick()
    }

    /** The route's sign-in screen: the number, then its OTP on the verify screen. */
    private fun signInByOtp(route: Intent?, number: String, code: String): AuthenticationActivity {
        val (activity, verify) = requestOtp(route, number)
        enterOtp(verify.findViewById(R.id.layoutOtpPrime), listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4), R.id.btnVerify, code)
        return activity
    }

    /**
     * A signed-out user's route to their orders opens the sign-in; the number and the OTP the stand-in
     * sends sign them in (the session holds the member and token), and their orders open.
     */
    @Test
    fun aSignedOutUsersOrdersRouteSignsInByOtpAndOpensTheOrders() {
        startBackend()
        val activity = signInByOtp(Router.resolveIntent(app, "my-orders", "", null), "9000000001", "4321")
        waitFor { activity.isFinishing }

        val prefs = SharedPreferencesManager(app, Gson())
        assertTrue(prefs.isUserLoggedIn)
        assertEquals("m1001", prefs.consumerId)
        assertTrue(prefs.accessTokenNode.orEmpty().startsWith("tok-"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, next?.component?.className)
        assertEquals(OrdersFragment::class.java.name, next?.getStringExtra("fragment_name"))
    }

    /**
     * A number with no account: after its OTP the profile form registers it (name and e-mail), the
     * thank-you screen follows, and its continue button opens the account the user asked for.
     */
    @Test
    fun aNewNumberRegistersThroughTheProfileFormAndGoesOnToTheAccount() {
        startBackend()
        val activity = signInByOtp(Router.resolveIntent(app, "account", "", null), "9000000009", "1234")
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? CreateProfileFragment)?.view != null }
        val form = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        form.findViewById<TextView>(R.id.nameEt).text = "Meera"
        form.findViewById<EditText>(R.id.emailAddressEt).setText("meera@example.com")
        form.findViewById<View>(R.id.signupBtn).performClick()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? RegistrationThankYouFragment)?.view != null }
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
            .findViewById<View>(R.id.tvContinue).performClick()
        waitFor { activity.isFinishing }

        val prefs = SharedPreferencesManager(app, Gson())
        assertTrue(prefs.isUserLoggedIn)
        assertEquals("Meera", prefs.getUser()?.firstName)
        assertEquals(prefs.consumerId, prefs.getUser()?.userId)
        assertTrue(prefs.accessTokenNode.orEmpty().startsWith("tok-"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DrawerActivity::class.java.name, next?.component?.className)
    }

    /** Cash on delivery's check of a number: the sign-in screen opens with that number filled in, and its OTP goes to it. */
    @Test
    fun aCashOnDeliveryNumberCheckOpensWithTheNumberFilledIn() {
        startBackend()
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, AuthenticationActivity.getVerifyMobileIntent(app, "9000000001")).setup().get()
        assertEquals("9000000001", activity.findViewById<EditText>(R.id.etMobileNumber).text.toString())
        activity.findViewById<View>(R.id.btnSignIn).performClick()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? VerifyOtpFragment)?.view != null }
        assertEquals("9000000001", activity.findViewById<TextView>(R.id.tvMobile).text.toString())
    }

    /**
     * A web page's sign-in (the G3 programme) for a number that is a member's: the verify screen shows the login
     * OTP (not the registration form), and once signed in the page to reopen goes back to the web view.
     */
    @Test
    fun aWebPagesG3SignInOfAMemberTakesTheLoginOtpAndHandsThePageBack() {
        startBackend()
        val page = WebViewData("https://www.beautystore.example/glamm-club", "Club")
        val (activity, verify) = requestOtp(
            AuthenticationActivity.createWebLoginIntent(app, DrawerActivity.LOGIN_FROM.G3, page, "glamm-club"), "9000000001"
        )
        assertEquals(View.VISIBLE, verify.findViewById<View>(R.id.layoutOtpPrimeG3).visibility)
        assertEquals(View.GONE, verify.findViewById<View>(R.id.layoutOtpUpdate).visibility)
        enterOtp(verify, listOf(R.id.etOtp1g3, R.id.etOtp2g3, R.id.etOtp3g3, R.id.etOtp4g3), R.id.btnVerifyG3, "4321")
        waitFor { activity.isFinishing }

        assertEquals("m1001", SharedPreferencesManager(app, Gson()).consumerId)
        assertEquals(AuthenticationActivity.RESULT_WEB_LOGIN, shadowOf(activity).resultCode)
        assertEquals(page, shadowOf(activity).resultIntent.getParcelableExtra<WebViewData>("DATA"))
    }
}
