package com.ixdaro.ecommerce.common.analytics.adobe

import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * The blog a product page was opened from (the blog's title and category, and its id as subtitle), carried to the
 * page in the intent as a Parceler wrapper (ADOBE_ANALYTIC_DATA) for the add-to-bag events sent from a blog entry.
 */
@Parcel(Parcel.Serialization.BEAN)
class BlogData @ParcelConstructor constructor(
    var title: String? = null,
    var category: String? = null,
    var subtitle: String? = null
)
