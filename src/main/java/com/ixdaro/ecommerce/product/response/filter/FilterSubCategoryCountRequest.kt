package com.ixdaro.ecommerce.product.response.filter

import com.google.gson.annotations.SerializedName

/**
 * Asks the product count of each listed category, one entry a category.
 */
data class FilterSubCategoryCountRequest(
    @SerializedName("data")
    var data: List<FilterSubCategoryCountRequestArray>? = null
)
