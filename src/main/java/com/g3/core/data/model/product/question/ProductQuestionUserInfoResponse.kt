/*
 * Carries the optional image and name of a user tied to a product question; either may be null.
 */
package com.g3.core.data.model.product.question

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductQuestionUserInfoResponse(
    @SerializedName("userImage")
    val userImage: String?,
    @SerializedName("userName")
    val userName: String?,
)
