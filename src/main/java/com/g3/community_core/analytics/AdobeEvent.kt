/*
 * Sealed type with two cases, each wrapping a nullable state or action event.
 */
package com.g3.community_core.analytics

sealed class AdobeEvent {
    data class TrackState(val trackStateEvent: AdobeTrackStateEvent?) : AdobeEvent()
    data class TrackAction(val trackActionEvent: AdobeTrackActionEvent?) : AdobeEvent()
}
