package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import org.json.JSONObject

/**
 * Title, description, queryParams and gridCount have no defaults and must always be given.
 */
data class RouterPhotoslurpListing(
  val title: String,
  val description: String,
  val queryParams: JSONObject,
  val gridCount: Int,
  override val vendorCode: String? = null,
  override val icidData: IcidData? = null,
  val photoslurpId: String? = null,
  val filter: JSONObject? = null,
  val productId: String? = null,
  val canGoBack: Boolean? = null
): RouterData(vendorCode, icidData)
