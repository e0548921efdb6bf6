package com.g3.core.navigation

/** Where a click leads: each screen, sheet or action the host opens is one subclass. */
abstract class NavigationDestination
