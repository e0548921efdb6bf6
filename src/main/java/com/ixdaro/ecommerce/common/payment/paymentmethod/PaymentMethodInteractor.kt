package com.ixdaro.ecommerce.common.payment.paymentmethod

/**
 * What the payment methods list tells its host (the checkout): the COD fee when the cash row opens or closes,
 * and whether a gift card leaves nothing to pay.
 */
interface PaymentMethodInteractor {
    fun updateCodCharges(codCharges: Double) {}

    fun showZeroPayable() {}

    fun hideZeroPayable() {}
}
