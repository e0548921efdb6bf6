// Stand-in for the Snowplow v2+ tracker's TrackerController (not served at v2+ by any registry): keeps the
// events it is given, in order, instead of sending them to a collector.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.event.SelfDescribing
import java.util.UUID

class TrackerController(val namespace: String) {
    private val events = mutableListOf<SelfDescribing>()
    val subject = SubjectController()

    fun track(event: SelfDescribing): UUID {
        synchronized(events) { events += event }
        return UUID.randomUUID()
    }

    fun trackedEvents(): List<SelfDescribing> = synchronized(events) { events.toList() }
}
