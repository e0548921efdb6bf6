package com.g3.community_core.navigation

/** The community's splash screen, shown on the way into the community. */
object CommunitySplashDestination : NavigationDestination()
