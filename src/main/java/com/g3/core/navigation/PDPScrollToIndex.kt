package com.g3.core.navigation

/** Scrolls the product page to the row at [index]. */
data class PDPScrollToIndex(val index: Int) : NavigationDestination()
