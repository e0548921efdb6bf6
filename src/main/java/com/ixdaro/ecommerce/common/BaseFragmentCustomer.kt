package com.ixdaro.ecommerce.common

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.facebook.appevents.AppEventsLogger
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.community_core.G3CommunityCore
import com.g3.core.G3Core
import com.g3.core.events.WishlistEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragment
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.AuthenticationDisplayType
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.android.shared.utility.Utility
import com.ixdaro.ecommerce.common.data.RxBus
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.drawer.HamburgerMenuFragment
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.VerloopUtil
import com.ixdaro.ecommerce.common.utility.resetMenuItems
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.productdetails.trackProductDetails
import com.ixdaro.ecommerce.scratchcard.data.ScratchCardSocketImp
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamType
import com.orhanobut.logger.Logger
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseFragmentCustomer : BaseFragment() {

    @Inject
    lateinit var rxBus: RxBus

    @Inject
    lateinit var firebase : Firebase

    @Inject
    lateinit var viewModelFactory :ViewModelFactory

    @Inject
    lateinit var firebaseRC: FirebaseRemoteConfig

    @Inject
    lateinit var creditGlammPoints: CreditGlammPoints

    /**
     * Sets the app-wide theme through the theme manager as well as wrapping the context, so views
     * inflated through the returned inflater and later theme lookups agree on luxe or regular.
     */
    protected fun createThemedInflater(
        context: Context,
        inflater: LayoutInflater,
        isLuxeTheme: Boolean
    ): LayoutInflater {
         val theme = if (isLuxeTheme) R.style.AppThemeInverse else R.style.AppTheme

        val contextThemeWrapper = ContextThemeWrapper(context, theme)
        mSessionManager.setCurrentTheme(mSessionManager.getThemeFor(isLuxeTheme))
        return inflater.cloneInContext(contextThemeWrapper)
    }

    /** createThemedInflater under the name the screens call it by (as BaseDialogFragment's). */
    protected fun getThemedInflater(context: Context, inflater: LayoutInflater, isLuxeTheme: Boolean): LayoutInflater =
        createThemedInflater(context, inflater, isLuxeTheme)

    /** An inflater for [themeResId] (a theme the screen picked itself). */
    protected fun getThemedLayoutInflater(context: Context, inflater: LayoutInflater, themeResId: Int): LayoutInflater =
        inflater.cloneInContext(ContextThemeWrapper(context, themeResId))

    /** The injected members as the screens' getter calls read them (their JVM names differ from the fields' getters). */
    @JvmName("rxBusInstance")
    fun getRxBus(): RxBus = rxBus

    @JvmName("firebaseInstance")
    fun getFirebase(): Firebase = firebase

    @JvmName("remoteConfigInstance")
    fun getFirebaseRemoteConfig(): FirebaseRemoteConfig = firebaseRC

    /** Draws [fragment] again (detached and attached: its view is made anew, as after a theme switch). */
    fun reloadFragment(fragment: Fragment) {
        val manager = if (fragment.isAdded) fragment.parentFragmentManager else return
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
    }

    /** The same, when a screen already shown is opened again (its content loads anew). */
    fun refreshScreen(fragment: Fragment) = reloadFragment(fragment)

    /** The page-view reporting the screens call (AdobeAnalytics.trackPageView). */
    val analyticsManager: AdobeAnalytics.Companion
        get() = AdobeAnalytics

    /** The remote config's list under [key] (a JSON array of texts); empty when it has none. */
    fun getRemoteStringList(key: String): List<String> = firebaseRC.getStringList(key)

    @JvmName("viewModelFactoryInstance")
    fun getViewModelFactory(): ViewModelFactory = viewModelFactory

    fun getSessionManager(): SessionManager = mSessionManager

    /** The preferences (mPrefs) under the name the bounty screens read them. */
    val userPreferences: SharedPreferencesManager
        @JvmName("userPreferencesManager") get() = mPrefs

    /** The config's texts by key (e.g. the bounty's banner addresses; "" when unset). */
    fun stringProvider(): StringProvider = StringProvider()

    /** The same texts as the payment screens ask for them: localized, with placeholders filled. */
    fun stringsProvider(): StringProvider = StringProvider()

    inner class StringProvider {
        fun string(key: String): String = mPrefs.getStringOrDefault(key, "")

        /** The server text under [key], else the bundled [resId] (getStringPref). */
        fun getString(key: String, resId: Int): String = getStringPref(key, resId)

        /** The text of [key] with its {{placeholders}} filled; a string resource id given as a value stands for its text. */
        fun getStringWithArgs(key: String, resId: Int, vararg values: Pair<String, Any>): String =
            mPrefs.getFormattedString(key, resId, *values.map { (name, value) -> name to (if (value is Int) getString(value) else value) }.toTypedArray())
    }

    /** Leaves this screen, as the system back does. */
    fun goBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** The arguments the screen was opened with, as a widget page reads them (its page slug). */
    val pageArgs: PageArgs
        get() = PageArgs(arguments)

    class PageArgs(private val args: Bundle?) {
        fun getSlug(): String = args?.getString("slug").orEmpty()
    }

    /** A page of [section] shown ([pageName]): the page set for analytics, and its page view. */
    fun trackPage(section: String, pageName: String) {
        App.setAssetType(section)
        App.pageName = pageName
        AdobeAnalytics.trackPageView(pageName)
    }

    /** The preferences (mPrefs) under the name the login screen reads its texts and config through. */
    val mGlammClient: SharedPreferencesManager
        get() = mPrefs

    /** The preferences under the short name the contacts screen reads (the same mPrefs). */
    val pref: SharedPreferencesManager
        get() = mPrefs

    /**
     * The analytics store the login presenters are built with: LoginFragment hands it to
     * ChooseLoginMethodPresenter and VerifyScreenPresenter where ChooseLoginMethodFragmentOld and
     * VerifyOtpFragment hand them [firebase].
     */
    fun getRepository(): Firebase = firebase

    /**
     * Scrolls [scrollView] to its bottom whenever the soft keyboard shows (the root shrinks by more
     * than 200dp), as com.ixdaro.android.shared.BaseFragment does for its screens.
     */
    protected fun adjustForKeyboard(loginParentLayout: ViewGroup, scrollView: ScrollView?) {
        removeKeyboardListener()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val heightDiff = loginParentLayout.rootView.height - loginParentLayout.height
            if (activity != null && heightDiff > Utility.dpToPx(requireContext(), 200f)) {
                scrollView?.postDelayed({
                    val diff = scrollView.getChildAt(0).height - scrollView.height
                    scrollView.smoothScrollTo(0, diff)
                }, 100)
            }
        }
        keyboardListener = listener
        keyboardLayout = loginParentLayout
        loginParentLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /** The layout listener of adjustForKeyboard, removed when the view is destroyed or replaced. */
    private fun removeKeyboardListener() {
        keyboardListener?.let { keyboardLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardListener = null
        keyboardLayout = null
    }

    /** The remote config, as the screens ask for it. */
    fun appConfig(): FirebaseRemoteConfig = firebaseRC

    /** Whether the luxe theme is on for this screen (the activity's theme switch). */
    open fun isThemeApplied(): Boolean = (activity as? BaseActivityCustomer)?.themeSwitchUtils?.isLuxeMode() == true

    fun getStringPref(key: String, defaultStringResource: Int) : String =
        getPrefs().getLocalizedString(key, defaultStringResource) ?: getString(defaultStringResource)

    /** Takes this screen off the back stack it was added to. */
    fun popBackStack() {
        parentFragmentManager.popBackStack()
    }

    /** The string stored under [key], else the bundled one ([resId]); the same lookup as getStringPref. */
    fun localizedString(key: String, resId: Int): String = getStringPref(key, resId)

    fun getStringOrDefault(key: String, resId: Int): String = getStringPref(key, resId)

    /**
     * Only inside DrawerActivity does the snackbar pick an anchor; other hosts fall back to
     * showErrorMessage. Does nothing if this fragment has no view.
     */
    open fun showErrorSnackbar(error: String) {
        if (requireActivity() is DrawerActivity) {
            view?.let {
                val snackbar = Snackbar.make(
                    it,
                    error,
                    Snackbar.LENGTH_LONG
                )
                val floater: ConstraintLayout? = requireActivity().findViewById(R.id.cvG3FloaterNew)
                val fab: FloatingActionButton? = requireActivity().findViewById(R.id.fab)
                val bottomNav: BottomNavigationView? = requireActivity().findViewById(R.id.bbHome)
                var anchor: View? = null
                val discountEnabled = DiscountConfig.isDiscountEnabled()
                val bmsmStrip: ComposeView? = requireActivity().findViewById(R.id.bmsm_strip)
                // Anchor priority is the discount strip, then the floater, the fab, then the
                // bottom bar, so the snackbar sits above the first visible one. With none visible
                // and discounts on, a bottom margin is used instead of an anchor.
                if (discountEnabled == true && bmsmStrip?.visibility == View.VISIBLE) {
                    anchor = bmsmStrip
                } else if (floater?.visibility == View.VISIBLE) {
                    anchor = floater
                } else if (fab?.visibility == View.VISIBLE) {
                    anchor = fab
                } else if (bottomNav?.visibility == View.VISIBLE) {
                    anchor = bottomNav
                } else if (discountEnabled == true) {
                    IxdaRoUtility.setBottomMargin(snackbar.view, resources.getDimensionPixelOffset(R.dimen._7sdp))
                }
                anchor?.let { anchorView -> snackbar.setAnchorView(anchorView) }
                snackbar.show()
            }
        } else {
            showErrorMessage(error)
        }
    }

    /** An error message in a snackbar over the screen's view; screens that show errors their own way override it. */
    open fun showErrorMessage(message: String) = showSnackbarBase(message)

    /** A message that something went through (a review sent...), in a snackbar over the screen's view. */
    open fun showSuccessMessage(message: String) = showSnackbarBase(message)

    /** A message in a snackbar, over [anchorView] when one is given; [screen] names the screen that shows it. */
    fun showSnackbar(message: String, anchorView: View? = null, screen: String? = null) =
        showSnackbarBase(message, anchorView)

    fun showSnackbar(resId: Int, anchorView: View? = null) = showSnackbarBase(resId, anchorView)

    /** The view the screen's snackbars sit above (a bottom bar of its own); none by default. */
    open fun getSnackbarAnchorView(): View? = null

    /** Opens the login screen, the host's answer coming back to this fragment (request 200). */
    fun openLogin(loginFrom: DrawerActivity.LOGIN_FROM?, analyticsScreenName: String?) =
        logIn(loginFrom, analyticsScreenName)

    fun logOut() {
        logOutUser()
    }

    fun getListPref(key: String): List<String> {
        return getPrefs().getStringifyList(key)
    }

    fun openDrawerFragment(fragment: Fragment?) {
        if (requireActivity() is DrawerActivity) {
            (requireActivity() as DrawerActivity).changeBottomBarSelectedItem(fragment)
        }
    }

    fun replaceDrawerFragment(fragment: Fragment?) {
        if (requireActivity() is DrawerActivity) {
            (requireActivity() as DrawerActivity).replaceFragment(fragment)
        }
    }
    /**
     * currentFocus is read again for the token; if focus changes in between, a null token makes
     * the hide call do nothing.
     */
    protected open fun hideKeyboard() {
        // Only hide when a view has focus
        activity?.let {
            val view = it.currentFocus
            if (view != null) {
                val inputManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(it.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
    private var toolBarViewModel: BaseToolBarViewModel? = null

    private var mainView: View? = null

    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var keyboardLayout: ViewGroup? = null

    private var isAppForeground = true

    fun hideMainView(){
        mainView?.visibility = View.GONE
    }

    fun getMainView(): View? {
        return mainView
    }

    /**
     * True only while the fragment is shown, attached and not being removed or detached.
     */
    fun isFragmentActive(): Boolean {
        return isVisible && isAdded && !isDetached && !isRemoving
    }

    open fun showToast(message: String) {
        showToastMessage(message)
    }

    open fun onScreenRefresh() {
        screenRefresh()
    }

    open fun onScreenReset() {
        screenReset()
    }

    /** The screen is current again after a refresh: the progress dialog goes. */
    protected fun screenRefresh() {
        hideProgressDialog()
    }

    /** The screen is being reset (its content reloads): the progress dialog shows until the refresh. */
    protected fun screenReset() {
        showProgressDialog()
    }

    protected fun refreshContent() = screenRefresh()

    protected fun resetContent() = screenReset()

    /** A product added to the bag from a listing, with the list it came from ([ids], the category's list bundle). */
    fun logAddToCart(product: Product, subCategoryName: String, productName: String, ids: Bundle?) =
        logFirebaseAddToCartEvent(product, subCategoryName, productName, addToCartSourceData = ids)

    fun logFirebaseAddToCartEvent(
        product: Product,
        subCategoryName: String,
        productName: String,
        price: Double? = null,
        addToCartSourceData: Bundle? = null
    ) {
        val productKey = product.productKey
        val variant = (product.shadeLabelOrCms)
        // An explicit price is used as given. Otherwise the product price is converted, with a
        // missing price counted as 0.0.
        val priceLocal = price ?: IxdaRoUtility.convertPrice(product.price ?: 0.0)
        firebase.trackAddToCart(
            productKey,
            productName,
            subCategoryName,
            variant,
            priceLocal,
            1,
            "",
            0L,
            "",
            product.brandName,
            addToCartSourceData
        )
    }

    /**
     * A product seen (a Mini PDP opened on it): the view-item event, at its offer price with the discount from its
     * price, and the product-viewed event with its [categoryName] and [subCategoryName].
     */
    fun logProductViewEvent(product: Product, categoryName: String?, subCategoryName: String) {
        val price = product.displayPrice
        val offerPrice = product.displayOfferPrice.takeIf { it != 0.0 } ?: price
        firebase.trackViewItem(product.sku, product.productName, offerPrice, product.brandName, price - offerPrice, product.isInStock)
        WebEngageAnalytics.trackProductViewed(
            mutableMapOf(
                "Product Name" to product.productName,
                "Product SKU" to product.sku,
                "Primary Category" to categoryName,
                "Product Sub-Category Name" to subCategoryName,
                "Price" to price,
                "Offer Price" to offerPrice
            )
        )
    }

    /**
     * A null loginFrom is treated as a drawer login. Both paths use request code 200, so
     * onActivityResult cannot tell them apart by code. Does nothing once the fragment is detached
     * from its context.
     */
    fun logIn(
        loginFrom: DrawerActivity.LOGIN_FROM?,
        analyticsScreenName: String?,
        displayType: AuthenticationDisplayType = AuthenticationDisplayType.FULLSCREEN
    ) {
        context?.let { context ->
            if (loginFrom == null) {
                startActivityForResult(
                    AuthenticationActivity.createIntent(
                        requireContext(),
                        DrawerActivity.LOGIN_FROM.DRAWER,
                        analyticsScreenName,
                        displayType
                    ),
                    200
                )
            } else {
                startActivityForResult(
                    AuthenticationActivity.createIntent(
                        requireContext(),
                        loginFrom,
                        analyticsScreenName,
                        displayType
                    ),
                    200
                )
            }
        }
    }

    /**
     * The session is cleared before the login screen opens, so the login flow starts with no user
     * data.
     */
    protected fun logOutUser() {
        clearUserSession()
        logIn(null, "")
        firebase.setUserId(null)
    }

    private var skipNextResume = false

    open fun onFragmentResumed() {

    }

    /**
     * Detach then attach as two separate commits rebuilds the fragment's view. With doAttach false
     * the fragment stays detached. Failures, such as committing after state is saved, are logged
     * and not thrown.
     */
    protected fun refreshFragment(fragment: Fragment, doAttach: Boolean = true) {
        try {
            parentFragmentManager.beginTransaction().detach(fragment).commit()
            if (doAttach) {
                parentFragmentManager.beginTransaction().attach(fragment).commit()
            }
        } catch (exp: Exception) {
            ExceptionLogger.logException(exp)
        }
    }

    fun getCurrentChildFragment(): Fragment? {
        return childFragmentManager.findFragmentById(R.id.fragmentContainer)
    }

    /**
     * Navigation inside this fragment's own child container. The back stack entry name is the
     * fragment's class name, so at most one logical entry per class is used for lookups.
     */
    fun replaceChildFragment(fragment: Fragment?, addToBackStack: Boolean = true) {
        fragment?.let {
            val backstackName = fragment.javaClass.name
            hideKeyboard()
            // Pops back to an existing entry of the same class, leaving that entry on top (flag 0
            // keeps it). When the pop, the tag lookup or the class check finds a match, the passed
            // instance is only broadcast on rxBus and is never added.
            val canPop = childFragmentManager.popBackStackImmediate(backstackName, 0)
            val currentFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (canPop || (childFragmentManager.findFragmentByTag(backstackName) != null)
                || (currentFragment != null && currentFragment.javaClass.isInstance(
                    fragment
                ))
            ) {
                rxBus.send(fragment)
            } else {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.fragmentContainer, fragment)
                if (addToBackStack) transaction.addToBackStack(backstackName)
                transaction.commit()
            }
        }
    }

    /**
     * Delegates to the parent when it is also a BaseFragmentCustomer, so a nested fragment
     * navigates in the parent's container. Does nothing unless hosted by a BaseActivityCustomer.
     */
    fun replaceFragment(fragment: Fragment?, addToBackStack: Boolean = true) {
        if (activity is BaseActivityCustomer) {
            val parent = parentFragment
            if (parent is BaseFragmentCustomer) {
                parent.replaceFragmentInternal(fragment, addToBackStack, true)
            } else {
                replaceFragmentInternal(fragment, addToBackStack, true)
            }
        }
    }

    /**
     * replaceFragment with the change's animations (enter, exit, pop enter, pop exit), in the parent's
     * container for a nested fragment, as replaceFragment.
     */
    fun replaceFragment(
        fragment: Fragment?,
        enterAnimation: Int, exitAnimation: Int,
        baseEnterAnimation: Int, baseExitAnimation: Int
    ) = replaceFragmentWithAnimation(fragment, true, enterAnimation, exitAnimation, baseEnterAnimation, baseExitAnimation)

    /** A screen in place of this one (in the parent's container for a nested fragment), with the change's animations. */
    fun replaceFragmentWithAnimation(
        fragment: Fragment?,
        addToBackStack: Boolean,
        enterAnimation: Int, exitAnimation: Int,
        baseEnterAnimation: Int, baseExitAnimation: Int
    ) {
        if (activity !is BaseActivityCustomer) return
        val host = parentFragment as? BaseFragmentCustomer ?: this
        fragment?.let {
            hideKeyboard()
            val currentFragment = host.fragmentManager?.findFragmentById(R.id.fragmentContainer)
            if (currentFragment != null && fragment::class.java.isInstance(currentFragment)) {
                rxBus.send(fragment)
            } else {
                host.fragmentManager?.beginTransaction()?.apply {
                    setCustomAnimations(enterAnimation, exitAnimation, baseEnterAnimation, baseExitAnimation)
                    replace(R.id.fragmentContainer, fragment)
                    if (addToBackStack) addToBackStack(fragment.javaClass.name)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Works on this fragment's own fragmentManager, so when called through a parent it replaces in
     * the parent's container. If the fragment already showing is of the same class, no transaction
     * runs and the new instance is sent on rxBus for the shown one to handle. parentCheck is not
     * read.
     */
    fun replaceFragmentInternal(fragment: Fragment?, addToBackStack: Boolean, parentCheck: Boolean) {
        fragment?.let {
            val backstackName = fragment.javaClass.name
            Logger.d("Fragment BackStack Name : $backstackName")
            hideKeyboard()
            val currentFragment = fragmentManager?.findFragmentById(R.id.fragmentContainer)
            Logger.d("Fragment Current Name : $currentFragment")
            if (currentFragment != null && fragment::class.java.isInstance(currentFragment))
                rxBus.send(fragment)
            else {
                val transaction = fragmentManager?.beginTransaction()
                transaction?.replace(R.id.fragmentContainer, fragment)
                if (addToBackStack) transaction?.addToBackStack(backstackName)
                // Allowing state loss lets navigation requested after onSaveInstanceState go
                // through instead of throwing; the change may be dropped if the activity is later
                // restored.
                transaction?.commitAllowingStateLoss()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        App.appComponent().inject(this)
    }

    /**
     * The cached view reference is dropped here so it does not outlive the view hierarchy.
     * hideMainView and showMainView do nothing until the next onViewCreated.
     */
    override fun onDestroyView() {
        mainView = null
        removeKeyboardListener()
        super.onDestroyView()
    }

    /**
     * Adobe state tracking is skipped when the last onStop found the process only perceptible or
     * service-level, so coming back from the background does not count as a fresh screen view; an
     * empty screenName is never tracked.
     */
    override fun onResume() {
        super.onResume()
        if (isAppForeground && screenName.isNotEmpty())  AdobeSingleton.trackState(screenName)
        if (skipNextResume) {
            skipNextResume = false
        } else {
            onFragmentResumed()
        }
    }

    override fun onStart() {
        super.onStart()
        AdobeAnalytics.currentPageName = getScreenSource()
    }

    /**
     * Runs after every stop; the flag it sets is read by the next onResume and starts as true, so
     * the first resume always tracks.
     */
    override fun onStop() {
        super.onStop()
        // Remember whether the process is still in the foreground for screen tracking
        ActivityManager.RunningAppProcessInfo().apply {
            ActivityManager.getMyMemoryState(this)
            isAppForeground =
                importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE && importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
        }
    }

    open val screenName: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainView = view.findViewById(R.id.mainView)
        // Suppresses the onFragmentResumed call in the first onResume after the view is built, so
        // subclasses only get that hook on later returns to this screen, not on first display.
        skipNextResume = true
        AdobeAnalytics.currentPageName = getScreenSource()
        toolBarViewModel = activity?.run {
            ViewModelProviders.of(this).get(BaseToolBarViewModel::class.java)
        }
        observe()
    }

    /**
     * Starts at view creation and stops with the view, keeping the app-level wishlist cache in
     * sync. collectLatest drops work on an older emission when a newer one arrives. A null
     * wishlist or empty product list leaves the cached value unchanged.
     */
    fun observe(){
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
               WishlistEvent.getWishlistFlow().collectLatest{
                   if(it.getWishlist() != null){
                       App.setWishlistId(it.getWishlist())
                   }
                   if(!it.getProducts().isNullOrEmpty()){
                       App.setWishlistedProductIds(it.getProducts())
                   }

               }
            }
        }


    }

    /**
     * Same-class check as replaceFragmentInternal: a match sends the instance on rxBus instead of
     * adding a duplicate.
     */
    fun addFragmentNoAnimation(fragment: Fragment?, addToBackStack: Boolean, parentCheck: Boolean) {
        fragment?.let {
            val backstackName = fragment.javaClass.name
            Logger.d("Fragment BackStack Name : $backstackName")
            hideKeyboard()
            val currentFragment = fragmentManager?.findFragmentById(R.id.fragmentContainer)
            Logger.d("Fragment Current Name : $currentFragment")
            if (currentFragment != null && fragment::class.java.isInstance(currentFragment)) {
                rxBus.send(fragment)
            } else {
                val transaction = fragmentManager?.beginTransaction()
                transaction?.add(R.id.fragmentContainer, fragment)
                if (addToBackStack) transaction?.addToBackStack(backstackName)
                transaction?.commitAllowingStateLoss()
            }
        }
    }

    fun addFragmentWithAnimation(
        fragment: Fragment?,
        enterAnimation: Int, exitAnimation: Int,
        baseEnterAnimation: Int, baseExitAnimation: Int
    ) {
        addFragmentWithAnimationInternal(
            fragment,
            true,
            enterAnimation,
            exitAnimation,
            baseEnterAnimation,
            baseExitAnimation
        )
    }

    /**
     * Same parent delegation as replaceFragment, but adds on top of the current fragment instead
     * of replacing it, so the lower one keeps its view.
     */
    fun addFragment(fragment: Fragment?, addToBackStack: Boolean = true) {
        if (activity is BaseActivityCustomer) {
            val parent = parentFragment
            if (parent is BaseFragmentCustomer) {
                parent.addFragmentNoAnimation(fragment, addToBackStack, true)
            } else {
                addFragmentNoAnimation(fragment, addToBackStack, true)
            }
        }
    }

    /** addFragment with the change's animations (enter, exit, pop enter, pop exit). */
    fun addFragment(
        fragment: Fragment?,
        enterAnimation: Int, exitAnimation: Int,
        baseEnterAnimation: Int, baseExitAnimation: Int
    ) = addFragmentWithAnimation(fragment, enterAnimation, exitAnimation, baseEnterAnimation, baseExitAnimation)

    /** addFragment with [addToBackStack] and the change's animations (enter, exit, pop enter, pop exit). */
    fun addFragment(
        fragment: Fragment?,
        addToBackStack: Boolean,
        enterAnimation: Int, exitAnimation: Int,
        baseEnterAnimation: Int, baseExitAnimation: Int
    ) = addFragmentWithAnimationInternal(
        fragment, addToBackStack, enterAnimation, exitAnimation, baseEnterAnimation, baseExitAnimation
    )

    /** The session's preferences (the fragment's session manager). */
    fun getAppPreferences(): SessionManager = mSessionManager

    /** Goes to [fragment] in place of this screen, as replaceFragment. */
    fun navigateTo(fragment: Fragment?, addToBackStack: Boolean) = replaceFragment(fragment, addToBackStack)

    /** A screen pushed over this one, back returning here: addFragment with a back stack entry. */
    fun pushFragment(fragment: Fragment?) = addFragment(fragment, true)

    /** A screen shown over this one (in the parent's container for a nested fragment), with the change's animations. */
    fun showFragment(
        fragment: Fragment?,
        addToBackStack: Boolean = true,
        enterAnimation: Int = 0, exitAnimation: Int = 0,
        baseEnterAnimation: Int = 0, baseExitAnimation: Int = 0
    ) = addFragmentWithAnimationInternal(
        fragment, addToBackStack, enterAnimation, exitAnimation, baseEnterAnimation, baseExitAnimation
    )

    fun addFragmentWithAnimationInternal(
        fragment: Fragment?,
        addToBackStack: Boolean,
        enterAnimation: Int,
        exitAnimation: Int,
        baseEnterAnimation: Int,
        baseExitAnimation: Int
    ) {
        if (activity is BaseActivityCustomer) {
            val parent = parentFragment
            if (parent is BaseFragmentCustomer) {
                parent.addFragmentInternal(
                    fragment,
                    addToBackStack,
                    enterAnimation,
                    exitAnimation,
                    baseEnterAnimation,
                    baseExitAnimation,
                    true
                )
            } else {
                addFragmentInternal(
                    fragment,
                    addToBackStack,
                    enterAnimation,
                    exitAnimation,
                    baseEnterAnimation,
                    baseExitAnimation,
                    true
                )
            }
        }
    }

    /**
     * Animation ids follow setCustomAnimations order: enter and exit for this change, then pop
     * enter and pop exit for when the back stack entry is popped.
     */
    fun addFragmentInternal(
        fragment: Fragment?,
        addToBackStack: Boolean,
        enterAnimation: Int,
        exitAnimation: Int,
        baseEnterAnimation: Int,
        baseExitAnimation: Int,
        parentCheck: Boolean
    ) {
        fragment?.let {
            val backstackName = fragment.javaClass.name
            Logger.d("Fragment BackStack Name : $backstackName")
            hideKeyboard()
            val currentFragment = fragmentManager?.findFragmentById(R.id.fragmentContainer)
            Logger.d("Fragment Current Name : $currentFragment")
            if (currentFragment != null && fragment::class.java.isInstance(currentFragment)) {
                rxBus.send(fragment)
            } else {
                val transaction = fragmentManager?.beginTransaction()
                transaction?.setCustomAnimations(
                    enterAnimation,
                    exitAnimation,
                    baseEnterAnimation,
                    baseExitAnimation
                )
                transaction?.add(R.id.fragmentContainer, fragment)
                if (addToBackStack) transaction?.addToBackStack(backstackName)
                transaction?.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Leaves this screen the way the back key does (the host's back handling runs).
     */
    fun callOnBackPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    open fun showMessage(message: String) {
        showSnackbarBase(message)
    }

    open fun showFlashMessage(message: String) {
        if (view != null) {
            val snackbar = Snackbar.make(requireView(), "", Snackbar.LENGTH_SHORT)
            val snackView = layoutInflater.inflate(R.layout.layout_flash_snackbar, null)
            snackbar.view.setBackgroundColor(Color.TRANSPARENT)
            val messageView: TextView? = try {
                snackView.findViewById(R.id.txtSnackbarMessage)
            } catch (e: Throwable) {
                null
            }
            messageView?.text = message
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            snackbarLayout.setPadding(0, 0, 0, 0)
            snackbarLayout.addView(snackView)
            if (DiscountConfig.isDiscountEnabled() == true) {
                IxdaRoUtility.setBottomMargin(snackbar.view, resources.getDimensionPixelOffset(R.dimen._7sdp))
            }
            snackbar.show()
        }
    }

    fun trackProductView(product: ProductResponse, widgetTitle: String?, dsVariantKey: String?, dsVariantValue: String?, addToCartSource: String?, unlockPayable: String?) {
        product.product?.let { defaultProduct ->
            // The club pricing shown: a custom price when one applies, and whether the tier price shows.
            val (customPrice, isPriceVisible) = defaultProduct.getPricePair(getPrefs())
            AdobeAnalytics.trackProductDetail(product = product, widgetTitle = widgetTitle, variantKey = dsVariantKey, variantValue = dsVariantValue, addToCartSource = addToCartSource, unlockPayable = unlockPayable, hasCustomPrice = customPrice != null, isPriceVisible = isPriceVisible)
        }
    }

    protected fun showMainView(){
        mainView?.visibility = View.VISIBLE
    }

    fun launchMakeupCam(productId: String?, productSlug: String?, productType: Int?, isParentLuxe: Boolean) {
        val intent = Intent(context, MakeupCamActivity::class.java)
        intent.putExtra("isProductLuxe", isParentLuxe)
        intent.putExtra("productId", productId)
        intent.putExtra("productSlug", productSlug)
        // Only productType 2 opens the camera in combo try-on mode. Any other value, null
        // included, uses the activity's default mode.
        if (productType == 2)
            intent.putExtra(MakeupCamActivity.MAKEUP_CAM_KEY_TYPE, MakeupCamType.COMBO_TRY_ON)
        startActivity(intent)
    }

    /**
     * The combo product is used when found by id, else the first product. Nothing is tracked for
     * an empty list, and a missing cms name becomes an empty brand.
     */
    fun logFacebookProductEvent(product: ProductResponse, comboProductId: String?, facebookAnalytics: FacebookAnalytics) {
        product.products?.let {
            val currentProduct = if (comboProductId != null) {
                product.getProductById(comboProductId) ?: it.firstOrNull()
            } else {
                it.firstOrNull()
            }
            if (it.isNotEmpty()) {
                val subCategoryName = product.getCategoryName(CategoryType.CHILD).orEmpty()
                val brandName = currentProduct!!.nameFromCms ?: ""
                facebookAnalytics.trackProductDetails(currentProduct, subCategoryName, brandName, getPrefs())
            }
        }
    }

    /**
     * An unknown comboProductId falls back to the first product. A missing price is sent as 0.0
     * after conversion, and the quantity is always 1.
     */
    fun logFirebaseAddToCartFromList(product: ProductResponse, comboProductId: String?, addToCartSourceData: Bundle?) {
        product.products?.let { productList ->
            val currentProduct = if (comboProductId != null) {
                product.getProductById(comboProductId)
                    ?: productList.firstOrNull()
            } else {
                productList.firstOrNull()
            }
            if (productList.isNotEmpty()) {
                val productKey =
                    (currentProduct)!!.productKey
                val productName = (currentProduct)?.nameFromCms
                val categoryName = product.getCategoryName(CategoryType.CHILD)
                val variant = (currentProduct)!!.shadeLabelOrCms
                val price = (currentProduct).price
                firebase.trackAddToCart(
                    productKey,
                    productName,
                    categoryName,
                    variant,
                    IxdaRoUtility.convertPrice(price ?: 0.0),
                    1,
                    "",
                    -1L,
                    "",
                    (currentProduct)!!.brandName,
                    addToCartSourceData
                )
            }
        }
    }

    /**
     * Throws if the response has no product.
     */
    fun callWebengageEventForAddToBag(product: ProductResponse, screenSource: String, isFreeProduct: Boolean = false, fromLuxeMode: Boolean) {
        val currentProduct = product.product!!
        val webEngageMap = PrepareAnalyticsMap.productMap(
            currentProduct,
            getPrefs().inviteCode,
            screenSource,
            "",
            null,
            isFreeProduct,
            mPrefs = getPrefs(),
            fromLuxeMode = fromLuxeMode
        )
        WebEngageAnalytics.trackProductAddedToCart(webEngageMap.toMutableMap())
    }

    fun setAnalyticsPage(assetType: String, pageName: String) {
        App.setAssetType(assetType)
        App.pageName = pageName
    }

    /**
     * Clears every cached user-bound value: prefs, singletons, SDK caches and the luxe mode. A new
     * per-user cache needs clearing here too, or it leaks into the next login.
     */
    protected fun clearUserSession() {

        // Clear user cache from verloop
        VerloopUtil.logout()
        G3CommunityCore.getInstance().logout()
        // The member's scratch card socket and its last card go with them.
        ScratchCardSocketImp.disconnect()
        getPrefs().setAccessTokenNode(null)
        getPrefs().setUser(null)
        getPrefs().setUserLevelData(null)
        getPrefs().setCheckLogin(false)
        getPrefs().setUserLoggedIn(false)
        getPrefs().setInviteCode(null)
        getPrefs().setAddresses(null)
        getPrefs().setConsumerId(null)
        getPrefs().setReloadUserVersion(0)
        getPrefs().shoppingCartV2Response = null
        getPrefs().shoppingCartMaster = null
        getPrefs().appliedGlammpoints = 0
        getPrefs().setAppliedPromoCode(null)
        getPrefs().setPromoCodeProduct(null)
        getPrefs().hash = null
        getPrefs().setSimplFingerPrint("")
        getPrefs().setRemovedAutoApplyCouponCode("")
        getPrefs().clearPhotoSlurpLikes()
        GiftCardViewModel.clearGiftCards()
        AppEventsLogger.clearUserData()
        App.setWishlistedProductIds(null)
        App.setWishlistId(null)
        App.getProductCache().clear()
        App.setUserData(null)
        App.setUserDataLoaded(false)
        // Remove user id from snowplow
        if (App.trackerController != null)
            SnowplowAnalytics.setUserId(null)

        getPrefs().setSkinAnalyserTutorialSeen(false)
        G3Core.getInstance().clearUserSession()

        SuperMariaData.clear()

        getPrefs().clearTriedComboSkus()

        App.instance?.clearCache()
        App.instance?.resetSession()
        mSessionManager.setLuxeTheme(false)

        // The hamburger menu is rebuilt only if it is currently in this manager's container, so
        // its items reflect the logged-out state.
        val fragment = fragmentManager?.findFragmentById(R.id.hamburger_menu_container)
        if (fragment != null && fragment is HamburgerMenuFragment) {
            resetMenuItems(getPrefs())
            fragment.refreshMenu()
        }
    }

    open fun showInfoMessage(message: String) {
        showInfoSnackbar(message)
    }

    /** Loads the screen's data again (after an answer is posted, on a retry); screens that load override it. */
    open fun refreshData() {}

    fun setToolBarInfo(toolBarInfo: BaseToolBarViewModel.ToolBarInfo?) = updateToolBar(toolBarInfo)

    fun setToolbarInfo(toolBarInfo: BaseToolBarViewModel.ToolBarInfo?) = updateToolBar(toolBarInfo)

    /** The screen's progress view (R.id.progress_view of its layout), when it has one. */
    fun getProgressBar(): View? = view?.findViewById(R.id.progress_view)

    /** The analytics the screens report their views and wishlist adds to (the Firebase tracker). */
    val analyticsTracker: Firebase
        get() = firebase

    /**
     * Ignored before onViewCreated has fetched the activity-scoped model, and for a null info.
     */
    fun updateToolBar(toolBarInfo: BaseToolBarViewModel.ToolBarInfo?) {
        if (toolBarViewModel != null && toolBarInfo != null) {
            toolBarViewModel?.setToolBarInfo(toolBarInfo)
        }
    }

    /**
     * Throws if the fragment is not attached; gives null outside DrawerActivity.
     */
    fun getScreenSource(): String? {
        return if (requireActivity() is DrawerActivity) (requireActivity() as DrawerActivity).getScreenTitle() else null
    }
}
