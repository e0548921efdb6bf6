package com.g3.community_core.eventbus

import com.g3.community_core.analytics.AnalyticsData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The community's analytics events, for the host app to send on. */
object AnalyticsEventBus {
    private val _events = MutableSharedFlow<AnalyticsData>(extraBufferCapacity = 16)
    val events: SharedFlow<AnalyticsData> = _events

    fun emit(event: AnalyticsData): Boolean = _events.tryEmit(event)
}
