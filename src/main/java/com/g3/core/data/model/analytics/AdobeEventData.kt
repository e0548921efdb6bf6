package com.g3.core.data.model.analytics

import kotlinx.serialization.Serializable

/** The page a widget or event is tracked under: the page, its id and the product/detail slots (eVars) of the event. */
@Serializable
data class AdobeEventData(
    val page: String? = null,
    val pageID: String? = null,
    val product1: String? = null,
    val productDetail1: String? = null,
    val product2: String? = null,
    val productDetail2: String? = null,
    val product3: String? = null,
    val productDetail3: String? = null,
    val product4: String? = null,
    val productDetail4: String? = null,
    val e21: String? = null,
    /** The page and the link (cta) an event of the widget is reported under. */
    val pageName: String? = null,
    val ctaName: String? = null,
    val newPageName: String? = null,
    val newAssetType: String? = null,
    val subSection: String? = null,
    val linkName: String? = null,
    val newComponentName: String? = null,
    val assetType: String? = null,
    val componentName: String? = null,
    val linkPageName: String? = null,
)
