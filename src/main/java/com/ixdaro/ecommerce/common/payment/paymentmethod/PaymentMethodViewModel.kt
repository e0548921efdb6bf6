package com.ixdaro.ecommerce.common.payment.paymentmethod

import android.app.Activity
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.payment.PaymentMethod
import com.ixdaro.ecommerce.common.payment.PaymentMethodExtras
import com.ixdaro.ecommerce.common.payment.PaymentMethodInterface
import com.ixdaro.ecommerce.common.payment.PaymentMethodStatus
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodMeta
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodsRequest
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.ixdaro.ecommerce.v2.cart.models.BankOfferItem
import com.ixdaro.ecommerce.v2.cart.models.BankOfferResponse
import com.ixdaro.ecommerce.v2.cart.models.Card
import com.ixdaro.ecommerce.v2.cart.models.GetBankOffersRequest
import com.ixdaro.ecommerce.v2.cart.models.GetUserTokenResponse
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersRequest
import com.ixdaro.ecommerce.v2.cart.models.JusPayCardOffersResponse
import com.ixdaro.ecommerce.v2.cart.models.SavedCardsResponse
import com.ixdaro.ecommerce.v2.product.models.CardBinResponse
import com.ixdaro.ecommerce.v2.product.models.FingerprintResponse
import com.ixdaro.ecommerce.v2.product.models.PaymentLayoutData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodResponse
import javax.inject.Inject

/**
 * The payment methods of checkout and of the cart's suggested (locked) payment method: the gateway's methods mapped
 * to the rows the list shows, the user's saved cards and gateway token, bank and card offers, and the card being
 * typed in (its BIN lookup and fingerprint). Bound in the app's view model map.
 */
