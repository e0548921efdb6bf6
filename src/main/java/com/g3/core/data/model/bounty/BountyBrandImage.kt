/*
 * Holds optional image strings for a bounty brand, and each one stays null when its key is absent.
 */
package com.g3.core.data.model.bounty

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Each SerializedName repeats its property name, so Gson and kotlinx serialization use the same
 * keys.
 */
@Serializable
data class BountyBrandImage(
    @SerializedName("frontendLogo")
    val frontendLogo: String? = null,

    @SerializedName("backendLogo")
    val backendLogo: String? = null,

    @SerializedName("favicon")
    val favicon: String? = null,

    @SerializedName("bannerForLoggedInUser")
    val bannerForLoggedInUser: String? = null,

    @SerializedName("bannerForLoggedInGuest")
    val bannerForLoggedInGuest: String? = null
)
