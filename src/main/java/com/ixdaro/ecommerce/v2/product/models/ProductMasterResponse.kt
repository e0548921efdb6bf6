/*
 * Wraps the product response that Gson reads from the JSON "data" key.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class ProductMasterResponse(
    @SerializedName("data")
    var data: ProductResponse? = null
)
