/*
 * Gson-mapped where object of a shade-count entry, carrying a nullable product tag and status id.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class CollectionShadeCountWhereResponse(
    @SerializedName("productTag")
    val productTag: String? = null,
    @SerializedName("statusId")
    val statusId: Int? = null
)
