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
  val vendorCode: String? = null,
  val icidData: IcidData? = null
): RouterData(vendorCode, icidData)
