package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.request.SimplEligibilityRequest
import com.ixdaro.ecommerce.common.payment.paymentmethod.PGMode
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.v2.product.models.IsCod
import com.ixdaro.ecommerce.v2.product.models.PaymentLayoutData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodEligibilityRequest
import com.ixdaro.ecommerce.v2.product.models.SimplEligibilityResponse
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

import org.json.JSONObject

/**
 * Groups the checkout View and Presenter contracts so the screen and its presenter depend only on
 * these interfaces.
 */
class CheckoutScreenContract {
    interface View: BaseView<Presenter> {
        fun showErrorMessage(errorMessage: String)
        /**
         * The payment gateway opens for a created order with the chosen gateway mode and
         * e-commerce pay mode.
         */
        fun openPaymentGateway(orderResponse: V2OrderResponse, pgMode: PGMode, payModeEcom: Constants.PayModeEcom)
        /**
         * Same inputs as a first payment attempt, but for reopening the gateway on an order whose
         * payment is retried.
         */
        fun openPaymentGatewayForRetry(order: V2OrderResponse, pgMode: PGMode, payModeEcom: Constants.PayModeEcom)
        fun hideLoader()
        fun openPaymentGatewayForCod(order: V2OrderResponse, pgMode: PGMode, payModeEcom: Constants.PayModeEcom)
        /**
         * The amount payable is nullable, so the view must handle eligibility arriving without an
         * amount.
         */
        fun simplEligibilityReceived(simplEligibilityResponse: SimplEligibilityResponse?, amountPayable: Double?)
        /**
         * Defaults to null, so a call with no argument carries no layout data.
         */
        fun credEligibilityReceived(credEligibilityResponse: PaymentLayoutData?=null)
        fun isCodAvailableReceived(isCodAvailableResponse: IsCod)
        fun onPaymentResult(result: JSONObject)
        fun onAddressAdded(address: AddressResponse?)
        fun proceedToPayment(order: V2OrderResponse, paymentMethod: String)
        fun showLoader()
        fun onOrderCreated(order: V2OrderResponse)
        fun showOrderError(errorMessage: String)
        fun onPaymentSuccess(jsonObject: JSONObject?)
        fun onTokenReceived(token: String)
        fun showThrowableError(error: Throwable?)
        fun showAddresses(addressResponses: List<AddressResponse>)
        fun onAddressUpdated(address: AddressResponse?)
        fun showOrderPlaced(order: V2OrderResponse)
        fun onPaymentInitiated(jsonObject: JSONObject)

        // What the checkout screen does (its own names) and the presenter's names for the same steps

        fun payUsingPG(order: V2OrderResponse, pgMode: PGMode?, payModeEcom: Constants.PayModeEcom?)
        fun openPendingScreen(order: V2OrderResponse, pgMode: PGMode?, payModeEcom: Constants.PayModeEcom?)
        fun onOrderPlacedSuccessfully(order: V2OrderResponse, pgMode: PGMode, selectedPayModeEcom: Constants.PayModeEcom)
        fun payUsingWallet(order: V2OrderResponse)
        fun handleSuccessCheckIsCodAvailable(isCod: IsCod?)
        fun onVpaVerificationFailed(errorMessage: String)
        fun verifyLorsalix(result: JSONObject)
        fun updateCartAndShowRetry()
        fun dismissSpinner()
        fun onCodFee(codFee: Double)
        fun onProfileUpdateChanged(updateUserProfile: Boolean)

        /** The order is paid through the gateway. */
        fun startPaymentGateway(order: V2OrderResponse, pgMode: PGMode, payModeEcom: Constants.PayModeEcom?) =
            payUsingPG(order, pgMode, payModeEcom)

        /** The gateway reports the payment pending. */
        fun onPaymentPendingStatus(order: V2OrderResponse, pgMode: PGMode?, payModeEcom: Constants.PayModeEcom?) =
            openPendingScreen(order, pgMode, payModeEcom)

        /** The gateway confirmed the payment. */
        fun onPaymentVerified(order: V2OrderResponse, pgMode: PGMode, payModeEcom: Constants.PayModeEcom) =
            onOrderPlacedSuccessfully(order, pgMode, payModeEcom)

