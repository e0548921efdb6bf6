package com.ixdaro.ecommerce.product.category.sort_filter.filter.bus

/** How many choices the filter sheet has selected, posted on the filter bus when the number changes. */
data class RxCountEvent(val selectedCount: Int) {
    companion object {
        @JvmStatic
        fun eventAddCount(selectedCount: Int) = RxCountEvent(selectedCount)
    }
}
