package com.g3.core.util.widget

import com.g3.core.data.model.analytics.AdobeEventData
import kotlinx.serialization.Serializable

/** How a widget's tracking is built: a fixed widget or one the recommendation service fills. */
@Serializable
enum class DsWidgetType {
    DEFAULT,
    DYNAMIC,
}

/** A widget's tracking: its kind, variant, page and the keys it is reported under. */
@Serializable
data class EventsData(
    val dsWidgetType: DsWidgetType? = null,
    val variant: String? = null,
    val adobeEventData: AdobeEventData? = null,
    val dsTrackingHeader: String? = null,
    val tagKey: String? = null,
    var productTagVisibility: String? = null,
    /** The name the widget's product view is reported under. */
    val eventName: String? = null,
    /** The widget's texts, picture and link, and whether it shows. */
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val link: String? = null,
    val isEnabled: Boolean? = null,
)

/** What a widget's items are. */
@Serializable
enum class WidgetDataType {
    PRODUCT,
    COLLECTION,
    COUPON,
    PAGES,
    LOOKBOOK,
    INFLUENCER,
    DAILY_TIPS,
    BOUNTY_REWARDS,
}

/** Where tapping a widget's item leads. */
@Serializable
enum class ClickListenerDestination(val value: String) {
    PRODUCT_DETAILS("productDetails"),
    BLOG_DETAILS("blogDetails"),
    LOOK_DETAILS("lookDetails"),
    INFLUENCER_LISTING("influencerListing"),
    ;

    companion object {
        /** The product page and the lookbook under the names the product page's handler uses. */
        val PDP = PRODUCT_DETAILS
        val LOOKBOOK = LOOK_DETAILS
    }
}

/** What the tapped item opens: its destination, its URL and the vendor it belongs to. */
@Serializable
data class ClickListenerData(
    val destination: String? = null,
    val url: String? = null,
    val vendorCode: String? = null,
) {
    /** The URL is the slug (or lookbook id) the item opens; the vendor code its path. */
    val slug: String? get() = url
    val path: String? get() = vendorCode
}

/** Which user a dynamic widget's API serves ("apitype" of its URL). */
enum class WidgetApiType(val value: String) {
    GUEST("guest"),
    LOGIN("login");

    companion object {
        fun fromString(value: String?): WidgetApiType? = entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
