/*
 * Reports one page-view event for the product page's reviews and questions section, carrying the
 * product name, sub section and filter beside the shared base parameters.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

/** The product page's reviews and questions section viewed (with the filter it shows). */
class PdpReviewsQuestionsAnalytics {

    fun track(productName: String, subSection: String, filter: String) {
        val pageName = "${AdobeAnalytics.pagePrefix}|product description page|reviews and questions"
        val map = HashMap<String, String>()
        map["myapp.pageName"] = pageName
        map["myapp.newPageName"] = "reviews and questions"
        map["myapp.subSection"] = subSection
        map["myapp.productName"] = productName
        map["myapp.filter"] = filter
        // Put in last, so a base key matching one set above overwrites it.
        map.putAll(AdobeAnalytics.buildBaseParams(assetType = "product", collectionType = ""))
        AdobeAnalytics.trackEvent(pageName, map, AdobeAnalytics.pageViewTrackingType)
    }
}
