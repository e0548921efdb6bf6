/*
 * Carries one optional label read from the JSON key label; it is null when absent.
 */
package com.g3.core.data.model.product.review

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewAIGenerated (

    @SerializedName(alternate = [], value = "label")
    val label: String? = null,
)
