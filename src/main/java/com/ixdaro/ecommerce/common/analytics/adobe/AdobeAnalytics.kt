package com.ixdaro.ecommerce.common.analytics.adobe

import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.community_core.util.extensions.ifNullOrBlank
import com.g3.core.util.string.orDefault
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.getLuxeThemeName
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmountDefaults
import com.orhanobut.logger.Logger

class AdobeAnalytics {
    companion object {
        val PLATFORM_NAME = "and"
        val ctaTrackingType = 201
        val pageViewTrackingType = 202

        var currentPageName: String? = null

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
                    // Falls back to 100000.0 when App.getInstance() or its threshold is null, e.g.
                    // a payable of 150000.0 is then dropped while 99999.0 is sent.
                    val netPayableThreshold = App.getInstance()?.getNetPayableThreshold() ?: 100000.0
                    // Written as !(a > b) so a value equal to the threshold is still logged; a NaN
                    // parsed from the map also compares false and is logged.
                    if (!(netPayableValue > netPayableThreshold)) logEvent.invoke()
                    else Logger.c("not logging adobe event as netpayable  < netpayableThreshold")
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
                netPayable ?: calculatePayableAmountDefaults(App.getCart(), includeShipping = false).toString()
            // "myapp.bmpbstate" is only present while DiscountConfig reports enabled, so consumers
            // must treat the key as optional.
            DiscountConfig.takeIf { it.isEnabled() }?.let { it ->
                map["myapp.bmpbstate"] = it.getState()
            }
            return map
        }

        fun trackBountyLandingPage() {
            val map = HashMap<String, String>()
            val customString = "${AdobeAnalytics.getPagePrefix()}|bounty|landing"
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
                    if (luxeData.first && luxeData.second) getLuxeThemeName() else "default"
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
                isGCPricingEnabled.ifNullOrBlank { "no-variant" } + ":" + map["myapp.newPageName"] + ":" + "NA" + ":" + "NA"

            // Merged after all page keys, so base params win on any shared key.
            map.putAll(AdobeAnalytics.buildBaseParams(assetType = "home", collectionType = ""))

            AdobeAnalytics.trackEvent(customString, map, pageViewTrackingType)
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
                "${AdobeAnalytics.getPagePrefix()}|$category-$subCategory|$src|add to bag"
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
            map["myapp.linkpagename"] = "${AdobeAnalytics.getPagePrefix()}|$productId|$src"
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
            map["myapp.ctaname"] = "${AdobeAnalytics.getPagePrefix()}|offers listing"
            map["myapp.linkpagename"] =
                "${AdobeAnalytics.getPagePrefix()}|${if (isFromPDP) "pdp offers listing" else "offers listing"}"
            map["myapp.ctaName"] = "copy code"
            map["myapp.subSection"] = ""
            map["myapp.couponCode"] = couponCode
            map["myapp.newAssetType"] = if (isFromPDP) "product" else "offers section"
            map["&&events"] = "event151"
            map["myapp.newLinkPageName"] = if (isFromPDP) "PDP Offers Listing" else "offers listing"
            map["myapp.pageLocation"] = if (isFromPDP) "product description" else "offers listing"
            // "myapp.linkName" is only sent for the PDP variant; the offers-listing event omits
            // the key entirely.
            if (isFromPDP) map["myapp.linkName"] = "${AdobeAnalytics.getPagePrefix()}|offers listing"
            val assetType = if (isFromPDP) "product" else "offers section"
            map.putAll(buildBaseParams(assetType = assetType, collectionType = ""))
            AdobeAnalytics.trackEvent("myapp.ctaclick", map, ctaTrackingType)
        }

        fun trackPersonalisedPicksAddToBag(
            category: String,
            subCategory: String,
            addToCartSource: String?,
            hasCustomPrice: Boolean,
            isPriceVisible: Boolean
        ) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] =
                "${AdobeAnalytics.getPagePrefix()}|$category-$subCategory|personalisedpicks|add to bag"
            map["myapp.linkpagename"] =
                "${AdobeAnalytics.getPagePrefix()}|$category-$subCategory|personalisedpicks|add to bag"
            map["myapp.ctaName"] = "add to bag"
            map["myapp.newLinkPageName"] = "Personalisedpicks Widget"
            map["myapp.subSection"] = "$category-$subCategory"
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
                "${AdobeAnalytics.getPagePrefix()}|Foundation Finder|Recommended Shade Mini PDP"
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
                "${AdobeAnalytics.getPagePrefix()}|bounty|onboarding|about bounty"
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
            val customString = "${AdobeAnalytics.getPagePrefix()}|landing page|$landingPageName"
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
            val customString = "${getPagePrefix()}|${apiKeyValue}"
            map["myapp.ctaname"] = customString
            map["myapp.linkpagename"] = customString
            map["myapp.ctaName"] = tagName
            // Without eventData the location keys are absent, and buildBaseParams then receives an
            // empty assetType.
            eventData?.let {
                map["myapp.newLinkPageName"] = it.newLinkPageName
                map["myapp.subSection"] = it.subSection
                map["myapp.assetType"] = it.assetType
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
    }

}
