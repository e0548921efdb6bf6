package com.ixdaro.ecommerce.common.analytics.adobe

/**
 * Values the Adobe events carry: the payment mode an order was paid (or failed) with, as the
 * checkout reports it.
 */
object AdobeParams {

    enum class PaymentMode(val mode: String) {
        PAYTM("Paytm"),
        WALLET("Wallet"),
        COD("Cash On Delivery"),
        CRED_OR_DEBIT_CARD("Credit/Debit Card"),
        UPI("UPI"),
        SIMPL("Simpl"),
        NETBANK("Net Banking")
    }
}
