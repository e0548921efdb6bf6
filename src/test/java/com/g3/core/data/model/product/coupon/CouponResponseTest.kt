package com.g3.core.data.model.product.coupon

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

/** A coupon's end-date label: soon within a day, a day count up to the configured limit, else none. */
class CouponResponseTest {
    private fun endingIn(days: Long) = CouponResponse(
        endDate = OffsetDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))
    )

    @Test
    fun theLabelFollowsTheDaysLeft() {
        assertEquals("Expiring soon", endingIn(0).getEndDateLabel())
        assertEquals("Expiring soon", endingIn(1).getEndDateLabel())
        assertEquals("Expires in 3 days", endingIn(3).getEndDateLabel())
        assertEquals("", endingIn(30).getEndDateLabel())
        assertEquals("", CouponResponse(endDate = null).getEndDateLabel())
    }
}
