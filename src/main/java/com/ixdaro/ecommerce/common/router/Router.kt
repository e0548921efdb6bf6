/*
 * Turns a route into a started activity; a route is a destination id, an action and its data,
 * given as JSON, a router URL or typed RouterData. JSON and URLs enter through openJsonString,
 * openJsonSafely, openRouter and openRouterUrl, and all of them end in openFromJson. openFromJson
 * handles the dialer, video, calendar, custom tab, chat, email and community destinations itself,
 * and it passes every other destination, parsed by getAllRouterDataForJson, to openAllRouterData
 * and createRouterIntent. Typed routes go through openDestination to resolveIntent, which first
 * offers a logged-out member the login-gated intents of getDestinationIntent. Routes flagged as
 * coming from a URL mostly open inside DrawerActivity, and back-stack destinations are started
 * above a drawer activity through TaskStackBuilder.
 */
package com.ixdaro.ecommerce.common.router

import android.app.TaskStackBuilder
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.webkit.URLUtil
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.g3.community_core.util.extensions.orElse
import com.g3.community_ui.screen.topic.TopicSelectionFragment
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingContainerFragment
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BottomSheetTransparentActivity
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.AuthenticationDisplayType
import com.ixdaro.ecommerce.common.bounty.BountyActivity
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.home.CelebrityFragment
import com.ixdaro.ecommerce.common.home.FocusGroupFragment
import com.ixdaro.ecommerce.common.home.HomeFragment
import com.ixdaro.ecommerce.common.utility.AllRouterData
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.VerloopUtil
import com.ixdaro.ecommerce.common.utility.checkFoundationShadeFinderValidity
import com.ixdaro.ecommerce.common.utility.checkSkinTonePackageValidity
import com.ixdaro.ecommerce.common.utility.createRouterIntent
import com.ixdaro.ecommerce.common.utility.getChatSupportConfig
import com.ixdaro.ecommerce.common.utility.getPackageLaunchIntent
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.toRouterPair
import com.ixdaro.ecommerce.common.utility.toRouterJson
import com.ixdaro.ecommerce.common.utility.toValidUrl
import com.ixdaro.ecommerce.contest.ContestLandingPageFragment
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment
import com.ixdaro.ecommerce.contest.ContestRewardsFragment
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment
import com.ixdaro.ecommerce.personalizedpage.PersonalizedPageFragment
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.product.bitesizedcontent.BiteSizeContentFragmentType
import com.ixdaro.ecommerce.product.bitesizedcontent.BiteSizedContentActivity
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.collection.CollectionDetailsActivity
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewActivity
import com.ixdaro.ecommerce.product.glammstudio.GlammStudioWebViewActivity
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardContract
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesActivity
import com.ixdaro.ecommerce.product.offers.OffersActivity
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment
import com.ixdaro.ecommerce.product.orders.OrdersFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateHostFragment
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.ptscreens.PTActivity
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerFragment
import com.ixdaro.ecommerce.scratchcard.ScratchCardActivity
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment
import com.ixdaro.ecommerce.skinanalyser.RenviVelType
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserActivity
import com.ixdaro.ecommerce.v2.MyAccountEnum
import com.orhanobut.logger.Logger
import java.net.URLDecoder
import org.json.JSONObject

/**
 * Keeps no state of its own besides the destinations set. Each call reads login and cart state
 * from a new SharedPreferencesManager. Its side effects land on App, the clipboard, the JSON it is
 * handed and the activity it is given.
 */
object Router {
    /**
     * Where a route came from. It decides what happens when nothing resolves: only routes that are
     * not WITHIN_APP fall back to the home screen. getCommunityIntent also passes the name on to
     * the community screen.
     */
    enum class RoutedFrom{
        DEEPLINK,
        NOTIFICATION,
        WEBLINK,
        WITHIN_APP;

        companion object {
            /**
             * Matches a constant's name exactly, case included, and returns null for an unknown
             * name where valueOf would throw. fromName("NOTIFICATION") gives NOTIFICATION, while
             * fromName("notification") gives null.
             */
            fun fromName(name: String): RoutedFrom? {
                RoutedFrom.values().forEach {
                    if (it.name == name) return it
                }
                return null
            }
        }
    }

    // The destination ids getDestinationIntent opens, and those openFromJson handles itself.
    val destinations = setOf(
        "account", "skin-preference", "dashboard", "period-tracker", "order-detail", "referral-dashboard",
        "profile", "login", "baby-onboarding", "interest", "scratchcard-listing", "scratchCardListing", "my-orders",
        "bigg-boss", "scratchCard", "product-detail", "add-products", "add-products-coupon", "lookbook-category",
        "collection", "photoslurp-listing", "help-support", "shopping-bag", "home-page", "celebrity-landing",
        "landing-page", "brand", "xo-studio", "product-category", "bounty", "manish-malhotra", "my-wishlist",
        "refer", "search", "wishlist-products", "webview", "xo-community", "offers", "side-nav-menu", "refer-earn",
        "personalized-landing-page", "super-maria-rewards", "glamm-studio", "minicollection", "minicategory",
        "minipdp", "refer-friend", "myglammxo-wall", "blog", "influencer-listing", "lit", "bite-size", "learn",
        "lookbook-detail", "gamification", "focus-group", "glamm-studio-category", "skin-analyser", "rewards",
        "ixdaro", "checkout", "change-language", "change-country", "foundation-shade-finder", "dynamic-navigation",
        "dialer", "video", "calendar-url", "chromeTab", "chrometab", "chat-support", "email", "community"
    )

