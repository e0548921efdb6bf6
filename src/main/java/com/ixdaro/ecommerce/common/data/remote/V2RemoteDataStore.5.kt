package com.ixdaro.ecommerce.common.data.remote

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getCurrentTheme
import com.ixdaro.ecommerce.common.utility.isEmptyOrBlank
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryCountRequest
import com.ixdaro.ecommerce.v2.cart.models.UpdateOrderWrapperRequest
import com.ixdaro.ecommerce.v2.product.models.PhotoslurpQueryKeys
import com.ixdaro.ecommerce.v2.profile.models.EditUserInfoRequest
import com.ixdaro.ecommerce.v2.request.GeneratOtpRequest
import io.reactivex.Single
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit

class V2RemoteDataStore(
    val retrofit: Retrofit,
    private val retrofitSecondary: Retrofit,
    private val guestRetrofit: Retrofit,
    private val retrofitTertiary: Retrofit,
    private val firebase: Firebase
) {

    /**
     * Must be assigned before any method that reads stored preferences or parses JSON is called,
     * or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var appLocalDataStore: AppLocalDataStore

    lateinit var gson: Gson

    fun fetchMyProfile(identifier: String): Single<*> {
        // Both this call and fetchUser retry before composing the transformer, while most other
        // calls compose first, so retries here see the raw responses.
        return retrofit.create(V2Client::class.java)
            .getSkinPrefAnswers(identifier, "myprofile", "v2")
            .retryWhen(retryFunctionv2())
            .compose(commonTransformer())
    }

    fun fetchSubCategories(
        listOfParentCategory: List<String>,
        nullableVendorCode: String?
    ): Single<*> {
        val filter = HashMap<String, Any>()
        val valueFilter = HashMap<String, Any>()
        val parentIdFilter = HashMap<String, Any>()

        filter["include"] = INCLUDE_FIELDS_2
        // At most 100 subcategories are fetched in one request; any beyond that are not paged.
        filter["limit"] = 100
        filter[whereKey] = valueFilter
        valueFilter["parentId"] = parentIdFilter
        parentIdFilter["inq"] = listOfParentCategory
        return retrofitSecondary.create(V2Client::class.java)
            .getFilterCategory(JSONObject(filter))
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchPeriodTracker(): Single<*> {
        return retrofit.create(V2Client::class.java)
            .getQuestionnaireByTag("periodtracker", "1")
            .compose(productTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun searchProducts(
        query: String,
        limit: Int,
        variant: String
    ): Single<*> {
        val requestMap = HashMap<String, Any>()
        requestMap["limit"] = limit
        // Suggestions always start at the first result; only the limit varies.
        requestMap["skip"] = 0
        return retrofitSecondary.create(V2Client::class.java)
            .getSuggestionsForQuery(query, filter = JSONObject(requestMap), variant = variant)
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchConfig(): Single<*> =
        retrofit.create(V2Client::class.java)
            .getSkinPrefQuestions()
            .retryWhen(retryFunctionv2())

    fun fetchRootCategories(
        nullableVendorCode: String?,
    ): Single<*> {
        return retrofitSecondary.create(V2Client::class.java)
            .getFilterCategory(
                JSONObject(HashMap<String, Any>().apply {
                    put("limit", 100)
                    put(whereKey, HashMap<String, Any>().apply {
                        put("parentId", "0")
                    })
                    put("include", INCLUDE_FIELDS_2)
                })
            )
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun fetchUserPeriodTracker(): Single<*> {
        return retrofit.create(V2Client::class.java)
            .getQuestionnaireAnswer("periodtracker", sharedPreferencesManager.user?.userId ?: "")
            .compose(productTransformer())
            .retryWhen(retryFunctionv2())
    }

    /**
     * The request runs only when the returned flow is collected.
     */
    suspend fun updateAddressShade(
        userId: String,
        orderId: String,
        data: UpdateOrderWrapperRequest
    ) =
        flow { emit(retrofit.create(V2Client::class.java).updateOrderAddressAndShade(userId, orderId, data)) }
            .applyCommonSideEffects()
            .applyProductTransformer()

    fun fetchWidgetWithPagination(
        slug: String,
        limit: Int,
        skip: Int,
        name: String?,
        productId: String?,
        nullableVendorCode: String?
    ): Single<*> {
        val filter = HashMap<String, Any>().apply {
            put(whereKey, HashMap<String, Any?>().apply {
                put("slugOrId", echoWidget(slug))
                // Blank name or productId are omitted rather than sent as empty filters.
                if (!name.isNullOrBlank()) put("name", name)
                if (!productId.isNullOrBlank()) put("items", productId)
                // Tags are recomputed and cached in App.widgetTags whenever some are already
                // cached or the user is logged in, so the cache is refreshed on each call; default
                // tags are used only when neither holds.
                when {
                    !App.widgetTags.isNullOrEmpty() || sharedPreferencesManager.isUserLoggedIn -> {
                        App.widgetTags =
                            IxdaRoUtility.getWidgetTags(
                                sharedPreferencesManager,
                                App.widgetTags?.toList() ?: emptyList()
                            ).toTypedArray()
                        put("tag", App.widgetTags)
                    }
                    !App.defaultWidgetTags.isNullOrEmpty() -> put(
                        "tag",
                        App.defaultWidgetTags
                    )
                }
            })
        }

        // The segment ordering is sent only for slugs listed in the stored "reorderWidgets" JSON
        // array; a missing or malformed value counts as an empty list, so no ordering is applied.
        val orderBySegment: String? =
            if (sharedPreferencesManager.getStringOrDefault(
                    "reorderWidgets",
                    "[]"
                ).let {
                    try {
                        (gson.fromJson(it, object : TypeToken<List<String>>() {}.type) as? List<String>)
                            ?: listOf()
                    } catch (e: Exception) {
                        listOf()
                    }
                }.contains(slug)
            )
                (sharedPreferencesManager.user?.getAffinityForVendor(sharedPreferencesManager.vendorCode)
                    ?: sharedPreferencesManager.guestPersonalisationData)?.orderBySegment else null

        return retrofitSecondary.create(V2Client::class.java)
            .getWidget(
                JSONObject(filter),
                limit,
                skip,
                sharedPreferencesManager.isUserLoggedIn,
                orderBySegment,
                nullableVendorCode
            )
            .retryWhen(retryFunctionv2())
    }

    fun fetchFilterSubCategoryCount(
        filterSubCategoryCountRequest: FilterSubCategoryCountRequest,
        nullableVendorCode: String?
    ): Single<*> {
        return retrofitSecondary.create(V2Client::class.java)
            .getFilterSubCategoryCount(
                JSONObject(
                    gson.toJson(filterSubCategoryCountRequest)
                )
            )
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getPhotoslurpData(
        meta: String,
        page: Int,
        nullableVendorCode: String?
    ): Single<*> {
        return try {
            // Any parse failure, including a page value that is not an integer, is logged and
            // surfaced as a JsonSyntaxException error instead of being thrown to the caller.
            val map = gson.fromJson(meta, object : TypeToken<HashMap<String, String>>() {}.type) as HashMap<String, String>
            // If meta has no page entry the request asks for page+1, so page 0 maps to 1;
            // otherwise page is added as an offset, e.g. a stored page of 3 with page 2 gives 5.
            map[PhotoslurpQueryKeys.PAGE.key] =
                if (!map.containsKey(PhotoslurpQueryKeys.PAGE.key)) {
                    (page + 1).toString()
                } else {
                    ((map[PhotoslurpQueryKeys.PAGE.key]?.toInt() ?: 1) + page).toString()
                }
            retrofitSecondary.create(V2Client::class.java).getPhotoSlurpData(map)
                .retryWhen(retryFunctionv2())
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
            return Single.error(JsonSyntaxException("Invalid JSON"))
        }
    }

    suspend fun updateBabyDetails(
        userId: String,
        request: EditUserInfoRequest
    ) = flow { emit(retrofit.create(V2Client::class.java).patchMember(userId, request)) }
        .applyCommonSideEffects()

    fun fetchProductsByIds(
        ids: List<String>,
        nullableVendorCode: String?,
        tryItOn: Boolean,
        isLuxeTheme: Boolean
    ): Single<*> {
        val requestMap = HashMap<String, Any>()
        val filter = HashMap<String, Any>()
        requestMap[whereKey] = filter
        // The subcategory structure filters by the first id only, otherwise by all ids
        filter[categoriesKey] =
            if (FirebaseFlags.getCategoryStructure() == "subcategories" && ids.isNotEmpty()) {
                ids[0]
            } else {
                mapOf("inq" to ids)
            }

        if (tryItOn) {
            filter[graphKey] = true
        }

        // The theme filter is added only when the local feature, the remote flag and the luxe
        // theme all agree.
        if(sharedPreferencesManager.isFeatureEnabled(Features.THEME_BASED_PLP_FILTERS) && FirebaseFlags.isThemeBasedFiltersEnabled() && isLuxeTheme){
            filter["meta.theme"] = getCurrentTheme()
        }
        // The category structure flag is read a second time here; it picks the endpoint that
        // matches the filter shape built above.
        return if (FirebaseFlags.getCategoryStructure() == "subcategories") {
            retrofitSecondary.create(V2Client::class.java)
                .getFilterTabWithSubcategoriesSlug(gson.toJson(requestMap))
                .compose(commonTransformer())
                .retryWhen(retryFunctionv2())
        } else {
            retrofitSecondary.create(V2Client::class.java)
                .getFilterTabWithTagsSlug(gson.toJson(requestMap))
                .compose(commonTransformer())
                .retryWhen(retryFunctionv2())
        }
    }

    fun fetchUser(userId: String) =
        retrofit.create(V2Client::class.java)
            .getWishlistedProductIds(userId)
            .compose(commonTransformer())
            .retryWhen(retryFunctionv2())

    /**
     * The try covers only building the call; failures inside the returned Single are not caught
     * here.
     */
    fun fetchUserStatus(): Single<*> =
        try {
            retrofit.create(V2Client::class.java)
                .getPopularRewards("true")
                .retryWhen(retryFunctionv2())
                .compose(commonTransformer())
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
            Single.error(JsonSyntaxException("Invalid JSON"))
        }

    fun submitRequest(request: HashMap<String, Any>) =
        retrofit.create(V2Client::class.java).replaceBundleProductShade(request)

    fun generateOtp(mobileNumber: String, countryCode: String): Single<*> {
        val request =GeneratOtpRequest(countryCode, mobileNumber, sharedPreferencesManager.vendorCode)
        return retrofitSecondary.create(V2Client::class.java)
            .generateOtp(request)
                .retryWhen(retryFunctionv2())
    }

    fun getFilters(slug: String, openedFrom: String) =
        (if (!isEmptyOrBlank(slug)) {
            HashMap<String, Any>().apply {
                val value =
                    HashMap<String, Any>().apply {
                        // Collections are filtered by their short URL slug; all other screens are
                        // filtered by category.
                        if (openedFrom == Screen.COLLECTION.screenName) {
                            put(COLLECTION_SLUG_NEW, slug)
                        } else {
                            put(categoriesKey, slug)
                        }
                    }
                put(whereKey, value)
            }
        } else null)
            .let { data ->
                if (openedFrom == Screen.COLLECTION.screenName) {
                    flow {
                        emit(
                            retrofitSecondary.create(V2Client::class.java)
                                .getCollectionFilter(
                                    if (data.isNullOrEmpty()) null else gson.toJson(data)
                                )
                        )
                    }
                        .applyCommonSideEffects()
                        .applyProductTransformer()
                } else {
                    flow {
                        emit(
                            retrofitSecondary.create(V2Client::class.java)
                                .getPlpFilters(
                                    if (data.isNullOrEmpty()) null else gson.toJson(data)
                                )
                        )
                    }
                        .applyCommonSideEffects()
                        .applyProductTransformer()
                }
            }

    fun fetchProductReviews(
        noOfReviews: Int,
        skip: Int,
        productTag: String,
        rating: Int,
        containImage: Boolean,
        nullableVendorCode: String?,
    ): Single<*> {
        val requestMap = HashMap<String, Any>()
        with(requestMap) mp@{
            val filter = HashMap<String, Any>().apply {
                put(ITEM_TYPE, PRODUCT)
                put(ITEM_TAG, productTag)
                // A rating of zero or less means no rating filter; the filter values are sent as
                // strings.
                if (rating > 0) put(RATING, rating.toString())
                if (containImage) put(CONTAIN_IMAGE, containImage.toString())
                put(VENDOR_CODE, sharedPreferencesManager.vendorCode)
            }
            // Reviews are sorted newest first, then by rating, both descending.
            put(ORDER, JSONArray(listOf("$CREATED_AT $DSC", "$RATING $DSC")))
            put("limit", noOfReviews)
            put("skip", skip)
            put(WHERE, JSONObject(filter))
        }
        // The revamped reviews API is chosen only when the remote version flag is exactly "v1".
        return retrofitSecondary.create(V2Client::class.java).getProductActiveReviews(
            toJsonString(requestMap),
            useRevampedApi = FirebaseFlags.getReviewsApiVersion() == "v1"
        ).retryWhen(retryFunctionv2())
    }

    companion object{
        const val DSC = "DESC"
        private const val WHERE = "where"
        private const val INCLUDE_OR_WHERE = "includeOrWhere"
        private const val VENDOR_CODE = "vendorCode"
        private const val ORDER = "order"
        private const val COLLECTION_SLUG_NEW = "urlShortner.slug"
        private const val RATING = "rating"
        private const val CONTAIN_IMAGE = "containImage"
        private const val ITEM_TYPE = "itemType"
        private const val ITEM_TAG = "itemTag"
        private const val PRODUCT = "product"
        private const val FIELDS = "fields"
        val INCLUDE_OR_WHERE_ATTRIBUTE = arrayOf("key","variant.key")
        val FIELDS_2 = arrayOf("shortTitle","title","image","price","shade","additionalImages","slug","type","item","offerLabel")
        val INCLUDE_FIELDS_2 = arrayOf("slug", "name", "status", "image", "displayName","parentId","categoryType","subFilters","isTileImage","tileImage")
        private val defaultIncludes = arrayOf("slug", "name", "status", "image", "displayName")
        private const val CREATED_AT = "createdAt"
        private const val REFERRED = "referred"
        private val sortFields = arrayOf("usp", "rating", "status", "limitedOnline", "limitedStore", "createdAt")
        private val whereKey = "where"
        private val graphKey = "graph"
        private val categoriesKey = "categories"
        private val sortFieldKey = "sortFields"
    }
}
