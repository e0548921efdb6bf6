package com.ixdaro.ecommerce.common.analytics.adobe

import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.core.util.string.orDefault
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.luxeTheme
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmountDefaults
import com.orhanobut.logger.Logger
import com.ixdaro.ecommerce.common.utility.joinPipeSeparated
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.common.utility.getBrandMode
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortOrder
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.g3.community_core.util.extensions.ifNullOrEmpty
import androidx.compose.runtime.internal.StabilityInferred
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import kotlin.Pair
import kotlin.jvm.internal.Ref
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity.LOGIN_FROM
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import java.util.HashMap
import java.util.Locale
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.v2.cart.models.Cart
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.google.gson.GsonBuilder
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.payment.PaymentMethodStatus

class AdobeAnalytics {
    companion object {
        val PLATFORM_NAME = "and"
        val ctaTrackingType = 201
        val pageViewTrackingType = 202

        var currentPageName: String? = null
        var storedValue: String? = null

        // Skips the event when the net payable in the data is above the app's configured threshold
        private fun logIfNetPayableWithinLimit(
            mapData: Map<String, String>,
            logEvent: () -> Unit
        ) {
            try {
                // Only a "myapp.netPayable" key can suppress the event; maps without it are always
                // logged.
                if (mapData.containsKey("myapp.netPayable")) {
                    val netPayableValue =
                        mapData.get(key = "myapp.netPayable")?.toDouble() ?: 0.0
                    // Falls back to 100000.0 when App.instance or its threshold is null, e.g.
                    // a payable of 150000.0 is then dropped while 99999.0 is sent.
                    val netPayableThreshold = App.instance?.getNetPayableThreshold() ?: 100000.0
                    // Written as !(a > b) so a value equal to the threshold is still logged; a NaN
                    // parsed from the map also compares false and is logged.
                    if (!(netPayableValue > netPayableThreshold)) logEvent.invoke()
                    else Logger.i("not logging adobe event as netpayable  < netpayableThreshold")
                } else {
                    logEvent.invoke()
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                // Fails open, so any error while checking the limit never loses the event.
                logEvent()
            }

        }

        /**
         * Pass netPayable to reuse an already known amount; when null the payable is recomputed
         * from the current cart without shipping.
         */
        private fun buildCartDataMap(netPayable: String? = null): HashMap<String, String> {
            val map = HashMap<String, String>()
            map["myapp.cartpayable"] =
                netPayable ?: calculatePayableAmountDefaults(App.sharedPreferencesManager, includeShipping = false).toString()
            // "myapp.bmpbstate" is only present while DiscountConfig reports enabled, so consumers
            // must treat the key as optional.
            DiscountConfig.takeIf { it.isEnabled() }?.let { it ->
                map["myapp.bmpbstate"] = it.getState()
            }
            return map
        }

        fun trackBountyLandingPage() {
            val map = HashMap<String, String>()
            val customString = "${AdobeAnalytics.pagePrefix}|bounty|landing"
            map["myapp.newPageName"] = "bounty landing"
            map["myapp.subSection"] = "bounty landing"
            map["myapp.assetType"] = "bounty"
            map["myapp.newAssetType"] = "bounty"
            map["myapp.pageLocation"] = "bounty onboarding about us"
            // Base params are merged last, so any key they share with the entries above overwrites
            // the page-specific value.
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            trackEvent(customString, map, pageViewTrackingType)
        }

        fun homePageLoad(
            slug: String?,
            isPersonalisationActive: String?,
            isSearchTagsVisible: Boolean,
            luxeData: Pair<Boolean, Boolean>,
            isBMSMEnabled: String,
            isSearchUIEnabled: String,
            isGCPricingEnabled: String
        ) {
            // The luxe theme name is used only when both flags in luxeData are true; every other
            // combination reports "default".
            val customString =
                "$PLATFORM_NAME|home|homepage|${
                    if (luxeData.first && luxeData.second) luxeTheme() else "default"
                }"
            val map = hashMapOf<String, String>()
            map["myapp.pageName"] = customString
            map["myapp.newPageName"] = "homepage"
            map["myapp.subSection"] = "home"
            map["myapp.newAssetType"] = "home"
            map["myapp.pageLocation"] = ""
            map["&&events"] = "event37"
            map["myapp.searchtaghome"] = isSearchTagsVisible.toString()
            // Blank slugs are left out rather than sent as empty strings.
            slug?.takeIf { it.isNotBlank() }?.let {
                map["myapp.homewgvariant"] = it
            }
            isPersonalisationActive?.takeIf { it.isNotBlank() }?.let {
                map["myapp.personalisationactive"] = it
            }
            // "myapp.storetheme" is set only when luxeData.first is true; the second flag then
            // picks "lux" or "regular".
            if (luxeData.first) {
                map["myapp.storetheme"] = if (luxeData.second) "lux" else "regular"
            }

            map["myapp.buymoresavemore"] = isBMSMEnabled.orDefault("no-variant")
            map["myapp.searchui"] = isSearchUIEnabled.orDefault("no-variant")

            // Four colon-separated fields: variant, page name, then "NA" twice, e.g.
            // "no-variant:homepage:NA:NA" when the flag is null or blank. This reads
            // "myapp.newPageName", so it must stay after that key is set.
            map["myapp.glammclubpricing"] =
                isGCPricingEnabled.ifBlank { "no-variant" } + ":" + map["myapp.newPageName"] + ":" + "NA" + ":" + "NA"

            // Merged after all page keys, so base params win on any shared key.
            map.putAll(AdobeAnalytics.buildBaseParams(assetType = "home", collectionType = ""))

            AdobeAnalytics.trackEvent(customString, map, pageViewTrackingType)
        }

        /**
         * An add to bag from a product page a blog opened: the blog's title and category, the product's string, and
         * whether the custom (promo) price and the member price showed.
         */
        fun trackBlogAddToBag(
            event: String,
            ctaName: String,
            pageLocation: String?,
            productString: String,
            blogTitle: String,
            pageType: String,
            blogCategory: String,
            linkName: String?,
            hasCustomPrice: String,
            isPriceVisible: String
        ) {
            val map = HashMap<String, String>()
            val customString = "${AdobeAnalytics.pagePrefix}|$event|$blogTitle|$ctaName"
            map["myapp.ctaname"] = customString
            map["&&events"] = "scAdd"
            map["&&products"] = productString
            map["myapp.ctaName"] = ctaName
            map["myapp.linkpagename"] = "${AdobeAnalytics.pagePrefix}|$event|$blogTitle"
            map["myapp.newLinkPageName"] = linkName ?: pageType
            map["myapp.newAssetType"] = pageType
            map["myapp.subSection"] = blogCategory
            map["myapp.blogName"] = blogTitle
            map["myapp.blogCategory"] = blogCategory
            map["myapp.pageLocation"] = pageLocation.orEmpty()
            map["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            map.putAll(buildCartDataMap())
            map["myapp.glammclubpricing"] =
                "${FirebaseFlags.getGlammClubPricingVariant()}:${map["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"
            map.putAll(buildBaseParams(assetType = pageType, collectionType = ""))
            AdobeAnalytics.trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** An add to bag from the product page the foundation shade finder opened. */
        fun trackFoundationFinderPdpAddToBag(product: ProductResponse?, isOutOfStock: Boolean, isSellable: Boolean) {
            val productDetail = product?.product ?: return
            val map = HashMap<String, String>()
            val customString = "${AdobeAnalytics.pagePrefix}|Foundation Finder|Recommended Shade PDP|add to bag"
            map["myapp.ctaname"] = customString
            map["&&events"] = "scAdd"
            map["&&products"] = CheckoutCartProductsModel.buildProductString(productDetail)
            map["myapp.ctaName"] = "add to bag"
            map["myapp.linkpagename"] = "${AdobeAnalytics.pagePrefix}|Foundation Finder|Recommended Shade PDP"
            map["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade PDP"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.subSection"] = "Foundation Finder Recommended Shade PDP"
            map["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            map.putAll(buildCartDataMap())
            map["myapp.glammclubpricing"] =
                "${FirebaseFlags.getGlammClubPricingVariant()}:${map["myapp.newLinkPageName"]}:$isOutOfStock:$isSellable"
            map.putAll(buildBaseParams(assetType = "Foundation Finder", collectionType = ""))
            AdobeAnalytics.trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }


        fun trackAddToBagFromSource(
            src: String,
            productId: String,
            category: String,
            subCategory: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val map = HashMap<String, String>()
            val customString =
                "${AdobeAnalytics.pagePrefix}|$category-$subCategory|$src|add to bag"
            // Only the listed sources are passed through as the asset type; any other src yields
            // "", which also becomes the assetType given to buildBaseParams.
            map["myapp.assetType"] = when (src) {
                "collection" -> "collection"
                "shopping bag" -> "shopping bag"
                "search page" -> "search page"
                "product listing page" -> "product listing page"
                "minicollection" -> "minicollection"
                "minicategory" -> "minicategory"
                else -> ""
            }
            // "myapp.ctaname" (lower-case) holds the full page path while "myapp.ctaName" holds
            // the short label; the two keys are distinct in the map.
            map["myapp.ctaname"] = customString
            map["&&events"] = "scAdd"
            map["myapp.ctaName"] = "add to bag"
            map["myapp.linkpagename"] = "${AdobeAnalytics.pagePrefix}|$productId|$src"
            map["myapp.newLinkPageName"] = src
            map["myapp.newAssetType"] = src
            map["myapp.subSection"] = src
            map["myapp.pageLocation"] = src
            map["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            // Cart data is added before the pricing string and base params, so those can override
            // the cart keys if names collide.
            map.putAll(buildCartDataMap())
            // Format is variant:newLinkPageName:hasCustomPrice:isPriceVisible, e.g. "v1:search
            // page:true:false"; it reads "myapp.newLinkPageName", which must already be set.
            map["myapp.glammclubpricing"] =
                "${
                    FirebaseFlags.getGlammClubPricingVariant()
                }:${map["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            AdobeAnalytics.trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackCouponCodeCopied(couponCode: String, isFromPDP: Boolean = false) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = "${AdobeAnalytics.pagePrefix}|offers listing"
            map["myapp.linkpagename"] =
                "${AdobeAnalytics.pagePrefix}|${if (isFromPDP) "pdp offers listing" else "offers listing"}"
            map["myapp.ctaName"] = "copy code"
            map["myapp.subSection"] = ""
            map["myapp.couponCode"] = couponCode
            map["myapp.newAssetType"] = if (isFromPDP) "product" else "offers section"
            map["&&events"] = "event151"
            map["myapp.newLinkPageName"] = if (isFromPDP) "PDP Offers Listing" else "offers listing"
            map["myapp.pageLocation"] = if (isFromPDP) "product description" else "offers listing"
            // "myapp.linkName" is only sent for the PDP variant; the offers-listing event omits
            // the key entirely.
            if (isFromPDP) map["myapp.linkName"] = "${AdobeAnalytics.pagePrefix}|offers listing"
            val assetType = if (isFromPDP) "product" else "offers section"
            map.putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            AdobeAnalytics.trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackPersonalisedPicksAdded(
            category: String?,
            subCategory: String?,
            addToCartSource: String?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] =
                "${AdobeAnalytics.pagePrefix}|${category.orEmpty()}-${subCategory.orEmpty()}|personalisedpicks|add to bag"
            map["myapp.linkpagename"] =
                "${AdobeAnalytics.pagePrefix}|${category.orEmpty()}-${subCategory.orEmpty()}|personalisedpicks|add to bag"
            map["myapp.ctaName"] = "add to bag"
            map["myapp.newLinkPageName"] = "Personalisedpicks Widget"
            map["myapp.subSection"] = "${category.orEmpty()}-${subCategory.orEmpty()}"
            map["myapp.assetType"] = "shopping bag"
            map["myapp.newAssetType"] = "shopping bag"
            map["myapp.pageLocation"] = "shopping bag"
            map["&&events"] = "scAdd"
            // A null or blank source falls back to the value held by AdobeSingleton.
            map["myapp.addtocartsource"] = addToCartSource.takeIf { !it.isNullOrBlank() }
                ?: AdobeSingleton.getAddToCartSource()
            map.putAll(buildCartDataMap())
            // Depends on "myapp.newLinkPageName" set above, giving e.g. "v1:Personalisedpicks
            // Widget:false:true".
            map["myapp.glammclubpricing"] =
                "${
                    FirebaseFlags.getGlammClubPricingVariant()
                }:${map["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            AdobeAnalytics.trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackFoundationFinderRecommendedShade() {
            val map = HashMap<String, String>()
            val customString =
                "${AdobeAnalytics.pagePrefix}|Foundation Finder|Recommended Shade Mini PDP"
            map["myapp.pageName"] = customString
            map["myapp.newPageName"] = "Foundation Finder Recommended Shade Mini PDP"
            map["myapp.subSection"] = "Foundation Finder Recommended Shade Mini PDP"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            AdobeAnalytics.trackEvent(customString, map, pageViewTrackingType)
        }

        fun bountyOnLoadOnBoardingScreen(widgetSlug: String?) {
            val map = HashMap<String, String>()
            val customString =
                "${AdobeAnalytics.pagePrefix}|bounty|onboarding|about bounty"
            map["myapp.newPageName"] = "bounty onboarding about us"
            map["myapp.subSection"] = "bounty onboarding"
            map["myapp.assetType"] = "bounty"
            map["myapp.newAssetType"] = "bounty"
            map["myapp.pageLocation"] = ""
            // The widget slug key is omitted when the slug is null or blank.
            widgetSlug.letIfNotBlank {
                map["myapp.widgetslug"] = it
            }
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            AdobeAnalytics.trackEvent(customString, map, pageViewTrackingType)
        }

        fun landingPageViewedOnLoad(
            landingPageName: String,
            widgetSlug: String?
        ) {
            val customString = "${AdobeAnalytics.pagePrefix}|landing page|$landingPageName"
            val map = HashMap<String, String>()
            map["myapp.newPageName"] = "brand"
            map["myapp.assetType"] = "brand"
            map["myapp.subSection"] = "brand"
            map["myapp.newAssetType"] = "brand"
            map["myapp.pageName"] = customString
            widgetSlug.letIfNotBlank {
                map["myapp.widgetslug"] = it
            }
            // The asset type passed here is "landing page", not the "brand" stored under
            // "myapp.assetType".
            map.putAll(buildBaseParams(assetType = "landing page", collectionType = ""))
            AdobeAnalytics.trackEvent(customString, map, pageViewTrackingType)
        }

        /** A trial catalog page ([widgetSlug]) viewed. */
        fun trackTrialCatalogLanding(widgetSlug: String?) {
            val customString = "${AdobeAnalytics.pagePrefix}|trial catalog"
            val map = HashMap<String, String>()
            map["myapp.pageName"] = customString
            map["myapp.newPageName"] = "trial catalog"
            map["myapp.subSection"] = "trial catalog"
            map["myapp.newAssetType"] = "trial catalog"
            widgetSlug.letIfNotBlank {
                map["myapp.widgetslug"] = it
            }
            map.putAll(buildBaseParams(assetType = "trial catalog", collectionType = ""))
            AdobeAnalytics.trackEvent(customString, map, pageViewTrackingType)
        }

        fun onClickDSFilterTag(
            apiKey: String?,
            tagName: String,
            eventData: AdobeEventData?,
            dsWidgetTitle: String?
        ) {
            // A missing or blank API key is reported as "noresponseDS" so the page path never ends
            // in an empty segment.
            val apiKeyValue = if (apiKey.isNullOrBlank()) "noresponseDS" else apiKey
            val map = HashMap<String, String>()
            val customString = "${pagePrefix}|${apiKeyValue}"
            map["myapp.ctaname"] = customString
            map["myapp.linkpagename"] = customString
            map["myapp.ctaName"] = tagName
            // Without eventData the location keys are absent, and buildBaseParams then receives an
            // empty assetType.
            eventData?.let {
                map["myapp.newLinkPageName"] = it.newPageName
                map["myapp.subSection"] = it.subSection
                map["myapp.assetType"] = it.newAssetType
                map["myapp.newAssetType"] = it.newAssetType
                map["myapp.pageLocation"] = it.pageLocation
            }
            dsWidgetTitle.letIfNotBlank {
                map["myapp.dswidgettitle"] = it
            }
            // Set before base params are merged, so a base "&&events" entry would replace
            // event114.
            map["&&events"] = "event114"
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * The single send path for every tracker here. trackingType chooses between the CTA and
         * page-view kinds; callers pass either ctaTrackingType or pageViewTrackingType.
         */
        fun trackEvent(
            eventName: String,
            mapData: Map<String, Any?>,
            trackingType: Int = pageViewTrackingType
        ) {
            val textData = mapData.mapValues { it.value?.toString() ?: "" }
            Logger.i("AdobeAnalytic EventName -------------------------------------Logging...")
            // logIfNetPayableWithinLimit decides whether the send block runs, so the log line
            // above is written even for events that are never sent.
            logIfNetPayableWithinLimit(textData) {
                LogAnalyticsEventAction(
                    type = trackingType,
                    eventName = eventName,
                    params = textData.toMutableMap()
                ).invoke()
            }
        }

        fun trackGlammclubFloater(screenName: String) {
            val mapEvent = HashMap<String, String>().apply {
                val bannerName = listOf(screenName, "Glammclub Floater").joinPipeSeparated()
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Floater")
                put("myapp.newLinkPageName", screenName)
                put("myapp.subSection", screenName)
                put("myapp.assetType", screenName)
                put("myapp.newAssetType", screenName)
                put("myapp.pageLocation", screenName)
                val assetType = get("myapp.assetType") ?: ""
                // The "myapp.assetType" value was put a few lines above, so this lookup finds the
                // screen name; the "" fallback applies only if that put is removed. Base params
                // are added last, so any key they share with the puts above overwrites them.
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackShadeEditChangeShade() {
            val bannerName = pagePrefix + "|shade edit screen|Change Shade"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Change Shade")
                put("myapp.newLinkPageName", "shade edit screen")
                // No "myapp.assetType" is put in this map, so this lookup always yields "" and the
                // base params are built with an empty asset type.
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackOrderEditChangeShade() {
            val bannerName = pagePrefix + "|Order edit screen|Change Shade"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Change Shade")
                put("myapp.newLinkPageName", "Order edit screen")
                // As in the shade edit screen event, "myapp.assetType" is never put here, so the
                // asset type passed on is always "".
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackOrderEditChangeAddress() {
            val bannerName = pagePrefix + "|Order edit screen|Change Address"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Change Address")
                put("myapp.newLinkPageName", "Order edit screen")
                // "myapp.assetType" is not set in this map, so buildBaseParams always receives ""
                // here.
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackOrderEditConfirmOrder() {
            val bannerName = pagePrefix + "|Order edit screen|Confirm Order"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "Confirm Order")
                put("myapp.newLinkPageName", "Order edit screen")
                // "myapp.assetType" is not set in this map, so buildBaseParams always receives ""
                // here.
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        /** The bag viewed, with its figures ([cartProductModel]), the subscription auto-apply variant and the bag's amount. */
        fun trackCartView(cartProductModel: CheckoutCartProductsModel, autoApplySubscriptionOn: String, cartAmount: String) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.pageName", "$pagePrefix|shopping bag")
                put("myapp.newPageName", "shopping bag")
                put("&&products", cartProductModel.product)
                put("myapp.couponCode", cartProductModel.coupon)
                put("myapp.mrp", cartProductModel.mrp)
                put("myapp.netPayable", cartProductModel.netPayable)
                put("myapp.numberOfProducts", cartProductModel.numberOfItems)
                put("myapp.glammPointsApplied", cartProductModel.glammPoints)
                put("myapp.quickPayAvailable", cartProductModel.offerAvailable)
                put("myapp.cartDiscount", cartProductModel.discountAmount)
                putAll(cartProductModel.extras.mapKeys { "myapp.${it.key}" })
                put("myapp.cartAmount", cartAmount)
                if (autoApplySubscriptionOn.isNotBlank()) put("myapp.autoapplysubscription", autoApplySubscriptionOn)
                putAll(buildBaseParams("shopping bag", ""))
            }
            trackEvent("$pagePrefix|shopping bag", mapEvent, pageViewTrackingType)
        }

        /** Glamm points applied ([applied]) or removed on the bag, with the bag's figures. */
        fun trackGlammPointsApplied(model: CheckoutCartProductsModel, applied: Boolean) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.linkpagename", "$pagePrefix|shopping bag|glamm points ${if (applied) "applied" else "removed"}")
                put("myapp.deliveryCharges", model.deliveryCharges)
                put("myapp.couponCode", model.coupon)
                put("myapp.cartDiscount", model.discountAmount)
                put("myapp.numberOfProducts", model.numberOfItems)
                putAll(model.extras.mapKeys { "myapp.${it.key}" })
                putAll(buildBaseParams("shopping bag", ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        /** A promo code applied on the bag, with the bag's figures. */
        fun trackApplyPromoCode(model: CheckoutCartProductsModel) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.linkpagename", "$pagePrefix|shopping bag|apply promo code")
                put("myapp.category", model.category)
                put("myapp.couponCode", model.coupon)
                put("myapp.deliveryCharges", model.deliveryCharges)
                put("myapp.isFreeProductExists", model.offerAvailable)
                put("myapp.numberOfProducts", model.numberOfItems)
                put("myapp.cartDiscount", model.discountAmount)
                putAll(model.extras.mapKeys { "myapp.${it.key}" })
                putAll(buildBaseParams("shopping bag", ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        /** The order socket reported an error ([data]: "socket" and the error's JSON, as one analytics value). */
        fun trackSocketError(data: String) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.linkpagename", "$pagePrefix|order checkout|socket error")
                put("myapp.socketError", data)
                putAll(buildBaseParams("order checkout", ""))
            }
            trackEvent("myapp.socketerror", mapEvent, ctaTrackingType)
        }

        /** No order socket message came within five seconds of placing the order. */
        fun trackSocketMessageTimeout() {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.linkpagename", "$pagePrefix|order checkout|socket message timeout")
                putAll(buildBaseParams("order checkout", ""))
            }
            trackEvent("myapp.socketmessagetimeout", mapEvent, ctaTrackingType)
        }

        fun trackOrderEdit() {
            val bannerName = pagePrefix + "|order edit"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName", "order edit")
                put("myapp.subSection", "order edit")
                put("myapp.assetType", "order edit")
                put("myapp.newAssetType", "order edit")
                putAll(buildBaseParams("order edit", ""))
            }
            // "order edit" is passed straight to buildBaseParams instead of being read back, so it
            // always matches the asset type put above.
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackOrderCheckoutChangeAddress() {
            val bannerName = pagePrefix + "|order checkout|change address"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName", "order checkout - change address")
                put("myapp.subSection", "order checkout step2")
                put("myapp.newAssetType", "checkout address")
                put("&&events", "event153")
                // This event sets no "myapp.assetType" key; "checkout address" reaches the base
                // params only through this argument.
                putAll(buildBaseParams("checkout address", ""))
            }
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackUpsellView(dsProductVariant: String?) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", pagePrefix + "|upsell")
                put("myapp.linkpagename", "upsell")
                put("myapp.ctaName", "upsell")
                put("myapp.newLinkPageName", "shopping bag")
                put("myapp.subSection", "shopping bag")
                put("myapp.assetType", "shopping bag")
                put("myapp.newAssetType", "shopping bag")
                put("myapp.pageLocation", "shopping bag")
                put("&&events", "event70")
                // A null or blank variant is reported as "Default", so the key is always present.
                put("myapp.dsupsellvariant", "${dsProductVariant?.takeIf { it.isNotBlank() } ?: "Default"}")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackPersonalisedPicksView(widgetTitle: String, personalizedPicksVariant: String) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", pagePrefix + "|personalisedpicks")
                put("myapp.linkpagename", "personalisedpicks")
                put("myapp.ctaName", "Personalisedpicks Top$widgetTitle")
                put("myapp.newLinkPageName", "shopping bag")
                put("myapp.subSection", "shopping bag")
                put("myapp.assetType", "shopping bag")
                put("myapp.newAssetType", "shopping bag")
                put("myapp.pageLocation", "shopping bag")
                put("myapp.personalisedpicksforyou", personalizedPicksVariant)
                put("&&events", "event70")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackInviteMultipleFriend() {
            val bannerName = pagePrefix + "|Gamification|invite multiple friend"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "invite multiple friend")
                put("myapp.newLinkPageName", "IxdaRoXOGamification")
                put("myapp.subSection", "IxdaRoXOGamification")
                put("myapp.assetType", "Gamification")
                put("myapp.newAssetType", "Gamification")
                put("myapp.pageLocation", "Gamification")
                put("&&events", "event134")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackAddToWishlist(categoryName: String, productString: String) {
            val mapWishlist = HashMap<String, String>().apply {
                put("myapp.ctaname", "$pagePrefix|$categoryName|product listing page|add to wishlist")
                put("myapp.linkpagename", "$pagePrefix|$categoryName|product listing page")
                put("myapp.ctaName", "add to wishlist")
                put("myapp.newLinkPageName", "product listing")
                put("myapp.subSection", categoryName)
                put("myapp.assetType", "category")
                put("myapp.newAssetType", "category")
                put("myapp.pageLocation", "category")
                put("&&events", "event140")
                put("&&products", productString)
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }

            trackEvent("myapp.ctaclick", mapWishlist, ctaTrackingType)
        }

        fun trackBountyNoBuzzAttempts() {
            val bannerName = pagePrefix + "|bounty|no buzz attempts left"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.newPageName", "bounty no attempts left")
                put("myapp.subSection", "bounty buzz")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            // Bounty page views put no page name key; the banner path reaches the tracker only as
            // the event name.
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackBountyUserGuide() {
            val bannerName = pagePrefix + "|bounty|user guide"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.newPageName", "bounty user guide")
                put("myapp.subSection", "bounty onboarding")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackBountySyncingContacts() {
            val bannerName = pagePrefix + "|bounty|syncing contacts"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.newPageName", "bounty syncing contacts")
                put("myapp.subSection", "bounty permission")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackBountyCouponCodeHistory() {
            val bannerName = pagePrefix + "|bounty|rewards|coupon code history"
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.newPageName", "bounty rewards coupon code")
                put("myapp.subSection", "bounty rewards")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName, mapEvent, pageViewTrackingType)
        }

        fun trackSuperMariaHowItWorks(pageLocation: String?) {
            val bannerName = listOf("super maria rewards page", "how it works").joinPipeSeparated()
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "how it works")
                put("myapp.newLinkPageName", "super maria rewards page")
                put("myapp.subSection", "how it works")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
                // The page location key is left out entirely when pageLocation is null or blank,
                // rather than sent empty.
                pageLocation.letIfNotBlank { put("myapp.pageLocation", it) }
                putAll(buildBaseParams("Super Maria Shopping Streak", ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackSuperMariaShopNow(pageLocation: String?) {
            val bannerName = listOf("super maria rewards page", "shop now").joinPipeSeparated()
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", "shop now")
                put("myapp.newLinkPageName", "super maria rewards page")
                put("myapp.subSection", "shop now")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
                // The page location key is left out entirely when pageLocation is null or blank.
                pageLocation.letIfNotBlank { put("myapp.pageLocation", it) }
                putAll(buildBaseParams("Super Maria Shopping Streak", ""))
            }
            trackEvent(bannerName, mapEvent, ctaTrackingType)
        }

        fun trackEditCycleSave() {
            val bannerName = "$pagePrefix|Period Tracker|Dashboard|Edit Cycle"
            val mapEvent = HashMap<String, String>().apply {
                // This event uses "myapp.linkName" in place of "myapp.ctaname", so the full banner
                // path is sent under that key only.
                put("myapp.linkName", bannerName)
                put("myapp.linkpagename", "Edit Cycle")
                put("myapp.ctaName", "Edit Cycle")
                put("myapp.newLinkPageName", "Edit Cycle")
                put("myapp.subSection", "Edit Cycle Save")
                put("myapp.assetType", "Edit Cycle")
                put("myapp.newAssetType", "Edit Cycle")
                put("myapp.pageLocation", "Period Tracker Dashboard")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackGamificationInviteFriend(platform: String, inviteFriendParam : String?, variant: Int?) {
            val mapEvent = HashMap<String, String>().apply {
                val bannerName = pagePrefix + "|Gamification" +
                        (if (inviteFriendParam?.isNotEmpty() == true) "|$inviteFriendParam" else "|invite friend")
                put("myapp.ctaname", bannerName)
                put("myapp.linkpagename", bannerName)
                put("myapp.ctaName", platform)
                put("myapp.newLinkPageName", "IxdaRoXOGamification")
                put("myapp.subSection", "IxdaRoXOGamification")
                put("myapp.assetType", "Gamification")
                put("myapp.newAssetType", "Gamification")
                put("myapp.pageLocation", "Gamification")
                put("&&events", "event133")
                // The experiment key is added only when a variant is given, and its Int value is
                // sent as its decimal string.
                variant?.let { put("myapp.bountymyrewardsexpt", "$it") }
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackPhotoslurpAddToBag(
            categoryName: String,
            subCategoryName: String,
            postId: Int,
            productString: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val mapEvent = HashMap<String, String>().apply {
                put(
                    "myapp.ctaname",
                    "$pagePrefix|$categoryName-$subCategoryName|photoslurp detail page|add to bag"
                )
                put(
                    "myapp.linkpagename",
                    "$pagePrefix|${postId}|photoslurp detail page"
                )
                put("myapp.ctaName", "shop now")
                put("myapp.newLinkPageName", "photoslurp detail page")
                put("myapp.subSection", "photoslurp detail page")
                put("myapp.newAssetType", "photoslurp")
                put("myapp.pageLocation", "photoslurp detail page")
                put("&&products", productString)
                put("&&events", "scAdd")
                put("myapp.addtocartsource", AdobeSingleton.getAddToCartSource())
                // Evar values go in before the base params, so a key present in both ends up with
                // the base params value.
                putAll(buildCartDataMap())
                // This must come after the "myapp.newLinkPageName" put, since it reads that value
                // back from the map. Example: flag "X" with both booleans true gives "X:photoslurp
                // detail page:true:true".
                put(
                    "myapp.glammclubpricing",
                    "${FirebaseFlags.glammClubPricingFlag()}:${get("myapp.newLinkPageName")}:$hasCustomPrice:$isPriceVisible"
                )
                putAll(buildBaseParams("photoslurp", ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackFoundationFinderRecommendedShadePage() {
            val bannerName = "$pagePrefix|Foundation Finder|Recommended Shade Page"
            val mapEvent: HashMap<String, String> = HashMap<String, String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName", "Foundation Finder Recommended Shade Page")
                put("myapp.subSection", "Foundation Finder Recommended Shade Page")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                put("myapp.pageLocation", "Foundation Finder Scanning")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName,mapEvent,pageViewTrackingType)
        }

        fun trackFoundationFinderShadePdp() {
            val bannerName = "$pagePrefix|Foundation Finder|Recommended Shade PDP"
            val mapEvent: HashMap<String, String> = HashMap<String, String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName", "Foundation Finder Recommended Shade PDP")
                put("myapp.subSection", "Foundation Finder Recommended Shade PDP")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                put("myapp.pageLocation", "Foundation Finder Recommended Shade Mini PDP")
                val assetType = get("myapp.assetType") ?: ""
                putAll(buildBaseParams(assetType, ""))
            }
            trackEvent(bannerName,mapEvent,pageViewTrackingType)
        }

        /** A coupon code copied from the offers listing. */
        fun trackCopyCode(couponCode: String) {
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", "$pagePrefix|offers listing")
                put("myapp.linkpagename", "$pagePrefix|offers listing")
                put("myapp.ctaName", "copy code")
                put("myapp.couponCode", couponCode)
                put("myapp.newAssetType", "offers section")
                put("myapp.pageLocation", "offers listing")
                putAll(buildBaseParams("offers section", ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)
        }

        fun trackOffersListingClick(couponCode:String){
            val mapEvent = HashMap<String, String>().apply {
                put("myapp.ctaname", "$pagePrefix|offers listing")
                put("myapp.linkpagename", "$pagePrefix|offers listing")
                put("myapp.ctaName", "shop now")
                put("myapp.couponCode", couponCode)
                // The sub-section is always sent as an empty string for offers listing clicks.
                put("myapp.subSection", "")
                put("myapp.newAssetType", "offers section")
                put("&&events", "event152")
                put("myapp.newLinkPageName", "offers listing")
                put("myapp.pageLocation", "offers listing")
                putAll(buildBaseParams("offers section", ""))
            }
            trackEvent("myapp.ctaclick", mapEvent, ctaTrackingType)

        }

        /**
         * subSection is always "category - subCategory", e.g. "Lips - Lipstick", whatever the
         * source.
         */
        fun trackMiniPdpShadeSelection(src: MiniPDPCalledFrom?, category: String, subCategory:String, collectionName:String?, adobePageLocation:String?) {

            var bannerName = ""
            var newPageName = ""
            var newPageLocation = ""
            val subSection = "$category - $subCategory"

            when (src) {
                MiniPDPCalledFrom.PRODUCT_LISTING_PAGE -> {
                    bannerName = "$pagePrefix|product listing page|select shade"
                    newPageName = "Mini pdp on PLP"
                    newPageLocation = "product listing page"
                }
                MiniPDPCalledFrom.SEARCH -> {
                    bannerName = "$pagePrefix|search page|select shade"
                    newPageName = "Mini pdp on search"
                    newPageLocation = "search"
                }
                MiniPDPCalledFrom.COLLECTION -> {
                    // A null collectionName gives an empty middle segment, e.g. "<prefix>||select
                    // shade", and the event is still sent.
                    bannerName = "$pagePrefix|${collectionName.orEmpty()}|select shade"
                    newPageName = "Mini pdp on collection"
                    newPageLocation = "collection"
                }
                MiniPDPCalledFrom.COLLECTION_DETAILS_PAGE,
                MiniPDPCalledFrom.BANNER,MiniPDPCalledFrom.SHADE_FINDER,MiniPDPCalledFrom.ADD_ON_PRODUCTS
                -> {
                    // These sources take every naming value from adobePageLocation; when it is
                    // null or blank all three stay "", which suppresses the event below.
                    adobePageLocation.letIfNotBlank {
                        bannerName = "$pagePrefix|$it|select shade"
                        newPageName = it
                        newPageLocation = it
                    }
                }
                else -> {

                }
            }

            val mapMiniPdpShadeSelectionEvent = HashMap<String, String>().apply {
                put("myapp.pageName",bannerName)
                put("myapp.newPageName",newPageName)
                put("myapp.subSection",subSection)
                put("myapp.assetType", "product")
                put("myapp.newAssetType","product")
                put("myapp.pageLocation",newPageLocation)
            }

            // Sources that fall into the else branch, or shared sources with a blank
            // adobePageLocation, leave bannerName empty, and then no event is sent at all. Base
            // params are added only on the path that sends.
            if (bannerName.isNotBlank()) {
                mapMiniPdpShadeSelectionEvent.putAll(buildBaseParams("product", ""))
                trackEvent(bannerName,mapMiniPdpShadeSelectionEvent, pageViewTrackingType)
            }
        }

        fun trackPhotoslurpDetailPage(id:Int, ctaName:String?) {
            val bannerName = "$pagePrefix|photoslurp|photoslurp detail page|$id"
            val photoslurpParams = HashMap<String,String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName","photoslurp detail page")
                put("myapp.subSection",id.toString())
                put("myapp.newAssetType","photoslurp")
                // The CTA name is added only when one is given and not blank; orEmpty never
                // changes the value at this point because null is already excluded.
                if (!ctaName.isNullOrBlank()) {
                    put("myapp.ctaname",ctaName.orEmpty())
                }
                // The page location is always sent as an empty string for this page.
                put("myapp.pageLocation","")
                putAll(buildBaseParams("photoslurp", ""))
            }
            trackEvent(bannerName,photoslurpParams, pageViewTrackingType)
        }

        fun trackPhotoslurpListingPage(pageTitle:String) {
            val bannerName = "$pagePrefix|photoslurp|photoslurp listing page|$pageTitle"
            val photoslurpParams = HashMap<String,String>().apply {
                put("myapp.pageName", bannerName)
                put("myapp.newPageName","photoslurp listing page")
                put("myapp.subSection",pageTitle)
                put("myapp.newAssetType","photoslurp")
                // The page location is always sent as an empty string for this page.
                put("myapp.pageLocation","")
                putAll(buildBaseParams("photoslurp", ""))
            }
            trackEvent(bannerName,photoslurpParams, pageViewTrackingType)
        }

        /**
         * Analytics for the order streak description CTA click
         */
        fun onOrderStreakDescriptionCTAClick(ctaName: String?, pageLocation: String?) {
            // The same joined string serves as the action name, ctaname and linkpagename.
            val page = listOf("super maria rewards page", "redeem rewards").joinPipeSeparated()
            val params = hashMapOf(
                "myapp.ctaname" to page,
                "myapp.linkpagename" to page,
                "myapp.ctaName" to ctaName.orEmpty(),
                "myapp.newLinkPageName" to "super maria rewards page",
                "myapp.subSection" to ctaName.orEmpty(),
                "myapp.newAssetType" to "Super Maria Shopping Streak"
            ).apply {
                // Page location is added only when it is non-blank. Otherwise the key is left out
                // rather than sent empty.
                pageLocation.letIfNotBlank { put("myapp.pageLocation", it) }
            }.apply {
                // Base params are merged after the event keys, so on a key collision the base
                // value wins.
                putAll(
                    buildBaseParams(
                        "Super Maria Shopping Streak",
                        ""
                    )
                )
            }
            trackEvent(page, params, ctaTrackingType)
        }


        /**
         * Analytics for removing products from wishlist
         */
        fun trackRemoveFromWishlist(categoryName: String, productString: String) {
            val params = hashMapOf(
                "myapp.ctaname" to "${pagePrefix}|$categoryName|product listing page|remove from wishlist",
                "myapp.linkpagename" to "${pagePrefix}|$categoryName|product listing page",
                "myapp.ctaName" to "remove from wishlist",
                "myapp.newLinkPageName" to "product listing",
                "myapp.subSection" to categoryName,
                "myapp.assetType" to "category",
                "myapp.newAssetType" to "category",
                "myapp.pageLocation" to "category",
                "&&events" to "event141",
                "&&products" to productString
            ).apply {
                // Reads back the assetType put above, "category", so the base asset label stays in
                // step with the map. It is empty only if that key were removed.
                val assetLabel = get("myapp.assetType")
                putAll(
                    buildBaseParams(
                        assetLabel.orEmpty(),
                        ""
                    )
                )
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }


        /**
         * Analytics for product listing page on load
         *
         * @param category category name of the products on PLP
         * @param numOfProducts number of products on PLP
         */
        fun trackPlpView(
            category: String,
            numOfProducts: String,
            canTagsBeShown: String,
            productTagVisibility: String?,
            shouldShowPLPWidgets: Boolean,
            plpRanking: String,
            plpBestPriceAndTagsVariant: String?,
            showSearchBarOnPLP: Boolean,
            showNewPLPFilters: Boolean,
            showTryOnFilter: String?,
            action: FilterAndSortAction,
            appliedFilters: List<String>,
            appliedPriceFilter: List<FilterPriceResponse>,
            appliedBrandsFilter: List<String>,
            sortModel: SortModel?,
            luxeData: Pair<Boolean, Boolean>,
            isBMSMEnabled: String,
            isGCPricingEnabled: String
        ) {

            // The lux theme suffix needs both flags true. The first flag alone only decides
            // whether a storetheme key is sent, as "lux" or "regular".
            val pageName = if (luxeData.first && luxeData.second) {
                // case when luxStoreTheme is enabled for the given user.
                "and|$category|product listing page|${getBrandMode()}"
            } else {
                "and|$category|product listing page|default"
            }

            val params = hashMapOf(
                "myapp.pageName" to pageName,
                "myapp.categoryName" to category,
                "myapp.numberOfProducts" to numOfProducts,
                "myapp.plpaffinitytag" to canTagsBeShown,
                "myapp.widgetvisibility" to shouldShowPLPWidgets.toString().capitalizeWords(),
                "myapp.plpranking" to plpRanking,
                "myapp.newPageName" to "product listing",
                "myapp.subSection" to category,
                "myapp.newAssetType" to "category",
                "myapp.pageLocation" to "",
                "&&events" to "event38,event66"
            ).apply {
                if (!productTagVisibility.isNullOrBlank()) {
                    put("myapp.producttagplp", productTagVisibility)
                }
                if (!plpBestPriceAndTagsVariant.isNullOrBlank()) {
                    put(
                        "myapp.tagsonplpexperiment",
                        plpBestPriceAndTagsVariant
                    )
                }
                put(
                    "myapp.allmakeuptryon",
                    showTryOnFilter.orEmpty()
                )
                put(
                    "myapp.searchbarexperiment",
                    showSearchBarOnPLP.toString().capitalizeWords()
                )
                put(
                    "myapp.filterexperiment",
                    if (showNewPLPFilters) "True" else "False"
                )
                // Filter or sort keys are sent only when at least one filter list is non-empty or
                // a sort model exists. With nothing applied, none of the filterorsortapplied,
                // filterandsortvalue or chip keys appear.
                if (appliedFilters.isNotEmpty() || appliedPriceFilter.isNotEmpty() || appliedBrandsFilter.isNotEmpty() || sortModel != null) {
                    when (action) {
                        FilterAndSortAction.FILTER -> {
                            put("myapp.filterorsortapplied", "Filter Applied")
                            put(
                                "myapp.chipfilterapplied",
                                FirebaseFlags.getChipFilterVariant().letIfNotBlank { it }
                                    ?: "Filter Applied"
                            )
                            // Filter groups are joined in the order general, price, brand. A comma
                            // goes between two groups only when the next group in that order is
                            // non-empty, so general plus brand with no price filter are joined
                            // with no comma between them.
                            var filterAppliedString = ""
                            if (appliedFilters.isNotEmpty()) {
                                filterAppliedString += appliedFilters.joinToString()
                                if (appliedPriceFilter.isNotEmpty()) {
                                    filterAppliedString += ","
                                }
                            }

                            if (appliedPriceFilter.isNotEmpty()) {
                                // Each price filter is reported as its bounds, e.g. "100_500".
                                filterAppliedString += appliedPriceFilter.joinToString { ShopPagePriceKey(it) }
                                if (appliedBrandsFilter.isNotEmpty()) {
                                    filterAppliedString += ","
                                }
                            }

                            if (appliedBrandsFilter.isNotEmpty()) {
                                filterAppliedString += appliedBrandsFilter.joinToString()
                            }
                            put("myapp.filterandsortvalue", filterAppliedString)

                            //adding chip filter value
                            filterAppliedString = filterAppliedString
                                .lowercase()
                                .replace("(?<=\\w) (?=\\w)".toRegex(), "_") // replaces the space between words with an underscore
                                .replace("-", "_")
                                .replace("[^a-z0-9_,]".toRegex(), "")

                            put("myapp.chipfiltervalue", filterAppliedString)
                        }
                        FilterAndSortAction.SORT -> {
                            put("myapp.filterorsortapplied", "Sort Applied")
                            put("myapp.filterandsortvalue", sortModel?.label ?: "")
                        }
                        // With no explicit action, a sort is reported only when the sort model's
                        // order is RELEVANCE. Any other sort model under EMPTY adds nothing.
                        FilterAndSortAction.EMPTY -> {
                            // A non-null sortModel is implied by the equality check passing, which
                            // lets the next line read label without a null check.
                            if (sortModel?.sortOrder == SortOrder.RELEVANCE) {
                                put("myapp.filterorsortapplied", "Sort Applied")
                                put("myapp.filterandsortvalue", sortModel.label)
                            }
                        }
                        else -> {}
                    }
                }

                // Store theme is sent only when the first flag is set. Otherwise the key is left
                // out entirely rather than sent as "regular".
                if (luxeData.first) {
                    put(
                        "myapp.storetheme", if (luxeData.second) {
                            "lux"
                        } else {
                            "regular"
                        }
                    )
                }

                put(
                    "myapp.buymoresavemore",
                    isBMSMEnabled.orDefault("no-variant")
                )

                put("myapp.chipfilterexperiment", FirebaseFlags.getChipFilterVariant().orDefault("no-variant"))

                // Format is variant:pageType:NA:NA, with page type read back from the map. For
                // example "v1:product listing:NA:NA". Custom price and visibility are not known
                // here, so NA fills their slots.
                put("myapp.glammclubpricing",
                    "${isGCPricingEnabled.ifBlank { "no-variant" }}:${get("myapp.newPageName")}:NA:NA")
            }.apply {
                // Base params are merged last, so any key they share with the event-specific map
                // overwrites the value set above.
                putAll(
                    buildBaseParams("category", "")
                )
            }
            trackEvent(pageName, params, pageViewTrackingType)
        }


        /**
         * Tracks a click on the upsell section of the shopping bag.
         *
         * @param widgetTitle title of the upsell widget
         */
        fun trackUpsellClick(widgetTitle: String) {
            val prefix = "upsell"
            val params = hashMapOf(
                "myapp.ctaname" to "${pagePrefix}|$prefix",
                "myapp.linkpagename" to prefix,
                "myapp.ctaName" to "$prefix top $widgetTitle",
                "myapp.newLinkPageName" to "shopping bag",
                "myapp.subSection" to "shopping bag",
                "myapp.assetType" to "shopping bag",
                "myapp.newAssetType" to "shopping bag",
                "myapp.pageLocation" to "shopping bag",
                "&&events" to "event70"
            ).apply {
                // Same read-back as elsewhere: the base asset label is "shopping bag", taken from
                // the map itself.
                val assetLabel = get("myapp.assetType")
                putAll(
                    buildBaseParams(
                        assetLabel.orEmpty(),
                        ""
                    )
                )
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackFreeProductSelectionAddToBag(
            product: ProductResponse,
            productTag: String?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val category = product.getCategoryName(CategoryType.CHILD)
            val subCategory = product.getCategoryName(CategoryType.SUBCHILD)
            val params = hashMapOf(
                "myapp.ctaname" to "${pagePrefix}|$category-$subCategory|choose your gift|${"add to bag".uppercase()}",
                "myapp.linkpagename" to "${pagePrefix}|$subCategory|${product.product?.productTag}",
                "myapp.ctaName" to "add to bag",
                "myapp.newLinkPageName" to "free product selection",
                "myapp.subSection" to "$category-$subCategory",
                "myapp.newAssetType" to "choose your gift",
                "&&events" to "event112,scAdd",
                "&&products" to CheckoutCartProductsModel.buildProductResponseString(product)
            ).apply {
                // The add-to-cart source is whatever AdobeSingleton holds when this call runs, so
                // it must be set before the click is tracked.
                put("myapp.addtocartsource", AdobeSingleton.getSource())
            }.apply {
                // Extra params are applied before glammclubpricing and before base params. Later
                // puts win on shared keys.
                putAll(buildCartDataMap())
                // Format is variant:linkPageName:hasCustomPrice:isPriceVisible. For example
                // "v2:free product selection:true:false".
                put("myapp.glammclubpricing",
                    "${FirebaseFlags.getGlammClubPricingVariant()}:${get("myapp.newLinkPageName")}:$hasCustomPrice:$isPriceVisible")
            }.apply {
                putAll(
                    buildBaseParams("product", "")
                )
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }


        /**
         * Analytics for PDP read more
         */
        fun trackPdpReadMore(
            categorySubCategory: String, productString: String
        ) {
            val pageName = "${pagePrefix}|$categorySubCategory|product description page"
            val params = hashMapOf(
                "myapp.ctaname" to pageName,
                "myapp.linkpagename" to pageName,
                "myapp.ctaName" to "pdp read more",
                "myapp.subSection" to categorySubCategory,
                "myapp.newAssetType" to "product",
                "&&events" to "event66",
                "myapp.newLinkPageName" to "product description",
                "myapp.pageLocation" to "product",
                "&&products" to productString
            ).apply {
                putAll(
                    buildBaseParams("product", "")
                )
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Analytics for a click on the order streak home popup.
         */
        fun onOrderStreakHomePopupClick(
            sliderText: String?,
            pageLocation: String?) {
            // A null sliderText is passed into the join as is; how it renders depends on
            // joinWithSeparator.
            val page = listOf(sliderText, "homepage", "click").joinPipeSeparated()
            val params = hashMapOf(
                "myapp.ctaname" to page,
                "myapp.linkpagename" to page,
                "myapp.ctaName" to "click",
                "myapp.newLinkPageName" to sliderText.orEmpty(),
                "myapp.subSection" to "click",
                "myapp.newAssetType" to sliderText.orEmpty()
            ).apply {
                pageLocation.letIfNotBlank { put("myapp.pageLocation", it) }
            }.apply {
                putAll(
                    buildBaseParams(
                        sliderText.orEmpty(),
                        ""
                    )
                )
            }
            trackEvent(page, params, ctaTrackingType)
        }

        /**
         * The product page's load event in the form the page sends it (ProductDetailsFragment.logPdpLoadEvent): the
         * same values as [productDetailsPageOnLoad], the theme as (the remote "enableTheme" value, the page's tag).
         */
        fun trackProductDetailsPageOnLoad(
            category: String?,
            subCategory: String?,
            productString: String,
            hasTryOn: Boolean,
            hasSearchTags: Boolean,
            hasSkinConcernTags: String,
            pdpVersion: String,
            subscriptionVariant: String,
            goodPointVariant: String,
            productTagVariant: String?,
            newWidgetExperimentSlug: String,
            dynamicOfferType: String,
            slug: String,
            viewSimilarVariant: String?,
            urlCouponResult: String?,
            fbtExperiment: String,
            comboPDPUIType: String?,
            shouldShowNewPdp: String,
            showWidgetPostAddToBag: String?,
            hasFinerDetailsOrKeyBenefits: Boolean,
            themeData: Pair<String, String>
        ) = productDetailsPageOnLoad(
            category, subCategory, productString, hasTryOn, hasSearchTags, hasSkinConcernTags, pdpVersion,
            subscriptionVariant, goodPointVariant, productTagVariant.orEmpty(), newWidgetExperimentSlug, dynamicOfferType, slug,
            viewSimilarVariant, urlCouponResult, fbtExperiment, comboPDPUIType, shouldShowNewPdp, showWidgetPostAddToBag,
            hasFinerDetailsOrKeyBenefits,
            Pair(
                themeData.first.equals("true", ignoreCase = true) || themeData.first == "1",
                themeData.second.contains("lux", ignoreCase = true)
            )
        )

        fun productDetailsPageOnLoad(
            category: String?,
            subCategory: String?,
            productString : String,
            hasTryOn : Boolean,
            hasSearchTags : Boolean,
            hasSkinConcernTags : String,
            pdpVersion : String,
            subscriptionVariant : String,
            goodPointVariant : String,
            productTagVariant : String,
            newWidgetExperimentSlug : String,
            dynamicOfferType : String,
            slug : String,
            viewSimilarVariant : String?,
            urlCouponResult : String?,
            fbtExperiment : String,
            comboPDPUIType : String?,
            shouldShowNewPdp : String,
            showWidgetPostAddToBag : String?,
            hasFinerDetailsOrKeyBenefits : Boolean,
            luxeData: Pair<Boolean, Boolean>
        ) {
            // A null category or subCategory appears as "null" in the page name and the
            // subSection, because string templates render null that way.
            val pageName = if (luxeData.first && luxeData.second) {
                // case when luxStoreTheme is enabled for the given user.
                "${pagePrefix}|$category-$subCategory|product description page|${getBrandMode()}"
            } else {
                "${pagePrefix}|$category-$subCategory|product description page|default"
            }

            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", pageName)
                put("&&products", productString)
                put("&&events", "event39,prodView")
                put("myapp.newPageName", "product description")
                put("myapp.subSection", "$category-$subCategory")
                put("myapp.newAssetType", "product")
                // Page location is sent as an empty string on page loads, whereas CTA events fill
                // it in.
                put("myapp.pageLocation", "")
                put("myapp.hasTryOn", if (hasTryOn) "yes" else "no")
                put("myapp.searchtagvisibility", hasSearchTags.toString())
                put("myapp.pdpexperimentvariant", pdpVersion)
                put("myapp.subscriptionexperimentvariant", subscriptionVariant)
                put("myapp.earngponpdpexperiment", goodPointVariant)
                put("myapp.producttagpdp", productTagVariant)
                put("myapp.pdpwgvariant", newWidgetExperimentSlug)
                put("myapp.dynamicoffer", dynamicOfferType)
                // Records the PDP source as it stands at load time. It is read from shared state,
                // not passed in.
                put("myapp.pdpsource", AdobeSingleton.getSource())

                viewSimilarVariant.letIfNotBlank {
                    put("myapp.simillarproductsvariant", it)
                }
                urlCouponResult.letIfNotBlank {
                    put("myapp.pdpcouponcard",it)
                }

                if (slug.isNotBlank()) {
                    put("myapp.experimentvariant", slug)
                }
                // These optional keys use isNotEmpty, not isNotBlank, so a whitespace-only value
                // is still sent.
                if (hasSkinConcernTags.isNotEmpty()) {
                    put("myapp.pdpaffinitytag", hasSkinConcernTags)
                }

                if (fbtExperiment.isNotEmpty()) {
                    put("myapp.fbtexperiment", fbtExperiment)
                }

                // only sent when a combo PDP UI variant is present
                if (!comboPDPUIType.isNullOrEmpty()) {
                    put("myapp.combopdpuiexperiment", comboPDPUIType)
                }

                // Only the exact strings "1" and "0" map to v1 or v0, each with the benefits flag
                // appended, giving for example "v1|true". Any other value, including blank,
                // reports "no-variant".
                val pdpRevampValue = if (shouldShowNewPdp == "1") {
                    "v1|$hasFinerDetailsOrKeyBenefits"
                } else if (shouldShowNewPdp == "0") {
                    "v0|$hasFinerDetailsOrKeyBenefits"
                } else {
                    "no-variant"
                }
                put("myapp.pdprevampexperiment", pdpRevampValue)

                showWidgetPostAddToBag.letIfNotBlank {
                    put("myapp.combopaymentonpdp",it)
                }

                if (luxeData.first) {
                    put(
                        "myapp.storetheme", if (luxeData.second) {
                            "lux"
                        } else {
                            "regular"
                        }
                    )
                }

            }.apply {
                putAll(
                    buildBaseParams("product", "")
                )
            }
            trackEvent(pageName, params, pageViewTrackingType)
        }

        fun shoppingBagOnload(
            noOfItems: String, discountAmount: String,
            productListString: String, cartGmv: String, cartMRP: String,
            cartGWP: String, eligibleOffer: String, netPayable: String, cartStockStatus: String,
            cartDiscount: String, couponCode: String, goodPointsEarnCartExperiment: String,
            subscriptionModelsExperiment: String,
            couponAutoApplyFEVariant: Boolean, couponAutoAppliedFE: Boolean,
            widgetSlug: String?, spmExperimentString: String?,
            shippingOnPaymentString: String?, newComboProductUIString: String?,
            autoApplySubscription: String, showUsersTotalSavings: String?,
            giftCardUpsellVariant: String?, glammClubUpsell: String?,
            guestCheckoutVariant: String?, partnershipCashbackVariant: String?,
            promocodeSuggestionString: String?, isBMSMEnabled: String,
            unlockSpecialUpsellString: String,
            milestoneStatesString: String?, unlockPayableString: String?
        ) {
            val pageName = "${pagePrefix}|cart summary page|shopping bag"
            val dataMap = hashMapOf(
                "myapp.pageName" to pageName,
                "myapp.discountAmount" to discountAmount,
                "myapp.numberOfProducts" to noOfItems,
                "&&events" to "scView,event40",
                "&&products" to productListString,
                "myapp.gwp" to cartGWP,
                "myapp.couponCode" to couponCode,
                "myapp.eligibleForOffer" to eligibleOffer,
                "myapp.gmv" to cartGmv,
                "myapp.mrp" to cartMRP,
                "myapp.netPayable" to netPayable,
                "myapp.stockStatus" to cartStockStatus,
                "myapp.cartDiscount" to cartDiscount,
                "myapp.newPageName" to "shopping bag",
                "myapp.subSection" to "cart summary page",
                "myapp.newAssetType" to "shopping bag",
                "myapp.pageLocation" to "",
                "myapp.goodpointscartexperiment" to goodPointsEarnCartExperiment,
                "myapp.subscriptionmodelsexperiment" to subscriptionModelsExperiment
            )
            val dataMapRef = Ref.ObjectRef<MutableMap<String, String>>().apply { element = dataMap }
            // Optional experiment keys are added only when a value is present, so users outside an
            // experiment do not report an empty variant.
            spmExperimentString?.let { dataMap["myapp.suggestedpaymentexperiment"] = it }
            showUsersTotalSavings.letIfNotBlank(ShoppingBagTotalSavings(dataMapRef)::setTotalSavingsOnCart)
            newComboProductUIString?.let { dataMap["myapp.combocartuiexperiment"] = it }
            // The experiment value is "variant:0" for the control group and "variant:1" for the
            // test group. Only the test group gets the applied flag appended: for example
            // "variant:1|autoApplied:true", while control always sends plain "variant:0".
            val couponAutoApplyVariantString = if (couponAutoApplyFEVariant) "variant:1" else "variant:0"
            val couponAutoApplyString =
                if (couponAutoApplyFEVariant) "$couponAutoApplyVariantString|autoApplied:$couponAutoAppliedFE" else couponAutoApplyVariantString
            dataMap["myapp.autoapplycouponexperiment"] = couponAutoApplyString
            widgetSlug.letIfNotBlank(ShoppingBagCartWgVariant(dataMapRef)::setCartWgVariant)
            shippingOnPaymentString?.let {
                dataMap["myapp.shippingonpayment"] = it
            }
            // autoApplySubscription is non-null, so only a blank check is needed to keep an empty
            // value out of the map.
            if (autoApplySubscription.isNotBlank()) dataMap["myapp.autoapplysubscription"] = autoApplySubscription
            giftCardUpsellVariant.letIfNotBlank { dataMap["myapp.giftcardupsell"] = it }
            glammClubUpsell.letIfNotBlank { dataMap["myapp.glammclubupsell"] = it }
            guestCheckoutVariant.letIfNotBlank { dataMap["myapp.guestcheckout"] = it }
            partnershipCashbackVariant.letIfNotBlank { dataMap["myapp.partnershipexperiment"] = it }
            promocodeSuggestionString.letIfNotBlank(ShoppingBagSuggestPromo(dataMapRef)::setSuggestPromoExperiment)
            // Always set, unlike the optional experiment keys, so the report can tell a missing
            // variant apart from an absent row; orDefault supplies "no-variant" when the flag
            // string carries no value.
            dataMap["myapp.buymoresavemore"] = isBMSMEnabled.orDefault("no-variant")
            // Sent as given, even when empty, because the parameter is non-null.
            dataMap["myapp.unlockspecialupsellcart"] = unlockSpecialUpsellString
            milestoneStatesString.letIfNotBlank(ShoppingBagSpecialUpsell(dataMapRef)::setSpecialUpsellState)
            // The safe call comes before letIfNotBlank here, so a null value and a blank value
            // both leave the key out.
            unlockPayableString?.letIfNotBlank(ShoppingBagUnlockPayable(dataMapRef)::setUnlockPayable)
            // Runs after every key above is set, so any key that buildCartDataMap also returns
            // replaces the value given here; netPayable is passed through for it to use.
            dataMap.putAll(buildCartDataMap(netPayable))
            // Base params go in last of all, so a key they share with the map above wins over it.
            // Empty collectionType because a cart page has no collection.
            dataMap.putAll(buildBaseParams(assetType = "shopping bag", collectionType = ""))
            trackEvent(pageName, dataMap, pageViewTrackingType)
        }

        fun trackChangeShadeClick() {
            val dataMap = hashMapOf<String, String>()
            dataMap["myapp.ctaname"] = "${pagePrefix}|shopping bag|change shade"
            dataMap["myapp.linkpagename"] = "${pagePrefix}|shopping bag|change shade"
            dataMap["myapp.ctaName"] = "change shade"
            dataMap["myapp.newLinkPageName"] = "change shade"
            dataMap["myapp.subSection"] = "shopping bag"
            dataMap["myapp.assetType"] = "shopping bag"
            dataMap["myapp.newAssetType"] = "shopping bag"
            dataMap["myapp.pageLocation"] = "shopping bag"
            // The CTA click goes out with event122 attached. The other shopping bag CTAs in this
            // file send no events key.
            dataMap["&&events"] = "event122"
            dataMap.putAll(
                buildBaseParams(
                    assetType = dataMap["myapp.assetType"] ?: "",
                    collectionType = ""
                )
            )
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        fun logFrequentlyBoughtAddToBag(
            productResponse: ProductResponse,
            unlockPayableString: String?, hasCustomPrice: Boolean, isPriceVisible: Boolean
        ) {
            val dataMap = hashMapOf<String, String>()
            val category = productResponse.getCategoryName(CategoryType.CHILD)
            val subCategory = productResponse.getCategoryName(CategoryType.SUBCHILD)
            // Category and subcategory come from the CHILD and SUBCHILD levels and are joined with
            // '-'. A missing level still leaves the separator, which keeps the segment count
            // fixed.
            dataMap["myapp.ctaname"] = "${pagePrefix}|$category-$subCategory|product description page|add to bag"
            // A null product leaves an empty tag segment, giving "||" instead of dropping the
            // segment, so positions stay the same for reports that read the string by position.
            dataMap["myapp.linkpagename"] = "${pagePrefix}|$subCategory|${productResponse.product?.productTag ?: ""}|product description page"
            dataMap["myapp.ctaName"] = "add 2 products to bag"
            // Copies the link page name just built, so both keys always carry the same string;
            // toString() turns a missing entry into "null" rather than failing.
            dataMap["myapp.newLinkPageName"] = dataMap["myapp.linkpagename"].toString()
            dataMap["myapp.subSection"] = "$category|$subCategory"
            dataMap["myapp.assetType"] = "product"
            dataMap["myapp.newAssetType"] = "product"
            dataMap["myapp.pageLocation"] = "product"
            dataMap["&&events"] = "scAdd"
            dataMap["&&products"] = CheckoutCartProductsModel.buildProductResponseString(productResponse)
            // The source is read from shared singleton state at send time, so it reflects whatever
            // the last screen stored there.
            dataMap["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            unlockPayableString.letIfNotBlank(LogFrequentlyBoughtUnlockPayable(dataMap))
            // buildCartDataMap is called with no net payable here, unlike the shopping bag page
            // view, and runs before the pricing key and the base params. Either of those later
            // puts overwrites a key of the same name.
            dataMap.putAll(buildCartDataMap())
            // Joins four values with colons: glammClubV3 flag, link page name, custom price, price
            // visible. For example "true:and|lips|matte|product description page:false:true". The
            // link page name can itself contain '|', so split this value on ':' rather than '|'.
            dataMap["myapp.glammclubpricing"] =
                "${FirebaseFlags.glammClubV3Enabled}:${dataMap["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackCtaClickWithMap(
                map = dataMap,
            )
        }

        /** The legacy checkout's name for [trackCheckoutAddressSelect]: an address chosen to ship to. */
        fun trackAddressSelected() = trackCheckoutAddressSelect()

        fun trackCheckoutAddressSelect() {
            val dataMap = hashMapOf<String, String>()
            dataMap["myapp.ctaname"] = pagePrefix + "|checkout address"
            dataMap["myapp.linkpagename"] = pagePrefix + "|checkout address"
            dataMap["myapp.ctaName"] = "address select"
            dataMap["myapp.subSection"] = "checkout address"
            dataMap["myapp.newAssetType"] = "checkout"
            dataMap["myapp.newLinkPageName"] = "checkout address"
            dataMap["myapp.pageLocation"] = "checkout address"
            dataMap.putAll(buildBaseParams("checkout", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        fun onOrderStreakHomePopupCloseClick(sliderText: String?, pageLocation: String?) {
            // joinSegments receives the nullable slider text, so a null slider is left to that
            // helper; the other keys fall back to an empty string instead.
            val linkPageName = listOf(sliderText, "homepage", "close").joinPipeSeparated()
            val dataMap = hashMapOf(
                "myapp.ctaname" to linkPageName,
                "myapp.linkpagename" to linkPageName,
                "myapp.ctaName" to "close",
                "myapp.newLinkPageName" to (sliderText ?: ""),
                "myapp.subSection" to "close",
                "myapp.newAssetType" to (sliderText ?: ""),
            )
            // pageLocation is sent only when it is not blank. Other CTA events always send a fixed
            // location.
            pageLocation.letIfNotBlank { dataMap["myapp.pageLocation"] = it }
            dataMap.putAll(buildBaseParams(sliderText ?: "", ""))
            // The event name is the joined link page name, not the generic "myapp.ctaclick" used
            // by most CTA events, so reports must match on this name.
            trackEvent(
                eventName = linkPageName,
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        /**
         * Mirrors trackPromocodeRemoved except for the CTA name and the event: event86 here and
         * event87 there. Keep the two key sets in step so apply and remove rows line up.
         */
        fun trackPromocodeApplied(model: CheckoutCartProductsModel) {
            val dataMap = hashMapOf(
                "myapp.ctaName" to "promocode apply success",
                "myapp.newLinkPageName" to "shopping bag",
                "myapp.subSection" to "order checkout step3",
                "myapp.newAssetType" to "shopping bag",
                "&&events" to "event86",
                "&&products" to model.product,
                "myapp.couponCode" to model.coupon,
                "myapp.eligibleForOffer" to model.offerAvailable,
                "myapp.numberOfProducts" to model.numberOfItems,
                "myapp.gmv" to model.gmv,
                "myapp.mrp" to model.mrp,
                "myapp.cartDiscount" to model.discountAmount,
                "myapp.glammPointsApplied" to model.glammPoints,
                "myapp.netPayable" to model.netPayable,
                "myapp.stockStatus" to model.cartStockStatus.toString()
            )
            // Empty asset type and collection type: this event is not tied to an asset.
            dataMap.putAll(buildBaseParams("", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        fun trackSignupMainView() {
            val dataMap = hashMapOf<String, String>()
            val pageName = "${pagePrefix}|signupmain"
            dataMap["myapp.pageName"] = pageName
            dataMap["myapp.newPageName"] = "signupmain"
            dataMap["myapp.subSection"] = "signup"
            dataMap["myapp.assetType"] = "signup"
            dataMap["myapp.newAssetType"] = "signup"
            dataMap["myapp.pageLocation"] = ""
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackEvent(
                eventName = pageName,
                mapData = dataMap,
                trackingType = pageViewTrackingType
            )
        }

        /**
         * Tracks when user answers a period tracker question.
         */
        fun trackPeriodTrackerAnswer(questionTitle: String, userAnswer: String) {
            val dataMap = hashMapOf<String, String>()
            // This event sets a link name key and not the lowercase ctaname key that the other CTA
            // events use, and the user's answer goes in as the CTA name.
            dataMap["myapp.linkName"] = "${pagePrefix}|Period Tracker|Question Answered"
            dataMap["myapp.linkpagename"] = "${pagePrefix}|Period Tracker|Question Answered"
            dataMap["myapp.questionTitle"] = questionTitle
            dataMap["myapp.ctaName"] = userAnswer
            dataMap["myapp.newLinkPageName"] = "Question"
            dataMap["myapp.subSection"] = "Question"
            dataMap["myapp.assetType"] = "Question Title"
            dataMap["myapp.newAssetType"] = "Period Tracker"
            dataMap["myapp.pageLocation"] = "Period Tracker"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        fun onOrderStreakLoginClick(pageLocation: String?) {
            val parts = listOf("super maria rewards page", "login now")
            val linkPageName = parts.joinPipeSeparated()
            val dataMap = hashMapOf(
                "myapp.ctaname" to linkPageName,
                "myapp.linkpagename" to linkPageName,
                "myapp.ctaName" to "login now",
                "myapp.newLinkPageName" to "super maria rewards page",
                "myapp.subSection" to "login now",
                "myapp.newAssetType" to "Super Maria Shopping Streak"
            )
            // pageLocation is added only when it is not blank, so callers without a location leave
            // the key out.
            pageLocation.letIfNotBlank { dataMap["myapp.pageLocation"] = it }
            dataMap.putAll(buildBaseParams("Super Maria Shopping Streak", ""))
            trackEvent(
                eventName = linkPageName,
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        fun trackPromocodeRemoved(model: CheckoutCartProductsModel) {
            val dataMap = hashMapOf(
                "myapp.ctaName" to "promocode remove success",
                "myapp.newLinkPageName" to "shopping bag",
                "myapp.subSection" to "order checkout step3",
                "myapp.newAssetType" to "shopping bag",
                "&&events" to "event87",
                "&&products" to model.product,
                "myapp.couponCode" to model.coupon,
                "myapp.eligibleForOffer" to model.offerAvailable,
                "myapp.numberOfProducts" to model.numberOfItems,
                "myapp.gmv" to model.gmv,
                "myapp.mrp" to model.mrp,
                "myapp.cartDiscount" to model.discountAmount,
                "myapp.glammPointsApplied" to model.glammPoints,
                "myapp.netPayable" to model.netPayable,
                "myapp.stockStatus" to model.cartStockStatus.toString()
            )
            dataMap.putAll(buildBaseParams("", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        fun trackSignupOtpView() {
            val dataMap = hashMapOf<String, String>()
            val pageName = "${pagePrefix}|signupmobileverificationotp"
            dataMap["myapp.pageName"] = pageName
            dataMap["myapp.newPageName"] = "signupmobileverificationotp"
            dataMap["myapp.subSection"] = "signup"
            dataMap["myapp.assetType"] = "signup"
            dataMap["myapp.newAssetType"] = "signup"
            dataMap["myapp.pageLocation"] = "signup"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackEvent(
                eventName = pageName,
                mapData = dataMap,
                trackingType = pageViewTrackingType
            )
        }

        /**
         * The bag's proceed to checkout (the checkout's first step): the bag's products and figures, its free product
         * tag, the points used, the amount paid and the subtotal, the applied code, whether it is a guest checkout,
         * the shipping-on-payment variant, the special upsell's milestone states and the share of the order they make.
         */
        fun trackCheckoutScreenViewed(
            products: String,
            discountApplied: String,
            discountedAmount: String,
            productCount: String,
            cartValue: String,
            freeProduct: String,
            glammPointsUsed: String,
            paidAmount: String,
            subTotal: String,
            couponCode: String,
            isGuestCheckout: Boolean,
            olapsKey: String?,
            milestoneStates: String?,
            percentageOfOrderPlaced: String?
        ) {
            val pageName = "$pagePrefix|order checkout|checkout"
            val dataMap = hashMapOf(
                "myapp.pageName" to pageName,
                "&&products" to products,
                "myapp.discountApplied" to discountApplied,
                "myapp.discountAmount" to discountedAmount,
                "myapp.numberOfProducts" to productCount,
                "myapp.gmv" to cartValue,
                "myapp.gwp" to freeProduct,
                "myapp.glammPointsApplied" to glammPointsUsed,
                "myapp.netPayable" to paidAmount,
                "myapp.subTotal" to subTotal,
                "myapp.couponCode" to couponCode,
                "myapp.newPageName" to if (isGuestCheckout) "guest checkout" else "checkout",
                "myapp.subSection" to "order checkout",
                "myapp.newAssetType" to "checkout",
                "myapp.pageLocation" to "shopping bag",
                "&&events" to if (isGuestCheckout) "event31,scCheckout" else "scCheckout"
            )
            olapsKey.letIfNotBlank { dataMap["myapp.shippingonpayment"] = it }
            milestoneStates.letIfNotBlank(CheckoutSpecialUpsellState(dataMap))
            percentageOfOrderPlaced.letIfNotBlank { dataMap["myapp.percentageoforderplaced"] = it }
            dataMap.putAll(buildCartDataMap(paidAmount))
            dataMap.putAll(buildBaseParams(assetType = "checkout", collectionType = ""))
            trackEvent(pageName, dataMap, pageViewTrackingType)
        }

        fun checkoutScreenViewed(
            products: String,
            elligibleForOffer: String,
            discountAmount: String,
            numberOfProducts: String,
            checkoutGMV: String,
            checkoutGWP: String,
            glammPoints: String,
            netPayable: String,
            MRP: String,
            couponCode: String,
            isGuestCheckout: Boolean,
            upsellVisibleOnCheckout: String?,
            milestoneStates: String?,
            milestonePayable: String?
        ) {

            // The page name is hard-coded with the "and" prefix instead of pagePrefix, and
            // the same literal is passed as the event name below; change both together.
            val dataMap = hashMapOf(
                "myapp.pageName" to "and|order checkout|checkout",
                "&&products" to products,
                "myapp.discountAmount" to discountAmount,
                "myapp.gwp" to checkoutGWP,
                "myapp.couponCode" to couponCode,
                "myapp.eligibleForOffer" to elligibleForOffer,
                "myapp.numberOfProducts" to numberOfProducts,
                "myapp.gmv" to checkoutGMV,
                "myapp.cartDiscount" to discountAmount,
                "myapp.glammPointsApplied" to glammPoints,
                "myapp.netPayable" to netPayable,
                "myapp.mrp" to MRP,
                "myapp.stockStatus" to "in stock",
                "myapp.newPageName" to if (isGuestCheckout) "guest checkout" else "checkout",
                "myapp.subSection" to "order checkout step3",
                "myapp.newAssetType" to "checkout address",
                "myapp.pageLocation" to "checkout address"
            )
            upsellVisibleOnCheckout.letIfNotBlank(CheckoutPaymentPageUpsell(dataMap))
            // Guest checkouts add event31 ahead of scCheckout. Both variants still fire
            // scCheckout, so checkout counts include guests.
            if (isGuestCheckout) {
                dataMap["&&events"] = "event31,scCheckout"
            } else {
                dataMap["&&events"] = "scCheckout"
            }
            milestoneStates.letIfNotBlank(CheckoutSpecialUpsellState(dataMap))
            milestonePayable.letIfNotBlank(CheckoutUnlockPayable(dataMap))
            // Put last, so the base params override any key set above with the same name.
            dataMap.putAll(buildBaseParams(assetType = "checkout address", collectionType = ""))
            trackEvent(
                eventName = "and|order checkout|checkout",
                mapData = dataMap,
                trackingType = pageViewTrackingType
            )
        }

        fun trackShadeSelected(productResponse: ProductResponse, shadeName: String) {
            val dataMap = hashMapOf<String, String>()
            val category = productResponse.getCategoryName(CategoryType.CHILD)
            val subCategory = productResponse.getCategoryName(CategoryType.SUBCHILD)
            dataMap["myapp.ctaname"] = "${pagePrefix}|$category-$subCategory|product description page"
            dataMap["myapp.linkpagename"] = "${pagePrefix}|$subCategory|${productResponse.product?.productTag ?: ""}|product description page"
            dataMap["myapp.ctaName"] = "Shade: $shadeName"
            dataMap["myapp.newLinkPageName"] = "${productResponse.product?.productTag ?: ""}|product description page"
            dataMap["myapp.subSection"] = "$category|$subCategory"
            dataMap["myapp.assetType"] = "product"
            dataMap["myapp.newAssetType"] = "product"
            dataMap["myapp.pageLocation"] = "product"
            // The product string is built the same way as in the frequently bought add-to-bag
            // event, so shade selections join to the same product key.
            dataMap["&&products"] = CheckoutCartProductsModel.buildProductResponseString(productResponse)
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackCtaClickWithMap(
                map = dataMap,
            )
        }

        /**
         * Tracks when user clicks resend OTP.
         */
        fun trackResendOtpClick() {
            val dataMap = hashMapOf<String, String>()
            dataMap["myapp.ctaname"] = "${pagePrefix}|login|resend otp"
            // The link page name here has no page prefix, unlike the CTA name above it.
            dataMap["myapp.linkpagename"] = "good points social login"
            dataMap["myapp.ctaName"] = "resend otp"
            dataMap["myapp.newLinkPageName"] = "good points social login"
            dataMap["myapp.subSection"] = "Good points login"
            dataMap["myapp.assetType"] = "Good points login"
            dataMap["myapp.newAssetType"] = "Good points login"
            dataMap["myapp.pageLocation"] = "login"
            dataMap["&&events"] = "event94"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackEvent(
                eventName = "myapp.ctaclick",
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        /**
         * Same layout as onOrderStreakLoginClick; only the final segment and the CTA name differ,
         * so the two can be told apart by link page name.
         */
        fun onOrderStreakPopupCTAClick(pageLocation: String?) {
            val parts = listOf("super maria rewards page", "shop now popup")
            val linkPageName = parts.joinPipeSeparated()
            val dataMap = hashMapOf(
                "myapp.ctaname" to linkPageName,
                "myapp.linkpagename" to linkPageName,
                "myapp.ctaName" to "shop now",
                "myapp.newLinkPageName" to "super maria rewards page",
                "myapp.subSection" to "shop now",
                "myapp.newAssetType" to "Super Maria Shopping Streak"
            )
            pageLocation.letIfNotBlank { dataMap["myapp.pageLocation"] = it }
            dataMap.putAll(buildBaseParams("Super Maria Shopping Streak", ""))
            trackEvent(
                eventName = linkPageName,
                mapData = dataMap,
                trackingType = ctaTrackingType
            )
        }

        fun trackReferralDashboardClick() {
            val referTabName = "$pagePrefix|refer and earn|dashboard"
            val referCopyCodeName = "$pagePrefix|refer and earn|free makeup|copy code"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", referCopyCodeName)
                put("myapp.linkpagename", referTabName)
                put("myapp.ctaName", "copy code")
                put("myapp.newLinkPageName", "refer and earn dashboard")
                put("myapp.subSection", "refer and earn dashboard")
                put("myapp.newAssetType", "referral dashboard")
                put("myapp.pageLocation", "referral dashboard")
                put("&&events", "event41")
            }
            params.putAll(
                buildBaseParamsWithDefaults("reward and referral", "")
            )
            // This is a CTA click, yet it is sent with pageViewTrackingType, as are the two invite
            // trackers.
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        fun trackSignupUserDetails() {
            val signupUserDetailsPageName = "$pagePrefix|signupuserdetails"

            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", signupUserDetailsPageName)
                put("myapp.newPageName", "userdetails")
                put("myapp.subSection", "signup")
                put("myapp.assetType", "signup")
                put("myapp.newAssetType", "signup")
                put("myapp.pageLocation", "signup")
            }

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            trackEvent(signupUserDetailsPageName, params, pageViewTrackingType)
        }

        fun trackProductDescriptionPage(productResponse: ProductResponse) {
            val params = hashMapOf<String, String>()
            val categoryName = productResponse.getCategoryName(CategoryType.CHILD)
            val subCategoryName = productResponse.getCategoryName(CategoryType.SUBCHILD)

            // A null category or subcategory name becomes the text "null" inside these strings,
            // for example "prefix|null-lipstick|product description page".
            val ctaName = "$pagePrefix|$categoryName-$subCategoryName|product description page"
            val linkPageName =
                "$pagePrefix|$subCategoryName|${productResponse.product?.productTag ?: ""}|product description page"

            params["myapp.ctaname"] = ctaName
            params["myapp.linkpagename"] = linkPageName
            params["myapp.ctaName"] = "Select Shade"
            params["myapp.newLinkPageName"] =
                (productResponse.product?.productTag ?: "") + "|product description page"
            params["myapp.subSection"] = "$categoryName|$subCategoryName"
            params["myapp.assetType"] = "product"
            params["myapp.newAssetType"] = "product"
            params["myapp.pageLocation"] = "product"
            // The products string is built from the same response so that the product view is tied
            // to this item.
            params["&&products"] = CheckoutCartProductsModel.buildProductResponseString(productResponse)

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            // Sent as a CTA click named after the click itself.
            trackEvent(ctaName, params, ctaTrackingType)
        }

        fun trackShadeSelection(colorName: String, type: String) {
            val linkPageName = "$pagePrefix|$type"
            val ctaName = "$pagePrefix|$type|$colorName"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", ctaName)
                put("myapp.linkpagename", linkPageName)
                put("myapp.ctaName", "shade: $colorName")
                put("myapp.subSection", type)
                put("myapp.newAssetType", type)
                put("myapp.newLinkPageName", type)
                put("myapp.pageLocation", type)
                put("&&events", "event69")
            }
            params.putAll(
                buildBaseParamsWithDefaults(type, "")
            )
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun onOrderStreakPopupCloseClick(pageLocation: String?) {
            // joinPageName builds the pipe-delimited name from the segments instead of
            // interpolating pagePrefix by hand.
            val orderStreakPopupPageName = listOf(
                "super maria rewards page",
                "close popup"
            ).joinPipeSeparated()
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", orderStreakPopupPageName)
                put("myapp.linkpagename", orderStreakPopupPageName)
                put("myapp.ctaName", "close")
                put("myapp.newLinkPageName", "super maria rewards page")
                put("myapp.subSection", "close")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
            }
            // Location is only added when it is non-blank, so a null or empty pageLocation leaves
            // the key out entirely.
            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParamsWithDefaults("Super Maria Shopping Streak", "")
            )
            trackEvent(orderStreakPopupPageName, params, ctaTrackingType)
        }

        fun trackInviteFriendClick(referralCode: String) {
            val referTabName = "$pagePrefix|rewards|refer and earn"
            val inviteFriendName = "$pagePrefix|rewards|refer and earn|invite friend"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", inviteFriendName)
                put("myapp.linkpagename", referTabName)
                put("myapp.ctaName", "invite friend")
                put("myapp.newLinkPageName", "refer and earn")
                put("myapp.subSection", "refer and earn")
                put("myapp.newAssetType", "reward and referral")
                put("myapp.pageLocation", "refer and earn")
                put("myapp.referralCode", referralCode)
                put("&&events", "event133")
            }
            params.putAll(
                buildBaseParamsWithDefaults("reward and referral", "")
            )
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        fun trackSignupSuccess() {
            val signupSuccessPageName = "$pagePrefix|signupsuccess"

            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", signupSuccessPageName)
                put("myapp.newPageName", "signupsuccess")
                put("myapp.subSection", "signup")
                put("myapp.assetType", "signup")
                put("myapp.newAssetType", "signup")
                put("myapp.pageLocation", "signup")
                put("&&events", "event71")
            }

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            trackEvent(signupSuccessPageName, params, pageViewTrackingType)
        }

        fun trackChooseAddressClick(pagename: String, ctaname: String) {
            // The trailing pipe lets ctaname be appended straight on, for example "and|order
            // checkout|choose address|home". The pagename argument is not used.
            val selectAddressParameter = "and|order checkout|choose address|"
            val params = hashMapOf<String, String>().apply {
                put("myapp.linkpagename", selectAddressParameter)
                put("myapp.ctaname", selectAddressParameter + ctaname)
                put("&&events", "event27")
            }
            params.putAll(
                buildBaseParamsWithDefaults("pageType", "")
            )
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun logMiniPDPOnLoad(
            productResponse: ProductResponse?, calledFrom: MiniPDPCalledFrom?,
            dsWidgetTitle: String,
            dsVariantKey: String?, dsVariantValue: String?,
            areSearchTagsVisible: Boolean,
            hasSkinConcernTags: String,
            cartWidgetTracking: String?,
            addToCartSource: String?,
            category: String?,
            subCategory: String?,
            productName: String?,
            isGCPricingEnabled: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val params = hashMapOf<String, String>()

            // The loaded product response takes precedence over the caller's category, subcategory
            // and name; the arguments are only fallbacks when the response or its field is null,
            // and a null left over shows up as "null" in the strings.
            val category = productResponse?.getCategoryName(CategoryType.CHILD) ?: category
            val subCategory =
                productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: subCategory
            val productName = productResponse?.product?.nameFromCms ?: productName
            val pageName = "$pagePrefix|$productName|minipdp"

            params["myapp.pageName"] = pageName
            params["myapp.newPageName"] = "Mini PDP"
            params["myapp.subSection"] = "$category-$subCategory"
            // The branches are checked in order and the first match wins. The change-shade flows
            // set only assetType, so newAssetType and pageLocation stay absent for them.
            when {
                (calledFrom == MiniPDPCalledFrom.CONTEST_LANDING || calledFrom == MiniPDPCalledFrom.CONTEST_REWARDS)  -> {
                    params["myapp.assetType"] = "big boss"
                    params["myapp.newAssetType"] = "big boss"
                    if(calledFrom == MiniPDPCalledFrom.CONTEST_LANDING) params["myapp.pageLocation"] = "landing"
                    if(calledFrom == MiniPDPCalledFrom.CONTEST_REWARDS) params["myapp.pageLocation"] = "rewards"
                }
                (calledFrom == MiniPDPCalledFrom.CHANGE_SHADE_FLOW || calledFrom == MiniPDPCalledFrom.CHANGE_SHADE_COMBO_CHILD_FLOW) -> {
                    params["myapp.assetType"] = "shopping bag"
                }
                calledFrom == MiniPDPCalledFrom.SHADE_FINDER -> {
                    params["myapp.assetType"] = "Foundation Finder"
                    params["myapp.newAssetType"] = "Foundation Finder"
                }
                else -> {
                    params["myapp.assetType"] = "product"
                    params["myapp.newAssetType"] = "product"
                }
            }

            // An explicit addToCartSource from the caller wins, and the shared singleton value is
            // used only when the caller passes null.
            params["myapp.pdpsource"] = addToCartSource ?: AdobeSingleton.getAddToCartSource()

            params["&&events"] = "event39,prodView"

            if (!dsVariantKey.isNullOrBlank() && !dsVariantValue.isNullOrBlank()){
                // The experiment key comes from the caller, so it can match and overwrite a fixed
                // key set above; it is only added when both key and value are non-blank.
                params[dsVariantKey] = dsVariantValue
            }

            // "NA", in any case, marks a widget title that is not to be reported, so the key is
            // left out rather than sent as NA.
            if (!dsWidgetTitle.equals("NA", ignoreCase = true)){
                params["myapp.dsRecommendationWidgetTitle"] = dsWidgetTitle
            }

            if (hasSkinConcernTags.isNotEmpty()){
                params["myapp.pdpaffinitytag"] = hasSkinConcernTags
            }

            // Visibility is always sent as the literal "True" or "False" with a capital letter,
            // not Kotlin's lowercase Boolean text.
            params["myapp.searchtagvisibility"] = if(areSearchTagsVisible) "True" else "False"

            if (!cartWidgetTracking.isNullOrBlank()){
                params["myapp.cartwidgettracking"] = cartWidgetTracking
            }

            // ifNullOrEmpty supplies the remote flag when isGCPricingEnabled gives no usable value,
            // so a caller can override the flag for this event alone.
            params["myapp.glammclubpricing"] = isGCPricingEnabled.ifNullOrEmpty {
                FirebaseFlags.isGlammClubPricingEnabled().toString()
            } + ":" + params["myapp.newPageName"] + ":" + hasCustomPrice + ":" + isPriceVisible

            // The glammclubpricing value is built from the final params["myapp.newPageName"], so
            // this line must stay after "Mini PDP" is set; it reads as flag:Mini
            // PDP:hasCustomPrice:isPriceVisible, for example "true:Mini PDP:false:true".
            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))

            trackEvent(pageName, params, pageViewTrackingType)
        }

        /**
         * The combo mini product page's load, opened from [parentProductSKU]'s flow: the combo ([productSKU]), its
         * products' skus ([productList], [productCount] of them), whether two products show ([isDual]), the page's
         * [eventName] and A/B flag, and the glamm club pricing as the other form reports it.
         */
        fun logMiniPDPOnLoad(
            parentProductSKU: MiniPDPCalledFrom?,
            productSKU: String,
            productList: String?,
            productCount: Int?,
            isDual: Boolean,
            eventName: String?,
            isAB: Boolean?,
            addToCartSource: String?,
            category: String?,
            productCategoryName: String?,
            productName: String?,
            isGCPEnable: Boolean,
            priceMap: Boolean,
            isModifyEnable: Boolean,
            cartWidgetTracking: String?
        ) {
            val pageName = "$pagePrefix|$productName|minipdp"
            val params = hashMapOf<String, String>()
            params["myapp.pageName"] = pageName
            params["myapp.newPageName"] = "Mini PDP"
            params["myapp.subSection"] = "$category-$productCategoryName"
            params["myapp.assetType"] = "product"
            params["myapp.newAssetType"] = "product"
            params["myapp.pageLocation"] = parentProductSKU?.name.orEmpty()
            params["myapp.pdpsource"] = addToCartSource ?: AdobeSingleton.getAddToCartSource()
            params["&&products"] = ";$productSKU"
            params["myapp.comboProducts"] = productList.orEmpty()
            params["myapp.comboProductCount"] = (productCount ?: 0).toString()
            params["myapp.isDual"] = if (isDual) "True" else "False"
            isAB?.let { params["myapp.isAB"] = if (it) "True" else "False" }
            params["&&events"] = eventName?.takeIf { it.isNotBlank() } ?: "event39,prodView"
            if (!cartWidgetTracking.isNullOrBlank()) {
                params["myapp.cartwidgettracking"] = cartWidgetTracking
            }
            params["myapp.glammclubpricing"] = "$isGCPEnable:Mini PDP:$priceMap:$isModifyEnable"
            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))

            trackEvent(pageName, params, pageViewTrackingType)
        }

        fun onOrderStreakRewardCopyCodeClick(pageLocation: String?) {
            val orderStreakRewardCopyCodePageName = listOf(
                "super maria rewards page",
                "copy code"
            ).joinPipeSeparated()
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", orderStreakRewardCopyCodePageName)
                put("myapp.linkpagename", orderStreakRewardCopyCodePageName)
                put("myapp.ctaName", "copy code")
                put("myapp.newLinkPageName", "super maria rewards page")
                put("myapp.subSection", "copy code")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
            }
            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParamsWithDefaults("Super Maria Shopping Streak", "")
            )
            trackEvent(orderStreakRewardCopyCodePageName, params, ctaTrackingType)
        }

        fun trackInviteMultipleFriendsClick(referralCode: String) {
            val referTabName = "$pagePrefix|rewards|refer and earn"
            val inviteMultipleFriendName = "$pagePrefix|rewards|refer and earn|invite multiple friend"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", inviteMultipleFriendName)
                put("myapp.linkpagename", referTabName)
                put("myapp.ctaName", "invite multiple friend")
                put("myapp.newLinkPageName", "refer and earn")
                put("myapp.subSection", "refer and earn")
                put("myapp.newAssetType", "reward and referral")
                put("myapp.pageLocation", "refer and earn")
                put("myapp.referralCode", referralCode)
                put("&&events", "event134")
            }
            params.putAll(
                buildBaseParamsWithDefaults("reward and referral", "")
            )
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        fun trackSuggestedPaymentInitiated(spmExperimentString: String?) {
            val paymentInitiatedPageName = "$pagePrefix|order checkout|suggested payment|payment initiated"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", paymentInitiatedPageName)
                put("myapp.linkpagename", paymentInitiatedPageName)
                put("myapp.ctaName", "Pay Now suggested payment")
                put("myapp.newLinkPageName", "and|order checkout|select payment method")
                put("myapp.subSection", "order checkout step4")
                put("myapp.assetType", "and|order checkout|select payment method")
                put("myapp.newAssetType", "payment")
                put("myapp.pageLocation", "shopping bag")
                put("&&events", "event55")
            }

            // An empty experiment string is still sent; only null leaves the key out.
            if (spmExperimentString != null) {
                params["myapp.suggestedpaymentexperiment"] = spmExperimentString
            }

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackCartSummaryBack() {
            val expressSummaryScreen = "$pagePrefix|cart summary page"
            val backBtnClickName = "$pagePrefix|cart summary page|back"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", backBtnClickName)
                put("myapp.linkpagename", "$expressSummaryScreen|shopping bag")
            }
            // The asset type is empty because this event sets no asset type.
            params.putAll(buildBaseParamsWithDefaults("", ""))
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackTryOnClick(
            src: String, category: String,
            subCategory: String
        ) {
            val params = hashMapOf<String, String>()

            val categoryName = "$category-$subCategory"

            val ctaName = "$pagePrefix|$categoryName|$src|TRY ON"
            val linkPageName = "$pagePrefix|$src"

            // The three lookups share their keys but differ for the listing page: asset types say
            // "product" and the subsection says "category". Any src not listed maps to empty
            // strings, which are still sent.
            val assetType = when (src) {
                "collection" -> "collection"
                "product listing page" -> "product"
                "search page" -> "search"
                else -> ""
            }

            val newAssetType = when (src) {
                "collection" -> "collection"
                "product listing page" -> "product"
                "search page" -> "search"
                else -> ""
            }

            val subSection = when (src) {
                "collection" -> "collection"
                "product listing page" -> "category"
                "search page" -> "search"
                else -> ""
            }

            params["myapp.linkpagename"] = linkPageName
            params["myapp.ctaname"] = ctaName
            params["myapp.ctaName"] = "tryon"
            params["myapp.assetType"] = assetType
            params["myapp.newLinkPageName"] = src
            params["myapp.newAssetType"] = newAssetType
            params["myapp.subSection"] = subSection

            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )

            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun onOrderStreakRewardPageLoad(pageLocation: String?) {
            // A single segment is given, so the page name holds only that one segment.
            val orderStreakRewardPageName = listOf(
                "super maria rewards page"
            ).joinPipeSeparated()
            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", orderStreakRewardPageName)
                put("myapp.newPageName", "super maria rewards page")
                put("myapp.subSection", "super maria rewards page")
                put("myapp.assetType", "Super Maria Shopping Streak")
                put("myapp.newAssetType", "Super Maria Shopping Streak")
            }

            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }

            params.putAll(
                buildBaseParamsWithDefaults("Super Maria Shopping Streak", "")
            )
            trackEvent(orderStreakRewardPageName, params, pageViewTrackingType)
        }

        fun trackReferMultipleContacts() {
            val referMultipleContactsPageName = "$pagePrefix|rewards|refer and earn|refer multiple contacts"

            val params = hashMapOf<String, String>().apply {
                put("myapp.pageName", referMultipleContactsPageName)
                put("myapp.newPageName", "refer multiple contacts")
                put("myapp.subSection", "refer multiple contacts")
                put("myapp.newAssetType", "refer contacts")
                put("myapp.pageLocation", "refer and earn")
                put("&&events", "event44")
            }

            params.putAll(
                buildBaseParamsWithDefaults("reward and referral", "")
            )
            trackEvent(referMultipleContactsPageName, params, pageViewTrackingType)
        }

        fun trackPaymentSuccess() {
            val paymentSuccessParameter = "$pagePrefix|order checkout|payment success"
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", paymentSuccessParameter)
                put("myapp.linkpagename", paymentSuccessParameter)
                put("myapp.ctaName", "track my order")
                put("myapp.newLinkPageName", "payment success")
                put("myapp.subSection", "order checkout step5")
                put("myapp.assetType", "payment success")
                put("myapp.newAssetType", "order summary")
                put("myapp.pageLocation", "order summary")
                put("&&events", "event28")
            }
            params.putAll(
                buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", "")
            )
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackCodHandlingCharges() {
            val params = hashMapOf<String, String>()
            val codHandlingChargesPageName = listOf("order checkout", "COD Handling Charges").joinPipeSeparated()
            params["myapp.pageName"] = codHandlingChargesPageName
            params["myapp.newPageName"] = "COD Handling Charges"
            params["myapp.subSection"] = "COD Handling Charges"
            params["myapp.assetType"] = "COD Handling Charges"
            params["myapp.newAssetType"] = "shopping bag"
            params["myapp.pageLocation"] = "payment"

            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))
            trackEvent(codHandlingChargesPageName, params, pageViewTrackingType)
        }

        fun trackSkinAnalyserAddToBag(
            productString: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val params = hashMapOf<String, String>().apply {
                put("myapp.ctaname", "$pagePrefix|skin analyser|Add To Bag")
                put("myapp.linkpagename", "Skin Analyser")
                put("myapp.ctaName", "Skin Analyser Add To Bag")
                put("myapp.newLinkPageName", "Skin Analyser Recommended Product Page")
                put("myapp.subSection", "Skin Analyser Recommended Product Page")
                put("myapp.assetType", "Skin Analyser")
                put("myapp.newAssetType", "Skin Analyser")
                put("myapp.pageLocation", "Result Page")
                put("&&events", "scAdd")
                put("&&products", productString)
                put("myapp.addtocartsource", AdobeSingleton.getAddToCartSource())
            }
            // buildCartDataMap runs before the base params, so any key both of them set takes
            // the base value, since putAll overwrites.
            params.putAll(buildCartDataMap())
            // This must run after newLinkPageName is put, because that value is read back into the
            // composite string, for example "true:Skin Analyser Recommended Product
            // Page:false:true".
            params["myapp.glammclubpricing"] =
                FirebaseFlags.getGlammClubPricingVariant() + ":" + params["myapp.newLinkPageName"] + ":" + hasCustomPrice + ":" + isPriceVisible
            // The base params are merged last in every tracker, so for keys they share they
            // overwrite what was set above; put event-specific keys that must win after this call.
            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        fun trackLuxToggle(isLuxe: Boolean) {
            val params = hashMapOf<String, String>()
            val pageName = "$pagePrefix|lux|toggle"
            params["myapp.ctaname"] = pageName
            params["myapp.linkpagename"] = pageName
            params["myapp.ctaName"] = "toggle"
            params["myapp.newLinkPageName"] = "collection"
            params["myapp.subSection"] = "toggle"
            params["myapp.assetType"] = "collection"
            params["myapp.newAssetType"] = "collection"
            params["myapp.pageLocation"] = "collection"
            // The store theme records the new toggle state: "lux" when isLuxe is true, otherwise
            // "regular".
            params["myapp.storetheme"] = if (isLuxe) "lux" else "regular"
            params.putAll(buildBaseParamsWithDefaults(params["myapp.assetType"] ?: "", ""))
            trackEvent(pageName, params, ctaTrackingType)
        }

        /**
         * Tracks a "View Details" CTA click from the Order Streak Reward page.
         */
        fun trackOrderStreakRewardViewDetailsClick(pageLocation: String?) {
            val ctaName = "view details"
            val newAssetType = "Super Maria Shopping Streak"

            // Shares the rewards page segment with the bottom sheet and popup events, followed by
            // the CTA name.
            val pageName = listOf("super maria rewards page", ctaName).joinPipeSeparated()

            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = pageName
                this["myapp.linkpagename"] = pageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = "super maria rewards page"
                this["myapp.subSection"] = ctaName
                this["myapp.newAssetType"] = newAssetType
                // When pageLocation is null or blank the key is absent rather than empty.
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                // Merged last, so keys returned by the base params override those set above.
                putAll(buildBaseParams(assetType = newAssetType, collectionType = ""))
            }

            trackEvent(pageName, params, ctaTrackingType)
        }

        /**
         * Fires when the Refer and Earn landing screen is viewed.
         */
        fun trackReferAndEarnPageView() {
            val newTarget = "refer and earn"

            // Produces "<prefix>|rewards|refer and earn", which is also used as the tracked state
            // name.
            val targetLinkPageName = pagePrefix + "|rewards|" + newTarget
            val params = HashMap<String, String>().apply {
                this["myapp.pageName"] = targetLinkPageName
                this["myapp.newPageName"] = newTarget
                this["myapp.subSection"] = newTarget
                this["myapp.newAssetType"] = newTarget
                // Page location is sent as an empty string instead of being omitted.
                this["myapp.pageLocation"] = ""
                this["&&events"] = "event44"
                putAll(buildBaseParams(assetType = "reward and referral", collectionType = ""))
            }
            trackEvent(targetLinkPageName, params, pageViewTrackingType)
        }

        /**
         * Fires when the product is added to the bag from the product try-on screen.
         */
        fun trackProductTryOnAddToBag(
            ctaName: String,
            categorySubcategory: String,
            productString: String,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val params = HashMap<String, String>().apply {
                this["myapp.linkpagename"] = pagePrefix + "|" + categorySubcategory + "|product-tryon"
                this["myapp.ctaname"] = pagePrefix + "|" + categorySubcategory + "|product-tryon|" + ctaName
                this["myapp.ctaName"] = "${ctaName}-tryon"
                this["&&products"] = productString
                this["&&events"] = "scAdd,event41"
                this["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSourceForAdobeTurbo()
                putAll(buildDefaultParams())
                // Set after the default params so a same-named key from them cannot replace it;
                // the middle segment is fixed to "product-tryon".
                this["myapp.glammclubpricing"] =
                    "${FirebaseFlags.glammClubPricingEnabled()}:product-tryon:${hasCustomPrice}:${isPriceVisible}"
                putAll(buildBaseParams(assetType = "product-tryon", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records a collection page load, adding experiment and filter keys only for their
         * non-blank inputs.
         */
        fun trackCollectionPageOnLoad(
            collection: String,
            widgetSlug: String?,
            numOfProducts: String,
            shouldShowCollectionWidgets: Boolean,
            urlCouponResult: String?,
            showSearchBarOnCollection: Boolean,
            collectionRanking: String?,
            bestPriceUIVariant: String,
            showFilterAndSortOnCollection: String,
            appliedCategoryFilters: List<String>,
            appliedPriceFilter: List<FilterPriceResponse>,
            appliedBrandsFilter: List<String>,
            sortModel: SortModel?,
            action: FilterAndSortAction,
            luxeData: Pair<Boolean, Boolean>,
            isBMSMEnabled : String,
            isGCPricingEnabled : String
        ) {
            val newPageName = "product listing"
            // The lux theme is used only when both flags are true; any other pair yields
            // "default".
            val storeTheme = if (luxeData.first && luxeData.second) luxeTheme() else "default"
            val pageName = "and|${collection}|product listing page|${storeTheme}"
            val params = HashMap<String, String>().apply {
                this["myapp.pageName"] = pageName
                this["myapp.categoryName"] = collection
                this["myapp.numberOfProducts"] = numOfProducts
                this["myapp.newPageName"] = newPageName
                this["myapp.subSection"] = collection
                this["myapp.newAssetType"] = "collection"
                this["myapp.pageLocation"] = ""
                this["&&events"] = "event38,event67"
                // The paid-traffic experiment is recorded only for a non-blank coupon result.
                urlCouponResult.letIfNotBlank(CollectionPaidTrafficExperiment(this))
                // The flag's text is only checked for blankness; filters and sort are recorded
                // only when it is non-blank.
                showFilterAndSortOnCollection.letIfNotBlank(
                    CollectionFilterAndSort(this, appliedCategoryFilters, appliedPriceFilter, appliedBrandsFilter, sortModel, action)
                )
                bestPriceUIVariant.letIfNotBlank(CollectionBestPrice(this))
                this["myapp.widgetvisibility"] = shouldShowCollectionWidgets.toString().capitalizeWords()
                this["myapp.searchbarexperiment"] = showSearchBarOnCollection.toString().capitalizeWords()
                // Only an empty string maps to "default"; null is sent as "" (as trackEvent sends
                // any null) and a whitespace-only ranking is kept as given.
                if (collectionRanking?.isEmpty() == true) {
                    this["myapp.collectionranking"] = "default"
                } else {
                    this["myapp.collectionranking"] = collectionRanking.orEmpty()
                }
                widgetSlug.letIfNotBlank(CollectionWgVariant(this))
                // The store theme key is written only when the first flag is true; otherwise it is
                // left out of the map.
                if (luxeData.first)
                    this["myapp.storetheme"] = if (luxeData.second) "lux" else "regular"
                // A blank BMSM value is reported as "no-variant" so the key is never empty.
                this["myapp.buymoresavemore"] =  isBMSMEnabled.ifBlank { "no-variant" }
                // Reads back "myapp.newPageName" from the map, so this line must stay after it is
                // set; with a blank isGCPricingEnabled the value is "no-variant:product
                // listing:NA:NA".
                this["myapp.glammclubpricing"] =  "${isGCPricingEnabled.ifBlank { "no-variant" }}:${get("myapp.newPageName")}:NA:NA"
                putAll(buildBaseParams(assetType = "collection", collectionType = ""))
            }
            trackEvent(pageName, params, pageViewTrackingType)
        }

        /**
         * Records an add to bag from the upsell payment step, with the page location fixed to
         * "payment".
         */
        fun trackUpsellPaymentAddToBag(hasCustomPrice: Boolean, isPriceVisible: Boolean) {
            val params = HashMap<String, String>().apply {
                this["myapp.ctaName"] = "add to bag"
                this["myapp.ctaname"] = pagePrefix + "|upsell payment"
                this["myapp.linkpagename"] = pagePrefix + "|upsell payment"
                this["myapp.newLinkPageName"] = "shopping bag"
                this["myapp.subSection"] = "shopping bag"
                this["myapp.assetType"] = "shopping bag"
                this["myapp.newAssetType"] = "shopping bag"
                this["myapp.pageLocation"] = "payment"
                this["&&events"] = "scAdd"
                this["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSourceForAdobeTurbo()
                // Default params go in before glammclubpricing so the explicit value set next
                // replaces any same key they carry, since putAll overwrites existing keys.
                putAll(buildDefaultParams())
                this["myapp.glammclubpricing"] =
                    "${FirebaseFlags.glammClubPricingEnabled()}:${get("myapp.newLinkPageName")}:${hasCustomPrice}:${isPriceVisible}"
                // Base params are merged last, so any key they return overrides the values set
                // above; the asset type is read back from the map and is empty if that key is
                // absent.
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Fires when "Add to Bag" is tapped on the combo try-on screen.
         */
        fun trackComboTryOnAddToBagClick(pageLocation: String?) {
            val ctaName = "add to bag-tryon"
            val assetType = "product-tryon"
            val events = "scAdd,event41"
            val cta = "add to bag"

            val ctaLinkName = listOf(assetType, cta).joinPipeSeparated()
            // A single-segment list, so the page name carries only the "product-tryon" part plus
            // whatever joinPageSegments adds.
            val pageName = listOf("product-tryon").joinPipeSeparated()

            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = pageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = "product-tryon"
                this["myapp.subSection"] = "combo product"
                this["myapp.newAssetType"] = assetType
                this["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSourceForAdobeTurbo()
                // The page location key is omitted entirely when the argument is null or blank.
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                // Events are assigned after the default params, so this value replaces any
                // "&&events" those params carry.
                putAll(buildDefaultParams())
                this["&&events"] = events
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records the shopping streak reward bottom sheet opening, with page location added only
         * when it is non-blank.
         */
        fun trackOrderStreakRewardsBottomSheetLoad(pageLocation: String?) {
            val pageNamePart = "reward bottom sheet"
            val assetType = "Super Maria Shopping Streak"

            // Uses the same rewards page segment as the popup event so both are reported under one
            // parent.
            val pageName = listOf("super maria rewards page", pageNamePart).joinPipeSeparated()

            val params = HashMap<String, String>().apply {
                this["myapp.pageName"] = pageName
                this["myapp.newPageName"] = pageNamePart
                this["myapp.subSection"] = pageNamePart
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = assetType
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent(pageName, params, pageViewTrackingType)
        }

        /**
         * Fires when a referrer selects/shares multiple contacts from the device contact list.
         */
        fun trackReferMultipleContacts(referralCode: String, noOfContacts: String) {
            val taget = "refer multiple contacts"
            val ctaName = "refer contacts"
            val targetpageLocation = "refer and earn"

            // Yields "<prefix>|rewards|refer and earn|refer multiple contacts", used for both cta
            // and link page names.
            val ctaLinkName = pagePrefix + "|rewards|refer and earn" + "|" + taget
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = ctaLinkName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = taget
                this["myapp.subSection"] = taget
                this["myapp.newAssetType"] = ctaName
                this["myapp.pageLocation"] = targetpageLocation
                this["myapp.referralCode"] = referralCode
                // The contact count is passed through as text, exactly as received.
                this["myapp.shareContactsNo"] = noOfContacts
                this["&&events"] = "event135"
                putAll(buildBaseParams(assetType = "reward and referral", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        /**
         * Fires when a product is added to the bag from any upsell widget.
         * Context is derived from the category and subcategory.
         */
        fun trackUpsellAdded(
            category: String?,
            subCategory: String?,
            addToCartSource: String?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val params = HashMap<String, String>().apply {
                // Builds "category-subCategory" with a missing side left empty, e.g. category "a"
                // and null subCategory give "a-"; both null give "", making the cta name
                // "<prefix>||upsellwidget|add to bag".
                val categoryAcronym = if (category != null || subCategory != null) {
                    "${category ?: ""}-${subCategory ?: ""}"
                } else {
                    ""
                }
                // The cta name and link page name are built from identical segments.
                this["myapp.ctaname"] = pagePrefix + "|" + categoryAcronym + "|upsellwidget|add to bag"
                this["myapp.linkpagename"] = pagePrefix + "|" + categoryAcronym + "|upsellwidget|add to bag"
                this["myapp.ctaName"] = "add to bag"
                this["myapp.newLinkPageName"] = "upsell widget"
                this["myapp.subSection"] = categoryAcronym
                this["myapp.assetType"] = "shopping bag"
                this["myapp.newAssetType"] = "shopping bag"
                this["myapp.pageLocation"] = "shopping bag"
                this["&&events"] = "scAdd"
                // A null or blank source falls back to the shared add-to-cart source.
                this["myapp.addtocartsource"] = if (!addToCartSource.isNullOrBlank()) addToCartSource else AdobeSingleton.getAddToCartSourceForAdobeTurbo()
                // Default params are merged before glammclubpricing so this explicit value wins on
                // a key clash.
                putAll(buildDefaultParams())
                // Depends on "myapp.newLinkPageName" being set above, giving "<flag>:upsell
                // widget:<hasCustomPrice>:<isPriceVisible>".
                this["myapp.glammclubpricing"] =  "${FirebaseFlags.glammClubPricingEnabled()}:${get("myapp.newLinkPageName")}:${hasCustomPrice}:${isPriceVisible}"
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records a wishlist add from a collection listing, with the product string passed in as
         * given.
         */
        fun trackAddToWishlistFromCollection(collectionName: String, productString: String) {
            val newLinkPageName = "product listing"
            val assetType = "category"
            val ctaName = "add to wishlist"
            val newAssetType = "collection"
            val events = "event140"

            val params = HashMap<String, String>().apply {
                // Cta and link page names differ only by the trailing CTA segment.
                this["myapp.ctaname"] = pagePrefix + "|" + collectionName + "|product listing page|" + ctaName
                this["myapp.linkpagename"] = pagePrefix + "|" + collectionName + "|product listing page"
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newLinkPageName
                this["myapp.subSection"] = collectionName
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = newAssetType
                this["myapp.pageLocation"] = "collection"
                this["&&events"] = events
                this["&&products"] = productString
                // Asset type is read from the map, so it is "category" unless that assignment is
                // removed, in which case an empty string is passed.
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Tracks a CTA click directly with a pre-built parameter map.
         */
        fun trackCtaClickWithMap(map: Map<String, Any?>) {
            // The map is passed unchanged; the caller supplies every key, including any base
            // params.
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * Fires when the "Product Change" CTA is tapped on the combo try-on screen.
         */
        fun trackComboTryOnChildProductChange(pageLocation: String?) {
            val ctaName = "combo product change"
            val assetType = "product-tryon"
            val events = "event41"
            val cta = "child product change"

            val ctaLinkName = listOf(assetType, cta).joinPipeSeparated()
            // Same single-segment page name as the other try-on events, keeping them grouped
            // together.
            val pageName = listOf("product-tryon").joinPipeSeparated()

            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = pageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = assetType
                this["myapp.subSection"] = "combo product"
                this["myapp.newAssetType"] = assetType
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                this["&&events"] = events
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records the shopping streak nudge popup opening, with page location added only when it
         * is non-blank.
         */
        fun trackOrderStreakRewardsPopupLoad(pageLocation: String?) {
            val pageNamePart = "nudge popup"
            val assetType = "Super Maria Shopping Streak"

            // Differs from the bottom sheet event only in the last segment, "nudge popup".
            val pageName = listOf("super maria rewards page", pageNamePart).joinPipeSeparated()

            val params = HashMap<String, String>().apply {
                this["myapp.pageName"] = pageName
                this["myapp.newPageName"] = pageNamePart
                this["myapp.subSection"] = pageNamePart
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = assetType
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent(pageName, params, pageViewTrackingType)
        }

        fun trackReferralRemindClick() {
            val ctaName = "remind"
            val newTarget = "refer and earn dashboard"

            // The cta name path includes "registered" while the link page name ends at
            // "dashboard".
            val ctaLinkName = pagePrefix + "|refer and earn|registered|" + ctaName
            val targetLinkPageName = pagePrefix + "|refer and earn|dashboard"
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = targetLinkPageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newTarget
                this["myapp.subSection"] = newTarget
                this["myapp.newAssetType"] = "referral dashboard"
                this["myapp.pageLocation"] = "referral dashboard"
                this["&&events"] = "event41"
                putAll(buildBaseParams(assetType = "reward and referral", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        /**
         * Records a wishlist removal from a collection listing, with the product string passed in
         * as given.
         */
        fun trackRemoveFromWishlistFromCollection(collectionName: String, productString: String) {
            val newLinkPageName = "product listing"
            val assetType = "category"
            val ctaName = "remove from wishlist"
            val newAssetType = "collection"
            val events = "event141"

            val params = HashMap<String, String>().apply {
                // Mirrors the add-to-wishlist names, with the remove CTA as the last segment.
                this["myapp.ctaname"] = pagePrefix + "|" + collectionName + "|product listing page|" + ctaName
                this["myapp.linkpagename"] = pagePrefix + "|" + collectionName + "|product listing page"
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newLinkPageName
                this["myapp.subSection"] = collectionName
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = newAssetType
                this["myapp.pageLocation"] = "collection"
                this["&&events"] = events
                this["&&products"] = productString
                // Same read-back as the add-to-wishlist event; keep the asset type assignment
                // above this line.
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records the "Get Started" tap on the skin analyser instruction page; every value is
         * fixed.
         */
        fun trackSkinAnalyserInstructionPage() {
            val pageName = "Skin Analyser Instruction Page"
            val ctaName = "Skin Analyser Instruction Page - Get Started"
            val assetType = "Skin Analyser"
            val pageLocation = "Instruction Page"

            val ctaLinkName = pagePrefix + "|skin analyser|Get Started Instruction Page"
            val linkPageName = assetType
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = linkPageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = pageName
                this["myapp.subSection"] = pageName
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = assetType
                this["myapp.pageLocation"] = pageLocation
                // An empty events string is sent deliberately rather than omitting the key.
                this["&&events"] = ""
                // The asset type passed on is whatever was stored under "myapp.assetType", here
                // "Skin Analyser".
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Fires when "Download Image" is tapped on the combo try-on screen.
         */
        fun trackComboTryOnDownloadImageClick(pageLocation: String?, isCombo: Boolean) {
            val ctaName = "download image"
            val assetType = "product-tryon"
            val events = "event41"
            val cta = "download image"

            val ctaLinkName = listOf(assetType, cta).joinPipeSeparated()
            val pageName = listOf("product-tryon").joinPipeSeparated()

            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = pageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = assetType
                // Only the sub section changes with isCombo; all other values are the same for
                // combo and regular products.
                this["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
                this["myapp.newAssetType"] = assetType
                pageLocation.letIfNotBlank { this["myapp.pageLocation"] = it }
                this["&&events"] = events
                putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            }

            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * Records the lux toggle from the category screen.
         */
        fun trackCategoryLuxToggle(isLuxe: Boolean) {
            val ctaName = "toggle"
            val newPageName = "category"
            val assetType = "category"
            val newAssetType = "category"
            val pageLocation = "category"

            val ctaLinkName = pagePrefix + "|lux|" + ctaName
            // Link page name is the same string as the cta name, and both end in the CTA "toggle".
            val linkPageName = ctaLinkName
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = linkPageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newPageName
                this["myapp.subSection"] = ctaName
                this["myapp.assetType"] = assetType
                this["myapp.newAssetType"] = newAssetType
                this["myapp.pageLocation"] = pageLocation
                // Records the theme the toggle was set to: "lux" when true, otherwise "regular".
                this["myapp.storetheme"] = if (isLuxe) "lux" else "regular"
                // Asset type is read back from the map after it is set to "category".
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            trackEvent(ctaLinkName, params, ctaTrackingType)
        }

        /**
         * Records the start referring tap, with the bounty experiment variant added when it is
         * known.
         */
        fun trackStartReferring(variant: Int?) {
            val ctaName = "start referring"
            val newTarget = "refer and earn dashboard"

            // The cta path ends with "start referring now", while the link page ends at
            // "dashboard".
            val ctaLinkName = pagePrefix + "|rewards|refer and earn|dashboard|start referring now"
            val targetLinkPageName = pagePrefix + "|rewards|refer and earn|dashboard"
            val params = HashMap<String, String>().apply {
                this["myapp.ctaname"] = ctaLinkName
                this["myapp.linkpagename"] = targetLinkPageName
                this["myapp.ctaName"] = ctaName
                this["myapp.newLinkPageName"] = newTarget
                this["myapp.subSection"] = newTarget
                this["myapp.newAssetType"] = "referral dashboard"
                this["myapp.pageLocation"] = "referral dashboard"
                // The experiment key is sent only when a variant exists; null leaves it out.
                if (variant != null) this["myapp.bountymyrewardsexpt"] = variant.toString()
                putAll(buildBaseParams(assetType = "reward and referral", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", params, pageViewTrackingType)
        }

        /**
         * Records the upsell page view from the shopping bag.
         */
        fun trackUpsellPageView() {
            val params = HashMap<String, String>().apply {
                // Built inside the apply block, so the name is recovered from the map when the
                // event is sent.
                val pageName = pagePrefix + "|upsell"
                this["myapp.pageName"] = pageName
                this["myapp.newPageName"] = "upsell"
                this["myapp.subSection"] = "cart"
                this["myapp.assetType"] = "shopping bag"
                this["myapp.newAssetType"] = "shopping bag"
                this["myapp.pageLocation"] = "shopping bag"
                putAll(buildBaseParams(assetType = get("myapp.assetType").orEmpty(), collectionType = ""))
            }
            // Page name is read back from the map; orEmpty guards the lookup, which is non-null
            // here because it is set above.
            trackEvent(params["myapp.pageName"].orEmpty(), params, pageViewTrackingType)
        }

        /**
         * The caller's map is passed straight through, and no base params are added here.
         */
        fun trackPageViewEvent(eventName: String, map: Map<String, Any?>) {
            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun viewDetailGiftCardOnClick(pageLocation: String?) {
            val ctaName = listOf("my orders", "view gc details").joinPipeSeparated()
            val map = HashMap<String, String>()
            // HashMap keys are case-sensitive, so "myapp.ctaname" and "myapp.ctaName" are two
            // separate entries. The lowercase key holds the full built name and the camel-case key
            // holds the short label.
            map["myapp.ctaname"] = ctaName
            map["myapp.linkpagename"] = ctaName
            map["myapp.ctaName"] = "view gc details"
            map["myapp.newLinkPageName"] = "order details"
            map["myapp.subSection"] = "view gc details"
            map["myapp.newAssetType"] = "my orders"
            // The page location is added through letIfNotBlank. Whether a null or blank location
            // produces an entry depends on that helper, not on this method.
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            // The base params are merged last here, so any key they share with the entries above
            // replaces those values.
            map.putAll(buildBaseParams("my orders", ""))
            trackEvent(ctaName, map, ctaTrackingType)
        }

        fun copyCodeGiftCardOnClick(pageLocation: String?) {
            val ctaName = listOf("my orders", "copy gc").joinPipeSeparated()
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = ctaName
            map["myapp.linkpagename"] = ctaName
            map["myapp.ctaName"] = "copy gc"
            map["myapp.newLinkPageName"] = "order details"
            map["myapp.subSection"] = "copy gc"
            map["myapp.newAssetType"] = "my orders"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map.putAll(buildBaseParams("my orders", ""))
            trackEvent(ctaName, map, ctaTrackingType)
        }

        fun wishlistPageOnLoad(widgetSlug: String?) {
            val map = HashMap<String, String>()
            val pageName = pagePrefix + "|wishlist summary page|my wishlist"
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "my wishlist"
            map["myapp.subSection"] = "wishlist"
            map["myapp.assetType"] = "wishlist"
            map["myapp.newAssetType"] = "wishlist"
            // The page location is sent as an empty string on purpose, instead of being left out.
            map["myapp.pageLocation"] = ""
            map["&&events"] = "event136"
            widgetSlug.letIfNotBlank { map["myapp.widgetSlug"] = it }
            // The asset type is read back from the map just set, so the base params always get
            // "wishlist". The ?: "" fallback only matters if that entry is removed.
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        fun trackChangeShadeSuccess() {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = pagePrefix + "|true|change shade success"
            map["myapp.linkpagename"] = pagePrefix + "|true|change shade success"
            map["myapp.ctaName"] = "change shade success"
            map["myapp.newLinkPageName"] = "change shade success"
            map["myapp.subSection"] = "shopping bag"
            map["myapp.assetType"] = "shopping bag"
            map["myapp.newAssetType"] = "shopping bag"
            map["myapp.pageLocation"] = "shopping bag"
            map["&&events"] = "event123"
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            // The action name passed is the fixed "myapp.ctaclick", not the cta name. The specific
            // cta is only carried in the map.
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * The skuId is always sent, but the error message is optional. isCombo only chooses the
         * subSection label.
         */
        fun onComboTryOnErrorOccurred(errorMessage: String?, skuId: String, pageLocation: String?, isCombo: Boolean) {
            val ctaName = listOf("product-tryon", "error").joinPipeSeparated()
            // The link page name is built from the section alone, while the cta name adds "error".
            // So the two keys differ here, unlike the gift card handlers where they are equal.
            val linkPageName = listOf("product-tryon").joinPipeSeparated()
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = ctaName
            map["myapp.linkpagename"] = linkPageName
            map["myapp.ctaName"] = "error-tryon"
            map["myapp.newLinkPageName"] = "product-tryon"
            map["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
            map["myapp.newAssetType"] = "product-tryon"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map["&&events"] = "event51"
            map["myapp.errorsku"] = skuId
            errorMessage.letIfNotBlank { map["myapp.errorMessage"] = it }
            map.putAll(buildBaseParams("product-tryon", ""))
            trackEvent(ctaName, map, ctaTrackingType)
        }

        fun onPLpTryOnClick(pageLocation: String?) {
            val ctaName = listOf("Try on all makeup", "plp").joinPipeSeparated()
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = ctaName
            map["myapp.linkpagename"] = ctaName
            map["myapp.ctaName"] = "try on plp"
            map["myapp.newLinkPageName"] = "product listing"
            map["myapp.subSection"] = "product listing"
            map["myapp.newAssetType"] = "Try on all makeup"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map.putAll(buildBaseParams("Try on all makeup", ""))
            trackEvent(ctaName, map, ctaTrackingType)
        }

        fun trackReferAndEarnFreeMakeup(freeMakeup: Boolean) {
            val pageName = pagePrefix + "|refer and earn|dashboard|free makeup"
            val map = HashMap<String, String>()
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "refer and earn dashboard"
            map["myapp.subSection"] = "refer and earn dashboard"
            map["myapp.newAssetType"] = "referral dashboard"
            // This produces "free makeup-yes" or "free makeup-no".
            map["myapp.referFlags"] = "free makeup-" + (if (freeMakeup) "yes" else "no")
            map["myapp.pageLocation"] = "refer and earn"
            map["&&events"] = "event44"
            map.putAll(buildBaseParams("reward and referral", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        fun trackReferAndEarnRegistered(registered: Boolean) {
            val pageName = pagePrefix + "|refer and earn|dashboard|registered"
            val map = HashMap<String, String>()
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "refer and earn dashboard"
            map["myapp.subSection"] = "refer and earn dashboard"
            map["myapp.newAssetType"] = "referral dashboard"
            // This produces "registered-yes" or "registered-no". Both referral methods share
            // event44 and are told apart only by this flag.
            map["myapp.referFlags"] = "registered-" + (if (registered) "yes" else "no")
            map["myapp.pageLocation"] = "refer and earn"
            map["&&events"] = "event44"
            map.putAll(buildBaseParams("reward and referral", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        fun trackProductVideoPlay(category: String, videoName: String, productString: String, videoPosition: String) {
            val map = HashMap<String, String>()
            map["myapp.linkpagename"] = pagePrefix + "|" + category + "|product description page"
            // For category "lips" and video "demo", this gives prefix + "|lips|product description
            // page|video-demo".
            map["myapp.ctaname"] = pagePrefix + "|" + category + "|product description page|video-" + videoName
            map["&&products"] = productString
            map["myapp.videoTitle"] = videoName
            map["myapp.position"] = videoPosition
            // Empty asset and extra arguments are passed to buildBaseParams because this event
            // sends no asset type of its own.
            map.putAll(buildBaseParams("", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackPaymentSuccessCommunityActivity() {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = pagePrefix + "|order checkout|payment success"
            map["myapp.linkpagename"] = pagePrefix + "|order checkout|payment success"
            map["myapp.ctaName"] = "community activity"
            map["myapp.newLinkPageName"] = "payment success"
            map["myapp.subSection"] = "order checkout step5"
            map["myapp.assetType"] = "payment success"
            map["myapp.newAssetType"] = "order summary"
            map["myapp.pageLocation"] = "order summary"
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackOrderCancellationReasonsLoad(from: String) {
            val map = HashMap<String, String>()
            val pageName = pagePrefix + "|my orders|order cancellation reasons"
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "my orders"
            // This is an exact, case-sensitive match. Any other value, including "my profile",
            // reports the "my orders" subsection.
            if (from == "My Profile") {
                map["myapp.subSection"] = "my profile"
            } else {
                map["myapp.subSection"] = "my orders"
            }
            map["myapp.assetType"] = "my order"
            map["myapp.newAssetType"] = "my account"
            // The platform entry repeats the page prefix that starts the page name.
            map["myapp.platform"] = pagePrefix
            map.putAll(buildBaseParams("my order", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        fun onComboTryOnPageLoad(pageLocation: String?) {
            val pageName = listOf("product-tryon").joinPipeSeparated()
            val map = HashMap<String, String>()
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "tryon"
            map["myapp.subSection"] = "combo product"
            map["myapp.assetType"] = "product-tryon"
            map["myapp.newAssetType"] = "product-tryon"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map["&&events"] = "event49"
            map.putAll(buildBaseParams("product-tryon", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        fun trackProductSectionClick(categorySubcategory: String, sectionName: String, isOpen: Boolean, productString: String) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = pagePrefix + "|" + categorySubcategory + "|product description page"
            map["myapp.linkpagename"] = pagePrefix + "|" + categorySubcategory + "|product description page"
            map["myapp.ctaName"] = sectionName
            map["myapp.subSection"] = categorySubcategory
            map["myapp.newAssetType"] = "product"
            map["myapp.newLinkPageName"] = "product description"
            map["myapp.pageLocation"] = "product"
            // An open section reports event67 and a closed one reports event68. Both events share
            // the same cta and link page names.
            if (isOpen) {
                map["&&events"] = "event67"
            } else {
                map["&&events"] = "event68"
            }
            map["&&products"] = productString
            map.putAll(buildBaseParams("product", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun onComboTryOnPatternChangeClicked(pageLocation: String?, isCombo: Boolean) {
            // Pattern change and shade change both report event41. They are told apart only by
            // their cta names.
            val ctaName = listOf("product-tryon", "pattern change").joinPipeSeparated()
            val linkPageName = listOf("product-tryon").joinPipeSeparated()
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = ctaName
            map["myapp.linkpagename"] = linkPageName
            map["myapp.ctaName"] = "pattern change"
            map["myapp.newLinkPageName"] = "product-tryon"
            map["myapp.subSection"] = if (isCombo) {
                "combo product"
            } else {
                "regular product"
            }
            map["myapp.newAssetType"] = "product-tryon"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map["&&events"] = "event41"
            map.putAll(buildBaseParams("product-tryon", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackProductShare(category: String?, productString: String, sharingProperty: String, propertyName: String, sharingPlatform: String) {
            val map = HashMap<String, String>()
            // The "and|" prefix is written literally here, not taken from pagePrefix. String
            // concatenation puts the category in as given.
            map["myapp.linkpagename"] = "and|" + category + "|product description page"
            map["myapp.ctaname"] = "and|" + category + "|product description page|share-" + sharingPlatform
            map["&&products"] = productString
            map["myapp.sharingProperty"] = sharingProperty
            map["myapp.propertyName"] = propertyName
            map["myapp.sharingPlatform"] = sharingPlatform
            map["&&events"] = "event52"
            map.putAll(buildBaseParams("", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackHomeShareAndEarn(sharingProperty: String, propertyName: String, sharingPlatform: String, message: String) {
            val map = HashMap<String, String>()
            // The cta and link page names differ here: the cta is "share and earn" and the link
            // page is the homepage.
            map["myapp.ctaname"] = pagePrefix + "|home|share and earn"
            map["myapp.linkpagename"] = pagePrefix + "|home|homepage"
            map["myapp.sharingProperty"] = sharingProperty
            map["myapp.propertyName"] = propertyName
            map["myapp.sharingPlatform"] = sharingPlatform
            map["myapp.message"] = message
            map["&&events"] = "event52"
            map.putAll(buildBaseParams("", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackWishlistRemove(productString: String) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = pagePrefix + "|wishlist summary page|my wishlist|remove from wishlist"
            map["myapp.linkpagename"] = pagePrefix + "|wishlist summary page|my wishlist"
            map["myapp.ctaName"] = "remove from wishlist"
            map["myapp.newLinkPageName"] = "my wishlist"
            // The subsection is sent as an empty string, unlike the wishlist page load, which uses
            // "wishlist".
            map["myapp.subSection"] = ""
            map["myapp.assetType"] = "wishlist"
            map["myapp.newAssetType"] = "wishlist"
            map["myapp.pageLocation"] = "wishlist"
            map["&&events"] = "event141"
            map["&&products"] = productString
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** A data science widget shown with what it already held (its own answer failed or came back empty), on [screen]. */
        fun trackWidgetFallback(widgetTitle: String, widgetType: String, screen: String) {
            val map = HashMap<String, String>()
            map["&&events"] = "DSWidgetload,event201"
            map["myapp.dsRecommendationWidgetTitle"] = widgetTitle
            map["myapp.dsRecommendationWidgetType"] = widgetType
            map["myapp.subSection"] = screen
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** A data science widget filled from its own answer ([widgetType]: dynamic or default) on the page and section named. */
        fun trackDynamicWidget(pageName: String?, sectionName: String?, widgetTitle: String, widgetType: String) {
            val map = HashMap<String, String>()
            map["&&events"] = "DSWidgetload,event201"
            map["myapp.pageName"] = pageName.orEmpty()
            map["myapp.subSection"] = sectionName.orEmpty()
            map["myapp.dsRecommendationWidgetTitle"] = widgetTitle
            map["myapp.dsRecommendationWidgetType"] = widgetType
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackDsWidgetLoad(dsWidgetTitle: String, dsWidgetType: String,
                              screenName: String, adobeEventData: AdobeEventData?, dsWidgetVariant: String?, adobeKey: String?,
                              productFlagVisibility: String?, additionalKeyValues: HashMap<String, String>?,
                              upsellAnalytics: HashMap<String, String>?, productsSkus: List<String>?) {
            // A null adobeEventData sends nothing at all, because every value below is read from
            // it.
            if (adobeEventData != null) {
                val map = HashMap<String, String>()
                // Two events are sent together, joined by a comma, in one "&&events" value.
                map["&&events"] = "DSWidgetload,event201"
                map["myapp.pageName"] = adobeEventData.pageName
                map["myapp.newPageName"] = adobeEventData.newPageName
                map["myapp.subSection"] = adobeEventData.subSection
                map["myapp.newAssetType"] = adobeEventData.newAssetType
                map["myapp.pageLocation"] = adobeEventData.pageLocation
                map["myapp.dsRecommendationWidgetTitle"] = dsWidgetTitle
                map["myapp.dsRecommendationWidgetType"] = dsWidgetType
                val widgetEntry = adobeEventData.widgetEntry
                // The widget entry is only sent when it is non-empty. A blank string that is not
                // empty still gets through.
                if (!widgetEntry.isNullOrEmpty()) {
                    map["myapp.widgetentry"] = widgetEntry
                }
                // The caller chooses the key here. Both the key and the variant must be non-blank;
                // otherwise neither is added, and no empty-named entry is created.
                if (!adobeKey.isNullOrBlank() && !dsWidgetVariant.isNullOrBlank()) {
                    map[adobeKey] = dsWidgetVariant
                }
                if (!productFlagVisibility.isNullOrBlank()) {
                    // The smart cast from the check above already makes this value non-null, so
                    // the elvis fallback is never used.
                    map["myapp.producttagflag"] = productFlagVisibility ?: ""
                }
                // Recommended SKUs are numbered from 1
                productsSkus?.forEachIndexed { index, sku ->
                    if (sku.isNotBlank()) {
                        // Blank SKUs are skipped but still take up an index. For example, ["a",
                        // "", "c"] gives recommendation1 = a and recommendation3 = c, with no
                        // recommendation2.
                        map["myapp.dsproductrecommendation" + (index + 1)] = sku
                    }
                }
                // This maps the screen enum name to an asset-type label. The comparison is exact
                // and case-sensitive, and any other name falls to "".
                val baseParams = HashMap<String, String>().apply {
                    // Asset type reported for the screen the widget is shown on
                    val assetValue = when (adobeEventData.screenName) {
                        "SEARCH" -> "search"
                        "COLLECTIONS" -> "collection"
                        "WISHLIST" -> "wishlist"
                        "CELEBRITY" -> "Shraddha Kapoor"
                        "CART" -> "shopping bag"
                        "HOME" -> "home"
                        "PRODUCT_DETAILS" -> "product"
                        "FOCUS_GROUP" -> "Focus group"
                        "PRODUCT_CATEGORY" -> "category"
                        "GLAMM_STUDIO" -> "glammstudio"
                        else -> ""
                    }
                    putAll(buildBaseParams(assetValue, ""))
                }
                // The base params go in after the widget fields. If buildBaseParams returns any of
                // the keys set above, its value replaces the earlier one.
                map.putAll(baseParams)
                // The caller's extra pairs are merged after the base params. If a key appears in
                // both, the caller's value replaces the base value.
                if (!additionalKeyValues.isNullOrEmpty()) {
                    map.putAll(additionalKeyValues)
                }
                // Upsell values are merged last, so they win over the base params and over
                // additionalKeyValues on any shared key.
                if (!upsellAnalytics.isNullOrEmpty()) {
                    map.putAll(upsellAnalytics)
                }
                // The map is always built, but it is only sent when the screen name is not blank.
                // An unlisted screen still gets an empty asset type rather than being dropped.
                if (adobeEventData.screenName.isNotBlank()) {
                    trackEvent(adobeEventData.eventName, map, pageViewTrackingType)
                }
            }
        }

        fun logOnLoadRecommendedPage(widgetSlug: String?) {
            val map = HashMap<String, String>()
            val pageName = pagePrefix + "|Skin Analyser|Recommended Product Page"
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "Skin Analyser Recommended Product Page"
            map["myapp.subSection"] = "Skin Analyser Recommended Product Page"
            map["myapp.assetType"] = "Skin Analyser"
            map["myapp.newAssetType"] = "Skin Analyser"
            map["myapp.pageLocation"] = "Result Page"
            widgetSlug.letIfNotBlank { map["myapp.widgetSlug"] = it }
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        fun logSkinAnalyserInstructionPage() {
            val map = HashMap<String, String>()
            val pageName = pagePrefix + "|Skin Analyser|Instruction Page"
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "Skin Analyser Instruction Page"
            map["myapp.subSection"] = "Skin Analyser Instruction Page"
            map["myapp.assetType"] = "Skin Analyser"
            map["myapp.newAssetType"] = "Skin Analyser"
            map["myapp.pageLocation"] = "Landing Page"
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        fun onComboTryOnShadeChangeClicked(pageLocation: String?, isCombo: Boolean) {
            val ctaName = listOf("product-tryon", "shade change").joinPipeSeparated()
            val linkPageName = listOf("product-tryon").joinPipeSeparated()
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = ctaName
            map["myapp.linkpagename"] = linkPageName
            map["myapp.ctaName"] = "shade change"
            map["myapp.newLinkPageName"] = "product-tryon"
            map["myapp.subSection"] = if (isCombo) {
                "combo product"
            } else {
                "regular product"
            }
            map["myapp.newAssetType"] = "product-tryon"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map["&&events"] = "event41"
            map.putAll(buildBaseParams("product-tryon", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * Cart
         * */
        fun removeProductOnClick(
            model: CheckoutCartProductsModel,
            autoApplySubscription: String,
            unlockPayable: String?) {
            // Values are typed Any? because the cart model fields are passed through unchanged,
            // without being converted to strings.
            val mapData = hashMapOf<String, Any?>()
            val ctaName = "$pagePrefix|cart summary page|remove"
            val assetTypeAnalytics = "shopping bag"
            // Keys are case-sensitive, so "myapp.ctaname" (full pipe-joined path) and
            // "myapp.ctaName" (short label) are two separate variables and both are sent.
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = "$pagePrefix|cart summary page|shopping bag"
            mapData["myapp.ctaName"] = "product remove"
            mapData["myapp.newLinkPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = ""
            mapData["myapp.newAssetType"] = assetTypeAnalytics
            // "&&events" and "&&products" are written with the double-ampersand prefix rather than
            // "myapp.", so they sit outside the custom variable namespace used by the other keys.
            mapData["&&events"]="scRemove"
            mapData["&&products"]=model.product
            mapData["myapp.couponCode"]=model.coupon
            mapData["myapp.eligibleForOffer"]=model.offerAvailable
            mapData["myapp.numberOfProducts"]=model.numberOfItems
            mapData["myapp.gmv"]=model.gmv
            mapData["myapp.mrp"]=model.mrp
            mapData["myapp.cartDiscount"]=model.discountAmount
            mapData["myapp.glammPointsApplied"]=model.glammPoints
            mapData["myapp.netPayable"]=model.netPayable
            // The stock status is forced into a String through the template, so a null value is
            // sent as the text "null", not as a missing value.
            mapData["myapp.stockStatus"]="${model.cartStockStatus}"
            // The subscription flag is only added when it has visible characters; an empty or
            // whitespace-only value leaves the key out instead of sending a blank.
            if (autoApplySubscription.isNotBlank()){
                mapData["myapp.autoapplysubscription"] = autoApplySubscription
            }
            // The reward key is only written for a non-null unlockPayable; null skips the key
            // entirely.
            unlockPayable?.letIfNotBlank {
                if(unlockPayable.isNotEmpty()){
                    mapData["myapp.unlockpayable"] = unlockPayable
                }
            }
            // Order matters because putAll overwrites keys that already exist. Anything
            // buildCartDataMap() or buildBaseParams() also sets replaces the cart values above, and
            // buildBaseParams() wins over buildCartDataMap().
            mapData.putAll(buildCartDataMap())
            mapData.putAll(buildBaseParams("", ""))
            // Click events share the "myapp.ctaclick" name and ctaTrackingType; the CTA is told
            // apart only by the map values.
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        /**
         * R&E
         * */
        fun trackReferAndEarnDashboardClick(pageType: String, ctaText: String) {
            val assetType = "referral dashboard"

            // The CTA name and the link page name are built from the same path, so both change
            // together with pageType.
            val ctaName = "$pagePrefix|refer and earn|dashboard|$pageType"
            val linkPageName = "$pagePrefix|refer and earn|dashboard|$pageType"
            val subSection: String = "refer and earn dashboard $pageType"
            val ctaClick = ctaText

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = linkPageName
            mapData["myapp.ctaName"] = ctaClick
            mapData["myapp.subSection"] = subSection
            mapData["myapp.newAssetType"] = assetType
            mapData["&&events"]="event52"
            mapData["myapp.newLinkPageName"] = "refer and earn dashboard $pageType"
            mapData["myapp.pageLocation"] = "refer and earn"
            mapData.putAll(buildBaseParams("reward and referral", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackWriteReview() {
            val assetTypeAnalytics = "reviews"
            val pageName = "$pagePrefix|product description page|write a review"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.newPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = "product-description"
            mapData["myapp.assetType"] = assetTypeAnalytics
            mapData["myapp.newAssetType"] = assetTypeAnalytics
            mapData["myapp.pageLocation"] = "product"
            mapData.putAll(buildBaseParams("reviews", ""))
            // Page views pass the page name as the event name with pageViewTrackingType, unlike
            // clicks, which use the fixed "myapp.ctaclick".
            trackEvent(pageName, mapData, pageViewTrackingType)
        }

        fun trackEditAddressSuccess() {
            val mapData = hashMapOf<String, Any?>()
            // The edit-address pages hardcode "and" instead of pagePrefix, so their paths do not
            // change with the prefix.
            mapData["myapp.pageName"] = "and|order checkout|edit address|success"
            mapData["myapp.newPageName"] = "order checkout - edit address success"
            mapData["myapp.subSection"] = "order checkout step2"
            mapData["myapp.newAssetType"] = "checkout address"
            mapData.putAll(buildBaseParams("checkout address", ""))
            // Success and failure share one event name and are told apart only by
            // "myapp.pageName".
            trackEvent("and|order checkout|edit address", mapData, pageViewTrackingType)
        }

        fun trackEditAddressFailure() {
            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.pageName"] = "and|order checkout|edit address|failure"
            mapData["myapp.newPageName"] = "order checkout - edit address failure"
            mapData["myapp.subSection"] = "order checkout step2"
            mapData["myapp.newAssetType"] = "checkout address"
            mapData.putAll(buildBaseParams("checkout address", ""))
            trackEvent("and|order checkout|edit address", mapData, pageViewTrackingType)
        }


        /**
         * Login
         * */
        fun trackLoginClick(loginFrom: DrawerActivity.LOGIN_FROM?, ctaName: String, newAssetType: String, isSocialLogin: Boolean) {
            // A null loginFrom leaves an empty segment, for example "<prefix>||login". The double
            // pipe is kept so the path always has the same number of segments.
            val pageName = "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login"
            // Only ctaName is lowercased, so "Send OTP" becomes "<prefix>|<page>|login|send otp".
            // The page part keeps whatever case pageNameValue has.
            val trackingName = "$pageName|${ctaName.lowercase()}"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.linkpagename"] = pageName
            mapData["myapp.ctaname"] = trackingName
            mapData["myapp.ctaName"] = if (isSocialLogin) "social login" else "send otp"
            mapData["myapp.newLinkPageName"] = loginFrom?.pageLocation ?: ""
            mapData["myapp.subSection"] = loginFrom?.subSection ?: ""
            mapData["myapp.newAssetType"] = newAssetType
            mapData["&&events"] = if (isSocialLogin) "event91" else "event118"
            mapData["myapp.platform"] = pagePrefix
            // Only REFER_AND_EARN reports a page location. Every other source, including null,
            // sends an empty string, so the key is always present.
            mapData["myapp.pageLocation"] = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.pageLocation?:""
                else -> ""
            }

            // The asset type passed to buildBaseParams depends on where login started. Cart logins
            // become "checkout login", and unknown or null sources send "".
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                DrawerActivity.LOGIN_FROM.CART -> "checkout login"
                else -> ""
            }
            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        /** A login or signup screen opened from [source] (where login was asked for) and [subSource] (the screen). */
        fun trackLoginStartEvent(loginFrom: DrawerActivity.LOGIN_FROM?, source: String, subSource: String) {
            val pageName = "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login start"
            val mapData = hashMapOf<String, Any?>(
                "myapp.pageName" to pageName, "myapp.newPageName" to "login start",
                "myapp.source" to source, "myapp.subSource" to subSource
            )
            mapData.putAll(buildBaseParams(loginFrom?.assetType ?: "", ""))
            trackEvent(pageName, mapData)
        }

        /** A login that succeeded for [user] (member [mcid]), opened from [source] and [subSource]. */
        fun trackLoginSuccessEvent(loginFrom: DrawerActivity.LOGIN_FROM?, user: UserResponse?, mcid: String?, source: String, subSource: String) {
            val pageName = "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login success"
            val mapData = hashMapOf<String, Any?>(
                "myapp.pageName" to pageName, "myapp.newPageName" to "login success", "myapp.memberId" to (mcid ?: user?.id ?: ""),
                "myapp.source" to source, "myapp.subSource" to subSource
            )
            mapData.putAll(buildBaseParams(loginFrom?.assetType ?: "", ""))
            trackEvent(pageName, mapData)
        }

        /** An OTP step ([page], [action], e.g. "otp not recieved") in the [flow] ("login" or "sign up"), with the old and new numbers. */
        fun trackOtpEvent(page: String, action: String, previousMobile: String?, mobileNumber: String?, flow: String) {
            val mapData = hashMapOf<String, Any?>(
                "myapp.linkpagename" to "$pagePrefix|$flow|$page", "myapp.ctaName" to action,
                "myapp.previousMobile" to previousMobile.orEmpty(), "myapp.mobile" to mobileNumber.orEmpty()
            )
            mapData.putAll(buildBaseParams("", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        /**
         * A page view of [path] (a widget page's slug), or, with no path, of the page last set for
         * analytics (App.pageName and App.assetType, as a screen's setAnalyticsPage leaves them).
         */
        fun trackPageView(path: String? = null) {
            val page = path ?: App.pageName.orEmpty()
            val assetType = App.assetType.orEmpty()
            val pageName = "$pagePrefix|$page"
            val mapData = hashMapOf<String, Any?>("myapp.pageName" to pageName, "myapp.newPageName" to page, "myapp.assetType" to assetType)
            mapData.putAll(buildBaseParams(assetType, ""))
            trackEvent(pageName, mapData, pageViewTrackingType)
        }

        /** A page of [section] shown ([page] its name, [assetType] its asset type). */
        private fun trackPageShown(section: String, page: String, assetType: String) {
            val pageName = "$pagePrefix|$section|$page"
            val mapData = hashMapOf<String, Any?>("myapp.pageName" to pageName, "myapp.newPageName" to page, "myapp.subSection" to section)
            mapData.putAll(buildBaseParams(assetType, ""))
            trackEvent(pageName, mapData)
        }

        /** The glammSTUDIO category list shown, and one category's pages ([categoryTitle]). */
        fun trackGlammStudioCategory() = trackPageShown("glammstudio", "glamm studio category", "content")

        fun trackGlammStudioCategoryPage(categoryTitle: String?) = trackPageShown("glammstudio", categoryTitle.orEmpty(), "content")

        /** The search screen shown (its top and recent searches, before a query). */
        fun trackSearchPage() = trackPageShown("search", "search", "search")

        /** A screen named [screenName] shown. */
        fun trackScreen(screenName: String?) = trackPageView(screenName)

        /** The screen last set for analytics shown again (its page name and asset type, as App holds them). */
        fun trackScreenView() = trackPageView()

        /** The refer-and-earn page shown; the find-your-shade button tapped. */
        fun trackReferEarnPage() = trackPageShown("refer and earn", "refer and earn", "refer and earn")

        fun trackFindShadesClick() = trackCtaClick("find shades", "find your shade")

        /** A bite-sized content category ([category], one of its tags) chosen: a page view of it. */
        fun setCategory(category: String) = trackPageShown("bite sized content", category, "content")

        /** A call to action [cta] tapped on a page of [section] (about the products in [productString], if given). */
        private fun trackCtaClick(section: String, cta: String, productString: String? = null) {
            val mapData = hashMapOf<String, Any?>("myapp.linkpagename" to "$pagePrefix|$section", "myapp.ctaName" to cta)
            productString?.let { mapData["&&products"] = it }
            mapData.putAll(buildBaseParams(section, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackReadMoreClick(category: String, productString: String) = trackCtaClick(category, "read more", productString)

        /** A product page's section ([section]) opened or closed. */
        fun trackAccordionClick(category: String, section: String, expanded: Boolean, productString: String) =
            trackCtaClick(category, "$section|${if (expanded) "expand" else "collapse"}", productString)

        /** A vote in a poll ([pollText], its question). */
        fun trackPollVote(pollText: String) = trackCtaClick("community", "poll vote|$pollText")

        /** The ask-a-question sheet opened. */
        fun trackAskQuestionScreen() = trackCommunityPage("ask question", "")

        /** A question posted from the ask-a-question sheet. */
        fun trackQuestionPosted(question: String) = trackCtaClick("community", "question posted|$question")

        /** The create-a-poll sheet opened. */
        fun trackCreatePollScreen() = trackCommunityPage("create poll", "")

        /** A poll posted from the create-a-poll sheet. */
        fun trackPollCreated(pollText: String) = trackCtaClick("community", "poll created|$pollText")

        /** A community post ([postId], its [content]) liked on [screenName]. */
        fun trackCommunityLike(screenName: String, content: String, postId: String) =
            trackCtaClick(screenName, "like|$postId|$content")

        fun trackLoginPageView(loginFrom: DrawerActivity.LOGIN_FROM?) = trackPageShown(loginFrom?.pageNameValue ?: "", "login", "login")

        fun trackCampaignLoginPageView() = trackPageShown("campaign", "login", "login")

        fun trackSocialLoginError(loginFrom: DrawerActivity.LOGIN_FROM?, platform: String) =
            trackCtaClick(loginFrom?.pageNameValue ?: "", "$platform login error")

        fun trackNewAddressView() = trackPageShown("address", "new address", "address")

        fun trackContactsScreen() = trackPageShown("contacts", "contacts", "refer")

        fun trackCodSelected() = trackCtaClick("payment", "cash on delivery")

        fun trackStoreLocator() = trackCtaClick("webview", "store locator")

        fun trackOutOfBuzzer() = trackPageShown("bounty", "out of buzzer", "bounty")

        /** A bounty reward won ([rewardType]: "good points", "coupon code" or "gift"). */
        fun trackRewardWon(rewardType: String) = trackPageShown("bounty", "$rewardType won", "bounty")

        fun trackResendOtp(loginFrom: DrawerActivity.LOGIN_FROM?, loginOrSignup: String) {
            // loginOrSignup is used verbatim as a path segment, for example
            // "<prefix>|cart|signup|resend otp".
            val pageName = "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|$loginOrSignup"
            val trackingName = "$pageName|resend otp"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.linkpagename"] = pageName
            mapData["myapp.ctaname"] = trackingName
            mapData["myapp.ctaName"] = "resend otp"
            mapData["myapp.newLinkPageName"] = loginFrom?.pageLocation ?: ""
            mapData["myapp.subSection"] = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> "refer and earn"
                DrawerActivity.LOGIN_FROM.CART -> "checkout step1"
                else-> ""
            }
            mapData["myapp.pageLocation"] = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.pageLocation?:""
                else -> ""
            }
            // The asset type is "social login" on every resend, whatever loginOrSignup says.
            mapData["myapp.newAssetType"] = "social login"
            mapData["&&events"] = "event94"
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                DrawerActivity.LOGIN_FROM.CART -> {
                    // Only the exact string "login" maps to "checkout login". Any other value,
                    // including a different case, is counted as "checkout signup".
                    when (loginOrSignup) {
                        "login" -> "checkout login"
                        else -> "checkout signup"
                    }
                }
                else-> ""
            }

            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }
        fun trackLoginEnterDetails(loginFrom: DrawerActivity.LOGIN_FROM?) {
            // G3 uses its own fixed page name, and the other sources build the path from
            // pageNameValue. The same pageName is also the event name passed to trackEvent.
            val pageName = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.G3 -> "$pagePrefix|good points login"
                else -> "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login|enter details"
            }

            val mapData = hashMapOf<String, Any?>()
            // The G3 branch sets assetType and platform but no "&&events". The other branch sets
            // event103 and leaves those two keys out.
            if(loginFrom == DrawerActivity.LOGIN_FROM.G3){
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "Good points login"
                mapData["myapp.subSection"] = "login"
                mapData["myapp.assetType"] = "login"
                mapData["myapp.newAssetType"] = "login"
                mapData["myapp.pageLocation"] = "login"
                mapData["myapp.platform"] = pagePrefix
            }else{
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "login enter details"
                mapData["myapp.subSection"] = loginFrom?.subSection ?: ""
                mapData["myapp.newAssetType"] = "login"
                mapData["myapp.pageLocation"] = loginFrom?.pageLocation ?: ""
                mapData["&&events"] = "event103"
            }

            // G3 falls into the else branch here, so its asset type is "" even though its map
            // already says "login".
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                DrawerActivity.LOGIN_FROM.DRAWER -> "login"
                else -> ""
            }

            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent(pageName, mapData, pageViewTrackingType)
        }



        /** A failed social sign-in (no silent authentication asked). */
        fun trackLoginFailure(loginFrom: DrawerActivity.LOGIN_FROM?, loginType: String?) =
            trackLoginFailure(loginFrom, loginType, null)

        fun trackLoginFailure(loginFrom: DrawerActivity.LOGIN_FROM?, loginType: String?, silentAuthSupported: String?) {
            val pageName = when (loginFrom) {
                // "loginfailure" has no separator in the G3 path, so it does not line up with the
                // "|login|failure" suffix used for the other sources.
                DrawerActivity.LOGIN_FROM.G3 -> "$pagePrefix|good points loginfailure"
                else -> "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login|failure"
            }

            val mapData = hashMapOf<String, Any?>()

            if(loginFrom == DrawerActivity.LOGIN_FROM.G3){
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "Good Points login failure"
                mapData["myapp.subSection"] = "login"
                mapData["myapp.assetType"] = "login"
                mapData["myapp.newAssetType"] = "login"
                mapData["myapp.pageLocation"] = "login"
                mapData["myapp.platform"] = pagePrefix
            }else{
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "login failure"
                mapData["myapp.subSection"] = loginFrom?.subSection ?: ""
                mapData["myapp.newAssetType"] = "login"
                mapData["myapp.pageLocation"] = loginFrom?.pageLocation ?: ""
                // Two events are sent as one comma-separated string in a single key.
                mapData["&&events"] = "event43,event70"
                // Null login type and silent-auth values become "", so the keys are present on
                // every non-G3 failure.
                mapData["myapp.loginType"] = loginType ?: ""
                mapData["myapp.silentAuthSupported"] = silentAuthSupported ?: ""
            }
            // Unlike the success path, any source other than REFER_AND_EARN, including G3, CART
            // and null, defaults to "login".
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                else -> "login"
            }
            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent(pageName, mapData, pageViewTrackingType)
        }

        fun trackSignupFailure(loginFrom: DrawerActivity.LOGIN_FROM?, loginType: String?, silentAuthSupported: String?, isSocial: Boolean?) {
            val pageName = when (loginFrom) {
                // isSocial is nullable, and only an explicit true picks the social path; both null
                // and false give the plain failure path.
                DrawerActivity.LOGIN_FROM.G3 -> if (isSocial == true) "$pagePrefix|good points signup|social failure" else "$pagePrefix|good points signup|failure"
                else -> "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|register|failure"
            }

            val mapData = hashMapOf<String, Any?>()

            if(loginFrom == DrawerActivity.LOGIN_FROM.G3){
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "Good Points signup failure"
                mapData["myapp.subSection"] = "signup"
                mapData["myapp.assetType"] = "signup"
                mapData["myapp.newAssetType"] = "registration"
                mapData["myapp.pageLocation"] = "registration"
                mapData["myapp.platform"] = pagePrefix
            }else{
                mapData["myapp.pageName"] = pageName
                mapData["myapp.newPageName"] = "signup failure"
                mapData["myapp.subSection"] = loginFrom?.subSection ?: ""
                mapData["myapp.newAssetType"] = "registration"
                mapData["myapp.pageLocation"] = loginFrom?.pageLocation ?: ""
                mapData["&&events"] = "event72"
                mapData["myapp.loginType"] = loginType ?: ""
                mapData["myapp.silentAuthSupported"] = silentAuthSupported ?: ""
            }
            // The DRAWER branch gives the same value as else; only REFER_AND_EARN and CART change
            // the asset type.
            val buildAssetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType?:""
                DrawerActivity.LOGIN_FROM.DRAWER -> "registration"
                DrawerActivity.LOGIN_FROM.CART -> "checkout signup"
                else -> "registration"
            }
            mapData.putAll(buildBaseParams(buildAssetType, ""))
            trackEvent(pageName, mapData, pageViewTrackingType)
        }


        /**
         * Try ON
         * */
        fun onComboTryOnSplitViewClicked(pageLocation: String?, isCombo: Boolean) {
            // The try-on trackers share the "product-tryon" link name and differ only in the CTA
            // segment passed to .joinPipeSeparated().
            val ctaName = listOf("product-tryon", "split view").joinPipeSeparated()
            val linkName = listOf("product-tryon").joinPipeSeparated()
            val assetTypeAnalytics = "product-tryon"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = linkName
            mapData["myapp.ctaName"] = "split view"
            mapData["myapp.newLinkPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
            mapData["myapp.newAssetType"] = assetTypeAnalytics
            // Page location is optional, so the key is omitted rather than sent empty when the
            // caller has none.
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }

            mapData["&&events"]="event41"
            mapData.putAll(buildBaseParams(assetTypeAnalytics, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun onComboTryOnUploadImageClicked(pageLocation: String?, isCombo: Boolean) {
            val ctaName = listOf("product-tryon", "upload image").joinPipeSeparated()
            val linkName = listOf("product-tryon").joinPipeSeparated()
            val assetTypeAnalytics = "product-tryon"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = linkName
            mapData["myapp.ctaName"] = "upload image"
            mapData["myapp.newLinkPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
            mapData["myapp.newAssetType"] = assetTypeAnalytics

            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData["&&events"]="event41"
            mapData.putAll(buildBaseParams(assetTypeAnalytics, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun onComboTryOnViewBagClicked(pageLocation: String?, isCombo: Boolean) {
            val ctaName = listOf("product-tryon", "view bag").joinPipeSeparated()
            val linkName = listOf("product-tryon").joinPipeSeparated()
            val assetTypeAnalytics = "product-tryon"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = linkName
            mapData["myapp.ctaName"] = "view bag-tryon"
            mapData["myapp.newLinkPageName"] = assetTypeAnalytics
            mapData["myapp.subSection"] = if (isCombo) "combo product" else "regular product"
            mapData["myapp.newAssetType"] = assetTypeAnalytics
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            // Opening the bag from try-on reports a cart view (scView) together with the try-on
            // event in one comma-separated value.
            mapData["&&events"]= "scView,event41"

            mapData.putAll(buildBaseParams(assetTypeAnalytics, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackTryOnSocialShare(categorySubcategory: String, productString: String, platform: String) {
            val mapData = hashMapOf<String, Any?>()

            // categorySubcategory is inserted as is, so if it contains pipes it adds extra
            // segments to the path.
            mapData["myapp.linkpagename"] = "$pagePrefix|$categorySubcategory|product-tryon"
            mapData["myapp.ctaname"] = "$pagePrefix|$categorySubcategory|product description page|social share-tryon"
            mapData["myapp.ctaName"] = "social share-tryon"
            mapData["&&products"] = productString
            mapData["myapp.socialPlatform"] = platform
            // Social share from try-on counts both the try-on event and event52, which the
            // refer-and-earn dashboard click also sends.
            mapData["&&events"] = "event41,event52"

            mapData.putAll(buildBaseParams("product-tryon", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }


        /**
         * Skin Analyser
         * */
        fun trackSkinAnalyserRemoveFromWishlist(productString: String, widgetTitle: String) {
            val assetTypeAnalytics = "Skin Analyser"
            val pageName = "$pagePrefix|skin analyser|remove from wishlist"

            val mapData = hashMapOf<String, Any?>()
            mapData["myapp.ctaname"] = pageName
            mapData["myapp.linkpagename"] = "Skin Analyser"
            mapData["myapp.ctaName"] = "$assetTypeAnalytics remove from wishlist"
            mapData["myapp.newLinkPageName"] = "Skin Analyser Recommended Product Page"
            mapData["myapp.subSection"] = "Skin Analyser Recommended Product Page"
            mapData["myapp.assetType"] = "Skin Analyser"
            mapData["myapp.newAssetType"] = "Skin Analyser"
            mapData["myapp.pageLocation"] = "Result Page"
            mapData["&&events"] ="event141"
            mapData["&&products"] =productString

            // The asset type is read back from the map, giving "Skin Analyser". The cast and the
            // "" fallback only matter if that key is changed to a non-String or removed above.
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackReviewImageDetail() {
            val reportSuite = "$pagePrefix|product description page|review image detail"
            val map = HashMap<String, String>().apply {
                put("myapp.newPageName", "reviews")
                put("myapp.subSection", "product-description")
                put("myapp.assetType", "reviews")
                put("myapp.newAssetType", "reviews")
                put("myapp.pageLocation", "product")
                // Base params are merged after the page fields, so they replace any key they share
                // with them.
                putAll(buildBaseParams("reviews", ""))
            }
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun trackEditAddressCheckout() {
            val reportSuite = "and|order checkout|edit address"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", reportSuite)
                put("myapp.newPageName", "order checkout - edit address")
                put("myapp.subSection", "order checkout step2")
                put("myapp.newAssetType", "checkout address")
                put("&&events", "event154")
                putAll(buildBaseParams("checkout address", ""))
            }
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun trackLoginSuccess(
            loginFrom: LOGIN_FROM?,
            user: UserResponse?,
            mcid: String?,
            loginType: String?,
            isSilentAuthSupported: String?
        ) {
            val reportSuite: String
            val map: HashMap<String, String> = HashMap()
            // Good Points logins get a fixed page name and no events, login type or silent-auth
            // fields; every other source, including a null loginFrom, takes the else branch.
            if (loginFrom == LOGIN_FROM.GOOD_POINTS) {
                reportSuite = "$pagePrefix|good points login|success"
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "Good Points login sucess")
                map.put("myapp.subSection", "login")
                map.put("myapp.assetType", "login")
                map.put("myapp.newAssetType", "login")
                map.put("myapp.pageLocation", "login")


            } else {
                // A null loginFrom leaves an empty segment, for example "and||login|success" when
                // pagePrefix is "and".
                reportSuite = pagePrefix + "|" + (loginFrom?.pageNameValue ?: "") + "|login|success"
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "login success")
                map.put("myapp.subSection", loginFrom?.subSection ?: "")
                map.put("myapp.newAssetType", "login")
                map.put("myapp.pageLocation", loginFrom?.pageLocation ?: "")
                map.put("&&events", "event42,event69")
                // Only refer-and-earn logins take the asset type from the enum, falling back to an
                // empty string; all others report "login".
                map.put("myapp.assetType", when(loginFrom){
                    LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType ?: ""
                    else -> "login"
                })
                map.put("myapp.loginType", loginType ?: "")
                map.put("myapp.silentAuthSupported", isSilentAuthSupported ?: "")
            }
            // These fields are set for both branches and after them, so they replace any
            // same-named value put above.
            map.put("myapp.loginStatus", "login")
            map.put("myapp.platform", pagePrefix)
            map.put("myapp.mcid", mcid ?: "")
            // With no user, no customer fields are sent. The customer ID is added only when
            // present, and gender becomes an empty string when null.
            user?.let {
                it.userId?.let { userId -> map.put("myapp.customerID", userId) }
                map.put("myapp.email", it.emailAddress)
                map.put("myapp.mobileNo", it.phone)
                map.put("myapp.gender", it.gender ?: "")
            }

            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun trackCommunityPostShare(
            pageType: String,
            postType: String,
            postId: String,
            socialSharePlatform: String
        ) {
            val map = HashMap<String, String>().apply {
                // Segments are pipe-joined, for example "and|community|feed|post share|whatsapp".
                put("myapp.ctaname", "$pagePrefix|community|$pageType|post share|$socialSharePlatform")
                put("myapp.linkpagename", "$pagePrefix|community|$pageType")
                put("myapp.ctaName", "post share")
                put("myapp.subSection", "community")
                put("myapp.newAssetType", "community")
                put("&&events", "event132,event52")
                put("myapp.newLinkPageName", pageType)
                put("myapp.pageLocation", "community")
                put("myapp.postType", postType)
                put("myapp.postID", postId)
                put("myapp.sharingPlatform", socialSharePlatform)
                put("myapp.sharingProperty", "community")
                putAll(buildBaseParams(assetType = "community", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        /** A community topic's feed opened. */
        fun trackTopic(topic: String) = trackCommunityPage("topic", topic)

        /** A member's community profile loaded. */
        fun trackUserProperties() = trackCommunityPage("profile", "")

        private fun trackCommunityPage(pageType: String, pageLocation: String) {
            val pageName = "$pagePrefix|community|$pageType"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", pageName)
                put("myapp.newPageName", pageType)
                put("myapp.subSection", "community")
                put("myapp.newAssetType", "community")
                put("myapp.pageLocation", pageLocation)
                putAll(buildBaseParams(assetType = "community", collectionType = ""))
            }
            trackEvent(pageName, map, trackingType = pageViewTrackingType)
        }

        /** A post created; postType names what it holds, e.g. "{text+image}". */
        fun trackCreatePost(postType: String) = trackCommunityPostCta("feed", "post create", postType, "")

        fun trackCommunityPostClick(pageType: String, postType: String, postId: String) =
            trackCommunityPostCta(pageType, "post click", postType, postId)

        /** The XO wall (the community's home feed) shown. */
        fun trackCommunityPage() = trackCommunityPage("feed", "")

        /** The wall's create-post entry tapped: the banner at its top or the floating button. */
        fun trackCreatePostClick(isFromTopBanner: Boolean) =
            trackCommunityPostCta("feed", if (isFromTopBanner) "create post banner" else "create post button", "", "")

        /** A product tagged in a wall post tapped. */
        fun trackCommunityProductClick(productSlug: String, post: com.g3.community_core.data.model.post.PostResponse) =
            trackCommunityPostCta("feed", "product click|$productSlug", post.postType?.value.orEmpty(), post.id.orEmpty())

        private fun trackCommunityPostCta(pageType: String, ctaName: String, postType: String, postId: String) {
            val map = HashMap<String, String>().apply {
                put("myapp.ctaname", "$pagePrefix|community|$pageType|$ctaName")
                put("myapp.linkpagename", "$pagePrefix|community|$pageType")
                put("myapp.ctaName", ctaName)
                put("myapp.subSection", "community")
                put("myapp.newAssetType", "community")
                put("myapp.newLinkPageName", pageType)
                put("myapp.pageLocation", "community")
                put("myapp.postType", postType)
                put("myapp.postID", postId)
                putAll(buildBaseParams(assetType = "community", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        fun trackNewAddressClick(pagename: String, ctaname: String) {
            val map = HashMap<String, String>().apply {
                put("myapp.linkpagename", pagename)
                put("myapp.ctaname", "and|order checkout|new address|$ctaname")
                putAll(buildBaseParams(assetType = "pageType", collectionType = ""))
            }
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        fun trackAddAddressCheckout() {
            val reportSuite = "and|order checkout|add address"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", reportSuite)
                put("myapp.newPageName", "order checkout - add address")
                put("myapp.subSection", "order checkout step2")
                put("myapp.newAssetType", "checkout address")
                put("&&events", "event163")
                putAll(buildBaseParams("checkout address", ""))
            }
            trackEvent("and|order checkout|edit address", map, trackingType = pageViewTrackingType)
        }

        fun trackChooseGift(
            categoryName: String,
            subCategoryName: String,
            productString: String,
            hasTryOn: Boolean,
        ) {
            val pageName = "$pagePrefix|$categoryName|product description page|choose your gift"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", pageName)
                put("myapp.assetType", "product")
                put("&&products", productString)
                put("myapp.newPageName", "free product selection")
                // The sub-section joins category and subCategory with a hyphen, for example
                // "makeup-lipstick".
                put("myapp.subSection", "$categoryName-$subCategoryName")
                put("myapp.newAssetType", "choose your gift")
                put("myapp.pageLocation", "product")
                // The boolean is sent as "yes" or "no".
                put("myapp.hasTryOn", if (hasTryOn) "yes" else "no")
                putAll(buildBaseParams("", ""))

            }
            trackEvent(pageName, map, trackingType = pageViewTrackingType)
        }

        fun trackSocialLoginSuccess(
            loginFrom: LOGIN_FROM?,
            socialType: String,
            loginOrSignUp: String
        ) {
            val reportSuite: String
            val map = HashMap<String, String>()
            // Good Points sends a page view under its own page name; every other source sends a
            // CTA click under "myapp.ctaclick".
            if (loginFrom == LOGIN_FROM.GOOD_POINTS) {
                reportSuite = "$pagePrefix|good points signup|social success"
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "Good Points signup success")
                map.put("myapp.subSection", "signup")
                map.put("myapp.assetType", "signup")
                map.put("myapp.newAssetType", "registration")
                map.put("myapp.pageLocation", "signup")
                map.put("myapp.platform", pagePrefix)
            } else {
                reportSuite = "myapp.ctaclick"
                map.put(
                    "myapp.ctaname",
                    "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|login|social-${socialType.lowercase(Locale.ROOT)}|success"
                )

                map.put("myapp.linkpagename", "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|$loginOrSignUp")
                map.put("myapp.ctaName", "social login success")
                map.put("myapp.newLinkPageName",  loginFrom?.pageLocation ?: "")
                map.put("myapp.subSection", loginFrom?.subSection ?: "")
                map.put("myapp.newAssetType", "social login")
                map.put("&&events", "event92")
                // The page location is filled only for refer-and-earn; every other source sends an
                // empty string.
                map.put("myapp.pageLocation",  when(loginFrom){
                    LOGIN_FROM.REFER_AND_EARN -> loginFrom.pageLocation ?: ""
                    else -> ""
                })
            }

            // This runs for both branches. The asset type comes from the enum for refer-and-earn,
            // is "checkout login" for checkout and is empty otherwise.
            map.putAll(buildBaseParams(assetType =  when(loginFrom){
                LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType ?: ""
                LOGIN_FROM.CHECKOUT -> "checkout login"
                else -> ""
            }, collectionType = ""))
            // The page-view type is used even when the CTA-click name is chosen above.
            trackEvent(reportSuite, map, pageViewTrackingType)
        }

        fun trackConfirmAddress() {
            val ctaname = "$pagePrefix|address edit screen|Confirm Address"
            val map: HashMap<String, String> =
                HashMap<String, String>().apply {
                    put("myapp.ctaname", ctaname)
                    put(
                        "myapp.linkpagename",
                        "$pagePrefix|address edit popup|Submit"
                    )
                    put("myapp.ctaName", "Confirm Address")
                    put("myapp.newLinkPageName", "address edit screen")
                    // No asset type has been put into this map yet, so get returns null and
                    // orEmpty passes an empty string.
                    putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                }
            trackEvent(ctaname, map, trackingType = ctaTrackingType)
        }

        fun trackRegistrationDetails(loginFrom: LOGIN_FROM?) {
            val pageName =
                pagePrefix + "|" + (loginFrom?.pageNameValue ?: "") + "|register|enter details"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "signup")
                put("myapp.subSection", loginFrom?.subSection ?: "")
                put("myapp.newAssetType", "registration")
                put("myapp.pageLocation", loginFrom?.pageLocation ?: "")
                put("&&events", "event105")


                // Only refer-and-earn and checkout carry an asset type; every other source passes
                // an empty string.
                putAll(buildBaseParams(when(loginFrom){
                    LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType ?: ""
                    LOGIN_FROM.CHECKOUT -> "checkout signup"
                    else -> ""
                }, ""))
            }
            trackEvent(pageName, map, trackingType = pageViewTrackingType)
        }

        fun trackEditAddressClick(pagename: String, ctaname: String) {
            val map = HashMap<String, String>().apply {
                put("myapp.linkpagename", pagename)
                put("myapp.ctaname", "and|order checkout|edit address|$ctaname")
                putAll(buildBaseParams(assetType = "pageType", collectionType = ""))

            }
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        fun addToBagOnClick(
            category: String?,
            subCategory: String?,
            productTag: String?,
            ctaName: String,
            widgetName: String,
            productString: String,
            pageName: String,
            subscriptionOptInStatus: String,
            variantKey: String?,
            variantValue: String?,
            newLinkPageName: String,
            newAssetType: String,
            assetType: String,
            addToCartSource: String?,
            unlockPayable: String?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val map: HashMap<String, String>
            map = HashMap()
            // A null category or subCategory is interpolated as the text "null", for example
            // "and|null-lipstick|pdp|ADD TO BAG".
            map.put("myapp.ctaname", "$pagePrefix|$category-$subCategory|$pageName|${"add to bag".uppercase()}")
            map.put("myapp.linkpagename", "$pagePrefix|$subCategory|$productTag|$pageName")
            map.put("myapp.ctaName", "add to bag")
            map.put("myapp.newLinkPageName", newLinkPageName)
            map.put("myapp.subSection", "$category-$subCategory")
            map.put("myapp.newAssetType", newAssetType)
            map.put("&&events", "scAdd")
            map.put("myapp.subscriptionoptinstatus", subscriptionOptInStatus)
            map.put("&&products", productString)
            // The placeholder "NA" in any letter case means there is no widget, so the key is
            // omitted rather than sent as "NA".
            if (!widgetName.equals("NA", ignoreCase = true))
                map.put("myapp.widgetName", widgetName)
            // The variant key is caller-supplied and used as the map key itself; the entry is
            // added only when both key and value are non-blank.
            if (!variantKey.isNullOrBlank() && !variantValue.isNullOrBlank()) {
                map.put(variantKey, variantValue)
            }
            // An absent source falls back to the singleton default, so this key is always present.
            map.put("myapp.addtocartsource", addToCartSource ?: AdobeSingleton.getDefaultAddToCartSource())
            unlockPayable?.let {
                it.letIfNotBlank { value -> map["myapp.unlockPayable"] = value }
            }

            // Common params are merged after the CTA fields, so they win on any shared key but
            // lose to the glammclubpricing line and the base params that follow.
            map.putAll(buildCartDataMap())
            // Format is variant:newLinkPageName:hasCustomPrice:isPriceVisible, with the booleans
            // as "true"/"false"; for example, variant "B" and page "pdp" give "B:pdp:true:false".
            // It is set after buildCartDataMap, so a value of this key from that map is replaced.
            map["myapp.glammclubpricing"] = FirebaseFlags.getGlammClubPricingVariant() + ":"+ newLinkPageName + ":" + hasCustomPrice + ":" + isPriceVisible
            // Base params are merged last, so any key they share with the entries above replaces
            // those entries.
            map.putAll(buildBaseParams(assetType, ""))
            trackEvent("myapp.ctaclick", map, trackingType = ctaTrackingType)
        }

        /**
         * This is prepended to every page and CTA name and sent as the platform; it stays empty
         * until assigned, which leaves names such as "|search|search initiated".
         */
        var pagePrefix: String = ""

        fun trackLookBookCategory(lookBookCategory: String?) {
            // A null category sends nothing. An empty string still sends a page view.
            lookBookCategory?.let {
                val reportSuite = "$pagePrefix|glammstudio|looks"
                val map = HashMap<String, String>().apply {
                    put("myapp.pageName", reportSuite)
                    put("myapp.lookCategory", it)
                    put("myapp.newPageName", "lookbook category")
                    put("myapp.subSection", it)
                    put("myapp.newAssetType", "content")
                    put("myapp.pageLocation", "")
                    put("&&events", "event44")
                    putAll(buildBaseParams("lookbook category", ""))
                }
                trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
            }
        }

        /** The order summary's edit order tap (trackEditOrder). */
        fun trackEditOrderClick() = trackEditOrder()

        /** A coupon's "view details" (its terms) opened on [pageLocation]. */
        fun trackViewDetailsClicked(pageLocation: String) = trackTapOn("view details", "my order", pageLocation)

        fun trackEditOrder() {
            val ctaname = "$pagePrefix|my order|order details"
            val map: HashMap<String, String> =
                HashMap<String, String>().apply {
                    put("myapp.ctaname", ctaname)
                    put(
                        "myapp.linkpagename",
                        "$ctaname|edit order"
                    )
                    put("myapp.ctaName", "edit order")
                    put("myapp.newLinkPageName", "order details")
                    // No asset type has been put into this map yet, so get returns null and
                    // orEmpty passes an empty string.
                    putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                }
            trackEvent(ctaname, map, trackingType = ctaTrackingType)
        }

        fun trackSignupSuccess(
            loginFrom: LOGIN_FROM?, loginType: String?, silentAuthSupported: String?,isSocial: Boolean?
        ) {
            val reportSuite: String
            val map: HashMap<String, String> = HashMap()
            if (loginFrom == LOGIN_FROM.GOOD_POINTS) {
                // Only an explicit true counts as social; a null isSocial yields the non-social
                // page name.
                reportSuite = if(isSocial == true) {
                    "$pagePrefix|good points signup|social success"
                }else{
                    "$pagePrefix|good points signup|success"
                }
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "Good Points signup success")
                map.put("myapp.subSection", "signup")
                map.put("myapp.assetType", "signup")
                map.put("myapp.newAssetType", "registration")
                map.put("myapp.pageLocation", "registration")
                map.put("myapp.platform", pagePrefix)
            } else {

                reportSuite = "$pagePrefix|${loginFrom?.pageNameValue ?: ""}|register|success"
                map.put("myapp.pageName", reportSuite)
                map.put("myapp.newPageName", "signup success")
                map.put("myapp.subSection", loginFrom?.subSection ?: "")
                map.put("myapp.newAssetType", "registration")
                map.put("myapp.pageLocation", loginFrom?.pageLocation ?: "")
                map.put("&&events", "event71")
                map.put("myapp.loginType", loginType ?: "")
                map.put("myapp.silentAuthSupported", silentAuthSupported ?: "")
            }
            // The asset type is resolved for both branches: the enum value for refer-and-earn,
            // "signup" for Good Points, "checkout signup" for checkout and "registration"
            // otherwise, including a null loginFrom.
            map.putAll(buildBaseParams(when (loginFrom) {
                LOGIN_FROM.REFER_AND_EARN -> loginFrom.assetType ?: ""
                LOGIN_FROM.GOOD_POINTS -> "signup"
                LOGIN_FROM.CHECKOUT -> "checkout signup"
                else -> "registration"
            }, ""))
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun searchOnLoad(widgetSlug: String?) {
            val reportSuite = "$pagePrefix|search|search initiated"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", reportSuite)
                put("&&events", "event110")
                put("myapp.newPageName", "search initiated")
                put("myapp.subSection", "search")
                put("myapp.newAssetType", "search")
                put("myapp.pageLocation", "")
                // The widget slug is added only when it is non-blank.
                widgetSlug.letIfNotBlank { put("myapp.widgetSlug", it) }

                putAll(buildBaseParams("search", ""))
            }
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        /**
         * This is a companion-level field. The local vals named reportSuite in the methods shadow
         * it, so they never read or change it.
         */
        var reportSuite: String? = null

        fun trackLookDetail(
            lookName: String,
            lookBookCategory: String,
            productString: String,
        ) {
            val reportSuite = "$pagePrefix|glammstudio|looks|$lookName"
            val map = HashMap<String, String>().apply {
                put("myapp.pageName", reportSuite)
                put("myapp.lookCategory", lookBookCategory)
                put("myapp.lookName", lookName)
                put("myapp.newPageName", "lookbook detail")
                put("myapp.subSection", lookBookCategory)
                put("myapp.newAssetType", "content")
                put("myapp.pageLocation", "")
                put("&&products", productString)
                put("&&events", "event44,event73")
                putAll(buildBaseParams("lookbook", ""))
            }
            trackEvent(reportSuite, map, trackingType = pageViewTrackingType)
        }

        fun trackProductDetail(
            product: ProductResponse,
            widgetTitle: String? = null, dsTagValue: String? = null,
            variantKey: String? = null, variantValue: String? = null,
            addToCartSource: String? = null, unlockPayable: String? = null,
            hasCustomPrice: Boolean, isPriceVisible: Boolean
        ) {
            val category = product.getCategoryName(CategoryType.CHILD)
            val subCategory = product.getCategoryName(CategoryType.SUBCHILD)
            val productTags =
                product.product?.productTag ?: ""
            // widgetTitle falls back to "NA". Category and subcategory come from the CHILD and
            // SUBCHILD levels, and a missing product tag becomes "".
            trackProductEvent(
                category = category,
                subCategory = subCategory,
                productTags = productTags,
                widgetTitle = widgetTitle ?: "NA",
                productString = CheckoutCartProductsModel.buildProductResponseString(product),
                productVariantKey = variantKey,
                productVariantValue = variantValue,
                addToCartSource = addToCartSource,
                unlockPayable = unlockPayable,
                hasCustomPrice = hasCustomPrice,
                isGlammclubCellVisible = isPriceVisible
            )
        }

        /**
         * The product page's view, under the page name of the product's categories: the product string, the
         * widget it was opened from, the variant pair and the add-to-bag source; an unlock payable only when given.
         */
        private fun trackProductEvent(
            category: String?, subCategory: String?, productTags: String, widgetTitle: String, productString: String,
            productVariantKey: String?, productVariantValue: String?, addToCartSource: String?, unlockPayable: String?,
            hasCustomPrice: Boolean, isGlammclubCellVisible: Boolean
        ) {
            val pageName = "$pagePrefix|$category-$subCategory|product description page"
            val map = hashMapOf(
                "myapp.pageName" to pageName,
                "myapp.newPageName" to "product description page",
                "myapp.subSection" to "$category|$subCategory",
                "myapp.newAssetType" to "product",
                "myapp.pageLocation" to "product",
                "myapp.productTags" to productTags,
                "myapp.widgetName" to widgetTitle,
                "myapp.addtocartsource" to (addToCartSource ?: AdobeSingleton.getDefaultAddToCartSource()),
                "&&products" to productString,
                "&&events" to "prodView"
            )
            if (!productVariantKey.isNullOrBlank() && !productVariantValue.isNullOrBlank()) map[productVariantKey] = productVariantValue
            unlockPayable.letIfNotBlank { map["myapp.unlockpayable"] = it }
            map["myapp.glammclubpricing"] =
                FirebaseFlags.getGlammClubPricingVariant() + ":product description page:" + hasCustomPrice + ":" + isGlammclubCellVisible
            map.putAll(buildBaseParams("product", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        /**
         * The product page's load as the widgets under a product report it: the product, and whether its offer is a
         * buy-one-get-one and it has reviews.
         */
        fun logProductDetails(productResponse: ProductResponse, showBuyOneGetOne: Boolean, isReviewPresent: Boolean) {
            val category = productResponse.getCategoryName(CategoryType.CHILD)
            val subCategory = productResponse.getCategoryName(CategoryType.SUBCHILD)
            val pageName = "$pagePrefix|$category-$subCategory|product description page"
            val map = hashMapOf(
                "myapp.pageName" to pageName,
                "myapp.newPageName" to "product description page",
                "myapp.subSection" to "$category|$subCategory",
                "myapp.newAssetType" to "product",
                "myapp.pageLocation" to "product",
                "myapp.productTags" to (productResponse.product?.productTag ?: ""),
                "myapp.buyonegetone" to showBuyOneGetOne.toString(),
                "myapp.reviewpresent" to isReviewPresent.toString(),
                "&&products" to CheckoutCartProductsModel.buildProductResponseString(productResponse),
                "&&events" to "prodView"
            )
            map.putAll(buildBaseParams("product", ""))
            trackEvent(pageName, map, pageViewTrackingType)
        }

        /** The params both DS widget events send: the widget's title, type and variant, and its page ([adobeEventData]). */
        private fun dsWidgetParams(
            widgetTitle: String, widgetType: String, widgetVariant: String, adobeEventData: AdobeEventData?
        ): HashMap<String, String> {
            val map = HashMap<String, String>()
            map["&&events"] = "DSWidgetload,event201"
            map["myapp.dsRecommendationWidgetTitle"] = widgetTitle
            map["myapp.dsRecommendationWidgetType"] = widgetType
            widgetVariant.letIfNotBlank { map["myapp.dsWidgetVariant"] = it }
            adobeEventData?.let {
                map["myapp.pageName"] = it.pageName
                map["myapp.newPageName"] = it.newPageName
                map["myapp.subSection"] = it.subSection
                map["myapp.newAssetType"] = it.newAssetType
                map["myapp.pageLocation"] = it.pageLocation
            }
            return map
        }

        /**
         * A recommendation (DS) widget shown on a page: its title and type, the page it sits on ([adobeEventData]),
         * and the recommendation's key, value and page when the widget has them.
         */
        fun addDSWidgetLog(
            widgetTitle: String, widgetType: String, widgetVariant: String, adobeEventData: AdobeEventData?,
            dsKey: String?, dsValue: String?, dsPage: String?
        ) {
            val map = dsWidgetParams(widgetTitle, widgetType, widgetVariant, adobeEventData)
            if (!dsKey.isNullOrBlank() && !dsValue.isNullOrBlank()) map[dsKey] = dsValue
            dsPage.letIfNotBlank { map["myapp.dsPage"] = it }
            map.putAll(buildBaseParams(adobeEventData?.newAssetType ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * A recommendation (DS) widget seen among a listing's products: its title and type, the page
         * ([adobeEventData]) and the widget's id, name and source.
         */
        fun trackDsWidgetImpression(
            widgetTitle: String, widgetType: String, widgetVariant: String, adobeEventData: AdobeEventData?,
            widgetId: String?, widgetName: String?, source: String?
        ) {
            val map = dsWidgetParams(widgetTitle, widgetType, widgetVariant, adobeEventData)
            widgetId.letIfNotBlank { map["myapp.widgetId"] = it }
            widgetName.letIfNotBlank { map["myapp.widgetName"] = it }
            source.letIfNotBlank { map["myapp.widgetSource"] = it }
            map.putAll(buildBaseParams(adobeEventData?.newAssetType ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** The page prefix (the app's platform part of every page name), in the call form the bag reads it. */
        @JvmName("pagePrefixValue")
        fun getPagePrefix(): String = pagePrefix

        /** A tap on [cta] in [section] of a screen, reported under that screen's page names ([adobeEventData]). */
        fun trackCtaClick(section: String, cta: String, adobeEventData: AdobeEventData?, productString: String?) {
            val mapData = hashMapOf<String, Any?>("myapp.linkpagename" to "$pagePrefix|$section", "myapp.ctaName" to cta)
            productString?.let { mapData["&&products"] = it }
            adobeEventData?.let {
                it.pageNameLevel2ToSend?.let { v -> mapData["myapp.subSection"] = v }
                it.pageNameLevel3ToSend?.let { v -> mapData["myapp.newAssetType"] = v }
                it.pageNameLevel4ToSend?.let { v -> mapData["myapp.newLinkPageName"] = v }
                it.pageLocation.letIfNotBlank { v -> mapData["myapp.pageLocation"] = v }
            }
            mapData.putAll(buildBaseParams(section, ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        /** A tap on an upsell header of the bag (its [title]), which opens the upsell sheet. */
        fun trackUpsellHeaderClick(title: String) {
            val params = hashMapOf(
                "myapp.ctaname" to "$pagePrefix|cart summary page|upsell header",
                "myapp.linkpagename" to "$pagePrefix|cart summary page",
                "myapp.ctaName" to "upsell header $title",
                "myapp.newLinkPageName" to "shopping bag",
                "myapp.subSection" to "shopping bag",
                "myapp.newAssetType" to "shopping bag",
                "myapp.pageLocation" to "shopping bag"
            )
            params.putAll(buildBaseParams("shopping bag", ""))
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /** The bag's place-order tap that checks out with the suggested payment method ([spmExperimentString]: its variant). */
        fun trackSuggestedPaymentCheckout(spmExperimentString: String?) {
            val params = hashMapOf(
                "myapp.ctaname" to "$pagePrefix|cart summary page|suggested payment|place order",
                "myapp.linkpagename" to "$pagePrefix|cart summary page",
                "myapp.ctaName" to "place order",
                "myapp.newLinkPageName" to "shopping bag",
                "myapp.subSection" to "cart summary page",
                "myapp.newAssetType" to "shopping bag",
                "myapp.pageLocation" to "shopping bag"
            )
            spmExperimentString.letIfNotBlank { params["myapp.suggestedpaymentexperiment"] = it }
            params.putAll(buildCartDataMap())
            params.putAll(buildBaseParams("shopping bag", ""))
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * The bag's page view with its figures (as shoppingBagOnload's map) and the bag's experiment variants; the
         * checkout figures ([cartDetails], getCartDataForCheckout), the upsell and widget analytics go in as they are.
         */
        fun trackCartPageLoad(
            noOfItems: String, discountAmount: String, productListString: String, cartGmv: String, cartMRP: String,
            couponCode: String, eligibleOffer: String, netPayable: String, cartStockStatus: String, cartDiscount: String,
            userSpecificCouponCode: String, cartVariant: String?, cartRevamp: String, autoApplyCouponFE: String?,
            userType: String?, widgetSlug: String?, spmExperimentString: String?, shippingOnPaymentString: String?,
            newComboProductUIString: String?, autoApplySubscription: String?, showUsersTotalSavings: String?,
            giftCardUpsellVariant: String?, giftCardAnalytics: String?, guestCheckoutVariant: String?,
            deliveryAnalytics: String?, subscriptionAnalytics: String?, isBMSMEnabled: String?,
            cartDetails: Map<String, String>?, upsellAnalytics: Map<String, String>?, widgetAnalytics: Map<String, String>?
        ) {
            val pageName = "${pagePrefix}|cart summary page|shopping bag"
            val dataMap = hashMapOf(
                "myapp.pageName" to pageName,
                "myapp.discountAmount" to discountAmount,
                "myapp.numberOfProducts" to noOfItems,
                "&&events" to "scView,event40",
                "&&products" to productListString,
                "myapp.couponCode" to couponCode,
                "myapp.eligibleForOffer" to eligibleOffer,
                "myapp.gmv" to cartGmv,
                "myapp.mrp" to cartMRP,
                "myapp.netPayable" to netPayable,
                "myapp.stockStatus" to cartStockStatus,
                "myapp.cartDiscount" to cartDiscount,
                "myapp.userSpecificCoupon" to userSpecificCouponCode,
                "myapp.cartrevamp" to cartRevamp,
                "myapp.newPageName" to "shopping bag",
                "myapp.subSection" to "cart summary page",
                "myapp.newAssetType" to "shopping bag",
                "myapp.pageLocation" to ""
            )
            cartVariant.letIfNotBlank { dataMap["myapp.cartvariant"] = it }
            autoApplyCouponFE.letIfNotBlank { dataMap["myapp.autoapplycouponexperiment"] = it }
            userType.letIfNotBlank { dataMap["myapp.userType"] = it }
            widgetSlug.letIfNotBlank { dataMap["myapp.cartwgvariant"] = it }
            spmExperimentString.letIfNotBlank { dataMap["myapp.suggestedpaymentexperiment"] = it }
            shippingOnPaymentString.letIfNotBlank { dataMap["myapp.shippingonpayment"] = it }
            newComboProductUIString.letIfNotBlank { dataMap["myapp.combocartuiexperiment"] = it }
            autoApplySubscription.letIfNotBlank { dataMap["myapp.autoapplysubscription"] = it }
            showUsersTotalSavings.letIfNotBlank { dataMap["myapp.totalsavingsoncart"] = it }
            giftCardUpsellVariant.letIfNotBlank { dataMap["myapp.giftcardupsell"] = it }
            giftCardAnalytics.letIfNotBlank { dataMap["myapp.giftcard"] = it }
            guestCheckoutVariant.letIfNotBlank { dataMap["myapp.guestcheckout"] = it }
            deliveryAnalytics.letIfNotBlank { dataMap["myapp.deliverydate"] = it }
            subscriptionAnalytics.letIfNotBlank { dataMap["myapp.subscription"] = it }
            dataMap["myapp.buymoresavemore"] = isBMSMEnabled.orDefault("no-variant")
            cartDetails?.let { dataMap.putAll(it) }
            upsellAnalytics?.let { dataMap.putAll(it) }
            widgetAnalytics?.let { dataMap.putAll(it) }
            dataMap.putAll(buildCartDataMap(netPayable))
            dataMap.putAll(buildBaseParams(assetType = "shopping bag", collectionType = ""))
            trackEvent(pageName, dataMap, pageViewTrackingType)
        }

        /** A promo code the bag applied by itself (the auto-applied coupon, [couponCode]). */
        fun trackPromoCodeApplied(couponCode: String) {
            val params = hashMapOf(
                "myapp.ctaname" to "$pagePrefix|cart summary page|promocode applied",
                "myapp.linkpagename" to "$pagePrefix|cart summary page",
                "myapp.ctaName" to "promocode applied",
                "myapp.couponCode" to couponCode,
                "myapp.subSection" to "cart summary page",
                "myapp.newAssetType" to "shopping bag",
                "myapp.pageLocation" to "shopping bag",
                "&&events" to "event45"
            )
            params.putAll(buildBaseParams("shopping bag", ""))
            trackEvent("myapp.ctaclick", params, ctaTrackingType)
        }

        /**
         * A widget seen on a page (as trackDsWidgetImpression): its title, type and variant under the page's names, with
         * the widget's own analytics params, its A/B variants and the products it shows when the page has them.
         */
        fun trackWidgetImpression(
            widgetTitle: String, widgetType: String, widgetVariant: String, adobeEventData: AdobeEventData?,
            variant: String? = null, subVariant: String? = null, widgetId: String? = null,
            widgetAnalytics: Map<String, Any?>? = null, abTestVariants: Map<String, String>? = null,
            productsAnalytics: List<String>? = null
        ) {
            val map = HashMap<String, String>()
            map["&&events"] = "DSWidgetload,event201"
            map["myapp.dsRecommendationWidgetTitle"] = widgetTitle
            map["myapp.dsRecommendationWidgetType"] = widgetType
            widgetVariant.letIfNotBlank { map["myapp.dsWidgetVariant"] = it }
            variant.letIfNotBlank { map["myapp.widgetVariant"] = it }
            subVariant.letIfNotBlank { map["myapp.widgetSubVariant"] = it }
            adobeEventData?.let {
                map["myapp.pageName"] = it.pageName
                map["myapp.newPageName"] = it.newPageName
                map["myapp.subSection"] = it.subSection
                map["myapp.newAssetType"] = it.newAssetType
                map["myapp.pageLocation"] = it.pageLocation
            }
            widgetId.letIfNotBlank { map["myapp.widgetId"] = it }
            widgetAnalytics?.forEach { (key, value) -> value?.let { map[key] = it.toString() } }
            abTestVariants?.let { map.putAll(it) }
            productsAnalytics?.takeIf { it.isNotEmpty() }?.let { map["&&products"] = it.joinToString(",") }
            map.putAll(buildBaseParams(adobeEventData?.newAssetType ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** A bag product moved to the wishlist ([productString], the product's analytics string), from the bag. */
        fun trackAddToWishlist(productString: String) = trackAddToWishlist("shopping bag", productString)

        /** A widget's products seen: the widget ([widgetTitle], its [source]) and the first product shown. */
        fun logWidgetView(source: String?, productId: String, adobeEventData: AdobeEventData?, widgetTitle: String) {
            val map = HashMap<String, String>()
            map["&&events"] = "event201"
            map["myapp.widgetName"] = widgetTitle
            source.letIfNotBlank { map["myapp.widgetSource"] = it }
            map["&&products"] = ";$productId"
            adobeEventData?.let {
                map["myapp.pageName"] = it.pageName
                map["myapp.newPageName"] = it.newPageName
                map["myapp.subSection"] = it.subSection
                map["myapp.pageLocation"] = it.pageLocation
            }
            map.putAll(buildBaseParams(adobeEventData?.newAssetType ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** The payment methods strip at the bottom of a microsite (landing page [pageUrl]) shown. */
        fun logMicrositeBottomPaymentMethodView(pageUrl: String?) =
            logMicrositeView(pageUrl, "bottom payment method")

        /** The add-to-bag bar of a microsite (landing page [pageUrl]) shown. */
        fun logMicrositeAddToCart(pageUrl: String?) = logMicrositeView(pageUrl, "add to bag")

        private fun logMicrositeView(pageUrl: String?, element: String) {
            val map = HashMap<String, String>()
            map["myapp.pageName"] = "$pagePrefix|microsite|$element"
            map["myapp.newPageName"] = "microsite"
            map["myapp.pageLocation"] = element
            pageUrl.letIfNotBlank { map["myapp.pageUrl"] = it }
            map.putAll(buildBaseParams("microsite", ""))
            trackEvent("$pagePrefix|microsite|$element", map, pageViewTrackingType)
        }

        /** The shopper switched the app's theme (to [themeName], the luxe or the regular one). */
        fun trackThemeSwitch(themeName: String?) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = "$pagePrefix|theme switch"
            map["myapp.linkpagename"] = "$pagePrefix|theme switch"
            map["myapp.themeName"] = themeName.orEmpty()
            map.putAll(buildBaseParams("theme switch", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** The order-success page's share button tapped, to [platform]. */
        fun logSuperAppShare(platform: String) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = "$pagePrefix|order confirmation|share"
            map["myapp.linkpagename"] = "$pagePrefix|order confirmation"
            map["myapp.sharingPlatform"] = platform
            map["&&events"] = "event52"
            map.putAll(buildBaseParams("order confirmation", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** The campaign of the link the app was opened from, as the shared links carry it. */
        fun getUtmCampaign(): String = getUtmCampaignValue()

        /** The discount code of an order-success widget copied. */
        fun discountCodeCopied() {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = "$pagePrefix|order confirmation|copy code"
            map["myapp.linkpagename"] = "$pagePrefix|order confirmation"
            map["myapp.ctaName"] = "copy code"
            map.putAll(buildBaseParams("order confirmation", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackSearchSuggestionLoad(
            searchQuery: String,
            searchCount: Int,
            searchCategory: Int,
            searchType: String,
            searchAlgo: String,
            action: FilterAndSortAction,
            appliedFilters: List<FilterTagResponse>,
            appliedPriceFilter: List<Any>,
            sortModel: SortModel?,
            areFilterAndSortVisible: Boolean?,
            isNoSearchResult: Boolean
        ) {
            val currPageName =
                "$pagePrefix|search|search suggestion"
            val mapData = HashMap<String, Any>()
            // The no-results suffix goes only into the pageName value. The event name passed to
            // trackEvent stays the plain suggestion page name.
            mapData["myapp.pageName"] =
                currPageName + (if (isNoSearchResult) "|no results found" else "")
            mapData["&&events"] = "event111"
            mapData["myapp.searchTerm"] = searchQuery
            // A null visibility is reported as "False", the same as false.
            mapData["myapp.searchfiltervisibility"] =
                if (areFilterAndSortVisible == true) "True" else "False"
            // searchCategory is matched by enum ordinal, so reordering SEARCH_CATEGORY changes
            // which branch runs. Every non-product category is reported as tutorial and blogs.
            if (searchCategory == SEARCH_CATEGORY.PRODUCTS.ordinal) {
                mapData["myapp.searchResults"] = "product-$searchCount"

                // With no filters, no price filter and no sort, none of the filter or sort keys
                // are sent, even when an action is passed.
                if (appliedFilters.isNotEmpty() || appliedPriceFilter.isNotEmpty() || sortModel != null) {
                    when (action) {
                        FilterAndSortAction.FILTER -> {
                            mapData["myapp.filterorsortapplied"] = "Filter Applied"
                            // A blank remote flag falls back to the fixed "Filter Applied" label,
                            // so this key is always set in the FILTER branch.
                            mapData["myapp.chipfilterapplied"] = FirebaseFlags.searchChipFilterFlag().letIfNotBlank {
                                it
                            } ?: "Filter Applied"
                            var chipFilterValue = ""
                            if (appliedFilters.isNotEmpty()) {
                                // joinToString() uses ", " as its separator, so the raw value
                                // keeps a space after each comma and the sanitised chip value does
                                // not.
                                chipFilterValue += appliedFilters.map { it.name }.joinToString()
                                // The comma is added only when both lists are non-empty, so a
                                // value with a single source never starts or ends with a
                                // separator.
                                if (appliedPriceFilter.isNotEmpty()) chipFilterValue += ","
                            }
                            if (appliedPriceFilter.isNotEmpty())
                                chipFilterValue += appliedPriceFilter.joinToString {
                                    it.toString()
                                }

                            mapData["myapp.filterandsortvalue"] = chipFilterValue
                            // lowercase, join words with "_" and keep only [a-z0-9_,]
                            mapData["myapp.chipfiltervalue"] = chipFilterValue.lowercase()
                                .replace("(?<=\\w) (?=\\w)".toRegex(), "_")
                                .replace("-", "_").replace("[^a-z0-9_,]".toRegex(), "")
                        }
                        FilterAndSortAction.SORT -> {
                            mapData["myapp.filterorsortapplied"] = "Sort Applied"
                            mapData["myapp.filterandsortvalue"] = sortModel?.label ?: ""
                        }
                        FilterAndSortAction.EMPTY -> {
                            // An EMPTY action still reports a sort, but only for relevance order.
                            // Any other order set without an explicit action goes unreported.
                            if (sortModel?.sortOrder == SortOrder.RELEVANCE) {
                                mapData["myapp.filterorsortapplied"] = "Sort Applied"
                                mapData["myapp.filterandsortvalue"] = sortModel.label
                            }
                        }
                        else -> {}
                    }
                }

            } else {
                mapData["myapp.searchResults"] = "tutorial and blogs-${searchCount}"
            }
            mapData["myapp.searchType"] = searchType
            mapData["myapp.searchalgo"] = searchAlgo
            mapData["myapp.newPageName"] =
                if (isNoSearchResult) "no search results found" else "search suggestion"
            mapData["myapp.subSection"] = "search"
            mapData["myapp.newAssetType"] = "search"
            mapData["myapp.pageLocation"] = ""
            // Base params are merged after the per-event keys, so any key they share with this map
            // replaces the value set above.
            mapData.putAll(buildBaseParams("search", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackAutoCompleteSuggestion(
            searchQuery: String,
            autoSuggestionCount: Int,
            variant: String,
            isShowNewSearchSuggestion: Boolean?
        ) {
            val currPageName =
                "$pagePrefix|search|search auto complete suggestion"
            val states = HashMap<String, Any>()
            states["myapp.pageName"] = currPageName
            states["myapp.newPageName"] = "search auto complete suggestion"
            states["myapp.subSection"] = "search"
            states["myapp.assetType"] = "search"
            states["myapp.newAssetType"] = "search"
            states["myapp.pageLocation"] = ""
            // The suggestion count travels inside the event string. For example, 5 suggestions
            // give "event113=5".
            states["&&events"] = "event113=$autoSuggestionCount"
            states["myapp.searchautocompleteterm"] = searchQuery
            // A null flag becomes the string "null" before capitalizing, so three distinct values
            // can be sent.
            states["myapp.searchsuggestion"] = isShowNewSearchSuggestion.toString().capitalizeWords()
            states["myapp.xosearchsuggestions"] = variant
            states.putAll(buildBaseParams("search", ""))
            trackEvent(currPageName, states, pageViewTrackingType)
        }

        fun trackSearchAddToWishlist() {
            val mapData = HashMap<String, Any>()
            mapData["&&events"] = "event140"
            mapData["myapp.pageLocation"] = "search page"
            mapData["myapp.assetType"] = "search page"
            mapData["myapp.ctaname"] = "$pagePrefix|search page|add to wishlist"
            mapData["myapp.newAssetType"] = "search page"
            mapData["myapp.ctaName"] = "add to wishlist"
            mapData["myapp.linkpagename"] = "$pagePrefix|search page"
            mapData["myapp.newLinkPageName"] = "search page"
            mapData["myapp.subSection"] = "search page"
            // The asset type is read back from the map so the base params match the value set
            // above. The cast is to a nullable String with a "" fallback.
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(trackingType = ctaTrackingType, eventName = "myapp.ctaclick", mapData = mapData)
        }

        fun trackSearchRemoveFromWishlist() {
            val mapData = HashMap<String, Any>()
            mapData["&&events"] = "event141"
            mapData["myapp.ctaname"] = "$pagePrefix|search page|remove from wishlist"
            mapData["myapp.assetType"] = "search page"
            mapData["myapp.pageLocation"] = "search page"
            mapData["myapp.linkpagename"] = "$pagePrefix|search page"
            mapData["myapp.ctaName"] = "remove from wishlist"
            mapData["myapp.newLinkPageName"] = "search page"
            mapData["myapp.newAssetType"] = "search page"
            mapData["myapp.subSection"] = "search page"
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(trackingType = ctaTrackingType, eventName = "myapp.ctaclick", mapData = mapData)
        }

        // Sums cart, pre-order and valid free product prices plus the promo code product, in currency units
        fun getCartTotalValue(
            cart: Cart,
            mpref: SharedPreferencesManager
        ): Double {
            // Prices are summed in the smallest currency unit and divided once at the end.
            // Example: with a denomination of 100, a raw sum of 12345 returns 123.45.
            var totalValue = 0.0
            if (!cart.products.isNullOrEmpty()) {
                // Each product adds its base price and its own valid free items. A missing price
                // adds 0.
                cart.products!!.forEach {
                    totalValue += (it.basePrice ?: 0.0)

                    if (!it.freeProducts.isNullOrEmpty()) {
                        it.freeProducts!!.forEach { freeProduct ->
                            if (freeProduct.errorFlag == false) {
                                totalValue += (freeProduct.basePrice ?: 0.0)
                            }
                        }
                    }
                }
            }

            if (!cart.preOrderProducts.isNullOrEmpty()) {
                cart.preOrderProducts!!.forEach {
                    totalValue += (it.basePrice ?: 0.0)
                    if (!it.freeProducts.isNullOrEmpty()) {
                        it.freeProducts!!.forEach { freeProduct ->
                            if (freeProduct.errorFlag == false) {
                                totalValue += (freeProduct.basePrice ?: 0.0)
                            }
                        }
                    }
                }
            }

            // Cart-level free products are summed apart from the per-product ones, with the same
            // errorFlag rule.
            if (!cart.freeProducts.isNullOrEmpty()) {
                cart.freeProducts!!.forEach {
                    if (it.errorFlag == false) totalValue += (it.basePrice ?: 0.0)
                }
            }

            mpref.getPromoCodeProduct().also {
                if (it != null) {
                    // The promo product price is cut to a whole number before it is added, so any
                    // fraction of the raw unit is dropped.
                    totalValue += (it.price?.toInt() ?: 0)
                }
            }

            // An empty cart with no promo product returns 0.0.
            return totalValue / App.getPriceDivisor()

        }

        fun getDiscountValue(
            cartDataResponse: CartDataResponse
        ): Double? {
            // A missing discount counts as 0, so this returns 0.0 rather than null even though the
            // type allows null.
            return (cartDataResponse.userSpecificDiscount?.userDiscount
                ?: 0).toDouble() / App.getPriceDivisor()
        }

        /** The cart's gross merchandise value (getCartTotalValue: every product's base price, the promo product's price). */
        fun getGmv(cart: Cart, mpref: SharedPreferencesManager): Double = getCartTotalValue(cart, mpref)

        /** The coupon's discount on the cart (getDiscountValue), 0 without one. */
        fun getDiscount(cartDataResponse: CartDataResponse): Double = getDiscountValue(cartDataResponse) ?: 0.0

        /** How much the cart's value comes down to its payable amount, in the currency's units (0 when it doesn't). */
        fun getDiscount(cart: Cart, mpref: SharedPreferencesManager): Double =
            (getCartTotalValue(cart, mpref) - (cart.payableAmount ?: 0.0) / App.getPriceDivisor()).coerceAtLeast(0.0)

        /** The cart's MRP total (its gross amount), in the currency's units. */
        fun getMrp(cart: Cart): Double = (cart.grossAmount ?: 0.0) / App.getPriceDivisor()

        /** The coupon's discount on the cart, in the currency's units (0 without a coupon). */
        fun getCouponDiscount(cart: Cart): Double =
            (cart.userSpecificDiscount?.userDiscount ?: 0.0) / App.getPriceDivisor()

        /** The cart's delivery charges, in the currency's units. */
        fun getDeliveryCharges(cartDataResponse: CartDataResponse): Double =
            (cartDataResponse.shippingCharges ?: 0.0) / App.getPriceDivisor()

        /** What the shopper pays: the cart's payable amount less the coupon's discount, in the currency's units. */
        fun getNetPayable(cartDataResponse: CartDataResponse): Double {
            val payable = cartDataResponse.cart?.payableAmount ?: return 0.0
            return (payable - (cartDataResponse.userSpecificDiscount?.userDiscount ?: 0.0)) / App.getPriceDivisor()
        }

        // The bag's figures as its add-to-bag, glamm points and promo code events report them (CartViewModel, PromoCodePresenter,
        // PromoCodeFragment), in the currency's units.

        /** The bag's value before its discounts (every product's base price and the promo product's). */
        fun getCartAmount(cart: Cart, mpref: SharedPreferencesManager): Double = getCartTotalValue(cart, mpref)

        /** What the bag comes to (its payable amount). */
        fun getCartNetPayable(cart: Cart): Double = (cart.payableAmount ?: 0.0) / App.getPriceDivisor()

        /** The bag's discounts: the cart-wide one and the coupon's. */
        fun getCartDiscount(cartDataResponse: CartDataResponse): Double =
            ((cartDataResponse.discount ?: 0.0) + (cartDataResponse.userSpecificDiscount?.userDiscount ?: 0.0)) / App.getPriceDivisor()

        /** The coupon applied to the bag ("" without one). */
        fun getCartCoupon(cartDataResponse: CartDataResponse): String = cartDataResponse.couponCode

        /** Whether the bag carries an offer: a cart-wide discount or a coupon. */
        fun isOfferAvailable(cart: Cart): Boolean = cart.discounts?.cartDiscount != null || cart.userSpecificDiscount != null

        /** The bag's add-to-bag event names [isOfferAvailable] so. */
        fun getCartOfferAvailable(cart: Cart): Boolean = isOfferAvailable(cart)

        /** How much more the bag needs to ship free (0 once it does, or when it has no threshold). */
        fun getAmountForFreeShipping(cart: Cart): Double {
            val threshold = cart.freeShippingThreshold?.toDouble() ?: return 0.0
            val value = (cart.payableAmount ?: 0.0) - (cart.shippingCharges ?: 0)
            return (threshold - value).coerceAtLeast(0.0) / App.getPriceDivisor()
        }

        /** What the applied promo code takes off the bag (0 without one). */
        fun getPromoCodeValue(cartDataResponse: CartDataResponse): Double =
            (cartDataResponse.userSpecificDiscount?.userDiscount ?: 0.0) / App.getPriceDivisor()

        /** The cart-wide discount applied to the bag (0 without one). */
        fun getDiscountApplied(cartDataResponse: CartDataResponse): Double =
            (cartDataResponse.discount ?: 0.0) / App.getPriceDivisor()

        /** Whether the bag offers to redeem glamm coins: its payable amount reaches the coin threshold. */
        fun isRedeemDialogPopupVisible(cart: Cart): Boolean = (cart.payableAmount ?: 0.0) >= (cart.gCoinThreshold ?: 30000.0)

        /** The bag's order id as analytics reports it: the cart's id after the platform's prefix ("" without a cart id). */
        fun getOrderIdWithPrefix(cartDataResponse: CartDataResponse): String =
            cartDataResponse.cart?.id?.let { "$PLATFORM_NAME-$it" }.orEmpty()

        /** Whether the bag belongs to a shopper known only softly (a guest's cart). */
        fun isSoftLoginUser(cart: Cart): Boolean = cart.isGuest == true

        /** The bag's figures once a promo code applies to it (the promo code screen's success). */
        fun trackCheckoutCart(model: CheckoutCartProductsModel) {
            val dataMap = hashMapOf(
                "myapp.linkpagename" to "$pagePrefix|shopping bag|checkout cart",
                "myapp.newLinkPageName" to "shopping bag",
                "&&products" to model.product,
                "myapp.couponCode" to model.coupon,
                "myapp.eligibleForOffer" to model.offerAvailable,
                "myapp.numberOfProducts" to model.numberOfItems,
                "myapp.gmv" to model.gmv,
                "myapp.mrp" to model.mrp,
                "myapp.cartDiscount" to model.discountAmount,
                "myapp.glammPointsApplied" to model.glammPoints,
                "myapp.netPayable" to model.netPayable,
                "myapp.stockStatus" to model.cartStockStatus.toString()
            )
            dataMap.putAll(buildBaseParams("shopping bag", ""))
            trackEvent(eventName = "myapp.ctaclick", mapData = dataMap, trackingType = ctaTrackingType)
        }

        fun trackGiftCardPopupLoad(pageLocation: String?) {
            val currPageName = "$pagePrefix|PWP GC|GC popup"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "GC PWP popup"
            mapData["myapp.subSection"] = "GC PWP popup"
            mapData["myapp.newAssetType"] = "product"
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData.putAll(buildBaseParams("product", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackGiftCardChecked(pageLocation: String?) {
            val currPageName = "$pagePrefix|PWP GC"
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = currPageName
            mapData["myapp.linkpagename"] = "$currPageName|Check"
            mapData["myapp.ctaName"] = "Check GC"
            mapData["myapp.newLinkPageName"] = "PWP GC"
            mapData["myapp.subSection"] = "PWP GC"
            mapData["myapp.newAssetType"] = "product"
            mapData["&&events"] = "event177"
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData.putAll(buildBaseParams("product", ""))
            // The first positional argument is the event name, so gift card CTA events are sent as
            // "myapp.ctaclick" rather than the page name.
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackGiftCardUnchecked(pageLocation: String?) {
            val currPageName = "$pagePrefix|PWP GC"
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = currPageName
            mapData["myapp.linkpagename"] = "$currPageName|Uncheck"
            mapData["myapp.ctaName"] = "Uncheck GC"
            mapData["myapp.newLinkPageName"] = "PWP GC"
            mapData["myapp.subSection"] = "PWP GC"
            mapData["myapp.newAssetType"] = "product"
            mapData["&&events"] = "event178"
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData.putAll(buildBaseParams("product", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackGiftCardViewDetails(pageLocation: String?) {
            val currPageName = "$pagePrefix|PWP GC"
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = currPageName
            mapData["myapp.linkpagename"] = "$currPageName|View details"
            mapData["myapp.ctaName"] = "View details GC"
            mapData["myapp.newLinkPageName"] = "PWP GC"
            mapData["myapp.subSection"] = "PWP GC"
            mapData["myapp.newAssetType"] = "product"
            // Unlike the check and uncheck events, view details sends no "&&events" value.
            pageLocation.letIfNotBlank {
                mapData["myapp.pageLocation"] = it
            }
            mapData.putAll(buildBaseParams("product", ""))
            trackEvent("myapp.ctaclick", mapData, ctaTrackingType)
        }

        fun trackBagAddToWishlist(productString: String) {
            val mapData = HashMap<String, Any>()
            // The double "||" leaves an empty segment in the CTA and link page names, which
            // reporting will see as is.
            mapData["myapp.ctaname"] = "$pagePrefix||shopping bag|add to wishlist"
            mapData["myapp.linkpagename"] = "$pagePrefix||add to wishlist"
            mapData["myapp.ctaName"] = "add to wishlist"
            mapData["myapp.newLinkPageName"] = "add to wishlist"
            mapData["myapp.subSection"] = ""
            mapData["myapp.assetType"] = "add to wishlist"
            mapData["myapp.newAssetType"] = "add to wishlist"
            mapData["myapp.pageLocation"] = "shopping bag"
            mapData["&&events"] = "event140"
            mapData["&&products"] = productString
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(trackingType = ctaTrackingType, eventName = "myapp.ctaclick", mapData = mapData)
        }

        /** The wishlist page's load, with the widget page shown below it ([widgetSlug], when one is). */
        fun trackWishlistPageLoad(widgetSlug: String?) {
            val mapData = HashMap<String, Any>()
            val currPageName = "$pagePrefix|wishlist"
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "wishlist"
            mapData["myapp.subSection"] = "wishlist"
            mapData["myapp.assetType"] = "wishlist"
            mapData["myapp.newAssetType"] = "wishlist"
            widgetSlug?.takeIf { it.isNotBlank() }?.let { mapData["myapp.widgetSlug"] = it }
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackWishlistAddPage() {
            val mapData = HashMap<String, Any>()
            val currPageName = "$pagePrefix|add to wishlist"
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "add to wishlist"
            mapData["myapp.subSection"] = ""
            mapData["myapp.assetType"] = "add to wishlist"
            mapData["myapp.newAssetType"] = "add to wishlist"
            mapData["myapp.pageLocation"] = "shopping bag"
            mapData["&&events"] = "event137"
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackWishlistMoveToBag(hasCustomPrice: Boolean, isPriceVisible: Boolean) {
            val currPageName = "$pagePrefix|wishlist summary page|my wishlist|move to bag"
            val map = HashMap<String, Any>()
            map["myapp.ctaname"] = currPageName
            map["myapp.linkpagename"] = "$pagePrefix|wishlist summary page|my wishlist"
            map["myapp.ctaName"] = "move to bag"
            map["myapp.newLinkPageName"] = "my wishlist"
            map["myapp.subSection"] = ""
            map["myapp.assetType"] = "wishlist"
            map["myapp.newAssetType"] = "wishlist"
            map["myapp.pageLocation"] = "wishlist"
            map["&&events"] = "scAdd"
            map["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            // Default params go in before the pricing key and base params go in last, so a base
            // key with the same name replaces earlier values.
            map.putAll(buildDefaultParams())
            map["myapp.glammclubpricing"] =
                "${FirebaseFlags.glammClubPricingFlag()}:${map["myapp.newLinkPageName"]}:$hasCustomPrice:$isPriceVisible"
            map.putAll(buildBaseParams(map["myapp.assetType"] as String? ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackSkinPreferences() {
            val currPageName = "$pagePrefix|hamburger|account"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = "$currPageName|skin preferences"
            mapData["myapp.newPageName"] = "skin preferences"
            mapData["myapp.subSection"] = "my profile"
            mapData["myapp.newAssetType"] = "myaccount"
            mapData.putAll(buildBaseParams("skin preference", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackMyAddressPage() {
            val currPageName = "$pagePrefix|hamburger|account"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = "$currPageName|profile|my address"
            mapData.putAll(buildBaseParams("address", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackMiniCollectionView(collection: String, numOfProducts: String) {
            // This page name uses the literal "and" prefix instead of pagePrefix, with the
            // collection name embedded.
            val currPageName = "and|$collection|product listing page"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.categoryName"] = collection
            mapData["myapp.numberOfProducts"] = numOfProducts
            mapData["myapp.newPageName"] = "minicollection"
            mapData["myapp.subSection"] = collection
            mapData["myapp.newAssetType"] = "collection"
            mapData["myapp.pageLocation"] = ""
            mapData["&&events"] = "event38,event67"
            mapData.putAll(buildBaseParams("collection", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackSkinAnalyserAddToWishlist(productString: String) {
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = "$pagePrefix|skin analyser|add to wishlist"
            mapData["myapp.linkpagename"] = "Skin Analyser"
            mapData["myapp.ctaName"] = "Skin Analyser add to wishlist"
            mapData["myapp.newLinkPageName"] = "Skin Analyser Recommended Product Page"
            mapData["myapp.subSection"] = "Skin Analyser Recommended Product Page"
            mapData["myapp.assetType"] = "Skin Analyser"
            mapData["myapp.newAssetType"] = "Skin Analyser"
            mapData["myapp.pageLocation"] = "Result Page"
            mapData["&&events"] = "event140"
            mapData["&&products"] = productString
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(trackingType = ctaTrackingType, eventName = "myapp.ctaclick", mapData = mapData)
        }

        fun trackShadeEdit() {
            val currPageName = "$pagePrefix|shade edit popup"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "post order shade edit - cancellation"
            // Empty asset type and location are passed, and no subsection or asset type keys are
            // set for this page view.
            mapData.putAll(buildBaseParams("", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        fun trackShadeEditConfirm() {
            val ctaName = "$pagePrefix|shade edit screen|Confirm"
            val mapData = HashMap<String, Any>()
            mapData["myapp.ctaname"] = ctaName
            mapData["myapp.linkpagename"] = ctaName
            mapData["myapp.ctaName"] = "Confirm"
            mapData["myapp.newLinkPageName"] = "shade edit screen"
            // assetType is never set in this map, so base params always receive "" here.
            mapData.putAll(buildBaseParams(mapData["myapp.assetType"] as String? ?: "", ""))
            trackEvent(ctaName, mapData, ctaTrackingType)
        }

        fun trackShadeEditPage() {
            val currPageName = "$pagePrefix|shade edit"
            val mapData = HashMap<String, Any>()
            mapData["myapp.pageName"] = currPageName
            mapData["myapp.newPageName"] = "post order shade edit"
            mapData["myapp.subSection"] = "shade edit"
            mapData["myapp.assetType"] = "shade edit"
            mapData["myapp.newAssetType"] = "shade edit"
            mapData.putAll(buildBaseParams("shade edit", ""))
            trackEvent(currPageName, mapData, pageViewTrackingType)
        }

        private const val EVENT_TYPE_ACTION = "myapp.ctaclick"

        /* USED TO CHECK IF THE PRODUCT IS IN-STOCK OR NOT BASED ON ERROR MESSAGES GIVEN IN API RESPONSE */
        private const val OUT_OF_STOCK_ERROR = "stock"

        fun trackHomeLuxToggle(isLuxe: Boolean) {
            val eventName = "$pagePrefix|lux|toggle"

            val eventData = HashMap<String, Any?>().apply {
                put("myapp.ctaname", eventName)
                put("myapp.linkpagename", eventName)
                put("myapp.ctaName", "toggle")
                put("myapp.newLinkPageName", "home")
                put("myapp.subSection", "toggle")
                put("myapp.assetType", "home")
                put("myapp.newAssetType", "home")
                put("myapp.pageLocation", "home")
                put("myapp.storetheme", if (isLuxe) "lux" else "regular")
            }
            // Reads back the value put above, and buildBaseParams then writes the same value
            // again.
            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(buildBaseParams(assetType ?: "", ""))

            trackEvent(
                eventName = eventName,
                mapData = eventData,
                trackingType = ctaTrackingType
            )
        }


        fun onGlammClubLandingPageLoad(widgetSlug: String?) {
            val eventData = HashMap<String, Any?>()
            val pName = "$pagePrefix|Glammclub|Trial Catalog"
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = "Glammclub Trial Catalog"
            eventData["myapp.subSection"] = "Glammclub Trial Catalog"
            eventData["myapp.assetType"] = "Trial Catalog"
            eventData["myapp.newAssetType"] = "Trial Catalog"
            eventData["myapp.pageLocation"] = ""
            // "myapp.pageLocation" is always present for this page view: it stays empty unless the
            // slug is non-blank.
            widgetSlug.letIfNotBlank { eventData["myapp.pageLocation"] = it }

            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(
                buildBaseParams(
                    assetType ?: "",
                    ""
                )
            )

            trackEvent(
                eventName = pName,
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }


        fun trackProductTryOn(productString: String) {
            val eventData = HashMap<String, Any?>()
            // The page name is fixed from "product-tryon" before the variable is reassigned, so
            // the reassignment affects only subSection.
            var assetType = "product-tryon"
            val pName = listOf(assetType).joinPipeSeparated()

            eventData["myapp.pageName"] = pName
            eventData["&&products"] = productString
            assetType = "regular product"
            eventData["myapp.subSection"] = assetType
            eventData["myapp.newAssetType"] = "product-tryon"
            eventData["myapp.newPageName"] = "tryon"
            eventData["&&events"] = "event49"

            // The asset type is passed literally, so it stays "product-tryon" whatever subSection
            // holds.
            eventData.putAll(buildBaseParams("product-tryon", ""))

            trackEvent(
                eventName = pName,
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }

        /** The campaign of the link the app was opened from (its utm_campaign), for the links the app shares. */
        fun getUtmCampaignValue(): String = App.utmParameters?.utmCampaign ?: ""

        /** The brand the page names start with ([pagePrefix]), as the share links' utm_campaign names it. */
        fun getBrandName(): String = pagePrefix

        /** The full try-on page shown (after the engine loaded the look). */
        fun trackFullTryOn() {
            val pName = listOf("full-tryon").joinPipeSeparated()
            val eventData = HashMap<String, Any?>()
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = "full tryon"
            eventData["myapp.newAssetType"] = "product-tryon"
            eventData.putAll(buildBaseParams("product-tryon", ""))
            trackEvent(eventName = pName, mapData = eventData, trackingType = pageViewTrackingType)
        }

        /** The shade finder's add to bag, with whether the product shows a price and a sale price. */
        fun trackShadeFinderCheckout(productResponse: ProductResponse?, priceTag: Boolean, salePriceTag: Boolean) {
            val pName = listOf("shade finder").joinPipeSeparated()
            val eventData = HashMap<String, Any?>()
            eventData["myapp.linkpagename"] = pName
            eventData["myapp.ctaname"] = "$pName|add to bag"
            eventData["&&products"] = productResponse?.let { CheckoutCartProductsModel.buildProductResponseString(it) }.orEmpty()
            eventData["&&events"] = "scAdd"
            eventData["myapp.priceTag"] = priceTag.toString()
            eventData["myapp.salePriceTag"] = salePriceTag.toString()
            eventData.putAll(buildBaseParams("product-tryon", ""))
            trackEvent(eventName = "myapp.ctaclick", mapData = eventData, trackingType = ctaTrackingType)
        }

        fun trackWishlistClick() {
            val eventData = HashMap<String, Any?>()
            // The empty middle segment yields a double separator, as in "<prefix>||wishlist".
            eventData["myapp.ctaname"] = "${pagePrefix}||wishlist"
            eventData["myapp.linkpagename"] = "$pagePrefix|"
            eventData["myapp.ctaName"] = "my wishlist"
            eventData["myapp.newLinkPageName"] = ""
            eventData["myapp.subSection"] = ""
            eventData["myapp.assetType"] = "wishlist"
            eventData["myapp.newAssetType"] = "wishlist"
            eventData["myapp.pageLocation"] = ""
            eventData["&&events"] = "event136"

            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(
                buildBaseParams(
                    assetType ?: "",
                    ""
                )
            )

            trackEvent(
                eventName = EVENT_TYPE_ACTION,
                mapData = eventData,
                trackingType = ctaTrackingType
            )
        }

        fun trackPaymentSuccessCta() {
            val eventData = HashMap<String, Any?>()
            eventData["myapp.ctaname"] = "$pagePrefix|order checkout|payment success"
            eventData["myapp.linkpagename"] = "$pagePrefix|order checkout|payment success"
            eventData["myapp.ctaName"] = "get free makeup"
            eventData["myapp.newLinkPageName"] = "payment success"
            eventData["myapp.subSection"] = "order checkout step5"
            eventData["myapp.assetType"] = "payment success"
            eventData["myapp.newAssetType"] = "order summary"
            eventData["myapp.pageLocation"] = "order summary"

            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(
                buildBaseParams(
                    assetType ?: "",
                    ""
                )
            )

            trackEvent(
                eventName = EVENT_TYPE_ACTION,
                mapData = eventData,
                trackingType = ctaTrackingType
            )
        }


        fun trackAddAddressSuccess() {
            val eventData = HashMap<String, Any?>()
            eventData["myapp.pageName"] = "and|order checkout|add address|success"
            eventData["myapp.newPageName"] = "order checkout - add address success"
            eventData["myapp.subSection"] = "order checkout step2"
            eventData["myapp.newAssetType"] = "checkout address"

            eventData.putAll(buildBaseParams("checkout address", ""))

            trackEvent(
                eventName = "and|order checkout|add address",
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }

        fun trackAddAddressFailure() {
            val eventData = HashMap<String, Any?>()
            eventData["myapp.pageName"] = "and|order checkout|add address|failure"
            eventData["myapp.newPageName"] = "order checkout - add address failure"
            eventData["myapp.subSection"] = "order checkout step2"
            eventData["myapp.newAssetType"] = "checkout address"
            eventData.putAll(buildBaseParams("checkout address", ""))

            trackEvent(
                eventName = "and|order checkout|add address",
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }

        fun trackAllReviewsView() {
            val pName = "$pagePrefix|product description page|all reviews"
            val eventData = HashMap<String, Any?>()
            eventData["myapp.newPageName"] = "reviews"
            eventData["myapp.subSection"] = "product-description"
            eventData["myapp.assetType"] = "reviews"
            eventData["myapp.newAssetType"] = "reviews"
            eventData["myapp.pageLocation"] = "product"

            // All-reviews and review-images views send identical data apart from the page name.
            eventData.putAll(buildBaseParams("reviews", ""))
            trackEvent(pName, eventData, pageViewTrackingType)
        }

        fun trackReviewImagesView() {
            val pName = "$pagePrefix|product description page|all review images"
            val eventData = HashMap<String, Any?>()
            eventData["myapp.newPageName"] = "reviews"
            eventData["myapp.subSection"] = "product-description"
            eventData["myapp.assetType"] = "reviews"
            eventData["myapp.newAssetType"] = "reviews"
            eventData["myapp.pageLocation"] = "product"

            // This matches the all-reviews payload, so the page name alone tells the two views
            // apart.
            eventData.putAll(buildBaseParams("reviews", ""))
            trackEvent(pName, eventData, pageViewTrackingType)
        }

        fun trackFilterOrSortClick(category : String,fromSearch: Boolean,
                                   showNewPLPFilters : Boolean,
            clickAction: String,
            type: String
        ) {
            val eventData = HashMap<String, Any?>()
            // The type text fills the page name suffix, the new page name, the sub-section and the
            // asset type alike.
            val pName = "$pagePrefix|$category|$type"
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = type
            eventData["myapp.subSection"] = type
            eventData["myapp.newAssetType"] = type
            eventData["myapp.pageLocation"] = ""
            // The category doubles as the search term when the filter was opened from search
            // results.
            if (fromSearch) {
                eventData["myapp.searchterm"] = category
            }
            eventData["&&events"] = "event79"
            eventData["myapp.filterorsortclicked"] = clickAction

            eventData.putAll(buildBaseParams(type, ""))
            trackEvent(pName, eventData, pageViewTrackingType)
        }


        fun onToolbarGlammClubCTAClick(pageLocation: String?) {
            val ctaName = listOf("homepage", "Glammclub Top nav").joinPipeSeparated()
            val linkPageName = listOf("homepage", "Glammclub Top nav").joinPipeSeparated()
            val eventData = HashMap<String, Any?>()
            eventData["myapp.ctaname"] = ctaName
            eventData["myapp.linkpagename"] = linkPageName
            eventData["myapp.ctaName"] = "Glammclub Top nav"
            eventData["myapp.newLinkPageName"] = "homepage"
            eventData["myapp.subSection"] = "homepage"
            eventData["myapp.newAssetType"] = "Glammclub"
            // Unlike the landing page view, a blank location leaves the key absent here.
            pageLocation.letIfNotBlank{
                eventData["myapp.pageLocation"] = it
            }
            eventData.putAll(buildBaseParams("Glammclub", ""))
            trackEvent(ctaName, eventData, ctaTrackingType)
        }

        fun onTryThisCTAClick(pageLocation: String?) {
            val ctaName =
                listOf("Glammclub", "Trial Catalog", "Try This").joinPipeSeparated()
            val linkPageName =
                listOf("Glammclub", "Trial Catalog").joinPipeSeparated()
            val eventData = HashMap<String, Any?>()
            eventData["myapp.ctaname"] = ctaName
            eventData["myapp.linkpagename"] = linkPageName
            eventData["myapp.ctaName"] = "Try This"
            eventData["myapp.newLinkPageName"] = "Trial Catalog"
            eventData["myapp.subSection"] = "Trial Catalog"
            eventData["myapp.newAssetType"] = "Glammclub"
            // A blank location leaves the key absent, so the field is only sent when there is a
            // real value.
            pageLocation.letIfNotBlank { eventData["myapp.pageLocation"] = it }
            eventData["&&events"] = "prodView"
            eventData.putAll(buildBaseParams("Glammclub", ""))
            trackEvent(ctaName, eventData, ctaTrackingType)
        }

        fun trackSearchNoResults(searchQuery: String) {
            val suggestionMessage = "no results found"
            // Capitalises only the first character with the default locale, so this becomes "No
            // results found".
            val formattedSuggestion = suggestionMessage.replaceFirstChar { char ->
                if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
            }
            val pName = "$pagePrefix|search|search suggestion|no results found"

            val eventData = HashMap<String, Any?>()
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = formattedSuggestion
            eventData["myapp.subSection"] = "search"
            eventData["myapp.assetType"] = "search"
            eventData["myapp.newAssetType"] = "search"
            eventData["myapp.pageLocation"] = ""
            // A blank query leaves the search-term key out instead of sending it empty.
            if (searchQuery.isNotBlank()) {
                eventData["myapp.searchTerm"] = searchQuery
            }
            eventData.putAll(buildBaseParams("search", ""))
            trackEvent(
                eventName = pName,
                mapData = eventData,
                trackingType = pageViewTrackingType
            )
        }

        fun onTrialCatalogueWidgetClick(pageLocation: String?) {
            val ctaName =
                listOf("Glammclub", "Trial Catalog", "Product Tile").joinPipeSeparated()
            val linkPageName =
                listOf("Glammclub", "Trial Catalog").joinPipeSeparated()
            val eventData = HashMap<String, Any?>()
            eventData["myapp.ctaname"] = ctaName
            eventData["myapp.linkpagename"] = linkPageName
            eventData["myapp.ctaName"] = "Product Tile"
            eventData["myapp.newLinkPageName"] = "Trial Catalog"
            eventData["myapp.subSection"] = "Trial Catalog"
            eventData["myapp.newAssetType"] = "Glammclub"
            pageLocation.letIfNotBlank {
                eventData["myapp.pageLocation"] = it
            }
            eventData["&&events"] = "prodView"
            eventData.putAll(buildBaseParams("Glammclub", ""))
            trackEvent(ctaName, eventData, ctaTrackingType)
        }

        fun trackFoundationFinderAllProducts() {
            val foundationFinderAllProducts = "$pagePrefix|Foundation Finder|All Products"

            val eventData = HashMap<String, Any?>()
            eventData["myapp.linkName"] = foundationFinderAllProducts
            eventData["myapp.linkpagename"] = "Foundation Finder"
            eventData["myapp.ctaName"] = "Foundation Finder All Products"
            eventData["myapp.newLinkPageName"] = "Foundation Finder Quite Shade Finder Page"
            eventData["myapp.subSection"] = "Foundation Finder Quite Shade Finder Page"
            eventData["myapp.assetType"] = "Foundation Finder"
            eventData["myapp.newAssetType"] = "Foundation Finder"
            eventData["myapp.pageLocation"] = "Foundation Finder Quite Shade Finder Page"
            eventData.putAll(
                buildBaseParams(
                    eventData["myapp.assetType"] as String? ?: "",
                    ""
                )
            )
            trackEvent(foundationFinderAllProducts, eventData, ctaTrackingType)
        }

        fun trackFoundationFinderAddToBag(
            product: ProductResponse?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val foundationFinderAddToBag = "$pagePrefix|Foundation Finder|Add to Bag"

            val eventData = HashMap<String, Any?>()
            eventData["myapp.linkName"] = foundationFinderAddToBag
            eventData["myapp.linkpagename"] = "Foundation Finder"
            eventData["myapp.ctaName"] = "Foundation Finder Add to Bag"
            eventData["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Page"
            eventData["myapp.subSection"] = "Foundation Finder Recommended Shade Page"
            eventData["myapp.assetType"] = "Foundation Finder"
            eventData["myapp.newAssetType"] = "Foundation Finder"
            eventData["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"
            product?.let {
                // With no product the "&&products" key is left out entirely rather than sent
                // empty.
                eventData["&&products"] = CheckoutCartProductsModel.buildProductResponseString(it)
            }
            eventData["&&events"] = "scAdd"
            // The cart fields are merged before the base params, so a clashing key from the base
            // params would win.
            eventData.putAll(buildCartDataMap())

            // Built before the base params are merged and after newLinkPageName is set, giving
            // e.g. "<variant>:Foundation Finder Recommended Shade Page:true:false".
            eventData["myapp.glammclubpricing"] =
                "${
                    FirebaseFlags.glammClubPricingVariant()
                }:${eventData["myapp.newLinkPageName"]}:${hasCustomPrice}:${isPriceVisible}"
            // Merged last, so the base params override any earlier key with the same name,
            // including the asset type.
            eventData.putAll(
                buildBaseParams(
                    eventData["myapp.assetType"] as String? ?: "",
                    ""
                )
            )
            trackEvent(foundationFinderAddToBag, eventData, ctaTrackingType)
        }


        fun trackGlammCoinsToggle(
            isApplying: Boolean,
            coinsToApply: Int
        ) {
            val status = if (isApplying) "Add to Checkout" else "Remove to Checkout"
            val cta = "$pagePrefix|Glammcoins|$status"

            val events = HashMap<String, Any?>()
            events["myapp.ctaname"] = cta
            events["myapp.linkpagename"] = "$pagePrefix|Checkout|Glammcoins"
            events["myapp.ctaName"] = "Glammcoins checkbox"
            events["myapp.subSection"] = "Checkout"
            events["myapp.newAssetType"] = "Glammcoins"
            // When applying, the coin count rides on event5, e.g. 50 coins gives
            // "event84,event5=50". Removal sends event85 with no count.
            events["&&events"] = if (isApplying) "event84,event5=$coinsToApply" else "event85"
            events["myapp.newLinkPageName"] = "Glammcoins"
            events["myapp.pageLocation"] = "payment"
            events.putAll(buildBaseParams("Glammcoins", ""))

            // The literal event name here is the same text as EVENT_TYPE_ACTION.
            trackEvent("myapp.ctaclick", events, ctaTrackingType)
        }


        fun trackGlammPointsToggle(
            model: CheckoutCartProductsModel,
            isApplying: Boolean
        ) {
            val events = HashMap<String, Any?>()

            events["myapp.ctaName"] =
                if (isApplying) "apply glammpoints success" else "remove glammpoints success"
            events["myapp.newLinkPageName"] = "shopping bag"
            events["myapp.subSection"] = "order checkout step3"
            events["myapp.newAssetType"] = "shopping bag"
            // This reuses the glammcoins event ids, so applying and removing points are told apart
            // only by ctaName.
            events["&&events"] = if (isApplying) "event84" else "event85"

            events["&&products"] = model.product
            events["myapp.couponCode"] = model.coupon
            events["myapp.eligibleForOffer"] = model.offerAvailable
            events["myapp.numberOfProducts"] = model.numberOfItems
            events["myapp.gmv"] = model.gmv
            events["myapp.mrp"] = model.mrp
            events["myapp.cartDiscount"] = model.discountAmount
            events["myapp.glammPointsApplied"] = model.glammPoints
            events["myapp.netPayable"] = model.netPayable
            // The stock status is sent as a string form of the model's value rather than as the
            // raw value.
            events["myapp.stockStatus"] = model.cartStockStatus.toString()
            // An empty asset type is passed, so "myapp.assetType" is sent as an empty string for
            // this event.
            events.putAll(buildBaseParams("", ""))
            trackEvent(
                eventName = EVENT_TYPE_ACTION,
                mapData = events,
                trackingType = ctaTrackingType
            )
        }

        /**
         * Adds up basePrice over products and preOrderProducts, counting a null price or null list
         * as 0, then divides by App.getPriceDivisor(). For example, 10000 + 5000 + a pre-order at
         * 2500 with a divisor of 100 gives 175.0.
         */
        fun getPricetotal(cart: Cart): Double =
            cart.products.let {
                val priceTotal = it?.map { product ->
                    product.basePrice ?: 0.0
                }?.sum() ?: 0.0
                cart.preOrderProducts?.let { preOrderProducts ->
                    priceTotal.plus(preOrderProducts.map {
                        it.basePrice ?: 0.0
                    }.sum())
                } ?: priceTotal
            }.div(App.getPriceDivisor())


        /* CHECKS IF THE ALL PRODUCTS IN THE CART ARE IN-STOCK IF IT ENCOUNTERS ANY ERROR RETURN FALSE*/
        fun isCartInStock(cart: Cart): Boolean {
            // Only cart.products is checked, and a null list counts as in stock. Pre-order
            // products are never inspected.
            cart.products?.forEach { product: Product ->
                if (product.errorFlag == true) {
                    product.errorMessage?.let {
                        // This is a case-sensitive substring match on the API message, and only
                        // for products whose errorFlag is true.
                        if (it.contains(OUT_OF_STOCK_ERROR))
                            return false
                    }
                }
            }
            return true
        }

        fun updateStoredValue(value: String?) {
            // Overwrites the stored value unconditionally, and null is accepted.
            storedValue = value
        }

        fun trackGamificationPageView() {
            val eventData = HashMap<String, Any?>()
            val pName = "$pagePrefix|StoreGamification"
            eventData["myapp.pageName"] = pName
            eventData["myapp.newPageName"] = "StoreGamification"
            eventData["myapp.subSection"] = "StoreGamification"
            eventData["myapp.assetType"] = "Gamification"
            eventData["myapp.newAssetType"] = "Gamification"
            eventData["myapp.pageLocation"] = "Gamification"

            // Taken from the map rather than a literal, so changing the asset type above also
            // changes what the base params send.
            val assetType = eventData["myapp.assetType"] as String?
            eventData.putAll(buildBaseParams(assetType ?: "", ""))
            trackEvent(pName, eventData, pageViewTrackingType)
        }

        /** The common parameters as text values, an absent one empty. */
        fun buildBaseParamsWithDefaults(assetType: String, collectionType: String) = buildBaseParams(assetType, collectionType)

        fun buildDefaultParams(): Map<String, String> = buildBaseParamsWithDefaults("", "")

        // Common parameters for every event: user, platform and one-time attribution data
        // (UTM, ICID, referral code, referrer source), each attribution value sent only once.
        fun buildBaseParams(assetType: String, collectionType: String): HashMap<String, String> {
            val eventData = HashMap<String, String>()
            // Fails with a NullPointerException if called before App.context is set, so every
            // track method depends on the application having started.
            val context = App.context!!
            val gson = GsonBuilder().create()
            val manager = SharedPreferencesManager(context, gson)
            // The page URL is consumed on first use: it is sent with the next event only, then
            // cleared so later events do not repeat it.
            if (!AdobeSingleton.pageUrl.isBlank()) {
                eventData["myapp.pageurl"] = AdobeSingleton.pageUrl
                AdobeSingleton.pageUrl = ""
            }
            // Callers merge this map after their own fields, so this value replaces any
            // "myapp.assetType" they set themselves.
            eventData["myapp.assetType"] = assetType
            eventData["myapp.mcid"] = manager.getMcid() ?: ""
            if (manager.isLoggedIn()) {
                eventData["myapp.loginStatus"] = "login"
                eventData["myapp.customerID"] = manager.consumerId ?: ""
                val response = manager.getUser()
                if (response != null) {
                    eventData["myapp.email"] = response.email
                    eventData["myapp.mobileNo"] = response.phoneNumber
                    eventData["myapp.membershipLevel"] = (manager.membershipLevel ?: "").lowercase(Locale.ROOT)
                    eventData["myapp.gender"] = response.gender ?: ""
                }
            } else {
                eventData["myapp.loginStatus"] = "guest"
            }
            eventData["myapp.platform"] = pagePrefix
            // UTM values go out once per isUtmTracked reset. A missing part becomes an empty slot,
            // e.g. source "g", medium "cpc" and nothing else gives "g:cpc:::".
            if (App.utmParameters != null && !App.isUtmTracked) {
                val source = App.utmParameters?.utmSource ?: ""
                val medium = App.utmParameters?.utmMedium ?: ""
                val campaign = App.utmParameters?.utmCampaign ?: ""
                val term = App.utmParameters?.utmTerm ?: ""
                val content = App.utmParameters?.utmContent
                eventData["myapp.campaign"] = "$source:$medium:$campaign:$term:${content ?: ""}"
                eventData["myapp.sourcemediumcampaign"] = "source=$source:medium=$medium:campaign=$campaign"
                App.isUtmTracked = true
            }
            // The ICID is sent once and then dropped, so the next event carries none until
            // App.icidData is set again.
            if (App.icidData != null) {
                val data = App.icidData!!
                eventData["myapp.icid"] = data.getICIDString()
                App.icidData = null
            }
            if (App.referralCode != null) {
                val referralCode = App.referralCode
                // A blank referral code is neither sent nor marked as tracked, so a later
                // non-blank code can still be sent.
                if (referralCode != null && !referralCode.isBlank() && !App.isReferralCodeTracked) {
                    eventData["myapp.referralCode"] = App.referralCode!!
                    App.isReferralCodeTracked = true
                }
            }
            // The referrer source is sent on the first event even when null, as an empty string,
            // and is then marked tracked for good.
            if (!App.isReferrerSourceTracked) {
                eventData["myapp.referrersource"] = App.referrerSource ?: ""
                App.isReferrerSourceTracked = true
            }
            return eventData
        }

        fun trackFoundationFinderBottomSheet() {

            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Foundation Finder|Bottom Sheet"
            map["myapp.linkName"] = eventName
            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Find Suitable Shades"
            map["myapp.newLinkPageName"] = "Find Suitable Shades"
            map["myapp.subSection"] = "Find Suitable Shades"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Bottom Sheet"

            // Base params are merged after the event-specific keys, so any key they share
            // overwrites the values set above.
            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)

        }

        fun trackPromoCodeApply(model: CheckoutCartProductsModel) {
            val map = HashMap<String, Any?>()
            map["myapp.ctaName"] = "promocode apply click"
            map["myapp.newLinkPageName"] = "shopping bag"
            map["myapp.subSection"] = "order checkout step3"
            map["myapp.newAssetType"] = "shopping bag"
            // The "&&" prefix marks Adobe context data mapped to the reserved products and events
            // variables rather than a custom myapp key.
            map["&&products"] = model.product
            map["myapp.couponCode"] = model.coupon
            map["myapp.eligibleForOffer"] = model.offerAvailable
            map["myapp.numberOfProducts"] = model.numberOfItems
            map["myapp.gmv"] = model.gmv
            map["myapp.mrp"] = model.mrp
            map["myapp.cartDiscount"] = model.discountAmount
            map["myapp.glammPointsApplied"] = model.glammPoints
            map["myapp.netPayable"] = model.netPayable
            map["myapp.stockStatus"] = model.cartStockStatus.toString()

            // Empty asset type is passed here even though newAssetType is set, so base params see
            // no asset type for this click.
            map.putAll(buildBaseParams("", ""))

            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * Returns the cart payable amount less user discount, glammpoints and adjusted cart total,
         * divided by the app's conversion factor. Returns 0 when the cart has no payable amount.
         */
        fun getCartTotalAmount(cartData: CartDataResponse): Double? {
            // Stays 0.0 when the cart or its payable amount is null, so callers get a number, not
            // null, even though the return type allows null.
            var cartTotal = 0.0

            // Get Cart Amount
            val payableAmount = cartData.cart?.payableAmount
            if (payableAmount != null) {
                var amount = payableAmount.toDouble()

                // Subtract User Discount
                val userDiscount = cartData.userSpecificDiscount?.userDiscount
                if (userDiscount != null) {
                    amount -= userDiscount.toDouble()
                }

                // Get GlammPoints Amount
                val walletAmount = (cartData.appliedGlammPoints ?: 0.0) * App.getPointMultiplier()

                // Wallet value and adjusted cart total are subtracted only when a payable amount
                // exists; nothing clamps the result, so it can go negative when discounts exceed
                // the payable amount.
                cartTotal = amount - walletAmount - cartData.adjustedCartTotal
            }

            // Apply Global Conversion Factor
            return cartTotal / App.getPriceDivisor()
        }

        fun trackAddressEdit() {
            val eventName = "$pagePrefix|address edit"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "post order address edit"
            map["myapp.subSection"] = "address edit"
            map["myapp.assetType"] = "address edit"
            map["myapp.newAssetType"] = "address edit"

            map.putAll(buildBaseParams("address edit", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackOffersListing() {
            val eventName = "$pagePrefix|offers listing"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName
            // An empty events string is sent on purpose so the key is present but triggers no
            // event.
            map["&&events"] = ""
            map["myapp.newPageName"] = "offers listing"
            map["myapp.subSection"] = "offers listing"
            map["myapp.newAssetType"] = "offers section"
            map["myapp.pageLocation"] = ""
            map.putAll(buildBaseParams("offers section", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackWishlistFromCart() {
            val map = HashMap<String, Any?>()
            // Both "ctaname" and "ctaName" are set; keys are case-sensitive in the map, so they
            // are sent as two separate entries.
            map["myapp.ctaname"] = "$pagePrefix|cart summary page|wishlist"
            map["myapp.linkpagename"] = "$pagePrefix|cart summary page|shopping bag"
            map["myapp.ctaName"] = "my wishlist"
            map["myapp.newLinkPageName"] = "shopping bag"
            map["myapp.subSection"] = "cart summary page"
            map["myapp.assetType"] = "wishlist"
            map["myapp.newAssetType"] = "wishlist"
            map["myapp.pageLocation"] = "shopping bag"
            map["&&events"] = "event136"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackFoundationFinderCrossMark() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Foundation Finder|cross mark"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Foundation Finder cross mark"
            map["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Page"
            map["myapp.subSection"] = "Foundation Finder Recommended Shade Page"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)

        }

        fun trackBlogCategoryView(blogCategoryName: String) {
            val blogCategoryEventPage =
                "$pagePrefix|glammstudio|$blogCategoryName"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = blogCategoryEventPage
            map["myapp.newPageName"] = "blog category"
            map["myapp.subSection"] = blogCategoryName
            map["myapp.newAssetType"] = "content"
            map["myapp.pageLocation"] = ""
            map["myapp.blogCategory"] = blogCategoryName
            map["&&events"] = "event44"

            map.putAll(buildBaseParams("blog category", ""))

            trackEvent(blogCategoryEventPage, map, pageViewTrackingType)
        }

        /** The shade edit popup shown while an order is being cancelled (the address popup's counterpart). */
        fun trackShadeEditCancellation() {
            val eventName = "$pagePrefix|shade edit popup"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "post order shade edit - cancellation"
            map.putAll(buildBaseParams("", ""))
            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackAddressEditPopup() {
            val eventName = "$pagePrefix|address edit popup"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName

            map["myapp.newPageName"] = "post order address edit - cancellation"
            map.putAll(buildBaseParams("", ""))
            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackPaymentPending(
            myRewardsVsBountyExperiment: Int
        ) {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|order checkout|order placed payment pending"

            map["myapp.newPageName"] = "payment pending"
            map["myapp.subSection"] = "order checkout step5"
            map["myapp.assetType"] = "order summary"
            map["myapp.newAssetType"] = "order summary"
            map["myapp.pageLocation"] = "payment"

            // Only 0, 1 and 2 are reported; any other value omits the experiment key entirely
            // rather than sending it.
            when (myRewardsVsBountyExperiment) {
                0 -> {
                    map["myapp.myrewardsvsbountyexperiment"] = "0"
                }
                1 -> {
                    map["myapp.myrewardsvsbountyexperiment"] = "1"
                }
                2 -> {
                    map["myapp.myrewardsvsbountyexperiment"] = "2"
                }
                else -> {
                    // Do Nothing
                }
            }

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackShadeSelection(
            productName: String?,
            categoryName: String?,
            subCategoryName: String?,
            hasSkinConcernTags: String
        ) {
            val map = HashMap<String, Any?>()
            // A null product name is interpolated as the text "null" in the page name.
            val eventName = "$pagePrefix|$productName|shade-selection"

            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "shade selection"
            // Null category or subcategory also appear as "null", e.g. "lips-null".
            map["myapp.subSection"] = "$categoryName-$subCategoryName"
            map["myapp.assetType"] = "product"
            map["myapp.newAssetType"] = "product"
            map["myapp.platform"] = pagePrefix
            map["&&events"] = "event39,prodView"
            // The affinity tag is added only for a non-empty string; an empty one leaves the key
            // out.
            if (hasSkinConcernTags.isNotEmpty()) {
                map["myapp.pdpaffinitytag"] = hasSkinConcernTags
            }

            map.putAll(buildBaseParams("product", ""))
            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackFoundationFinderDoneCoachmark() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Foundation Finder|Done Coachmark Step 2"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Foundation Finder Coachmark - Done"
            map["myapp.newLinkPageName"] = "Foundation Finder Coachmark"
            map["myapp.subSection"] = "Foundation Finder Coachmark"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Coachmark Page"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackBlogDetailView(blogName: String, blogCategoryName: String) {
            val blogDetailEventPage =
                "$pagePrefix|glammstudio|$blogName"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = blogDetailEventPage
            map["myapp.newPageName"] = "blog detail"
            map["myapp.subSection"] = blogCategoryName
            map["myapp.newAssetType"] = "content"
            map["myapp.pageLocation"] = ""
            map["myapp.blogCategory"] = blogCategoryName
            map["myapp.blogName"] = blogName
            map["&&events"] = "event44,event74"

            map.putAll(buildBaseParams("blog", ""))

            trackEvent(blogDetailEventPage, map, pageViewTrackingType)
        }

        fun trackAddToBagFromCamera(productCount: Int) {
            val map = HashMap<String, Any?>()
            map["myapp.ctaName"] = "add to bag"
            map["myapp.newLinkPageName"] = "cart"
            map["myapp.subSection"] = "cart"
            map["myapp.assetType"] = "Try on all makeup"
            map["myapp.newAssetType"] = "Try on all makeup"
            map["myapp.pageLocation"] = "Try on all makeup Camera"
            // event6 carries the product count as a numeric event value, e.g. 3 products gives
            // "scAdd,event41,event6=3".
            map["&&events"] = "scAdd,event41,event6=$productCount"

            // Default params go in first and base params second, so on a shared key the base value
            // wins; both override keys set above.
            map.putAll(buildDefaultParams())
            map.putAll(buildBaseParams("Try on all makeup", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackPeriodTrackerDashboard() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Period Tracker|Dashboard"
            map["myapp.pageName"] = eventName

            map["myapp.newPageName"] = "Dashboard"
            map["myapp.subSection"] = "Period Tracker Dashboard"
            map["myapp.assetType"] = "Dashboard"
            map["myapp.newAssetType"] = "Dashboard"
            map["myapp.pageLocation"] = "Period Tracker Dashboard"

            map.putAll(buildBaseParams("", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackPaymentMethodSelected() {
            val map = HashMap<String, Any?>()
            // The "and" prefix is literal here, not pagePrefix, so this name stays fixed even if
            // the prefix changes.
            val eventName = "and|order checkout|select payment method"
            map["myapp.ctaname"] = eventName
            map["myapp.linkpagename"] = eventName
            map["myapp.ctaName"] = "pay now"
            map["myapp.newLinkPageName"] = "payment options"
            map["myapp.subSection"] = "order checkout step4"
            map["myapp.newAssetType"] = "payment"
            map["&&events"] = "event165"

            map.putAll(buildBaseParams("select payment method", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackFoundationFinderGetStartedCoachmark() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Foundation Finder|Get Started Coachmark"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Foundation Finder Coachmark - Get Started"
            map["myapp.newLinkPageName"] = "Foundation Finder Coachmark"
            map["myapp.subSection"] = "Foundation Finder Coachmark"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Coachmark Page"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackBountyNameAdded() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|bounty|add name"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "bounty add name"
            map["myapp.ctaName"] = "bounty name added"
            map["myapp.newLinkPageName"] = "bounty landing"
            map["myapp.subSection"] = "bounty landing"
            map["myapp.assetType"] = "bounty"
            map["myapp.newAssetType"] = "bounty"
            map["myapp.pageLocation"] = "bounty landing"
            map["&&events"] = "event35"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            // Sent as a page view although it carries link and CTA keys like the click events.
            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackGlammQuickiesCardView(category: String, cardName: String) {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|glammstudio|glammquickies|card|$category-$cardName"
            map["myapp.pageName"] = eventName

            map["myapp.newPageName"] = "glammquickies card"
            map["myapp.subSection"] = "$category-$cardName"
            map["myapp.assetType"] = "glammquickies card"
            map["myapp.newAssetType"] = "content"
            map["myapp.pageLocation"] = "content"
            map["&&events"] = "event162"
            map["myapp.quickiesCardName"] = cardName
            map["myapp.quickiesCategory"] = category

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackTryOnCameraView() {
            val eventName = "$pagePrefix|Try on all makeup|Camera"
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "Try on all makeup Camera"
            map["myapp.subSection"] = "Try on all makeup Camera"
            map["myapp.assetType"] = "Try on all makeup"
            map["myapp.newAssetType"] = "Try on all makeup"
            map["myapp.pageLocation"] = "Try on all makeup Camera"

            map.putAll(buildBaseParams("Try on all makeup", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackPeriodTrackerCalendar() {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Period Tracker|Calender"
            map["myapp.pageName"] = eventName

            map["myapp.newPageName"] = "Calender"
            map["myapp.subSection"] = "Period Tracker Dashboard"
            map["myapp.assetType"] = "Calender"
            map["myapp.newAssetType"] = "Calender"
            map["myapp.pageLocation"] = "Period Tracker Dashboard"

            map.putAll(buildBaseParams("", ""))

            trackEvent(eventName, map, pageViewTrackingType)
        }

        fun trackPaymentError(errorString: String) {
            val map = HashMap<String, Any?>()
            // Shares the event name and CTA with the payment-method selection; only event166 and
            // the error text tell the two apart.
            val eventName = "and|order checkout|select payment method"

            map["myapp.ctaname"] = eventName
            map["myapp.linkpagename"] = eventName
            map["myapp.ctaName"] = "pay now"
            map["myapp.newLinkPageName"] = "payment options"
            map["myapp.subSection"] = "order checkout step4"
            map["myapp.newAssetType"] = "payment"
            map["&&events"] = "event166"
            map["myapp.error"] = errorString

            map.putAll(buildBaseParams("select payment method", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackFoundationFinderSkipCoachmark(step: Int?) {
            val map = HashMap<String, Any?>()
            // With a null step the name ends in a trailing space, e.g. "…|Skip Coachmark "; with
            // step 1 it ends "Skip Coachmark Step 1".
            val eventName = "$pagePrefix|Foundation Finder|Skip Coachmark ${step?.let { "Step $it" } ?: ""}"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "Foundation Finder"
            map["myapp.ctaName"] = "Foundation Finder Coachmark - Skip"
            map["myapp.newLinkPageName"] = "Foundation Finder Coachmark"
            map["myapp.subSection"] = "Foundation Finder Coachmark"
            map["myapp.assetType"] = "Foundation Finder"
            map["myapp.newAssetType"] = "Foundation Finder"
            map["myapp.pageLocation"] = "Foundation Finder Coachmark Page"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackBountyLanding(isGoldenBuzzer: Boolean, inviteFlow: Boolean) {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|bounty|landing"
            map["myapp.linkName"] = eventName

            map["myapp.linkpagename"] = "bounty landing"

            // Invite flow matters only for golden buzz; a regular buzz ignores it.
            val ctaName = if (isGoldenBuzzer) {
                if (inviteFlow)
                    "bounty golden buzz|whatsapp"
                else
                    "bounty golden buzz|backend"
            } else {
                "bounty regular buzz"
            }
            map["myapp.ctaName"] = ctaName
            map["myapp.newLinkPageName"] = "bounty landing"
            map["myapp.subSection"] = "bounty landing"
            map["myapp.assetType"] = "bounty"
            map["myapp.newAssetType"] = "bounty"
            map["myapp.pageLocation"] = "bounty landing"
            map["&&events"] = "event146"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            trackEvent(eventName, map, ctaTrackingType)
        }

        fun trackGlammQuickiesCategoryView(category: String) {
            val map = HashMap<String, Any?>()
            map["myapp.pageName"] = "$pagePrefix|glammstudio|glammquickies|listing page|$category"

            map["myapp.newPageName"] = "glammquickies category"
            map["myapp.subSection"] = category
            map["myapp.assetType"] = "glammquickies category"
            map["myapp.newAssetType"] = "content"
            map["myapp.pageLocation"] = "home"
            map["myapp.quickiesCategory"] = category

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))

            // The page name stored above is reused as the event name; the empty fallback only
            // applies if that key is not a String.
            trackEvent(map["myapp.pageName"] as? String ?: "", map, pageViewTrackingType)
        }


        fun trackTryOnUploadImage() {
            val map = HashMap<String, Any?>()
            map["myapp.linkName"] = "$pagePrefix|Try on all makeup|Upload Image"
            map["myapp.linkpagename"] = "$pagePrefix|Try on all makeup|Upload Image"
            map["myapp.ctaName"] = "Upload Image"
            map["myapp.newLinkPageName"] = "Try on all makeup Upload Image"
            map["myapp.subSection"] = "Try on all makeup Upload Image"
            map["myapp.assetType"] = "Try on all makeup"
            map["myapp.newAssetType"] = "Try on all makeup"
            map["myapp.pageLocation"] = "Try on all makeup Camera"
            map.putAll(buildBaseParams("Try on all makeup", ""))

            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackPeriodTrackerQuestionView(
            questionTitle: String,
            questionSubTitle: String,
            questionContext: String
        ) {
            val map = HashMap<String, Any?>()
            val eventName = "$pagePrefix|Period Tracker|Question"

            map["myapp.pageName"] = eventName
            map["myapp.newPageName"] = "Question Viewed"
            map["myapp.subSection"] = "Period tracker Form"
            map["myapp.assetType"] = "Question"
            map["myapp.newAssetType"] = "Question"
            map["myapp.questionTitle"] = questionTitle
            map["myapp.questionSubTitle"] = questionSubTitle
            map["myapp.questionContext"] = questionContext
            map["myapp.pageLocation"] = "Period Tracker"

            map.putAll(buildBaseParams("Question", ""))

            trackEvent(eventName,map,pageViewTrackingType)
        }

        fun trackPaymentSuccessRatings(rating: Int) {

            val map = HashMap<String, Any?>()
            map["myapp.ctaname"] = "$pagePrefix|order checkout|payment success"
            map["myapp.linkpagename"] = "$pagePrefix|order checkout|payment success"
            map["myapp.ctaName"] = "ratings"
            map["myapp.newLinkPageName"] = "payment success"
            map["myapp.subSection"] = "order checkout step5"
            map["myapp.assetType"] = "payment success"
            map["myapp.newAssetType"] = "order summary"
            map["myapp.pageLocation"] = "order summary"
            // Rating is sent as text; no range is checked here.
            map["myapp.ratings"] = rating.toString()
            map["&&events"] = "event13"

            map.putAll(buildBaseParams(map["myapp.assetType"] as? String ?: "", ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        @JvmStatic
        fun onBountyContactsPermission(isAllowed: Boolean) {
            val param = HashMap<String, String>()
            val name = "${pagePrefix}|bounty|landing"
            param["myapp.linkName"] = name
            param["myapp.linkpagename"] = "bounty landing"
            param["myapp.ctaName"] =
                if (isAllowed) "bounty contacts permission allowed" else "bounty contacts permission denied"
            param["myapp.newLinkPageName"] = "bounty landing"
            param["myapp.subSection"] = "bounty landing"
            param["myapp.assetType"] = "bounty"
            param["myapp.newAssetType"] = "bounty"
            param["myapp.pageLocation"] = "bounty landing"
            // Bounty contacts permission, sync and play share event35, while shuffle uses
            // event147.
            param["&&events"] = "event35"
            // The asset type is read back from the map so the base params get the same value as
            // the "myapp.assetType" key.
            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(name, param, ctaTrackingType)
        }

        @JvmStatic
        fun onBMSMCrossClick(
            pageLocation: String?,
            screen: String,
        ) {
            // Screens other than these three return early, so no event is sent. "home" is reported
            // as "homepage" to match the other progress bar events.
            val currentLocation = when (screen) {
                "collection" -> "collection"
                "plp" -> "plp"
                "home" -> "homepage"
                else -> return
            }
            val optionsArray = listOf("bmpb", currentLocation)
            val stringValue = optionsArray.joinPipeSeparated()
            val params = HashMap<String, String>()
            // Lowercase "ctaname" and camel-case "ctaName" are separate map keys. The first
            // carries the joined path and the second the short label.
            params["myapp.ctaname"] = stringValue
            params["myapp.linkpagename"] = listOf("bmpb", currentLocation, "close").joinPipeSeparated()
            params["myapp.ctaName"] = "close"
            params["myapp.newLinkPageName"] = "buy more progress bar"
            params["myapp.subSection"] = "Save Big Nudge"
            params["myapp.newAssetType"] = "buy more progress bar"

            // The page location is set only when the caller supplies a non-blank value. Otherwise
            // the key is left for the base params to supply, or left out.
            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParams("buy more progress bar", "")
            )
            trackEvent(stringValue, params, ctaTrackingType)
        }

        @JvmStatic
        fun onBMSMGoToBagCTAClick(
            pageLocation: String?,
            screen: String,
        ) {
            // Only home and pdp screens report this CTA, and anything else returns without
            // tracking.
            val currentLocation = when (screen) {
                "home" -> "homepage"
                "pdp" -> "pdp"
                else -> return
            }
            val optionsArray = listOf("bmpb", currentLocation)
            val stringValue = optionsArray.joinPipeSeparated()
            val params = HashMap<String, String>()
            params["myapp.ctaname"] = stringValue
            params["myapp.linkpagename"] = listOf("bmpb", currentLocation, "go to bag").joinPipeSeparated()
            params["myapp.ctaName"] = "Go to Bag"
            params["myapp.newLinkPageName"] = "buy more progress bar"
            params["myapp.subSection"] = "Buy more progress bar"
            params["myapp.newAssetType"] = "buy more progress bar"

            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParams("buy more progress bar", "")
            )
            trackEvent(stringValue, params, ctaTrackingType)
        }

        @JvmStatic
        fun onBMSMCTAClick(
            pageLocation: String?,
        ) {
            val optionsArray = listOf("bmpb", "homepage")
            val stringValue = optionsArray.joinPipeSeparated()
            val params = HashMap<String, String>()
            params["myapp.ctaname"] = stringValue
            params["myapp.linkpagename"] = listOf("bmpb", "homepage", "shop now").joinPipeSeparated()
            params["myapp.ctaName"] = "shop now"
            params["myapp.newLinkPageName"] = "buy more progress bar"
            params["myapp.subSection"] = "Save Big Nudge"
            params["myapp.newAssetType"] = "buy more progress bar"

            pageLocation.letIfNotBlank {
                params["myapp.pageLocation"] = it
            }
            params.putAll(
                buildBaseParams("buy more progress bar", "")
            )
            trackEvent(stringValue, params, ctaTrackingType)
        }

        @JvmStatic
        fun onBountyShuffleContactsClick() {
            val param = HashMap<String, String>()
            val name = "${pagePrefix}|bounty|landing"
            param["myapp.linkName"] = name
            param["myapp.linkpagename"] = "bounty landing"
            param["myapp.ctaName"] = "bounty shuffle contacts"
            param["myapp.newLinkPageName"] = "bounty landing"
            param["myapp.subSection"] = "bounty landing"
            param["myapp.assetType"] = "bounty"
            param["myapp.newAssetType"] = "bounty"
            param["myapp.pageLocation"] = "bounty landing"
            param["&&events"] = "event147"
            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(name, param, ctaTrackingType)
        }

        @JvmStatic
        fun onFoundationFinderMiniPdpAddToBag(
            product: ProductResponse,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean,
        ) {
            val pageName = "Foundation Finder|Mini PDP Add to Bag"
            val param = HashMap<String, String>()
            val completeName = "${pagePrefix}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "Foundation Finder"
            param["myapp.ctaName"] = "Foundation Finder Mini PDP Add to Bag"
            param["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Mini PDP"
            param["myapp.subSection"] = "Foundation Finder Recommended Shade Mini PDP"
            param["myapp.assetType"] = "Foundation Finder"
            param["myapp.newAssetType"] = "Foundation Finder"
            param["myapp.pageLocation"] = "Foundation Finder Recommended Shade Mini PDP"
            // On the mini PDP a product is always present, so the product string is always sent
            // with scAdd.
            param["&&products"] = CheckoutCartProductsModel.buildProductResponseString(product)
            param["&&events"] = "scAdd"
            // The default params are merged before the pricing key is written, so the pricing
            // value below wins over any default with the same key.
            param.putAll(buildDefaultParams())
            // The value is four colon-separated parts: club price flag, newLinkPageName, custom
            // price flag and visibility. For example "true:Foundation Finder Recommended Shade
            // Mini PDP:false:true". newLinkPageName has to be set before this line.
            param["myapp.glammclubpricing"] = "${FirebaseFlags.getGlammClubPrice()}:${param["myapp.newLinkPageName"]}:${hasCustomPrice}:$isPriceVisible"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, ctaTrackingType)
        }

        @JvmStatic
        fun onFoundationFinderPdpAddToBag(
            product: ProductResponse?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean,
        ) {
            val pageName = "Foundation Finder|PDP Add to Bag"
            val param = HashMap<String, String>()
            val completeName = "${pagePrefix}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "Foundation Finder"
            param["myapp.ctaName"] = "Foundation Finder PDP Add to Bag"
            param["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade PDP"
            param["myapp.subSection"] = "Foundation Finder Recommended Shade PDP"
            param["myapp.assetType"] = "Foundation Finder"
            param["myapp.newAssetType"] = "Foundation Finder"
            param["myapp.pageLocation"] = "Foundation Finder Recommended Shade PDP"

            // A null product still sends scAdd, but without a product string.
            product?.let {
                param["&&products"] = CheckoutCartProductsModel.buildProductResponseString(it)
            }
            param["&&events"] = "scAdd"
            param.putAll(buildDefaultParams())
            param["myapp.glammclubpricing"] = "${FirebaseFlags.getGlammClubPrice()}:${param["myapp.newLinkPageName"]}:${hasCustomPrice}:$isPriceVisible"
            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, ctaTrackingType)
        }

        @JvmStatic
        fun trackGlammInsiderPage() {
            val pageName = "rewards|glammInsider"
            val completeName = "${pagePrefix}|$pageName"
            val param = HashMap<String, String>()
            param["myapp.pageName"] = completeName
            param["myapp.newPageName"] = "glammInsider"
            param["myapp.subSection"] = "glammInsider"
            param["myapp.newAssetType"] = "reward and referral"
            // An empty page location is sent explicitly rather than leaving the key out.
            param["myapp.pageLocation"] = ""

            // The asset type goes only to the base params. This page sets no "myapp.assetType" key
            // itself.
            val assetType = "reward and referral"
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, pageViewTrackingType)
        }

        @JvmStatic
        fun onBountyPlayClick() {
            val pageName = "bounty|onboarding|about bounty"
            val param = HashMap<String, String>()
            val completeName = "${pagePrefix}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "bounty onboarding about us"
            param["myapp.ctaName"] = "play bounty"
            param["myapp.newLinkPageName"] = "bounty onboarding"
            param["myapp.subSection"] = "bounty onboarding"
            param["myapp.assetType"] = "bounty"
            param["myapp.newAssetType"] = "bounty"
            param["myapp.pageLocation"] = ""
            param["&&events"] = "event35"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, ctaTrackingType)
        }

        @JvmStatic
        fun onBountySyncContactsClick() {
            val pageName = "bounty|landing"
            val param = HashMap<String, String>()
            val completeName = "${pagePrefix}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "bounty landing"
            param["myapp.ctaName"] = "bounty sync contacts"
            param["myapp.newLinkPageName"] = "bounty landing"
            param["myapp.subSection"] = "bounty landing"
            param["myapp.assetType"] = "bounty"
            param["myapp.newAssetType"] = "bounty"
            param["myapp.pageLocation"] = "bounty landing"
            param["&&events"] = "event35"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, ctaTrackingType)
        }

        @JvmStatic
        fun trackSharePopupPage(
            productName: String,
        ) {
            val pageName = "share popup"
            val param = HashMap<String, String>()
            // The product name is inserted raw into the page path. A name containing "|" adds
            // extra path segments.
            val completeName = "${pagePrefix}|$productName|$pageName"
            param["myapp.newPageName"] = "share popup"
            param["myapp.subSection"] = "share popup"
            param["myapp.assetType"] = "product"
            param["myapp.newAssetType"] = "product"
            param["myapp.pageLocation"] = "product"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, pageViewTrackingType)
        }

        @JvmStatic
        fun trackShadeFinderPage() {
            val pageName = "shade finder"
            val param = HashMap<String, String>()
            val completeName = "${pagePrefix}|$pageName"
            param["myapp.pageName"] = completeName
            param["myapp.newPageName"] = pageName
            param["myapp.subSection"] = "shade finder"
            param["myapp.newAssetType"] = "shade finder"
            param["myapp.pageLocation"] = ""

            // The page name is also used as the asset type here.
            param.putAll(buildBaseParams(pageName, ""))
            trackEvent(completeName, param, pageViewTrackingType)
        }

        @JvmStatic
        fun trackPeriodTrackerEditCyclePage() {
            val completeName = "${pagePrefix}|Period Tracker|Dashboard|Edit Cycle"
            val assetType = "Edit Cycle"
            val pageLocation = "Period Tracker Dashboard"
            val param = HashMap<String, String>()
            param["myapp.pageName"] = completeName
            param["myapp.newPageName"] = "Edit Cycle"
            param["myapp.subSection"] = "Period tracker Dashboard Edit Cycle"
            param["myapp.assetType"] = assetType
            param["myapp.newAssetType"] = assetType
            param["myapp.pageLocation"] = pageLocation

            // This page sends an empty asset type to the base params, even though assetType is set
            // in the map above.
            param.putAll(
                buildBaseParams("", "")
            )
            trackEvent(completeName, param, pageViewTrackingType)
        }

        @JvmStatic
        fun onGlammStudioAddToBag(
            category: String,
            ctaName: String,
            widgetName: String,
            productString: String,
            pageName: String,
            assetType: String,
            subSectionName: String,
            subscriptionOptInStatus: String,
            hasCustomPrice: String,
            isPriceVisible: String,
        ) {
            val param = HashMap<String, String>()
            // The CTA label is lowercased with Locale.ROOT so the value does not depend on the
            // device locale. For example "Add To Bag" becomes "add to bag" everywhere.
            param["myapp.ctaname"] =
                "${pagePrefix}|glammstudio|$category|$pageName|${ctaName.lowercase(Locale.ROOT)}"
            param["myapp.linkpagename"] = "${pagePrefix}|glammstudio|$category"
            param["myapp.ctaName"] = ctaName.lowercase(Locale.ROOT)

            param["myapp.newLinkPageName"] = "content"
            param["myapp.subSection"] = subSectionName
            param["myapp.newAssetType"] = "content"
            param["myapp.pageLocation"] = ""

            param["myapp.subscriptionoptinstatus"] = subscriptionOptInStatus

            param["&&products"] = productString

            // The widget name is sent only when it is not the "NA" placeholder, matched
            // case-insensitively.
            if (!widgetName.equals("NA", true))
                param["myapp.widgetName"] = widgetName
            param["&&events"] = "scAdd"
            param["myapp.addtocartsource"] =
                AdobeSingleton.getAddToCartSource()
            // Unlike the Foundation Finder events, default params are merged after the pricing key
            // here. A default with the same key would replace it.
            param["myapp.glammclubpricing"] = "${FirebaseFlags.getGlammClubPrice()}:${param["myapp.newLinkPageName"]}:${hasCustomPrice}:$isPriceVisible"
            param.putAll(buildDefaultParams())

            param.putAll(buildBaseParams(assetType, ""))
            // The event is named by a fixed action key instead of the page path. The path travels
            // in the ctaname param.
            trackEvent("myapp.ctaclick", param, ctaTrackingType)
        }

        @JvmStatic
        fun onGlammQuickiesShareClick(
            category: String,
            cardName: String,
            sharingPlatform: String,
        ) {
            val param = HashMap<String, String>()
            // Category and card name are joined with a hyphen, for example "lipstick-card1". The
            // same pair is used in the page name and in subSection.
            param["myapp.ctaname"] =
                "${pagePrefix}|glammstudio|glammquickies|card|$category-$cardName|share and earn"
            param["myapp.linkpagename"] = "${pagePrefix}|glammstudio|glammquickies|card|$category-$cardName"
            param["myapp.ctaName"] = "share and earn"
            param["myapp.newLinkPageName"] = "glammquickies card"
            param["myapp.subSection"] = "$category-$cardName"
            param["myapp.assetType"] = "glammquickies card"
            param["myapp.newAssetType"] = "content"
            param["myapp.pageLocation"] = "glammquickies card"
            param["&&events"] = "event52"
            param["myapp.quickiesCardName"] = cardName
            param["myapp.quickiesCategory"] = category
            param["myapp.sharingPlatform"] = sharingPlatform
            param["myapp.sharingProperty"] = "glammquickies card"
            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(
                buildBaseParams(assetType, "")
            )
            trackEvent("myapp.ctaclick", param, ctaTrackingType)
        }

        @JvmStatic
        fun onOrderCheckoutLoginCtaClick(
            linkPageName: String,
            ctaName: String,
            email: String?,
            mobile: String?,
            loginOrSignUp: String,
        ) {
            // Only the exact lowercase values "login" and "sign up" are appended to the page name.
            // Any other value falls back to the bare checkout page, while ctaName is still
            // appended to it.
            val pageConstructed = if (loginOrSignUp == "login" || loginOrSignUp == "sign up")
                "${pagePrefix}|order checkout|$loginOrSignUp"
            else
                "${pagePrefix}|order checkout"
            val param = HashMap<String, String>()
            param["myapp.linkpagename"] = pageConstructed
            param["myapp.ctaname"] = "$pageConstructed|$ctaName"
            param["myapp.platform"] = pagePrefix
            // Null contact details are sent as empty strings rather than leaving the keys out.
            param["myapp.email"] = email ?: ""
            param["myapp.mobileNo"] = mobile ?: ""
            param["&&events"] = "event27"
            param.putAll(
                buildBaseParams("", "")
            )
            trackEvent("myapp.ctaclick", param, ctaTrackingType)
        }

        @JvmStatic
        fun trackLoginOtpPage(
            loginFrom: DrawerActivity.LOGIN_FROM?,
            userExists: Boolean?,
        ) {
            val pageConstructed: String
            val param = HashMap<String, String>()
            // G3 logins split on whether the user already exists. A null userExists is treated as
            // a new user and gets the signup page name and keys.
            if (loginFrom == DrawerActivity.LOGIN_FROM.G3) {
                if (userExists == true) {
                    pageConstructed = "${pagePrefix}|good points login|otp screen"
                    param["myapp.pageName"] = pageConstructed
                    param["myapp.newPageName"] = "Good Points enter OTP "
                    param["myapp.subSection"] = "login"
                    param["myapp.assetType"] = "login"
                    param["myapp.newAssetType"] = "login"
                    param["myapp.pageLocation"] = "login"
                    param["myapp.platform"] = pagePrefix
                } else {
                    pageConstructed = "${pagePrefix}|good points signup|otp screen"
                    param["myapp.pageName"] = pageConstructed
                    param["myapp.newPageName"] = "Good Points enter otp screen"
                    param["myapp.subSection"] = "signup"
                    param["myapp.assetType"] = "signup"
                    param["myapp.newAssetType"] = "registration"
                    param["myapp.pageLocation"] = "registration"
                    param["myapp.platform"] = pagePrefix
                }
            } else {
                // When loginFrom is null, the page segment collapses to an empty part, giving
                // "prefix||login|enter otp". Subsection and location are sent as empty strings.
                pageConstructed =
                    "${pagePrefix}|${loginFrom?.pageNameValue ?: ""}|login|enter otp"
                param["myapp.pageName"] = pageConstructed
                param["myapp.newPageName"] = "login enter OTP"
                param["myapp.subSection"] = loginFrom?.subSection ?: ""
                param["myapp.newAssetType"] = "login"
                param["myapp.pageLocation"] = loginFrom?.pageLocation ?: ""
                // Only the non-G3 OTP path carries an event. Both G3 branches are reported as
                // plain page views with no event.
                param["&&events"] = "event104"
            }
            val assetType = when (loginFrom) {
                DrawerActivity.LOGIN_FROM.QUIZ_BUY_NOW,
                DrawerActivity.LOGIN_FROM.LOYALTY_POINT_BUY_NOW,
                DrawerActivity.LOGIN_FROM.COD_MODEL,
                -> loginFrom?.assetType ?: ""
                DrawerActivity.LOGIN_FROM.G3 -> if (userExists == true) "login" else "signup"
                else -> ""
            }
            param.putAll(
                buildBaseParams(assetType, "")
            )
            trackEvent(pageConstructed, param, pageViewTrackingType)
        }

        @JvmStatic
        fun onFoundationFinderGetStartedClick() {
            val pageName = "Foundation Finder|Get Started Instruction Page"
            val param = HashMap<String, String>()
            val completeName = "${pagePrefix}|$pageName"
            param["myapp.linkName"] = completeName
            param["myapp.linkpagename"] = "Foundation Finder"
            param["myapp.ctaName"] = "Foundation Finder Instruction Page - Get Started"
            param["myapp.newLinkPageName"] = "Foundation Finder Instruction Page"
            param["myapp.subSection"] = "Foundation Finder Instruction Page"
            param["myapp.assetType"] = "Foundation Finder"
            param["myapp.newAssetType"] = "Foundation Finder"
            param["myapp.pageLocation"] = "Foundation Finder Instruction Page"

            val assetType = param["myapp.assetType"] ?: ""
            param.putAll(buildBaseParams(assetType, ""))
            trackEvent(completeName, param, ctaTrackingType)
        }

    fun trackChangeShade(productString: String) {
        val pageName = "$pagePrefix|product description page|change shade"

        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageName
        // The "&&" keys carry the product string and event list, separate from the "myapp."
        // context keys.
        map["&&products"] = productString
        map["myapp.newPageName"] = "change shade"
        map["myapp.subSection"] = "product"
        map["myapp.assetType"] = "product"
        map["myapp.newAssetType"] = "product"
        map["myapp.pageLocation"] = ""
        // Takes the platform straight from pagePrefix, which also heads the page name.
        map["myapp.platform"] = AdobeAnalytics.pagePrefix
        // The product view event is sent alongside event39 in a single comma-separated list.
        map["&&events"] = "event39,prodView"
        map.putAll(AdobeAnalytics.buildBaseParams("product", ""))
        trackEvent(pageName, map, pageViewTrackingType)
    }

    fun trackPaymentOptions(
        pagename: String,
        products: String, elligibleForOffer: String,
        discountAmount: String, numberOfItems: String, gmv: String, mrp: String, glammPoints: String,
        deliveryCharges: String, coupon: String, netPayable: String, checkoutGwp: String, upiStatus: PaymentMethodStatus,
        convertCODtoPrepaid: Boolean, rtoHighRiskOrderVariant: String, isCodAvailableForPincode: Boolean?,
        pincodeMessageString: String,
        paymentMethodLockingString: String,
        codHandlingFeeVariant: String
    ){
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pagename
        map["&&products"] = products
        map["myapp.deliveryCharges"] = deliveryCharges
        map["myapp.gwp"] = checkoutGwp
        map["myapp.eligibleForOffer"] = elligibleForOffer
        map["myapp.numberOfProducts"] = numberOfItems
        map["myapp.couponCode"] = coupon
        map["myapp.gmv"] = gmv
        map["myapp.cartDiscount"] = discountAmount
        map["myapp.glammPointsApplied"] = glammPoints
        map["myapp.netPayable"] = netPayable
        map["myapp.mrp"] = mrp
        map["myapp.newPageName"] = "payment options"
        map["myapp.subSection"] = "order checkout step4"
        map["myapp.newAssetType"] = "payment"
        map["myapp.pageLocation"] = ""
        map["&&events"] = "event30"
        // The when is exhaustive over PaymentMethodStatus, so adding a new status stops this from
        // compiling until a label is chosen here.
        map["myapp.paymentmethodsstatus"] = when(upiStatus){
            PaymentMethodStatus.UP -> "upi:up"
            PaymentMethodStatus.DOWN-> "upi:DOWN"
            PaymentMethodStatus.PARTIAL -> "upi:PARTIAL"
        }
        // Only the two experiment variant values are ever sent; there is no value for an unknown
        // state.
        map["myapp.codtoprepaidvariant"] =  if(convertCODtoPrepaid){
            Constants.PaymentExperimentVariant.ENABLED.value
        }else{
            Constants.PaymentExperimentVariant.DISABLED.value
        }

        // The high-risk-order key is sent only when a variant is given; a null or false
        // isCodAvailableForPincode both yield "COD disabled", e.g. variant "B" with null gives "B
        // - COD disabled".
        if(rtoHighRiskOrderVariant.isNotBlank()){
            val variantPrefix = if(isCodAvailableForPincode == true) "COD enabled" else "COD disabled"
            map["myapp.highriskordersexperiment"] = "$rtoHighRiskOrderVariant - $variantPrefix"
        }

        // Omitted rather than sent empty when there is no locking experiment.
        if(paymentMethodLockingString.isNotBlank()){
            map["myapp.paymentlockingexperiment"] = paymentMethodLockingString
        }

        // Sent even when blank, unlike the locking experiment key above, so an empty string
        // reaches the report.
        map["myapp.pincodespecificmessageexperiment"] = pincodeMessageString

        // Always sent with "-true" appended, even when codHandlingFeeVariant is blank, which gives
        // just "-true".
        map["myapp.codFeeExperiment"] = "$codHandlingFeeVariant-true"
        // buildBaseParams is merged after every screen-specific key, so on a shared key its value
        // overwrites the one set above.
        map.putAll(buildBaseParams("", ""))
        // Unlike the other trackers, the page name passed here is a fixed "and|" string rather
        // than one built from pagePrefix, and it differs from the caller-supplied pagename stored
        // under myapp.pageName.
        trackEvent("and|order checkout|select payment method", map, pageViewTrackingType)
    }

    fun trackPaymentInitiated(
        selectedPaymentMethod: String,
        model: CheckoutCartProductsModel,
        bankName: String,
        paymentMethodLockingString: String
    ) {
        val pageName = "$pagePrefix|order checkout|proceed to checkout|payment initiated"

        val map = HashMap<String, String>()
        // myapp.ctaname and myapp.ctaName differ only in case and are separate HashMap keys, so
        // both are sent: the full piped path and the short label.
        map["myapp.ctaname"] = pageName
        map["myapp.linkpagename"] = "$pagePrefix|order checkout|select payment method"
        map["myapp.ctaName"] = "payment initiated"
        map["myapp.newLinkPageName"] = "select payment method"
        map["myapp.subSection"] = "order checkout step4"
        map["myapp.newAssetType"] = "payment"
        map["&&events"] = "event55,event41"
        // Cart figures come from the model already formatted as strings and are passed on
        // unchanged.
        map["&&products"] = model.product
        map["myapp.couponCode"] = model.coupon
        map["myapp.eligibleForOffer"] = model.offerAvailable
        map["myapp.numberOfProducts"] = model.numberOfItems
        map["myapp.gmv"] = model.gmv
        map["myapp.mrp"] = model.mrp
        map["myapp.cartDiscount"] = model.discountAmount
        map["myapp.glammPointsApplied"] = model.glammPoints
        map["myapp.netPayable"] = model.netPayable
        map["myapp.bankName"] = bankName
        map["myapp.paymentMethodSelected"] = selectedPaymentMethod
        // Sent only when an experiment string is present, matching trackPaymentOptions.
        if(paymentMethodLockingString.isNotBlank()) map["myapp.paymentlockingexperiment"] = paymentMethodLockingString
        map.putAll(buildBaseParams("select payment method", ""))

        // CTA events are sent under the fixed action name "myapp.ctaclick" rather than the page
        // name built above.
        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    fun trackPointsEarned(){
        val pageName = "$pagePrefix|order checkout|payment success"

        val map = HashMap<String, String>()
        map["myapp.ctaname"] = pageName
        map["myapp.linkpagename"] = pageName
        map["myapp.ctaName"] = "points earned"
        map["myapp.newLinkPageName"] = "payment success"
        map["myapp.subSection"] = "order checkout step5"
        map["myapp.assetType"] = "payment success"
        map["myapp.newAssetType"] = "order summary"
        map["myapp.pageLocation"] = "order summary"
        // buildBaseParams is given the asset type just stored, so the two stay in step if that
        // value changes.
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))

        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    fun trackFoundationFinderStartOver(){
        val map = HashMap<String, String>()
        val pageName = "$pagePrefix|Foundation Finder|Start Over"
        map["myapp.linkName"] = pageName
        map["myapp.linkpagename"] = "Foundation Finder"
        map["myapp.ctaName"] = "Foundation Finder Start Over"
        map["myapp.newLinkPageName"] = "Foundation Finder Rescan Skin Tone Page"
        map["myapp.subSection"] = "Foundation Finder Rescan Skin Tone Page"
        map["myapp.assetType"] = "Foundation Finder"
        map["myapp.newAssetType"] = "Foundation Finder"
        map["myapp.pageLocation"] = "Foundation Finder Rescan Skin Tone Page"
        // Passes the asset type stored above to the base params; orEmpty only guards the map
        // lookup's nullable type.
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageName, map, ctaTrackingType)
    }

    fun trackFoundationFinderShadeChange(){
        val map = HashMap<String, String>()
        val pageName = "$pagePrefix|Foundation Finder|Shade Change"
        map["myapp.linkName"] = pageName
        map["myapp.linkpagename"] = "Foundation Finder"
        map["myapp.ctaName"] = "Foundation Finder Shade Thumbnail"
        map["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Page"
        map["myapp.subSection"] = "Foundation Finder Recommended Shade Page"
        map["myapp.assetType"] = "Foundation Finder"
        map["myapp.newAssetType"] = "Foundation Finder"
        map["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageName, map, ctaTrackingType)
    }

    fun trackFoundationFinderRecommendedStartOver(){
        val map = HashMap<String, String>()
        // The page name is the same as in trackFoundationFinderStartOver; only the link page name,
        // sub section and page location tell the recommended-shade screen apart.
        val pageName = "$pagePrefix|Foundation Finder|Start Over"
        map["myapp.linkName"] = pageName
        map["myapp.linkpagename"] = "Foundation Finder"
        map["myapp.ctaName"] = "Foundation Finder Start Over"
        map["myapp.newLinkPageName"] = "Foundation Finder Recommended Shade Page"
        map["myapp.subSection"] = "Foundation Finder Recommended Shade Page"
        map["myapp.assetType"] = "Foundation Finder"
        map["myapp.newAssetType"] = "Foundation Finder"
        map["myapp.pageLocation"] = "Foundation Finder Recommended Shade Page"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageName, map, ctaTrackingType)
    }

    fun trackCommunityWall(){
        // The trackEvent name and myapp.pageName are the same value here, so the two stay in step.
        val pageNameWithType = "$pagePrefix|Wall"
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageNameWithType
        map["myapp.newPageName"] = "Wall"
        map["myapp.subSection"] = "Communities"
        map["myapp.newAssetType"] = "community"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("Communities Wall", ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackLookGoToBag(lookName: String, categoryNameForSubsection: String, productString: String) {
        // lookName is inserted unescaped, so a "|" inside it would add an extra path part.
        val pageName = "$pagePrefix|glammstudio|looks|$lookName|go to bag"

        val map = HashMap<String, String>()
        map["myapp.ctaname"] = pageName
        map["myapp.linkpagename"] = "$pagePrefix|glammstudio|looks"
        map["myapp.ctaName"] = "go to bag"
        map["myapp.subSection"] = categoryNameForSubsection
        map["myapp.newAssetType"] = "content"
        map["&&events"] = "cartView"
        map["&&products"] = productString
        map["myapp.newLinkPageName"] = "content"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("lookbook", ""))

        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    /**
     * A tap on a look page's action ([ctaName] in [section], "Add Products to Bag"): the products it adds, the look and
     * its category, the place on the page and the widget.
     */
    fun trackClickAction(
        section: String,
        ctaName: String,
        productString: String,
        lookBookName: String,
        lookBookCategory: String,
        pageLocation: String,
        widgetName: String
    ) {
        val cta = ctaName.lowercase()
        val map = HashMap<String, String>()
        map["myapp.ctaname"] = "$pagePrefix|glammstudio|$section|$lookBookName|$cta"
        map["myapp.linkpagename"] = "$pagePrefix|glammstudio|$section"
        map["myapp.ctaName"] = cta
        map["myapp.subSection"] = lookBookCategory
        map["myapp.newAssetType"] = "content"
        map["&&events"] = "scAdd"
        map["&&products"] = productString
        map["myapp.pageLocation"] = pageLocation
        map["myapp.widgetName"] = widgetName
        map.putAll(buildBaseParams("lookbook", ""))
        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    fun trackStoreLocatorClick() {
        val map = HashMap<String, String>()
        val pageName = "$pagePrefix|hamburger|store locator"

        map["myapp.pageName"] = pageName
        map["myapp.newPageName"] = "store locator"
        map["myapp.subSection"] = "store locator"
        map["myapp.newAssetType"] = "store locator"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("store locator", ""))
        trackEvent(pageName, map, pageViewTrackingType)
    }

    /**
     * The else branch returns early, so an unlisted screen sends no event at all; "cart", for
     * example, maps to "cart summary page".
     */
    fun onBMSMProgressBarClick(pageLocation: String?, screen: String) {
        // Screens without a progress bar label are not tracked
        val cartType = when (screen) {
            "home" -> "homepage"
            "plp" -> "plp"
            "pdp" -> "pdp"
            "collection" -> "collection"
            "cart" -> "cart summary page"
            "payment" -> "order checkout"
            else -> return
        }
        // The same cart type feeds both names: for "pdp" the link page name adds a trailing "bar"
        // part to the cta name.
        val pageNameWithType = listOf("bmpb", cartType).joinPipeSeparated()
        val map = HashMap<String, String>()
        map["myapp.ctaname"] = pageNameWithType
        // Yields the link page name, e.g. bmpb, homepage and bar for the "home" screen.
        map["myapp.linkpagename"] = listOf("bmpb", cartType, "bar").joinPipeSeparated()
        map["myapp.ctaName"] = "progress bar"
        map["myapp.newLinkPageName"] = "buy more progress bar"
        map["myapp.subSection"] = "Buy more progress bar"
        map["myapp.newAssetType"] = "buy more progress bar"
        // The page location key is set only for a non-blank value, so null or blank leaves it out
        // of the map.
        pageLocation.letIfNotBlank {
            map["myapp.pageLocation"] = it
        }
        map.putAll(buildBaseParams("buy more progress bar", ""))
        trackEvent(pageNameWithType, map, ctaTrackingType)
    }

    fun trackBlogShareAndEarn(subSection: String) {
        val map = HashMap<String, String>()
        // The cta name and link page name are fixed blog paths; only the sub section varies per
        // call.
        map["myapp.ctaname"] = "$pagePrefix|glammstudio|blog|share and earn"
        map["myapp.linkpagename"] = "$pagePrefix|glammstudio|blog"
        map["myapp.ctaName"] = "share and earn"
        map["myapp.subSection"] = subSection
        map["myapp.newAssetType"] = "content"
        map["&&events"] = "event156,event52"
        map["myapp.newLinkPageName"] = "content"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("blog", ""))

        trackEvent("myapp.ctaclick", map, ctaTrackingType)
    }

    fun trackGlammStudio(){
        val pageNameWithType = "$pagePrefix|glammstudio|glamm studio"
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageNameWithType
        map["myapp.newPageName"] = "glammstudio"
        map["myapp.subSection"] = "glammstudio"
        map["myapp.newAssetType"] = "content"
        map["myapp.pageLocation"] = ""
        map["&&events"] = "event44"
        map.putAll(buildBaseParams("glammstudio", ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackAddressEditCancel(){
        val pageNameWithType = "$pagePrefix|address edit popup|Cancel"
        val map = HashMap<String, String>()
        map["myapp.ctaname"] = pageNameWithType
        map["myapp.linkpagename"] = pageNameWithType
        map["myapp.ctaName"] = "Cancel"
        map["myapp.newLinkPageName"] = "address edit screen popup"
        // No myapp.assetType is set in this map, so the lookup is always null and the base params
        // receive an empty string.
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageNameWithType, map, ctaTrackingType)
    }

    fun trackBountyBuzzedReward(rewardType: String){
        // rewardType is inserted unescaped, so a value containing "|" adds extra path parts to the
        // page name.
        val pageNameWithType = "$pagePrefix|bounty|buzzed reward|$rewardType"
        val map = HashMap<String, String>()
        // No myapp.pageName is set here; the page name reaches the tracker only as the trackEvent
        // argument.
        map["myapp.newPageName"] = "bounty buzzed reward"
        map["myapp.subSection"] = "bounty buzz"
        map["myapp.assetType"] = "bounty"
        map["myapp.newAssetType"] = "bounty"
        map["myapp.pageLocation"] = "bounty landing"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackBountyAddName(){
        val pageNameWithType = "$pagePrefix|bounty|add name"
        val map = HashMap<String, String>()
        map["myapp.newPageName"] = "bounty add name"
        map["myapp.subSection"] = "bounty landing"
        map["myapp.assetType"] = "bounty"
        map["myapp.newAssetType"] = "bounty"
        map["myapp.pageLocation"] = "bounty landing"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackBountyUserGuide(isNextStep: Boolean) {
        val map = HashMap<String, String>()
        val pageName = "$pagePrefix|bounty|user guide"
        map["myapp.linkName"] = pageName
        map["myapp.linkpagename"] = "bounty user guide"
        // Both branches share one link name; only the cta name tells next-step from skip.
        map["myapp.ctaName"] = if (isNextStep){ "bounty user guide next step" } else {"bounty user guide skip steps"}
        map["myapp.newLinkPageName"] = "bounty onboarding"
        map["myapp.subSection"] = "bounty onboarding"
        map["myapp.assetType"] = "bounty"
        map["myapp.newAssetType"] = "bounty"
        map["myapp.pageLocation"] = "bounty landing"

        map["&&events"] = "event35"
        map.putAll(buildBaseParams(map["myapp.assetType"].orEmpty(), ""))

        trackEvent(pageName,  map, ctaTrackingType)
    }

    fun trackZoomPage(categorySubCategory: String){
        // categorySubCategory is placed between the prefix and the page parts, so it may itself
        // contain "|"-separated levels.
        val pageNameWithType = "$pagePrefix|$categorySubCategory|product description page|zoompage"
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageNameWithType
        map["myapp.newPageName"] = "zoompage"
        map["myapp.subSection"] = "product"
        map["myapp.newAssetType"] = "product"
        map["myapp.pageLocation"] = ""
        map.putAll(buildBaseParams("product", ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackSubscriptionWidget(subscriptionSku: String, autoApplySubscription: String){
        // The SKU becomes the last part of the page name, so each SKU is reported as its own page.
        val pageNameWithType = "$pagePrefix|Cart Page|subscription widget|$subscriptionSku"
        val map = HashMap<String, String>()
        map["myapp.newPageName"] = "subscription widget"
        map["myapp.subSection"] = "subscription widget"
        map["myapp.newAssetType"] = "subscription_widget"
        map["myapp.pageLocation"] = "shopping bag"
        // Omitted when blank, so auto-apply shows up only when a value is supplied.
        if(autoApplySubscription.isNotBlank()) map["myapp.autoapplysubscription"] = autoApplySubscription
        map.putAll(buildBaseParams("subscription_widget", ""))
        trackEvent(pageNameWithType, map, pageViewTrackingType)
    }

    fun trackPaymentFailure(
        pagename: String,
        products: String, elligibleForOffer: String,
        discountAmount: String, numberOfItems: String, gmv: String, mrp: String, glammPoints: String,
        deliveryCharges: String, coupon: String, netPayable: String, checkoutGwp: String,
        paymentItemSelected: String,
        transactionNumber: String,
        saveCard: String
    ){
        val map = HashMap<String, String>()
        map["myapp.linkpagename"] = pagename
        map["&&products"] = products
        map["myapp.deliveryCharges"] = deliveryCharges
        map["myapp.gwp"] = checkoutGwp
        map["myapp.eligibleForOffer"] = elligibleForOffer
        map["myapp.numberOfProducts"] = numberOfItems
        map["myapp.couponCode"] = coupon
        map["myapp.gmv"] = gmv
        map["myapp.cartDiscount"] = discountAmount
        map["myapp.glammPointsApplied"] = glammPoints
        map["myapp.netPayable"] = netPayable
        map["myapp.mrp"] = mrp
        map["myapp.paymentMethod"] = paymentItemSelected
        map["myapp.transactionNo"] = transactionNumber
        map["myapp.saveCard"] = saveCard

        map["myapp.newPageName"] = "payment failure"
        map["myapp.subSection"] = "order checkout step5"
        map["myapp.newAssetType"] = "order summary"
        map["myapp.pageLocation"] = ""
        map["&&events"] = "event34"
        map.putAll(buildBaseParams("order summary", ""))

        // As in trackPaymentOptions, the page name is a fixed "and|" string, while the caller's
        // pagename goes into myapp.linkpagename rather than myapp.pageName.
        trackEvent("and|order checkout|payment failure", map, pageViewTrackingType)
    }

        fun trackPurchase(
            pagename: String,
            products: String,
            elligibleForOffer: String,
            discountAmount: String,
            numberOfItems: String,
            gmv: String,
            mrp: String,
            glammPoints: String,
            deliveryCharges: String,
            coupon: String,
            netPayable: String,
            checkoutGwp: String,
            paymentItemSelected: String,
            transactionNumber: String,
            saveCard: String,
            hasGamificationDiscountCodes: Boolean,
            myRewardsVsBountyExperiment: Int,
            glammcoinsApplied: Int,
            paymentMethodLockingString: String,
            unlockPayableString: String
        ) {
            // Keys already in the map are overwritten by the later putAll calls, so
            // buildCartDataMap and buildBaseParams win over any key set above them in this block.
            HashMap<String, String>().apply {
                put("myapp.linkpagename", pagename)
                put("&&products", products)
                put("myapp.deliveryCharges", deliveryCharges)
                put("myapp.gwp", checkoutGwp)
                put("myapp.eligibleForOffer", elligibleForOffer)
                put("myapp.numberOfProducts", numberOfItems)
                put("myapp.couponCode", coupon)
                put("myapp.gmv", gmv)
                put("myapp.cartDiscount", discountAmount)
                put("myapp.glammPointsApplied", glammPoints)
                put("myapp.netPayable", netPayable)
                put("myapp.mrp", mrp)
                put("myapp.paymentMethod", paymentItemSelected)
                put("myapp.transactionNo", transactionNumber)
                put("myapp.saveCard", saveCard)
                // The events string is a comma-separated list whose name=value entries carry
                // numbers. For example, mrp "1200" and gmv "1000" give
                // "PURCHASE,event33,event61=1200,event62=1000,...". An empty argument leaves
                // "event61=" with no number after it.
                put(
                    "&&events",
                    "PURCHASE," +
                            "event33," +
                            "event61=${mrp}," +
                            "event62=${gmv}," +
                            "event63=${netPayable}," +
                            "event64=${discountAmount}," +
                            "event5=${glammcoinsApplied}"
                )
                // The gamification flag decides newPageName, subSection and newAssetType together,
                // and the assetType passed to buildBaseParams below as well. A change to one
                // branch must be mirrored in the others.
                put(
                    "myapp.newPageName",
                    if (hasGamificationDiscountCodes) "IxdaRoXOGamification payment success" else "payment success"
                )
                put(
                    "myapp.subSection",
                    if (hasGamificationDiscountCodes) "IxdaRoXOGamification" else "order checkout step5"
                )
                put(
                    "myapp.newAssetType",
                    if (hasGamificationDiscountCodes) "Gamification" else "order summary"
                )
                put("myapp.pageLocation", "")
                // Bounty Variants
                when (myRewardsVsBountyExperiment) {
                    0 -> {
                        // Variant 0
                        put("myapp.myrewardsvsbountyexperiment", "0")
                    }
                    1 -> {
                        // Variant 1
                        put("myapp.myrewardsvsbountyexperiment", "1")
                    }
                    2 -> {
                        // Variant 2
                        put("myapp.myrewardsvsbountyexperiment", "2")
                    }
                }
                // A blank locking string means the key is left out. unlockpayable, by contrast, is
                // always sent, even when it is empty.
                if (paymentMethodLockingString.isNotBlank()) {
                    put("myapp.paymentlockingexperiment", "$paymentMethodLockingString")
                }
                // The cart data goes in after the purchase fields, so any key it shares with them
                // replaces the value set above.
                putAll(buildCartDataMap(netPayable))
                put("myapp.unlockpayable", "$unlockPayableString")
                putAll(
                    buildBaseParams(
                        assetType = if (hasGamificationDiscountCodes) "Gamification" else "order summary",
                        collectionType = ""
                    )
                )
                // Passing this sends the map itself, with every entry added up to this point.
                trackEvent(
                    eventName = pagename,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackFoundationFinderBottomSheetPage() {
            HashMap<String, String>().apply {
                val pageName = "${pagePrefix}|Foundation Finder|Bottom Sheet"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Foundation Finder Bottom Sheet")
                put("myapp.subSection", "Foundation Finder Bottom Sheet")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                put("myapp.pageLocation", "Foundation Finder")
                // assetType is read back from the map just filled, so it must be put before this
                // line, or buildBaseParams gets an empty string.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackContactsPermission(isRequested: Boolean) {
            HashMap<String, String>().apply {
                // The bounty page name has its own prefix segment, separate from newPageName,
                // which drops the prefix and the pipes.
                val pageName = if (isRequested) {
                    "${pagePrefix}|bounty|contacts permission requested"
                } else {
                    "${pagePrefix}|bounty|contacts permission denied"
                }
                put(
                    "myapp.newPageName",
                    if (isRequested) "bounty contacts permission requested" else "bounty contacts permission denied"
                )
                put("myapp.subSection", "bounty permission")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackHamburgerClick(title: String?, subtitle: String?) {
            // title and subtitle may be null. joinToLinkName receives them as they are, with
            // "hamburger" always first.
            val linkName = listOf("hamburger", title, subtitle).joinPipeSeparated()
            HashMap<String, String>().apply {
                put("myapp.ctaname", linkName)
                put("myapp.linkpagename", linkName)
                // ctaName prefers subtitle, then title, then "default". A blank string counts the
                // same as null, so "  " falls through to the next choice. The lowercase
                // "myapp.ctaname" key above is a different key and holds the joined link name.
                put("myapp.ctaName",
                    if (subtitle.isNullOrBlank())
                        if (title.isNullOrBlank()) {
                            "default"
                        } else {
                            // Smart cast: title is non-null here because isNullOrBlank returned
                            // false.
                            title
                        }
                    else {
                        subtitle
                    }
                )
                put("myapp.newLinkPageName", "Hamburger")
                put("myapp.subSection", "Hamburger")
                put("myapp.newAssetType", "Menu")
                put("myapp.pageLocation", "Hamburger")
                put("&&events", "event35")
                putAll(buildBaseParams(assetType = "Menu", collectionType = ""))
                // Hamburger clicks are sent under the fixed event name "myapp.ctaclick" with CTA
                // tracking. The link name travels only inside the map.
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackShadeEditCancel() {
            val linkName = "${pagePrefix}|shade edit popup|Cancel"
            HashMap<String, String>().apply {
                put("myapp.ctaname", linkName)
                put("myapp.linkpagename", linkName)
                put("myapp.ctaName", "Cancel")
                put("myapp.newLinkPageName", "shade edit screen popup")
                // This map never puts "myapp.assetType", so get returns null and orEmpty hands
                // buildBaseParams an empty asset type.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = linkName,
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackShareAndEarnClick(
            productString: String,
            subSection: String
        ) {
            HashMap<String, String>().apply {
                put(
                    "myapp.ctaname",
                    "${pagePrefix}|glammstudio|looks|share and earn"
                )
                put("myapp.linkpagename", "${pagePrefix}|glammstudio|looks")
                put("myapp.ctaName", "share and earn")
                put("myapp.subSection", subSection)
                put("myapp.newAssetType", "content")
                put(
                    "&&events",
                    "event156,event52"
                )
                // productString is copied as it is into the "&&products" field. Its format is set
                // by the caller.
                put("&&products", productString)
                put("myapp.newLinkPageName", "content")
                put("myapp.pageLocation", "")
                putAll(buildBaseParams(assetType = "lookbook", collectionType = ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackAddToWishlist(
            category: String,
            subCategory: String,
            productString: String,
        ) {
            HashMap<String, String>().apply {
                // category and subCategory are joined with "-". If both are empty, the segment is
                // just "-", as in "prefix|-|product description page|add to wishlist".
                put(
                    "myapp.ctaname", "${pagePrefix}|$category-$subCategory|product description page|add to wishlist"
                )
                put(
                    "myapp.linkpagename",
                    "${pagePrefix}|$category-$subCategory|product description page"
                )
                put("myapp.ctaName", "add to wishlist")
                put("myapp.newLinkPageName", "product description")
                put("myapp.subSection", "$category-$subCategory")
                put("myapp.assetType", "product")
                put("myapp.newAssetType", "product")
                put("myapp.pageLocation", "product")
                put("&&events", "event140")
                put("&&products", productString)
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackFoundationFinderCamera(fromPage: String) {
            HashMap<String, String>().apply {
                val pageName = "${pagePrefix}|Foundation Finder|Camera"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Foundation Finder Camera")
                put("myapp.subSection", "Foundation Finder Camera")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                // fromPage follows "Foundation Finder " after a single space. An empty fromPage
                // leaves a trailing space.
                put("myapp.pageLocation", "Foundation Finder $fromPage")
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackRewardsGiftHistory() {
            HashMap<String, String>().apply {
                // pageName is used only as the event name. Unlike the Foundation Finder pages, it
                // is never stored under "myapp.pageName".
                val pageName = "${pagePrefix}|bounty|rewards|gift history"
                put("myapp.newPageName", "bounty rewards gift")
                put("myapp.subSection", "bounty rewards")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                putAll(buildBaseParams(
                    assetType = get("myapp.assetType").orEmpty(),
                    collectionType = ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackChangeAddressPopup() {
            val linkName = "${pagePrefix}|address edit popup|change address"
            HashMap<String, String>().apply {
                put(
                    "myapp.ctaname",
                    linkName
                )
                put("myapp.linkpagename", linkName)
                put(
                    "myapp.ctaName",
                    "change address"
                )
                put("myapp.newLinkPageName", "address edit screen popup")
                // This has the same pattern as the shade popup: no assetType is put, so
                // buildBaseParams receives an empty string.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = linkName,
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackGlammclubMembership(sku: String) {
            HashMap<String, String>().apply {
                // The sku is the last segment of the page name, so each membership SKU reports as
                // a separate page.
                val pageName = "${pagePrefix}|Cart Page|Glammclub Membership|$sku"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Shopping Bag")
                put("myapp.subSection", "Glammclub Membership")
                put("myapp.newAssetType", "Glammclub Membership")
                put("myapp.pageLocation", "Shopping Bag")
                // The base params are keyed off newAssetType here, because this method never sets
                // "myapp.assetType".
                putAll(buildBaseParams(get("myapp.newAssetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackRemoveFromWishlist(
            category: String,
            subCategory: String,
            productString: String
        ) {
            HashMap<String, String>().apply {
                put(
                    "myapp.ctaname",
                    "${pagePrefix}|$category-$subCategory|product description page|remove from wishlist"
                )
                put(
                    "myapp.linkpagename",
                    "${pagePrefix}|$category-$subCategory|product description page"
                )
                put(
                    "myapp.ctaName",
                    "remove from wishlist"
                )
                put("myapp.newLinkPageName", "product description")
                put("myapp.subSection", "$category-$subCategory")
                put(
                    "myapp.assetType",
                    "product"
                )
                put("myapp.newAssetType", "product")
                put("myapp.pageLocation", "product")
                put(
                    "&&events",
                    "event141"
                )
                put("&&products", productString)
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackFoundationFinderCoachmark() {
            HashMap<String, String>().apply {
                val pageName = "${pagePrefix}|Foundation Finder|Coachmark Page"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Foundation Finder Coachmark Page")
                put("myapp.subSection", "Foundation Finder Coachmark Page")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                put("myapp.pageLocation", "Scanning")
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackRewardsGoodPointsHistory() {
            HashMap<String, String>().apply {
                val pageName = "${pagePrefix}|bounty|rewards|good points history"
                put("myapp.newPageName", "bounty rewards good points")
                put("myapp.subSection", "bounty rewards")
                put("myapp.assetType", "bounty")
                put("myapp.newAssetType", "bounty")
                put("myapp.pageLocation", "bounty landing")
                // The asset type "bounty" is set just above, so buildBaseParams gets a non-empty
                // value.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackBottomBarClick(screenName: String, iconName: String) {
            HashMap<String, String>().apply {
                // ctaname and linkpagename hold the same string. The icon name is reported only
                // through ctaName.
                put(
                    "myapp.ctaname",
                    "${pagePrefix}|$screenName"
                )
                put(
                    "myapp.linkpagename",
                    "${pagePrefix}|$screenName"
                )
                put(
                    "myapp.ctaName",
                    iconName
                )
                put("myapp.newLinkPageName", screenName)
                put("myapp.subSection", screenName)
                put(
                    "myapp.assetType",
                    "Bottom Bar"
                )
                put("myapp.newAssetType", "Navigation")
                put(
                    "&&events",
                    "event121"
                )
                // "Bottom Bar" is what goes to buildBaseParams. The newAssetType "Navigation" is a
                // separate field.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackShadeEditPopupChangeShade() {
            val linkName = "${pagePrefix}|shade edit popup|change shade"
            HashMap<String, String>().apply {
                put("myapp.ctaname", linkName)
                put("myapp.linkpagename", linkName)
                put(
                    "myapp.ctaName",
                    "change shade"
                )
                put("myapp.newLinkPageName", "shade edit screen popup")
                // No assetType is put in this map, so an empty asset type is passed.
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = linkName,
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackMiniCategoryPage(category: String, numOfProducts: String) {
            // The "and" prefix is written out here instead of coming from getPagePrefix, so this
            // page name does not change with the prefix.
            val pageName = "and|$category|product listing page"
            HashMap<String, String>().apply {
                put("myapp.pageName", pageName)
                put("myapp.categoryName", category)
                put("myapp.numberOfProducts", numOfProducts)
                put("myapp.newPageName", "minicategory")
                put("myapp.subSection", category)
                put("myapp.newAssetType", "category")
                put("myapp.pageLocation", "")
                put(
                    "&&events",
                    "event38,event66"
                )
                // The asset type "category" is passed directly and is never stored under
                // "myapp.assetType" in this map.
                putAll(buildBaseParams("category", ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        fun trackTryOnClick(categorySubcategory: String, productString: String) {
            HashMap<String, String>().apply {
                put(
                    "myapp.linkpagename",
                    "${pagePrefix}|$categorySubcategory|product description page"
                )
                put(
                    "myapp.ctaname",
                    "${pagePrefix}|$categorySubcategory|product description page|try it on"
                )
                put("myapp.ctaName", "tryon")
                put("&&products", productString)
                put(
                    "&&events",
                    "event41"
                )
                // "product-tryon" goes only to buildBaseParams. This map sets no assetType or
                // newAssetType keys.
                putAll(buildBaseParams("product-tryon", ""))
                trackEvent(
                    eventName = "myapp.ctaclick",
                    mapData = this,
                    trackingType = ctaTrackingType
                )
            }
        }

        fun trackFoundationFinderInstructions() {
            HashMap<String, String>().apply {
                val pageName = "${pagePrefix}|Foundation Finder|Instruction Page"
                put("myapp.pageName", pageName)
                put("myapp.newPageName", "Foundation Finder Instruction Page")
                put("myapp.subSection", "Foundation Finder Instruction Page")
                put("myapp.assetType", "Foundation Finder")
                put("myapp.newAssetType", "Foundation Finder")
                // pageLocation names the Bottom Sheet, the same page that
                // trackFoundationFinderBottomSheetPage reports.
                put("myapp.pageLocation", "Foundation Finder Bottom Sheet")
                putAll(buildBaseParams(get("myapp.assetType").orEmpty(), ""))
                trackEvent(
                    eventName = pageName,
                    mapData = this,
                    trackingType = pageViewTrackingType
                )
            }
        }

        /** A tap (cta click) on [ctaName] in [assetType], reported from [pageLocation], with [extra] keys. */
        private fun trackTapOn(ctaName: String, assetType: String, pageLocation: String, extra: Map<String, String> = emptyMap()) {
            HashMap<String, String>().apply {
                put("myapp.ctaName", ctaName)
                put("myapp.assetType", assetType)
                put("myapp.newAssetType", assetType)
                put("myapp.pageLocation", pageLocation)
                putAll(extra)
                putAll(buildBaseParams(assetType, ""))
                trackEvent(eventName = "myapp.ctaclick", mapData = this, trackingType = ctaTrackingType)
            }
        }

        /** A page view of [pageName] (under the page prefix) in [assetType]. */
        private fun trackPageLoad(pageName: String, assetType: String) {
            HashMap<String, String>().apply {
                val completeName = "${pagePrefix}|$pageName"
                put("myapp.pageName", completeName)
                put("myapp.newPageName", pageName)
                put("myapp.subSection", pageName)
                put("myapp.assetType", assetType)
                put("myapp.newAssetType", assetType)
                put("myapp.pageLocation", pageName)
                putAll(buildBaseParams(assetType, ""))
                trackEvent(eventName = completeName, mapData = this, trackingType = pageViewTrackingType)
            }
        }

        private fun tryOnAssetType(isComboTryOn: Boolean) = if (isComboTryOn) "Combo try on" else "Virtual try on"

        /** The try-on could not start for [productId] ([message], e.g. the SDK's error). */
        fun trackTryOnNotSupported(message: String?, productId: String?, productString: String, isComboTryOn: Boolean) =
            trackTapOn("try on not supported", tryOnAssetType(isComboTryOn), "Try on Camera",
                mapOf("myapp.errorMessage" to message.orEmpty(), "myapp.productId" to productId.orEmpty(), "&&products" to productString))

        fun trackFullTryOnGalleryClick() = trackTapOn("gallery", "Try on all makeup", "Try on all makeup Camera")

        fun trackTryOnGalleryClick(productString: String, isComboTryOn: Boolean) =
            trackTapOn("gallery", tryOnAssetType(isComboTryOn), "Try on Camera", mapOf("&&products" to productString))

        fun trackTryOnBagClick(productString: String, isComboTryOn: Boolean) =
            trackTapOn("bag", tryOnAssetType(isComboTryOn), "Try on Camera", mapOf("&&products" to productString))

        fun trackShadeFinderStart() = trackTapOn("start", "shade finder", "Shade Finder Instruction Page")

        fun trackShadeFinderInstructionPage() = trackPageLoad("Shade Finder Instruction Page", "shade finder")

        fun trackSkinAnalyserWidget(widgetSlug: String?) =
            trackPageLoad("Skin Analyser Recommendation Page", "Skin Analyser").also { Logger.d("skin analyser widget $widgetSlug") }

        fun trackShadeFinderClick(source: String) = trackTapOn("shade finder", "shade finder", source)

        fun trackQuitShadeFinder() = trackTapOn("quit", "shade finder", "Shade Finder Bottom Sheet")

        fun trackRescanShadeFinder() = trackTapOn("rescan", "shade finder", "Shade Finder Bottom Sheet")

        /**
         * A shade picked on the shade selection page: the picked product ([productName]) of [category]/[subCategory],
         * and the page's product ([selectedProductName]).
         */
        fun trackShadeSelected(productName: String?, category: String?, subCategory: String?, selectedProductName: String?) {
            val dataMap = hashMapOf<String, String>()
            dataMap["myapp.ctaname"] = "${pagePrefix}|${category.orEmpty()}-${subCategory.orEmpty()}|shade selection"
            dataMap["myapp.linkpagename"] = "${pagePrefix}|${subCategory.orEmpty()}|${selectedProductName.orEmpty()}|shade selection"
            dataMap["myapp.ctaName"] = "Shade: ${productName.orEmpty()}"
            dataMap["myapp.newLinkPageName"] = "${selectedProductName.orEmpty()}|shade selection"
            dataMap["myapp.subSection"] = "${category.orEmpty()}|${subCategory.orEmpty()}"
            dataMap["myapp.assetType"] = "product"
            dataMap["myapp.newAssetType"] = "product"
            dataMap["myapp.pageLocation"] = "product"
            dataMap.putAll(buildBaseParams(dataMap["myapp.assetType"] ?: "", ""))
            trackCtaClickWithMap(map = dataMap)
        }

        /**
         * A product added to the bag from the shade selection page: its product string and the club pricing flags
         * ([couponApplied]: a club price shows, [glammPoints]: the tier price shows).
         */
        fun trackAddToBag(productResponse: ProductResponse, glammPoints: Boolean, couponApplied: Boolean) {
            val map = HashMap<String, String>()
            val category = productResponse.getCategoryName(CategoryType.CHILD)
            val subCategory = productResponse.getCategoryName(CategoryType.SUBCHILD)
            map["myapp.ctaname"] = "${pagePrefix}|$category-$subCategory|shade selection|add to bag"
            map["myapp.linkpagename"] = "${pagePrefix}|$subCategory|${productResponse.product?.productTag ?: ""}|shade selection"
            map["myapp.ctaName"] = "add to bag"
            map["myapp.newLinkPageName"] = "${productResponse.product?.productTag ?: ""}|shade selection"
            map["myapp.subSection"] = "$category|$subCategory"
            map["myapp.assetType"] = "product"
            map["myapp.newAssetType"] = "product"
            map["myapp.pageLocation"] = "product"
            map["&&events"] = "scAdd"
            map["&&products"] = CheckoutCartProductsModel.buildProductResponseString(productResponse)
            map["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            map.putAll(buildCartDataMap())
            map["myapp.glammclubpricing"] =
                "${FirebaseFlags.getGlammClubPricingVariant()}:${map["myapp.newLinkPageName"]}:$couponApplied:$glammPoints"
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** The products of a bundle ([productString]) as its shades change on the product page. */
        fun trackCartProducts(productString: String) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = "${pagePrefix}|product description page|change shade"
            map["myapp.ctaName"] = "change shade"
            map["myapp.newLinkPageName"] = "product description page"
            map["myapp.subSection"] = "product description page"
            map["myapp.assetType"] = "product"
            map["myapp.newAssetType"] = "product"
            map["myapp.pageLocation"] = "product"
            map["&&products"] = productString
            map.putAll(buildBaseParams(assetType = "product", collectionType = ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** "More details" tapped on the shade finder's mini product page (it opens the product page). */
        fun trackShadeFinderMoreDetails() = trackTapOn("more details", "shade finder", "Shade Finder Mini PDP")

        /**
         * A product added to the bag from the shade finder's mini product page: its product string and the club
         * pricing flags ([isOffer]: a custom price shows, [isCoupon]: the tier price shows).
         */
        fun trackShadeFinderAddToBag(productResponse: ProductResponse, isCoupon: Boolean, isOffer: Boolean) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = "${pagePrefix}|shade finder|minipdp|add to bag"
            map["myapp.linkpagename"] = "${pagePrefix}|shade finder|minipdp"
            map["myapp.ctaName"] = "add to bag"
            map["myapp.newLinkPageName"] = "Shade Finder Mini PDP"
            map["myapp.subSection"] = "shade finder"
            map["myapp.assetType"] = "shade finder"
            map["myapp.newAssetType"] = "shade finder"
            map["myapp.pageLocation"] = "shade finder"
            map["&&events"] = "scAdd"
            map["&&products"] = CheckoutCartProductsModel.buildProductResponseString(productResponse)
            map["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            map.putAll(buildCartDataMap())
            map["myapp.glammclubpricing"] =
                "${FirebaseFlags.getGlammClubPricingVariant()}:${map["myapp.newLinkPageName"]}:$isOffer:$isCoupon"
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * A product added to the bag from a mini product page ([trackingTemplate] names the page): its name,
         * category and sku, its product string ([cartModel]), the unlock payable ([sourceId]) and the club
         * pricing flags ([isOffer]: a custom price shows, [isCoupon]: the tier price shows).
         */
        fun trackAddToCart(
            productName: String?,
            categoryName: String?,
            sku: String?,
            cartModel: String,
            trackingTemplate: String,
            sourceId: String?,
            isCoupon: Boolean,
            isOffer: Boolean
        ) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = "${pagePrefix}|${categoryName.orEmpty()}|$trackingTemplate|add to bag"
            map["myapp.linkpagename"] = "${pagePrefix}|${sku.orEmpty()}|$trackingTemplate"
            map["myapp.ctaName"] = "add to bag"
            map["myapp.productName"] = productName.orEmpty()
            map["myapp.newLinkPageName"] = trackingTemplate
            map["myapp.subSection"] = categoryName.orEmpty()
            map["myapp.assetType"] = trackingTemplate
            map["myapp.newAssetType"] = trackingTemplate
            map["myapp.pageLocation"] = trackingTemplate
            map["&&events"] = "scAdd"
            map["&&products"] = cartModel
            map["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            sourceId.letIfNotBlank { map["myapp.unlockPayable"] = it }
            map.putAll(buildCartDataMap())
            map["myapp.glammclubpricing"] =
                "${FirebaseFlags.getGlammClubPricingVariant()}:${map["myapp.newLinkPageName"]}:$isOffer:$isCoupon"
            map.putAll(buildBaseParams(assetType = map["myapp.assetType"].orEmpty(), collectionType = ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /**
         * A product added to the bag from the shoppable photo feed: its category and sub category, the quantity and
         * product id (the products string), and the club pricing flags ([hasOffer]: a custom price shows,
         * [hasScratchCard]: the tier price shows).
         */
        fun trackAddToCart(
            categoryName: String?,
            subcategoryName: String?,
            quantity: Int,
            productId: String,
            hasOffer: Boolean,
            hasScratchCard: Boolean
        ) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = "${pagePrefix}|shoppable content|add to bag"
            map["myapp.linkpagename"] = "${pagePrefix}|shoppable content"
            map["myapp.ctaName"] = "add to bag"
            map["myapp.newLinkPageName"] = "shoppable content"
            map["myapp.subSection"] = categoryName.orEmpty()
            map["myapp.subSection1"] = subcategoryName.orEmpty()
            map["&&events"] = "scAdd"
            map["&&products"] = ";$productId;$quantity"
            map["myapp.addtocartsource"] = AdobeSingleton.getAddToCartSource()
            map.putAll(buildCartDataMap())
            map["myapp.glammclubpricing"] =
                "${FirebaseFlags.getGlammClubPricingVariant()}:${map["myapp.newLinkPageName"]}:$hasOffer:$hasScratchCard"
            map.putAll(buildBaseParams(assetType = "shoppable content", collectionType = ""))
            trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        /** A post of the shoppable photo feed shown ([postId]), reached from [ctaName]. */
        fun trackShoppableContentView(postId: Int, ctaName: String?) {
            val map = HashMap<String, String>()
            map["myapp.pageName"] = "${pagePrefix}|shoppable content|$postId"
            map["myapp.newPageName"] = "shoppable content"
            map["myapp.ctaName"] = ctaName.orEmpty()
            map.putAll(buildBaseParams(assetType = "shoppable content", collectionType = ""))
            trackEvent(map["myapp.pageName"].orEmpty(), map, trackingType = pageViewTrackingType)
        }

        fun trackCameraOpened() = trackPageLoad("Skin Analyser Camera", "Skin Analyser")

        /** An answer posted to a community question on [pageName]. */
        fun trackAnswerPosted(pageName: String) = trackTapOn("post answer", "community", pageName)

        /** A tab ([title]) chosen on the XO studio host. */
        fun trackTabSelected(title: String) = trackTapOn(title, "xo studio", "xo studio")

        /** A tap on [productName] in a community post ([postContent], [postId]). */
        fun trackAction(productName: String, postContent: String, postId: String) =
            trackTapOn(productName, "community", "post detail", mapOf("myapp.postContent" to postContent, "myapp.postId" to postId))

        /** A tap on the page last set for analytics (App.pageName), e.g. the bounty's play button. */
        fun trackAction() = trackTapOn(App.pageName.orEmpty(), App.assetType.orEmpty(), App.pageName.orEmpty())

        /** A community post created with its [tags]. */
        fun trackPostCreated(tags: String) = trackTapOn("create post", "community", "create post", mapOf("myapp.tags" to tags))

        /** A product added to the bag from a widget or page: its category, name, section and product string. */
        fun trackAddToBag(
            category: String?,
            subCategory: String?,
            productName: String?,
            section: String?,
            productString: String?,
            eventName: String?,
            pageName: String?,
            sectionName: String?,
            actionName: String?,
            linkName: String?,
            productId: String?,
            isEventAndAdobeAnalyticsActive: Boolean,
            isClevertapAnalyticsActive: Boolean
        ) {
            if (!isEventAndAdobeAnalyticsActive) return
            Logger.d("add to bag $productId (clevertap ${isClevertapAnalyticsActive})")
            trackTapOn(
                actionName?.takeIf { it.isNotBlank() } ?: "add to bag", "${category.orEmpty()}-${subCategory.orEmpty()}",
                sectionName ?: section.orEmpty(),
                mapOf(
                    "myapp.productName" to productName.orEmpty(), "myapp.linkName" to linkName.orEmpty(),
                    "myapp.newLinkPageName" to pageName.orEmpty(), "myapp.widgetName" to section.orEmpty(),
                    "&&products" to productString.orEmpty(),
                    "&&events" to (eventName?.takeIf { it.isNotBlank() } ?: "scAdd,event41")
                )
            )
        }

        // the product page's events (ProductDetailsFragment)

        /** The product page's add to bag: its product, where the shopper came from ([similarProductDetail]) and its stock. */
        fun trackAddToBag(response: ProductResponse, similarProductDetail: String?, isOutOfStock: Boolean, isSellable: Boolean) =
            trackTapOn(
                "add to bag", "product description page", "product description page",
                mapOf(
                    "&&products" to CheckoutCartProductsModel.getProductString(response),
                    "&&events" to "scAdd,event41",
                    "myapp.similarProductDetail" to similarProductDetail.orEmpty(),
                    "myapp.isOutOfStock" to isOutOfStock.toString(),
                    "myapp.isSellable" to isSellable.toString()
                )
            )

        /** An add to bag on a product opened from a blog post ([pageName] its title, [blogId] its id). */
        fun trackAddToBagFromBlog(
            event: String,
            page: String,
            products: String,
            pageName: String,
            trackPageType: String,
            blogId: String,
            isProductSimilarProductClicked: String?,
            isOutOfStock: String,
            isSellable: String
        ) = trackTapOn(
            page, event, trackPageType,
            mapOf(
                "&&products" to products, "&&events" to "scAdd,event41", "myapp.newLinkPageName" to pageName,
                "myapp.blogId" to blogId, "myapp.similarProductDetail" to isProductSimilarProductClicked.orEmpty(),
                "myapp.isOutOfStock" to isOutOfStock, "myapp.isSellable" to isSellable
            )
        )

        /** The product page's try-on tap: the product's [category] (child-subchild) and its id. */
        fun trackVirtualTryOn(category: String, productId: String) =
            trackTapOn("virtual try on", "Virtual try on", "product description page", mapOf("myapp.subSection" to category, "myapp.productId" to productId))

        /** The product page's share tap ([name] what is shared). */
        fun trackShareClick(name: String?) = trackTapOn("share", "product description page", name.orEmpty())
    }
}
