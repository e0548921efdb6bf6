/*
 * Builds the sub category listing fragment: newInstance stores the slug, parent slug and name
 * under the keys slug, parent_slug and subcategory_name. onCreate then has the app component
 * inject the fragment.
 */
package com.ixdaro.ecommerce.product.productdetails.subcategory

import android.os.Bundle
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/** The products of a sub category (slug, under parentSlug), opened from ProductDetailsParentFragment. */
class ProductListingOfSubCategoryFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate and before any view is made, so the injected members are
        // ready for every later lifecycle step.
        App.appComponent().injectProductListingOfSubCategoryFragment2(this)
    }

    companion object {
        fun newInstance(slug: String, parentSlug: String, subCategoryName: String) =
            ProductListingOfSubCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString("slug", slug)
                    putString("parent_slug", parentSlug)
                    putString("subcategory_name", subCategoryName)
                }
            }
    }
}
