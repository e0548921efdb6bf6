/*
 * Holds one shade variant of a product decoded from JSON. Each property name equals its
 * SerializedName, so Gson and kotlinx.serialization read the same keys.
 */
package com.g3.core.data.model.product.productshade

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so callers must handle absent values; Gson leaves a missing key null
 * instead of failing.
 */
@Serializable
data class ProductShadeResponse(
    @SerializedName("shadeImage")
    val shadeImage: String?,

    @SerializedName("shadeLabel")
    val shadeLabel: String?,

    @SerializedName("slug")
    val slug: String?,

    @SerializedName("productImage")
    val productImage: String?,

    @SerializedName("productId")
    val productId: String?,

    @SerializedName("inStock")
    val inStock: Boolean?,

    @SerializedName("isPreOrder")
    val isPreOrder: Boolean?,

    @SerializedName("priceOffer")
    val priceOffer: Double?,

    @SerializedName("priceMRP")
    val priceMRP: Double?,
    @SerializedName("vendorCode")
    val vendorCode: String?
)
