/*
 * Opens one screen per launch, chosen by a fragment class name carried in the intent. The
 * companion builders pack that name and its arguments into extras, onCreate copies the extras into
 * fields, and routeFragment turns the name into a fragment loaded into the container. Each back
 * stack change reapplies toolbar, theme, search bar and bottom navigation for the fragment now on
 * top, and updateToolbarForFragment picks the title, icons and floater per fragment type. Flows
 * collected while started, plus @Subscribe handlers, bring in login prompts, product sheets,
 * analytics, community navigation and share requests. onCreate has to bind the toolbar and fill
 * the fields before routeFragment or any toolbar update runs.
 */
package com.ixdaro.ecommerce.common.utility

import com.g3.pdp_ui.composable.backgroundColor
import com.g3.pdp_ui.composable.secondaryColor
import com.g3.pdp_ui.composable.textColor
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.buyMoreSaveMore.DiscountUIEvent
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.analytics.AdobeEvent
import com.g3.community_core.analytics.Analytics
import com.g3.community_core.analytics.AnalyticsData
import com.g3.community_core.analytics.AnalyticsProvider
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.eventbus.AnalyticsEventBus
import com.g3.community_core.eventbus.EditProfileEvent
import com.g3.community_core.eventbus.G3ProductDetailEvent
import com.g3.community_core.eventbus.G3ProductEventBus
import com.g3.community_core.eventbus.InviteFriendEvent
import com.g3.community_core.eventbus.LoginEventBus
import com.g3.community_core.navigation.CommunitySplashDestination
import com.g3.community_core.navigation.TopicSelectionDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.util.eventbus.EventbusObserver
import com.g3.community_core.util.eventbus.G3ShareEvent
import com.g3.community_core.util.eventbus.NavigationEvent
import com.g3.community_ui.screen.comment.CommentFragment
import com.g3.community_ui.screen.createpoll.G3CreatePollFragment
import com.g3.community_ui.screen.createpost.G3CreatePostFragment
import com.g3.community_ui.screen.feed.G3PollDetailsFragment
import com.g3.community_ui.screen.feed.G3PollsFragment
import com.g3.community_ui.screen.feed.G3StaticFeedFragment
import com.g3.community_ui.screen.feed.MediaDetailsFragment
import com.g3.community_ui.screen.feed.allfeed.AllFeedFragment
import com.g3.community_ui.screen.postdetail.G3PostDetailFragment
import com.g3.community_ui.screen.profile.ProfileFragment
import com.g3.community_ui.screen.splash.CommunitySplashFragment
import com.g3.community_ui.screen.topic.TopicSelectionFragment
import com.g3.community_ui.util.navigation.NavigationFragment
import com.google.android.material.appbar.AppBarLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingContainerFragment
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.address.ProductVenueFragment
import com.ixdaro.ecommerce.common.address.SaveAddressFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.home.CelebrityFragment
import com.ixdaro.ecommerce.common.home.FocusGroupFragment
import com.ixdaro.ecommerce.common.payment.paymentmethod.managepaymentmethod.ManagePaymentMethodFragment
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.contest.ContestLandingPageFragment
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment
import com.ixdaro.ecommerce.contest.ContestRewardsFragment
import com.ixdaro.ecommerce.contest.ContestThankYouFragment
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment
import com.ixdaro.ecommerce.contest.ContestantListingFragment
import com.ixdaro.ecommerce.databinding.ActivityContainerBinding
import com.ixdaro.ecommerce.personalizedpage.PersonalizedPageFragment
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDetailFragment
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.booking.OrderConfirmationFragment
import com.ixdaro.ecommerce.product.booking.OrderConfirmationGameFragment
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.AppTheme
import com.ixdaro.ecommerce.product.gamification.GamificationTrackingFragment
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment
import com.ixdaro.ecommerce.product.myaccount.MyActivityHostFragment
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardContract
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment
import com.ixdaro.ecommerce.product.myaccount.editprofile.EditProfileFragment
import com.ixdaro.ecommerce.product.offers.OffersHostFragment
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment
import com.ixdaro.ecommerce.product.orders.OrdersFragment
import com.ixdaro.ecommerce.product.orders.cancelorder.CancelOrderFragment
import com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.AllReviewsFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment
import com.ixdaro.ecommerce.product.referearn.referraldashboard.ReferralDashboardFragment
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment
import com.ixdaro.ecommerce.ptscreens.dashboard.PeriodTrackerDashboardFragment
import com.ixdaro.ecommerce.ptscreens.questionnaire.container.QuestionnaireContainerFragment
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment
import com.ixdaro.ecommerce.social.askforhelp.AskForHelpFragment
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.common.home.HomeFragment
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardPointsFragment
import com.ixdaro.ecommerce.social.profile.InfluencerListingFragment
import com.ixdaro.ecommerce.xostudio.XoStudioHostFragment
import com.ixdaro.ecommerce.superMaria.SuperMariaFragment
import com.ixdaro.ecommerce.v2.contest.ContestantListModel
import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingDataResponse
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment
import com.ixdaro.ecommerce.xowall.IxdaRoXoWallFragment
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

/**
 * This activity is like a fragment container.
 * So anytime you want to launch a fragment, use this Activity. You can pass fragments using intent extras.
 */
