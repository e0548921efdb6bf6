/*
 * Round-trips values through SharedPreferencesManager under Robolectric. One manager writes and a
 * freshly built manager over the same Application reads, so every value checked must have reached
 * the shared preferences and not just the first instance. The first test stores a signed-in
 * session, cart and coupon, then shows that clearUserData drops the member, token and login flag
 * while country and vendor stay. The second stores raw config strings, reads them back as typed
 * values, and shows that clearConfigPreferences restores defaults without touching the token.
 */
package com.ixdaro.ecommerce.common.data.local

import com.google.gson.Gson
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the start and the sign-in keep in the preferences, read back by a new manager as after a restart. */
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each call builds a new manager, as the app would after a restart; it shares the Application,
     * and so the preferences, with the writer.
     */
    private fun restarted() = SharedPreferencesManager(app, Gson())

    @Test
    fun theSessionTheSignInKeepsSurvivesARestartAndSigningOutForgetsOnlyTheUser() {
        SharedPreferencesManager(app, Gson()).apply {
            setConsumerId("m1001")
            setAccessTokenNode("tok-asha-live")
            setUser(Gson().fromJson("""{"id":"m1001","firstName":"Asha"}""", UserResponse::class.java))
            setUserLoggedIn(true)
            vendorCode = "popxo"
            setCountryCode("ARE")
            setCountryLang("AR")
            setCartId("cart-7")
            setAppliedPromoCode(UserSpecificDiscountResponse(couponCode = "GLOW10", userDiscount = 5000.0))
            // The saved cart carries totalQuantity 3, the count numberOfItemsInCart is expected to
            // report after the restart.
            shoppingCartMaster = Gson().fromJson("""{"data":{"cart":{"id":"cart-7","totalQuantity":3}}}""", CartMasterResponse::class.java)
        }
        val prefs = restarted()
        assertEquals("m1001", prefs.consumerId)
        assertEquals("tok-asha-live", prefs.accessTokenNode)
        assertEquals("Asha", prefs.getUser()?.firstName)
        assertTrue(prefs.isLoggedIn())
        assertEquals("popxo", prefs.vendorCode)
        assertEquals("ARE", prefs.countryCodeValue)
        assertEquals("AR", prefs.countryLang)
        assertEquals("cart-7", prefs.getCartId())
        assertEquals("GLOW10", prefs.getAppliedCouponCode())
        assertEquals(5000.0, prefs.getAppliedPromoCode()?.userDiscount)
        assertEquals("cart-7", prefs.shoppingCartMaster?.getData()?.cart?.id)
        assertEquals(3, prefs.numberOfItemsInCart)

        prefs.clearUserData()
        // The coupon is cleared by its own call, so the empty coupon code checked below comes from
        // here; an absent coupon reads back as an empty string, not null.
        prefs.setAppliedPromoCode(null)
        val signedOut = restarted()
        assertNull(signedOut.consumerId)
        assertNull(signedOut.accessTokenNode)
        assertNull(signedOut.getUser())
        assertFalse(signedOut.isLoggedIn())
        assertEquals("", signedOut.getAppliedCouponCode())
        // Country and vendor outlive the sign-out.
        assertEquals("ARE", signedOut.countryCodeValue)
        assertEquals("popxo", signedOut.vendorCode)
    }

    @Test
    fun theConfigTheStartSavesIsReadBackTypedAndClearingItLeavesTheSession() {
        SharedPreferencesManager(app, Gson()).apply {
            vendorCode = "popxo"
            setAccessTokenNode("tok-asha-live")
            putConfigString("currencyData", """{"countryCode":"AE","languageCode":"AR"}""")
            putConfigString("features", """{"g3Floater":["popxo"],"glammCoins":["mgp"]}""")
            putConfigString("allowedUtmSources", """["insta","mail"]""")
            // The threshold is saved as the text "5" and must come back from getStockThreshold as
            // the Int 5.
            putConfigString("stockThreshold", "5")
        }
        val prefs = restarted()
        assertEquals("AE", prefs.currencyCountryCode)
        assertEquals("AR", prefs.languageCode)
        // The feature list for G3_FLOATER names the vendor set above, so it is on.
        assertTrue(prefs.isFeatureEnabled(Features.G3_FLOATER))
        // A feature is on only for the vendors it lists.
        assertFalse(prefs.isFeatureEnabled(Features.GLAMM_COINS))
        assertEquals(listOf("insta", "mail"), prefs.getStringifyList("allowedUtmSources"))
        assertEquals(5, prefs.getStockThreshold())

        prefs.clearConfigPreferences()
        val cleared = restarted()
        // Once cleared, the currency country and language fall back to IN and EN and the list to
        // empty, while the access token, a session value, remains.
        assertEquals("IN", cleared.currencyCountryCode)
        assertEquals("EN", cleared.languageCode)
        assertEquals(emptyList<String>(), cleared.getStringifyList("allowedUtmSources"))
        assertEquals("tok-asha-live", cleared.accessTokenNode)
    }
}
