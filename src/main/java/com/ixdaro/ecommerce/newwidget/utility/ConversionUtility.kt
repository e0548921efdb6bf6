/*
 * Turns CMS widget records (WidgetV2) and assorted API models into PersonalizedWidget holders
 * whose PersonalizedWidgetChild items carry display fields, routing data and the source object as
 * actualItem. toPersonalizedWidget is the entry point for CMS widgets. Multimedia widgets go
 * through filterByViewLimit, which can call sortByAffinity and the affinity scorers to rank
 * banners before applying per-banner view caps. Text widgets are parsed into
 * PersonalizedWidgetData, and toDataTypeWidget then picks a child mapper by key. Shared state
 * comes from a SharedPreferencesManager (feature flags, view counts, product-tag JSON, affinity
 * data). Some mappers write offer price, discount code, lock and upsell fields onto the source
 * models before copying them into children. Many builders return null when they have no children
 * or when parsing fails.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.topic.TopicResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.bounty.BountyRewardResponse
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.WidgetMeta
import com.ixdaro.ecommerce.common.data.local.model.WidgetMultimediaChildMeta
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.getPrefsJson
import com.ixdaro.ecommerce.common.utility.getKeyValuePair
import com.ixdaro.ecommerce.common.utility.getWidgetTagStatus
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.common.utility.isNullOrZero
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.shouldLockWidget
import com.ixdaro.ecommerce.common.widget.AnimationData
import com.ixdaro.ecommerce.common.widget.UserLevelData
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.model.ProductBannerItem
import com.ixdaro.ecommerce.superMaria.models.CombinedOrderStreakData
import com.ixdaro.ecommerce.superMaria.models.OrderStreakContest
import com.ixdaro.ecommerce.social.PostData
import com.ixdaro.ecommerce.userdb.recentsearches.UserSearch
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.cart.models.GiftCardDetails
import com.ixdaro.ecommerce.v2.cart.models.SpecialUpsellOfferData
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.v2.popxo.model.PollItem
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.DailyTipResponse
import com.ixdaro.ecommerce.v2.product.models.GoodPointsChildResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.ixdaro.ecommerce.v2.product.models.Result
import com.ixdaro.ecommerce.v2.profile.models.LevelDetailsResponse
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemResponse
import com.ixdaro.ecommerce.v2.socials.models.UserAffinityResponse
import com.orhanobut.logger.Logger

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Builds a banner widget from the multimedia details, keeping the WidgetV2 itself as actualItem
 * and tagging the widget with the caller's slug. It returns null when filtering leaves no banner,
 * so a widget with banners that are all capped or over the limit disappears. ctaName holds only
 * the extracted "ctaName" value, while widgetMeta keeps the raw CTA JSON string. designId is the
 * first WidgetDesign whose widgetName equals customParam, ignoring case, and is null when none
 * does.
 */
fun WidgetV2.toMultimediaWidget(
    params: PersonalizedWidgetConversionParams
): PersonalizedWidget? {
    // The filter can reorder and shorten the list. With personalisation on and maxBanners 3, five
    // banners are ranked, cut to three, and then any banner whose view cap is reached is dropped.
    val children = (multimediaDetails?.toList().orEmpty()).filterByViewLimit(meta, params.widgetSlug)
    return if (children.isNotEmpty()) {
        Logger.d("${"check_widget"} => ${"Calculating for $label"}")
        PersonalizedWidget(
            id = id,
            title = label,
            description = commonDetails?.description.orEmpty(),
            shortDescription = commonDetails?.shortDescription.orEmpty(),
            items = children,
            ctaName = meta?.getCTAName().parseCtaName(params.gson),
            designId = WidgetDesign.values()
                .find { it.widgetName.equals(customParam.orEmpty(), true) },
            commonDetails = commonDetails,
            subTitle = "",
            widgetMeta = meta?.getCTAName(),
            meta = meta,
            widgetType = widgetType,
            relationalDataResponse = relationalData,
            actualItem = this@toMultimediaWidget,
            eventData = eventData,
            slug = params.widgetSlug
        )
    } else null
}

/**
 * The multimedia details only decide whether the widget exists; the shown items are the caller's
 * list. Unlike the multimedia builder, this one sets no eventData, slug or actualItem.
 */
fun WidgetV2.toItemsWidget(
    gson: Gson,
    items: List<PersonalizedWidgetChild>
): PersonalizedWidget? {
    val children = multimediaDetails?.toList().orEmpty()
    return if (children.isNotEmpty()) {
        PersonalizedWidget(
            id = id,
            title = label,
            description = commonDetails?.description.orEmpty(),
            shortDescription = commonDetails?.shortDescription.orEmpty(),
            ctaName = meta?.getCTAName().parseCtaName(gson),
            designId = WidgetDesign.values()
                .find { it.widgetName.equals(customParam.orEmpty(), true) },
            commonDetails = commonDetails,
            subTitle = "",
            widgetMeta = meta?.getCTAName(),
            meta = meta,
            widgetType = widgetType,
            items = items,
            relationalDataResponse = relationalData
        )
    } else null
}

/**
 * Deserialises the widget's data value by its key into typed models and maps them to children. The
 * result is null when there are no children, when the key has no mapper here, or when anything
 * throws, which is logged first. Product children go through the offer mapper, so conversion flags
 * such as overrideOffers and lockGlammTrialWidgets apply to them.
 */
fun WidgetV2.toDataTypeWidget(
    personalizedWidgetData: PersonalizedWidgetData,
    params: PersonalizedWidgetConversionParams
): PersonalizedWidget? {
    return try {
        // Each branch yields a child list or null; a null or empty list makes the whole widget
        // null below.
        val children = when (personalizedWidgetData.key) {
            WidgetDataType.PRODUCT -> {
                val list = params.gson.fromJson(
                    personalizedWidgetData.value,
                    Array<Product>::class.java
                ).toList()
                list.toOfferProductChildren(meta?.getCTAName(), params)
            }
            WidgetDataType.PAGES -> {
                val list = params.gson.fromJson(
                    personalizedWidgetData.value,
                    Array<GlammStudioItemResponse>::class.java
                ).toList()
                list.toPagesChildren(meta?.getCTAName(), params.fromApi)
            }
            WidgetDataType.COLLECTION -> {
                // Collection widgets ignore the JSON value and use the values of the widget's own
                // relationalData map. fromApi is passed as a fixed false here instead of
                // params.fromApi.
                val list = relationalData.entries.map { it.value }
                list.toCollectionChildren(meta?.getCTAName(), false, params)
            }
            WidgetDataType.LOOKBOOK -> {
                val list = params.gson.fromJson(
                    personalizedWidgetData.value,
                    Array<LookDataResponse>::class.java
                ).toList()
                // No lookbook name is available on this path, so each child gets a null
                // lookbookName.
                list.toLookbookChildren(meta?.getCTAName(), null)
            }
            WidgetDataType.INFLUENCER -> {
                val list = params.gson.fromJson(
                    personalizedWidgetData.value,
                    Array<InfluencersListItem>::class.java
                ).toList()
                list.toInfluencerChildren(meta?.getCTAName())
            }
            // These keys, and a missing key, have no child mapping in this function. children
            // becomes null and the conversion returns null.
            WidgetDataType.DAILY_TIPS,
            WidgetDataType.USER_LEVEL,
            WidgetDataType.GIFT_CARD,
            WidgetDataType.BOUNTY_REWARDS,
            WidgetDataType.COUPON,
            null -> {
                null
            }
        }
        if (children.isNullOrEmpty()) {
            null
        } else {
            // This writes the tag status onto the WidgetV2's own eventData object before that same
            // object is handed to the widget. The source record therefore changes too.
            eventData?.tagShownStatus = children.getWidgetTagStatus()
            PersonalizedWidget(
                id = id,
                title = label,
                description = commonDetails?.description.orEmpty(),
                shortDescription = commonDetails?.shortDescription.orEmpty(),
                items = children,
                ctaName = meta?.getCTAName().parseCtaName(params.gson),
                designId = WidgetDesign.values()
                    .find { it.widgetName.equals(customParam.orEmpty(), true) },
                commonDetails = commonDetails,
                subTitle = "",
                widgetMeta = meta?.getCTAName(),
                meta = meta,
                widgetType = widgetType,
                relationalDataResponse = relationalData,
                eventData = eventData,
                tagsType = tagsType,
                tags = filterTags?.filterNotNull(),
                shouldShowTags = shouldShowFilterTags,
                showBestPrice = showBestPrice,
                slug = params.widgetSlug
            )
        }
    } catch (e: Exception) {
        // Any failure, from Gson parsing to a mapper throwing, is logged, and the widget is
        // dropped rather than shown half-built.
        ExceptionLogger.log(e)
        null
    }
}

