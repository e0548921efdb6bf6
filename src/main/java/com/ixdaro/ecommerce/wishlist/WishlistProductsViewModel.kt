package com.ixdaro.ecommerce.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** How the wishlist's first load ended: whether it answered, and how many products it holds. */
data class WishlistLoadStatus(val isSuccess: Boolean, val count: Int)

/** One load of the wishlist, with the status of its first page. */
class WishlistDataSource {
    val initialLoadStatus: MutableLiveData<WishlistLoadStatus?> = MutableLiveData()
}

/** A wishlisted product moved to the bag, and the bag it is in now. */
data class WishlistProductAddedToBag(val product: Product, val cart: CartMasterResponse?)

/**
 * The member's wishlist screen: loads the wishlisted products, removes one from the wishlist, moves
 * one to the bag. The vendor the list was loaded for is also the one its products are added under.
 */
class WishlistProductsViewModel : BaseViewModel() {

    private val repository = WishlistProductsRepository()
    private var vendorCode: String? = null

    private val products = MutableLiveData<MutableList<Product>>()
    val wishlistProducts: LiveData<MutableList<Product>> = products

    val dataSource = MutableLiveData<WishlistDataSource>()

    private val addedToBag = MutableLiveData<WishlistProductAddedToBag>()
    val productAddedToCart: LiveData<WishlistProductAddedToBag> = addedToBag

    fun loadWishlist(vendorCode: String?) {
        this.vendorCode = vendorCode
        val source = WishlistDataSource()
        dataSource.value = source
        addDisposable(
            repository.getWishlistProducts(vendorCode, PAGE_SIZE, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val list = response.products.orEmpty().toMutableList()
                    products.value = list
                    source.initialLoadStatus.value = WishlistLoadStatus(true, list.size)
                }, {
                    products.value = mutableListOf()
                    source.initialLoadStatus.value = WishlistLoadStatus(false, 0)
                    handleError(it, false)
                })
        )
    }

    /** The list as the screen trimmed it (a product removed). */
    fun updateProducts(products: MutableList<Product>) {
        this.products.value = products
    }

    /** Takes the product off the member's wishlist; [result] hears whether it went and the failure. */
    fun removeProductFromWishlist(productId: String, result: (Boolean, Throwable?) -> Unit) {
        addDisposable(
            repository.removeFromWishlist(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    App.setWishlistId(it.wishlistId ?: App.wishlistId)
                    App.setWishlistedProductIds(it.productIds)
                    result(true, null)
                }, {
                    handleError(it)
                    result(false, it)
                })
        )
    }

    fun addProductToBag(product: Product) {
        loadingState().accept(BaseViewModel.LoadingViewState(isLoading = true))
        addDisposable(
            repository.addToBag(product, vendorCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cart ->
                    loadingState().accept(BaseViewModel.LoadingViewState())
                    App.onCartUpdated(cart)
                    addedToBag.value = WishlistProductAddedToBag(product, cart)
                }, {
                    loadingState().accept(BaseViewModel.LoadingViewState())
                    handleError(it)
                })
        )
    }

    /** The moved product joins the session's bag products (once). */
    fun onProductAddedToBag(@Suppress("UNUSED_PARAMETER") prefs: SharedPreferencesManager, product: Product) {
        val cartProducts = App.getCartProducts()
        if (cartProducts.none { it.productIdText == product.productIdText }) cartProducts.add(product)
    }

    private companion object {
        const val PAGE_SIZE = 100
    }
}
