/*
 * Requests a gift-card upsell for the current cart and suspends until the remote call settles. The
 * cart held by the preferences manager is turned into an upsell request and posted to one of two
 * configurable URLs, chosen by whether shipping charges apply, and suspendCoroutine bridges the Rx
 * Single to a coroutine. A response with at least one product is also copied into static fields on
 * App, so other code can read the upsell from there as well as from the return value. Every other
 * outcome resumes with null.
 */
package com.ixdaro.ecommerce.product.cart2.repository

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.cart2.buildDsBucketUpsellRequest
import com.ixdaro.ecommerce.product.cart2.getRemainingForFreeShipping
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GiftCardRepository(private val v2RemoteDataStore: V2RemoteDataStore, val mPrefs: SharedPreferencesManager) {

    /**
     * Holds the subscription of each fetch, added in onSubscribe; created lazily on first use.
     */
    val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    suspend fun fetchGiftCardUpsell(isShippingChargesApplied: Boolean) = suspendCoroutine<DSUpsellResponse?> {
        // Null when there is no cart master or no cart data, in which case no request is sent and
        // the caller gets null.
        val request = mPrefs.shoppingCartMaster?.getData()?.let { cartData ->
            val remindingFreeShippingAmount = cartData.getRemainingForFreeShipping()
            cartData.buildDsBucketUpsellRequest(mPrefs.getPromoCodeProduct(), mPrefs,
                remindingFreeShippingAmount, null)
        }
        // A configured URL takes precedence; otherwise fall back to the app's base URL.
        val url = if(isShippingChargesApplied) {
            mPrefs.getLocalizedString("gcOnPaymentPhase1Url", R.string.blank).ifBlank {
                "${App.instance?.getBaseUrl() ?: "https://api.shop.example/"}upsell-personalization-ms/cartUpsell?upsellProductPayment=1&showGiftCard=2"
            }
        } else {
            mPrefs.getLocalizedString("gcOnPaymentPhase2Url", R.string.blank).ifBlank {
                "${App.instance?.getBaseUrl() ?: "https://api.shop.example/"}upsell-personalization-ms/upsell/giftCard"
            }
        }
        // The continuation must be resumed exactly once, and resuming twice throws, so returning
        // here keeps the Rx call from ever starting.
        if(request == null) {
            it.resume(null)
            return@suspendCoroutine
        }
        // Network work runs on the IO scheduler and the callbacks run on the main thread, so the
        // App fields below are written on the main thread.
        v2RemoteDataStore.getBucketUpsell(url, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DSUpsellResponse> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable.add(d)
                }

                override fun onSuccess(response: DSUpsellResponse) {
                    try {
                        // Only the first product is used; a missing or empty product list counts
                        // as no upsell.
                        val upsellProduct = response.products?.firstOrNull()
                        if (upsellProduct != null) {
                            // Shipping charges are read again from the cart when the response
                            // arrives, not taken from the request.
                            val shippingCharges = mPrefs.shoppingCartMaster?.getData()?.shippingCharges

                            App.shippingCharges = shippingCharges
                            App.upsellId = response.upsellId
                            App.upsellData = response.upsellMetadata
                            App.upsellProduct = upsellProduct
                            App.isUpsellEnabled = true
                            it.resume(response)
                        } else {
                            it.resume(null)
                        }
                    } catch (e: Exception) {
                        it.resume(null)
                    }
                }

                // Failures are not passed on; the caller sees the same null as for an empty
                // response.
                override fun onError(e: Throwable) {
                    it.resume(null)
                }

            })
    }
}
