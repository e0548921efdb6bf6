/*
 * Product shade query body carrying field includes, a result limit and a filter object.
 */
package com.g3.core.data.model.product.productshade

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductShadeRequest(
    @SerializedName("include") val include: List<String> = defaultIncludes,
    @SerializedName("limit") val limit: Int = 200,
    @SerializedName("where") val where: ProductShadeWhereRequest?
)
