package com.ixdaro.ecommerce.common.utility

/**
 * Callbacks from the search bar to its host.
 */
interface SearchBarListener {
    fun onSearchOptionVisibilityChanged(showSearchOption: Boolean)
    /**
     * By default a click carries no query and is not a voice search.
     */
    fun onSearchBarClick(searchedQuery: String? = null, isVoiceSearch: Boolean = false)
}
