package com.ixdaro.ecommerce.wishlist

import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.WishlistProductResponse
import com.ixdaro.ecommerce.v2.product.models.WishlistedProductIdsResponse
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

/**
 * Adds products to and removes them from the signed-in member's wishlist; each answer carries the wishlist's id
 * and the ids it now holds. Takes its stores from the app component when made.
 */
class WishlistProductsRepository {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var addV2ProductToCartUsecase: AddV2ProductToCartUsecase

    init {
        App.appComponent().inject(this)
    }

    fun addToWishlist(productId: String): Single<WishlistedProductIdsResponse> =
        v2RemoteDataStore.addProductToWishlist(sharedPreferencesManager.consumerId, productId)
            .map { (it as ApiResponseProduct<*>).data as WishlistedProductIdsResponse }

    fun removeFromWishlist(productId: String): Single<WishlistedProductIdsResponse> = Single.fromCallable {
        runBlocking {
            v2RemoteDataStore.removeProductFromWishlistWithFlow(
                sharedPreferencesManager.consumerId.orEmpty(), App.wishlistId.orEmpty(), productId
            ).first()
        }
    }

    /** A page of the member's wishlisted products: the ids the session holds for the wishlist, looked up in the catalogue. */
    fun getWishlistProducts(vendorCode: String?, limit: Int, skip: Int): Single<WishlistProductResponse> =
        v2RemoteDataStore.getWishlistProducts(
            sharedPreferencesManager.consumerId.orEmpty(), App.wishlistedProductIds, limit, skip, vendorCode
        ).map { (it as ApiResponseProduct<*>).data as? WishlistProductResponse ?: WishlistProductResponse() }

    /** Puts one of a wishlisted product in the bag. */
    fun addToBag(product: Product, vendorCode: String?): Single<CartMasterResponse> =
        addV2ProductToCartUsecase.addProductToCart(
            product.productIdText.orEmpty(), null, 1, false, product, vendorCode
        )
}
