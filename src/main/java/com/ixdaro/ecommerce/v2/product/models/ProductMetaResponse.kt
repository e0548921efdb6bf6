/*
 * Holds a product's metadata as parsed from JSON by Gson and passed between Android components as
 * a Parcelable, with helpers that read it for themes, flags and GlammClub member pricing. Pricing
 * runs in a chain: buildClubPricing picks the user's level and calls resolveGlammClubPrice, which
 * gets the tier price from getGlammClubPriceForLevel and checks it against the reference prices.
 * buildClubPricing then applies its feature, login, offer-price and trial-tag gates and works out
 * the savings. Theme selection and pricing also read stored lists and JSON from
 * SharedPreferencesManager.
 */
package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable

import com.g3.base_ui.GlammClubPricingData
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.defaultTheme
import com.ixdaro.ecommerce.common.utility.doubleOrZero
import com.ixdaro.ecommerce.common.utility.findTagValue
import com.ixdaro.ecommerce.common.utility.getPrefsJson
import com.ixdaro.ecommerce.v2.socials.models.GlammLevel

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProductMetaResponse(
    @SerializedName("isPreOrder")
    var isPreOrder: Boolean? = null,
    @SerializedName("preOrderDetails")
    var preOrderDetails: ProductMetaPreOrderDetailsResponse? = null,
    @SerializedName("isTryOn")
    var tryItOn: Boolean = false,
    @SerializedName("maxAllowedQuantityInCart")
    var maxAllowedQuantityInCart: Int? = null,
    @SerializedName("displaySiteWide")
    var displaySiteWide: Boolean? = null,
    @SerializedName("inStock")
    val inStock:Boolean?=null,
    @SerializedName("isTrial")
    val isTrial:Boolean=false,
    @SerializedName("isFreeProduct")
    val isFreeProduct:Boolean?=null,
    @SerializedName("isPreProduct")
    val isPreProduct:Boolean?=null,
    @SerializedName("shadeCount")
    val shadeCount:Int?=null,
    @SerializedName("allowShadeSelection")
    val allowShadeSelection:Boolean?=null,
    @SerializedName("instantDiscount")
    val instantDiscount:InstantDiscount?=null,
    @SerializedName("memberTypeLevel")
    val memberTypeLevel:List<String> = emptyList(),
    @SerializedName("dynamicLabel")
    val dynamicLabel:String?=null,
    @SerializedName("marketplaceRatings")
    var marketplaceRatings: List<MarketplaceRatings> = emptyList(),
    @SerializedName("isOfferAvailable")
    val isOfferAvailable:Boolean?=null,
    @SerializedName("tags")
    var tags:List<TagsResponse> = emptyList(),
    @SerializedName("enableSubscriptionText")
    var subscriptionText:String?=null,
    @SerializedName("isVirtualProduct")
    var isVirtualProduct:Boolean=false,
    @SerializedName("giftCardSku")
    var giftCardSku: String? = null,
    @SerializedName("perfect")
    var perfect: MakeupSdkType? = MakeupSdkType.NONE,
    @SerializedName("isUpsellProduct")
    var isUpsellProduct:Boolean=false,
    @SerializedName("isGiftCard")
    var isGiftCard:Boolean=false,
    @SerializedName("isGCPWP")
    var isGCPWP:Boolean=false,
    @SerializedName("minBillAmount")
    var minimumBillAmount:Int? = null,
    @SerializedName(value = "theme", alternate = [])
    val theme: List<String> = listOf(defaultTheme),
    @SerializedName("parentHashKey")
    var parentHashKey: String? = null,
    // GlammClub discount fields
    @SerializedName("isGlammClubDiscount")
    val isGlammClubDiscount: Boolean = false,
    @SerializedName("glammClubDiscountType")
    val glammClubDiscountType: DiscountType? = DiscountType.FLAT_DISCOUNT,
    // Per-tier discounts
    @SerializedName("glammClubGlammStarDiscount")
    val glammClubGlammStarDiscount: Double? = null,
    @SerializedName("glammClubGlammVIPDiscount")
    val glammClubGlammVIPDiscount: Double? = null,
    @SerializedName("glammClubGlammLegendDiscount")
    val glammClubGlammLegendDiscount: Double? = null,
    // Per-tier total prices
    @SerializedName("glammClubGlammStarPrice")
    val glammClubGlammStarPrice: Double? = null,
    @SerializedName("glammClubGlammVIPPrice")
    val glammClubGlammVIPPrice: Double? = null,
    @SerializedName("glammClubGlammLegendPrice")
    val glammClubGlammLegendPrice: Double? = null,
    @SerializedName("beforeOfferPrice")
    val beforeOfferPrice: Double? = null,
    @SerializedName("milestone")
    var milestone: Int? = null,
    @SerializedName("upsellType")
    var upsellType: String? = null,
    @SerializedName("isPurchasable")
    var isPurchasable: Boolean = false,
    @SerializedName("isHighlighted")
    var isHighlighted: Boolean? = null,
    @SerializedName("isLevelOfferEnabled")
    var isLevelOfferEnabled: Boolean? = null,
    @SerializedName("maxOrderQuantity")
    var maxOrderQuantity: Int? = null,
    @SerializedName("isQuantityEnabled")
    private var quantityEnabled: Boolean? = null,
    @SerializedName("priority")
    var priority: Int? = null,
    @SerializedName("highlights")
    var highlights: String? = null,
    @SerializedName("specialUpsellLimit")
    var specialUpsellLimit: Int? = null,
    @SerializedName("specialUpsellTag")
    var specialUpsellTag: List<String>? = null,
    @SerializedName("isCustomisable")
    var isCustomisable: Boolean? = null,
    @SerializedName("customisationUrl")
    var customisationUrl: String? = null,
    @SerializedName("isFeatured")
    private var featured: Boolean? = null
) : Parcelable {
    /** Whether the product belongs to a look of its own (a theme other than the default one). */
    fun isFlagged(): Boolean = theme.any { it != defaultTheme }

    /** Whether the meta names product tags, whose configured offers then apply. */
    fun hasProductTags(): Boolean = tags.isNotEmpty()

    // Picks the first stored valid theme that this product carries, using the order of the stored
    // list rather than the order of theme. For example, with validThemes [default, "a", "b"] and
    // theme ["b", "a"], the result is "a"; if nothing matches, the result is defaultTheme.
    fun getSelectedTheme(mPrefs: SharedPreferencesManager): String {
        val validList = mPrefs.getStringifyList("validThemes").toMutableList()
        // Removing the default first lets a product tagged with both the default and another valid
        // theme resolve to the other one.
        validList.remove(defaultTheme)
        return validList.find {
            it in theme
        } ?: defaultTheme
    }

    /**
     * Returns Pair of (tier price, has valid price) for the given user level.
     */
    fun getGlammClubPriceForLevel(userLevel: GlammLevel): Pair<Double?, Boolean> {
        // Without the discount flag, any tier price fields are ignored.
        if (!isGlammClubDiscount) {
            return Pair(null, false)
        }

        // This when is used as an expression without an else branch, so a new GlammLevel value
        // will not compile until it gets a branch here.
        val price = when (userLevel) {
            GlammLevel.STAR -> glammClubGlammStarPrice
            GlammLevel.VIP -> glammClubGlammVIPPrice
            GlammLevel.LEGEND -> glammClubGlammLegendPrice
        }

        // A tier price of 0.0 counts as absent, the same as null, so a free tier price is never
        // reported as valid.
        return if (price == null || price == 0.0) {
            Pair(null, false)
        } else {
            Pair(price, true)
        }
    }

    val instantDiscountAmount: Int
        get() = instantDiscount?.amount ?: 0

    // The Boolean in the result is always hasValidPrice from resolveGlammClubPrice, even when a
    // later gate returns null pricing data. Callers can therefore learn that a tier price exists
    // while no GlammClub block is shown.
    fun buildClubPricing(
        mrpPrice: Double?,
        tag: String?,
        updatedOfferPrice: Boolean,
        mPrefs: SharedPreferencesManager,
        quantity: Double = 1.0,
        useBeforeOfferPrice: Boolean = false,
        offerPrice: Double? = null,
        isTrialProduct: Boolean,
        updatedUserLevel: GlammLevel? = null,
        divByQuant: Boolean = false,
        fromOrders: Boolean = false
    ): Pair<GlammClubPricingData?, Boolean> {
        // Falls back from the explicit level to the stored user's level, then to STAR for a
        // missing user or level.
        val userLevel = updatedUserLevel ?: (mPrefs.getUser()?.glammLevel ?: GlammLevel.STAR)

        // With useBeforeOfferPrice, the stored beforeOfferPrice field replaces the offerPrice
        // argument as the offer price. This runs before the gates so that hasValidPrice is set
        // even when the feature is off.
        val (gcPrice, hasValidPrice) = resolveGlammClubPrice(
            mrpPrice,
            if (useBeforeOfferPrice) beforeOfferPrice else offerPrice,
            useBeforeOfferPrice,
            userLevel
        )

        if (!FirebaseFlags.isGlammClubEnabled()) return Pair(null, hasValidPrice)

        // Guests return here, so isGuest in the data built below is always false.
        if (!mPrefs.isUserLoggedIn) {
            return Pair(null, hasValidPrice)
        }
        if (gcPrice == null) {
            return Pair(null, hasValidPrice)
        }

        // A caller that marks the offer price as updated gets no GlammClub block.
        if (updatedOfferPrice) {
            return Pair(null, hasValidPrice)
        }

        // Offer tags may be set up under either stored config, and a match in either one
        // suppresses pricing for trial products.
        val offerConfigs = listOf(
            getPrefsJson(mPrefs, "overrideoffers"),
            getPrefsJson(mPrefs, "productTags")
        )

        // Trial products carrying a configured offer tag get no GlammClub pricing
        if (isTrialProduct && offerConfigs.any { findTagValue(it, tag) != null }) {
            return Pair(null, hasValidPrice)
        }

        val glammLevel = userLevel

        // With divByQuant, the MRP becomes a per-unit price, for example 600 over quantity 3 gives
        // 200. With divByQuant and no MRP, the base is null.
        val basePrice = if (divByQuant && mrpPrice != null) mrpPrice / quantity else if (divByQuant) null else mrpPrice
        // Order views subtract the given offer price instead of the tier price when working out
        // savings.
        val effectiveBase = if (fromOrders && offerPrice != null) offerPrice else gcPrice
        // With base 200 and effective base 150, the savings are 50 per unit; a null base makes the
        // subtraction null before doubleOrZero.
        val actualSavings = basePrice?.minus(effectiveBase).doubleOrZero()
        // No GlammClub block is shown unless the member price saves something.
        if (actualSavings <= 0.0) {
            return Pair(null, hasValidPrice)
        }

        val glammLevelPayload = IxdaRoUtility.getGlammLevelPayload(mPrefs)

        // gcDiscount scales the per-unit savings by quantity, so 50 at quantity 3 shows as 150.
        // gcPricing is the unscaled tier price.
        return Pair(GlammClubPricingData(
            isShowGCPricing = true,
            isGuest = mPrefs.isUserLoggedIn.not(),
            logo = glammLevelPayload?.logo,
            gcPricing = IxdaRoUtility.formatAmount(gcPrice, showDecimal = true),
            gcDiscount = IxdaRoUtility.formatAmount(quantity * actualSavings, showDecimal = true),
            level = glammLevel.levelName,
            originalGCPrice = basePrice ?: gcPrice,
            gcPrice = gcPrice
        ), hasValidPrice)
    }

    /**
     * Resolves the user's effective GlammClub price and whether it represents a valid
     * (non-suppressed) price. Returns Pair(price, hasValidPrice).
     */
    private fun resolveGlammClubPrice(
        mrpPrice: Double?,
        offerPrice: Double?,
        useBeforeOfferPrice: Boolean,
        userLevel: GlammLevel
    ): Pair<Double?, Boolean> {
        // The tier lookup already applies the isGlammClubDiscount flag and treats a zero price as
        // no price.
        val (tierPrice, hasValidTierPrice) = getGlammClubPriceForLevel(userLevel)
        val price = tierPrice ?: return Pair(null, false)

        if (!hasValidTierPrice) return Pair(null, false)

        // The tier price must be strictly below both the reference base price and the offer price
        val referenceBasePrice = if (useBeforeOfferPrice) beforeOfferPrice else mrpPrice
        val ref = offerPrice
        // The comparison is strict. With MRP 500 and offer 400, a tier price of 350 passes, while
        // a tier price of 500 fails here.
        if (price >= referenceBasePrice.doubleOrZero()) return Pair(null, false)

        // A tier price equal to the offer price, for example 400 against 400, is rejected, so the
        // member price must beat the current offer.
        if (price >= ref.doubleOrZero()) return Pair(null, false)

        return Pair(price, true)
    }

    /** Whether the shade picker adds the product with a chosen quantity. */
    fun isQuantityEnabled(): Boolean = quantityEnabled == true

    /** Whether the product is featured (analytics report it with a picked shade). */
    fun isFeatured(): Boolean = featured == true
}

