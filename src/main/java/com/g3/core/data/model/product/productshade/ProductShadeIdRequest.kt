/*
 * Request body holding a nullable list of strings serialized under the key "nin".
 */
package com.g3.core.data.model.product.productshade

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ProductShadeIdRequest(
    @SerializedName("nin") val nin: List<String>?
)
