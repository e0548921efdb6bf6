/*
 * A stock answer: the count the warehouse reports, null when absent.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class WarehouseResponse(
    @SerializedName("stock")
    var stock: Int? = null
)
