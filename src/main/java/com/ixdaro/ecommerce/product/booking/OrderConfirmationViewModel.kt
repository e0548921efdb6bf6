/*
 * Backs the order confirmation screen: the caller stores the placed order and an amount here, and
 * the screen reads them back along with helpers that pick survey and coupon products out of a cart
 * response. getCommission fetches commission on an IO thread, stores it as points in preferences
 * and reports the outcome through loadingLiveData. trackOrderConfirmation sends the Facebook,
 * WebEngage, Firebase and Snowplow purchase events and then clears every piece of checkout state
 * in preferences, App and the session. The order inside it matters: the analytics read the cart
 * and promo code from preferences, so they must run before the clearing steps.
 */
package com.ixdaro.ecommerce.product.booking

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.share.ShareDataPayload
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.product.cart2.hasSurpriseGiftElements
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.floor

/**
 * Dependencies come in through the constructor, but the repository and the Rx disposables are
 * created per instance and live only as long as this ViewModel.
 */
class OrderConfirmationViewModel constructor(
    private val mPrefs: SharedPreferencesManager,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val mSessionManager: SessionManager,
    private val gson: Gson
) : ViewModel() {
    private val className = this::class.java.simpleName
    /**
     * Stays null until setOrder is called, so isOrderEligible, getOrder and getFirstProduct return
     * false or null before then.
     */
    private var currentOrder: V2OrderResponse? = null
    private var amount: Double? = null
    private val repository = OrderConfirmationRepository()
    /**
     * Holds the commission request so that onCleared can dispose it and stop it from writing
     * LiveData after the screen is gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set to true only after a non-null commission has been stored and to false when the request
     * fails; if the response has no commission, the value is left as it was.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val resultLiveData = MutableLiveData<Any>()

    fun setOrder(order: V2OrderResponse?) {
        this.currentOrder = order
    }

    fun setAmount(amount: Double?) {
        this.amount = amount
    }

    fun resetSuperMaria() {
        SuperMariaData.setEnabled(false)
    }

    /**
     * Both conditions must hold; with no order set, the null-safe comparison gives false.
     */
    fun isOrderEligible() = hasSurpriseGiftElements(mPrefs) && currentOrder?.isEligible() == true

    override fun onCleared() {
        super.onCleared()
        // Disposing twice is harmless with CompositeDisposable, so this check only skips a
        // redundant call.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * The amount parameter is passed to the repository only; inside the success lambda, amount
     * names the commission instead.
     */
    fun getCommission(userId: String, amount: Int) {
        disposables.add(
            repository.getCommission(userId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The commission is truncated to an Int and then divided by the point
                    // multiplier and floored, e.g. 250 with a multiplier of 10 stores 25 points.
                    it?.commission?.toInt()?.let { amount ->
                        mPrefs.setCommissionPoints(
                            floor(amount / App.getPointMultiplier()).toInt()
                        )
                        loadingLiveData.value = true
                    }
                }, {
                    // On failure no points are written, so the previously stored commission points
                    // stay in preferences.
                    loadingLiveData.value = false
                })
        )
    }

    fun getOrder() = currentOrder
    fun getAmount() = amount
    /**
     * Returns the mutable LiveData itself, while getLoadingData returns the same object typed as
     * read-only LiveData.
     */
    fun getLoadingLiveData() = loadingLiveData
    fun getResultLiveData() = resultLiveData
    fun getLoadingData(): LiveData<Boolean> = loadingLiveData

    fun getPreferences() = mPrefs
    /**
     * Returns null when there is no order, no data or an empty product list.
     */
    fun getFirstProduct() = currentOrder?.data?.products?.firstOrNull()

    fun getEnabledProducts(order: V2OrderResponse?): List<Product>? {
        // A preference flag decides whether the order's products are exposed at all; when it is
        // off, callers get null even if the order has products.
        return if (mPrefs.isOrderProductsEnabled()) {
            order?.data?.products
        } else {
            null
        }
    }

    /**
     * Picks the first cart product that has a tag starting with "survey" in any case, e.g.
     * "Survey_Q1". The result is (true, slug), where the slug may be "" if it is missing, or
     * (false, "") when no product matches or the cart is null.
     */
    fun findSurveyProduct(cartDataResponse: CartDataResponse?): Pair<Boolean, String> {
        val surveyProduct =
            cartDataResponse?.cart?.products?.firstOrNull {
                it?.tagNames?.any { it -> it.startsWith("survey", ignoreCase = true) } == true
            }
        return surveyProduct?.let { Pair(true, surveyProduct.slug ?: "") } ?: Pair(false, "")
    }

    /**
     * The raw remote-config string is returned unparsed, and callers interpret it.
     */
    fun getGcConfig(): String {
        return firebaseRemoteConfig.getString("wgOrderConfirmationGC")
    }

    /**
     * Returns the cart product that an applied coupon points at, paired with the coupon code, or
     * null when any step of the match fails.
     */
    fun findCouponProduct(cartDataResponse: CartDataResponse?): Pair<Product, String>? {
        var couponConfiguration: Array<ShareDataPayload>? = null
        // The coupon list is read from the "shareUtility" JSON in preferences, under xoorder, then
        // couponConfigurations. Any parse or missing-key error is swallowed and leaves the list
        // null, which makes the result null further down.
        try {
            couponConfiguration =
                Utility.fromJson(
                    json = JsonParser.parseString(
                        mPrefs.getStringOrDefault(
                            "shareUtility",
                            null
                        )
                    ).asJsonObject.get("xoorder").asJsonObject.get(
                        "couponConfigurations"
                    ).asJsonArray,
                    classOfT = Array<ShareDataPayload>::class.java
                )
        } catch (e: Exception) {
        }
        val appliedCoupons = cartDataResponse?.userSpecificDiscount
        val allProducts = cartDataResponse?.cart?.products ?: listOf()
        val code = appliedCoupons?.couponCode.orEmpty()
        // Without an applied coupon code there is nothing to match, so the config lookup is
        // skipped.
        if (code.isEmpty()) {
            return null
        }
        // The coupon must appear in the configured list; codes absent from remote configuration
        // never yield a product.
        val coupon = couponConfiguration?.firstOrNull { it.getCouponCodes()?.contains(code) == true }
        return if (coupon != null && appliedCoupons?.mentionedItemsProductIds?.isNotEmpty() == true) {
            // Only the first mentioned product id is used. If no cart product has that id, the
            // result is null even though the coupon matched.
            val couponSku = appliedCoupons.mentionedItemsProductIds?.first()
            val product = allProducts.firstOrNull {
                couponSku == it.id
            }
            product?.let { Pair(it, code) }
        } else {
            null
        }
    }

    fun trackOrderConfirmation(
        order: V2OrderResponse?,
        orderCart: CartMasterResponse?,
        isOrderPlacedPaymentPending: Boolean
    ) {
        // toBoolean is true only for "true" in any case, so a missing preference logs the event
        // and any other stored text turns it off.
        if (mPrefs.getStringOrDefault("logFbPurchase", "true").toBoolean()) {
            logFacebookPurchase(order, isOrderPlacedPaymentPending)
        }
        WebEngageAnalytics.trackScreenNavigated("Order Confirmation Page")

        // An exception from the order analytics is logged and swallowed so that the checkout
        // cleanup below still runs.
        try {
            order?.let {
                sendOrderAnalytics(it, orderCart, isOrderPlacedPaymentPending)
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
        //Empty all the preference as order has been placed successfully
        mPrefs.saveShoppingCartV2(null)
        mPrefs.updateShoppingCart(null)
        mPrefs.appliedGlammpoints = 0
        mPrefs.setPromoCodeProduct(null)
        mPrefs.setAppliedPromoCode(null)
        mPrefs.setSimplFingerPrint("")
        // Static checkout holders on App are reset as well, because they outlive this ViewModel
        // and would otherwise carry the last checkout into the next one.
        App.getCheckoutItems().clear()
        App.setCheckoutOffer(null)
        App.setCheckoutCoupon(null)
        App.setCheckoutPayment(null)
        App.setCheckoutCart(null)
        mPrefs.setRemovedAutoApplyCouponCode("")
        mPrefs.clearTriedComboSkus()
        App.setCheckoutAddress(null)
        mPrefs.setUtmParameters(null)
        GiftCardViewModel.reset()

        if (App.getCheckoutReferral() != null) {
            App.setCheckoutReferral(null)
        }

        // The cart and session resets plus the inactive checkout flag finish the cleanup; after
        // this, preferences no longer hold the cart that the analytics above read.
        App.instance?.resetCart()
        App.instance?.resetSession()
        mSessionManager.setCheckoutActive(false)
    }

    private fun sendOrderAnalytics(
        order: V2OrderResponse,
        orderCart: CartMasterResponse?,
        isOrderPlacedPaymentPending: Boolean
    ) {
        // Nothing is sent for a pending payment or an order without data, so these events fire
        // only for completed orders.
        if (order.data != null && !isOrderPlacedPaymentPending) {
            val prodId =
                order.data!!.paymentDetails?.paymentModes?.firstOrNull()
                    ?.id
            // Despite the name, origin holds the order's discount amount, and selling holds its
            // total.
            val origin =
                order.data!!.paymentDetails?.discountAmount ?: 0.0
            val selling = order.data!!.paymentDetails?.totalAmount ?: 0.0
            val variant = order.getGiftCardAmount()
            val skuList =
                mapProductIds(order.getProducts() ?: listOf())
            val orderId = order.data!!.getOrderId() ?: ""
            val qtyList = order.getProducts()
            val gcApplied = order.data!!.getGiftCardApplied() ?: false
            val gcSellingPrice = order.data!!.paymentDetails?.giftCardPrice ?: 0.0
            val gcQty = order.data!!.paymentDetails?.giftCardQuantity ?: 0.0
            val gcValue = order.data!!.paymentDetails?.giftCardValue ?: 0.0
            val couponName =
                order.data!!.paymentDetails?.getCouponName() ?: ""
            val couponSellingPrice =
                order.data!!.paymentDetails?.getCouponPrice() ?: 0.0
            val user = mPrefs.getUser()
            // The cart and promo code are read from preferences, which still hold them because
            // trackOrderConfirmation clears them only after this method returns.
            val cart = mPrefs.shoppingCartMaster?.getData()?.cart
            val contentInfo = mPrefs.getAppliedPromoCode()
            val event = PrepareAnalyticsMap.orderMap(
                prodId,
                origin,
                selling,
                variant,
                skuList,
                orderId,
                qtyList,
                gcApplied,
                gcSellingPrice,
                gcQty,
                gcValue,
                couponName,
                couponSellingPrice,
                order,
                user,
                cart,
                contentInfo,
                mPrefs
            )
            WebEngageAnalytics.trackOrderPlaced(event)

            // The Firebase purchase event recomputes its own set of values from the same order.
            // Here getProducts()!! throws when the products list is null, and the caller catches
            // that after WebEngage has already been sent.
            val id = order.data!!.paymentDetails?.paymentModes?.firstOrNull()?.id
            val couponSellingPrice1 = order.data!!.paymentDetails?.discountAmount ?: 0.0
            val value = order.data!!.paymentDetails?.totalAmount
            val currency = order.getGiftCardAmount()
            val skuList1 =
                mapProductIds(order.getProducts()!!)
            val orderId1 = order.data!!.getOrderId()
            val quantity = order.getProducts()
            // Payable amount computed from the cart stored in preferences, with every optional
            // adjustment flag passed as false.
            val totalCartValue =
                calculatePayableAmount(
                    mPrefs,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false
                )

            val appliedCashbackAmount =
                orderCart?.getData()?.userSpecificDiscount?.getUserCashbackAmount() ?: 0.0

            val gcTotalLoadAmount =
                IxdaRoUtility.roundOff(
                    orderCart?.getData()?.cart?.getGiftCardLoadAmount()
                        ?: 0.0
                )
            val gcApplicableAmount =
                IxdaRoUtility.roundOff(
                    orderCart?.getData()?.cart?.getGiftCardApplicableAmount()
                        ?: 0.0
                )
            // Redemption is the payable amount computed from the order cart response, with
            // preferences omitted, plus the order's gift card amount.
            val gcRedemptionAmount =
                calculatePayableAmount(
                    null,
                    orderCart?.getData(),
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false
                ) + order.getGiftCardAmount()
            val appliedVoucherAmount: Double =
                orderCart?.getData()?.userSpecificDiscount?.getUserDiscountAmount()
                    ?: 0.0
            firebase.trackPurchase(
                id,
                couponSellingPrice1,
                value,
                currency,
                skuList1,
                orderId1,
                quantity,
                totalCartValue,
                appliedCashbackAmount,
                gcTotalLoadAmount,
                gcApplicableAmount,
                gcRedemptionAmount,
                appliedVoucherAmount
            )
            // Snowplow is reached only if none of the Firebase value lookups above threw.
            logSnowplowOrder(order)
        }
    }

    private fun mapProductIds(allProducts: List<Product>): List<String> {
        // Products without a productId are dropped, so the list can be shorter than the order's
        // product list.
        return allProducts.mapNotNull { it.productId }
    }

    private fun logFacebookPurchase(order: V2OrderResponse?, isOrderPlacedPaymentPending: Boolean) {
        try {
            // Requires a completed order with at least one product, and any exception inside is
            // logged rather than rethrown.
            if (order != null && order.data != null && !isOrderPlacedPaymentPending && !order.getProducts().isNullOrEmpty()) {
                val datArr = arrayListOf<String>()
                val idArr = arrayListOf<String>()
                // The ids of every payment mode are collected and later joined with commas into
                // the value sent as the coupon code.
                val offrId= order.data!!.paymentDetails?.paymentModes != null
                if (offrId) {
                    order.data!!.paymentDetails?.paymentModes?.forEach { order ->
                        order?.id?.let {
                            idArr.add(it)
                        }
                    }
                }
                order.getProducts()!!.forEach { orderProduct ->
                    var after_discount_price = 0.0
                    val product = orderProduct.brand
                    val skuId = orderProduct.sku
                    val mrp = orderProduct.mrp
                    val original_price = orderProduct.price
                    val qty = orderProduct.quantity
                    // The item price starts as price, or 0.0 if price is null, and switches to mrp
                    // when the integer parts differ. For example, price 499.0 and mrp 999.0 give
                    // 999.0, while price 499.4 and mrp 499.9 keep 499.4.
                    if (original_price != null) {
                        after_discount_price = original_price
                    }
                    if (original_price != null && mrp != null) {
                        if (original_price.toInt() != mrp.toInt()) {
                            after_discount_price = mrp
                        }
                    }
                    val datObj = JsonObject()
                    if (skuId != null && skuId.isNotEmpty()) {
                        datObj.addProperty(FacebookAnalytics.idKey, skuId)
                    }
                    datObj.addProperty(FacebookAnalytics.quantityKey, qty.toDouble())
                    datObj.addProperty(
                        FacebookAnalytics.itemPriceKey,
                        IxdaRoUtility.roundOff(after_discount_price)
                    )
                    val brand = product?.name
                    if (brand != null && brand.isNotEmpty()) {
                        datObj.addProperty(FacebookAnalytics.brandParamKey, brand)
                    }
                    // Each item becomes a JSON string, and datArr.toString() later wraps them as
                    // "[{...}, {...}]".
                    datArr.add(datObj.toString())
                }
                val skuIds = arrayListOf<String>()
                // Free products and blank SKUs are excluded, and SKUs are trimmed, so jsonIds and
                // its length count only paid items.
                order.getProducts()?.forEach { orderProduct ->
                    val skuId = orderProduct.sku?.trim()
                    if (!orderProduct.isFreeProduct&& !skuId.isNullOrBlank()){
                        skuIds.add(orderProduct.sku?.trim()!!)
                    }
                }
                val total = order.data?.paymentDetails?.totalAmount ?: 0.0
                val discount = order.data?.paymentDetails?.discountAmount ?: 0.0
                val jsonDat = datArr.toString()
                val userID = mPrefs.consumerId.orEmpty()
                val couponCode = TextUtils.join(",", idArr)
                // Without an order id, the literal "empty" is sent in its place.
                val orderId = order.data?.getOrderId() ?: "empty"
                val jsonIds = skuIds.toString()
                val jsonIdLength = skuIds.size

                // Payable amount from the cart in preferences, read before trackOrderConfirmation
                // clears it.
                val payableAmount = calculatePayableAmount(
                    mPrefs,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false
                )
                facebookAnalytics.logPurchase(
                    total,
                    discount,
                    jsonDat,
                    userID,
                    couponCode,
                    orderId,
                    jsonIds,
                    jsonIdLength,
                    payableAmount
                )
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    fun logSnowplowOrder(order: V2OrderResponse) {
        // Uses getAllProducts rather than getProducts, and a null SKU becomes "" so that every
        // product keeps a slot in the list.
        val productSkuList = order.getAllProducts().map { it.sku ?: "" }
        val offerPrice = order.data?.paymentDetails?.totalAmount ?: 0.0
        SnowplowAnalytics.trackOrderPlaced(
            mPrefs,
            productSkuList,
            offerPrice
        )
    }
}
