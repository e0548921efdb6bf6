package com.ixdaro.ecommerce.common.analytics.adobe

/**
 * The blog post a product page was opened from (its name and category), carried to the product
 * page for its page-view analytics.
 */
data class BlogData(
    val title: String? = null,
    val category: String? = null
) {
    /** The blog's category under the name the product page's tracking reads (its blog id). */
    val subtitle: String?
        get() = category
}
