package com.ixdaro.ecommerce.product.productdetails

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

/**
 * Gson model for offer visuals; every field is optional and stays null when absent from the JSON.
 */
@Suppress("NAME_SHADOWING")
@StabilityInferred(parameters = 0)
data class OverrideOfferData (
    @SerializedName("offerImageUrl")
    val offerImageUrl: String? = null,
    @SerializedName("smallIconTitle")
    val smallIconTitle: String? = null,
    @SerializedName("smallIconUrl")
    val smallIconUrl: String? = null,
    @SerializedName("offerIconUrl")
    val offerIconUrl: String? = null,
    /** The free gift sheet's title and message for the overriding offer. */
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null
) {
    /** Where the overriding offer's free product sheet reports it is shown: its screen and section. */
    @SerializedName("screenName")
    private val screenName: String? = null

    @SerializedName("screenSection")
    private val screenSection: String? = null

    fun getScreenName(): String? = screenName

    fun getScreenSection(): String? = screenSection
}
