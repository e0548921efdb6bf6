package com.g3.core.data.model.generic

import kotlinx.serialization.Serializable

/** A discount's texts in one language. */
@Serializable
data class CmsDiscountDetailsResponse(
    val content: CmsDiscountContentResponse? = null,
)

@Serializable
data class CmsDiscountContentResponse(
    val pdpOffersSectionText: String? = null,
)
