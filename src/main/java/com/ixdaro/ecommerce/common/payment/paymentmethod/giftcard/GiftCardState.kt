package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

/** Whether an applied gift card pays part of the order (used) or is kept for later (unused). */
enum class GiftCardState {
    USED, UNUSED
}
