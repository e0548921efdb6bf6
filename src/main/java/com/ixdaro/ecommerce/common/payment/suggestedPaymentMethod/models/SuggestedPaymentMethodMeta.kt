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
    var type: String? = null
)
