package com.g3.community_core.analytics

/** A page-view (track state) event of the community screens. */
data class AdobeTrackStateEvent(
    val pagePath: String = "",
    val pageName: String = "",
    val applicationSection: String = "",
    val applicationSectionName: String = "",
    val siteSection: String = "",
    val pageLocation: String = "",
    val customEvars: String = "",
    val topic: String = "",
    val questionName: String = ""
)
