/*
 * Wraps a response with a child list and relational data, both nullable.
 */
package com.g3.core.data.model.goodpoints

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both annotations map the JSON key "data" to child, so Gson and kotlinx.serialization read the
 * same field.
 */
@Serializable
data class GoodPointsDataResponse(
    @SerialName("data")
    @SerializedName("data")
    val child: List<GoodPointsChildResponse>? = null,
    @SerializedName("relationalData")
    val relationalData: GoodPointsRelationalDataResponse? = null
)
