/*
 * Models one title-and-description entry; both fields are nullable, so a missing JSON key yields
 * null.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductDetailsItem(
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
