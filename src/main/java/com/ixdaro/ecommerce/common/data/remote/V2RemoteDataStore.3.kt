package com.ixdaro.ecommerce.common.data.remote

import com.ixdaro.ecommerce.common.request.InsertOrUpdateSkinPrefRequestBody
import com.ixdaro.ecommerce.common.utility.luxeThemeValue
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.skinanalyser.models.HistoryResponse
import com.ixdaro.ecommerce.skinanalyser.models.SkinAnalyserHistoryRequestBody
import com.ixdaro.ecommerce.v2.cart.models.ShadeChangesResponseData
import com.ixdaro.ecommerce.v2.contest.ContestantListParentModel
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.profile.models.EditUserInfoRequest
import io.reactivex.Single
import io.reactivex.SingleTransformer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import org.json.JSONObject

class V2RemoteDataStore {

    // Unwraps the payload of each product response
    private fun getNestedTransformer(): SingleTransformer<ApiResponseProduct<Any>, Any> =
        SingleTransformer { apiResponseProductObservable ->
            apiResponseProductObservable.map { response -> response.data }
        }

    fun updateUserInfo(memberId: String, editUserInfoRequest: EditUserInfoRequest): Single<Any> {
        val v2Client = retrofit.create(V2Client::class.java)
        return v2Client.updateMember(memberId, editUserInfoRequest)
            .retryWhen(retryFunctionv2())
    }

    suspend fun getContestantLeaderBoard(skip: Int, limit: Int) : Flow<ApiResponseProduct<ContestantListParentModel>> {
        // The request runs lazily inside the flow builder, so no call is made until the returned
        // flow is collected, and each collection sends a new request.
        val flow = flow {
            val v2Client = primaryRetrofit.create(V2Client::class.java)
            // The client takes limit before skip, so the arguments are swapped relative to this
            // method's own parameter order.
            val response = v2Client.getContestLeaderBoard(limit ,skip)
            emit(response)
        }
        return flow.commonSideEffects().productTransformer()
    }

    fun getExperiment(experimentValue: String?): Single<Any> {
        val v2Client = retrofit.create(V2Client::class.java)
        return v2Client.getOrderCancelReasons(experimentValue)
            .retryWhen(retryFunctionv2())
    }

    fun getProductBySlug(slugName: String, nullableVendorCode: String?): Single<Any> {
        val requestMap: HashMap<String, Any> = HashMap()
        val requestWhere: HashMap<String, Any> = HashMap()
        // Only products with statusId 1 are matched for the slug; the vendor code parameter is not
        // used in the query.
        requestWhere[slugKey] = slugName
        requestWhere["statusId"] = 1
        requestMap[whereKey] = requestWhere

        val v2Client = retrofitSecondary.create(V2Client::class.java)
        // The filter map is wrapped in a JSONObject, so nested maps serialize as nested objects.
        return v2Client.fetchBottomNavMenus(JSONObject(requestMap))
            .retryWhen(retryFunctionv2())
            .compose(singleTransformer())
    }
    suspend fun getContestantRewards(contestId: String?): Flow<ApiResponseProduct<List<GamificationContestData>>> {
        val flow = flow {
            val v2Client = primaryRetrofit.create(V2Client::class.java)
            val response = v2Client.getContestsWithFlow(contestId)
            emit(response)
        }
        return flow.commonSideEffects().productTransformer()
    }
    fun getOrderDetails(orderId: String): Single<Any> {
        val v2Client = retrofit.create(V2Client::class.java)
        // A missing consumer id is sent as an empty string rather than failing before the request.
        val consumerId = sharedPreferencesManager.getConsumerId() ?: ""
        return v2Client.getOrderDetail(consumerId, orderId)
            .retryWhen(retryFunctionv2())
    }


    suspend fun getSimilarProductsWithFlow(
        attributeFilter: String?,
        queryFields: List<*>?,
        catalogKeys: Array<String>?,
        yesString: Boolean,
        brandIds: HashMap<String, Any>?,
        pageSize: Int
    ): Flow<ApiResponseProduct<ProductResponse>> {
        val flow = flow {
            val v2Client = primaryRetrofit.create(V2Client::class.java)
            val queryTagList = productSkuQueryJson(
                attributeFilter,
                queryFields,
                catalogKeys,
                yesString,
                brandIds,
                pageSize
            )
            val response = v2Client.getProductsByFilterWithFlow(queryTagList)
            emit(response)
        }
        return flow.commonSideEffects().productTransformer()
    }

    suspend fun getContestantsList(page: Int, pageLimit: Int): Flow<ApiResponseProduct<ContestantListParentModel>>  {
        val flow =  flow {
            val v2Client = primaryRetrofit.create(V2Client::class.java)
            // pageLimit is passed first and page second, matching the client's parameter order
            // rather than this method's.
            val response = v2Client.getContestantList(pageLimit,page)
            emit(response)
        }
        return flow.commonSideEffects().productTransformer()
    }

    fun getOrderByMember(orderId: String, memberId: String): Single<Any> {
        val swiftClient = retrofit.create(V2Client::class.java)
        return swiftClient.getOrderInvoice(orderId, memberId).retryWhen(retryFunctionv2())
    }

