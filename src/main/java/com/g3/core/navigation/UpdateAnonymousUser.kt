package com.g3.core.navigation

/** Asks a guest for the name the page shows with their review or question. */
object UpdateAnonymousUser : NavigationDestination()
