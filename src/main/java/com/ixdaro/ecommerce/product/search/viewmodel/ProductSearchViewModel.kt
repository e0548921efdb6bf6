/*
 * Backs a product search screen: it runs paged, filtered searches through the repository and
 * publishes the results and total count as LiveData, adds and removes wishlist entries, and adds
 * products to the cart. An add to cart fetches full product details by id, can check pre-order
 * limits and invite codes, then chooses an offer or trial call from the cart use case and hands
 * the resulting Single to the repository to run. Events that need UI handling go to an optional
 * listener set by the screen. firebaseRemoteConfig is lateinit and must be assigned before any
 * search, and repository subscriptions are cleared in onCleared.
 */
package com.ixdaro.ecommerce.product.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.search.ProductSearchListener
import com.ixdaro.ecommerce.product.search.repository.ProductSearchRepository
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.Single

class ProductSearchViewModel(
    private val productSearchRepository: ProductSearchRepository,
    private val mPrefs: SharedPreferencesManager,
    private val cartUseCase: AddV2ProductToCartUsecase
) : BaseViewModel() {

    /**
     * Every callback uses a safe call, so events are dropped while no listener is set.
     */
    private var listener: ProductSearchListener? = null
    var isPreOrderEnabled = false
    private val _searchResults = MutableLiveData<Result<*>>()
    val searchResults: LiveData<Result<*>>
        get() = _searchResults

    private val _resultCount = MutableLiveData<Int>()
    val resultCount: LiveData<Int>
        get() = _resultCount

    enum class WishListAction {
        REMOVE_PRODUCT_FROM_WISHLIST,
        ADD_PRODUCT_FROM_WISHLIST
    }

    private val _wishListResult = MutableLiveData<@JvmSuppressWildcards Result<*>>()
    val wishListResult: LiveData<Result<*>>
        get() = _wishListResult

    fun setListener(productSearchListener: ProductSearchListener?) {
        this.listener = productSearchListener
    }


    /**
     * The source label is fixed to "Collection", and the category and subCategory from the add
     * flow arrive here as collectionName and collectionId.
     */
    private fun notifyProductSelected(
        productDetails: ProductResponse,
        collectionName: String,
        collectionId: String
    ) {
        listener?.onProductAddedToCart(
            productDetails,
            "Collection",
            collectionName,
            collectionId
        )
    }

    fun fetchDetailsAndAddToCart(
        product: Product,
        isPreOrder: Boolean = false,
        category: String,
        subCategory: String,
    ) {
        // A product with no productIdText is requested with an empty id rather than skipped.
        val id = product.productIdText ?: ""
        // On success the caller's isPreOrder flag picks the path, either the pre-order check or a
        // direct add; a failed fetch reports onError.
        productSearchRepository.fetchProductDetails(
            id,
            { productDetails ->
                if (isPreOrder) {
                    checkPreOrderAndAddToCart(productDetails, category, subCategory)
                } else {
                    addProductToCart(productDetails, category, subCategory)
                }
            },
            {
                listener?.onError()
            }
        )
    }

    /**
     * Only a null product reaches onError. Every other path returns at the end of the let block,
     * so a product with no effectiveMeta, one not flagged as pre-order, or one missing either
     * quantity field ends with no add and no callback.
     */
    fun checkPreOrderAndAddToCart(
        productResponse: ProductResponse,
        category: String,
        subCategory: String
    ) {
        val productDetail =
            productResponse.product
        productDetail?.let {

            val getEffectiveMeta = productDetail.effectiveMeta ?: return@let
            if (getEffectiveMeta.isPreOrder == true) {
                if (getEffectiveMeta.preOrderDetails?.quantityUsed != null && getEffectiveMeta.preOrderDetails?.maxOrderQuantity != null) {
                    // Pre-order stock remains while used is strictly below max: used 4 and max 5
                    // gives true, but used 5 and max 5 gives false and leads to the exhausted
                    // branch.
                    val quantityAvailableForAll = (getEffectiveMeta.preOrderDetails?.quantityUsed
                        ?: 0) < (getEffectiveMeta.preOrderDetails?.maxOrderQuantity ?: 0)

                    if (quantityAvailableForAll) {
                        // Some pre-orders are open only to users holding an invite code
                        val showInviteCodeDialog =
                            getEffectiveMeta.preOrderDetails?.allowInviteCode == true
                        if (showInviteCodeDialog) {
                            val inviteCode = mPrefs.inviteCode
                            // Only the presence of a stored invite code is checked; its value is
                            // not validated here.
                            if (null != inviteCode) {
                                addProductToCart(productResponse, category, subCategory)
                            } else {
                                val productKey = productResponse.product?.productKey ?: ""
                                listener?.onInviteCodeRequired(productKey)

                            }
                        } else {
                            addProductToCart(productResponse, category, subCategory)
                        }
                    } else {
                        // The login state is passed along so the listener can respond differently
                        // to signed-in and signed-out users.
                        val isUserLoggedIn = mPrefs.isUserLoggedIn
                        listener?.onPreOrderQuantityExhausted(isUserLoggedIn)
                    }
                }

            }
            return
        }
        listener?.onError()
    }

    fun fetchSearchedProductFromQuery(
        query: String,
        skip: Int,
        tagList: List<String>? = emptyList(),
        categoryFilters: List<String>? = emptyList(),
        priceFilterRequest: List<String>? = emptyList(),
        sortOrder: String? = ""
    ) {
        // Reading the lateinit firebaseRemoteConfig before it is assigned throws
        // UninitializedPropertyAccessException.
        val subId = firebaseRemoteConfig.getSearchSubId()
        // LiveData.setValue must run on the main thread, so the repository has to invoke onNext
        // and resultCount there.
        productSearchRepository.fetchSearchedProducts(
            query,
            skip,
            subId = subId,
            onNext = { _searchResults.setValue(it) },
            resultCount = { _resultCount.setValue(it) },
            tagList = tagList,
            categoryFilters = categoryFilters,
            priceFilterRequest = priceFilterRequest,
            sortOrder = sortOrder
        )
    }

    fun addProductToCart(
        productResponse: ProductResponse,
        category: String,
        subCategory: String
    ) {

        productResponse.product?.let { productDetails ->

            val productKey: String = productDetails.productKey ?: ""
            // The offer or trial choice is made again from the product's own metadata, independent
            // of the flag passed to fetchDetailsAndAddToCart.
            val isPreOrder = productDetails.effectiveMeta?.isPreOrder == true
            val productType: Int =
                productDetails.type ?: 1

            // Both cart calls disable the auto-apply check; only the offer call also receives the
            // sub-product type.
            val observable: Single<CartMasterResponse> = if (isPreOrder) {
                cartUseCase
                    .addOfferProductToCart(
                        productId = productKey,
                        subProductType = productType,
                        shouldCheckForAutoApply = false,
                        product = productDetails
                    )
            } else {
                cartUseCase.addTrialProductToCart(
                    productId = productKey,
                    shouldCheckForAutoApply = false,
                    product = productDetails
                )
            }

            // The repository runs the Single. Success reports the original ProductResponse to the
            // listener, and failures go to the inherited handleError.
            productSearchRepository.executeAddToCart(
                observable = observable,
                {
                    notifyProductSelected(
                        productResponse,
                        category,
                        subCategory
                    )
                },
                { throwable ->
                    handleError(throwable)
                }

            )
        } ?: run {
            listener?.onError()
        }
    }

    /**
     * Add and remove both publish to the same wishListResult LiveData, along with the list
     * position passed in.
     */
    fun addProductToWishList(productId: String, position: Int) {
        productSearchRepository.addProductToWishList(
            productId,
            position,
            onNext = { _wishListResult.setValue(it) }
        )
    }

    fun removeProductFromWishList(productId: String, position: Int) {
        productSearchRepository.removeProductFromWishList(
            productId,
            position,
            onNext = { _wishListResult.setValue(it) }
        )
    }

    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig



    /**
     * Repository subscriptions are disposed before the base cleanup, so no callback can write to
     * LiveData after the view model is cleared.
     */
    override fun onCleared() {
        productSearchRepository.clearDisposables()
        super.onCleared()
    }
}
