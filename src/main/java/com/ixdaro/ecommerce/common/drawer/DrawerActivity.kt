/*
 * Keeps one home screen with everything else stacked over it. Every intent is built by the
 * companion and read by handleIntent. handleIntent puts HomeFragment in place when another screen
 * is showing, then opens a target or a position over it. The bottom tabs are built from the
 * session's stored menus, where each tab's item id is its index in bottomMenus. tabScreens records
 * the screen class each tab opened, so a back-stack change can select the matching tab again;
 * selectingTabFromScreen stops that selection from opening the tab a second time. switchToTab sets
 * pendingTabArguments before openTab runs, and tabArgumentsCallback hands them to the next
 * fragment created.
 */
package com.ixdaro.ecommerce.common.drawer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.g3.community_core.navigation.TopicSelectionDestination
import com.g3.community_ui.util.navigation.NavigationFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.article.articlelist.ArticleListFragment
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.home.CelebrityFragment
import com.ixdaro.ecommerce.common.home.HomeFragment
import com.ixdaro.ecommerce.common.home.IxdaRoFragment
import com.ixdaro.ecommerce.common.home.LitFragment
import com.ixdaro.ecommerce.common.terms.IxdaRoWebViewFragment
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.router.createFragmentForRoute
import com.ixdaro.ecommerce.databinding.ActivityNewDrawerBinding
import com.ixdaro.ecommerce.photoslurp.PhotoslurpListFragment
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.BiteSizedContentTagFragment
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioCategoryFragment
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity
import com.ixdaro.ecommerce.product.lookbook.LookbookContainerFragment
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardContract
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.NewRewardPointsFragment
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesParentFragment
import com.ixdaro.ecommerce.product.offers.OffersFragment
import com.ixdaro.ecommerce.product.orders.OrderSummaryFragment
import com.ixdaro.ecommerce.product.orders.OrdersFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateHostFragment
import com.ixdaro.ecommerce.scratchcard.ScratchCardListingFragment
import com.ixdaro.ecommerce.skinanalyser.RenviVelType
import com.ixdaro.ecommerce.skinanalyser.SkinAnalyserActivity
import com.ixdaro.ecommerce.support.SupportFragment
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingContainerFragment
import com.ixdaro.ecommerce.country.ChangeSelectedCountryFragment
import com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment
import com.ixdaro.ecommerce.v2.MyAccountEnum
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment
import com.orhanobut.logger.Logger
import kotlinx.parcelize.Parcelize
import java.util.Locale
import org.json.JSONObject
import java.io.Serializable
import javax.inject.Inject

/**
 * The app's home host: toolbar, the screen in R.id.fragmentContainer, the bottom navigation built from the
 * stored bottom-nav menus and the side menu (HamburgerMenuFragment) in a drawer. Every way in is an intent
 * from the companion: a position (19 or -1 is home; see [fragmentForPosition]) or a target with its extras.
 * Home always lies underneath, so back from a target lands on home.
 */
class DrawerActivity : BaseActivityCustomerEvent(), ToolbarProvider {

    /**
     * Where a login was asked from. Parcelable, so the login screens carry it in their arguments through
     * Parcels.wrap (which wraps a Parcelable as it is).
     */
    @Parcelize
    enum class LOGIN_FROM : Parcelable {
        /**
         * Each constant's name is also its event text through pageNameValue, so renaming one
         * changes what the login events report; for example QUIZ_BUY_NOW gives "quiz buy now".
         */
        DRAWER, G3, REFER_AND_EARN, PRODUCT, CART, CHECKOUT, GET_SOCIAL, SCRATCH_CARD, GAMIFICATION, BOUNTY,
        WIDGET, WEB_VIEW, SUPER_MARIA, SKIN_PREF, QUIZ_BUY_NOW, ORDER, MINI_PDP, LOYALTY_POINT_BUY_NOW, INTEREST,
        DEEPLINK, CONTEST, CONTAINER, COD_MODEL, BABY_ONBOARDING, GOOD_POINTS;

        /** How the login events name the place: REFER_AND_EARN is "refer and earn". */
        val pageNameValue: String? get() = name.lowercase(Locale.ROOT).replace('_', ' ')
        /**
         * pageLocation, subSection and assetType all return exactly pageNameValue, and none of
         * them is ever null, since name is never null.
         */
        val pageLocation: String? get() = pageNameValue
        val subSection: String? get() = pageNameValue
        val assetType: String? get() = pageNameValue
    }

    /**
     * The side menu's two layouts; the remote config "sideMenuDesignType" names one by its designType.
     */
    enum class SideNavDesign(val designType: String) {
        DESIGN1("design1"),
        DESIGN2("design2")
    }

