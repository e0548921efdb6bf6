/*
 * Runs the checkout screen. It builds and sends the create-order request, waits on a socket for
 * that order's payment result, and passes the result to the view according to the pay mode.
 * createOrder stores the chosen payment, opens the socket if needed and calls createV2Order. The
 * HTTP reply and the socket message are then paired by order id through createdOrderId and
 * pendingSocketOrder under a lock on the presenter. Around that path it checks COD, card tokens,
 * VPA, Simpl and CRED eligibility, guest tokens and the free-gift and gift-card upsells, reading
 * the cart kept by the preferences manager and the gift state kept on App. bindView must run
 * before any call that reaches the view, and unsubscribe ends the socket and all Rx work together.
 */
package com.ixdaro.ecommerce.product.checkout

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.app.getSocketUrl
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.payment.paymentmethod.PGMode
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.request.RequestVerifySignature
import com.ixdaro.ecommerce.common.request.SimplEligibilityRequest
import com.ixdaro.ecommerce.common.response.BaseResponse
import com.ixdaro.ecommerce.common.response.ResponseAddress
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.JuspayPaymentMethods
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.containsPaymentMethod
import com.ixdaro.ecommerce.common.utility.equalsAny
import com.ixdaro.ecommerce.common.utility.getMessageType
import com.ixdaro.ecommerce.common.utility.ifNotNullOrBlank
import com.ixdaro.ecommerce.common.utility.injectSuccessAndFailureUrls
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.toAnalyticsString
import com.ixdaro.ecommerce.common.utility.toCommaSeparated
import com.ixdaro.ecommerce.common.utility.toDoubleOrZero
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.cart2.PartnershipCouponCodePopupData
import com.ixdaro.ecommerce.product.cart2.buildDsBucketUpsellRequest
import com.ixdaro.ecommerce.product.cart2.canApplyForFreeGiftCoupons
import com.ixdaro.ecommerce.product.cart2.getRemainingForFreeShipping
import com.ixdaro.ecommerce.product.cart2.getAllCartProducts
import com.ixdaro.ecommerce.product.cart2.getPartnershipExperimentString
import com.ixdaro.ecommerce.product.cart2.getPayableAmount
import com.ixdaro.ecommerce.product.cart2.isPhase1GiftCardEnabled
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.scratchcard.data.ScratchCardSocketImp
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.DSBucketUpsellRequest
import com.ixdaro.ecommerce.v2.cart.models.GetOrderStatusData
import com.ixdaro.ecommerce.v2.cart.models.JuspayCardTokenResponse
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.v2.cart.models.errorMessage
import com.ixdaro.ecommerce.v2.cart.models.getCartAmountInt
import com.ixdaro.ecommerce.v2.cart.models.isCartEmpty
import com.ixdaro.ecommerce.v2.checkout.CreateOrderAPIResponse
import com.ixdaro.ecommerce.v2.product.models.EligibilityResponseObject
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodEligibilityRequest
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.SimplEligibilityResponse
import com.ixdaro.ecommerce.v2.request.CreateOrderRequest
import com.ixdaro.ecommerce.v2.request.IsCodApplicableGuestRequest
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import rx.subscriptions.CompositeSubscription
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit

/**
 * All collaborators come through the constructor; the presenter keeps the rest of its state in the
 * mutable fields below. Those fields are filled by setters and by createOrder and are read again
 * when server replies arrive.
 */
