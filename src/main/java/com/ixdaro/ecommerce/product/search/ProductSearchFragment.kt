package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.response.filter.PriceFilterRequest
import com.ixdaro.ecommerce.userdb.UserDatabase
import javax.inject.Inject

/**
 * The product results of a search (a tab of BlogSearchActivity): its text or query, how it was reached, and the price filters and sort chosen.
 */
class ProductSearchFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var userDatabase: UserDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    companion object {
        fun newInstance(
            searchText: String,
            searchQuery: String = "",
            isSearchTag: Boolean = false,
            isAutoSuggestion: Boolean = false,
            isSearchTagClicked: Boolean = false,
            vendorCode: String? = null,
            searchWidgetTitle: String = "",
            searchTagType: String? = null,
            isHomeSearchTag: Boolean = false,
            priceFilterRequestList: ArrayList<PriceFilterRequest> = arrayListOf(),
            sortModel: SortModel? = null
        ) = ProductSearchFragment().apply {
            arguments = bundleOf(
                "searchText" to searchText, "searchQuery" to searchQuery, "isSearchTag" to isSearchTag,
                "isAutoSuggestion" to isAutoSuggestion, "isSearchTagClicked" to isSearchTagClicked, "vendorCode" to vendorCode,
                "searchWidgetTitle" to searchWidgetTitle, "searchTagType" to searchTagType, "isHomeSearchTag" to isHomeSearchTag,
                "priceFilters" to priceFilterRequestList, "sortModel" to sortModel
            )
        }
    }
}
