package com.ixdaro.ecommerce.common

import androidx.fragment.app.Fragment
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

    /** [onAdded] runs when a screen of [fragmentClass] is opened again here (subscribeToEvent, its instance unread). */
    fun addFragmentListener(fragmentClass: Class<out Fragment>, onAdded: () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        subscribeToEvent(fragmentClass as Class<Fragment>) { onAdded() }
    }

    override fun onDestroy() {
        eventSubscriptions.clear()
        super.onDestroy()
    }
}
