/*
 * Holds one nullable title and description from JSON, shaped exactly like FinerDetailsResponse but
 * a separate type.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class KeyBenefitsResponse(
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
