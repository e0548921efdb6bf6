/*
 * Wraps suggestion results with a nullable count; data starts as an empty ArrayList by default.
 */
package com.ixdaro.ecommerce.v2.product.models.searchsuggestions

import com.google.gson.annotations.SerializedName

data class SearchSuggestionsResponse(
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName("data")
    var data: ArrayList<SearchSuggestionsData> = ArrayList()
)
