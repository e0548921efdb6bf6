package com.ixdaro.ecommerce.common.router

import com.ixdaro.ecommerce.common.analytics.adobe.IcidData

/**
 * What a route carries besides its destination and action: each kind of destination has its own kind of
 * data (RouterSlug, RouterId, …); all of them may name the vendor and the tracking data of the link.
 */
abstract class RouterData(
    open val vendorCode: String? = null,
    open val icidData: IcidData? = null
)

/** A route whose destination needs no data. */
object NoData : RouterData()

/** A code to apply at checkout (a voucher or a discount). */
data class RouterCode(
    val code: String,
    override val vendorCode: String? = null,
    override val icidData: IcidData? = null
) : RouterData(vendorCode, icidData)

/** A game of the rewards programme; showEarn opens its "earn" side. */
data class RouterGamification(
    val slug: String? = null,
    val gameId: String? = null,
    val showEarn: Boolean? = null,
    override val vendorCode: String? = null,
    override val icidData: IcidData? = null
) : RouterData(vendorCode, icidData)

/** The country choice. */
data class RouterCountry(
    override val vendorCode: String? = null,
    override val icidData: IcidData? = null
) : RouterData(vendorCode, icidData)

/** A community feed, by its type or link, with the source it was shared from. */
data class RouterFeedName(
    val feedType: String? = null,
    val feedUrl: String? = null,
    val utmSource: String? = null,
    val utmMedium: String? = null,
    val utmCampaign: String? = null,
    val tag: String? = null,
    override val vendorCode: String? = null,
    override val icidData: IcidData? = null
) : RouterData(vendorCode, icidData)

/** The login, opened for a campaign (which the sign-up screens show). */
data class RouterCampaign(
    val campaign: String? = null,
    override val vendorCode: String? = null,
    override val icidData: IcidData? = null
) : RouterData(vendorCode, icidData)

/** A page of the contest: its landing, leaderboard, rewards, or a contestant's profile (userId). */
data class RouterBigBoss(
    val page: String? = null,
    val userId: String? = null,
    val campaignId: String? = null,
    override val vendorCode: String? = null,
    override val icidData: IcidData? = null
) : RouterData(vendorCode, icidData)

/** A category opened as a shop inside the app (a vendor's own storefront). */
data class RouterAppInApp(
    val deepLink: String? = null,
    val routerSlug: RouterSlug? = null,
    val identifier: String? = null,
    override val vendorCode: String? = routerSlug?.vendorCode,
    override val icidData: IcidData? = routerSlug?.icidData
) : RouterData(vendorCode, icidData)
