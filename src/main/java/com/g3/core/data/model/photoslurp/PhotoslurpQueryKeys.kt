package com.g3.core.data.model.photoslurp

/** Keys of the photoslurp feed query. */
enum class PhotoslurpQueryKeys(val key: String) {
    PAGE("page"),
    PRODUCTS("products"),
    PAGE_LIMIT("limit"),
}
