/*
 * Wraps the remote data store's filter calls in one helper, request, which reports loading at
 * once, runs the call on the io scheduler and reports success or error on the main thread. Five
 * calls read their payload through twiceWrapped, two ApiResponseProduct layers deep, while the
 * sub-category count reads a single layer. All subscriptions share one CompositeDisposable, which
 * clear() empties.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.categories

import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryCountRequest
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryCountResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The filter sheet's categories, their tags and product counts, and the brands: each answer is handed
 * to the callback as loading, then success or error; clear() drops the requests still running.
 */
class FilterCategoryRepository @Inject constructor(private val v2RemoteDataStore: V2RemoteDataStore) {
    /**
     * Holds each request started here until it ends or clear() disposes it; clear, unlike dispose,
     * leaves the container usable for later requests.
     */
    private val disposables = CompositeDisposable()

    fun fetchParentCategories(nullableVendorCode: String?, callback: (Result<List<FilterCategoryResponse>>) -> Unit) =
        request(v2RemoteDataStore.fetchRootCategories(nullableVendorCode), callback) { twiceWrapped(it) }

    fun fetchChildCategories(listOfParentCategory: List<String>, nullableVendorCode: String?, callback: (Result<List<FilterCategoryResponse>>) -> Unit) =
        request(v2RemoteDataStore.fetchSubCategories(listOfParentCategory, nullableVendorCode), callback) { twiceWrapped(it) }

    fun searchParentCategories(searchText: String, callback: (Result<List<FilterCategoryResponse>>) -> Unit) =
        request(v2RemoteDataStore.searchProducts(searchText), callback) { twiceWrapped(it) }

    fun fetchChildCategoryTags(listOfSlug: List<String>, nullableVendorCode: String?, isLuxeTheme: Boolean, callback: (Result<List<FilterTagResponse>>) -> Unit) =
        request(v2RemoteDataStore.fetchProductsByIds(listOfSlug, nullableVendorCode, false, isLuxeTheme), callback) { twiceWrapped(it) }

    /**
     * Unlike the other calls, this answer is unwrapped once, and no vendor code is passed.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFilterChildCategoryCount(request: FilterSubCategoryCountRequest, callback: (Result<List<FilterSubCategoryCountResponse>>) -> Unit) =
        request(v2RemoteDataStore.fetchFilterSubCategoryCount(request, null), callback) { (it as ApiResponseProduct<List<FilterSubCategoryCountResponse>?>).data }

    fun fetchBrands(isLuxeTheme: Boolean, callback: (Result<List<FilterCategoryResponse>>) -> Unit) =
        request(v2RemoteDataStore.fetchLuxeBrandFilters(isLuxeTheme), callback) { twiceWrapped(it) }

    fun clear() = disposables.clear()

    /**
     * The casts check only that the answer is an ApiResponseProduct; the inner element type is
     * erased and goes unchecked. A null at either level gives a null payload.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> twiceWrapped(response: Any?): T? = (response as ApiResponseProduct<ApiResponseProduct<T>?>).data?.data

    /**
     * The callback hears loading synchronously on the calling thread, then one of success or error
     * on the main thread unless the request is disposed first; success may carry a null payload
     * when read returns null.
     */
    private fun <T> request(single: Single<*>, callback: (Result<T>) -> Unit, read: (Any?) -> T?) {
        callback(Result.loading())
        disposables.add(
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback(Result.success(read(it))) }, { callback(Result.error(NetworkUtil.getErrorMessage(it), throwable = it)) })
        )
    }
}
