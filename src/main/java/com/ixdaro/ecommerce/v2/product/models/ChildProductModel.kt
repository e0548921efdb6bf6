/*
 * Holds a product id, its product variants and their shared relational data as mapped by Gson;
 * buildProductResponse reorders it into a ProductResponse.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class ChildProductModel(
    @SerializedName("productDetails")
    val productDetails: ArrayList<Product>? = null,
    @SerializedName("relationalData")
    val relationalData: ProductMasterDataRelationalDataResponse? = null,
    @SerializedName("productId")
    val productId: String? = null
)