class CheckoutPresenter(
    private val preferencesManager: SharedPreferencesManager,
    private val gson: Gson,
    private val httpClient: OkHttpClient,
    private val remoteDataStore: V2RemoteDataStore,
    private val remoteConfig: FirebaseRemoteConfig,
    private val addProductToCartUseCase: AddV2ProductToCartUsecase,
    private val getCartUseCase: GetCartUseCase,
    private val sessionManager: SessionManager
) : CheckoutScreenContract.Presenter {
    /**
     * Set only by bindView (attachView is an alias for it). Because the property is lateinit, any
     * method that reaches the view before that throws UninitializedPropertyAccessException.
     */
    lateinit var mView: CheckoutScreenContract.View
    /**
     * The payment JSON passed to createOrder. buildPaymentData reads gateway keys from it, such as
     * "bank", "card[cvv]", "OFFER_ID", "vpa", "wallet" and "upi_app_package_name", matching the
     * keys selectSuggestedPaymentMethod writes.
     */
    private var selectedPaymentData: JSONObject? = null
    /**
     * Set together with pgMode in createOrder. handleOrderResponse, handleOrderStatus and
     * verifyPaymentSignature read it back later, so a verification that runs before any
     * createOrder does nothing.
     */
    private var selectedPayMode: Constants.PayModeEcom? = null
    private var selectedAddress: AddressResponse? = null
    /**
     * Null counts as not-guest, because every check compares it with == true. When true, it
     * selects the guest id, the guest socket token, the guest COD endpoint and the guest flag on
     * createOrder.
     */
    private var guestCheckout: Boolean? = null
    private var pgMode : PGMode? = null
    /**
     * Read once when the presenter is built and sent as meta.deviceId on every order request.
     */
    private var deviceId: String? = App.getDeviceId()
    /**
     * Set by setAppliedCouponCode. When non-blank it is sent as the "combooffer-coupon-applied"
     * experiment variant.
     */
    private var appliedCouponCode : String? = null
    /**
     * Every network and timer subscription is added here, so one dispose in unsubscribe cancels
     * them all. After that, anything added is disposed at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val socketDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Filled from the COD eligibility reply. createOrderRequest sends it in meta and uses its
     * presence to pick the messageOnCheckout variant.
     */
    private var codReference : String? = null

    /**
     * Stored by setExpectedDeliveryDate and copied into dsExpectedDeliveryDate when non-blank.
     */
    private var expectedDeliveryDate: String? = null
    /**
     * The order id from the latest create-order reply. It is null from the moment createV2Order
     * starts until that reply arrives, and handleSocketMessage relies on that null to know it
     * should hold a message back.
     */
    private var createdOrderId: String? = null
    /**
     * A socket message whose order id arrived before createdOrderId was known. onSuccess of
     * createV2Order picks it up if the ids match, and clears it either way.
     */
    private var pendingSocketOrder: V2OrderResponse? = null
    /**
     * Cleared when the watchdog starts and set by every socket message, matched or not. The
     * watchdog reports a timeout only while it is still false.
     */
    private var socketMessageReceived: Boolean = false
    private var lastOrderResponse: V2OrderResponse? = null
    /**
     * Set by setCodSelected. It controls the cash entry's variantValue in buildPaymentData and is
     * sent as meta.eVar103.
     */
    private var codSelected: Boolean = false

    /**
     * Created lazily by createSocket on the first createOrder. It stays null when the socket URL
     * cannot be parsed, and then orders are sent without waiting for a connection.
     */
    private var socket: Socket? = null

    init {
        addProductToCartUseCase.setShowProgress(false)
    }

    /**
     * Builds the payment split in order: a "glamm" entry, then one entry for the pay mode, then a
     * "giftCard" entry. Example: cart amount 50, payable 450 by net banking, and a gift card of
     * 100 give [glamm 50, juspay 450, giftCard 100]. The success and failure URLs go only onto
     * that last giftCard entry.
     */
    private fun buildPaymentData(
        payModeEcom: Constants.PayModeEcom
    ): List<CreateOrderRequest.PaymentData> {
        val payments = ArrayList<CreateOrderRequest.PaymentData>()
        // The payable amount without COD fee or shipping. It is used as the value of the pay-mode
        // entry whichever mode is chosen.
        val creditsToBeUsed = getOrderPayableAmount()
        // The glamm entry is added only when getCartAmountInt is above zero, and it always comes
        // before the pay-mode entry.
        if (preferencesManager.shoppingCartMaster.getCartAmountInt() > 0) {
            payments.add(
                CreateOrderRequest.PaymentData(
                    type = "glamm",
                    value = preferencesManager.shoppingCartMaster.getCartAmountInt()
                )
            )
        }

        when (payModeEcom) {
            // variantValue carries the codFeeOnPaymentVariant config only while codSelected is
            // false; when codSelected is true it is null.
            Constants.PayModeEcom.CASH -> {
                payments.add(
                    CreateOrderRequest.PaymentData(
                        type = "cash",
                        value = creditsToBeUsed,
                        variantValue = if (!codSelected) { remoteConfig.getString("codFeeOnPaymentVariant").ifNotNullOrBlank { it } } else null
                    )
                )
            }

            /**
             * Payment through the Juspay gateway, chosen by the selected [PGMode]
             */
            Constants.PayModeEcom.PAYMENT_GATEWAY -> {
                // Each gateway mode sends type "juspay" with a method taken from
                // JuspayPaymentMethods. Only the details block differs, and its fields are read
                // from selectedPaymentData.
                when (pgMode) {
                    PGMode.NET_BANKING -> {
                        payments.add(
                            CreateOrderRequest.PaymentData(
                                type = "juspay",
                                value = creditsToBeUsed,
                                meta = CreateOrderRequest.PaymentMeta(
                                    paymentMethod = CreateOrderRequest.MetaPaymentMethod(
                                        method = JuspayPaymentMethods.NetBanking.type,
                                        details = CreateOrderRequest.MetaPaymentDetails(
                                            value = CreateOrderRequest.MetaNetbankingValue(
                                                bankCode = selectedPaymentData?.getString("bank") ?: ""
                                            ),
                                        ),
                                        consent = true
                                    )
                                )
                            )
                        )
                    }
                    // Example: with OFFER_ID "X1", offerId becomes ["X1"] and
                    // shouldApplyBankOffers is true. With OFFER_ID present but blank, offerId is
                    // null and shouldApplyBankOffers is still true. With no OFFER_ID key, both are
                    // null or false.
                    PGMode.CREDIT -> {
                        payments.add(
                            CreateOrderRequest.PaymentData(
                                type = "juspay",
                                value = creditsToBeUsed,
                                meta = CreateOrderRequest.PaymentMeta(
                                    paymentMethod = CreateOrderRequest.MetaPaymentMethod(
                                        method = JuspayPaymentMethods.Card.type,
                                        details = CreateOrderRequest.MetaPaymentDetails(
                                            value = CreateOrderRequest.MetaNetbankingValue(
                                                cardToken = selectedPaymentData?.getString(
                                                    "JUSPAY_CARD_TOKEN"
                                                ),
                                                cardSecurityCode = selectedPaymentData?.getString(
                                                    "card[cvv]"
                                                )
                                                    ?: "",
                                                offerId = if (selectedPaymentData?.has("OFFER_ID") == true) {
                                                    selectedPaymentData?.getString("OFFER_ID")
                                                        ?.takeIf { !it.isBlank() }?.let { offerId ->
                                                            ArrayList<String>(1).apply {
                                                                add(offerId)
                                                            }
                                                        }
                                                } else {
                                                    null
                                                },
                                                shouldApplyBankOffers = selectedPaymentData?.has("OFFER_ID"),
                                                saveToLocker = if (selectedPaymentData?.has("save_card_enabled") == true) {
                                                    // saveToLocker has three states. It is the stored
                                                    // boolean when "save_card_enabled" exists, and null
                                                    // when the key is absent, so the server can tell a
                                                    // missing choice from an explicit false.
                                                    selectedPaymentData?.getBoolean("save_card_enabled") ?: false
                                                } else {
                                                    null
                                                }
                                            )
                                        ),
                                        consent = true
                                    )
                                )
                            )
                        )
                    }
                    // VPA mode uses the "collect" flow with the typed VPA. Unlike the other
                    // gateway modes, consent comes from the JSON's "consent" value instead of a
                    // fixed true.
                    PGMode.VPA -> {
                        payments.add(
                            CreateOrderRequest.PaymentData(
                                type = "juspay",
                                value = creditsToBeUsed,
                                meta = CreateOrderRequest.PaymentMeta(
                                    paymentMethod = CreateOrderRequest.MetaPaymentMethod(
                                        method = JuspayPaymentMethods.UPI.type,
                                        details = CreateOrderRequest.MetaPaymentDetails(
                                            type = "collect",
                                            value = CreateOrderRequest.MetaNetbankingValue(
                                                upiVpa = selectedPaymentData?.getString("vpa") ?: ""
                                            )
                                        ),
                                        consent = selectedPaymentData?.getBoolean("consent")
                                    )
                                )
                            )
                        )
                    }
                    PGMode.WALLET -> {
                        payments.add(
                            CreateOrderRequest.PaymentData(
                                type = "juspay",
                                value = creditsToBeUsed,
                                meta = CreateOrderRequest.PaymentMeta(
                                    paymentMethod = CreateOrderRequest.MetaPaymentMethod(
                                        method = JuspayPaymentMethods.WALLET.type,
                                        details = CreateOrderRequest.MetaPaymentDetails(
                                            value = CreateOrderRequest.MetaNetbankingValue(
                                                walletCode = selectedPaymentData?.getString("wallet")
                                                    ?: ""
                                            )
                                        ),
                                        consent = true
                                    )
                                )
                            )
                        )
                    }
                    // UPI intent passes the chosen app's package name and schema so that app can
                    // be opened for the payment.
                    PGMode.UPI -> {
                        payments.add(
                            CreateOrderRequest.PaymentData(
                                type = "juspay",
                                value = creditsToBeUsed,
                                meta = CreateOrderRequest.PaymentMeta(
                                    paymentMethod = CreateOrderRequest.MetaPaymentMethod(
                                        method = JuspayPaymentMethods.UPI.type,
                                        details = CreateOrderRequest.MetaPaymentDetails(
                                            value = CreateOrderRequest.MetaNetbankingValue(
                                                appPackageName = selectedPaymentData?.getString("upi_app_package_name"),
                                                appSchema = selectedPaymentData?.getString("upi_app_schema")
                                            ),
                                            type = "intent"
                                        ),
                                        consent = true
                                    )
                                )
                            )
                        )
                    }
                    PGMode.CRED -> {
                        // CRED uses the "intent" flow only when "is_cred_app_present" exists and
                        // is true; every other case, including a missing key, falls back to
                        // "collect".
                        val isCredAvailable =(selectedPaymentData?.has("is_cred_app_present") == true && selectedPaymentData?.getBoolean("is_cred_app_present") == true)
                        payments.add(
                            CreateOrderRequest.PaymentData(
                                type = "juspay",
                                value = creditsToBeUsed,
                                meta = CreateOrderRequest.PaymentMeta(
                                    paymentMethod = CreateOrderRequest.MetaPaymentMethod(
                                        method = JuspayPaymentMethods.CRED.type,
                                        details = CreateOrderRequest.MetaPaymentDetails(
                                            type = if(isCredAvailable) "intent" else "collect",
                                            value = CreateOrderRequest.MetaNetbankingValue(
                                                isCredAppPresent = isCredAvailable
                                            )
                                        ),
                                        consent = true
                                    )
                                )
                            )
                        )
                    }
                    else -> {
                        // Reached when pgMode is null or any other mode. It sends a cash entry
                        // whose variantValue ignores codSelected, unlike the CASH branch above.
                        val codRiskVariant = remoteConfig.getString("codFeeOnPaymentVariant").ifNotNullOrBlank { it }
                        payments.add(
                            CreateOrderRequest.PaymentData(
                                type = "cash",
                                value = creditsToBeUsed,
                                variantValue = codRiskVariant
                            )
                        )

                    }
                }
            }

            /**
             * Payment using Paytm
             */
            Constants.PayModeEcom.PAY_TM -> {
                // Paytm sends only the type and amount; handleOrderResponse later starts the Paytm
                // flow from the order reply.
                payments.add(
                    CreateOrderRequest.PaymentData(
                        type = "paytm",
                        value = creditsToBeUsed
                    )
                )
            }
            /**
             * Payment using Simpl
             */
            Constants.PayModeEcom.SIMPL -> {
                // The Simpl charge token is the value held by the pay-mode enum itself, so the
                // screen must set it on SIMPL before calling createOrder.
                payments.add(
                    CreateOrderRequest.PaymentData(
                        type = "simpl",
                        value = creditsToBeUsed,
                        meta = CreateOrderRequest.PaymentMeta(
                            simpl = CreateOrderRequest.Simpl(
                                chargeToken = payModeEcom.value
                            )
                        )
                    )
                )
            }

            else -> {}
        }
        // The gift card entry needs three things: a voucher applied, a non-empty cart and a
        // non-zero payable amount. This is the same test getOrderPayableAmount uses to pass
        // forGiftCard.
        if(GiftCardViewModel.isGiftVoucherApplied()) {
            preferencesManager.shoppingCartMaster?.getData()?.let {
                if (!it.isCartEmpty() && getPayableAmount(preferencesManager, includeCodFee = false) != 0.0) {
                    // The amount string becomes a Double and is then truncated, so "149.9" is sent
                    // as 149 and an unreadable string as 0.
                    val giftCardAmount = GiftCardViewModel.getGiftCardAmount().toDoubleOrZero()
                        .toInt()
                    payments.add(
                        CreateOrderRequest.PaymentData(
                            type = "giftCard",
                            value = giftCardAmount,
                            valueUsed = GiftCardViewModel.getGiftCardVoucherCode()
                        )
                    )
                }
            }
        }
        // The URLs are attached only to the last entry. On an empty list nothing is injected.
        if(payments.isNotEmpty()) {
            val paymentSuccessURL = preferencesManager.getStringOrDefault("paymentSuccessURL",R.string.blank)
            val paymentCancelledURL = preferencesManager.getStringOrDefault("paymentFailureURL",R.string.blank)
            payments.last().injectSuccessAndFailureUrls(paymentSuccessURL,paymentCancelledURL)
        }
        return payments
    }

    /**
     * Nothing happens when statusId is null. Otherwise the branches are tested top to bottom. For
     * example, status 28 with the ENABLED variant opens order details, because the variant check
     * comes before the 28 check.
     */
    private fun handleOrderStatus(orderStatusData: GetOrderStatusData, order: V2OrderResponse) {
        orderStatusData.statusId?.toInt()?.let { status ->
            when {
                status == 21 -> {
                    // Status 21 calls onPaymentVerified only when both pay fields from createOrder
                    // are set; otherwise it only logs.
                    if (pgMode != null && selectedPayMode != null) {
                        Logger.d(
                            "pgmode $pgMode " +
                                    "selectedPaymodeEcom $selectedPayMode"
                        )
                        mView.onPaymentVerified(
                            order,
                            pgMode!!,
                            selectedPayMode!!
                        )
                    } else {
                        Logger.d(
                            "PgMode or selectedPaymodeEcom is null $pgMode $selectedPayMode"
                        )
                    }
                }

                // The ENABLED payment-experiment variant opens order details for any status other
                // than 21, including failures.
                orderStatusData.variant == Constants.PaymentExperimentVariant.ENABLED.value -> {
                    mView.openOrderDetails(order)
                }

                status == 28 -> {
                    mView.onPaymentPendingStatus(
                        order,
                        pgMode,
                        selectedPayMode
                    )
                }

                else -> {
                    // Any other status shows the server message, or an empty text when there is
                    // none.
                    mView.showOrderError(orderStatusData.message.orEmpty())
                }
            }
        }
    }

    /**
     * Acts only on status "Success" or "Error", compared ignoring case. A null response or any
     * other status does nothing, and the loading state is left to the caller.
     */
    private fun handleOrderResponse(orderResponse: V2OrderResponse?) {
        if (orderResponse != null) {
            if (orderResponse.status != null && orderResponse.status.equals("Success", ignoreCase = true)) {
                when (selectedPayMode) {
                    // A gateway order stores the response and starts the gateway only when pgMode
                    // is set. With pgMode null, a successful order gets no view call.
                    Constants.PayModeEcom.PAYMENT_GATEWAY -> {
                        if (pgMode != null) {
                            lastOrderResponse = orderResponse
                            mView.startPaymentGateway(orderResponse, pgMode!!, selectedPayMode)
                        }
                    }
                    // Paytm gets its own flow, while Simpl and every other mode, cash included,
                    // are treated as already placed and reported with a label for the view.
                    Constants.PayModeEcom.PAY_TM -> {
                        mView.startPaytmPayment(orderResponse)
                    }
                    Constants.PayModeEcom.SIMPL -> {
                        mView.onOrderPlaced(orderResponse, "simpl")
                    }
                    else -> {
                        mView.onOrderPlaced(orderResponse, "Pay By Cash")
                    }
                }
            } else if (orderResponse.status != null && orderResponse.status.equals("Error", ignoreCase = true)) {
                if (!orderResponse.message.isNullOrEmpty()) {
                    // Error replies show the server's message, or "Please try again" when it is
                    // null or empty.
                    mView.showOrderError(orderResponse.message!!)
                } else {
                    mView.showOrderError("Please try again")
                }
            }
        }
    }

    /**
     * Receives socket connect and disconnect signals. createOrder passes an instance that sends
     * the order on the first connect.
     */
    interface OnSockectConnectCallback {
        fun onConnected()
        fun onDisconnected()
    }

    /**
     * Only three events reach the callback: "server" calls onConnected, and "error" and "close"
     * call onDisconnected. "message" carries order results; the rest are only logged.
     */
    private fun registerSocketListeners(socketConnectionListener: OnSockectConnectCallback) {
        socket
            ?.on("server") { os ->
                onSocketConnect(socketConnectionListener, os)
            }
            ?.on("message") { os ->
                onSocketMessage(this,os)
            }
            ?.on("error") { os ->
                onSocketError(this, socketConnectionListener, os)
            }
            ?.on("connect_timeout"){ os ->
                onSocketConnectTimeout(os)
            }
            ?.on("connect_error"){ os ->
                onSocketConnectError(os)
            }
            ?.on("reconnect"){ os ->
                onSocketReconnect(os)
            }
            ?.on("reconnect_attempt"){ os ->
                onSocketReconnectAttempt(os)
            }
            ?.on("reconnect_failed"){ os ->
                onSocketReconnectFailed(os)
            }
            ?.on("open"){ os ->
                onSocketOpen(os)
            }
            ?.on("close"){ os ->
                onSocketClose(socketConnectionListener, os)
            }
    }

    /**
     * The "server" event, not the socket library's own connect event, is what triggers sending the
     * order.
     */
    private fun onSocketConnect(socketConnectionListener: OnSockectConnectCallback, os: Array<out Any?>?) {
        Logger.d("Socket Acme Connect: ")
        socketConnectionListener.onConnected()
    }

    /**
     * Receives the presenter explicitly and reads its view and preferences through that parameter.
     */
    private fun onSocketMessage(
        checkoutPresenter: CheckoutPresenter,
        os: Array<out Any?>?
    ) {
        if (os != null && os.isNotEmpty()) {
            try {
                val args = os[0]
                // A first argument that is not a JSONObject throws here and is logged by the outer
                // catch, so nothing is handled.
                val converJson = args as JSONObject
                val msgType = converJson.getMessageType()
                try {
                    // A message without a "data" object throws, and the inner catch still forwards
                    // null-type or payment-type messages as a whole.
                    val msgData = converJson.getJSONObject("data")
                    // LorsaLix messages go to the view only while that feature is enabled; they
                    // never reach the order handler.
                    if (msgType.contains(Constants.MSGType.LORSALIX.type)) {
                        val lorsalixData = msgData.getJSONObject("data")
                        if(checkoutPresenter.preferencesManager.isFeatureEnabled(Features.LORSALIX)) {
                            checkoutPresenter.mView.onLorsalixData(lorsalixData)
                        }
                    } else {
                        // Only messages of null type or the PAYMENT type reach the order handler;
                        // every other type is dropped.
                        if (msgType == null || msgType == Constants.MSGType.PAYMENT.type) {
                            checkoutPresenter.handleSocketMessage(converJson, null)
                        }
                    }
                } catch (e: JSONException) {
                    if (msgType == null || msgType == Constants.MSGType.PAYMENT.type) {
                        checkoutPresenter.handleSocketMessage(converJson, null)
                    }
                }
            } catch (e: Exception) {
                // Socket payloads that cannot be read are logged and otherwise ignored
                ExceptionLogger.logException(e)
            }
        }
    }

    /**
     * The error payload is tracked before the callback runs. A null or empty argument array throws
     * while being serialised, is logged, and the disconnect still happens.
     */
    private fun onSocketError(checkoutPresenter: CheckoutPresenter, socketConnectionListener: OnSockectConnectCallback, os: Array<out Any?>?) {
        Logger.d("Socket Acme  ERROR: ")

        try {
            val data = mutableListOf<String>()
            data.add("socket")
            // The list becomes ["socket", payload JSON] and is turned into one analytics string.
            data.add(checkoutPresenter.gson.toJson(os!![0]))
            AdobeAnalytics.trackSocketError(data.toAnalyticsString(false))
        } catch (e: java.lang.Exception) {
            ExceptionLogger.logException(e)
        }

        socketConnectionListener.onDisconnected()
    }

    /**
     * This and the next five handlers only log. None of them tells the callback anything, so
     * timeouts and reconnect failures are visible only in the logs.
     */
    private fun onSocketConnectTimeout(os: Array<out Any?>?) {
        Logger.d("Socket EVENT_CONNECT_TIMEOUT: ")
    }

    private fun onSocketConnectError(os: Array<out Any?>?) {
        Logger.d("Socket EVENT_CONNECT_ERROR: ")
    }

    private fun onSocketReconnect(os: Array<out Any?>?) {
        Logger.d("Socket EVENT_RECONNECT: ")
    }

    private fun onSocketReconnectAttempt(os: Array<out Any?>?) {
        Logger.d("Socket EVENT_RECONNECT_ATTEMPT: ")
    }

    private fun onSocketReconnectFailed(os: Array<out Any?>?) {
        Logger.d("Socket EVENT_RECONNECT_FAILED:")
    }

    private fun onSocketOpen(os: Array<out Any?>?) {
        Logger.d("Socket EVENT_OPEN: ")
    }

    /**
     * A closed socket is reported the same way as an error. createOrder's callback only logs it
     * and sends nothing.
     */
    private fun onSocketClose(socketConnectionListener: OnSockectConnectCallback, os: Array<out Any?>?) {
        Logger.d("Socket EVENT_CLOSE: ")
        socketConnectionListener.onDisconnected()
    }

    /**
     * Before the order is created, this adds the free gift product to the cart when four things
     * hold: free-gift coupons apply, the grand total is above zero, no eligible product is in the
     * cart yet, and App holds a free gift. In every case createOrder runs exactly once.
     */
    override fun addGiftCardAndCreateOrder(
        selectedPaymentMethodData: JSONObject?,
        payModeEcom: Constants.PayModeEcom,
        pgMode: PGMode?,
        address: AddressResponse
    ) {
        if (canApplyForFreeGiftCoupons(preferencesManager) && getCartGrandTotal()>0.0 ) {
            if(preferencesManager.shoppingCartMaster?.getFirstEligibleProduct() == null && App.getFreeGiftProduct() != null){
                // createOrder runs after the add finishes, whether it succeeds or fails, because
                // both paths call onCompleted.
                addShippingChargeGiftCard(App.getFreeGiftProduct()!!,address) {
                    createOrder(selectedPaymentMethodData,payModeEcom,pgMode,address)
                }
            }
            else {
                createOrder(selectedPaymentMethodData, payModeEcom, pgMode, address)
            }
        }
        else {
            createOrder(selectedPaymentMethodData, payModeEcom, pgMode, address)
        }
    }

    /**
     * Adds one product to the cart. On success the cart is fetched again before continuing. When
     * onCompleted is given it replaces the view's onGiftCardProcessed; otherwise the view is told.
     */
    fun addShippingChargeGiftCard(product: Product, address: AddressResponse?, onCompleted: (() -> Unit)?) {
        val selectedItemSkuID = product.skuId
        if (selectedItemSkuID != null) {
            // Maps the SKU to its product id, because the use case takes ids keyed by SKU.
            val productIds = hashMapOf(selectedItemSkuID to product.productId)
            // The quantity defaults to 1 and the Adobe variant falls back to the default variant.
            // Guest status comes from setGuestCheckout, where null means not a guest.
            addProductToCartUseCase.addProductsToCart(
                productSKUs = listOf(selectedItemSkuID),
                isBuyNow = false,
                productModel = product,
                quantity = product.defaultQuantity ?: 1,
                productIds = productIds,
                pageDeepLink = App.getPageDeepLink(),
                adobeVariants = hashMapOf(selectedItemSkuID to (App.getAdobeVariant() ?: AdobeSingleton.getDefaultVariant())),
                isGuestUser = guestCheckout ?: false
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<CartMasterResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    // After a successful add, the refreshed cart is loaded before moving on, so
                    // the order request reads the updated cart.
                    override fun onSuccess(t: CartMasterResponse) {
                        getCart(address) {
                            if (onCompleted != null) onCompleted.invoke()
                            else mView.onGiftCardProcessed(address)
                        }
                    }

                    // A failed add skips the cart refresh but still continues, so checkout is
                    // never blocked by the gift.
                    override fun onError(e: Throwable) {
                        if(onCompleted != null) onCompleted.invoke()
                        else mView.onGiftCardProcessed(address)
                    }
                })
        } else if(onCompleted != null) onCompleted.invoke()
        else {
            mView.onGiftCardProcessed(address)
        }
    }

    /**
     * Clears the free gift, upsell texts and stored grand total on App, but only while free-gift
     * coupons apply; otherwise App keeps them.
     */
    fun resetGiftCardData(){
        if(canApplyForFreeGiftCoupons(preferencesManager)) {
            App.setFreeGiftProduct(null)
            App.setUpsellTitle(null)
            App.setUpsellSubtitle(null)
            App.setCartGrandTotal(null)
        }
    }

    /**
     * Turns the server's suggested method into the same JSON keys buildPaymentData reads, then
     * hands it to the view. Unknown methods, and UPI flows other than intent or collect, show
     * "Payment method Not supported.".
     */
    override fun selectSuggestedPaymentMethod(
        suggestedPaymentMethod: PaymentMethodData,
        offerId: String?,
        cvv: String?
    ) {
        val selectedPaymentData: JSONObject? = when (suggestedPaymentMethod.method) {
            "CARD" -> {
                // org.json's put with a null value removes the key. So with offerId null there is
                // no OFFER_ID, and buildPaymentData sends shouldApplyBankOffers false.
                JSONObject().apply {
                    put("card[cvv]", cvv)
                    put("method", "card")
                    put("OFFER_ID", offerId)
                }

            }
            "WALLET" -> {
                JSONObject().apply {
                    put("method", "wallet")
                    put("wallet", suggestedPaymentMethod.value)
                }
            }
            "CRED" -> {
                // CRED sends only a method field; buildPaymentData decides intent or collect from
                // "is_cred_app_present", which this object does not carry.
                JSONObject().apply {
                    put("method", "wallet")
                }
            }
            "NB" -> {
                JSONObject().apply {
                    put("method", "netbanking")
                    put("bank", suggestedPaymentMethod.value)
                }
            }
            "UPI" -> {
                // The flow is compared ignoring case. A null flow matches neither branch and
                // yields null.
                if (suggestedPaymentMethod.flow.equals("intent", true)) {
                    JSONObject().apply {
                        put("method", "upi")
                        put("_[flow]", "intent")
                        put("upi_app_package_name", suggestedPaymentMethod.value)
                        put("upi_app_schema", suggestedPaymentMethod.suggestedPaymentMethodMeta?.schema)
                        put("consent", true)
                    }
                } else if (suggestedPaymentMethod.flow.equals("collect", true)) {
                    JSONObject().apply {
                        put("vpa", suggestedPaymentMethod.value)
                        put("method", "upi")
                        put("consent", true)
                    }
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
        selectedPaymentData?.let {
            mView.payWithSelectedMethod(selectedPaymentData)
        } ?: mView.showOrderError("Payment method Not supported.")

    }

    override fun createOrder(
        selectedPaymentMethodData: JSONObject?,
        payModeEcom: Constants.PayModeEcom,
        pgMode: PGMode?,
        address: AddressResponse
    ) {
        // These three fields must be set before any reply arrives, because the handlers route by
        // them.
        selectedPaymentData = selectedPaymentMethodData
        selectedPayMode = payModeEcom
        this.pgMode = pgMode
        // The socket is built once per presenter and reused for later orders.
        if (socket == null) {
            createSocket()
        }
        // The scratch-card socket is set up on every order with the access token, or an empty
        // string when there is none.
        ScratchCardSocketImp.initSocket(
            preferencesManager.getAccessToken() ?: "",
            httpClient,
            gson
        )

        // Only an existing but disconnected socket waits for a connection. A null socket, or one
        // already connected, takes the else branch and sends the order at once.
        if (socket?.connected() == false) {
            // Offline, nothing is sent and only an error is shown; the socket is not touched.
            if (isNetworkConnected()) {
                // Listeners are registered on every connect, and onConnected runs on every
                // "server" event; the order is sent only on the first one, so a reconnect does
                // not send createV2Order again.
                connectSocket(object : OnSockectConnectCallback {
                    private var orderSent = false

                    override fun onConnected() {
                        if (orderSent) return
                        orderSent = true
                        mView.showLoading()
                        Logger.d(
                            "Socket onConnected Create Order Request - ${
                                Gson().toJson(
                                    createOrderRequest(
                                        payModeEcom,
                                        address,
                                        "0"
                                    )
                                )
                            }"
                        )
                        createV2Order(payModeEcom, address)
                    }

                    // A disconnect before the order goes out only logs. It neither retries nor
                    // tells the view.
                    override fun onDisconnected() {
                        Logger.d(
                            "Socket onDisconnected Create Order Request - ${
                                Gson().toJson(
                                    createOrderRequest(
                                        payModeEcom,
                                        address,
                                        "0"
                                    )
                                )
                            }"
                        )
                    }
                })
            } else {
                mView.showError("Please check your internet connection")
            }
        } else {
            // The logged request uses "0" as the tracking variant, while createV2Order sends the
            // remote config value.
            mView.showLoading()
            Logger.d(
                "Socket Already Connected Create Order Request - ${
                    Gson().toJson(
                        createOrderRequest(
                            payModeEcom,
                            address,
                            "0"
                        )
                    )
                }"
            )
            createV2Order(payModeEcom, address)
        }
    }

    /**
     * Sends the order. Its reply and the socket message may come in either order, and both go
     * through the lock so that the one arriving second completes the handoff.
     */
    fun createV2Order(
        payModeEcom: Constants.PayModeEcom,
        address: AddressResponse
    ) {
        synchronized(this) {
            // Clearing both before sending means any socket message that arrives before the reply
            // is held as pending, not matched against an old order id.
            createdOrderId = null
            pendingSocketOrder = null
        }
        // This remote config value becomes meta.myOrderPagevariant on the sent request.
        val myOrderPageVariant = remoteConfig.getString("myOrderPageVariant")
        remoteDataStore.createOrder(createOrderRequest(payModeEcom,address,myOrderPageVariant),(guestCheckout == true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<CreateOrderAPIResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(response: CreateOrderAPIResponse) {
                    Logger.d("Inside onSuccess Of create v2 order$response")
                    // Example: a socket message for "ab12" comes first and is stored as pending.
                    // The reply then sets createdOrderId to "AB12", the pending message matches
                    // ignoring case, and it is handled here exactly once.
                    val pending = synchronized(this@CheckoutPresenter) {
                        createdOrderId = response.orderId
                        pendingSocketOrder?.takeIf { it.data?.orderId.equals(createdOrderId, true) }
                            .also { pendingSocketOrder = null }
                    }
                    // The view calls happen outside the lock.
                    pending?.let { handleOrderResponse(it) }
                }

                // Errors go to NetworkUtil with CreateOrderError's class name as the custom error.
                override fun onError(e: Throwable) {
                    NetworkUtil.handleError(
                        error = e, view = mView, screenName = "createOrder",
                        consumerId = preferencesManager.consumerId, customError = CreateOrderError::class.java.name
                    )
                }
            })
        // The watchdog starts as soon as the request is subscribed, not when the reply comes, so
        // it measures from sending the order.
        startSocketWatchdog()
    }

    /**
     * Loading is hidden by showAddresses on success. On error, NetworkUtil.handleError receives
     * the view.
     */
    override fun loadAddresses(consumerId: String){
        mView.showLoading()
        remoteDataStore
            .getAddresses()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    showAddresses(it)
                },
                {
                    NetworkUtil.handleError(
                        error = it,
                        view = mView,
                        screenName = "loadAddresses",
                        consumerId = consumerId
                    )
                }
            )
            .let { disposables.add(it) }
    }

    /**
     * A null response only hides loading; a response whose address list is null shows an empty
     * list.
     */
    private fun showAddresses(
        it: ResponseAddress?
    ) {
        mView.hideLoading()
        it?.let {
            it.addresses?.let {
                mView.showAddresses(it)
            } ?: run {
                mView.showAddresses(listOf())
            }
        }
    }

    /**
     * Builds the complete order body from the cart in preferences, remote config, App state and
     * this presenter's fields. It is called both for logging and for sending.
     */
    private fun createOrderRequest(
        payModeEcom: Constants.PayModeEcom,
        address: AddressResponse?,
        variantForMyOrderTracking: String
    ): CreateOrderRequest {
        val createOrderRequest = CreateOrderRequest()
        // The guest id is used when checking out as a guest or when no consumer id is stored.
        createOrderRequest.consumerId = if(guestCheckout == true || preferencesManager.consumerId == null) preferencesManager.getGuestId() else preferencesManager.consumerId
        preferencesManager.getCheckoutDetailsId()?.let {
            if(it.isNotEmpty())
                createOrderRequest.checkoutDetailsId = preferencesManager.getCheckoutDetailsId()
        }
        // A saved address with an id is sent by id. An address without an id is sent in full as
        // consumer details and marks the order as a guest order. A null address sends neither.
        address?.let {
            if (it.id?.isNotEmpty() == true) {
                createOrderRequest.address = CreateOrderRequest.Address(it.id, it.id)
            } else {
                // The consumer details are filled from the address's own name, email and phone
                // number.
                val consumerDetails = CreateOrderRequest.ConsumerDetails(
                    it.name,
                    "",
                    it.email,
                    it.phoneNumber,
                    address = CreateOrderRequest.GuestAddress(it, it)
                )
                createOrderRequest.consumerDetails = consumerDetails
                createOrderRequest.guestOrder = true
            }
        }
        // The cart SKUs are collected only for the egifter check below.
        val skuList = getAllCartProducts(preferencesManager).map {
            it.sku
        }
        // Example: the flag is on and one cart SKU is in the stored egifter list, so
        // egifterProduct is "True" and comboVto becomes "v1-True".
        val notValidatePincodeForCartProne = FirebaseFlags.isEgifterCheckEnabled() &&
                preferencesManager.getEgifterProcuctSkus().any {
                    skuList.contains(it)
                }
        val egifterProduct = if(notValidatePincodeForCartProne) "True" else "False"

        val utmParameters = App.utmParameters
        val isNewOrderFlowEnabled = preferencesManager.isFeatureEnabled(Features.NEW_ORDER_FLOW_ENABLED)
        // The partnership offer is sent without its popupContent; whether it is null also feeds
        // the partnership experiment string.
        val partnershipCouponCodePopupData = getPartnershipData()?.copy(popupContent = null)
        // codExperimentVariant is set only for cash orders, and rtoRiskExperimentBucket falls back
        // to "no-variant" when the config is blank.
        val meta = CreateOrderRequest.Meta(
            deviceType = "android_ecom",
            deviceId = deviceId,
            eVar137 = App.isGuestCheckoutFlow(),
            eVar130 = remoteConfig.getActiveExperiments().toCommaSeparated(),
            paymentExperimentVariant = if (isNewOrderFlowEnabled) Constants.PaymentExperimentVariant.ENABLED.value else Constants.PaymentExperimentVariant.DISABLED.value,
            codExperimentVariant = if(payModeEcom == Constants.PayModeEcom.CASH) { if (remoteConfig.getBoolean("convertCODToPrepaid")) Constants.PaymentExperimentVariant.ENABLED.value else Constants.PaymentExperimentVariant.DISABLED.value } else null,
            eVar135 = if (preferencesManager.isFirstOrder()) "1" else "0",
            myOrderPagevariant = variantForMyOrderTracking,
            eVar103 = codSelected,
            orderEditVariant = remoteConfig.getString("editOrderVariant"),
            orderCancellationVariant = remoteConfig.getString("orderCancellationVariant"),
            rtoRiskExperimentBucket = remoteConfig.getString("rtoRiskVariant").ifNotNullOrBlank { it } ?: "no-variant",
            codReference = if (!codReference.isNullOrBlank()) codReference else null,
            partnershipCashbackOffer = partnershipCouponCodePopupData,
            cartType = preferencesManager.shoppingCartMaster?.getData()?.cartType,
            glmcb = if(FirebaseFlags.isCldpEnabled()) "cldp" else null,
            currentMembershipLevel = preferencesManager.getUser()?.glammLevel?.name
            )

        // Entries are appended in a fixed order: named config variants, then App experiments, then
        // the configured remote ones. messageOnCheckout, PdpRevamp and comboVto are always added.
        val experimentVariants = mutableListOf<CreateOrderRequest.ExperimentVariants>()

        val viewSimilar = remoteConfig.getString("viewSimilarVariant")
        val autoApplySubscription = remoteConfig.getString("autoApplySubscriptionOnCart")
        val giftCardUpsellVariant = remoteConfig.getString("giftCardUpsellVariant")
        val paymentMethodLockingVariant = remoteConfig.getString("paymentMethodLockingVariant")
        val partnershipCashbackExperiment = remoteConfig.getString("partnershipCashbackExperiment")
        val codFeeOnPaymentVariant = remoteConfig.getString("codFeeOnPaymentVariant")

        // Each optional config variant is added only when its value is non-blank.
        viewSimilar.ifNotNullOrBlank { experimentVariants.add(CreateOrderRequest.ExperimentVariants("viewSimilar", it)) }
        if(!autoApplySubscription.isNullOrBlank()) experimentVariants.add(CreateOrderRequest.ExperimentVariants("autoApplySubscription", autoApplySubscription))
        if(!giftCardUpsellVariant.isNullOrBlank()) experimentVariants.add(CreateOrderRequest.ExperimentVariants("giftCardUpsell", giftCardUpsellVariant))
        // The message variant depends on whether a COD reference came back from the COD check.
        experimentVariants.add(CreateOrderRequest.ExperimentVariants("messageOnCheckout",IxdaRoUtility.getCheckoutMessageVariant(remoteConfig,!codReference.isNullOrBlank())))
        val pdpShouldShowNewPdp = remoteConfig.getString("shouldShowNewPdp")
        // "1" is sent as "v1" and "0" as "v0"; any other value is sent as "no-variant".
        experimentVariants.add(CreateOrderRequest.ExperimentVariants("PdpRevamp",
            if (pdpShouldShowNewPdp == "1") "v1" else if(pdpShouldShowNewPdp == "0") "v0" else "no-variant"))
        val guestCheckoutVariant = App.getGuestCheckoutVariant()
        // Sent as "evar137-" followed by the App's guest checkout variant.
        if(!guestCheckoutVariant.isNullOrBlank()) experimentVariants.add(CreateOrderRequest.ExperimentVariants("guestCheckoutVariant", "evar137-${App.getGuestCheckoutVariant()}"))

        paymentMethodLockingVariant.ifNotNullOrBlank {
            experimentVariants.add(CreateOrderRequest.ExperimentVariants("paymentMethodLockingVariant", it))
        }
        // The coupon entry needs both the experiment config and a non-blank experiment string;
        // either blank leaves it out.
        partnershipCashbackExperiment.ifNotNullOrBlank {
            getPartnershipExperimentString(preferencesManager, remoteConfig, partnershipCouponCodePopupData != null).ifNotNullOrBlank { coupon ->
                experimentVariants.add(CreateOrderRequest.ExperimentVariants("partnershipCashbackCoupon", coupon))
            }
        }
        codFeeOnPaymentVariant.ifNotNullOrBlank {
            experimentVariants.add(CreateOrderRequest.ExperimentVariants("codFeeOnPayment",it))
        }
        appliedCouponCode.ifNotNullOrBlank {
            experimentVariants.add(CreateOrderRequest.ExperimentVariants("combooffer-coupon-applied",it))
        }
        App.getHomeBannerVariant().ifNotNullOrBlank {
            experimentVariants.add(CreateOrderRequest.ExperimentVariants("Homebanner",it))
        }
        App.getHomeBannerUrl().ifNotNullOrBlank {
            experimentVariants.add(CreateOrderRequest.ExperimentVariants("homebanner url",it))
        }
        // Only "v0" and "v1" keep their name. Any other value, null included, becomes
        // "no-variant", and the egifter flag is appended, for example "no-variant-False".
        experimentVariants.add(CreateOrderRequest.ExperimentVariants("comboVto",
            if(!FirebaseFlags.getComboVtoVariant().equalsAny("v0","v1")) {
                "no-variant-$egifterProduct"
            }
            else {
                "${FirebaseFlags.getComboVtoVariant()}-$egifterProduct"
            }
        ))
        experimentVariants.addAll(getAppExperimentVariants())
        experimentVariants.addAll(getFirebaseExperimentObjects())
        if(experimentVariants.isNotEmpty()) {
            meta.experimentVariants = experimentVariants
        }
        // Offer source and cart offers are copied from the stored cart as they are.
        meta.offerSource = preferencesManager.shoppingCartMaster?.offerSource

        meta.cartOffers = preferencesManager.shoppingCartMaster?.getCartOffers(preferencesManager)
        // The UTM fields are copied only when App holds UTM parameters.
        utmParameters?.let {
            meta.utmSource = utmParameters.source
            meta.utmMedium = utmParameters.medium
            meta.utmCampaign = utmParameters.campaign
            meta.utmTerm = utmParameters.term
            meta.utmContent = utmParameters.content
        }
        createOrderRequest.meta = meta
        // The vcode is sent only when non-empty.
        if(preferencesManager.getVCode()?.isNotEmpty() == true) {
            createOrderRequest.vcode = preferencesManager.getVCode()
        }

        // The payment split is built last, so it reads codSelected, pgMode and selectedPaymentData
        // as they are at this moment.
        createOrderRequest.paymentData = buildPaymentData(payModeEcom)

        // The free product id is sent only when a checkout id, a promo product and an applied
        // promo code are all present and the product has an id.
        if(preferencesManager.getCheckoutDetailsId()?.isNotBlank() == true && preferencesManager.getPromoCodeProduct() != null && preferencesManager.getAppliedPromoCode() != null ) {
            preferencesManager.getPromoCodeProduct()?.id?.let {productID->
                createOrderRequest.userDiscountFreeProductsIds = listOf(productID)
            }
        }

        // Set only after setExpectedDeliveryDate was called with a non-blank value.
        expectedDeliveryDate.ifNotNullOrBlank {
            createOrderRequest.dsExpectedDeliveryDate = it
        }

        return createOrderRequest
    }

    /**
     * Turns App's experiment map into variants, keyed by the urlQueryKey of the first config whose
     * name contains the entry's key.
     */
    private fun getAppExperimentVariants(): List<CreateOrderRequest.ExperimentVariants> {
        val variants = mutableListOf<CreateOrderRequest.ExperimentVariants>()
        val experimentKeys = App.instance?.getExperimentVariants()
        val experimentConfig = App.instance?.getExperimentVariantConfigs() ?: emptyList()
        experimentKeys?.let {
            if(it.isNotEmpty()) {
                // Entries with blank values are skipped.
                val nonBlankKeys = it.filter { entry -> !entry.value.isBlank() }
                // The match is by substring. A key "pdp" takes the first config named, say,
                // "pdpRevamp"; with no match the variant is sent with a null key.
                nonBlankKeys.forEach { entry->
                    val requiredKey = experimentConfig.firstOrNull { config -> config.experimentName?.contains(entry.key) == true }?.urlQueryKey
                    variants.add(CreateOrderRequest.ExperimentVariants(requiredKey,
                        entry.value))
                }
            }
        }
        return variants
    }

    /**
     * Reads a JSON list of config entries from preferences and, for each entry, adds the current
     * remote config value under its urlQueryKey.
     */
    private fun getFirebaseExperimentObjects(): List<CreateOrderRequest.ExperimentVariants> {
        val variants = mutableListOf<CreateOrderRequest.ExperimentVariants>()
        try {
            // Fetch the stored configuration list
            val orderExperimentConfig = preferencesManager.getStringOrDefault("createOrderExperimentVariants","[]")
            // The TypeToken keeps the list's element type so Gson can build
            // CreateOrderExperimentVariantConfigData objects.
            val typeToken = object : TypeToken<List<CreateOrderExperimentVariantConfigData>>() {}.type
            val experimentConfig: List<CreateOrderExperimentVariantConfigData>? = gson.fromJson(orderExperimentConfig, typeToken)

            if (!experimentConfig.isNullOrEmpty()) {
                experimentConfig.forEach { config ->
                    val remoteKey = config.firebaseKey ?: ""
                    // The type defaults to "string" and is compared in lower case, so "Bool" and
                    // "bool" behave the same.
                    val datatype = (config.firebaseDataType ?: "string").lowercase()

                    var remoteValue = ""
                    if(remoteKey.isNotBlank()) {
                        // Values are stringified by type. A bool false becomes "false" and a
                        // number 0 becomes "0", and both are still sent because they are
                        // non-blank. An unknown type gives "".
                        remoteValue = when (datatype) {
                            "number" -> remoteConfig.getLong(remoteKey).toString()
                            "string" -> remoteConfig.getString(remoteKey)
                            "bool" -> remoteConfig.getBoolean(remoteKey).toString()
                            "json" -> remoteConfig.getJson(remoteKey).toString()
                            else -> ""
                        }
                    }

                    // A blank key or blank value leaves the entry out.
                    if(remoteValue.isNotBlank()) {
                        variants.add(CreateOrderRequest.ExperimentVariants(config.urlQueryKey, remoteValue))
                    }
                }

            }
        } catch (e: Exception) {
            // An unreadable configuration leaves these variants out of the order
        }

        return variants
    }

    /**
     * Returns data only when the partnership experiment config and the checkout details id are
     * both non-blank; the popup data is looked up by that id.
     */
    private fun getPartnershipData() : PartnershipCouponCodePopupData? {
        return remoteConfig.getString("partnershipCashbackExperiment").ifNotNullOrBlank {
            preferencesManager.getCheckoutDetailsId().ifNotNullOrBlank { couponCode ->
                preferencesManager.getPartnershipCouponCodePopupData(couponCode)
            }
        }
    }

    /**
     * The socket is closed before the disposables are disposed. Once disposed, any later
     * subscription added to them is cancelled at once, so the presenter is not reused after this.
     */
    override fun unsubscribe() {
        closeSocket()
        if(!disposables.isDisposed) disposables.dispose()
        if(!socketDisposables.isDisposed) socketDisposables.dispose()
    }

    /**
     * Acts only on an existing, disconnected socket. off() drops every earlier listener first, so
     * only the latest callback hears events.
     */
    private fun connectSocket(socketConnectionListener: OnSockectConnectCallback) {
        if (socket?.connected() == false) {
            socket?.off()
            registerSocketListeners(socketConnectionListener)
            socket?.connect()
        }
    }

    /**
     * Builds a websocket-only socket that sends its token in the query and uses the shared OkHttp
     * client as its websocket factory.
     */
    private fun createSocket() {
        try {
            val options = IO.Options().apply {
                transports = arrayOf("websocket")
                // The guest token is used only for guest checkout with a non-blank guest token;
                // every other case uses the access token.
                query =
                    "token=${if(guestCheckout == true && !preferencesManager.getGuestAccessToken().isNullOrBlank()) preferencesManager.getGuestAccessToken() else preferencesManager.getAccessToken()}"
                webSocketFactory = httpClient
            }
            // A malformed URL throws URISyntaxException, which is logged, and socket stays null.
            socket = IO.socket(App.instance?.getSocketUrl(), options)
        } catch (e: URISyntaxException) {
            ExceptionLogger.logException(e)
        }

    }

    /**
     * Disconnects, closes and then removes every listener, so later events reach no handler.
     */
    private fun closeSocket() {
        socket?.disconnect()
        socket?.close()
        socket?.off()
    }

    /**
     * Exposed so the screen can add socket-related work that unsubscribe disposes.
     */
    fun getSocketDisposables() = socketDisposables

    /**
     * Eligibility always goes to the view with the mobile number; a failure is passed as a null
     * response.
     */
    override fun checkSimplEligibility(request: SimplEligibilityRequest) {
        mView.showLoading()
        remoteDataStore
            .checkSimplEligibility(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<SimplEligibilityResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(response: SimplEligibilityResponse) {
                    mView.hideLoading()
                    mView.onSimplEligibility(response, request.mobileNumber)
                }

                override fun onError(e: Throwable) {
                    mView.hideLoading()
                    mView.onSimplEligibility(null, request.mobileNumber)
                }
            })
    }

    /**
     * Parses the socket payload into V2OrderResponse and hands it to handleOrderResponse only when
     * it belongs to the order just created.
     */
    private fun handleSocketMessage(convertedJson: JSONObject?, changedJson: String?) {
        // This is set before parsing, so any socket message at all stops the timeout report, even
        // one for another order.
        socketMessageReceived = true
        // changedJson is used only when no JSONObject is given.
        val json: String? = convertedJson?.toString() ?: changedJson

        Logger.d("Socket message Args: ${gson.toJson(json)}")
        val msgDTO = gson.fromJson(json, V2OrderResponse::class.java)
        Logger.d("Socket Acme Message: ${gson.toJson(msgDTO)}")
        // Loading is hidden for every message, whether or not it matches the current order.
        mView.hideLoading()
        val orderId = msgDTO.data?.orderId
        // A socket message acts only when its order id matches the id returned by the create-order
        // call, compared ignoring case; a blank id is dropped, and a message that arrives before
        // createdOrderId is set is kept until the create-order call returns.
        val matched = synchronized(this) {
            if (!orderId.isNullOrBlank() && createdOrderId == null) pendingSocketOrder = msgDTO
            !orderId.isNullOrBlank() && msgDTO.data?.orderId.equals(createdOrderId,true)
        }
        if (matched)
            handleOrderResponse(msgDTO)
    }

    /**
     * The payable amount without COD fee or shipping, truncated; for example 499.99 becomes 499.
     * The gift card is deducted under the same test buildPaymentData uses to add the giftCard
     * entry.
     */
    fun getOrderPayableAmount(): Int {
        val isGiftCardApplied = if(GiftCardViewModel.isGiftVoucherApplied()){
            !preferencesManager.shoppingCartMaster!!.cartData!!.isCartEmpty() &&
                    getPayableAmount(preferencesManager, includeCodFee = false) != 0.0
        }else {
            false
        }
        return getPayableAmount(preferencesManager, includeCodFee = false, forGiftCard = isGiftCardApplied, includeShipping = false).toInt()
    }

    /**
     * Returns false when the context or connectivity service is unavailable, as well as when there
     * is no connected network.
     */
    fun isNetworkConnected(): Boolean {
        val connectivityManager = App.context
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    /**
     * Updates the free gift line in the cart when free-gift coupons apply and the cart has an
     * eligible product. Every path ends in exactly one call to onCompleted, or to the view's
     * onGiftCardCheckCompleted when onCompleted is null.
     */
    override fun checkAndRemoveGiftCard(
        address: AddressResponse?,
        onCompleted: (() -> Unit)?
    ){
        if (canApplyForFreeGiftCoupons(preferencesManager)) {
            preferencesManager.shoppingCartMaster?.let {
                // Nothing is sent when the cart has no eligible product or App holds no free gift.
                if (it.getFirstEligibleProduct() == null || App.getFreeGiftProduct() == null) {
                    if(onCompleted != null) onCompleted.invoke()
                    else mView.onGiftCardCheckCompleted()
                }
                else {
                    mView.showLoading()
                    App.getFreeGiftProduct()
                        ?.let { product ->

                            val (isNewProduct, cartResponse) = product.getFreeGiftState(preferencesManager)
                            // The first value of the returned pair is cast to Boolean; a
                            // non-Boolean value would throw here.
                            val canAddFreeGift = isNewProduct as Boolean
                            // A cart response from getFreeGiftState means the gift card is to be
                            // removed.
                            val removeGiftCard = cartResponse != null
                            // The update removes the old cart line by product id when that id is
                            // non-blank. Quantity defaults to 1, and -1 is passed for
                            // removeBogoDiscountedProductsExcept.
                            product.skuId?.let { selectedItemSkuID ->
                                addProductToCartUseCase
                                    .updateProductInCart(
                                        productSku = selectedItemSkuID,
                                        removeBogoDiscountedProductsExcept = -1,
                                        quantity = (product.quantity ?: 1).toInt(),
                                        isBuyNow = false,
                                        productModel = product,
                                        cartItemToDelete = product.productId.takeIf { id -> !id.isNullOrBlank() },
                                        pageDeepLink = App.getPageDeepLink(),
                                        adobeVariant = App.getAdobeVariant()
                                    )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        {
                                            // The cart is fetched again only when the gift state
                                            // changed, before the caller continues.
                                            checkAndRemoveSkusThatCannotBeOrdered(
                                                address,
                                                canAddFreeGift,
                                                removeGiftCard,
                                                onCompleted
                                            )
                                        },
                                        { error ->
                                            NetworkUtil.handleError(
                                                error = error,
                                                view = mView,
                                                screenName = "addProductToBag",
                                                consumerId = preferencesManager.consumerId
                                            )
                                            // A failed update is reported and the flow still
                                            // continues, so checkout is not blocked.
                                            if(onCompleted != null) onCompleted.invoke()
                                            else mView.onGiftCardCheckCompleted()
                                        }
                                    )
                            } ?: run{
                                if(onCompleted != null) onCompleted.invoke()
                                else mView.onGiftCardCheckCompleted()
                            }
                        } ?: run{
                        if(onCompleted != null) onCompleted.invoke()
                        else mView.onGiftCardCheckCompleted()
                    }
                }
            } ?: run{
                if(onCompleted != null) onCompleted.invoke()
                else mView.onGiftCardCheckCompleted()
            }
        }
        else {
            if(onCompleted != null) onCompleted.invoke()
            else mView.onGiftCardCheckCompleted()
        }
    }

    /**
     * Example: canAddFreeGift false and removeGiftCard true means the cart changed, so it is
     * refetched before proceed; with both false, proceed runs at once.
     */
    private fun checkAndRemoveSkusThatCannotBeOrdered(
        selectedAddress: AddressResponse?,
        canAddFreeGift: Boolean,
        removeGiftCard: Boolean,
        onCompleted: (() -> Unit)?
    ) {
        val proceed = {
            if (onCompleted != null) onCompleted.invoke()
            else mView.onGiftCardCheckCompleted()
        }
        // The cart changed on the server, so it is fetched again before continuing
        if (canAddFreeGift || removeGiftCard) {
            getCart(selectedAddress, proceed)
        } else {
            proceed()
        }
    }

    /**
     * True when the stored cart reports a gift card or a free gift, and false when no cart is
     * stored.
     */
    fun hasGiftCardOrFreeGift(): Boolean {
        return preferencesManager.shoppingCartMaster?.isGiftCardAdded == true ||
                preferencesManager.shoppingCartMaster?.isFreeGiftAdded == true
    }

    /**
     * True only when App holds a free gift and the cart allows removing that SKU.
     */
    fun shouldRemoveFreeGiftCard(): Boolean {
        val canApplyFreeGiftCard = App.getFreeGiftProduct() != null &&
                preferencesManager.shoppingCartMaster?.canRemoveFreeGift(App.getFreeGiftProduct()?.sku) == true
        return canApplyFreeGiftCard
    }

    /**
     * True only when App holds a free gift and the cart allows adding that SKU.
     */
    fun shouldAddFreeGiftCard(): Boolean {
        val canApplyFreeGiftCard = App.getFreeGiftProduct() != null &&
                preferencesManager.shoppingCartMaster?.canAddFreeGift(App.getFreeGiftProduct()?.sku) == true
        return canApplyFreeGiftCard
    }

    /**
     * Asks the upsell service for a payment-step free gift and stores the first product on App.
     * With no cart data no request is built and the view is not called.
     */
    fun fetchAndAddGiftCard(address: AddressResponse?){
        var request : DSBucketUpsellRequest? = null
        preferencesManager.shoppingCartMaster?.getData()?.let { cart ->
            request = buildDsBucketUpsellRequest(cart, preferencesManager.getPromoCodeProduct(), preferencesManager, cart.getRemainingForFreeShipping(false), null)
        }
        // When the preference is blank, the URL is built from the base URL with the cartUpsell
        // path and query.
        var gcOnPaymentPhase1Url = preferencesManager.getStringOrDefault("gcOnPaymentPhase1Url",R.string.blank)
        if(gcOnPaymentPhase1Url.isBlank()) {
            val baseUrl = App.instance?.getBaseUrl() ?: "https://api.example/"
            gcOnPaymentPhase1Url = "${baseUrl}upsell-personalization-ms/cartUpsell?upsellProductPayment=1&showGiftCard=2"
        }
        // Success, a thrown exception and an error all end in onGiftCardProcessed, so the screen
        // always continues once a request was sent.
        request?.let {
            remoteDataStore.getBucketUpsell(gcOnPaymentPhase1Url, it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        try {
                            response.products?.let { productList ->
                                val firstFreeGiftProduct = productList.firstOrNull()
                                // Title, subtitle and grand total are stored for any first
                                // product. The product itself is stored, and phase 1 marked shown,
                                // only while free-gift coupons apply.
                                firstFreeGiftProduct?.let {
                                    App.setCartGrandTotal(preferencesManager.shoppingCartMaster?.getData()?.grandTotal)
                                    App.setUpsellTitle(response.title)
                                    App.setUpsellSubtitle(response.subtitle)
                                    if (canApplyForFreeGiftCoupons(preferencesManager)) {
                                        App.setFreeGiftProduct(firstFreeGiftProduct)
                                        App.setPhase1GiftCardShown(true)
                                    }
                                }
                            }
                            mView.onGiftCardProcessed(address)
                        }
                        catch (exception : Exception) {
                            mView.onGiftCardProcessed(address)
                        }
                    },
                    {
                        mView.onGiftCardProcessed(address)
                    }
                )
                .let { disposable -> disposables.add(disposable) }
        }
    }

    override fun setExpectedDeliveryDate(expectedDeliveryDate: String){
        this.expectedDeliveryDate = expectedDeliveryDate
    }

    fun setGuestCheckout(isGuest: Boolean?){
        guestCheckout = isGuest
    }

    /**
     * Reads five card fields from the JSON and asks for a gateway token; a null JSON sends
     * nothing. Results reach the view through onCardTokenReceived or showError.
     */
    override fun fetchCardToken(cardData: JSONObject?, juspayMerchantKey: String) {
        cardData?.let {
            remoteDataStore.getJuspayCardToken(
                cardData.getString("card[number]"),
                cardData.getString("card[expiry_year]"),
                cardData.getString("card[expiry_month]"),
                cardData.getString("card[cvv]"),
                juspayMerchantKey,
                cardData.getString("card[name]")
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        mView.hideLoading()
                        Logger.d("card token response received")
                        // A blank or null token hides loading but does not call the view.
                        if (!it.token.isNullOrBlank())
                            mView.onCardTokenReceived(it.token!!)
                    },
                    {
                        mView.hideLoading()
                        // A 400 reply carries a JSON body. It is read once, parsed as
                        // JuspayCardTokenResponse, and its message is shown when non-blank; a
                        // parse failure is logged only.
                        if(it is HttpException && it.code() == 400) {
                            try{
                                val errorBody = it.response()?.errorBody()
                                if (errorBody != null) {
                                    val errorJson = String(errorBody.bytes(), Charsets.UTF_8)
                                    val juspayCardTokenResponse = gson.fromJson(errorJson,JuspayCardTokenResponse::class.java)!!
                                    val errorMessage = juspayCardTokenResponse.errorMessage()
                                    if(!errorMessage.isNullOrBlank()){
                                        mView.showError(errorMessage)
                                    }
                                }
                            }
                            catch (exception : Exception){
                                ExceptionLogger.logException(exception)
                            }
                        }
                        else{
                            // Any other error shows its localized message, or an empty text.
                            mView.showError(it.localizedMessage ?: "")
                        }
                        // Every error is logged, whichever branch ran.
                        ExceptionLogger.logError(it)
                    }
                )
                .let { disposables.add(it) }
        }
    }

    fun setSelectedAddress(address: AddressResponse){
        selectedAddress = address
    }

    fun setCodSelected(isCodSelected: Boolean){
        codSelected = isCodSelected
    }

    /**
     * Fetches the phase 2 gift card and always stores the first product on App, unlike phase 1,
     * which checks free-gift coupons first. With no cart data nothing is sent and the view is not
     * called.
     */
    override fun fetchPhase2GiftCard(address: AddressResponse?) {
        var request : DSBucketUpsellRequest? = null
        preferencesManager.shoppingCartMaster?.getData()?.let { cart ->
            request = buildDsBucketUpsellRequest(cart, preferencesManager.getPromoCodeProduct(), preferencesManager, cart.getRemainingForFreeShipping(false), null)
        }
        var gcOnPaymentPhase2Url = preferencesManager.getStringOrDefault("gcOnPaymentPhase2Url",R.string.blank)
        if(gcOnPaymentPhase2Url.isBlank()) {
            val baseUrl = App.instance?.getBaseUrl() ?: "https://api.example/"
            gcOnPaymentPhase2Url = "${baseUrl}upsell-personalization-ms/upsell/giftCard"
        }
        request?.let {
            remoteDataStore
                .getBucketUpsell(
                    gcOnPaymentPhase2Url,
                    it
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        Logger.d("phase 2 gift card response $response")
                        try {
                            response.products?.let { productList ->
                                val firstFreeGiftProduct = productList.firstOrNull()
                                firstFreeGiftProduct?.let {
                                    // Phase 2 does not store the cart grand total.
                                    App.setFreeGiftProduct(firstFreeGiftProduct)
                                    App.setUpsellTitle(response.title)
                                    App.setUpsellSubtitle(response.subtitle)
                                    App.setPhase2GiftCardShown(true)
                                }
                            }
                            mView.onPhase2GiftCardFetched(address)
                        } catch (exception: Exception) {
                            mView.onPhase2GiftCardFetched(address)
                        }
                    },
                    { error ->
                        Logger.d("error in phase 2 gift card API " + error.message)
                        mView.onPhase2GiftCardFetched(address)
                    }
                )
                .let { disposable -> disposables.add(disposable) }
        }
    }

    fun setAppliedCouponCode(couponCode: String?) {
        appliedCouponCode = couponCode
    }

    // The checkout screen's names for the presenter's steps above

    fun attachView(view: CheckoutScreenContract.View) = bindView(view)

    /**
     * Aliases for the contract methods, so the screen can call them by its own names.
     */
    fun getAddresses(consumerId: String) = loadAddresses(consumerId)

    fun updateWhatsappPreference() = optInForWhatsApp()

    fun destroy() = unsubscribe()

    fun checkIsCodAvailable(address: AddressResponse?, parentRefCode: String) = getCODAvailability(address, parentRefCode)

    fun getSimplEligibility(request: SimplEligibilityRequest) = checkSimplEligibility(request)

    /**
     * With a null JSON object no request is sent and the call returns null.
     */
    fun verifyVpa(vpa: String, jsonObject: JSONObject?) = jsonObject?.let { validateVPA(vpa, it) }

    fun fetchUserProfile(updateProfile: Boolean) = fetchMemberData(updateProfile)

    /** The cart again for the address, then [cartFetched] (when given). */
    fun refreshCart(address: AddressResponse?, cartFetched: (() -> Unit)?) = getCart(address) { cartFetched?.invoke() }

    /** The address a guest entered (its mobile number is verified before cash on delivery). */
    private var guestAddress: AddressResponse? = null

    fun setGuestAddress(address: AddressResponse?) {
        guestAddress = address
    }

    fun getGuestAddress(): AddressResponse? = guestAddress

    /** A guest's mobile is verified by fetching their access token. */
    fun verifyGuestMobile(mobileNumber: String) = getAccessTokenForGuestUser(mobileNumber)

    /**
     * One-click checkout uses the same path as a suggested method, mapping it to payment JSON for
     * the view.
     */
    fun placeOneClickOrder(suggestedPaymentMethod: PaymentMethodData, offerId: String?, cvv: String?) =
        selectSuggestedPaymentMethod(suggestedPaymentMethod, offerId, cvv)

    /** A one-click checkout (the cart's suggested method, no address step). */
    private var oneClickCheckout: Boolean = false

    /** The unlock-special-price upsell's state the cart handed the checkout. */
    private var unlockSpecialUpsellState: String? = null

    /** The presenter's rx 1 work, which the screen ends when it pauses. */
    private val subscription: CompositeSubscription = CompositeSubscription()

    /** The free product and the Glamm Club membership are looked up once per address step (till resetChecks). */
    private var freeProductChecked: Boolean = false
    private var glammClubChecked: Boolean = false

    fun setOneClickCheckout(oneClickCheckout: Boolean) {
        this.oneClickCheckout = oneClickCheckout
    }

    fun setUnlockSpecialUpsellState(unlockSpecialUpsellState: String?) {
        this.unlockSpecialUpsellState = unlockSpecialUpsellState
    }

    /**
     * Exposed so the screen can add rx 1 work and end it itself; unsubscribe does not touch it.
     */
    fun getSubscription(): CompositeSubscription = subscription

    /** A payment the gateway answered while the screen was away: its answer is verified now. */
    fun resumeWaitingOrder(order: V2OrderResponse, pgMode: PGMode, payload: JSONObject?) {
        // A null payload does nothing. Otherwise the signature is verified with the pay mode
        // stored by createOrder.
        payload?.let { verifyPaymentSignature(order, pgMode, it) }
    }

    /**
     * A card typed in pays through the gateway ([paymentMethodName], the merchant's key at it) by the token the gateway
     * gives it (fetchCardToken); the order is created with the token (the screen's onCardTokenReceived).
     */
    fun payWithSavedMethod(payload: JSONObject?, paymentMethodName: String) = fetchCardToken(payload, paymentMethodName)

    /** The cart's value the free product's threshold is compared with (its grand total). */
    fun getCartValue(): Double = getCartGrandTotal()

    /**
     * Read by the screen so the free product lookup runs once until resetChecks.
     */
    fun isFreeProductChecked(): Boolean = freeProductChecked

    /** The free product is offered when the payment step's free gift (phase 1 gift card) is on. */
    fun isFreeProductEnabled(): Boolean = isPhase1GiftCardEnabled(preferencesManager)

    /** The free product for this cart is looked up; the screen goes on when the gift step is done. */
    fun checkFreeProduct(address: AddressResponse?) {
        // The flag is set before the request, so a second call during the request is also marked
        // checked.
        freeProductChecked = true
        fetchAndAddGiftCard(address)
    }

    fun isGlammClubChecked(): Boolean = glammClubChecked

    /** The club's offer (the phase 2 gift card) was already had in this session. */
    fun isGlammClubAdded(): Boolean = App.isPhase2GiftCardShown()

    /** The club's offer for this cart is the payment step's phase 2 gift card; the screen goes on when it is fetched. */
    fun checkGlammClub(address: AddressResponse?) {
        // As with the free product, the flag is set before the request completes.
        glammClubChecked = true
        fetchPhase2GiftCard(address)
    }

    /**
     * Clears both flags, so the next address step looks both up again.
     */
    fun resetChecks() {
        freeProductChecked = false
        glammClubChecked = false
    }

    /** The payment methods are drawn again when the cart changed under them (a gift card added or removed). */
    fun shouldRefreshPaymentMethods(): Boolean = hasGiftCardOrFreeGift()

    /**
     * Must run before any method that reaches the view, because mView is lateinit.
     */
    fun bindView(mView: CheckoutScreenContract.View) {
        this.mView = mView
    }

    /**
     * False when no cart data is stored or the flag is null.
     */
    fun isFreeShippingApplied(): Boolean {
        return preferencesManager.shoppingCartMaster?.getData().let {
            it?.isFreeShipping
        } ?: false
    }

    /**
     * Runs only for a stored, logged-in user. The reply replaces the stored user, and
     * updateProfile also copies it to App; errors are logged only.
     */
    fun fetchMemberData(updateProfile: Boolean = false){
        if(preferencesManager.getUser() != null && preferencesManager.isLoggedIn()){
            remoteDataStore
                .getUserDetails(
                    preferencesManager.getUser()?.id ?: ""
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponseProduct<UserResponse>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(userData: ApiResponseProduct<UserResponse>) {
                        preferencesManager.setUser(userData.data)

                        if(updateProfile)
                            App.setUserData(preferencesManager.getUser())

                        Logger.d("member data $userData")
                    }

                    override fun onError(e: Throwable) {
                        ExceptionLogger.logError(e)
                    }
                })
        }
    }

    override fun isBuyMoreGetMoreApplied(): Boolean {
        return preferencesManager.shoppingCartMaster?.getData()?.buyMoreGetMoreDiscount?.isApplied ?: false
    }

    /**
     * An empty number fails at once with null. On success with a non-empty token, the guest token
     * and verified mobile are stored for later guest requests such as the socket query.
     */
    override fun getAccessTokenForGuestUser(mobileNumber: String) {
        if (mobileNumber.isNotEmpty()) {
            Logger.d("Fetching token for guest user $mobileNumber")
            mView.showLoading()
            remoteDataStore
                .getGuestUserToken(mobileNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { tokenResponse ->
                        mView.hideLoading()
                        tokenResponse.token?.let {
                            Logger.d("token received for guest user $mobileNumber")
                            if (it.isNotEmpty()) {
                                // createSocket reads this token only when the socket is first
                                // built, so a socket made earlier keeps its old token.
                                preferencesManager.setGuestAccessToken(it)
                                preferencesManager.setVerifiedGuestMobile(mobileNumber)
                                mView.onGuestTokenReceived()
                            } else {
                                // A null or empty token counts as failure without an error object.
                                mView.onGuestTokenFailed(null)
                            }
                        } ?: mView.onGuestTokenFailed(null)
                    },
                    {
                        mView.hideLoading()
                        ExceptionLogger.logError(it)
                        mView.onGuestTokenFailed(it)
                    }
                )
                .let { disposables.add(it) }
        } else {
            mView.onGuestTokenFailed(null)
        }
    }

    /**
     * After the preference update, member data is fetched again so the stored user reflects it.
     */
    fun optInForWhatsApp() {
        val requestObject = JsonObject().apply {
            addProperty("whatsapp", true)
        }
        remoteDataStore
            .updateCommunicationPreferences(whatsApp = true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    fetchMemberData()
                }

                override fun onError(e: Throwable) {
                    ExceptionLogger.logError(e)
                }
            })
    }

    /**
     * Needs the cart id from the stored cart; without it no request is sent and the view is not
     * called. Without any phone number the view gets null at once.
     */
    override fun getCODAvailability(address: AddressResponse?, parentRefCode: String){
        preferencesManager.shoppingCartMaster?.getData()?.cart?.id?.let { cartId ->
            mView.showLoading()
            val fullPhoneNumber = address?.fullPhoneNumber
            val phoneNumber = address?.phoneNumber
            val addressId = address?.id
            val singleCodEligibility = if (!fullPhoneNumber.isNullOrBlank() || !phoneNumber.isNullOrBlank()) {
                val rtoRiskExperimentBucket = remoteConfig.getString("rtoRiskVariant").ifNotNullOrBlank { it }
                val codFeeVariantValue = remoteConfig.getString("codFeeOnPaymentVariant").ifNotNullOrBlank { it }
                // The guest endpoint is used only for guest checkout without a login; it receives
                // the full address as its request body.
                if(guestCheckout == true && !preferencesManager.isLoggedIn()) {
                    val request = IsCodApplicableGuestRequest(address)
                    remoteDataStore.isCodApplicableForGuest(cartId,fullPhoneNumber,request,phoneNumber,rtoRiskExperimentBucket,codFeeVariantValue)
                }else {
                    // Logged-in checks send the address id and parentRefCode with both phone forms
                    // and the two config variants.
                    remoteDataStore.isCodApplicable(cartId, fullPhoneNumber, addressId, parentRefCode, phoneNumber, rtoRiskExperimentBucket, codFeeVariantValue)
                }
            } else {
                null
            }
            if (singleCodEligibility != null) {
                singleCodEligibility.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { cod ->
                            mView.hideLoading()
                            // The reference is stored only when isCod is present; a null isCod
                            // gives the view null and leaves codReference as it was.
                            if (cod.isCod != null) {
                                Logger.d("isCod is ${cod.isCod}")
                                codReference = cod.reference
                                mView.onCodAvailability(cod)
                            } else {
                                mView.onCodAvailability(null)
                            }
                        },
                        {
                            mView.hideLoading()
                            Logger.d("inside error for pincode COD "+it.message)
                            ExceptionLogger.logError(it)
                            mView.onCodAvailability(null)
                        }
                    )
                    .let {
                        disposables.add(it)
                    }
            } else {
                mView.onCodAvailability(null)
            }
        }

    }

    /**
     * Only valid == true counts as valid. A null flag fails with the server message or an empty
     * text, and network errors fail with NetworkUtil's message.
     */
    override fun validateVPA(vpa : String, jsonObject : JSONObject) {
        mView.showLoading()
        remoteDataStore.validateVpa(vpa)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    mView.hideLoading()
                    if(response.valid == true) {
                        mView.onVpaValidated(jsonObject)
                    }
                    else {
                        mView.onVpaValidationFailed(response.message ?: "")
                    }
                },
                {
                    mView.hideLoading()
                    mView.onVpaValidationFailed(NetworkUtil.getErrorMessage(it))
                }
            )
            .let { disposables.add(it) }
    }

    /**
     * Fetches the cart for the address's zipcode when a consumer id or guest id exists.
     * cartFetched runs exactly once: after success, after failure, or at once when there is no id.
     */
    fun getCart(address: AddressResponse?, cartFetched: () -> Unit){
        if(preferencesManager.consumerId != null || preferencesManager.getGuestId() !=null)
            getCartUseCase.getCart(preferencesManager.getAppliedCouponCode(), true, true, address?.zipcode)
                .subscribe(
                    {
                        // After the refresh, reward points are stored from the updated cart
                        // amount.
                        preferencesManager.setRewardPoints(preferencesManager.shoppingCartMaster.getCartAmountInt())
                        cartFetched()
                    },
                    {
                        cartFetched()
                    }
                )
                .let {
                    disposables.add(it)
                }
        else cartFetched()
    }

    /**
     * Sends the gateway's payment payload for signature checking with the pay mode stored by
     * createOrder. When that pay mode is null no request is made.
     */
    override fun verifyPaymentSignature(
        order: V2OrderResponse,
        pgMode: PGMode,
        paymentData: JSONObject
    ) {
        mView.showLoading()
        selectedPayMode?.let {
            remoteDataStore.verifySignature(
                toVerifySignatureRequest(paymentData),
                it
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    // This subscription is added to the disposables, so unsubscribe cancels it.
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(baseResponse: BaseResponse) {
                        mView.hideLoading()
                        // The view gets the pgMode passed in and the stored pay mode, not fields
                        // read later.
                        mView.onPaymentVerified(
                            order,
                            pgMode,
                            it
                        )
                    }

                    override fun onError(e: Throwable) {
                        mView.hideLoading()
                        NetworkUtil.handleError(
                            error = e,
                            view = mView,
                            screenName = "verifySignature",
                            consumerId = preferencesManager.consumerId
                        )
                        // After NetworkUtil's handling, the order error "Signature Tampered" is
                        // always shown as well.
                        mView.showOrderError("Signature Tampered")
                    }
                })
        }
    }

    /**
     * Shows CRED only when the eligibility list contains it; any error hides it.
     */
    override fun checkPaymentMethodEligibility(request: PaymentMethodEligibilityRequest) {
        mView.showLoading()
        remoteDataStore.checkPaymentMethodEligibility(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<EligibilityResponseObject>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: List<EligibilityResponseObject>) {
                    mView.hideLoading()
                    val isCredAvailable = t.containsPaymentMethod("CRED")
                    if (isCredAvailable) {
                        // The layout is taken from the first entry of the list.
                        mView.showCredPayment(t.firstOrNull()?.metadata?.paymentLayout)
                    } else {
                        mView.hideCredPayment()
                    }
                }

                override fun onError(e: Throwable) {
                    mView.hideLoading()
                    mView.hideCredPayment()
                }
            })
    }

    /**
     * Zero when no cart data is stored, which also keeps addGiftCardAndCreateOrder from adding the
     * free gift.
     */
    override fun getCartGrandTotal(): Double {
        return  preferencesManager.shoppingCartMaster?.getData()?.grandTotal ?: 0.0
    }

    /**
     * Converts the org.json payload to a Gson JsonObject by parsing its text again.
     */
    private fun toVerifySignatureRequest(paymentData: JSONObject): RequestVerifySignature {
        return RequestVerifySignature(paymentResponse = JsonParser().parse(paymentData.toString()) as JsonObject)
    }

    fun getSelectedAddress(): AddressResponse? {
        return selectedAddress
    }

    /**
     * The order passed in is handed on unchanged, so the view gets the same response object back.
     */
    override fun getOrderStatus(
        order: V2OrderResponse,
        orderId: String
    ) {
        mView.showLoading()
        remoteDataStore.getOrderStatus(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mView.hideLoading()
                    handleOrderStatus(it, order)
                },
                {
                    mView.hideLoading()
                    NetworkUtil.handleError(
                        error = it,
                        view = mView,
                        screenName = "getOrderStatus",
                        consumerId = preferencesManager.consumerId
                    )
                }
            )
                .let { disposables.add(it) }
    }

    // Reports to analytics when no socket message arrives within five seconds of placing the order
    private fun startSocketWatchdog() {
        // Each new order clears the flag; an earlier timer still pending reads the same flag.
        socketMessageReceived = false

        // The timer is held in disposables, so unsubscribe cancels it before it fires.
        Observable.timer(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: Long) {
                }

                override fun onError(e: Throwable) {
                }

                // Example: a message arrives after three seconds, so the flag is true and nothing
                // is reported when the timer completes.
                override fun onComplete() {
                    if (!socketMessageReceived) {
                        AdobeAnalytics.trackSocketMessageTimeout()
                    }
                }
            })
    }
}
