/*
 * Bundles feed, social-profile, community and header values for one route. The vendor code and
 * ICID data are overridden here and handed on to RouterData, as the other route classes do.
 */
package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * All twenty-six properties default to null, so RouterXo() is valid and callers set only the
 * fields they need by name. The three lists, slugs, vendorSlugs and communities, may be null as
 * well as empty.
 */
data class RouterXo (
    val navigationSlug: String? = null,
    val destinationTab: String? = null,
    val identifier: String? = null,
    val feedName : String? = null,
    val socialUserId : String? = null,
    val showProfileIcon : Boolean? = null,
    override val vendorCode : String? = null,
    val slug : String? = null,
    val postType : String? = null,
    val design : String? = null,
    val tab : String? = null,
    override val icidData: IcidData? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val slugs: List<String>? = null,
    val vendorSlugs: List<String>? = null,
    val communities: List<String>? = null,
    val feedSlug: String? = null,
    val backText: String? = null,
    val updateHeader: Boolean? = null,
    val canGoBack: Boolean? = null,
    val tagId: String? = null,
    val utmSource: String? = null,
    val abs: String? = null,
    val headerTitle: String? = null,
    val placeholderName: String? = null
) : RouterData(vendorCode, icidData)
