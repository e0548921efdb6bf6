/*
 * One category's product count as returned, keyed by the category id nested under where, which
 * mirrors the request's entry.
 */
package com.ixdaro.ecommerce.product.response.filter

import com.google.gson.annotations.SerializedName

data class FilterSubCategoryCountResponse(
    @SerializedName("where")
    val where: Where? = null,
    @SerializedName("count")
    val count: Int? = null
) {
    data class Where(
        @SerializedName("categoryId")
        val categoryId: String? = null
    )
}
