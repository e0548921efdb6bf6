package com.g3.community_core.analytics

/** Builds the page paths the community's analytics events report. */
object Analytics {
    private const val SEPARATOR = ":"

    /**
     * The non-blank [paths], broadest first, joined into one path; when [shouldRoll] is false only
     * the most specific of them is kept.
     */
    fun joinPath(shouldRoll: Boolean, paths: List<String>): String {
        val segments = paths.filter { it.isNotBlank() }
        return if (shouldRoll) segments.joinToString(SEPARATOR) else segments.lastOrNull().orEmpty()
    }

    /**
     * The Adobe context data of a community page view: each set field under the app's "myapp." key of
     * its name, the custom events (customEvars) as the hit's events.
     */
    fun getTrackStateData(event: AdobeTrackStateEvent?): HashMap<String, String> {
        if (event == null) return HashMap()
        return contextData(
            "myapp.pagePath" to event.pagePath,
            "myapp.pageName" to event.pageName,
            "myapp.applicationSection" to event.applicationSection,
            "myapp.applicationSectionName" to event.applicationSectionName,
            "myapp.siteSection" to event.siteSection,
            "myapp.pageLocation" to event.pageLocation,
            "myapp.topic" to event.topic,
            "myapp.questionName" to event.questionName,
            EVENTS to event.customEvars,
        )
    }

    /**
     * The Adobe context data of a community click, keyed as [getTrackStateData]'s; the link's page
     * name under the app's "myapp.linkpagename" and the product string as the hit's products.
     */
    fun getTrackActionData(event: AdobeTrackActionEvent?): HashMap<String, String> {
        if (event == null) return HashMap()
        return contextData(
            "myapp.ctaname" to event.ctaname,
            "myapp.linkpagename" to event.linkPageName,
            "myapp.cta" to event.cta,
            "myapp.newLinkPageName" to event.newLinkPageName,
            "myapp.subSection" to event.subSection,
            "myapp.assetType" to event.assetType,
            "myapp.newAssetType" to event.newAssetType,
            "myapp.pageLocation" to event.pageLocation,
            "myapp.adobeEvent" to event.adobeEvent,
            PRODUCTS to event.productString,
            "myapp.ctaName" to event.ctaName,
            "myapp.couponCode" to event.couponCode,
            "myapp.eligibleForOffer" to event.eligibleOffer,
            "myapp.numberOfProducts" to event.noOfProducts,
            "myapp.gmv" to event.gmv,
            "myapp.mrp" to event.mrp,
            "myapp.cartDiscount" to event.cartDiscount,
            "myapp.glammPointsApplied" to event.glammPointsApplied,
            "myapp.netPayable" to event.netPayable,
            "myapp.stockStatus" to event.stockStatus,
            "myapp.productRating" to event.productRating,
            "myapp.widgetName" to event.widgetName,
            "myapp.bankName" to event.bankName,
            "myapp.paymentMethodSelected" to event.selectedPaymentMethod,
            "myapp.sharingProperty" to event.sharingProperty,
            "myapp.propertyName" to event.propertyName,
            "myapp.sharingPlatform" to event.sharingPlatform,
            "myapp.message" to event.message,
            "myapp.quickiesCategory" to event.quickiesCat,
            "myapp.quickiesCardName" to event.quickiesCardName,
            "myapp.postType" to event.postType,
            "myapp.postID" to event.postId,
            "myapp.viewType" to event.viewType,
            "myapp.videoTitle" to event.videoTitle,
            "myapp.position" to event.position,
            "myapp.referralCode" to event.referralCode,
            "myapp.linkPagePath" to event.linkPagePath,
            "myapp.linkName" to event.linkName,
            "myapp.linkSection" to event.linkSection,
            "myapp.pageName" to event.pageName,
            "myapp.applicationSectionName" to event.applicationSectionName,
            "myapp.siteSection" to event.siteSection,
            "myapp.applicationSection" to event.applicationSection,
            EVENTS to event.customEvars,
        )
    }

    private const val EVENTS = "&&events"
    private const val PRODUCTS = "&&products"

    /** The pairs whose value is set (an unset field is an empty string), as a mutable map. */
    private fun contextData(vararg pairs: Pair<String, String>): HashMap<String, String> =
        pairs.filter { it.second.isNotEmpty() }.toMap(HashMap())
}
