package com.ixdaro.ecommerce.common

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.Subscriptions

/**
 * A BaseActivityCustomer whose screens hear when they are opened again: replaceFragment and addFragment post
 * the new instance of a screen of the same class on rxBus instead of stacking it, and a screen that
 * subscribed here gets that instance (on the main thread) to read its arguments from. The subscriptions end
 * with the activity, or earlier through unsubscribeFromEvent.
 */
abstract class BaseActivityCustomerEvent : BaseActivityCustomer {

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    private val eventSubscriptions = CompositeSubscription()

    open fun <T : Fragment> subscribeToEvent(fragmentClass: Class<T>, onEvent: (T) -> Unit): Subscription {
        val subscription = rxBus.registerOnce(fragmentClass, onEvent)
        eventSubscriptions.add(subscription)
        return subscription
    }

    /** subscribeToEvent under the name the web view screen calls it by. */
    fun <T : Fragment> registerFragmentEvent(fragmentClass: Class<T>, onEvent: (T) -> Unit): Subscription =
        subscribeToEvent(fragmentClass, onEvent)

    fun unsubscribeFromEvent(subscription: Subscription?) {
        subscription ?: return
        eventSubscriptions.remove(subscription)
        if (!subscription.isUnsubscribed) subscription.unsubscribe()
    }

    /** [onAdded] runs each time a screen of [fragmentClass] is attached in this activity, until it is destroyed. */
    fun addFragmentListener(fragmentClass: Class<out Fragment>, onAdded: () -> Unit) {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (fragmentClass.isInstance(f)) onAdded()
            }
        }, true)
    }

    override fun onDestroy() {
        eventSubscriptions.clear()
        super.onDestroy()
    }
}