/**
 * Each influencer opens the influencer listing, routed by the influencer's slug.
 */
private fun List<InfluencersListItem>.toInfluencerChildren(widgetMeta: String?) = map {
    PersonalizedWidgetChild(
        name = it.name,
        image = it.imageUrl,
        widgetMeta = widgetMeta.orEmpty(),
        widgetDataType = WidgetDataType.INFLUENCER,
        destinationData = ClickListenerDestination.INFLUENCER_LISTING,
        routingData = ClickListenerData(
            ClickListenerDestination.INFLUENCER_LISTING.destinationName,
            it.slug
        ),
        actualItem = it
    )
}

/**
 * Title and description come from the first CMS entry only and default to empty. The look's URL
 * serves both as the child slug and as the LOOK_DETAILS routing slug.
 */
private fun List<LookDataResponse>.toLookbookChildren(
    widgetMeta: String?,
    lookbookName: String?
) = map {
    PersonalizedWidgetChild(
        name = it.cms?.firstOrNull()?.contentData?.title.orEmpty(),
        childSlug = it.urlManager?.url,
        image = when {
            // The check is case-sensitive, and a missing first asset or asset type fails it. Such
            // looks fall back to the 1200x1200 image picked from all assets.
            it.assets?.firstOrNull()?.assetType.equals("widgetImage", false) -> it.assets?.firstOrNull()?.url
            else -> it.assets?.getImageUrl(ImageSize.Img1200x1200)
        },
        description = it.cms?.firstOrNull()?.contentData?.description.orEmpty(),
        widgetMeta = widgetMeta.orEmpty(),
        widgetDataType = WidgetDataType.LOOKBOOK,
        shareUrl = it.genericUrlShortner?.shortUrl.orEmpty(),
        destinationData = ClickListenerDestination.LOOK_DETAILS,
        routingData = ClickListenerData(
            ClickListenerDestination.LOOK_DETAILS.destinationName,
            it.urlManager?.url
        ),
        asset = it.assets,
        id = it.id,
        actualItem = it,
        lookbookName = lookbookName
    )
}

/**
 * Maps banners one-to-one, keeping their order. The id is the banner id, or empty, and it is the
 * key later used for view-count lookups. childMeta supplies the timer flag (false when absent),
 * the fixed-position flag and the affinity targeting data. bannerScore becomes the fallback score
 * when no affinity data applies.
 */
fun List<WidgetV2.MultimediaDetail>.toMultimediaChildren(): List<PersonalizedWidgetChild> {
    return map {
        PersonalizedWidgetChild(
            name = it.sliderText.orEmpty(),
            image = it.assetDetails?.url,
            description = it.footerText.orEmpty(),
            url = it.url,
            targetLink = it.targetLink,
            asset = listOfNotNull(it.assetDetails),
            actualItem = it,
            id = it.bannerId.orEmpty(),
            viewCount = it.viewCount,
            showTimer = it.childMeta?.showTimer ?: false,
            dsFixedPosition = it.childMeta?.dsFixedPosition,
            dsBannerScore = it.bannerScore,
            bannerTagAffinityData = it.childMeta
        )
    }
}

/**
 * The banner's button text is carried in the shareUrl field.
 */
private fun List<ProductBannerItem>.toProductBannerChildren() = map {
    PersonalizedWidgetChild(
        name = it.title,
        image = it.imageUrl,
        shareUrl = it.buttonText,
        actualItem = it
    )
}

/**
 * For each product response, looks up the product-tag JSON stored in preferences, but only when
 * the product's effective meta reports tags. The tag's matching pair sets discountCode on the
 * product itself before the child copies it. With fromApi false the child uses display prices,
 * otherwise raw price and offerPrice. The description is cmsName when fromApi is true or the CMS
 * metadata title is blank, and that title otherwise.
 */
fun List<ProductResponse>.toProductChildren(
    widgetMeta: String?,
    fromApi: Boolean,
    mPrefs: SharedPreferencesManager
) = map {
    // A product without effective meta, or whose meta has no tags, gets an empty JSON object for
    // the lookup.
    val obj = it.product?.effectiveMeta?.run {
        if (hasProductTags()) {
            getPrefsJson(mPrefs, "productTags")
        } else {
            JSONObject("{}")
        }
    } ?: JSONObject("{}")

    // Only the second value of the pair is used here; unlike the offer mapper, this path leaves
    // the offer price alone. With no pair, the product's existing discountCode is kept.
    val pair = obj.getKeyValuePair(it.product?.productTag)
    pair?.let { pair ->
        it.product?.discountCode = pair.second
    }
    // The slug prefers the URL manager's URL and falls back to prodSlug, or empty. The same value
    // is used as the PRODUCT_DETAILS routing slug, alongside the vendor code.
    PersonalizedWidgetChild(
        name = it.product?.nameFromCms.orEmpty(),
        price = if (fromApi) it.product?.price else it.product?.displayPrice,
        offerPrice = if (fromApi) it.product?.offerPrice else it.product?.displayOfferPrice,
        shadeName = it.product?.shadeLabelOrCms.orEmpty(),
        rating = it.product?.ratingText,
        ratingCount = it.product?.ratingCountText,
        childSlug = it.product?.urlManager?.url ?: it.product?.prodSlug.orEmpty(),
        image = it.product?.widgetImage,
        description = if (fromApi || it.product?.cmsMetadataTitle.isNullOrBlank()) it.product?.cmsName else it.product?.cmsMetadataTitle.orEmpty(),
        widgetMeta = widgetMeta.orEmpty(),
        widgetDataType = WidgetDataType.PRODUCT,
        shareUrl = it.product?.shareUrlOrEmpty.orEmpty(),
        destinationData = ClickListenerDestination.PRODUCT_DETAILS,
        routingData = ClickListenerData(
            ClickListenerDestination.PRODUCT_DETAILS.destinationName,
            it.product?.urlManager?.url ?: it.product?.prodSlug.orEmpty(),
            it.product?.vendorCode
        ),
        asset = it.product?.assets?.filterNotNull(),
        productResponse = it,
        actualItem = it,
        productTag = it.product?.productTag,
        hasProductTags = it.product?.effectiveMeta?.hasProductTags() == true,
        discountCode = it.product?.discountCode
    )
}

/**
 * Main product mapper for data-driven widgets. widgetMeta is read as JSON, and an "offersData"
 * object in it switches on upsell mode. For each product it picks a tag JSON source, applies the
 * tag's price and discount code, and attaches any upsell offer. In upsell mode it drops products
 * without an upsell and orders the rest by recommended index. The products themselves are
 * modified: offerPrice, discountCode, lockWidget, isFromTrialCatalogue and upsellOfferData can all
 * change.
 */
