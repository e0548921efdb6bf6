package com.g3.core.data.model.navigation

import kotlinx.serialization.Serializable

/** One entry of a menu, with its own entries. */
@Serializable
data class NavigationDetailResponse(
    val name: String? = null,
    val url: String? = null,
    val imageUrl: String? = null,
    val children: List<NavigationDetailResponse>? = null,
)
