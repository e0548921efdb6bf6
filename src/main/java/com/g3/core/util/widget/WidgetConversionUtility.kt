/*
 * Turns decoded widget and content responses into PersonalizedWidget containers that hold
 * PersonalizedWidgetChild items. List extensions map each kind of response (products, collections,
 * lookbooks, blog pages, influencers, rewards, coupons, testimonials, expert reviews, banners,
 * multimedia) to children, filling the fields that kind uses and leaving the rest null or empty.
 * The WidgetResponse builders wrap those children with the widget's id, label, descriptions,
 * design and meta, and return null when there is nothing to show. createWidgetFromJson is the
 * entry point: it dispatches on the widget type and, for text widgets, on the decoded data type
 * through createWidgetFromData. Every child and widget asks Config for a brand mode payload for
 * the store and, when one comes back, calls selectPdpLogo on it; the priced product path also
 * writes offer overrides and lock flags back into the ProductResponse objects it is given.
 */
package com.g3.core.util.widget

import com.g3.core.data.model.bounty.BountyRewardDataResponse
import com.g3.core.data.model.generic.ImageSize
import com.g3.core.data.model.generic.RelationalDataResponse
import com.g3.core.data.model.generic.assetImageUrl
import com.g3.core.data.model.glammstudio.GlammStudioItemResponse
import com.g3.core.data.model.goodpoints.GoodPointsChildResponse
import com.g3.core.data.model.influencer.InfluencerResponse
import com.g3.core.data.model.lookbook.LookBookResponse
import com.g3.core.data.model.product.ProductBannerItem
import com.g3.core.data.model.offer.ActiveOffersResponse
import com.g3.core.data.model.photoslurp.PhotoslurpResultResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.cms.TestimonialsItemResponse
import com.g3.core.data.model.product.cms.TestimonialsResponse
import com.g3.core.data.model.product.comboproduct.ComboProductResponse
import com.g3.core.data.model.product.expertreview.ExpertReviewResponse
import com.g3.core.data.model.product.meta.ProductMetaResponse
import com.g3.core.data.model.router.WebViewRouter
import com.g3.core.data.model.user.GlammLevel
import com.g3.core.data.model.user.UserResponse
import com.g3.core.data.model.widget.MultimediaDetailResponse
import com.g3.core.data.model.widget.WidgetMetaResponse
import com.g3.core.data.model.widget.WidgetResponse
import com.g3.core.shared.Logger
import com.g3.core.shared.dateFormatterFor
import com.g3.core.shared.formatPrice
import com.g3.core.shared.reformatDate
import com.g3.core.shared.reformatDateWithZone
import com.g3.core.util.config.Config
import com.g3.core.util.constants.StringConstants
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.json.json
import com.g3.core.util.settings.Settings
import com.g3.core.util.string.normalizeString
import com.g3.core.util.string.titleOrDefault

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Widget conversion utilities for transforming widget response data
 * into personalized widget structures.
 */

