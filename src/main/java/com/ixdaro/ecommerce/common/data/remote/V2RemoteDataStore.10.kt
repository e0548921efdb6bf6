package com.ixdaro.ecommerce.common.data.remote

import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.request.InsertOrUpdateSkinPrefRequestBody
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.activereviews.models.ProductQuestionsRequestModel
import com.ixdaro.ecommerce.v2.cart.models.BuyRewardRequest
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.contest.ContestUserVoteParentModel
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.GoodPointsDataResponse
import com.ixdaro.ecommerce.v2.request.RequestMergeCartV2
import com.ixdaro.ecommerce.v2.request.WhereLookbookRequest
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import org.json.JSONObject

/**
 * Remote calls for cart, product, coupon, payment and profile data; mPrefs must be set before any
 * method that reads it, or the lateinit access throws.
 */
class V2RemoteDataStore {

    suspend fun hasUserVoted(): Flow<ApiResponseProduct<ContestUserVoteParentModel>>{
        return flow{
                val res = flowRetrofit().create(V2Client::class.java).getUserContestVote()
                emit(res)
            }.applyCommonSideEffects().applyProductTransformer()
    }

    fun checkCodServiceability(
        identifier: String,
        pincode: String?,
        addressId: String?,
        parentRefCode: String,
        cityId: String?,
        rtoRiskExperimentBucket: String?,
        codFeeVariantValue: String?
    ): Single<*> {
        val client = retrofit.create(V2Client::class.java)
        // A missing country code is sent as an empty string instead of null.
        val countryCode = mPrefs.getCountryCode() ?: ""
        val countryId = mPrefs.getCountryId()
        val utmSource = App.getUtmParameters()?.getUtmSource()
        val utmMedium = App.getUtmParameters()?.getUtmMedium()
        // Device label combines manufacturer and model, e.g. manufacturer "samsung" and model
        // "SM-G991B" give "Samsung (SM-G991B)".
        val deviceName = Build.MANUFACTURER.capitalizeWords() + " (" + Build.MODEL + ")"
        return client.checkCodServiceability(
            identifier, pincode, countryCode, countryId, addressId, parentRefCode, cityId, utmSource, utmMedium,
            deviceName, rtoRiskExperimentBucket, codFeeVariantValue, App.getUtmParameters()?.getUtmCampaign()
        ).retryWhen(retryFunctionv2()).compose(singleTransformer())
    }

    /**
     * Lookbooks are requested with parentId not equal to "0".
     */
    fun getProductsForContest(): Single<*> {
        val single = retrofitSecondary.create(V2Client::class.java)
            .getLookbooks(WhereLookbookRequest(WhereLookbookRequest.Where(WhereLookbookRequest.Where.ParentIdNeq("0"))))
            .compose(singleTransformer()).retryWhen(retryFunctionv2())
        return single
    }

