/*
 * Turns a navigation destination into the Fragment that shows it, choosing the screen by the
 * destination's route string. getFragmentFromDestination reads a bottom-nav menu item's url as a
 * serialized DestinationObject and hands it to createFragmentForDestination, whose when builds the
 * fragment from the destination's fields and the caller's extra arguments. Unknown routes and
 * destinations missing a required field give null. The chromeTab route opens a browser tab as a
 * side effect and also yields null, so callers must treat null as "no page to host".
 */
package com.ixdaro.ecommerce.common.utility

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import com.g3.community_core.navigation.PollDestination
import com.g3.community_core.navigation.QuestionDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_ui.util.navigation.NavigationFragment
import com.google.gson.Gson
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingContainerFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.home.CelebrityFragment
import com.ixdaro.ecommerce.common.home.HomeFragment
import com.ixdaro.ecommerce.common.router.createFragmentForRoute
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListFragment
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListHeaderViewHolder
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.BiteSizedContentTagFragment
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingFragment
import com.ixdaro.ecommerce.product.lookbook.LookbookContainerFragment
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateHostFragment
import com.ixdaro.ecommerce.product.share.ShareFragment
import com.ixdaro.ecommerce.ptscreens.dashboard.PeriodTrackerDashboardFragment
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.profile.CommunityWishlistFragment
import com.ixdaro.ecommerce.superMaria.SuperMariaFragment
import com.ixdaro.ecommerce.v2.MyAccountEnum
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.DestinationObject
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallFragment
import org.json.JSONObject

/**
 * Route names exposed through getRouteNames. The when in createFragmentForDestination also handles
 * routes absent here, such as "learn", "profile", "period-tracker" and "chromeTab".
 */
private val routeNames = listOf(
    "home-page",
    "collection",
    "product-category",
    "refer-friend",
    "rewards",
    "xo-studio",
    "dynamic-navigation",
    "xo-community",
    "community",
    "community_user_posts",
    "photoslurp-listing",
    "webview",
    "landing-page",
    "bite-size",
    "lookbook-category",
    "xo-polls",
    "xo-questions",
    "wishlist-products",
    "user-posts",
    "myglammxo-wall",
    "gamification",
    "brand",
    "super-maria-rewards"
)

/**
 * Returns the same read-only list on every call.
 */
fun getRouteNames(): List<String> {
    return routeNames
}

/**
 * Dispatches on destObj.route, one branch per screen. Branches that need a field the destination
 * lacks (collection slug, photoslurp data, webview url) return null rather than a half-built
 * fragment.
 */
