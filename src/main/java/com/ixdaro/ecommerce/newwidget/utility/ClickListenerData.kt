package com.ixdaro.ecommerce.newwidget.utility

/**
 * What a tapped item opens: the destination's name, the slug (or url) it is opened with and the
 * vendor the item belongs to. The slug is the deep link the click handler routes with.
 */
data class ClickListenerData(
    val destination: String? = null,
    val slug: String? = null,
    val vendorCode: String? = null
) {
    val deepLink: String?
        get() = slug
}
