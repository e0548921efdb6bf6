package com.g3.core.data.model.generic

import kotlinx.serialization.Serializable

/** A discount's texts in one language. */
@Serializable
data class CmsDiscountDetailsResponse(
    val content: CmsDiscountContentResponse? = null,
    /** The entry's id, its languages and its page metadata (title first). */
    val id: String? = null,
    val languages: List<String>? = null,
    val metadata: MetaResponse? = null,
)

@Serializable
data class CmsDiscountContentResponse(
    val pdpOffersSectionText: String? = null,
)
