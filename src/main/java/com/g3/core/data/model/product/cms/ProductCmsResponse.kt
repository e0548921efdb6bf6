/*
 * Models one CMS product entry from JSON: its ids, its attribute, content and metadata blocks, and
 * its language list. Every field is nullable and mutable.
 */
package com.g3.core.data.model.product.cms

import com.g3.core.data.model.generic.AttributesResponse
import com.g3.core.data.model.generic.ContentDataResponse
import com.g3.core.data.model.generic.MetaResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor.
 * languageCode sits in the body, so equals, hashCode, toString and copy ignore it.
 */
@Serializable
data class ProductCmsResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("parentId")
    var parentId: String? = null,
    @SerializedName("attributes")
    var attributes: AttributesResponse? = null,
    @SerializedName("content")
    var content: ContentDataResponse? = null,
    @SerializedName("metadata")
    var metadata: MetaResponse? = null,
    @SerializedName("languages")
    var languages: List<String>? = null
) {
    /** The language this entry's texts are in. */
    @SerializedName("languageCode")
    var languageCode: String? = null
}
