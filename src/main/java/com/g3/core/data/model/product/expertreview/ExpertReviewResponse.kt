/*
 * Maps one expert review JSON object, with its nested asset, onto fields that all accept null.
 * Both Gson and kotlinx.serialization annotations are present, so either library can decode it.
 */
package com.g3.core.data.model.product.expertreview

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ExpertReviewResponse(
    @SerializedName(value = "asset")
    val asset: ExpertReviewAssetResponse?,
    @SerializedName(value = "createdAt")
    val createdAt: String?,
    @SerializedName(value = "link")
    val link: String?,
    @SerializedName(value = "rating")
    val rating: String?,
    @SerializedName(value = "title")
    val title: String?,
    @SerializedName(value = "updatedAt")
    val updatedAt: String?,
)
