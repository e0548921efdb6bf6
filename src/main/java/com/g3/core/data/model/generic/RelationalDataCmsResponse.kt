/*
 * Pairs nullable relational CMS content with a list of language strings, both defaulting to null.
 */
package com.g3.core.data.model.generic

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class RelationalDataCmsResponse(
    @SerializedName("content") var content: ContentRelationalDataResponse? = null,
    @SerializedName("languages") val languages: List<String>? = null
)
