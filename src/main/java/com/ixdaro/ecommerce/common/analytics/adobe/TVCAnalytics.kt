/*
 * Sends two page-load analytics events: each method fills a string map of page keys, merges base
 * parameters from AdobeAnalytics.buildBaseParams and passes the map to trackEvent with a page name
 * built on pagePrefix. The class holds no state, so any instance gives the same result.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.utility.letIfNotBlank

class TVCAnalytics {
    fun focusGroupOnLoad(widgetSlug: String?){
        val assetMap = hashMapOf<String, String>()
        val page = "${AdobeAnalytics.pagePrefix}|focusGroup"
        assetMap["myapp.pageName"] = page
        assetMap["myapp.newPageName"] = "Focus group"
        assetMap["myapp.subSection"] = "Focus group"
        assetMap["myapp.newAssetType"] = "Focus group"
        // The variant key is set only when letIfNotBlank runs its block; otherwise the map has no
        // such key at all.
        widgetSlug.letIfNotBlank {
            assetMap["myapp.foucsgroupwgvariant"] = it
        }
        // Merged last, so base parameters overwrite any key set above.
        assetMap.putAll(AdobeAnalytics.buildBaseParams("Focus group", ""))
        AdobeAnalytics.trackEvent(page, assetMap)
    }

    /**
     * Takes no input: every value sent is fixed apart from pagePrefix and the base parameters.
     */
    fun trackTvcPage(){
        val assetMap = hashMapOf<String, String>()
        val page = "${AdobeAnalytics.pagePrefix}|ShraddhaKapoor"
        assetMap["myapp.pageName"] = page
        assetMap["myapp.newPageName"] = "Shraddha Kapoor"
        assetMap["myapp.subSection"] = "Shraddha Kapoor"
        assetMap["myapp.newAssetType"] = "TVC PAGE"
        assetMap.putAll(AdobeAnalytics.buildBaseParams("Shraddha Kapoor", ""))
        AdobeAnalytics.trackEvent(page, assetMap)
    }
}
