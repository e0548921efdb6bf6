/*
 * Pairs the category tabs view with its presenter. The view calls fetchCategories with an optional
 * vendor code and the luxe flag, and receives the menu entries with their filter tags through
 * onCategoriesLoaded.
 */
package com.ixdaro.ecommerce.product.category

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail

/** The shop's category tabs (ProductCategoryTabsFragment) and the presenter that loads them. */
interface ProductCategoryScreenContract {

    interface View : BaseView<Presenter?> {
        fun onCategoriesLoaded(productDataListWithCategories: List<BottomNavMenuDetail>, filterTagResponse: List<FilterTagResponse>)
    }

    interface Presenter : BasePresenter {
        fun fetchCategories(vendorCode: String?, isLuxeTheme: Boolean)
    }
}
