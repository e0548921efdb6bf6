/*
 * Holds the wishlist products of a community profile in a LiveData. setWishlistProducts publishes
 * a page that was already fetched. getWishlistProducts fetches a page on the io scheduler and
 * publishes it on the main thread. Observers read both through getWishlistProductsLiveData.
 */
package com.ixdaro.ecommerce.social.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.social.profile.repository.CommunityWishlistRepo
import com.ixdaro.ecommerce.v2.product.models.WishlistProductResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Pages through the products of a member's wishlist shown on their community profile.
 */
class CommunityWishlistViewModel @Inject constructor(
    private val repository: CommunityWishlistRepo,
    gson: Gson
) : BaseViewModel() {

    /**
     * Passes the injected Gson to the gson property of BaseViewModel, because the constructor
     * parameter is not a property of this class.
     */
    init {
        this.gson = gson
    }

    private val wishlistProducts = MutableLiveData<WishlistProductResponse>()

    fun getWishlistProductsLiveData(): LiveData<WishlistProductResponse> = wishlistProducts

    /** Publishes products already at hand (the profile's first page). */
    fun setWishlistProducts(response: WishlistProductResponse) {
        wishlistProducts.value = response
    }

    fun getWishlistProducts(memberId: String, wishlistId: String, pageSize: Int, offset: Int, vendorCode: String?) {
        // Registers the subscription with addDisposable so that BaseViewModel holds it; errors go
        // to handleError.
        addDisposable(
            repository.getWishlistProducts(memberId, wishlistId, pageSize, offset, vendorCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    ((response as? ApiResponseProduct<*>)?.data as? WishlistProductResponse)?.let {
                        // Replaces the value rather than appending to it, so observers get each
                        // page on its own and must merge pages themselves. An answer whose data is
                        // not a WishlistProductResponse is dropped, and observers get neither an
                        // update nor an error.
                        wishlistProducts.value = it
                    }
                }, { handleError(it) })
        )
    }
}
