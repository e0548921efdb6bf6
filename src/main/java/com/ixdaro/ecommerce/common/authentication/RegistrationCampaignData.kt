/*
 * Holds campaign content for the registration and congrats screens, read through the
 * SerializedName keys. Every field is nullable and defaults to null, so a missing key stays null.
 */
package com.ixdaro.ecommerce.common.authentication

import com.google.gson.annotations.SerializedName

data class RegistrationCampaignData(
    @SerializedName("congratsImageUrl")
    val congratsImageUrl: String? = null,
    @SerializedName("congratsctaName")
    val congratsctaName: String? = null,
    @SerializedName("congratsctaRouter")
    val congratsctaRouter: String? = null,
    @SerializedName("registerationImageUrl")
    val registerationImageUrl: String? = null,
    @SerializedName("registerationTag")
    val registerationTag: List<String>? = null,
    @SerializedName("congratsPageDescription")
    val congratsPageDescription : String? = null
)
