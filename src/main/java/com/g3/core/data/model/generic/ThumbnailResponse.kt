/*
 * Wraps one optional coupon image string, read by Gson or kotlinx serialization; defaults to null.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ThumbnailResponse(
    @SerializedName("couponImage")
    val couponImage : String? = null
)
