package com.g3.core.navigation

/** Opens the shade finder: the route [destination] with [action]. */
data class PDPShadeFinder(val destination: String, val action: String) : NavigationDestination()
