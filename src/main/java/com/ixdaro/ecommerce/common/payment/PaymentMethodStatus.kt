package com.ixdaro.ecommerce.common.payment

/** Whether a payment method works now: up, down, or down for some of its options (partial). */
enum class PaymentMethodStatus {
    UP, DOWN, PARTIAL
}
