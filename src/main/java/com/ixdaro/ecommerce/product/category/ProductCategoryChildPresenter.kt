/*
 * Presenter behind a product category screen that loads products, adds them to the cart with an
 * optional pre-order check, updates the wishlist, pages filtered product listings and filters
 * cached filter tags by navigation slug. Each remote call runs on the io scheduler, its result is
 * handled on the main thread, and its subscription goes into one shared CompositeDisposable. The
 * view is reached only through safe calls, so attachView must come first or results are silently
 * dropped. A successful cart add fires analytics before the view is told to open the product. Once
 * dispose() has run, RxJava disposes any later subscription as soon as it is added, so the
 * presenter cannot be reused.
 */
package com.ixdaro.ecommerce.product.category

import androidx.compose.runtime.internal.StabilityInferred
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.getProductIdentifier
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortOrder
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.response.filter.PriceFilterRequest
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@StabilityInferred(parameters = 0)
class ProductCategoryChildPresenter(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager,
    private val cartUseCase: AddV2ProductToCartUsecase
) : ProductCategoryChildScreenContract.Presenter {
    /**
     * Nullable on purpose: every callback goes through view?, so a response that arrives after the
     * view is detached does nothing.
     */
    private var view: ProductCategoryChildScreenContract.View? = null

    /**
     * Only read as the isEnglish flag of the WebEngage product map; fetchPLPWithTagCategoryPrice
     * has its own parameter of the same name that does not change this field.
     */
    private var isThemeEnabled: Boolean = false

    override fun dispose() {
        // The guard makes a second dispose() call a no-op.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    /**
     * Fetches full product data by productIdText, not by slug. Category and subcategory come from
     * the passed list item, not from the response.
     */
    override fun getProductDetailsForSlug(product: Product, checkPreOrder: Boolean) {
        view?.showLoading()
        val category = product.category.orEmpty()
        val subCategory = product.subCategory.orEmpty()
        v2RemoteDataStore.loadWithDefault(
            product.productIdText.orEmpty()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ProductResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Registering here lets dispose() cancel the request while it is still in
                    // flight.
                    compositeDisposable.add(d)
                }

                override fun onSuccess(productResponse: ProductResponse) {
                    view?.hideLoading()
                    // With checkPreOrder the pre-order rules decide whether the cart add happens;
                    // without it the product goes straight to the cart.
                    if (checkPreOrder) {
                        handlePreOrderProduct(
                            productResponse, category, subCategory,
                            product.type
                        )
                    } else {
                        addProductToCart(
                            productResponse, category, subCategory,
                            product.type
                        )
                    }
                }

                override fun onError(error: Throwable) {
                    view?.let {
                        NetworkUtil.handleError(
                            error, it, "getProductDetailsForSlug",
                            mPrefs.consumerId
                        )
                    }
                }
            })
    }

    /**
     * Acts only when isPreOrder is true and both quantityUsed and maxOrderQuantity are present; in
     * any other case nothing is added and no dialog is shown. Example: used 4 and max 5 leads to
     * the cart path, while used 5 and max 5 shows the out-of-stock dialog.
     */
    private fun handlePreOrderProduct(
        productResponse: ProductResponse,
        category: String,
        subCategory: String,
        subProductType: Int?
    ) {
        val product = productResponse.product
        product?.let {
            val productMeta = it.effectiveMeta
            productMeta?.let {
                if (productMeta.isPreOrder == true &&
                    productMeta.preOrderDetails?.quantityUsed != null &&
                    productMeta.preOrderDetails?.maxOrderQuantity != null
                ) {
                    // Nulls were already ruled out above, so the 0 fallbacks never take effect
                    // here.
                    if ((productMeta.preOrderDetails?.quantityUsed
                            ?: 0) < (productMeta.preOrderDetails?.maxOrderQuantity ?: 0)
                    ) {
                        // When invite codes are allowed, an invite code stored in prefs is
                        // required before adding to the cart; otherwise the user is asked through
                        // the pre-order dialog.
                        if (productMeta.preOrderDetails?.allowInviteCode == true) {
                            if (mPrefs.inviteCode != null) {
                                addProductToCart(productResponse, category, subCategory, subProductType)
                            } else {
                                // An empty key is passed when the product has no productKey.
                                view?.showPreOrderDialog(productResponse.product?.productKey ?: "")
                            }
                        } else {
                            addProductToCart(productResponse, category, subCategory, subProductType)
                        }
                    } else {
                        // The dialog gets the login state so it can vary its content for guests.
                        view?.showPreOrderOutOfStockDialog(mPrefs.isUserLoggedIn)
                    }
                }
            }
        }
    }

    /**
     * Adds the product to the cart through the use case. On success it runs tracking and
     * navigation; on failure it logs and hands the error to NetworkUtil.
     */
    private fun addProductToCart(
        productResponse: ProductResponse,
        category: String,
        subCategory: String,
        subProductType: Int?
    ) {
        val product = productResponse.product
        product?.let {
            view?.showLoading()
            val productId = product.productKey ?: ""

            // A null product type falls back to 1. For example, a product with type null is sent
            // with recieveAt 1.
            val recieveAt = subProductType ?: 1

            val identifier = getProductIdentifier(product, mPrefs)

            val source = AdobeSingleton.getSource()

            // The pre-order flag of the fetched product, not the list item, picks the use case:
            // pre-order products go through addOfferProductToCart, all others through
            // addTrialProductToCart.
            val observable =
                if (product.effectiveMeta?.isPreOrder == true) {
                    cartUseCase.addOfferProductToCart(
                        productId, recieveAt, false,
                        product, source = source, identifier = identifier
                    )
                } else {
                    cartUseCase.addTrialProductToCart(
                        productId, recieveAt, false, product,
                        source = source, identifier = identifier
                    )
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            val disposable = observable.subscribe({
                view?.hideLoading()
                trackAndShowProduct(productResponse, category, subCategory)
            }, { e ->
                Logger.d("Failed to add product to cart: ${e.message}")
                view?.let {
                    NetworkUtil.handleError(
                        e, it, "addProductToCart",
                        mPrefs.consumerId
                    )
                }
            })

            // Kept so that dispose() also cancels a pending cart add.
            compositeDisposable.add(disposable)
        }
    }

    private fun trackAddToCartSnowplow(product: Product) {
        // summarizeProducts returns a pair; its second value is converted to Double as the price.
        val (it, _price) = SnowplowAnalytics.summarizeProducts(product)
        SnowplowAnalytics.trackAddToCart(
            mPrefs,
            it,
            _price.toDouble()
        )
    }

    /**
     * Despite its name, this reports an add-to-cart event to Snowplow, WebEngage and Adobe for the
     * fetched product.
     */
    private fun trackProductListingView(
        productResponse: ProductResponse,
        category: String,
        subCategory: String
    ) {
        productResponse.product?.let {
            val pricePair = it.getPricePair(mPrefs)
            // priceType is the second value of the price pair, and isOffer is true whenever the
            // first value is non-null.
            val (priceType, isOffer) = Pair(pricePair.second, pricePair.first != null)

            trackAddToCartSnowplow(it)

            // The source label here is capitalised, while the Adobe call below uses a lowercase
            // label.
            val info = PrepareAnalyticsMap.productMap(
                product = it,
                inviteCode = mPrefs.inviteCode,
                source = "Product Listing Page",
                prefUtils = mPrefs,
                isEnglish = isThemeEnabled
            )

            WebEngageAnalytics.trackProductAddedToCart(info)
            AdobeAnalytics.trackAddToBagFromSource(
                "product listing page",
                it.productKey.orEmpty(),
                category,
                subCategory,
                priceType,
                isOffer
            )
        }
    }

    /**
     * Tracking runs before the view navigates, with "Collection" passed as the origin.
     */
    private fun trackAndShowProduct(
        productResponse: ProductResponse,
        category: String,
        subCategory: String
    ) {
        trackProductListingView(productResponse, category, subCategory)
        view?.onProductSelected(productResponse, "Collection", category, subCategory)
    }

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Local cache of filter tags. It is replaced wholesale by setFilterTagResponse and read by
     * filterByNavigationSlug.
     */
    private val filterTags: MutableList<FilterTagResponse> = ArrayList()

    fun filterByNavigationSlug(navigationSlug: String) {
        // Exact match on navigationSlug. The copy into a new list keeps the cache separate from
        // what the view receives; no match yields an empty list.
        val list = ArrayList<FilterTagResponse>(
            filterTags.filter {
                it.navigationSlug == navigationSlug
            }
        )
        view?.onFiltersLoaded(list)
    }

    fun setFilterTagResponse(filterTagResponse: List<FilterTagResponse>) {
        // Clear then addAll replaces the tags rather than appending, so duplicates do not build up
        // across calls.
        filterTags.clear()
        filterTags.addAll(filterTagResponse)
    }

    /**
     * After a successful add, the returned wishlist state is mirrored into App and the view is
     * notified with the same product.
     */
    fun addProductToWishlist(product: Product) {
        view?.showLoading()
        val observable = v2RemoteDataStore.addToWishlist(
            mPrefs.consumerId,
            product.productIdText.orEmpty()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        compositeDisposable.add(
            observable.subscribe({ wishListResponse ->
                view?.hideLoading()
                val productIds = wishListResponse.productIds
                // A null or empty id list leaves the previously stored ids untouched; only a
                // non-empty list overwrites them.
                if (productIds != null && productIds.isNotEmpty()) {
                    App.setWishlistedProductIds(wishListResponse.productIds)
                }
                wishListResponse.wishlistId?.let {
                    App.setWishlistId(it)
                }
                view?.onAddToWishlist(product)
            }, { e ->
                view?.hideLoading()
                view?.let {
                    NetworkUtil.handleError(
                        e, it, "Add product to wishlist",
                        mPrefs.consumerId
                    )
                }
            })
        )
    }

    /**
     * A null consumerId is sent as an empty string, while the add call passes it as is.
     */
    fun removeProductFromWishlist(product: Product) {
        view?.showLoading()
        compositeDisposable.add(
            v2RemoteDataStore.removeProductFromWishlist(
                mPrefs.consumerId ?: "",
                productId = product.productIdText.orEmpty()
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ wishListResponse ->
                    view?.hideLoading()
                    wishListResponse.wishlistId?.let {
                        App.setWishlistId(it)
                    }
                    // Unlike the add path, ids are stored without any check, so removing the last
                    // item can store an empty or null list.
                    App.setWishlistedProductIds(wishListResponse.productIds)
                    view?.onRemoveFromWishlist(product)
                }, { e ->
                    view?.hideLoading()
                    view?.let {
                        NetworkUtil.handleError(
                            e, it, "Remove Product from Wishlist",
                            mPrefs.consumerId
                        )
                    }
                })
        )
    }

    /**
     * Passing null detaches the view, after which results are dropped.
     */
    fun attachView(mView: ProductCategoryChildScreenContract.View?) {
        view = mView
    }

    /**
     * Loads one page of filtered products; isAppend tells the view whether to extend the current
     * list or replace it.
     */
    fun fetchPLPWithTagCategoryPrice(
        limit: Int,
        offset: Int,
        tagList: List<String>,
        categoryList: List<String>,
        brandsList: List<String>,
        sortOrder: SortOrder?,
        isAppend: Boolean,
        priceFilterRequest: List<PriceFilterRequest>,
        variant: String,
        isThemeEnabled: Boolean,
        isLuxeTheme: Boolean
    ) {
        view?.showProgress()
        // The data store takes offset before limit, the reverse of this method's parameters. A
        // null sortOrder is sent as an empty string.
        val disposable = v2RemoteDataStore.getFilteredProducts(
            offset, limit, tagList, categoryList, brandsList,
            sortOrder?.value.orEmpty(), priceFilterRequest,
            variant, isThemeEnabled,
            isLuxeTheme
        )
            ?.map { (it as ApiResponseProduct<*>).data as ProductResponse }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                view?.hideProgress()
                // A missing product list becomes empty and a missing totalCount becomes 0.
                view?.onProductsLoaded(
                    it.products.orEmpty().mapIndexed { index, product ->
                        // Position is counted from the start of the full list, not the page
                        product.productIndexForTagLimit = index + offset
                        product
                    },
                    isAppend,
                    it.totalCount ?: 0
                )
            }, { throwable ->
                Logger.d("error: $throwable")
                view?.hideProgress()
                view?.let {
                    NetworkUtil.handleError(
                        throwable, it, "plp api", mPrefs.getUser()?.userId
                    )
                }
            })
        // The chain is null-safe throughout, so when getFilteredProducts returns null nothing is
        // subscribed and nothing is added here.
        disposable?.let {
            compositeDisposable.add(it)
        }
    }

    /**
     * Only affects the analytics map built after a later cart add; listings take their theme flag
     * as a parameter.
     */
    fun setThemeEnabled(themeEnabled: Boolean) {
        isThemeEnabled = themeEnabled
    }

    companion object
}
