/*
 * Carries an error body's message, a new token and a numeric code, each null when the JSON omits
 * it.
 */
package com.g3.core.data.model.error

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    @SerializedName("message", alternate = [])
    val message: String? = null,
    @SerializedName("newToken", alternate = [])
    val newToken: String? = null,
    @SerializedName("code", alternate = [])
    val code: Int? = null
)
