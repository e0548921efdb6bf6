/*
 * Loads the coupons for the current shopper and exposes them as one flat list ready for a
 * sectioned display. The shopper is identified by consumer id when logged in and by the stored
 * hash otherwise, and the rewards flag needs both the local feature toggle and the remote config
 * switch. The available and unavailable lists from the response are merged, with a header entry
 * before each non-empty group, while the plain available coupons are also kept in coupons. The
 * loading state is raised before the call and lowered here only on success.
 */
package com.ixdaro.ecommerce.product.cart2.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.ixdaro.ecommerce.v2.cart.models.CouponType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PromoCodeViewModel constructor(private val promoCodeRepo: PromoCodeRepo, private val firebaseRemoteConfig: FirebaseRemoteConfig) : BaseViewModel() {
    private val mutableCouponsLiveData = MutableLiveData<List<Coupon>>()
    val couponsLiveData: LiveData<List<Coupon>> get() = mutableCouponsLiveData

    /**
     * Holds only the available coupons from the last response, without headers; replaced only when
     * the response carries an available list, so a null list keeps the previous contents.
     */
    val coupons = mutableListOf<Coupon>()
    /**
     * Kotlin's infix and does not short-circuit, so the remote config is queried even when the
     * feature toggle is off.
     */
    private fun isGoodPointsEnabled(mPrefs: SharedPreferencesManager) = mPrefs.isFeatureEnabled(
        Features.GOOD_POINTS
    ) and firebaseRemoteConfig.isGoodPointsRemoteEnabled()

    fun loadRecommendedCoupons(mPrefs: SharedPreferencesManager) {
        // A null id is sent as an empty string.
        val id = if(mPrefs.isUserLoggedIn) mPrefs.consumerId else mPrefs.hash
        loadingState().accept(LoadingViewState(isLoading = true))
        addDisposable(
            promoCodeRepo.fetchPromoCode(id?:"", isGoodPointsEnabled(mPrefs))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: CouponList ->
                    val couponsList: MutableList<Coupon> = mutableListOf()

                    // For example, 2 available and 1 unavailable coupon give [available header,
                    // A1, A2, unavailable header, U1]; an empty group gets no header.
                    it.availableCouponList?.let { data ->
                        if(data.isNotEmpty()) {
                            couponsList.add(Coupon(
                                couponTitle = mPrefs.getLocalizedString("availableCoupons", R.string.available_coupons),
                                couponType = CouponType.AVAILABLE_COUPON_HEADER
                            ))
                        }
                        couponsList.addAll(data)
                        coupons.clear()
                        coupons.addAll(data)
                    }
                    it.unavailableCouponList?.let { data ->
                        if(data.isNotEmpty()) {
                            couponsList.add(
                                Coupon(
                                    couponTitle = mPrefs.getLocalizedString("unavailableCoupons", R.string.unavailable_coupons),
                                    couponType = CouponType.UNAVAILABLE_COUPON_HEADER
                                )
                            )
                        }
                        // Changes the response's own items, so they are shown as unavailable
                        // whatever type the server sent.
                        data.forEach { item ->
                            item.couponType = CouponType.UNAVAILABLE_COUPON
                        }
                        couponsList.addAll(data)
                    }
                    loadingState().accept(LoadingViewState(isLoading = false))
                    // Published after loading is cleared, replacing the whole list each time.
                    mutableCouponsLiveData.value = couponsList
                }, { error ->
                    handleError(error)
                }))
    }
}