private fun List<Product>.toOfferProductChildren(
    widgetMeta: String?,
    params: PersonalizedWidgetConversionParams
): List<PersonalizedWidgetChild> {
    // Falls back to a new manager built from App.context when the app holds none; the !! throws if
    // the context is also null.
    val manager = App.sharedPreferencesManager ?: SharedPreferencesManager(
        App.context!!,
        GsonBuilder().create()
    )
    // Missing or invalid widget meta becomes an empty object, so offersObj is null and no product
    // is filtered or re-sorted.
    val metaObj = if (widgetMeta.isValidJson()) JSONObject(
        widgetMeta ?: "{}"
    ) else JSONObject(
        "{}"
    )
    val offersObj = if (metaObj.has("offersData")) metaObj.getJSONObject("offersData") else null
    return mapNotNull {

        // Branch order matters: when overrideOffers and lockGlammTrialWidgets are both true, only
        // the override JSON is read. Products are then neither locked nor marked as trial
        // catalogue.
        val obj = when {
            params.overrideOffers -> {
                getPrefsJson(manager, "overrideoffers")
            }
            params.lockGlammTrialWidgets -> {
                // In trial mode each product is checked for locking and marked as coming from the
                // trial catalogue before its tag lookup.
                it.lockWidget = shouldLockWidget(manager, it.effectiveMeta)
                it.isFromTrialCatalogue = true
                it.effectiveMeta?.run {
                    if (hasProductTags()) {
                        getPrefsJson(manager, "productTags")
                    } else {
                        JSONObject("{}")
                    }
                } ?: JSONObject("{}")
            }
            else -> {
                it.effectiveMeta?.run {
                    if (hasProductTags()) {
                        getPrefsJson(manager, "productTags")
                    } else {
                        JSONObject("{}")
                    }
                } ?: JSONObject("{}")
            }

        }
        val pair = obj.getKeyValuePair(it.productTag)
        // The pair's first value goes through Int to Double, so the override offer price is whole,
        // for example 499 becomes 499.0. The child shows this price only when params.fromApi is
        // true; otherwise it reads displayOfferPrice.
        pair?.let { pair ->
            it.offerPrice = pair.first.toInt().toDouble()
            it.discountCode = pair.second
        }
        // The upsell offer is the entry in offersData keyed by the product tag. A blank tag or a
        // missing key gives null. A parse error is logged and also gives null.
        val upsellData: SpecialUpsellOfferData? = try {
            if (!it.productTag.isNullOrBlank() && offersObj?.has(it.productTag) == true) {
                params.gson.fromJson(
                    offersObj.getJSONObject(it.productTag!!).toString(),
                    SpecialUpsellOfferData::class.java
                )
            } else null
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            null
        }
        // Only a non-null offer is written, so a product that already carries upsellOfferData
        // keeps it when this lookup yields nothing.
        upsellData?.let { _upsellData ->
            it.upsellOfferData = _upsellData
        }
        // With an offers list configured, only products that have an upsell offer are shown
        if (offersObj != null && it.upsellOfferData == null) {
            null
        } else {
            // The id prefers productKey, then productIdText. hasShades is true when more than one
            // shade is listed or shadeCount is above 1, for example shades of size 1 and
            // shadeCount 3. Tag data is resolved against the session's user id.
            PersonalizedWidgetChild(
                name = it.nameFromCms.orEmpty(),
                childSlug = it.getSlugForWidget(),
                price = if (params.fromApi) it.price else it.displayPrice,
                offerPrice = if (params.fromApi) it.offerPrice else it.displayOfferPrice,
                shadeName = it.shadeLabelOrCms.orEmpty(),
                rating = it.ratingText,
                ratingCount = it.ratingCountText,
                image = it.widgetImage,
                description = if (params.fromApi || it.cmsMetadataTitle.isNullOrBlank()) it.cmsName else it.cmsMetadataTitle.orEmpty(),
                widgetMeta = widgetMeta.orEmpty(),
                widgetDataType = WidgetDataType.PRODUCT,
                shareUrl = it.shareUrlOrEmpty,
                destinationData = ClickListenerDestination.PRODUCT_DETAILS,
                routingData = ClickListenerData(
                    destination = ClickListenerDestination.PRODUCT_DETAILS.destinationName,
                    slug = it.getSlugForWidget(),
                    vendorCode = it.vendorCode
                ),
                asset = it.assets?.filterNotNull(),
                actualItem = it,
                displayable = it.isDisplayableForType(),
                category = it.category,
                subCategory = it.subCategory,
                hasProductTags = it.effectiveMeta?.hasProductTags() == true,
                hasShades = it.shades.orEmpty().size > 1 || it.shadeCount.intOrZero() > 1,
                productTag = it.productTag,
                discountCode = it.discountCode,
                specialUpsellOfferData = upsellData,
                isFromTrialCatalogue = it.isFromTrialCatalogue,
                lockWidget = it.lockWidget,
                productTagData = it.getTagsPair(manager, params.mSessionManager.userId),
                id = it.productKey ?: it.productIdText,
                bestPrice = it.getBestPrice(),
                dsProductTags = it.dsProductTags,
                metaList = it.effectiveMeta?.tags
            )
        }
    }.run {
        // In upsell mode children are ordered by ascending recommendedProductIndex. Kotlin's
        // sortedBy places null indices first, and the stable sort keeps input order among equal
        // indices. Without offersData the mapped order is returned unchanged.
        offersObj?.let { obj ->
            sortedBy {
                it.specialUpsellOfferData?.recommendedProductIndex
            }
        } ?: this
    }
}

/**
 * Maps relational collection entries with the same override, trial-lock and tag rules as the offer
 * mapper, writing offerPrice and discountCode onto each entry. There is no upsell filtering or
 * sorting.
 */
private fun List<RelationalDataObjectResponse>.toCollectionChildren(
    widgetMeta: String?,
    fromApi: Boolean,
    params: PersonalizedWidgetConversionParams
) = toList().map {
    // The manager is resolved again for every entry, inside the map.
    val manager = App.sharedPreferencesManager ?: SharedPreferencesManager(
        App.context!!,
        GsonBuilder().create()
    )
    // As in the offer mapper, overrideOffers takes precedence, so the trial lock flags are set
    // only when it is false.
    val obj = when {
        params.overrideOffers -> {
            getPrefsJson(manager, "overrideoffers")
        }
        params.lockGlammTrialWidgets -> {
            it.lockWidget = shouldLockWidget(manager, it.productMeta)
            it.isFromTrialCatalogue = true
            if (it.productMeta?.hasProductTags() == true) {
                getPrefsJson(manager, "productTags")
            } else {
                JSONObject("{}")
            }
        }
        else -> {
            if (it.productMeta?.hasProductTags() == true) {
                getPrefsJson(manager, "productTags")
            } else {
                JSONObject("{}")
            }
        }
    }
    // When the tag matches, the entry's offerPrice becomes the whole-number override and its
    // discountCode the pair's second value.
    val pair = obj.getKeyValuePair(it.productTag)
    pair?.let { pair ->
        it.offerPrice = pair.first.toInt().toDouble()
        it.discountCode = pair.second
    }
    // Title, image and description use the first CMS entry and first asset. The description falls
    // back to getCmsDescription when fromApi is true or the first CMS description is blank.
    // Tapping routes to PRODUCT_DETAILS with the collection URL and vendor code.
    PersonalizedWidgetChild(
        name = it.cms?.firstOrNull()?.content?.title.orEmpty(),
        price = it.priceAmount,
        offerPrice = it.offerPriceAmount,
        rating = it.getFormattedRating(),
        childSlug = it.urlManager?.url,
        image = it.assets?.firstOrNull()?.url,
        description = if (fromApi || it.cms?.firstOrNull()?.content?.description.isNullOrBlank()) it.getCmsDescription() else it.cms?.firstOrNull()?.content?.description,
        widgetMeta = widgetMeta.orEmpty(),
        widgetDataType = WidgetDataType.COLLECTION,
        shareUrl = it.urlShortnerResponse?.shortUrl.orEmpty(),
        asset = it.assets,
        id = it.id,
        actualItem = it,
        destinationData = ClickListenerDestination.PRODUCT_DETAILS,
        routingData = ClickListenerData(
            ClickListenerDestination.PRODUCT_DETAILS.destinationName,
            it.urlManager?.url,
            it.vendorCode
        ),
        hasProductTags = it.productMeta?.hasProductTags() == true,
        isFromTrialCatalogue = it.isFromTrialCatalogue
    )
}

/**
 * Maps blog pages the same way as lookbook entries, but the fallback image is 768x432 and tapping
 * routes to BLOG_DETAILS. Each child also keeps its categoryId.
 */
private fun List<GlammStudioItemResponse>.toPagesChildren(
    widgetMeta: String?,
    fromApi: Boolean
): List<PersonalizedWidgetChild> {
    Logger.d(fromApi.toString())
    return toList().map {
        PersonalizedWidgetChild(
            name = it.cms?.firstOrNull()?.contentData?.title.orEmpty(),
            childSlug = it.urlManager?.url,
            image = when {
                // This check is also case-sensitive, and a null asset type counts as no match.
                it.assets?.firstOrNull()?.assetType?.equals("widgetImage", false) == true -> it.assets?.firstOrNull()?.url
                else -> it.assets?.getImageUrl(ImageSize.Img768x432)
            },
            description = it.cms?.firstOrNull()?.contentData?.description.orEmpty(),
            widgetMeta = widgetMeta.orEmpty(),
            widgetDataType = WidgetDataType.PAGES,
            shareUrl = it.genericUrlShortner?.shortUrl.orEmpty(),
            destinationData = ClickListenerDestination.BLOG_DETAILS,
            routingData = ClickListenerData(
                ClickListenerDestination.BLOG_DETAILS.destinationName,
                it.urlManager?.url
            ),
            asset = it.assets?.toList(),
            id = it.id,
            actualItem = it,
            categoryId = it.categoryId
        )
    }
}

