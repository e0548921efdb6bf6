package com.ixdaro.ecommerce.common.data.remote

import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.request.SimplEligibilityRequest
import com.ixdaro.ecommerce.v2.cart.models.GetUserTokenRequest
import com.ixdaro.ecommerce.v2.product.models.AddWishlistProductRequest
import com.ixdaro.ecommerce.v2.single_blog_category.models.request.GlammStudioItemRequest
import com.orhanobut.logger.Logger
import io.reactivex.Single
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.Retrofit

class V2RemoteDataStore(
    retrofit1: Retrofit,
    retrofit5: Retrofit,
    firebase: Firebase,
    facebookAnalytics: FacebookAnalytics
) {

    private val retrofit: Retrofit
    private val retrofitSecondary: Retrofit

    private val firebase: Firebase
    private val facebookAnalytics: FacebookAnalytics

    /**
     * lateinit: reading gson before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var gson: Gson

    /**
     * The constructor's retrofit1 becomes the primary instance and retrofit5 the secondary one;
     * the methods below pick one or the other per endpoint.
     */
    init {

        retrofit = retrofit1
        retrofitSecondary = retrofit5
        this.firebase = firebase
        this.facebookAnalytics = facebookAnalytics

    }

    fun checkEligibility(eligibilityRequest: SimplEligibilityRequest) : Single<*> {
        return retrofit.create(V2Client::class.java)
            .checkSimplEligibility(request=eligibilityRequest)
            .retryWhen(retryFunctionv2())
            .compose(singleTransformer())
    }
    /**
     * The file is sent as form field "my_file" under its own file name. The endpoint path comes
     * from preferences, with a string resource as fallback. Unlike most calls here, no
     * singleTransformer is applied.
     */
    fun uploadImage(file: File, sizes: String?, isCompression: Boolean?) : Single<*> {
        val reqFile: RequestBody =
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("my_file", file.name, reqFile)
        val inputStream: String = sharedPreferencesManager.getStringOrDefault("uploadImageEndpoint", R.string.default_upload_image_endpoint)
        // the user id is left to its default value
        return retrofit.create(V2Client::class.java)
            .uploadProfileImage(
                inputStream,
                file = body,
                sizes = sizes,
                isCompression=isCompression
            )
            .retryWhen(retryFunctionv2())
    }
    fun getArticleCategoryListResponse(url:String): Flow<*> {
        return flow<Any> {
            val v0Client = primaryRetrofit.create(V2Client::class.java)
            emit(v0Client.getArticleCategories(url))
        }.applyCommonSideEffects()
    }

    fun submitGlammStudioItem(indice: String, requestBody: GlammStudioItemRequest): Single<*> {
        return retrofit.create(V2Client::class.java)
            .searchGlammStudioItems(indice, request = requestBody)
            .retryWhen(retryFunctionv2())
            .compose(singleTransformer())
    }
    suspend fun getProductDetailBySlugWithFlow(
        slug: String?,
        displaySiteWide: Boolean
    ): Flow<*> {
        return flow<Any> {
            val v0Client = this@V2RemoteDataStore.v1Retrofit.create(V2Client::class.java)
            // The filter becomes a JSON object with a "where" map, keyed by slug, and an "include"
            // list, which is sent as a single query value.
            emit(v0Client.getProductDetails(filter = JSONObject().apply {
                this.put(whereKey, hashMapOf<String, Any?>(
                    slugKey to slug
                ).apply {
                    // The displaySiteWide filter is added only when asked for; when false the key
                    // is left out entirely rather than sent as false, so the where clause matches
                    // on slug alone.
                    if (displaySiteWide) {
                        this[defaultValueKey] = true
                    }
                })
                this.put("include", defaultIncludes)
            }, isFromApp = "true"))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    /**
     * Here compose comes before retryWhen, so a retry resubscribes through the transformer too; in
     * checkEligibility the order is reversed and only the raw call is retried. Keep each order as
     * it is when editing.
     */
    fun fetchUserByKey(key: String): Single<*> {
        return retrofit.create(V2Client::class.java)
            .getUserGamificationData(
                path = key,
                userId = sharedPreferencesManager.getUserResponse()?.userId
                    ?: ""
            ).compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun addProductToWishlist(consumerId: String?, productId: String): Single<*> {
        return retrofit.create(V2Client::class.java)
            .addWishlistProduct(
                AddWishlistProductRequest(
                    consumerId = consumerId,
                    productId = productId
                )
            )
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    fun getArticleList(url:String): Flow<*> {
        return flow<Any> {
            val v0Client = primaryRetrofit.create(V2Client::class.java)
            emit(v0Client.getArticles(url))
        }.applyCommonSideEffects()
    }
    /**
     * Both the id and displaySiteWide must match, so a product not shown site-wide yields no
     * result. getOnlyCmsAssets is not read here.
     */
    fun getProductDetailWithCmsAssets(id: String, getOnlyCmsAssets: Boolean) : Single<*> {
        val requestMap = HashMap<String, Any>()
        requestMap[whereKey] = HashMap<String, Any>().apply {
            this["id"] = id
            this["productMeta.displaySiteWide"] = true
        }
        requestMap["include"] = includeFields
        Logger.i("v2 requestMap is $requestMap")
        return retrofitSecondary.create(V2Client::class.java)
            .getProductDetails(filter = JSONObject(requestMap), isFromApp = "true")
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    /**
     * Errors from the fetch are caught after the common side effects are applied and passed to
     * userOrderStreakErrorHandler, so this flow does not rethrow them to the collector.
     */
    suspend fun getUserOrderStreak(slug: String?, startDate: String?, endDate: String?, isRfeRewards: Boolean): Flow<*> {
        return flow {
            emit(fetchOrderWithRetry(slug, startDate, endDate, isRfeRewards))
        }.applyCommonSideEffects().catch {
            userOrderStreakErrorHandler()
        }.map {
            it
        }
    }
    /**
     * No singleTransformer is applied, so callers receive the raw client response type.
     */
    fun checkEmailExists(emailId: String)  : Single<*>{
        return retrofitSecondary.create<V2Client>(V2Client::class.java )
            .checkEmailExists(emailId)
            .retryWhen(retryFunctionv2())
    }
    fun addProductInWishlistWithFlow(consumerId: String?, productId: String): Flow<*> {
        return flow<Any> {
            val v0Client = primaryRetrofit.create(V2Client::class.java)
            emit(
                v0Client.addWishlistProductWithFlow(
                    AddWishlistProductRequest(
                        consumerId = consumerId,
                        productId = productId
                    )
                )
            )
        }.applyCommonSideEffects().applyProductTransformer()
    }
    fun searchProducts2(query: String, limit: Int, variant: String) : Single<*> {
        val requestMap = HashMap<String, Any>()
        requestMap["limit"] = limit
        // The search always starts at the first result; only limit varies.
        requestMap["skip"] = 0
        return retrofitSecondary.create(V2Client::class.java)
            .getSearchSuggestion(
                query,
                params = JSONObject(requestMap),
                variant = variant
            ).compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    /**
     * Returns the raw client response, with no transformer, like checkEmailExists.
     */
    fun getMcvInfo(mcvId: String) : Single<*> {
        return retrofitSecondary.create<V2Client>(V2Client::class.java )
            .getGuestUser(mcvId)
            .retryWhen(retryFunctionv2())
    }
    /**
     * The ids go under an "inq" operator inside "where", so one request fetches every listed id;
     * results are ordered by updatedAt, newest first, not by the order of ids.
     */
    fun getProductsByIds(ids: List<*>) : Single<*> {
        val requestMap = HashMap<String, Any>()
        requestMap[whereKey] = HashMap<String, Any>().apply {
            this["id"] = mapOf("inq" to ids)
            this["productMeta.displaySiteWide"] = true
        }
        requestMap["include"] = includeFields
        requestMap["order"] = arrayOf("updatedAt DESC")
        Logger.i("v2 requestMap is $requestMap")
        return retrofitSecondary.create(V2Client::class.java)
            .getProductDetails(filter = JSONObject(requestMap), isFromApp = "true")
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    fun getUserToken(request: GetUserTokenRequest): Single<*> {
        return retrofit.create(V2Client::class.java).getJusPayUserToken(request)
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }
    /**
     * The request runs only when the flow is collected, so preference reads happen at collection
     * time, not at call time.
     */
    fun validatePartnershipCoupon(productId: String, couponCode: String): Flow<*> {
        return flow {
            val v1Client = this@V2RemoteDataStore.v1Retrofit
            val newClient = v1Client.create(V2Client::class.java)
            // the partner id is sent only when one is stored
            val partnershipId =
                if (sharedPreferencesManager.hasPartnershipId())
                    sharedPreferencesManager.getPartnershipId()
                else null
            emit(
                newClient.getPartnershipDiscount(
                    productId = productId,
                    couponCode = couponCode,
                    partnerId = partnershipId
                )
            )
        }.applyCommonSideEffects()
    }

    companion object {
        /**
         * includeFields and defaultIncludes currently list the same relations; they are used by
         * different request builders, so changing one does not change the other.
         */
        private val includeFields: Array<String> = arrayOf(
            "products",
            "productTags",
            "bundleDetails",
            "assets",
            "reviewInfo",
            "categories"
        )
        private val defaultIncludes: Array<String> = arrayOf(
            "products",
            "productTags",
            "bundleDetails",
            "assets",
            "reviewInfo",
            "categories"
        )
        /**
         * Display labels for sort options; their order is the order they are listed in.
         */
        private val sortFields: Array<String> = arrayOf(
            "Latest",
            "Rating",
            "Low to High",
            "High to Low"
        )
        private val defaultValueKey: String = "displaySiteWide"
        private val slugKey: String = "slug"
        private val whereKey: String = "where"
        private val sortFieldKey: String = "sortField"
    }
}
