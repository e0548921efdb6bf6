package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.v2.cart.models.PaymentDetailsResponse

/** Reads an order's payment details for the checkout. */
object PaymentHelper {

    /** The order's payment mode that the chosen way of paying made (by the type the order was created with), null when the order has none. */
    fun getPaymentMode(
        paymentModes: List<PaymentDetailsResponse.PaymentModeDetail?>?,
        payModeEcom: Constants.PayModeEcom
    ): PaymentDetailsResponse.PaymentModeDetail? {
        val type = when (payModeEcom) {
            Constants.PayModeEcom.PAY_TM -> "paytm"
            Constants.PayModeEcom.CASH -> "cash"
            Constants.PayModeEcom.SIMPL -> "simpl"
            Constants.PayModeEcom.PAYMENT_GATEWAY -> "juspay"
        }
        return paymentModes?.firstOrNull { it?.modeName.equals(type, true) }
    }
}
