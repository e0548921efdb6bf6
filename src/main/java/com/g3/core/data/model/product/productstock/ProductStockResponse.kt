/*
 * Holds a product's stock count, threshold and warehouse id, readable through Gson or kotlinx
 * serialization.
 */
package com.g3.core.data.model.product.productstock

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes, with that field left
 * null.
 */
@Serializable
data class ProductStockResponse(

    @SerializedName("stock")
    val stock: Int? = null,

    @SerializedName("threshold")
    val threshold: Int? = null,

    @SerializedName("warehouseId")
    val warehouseId: String? = null,

)
