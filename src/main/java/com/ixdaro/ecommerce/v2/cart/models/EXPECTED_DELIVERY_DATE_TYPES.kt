package com.ixdaro.ecommerce.v2.cart.models

/** How the config wants the expected delivery shown (a range, the earliest or latest day), by the backend's bucket name. */
@Suppress("EnumEntryName")
enum class EXPECTED_DELIVERY_DATE_TYPES(val backendBucketName: String) {
    range_date("range_date"),
    min_date("min_date"),
    max_date("max_date"),
    default("default")
}
