package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import org.json.JSONObject

/**
 * A link opens the listing by its id (photoslurpId), with the utm data and the count of posts (limit).
 */
data class RouterPhotoslurpListing(
  val title: String = "",
  val description: String = "",
  val queryParams: JSONObject = JSONObject(),
  val gridCount: Int = 0,
  override val vendorCode: String? = null,
  override val icidData: IcidData? = null,
  val photoslurpId: String? = null,
  val filter: JSONObject? = null,
  val productId: String? = null,
  val canGoBack: Boolean? = null,
  val utmCampaign: String? = null,
  val utmSource: String? = null,
  val limit: Long? = null
): RouterData(vendorCode, icidData)
