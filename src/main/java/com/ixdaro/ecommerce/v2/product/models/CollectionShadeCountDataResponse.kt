/*
 * One Gson-mapped shade-count entry holding a count, an untyped data list, an index string and a
 * nested where object; every field is nullable.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class CollectionShadeCountDataResponse(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("data")
    val data: List<Any>? = null,
    @SerializedName("index")
    val index: String? = null,
    @SerializedName("where")
    val where: CollectionShadeCountWhereResponse? = null
)
