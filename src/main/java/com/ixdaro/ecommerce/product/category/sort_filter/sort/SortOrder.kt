package com.ixdaro.ecommerce.product.category.sort_filter.sort

/**
 * How a listing is sorted; [value] is the direction sent after the sort field in the request's
 * "order" ("sortField ASC") and the value a search link carries.
 */
enum class SortOrder(val value: String) {
    RELEVANCE("RELEVANCE"),
    ASCENDING("ASC"),
    DESCENDING("DESC"),
    ATOZ("ATOZ"),
    ZTOA("ZTOA"),
    NEWEST("NEWEST")
}
