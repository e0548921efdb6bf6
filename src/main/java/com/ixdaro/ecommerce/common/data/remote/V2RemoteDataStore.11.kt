package com.ixdaro.ecommerce.common.data.remote

import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.bounty.BuzzContactRequest
import com.ixdaro.ecommerce.common.bounty.BuzzedContactResponse
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.request.InsertOrUpdateSkinPrefRequestBody
import com.ixdaro.ecommerce.common.request.contacts.RequestContactsSync
import com.ixdaro.ecommerce.common.response.product.ProductReviewsResponse
import com.ixdaro.ecommerce.common.utility.exclusiveProductTheme
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.GetBankOffersRequest
import com.ixdaro.ecommerce.v2.otp.models.VerifyOtpResponse
import com.ixdaro.ecommerce.v2.request.CreateOrderRequest
import com.ixdaro.ecommerce.v2.request.RegisterUserRequest
import com.ixdaro.ecommerce.v2.request.WherePincodeRequest
import com.orhanobut.logger.Logger
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.Retrofit

class V2RemoteDataStore(
    val retrofit: Retrofit,
    private val retrofitSecondary: Retrofit,
    private val checkoutRetrofit: Retrofit,
    private val paymentRetrofit: Retrofit,
    private val guestRetrofit: Retrofit,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics,
    private val sessionManager: SessionManager
) {

    /**
     * Both lateinit properties must be assigned before any method that reads them runs. Otherwise
     * Kotlin throws UninitializedPropertyAccessException at the first access.
     */
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    lateinit var gson: Gson

    fun submitProductReview(productReviewsResponse: ProductReviewsResponse): Single<ProductReviewsResponse> {
        return retrofit.create(V2Client::class.java).postProductReview(productReviewsResponse).retryWhen(retryFunctionv2())
    }

    fun fetchProductByTag(productTag: String, nullableVendorCode: String?): Single<ApiResponseProduct<ArrayList<ArrayList<Product>>>> {
        return retrofitSecondary.create(V2Client::class.java).getShadeFamilies(productTag).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun redeemReward(key: String, reward: String): Single<ClaimRewardResponse> {
        val map = HashMap<String, String>().apply {
            // With no logged-in user, the identifier is sent as an empty string, not left out.
            put("identifier", sharedPreferencesManager.user?.userId ?: "")
            put("key", key)
            put("reward", reward)
            put("vendorCode", sharedPreferencesManager.vendorCode)
            put("country", sharedPreferencesManager.countryCodeValue)
            put("language", sharedPreferencesManager.countryLang)
        }
        return retrofit.create(V2Client::class.java).claimReward(map).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    /**
     * The body runs only when the returned flow is collected, and it runs again on each
     * collection. Building the flow sends no request by itself.
     */
    suspend fun fetchCollectionDataWithFlow(
        collectionId: String,
        skip: Int,
        pageLimit: Int,
        variantGroup: String,
        categoriesArray: List<Any>?,
        brandArray: List<Any>?,
        ordering: String,
        range: List<Any>?,
        isExclusive: Boolean
    ) = flow {
        val criteriaMap = HashMap<String, Any?>().apply {
            put("$collectionPrefix.$slugKey", collectionId)
        }
        // Null and empty filter lists are both left out of the criteria, so an empty selection
        // adds no constraint instead of matching nothing.
        if (range.isNullOrEmpty().not())
            criteriaMap[priceRangeKey] = range
        if (categoriesArray.isNullOrEmpty().not())
            // Categories are wrapped as an "inq" membership test. Brands and price range are
            // passed through as given.
            criteriaMap[categoriesKey] = mapOf("inq" to categoriesArray)
        if (brandArray.isNullOrEmpty().not())
            criteriaMap[brandKey] = brandArray
        if (isExclusive) {
            criteriaMap["products"] = mapOf("productMeta.theme" to exclusiveProductTheme())
        }

        val filter = HashMap<String, Any>().apply {
            put("skip", skip)
            put("limit", pageLimit)
            put("include", collectionIncludes)
            put(collectionWhereKey, criteriaMap)
            // An empty ordering omits "order" entirely. A value like "asc" becomes "offerPrice
            // asc".
            if (ordering.isNotEmpty())
                put("order", "offerPrice $ordering")
        }

        // skip == 0 is passed as a boolean, so only the first page (skip 0) sends true. Later
        // pages with skip 10, 20, … send false.
        val response = retrofitSecondary.create(V2Client::class.java).getCollection(gson.toJson(filter), skip == 0, variantGroup)
        emit(response)
    }.applyCommonSideEffects()

    suspend fun sendBuzzContact(buzzContactRequest: BuzzContactRequest): Flow<ApiResponseProduct<BuzzedContactResponse?>> {
        return flow {
            // A null consumerId is sent as an empty path value.
            emit(retrofit.create(V2Client::class.java).buzzContact(sharedPreferencesManager.consumerId ?: "", buzzContactRequest))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun addProductToWishlist(consumerId: String, wishlistId: String, productId: String): Single<ResponseBody> {
        return retrofit.create(V2Client::class.java).removeWishlistProduct(consumerId, wishlistId, productId).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun createOrder(
        createOrderRequest: CreateOrderRequest,
        isGuestCheckout: Boolean
    ): Single<CreateOrderResponse> {
        return when {
            // Guest orders use a separate Retrofit instance and their own retry function. In both
            // branches the retry is attached before commonSingleTransformer, so each retry
            // resubscribes only the raw call.
            isGuestCheckout -> guestRetrofit.create(V2Client::class.java).createOrder(createOrderRequest).retryWhen(addGuestCheckoutRetryFunction()).compose(commonSingleTransformer())
            else -> retrofit.create(V2Client::class.java).createOrder(createOrderRequest).retryWhen(retryFunctionv2()).compose(commonSingleTransformer())
        }
    }

    fun fetchBankOffers(request: GetBankOffersRequest): Single<BankOffersResponse> {
        return retrofit.create(V2Client::class.java).getMultipleBankOffers(request).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun fetchReferralDetails(referenceCode: String): Single<ReferralMemberDetailsResponse> {
        return retrofit.create(V2Client::class.java).checkReferenceCode(referenceCode).retryWhen(retryFunctionv2())
    }

    fun searchProductsByQuery(
        query: String,
        skip: Int,
        variant: String,
        tagList: List<Any>?,
        categoryFilters: List<Any>?,
        priceFilterRequest: List<Any>?,
        sortOrder: String?
    ): Single<ApiResponseProduct<ArrayList<Product>>> {
        val whereFilters = HashMap<String, Any?>()
        if (tagList.isNullOrEmpty().not())
            whereFilters[tagFilterKey] = mapOf("inq" to tagList)
        if (priceFilterRequest.isNullOrEmpty().not())
            whereFilters[priceFilterKey] = priceFilterRequest
        if (categoryFilters.isNullOrEmpty().not())
            whereFilters[categoryFilterKey] = mapOf("inq" to categoryFilters)

        val sort = HashMap<String, Any>().apply {
            // The page size is fixed at 10 here, and skip is used as given.
            put("limit", 10)
            put("skip", skip)
            if (sortOrder.isNullOrBlank().not())
                // The sort is sent as a one-element list, for example ["<sortFieldKey> desc"].
                // Null or blank sortOrder leaves the server default.
                put("order", listOf("$sortFieldKey $sortOrder"))
            // The where clause is omitted when no filter was supplied.
            if (whereFilters.isEmpty().not())
                put(whereKey, whereFilters)
        }

        return retrofitSecondary.create(V2Client::class.java).getProductByQuery(
            query,
            gson.toJson(sort),
            variant
        ).compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun searchProductsWithIndex(searchText: String, page: Int, searchIndex: String?) =
        retrofitSecondary.create(V2Client::class.java).searchProducts(searchText, page, searchIndex)
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())

    fun callCheckoutWrapper(
        requestMap: HashMap<String, Any?>,
        removeErroredProducts: Boolean,
        isPromoManuallyApplied: Boolean,
        shouldCheckForAutoApplyDiscounts: Boolean,
        shouldSaveCartData: Boolean,
        fetchingGuestCartData: Boolean,
        isCalculatingBmGmDiscountOnPayment: Boolean
    ): Single<ConfirmCartOffersResponse> {
        // Guest cart data goes through guestRetrofit. Every other checkout call uses the primary
        // retrofit, whichever branch below is taken.
        val baseUrlWrapper = if(fetchingGuestCartData)
            guestRetrofit
        else
            retrofit
        // The three branches differ in retry policy. The errored-product and default paths retry
        // through addCheckoutWrapperRetryFunction with the same request map and guest flag. A
        // manually applied promo falls back to the generic retryFunctionv2. removeErroredProducts
        // is checked first, so it wins when both flags are true.
        val responseObservable = if (removeErroredProducts) {
            baseUrlWrapper.create(V2Client::class.java)
                .useCheckoutWrapperToRemoveErroredProduct(
                requestMap,
                    removeErroredProducts,
                    shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts,
                    priceGroup = if (FirebaseFlags.inAppC360DynamicPrices && sharedPreferencesManager.isUserLoggedIn) {
                        "cldp"
                    } else {
                        null
                    }
                )
                .retryWhen(addCheckoutWrapperRetryFunction(requestMap, fetchingGuestCartData))
        } else if (isPromoManuallyApplied) {
            baseUrlWrapper.create(V2Client::class.java)
                .useCheckoutWrapper(requestMap, shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts, priceGroup = if (FirebaseFlags.inAppC360DynamicPrices && sharedPreferencesManager.isUserLoggedIn) "cldp" else null)
                .retryWhen(retryFunctionv2())
        } else {
            baseUrlWrapper.create(V2Client::class.java)
                .useCheckoutWrapper(requestMap, shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts, priceGroup = if (FirebaseFlags.inAppC360DynamicPrices && sharedPreferencesManager.isUserLoggedIn) "cldp" else null)
                .retryWhen(addCheckoutWrapperRetryFunction(requestMap, fetchingGuestCartData))
        }
        // Every branch's response goes through checkoutWrapperMapper before the success handler
        // sees it. The handler is given this store and the two flags, so the cart-saving and BmGm
        // decisions are made on the mapped response, not the raw one.
        return responseObservable.compose(checkoutWrapperMapper)
            .doOnSuccess(CheckoutWrapperSuccessHandler(
                shouldSaveCartData,
                isCalculatingBmGmDiscountOnPayment,
                this
            ))
    }

    fun fetchPaymentOffers(
        payableAmount: Int,
        consumerId: String
    ): Single<ApiResponseProduct<CommissionEarningPayment>> {
        return retrofit
            .create(V2Client::class.java)
            .getCommissionEarnings(
                consumerId,
                payableAmount
            )
            .retryWhen(retryFunctionv2())
    }

    fun registerUser(registerUserRequest: RegisterUserRequest): Single<VerifyOtpResponse> {
        return checkoutRetrofit.create(V2Client::class.java).registerUser(registerUserRequest)
            .retryWhen(retryFunctionv2()).doOnSuccess { response ->
                response.user?.let {
                    facebookAnalytics.trackRegistration(it)
                }
            }
    }

    fun fetchGlammCircleMembers(skip: Int, limit: Int, memberId: String): Single<GlammCircleMembersResponse> {
        val jsonParam = HashMap<String, Any>().apply {
            put("skip", skip)
            put("limit", limit)
            put("directData", true)
        }
        // The map is converted to JSONObject separately for the log and for the request. The two
        // objects have the same content.
        Logger.i("Glamm Circle map ${JSONObject(jsonParam)}")
        return retrofit.create(V2Client::class.java).getRewardLevel(memberId, JSONObject(jsonParam))
            .retryWhen(retryFunctionv2())
    }

    fun fetchMemberRewardLevels(memberId: String, includeCurrentOrder: Boolean): Single<MemberRewardLevelResponse> {
        return retrofit.create(V2Client::class.java).getMemberRewardLevel(memberId, includeCurrentOrder)
            .retryWhen(retryFunctionv2())
            .compose(memberRewardLevelsMapper)
    }

    fun fetchMemberRewardHistory(skip: Int, limit: Int, timeFrame: Int, memberId: String): Single<MemberRewardHistoryResponse> {
        val jsonParam = HashMap<String, Any>().apply {
            // The caller's skip value is sent under the "page" key.
            put("page", skip)
            put("limit", limit)
            put("timeFrame", timeFrame)
        }
        Logger.i("Member rewards map ${JSONObject(jsonParam)}")
        return retrofit.create(V2Client::class.java).getRewardPoints(memberId, JSONObject(jsonParam))
            .retryWhen(retryFunctionv2())
    }

    fun fetchLocationByZipcode(zipcode: String): Single<OrderFulfillmentResponse> {
        return retrofit.create(V2Client::class.java).checkPincodeServiceable(zipcode)
            .retryWhen(retryFunctionv2()).compose(commonSingleTransformer())
    }

    fun syncContacts(requestContactsSync: RequestContactsSync): Single<ApiResponse<Any>> {
        return retrofit.create(V2Client::class.java).syncContacts(requestContactsSync)
            .retryWhen(retryFunctionv2())
    }

    fun fetchOrderById(orderId: HashMap<String, Any?>): Single<RetryPaymentResponse> {
        return retrofit.create(V2Client::class.java).retryPayment(orderId)
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun fetchVariantDetails(productSku: String, selectedProductId: String): Single<ApiResponseProduct<ArrayList<Product>>> {
        return retrofit.create(V2Client::class.java).getChildProducts(productSku, selectedProductId)
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun fetchRelatedProducts(productId: String, nullableVendorCode: String?): Single<ApiResponseProduct<ArrayList<Product>>> {
        val andCriteria: MutableList<Map<String, Any?>> = mutableListOf()

        // The "and" array holds two conditions on "products": one matches the given product id,
        // the other matches the length map { length: 2 }. Both must hold, together with type 2 and
        // not hidden. The result is capped at 10.
        var productIdMap: MutableMap<String, Any?> = mutableMapOf()
        productIdMap.put("products", productId)
        andCriteria.add(productIdMap)

        // A fresh map is needed here. Reusing the first map would overwrite its "products" entry,
        // and that same map is already in andCriteria.
        productIdMap = mutableMapOf()
        val lengthMap = HashMap<String, Any>().apply {
            put("length", 2)
        }
        productIdMap.put("products", lengthMap)
        andCriteria.add(productIdMap)

        val maps = HashMap<String, Any>().apply {
            put("type", 2)
            put("hidden", false)
            put("and", andCriteria.toTypedArray())
        }

        val query = HashMap<String, Any>().apply {
            put(whereKey, maps)
            put("limit", 10)
        }
        return retrofitSecondary.create(V2Client::class.java).getProductDetails(filter = JSONObject(query), includeAll = "true")
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())
    }

    fun fetchPincodeLocations(pincode: Int): Single<CitiesByPincodeResponse> {
        // The single pincode is wrapped in a one-element list to fit the request's list field.
        val pincodes = WherePincodeRequest.Where(wherePlainRequest = listOf(pincode))
        val pincodeRequest = WherePincodeRequest(whereConditions = pincodes)
        return retrofit.create(V2Client::class.java).getCitiesByPincode(gson.toJson(pincodeRequest)).retryWhen(retryFunctionv2())
            .compose(commonSingleTransformer())

    }

    fun sendJsonObject(jsonObject: JSONObject) =
        retrofit.create(V2Client::class.java).postJsonObject(jsonObject)
            .compose(commonSingleTransformer()).retryWhen(retryFunctionv2())

    fun updateSkinPreferences2(requestBody: InsertOrUpdateSkinPrefRequestBody): Single<SubmitSkinPrefResponse> {
        return retrofit.create(V2Client::class.java).submitSkinPrefAnswer(requestBody)
            .retryWhen(retryFunctionv2()).compose(skinPrefSingleTransformer())
    }

    fun fetchMemberRecords(memberId: String, key: String, skip: Int, limit: Int): Single<ContestDashboardResponse> {
        return retrofit.create(V2Client::class.java)
            .getContestDashboard(memberId, key, limit, skip)
            .retryWhen(retryFunctionv2())
    }

}
