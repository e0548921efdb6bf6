package com.ixdaro.ecommerce.common.utility

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilityTest {

    private val params = Utility.QueryParams("M1", "SKU9")

    @Test
    fun buildQueryValueFillsThePlaceholderSpan() {
        // The span from the first '{' to the last '}' comes back filled; the text around it is the caller's.
        assertEquals("M1_SKU9", Utility.buildQueryValue("pre{{memberId}}_{{sku}}post", params))
        assertEquals("plain", Utility.buildQueryValue("plain", params))
        assertEquals("", Utility.buildQueryValue(null, params))
        // A placeholder the app has no value for is emptied rather than sent as is.
        assertEquals("", Utility.buildQueryValue("{{unknown}}", params))
    }

    @Test
    fun replaceQueryParamKeepsTheOtherParametersInOrder() {
        val uri = Uri.parse("https://shop.test/p?a=1&identifier=x&b=2")
        assertEquals("https://shop.test/p?a=1&identifier=y&b=2", Utility.replaceQueryParam(uri, "identifier", "y").toString())
        // A missing key is added at the end; a null value to add leaves the link as it was.
        assertEquals("https://shop.test/p?a=1&identifier=x&b=2&c=3", Utility.replaceQueryParam(uri, "c", "3").toString())
        assertSame(uri, Utility.addQueryParam(uri, "c", null))
    }

    @Test
    fun insertStringAndHeightFromRatio() {
        assertEquals("12345-678", Utility.insertString("12345678", "-", 5))
        assertEquals("ab-", Utility.insertString("ab", "-", 9))
        assertEquals(375f, Utility.calculateHeight(0.8f, 300f), 0.001f)
    }
}
