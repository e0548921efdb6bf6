package com.g3.core.navigation

/** Opens the photoslurp feed of [metaJson] at [position], starting from the items already loaded. */
data class PhotoslurpDetail(
    val position: Int?,
    val metaJson: String?,
    val initialItemsJSON: String?
) : NavigationDestination()
