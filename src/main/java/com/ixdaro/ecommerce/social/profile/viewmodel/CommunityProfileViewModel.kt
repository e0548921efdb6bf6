/*
 * Loads what a community profile screen needs: its navigation tabs into LiveData, and yes/no
 * checks for a photo feed and wishlists through callbacks. Every request subscribes on the io
 * scheduler and delivers on the main thread, so LiveData values and callbacks are set on the UI
 * thread. Each subscription is added to BaseVM's disposables. Callers observe navigationLiveData
 * and then call fetchNavigation to fill it.
 */
package com.ixdaro.ecommerce.social.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.social.profile.repository.CommunityProfileRepository
import com.ixdaro.ecommerce.social.profile.repository.CommunityWishlistRepo
import com.ixdaro.ecommerce.v2.product.models.PhotoslurpResponse
import com.ixdaro.ecommerce.v2.product.models.WishlistProductResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CommunityProfileViewModel @Inject constructor(
        private val communityProfileRepository: CommunityProfileRepository,
        private val communityWishlistRepo: CommunityWishlistRepo
): BaseVM() {
    init {
        MutableLiveData<Resource<Boolean?>>(Resource.success(true))
    }

    /**
     * Holds null when the response list is empty or its first entry has no menus.
     */
    private val navigation = MutableLiveData<List<BottomNavMenuDetail>?>()

    /** The profile's tabs: the menus of the navigation last fetched. */
    fun navigationLiveData(): LiveData<List<BottomNavMenuDetail>?> = navigation

    /**
     * Only the first navigation entry's menus are published. A failure goes to handleError and
     * leaves the last published value in place.
     */
    fun fetchNavigation(slug: String) {
        disposables.add(
            communityProfileRepository.getNavigation(slug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ navigation.value = it.firstOrNull()?.menus }, { handleError(it) })
        )
    }

    /** Answers whether the photo feed that [queryParams] asks for has any item; a failed request answers false. */
    fun checkShoppableData(queryParams: String, onResult: (Boolean) -> Unit) {
        // If the response is not a PhotoslurpResponse, the safe cast gives null, which counts as
        // empty, so the answer is false.
        disposables.add(
            communityProfileRepository.getPhotoslurpData(queryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onResult(!(it as? PhotoslurpResponse)?.data?.items.isNullOrEmpty()) }, { onResult(false) })
        )
    }

    /** Answers whether the member's wishlist named [tag] holds any product; a failed request answers false. */
    fun fetchWishListWithTag(memberId: String, tag: String, onResult: (Boolean) -> Unit) {
        disposables.add(
            communityWishlistRepo.getWishlistProducts(memberId, tag, 1, 0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Either failed cast counts as empty. A response that is not an
                    // ApiResponseProduct, or whose data is not a WishlistProductResponse, answers
                    // false, while a single product answers true.
                    onResult(!((it as? ApiResponseProduct<*>)?.data as? WishlistProductResponse)?.products.isNullOrEmpty())
                }, { onResult(false) })
        )
    }

    /** The same answer for the member's default wishlist. */
    fun fetchWishList(memberId: String, onResult: (Boolean) -> Unit) = fetchWishListWithTag(memberId, "", onResult)
}
