/*
 * Inner payload of FBTDSResponse, holding a product list and a title.
 */
package com.g3.core.data.model.product.fbt

import com.g3.core.data.model.product.ProductResponse
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when either key is absent from the body.
 */
@Serializable
data class FBTDSValueResponse (
    @SerializedName("products")
    val products: List<ProductResponse>? = null,
    @SerializedName("dsTitle")
    val dsTitle: String? = null
)
