/*
 * Carries the slug returned for a product-page swipe, which may be null.
 */
package com.g3.core.data.model.product.pdpswipe

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PdpSwipeResponse(
    @SerializedName("slug") val slug: String?
)
