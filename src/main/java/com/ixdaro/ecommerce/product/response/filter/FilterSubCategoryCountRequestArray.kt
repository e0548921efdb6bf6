package com.ixdaro.ecommerce.product.response.filter

import com.google.gson.annotations.SerializedName

/**
 * One category of a product-count request.
 */
data class FilterSubCategoryCountRequestArray(
    @SerializedName("where")
    var where: FilterSubCategoryRequestWhere? = null
)
