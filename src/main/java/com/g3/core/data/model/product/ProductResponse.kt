package com.g3.core.data.model.product

import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.generic.UrlManagerResponse
import com.g3.core.data.model.generic.UrlShortnerResponse
import com.g3.core.data.model.product.cms.ProductCmsResponse
import com.g3.core.data.model.product.meta.MakeupSdkType
import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.generic.ImageSize
import com.g3.core.data.model.generic.getAssetUrl
import com.g3.core.data.model.product.meta.TagsResponse
import com.g3.core.util.constants.StringConstants
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.price.getPriceText
import com.g3.core.util.price.roundPrice
import com.g3.core.util.widget.isGlammLevelRestricted
import com.g3.core.data.model.pdp.PdpInfoData
import com.g3.core.data.model.user.GlammLevel
import com.g3.core.shared.currencyCode
import com.g3.core.util.config.Config
import com.g3.core.util.price.calculateDiscountPercentage
import com.g3.core.util.settings.Settings

/** A product of the catalogue as the product search answers: prices, stock, texts (cms), images, URL. */
@Serializable
data class ProductResponse(
    @SerializedName("id") var id: String? = null,
    @SerializedName("sku") var sku: String? = null,
    @SerializedName("productTag") var productTag: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("price") var price: Double? = null,
    @SerializedName("offerPrice") var offerPrice: Double? = null,
    @SerializedName("inStock") var inStock: Boolean? = null,
    @SerializedName("assets") var assets: List<AssetResponse>? = null,
    @SerializedName("cms") var cms: List<ProductCmsResponse>? = null,
    @SerializedName("productMeta") var productMeta: ProductMetaResponse? = null,
    @SerializedName("urlManager") var urlManager: UrlManagerResponse? = null,
    @SerializedName("urlShortner") @SerialName("urlShortner") var urlShortnerResponse: UrlShortnerResponse? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("subCategory") var subCategory: String? = null,
    @SerializedName("parentCategory") var parentCategory: String? = null,
    @SerializedName("vendorCode") var vendorCode: String? = null,
    @SerializedName("rating") var rating: ProductRatingResponse? = null,
    @SerializedName("discountCode") var discountCode: String? = null,
    @SerializedName("shades") var shades: List<ProductResponse>? = null,
    @SerializedName("category2") var category2: String? = null,
    @SerializedName("dsProductTags") var dsProductTags: List<String>? = null,
    @SerializedName("commaSeparatedValues") var commaSeparatedValues: String? = null,
    @SerializedName("isComboEligible") var isComboEligible: Boolean? = null,
    @SerializedName("selectedTheme") var selectedTheme: String? = null,
    @SerializedName("brandName") @SerialName("brandName") var brandTitle: String? = null,
    /** A combo's products, by id. */
    @SerializedName("products") var products: List<String>? = null,
    @SerializedName("isFreeShipping") var isFreeShipping: Boolean = false,
    @SerializedName("childProducts") @SerialName("childProducts") private var childProductList: List<ComboChildProductResponse?>? = null,
    @SerializedName("simpleDiscount") var simpleDiscount: Double? = null,
    @SerializedName("minPrice") var minPrice: Double? = null,
    @SerializedName("maxPrice") var maxPrice: Double? = null,
    @SerializedName("currencyCode") var currencyCode: String? = null,
    @SerializedName("isMFRBundle") var isMFRBundle: Boolean? = null,
    @SerializedName("isBundle") var isBundle: Boolean? = null,
    @SerializedName("addToBagEnabled") var addToBagEnabled: Boolean? = null,
    @SerializedName("isClubMembership") var isClubMembership: Boolean? = null,
    /** Set when a coupon's price has been put on the product (its offer price is the coupon's). */
    @Transient var isCouponApplied: Boolean = false,
    // What the app's product model (v2 Product) also carries, as the product page hands a g3 product over.
    @SerializedName("brand") var brand: ProductBrandResponse? = null,
    @SerializedName("categories") var categories: List<ProductCategoryResponse?>? = null,
    @SerializedName("productCount") var productCount: Int? = null,
    @SerializedName("shadeCount") var shadeCount: Int? = null,
    @SerializedName("errorFlag") var errorFlag: Boolean? = null,
    @SerializedName("errorMessage") var errorMessage: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("shadeLabel") var shadeLabel: String? = null,
    @SerializedName("quantity") var quantity: Double = 0.0,
    @SerializedName("totalPrice") var totalPrice: Double? = null,
    @SerializedName("parentId") var parentId: String? = null,
    @SerializedName("displaySiteWide") var displaySiteWide: Boolean? = null,
    @SerializedName("parentProductId") var parentProductId: String? = null,
    @SerializedName("freeProductType") @SerialName("freeProductType") var missingFreeProductType: String? = null,
    @SerializedName("freeProductId") @SerialName("freeProductId") var missingFreeProductId: List<String>? = null,
    @SerializedName("donation") var donation: Boolean? = null,
    @SerializedName("isFreeProduct") var isFreeProduct: Boolean = false,
    @SerializedName("hasShade") @SerialName("hasShade") var hasShades: Boolean? = null,
    @SerializedName("ctaName") var ctaName: String? = null,
    @SerializedName("showBundleIn") var showBundleIn: List<String>? = null,
    @SerializedName("image") @SerialName("image") var photoSlurpImageUrl: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("isPreOrder") var isPreOrder: Boolean? = null,
    @SerializedName("updatedOfferPrice") var updatedOfferPrice: Double? = null,
) {
    /** A combo part's shades to pick from; the combo row marks the one picked. */
    val childProducts: List<ComboChildProductResponse?>? get() = childProductList

    val comboChildProducts: List<ComboChildProductResponse> get() = childProductList.orEmpty().filterNotNull()

    /** Virtual try-on as the product's meta allows it; else the shade finder when that is its makeup SDK. */
    val isTryOnEnabled: Boolean get() = productMeta?.tryItOn == true

    val isShadeFinderEnabled: Boolean get() = productMeta?.perfect == MakeupSdkType.SHADE_FINDER

    fun setChildProducts(products: List<ComboChildProductResponse>) {
        childProductList = products
    }
    /** Set by a widget: the product is above the member's level. */
    @Transient
    var isLockWidget: Boolean = false

    /** Set by a widget whose products are resolved for the shopper (not picked by the widget's own list). */
    @Transient
    var isResolvedType: Boolean = false

    /** The product's meta, as the widgets name it. */
    val meta: ProductMetaResponse? get() = productMeta

    /** The shop country's currency symbol, the prices' prefix. */
    val currencySymbol: String get() = com.g3.core.util.price.currencySymbol()

    /** The saving as a percentage of the list price, e.g. "20% Off"; empty without a discount. */
    fun discountPercentage(): String = if (hasDiscount()) calculateDiscountPercentage(sellingPrice, mrp) else ""

    /** The product page's title row for this product, with its [rating] shown once [hasRating] and the [extraInfo] kept. */
    fun toPdpInfoData(rating: ProductRatingResponse?, extraInfo: String?, hasRating: Boolean): PdpInfoData =
        PdpInfoData(
            title = name.orEmpty(),
            price = priceValue,
            offerPrice = offerPriceOrZero,
            currencySymbol = currencySymbol,
            discountPercentage = discountPercentage(),
            taxLabel = Config.taxLabel,
            hasRating = hasRating && rating?.hasRating() == true,
            productRating = rating,
            simpleDiscount = simpleDiscount ?: 0.0,
            minPrice = minPrice ?: 0.0,
            maxPrice = maxPrice ?: 0.0,
            currencyCode = currencyCode ?: currencyCode(),
            isMFRBundle = isMFRBundle ?: false,
            isBundle = isBundle ?: false,
            extraInfo = extraInfo,
        )

    /** Set by a widget: the product comes from the trial catalogue. */
    @Transient
    var isFromTrialCatalogue: Boolean = false

    /** Ticked in the frequently-bought-together widget. */
    @Transient
    var isSelected: Boolean = false

    /** The product's name: its first cms entry's. */
    val name: String? get() = cms?.firstOrNull()?.content?.name

    /** The product's URL slug. */
    val slug: String? get() = urlManager?.url
    val xsdx: String? get() = slug

    val priceValue: Double get() = price ?: 0.0
    val priceRounded: Double get() = roundPrice(priceValue)
    val offerPriceOrZero: Double get() = offerPrice ?: 0.0
    val offerPriceRounded: Double get() = roundPrice(offerPriceOrZero)

    /** The price paid (the offer price when there is one) and the list price, as the widgets show them. */
    val sellingPrice: Double get() = offerPrice?.takeIf { it > 0.0 } ?: priceValue
    val mrp: Double get() = priceValue
    val priceText: String get() = getPriceText(sellingPrice)
    val strikedPriceText: String get() = getPriceText(mrp)
    fun hasDiscount(): Boolean = sellingPrice < mrp

    /** The texts of the product's first cms entry. */
    val cmsName: String? get() = name
    val cmsSubtitle: String? get() = cms?.firstOrNull()?.content?.subtitle
    val cmsMetaTitle: String? get() = cms?.firstOrNull()?.metadata?.title

    /** The shade's label, else its name. */
    val shadeLabelWithFallback: String?
        get() = cms?.firstOrNull()?.attributes?.let { it.shadeLabel?.takeIf { label -> label.isNotBlank() } ?: it.name }

    /** The average rating, one decimal, and the number of ratings; null when unrated. */
    val ratingText: String? get() = rating?.takeIf { it.hasRating() }?.getAvgRating()?.let { String.format(java.util.Locale.US, "%.1f", it) }
    val ratingCountText: String? get() = rating?.takeIf { it.hasRating() }?.getFormattedTotalRatings()

    val slugForWidget: String? get() = urlManager?.url
    val urlSlug: String? get() = slug
    val imageUrl: String? get() = imageForWidget
    /** In stock, as the catalogue says. */
    val isAvailable: Boolean? get() = inStock
    val imageForWidget: String? get() = assets?.getAssetUrl(ImageSize.Img400x400)
    val assetImage200: String? get() = assets?.getAssetUrl(ImageSize.Img200x200)
    val genericUrlShortner: UrlShortnerResponse? get() = urlShortnerResponse

    /** Whether the product's page shows in its brand's own theme. */
    val isBrandModeEnabled: Boolean get() = selectedTheme == StringConstants.BRAND_MODE_STORE

    /** The product's type ([type]); null for a type no constant names. */
    val productType: ProductType? get() = ProductType.from(type)

    /** In stock unless the search says otherwise. */
    val isInStock: Boolean get() = inStock ?: true

    /** Locked for the member's glamm level. */
    fun isLevelRestricted(): Boolean = isGlammLevelRestricted(productMeta)

    /** A make-up product the try-on camera can put on. */
    val isBeautyProduct: Boolean get() = productMeta?.tryItOn == true

    /** "true|visible" when product tags are on and the product has one, "true|not visible" without one, "false" when they are off. */
    val visibilityLabel: String
        get() = if (FirebaseRemoteConfig.isShowProductTag) {
            if (productMeta?.tags.isNullOrEmpty()) "true|not visible" else "true|visible"
        } else "false"

    /** The glamm club offer: a level's club price (null without one), whether the product has a club discount, and the signed-in member's pricing. */
    val glammClubPricing: GlammClubOffer
        get() = GlammClubOffer(
            productMeta?.let { it.glammClubGlammStarPrice ?: it.glammClubGlammVIPPrice ?: it.glammClubGlammLegendPrice },
            productMeta?.isGlammClubDiscount == true,
            memberGlammClubPricing()
        )

    /** The club price of the signed-in member's level, when it is below the price paid; null for a guest or without one. */
    private fun memberGlammClubPricing(): GlammClubPricingData? {
        if (!Settings.isLoggedIn) return null
        val level = Settings.user?.getGlammLevel() ?: GlammLevel.STAR
        val clubPrice = when (level) {
            GlammLevel.STAR -> productMeta?.glammClubGlammStarPrice
            GlammLevel.VIP -> productMeta?.glammClubGlammVIPPrice
            GlammLevel.LEGEND -> productMeta?.glammClubGlammLegendPrice
        }?.takeIf { it < sellingPrice } ?: return null
        return GlammClubPricingData(
            showGCPricing = true,
            isGuest = false,
            logo = null,
            gcPricing = getPriceText(clubPrice),
            gcDiscount = getPriceText(sellingPrice - clubPrice),
            level = level,
            originalGCPrice = sellingPrice,
            gcPrice = clubPrice,
        )
    }

    /** The product's best-ranked tag, and whether to draw it in the brand's colours. */
    fun tagsWithBrandMode(brandModePayload: BrandModePayload?): Pair<Boolean, TagsResponse>? =
        productMeta?.tags?.filter { !it.name.isNullOrBlank() }?.minByOrNull { it.ranking ?: Int.MAX_VALUE }
            ?.let { Pair(brandModePayload != null, it) }
}

/** A product's glamm club offer: the club price ([first], null without one), whether it has a club discount ([second]), and the pricing the signed-in member is shown ([value]). */
class GlammClubOffer(val first: Double?, val second: Boolean, val value: GlammClubPricingData?)
