/*
 * Wraps an "or" list of PriceFilterRequest entries, empty by default, used as
 * SearchSuggestionsData.where.
 */
package com.ixdaro.ecommerce.v2.product.models.searchsuggestions

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.product.response.filter.PriceFilterRequest

data class Where(
    @SerializedName("or")
    var or: ArrayList<PriceFilterRequest> = ArrayList()
)
