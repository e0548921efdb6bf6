/*
 * Carries the filter body for a product-shade query, with matching key names for Gson and
 * kotlinx.serialization.
 */
package com.g3.core.data.model.product.productshade

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The dotted key is written literally, not nested; the flag defaults to true when callers omit it.
 */
@Serializable
data class ProductShadeWhereRequest(
    // Use proper SerialName for kotlinx.serialization
    @SerializedName("productMeta.displaySiteWide")
    @SerialName("productMeta.displaySiteWide")
    val productMetaDisplaySiteWide: Boolean = true,

    @SerializedName("productTag")
    val productTag: String?,

    @SerializedName("id")
    val id: ProductShadeIdRequest?
)
