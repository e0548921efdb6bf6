package com.ixdaro.ecommerce

import android.content.Intent
import android.os.Looper
import backend.Backend
import com.ixdaro.ecommerce.common.app.App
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
