package com.ixdaro.ecommerce.v2.product.models

/**
 * Query keys of the Photoslurp media request.
 */
enum class PhotoslurpQueryKeys(val key: String) {
    PAGE("page")
}
