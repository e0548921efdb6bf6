package com.ixdaro.ecommerce.common.utility

import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardData
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel

// Moved here from ExtensionsUtilsKt so that the cart's arithmetic and the gift card screen compile before the rest of it.

/** What the gift cards pay of the order: the sum of the amounts used from each card. */
fun List<GiftCardData>.sumGiftCardAmounts() = this.sumOf { it.used ?: 0.0 }

inline fun List<GiftCardData>.joinGiftCardNumbers(): String {
    var giftCardNumberText = ""
    forEach { giftCard ->
        if (giftCardNumberText.isNotBlank()) {
            giftCardNumberText += ","
        }
        giftCardNumberText += giftCard.cardNumber
    }
    return giftCardNumberText
}

inline fun List<*>.hasGiftCardNumber(cardNumber: String) =
    GiftCardViewModel.giftCards.any {
        it.cardNumber == cardNumber
    }
