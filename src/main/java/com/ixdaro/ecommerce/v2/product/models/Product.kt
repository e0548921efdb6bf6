package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.g3.base_ui.GlammClubPricingData
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.*
import com.ixdaro.ecommerce.product.productdetails.models.SubscriptionAndCouponModel
import com.ixdaro.ecommerce.v2.*
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.SpecialUpsellOfferData
import com.ixdaro.ecommerce.v2.socials.models.GlammLevel
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue
import java.util.Comparator

@Parcelize
data class Product(

    @SerializedName("assets")
    var assets: List<GenericAssetResponse?>? = null,

    @SerializedName("brand")
    var brand: ProductBrandResponse? = null,

    @SerializedName("categories")
    var categories: List<ProductCategoryResponse?>? = null,

    @SerializedName("cms")
    var cms: List<ProductCmsResponse?>? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName(value = "offerPrice", alternate = ["priceOffer"])
    var offerPrice: Double? = null,

    @SerializedName("products")
    var products: List<String>? = null,

    @SerializedName("productCount")
    var productCount: Int? = null,

    @SerializedName("product")
    var productData: Product? = null,

    @SerializedName(value = "price", alternate = ["priceMRP"])
    var price: Double? = null,

    @SerializedName("productMeta")
    var productMeta: ProductMetaResponse? = null,

    @SerializedName(value = "sku", alternate = ["SKU"])
    var sku: String? = null,

    @SerializedName("urlShortner")
    var genericUrlShortner: GenericUrlShortnerResponse? = null,

    @SerializedName("urlManager")
    var urlManager: GenericUrlManagerResponse? = null,

    @SerializedName("inStock")
    var inStock: Boolean? = null,

    @SerializedName("productTag")
    var productTag: String? = null,

    @SerializedName("shadeCount")
    var shadeCount: Int? = 0,

    @SerializedName("childProducts")
    var childProducts: List<Product?>? = null,

    @SerializedName("errorFlag")
    var errorFlag: Boolean? = null,

    @SerializedName("errorMessage")
    var errorMessage: String? = null,

    @SerializedName("freeProducts")
    var freeProducts: List<Product>? = null,

    @SerializedName(value = "imageUrl", alternate = ["imageURL"])
    var imageUrl: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("shadeLabel")
    var shadeLabel: String? = null,

    @SerializedName("shadeChangeOption")
    var shadeChangeOption: Boolean = false,

    @SerializedName("productId")
    var productId: String? = null,

    @SerializedName("quantity")
    var quantity: Double = 0.0,

    @SerializedName("totalPrice")
    var totalPrice: Double? = null,

    @SerializedName(value = "type", alternate = ["productType"])
    var type: Int? = null,

    @SerializedName("subProductType")
    var subProductType: Int? = null,

    @SerializedName("brandName")
    var brndName: String? = null,

    @SerializedName("productCategory")
    var productCategory: List<ProductCategoryResponse?>? = null,

    @SerializedName("parentId")
    var parentId: String? = null,

    @SerializedName("displaySiteWide")
    var displaySiteWide: Boolean? = null,

    @SerializedName("priceAfterCouponCode")
    val priceAfterCouponCode: Double? = null,

    @SerializedName("wareHouseIdentifier")
    val wareHouseIdentifier: String? = null,

    @SerializedName("parentProductId")
    var parentProductId: String? = null,

    @SerializedName("freeProductType")
    var missingFreeProductType: String? = null,

    @SerializedName("freeProductId")
    var missingFreeProductId: List<String>? = null,

    @SerializedName("missingFreeProductQuantity")
    var missingFreeProductQuantity: Int? = null,

    @SerializedName(value = "isFreeProduct", alternate = ["isFreeproduct"])
    var isFreeProduct: Boolean = false,

    @SerializedName("hasShade")
    var hasShades: Boolean? = null,

    @SerializedName("unitPrice")
    var unitPrice: Double? = null,

    @SerializedName("ctaName")
    val ctaName: String? = null,

    @SerializedName("showBundleIn")
    val showBundleIn: Array<String>? = null,

    @SerializedName("productName")
    val prodName: String? = null,

    @SerializedName("productTitle")
    val prodTitle: String? = null,

    @SerializedName(value = "productSubTitle", alternate = ["productSubtitle"])
    val prodSubtitle: String? = null,

    @SerializedName("slug")
    val prodSlug: String? = null,

    @SerializedName("catalog")
    val catalog: Int? = null,

    @SerializedName("image")
    val photoSlurpImageUrl: String? = null,

    @SerializedName("in_stock")
    val in_stock: Boolean? = null,

    @SerializedName("lang")
    val lang: String? = null,

    @SerializedName("title")
    val photoslurpProductName: String? = null,

    @SerializedName(value = "url", alternate = ["URL"])
    val url: String? = null,

    @SerializedName(value = "isPreOrder", alternate = ["isPreorder"])
    val isPreOrder: Boolean? = null,

    @SerializedName("isProductHeader")
    val isProductHeader: Boolean = false,

    @SerializedName("isLoadingFooter")
    val isLoadingFooter: Boolean = false,

    @SerializedName("shades")
    val shades: List<ProductShade>? = null,

    @SerializedName("subCategory")
    val subCategory: String? = null,

    @SerializedName("category")
    val category: String? = null,

    @SerializedName("rating")
    var rating: Rating? = null,

    @SerializedName("offerID")
    val offerId: String? = null,

    @SerializedName("variantValue")
    val variantValue: String? = null,

    @SerializedName("parentCategory")
    val parentCategory: String? = null,

    @SerializedName("productWidgetTag")
    var productWidgetTag: List<String>? = null,

    @SerializedName("vendorCode")
    val vendorCode: String? = null,

    @SerializedName("isSelected")
    var isSelected: Boolean = false,

    @SerializedName("discountCode")
    var discountCode: String? = null,

    @SerializedName("dsProductTags")
    val dsProductTags: List<String>? = null,

    @SerializedName("subscription")
    var subscription: @RawValue SubscriptionAndCouponModel? = null,

    @SerializedName("concern")
    var concern: String? = null,

    @SerializedName("ingredient")
    var ingredient: String? = null,

    @SerializedName("productsWithQuantity")
    var productsWithQuantity: ArrayList<ProductsWithQuantity>? = null,

    @SerializedName("shouldShowShadeSelection")
    var shouldShowShadeSelection: Boolean = false,

    @SerializedName("isShades")
    var isShades: Boolean? = false,

    @SerializedName("shadeImage")
    var comboChildProductShadeImage: String? = null,

    @SerializedName("tagLabel")
    val tagLabel: String? = null,

    @SerializedName("childProductType")
    val childProductType: Int? = null,

    @SerializedName("position")
    var position: Int? = null,

    @SerializedName("productIndexForTagLimit")
    var productIndexForTagLimit: Int? = null,

    @SerializedName("lockWidget")
    var lockWidget: Boolean = false,

    @SerializedName("isFromTrialCatalogue")
    var isFromTrialCatalogue: Boolean = false,

    @SerializedName("originalOfferPrice")
    var originalOfferPrice: Int? = null,

    @SerializedName("minimumBillAmount")
    var minimumBillAmount: Int? = null,

    @SerializedName("isGiftCard")
    var isGiftCard: Boolean? = null,

    @SerializedName("moduleName")
    val moduleName: Int? = null,

    @SerializedName("showBestPrice")
    var showBestPrice: Boolean? = true,

    @SerializedName("childHashKey")
    var childHashKey: String? = null,

    @SerializedName(
        value = "theme",
        alternate = []
    )
    val theme: List<String> = listOf(defaultTheme),

    @SerializedName(value = "specialUpsellData")
    var upsellOfferData: SpecialUpsellOfferData? = null,

    @SerializedName(value = "meta")
    var meta: ProductMetaResponse? = null,

    @Transient
    var isUpdatedOfferPrice: Boolean = false,

    /** Set on the copy a mini product page adds: whether a coupon applies to it. */
    @Transient
    var isCoupon: Boolean = false,

    /** Set on the copy a combo mini page adds: whether its chosen shades are the active variant. */
    @Transient
    var activeVariant: Boolean = false,

    @SerializedName("frequentlyBoughtFormula")
    val frequentlyBoughtFormula: String = "",

    @SerializedName("frequentlyBoughtPrice")
    val frequentlyBoughtPrice: Double? = null,

    @SerializedName("tncUrl")
    val tncUrl: String? = null,

    @SerializedName("shadeColor")
    val shadeColor: String? = null,

    /** Whether the product is in the member's wishlist (set by the screens that know it). */
    @SerializedName("isInWishList")
    val isInWishList: Boolean = false,

    /** Set by the cart on the copy it adds: a quick-buy product (no before-offer price), whose offer price was updated. */
    @SerializedName("isQuickBuyProduct")
    val isQuickBuyProduct: Boolean? = null,

    @SerializedName("isOfferPriceUpdated")
    val isOfferPriceUpdated: Boolean? = null,

    /** What a cart line is worth before offers (in the smallest unit); a free product's is what the gift saves. */
    @SerializedName("basePrice")
    var basePrice: Double? = null,

    /** The picture of the product's badge (a combo child's, as the product page shows it). */
    @SerializedName("productBadgeTextImg")
    val productBadgeTextImg: String? = null,

    /** The SKU id, whether the product is a donation, and the offer price a coupon updated it to (a g3 product's). */
    @SerializedName("skuID")
    val skuID: String? = null,

    @SerializedName("donation")
    val donation: Boolean? = null,

    @SerializedName("updatedOfferPrice")
    val updatedOfferPrice: Double? = null,

    /** Set on the copy a collection page prices with a link's coupon: the offer price is not shown apart, and the video widget's data is there. */
    val hideOfferPrice: Boolean? = null,

    val isVideoWidgetDataAvailable: Boolean? = null,

    /** The product's AR try-on link and the try-on vendor it is served by (the listing opens ARActivity with them). */
    @SerializedName("tryOnCode")
    val tryOnCode: String? = null,

    @SerializedName("tryOnVendor")
    val tryOnVendor: String? = null,

    /** A combo's products, by id: the combo search finds combos by them, and their details come in the answer's relational data. */
    @SerializedName("productIds")
    val productIds: List<String>? = null
) : Parcelable {

    /** Whether the product is shown on a product listing page (set on each page of listing products). */
    @Transient
    @IgnoredOnParcel
    var isPlp: Boolean = false

    /** Marks the product as one a listing page shows ([isPlp]). */
    fun updateListingFlags(isPlp: Boolean) {
        this.isPlp = isPlp
    }

    /** The product's full details, fetched by the cart for a line that came without them. */
    @Transient
    @IgnoredOnParcel
    var productDetails: Product? = null

    // The cart reads a line's product under these names.
    /** The coupon the cart line was added with ("" without one). */
    val couponCode: String
        get() = subscription?.coupons?.firstOrNull()?.couponCode ?: ""

    /** A free sample: a product the cart gives free. */
    val isFreeSample: Boolean
        get() = isFreeProduct

    /** The product's type (1 a product, 2 a combo or free product), as the cart reads it. */
    val productType: Int?
        get() = type

    val shadeName: String?
        get() = shadeLabel

    /** Whether the product comes with a subscription. */
    val isSubscriptionProduct: Boolean?
        get() = subscription != null

    val productIdText: String?
        get() = productId

    val productIdForCart: String?
        get() = productId

    /** The sku under the checkout's name for it (the sku added to the bag). */
    val skuId: String?
        get() = sku

    /** How many the checkout adds of it: its quantity when it has one. */
    val defaultQuantity: Int?
        get() = quantity.toInt().takeIf { it > 0 }

    /**
     * The checkout's free gift against the held cart: first, whether the gift can go in (the cart lacks it); second,
     * the cart when the gift has to come out (it is in the cart but the cart's value moved off the one it was picked
     * for), else null.
     */
    fun getFreeGiftState(prefs: SharedPreferencesManager): Pair<Boolean, com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse?> {
        val cart = prefs.shoppingCartMaster
        return Pair(cart?.canAddFreeGift(sku) == true, cart?.takeIf { it.canRemoveFreeGift(sku) })
    }

    val productKey: String?
        get() = id

    /** The id of the product's first category (a collection's add to bag names it). */
    val categoryId: String?
        get() = categories?.firstOrNull()?.id

    val cmsEntries: List<ProductCmsResponse?>?
        get() = cms

    val priceValue: Double?
        get() = price

    /** The offer price, as the wall's combo widget reads it beside [priceValue]. */
    val offerPriceValue: Double?
        get() = offerPrice

    /** The first cms entry's description. */
    val description: String?
        get() = cms?.firstOrNull()?.content?.description

    /** The price before offers (the JSON's price, also sent as priceMRP), as the order rows read it. */
    val mrp: Double?
        get() = price

    /** A free product (isFreeProduct), as the order rows read it. */
    val isFree: Boolean
        get() = isFreeProduct

    val shadeImageValue: String?
        get() = comboChildProductShadeImage

    val variantCode: String?
        get() = variantValue

    val prodSlugValue: String?
        get() = prodSlug

    fun getSkuCode() = sku

    // productMeta takes precedence over meta
    val effectiveMeta: ProductMetaResponse?
        get() = productMeta ?: meta

    // Prices arrive in minor units and are divided by the app's price divisor for display
    val displayOfferPrice: Double
        get() = offerPrice?.let { it / App.getPriceDivisor() } ?: 0.0

    val displayPrice: Double
        get() = price?.let { it / App.getPriceDivisor() } ?: 0.0

    val displayUnitPrice: Double
        get() = unitPrice?.let { it / App.getPriceDivisor() } ?: 0.0

    val sellingPrice: Double
        get() = displayOfferPrice

    val formattedDisplayPrice: String
        get() = IxdaRoUtility.formatCurrency(displayPrice)

    // With a display price of 499 and an offer price of 399, (100 × 100 / 499) gives 20.04, which
    // truncates to 20.
    val discountPercentage: Int
        get() = if (displayPrice == 0.0) 0 else ((displayPrice - displayOfferPrice) * 100 / displayPrice).toInt()

    // A missing shade count counts as one shade. The constructor default, however, is 0.
    val shadeCountValue: Int
        get() = shadeCount ?: 1

    val offerIdOrEmpty: String
        get() = offerId ?: ""

    val prodSlugOrEmpty: String
        get() = prodSlug ?: ""

    val prodSubtitleOrEmpty: String
        get() = prodSubtitle ?: ""

    val imageUrlOrEmpty: String
        get() = imageUrl.orEmpty()

    val shadeLabelOrEmpty: String
        get() = shadeLabel.orEmpty()

    val prodNameOrEmpty: String
        get() = prodName ?: ""

    val nonNullChildProducts: List<Product>
        get() = (childProducts ?: emptyList()).filterNotNull()

    val childProductsList: List<Product>
        get() = nonNullChildProducts

    /** A combo child's chosen shade is set (by the shade picker; not from JSON). */
    @IgnoredOnParcel
    var isShadeSelected: Boolean? = null

    val childProductIds: List<String>
        get() = nonNullChildProducts.mapNotNull { it.productId }

    val cmsColorCode: String
        get() = cms?.firstOrNull()?.attributes?.colorCode ?: ""

    val cmsColorName: String
        get() = cms?.firstOrNull()?.attributes?.colorName ?: ""

    val shadeLabelOrCms: String?
        get() = shadeLabel ?: cms?.firstOrNull()?.attributes?.shadeLabel

    /** The free gift this cart line brings, if any. */
    fun freeGift(): Product? = freeProducts?.firstOrNull()

    /** A cart line's detail under its name: its shade (when it has one) and quantity. */
    fun productDetail(): String = listOfNotNull(shadeLabelOrCms, "Qty: ${quantity.toInt()}").joinToString(" | ")

    fun outOfStock(): Boolean = inStock == false

    /** Why the cart line can't be served (the cart's message for it). */
    fun outOfStockMessage(): String? = errorMessage

    val cmsShadeDescription: String?
        get() = cms?.firstOrNull()?.attributes?.shadeDescription

    val cmsMetadataTitle: String?
        get() = cms?.firstOrNull()?.metadata?.title

    // An empty CMS name falls through to prodName, not just a null one.
    val nameFromCms: String?
        get() = cms?.firstOrNull()?.content?.name.takeUnless { it.isNullOrEmpty() } ?: prodName

    val nameOrDefault: String?
        get() = name ?: nameFromCms

    // Same fallback as nameFromCms, using the CMS subtitle and then prodSubtitle.
    val cmsName: String?
        get() = cms?.firstOrNull()?.content?.subtitle.takeUnless { it.isNullOrEmpty() } ?: prodSubtitle

    val subtitleOrDefault: String?
        get() = subtitle ?: cmsName

    val firstAssetImageUrl: String?
        get() = assets?.firstOrNull()?.imageUrl?.url

    val imageUrlOrAsset: String?
        get() = imageUrl ?: firstAssetImageUrl

    // An empty first-asset URL falls back to imageUrl, and a missing one yields "".
    val primaryImageUrl: String
        get() = assets?.firstOrNull()?.url.takeUnless { it.isNullOrEmpty() } ?: imageUrl.orEmpty()

    val imageUrl800: String
        get() = assets.getImageUrl(ImageSize.Img800x800)

    val imageUrl200: String?
        get() = assets.getImageUrl(ImageSize.Img200x200)

    // The first widgetImage asset with a non-blank URL wins. Otherwise the original image of the
    // first asset is used.
    val widgetImage: String
        get() {
            val assets = assets ?: return ""
            for (asset in assets) {
                if (asset != null && asset.assetType == "widgetImage" && !asset.url.isNullOrBlank()) {
                    return asset.url ?: ""
                }
            }
            return firstAssetImageUrl ?: ""
        }

    val brandName: String
        get() = brand?.name.orEmpty()

    val ratingValue: Double?
        get() = rating?.avgRating

    val ratingText: String
        get() {
            val average = rating?.avgRating ?: 0.0
            // An average of exactly 0 is treated as unrated and shows nothing.
            return if (average == 0.0) "" else IxdaRoUtility.formatRating(average)
        }

    val ratingCountText: String
        get() = (rating?.totalCount ?: 0).toCountText()

    // Both the rating and the count text must be non-blank.
    val hasRating: Boolean
        get() = !ratingText.isBlank() && !ratingCountText.isBlank()

    fun hasRatingAndCount(): Boolean = hasRating

    val tagNames: List<String>
        get() = effectiveMeta?.tags?.map { it.tagName ?: "" } ?: emptyList()

    fun getTagsPair(
        mPrefs: SharedPreferencesManager,
        mode: String?
    ): Pair<Boolean, TagsResponse> {
        // A missing app instance or remote config hides the tag.
        val isShowProductTagEnabled: Boolean =
            App.instance?.firebaseRemoteConfig?.getBoolean("showProductTag")
                ?: false

        val productTagURL: String =
            mPrefs.getProductOfferTagImageUrl(tagNames, mode)

        // Visible only when the flag is on and a tag image URL is stored for these tag names. The
        // returned tag carries that URL in place of its own value.
        val isTagVisible = isShowProductTagEnabled && productTagURL.isNotEmpty()
        // Falls back to an empty TagsResponse so callers always get a non-null tag.
        val tag = effectiveMeta?.tags?.firstOrNull()?.copy(tagValue = productTagURL)
            ?: TagsResponse()
        return Pair(isTagVisible, tag)
    }

    val instantDiscountText: String
        get() = effectiveMeta?.instantDiscount?.label ?: ""

    // Integer division, so with a divisor of 100 an amount of 1050 gives 10.
    val discountAmount: Int
        get() = effectiveMeta?.instantDiscount?.amount?.let { (it / App.getPriceDivisor()).toInt() } ?: 0

    // Raw amount, unlike discountAmount, which is divided.
    val instantDiscountAmount: Int
        get() = effectiveMeta?.instantDiscount?.amount ?: 0

    val hasInstantDiscount: Boolean
        get() = effectiveMeta?.instantDiscount?.amount != null

    val metaLabel: String?
        get() = effectiveMeta?.parentHashKey

    /** The ids of the products an add to bag carries with this one (a combo's children, free with or composite). */
    fun getLinkedProductIds(): List<String>? = childProducts?.mapNotNull { it?.productIdText }?.takeIf { it.isNotEmpty() }

    /** The SKUs of a combo's child products. */
    val childSkus: List<String>?
        get() = childProducts?.mapNotNull { it?.sku }

    /** Whether the product carries a short description to show (its first cms entry's). */
    val hasDescription: Boolean
        get() = !cmsCaption.isNullOrBlank()

    /** The SKU a special upsell combo is sold under: the product's own. */
    val parentSku: String?
        get() = sku

    val metaDetailValue: Boolean?
        get() = effectiveMeta?.allowShadeSelection

    val metaOptionalFlagValue: Boolean?
        get() = effectiveMeta?.isGCPWP

    val isMetaFlagSet: Boolean
        get() = effectiveMeta?.isPreOrder ?: false

    val isShadeFinder: Boolean
        get() = effectiveMeta?.perfect == MakeupSdkType.SHADE_FINDER

    val isMetaHighlighted: Boolean
        get() = effectiveMeta?.isHighlighted == true

    val hasLevelOffer: Boolean
        get() = effectiveMeta?.isLevelOfferEnabled ?: false

    // Defaults to 10 when the meta does not set a limit.
    val maxQuantityAllowed: Int
        get() = effectiveMeta?.maxOrderQuantity ?: 10

    val priorityValue: Int
        get() = effectiveMeta?.priority ?: 0

    // Blank entries are dropped, so ",a,,b" yields a and b. A missing value yields an empty list.
    val highlightsList
        get() = (effectiveMeta?.highlights ?: "").trim().split(",").withoutEmptyItems()

    val canPreOrder: Boolean
        get() = effectiveMeta?.preOrderDetails?.quantityUsed != null &&
                effectiveMeta?.preOrderDetails?.maxOrderQuantity != null &&
                effectiveMeta?.preOrderDetails?.quantityUsed!! < effectiveMeta?.preOrderDetails?.maxOrderQuantity!!

    // Reads meta only, not productMeta, unlike the other effectiveMeta-based checks.
    val isSpecialUpsellUnlockable: Boolean
        get() = meta?.specialUpsellLimit != null &&
                meta?.specialUpsellTag?.contains("unlockSpecialUpsell") == true

    val parentCategoryName: String?
        get() = productCategory.categoryNameFor(CategoryType.PARENT)

    /** The product's category name as sent ("category"); the routine add to bag reports it. */
    val categoryName: String?
        get() = category

    val parentCategoryValue: String
        get() {
            productCategory?.forEach {
                // The category type is compared ignoring case, and the first match wins.
                if ((it?.type ?: "").equals(CategoryType.PARENT.value, true)) {
                    return it?.name ?: ""
                }
            }
            return ""
        }

    val subChildCategory: String
        get() {
            productCategory?.forEach {
                if ((it?.type ?: "").equals(CategoryType.SUBCHILD.value, true)) {
                    return it?.name ?: ""
                }
            }
            return ""
        }

    // Explicit fields come before derived category names.
    val categoryOrDefault: String
        get() = category ?: parentCategory
        ?: productCategory?.categoryNameFor(CategoryType.CHILD)
        ?: ""

    val subChildCategoryValue: String
        get() = subCategory ?: productCategory?.categoryNameFor(CategoryType.SUBCHILD)
        ?: ""

    val isPreOrderValue: Boolean
        get() = isPreOrder ?: false

    val isGiftOptionVisible: Boolean
        get() = isGiftCard == true

    val isChildProductTypeTwo: Boolean
        get() = childProductType == 2

    val isModuleTwo: Boolean
        get() = moduleName == 2

    // Stock is assumed when the field is absent.
    fun getIsInStock() = inStock ?: true

    /** The slug (JSON "slug"), product name and stock under the names the screens read. */
    val slug: String?
        get() = prodSlug

    val productName: String?
        get() = prodName ?: name

    /** In stock unless the product says it is not (no stock value counts as in stock). */
    val isInStock: Boolean
        get() = inStock != false

    /** The first cms entry's title, subtitle and caption (its short description). */
    val cmsTitle: String
        get() = cms?.firstOrNull()?.content?.title.orEmpty()

    val cmsSubtitle: String?
        get() = cms?.firstOrNull()?.content?.subtitle

    val cmsCaption: String?
        get() = cms?.firstOrNull()?.content?.shortDescription

    fun hasDsProductTag(tag: String): Boolean = dsProductTags?.contains(tag) == true

    fun getShortUrl() = genericUrlShortner?.shortUrl

    val shareUrlOrEmpty: String
        get() = genericUrlShortner?.shortUrl ?: ""

    // Unlike getSlugForWidget, a blank but non-empty manager URL is kept.
    val urlOrSlug: String
        get() = urlManager?.url.takeUnless { it.isNullOrEmpty() } ?: prodSlug ?: ""

    /** [getSlugForWidget] under the name the screens read. */
    @get:JvmName("slugForWidgetValue")
    val slugForWidget: String
        get() = getSlugForWidget()

    // The first non-blank of urlManager url, slug and url. Blank values are skipped.
    fun getSlugForWidget(): String =
        urlManager?.url.takeIfMatches { !it.isNullOrBlank() }
            ?: prodSlug.takeIfMatches { !it.isNullOrBlank() }
            ?: url.takeIfMatches { !it.isNullOrBlank() }
            ?: ""

    // Uses the first asset that isn't a video
    fun getFirstAssetUrlOrImageUrl(): String {
        // A null asset counts as non-video here and then yields imageUrl.
        assets?.firstOrNull { !it?.assetType.equals("video", true) }?.let { asset ->
            return asset.url.takeIfMatches { !it.isNullOrBlank() } ?: imageUrl ?: ""
        }
        return imageUrl ?: ""
    }

    // Only the first asset is examined. A widgetImage asset uses its own URL. Other assets prefer
    // imageUrlOrAsset. If nothing is found, the product url is returned.
    fun getImageForWidget(): String? {
        assets?.firstOrNull()?.let { asset ->
            val image = if (asset.assetType.equals("widgetImage", true)) {
                asset.url
            } else {
                imageUrlOrAsset.takeIfMatches { !it.isNullOrBlank() } ?: asset.url
            }
            if (image != null) return image
        }
        return imageUrlOrAsset.takeIfMatches { !it.isNullOrBlank() } ?: url
    }

    fun getProductTagOrName(): String? =
        productTag.takeIfMatches { !it.isNullOrBlank() }
            ?: nameFromCms.takeIfMatches { !it.isNullOrBlank() }

    // Returns -1.0 as a "no best price" marker when there is no subscription, no coupons, or the
    // lowest coupon has no price. A coupon with a null price sorts as 0.0.
    fun getBestPrice(): Double {
        var bestPrice = -1.0
        subscription?.coupons?.let { list ->
            list.minWithOrNull(Comparator.comparingDouble<Coupon> { it.offerPrice ?: 0.0 })
                ?.offerPrice?.let { bestPrice = it }
        }
        return bestPrice
    }

    fun getCouponPriceText(): String {
        // Coupons are matched by productTag, so a product with a null tag matches coupons whose
        // tag is also null.
        val matchingCoupons = App.getAppliedCoupons()?.filter { productTag == it.productTag }
        val priceToShow = if (!matchingCoupons.isNullOrEmpty()) {
            IxdaRoUtility.toDisplayPrice(matchingCoupons.firstOrNull()?.offerPrice)
        } else {
            displayOfferPrice
        }
        return IxdaRoUtility.formatCurrency(priceToShow)
    }

    fun getGlammPricingList() = Triple(
        IxdaRoUtility.formatPrice(productMeta?.glammClubGlammStarPrice.orZero(), showDecimal = true),
        IxdaRoUtility.formatPrice(productMeta?.glammClubGlammVIPPrice.orZero(), showDecimal = true),
        IxdaRoUtility.formatPrice(productMeta?.glammClubGlammLegendPrice.orZero(), showDecimal = true)
    )

    // Pricing is built only when meta exists. otherPrice overrides the list price, and the product
    // name replaces the tag when useProductName is set.
    fun getPricePair(
        mPrefs: SharedPreferencesManager,
        quantity: Double = 1.0,
        useBeforeOfferPrice: Boolean = false,
        otherPrice: Double? = null,
        useProductName: Boolean = false
    ): Pair<GlammClubPricingData?, Boolean> =
        effectiveMeta?.buildClubPricing(
            otherPrice ?: price,
            if (useProductName) prodName else productTag,
            isUpdatedOfferPrice,
            mPrefs,
            quantity,
            useBeforeOfferPrice,
            offerPrice,
            isEligibleForLevelOffer(mPrefs)
        ) ?: Pair(null, false)

    /** The club price with the default quantity and prices (null when the product shows none) and whether it is on sale. */
    fun getPricePairWithDefaults(mPrefs: SharedPreferencesManager): Pair<Double?, Boolean> =
        getPricePair(mPrefs).let { Pair(it.first?.gcPrice, it.second) }

    /** The same pair as [getPricePairWithDefaults]: the dropped (club) price when there is one, and whether it applies. */
    fun getPriceDetails(prefs: SharedPreferencesManager): Pair<Double?, Boolean> = getPricePairWithDefaults(prefs)

    /** Whether one of the product's subscription coupons applies to it. */
    val hasCoupon: Boolean
        get() = !subscription?.coupons.isNullOrEmpty()

    /** An offer price given by the page that opened the product (in the shown unit), marked as updated. */
    fun updateOfferPrice(offerPrice: Double) {
        this.offerPrice = offerPrice
        isUpdatedOfferPrice = true
    }

    /** The prices in the shown unit ([displayPrice], [displayOfferPrice], [displayUnitPrice]) under the names the screens read. */
    val priceNormalized: Double
        get() = displayPrice

    val offerPriceNormalized: Double
        get() = displayOfferPrice

    val unitPriceNormalized: Double
        get() = displayUnitPrice

    fun getGlammClubPrice(
        mPrefs: SharedPreferencesManager,
        quantity: Double = 1.0,
        useBeforeOfferPrice: Boolean = false,
        otherPrice: Double? = null,
        useProductName: Boolean = false
    ): GlammClubPricingData? =
        getPricePair(mPrefs, quantity, useBeforeOfferPrice, otherPrice, useProductName).first

    // Starts from the list price rather than the offer price. It switches to priceAfterCouponCode
    // only for a non-empty code that the preferences accept for this tag, and that value may
    // itself be null.
    fun getCouponPrice(
        mPrefs: SharedPreferencesManager,
        couponCode: String?,
        promotionalProductTags: Array<Any?>?,
        promotionalCouponCodes: Array<Any?>?
    ): Double? {
        var offerPrice: Double? = price
        if (!couponCode.isNullOrEmpty() && mPrefs.shouldDisplayPriceAfterPromotion(
                productTag,
                couponCode,
                promotionalProductTags,
                promotionalCouponCodes
            )
        ) {
            offerPrice = priceAfterCouponCode
        }
        return offerPrice
    }

    // Only the webview path rewrites the price. The first coupon whose productId equals this
    // product's id wins.
    fun applyCouponOffer(isFromWebView: Boolean, couponsList: List<Coupon>) {
        if (isFromWebView) {
            couponsList.firstOrNull { it.productId == id }?.let { coupon ->
                originalOfferPrice = offerPrice?.toInt()
                offerPrice = coupon.offerPrice
            }
        }
    }

    // Applies only when logged in, or in the trial catalogue flow, and when level-eligible. The
    // old price is stored first so restoreOriginalOfferPrice can undo it.
    fun applyTrialCatalogueOffer(isTrialCatalogueFlow: Boolean = false, checkForProdName: Boolean = false) {
        val manager = App.sharedPreferencesManager
        if (manager != null && (manager.isLoggedIn() || isTrialCatalogueFlow) && isEligibleForLevelOffer(manager)) {
            val tag = if (checkForProdName) prodName else productTag
            val offer = getPrefsJson(manager, "productTags").getKeyValuePair(tag)
            if (offer != null) {
                // Stored as Int, so a fractional price such as 499.5 comes back as 499.0 on
                // restore.
                originalOfferPrice = offerPrice?.toInt()
                // The tag offer price is truncated to a whole number before use.
                offerPrice = offer.first.toInt().toDouble()
                discountCode = offer.second
                isFromTrialCatalogue = true
            }
        }
    }

    /** The trial catalogue's tag offer with the default flow (signed-in users) and the product tag. */
    fun applyTrialOfferDefaults() = applyTrialCatalogueOffer()

    // Does nothing if no offer was ever applied, because originalOfferPrice stays null.
    fun restoreOriginalOfferPrice() {
        originalOfferPrice?.let { offerPrice = it.toDouble() }
    }

    // the product page's reads (ProductDetailsPresenter)

    /** Whether the product carries a rating, and reviews (a count of them). */
    fun isRatingEnabled(): Boolean = rating?.avgRating != null

    fun isReviewEnabled(): Boolean = (rating?.totalCount ?: 0) > 0

    /** The list price (its price before the offer). */
    val listPrice: Double? get() = price

    /** Whether the club's logo shows on the product (it has a level offer). */
    fun isMetaVisible(): Boolean = hasLevelOffer

    /** Whether the product's tag offer may apply to this shopper (the level offer's rule). */
    fun isEligibleForOffer(mPrefs: SharedPreferencesManager): Boolean = isEligibleForLevelOffer(mPrefs)

    /** The price after the tag offer: the offer price it rewrites. */
    var discountedOfferPrice: Double?
        get() = offerPrice
        set(value) { offerPrice = value }

    /** Whether a tag offer has rewritten the offer price. */
    var isOfferApplied: Boolean
        get() = isUpdatedOfferPrice
        set(value) { isUpdatedOfferPrice = value }

    /** The coupon code the product's offer applied (the tag offer's code). */
    val appliedCouponCode: String?
        get() = discountCode

    /** The instant discount's amount, in the price's units. */
    val instantDiscount: Int
        get() = instantDiscountAmount

    /** The shade's swatch image (none for a product without shades). */
    val shadeImage: String?
        get() = cms?.firstOrNull()?.attributes?.url ?: comboChildProductShadeImage

    /** A combo (bundle) is product type 2. */
    val isCombo: Boolean
        get() = type == 2

    /** Whether the page offers the post-add-to-bag offer widget for this product. */
    @IgnoredOnParcel
    @SerializedName("showOfferWidget")
    var showOfferWidget: Boolean? = null

    val categoryNames: List<String>
        get() = categories?.mapNotNull { it?.name } ?: emptyList()

    /** The offer tag image shown on the product's image for the user's segment: whether it shows, and the tag. */
    fun getImageTag(mPrefs: SharedPreferencesManager, userSegment: String?): Pair<Boolean, TagsResponse> = getTagsPair(mPrefs, userSegment)

    /**
     * The tag offer of the config's "productTags" for this product, applied as the product page applies it: for an
     * eligible product of a signed-in shopper, or any shopper when [isDynamicOfferEnabled].
     */
    fun applyDynamicOffer(isDynamicOfferEnabled: Boolean) {
        val manager = App.sharedPreferencesManager
        if (!isEligibleForOffer(manager) || !(manager.isLoggedIn() || isDynamicOfferEnabled)) return
        getPrefsJson(manager, "productTags").getKeyValuePair(productTag)?.let { offer ->
            originalOfferPrice = offerPrice?.toInt()
            discountedOfferPrice = offer.first
            offerTag = offer.second
            isOfferApplied = true
        }
    }

    /** The shade page's try-on: the meta allows trying it on in the make-up try-on (beauty), or in the shade finder (AR). */
    fun isTryOnProduct(): Boolean = effectiveMeta?.tryItOn == true && effectiveMeta?.perfect == MakeupSdkType.BEAUTY

    fun isArProduct(): Boolean = effectiveMeta?.tryItOn == true && effectiveMeta?.perfect == MakeupSdkType.SHADE_FINDER

    /** The shade's own page (its url manager's url), "" without one. */
    fun shadeSlug(): String = urlManager?.url.orEmpty()

    /** The instant discount taken off the offer price, in the price's units. */
    fun discountValue(): Double = instantDiscountAmount.toDouble()

    /** Whether the offer price is below the price. */
    fun hasDiscount(): Boolean {
        val offer = offerPrice ?: return false
        return offer < (price ?: return false)
    }

    /** The price paid: the offer price, else the price. */
    fun finalPrice(): Double = offerPrice ?: price ?: 0.0

    /** The notify-me sheet's pre-order flag (the meta's isPreOrder), as the product page passes it. */
    fun isNotifiable(): Boolean = isMetaFlagSet

    fun isEligibleForLevelOffer(mPrefs: SharedPreferencesManager): Boolean =
        effectiveMeta?.isLevelOfferEnabled == true &&
                isLevelEligible(mPrefs)

    // Users without a level are treated as STAR.
    fun isMetaFeatureEnabled(mPrefs: SharedPreferencesManager): Boolean =
        effectiveMeta?.getGlammClubPriceForLevel(mPrefs.getUser()?.glammLevel ?: GlammLevel.STAR)?.second == true

    // Logged-out users never see saved state, even if the id is cached.
    fun isSavedProduct(mPrefs: SharedPreferencesManager): Boolean {
        if (!mPrefs.isLoggedIn()) return false
        return App.wishlistedProductIds.contains(id)
    }

    fun isDisplayableForType(): Boolean {
        val productMeta = effectiveMeta
        val hasShadeFinder = productMeta?.tryItOn == true &&
                productMeta.perfect == MakeupSdkType.BEAUTY

        // Type 2 needs both the shade-finder meta and the combo try-on flag. The double negation
        // reduces to hasShadeFinder && isComboTryOnEnabled(). The try-on-for-all flag overrides
        // either branch.
        return if (type == 2) {
            !(!hasShadeFinder || !FirebaseFlags.isComboTryOnEnabled()) ||
                    FirebaseFlags.isTryOnForAllEnabled()
        } else {
            hasShadeFinder || FirebaseFlags.isTryOnForAllEnabled()
        }
    }

    // Only for type 1 products flagged customisable that have no usable customisation URL.
    fun isCustomisableWithoutUrl(): Boolean =
        type == 1 && effectiveMeta?.isCustomisable == true &&
                effectiveMeta?.customisationUrl.isNullOrBlank()

    // The product's own flag takes precedence over meta, and a missing value on both is false.
    fun isDisplaySiteWide(): Boolean = (displaySiteWide ?: effectiveMeta?.displaySiteWide) == true

    fun getThemeOrDefault(mPrefs: SharedPreferencesManager): String {
        // The default theme is removed so that a default entry in this product's theme list cannot
        // win over a meta-derived theme. It is still the final fallback.
        val validThemes = mPrefs.getStringifyList("validThemes").toMutableList()
        validThemes.remove(defaultTheme)
        return validThemes.firstOrNull { theme.contains(it) }
            ?: effectiveMeta?.getSelectedTheme(mPrefs)
            ?: defaultTheme
    }

    // A user whose member type does not match is rejected first. Otherwise the user's level is
    // compared with the offer levels. Unknown level names map to STAR. With levels [STAR] and a
    // user of a higher-ranked level, the result is true.
    private fun isLevelEligible(mPrefs: SharedPreferencesManager): Boolean {
        if (mPrefs.getUser()?.hasMatchingMemberType(mPrefs) == false) return false
        val userLevel = mPrefs.getUser()?.glammLevel ?: GlammLevel.STAR
        val appOffersLevels = effectiveMeta?.memberTypeLevel?.map {
            // Names are compared ignoring case and whitespace, so "Glamm VIP" and "glammvip"
            // match.
            GlammLevel.values().find { level -> level.levelName.removeWhitespaceLower() == it.removeWhitespaceLower() } ?: GlammLevel.STAR
        } ?: arrayListOf()
        return when {
            // An exact level match always qualifies.
            appOffersLevels.contains(userLevel) -> true
            // No levels configured means no level offer.
            appOffersLevels.isEmpty() -> false
            else -> appOffersLevels.any { givenLevel -> userLevel.rank > givenLevel.rank }
        }
    }

    /** The product's terms (their id), shown before an upsell product goes into the bag. */
    @SerializedName("tncId")
    val tncId: Int? = null

    /** The terms' id under the name the cart reads it. */
    val tacId: Int?
        get() = tncId

    /** The code the vendors' shops know the product by (a trial opens it in its vendor's shop). */
    @SerializedName("productCode")
    val productCode: String? = null

    /** Not on sale yet: the notify-me button asks to be told when it is. */
    @SerializedName("isComingSoon")
    val isComingSoon: Boolean = false

    /** The offer label shown on the product's tile (beside its product tag). */
    @SerializedName("offerTag")
    var offerTag: String? = null

    /** A product another seller sells through the shop (a marketplace product). */
    @SerializedName("isMarketplace")
    val isMarketplace: Boolean? = null

    /** The product's shade, as the search rows show it (its shade label, else its cms one). */
    val shade: String?
        get() = shadeLabelOrCms

    /** The sub category analytics report the product under (its "subCategory"). */
    val subCategoryName: String?
        get() = subCategory

    /**
     * The product's offer for the page's analytics: its offer id (null without one) and whether the offer shows
     * (the meta's isOfferAvailable).
     */
    fun getOfferDetails(prefs: SharedPreferencesManager): Pair<String?, Boolean> =
        Pair(offerId?.takeIf { it.isNotBlank() }, productMeta?.isOfferAvailable == true)

    // Only the very same instance counts as equal
    override fun equals(other: Any?): Boolean {
        // Data-class equality is replaced by the inherited identity check, so two products with
        // identical fields are never equal unless they are the same instance. A subclass instance
        // is also rejected by the class test before reaching it.
        if (other?.javaClass != Product::class.java) return false
        return super.equals(other)
    }

    // Kept on the inherited identity hash so it agrees with equals; using field values here would
    // let equal-hash sets hold duplicates and break lookups after fields are mutated.
    override fun hashCode(): Int = super.hashCode()

    // Uses the inherited form instead of the generated data-class listing of every field.
    override fun toString(): String = super.toString()
}