fun createFragmentForDestination(
    destObj: DestinationObject, isForXo: Boolean,
    socialUserId: String = "",
    forCommunity: Boolean = false,
    wishlistTags: String = "", memberId: String = "",
    profilePicAndName: Pair<String?, String?>? = null,
    forMyActivity: Boolean = false,
    fetchFromDefaultWishList: Boolean = false,
    wishListProductList: List<Product>? = null,
    wishListProductCount: Int? = null,
    mPrefs: SharedPreferencesManager? = null,
    calledFrom: CalledFrom? = null, vendorCode: String?=null,
    showAddUgcFab: Boolean = true, shouldAddBottomPadding: Boolean = false, context: Context? = null
): Fragment? {
    when (destObj.route) {
        "home-page" -> {
            return HomeFragment.newInstance(vendorCode)
        }
        "collection" -> {
            // A collection cannot open without its slug, so a null slug ends the lookup with null.
            val collectionSlug: String = destObj.slug ?: return null
            return CollectionDetailsFragment.newInstance(slug = collectionSlug, vendorCode = vendorCode)
        }
        "product-category" ->{
            // A null or blank slug opens the vendor's category tabs with nothing preselected;
            // otherwise the slug is used as the category id to select.
            return if(destObj.slug.isNullOrBlank())
                ProductCategoryTabsFragment.newInstanceForVendor(vendorCode)
            else
                ProductCategoryTabsFragment.newInstanceForCategory(
                    selectedCategoryId = destObj.slug,
                    vendorCode = vendorCode,
                )

        }
        "refer-friend" -> {
            return ReferEarnUpdateHostFragment.newInstance()
        }
        "rewards" -> {
            return ShareFragment.newInstance()
        }
        "xo-studio" -> {
            // xo-studio and dynamic-navigation build the same tab bar from id, tabName and
            // isVisible.
            return DynamicTabBarFragment.newInstance(destObj.id, destObj.tabName, destObj.isVisible)
        }
        "dynamic-navigation" -> {
            return DynamicTabBarFragment.newInstance(destObj.id, destObj.tabName, destObj.isVisible)
        }

        "xo-community" -> {
            return CommunityFragment.newInstance(
                tabName = destObj.tabName,
                id = destObj.id,
                isVisible = destObj.isVisible
            )
        }

        "community" -> {
            // The destination is serialized with Gson and reparsed as a JSONObject so the extra
            // flags can be added before the generic router reads it. With org.json, putting a null
            // calledFrom removes that key instead of storing null.
            val mJSONObject = JSONObject(Gson().toJson(destObj))
            mJSONObject.put("showAddToBag", showAddUgcFab)
            mJSONObject.put("shouldAddBottomPadding", shouldAddBottomPadding)
            mJSONObject.put("calledFrom", calledFrom)
            return createFragmentForRoute(mJSONObject)
        }

        "community_user_posts", "user-posts" -> {
            // Both route names open the profile of socialUserId, which is an empty string unless
            // the caller passes one.
            return NavigationFragment.createFragment(
                UserProfileDestination(
                    socialUserId
                )
            )
        }
        "photoslurp-listing" -> {
            // Missing data returns null. For example, page null and sortBy null give a page size
            // of 2 and the header's default sort, and a null profilePicAndName passes two empty
            // strings.
            val mData = destObj.data ?: return null
            val mPageSize = destObj.page ?: 2
            val mSortBy = destObj.sortBy ?: PhotoslurpListHeaderViewHolder.defaultSortBy()
            val mImageProfileUrl = profilePicAndName?.first ?: ""
            val mNameToPass = profilePicAndName?.second ?: ""
            return PhotoslurpListFragment.newInstance(
                mData.toString(),
                destObj.title,
                destObj.tag,
                mPageSize,
                mSortBy,
                forCommunity,
                mImageProfileUrl,
                mNameToPass,
                isForXo
            )
        }

        "webview" -> {
            // A url is required; a missing title becomes an empty string.
            val mUrl = destObj.url ?: return null
            return IxdaRoWebViewFragment.newInstance(destObj.title ?: "", mUrl)
        }
        "landing-page", "brand" -> {
            // Landing pages and brands share one screen; the second argument is always an empty
            // string here.
            return CelebrityFragment.newInstance(destObj.slug ?: "", "", destObj.title ?: "", destObj.extra)
        }
        "lookbook-category" -> {
            return LookbookContainerFragment.newInstance(isForXo)
        }
        "bite-size" -> {
            return BiteSizedContentTagFragment.newInstance()
        }
        "learn" -> {
            return ArticleListFragment.newInstance()
        }
        "xo-polls" -> {
            // A blank memberId, such as the default "", becomes null so the destination is not
            // tied to a member. The questions branch below passes the same arguments.
            return NavigationFragment.createFragment(
                PollDestination(
                    null,
                    null,
                    memberId.takeIf { it.isNotBlank() },
                    showAddUgcFab,
                    shouldAddBottomPadding
                )
            )
        }
        "xo-questions" -> {
            return NavigationFragment.createFragment(
                QuestionDestination(
                    null,
                    null,
                    memberId.takeIf { it.isNotBlank() },
                    showAddUgcFab,
                    shouldAddBottomPadding
                )
            )
        }
        "baby-onboarding" -> {
            return BabyOnboardingContainerFragment.newInstance()
        }
        "period-tracker" -> {
            return PeriodTrackerDashboardFragment.newInstance()
        }
        "profile" -> {
            return MyAccountsFragment.newInstance(MyAccountEnum.PROFILE)
        }
        "wishlist-products" -> {
            // Unlike polls and questions, memberId is passed as given, even when blank.
            return CommunityWishlistFragment.newInstance(
                wishlistTags,
                memberId,
                fetchFromDefaultWishList,
                wishListProductList,
                wishListProductCount,
                vendorCode
            )
        }
        "myglammxo-wall" -> {
            // Falls back to the remote config slug when the destination carries none
            return IxdaRoXoWallFragment.newInstance(
                destObj.slug ?: App.getInstance()?.getFirebaseRemoteConfig()?.getXoWallSlug(),
                0,
                null,
                false,
                true
            )
        }
        "gamification" -> {
            // Opens the gamification screen for the destination's gamificationId.
            return GamificationTrackingFragment.newInstance(destObj.gamificationId)
        }
        "super-maria-rewards" -> {
            return SuperMariaFragment.newInstance(destObj.extra)
        }
        "chromeTab", "chrometab"-> {
            // Opens the url outside the app instead of returning a fragment; a null result from
            // toHttpsUrl ends with null.
            try {
                val mUrl = destObj.url.toHttpsUrl() ?: return null
                val builder = CustomTabsIntent.Builder()
                builder.setShowTitle(true)
                // Passed through to the builder unchanged.
                builder.setShareState(1)
                val customTabsIntent: CustomTabsIntent = builder.build()
                // Pinning the package means launchUrl throws ActivityNotFoundException when that
                // browser is absent; the catch logs it.
                customTabsIntent.intent.setPackage("com.android.chrome")
                context?.let {
                    // With a null context nothing is launched, and the branch still falls through
                    // to return null.
                    customTabsIntent.launchUrl(context, Uri.parse(mUrl))
                }
            } catch (e: ActivityNotFoundException) {
               ExceptionLogger.logException(e)
            }
        }
    }
    // Reached for unmatched routes and after the chromeTab branch.
    return null
}

