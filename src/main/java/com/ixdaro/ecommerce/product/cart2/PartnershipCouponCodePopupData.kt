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
    var additionalText: String? = null,
    @SerializedName("couponCode")
    var couponCode: String? = null,
    /** Whether the popup is to show at all. */
    @SerializedName("shouldShow")
    var shouldShow: Boolean? = null,
    /** The cashback the partner's coupon gives, which the popup shows only while it is below the payable amount. */
    @SerializedName("cashbackAmounts")
    var cashbackAmounts: CashbackAmounts? = null,
    /** What the popup draws (the config's layout of it); the order's copy leaves it out. */
    @SerializedName("popupContent")
    var popupContent: com.google.gson.JsonElement? = null
) {
    /** The popup's line and the text under it, as the cart screen reads them. */
    val title: String get() = message.orEmpty()
    val subtitle: String get() = additionalText.orEmpty()

    data class CashbackAmounts(
        @SerializedName("amount")
        var amount: Int? = null
    )
}
