/*
 * Opens a collection page for a slug or a numeric id and hosts it, along with the cart, wishlist
 * and category-tabs screens that can sit in the same fragment container. The companion builders
 * put the slug or id and the optional data source, identifier, mode, entry location and vendor
 * code into the intent. onCreate reads back only the keys that are present and builds a
 * CollectionDetailsFragment by slug, by id, or both. From then on each back-stack change updates
 * the toolbar, search bar and theme for whichever fragment is on top. searchBarUtils lives from
 * onCreate to onDestroy, and themeSwitchUtils is set only when the "enableTheme" flag is on.
 */
package com.ixdaro.ecommerce.product.collection

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.g3.buyMoreSaveMore.DiscountUIEvent
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.ToolbarConfig
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.EventbusActivityLifecycleObserver
import com.g3.community_core.util.eventbus.EventbusObserver
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.SearchBarBindingAdapter
import com.ixdaro.ecommerce.common.utility.SearchBarListener
import com.ixdaro.ecommerce.common.utility.SearchBarUtils
import com.ixdaro.ecommerce.common.utility.ThemeSwitchListener
import com.ixdaro.ecommerce.common.utility.ThemeSwitchUtils
import com.ixdaro.ecommerce.common.utility.defaultTheme
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.databinding.ActivityCollectionDetailsBinding
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.AppTheme
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Besides the base activity, it takes callbacks from the collection fragment (share, menu, search
 * visibility, title), from the search bar (taps) and from the theme switch.
 */