    companion object {
        /**
         * handleIntent uses this position when an intent carries none, and target() stamps it on
         * every target intent, so targets always open over home.
         */
        const val HOME_POSITION = 19
        /**
         * These keys are private, so only the builders below write them and only handleIntent and
         * openTarget read them. A new entry point needs a builder and a reader.
         * shareCurrentFragment also looks up the "url" and "slug" keys in a screen's own
         * arguments.
         */
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_TARGET = "drawer_target"
        private const val EXTRA_SLUG = "slug"
        private const val EXTRA_ID = "id"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"
        private const val EXTRA_DESCRIPTION = "description"
        private const val EXTRA_VENDOR_CODE = "vendorCode"
        private const val EXTRA_ENTRY_LOCATION = "entry_location"
        private const val EXTRA_PRODUCT_ID = "product_id"
        private const val EXTRA_IS_BEING_VIEWED = "is_being_viewed"
        private const val EXTRA_SHOW_VIDEO_CALLING = "show_video_calling"
        private const val EXTRA_SHOW_TRIAL_PAGE = "show_trial_page"
        private const val EXTRA_PDP_ACTION = "pdp_action"
        private const val EXTRA_DASHBOARD_CHILD = "dashboard_child"
        private const val EXTRA_IDS = "ids"
        private const val EXTRA_COUPON_CODE = "coupon_code"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_QUANTITY = "quantity"
        private const val EXTRA_JSON = "json"
        private const val EXTRA_CAN_GO_BACK = "can_go_back"
        private const val EXTRA_SHOW_EARN = "show_earn"
        private const val EXTRA_SHOW_DASHBOARD = "show_dashboard"

        /**
         * openTarget switches on these strings; a target with no branch there is only logged.
         */
        private const val TARGET_DISPLAY = "display"
        private const val TARGET_CATEGORY = "category"
        private const val TARGET_ORDER = "order"
        private const val TARGET_DASHBOARD = "dashboard"
        private const val TARGET_WEB = "web"
        private const val TARGET_LANDING = "landing"
        private const val TARGET_COMMUNITY = "community"
        private const val TARGET_BAG = "bag"
        private const val TARGET_ADD_PRODUCTS = "add_products"
        private const val TARGET_LOOKBOOK = "lookbook"
        private const val TARGET_LOOKBOOK_SHARE = "lookbook_share"
        private const val TARGET_LOOKBOOK_ADD = "lookbook_add"
        private const val TARGET_GLAMM_STUDIO = "glamm_studio"
        private const val TARGET_BITE_SIZE = "bite_size"
        private const val TARGET_REWARDS = "rewards"
        private const val TARGET_REFER = "refer"
        private const val TARGET_WIDGET = "widget"
        private const val TARGET_NAVIGATION = "navigation"
        private const val TARGET_PERSONALIZED = "personalized"
        private const val TARGET_PRODUCT_GRID = "product_grid"
        private const val TARGET_GLAMM_CLUB = "glamm_club"

        /**
         * Carries no extras, so handleIntent reads position 19 and shows only home.
         */
        fun createBaseIntent(context: Context?): Intent = Intent(context, DrawerActivity::class.java)

        fun createPositionIntent(context: Context?, position: Int): Intent =
            createBaseIntent(context).putExtra(EXTRA_POSITION, position)

        /**
         * Same as createPositionIntent, with no flags added, unlike newIntent and getIntent.
         */
        fun createIntent(context: Context?, position: Int): Intent = createPositionIntent(context, position)

        /**
         * A home that is asked for again brings the running drawer to the front instead of stacking another.
         */
        fun newIntent(context: Context?, position: Int, clearTop: Boolean = true, newTask: Boolean = true): Intent =
            createPositionIntent(context, position).apply {
                // CLEAR_TOP finishes the activities stacked above a running DrawerActivity.
                // NEW_TASK lets a context that is not an activity, such as the application, start
                // it.
                if (clearTop) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        /**
         * Always adds both flags through newIntent's defaults.
         */
        fun getIntent(context: Context?, homeClicked: Int): Intent = newIntent(context, homeClicked)

        /**
         * The vendor code reaches HomeFragment and the screens for positions 20 and 33.
         */
        fun createVendorPositionIntent(context: Context?, position: Int, vendorCode: String? = null): Intent =
            createPositionIntent(context, position).putExtra(EXTRA_VENDOR_CODE, vendorCode)

        /**
         * Identical to createPositionIntent; the overload taking a slug string is the one that
         * opens a look.
         */
        fun createIdIntent(context: Context?, position: Int): Intent = createPositionIntent(context, position)

        /** A look by its slug, to share. */
        fun createIdIntent(context: Context?, slug: String): Intent =
            target(context, TARGET_LOOKBOOK_SHARE).putExtra(EXTRA_SLUG, slug)

        /** A look by its slug, to add to the bag. */
        fun createSecondaryIdIntent(context: Context?, slug: String): Intent =
            target(context, TARGET_LOOKBOOK_ADD).putExtra(EXTRA_SLUG, slug)

        /**
         * The slug wins over the id. If both are null, the intent carries a null slug and
         * openTarget starts no look screen.
         */
        fun createSlugIntent(context: Context?, slug: String? = null, id: String? = null): Intent =
            target(context, TARGET_LOOKBOOK).putExtra(EXTRA_SLUG, slug ?: id)

        /**
         * target() always sets HOME_POSITION as well, but handleIntent checks the target first, so
         * the position never takes effect for these intents.
         */
        private fun target(context: Context?, target: String): Intent =
            createPositionIntent(context, HOME_POSITION).putExtra(EXTRA_TARGET, target)

        /**
         * The action is stored as a Serializable enum, and openTarget falls back to SHOW when it
         * is missing. The slug is the product key for the details screen.
         */
        fun createDisplayIntent(
            context: Context?,
            slug: String?,
            entryLocation: String?,
            url: String? = null,
            isBeingViewed: Boolean = true,
            showVideoCalling: Boolean = false,
            vendorCode: String? = null,
            showTrialPage: Boolean = false,
            action: Constants.PDP_ACTIONS = Constants.PDP_ACTIONS.SHOW
        ): Intent = target(context, TARGET_DISPLAY)
            .putExtra(EXTRA_SLUG, slug)
            .putExtra(EXTRA_ENTRY_LOCATION, entryLocation)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_IS_BEING_VIEWED, isBeingViewed)
            .putExtra(EXTRA_SHOW_VIDEO_CALLING, showVideoCalling)
            .putExtra(EXTRA_VENDOR_CODE, vendorCode)
            .putExtra(EXTRA_SHOW_TRIAL_PAGE, showTrialPage)
            .putExtra(EXTRA_PDP_ACTION, action as Serializable)

        /**
         * openTarget prefers the slug, so the product id is used only when the slug is null.
         */
        fun createDeeplinkIntent(
            context: Context?,
            slug: String?,
            productId: String?,
            entryLocation: String?,
            url: String? = null,
            isBeingViewed: Boolean = true,
            showVideoCalling: Boolean = false,
            vendorCode: String? = null,
            showTrialPage: Boolean = false,
            action: Constants.PDP_ACTIONS = Constants.PDP_ACTIONS.SHOW
        ): Intent = createDisplayIntent(
            context, slug, entryLocation, url, isBeingViewed, showVideoCalling, vendorCode, showTrialPage, action
        ).putExtra(EXTRA_PRODUCT_ID, productId)

        /** A product by its id, with its slug when the route had one. */
        fun createProductIdIntent(
            context: Context?,
            id: String?,
            productSlug: String?,
            entryLocation: String?,
            url: String? = null,
            isBeingViewed: Boolean = true,
            showVideoCalling: Boolean = false,
            vendorCode: String? = null,
            showTrialPage: Boolean = false
        ): Intent = createDisplayIntent(
            context, productSlug ?: id, entryLocation, url, isBeingViewed, showVideoCalling, vendorCode, showTrialPage
        ).putExtra(EXTRA_PRODUCT_ID, id)

        /**
         * A null canGoBack is stored as true.
         */
        fun createCategoryIntent(
            context: Context?,
            slug: String,
            title: String?,
            destination: String?,
            canGoBack: Boolean?
        ): Intent = target(context, TARGET_CATEGORY)
            .putExtra(EXTRA_SLUG, slug)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_DESCRIPTION, destination)
            .putExtra(EXTRA_CAN_GO_BACK, canGoBack ?: true)

