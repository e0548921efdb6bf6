package com.g3.core.data.model.photoslurp

import kotlinx.serialization.Serializable

/** A page of user photos and videos of a product. */
@Serializable
data class PhotoslurpResponse(
    val results: List<PhotoslurpResultResponse>? = null,
    val total: Int? = null,
)