class PaymentMethodViewModel @Inject constructor(
    private val repository: PaymentMethodRepository,
    private val mPrefs: SharedPreferencesManager,
    private val getCartUseCase: GetCartUseCase,
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : BaseViewModel() {

    private val paymentMethods = MutableLiveData<List<PaymentMethodInterface>>()
    private val savedCards = MutableLiveData<Result<SavedCardsResponse>>()
    private val fingerprint = MutableLiveData<Result<FingerprintResponse>>()
    private val cardBinInfo = MutableLiveData<Result<CardBinResponse>>()
    private val cardOffers = MutableLiveData<Result<JusPayCardOffersResponse>>()

    private var serverPaymentMethods: List<PaymentMethodData>? = null
    private var bankOffers: List<BankOfferItem>? = null
    private var selectedBankOffer: Any? = null
    private var suggestedPaymentMethod: PaymentMethodData? = null
    private var suggestedPaymentFlag: Boolean = false
    private var userToken: GetUserTokenResponse? = null
    private var lastCardBin: String? = null
    private var lastCardNumber: String? = null
    private var addressId: String? = null

    fun getPaymentMethods(): LiveData<List<PaymentMethodInterface>> = paymentMethods

    /** The server's methods as fetched elsewhere (the bag): kept, and their rows are the methods this model holds. */
    fun setPaymentMethods(methods: List<PaymentMethodData>?) {
        serverPaymentMethods = methods
        paymentMethods.value = mapPaymentMethods(methods)
    }

    fun getSavedCards(): LiveData<Result<SavedCardsResponse>> = savedCards

    fun getFingerprint(): LiveData<Result<FingerprintResponse>> = fingerprint

    fun getCardBinInfo(): LiveData<Result<CardBinResponse>> = cardBinInfo

    fun getCardOffers(): LiveData<Result<JusPayCardOffersResponse>> = cardOffers

    fun setAddressId(addressId: String?) {
        this.addressId = addressId
    }

    /** The gateway's methods; the inner result is the service's answer (its data, or its message). */
    fun fetchPaymentMethods(): LiveData<Result<Result<PaymentMethodResponse>>> {
        val result = MutableLiveData<Result<Result<PaymentMethodResponse>>>(Result.loading())
        addDisposable(repository.fetchPaymentMethods().subscribe({ response ->
            serverPaymentMethods = response.data?.paymentMethods
            result.value = Result.success(Result.success(response.data))
        }, { throwable ->
            result.value = Result.error(throwable.message, throwable = throwable)
        }))
        return result
    }

    /** The server's methods as rows, in the server's order; unknown methods and inactive ones are left out. */
    fun mapPaymentMethods(methods: List<PaymentMethodData>?): List<PaymentMethodInterface>? {
        if (methods == null) return null
        return methods.filter { it.active != false }
            .sortedBy { it.position ?: Int.MAX_VALUE }
            .mapNotNull { data ->
                toPaymentMethod(data.effectiveName)?.apply {
                    downTime = PaymentMethod.DownTime(
                        if (data.isAvailable) PaymentMethodStatus.UP else PaymentMethodStatus.DOWN,
                        data.downtimes?.endTime
                    )
                    childPaymentMethods = data.data
                    paymentLockingMsg = data.paymentLockingMsg
                }
            }
    }

    private fun toPaymentMethod(name: String?): PaymentMethod? = when (name?.uppercase()) {
        "CARD", "DEBIT_CARD" -> PaymentMethod.DEBIT_CARD
        "CREDIT_CARD" -> PaymentMethod.CREDIT_CARD
        "CASH", "COD" -> PaymentMethod.CASH
        "UPI" -> PaymentMethod.UPI
        "WALLET" -> PaymentMethod.WALLET
        "NB", "NETBANKING" -> PaymentMethod.NETBANKING
        "PAYTM" -> PaymentMethod.PAYTM
        "SIMPL" -> PaymentMethod.SIMPL
        "CRED" -> PaymentMethod.CRED
        "GIFT_CARD", "GIFTCARD" -> PaymentMethod.GIFT_CARD
        else -> null
    }

    /**
     * The rows the list shows: the server's methods (none when they could not be fetched), Simpl only when the user
     * is eligible and CRED only when checkout found the user eligible and the CRED app is installed; with a coupon
     * that locks payment methods, only the methods it allows.
     */
    fun setupPaymentMethods(
        methods: List<PaymentMethodInterface>?,
        isSimplEligible: Boolean,
        credEligibility: PaymentLayoutData?,
        packageManager: PackageManager
    ) {
        val rows = methods.orEmpty().filter { it != PaymentMethod.SIMPL && it != PaymentMethod.CRED }.toMutableList()
        if (isSimplEligible) rows.add(PaymentMethod.SIMPL)
        if (credEligibility != null && isInstalled(packageManager, CRED_PACKAGE)) rows.add(PaymentMethod.CRED)
        val locks = mPrefs.shoppingCartMaster?.getData()?.userSpecificDiscount?.paymentLockingData.orEmpty().filter { it.paymentMethod != null }
        paymentMethods.value = if (locks.isEmpty()) rows else rows.filter { row ->
            row is PaymentMethod && locks.any { toPaymentMethod(it.paymentMethod) == row }
        }.onEach { row ->
            // a lock that names the method's option (a bank) leaves only that option
            val modes = locks.filter { toPaymentMethod(it.paymentMethod) == row }.map { it.paymentMode }
            if (modes.none { it == null }) (row as PaymentMethod).childPaymentMethods = row.childPaymentMethods?.filterTo(ArrayList()) { it.code in modes }
        }
    }

    private fun isInstalled(packageManager: PackageManager, packageName: String): Boolean = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The payment methods the applied coupon is limited to (empty when it is not limited). */
    private fun lockedPaymentModes(): List<String> =
        mPrefs.shoppingCartMaster?.getData()?.userSpecificDiscount?.paymentLockingData
            ?.mapNotNull { it.paymentMethod }.orEmpty()

    /** The applied coupon can only be paid with some methods: the list shows just those. */
    fun isPreferredPaymentModes(): Boolean = lockedPaymentModes().isNotEmpty()

    fun isPaymentMethodLockingEnabled(): Boolean =
        firebaseRemoteConfig.getStringValue("paymentMethodLockingVariant").isNotBlank()

    /** Saved cards are listed for signed-in users when the server's card method allows saving cards. */
    fun shouldLoadSavedCards(): Boolean =
        mPrefs.isLoggedIn() && serverPaymentMethods?.any { it.isCard && it.isSaveCardEnabled == true } == true

    fun loadSavedCards() {
        savedCards.value = Result.loading()
        addDisposable(repository.fetchSavedCards().subscribe({ response ->
            savedCards.value = Result.success(response.data)
        }, { throwable ->
            savedCards.value = Result.error(throwable.message, throwable = throwable)
        }))
    }

    /** The saved cards become rows of their own, ahead of the methods. */
    fun setSavedCards(cards: List<Card>?) {
        val rows = paymentMethods.value.orEmpty().filter { it !is PaymentMethodExtras.SavedCard }
        paymentMethods.value = cards.orEmpty().map { PaymentMethodExtras.SavedCard(it) } + rows
    }

    fun getUserToken(): GetUserTokenResponse? = userToken

    fun refreshUserToken() {
        addDisposable(repository.fetchUserToken().subscribe({ response ->
            userToken = response.data
        }, { throwable ->
            handleError(throwable, false)
        }))
    }

    /** The offers on the payable amount for the gateway's methods and the given saved cards. */
    fun getBankOffers(paymentMethodName: String?, cards: List<Card>?): LiveData<Result<List<BankOfferResponse>>> {
        val result = MutableLiveData<Result<List<BankOfferResponse>>>(Result.loading())
        val request = GetBankOffersRequest(
            amount = calculatePayableAmount(mPrefs),
            paymentMethodName = paymentMethodName,
            cards = cards?.mapNotNull { it.card_isin }
        )
        addDisposable(repository.fetchBankOffers(request).subscribe({ response ->
            result.value = Result.success(response.data)
        }, { throwable ->
            result.value = Result.error(throwable.message, throwable = throwable)
        }))
        return result
    }

    fun setBankOffers(offers: List<BankOfferItem>?) {
        bankOffers = offers
    }

    fun getAllBankOffers(): List<BankOfferItem>? = bankOffers

    fun getLastCardBin(): String? = lastCardBin

    fun fetchCardBinInfo(paymentMethodName: String, cardBin: String) {
        lastCardBin = cardBin
        cardBinInfo.value = Result.loading()
        addDisposable(repository.fetchCardBin(cardBin, merchantId(paymentMethodName)).subscribe({ response ->
            cardBinInfo.value = Result.success(response)
        }, { throwable ->
            cardBinInfo.value = Result.error(throwable.message, throwable = throwable)
        }))
    }

    /** The card method's merchant id from the server, else the gateway's name. */
    private fun merchantId(paymentMethodName: String): String =
        serverPaymentMethods?.firstOrNull { it.isCard }?.merchantId ?: paymentMethodName

    /** The card fingerprint of the card number typed in, asked with the user's gateway token. */
    fun createFingerprint(paymentMethodName: String) {
        val cardNumber = lastCardNumber ?: return
        val token = userToken?.userToken?.token ?: return
        addDisposable(repository.fetchFingerprint(cardNumber, token).subscribe({ response ->
            if (response.fingerprint != null) fingerprint.value = Result.success(response)
        }, { throwable ->
            fingerprint.value = Result.error(throwable.message, throwable = throwable)
        }))
    }

    fun fetchCardOffers(cardNumber: String) {
        lastCardNumber = cardNumber
        val token = userToken?.userToken?.token ?: return
        val request = JusPayCardOffersRequest(
            JusPayCardOffersRequest.Order(calculatePayableAmount(mPrefs).toString(), "INR"),
            listOf(JusPayCardOffersRequest.PaymentMethodInfo("CARD", cardNumber))
        )
        addDisposable(repository.fetchCardOffers(token, request).subscribe({ response ->
            cardOffers.value = Result.success(response)
        }, { throwable ->
            cardOffers.value = Result.error(throwable.message, throwable = throwable)
        }))
    }

    /** For analytics: whether the address's pincode is served ("yes" unless the serviceability note came back). */
    fun getPincodeServiceability(isPincodeNoteReceived: Boolean): String =
        if (addressId == null) "NA" else if (isPincodeNoteReceived) "no" else "yes"

    // The cart's suggested payment method

    fun getSuggestedPaymentMethod(): PaymentMethodData? = suggestedPaymentMethod

    fun setSuggestedPaymentMethod(paymentMethod: PaymentMethodData?) {
        suggestedPaymentMethod = paymentMethod
    }

    fun getSuggestedPaymentFlag(): Boolean = suggestedPaymentFlag

    fun isUserEligibleForSPM(): Boolean = mPrefs.isLoggedIn() && isPaymentMethodLockingEnabled()

    fun getSelectedBankOffer(): Any? = selectedBankOffer

    fun setSelectedBankOffer(offer: Any?) {
        selectedBankOffer = offer
    }

    fun getSuggestedPaymentDiscount(): String? = (selectedBankOffer as? BankOfferItem)?.offerText

    fun setBankOffers(offers: List<BankOfferItem>?, bestOffer: BankOfferItem?) {
        bankOffers = offers
        selectedBankOffer = bestOffer
    }

    fun fetchSuggestedPaymentMethods(request: SuggestedPaymentMethodsRequest): LiveData<Result<List<PaymentMethodData>>> {
        val result = MutableLiveData<Result<List<PaymentMethodData>>>(Result.loading())
        addDisposable(repository.fetchSuggestedPaymentMethods(request).subscribe({ response ->
            val methods = response.data?.onEach { it.isSuggestedPaymentMethodFormat = true }
            suggestedPaymentMethod = methods?.firstOrNull()
            suggestedPaymentFlag = !methods.isNullOrEmpty()
            result.value = Result.success(methods)
        }, { throwable ->
            result.value = Result.error(throwable.message, throwable = throwable)
        }))
        return result
    }

    /** The request for the offers on one method (a card by its token), on the cart's payable amount. */
    fun createPaymentRequest(
        paymentMethod: PaymentMethodData,
        includeCards: Boolean,
        cards: List<Card>?,
        isSuggestedPaymentMethod: Boolean
    ): GetBankOffersRequest = GetBankOffersRequest(
        amount = calculatePayableAmount(mPrefs),
        cards = if (includeCards) cards?.mapNotNull { it.card_isin } else null,
        paymentMethodType = if (isSuggestedPaymentMethod) paymentMethod.method else paymentMethod.name,
        paymentMethodCode = paymentMethod.paymentBankCode
    )

    fun fetchBankOffers(
        request: GetBankOffersRequest,
        paymentMethodCode: String?,
        suggestedPaymentMethodMeta: String?
    ): LiveData<Result<SuggestedMethodOffers>> {
        val result = MutableLiveData<Result<SuggestedMethodOffers>>(Result.loading())
        request.paymentMethodCode = paymentMethodCode ?: request.paymentMethodCode
        addDisposable(repository.fetchBankOffer(request).subscribe({ response ->
            result.value = Result.success(SuggestedMethodOffers.of(response.data))
        }, { throwable ->
            result.value = Result.error(throwable.message, throwable = throwable)
        }))
        return result
    }

    /**
     * The method the applied coupon locks payment to, among the server's methods that are up, as a one-click checkout
     * pays with it: in the suggested format (its method and type), with the option the lock names (a bank) as its value.
     */
    fun findLockedPaymentMethod(packageManager: PackageManager): LiveData<PaymentMethodData?> {
        val locks = mPrefs.shoppingCartMaster?.getData()?.userSpecificDiscount?.paymentLockingData.orEmpty()
        val method = locks.firstNotNullOfOrNull { lock ->
            serverPaymentMethods?.firstOrNull { data ->
                data.isAvailable && lock.paymentMethod.equals(data.effectiveName, ignoreCase = true) &&
                    (!data.isCredit || isInstalled(packageManager, CRED_PACKAGE))
            }?.let { data ->
                val option = data.data?.firstOrNull { it.code == lock.paymentMode }
                data.copy(
                    name = option?.name ?: data.name, method = data.effectiveName, type = data.effectiveName,
                    suggestedPaymentMethodMeta = SuggestedPaymentMethodMeta(code = lock.paymentMode, name = option?.name, value = lock.paymentMode),
                    isSuggestedPaymentMethodFormat = true
                )
            }
        }
        return MutableLiveData(method)
    }

    /** The suggested (or locked) method if it can pay for this address: it must be up, and cash needs an address. */
    fun validatePaymentMethod(
        activity: Activity,
        address: AddressResponse?,
        lockedPaymentMethod: PaymentMethodData? = suggestedPaymentMethod
    ): LiveData<PaymentMethodData?> {
        val method = lockedPaymentMethod?.takeIf { it.isAvailable && (!it.isCash || address != null) }
        suggestedPaymentMethod = method
        return MutableLiveData(method)
    }

    companion object {
        private const val CRED_PACKAGE = "com.dreamplug.androidapp"
    }
}

/** The bank offer answer for the suggested method, as the bag reads it: whether an offer applies, the offers, the best one. */
data class SuggestedMethodOffers(
    val isSuccess: Boolean,
    val offers: List<BankOfferItem>?,
    val bestOffer: BankOfferItem?
) {
    companion object {
        fun of(response: BankOfferResponse?): SuggestedMethodOffers {
            val best = response?.bestOffer?.takeIf { response.isApplicable }?.let { BankOfferItem(it.offerId, it.description) }
            return SuggestedMethodOffers(best != null, listOfNotNull(best), best)
        }
    }
}
