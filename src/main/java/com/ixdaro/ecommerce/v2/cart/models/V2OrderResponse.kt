package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

/** The backend's answer about one order: the order, whether it failed, and the status/message it gave. */
data class V2OrderResponse(
    @SerializedName("data")
    var data: V2OrderDataResponse? = null,
    @SerializedName("errorFlag")
    var errorFlag: Boolean? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("address")
    var address: AddressResponse? = null,
    /** The payment app's intent URI (UPI, CRED) the checkout opens, when the order's gateway gives one. */
    @SerializedName("intentUri")
    var intentUri: String? = null
) {
    // The order confirmation's reads of the placed order.

    /** The order's products (none when it has no data). */
    fun getProducts(): List<com.ixdaro.ecommerce.v2.product.models.Product> = data?.products ?: emptyList()

    /** Every product of the order, the free and sample ones with the bought. */
    fun getAllProducts(): List<com.ixdaro.ecommerce.v2.product.models.Product> = data?.allProducts ?: emptyList()

    fun getId(): String? = data?.id

    /** What gift cards paid of the order (0.0 when none). */
    fun getGiftCardAmount(): Double = data?.paymentDetails?.giftCardValue ?: 0.0

    /** Whether the order earns the confirmation's surprise gift: it was placed (no error) and holds products. */
    fun isEligible(): Boolean = errorFlag != true && getProducts().isNotEmpty()
}
