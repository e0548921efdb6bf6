package com.ixdaro.ecommerce.common.authentication

import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.Backend
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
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

    /**
     * A signed-out user's route to their orders opens the sign-in; the number and the OTP the stand-in
     * sends sign them in (the session holds the member and token), and their orders open.
     */
    @Test
    fun aSignedOutUsersOrdersRouteSignsInByOtpAndOpensTheOrders() {
        val port = Backend().start()
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()

        val route = Router2.resolveIntent(app, "my-orders", "", null)
        assertEquals(AuthenticationActivity::class.java.name, route?.component?.className)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, route).setup().get()
        activity.findViewById<EditText>(R.id.etMobileNumber).setText("9000000001")
        activity.findViewById<View>(R.id.btnSignIn).performClick()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? VerifyOtpFragment)?.view != null }
        val otp = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
            .findViewById<View>(R.id.layoutOtpPrime)
        listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4).zip("4321".toList()) { id, digit ->
            otp.findViewById<EditText>(id).setText("$digit")
        }
        otp.findViewById<View>(R.id.btnVerify).performClick()
        waitFor { activity.isFinishing }

        val prefs = SharedPreferencesManager(app, Gson())
        assertTrue(prefs.isUserLoggedIn)
        assertEquals("m1001", prefs.consumerId)
        assertTrue(prefs.accessTokenNode.orEmpty().startsWith("tok-"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ContainerActivity::class.java.name, next?.component?.className)
        assertEquals(OrdersFragment::class.java.name, next?.getStringExtra("fragment_name"))
    }
}
