/*
 * Turns an incoming app link into a router call. The path segments are matched against localized
 * keyword strings to pick a destination, an action and a link path, and query parameters are read
 * into the fields of an AllRouterData. Before routing, a discount code is saved as a coupon, query
 * and UTM parameters are stored in preferences, and a campaign event may be tracked. Links with no
 * recognized destination go to a webview or a custom tab, depending on a stored list of allowed
 * paths. Once routing is requested, handleDeepLink finishes the hosting activity on every branch.
 */
package com.ixdaro.ecommerce.common.deeplink

import android.content.Context
import android.net.Uri
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.toAbsoluteUrl
import com.ixdaro.ecommerce.common.utility.AllRouterData
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.containsAny
import com.ixdaro.ecommerce.common.utility.isSnowplowEnabled
import com.ixdaro.ecommerce.common.utility.toRouterPair
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.DestinationObject
import com.orhanobut.logger.Logger
import org.json.JSONObject

/**
 * Destinations the router opens by name with the full set of AllRouterData fields. Any other
 * non-null destination, apart from login and community, is resolved through toRouterPair instead.
 */
private val supportedDestinations = listOf(
    "bite-size",
    "blog",
    "collection",
    "dashboard",
    "dynamic-navigation",
    "gamification",
    "glamm-studio-category",
    "home-page",
    "my-orders",
    "landing-page",
    "lookbook-detail",
    "lookbook-category",
    "offers",
    "order-detail",
    "personalized-landing-page",
    "photoslurp-listing",
    "product-detail",
    "product-category",
    "profile",
    "referral-dashboard",
    "scratchCardListing",
    "shopping-bag",
    "skin-preference",
    "widget",
    "navigation",
    "personalised-page",
    "refer",
    "my-wishlist",
    "webview",
    "baby-onboarding",
    "interest",
    "brand",
    "super-maria-rewards"
)

/**
 * Joins the segments into a path with a leading slash and looks for that exact string in a stored
 * preference list. For example, ["offers","summer"] becomes "/offers/summer", which yields
 * "webview" only if that string is stored; otherwise the result is "chrometab". The match is
 * exact, so a trailing slash or a difference in case falls through to "chrometab".
 */
private fun chooseWebviewOrChromeTab(
    preferenceHelper: SharedPreferencesManager,
    pathSegments: List<String>
) =
    if (preferenceHelper.getStringList("supportedUrlPathSegments")
            .contains("/${pathSegments.joinToString("/")}")
    ) {
        "webview"
    } else {
        "chrometab"
    }

/**
 * Maps each destination that carries a slug to the localized keyword segment that comes before
 * that slug. Every other destination returns null, and handleDeepLink then derives its link path
 * from the segments directly.
 */
private fun getLinkPathForDestination(context: Context, destination: String?, pathSegments: List<String>): String? {
    return when (destination) {
        "product-detail" -> getSegmentAfterDestination(context.getString(R.string.dl_product), pathSegments)
        "landing-page" -> getSegmentAfterDestination(context.getString(R.string.dl_landing_page), pathSegments)
        "collection" -> getSegmentAfterDestination(context.getString(R.string.dl_collection), pathSegments)
        "minicollection" -> getSegmentAfterDestination(context.getString(R.string.dl_mini_collection), pathSegments)
        "brand" -> getSegmentAfterDestination(context.getString(R.string.dl_brand), pathSegments)
        "learn" -> getSegmentAfterDestination(context.getString(R.string.dl_learn), pathSegments)
        "lookbook-detail" -> getSegmentAfterDestination(context.getString(R.string.dl_looks), pathSegments)
        "minicategory" -> getSegmentAfterDestination(context.getString(R.string.dl_mini_category), pathSegments)
        "minipdp" -> getSegmentAfterDestination(context.getString(R.string.dl_mini_pdp), pathSegments)
        "personalized-landing-page" -> getSegmentAfterDestination(context.getString(R.string.dl_personalised_landing_page), pathSegments)
        else -> null
    }
}

/**
 * Returns the segment that follows dest, e.g. ["product","red-lipstick"] with dest "product" gives
 * "red-lipstick". When dest is the last segment or is absent, the last segment is returned. A
 * one-segment list always gives null, so ["product"] yields no slug.
 */
