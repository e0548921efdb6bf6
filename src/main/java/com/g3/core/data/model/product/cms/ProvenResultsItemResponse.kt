/*
 * One percentage-and-title entry of a proven-results block, with the same keys for Gson and
 * kotlinx.serialization; both fields are nullable.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProvenResultsItemResponse(
    @field:SerializedName("percentage")
    val percentage: Int?,

    @field:SerializedName("title")
    val title: String?
)
