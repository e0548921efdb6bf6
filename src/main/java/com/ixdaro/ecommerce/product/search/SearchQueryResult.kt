package com.ixdaro.ecommerce.product.search

/** The host of the search results: told the query a widget searched, the result counts to track, and that the search was reset. */
interface SearchQueryResult {
    fun setSearchQuery(searchQuery: String, searchWidgetTitle: String) {}

    fun trackSearchResults(query: String, productsCount: Int, looksCount: Int, blogsCount: Int) {}

    fun onSearchReset() {}
}
