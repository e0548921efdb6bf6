/*
 * Holds one nullable label, which kotlinx and Gson both map to the JSON key label.
 */
package com.ixdaro.ecommerce.v2.activereviews.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ReviewAIGenerated ( 
    @SerializedName("label") val label : String? = null
)
