/*
 * Holds the data for one row of a cart screen. A single data class carries a type code and many
 * nullable or defaulted fields, so a row is built by naming only the fields it uses. These fields
 * include a product, discounts, points, order summary lines, brand headers, payment items, and
 * gift or upsell lists. getViewType reduces the type code below 1000, and getHeaderText returns
 * the bucket title.
 */
package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.product.cartg3.model.BrandHeaderItem
import com.ixdaro.ecommerce.v2.cart.models.BuyMoreGetMoreDiscount
import com.ixdaro.ecommerce.v2.cart.models.CartDiscount
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.SubscriptionData
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, including the
 * var ones, so changing a var after storing a row in a set or map changes its equality and hash.
 * The -1.0 defaults for the points balance and applicable points stay distinct from a real 0.0.
 * getViewType uses Kotlin's remainder, so type 3004 gives 4 and 999 stays 999, but a negative type
 * gives a negative result.
 */
data class CartItemNew(
    val product: Product? = null,
    val type: Int,
    val cartDiscount: CartDiscount? = null,
    val nextCartDiscount: CartDiscount? = null,
    var bucketTitle: String? = null,
    var bucketSubTitle: String? = null,
    var message: String? = null,
    val glammPointsApplied: Double = 0.0,
    val promocode: String? = null,
    val promoCodeData: UserSpecificDiscountResponse? = null,
    var glammPointsBalance: Double = -1.0,
    var isValid: Boolean = true,
    var errorMessage: String = "",
    val orderSummary: List<OrderSummaryModel?>? = null,
    var glammPointsApplicable: Double = -1.0,
    var redeemPointsOnFirstOrderInfoMsg: String = "",
    var showGlammcoinOverlay:Boolean = false,
    var commission : Int? = null,
    var totalSavings : Double? = null,
    var isSubscriptionAddedToCart : Boolean = false,
    var subscriptionDetails : SubscriptionData? = null,
    var totalSubscriptionDiscountOnCart : Double? = null,
    val suggestedCoupon : Coupon? = null,
    var buyMoreSaveMoreDiscount : BuyMoreGetMoreDiscount?= null,
    var isPhase2GiftCartAddedInCart : Boolean = false,
    var minBillAmount : Int? = null,
    var showingPaymentItemsOnCart : Boolean = false,
    var surpriseGiftBannerData: SurpriseGiftBannerData?= null,
    val isInvalidSpecialUpsellProduct: Boolean = false,
    val milestoneDifference: Double? = null,
    val brands: List<BrandHeaderItem>? = null,
    val paymentItems: List<PaymentItem>? = null,
    val offerPrice: Int? = null,
    val originalPrice: Int? = null,
    /** A gift-with-purchase or upsell row: the gifts to pick from, or the products offered, with its title and text. */
    val gwpProducts: List<Product>? = null,
    val upsellProducts: List<Product>? = null,
    val title: String? = null,
    val description: String? = null
) {
    /** The row's kind without its cart screen's offset (1002 and 2 are both a product line). */
    fun getViewType(): Int = type % 1000

    /** A small header row's text (its bucket title). */
    fun getHeaderText(): String? = bucketTitle
}