        /**
         * openTarget opens the orders list for a null or blank id, and that order's summary
         * otherwise.
         */
        fun createOrderIntent(context: Context?, orderId: String?): Intent =
            target(context, TARGET_ORDER).putExtra(EXTRA_ID, orderId)

        /**
         * openTarget falls back to REWARD_LEVEL when this extra is missing.
         */
        fun createDashboardChildIntent(context: Context?, child: DashboardContract.DashboardChild): Intent =
            target(context, TARGET_DASHBOARD).putExtra(EXTRA_DASHBOARD_CHILD, child as Serializable)

        /**
         * canGoBack is stored as the opposite of isFullScreen. openTarget opens nothing for a null
         * or blank url, which leaves just home showing.
         */
        fun createWebViewIntent(
            context: Context?,
            url: String?,
            title: String,
            description: String,
            source: String,
            isFullScreen: Boolean
        ): Intent = target(context, TARGET_WEB)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_DESCRIPTION, description)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_CAN_GO_BACK, !isFullScreen)

        /**
         * A web view with isFullScreen false, plus the slug that shareCurrentFragment can fall
         * back on.
         */
        fun createBlogIntent(
            context: Context?,
            url: String?,
            title: String,
            slug: String,
            source: String,
            description: String
        ): Intent = createWebViewIntent(context, url, title, description, source, false).putExtra(EXTRA_SLUG, slug)

        /**
         * Empty title, description and source. The web screen receives "" as its title.
         */
        fun createUrlIntent(context: Context?, url: String): Intent = createWebViewIntent(context, url, "", "", "", false)

        /**
         * openTarget opens CelebrityFragment with the slug, the title and the source "Deeplink".
         */
        fun createSlugTitleIntent(context: Context?, slug: String?, title: String?, widgetId: String?): Intent =
            target(context, TARGET_LANDING)
                .putExtra(EXTRA_SLUG, slug)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ID, widgetId)

        /**
         * Handled in the same openTarget branch as the landing target.
         */
        fun createGlammClubIntent(context: Context?, slug: String?, title: String?): Intent =
            target(context, TARGET_GLAMM_CLUB).putExtra(EXTRA_SLUG, slug).putExtra(EXTRA_TITLE, title)

        /**
         * openTarget parses this with JSONObject, whose constructor throws JSONException for text
         * that is not a JSON object.
         */
        fun createCommunityIntent(context: Context?, routeJson: String): Intent =
            target(context, TARGET_COMMUNITY).putExtra(EXTRA_JSON, routeJson)

        /**
         * Null ids become an empty list, and a null quantity becomes 1. openTarget saves the
         * coupon code through App.saveCouponCode when it opens the bag.
         */
        fun createShoppingBagIntent(
            context: Context?,
            ids: List<String>?,
            couponCode: String?,
            source: String?,
            quantity: Int?
        ): Intent = target(context, TARGET_BAG)
            .putExtra(EXTRA_IDS, ArrayList(ids.orEmpty()))
            .putExtra(EXTRA_COUPON_CODE, couponCode)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_QUANTITY, quantity ?: 1)

        /**
         * The bag for these ids, always with quantity 1.
         */
        fun createAddProductsIntent(context: Context?, ids: List<String>?): Intent =
            target(context, TARGET_ADD_PRODUCTS).putExtra(EXTRA_IDS, ArrayList(ids.orEmpty()))

        /**
         * A position intent, not a target: position 24 opens the lookbook container over home.
         */
        fun createLookbookCategoryIntent(context: Context?, id: String?): Intent =
            createPositionIntent(context, 24).putExtra(EXTRA_ID, id)

        /**
         * openTarget opens nothing when the id is null.
         */
        fun createGlammStudioCategoryIntent(context: Context?, id: String?, title: String?): Intent =
            target(context, TARGET_GLAMM_STUDIO).putExtra(EXTRA_ID, id).putExtra(EXTRA_TITLE, title)

        /**
         * type is stored as its toString(), or null when it is null. The screen opened receives
         * the tag id.
         */
        fun createBiteSizeIntent(context: Context?, type: Any?, tagId: String?, title: String?): Intent =
            target(context, TARGET_BITE_SIZE).putExtra(EXTRA_ID, tagId).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SOURCE, type?.toString())

        fun createIntentForRewards(context: Context?, shouldShowEarn: Boolean = false): Intent =
            target(context, TARGET_REWARDS).putExtra(EXTRA_SHOW_EARN, shouldShowEarn)

        /**
         * The target is put directly, so the intent keeps the caller's position. Because the
         * target is read first, the refer screen opens whatever the position is. The source is
         * "deeplink" only when fromDeeplink is true.
         */
        fun createReferEarnIntent(context: Context?, position: Int, showDashboard: Boolean, fromDeeplink: Boolean): Intent =
            createPositionIntent(context, position).putExtra(EXTRA_TARGET, TARGET_REFER)
                .putExtra(EXTRA_SHOW_DASHBOARD, showDashboard)
                .putExtra(EXTRA_SOURCE, if (fromDeeplink) "deeplink" else null)

        /**
         * Uses 21, the same position fragmentForPosition maps to the refer screen.
         */
        fun createReferralDashboardIntent(context: Context?, showDashboard: Boolean, fromDeeplink: Boolean): Intent =
            createReferEarnIntent(context, 21, showDashboard, fromDeeplink)

        /**
         * openTarget uses the id as the page slug when no slug is present.
         */
        fun createWidgetIntent(context: Context?, widgetId: String?): Intent =
            target(context, TARGET_WIDGET).putExtra(EXTRA_ID, widgetId)

        /**
         * updateHeader is stored as the text "true" or "false" in the description extra.
         * openTarget uses only the first slug, so ["a", "b"] opens tab bar "a".
         */
        fun createNavigationIntent(
            context: Context?,
            slugs: List<String>?,
            title: String?,
            updateHeader: Boolean?,
            canGoBack: Boolean?,
            vendorCode: String?
        ): Intent = target(context, TARGET_NAVIGATION)
            .putExtra(EXTRA_IDS, ArrayList(slugs.orEmpty()))
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_DESCRIPTION, (updateHeader ?: false).toString())
            .putExtra(EXTRA_CAN_GO_BACK, canGoBack ?: true)
            .putExtra(EXTRA_VENDOR_CODE, vendorCode)

        fun createPersonalizedPageIntent(context: Context?, slug: String?, title: String?): Intent =
            target(context, TARGET_PERSONALIZED).putExtra(EXTRA_SLUG, slug).putExtra(EXTRA_TITLE, title)

        /**
         * The filter travels under the json key; openTarget passes "" when it is missing.
         */
        fun createProductGridIntent(
            context: Context?,
            photoslurpId: String?,
            filter: String?,
            productId: String?,
            canGoBack: Boolean?
        ): Intent = target(context, TARGET_PRODUCT_GRID)
            .putExtra(EXTRA_ID, photoslurpId)
            .putExtra(EXTRA_JSON, filter)
            .putExtra(EXTRA_PRODUCT_ID, productId)
            .putExtra(EXTRA_CAN_GO_BACK, canGoBack ?: true)
    }

    /**
     * Set only by the inject call in onCreate.
     */
    @Inject
    lateinit var drawerPresenter: DrawerScreenPresenter

    /**
     * These views are found in onCreate and stay null before then, or when the layout lacks them;
     * every use goes through ?.
     */
    private var drawerLayout: DrawerLayout? = null
    private var toolbar: Toolbar? = null
    private var tvToolbar: TextView? = null
    private var topSection: AppBarLayout? = null
    private var bottomNavigation: BottomNavigationView? = null
    /**
     * A tab's item id is its index in this list, which is how openTab finds the menu to open.
     */
    private var bottomMenus: List<BottomNavMenuDetail> = emptyList()
    private var drawerBinding: ActivityNewDrawerBinding? = null

    /** The home screen's views (the web view selects the shop tab through its bottom navigation). */
    fun getDrawerBinding(): ActivityNewDrawerBinding? = drawerBinding

    /** The class of the screen each bottom tab opened, by tab index. */
    private val tabScreens = HashMap<Int, String>()
    /**
     * True only while code sets selectedItemId itself, so the item listener does not open the tab
     * again.
     */
    private var selectingTabFromScreen = false
    /**
     * Consumed by the first fragment created after it is set.
     */
    private var pendingTabArguments: Bundle? = null

    /**
     * Adds the pending tab arguments to a fragment before it is created, so the screen can read
     * them in its own onCreate.
     */
    private val tabArgumentsCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            // The field is cleared first, so only one fragment receives the arguments even when
            // the tab's screen creates more fragments.
            pendingTabArguments?.let { extra ->
                pendingTabArguments = null
                // The fragment's own arguments are kept; a key present in both takes the pending
                // value.
                f.arguments = (f.arguments ?: Bundle()).apply { putAll(extra) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate; drawerPresenter is usable only from here on.
        App.appComponent().inject(this)
        // The data-binding call sets the content view, so the findViewById calls below it can find
        // the views.
        drawerBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_drawer)
        drawerLayout = findViewById(R.id.drawerLayout)
        topSection = findViewById(R.id.appBarLayout)
        toolbar = findViewById(R.id.toolbar)
        tvToolbar = findViewById(R.id.tvToolbar)
        bottomNavigation = findViewById(R.id.bottomNavigation)
        toolbar?.let { setSupportActionBar(it) }
        // The title is drawn in tvToolbar instead of the action bar's own title.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationIcon(R.drawable.ic_drawer_menu)
        toolbar?.setNavigationOnClickListener { openDrawer() }
        setupProfileIcon(imageLoaderGlide)
        // Non-recursive (false), so only fragments of this manager, not their child fragments,
        // receive pending tab arguments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(tabArgumentsCallback, false)
        // When back pops a screen, the tab of the screen now showing is selected.
        supportFragmentManager.addOnBackStackChangedListener { getCurrentFragment()?.let { changeBottomBarSelectedItem(it) } }
        // After a recreation the manager has already restored the menu fragment, so it is added
        // only when missing. commitNow makes it present at once.
        if (supportFragmentManager.findFragmentById(R.id.hamburger_menu_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.hamburger_menu_container, HamburgerMenuFragment.newInstance())
                .commitNow()
        }
        // Tabs are rebuilt on every create, including recreation, from the session's current
        // menus.
        setupBottomNavigation()
        // Only on a fresh start: after a recreation the restored screens remain, and handling the
        // intent again would open its target a second time.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls then see this intent, not the one that first started the activity.
        setIntent(intent)
        // The new intent is handled over the existing stack, with home put back first when another
        // screen shows.
        handleIntent(intent)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, the reverse of its registration in onCreate.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(tabArgumentsCallback)
        super.onDestroy()
    }

    /**
     * One tab per stored bottom-nav menu (SessionManager gives the current theme's). Choosing a tab opens its menu's
     * destination the way a side-menu entry does; reselecting the home tab scrolls nothing and keeps it.
     */
    private fun setupBottomNavigation() {
        val navigation = bottomNavigation ?: return
        // A null menu list counts as empty, and an empty list hides the bar below.
        bottomMenus = mSessionManager.getBottomNavMenus().orEmpty()
        // Cleared first, so a rebuild does not add tabs twice.
        navigation.menu.clear()
        // BottomNavigationView rejects more items than maxItemCount, so extra menus are dropped;
        // with 7 menus and a maximum of 5, only the first 5 become tabs. The item id and order are
        // both the index.
        bottomMenus.take(navigation.maxItemCount).forEachIndexed { index, menu ->
            navigation.menu.add(Menu.NONE, index, index, menu.title.orEmpty())
                .setIcon(R.drawable.ic_bottom_nav_item)
        }
        // Hidden when there are no tabs; showBottomNavigation keeps that rule.
        navigation.visibility = if (bottomMenus.isEmpty()) View.GONE else View.VISIBLE
        // Returning true marks the item selected in both cases; only a user's choice opens a tab.
        navigation.setOnItemSelectedListener { item ->
            if (!selectingTabFromScreen) {
                openTab(item.itemId)
            }
            true
        }
    }

    private fun openTab(index: Int) {
        // An index with no menu opens nothing and records nothing.
        val menu = bottomMenus.getOrNull(index) ?: return
        navigateToMenuDetail(menu)
        // Runs the pending transaction now; otherwise getCurrentFragment would still return the
        // old screen and the wrong class would be recorded.
        supportFragmentManager.executePendingTransactions()
        // The class name is what changeBottomBarSelectedItem matches. If two tabs record the same
        // class, the entry the map yields first decides.
        getCurrentFragment()?.let { tabScreens[index] = it.javaClass.name }
    }

    /**
     * Selects the tab a screen belongs to (the tab that opened a screen of its class), without opening it again.
     */
    fun changeBottomBarSelectedItem(fragment: Fragment?) {
        val navigation = bottomNavigation ?: return
        fragment ?: return
        // A HomeFragment that no tab recorded falls back to tab 0; any other unrecorded class
        // leaves the selection as it is.
        val tab = tabScreens.entries.firstOrNull { it.value == fragment.javaClass.name }?.key
            ?: if (fragment is HomeFragment) 0 else return
        // The index must be a real tab and not already selected, so repeated calls do nothing.
        if (tab < navigation.menu.size() && navigation.selectedItemId != tab) {
            selectingTabFromScreen = true
            navigation.selectedItemId = tab
            selectingTabFromScreen = false
        }
    }

    /** Opens the tab at [index]; [arguments] are added to the arguments of the screen it opens. */
    fun switchToTab(index: Int, arguments: Bundle?) {
        // Set before openTab, so the callback adds these arguments to the screen that
        // navigateToMenuDetail creates.
        pendingTabArguments = arguments
        bottomNavigation?.let { navigation ->
            if (index < navigation.menu.size()) {
                // Selecting the item under the flag only moves the highlight; openTab below opens
                // the screen exactly once.
                selectingTabFromScreen = true
                navigation.selectedItemId = index
                selectingTabFromScreen = false
            }
        }
        openTab(index)
        // Cleared even when no fragment was created, as with an index that has no menu, so the
        // arguments never reach a later, unrelated screen.
        pendingTabArguments = null
    }

    private fun handleIntent(intent: Intent) {
        val position = intent.getIntExtra(EXTRA_POSITION, HOME_POSITION)
        val vendorCode = intent.getStringExtra(EXTRA_VENDOR_CODE)
        // Home is put in place whenever it is not the showing screen, and recorded as tab 0's
        // screen, so whatever opens next sits over home.
        if (getCurrentFragment() !is HomeFragment) {
            replaceFragment(HomeFragment.newInstance(vendorCode), false)
            tabScreens[0] = HomeFragment::class.java.name
        }
        val target = intent.getStringExtra(EXTRA_TARGET)
        // A target wins over any position the intent carries.
        if (target != null) {
            openTarget(target, intent)
            return
        }
        // Position 75 only opens the side menu over home.
        if (position == 75) {
            openDrawer()
            return
        }
        if (position == 69 || position == 76) {
            // the skin analyser (69) and the foundation shade finder (76) of a deep link, over home
            startActivity(SkinAnalyserActivity.createIntent(this, if (position == 76) RenviVelType.SHADE_FINDER else RenviVelType.SKIN_ANALYZER))
            return
        }
        if (position == 23) {
            // Glamm Studio (23): its pages, of every category, over home
            startActivity(V2GlammStudioViewAllActivity.createIntent(this, "", null))
            return
        }
        // Positions with no screen, including 19 and -1, leave just home showing.
        fragmentForPosition(position, vendorCode)?.let { gotoFragment(it) }
    }

    /** Opens the screen a position names over home, as an intent's position does (20 the shop, 22 the points). */
    fun openScreenById(position: Int) {
        // With no vendor code, position 20 opens the category tabs for no vendor and position 33
        // the cart with none.
        fragmentForPosition(position, null)?.let { gotoFragment(it) }
    }

    /** Shows the screen a position names: home ([HOME_POSITION], the first tab) or a screen over it ([openScreenById]). */
    fun showScreen(position: Int) {
        // Home opens the first tab's menu destination through switchToTab, not a HomeFragment over
        // home.
        if (position == HOME_POSITION) switchToTab(0, null) else openScreenById(position)
    }

    /** The reward points table (position 22). */
    fun openPointsTable() = openScreenById(22)

    /**
     * The screen a position opens over home; home itself (19, -1) and unknown positions give none.
     */
    private fun fragmentForPosition(position: Int, vendorCode: String?): Fragment? = when (position) {
        // Each call builds a new screen. From an intent, positions 23, 69, 75 and 76 are handled
        // before this and never reach it.
        4 -> OrdersFragment.newInstance()
        5 -> MyAccountsFragment.newInstance(MyAccountEnum.PROFILE)
        9 -> ScratchCardListingFragment()
        20 -> ProductCategoryTabsFragment.newInstanceForVendor(vendorCode)
        21 -> ReferEarnUpdateHostFragment.newInstance()
        22 -> NewRewardPointsFragment.newInstance()
        24 -> LookbookContainerFragment.newInstance(false)
        26 -> SupportFragment.newInstance()
        28 -> ChangeSelectedLanguageFragment.newInstance()
        // the shop's own brand page: with no slug given, its default landing page
        30 -> IxdaRoFragment().apply { arguments = Bundle() }
        66 -> ChangeSelectedCountryFragment.newInstance()
        32 -> MyAccountsFragment.newInstance(MyAccountEnum.ACCOUNT)
        33 -> CartFragment.createWithVendorCode(vendorCode)
        43 -> SkinPreferencesParentFragment.createInstance(true)
        52 -> OffersFragment.newInstance("")
        53 -> WishlistProductsListingFragment()
        56 -> LitFragment.newInstance()
        72 -> ArticleListFragment.newInstance()
        74 -> BabyOnboardingContainerFragment.newInstance()
        77 -> NavigationFragment.createFragment(TopicSelectionDestination(false, R.dimen._60sdp))
        else -> null
    }

    private fun openTarget(target: String, intent: Intent) {
        // Read once for every target; targets that do not use them ignore them.
        val slug = intent.getStringExtra(EXTRA_SLUG)
        val title = intent.getStringExtra(EXTRA_TITLE)
        when (target) {
            TARGET_DISPLAY -> {
                // A missing action, or one of another type, becomes SHOW.
                val action = intent.getSerializableExtra(EXTRA_PDP_ACTION) as? Constants.PDP_ACTIONS
                    ?: Constants.PDP_ACTIONS.SHOW
                startActivity(
                    ProductDetailsActivity.newIntent(
                        this,
                        slug ?: intent.getStringExtra(EXTRA_PRODUCT_ID) ?: return,
                        intent.getStringExtra(EXTRA_ENTRY_LOCATION),
                        pdpAction = action,
                        routerVideoUrl = intent.getStringExtra(EXTRA_URL),
                        vendorCode = intent.getStringExtra(EXTRA_VENDOR_CODE),
                        isTrialCatalogueFlow = intent.getBooleanExtra(EXTRA_SHOW_TRIAL_PAGE, false)
                    )
                )
            }
            // A look screen opens only when a slug is present.
            TARGET_LOOKBOOK -> slug?.let { startActivity(LookBookDetailsActivity.createIntent(this, it)) }
            TARGET_LOOKBOOK_SHARE -> slug?.let { startActivity(LookBookDetailsActivity.createShareIntent(this, it)) }
            TARGET_LOOKBOOK_ADD -> slug?.let { startActivity(LookBookDetailsActivity.createAddToCartIntent(this, it)) }
            // The vendor code is null unless the intent carries one.
            TARGET_CATEGORY -> openCategory(slug, intent.getStringExtra(EXTRA_VENDOR_CODE))
            TARGET_ORDER -> {
                val orderId = intent.getStringExtra(EXTRA_ID)
                // Example: an id of "" opens the orders list; "123" opens that order's summary.
                gotoFragment(if (orderId.isNullOrBlank()) OrdersFragment.newInstance() else OrderSummaryFragment.newInstanceWithOrderId(orderId))
            }
            TARGET_DASHBOARD -> gotoFragment(
                DashboardFragment.newInstance(
                    intent.getSerializableExtra(EXTRA_DASHBOARD_CHILD) as? DashboardContract.DashboardChild
                        ?: DashboardContract.DashboardChild.REWARD_LEVEL
                )
            )
            TARGET_WEB -> intent.getStringExtra(EXTRA_URL)?.takeIf { it.isNotBlank() }?.let { url ->
                gotoFragment(IxdaRoWebViewFragment.newInstance(title.orEmpty(), url, null, title))
            }
            // Both targets open the same screen, with "Deeplink" as its source.
            TARGET_LANDING, TARGET_GLAMM_CLUB -> gotoFragment(CelebrityFragment.newInstance(slug, "Deeplink", title))
            TARGET_COMMUNITY -> intent.getStringExtra(EXTRA_JSON)?.let { gotoFragment(createFragmentForRoute(JSONObject(it))) }
            // also() saves the intent's coupon code after the cart is built and before it is
            // shown.
            TARGET_BAG -> gotoFragment(
                CartFragment.createWithProducts(
                    intent.getStringArrayListExtra(EXTRA_IDS).orEmpty().toTypedArray(),
                    null,
                    null,
                    intent.getIntExtra(EXTRA_QUANTITY, 1)
                ).also { App.saveCouponCode(intent.getStringExtra(EXTRA_COUPON_CODE)) }
            )
            TARGET_ADD_PRODUCTS -> gotoFragment(
                CartFragment.createWithProducts(intent.getStringArrayListExtra(EXTRA_IDS).orEmpty().toTypedArray(), null, null, 1)
            )
            TARGET_GLAMM_STUDIO -> intent.getStringExtra(EXTRA_ID)?.let {
                gotoFragment(V2GlammStudioCategoryFragment.newInstance(it, title))
            }
            // The tag id may be null and is passed on as it is.
            TARGET_BITE_SIZE -> gotoFragment(BiteSizedContentTagFragment.newInstance(intent.getStringExtra(EXTRA_ID)))
            TARGET_REWARDS -> gotoFragment(NewRewardPointsFragment.newInstance())
            TARGET_REFER -> gotoFragment(ReferEarnUpdateHostFragment.newInstance(intent.getBooleanExtra(EXTRA_SHOW_DASHBOARD, false)))
            // Only the first slug is used; a missing or empty list passes null.
            TARGET_NAVIGATION -> gotoFragment(DynamicTabBarFragment.newInstance(null, intent.getStringArrayListExtra(EXTRA_IDS)?.firstOrNull(), null as String?))
            TARGET_PRODUCT_GRID -> gotoFragment(
                PhotoslurpListFragment.newInstance(
                    intent.getStringExtra(EXTRA_JSON).orEmpty(), title, intent.getStringExtra(EXTRA_ID), 2, null, false, "", "", false
                )
            )
            TARGET_WIDGET, TARGET_PERSONALIZED -> {
                // Lookup order is slug, then id, then the first of the ids. A widget intent writes
                // only an id, so example widget "w1" opens page "w1".
                val pageSlug = slug ?: intent.getStringExtra(EXTRA_ID) ?: intent.getStringArrayListExtra(EXTRA_IDS)?.firstOrNull()
                pageSlug?.let { gotoFragment(HomeFragment.newInstanceForPage(it, title)) }
            }
            else -> Logger.d("Unknown drawer target $target")
        }
    }

    /**
     * The shop's category tabs on the category a route names by its slug or path (`kajal`, `/shop/kajal`,
     * `/product-category/skincare`), which the tabs look up among their tags as every route's category.
     */
    private fun openCategory(slug: String?, vendorCode: String?) =
        gotoFragment(ProductCategoryTabsFragment.newInstanceForCategory(slug, vendorCode))

    fun openDrawer() {
        drawerLayout?.openDrawer(GravityCompat.START)
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    /**
     * False when there is no drawer layout.
     */
    fun isDrawerOpen(): Boolean = drawerLayout?.isDrawerOpen(GravityCompat.START) == true

    override fun setToolbarTitle(title: String) {
        tvToolbar?.text = title
    }

    override fun onTitleChanged(title: String?) {
        tvToolbar?.text = title
    }

    /**
     * Calls the base class's setTitle, then mirrors the title into tvToolbar, since the action
     * bar's own title is hidden.
     */
    override fun setTitle(title: CharSequence?) {
        super<BaseActivityCustomerEvent>.setTitle(title)
        tvToolbar?.text = title
    }

    override fun setTitle(title: String) {
        // The cast makes this call the CharSequence overload; without it the method would call
        // itself.
        setTitle(title as CharSequence)
    }

    /**
     * The text in tvToolbar, which the share methods use as the subject.
     */
    fun getScreenTitle(): String? = tvToolbar?.text?.toString()

    fun refreshToolbar() {
        invalidateOptionsMenu()
    }

    /** A screen telling the home screen it is the one showing: its bottom tab is selected and the menu rebuilt. */
    fun setActiveFragment(fragment: Fragment) {
        changeBottomBarSelectedItem(fragment)
        invalidateOptionsMenu()
    }

    fun showToolbar() {
        toolbar?.visibility = View.VISIBLE
    }

    fun hideToolbar() {
        toolbar?.visibility = View.GONE
    }

    fun showTopSectionView() {
        topSection?.visibility = View.VISIBLE
    }

    fun hideTopSectionView() {
        topSection?.visibility = View.GONE
    }

    fun showBottomNavigation() {
        // Shows the bar only when tabs exist, so a screen cannot reveal an empty bar.
        if (bottomMenus.isNotEmpty()) bottomNavigation?.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        bottomNavigation?.visibility = View.GONE
    }

    /** A screen inside another one (a pager's page) became the one showing: the bar follows it. */
    fun updateToolbarForFragment(fragment: Fragment?) {
        // Same as setActiveFragment: the tab follows the screen, and the options menu is rebuilt.
        changeBottomBarSelectedItem(fragment)
        invalidateOptionsMenu()
    }

    fun updateCurrentFragment(fragment: Fragment?) {
        // Passes the screen to the base class's setFragmentCallback before the bar follows it.
        setFragmentCallback(fragment)
        updateToolbarForFragment(fragment)
    }

    /** Builds the showing screen again from its own arguments. */
    fun refreshCurrentFragment() {
        // Nothing happens when no screen is showing.
        val current = getCurrentFragment() ?: return
        // Two separate commitNow calls tear the view down completely before attach builds it again
        // from the fragment's arguments.
        supportFragmentManager.beginTransaction().detach(current).commitNow()
        supportFragmentManager.beginTransaction().attach(current).commitNow()
    }

    override fun shareContent() {
        getCurrentFragment()?.let { shareCurrentFragment(it) }
    }

    /** Shares the page of the screen showing (its title and, when it has one, its page link). */
    fun shareCurrentFragment(fragment: Fragment?) {
        // The screen's url argument comes first, then its slug. Example: title "Offers", no url
        // and slug "summer" give "Offers\nsummer".
        val link = fragment?.arguments?.getString(EXTRA_URL) ?: fragment?.arguments?.getString(EXTRA_SLUG)
        // A blank title is left out, and if neither a title nor a link exists, the text is empty
        // and shareText does nothing.
        shareText(listOfNotNull(getScreenTitle()?.takeIf { it.isNotBlank() }, link).joinToString("\n"), getScreenTitle())
    }

    /** A member's community feed: its link, under the feed's name. */
    fun shareContent(userId: String?, link: String, feedName: String?, screenName: String?) {
        Logger.d("share feed of $userId from $screenName")
        shareText(link, feedName)
    }

    fun openShareSheet(userId: String?, link: String, feedName: String?, screenName: String?) {
        shareContent(userId, link, feedName, screenName)
    }

    /** A post: its link. */
    fun share(link: String?, shortLink: String, postId: String?, screenName: String?) {
        Logger.d("share post $postId from $screenName")
        // The short link is shared unless it is blank; then the full link is shared, or nothing
        // when that is null.
        shareText(shortLink.ifBlank { link.orEmpty() }, null)
    }

    /** A hashtag's or source's feed. */
    fun shareFeed(sourceId: String?, link: String, sourceName: String?, screenName: String?) {
        Logger.d("share feed $sourceId from $screenName")
        shareText(link, sourceName)
    }

    private fun shareText(text: String, subject: String?) {
        // Nothing is shared for blank text, so callers may pass an empty link.
        if (text.isBlank()) return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            // The subject is added only when there is one.
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }
        startActivity(Intent.createChooser(send, getLocalizedString("share", R.string.share)))
    }
}