/** The menu item's page, as getFragmentFromDestination builds it (the community XO host's name for it). */
fun getFragmentFromRoute(
    bottomNavMenuDetail: BottomNavMenuDetail,
    isForXo: Boolean,
    shouldAddBottomPadding: Boolean = false
): Fragment? = getFragmentFromDestination(bottomNavMenuDetail, isForXo, shouldAddBottomPadding = shouldAddBottomPadding)

/** The menu item's page, as getFragmentFromDestination builds it (the XO studio host's name for it). */
fun createFragmentFromRoute(bottomNavMenuDetail: BottomNavMenuDetail, isForXo: Boolean): Fragment? =
    getFragmentFromDestination(bottomNavMenuDetail, isForXo)

/**
 * Entry point for bottom-nav items. showAddUgcFab is taken from the parsed destination, not from
 * the caller, and mPrefs is never passed on, so it stays null.
 */
fun getFragmentFromDestination(
    bottomNavMenuDetail: BottomNavMenuDetail,
    isForXo: Boolean,
    socialUserId: String = "",
    forCommunity: Boolean = false,
    wishlistTags: String = "",
    memberId: String = "",
    profilePicAndName: Pair<String?, String?>? = null,
    forMyActivity: Boolean = false,
    fetchFromDefaultWishList: Boolean = false,
    wishListProductList: List<Product>? = null,
    wishListProductCount: Int? = null,
    context: Context? = null,
    calledFrom: CalledFrom? = null,
    vendorCode: String?=null,
    shouldAddBottomPadding: Boolean = false

): Fragment? {
    // A null url is parsed as an empty string rather than skipped.
    val destObjString = bottomNavMenuDetail.url ?: ""
    val destinationObject = getDestinationObject(destObjString)

    // No destination could be read from the url, so there is no page to build.
    if (destinationObject == null) {
        return null
    } else {
        // Forwards every caller argument by name so the defaults of createFragmentForDestination
        // apply only to what is not listed.
        return createFragmentForDestination(
            destObj = destinationObject,
            isForXo = isForXo,
            socialUserId = socialUserId,
            forCommunity = forCommunity,
            wishlistTags = wishlistTags,
            memberId = memberId,
            profilePicAndName = profilePicAndName,
            forMyActivity = forMyActivity,
            fetchFromDefaultWishList = fetchFromDefaultWishList,
            wishListProductList = wishListProductList,
            wishListProductCount = wishListProductCount,
            calledFrom = calledFrom,
            vendorCode = vendorCode,
            showAddUgcFab = destinationObject.showAddUgcFab,
            shouldAddBottomPadding = shouldAddBottomPadding,
            context = context
        )
    }
}

