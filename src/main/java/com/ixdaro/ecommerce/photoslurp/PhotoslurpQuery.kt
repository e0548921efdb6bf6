/*
 * Holds the filters for a photo query that Gson serializes under snake_case keys; album and
 * collection default to null and every flag to false.
 */
package com.ixdaro.ecommerce.photoslurp

import com.google.gson.annotations.SerializedName

data class PhotoslurpQuery (
    @SerializedName("album") val album: Int? = null,
    @SerializedName("granted_only") val grantedOnly: Boolean = false,
    @SerializedName("assigned_only") val assignedOnly: Boolean = false,
    @SerializedName("in_stock_only") val inStockOnly: Boolean = false,
    @SerializedName("collection") val collection : String? = null
)
