package com.ixdaro.ecommerce.common.data.remote

import android.os.Build
import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.request.RequestVerifySignature
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.capitalizeWords
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.v2.bitesizedcontent.models.BiteSizedContentTagListRequest
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.GetBankOffersRequest
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersRequest
import com.ixdaro.ecommerce.v2.otp.models.VerifyOtpResponse
import com.ixdaro.ecommerce.v2.product.models.HasShadesRequest
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.request.IsCodApplicableGuestRequest
import com.ixdaro.ecommerce.v2.request.VerifyOtpRequest
import com.ixdaro.ecommerce.v2.widget.WidgetResponse
import com.orhanobut.logger.Logger
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.Retrofit

class V2RemoteDataStore(
    private val retrofit: Retrofit,
    private val retrofitSecondary: Retrofit,
    private val paymentRetrofit: Retrofit,
    private val guestRetrofit: Retrofit,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics,
    private val sessionManager: SessionManager
) {
    lateinit var appLocalDataStore: AppLocalDataStore

    lateinit var sharedPreferencesManager: SharedPreferencesManager
    lateinit var gson: Gson

    fun addProductToCart(requestMap: HashMap<String, Any>, shouldCheckForAutoApplyDiscounts: Boolean,
                         product: Product?, nullableVendorCode: String?, isAddingTrialProduct: Boolean,
                         couponCode: String?, isGuestCheckout: Boolean, overrideAutoApplyDiscountFlag: Boolean): Single<CartMasterResponse> {
        // Without a coupon from the caller, fall back to the stored one when the discount config allows it
        val couponCodeToUse = if (DiscountConfig.isEnabled() && couponCode.isNullOrBlank()) {
            sharedPreferencesManager.getCouponCode().letIfNotBlank { it }
        } else {
            couponCode
        }
        // When the override is set, the caller's choice is ignored and auto-apply is asked for
        // only while no applied coupon is stored.
        val shouldCheckForAutoApplyDiscountsRedefined = if (overrideAutoApplyDiscountFlag){
            sharedPreferencesManager.getAppliedCouponCode().isNullOrBlank()
        } else {
            shouldCheckForAutoApplyDiscounts
        }
        // Client pricing is only considered when the request map carries no offer id and a product
        // is given; otherwise the "cldp" marker is never sent.
        val useClientPricingForProduct =
            if (isOfferIdInRequest(requestMap).not() && product != null) {
                product.getGlammClubPricingDataWithDefaults(sharedPreferencesManager) != null
            } else {
                false
            }
        // Guest checkout goes through its own Retrofit instance; every other cart add uses the
        // primary one.
        val retrofitUsed = if (isGuestCheckout) guestRetrofit else retrofit
        return retrofitUsed.create(V2Client::class.java)
            .addProductToCart(
                map = requestMap,
                isAppliedGlammpoint = sharedPreferencesManager.getAppliedGlammpoints(),
                shouldAutoApplyCoupon = shouldCheckForAutoApplyDiscountsRedefined,
                couponCode = couponCodeToUse,
                useClientDiscount = if (FirebaseFlags.isClientDiscountEnabled() && useClientPricingForProduct) "cldp" else null
            )
            .onErrorResumeNext {
                // Failures are routed to onProductError with the same resolved coupon and
                // auto-apply flag, so the retry path sees the values actually sent, not the raw
                // arguments.
                onProductError(
                    it,
                    requestMap,
                    shouldCheckForAutoApplyDiscountsRedefined,
                    product,
                    couponCodeToUse
                )
            }
            .doOnSuccess {
                // The cart response and its identifier are stored before the coupon step and
                // refreshCartState, so both of those read the new cart.
                appLocalDataStore.setCartResponse(it)
                appLocalDataStore.setCartIdentifier(it.data?.cart?.identifier)
                // Clears the common fields attached to the add, so they are not reused by a later
                // add.
                App.setAddCommonFields(null)
                // The coupon step runs only for a non-blank user-specific coupon; a null or blank
                // one leaves the cart as returned.
                it.data?.userSpecificDiscount?.couponCode?.let { coupon ->
                    if (coupon.isNotBlank()) {
                        applyAutoApplyCoupon(it, true)
                    }
                }
                refreshCartState()
            }
            .doOnError {
                Logger.i("addProductToCart failed for $requestMap")
            }
    }

    fun getProductsByIds(productIds: ArrayList<String>, nullableVendorCode: String?): Single<*> {
        // Starting from a single space, the loop yields " a,b,c," for ["a","b","c"]; with an empty
        // list it stays " ", and the cut-and-trim step below turns that into an empty string.
        var productSkus = " "
        productIds.forEach {
            productSkus += "$it,"
        }
        // Drop the trailing comma and the surrounding spaces
        productSkus = productSkus.substring(0, productSkus.length - 1).trim { it <= ' ' }
        return retrofitSecondary.create(V2Client::class.java).getAverageRatingOfProducts(productSkus)
                .retryWhen(retryFunctionv2())
    }

    fun getProductShades(identifier: String, skusForShades: List<String>): Single<*> {
        return retrofit.create(V2Client::class.java).checkProductShades(HasShadesRequest(identifier, skusForShades))
                .retryWhen(retryFunctionv2())
    }

    fun getVendorByFilters(
        vendorCode: String,
        countryFilter: String,
        languageFilter: String,
        identifier: String
    ): Single<*> {
        return retrofitSecondary.create(V2Client::class.java).getConfiguration(
            vendorCode, countryFilter, languageFilter, identifier
        ).retryWhen(retryFunctionV2OnTrial())
    }

    fun verifyVpa(vpa: String): Single<*> {
        return retrofit.create(V2Client::class.java).verifyVpa(hashMapOf("vpa" to vpa))
            .compose(singleTransformer())
            .retryWhen(retryFunctionv2())
    }

    fun getItemRatings(
        itemTag: String,
        getMarketPlaceRating: Boolean
    ): Single<*> {
        return retrofitSecondary.create(V2Client::class.java).getAverageRatingOfProductsByProductTag(
            productTag = itemTag,
            shouldFilterMarketPlaceRatings = getMarketPlaceRating,
            shouldFilterNegativeReviews = FirebaseFlags.shouldFilterNegativeReviews()
        ).retryWhen(retryFunctionv2())
    }

    fun searchProducts(limit: Int, skip: Int, search: String?, sortBy: String?): Single<*> {
        val parametersMap = HashMap<String, Any>()
        val modelMap = HashMap<String, Any>()
        parametersMap["limit"] = limit
        parametersMap["skip"] = skip
        val str = search
        // Sort order is sent as a one-element array.
        sortBy?.let {
            parametersMap["order"] = arrayOf(sortBy)
        }
        // A search string of "" still goes into modelMap, but the where clause below is attached
        // only for a non-empty search, so an empty search sends no filter.
        if (str != null) {
            modelMap["search"] = str
        }
        if (!str.isNullOrEmpty()) {
            parametersMap[whereKey] = modelMap
        }
        return retrofit.create(V2Client::class.java).getInfluencersListing(JSONObject(parametersMap))
                .retryWhen(retryFunctionv2())
                .compose(singleTransformer())
                .compose(singleTransformer())
    }

    suspend fun getProductDetailsByIDWithFlow(id: String): Flow<*> {
        return flow {
            emit(primaryRetrofit().create(V2Client::class.java)
                .getProductDetailsByIdWithFlow(id))
        }.applyCommonSideEffects().applyProductTransformer()
    }

    suspend fun getWidgetWithFlow(slug: String, skip: Int, pageDepth: Int, name: String?,
                          productId: String?, token: String? = null): Flow<WidgetResponse?> {
        val requestMap = hashMapOf<String, Any>()
        val whereMap = HashMap<String, Any?>()
        // The slug passes through echoWidget before it becomes the slugOrId filter.
        whereMap["slugOrId"] = echoWidget(slug)
        name?.let {
            if (!it.isBlank()) whereMap["name"] = it
        }
        productId?.let {
            if (!it.isBlank()) whereMap["items"] = it
        }

        // A user with tags or a logged-in session gets freshly computed tags, which are also
        // written back to App.userTags; otherwise the default tags apply, and with none of either
        // no tag filter is sent.
        if (!App.userTags.isNullOrEmpty() || sharedPreferencesManager.isUserLoggedIn()) {
            App.userTags = IxdaRoUtility.tags(sharedPreferencesManager, App.userTags?.toList() ?: emptyList()).toTypedArray()
            whereMap["tag"] = App.userTags
        } else if (!App.defaultTags.isNullOrEmpty()) whereMap["tag"] = App.defaultTags

        // Defaults to an empty JSON array, so with no stored list nothing is reordered.
        val cachedWidgets = sharedPreferencesManager.getStringOrDefault(
            "reorderWidgets",
            "[]"
        )
        // Malformed JSON, or a literal "null" that makes the !! throw, counts as an empty list
        // instead of failing the widget load.
        val reOrderingWidgets = try {
            gson.fromJson<List<String>>(
                cachedWidgets,
                object : TypeToken<List<String>>() {}.type
            )!!
        } catch (e: Exception) {
            emptyList<String>()
        }
        // Only slugs listed in the stored reorder list get a sort order: the logged-in user's
        // vendor affinity segment first, else the guest personalisation data, else none.
        val sortOrder = if (reOrderingWidgets.contains(slug)) {
            (sharedPreferencesManager.getUser()?.getAffinityForVendor(
                sharedPreferencesManager.getVendorCode()
            ) ?: sharedPreferencesManager.getGuestPersonalisationData())?.orderBySegment
        } else null
        requestMap[whereKey] = whereMap
        return flow {
            emit(
                primaryRetrofit().create(V2Client::class.java)
                    .getWidgetWithFlow(
                        JSONObject(requestMap),
                        skip,
                        pageDepth,
                        sharedPreferencesManager.isUserLoggedIn(),
                        sortOrder,
                        token
                    )
            )
        }.applyCommonSideEffects()
    }

    fun verifyOtp(verifyOtpRequest: VerifyOtpRequest): Single<VerifyOtpResponse> {
        return retrofitSecondary.create(V2Client::class.java)
            .loginWithOtp(verifyOtpRequest)
            .retryWhen(retryFunctionv2())
            .doOnSuccess {
                // User data goes to Facebook analytics only when the OTP login succeeded and a
                // user came back.
                if (it.success) {
                    it.user?.let { user -> facebookAnalytics.setUserData(user) }
                }
            }
    }

    fun getBankOffers(request: GetBankOffersRequest): Single<*> {
        return retrofit.create(V2Client::class.java).getBankOffers(request)
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun checkCodApplicable(
        identifier: String,
        pincode: String?,
        request: IsCodApplicableGuestRequest,
        cityId: String?,
        rtoRiskExperimentBucket: String?,
        codFeeVariantValue: String?
    ): Single<*> {
        return retrofit.create(V2Client::class.java).getIsCODApplicableForGuestUsers(
                identifier,
                request,
                pincode,
                sharedPreferencesManager.getAppliedCouponCode() ?: "",
                cityId,
                App.utmParameters?.utmSource,
                App.utmParameters?.utmMedium,
                Build.MANUFACTURER.capitalizeWords() + " (" + Build.MODEL + ")",
                rtoRiskExperimentBucket,
                codFeeVariantValue,
                App.utmParameters?.utmCampaign
        ).retryWhen(retryFunctionv2())
                .compose(singleTransformer())
    }

    fun getProductBySku(sku: String): Single<*> {
        val parametersMap = HashMap<String, Any>()
        val modelMap = HashMap<String, Any>()

        // Only the text before the first underscore is used, so "ABC123_02" looks up "ABC123"; a
        // SKU without an underscore is used whole.
        modelMap["sku"] = sku.split("_")[0]
        modelMap["productMeta.displaySiteWide"] = true

        parametersMap[whereKey] = modelMap
        parametersMap["include"] = includeFields

        Logger.i("v2 requestMap is $parametersMap")
        return retrofitSecondary.create(V2Client::class.java)
                .getProductDetails(where = JSONObject(parametersMap), shouldFilterMarketPlaceRatings = "true")
                .compose(singleTransformer())
                .retryWhen(retryFunctionv2())
    }

    fun getBiteSizedTabs(): Single<*> {
        return retrofit.create(V2Client::class.java).getBiteSizedContentTags(
            sharedPreferencesManager.getStringOrDefault("bite_tabs_limit", "").toIntOrNull()
                ?: 50,
            0
        )
            .retryWhen(retryFunctionv2())
            .compose(singleTransformer())
    }

    fun getCardOffers(token: String, jusPayCardOffersRequest: JusPayCardOffersRequest): Single<*> {
        // Card offers go through the payment Retrofit instance, and unlike most calls here they
        // are neither retried nor transformed.
        return paymentRetrofit.create(V2Client::class.java)
            .getJusPayCardOffers(token, jusPayCardOffersRequest = jusPayCardOffersRequest)
    }

    suspend fun getProductDetailsBySKUWithFlow(
        sku: String
    ): Flow<*> {
        return flow {
            emit(
                primaryRetrofit().create(V2Client::class.java).getProductDetailsBySkuWithFlow(sku)
            )
        }.applyCommonSideEffects().applyProductTransformer()
    }

    fun getWishlistProducts(identifier: String, wishlistStrings: List<String>, limit: Int, skip: Int, nullableVendorCode: String?): Single<*> {
        val parametersMap = HashMap<String, Any>()
        val modelMap = hashMapOf<String, Any>(
            "identifier" to identifier,
            "id" to hashMapOf("inq" to wishlistStrings)

        )
        // An empty string is sent when no mobile number is available.
        val uuid = App.instance?.getMobileNumber() ?: ""
        parametersMap[whereKey] = modelMap
        Logger.i("Where Wishlist map ${JSONObject(parametersMap)}")

        return retrofit.create(V2Client::class.java).getWishlistForUser(skip, limit, JSONObject(parametersMap), uuid)
                .retryWhen(retryFunctionv2())
                .compose(singleTransformer())
    }

    fun verifySignature(requestVerifySignature: RequestVerifySignature, selectedPayModeEcom: Constants.PayModeEcom): Single<*> {
        // The gateway is overwritten on the passed request object, so the caller's instance
        // carries "IND" and the chosen pay mode afterwards.
        requestVerifySignature.gateway = RequestVerifySignature.Gateway("IND", selectedPayModeEcom.value)
        return retrofit.create(V2Client::class.java).verifyPaymentSignature(requestVerifySignature)
            .retryWhen(retryFunctionv2())
    }

    fun getBiteSizedContentTags(biteSizedContentTagListRequest: BiteSizedContentTagListRequest
    ): Single<*> {
        return retrofit.create(V2Client::class.java).searchBiteSizedContent(biteSizedContentTagListRequest)
                .retryWhen(retryFunctionv2())
                .compose(singleTransformer())
    }

    fun getEnabledCards(enabledCardsOnly: Boolean): Single<*> {
        return retrofit.create(V2Client::class.java).getSavedCards(
                enabledCardsOnly
        ).compose(productTransformer)
        .retryWhen(retryFunctionv2())
    }
}
