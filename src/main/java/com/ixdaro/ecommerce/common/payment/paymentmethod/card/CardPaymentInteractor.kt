package com.ixdaro.ecommerce.common.payment.paymentmethod.card

/**
 * What the card row of the payment methods list asks its host: the card's details (BIN lookup) once enough digits
 * are typed, its offers once the number is complete, and a valid gateway token when the row opens.
 */
interface CardPaymentInteractor {
    fun onCardNumberChanged(cardNumber: String)

    fun onCardNumberEntered(cardNumber: String)

    fun checkUserTokenValidity()

    /** The number has 9 or more digits: its BIN is looked up. */
    fun fetchCardDetails(cardNumber: String) = onCardNumberEntered(cardNumber)

    /** The number is complete: its offers are fetched. */
    fun validateCardNumber(cardNumber: String) = onCardNumberChanged(cardNumber)

    fun onCardPaymentExpanded() = checkUserTokenValidity()
}
