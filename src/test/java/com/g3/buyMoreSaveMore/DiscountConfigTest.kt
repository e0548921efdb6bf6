/*
 * Drives the shared DiscountConfig singleton through cart updates and reads the result from its
 * discountState. That state outlives a single test, so setUp restores the remote-config variant,
 * the applicable flag and the two offer steps before each one. Each updateCartDiscount call
 * recomputes the step type, title and progress, and it invokes its callback.
 */
package com.g3.buyMoreSaveMore

import com.g3.core.util.firebase.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The strip's step: where the cart value stands between the served offer steps. */
class DiscountConfigTest {
    @Before
    fun setUp() {
        FirebaseRemoteConfig.setValues(hashMapOf("enableBuyMoreSaveMore" to "variant-a"))
        DiscountConfig.setDiscountApplicable(true)
        // Two steps, listed highest first: 999 unlocks 10% off and 1999 unlocks 20% off.
        DiscountConfig.setDiscounts(
            listOf(
                BuyMoreSaveMoreDiscount(title = "20% off", threshold = 1999.0),
                BuyMoreSaveMoreDiscount(title = "10% off", threshold = 999.0),
            )
        )
    }

    @Test
    fun theCartValueMovesTheStripThroughTheSteps() {
        // Counts callback runs; each updateCartDiscount call adds one, so the count is three by
        // the end.
        var updates = 0
        DiscountConfig.updateCartDiscount(500.0, 500.0, 1) { updates++ }
        val first = DiscountConfig.discountState.value
        assertEquals(1, first.discount?.type)
        // Below the first step, the progress is the cart value over 999: 500 / 999 ≈ 0.5005.
        assertEquals(500f / 999f, first.discount!!.progress, 1e-4f)
        assertFalse(first.isDiscountApplied)

        DiscountConfig.updateCartDiscount(1499.0, 1349.0, 2) { updates++ }
        val second = DiscountConfig.discountState.value
        assertEquals(2, second.discount?.type)
        assertEquals("20% off", second.discount?.title)
        // Between steps, the progress restarts from the lower step: (1499 − 999) / (1999 − 999) =
        // 500 / 1000 = 0.5.
        assertEquals(0.5f, second.discount!!.progress, 1e-4f)
        assertTrue(DiscountConfig.isBmgmDiscountApplied())

        DiscountConfig.updateCartDiscount(2500.0, 2000.0, 3) { updates++ }
        assertEquals(3, DiscountConfig.discountState.value.discount?.type)
        // Past the top step, nothing is left to unlock.
        assertNull(DiscountConfig.getUnlockConfig())
        assertEquals(3, updates)
    }

    @Test
    fun anEmptyCartOrAClearedCartTurnsTheOfferOff() {
        // The third argument is 0 here, and the step type stays 1 even though 1500 is above the
        // 999 step.
        DiscountConfig.updateCartDiscount(1500.0, 1500.0, 0) {}
        assertEquals(1, DiscountConfig.discountState.value.discount?.type)
        assertEquals(999.0, DiscountConfig.getUnlockConfig()?.threshold)

        DiscountConfig.setDiscountApplicable(false)
        assertFalse(DiscountConfig.isEnabled())
        assertFalse(DiscountConfig.isDiscountBarVisible())
    }

    @Test
    fun noVariantYetIsUnknownAndAnOffVariantIsOff() {
        // The variant comes from the remote-config key enableBuyMoreSaveMore. isDiscountEnabled is
        // nullable, so a variant not yet set can read as unknown rather than off.
        FirebaseRemoteConfig.setValues(hashMapOf("enableBuyMoreSaveMore" to ""))
        assertNull(DiscountConfig.isDiscountEnabled())
        FirebaseRemoteConfig.setValues(hashMapOf("enableBuyMoreSaveMore" to "false"))
        assertEquals(false, DiscountConfig.isDiscountEnabled())
        assertFalse(DiscountConfig.isBuyMoreSaveMoreEnabled())
    }
}
