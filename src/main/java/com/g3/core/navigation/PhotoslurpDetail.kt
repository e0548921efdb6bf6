package com.g3.core.navigation

import com.g3.core.data.model.photoslurp.PhotoslurpResultResponse

/** Opens the photoslurp feed of [metaJson] at [position], starting from the items already loaded
 * ([photos], the feed's [title]). */
data class PhotoslurpDetail(
    val position: Int?,
    val metaJson: String?,
    val initialItemsJSON: String?,
    val title: String? = null,
    val photos: List<PhotoslurpResultResponse>? = null,
    val isFirstLoad: Boolean = false
) : NavigationDestination()