class ContainerActivity : BaseActivityCustomerEvent(R.layout.activity_container), SaveAddressFragment.AddressUpdateListener, ToolbarProvider,
    SearchBarListener,
    ThemeSwitchListener {

    /**
     * Bound once by setupToolbar from the activity layout. Until then they are null, and every
     * show, hide and title call uses safe calls, so an early call does nothing rather than
     * crashing.
     */
    private var tvToolbar: TextView? = null
    private var toolbar: Toolbar? = null
    private var imgToolbar: ImageView? = null
    /**
     * Set from the "from" extra in onCreate and returned by getFrom. shareCommunityPost compares
     * it, ignoring case, to choose the share type.
     */
    private var from: String? = null
    /**
     * Set from the "feed_name" extra only when that extra is present. routeFragment passes it to
     * CommunityFragment as its feed.
     */
    private var feedName: String? = null
    private var feedPostId: String? = null
    /**
     * Always overwritten from "fragment_name" in onCreate, so it is null when the extra is absent.
     * It drives routeFragment and the logged-out check at the end of onCreate.
     */
    private var fragmentName: String? = null
    private var slug: String? = null
    /**
     * Passed to XoStudioHostFragment together with currentSlug.
     */
    private var tab: String? = null
    /**
     * Passed to DynamicTabBarFragment together with destinationTab and navigationSlug.
     */
    private var design: String? = null
    private var postType: String? = null
    /**
     * Passed to the XO wall only when a community intent is redirected to the wall. The direct
     * wall branch does not pass it.
     */
    private var identifier: String? = null

    /**
     * Title from the "title" extra. It is reused as the PersonalizedPage toolbar title and page
     * title, the HomeFragment page title and the Celebrity toolbar title.
     */
    private var title: String? = null
    /**
     * Stays 0 unless the "widget_spacing" extra is present. Only the Celebrity and SuperMaria
     * screens read it.
     */
    private var widgetSpacing: Int = 0
    /**
     * From "navigation_slug". The community, dynamic tab and category screens read it. The
     * Celebrity and FocusGroup branches read the extra again instead of this field, which gives
     * the same value.
     */
    private var navigationSlug: String? = null
    private var destinationTab: String? = null
    /**
     * From "social_user_id". A ProfileFragment route turns a null value into "" before building
     * its destination, and the community and wall screens receive it as is.
     */
    private var socialUserId: String? = null
    /**
     * Read without a presence check, so it is null when the extra is absent. The reviews, category
     * and XO studio screens receive it.
     */
    private var vendorCode: String? = null
    /**
     * Defaults to false. It becomes the isLuxeTheme flag of every share sheet built here, and it
     * is also read again from the intent for the reviews screens.
     */
    private var isParentLuxe = false
    /**
     * Created in setupSearchBar and stopped in onStop. onDestroy stops it, destroys it and nulls
     * it, so later calls through the safe call do nothing.
     */
    private var searchBarUtils: SearchBarUtils? = null
    /**
     * Set in onCreate from DataBindingUtil and cleared in onDestroy. The search bar methods return
     * early when it is null.
     */
    private var binding: ActivityContainerBinding? = null

    /** Slug of the page opened in this container */
    private var currentSlug: String? = null

    /**
     * Built lazily from the base class's viewModelFactory on first use. consumeBackPressOf reads
     * the order update state from it.
     */
    private val viewModel: ContainerViewModel by viewModels { viewModelFactory }

    /**
     * Holds every rx subscription made through subscribeToEvent so that disposeSubscription,
     * called from onDestroy, can release them together.
     */
    private val subscriptions = CompositeSubscription()

    private var placeholderText: String = ""
    /**
     * Enabled from the start and registered in onCreate. When consumeBackPressOf does not finish
     * the activity, the callback turns itself off around performBackPress. Any back dispatch made
     * inside that call then reaches the next handler instead of coming back here. The callback is
     * turned on again right after, so the next press is intercepted again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!consumeBackPressOf()) {
                isEnabled = false
                performBackPress()
                isEnabled = true
            }
        }
    }
    /**
     * Only the analytics collector is kept, so listenToAnalyticsEvents can cancel an earlier
     * collector before starting a new one. The login and product collectors are not stored.
     */
    private var analyticsJob: Job? = null

    companion object {

        /**
         * Carries no fixed fragment: the caller's fragmentName picks either the AllReviews branch
         * or the ReviewImages branch of routeFragment. Those branches read these exact keys.
         * ReviewImages uses every key except the ratings list.
         */
        fun createReviewsIntent(
            context: Context?,
            productIdsForRatings: ArrayList<String>,
            productIdsForReviews: ArrayList<String>,
            productTag: String,
            fragmentName: String?,
            isParentLuxe: Boolean,
            vendorCode: String?
        ): Intent {
            // Keys here must match the ones read back in routeFragment and onCreate character for
            // character. A renamed key silently yields empty lists, an empty tag or false.
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("product_ids_for_ratings", productIdsForRatings)
                putExtra("product_ids_for_reviews", productIdsForReviews)
                putExtra("product_tag", productTag)
                putExtra("isParentLuxe", isParentLuxe)
                putExtra("fragment_name", fragmentName)
                putExtra("vendor_code", vendorCode)
            }
        }

        /**
         * createReviewsIntent in the form the reviews section calls it (its names): the reviews open in the plain theme,
         * and [otpVerification] rides along under its own extra ("otp_verification"), not as the luxe flag.
         */
        fun newIntent(
            context: Context?,
            allProductIds: ArrayList<String>,
            filterPrerequisiteProductIds: ArrayList<String>,
            filterPrerequisiteProductTags: String,
            fragmentName: String?,
            otpVerification: Boolean,
            vendorCode: String?
        ): Intent = createReviewsIntent(
            context, allProductIds, filterPrerequisiteProductIds, filterPrerequisiteProductTags, fragmentName,
            false, vendorCode
        ).putExtra("otp_verification", otpVerification)

        /** The container with no screen named (the wall's way back to it). */
        fun createDefaultIntent(context: Context): Intent = Intent(context, ContainerActivity::class.java)

        /** createReviewsIntent in the form the product page calls it: the ratings' ids as they come, the title as the product tag. */
        fun createIntent(
            context: Context?,
            productIdsForRatings: ArrayList<Any>,
            productIdsForReviews: ArrayList<String>,
            title: String,
            fragmentName: String?,
            isParentLuxe: Boolean,
            vendorCode: String?
        ): Intent = createReviewsIntent(
            context, ArrayList(productIdsForRatings.map { it.toString() }), productIdsForReviews, title, fragmentName,
            isParentLuxe, vendorCode
        )

        /**
         * Builds the extras the Celebrity branch needs: navigation slug, title and widget spacing.
         * The shorter overload with the same name passes only the class name.
         */
        fun createFragmentIntent(context: Context?, fragmentName: String?, slug: String?, title: String?, widgetSpacing: Int): Intent {
        return Intent(context, ContainerActivity::class.java).apply {
            putExtra("fragment_name", fragmentName)
            putExtra("navigation_slug", slug)
            putExtra("title", title)
            putExtra("widget_spacing", widgetSpacing)
        }
    }

        /**
         * The fragment is fixed to CommunityFragment, but routeFragment may load the XO wall
         * instead when a bottom navigation menu routes to the wall. "slug" becomes currentSlug,
         * while "postType" and "feed_name" land in their fields.
         */
        @Suppress("LongParameterList")
        fun createCommunityIntent(
            context: Context?,
            navigation: String?,
            destinationTab: String?,
            identifier: String?,
            socialUserId: String?,
            feedName: String?,
            slug: String?,
            postType: String?,
            design: String?,
            tab: String?
        ): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", CommunityFragment::class.java.name)
                putExtra("navigation_slug", navigation)
                putExtra("destination_tab", destinationTab)
                putExtra("identifier", identifier)
                putExtra("feed_name", feedName)
                putExtra("social_user_id", socialUserId)
                putExtra("slug", slug)
                putExtra("postType", postType)
                putExtra("tab", tab)
                putExtra("design", design)
            }
        }

        /**
         * Class name and "navigation_slug" only. It suits screens that read navigationSlug, such
         * as category, Celebrity and FocusGroup.
         */
        fun createNavigationIntent(context: Context?, fragmentName: String?, slug: String?): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", fragmentName)
                putExtra("navigation_slug", slug)
            }
        }

        /**
         * Used with the ProfileFragment name: routeFragment wraps the id in
         * UserProfileDestination.
         */
        fun createSocialUserIntent(
            context: Context?,
            fragmentName: String?,
            socialUserId: String
        ): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", fragmentName)
                putExtra("social_user_id", socialUserId)
            }
        }

        /**
         * Always targets DynamicTabBarFragment. That branch uses destinationTab, navigationSlug
         * and design; tab is stored but not passed on by it.
         */
        fun createDynamicTabIntent(
            context: Context?,
            navigation: String?,
            destinationTab: String?,
            design: String?,
            tab: String?
        ): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", DynamicTabBarFragment::class.java.name)
                putExtra("navigation_slug", navigation)
                putExtra("destination_tab", destinationTab)
                putExtra("tab", tab)
                putExtra("design", design)
            }
        }

        /**
         * The child is stored even when null, so hasExtra is true. routeFragment's cast then
         * yields null, which falls back to REWARD_LEVEL. A non-null child must be Serializable for
         * the cast to succeed.
         */
        fun createDashboardIntent(context: Context?, dashboardChild: DashboardContract.DashboardChild?): Intent =
            Intent(context, ContainerActivity::class.java)
                .setAction("action")
                .putExtra("fragment_name", DashboardFragment::class.java.name)
                .putExtra("dashboard_child", dashboardChild as Serializable?)

        /**
         * Both flags default to false and are read back with false defaults. For example,
         * createGamificationIntent(ctx, shouldShowInvite = true) opens tracking with invite shown
         * and dashboard hidden.
         */
        fun createGamificationIntent(
            context: Context?,
            shouldShowInvite: Boolean = false,
            shouldShowDashboard: Boolean = false
        ): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", GamificationTrackingFragment::class.java.name)
                putExtra("showInviteFriends", shouldShowInvite)
                putExtra("showGamificationDashboard", shouldShowDashboard)
            }
        }

        /** The container with no screen named: it opens empty (routeFragment loads nothing for it). */
        fun getDefaultIntent(context: Context?): Intent = Intent(context, ContainerActivity::class.java)

        /**
         * Returns an Intent with no component and no extras; it does not name this activity.
         */
        fun createEmptyIntent(context: Context?): Intent {
        return Intent()
    }

        /**
         * The slug goes under Constants.XO_WALL_SLUG, which the wall branch reads into
         * currentSlug. A null slug makes the wall fall back to the remote config slug.
         */
        fun createXoWallIntent(context: Context?, slug: String?): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra(Constants.XO_WALL_SLUG, slug)
                putExtra("fragment_name", IxdaRoXoWallFragment::class.java.name)
            }
        }

        /**
         * The whole order travels as a parcelable under "orderData". routeFragment prefers it over
         * an "id" extra.
         */
        fun createOrderSummaryIntent(
            context: Context,
            orderResponse: OrderListingDataResponse,
            from: String
        ): Intent = Intent(context, ContainerActivity::class.java)
            .setAction("action")
            .putExtra("fragment_name", OrderSummaryFragment::class.java.name)
            .putExtra("orderData", orderResponse)
            .putExtra("from", from)

        /**
         * Carries only the order id. routeFragment loads the summary by id when the id is not
         * blank; otherwise nothing is loaded and the container stays empty.
         */
        fun createOrderIdIntent(
            context: Context?,
            orderId: String
        ): Intent = Intent(context, ContainerActivity::class.java)
            .setAction("action")
            .putExtra("fragment_name", OrderSummaryFragment::class.java.name)
            .putExtra("id", orderId)

        /**
         * The slug goes under "slug", which routeFragment copies into currentSlug. Screens reading
         * currentSlug, such as HomeFragment, XO studio and contestant details, take it from there.
         */
        fun createSlugIntent(context: Context?, fragmentName: String?, slug: String?, title: String?): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", fragmentName)
                putExtra("slug", slug)
                putExtra("title", title)
            }
        }

        /**
         * The slug is stored under "navigation_slug", not "slug", because the category branch
         * reads navigationSlug.
         */
        fun createCategoryIntent(
            context: Context?,
            slug: String? = null,
            vendorCode: String? = null,
            filterTag: String? = null
        ): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", ProductCategoryTabsFragment::class.java.name)
                putExtra("navigation_slug", slug)
                putExtra("vendor_code", vendorCode)
            }
        }

        /**
         * Widget spacing is stored for SuperMariaFragment, the only screen here that receives it
         * besides Celebrity.
         */
        fun createSuperMariaIntent(context: Context, widgetSpacing: Int): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("widget_spacing", widgetSpacing)
                putExtra("fragment_name", SuperMariaFragment::class.java.name)
            }
        }

        /** The container opening the screen of class [fragmentName] (as createFragmentNameIntent). */
        fun createFragmentIntent(context: Context?, fragmentName: String?): Intent = createFragmentNameIntent(context, fragmentName)

        /**
         * Same intent as createFragmentNameIntent.
         */
        fun newFragmentIntent(context: Context?, fragmentName: String?): Intent = createFragmentNameIntent(context, fragmentName)

        /** The community screen on the tab [handleType] ("questions", "polls"), as createCommunityIntent. */
        fun newIntent(
            context: Context?,
            navigation: String?,
            handleType: String?,
            identifier: String?,
            socialUserId: String?,
            feedName: String?
        ): Intent = createCommunityIntent(context, navigation, handleType, identifier, socialUserId, feedName, null, null, null, null)

        /** The container opening the screen of class [fragmentName] (the party host's way to the party themes). */
        fun newIntent(context: Context?, fragmentName: String?): Intent = createFragmentNameIntent(context, fragmentName)

        /**
         * Only the class name is stored. Screens whose branch reads other extras get nulls, empty
         * values or their defaults.
         */
        fun createFragmentNameIntent(context: Context?, fragmentName: String?): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", fragmentName)
            }
        }

        /**
         * The slug defaults to null. For HomeFragment a null slug means routeFragment loads
         * nothing.
         */
        fun createSlugFragmentIntent(context: Context?, fragmentName: String?, slug: String? = null): Intent {
            return Intent(context, ContainerActivity::class.java).apply {
                putExtra("fragment_name", fragmentName)
                putExtra("slug", slug)
            }
        }

        /** The widget page [widgetId] (a home page by its slug). */
        fun createWidgetIntent(context: Context?, widgetId: String?): Intent =
            createSlugFragmentIntent(context, HomeFragment::class.java.name, widgetId)

        /** The reward points; the screen opens on its own tab, so [shouldShowEarn] is not passed on. */
        fun createRewardsIntent(context: Context?, shouldShowEarn: Boolean = false): Intent =
            createFragmentNameIntent(context, NewRewardPointsFragment::class.java.name)

        /**
         * Influencer listing needs no arguments; its branch calls newInstance with none.
         */
        fun createInfluencerListingIntent(context: Context?): Intent =
            createFragmentNameIntent(context, InfluencerListingFragment::class.java.name)

        /** XO studio on its first slug; the host keeps its own back navigation and vendor. */
        fun createXoStudioIntent(context: Context?, slugs: List<String>?, title: String?, canGoBack: Boolean?, vendorCode: String?): Intent =
            createSlugIntent(context, XoStudioHostFragment::class.java.name, slugs?.firstOrNull(), title)
                .putExtra("vendor_code", vendorCode)

        /** The community on the route's feed ([feedSlug]); the other fields of the route are not shown by it. */
        @Suppress("LongParameterList", "UNUSED_PARAMETER")
        fun createXoCommunityIntent(
            context: Context?, slugs: List<String>?, title: String?, subTitle: String?, vendorSlugs: List<String>?,
            backText: String?, communities: List<String>?, feedSlug: String?, canGoBack: Boolean?, vendorCode: String?
        ): Intent = createFragmentNameIntent(context, CommunityFragment::class.java.name)
            .putExtra("feed_name", feedSlug)
            .putExtra("title", title)
            .putExtra("vendor_code", vendorCode)

        /**
         * Returns a two-entry stack, the drawer then the dashboard, so backing out of the
         * dashboard lands in the drawer. A null context throws at TaskStackBuilder.create because
         * of the !!.
         */
        fun createDashboardStack(
            context: Context?,
            dashboardChild: DashboardContract.DashboardChild?
        ): TaskStackBuilder {

            // Uses the same "action" action string as the dashboard intent.
            val drawerIntent = Intent(context, DrawerActivity::class.java)
                    .setAction("action")

            // Intents are added bottom-first: the drawer sits under the dashboard.
            return TaskStackBuilder.create(context!!).apply {
                addNextIntent(drawerIntent)
                addNextIntent(createDashboardIntent(context, dashboardChild))
            }
        }
    }

    /**
     * Cancels the running analytics collector, if any, and forgets it, so a later call starts from
     * a clean state.
     */
    private fun cancelAnalyticsJob() {
        analyticsJob?.cancel()
        analyticsJob = null
    }

    /**
     * Recolours the toolbar search bar. It does nothing when the binding is gone, for example
     * after onDestroy. The box background is recoloured only when it is a GradientDrawable.
     */
    private fun applySearchBarColors(
        bgColor: Int,
        fabColor: Int,
        colorSecondary: Int,
        searchIconColor: Int,
        colorStroke: Int
    ) {
        val searchBarBinding = binding?.searchBarLayout ?: return

        val searchBarContainer = searchBarBinding.clSearchBar

        // Top padding is 0 while the search tags row is visible, and 4sdp in pixels otherwise. The
        // same rule is repeated in onSearchTagsVisibilityChanged, so both must change together.
        val verticalPadding =
            if (searchBarBinding.rvHomeSearchTags.visibility == View.VISIBLE) 0 else intOrZero(
                searchBarBinding.root.resources?.getDimension(
                    R.dimen._4sdp
                )?.toInt()
            )
        searchBarContainer.setPadding(0, verticalPadding, 0, 0)
        searchBarContainer.setBackgroundColor(bgColor)

        (searchBarBinding.clSearchBox.background as? GradientDrawable)?.apply {
            // mutate gives this view its own drawable state, so setting colour and stroke does not
            // recolour other views sharing the same background resource.
            mutate()
            setColor(colorSecondary)
            // Stroke width is 1sdp in pixels, falling back to 1 when resources are unavailable.
            // The stroke colour comes from colorStroke.
            setStroke(
                intOrDefault(
                    searchBarBinding.root.resources?.getDimension(R.dimen._1sdp)?.toInt(),
                    1
                ), colorStroke
            )
        }

        // The search icon is tinted with a single-colour ColorStateList and then redrawn.
        with(searchBarBinding.ivSearch) {
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(searchIconColor)
            )
            invalidate()
        }
    }

    /**
     * Theme application is gated by the remote config flag "enableTheme". themeSwitchUtils is only
     * created under the same flag, so with the flag off nothing is themed.
     */
    private fun applyThemeToFragment(currentFragment: Fragment?) {
        if (firebaseRemoteConfig.getBoolean("enableTheme")) {
            themeSwitchUtils?.applyTheme(currentFragment)
        }
    }


    /**
     * Only brand colours are reapplied; the passed fragment is not used here.
     */
    override fun onThemeSwitched(isLuxeTheme: Boolean, currentFragment: Fragment?) {
        applyBrandMode(isLuxeTheme)
    }

    private fun getContainerViewModel() = viewModel

    /**
     * Builds the search bar helper around either the top search bar or the toolbar search layout,
     * depending on FirebaseFlags.isTopSearchBarEnabled. It must run after the binding is set in
     * onCreate, or the adapter gets null bindings. The EventbusObserver ties the helper to the
     * activity lifecycle.
     */
    private fun setupSearchBar() {
        val button = binding

        val buttonBarBindingAdapter = if (FirebaseFlags.isTopSearchBarEnabled)
            SearchBarBindingAdapter(topSearchBarBinding = button?.topSearchBar) else {
            SearchBarBindingAdapter(
                toolbarSearchBarLayoutBinding = button?.searchBarLayout
            )
        }
        val searchBarUtils = SearchBarUtils(
            mPrefs,
            firebase,
            getCustomerFeature(),
            firebaseRemoteConfig,
            this,
            null,
            buttonBarBindingAdapter,
            lifecycleScope,
            Dispatchers.IO
        )
        lifecycle.addObserver(
            EventbusObserver(searchBarUtils)
        )
        this.searchBarUtils = searchBarUtils
    }

    /**
     * Creates and sets up the theme switch only when "enableTheme" is on. Otherwise
     * themeSwitchUtils stays as the base class left it, and refreshFloater's check reads it
     * through a safe call.
     */
    private fun setupThemeSwitch() {
        if (firebaseRemoteConfig.getBoolean("enableTheme")) {
            themeSwitchUtils =
                ThemeSwitchUtils(
                    mPrefs, firebase, getThemeConfig(), this, binding?.themeSwitchLayout
                )
            themeSwitchUtils?.setup()
        }
    }

    /**
     * Must run before any toolbar call in this class: it binds the three toolbar views and
     * installs the toolbar as action bar with its built-in title off, since the title lives in
     * tvToolbar.
     */
    fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        tvToolbar = findViewById(R.id.tvToolbar)
        imgToolbar = findViewById(R.id.imgToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Collects analytics events only while the activity is at least STARTED. Each event can target
     * several providers and is sent to each in turn. Adobe state events become page views named by
     * the merged "myapp.pageName", and Adobe action events are always sent as "myapp.ctaclick".
     * Firebase data goes to the analytics helper unchanged.
     */
    private fun listenToAnalyticsEvents() {
        cancelAnalyticsJob()
        val flow = AnalyticsEventBus.events

        analyticsJob = flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { analyticsData: AnalyticsData ->
            for (provider in analyticsData.providers) {
                when (provider) {
                    is AnalyticsProvider.Adobe -> {
                        val event = provider.event
                        when (event) {
                            is AdobeEvent.TrackState -> {
                                val params = Analytics.getTrackStateData(event.trackStateEvent)
                                // A missing asset type becomes "", which is then handed to
                                // buildBaseParams.
                                val contextData = params["myapp.assetType"].orEmpty()
                                // putAll runs after the event's own data, so a base param with the
                                // same key replaces the event's value.
                                params.putAll(AdobeAnalytics.buildBaseParams(contextData,""))
                                // The page name is read after the merge, so it may come from the
                                // event or from the base params. When neither has it, it is "".
                                val pageName = params["myapp.pageName"].orEmpty()
                                AdobeAnalytics.trackEvent(pageName, params, AdobeAnalytics.pageViewTrackingType)
                            }
                            is AdobeEvent.TrackAction -> {
                                val params = Analytics.getTrackActionData(event.trackActionEvent)
                                val contextData = params["myapp.assetType"].orEmpty()
                                params.putAll(AdobeAnalytics.buildBaseParams(contextData, ""))
                                // Action events use a fixed event name and the CTA tracking type,
                                // unlike state events, which use the page name.
                                AdobeAnalytics.trackEvent("myapp.ctaclick", params, AdobeAnalytics.ctaTrackingType)
                            }
                        }
                    }

                    is AnalyticsProvider.Firebase -> {
                        // Firebase events skip parameter building; the provider's data is passed
                        // through as is.
                        getAnalyticsHelper().trackFirebaseEvent(provider.data)
                    }
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Starts the three flow collectors once, from onCreate. All of them are tied to
     * lifecycleScope.
     */
    private fun startEventListeners() {
        listenToLoginEvent()
        listenToProductEvent()
        listenToAnalyticsEvents()
    }
    /**
     * Any login event opens authentication when the community core reports no logged-in user. The
     * event's contents are not read.
     */
    private fun listenToLoginEvent() {
        val loginFlow = LoginEventBus.events

        loginFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach {
            if (!G3CommunityCore.getInstance().isUserLoggedIn()) {
                startActivity(AuthenticationActivity.createIntent(this, DrawerActivity.LOGIN_FROM.GET_SOCIAL, "Community Screen"))
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Only G3ProductDetailEvent is handled: it opens the mini product sheet for that single
     * product. Other event types are ignored.
     */
    private fun listenToProductEvent() {
        val productFlow = G3ProductEventBus.events
        productFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { candidate ->
            when (candidate) {
                is G3ProductDetailEvent -> {
                    MiniPdpWrapperBottomSheetFragment.createForProductList(
                        dataForBottomSheet = listOf(candidate.product),
                         onAddToCartSuccess = { pair, addedTosuccess ->

                      }
                    ).show(supportFragmentManager, "FrequentlyBoughtProductBottomSheetFragment")
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Runs on every back stack change, using the fragment now in fragmentContainer. The discount
     * view model is told the current luxe state first, then toolbar, theme, search bar and bottom
     * navigation are set for that fragment.
     */
    private fun refreshToolbarForCurrentFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        buyMoreSaveMoreViewModel.onEvent(DiscountUIEvent.AppThemeChanged(firebase.isLuxeTheme()))
        updateToolbarForFragment(fragment)
        applyThemeToFragment(fragment)
        updateSearchBarFor(fragment)
        updateBottomNavFor(fragment)
    }

    /** The container's bottom navigation (when its layout has one) shows on a bottom tab's screen only. */
    private fun updateBottomNavFor(fragment: Fragment?) {
        // Layouts without a bottomNavigation view skip this. A null fragment hides the bar.
        val bottomNavigation = findViewById<View>(R.id.bottomNavigation) ?: return
        bottomNavigation.visibility =
            if (fragment != null && App.isBottomNavScreen(fragment.javaClass.name)) View.VISIBLE else View.GONE
    }

    /** The toolbar's up arrow goes back as the system back does (through the back callback). */
    private fun handleNavigationUp() {
        // Goes through the dispatcher, so the toolbar arrow also runs backPressedCallback and
        // returns an updated order exactly as the system back does.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Wired to the toolbar navigation icon in onCreate, whatever icon is currently shown.
     */
    private fun onNavigationClick() {
        handleNavigationUp()
    }

    /**
     * Consumes back only when an order was updated and exactly one back stack entry remains. It
     * then returns the order under "orderDetailResult" with result code 10 and finishes. With two
     * entries, or no updated order object, it returns false and back proceeds normally.
     */
    private fun consumeBackPressOf(): Boolean {
        if (getContainerViewModel().isOrderUpdated() && supportFragmentManager.backStackEntryCount == 1) {
            getContainerViewModel().getUpdatedOrder()?.let {
                val returnIntent = Intent()
                returnIntent.putExtra("orderDetailResult", it)
                setResult(10, returnIntent)
                finish()
                return true
            }
        }
        return false
    }

    /**
     * Reads the brand payload stored under the luxe or non-luxe brand key. Each colour field is
     * parsed with a resource colour as its default, so a missing payload gives white, black or the
     * accent. The colours feed the search bar and status bar.
     */
    private fun applyBrandMode(isLuxe: Boolean) {
        val brandModePayload = IxdaRoUtility.getBrandModePayload(
            mPrefs, firebase.getBrandModeKey(isLuxe)
        )
        val secondaryColor =
            IxdaRoUtility.parseColorOrDefault(brandModePayload?.backgroundColor, ContextCompat.getColor(this, R.color.white))
        val accentColor =
            IxdaRoUtility.parseColorOrDefault(brandModePayload?.secondaryColor, ContextCompat.getColor(this, R.color.white))
        val backgroundColor = IxdaRoUtility.parseColorOrDefault(
            brandModePayload?.backgroundColor, ContextCompat.getColor(
                this,
                R.color.very_light_pink_sixteen
            )
        )
        val containerColor =
            IxdaRoUtility.parseColorOrDefault(brandModePayload?.backgroundColor, ContextCompat.getColor(this, R.color.white))
        val textColor =
            IxdaRoUtility.parseColorOrDefault(brandModePayload?.textColor, ContextCompat.getColor(this, R.color.black))
        val strokeColor = IxdaRoUtility.parseColorOrDefault(
            brandModePayload?.textColor,
            ContextCompat.getColor(this, R.color.colorAccentNew)
        )

        applySearchBarColors(
            bgColor = secondaryColor,
            fabColor = strokeColor,
            colorSecondary = accentColor,
            searchIconColor = textColor,
            colorStroke = strokeColor
        )

        // Whether the status bar is treated as luxe comes from firebase's current theme name, not
        // from the isLuxe argument.
        updateStatusBar(
            firebase.getCurrentTheme() == luxeThemeName(),
            containerColor
        )
    }

    /**
     * Matches the name case-insensitively against each fragment class. A null name matches none of
     * the non-null class names, so it falls to the empty else. currentSlug is reset from "slug"
     * first, and some branches overwrite it.
     */
    private fun routeFragment(fragmentName: String?) {
        currentSlug = intent.getStringExtra("slug")
        when {
            fragmentName.equals(ProductVenueFragment::class.java.name, ignoreCase = true) -> {
                // The address list is built with this activity's class name passed to
                // refreshAddressesIntent.
                loadFragment(ProductVenueFragment.refreshAddressesIntent(ContainerActivity::class.java.name))
            }
            fragmentName.equals(OrdersFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(OrdersFragment.newInstance())
            }
            // Copies the intent's dashboard child, or REWARD_LEVEL when it is missing or not a
            // DashboardChild.
            fragmentName.equals(DashboardFragment::class.java.name, ignoreCase = true) -> {
                // A dashboard intent without a child opens at the reward level. A present extra
                // that is null or not a DashboardChild also opens at the reward level.
                if (intent.hasExtra("dashboard_child")) {
                    val type =
                        intent.getSerializableExtra("dashboard_child") as? DashboardContract.DashboardChild
                    loadFragment(DashboardFragment.newInstance(type ?: DashboardContract.DashboardChild.REWARD_LEVEL))

                } else loadFragment(
                    DashboardFragment.newInstance(DashboardContract.DashboardChild.REWARD_LEVEL)
                )
            }
            // The parcelable order wins. Without it, a non-blank "id" loads by id, and a missing
            // or blank id loads nothing.
            fragmentName.equals(OrderSummaryFragment::class.java.name, ignoreCase = true) -> {
                intent.getParcelableExtra<OrderListingDataResponse?>("orderData")?.let {
                    loadFragment(OrderSummaryFragment.newInstance(it))
                } ?: run {
                    val id = intent.getStringExtra("id")
                    if (!id.isNullOrBlank()) loadFragment(OrderSummaryFragment.newInstanceWithId(id))
                }
            }
            fragmentName.equals(PersonalizedPageFragment::class.java.name, ignoreCase = true) -> {
                // The toolbar title is set before loading, and a null title shows as "". The page
                // receives the same title and currentSlug.
                updateToolbarTitle(navigationTitleOrEmpty())
                loadFragment(
                    PersonalizedPageFragment.newInstance(currentSlug, title)
                )
            }
            // Redirects to the XO wall when any bottom navigation menu's route resolves to the
            // wall destination type. The wall then gets identifier, destinationTab and
            // socialUserId. Otherwise CommunityFragment opens with navigationSlug, destinationTab
            // and feedName.
            fragmentName.equals(CommunityFragment::class.java.name, ignoreCase = true) -> {
                val menuList = firebase.getBottomNavMenus()
                val xoWallMenu = menuList?.firstOrNull {
                    // A menu with no route is tested as "".
                    getDestinationFromRoute(it.route ?: "")?.type == "myglammxo-wall"
                }
                if (xoWallMenu != null) {
                    // The corner radius is 7sdp converted to whole pixels, or 0 when resources are
                    // null.
                    val radius = resources?.getDimension(R.dimen._7sdp)?.toInt() ?: 0

                    // Replaces currentSlug with the wall slug extra. Community intents do not set
                    // it, so the remote config slug is normally used.
                    currentSlug = intent.getStringExtra(Constants.XO_WALL_SLUG)
                    loadFragment(
                        IxdaRoXoWallFragment.newInstance(
                            currentSlug ?: firebaseRemoteConfig.getXoWallSlug(), radius, null, false, true,
                            identifier, destinationTab, socialUserId
                        )
                    )

                } else {
                    loadFragment(
                        CommunityFragment.newInstance(
                            navigationSlug,
                            destinationTab,
                            feedName = feedName
                        )
                    )
                }
            }
            fragmentName.equals(DynamicTabBarFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(
                    DynamicTabBarFragment.newInstance(destinationTab, navigationSlug, design)
                )
            }
            fragmentName.equals(AskForHelpFragment::class.java.name, ignoreCase = true) -> {
                // Uses showFragment rather than loadFragment. The title is uppercased with
                // Locale.ROOT, so casing does not depend on the device language.
                showFragment(AskForHelpFragment.newInstance())
                updateToolbarTitle(getString(R.string.how_to_get_help).uppercase(Locale.ROOT))
            }
            fragmentName.equals(MyActivityHostFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(MyActivityHostFragment.newInstance())
            }
            // The direct wall route passes only the slug, radius and fixed flags, without the
            // community ids used by the redirect above.
            fragmentName.equals(IxdaRoXoWallFragment::class.java.name, ignoreCase = true) -> {
                val radius = resources?.getDimension(R.dimen._7sdp)?.toInt() ?: 0
                currentSlug = intent.getStringExtra(Constants.XO_WALL_SLUG)
                loadFragment(
                    IxdaRoXoWallFragment.newInstance(
                        currentSlug ?: firebaseRemoteConfig.getXoWallSlug(), radius, null, false, true
                    )
                )
            }
            fragmentName.equals(ProductCategoryTabsFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(
                    ProductCategoryTabsFragment.newInstanceForCategory(navigationSlug, vendorCode)
                )
            }
            fragmentName.equals(CartFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(
                    CartFragment.createWithVendorCode()
                )
            }
            // Both flags default to false when absent.
            fragmentName.equals(GamificationTrackingFragment::class.java.name, ignoreCase = true) -> {
                val showInviteFriends = intent?.getBooleanExtra("showInviteFriends", false) ?: false
                val showGamificationDashboard = intent?.getBooleanExtra("showGamificationDashboard", false) ?: false
                loadFragment(
                    GamificationTrackingFragment.newInstance(
                        showInviteFriends,
                        showGamificationDashboard
                    )
                )
            }
            // Reads the navigation slug straight from the intent and passes "" as the second
            // argument. The title field and widgetSpacing come from onCreate.
            fragmentName.equals(CelebrityFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(
                    CelebrityFragment.newInstance(
                        intent.getStringExtra("navigation_slug"),
                        "",
                        title,
                        widgetSpacing
                    )
                )
            }
            fragmentName.equals(FocusGroupFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(
                    FocusGroupFragment.newInstance(
                        intent.getStringExtra("navigation_slug"),
                        ""
                    )
                )
            }

            fragmentName.equals(ManagePaymentMethodFragment::class.java.name, ignoreCase = true)->{
                loadFragment(ManagePaymentMethodFragment.newInstance())
            }
            fragmentName.equals(ProfileFragment::class.java.name, ignoreCase = true)->{
                // The profile is opened through the community navigation host with the user id,
                // and a missing id becomes "".
                loadFragment(
                    NavigationFragment.createFragment(
                        UserProfileDestination(socialUserId ?: "")
                    )
                )
            }
            fragmentName.equals(TopicSelectionFragment::class.java.name, ignoreCase = true) -> {
                // Passes false and the 60sdp dimension resource id itself, not a pixel value.
                loadFragment(NavigationFragment.createFragment(TopicSelectionDestination(false, R.dimen._60sdp)))
            }
            fragmentName.equals(ContestLandingPageFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(ContestLandingPageFragment.newInstance())
            }
            fragmentName.equals(ContestLeaderboardFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(ContestLeaderboardFragment.newInstance())
            }
            fragmentName.equals(ContestRewardsFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(ContestRewardsFragment.newInstance())
            }
            // The contestant is identified only by currentSlug, meaning the "slug" extra.
            fragmentName.equals(ContestantDetailsFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(
                    ContestantDetailsFragment.newInstance(
                        ContestantListModel(
                            contestantSlug = currentSlug
                        )
                    )
                )
            }
            // Missing ratings or reviews lists become empty lists, a missing tag becomes "" and
            // the luxe flag defaults to false. vendorCode comes from onCreate.
            fragmentName.equals(AllReviewsFragment::class.java.name, ignoreCase = true) -> {
                val productIdsForRatings =
                    intent.getStringArrayListExtra("product_ids_for_ratings")
                        ?: arrayListOf()
                val productIdsForReviews = intent.getStringArrayListExtra("product_ids_for_reviews")
                    ?: arrayListOf()
                val productTag = intent.getStringExtra("product_tag")
                    ?: ""
                val isParentLuxe = intent.getBooleanExtra(
                    "isParentLuxe", false
                )
                loadFragment(
                    AllReviewsFragment.newInstance(
                        productIdsForRatings,
                        productIdsForReviews,
                        productTag,
                        isParentLuxe,
                        vendorCode
                    )
                )
            }
            fragmentName.equals(
                ReviewImagesCollectionListFragment::class.java.name,
                ignoreCase = true
            ) -> {
                // Same defaults as AllReviews, but no ratings list is read.
                val productIdsForReviews = intent.getStringArrayListExtra("product_ids_for_reviews")
                    ?: arrayListOf()
                val productTag = intent.getStringExtra("product_tag")
                    ?: ""
                val isParentLuxe = intent.getBooleanExtra(
                    "isParentLuxe", false
                )

                loadFragment(
                    ReviewImagesCollectionListFragment.newInstance(
                        productIdsForReviews, productTag,
                        isParentLuxe,
                        vendorCode
                    )
                )
            }
            // The splash opens through the community navigation host rather than as a direct
            // instance.
            fragmentName.equals(CommunitySplashFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(
                    NavigationFragment.createFragment(CommunitySplashDestination)
                )
            }
            fragmentName.equals(HomeFragment::class.java.name, ignoreCase = true) -> {
                // Loads only when currentSlug is present. Without a slug the container opens
                // empty.
                currentSlug?.let { loadFragment(HomeFragment.newInstanceForPage(it, title)) }
            }
            fragmentName.equals(NewRewardPointsFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(NewRewardPointsFragment.newInstance())
            }
            fragmentName.equals(InfluencerListingFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(InfluencerListingFragment.newInstance())
            }
            fragmentName.equals(XoStudioHostFragment::class.java.name, ignoreCase = true) -> {
                // The tab and currentSlug both come from the intent.
                loadFragment(XoStudioHostFragment.newInstance(tab, currentSlug))
            }
            fragmentName.equals(SuperMariaFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(SuperMariaFragment.newInstance(widgetSpacing))
            }
            fragmentName.equals(ScratchCardListingFragment::class.java.name, ignoreCase = true) -> {
                // Built with its constructor, with no arguments.
                loadFragment(ScratchCardListingFragment())
            }
            // The period tracker a guest signed in for: its dashboard, which opens the questionnaire.
            fragmentName.equals(QuestionnaireContainerFragment::class.java.name, ignoreCase = true) -> {
                loadFragment(PeriodTrackerDashboardFragment.newInstance())
            }
            // No name (the default intents) or one not listed here loads nothing: the container opens empty.
            else -> {}
        }
    }

    /**
     * Only the PersonalizedPage route uses it.
     */
    private fun navigationTitleOrEmpty(): String = title ?: ""

    /**
     * The points view may be absent from the layout; the score is then dropped.
     */
    private fun setG3Points(score: Int) {
        val cvG3Floater: TextView? = findViewById(R.id.tvG3Points)
        cvG3Floater?.text = score.toString()
    }

    /**
     * Delegates to the search bar helper. Before setupSearchBar or after onDestroy nothing
     * happens.
     */
    private fun updateSearchBarFor(currentFragment: Fragment?) {
        searchBarUtils?.updateForFragment(currentFragment)
    }

    /**
     * Shows the text title and hides the logo; showBrandLogo can turn the logo back on.
     */
    private fun showTitleView() {
        tvToolbar?.visibility = View.VISIBLE
        imgToolbar?.visibility = View.GONE
    }

    /**
     * With a subscription, removes it from the composite, which in RxJava 1 also unsubscribes it.
     * Without one, clears all held subscriptions, unless the composite is already unsubscribed.
     */
    private fun disposeSubscription(event: Subscription? = null) {
        event?.let {
            subscriptions.remove(event)
        } ?: run {
            if (!subscriptions.isUnsubscribed) {
                subscriptions.clear()
            }
        }
    }

    /**
     * Does nothing while a buy-more-save-more discount is active. When the theme switch is
     * showing, the bottom floater is hidden so the two do not overlap. Otherwise the floater is
     * shown and its points refreshed from preferences.
     */
    private fun refreshFloater() {
        if (DiscountConfig.isDiscountActive) {
            return
        }

        if (themeSwitchUtils?.isSwitchShown() == true) {
            hideFloaterBottom()
        } else {
            val cart = findViewById<ConstraintLayout>(R.id.cvG3FloaterNew)
            if (cart != null) {
                showFloaterView(cart)
            }
            setG3Points(mPrefs.getG3Points())
        }
    }

    /**
     * Opens product search with the typed query, without auto-searching, tagged with the current
     * screen's analytics name. The voice search flag is not passed on.
     */
    override fun onSearchBarClick(searchedQuery: String?, isVoiceSearch: Boolean) {
        startActivity(
            BlogSearchActivity.createIntent(
                this,
                SEARCH_CATEGORY.PRODUCTS, searchedQuery, getScreenName(),
                autoSearch = false
            )
        )
    }

    /**
     * Each subscription is kept in the composite so onDestroy releases it.
     */
    override fun <T : Fragment> subscribeToEvent(eventClass: Class<T>, action: (T) -> Unit): Subscription {
        val event = rxBus.subscribe(eventClass, action)
        subscriptions.add(event)
        return event
    }

    /**
     * Starts from a reset: the top floater is hidden and sharing is turned off. Each branch then
     * sets icons and options for the fragment type and either returns a title or sets the title
     * itself and returns "". Types with no branch change nothing beyond that reset.
     */
    fun updateToolbarForFragment(currentFragment: Fragment?) {
        hideFloater()
        setShowShareOption(false)
        // The app bar lookup may return null; every use of it is a safe call.
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout_test)
          val toolbarTitle = when (currentFragment) {
              is ContestLandingPageFragment -> {
                showToolbar()
                showBackIcon()
                showTitleView()
                // Titles in this method come from localized strings keyed by name, with the
                // resource string as fallback.
                mPrefs.getLocalizedString("contestLandingScreenTitle", R.string.contest_landing_screen_title)
            }
            is ContestantListingFragment -> {
                showToolbar()
                showBackIcon()
                showTitleView()
                mPrefs.getLocalizedString("contestContestantListTitle", R.string.contest_contestant_list_title)
            }
            is ContestThankYouFragment -> {
                // The thank-you screen hides the toolbar, and its empty title leaves the old text
                // behind the hidden bar.
                hideToolbar()
                ""
            }
            is ContestantDetailsFragment -> {
                showToolbar()
                showBackIcon()
                showTitleView()
                // The share option is turned on only for contestant details and the leaderboard.
                // onShareRequested sends those two screens to their own share methods.
                setShowShareOption(true)
                mPrefs.getLocalizedString("contestContestantDetailTitle", R.string.contest_contestant_detail_title)
            }
            is ContestLeaderboardFragment -> {
                showToolbar()
                showBackIcon()
                showTitleView()
                setShowShareOption(true)
                mPrefs.getLocalizedString("contestLeaderboardTitle", R.string.leaderboard)
            }
            is ContestRewardsFragment -> {
                showToolbar()
                showBackIcon()
                showTitleView()
                mPrefs.getLocalizedString("contestRewardsTitle", R.string.rewards)
            }

            is G3CreatePostFragment, is G3CreatePollFragment, is ProfileFragment,
            is MediaDetailsFragment,
            is BabyOnboardingContainerFragment,
            is TopicSelectionFragment -> {
                // These community and onboarding screens hide the toolbar and set nothing else.
                hideToolbar()
                ""
            }

            is G3StaticFeedFragment -> {
                showToolbar()
                hideFloaterBottom()
                showTitleView()
                showAppBar(appBarLayout)
                // Uses the fragment's toolbar title, then its feed title, then the localized
                // "feed" fallback. Blank values are skipped; for example a blank toolbar title
                // with feed title "Trending" shows "Trending".
                setToolbarTitle(currentFragment.getToolbarTitle().takeIf {
                    !it.isNullOrBlank()
                } ?: currentFragment.getFeedTitle()
                .takeIf {
                    !it.isNullOrBlank()
                } ?: getLocalizedString("feed", R.string.feed))
                ""
            }

            is CommentFragment -> {
                showToolbar()
                hideFloaterBottom()
                showTitleView()
                showAppBar(appBarLayout)
                setToolbarTitle(getLocalizedString("comments", R.string.comments))
                ""
            }

            is G3PollDetailsFragment, is G3PollsFragment -> {
                showToolbar()
                hideFloaterBottom()
                showTitleView()
                showAppBar(appBarLayout)
                setToolbarTitle(getLocalizedString("poll", R.string.community_poll))
                ""
            }

            is G3PostDetailFragment, is AllFeedFragment -> {
                showToolbar()
                hideFloaterBottom()
                showTitleView()
                showAppBar(appBarLayout)
                // The post type comes from whichever of the two screens is showing. The else
                // branch cannot match here and only satisfies the when.
                val postType = when (currentFragment) {
                    is G3PostDetailFragment -> currentFragment.getPostType()
                    is AllFeedFragment -> currentFragment.getFeedPostType()
                    else -> null
                }
                // Post, live video and question get their own localized titles, and any other or
                // null type shows "feed". capitalizeWords is applied to every case.
                setToolbarTitle(
                    when (postType) {
                        PostType.POST -> getLocalizedString("communityPost", R.string.community_sdk_post)
                        PostType.LIVE_VIDEO -> getLocalizedString("liveVideo", R.string.live_video)
                        PostType.QUESTION -> getLocalizedString("question", R.string.community_question)
                        else -> getLocalizedString("feed", R.string.feed)
                    }.capitalizeWords()
                )
                ""
            }
            is ProductVenueFragment -> {
                showBackIcon()
                showTitleView()
                getLocalizedString("myAddresses", R.string.my_addresses)
            }
            is OrdersFragment -> {
                // Orders show the drawer menu icon, not back, which marks them as a top-level
                // screen.
                showMenuIcon()
                showTitleView()
                setShowOptions(true)
                getLocalizedString("myOrders", R.string.my_orders)
            }
            is OrderSummaryFragment -> {
                val orderDetailsTitle = getLocalizedString("orderDetails", R.string.order_details)
                showBackIcon()
                showTitleView()
                setShowOptions(true)
                orderDetailsTitle
            }
            is CancelOrderFragment -> {
                val cancelOrderTitle = getLocalizedString("cancelOrder", R.string.cancel_order)
                showToolbar()
                showBackIcon()
                showTitleView()
                setShowOptions(true)
                cancelOrderTitle
            }

            is ProductCategoryTabsFragment -> {
                // The floater is shown and then refreshFloater runs. refreshFloater may hide it
                // again when the theme switch is showing, or leave it as is when a discount is
                // active.
                val shopTitle = getLocalizedString("shop", R.string.shop)
                showTitleView()
                showMenuIcon()
                showFloaterBottom()
                refreshFloater()
                // The category fragment sets up its own toolbar menu before the search and options
                // flags are set.
                currentFragment.setupToolbarMenu()
                setShowSearchOption(true)
                setShowOptions(true)
                shopTitle
            }
            is SaveAddressFragment -> {
                showBackIcon()
                showTitleView()
                // The title follows the fragment's own edit mode.
                if (currentFragment.isEditMode()) getLocalizedString("editAddress", R.string.edit_address) else getLocalizedString(
                    "saveAddress", R.string.save_address
                )
            }
            is DashboardFragment -> {
                showBackIcon()
                showTitleView()
                setShowShareOption(true)
                getLocalizedString("glammInsiderDashboard", R.string.glamm_insider_dashboard)
            }
            is PhotoslurpDetailFragment -> {
                // Sets the title text directly and returns "", so the final block does not
                // overwrite it.
                appBarLayout?.visibility = View.VISIBLE
                hideFloaterBottom()
                showBackIcon()
                showTitleView()
                tvToolbar?.text =
                    mPrefs.getLocalizedString("shopThisLook", R.string.shop_this_look_normal)
                setTitleTint(tvToolbar)
                showNotificationIcon(false)
                setShowOptions(true)
                ""
            }
            is CartFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                showTitleView()
                hideFloaterBottom()
                // Reports a screen view each time the toolbar is updated for the cart, which
                // includes returning to it from the back stack.
                currentFragment.reportScreenView()
                setShowOptions(false)
                showNotificationIcon(false)
                getLocalizedString("shoppingBag", R.string.shopping_bag)
            }
            is MyAccountsFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                hideFloaterBottom()
                showNotificationIcon(false)
                showMenuIcon()
                showTitleView()
                tvToolbar?.setText(R.string.my_account)
                ""
            }
            is CommunityFragment, is IxdaRoXoWallFragment, is CommunitySplashFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                showTitleView()
                setShowSearchOption(false)
                showNotificationIcon(false)
                setShowOptions(false)
                showMenuIcon()
                showFloaterBottom()
                // The community theme is applied to the community and wall screens but not to the
                // splash.
                if(currentFragment !is CommunitySplashFragment){
                    applyCommunityTheme(
                        getThemeConfig()
                    )
                }
                showNotificationIcon(false)
                tvToolbar?.text =
                    if (currentFragment is IxdaRoXoWallFragment) {
                        getLocalizedString("ixdaroXO-WALL", R.string.ixdaro_xo_title)
                    } else {
                        getLocalizedString(
                            "ixdaroXO-COMMUNTIY",
                            R.string.community_xo_title
                        )
                    }
                setTitleTint(tvToolbar)

                ""
            }

            is DynamicTabBarFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                hideFloaterBottom()
                showNotificationIcon(false)
                showMenuIcon()
                showTitleView()
                tvToolbar?.text =
                    getLocalizedString("xoStudioTitle", R.string.xo_studio_title)
                setTitleTint(tvToolbar)
                ""
            }
            is GamificationTrackingFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                hideFloaterBottom()
                showTitleView()
                setShowSearchOption(false)
                showNotificationIcon(false)
                setShowOptions(false)
                showMenuIcon()
                showFloaterBottom()
                tvToolbar?.text = getLocalizedString("titleGamification", R.string.title_gamification)
                setTitleTint(tvToolbar)
                ""
            }
            is ReferralDashboardFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                hideFloaterBottom()
                showTitleView()
                setShowSearchOption(false)
                showNotificationIcon(false)
                setShowOptions(false)
                showMenuIcon()
                showFloaterBottom()
                tvToolbar?.text =
                    getLocalizedString("titleGamificationDashboard", R.string.title_gamification_dashboard)
                setTitleTint(tvToolbar)
                ""
            }
            is MyActivityHostFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                hideFloaterBottom()
                showTitleView()
                setShowSearchOption(false)
                showNotificationIcon(false)
                setShowOptions(false)
                showMenuIcon()
                showFloaterBottom()
                tvToolbar?.text = getLocalizedString("toolbarMyActivity", R.string.my_activity)
                setTitleTint(tvToolbar)
                ""
            }
            is AskForHelpFragment -> {
                updateToolbarTitle(getString(R.string.how_to_get_help).uppercase(Locale.ROOT))
                // Help shows a close icon in place of back, tinted like the other navigation
                // icons.
                toolbar?.setNavigationIcon(R.drawable.ic_close)
                setNavIconTint(
                    toolbar
                )
                ""
            }
            is WishlistProductsListingFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                showTitleView()
                hideFloaterBottom()
                setShowOptions(true)
                showNotificationIcon(false)
                showBrandLogo(false)
                setShowSearchOption(false)
                getLocalizedString("myWishlist", R.string.my_wishlist)
            }

            is CelebrityFragment ->{
                appBarLayout?.visibility = View.VISIBLE
                showTitleView()
                hideFloaterBottom()
                setShowOptions(true)
                showNotificationIcon(false)
                // Uses the title from the intent. A null title returns "", which leaves the
                // previous toolbar text.
                title ?: ""

            }
            is FocusGroupFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                showTitleView()
                hideFloaterBottom()
                setShowOptions(true)
                showNotificationIcon(false)
                // A title is set only for the one focus group slug named here. Any other slug
                // returns "", so the previous toolbar text stays.
                val type = currentFragment.getSlug() ?: ""
                when {
                    type.isNotBlank() && type == "app-android-focus-group" -> {
                        getLocalizedString("focusGroupLandingPage", R.string.focus_group_landing_page)
                    }
                    else -> {
                        ""
                    }
                }
            }
            is ManagePaymentMethodFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                showTitleView()
                hideFloaterBottom()
                setShowOptions(false)
                showNotificationIcon(false)
                getLocalizedString(
                    "managePaymentMethodsTitle", R.string.manage_payment_methods_title
                )
            }
            is OrderConfirmationFragment, is OrderConfirmationGameFragment -> {
                setShowOptions(false)
                getLocalizedString("orderConfirmation", R.string.order_confirmation)
            }
            is IxdaRoWebViewFragment -> {
                setShowOptions(false)
                // The web view supplies its own page title.
                currentFragment.getPageTitle()
            }
            is OffersHostFragment -> {
                appBarLayout?.visibility = View.VISIBLE
                showTitleView()
                hideFloaterBottom()
                setShowOptions(true)
                // Offers also turns on the offers menu option, which no other branch sets.
                setShowOffersOption(true)
                showNotificationIcon(false)
                showBrandLogo(false)
                setShowSearchOption(false)
                getLocalizedString("offers", R.string.offers_menu_action)
            }

            is AllReviewsFragment -> {
                hideFloaterBottom()
                // Both review screens drop the toolbar shadow and set their title directly.
                showToolbarShadow(false)
                setShowOptions(false)
                showBrandLogo(false)
                setShowSearchOption(false)
                setToolbarTitle(
                    getLocalizedString("allReviews", R.string.all_reviews)
                )
                ""
            }
            is ReviewImagesCollectionListFragment -> {
                hideFloaterBottom()
                showToolbarShadow(false)
                setShowOptions(false)
                showBrandLogo(false)
                setShowSearchOption(false)
                setToolbarTitle(
                    getLocalizedString("reviewImagesTitle", R.string.review_images_title)
                )
                ""
            }
            is EditShadesFragment, is EditOrderWrapperFragment -> {
                // Shade editing and order editing hide the toolbar.
                hideToolbar()
                ""
            }

            is SuperMariaFragment -> {
                showToolbar()
                hideFloaterBottom()
                showTitleView()
                setShowOptions(false)
                setToolbarTitle(
                    getLocalizedString("superMariaScreenTitle", R.string.super_maria_screen_title)
                )
                ""
            }

            else -> {
                ""
            }
        }

        // Only a non-empty title is written, and the tint is reapplied with it. Branches returning
        // "" keep whatever text they set or whatever was there before.
        if (toolbarTitle.isNotEmpty()) {
            tvToolbar?.text = toolbarTitle
            setTitleTint(tvToolbar)
        }
    }

    /**
     * Same as refreshCurrentFragmentToolbar.
     */
    fun refreshToolbar() = refreshCurrentFragmentToolbar()

    /** A screen telling the container it is the one showing: the toolbar is set up for it. */
    fun setActiveFragment(fragment: Fragment) {
        // Uses the fragment passed in, whether or not it is the one on top of fragmentContainer.
        updateToolbarForFragment(fragment)
    }

    /**
     * Same as setActiveFragment.
     */
    fun attachToContainer(fragment: Fragment) = setActiveFragment(fragment)

    /** The feed's view is ready: the toolbar is set up again for the screen showing. */
    fun onFeedViewCreated() = refreshCurrentFragmentToolbar()

    /**
     * Same as refreshCurrentFragmentToolbar.
     */
    fun updateToolbar() = refreshCurrentFragmentToolbar()

    /** A community post: its link (the short one when there is one) and image, as shareCommunityPost shares it. */
    fun share(link: String?, shortLink: String, postId: String?, screenName: String, shareData: ShareData?) {
        shareCommunityPost(shareData?.imageUrl, shortLink.ifBlank { link.orEmpty() }, postId, screenName, shareData)
    }

    /** A community feed (a member's, a hashtag's) shared: its link under the feed's name, with the feed's share data. */
    fun shareContent(userId: String?, link: String, feedName: String?, screenName: String?, shareData: ShareData?) {
        // The feed name is used as the share name and slug, falling back to the user id. A null
        // screen name becomes "".
        shareCommunityPost(shareData?.imageUrl, link, feedName ?: userId, screenName.orEmpty(), shareData)
    }

    /** A hashtag's or source's feed shared (shareContent). */
    fun shareFeed(sourceId: String?, link: String, sourceName: String?, screenName: String?, shareData: ShareData?) =
        shareContent(sourceId, link, sourceName, screenName, shareData)

    /** A member's posts shared (shareContent). */
    fun openShareSheet(userId: String?, link: String, feedName: String?, screenName: String?, shareData: ShareData?) =
        shareContent(userId, link, feedName, screenName, shareData)

    /** The bottom navigation hidden (a profile takes the whole screen). */
    fun hideBottomNavigation() {
        // Layouts without a bottom navigation view are unaffected.
        findViewById<View>(R.id.bottomNavigation)?.visibility = View.GONE
    }

    /**
     * Uses the first fragment in the manager's list, which can differ from the one in
     * fragmentContainer used on back stack changes. With no fragments it does nothing.
     */
    fun refreshCurrentFragmentToolbar() {
        this.supportFragmentManager.fragments
            .firstOrNull()
            ?.let { currentFragment ->
                updateToolbarForFragment(currentFragment)
            }
    }

    /**
     * Null when the current fragment is not a BaseFragmentCustomer.
     */
    @Suppress("JVMDefault")
    /** The analytics name of the screen shown (its fragment's screenName). */
    private fun getScreenName(): String? = (getCurrentFragment() as? BaseFragmentCustomer)?.screenName

    /** The title the toolbar shows now. */
    fun getToolbarTitle(): String? = tvToolbar?.text?.toString()

    /**
     * The caller's "from" extra as set in onCreate, or null.
     */
    fun getFrom(): String? {
        return from
    }
    @Suppress("JVMDefault")
    fun hideToolbar() {
        // Only the toolbar view is hidden; the app bar keeps its visibility.
        if (toolbar != null)
            toolbar?.visibility = View.GONE
    }
    /**
     * The tint is reapplied because setNavigationIcon installs a fresh drawable.
     */
    private fun showBackIcon() {
        toolbar?.setNavigationIcon(R.drawable.nav_back_icon)
        setNavIconTint(toolbar)
    }

    /**
     * Same tinting as the back icon, using the drawer menu drawable.
     */
    private fun showMenuIcon() {
        toolbar?.setNavigationIcon(R.drawable.ic_drawer_menu)
        setNavIconTint(toolbar)
    }

    /** The brand logo in place of the title. */
    private fun showBrandLogo(show: Boolean) {
        // Only the logo's visibility changes; the text title is not touched.
        imgToolbar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showAppBar(appBar: AppBarLayout?) {
        appBar?.visibility = View.VISIBLE
    }

    /**
     * Makes the floater visible and then sets it up.
     */
    private fun showFloaterView(floater: ConstraintLayout) {
        floater.visibility = View.VISIBLE
        setupG3(floater)
    }

    /** The G3 floater at the bottom of the screen. */
    private fun showFloaterBottom() {
        findViewById<ConstraintLayout>(R.id.cvG3FloaterNew)?.let { showFloaterView(it) }
    }

    /**
     * Hides the bottom floater (cvG3FloaterNew) when it is present, through the base class's
     * hideFloater overload.
     */
    private fun hideFloaterBottom() {
        hideFloater(findViewById(R.id.cvG3FloaterNew))
    }

    /**
     * Hides the top floater (cvG3Floater) only when the layout has it. updateToolbarForFragment
     * calls this first on every update.
     */
    @Suppress("JVMDefault")
    fun hideFloater() {
        val cvG3Floater = findViewById<ConstraintLayout>(R.id.cvG3Floater)
        if (cvG3Floater != null) {
            hideFloater(cvG3Floater)
        }
    }


    @Suppress("JVMDefault")
    fun shareCommunityPost(
        postImageUrlToShare: String?,
        shareUrl: String,
        pid: String?,
        screenName: String,
        shareData: ShareData? = null
    ) {
        // The share type follows "from", ignoring case; for example "poll" gives COMMUNITY_POLL. A
        // null or unknown value gives COMMUNITY_POST.
        val shareType = when {
            from.equals("POST", ignoreCase = true) -> ShareType.COMMUNITY_POST
            from.equals("QUESTION", ignoreCase = true) -> ShareType.COMMUNITY_QUESTION
            from.equals("POLL", ignoreCase = true) -> ShareType.COMMUNITY_POLL
            from.equals("LIVE_VIDEO", ignoreCase = true) -> ShareType.COMMUNITY_LIVE_VIDEO
            else -> ShareType.COMMUNITY_POST
        }
        // With an image, the sheet also gets the post id as slug and the image to load. Without
        // one, only the name, link and screen name are sent.
        if (!postImageUrlToShare.isNullOrEmpty()) {
            baseShareViewModel
                .prepareShare(
                    shareType,
                    ShareObject(
                        shareType, shareData,
                        ShareBottomSheetConfig(
                            shareName = pid,
                            shareUrl = shareUrl,
                            slug = pid,
                            imageUrlToLoad = postImageUrlToShare,
                            screenName = screenName,
                            isLuxeTheme = isParentLuxe
                        )
                    )
                )
        } else {
            baseShareViewModel
                .prepareShare(
                    shareType,
                    ShareObject(
                        shareType, shareData,
                        ShareBottomSheetConfig(
                            shareName = pid,
                            shareUrl = shareUrl,
                            screenName = screenName,
                            isLuxeTheme = isParentLuxe
                        )
                    )
                )
        }
    }

    @Suppress("JVMDefault")
    override fun setSearchOptionVisible(showSearchOption: Boolean) {
        setShowSearchOption(showSearchOption)
    }

    /**
     * A visibility change from the search bar helper is routed to the same option flag.
     */
    override fun onSearchOptionVisibilityChanged(showSearchOption: Boolean) {
        setSearchOptionVisible(showSearchOption)
    }
    @Suppress("JVMDefault")
    fun showToolbar() {
        // Shows only the toolbar view; the app bar is left as it is.
        if (toolbar != null)
            toolbar?.visibility = View.VISIBLE
    }
    @Suppress("JVMDefault")
    override fun updateToolbarTitle(title: String) {
        tvToolbar?.text = title
        setTitleTint(tvToolbar)
    }

    @Suppress("JVMDefault")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val rootLayout = window.decorView
        setImmersiveMode(
            rootLayout
        )
        applyWindowInsets(
            rootLayout,
            toolbar
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommunityNavigationEvent(event: NavigationEvent) {
        try {
            loadFragment(
                NavigationFragment.createFragment(event.destination),
                addToBackStack = true
            )
        } catch (ex: Exception) {
            Logger.d("Something went Wrong")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommunityShareEvent(event: G3ShareEvent) {
        if (event.url?.isNotBlank() == true) {
            val url = IxdaRoUtility.appendReferQuery(
                event.url.orEmpty(),
                mPrefs,
                mPrefs
                    .getStringOrDefault("deepLinkReferQuery", "")
            )
            shareCommunityPost(
                event.imageUrl,
                url,
                event.postId,
                "Community Post"
            )
        }

    }

    /**
     * Order matters: the binding is set before the back callback is added and the helpers that use
     * it are built. Injection runs before setup, which reads mPrefs and firebase, and the toolbar
     * is bound before anything tints or routes. Fields are filled from the extras, then
     * routeFragment loads the screen. Last, a logged-out user on any screen outside the listed
     * ones is sent to login and the container finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_container)
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        App.appComponent().inject(this)
        setupToolbar()
        setupThemeSwitch()
        setupSearchBar()
        // The toolbar, theme, search bar and bottom navigation are refreshed after every push or
        // pop.
        this.supportFragmentManager.addOnBackStackChangedListener {
            refreshToolbarForCurrentFragment()
        }
        toolbar?.setNavigationOnClickListener {
            onNavigationClick()
        }
        // Back is the default icon. updateToolbarForFragment replaces it per screen.
        toolbar?.setNavigationIcon(R.drawable.nav_back_icon)
        setNavIconTint(
            toolbar
        )

        startEventListeners()
        lifecycle.addObserver(
            EventbusActivityLifecycleObserver(this)
        )
        // Each extra overwrites its field only when present, so absent extras keep the field
        // defaults (null, 0 or false).
        if (intent != null) {
            if (intent.hasExtra("feed_name")){
                feedName = intent.getStringExtra("feed_name")
            }
            if (intent.hasExtra("feed_post_id"))
                feedPostId = intent.getStringExtra("feed_post_id")
            if (intent.hasExtra("social_user_id"))
                socialUserId = intent.getStringExtra("social_user_id")
            if (intent.hasExtra("title"))
                title = intent.getStringExtra("title")
            if (intent.hasExtra("navigation_slug"))
                navigationSlug = intent.getStringExtra("navigation_slug")
            if (intent.hasExtra("destination_tab"))
                destinationTab = intent.getStringExtra("destination_tab")
            if (intent.hasExtra("identifier"))
                identifier = intent.getStringExtra("identifier")
            if (intent.hasExtra("from"))
                from = intent.getStringExtra("from")
            if (intent.hasExtra("slug"))
                slug = intent.getStringExtra("slug")
            if (intent.hasExtra("tab"))
                tab = intent.getStringExtra("tab")
            if (intent.hasExtra("design"))
                design = intent.getStringExtra("design")
            if (intent.hasExtra("postType"))
                postType = intent.getStringExtra("postType")
            if (intent.hasExtra("widget_spacing"))
                widgetSpacing = intent.getIntExtra("widget_spacing", 0)
            if (intent.hasExtra("isParentLuxe"))
                isParentLuxe = intent.getBooleanExtra("isParentLuxe", false)
            // These two are read whether or not present, so they are null when absent.
            fragmentName = intent.getStringExtra("fragment_name")
            vendorCode = intent.getStringExtra("vendor_code")

            // Runs after every field is filled, because the branches read them.
            routeFragment(fragmentName)

        }
        // Screens in this list open without login. Any other name, including a null one (compared
        // as ""), needs mPrefs.isLoggedIn(). For example, OrdersFragment while logged out is
        // routed, then login opens and this activity finishes.
        if (!fragmentName.orEmpty().equals(
                PersonalizedPageFragment::class.java.name,
                ignoreCase = true
            ) &&
            !fragmentName.orEmpty().equals(CommunityFragment::class.java.name,
                ignoreCase = true) &&
            !fragmentName.orEmpty().equals(IxdaRoXoWallFragment::class.java.name,
                ignoreCase = true) &&
            !fragmentName.orEmpty().equals(ProductCategoryTabsFragment::class.java.name,
                ignoreCase = true) &&
            !fragmentName.orEmpty().equals(CartFragment::class.java.name,
                ignoreCase = true) &&
            !fragmentName.orEmpty().equals(GamificationTrackingFragment::class.java.name,
                ignoreCase = true) &&
            !fragmentName.orEmpty().equals(CelebrityFragment::class.java.name,
                ignoreCase = true) &&
            !fragmentName.orEmpty().equals(FocusGroupFragment::class.java.name,
                ignoreCase = true)&&
            !fragmentName.orEmpty().equals(ContestLandingPageFragment::class.java.name,
                ignoreCase = true)&&
            !fragmentName.orEmpty().equals(ContestLeaderboardFragment::class.java.name,
                ignoreCase = true)&&
            !fragmentName.orEmpty().equals(ContestRewardsFragment::class.java.name,
                ignoreCase = true)&&
            !fragmentName.orEmpty().equals(ContestantDetailsFragment::class.java.name,
                ignoreCase = true)&&
            !fragmentName.orEmpty().equals(AllReviewsFragment::class.java.name,
                ignoreCase = true)&&
            !fragmentName.orEmpty().equals(ReviewImagesCollectionListFragment::class.java.name,
                ignoreCase = true)&&
            !fragmentName.orEmpty().equals(CommunitySplashFragment::class.java.name,
                ignoreCase = true) &&
            !mPrefs
                .isLoggedIn()) {
            // Login is opened with the requested fragment name, which it receives as an argument.
            openLogin(
                DrawerActivity.LOGIN_FROM.CONTAINER,
                intent.getStringExtra("fragment_name"),
                "Party"
            )
            finish()
        }
    }

    /**
     * Releases every rx subscription and the search bar helper and drops the binding before
     * super.onDestroy.
     */
    @Suppress("JVMDefault")
    override fun onDestroy() {
        disposeSubscription()
        searchBarUtils?.stop()
        searchBarUtils?.destroy()
        searchBarUtils = null
        binding = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditProfileEvent(event: EditProfileEvent) {

        // Edit profile opens on request from the community.
        loadFragment(
            EditProfileFragment.newInstance()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInviteFriendEvent(event: InviteFriendEvent) {
        // The referral dashboard is opened with true.
        loadFragment(ReferralDashboardFragment.newInstance(true))
    }

    /**
     * Empty override: pointer capture changes are ignored.
     */
    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    @Suppress("JVMDefault")
    override fun onResume() {
        updateSearchBarFor(getCurrentFragment())
        super.onResume()
    }
    @Suppress("JVMDefault")
    override fun onStop() {
        searchBarUtils?.stop()
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChange(theme: AppTheme) {
        if (!theme.isChanged) return
        buyMoreSaveMoreViewModel.onEvent(
            DiscountUIEvent.AppThemeChanged(theme.isLuxe)
        )
        showBrandLogo(!theme.isLuxe)
        onThemeSwitched(theme.isLuxe, theme.fragment)
    }

    @Suppress("JVMDefault")
    override fun setToolbarTitle(title: String?) {
        tvToolbar?.text = title
        setTitleTint(tvToolbar)
    }

    @Suppress("JVMDefault")
    override fun onSearchTagsVisibilityChanged() {
        val searchBarBinding = binding?.searchBarLayout ?: return
        val searchBarContainer = searchBarBinding.clSearchBar
        val verticalPadding =
            if (searchBarBinding.rvHomeSearchTags.visibility == View.VISIBLE) 0 else intOrZero(
                searchBarBinding.root.resources.getDimension(
                    R.dimen._4sdp
                ).toInt()
            )
        searchBarContainer.setPadding(0, verticalPadding, 0, 0)
    }

    @Suppress("JVMDefault")
    override fun onAddressUpdated(updateUserProfile: Boolean) {
        // The pop runs immediately, before the lookup, so the lookup finds the fragment beneath
        // the one that was on top. If an address list is current, it refreshes in
        // place. Otherwise a fresh list is loaded.
        supportFragmentManager.popBackStackImmediate()
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is ProductVenueFragment) {
            fragment.refreshAddresses()
        } else {
            loadFragment(
                ProductVenueFragment.refreshAddressesIntent(ContainerActivity::class.java.name)
            )
        }
    }

    @Suppress("JVMDefault")
    override fun onShareRequested() {
        val fragment = getCurrentFragment()

        if(fragment is ContestLeaderboardFragment){
            fragment.shareLeaderboard()
            return
        }
        else if(fragment is ContestantDetailsFragment){
            fragment.shareProfile()
            return
        }
        val referralLink = mPrefs.getUser()?.referralUrl.orEmpty()
        if (mPrefs.getStringOrDefault("affiliateWhatsappShareMsg", "").isNotEmpty()) {
            IxdaRoUtility.shareOnWhatsApp(
                mPrefs.getStringOrDefault("affiliateWhatsappShareMsg", ""),
                "", referralLink, mPrefs
            )
            baseShareViewModel.prepareShare(
                ShareType.REFER_TYPE, ShareBottomSheetConfig(
                    shareName = "Referral Link", shareUrl = referralLink, screenName = "Others", isLuxeTheme = isParentLuxe
                )
            )
        }
    }

}
