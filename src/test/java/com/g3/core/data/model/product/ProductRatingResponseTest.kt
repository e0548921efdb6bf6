package com.g3.core.data.model.product

import org.junit.Assert.assertEquals
import org.junit.Test

/** A product's ratings as the page shows them: counts shortened, sub-ratings (out of 5) as shares of 100. */
class ProductRatingResponseTest {
    @Test
    fun subRatingsBecomePercentagesInTheirOrder() {
        val rating = ProductRatingResponse(
            totalRatings = 12_500,
            subRating = linkedMapOf("Pigmentation" to 4.5, "Staying power" to null, "Texture" to 3.0)
        )

        assertEquals("12.5K", rating.getFormattedTotalRatings())
        val subRatings = rating.getSubRatingResponses()
        assertEquals(listOf("Pigmentation", "Staying power", "Texture"), subRatings.keys.toList())
        assertEquals(listOf(90, 0, 60), subRatings.values.map { it.percentage })
        assertEquals("90%", subRatings.getValue("Pigmentation").subRatingScore)
    }
}
