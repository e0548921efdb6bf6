package com.ixdaro.ecommerce.common.data.remote

import com.google.gson.JsonObject
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.bounty.BountyGiftResponse
import com.ixdaro.ecommerce.common.bounty.BountyTransactionResponse
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.request.InsertOrUpdateSkinPrefRequestBody
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.response.ResponseAddress
import com.ixdaro.ecommerce.common.utility.findDefaultAddress
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.DSBucketUpsellRequest
import com.ixdaro.ecommerce.v2.cart.models.DSUpsellResponse
import com.ixdaro.ecommerce.v2.cart.models.ProductCommissionEarningRequest
import com.ixdaro.ecommerce.v2.creditpoints.request.V2CreditPointsRequest
import com.ixdaro.ecommerce.v2.product.models.GetGiftCardBalanceRequest
import com.orhanobut.logger.Logger
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit

class V2RemoteDataStore constructor(private val retrofit: Retrofit,
                                    private val retrofitSecondary : Retrofit,
                                    private val checkoutRetrofit: Retrofit,
                                    private val guestRetrofit: Retrofit,
                                    private val firebase: Firebase,
                                    private val sessionManager: SessionManager) {

    lateinit var appLocalDataStore: AppLocalDataStore
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    companion object {

        private val defaultValueKey: String = "defaultInclude"
        private val includeFields: Array<String> = arrayOf("alsoLikeProductIds", "productMeta", "variants", "productIngredients")
        private val  defaultIncludes: Array<String> = arrayOf("variants", "fileUpload")
        private val fieldKeys: Array<String> = arrayOf("idString")
        private val sortFields: Array<String> = arrayOf("discountedPrice ASC", "price ASC")
        private val sortKeys2: Array<String> = arrayOf("productImage", "displayOrder", "price", "isOfferEnabled")
        private val authKey = "productAuthentication"
        private val bucketKey = "bucket"
        private val slugKey: String = "slug"
        private val whereKey: String = "where"
        val attributeFields: Array<String> = arrayOf(

        )
        val categoryFilterValues: Array<String> = arrayOf("order",
                "app_order",
                "dealOfTheDay", "dealOfTheDayPrice", "brand_order")
    }

    fun updateCommunicationPreferences(
            email: Boolean?,
            whatsapp: Boolean?,
            sms: Boolean?,
            pushNotification: Boolean?
    ): Single<*> {
        // Only preferences passed as non-null are sent, so a null leaves that channel unchanged in
        // the request rather than switching it off.
        val map = JsonObject().also {
            email?.let { enabled -> it.addProperty("email", enabled)}
            whatsapp?.let { enabled -> it.addProperty("whatsApp", enabled)}
            sms?.let { enabled -> it.addProperty("sms", enabled)}
            pushNotification?.let { enabled -> it.addProperty("pushNotification", enabled)} }
        Logger.i("Communication preference map $map")
        // A missing user sends an empty id in the path instead of failing locally.
        return retrofit.create(V2Client::class.java).updateCommunicationsData(sharedPreferencesManager.getUser()?.id?:"", map).retryWhen(retryFunctionv2())
    }

    fun getMemberById(memberId: String): Single<*> {
        return retrofit.create(V2Client::class.java).getShareUrl(memberId)
                .retryWhen(retryFunctionv2()).compose(singleTransformer)
    }

    fun getFreeProducts(
        ids: List<String>?,
        freeProductType: FreeProductType
    ): Single<*> {
        val requestMap = HashMap<String, Any>()
        val conditionMap = HashMap<String, Any>()
        // Only in-stock products are offered as free gifts.
        conditionMap["inStock"] = true
        // a single product is fetched by its product ids, a category by the tag in the first id
        when(freeProductType) {
            // A null ids list is still sent as the inq value for a single product lookup.
            FreeProductType.SINGLE_PRODUCT -> conditionMap["id"] = hashMapOf("inq" to ids)
            FreeProductType.CATEGORY_FREE_PRODUCT-> {
                // A category fetch uses only the first id as the tag; a null or empty list sends
                // an empty tag, and the limit of 100 caps how many free products come back.
                conditionMap["productTag"] = ids?.firstOrNull()?:""
                requestMap["limit"] = 100
            }
        }
        requestMap[whereKey] = conditionMap
        requestMap["include"] = sortKeys2
        // both fetches go through the secondary retrofit
        return retrofitSecondary.create<V2Client>(V2Client::class.java).getProductDetails(filter = JSONObject(requestMap),
                        withCount = "true")
                .compose(singleTransformer)
                .retryWhen(retryFunctionv2())
    }

    fun requestOtpForMobile(mobileNumber: String): Single<*> {
        val req = HashMap<String, String>()
        req["phoneNumber"] = mobileNumber
        return retrofitSecondary.create(V2Client::class.java)
                .guestLogin(req)
                .retryWhen(retryFunctionv2())
    }


    fun getProductBySku(key: String, sku: String): Single<*> {
        return retrofitSecondary.create(V2Client::class.java).getFrequentlyBoughtTogether(key, sku)
            .compose(singleTransformer)
            .retryWhen(retryFunctionv2())
    }

    fun searchProducts(searchText: String): Single<*> {
        return retrofit.create(V2Client::class.java).searchProductCategories(searchText)
                .compose(singleTransformer)
                .retryWhen(retryFunctionv2())
    }

    fun getPageByUrl(urlPath: String): Single<*> {
        return retrofit.create(V2Client::class.java).fetchGoodPointsData(urlPath)
                .compose(singleTransformer)
                .retryWhen(retryFunctionv2())
    }

    fun cancelOrder(orderId: String, statusId: Int, cancelReason: String?, cancelSubReason : String?): Single<*> {
        val body = HashMap<String, Any>()
        // Meta is attached only with a cancel reason; a sub reason without a reason is dropped.
        if (cancelReason != null) {
            val meta = hashMapOf("cancelReason" to cancelReason)
            cancelSubReason?.let {
                meta["cancelSubReason"] = cancelSubReason
            }
            body["meta"] = meta
        }
        // With no stored user the request goes out with an empty user id.
        return retrofit.create(V2Client::class.java).updateOrderStatus(sharedPreferencesManager.getUser()?.id
                ?: "" , orderId, statusId, body).retryWhen(retryFunctionv2())
    }

        fun getCategoryProducts(skip: Int,
                            limit: Int,
                            categoryIds: List<String>): Single<*> {

        val requestMap = HashMap<String, Any>()
        val conditionMap = HashMap<String, Any>()
        // The category filter is added only when the first id is non-empty; an empty list or a
        // blank first id fetches products from every category.
        if (categoryIds.isNotEmpty() && categoryIds[0].isNotEmpty()) {
            conditionMap["categoryId"] = hashMapOf("inq" to categoryIds)
        }

        requestMap["limit"] = limit
        requestMap["skip"] = skip
        // The where clause is wrapped as a JSONObject here so it serialises as a nested object
        // inside the outer filter.
        requestMap[whereKey] = JSONObject(conditionMap as Map<*, *>)
        Logger.i("Request params $requestMap")

        return retrofitSecondary.create(V2Client::class.java)
                .getOffers(JSONObject(requestMap))
                .retryWhen(retryFunctionv2())
                .compose(singleTransformer)
    }

    fun getUserDetailsByKey(key: String): Single<*>{
        return retrofit.create(V2Client::class.java).getG3Surveys(key, sharedPreferencesManager.getUser()?.userId?:"")
                .compose(singleTransformer)
                .retryWhen(retryFunctionv2())
    }

    fun postProductCommissionEarning(productCommissionEarningRequest: ProductCommissionEarningRequest) : Single<*> {
        // No shared transformer is applied here, so the caller receives the raw response.
        return retrofit.create(V2Client::class.java).getProductsCommissionEarnings(productCommissionEarningRequest)
                .retryWhen(retryFunctionv2())
    }

    fun getMemberPoints(memberId : String): Single<*> {
        return retrofit.create(V2Client::class.java).getUnusedReferralCoupons(memberId)
                .retryWhen(retryFunctionv2())
    }

    fun getAddresses(isLoggedIn : Boolean?) : Single<*> {
        // The elvis binds looser than &&, so an explicit isLoggedIn wins outright; only when it is
        // null is the stored login state combined with a non-null consumer id.
        return if(isLoggedIn ?: sharedPreferencesManager.isUserLoggedIn() && sharedPreferencesManager.getConsumerId() != null) {
            val requestMap =HashMap<String,Any>()
            val identifierRequestMap = HashMap<String,Any>()
            val inRequestMap = HashMap<String,Any>()
            identifierRequestMap["identifier"] = sharedPreferencesManager.getConsumerId() ?: ""
            // Only addresses with statusId 1 are requested, newest first, capped at 50.
            inRequestMap["inq"] = listOf(1)
            identifierRequestMap["statusId"] = JSONObject(inRequestMap as Map<*, *>)
            requestMap[whereKey] = JSONObject(identifierRequestMap as Map<*, *>)
            requestMap["limit"] = 50
            requestMap["order"] = JSONArray(listOf("createdAt DESC"))
            retrofit.create(V2Client::class.java).getAddresses(toJsonString(requestMap))
                    .retryWhen(retryFunctionv2())
                    .compose(singleTransformer)
                    .doAfterSuccess {
                        // Runs after the success is delivered downstream, so subscribers see the
                        // response before it is written to local storage.
                        appLocalDataStore.saveAddresses(it)
                        // The default address is chosen only once per process: a later fetch never
                        // replaces an address already held in App.defaultAddress, and an empty
                        // list leaves it unset.
                        if (App.defaultAddress == null && !it.addresses.isNullOrEmpty())
                            App.defaultAddress = findDefaultAddress(it.addresses)
                    }
        } else {
            // Signed-out callers get an empty response without a network call, so downstream code
            // must accept a ResponseAddress with no addresses.
            Single.just(ResponseAddress())
        }
    }

    suspend fun getGpList(page: Int, pageSize: Int?)
            : Flow<ApiResponseProduct<BountyTransactionResponse>> =
        flow {
            val conditionMap = HashMap<String, Any>()
            // Only entries with statusId 1 are listed, sorted by updatedAt descending (-1).
            conditionMap["statusId"] = 1
            conditionMap["identifier"] = sharedPreferencesManager.getConsumerId() ?: ""
            val orderMap = HashMap<String, Any>()
            orderMap["updatedAt"] = -1

            val reqMap = HashMap<String, Any>()
            reqMap["sort"] = orderMap
            reqMap[filterKey] = conditionMap

            emit(
                primaryRetrofit.create(V2Client::class.java).getWalletDetail(
                    page = page,
                    limit = pageSize ?: 10,
                    addressType = 2,
                    redemptionView = false,
                    filterByDBP = false,
                    filterMap = JSONObject(reqMap)
                )
            )
        }.applyCommonSideEffects().applyProductTransformer()

    suspend fun getProductDetailBySkuWithFlow(skus: List<String>?,
                                              displaySiteWide: Boolean,
                                              inStock: Boolean): Flow<*> {
        return flow {
            // The block receives this flow collector so it can emit from inside; the common side
            // effects and product transformer wrap whatever it emits.
            emit(productDetailBySkuBlock(skus,displaySiteWide,inStock,this))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun getBucketUpsell(url: String, dsBucketUpsellRequest: DSBucketUpsellRequest): Single<*> {
        return retrofit.create(V2Client::class.java).postDsUpsell(url, dsBucketUpsellRequest)
                .compose(singleTransformer)
                .retryWhen(retryFunctionv2())
    }

    fun getProductsByQuery(request: HashMap<String, Any>): Single<*> {
        // Unlike the other calls this has no retry and no shared transformer, so errors and raw
        // responses reach the caller unchanged.
        return retrofit.create(V2Client::class.java).replaceProductInCart(request)
    }

    fun getBrandList(): Single<*> {
        return retrofit.create(V2Client::class.java).getGamificationContests()
                .compose(singleTransformer)
                .retryWhen(retryFunctionv2())
    }

    suspend fun getUpsellProductsWithFlow(url: String?, upsellRequest: DSBucketUpsellRequest?)
            : Flow<ApiResponseProduct<DSUpsellResponse>> =
        flow {
            emit(
                primaryRetrofit.create(V2Client::class.java)
                    .postDsUpsellWithFlow(url, upsellRequest)
            )
        }.applyCommonSideEffects().applyProductTransformer()

    fun saveSkinPreference(requestBody: InsertOrUpdateSkinPrefRequestBody,
                           answerId: String):Single<*>{
        return retrofit.create(V2Client::class.java)
                .updateSkinPrefAnswer(answerId,requestBody)
                .retryWhen(retryFunctionv2())
    }

    fun getGiftCardBalance(giftCardNumber: String, pin: String): Single<*> {
        return retrofit.create(V2Client::class.java).getGiftCardBalance(GetGiftCardBalanceRequest(giftCardNumber, pin))
                .compose(singleTransformer)
                .retryWhen(retryFunctionv2())
    }

    fun getProductBySlug(slug: String, displaySiteWide: Boolean, nullableVendorCode: String?): Single<*> {
        val requestMap = HashMap<String, Any>()
        val conditionMap = HashMap<String, Any>()
        // The slug is matched against the bucket inside productAuthentication, giving the key
        // "productAuthentication.bucket"; nullableVendorCode is not used in the request.
        conditionMap["$authKey.$bucketKey"] = slug
        // Restricts the match to products whose displaySiteWide flag equals the argument.
        conditionMap["productMeta.displaySiteWide"] = displaySiteWide
        requestMap[whereKey] = conditionMap
        requestMap["include"] = includeFields
        Logger.i("v2 requestMap is $requestMap")
        return retrofitSecondary.create<V2Client>(V2Client::class.java).getProductDetails(filter = JSONObject(requestMap),
                withCount = "true")
                .compose(singleTransformer)
                .retryWhen(retryFunctionv2())
    }


    fun postSocialShareGlammPoints(requestSocialShareGlammPoints : RequestSocialShareGlammPoints) : Single<*> {
        return retrofit.create(V2Client::class.java)
                .submitCreditPoints(
                        V2CreditPointsRequest(
                                requestSocialShareGlammPoints.identifier,
                                if(requestSocialShareGlammPoints.module == Constants.GoodPointsModule.EARN.value) null
                                else{
                                    V2CreditPointsRequest.Meta(
                                            mobileNumber = sharedPreferencesManager.getUser()?.phoneNumber?:"",
                                            userName = sharedPreferencesManager.getUser()?.displayName?:""
                                    )
                                },
                                requestSocialShareGlammPoints.module,
                                requestSocialShareGlammPoints.activity,
                                requestSocialShareGlammPoints.platform,
                                "glammPoints",
                                sharedPreferencesManager.getVendorCode(),
                                ""
                        ).also { Logger.i("V2 Credit Points Request $it") }
        ).retryWhen(retryFunctionv2())
    }

    fun updateLanguage(languageCode: String, selectedVendorCode: String?): Single<*> {
        // A missing consumer id is sent as an empty string.
        val id = sharedPreferencesManager.getConsumerId()
        val req = JsonObject().also { it.addProperty("currentLanguage",languageCode) }
        return retrofit.create(V2Client::class.java).updateMemberLanguage(id?:"",req,selectedVendorCode)
                .retryWhen(retryFunctionv2())
    }

    suspend fun getGiftList(page: Int, pageSize: Int?)
            : Flow<ApiResponseProduct<BountyGiftResponse>> =
        flow {
            emit(
                primaryRetrofit.create(V2Client::class.java).getBountyGifts(
                    id = sharedPreferencesManager.getConsumerId() ?: "",
                    page = page,
                    limit = pageSize ?: 10
                )
            )
        }.applyCommonSideEffects().applyProductTransformer()

}
