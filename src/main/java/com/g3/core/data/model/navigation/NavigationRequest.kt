package com.g3.core.data.model.navigation

import kotlinx.serialization.Serializable

/** The navigation service's filter: a menu by its slug. */
@Serializable
data class NavigationRequest(
    val where: Where,
)
