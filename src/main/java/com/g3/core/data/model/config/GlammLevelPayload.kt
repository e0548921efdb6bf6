/*
 * Holds one glamm club level's config, read from JSON by Gson through the SerializedName keys and
 * marked for kotlinx.serialization too. Most fields are private, and the getters in the body
 * expose some of them under names unlike their JSON keys, so callers depend on those getters
 * rather than on the keys.
 */
package com.g3.core.data.model.config

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON just leaves null;
 * the generated equals and copy cover the private fields as well.
 */
@Serializable
data class GlammLevelPayload(
    @SerializedName(alternate = [], value = "toolbarLogo")
     private val toolbarLogo: String? = null,
    @SerializedName(alternate = [], value = "offersIcon")
     val offersIcon: String? = null,
    @SerializedName(alternate = [], value = "glammClubText")
     private val glammClubText: String? = null,
    @SerializedName(alternate = [], value = "glammClubTextNoShipping")
     private val glammClubTextNoShipping: String? = null,
    @SerializedName(alternate = [], value = "glammClubTextFirstPurchase")
     private val glammClubTextFirstPurchase: String? = null,
    @SerializedName(alternate = [], value = "glammClubTextFirstPurchaseNoShipping")
     private val glammClubTextFirstPurchaseNoShipping: String? = null,
    @SerializedName(alternate = [], value = "glammClubBanner")
     private val glammClubBanner: String? = null,
    @SerializedName(alternate = [], value = "glammClubSecondaryBanner")
     private val glammClubSecondaryBanner: String? = null,
    @SerializedName(alternate = [], value = "glammClubHamburgerIcon")
     private val hamburgerIcon: String? = null,
    @SerializedName(alternate = [], value = "glammClubFloaterIcon")
     private val glammClubFloaterIcon: String? = null,
    @SerializedName(alternate = [], value = "logo")
    val logo: String? = null,
    @SerializedName(alternate = [], value = "orderConfirmationBackground")
     private val orderConfirmationBackground: String? = null,
    @SerializedName(alternate = [], value = "orderConfirmationProgressThumbColor")
     private val orderConfirmationProgressThumbColor: String? = null,
    @SerializedName(alternate = [], value = "benefits")
     private val benefits: List<String>? = null,
    @SerializedName(alternate = [], value = "floaterBackground")
    val floaterBackground: String? = null,
) {
    /** The glamm club sheet's texts: for a first purchase with and without free shipping, and for a later one. */
    val firstUserShippingText: String? get() = glammClubTextFirstPurchase
    // Reads the key "glammClubTextFirstPurchaseNoShipping", while firstUserShippingText above
    // reads "glammClubTextFirstPurchase".
    val firstUserText: String? get() = glammClubTextFirstPurchaseNoShipping
    // Reads the plain "glammClubText" key, the text for a later purchase with shipping.
    val nonFirstShippingText: String? get() = glammClubText
    // Reads "glammClubTextNoShipping", the later-purchase text without shipping.
    val defaultText: String? get() = glammClubTextNoShipping

    /** The sheet's banner, the legend members' banner and the level's benefits (one a line). */
    val bannerUrl: String? get() = glammClubBanner
    // Reads the "glammClubSecondaryBanner" key.
    val legendBannerUrl: String? get() = glammClubSecondaryBanner
    // Returns the benefits list as stored, so an absent key gives null while an empty JSON array
    // gives an empty list.
    val lines: List<String>? get() = benefits
}
