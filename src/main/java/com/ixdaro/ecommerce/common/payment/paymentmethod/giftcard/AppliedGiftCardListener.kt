package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

/** The applied gift cards' list asks its host to remove one (after the user confirms). */
interface AppliedGiftCardListener {
    fun onGiftCardRemoveRequested(data: GiftCardData)
}
