package com.g3.buyMoreSaveMore

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
    }
}