/**
 * Entry point for CMS widgets. A type equal to "multimedia" (any case) goes to the banner builder.
 * Any other non-"text" type, including null or blank, gives null. For "text", the first
 * descriptionData element must be a JsonObject. It is parsed into PersonalizedWidgetData and used
 * only when key, `as` and a non-empty value are all present. For example, type "TEXT" with
 * descriptionData [{"key":..., "as":..., "value":[...]}] reaches toDataTypeWidget.
 */
fun WidgetV2.toPersonalizedWidget(params: PersonalizedWidgetConversionParams): PersonalizedWidget? {
    val jsonObject = try {
        if (type.isNullOrBlank() || !type.equals("text", true)) {
            return if (!type.isNullOrBlank() && type.equals("multimedia", true)) {
                toMultimediaWidget(params)
            } else null
        }
        // A missing list, an empty list or a first element that is not a JSON object all return
        // null.
        commonDetails?.descriptionData?.firstOrNull() as? JsonObject ?: return null
    } catch (e: Exception) {
        return null
    }
    return try {
        // Only JsonParseException is handled here, by treating the data as absent. Any other
        // exception reaches the outer catch and also yields null.
        val data = try {
            params.gson.fromJson(jsonObject, PersonalizedWidgetData::class.java)
        } catch (e: JsonParseException) {
            null
        }
        val value = data?.value
        // The value must have at least one element; for example an empty array [] is rejected
        // before any mapping.
        if (data?.key != null && data.`as` != null && value != null && value.size() > 0) {
            toDataTypeWidget(data, params)
        } else null
    } catch (e: Exception) {
        null
    }
}

/**
 * Builds a product widget from product responses with display prices (fromApi false). It returns
 * null for an empty input and swallows any exception into null. Because mapping is one-to-one, the
 * inner empty check matches the outer one.
 */
