/*
 * Runs the collection screen's wishlist, cart and product-detail requests and reports each result
 * to the view. Every request follows the same path: show the loader, run on the io scheduler,
 * observe on the main thread, hide the loader, then either update App wishlist state, navigate or
 * track, or pass the error to NetworkUtil.handleError with a label. The last loaded product is
 * kept in `product`: loadProductDetails or setProduct writes it, and addProductToCart,
 * getProductId and getProductMeta read it, so a product must be loaded before a cart add does
 * anything. All subscriptions go into the shared mDisposable, which the two observer classes also
 * fill, and unsubscribe disposes it.
 */
package com.ixdaro.ecommerce.product.collection

import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.toFreeProductType
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CollectionDetailsPresenter(
    private var view: CollectionDetailsContract.View,
    internal val mDisposable : CompositeDisposable,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager,
    private val addV2ProductToCartUsecase: AddV2ProductToCartUsecase
    ) : CollectionDetailsContract.Presenter {

    /**
     * Null until setProduct or a successful loadProductDetails; while null, addProductToCart
     * returns at once and shows no loader.
     */
    private  var product : ProductResponse? = null

    /**
     * Nothing starts here; every request begins from a view call.
     */
    override fun subscribe() {
    }

    fun setProduct(product: ProductResponse?) {
        this.product = product
    }

    override fun unsubscribe() {
        // A disposed CompositeDisposable disposes anything added later, so requests made after
        // this call deliver no results.
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }

    /**
     * The position is handed back through showPosition so the view can refresh that one item after
     * the server confirms.
     */
    override fun addToWishlist(productId: String, position: Int) {
        view.showLoading()
        mDisposable.add(
            v2RemoteDataStore.addProductInWishlist(
                mPrefs.consumerId,
                productId
            )
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                    { response ->
                        view.hideLoading()
                        // Cached ids are replaced only when the response holds at least one id, so
                        // a null or empty list keeps the old cache; removeFromWishlist instead
                        // stores whatever comes back.
                        if(response.productIds?.isNotEmpty() == true){
                            App.setWishlistedProductIds(response.productIds)
                        }
                        // The cached wishlist id changes only when the response carries one.
                        if(response.wishlistId!=null){
                            App.setWishlistId(response.wishlistId)

                        }
                        view.showPosition(position)
                    },
                    { error ->
                        view.hideLoading()
                        // The label string names the operation for the shared error handling.
                        NetworkUtil.handleError(
                            error,
                            view,
                            "Add product to wishlist",
                            mPrefs.consumerId
                        )
                    }
                )
        )
    }

    /**
     * Picks a quantity-aware or plain cart add from the product's meta. On success it shows free
     * gifts when the product has discount details with free product ids. Otherwise it only records
     * a product view.
     */
    override fun addProductToCart(
        currentSpan: CollectionViewType,
        category: String,
        subCategory: String,
        skuId: String?
    ) {
        // The product is captured here so the callback works on the product the request was made for
        val nonNullProduct = product ?: return
        view.showLoading()
        val nonNullId = nonNullProduct.product?.productId
        if(nonNullId != null){
            // A missing meta or product counts as quantity disabled, because null == true is
            // false.
            val productAddToCartObservable = if (nonNullProduct.product?.productMeta?.isQuantityEnabled() == true) {
                // Falls back to 1 when no default quantity is set; e.g. defaultQuantity 3 sends
                // addProductWithQuantity(id, 3, false, categoryId).
                val skuQuantity = nonNullProduct.product?.defaultQuantity ?: 1
                addV2ProductToCartUsecase.addProductWithQuantity(
                    nonNullId,
                    skuQuantity,
                    false,
                    nonNullProduct.product?.categoryId
                )
            } else {
                addV2ProductToCartUsecase.addProduct(nonNullId, 0, false, null, null, nonNullProduct.product?.categoryId)
            }
            mDisposable.add(
                productAddToCartObservable
                    .subscribeOn(
                        Schedulers.io()
                    )
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    )
                    .subscribe(
                        {
                            // A null emission stops the callback here, before hideLoading and any
                            // view call.
                            it ?: return@subscribe
                            view.hideLoading()
                            // discountDetails is keyed by product id. E.g. for id "P1" with
                            // freeProducts.productIds ["F1","F2"], the view gets
                            // showFreeGifts(["F1","F2"], type, "P1", false, null).
                            if(nonNullProduct.discountDetails?.containsKey(nonNullId) == true){
                                val freeProducts = nonNullProduct.discountDetails?.get(nonNullId)?.discountValue?.freeProducts
                                val freeProductId = freeProducts?.productIds
                                if(freeProductId != null){
                                    if(freeProductId.size > 0){
                                        if(freeProductId != null){
                                            // Order: record the click, show the details, then show
                                            // the gift picker.
                                            view.trackProductClick(nonNullProduct, currentSpan, category, subCategory)
                                            view.showProductDetails(nonNullProduct)
                                            view.showFreeGifts(
                                                freeProductId,
                                                freeProducts?.type.toFreeProductType(),
                                                nonNullId,
                                                false,
                                                null
                                            )
                                        }else{
                                            Logger.d("FreeProductId not available")
                                            openCollectionProduct(nonNullProduct, currentSpan, category, subCategory)
                                        }
                                    }else{
                                        // An empty id list is treated like having no discount.
                                        Logger.d("Free product ids is blank array")
                                        openCollectionProduct(nonNullProduct, currentSpan, category, subCategory)
                                    }
                                }else{
                                    // Logs only when a free-products entry exists without ids.
                                    // Either way the flow ends in a plain product-view event.
                                    if (freeProducts != null) {
                                        Logger.d("FreeProduct id variable is null")
                                    }
                                    openCollectionProduct(nonNullProduct, currentSpan, category, subCategory)
                                }
                            }else{
                                openCollectionProduct(nonNullProduct, currentSpan, category, subCategory)
                            }
                        },
                        {
                            // Errors here call hideLoading, like the wishlist calls.
                            view.hideLoading()
                            it.printStackTrace()
                            NetworkUtil.handleError(
                                it,
                                view,
                                "addProductToCart",
                                mPrefs.consumerId
                            )
                        }
                    )
            )
        }
    }

    /**
     * Only records a "Collection" product-view event through the view; it does not navigate.
     */
    private fun openCollectionProduct(productResponse: ProductResponse,
                                      type: CollectionViewType, category: String, subCategory: String) {
        view.trackProductView(productResponse, "Collection", type, category, subCategory)
    }

    /**
     * Fetches a product by id and stores it as the current product, which later cart adds use. It
     * then navigates to the product or to the category depending on navigateToProduct, passing the
     * original id and slug rather than the response.
     */
    override fun loadProductDetails(
        id: String, refresh: Boolean,
        navigateToProduct: Boolean,
        currentSpan: CollectionViewType,
        category: String,
        subCategory: String,
        slug: String?
    ){
        view.showLoading()
        v2RemoteDataStore.getProductDetailsByID(id)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(object: SingleObserver<ProductResponse>{
                override fun onSubscribe(d: Disposable) {
                    // The disposable is registered on subscribe, so unsubscribe can cancel this
                    // request as it can the others.
                    mDisposable.add(d)
                }

                override fun onSuccess(t: ProductResponse) {
                    Logger.d("V2 productDetails success id: $t")
                    view.hideLoading()
                    // Stored before navigating, so actions taken from the next screen already see
                    // this product.
                    this@CollectionDetailsPresenter.setProduct(t)
                    if(navigateToProduct){
                        view.navigateToProduct(id, currentSpan, category, subCategory, slug)
                    }else{
                        view.navigateToCategory(id, currentSpan, category, subCategory, slug)
                    }
                }

                // The loader is hidden on failure here.
                override fun onError(e: Throwable) {
                    view.hideLoading()
                    NetworkUtil.handleError(
                        e,
                        view,
                        "getProductDetailsForSlug",
                        mPrefs.consumerId
                    )
                }

            })
    }

    /**
     * Mirrors addToWishlist, except a missing consumer id is sent as an empty string and the
     * second argument is null.
     */
    override fun removeFromWishlist(productId: String, position: Int) {
        view.showLoading()
        mDisposable.add(
            v2RemoteDataStore.removeProductFromWishlist(
                mPrefs.consumerId ?: "",
                null,
                productId
            )
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                    { response ->
                        view.hideLoading()
                        if (response.wishlistId != null) {
                            App.setWishlistId(response.wishlistId)
                        }
                        // Stored unconditionally, so removing the last item can leave the cache
                        // empty or null.
                        App.setWishlistedProductIds(response.productIds)
                        view.showPosition(position)
                    },
                    { error ->
                        view.hideLoading()
                        NetworkUtil.handleError(
                            error,
                            view,
                            "Remove Product from Wishlist",
                            mPrefs.consumerId
                        )
                    }
                )
        )
    }

    /**
     * Null when no product has been loaded or the response lacks a product.
     */
    override fun getProductId(): String? {
        return product?.product?.productId
    }

    fun getPrefs(): SharedPreferencesManager {
        return mPrefs
    }

    /**
     * Sends a product-view event straight to SnowplowAnalytics. A missing id or parent category
     * becomes an empty string, and nothing is sent when the response has no product.
     */
    fun trackProductView(productResponse: ProductResponse) {
        productResponse.product?.let {
            SnowplowAnalytics.trackProductView(mPrefs, it.productId.orEmpty(), it.parentCategory.orEmpty(), it.categoryOrDefault, it.brandName)
        }
    }

    /**
     * Used by the observer classes to reach the view.
     */
    fun getView(): CollectionDetailsContract.View {
        return view
    }

    /**
     * Null when no product has been loaded or it has no meta.
     */
    override fun getProductMeta(): ProductMetaResponse? {
        return product?.product?.productMeta
    }
}
