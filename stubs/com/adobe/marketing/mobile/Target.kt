// Stand-in for the Adobe Target extension (not served by any registry). No Target edge server can be
// reached here, so every location gets its request's default content, as the real extension answers
// when it cannot fetch a location; the requests made are kept in memory, in order.
package com.adobe.marketing.mobile

object Target {
    private val requested = mutableListOf<TargetRequest>()

    @JvmStatic
    fun retrieveLocationContent(requests: List<TargetRequest>, parameters: TargetParameters?) {
        requests.forEach { request ->
            synchronized(requested) { requested += request }
            request.contentCallback(request.defaultContent)
        }
    }

    /** The location requests made so far, oldest first. */
    @JvmStatic
    fun requestedLocations(): List<TargetRequest> = synchronized(requested) { requested.toList() }
}
