package com.g3.core.navigation

/** Opens the bag. */
object GoToCart : NavigationDestination()
