/*
 * Bundles a Boolean status with groups, Adyen checkout PaymentMethod objects and installments;
 * data-class equality compares all four fields.
 */
package com.ixdaro.ecommerce.common.response.ayden

import com.adyen.checkout.base.model.paymentmethods.PaymentMethod

data class PaymentDetailsResponse(
    val status: Boolean,
    val groups: List<GroupData>,
    val paymentMethods: List<PaymentMethod>,
    val installments: List<InstallmentsData>
)
