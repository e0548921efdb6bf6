package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.Product

data class DSUpsellResponse(
    @SerializedName("products")
    var products: List<Product>? = null,
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("dsProductTags")
    var dsProductTags: List<String>? = null,
    @SerializedName("algoVersion")
    var algoVersion: String? = null,
    @SerializedName("upsellKey")
    var upsellKey: String? = null,
    @SerializedName("variantValue")
    var variantValue: String? = null,
    @SerializedName("upsellId")
    var upsellId: String? = null,
    @SerializedName("upsellMetadata")
    var upsellMetadata: String? = null,
    /** The upsell's heading and its line under it (the payment step's free gift offer). */
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null
) {
    /** The upsell's id and its variant, as the gift card sheet adds the gift card under them (its DS tag and variant). */
    val id: String? get() = upsellId

    val sku: String? get() = variantValue
}
