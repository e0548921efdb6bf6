package com.ixdaro.ecommerce.common.data.remote

import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.superMaria.models.SameCountException
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.superMaria.models.UserOrderStreak
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.getFirstProductTitle
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Remote data source for the v2 APIs, backed by several Retrofit instances.
 */
class V2RemoteDataStore(
    private val retrofit: Retrofit,
    private val publicRetrofit: Retrofit,
    private val registrationRetrofit: Retrofit,
    private val juspayRetrofit: Retrofit,
    private val guestUserRetrofit: Retrofit,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics,
    private val mSessionManager: SessionManager
) {

    /**
     * Field lists and filter keys used when building API queries
     */
    companion object {
        /**
         * Entries are field paths sent to the API, with dot notation for nested fields such as
         * "cms.content".
         */
        val PRODUCT_WITH_SHADES_FIELDS = arrayOf(
            "id", "products", "price", "sku", "categories", "brand", "productMeta", "offerPrice", "type",
            "urlShortner.slug", "urlShortner.shortUrl", "urlManager.url", "cms.languages", "cms.attributes",
            "cms.attributes.productAttributeSetThumbnail.name", "cms.attributes.productAttributeSetShadeImage.name",
            "cms.content", "assets.imageUrl", "assets.name", "assets.type", "wms.warehouses",
            "assets.properties.thumbnailUrl", "assets.properties.videoId", "assets.url", "productTag", "inStock"
        )
        private val PRODUCT_LIST_FIELDS = arrayOf(
            "sku", "categories", "cms.languages", "cms.attributes", "urlShortner.slug",
            "productMeta.isPreOrder", "inStock", "type", "wms", "urlManager.url"
        )
        val CARD_PRODUCT_FIELDS = arrayOf("price", "productTag", "cms", "assets", "inStock", "type")
        private val PRODUCT_TILE_FIELDS = arrayOf(
            "price", "productTag", "productMeta", "type", "cms", "assets", "inStock", "categories", "sku",
            "offerPrice"
        )
        private val CATEGORY_FIELDS = arrayOf("cms", "meta", "urlManager", "parentId")
        private val CATEGORY_ITEM_FIELDS = arrayOf(
            "categoryId", "cms.languages", "cms.content", "assets.url", "assets.imageUrl", "assets.type",
            "urlShortner.slug"
        )
        private val WIDGET_PRODUCT_FIELDS = arrayOf(
            "sku", "cms.languages", "cms.content.name", "cms.content.subtitle", "urlShortner.slug",
            "offerPrice", "price", "assets", "cms.attributes", "productMeta.isPreOrder",
            "productMeta.displaySiteWide", "categories", "type", "wms", "inStock", "urlManager.url", "productTag"
        )
        val COLLECTION_FIELDS = arrayOf(
            "products", "type", "cms.content", "cms.languages", "assets.imageUrl", "assets.type",
            "urlShortner.slug", "urlShortner.shortUrl", "meta"
        )
        private val SUB_CATEGORY_FIELDS = arrayOf("cms", "urlManager", "id", "parentId")
        private val ID_FIELDS = arrayOf("id")
        val PRODUCT_SHADE_FIELDS = arrayOf(
            "id", "sku", "type", "cms.languages", "cms.attributes",
            "cms.attributes.productAttributeSetThumbnail.name", "cms.attributes.productAttributeSetShadeImage.name",
            "cms.content", "assets.imageUrl", "assets.name", "assets.type", "assets.properties.thumbnailUrl",
            "assets.properties.videoId", "assets.url", "productTag"
        )
        private val PRODUCT_PRICE_FIELDS = arrayOf("id", "sku", "price", "offerPrice", "urlManager", "cms")
        val URL_SHORTNER = "urlShortner"
        val URL_MANAGER = "urlManager"
        val URL = "url"
        val SLUG = "slug"
        val WHERE = "where"
        val OR = "or"
        private val TAG_NAME = "tag.name"
        private val META_TRY_IT_ON = "meta.tryItOn"
        val CATEGORIES_SLUG = "categories.slug"
        val BRAND_NAME = "brand.name"
        private val PRICE_OFFER = "priceOffer"
    }

    @Inject
    lateinit var appLocalDataStore: AppLocalDataStore

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var gson: Gson

    init {
        // Fills the lateinit fields from the app graph during construction, so App.appComponent
        // must already exist before this store is created. handleCartError injects again after
        // rebuilding the graph.
        App.appComponent.inject(this)
    }

    /**
     * Update user-specific discount from cart master response
     * This method handles discount application and coupon management
     */
    private fun updateUserSpecificDiscount(
        cartMaster: CartMasterResponse,
        isSavingAfterAddToBagFromPDP: Boolean = false
    ) {
        // A discount returns early after it is handled, so reaching the check below means the
        // response had no data or no userSpecificDiscount.
        var foundDiscount = false
        cartMaster.data?.let { cartData ->
            cartData.userSpecificDiscount?.let { discount ->
                foundDiscount = true

                // A discount without cms is treated as no usable coupon, and both stored promo
                // values are cleared.
                if (discount.cms != null) {
                    // Check if this is a new coupon code
                    val isNewCoupon = sharedPreferencesManager.getAppliedPromoCode()?.couponCode != discount.couponCode

                    // Only a coupon code that differs from the stored one can raise the free gift
                    // sheet and clear the promo product. A repeated code only refreshes the stored
                    // discount.
                    when {
                        isNewCoupon -> {
                            if (discount.freeProducts != null) {
                                sharedPreferencesManager.setShouldShowFreeGiftSheet(true)
                            }
                            if (sharedPreferencesManager.getPromoCodeProduct() != null) {
                                sharedPreferencesManager.setPromoCodeProduct(null)
                            }
                            if (discount.cms != null) {
                                sharedPreferencesManager.setAppliedPromoCode(discount)
                            }
                        }
                        discount.cms != null -> {
                            sharedPreferencesManager.setAppliedPromoCode(discount)
                        }
                    }

                    // Once the server reports the auto-applied code, or after saving from a PDP
                    // add to bag, the pending auto-applied coupon is cleared so it is not applied
                    // again.
                    if (discount.couponCode.equals(App.autoAppliedCouponCode, ignoreCase = true) || isSavingAfterAddToBagFromPDP) {
                        App.updateAutoAppliedCoupon(null, true)
                    }
                } else {
                    if (sharedPreferencesManager.getAppliedPromoCode() != null) {
                        sharedPreferencesManager.setAppliedPromoCode(null)
                    }
                    if (sharedPreferencesManager.getPromoCodeProduct() != null) {
                        sharedPreferencesManager.setPromoCodeProduct(null)
                    }
                }
                return
            }
        }
        // No discount from the server clears both the applied promo code and the promo product.
        if (!foundDiscount) {
            sharedPreferencesManager.setAppliedPromoCode(null)
            sharedPreferencesManager.setPromoCodeProduct(null)
        }
    }

    /**
     * Fetch the user's order streak for the super maria levels
     */
    private suspend fun fetchItemsFromApi(
        key: String,
        userId: String,
        orderPlacedDate: String,
        shouldRetry: Boolean
    ): Pair<Boolean, List<UserOrderStreak>> {
        val orders = retrofit.create<V2Client>(V2Client::class.java).getUserOrderStreak(key, userId, orderPlacedDate)
        val response = orders.data
        // An empty response gives a count of 0.
        val count = response.firstOrNull()?.levelData?.count ?: 0

        // Throw when retrying and there are no orders or the level count has not changed
        if (shouldRetry && (response.isEmpty() || !SuperMariaData.updateLevelCount(count))) {
            throw SameCountException("Data haven't changed", orders)
        }

        SuperMariaData.updateLevelCount(count)
        // The first value is always false on a successful return.
        return Pair(
            false,
            response
        )
    }

    /**
     * Reload the logged-in user's data in the background
     */
    private fun refreshLoggedInSession() {
        // The session reload runs on the io scheduler and its result is discarded. Callers get
        // nothing back and cannot wait for it.
        loggedInSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Unwraps the data of an API response
     */
    private fun <T> getTransformer(): SingleTransformer<ApiResponseProduct<T>, T> =
        SingleTransformer { apiResponseProductObservable ->
            apiResponseProductObservable.map { it.data }
        }

    /**
     * Unwraps the data of an API response nested three levels deep
     */
    private fun <T> getTripleNestedTransformer(): SingleTransformer<ApiResponseProduct<ApiResponseProduct<ApiResponseProduct<T>>>, T> =
        SingleTransformer { apiResponseProductObservable ->
            apiResponseProductObservable.map { it.data.data.data }
        }

    /**
     * Updates the Buy More Save More discount state when the feature is enabled
     */
    private fun resetBuyMoreSaveMoreDiscount() {
        // Changes nothing while the feature is off. When it is on, only isDiscountApplied is set
        // to true and the rest of the state is copied.
        if (DiscountConfig.isEnabled()) {
            DiscountConfig.discountState.value =
                DiscountConfig.discountState.value.copy(isDiscountApplied = true)
        }
    }

    /**
     * Handle add-to-cart API errors and implement fallback strategies
     *
     * Error handling strategies:
     * 1. 498 - Update the local session data, inject again and retry
     * 2. 422 with a known coupon error - Retry without the coupon or with the applied one
     * 3. Other errors - Return the original error
     */
    private fun handleCartError(
        throwable: Throwable,
        requestMap: HashMap<String, Any>,
        shouldCheckForAutoApplyDiscounts: Boolean,
        product: Product?,
        errorCode: String?
    ): Single<CartMasterResponse> {
        // The "cldp" club source is sent on every retry only when three things hold: the remote
        // flag is on, the request has no offer id, and the product has club pricing data.
        val shouldHandleClubPricingError =
            !isOfferIdInRequest(requestMap) && product?.getGlammClubPricingDataWithDefaults(
                sharedPreferencesManager
            ) != null
        // A 498 reply carries a new token. The token is stored first and the component rebuilt,
        // then this object is injected again so appLocalDataStore, sharedPreferencesManager and
        // gson come from the new graph. After that the add-to-cart call is retried once, with
        // errorCode as the coupon code.
        if (NetworkUtil.getErrorCode(throwable) == 498) {
            appLocalDataStore.updateToken(NetworkUtil.getToken(throwable))
            App.rebuildAppComponent()
            App.appComponent.inject(this)  // Inject dependencies again
            return retrofit.create<V2Client>(V2Client::class.java)
                .addProductToCart(
                    requestMap,
                    useGlammPoints = sharedPreferencesManager.getAppliedGlammpoints(),
                    isCouponCodeEmpty = sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank(),
                    couponCode = errorCode,
                    clubSource = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                )
        }
        // A 422 is handled only when there is a coupon to blame (a non-blank errorCode) or
        // auto-apply checks were requested. Any other 422 is passed through unchanged.
        if (NetworkUtil.getErrorCode(throwable) == 422 && (!errorCode.isNullOrBlank() || shouldCheckForAutoApplyDiscounts)) {
            // Handle coupon validation error - try recovery strategies
            val length = JSONArray(sharedPreferencesManager.getStringList("cartCouponErrors", "")).length()
            val cartCouponErrors = Array(length) { index ->
                JSONArray(sharedPreferencesManager.getStringList("cartCouponErrors", "")).getString(index)
            }.toMutableList()
            if (cartCouponErrors.isNotEmpty()) {
                val couponErrorMessage = NetworkUtil.getErrorMessage(throwable)
                // Recovery is tried only when the server message matches one of the stored coupon
                // errors. The failure is reported to analytics before any retry.
                if (containsCouponError(cartCouponErrors, couponErrorMessage)) {
                    val cart = sharedPreferencesManager.getShoppingCartMaster()
                    val analyticsMap = PrepareAnalyticsMap.couponErrorMap(
                        cart,
                        errorCode.toString(),
                        couponErrorMessage,
                        false,
                        sharedPreferencesManager.getPromoCodeProduct()
                    )
                    WebEngageAnalytics.trackCouponApplicationFailed(analyticsMap)
                    // When errorCode matches the cart's first product title (which must not be
                    // blank), that code goes into App.failedCouponCodes and the call is retried
                    // with an empty coupon.
                    if (cart != null && cart.getFirstProductTitle()
                            .isNullOrBlank()
                            .not() && errorCode == cart.getFirstProductTitle()
                    ) {
                        // Remember the failed code and retry without a coupon
                        App.failedCouponCodes.add(errorCode.toString())
                        return retrofit.create<V2Client>(V2Client::class.java)
                            .addProductToCart(
                                requestMap,
                                useGlammPoints = sharedPreferencesManager.getAppliedGlammpoints(),
                                isCouponCodeEmpty = sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank(),
                                couponCode = "",
                                clubSource = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                            )
                    }
                    // The auto-applied coupon failed but the user applied a different one, so the
                    // auto-applied coupon is cleared and the retry uses the user's coupon. A blank
                    // applied code becomes "".
                    if (errorCode == App.autoAppliedCouponCode && sharedPreferencesManager.getAppliedCouponCode() != App.autoAppliedCouponCode) {
                        // Drop the auto-applied coupon and retry with the applied one
                        App.updateAutoAppliedCoupon(null, true)
                        val couponCode =
                            if (sharedPreferencesManager.getAppliedCouponCode()
                                    .isNullOrBlank()
                            ) "" else sharedPreferencesManager.getAppliedCouponCode()
                                ?: ""
                        return retrofit.create<V2Client>(V2Client::class.java)
                            .addProductToCart(
                                requestMap,
                                useGlammPoints = sharedPreferencesManager.getAppliedGlammpoints(),
                                isCouponCodeEmpty = sharedPreferencesManager.getAppliedCouponCode()
                                    .isNullOrBlank(),
                                couponCode = couponCode,
                                clubSource = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                            )
                    }
                    // The user's own coupon failed. It is cleared from storage before the retry,
                    // so isCouponCodeEmpty is read after the clear. If the stored code was blank,
                    // there is nothing to drop and the error is returned.
                    if (errorCode == sharedPreferencesManager.getAppliedCouponCode()) {
                        // Remove failed coupon and retry
                        return if (sharedPreferencesManager.getAppliedCouponCode()
                                .isNullOrBlank()
                                .not()
                        ) {
                            sharedPreferencesManager.setPromoCodeProduct(null)
                            sharedPreferencesManager.setAppliedPromoCode(null)
                            retrofit.create<V2Client>(V2Client::class.java).addProductToCart(
                                requestMap,
                                useGlammPoints = sharedPreferencesManager.getAppliedGlammpoints(),
                                isCouponCodeEmpty = sharedPreferencesManager.getAppliedCouponCode()
                                    .isNullOrBlank(),
                                couponCode = "",
                                clubSource = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                            )
                        } else {
                            Single.error(throwable)
                        }
                    }
                    // Fallback for a known coupon error that matched none of the cases above:
                    // retry once with no coupon.
                    return retrofit.create<V2Client>(V2Client::class.java)
                        .addProductToCart(
                            requestMap,
                            useGlammPoints = sharedPreferencesManager.getAppliedGlammpoints(),
                            isCouponCodeEmpty = sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank(),
                            couponCode = "",
                            clubSource = if (FirebaseFlags.shouldSendClubPriceSource() && shouldHandleClubPricingError) "cldp" else null
                        )
                }
                return Single.error(throwable)
            }
            return Single.error(throwable)
        }
        return Single.error(throwable)
    }

}
