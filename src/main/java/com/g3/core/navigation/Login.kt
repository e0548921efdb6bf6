package com.g3.core.navigation

/** Opens the full login screen. */
object Login : NavigationDestination()
