/*
 * Holds one related product as Gson parses it from JSON, and can be passed between Android
 * components because it is Parcelable. Its helpers turn nullable fields into display values:
 * rating text, thumbnail, CMS title and description, and price amounts. isPurchasableBy combines
 * the product meta's purchasable flag with a membership-level check against the user stored in
 * SharedPreferencesManager.
 */
package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.removeWhitespaceLower
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.socials.models.GlammLevel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RelationalDataObjectResponse(
    @SerializedName("cms")
    val cms: List<RelationalDataCmsResponse>? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("assets")
    val assets: List<GenericAssetResponse>? = null,
    @SerializedName("offerPrice")
    var offerPrice: Double? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("inStock")
    val inStock: Boolean? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("productMeta")
    val productMeta: ProductMetaResponse? = null,
    @SerializedName("urlManager")
    val urlManager: GenericUrlManagerResponse? = null,
    @SerializedName("urlShortner")
    val urlShortnerResponse: GenericUrlShortnerResponse? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("productTag")
    val productTag: String? = null,
    @SerializedName("vendorCode")
    val vendorCode: String? = null,
    @SerializedName("rating")
    val rating: Rating? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("subCategory")
    val subCategory: String? = null,
    @SerializedName("parentCategory")
    val parentCategory: String? = null,
    @SerializedName("isFromTrialCatalogue")
    var isFromTrialCatalogue: Boolean = false,
    @SerializedName("lockWidget")
    var lockWidget: Boolean = false,
    @SerializedName("discountCode")
    var discountCode: String? = null
) : Parcelable {
    // Declared outside the primary constructor, so @Parcelize does not write it to the parcel, and
    // it is left out of equals, hashCode and copy.
    var isSelected = false

    private fun isVisibleToUser(mPrefs: SharedPreferencesManager): Boolean {
        val user = mPrefs.getUser()
        // A stored user whose member type does not match is rejected before any level comparison.
        if (user != null && !user.hasMatchingMemberType(mPrefs)) {
            return false
        }
        // With no stored user or no glammLevel, the user is compared as STAR.
        val userGlammLevel = mPrefs.getUser()?.glammLevel ?: GlammLevel.STAR

        // A null memberTypeLevel list becomes empty, and an empty list makes the method return
        // false, so such a product is never purchasable.
        val memberTypeLevels = productMeta?.memberTypeLevel?.map { id ->
            GlammLevel.values().firstOrNull {
                // Ids are compared after removeWhitespaceLower on both sides, and an id matching
                // no GlammLevel counts as STAR.
                it.memberType.removeWhitespaceLower() == id.removeWhitespaceLower()
            } ?: GlammLevel.STAR
        } ?: mutableListOf()

        // Visible when the user's level is listed or ranks above one of the listed levels
        return memberTypeLevels.contains(userGlammLevel)
                || (memberTypeLevels.isNotEmpty()
                && memberTypeLevels.any { userGlammLevel.level > it.level })
    }

    fun hasMetaFlag() = productMeta?.isPreOrder ?: false

    fun isInStock(): Boolean {
        // A missing stock flag is treated as in stock.
        return inStock ?: true
    }

    fun isPurchasableBy(mPrefs: SharedPreferencesManager): Boolean {
        // Short-circuits, so stored preferences are only read when productMeta exists and is
        // purchasable.
        return productMeta != null && productMeta.isPurchasable
            && isVisibleToUser(mPrefs)
    }

    fun getFormattedRating(): String {
        val avgRating = rating?.avgRating ?: 0.0
        // Both a missing rating and a zero average give an empty string, so the two cases cannot
        // be told apart.
        if (avgRating == 0.0)
            return ""
        return IxdaRoUtility.formatRating(avgRating)
    }

    fun getThumbnailUrl() = assets.getImageUrl(ImageSize.Img400x400)

    fun getCmsTitle() = cms?.firstOrNull()?.content?.title

    val offerPriceAmount: Double
        get() = IxdaRoUtility.toSafeDouble(offerPrice)

    val priceAmount: Double
        get() = IxdaRoUtility.toSafeDouble(price)

    fun getCmsDescription() = cms?.firstOrNull()?.content?.description

    /** The relational product's saving (its price less its offer price); null when either is missing. */
    val discount: Double?
        get() = offerPrice?.let { offer -> price?.minus(offer) }

    /** The first asset's image url (a relational category's picture, as the wall's look book widget shows it). */
    val imageUrl: String?
        get() = assets?.firstOrNull()?.imageUrl?.url
}
