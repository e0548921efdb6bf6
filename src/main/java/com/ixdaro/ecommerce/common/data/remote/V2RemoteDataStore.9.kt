package com.ixdaro.ecommerce.common.data.remote

import androidx.compose.runtime.internal.StabilityInferred
import com.g3.buyMoreSaveMore.BuyMoreSaveMoreDiscount
import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.bounty.BountyDetailResponse
import com.ixdaro.ecommerce.common.bounty.BuzzContactListRequest
import com.ixdaro.ecommerce.common.bounty.BuzzedContactResponse
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.luxeThemeName
import com.ixdaro.ecommerce.v2.article.ArticleHeaderResponse
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit

@StabilityInferred(parameters = 1)
class V2RemoteDataStore(
    private val retrofit: Retrofit,
    private val retrofitSecondary: Retrofit,
    private val guestRetrofit: Retrofit,
    private val firebase: Firebase
) {

    @Inject
    lateinit var appLocalDataStore: AppLocalDataStore
    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager
    @Inject
    lateinit var gson: Gson

    fun fetchProductQuestions(
        noOfQuestions: Int,
        skip: Int,
        productTag: String,
        nullableVendorCode: String?
    ): Single<GetAllProductQuestionsResponse> {
        // The where filter takes the vendor code from sharedPreferencesManager, not from
        // nullableVendorCode, which is never read here. Questions come newest first, and rating
        // breaks ties.
        return toJsonString(
            hashMapOf(
                "order" to JSONArray(listOf("createdAt DESC", "rating DESC")),
                "limit" to noOfQuestions,
                "skip" to skip,
                "where" to JSONObject(
                    hashMapOf(
                        "productTag" to productTag,
                        "postType" to "productQuestion",
                        "vendorCode" to sharedPreferencesManager.vendorCode
                    )
                )
            )
        )
            .run {
                // Questions go through the secondary Retrofit, not the default one.
                retrofitSecondary
                    .create(V2Client::class.java)
                    .getProductQuestions(this)
                    .retryWhen(retryFunctionv2())
            }
    }

    fun fetchConsumerWishlist(
        skipValue: Int,
        limit: Int,
        nullableVendorCode: String?
    ): Single<WishlistMainResponse>{
        // This builds a filter such as {"where":{"identifier":"<consumerId>"}}. A null consumerId
        // becomes the string "null" through toString.
        val map: HashMap<String,Any?> = HashMap()
        val where: HashMap<String, String?> = HashMap()
        where["identifier"] = sharedPreferencesManager.consumerId.toString()
        map[WHERE] = where
        // Each call first goes through retryTransformer and then through retryFunctionv2, so
        // failures can be retried at both stages.
        return retrofit.create(V2Client::class.java)
            .getWishlistProductsData(skipValue, limit, JSONObject(map))
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun verifyOauthCode(code: String, codeVerifier: String): Single<TokenResponse> {
        val request: HashMap<String, String> = HashMap()
        request["code"] = code
        request["codeVerifier"] = codeVerifier
        return retrofit.create(V2Client::class.java)
            .verifyTrueCallerOauth(request)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun addProductToCartFlow(
        requestMap: HashMap<String, Any>,
        shouldCheckForAutoApplyDiscounts: Boolean,
        product: Product?,
        isAddingTrialProduct: Boolean,
        overrideAutoApplyDiscountFlag: Boolean = false
    ): Flow<CartMasterResponse?>{

        // The coupon code is only read when DiscountConfig is enabled, and a blank stored code
        // becomes null. It is a var because the retry passed to addToBagFlowRetry clears it, so
        // the code is not sent again.
        var couponCode: String? =
            if (DiscountConfig.isEnabled()) sharedPreferencesManager.couponCode.letIfNotBlank { it } else null

        // When overrideAutoApplyDiscountFlag is set, the caller's flag is ignored and auto-apply
        // discounts are requested only if no coupon is already applied. A blank or null applied
        // coupon counts as none.
        val shouldCheckForAutoApplyDiscounts =
            if (overrideAutoApplyDiscountFlag)
                sharedPreferencesManager.appliedCouponCode.isNullOrBlank()
            else
                shouldCheckForAutoApplyDiscounts

        // Trial Product
        val couldBeTrialProduct =
            !isOfferIdInRequest(requestMap) && product?.getPricePairWithDefaults(
                sharedPreferencesManager
            )?.second != null

        // The request runs lazily on each collection, so nothing is sent until the flow is
        // collected, and every retry resends the call.
        return flow {
            emit(
                primaryRetrofit
                    .create(V2Client::class.java)
                    .addProductToCartWithFlow(
                        requestMap,
                        couponCode = sharedPreferencesManager.appliedGlammpoints,
                        ifAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts,
                        coupon = couponCode,
                        cldTrial = if(FirebaseFlags.isCldTrialEnabled() && couldBeTrialProduct) "cldp" else null
                    )
            )
        }.onEach { response ->
            appLocalDataStore.saveCartMaster(response)
            // The cart master is saved before the cart id, and then listeners are told. If the
            // response has no cart, a null id is passed to saveCartId.
            appLocalDataStore.saveCartId(response.data?.cart?.identifier)
            // Listeners are told only after the cart master and cart id are stored, so they read
            // the new cart.
            App.onCartUpdated(null)
            refreshAfterCartUpdate()
        }.addToBagFlowRetry(couponCode, shouldCheckForAutoApplyDiscounts) { couponCode = null }
    }

    suspend fun fetchBountyDetails(): Flow<BountyDetailResponse?> {
        return flow {
            // A missing consumer id is sent as an empty string, not null.
            emit(primaryRetrofit.create(V2Client::class.java).getBountyDetail(sharedPreferencesManager.consumerId ?: ""))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun fetchKnowledgeBaseCategory(key: String): Single<KnowledgeBaseCategoryResponse?> {
        return retrofit
            .create(V2Client::class.java)
            .getKnowledgeBaseCategory(key)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchProductStock(sku: String, nullableVendorCode: String?): Single<ProductStockResponse> {
        return retrofit
            .create(V2Client::class.java)
            .getProductStock(sku)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchWishlistForIdentifier(
        identifier: String,
        skipValue: Int,
        limit: Int,
        nullableVendorCode: String?
    ): Single<WishlistMainResponse> {
        // This matches fetchConsumerWishlist, but it takes the identifier from the caller instead
        // of the stored consumer id.
        val map: HashMap<String,Any?> = HashMap()
        val where: HashMap<String, String?> = HashMap()
        where["identifier"] = identifier
        map[WHERE] = where
        return retrofit.create(V2Client::class.java)
            .getWishlistProductsData(skipValue, limit, JSONObject(map))
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun verifyTrueCallerRequest(request: HashMap<String, Any>): Single<LoginResponse> {
        return retrofit
            .create(V2Client::class.java)
            .verifyTrueCaller(request)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchLuxeBrandFilters(isLuxeTheme: Boolean): Single<BrandFiltersMainResponse>{
        val map: HashMap<String,Any?> = HashMap()
        val where: HashMap<String, String?> = HashMap()
        // Brand filters are fetched in one page of up to 50 items starting at 0.
        map[LIMIT] = 50
        map[SKIP] = 0
        // The theme filter is added only when the remote flag is on and the caller asks for the
        // luxe theme. Otherwise the where object stays empty.
        if(FirebaseFlags.isLuxeThemeFilterEnabled() && isLuxeTheme)
            where["meta.theme"] = luxeThemeName()
        map[WHERE] = where
        return retrofit.create(V2Client::class.java)
            .getBrandFilters(JSONObject(map))
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchKnowledgeBaseQuestions(catId: String): Single<KnowledgeBaseQuestionsResponse?> {
        return retrofit
            .create(V2Client::class.java)
            .getKnowledgeBaseQuestions(catId,JSON_KNOWLEDGE_QUESTIONS_STRING)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    /**
     * Sub-ratings go through the secondary Retrofit.
     */
    fun fetchSubRating(productId: String, nullableVendorCode: String?): Single<List<SubRating>> {
        return retrofitSecondary
            .create(V2Client::class.java)
            .getSubRating(productId)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    /**
     * addSinglePhoneNumber picks the endpoint. When it is true, consumerList is never sent.
     */
    suspend fun goldenBuzz(consumerList: BuzzContactListRequest, addSinglePhoneNumber: Boolean = false): Flow<BuzzedContactResponse?>{
        return flow {
            if (!addSinglePhoneNumber) {
                emit(
                    primaryRetrofit
                        .create(V2Client::class.java)
                        .buzzGoldenContactList(sharedPreferencesManager.consumerId ?: "", consumerList)
                )
            } else {
                emit(
                    primaryRetrofit
                        .create(V2Client::class.java)
                        .buzzGoldenContact(sharedPreferencesManager.consumerId ?: "")
                )
            }
        }.applyCommonSideEffects().applyProductTransformer()
    }

    suspend fun fetchBuyMoreSaveMoreConfig(): Flow<List<BuyMoreSaveMoreDiscount>> {
        return flow {
            // A null response is turned into an empty list, so collectors never get null.
            emit(primaryRetrofit.create(V2Client::class.java).getBuyMoreSaveMoreDiscountConfig())
        }.applyCommonSideEffects().applyProductTransformer().map { it.orEmpty() }
    }

    /**
     * Unlike the other flows here, this one applies no product transformer and emits only the data
     * part.
     */
    fun fetchLifestageArticleList(url: String): Flow<List<ArticleHeaderResponse>?> = flow {
        emit(primaryRetrofit.create(V2Client::class.java).getArticleHeaders(url).data)
    }.applyCommonSideEffects()

    fun fetchShadeProducts(request: JSONObject, nullableVendorCode: String?): Single<ShadeProductsResponse?> {
        return retrofit
            .create(V2Client::class.java)
            .getProductsForShade(request)
            .compose(retryTransformer())
            .retryWhen(retryFunctionv2())
    }

    /**
     * This method can be used for any Api
     * Just pass APIType as API, it will return the api
     */
    inline fun <reified C> api(type: APIType): C = getV2Client(type)
        .create(C::class.java)

    /**
     * this method will be used to return the Retrofit based on passed APIType
     */
    @PublishedApi
    internal fun getV2Client(type : APIType) = when (type) {
        // Guest calls use their own Retrofit instance. Every other type uses the default one.
        APIType.GUEST ->  guestRetrofit
        APIType.DEFAULT -> retrofit
    }

    companion object {
        const val OFFERID = "offerId"
        /**
         * This is not const, unlike the keys next to it. It is used as the top-level filter key.
         */
        private val WHERE = "where"
        private const val SKIP = "skip"
        private const val LIMIT = "limit"
        private const val SESSION_ERROR_MESSAGE = "Session Expired. Please Login Again"

        private const val ERROR_RESPONSE_CODE_403 = 403

        private const val VENDOR_CODE = "vendorCode"
        private const val COLLECTION_KEY = "collectionsName"
        private const val APPLY_OFFER = "applyOffer"
        private const val CART_KEY = "customFields.cartId"

        private const val KEY_COUPON_CODE = "coupon"
        private const val KEY_APPLY_AUTO_DISCOUNT = "ifAutoApplyDiscounts"
        private const val KEY_APPLY_GLAMMPOINT= "glammpoints"
        private const val KEY_CU19_TRIAL= "cldTrial"

        /**
         * This filter keeps only questions whose statusId is in the list [1].
         */
        private const val JSON_KNOWLEDGE_QUESTIONS_STRING = "{\"where\":{\"statusId\":{\"\$in\":[1]}}}"

    }

}
