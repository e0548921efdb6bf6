package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The products of a cart's upsell offer, by their role: offer, free, upsell and add-on products. */
data class UpsellOfferProducts(
    @SerializedName("productIds")
    val productIds: List<String>? = null,
    @SerializedName("freeProductIds")
    val freeProductIds: List<String>? = null,
    @SerializedName("upsellProductIds")
    val upsellProductIds: List<String>? = null,
    @SerializedName("addOnProductIds")
    val addOnProductIds: List<String>? = null
)

/** A free-product discount the cart misses a product for: the discount's id and the products that would earn it. */
data class FreeProductsOnProductsResponse(
    @SerializedName("discountId")
    val discountId: String? = null,
    @SerializedName("productIds")
    val productIds: List<String>? = null,
    @SerializedName("freeProducts")
    val freeProducts: FreeProductsResponse? = null
)
