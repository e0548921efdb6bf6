/*
 * Serves a collection screen by passing its requests to a remote data store and a cart use case.
 * It fetches a collection's products in pages of skip and limit with optional category, brand,
 * sort and price filters, taking the ranking key from remote config on every fetch. It adds
 * products to the cart and adds or removes wishlist entries. The subscribe-based wishlist add is
 * turned into a coroutine Flow, and the other calls return their collaborator's result unchanged.
 */
package com.ixdaro.ecommerce.product.collection.repository

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.response.filter.NewPriceFilterRequest
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.WishlistedProductIdsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Has no state besides its three injected collaborators, so calls can run in any order.
 */
class CollectionDetailsRepository(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val addtoCartUsecase: AddV2ProductToCartUsecase,
    private val firebaseRemoteConfig : FirebaseRemoteConfig
) {

    // Uses the remotely configured ranking, or "default" when it is missing or empty
    suspend fun fetchCollectionProducts(
        slug: String?,
        skip: Int,
        limit: Int,
        categoryList: List<String>?,
        brandsList:List<FilterTagResponse>?,
        sortOrder: String?,
        priceFilterRequest: List<NewPriceFilterRequest>?,
        isLuxeCollection:Boolean
    ) =   v2RemoteDataStore.fetchCollectionDataWithFlow(slug.orEmpty(), skip, limit, firebaseRemoteConfig.getString("collectionRanking")?.takeIf { it.isNotEmpty() } ?: "default", categoryList, brandsList, sortOrder.orEmpty(), priceFilterRequest, isLuxeCollection)

    /**
     * Calls the data store's wishlist add and returns its result as is, passing a null consumerId
     * through unchanged.
     */
    fun observeProductDetails(consumerId: String?, productId: String) =
        v2RemoteDataStore.addProductInWishlist(consumerId, productId)

    /** The same, as the collection's view model calls it: the add as a flow of the wishlist's ids after it. */
    fun addProductInWishlist(consumerId: String?, productId: String): Flow<WishlistedProductIdsResponse> = flow {
        // Suspends until the subscription's first success or error callback. A success resumes
        // with the value, which is emitted once. An error resumes with the exception, so it
        // reaches the collector. The flow is cold, so each collection subscribes again and adds
        // again.
        emit(suspendCancellableCoroutine { continuation ->
            val disposable = observeProductDetails(consumerId, productId)
                .subscribe({ continuation.resume(it) }, { continuation.resumeWithException(it) })
            // When the collector is cancelled before a callback arrives, disposing ends the
            // pending subscription instead of leaving it running.
            continuation.invokeOnCancellation { disposable.dispose() }
        })
    }

    /**
     * Passes every argument by name to addProductToCartFlow. The nullable product and ids reach
     * the use case untouched.
     */
    fun addProductToCart(
        productId: String,
        type: Int,
        subProductType: Int,
        shouldCheckForAutoApply: Boolean,
        product: Product?,
        offerId: String?,
        dsVariant: String?,
        vendorCode: String?,
        dsTagValue: String?
    ) = addtoCartUsecase.addProductToCartFlow(
        productId,
        type = type,
        subProductType = subProductType,
        shouldCheckForAutoApply = shouldCheckForAutoApply,
        product = product,
        offerId = offerId,
        dsVariant = dsVariant,
        vendorCode = vendorCode,
        dsTagValue = dsTagValue
    )

    /**
     * Returns the data store's remove-from-wishlist flow for the three ids;
     * removeProductFromWishlist below calls this.
     */
    fun observeWishlistProduct(
            consumerId: String,
            wishlistId: String,
            productId: String
    ) = v2RemoteDataStore.removeProductFromWishlistWithFlow(consumerId, wishlistId, productId)

    /** The same, as the collection's view model calls it. */
    fun removeProductFromWishlist(consumerId: String, wishlistId: String, productId: String) =
        observeWishlistProduct(consumerId, wishlistId, productId)
}
