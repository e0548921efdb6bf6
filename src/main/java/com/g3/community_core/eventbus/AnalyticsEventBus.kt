package com.g3.community_core.eventbus

import com.g3.community_core.analytics.AnalyticsData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The community's analytics events, for the host app to send on. */
object AnalyticsEventBus {
    val events: SharedFlow<AnalyticsData> = MutableSharedFlow(extraBufferCapacity = 16)
}
