/*
 * Models a titled description section with ProductDetailsItem entries; the list and each entry in
 * it may be null.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductDetailsResponse(
    @SerializedName("description")
    val description: String?,
    @SerializedName("items")
    val items: List<ProductDetailsItem?>?,
    @SerializedName("title")
    val title: String?
)
