/*
 * Runs the search tab's backend calls and hands their outcome back through callbacks instead of
 * return values. Every call goes through subscribe. It runs the request on the io scheduler,
 * delivers on the main thread and keeps the subscription in one shared CompositeDisposable, so
 * clearDisposables cancels every pending request at once. Product search and wishlist changes
 * first report a loading Result and then a success or error Result, all through the same onNext
 * callback.
 */
package com.ixdaro.ecommerce.product.search.repository

import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.product.search.viewmodel.ProductSearchViewModel.WishListAction
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.WishlistedProductIdsResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The product search tab's way to the backend: a product's details, a page of searched products (as a
 * Result of its products, its count apart), adding to the bag and the wishlist. clearDisposables()
 * drops the requests still running.
 */
class ProductSearchRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
) {
    /**
     * clearDisposables calls clear() on this set rather than dispose(), so later requests can
     * still be added to it.
     */
    private val disposables = CompositeDisposable()

    /**
     * The response is cast to the product envelope and unwrapped. A response of another type fails
     * the cast inside map and reaches onError.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchProductDetails(id: String, onSuccess: (ProductResponse) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(v2RemoteDataStore.getProductDetailWithCmsAssets(id, false)
            .map { (it as ApiResponseProduct<ProductResponse>).data }, onSuccess, onError)

    @Suppress("UNCHECKED_CAST")
    fun fetchSearchedProducts(
        query: String,
        skip: Int,
        subId: String,
        onNext: (Result<*>) -> Unit,
        resultCount: (Int) -> Unit,
        tagList: List<String>?,
        categoryFilters: List<String>?,
        priceFilterRequest: List<String>?,
        sortOrder: String?
    ) {
        // The loading Result is sent synchronously, before the request is subscribed.
        onNext(Result.loading<Any>())
        // A null data envelope becomes an empty ProductResponse. The success path still runs, with
        // a count of 0 and no products.
        subscribe(v2RemoteDataStore.searchProductsByQuery(query, skip, subId, tagList, categoryFilters, priceFilterRequest, sortOrder)
            .map { (it as ApiResponseProduct<ProductResponse?>).data ?: ProductResponse() }, { response ->
            resultCount(response.productCount ?: 0)
            // The count goes out before the products. For example, a page of 10 out of 25 matches
            // calls resultCount(25) and then onNext with the 10.
            onNext(Result.success(response.products.orEmpty()))
        }, { onNext(Result.error<Any>(NetworkUtil.getErrorMessage(it), throwable = it)) })
    }

    fun executeAddToCart(observable: Single<CartMasterResponse>, onSuccess: (CartMasterResponse) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(observable, onSuccess, onError)

    fun addProductToWishList(productId: String, position: Int, onNext: (Result<*>) -> Unit) =
        updateWishlist(v2RemoteDataStore.addProductToWishlist(mPrefs.consumerId, productId), position, WishListAction.ADD_PRODUCT_FROM_WISHLIST, onNext)

    /** The store's three-argument addProductToWishlist is the wishlist's delete route. */
    fun removeProductFromWishList(productId: String, position: Int, onNext: (Result<*>) -> Unit) =
        updateWishlist(v2RemoteDataStore.addProductToWishlist(mPrefs.consumerId.orEmpty(), App.wishlistId.orEmpty(), productId),
            position, WishListAction.REMOVE_PRODUCT_FROM_WISHLIST, onNext)

    fun clearDisposables() = disposables.clear()

    /** The wishlist's new id and product ids are kept app-wide; the Result holds the row's position and the action. */
    @Suppress("UNCHECKED_CAST")
    private fun updateWishlist(single: Single<*>, position: Int, action: WishListAction, onNext: (Result<*>) -> Unit) {
        // The loading Result carries no position, so the caller cannot yet tell which row it
        // belongs to.
        onNext(Result.loading<Any>())
        // A null wishlistId keeps the app's current id, while the product ids are passed on
        // whatever they are. The success Result carries the row's position and the action, not the
        // server's data.
        subscribe(single.map { (it as ApiResponseProduct<WishlistedProductIdsResponse>).data }, { response ->
            response.wishlistId?.let { App.setWishlistId(it) }
            App.setWishlistedProductIds(response.productIds)
            onNext(Result.success(position to action))
        }, { onNext(Result.error<Any>(NetworkUtil.getErrorMessage(it), throwable = it)) })
    }

    private fun <T : Any> subscribe(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        // Each subscription stays in the shared set even after it finishes, until clearDisposables
        // runs.
        disposables.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError))
    }
}
