package com.g3.core.navigation

/** Opens the login bottom sheet. */
object MiniLogin : NavigationDestination()
