/*
 * Carries one testimonial image's URL with its width and height, every field nullable.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TestimonialsItemResponse(
    @SerializedName("height") val height: Float?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("width") val width: Float?
)