    fun updateSkinPreferences(requestBody: InsertOrUpdateSkinPrefRequestBody): Single<Any> {
        return retrofit.create(V2Client::class.java)
            .submitQuestionnaireAnswer(requestBody)
            .retryWhen(retryFunctionv2())
    }

    fun getDefaultProducts(): Single<Any> {
        val v2Client = retrofit.create(V2Client::class.java)
        // Here the payload is unwrapped before retries are attached, while getProductBySlug
        // attaches retries first.
        return v2Client.getCountryAndLanguage()
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getMyOrders(memberId: String, limit: Int, offset: Int, myOrderTab: Int): Single<Any> {
        val v2Client = retrofit.create(V2Client::class.java)

        // Builds the order-listing filter by hand; memberId goes through JSONObject.quote so
        // quotes or backslashes in it are escaped, newest orders first, paged by limit and offset.
        return v2Client.getOrderListingData("{\"where\":{\"userInfo.identifier\":${JSONObject.quote(memberId)}},\"limit\":$limit,\"offset\":$offset,\"order\":\"orderPlaced DESC\"}", myOrderTab).retryWhen(
            retryFunctionv2()
        )
    }


    fun getBiteSize(biteSizeID: String): Single<Any> {
        val swiftClient = retrofit.create(V2Client::class.java)
        return swiftClient.getBiteSizedContentTag(biteSizeID).retryWhen(
            retryFunctionv2()
        ).compose(singleTransformer())
    }
    /**
     * Not a suspend function; the flow is cold, so the upload happens only once a collector starts
     * it.
     */
    fun sendSkinAnalyserHistory(historyRequest: SkinAnalyserHistoryRequestBody): Flow<ApiResponseProduct<HistoryResponse>> {
        val flow =  flow {
            val v2Client = primaryRetrofit.create(V2Client::class.java)
            val response = v2Client.updateSkinAnalyserHistory(historyRequest)
            emit(response)
        }
        return flow.commonSideEffects().productTransformer()

    }
    fun getFilteredProducts(skip: Int, limit: Int, tagList: List<*>, categoryList : List<*>, brandsList: List<*>,
    sortOrder: String, priceFilterRequest: List<*>, variant: String, isThemeEnabled: Boolean, isLuxeTheme: Boolean): Single<Any> {
        val requestMap = HashMap<String, Any>()
        val requestWhere = HashMap<String, Any>()
        // Paging values are always sent; every where clause below is added only for non-empty
        // input, so empty lists or a blank sort order leave the query unfiltered on that field.
        requestMap["limit"] = limit
        requestMap["skip"] = skip
        requestMap[whereKey] = requestWhere
        if (priceFilterRequest.isNotEmpty()) {
            // The price filter list goes in as given, unlike tags and categories, which are
            // wrapped in an inq clause.
            requestWhere[priceFilterKey] = priceFilterRequest
        }
        if(sortOrder.isNotEmpty()){
            // Produces a single-entry order list such as "<field> ASC" from the sort field key and
            // the given direction.
            requestMap["order"] = listOf("${sortFieldKey} $sortOrder")
        }
        if(tagList.isNotEmpty()){
            // An inq clause matches any of the listed tags, for example tags [a, b] becomes
            // {"inq": [a, b]}.
            requestWhere[tagKey] = hashMapOf("inq" to tagList)
        }
        if(categoryList.isNotEmpty()){
            requestWhere[categoriesKey] = hashMapOf("inq" to categoryList)
        }
        if(brandsList.isNotEmpty()){
            // Brand ids are put in directly without an inq wrapper.
            requestWhere[brandIdsKey] = brandsList
        }
        // The luxe theme filter applies only when theming is on and the luxe theme is selected;
        // either flag false skips it.
        if(isThemeEnabled && isLuxeTheme){
            requestWhere["meta.theme"] = luxeThemeValue()
        }
        val v2Client = retrofitSecondary.create(V2Client::class.java)
        // The whole request map is serialized with gson into one query string parameter.
        val query = gson.toJson(requestMap)
        return v2Client.getPLPWithTagAndCategory(query, variant)
            .compose(this.singleTransformer())
            .retryWhen(retryFunctionv2())

    }
    fun getWishlistItems() : Single<Any>{
        val v2Client = retrofit.create(V2Client::class.java)
        return v2Client.getCountryLanguageDetails(sharedPreferencesManager.getCountryLanguageCode())
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getOrderTracking( orderId: String): Single<Any> {
        val v2Client = retrofit.create(V2Client::class.java)
        return v2Client.getJusPayOrderStatus( orderId)
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    /**
     * Returns the argument unchanged.
     */
    fun echoWidget (widget: String):String {
        return widget
    }

    suspend fun shadeChange(shadeId: String?, productId: String?): Flow<ApiResponseProduct<ShadeChangesResponseData>>{
        val flow = flow {
            val v2Client = primaryRetrofit.create(V2Client::class.java)
            val response = v2Client.getShadeChange(shadeId, productId)
            emit(response)
        }.commonSideEffects().productTransformer()


        // Re-emits each element unchanged, so the result carries the same values as the
        // transformed flow above.
        return flow.transform { response ->
            emit(response)
        }
    }

}
