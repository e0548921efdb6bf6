package com.g3.community_core.navigation

/** The community screens use the core's destination base, so one host callback takes both. */
typealias NavigationDestination = com.g3.core.navigation.NavigationDestination
