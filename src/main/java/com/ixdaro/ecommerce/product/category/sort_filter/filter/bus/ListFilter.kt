package com.ixdaro.ecommerce.product.category.sort_filter.filter.bus

/** Posted on the event bus when a listing's filters are applied (or cleared). */
data class ListFilter(val isFilterApplied: Boolean)
