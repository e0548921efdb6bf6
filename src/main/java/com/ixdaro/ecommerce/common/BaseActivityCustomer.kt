/*
 * Base activity for the customer screens, and the host of their fragments. It is injected and
 * themed in onCreate, and runs the overridable startup hooks from onPostCreate. It keeps one
 * container, R.id.fragmentContainer, for the navigation helpers and builds a toolbar menu from a
 * set of show flags, so every setter must rebuild the menu with invalidateOptionsMenu before a
 * change shows. At startup it loads the remote config, bottom-nav menus and side-nav menus through
 * Rx calls held in one CompositeDisposable. Each load raises one of three readiness flags
 * (configLoaded, splashReady, menusLoaded), which a SplashActivity host waits on. Sharing runs one
 * way: share requests go to BaseShareViewModel, its result comes back to handleShareObject, and
 * that ends in a ShareToAppsBottomSheet.
 */
package com.ixdaro.ecommerce.common

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.SharedElementCallback
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.util.Pair
import androidx.core.view.MenuCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.facebook.CallbackManager
import com.facebook.appevents.AppEventsLogger
import com.g3.core.data.model.config.BrandModePayload
import com.g3.base_ui.theme.G3Theme
import com.g3.buyMoreSaveMore.BuyMoreSaveMorePopup
import com.g3.buyMoreSaveMore.BuyMoreSaveMoreViewModel
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_ui.util.navigation.NavigationFragment
import com.g3.core.G3Core
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseActivity
import com.ixdaro.ecommerce.base.BaseFragment
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.RxBus
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.deeplink.isStoreHost
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.home.CelebrityFragment
import com.ixdaro.ecommerce.common.home.HomeFragment
import com.ixdaro.ecommerce.common.language.LanguageManager
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.buildRouteParams
import com.ixdaro.ecommerce.common.router.normalizeRouteUrl
import com.ixdaro.ecommerce.common.share.BaseShareViewModel
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.splash.SplashActivity
import com.ixdaro.ecommerce.common.utility.CalledFrom
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.GlideImageLoaderListener
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.ThemeManager
import com.ixdaro.ecommerce.common.utility.ThemeSwitchUtils
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.VerloopUtil
import com.ixdaro.ecommerce.common.utility.defaultTheme
import com.ixdaro.ecommerce.common.utility.equalsAny
import com.ixdaro.ecommerce.common.utility.getDestinationObject
import com.ixdaro.ecommerce.common.utility.getFragmentFromDestination
import com.ixdaro.ecommerce.common.utility.toRouterPair
import com.ixdaro.ecommerce.common.utility.hasValidDestination
import com.ixdaro.ecommerce.common.utility.ifNotNullOrBlank
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.isValidUrl
import com.ixdaro.ecommerce.common.utility.openExternalLink
import com.ixdaro.ecommerce.common.utility.orIfEmpty
import com.ixdaro.ecommerce.common.utility.orZero
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.restartApp
import com.ixdaro.ecommerce.common.utility.secondaryTheme
import com.ixdaro.ecommerce.common.utility.showToast
import com.ixdaro.ecommerce.contest.ContestLeaderboardFragment
import com.ixdaro.ecommerce.contest.ContestantDetailsFragment
import com.ixdaro.ecommerce.country.model.CountryAndLanguageResponseItem
import com.ixdaro.ecommerce.country.model.CountryDetails
import com.ixdaro.ecommerce.country.model.Language
import com.ixdaro.ecommerce.domain.GetCartUseCase
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist.BiteSizedContentTagListFragment
import com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription.BiteSizeDescriptionActivity
import com.ixdaro.ecommerce.product.bitesizedcontent.setBiteSizedContentTag
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.cart2.convertToCartCurrency
import com.ixdaro.ecommerce.product.cart2.getCartSubtotal
import com.ixdaro.ecommerce.product.cart2.getPayableAmount
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.glammstudio.GlammCategoryFragment
import com.ixdaro.ecommerce.product.myaccount.MyAccountsFragment
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardContract
import com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment
import com.ixdaro.ecommerce.product.myaccount.editprofile.setProfileImage
import com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesParentFragment
import com.ixdaro.ecommerce.product.orders.OrdersFragment
import com.ixdaro.ecommerce.product.referearn.ReferEarnUpdateHostFragment
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.superMaria.ui.SuperMariaHomePopup
import com.ixdaro.ecommerce.superMaria.viewmodel.SuperMariaHomePopupViewModel
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.MyAccountEnum
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment
import com.ixdaro.ecommerce.xostudio.DynamicTabBarFragment
import com.orhanobut.logger.Logger
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdk.orbo.orbobeauty.makeup.OrboSdk
import java.security.AccessController
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Abstract base. A screen passes its layout through one of the two constructors and changes
 * behaviour by overriding the open hooks below (onContentReady, onPostSetup, skipDefaultSetup,
 * shareContent, onShareRequested and the others).
 */
abstract class BaseActivityCustomer: BaseActivity {

    companion object {}

    constructor() : super()

    constructor(layoutId: Int) : super(layoutId)

    /**
     * Set by the subclasses that have a theme switch. Every read here uses a safe call compared
     * with true, so while it is null the screen counts as non-luxe: offers can show, and the
     * discount popup is not drawn in the luxe theme.
     */
    var themeSwitchUtils: ThemeSwitchUtils? = null

    /**
     * Toolbar show flags. Only onCreateOptionsMenu reads them, so changing one has no visible
     * effect until the menu is rebuilt. onCreate resets the cart, offers, dots, retake, referral,
     * gallery and bounty flags, but leaves wishlist, share, search and notification at their
     * values.
     */
    private var showCartOption: Boolean = false
    private var showOffersOption: Boolean = false
    private var showWishlistOption: Boolean = false
    private var showShareOption: Boolean = false
    private var showRetakeOption: Boolean = false
    private var showSearchOption: Boolean = false
    private var showReferralOption: Boolean = false
    private var showOptionsDots: Boolean = false
    private var showGalleryOption: Boolean = false
    private var showBountyOption: Boolean = false
    private var showNotificationOption: Boolean = false

    /**
     * Assigned supportFragmentManager in onCreate. Before that it is null, and every fragment
     * helper that goes through it (add, replace, getCurrentFragment, the share sheet) quietly does
     * nothing.
     */
    var activityFragmentManager: FragmentManager? = null
        private set

    /**
     * The inflated action view of the bag item. It is set only while the bag item is visible
     * during a menu build, and otherwise keeps whatever view the last build gave it.
     */
    var cartCountLayout: ConstraintLayout? = null
        private set
    private var wishlistCountLayout : ConstraintLayout? = null

    private var cartIcon: ImageView? = null
    /**
     * Found inside cartCountLayout by setupCartMenuView. onCreateOptionsMenu then shows the cart
     * item count in it or hides it.
     */
    private var productCountView: TextView? = null
    private var contentLayout: View? = null

    private var navIconDrawable: Drawable? = null

    /**
     * Built once in onCreate by createMenuPopup, opened from the more-actions view and dismissed
     * by its own two entries before they navigate.
     */
    private var popupWindow: PopupWindow? = null

    private var moreActionLayout: ConstraintLayout? = null

    private var profileIconView: CircleImageView? = null

    /**
     * Taken from the "toolbar" config in onCreate. An invalid URL or a blank colour is stored as
     * an empty string, but if there is no config at all the value stays null. Every tint helper
     * checks isNullOrBlank before parsing it.
     */
    var toolbarImageUrl: String? = null
        private set
    var toolbarLottieUrl: String? = null
        private set
    /**
     * Parsed with Color.parseColor on each use. A malformed value throws inside each tint helper,
     * where it is caught and logged, so that element is simply left untinted. applyCommunityTheme
     * can replace it later.
     */
    var toolbarTextColor: String? = null
        private set
    /**
     * The last sheet built by showShareSheet. showShareBottomSheet reads it to decide whether a
     * new show is needed.
     */
    private var shareSheet: ShareToAppsBottomSheet? = null

    @Inject
    lateinit var mPrefs: SharedPreferencesManager

    @Inject
    lateinit var mSessionManager: SessionManager

    @Inject
    lateinit var rxBus: RxBus

    @Inject
    lateinit var firebase: Firebase

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var getCartUseCase: GetCartUseCase

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var facebookAnalytic: FacebookAnalytics

    @Inject
    lateinit var gson: Gson

    /**
     * Holds the Rx subscriptions started here (menus, config, cart, addresses, wishlist). They are
     * disposed in onDestroy, so responses that arrive afterwards never reach this activity's
     * callbacks.
     */
    private val disposables = CompositeDisposable()

    /**
     * Startup readiness flags. applyConfigMap raises configLoaded, proceedAfterNavLoad raises
     * splashReady and onSideNavMenusLoaded raises menusLoaded, each also copied onto a
     * SplashActivity host. resetLoadingFlags clears all three before they are loaded again.
     */
    var configLoaded = false
    var splashReady = false
    var menusLoaded = false

