package com.ixdaro.ecommerce.common.utility

/** What a slug names, which decides the path it is read from or put under. */
enum class SlugType(val path: String) {
    PRODUCT_SLUG("product"),
    COLLECTION("collection")
}
