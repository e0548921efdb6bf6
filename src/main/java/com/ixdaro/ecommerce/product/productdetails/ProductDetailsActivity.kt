/*
 * Hosts the product details page and the screens reached from it (cart, promo code, shade
 * selection, reviews, offers, wishlist) in one fragment container, starting with a
 * PDPViewPagerFragment built from the launch intent. A back press goes through tryHandleBack,
 * which finishes the activity at the last back stack entry, unwinds a deep cart to the first
 * entry, or pops one entry; every back stack change then resets the toolbar for whichever fragment
 * is now on top. Hosted fragments call back through listener interfaces: load completion and max
 * quantity both run a share requested by the intent's "share" extra, and the slider callbacks open
 * looks, track videos or show the free gift sheet. The activity also keeps small state the product
 * page reads and writes, such as the pending slug, pending product id, first load flag and luxe
 * mode. The companion builds the launch intents, most of them through newIntent, which turns a
 * PDP_ACTIONS value into one boolean extra.
 */
package com.ixdaro.ecommerce.product.productdetails

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.g3.pdp_ui.composable.NewPdpToolbarProvider
import com.g3.pdp_ui.composable.PdpScreen
import com.g3.pdp_ui.composable.ProductDetailScreen
import com.g3.pdp_ui.composable.ProductQuestionScreen
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.generateSessionValue
import com.ixdaro.ecommerce.databinding.ActivityProductDetailsBinding
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.cart2.PromoCodeFragment
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.offers.OffersHostFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.AllReviewsFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewImagesCollectionListFragment
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct.ComboProductSlider
import com.ixdaro.ecommerce.product.productdetails.v2changes.looks.LooksSlider
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.RecentlyViewedProductFragment.PeopleAlsoBoughtInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.videos.VideoSlider
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.wishlist.WishlistProductsListingFragment
import com.orhanobut.logger.Logger
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject
import kotlinx.serialization.json.Json
import org.parceler.Parcels

