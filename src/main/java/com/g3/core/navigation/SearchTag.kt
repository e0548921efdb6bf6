package com.g3.core.navigation

/** Opens the product listing for the search tag [query]. */
data class SearchTag(val query: String?) : NavigationDestination()
