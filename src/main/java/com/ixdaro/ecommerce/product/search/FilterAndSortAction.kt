package com.ixdaro.ecommerce.product.search

/** What a listing's filter-and-sort change was, for its analytics: a filter, a sort, or neither. */
enum class FilterAndSortAction {
    FILTER,
    SORT,
    EMPTY
}
