package com.ixdaro.ecommerce

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.Backend
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.splash.SplashActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the job tests share: the app under test, the backend stand-in it talks to, and waiting for a screen. */

val app: App get() = RuntimeEnvironment.getApplication() as App

/** Starts the backend stand-in and points the app's base URL at it, as a test's first step; the stand-in's port. */
fun startBackend(): Int {
    val port = Backend().start()
    app.setBaseUrl("http://127.0.0.1:$port/")
    App.rebuildAppComponent()
    return port
}

/** Runs the main looper (its clock with real time) until [done], for up to twenty seconds; fails with [what] if it never came. */
fun idleUntil(what: () -> String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    assertTrue(what(), done())
}

/**
 * Starts the app at its launcher, as a user does, and follows it through the config and menus (and a first start's
 * restart at the launcher) to the screen it opens, home; the intent of that screen.
 */
fun launchApp(intent: Intent? = null): Intent? {
    Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    idleUntil({ "the launcher opened nothing" }) { shadowOf(app).peekNextStartedActivity() != null }
    val next = shadowOf(app).nextStartedActivity
    return if (intent == null && next?.component?.className == SplashActivity::class.java.name) launchApp(next) else next
}

/** Signs member 9000000001 (Asha) in by OTP on the sign-in screen [login] opens (a guest's tap or route asked for it). */
fun signIn(login: Intent) {
    val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, login).setup().get()
    auth.findViewById<EditText>(R.id.etMobileNumber).setText("9000000001")
    auth.findViewById<View>(R.id.btnSignIn).performClick()
    val verify = { auth.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view?.takeIf { it.findViewById<View>(R.id.btnVerify) != null } }
    // The main looper runs without moving its clock on, so what the screen behind shows next is still there after.
    val until = { done: () -> Boolean ->
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
    until { verify() != null }
    listOf(R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4).zip("4321".toList()) { id, digit -> verify()!!.findViewById<EditText>(id).setText("$digit") }
    verify()!!.findViewById<View>(R.id.btnVerify).performClick()
    until { auth.isFinishing }
    assertTrue(app.sharedPreferencesManager.isLoggedIn())
}
