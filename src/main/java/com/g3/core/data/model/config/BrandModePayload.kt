/*
 * Holds a store's brand-mode theme (colours, logos, switch-strip styling and a marketplace URL
 * table) as read from JSON, plus per-screen state set at runtime. Callers pass a rating response
 * to updateMarketPlaceRatings. It builds marketPlaceRatings and fills each entry's iconUrl from
 * marketplaceUrls, keyed first by the enableMarketplaceRating variant. selectPdpLogo and
 * updateProductLuxe write pdpStoreLogo and isProductLuxe, so those fields hold whatever the last
 * call on the shared instance set.
 */
package com.g3.core.data.model.config

import com.g3.core.G3Core
import com.g3.core.data.model.product.MarketPlacesResponse
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.product.MarketplaceRatingVariant
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every constructor field is nullable and has a default, so a payload missing any key still
 * builds; only the two switch-strip fields default to non-null values, "gradient" and
 * "TOP_BOTTOM".
 */
@Serializable
data class BrandModePayload(
    @SerializedName("bgColor")
    var bgColor: String? = null,
    @SerializedName("textOnBgColor")
    var textOnBgColor: String? = null,
    @SerializedName("lightTextOnBgColor")
    var lightTextOnBgColor: String? = null,
    @SerializedName("colorPrimary")
    var colorPrimary: String? = null,
    @SerializedName("colorPrimaryLight")
    var colorPrimaryLight: String? = null,
    @SerializedName("colorPrimaryDark")
    var colorPrimaryDark: String? = null,
    @SerializedName("textOnPrimaryColor")
    var textOnPrimaryColor: String? = null,
    @SerializedName("colorSecondary")
    var colorSecondary: String? = null,
    @SerializedName("textOnSecondaryColor")
    var textOnSecondaryColor: String? = null,
    @SerializedName("dividerColor")
    var dividerColor: String? = null,
    @SerializedName("dividerColorDark")
    var dividerColorDark: String? = null,
    @SerializedName("iconColor")
    var iconColor: String? = null,
    @SerializedName("errorColor")
    var errorColor: String? = null,
    @SerializedName("successColor")
    var successColor: String? = null,
    @SerializedName("highlightColor")
    var highlightColor: String? = null,
    @SerializedName("switchStripColorPrimary")
    var switchStripColorPrimary: String? = null,
    @SerializedName("switchStripColorSecondary")
    var switchStripColorSecondary: String? = null,
    @SerializedName("switchStripBackgroundType")
    var switchStripBackgroundType: String? = "gradient",
    @SerializedName("switchStripOrientation")
    var switchStripOrientation: String? = "TOP_BOTTOM",
    @SerializedName("switchStripImageUrl")
    var switchStripImageUrl: String? = null,
    @SerializedName("storeLogo")
    var storeLogo: String? = null,
    @SerializedName("appLogo")
    var appLogo: String? = null,
    @SerializedName("trialLogo")
    var trialLogo: String? = null,
    @SerializedName("switchLeftLogo")
    var switchLeftLogo: String? = null,
    @SerializedName("switchRightLogo")
    var switchRightLogo: String? = null,
    @SerializedName("switchRightGifLogo")
    var switchRightGifLogo: String? = null,
    @SerializedName("productOfferTag")
    var productOfferTag: HashMap<String, ProductOfferTag>? = null,
    @SerializedName("webviewCss")
    var webviewCss: String? = null,
    @SerializedName("bmsmBgHome")
    val bmsmBgHome: String? = null,
    @SerializedName("bmsmBgPdp")
    val bmsmBgPdp: String? = null,
    @SerializedName("bmsmBgPlp")
    val bmsmBgPlp: String? = null,
    @SerializedName("bmsmBgIcon")
    val bmsmBgIcon: String? = null,
    @SerializedName("bmsmIconBeforeOffer")
    val bmsmIconBeforeOffer: String? = null,
    @SerializedName("bmsmIconAfterOffer")
    val bmsmIconAfterOffer: String? = null,
    @SerializedName("marketplaceUrls")
    //brand mode, in MarketPlacesResponse We get only label but we need the url, thus we are hard coding this in brand mode settings
    val marketplaceUrls: HashMap<String, HashMap<String, String>>? = null,
    @SerializedName("summaryBullet")
    val summaryBullet: String? = null,
    @SerializedName("brandLogo")
    val brandLogo: String? = null,
    @SerializedName("isStoreLogoFullWidth")
    val isStoreLogoFullWidth: Boolean? = null
) {

    // These three fields are declared in the body rather than the constructor, so the generated
    // equals, hashCode, toString and copy leave them out, and a copy starts with their initial
    // values.
    var pdpStoreLogo: String? = null
    var isProductLuxe: Boolean = false
    var marketPlaceRatings : List<MarketPlacesResponse> = emptyList()

    /**
     * Looks up the marketplace url for the given label under the current remote config key
     */
    private fun resolveMarketplaceUrl(label: String) : String {

        // Starts empty so that a missing table, variant or label yields "" rather than null.
        var resolvedUrl = ""

        if (marketplaceUrls != null) {

            // The lookup has two levels, first by the variant and then by label. For example, with
            // variant "X" and marketplaceUrls = {"X": {"A": "u"}}, label "A" gives "u" and label
            // "B" gives "".
            marketplaceUrls[FirebaseRemoteConfig.enableMarketplaceRating.variant]?.get(label)
                ?.let { url -> resolvedUrl = url }
        }

        return resolvedUrl
    }

    fun updateMarketPlaceRatings(productRatingResponse: ProductRatingResponse?) {

        var list = productRatingResponse?.getMarketPlaces()
        val avgRating = productRatingResponse?.getAvgRating()

        // When the response is VARIANT_3 and has no marketplace entries but does have an average
        // rating, a single entry is built from that rating, labelled with the app's vendorCode, or
        // "mgp" when that is null.
        if(productRatingResponse?.getMarketplaceRatingVariant() == MarketplaceRatingVariant.VARIANT_3) {
            if ((list.isNullOrEmpty())) {
                if (avgRating != null) {
                    list = listOf(
                        MarketPlacesResponse(
                            rating = avgRating,
                            label = G3Core.getInstance().getG3AppConfig()?.vendorCode ?: "mgp",
                            iconUrl = ""
                        )
                    )
                }
            }
        }
        // Each entry's iconUrl is replaced by the URL resolved for its label, so the empty iconUrl
        // of a built entry is overwritten too. A null response or null list sets
        // marketPlaceRatings to empty, dropping any earlier ratings.
        marketPlaceRatings = list?.map { element ->
            element.copy(iconUrl = resolveMarketplaceUrl(element.label))
        } ?: emptyList()
    }

    /**
     * Gets the appropriate logo for PDP screen based on the product type
     */
    fun selectPdpLogo(isProductLuxe: Boolean, isTrialProduct: Boolean = false) {
        // The parameter, not the isProductLuxe field, decides here. Luxe takes precedence over
        // trial, so isProductLuxe = true with isTrialProduct = true picks storeLogo, and both
        // false set pdpStoreLogo to null.
        pdpStoreLogo = when {
            isProductLuxe -> storeLogo
            isTrialProduct -> trialLogo
            else -> null
        }
    }

    // A null value counts as not luxe
    fun updateProductLuxe(isProductLuxe: Boolean?) {
        this.isProductLuxe = isProductLuxe ?: false
    }

    /** The glamm club price strip's colours: its background (the mode's bgColor) and its text (textOnBgColor). */
    fun stripColor(): String? = bgColor

    // Both accessors return the raw colour strings without parsing them, so null or malformed
    // values pass straight to the caller.
    fun textColor(): String? = textOnBgColor

}
