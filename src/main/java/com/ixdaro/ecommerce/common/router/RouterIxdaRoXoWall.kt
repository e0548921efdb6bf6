package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * Slug may be null. vendorCode and icidData are passed through to RouterData.
 */
data class RouterIxdaRoXoWall(
  val slug: String? = null,
  val vendorCode: String? = null,
  val icidData: IcidData? = null
): RouterData(vendorCode, icidData)
