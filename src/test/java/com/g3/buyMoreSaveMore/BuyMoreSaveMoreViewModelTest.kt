package com.g3.buyMoreSaveMore

import android.os.Looper
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The strip's tap leads home from the cart and to the offer elsewhere; the theme follows the app's. */
@RunWith(RobolectricTestRunner::class)
class BuyMoreSaveMoreViewModelTest {
    @Test
    fun aTapLeadsByScreen() = runBlocking {
        val vm = BuyMoreSaveMoreViewModel()
        val home = async { vm.homeClicks.first() }
        val cta = async { vm.ctaClicks.first() }
        yield()
        vm.onStripClick("cart")
        vm.onStripClick("pdp")
        home.await()
        cta.await()
        vm.onEvent(DiscountUIEvent.AppThemeChanged(isLuxe = true))
        assertTrue(vm.isLuxeState.value)
        // The state write had Compose's main dispatcher post its notice; it runs now, else the test's end drops it and
        // that dispatcher (which the next test classes keep) stays marked as waiting for it and runs nothing more.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