    /**
     * Case-insensitive substring match, so an error "invalid" matches the message "Coupon INVALID
     * for cart"; an empty list always returns false.
     */
    fun containsCouponError(couponErrors: List<String>, message: String): Boolean {
        for (couponError in couponErrors) {
            if (message.contains(couponError, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun getQuestionnaireForReview(): Flow<ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>> {
        val jsonObject = JSONObject()
        jsonObject.put("tag", "PDPCustomerReviews")
        jsonObject.put("status",1)
        jsonObject.put("vendorCode", mPrefs.getVendorCode())
        return flow {
            // The response is wrapped twice, so applyProductTransformer is applied twice below to
            // unwrap both layers.
            val res : ApiResponseProduct<ApiResponseProduct<List<QuestionnaireResponse>>>  = retrofitTertiary.create(V2Client::class.java).getQuestionnaires(jsonObject)
            emit(res)
        }.applyCommonSideEffects().applyProductTransformer().applyProductTransformer()
    }

    /**
     * Card number and auth token go to the payment client as given, with no retry or scheduler
     * transformer applied here.
     */
    fun getTokenizedCard(cardNumber: String, clientAuthToken: String, customerId: String): Single<*> {
        return paymentRetrofit.create(V2Client::class.java).getCardFingerprint(cardNumber, clientAuthToken, customerId)
    }

    /**
     * Filters are optional: a null categoryId omits the where clause and a null sortOrder omits
     * ordering, while limit and skip are always sent.
     */
    fun getProductsByCategory(categoryId: String?, limit: Int, skip: Int, sortOrder: String?): Single<*> {
        val map1 = HashMap<String, Any>()
        if (categoryId != null) {
            val map2 = HashMap<String, Any>()
            map2["categoryId"] = categoryId
            map1[whereKey] = map2
        }
        if (sortOrder != null ) {
            val jsonArray = JsonArray()
            jsonArray.add(sortOrder)
            map1["order"] = jsonArray
        }
        map1["limit"] = limit
        map1["skip"] = skip
        val single = retrofitSecondary.create(V2Client::class.java).searchLookbookAlternate(map1,"false").retryWhen(retryFunctionv2())
        return single
    }

    /**
     * Only the first nine digits are passed for the BIN lookup, and like tokenization this call
     * has no retry.
     */
    fun checkCardTokenization(firstNineDigitCardNumber: String, merchantId: String, checkTokenizeSupport: Boolean): Single<*> {
        return paymentRetrofit.create(V2Client::class.java).getCardBin(firstNineDigitCardNumber, merchantId, checkTokenizeSupport)
    }

    /**
     * The where key is a dotted path to the slug inside the default value, e.g.
     * "<defaultValueKey>.<slugKey>" mapped to the slug URL.
     */
    fun getProductBySlug(slugUrl: String): Single<*> {
        val map1 = HashMap<String, Any>()
        val map2 = HashMap<String, Any>()
        map2["$defaultValueKey.$slugKey"] = slugUrl
        map1[whereKey] = map2
        val single = retrofitSecondary.create(V2Client::class.java).searchLookbookAlternate(map1,"true").retryWhen(retryFunctionv2())
        return single
    }

    fun getCart(identifier: String, showRewards: Boolean): Single<*> {
        val single = retrofit.create(V2Client::class.java).getCart(identifier, showRewards).retryWhen(retryFunctionv2()).compose(singleTransformer())
        return single
    }

    fun isUserValidForGamification(): Single<*> {
        // Codes are stored as a JSON array string and default to "[]"; malformed JSON falls back
        // to an empty list, so the request then sends an empty code string rather than failing.
        val bucketString = mPrefs.getString("gamificationDiscountCodes", "[]")
        val bucketObjects: List<String>? = try {
            gson.fromJson(bucketString, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        }
        val client = retrofit.create(V2Client::class.java)
        val memberId = mPrefs.getUserResponse()?.getId() ?: ""
        // Codes are sent comma-joined, e.g. ["A","B"] becomes "A,B"; with no logged-in user the
        // member id is an empty string.
        val single = client.isUserValidForGamification(memberId, bucketObjects?.joinToString(",") ?: "")
            .compose(singleTransformer()).retryWhen(retryFunctionv2())
        return single
    }

    fun applyCoupon(
        couponCode: String,
        glammPointsToApply: Double?,
        removeErroredProducts: Boolean,
        shouldCheckForAutoApplyDiscounts: Boolean,
        pinCode: String?,
        cityId: Int?
    ): Single<*> {
        // The identifier prefers the cart upsell analytics value and falls back to the stored
        // hash; either way it is sent as a string.
        val params = hashMapOf<String, Any>(
            "identifier" to (
                mPrefs.getCartUpsellAnalytics()
                    ?: mPrefs.getHash()
                ).toString(),
            "coupon" to couponCode,
            "maxGlammPoints" to (glammPointsToApply ?: 0),
            "showAutoApplyInvalidCouponMessage" to if(!couponCode.isBlank()){
                true
            }else{
                false
            }
        )
        // Pincode and cityId are added only when present, so a blank pincode or null city leaves
        // those keys out of the request entirely.
        if (!pinCode.isNullOrBlank()) {
            params["pincode"] = pinCode
        }
        if (cityId != null) {
            params["cityId"] = cityId
        }
        // Subscribes on the IO scheduler and delivers on the main thread, so callers can update
        // the UI directly from the result.
        val map1 = updateCart(
            params, removeErroredProducts, shouldCheckForAutoApplyDiscounts = shouldCheckForAutoApplyDiscounts
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        return map1
    }

    /**
     * Matches products in the same category while excluding the given product id through a "neq"
     * condition.
     */
    fun getRecommendedProducts(productId: String, categoryId: String): Single<*> {
        val map1 = HashMap<String, Any>()
        val map2 = HashMap<String, Any>()
        val map3 = hashMapOf("neq" to productId)
        map2["categoryId"] = categoryId
        map2["id"] = map3
        map1[whereKey] = map2
        Logger.i("Recommended Map $map1")
        val single = retrofitSecondary.create(V2Client::class.java).searchLookbookAlternate(map1,"false").retryWhen(retryFunctionv2())
        return single
    }

    suspend fun getRedeemedRewards(memberId: String): Flow<ApiResponseProduct<GoodPointsDataResponse>> {
        return flow{
                val res = flowRetrofit().create(V2Client::class.java).getUnlockRewards(memberId, true)
                emit(res)
            }.applyCommonSideEffects().applyProductTransformer()
    }

    fun mergeCart(requestMergeCartV2: RequestMergeCartV2): Single<*> {
        // On success the cart response is both set as current and cached locally, so later cart
        // reads see the merged cart.
        val single = retrofit.create(V2Client::class.java).mergeCart(requestMergeCartV2).retryWhen(retryFunctionv2()).doOnSuccess{ response: CartMasterResponse ->
            appLocalDataStore.setCartMasterResponse(response)
            appLocalDataStore.cacheCartMasterResponse(response)
        }
        return single
    }

    fun getProductsByIds(productId: String): Single<*> {
        val map = HashMap<String, Any>()
        val where = HashMap<String, Any>()
        where["products"] = productId
        map[whereKey] = where
        map["include"] = fieldKeys
        val single = retrofitSecondary.create(V2Client::class.java).searchLookbook(map,"true").retryWhen(retryFunctionv2())
        return single
    }

    fun getMemberGamification(memberId: String, fromGamification: Boolean?): Single<*> {
        val single = retrofit.create(V2Client::class.java).getReferrals(memberId = memberId, shouldResetCache = fromGamification).retryWhen(retryFunctionv2())
        return single
    }

    /**
     * The where clause selects all products and price is filtered with gte, so startPrice itself
     * is included; the map is sent as a JSON string.
     */
    fun getProductsByMinPrice(startPrice: Int): Single<*> {
        val map1 = mapOf(
            whereKey to mapOf(
                "all" to true
            ),
            "price" to mapOf("gte" to startPrice))
        return retrofitSecondary.create(V2Client::class.java).getCategoryProducts(JSONObject(map1).toString()).compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    lateinit var mPrefs: SharedPreferencesManager

    fun updateSkinPreference(answerId: String, requestBody: InsertOrUpdateSkinPrefRequestBody): Single<*> {
        val single = retrofit.create(V2Client::class.java).updateSkinPreference(answerId, requestBody).retryWhen(retryFunctionv2()).compose(updateSingleTransformer())
        return single
    }

    fun buyReward(buyRewardRequest: BuyRewardRequest): Single<*> {
        val single = retrofit.create(V2Client::class.java).buyGoodPointsReward(buyRewardRequest).retryWhen(retryFunctionv2()).compose(singleTransformer())
        return single
    }

    /**
     * Emits only when the unwrapped response carries non-null data; a null data field ends the
     * flow with no emission instead of an error.
     */
    suspend fun getChildProductsBySKUWithFlow(parentSku: String, sku: String): Flow<ArrayList<ChildProductModel>> {
        return flow{
                val res = flowRetrofit().create(V2Client::class.java).getChildProduct(sku, parentSku)
                emit(res)
            }.applyCommonSideEffects().applyProductTransformer().mapNotNull { it.data }
    }

    fun getMemberProfile(memberId: String): Single<*> {
        val single = retrofit.create(V2Client::class.java).getMemberDataBasedOnId(memberId).retryWhen(retryFunctionv2())
        return single
    }

    fun postProductQuestions(productQuestionsRequestModel: ProductQuestionsRequestModel): Single<*> {
        val single = retrofit.create(V2Client::class.java).postProductQuestion(productQuestionsRequestModel).retryWhen(retryFunctionv2())
        return single
    }
}