        /** The order is paid with the Paytm wallet. */
        fun startPaytmPayment(order: V2OrderResponse) = payUsingWallet(order)

        /** The order needs no gateway (Simpl, cash). */
        fun onOrderPlaced(order: V2OrderResponse, paymentMethod: String) = proceedToPayment(order, paymentMethod)

        fun onCodAvailability(isCod: IsCod?) = handleSuccessCheckIsCodAvailable(isCod)

        fun onVpaValidationFailed(errorMessage: String) = onVpaVerificationFailed(errorMessage)

        fun onLorsalixData(lorsalixData: JSONObject) = verifyLorsalix(lorsalixData)

        /** A guest's token came (their mobile is verified): checkout goes on to payment as hideLoader does. */
        fun onGuestTokenReceived() = hideLoader()

        /** CRED can pay: the payment methods offer it with this layout. */
        fun showCredPayment(paymentLayout: PaymentLayoutData?) = credEligibilityReceived(paymentLayout)

        fun hideCredPayment() = credEligibilityReceived(null)

        fun showError(message: String) = showErrorMessage(message)

        // What the presenter tells the screen (CheckoutPresenter's calls)

        /** The gateway tokenised the card: the order is created with it, as the screen's onTokenReceived does. */
        fun onCardTokenReceived(token: String) = onTokenReceived(token)

        /** The VPA is valid: the UPI collect payment starts, as the screen's onPaymentInitiated does. */
        fun onVpaValidated(jsonObject: JSONObject) = onPaymentInitiated(jsonObject)

        /** A guest's token could not be had: the error is shown. */
        fun onGuestTokenFailed(error: Throwable?) = showThrowableError(error)

        /** Simpl's answer for the payer's mobile number (null when the check failed). */
        fun onSimplEligibility(simplEligibilityResponse: SimplEligibilityResponse?, mobileNumber: String?)

        /** The payment's status is not final: the order's details are opened. */
        fun openOrderDetails(order: V2OrderResponse)

        /** A one-click checkout's suggested method's payment data: the screen pays by the method's type (its onPaymentSuccess). */
        fun payWithSelectedMethod(paymentData: JSONObject?) = onPaymentSuccess(paymentData)

        /** The free gift card step for this address is done (added or not): checkout goes on. */
        fun onGiftCardProcessed(address: AddressResponse?)

        /** The phase 2 gift card lookup for this address is done: checkout goes on. */
        fun onPhase2GiftCardFetched(address: AddressResponse?)

        /** The gift card check (remove what cannot be ordered) is done. */
        fun onGiftCardCheckCompleted()
    }

    /** What the checkout screen asks of its presenter. */
    interface Presenter: BasePresenter {
        fun addGiftCardAndCreateOrder(selectedPaymentMethodData: JSONObject?, payModeEcom: Constants.PayModeEcom, pgMode: PGMode?, address: AddressResponse)
        fun selectSuggestedPaymentMethod(suggestedPaymentMethod: PaymentMethodData, offerId: String?, cvv: String?)
        fun createOrder(selectedPaymentMethodData: JSONObject?, payModeEcom: Constants.PayModeEcom, pgMode: PGMode?, address: AddressResponse)
        fun loadAddresses(consumerId: String)
        fun checkSimplEligibility(request: SimplEligibilityRequest)
        fun checkAndRemoveGiftCard(address: AddressResponse?, onCompleted: (() -> Unit)?)
        fun setExpectedDeliveryDate(expectedDeliveryDate: String)
        fun fetchCardToken(cardData: JSONObject?, juspayMerchantKey: String)
        fun fetchPhase2GiftCard(address: AddressResponse?)
        fun isBuyMoreGetMoreApplied(): Boolean
        fun getAccessTokenForGuestUser(mobileNumber: String)
        fun getCODAvailability(address: AddressResponse?, parentRefCode: String)
        fun validateVPA(vpa : String, jsonObject : JSONObject)
        fun verifyPaymentSignature(order: V2OrderResponse, pgMode: PGMode, paymentData: JSONObject)
        fun checkPaymentMethodEligibility(request: PaymentMethodEligibilityRequest)
        fun getCartGrandTotal(): Double
        fun getOrderStatus(order: V2OrderResponse, orderId: String)
    }
}
