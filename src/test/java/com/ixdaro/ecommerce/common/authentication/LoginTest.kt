package com.ixdaro.ecommerce.common.authentication

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.product.orders.OrdersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    private fun startBackend(): App {
        val port = Backend().start()
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()
        return app
    }

    /** The route's sign-in screen: the number, then its OTP on the verify screen. */
    private fun signInByOtp(route: Intent?, number: String, code: String): AuthenticationActivity {
        assertEquals(AuthenticationActivity::class.java.name, route?.component?.className)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, route).setup().get()
        activity.findViewById<EditText>(R.id.etMobileNumber).setText(number)
        activity.findViewById<View>(R.id.btnSignIn).performClick()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? VerifyOtpFragment)?.view != null }
        val otp = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
            .findViewById<View>(R.id.layoutOtpPrime)
        listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4).zip(code.toList()) { id, digit ->
            otp.findViewById<EditText>(id).setText("$digit")
        }
        otp.findViewById<View>(R.id.btnVerify).performClick()
        return activity
    }

    /**
     * A signed-out user's route to their orders opens the sign-in; the number and the OTP the stand-in
     * sends sign them in (the session holds the member and token), and their orders open.
     */
    @Test
    fun aSignedOutUsersOrdersRouteSignsInByOtpAndOpensTheOrders() {
        val app = startBackend()
        val activity = signInByOtp(Router2.resolveIntent(app, "my-orders", "", null), "9000000001", "4321")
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
        val app = startBackend()
        val activity = signInByOtp(Router2.resolveIntent(app, "account", "", null), "9000000009", "1234")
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
}
