package com.ixdaro.ecommerce.product.checkout

import com.ixdaro.ecommerce.base.BasePresenter
import com.ixdaro.ecommerce.base.BaseView
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.payment.paymentmethod.PGMode
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.v2.product.models.IsCod
import com.ixdaro.ecommerce.v2.product.models.PaymentLayoutData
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
    }

    interface Presenter: BasePresenter
}
