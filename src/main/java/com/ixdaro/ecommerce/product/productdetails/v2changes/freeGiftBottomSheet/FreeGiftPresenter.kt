/*
 * Drives the free gift sheet. It loads the free product from the remote data store, then either
 * adds a chosen product to the cart through the add-to-cart use case or keeps it in preferences.
 * It also sends analytics events and non-fatal out-of-stock reports. Network work runs on the io
 * scheduler and reports back on the main thread to the attached view. Both requests share one
 * CompositeDisposable, so a view attached first receives their results, and onDestroy cancels
 * whatever is still running.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet

import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FreeGiftPresenter(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase,
    private val mPrefs: SharedPreferencesManager
) : FreeGiftContract.Presenter {

    /**
     * Stays null until attachView is called. Every callback uses a safe call, so results that
     * arrive with no view attached change no UI.
     */
    var view: FreeGiftContract.View? = null
        private set

    /**
     * Holds the subscriptions of fetchFreeProducts and addProductToCart. After onDestroy disposes
     * it, any later add is disposed at once, so the presenter starts no new requests.
     */
    val disposables = CompositeDisposable()

    fun clearFreeGiftFlag() {
        mPrefs.setShouldShowFreeGiftSheet(false)
    }

    fun fetchFreeProducts(ids: List<String>?, freeProductType: FreeProductType) {
        view?.showLoader()
        // The raw response is cast to ApiResponseProduct and its data to ProductResponse. A failed
        // cast reaches onError just as a network failure does, so the view gets a null product.
        v2RemoteDataStore
            .getFreeProducts(ids, freeProductType)
            .map { (it as ApiResponseProduct<*>).data as ProductResponse }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ProductResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: ProductResponse) {
                    view?.hideLoader()
                    view?.showFreeProduct(t)
                }

                override fun onError(e: Throwable) {
                    // A failed fetch is reported as a null product rather than an error, after the
                    // loader is hidden.
                    view?.hideLoader()
                    view?.showFreeProduct(null)
                }
            })
    }

    fun sendSnowplowProductEvent(product: Product) {
        // Only the sku list of the one-product summary is used. The add-to-cart event is sent with
        // a value of 0.0.
        val (skus, _) = SnowplowAnalytics.summarizeProducts(arrayOf(product))
        SnowplowAnalytics.trackAddToCart(
            mPrefs,
            skus,
            0.0
        )
    }

    fun trackAddedProduct(productResponse: ProductResponse) {
        val product = productResponse.product
        // Nothing is tracked when the response has no product. A null sku is replaced by an empty
        // string.
        product?.let {
            SnowplowAnalytics.trackProductView(
                mPrefs,
                it.sku ?: "",
                productResponse.getCategoryName(CategoryType.CHILD),
                productResponse.getCategoryName(CategoryType.SUBCHILD),
                it.brandName
            )
        }
    }

    fun sendOOSNonFatalException(ids: List<String>?, parentProductId: String?) {
        // The PWP exception, which names the parent id, is logged inside letIfNotBlank. When that
        // call yields null, the elvis runs the GWP branch instead, which names only the free
        // product ids.
        parentProductId.letIfNotBlank { parentId ->
            IxdaRoUtility.createException(
                PwpOutOfStockException::class.java.name,
                "PWP out of stock, parentProductId: $parentProductId" +
                    " Free product id $ids"
            )?.let {
                IxdaRoUtility.logNonFatalException(it)
            }
        } ?: run {
            IxdaRoUtility.createException(
                GwpOutOfStockException::class.java.name,
                "GWP out of stock, GWP product id $ids"
            )?.also {
                IxdaRoUtility.logNonFatalException(it)
            }
        }
    }

    fun handleOutOfStock(
        freeProduct: ProductResponse?,
        ids: List<String>?,
        parentProductId: String?
    ) {
        // Reports only for a product of type 2 that has at least one related product whose inStock
        // is exactly false. Null inStock values and every other type send nothing. For example,
        // related products with inStock true, null and false give one report.
        freeProduct?.let {
            val product = it.product
            product?.let { product ->
                when (product.type) {
                    2 -> {
                        it.relationalData?.products?.values?.find { it.inStock == false }?.let {
                            sendOOSNonFatalException(ids, parentProductId)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun setAddToCartEnabled(flag: Boolean) {
        // The flag is inverted: setAddToCartEnabled(true) calls setDiscountEnabled(false).
        addV2ProductToCartUsecase.setDiscountEnabled(flag.not())
    }

    fun attachView(mView: FreeGiftContract.View) {
        view = mView
    }

    fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun addProductToCart(product: Product, parentProductId: String?, productType: Int) {
        // Yields the request to run, or null when nothing is sent. A null productKey skips
        // everything, the loader included. Type 33 finishes locally with onFreeGiftAdded.
        val addToCartRequest = product.productKey?.let { productKey ->
            when (productType) {
                // Promo code products are kept in preferences instead of being added to the cart
                33 -> {
                    mPrefs.setPromoCodeProduct(product)
                    view?.onFreeGiftAdded()
                    null
                }
                else -> {
                    // A non-null parent id wins over the type check, so type 8 with parent "p1"
                    // goes to addChildProductToCart. Only type 8 without a parent uses
                    // addSingleProductToCart, and every other type becomes a trial add. Auto-apply
                    // checking is off on every path.
                    if (parentProductId != null) {
                        addV2ProductToCartUsecase.addChildProductToCart(
                            productId = productKey,
                            parentId = parentProductId,
                            type = productType,
                            shouldCheckForAutoApply = false,
                            product = product,
                            vendorCode = product.vendorCode
                        )
                    } else if (productType == 8) {
                        addV2ProductToCartUsecase.addSingleProductToCart(
                            productKey,
                            false,
                            product,
                            product.vendorCode
                        )
                    } else {
                        addV2ProductToCartUsecase.addTrialProductToCart(
                            productId = productKey,
                            shouldCheckForAutoApply = false,
                            product = product,
                            vendorCode = product.vendorCode
                        )

                    }
                }
            }
        }
        addToCartRequest?.let {
            view?.showLoader()
            disposables.add(
                it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.hideLoader()
                        // A null cart still hides the loader but sends no onCartUpdated.
                        it?.let {
                            view?.onCartUpdated(it)
                        }
                    }, {
                        // Failures are logged before the loader is hidden and the error is shown.
                        ExceptionLogger.logException(it)
                        view?.hideLoader()
                        view?.showError(it)
                    })
            )
        }
    }
}
