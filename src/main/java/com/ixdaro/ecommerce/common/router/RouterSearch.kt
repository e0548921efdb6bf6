/*
 * Search route arguments; query, widgetTitle, utmCampaign and the RouterData fields are all
 * optional, defaulting to null.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

data class RouterSearch(
  val query: String? = null,
  override val vendorCode: String? = null,
  val widgetTitle: String? = null,
  override val icidData: IcidData? = null,
  val utmCampaign: String? = null
):RouterData(vendorCode, icidData)
