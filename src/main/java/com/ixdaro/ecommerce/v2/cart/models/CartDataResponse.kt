package com.ixdaro.ecommerce.v2.cart.models

import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.formatDeliveryDateRange
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger

data class CartDataResponse(
    @SerializedName("cart")
    val cart: Cart? = null,
    @SerializedName("discounts")
    val discounts: DiscountsResponse? = null,
    @SerializedName("applicableGlammPoints")
    val applicableGlammPoints: Double? = null,
    @SerializedName("appliedGlammPoints")
    val appliedGlammPoints: Double? = null,
    @SerializedName("usersGlamPoints")
    val usersGlamPoints: Double? = null,
    @SerializedName("missingProductFreeProductsDiscounts")
    val missingProductFreeProductsDiscounts: List<FreeProductsOnProductsResponse>? = null,
    @SerializedName("tax")
    val tax: Double? = null,
    @SerializedName("shippingCharges")
    val shippingCharges: Double? = null,
    @SerializedName("commissionEarned")
    val commissionEarned: Double? = null,
    @SerializedName("userSpecificDiscount")
    val userSpecificDiscount: UserSpecificDiscountResponse? = null,
    @SerializedName("expectedDeliveryDate")
    val expectedDeliveryDate: String? = null,
    @SerializedName("redeemPointsOnFirstOrderInfoMsg")
    val redeemPointsOnFirstOrderInfoMsg: String? = null,
    @SerializedName("existingUserCart")
    val existingUserCart: Boolean? = null,
    @SerializedName("dsMinExpectedDeliveryDate")
    val dsMinExpectedDeliveryDate: String? = null,
    @SerializedName("dsExpectedDeliveryDate")
    val dsExpectedDeliveryDate: String? = null,
    @SerializedName("cloudfrontCountryId")
    val cloudfrontCountryId: Int? = null,
    @SerializedName("subscriptionDetails")
    val subscriptionDetails: SubscriptionData? = null,
    @SerializedName("applicableSubscriptionDetails")
    val applicableSubscriptionDetails: SubscriptionData? = null,
    @SerializedName("upsellOfferProducts")
    val upsellOfferProducts: UpsellOfferProducts? = null,
    @SerializedName("buyMoreGetMoreDiscount")
    val buyMoreGetMoreDiscount: BuyMoreGetMoreDiscount? = null,
    /** The cart's type, as the backend names it (the order's meta carries it back). */
    @SerializedName("cartType")
    val cartType: String? = null
) {
    // All three must hold: discounts present, no "removeFreeProduct" action on the user discount,
    // and a cart discount present; a null action list does not block it.
    val isFreeProductDiscountAllowed: Boolean
        get() = discounts != null && userSpecificDiscount?.actions?.contains("removeFreeProduct") != true &&
            discounts?.cartDiscount != null
    val isUserDiscountEnabled: Boolean
        get() = userSpecificDiscount?.discountValue?.enabled ?: false
    val hasShippingCharges: Boolean
        get() = shippingCharges != null && shippingCharges > 0.0
    /** Whether the order pays shipping (the cart carries shipping charges). */
    val isShippingApplicable: Boolean
        get() = hasShippingCharges
    val hasDiscounts: Boolean
        get() = discounts != null && discounts.cartDiscount != null

    // The cart screen's analytics read these.
    /** Whether the cart carries free products. */
    val hasFreeProduct: Boolean
        get() = !cart?.freeProducts.isNullOrEmpty()

    /** The applied coupon's code ("" without one). */
    val couponCode: String
        get() = userSpecificDiscount?.couponCode ?: ""

    /** The cart's grand total: the amount it comes to (the cart's payable amount). */
    val grandTotal: Double?
        get() = cart?.payableAmount

    /** The applied coupon's code, null without one (the checkout's analytics read it). */
    val appliedCouponCode: String?
        get() = userSpecificDiscount?.couponCode

    /** The coupon's discount (the user-specific discount's amount), null without a coupon (the checkout's purchase analytics read it). */
    val userDiscount: Double?
        get() = userSpecificDiscount?.userDiscount

    /** Whether gift cards pay part of the cart (it carries a gift card discount). */
    val isGiftCardUsed: Boolean
        get() = (cart?.giftCardDiscount ?: 0) > 0

    /** Whether the cart ships free (it carries no shipping charges). */
    val isFreeShipping: Boolean
        get() = !hasShippingCharges

    /** The checkout's analytics name for [isFreeShipping]. */
    val isFreeShippingApplied: Boolean
        get() = isFreeShipping

    /** The cart discount's amount. */
    val discount: Double?
        get() = discounts?.discountAmount

    /** The discounts beside the cart's and the coupon's: the glamm points applied and the buy-more-save-more discount. */
    val otherDiscount: Double
        get() = IxdaRoUtility.convertPointsToAmount(appliedGlammPoints ?: 0.0) + (buyMoreGetMoreDiscount?.discountAmount ?: 0.0)

    /** All the cart's discounts together: the cart's, the coupon's and the others. */
    val totalDiscount: Double
        get() = (discount ?: 0.0) + (userSpecificDiscount?.getUserDiscountAmount() ?: 0.0) + otherDiscount
    fun isBuyMoreGetMoreApplicable(considerShippingCharges: Boolean) =
        buyMoreGetMoreDiscount?.isApplicable(considerShippingCharges) ?: false
    // A blank subscription id is treated the same as missing details.
    val validApplicableSubscriptionDetails: SubscriptionData?
        get() = applicableSubscriptionDetails?.id
            ?.takeIf { it.isNotEmpty() }?.let { applicableSubscriptionDetails }
    // Hidden entirely while the buy-more-save-more config is disabled, even when an offer was
    // applied.
    val appliedOfferName: String?
        get() = if (DiscountConfig.isEnabled()) buyMoreGetMoreDiscount?.appliedOffer?.name else null

    // Missing savings are shown as a formatted zero amount rather than an empty string.
    fun getFormattedBuyMoreGetMoreAmount(): String =
        IxdaRoUtility.formatAmount(buyMoreGetMoreDiscount?.getSavings(true) ?: 0.0, shouldChangeDpInASpecificScenario = true)

    fun getBuyMoreGetMoreText(): String =
        buyMoreGetMoreDiscount?.offerText ?: ""

    fun getBuyMoreGetMoreDescription(shouldConsiderShipping: Boolean): String =
        buyMoreGetMoreDiscount?.getDescription(shouldConsiderShipping) ?: ""

    fun isUserSpecificDiscountFlagSet(): Boolean {
        // Null user-specific discount or flag means guest login stays allowed.
        return userSpecificDiscount?.disableGuestLogin ?: false
    }

    fun getFormattedDeliveryDate(mPrefs: SharedPreferencesManager, expectedDeliveryDateType: String = "default"): String? {
        Logger.i("firebase rc expected delivery date type : $expectedDeliveryDateType")
        // Any unknown type, including "default", falls back to expectedDeliveryDate; each branch
        // returns null when its source date is null.
        return when (expectedDeliveryDateType) {
            "range_date" -> mPrefs.formatDeliveryDateRange(dsMinExpectedDeliveryDate, dsExpectedDeliveryDate)
            "min_date" -> dsMinExpectedDeliveryDate?.let {
                // Input is the ISO-8601 UTC pattern with milliseconds, output like "Monday,5 Feb
                // 2024"; the same patterns are used in every single-date branch.
                DateUtil.changeDateFormat(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEEE,d MMM yyyy"
                )
            }
            "max_date" -> dsExpectedDeliveryDate?.let {
                DateUtil.changeDateFormat(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEEE,d MMM yyyy"
                )
            }
            else -> expectedDeliveryDate?.let {
                DateUtil.changeDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "EEEE,d MMM yyyy")
            }
        }
    }

    val freeProductTag: String
        get() {
            val text = discounts?.cartDiscount?.discountValue?.freeProducts?.type
            return (
                if (text.equals(PRODUCT_TAG, true)) {
                    // Only the first value is used, and only if it is a String; any other value
                    // type yields an empty tag.
                    discounts?.cartDiscount?.discountValue?.freeProducts?.values?.firstOrNull() as? String
                } else {
                    null
                }
                )
                .orEmpty()
        }

    // First product in the cart whose module value is 1
    fun getPrimaryCartProduct(): Product? {
        return cart?.miscellaneousProduct?.firstOrNull { it.moduleName == 1 }
    }

    val validSubscriptionDetails: SubscriptionData?
        get() = subscriptionDetails?.id?.takeIf { it.isNotEmpty() }?.let {
            subscriptionDetails
        }

    // Subscription discount value, capped by the remaining payable amount when shipping is not included
    val adjustedCartTotal: Double
        get() {
            // Starts from the subscription discount; a null subscriptionDiscountValue gives 0.0,
            // so the result is never null.
            var total = (cart?.subscriptionDiscountValue ?: 0).toDouble()
            // Only an explicit false triggers the cap; null or true keeps the full subscription
            // discount.
            if (cart?.subscriptionDiscountIncludesShipping == false) {
                // Remaining payable = net amount minus buy-more discount, converted GlammPoints
                // and user discount, e.g. 1000 - 100 - 50 - 50 = 800.
                val remaining = (cart?.netAmount ?: 0.0) - (buyMoreGetMoreDiscount?.discountAmount ?: 0.0) -
                    IxdaRoUtility.convertPointsToAmount(appliedGlammPoints ?: 0.0) -
                    (userSpecificDiscount?.userDiscount ?: 0.0)
                // Caps the discount at what is left to pay, e.g. a 900 discount against 800
                // remaining becomes 800; a negative remainder makes the total negative.
                if (remaining < total) {
                    total = remaining
                }
            }
            return total
        }

    // Rounds only after the cap is applied, so the comparison uses unrounded amounts.
    fun getCartTotalAmount(): Double = IxdaRoUtility.roundAmount(adjustedCartTotal)

    companion object {
        private const val PRODUCT_TAG = "productTag"
    }
}
