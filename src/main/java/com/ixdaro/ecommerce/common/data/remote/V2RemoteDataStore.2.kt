package com.ixdaro.ecommerce.common.data.remote

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.RecaptchaException
import com.ixdaro.ecommerce.common.utility.intOrDefault
import com.ixdaro.ecommerce.product.productdetails.v2files.AddToBagRequest
import com.ixdaro.ecommerce.superMaria.models.SameCountException
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.v2.cart.models.getFirstProductTitle
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.retryWhen
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.reactivestreams.Publisher
import retrofit2.Retrofit

class V2RemoteDataStore(
    private val retrofit: Retrofit,
    private val retrofitSecondary: Retrofit,
    private val checkoutRetrofit: Retrofit,
    private val paymentRetrofit: Retrofit,
    private val guestRetrofit: Retrofit,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics,
    private val sessionManager: SessionManager
) {
    lateinit var appLocalDataStore: AppLocalDataStore

    lateinit var sharedPreferencesManager: SharedPreferencesManager

    lateinit var gson: Gson

    private fun addCheckoutWrapperRetryFunction(requestMap: HashMap<String, Any>, isGuestCheckout: Boolean): Function<Flowable<Throwable>, Flowable<Any>> {
        return Function { it ->
            it.k(
                if (isGuestCheckout) {
                    CheckoutWrapperRetryFunction(true, this@V2RemoteDataStore, requestMap)
                } else {
                    CheckoutWrapperRetryFunction(false, this@V2RemoteDataStore, requestMap)
                }
            )
        }
    }

    private fun addGuestCheckoutRetryFunction(): Function<Flowable<Throwable>, Flowable<Any>> {
        return Function { it ->
            val count = AtomicInteger()
            it.k(GuestCheckoutRetryFunction(this@V2RemoteDataStore, count))
        }
    }

    private fun addRetryFunctionv2(): Function<Flowable<Throwable>, Flowable<Any>> {
        return Function getRetryFunction@{ it ->
            val count = AtomicInteger()
            return@getRetryFunction it.k(RetryV2Function(this@V2RemoteDataStore, count))
        }
    }

    private fun addRetryFunctionV2OnTrial(): Function<Flowable<Throwable>, Flowable<Any>> {
        return Function { it ->
            val count = AtomicInteger()
            it.k(
                RetryV2OnTrialFunction(
                    count,
                    this@V2RemoteDataStore
                )
            )
        }
    }

    private fun toJsonString(map: HashMap<String, Any?>): String {
        val jsonObject = JSONObject()
        for (key in map.keys) {
            try {
                // Keys whose value JSONObject rejects are logged and skipped, so the resulting
                // JSON may omit entries rather than failing.
                jsonObject.put(key, map[key])
            } catch (e: JSONException) {
                ExceptionLogger.logException(e)
            }
        }
        return jsonObject.toString()
    }

    private fun isOfferIdInRequest(requestMap: HashMap<String, Any?>?): Boolean {
        if (requestMap == null) return false

        try {
            val stringAny = gson.toJson(requestMap)
            val typeToken = object: TypeToken<AddToBagRequest>(){}.type
            val addToBagRequest: AddToBagRequest = gson.fromJson(stringAny, typeToken)
            // True only for a single-product request whose product carries a non-blank offerId;
            // any conversion failure is logged and counts as false.
            return addToBagRequest.products.size == 1 && addToBagRequest.products[0].offerId
                .isNotBlank() == true
        } catch (ex: java.lang.Exception) {
            ExceptionLogger.logException(ex)
            return false
        }
    }

    private fun <T> Flow<T>.addToBagFlowRetryFunction(
        couponCode: String?,
        checkCouponErrors: Boolean,
        onCouponRemoved: (String) -> Unit
    ): Flow<T> {
        // Unlike applyCommonSideEffects, this retry has no attempt cap, so every true branch must
        // change state (token or coupon) to avoid an endless loop.
        return retry { throwable ->
            if (NetworkUtil.getErrorCode(throwable) == 498) {
                // Token expired: store the new token and re-inject dependencies before retrying
                appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
                // The component is rebuilt after storing the token so that injected collaborators,
                // including the Retrofit instances, pick up the new token; re-injecting this
                // instance refreshes the lateinit fields.
                App.rebuildAppComponent()
                App.appComponent.inject(this@V2RemoteDataStore)
                return@retry true
            }
            // A 422 is treated as a possible coupon rejection only when a coupon was sent or the
            // caller asked to check; the message must match one of the stored "cartCouponErrors"
            // patterns, otherwise the error propagates.
            if (NetworkUtil.getErrorCode(throwable) == 422) {
                if (!couponCode.isNullOrBlank() || checkCouponErrors) {
                    var couponToApply = ""
                    val couponErrors = Array(
                        JSONArray(sharedPreferencesManager.getString("cartCouponErrors", "")).length()
                    ) {
                        JSONArray(sharedPreferencesManager.getString("cartCouponErrors", "")).getString(it)
                    }
                    val couponErrorList = ArrayList(couponErrors.toList())
                    if (couponErrorList.isNotEmpty()) {
                        val errorMessage = NetworkUtil.getErrorMessage(throwable)
                        if (isCouponErrorMessage(couponErrorList, errorMessage)) {
                            val code = couponCode
                            val cartResponse = sharedPreferencesManager.getCartMasterResponse()
                            val analyticsMap = PrepareAnalyticsMap.getCouponErrorMap(
                                cartResponse,
                                code.toString(),
                                errorMessage,
                                false,
                                sharedPreferencesManager.getCartAnalyticsData()
                            )
                            WebEngageAnalytics.trackCouponError(analyticsMap)
                            // If the rejected code matches the cart's first product title, it is
                            // remembered in App.invalidCoupons so it is not retried, and the
                            // request is repeated with no coupon.
                            if (cartResponse != null) {
                                val cartCoupon = cartResponse.getFirstProductTitle()
                                if (!cartCoupon.isNullOrBlank() && code == cartResponse.getFirstProductTitle()) {
                                    App.invalidCoupons.add(code.toString())
                                    onCouponRemoved("")
                                    return@retry true
                                }
                            }
                            // An auto-applied coupon that differs from the user-applied one is
                            // dropped, and the retry falls back to the user's own coupon, or to
                            // none when that is blank.
                            if (code == App.autoAppliedCouponCode &&
                                sharedPreferencesManager.getAppliedCouponCode() != App.autoAppliedCouponCode
                            ) {
                                App.updateAutoAppliedCoupon(null, true)
                                if (!sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank()) {
                                    sharedPreferencesManager.getAppliedCouponCode()?.let { couponToApply = it }
                                }
                                onCouponRemoved(couponToApply)
                                return@retry true
                            }
                            // A rejected user-applied coupon is cleared from preferences before
                            // retrying; if the stored code is blank there is nothing to remove, so
                            // retrying would loop and the error propagates instead.
                            if (code == sharedPreferencesManager.getAppliedCouponCode()) {
                                if (!sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank()) {
                                    sharedPreferencesManager.setAppliedCouponCode(null)
                                    sharedPreferencesManager.setAppliedCouponData(null)
                                    onCouponRemoved("")
                                    return@retry true
                                }
                                return@retry false
                            }
                            // Any other matched coupon error retries with the coupon removed.
                            onCouponRemoved("")
                            return@retry true
                        }
                        return@retry false
                    }
                    return@retry false
                }
            }
            false
        }
    }

    private fun <T> Flow<T>.applyCommonSideEffects(): Flow<T> {
        return retryWhen { cause, attempt ->
            if (NetworkUtil.getErrorCode(cause) == 498) {
                // Token expired: store the new token and re-inject dependencies before retrying
                appLocalDataStore.updateToken(NetworkUtil.getErrorBody(cause))
                App.rebuildAppComponent()
                App.appComponent.inject(this@V2RemoteDataStore)
                return@retryWhen true
            }
            // Recaptcha failures bypass the attempt limit entirely and defer to the exception's
            // own flag.
            if (cause is RecaptchaException) {
                return@retryWhen cause.shouldRetry
            }
            // Only SameCountException and 5xx responses are retried after the 100 ms pause;
            // everything else fails immediately. attempt starts at 0, so with the default of 3
            // there are at most three retries.
            if (cause !is SameCountException && NetworkUtil.getErrorCode(cause) !in 500..599) {
                return@retryWhen false
            }
            delay(100)
            attempt < SuperMariaData.orderStreakConfig?.maxRetries.intOrDefault(3)
        }.flowOn(Dispatchers.Default)
    }

    private fun Flow<Any>.applyProductTransformer(): Flow<Product> {
        // Round-trips through JSON to convert loosely typed response objects into Product; this
        // runs on Dispatchers.Default to keep the parsing off the collector's thread.
        return map { gson.fromJson(gson.toJson(it), Product::class.java) }
            .flowOn(Dispatchers.Default)
    }

    private fun productIdQueryJson(
        productTag: String,
        productId: List<String>,
        includeArray: Array<String>? = null,
        inStock: Boolean = false,
        whereMap: HashMap<String, Any?>? = null,
        limit: Int = 200,
        isEditOrderFlow: Boolean = false
    ): JSONObject {
        val queryMap = HashMap<String, Any?>()
        val where = whereMap ?: HashMap()
        // The edit-order flow restricts results to the given ids ("inq"); otherwise those ids are
        // excluded ("nin"). An empty list adds no id filter. The caller's whereMap is modified in
        // place.
        if (productId.isNotEmpty()) {
            where["id"] = if (isEditOrderFlow) mapOf("inq" to productId) else mapOf("nin" to productId)
        }
        where["productMeta.displaySiteWide"] = true
        where["productTag"] = productTag
        if (inStock) {
            where["inStock"] = true
        }
        queryMap[WHERE_KEY] = where
        // A negative limit falls back to 200; zero is passed through unchanged.
        queryMap["limit"] = if (limit < 0) 200 else limit
        queryMap["include"] = includeArray ?: DEFAULT_INCLUDE_ARRAY
        return JSONObject(queryMap)
    }

    private fun productSkuQueryJson(
        productTag: String,
        productSKU: List<String>,
        includeArray: Array<String>? = null,
        inStock: Boolean = false,
        whereMap: HashMap<String, Any?>? = null,
        limit: Int = 200,
        isEditOrderFlow: Boolean = false
    ): JSONObject {
        val queryMap = HashMap<String, Any?>()
        val where = whereMap ?: HashMap()
        // Same rules as productIdQueryJson, applied to SKUs instead of ids.
        if (productSKU.isNotEmpty()) {
            where["sku"] = if (isEditOrderFlow) mapOf("inq" to productSKU) else mapOf("nin" to productSKU)
        }
        where["productMeta.displaySiteWide"] = true
        where["productTag"] = productTag
        if (inStock) {
            where["inStock"] = true
        }
        queryMap[WHERE_KEY] = where
        queryMap["limit"] = if (limit < 0) 200 else limit
        queryMap["include"] = includeArray ?: DEFAULT_INCLUDE_ARRAY
        return JSONObject(queryMap)
    }

}

