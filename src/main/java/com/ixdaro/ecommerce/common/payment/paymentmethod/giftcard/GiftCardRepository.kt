/*
 * Injects its own fields from the app component when constructed, then maps a card number and PIN
 * to a Single of the card data inside the remote store's balance response.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import io.reactivex.Single
import javax.inject.Inject

/** Checks a gift card's balance with the payment service before the card is applied. */
class GiftCardRepository {

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    init {
        App.appComponent().injectGiftCardRepository(this)
    }

    /**
     * A response that is not an ApiResponseProduct makes map throw ClassCastException, which
     * subscribers receive as an error.
     */
    @Suppress("UNCHECKED_CAST")
    fun applyGiftCard(giftCardNumber: String, pin: String): Single<GiftCardData> =
        v2RemoteDataStore.getGiftCardBalance(giftCardNumber, pin).map { (it as ApiResponseProduct<GiftCardData>).data }
}
