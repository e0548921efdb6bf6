/*
 * Turns a flat bag of routing fields into the one typed payload a destination needs, then asks
 * Router for the matching Intent. createRouterIntent chooses a payload class by destId, and for
 * detail pages and checkout also by actionId. Each branch reads only the AllRouterData fields its
 * payload takes and converts icid through toIcidData. A branch yields null when a required field
 * is missing, or NoData when the destination takes no payload. The clipboard copy of code always
 * runs after the payload is chosen and before Router.resolveIntent, and only whether extras is
 * non-null is passed on as the last argument.
 */
package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.content.Intent
import com.ixdaro.ecommerce.common.router.NoData
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterAppInApp
import com.ixdaro.ecommerce.common.router.RouterBigBoss
import com.ixdaro.ecommerce.common.router.RouterCampaign
import com.ixdaro.ecommerce.common.router.RouterCode
import com.ixdaro.ecommerce.common.router.RouterCountry
import com.ixdaro.ecommerce.common.router.RouterData
import com.ixdaro.ecommerce.common.router.RouterFeedName
import com.ixdaro.ecommerce.common.router.RouterGamification
import com.ixdaro.ecommerce.common.router.RouterId
import com.ixdaro.ecommerce.common.router.RouterIds
import com.ixdaro.ecommerce.common.router.RouterInfluencerListing
import com.ixdaro.ecommerce.common.router.RouterLanguage
import com.ixdaro.ecommerce.common.router.RouterIxdaRoXoWall
import com.ixdaro.ecommerce.common.router.RouterPhotoslurpListing
import com.ixdaro.ecommerce.common.router.RouterSearch
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.router.RouterTag
import com.ixdaro.ecommerce.common.router.RouterUrl
import com.ixdaro.ecommerce.common.router.RouterXo
import com.ixdaro.ecommerce.common.analytics.adobe.toIcidData
import com.orhanobut.logger.Logger
import org.json.JSONObject

/**
 * Maps a destination id and action id to the router payload that destination expects, copies any
 * copyText to the clipboard as a side effect, then hands both to Router to build the intent.
 * Unknown destinations fall through to NoData rather than failing.
 */
