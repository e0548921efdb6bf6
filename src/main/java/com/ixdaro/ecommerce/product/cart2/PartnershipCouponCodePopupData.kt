package com.ixdaro.ecommerce.product.cart2

import com.google.gson.annotations.SerializedName

/**
 * The cashback popup a partner's coupon brings (the config's partnership coupon map holds one per coupon code
 * part): the line the popup shows and the smaller text under it; the order carries it as the partnership offer.
 */
data class PartnershipCouponCodePopupData(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("additionalText")
    var additionalText: String? = null
)
