/*
 * Parses ScratchCardUiConfig from JSON with Gson and checks the dimension resource ids and the
 * ratio it gives for each layout value. Dimensions are compared in pixels as the dp value times
 * the density, so layout 1 expects 84 at a density of 2.0.
 */
package com.ixdaro.ecommerce.scratchcard.data

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The scratch card's sizes follow the layout its remote config names; anything but layout 1 takes layout 2's. */
@RunWith(RobolectricTestRunner::class)
class ScratchCardUiConfigTest {
    private val resources = RuntimeEnvironment.getApplication().resources
    /**
     * The density comes from the test application's display metrics and scales every expected
     * size.
     */
    private val density = resources.displayMetrics.density

    private fun config(json: String) = Gson().fromJson(json, ScratchCardUiConfig::class.java)

    @Test
    fun layoutOneTakesTheSmallCardAndItsRatio() {
        val layoutOne = config("""{"layout":"layout1","pageTitle":"Rewards"}""")
        assertEquals(42 * density, resources.getDimension(layoutOne.dimen42sdpOr59sdp), 0.01f)
        assertEquals(0.17f, layoutOne.layoutRatio, 0f)
    }

    @Test
    fun layoutTwoAnUnknownLayoutAndNoLayoutAllTakeLayoutTwoSizes() {
        // There are three inputs: an explicit layout2, an unknown value, and a missing key. All
        // must give the same result.
        for (json in listOf("""{"layout":"layout2"}""", """{"layout":"wide"}""", "{}")) {
            val c = config(json)
            assertEquals(59 * density, resources.getDimension(c.dimen42sdpOr59sdp), 0.01f)
            assertEquals(24 * density, resources.getDimension(c.dimen65sdpOr24sdp), 0.01f)
            // Delta 0 makes this an exact check that the ratio is zero outside layout 1.
            assertEquals(0f, c.layoutRatio, 0f)
        }
    }
}
