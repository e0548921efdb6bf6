package com.ixdaro.ecommerce.common.payment

/**
 * One line of a payment summary: its kind, its amount and what the line shows beside it (whether shipping applies,
 * the free-shipping threshold, the cashback flag and amount, a gift-card message).
 */
data class PaymentItem(
    val type: Type,
    val amount: Double = 0.0,
    val isShippingApplicable: Boolean = false,
    val threshold: Int? = null,
    val cashbackDetails: Pair<Boolean, Double>? = null,
    val message: String? = null
)