class CollectionDetailsActivity :
    BaseActivityCustomer(),
    ToolbarProvider,
    CollectionDetailsFragment.CollectionFragmentListener,
    SearchBarListener,
    ThemeSwitchListener {

    /**
     * The builders differ in which extras they write, and that choice alone decides which fragment
     * factory onCreate uses.
     */
    companion object {
        /** The same for an id as a web link's path carries it (not a number: no id). */
        fun newIntentWithId(context: Context?, id: String?): Intent = newIntentWithId(context, id?.toLongOrNull())

        fun newIntentWithId(
            context: Context?,
            id: Long?,
            entryLocation: String = "",
            vendorCode: String? = null
        ): Intent {
            return Intent(context, CollectionDetailsActivity::class.java).also {
                // This builder never writes a slug, so onCreate only takes its id branch, and only
                // when an id was given here.
                if (id != null) {
                    it.putExtra("id", id)
                }
                // The key is written even when vendorCode is null, so onCreate's containsKey check
                // passes and getString hands back null.
                it.putExtra("vendorCode", vendorCode)
                // With the default "", the intent has no entry_location key and onCreate uses the
                // plain newInstanceById factory rather than the entry-location one.
                if (entryLocation.isNotEmpty()) {
                    it.putExtra("entry_location", entryLocation)
                }
            }
        }

        /** The collection page by its slug, as the widgets open it. */
        fun createIntent(context: Context?, slug: String?, vendorCode: String? = null): Intent =
            newIntentWithSlug(context, slug, vendorCode = vendorCode)

        /**
         * The slug is written even when it is null. onCreate then stores a null slug and skips the
         * slug branch.
         */
        fun newIntentWithSlug(
            context: Context?,
            slug: String?,
            entryLocation: String = "",
            vendorCode: String? = null
        ): Intent {
            return Intent(context, CollectionDetailsActivity::class.java).also {
                it.putExtra("slug", slug)
                it.putExtra("vendorCode", vendorCode)
                if (entryLocation.isNotEmpty()) {
                    it.putExtra("entry_location", entryLocation)
                }
            }
        }

        /**
         * Writes no id and no entry_location, so onCreate always takes the newInstanceBySlug path
         * with these three values passed through.
         */
        fun newIntentWithDataSource(
            context: Context?,
            slug: String?,
            dataSource: String?,
            identifier: String?,
            mode: String?,
            vendorCode: String?
        ): Intent {
            return Intent(context, CollectionDetailsActivity::class.java).also {
                it.putExtra("slug", slug)
                it.putExtra("ds", dataSource)
                it.putExtra("identifier", identifier)
                it.putExtra("mode", mode)
                it.putExtra("vendorCode", vendorCode)
            }
        }
    }

    /**
     * Created in initSearchBar, paused in onStop, then paused, released and cleared in onDestroy.
     */
    private var searchBarUtils: SearchBarUtils? = null

    /**
     * These seven fields stay null unless the matching extra is present. onCreate reads them once,
     * and later uses are vendorCode for search and the values handed to the fragment factories.
     */
    private var slug: String? = null
    private var dataSource: String? = null
    private var identifier: String? = null
    private var collectionId: Long? = null
    private var entryLocation: String? = null
    private var mode: String? = null
    private var vendorCode: String? = null

    /**
     * Cleared in onDestroy, which is why every later access goes through ?. and becomes a no-op
     * afterwards.
     */
    private var binding: ActivityCollectionDetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated first, because the init helpers below all read views from
        // binding.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_collection_details
        )
        // Injection runs here, before the init helpers that read mPrefs, tracker() and
        // firebaseRemoteConfig.
        App.appComponent().inject(this)
        initToolbar()
        initSearchBar()
        initThemeSwitch()
        // onThemeChange is a @Subscribe method, so it only gets AppTheme events through this
        // EventBus observer tied to the activity lifecycle.
        lifecycle.addObserver(EventbusActivityLifecycleObserver(this))

        // From here on, each push or pop re-runs the toolbar, search bar and theme setup for the
        // fragment now in the container.
        activityFragmentManager?.addOnBackStackChangedListener { onBackStackChanged() }

        intent?.extras?.let { bundle ->
            if (bundle.containsKey("slug")) {
                slug = bundle.getString("slug")
            }
            // getLong returns 0 for a key that holds no Long; newIntentWithId writes the id only
            // when it is set, so a missing id leaves no key here.
            if (bundle.containsKey("id")) {
                collectionId = bundle.getLong("id")
            }
            if (bundle.containsKey("ds")) {
                dataSource = bundle.getString("ds")
            }
            if (bundle.containsKey("identifier")) {
                identifier = bundle.getString("identifier")
            }
            if (bundle.containsKey("mode")) {
                mode = bundle.getString("mode")
            }
            if (bundle.containsKey("entry_location")) {
                entryLocation = bundle.getString("entry_location")
            }
            if (bundle.containsKey("vendorCode")) {
                vendorCode = bundle.getString("vendorCode")
            }
        }
        // entryLocation is a mutable property, so Kotlin cannot smart-cast it after the null
        // check; the !! depends on that check just above. For example, newIntentWithSlug(ctx,
        // "summer") writes no entry_location, so the else branch runs with dataSource, identifier
        // and mode all null.
        slug?.also { slug ->
            if (entryLocation != null) {
                replaceFragment(
                    CollectionDetailsFragment.newInstanceBySlugWithEntryLocation(
                        slug,
                        entryLocation!!,
                        dataSource,
                        identifier,
                        mode,
                        vendorCode
                    )
                )
            } else {
                replaceFragment(
                    CollectionDetailsFragment.newInstanceBySlug(
                        slug,
                        dataSource,
                        identifier,
                        mode,
                        vendorCode = vendorCode
                    )
                )
            }
        }

        // If an intent carries both a slug and an id, this block runs after the slug block, so
        // replaceFragment is called twice.
        collectionId?.also { collectionId ->
            if (entryLocation != null) {
                replaceFragment(
                    CollectionDetailsFragment.newInstanceByIdWithEntryLocation(
                        collectionId,
                        dataSource,
                        identifier,
                        mode,
                        entryLocation!!,
                        vendorCode
                    )
                )
            } else {
                replaceFragment(
                    CollectionDetailsFragment.newInstanceById(
                        collectionId,
                        dataSource,
                        identifier,
                        mode,
                        vendorCode
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        // Paused before release, the same way onStop pauses it, and then cleared so that nothing
        // touches it after release.
        searchBarUtils?.pause()
        searchBarUtils?.release()
        searchBarUtils = null
        themeSwitchUtils = null
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        // The search bar learns the current fragment on every resume, not only on back-stack
        // changes, so it is in sync again after returning from another screen.
        updateSearchBarFragment(currentFragment())
        super.onResume()
    }

    override fun onStop() {
        searchBarUtils?.pause()
        // Each time the screen stops, defaultTheme is reported to the tracker.
        tracker().trackTheme(defaultTheme)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChange(theme: AppTheme) {
        // Events whose isChanged is false are dropped, so neither the discount state nor the
        // colours change for them.
        if (!theme.isChanged) return
        // The discount view model hears about the theme first, and then onThemeSwitched re-applies
        // the brand colours.
        buyMoreSaveMoreViewModel.onEvent(DiscountUIEvent.AppThemeChanged(theme.isLuxe))
        onThemeSwitched(theme.isLuxe, theme.fragment)
    }

    override fun updateSearchTagsPadding() {
        // This uses the same padding rule as applySearchBarColors. Top padding is 0 while the
        // search tags are visible; otherwise it is the _4sdp dimension truncated to an Int.
        binding?.searchBar?.apply {
            searchBarContainer.updatePadding(
                left = 0,
                top = if (rvHomeSearchTags.visibility == View.VISIBLE) 0 else root.resources.getDimension(R.dimen._4sdp).toInt().intOrZero(),
                right = 0,
                bottom = 0
            )
        }
    }

    override fun shareCollection() {
        // Nothing happens unless a CollectionDetailsFragment is on top and has a collection
        // response.
        val fragment = currentFragment() as? CollectionDetailsFragment
        fragment?.collectionResponse()?.let { it ->
            val userDirectShareRef =
                mPrefs.getStringOrDefault("deepLinkReferQuery", "")
            // Sharing only goes ahead when a "deepLinkReferQuery" value is stored and the response
            // has both a short URL and a product list. If any of these is missing, the call does
            // nothing at all.
            if (userDirectShareRef.isNotEmpty() &&
                it.data?.data?.urlShortner != null &&
                it.data?.data?.products != null
            ) {
                val shortUrl = it.data?.data?.urlShortner?.shortUrl
                // A null short URL becomes "" before the refer query is appended.
                val urlWithQueryParam =
                    IxdaRoUtility.appendReferQuery(shortUrl.orEmpty(), mPrefs, mPrefs.getStringOrDefault("deepLinkReferQuery", ""))
                // The preview image is the first product's image URL, which is null for an empty
                // product list. Personalise is off whenever themeSwitchUtils is null.
                baseShareViewModel.prepareShare(
                    ShareType.COLLECTION,
                    ShareBottomSheetConfig(
                        collectionId = it.data?.data?.id,
                        productImageURL = it.data?.data?.products?.firstOrNull()?.content?.imageUrl,
                        shareUrl = urlWithQueryParam.orEmpty(),
                        thumbnailImageUrl = it.data?.data?.urlShortner?.thumbnailUrl.orEmpty(),
                        extraHelpText = "Collection",
                        isPersonaliseEnabled = themeSwitchUtils?.isLuxeSelected() == true
                    )
                )
            }
        }
    }

    override fun onMenuRefresh() {
        invalidateOptionsMenu()
    }

    /**
     * The search is scoped to this screen's vendorCode from the intent and opens without focusing
     * the input.
     */
    override fun onSearchBarClick(searchedQuery: String?, isVoiceSearch: Boolean) {
        startActivity(
            BlogSearchActivity.createIntent(
                this,
                SEARCH_CATEGORY.PRODUCTS,
                searchedQuery,
                vendorCode,
                autoFocus = false
            )
        )
    }

    override fun onThemeSwitched(isLuxeTheme: Boolean, currentFragment: Fragment?) {
        // Both parameters are ignored. The colours are worked out again from themeSwitchUtils'
        // current theme.
        applyBrandTheme()
    }

    fun switchTheme(currentFragment: Fragment?, defaultSwitchLuxe: Boolean) {
        // The flag is read again at call time. If it was off in onCreate, themeSwitchUtils is null
        // and the call does nothing either way.
        if (firebaseRemoteConfig.getBoolean("enableTheme")) {
            themeSwitchUtils?.applyTheme(currentFragment, defaultSwitchLuxe)
        }
    }

    override fun onSearchOptionVisibilityChanged(showSearchOption: Boolean) {
        // The visibility flag is set before the menu is rebuilt, so the rebuilt menu shows the new
        // state.
        setSearchOptionVisible(showSearchOption)
        refreshOptionsMenu()
    }

    override fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
        // The toolbar is refreshed after the title is set, so it picks up the new title.
        refreshToolbar(toolbar = binding?.appBar?.toolbar)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val decorView = window.decorView
        // Runs once the window exists, because immersive mode and the insets both need the decor
        // view. The insets are applied to the toolbar.
        setImmersiveMode(decorView)
        applyWindowInsets(
            decorView = decorView,
            toolbar = binding?.appBar?.toolbar
        )
    }

    // ---------------------------------------------------------------------------------------------
    // INIT HELPERS
    // ---------------------------------------------------------------------------------------------

    private fun initToolbar() {
        binding?.appBar?.apply {
            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener {
                // The toolbar's back arrow goes through the same back-press dispatch as the system
                // back button.
                dispatchBackPress()
            }
            toolbar.setNavigationIcon(R.drawable.nav_back_icon)
            setUpNavigationToolbar(toolbar)
        }
    }

    private fun initSearchBar() {
        // The search bar layout, new or old, is chosen by this flag, and that choice is fixed for
        // the life of the activity.
        val searchBarBindingAdapter = if (FirebaseFlags.fsIsEnableNewHomeScreen()) {
            SearchBarBindingAdapter(newBinding = binding?.newSearchBar)
        } else {
            SearchBarBindingAdapter(oldBinding = binding?.searchBar)
        }
        // The search bar's coroutine jobs run in lifecycleScope, so they are cancelled with the
        // activity, and the IO dispatcher is passed in for its background work.
        searchBarUtils = SearchBarUtils(
            mPrefs,
            tracker(),
            dataManager(),
            firebaseRemoteConfig,
            this,
            null,
            searchBarBindingAdapter,
            lifecycleScope,
            Dispatchers.IO
        )
        // The !! is sound because searchBarUtils was assigned on the line above.
        lifecycle.addObserver(EventbusObserver(searchBarUtils!!))
    }

    /**
     * With "enableTheme" off, no ThemeSwitchUtils is set, so every themeSwitchUtils call in this
     * class sees null and falls back to its default.
     */
    private fun initThemeSwitch() {
        // The flag is read once here, and the result decides whether themeSwitchUtils exists at
        // all.
        if (firebaseRemoteConfig.getBoolean("enableTheme")) {
            val themeSwitchUtils = ThemeSwitchUtils(
                app = mPrefs,
                tracker = tracker(),
                sharedPrefs = mSessionManager,
                themeSwitchListener = this,
                themeSwitchBinding = binding?.themeSwitch,
                theme = defaultTheme
            )
            this.themeSwitchUtils = themeSwitchUtils
        }
    }

    // ---------------------------------------------------------------------------------------------
    // PRIVATE HELPERS
    // ---------------------------------------------------------------------------------------------

    private fun applyBrandTheme() {
        // When themeSwitchUtils is null, null is passed as the theme.
        val brandTheme = IxdaRoUtility.getBrandModePayload(mPrefs, themeSwitchUtils?.currentTheme())
        // Each colour falls back to its resource when the payload is null or the field is missing.
        // bgColor feeds two values, both white by default. colorPrimary also feeds two, with black
        // and colorAccentNew as their defaults.
        @ColorInt val brandBgColor = IxdaRoUtility.parseColor(brandTheme?.bgColor, ContextCompat.getColor(this, R.color.white))
        @ColorInt val secondaryBg = IxdaRoUtility.parseColor(brandTheme?.colorSecondary, ContextCompat.getColor(this, R.color.white))
        @ColorInt val primaryBgColor = IxdaRoUtility.parseColor(brandTheme?.bgColor, ContextCompat.getColor(this, R.color.white))
        @ColorInt val primaryColor = IxdaRoUtility.parseColor(brandTheme?.colorPrimary, ContextCompat.getColor(this, R.color.black))
        @ColorInt val colorAccent = IxdaRoUtility.parseColor(brandTheme?.colorPrimary, ContextCompat.getColor(this, R.color.colorAccentNew))
        applySearchBarColors(
            backButtonBg = brandBgColor,
            iconTintAndBottomBarBg = colorAccent,
            searchBarBg = secondaryBg,
            primaryColor = primaryColor
        )
        // The status bar is told whether the default theme is active. When themeSwitchUtils is
        // null, this compares null with defaultTheme.
        updateStatusBar(themeSwitchUtils?.currentTheme() == defaultTheme, primaryBgColor)
    }

    private fun applySearchBarColors(
        @ColorInt backButtonBg: Int,
        @ColorInt iconTintAndBottomBarBg: Int,
        @ColorInt searchBarBg: Int,
        @ColorInt primaryColor: Int
    ) {
        binding?.searchBar?.apply {
            // extra top padding only while the search tags are hidden
            searchBarContainer.updatePadding(
                left = 0,
                top = if (rvHomeSearchTags.visibility == View.VISIBLE) {
                    0
                } else {
                    root.resources?.getDimension(R.dimen._4sdp)?.toInt().intOrZero()
                },
                right = 0,
                bottom = 0
            )

            // The container takes the brand background colour, and the search box takes the
            // secondary colour.
            searchBarContainer.setBackgroundColor(backButtonBg)
            searchBox.background?.let { wrappedDrawable ->
                if (wrappedDrawable is GradientDrawable) {
                    wrappedDrawable.mutate()
                    wrappedDrawable.setColor(searchBarBg)
                }
            }
            // The search icon is tinted with the brand primary colour and then redrawn.
            ImageViewCompat.setImageTintList(ivSearchIcon, ColorStateList.valueOf(primaryColor))
            ivSearchIcon.invalidate()
        }
    }

    private fun onBackStackChanged() {
        // This reads the fragment that is on top of the container after the change.
        val currentFragment = activityFragmentManager?.findFragmentById(R.id.fragmentContainer)
        // The order matters: the callback is wired first, then the toolbar, then the search bar,
        // then the theme.
        setFragmentCallback(currentFragment)
        updateToolbarForFragment(currentFragment)
        updateSearchBarFragment(currentFragment)
        applyThemeToFragment(currentFragment)
    }

    private fun updateToolbarForFragment(currentFragment: Fragment?) {
        // The toolbar is reset for every change, so a fragment type not listed below gets the
        // reset toolbar and nothing more.
        resetToolbar()
        when (currentFragment) {
            is CartFragment -> {
                // For the cart, the cart icon and search are hidden, the screen view is reported
                // and a localised title is set.
                resetAppBarViews()
                showCartIcon(false)
                setSearchOptionVisible(false)
                currentFragment.reportScreenView()
                setToolbarTitle(
                    localizedString(
                        "shoppingBag",
                        R.string.shopping_bag
                    )
                )
            }

            is CollectionDetailsFragment -> {
                resetAppBarViews()
                // The collection fragment sets its own title. The activity only switches the
                // share, cart and search actions on and the wishlist and filter actions off.
                currentFragment.refreshToolbar()
                showCartIcon(true)
                setShowShareOption(true)
                setFilterOptionVisible(false)
                setShowWishlistOption(false)
                setSearchOptionVisible(true)
            }

            is WishlistProductsListingFragment -> {
                resetAppBarViews()
                // The wishlist screen gets a localised title, keeps the cart icon, and hides
                // share, search, wishlist and notifications.
                setToolbarTitle(localizedString("myWishlist", R.string.my_wishlist))
                showCartIcon(true)
                setShowShareOption(false)
                setSearchOptionVisible(false)
                setShowWishlistOption(false)
                showNotificationIcon(false)
            }

            is ProductCategoryTabsFragment -> {
                // The app bar views are reset before the shop toolbar setup, so the logo shows
                // in place of the title container.
                resetAppBarViews()
                setUpShopToolbar()
                // Must run after setUpShopToolbar so the config's colours tint the toolbar once it
                // is set up for the shop.
                applyToolbarConfig(toolbarConfig())
                currentFragment.openDrawerIfNeeded()
                currentFragment.trackScreen()
                setToolbarTitle(
                    localizedString(
                        "shop",
                        R.string.shop
                    )
                )
            }
        }
    }

    private fun applyThemeToFragment(currentFragment: Fragment?) {
        // The collection fragment never gets the theme applied here. Any other fragment does, but
        // only while "enableTheme" is on and themeSwitchUtils exists.
        if (currentFragment !is CollectionDetailsFragment && firebaseRemoteConfig.getBoolean(
                "enableTheme"
            )
        ) {
            themeSwitchUtils?.applyTheme(currentFragment)
        }
    }

    private fun updateSearchBarFragment(currentFragment: Fragment?) {
        // Does nothing once onDestroy has cleared searchBarUtils.
        searchBarUtils?.updateFragment(currentFragment)
    }

    /** The shop screen's toolbar: its logo in place of the title, the search and the toolbar's options. */
    private fun setUpShopToolbar() {
        binding?.appBar?.apply {
            // This is the inverse of resetAppBarViews, which shows the title and hides the logo
            // again.
            logoContainer.visibility = View.VISIBLE
            titleContainer.visibility = View.GONE
        }
        setShowSearchOption(true)
        setShowOptions(true)
    }

    /** The remote toolbar config (its text and icon colour), as the base screen reads it. */
    private fun toolbarConfig(): ToolbarConfig? =
        IxdaRoUtility.parseToolbarConfig(IxdaRoUtility.getConfigJson("toolbar", mPrefs))

    /** Tints the toolbar's navigation icon and title with [config]'s text colour, when it has one. */
    private fun applyToolbarConfig(config: ToolbarConfig?) {
        // A null config, a missing text colour or a blank one leaves the toolbar untouched.
        config?.textColor?.takeIf { it.isNotBlank() }?.let { textColor ->
            @ColorInt val color = IxdaRoUtility.parseColor(textColor, ContextCompat.getColor(this, R.color.black))
            binding?.appBar?.toolbar?.apply {
                setTitleTextColor(color)
                navigationIcon?.setTint(color)
            }
        }
    }

    /** The toolbar's filter action: this page's menu has none (the collection's filters open from its own sheet). */
    private fun setFilterOptionVisible(visible: Boolean) {
    }

    private fun resetAppBarViews() {
        // This restores the title view for every fragment except the shop tabs, which replace it
        // with the logo afterwards.
        binding?.appBar?.apply {
            titleContainer.visibility = View.VISIBLE
            logoContainer.visibility = View.GONE
        }
    }
}
