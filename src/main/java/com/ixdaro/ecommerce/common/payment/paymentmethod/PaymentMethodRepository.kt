/*
 * Turns each payment call of V2RemoteDataStore into a Single and casts the result to the response
 * type its callers read. It keeps no state of its own, so the view models that share it see no
 * data from each other through it. Most calls come back inside ApiResponseProduct. The card BIN,
 * fingerprint and card offer calls return the bare response. The generic argument of each cast is
 * not checked at run time, so a payload of another type shows up only where its data is read.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodsRequest
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.cart.models.BankOfferResponse
import com.ixdaro.ecommerce.v2.cart.models.GetBankOffersRequest
import com.ixdaro.ecommerce.v2.cart.models.GetUserTokenRequest
import com.ixdaro.ecommerce.v2.cart.models.GetUserTokenResponse
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersRequest
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersResponse
import com.ixdaro.ecommerce.v2.cart.models.SavedCardsResponse
import com.ixdaro.ecommerce.v2.product.models.CardBinResponse
import com.ixdaro.ecommerce.v2.product.models.FingerprintResponse
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodResponse
import io.reactivex.Single
import javax.inject.Inject

/** Payment methods' data source, shared by the payment and saved-card view models. */
@Suppress("UNCHECKED_CAST")
class PaymentMethodRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val prefs: SharedPreferencesManager
) {

    /** The gateway's payment methods (V2RemoteDataStore's fetchCart is the call that asks for them). */
    fun fetchPaymentMethods(): Single<ApiResponseProduct<PaymentMethodResponse>> =
        v2RemoteDataStore.fetchCart().map { it as ApiResponseProduct<PaymentMethodResponse> }

    /**
     * Always sends true as getEnabledCards' flag; callers have no way to ask with it unset.
     */
    fun fetchSavedCards(): Single<ApiResponseProduct<SavedCardsResponse>> =
        v2RemoteDataStore.getEnabledCards(true).map { it as ApiResponseProduct<SavedCardsResponse> }

    /**
     * The plural call, through fetchBankOffers, expects a list of offers. The singular
     * fetchBankOffer below takes the same request type but goes through getBankOffers and expects
     * one BankOfferResponse.
     */
    fun fetchBankOffers(request: GetBankOffersRequest): Single<ApiResponseProduct<List<BankOfferResponse>>> =
        v2RemoteDataStore.fetchBankOffers(request).map { it as ApiResponseProduct<List<BankOfferResponse>> }

    fun fetchBankOffer(request: GetBankOffersRequest): Single<ApiResponseProduct<BankOfferResponse>> =
        v2RemoteDataStore.getBankOffers(request).map { it as ApiResponseProduct<BankOfferResponse> }

    /**
     * Builds a GetUserTokenRequest with its default values; callers pass nothing.
     */
    fun fetchUserToken(): Single<ApiResponseProduct<GetUserTokenResponse>> =
        v2RemoteDataStore.getUserToken(GetUserTokenRequest()).map { it as ApiResponseProduct<GetUserTokenResponse> }

    /**
     * The BIN is checked against the merchant id the caller chose, with true as the data store's
     * third argument.
     */
    fun fetchCardBin(cardBin: String, merchantId: String): Single<CardBinResponse> =
        v2RemoteDataStore.checkCardTokenization(cardBin, merchantId, true).map { it as CardBinResponse }

    /**
     * With no user id stored, an empty string is sent in its place and the call is still made.
     */
    fun fetchFingerprint(cardNumber: String, clientAuthToken: String): Single<FingerprintResponse> =
        v2RemoteDataStore.getTokenizedCard(cardNumber, clientAuthToken, prefs.getUserId() ?: "")
            .map { it as FingerprintResponse }

    /**
     * The client auth token travels as its own argument beside the request, and the reply is the
     * bare offers response, not a wrapper.
     */
    fun fetchCardOffers(clientAuthToken: String, request: JusPayCardOffersRequest): Single<JusPayCardOffersResponse> =
        v2RemoteDataStore.getCardOffers(clientAuthToken, request).map { it as JusPayCardOffersResponse }

    /**
     * The suggested methods arrive as a list inside the wrapper; PaymentMethodViewModel marks each
     * as being in the suggested format before keeping the first.
     */
    fun fetchSuggestedPaymentMethods(request: SuggestedPaymentMethodsRequest): Single<ApiResponseProduct<List<PaymentMethodData>>> =
        v2RemoteDataStore.getSuggestedPaymentMethods(request).map { it as ApiResponseProduct<List<PaymentMethodData>> }
}
