/*
 * Applies a promo code to the cart through GetCartUseCase and reports the outcome both to the view
 * and to several analytics trackers. applyPromoCode requests the cart with the code, then chains a
 * fetch of cart items. On success it reads the stored discount and cart data from mPrefs to build
 * analytics payloads, then notifies the view. On error it first looks for a matching coupon among
 * the available ones, and only reports a failure when none matches. The view is optional and set
 * through setView, and every subscription joins one CompositeDisposable that dispose() ends.
 */
package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable

class PromoCodePresenter(
    val mPrefs: SharedPreferencesManager,
    private val getCartUseCase: GetCartUseCase,
    val firebase: Firebase
) : PromoCodeScreenContract.Presenter {
    /**
     * The isDisposed check makes repeated calls harmless; after disposal, RxJava disposes anything
     * later added to the same CompositeDisposable at once.
     */
    override fun dispose() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }


    private val disposables = CompositeDisposable()

    /**
     * Nullable so that results arriving after detachView are dropped by the safe calls below.
     */
    private var view: PromoCodeScreenContract.View? = null

    fun setView(mView: PromoCodeScreenContract.View?) {
        view = mView
    }

    /** The view is gone: later results are dropped. */
    fun detachView() {
        view = null
    }

    fun applyPromoCode(promoCode: String, availableCoupons: List<Coupon>) {
        // With no hash stored, the method returns before showing loading or making any request.
        mPrefs.hash ?: return
        view?.showLoading()
        // The getCart result is discarded because flatMap replaces it with getCartItems, so the
        // success value passed on as it is the item list handed to the view.
        disposables.add(
            getCartUseCase.getCart(promoCode, true, false)
                .flatMap { getCartUseCase.getCartItems(false) }
                .subscribe({
                    val userSpecificDiscountResponse = mPrefs.getAppliedPromoCode()
                    // The discount falls back to 0.0 when no applied promo code is stored.
                    val scanPromoCodeDiscount: Double = userSpecificDiscountResponse?.userDiscount ?: 0.0
                    val offerCodeMap = PrepareAnalyticsMap.offerCodeMap(
                        "Coupon",
                        promoCode,
                        scanPromoCodeDiscount,
                        isApplied = true,
                        isValid = true
                    )
                    WebEngageAnalytics.trackOfferApplied(
                        offerCodeMap
                    )
                    firebase.trackOfferApplied(
                        "Coupon",
                        promoCode,
                        scanPromoCodeDiscount,
                        true, true
                    )
                    firebase.trackPromocodeSuccess(promoCode)


                    var shoppingCartMaster = mPrefs.shoppingCartMaster
                    var shoppingCartData = shoppingCartMaster?.getData()
                    // When mPrefs holds no shopping cart data, the analytics values below take
                    // fixed fallbacks: counts become 0 and money figures become "0".
                    val products = shoppingCartData?.let {
                        CheckoutCartProductsModel.productSummary(
                            it,
                            mPrefs.getPromoCodeProduct()
                        )
                    } ?: ""

                    val isFreeProductDiscountAllowed = shoppingCartData?.isFreeProductDiscountAllowed
                    var totalItemInCart = shoppingCartData?.cart?.getTotalItemCount() ?: 0
                    // A stored promo-code product counts as one extra item; for example, 3 cart
                    // items plus a promo product gives 4.
                    if (mPrefs.getPromoCodeProduct() != null) {
                        totalItemInCart++
                    }
                    val gmv = shoppingCartData?.cart?.let {
                        AdobeAnalytics.getGmv(it, mPrefs).toString()
                    } ?: "0"
                    val mrp =
                        shoppingCartData?.cart?.run { AdobeAnalytics.getMrp(this).toString() }
                            ?: "0"
                    val discount =
                        shoppingCartData?.run { AdobeAnalytics.getDiscount(this).toString() } ?: "0"
                    val netPayable =
                        shoppingCartData?.run { AdobeAnalytics.getNetPayable(this).toString() } ?: "0"
                    val isOfferAvailable = shoppingCartData?.cart?.let { AdobeAnalytics.isOfferAvailable(it) }
                    // When cart data is missing, isFreeProductDiscountAllowed.toString() yields
                    // "null", and isOfferAvailable defaults to true.
                    val checkoutCartProductsModel = CheckoutCartProductsModel(
                        products,
                        null,
                        promoCode,
                        netPayable,
                        isFreeProductDiscountAllowed.toString(),
                        discount,
                        totalItemInCart.toString(),
                        gmv,
                        mrp,
                        mPrefs.appliedGlammpoints.toString(),
                        null, null, null, isOfferAvailable ?: true
                    )
                    AdobeAnalytics.trackCheckoutCart(checkoutCartProductsModel)

                    // All tracking runs before the view is touched, so it still happens if the
                    // view was detached meanwhile.
                    view?.hideLoading()
                    view?.promoCodeApplied(true, it, null, mPrefs.getAppliedPromoCode())
                }, { throwable ->
                    //show a matching coupon from the available ones
                    var coupon = availableCoupons.filter {
                        (it.rewardDetails?.discountCode ?: "").contains(promoCode, ignoreCase = true)
                    }
                    // Any error, not only a rejected code, reaches this match. A coupon whose
                    // discountCode contains the typed code, ignoring case, is shown instead of a
                    // failure; for example, typing "save" matches "SAVE10". Only the first match
                    // is shown, and no failure analytics are sent in that case.
                    if (coupon.isNotEmpty()) {
                        view?.hideLoading()
                        view?.showCoupon(coupon.first())
                    }
                    else {
                        //show error
                        Logger.d("error for promoCode : $throwable")
                        var offerCodeMap = PrepareAnalyticsMap.offerCodeMap(
                            "Coupon", promoCode, 0.0, isApplied = false, isValid = false
                        )
                        WebEngageAnalytics.trackOfferApplied(
                            offerCodeMap
                        )

                        // The message is derived once and shared by the WebEngage failure map, the
                        // Firebase failure event and handleError.
                        val error: String = NetworkUtil.getErrorMessage(throwable)
                        WebEngageAnalytics.trackCouponApplicationFailed(
                            PrepareAnalyticsMap.couponErrorMap(
                                mPrefs.shoppingCartMaster,
                                promoCode, error, true, mPrefs.getPromoCodeProduct()
                            )
                        )
                        firebase.trackOfferApplied(
                            "Coupon", promoCode, 0.0, false, false
                        )
                        firebase.trackPromocodeFailure(promoCode, error)

                        view?.hideLoading()
                        view?.promoCodeApplied(false, null, throwable)
                        // handleError runs only while a view is attached.
                        view?.let {
                            NetworkUtil.handleError(
                                throwable, it,
                                "apply promo", mPrefs.getUser()?.userId, error
                            )
                        }
                    }

                })
        )
    }

}
