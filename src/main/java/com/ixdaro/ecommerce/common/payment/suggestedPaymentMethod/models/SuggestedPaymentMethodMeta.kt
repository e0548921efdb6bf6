package com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models

import com.google.gson.annotations.SerializedName

data class SuggestedPaymentMethodMeta(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("iconUrl")
    var iconUrl: String? = null,
    @SerializedName("cardFingerprint")
    var cardFingerprint: String? = null,
    @SerializedName("cardIsin")
    var cardIsin: String? = null,
    @SerializedName("cardToken")
    var cardToken: String? = null,
    @SerializedName("cardType")
    var cardType: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("longLabel")
    var longLabel: String? = null,
    @SerializedName("cardBrand")
    var cardBrand: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("type")
    var type: String? = null,
    /** A suggested UPI method's flow: "intent" (through an app) or "collect" (to a UPI id). */
    @SerializedName("flow")
    var flow: String? = null,
    /** What the suggested method pays with: the wallet's or bank's code, the UPI app's package or the UPI id. */
    @SerializedName("value")
    var value: String? = null,
    /** The UPI app's link scheme (intent flow). */
    @SerializedName("schema")
    var schema: String? = null
)
