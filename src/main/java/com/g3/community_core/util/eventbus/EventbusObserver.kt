package com.g3.community_core.util.eventbus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

/** A comment was added elsewhere: the post now has [count] comments. */
data class AddCommentCount(val count: Int)

/** Keeps [subscriber] registered on the event bus from its creation to its destruction. */
class EventbusObserver(private val subscriber: Any) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(subscriber)
    }
}
