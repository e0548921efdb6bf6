// Stand-in for the Adobe Experience Platform mobile SDK's MobileCore (not served by any registry):
// keeps every tracked state and action in memory, in order, so the app's analytics calls can be seen.
package com.adobe.marketing.mobile

object MobileCore {

    class TrackedCall(val kind: String, val name: String, val data: Map<String, String>)

    private val calls = mutableListOf<TrackedCall>()

    @JvmStatic
    fun trackState(state: String, contextData: Map<String, String>?) {
        record("state", state, contextData)
    }

    @JvmStatic
    fun trackAction(action: String, contextData: Map<String, String>?) {
        record("action", action, contextData)
    }

    /** The calls made so far, oldest first. */
    @JvmStatic
    fun trackedCalls(): List<TrackedCall> = synchronized(calls) { calls.toList() }

    private fun record(kind: String, name: String, contextData: Map<String, String>?) {
        synchronized(calls) { calls += TrackedCall(kind, name, HashMap(contextData.orEmpty())) }
    }
}
