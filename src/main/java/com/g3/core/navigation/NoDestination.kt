package com.g3.core.navigation

/** The click leads nowhere; the host does nothing. */
object NoDestination : NavigationDestination()
