/*
 * Carries a nullable title and description read from JSON by either Gson or kotlinx.serialization.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class FinerDetailsResponse(
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