class ProductDetailsActivity : BaseActivityCustomer(), FragmentManager.OnBackStackChangedListener,
    ProductDetailsFragment.ProductDetailsLoadedListener,
    ToolbarProvider, NewPdpToolbarProvider,
    PeopleAlsoBoughtInteractor, LooksSlider.LooksInteractor,
    ComboProductSlider.ComboProductInteractor, VideoSlider.VideoInteractor {

    var slug: String? = null
    var referralCode: String? = null
    var isLuxeMode = false
    private var isGroomefy: Boolean = false
    private var shareImageList: List<ShareImageModel>? = null

    /**
     * Registered in onCreate with this activity as its lifecycle owner. When tryHandleBack
     * consumes nothing, the callback disables itself around performDefaultBack so that this
     * still-enabled callback does not take the same press again, then re-enables itself so the
     * next back press comes here first.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Try the activity's own back stack handling first
            if (!tryHandleBack()) {
                // If no fragment/custom back handling happened → default back
                isEnabled = false
                performDefaultBack()
                isEnabled = true
            }
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy, so every use goes through a safe call and does
     * nothing once the activity is destroyed.
     */
    private var binding: ActivityProductDetailsBinding? = null
    private val pendingItems = ArrayList<Any>()

    /**
     * Read from the launch intent in loadInitialFragment; only this class can change it.
     */
    var isTrialCatalogueFlow = false
        private set
    /**
     * Passed to setShowOptions whenever a product page comes back to the top of the container in
     * onBackStackChanged.
     */
    var isParentLuxe = false
    // A slug or product id handed to the product page inside, which takes it once, and whether its first load
    // is still to come (only that load ignores the dynamic bundle; ProductDetailsFragment).
    private var pendingSlug: String? = null
    private var pendingProductId: String? = null
    private var firstLoad = true

    fun getPendingSlug(): String? = pendingSlug

    fun setPendingSlug(slug: String?) {
        pendingSlug = slug
    }

    /** Whether the page was opened from the trial catalogue (ProductDetailsFragment asks under this name). */
    fun isTrialFlow(): Boolean = isTrialCatalogueFlow

    // The shade page's pick: its product's slug, then its shade's, becomes the slug the product page loads next,
    // and the page is marked as changed.
    private var slugChanged = false

    fun updateSlug(slug: String) {
        pendingSlug = slug
    }

    /**
     * Has the same effect as updateSlug: the shade's slug replaces whatever product slug was
     * pending.
     */
    fun updateShadeSlug(slug: String) {
        pendingSlug = slug
    }

    fun setSlugChanged(changed: Boolean) {
        slugChanged = changed
    }

    fun getPendingProductId(): String? = pendingProductId

    fun setPendingProductId(productId: String?) {
        pendingProductId = productId
    }

    fun isFirstLoad(): Boolean = firstLoad

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    /**
     * Returns true when the back press was consumed. The single-entry check runs first, so the
     * last entry finishes the activity (with its exit transition) instead of being popped and
     * leaving an empty container.
     */
    private fun tryHandleBack(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (supportFragmentManager.backStackEntryCount == 1) {
            supportFinishAfterTransition()
            return true
        }
        // From the cart, go back to the first entry of the back stack
        if (fragment is CartFragment && supportFragmentManager.backStackEntryCount > 2) {
            // Popping entry 1 inclusively removes it and everything above it. For example, with
            // four entries (pager, details, shade, cart) and the cart on top, entries 1 to 3 go
            // and only the pager at index 0 remains. With only two entries, this branch is skipped
            // and the cart is popped alone below.
            val id = supportFragmentManager.getBackStackEntryAt(1).id
            Logger.d("lkad.. going back $id")
            supportFragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return true
        }
        // Pops synchronously, so the result is known right away; with an empty back stack it
        // returns false, and the callback falls through to the default back.
        return supportFragmentManager.popBackStackImmediate()
    }

    /**
     * The navigation click is sent through the back dispatcher, so the toolbar arrow follows the
     * same path as the system back button.
     */
    private fun setupToolbar() {
        binding?.appBar?.toolbar?.apply {
            setNavigationIcon(R.drawable.nav_back_icon)
            setNavigationOnClickListener {
                onToolbarNavigationClick()
            }
            setUpNavigationToolbar(this)
        }
    }

    /**
     * The trial flag is cached from the intent before the first fragment is placed. The whole
     * launch intent is then handed to PDPViewPagerFragment.newInstance.
     */
    private fun loadInitialFragment() {
        isTrialCatalogueFlow = intent.getBooleanExtra(
            "isTrialCatalogueFlow",
            false
        )
        replaceFragment(PDPViewPagerFragment.newInstance(intent), true)
    }

    override fun onBackStackChanged() {

        // Only the fragment now shown in the container decides the toolbar state; a fragment type
        // not listed below leaves the toolbar as it was.
        val f = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        val isPdpViewPager = f is PDPViewPagerFragment
        // The session value is regenerated for every screen except the view pager, both when one
        // is pushed and when one is popped back to.
        if (!isPdpViewPager) {
            getSessionManager().updateSessionValue(generateSessionValue())
        }
        when (f) {
            is CartFragment -> {
                setLogoVisible(false)
                binding?.let {
                    it.appBar.toolbar.title = getLocalizedString("shoppingBag", R.string.shopping_bag)
                    it.appBar.toolbar.setNavigationIcon(R.drawable.nav_back_icon)
                    setUpNavigationToolbar(it.appBar.toolbar)
                }
                // The cart reports its own screen view each time it comes back to the front.
                f.reportScreenView()
                setShowOptions(false)
                setLogoVisible(false)
                setShowShareOption(false)
            }
            is ProductDetailsFragment, is PDPViewPagerFragment, is PdpScreen -> {
                setLogoVisible(false)
                // Product pages show the options menu in the parent's luxe mode and offer sharing.
                // Clearing the title removes the text a cart or review screen left behind.
                setShowOptions(true, isParentLuxe)
                setShowShareOption(true)
                binding?.appBar?.toolbar?.apply {
                    setNavigationIcon(R.drawable.nav_back_icon)
                }
                setUpNavigationToolbar(binding?.appBar?.toolbar)
                clearToolbarTitle()
            }
            is ProductDetailScreen, is ProductQuestionScreen -> {
                setLogoVisible(false)
                setShowOptions(false)
                setShowShareOption(false)
                binding?.appBar?.toolbar?.apply {
                    setNavigationIcon(R.drawable.nav_back_icon)
                }
                setUpNavigationToolbar(binding?.appBar?.toolbar)
            }
            is PromoCodeFragment -> {
                binding?.appBar?.toolbar?.apply {
                    title = getLocalizedString("applyPromoCode", R.string.apply_promo_code)
                    setNavigationIcon(R.drawable.nav_back_icon)
                    setUpNavigationToolbar(this)
                }
                setLogoVisible(false)
                setShowOptions(false)
            }
            is ShadeSelectionFragment -> {
                binding?.appBar?.toolbar?.apply {
                    setNavigationIcon(R.drawable.nav_back_icon)
                    title = getLocalizedString("selectShade", R.string.select_shade_)
                    setUpNavigationToolbar(this)
                }
                setLogoVisible(false)
                hideKeyboard()
                setShowOptions(false)
                setWishlistIconVisible(false)
                setShowShareOption(false)
            }
            is ReviewImagesCollectionListFragment -> {
                binding?.appBar?.toolbar?.apply {
                    setNavigationIcon(R.drawable.nav_back_icon)
                    title = getLocalizedString("reviewImagesTitle", R.string.review_images_title)
                    setUpNavigationToolbar(this)
                }
                setLogoVisible(false)
                hideKeyboard()
                setShowOptions(false)
                setWishlistIconVisible(false)
                setShowShareOption(false)
            }
            is AllReviewsFragment -> {
                binding?.appBar?.toolbar?.apply {
                    setNavigationIcon(R.drawable.nav_back_icon)
                    title = getLocalizedString("allReviews", R.string.all_reviews)
                    setUpNavigationToolbar(this)
                }
                setLogoVisible(false)
                hideKeyboard()
                setShowOptions(false)
                setWishlistIconVisible(false)
                setShowShareOption(false)
            }
            is OffersHostFragment -> {
                binding?.appBar?.toolbar?.apply {
                    setNavigationIcon(R.drawable.nav_back_icon)
                    title = getLocalizedString("offers", R.string.offers_menu_action)
                    setUpNavigationToolbar(this)
                }
                hideKeyboard()
                setLogoVisible(false)
                setShowOptions(true)
                setWishlistIconVisible(false)
                setShowShareOption(false)
            }
            is WishlistProductsListingFragment -> {
                binding?.appBar?.toolbar?.apply {
                    setNavigationIcon(R.drawable.nav_back_icon)
                    title = getLocalizedString("myWishlist", R.string.my_wishlist)
                    setUpNavigationToolbar(this)
                }
                setLogoVisible(false)
                hideKeyboard()
                setShowOptions(true)
                setWishlistIconVisible(false)
                setShowShareOption(false)
            }
        }
    }

    /**
     * The "share" extra is cleared before sharing, so a later load of the same page does not share
     * again. onMaxQuantity applies the same check, so whichever of the two callbacks runs first
     * shares, and the other then sees false.
     */
    override fun onLoadComplete() {
        intent?.let { intent ->
            if (intent.getBooleanExtra("share", false)) {
                intent.putExtra("share", false)
                shareProduct()
            }
        }
    }

    override fun openBag() {

    }

    override fun showMessage(text: String) {

    }

    /**
     * Once onCreate has set the binding's toolbar as the support action bar, the first branch is
     * the one taken. The second branch writes to the toolbar directly and then refreshes it.
     */
    override fun setToolbarTitle(title: String) {
        if (supportActionBar != null) {
            supportActionBar?.title = title
        } else {
            binding?.appBar?.toolbar?.apply {
                this.title = title
            }
            refreshToolbar(binding?.appBar?.toolbar)
        }
    }

    /**
     * Unlike setToolbarTitle, this refreshes the toolbar in both branches.
     */
    fun clearToolbarTitle() {
        if (supportActionBar != null) {
            supportActionBar?.title = ""
        } else {
            binding?.appBar?.toolbar?.apply {
                this.title = ""
            }
        }
        refreshToolbar(binding?.appBar?.toolbar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("slug inside onactivityresult of ProductDetails activity")
    }

    /**
     * The immersive mode and window insets need an attached window; by then, onCreate has already
     * set the binding, so the toolbar is there to receive the insets.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val decorView = window.decorView
        setImmersiveMode(decorView)
        applyWindowInsets(decorView, binding?.appBar?.toolbar)
    }

    /**
     * Order matters here. The back callback is registered before any fragment exists, the layout
     * is set before the toolbar becomes the action bar, and injection and the back stack listener
     * are set up before loadInitialFragment places the first page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_details)
        setSupportActionBar(binding?.appBar?.toolbar)
        App.appComponent().inject(this)
        supportFragmentManager.addOnBackStackChangedListener(this)
        setShowOptions(true)
        setSearchIconVisible(false)
        setLogoVisible(false)
        setupToolbar()
        Logger.d("***** onCreate Called")
        loadInitialFragment()
    }

    override fun onLookClicked(slug: String, source: String) {
        startActivity(LookBookDetailsActivity.createIntent(this, slug))
    }

    /**
     * Only a ProductDetailsFragment in the container records video analytics; a click while
     * another screen is on top is ignored.
     */
    override fun onVideoClicked(videoLabel: String, videoPosition: Int) {
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ProductDetailsFragment) {
            (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ProductDetailsFragment)?.let {
                it.trackVideoAnalytics(videoLabel, videoPosition)
            }
        }
    }

    /**
     * The options menu is redrawn before the confirmation snackbar is shown.
     */
    override fun onAddToBag(comboProduct: ComboProductDataResponse?, source: String) {
        refreshOptionsMenu()
        showSnackbar(
            getLocalizedString(
                "succesfullyAdded", R.string.added_product_to_bag
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * The menu is rebuilt each time the activity returns to the foreground, so it reflects any
     * changes made on other screens.
     */
    override fun onResume() {
        super.onResume()
        invalidateOptionsMenu()
    }

    /**
     * A video share is reported under the screen name "Home", not "Product Details".
     */
    override fun onVideoShare(videoUrl: String, imageUrl: String, title: String) {

        getShareViewModel().prepareShare(
            ShareType.VIDEO,
            ShareBottomSheetConfig(
                shareUrl = videoUrl,
                screenName = "Home",
                shareName = title
            )
        )
    }

    /**
     * The groomefy flag is recorded only while getCurrentFragment returns a
     * ProductDetailsFragment.
     */
    override fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean) {
        if (getCurrentFragment() is ProductDetailsFragment) {
            this.isGroomefy = isGroomefy
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
    }

    override fun onCartChanged() {
        invalidateOptionsMenu()
    }

    /** The product page's toolbar settings: the title takes the configured text colour. */
    override fun setToolbarConfig(toolbarConfig: JsonObject) {
        // The kotlinx JsonObject is converted to an org.json JSONObject through its string form,
        // because parseToolbarConfig takes the org.json type. A missing or blank colour leaves the
        // title colour unchanged; a non-blank string that Color.parseColor cannot read throws
        // IllegalArgumentException.
        IxdaRoUtility.parseToolbarConfig(JSONObject(toolbarConfig.toString()))?.textColor
            ?.takeIf { it.isNotBlank() }
            ?.let { textColor -> binding?.appBar?.toolbar?.setTitleTextColor(Color.parseColor(textColor)) }
        invalidateOptionsMenu()
    }

    /**
     * The Adobe product string is built from the v2 Product model, unlike shareProduct, which uses
     * the legacy builder.
     */
    override fun trackProductClick(screen: String, source: String, product: Product) {
        AdobeAnalytics.trackProductSectionClick(
            screen, source, true, CheckoutCartProductsModel.buildProductString(product)
        )
    }

    /** A free product picked in the people-also-bought row opens the free gift sheet of the product page on top. */
    override fun onFreeProductOffer(
        productId: String,
        freeProductType: FreeProductType,
        offerText: String,
        isSelected: Boolean,
        swatchId: String?
    ) {
        // Only a selection opens the sheet, and only while a ProductDetailsFragment is on top; a
        // deselection, or any other screen on top, does nothing. The sheet gets a one-item list
        // holding this product id.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (isSelected && fragment is ProductDetailsFragment) {
            fragment.showFreeGiftBottomSheet(listOf(productId), freeProductType, offerText, false, null, null, null)
        }
    }

    private fun onToolbarNavigationClick() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    /** The page's product is luxe (or not): the menu is drawn again for it (no offers on a luxe page). */
    fun updateLuxeMode(isLuxe: Boolean) {
        isLuxeMode = isLuxe
        refreshOptionsMenu()
    }

    /**
     * Shares only from a ProductDetailsFragment on top of the container; called from any other
     * screen, it does nothing.
     */
    override fun shareProduct() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is ProductDetailsFragment) {
            // Nothing is shared until the fragment has a loaded product model; the product's share
            // link carries the deep-link refer query stored in shared preferences, when there is one.
            fragment.getProductModel()?.let { productModel ->
                val shareUrl = IxdaRoUtility.appendReferQuery(
                    productModel.shareUrlV1,
                    getSharedPreferenceManager(),
                    getSharedPreferenceManager().getStringOrDefault(
                        "deepLinkReferQuery", ""
                    )
                )
                // The add-to-cart data carries the category id (an empty string when there is
                // none) and the legacy product string under the shop flow. The sheet falls back to
                // the name "Product" when the model has no name.
                getShareViewModel().prepareShare(
                    ShareType.PRODUCT,
                    ShareObject(
                        shareType = ShareType.PRODUCT,
                        addToCartData = ShareData(
                            productModel.category?.id ?: "",
                            CheckoutCartProductsModel.buildLegacyProductString(
                                productModel
                            ),
                            ANALYTICS.SHOPFLOW,
                            "",
                            "",
                            "",
                            ""
                        ),
                        config = ShareBottomSheetConfig(
                            shareName = productModel.name ?: "Product",
                            shareUrl = shareUrl,
                            slug = productModel.slug,
                            screenName = "Product Details",
                            imageUrlToLoad = IxdaRoUtility.getShareImageUrl(shareImageList)
                        ),
                    )
                )
            }
        }
    }

    /**
     * Skipped after onDestroy, when binding is null. The add_to_cart extra is only cleared here,
     * while a pending share is run and cleared exactly as in onLoadComplete.
     */
    override fun onMaxQuantity(maxQuantity: Int) {
        if (binding != null) {
            intent?.let { intent ->
                if (intent.getBooleanExtra("add_to_cart", false)) {
                    intent.putExtra("add_to_cart", false)
                }
                if (intent.getBooleanExtra("share", false)) {
                    intent.putExtra("share", false)
                    shareProduct()
                }
            }
        }
    }

    companion object {

        /**
         * Every argument is stored as an extra, including nulls, under the keys the product page
         * reads; dsTagKey goes under "dsTagValue". Only ADD, SHARE, SCROLL_TO_VIDEO and RATING add
         * a flag. For example, SHARE sets "share" to true, which onLoadComplete or onMaxQuantity
         * later clear and act on.
         */
        fun newIntent(
            context: Context?,
            slug: String,
            entryLocation: String?,
            pdpAction: Constants.PDP_ACTIONS = Constants.PDP_ACTIONS.SHOW,
            routerVideoUrl: String? = null,
            displaySiteWide: Boolean? = null,
            isSurveyFreeProduct: Boolean = false,
            vendorCode: String? = null,
            dsTagKey: String? = null,
            sourceSlug: String? = null,
            plpRanking: String? = null,
            variantValue: String? = null,
            tag: String? = null,
            isTrialCatalogueFlow: Boolean = false
        ): Intent {
            val intent = Intent(context, ProductDetailsActivity::class.java)
            intent.putExtra("slug", slug)
            intent.putExtra("pr.pr.entry_location", entryLocation)
            intent.putExtra("routerVideoUrl", routerVideoUrl)
            intent.putExtra("displaySiteWide", displaySiteWide)
            intent.putExtra("isSurveyFreeProduct", isSurveyFreeProduct)
            intent.putExtra("vendorCode", vendorCode)
            intent.putExtra("dsTagValue", dsTagKey)
            intent.putExtra("source_slug", sourceSlug)
            intent.putExtra("plpRanking", plpRanking)

            // Exactly one action flag is set at most; SHOW and any other value add nothing, so a
            // plain page opens with no action.
            when (pdpAction) {
                Constants.PDP_ACTIONS.ADD -> {
                    intent.putExtra("add_to_cart", true)
                }

                Constants.PDP_ACTIONS.SHARE -> {
                    intent.putExtra("share", true)
                }

                Constants.PDP_ACTIONS.SCROLL_TO_VIDEO -> {
                    intent.putExtra("scroll_to_video", true)
                }

                Constants.PDP_ACTIONS.RATING -> {
                    intent.putExtra("navigate_to_write_review", true)
                }

                else -> {}
            }

            intent.putExtra("variantValue", variantValue)
            intent.putExtra("tag", tag)
            intent.putExtra("isTrialCatalogueFlow", isTrialCatalogueFlow)

            return intent
        }

        /**
         * The product page in the forms its openers call: the product by slug ([slug], else [prdId] or
         * [productId]), the screen it is opened from ([screenName] or [source]) and the action; the
         * DS tag, vendor, ranking, survey and trial flags go to newIntent's extras, the rest (the
         * product id beside a slug, the previous screen, where an add comes from, the offer's Adobe
         * data, the second source, the new free product flag) under their own names.
         */
        fun createIntent(
            context: Context?,
            slug: String? = null,
            screenName: String? = null,
            action: Constants.PDP_ACTIONS = Constants.PDP_ACTIONS.SHOW,
            productId: String? = null,
            prdId: String? = null,
            source: String? = null,
            vendorCode: String? = null,
            tagValue: String? = null,
            dsTagValue: String? = null,
            previousScreen: String? = null,
            plpRanking: String? = null,
            productAddedFrom: String? = null,
            adobeOfferEventData: com.g3.core.data.model.analytics.AdobeEventData? = null,
            openTrialCatalogue: Boolean = false,
            isFreeProduct: Boolean = false,
            surveyVariantKey: String? = null,
            source2: String? = null,
            isNewFreeProduct: Boolean = false
        ): Intent = newIntent(
            context = context,
            slug = slug ?: prdId ?: productId.orEmpty(),
            entryLocation = screenName ?: source,
            pdpAction = action,
            isSurveyFreeProduct = isFreeProduct,
            vendorCode = vendorCode,
            dsTagKey = dsTagValue ?: tagValue,
            plpRanking = plpRanking,
            variantValue = surveyVariantKey,
            isTrialCatalogueFlow = openTrialCatalogue
        ).apply {
            // The product id is also stored under its own key, even when it was already used as
            // the slug. For example, if slug and prdId are null and productId is "p1", both "slug"
            // and "productId" hold "p1"; if all three are null, the slug is an empty string.
            putExtra("productId", productId)
            putExtra("previousScreen", previousScreen)
            putExtra("productAddedFrom", productAddedFrom)
            // The offer's Adobe data is encoded as a JSON string with its serializer, so it
            // travels as a String extra; null stays null.
            putExtra("adobeOfferEventData", adobeOfferEventData?.let {
                Json.encodeToString(com.g3.core.data.model.analytics.AdobeEventData.serializer(), it)
            })
            putExtra("source2", source2)
            putExtra("isNewFreeProduct", isNewFreeProduct)
        }

        /** A product page opened by its slug from [entryLocation]. */
        /** A party's product page (from the party's products): the product's slug, the party it is bought in, opened from [origin]. */
        fun newIntent(
            context: Context?,
            product: com.ixdaro.ecommerce.product.model.Product?,
            partyId: Long,
            partySlug: String?,
            origin: String?
        ): Intent = newIntent(context, product?.slug.orEmpty(), origin).apply {
            // The party id and slug are added on top of a plain newIntent; a null product gives an
            // empty slug.
            putExtra("partyId", partyId)
            putExtra("partySlug", partySlug)
        }

        /**
         * Same as newIntent with every optional argument left at its default (the SHOW action and
         * no extras beyond the nulls and false flags).
         */
        fun createIntentForSlug(context: Context?, slug: String, entryLocation: String?): Intent =
            newIntent(context, slug, entryLocation)

        /**
         * newIntent has already written routerVideoUrl, displaySiteWide, isSurveyFreeProduct,
         * vendorCode and the trial flag as defaults; the same keys are written again here with the
         * caller's values. The action is always SHOW.
         */
        fun newDeepLinkIntent(
            context: Context?,
            slug: String,
            referralCode: String,
            entryLocation: String?,
            routerVideoUrl: String? = null,
            displaySiteWide: Boolean? = null,
            isSurveyFreeProduct: Boolean = false,
            vendorCode: String? = null,
            isTrialCatalogueFlow: Boolean = false
        ): Intent {
            val intent = newIntent(context = context, slug = slug, entryLocation = entryLocation)
            intent.putExtra("referralCode", referralCode)
            intent.putExtra("is_deep_link", true)
            intent.putExtra("routerVideoUrl", routerVideoUrl)
            intent.putExtra("displaySiteWide", displaySiteWide)
            intent.putExtra("isSurveyFreeProduct", isSurveyFreeProduct)
            intent.putExtra("vendorCode", vendorCode)
            intent.putExtra("isTrialCatalogueFlow", isTrialCatalogueFlow)
            return intent
        }

        fun newAddToCartIntent(
            context: Context?,
            slug: String,
            entryLocation: String?,
            adobeAnalyticsData: BlogData? = null,
            vendorCode: String? = null
        ): Intent {
            // The add-to-bag flag is set directly rather than through the ADD action; the result
            // is the same "add_to_cart" extra. The BlogData is wrapped with Parceler to travel as
            // a Parcelable.
            val intent = newIntent(context, slug, entryLocation)
            intent.putExtra("add_to_cart", true)
            intent.putExtra("ADOBE_ANALYTIC_DATA", Parcels.wrap(adobeAnalyticsData))
            intent.putExtra("vendorCode", vendorCode)
            return intent
        }

        /** A product page by its slug, opened from [source] (a web page's product link). */
        fun createSlugIntent(context: Context?, slug: String, source: String?): Intent =
            newIntent(context, slug, source)

        /** A product page opened from a blog post: the blog travels as the add-to-bag intent's BlogData does. */
        fun createBlogPostIntent(context: Context?, slug: String, source: String?, blogData: BlogData?): Intent {
            // Uses the same "ADOBE_ANALYTIC_DATA" key and Parceler wrapping as newAddToCartIntent,
            // but sets no add-to-cart flag.
            val intent = newIntent(context, slug, source)
            intent.putExtra("ADOBE_ANALYTIC_DATA", Parcels.wrap(blogData))
            return intent
        }

        /** A product page by slug with its vendor and listing rank (blank for none), opened from [screenName]. */
        fun createDetailsIntent(
            context: Context?,
            slug: String,
            vendorCode: String?,
            plpRanking: String?,
            screenName: String? = null
        ): Intent = newIntent(
            context,
            slug,
            screenName,
            vendorCode = vendorCode?.takeIf { it.isNotBlank() },
            plpRanking = plpRanking?.takeIf { it.isNotBlank() }
        )

        fun newShareIntent(
            context: Context?,
            slug: String,
            entryLocation: String?,
            vendorCode: String? = null
        ): Intent {
            // Equivalent to newIntent with the SHARE action, plus the vendor code.
            val intent = newIntent(context, slug, entryLocation)
            intent.putExtra("share", true)
            intent.putExtra("vendorCode", vendorCode)
            return intent
        }

        fun newSubcategoryIntent(
            context: Context?,
            slug: String,
            parentSlug: String,
            subcategoryName: String,
            entryLocation: String?,
            vendorCode: String? = null,
            plpRanking: String? = null
        ): Intent {
            // Built directly rather than through newIntent, so it carries only these extras;
            // loadInitialFragment then reads the missing trial flag as false.
            val intent = Intent(context, ProductDetailsActivity::class.java)
            intent.putExtra("slug", slug)
            intent.putExtra("parent_slug", parentSlug)
            intent.putExtra("subcategory_name", subcategoryName)
            intent.putExtra("pr.pr.entry_location", entryLocation)
            intent.putExtra("vendorCode", vendorCode)
            intent.putExtra("plpRanking", plpRanking)
            return intent
        }

        fun newDeepLinkActionIntent(
            context: Context?,
            slug: String,
            referralCode: String,
            entryLocation: String?,
            pdpAction: Constants.PDP_ACTIONS = Constants.PDP_ACTIONS.SHOW,
            routerVideoUrl: String? = null,
            displaySiteWide: Boolean? = null,
            isSurveyFreeProduct: Boolean = false,
            vendorCode: String? = null,
            isTrialCatalogueFlow: Boolean = false
        ): Intent {
            // Like newDeepLinkIntent, but passes the caller's action on to newIntent, so a deep
            // link can also add, share, scroll to video or open the review form.
            val intent = newIntent(
                context = context, slug = slug, entryLocation = entryLocation, pdpAction = pdpAction
            )
            intent.putExtra("referralCode", referralCode)
            intent.putExtra("is_deep_link", true)
            intent.putExtra("routerVideoUrl", routerVideoUrl)
            intent.putExtra("displaySiteWide", displaySiteWide)
            intent.putExtra("isSurveyFreeProduct", isSurveyFreeProduct)
            intent.putExtra("vendorCode", vendorCode)
            intent.putExtra("isTrialCatalogueFlow", isTrialCatalogueFlow)
            return intent
        }

        fun newSearchIntent(
            context: Context?,
            slug: String?,
            entryLocation: String?,
            searchKeyWord: String? = null,
            vendorCode: String? = null
        ): Intent {
            // Also built directly, and it accepts a null slug, which is stored as it is.
            val intent = Intent(context, ProductDetailsActivity::class.java)
            intent.putExtra("slug", slug)
            intent.putExtra("search_keyword", searchKeyWord)
            intent.putExtra("pr.pr.entry_location", entryLocation)
            intent.putExtra("vendorCode", vendorCode)
            return intent
        }

    }


}
