/*
 * Groups a testimonials section's title and description with its image entries; the list itself
 * and each entry in it may be null.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TestimonialsResponse(
    @SerializedName("description") val description: String?,
    @SerializedName("items") val items: List<TestimonialsItemResponse?>?,
    @SerializedName("title") val title: String?
)
