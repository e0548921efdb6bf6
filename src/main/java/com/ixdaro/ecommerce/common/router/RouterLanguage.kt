package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * Holds only the fields passed to RouterData, and both default to null.
 */
data class RouterLanguage(
  val vendorCode: String? = null,
  val icidData: IcidData? = null
): RouterData(vendorCode, icidData)
