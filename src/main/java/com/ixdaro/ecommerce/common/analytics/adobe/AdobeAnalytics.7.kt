package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.utility.buildAdobeName
import com.ixdaro.ecommerce.common.utility.letIfNotBlank

class AdobeAnalytics {

    companion object {

        /**
         * The caller's map is passed straight through, and no base params are added here.
         */
        fun trackPageViewEvent(eventName: String, map: HashMap<String, String>) {
            trackEvent(eventName, map, getPageViewTrackingType())
        }

        fun viewDetailGiftCardOnClick(pageLocation: String?) {
            val ctaName = buildAdobeName(listOf("my orders", "view gc details"))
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
            trackEvent(ctaName, map, getCtaTrackingType())
        }

        fun copyCodeGiftCardOnClick(pageLocation: String?) {
            val ctaName = buildAdobeName(listOf("my orders", "copy gc"))
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = ctaName
            map["myapp.linkpagename"] = ctaName
            map["myapp.ctaName"] = "copy gc"
            map["myapp.newLinkPageName"] = "order details"
            map["myapp.subSection"] = "copy gc"
            map["myapp.newAssetType"] = "my orders"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map.putAll(buildBaseParams("my orders", ""))
            trackEvent(ctaName, map, getCtaTrackingType())
        }

        fun wishlistPageOnLoad(widgetSlug: String?) {
            val map = HashMap<String, String>()
            val pageName = getPagePrefix() + "|wishlist summary page|my wishlist"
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
            trackEvent(pageName, map, getPageViewTrackingType())
        }

        fun trackChangeShadeSuccess() {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = getPagePrefix() + "|true|change shade success"
            map["myapp.linkpagename"] = getPagePrefix() + "|true|change shade success"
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
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
        }

        /**
         * The skuId is always sent, but the error message is optional. isCombo only chooses the
         * subSection label.
         */
        fun onComboTryOnErrorOccurred(errorMessage: String?, skuId: String, pageLocation: String?, isCombo: Boolean) {
            val ctaName = buildAdobeName(listOf("product-tryon", "error"))
            // The link page name is built from the section alone, while the cta name adds "error".
            // So the two keys differ here, unlike the gift card handlers where they are equal.
            val linkPageName = buildAdobeName(listOf("product-tryon"))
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
            trackEvent(ctaName, map, getCtaTrackingType())
        }

        fun onPLpTryOnClick(pageLocation: String?) {
            val ctaName = buildAdobeName(listOf("Try on all makeup", "plp"))
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = ctaName
            map["myapp.linkpagename"] = ctaName
            map["myapp.ctaName"] = "try on plp"
            map["myapp.newLinkPageName"] = "product listing"
            map["myapp.subSection"] = "product listing"
            map["myapp.newAssetType"] = "Try on all makeup"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map.putAll(buildBaseParams("Try on all makeup", ""))
            trackEvent(ctaName, map, getCtaTrackingType())
        }

        fun trackReferAndEarnFreeMakeup(freeMakeup: Boolean) {
            val pageName = getPagePrefix() + "|refer and earn|dashboard|free makeup"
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
            trackEvent(pageName, map, getPageViewTrackingType())
        }

        fun trackReferAndEarnRegistered(registered: Boolean) {
            val pageName = getPagePrefix() + "|refer and earn|dashboard|registered"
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
            trackEvent(pageName, map, getPageViewTrackingType())
        }

        fun trackProductVideoPlay(category: String, videoName: String, productString: String, videoPosition: String) {
            val map = HashMap<String, String>()
            map["myapp.linkpagename"] = getPagePrefix() + "|" + category + "|product description page"
            // For category "lips" and video "demo", this gives prefix + "|lips|product description
            // page|video-demo".
            map["myapp.ctaname"] = getPagePrefix() + "|" + category + "|product description page|video-" + videoName
            map["&&products"] = productString
            map["myapp.videoTitle"] = videoName
            map["myapp.position"] = videoPosition
            // Empty asset and extra arguments are passed to buildBaseParams because this event
            // sends no asset type of its own.
            map.putAll(buildBaseParams("", ""))
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
        }

        fun trackPaymentSuccess2() {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = getPagePrefix() + "|order checkout|payment success"
            map["myapp.linkpagename"] = getPagePrefix() + "|order checkout|payment success"
            map["myapp.ctaName"] = "community activity"
            map["myapp.newLinkPageName"] = "payment success"
            map["myapp.subSection"] = "order checkout step5"
            map["myapp.assetType"] = "payment success"
            map["myapp.newAssetType"] = "order summary"
            map["myapp.pageLocation"] = "order summary"
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
        }

        fun trackOrderCancellationReasonsLoad(from: String) {
            val map = HashMap<String, String>()
            val pageName = getPagePrefix() + "|my orders|order cancellation reasons"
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
            map["myapp.platform"] = getPagePrefix()
            map.putAll(buildBaseParams("my order", ""))
            trackEvent(pageName, map, getPageViewTrackingType())
        }

        fun onComboTryOnPageLoad(pageLocation: String?) {
            val pageName = buildAdobeName(listOf("product-tryon"))
            val map = HashMap<String, String>()
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "tryon"
            map["myapp.subSection"] = "combo product"
            map["myapp.assetType"] = "product-tryon"
            map["myapp.newAssetType"] = "product-tryon"
            pageLocation.letIfNotBlank { map["myapp.pageLocation"] = it }
            map["&&events"] = "event49"
            map.putAll(buildBaseParams("product-tryon", ""))
            trackEvent(pageName, map, getPageViewTrackingType())
        }

        fun trackProductSectionClick(categorySubcategory: String, sectionName: String, isOpen: Boolean, productString: String) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = getPagePrefix() + "|" + categorySubcategory + "|product description page"
            map["myapp.linkpagename"] = getPagePrefix() + "|" + categorySubcategory + "|product description page"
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
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
        }

