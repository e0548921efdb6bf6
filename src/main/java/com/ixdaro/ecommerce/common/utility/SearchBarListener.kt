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

    /** The row of search tags under the bar was shown or hidden; the host may re-pad the bar. */
    fun onSearchTagsVisibilityChanged() {}
}
