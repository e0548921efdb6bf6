package com.ixdaro.ecommerce.common.utility

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

/**
 * Keeps [activity] (which has @Subscribe methods) registered on the default EventBus while it is
 * started, so it hears the community and theme events only while on screen.
 */
class EventbusActivityLifecycleObserver(private val activity: Activity) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        val bus = EventBus.getDefault()
        if (!bus.isRegistered(activity)) bus.register(activity)
    }

    override fun onStop(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(activity)
    }
}
