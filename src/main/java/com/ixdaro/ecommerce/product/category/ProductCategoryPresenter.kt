/*
 * Fetches the shop's category menus and their filter tags in one coroutine on the given scope,
 * then hands both to the view or passes the failure to NetworkUtil. The menus are fetched first
 * because the tag request is built from their category ids.
 */
package com.ixdaro.ecommerce.product.category

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the shop's category tabs (the navigation menu named by the "shopCategoryNav" config) and the
 * filter tags of those categories; the requests end with [scope].
 */
class ProductCategoryPresenter(
    private val view: ProductCategoryScreenContract.View,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager,
    private val remoteConfig: FirebaseRemoteConfig,
    private val scope: CoroutineScope
) : ProductCategoryScreenContract.Presenter {

    override fun fetchCategories(vendorCode: String?, isLuxeTheme: Boolean) {
        // Shown before the coroutine starts; only the success path below hides it.
        view.showLoading()
        scope.launch {
            try {
                // Both blockingGet calls run one after the other on the IO dispatcher, which keeps
                // the caller's thread free.
                val (categories, tags) = withContext(Dispatchers.IO) {
                    // Only the first nav entry's menus are used; an empty answer or null menus
                    // give an empty list.
                    val menus = v2RemoteDataStore.fetchBottomNavMenus(remoteConfig.getString("shopCategoryNav"))
                        .blockingGet().firstOrNull()?.menus.orEmpty()
                    @Suppress("UNCHECKED_CAST")
                    val tagResponse = v2RemoteDataStore.fetchProductsByIds(menus.mapNotNull { it.categoryId },
                        vendorCode ?: mPrefs.vendorCode, false, isLuxeTheme)
                        .blockingGet() as ApiResponseProduct<ApiResponseProduct<List<FilterTagResponse>>?>
                    menus to tagResponse.data?.data.orEmpty()
                }
                view.hideLoading()
                view.onCategoriesLoaded(categories, tags)
            } catch (e: Exception) {
                // Any exception from either request lands here, so hideLoading and
                // onCategoriesLoaded are both skipped.
                NetworkUtil.handleError(e, view, "fetchCategories", vendorCode)
            }
        }
    }
}
