package com.g3.core.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** An analytics event of the G3 screens, for one SDK; the host app sends it there. */
sealed interface AnalyticsProvider

/** Which kind of Adobe call an event is: a tracked action or a page (state) load. */
enum class AdobeAnalyticsType { CLICK, ON_LOAD }

/** An Adobe event: its name (action or page), its context data, its kind and its asset type. */
class AdobeAnalyticsProvider(
    val eventName: String,
    val params: HashMap<String, Any>,
    val type: AdobeAnalyticsType,
    val assetType: String
) : AnalyticsProvider

/** A Firebase Analytics event and its parameters. */
class FirebaseAnalyticsProvider(val eventName: String, val params: HashMap<String, Any>) : AnalyticsProvider

/** A Facebook app event, its parameters and the amount it sums (a price), if any. */
class FacebookAnalyticsProvider(
    val eventName: String,
    val params: HashMap<String, Any>,
    val valueToSum: Double? = null
) : AnalyticsProvider

/** Whether a WebEngage event is a tracked event or a screen the user navigated to. */
enum class WebEngageAnalyticsType { TRACK, SCREEN_NAVIGATED }

/** A WebEngage event (or screen) and its attributes. */
class WebEngageAnalyticsProvider(
    val eventName: String,
    val params: HashMap<String, Any>,
    val type: WebEngageAnalyticsType
) : AnalyticsProvider

/** The analytics events of the G3 screens, each batch in the order it was built, for the host app to send. */
object AnalyticsEvent {
    private val eventsFlow = MutableSharedFlow<List<AnalyticsProvider>>(extraBufferCapacity = 64)

    fun getEventsFlow(): SharedFlow<List<AnalyticsProvider>> = eventsFlow.asSharedFlow()

    fun trackEvents(providers: List<AnalyticsProvider>) {
        eventsFlow.tryEmit(providers)
    }
}