fun WidgetV2.toProductWidget(
    childItem: List<ProductResponse>,
    gson: Gson,
    mPrefs: SharedPreferencesManager
): PersonalizedWidget? {
    return try {
        when {
            childItem.isNotEmpty() -> {
                val children = childItem.toProductChildren(meta?.getCTAName(), false, mPrefs)
                when {
                    children.isNotEmpty() -> PersonalizedWidget(
                        id = id,
                        title = label,
                        description = commonDetails?.description.orEmpty(),
                        shortDescription = commonDetails?.shortDescription.orEmpty(),
                        items = children,
                        ctaName = meta?.getCTAName().parseCtaName(gson),
                        designId = WidgetDesign.values()
                            .find { it.widgetName.equals(customParam.orEmpty(), true) },
                        commonDetails = commonDetails,
                        subTitle = "",
                        widgetMeta = meta?.getCTAName(),
                        meta = meta,
                        widgetType = widgetType,
                        relationalDataResponse = relationalData
                    )
                    else -> null
                }
            }
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * A topic child uses its slug as the id.
 */
private fun TopicResponse.toTopicChild() = PersonalizedWidgetChild(
    name = name,
    image = imageUrl,
    actualItem = this,
    id = slug
)

/**
 * Builds a product widget from session products through the offer mapper with fromApi true, so raw
 * prices show. It always returns a widget, even when the list is empty or every product is dropped
 * in upsell mode.
 */
fun WidgetV2.toSessionProductWidget(
    productList: ArrayList<Product>,
    gson: Gson,
    mSessionManager: SessionManager
): PersonalizedWidget {
    return productList
        .toOfferProductChildren(
            meta?.getCTAName(),
            PersonalizedWidgetConversionParams(gson, fromApi = true, mSessionManager = mSessionManager)
        )
        .let { children ->
            PersonalizedWidget(
                id = id,
                title = label,
                description = commonDetails?.description.orEmpty(),
                shortDescription = commonDetails?.shortDescription.orEmpty(),
                items = children,
                ctaName = meta?.getCTAName().parseCtaName(gson),
                designId = WidgetDesign.values()
                    .find { it.widgetName.equals(customParam.orEmpty(), true) },
                commonDetails = commonDetails,
                subTitle = "",
                widgetMeta = meta?.getCTAName(),
                meta = meta,
                widgetType = widgetType,
                relationalDataResponse = relationalData
            )
        }
}

/**
 * A single product as a widget. Its id is the product url for the PRODUCT design and urlOrSlug for
 * any other design.
 */
fun Product.toSingleProductWidget(designId: WidgetDesign): PersonalizedWidget =
    PersonalizedWidget(
        id = if (designId == WidgetDesign.PRODUCT) url else urlOrSlug,
        designId = designId,
        subTitle = "",
        widgetType = WidgetType.PRODUCT,
        actualItem = this
    )

/**
 * Null or empty banner input gives null, as does any exception during mapping.
 */
fun WidgetV2.toProductBannerWidget(
    gson: Gson,
    childItem: List<ProductBannerItem>?
): PersonalizedWidget? {
    return try {
        when {
            !childItem.isNullOrEmpty() -> {
                val children = childItem.toProductBannerChildren()
                when {
                    children.isNotEmpty() -> PersonalizedWidget(
                        id = id,
                        title = label,
                        description = commonDetails?.description.orEmpty(),
                        shortDescription = commonDetails?.shortDescription.orEmpty(),
                        items = children,
                        ctaName = meta?.getCTAName().parseCtaName(gson),
                        designId = WidgetDesign.values()
                            .find { it.widgetName.equals(customParam.orEmpty(), true) },
                        commonDetails = commonDetails,
                        subTitle = "",
                        widgetMeta = meta?.getCTAName(),
                        meta = meta,
                        widgetType = widgetType,
                        relationalDataResponse = relationalData
                    )
                    else -> null
                }
            }
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Like the product widget, but each look child carries the given lookbook name.
 */
fun WidgetV2.toLookbookWidget(
    childItem: List<LookDataResponse>,
    gson: Gson,
    lookbookName: String
): PersonalizedWidget? {
    return try {
        when {
            childItem.isNotEmpty() -> {
                val children = childItem.toLookbookChildren(meta?.getCTAName(), lookbookName)
                when {
                    children.isNotEmpty() -> PersonalizedWidget(
                        id = id,
                        title = label,
                        description = commonDetails?.description.orEmpty(),
                        shortDescription = commonDetails?.shortDescription.orEmpty(),
                        items = children,
                        ctaName = meta?.getCTAName().parseCtaName(gson),
                        designId = WidgetDesign.values()
                            .find { it.widgetName.equals(customParam.orEmpty(), true) },
                        commonDetails = commonDetails,
                        subTitle = "",
                        widgetMeta = meta?.getCTAName(),
                        meta = meta,
                        widgetType = widgetType,
                        relationalDataResponse = relationalData
                    )
                    else -> null
                }
            }
            else -> null
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Always returns a widget, even for an empty tip list; each tip is wrapped as a DAILY_TIPS child.
 */
fun WidgetV2.toDailyTipsWidget(
    gson: Gson,
    listOfDailyTipResponse: List<DailyTipResponse>
): PersonalizedWidget {
    return PersonalizedWidget(
        id = id,
        title = label,
        description = commonDetails?.description.orEmpty(),
        shortDescription = commonDetails?.shortDescription.orEmpty(),
        items = listOfDailyTipResponse.toDailyTipChildren(),
        ctaName = meta?.getCTAName().parseCtaName(gson),
        designId = WidgetDesign.values()
            .find { it.widgetName.equals(customParam.orEmpty(), true) },
        commonDetails = commonDetails,
        subTitle = "",
        widgetMeta = meta?.getCTAName(),
        meta = meta,
        widgetType = widgetType,
        relationalDataResponse = relationalData
    )
}

fun List<DailyTipResponse>.toDailyTipChildren() = map {
    PersonalizedWidgetChild(
        actualItem = it,
        widgetDataType = WidgetDataType.DAILY_TIPS
    )
}

/**
 * Shows the view-filtered banners with the level data as actualItem. No ctaName is parsed here,
 * and the widget is returned even when no banner survives.
 */
fun WidgetV2.toUserLevelWidget(widgetSlug: String, userLevelData: UserLevelData): PersonalizedWidget {
    val children = multimediaDetails?.toList().orEmpty().filterByViewLimit(meta, widgetSlug)

    return PersonalizedWidget(
        id = id,
        title = label,
        description = commonDetails?.description.orEmpty(),
        shortDescription = commonDetails?.shortDescription.orEmpty(),
        items = children,
        designId = WidgetDesign.values().find { it.widgetName.equals(customParam.orEmpty(), true) },
        commonDetails = commonDetails,
        subTitle = "",
        widgetMeta = meta?.getCTAName(),
        meta = meta,
        widgetType = widgetType,
        relationalDataResponse = relationalData,
        actualItem = userLevelData,
        eventData = eventData
    )
}

/**
 * Pulls "ctaName" out of a JSON object string. For example {"ctaName":"Shop Now"} gives "Shop
 * Now". Blank input, a missing key or malformed JSON gives "". Gson reads numbers in an untyped
 * map as Double, so {"ctaName":5} gives "5.0".
 */
private fun String?.parseCtaName(gson: Gson): String {
    return when {
        isNullOrBlank() -> ""
        else -> try {
            val metaData = gson.fromJson<HashMap<String, Any>>(
                this.orEmpty(),
                object : TypeToken<HashMap<String, Any>>() {}.type
            )
            (metaData["ctaName"] ?: "").toString()
        } catch (e: JsonParseException) {
            ""
        }
    }
}

/**
 * How many of the banner's targeting attributes (brands, categories, concerns, ingredients,
 * marketing channels, price and discount band) the user's affinity matches; without affinity data
 * the banner keeps its own score.
 */
private fun calculateAffinityScore(
    meta: WidgetMultimediaChildMeta,
    affinity: UserAffinityResponse?,
    bannerScore: Float?
): Float? {
    // Without affinity data the banner's own score is returned unchanged, which may be null.
    affinity ?: return bannerScore
    // Each list attribute scores 1 when any banner value appears in the user's list, and null
    // lists count as empty. For example banner brands [A, B] against user brands [B] scores 1 for
    // brand.
    val listMatches = listOf(
        meta.dsBrand to affinity.brand, meta.dsCategory to affinity.category, meta.dsConcern to affinity.concern,
        meta.dsIngredients to affinity.ingredients, meta.dsMarketingChannel to affinity.marketingChannel
    ).count { (banner, user) -> banner.orEmpty().any { it in user.orEmpty() } }
    // Price and discount each score 1 only when the banner value is non-null and equal to the
    // user's value.
    val valueMatches = listOf(meta.dsPrice to affinity.price, meta.dsDiscount to affinity.discount)
        .count { (banner, user) -> banner != null && banner == user }
    // The score ranges from 0 to 7 and ignores the banner's own score. For example a brand,
    // category and price match gives 3.0.
    return (listMatches + valueMatches).toFloat()
}

/**
 * Chooses the affinity source for one banner. Logged-in users use their own data, which may be
 * null; calculateAffinityScore then returns the banner score. Guests use guest data when it
 * exists. Guests without it get the banner score directly. When a source is used but the banner
 * has no targeting data, the score is null.
 */
private fun getAffinityScore(
    widgetChild: PersonalizedWidgetChild,
    isLoggedIn: Boolean,
    userGraphData: UserAffinityResponse?,
    guestUserGraphData: UserAffinityResponse?
): Float? {
    return if (isLoggedIn) {
        widgetChild.bannerTagAffinityData?.let { calculateAffinityScore(it, userGraphData, widgetChild.dsBannerScore) }
    } else if (!isLoggedIn && guestUserGraphData != null) {
        widgetChild.bannerTagAffinityData?.let { calculateAffinityScore(it, guestUserGraphData, widgetChild.dsBannerScore) }
    } else {
        widgetChild.dsBannerScore
    }
}

/**
 * Ranks banners for display. Fixed-position banners come first in their original order. The rest
 * get a manual rank (their 1-based position) and a personalised rank (their position when sorted
 * by descending affinity score). The final score is (manualRank × weight + personalisedRank × (100
 * − weight)) / 100, sorted ascending. For example, with weight 40, a banner at manual rank 2 and
 * personalised rank 1 scores (80+60)/100 = 1.4, ahead of manual 1 and personalised 2 at
 * (40+120)/100 = 1.6.
 */
private fun List<WidgetV2.MultimediaDetail>.sortByAffinity(
    meta: WidgetMeta?,
    mPrefs: SharedPreferencesManager
): List<PersonalizedWidgetChild> {
    val banners = toMultimediaChildren()
    Logger.d("check_widget => Got ${banners.size} Banners")
    // Affinity is read for the current vendor only; it is null when there is no stored user.
    val userGraphData = mPrefs.getUser()?.getAffinityForVendor(mPrefs.vendorCode)
    val guestUserGraphData = mPrefs.getGuestPersonalisationData()
    // Logged-in users without affinity data, or a fully manual weightage, keep the configured order
    if (mPrefs.isLoggedIn() && (mPrefs.getUser() == null || userGraphData == null) ||
        meta?.manualWeightage.intOrZero() == 100
    ) {
        Logger.d("check_widget => Ignoring Affinity Logic")
        // In this case the banners keep their configured order; no rank or score fields are
        // written and fixed banners are not moved.
        return banners
    }
    // Banners pinned to a fixed position go first and are not re-ranked
    val fixedBanners = mutableListOf<PersonalizedWidgetChild>()
    val sortableBanners = mutableListOf<PersonalizedWidgetChild>()
    for (child in banners) {
        // Only an explicit true pins a banner; null and false both let it be ranked.
        if (child.dsFixedPosition == true) {
            fixedBanners.add(child)
            continue
        }
        sortableBanners.add(child)
    }
    Logger.d("check_widget => Ignored ${fixedBanners.size} Banners for later")
    Logger.d("check_widget => Perform Sorting on ${sortableBanners.size} Banners")
    // When every banner is fixed, they are returned in configured order with no scoring.
    if (sortableBanners.isEmpty()) {
        return fixedBanners
    }
    // Scoring writes onto the child objects, so dsManualRank and dsPersonalizedScore stay set on
    // the returned items.
    sortableBanners.forEachIndexed { index, child ->
        child.dsManualRank = index + 1
        child.dsPersonalizedScore = getAffinityScore(child, mPrefs.isLoggedIn(), userGraphData, guestUserGraphData)
    }
    // Kotlin's comparison treats null as smallest, so banners with a null score sort last here.
    // The stable sort keeps manual order among equal scores.
    val sortedBanners = sortableBanners.sortedByDescending { it.dsPersonalizedScore }
    // Final score blends the manual rank and the personalised rank by the widget's manual weightage
    sortedBanners.forEachIndexed { index, child ->
        val personalisedRank = index + 1
        Logger.d(
            "check_widget => Pers Score: ${child.dsPersonalizedScore} || Manual Rank: ${child.dsManualRank.intOrZero()} || Pers Rank : ${personalisedRank.intOrZero()}"
        )
        // dsManualRank is overwritten with rank × weight; after this loop it no longer holds the
        // plain position.
        child.dsManualRank = child.dsManualRank.intOrZero() * meta?.manualWeightage.intOrZero()
        val personalisedWeight = personalisedRank.intOrZero() * (100 - meta?.manualWeightage.intOrZero())
        // A missing weightage counts as 0, making the final score the personalised rank alone. For
        // example rank 3 gives 300/100 = 3.0.
        child.dsFinalScore = (child.dsManualRank.intOrZero() + personalisedWeight.intOrZero()) / 100.0F
        Logger.d("check_widget => Final Score : ${child.dsFinalScore}")
    }
    // The fixed list is reused as the result, with ranked banners appended after it; equal final
    // scores keep their personalised order.
    fixedBanners.addAll(sortedBanners.sortedBy { it.dsFinalScore })
    Logger.d("check_widget => After Adding Sorted Banners we have ${fixedBanners.size}")
    return fixedBanners
}

/**
 * Applies view caps to banners, ranking them first when personalisation is on. A viewCount that is
 * null or 0 means unlimited. Otherwise a banner stays while the stored count for (widgetSlug,
 * banner id) is below viewCount. For example viewCount 3 with a stored 3 drops the banner.
 */
fun List<WidgetV2.MultimediaDetail>.filterByViewLimit(
    meta: WidgetMeta?,
    widgetSlug: String
): List<PersonalizedWidgetChild> {
    // Same fallback as elsewhere: a fresh manager from App.context, which must be non-null.
    val manager = App.sharedPreferencesManager ?: SharedPreferencesManager(
        App.context!!,
        GsonBuilder().create()
    )
    // With this feature off there is no ranking and no maxBanners cut, only the view cap in
    // configured order.
    if (!manager.isFeatureEnabled(Features.SHOW_BANNER_PERSONALISATION, true)) {
        return toMultimediaChildren().filter {
            it.viewCount.isNullOrZero() ||
                manager.getWidgetBannerCount(widgetSlug, it.id.orEmpty()) < it.viewCount.intOrZero()
        }
    }
    val banners = sortByAffinity(meta, manager)
    // A missing or non-positive maxBanners means no cut.
    val maxBanners = meta?.maxBanners.intOrZero()
    // The cut happens before the view filter. With maxBanners 2, if both top banners are capped
    // the result is empty, even when a third banner is still viewable.
    return (if (maxBanners > 0) banners.asSequence().take(maxBanners).toList() else banners).filter {
        it.viewCount.isNullOrZero() ||
            manager.getWidgetBannerCount(widgetSlug, it.id.orEmpty()) < it.viewCount.intOrZero()
    }
}

/**
 * Builds a topic grid of at most four topics. It returns null when the topic list is empty or the
 * widget-level view cap is reached; a JSONException inside also ends in null.
 */
fun WidgetV2.toTopicWidget(prefs: SharedPreferencesManager, gson: Gson, widgetSlug: String, topics: List<TopicResponse>): PersonalizedWidget? {
    try {
        // The cap is taken from the first multimedia detail, and the stored count is keyed by the
        // widget id, not a banner id.
        val viewCount = multimediaDetails?.firstOrNull()?.viewCount.intOrZero()
        if (viewCount != 0 && prefs.getWidgetBannerCount(widgetSlug, id.orEmpty()) >= viewCount) {
            return null
        }
        if (topics.isNotEmpty()) {
            val children = mutableListOf<PersonalizedWidgetChild>()
            for (topic in topics) {
                // continue keeps iterating past the fourth topic but adds nothing more, so only
                // the first four are kept.
                if (children.size >= 4) {
                    continue
                }
                children.add(topic.toTopicChild())
            }
            return PersonalizedWidget(
                id = id,
                title = label,
                description = commonDetails?.description.orEmpty(),
                shortDescription = commonDetails?.shortDescription.orEmpty(),
                items = children,
                ctaName = meta?.getCTAName().parseCtaName(gson),
                designId = WidgetDesign.values().find { it.widgetName.equals(customParam.orEmpty(), true) },
                commonDetails = commonDetails,
                subTitle = "",
                widgetMeta = meta?.getCTAName(),
                meta = meta,
                widgetType = widgetType,
                relationalDataResponse = relationalData,
                actualItem = this@toTopicWidget,
                eventData = eventData
            )
        }
    } catch (e: JSONException) { }
    return null
}

/**
 * Like the topic grid, but it holds up to eight tiles. For example 10 topics give the first 7
 * topics plus a more tile, while exactly 8 topics give all 8 with no more tile.
 */
fun WidgetV2.toTopicWidgetWithMore(prefs: SharedPreferencesManager, gson: Gson, widgetSlug: String, topics: List<TopicResponse>): PersonalizedWidget? {
    try {
        val viewCount = multimediaDetails?.firstOrNull()?.viewCount.intOrZero()
        if (viewCount != 0 && prefs.getWidgetBannerCount(widgetSlug, id.orEmpty()) >= viewCount) {
            return null
        }
        if (topics.isNotEmpty()) {
            val children = mutableListOf<PersonalizedWidgetChild>()
            // Topics after index 7 are skipped because the list has then reached eight tiles.
            topics.forEachIndexed { i, topic ->
                if (children.size < 8) {
                    // The eighth slot becomes a "more" tile when further topics exist
                    if (i == 7 && topics.size > 8) {
                        children.add(TopicResponse(isMore = true).toTopicChild())
                    } else {
                        children.add(topic.toTopicChild())
                    }
                }
            }
            return PersonalizedWidget(
                id = id,
                title = label,
                description = commonDetails?.description.orEmpty(),
                shortDescription = commonDetails?.shortDescription.orEmpty(),
                items = children,
                ctaName = meta?.getCTAName().parseCtaName(gson),
                designId = WidgetDesign.values().find { it.widgetName.equals(customParam.orEmpty(), true) },
                commonDetails = commonDetails,
                subTitle = "",
                widgetMeta = meta?.getCTAName(),
                meta = meta,
                widgetType = widgetType,
                relationalDataResponse = relationalData,
                actualItem = this@toTopicWidgetWithMore,
                eventData = eventData
            )
        }
    } catch (e: JSONException) { }
    return null
}

/**
 * Wraps combo products as product children and attaches the extra data map. It returns null when
 * there are no combo products.
 */
fun WidgetV2.toComboWidget(
    comboProduct: List<ComboProductDataResponse>,
    additionalData: HashMap<String, Any>,
    gson: Gson
): PersonalizedWidget? {
    return when {
        comboProduct.isNotEmpty() -> {
            val children = comboProduct
                .toComboChildren()
            PersonalizedWidget(
                id = id,
                title = label,
                description = commonDetails?.description.orEmpty(),
                shortDescription = commonDetails?.shortDescription.orEmpty(),
                items = children,
                ctaName = meta?.getCTAName().parseCtaName(gson),
                designId = WidgetDesign.values().find { it.widgetName.equals(customParam.orEmpty(), true) },
                commonDetails = commonDetails,
                subTitle = "",
                widgetMeta = meta?.getCTAName(),
                meta = meta,
                widgetType = widgetType,
                additionalDataMap = additionalData,
                relationalDataResponse = relationalData
            )
        }
        else -> null
    }
}

/** The combo widget with its source product's details as the wall gathers them (a missing value is left out). */
fun WidgetV2.toComboWidget(
    comboProduct: List<ComboProductDataResponse>,
    additionalData: Map<String, Any?>,
    gson: Gson
): PersonalizedWidget? = toComboWidget(comboProduct, HashMap<String, Any>().apply {
    // HashMap<String, Any> cannot hold nulls, so null entries are skipped. For example
    // {"a":1,"b":null} becomes {"a":1}.
    additionalData.forEach { (key, value) -> if (value != null) put(key, value) }
}, gson)

/**
 * Each combo product is kept whole as actualItem; no display fields are copied.
 */
fun List<ComboProductDataResponse>.toComboChildren() = map {
    PersonalizedWidgetChild(
        actualItem = it,
        widgetDataType = WidgetDataType.PRODUCT
    )
}

/**
 * The photos go into photoslurpItem, not items, so this widget has no children.
 */
fun WidgetV2.toPhotoslurpWidget(gson: Gson, photos: List<Result>): PersonalizedWidget =
    PersonalizedWidget(
        id = id,
        title = label,
        description = commonDetails?.description.orEmpty(),
        shortDescription = commonDetails?.shortDescription.orEmpty(),
        ctaName = meta?.getCTAName().parseCtaName(gson),
        designId = WidgetDesign.values().find { it.widgetName.equals(customParam.orEmpty(), true) },
        commonDetails = commonDetails,
        subTitle = "",
        widgetMeta = meta?.getCTAName(),
        meta = meta,
        widgetType = widgetType,
        photoslurpItem = photos,
        relationalDataResponse = relationalData
    )

/**
 * Every video object becomes a child holding only actualItem. The widget is returned even for an
 * empty list.
 */
fun WidgetV2.toPromoWidget(gson: Gson, videos: List<Any>): PersonalizedWidget =
    PersonalizedWidget(
        id = id,
        title = label,
        description = commonDetails?.description.orEmpty(),
        shortDescription = commonDetails?.shortDescription.orEmpty(),
        items = videos.map { PersonalizedWidgetChild(actualItem = it) },
        ctaName = meta?.getCTAName().parseCtaName(gson),
        designId = WidgetDesign.values().find { it.widgetName.equals(customParam.orEmpty(), true) },
        commonDetails = commonDetails,
        subTitle = "",
        widgetMeta = meta?.getCTAName(),
        meta = meta,
        widgetType = widgetType,
        relationalDataResponse = relationalData
    )

/**
 * Returns null when rewards are null or empty; each reward becomes a BOUNTY_REWARDS child.
 */
fun WidgetV2.toBountyRewardWidget(
    gson: Gson,
    additionalData: HashMap<String, Any>,
    rewards: List<BountyRewardResponse.BountyRewardData>?
): PersonalizedWidget? {
    return when {
        rewards.isNullOrEmpty() -> null
        else -> PersonalizedWidget(
            id = id,
            title = label,
            items = rewards.toBountyRewardChildren(),
            ctaName = meta?.getCTAName().parseCtaName(gson),
            designId = WidgetDesign.values()
                .find { it.widgetName.equals(customParam.orEmpty(), true) },
            subTitle = "",
            widgetMeta = meta?.getCTAName(),
            meta = meta,
            widgetType = widgetType,
            relationalDataResponse = relationalData,
            additionalDataMap = additionalData,
            commonDetails = commonDetails,
            shortDescription = commonDetails?.shortDescription.orEmpty(),
            description = commonDetails?.description.orEmpty()
        )
    }
}

/**
 * Returns null when rewards are null or empty. Unlike the other CMS builders,
 * relationalDataResponse is set to null explicitly.
 */
fun WidgetV2.toCouponWidget(
    gson: Gson,
    additionalData: HashMap<String, Any>,
    rewards: List<GoodPointsChildResponse>?
): PersonalizedWidget? {
    return when {
        rewards.isNullOrEmpty() -> null
        else -> PersonalizedWidget(
            id = id,
            title = label,
            items = rewards.toCouponChildren(),
            ctaName = meta?.getCTAName().parseCtaName(gson),
            designId = WidgetDesign.values()
                .find { it.widgetName.equals(customParam.orEmpty(), true) },
            subTitle = "",
            widgetMeta = meta?.getCTAName(),
            meta = meta,
            widgetType = widgetType,
            additionalDataMap = additionalData,
            relationalDataResponse = null,
            commonDetails = commonDetails,
            shortDescription = commonDetails?.shortDescription.orEmpty(),
            description = commonDetails?.description.orEmpty()
        )
    }
}

/**
 * The gate is the label, not the items: a blank label gives null, while an empty item list still
 * yields a widget. The WidgetV2 itself is kept as actualItem.
 */
fun WidgetV2.toMostLovedWidget(
    gson: Gson,
    additionalData: HashMap<String, Any>?,
    mostLovedRewardsItems: List<GoodPointsChildResponse>
): PersonalizedWidget? {
    return if (label.orEmpty().length == 0) null
    else {
        PersonalizedWidget(
            id = id,
            title = label,
            items = mostLovedRewardsItems.toMostLovedChildren(),
            ctaName = meta?.getCTAName().parseCtaName(gson),
            designId = WidgetDesign.values()
                .find { it.widgetName.equals(customParam.orEmpty(), true) },
            subTitle = "",
            widgetMeta = meta?.getCTAName(),
            meta = meta,
            actualItem = this@toMostLovedWidget,
            widgetType = widgetType,
            relationalDataResponse = relationalData,
            additionalDataMap = additionalData,
            commonDetails = commonDetails,
            shortDescription = commonDetails?.shortDescription.orEmpty(),
            description = commonDetails?.description.orEmpty()
        )
    }
}

/**
 * Each item is tagged PRODUCT and keeps its name.
 */
fun List<GoodPointsChildResponse>.toMostLovedChildren() = map {
    PersonalizedWidgetChild(
        name = it.name,
        actualItem = it,
        widgetDataType = WidgetDataType.PRODUCT
    )
}

/**
 * Only actualItem and the data type are set on each reward child.
 */
fun List<BountyRewardResponse.BountyRewardData>.toBountyRewardChildren() = map {
    PersonalizedWidgetChild(
        actualItem = it,
        widgetDataType = WidgetDataType.BOUNTY_REWARDS
    )
}

/**
 * Same shape as the most-loved children, but tagged COUPON.
 */
fun List<GoodPointsChildResponse>.toCouponChildren() = map {
    PersonalizedWidgetChild(
        name = it.name,
        actualItem = it,
        widgetDataType = WidgetDataType.COUPON
    )
}

/**
 * The title comes from commonDetails.title instead of the label, the design is fixed and the CTA
 * name is always empty.
 */
fun WidgetV2.toOffersWidget(offers: List<PersonalizedWidgetChild>): PersonalizedWidget {
    return PersonalizedWidget(
        id = id,
        title = commonDetails?.title,
        shortDescription = commonDetails?.shortDescription.orEmpty(),
        ctaName = "",
        designId = WidgetDesign.OFFERS_WIDGET,
        subTitle = "",
        widgetMeta = meta?.getCTAName(),
        meta = meta,
        widgetType = widgetType,
        commonDetails = commonDetails,
        relationalDataResponse = relationalData,
        items = offers
    )
}

/**
 * Same fixed layout as the offers widget, using the leaderboard design and the given items.
 */
fun WidgetV2.toContestLeaderboardWidget(contestLeaderboardList: List<PersonalizedWidgetChild>): PersonalizedWidget {
    return PersonalizedWidget(
        id = id,
        title = commonDetails?.title,
        shortDescription = commonDetails?.shortDescription.orEmpty(),
        ctaName = "",
        designId = WidgetDesign.CONTEST_LEADERBOARD,
        subTitle = "",
        widgetMeta = meta?.getCTAName(),
        meta = meta,
        widgetType = widgetType,
        commonDetails = commonDetails,
        relationalDataResponse = relationalData,
        items = contestLeaderboardList
    )
}

/**
 * Maps a post's type to a widget type and design. QUESTION shares the SOCIAL_POST type but uses
 * the question design. POST and LIVE_VIDEO use SOCIAL_POST for both. ARTICLE and POLL get their
 * own pair. Any other type leaves both null.
 */
fun PostResponse.toSocialPostWidget(): PersonalizedWidget {
    return PersonalizedWidget(
        id = id,
        widgetType = when (postType) {
            PostType.QUESTION, PostType.POST, PostType.LIVE_VIDEO -> WidgetType.SOCIAL_POST
            PostType.ARTICLE -> WidgetType.SOCIAL_ARTICLE
            PostType.POLL -> WidgetType.SOCIAL_POLL
            else -> null
        },
        designId = when (postType) {
            PostType.QUESTION -> WidgetDesign.SOCIAL_QUESTION
            PostType.POST, PostType.LIVE_VIDEO -> WidgetDesign.SOCIAL_POST
            PostType.ARTICLE -> WidgetDesign.SOCIAL_ARTICLE
            PostType.POLL -> WidgetDesign.SOCIAL_POLL_TEXT
            else -> null
        },
        // the wall's next page of the feed starts after its last post's slug
        slug = slug,
        subTitle = null,
        actualItem = this
    )
}

/** A community feed post (or announcement) as a social post widget; its holders read the post from actualItem. */
fun PostData.toPostWidget(): PersonalizedWidget {
    return PersonalizedWidget(
        id = postId,
        widgetType = WidgetType.SOCIAL_POST,
        designId = WidgetDesign.SOCIAL_POST,
        subTitle = null,
        actualItem = this
    )
}

/** A community question as a social question widget (a social post in the question design). */
fun toQuestionWidget(question: QuestionsResponse): PersonalizedWidget {
    return PersonalizedWidget(
        id = question.id,
        widgetType = WidgetType.SOCIAL_POST,
        designId = WidgetDesign.SOCIAL_QUESTION,
        subTitle = null,
        actualItem = question
    )
}

/** A community poll as a social poll widget (the text poll design). */
fun toPollWidget(poll: PollItem?): PersonalizedWidget {
    // A null poll gives a widget with a null id and a null actualItem.
    return PersonalizedWidget(
        id = poll?.id,
        widgetType = WidgetType.SOCIAL_POLL,
        designId = WidgetDesign.SOCIAL_POLL_TEXT,
        subTitle = null,
        actualItem = poll
    )
}

/**
 * An order as a single widget with a fixed order design and the order as actualItem.
 */
fun OrderListingDataResponse.toOrderWidget(): PersonalizedWidget {
    return PersonalizedWidget(
        id = id,
        designId = WidgetDesign.ORDER,
        subTitle = "",
        widgetType = WidgetType.ORDER,
        actualItem = this
    )
}

/**
 * Always returns a widget, even with no gift cards. It carries eventData and the tag display
 * settings but no slug.
 */
fun WidgetV2.toGiftCardWidget(
    gson: Gson,
    giftCards: List<GiftCardDetails>
): PersonalizedWidget {
    return PersonalizedWidget(
        id = id,
        title = label,
        description = commonDetails?.description.orEmpty(),
        shortDescription = commonDetails?.shortDescription.orEmpty(),
        items = giftCards.toGiftCardChildren(),
        ctaName = meta?.getCTAName().parseCtaName(gson),
        designId = WidgetDesign.values()
            .find { it.widgetName.equals(customParam.orEmpty(), true) },
        subTitle = "",
        widgetMeta = meta?.getCTAName(),
        meta = meta,
        widgetType = widgetType,
        relationalDataResponse = relationalData,
        eventData = eventData,
        commonDetails = commonDetails,
        tagsType = tagsType,
        tags = filterTags?.filterNotNull(),
        shouldShowTags = shouldShowFilterTags,
        showBestPrice = showBestPrice
    )
}

/**
 * Name and image are set to empty strings; only actualItem carries the card data.
 */
fun List<GiftCardDetails>.toGiftCardChildren() = map {
    PersonalizedWidgetChild(
        name = "",
        image = "",
        actualItem = it,
        widgetDataType = WidgetDataType.GIFT_CARD
    )
}

/**
 * Returns null when there are no searches. The search children do not set a widget data type.
 */
fun WidgetV2.toRecentSearchWidget(
    gson: Gson,
    mPrefs: SharedPreferencesManager,
    userSearches: List<UserSearch>
): PersonalizedWidget? {
    return when {
        userSearches.isEmpty() -> null
        else -> {
            PersonalizedWidget(
                id = id,
                title = label,
                items = userSearches.toRecentSearchChildren(mPrefs),
                designId = WidgetDesign.values()
                    .find { it.widgetName.equals(customParam.orEmpty(), true) },
                ctaName = meta?.getCTAName().parseCtaName(gson),
                subTitle = "",
                widgetMeta = meta?.getCTAName(),
                meta = meta,
                widgetType = widgetType,
                commonDetails = commonDetails,
                shortDescription = commonDetails?.shortDescription.orEmpty(),
                description = commonDetails?.description.orEmpty()
            )
        }
    }
}

/**
 * The child url is "<vendor name>/search?q=<term>" with the term inserted as it is. For example
 * vendor name V and term "lip balm" give "V/search?q=lip balm".
 */
fun List<UserSearch>.toRecentSearchChildren(mPrefs: SharedPreferencesManager) = map {
    val searchQuery = it.searchTerm
    // The vendor name is looked up again for every search entry.
    val vendorName = mPrefs.getVendorName(mPrefs.vendorCode)
    PersonalizedWidgetChild(
        name = searchQuery,
        id = it.id.toString(),
        image = it.imageUrl,
        url = "$vendorName/search?q=$searchQuery"
    )
}

/**
 * Sample products come first in the item list, followed by the real cart items. Each sample is
 * wrapped as a cart item built with the constant 1002. The widget is always returned.
 */
fun WidgetV2.toCartWidget(
    gson: Gson,
    cartItems: List<CartItemNew>,
    sampleProducts: List<Product>?
): PersonalizedWidget {
    // A null or empty sample list contributes nothing.
    val list = sampleProducts?.takeIf { it.isNotEmpty() }?.map {
        CartItemNew(it, 1002)
    }?.toMutableList() ?: mutableListOf<CartItemNew>()
    return PersonalizedWidget(
        id = id,
        title = label,
        description = commonDetails?.description.orEmpty(),
        shortDescription = commonDetails?.shortDescription.orEmpty(),
        items = (list + cartItems).toCartItemChildren(),
        ctaName = meta?.getCTAName().parseCtaName(gson),
        designId = WidgetDesign.values()
            .find { it.widgetName.equals(customParam.orEmpty(), true) },
        subTitle = "",
        widgetMeta = meta?.getCTAName(),
        meta = meta,
        widgetType = widgetType,
        relationalDataResponse = relationalData,
        eventData = eventData,
        tagsType = tagsType,
        tags = filterTags?.filterNotNull(),
        commonDetails = commonDetails,
        shouldShowTags = shouldShowFilterTags,
        showBestPrice = showBestPrice
    )
}

/**
 * The constructor never returns null, so every element yields a child. A null cart item gives a
 * child with null name, image and actualItem.
 */
fun List<CartItemNew?>.toCartItemChildren() = mapNotNull {
    PersonalizedWidgetChild(
        name = it?.product?.name,
        image = it?.product?.imageUrl,
        actualItem = it,
        widgetDataType = WidgetDataType.PRODUCT
    )
}

/**
 * Builds one progress animation per level, spanning from that level's sales amount to the next
 * level's. A null receiver gives an empty list. Each level must be non-null, and a level's own
 * amount must be non-null whenever the next level has one.
 */
fun List<LevelDetailsResponse>?.toLevelAnimations(totalSales: Double, nextRewardLevel: Int): List<AnimationData> {
    val levelRewardList = this
    return mutableListOf<AnimationData>().apply {
        levelRewardList?.forEachIndexed { i, levelReward ->
            val currentReward =
                levelReward.rewardName
            val minValue =
                levelReward.sales?.amount
            // The last level has no next reward or maximum, so its progress is 0.
            val nextReward =
                if (i < levelRewardList.size - 1) levelRewardList[i + 1].rewardName else null
            val maxValue =
                if (i < levelRewardList.size - 1) levelRewardList[i + 1].sales?.amount else null
            val level = levelReward.level

            // The badge shows only on the level directly below the next reward level. For example
            // nextRewardLevel 3 badges level 2.
            val animationData = AnimationData(
                currentReward = currentReward,
                nextReward = nextReward,
                minValue = minValue,
                maxValue = maxValue,
                currentLevel = level,
                showBadge = nextRewardLevel - levelReward.level!! == 1
            )
            // Progress is 1.0 once totalSales exceeds the next amount. Otherwise it is the
            // fraction of the span covered, floored at 0. For example min 1000, max 3000 and total
            // 2000 give 0.5, while a total of 500 gives 0.0.
            if (animationData.maxValue == null) {
                animationData.progress = 0.0
            } else if (totalSales > animationData.maxValue!!) {
                animationData.progress = 1.0
            } else {
                animationData.progress =
                    ((totalSales - animationData.minValue!!) / (animationData.maxValue!! - animationData.minValue!!)).coerceAtLeast(0.0)
            }
            add(animationData)
        }
    }
}

/**
 * With no streak data it returns an empty widget without actualItem. Otherwise the contests become
 * children and the combined data is kept as actualItem.
 */
fun WidgetV2.toOrderStreakWidget(
    gson: Gson,
    combinedData: CombinedOrderStreakData?,
    isRewardListing: Boolean
): PersonalizedWidget? {
    return when (combinedData) {
        null -> {
            PersonalizedWidget(
                id = id,
                title = label,
                description = commonDetails?.description.orEmpty(),
                items = listOf(),
                ctaName = meta?.getCTAName().parseCtaName(gson),
                designId = WidgetDesign.entries
                    .find { it.widgetName.equals(customParam.orEmpty(), true) },
                subTitle = "",
                widgetMeta = meta?.getCTAName(),
                meta = meta,
                widgetType = widgetType,
                commonDetails = commonDetails,
                shortDescription = commonDetails?.shortDescription.orEmpty()
            )
        }
        else -> {
            // Reward listings hide the widget entirely when there are no contests; other screens
            // still show it with an empty list.
            if (isRewardListing && combinedData.contestList.isEmpty()) return null
            PersonalizedWidget(
                id = id,
                title = label,
                description = commonDetails?.description.orEmpty(),
                items = combinedData.contestList.toContestChildren(),
                ctaName = meta?.getCTAName().parseCtaName(gson),
                designId = WidgetDesign.entries
                    .find { it.widgetName.equals(customParam.orEmpty(), true) },
                subTitle = "",
                widgetMeta = meta?.getCTAName(),
                meta = meta,
                widgetType = widgetType,
                actualItem = combinedData,
                commonDetails = commonDetails,
                shortDescription = commonDetails?.shortDescription.orEmpty()
            )
        }
    }
}

/**
 * Each contest is wrapped as a child with only actualItem set.
 */
fun List<OrderStreakContest>.toContestChildren() = map {
    PersonalizedWidgetChild(
        actualItem = it
    )
}
