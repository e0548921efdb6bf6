/*
 * Carries only the optional vendorCode and icidData, forwarded to RouterData.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

data class RouterLanguage(
  override val vendorCode: String? = null,
  override val icidData: IcidData? = null
): RouterData(vendorCode, icidData)
