/*
 * Adapts the core's responses to the widget models the screens draw. The two factory functions
 * take a widget's or an item's fields under the names the conversions use and pass them, by named
 * arguments, to the model constructors of the same name, renaming them on the way. For example,
 * title fills both name and title, footerText becomes description, and null entries of assets are
 * dropped. rawData becomes actualItem, and it also becomes productResponse when it is a
 * ProductResponse and no productResponse was given. The extension properties expose collections,
 * influencers, expert reviews, banners and widget meta under the names the conversions read, so
 * conversion code need not use the raw response field names.
 */
package com.g3.core.util.widget

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.generic.AssetResponse
import com.g3.core.data.model.generic.RelationalDataResponse
import com.g3.core.data.model.generic.UrlShortnerResponse
import com.g3.core.data.model.influencer.InfluencerResponse
import com.g3.core.data.model.offer.ActiveOffersResponse
import com.g3.core.data.model.photoslurp.PhotoslurpResultResponse
import com.g3.core.data.model.product.expertreview.ExpertReviewAssetResponse
import com.g3.core.data.model.product.expertreview.ExpertReviewResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.meta.TagsResponse
import com.g3.core.data.model.widget.CommonDetails
import com.g3.core.data.model.widget.WidgetMetaResponse
import com.g3.core.data.model.widget.WidgetMultimediaChildMetaResponse
import com.g3.core.data.model.widget.WidgetResponse
import kotlinx.serialization.json.JsonObject

/** What a conversion of a widget's data needs besides the widget: its store, slug and price rules. */
data class PersonalizedWidgetConversionParams(
    /** Prices as the server sends them, not rounded. */
    val fromApi: Boolean = false,
    val store: String? = null,
    val widgetSlug: String = "",
    /** Products shown to every member: the general offer overrides apply, no level lock. */
    val alwaysVisible: Boolean = false,
    /** Products of the trial catalogue: locked above the member's level. */
    val fromTrialCatalogue: Boolean = false,
)

/** A text widget's data: what kind of items, where they come from, and the items. */
@kotlinx.serialization.Serializable
data class PersonalizedWidgetData(
    val dataType: WidgetDataType? = null,
    val dataSource: String? = null,
    val childData: kotlinx.serialization.json.JsonElement? = null,
)

/** The widget's design (its "customParam"). */
val WidgetResponse.design: WidgetDesign? get() = customParam

/** The widget's related collections and products, by id. */
val WidgetResponse.relationalDataMap: HashMap<String, RelationalDataResponse> get() = getRelationalDataMap()

/** The widget's filter options (its tags). */
val WidgetResponse.options: List<String>? get() = tags

/** A widget's item, in the names the conversions give its fields. */
fun PersonalizedWidgetChild(
    title: String? = null,
    price: Double? = null,
    offerPrice: Double? = null,
    formattedPrice: String? = null,
    formattedOfferPrice: String? = null,
    shadeLabelWithFallback: String? = null,
    ratingText: String? = null,
    ratingCountText: String? = null,
    url: String? = null,
    imageUrl: String? = null,
    footerText: String? = null,
    widgetMeta: String? = null,
    dataType: WidgetDataType? = null,
    shortUrl: String? = null,
    routeData: String? = null,
    multimediaUrl: String? = null,
    assets: List<AssetResponse?>? = null,
    categoryId: String? = null,
    rawData: Any? = null,
    lookBookName: String? = null,
    publishDate: String? = null,
    isComboEligible: Boolean? = null,
    brandModePayload: BrandModePayload? = null,
    preferredPaletteTheme: String? = null,
    clickListenerDestination: ClickListenerDestination? = null,
    clickListenerData: ClickListenerData? = null,
    isEnableTheme: Boolean = false,
    instantDiscount: Int? = null,
    isTrialProduct: Boolean = false,
    category: String? = null,
    subCategory: String? = null,
    hasMultipleShades: Boolean? = false,
    productId: String? = null,
    productTag: String? = null,
    discountCode: String? = null,
    isLockWidget: Boolean = false,
    category2: String? = null,
    discountAmount: Int = 0,
    dsProductTags: List<String>? = null,
    commaSeparatedValues: String? = null,
    isFromTrialCatalogue: Boolean = false,
    productTagData: Pair<Boolean, TagsResponse>? = null,
    productResponse: ProductResponse? = null,
    isAvailable: Boolean? = null,
    viewCount: Int? = null,
    width: Float? = null,
    height: Float? = null,
    hasSeen: Boolean? = null,
    pollId: String? = null,
    score: Float? = null,
    multimediaMeta: WidgetMultimediaChildMetaResponse? = null,
    expertReviewLogo: String? = null,
    multimediaActionLink: Boolean = false,
    multimediaStartDate: String? = null,
    multimediaEndDate: String? = null,
): PersonalizedWidgetChild = PersonalizedWidgetChild(
    name = title,
    title = title,
    price = price,
    offerPrice = offerPrice,
    priceWithCurrency = formattedPrice,
    offerPriceWithCurrency = formattedOfferPrice,
    shadeName = shadeLabelWithFallback,
    rating = ratingText,
    ratingCount = ratingCountText,
    childSlug = url,
    image = imageUrl,
    description = footerText,
    widgetMeta = widgetMeta,
    widgetDataType = dataType,
    shareUrl = shortUrl,
    targetLink = routeData,
    url = multimediaUrl,
    productResponse = productResponse ?: rawData as? ProductResponse,
    asset = assets?.filterNotNull(),
    categoryId = categoryId,
    actualItem = rawData,
    lookbookName = lookBookName,
    publishDate = publishDate,
    isTryOn = isComboEligible,
    instantDiscount = instantDiscount,
    isTrial = isTrialProduct,
    category = category,
    subCategory = subCategory,
    hasShades = hasMultipleShades,
    id = productId,
    viewCount = viewCount,
    productTag = productTag,
    discountCode = discountCode,
    lockWidget = isLockWidget,
    differenceAmount = discountAmount,
    dsProductTags = dsProductTags,
    isFromTrialCatalogue = isFromTrialCatalogue,
    g3Theme = brandModePayload,
    store = preferredPaletteTheme,
    startDate = multimediaStartDate,
    endDate = multimediaEndDate,
    width = width,
    height = height,
    dsBannerScore = score,
    bannerTagAffinityData = multimediaMeta,
    productTagData = productTagData,
    destinationData = clickListenerDestination,
    routingData = clickListenerData,
    isThemeEnabled = isEnableTheme,
    category2 = category2,
    commaSeparatedValues = commaSeparatedValues,
    isAvailable = isAvailable,
    hasSeen = hasSeen,
    pollId = pollId,
    expertReviewLogo = expertReviewLogo,
    multimediaActionLink = multimediaActionLink,
)

