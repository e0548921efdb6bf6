/*
 * A proven-results block with a title, a description and its list of entries; the list and every
 * field may be null under either serializer.
 */
package com.g3.core.data.model.product.cms

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProvenResultsResponse(
    @field:SerializedName("description")
    val description: String?,

    @field:SerializedName("items")
    val items: List<ProvenResultsItemResponse>?,

    @field:SerializedName("title")
    val title: String?
)
