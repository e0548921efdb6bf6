/*
 * Holds one optional logo string that either Gson or kotlinx.serialization can decode.
 */
package com.g3.core.data.model.goodpoints

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class GoodPointsBrandImagesResponse(
    @SerializedName("frontendLogo")
    val frontendLogo: String? = null
)
