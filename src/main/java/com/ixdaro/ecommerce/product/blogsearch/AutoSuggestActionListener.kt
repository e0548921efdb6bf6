package com.ixdaro.ecommerce.product.blogsearch

import com.ixdaro.ecommerce.v2.product.models.searchsuggestions.SearchSuggestionsData

/** Told which search suggestion the user picked. */
interface AutoSuggestActionListener {
    fun onSuggestionSelected(suggestionText: SearchSuggestionsData)
}
