package com.ixdaro.ecommerce.product.search

/**
 * What a search looks through; its ordinal is the "type" a search screen is opened with and the
 * category recent searches are stored under.
 */
enum class SEARCH_CATEGORY {
    PRODUCTS,
    LOOKS,
    BLOGS
}
