/*
 * Wraps two V2RemoteDataStore calls in RxJava streams that run on the io scheduler and report on
 * the Android main thread through plain callbacks. Child products come back as Result and similar
 * products as Resource. Every subscription joins one CompositeDisposable, so clear() stops all
 * running requests at once.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection

import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/** Loads the child products (shades) of a combo product; clear() drops the requests still running. */
class BundleProductShadeSelectionRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) {

    /**
     * CompositeDisposable.clear() disposes the current subscriptions but keeps the container
     * usable. Requests started after clear() still work.
     */
    private val disposables = CompositeDisposable()

    /**
     * Passes straight to loadChildProduct, with productId used as the combo product's sku.
     */
    fun getComboChildProducts(productId: String, childProductId: String, result: (Result<ArrayList<ChildProductModel>>) -> Unit) {
        loadChildProduct(productId, childProductId, result)
    }

    fun loadChildProduct(comboProductSku: String, childProductId: String, result: (Result<ArrayList<ChildProductModel>>) -> Unit) {
        // map casts the response to ApiResponseProduct. In RxJava 2, a failed cast or a null data
        // value in map reaches the error callback as Result.error, not a crash.
        disposables.add(
            v2RemoteDataStore.fetchVariantDetails(comboProductSku, childProductId)
                .map { (it as ApiResponseProduct<ArrayList<ChildProductModel>>).data }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result(Result.success(it)) }, { result(Result.error(it.message, throwable = it)) })
        )
    }

    /** The listed products of [productTag] other than [productIds] (the shades a child may change to). */
    fun fetchSimilarProducts(productTag: String, productIds: List<String>, vendorCode: String?, result: (Resource<ProductResponse?>) -> Unit) {
        // The listing is called with productIds to leave out, at most SIMILAR_PRODUCTS_LIMIT
        // items, and null or false for its remaining options.
        disposables.add(
            v2RemoteDataStore.fetchProductListing(productTag, productIds, null, false, SIMILAR_PRODUCTS_LIMIT, vendorCode, null, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result(Resource.success(it.data)) }, { result(Resource.failure(it.message, it)) })
        )
    }

    fun clear() {
        disposables.clear()
    }

    private companion object {
        /**
         * Caps one similar-products listing at 200 products.
         */
        const val SIMILAR_PRODUCTS_LIMIT = 200
    }
}
