/*
 * Each test builds its inputs directly, either through constructors or by parsing JSON with Gson
 * the way a server reply arrives, then asserts the numbers or texts the models and top-level
 * functions derive. Applied coupons live on App rather than on a product, so they persist across
 * tests until cleared after each one. The payable-amount test varies one flag at a time from fixed
 * defaults, so each assertion isolates a single term of the sum.
 */
package com.ixdaro.ecommerce.product.cart2

import com.google.gson.Gson
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse
import com.ixdaro.ecommerce.v2.cart.models.formatDiscountAmount
import com.ixdaro.ecommerce.v2.product.models.Product
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How server prices (in the currency's smallest unit) become the amounts the product, bag and payment screens show. */
@RunWith(RobolectricTestRunner::class)
class PriceArithmeticTest {

    /**
     * Clearing the shared coupon keeps the one set in the product test from changing
     * getCouponPriceText in any later test.
     */
    @After
    fun forgetCoupons() = App.setAppliedCoupon(null)

    @Test
    fun productPricesAreShownInTheMainUnitOnceDividedWithTheDiscountTruncated() {
        // Prices are in the smallest unit: 59900 displays as 599 and 44900 as 449.
        val product = Product(price = 59900.0, offerPrice = 44900.0, productTag = "LIP-1")
        assertEquals(599.0, product.displayPrice, 0.0)
        assertEquals("₹599", product.formattedDisplayPrice)
        // (599 - 449) * 100 / 599 = 25.04: the percentage shown is truncated.
        assertEquals(25, product.discountPercentage)
        assertEquals("₹449", product.getCouponPriceText())
        // An applied coupon of the product's tag shows its price instead.
        App.setAppliedCoupon(listOf(Coupon(productTag = "LIP-1", offerPrice = 39900.0)))
        assertEquals("₹399", product.getCouponPriceText())
        // A product without prices shows none.
        assertEquals(0.0, Product().displayOfferPrice, 0.0)
    }

    @Test
    fun aCouponsDiscountIsShownInTheMainUnitAndNothingWhenAbsent() {
        // 5000 in the smallest unit reads as 50 by default; returnInRs = false hands back the
        // stored 5000.
        val coupon = UserSpecificDiscountResponse(couponCode = "GLOW10", userDiscount = 5000.0)
        assertEquals(50.0, coupon.getUserDiscountAmount(), 0.0)
        assertEquals(5000.0, coupon.getUserDiscountAmount(returnInRs = false), 0.0)
        assertEquals(0.0, UserSpecificDiscountResponse().getUserDiscountAmount(), 0.0)
        assertEquals("₹50", CartDataResponse(userSpecificDiscount = coupon).formatDiscountAmount())
        assertEquals("", CartDataResponse().formatDiscountAmount())
    }

    /**
     * Parses a cart the way the server's JSON would arrive.
     */
    private fun cart(json: String) = Gson().fromJson(json, CartDataResponse::class.java)

    @Test
    fun payableAmountTakesOffTheCouponAndOfferAndAddsTheChosenShipping() {
        // Net 1000, coupon 100, shipping 50 (or 30 without duty), buy-more offer 40 before
        // shipping or 20 after.
        val data = cart(
            """{"cart":{"netAmount":1000,"shippingChargesWithoutDuty":30},"shippingCharges":50,
               "userSpecificDiscount":{"couponCode":"GLOW10","userDiscount":100},
               "buyMoreGetMoreDiscount":{"isApplied":true,"amountBeforeShipping":40,"amountAfterShipping":20}}"""
        )
        // Flags not named keep these defaults, so each call below changes exactly one: offer on,
        // taken before shipping, shipping added, full shipping, result in rupees.
        fun payable(vararg flags: Pair<String, Boolean>): Double {
            val f = flags.toMap()
            return calculatePayableAmount(
                cartDataResponse = data,
                subtractBmGmDiscount = f["bmsm"] ?: true,
                subtractBmGmDiscountBeforeShipping = f["beforeShipping"] ?: true,
                shouldAddShippingCharge = f["shipping"] ?: true,
                subtractShippingChargesWithoutDuty = f["withoutDuty"] ?: false,
                shouldReturnAmountInRupees = f["shouldReturnAmountInRupees"] ?: true
            )
        }
        // The cart's amounts go through toPaisa; the unit flag's false hands the result back through getRupeeValue.
        fun paisa(amount: Double) = IxdaRoUtility.toPaisa(amount)
        // Defaults: 1000 - 100 + 50 - 40 = 910.
        assertEquals(paisa(1000 - 100 + 50 - 40.0), payable(), 0.001)
        assertEquals(paisa(1000 - 100 - 40.0), payable("shipping" to false), 0.001)
        // The duty-free shipping figure replaces 50 with 30: 880.
        assertEquals(paisa(1000 - 100 + 30 - 40.0), payable("withoutDuty" to true), 0.001)
        // Taking the offer after shipping uses 20 instead of 40: 930.
        assertEquals(paisa(1000 - 100 + 50 - 20.0), payable("beforeShipping" to false), 0.001)
        assertEquals(paisa(1000 - 100 + 50.0), payable("bmsm" to false), 0.001)
        // The other unit equals the default result run through getRupeeValue.
        assertEquals(IxdaRoUtility.getRupeeValue(payable()), payable("shouldReturnAmountInRupees" to false), 0.001)
        // No cart: nothing to pay.
        assertEquals(0.0, calculatePayableAmount(), 0.0)
    }

    @Test
    fun aSubscriptionDiscountIsCappedAtWhatIsLeftOnlyWhenItExcludesShipping() {
        val capped = cart(
            """{"cart":{"netAmount":800,"subscriptionDiscountValue":900,"subscriptionDiscountIncludesShipping":false},
               "userSpecificDiscount":{"userDiscount":100},"buyMoreGetMoreDiscount":{"discountAmount":50}}"""
        )
        // 800 less the coupon's 100 and the offer's 50 is 650, so the 900 subscription value is
        // cut down to that.
        assertEquals(650.0, capped.getCartTotalAmount(), 0.0)
        // With the includes-shipping field absent, no cap applies and the total is the
        // subscription value 900.
        val full = cart("""{"cart":{"netAmount":800,"subscriptionDiscountValue":900}}""")
        assertEquals(900.0, full.getCartTotalAmount(), 0.0)
    }

    @Test
    fun aClubPriceCountsOnlyWhenTheClubDiscountIsOnAndItIsBelowBothTheListAndTheOfferPrice() {
        // The second element of getPricePair says whether the club price counts.
        fun clubPriceValid(meta: String, price: Double, offerPrice: Double?): Boolean =
            Gson().fromJson("""{"price":$price,"offerPrice":$offerPrice,"productMeta":$meta}""", Product::class.java)
                .getPricePair(App.sharedPreferencesManager).second
        val star400 = """{"isGlammClubDiscount":true,"glammClubGlammStarPrice":400}"""
        // A star price of 400 is below both list 500 and offer 450, so it counts.
        assertEquals(true, clubPriceValid(star400, 500.0, 450.0))
        // Equal to the offer price is not below it; the next cases fail on list price, a missing
        // offer price, the discount switched off and a zero club price.
        assertEquals(false, clubPriceValid(star400, 500.0, 400.0))
        assertEquals(false, clubPriceValid(star400, 400.0, 350.0))
        assertEquals(false, clubPriceValid(star400, 500.0, null))
        assertEquals(false, clubPriceValid("""{"isGlammClubDiscount":false,"glammClubGlammStarPrice":400}""", 500.0, 450.0))
        assertEquals(false, clubPriceValid("""{"isGlammClubDiscount":true,"glammClubGlammStarPrice":0}""", 500.0, 450.0))
    }
}
