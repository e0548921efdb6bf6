/*
 * Describes a URL route where url is the only required value.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * Because url is non-null and has no default, this route, unlike the others, cannot be built with
 * no arguments.
 */
data class RouterUrl (
    val url: String,
    val shareUrl : String? = null,
    val title: String? = null,
    val canGoBack : Boolean? = null,
    override val vendorCode : String? = null,
    override val icidData: IcidData? = null,
    val description: String? = null,
    val isFullScreen: Boolean? = null,
    val utmCampaign: String? = null,
    val urlType: String? = null
) : RouterData(vendorCode, icidData)
