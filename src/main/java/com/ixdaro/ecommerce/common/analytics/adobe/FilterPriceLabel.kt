/*
 * Formats a price filter as minPrice, an underscore, then maxPrice, so bounds that print as 10 and
 * 50 yield "10_50" when used as a join transform.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse

object FilterPriceLabel : (FilterPriceResponse) -> CharSequence {
    override fun invoke(p1: FilterPriceResponse): CharSequence {
        return "${p1.minPrice}_${p1.maxPrice}"
    }
}
