package com.ixdaro.ecommerce.common.analytics.adobe

import org.parceler.Parcel

/**
 * The blog post a product page was opened from (IxdaRoWebViewFragment's product links), carried to the
 * product page's analytics: the post's [title] and its [category]. Travels wrapped by Parceler under
 * "ADOBE_ANALYTIC_DATA".
 */
@Parcel
data class BlogData(
    var title: String? = null,
    var category: String? = null
)