private fun getSegmentAfterDestination(dest: String, pathSegments: List<String>): String? {
    return if (pathSegments.size > 1) {
        if (pathSegments.contains(dest)) {
            // indexOf finds the first occurrence, so if the keyword repeats, the segment after its
            // first appearance is used.
            val index = pathSegments.indexOf(dest)
            if (pathSegments.size > index + 1) {
                pathSegments[index + 1]
            } else {
                pathSegments.last()
            }
        } else {
            pathSegments.last()
        }
    } else {
        null
    }
}

/**
 * data may be null; then every query-derived value below is null, listItemCount falls back to 4,
 * and no parameters are stored or discount saved.
 */
fun BaseActivityCustomer.handleDeepLink(pathSegments: List<String>, data: Uri?) {
    val preferenceHelper = mPrefs
    Logger.d("Path segments $pathSegments")

    // An empty path, or a path made of a single country root segment, maps to home-page. Otherwise
    // the first matching branch wins, so branch order decides overlaps: a path containing both the
    // product and collection keywords becomes product-detail. A path that matches no keyword
    // leaves destination null.
    var destination = if (pathSegments.isNotEmpty() && !isCountryHomePage(this, pathSegments)) {
        when {
            pathSegments.contains(getString(R.string.dl_glammstudio)) -> {
                // The studio keyword on its own opens the studio page; any extra segment routes
                // the link as a blog entry.
                if (pathSegments.size > 1) {
                    "blog"
                } else {
                    "glamm-studio"
                }
            }
            pathSegments.contains(getString(R.string.dl_looks)) -> "lookbook-detail"
            pathSegments.contains(getString(R.string.dl_product)) -> "product-detail"
            pathSegments.contains(getString(R.string.dl_collection)) -> "collection"
            pathSegments.contains(getString(R.string.dl_shopping_bag)) -> "shopping-bag"
            pathSegments.contains(getString(R.string.dl_login)) -> "login"
            pathSegments.contains(getString(R.string.dl_mini_category)) -> "minicategory"
            pathSegments.contains(getString(R.string.dl_shop)) -> "product-category"
            // Three loyalty keywords all open the dashboard; the action chosen below tells which
            // of them was present.
            pathSegments.contains(getString(R.string.dl_membership_level)) || pathSegments.contains(getString(R.string.dl_glammxo_points)) || pathSegments.contains(getString(R.string.dl_glammxo_circle)) -> "dashboard"
            pathSegments.contains(getString(R.string.dl_orders)) -> "my-orders"
            pathSegments.contains(getString(R.string.dl_order_detail)) -> "order-detail"
            pathSegments.contains(getString(R.string.dl_lookbook)) -> "lookbook-category"
            pathSegments.contains(getString(R.string.dl_profile)) -> "profile"
            pathSegments.contains(getString(R.string.dl_refer)) -> "refer"
            pathSegments.contains(getString(R.string.dl_skin_preference)) -> "skin-preference"
            pathSegments.contains(getString(R.string.dl_referral_dashboard)) -> "referral_dashboard"
            pathSegments.contains(getString(R.string.dl_webview)) -> "webview"
            pathSegments.contains(getString(R.string.dl_photoslurp)) -> "photoslurp-listing"
            pathSegments.contains(getString(R.string.dl_bite)) -> "bite-size"
            pathSegments.contains(getString(R.string.dl_personalised_landing_page)) -> "personalized-landing-page"
            pathSegments.contains(getString(R.string.dl_gamification)) -> "gamification"
            pathSegments.contains(getString(R.string.dl_scratch_card_list)) -> "scratchCardListing"
            pathSegments.contains(getString(R.string.dl_dynamic_navigation)) -> "dynamic-navigation"
            pathSegments.contains(getString(R.string.dl_community)) -> "community"
            pathSegments.contains(getString(R.string.dl_learn)) -> "learn"
            pathSegments.contains(getString(R.string.dl_baby_onboarding)) -> "baby-onboarding"
            pathSegments.contains(getString(R.string.dl_shade_finder)) -> "foundation-shade-finder"
            pathSegments.contains(getString(R.string.dl_bounty)) -> "bounty"
            // For this keyword the target comes from the destination query parameter. Only a value
            // equal to the shopping bag keyword is honoured; any other value, or none, lands on
            // home-page.
            pathSegments.contains(getString(R.string.dl_lbmiddleware)) -> {
                if (data?.getQueryParameter("destination") == getString(R.string.dl_shopping_bag)) {
                    "shopping-bag"
                } else {
                    "home-page"
                }
            }
            pathSegments.contains(getString(R.string.dl_search)) -> "search"
            pathSegments.contains(getString(R.string.dl_mini_pdp)) -> "minipdp"
            pathSegments.contains(getString(R.string.dl_mini_collection)) -> "minicollection"
            pathSegments.contains(getString(R.string.dl_interest)) -> "interest"
            pathSegments.contains(getString(R.string.dl_brand)) -> "brand"
            pathSegments.contains(getString(R.string.dl_super_maria)) -> "super-maria-rewards"
            else -> null
        }
    } else {
        "home-page"
    }

    // Computed once and used twice: for updatedLinkPath, and to decide whether a learn link
    // carries a slug.
    val linkPathForDestination = getLinkPathForDestination(this@handleDeepLink, destination, pathSegments)

    // The action is chosen with its own priority, separately from destination. The loyalty
    // keywords are checked first, so each gets its own tab action.
    var action = when {
        pathSegments.contains(getString(R.string.dl_glammxo_points)) -> "reward-points"
        pathSegments.contains(getString(R.string.dl_glammxo_circle)) -> "glamm-circle"
        pathSegments.contains(getString(R.string.dl_membership_level)) -> "reward-level"
        pathSegments.contains(getString(R.string.dl_product)) -> {
            // A product link whose fragment is "rating" opens the rating view. equals on a null
            // fragment returns false, so such a link falls back to show.
            if (data?.fragment.equals("rating")) "rating" else "show"
        }
        pathSegments.contains(getString(R.string.dl_shopping_bag)) -> {
            // Only action=add adds to the bag; any other value, or no action parameter, shows it.
            if (data?.getQueryParameter("action") == "add") {
                "add"
            } else {
                "show"
            }
        }
        pathSegments.contains(getString(R.string.dl_lbmiddleware)) -> {
            when (data?.getQueryParameter("action")) {
                "add" -> "add"
                else -> "show"
            }
        }
        else -> "show"
    }

    // Slug destinations use the extracted segment, product-category keeps the whole path with a
    // leading slash, and brand prepends a localized prefix to its slug (or stays null).
    // minicategory drops the first segment, and everything else takes the last segment. Example:
    // ["shop","face","lips"] as product-category gives "/shop/face/lips".
    val updatedLinkPath = when (destination) {
        "product-detail", "landing-page", "collection", "minicollection", "lookbook-detail", "minipdp", "personalized-landing-page" -> linkPathForDestination
        "product-category" -> "/${pathSegments.joinToString("/")}"
        "brand" -> linkPathForDestination?.let { "${preferenceHelper.getLocalizedString("brandRouterPrefix", R.string.brand_router_prefix)}$it" }
        "minicategory" -> "/${pathSegments.subList(1, pathSegments.size).joinToString("/")}"
        else -> pathSegments.getOrNull(pathSegments.count() - 1)
    }

    // Chooses the extras passed to the router. A webview takes the url query parameter made
    // absolute and keeps it only if isWebviewUrlAllowed accepts it, otherwise null. A learn link
    // passes the whole link only when a slug was found. All other destinations pass the segments
    // joined without a leading slash.
    val updatedLink = when {
        destination == "webview" -> toAbsoluteUrl(data?.getQueryParameter("url"))
            ?.takeIf { isWebviewUrlAllowed(it) }
        destination == "learn" -> {
            if (linkPathForDestination?.isNotBlank() == true) {
                data.toString()
            } else {
                null
            }
        }
        else -> pathSegments.joinToString("/")
    }
    // The copy parameter is passed on as the router's code field.
    val offerTitle = data?.getQueryParameter("copy")
    val discountCode = data?.getQueryParameter("discountCode")

    // save the coupon if discount code is present in the app link
    data?.apply {
        // The coupon is saved even when the link has no path. When a non-empty path exists,
        // pending SKUs are cleared and the path becomes the pending slug.
        discountCode?.let {
            App.saveCouponCode(it)
            if (updatedLinkPath?.isNotEmpty() == true) {
                App.setPendingSkus(emptyList())
                App.setPendingSlug(updatedLinkPath)
            }
        }
    }

    // Only a bigg-boss destination yields a section, read from the second segment and limited to
    // rewards, leaderboard or profile; any other value gives null.
    val bigBossSection = destination.let {
        when (it) {
            "bigg-boss" -> {
                if (pathSegments.size >= 2) {
                    when (pathSegments[1]) {
                        "rewards" -> "rewards"
                        "leaderboard" -> "leaderboard"
                        "profile" -> "profile"
                        else -> null
                    }
                } else {
                    null
                }
            }
            else -> null
        }
    }

    val ids = data?.getQueryParameter("ids")

    val decoyPriceId = data?.getQueryParameter("decoyPriceId")
    val subscriptionId = data?.getQueryParameter("subscriptionId")
    // A quantity that is not a whole number becomes null rather than throwing.
    val quantity = data?.getQueryParameter("quantity")?.toIntOrNull()

    // Search
    val searchText = data?.getQueryParameter("q")
    // The search limit defaults to 4 when it is missing or not a whole number, e.g. limit=abc
    // gives 4.
    val listItemCount = data?.getQueryParameter("limit")?.toLongOrNull() ?: 4

    val cardTitle = data?.getQueryParameter("title")
    val cardSubTitle = data?.getQueryParameter("subtitle")
    val location = data?.getQueryParameter("icid")
    val recoType = data?.getQueryParameter("uiType")
    val urlDataStationId = data?.getQueryParameter("ds")

    val orderId = data?.getQueryParameter("identifier")
    val accountType = data?.getQueryParameter("mode")

    var isFreeGiftProductPage = false
    data?.queryParameterNames?.apply {
        // Parameters are stored only when the link has at least one query parameter.
        if (data != null && isNotEmpty()) {
            IxdaRoUtility.storeQueryParameters(
                preferenceHelper,
                data
            )
            IxdaRoUtility.storeUtmParameters(data, preferenceHelper)
            // Free-gift mode turns on when uiType equals Free in any case, e.g. uiType=free.
            isFreeGiftProductPage = data.queryParameterNames.contains("uiType") && data.getQueryParameter("uiType").equals("Free", true)
            // The link path is recorded as the UTM link path only when utm_source passes the
            // preference helper's allow check.
            if (data.queryParameterNames.contains("utm_source") && preferenceHelper.isAllowedUtmSource(data.getQueryParameter("utm_source"))) {
                App.setUtmLinkPath(updatedLinkPath)
            }
        }
    }

    // This check runs after the query and UTM parameters were stored above. The campaign event is
    // sent only when tracking is enabled and the stored parameters contain campaign values.
    if (isSnowplowEnabled() == true && App.utmParameters != null && App.utmParameters?.hasCampaignParams() == true) {
        SnowplowAnalytics.trackExternalCampaign(preferenceHelper)
    }

    Logger.d("ktm utm from myglammlink receiver ${App.utmParameters}")
    // For an unrecognized path, an allow-listed path opens in a webview with the full link as
    // extras. Any other path sends the full link to the JSON router as a chrometab destination.
    if (destination == null) {
        val routerData = chooseWebviewOrChromeTab(preferenceHelper, pathSegments)
        if (routerData == "webview") {
            Router.openAllRouterData(
                this,
            routerData,
                action,
                AllRouterData(updatedLinkPath, extras = data?.toString(), title = cardTitle, subtitle = cardSubTitle, bucketIds = ids, isFree = isFreeGiftProductPage, bigBossTabName = bigBossSection, identifier = orderId, isFromDeepLink = true, decoyPriceId = decoyPriceId, productSubscriptionOptionId = subscriptionId, quantity = quantity, searchQuery = searchText, code = offerTitle, limit = listItemCount, icid = location, uiType = recoType, ds = urlDataStationId, mode = accountType),
                routedFrom = Router.RoutedFrom.WEBLINK
            )
        } else if (routerData == "chrometab") {
            try {
                // Serializes a DestinationObject with gson and re-parses it into a JSONObject for
                // openFromJson. Any failure is logged, and the activity still finishes below.
                val json = gson.toJson(
                    DestinationObject(
                        destination = routerData,
                        linkUrl = data?.toString()
                    )
                )
                Router.openFromJson(this, JSONObject(json))
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
        finish()
    } else {
        if (destination == "login") {
            // The type query parameter becomes loginType. Without data, or without that parameter,
            // the same call is made with loginType null.
            data?.let { newData ->
                if (newData.queryParameterNames.contains("type")) {
                    val queryParam = newData.getQueryParameter("type")
                    Router.openAllRouterData(
                        this,
                        destination,
                        action,
                        AllRouterData(updatedLinkPath, title = cardTitle, subtitle = cardSubTitle, isFree = isFreeGiftProductPage, identifier = orderId, loginType = queryParam, ds = urlDataStationId, mode = accountType),
                        routedFrom = Router.RoutedFrom.WEBLINK
                    )
                } else {
                    Router.openAllRouterData(
                        this,
                        destination,
                        action,
                        AllRouterData(updatedLinkPath, title = cardTitle, subtitle = cardSubTitle, isFree = isFreeGiftProductPage, identifier = orderId, loginType = null, ds = urlDataStationId, mode = accountType),
                        routedFrom = Router.RoutedFrom.WEBLINK
                    )
                }
            } ?: Router.openAllRouterData(
                this,
                destination,
                action,
                AllRouterData(updatedLinkPath, title = cardTitle, subtitle = cardSubTitle, isFree = isFreeGiftProductPage, identifier = orderId, loginType = null, ds = urlDataStationId, mode = accountType),
                routedFrom = Router.RoutedFrom.WEBLINK
            )
        } else if (destination.equals("community", true)) {
            // Community links are handed over as the raw link string, without the parsed fields.
            Router.openRouterUrl(this, data.toString(), null)
        } else if (destination in supportedDestinations) {
            // A photo feed's link narrows its feed by its query (its brands, limit).
            val feedFilter = data?.takeIf { destination == "photoslurp-listing" }?.let { uri -> JSONObject(uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }).toString() }
            // filter is set only for photoslurp-listing. It maps each query parameter name to its
            // first value, e.g. ?brands=a&limit=8 becomes {"brands":"a","limit":"8"}; for every
            // other destination it is null.
            Router.openAllRouterData(
                this,
                destination,
                action,
                AllRouterData(updatedLinkPath, extras = updatedLink, title = cardTitle, subtitle = cardSubTitle, bucketIds = ids, isFree = isFreeGiftProductPage, bigBossTabName = bigBossSection, identifier = orderId, isFromDeepLink = true, decoyPriceId = decoyPriceId, productSubscriptionOptionId = subscriptionId, quantity = quantity, searchQuery = searchText, code = offerTitle, limit = listItemCount, icid = location, uiType = recoType, ds = urlDataStationId, mode = accountType, filter = feedFilter),
                routedFrom = Router.RoutedFrom.WEBLINK
            )
        } else {
            // The pair's first value decides whether its second value is used as the router
            // destination. When it is false, the stored path list chooses between webview and
            // chrometab.
            val routerUrl = destination.toRouterPair()
            Router.openAllRouterData(
                this,
                if (routerUrl.first) {
                    routerUrl.second
                } else {
                    chooseWebviewOrChromeTab(preferenceHelper, pathSegments)
                },
                action,
                AllRouterData(updatedLinkPath, extras = updatedLink, title = cardTitle, subtitle = cardSubTitle, isFree = isFreeGiftProductPage, bigBossTabName = bigBossSection, identifier = orderId, searchQuery = searchText, code = offerTitle, limit = listItemCount, icid = location, uiType = recoType, ds = urlDataStationId, mode = accountType),
                routedFrom = Router.RoutedFrom.WEBLINK
            )
        }
        // Reached after every branch of a recognized destination, so the activity never stays open
        // behind the routed screen.
        finish()
    }
}

// True when the url is an http(s) address on one of the store hosts
private fun isWebviewUrlAllowed(url: String): Boolean {
    // A url with no scheme or no host, such as a relative path, is rejected by the null checks
    // below.
    val uri = Uri.parse(url)
    val scheme = uri.scheme ?: return false
    val host = uri.host ?: return false
    return (scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)) &&
        isStoreHost(host)
}

// True when the link consists of a single country root segment only
private fun isCountryHomePage(context: Context, pathSegments: List<String>): Boolean {
    // Both conditions are required: a country segment followed by more segments, e.g. [country,
    // product keyword, slug], goes through normal keyword matching.
    return pathSegments.containsAny(
        context.getString(R.string.dl_uae),
        context.getString(R.string.dl_sa),
        context.getString(R.string.dl_uae_arabic),
        context.getString(R.string.dl_sa_arabic)
    ) && pathSegments.size == 1
}

/**
 * Compares case-insensitively and exactly against fixed host names, so subdomains other than www
 * do not match.
 */
fun isStoreHost(host: String) = host.equals("www.beautystore.example", ignoreCase = true) ||
    host.equals("www.beautystore.example", ignoreCase = true) ||
    host.equals("beautystore.example", ignoreCase = true)
