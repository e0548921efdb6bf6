package com.ixdaro.ecommerce.common.data.remote

import android.net.Uri
import com.g3.core.util.widget.WidgetApiType
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodsRequest
import com.ixdaro.ecommerce.common.response.BaseResponse
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeProductModel
import com.ixdaro.ecommerce.product.productdetails.models.PDPSwipeRecommendationRequest
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.superMaria.models.OrderStreakContestResponse
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import com.ixdaro.ecommerce.v2.contest.ContestantVoteRequest
import com.ixdaro.ecommerce.v2.orderlisting.OrderListingResponse
import com.ixdaro.ecommerce.v2.product.models.DailyTipResponse
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodEligibilityRequest
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.Retrofit

class V2RemoteDataStore(
    private val retrofit: Retrofit,
    private val retrofitCDN: Retrofit,
    private val paymentRetrofit: Retrofit,
    private val retrofitSecondary: Retrofit,
    private val firebase: Firebase,
    private val sessionManager: SessionManager
) {

    /**
     * Must be assigned before updateAddress or fetchWidgetData runs. Reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Must be assigned before a PLP flow is collected, because the request body is serialised with
     * it.
     */
    lateinit var gson: Gson

    fun fetchPLPWithTagCategoryPriceWithFlow(
        skip: Int,
        limit: Int,
        tagList: List<Any>,
        categoryList: List<Any>,
        brandsList: List<Any>,
        sortOrder: String,
        priceFilterRequest: List<Any>,
        variant: String,
        tryItOn: Boolean
    ): Flow<ApiResponseProduct<ProductResponse>> {
        val whereMap = HashMap<String, Any>()

        // Each filter is added only when it has values, so an empty list leaves that dimension
        // unfiltered rather than matching nothing.
        if (tagList.isNotEmpty()) {
            // Tags and categories are wrapped in an "inq" clause, while brands and price filters
            // are sent as given.
            whereMap[tagsKey] = hashMapOf("inq" to tagList)
        }

        if (categoryList.isNotEmpty()) {
            whereMap[categoriesKey] = hashMapOf("inq" to categoryList)
        }

        if (brandsList.isNotEmpty()) {
            whereMap[brandIdsKey] = brandsList
        }

        if (priceFilterRequest.isNotEmpty()) {
            whereMap[priceFiltersKey] = priceFilterRequest
        }

        // The try-it-on key is sent only when true, so false and absent mean the same to the
        // request.
        if (tryItOn) {
            whereMap[tryItOnKey] = tryItOn
        }

        val jsonMap = HashMap<String, Any>()
        jsonMap["limit"] = limit
        jsonMap["skip"] = skip
        jsonMap[whereKey] = whereMap

        if (sortOrder.isNotEmpty()) {
            // The sort key and direction form one "field direction" string inside a list. For
            // example, a sortOrder of "DESC" gives the sort field key followed by " DESC".
            jsonMap["order"] = listOf(sortFieldKey + " " + sortOrder)
        }

        // The flow is cold, so the request is only made when it is collected. The whole filter map
        // is sent as one JSON string.
        return flow {
            emit(getRetrofitOf(this@V2RemoteDataStore).create(V2Client::class.java).getPLPWithTagAndCategoryWithFlow(gson.toJson(jsonMap), variant))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    suspend fun getDSData(key: String?, query: String?): Flow<ApiResponseProduct<JsonElement>> = flow {
        emit(getPrimaryRetrofit().create(V2Client::class.java).getJsonFromUrlWithFlow(key, query))
    }.applyCommonSideEffects().applyProductTransformer()

    suspend fun getOrderStreakContest(key: String?): Flow<ApiResponseProduct<OrderStreakContestResponse>> = flow {
        emit(getPrimaryRetrofit().create(V2Client::class.java).getOrderContests(key))
    }.applyCommonSideEffects().applyProductTransformer()

    suspend fun getSplitOrder(key: String?, query: String?): Flow<ApiResponseProduct<OrderListingResponse>> = flow {
        emit(getPrimaryRetrofit().create(V2Client::class.java).getSplitOrder(key,query))
    }.applyCommonSideEffects().applyProductTransformer()

    suspend fun submitVoteForContestant(request: ContestantVoteRequest?): Flow<ApiResponseProduct<ContestantListModel>> = flow {
        emit(getPrimaryRetrofit().create(V2Client::class.java).submitContestantVote(request).data)
    }.applyCommonSideEffects().applyProductTransformer()

    /**
     * The response is doubly wrapped, so the product transformer is applied once for each
     * ApiResponseProduct layer.
     */
    suspend fun getDSSwipeProducts(key: String?, request: PDPSwipeRecommendationRequest?): Flow<ApiResponseProduct<ApiResponseProduct<List<PDPSwipeProductModel>>>> = flow {
        emit(getRetrofitOf(this@V2RemoteDataStore).create(V2Client::class.java).getPdpProductSwipe(key, request))
    }.applyCommonSideEffects().applyProductTransformer().applyProductTransformer()

    fun fetchTrackingStatus(memberId: String, productId: String, showNewTracking: Boolean?): Single<*> {
        return retrofit.create(V2Client::class.java).getOrderTracking(memberId, productId, showNewTracking).retryWhen(retryFunctionv2())
    }


    fun getDynamicOffers(sku: String, key: String, dynamicOffers: Boolean): Single<*> {
        return retrofit.create(V2Client::class.java).getSubscriptionOffers(sku, key, dynamicOffers)
            .retryWhen(retryFunctionv2()).compose(retrySingleTransformer())
    }

    fun addCard(cardNumber: String, expiryYear: String, expiryMonth: String, cvv: String, merchantId: String, nameOnCard: String): Single<*> {
        return paymentRetrofit.create(V2Client::class.java).tokenizeCard(cardNumber, expiryYear, expiryMonth, cvv, merchantId, nameOnCard)
    }

    fun fetchSideNavMenus(slugName: String, gson: Gson): Single<*> {
        val where = hashMapOf(
            whereKey to hashMapOf(
                slugKey to (slugName),
                "statusId" to 1
            )
        )
        // The where map is turned into a JSONObject, so nested maps become nested JSON objects in
        // the query.
        return retrofitCDN
            .create(V2Client::class.java)
            .getNavigationMenus(JSONObject(where))
            .retryWhen(retryFunctionv2())
            .compose(retrySingleTransformer())
            .map { response -> gson.fromJson(gson.toJson(response), List::class.java) }
    }

    /**
     * Only the common side effects are applied here, so callers receive both wrapper layers as
     * they are.
     */
    suspend fun getDailyTips(): Flow<ApiResponseProduct<ApiResponseProduct<List<DailyTipResponse>>>> = flow {
        emit(getPrimaryRetrofit().create(V2Client::class.java).getDailyTips())
    }.applyCommonSideEffects()

    fun checkPaymentMethodEligibility(request: PaymentMethodEligibilityRequest): Single<*> {
        return retrofit.create(V2Client::class.java).getPaymentMethodEligibility(request)
            .compose(retrySingleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getPaymentOffers(memberId: String, netPayableAmount: Int): Single<*> {
        return retrofit.create(V2Client::class.java).getSubscriptions(memberId, netPayableAmount)
            .compose(retrySingleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun updateAddress(addressResponse: AddressResponse): Single<*> {
        // A network call is made only when the user is logged in and both the consumer id and the
        // address id are present.
        return if (sharedPreferencesManager.isUserLoggedIn() && sharedPreferencesManager.consumerId != null && addressResponse.getIdValue() != null) {
            // This mutates the caller's AddressResponse before it is sent.
            addressResponse.identifier = (sharedPreferencesManager.consumerId)
            addressResponse.selected = (null)
            retrofit.create(V2Client::class.java).updateAddress(addressResponse.getIdValue()!!, addressResponse)
                .retryWhen(retryFunctionv2())
                .doOnSuccess { response: BaseResponse -> onAddressUpdated(this@V2RemoteDataStore) }
        } else {
            // Without the required session data, an empty BaseResponse is returned and no request
            // is made.
            Single.just(BaseResponse())
        }
    }

    fun fetchWidgetData(urlPath: String, header: String): Single<*> {
        // The API type comes from the "apitype" query parameter of the widget URL.
        val apiType = WidgetApiType.fromValue(Uri.parse(urlPath).getQueryParameter("apitype"))
        val consumerId = sharedPreferencesManager.consumerId
        // Logged-in widgets are requested with the consumer id instead of the header
        return if (apiType == WidgetApiType.LOGIN && sharedPreferencesManager.isUserLoggedIn() && !consumerId.isNullOrBlank()) {
            retrofit.create(V2Client::class.java).getJsonFromUrl(urlPath, consumerId, null)
                .retryWhen(retryFunctionv2())
        } else {
            // This branch covers non-login widgets, logged-out users and a blank consumer id; each
            // is sent with the header instead.
            retrofit.create(V2Client::class.java).getJsonFromUrl(urlPath, null, header)
                .retryWhen(retryFunctionv2())
        }
    }

    fun fetchCart(): Single<*> {
        return retrofit.create(V2Client::class.java).getPaymentMethods()
            .compose(retrySingleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getSuggestedPaymentMethods(request: SuggestedPaymentMethodsRequest): Single<*> {
        return retrofit.create(V2Client::class.java).suggestPaymentMethods(request)
            .compose(retrySingleTransformer())
            .retryWhen(retryFunctionv2())
    }

}
