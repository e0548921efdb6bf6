package com.ixdaro.ecommerce.product.category

import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse

/** The host of the category tabs, told by a tab's listing and by the tab bar which tab and filters to show. */
interface ProductCategoryTitleInteractor {
    fun updateAppliedFilters(
        position: Int,
        appliedFilters: List<FilterTagResponse>,
        appliedPriceFilter: List<FilterPriceResponse>,
        appliedBrandFilter: List<FilterCategoryResponse>
    )

    fun selectTab(
        position: Int,
        shouldReplaceFragment: Boolean,
        shouldCheckPosition: Boolean,
        appliedFilters: List<FilterTagResponse>,
        appliedPriceFilter: List<FilterPriceResponse>,
        appliedBrandFilter: List<FilterCategoryResponse>
    )
}
