package com.ixdaro.ecommerce.common.analytics.adobe

import java.io.Serializable

/**
 * What a screen reports its analytics events under: the screen it is (a [Screen] name), its page name (the old
 * and the new form), the sub section, the asset type and the page location, and the widget entry the user came
 * in through; the page's type, URL and section and the event a widget load is sent as are set where known; a
 * listing also keeps its page, view state and source, search page and category, vendor and the source it was
 * opened from with its details.
 */
data class AdobeEventData(
    var screenName: String = "",
    var pageName: String = "",
    var newPageName: String = "",
    var subSection: String = "",
    var newAssetType: String = "",
    var pageLocation: String = "",
    var widgetEntry: String? = null,
    var pageType: String? = null,
    var pageUrl: String? = null,
    var pageSection: String? = null,
    var eventName: String = "",
    var page: String = "",
    var PVState: String = "",
    var PVSource: String = "",
    var PIN: String = "",
    var searchPage: String = "",
    var searchCategory: String = "",
    var vendorID: String = "",
    var source: String = "",
    var sourceDetail: String = "",
    var details: String = "",
    var ctaName: String = "",
    var linkName: String = "",
    var newComponentName: String = "",
    var assetType: String = "",
    var componentName: String = "",
    var linkPageName: String = "",
    /** Where the user came into the screen from (the similar-products sheet: its icon or its button). */
    var entry: String? = null,
    // the product page's page-view fields: its title, section, channel, event and type, the detail and product
    // (category) it shows, the visitor bucket, the entry point (of the similar products and of a scroll)
    var pageTitle: String? = null,
    var section: String? = null,
    var channel: String? = null,
    var eventType: String? = null,
    var event: String? = null,
    var pageDetail: String? = null,
    var pageDetailType: String? = null,
    var productID: String? = null,
    var productDescription: String? = null,
    var category: String? = null,
    var categoryId: String? = null,
    var visitorBucket: String? = null,
    var entryPoint: String? = null,
    var scrollEntryPoint: String? = null,
    var contentGroup: String? = null,
    // the bag's page-view names: sent, saved (the page the next event comes from), with its hierarchy, and per level
    var pageNameToSend: String? = null,
    var pageNameToSave: String? = null,
    var pageName2ToSendWithHier: String? = null,
    var pageNameLevel1ToSend: String? = null,
    var pageNameLevel2ToSend: String? = null,
    var pageNameLevel3ToSend: String? = null,
    var pageNameLevel4ToSend: String? = null,
    var pageNameLevel5ToSend: String? = null
) : Serializable {
    /** Data for the screen named [screen] (the web view's form). */
    constructor(screen: String) : this(screenName = screen)

    /**
     * The product page sheets' form: the page, how it was reached ([navigationType]), its category and type, the
     * category one level up ([pageCategory1]) and what the page details ([pageDetails]).
     */
    constructor(
        pageName: String,
        navigationType: String,
        pageCategory: String,
        pageType: String,
        pageCategory1: String,
        pageDetails: String
    ) : this(pageName = pageName, pageType = pageType, category = pageCategory, pageDetail = pageDetails) {
        this.navigationType = navigationType
        this.pageCategory1 = pageCategory1
    }

    /** How the page was reached and the category one level above it (the product page sheets' form). */
    var navigationType: String? = null
    var pageCategory1: String? = null

    /** The product's category and sub category ("Lipstick-Matte") the page reports. */
    var productCategory: String? = null

    /** The page an add to bag made under this data is reported from (AddToCartData's page name). */
    val eventId: String get() = pageName

    /** The page an event under this data comes from (AddToCartData's page name), as [eventId]. */
    fun getEventSource(): String = pageName

    companion object {
        /** Data for a widget screen reported under its Adobe key (the skin analyser's "SKIN_ANALYSER"). */
        operator fun invoke(adobeKey: String): AdobeEventData = AdobeEventData(screenName = adobeKey)

        /** A widget's event page as the g3 pages hand it (each part may be missing). */
        operator fun invoke(
            pageName: String?, ctaName: String?, newPageName: String?, newAssetType: String?, subSection: String?,
            linkName: String?, newComponentName: String?, assetType: String?, componentName: String?, linkPageName: String?
        ): AdobeEventData = AdobeEventData(
            pageName = pageName.orEmpty(), newPageName = newPageName.orEmpty(), subSection = subSection.orEmpty(),
            newAssetType = newAssetType.orEmpty(), ctaName = ctaName.orEmpty(), linkName = linkName.orEmpty(),
            newComponentName = newComponentName.orEmpty(), assetType = assetType.orEmpty(),
            componentName = componentName.orEmpty(), linkPageName = linkPageName.orEmpty()
        )
    }
}
