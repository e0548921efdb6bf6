/*
 * Checks BuyMoreGetMoreDiscount's savings, applicability and description for one applied offer
 * worth 150 before shipping and 0 after. It also checks hasValidData on bin series rules.
 */
package com.ixdaro.ecommerce.v2.cart.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BuyMoreGetMoreDiscountTest {

    private val offer = BuyMoreGetMoreDiscount(
        isApplied = true,
        amountBeforeShipping = 150.0,
        amountAfterShipping = 0.0,
        appliedOffer = BuyMoreGetMoreDiscount.AppliedOffer("Buy 3", "Save 150 on 3 items")
    )

    @Test
    fun savingsCountTheShippingOnlyWhenAsked() {
        // false selects amountBeforeShipping (150) and true selects amountAfterShipping (0).
        assertEquals(150.0, offer.getSavings(false), 0.0)
        assertEquals(0.0, offer.getSavings(true), 0.0)
        // Nothing saved once shipping is counted: the offer neither applies nor describes itself.
        assertTrue(offer.isApplicable(false))
        assertFalse(offer.isApplicable(true))
        assertEquals("Save 150 on 3 items", offer.getDescription(false))
        assertEquals("", offer.getDescription(true))
    }

    @Test
    fun anOfferNotAppliedNeverApplies() {
        assertFalse(offer.copy(isApplied = false).isApplicable(false))
        // An offer built from the defaults alone is never applicable.
        assertFalse(BuyMoreGetMoreDiscount().isApplicable(false))
    }

    @Test
    fun binSeriesRulesNeedAValue() {
        assertTrue(listOf(BinSeriesResponse("binSeries", listOf("411111"))).hasValidData())
        // An empty value list and a blank " " value both count as having no value, so a list
        // holding only such rules is not valid.
        assertFalse(listOf(BinSeriesResponse("binSeries", emptyList<String>()), BinSeriesResponse("bankName", " ")).hasValidData())
    }
}
