/*
 * The category id that one entry of a product-count request asks about.
 */
package com.ixdaro.ecommerce.product.response.filter

import com.google.gson.annotations.SerializedName

data class FilterSubCategoryRequestWhere(
    @SerializedName("categoryId")
    var categoryId: String? = null
)