    /**
     * Reads a route's JSON into AllRouterData. An absent key becomes null or a default: gridcount
     * 2, limit 4, design "tabs", and widgetSpacing the _7sdp dimension. A present key of the wrong
     * type makes getInt, getLong or getBoolean throw JSONException, which reaches the caller.
     * Parsing also has a side effect: a discountCode is saved on App before the data is returned.
     */
    private fun getAllRouterDataForJson(jsonObject: JSONObject): AllRouterData {
        val slug =
            if (jsonObject.has("slug")) {
                jsonObject.getString("slug")
            } else {
                null
            }
        // The vendorCode key is kept as categoryId. Its presence alone also sets isVendorReceived
        // further down.
        val categoryId =
            if (jsonObject.has("vendorCode")) {
                jsonObject.getString("vendorCode")
            } else {
                null
            }
        // A var because a missing id may still be filled from the bucket ids further down.
        var id =
            if (jsonObject.has("id")) {
                jsonObject.getString("id")
            } else {
                null
            }
        val category =
            if (jsonObject.has("category")) {
                jsonObject.getString("category")
            } else {
                null
            }
        val priceRange =
            if (jsonObject.has("priceRange")) {
                jsonObject.getString("priceRange")
            } else {
                null
            }
        val sortModel =
            if (jsonObject.has("sortModel")) {
                jsonObject.getString("sortModel")
            } else {
                null
            }
        // mg_title wins over title when both are present, so {"mg_title":"A","title":"B"} gives
        // "A".
        val title =
            if (jsonObject.has("mg_title")) {
                jsonObject.getString("mg_title")
            } else if (jsonObject.has("title")) {
                jsonObject.getString("title")
            } else {
                null
            }
        val subtitle =
            if (jsonObject.has("subtitle")) {
                jsonObject.getString("subtitle")
            } else {
                null
            }
        val code =
            if (jsonObject.has("code")) {
                jsonObject.getString("code")
            } else {
                null
            }
        // optString returns "" for a missing key, so a missing or blank design becomes "tabs", the
        // lowercase of "TABS".
        val design =
            jsonObject.optString("design").ifBlank { "TABS".lowercase() }
        val bucketIds =
            if (jsonObject.has("ids")) {
                jsonObject.getString("ids")
            } else {
                null
            }
        // Without an id, fall back to the first of the comma separated bucket ids
        if (id.isNullOrEmpty() && !bucketIds.isNullOrEmpty()) {
            // Example: ids "12,34" with no id gives id "12". Ids ",34" splits to "" first, so id
            // stays null. A split limit of 0 means no limit.
            val firstBucketId = Regex(",").split(bucketIds, 0).firstOrNull()
            if (!firstBucketId.isNullOrEmpty()) {
                id = firstBucketId
            }
        }
        val shareUrl =
            if (jsonObject.has("shareUrl")) {
                jsonObject.getString("shareUrl")
            } else {
                null
            }
        val link =
            if (jsonObject.has("url")) {
                jsonObject.getString("url")
            } else {
                null
            }
        // feedName wins over feed_name when both are present; either one is kept as socialLink.
        val socialLink =
            if (jsonObject.has("feedName")) {
                jsonObject.getString("feedName")
            } else if (jsonObject.has("feed_name")) {
                jsonObject.getString("feed_name")
            } else {
                null
            }
        // postId is kept as plid, and socialUserId, read next, as pfid.
        val plid =
            if (jsonObject.has("postId")) {
                jsonObject.getString("postId")
            } else {
                null
            }
        val pfid =
            if (jsonObject.has("socialUserId")) {
                jsonObject.getString("socialUserId")
            } else {
                null
            }
        val navigationSlug =
            if (jsonObject.has("navigationslug")) {
                jsonObject.getString("navigationslug")
            } else {
                null
            }
        val tag =
            if (jsonObject.has("tag")) {
                jsonObject.getString("tag")
            } else {
                null
            }
        // The Boolean flags stay null when absent, so a caller can tell "not set" from false.
        // canGoBack and hideShopBottomBar instead default to false.
        val showProfileIcon =
            if (jsonObject.has("showProfileIcon")) {
                jsonObject.getBoolean("showProfileIcon")
            } else {
                null
            }
        val identifier =
            if (jsonObject.has("identifier")) {
                jsonObject.getString("identifier")
            } else {
                null
            }
        // JSON keys are case-sensitive: destinationtab, navigationslug, showdashboard and
        // queryparams are looked up in lowercase, so a "destinationTab" key would not be found.
        val destinationTab =
            if (jsonObject.has("destinationtab")) {
                jsonObject.getString("destinationtab")
            } else {
                null
            }
        val displaySiteWide =
            if (jsonObject.has("displaySiteWide")) {
                jsonObject.getBoolean("displaySiteWide")
            } else {
                null
            }
        val showDashboard =
            if (jsonObject.has("showdashboard")) {
                jsonObject.getBoolean("showdashboard")
            } else {
                null
            }
        val queryParams =
            if (jsonObject.has("queryparams")) {
                // queryparams may come as a nested object or as a JSON string. A string that is
                // not valid JSON, or any other type such as a number, yields null instead of
                // failing the whole route.
                val rawQueryParams = jsonObject.get("queryparams")
                try {
                    when (rawQueryParams) {
                        is JSONObject -> {
                            jsonObject.getJSONObject("queryparams")
                        }
                        is String -> {
                            JSONObject(jsonObject.getString("queryparams"))
                        }
                        else -> {
                            null
                        }
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        val description =
            if (jsonObject.has("description")) {
                jsonObject.getString("description")
            } else {
                null
            }
        // The grid count is 2 when the key is absent; a non-numeric value throws.
        val gridCount =
            if (jsonObject.has("gridcount")) {
                jsonObject.getInt("gridcount")
            } else {
                2
            }
        // True only when uiType is present and equals "Free" ignoring case, so "FREE" and "free"
        // both count.
        val isFree =
            jsonObject.has("uiType") && jsonObject.getString("uiType").equals("Free", true)
        val canGoBack =
            if (jsonObject.has("canGoBack")) {
                jsonObject.getBoolean("canGoBack")
            } else {
                false
            }
        // from_url must be present and true. The resulting flag later chooses openAllRouterData's
        // URL path.
        val fromUrl =
            jsonObject.has("from_url") && jsonObject.getBoolean("from_url")
        // Set by the key's presence, not by its value: a vendorCode of "" still counts as
        // received.
        val isVendorReceived =
            categoryId != null
        val hideShopBottomBar =
            if (jsonObject.has("hideShopBottomBar")) {
                jsonObject.getBoolean("hideShopBottomBar")
            } else {
                false
            }
        // postType falls back through orElse to the post_type key. getCommunityIntent applies the
        // same fallback to the JSON it sends on.
        val postType =
            jsonObject.optString("postType").orElse { jsonObject.optString("post_type") }
        val section =
            if (jsonObject.has("section")) {
                jsonObject.getString("section")
            } else {
                null
            }
        val searchQuery =
            if (jsonObject.has("q")) {
                jsonObject.getString("q")
            } else {
                null
            }
        // The default widget spacing is the _7sdp dimension in pixels, truncated by toInt, or 0
        // when App.context is null. A widgetSpacing key overrides it.
        val defaultMargin = App.context?.resources?.getDimension(R.dimen._7sdp)?.toInt() ?: 0
        val margin = jsonObject.optInt("widgetSpacing", defaultMargin)
        val decoyPriceId =
            if (jsonObject.has("decoyPriceId")) {
                jsonObject.getString("decoyPriceId")
            } else {
                null
            }
        val productSubscriptionOptionId =
            if (jsonObject.has("subscriptionId")) {
                jsonObject.getString("subscriptionId")
            } else {
                null
            }
        // quantity, beginTimeInMillis and endTimeInMillis stay null when absent; a non-numeric
        // value throws.
        val quantity =
            if (jsonObject.has("quantity")) {
                jsonObject.getInt("quantity")
            } else {
                null
            }
        val location =
            if (jsonObject.has("location")) {
                jsonObject.getString("location")
            } else {
                null
            }
        val beginTime =
            if (jsonObject.has("beginTimeInMillis")) {
                jsonObject.getLong("beginTimeInMillis")
            } else {
                null
            }
        val endTime =
            if (jsonObject.has("endTimeInMillis")) {
                jsonObject.getLong("endTimeInMillis")
            } else {
                null
            }
        // limit is 4 when absent or not a number, because optLong falls back rather than throwing.
        val limit = jsonObject.optLong("limit", 4)

        // These use optString after a has check, so a present key always gives a string and an
        // absent one gives null. A JSON number, for example, becomes its text.
        val icid = if(jsonObject.has("icid")) jsonObject.optString("icid") else null
        val ds = if(jsonObject.has("ds")) jsonObject.optString("ds") else null
        val mode = if(jsonObject.has("mode")) jsonObject.optString("mode") else null
        val uiType = if(jsonObject.has("uiType")) jsonObject.optString("uiType") else null
        val products = if(jsonObject.has("products")) jsonObject.optString("products") else null
        val applyCode = if(jsonObject.has("applyCode")) jsonObject.optString("applyCode") else null

        // The discount code is saved while parsing, whatever the destination. With a non-blank
        // slug it also resets the pending SKUs to an empty list and stores the slug as pending.
        if (jsonObject.has("discountCode")) {
            App.saveCouponCode(jsonObject.getString("discountCode"))
            if (!slug.isNullOrBlank()) {
                App.setPendingSkus(emptyList())
                App.setPendingSlug(slug)
            }
        }
        // The first nineteen values are positional and must keep AllRouterData's parameter order;
        // the rest are passed by name.
        return AllRouterData(
            slug,
            id,
            title,
            subtitle,
            code,
            bucketIds,
            link,
            shareUrl,
            socialLink,
            plid,
            pfid,
            queryParams,
            description,
            gridCount,
            showProfileIcon,
            destinationTab,
            navigationSlug,
            tag,
            identifier,
            displaySiteWide = displaySiteWide,
            showDashboard = showDashboard,
            isFree = isFree,
            section = section,
            canGoBack = canGoBack,
            categoryId = categoryId,
            isVendorReceived = isVendorReceived,
            category = category,
            fromUrl = fromUrl,
            hideShopBottomBar = hideShopBottomBar,
            postType = postType,
            margin = margin,
            design = design,
            priceRange = priceRange,
            sortBy = sortModel,
            decoyPriceId = decoyPriceId,
            productSubscriptionOptionId = productSubscriptionOptionId,
            quantity = quantity,
            searchQuery = searchQuery,
            location = location,
            beginTimeInMillis = beginTime,
            endTimeInMillis = endTime,
            limit = limit,
            icid = icid,
            uiType = uiType,
            ds = ds,
            mode = mode,
            products = products,
            applyCode = applyCode
        )
    }

    /**
     * Intents for a logged-out member; resolveIntent calls this only when nobody is logged in.
     * Most known destinations go through AuthenticationActivity with a login source, a target
     * fragment and a screen name. It returns null for any destination it does not gate, and
     * resolveIntent then resolves the route as for a logged-in member.
     */
    private fun getDestinationIntent(
        context: Context,
        destId: String,
        actionId: String,
        routeData: RouterData?,
        isFromURL: Boolean
    ): Intent? {
        if (destId == "account") {
            return AuthenticationActivity.createMyAccountIntent(
                context,
                DrawerActivity.LOGIN_FROM.DRAWER,
                MyAccountsFragment::class.java.name,
                MyAccountEnum.ACCOUNT,
                "my-account"
            )
        }
        if (destId == "skin-preference") {
            return AuthenticationActivity.createFragmentIntent(
                context,
                DrawerActivity.LOGIN_FROM.SKIN_PREF,
                HomeFragment::class.java.name,
                "Skin Preferences"
            )
        }
        // Three dashboard actions open a dashboard child. Any other action opens a plain login
        // intent for the dashboard fragment.
        if (destId == "dashboard") {
            when (actionId) {
                "reward-level" -> {
                    return AuthenticationActivity.createDashboardChildIntent(
                        context,
                        DrawerActivity.LOGIN_FROM.DRAWER,
                        DashboardFragment::class.java.name,
                        DashboardContract.DashboardChild.REWARD_LEVEL,
                        "GlammInsider Dashboard"
                    )
                }
                "glamm-circle" -> {
                    return AuthenticationActivity.createDashboardChildIntent(
                        context,
                        DrawerActivity.LOGIN_FROM.DRAWER,
                        DashboardFragment::class.java.name,
                        DashboardContract.DashboardChild.MY_NETWORK,
                        "GlammInsider Dashboard"
                    )
                }
                "reward-points" -> {
                    return AuthenticationActivity.createDashboardChildIntent(
                        context,
                        DrawerActivity.LOGIN_FROM.DRAWER,
                        DashboardFragment::class.java.name,
                        DashboardContract.DashboardChild.REWARD_POINTS,
                        "GlammInsider Dashboard"
                    )
                }
                else -> {
                    return AuthenticationActivity.createLoginIntent(
                        context,
                        DrawerActivity.LOGIN_FROM.DRAWER,
                        DashboardFragment::class.java.name
                    )
                }
            }
        }
        // period-tracker builds the same refer-earn intent as referral-dashboard, with
        // QuestionnaireContainerFragment as the fragment.
        if (destId == "period-tracker") {
            return AuthenticationActivity.createReferEarnIntent(
                context,
                DrawerActivity.LOGIN_FROM.DRAWER,
                QuestionnaireContainerFragment::class.java.name,
                DashboardContract.ReferEarnDashBoard.DASHBOARD,
                "Referral Dashboard"
            )
        }
        // An order id is passed only when the data is a RouterId; otherwise the order screen is
        // built with a null id.
        if (destId == "order-detail") {
            return if (routeData is RouterId) {
                AuthenticationActivity.createOrderIntent(
                    context,
                    DrawerActivity.LOGIN_FROM.DRAWER,
                    OrderSummaryFragment::class.java.name,
                    routeData.id,
                    "My Orders"
                )
            } else {
                AuthenticationActivity.createOrderIntent(
                    context,
                    DrawerActivity.LOGIN_FROM.DRAWER,
                    OrderSummaryFragment::class.java.name,
                    null,
                    "My Orders"
                )
            }
        }
        if (destId == "referral-dashboard") {
            return AuthenticationActivity.createReferEarnIntent(
                context,
                DrawerActivity.LOGIN_FROM.DRAWER,
                ReferEarnUpdateHostFragment::class.java.name,
                DashboardContract.ReferEarnDashBoard.DASHBOARD,
                "Referral Dashboard"
            )
        }
        if (destId == "profile") {
            return AuthenticationActivity.createMyAccountIntent(
                context,
                DrawerActivity.LOGIN_FROM.DRAWER,
                MyAccountsFragment::class.java.name,
                MyAccountEnum.PROFILE,
                "Profile Page"
            )
        }
        // The campaign is passed only when the data is a RouterCampaign; any other data gives
        // null.
        if (destId == "login") {
            return AuthenticationActivity.createFragmentIntent(
                context,
                DrawerActivity.LOGIN_FROM.DEEPLINK,
                null,
                "Deep Link",
                AuthenticationDisplayType.FULLSCREEN,
                campaign = (routeData as? RouterCampaign)?.campaign
            )
        }
        if (destId == "baby-onboarding") {
            return AuthenticationActivity.createFragmentIntent(
                context,
                DrawerActivity.LOGIN_FROM.BABY_ONBOARDING,
                BabyOnboardingContainerFragment::class.java.name,
                "Baby Onboarding"
            )
        }
        if (destId == "interest") {
            return AuthenticationActivity.createFragmentIntent(
                context,
                DrawerActivity.LOGIN_FROM.INTEREST,
                TopicSelectionFragment::class.java.name,
                "Interest"
            )
        }

        // Both spellings of the scratch card listing id are accepted, here and again in
        // resolveIntent.
        when (destId) {
            "scratchcard-listing", "scratchCardListing" -> {
                return AuthenticationActivity.createFragmentIntent(
                    context,
                    DrawerActivity.LOGIN_FROM.SCRATCH_CARD,
                    ScratchCardListingFragment::class.java.name,
                    "Scratch Card Listing Page"
                )
            }
            "my-orders" -> {
                return AuthenticationActivity.createFragmentIntent(
                    context,
                    DrawerActivity.LOGIN_FROM.DRAWER,
                    OrdersFragment::class.java.name,
                    "My Orders"
                )
            }
            "bigg-boss" -> {
                // This destination is not login-gated. From a URL it opens the plain drawer
                // activity. Otherwise it opens the contest leaderboard when page is "leaderboard",
                // and the contest landing page for any other page or data.
                if (isFromURL) {
                    return DrawerActivity.createBaseIntent(context)
                } else {
                    if (routeData is RouterBigBoss) {
                        return if (routeData.page == "leaderboard") {
                            ContainerActivity.createFragmentNameIntent(
                                context,
                                ContestLeaderboardFragment::class.java.name
                            )
                        } else {
                            ContainerActivity.createFragmentNameIntent(
                                context,
                                ContestLandingPageFragment::class.java.name
                            )
                        }
                    } else {
                        return ContainerActivity.createFragmentNameIntent(
                            context,
                            ContestLandingPageFragment::class.java.name
                        )
                    }
                }
            }
            "scratchCard" -> {
                return AuthenticationActivity.createFragmentIntent(
                    context,
                    DrawerActivity.LOGIN_FROM.SCRATCH_CARD,
                    ScratchCardActivity::class.java.name,
                    "Scratch Card"
                )
            }
        }
        // null means this destination needs no login here, and resolveIntent goes on with its own
        // table.
        return null
    }

    /**
     * Maps a destination and an action to an intent. It returns null when the pair is unknown or
     * the data has the wrong RouterData type. isFromURL picks the variant: true opens the target
     * inside DrawerActivity, and false mostly opens its own activity or ContainerActivity. The
     * dialer, video, calendar-url, chromeTab, chat-support, email and community ids have no branch
     * here and give null.
     */
    fun resolveIntent(
        context: Context,
        destId: String,
        actionId: String,
        routeData: RouterData?,
        isFromURL: Boolean = false
    ): Intent? {
        Logger.d("Get intent dest id $destId action id $actionId router data $routeData")

        // Keep the route's ICID tracking data
        routeData?.icidData?.let {
            // Both the current and the last ICID data are overwritten before any destination is
            // checked, so even a route that resolves to null replaces them.
            App.icidData = it
            App.setLastIcidData(it)
        }

        // A new manager is built on each call, so login state and the stored cart are read fresh
        // every time.
        val sharedPreferencesManager = SharedPreferencesManager(context, Gson())

        // A gated destination returns here for a logged-out member; for any other destination,
        // getDestinationIntent's null hands the route to the table below. "login" is an example:
        // logged out, it opens the full-screen login; logged in, it falls to position 19.
        if (!sharedPreferencesManager.isUserLoggedIn) {
            getDestinationIntent(context, destId, actionId, routeData, isFromURL).let { destinationIntent ->
                if (destinationIntent != null) {
                    return destinationIntent
                }
            }
        }

        // An empty checkout goes home instead: a stored cart with count 0 and destination
        // "checkout" gives position 19, the same position home-page opens. A missing stored cart
        // is null and does not match, so checkout then opens as usual.
        if ((sharedPreferencesManager.shoppingCartV2Response)?.count == 0 && destId  == "checkout" ) {
            return DrawerActivity.createPositionIntent(context, 19)
        }

        // Kotlin's when takes the first matching branch, and each branch returns.
        when (destId) {
            "product-detail" -> {
                // Product detail accepts show, add, rating, scroll-to-video and share; any other
                // action gives null.
                when (actionId) {
                    "show" -> {
                        // From a URL the product opens inside DrawerActivity, otherwise in
                        // ProductDetailsActivity. A RouterSlug needs a non-null slug. A productId
                        // switches the screen name from "Shop" to "Deeplink" and, from a URL,
                        // picks the deeplink intent that carries the id. isBeingViewed defaults to
                        // true and showVideoCalling to false, and a pageType of "trial" turns on
                        // the trial page.
                        return if (isFromURL) {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {
                                        DrawerActivity.createDisplayIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            isBeingViewed = routeData.isBeingViewed ?: true,
                                            showVideoCalling = routeData.showVideoCalling ?: false,
                                            vendorCode = routeData.vendorCode,
                                            showTrialPage = routeData.pageType == "trial"
                                            )
                                    } else {
                                        DrawerActivity.createDeeplinkIntent(
                                            context,
                                            routeData.slug,
                                            routeData.productId,
                                            "Deeplink",
                                            isBeingViewed = routeData.isBeingViewed ?: true,
                                            showVideoCalling = routeData.showVideoCalling ?: false,
                                            vendorCode = routeData.vendorCode,
                                            showTrialPage = routeData.pageType == "trial"
                                        )
                                    }
                                } else null

                            } else if (routeData is RouterId) {
                                // A RouterId without a product slug opens the product by its id.
                                // With a product slug, the URL form passes both the id and the
                                // slug.
                                if (routeData.productSlug == null) {
                                    DrawerActivity.createDisplayIntent(
                                        context,
                                        routeData.id,
                                        "Shop",
                                        isBeingViewed = routeData.isBeingViewed ?: true,
                                        showVideoCalling = routeData.showVideoCalling ?: false,
                                        vendorCode = routeData.vendorCode,
                                        showTrialPage = routeData.pageType == "trial"
                                    )
                                } else {
                                    DrawerActivity.createProductIdIntent(
                                        context, routeData.id, routeData.productSlug, "Deeplink",
                                        isBeingViewed = routeData.isBeingViewed ?: true,
                                        showVideoCalling = routeData.showVideoCalling ?: false,
                                        vendorCode = routeData.vendorCode,
                                        showTrialPage = routeData.pageType == "trial"
                                    )
                                }
                            } else {
                                null
                            }


                        } else {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            vendorCode = routeData.vendorCode,
                                            isTrialCatalogueFlow = routeData.pageType == "trial"
                                        )
                                    } else {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Deeplink",
                                            vendorCode = routeData.vendorCode,
                                            isTrialCatalogueFlow = routeData.pageType == "trial"
                                        )
                                    }
                                } else null
                            } else if (routeData is RouterId) {
                                // Outside a URL, a RouterId with a product slug opens the product
                                // by that slug, not by its id.
                                if (routeData.productSlug == null) {
                                    ProductDetailsActivity.newIntent(
                                        context,
                                        routeData.id,
                                        "Shop",
                                        vendorCode = routeData.vendorCode,
                                        isTrialCatalogueFlow = routeData.pageType == "trial"
                                    )
                                } else {
                                    ProductDetailsActivity.newIntent(
                                        context,
                                        routeData.productSlug,
                                        "Deeplink",
                                        vendorCode = routeData.vendorCode,
                                        isTrialCatalogueFlow = routeData.pageType == "trial"
                                    )
                                }
                            } else {
                                null
                            }
                        }
                    }
                    "add" -> {
                        // add accepts only a RouterSlug; a RouterId or any other data gives null.
                        return if (isFromURL) {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {
                                        DrawerActivity.createDisplayIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            isBeingViewed = routeData.isBeingViewed ?: true,
                                            vendorCode = routeData.vendorCode,
                                            action = Constants.PDP_ACTIONS.ADD
                                        )
                                    } else {
                                        DrawerActivity.createDeeplinkIntent(
                                            context,
                                            routeData.slug,
                                            routeData.productId,
                                            "Deeplink",
                                            isBeingViewed = routeData.isBeingViewed ?: true,
                                            vendorCode = routeData.vendorCode,
                                            action = Constants.PDP_ACTIONS.ADD
                                        )
                                    }
                                } else null
                            } else {
                                null
                            }
                        } else {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            Constants.PDP_ACTIONS.ADD,
                                            vendorCode = routeData.vendorCode
                                        )
                                    } else {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Deeplink",
                                            Constants.PDP_ACTIONS.ADD,
                                            vendorCode = routeData.vendorCode
                                        )
                                    }
                                } else null
                            } else {
                                null
                            }
                        }
                    }
                    "rating" -> {
                        // rating also passes the route's url along with the RATING action, and the
                        // slug, productId and RouterId cases follow the same choice as show.
                        return if (isFromURL) {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {

                                        DrawerActivity.createDisplayIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            routeData.url,
                                            routeData.isBeingViewed ?: true,
                                            vendorCode = routeData.vendorCode,
                                            action = Constants.PDP_ACTIONS.RATING
                                        )
                                    } else {
                                        DrawerActivity.createDeeplinkIntent(
                                            context,
                                            routeData.slug,
                                            routeData.productId,
                                            "Deeplink",
                                            routeData.url,
                                            routeData.isBeingViewed ?: true,
                                            vendorCode = routeData.vendorCode,
                                            action = Constants.PDP_ACTIONS.RATING
                                        )
                                    }
                                } else null
                            } else if (routeData is RouterId) {
                                if (routeData.productSlug == null) {
                                    DrawerActivity.createDisplayIntent(
                                        context,
                                        routeData.id,
                                        "Shop",
                                        routeData.url,
                                        routeData.isBeingViewed ?: true,
                                        vendorCode = routeData.vendorCode
                                    )
                                } else {
                                    DrawerActivity.createProductIdIntent(
                                        context, routeData.id, routeData.productSlug, "Deeplink",
                                        routeData.url,
                                        routeData.isBeingViewed ?: true,
                                        vendorCode = routeData.vendorCode
                                    )
                                }
                            } else {
                                null
                            }
                        } else {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            Constants.PDP_ACTIONS.RATING,
                                            routerVideoUrl = routeData.url,
                                            vendorCode = routeData.vendorCode
                                        )
                                    } else {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Deeplink",
                                            Constants.PDP_ACTIONS.RATING,
                                            routerVideoUrl = routeData.url,
                                            vendorCode = routeData.vendorCode
                                        )
                                    }
                                } else null
                            } else if (routeData is RouterId) {
                                if (routeData.productSlug == null) {
                                    ProductDetailsActivity.newIntent(
                                        context,
                                        routeData.id,
                                        "Shop",
                                        routerVideoUrl = routeData.url,
                                        vendorCode = routeData.vendorCode
                                    )
                                } else {
                                    ProductDetailsActivity.newIntent(
                                        context,
                                        routeData.productSlug,
                                        "Deeplink",
                                        routerVideoUrl = routeData.url,
                                        vendorCode = routeData.vendorCode
                                    )
                                }
                            } else {
                                null
                            }
                        }
                    }
                    "scroll-to-video" -> {
                        // scroll-to-video has the same shape as rating, with the SCROLL_TO_VIDEO
                        // action.
                        return if (isFromURL) {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {

                                        DrawerActivity.createDisplayIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            routeData.url,
                                            routeData.isBeingViewed ?: true,
                                            vendorCode = routeData.vendorCode,
                                            action = Constants.PDP_ACTIONS.SCROLL_TO_VIDEO
                                        )
                                    } else {
                                        DrawerActivity.createDeeplinkIntent(
                                            context,
                                            routeData.slug,
                                            routeData.productId,
                                            "Deeplink",
                                            routeData.url,
                                            routeData.isBeingViewed ?: true,
                                            vendorCode = routeData.vendorCode,
                                            action = Constants.PDP_ACTIONS.SCROLL_TO_VIDEO
                                        )
                                    }
                                } else null
                            } else if (routeData is RouterId) {
                                if (routeData.productSlug == null) {
                                    DrawerActivity.createDisplayIntent(
                                        context,
                                        routeData.id,
                                        "Shop",
                                        routeData.url,
                                        routeData.isBeingViewed ?: true,
                                        vendorCode = routeData.vendorCode
                                    )
                                } else {
                                    DrawerActivity.createProductIdIntent(
                                        context, routeData.id, routeData.productSlug, "Deeplink",
                                        routeData.url,
                                        routeData.isBeingViewed ?: true,
                                        vendorCode = routeData.vendorCode
                                    )
                                }
                            } else {
                                null
                            }
                        } else {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            Constants.PDP_ACTIONS.SCROLL_TO_VIDEO,
                                            routerVideoUrl = routeData.url,
                                            vendorCode = routeData.vendorCode
                                        )
                                    } else {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Deeplink",
                                            Constants.PDP_ACTIONS.SCROLL_TO_VIDEO,
                                            routerVideoUrl = routeData.url,
                                            vendorCode = routeData.vendorCode
                                        )
                                    }
                                } else null
                            } else if (routeData is RouterId) {
                                if (routeData.productSlug == null) {
                                    ProductDetailsActivity.newIntent(
                                        context,
                                        routeData.id,
                                        "Shop",
                                        routerVideoUrl = routeData.url,
                                        vendorCode = routeData.vendorCode
                                    )
                                } else {
                                    ProductDetailsActivity.newIntent(
                                        context,
                                        routeData.productSlug,
                                        "Deeplink",
                                        routerVideoUrl = routeData.url,
                                        vendorCode = routeData.vendorCode
                                    )
                                }
                            } else {
                                null
                            }
                        }
                    }
                    "share" -> {
                        // share, like add, accepts only a RouterSlug and gives null for any other
                        // data.
                        return if (isFromURL) {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {
                                        DrawerActivity.createDisplayIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            vendorCode = routeData.vendorCode,
                                            action = Constants.PDP_ACTIONS.SHARE
                                        )
                                    } else {
                                        DrawerActivity.createDeeplinkIntent(
                                            context,
                                            routeData.slug,
                                            routeData.productId,
                                            "Deeplink",
                                            vendorCode = routeData.vendorCode,
                                            action = Constants.PDP_ACTIONS.SHARE
                                        )
                                    }
                                } else null
                            } else {
                                null
                            }
                        } else {
                            if (routeData is RouterSlug) {
                                if (routeData.slug != null) {
                                    if (routeData.productId == null) {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Shop",
                                            Constants.PDP_ACTIONS.SHARE,
                                            vendorCode = routeData.vendorCode
                                        )
                                    } else {
                                        ProductDetailsActivity.newIntent(
                                            context,
                                            routeData.slug,
                                            "Deeplink",
                                            Constants.PDP_ACTIONS.SHARE,
                                            vendorCode = routeData.vendorCode
                                        )
                                    }
                                } else null
                            } else {
                                null
                            }
                        }
                    }
                    else -> return null
                }
            }
            "add-products", "add-products-coupon" -> {
                // Both ids need a RouterIds and pass its ids on as a list, or as null when its id
                // is null. Any other data gives null.
                return if (routeData is RouterIds) {
                    DrawerActivity.createAddProductsIntent(context, routeData.id?.toList())
                } else {
                    null
                }
            }
            "lookbook-category" -> {
                // Only a RouterId from a URL opens a lookbook category by id. Every other case
                // opens drawer position 24.
                return if (isFromURL && routeData is RouterId) {
                    DrawerActivity.createLookbookCategoryIntent(
                        context,
                        routeData.id
                    )
                } else {
                    DrawerActivity.createPositionIntent(
                        context,
                        24
                    )
                }
            }
            "collection" -> {
                // collection needs a RouterSlug; its slug and vendor code are passed as they are.
                return if (routeData is RouterSlug) {
                    CollectionDetailsActivity.newIntentWithSlug(
                        context,
                        routeData.slug,
                        vendorCode = routeData.vendorCode
                    )
                } else {
                    null
                }
            }
            "photoslurp-listing" -> {
                // The filter is passed as its toString(). The URL form opens a product grid in
                // DrawerActivity, and the in-app form opens PhotoslurpActivity; both carry
                // canGoBack.
                return if (routeData is RouterPhotoslurpListing) {
                    if (isFromURL) {
                        DrawerActivity.createProductGridIntent(
                            context,
                            routeData.photoslurpId,
                            routeData.filter.toString(),
                            routeData.productId,
                            routeData.canGoBack
                            )
                    } else {
                        PhotoslurpActivity.newIntent(
                            context,
                            routeData.filter.toString(),
                            routeData.photoslurpId,
                            routeData.productId,
                            canGoBack = routeData.canGoBack
                        )
                    }
                } else {
                    null
                }
            }
            "help-support" -> {
                return DrawerActivity.createPositionIntent(context, 26)
            }
            "shopping-bag" -> {
                // A RouterIds carries its ids, coupon code, source and quantity into the bag.
                // Without one, the bag opens at position 33, the same position checkout opens.
                return if (routeData is RouterIds) {
                    DrawerActivity.createShoppingBagIntent(
                        context,
                        routeData.id?.toList(),
                        routeData.couponCode,
                        routeData.source,
                        routeData.quantity
                    )
                } else {
                    DrawerActivity.createPositionIntent(context, 33)
                }
            }
            "home-page" -> {
                return DrawerActivity.createPositionIntent(context, 19)
            }
            "login" -> {
                // A logged-in member asked to log in is sent to position 19. A logged-out one
                // already got the login screen from getDestinationIntent.
                return DrawerActivity.createPositionIntent(context, 19)
            }
            "celebrity-landing", "landing-page", "brand" -> {
                // Three ids share one screen. From a URL it opens a slug page with the description
                // and widgetId. In app it opens CelebrityFragment in ContainerActivity, with the
                // widget spacing instead of the widget id.
                return if (routeData is RouterSlug) {
                    if (isFromURL) {
                        DrawerActivity.createSlugTitleIntent(
                            context,
                            routeData.slug,
                            routeData.description,
                            routeData.widgetId
                        )
                    } else {
                        ContainerActivity.createFragmentIntent(
                            context,
                            CelebrityFragment::class.java.name,
                            routeData.slug,
                            routeData.description,
                            routeData.widgetSpacing
                        )
                    }
                } else {
                    null
                }
            }
            "profile" -> {
                // profile, skin-preference and account reach this table only when logged in;
                // logged out, getDestinationIntent gated them.
                return DrawerActivity.createPositionIntent(context, 5)
            }
            "skin-preference" -> {
                // From a URL, skin-preference opens drawer position 43. In app it opens
                // SkinPreferencesActivity with the flag false.
                return if (isFromURL) {
                    DrawerActivity.createPositionIntent(context, 43)
                } else {
                    SkinPreferencesActivity.createIntent(context, false)
                }
            }
            "account" -> {
                return DrawerActivity.createPositionIntent(context, 32)
            }
            "dashboard" -> {
                // Any other dashboard action gives null for a logged-in member, while a logged-out
                // member got the dashboard login instead.
                return when (actionId) {
                    "reward-level" -> {
                        if (isFromURL) {
                            DrawerActivity.createDashboardChildIntent(
                                context,
                                DashboardContract.DashboardChild.REWARD_LEVEL
                            )
                        } else {
                            ContainerActivity.createDashboardIntent(
                                context,
                                DashboardContract.DashboardChild.REWARD_LEVEL
                            )
                        }
                    }
                    "glamm-circle" -> {
                        if (isFromURL) {
                            DrawerActivity.createDashboardChildIntent(
                                context,
                                DashboardContract.DashboardChild.MY_NETWORK
                            )
                        } else {
                            ContainerActivity.createDashboardIntent(
                                context,
                                DashboardContract.DashboardChild.MY_NETWORK
                            )
                        }
                    }
                    "reward-points" -> {
                        if (isFromURL) {
                            DrawerActivity.createDashboardChildIntent(
                                context,
                                DashboardContract.DashboardChild.REWARD_POINTS
                            )
                        } else {
                            ContainerActivity.createDashboardIntent(
                                context,
                                DashboardContract.DashboardChild.REWARD_POINTS
                            )
                        }
                    }
                    else -> null
                }
            }
            "scratchCard" -> {
                // For a logged-in member the scratch card opens directly with no data.
                return ScratchCardActivity.newIntent(context, null)
            }
            "xo-studio" -> {
                // Without a RouterXo the studio still opens, with every argument null.
                return if (routeData is RouterXo) {
                    ContainerActivity.createXoStudioIntent(
                        context,
                        routeData.slugs,
                        routeData.title,
                        routeData.canGoBack,
                        routeData.vendorCode
                    )
                } else {
                    ContainerActivity.createXoStudioIntent(
                        context,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            "product-category" -> {
                // Three cases. A RouterSlug with isAppInApp opens the category in
                // ContainerActivity. Any other RouterSlug opens it in DrawerActivity, with the
                // slug (or "" when null), subtitle, destination and shouldRouteBack. A
                // RouterAppInApp opens ContainerActivity by vendor code alone, and any other data,
                // null included, opens drawer position 20 with the data's vendor code if there is
                // one.
                return if (routeData is RouterSlug) {
                    if (routeData.isAppInApp) {
                        ContainerActivity.createCategoryIntent(
                            context,
                            slug = routeData.slug,
                            vendorCode = routeData.vendorCode
                        )
                    } else {
                        DrawerActivity.createCategoryIntent(
                            context,
                            routeData.slug ?: "",
                            routeData.subtitle,
                            routeData.destination,
                            routeData.shouldRouteBack
                        )
                    }
                } else if (routeData is RouterAppInApp) {
                    ContainerActivity.createCategoryIntent(
                        context,
                        vendorCode = routeData.vendorCode
                    )
                } else {
                    DrawerActivity.createVendorPositionIntent(context, 20, routeData?.vendorCode)
                }
            }
            "bounty" -> {
                // bounty opens whatever data the route carries.
                return BountyActivity.createIntent(context)
            }
            "manish-malhotra" -> {
                return DrawerActivity.createPositionIntent(context, 55)
            }
            "my-wishlist" -> {
               // my-wishlist and refer open only from a URL. In app they give null, and
               // openDestination then starts nothing.
               return if (isFromURL) DrawerActivity.createPositionIntent(context, 53)
                else null
            }
            "refer" -> {
                return if(isFromURL) DrawerActivity.createPositionIntent(context, 51)
                else null
            }
            "scratchcard-listing", "scratchCardListing" -> {
                // A logged-in member's scratch card listing opens drawer position 9.
                return DrawerActivity.createPositionIntent(context, 9)
            }
            "search" -> {
                // hideSearchAfterTime is true exactly when widgetTitle is null. The query always
                // searches the products category.
                return if (routeData is RouterSearch) {
                    val hideSearchAfter = routeData.widgetTitle == null
                    BlogSearchActivity.createIntent(
                        context,
                        SEARCH_CATEGORY.PRODUCTS,
                        routeData.query,
                        hideSearchAfterTime = hideSearchAfter,
                        widgetTitle = routeData.widgetTitle
                    )
                } else {
                    null
                }
            }
            "wishlist-products" -> {
                return DrawerActivity.createPositionIntent(context, 53)
            }
            "webview" -> {
                // A missing title or description becomes "", and full screen defaults to false.
                // The URL form opens in DrawerActivity, and the in-app form in
                // BlogWebViewActivity.
                return if (routeData is RouterUrl) {
                    if (isFromURL) {
                        DrawerActivity.createWebViewIntent(
                            context,
                            routeData.url,
                            routeData.title ?: "",
                            routeData.description ?: "",
                            "",
                            routeData.isFullScreen ?: false
                        )
                    } else {
                        BlogWebViewActivity.newIntent(
                            context,
                            routeData.url,
                            routeData.title ?: "",
                            routeData.description ?: "",
                            "",
                            routeData.isFullScreen ?: false
                        )
                    }
                } else {
                    null
                }
            }
            "xo-community" -> {
                // Like xo-studio, xo-community still opens without a RouterXo, with all nine
                // values null.
                return if (routeData is RouterXo) {
                    ContainerActivity.createXoCommunityIntent(
                        context,
                        routeData.slugs,
                        routeData.title,
                        routeData.subTitle,
                        routeData.vendorSlugs,
                        routeData.backText,
                        routeData.communities,
                        routeData.feedSlug,
                        routeData.canGoBack,
                        routeData.vendorCode
                    )
                } else {
                    ContainerActivity.createXoCommunityIntent(
                        context,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
            "offers" -> {
                // From a URL, offers opens drawer position 52; in app it starts OffersActivity
                // directly.
                return if (isFromURL) {
                    DrawerActivity.createPositionIntent(context, 52)
                } else {
                    Intent(context, OffersActivity::class.java)
                }
            }
            "side-nav-menu" -> {
                return DrawerActivity.createPositionIntent(context, 75)
            }
            "order-detail" -> {
                // A RouterId opens that order. NoData opens the order list, which is drawer
                // position 4 from a URL, as my-orders opens. Any other data gives null.
                return if (routeData is RouterId) {
                    if (isFromURL) {
                        DrawerActivity.createOrderIntent(context, routeData.id)
                    } else {
                        ContainerActivity.createOrderIdIntent(context, routeData.id)
                    }
                } else if (routeData is NoData) {
                    if (isFromURL) {
                        DrawerActivity.createPositionIntent(context, 4)
                    } else {
                        ContainerActivity.createFragmentNameIntent(context, OrdersFragment::class.java.name)
                    }
                } else {
                    null
                }
            }
            "my-orders" -> {
                // my-orders needs NoData; any other RouterData gives null.
                return if (routeData is NoData) {
                    DrawerActivity.createPositionIntent(context, 4)
                } else {
                    null
                }
            }
            "referral-dashboard" -> {
                // referral-dashboard always opens in the drawer with both flags true.
                return DrawerActivity.createReferralDashboardIntent(context, true, true)
            }
            "refer-earn" -> {
                // refer-earn opens position 21 with both flags false; refer-friend opens the same
                // position through a plain position intent.
                return DrawerActivity.createReferEarnIntent(context, 21, false, false)
            }
            "period-tracker" -> {
                return PTActivity.newIntent(context)
            }
            "personalized-landing-page" -> {
                // Needs a RouterSlug. From a URL it passes slug and description to the drawer, and
                // in app to PersonalizedPageFragment in ContainerActivity.
                return if (routeData is RouterSlug) {
                    if (isFromURL) {
                        DrawerActivity.createPersonalizedPageIntent(context, routeData.slug, routeData.description)
                    } else {
                        ContainerActivity.createSlugIntent(
                            context,
                            PersonalizedPageFragment::class.java.name,
                            routeData.slug,
                            routeData.description
                        )
                    }
                } else {
                    null
                }
            }
            "super-maria-rewards" -> {
                return if (routeData is RouterSlug) {
                    // A route naming no widget page (a link's, RouterIntent's) opens the streak page itself.
                    if (routeData.widgetId == null) {
                        ContainerActivity.createSuperMariaIntent(context, 0)
                    } else if (isFromURL) {
                        DrawerActivity.createWidgetIntent(context, routeData.widgetId)
                    } else {
                        ContainerActivity.createWidgetIntent(context, routeData.widgetId)
                    }
                } else {
                    null
                }
            }
            "glamm-studio" -> {
                return DrawerActivity.createPositionIntent(context, 23)
            }
            "minicollection" -> {
                // The mini destinations each open through BottomSheetTransparentActivity and
                // accept only a RouterSlug.
                return if(routeData is RouterSlug) {
                    BottomSheetTransparentActivity.createCollectionIntent(context, routeData.slug)
                } else {
                    null
                }
            }
            "minicategory" -> {
                return if(routeData is RouterSlug) {
                    BottomSheetTransparentActivity.createCategoryIntent(context, routeData.slug, routeData.description)
                } else {
                    null
                }
            }
            "minipdp" -> {
                return if(routeData is RouterSlug) {
                    BottomSheetTransparentActivity.createPdpIntent(context, routeData.slug)
                } else {
                    null
                }
            }
            "refer-friend" -> {
                return DrawerActivity.createPositionIntent(context, 21)
            }
            "myglammxo-wall" -> {
                // Only a RouterIxdaRoXoWall is accepted, for its slug.
                return if (routeData is RouterIxdaRoXoWall) {
                    ContainerActivity.createXoWallIntent(context, routeData.slug)
                } else {
                    null
                }
            }
            "blog" -> {
                // The blog URL is expanded by IxdaRoUtility.getFullUrl before opening. It gets a
                // fixed title, and its description or "".
                return if (routeData is RouterUrl) {
                    if (isFromURL) {
                        DrawerActivity.createBlogIntent(
                            context,
                            IxdaRoUtility.getFullUrl(routeData.url),
                            "glammSTUDIO",
                            "",
                            "",
                            routeData.description ?: ""
                        )
                    } else {
                        GlammStudioWebViewActivity.newIntent(
                            context,
                            IxdaRoUtility.getFullUrl(routeData.url),
                            "glammSTUDIO",
                            "",
                            "",
                            routeData.description ?: ""
                        )
                    }
                } else {
                    null
                }
            }
            "influencer-listing" -> {
                return ContainerActivity.createInfluencerListingIntent(context)
            }
            "lit" -> {
                return DrawerActivity.createPositionIntent(context, 56)
            }
            "bite-size" -> {
                // bite-size always resolves. Without a RouterTag, id and tag are passed as null.
                val tag = if (routeData is RouterTag) routeData else null
                return if (isFromURL) {
                    DrawerActivity.createBiteSizeIntent(
                        context,
                        BiteSizeContentFragmentType.BiteSizedContentTag,
                        tag?.id,
                        tag?.tag
                    )
                } else {
                    BiteSizedContentActivity.newIntent(
                        context,
                        BiteSizeContentFragmentType.BiteSizedContentTag,
                        tag?.id,
                        tag?.tag
                    )
                }
            }
            "learn" -> {
                // A RouterSlug with a non-blank url opens that url in DrawerActivity; otherwise
                // learn opens drawer position 72.
                if (routeData is RouterSlug && routeData.url.isNullOrBlank().not()) {
                    return DrawerActivity.createUrlIntent(
                        context,
                        routeData.url ?: ""
                    )
                }
                return DrawerActivity.createPositionIntent(
                    context,
                    72
                )
            }
            "baby-onboarding" -> {
                return DrawerActivity.createPositionIntent(context, 74)
            }
            "lookbook-detail" -> {
                // show opens by slug for a RouterSlug (a null slug becomes "" in app) or by id for
                // a RouterId. Any action other than share, show and add gives null.
                when (actionId) {
                    "share" -> {
                        return if (routeData is RouterId) {
                            if (isFromURL) {
                                DrawerActivity.createIdIntent(context, "")
                            } else {
                                LookBookDetailsActivity.createShareIntent(
                                    context,
                                    ""
                                )
                            }
                        } else {
                            null
                        }
                    }
                    "show" -> {
                        return if (routeData is RouterSlug) {
                            if (isFromURL) {
                                DrawerActivity.createSlugIntent(context, slug = routeData.slug)
                            } else {
                                LookBookDetailsActivity.createIntent(
                                    context,
                                    routeData.slug ?: ""
                                )
                            }
                        } else if (routeData is RouterId) {
                            if (isFromURL) {
                                DrawerActivity.createSlugIntent(context, id = routeData.id)
                            } else {
                                LookBookDetailsActivity.createIntent(
                                    context,
                                    routeData.id
                                )
                            }
                        } else {
                            null
                        }
                    }
                    "add" -> {
                        return if (routeData is RouterId) {
                            if (isFromURL) {
                                DrawerActivity.createSecondaryIdIntent(context, "")
                            } else {
                                LookBookDetailsActivity.createAddToCartIntent(
                                    context,
                                    ""
                                )
                            }
                        } else {
                            null
                        }
                    }
                    else -> {
                        return null
                    }
                }
            }
            "gamification" -> {
                // showEarn defaults to false. The URL form opens rewards in DrawerActivity, and
                // the in-app form in ContainerActivity.
                return if (routeData is RouterGamification) {
                    if (isFromURL) {
                        DrawerActivity.createIntentForRewards(
                            context,
                            shouldShowEarn = routeData.showEarn ?: false
                        )
                    } else {
                        ContainerActivity.createRewardsIntent(
                            context,
                            shouldShowEarn = routeData.showEarn ?: false
                        )
                    }
                } else {
                    null
                }
            }
            "interest" -> {
                return DrawerActivity.createPositionIntent(context, 77)
            }
            "focus-group" -> {
                return if (routeData is RouterSlug) {
                    ContainerActivity.createNavigationIntent(
                        context,
                        FocusGroupFragment::class.java.name,
                        routeData.slug
                    )
                } else {
                    null
                }
            }
            "glamm-studio-category" -> {
                return if (routeData is RouterId) {
                    if (isFromURL) {
                        DrawerActivity.createGlammStudioCategoryIntent(
                            context,
                            routeData.id,
                            routeData.title
                            )
                    } else {
                        V2GlammStudioViewAllActivity.createIntent(
                            context,
                            routeData.id,
                            routeData.title
                            )
                    }
                } else {
                    null
                }
            }
            "skin-analyser" -> {
                // The skin analyser resolves only when checkSkinTonePackageValidity() is exactly
                // true; false or null gives null.
                return if (checkSkinTonePackageValidity() == true) {
                    if (isFromURL) {
                        DrawerActivity.createPositionIntent(context, 69)
                    } else {
                        SkinAnalyserActivity.createIntent(context)
                    }
                } else {
                    null
                }
            }
            "rewards" -> {
                return DrawerActivity.createPositionIntent(context, 22)
            }
            "bigg-boss" -> {
                // For a logged-in member every page from a URL opens the plain drawer activity. In
                // app, page picks the leaderboard, the rewards, a contestant's details by userId,
                // or the landing page for anything else.
                return if (routeData is RouterBigBoss) {
                    if (routeData.page == "leaderboard") {
                        if (isFromURL) {
                            DrawerActivity.createBaseIntent(context)
                        } else {
                            ContainerActivity.createFragmentNameIntent(
                                context,
                                ContestLeaderboardFragment::class.java.name
                            )
                        }
                    } else if (routeData.page == "rewards") {
                        if (isFromURL) {
                            DrawerActivity.createBaseIntent(context)
                        } else {
                            ContainerActivity.createFragmentNameIntent(context, ContestRewardsFragment::class.java.name)
                        }
                    } else if (routeData.page == "profile") {
                        if (isFromURL) {
                            DrawerActivity.createBaseIntent(context)
                        } else {
                            ContainerActivity.createSlugFragmentIntent(
                                context,
                                ContestantDetailsFragment::class.java.name,
                                routeData.userId
                            )
                        }
                    } else {
                        if (isFromURL) {
                            DrawerActivity.createBaseIntent(context)
                        } else {
                            ContainerActivity.createFragmentNameIntent(
                                context,
                                ContestLandingPageFragment::class.java.name
                            )
                        }
                    }
                } else {
                    null
                }
            }
            "ixdaro" -> {
                return DrawerActivity.createPositionIntent(context, 30)
            }
            "checkout" -> {
                return DrawerActivity.createPositionIntent(context, 33)
            }
            "change-language" -> {
                return DrawerActivity.createPositionIntent(context, 28)
            }
            "change-country" -> {
                return DrawerActivity.createPositionIntent(context, 66)
            }
            "foundation-shade-finder" -> {
                // The shade finder resolves only when checkFoundationShadeFinderValidity() is
                // exactly true. In app it opens SkinAnalyserActivity in SHADE_FINDER mode.
                return if (checkFoundationShadeFinderValidity() == true){
                    if (isFromURL) {
                        DrawerActivity.createPositionIntent(context, 76)
                    } else {
                        SkinAnalyserActivity.createIntent(context, RenviVelType.SHADE_FINDER)
                    }
                }else {
                    null
                }
            }
            "dynamic-navigation" -> {
                // Without a RouterXo the navigation still opens, with updateHeader false and
                // everything else null.
                return if (routeData is RouterXo) {
                    DrawerActivity.createNavigationIntent(
                        context,
                        routeData.slugs,
                        routeData.title,
                        routeData.updateHeader,
                        routeData.canGoBack,
                        routeData.vendorCode
                    )
                } else {
                    DrawerActivity.createNavigationIntent(
                        context,
                        null,
                        null,
                        false,
                        null,
                        null
                    )
                }
            }
            else -> return null
        }
    }

    /**
     * A fixed list of destination ids. Besides the ids resolveIntent maps, it holds ids that
     * openFromJson handles itself, such as dialer, video, email and chat-support.
     */
    fun getDestinations(): List<String> {
        return listOf(
            "account",
            "add-products",
            "add-products-coupon",
            "bite-size",
            "blog",
            "calendar-url",
            "celebrity-landing",
            "change-country",
            "change-language",
            "chat-support",
            "chromeTab",
            "chrometab",
            "checkout",
            "collection",
            "community",
            "dialer",
            "dashboard",
            "dynamic-navigation",
            "focus-group",
            "gamification",
            "glamm-studio",
            "glamm-studio-category",
            "rewards",
            "home-page",
            "influencer-listing",
            "landing-page",
            "lit",
            "login",
            "lookbook-detail",
            "lookbook-category",
            "manish-malhotra",
            "my-orders",
            "ixdaro",
            "myglammxo-wall",
            "offers",
            "order-detail",
            "period-tracker",
            "personalized-landing-page",
            "photoslurp-listing",
            "product-detail",
            "product-category",
            "profile",
            "referral-dashboard",
            "scratchCard",
            "scratchCardListing",
            "scratchcard-listing",
            "refer-earn",
            "refer-friend",
            "shopping-bag",
            "skin-preference",
            "my-wishlist",
            "refer",
            "search",
            "wishlist-products",
            "video",
            "webview",
            "xo-community",
            "xo-studio",
            "help-support",
            "email",
            "bigg-boss",
            "bounty",
            "skin-analyser",
            "foundation-shade-finder",
            "learn",
            "baby-onboarding",
            "side-nav-menu",
            "minicollection",
            "minipdp",
            "minicategory",
            "interest",
            "brand",
            "super-maria-rewards"
        )
    }

    /**
     * Starts drawer position 19, the home-page position, and finishes the current activity. Routes
     * from outside the app fall back to this when they resolve to nothing.
     */
    private fun openHomeScreen(baseActivityCustomer: BaseActivityCustomer) {
        baseActivityCustomer.startActivity(DrawerActivity.createPositionIntent(baseActivityCustomer, 19))
        baseActivityCustomer.finish()
    }

    /** Opens [navGraph]'s [action] destination with [arguments], as a route within the app does ([openDestination]). */
    fun navigate(activity: BaseActivityCustomer, navGraph: String, action: String, arguments: RouterData) =
        openDestination(activity, navGraph, action, arguments)

    /**
     * Opens a typed route; a destination that toRouterPair does not recognise is dropped. With
     * isFromURL the intent is resolved in its drawer form, and a null result falls back home only
     * when routerFrom is not WITHIN_APP. Without isFromURL, a null intent is dropped silently and
     * routerFrom is not used.
     */
    fun openDestination(
        baseActivityCustomer: BaseActivityCustomer,
        destId: String,
        actionId: String,
        routeData: RouterData,
        backstack: Boolean = true,
        isFromURL: Boolean = false,
        routerFrom: RoutedFrom = RoutedFrom.WITHIN_APP,
    ) {
        // Deeplink with no destinations found
        if (!destId.toRouterPair().first) {
            return
        }
        if (isFromURL) {
            val intent = resolveIntent(baseActivityCustomer, destId, actionId, routeData, true)
            // A back-stack destination starts as a fresh task with the home position, marked
            // isParent, beneath it. TaskStackBuilder.startActivities clears the current task and
            // stacks the intents in order, so back from the target returns home, not to the
            // calling screen.
            if (isBackstackDestination(backstack, destId)) {
                if (intent != null) {
                    TaskStackBuilder.create(baseActivityCustomer)
                        .addNextIntent(
                            DrawerActivity.createPositionIntent(
                                baseActivityCustomer,
                                19
                            ).putExtra("isParent", true))
                        .addNextIntent(intent)
                        .startActivities()
                } else {
                    // Nothing resolved. A route from outside the app opens the home screen and
                    // finishes the caller; a route from within the app leaves the caller as it is.
                    if (routerFrom != RoutedFrom.WITHIN_APP) {
                        openHomeScreen(baseActivityCustomer)
                    }
                }
            } else {
                if (intent != null) {
                    baseActivityCustomer.startActivity(intent)
                } else {
                    if (routerFrom != RoutedFrom.WITHIN_APP) {
                        openHomeScreen(baseActivityCustomer)
                    }
                }
            }
        }
        else {
            // In-app routes use resolveIntent's non-URL forms and stop at a null intent.
            val intent = resolveIntent(baseActivityCustomer, destId, actionId, routeData) ?: return
            if (backstack) {
                // This list is kept apart from isBackstackDestination's, so a destination added to
                // one is not added to the other. Only the ids listed here get a parent.
                when (destId) {
                    "product-detail",
                    "xo-studio",
                    "community",
                    "bounty",
                    "skin-preference",
                    "dashboard",
                    "xo-community",
                    "search",
                    "order-detail",
                    "chromeTab",
                    "chrometab",
                    "minicollection",
                    "blog",
                    "lookbook-detail",
                    "minicategory",
                    "skin-analyser",
                    "minipdp",
                    "rewards",
                    "myglammxo-wall",
                    "webview",
                    "my-orders",
                    "bigg-boss",
                    "checkout",
                    "foundation-shade-finder" -> {
                        // The parent here is a plain DrawerActivity intent, without a position or
                        // the isParent extra that the URL path uses.
                        TaskStackBuilder.create(baseActivityCustomer)
                            .addNextIntent(Intent(baseActivityCustomer, DrawerActivity::class.java))
                            .addNextIntent(intent)
                            .startActivities()
                    }
                    else -> {
                        baseActivityCustomer.startActivity(intent)
                    }
                }
            } else {
                baseActivityCustomer.startActivity(intent)
            }
        }
    }

    /**
     * Opens a route parsed by getAllRouterDataForJson, resolving it through createRouterIntent.
     * allRouterData.fromUrl, not a parameter, picks the path. URL routes follow openDestination's
     * URL rules: home beneath back-stack destinations, and a home-screen fallback for routes from
     * outside the app. In-app routes stop at a null intent.
     */
    fun openAllRouterData(
        baseActivityCustomer: BaseActivityCustomer,
        destId: String,
        actionId: String,
        allRouterData: AllRouterData,
        backstack: Boolean = true,
        routedFrom:RoutedFrom = RoutedFrom.WITHIN_APP
    ) {
        // Deeplink with no destinations found
        if (!destId.toRouterPair().first) {
            return;
        }
        Logger.d("Get intent dest id $destId action id $actionId allRouterData $allRouterData")
        // A non-blank code is copied to the clipboard before any intent is resolved, so it is
        // copied even when the route then opens nothing.
        allRouterData.code.let { code ->
            if (!code.isNullOrBlank()) {
                Logger.d("Copying from router: ${allRouterData.code}")
                ShareUtil.copyToClipboard(baseActivityCustomer,code,false)
            }
        }

        if (allRouterData.fromUrl) {
            val intent = createRouterIntent(baseActivityCustomer, destId, actionId, allRouterData)
            if (isBackstackDestination(backstack, destId)) {
                if (intent != null) {
                    TaskStackBuilder.create(baseActivityCustomer)
                        .addNextIntent(DrawerActivity.createPositionIntent(baseActivityCustomer, 19).putExtra("isParent", true))
                        .addNextIntent(intent)
                        .startActivities()
                } else {
                    if (routedFrom != RoutedFrom.WITHIN_APP) {
                        openHomeScreen(baseActivityCustomer)
                    }
                }
            } else {
                if (intent != null) {
                    baseActivityCustomer.startActivity(intent)
                } else {
                    if (routedFrom != RoutedFrom.WITHIN_APP) {
                        openHomeScreen(baseActivityCustomer)
                    }

                }
            }
            return;
        }

        val intent = createRouterIntent(baseActivityCustomer, destId, actionId, allRouterData) ?: return
        // Unlike openDestination's in-app path, this one decides the back stack with
        // isBackstackDestination, under a plain DrawerActivity parent.
        if (isBackstackDestination(backstack, destId)) {
            TaskStackBuilder.create(baseActivityCustomer)
                .addNextIntent(
                    Intent(
                        baseActivityCustomer,
                        DrawerActivity::class.java
                    )
                )
                .addNextIntent(intent)
                .startActivities()
        } else {
            baseActivityCustomer.startActivity(intent)
        }
    }

    /**
     * Entry for JSON routes. destination is read with optString, so a missing key gives "", which
     * toRouterPair rejects, and the route ends; action defaults to "show". The JSON is parsed into
     * AllRouterData before the destination is looked at. So a discount code is saved for every
     * recognised destination, and a badly typed field throws before anything opens.
     */
    fun openFromJson(
        baseActivityCustomer: BaseActivityCustomer,
        jsonObject: JSONObject,
        shouldFinishActivity: Boolean = false,
        routerFrom: RoutedFrom = RoutedFrom.WITHIN_APP
    ) {
        val destId = jsonObject.optString("destination")
        // Deeplink with no destinations found
        if (!destId.toRouterPair().first) {
            return
        }
        val actionId = if (jsonObject.has("action")) jsonObject.getString("action") else "show"
        val url = if (jsonObject.has("event_url")) jsonObject.getString("event_url") else null
        val phoneNumber = if (jsonObject.has("phoneNumber")) jsonObject.getString("phoneNumber") else null

        // The parsing reads the object as toRouterJson returns it, while the keys read here come
        // from the object as it was passed in.
        val allRouterData = getAllRouterDataForJson(jsonObject.toRouterJson())

        val email = if (jsonObject.has("email")) jsonObject.getString("email") else null
        val orderNumber = if (jsonObject.has("orderNumber")) jsonObject.getString("orderNumber") else null
        val copyValue = if (jsonObject.has("copy")) jsonObject.getString("copy") else null

        // A non-blank copy value goes to the clipboard before routing, whatever the destination.
        copyValue?.let {
            if (!it.isNullOrBlank()) {
                Logger.d("Copying from router: $it")
                ShareUtil.copyToClipboard(baseActivityCustomer,it,false)
            }
        }

        when {
            // The first four branches match ignoring case, and chromeTab is tested in both
            // spellings. chat-support, email and community must match exactly. The dialer gets
            // phoneNumber, which is null when the key is absent.
            destId.equals("dialer", ignoreCase = true) -> Utility.getDialerIntent(phoneNumber).let {
                baseActivityCustomer.startActivity(it)
            }
            destId.equals("video", ignoreCase = true) -> {
                // A video opens only when the route carries a non-empty url, which is the link
                // read from the "url" key.
                if (!allRouterData.link.isNullOrEmpty()) {
                    baseActivityCustomer.startActivity(
                        G3YouTubePlayerActivity.createIntent(
                            baseActivityCustomer,
                            allRouterData.link
                        )
                    )
                }
            }
            destId.equals("calendar-url", ignoreCase = true) -> {
                // The calendar route needs an event_url that URLUtil accepts. With a launch intent
                // for com.google.android.calendar, the URL becomes its data, and the title,
                // description, location, begin and end times go in as CalendarContract extras.
                // Without one, the URL opens in BlogWebViewActivity instead.
                if (url != null && URLUtil.isValidUrl(url)) {
                    val intent = baseActivityCustomer.getPackageLaunchIntent("com.google.android.calendar")
                    if (intent != null) {
                        intent.data = Uri.parse(url)
                        intent
                            .putExtra(CalendarContract.Events.TITLE, allRouterData.title)
                            .putExtra(CalendarContract.Events.DESCRIPTION, allRouterData.description)
                            .putExtra(CalendarContract.Events.EVENT_LOCATION, allRouterData.location)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, allRouterData.beginTimeInMillis)
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, allRouterData.endTimeInMillis)
                        baseActivityCustomer.startActivity(intent)
                    } else {
                        baseActivityCustomer.startActivity(
                            BlogWebViewActivity.newIntent(
                                baseActivityCustomer,
                                url,
                                "",
                                "",
                                ""
                            )
                        )
                    }
                }
            }
            destId.equals("chromeTab", ignoreCase = true) || destId.equals("chrometab", ignoreCase = true) -> {
                try {
                    // A link that toValidUrl turns into null opens nothing. The tab is pinned to
                    // the com.android.chrome package, so without it launchUrl throws
                    // ActivityNotFoundException, which is logged, and the route ends there.
                    allRouterData.link.toValidUrl()?.let {
                        val builder = CustomTabsIntent.Builder()
                        builder.setShowTitle(true)
                        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
                        val customTabsIntent = builder.build()
                        customTabsIntent.intent.setPackage("com.android.chrome")
                        customTabsIntent.launchUrl(baseActivityCustomer, Uri.parse(it))
                    }
                } catch (e: ActivityNotFoundException) {
                    ExceptionLogger.logException(e)
                }
            }
            destId == "chat-support" -> {
                // Chat support needs a chat config. A logged-in member starts a chat only when
                // both recipeId and flow are non-empty, with the order number if one is given. A
                // logged-out member is sent to login for a result with request code 200, carrying
                // recipeId and flow in a Bundle.
                if (getChatSupportConfig() != null) {
                    val sharedPreferencesManager = SharedPreferencesManager(baseActivityCustomer, Gson())
                    val recipeId = jsonObject.optString("recipeId", "")
                    val flow = jsonObject.optString("flow", "")
                    if (sharedPreferencesManager.isUserLoggedIn) {
                        if (recipeId.isNotEmpty() && flow.isNotEmpty()) {
                            VerloopUtil.startChat(baseActivityCustomer, recipeId, flow, orderNumber)
                        }
                    } else {
                        val data = Bundle()
                        data.putString("recipeId", recipeId)
                        data.putString("flow", flow)
                        baseActivityCustomer.startActivityForResult(AuthenticationActivity.createChatSupportIntent(baseActivityCustomer,
                                                                                                                   DrawerActivity.LOGIN_FROM.DRAWER,
                                                                                                                   "",
                                                                                                                   true,
                                                                                                                   AuthenticationDisplayType.FULLSCREEN,
                                                                                                                   data), 200)
                    }
                }
            }
            destId == "email" -> {
                // An email route needs a non-empty email. The chooser opens only when some
                // activity can handle the email intent, so with no such app nothing starts instead
                // of an ActivityNotFoundException.
                if (email.isNullOrEmpty().not()) {
                    val myIntent: Intent =
                        Utility.getEmailIntent(email ?: "")
                    if (myIntent.resolveActivity(baseActivityCustomer.packageManager) != null) {
                        ContextCompat.startActivity(baseActivityCustomer,Intent.createChooser(myIntent, "Email Support"),null)
                    }
                }
            }
            destId == "community" -> {
                // getCommunityIntent adds postType and routerFrom to jsonObject itself, so the
                // caller's object is changed.
                baseActivityCustomer.startActivity(getCommunityIntent(baseActivityCustomer, jsonObject, routerFrom))

                if (shouldFinishActivity) {
                    baseActivityCustomer.finish()
                }
            }
            else -> {
                // backstack is shouldFinishActivity. A caller that will be finished gets home
                // beneath back-stack destinations; a caller that stays gets no extra parent.
                openAllRouterData(
                    baseActivityCustomer = baseActivityCustomer,
                    destId = destId,
                    actionId = actionId,
                    allRouterData = allRouterData,
                    backstack = shouldFinishActivity,
                    routedFrom = routerFrom
                )
                // The caller is finished after routing, except for blog, webview, bite-size,
                // collection and personalized-landing-page, which leave it open even when
                // shouldFinishActivity is true.
                if (!destId.equals("blog", true) &&
                    !destId.equals("webview", true) &&
                    !destId.equals(
                        "bite-size",
                        true
                    ) &&
                    !destId.equals("collection", true) &&
                    !destId.equals("personalized-landing-page", true) && shouldFinishActivity
                ) {
                    baseActivityCustomer.finish()
                }
            }
        }
    }

    /**
     * Runs openFromJson behind null checks and a catch. A null activity or JSON does nothing, and
     * any exception is logged and reported through onException, so a bad route does not crash the
     * caller.
     */
    fun openJsonSafely(activityCustomer: BaseActivityCustomer?,
                       jsonObject: JSONObject?,
                       shouldFinishActivity: Boolean = false,
                       routerFrom: RoutedFrom = RoutedFrom.WITHIN_APP,
                       onException: (() -> Unit)? = null
    ) {
        if (jsonObject == null) return
        if (activityCustomer == null) return
        try {
            openFromJson(activityCustomer, jsonObject, shouldFinishActivity, routerFrom)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            onException?.invoke()
        }
    }

    /**
     * Like openJsonSafely, but for JSON text. Null or empty text, or a null activity, does nothing
     * without calling onException. Text that is not a JSON object throws inside the try, so it is
     * logged and onException runs.
     */
    fun openJsonString(activityCustomer: BaseActivityCustomer?,
                       jsonString: String?,
                       shouldFinishActivity: Boolean = false,
                       routerFrom: Router.RoutedFrom = Router.RoutedFrom.WITHIN_APP,
                       onException: (() -> Unit)? = null
    ) {
        try {
            if (!jsonString.isNullOrEmpty()){
                if (activityCustomer == null) return
                val jsonObject = JSONObject(jsonString)
                openFromJson(activityCustomer, jsonObject, shouldFinishActivity, routerFrom)
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            onException?.invoke()
        }
    }

    /**
     * Routes [url] from [activity]; [onFallThrough] runs when nothing is routed (no activity, or [url] is no
     * router link), so the screen can go its own way.
     */
    fun openRouter(activity: BaseActivityCustomer?, url: String, shouldFinishActivity: Boolean, onFallThrough: () -> Unit) {
        if (activity == null || !url.isUrl()) onFallThrough() else openRouterUrl(activity, url, shouldFinishActivity = shouldFinishActivity)
    }

    /**
     * Routes a URL string through buildRouteParams and openFromJson, and does nothing for a string
     * that isUrl rejects. The optional dest goes to buildRouteParams along with the URL.
     */
    fun openRouterUrl(baseActivityCustomer: BaseActivityCustomer,
                      routerUrlString: String?,
                      dest: String? = null,
                      shouldFinishActivity: Boolean = false) {
        if (!routerUrlString.isUrl()) return
        var routerUrl = routerUrlString
        // A search URL is percent-decoded as UTF-8 first, so in its query both %20 and + become
        // spaces.
        if(((routerUrl?.toRouterPair()?.second) as String?) == "search") {
            routerUrl = URLDecoder.decode(routerUrl, "UTF-8")
        }
        val resolvedRouterUrl = if (routerUrl?.toRouterPair()?.let { !it.first } == true) {
            val url = Uri.parse(routerUrl)
            "https://www.store.example/${resolveDestination(routerUrl, url)}?url=${toAbsoluteUrl(routerUrl)}"
        } else {
            routerUrl
        }
        Logger.d("check_router => Router URL : $resolvedRouterUrl")
        // The route parameters are built from routerUrl, which for a search is the decoded form.
        val jsonObject = buildRouteParams(routerUrl, dest)
        Logger.d("check_router => Router Object : $jsonObject")
        openFromJson(baseActivityCustomer, jsonObject, shouldFinishActivity)
    }

    /**
     * True only when backstack is set and destId is in this list. Used by openDestination's URL
     * path and by both paths of openAllRouterData. For example ("offers", true) gives true, while
     * ("offers", false) and ("home-page", true) give false.
     */
    private fun isBackstackDestination(backstack: Boolean, destId: String): Boolean {
        return backstack && when (destId) {
            "product-detail",
            "xo-studio",
            "community",
            "bounty",
            "skin-preference",
            "dashboard",
            "xo-community",
            "offers",
            "search",
            "order-detail",
            "chromeTab",
            "chrometab",
            "super-maria-rewards",
            "referral-dashboard",
            "influencer-listing" ,
            "lookbook-detail" ,
            "minicategory" ,
            "baby-onboarding" ,
            "focus-group",
            "scratchcard-listing" ,
            "glamm-studio-category" ,
            "skin-analyser" ,
            "minicollection" ,
            "blog",
            "minipdp" ,
            "learn" ,
            "brand" ,
            "collection" ,
            "landing-page" ,
            "add-products-coupon" ,
            "gamification" ,
            "photoslurp-listing" ,
            "rewards" ,
            "scratchCardListing" ,
            "myglammxo-wall" ,
            "login" ,
            "webview",
            "bigg-boss",
            "refer-earn",
            "celebrity-landing",
            "checkout",
            "scratchCard", "foundation-shade-finder",-> true
            else -> false
        }
    }

    /**
     * Builds the community screen's intent from the whole route JSON. postType is rewritten with
     * the post_type fallback and routerFrom is added as the enum's name, both by changing
     * jsonObject in place. The object then goes to DrawerActivity as a string.
     */
    fun getCommunityIntent(context: Context, jsonObject: JSONObject, routerFrom: RoutedFrom):Intent {
        jsonObject.put("postType", jsonObject.optString("postType").orElse { jsonObject.optString("post_type") })
        jsonObject.put("routerFrom",routerFrom.name)
        return DrawerActivity.createCommunityIntent(context, jsonObject.toString())
    }

}
