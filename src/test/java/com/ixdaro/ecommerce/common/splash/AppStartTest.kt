package com.ixdaro.ecommerce.common.splash

import android.os.Looper
import backend.Backend
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** The launcher loads the config (a valid app version) and both menus from the stand-in, then opens home. */
    @Test
    fun theLauncherLoadsTheConfigAndMenusAndOpensHome() {
        val port = Backend().start()
        val app = RuntimeEnvironment.getApplication() as App
        app.setBaseUrl("http://127.0.0.1:$port/")
        App.rebuildAppComponent()

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val end = System.currentTimeMillis() + 20_000
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(DrawerActivity::class.java.name, shadowOf(app).peekNextStartedActivity()?.component?.className)
    }
}