private class CheckoutWrapperRetryFunction(
    val isGuestCheckout: Boolean,
    val v2RemoteDataStore: V2RemoteDataStore,
    val requestMap: HashMap<String, Any>
) : Function<Throwable, Publisher<*>> {
    override fun apply(throwable: Throwable): Publisher<*> {
        // Only signed-in checkout refreshes an expired token; for guest checkout a 498 is passed
        // through as an error. The emitted value triggers resubscription, and the request map
        // itself is not resent by this function.
        if (!isGuestCheckout && NetworkUtil.getErrorCode(throwable) == 498) {
            v2RemoteDataStore.appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
            return Flowable.just(requestMap)
        }
        return Flowable.error<Any>(throwable)
    }
}

private class GuestCheckoutRetryFunction(
    val v2RemoteDataStore: V2RemoteDataStore,
    val count: AtomicInteger
) : Function<Throwable, Publisher<*>> {
    override fun apply(throwable: Throwable): Publisher<*> {
        // Only 5xx responses are retried; any other status, or exceeding maxRetries (default 3
        // when the config or value is absent), resets the counter and propagates the original
        // error.
        if (NetworkUtil.getErrorCode(throwable) !in 500..599 ||
            count.getAndIncrement() >= SuperMariaData.orderStreakConfig?.maxRetries.intOrDefault(3)
        ) {
            count.set(0)
            return Flowable.error<Any>(throwable)
        }
        return Flowable.just(throwable)
    }
}

