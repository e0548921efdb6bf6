package com.ixdaro.ecommerce.common.payment

import com.ixdaro.ecommerce.v2.cart.models.Card

/** The rows of the payment options list that are not methods: a section header and a saved card. */
sealed class PaymentMethodExtras : PaymentMethodInterface {
    data class HeaderText(val text: String) : PaymentMethodExtras()
    data class SavedCard(val card: Card?) : PaymentMethodExtras()
}
