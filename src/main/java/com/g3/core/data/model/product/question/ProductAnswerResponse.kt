/*
 * Answer as received, with each field nullable and @SerializedName binding it to the Gson JSON key
 * of the same name.
 */
package com.g3.core.data.model.product.question

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductAnswerResponse(
    @SerializedName("createdAt")
    val createdAt: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("userImage")
    val userImage: String?,
    @SerializedName("userName")
    val userName: String?
)