/** A widget, in the names the conversions give its fields. */
fun PersonalizedWidget(
    id: String?,
    title: String?,
    description: String?,
    shortDescription: String?,
    items: List<PersonalizedWidgetChild>?,
    productsActionLink: String?,
    design: WidgetDesign?,
    commonDetails: CommonDetails?,
    subtitle: String?,
    widgetMeta: String?,
    meta: WidgetMetaResponse?,
    widgetType: WidgetType?,
    relationalDataMap: HashMap<String, RelationalDataResponse>?,
    brandModePayload: BrandModePayload?,
    offersItems: List<ActiveOffersResponse>? = null,
    rootWidget: WidgetResponse? = null,
    eventsData: EventsData? = null,
    additionalData: JsonObject? = null,
    bannerItems: List<PhotoslurpResultResponse>? = null,
    previousProduct: ProductResponse? = null,
    options: List<String>? = null,
    tagsType: String? = null,
    filterTags: List<String>? = null,
    shouldShowFilterTags: Boolean? = null,
    showBestPrice: Boolean = false,
): PersonalizedWidget = PersonalizedWidget(
    id = id,
    title = title,
    description = description,
    shortDescription = shortDescription,
    items = items,
    ctaName = productsActionLink,
    designId = design,
    commonDetails = commonDetails,
    slug = null,
    widgetMeta = widgetMeta,
    meta = meta,
    widgetType = widgetType,
    additionalDataMap = additionalData,
    relationalDataResponse = relationalDataMap,
    actualItem = rootWidget,
    eventData = eventsData,
    productResponse = previousProduct,
    tags = options,
    tagsType = tagsType,
    dsFilterTags = filterTags,
    shouldShowTags = shouldShowFilterTags,
    showBestPrice = showBestPrice,
    g3Theme = brandModePayload,
    subtitle = subtitle,
    offers = offersItems,
    photoslurpItem = bannerItems,
)

/** A collection's texts and links, in the names the conversions read. */
val RelationalDataResponse.title: String? get() = firstCmsTitle
/**
 * A collection's link is its URL manager's URL. A collection without a URL manager yields null
 * rather than an empty string, so readers must handle a missing link.
 */
val RelationalDataResponse.url: String? get() = urlManager?.url
/**
 * The shortened link is passed on as the whole response, not as a plain string, so the reader
 * picks which of its fields to use.
 */
val RelationalDataResponse.urlShortner: UrlShortnerResponse? get() = urlShortnerResponse
/**
 * A collection's category id is simply its own id. No separate category field is read, so the two
 * values are always equal.
 */
val RelationalDataResponse.categoryId: String? get() = id

/** An influencer's full name and their page. */
val InfluencerResponse.name: String get() = getFullName().trim()
/**
 * An influencer's page is named by the influencer's id. The value is an id, not a web address, and
 * it is null when the influencer has no id.
 */
val InfluencerResponse.url: String? get() = id

/** An expert's review, in the names the conversions read. */
val ExpertReviewResponse.publishedAt: String? get() = updatedAt ?: createdAt
/**
 * An expert review's link is its own link field, passed through unchanged. A review without one
 * yields null.
 */
val ExpertReviewResponse.url: String? get() = link
/**
 * The expert's name is read from the review's title field, so a review with no title gives a null
 * expert name.
 */
val ExpertReviewResponse.expertName: String? get() = title
/**
 * The review text is taken from the rating field as it stands. It stays a string, and nothing
 * parses it as a number.
 */
val ExpertReviewResponse.review: String? get() = rating
/**
 * The picture is the asset's firstFull value. The property's type is non-null, so conversions need
 * no null check here.
 */
val ExpertReviewAssetResponse.imageUrl: String get() = firstFull

/** Whether a banner links on, and whether the user has seen it. */
val WidgetMultimediaChildMetaResponse.hasActionLink: Boolean get() = false
/**
 * Returns null for every banner, so nothing built from this value has a seen state. In the same
 * way, hasActionLink above is false for every banner.
 */
val WidgetMultimediaChildMetaResponse.hasSeen: Boolean? get() = null

/** How many of the widget's items show; none set, all. */
val WidgetMetaResponse.limit: Int? get() = maxBannersLimit
