package com.g3.core.data.model.user

import kotlinx.serialization.Serializable

/** Where the user is. */
@Serializable
data class LocationResponse(
    val city: String = "",
    val state: String = "",
    val country: String = "",
    val zipcode: String = "",
)
