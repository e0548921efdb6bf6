package com.g3.core.data.model.analytics

import kotlinx.serialization.Serializable

/** The page a widget or event is tracked under. */
@Serializable
data class AdobeEventData(
    val page: String? = null,
    val pageID: String? = null,
    val category: String? = null,
    val subCategory: String? = null,
)