private class RetryV2OnTrialFunction(
    val count: AtomicInteger,
    val v2RemoteDataStore: V2RemoteDataStore
) : Function<Throwable, Publisher<*>> {
    override fun apply(throwable: Throwable): Publisher<*> {
        // Only token expiry is retried here, with no limit on how often; every other error
        // propagates. The counter is reset but never incremented in this function.
        if (NetworkUtil.getErrorCode(throwable) == 498) {
            v2RemoteDataStore.appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
            count.set(0)
            return Flowable.just(throwable)
        }
        return Flowable.error<Any>(throwable)
    }
}

private class RetryV2Function(
    val v2RemoteDataStore: V2RemoteDataStore,
    val count: AtomicInteger
) : Function<Throwable, Publisher<*>> {
    override fun apply(throwable: Throwable): Publisher<*> {
        val status = NetworkUtil.getErrorCode(throwable)
        if (status == 498) {
            v2RemoteDataStore.appLocalDataStore.updateToken(NetworkUtil.getErrorBody(throwable))
        } else if (throwable !is SameCountException && status !in 500..599) {
            return Flowable.error<Any>(throwable)
        }
        // Allows maxRetries retries per subscription: with the default 3, counts 0,1,2 resubmit
        // and the fourth failure errors out. The counter is reset on give-up so a later
        // resubscription starts fresh; a 498 also consumes an attempt here.
        return if (count.getAndIncrement() < SuperMariaData.orderStreakConfig?.maxRetries.intOrDefault(3)) {
            Flowable.just(throwable)
        } else {
            count.set(0)
            Flowable.error<Any>(throwable)
        }
    }
}
