/*
 * Holds one page of look book results: a count, the looks read from the JSON key "data", and
 * shared product relational data.
 */
package com.g3.core.data.model.lookbook

import com.g3.core.data.model.product.ProductRelationalDataResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an absent key leaves null rather than failing either Gson or
 * kotlinx decoding.
 */
@Serializable
data class LookBookBaseResponse(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("data")
    @SerialName("data")
    val lookDataResponses: List<LookBookResponse>? = null,
    @SerializedName("relationalData")
    val relationalData: ProductRelationalDataResponse? = null
)
