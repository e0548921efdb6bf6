/*
 * Route arguments carrying an optional slug; vendorCode and icidData are forwarded to the
 * RouterData constructor.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

data class RouterIxdaRoXoWall(
  val slug: String? = null,
  override val vendorCode: String? = null,
  override val icidData: IcidData? = null
): RouterData(vendorCode, icidData)