        fun onComboTryOnPatternChangeClicked(pageLocation: String?, isCombo: Boolean) {
            // Pattern change and shade change both report event41. They are told apart only by
            // their cta names.
            val ctaName = buildAdobeName(listOf("product-tryon", "pattern change"))
            val linkPageName = buildAdobeName(listOf("product-tryon"))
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
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
        }

        fun trackProductShare(category: String?, productString: String, sharingProperty: String, propertyName: String, sharingPlatform: String) {
            val map = HashMap<String, String>()
            // The "and|" prefix is written literally here, not taken from getPagePrefix(). String
            // concatenation puts the category in as given.
            map["myapp.linkpagename"] = "and|" + category + "|product description page"
            map["myapp.ctaname"] = "and|" + category + "|product description page|share-" + sharingPlatform
            map["&&products"] = productString
            map["myapp.sharingProperty"] = sharingProperty
            map["myapp.propertyName"] = propertyName
            map["myapp.sharingPlatform"] = sharingPlatform
            map["&&events"] = "event52"
            map.putAll(buildBaseParams("", ""))
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
        }

        fun trackHomeShareAndEarn(sharingProperty: String, propertyName: String, sharingPlatform: String, message: String) {
            val map = HashMap<String, String>()
            // The cta and link page names differ here: the cta is "share and earn" and the link
            // page is the homepage.
            map["myapp.ctaname"] = getPagePrefix() + "|home|share and earn"
            map["myapp.linkpagename"] = getPagePrefix() + "|home|homepage"
            map["myapp.sharingProperty"] = sharingProperty
            map["myapp.propertyName"] = propertyName
            map["myapp.sharingPlatform"] = sharingPlatform
            map["myapp.message"] = message
            map["&&events"] = "event52"
            map.putAll(buildBaseParams("", ""))
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
        }

        fun trackWishlistRemove(productString: String) {
            val map = HashMap<String, String>()
            map["myapp.ctaname"] = getPagePrefix() + "|wishlist summary page|my wishlist|remove from wishlist"
            map["myapp.linkpagename"] = getPagePrefix() + "|wishlist summary page|my wishlist"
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
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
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
                    trackEvent(adobeEventData.eventName, map, getPageViewTrackingType())
                }
            }
        }

        fun logOnLoadRecommendedPage(widgetSlug: String?) {
            val map = HashMap<String, String>()
            val pageName = getPagePrefix() + "|Skin Analyser|Recommended Product Page"
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "Skin Analyser Recommended Product Page"
            map["myapp.subSection"] = "Skin Analyser Recommended Product Page"
            map["myapp.assetType"] = "Skin Analyser"
            map["myapp.newAssetType"] = "Skin Analyser"
            map["myapp.pageLocation"] = "Result Page"
            widgetSlug.letIfNotBlank { map["myapp.widgetSlug"] = it }
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            trackEvent(pageName, map, getPageViewTrackingType())
        }

        fun logSkinAnalyserInstructionPage() {
            val map = HashMap<String, String>()
            val pageName = getPagePrefix() + "|Skin Analyser|Instruction Page"
            map["myapp.pageName"] = pageName
            map["myapp.newPageName"] = "Skin Analyser Instruction Page"
            map["myapp.subSection"] = "Skin Analyser Instruction Page"
            map["myapp.assetType"] = "Skin Analyser"
            map["myapp.newAssetType"] = "Skin Analyser"
            map["myapp.pageLocation"] = "Landing Page"
            map.putAll(buildBaseParams(map["myapp.assetType"] ?: "", ""))
            trackEvent(pageName, map, getPageViewTrackingType())
        }

        fun onComboTryOnShadeChangeClicked(pageLocation: String?, isCombo: Boolean) {
            val ctaName = buildAdobeName(listOf("product-tryon", "shade change"))
            val linkPageName = buildAdobeName(listOf("product-tryon"))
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
            trackEvent("myapp.ctaclick", map, getCtaTrackingType())
        }
    }
}
