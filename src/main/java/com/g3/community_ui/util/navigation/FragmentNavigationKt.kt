package com.g3.community_ui.util.navigation

import androidx.fragment.app.Fragment
import com.g3.community_core.navigation.NavigationDestination
import com.g3.community_core.util.eventbus.NavigationEvent
import com.g3.community_core.util.ui.ReplaceFragment
import org.greenrobot.eventbus.EventBus

/** Asks the host screen to open [destination]; the host subscribes to [NavigationEvent]s. */
fun Fragment.navigateTo(destination: NavigationDestination, transaction: ReplaceFragment) {
    EventBus.getDefault().post(NavigationEvent(destination, transaction))
}