    /**
     * Activity-scoped view models, built lazily through the injected factory. They can only be
     * touched after injection; onCreate first touches baseShareViewModel after inject() and
     * observeEvent touches buyMoreSaveMoreViewModel.
     */
    val baseShareViewModel: BaseShareViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(BaseShareViewModel::class.java)
    }

    val buyMoreSaveMoreViewModel: BuyMoreSaveMoreViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(BuyMoreSaveMoreViewModel::class.java)
    }

    private val superMariaViewModel: SuperMariaHomePopupViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SuperMariaHomePopupViewModel::class.java)
    }

    var appBarLayout: AppBarLayout? = null
        private set

    var facebookCallbackManager: CallbackManager? = null
        private set

    /**
     * Starts at -1 and is not read anywhere in this class.
     */
    var selectedTab: Int = -1

    /**
     * Passed as the screen name to the wishlist listing and to both search entry points.
     */
    var screenTag: String? = null

    /**
     * Handles every back press first. When handleBackNavigation declines, the callback disables
     * itself around performDefaultBack so a back dispatch made inside it is not routed here again,
     * then enables itself so the next press reaches it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!handleBackNavigation()) {
                isEnabled = false
                performDefaultBack()
                isEnabled = true
            }
        }
    }

    /**
     * Runs collectMenuUrls over each top-level item in list order, appending into the shared
     * menuUrlsList.
     */
    private fun addMenuUrlsFrom(
        menuList: List<BottomNavMenuDetail>,
        menuUrlsList: ArrayList<String>
    ) {
        for (menu in menuList) {
            collectMenuUrls(menu, menuUrlsList)
        }
    }

    /**
     * Worked trace: parent P(url p) has children A(a) and B(b), and B has child C(c). Under
     * DESIGN1 the list gets a, c, and P.childUrls becomes [c, a, b]. Under DESIGN2 the parent URLs
     * are added too, giving p, a, b, c.
     */
    private fun collectMenuUrls(detail: BottomNavMenuDetail, menuUrlsList: ArrayList<String>) {
        val childMenus = detail.childMenus
        if (!childMenus.isNullOrEmpty()) {
            // Only the DESIGN2 side menu lets a parent that has children be opened itself, so only
            // then is the parent's own URL kept. This reads App.getSideNavDesign, so
            // loadSideNavMenus sets the design before calling here.
            if (DrawerActivity.SideNavDesign.DESIGN2.designType == App.getSideNavDesign()) {
                val url = detail.url
                if (!url.isNullOrEmpty()) {
                    menuUrlsList.add(url)
                }
            }
            addMenuUrlsFrom(childMenus, menuUrlsList)
            val flattenedChildList = ArrayList<String>()
            flattenChildMenus(childMenus, flattenedChildList)
            // Mutates the menu object, so the childUrls of these items are in place when
            // loadSideNavMenus stores them in App and in prefs.
            detail.childUrls = flattenedChildList
        } else {
            val url = detail.url
            if (!url.isNullOrEmpty()) {
                menuUrlsList.add(url)
            }
        }
    }

    /**
     * Appends the URLs of every descendant. A grandchild's URLs are added before its parent's
     * level, because the recursion runs inside map and the level's own URLs are added with addAll
     * afterwards. An item without a URL contributes an empty string.
     */
    private fun flattenChildMenus(
        childList: List<BottomNavMenuDetail>,
        flattedChildList: ArrayList<String>
    ) {
        val returnList = childList.map {
            if (!it.childMenus.isNullOrEmpty()) {
                flattenChildMenus(it.childMenus!!, flattedChildList)
            }
            it.url?: ""
        }
        flattedChildList.addAll(returnList)
    }

    /**
     * mutate() gives this drawable its own state, so the black filter does not change other views
     * that share the same drawable resource.
     */
    private fun tintNavIconBlack() {
        if (navIconDrawable != null) {
            navIconDrawable?.mutate()
            navIconDrawable?.setColorFilter(
                ContextCompat.getColor(
                    this@BaseActivityCustomer,
                    R.color.black
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * Dismisses the popup before opening the bag, so it is not left over the new fragment.
     */
    private fun onPopupBagClicked(view: View) {
        popupWindow?.dismiss()
        gotoFragment(CartFragment.createWithVendorCode())
    }

    /**
     * Shows the label for logged-in members only. updateG3LabelVisibility calls it only when the
     * HIDE_G3_LABEL feature is off.
     */
    private fun setVisibleIfLoggedIn(tvG3: View?){
        if(mPrefs.isLoggedIn()){
            tvG3?.visibility = View.VISIBLE
        } else{
            tvG3?.visibility = View.GONE
        }
    }

    /**
     * Ends the member's session. It logs out of chat, clears every per-user preference field, then
     * clears the app singletons (coupon, offer, cart products, gift cards) and the SDK sessions
     * (community, core, Super Maria). Snowplow's user id is reset only when its tracker exists,
     * and the session is marked inactive last.
     */
    private fun clearSessionData() {
        VerloopUtil.logout()
        mPrefs.setAccessTokenNode(null)
        mPrefs.setUser(null)
        mPrefs.setUserWallet(null)
        mPrefs.setCartMerged(false)
        mPrefs.setFirstLogin(false)
        mPrefs.setProfileId(null)
        mPrefs.setCartId(null)
        mPrefs.setLastOrder(null)
        mPrefs.setWishlistCount(0)
        mPrefs.setShippingAddress(null)
        mPrefs.setBillingAddress(null)
        mPrefs.setRewardPoints(0)
        mPrefs.setSelectedAddressId(null)
        mPrefs.shoppingCartMaster = null
        mPrefs.setGuestCartId(null)
        App.saveCouponCode(null)
        AppEventsLogger.clearUserData()
        GiftCardViewModel.clearGiftCards()
        App.setAppliedCoupon(null)
        App.setAppliedOffer(null)
        App.getCartProducts().clear()
        if (App.trackerController != null) {
            SnowplowAnalytics.setUserId(null)
        }
        G3CommunityCore.getInstance().logout()
        SuperMariaData.clear()
        // Runs after the individual fields above have been nulled, so those keys are empty even if
        // clearUserData does not cover them.
        mPrefs.clearUserData()
        G3Core.getInstance().clearSession()
        App.instance?.clearCache()
        App.instance?.resetSession()
        mSessionManager.setSessionActive(false)
    }

    /**
     * A logged-in member with the community enabled gets their community profile (an empty id if
     * consumerId is null). Anyone else is sent to the authentication screen from the drawer,
     * labelled "Home".
     */
    private fun onProfileIconClicked(view: View) {
        if (G3CommunityCore.getInstance().isCommunityEnabled() && mPrefs.isLoggedIn()) {
            val destination = UserProfileDestination(mPrefs.consumerId ?: "")
            replaceFragment(NavigationFragment.withDestination(destination))
        } else {
            startActivity(
                AuthenticationActivity.newIntent(
                    this,
                    DrawerActivity.LOGIN_FROM.DRAWER,
                    "Home"
                )
            )
        }
    }

    open fun onTitleChanged(title: String?) {

    }

    /**
     * The HIDE_G3_LABEL feature takes priority: when it is on, the label is hidden even for a
     * logged-in member.
     */
    private fun updateG3LabelVisibility(tvG3: View?) {
        val shouldHide = mPrefs.isFeatureEnabled(Features.HIDE_G3_LABEL)
        if (shouldHide) {
            hideView(tvG3)
        } else {
            setVisibleIfLoggedIn(tvG3)
        }
    }

    private fun hideView(tvG3: View?) {
        tvG3?.visibility = View.GONE
    }

    /**
     * Fetches the bottom-nav page for the current theme on the io scheduler and handles the result
     * on the main thread. A failed fetch follows the same path as a bad response. With
     * defaultLangCall the callback runs on its own and no readiness flag is touched; otherwise
     * proceedAfterNavLoad marks splashReady.
     */
    fun loadBottomNavMenus(
        activity: Activity?,
        defaultLangCall: Boolean = false,
        onSuccess: (() -> Unit)?,
    ) {
        // The theme name comes from the session's luxe flag. Comparing it with secondaryTheme
        // below decides whether the list is stored as the luxe list.
        val themeName: String = mSessionManager.getThemeName(mSessionManager.isLuxeThemeActive())
        val pageName = firebaseRemoteConfig.getBottomNavPage(themeName)
        disposables.add(
            v2RemoteDataStore.fetchBottomNavMenus(pageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val menuList = response?.firstOrNull()?.menus
                    // Only a list of exactly five menus is accepted. For example, a response with
                    // four or six items falls back to the local menus, as a null response or an
                    // empty page does.
                    if (menuList != null && menuList.size == 5) {
                        applyBottomNavMenus(menuList, themeName == secondaryTheme)
                    } else {
                        loadLocalBottomNavMenus(mSessionManager, themeName)
                    }
                    if (defaultLangCall) {
                        onSuccess?.invoke()
                    } else {
                        proceedAfterNavLoad(activity, onSuccess)
                    }
                }, {
                    Logger.d("Failed to fetch bottom nav menus.")
                    loadLocalBottomNavMenus(mSessionManager, themeName)
                    if (defaultLangCall) {
                        onSuccess?.invoke()
                    } else {
                        proceedAfterNavLoad(activity, onSuccess)
                    }
                })
        )
    }

    /**
     * Luxe and regular lists are stored separately, and the session's luxe flag is set to match
     * whichever list was just stored.
     */
    private fun applyBottomNavMenus(menuRes: List<BottomNavMenuDetail>, isLuxeTheme: Boolean) {
        if (isLuxeTheme) {
            mSessionManager.setLuxeBottomNavMenus(menuRes)
        } else {
            mSessionManager.setBottomNavMenus(menuRes)
        }
        mSessionManager.setLuxeTheme(isLuxeTheme)
    }

    /**
     * Acts only when no regular bottom-nav menus are stored yet, so a list from an earlier fetch
     * survives a failed one. It reads the bundled "bottom_nav_response" asset and needs exactly
     * five menus; a parse error or a wrong count stores null.
     */
    private fun loadLocalBottomNavMenus(mSessionManager: SessionManager, themeValue: String) {
        if (mSessionManager.getBottomNavMenus() == null) {
            val data = Utility.readFromAssets(App.context!!, "bottom_nav_response")
            if (data != null) {
                try {
                    val type = object : TypeToken<ApiResponseProduct<List<BottomNavMenuResponse>>>() {}.type
                    val apiResponse: ApiResponseProduct<List<BottomNavMenuResponse>> = gson.fromJson(data, type)
                    val localMenuList = apiResponse.data.firstOrNull()?.menus
                    if (localMenuList != null && localMenuList.size == 5) {
                        val mainMenuId = apiResponse.data.firstOrNull()?.id
                        mainMenuId?.let { mSessionManager.setBottomNavMenuId(it) }
                        // The asset's menus are always written as the regular list.
                        // applyBottomNavMenus then also writes them as the luxe list when the
                        // theme is the secondary one.
                        mSessionManager.setBottomNavMenus(apiResponse.data.firstOrNull()?.menus)
                        applyBottomNavMenus(localMenuList, themeValue == secondaryTheme)
                        return
                    }
                } catch (e: Exception) {
                    Logger.d("Failed to load local bottom nav menus: " + e.message)
                }
            }
            mSessionManager.setBottomNavMenus(null)
        }
    }

    /**
     * Computes the Super Maria user type from the saved preferences and hands it to
     * SuperMariaData.
     */
    private fun loadSuperMariaData() {
        SuperMariaData.setUserType(IxdaRoUtility.getSuperMariaUserType(mPrefs))
    }

    private fun onCartClicked(view: View) {
        gotoFragment(CartFragment.createWithVendorCode())
    }

    /**
     * The toolbar wishlist action: it passes screenTag to the listing, whereas the bag-screen
     * wishlist view below opens it without one.
     */
    private fun sendWishlist(){
        AdobeAnalytics.trackWishlistClick()
        gotoFragment(WishlistProductsListingFragment.newInstance(screenTag))
    }

    private fun onWishlistClicked(view: View){
        AdobeAnalytics.trackWishlistClick()
        gotoFragment(WishlistProductsListingFragment())
    }

    /**
     * Runs on every menu build, even when the bag item is hidden. If no bag action view has ever
     * been inflated, cartCountLayout is null and every call here does nothing.
     */
    private fun setupCartMenuView() {
        productCountView = cartCountLayout?.findViewById<TextView>(R.id.productCountTextView)
        cartIcon = cartCountLayout?.findViewById<ImageView>(R.id.ivProductCartMenu)
        cartIcon?.setImageResource(R.drawable.shop)
        cartCountLayout?.setOnClickListener {
            onCartClicked(it)
        }
    }

    /**
     * Gives the bag-screen wishlist view its localized label and click handler. It only has a view
     * once the cart-wishlist item has been shown on a build.
     */
    private fun setupWishlistView(){
        wishlistCountLayout?.findViewById<TextView>(R.id.tvWishlist)?.text = getLocalizedString("wishlist", R.string.wishlist)
        wishlistCountLayout?.setOnClickListener {
            onWishlistClicked(it)
        }
    }

    /**
     * The popup is focusable, so it takes focus while shown. Its two entries, bag and account,
     * each dismiss it before navigating.
     */
    private fun createMenuPopup(): PopupWindow {
        val window = PopupWindow(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.menu_group_layout, null)
        window.isFocusable = true
        window.contentView = layout
        window.elevation = 10f
        window.animationStyle = R.style.popup_window_animation_phone
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val tvMyBag = layout.findViewById<TextView>(R.id.tv_my_bag)
        val tvMyAccount = layout.findViewById<TextView>(R.id.tv_my_account)
        tvMyBag?.setOnClickListener { onPopupBagClicked(it) }
        tvMyAccount?.setOnClickListener { onPopupAccountClicked(it) }
        return window
    }

    /**
     * Goes through gotoFragment, so a logged-out member is sent to login instead of the account
     * screen.
     */
    private fun onPopupAccountClicked(view: View) {
        popupWindow?.dismiss()
        gotoFragment(MyAccountsFragment.newInstance(MyAccountEnum.PROFILE))
    }

    private fun onMoreActionClicked() {
        moreActionLayout?.let { layout ->
            popupWindow?.showAtLocation(layout, Gravity.TOP or Gravity.END, 70, 100)
            popupWindow?.showAsDropDown(layout)
        }
    }

    /**
     * Looks up imgProfileIcon in the current layout and does nothing if the layout has none.
     * Clicks go to onProfileIconClicked, and the picture comes from the saved user.
     */
    fun setupProfileIcon(imageLoaderGlide: ImageLoaderGlide) {
        profileIconView = findViewById(R.id.imgProfileIcon)
        profileIconView?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { view ->
                onProfileIconClicked(view)
            }
            setProfileImage(mPrefs.getUser(), it, imageLoaderGlide, mPrefs)
        }
    }

    /**
     * Re-reads appBarLayout from the layout on each call; the parameter is used only when the
     * layout has no R.id.appBarLayout. The bar is expanded without animation. An animator state
     * with an empty state set matches every view state, so the elevation stays at 4 whatever the
     * bar does.
     */
    fun showToolbarShadow(toolbarLayout: AppBarLayout? = null) {
        appBarLayout = findViewById(R.id.appBarLayout)
        val layout = appBarLayout ?: toolbarLayout

        layout?.let {
            it.setExpanded(true, false)
            val animator = StateListAnimator().apply {
                addState(intArrayOf(), ObjectAnimator.ofFloat(it, "elevation", 4.0f))
            }
            it.stateListAnimator = animator
        }
    }

    /**
     * Sets the same kind of always-matching animator with elevation 0. Unlike showToolbarShadow,
     * it does not expand the bar.
     */
    fun hideToolbarShadow(toolbarLayout: AppBarLayout? = null) {
        appBarLayout = findViewById(R.id.appBarLayout)
        val layout = appBarLayout ?: toolbarLayout
        layout?.let {
            val animator = StateListAnimator().apply {
                addState(intArrayOf(), ObjectAnimator.ofFloat(it, "elevation", 0.0f))
            }
            it.stateListAnimator = animator
        }
    }

    /** The toolbar's shadow shown or hidden, on this screen's app bar. */
    fun showToolbarShadow(show: Boolean) {
        if (show) showToolbarShadow() else hideToolbarShadow()
    }

    /**
     * Works on the separate R.id.appBarLayout_test bar and leaves the appBarLayout field
     * untouched.
     */
    fun hideTestToolbarShadow() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout_test)
        appBarLayout?.let {
            val animator = StateListAnimator().apply {
                addState(intArrayOf(), ObjectAnimator.ofFloat(it, "elevation", 0.0f))
            }
            it.stateListAnimator = animator
        }
    }

    /**
     * repeatOnLifecycle suspends until the lifecycle is destroyed, so the first collector is
     * started in its own launch; otherwise the second would never start. Each collector runs only
     * while the activity is RESUMED and is cancelled when it leaves that state.
     */
    private fun observeEvent() {
        lifecycleScope.launch {
            launch { repeatOnLifecycle(Lifecycle.State.RESUMED) {
                buyMoreSaveMoreViewModel.ctaClicks.collect {
                    openBuyMoreGetMoreCta()
                }
            } }
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                buyMoreSaveMoreViewModel.homeClicks.collect {
                    openBuyMoreGetMoreHome()
                }
            }
        }
    }

    /**
     * Wraps the base context through LanguageManager before anything reads resources, so strings
     * and layouts use the language it chooses.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextWrapper(LanguageManager.wrapContext(newBase)))
    }

    /**
     * Passes results to the Facebook callback manager. It then rebuilds the menu, so items that
     * depend on login (wishlist, bag count) are up to date when the login screen, request 200,
     * returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        invalidateOptionsMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels the startup loads still in flight, so their success and error handlers
        // do not run on a destroyed activity.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * The order matters. Injection comes first because the next lines read mPrefs and the remote
     * config. setTheme must run before super.onCreate so the theme is in place before any view is
     * inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        App.appComponent().inject(this)
        // If the config is missing or unparsable, parseToolbarConfig gives null and the three
        // toolbar fields stay null.
        val toolbarConfig = IxdaRoUtility.parseToolbarConfig(IxdaRoUtility.getConfigJson("toolbar", mPrefs))
        if (toolbarConfig != null) {
            toolbarImageUrl = if (toolbarConfig.imageUrl.isValidUrl()) toolbarConfig.imageUrl else ""
            toolbarLottieUrl = if (toolbarConfig.lottieUrl.isValidUrl()) toolbarConfig.lottieUrl else ""
            toolbarTextColor = if (!toolbarConfig.textColor.isNullOrBlank()) toolbarConfig.textColor else ""
        }
        // The remote value is compared as the string "1"; any other value, including an absent
        // one, picks the plain NoActionBar theme.
        if (firebaseRemoteConfig.getStringValue("shouldShowNewPdp") == "1") {
            setTheme(R.style.NoActionBar_NewPdpTheme)
        } else {
            setTheme(R.style.NoActionBar)
        }
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Runs the overridable default loads (buy-more-save-more discounts, Super Maria user
        // type); an override that does nothing skips them for that screen.
        skipDefaultSetup()
        showCartOption = false
        showOffersOption = false
        showOptionsDots = false
        showRetakeOption = false
        showReferralOption = false
        showGalleryOption = false
        showBountyOption = false
        // Set only after super.onCreate has run, so the fragment helpers work from this point on.
        activityFragmentManager = supportFragmentManager
        facebookCallbackManager = CallbackManager.Factory.create()
        // The popup is built here once and reused on every tap of the more-actions view.
        popupWindow = createMenuPopup()
        // This view model comes from the default provider, not the injected factory. Its toolbar
        // info drives only the search action, through setShowSearchOption, which also rebuilds the
        // menu.
        ViewModelProviders.of(this).get(BaseToolBarViewModel::class.java).toolBarInfo.observe(this) { info ->
            setShowSearchOption(info.isSearchVisible)
        }
        // Null results are ignored. Any other share object is shown through handleShareObject,
        // which loads an image first if the object has no bitmap.
        baseShareViewModel.shareResult.observe(this) { shareObject ->
            if (shareObject != null) {
                handleShareObject(shareObject)
            }
        }
        // Runs before any fragment is added. getCurrentFragment is then null, and null is not a
        // DrawerActivity, so the Adobe page name is normally cleared here.
        resetAnalyticsSource()
        observeEvent()
    }

    /** Called once the screen's onCreate has run and its content is set. */
    open fun onContentReady() {
    }

    /**
     * Android calls onPostCreate after onStart and any state restore. The two hooks therefore run
     * in that order, once the screen's content is in place.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onContentReady()
        onPostSetup()
    }

    /** Runs once the screen's setup (onCreate, onContentReady) is done; a screen with nothing to add leaves it empty. */
    open fun onPostSetup() {
    }

    /**
     * The screen's default loads (buy-more-save-more discounts, the Super Maria popup); a screen
     * that needs neither overrides it empty.
     */
    protected open fun skipDefaultSetup() {
        // Both loads run on every create unless skipDefaultSetup is overridden.
        loadBuyMoreSaveMoreDiscounts()
        loadSuperMariaData()
    }

    /**
     * Rebuilds the whole menu from the show flags each time invalidateOptionsMenu is called. Items
     * with action views get a new view on every build, so cartCountLayout, wishlistCountLayout and
     * moreActionLayout are replaced along with their click listeners. It always returns true, so
     * the menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuCompat.setGroupDividerEnabled(menu, true)
        menuInflater.inflate(R.menu.menu_product_details, menu)

        val shareItem = menu.findItem(R.id.action_share)
        shareItem.isVisible = showShareOption
        if (shareItem.isVisible) {
            shareItem.title = getLocalizedString("share", R.string.share)
            // Contest screens get a different share drawable; every other screen keeps the icon
            // from the menu resource.
            shareItem.icon =
                if (getCurrentFragment() !is ContestLeaderboardFragment && getCurrentFragment() !is ContestantDetailsFragment) {
                    shareItem.icon
                } else {
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_menu_share_dp, theme)
                }
        }
        // The tint helpers run on hidden items too; they only change the icon, not the visibility.
        applyIconTint(shareItem)

        val infoItem = menu.findItem(R.id.action_info)
        infoItem.isVisible = showReferralOption
        if (infoItem.isVisible) {
            infoItem.title = getLocalizedString("share", R.string.share)
        }
        applyIconTint(infoItem)

        val cartItem = menu.findItem(R.id.action_product_cart)
        cartItem.isVisible = showCartOption
        if (cartItem.isVisible) {
            cartItem.title = getLocalizedString("shoppingBag", R.string.shopping_bag)
            // A new count layout is inflated on every build. setPadding takes raw pixels, so the
            // right padding of 20 is not scaled for screen density.
            cartItem.setActionView(R.layout.product_cart_count)
            cartCountLayout = cartItem.actionView as ConstraintLayout
            cartCountLayout?.setPadding(0, 0, 20, 0)
        }
        setupCartMenuView()
        applyImageTint(cartItem, R.id.ivProductCartMenu)

        val offersItem = menu.findItem(R.id.action_offers)
        // Offers can only show next to the bag. For example, with showOffersOption true but
        // showCartOption false, the item stays hidden.
        offersItem.isVisible = showCartOption && showOffersOption
        if (offersItem.isVisible) {
            offersItem.setActionView(R.layout.menu_offers_layout)
            val offersIcon = offersItem.actionView?.findViewById<ImageView>(R.id.ivOffersMenu)
            offersIcon?.setOnClickListener { openGlammClubCta() }
            // The offers icon comes from the member's Glamm level payload. Without one, nothing is
            // loaded and the layout's own image stays.
            IxdaRoUtility.getGlammLevelPayload(mPrefs)?.offersIcon?.let {
                imageLoaderGlide.loadImage(it, offersIcon)
            }
        }

        val wishlistItem = menu.findItem(R.id.action_wishlist)
        // The wishlist action needs its flag, a logged-in member, and a screen other than the
        // wishlist itself, so the wishlist never links to itself.
        wishlistItem.isVisible =
            showWishlistOption && mPrefs.isLoggedIn() && getCurrentFragment() !is WishlistProductsListingFragment
        if (wishlistItem.isVisible) {
            wishlistItem.setIcon(R.drawable.wishlist)
        }
        applyIconTint(wishlistItem)

        val cartWishlistItem = menu.findItem(R.id.action_cart_wishlist)
        // This item ignores the show flags: it appears exactly when a logged-in member is on the
        // bag screen.
        cartWishlistItem.isVisible = mPrefs.isLoggedIn() && getCurrentFragment() is CartFragment
        if (cartWishlistItem.isVisible) {
            cartWishlistItem.title = getLocalizedString("myWishlist", R.string.my_wishlist)
            cartWishlistItem.setActionView(R.layout.option_my_wishlist_on_cart)
            wishlistCountLayout = cartWishlistItem.actionView as ConstraintLayout
            applyTextTint(cartWishlistItem, R.id.tvWishlist)
        }

        menu.findItem(R.id.action_notification)?.isVisible = showNotificationOption

        val moreItem = menu.findItem(R.id.action_more)
        moreItem.isVisible = showOptionsDots
        if (moreItem.isVisible) {
            moreItem.setActionView(R.layout.layout_action_more)
            moreActionLayout = moreItem.actionView as ConstraintLayout
            moreActionLayout?.setOnClickListener { onMoreActionClicked() }
        }
        // The dots image is tinted whether or not the item is visible. A hidden item has no action
        // view, so nothing is tinted then.
        applyImageTint(moreItem, R.id.iv_action_more_layout)

        val galleryItem = menu.findItem(R.id.action_gallery)
        galleryItem.isVisible = showGalleryOption
        applyIconTint(galleryItem)

        val bountyItem = menu.findItem(R.id.action_bounty)
        bountyItem.isVisible = showBountyOption
        applyIconTint(bountyItem)

        val searchItem = menu.findItem(R.id.action_search)
        searchItem.isVisible = showSearchOption
        // The search icon is set from the drawable on every build, replacing any icon a previous
        // build tinted.
        searchItem.setIcon(R.drawable.search_menu)
        applyIconTint(searchItem)

        val retakeItem = menu.findItem(R.id.action_retake)
        retakeItem.isVisible = showRetakeOption
        if (retakeItem.isVisible) {
            retakeItem.title = getLocalizedString("retake", R.string.retake)
        }
        applyIconTint(retakeItem)

        setupWishlistView()
        // Only does something when navIconDrawable is set.
        tintNavIconBlack()

        // The badge counts the saved numberOfItemsInCart and shows only when a cart exists and the
        // count is above zero. For example, a count of 3 shows "3", while 0 or no cart hides the
        // badge.
        if (mPrefs.shoppingCartMaster != null && mPrefs.shoppingCartMaster?.getData() != null) {
            val cart = mPrefs.shoppingCartMaster?.getData()?.cart
            if (cart != null && mPrefs.numberOfItemsInCart > 0) {
                productCountView?.visibility = View.VISIBLE
                productCountView?.text = mPrefs.numberOfItemsInCart.toString()
                return true
            }
        }
        productCountView?.visibility = View.GONE
        return true
    }

    /**
     * Handled ids return true. Search depends on the fragment shown: the tab and celebrity screens
     * open blog search with their slug, while any other screen opens product search. Unknown ids
     * go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> openReferEarnFaq()
            R.id.action_offers -> openGlammClubCta()
            R.id.action_retake -> onRetake()
            R.id.action_search -> {
                val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                when (fragment) {
                    is DynamicTabBarFragment -> openBlogSearchScreen(fragment.getSlug())
                    is CelebrityFragment -> openBlogSearchScreen(fragment.slug)
                    else -> openProductSearch()
                }
            }
            R.id.action_share -> shareContent()
            R.id.action_wishlist -> sendWishlist()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Colours the text, the rounded background and any compound drawables with the toolbar colour.
     * The background is mutated first so other users of the same drawable keep their colour.
     * SRC_IN keeps each drawable's shape and replaces its colour.
     */
    private fun applyTextTint(item: MenuItem, id: Int) {
        val textView = item.actionView?.findViewById<TextView>(id) ?: return
        if (!toolbarTextColor.isNullOrBlank()) {
            try {
                val color = Color.parseColor(toolbarTextColor)
                textView.setTextColor(color)
                val background = textView.background
                if (background is GradientDrawable) {
                    background.mutate()
                    background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
                for (drawable in textView.compoundDrawablesRelative) {
                    drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }

    /**
     * Tints through ImageViewCompat, so the tint applies on every API level that AndroidX
     * supports. It does nothing when the item has no action view or the view has no such image.
     */
    private fun applyImageTint(item: MenuItem, id: Int) {
        val imageView = item.actionView?.findViewById<ImageView>(id) ?: return
        if (!toolbarTextColor.isNullOrBlank()) {
            try {
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor(toolbarTextColor)))
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }

    /**
     * The icon is wrapped before tinting and written back to the item, so the menu draws the
     * tinted drawable.
     */
    private fun applyIconTint(item: MenuItem) {
        val icon = item.icon ?: return
        if (!toolbarTextColor.isNullOrBlank()) {
            try {
                val wrapped = DrawableCompat.wrap(icon)
                DrawableCompat.setTint(wrapped, Color.parseColor(toolbarTextColor))
                item.icon = wrapped
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }

    /**
     * The fragment shown in the shared container. It is null before onCreate and while the
     * container is empty.
     */
    fun getCurrentFragment(): Fragment? = activityFragmentManager?.findFragmentById(R.id.fragmentContainer)

    /** getCurrentFragment as the screens read it (a property, and a call). */
    val currentFragment: Fragment?
        @JvmName("currentFragmentOf") get() = getCurrentFragment()

    /**
     * A Kotlin function and a property can both be named currentFragment. The property's getter is
     * given another JVM name because its default name, getCurrentFragment(), is already taken by
     * the function above.
     */
    fun currentFragment(): Fragment? = getCurrentFragment()

    /** The manager of the screens this activity hosts (the bag pops back to itself through it). */
    fun getHostFragmentManager(): FragmentManager? = activityFragmentManager

    /** The remote config, as the screens ask for it. */
    fun appConfig(): FirebaseRemoteConfig = firebaseRemoteConfig

    /**
     * Back handling in priority order: first a visible progress dialog is closed; then the shown
     * BaseFragment may handle back itself, except the two excluded types; then a child back stack
     * deeper than one is popped; then a single activity back-stack entry finishes the screen with
     * RESULT_OK. Otherwise it returns false and the default back runs.
     */
    private fun handleBackNavigation(): Boolean {
        if (hideProgressIfVisible()) {
            return true
        }
        var isHandle = true
        val fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment != null &&
            fragment is BaseFragment &&
            fragment !is GlammCategoryFragment &&
            fragment !is SkinPreferencesParentFragment &&
            fragment.onBackPressed()
        ) {
            return true
        }
        val currentFragment = activityFragmentManager?.findFragmentById(R.id.fragmentContainer)
        // For example, a child stack of two entries is popped back to one. A child stack of one is
        // left alone, and the activity stack is checked instead.
        if (currentFragment != null && currentFragment.childFragmentManager.backStackEntryCount > 1) {
            currentFragment.childFragmentManager.popBackStack()
        } else if (activityFragmentManager?.backStackEntryCount == 1) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            isHandle = false
        }
        return isHandle
    }

    /**
     * The floater shows only when the G3_FLOATER feature is on, and then only on the home tab of
     * HomeFragment or on the category tabs. On the category tabs it is hidden again while
     * buy-more-save-more is active. A layout without the view leaves a null reference, and the
     * visibility calls then do nothing.
     */
    private fun updateFloaterVisibility() {
        var cvG3Floater: View? = null
        try {
            cvG3Floater = findViewById<ConstraintLayout>(R.id.cvG3FloaterNew)
        } catch (t: Throwable) {
        }
        if (mPrefs.isFeatureEnabled(Features.G3_FLOATER)) {
            val currentFragment = getCurrentFragment()
            if (currentFragment is HomeFragment && currentFragment.isHomeTabSelected()) {
                Logger.d("Floater Button Visible..")
                cvG3Floater?.visibility = View.VISIBLE
                return
            }
            if (getCurrentFragment() is ProductCategoryTabsFragment) {
                if (DiscountConfig.isBuyMoreSaveMoreActive()) {
                    cvG3Floater?.visibility = View.GONE
                } else {
                    cvG3Floater?.visibility = View.VISIBLE
                }
            } else {
                cvG3Floater?.visibility = View.GONE
            }
        } else {
            cvG3Floater?.visibility = View.GONE
        }
    }

    /**
     * Building a JSONObject from the floater config only checks that it parses: an invalid config
     * throws, and the whole setup is skipped through the outer catch. The same happens if a later
     * step throws, such as a bad label colour, which leaves the click listener and visibility
     * unset.
     */
    fun setupG3(cvG3FloaterNew: ConstraintLayout?) {
        try {
            JSONObject(firebaseRemoteConfig.getG3FloaterConfig())
            val ivG3FloaterBackground =
                cvG3FloaterNew?.findViewById<AppCompatImageView>(R.id.ivG3FloaterBackground)
            val ivGoodPoints = cvG3FloaterNew?.findViewById<AppCompatImageView>(R.id.ivGoodPoints)
            val ivG3Gear = cvG3FloaterNew?.findViewById<AppCompatImageView>(R.id.ivG3Gear)
            val tvG3Points = cvG3FloaterNew?.findViewById<TextView>(R.id.tvG3Points)
            val glammLevelPayload = IxdaRoUtility.getGlammLevelPayload(mPrefs)
            // The Glamm level payload's background takes priority over the config key. If both are
            // blank, the bundled background is used.
            val bgUrl = glammLevelPayload?.floaterBackground ?: mPrefs.getValueFromConfig("glammClubFloaterBackGround")
            if (bgUrl.isNotBlank()) {
                imageLoaderGlide.loadImageNoPlaceholder(
                    bgUrl,
                    ivG3FloaterBackground
                )
            } else {
                ivG3FloaterBackground?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.g3_floater_background
                    )
                )
            }

            if (!mPrefs.getValueFromConfig("glammClubFloaterGoodPoints").isNullOrEmpty()) {
                imageLoaderGlide.loadImageNoPlaceholder(
                    mPrefs.getValueFromConfig("glammClubFloaterGoodPoints"),
                    ivGoodPoints
                )
            } else {
                ivGoodPoints?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.good_points
                    )
                )
            }

            if (!mPrefs.getValueFromConfig("glammClubFloaterGrIcon").isNullOrEmpty()) {
                imageLoaderGlide.loadImageNoPlaceholder(
                    mPrefs.getValueFromConfig("glammClubFloaterGrIcon"),
                    ivG3Gear
                )
            } else {
                ivG3Gear?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.gr_icon
                    )
                )
            }
            // The label is coloured only when a colour is configured; otherwise the layout's text
            // colour stays.
            val label = mPrefs.getColorValue("g3Label")
            if (label.isNotBlank()) {
                Logger.d("Floater Button setting Color $label..")
                tvG3Points?.setTextColor(Color.parseColor(label))
            }
            // The destination is read again on every tap, so a changed config applies without
            // running setup again. Invalid or missing JSON becomes an empty object with no
            // destination, so the tap does nothing and is not tracked.
            cvG3FloaterNew?.setSafeOnClickListener {
                val glammClubDestinationData = mPrefs.getStringOrDefault("glammClubDestination", "")
                val routeObject = try {
                    JSONObject(glammClubDestinationData)
                } catch (e: JSONException) {
                    JSONObject()
                }
                if (routeObject.has("destination")) {
                    Router.openFromJson(
                        this@BaseActivityCustomer,
                        routeObject
                    )
                    trackFloaterClick()
                }
            }
            updateFloaterVisibility()
            updateG3LabelVisibility(tvG3Points)
        } catch (e: Exception) {
            Logger.d("G3 Floater Setup Failed")
        }
    }

    /**
     * Only the home tab ("home") and the category tabs ("shop") are reported; a tap anywhere else
     * is not tracked.
     */
    private fun trackFloaterClick() {
        val pageName = if (getCurrentFragment() is HomeFragment && (getCurrentFragment() as HomeFragment).isHomeTabSelected()) {
            "home"
        } else if (getCurrentFragment() is ProductCategoryTabsFragment) {
            "shop"
        } else {
            ""
        }
        if (pageName.isNotEmpty()) {
            AdobeAnalytics.trackGlammclubFloater(pageName)
        }
    }

    /**
     * Adds with no back stack and no animation. If a fragment of the same class already fills the
     * container, no transaction is made; the new instance is posted on rxBus instead. A null
     * fragment or a missing manager does nothing.
     */
    fun addFragment(fragment: Fragment?) {
        fragment?.let { fragmentInner ->
            hideKeyboard()
            activityFragmentManager?.let { fragmentManager ->
                fragmentManager.findFragmentById(R.id.fragmentContainer)
                    ?.let { inflatedFragment ->
                        if (fragmentInner.javaClass.isInstance(inflatedFragment)) {
                            rxBus.send(fragment)
                            return
                        }
                    }
                val fragmentTransaction =
                    fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.fragmentContainer, fragment)
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * Always replaces, without the same-class check. The transaction uses slide animations and is
     * saved on the back stack under the fragment's class name, so back restores the previous
     * fragment with the reverse slide.
     */
    fun addFragmentToBackStack(fragment: Fragment?) {
        fragment?.let { fragmentInner ->
            hideKeyboard()
            activityFragmentManager?.let { fragmentManager ->
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
                fragmentTransaction.replace(R.id.fragmentContainer, fragment)
                fragmentTransaction.addToBackStack(fragmentInner::class.java.name)
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * Has the same same-class rxBus rule as addFragment, but adds on top of the current fragment.
     * It goes on the back stack only when asked to.
     */
    fun addFragmentWithBackStack(fragment: Fragment?, addToBackStack: Boolean) {
        fragment?.let { fragmentInner ->
            hideKeyboard()
            activityFragmentManager?.let { fragmentManager ->
                fragmentManager.findFragmentById(R.id.fragmentContainer)
                    ?.let { inflatedFragment ->
                        if (fragmentInner.javaClass.isInstance(inflatedFragment)) {
                            rxBus.send(fragment)
                            return
                        }
                    }
                val fragmentTransaction =
                    fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.fragmentContainer, fragment)
                if (addToBackStack) {
                    fragmentTransaction.addToBackStack(fragmentInner::class.java.name)
                }
                fragmentTransaction.commit()
            }
        }
    }

    /**
     * The main navigation path. A same-class fragment is posted on rxBus instead of being shown
     * again, except when HomeFragment is showing, which can be replaced by another Home.
     */
    fun replaceFragment(
        fragment: Fragment?,
        addToBackStack: Boolean = true,
        showAnimation: Boolean = false
    ) {
        fragment?.let { fragmentInner ->
            val fragmentName = fragmentInner.javaClass.name
            hideKeyboard()
            val inflatedFragment = activityFragmentManager?.findFragmentById(R.id.fragmentContainer)
            if(inflatedFragment != null && inflatedFragment !is HomeFragment && fragmentInner.javaClass.isInstance(inflatedFragment)) {
                rxBus.send(fragment)
                return
            }
            try {
                val fragmentTransaction = activityFragmentManager?.beginTransaction()
                if (showAnimation && fragmentTransaction != null) {
                    fragmentTransaction.setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                }
                // The container must exist in this layout. Without it the transaction is never
                // committed and only a log line is written.
                if (findViewById<ViewGroup>(R.id.fragmentContainer) != null) {
                    fragmentTransaction?.replace(
                        R.id.fragmentContainer,
                        fragment
                    )
                    if (addToBackStack && fragmentTransaction != null) {
                        fragmentTransaction.addToBackStack(fragmentName)
                    }
                    // commit() returns an Int, so this returns whenever a transaction exists. Only
                    // a null fragment manager reaches the log below.
                    if (fragmentTransaction?.commit() != null) {
                        return
                    }
                }
                Logger.d("No View Found for Id R.id.fragmentContainer")
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }

    fun hideAmountPayable() {
        findViewById<ConstraintLayout>(R.id.amountPayableLayout)?.visibility = View.GONE
    }

    fun updateG3LabelVisibilityFloater() {
        findViewById<ConstraintLayout>(R.id.amountPayableLayout)?.visibility = View.VISIBLE
    }

    /**
     * The label is localized from prefs and the amount is formatted by IxdaRoUtility.formatPrice.
     * Both views are optional in the layout.
     */
    fun setAmountToPay(price: Double) {
        val txtAmountToPayLabel = findViewById<TextView>(R.id.txtAmountToPay)
        val txtAmountToPay = findViewById<TextView>(R.id.txtAmountToPayValue)
        txtAmountToPayLabel?.text = mPrefs.getLocalizedString("amountToPay", R.string.amount_to_pay)
        txtAmountToPay?.text = IxdaRoUtility.formatPrice(price)
    }

    /**
     * Account, dashboard and orders screens need a logged-in member. Anyone else is sent to login
     * labelled "my-account", and the fragment is not opened. A null fragment passes the type
     * check, but replaceFragment ignores it.
     */
    fun gotoFragment(fragment: Fragment?, addToBackStack: Boolean = true) {
        if ((fragment !is MyAccountsFragment && fragment !is DashboardFragment && fragment !is OrdersFragment)
            || mPrefs.isLoggedIn()
        ) {
            replaceFragment(fragment, addToBackStack)
            return
        }
        openLogin("my-account")
    }

    /**
     * Passes the class name of the current fragment (empty when there is none) so the login screen
     * knows what was open. It uses request 200, as the other login entry points here do.
     */
    private fun openLogin(analyticsScreenName: String) {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        startActivityForResult(
            AuthenticationActivity.newLoginIntent(
                this,
                DrawerActivity.LOGIN_FROM.DRAWER,
                currentFragment?.javaClass?.name ?: "",
                analyticsScreenName
            ), 200
        )
    }

    /** Asks the screen to refresh the fragment it shows (nothing by default). */
    open fun refreshCurrentFragment2() {}

    /** Opens the login screen asked for from [requestFrom] on [screenUsed] (request 200, as logIn); [transactionId] is the item it was asked for. */
    fun launchLoginScreen(requestFrom: DrawerActivity.LOGIN_FROM?, transactionId: String?, screenUsed: String?) =
        openLogin(requestFrom, null, screenUsed)

    /** Opens the login screen for [loginFrom], naming the screen to reopen after sign-in (request 200, as logIn). */
    fun openLogin(loginFrom: DrawerActivity.LOGIN_FROM?, fragmentName: String?, analyticsScreenName: String?) {
        // The public form: the caller chooses the origin, the fragment name and the analytics
        // screen name; the request code is still 200.
        startActivityForResult(
            AuthenticationActivity.newLoginIntent(this, loginFrom, fragmentName, analyticsScreenName), 200
        )
    }

    /** A message in a snackbar over the content, above [anchorView] when one is given. */
    fun showSnackbar(message: String, anchorView: View? = null) = showSnackbarBase(message, anchorView)

    /**
     * Only when a view has focus. HIDE_NOT_ALWAYS leaves open a keyboard that the user forced open
     * explicitly.
     */
    protected fun hideKeyboard() {
        //e.g. hide keyboard on fragment change/ on any button click
        if (currentFocus != null) {
            val inputManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Does nothing for a null splash.
     */
    private fun proceedSplashIfReady(activity: SplashActivity?) {
        activity?.startApp()
    }

    /**
     * Reads the "validVersion" preference as a JSON array of strings. An empty array or a parse
     * failure lets the splash go on. Otherwise it goes on only if the list holds the fixed string
     * "2.59.1", compared ignoring case; any other list shows the force-update screen.
     */
    private fun validateVersionAndProceed(activity: SplashActivity?, mPrefs: SharedPreferencesManager) {
        try {
            // With the default empty preference, JSONArray("") throws, so the catch below logs it
            // and the splash proceeds.
            val validVersion = Array(JSONArray(mPrefs.getStringOrDefault("validVersion", "")).length()){i -> JSONArray(mPrefs.getStringOrDefault("validVersion", "")).getString(i)}
            val validVersionList = ArrayList(validVersion.asList())
            if(validVersionList.isNotEmpty()) {
                validVersionList.find { version ->
                    "2.59.1".equals(version, ignoreCase = true)
                }?.let { proceedSplashIfReady(activity) } ?: finishSplashFallback(activity)
            } else{
                proceedSplashIfReady(activity)
            }
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
            proceedSplashIfReady(activity)
        }
    }

    private fun finishSplashFallback(activity: SplashActivity?) {
        activity?.showForceUpdate()
    }

    /**
     * DiscountConfig's enabled flag has three states. Null means nothing is done yet. True, while
     * the offer is active, fetches the discounts. False just sets the loading state to true.
     */
    private fun loadBuyMoreSaveMoreDiscounts() {
        val isFeatureEnabled = DiscountConfig.isDiscountEnabled()
        if (isFeatureEnabled == null) {
            return
        }

        if (isFeatureEnabled == true) {
            if (DiscountConfig.isBuyMoreSaveMoreActive()) {
                lifecycleScope.launch {
                    val response = v2RemoteDataStore.getBuyMoreSaveMoreDiscounts()
                        .catch { }
                        .firstOrNull()
                    if (response == null) {
                        DiscountConfig.setDiscountLoading(null)
                        return@launch
                    }
                    DiscountConfig.setDiscountLoading(null)
                    DiscountConfig.setDiscounts(response)
                    // The cart figures come from the saved cart: the subtotal (0 without a cart)
                    // and the rounded payable amount converted to cart currency. They are passed
                    // with the product count so DiscountConfig can work out the current tier.
                    val cartValue =
                        mPrefs.shoppingCartMaster?.getData()?.let { getCartSubtotal(it, false, mPrefs) }
                            .orZero()
                    val payableAmount = convertToCartCurrency(
                        IxdaRoUtility.roundOff(getPayableAmount(mPrefs)),
                        mPrefs
                    )
                    val productCount = mPrefs.shoppingCartMaster?.getData()?.cart?.productCount
                    DiscountConfig.updateCartDiscount(cartValue, payableAmount, productCount) {}
                }
            }
        } else {
            DiscountConfig.setDiscountLoading(true)
        }
    }

    /**
     * Marks splashReady here and, for a SplashActivity, on the splash, which then decides whether
     * every load is done. In that case onSuccess is not called; any other host just runs
     * onSuccess.
     */
    private fun proceedAfterNavLoad(activity: Activity?, onSuccess: (() -> Unit)?) {
        splashReady = true
        if (activity is SplashActivity) {
            activity.splashReady = true
            activity.proceedIfReady()
        } else {
            onSuccess?.invoke()
        }
    }

    /**
     * The design type is stored in App before anything else, because both the page choice here and
     * collectMenuUrls read it. DESIGN1 and DESIGN2 each take their page name from remote config,
     * and any other design uses the fixed "app-hamburger-menu" page.
     */
    private fun loadSideNavMenus(activity: Activity?, mPrefs: SharedPreferencesManager, onSuccess: (() -> Unit)?) {
        App.setSideNavDesign(getSideMenuDesignType())
        Logger.d("check_frc => " + App.getSideNavDesign())
        val pageName = when (App.getSideNavDesign()) {
            DrawerActivity.SideNavDesign.DESIGN1.designType -> firebaseRemoteConfig.getString("navigationDrawerNav")
            DrawerActivity.SideNavDesign.DESIGN2.designType -> firebaseRemoteConfig.getString("navigationHamburgerNav")
            else -> "app-hamburger-menu"
        }
        v2RemoteDataStore.fetchBottomNavMenus(pageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<BottomNavMenuResponse>> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription joins the shared disposables, so it is cancelled in
                    // onDestroy like the other loads.
                    disposables.add(d)
                }

                override fun onSuccess(response: List<BottomNavMenuResponse>) {
                    Logger.d("sideNavMenus are : " + response.firstOrNull()?.menus.toString())
                    // A non-empty menu list is flattened into URLs and both are stored in App and
                    // in prefs. An empty list restores the saved copies, but only if both menus
                    // and URLs were saved. A response with no first page restores nothing.
                    response.firstOrNull()?.menus?.let { menus ->
                        if (menus.isNotEmpty()) {
                            val menuUrls = ArrayList<String>()
                            addMenuUrlsFrom(menus, menuUrls)
                            App.setSideNavMenus(menus)
                            mPrefs.setSideNavMenus(menus)
                            App.setSideNavMenuUrls(menuUrls)
                            mPrefs.setSideNavMenuUrls(menuUrls)
                        } else if (mPrefs.getSideNavMenus() != null && mPrefs.getSideNavMenuUrls() != null) {
                            App.setSideNavMenus(mPrefs.getSideNavMenus())
                            App.setSideNavMenuUrls(mPrefs.getSideNavMenuUrls())
                        }
                    }
                    // Runs on every success path, so startup never waits on an empty or unusable
                    // menu response.
                    onSideNavMenusLoaded(activity, onSuccess)
                }

                override fun onError(e: Throwable) {
                    ExceptionLogger.logError(e)
                    // On error, the saved copies are restored under the same rule, and the flow
                    // continues as on success.
                    if (mPrefs.getSideNavMenus() != null && mPrefs.getSideNavMenuUrls() != null) {
                        App.setSideNavMenus(mPrefs.getSideNavMenus())
                        App.setSideNavMenuUrls(mPrefs.getSideNavMenuUrls())
                    }
                    onSideNavMenusLoaded(activity, onSuccess)
                }
            })
    }

    /**
     * Same pattern as proceedAfterNavLoad: it marks menusLoaded here and on a splash host, where
     * proceedIfReady checks the remaining flags. Any other host gets onSuccess.
     */
    private fun onSideNavMenusLoaded(activity: Activity?, onSuccess: (() -> Unit)?) {
        menusLoaded = true
        if (activity is SplashActivity) {
            activity.menusLoaded = true
            activity.proceedIfReady()
        } else {
            onSuccess?.invoke()
        }
    }

    private fun navigateToHome() {
        if (configLoaded && menusLoaded && splashReady) {
            lifecycleScope.launch {
                delay(5000L)
                finish()
                startActivity(DrawerActivity.newIntent(this@BaseActivityCustomer, -1))
                resetLoadingFlags()
            }
        }
    }

    /**
     * Cleared before a reload, so the recreate check in saveCountryLanguageAndProceed waits for
     * fresh loads, not results from an earlier round.
     */
    private fun resetLoadingFlags() {
        configLoaded = false
        menusLoaded = false
        splashReady = false
    }

    /**
     * The page name is cleared unless the current fragment belongs to a DrawerActivity. With no
     * fragment, the safe call gives null, which counts as not a DrawerActivity.
     */
    private fun resetAnalyticsSource() {
        try {
            if (getCurrentFragment()?.requireActivity() !is DrawerActivity) {
                AdobeAnalytics.currentPageName = null
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    /**
     * Starts the login screen for result with request 200, passing the origin, the fragment to
     * reopen, the screen name and, optionally, which referral dashboard child to show.
     */
    fun logIn(
        loginFrom: DrawerActivity.LOGIN_FROM,
        fragmentName: String?,
        screenName: String?,
        dashboardChild: DashboardContract.ReferEarnDashBoard? = null,
    ) {
        if(AccessController.getContext() != null) {
            startActivityForResult(
                AuthenticationActivity.getLoginIntent(
                    this,
                    loginFrom,
                    fragmentName,
                    dashboardChild,
                    screenName
                ), 200
            )
        }
    }

    /**
     * The order matters: the session is cleared before the login screen opens, so login starts
     * with no member left. The Firebase user properties are reset after that.
     */
    protected fun logOut(){
        clearSessionData()
        logIn(DrawerActivity.LOGIN_FROM.DRAWER, "", "")
        firebase.setUserProperties(null)
    }

    /** The server refused the session's token: the user is logged out and sent to login. */
    fun handleInvalidToken() = logOut()

    /**
     * Stores the country id, code, language, cart limit and phone length, then marks a country as
     * selected. The same-choice check in saveCountryLanguageAndProceed relies on that mark.
     */
    private fun saveCountryDetails(countryDetails: CountryDetails) {
        mPrefs.setCountryId(countryDetails.countryId)
        mPrefs.setCountryCode(countryDetails.countryCode)
        mPrefs.setCountryLang(countryDetails.languageCode)
        mPrefs.setMaxCartQuantity(countryDetails.maxCartQuantity)
        mPrefs.setMobileNumberLength(countryDetails.mobileNumberLength)
        mPrefs.setCountrySelected(true)
    }

    /**
     * Applies a country or language choice. The chat session is ended first when a member is
     * logged in. Choosing the same country and language again only shows a toast and reports
     * false. Otherwise it reports true, clears the cart, the local database and, on a country
     * change, addresses and cached cart data. It saves the choice, then continues the launch or
     * restarts the app, depending on the host.
     */
    fun saveCountryLanguageAndProceed(
        h: Activity?,
        countryAndLanguageResponseItem: CountryAndLanguageResponseItem?,
        selectedLanguage: Language?,
        userDatabase: UserDatabase,
        languageChangeStatus :((Boolean)->Unit)? = null
    ) {
        if (mPrefs.isLoggedIn()) {
            try {
                VerloopUtil.logout()
            } catch (e: Exception) {
                Logger.d("Failed to launch Verloop $e")
            }
        }
        // A null country item does nothing at all, and languageChangeStatus is not called.
        countryAndLanguageResponseItem?.let { safeCountry ->
            val countryId = safeCountry.id ?: 0
            val currentCountryCode = safeCountry.countryCode ?: ""
            val languageCode = selectedLanguage?.languageCode ?: ""
            val maxCartQuantity = safeCountry.maxCartQuantity
            val savedCountryCode = mPrefs.countryCodeValue
            val savedLanguageCode = mPrefs.countryLang

            // This check needs a country already selected. On the very first choice, equal codes
            // still fall through and are saved.
            if (savedCountryCode == currentCountryCode &&
                savedLanguageCode == languageCode &&
                mPrefs.isCountrySelected()
            ) {
                val alertMsg =
                    mPrefs.getLocalizedString("sameCountryLanguageSelected", R.string.same_country_language_selected)
                h?.let { it.showToast(alertMsg) }
                languageChangeStatus?.invoke(false)
                return
            }

            languageChangeStatus?.invoke(true)
            mPrefs.shoppingCartMaster = null
            // Room's clearAllTables must not run on the main thread, hence the IO dispatcher. It
            // runs in the background while the code below carries on.
            lifecycleScope.launch(Dispatchers.IO) {
                userDatabase.clearAllTables()
            }
            var isCountryChanged = false
            if (savedCountryCode != currentCountryCode) {
                mPrefs.setShippingAddress(null)
                mPrefs.setBillingAddress(null)
                mPrefs.setSelectedAddressId(null)
                mPrefs.setPincode("")
                mPrefs.setCartId(null)
                App.saveCouponCode(null)

                App.getProductCache().clear()
                App.setAppliedCoupon(null)
                App.setAppliedOffer(null)
                App.getCartProducts().clear()

                // A member's server cart id stays, but a guest's cart id is dropped with the
                // country, since the guest cart belonged to the old country.
                if (!mPrefs.isLoggedIn()) {
                    mPrefs.setGuestCartId(null)
                }
                isCountryChanged = true
            }

            // For example, saved "en" and chosen "en" with a new country gives isLanguageChanged
            // false and isCountryChanged true.
            val isLanguageChanged = savedLanguageCode != languageCode

            saveCountryDetails(
                CountryDetails(
                    countryId,
                    currentCountryCode,
                    languageCode,
                    maxCartQuantity ?: 100,
                    safeCountry.phoneNoLength ?: 0
                )
            )
            if (h is SplashActivity) {
                val webEngageCountryAttributes = WebEngageAnalytics.getState()
                // WebEngage was set up for a default country that differs from the new one. The
                // app restarts after a one-second delay, keeping this activity's intent action,
                // data and extras so a deep link survives.
                if (webEngageCountryAttributes.first && !currentCountryCode.equals(
                        webEngageCountryAttributes.second, ignoreCase = true
                    )
                ) {
                    lifecycleScope.launch {
                        val appLinkAction: String? = intent.action
                        val data: Uri? = intent.data
                        val dataExtras: Bundle = intent.extras ?: Bundle()
                        Logger.d(
                            "Default WebEngage country changed: ${webEngageCountryAttributes.second} to $currentCountryCode, restarting the app"
                        )
                        delay(1000)
                        h.restartApp(appLinkAction, data, dataExtras)
                    }
                    return
                }
                // When WebEngage runs for a non-default country, the launch continues in place
                // unless the country changed or the language moved into or out of a restart
                // language. For example, a change from a language to one listed in
                // languagesToRestart restarts the app; a change between two unlisted languages
                // continues.
                if (WebEngageAnalytics.isInitialized() && !WebEngageAnalytics.getState().first) {
                    val restartLanguages = mPrefs.languagesToRestart
                    val shouldRestart =
                        isLanguageChanged && (restartLanguages.contains(languageCode) || restartLanguages.contains(
                            savedLanguageCode
                        ))
                    if (!isCountryChanged && !shouldRestart) {
                        h.continueLaunch()
                    } else {
                        lifecycleScope.launch {
                            val appLinkAction: String? = intent.action
                            val data: Uri? = intent.data
                            val dataExtras: Bundle = intent.extras ?: Bundle()
                            Logger.d("App opened though deeplink & restarting")
                            delay(1000)
                            h.restartApp(appLinkAction, data, dataExtras)
                        }
                    }
                } else {
                    Logger.d("Normal app launch")
                    val isDefaultWebEngageCountryCode =
                        WebEngageAnalytics.isInitialized() && WebEngageAnalytics.getState().first
                    h.launchApp(isDefaultWebEngageCountryCode)
                }
            } else if (isCountryChanged && isLanguageChanged || isCountryChanged) {
                lifecycleScope.launch {
                    val data: Uri? = h?.intent?.data
                    val dataExtras: Bundle = h?.intent?.extras ?: Bundle()
                    Logger.d("App opened from drawer & restarting")
                    delay(1000)
                    h?.restartApp(
                        Intent.ACTION_MAIN,
                        data,
                        dataExtras
                    )
                }
            } else if (h is BaseActivityCustomer) {
                // A language-only change in a customer activity reloads config and menus, then
                // recreates the host once all three readiness flags are raised. Because onSuccess
                // can run several times, the check runs on each call, and the flags gate it.
                h.resetLoadingFlags()
                h.fetchConfigsAndMenus(h) {
                    if (h.configLoaded && h.menusLoaded && h.splashReady) h.recreate()
                }
            } else {
                Logger.d("Activity not handled.")
            }
        }
    }

    /**
     * Removes the default theme from the configured valid themes. The first one left becomes the
     * global secondaryTheme and is passed to G3Core. For example, a list of [default, X, Y] makes
     * X secondary. With no other theme, secondaryTheme keeps its old value.
     */
    private fun setUserLevelCheck() {
        val validThemes = mPrefs.getStringifyList("validThemes").toMutableList()
        validThemes.remove(defaultTheme)
        if (validThemes.isEmpty()) {
            return
        }
        secondaryTheme = validThemes.first()
        G3Core.getInstance().setTheme(secondaryTheme)
    }

    /**
     * Opens the FAQ only when both the FAQ URL and the web base URL are configured; otherwise the
     * tap does nothing.
     */
    private fun openReferEarnFaq() {
        if (mPrefs.getStringOrDefault("referEarnFaqUrl", "").isNotEmpty() && mPrefs.getStringOrDefault(
                "webUrl",
                ""
            ).isNotEmpty()
        ) {
            IxdaRoUtility.openWebPage(this, mPrefs.getStringOrDefault("referEarnFaqUrl", ""), mPrefs.getStringOrDefault("webUrl", ""))
        }
    }

    /**
     * The collector is attached before the load is requested. Each time loading turns false with
     * popup data present, the compose view gets the popup and is made visible. The collector lives
     * in lifecycleScope until the activity is destroyed, and each call adds another one.
     */
    fun configureSuperMariaPopup(popupComposeLayout: ComposeView?, slug: String, screenName: String?) {
        popupComposeLayout?.let { composeView ->
            superMariaViewModel.loading.onEach { isLoading ->
                if (isLoading) return@onEach
                val popupData = superMariaViewModel.popup.value ?: return@onEach
                val title = superMariaViewModel.title
                val subtitle = superMariaViewModel.routingLink
                composeView.setContent {
                    SuperMariaHomePopup(popupData, title, screenName, subtitle, this@BaseActivityCustomer)
                }
                composeView.visibility = View.VISIBLE
            }.launchIn(lifecycleScope)
            superMariaViewModel.loadSuperMariaHomeWidget(slug)
        }
    }

    /**
     * A screen's own search bar in [container] (the shop screen's): the search bar layout inflated into it and set up
     * as the container's bar is (its texts and taps; a tap reaches this activity when it listens for the bar).
     */
    fun setupSearchBar(container: ViewGroup?) {
        // Clears the container and inflates the search bar binding into it. The activity is passed
        // as listener only when it implements SearchBarListener, so any other host gets a bar
        // whose taps reach no listener here. Each call registers one more lifecycle observer for
        // the new bar.
        container ?: return
        container.removeAllViews()
        val searchBinding = com.ixdaro.ecommerce.databinding.LayoutNewSearchBarBinding.inflate(layoutInflater, container, true)
        val searchBarUtils = com.ixdaro.ecommerce.common.utility.SearchBarUtils(
            mPrefs,
            firebase,
            v2RemoteDataStore,
            firebaseRemoteConfig,
            this as? com.ixdaro.ecommerce.common.utility.SearchBarListener,
            null,
            com.ixdaro.ecommerce.common.utility.SearchBarBindingAdapter(newBinding = searchBinding),
            lifecycleScope,
            Dispatchers.IO
        )
        lifecycle.addObserver(com.g3.community_core.util.eventbus.EventbusObserver(searchBarUtils))
    }

    /** The buy-more-save-more banner of a screen ([screen] "plp" and the like), as [configureBuyMoreSaveMorePopup] sets it up. */
    fun setupDiscountBanner(popupComposeLayout: ComposeView?, screen: String, sourceScreen: String?) =
        configureBuyMoreSaveMorePopup(popupComposeLayout, screen, sourceScreen)

    /** The bag's form of the banner ([screen] "cart"), as [configureBuyMoreSaveMorePopup] sets it up. */
    fun showDiscountWidget(popupComposeLayout: ComposeView?, screen: String, sourceScreen: String?) =
        configureBuyMoreSaveMorePopup(popupComposeLayout, screen, sourceScreen)

    /**
     * Shows the buy-more-save-more compose content, or hides the view while the offer is inactive.
     * The bottom bar lookup is optional, and a failed lookup is logged and treated as no bar.
     */
    fun configureBuyMoreSaveMorePopup(popupComposeLayout : ComposeView?, screen: String, sourceScreen : String?) {
        if (!DiscountConfig.isBuyMoreSaveMoreActive()) {
            popupComposeLayout?.visibility = View.GONE
            return
        } else popupComposeLayout?.visibility = View.VISIBLE

        var bottomAppBar: BottomAppBar? = null
        try {
            bottomAppBar = findViewById<BottomAppBar>(R.id.bottomAppBar)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }

        popupComposeLayout?.run {
            // On "plp" the banner gets 3sdp side margins, and its bottom margin is 78sdp with a
            // bottom app bar or 24sdp without one. The existing layout params are changed in
            // place, so the change shows on the next layout pass.
            if (screen == "plp") {
                val originalLayoutParams = layoutParams as? CoordinatorLayout.LayoutParams
                val horizontalMargin = popupComposeLayout.resources.getDimension(R.dimen._3sdp).toInt()
                val bottomMarginIfNullBottomAppBar = popupComposeLayout.resources.getDimension(R.dimen._24sdp).toInt()
                val bottomMarginIfNotNullBottomAppBar =
                    popupComposeLayout.resources.getDimension(R.dimen._78sdp).toInt()
                originalLayoutParams?.setMargins(
                    horizontalMargin,
                    0,
                    horizontalMargin,
                    if(bottomAppBar != null) bottomMarginIfNotNullBottomAppBar else bottomMarginIfNullBottomAppBar
                )
            }
            setContent {
                val discount = buyMoreSaveMoreViewModel.discountState.value
                // The bag and payment screens always use the regular theme. Other screens use luxe
                // when the view model or the theme switch says so, and the brand payload is read
                // for that theme.
                val isLuxeTheme = if (screen != "cart" && screen != "payment") {
                    buyMoreSaveMoreViewModel.isLuxeState.value || themeSwitchUtils?.isThemeSwitched() == true
                } else {
                    false
                }
                val payload = IxdaRoUtility.getBrandModePayload(
                    mPrefs, mSessionManager.getThemeName(isLuxeTheme))
                G3Theme(isLuxeTheme) {
                    BuyMoreSaveMorePopup(screen, discount, payload, sourceScreen, this@BaseActivityCustomer)
                }
            }
        }
    }

    /**
     * An empty remote value falls back to DESIGN1.
     */
    private fun getSideMenuDesignType(): String{
        return firebaseRemoteConfig.getStringValue("sideMenuDesignType")
            .orIfEmpty(DrawerActivity.SideNavDesign.DESIGN1.designType)
    }

    /**
     * Looks the icon up again, so this works even when setupProfileIcon was never called.
     */
    fun hideProfileIcon() {
        profileIconView = findViewById(R.id.imgProfileIcon)
        profileIconView?.visibility = View.GONE
    }

    /**
     * onSuccess is handed to the config, bottom-nav and side-nav loads and is also invoked once
     * more at the end, so it can run several times for one call; callers must tolerate repeated
     * invocations. Nothing at all happens when App.sharedPreferencesManager is null.
     */
    fun fetchConfigsAndMenus(activity: Activity?, onSuccess: (() -> Unit)? = null) {
        // loadV3Config is called with its default defaultLangCall of true. The main config
        // therefore clears the saved config and returns early, and the following catalog parse
        // raises configLoaded. loadBottomNavMenus uses false, so it raises splashReady through
        // proceedAfterNavLoad. The wishlist and address fetches run only for a logged-in member.
        App.sharedPreferencesManager?.let {
            loadV3Config(activity, it, onSuccess = onSuccess)
            prefetchCartMaster(it)
            loadBottomNavMenus(activity, onSuccess = onSuccess)
            loadSideNavMenus(activity, it, onSuccess)
            if (it.isLoggedIn()) {
                fetchWishlistedProducts(it)
                fetchAddresses()
            }
            App.instance?.fetchUserData()
            onSuccess?.invoke()
        }
    }

    /**
     * Plays the Lottie composition in a loop as the action bar background. The toolbar is then
     * stretched under the status bar: its height becomes 47sdp plus the status bar height, and top
     * padding of the same height keeps its content below the bar. For example, a 72px status bar
     * on a 141px toolbar gives 213px with 72px top padding.
     */
    private fun applyLottieToolbar(
        toolbar: Toolbar,
        insets: WindowInsets,
        composition: LottieComposition
    ) {
        val drawable = LottieDrawable().apply {
            setComposition(composition)
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
        supportActionBar?.setBackgroundDrawable(drawable)

        val statusBarHeight =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsets.Type.statusBars()).top
            } else {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                rect.top
            }

        val params = toolbar.layoutParams as? AppBarLayout.LayoutParams
        val originalHeight = toolbar.resources.getDimension(R.dimen._47sdp).toInt()
        params?.height = originalHeight + statusBarHeight
        toolbar.layoutParams = params
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        toolbar.requestLayout()
    }

    /**
     * Lets the content draw under a transparent status bar, but only when a Lottie toolbar is
     * configured and the decor view already has insets, meaning it is attached.
     */
    fun setImmersiveMode(decorView: View) {
        if (!toolbarLottieUrl.isNullOrBlank() && decorView.rootWindowInsets != null) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * rootWindowInsets is null until the decor view is attached, so this must be called after
     * that. The insets are captured now, and the toolbar is resized when the composition finishes
     * loading from its URL.
     */
    fun applyWindowInsets(
        decorView: View,
        toolbar: Toolbar?
    ) {
        val insets = decorView.rootWindowInsets
        if (!toolbarLottieUrl.isNullOrBlank() && insets != null && toolbar != null) {
            LottieCompositionFactory.fromUrl(
                this@BaseActivityCustomer,
                toolbarLottieUrl
            ).addListener { composition ->
                applyLottieToolbar(toolbar, insets, composition)
            }
        }
    }

    /**
     * Only the home and category tab screens may use the secondary theme, and only when the switch
     * has luxe selected; every other fragment resets the session to the default theme.
     */
    fun setFragmentCallback(currentFragment: Fragment?) {
        if (currentFragment !is HomeFragment && currentFragment !is ProductCategoryTabsFragment) {
            mSessionManager.setCurrentTheme(defaultTheme)
        } else {
            val theme = if (themeSwitchUtils?.isLuxeSelected() == true) secondaryTheme else defaultTheme
            mSessionManager.setCurrentTheme(theme)
        }
    }

    /**
     * The results are not used here, and errors are ignored.
     */
    fun fetchAddresses(isLoggedIn: Boolean? = null) {
        disposables.add(
            v2RemoteDataStore.getAddresses(isLoggedIn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        )
    }

    /**
     * Needs a consumer id; a member without one fetches nothing.
     */
    private fun fetchWishlistedProducts(mPrefs: SharedPreferencesManager) {
        mPrefs.consumerId?.let {
            disposables.add(
                v2RemoteDataStore.getWishlistedProducts(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, {})
            )
        }
    }

    /**
     * Only for a logged-in member. The response is not used here, and the subscription joins
     * disposables so onDestroy cancels it.
     */
    private fun prefetchCartMaster(mPrefs: SharedPreferencesManager) {
        if (mPrefs.isLoggedIn()) {
            getCartUseCase.getCart("", false, false)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<CartMasterResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(cartMasterResponse: CartMasterResponse) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        }
    }

    private fun onRetake() {}

    /** The toolbar's share action; by default the screen's onShareRequested. */
    open fun shareContent() {
        onShareRequested()
    }

    /** What the screen shares when the toolbar's share is tapped (nothing unless it says). */
    open fun onShareRequested() {
    }

    /**
     * Each show setter stores its flag and rebuilds the menu, which is the only way a flag reaches
     * the toolbar.
     */
    fun setShowSearchOption(showSearchOption: Boolean) {
        this.showSearchOption = showSearchOption
        invalidateOptionsMenu()
    }

    fun setShowRetakeOption(showRetakeOption: Boolean) {
        this.showRetakeOption = showRetakeOption
        invalidateOptionsMenu()
    }

    fun setShowGalleryOption(showGalleryOption: Boolean) {
        this.showGalleryOption = showGalleryOption
        invalidateOptionsMenu()
    }

    fun setShowBountyOption(showBountyOption: Boolean) {
        this.showBountyOption = showBountyOption
        invalidateOptionsMenu()
    }

    fun setShowShareOption(showShareOption: Boolean) {
        this.showShareOption = showShareOption
        invalidateOptionsMenu()
    }

    /**
     * One switch for bag, offers and wishlist. Offers are forced off in luxe mode or on a luxe
     * product page. For example, showOptions true in luxe mode gives bag and wishlist but no
     * offers.
     */
    fun setShowOptions(showOptions: Boolean, isPdpLuxe: Boolean = false) {
        this.showCartOption = showOptions
        this.showOffersOption =
            if ((themeSwitchUtils?.isLuxeMode() == true) || isPdpLuxe) {
                false
            } else {
                showOptions
            }
        this.showWishlistOption = showOptions
        invalidateOptionsMenu()
    }

    fun setShowWishlistOption(showWishlistOption: Boolean) {
        this.showWishlistOption = showWishlistOption
        invalidateOptionsMenu()
    }

    fun setShowOffersOption(showOffersOption: Boolean) {
        // The same luxe rule as setShowOptions: in luxe mode a request to show offers still hides
        // them.
        this.showOffersOption = if(themeSwitchUtils?.isLuxeMode() == true) false else showOffersOption
        invalidateOptionsMenu()
    }

    fun setShowReferralOption(showReferralInfo: Boolean) {
        this.showReferralOption = showReferralInfo
        invalidateOptionsMenu()
    }

    fun setShowOptionsDots(showOptionsDots: Boolean) {
        this.showOptionsDots = showOptionsDots
        invalidateOptionsMenu()
    }

    fun showSearchIcon(show: Boolean) = setShowSearchOption(show)

    /** The notifications action in the toolbar. */
    fun showNotificationIcon(show: Boolean) {
        // Sets the flag for the notification item, if the menu has one.
        showNotificationOption = show
        invalidateOptionsMenu()
    }

    /** The search action's visibility, as the search bar asks; a host with its own search bar overrides it. */
    open fun setSearchOptionVisible(showSearchOption: Boolean) {
        setShowSearchOption(showSearchOption)
    }

    fun showWishlistIcon(show: Boolean) = setShowWishlistOption(show)

    /** The share action in the toolbar (the look's page shows it while the look is in front). */
    fun showShareIcon(show: Boolean) = setShowShareOption(show)

    /** The share action of a screen's own menu (the blog page's); by default the toolbar's share. */
    open fun onShareClick() {
        shareContent()
    }

    /** Shares the look the screen shows (LookBookDetailsActivity overrides it). */
    open fun shareLookbook() {
    }

    /** The action bar's up arrow: on for screens that go back through it, off for those with their own navigation icon. */
    fun configureToolbar(showHomeAsUp: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp)
    }

    /** Every toolbar action (search, share, wishlist, bag, offers, more) shown or hidden at once. */
    fun setToolbarActionsVisible(visible: Boolean) {
        // All six flags move together. Offers still stay hidden in luxe mode, and retake, gallery,
        // bounty, referral and notification are not touched.
        showSearchOption = visible
        showShareOption = visible
        showWishlistOption = visible
        showCartOption = visible
        showOffersOption = visible && themeSwitchUtils?.isLuxeMode() != true
        showOptionsDots = visible
        invalidateOptionsMenu()
    }

    /** The bag action's view in the toolbar (its count layout), once the menu is built. */
    fun cartMenuView(): View? = cartCountLayout

    /** The bag action's view, as the try-on screen names it. */
    fun bagIconView(): View? = cartMenuView()

    /** The layout the screen's content sits in (the try-on screen's camera content), kept for the screen. */
    fun setContentLayout(contentLayout: View?) {
        this.contentLayout = contentLayout
    }

    /** The toolbar's back arrow: the same as the system back. */
    fun onToolbarBackClicked() {
        // Goes through the dispatcher, so backPressedCallback, and with it the fragment and
        // back-stack handling above, runs exactly as for the system back.
        onBackPressedDispatcher.onBackPressed()
    }

    fun onToolbarBackPressed() = onToolbarBackClicked()

    /** The toolbar's navigation (back) icon tapped. */
    fun handleNavigationBack() = onToolbarBackClicked()

    /** Hides ([hide]) or shows every toolbar action at once (a screen hides them while it loads). */
    fun toggleToolbarMenu(hide: Boolean) = setToolbarActionsVisible(!hide)

    fun showCartIcon(show: Boolean) {
        showCartOption = show
        invalidateOptionsMenu()
    }

    fun setCartIconVisibility(visible: Boolean) = showCartIcon(visible)

    fun setWishlistIconVisible(visible: Boolean) = setShowWishlistOption(visible)

    fun setSearchIconVisible(visible: Boolean) = setShowSearchOption(visible)

    fun setSearchIconVisibility(visible: Boolean) = setShowSearchOption(visible)

    fun setShareIconVisibility(visible: Boolean) = setShowShareOption(visible)

    /** The toolbar's home (up) arrow. */
    fun setHomeIconVisibility(visible: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(visible)
    }

    fun showToolbarLogo(show: Boolean) = setLogoVisible(show)

    fun setLogoVisibility(visible: Boolean) = setLogoVisible(visible)

    /** Redraws [toolbar] after a screen wrote on it directly (its title, tint and menu). */
    fun refreshToolbar(toolbar: Toolbar?) {
        // Recolours the title with the toolbar colour before redrawing it, then rebuilds the menu
        // so the action icons are tinted too.
        toolbar?.let { setTitleTint(it) }
        toolbar?.invalidate()
        invalidateOptionsMenu()
    }

    /** Rebuilds the toolbar's menu; a screen with a menu of its own overrides it. */
    open fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    /** Shares what the screen shows (the product page and the try-on image override it). */
    open fun shareProduct() {
        shareContent()
    }

    /** A hook to reload the screen's data (a screen that can refresh overrides it). */
    open fun onDataRefresh() {}

    /** Whether visual browsing (the image grid of a review's photos) is on (remote config). */
    fun isVisualBrowsingEnabled(): Boolean = firebaseRemoteConfig.getBoolean("isVisualBrowsingEnabled")

    fun getShareViewModel(): BaseShareViewModel = baseShareViewModel

    /** The share helper a screen opens the share sheet through (the trending looks' share). */
    fun shareManager(): ShareSheet = getShareBottomSheet()

    /** Injects the screen's members again from the app component (a screen's fragment asks for it as it starts). */
    fun setupComponent() {
        App.appComponent().inject(this)
    }

    fun getSharedPreferenceManager(): SharedPreferencesManager = mPrefs

    fun getCurrentFragmentManager(): FragmentManager? = activityFragmentManager

    /** What shares for a screen: [share] hands the object to the share view model, which opens the sheet. */
    fun getShareHandler(): BaseActivityCustomer = this

    fun share(type: ShareType, shareObject: ShareObject) {
        baseShareViewModel.prepareShare(type, shareObject)
    }

    /** The share sheet as a screen opens it for a share type and its config. */
    fun getShareBottomSheet(): ShareSheet = ShareSheet()

    inner class ShareSheet {
        fun show(shareType: ShareType, config: ShareBottomSheetConfig) = share(shareType, ShareObject(shareType, config = config))

        fun showShareBottomSheet(shareType: ShareType, config: ShareBottomSheetConfig) = show(shareType, config)
    }

    /** The data store the search bar reads through (the container's and the collection page's). */
    fun getCustomerFeature(): V2RemoteDataStore = v2RemoteDataStore

    fun dataManager(): V2RemoteDataStore = v2RemoteDataStore

    /** The analytics a screen reports to (the Firebase tracker). */
    fun tracker(): Firebase = firebase

    fun getAnalyticsHelper(): Firebase = firebase

    /** The brand mode colours of the theme showing now (the config's payload for it). */
    fun getThemeConfig(): BrandModePayload? = IxdaRoUtility.getBrandModePayload(mPrefs, firebase.getCurrentTheme())

    /** The community screens' look: the toolbar takes [themeConfig]'s background and text colours. */
    fun applyCommunityTheme(themeConfig: BrandModePayload?) {
        // A blank text colour is ignored. A background colour that does not parse falls back to
        // white. The background only reaches a bar already found by showToolbarShadow or
        // hideToolbarShadow, since those are the only places appBarLayout is assigned.
        themeConfig?.textOnBgColor?.takeIf { it.isNotBlank() }?.let { toolbarTextColor = it }
        themeConfig?.bgColor?.let { appBarLayout?.setBackgroundColor(IxdaRoUtility.parseColorOrDefault(it, Color.WHITE)) }
        // The menu is rebuilt so the tint helpers recolour every action with the new toolbar
        // colour.
        invalidateOptionsMenu()
    }

    /** The status bar in [statusBarColor], with dark icons unless the luxe (dark) theme shows. */
    fun updateStatusBar(isLuxe: Boolean, statusBarColor: Int) = setStatusBarAppearance(!isLuxe, statusBarColor)

    /** The session leaves (or takes) the luxe theme as the page shown asks; the menu is drawn again. */
    fun setNonLuxeMode(isNonLuxe: Boolean) {
        // The session's luxe flag is the reverse of the argument, and the menu is rebuilt because
        // the offers action depends on it.
        mSessionManager.setLuxeTheme(!isNonLuxe)
        invalidateOptionsMenu()
    }

    /** The fragment manager while the activity lives (not finishing or destroyed), else null. */
    fun getSafeFragmentManager(): FragmentManager? = if (!isFinishing && !isDestroyed) supportFragmentManager else null

    /** The localized string of [key], else the bundled [resId] (as getLocalizedString). */
    fun getLangValue(key: String, resId: Int): String = getLocalizedString(key, resId)

    /** A back press handed to the dispatcher (from inside a screen's own back callback). */
    fun dispatchBackPressed() = onBackPressedDispatcher.onBackPressed()

    /** The layout's toolbar as the action bar, without its title; the brand logo shown when [showLogo]. */
    fun setupToolbar(showLogo: Boolean) {
        // The layout's toolbar becomes the action bar only if it exists. The title is turned off
        // after that, so it applies to the new bar.
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setLogoVisible(showLogo)
    }

    /** [toolbar] (the screen's own) as the action bar. */
    fun setupToolbar(toolbar: Toolbar?) {
        toolbar?.let { setSupportActionBar(it) }
    }

    /** Whether the toolbar offers going back (its up arrow). */
    fun setBackEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    /** Goes back, as the system back does. */
    fun navigateBack() = onBackPressedDispatcher.onBackPressed()

    /** The preferences (mPrefs) under the name the bounty screens read them. */
    val userPreferences: SharedPreferencesManager
        get() = mPrefs

    /** The toolbar back to a plain bar: no title, no logo. */
    fun resetToolbar() {
        supportActionBar?.title = ""
        setLogoVisible(false)
    }

    /** Every toolbar action hidden. */
    fun hideToolbarIcons() = setToolbarActionsVisible(false)

    fun getRemoteConfig(): FirebaseRemoteConfig = firebaseRemoteConfig

    @JvmName("gsonInstance")
    fun getGson(): Gson = gson

    /** The member's sign-in as a screen reads it: its token (null for a guest). */
    fun getAuthManager(): AuthManager = AuthManager()

    inner class AuthManager {
        val authToken: String?
            get() = mPrefs.getAccessToken()
    }

    fun showToast(message: String) = showToastMessage(message)

    fun showErrorToast(message: String?) = showToastMessage(message)

    /** An error the member must acknowledge: [message] with an OK button. */
    fun showErrorDialog(message: String?) {
        // No dialog is shown for a finishing activity, and a null message shows as empty text.
        if (isFinishing) return
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(message.orEmpty())
            .setPositiveButton(getLocalizedString("ok", R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun showSpinner() = showProgressDialog()

    fun hideSpinner() = hideProgressDialog()

    /** Reloads the signed-in member's details (name, points) from the server. */
    fun refreshUserDetails() {
        // Does nothing when App.instance is null.
        App.instance?.fetchUserData()
    }

    /** Adds [fragment] over the current screen, on the back stack when [addToBackStack]. */
    fun addFragment(fragment: Fragment?, addToBackStack: Boolean) = addFragmentWithBackStack(fragment, addToBackStack)

    /** The theme's colours and the config's font colour for this screen. */
    fun themeHelper(): ThemeManager = ThemeManager(mPrefs)

    fun themeManager(): ThemeManager = themeHelper()

    /**
     * The screen's first fragment into the container, kept on the back stack: back from it finishes the screen
     * (onBackPressed's single entry), back from a fragment loaded over it returns to it.
     */
    fun loadFragment(fragment: Fragment?, addToBackStack: Boolean = true) = addFragmentWithBackStack(fragment, addToBackStack)

    /** Goes to [fragment] in the container, as replaceFragment. */
    fun navigateTo(fragment: Fragment?, addToBackStack: Boolean) = replaceFragment(fragment, addToBackStack)

    /** The same, kept on the back stack (back returns to the screen that opened it). */
    fun navigateTo(fragment: Fragment?) = navigateTo(fragment, true)

    /** A screen shown in the container, as addFragment. */
    fun showFragment(fragment: Fragment?) = addFragment(fragment)

    fun hideFloater(cvG3Floater: ConstraintLayout?) {
        Logger.d("Floater Button Hiding..")
        cvG3Floater?.visibility = View.GONE
    }

    /**
     * Fetches the main config and then the "glammTrailCatalog" config in sequence. Both must
     * succeed: if either fails, nothing is applied and no flag or callback fires. The main one is
     * applied with defaultLangCall, which clears the saved config first; the catalog is applied
     * after it with false, so its keys go on top and that call completes the load.
     */
    fun loadV3Config(
        activity: Activity?,
        mPrefs: SharedPreferencesManager,
        identifier: String = "globalV3",
        defaultLangCall: Boolean = true,
        onSuccess: (() -> Unit)?
    ) {
        lifecycleScope.launch {
            val config = getConfig(identifier)
            val catalog = getConfig("glammTrailCatalog")
            if (config.data != null && catalog.data != null) {
                parsingV3ConfigToListOfMaps(activity, mPrefs, config.data as JsonElement, defaultLangCall, onSuccess)
                parsingV3ConfigToListOfMaps(activity, mPrefs, catalog.data as JsonElement, false, onSuccess)
            }
        }
    }

    /**
     * Turns the Rx call into a suspending one, with the subscription kept in disposables. A
     * failure is returned as Result.error rather than thrown. Vendor, country and language are
     * read from prefs when the call is made, so a language change takes effect on the next load.
     */
    private suspend fun getConfig(identifier: String): Result<JsonElement> {
        return suspendCoroutine { continuation ->
            disposables.add(
                v2RemoteDataStore.getVendorByFilters(
                    mPrefs.vendorCode,
                    mPrefs.countryCodeValue,
                    mPrefs.countryLang,
                    identifier,
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> continuation.resume(Result.success(response as JsonElement)) },
                        { error: Throwable -> continuation.resume(Result.error(error.message, throwable = error)) })
            )
        }
    }

    /**
     * Parses the response's "data" object into a map. Gson gives numbers as Double, objects as
     * maps and arrays as ArrayList, which are the cases applyConfigMap branches on. Any failure is
     * logged and nothing is applied.
     */
    private fun parsingV3ConfigToListOfMaps(
        activity: Activity?,
        mPrefs: SharedPreferencesManager,
        jsonElement: JsonElement,
        defaultLangCall: Boolean,
        onSuccess: (() -> Unit)?,
    ) {
        try {
            val data = jsonElement.asJsonObject.getAsJsonObject("data")
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            val map: HashMap<String, Any> = Gson().fromJson(data, type)
            Logger.d("merged with put all $map")
            applyConfigMap(activity, mPrefs, map, defaultLangCall, onSuccess)
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
        }
    }

    /**
     * Writes every config entry into prefs as a string. Then it works out the secondary theme and
     * the net-payable threshold, and, unless this is the defaultLangCall pass, marks the config
     * loaded and resumes the caller. An empty or null map does nothing at all.
     */
    private fun applyConfigMap(
        activity: Activity?,
        mPrefs: SharedPreferencesManager,
        allMap: Map<String, Any>?,
        defaultLangCall: Boolean,
        onSuccess: (() -> Unit)?,
    ) {
        try {
            if (allMap?.isNotEmpty() == true) {
                if (defaultLangCall) {
                    mPrefs.clearConfigPreferences()
                }
                for (entry in allMap.entries) {
                    when (entry.value) {
                        is Double -> {
                            // Gson reads every number as Double, so whole values are stored
                            // without a decimal. toInt truncates: for example, 5.0 is stored as
                            // "5" and 2.7 as "2".
                            mPrefs.putConfigString(entry.key, (entry.value as Double).toInt().toString())
                        }

                        is Map<*, *> -> {
                            // Nested objects and arrays are stored as JSON text, so readers parse
                            // them again; for example, a "toolbar" object is read back by
                            // IxdaRoUtility.getConfigJson.
                            mPrefs.putConfigString(
                                entry.key, JSONObject(entry.value as Map<*, *>).toString()
                            )
                        }

                        is ArrayList<*> -> {
                            mPrefs.putConfigString(
                                entry.key,
                                JSONArray(
                                    entry.value as ArrayList<*>
                                ).toString()
                            )
                        }

                        else -> {
                            mPrefs.putConfigString(entry.key, entry.value.toString())
                        }
                    }
                }
                setUserLevelCheck()
                try {
                    // A missing key uses the default string, and a non-numeric value is logged
                    // while the threshold stays unchanged.
                    App.instance?.setNetPayableThreshold(
                        mPrefs.getStringOrDefault(
                            "netPayableThresholdAmount",
                            "100000.0"
                        ).toDouble()
                    )

                } catch (ex: Exception) {
                    ExceptionLogger.logException(ex)
                }

                if (defaultLangCall) return
                configLoaded = true
                if (activity is SplashActivity) {
                    activity.configLoaded = true
                    // invoke() on a non-null callback returns Unit, which is not null, so the
                    // version check runs only when no onSuccess was given.
                    onSuccess?.invoke() ?: validateVersionAndProceed(activity, mPrefs)
                } else if (onSuccess != null) {
                    onSuccess.invoke()
                }
            }
        } catch (ex: Exception) {
            // A failure while applying still completes the load the same way, so the splash host
            // is not left waiting on configLoaded.
            if (defaultLangCall) return
            configLoaded = true
            if (activity is SplashActivity) {
                activity.configLoaded = true
                onSuccess?.invoke() ?: validateVersionAndProceed(activity, mPrefs)
            } else if (onSuccess != null) {
                onSuccess.invoke()
            }
        }
    }

    /**
     * Can be called before injection, when mPrefs is not yet set; the bundled resource string is
     * used then.
     */
    fun getLocalizedString(key: String, defaultValue: Int): String {
        return if (this::mPrefs.isInitialized) {
            mPrefs.getLocalizedString(key, defaultValue)
        } else {
            getString(defaultValue)
        }
    }

    fun localizedString(key: String, defaultValue: Int): String = getLocalizedString(key, defaultValue)

    fun getSessionManager(): SessionManager = mSessionManager

    fun getAlbumFilter(): String {
        // A blank remote album config falls back to the fixed default filter JSON below.
        return if (!firebaseRemoteConfig.getAlbumConfig().isBlank()) firebaseRemoteConfig.getAlbumConfig()
        else "{\"album\": 2389, \"granted_only\": false, \"assigned_only\": false, \"in_stock_only\": true   }"
    }

    fun setLogoVisible(isLogoVisible: Boolean) {
        supportActionBar?.setDisplayUseLogoEnabled(isLogoVisible)
    }

    /** Tints the toolbar's navigation icon and title with the configured toolbar text colour. */
    fun setUpNavigationToolbar(toolbar: Toolbar?) {
        setNavIconTint(toolbar)
        setTitleTint(toolbar)
    }

    /**
     * Tints the navigation icon drawable in place with the toolbar colour. Nothing happens when
     * the colour is blank or the toolbar has no icon.
     */
    fun setNavIconTint(toolbar: Toolbar?) {
        try {
            toolbarTextColor.ifNotNullOrBlank { color ->
                toolbar?.navigationIcon?.setTint(Color.parseColor(color))
            }
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
        }
    }

    fun setTitleTint(tvToolbar: TextView?) {
        try {
            toolbarTextColor.ifNotNullOrBlank { color ->
                tvToolbar?.setTextColor(Color.parseColor(color))
            }
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
        }
    }

    fun setTitleTint(toolbar: Toolbar?) {
        try {
            toolbarTextColor.ifNotNullOrBlank { color ->
                toolbar?.setTitleTextColor(Color.parseColor(color))
            }
        } catch (ex: Exception) {
            ExceptionLogger.logException(ex)
        }
    }

    /**
     * Returns null when the URL does not parse into a destination. A referral dashboard needs a
     * logged-in member with a saved user; without one, login is started with the referral host and
     * dashboard child to reopen, and the result is null.
     */
    private fun getFragmentForDestination(
        navDetail: BottomNavMenuDetail,
        context: BaseActivityCustomer,
        calledFrom: CalledFrom = CalledFrom.BOTTOM_NAVIGATION,
        vendorCode: String? = null
    ): Fragment? {
        val destinationObject = getDestinationObject(navDetail.url ?: "") ?: return null
        var fragment: Fragment? = null
        if (destinationObject.destination == "referral-dashboard") {
            if (mPrefs.isLoggedIn() && mPrefs.getUser() != null) {
                fragment = getFragmentFromDestination(
                    navDetail,
                    false,
                    context = context,
                    calledFrom = calledFrom,
                    vendorCode = vendorCode
                )
            } else {
                logIn(
                    DrawerActivity.LOGIN_FROM.DRAWER,
                    ReferEarnUpdateHostFragment::class.java.name,
                    "referral-dashboard",
                    DashboardContract.ReferEarnDashBoard.DASHBOARD
                )
            }
        } else {
            fragment = getFragmentFromDestination(
                navDetail,
                false,
                context = context,
                calledFrom = calledFrom,
                vendorCode = vendorCode
            )
        }
        return fragment
    }

    /**
     * URL destinations go through Router only when route info allows it. Collection JSON is
     * routed directly, and everything else becomes a fragment.
     */
    fun navigateToMenuDetail(navDetail: BottomNavMenuDetail) {
        // A real URL is routed only if toRouterPair's flag allows it, and a disallowed URL is
        // ignored. Non-URL JSON with a "collection" destination goes straight to the router.
        // Anything else becomes a fragment through gotoFragment, which keeps its login rule.
        // Errors are logged.
        Logger.d("check_route => Destination : $navDetail")
        try {
            if (navDetail.url.isValidUrl()) {
                val routeInfo = navDetail.url.toRouterPair()
                if (!routeInfo.first) {
                    return
                }
                Router.openRouterUrl(
                    this@BaseActivityCustomer,
                    navDetail.url,
                    routeInfo.second
                )
            } else {
                if (getDestinationObject(navDetail.url ?: "")?.destination == "collection") {
                    val json = JSONObject(navDetail.url ?: "")
                    Router.openFromJson(
                        this@BaseActivityCustomer,
                        json
                    )
                } else {
                    val newFragment = getFragmentForDestination(navDetail, this@BaseActivityCustomer)
                    newFragment?.let {
                        gotoFragment(it)
                    }
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    /** A widget's route target (a link or route JSON), routed as [navigateMultimediaWidget] routes it. */
    fun handleRouteTarget(
        routeTargetLink: String,
        widgetTitle: String?,
        openInContainer: Boolean,
        widgetOpenedFrom: Int,
        defaultAction: (() -> Unit)?
    ) = navigateMultimediaWidget(routeTargetLink, widgetTitle, openInContainer, widgetOpenedFrom, defaultAction)

    /**
     * Routes a widget's link. A URL on a host that isStoreHost rejects opens outside the app
     * through a chooser. A store URL is turned into route params, and JSON is used as it is; any
     * other text does nothing. Only JSON and missing-activity errors are caught here.
     */
    fun navigateMultimediaWidget(
        routeTargetLink: String,
        widgetTitle: String? = null,
        openInContainer: Boolean = false,
        widgetOpenedFrom: Int = 0,
        defaultAction: (() -> Unit)? = null
    ) {
        try {
            val formattedRouteTargetLink = normalizeRouteUrl(routeTargetLink)
            val isUrl = formattedRouteTargetLink.isValidUrl()
            if (isUrl) {
                val uri = Uri.parse(formattedRouteTargetLink)
                val host = uri.host
                if (host != null && !isStoreHost(host)) {
                    openExternalLink(
                        this,
                        uri,
                        getLocalizedString(
                            "g3AppChooserTitle",
                            R.string.g3_chooser_title
                        )
                    )
                    return
                }
            }
            val routeObject = if (isUrl) {
                buildRouteParams(formattedRouteTargetLink)
            } else {
                if (formattedRouteTargetLink.isValidJson()) {
                    JSONObject(formattedRouteTargetLink)
                } else {
                    return
                }
            }
            // A route with no valid destination runs the caller's fallback instead, if one was
            // given.
            if (!routeObject.hasValidDestination()) {
                defaultAction?.invoke()
                return
            }
            if (!routeObject.has("hideShopBottomBar")) {
                // Widgets open their target without the shop bottom bar unless the route says
                // otherwise. For example, {"destination":"search"} from a widget without a title
                // becomes {"destination":"search","hideShopBottomBar":true,"title":""}.
                routeObject.put("hideShopBottomBar", true)
            }
            if (routeObject.optString("destination").equalsAny("minipdp", "search")) {
                routeObject.put("title", widgetTitle ?: "")
            }
            // For super-maria-rewards opened in a container with widgetOpenedFrom 2, and for any
            // webview opened in a container, from_url is removed before routing.
            if (widgetOpenedFrom == 2 && openInContainer && routeObject.optString("destination") == "super-maria-rewards" && routeObject.has("from_url")) {
                routeObject.remove("from_url")
            }
            if (openInContainer && routeObject.optString("destination") == "webview" && routeObject.has("from_url")) {
                routeObject.remove("from_url")
            }
            Router.openFromJson(this, routeObject)
        } catch (ex: JSONException) {
            ExceptionLogger.logException(ex)
        } catch (ex: ActivityNotFoundException) {
            ExceptionLogger.logException(ex)
        }
    }

    /**
     * "allowedBlogSearch" is a JSON list of slugs; a listed slug searches blogs and anything else
     * searches products. Malformed JSON, or JSON that parses to null (which fails the !!), gives
     * an empty list, so the search is for products.
     */
    private fun openBlogSearchScreen(slug: String?) {
        val allowedBlogSearch = mPrefs.getStringOrDefault("allowedBlogSearch", "[]")
        val allowedBlogSearchDataList: List<String> = try {
            gson.fromJson(
                allowedBlogSearch,
                object : TypeToken<List<String>>() {}.type
            )!!
        } catch (e: Exception) {
            emptyList()
        }
        val category = if (!slug.isNullOrBlank() && allowedBlogSearchDataList.contains(slug)) {
            SEARCH_CATEGORY.BLOGS
        } else {
            SEARCH_CATEGORY.PRODUCTS
        }
        startActivity(
            BlogSearchActivity.createIntent(
                this,
                category,
                screenName = screenTag
            )
        )
    }

    private fun openProductSearch() {
        startActivity(
            BlogSearchActivity.createIntent(
                this,
                SEARCH_CATEGORY.PRODUCTS,
                screenName = screenTag
            )
        )
    }

    /**
     * The toolbar Glamm Club action takes its route from config as a URL or as JSON; anything else
     * makes the tap do nothing. The analytics event is sent only for webview destinations.
     */
    private fun openGlammClubCta() {
        val glammClubToolBarCtaData = mPrefs.getStringOrDefault("glammClubToolBarCta", "")
        val routeObject =
            if (glammClubToolBarCtaData.isValidUrl()) {
            buildRouteParams(glammClubToolBarCtaData)
        } else {
            if (glammClubToolBarCtaData.isValidJson()) {
                JSONObject(glammClubToolBarCtaData)
            } else {
                return
            }
        }
        if(routeObject.optString("destination") == "webview"){
            AdobeAnalytics.onToolbarGlammClubCTAClick("")
        }
        Router.openFromJson(this, routeObject)
    }

    /**
     * Run by observeEvent's home-click collector. It uses the same URL-or-JSON rule with its own
     * config key, and does nothing when the key is empty or invalid.
     */
    private fun openBuyMoreGetMoreHome() {
        val routeData = mPrefs.getStringOrDefault("buyMoreGetMoreHomeRoute", "")
        val routeObject = when {
            routeData.isValidUrl() -> buildRouteParams(routeData)
            routeData.isValidJson() -> JSONObject(routeData)
            else -> return
        }
        Router.openFromJson(this, routeObject)
    }

    /**
     * The CTA counterpart of openBuyMoreGetMoreHome, reading the "buyMoreGetMoreCTARoute" key.
     */
    private fun openBuyMoreGetMoreCta() {
        val routeData = mPrefs.getStringOrDefault("buyMoreGetMoreCTARoute", "")
        val routeObject = when {
            routeData.isValidUrl() -> buildRouteParams(routeData)
            routeData.isValidJson() -> JSONObject(routeData)
            else -> return
        }
        Router.openFromJson(this, routeObject)
    }

    /**
     * Initializes the SDK once per app: a set flag in App calls onSuccess at once. Success sets
     * the flag; failure or error clears it and passes the SDK's data to onFailure. A flag value
     * not listed calls neither callback, and a thrown exception clears the flag and reports its
     * message.
     */
    fun initOrboSdk(onSuccess: () -> Unit, onFailure: (Any?) -> Unit) {
        try {
            if(App.instance?.isOrboSdkInitialized() == true) {
                Logger.d("check_try => SDK Already Initialized...")
                onSuccess()
                return
            }
            Logger.d("check_try => Initializing SDK...")
            OrboSdk.getInstance().initializeOrboSdk(this) { flag: Int, data: Any? ->
                when (flag) {
                    OrboSdk.ORBO_SDK_INITIALIZED_SUCCESS -> {
                        App.instance?.setOrboSdkInitialized(
                            true
                        )
                        Logger.d("check_try => SDK Initialized...")
                        onSuccess()
                    }

                    OrboSdk.ORBO_SDK_INITIALIZED_FAILURE -> {
                        Logger.d("check_try => SDK Initialization Failed... $data")
                        App.instance?.setOrboSdkInitialized(
                            false
                        )
                        onFailure(data)
                    }

                    OrboSdk.ORBO_SDK_INITIALIZATION_ERROR -> {
                        Logger.d("check_try => SDK Initialization Error...")
                        App.instance?.setOrboSdkInitialized(
                            false
                        )
                        onFailure(data)
                    }
                }
            }
        } catch (ex: Exception) {
            Logger.d("check_try => Orbo SDK Exception... ${ex.message}")
            App.instance?.setOrboSdkInitialized(
                false
            )
            onFailure(ex.message)
            ExceptionLogger.logException(ex)
        }
    }

    /**
     *  Setup Shared Element Transition
     */
    fun prepareSharedElementTransition(sharedView : View) {
        // On exit, sharedView is mapped under its own transition name, so the shared element
        // transition always animates that view.
        setExitSharedElementCallback(object : SharedElementCallback() {

            override fun onMapSharedElements(
                names: MutableList<String>?,
                sharedElements: MutableMap<String, View>?
            ) {
                sharedElements?.run {
                    put(
                        sharedView.transitionName,
                        sharedView
                    )
                }
            }
        })
        setEnterSharedElementCallback(object : SharedElementCallback() {

        })
    }

    /**
     * A configured Lottie toolbar forces a transparent status bar whatever colour is passed.
     * isLight sets the APPEARANCE_LIGHT_STATUS_BARS bit, which draws dark icons for a light bar;
     * the mask changes only that bit. Before API 30 the same bit is set through ViewCompat's
     * controller.
     */
    fun setStatusBarAppearance(isLight: Boolean, statusBarColor: Int) {
        val window = window
        var color = statusBarColor
        val toolbarConfig = IxdaRoUtility.parseToolbarConfig(IxdaRoUtility.getConfigJson("toolbar", mPrefs))
        if (toolbarConfig != null && !toolbarConfig.lottieUrl.isNullOrBlank()) {
            color = Color.TRANSPARENT
        }
        window.statusBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (isLight) {
                getWindow().insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            } else {
                getWindow().insetsController?.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            ViewCompat.getWindowInsetsController(getWindow().decorView)?.isAppearanceLightStatusBars = isLight
        }
    }

    /**
     * The exit and re-enter transitions both use change_image_transform. Only the exit transition
     * excludes the status and navigation bar backgrounds, so those are not animated when leaving.
     */
    fun setupTransition() {
        val transitionInflater: TransitionInflater = TransitionInflater.from(this)
        val transition: Transition = transitionInflater.inflateTransition(R.transition.change_image_transform)
        transition.excludeTarget(android.R.id.statusBarBackground, true)
        transition.excludeTarget(android.R.id.navigationBarBackground, true)
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {

            }

            override fun onTransitionEnd(transition: Transition) {
            }

            override fun onTransitionCancel(transition: Transition) {

            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }

        })
        window.exitTransition = transition
        val reenterTransition: Transition =
            transitionInflater.inflateTransition(R.transition.change_image_transform)

        reenterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
            }

            override fun onTransitionEnd(transition: Transition) {
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }

        })
        window.reenterTransition = reenterTransition
    }

    /**
     * Open Bite Size Content description screen
     * @param tagListFragment [BiteSizedContentTagListFragment] to set BiteSizedContentTag for further usage
     * @param sharedView [View] that used in shared element animation
     */
    fun openBiteSizeDescription(
        tagListFragment: BiteSizedContentTagListFragment?,
        sharedView : View?
    ) {
        // The tag is set before the description screen starts, so it is in place when that screen
        // opens.
        setBiteSizedContentTag(tagListFragment)
        val sharedViewPairs = mutableListOf(Pair<View?, String?>(sharedView, sharedView?.transitionName))
        // The navigation bar background, when present, is added as a shared element under the
        // platform's own transition name, so it moves together with the shared view.
        findViewById<View>(android.R.id.navigationBarBackground)?.let {
            sharedViewPairs.add(Pair.create(it, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME))
        }
        // With a shared view, the screen starts for result with request 50 and the scene
        // transition; without one, it is a plain start with no result.
        if (sharedView != null) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                *sharedViewPairs.toTypedArray()
            )
            startActivityForResult(
                BiteSizeDescriptionActivity.newIntent(this),
                50,
                options.toBundle()
            )
        } else {
            // No shared view to animate, open without transition
            startActivity(BiteSizeDescriptionActivity.newIntent(this))
        }
    }

    /**
     * A share object that carries a bitmap opens the sheet now. Otherwise the image URL is loaded,
     * or the thumbnail URL when the image URL is empty, and the result is handed to
     * GlideImageLoaderListener with the fragment manager and the share object.
     */
    private fun handleShareObject(shareObject: ShareObject) {
        shareObject.data?.bitmap?.let {
            showShareSheet(it, shareObject)
        } ?: run {
            imageLoaderGlide.loadBitmap(
                if (!shareObject.data?.imageUrl.isNullOrEmpty()) shareObject.data?.imageUrl else shareObject.data?.thumbnailUrl,
                GlideImageLoaderListener(
                    supportFragmentManager,
                    shareObject
                )
            )
        }
    }

    private fun showShareSheet(bitmap: Bitmap, shareObject: ShareObject) {
        shareSheet = ShareToAppsBottomSheet.newInstance(bitmap, shareObject)
        showShareBottomSheet()
    }

    /**
     * Shows the sheet under its class name as tag. It does nothing if this sheet is already
     * visible or another sheet with that tag is showing, so repeated share taps do not stack
     * sheets.
     */
    private fun showShareBottomSheet() {
        val sheet = shareSheet
        if (sheet != null && !sheet.isVisible) {
            val manager = activityFragmentManager
            if (manager != null) {
                val existingSheet = manager.findFragmentByTag(ShareToAppsBottomSheet::class.java.name)
                if (existingSheet == null || !existingSheet.isVisible) {
                    shareSheet?.show(manager, ShareToAppsBottomSheet::class.java.name)
                }
            }
        }
    }

    /**
     * The snackbar is created with empty text and a transparent background. The flash layout,
     * carrying the message, is added to it with no padding. While buy-more-save-more is active the
     * snackbar is raised by 7sdp.
     */
    open fun showFlashMessage(message: String) {
        val snackbar = Snackbar.make(findViewById<View>(android.R.id.content), "", Snackbar.LENGTH_SHORT)
        val customView = layoutInflater.inflate(R.layout.layout_flash_snackbar, null)
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        var messageView: TextView? = null
        try {
            messageView = customView.findViewById(R.id.txtSnackbarMessage)
        } catch (e: Throwable) {
        }
        messageView?.text = message
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        snackbarLayout.setPadding(0, 0, 0, 0)
        snackbarLayout.addView(customView)
        if (DiscountConfig.isBuyMoreSaveMoreActive()) {
            IxdaRoUtility.setBottomMargin(snackbar.view, resources.getDimensionPixelOffset(R.dimen._7sdp))
        }
        snackbar.show()
    }
}
