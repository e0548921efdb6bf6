/*
 * Route arguments for an influencer listing: optional noData plus the vendorCode and icidData
 * passed to RouterData.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

data class RouterInfluencerListing(
  val noData: String? = null,
  override val vendorCode: String? = null,
  override val icidData: IcidData? = null
):RouterData(vendorCode, icidData)
