package com.g3.community_core.analytics

import android.os.Bundle

/** The community's firebase analytics events, by the name each is logged under. */
enum class FirebaseEvents(private val eventName: String) {
    SHARE("share");

    fun getEventName(): String = eventName
}

/** One firebase event: what happened and its parameters. */
class FirebaseEvent(private val eventType: FirebaseEvents, private val data: Bundle?) {
    fun getEventType(): FirebaseEvents = eventType

    fun getData(): Bundle? = data
}
