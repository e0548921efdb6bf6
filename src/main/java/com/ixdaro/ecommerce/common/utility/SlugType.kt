package com.ixdaro.ecommerce.common.utility

/** What a slug names, which decides the path it is read from or put under. */
enum class SlugType(val path: String) {
    PRODUCT_SLUG("product"),
    COLLECTION("collection")
}

/** The slug in a product link's last path segment: the segment without a trailing ".html". */
fun extractSlug(pathSegment: String): String = pathSegment.removeSuffix(".html")
