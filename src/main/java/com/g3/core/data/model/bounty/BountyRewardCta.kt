/*
 * Holds two optional strings read from the "app" and "web" fields; each stays null when its field
 * is missing.
 */
package com.g3.core.data.model.bounty

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BountyRewardCta(
    @SerializedName("app")
    val app: String? = null,
    @SerializedName("web")
    val web: String? = null,
)
