/*
 * Holds one titled group of keywords and the interactor that handles its taps.
 */
package com.ixdaro.ecommerce.product.search.emptyview

data class SearchSuggestion(val title: String, val searchSuggestionKeywordList: List<String>, val emptySearchInteractor: EmptySearchInteractor)
