/*
 * Joins a price filter's bounds with an underscore, so 100 and 500 give "100_500".
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse

object SearchSuggestionPriceKey {
    operator fun invoke(it: FilterPriceResponse): CharSequence = "${it.minPrice}_${it.maxPrice}"
}
