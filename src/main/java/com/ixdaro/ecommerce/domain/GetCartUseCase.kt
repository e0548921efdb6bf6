package com.ixdaro.ecommerce.domain

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import io.reactivex.Single
import javax.inject.Inject

/** Fetches the cart again through the checkout wrapper (the store keeps the answer as the cart master). */
class GetCartUseCase @Inject constructor(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    gson: Gson
) {

    /**
     * The cart with [promoCode] applied (blank for none), the applied glamm points when [applyGlammPoints], and the
     * held gift cards spread over its payable amount when [applyGiftCard].
     */
    fun getCart(promoCode: String, applyGlammPoints: Boolean, applyGiftCard: Boolean): Single<CartMasterResponse> =
        v2RemoteDataStore.applyCoupon(
            promoCode,
            if (applyGlammPoints) sharedPreferencesManager.appliedGlammpoints.toDouble() else null,
            removeErroredProducts = false,
            shouldCheckForAutoApplyDiscounts = true,
            pinCode = null,
            cityId = null
        ).doOnSuccess { if (applyGiftCard) GiftCardViewModel.applyGiftCardsToCart(sharedPreferencesManager) }
}
