package com.ixdaro.ecommerce.common.data.remote

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.bounty.BountyContactsSync
import com.ixdaro.ecommerce.common.bounty.BountyNonRegisteredResponse
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.response.BaseResponse
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.EditSavedCardRequest
import com.ixdaro.ecommerce.v2.contest.ContestantListParentModel
import com.ixdaro.ecommerce.v2.gamification.models.UserGamificationData
import com.ixdaro.ecommerce.v2.orderlisting.models.response.ExchangeOrderRequestModel
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.WishlistedProductIdsResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit

class V2RemoteDataStore(
    private val retrofit: Retrofit,
    private val guestRetrofit: Retrofit,
    private val retrofitSecondary: Retrofit,
    private val paymentRetrofit: Retrofit,
    private val checkoutRetrofit: Retrofit,
    private val firebase: Firebase,
    private val facebookAnalytics: FacebookAnalytics,
    private val sessionManager: SessionManager
) {
    /**
     * These lateinit fields must be assigned before any method that reads them runs, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var appLocalDataStore: AppLocalDataStore
    lateinit var sharedPreferencesManager: SharedPreferencesManager
    lateinit var gson: Gson

    companion object

    /**
     * Only productId is passed to the filter; nullableVendorCode is accepted but not forwarded.
     */
    fun fetchProductsByTag(
        productTag: String,
        productId: String,
        limit: Int,
        nullableVendorCode: String?
    ) =
        retrofit.create<V2Client>(V2Client::class.java).getMultipleProducts(
            buildProductFilter(
                productTag,
                listOf(productId),
                limit = limit
            )
        )
            .compose(singleRetryTransformer())
            .retryWhen(retryFunctionv2())

    fun deleteAddress(addressId: String): Single<BaseResponse> {
        // The same login and consumerId guard as saveAddress applies: when it fails, a default
        // BaseResponse is returned instead of an error, and the address book is not refreshed.
        return if (sharedPreferencesManager.isUserLoggedIn() && sharedPreferencesManager.consumerId != null) {
            retrofit.create(V2Client::class.java).deleteAddress(
                sharedPreferencesManager.consumerId ?: "",
                addressId
            ).retryWhen(retryFunctionv2())
                .doOnSuccess { refreshAddressBook() }
        } else
            Single.just(BaseResponse())

    }


    fun fetchProductListing(
        productTag: String,
        productId: List<String?>,
        includeArray: Array<String?>?,
        inStock: Boolean,
        limit: Int,
        nullableVendorCode: String?,
        plpRanking: String?,
        isEditOrderFlow: Boolean
    ) = retrofit.create(V2Client::class.java).getProductsByFilterVariant(
        buildProductFilter(
            productTag,
            productId,
            includeArray,
            inStock,
            limit = limit,
            isEditOrderFlow = isEditOrderFlow
        ),
        plpRanking ?: "default"
    )
        .compose(singleRetryTransformer())
        .retryWhen(retryFunctionv2())

    /**
     * The Flow is cold: nothing is sent until it is collected, and each collection sends the
     * request again.
     */
    fun removeProductFromWishlistWithFlow(
        consumerId: String,
        wishlistId: String,
        productId: String,
    ): Flow<WishlistedProductIdsResponse> {
        return flow {
            emit(
                primaryRetrofit.create(V2Client::class.java)
                    .removeWishlistProductWithFlow(consumerId, wishlistId, productId)
            )
        }.applyProductTransformer().applyCommonSideEffects()
    }

    /**
     * A failure while building the request, which is thrown here rather than emitted, is logged
     * and then handed back as an error Single carrying JsonSyntaxException, so subscribers see one
     * error type for both cases.
     */
    fun fetchByUrlPath(urlPath: String) =
        try {
            retrofit.create(V2Client::class.java).fetchGoodPointsFromUrl(urlPath)
                .retryWhen(retryFunctionv2())
                .compose(singleRetryTransformer())
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            Single.error(JsonSyntaxException("Invalid JSON"))
        }
    /**
     * Each of these suspend functions only builds a cold Flow, so the call happens at collection
     * time, not when the function is invoked.
     */
    suspend fun getNonRegisteredMember(sync: BountyContactsSync) : Flow<BountyNonRegisteredResponse>{
        return flow {
            emit (primaryRetrofit.create(V2Client::class.java).getNonRegisteredMember(sync))
        }.applyProductTransformer().applyCommonSideEffects()
    }

    /**
     * Unlike the other Single calls here, no transformer is composed, so only retryFunctionv2
     * wraps the request.
     */
    fun exchangeOrder(exchangeOrderRequestModel: ExchangeOrderRequestModel): Single<String> {
        return retrofit.create(V2Client::class.java).replaceOrder(exchangeOrderRequestModel)
            .retryWhen(retryFunctionv2())
    }
    /**
     * Card calls use singlePaymentTransformer instead of singleRetryTransformer, and the retry
     * from retryFunctionv2 is applied after it.
     */
    fun removeSavedCard(cardReference: String) =
        retrofit.create(V2Client::class.java).deleteSavedCard(cardReference).compose(singlePaymentTransformer()).retryWhen(retryFunctionv2())
    suspend fun getContestRewards(
        consumerId: String,
        month: String
    ): Flow<List<UserGamificationData>> {
        return flow {
            emit (primaryRetrofit.create(V2Client::class.java).getUserGamificationDataList(consumerId, month))
        }.applyProductTransformer().applyCommonSideEffects()
    }
    /**
     * This goes through guestRetrofit, so country and language settings can be loaded before
     * anyone signs in.
     */
    fun fetchUserSettings() =
        guestRetrofit.create(V2Client::class.java).getCountryLanguageDetails()
            .retryWhen(retryFunctionv2())
            .compose(singleRetryTransformer())

    fun saveAddress(addressResponse: AddressResponse): Single<ApiResponseProduct<AddressResponse?>?> {
        // Without a logged-in user and a consumerId, no request is sent and a default
        // ApiResponseProduct wrapping an empty AddressResponse is returned, so callers get success
        // either way and must not read it as a saved address.
        return if (sharedPreferencesManager.isUserLoggedIn() && sharedPreferencesManager.consumerId != null) {
            // The address is tied to the current consumer here, overwriting any identifier the
            // caller set; selected is cleared before sending.
            addressResponse.identifier = sharedPreferencesManager.consumerId
            addressResponse.selected = null
            retrofit.create(V2Client::class.java).addAddress(addressResponse).retryWhen(retryFunctionv2())
                .doOnSuccess { refreshAddressBook() }
        } else
            Single.just(ApiResponseProduct(AddressResponse()))
    }
    fun editSavedCard(editSavedCardRequest: EditSavedCardRequest) =
        retrofit.create(V2Client::class.java).updateSavedCard(editSavedCardRequest).compose(singlePaymentTransformer())
            .retryWhen(retryFunctionv2())

    suspend fun getContestantDetails(contestant: String): Flow<ContestantListParentModel> {
        return flow {
            emit(primaryRetrofit.create(V2Client::class.java).getContestantBySlug(contestant))
        }.applyProductTransformer().applyCommonSideEffects()
    }

    /**
     * The sort order comes from a localized string keyed "sortDiscountCodes", with the bundled
     * resource as the default value; searchText is passed as the offer type filter.
     */
    fun searchDiscountCodes(skip: Int, limit: Int, searchText: String) =
        retrofit.create(V2Client::class.java).getOffersForUser(
            skip,
            limit,
            type = searchText,
            sort = sharedPreferencesManager.getLocalizedString("sortDiscountCodes", R.string.sort_discount_codes)
        ).retryWhen(retryFunctionv2())
            .compose(singleRetryTransformer())

    suspend fun getSimilarProductsBySku(consumerId: String ,sku :List<String?>?,includes: Array<String?>, isEditOrderFlow: Boolean, collectionTag: HashMap<String, String?>, pageSize: Int): Flow<ProductResponse>{
        return flow {
            emit(primaryRetrofit.create(V2Client::class.java).getSimilarProductsBySku(buildSimilarProductFilter(consumerId, sku, includes, isEditOrderFlow, collectionTag, pageSize)))
        }.applyProductTransformer().applyCommonSideEffects()
    }
}
