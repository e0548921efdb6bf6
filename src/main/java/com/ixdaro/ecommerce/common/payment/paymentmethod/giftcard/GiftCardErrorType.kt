package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

/** Which field of the gift card form an error belongs to. */
enum class GiftCardErrorType {
    CARD_NUMBER, PIN
}