private fun List<ProductResponse>.toPricedProductChildren(
    widgetMeta: String?,
    params: PersonalizedWidgetConversionParams
): List<PersonalizedWidgetChild> {
    // Maps each product to a priced child after writing into the ProductResponse itself: the
    // override offer price and discount code, and on the trial-catalogue path also the lock and
    // trial-catalogue flags. Because rawData holds the same response object, these writes are
    // visible through the child as well. An override entry that exists but is not a JSON object
    // makes findOverriddenOffer throw, and this function does not catch it.
    return map { response ->
        val productOverrides = when {
            // The branches are tested in order, so alwaysVisible wins when fromTrialCatalogue is
            // also set, and in that case no lock flag is computed and isFromTrialCatalogue is not
            // set.
            params.alwaysVisible -> {
                // In this branch the general offer overrides apply whether or not the product is a
                // trial.
                Config.offerOverrides()
            }
            // For trial-catalogue widgets every product is marked as coming from the trial
            // catalogue, whatever its own trial flag.
            params.fromTrialCatalogue -> {
                // The lock flag comes from isGlammLevelRestricted, which reads the signed-in user
                // from Settings, so the same product can be locked or not depending on who is
                // logged in when the conversion runs.
                response.isLockWidget = isGlammLevelRestricted(response.productMeta)
                response.isFromTrialCatalogue = true
                // Only trial products get the trial overrides. Other products get an empty object,
                // so findOverriddenOffer finds no entry and leaves offerPrice and discountCode
                // untouched.
                if (response.productMeta?.isTrial == true) {
                    Config.trialOfferOverrides()
                } else {
                    JsonObject(mapOf())
                }
            }
            else -> {
                // Outside both special paths the override choice follows the same trial rule, but
                // the lock and catalogue flags are left as they are.
                if (response.productMeta?.isTrial == true) {
                    Config.trialOfferOverrides()
                } else {
                    JsonObject(mapOf())
                }
            }
        }
        
        // Looks up the product tag in the chosen overrides. An empty object, or a missing or blank
        // tag, gives null, and then nothing is written back.
        val productOffer = findOverriddenOffer(
            productOverrides,
            response.productTag
        )
        
        // The override is written before the price values below are read, so any price field of
        // the response that draws on offerPrice reflects the override.
        productOffer?.let { (offerPrice, discountCode) ->
            response.offerPrice = offerPrice
            response.discountCode = discountCode
        }
        
        // fromApi selects the raw values (priceValue and offerPriceOrZero); otherwise the rounded
        // ones are used. The numeric fields, the formatted fields and discountAmount of the child
        // all come from the same pick.
        val price = if (params.fromApi) {
            response.priceValue
        } else {
            response.priceRounded
        }
        
        val offerPrice = if (params.fromApi) {
            response.offerPriceOrZero
        } else {
            response.offerPriceRounded
        }
        
        // Brand mode payload for the store, with the PDP logo selected for this product
        val brandModeConfig = Config.getBrandModePayload(
            params.store,
            params.store == StringConstants.BRAND_MODE_STORE
        )

        // selectPdpLogo is called on the payload returned for this store, passing the product's
        // own selected theme and trial flag. When no payload is returned, nothing is selected and
        // the child carries null.
        brandModeConfig?.let { config ->
            config.selectPdpLogo(
                response.selectedTheme == StringConstants.BRAND_MODE_STORE,
                response.productMeta?.isTrial == true
            )
        }

        // hasMultipleShades reads as (size ?: 0) > 1, because the elvis operator binds tighter
        // than the comparison: null shades give false, one shade gives false and two give true.
        // shortUrl is the short link when Config enables short URLs and the full URL otherwise,
        // each falling back to an empty string.
        PersonalizedWidgetChild(
            title = response.cmsName ?: "",
            price = price,
            offerPrice = offerPrice,
            formattedPrice = formatPrice(price),
            formattedOfferPrice = formatPrice(offerPrice),
            shadeLabelWithFallback = response.shadeLabelWithFallback ?: "",
            ratingText = response.ratingText,
            ratingCountText = response.ratingCountText,
            url = response.slugForWidget,
            imageUrl = response.imageForWidget,
            footerText = if (params.fromApi || response.cmsMetaTitle?.isBlank() != false) {
                // cmsMetaTitle?.isBlank() != false is true for a null or blank meta title. The
                // subtitle is therefore used in that case and for every API-sourced product; a
                // non-blank meta title with fromApi false is shown instead.
                response.cmsSubtitle
            } else {
                response.cmsMetaTitle ?: ""
            },
            widgetMeta = widgetMeta ?: "",
            dataType = WidgetDataType.PRODUCT,
            shortUrl = if (Config.isShortUrlEnabled()) response.genericUrlShortner?.shortUrl ?: "" else response.genericUrlShortner?.url ?: "",
            routeData = null,
            multimediaUrl = null,
            assets = response.assets,
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = response.isComboEligible,
            instantDiscount = response.productMeta?.instantDiscountValue ?: 0,
            isTrialProduct = response.productMeta?.isTrial == true,
            category = response.category,
            subCategory = response.subCategory,
            hasMultipleShades = response.shades?.size ?:0 > 1,
            productId = response.id,
            productTag = response.productTag,
            discountCode = response.discountCode,
            isLockWidget = response.isLockWidget,
            category2 = response.category2,
            discountAmount = if (price == offerPrice) {
                // Equal prices give zero. Otherwise the difference goes through toInt, so a price
                // of 499 with an offer price of 399 gives 100, and any fractional part of the
                // difference is dropped toward zero.
                0
            } else {
                (price - offerPrice).toInt()
            },
            dsProductTags = response.dsProductTags,
            commaSeparatedValues = response.commaSeparatedValues,
            isFromTrialCatalogue = response.isFromTrialCatalogue,
            brandModePayload = brandModeConfig,
            preferredPaletteTheme = response.productMeta?.preferredTheme,
            productTagData = response.tagsWithBrandMode(brandModeConfig),
            clickListenerDestination = ClickListenerDestination.PRODUCT_DETAILS,
            clickListenerData = ClickListenerData(
                destination = ClickListenerDestination.PRODUCT_DETAILS.value,
                url = response.slugForWidget,
                vendorCode = response.vendorCode
            ),
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Simpler product mapping: it applies no offer overrides, computes no lock flag and writes nothing
 * back to the response. The URL prefers urlManager.url and falls back to urlSlug. The product is
 * kept both as productResponse and as rawData, and isComboEligible is left null.
 */
fun List<ProductResponse>.toProductChildren(
    widgetMeta: String?,
    fromApi: Boolean,
    store: String?
): List<PersonalizedWidgetChild> {
    return map { response ->
        val price = if (fromApi) response.priceValue else response.priceRounded
        val offerPrice = if (fromApi) response.offerPriceOrZero else response.offerPriceRounded
        PersonalizedWidgetChild(
            title = response.cmsName ?: "",
            price = price,
            offerPrice = offerPrice,
            formattedPrice = formatPrice(price),
            formattedOfferPrice = formatPrice(offerPrice),
            shadeLabelWithFallback = response.shadeLabelWithFallback ?: "",
            ratingText = response.ratingText,
            ratingCountText = response.ratingCountText,
            url = response.urlManager?.url ?: response.urlSlug,
            imageUrl = if (response.assets?.firstOrNull()?.type.equals("widgetImage", false)) {
                // The image comes from the first asset only when that asset's type is exactly
                // "widgetImage". The false argument makes the match case-sensitive, and a null
                // type compares unequal, so either case falls back to imageUrl or an empty string.
                // A matching asset with a null url still yields null.
                response.assets?.firstOrNull()?.url
            } else {
                response.imageUrl ?: ""
            },
            footerText = if (fromApi || response.cmsMetaTitle?.isBlank() != false) {
                // Same footer rule as the priced mapping: the subtitle is used unless fromApi is
                // false and a non-blank meta title exists.
                response.cmsSubtitle
            } else {
                response.cmsMetaTitle ?: ""
            },
            widgetMeta = widgetMeta ?: "",
            dataType = WidgetDataType.PRODUCT,
            shortUrl = if (Config.isShortUrlEnabled()) response.genericUrlShortner?.shortUrl ?: "" else response.genericUrlShortner?.url ?: "",
            routeData = null,
            multimediaUrl = null,
            productResponse = response,
            assets = response.assets,
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            productTag = response.productTag,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also {
                // The logo is picked by comparing the product's selectedTheme, not the store,
                // against the brand mode store constant.
                it.selectPdpLogo(
                    response.selectedTheme == StringConstants.BRAND_MODE_STORE,
                    response.productMeta?.isTrial == true
                )
            },
            preferredPaletteTheme = response.productMeta?.preferredTheme,
            isAvailable = response.isAvailable,
            clickListenerDestination = ClickListenerDestination.PRODUCT_DETAILS,
            clickListenerData = ClickListenerData(
                destination = ClickListenerDestination.PRODUCT_DETAILS.value,
                url = response.urlManager?.url ?: response.urlSlug
            ),
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Maps relational collection entries to COLLECTION children, skipping nulls. The title, the footer
 * URL and the image are read from the first CMS entry and the first asset only; later entries are
 * ignored.
 */
private fun List<RelationalDataResponse>.toCollectionChildren(
    widgetMeta: String?,
    fromApi: Boolean,
    store: String?
): List<PersonalizedWidgetChild> {
    return filterNotNull().map { response ->
        PersonalizedWidgetChild(
            title = response.cms?.firstOrNull()?.content?.title ?: "",
            price = response.price,
            offerPrice = response.offerPrice,
            formattedPrice = formatPrice(response.price),
            formattedOfferPrice = formatPrice(response.offerPrice),
            shadeLabelWithFallback = null,
            ratingText = response.id,
            ratingCountText = null,
            url = response.urlManager?.url,
            imageUrl = response.assets?.firstOrNull()?.url,
            footerText = if (fromApi) {
                // With fromApi the footer is the product tag. Otherwise it is the first CMS
                // content URL when that URL is non-blank, and the tag when it is not.
                // createWidgetFromData always passes false here.
                response.productTag
            } else {
                if (response.cms?.firstOrNull()?.content?.url?.isNotBlank() == true)
                    response.cms?.firstOrNull()?.content?.url
                else
                    response.productTag
            },
            widgetMeta = widgetMeta ?: "",
            dataType = WidgetDataType.COLLECTION,
            shortUrl = if (Config.isShortUrlEnabled()) response.urlShortner?.shortUrl ?: "" else response.urlShortner?.url ?: "",
            routeData = null,
            multimediaUrl = null,
            assets = response.assets,
            categoryId = response.categoryId,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            isTrialProduct = response.productMeta?.isTrial == true,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also {
                // Unlike the product mappings, the logo choice here compares the store, not a
                // per-item selected theme, against the brand mode constant.
                it.selectPdpLogo(
                    store == StringConstants.BRAND_MODE_STORE,
                    response.productMeta?.isTrial == true
                )
            },
            preferredPaletteTheme = response.productMeta?.preferredTheme,
            clickListenerDestination = ClickListenerDestination.PRODUCT_DETAILS,
            clickListenerData = ClickListenerData(
                destination = ClickListenerDestination.PRODUCT_DETAILS.value,
                url = response.urlManager?.url,
                vendorCode = response.title
            ),
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Builds reward children that carry only the name, the PRODUCT data type and the raw response.
 * Every price, image, URL and navigation field is null.
 */
fun List<GoodPointsChildResponse>.toGoodPointsChildren(store: String?): List<PersonalizedWidgetChild> {
    return map { response ->
        PersonalizedWidgetChild(
            title = response.name,
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = null,
            imageUrl = null,
            footerText = null,
            widgetMeta = null,
            dataType = WidgetDataType.PRODUCT,
            shortUrl = null,
            routeData = null,
            multimediaUrl = null,
            productResponse = null,
            assets = null,
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            clickListenerDestination = null,
            clickListenerData = null,
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Turns testimonial items into image-only children with an empty title and productId, plus the
 * item's width and height. widgetMeta is passed through as given, so null stays null here, whereas
 * other mappings default it to an empty string.
 */
fun List<TestimonialsItemResponse>.toTestimonialChildren(
    widgetMeta: String?,
    store: String?
): List<PersonalizedWidgetChild> {
    return map { response ->
        PersonalizedWidgetChild(
            title = "",
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = null,
            imageUrl = response.imageUrl ?: "",
            widgetMeta = widgetMeta,
            dataType = null,
            shortUrl = null,
            routeData = "",
            multimediaUrl = "",
            assets = null,
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            productId = "",
            viewCount = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            width = response.width,
            height = response.height,
            hasSeen = null,
            pollId = null,
            score = null,
            multimediaMeta = null,
            clickListenerDestination = null,
            clickListenerData = null,
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}
/**
 * Maps lookbooks to LOOKBOOK children that open look details. lookBookName is supplied by the
 * caller (createWidgetFromData passes null), and the footer is the short description of the first
 * CMS entry or an empty string.
 */
private fun List<LookBookResponse>.toLookBookChildren(widgetMeta: String?, lookBookName: String?, store: String?): List<PersonalizedWidgetChild> {
    return map { response ->
        PersonalizedWidgetChild(
            title = response.cms?.firstOrNull()?.content?.name ?: "",
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = response.urlManager?.url,
            imageUrl = if (response.assets?.firstOrNull()?.type.equals("widgetImage", false)) {
                // A first asset whose type is exactly "widgetImage" is used as is. Otherwise
                // assetImageUrl picks the 1200x1200 rendition from the assets, and null assets
                // give a null image.
                response.assets?.firstOrNull()?.url
            } else {
                response.assets?.let { assets -> assetImageUrl(assets, ImageSize.Img1200x1200) }
            },
            footerText = response.cms?.firstOrNull()?.content?.shortDescription ?: "",
            widgetMeta = widgetMeta ?: "",
            dataType = WidgetDataType.LOOKBOOK,
            shortUrl = if (Config.isShortUrlEnabled()) response.genericUrlShortner?.shortUrl ?: "" else response.genericUrlShortner?.url ?: "",
            routeData = null,
            multimediaUrl = null,
            assets = response.assets,
            categoryId = response.categoryId,
            rawData = response,
            lookBookName = lookBookName,
            publishDate = null,
            isComboEligible = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            clickListenerDestination = ClickListenerDestination.LOOK_DETAILS,
            clickListenerData = ClickListenerData(
                destination = ClickListenerDestination.LOOK_DETAILS.value,
                url = response.urlManager?.url
            ),
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}
/**
 * Maps blog pages to PAGES children, dropping nulls. Each child keeps the page's publish date and
 * opens blog details.
 */
private fun List<GlammStudioItemResponse>.toBlogChildren(widgetMeta: String?, store: String?): List<PersonalizedWidgetChild> {
    return filterNotNull().map { response ->
        PersonalizedWidgetChild(
            title = response.cms?.firstOrNull()?.content?.name ?: "",
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = response.urlManager?.url,
            imageUrl = if (response.assets?.firstOrNull()?.type.equals("widgetImage", false)) {
                response.assets?.firstOrNull()?.url
            } else {
                // Same image rule as lookbooks, but with the 768x432 rendition.
                response.assets?.let { assets -> assetImageUrl(assets, ImageSize.Img768x432) }
            },
            footerText = response.cms?.firstOrNull()?.content?.shortDescription ?: "",
            widgetMeta = widgetMeta ?: "",
            dataType = WidgetDataType.PAGES,
            shortUrl = if (Config.isShortUrlEnabled()) response.urlShortner?.shortUrl ?: "" else response.urlShortner?.url ?: "",
            routeData = null,
            multimediaUrl = null,
            assets = response.assets,
            categoryId = response.categoryId,
            rawData = response,
            lookBookName = null,
            publishDate = response.publishDate,
            isComboEligible = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            clickListenerDestination = ClickListenerDestination.BLOG_DETAILS,
            clickListenerData = ClickListenerData(
                destination = ClickListenerDestination.BLOG_DETAILS.value,
                url = response.urlManager?.url
            ),
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}
/**
 * Combo children keep only the raw response and the combo's preferred theme. The logo is chosen
 * with each combo's own trial flag, while the store comes from the caller.
 */
fun List<ComboProductResponse>.toComboProductChildren(store: String?): List<PersonalizedWidgetChild> {
    return map { response ->
        PersonalizedWidgetChild(
            title = null,
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = null,
            imageUrl = null,
            footerText = null,
            widgetMeta = null,
            dataType = WidgetDataType.PRODUCT,
            shortUrl = null,
            routeData = null,
            multimediaUrl = null,
            productResponse = null,
            assets = null,
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also {
                it.selectPdpLogo(
                    store == StringConstants.BRAND_MODE_STORE,
                    response.productMeta?.isTrial == true
                )
            },
            preferredPaletteTheme = response.productMeta?.preferredTheme,
            clickListenerDestination = null,
            clickListenerData = null,
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}
/**
 * Same shape as the good points mapping, but typed COUPON, so the two lists differ only in
 * dataType.
 */
fun List<GoodPointsChildResponse>.toCouponChildren(
    store: String?
): List<PersonalizedWidgetChild> {
    return map { response ->
        PersonalizedWidgetChild(
            title = response.name,
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = null,
            imageUrl = null,
            footerText = null,
            widgetMeta = null,
            dataType = WidgetDataType.COUPON,
            shortUrl = null,
            routeData = null,
            multimediaUrl = null,
            productResponse = null,
            assets = null,
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            clickListenerDestination = null,
            clickListenerData = null,
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}
/**
 * Influencer children show the name and profile image, and open the influencer listing with the
 * influencer's url.
 */
private fun List<InfluencerResponse>.toInfluencerChildren(
    widgetMeta: String?,
    store: String?
): List<PersonalizedWidgetChild> {
    return map { response ->
        PersonalizedWidgetChild(
            title = response.name,
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = null,
            imageUrl = response.profileImage,
            footerText = null,
            widgetMeta = widgetMeta ?: "",
            dataType = WidgetDataType.INFLUENCER,
            shortUrl = null,
            routeData = null,
            multimediaUrl = null,
            assets = null,
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            clickListenerDestination = ClickListenerDestination.INFLUENCER_LISTING,
            clickListenerData = ClickListenerData(
                destination = ClickListenerDestination.INFLUENCER_LISTING.value,
                url = response.url
            ),
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Bounty reward children hold only the raw response under the BOUNTY_REWARDS type.
 */
fun List<BountyRewardDataResponse>.toBountyRewardChildren(store: String?): List<PersonalizedWidgetChild> {
    return map { response ->
        PersonalizedWidgetChild(
            title = null,
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = null,
            imageUrl = null,
            footerText = null,
            widgetMeta = null,
            dataType = WidgetDataType.BOUNTY_REWARDS,
            shortUrl = null,
            routeData = null,
            multimediaUrl = null,
            productResponse = null,
            assets = null,
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            clickListenerDestination = null,
            clickListenerData = null,
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Expert review children are built with named arguments only, so every field not listed keeps the
 * PersonalizedWidgetChild default. The expert name goes in ratingText and the review text in
 * footerText.
 */
fun List<ExpertReviewResponse>.toExpertReviewChildren(store: String?): List<PersonalizedWidgetChild> {
    // publishedAt is passed to reformatDateWithZone with the given pattern, a missing date being
    // passed as an empty string and a null result replaced by one. That result is then passed to
    // reformatDate with the formatter dateFormatterFor returns for it, to produce publishDate.
    return map { response ->
        val reviewDate = reformatDateWithZone(response.publishedAt ?: "", "yyyy-MM-dd'T'HH:mm:ss") ?: ""
        // The review URL, or an empty string, is wrapped in a WebViewRouter and stored as JSON in
        // routeData.
        val router = WebViewRouter(url = response.url ?: "")
        PersonalizedWidgetChild(
            ratingText = response.expertName ?: "",
            imageUrl = response.asset?.imageUrl ?: "",
            footerText = response.review ?: "",
            routeData = json.encodeToString(WebViewRouter.serializer(), router),
            publishDate = reformatDate(reviewDate, "yyyy-MM-dd", dateFormatterFor(reviewDate)),
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            expertReviewLogo = Config.expertReviewLogo(),
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Banner items become children with a title and an image, and the item's video URL is carried in
 * shortUrl.
 */
private fun List<ProductBannerItem>.toProductBannerChildren(store: String?): List<PersonalizedWidgetChild> {
    return map { item ->
        PersonalizedWidgetChild(
            title = item.title,
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = null,
            imageUrl = item.imageUrl,
            footerText = null,
            widgetMeta = null,
            dataType = null,
            shortUrl = item.videoUrl,
            routeData = null,
            multimediaUrl = null,
            assets = null,
            categoryId = null,
            rawData = item,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            clickListenerDestination = null,
            clickListenerData = null,
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Builds the offers widget. The offers travel in offersItems while items is null, the title comes
 * from commonDetails rather than label, and the design is fixed to OFFERS_WIDGET. The result is
 * never null.
 */
fun WidgetResponse.createOffersWidget(offers: List<ActiveOffersResponse>, store: String?): PersonalizedWidget {
    return PersonalizedWidget(
        id = id,
        title = commonDetails?.title,
        description = null,
        shortDescription = commonDetails?.shortDescription ?: "",
        items = null,
        productsActionLink = "",
        design = WidgetDesign.OFFERS_WIDGET,
        commonDetails = commonDetails,
        subtitle = "",
        widgetMeta = meta?.widgetMeta,
        meta = meta,
        widgetType = widgetType,
        relationalDataMap = relationalDataMap,
        offersItems = offers,
        brandModePayload = Config.getBrandModePayload(
            store,
            store == StringConstants.BRAND_MODE_STORE
        )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
    )
}
/**
 * Returns a widget only when the meta JSON holds a non-blank storyly.token; the token only decides
 * whether a widget is built and is not stored. A storyly value that is not an object, or a token
 * that is not a primitive, makes the jsonObject or jsonPrimitive accessor throw. That exception is
 * logged and null is returned.
 */
fun WidgetResponse.createStorylyWidget(widgetMetaJsonObject: JsonObject?, store: String?): PersonalizedWidget? {
    return try {
        val sToken = widgetMetaJsonObject?.get("storyly")?.jsonObject?.get("token")?.jsonPrimitive?.content
        if (sToken.isNullOrBlank()) {
            null
        } else {
            PersonalizedWidget(
                id = id,
                title = label,
                description = commonDetails?.description ?: "",
                shortDescription = commonDetails?.shortDescription ?: "",
                items = null,
                productsActionLink = meta?.widgetMeta?.extractCtaName(),
                design = design,
                commonDetails = commonDetails,
                subtitle = "",
                widgetMeta = meta?.widgetMeta,
                meta = meta,
                widgetType = widgetType,
                relationalDataMap = relationalDataMap,
                rootWidget = this,
                eventsData = eventData,
                brandModePayload = Config.getBrandModePayload(
                    store,
                    store == StringConstants.BRAND_MODE_STORE
                )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            )
        }
    } catch (ex: Throwable) {
        Logger.error(ex)
        null
    }
}
/**
 * Converts the multimedia details through limitMultimediaChildren, treating null details as empty,
 * and returns a widget only if at least one child remains after limiting and filtering.
 */
fun WidgetResponse.createMultimediaWidget(params: PersonalizedWidgetConversionParams): PersonalizedWidget? {
    val multimedias = (multimediaDetails ?: emptyList()).limitMultimediaChildren(
        meta = meta,
        widgetSlug = params.widgetSlug,
        store = params.store
    )

    if (multimedias.isNotEmpty()) {
        Logger.debug("check_widget => Calculating for $label")
        return PersonalizedWidget(
            id = id,
            title = label,
            description = commonDetails?.description ?: "",
            shortDescription = commonDetails?.shortDescription ?: "",
            items = multimedias,
            productsActionLink = meta?.widgetMeta?.extractCtaName(),
            design = design,
            commonDetails = commonDetails,
            subtitle = "",
            widgetMeta = meta?.widgetMeta,
            meta = meta,
            widgetType = widgetType,
            relationalDataMap = relationalDataMap,
            rootWidget = this,
            eventsData = eventData,
            brandModePayload = Config.getBrandModePayload(
                params.store,
                params.store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(params.store == StringConstants.BRAND_MODE_STORE) },
        )
    }
    return null
}
/**
 * Builds the most-loved widget only when label is non-null and non-empty. The rewards list may be
 * empty, and then items is an empty list rather than null.
 */
fun WidgetResponse.createMostLovedWidget(
    additionalData: JsonObject?,
    mostLovedRewardsItems: List<GoodPointsChildResponse>,
    store: String?
): PersonalizedWidget? {
    if ((label ?: "").isNotEmpty()) {
        return PersonalizedWidget(
            id = id,
            title = label,
            description = commonDetails?.description ?: "",
            shortDescription = commonDetails?.shortDescription ?: "",
            items = mostLovedRewardsItems.toGoodPointsChildren(store),
            productsActionLink = meta?.widgetMeta?.extractCtaName(),
            design = design,
            commonDetails = commonDetails,
            subtitle = "",
            widgetMeta = meta?.widgetMeta,
            meta = meta,
            widgetType = widgetType,
            additionalData = additionalData,
            relationalDataMap = relationalDataMap,
            rootWidget = this,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
        )
    }
    return null
}
/**
 * An empty lookbook list gives null. Any exception from the conversion is also turned into null,
 * without logging.
 */
fun WidgetResponse.createLookBookWidget(childItem: List<LookBookResponse>, lookBookName: String, store: String?): PersonalizedWidget? {
    return try {
        if (childItem.isNotEmpty()) {
            val data = childItem.toLookBookChildren(
                widgetMeta = meta?.widgetMeta,
                lookBookName = lookBookName,
                store = store
            )
            if (data.isEmpty()) {
                null
            } else
                PersonalizedWidget(
                    id = id,
                    title = label,
                    description = commonDetails?.description ?: "",
                    shortDescription = commonDetails?.shortDescription ?: "",
                    items = data,
                    productsActionLink = meta?.widgetMeta?.extractCtaName(),
                    design = design,
                    commonDetails = commonDetails,
                    subtitle = "",
                    widgetMeta = meta?.widgetMeta,
                    meta = meta,
                    widgetType = widgetType,
                    relationalDataMap = relationalDataMap,
                    brandModePayload = Config.getBrandModePayload(
                        store,
                        store == StringConstants.BRAND_MODE_STORE
                    )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
                )
        } else {
            null
        }
    } catch (ex: Throwable) {
        null
    }
}
/**
 * Uses toProductChildren with rounded prices (fromApi false), so no offer overrides or lock flags
 * apply here. Empty input and any exception both give null.
 */
fun WidgetResponse.createProductWidget(childItem: List<ProductResponse>, store: String?): PersonalizedWidget? {
    return try {
        if (childItem.isNotEmpty()) {
            val data = childItem.toProductChildren(
                widgetMeta = meta?.widgetMeta,
                fromApi = false,
                store = store
            )
            if (data.isEmpty()) {
                null
            } else
                PersonalizedWidget(
                    id = id,
                    title = label,
                    description = commonDetails?.description ?: "",
                    shortDescription = commonDetails?.shortDescription ?: "",
                    items = data,
                    productsActionLink = meta?.widgetMeta?.extractCtaName(),
                    design = design,
                    commonDetails = commonDetails,
                    subtitle = "",
                    widgetMeta = meta?.widgetMeta,
                    meta = meta,
                    widgetType = widgetType,
                    relationalDataMap = relationalDataMap,
                    brandModePayload = Config.getBrandModePayload(
                        store,
                        store == StringConstants.BRAND_MODE_STORE
                    )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
                )
        } else {
            null
        }
    } catch (ex: Throwable) {
        null
    }
}
/**
 * Null or empty banner lists give null, and so does any exception during conversion.
 */
fun WidgetResponse.createProductBannerWidget(childItem: List<ProductBannerItem>?, store: String?): PersonalizedWidget? {
    return try {
        if (!childItem.isNullOrEmpty()) {
            val data = childItem.toProductBannerChildren(store)
            if (data.isEmpty()) {
                null
            } else
                PersonalizedWidget(
                    id = id,
                    title = label,
                    description = commonDetails?.description ?: "",
                    shortDescription = commonDetails?.shortDescription ?: "",
                    items = data,
                    productsActionLink = meta?.widgetMeta?.extractCtaName(),
                    design = design,
                    commonDetails = commonDetails,
                    subtitle = "",
                    widgetMeta = meta?.widgetMeta,
                    meta = meta,
                    widgetType = widgetType,
                    relationalDataMap = relationalDataMap,
                    brandModePayload = Config.getBrandModePayload(
                        store,
                        store == StringConstants.BRAND_MODE_STORE
                    )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
                )
        } else {
            null
        }
    } catch (ex: Throwable) {
        null
    }
}
/**
 * The store for the widget and for every combo child is the previous product's preferred theme,
 * not a store argument, and the widget-level logo uses that product's trial flag. An empty combo
 * list gives null.
 */
fun WidgetResponse.createComboProductWidget(
    listOfComboProduct: List<ComboProductResponse>,
    additionalData: JsonObject,
    productResponse: ProductResponse,
    eventsData: EventsData
): PersonalizedWidget? {
    if (listOfComboProduct.isEmpty()) {
        return null
    }
    val store = productResponse.productMeta?.preferredTheme
    val isTrialProduct = productResponse.productMeta?.isTrial == true
    return PersonalizedWidget(
        id = id,
        title = label,
        description = commonDetails?.description ?: "",
        shortDescription = commonDetails?.shortDescription ?: "",
        items = listOfComboProduct.toComboProductChildren(store),
        productsActionLink = meta?.widgetMeta?.extractCtaName(),
        design = design,
        commonDetails = commonDetails,
        subtitle = "",
        widgetMeta = meta?.widgetMeta,
        meta = meta,
        widgetType = widgetType,
        bannerItems = null,
        additionalData = additionalData,
        relationalDataMap = relationalDataMap,
        eventsData = eventsData,
        previousProduct = productResponse,
        brandModePayload = Config.getBrandModePayload(
            store,
            store == StringConstants.BRAND_MODE_STORE
        )?.also {
            it.selectPdpLogo(
                store == StringConstants.BRAND_MODE_STORE,
                isTrialProduct
            )
        },
    )
}
/**
 * Always returns a widget, even for an empty product list. Products go through
 * toPricedProductChildren, so they may be changed in place, and no try block surrounds the call,
 * so a failing override lookup reaches the caller. Brand mode is decided by the previous product's
 * isBrandModeEnabled flag rather than by a store comparison.
 */
fun WidgetResponse.createProductTitledWidget(
    productList: List<ProductResponse>,
    productResponse: ProductResponse,
    dsTitle: String,
    eventsData: EventsData
): PersonalizedWidget {
    return PersonalizedWidget(
        id = id,
        title = titleOrDefault(dsTitle, label ?: ""),
        description = commonDetails?.description ?: "",
        shortDescription = commonDetails?.shortDescription ?: "",
        items = productList.toPricedProductChildren(
            widgetMeta = meta?.widgetMeta,
            params = PersonalizedWidgetConversionParams(true)
        ),
        productsActionLink = meta?.widgetMeta?.extractCtaName(),
        design = design,
        commonDetails = commonDetails,
        subtitle = "",
        widgetMeta = meta?.widgetMeta,
        meta = meta,
        widgetType = widgetType,
        bannerItems = null,
        additionalData = null,
        relationalDataMap = relationalDataMap,
        eventsData = eventsData,
        previousProduct = productResponse,
        brandModePayload = Config.getBrandModePayload(
            productResponse.productMeta?.preferredTheme,
            productResponse.isBrandModeEnabled
        )?.also {
            it.selectPdpLogo(
                productResponse.isBrandModeEnabled,
                productResponse.productMeta?.isTrial == true
            )
        },
    )
}
/**
 * Empty rewards give null; otherwise every reward becomes a child.
 */
fun WidgetResponse.createBountyRewardsWidget(
    additionalData: JsonObject?,
    rewards: List<BountyRewardDataResponse>,
    store: String?
): PersonalizedWidget? {
    if (rewards.isEmpty()) {
        return null
    }
    return PersonalizedWidget(
        id = id,
        title = label,
        description = commonDetails?.description ?: "",
        shortDescription = commonDetails?.shortDescription ?: "",
        items = rewards.toBountyRewardChildren(store),
        productsActionLink = meta?.widgetMeta?.extractCtaName(),
        design = design,
        commonDetails = commonDetails,
        subtitle = "",
        widgetMeta = meta?.widgetMeta,
        meta = meta,
        widgetType = widgetType,
        additionalData = additionalData,
        relationalDataMap = relationalDataMap,
        brandModePayload = Config.getBrandModePayload(
            store,
            store == StringConstants.BRAND_MODE_STORE
        )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
    )
}
/**
 * Null or empty rewards give null. relationalDataMap is not carried into this widget.
 */
fun WidgetResponse.createCouponWidget(
    additionalData: JsonObject?,
    rewards: List<GoodPointsChildResponse>?,
    store: String?
): PersonalizedWidget? {
    if (!rewards.isNullOrEmpty()) {
        return PersonalizedWidget(
            id = id,
            title = label,
            description = commonDetails?.description ?: "",
            shortDescription = commonDetails?.shortDescription ?: "",
            items = rewards.toCouponChildren(store),
            productsActionLink = meta?.widgetMeta?.extractCtaName(),
            design = design,
            commonDetails = commonDetails,
            subtitle = "",
            widgetMeta = meta?.widgetMeta,
            meta = meta,
            widgetType = widgetType,
            additionalData = additionalData,
            relationalDataMap = null,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
        )
    }
    return null
}
/**
 * Takes the widget as a parameter rather than as a receiver, and uses label or an empty string as
 * the title. An empty review list or any exception gives null.
 */
fun createExpertReviewWidget(widget: WidgetResponse, listOfExpertReviewResponse: List<ExpertReviewResponse>, store: String?): PersonalizedWidget? {
    return try {
        if (listOfExpertReviewResponse.isNotEmpty()) {
            val data = listOfExpertReviewResponse.toExpertReviewChildren(
                store = store
            )
            PersonalizedWidget(
                id = widget.id,
                title = widget.label ?: "",
                description = widget.commonDetails?.description ?: "",
                shortDescription = widget.commonDetails?.shortDescription ?: "",
                items = data,
                productsActionLink = widget.meta?.widgetMeta?.extractCtaName(),
                design = widget.design,
                commonDetails = widget.commonDetails,
                subtitle = "",
                widgetMeta = widget.meta?.widgetMeta,
                meta = widget.meta,
                widgetType = widget.widgetType,
                relationalDataMap = widget.relationalDataMap,
                brandModePayload = Config.getBrandModePayload(
                    store,
                    store == StringConstants.BRAND_MODE_STORE
                )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            )
        } else {
            null
        }
    } catch (ex: Throwable) {
        null
    }
}
/**
 * Null items count as empty, and null entries are dropped before the check, so a response holding
 * only nulls gives null. The title comes from passing the testimonials' own title and the label to
 * titleOrDefault.
 */
fun WidgetResponse.createTestimonialsWidget(testimonialsResponse: TestimonialsResponse, store: String?): PersonalizedWidget? {
    return try {
        val testimonialsList = (testimonialsResponse.items ?: emptyList()).filterNotNull()
        if (testimonialsList.isNotEmpty()) {
            val data = testimonialsList.toTestimonialChildren(
                widgetMeta = meta?.widgetMeta,
                store = store
            )
            PersonalizedWidget(
                id = id,
                title = titleOrDefault(testimonialsResponse.title, label ?: ""),
                description = commonDetails?.description ?: "",
                shortDescription = commonDetails?.shortDescription ?: "",
                items = data,
                productsActionLink = meta?.widgetMeta?.extractCtaName(),
                design = design,
                commonDetails = commonDetails,
                subtitle = "",
                widgetMeta = meta?.widgetMeta,
                meta = meta,
                widgetType = widgetType,
                relationalDataMap = relationalDataMap,
                brandModePayload = Config.getBrandModePayload(
                    store,
                    store == StringConstants.BRAND_MODE_STORE
                )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            )
        } else {
            null
        }
    } catch (ex: Throwable) {
        null
    }
}

/**
 * Top-level composition function that converts WidgetResponse to PersonalizedWidget.
 */
fun WidgetResponse.createWidgetFromJson(
    params: PersonalizedWidgetConversionParams
): PersonalizedWidget? {
    // Only two widget types are handled, each matched ignoring case. Text widgets are decoded into
    // PersonalizedWidgetData and passed on; multimedia widgets go to createMultimediaWidget. Every
    // other type, and any exception, gives null.
    return try {
        when {
            type?.isNotBlank() == true && type.equals("text", true) -> {
                // Only the first description entry is read. If it is not a JSON object, the
                // jsonObject accessor throws and the outer catch returns null.
                val jsonObject = commonDetails?.descriptionData?.firstOrNull()?.jsonObject
                if (jsonObject != null) {
                    try {
                        // A decode failure gives null data instead of an exception, so malformed
                        // JSON ends at the null check below.
                        val widgetData = try {
                            json.decodeFromJsonElement(
                                PersonalizedWidgetData.serializer(),
                                jsonObject
                            )
                        } catch (ex: Throwable) {
                            null
                        }
                        // Both dataType and dataSource must be present; dataSource is only tested
                        // for presence here.
                        if (widgetData?.dataType != null && widgetData.dataSource != null) {
                            createWidgetFromData(widgetData, params)
                        } else null
                    } catch (ex: Throwable) {
                        null
                    }
                } else null
            }
            // A multimedia widget needs no decoded data, because its children come from
            // multimediaDetails.
            type?.isNotBlank() == true && type.equals("multimedia", true) -> {
                createMultimediaWidget(params)
            }
            else -> null
        }
    } catch (ex: Throwable) {
        null
    }
}
/**
 * Builds the children by data type and wraps them; a missing childData returns null before the
 * try. PRODUCT, PAGES, LOOKBOOK and INFLUENCER decode childData as a list of nullable items and
 * drop the nulls. COLLECTION ignores childData and uses the widget's relationalDataMap instead.
 */
fun WidgetResponse.createWidgetFromData(
    personalizedWidgetData: PersonalizedWidgetData,
    params: PersonalizedWidgetConversionParams
): PersonalizedWidget? {
    val childData = personalizedWidgetData.childData ?: return null
    return try {
        val data = when (personalizedWidgetData.dataType) {
            WidgetDataType.PRODUCT -> {
                // Products go through the priced path with the caller's params, so overrides, lock
                // flags and the choice between API and rounded prices all follow those params.
                val products = json.decodeFromJsonElement(
                    ListSerializer(ProductResponse.serializer().nullable),
                    childData
                ).filterNotNull()
                products.toPricedProductChildren(
                    widgetMeta = meta?.widgetMeta,
                    params = params
                )
            }
            WidgetDataType.COLLECTION -> {
                // The collection order is the iteration order of relationalDataMap's values.
                val collections = relationalDataMap.values.toList()
                collections.toCollectionChildren(
                    widgetMeta = meta?.widgetMeta,
                    fromApi = false,
                    store = params.store
                )
            }
            WidgetDataType.PAGES -> {
                val pages = json.decodeFromJsonElement(
                    ListSerializer(GlammStudioItemResponse.serializer().nullable),
                    childData
                ).filterNotNull()
                pages.toBlogChildren(
                    widgetMeta = meta?.widgetMeta,
                    store = params.store
                )
            }
            WidgetDataType.LOOKBOOK -> {
                val lookbook = json.decodeFromJsonElement(
                    ListSerializer(LookBookResponse.serializer().nullable),
                    childData
                ).filterNotNull()
                lookbook.toLookBookChildren(
                    widgetMeta = meta?.widgetMeta,
                    lookBookName = null,
                    store = params.store
                )
            }
            WidgetDataType.INFLUENCER -> {
                val influencers = json.decodeFromJsonElement(
                    ListSerializer(InfluencerResponse.serializer().nullable),
                    childData
                ).filterNotNull()
                influencers.toInfluencerChildren(
                    widgetMeta = meta?.widgetMeta,
                    store = params.store
                )
            }
            // These types, and a null type, produce no data here, so the check below returns null.
            WidgetDataType.COUPON, WidgetDataType.BOUNTY_REWARDS, WidgetDataType.DAILY_TIPS -> null
            null -> null
        }
        
        // An empty child list also yields null, so a widget is only built with at least one child.
        if (data == null || data.isEmpty()) {
            return null
        }
        // Sets a value on the response's event data before the widget is built, and is skipped
        // when eventData is null. The value depends on the first child's productTagData and on the
        // remote product tag flag.
        eventData?.productTagVisibility = data.getVisibilityLabel()
        PersonalizedWidget(
            id = id,
            title = label,
            description = commonDetails?.description ?: "",
            shortDescription = commonDetails?.shortDescription ?: "",
            items = data,
            productsActionLink = meta?.widgetMeta?.extractCtaName(),
            design = design,
            commonDetails = commonDetails,
            subtitle = "",
            widgetMeta = meta?.widgetMeta,
            meta = meta,
            widgetType = widgetType,
            relationalDataMap = relationalDataMap,
            eventsData = eventData,
            options = options,
            tagsType = tagsType,
            filterTags = filterTags,
            shouldShowFilterTags = shouldShowFilterTags,
            showBestPrice = showBestPrice ?: false,
            brandModePayload = Config.getBrandModePayload(
                params.store,
                params.store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(params.store == StringConstants.BRAND_MODE_STORE) },
        )
    } catch (ex: Throwable) {
        // Decode and conversion errors are logged and turned into null.
        Logger.error(ex)
        null
    }
}

/**
 * Extracts CTA name from this widget meta JSON string.
 * Handles JSON parsing errors gracefully by returning empty string as fallback.
 *
 * @return CTA name extracted from the metadata, or empty string if parsing fails
 */
private fun String.extractCtaName(): String {
    // Blank input gives an empty string without parsing. Otherwise the string is decoded as a map
    // and the toString of ctaName is returned; a missing key or any exception during decoding also
    // gives an empty string.
    return if (isNotBlank()) {
        try {
            val jsonData = json.decodeFromString<HashMap<String, Any>>(this)
            val ctaName = jsonData["ctaName"]
            ctaName?.toString() ?: ""
        } catch (ex: Throwable) {
            ""
        }
    } else {
        ""
    }
}

/**
 * Finds an overridden offer price and discount code from overrides JSON object.
 * Cleans the product tag by removing dots and looks up the override data.
 *
 * @param overriddenOffers JsonObject containing offer override data keyed by cleaned product tags
 * @param productTag Product tag to find override for
 * @return Pair of (offerPrice, discountCode) if override found, null otherwise
 */
fun findOverriddenOffer(overriddenOffers: JsonObject, productTag: String?): Pair<Double, String>? {
    // Dots are removed before the lookup, so the tag "a.b.c" looks up the key "abc". An entry
    // found without offerPrice gives 0.0, and one without discountCode gives an empty string. A
    // null or blank tag, or one made only of dots, gives null. An entry that is not a JSON object
    // makes the jsonObject accessor throw.
    val cleanedTag = productTag?.replace(".", "")
    return if (cleanedTag != null && cleanedTag.isNotBlank()) {
        val obj = overriddenOffers[cleanedTag]?.jsonObject
        if (obj != null) Pair(
            obj["offerPrice"]?.jsonPrimitive?.doubleOrNull ?: 0.0,
            obj["discountCode"]?.jsonPrimitive?.contentOrNull ?: ""
        ) else null
    } else null
}

/**
 * Looks only at the first child's productTagData.first. With the remote product tag switch on, it
 * returns "true|visible" or "true|not visible"; with the switch off, it returns "false" whatever
 * the data. A null or empty list, or a first child with no tag data, counts as not visible.
 */
fun List<PersonalizedWidgetChild>?.getVisibilityLabel(): String {
    val showProductTag: Boolean = FirebaseRemoteConfig.isShowProductTag
    val isVisible: Boolean = this?.firstOrNull()?.productTagData?.first ?: false
    return if (showProductTag) if (isVisible) "true|visible" else "true|not visible" else
        "false"
}

/**
 * Determines if product is restricted for Glamm Level users.
 */
fun isGlammLevelRestricted(
    meta: ProductMetaResponse?
): Boolean {
    // Reads the current user from Settings. A signed-in user whose member type is not allowed is
    // restricted straight away, whatever the product.
    val userResponse: UserResponse? = Settings.user
    val memberTypesFromProduct: List<String>? = meta?.memberTypeLevel
    val isTrialProduct: Boolean = meta?.isTrial ?: false

    return if (userResponse != null && !userResponse.isMemberTypeAllowed()) {
        true
    } else if (isTrialProduct && !memberTypesFromProduct.isNullOrEmpty()) {

        // Each member type on the product is matched to a GlammLevel by name after trimming and
        // lower-casing both sides, so " Gold " would match a level whose levelName normalizes to
        // "gold". A value that matches no level becomes STAR.
        val memberLevels = memberTypesFromProduct.map { memberTypeRawValue ->
            GlammLevel.values().find {
                normalizeString(it.levelName, trim = true, lowerCase = true) ==
                        normalizeString(memberTypeRawValue, trim = true, lowerCase = true)
            } ?: GlammLevel.STAR
        }

        // With no signed-in user, the user is treated as STAR. If the user's level is one of the
        // listed levels, the product is not restricted.
        val userMemberLevel = userResponse?.getGlammLevel() ?: GlammLevel.STAR
        val glamLevelAllowed = memberLevels.contains(userMemberLevel)

        if (glamLevelAllowed || memberLevels.isEmpty()) {
            false
        } else {
            // Otherwise the product is restricted when the user's rank is at most the rank of some
            // listed level. A user of rank 2 against listed ranks 1 and 3 gives true; against rank
            // 1 alone it gives false.
            memberLevels.any { expectedMemberLevel ->
                userMemberLevel.rank <= expectedMemberLevel.rank
            }
        }
    } else {
        true
    }
}

/**
 * Converts the details and logs the count. The result is exactly the toMultimediaChildren output.
 */
private fun List<MultimediaDetailResponse>.loggedMultimediaChildren(
    meta: WidgetMetaResponse?,
    store: String?
): List<PersonalizedWidgetChild> {
    val children = toMultimediaChildren(store)
    Logger.debug("check_widget => Got ${children.size} Banners")
    Logger.debug("check_widget => Ignoring Affinity Logic")
    return children
}

/**
 * Converts multimedia details to widget children, keeps at most the widget meta's limit
 * when it is positive, and drops children whose view count is set and not zero.
 */
fun List<MultimediaDetailResponse>.limitMultimediaChildren(
    meta: WidgetMetaResponse?,
    widgetSlug: String,
    store: String?
): List<PersonalizedWidgetChild> {
    // The limit is applied before the view-count filter, so removed children are not replaced.
    // With 10 children, a limit of 3 and one of the first three having viewCount 5, only 2 are
    // returned. A null meta, a null limit or a limit of 0 or less keeps all children before
    // filtering.
    val children = loggedMultimediaChildren(meta, store)
    val limit = meta?.limit ?: 0
    val limited = if (limit > 0) children.asSequence().take(limit).toList() else children
    return limited.filter { it.viewCount == null || it.viewCount == 0 }
}

/**
 * Converts multimedia child responses to PersonalizedWidgetChild objects.
 *
 * Maps multimedia banner data including IDs, descriptions, URLs, and metadata.
 *
 * @param store Store used to resolve the brand mode payload
 * @return List of transformed PersonalizedWidgetChild objects with multimedia data
 */
fun List<MultimediaDetailResponse>.toMultimediaChildren(
    store: String?
): List<PersonalizedWidgetChild> {
    // Each detail becomes one child: the slider text as title, the asset's url as image,
    // targetLink as routeData, and bannerId or an empty string as productId. The schedule dates,
    // seen flag, score and meta are carried over unchanged. assets is a one-element list holding
    // assetDetails, even when that value is null.
    return map { response ->
        PersonalizedWidgetChild(
            title = response.sliderText ?: "",
            price = null,
            offerPrice = null,
            formattedPrice = null,
            formattedOfferPrice = null,
            shadeLabelWithFallback = null,
            ratingText = null,
            ratingCountText = null,
            url = null,
            imageUrl = response.assetDetails?.url,
            footerText = response.footerText ?: "",
            widgetMeta = null,
            dataType = null,
            shortUrl = null,
            routeData = response.targetLink,
            multimediaUrl = response.url,
            assets = listOf(response.assetDetails),
            categoryId = null,
            rawData = response,
            lookBookName = null,
            publishDate = null,
            isComboEligible = null,
            productId = response.bannerId ?: "",
            viewCount = response.viewCount,
            multimediaActionLink = response.childMeta?.hasActionLink ?: false,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
            preferredPaletteTheme = null,
            multimediaStartDate = response.startDate,
            multimediaEndDate = response.endDate,
            hasSeen = response.childMeta?.hasSeen,
            pollId = null,
            score = response.bannerScore,
            multimediaMeta = response.meta,
            clickListenerDestination = null,
            clickListenerData = null,
            isEnableTheme = FirebaseRemoteConfig.isEnableTheme,
        )
    }
}

/**
 * Builds a widget carrying the given photoslurp items when the widget has multimedia details.
 *
 * @param items Photoslurp items attached to the widget
 * @param store Store used to resolve the brand mode payload
 * @return The widget, or null when the widget has no multimedia details
 */
fun WidgetResponse.createItemsWidget(
    items: List<PhotoslurpResultResponse>,
    store: String?
): PersonalizedWidget? {
    // Requires at least one multimedia detail, but the details themselves are not converted: the
    // photoslurp items go in bannerItems and items stays null.
    if (multimediaDetails.orEmpty().isNotEmpty()) {
        return PersonalizedWidget(
            id = id,
            title = label,
            description = commonDetails?.description ?: "",
            shortDescription = commonDetails?.shortDescription ?: "",
            items = null,
            productsActionLink = meta?.widgetMeta?.extractCtaName(),
            design = design,
            commonDetails = commonDetails,
            subtitle = "",
            widgetMeta = meta?.widgetMeta,
            meta = meta,
            widgetType = widgetType,
            bannerItems = items,
            relationalDataMap = relationalDataMap,
            brandModePayload = Config.getBrandModePayload(
                store,
                store == StringConstants.BRAND_MODE_STORE
            )?.also { it.selectPdpLogo(store == StringConstants.BRAND_MODE_STORE) },
        )
    }
    return null
}
