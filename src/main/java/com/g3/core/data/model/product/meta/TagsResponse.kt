/*
 * Carries a tag's name and ranking details; every property is mutable and defaults to null when
 * its key is absent.
 */
package com.g3.core.data.model.product.meta

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * tagUrl has no SerializedName, so Gson maps it by its own name, and being var it can also be set
 * after parsing.
 */
@Serializable
data class TagsResponse(
    @SerializedName(value = "name", alternate = [])
    var name: String? = null,
    @SerializedName(value = "ranking", alternate = [])
    var ranking: Int? = null,
    @SerializedName(value = "rankingName", alternate = [])
    var rankingName: String? = null,
    @SerializedName(value = "rankingSlug", alternate = [])
    var rankingSlug: String? = null,
    var tagUrl: String? = null
)
