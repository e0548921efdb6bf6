/*
 * Holds one product attribute set decoded from JSON, with its price, offer price, stock, SKU,
 * shade code and image lists, and can be read by both Gson and kotlinx.serialization.
 */
package com.g3.core.data.model.product

import com.g3.core.data.model.generic.MediaItemResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductAttributeSetResponse(
    @SerializedName("price")
    val price: Double,
    @SerializedName("offer_price")
    @SerialName("offer_price")
    val offerPrice: Double?,
    @SerializedName("product_id")
    @SerialName("product_id")
    val productId: Int?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("gtn")
    val gtn: String?,
    @SerializedName("id")
    val id: Long?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("stock")
    val stock: Int?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("shade_code")
    @SerialName("shade_code")
    val shadeCode: String?,
    @SerializedName("productAttributeSetThumbnail")
    @SerialName("productAttributeSetThumbnail")
    val thumbnail: List<MediaItemResponse?>?,
    @SerializedName("productAttributeSetShadeImage")
    val productAttributeSetShadeImage: List<MediaItemResponse?>?,
)
