package com.ixdaro.ecommerce.domain

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.common.payment.Type
import com.ixdaro.ecommerce.product.cart2.CartItemNew
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.product.cartg3.model.G3Cart
import com.ixdaro.ecommerce.product.cartg3.model.toBrandHeaderItems
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import com.ixdaro.ecommerce.v2.cart.models.DSBucketUpsellRequest
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.cart.models.ProductCommissionEarningRequest
import com.ixdaro.ecommerce.v2.cart.models.SubscriptionResponse
import com.ixdaro.ecommerce.v2.checkout.AddressServiceableData
import com.ixdaro.ecommerce.v2.product.models.HasShadesResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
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
     * held gift cards spread over its payable amount when [applyGiftCard]; priced for delivery to [pinCode] when given.
     */
    fun getCart(promoCode: String, applyGlammPoints: Boolean, applyGiftCard: Boolean, pinCode: String? = null): Single<CartMasterResponse> =
        v2RemoteDataStore.applyCoupon(
            promoCode,
            if (applyGlammPoints) sharedPreferencesManager.appliedGlammpoints.toDouble() else null,
            removeErroredProducts = false,
            shouldCheckForAutoApplyDiscounts = true,
            pinCode = pinCode,
            cityId = null
        ).doOnSuccess { if (applyGiftCard) GiftCardViewModel.applyGiftCardsToCart(sharedPreferencesManager) }

    /** Holds [product] as the gift card upsell the cart last got (App.upsellProduct), which the cart rows offer. */
    fun postValue(product: Product?) {
        App.upsellProduct = product
    }

    /** The cart screen's rows of the held cart master (none while no cart is held). */
    fun getCartItems(): List<CartItemNew> = sharedPreferencesManager.shoppingCartMaster?.let { getCartItems(it) }.orEmpty()

    /**
     * The cart's rows; when [reload], the cart is priced again first with the applied coupon and glamm points, as they
     * and the cart's identifier stand when it is subscribed to (after an add that made a guest's cart, for one).
     */
    fun getCartItems(reload: Boolean): Single<List<CartItemNew>> =
        if (reload) Single.defer { getCart(sharedPreferencesManager.getAppliedCouponCode(), true, false) }.map { getCartItems(it) }
        else Single.fromCallable { getCartItems() }

    /**
     * The rows of the cart screen for [cartMaster], top to bottom: the cart discount, as the upsell header while the bag's
     * amount before it has yet to reach it (110; 112 once a lower tier is reached, its text saying how much more) or as
     * the discount reached (1016), each
     * product line (1002; 1011 when the line can't be served, e.g. out of stock), each free product (1008), the upsell
     * row (1000, whose place the bag's upsell widgets take), the promo code row (1006: the applied code, or none yet), the subscription (1033 when applied, 1031 when offered) and, for a member, the
     * commission the order earns (1022, its amount filled in by the screen).
     */
    fun getCartItems(cartMaster: CartMasterResponse): List<CartItemNew> {
        val data = cartMaster.getData() ?: return emptyList()
        val rows = mutableListOf<CartItemNew>()
        data.discounts?.cartDiscount?.takeIf { !data.cart?.products.isNullOrEmpty() }?.let {
            val taken = data.discounts?.discountAmount ?: 0.0
            val content = it.cms?.firstOrNull()?.getContent()
            if ((data.cart?.netAmount ?: 0.0) + taken < (it.systemRules?.amount ?: 0.0))
                rows.add(CartItemNew(type = if (taken > 0) 112 else 110, cartDiscount = it, message = content?.cartTextBeforeOfferEligibility))
            else rows.add(CartItemNew(type = 1016, cartDiscount = it, bucketTitle = content?.cartTextAfterOfferEligibility))
        }
        data.cart?.products?.forEach { rows.add(CartItemNew(it, if (it.errorMessage.isNullOrBlank()) 1002 else 1011)) }
        data.cart?.freeProducts?.forEach { rows.add(CartItemNew(it, 1008)) }
        if (!data.cart?.products.isNullOrEmpty()) rows.add(CartItemNew(type = 1000))
        sharedPreferencesManager.getAppliedPromoCode().let {
            rows.add(CartItemNew(type = 1006, promocode = it?.couponCode, promoCodeData = it))
        }
        data.validSubscriptionDetails?.let { rows.add(CartItemNew(type = 1033, subscriptionDetails = it, isSubscriptionAddedToCart = true)) }
            ?: data.validApplicableSubscriptionDetails?.let { rows.add(CartItemNew(type = 1031, subscriptionDetails = it)) }
        if (sharedPreferencesManager.isUserLoggedIn) rows.add(CartItemNew(type = 1022))
        return rows
    }

    /**
     * The rows of the multi-vendor (G3) cart: its vendors' brand header (1020), the current vendor's product lines
     * (1002), the order details over all vendors (1017: bag total, discount, delivery, to pay) and the bag total (1019).
     */
    fun execute(): Function<G3Cart, List<CartItemNew>> = Function { g3Cart ->
        val totals = g3Cart.cartOrderDetails
        listOf(CartItemNew(type = 1020, brands = g3Cart.toBrandHeaderItems())) +
            g3Cart.currentCart?.products.orEmpty().map { CartItemNew(it, 1002) } +
            CartItemNew(
                type = 1017,
                paymentItems = listOf(
                    PaymentItem(Type.BAG_TOTAL_VALUE, (totals?.totalGrossAmount ?: 0).toDouble()),
                    PaymentItem(Type.DISCOUNT_ON_BAG, (totals?.totalAdditionalDiscount ?: 0).toDouble()),
                    PaymentItem(Type.DELIVERY, (totals?.totalShippingCharges ?: 0).toDouble()),
                    PaymentItem(Type.YOU_PAY, (totals?.totalPayableAmount ?: 0).toDouble())
                )
            ) +
            CartItemNew(type = 1019, offerPrice = totals?.totalPayableAmount, originalPrice = totals?.totalGrossAmount)
    }

    /** The cart priced again with [points] glamm points (kept as the applied points) and the applied coupon. */
    fun applyGlammPoints(points: Double, shouldCheckForAutoApplyDiscounts: Boolean, isUpsellShown: Boolean): Completable {
        sharedPreferencesManager.appliedGlammpoints = points.toInt()
        return checkout(sharedPreferencesManager.getAppliedCouponCode(), false, false, shouldCheckForAutoApplyDiscounts, isUpsellShown).ignoreElement()
    }

    /** The cart priced again with [promoCode]; a [isSilent] apply asks for no message about an invalid code. */
    fun applyPromoCode(
        promoCode: String,
        isPromoManuallyApplied: Boolean,
        shouldCheckForAutoApplyDiscounts: Boolean,
        isSilent: Boolean,
        isUpsellShown: Boolean
    ): Completable =
        checkout(promoCode, false, isPromoManuallyApplied, shouldCheckForAutoApplyDiscounts, isUpsellShown, showInvalidCouponMessage = !isSilent)
            .ignoreElement()

    /** The cart's rows, priced for delivery to [pinCode] / [cityId]; lines that can't be served stay (greyed out) when [greyOutExpiredSKUs]. */
    fun fetchCartWithParams(
        greyOutExpiredSKUs: Boolean,
        shouldCheckForAutoApplyDiscounts: Boolean,
        pinCode: String,
        cityId: Int?,
        isUpsellShown: Boolean
    ): Single<List<CartItemNew>> =
        checkout(sharedPreferencesManager.getAppliedCouponCode(), !greyOutExpiredSKUs, false, shouldCheckForAutoApplyDiscounts, isUpsellShown, pinCode, cityId)
            .map { getCartItems(it) }

    /** The cart checked again against its coupon; lines that can't be served stay (greyed out) when [greyOutExpiredSKUs]. */
    fun fetchCartForCoupon(greyOutExpiredSKUs: Boolean, isUpsellShown: Boolean): Single<CartMasterResponse> =
        checkout(sharedPreferencesManager.getAppliedCouponCode(), !greyOutExpiredSKUs, false, true, isUpsellShown)

    /** The cart checked again, its lines that can't be served dropped when [removeErroredProducts]. */
    fun fetchCartWithoutInvalid(removeErroredProducts: Boolean): Completable =
        checkout(sharedPreferencesManager.getAppliedCouponCode(), removeErroredProducts, false, true, false).ignoreElement()

    /** Takes the line of [cartItem] out of the cart. */
    fun removeItem(cartItem: CartItemNew, shouldCheckForAutoApplyDiscounts: Boolean): Disposable {
        val line = hashMapOf<String, Any>("productId" to cartItem.product?.productId.orEmpty(), "quantity" to -(cartItem.product?.quantity ?: 1.0).toInt())
        val request = hashMapOf<String, Any>("identifier" to sharedPreferencesManager.hash.orEmpty(), "products" to listOf(line))
        return v2RemoteDataStore.addProductToCart(request, shouldCheckForAutoApplyDiscounts, cartItem.product, null, false, null, false, false)
            .ignoreElement().onErrorComplete().subscribe()
    }

    /** Whether the cart can be delivered to [address] (its pincode); the error when it can't be checked. */
    fun checkServiceability(address: AddressResponse?): Result<AddressServiceableData> = runCatching {
        v2RemoteDataStore.fetchLocationByZipcode(address?.zipcodeValue.orEmpty()).blockingGet().data
    }.fold({ Result.success(it) }, { Result.error(it.message, throwable = it) })

    /** Which of [skus] have other shades, answered on the main thread (the bag marks its lines with it). */
    fun fetchShades(skus: List<String>): Single<HasShadesResponse> =
        v2RemoteDataStore.getProductShades(sharedPreferencesManager.hash.orEmpty(), skus)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The subscription offered to [memberId] for a payable [netPayableAmount]. */
    fun fetchSubscriptions(memberId: String, netPayableAmount: Int): Single<SubscriptionResponse> =
        v2RemoteDataStore.getPaymentOffers(memberId, netPayableAmount).map { it.data }

    /** The cart upsell's products for a cart of [startPrice]. */
    fun fetchUpsellProducts(startPrice: Int?): Single<DSUpsellResponse> =
        v2RemoteDataStore.getBucketUpsell(
            "${App.instance?.getBaseUrl().orEmpty()}upsell-personalization-ms/cartUpsell",
            DSBucketUpsellRequest(identifier = sharedPreferencesManager.hash, netAmount = startPrice)
        )

    /** The commission a member earns on [amount] of the cart. */
    fun getCommission(amount: Int): Single<ApiResponseProduct<CommissionResponse>> =
        v2RemoteDataStore.getCommissionEarning(
            ProductCommissionEarningRequest(amount, sharedPreferencesManager.consumerId.orEmpty(), !sharedPreferencesManager.isUserLoggedIn)
        )

    /** The cart priced for delivery in the city [cityId] (cross-border duty may change), with the applied coupon. */
    fun getCartByCity(cityId: Int): Single<CartMasterResponse> =
        v2RemoteDataStore.applyCoupon(sharedPreferencesManager.getAppliedCouponCode(), null, false, true, null, cityId)

    /** The products of the SKUs [ids] (the callers hand a cart line's or a combo's SKUs). */
    fun getProductsByIds(ids: List<String>): Single<ProductResponse> = v2RemoteDataStore.getProductsByIds(ids, "sku").map { it.data }

    private fun checkout(
        coupon: String,
        removeErroredProducts: Boolean,
        isPromoManuallyApplied: Boolean,
        shouldCheckForAutoApplyDiscounts: Boolean,
        isUpsellShown: Boolean,
        pinCode: String? = null,
        cityId: Int? = null,
        showInvalidCouponMessage: Boolean = coupon.isNotBlank()
    ): Single<CartMasterResponse> {
        val params = hashMapOf<String, Any>(
            "identifier" to sharedPreferencesManager.hash.orEmpty(),
            "coupon" to coupon,
            "maxGlammPoints" to sharedPreferencesManager.appliedGlammpoints,
            "showAutoApplyInvalidCouponMessage" to showInvalidCouponMessage,
            "isUpsellShown" to isUpsellShown
        )
        if (!pinCode.isNullOrBlank()) params["pincode"] = pinCode
        cityId?.let { params["cityId"] = it }
        return v2RemoteDataStore.callCheckoutWrapper(params, removeErroredProducts, isPromoManuallyApplied, shouldCheckForAutoApplyDiscounts, true, false, false)
    }
}
