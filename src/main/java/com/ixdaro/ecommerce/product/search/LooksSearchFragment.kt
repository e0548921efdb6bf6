package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App

/** The look results of a search (a tab of BlogSearchActivity). */
class LooksSearchFragment : BaseFragmentCustomer() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectLooksSearchFragment2(this)
    }

    companion object {
        fun newInstance(searchText: String, isSearchTag: Boolean) = LooksSearchFragment().apply {
            arguments = bundleOf("searchText" to searchText, "isSearchTag" to isSearchTag)
        }
    }
}
