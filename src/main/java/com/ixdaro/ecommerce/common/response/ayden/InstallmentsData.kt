/*
 * Immutable value pairing an Int installment with a Double amount.
 */
package com.ixdaro.ecommerce.common.response.ayden

data class InstallmentsData(
    val installment: Int,
    val amount: Double
)
