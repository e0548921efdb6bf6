package com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard

/**
 * The gift card row and its bottom sheet talk to the payment methods screen: open the sheet, a card was applied
 * (amounts to refresh), or the rest is to be paid in cash.
 */
interface GiftCardBottomsheetInteractor {
    fun openGiftCardBottomSheet()

    fun onGiftCardRefresh()

    fun onCashOptionSelected()
}
