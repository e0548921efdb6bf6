// Stand-in for the WebEngage SDK's Analytics (not served by any registry): records the events and the
// screens it is told of, in order.
package com.webengage.sdk.android

class Analytics internal constructor() {

    class TrackedEvent(val name: String, val attributes: Map<String, Any?>)

    private val events = mutableListOf<TrackedEvent>()
    private val screens = mutableListOf<String>()

    fun track(eventName: String, attributes: Map<String, Any?>) {
        synchronized(events) { events += TrackedEvent(eventName, HashMap(attributes)) }
    }

    fun screenNavigated(screenName: String) {
        synchronized(screens) { screens += screenName }
    }

    fun trackedEvents(): List<TrackedEvent> = synchronized(events) { events.toList() }

    fun navigatedScreens(): List<String> = synchronized(screens) { screens.toList() }
}
