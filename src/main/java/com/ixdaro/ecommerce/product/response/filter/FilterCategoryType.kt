/*
 * Filter node kinds; @Keep keeps the constant names so Gson can match them.
 */
package com.ixdaro.ecommerce.product.response.filter

import androidx.annotation.Keep

@Keep
enum class FilterCategoryType {
    CATEGORY_FILTER, PRICE_FILTER, BRAND_FILTER
}
