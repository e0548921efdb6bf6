/*
 * Wraps a list of InstallmentsData entries in one immutable value.
 */
package com.ixdaro.ecommerce.common.response.ayden

data class InstallmentsResponseData(
    val installments: List<InstallmentsData>
)
