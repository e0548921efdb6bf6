/*
 * Holds one combo product entry read from JSON by either Gson or kotlinx.serialization; every
 * field is nullable and defaults to null, so an absent key leaves null instead of failing.
 */
package com.g3.core.data.model.product.comboproduct

import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ComboProductResponse(
    @SerializedName("id")
    val id: String? = null,

    @SerialName("combo_id")
    @SerializedName("combo_id")
    val comboId: String? = null,

    @SerializedName("productName")
    val productName: String? = null,

    @SerializedName("productDesc")
    val productDesc: String? = null,

    @SerializedName("productImageUrl")
    val productImageUrl: String? = null,

    @SerializedName("offerPrice")
    val offerPrice: Double? = null,

    @SerializedName("price")
    val price: Double? = null,

    @SerializedName("productOfferPrice")
    val productOfferPrice: Double? = null,

    @SerializedName("productPrice")
    val productPrice: Double? = null,

    @SerializedName("productMeta")
    val productMeta: ProductMetaResponse? = null,

    @SerializedName("slug")
    val slug: String? = null
)
