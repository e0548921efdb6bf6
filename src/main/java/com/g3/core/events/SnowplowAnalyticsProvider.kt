package com.g3.core.events

/** A Snowplow self-describing event: its schema ([schemaUrl]) and its data. */
class SnowplowAnalyticsProvider(val schemaUrl: String, eventData: Map<String, Any?>) : AnalyticsProvider {
    val eventData: HashMap<String, Any?> = HashMap(eventData)
}
