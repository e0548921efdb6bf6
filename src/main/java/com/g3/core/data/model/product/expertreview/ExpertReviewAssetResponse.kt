/*
 * Carries an expert review asset's list of strings read from the JSON key full.
 */
package com.g3.core.data.model.product.expertreview

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ExpertReviewAssetResponse(
    @SerializedName(value = "full")
    val full: List<String?>?,
) {
    /**
     * Yields an empty string when full is null, empty, or starts with null.
     */
    val firstFull: String
        get() = full?.getOrNull(0).orEmpty()
}
