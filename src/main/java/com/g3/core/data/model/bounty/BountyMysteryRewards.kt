/*
 * Holds optional colour and logo strings for bounty mystery rewards, with every field defaulting
 * to null.
 */
package com.g3.core.data.model.bounty

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads the SerializedName keys and kotlinx reads the property names, which match here, so
 * renaming a property changes only the kotlinx key.
 */
@Serializable
data class BountyMysteryRewards(
    @SerializedName("primaryColor")
    val primaryColor: String? = null,
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,
    @SerializedName("brandLogo")
    val brandLogo: String? = null,
    @SerializedName("g3Logo")
    val g3Logo: String? = null,
    @SerializedName("logoSkeleton")
    val logoSkeleton: String? = null,
    @SerializedName("headerLogo")
    val headerLogo: String? = null
)
