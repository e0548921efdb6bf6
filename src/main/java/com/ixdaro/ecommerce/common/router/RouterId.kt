/*
 * Carries the arguments for a route keyed by one string id, bundling optional display, tracking
 * and deep-link fields and handing vendorCode and icidData up to the RouterData constructor.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * Only id is required; every other property is nullable and defaults to null, so callers pass just
 * the named arguments they need, and copy and equals cover all of them.
 */
data class RouterId(
        val id: String,
        val referralCode: String? = null,
        val title: String? = null,
        val url: String? = null,
        val displaySiteWide: Boolean? = null,
        val isSurveyFreeProduct: Boolean? = null,
        override val vendorCode: String? = null,
        override val icidData: IcidData? = null,
        val uiType: String? = null,
        val dsImpl: String? = null,
        val identifier: String? = null,
        val mode: String? = null,
        val productSlug: String? = null,
        val pageType: String? = null,
        val isBeingViewed: Boolean? = null,
        val showVideoCalling: Boolean? = null,
        val utmCampaign: String? = null,
        val kexValue: String? = null,
        val deepLink: String? = null,
        val collectionArray: String? = null,
        val sectionId: String? = null,
        val target: String? = null,
        val kexType: String? = null
) : RouterData(vendorCode, icidData)
