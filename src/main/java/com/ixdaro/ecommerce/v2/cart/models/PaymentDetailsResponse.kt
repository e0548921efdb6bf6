package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** How an order was paid: the amounts, the modes used (with what each paid), and the lines the order pages show. */
data class PaymentDetailsResponse(
    @SerializedName("paymentModes")
    val paymentModes: List<PaymentModeDetail?>? = null,
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("totalAmount")
    val totalAmount: Double? = null,
    @SerializedName("total")
    val total: Double? = null,
    @SerializedName("grossAmount")
    val grossAmount: Double? = null,
    @SerializedName("discountAmount")
    val discountAmount: Double? = null,
    @SerializedName("giftCardValue")
    val giftCardValue: Double? = null,
    @SerializedName("giftCardQuantity")
    val giftCardQuantity: Double? = null,
    @SerializedName("giftCardPrice")
    val giftCardPrice: Double? = null,
    @SerializedName("detailString")
    val detailString: String? = null,
    @SerializedName("detailText")
    val detailText: String? = null,
    /** The coupon the order used and what it took off (the order confirmation's analytics). */
    @SerializedName("couponCode")
    val couponCode: String? = null
) {
    fun getCouponName(): String? = couponCode

    fun getCouponPrice(): Double? = discountAmount

    /** One mode an order was paid with (a card, a wallet, points) and the amount it paid. */
    data class PaymentModeDetail(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("modeName")
        val modeName: String? = null,
        @SerializedName("paidAmount")
        val paidAmount: Double? = null,
        /** What the gateway gave for this mode (Paytm's transaction under logs.paytmObj and logs.txnToken). */
        @SerializedName("meta")
        val meta: com.google.gson.JsonElement? = null
    )
}
