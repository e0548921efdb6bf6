/*
 * Maps one attribute-set entry of a product to Kotlin properties through Gson's @SerializedName,
 * turning snake_case JSON keys such as offer_price and hsn_code into camelCase properties; the
 * entry carries its own label, shade code, prices, stock and SKU.
 */
package com.ixdaro.ecommerce.common.response

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON leaves its
 * property null, and callers must handle null for every field, including id and price.
 */
@StabilityInferred(parameters = 0)
data class ProductAttributeSetItem(
    @SerializedName("gtn")
        val gtn: String? = null,

    @SerializedName("date_created")
        val dateCreated: String? = null,

    @SerializedName("display_order")
        val displayOrder: Int? = null,

    @SerializedName("label")
        val label: String? = null,

    @SerializedName("hsn_code")
        val hsnCode: String? = null,

    @SerializedName("offer_price")
        val offerPrice: Double? = null,

    @SerializedName("shade_code")
        val shadeCode: String? = null,

    @SerializedName("date_modified")
        val dateModified: String? = null,

    @SerializedName("price")
        val price: Double? = null,

    @SerializedName("product_id")
        val productId: Int? = null,

    @SerializedName("id")
        val id: Int? = null,

    @SerializedName("sku")
        val sku: String? = null,

    @SerializedName("stock")
        val stock: Int? = null,

    @SerializedName("status")
        val status: Int? = null
)
