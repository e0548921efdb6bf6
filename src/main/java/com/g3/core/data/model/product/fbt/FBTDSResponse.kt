/*
 * Outer envelope whose only field, value, is null when the payload lacks it.
 */
package com.g3.core.data.model.product.fbt

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class FBTDSResponse (
    @SerializedName("value")
    val value: FBTDSValueResponse?
)
