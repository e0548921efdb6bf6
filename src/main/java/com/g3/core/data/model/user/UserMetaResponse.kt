/*
 * Wraps the optional user attributes object read from the "attributes" key.
 */
package com.g3.core.data.model.user

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class UserMetaResponse(
    @SerializedName("attributes")
    val attributes: UserAttributesResponse? = null
)
