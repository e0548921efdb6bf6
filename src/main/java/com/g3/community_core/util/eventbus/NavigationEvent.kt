package com.g3.community_core.util.eventbus

import com.g3.community_core.navigation.NavigationDestination
import com.g3.community_core.util.ui.ReplaceFragment

/** A community screen asks the host to open [destination], the way [transaction] says. */
data class NavigationEvent(
    val destination: NavigationDestination,
    val transaction: ReplaceFragment? = null,
)
