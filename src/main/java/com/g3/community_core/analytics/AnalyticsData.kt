package com.g3.community_core.analytics

/** Where an analytics event goes: Adobe (a page state or an action) or Firebase. */
sealed class AnalyticsProvider {
    data class Adobe(val event: AdobeEvent) : AnalyticsProvider()
    data class Firebase(val data: FirebaseEvent) : AnalyticsProvider()
}

/** One analytics event, for each of its [providers]. */
data class AnalyticsData(val providers: List<AnalyticsProvider>)