fun createRouterIntent(context: Context, destId: String, actionId: String, allRouterData: AllRouterData): Intent? {
    var routerData: RouterData? = null
    // This log runs before the when assigns a value, so routerData always prints as null here.
    Logger.d("Get intent dest id $destId action id $actionId router data $routerData")
    // Each branch is a single expression whose value becomes routerData. Matching is exact and
    // case-sensitive, so a destId such as "Brand" falls to the else branch.
    routerData = when (destId) {
        "minicollection", "minicategory", "minipdp" -> RouterSlug(
            allRouterData.slug,
            timestamp = allRouterData.timestamp,
            utmCampaign = allRouterData.utmCampaign,
            subSlug = allRouterData.subSlug,
            icidData = allRouterData.icid.toIcidData()
        )
        "learn" -> RouterSlug(
            url = allRouterData.link,
            icidData = allRouterData.icid.toIcidData()
        )
        "landing-page", "brand", "celebrity-landing", "focus-group" -> RouterSlug(
            allRouterData.slug,
            utmCampaign = allRouterData.utmCampaign,
            superMaria = allRouterData.superMaria,
            icidData = allRouterData.icid.toIcidData()
        )
        "personalized-landing-page" -> RouterSlug(
            allRouterData.slug,
            utmCampaign = allRouterData.utmCampaign,
            icidData = allRouterData.icid.toIcidData()
        )
        "product-category" -> {
            // Built first so the same slug payload can either be returned as is or be wrapped
            // below.
            val routerSlug = RouterSlug(
                allRouterData.slug,
                null,
                utmCampaign = allRouterData.utmCampaign,
                categoryId = allRouterData.categoryId,
                deepLink = allRouterData.deepLink,
                isPlp = allRouterData.isPlp,
                category = allRouterData.category,
                categoryArray = allRouterData.categoryArray,
                icidData = allRouterData.icid.toIcidData()
            )
            // App-in-app links wrap the category slug so both the deep link and the slug payload
            // reach Router.
            if (allRouterData.isAppInApp) {
                RouterAppInApp(allRouterData.deepLink, routerSlug)
            } else {
                routerSlug
            }
        }
        // Detail pages are routed according to the requested action
        "product-detail", "collection", "lookbook-detail" -> {
            // Only the three view actions and add/share build a payload; any other action on these
            // pages gives NoData rather than null.
            when (actionId) {
                "scroll-to-video", "rating", "show" -> {
                    // Slug takes priority over id: when both are present only the slug-based
                    // payload is built and id is ignored.
                    if (allRouterData.slug != null) {
                        RouterSlug(
                            allRouterData.slug,
                            null,
                            url = allRouterData.link,
                            variantId = allRouterData.variantId,
                            kexValue = allRouterData.kexValue,
                            deepLink = allRouterData.deepLink,
                            icidData = allRouterData.icid.toIcidData(),
                            collectionArray = allRouterData.collectionArray,
                            sectionId = allRouterData.sectionId,
                            target = allRouterData.target,
                            kexType = allRouterData.kexType
                        )
                    } else {
                        // With neither slug nor id the let body is skipped and routerData becomes
                        // null.
                        allRouterData.id?.let {
                            RouterId(
                                it,
                                null,
                                null,
                                allRouterData.link,
                                kexValue = allRouterData.kexValue,
                                deepLink = allRouterData.deepLink,
                                icidData = allRouterData.icid.toIcidData(),
                                collectionArray = allRouterData.collectionArray,
                                sectionId = allRouterData.sectionId,
                                target = allRouterData.target,
                                kexType = allRouterData.kexType
                            )
                        }
                    }
                }
                "add", "share" -> {
                    // add and share work only from a slug; without one routerData is null, unlike
                    // unknown actions, which get NoData.
                    if (allRouterData.slug != null) {
                        RouterSlug(
                            allRouterData.slug,
                            null,
                            null,
                            deepLink = allRouterData.deepLink,
                            icidData = allRouterData.icid.toIcidData()
                        )
                    } else {
                        null
                    }
                }
                else -> NoData
            }
        }
        "baby-onboarding" -> NoData
        "interest" -> NoData
        "lookbook-category" -> allRouterData.id?.let {
            RouterId(it, icidData = allRouterData.icid.toIcidData())
        }
        "add-products-coupon" -> {
            // products is a comma-separated sku list: "a,b," splits to [a, b, ""] and
            // dropLastWhile removes the trailing empty entry, giving [a, b]; an empty entry in the
            // middle, as in "a,,b", is kept.
            val skuIds = allRouterData.products?.split(",".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            // Only a null products gives null; an empty products string splits to [""], which
            // dropLastWhile empties, so RouterIds is built with an empty array.
            if (skuIds != null) {
                RouterIds(skuIds, applyCode = allRouterData.applyCode, icidData = allRouterData.icid.toIcidData())
            } else {
                null
            }
        }
        "add-products" -> {
            // Parsed the same way as add-products-coupon; only the RouterIds arguments differ, and
            // applyCode is not passed here.
            val skuIds = allRouterData.products?.split(",".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            if (skuIds != null) {
                RouterIds(skuIds, null, icidData = allRouterData.icid.toIcidData())
            } else {
                null
            }
        }
        "bite-size" -> RouterTag(
            allRouterData.id,
            allRouterData.tagName,
            icidData = allRouterData.icid.toIcidData()
        )
        "checkout" -> {
            // Only voucher or discount actions carry a code; any other checkout action, or a
            // missing applyCode, gives null.
            if (actionId == "voucher" || actionId == "discount") {
                allRouterData.applyCode?.let {
                    RouterCode(it, icidData = allRouterData.icid.toIcidData())
                }
            } else {
                null
            }
        }
        "glamm-studio-category" -> allRouterData.id?.let {
            RouterId(it, null, utmCampaign = allRouterData.utmCampaign, icidData = allRouterData.icid.toIcidData())
        }
        "order-detail" -> allRouterData.id?.let {
            // Same payload as glamm-studio-category; the two routes differ only in destId, which
            // Router receives as well.
            RouterId(it, null, utmCampaign = allRouterData.utmCampaign, icidData = allRouterData.icid.toIcidData())
        }
        "shopping-bag" -> NoData
        "blog" -> allRouterData.link?.let {
            // A blog needs a link; without one the let body is skipped and routerData is null.
            RouterUrl(it, title = allRouterData.pageTitle, icidData = allRouterData.icid.toIcidData())
        }
        "search" -> RouterSearch(
            allRouterData.searchQuery,
            utmCampaign = allRouterData.utmCampaign,
            icidData = allRouterData.icid.toIcidData()
        )
        "gamification" -> RouterGamification(
            null,
            allRouterData.gameId,
            icidData = allRouterData.icid.toIcidData()
        )
        "super-maria-rewards" -> RouterSlug(
            superMaria = allRouterData.superMaria,
            icidData = allRouterData.icid.toIcidData()
        )
        "webview" -> {
            // A webview without a url gets a null payload. A store link gives its (allowed) page as extras.
            val link = allRouterData.link ?: allRouterData.extras
            if (link != null) {
                // When both are set, link is taken over extras.
                RouterUrl(
                    link,
                    title = allRouterData.pageTitle,
                    utmCampaign = allRouterData.utmCampaign,
                    urlType = allRouterData.urlType,
                    icidData = allRouterData.icid.toIcidData())
            } else {
                null
            }
        }
        "influencer-listing" -> RouterInfluencerListing(icidData = allRouterData.icid.toIcidData())
        "change-country" -> RouterCountry(icidData = allRouterData.icid.toIcidData())
        "change-language" -> RouterLanguage(icidData = allRouterData.icid.toIcidData())
        "community" -> {
            // Feed fields are renamed on the way out: feedSource goes as utmSource, feedId as
            // utmMedium, feedTitle as utmCampaign and placeholderName as tag.
            RouterFeedName(
                feedType = allRouterData.feedType,
                feedUrl = allRouterData.feedUrl,
                utmSource = allRouterData.feedSource,
                utmMedium = allRouterData.feedId,
                utmCampaign = allRouterData.feedTitle,
                tag = allRouterData.placeholderName,
                icidData = allRouterData.icid.toIcidData())
        }
        "photoslurp-listing" -> {
            // Without an id there is no listing to open; a store link names its feed by its last path segment
            val photoslurpId = allRouterData.photoslurpId ?: allRouterData.slug
            // photoslurpId takes priority over slug; with neither, this branch returns NoData, not
            // null.
            if (photoslurpId != null) {
                // Missing utm fields become empty strings and a missing limit becomes 2. A filter,
                // if present, is parsed as a JSONObject, which throws JSONException when the text
                // is not a JSON object.
                RouterPhotoslurpListing(
                    utmCampaign = allRouterData.utmCampaign ?: "",
                    utmSource = allRouterData.utmSource ?: "",
                    photoslurpId = photoslurpId,
                    filter = allRouterData.filter?.let { JSONObject(it) },
                    limit = allRouterData.limit ?: 2,
                    icidData = allRouterData.icid.toIcidData())
            } else {
                NoData
            }
        }
        "xo-studio", "xo-community", "dynamic-navigation" -> {
            // tagName is used unless it is null or blank; otherwise feedTitle is used. For
            // example, tagName "  " with feedTitle "Looks" gives "Looks".
            val abLink = if (!allRouterData.tagName.isNullOrBlank()) allRouterData.tagName else allRouterData.feedTitle
            // feedId falls back to slug for the first argument, slug is also sent as utmSource,
            // and the filter string goes through unparsed as abs.
            RouterXo(
                allRouterData.feedId ?: allRouterData.slug,
                abLink,
                allRouterData.target,
                allRouterData.feedType,
                allRouterData.feedSource,
                tagId = allRouterData.tagId,
                utmSource = allRouterData.slug,
                abs = allRouterData.filter,
                headerTitle = allRouterData.headerTitle,
                placeholderName = allRouterData.placeholderName,
                icidData = allRouterData.icid.toIcidData()
            )
        }
        "myglammxo-wall" -> {
            RouterIxdaRoXoWall(allRouterData.slug, icidData = allRouterData.icid.toIcidData())
        }
        "login" -> {
            RouterCampaign(campaign = allRouterData.campaign, icidData = allRouterData.icid.toIcidData())
        }
        "bigg-boss" -> RouterBigBoss(
            userId = allRouterData.bigBossId,
            campaignId = allRouterData.slug,
            icidData = allRouterData.icid.toIcidData()
        )
        else -> {
            NoData
        }
    }

    // Check if router data contains data to be copied to clipboard
    if (!allRouterData.code.isNullOrBlank()) {
        // Runs for every destId, including those whose routerData ends up null or NoData, so a
        // code is copied even then.
        Logger.d("Copying from router: ${allRouterData.code}")
        ShareUtil.copyToClipboard(context, allRouterData.code, false)
    }

    // routerData may be null here, either from a branch without required fields or from an
    // id-based branch whose id is null. extras holds the link the route was opened from.
    return Router.resolveIntent(
        context,
        destId,
        actionId,
        routerData,
        allRouterData.extras != null
    )
}
