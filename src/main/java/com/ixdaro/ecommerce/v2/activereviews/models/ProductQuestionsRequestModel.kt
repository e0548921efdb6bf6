package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName

/** A shopper's question on a product, as posted to the product's questions. */
class ProductQuestionsRequestModel {
    @SerializedName("question")
    var question: String? = null
    @SerializedName("customerId")
    var customerId: String? = null
    @SerializedName("sku")
    var sku: String? = null
}
