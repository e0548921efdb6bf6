package com.ixdaro.ecommerce.common.payment

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.model.PaymentMode

/** A row of the payment options list: a payment method or one of the extra rows (PaymentMethodExtras). */
interface PaymentMethodInterface

/**
 * The payment methods the checkout lists. Each one's state (selected, downtime, child options and the popular ones,
 * app order, locking message, layout data) is set from the payment configuration.
 */
enum class PaymentMethod(val title: String) : PaymentMethodInterface {
    GIFT_CARD("Gift Card"),
    DEBIT_CARD("Debit Card"),
    CREDIT_CARD("Credit Card"),
    CREDIT_DEBIT_CARD_FOR_BIN("Credit/Debit Card"),
    CASH("Cash on Delivery"),
    UPI("UPI"),
    WALLET("Wallets"),
    SIMPL("Simpl"),
    NETBANKING("Net Banking"),
    PAYTM("Paytm"),
    CRED("CRED pay"),
    ZERO_PAYABLE_AMOUNT_VIEW("");

    val icon: Int = R.drawable.ic_payment_offer
    var isSelected: Boolean? = null
    var downTime: DownTime? = null
    var childPaymentMethods: ArrayList<PaymentMode.ChildPaymentMethod>? = null
    var popularCodes: List<String>? = null
    var appPriority: List<String>? = null
    var paymentLockingMsg: String? = null
    var layoutData: LayoutData? = null

    /** The method's state at the provider and the warning shown while it is down. */
    data class DownTime(val status: PaymentMethodStatus?, val message: String?)

    data class LayoutData(val discountText: String?)
}
