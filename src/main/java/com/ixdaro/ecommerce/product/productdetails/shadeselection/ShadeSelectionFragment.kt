/*
 * Shows a product's shades with their banners, prices and buy buttons, and keeps the host page's
 * slug in step with the chosen shade. createInstance stores the product response and shade list in
 * fields before the fragment is attached. onViewCreated copies them into
 * ShadeSelectionParentViewModel only when the view model is still empty, then asks it to fetch
 * shade families. The families observer either builds a ViewPager2 of ShadeFamilyFragment pages
 * under a TabLayout or adds one ShadeFamilyFragment for all shades. Each child reports picks
 * through selectedProductCallback, which updates the view model, pricing, banners and buttons.
 * View-model events then drive analytics, the cart, the free-gift sheet and the wishlist icon,
 * always through the nullable parentBinding.
 */
package com.ixdaro.ecommerce.product.productdetails.shadeselection

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.g3.base_ui.GlammClubPricingData
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseActivity
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IndicatorProduct
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.common.utility.isArTryOnEnabled
import com.ixdaro.ecommerce.common.utility.isTryOnEnabled
import com.ixdaro.ecommerce.common.utility.setDiscountText
import com.ixdaro.ecommerce.common.utility.toGcPrice
import com.ixdaro.ecommerce.databinding.ShadeSelectionParentFragment
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsParentFragment
import com.ixdaro.ecommerce.product.productdetails.ScreenName
import com.ixdaro.ecommerce.product.productdetails.banner.BannerAdapter
import com.ixdaro.ecommerce.product.productdetails.logFacebookAddToCart
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderOutOfStockDialogFragment
import com.ixdaro.ecommerce.product.productdetails.shadeselection.modelClasses.ShadeFamily
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.splitBanners
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max

/**
 * Implements FreeGiftBottomSheetInteractor so the free-gift sheet can report back through
 * onFreeGiftSheetClosed, and NotifyMeDialogListener so the notify-me dialog can call onCancelled
 * and onEmailSubmitted.
 */
class ShadeSelectionFragment :
    BaseFragmentCustomer(),
    FreeGiftBottomSheetInteractor,
    NotifyMeDialogFragment.NotifyMeDialogListener {

    /**
     * Set only by createInstance. It is copied into the view model on view creation only if the
     * view model has no master response yet. It also gates the shade-selection analytics in
     * selectedProductCallback, which fire only when its products list is non-empty.
     */
    private var shadesProductResponse: ProductResponse? = null

    /**
     * Starts true and is rewritten by checkTabsFit. While it is false, page changes leave both
     * arrows hidden.
     */
    private var tabsOverflow = true
    /**
     * A buffer of the response's products, filled once by createInstance and handed to the view
     * model in onViewCreated.
     */
    private val shades = mutableListOf<Product>()
    /**
     * Non-null only between onCreateView and onDestroyView. Every view access goes through a safe
     * call, so observer callbacks that arrive while no view exists change nothing on screen.
     */
    private var parentBinding: ShadeSelectionParentFragment? = null

    @Inject lateinit var facebookAnalytics: FacebookAnalytics

    @Inject lateinit var imageLoader: ImageLoaderGlide
    /**
     * Scoped to this fragment's ViewModelStore and created on first read. That first read happens
     * in onCreate, after injection.
     */
    private val parentViewModel: ShadeSelectionParentViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[ShadeSelectionParentViewModel::class.java]
    }
    private var category: String? = null
    private var subCategory: String? = null
    /**
     * Passed to the view model only when it is non-null and non-empty.
     */
    private var discountDetails: HashMap<String, Any>? = null

    private var productTag: String? = null
    private var isFreeProduct = false
    private var vendorCode: String? = null
    /**
     * Reset to false on every tab rebind and set to true by checkTabsFit, so tab widths are
     * measured on one draw per binding.
     */
    private var tabsMeasured = false
    /**
     * Kept so the listener can be taken off the tab layout before a rebind adds a new one, and
     * again in onDestroyView.
     */
    private var drawListener: ViewTreeObserver.OnDrawListener? = null
    private var isParentLuxe = false
    val disposables = CompositeDisposable()

    /**
     * A value of 0.0 hides the rating row. A null value leaves the row as the layout defines it.
     */
    private var productRating: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the observers are registered, so the injected members their
        // callbacks use are already set when the first LiveData value arrives.
        App.component.inject(this)

        // These three observers use the fragment, not the view, as lifecycle owner. They are
        // registered once per fragment instance and are not re-added when the view is recreated.
        observeShadeFamilies()
        observeWishlistOperation()
        setAddToBagListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Chooses the luxe or regular theme from isParentLuxe, so every view in the layout
        // inflates with that theme's attributes.
        val inflaterTheme = getThemedInflater(
            requireContext(), inflater,
            mSessionManager.isLuxeTheme(isParentLuxe)
        )
        parentBinding =
            DataBindingUtil.inflate<ShadeSelectionParentFragment>(
                inflaterTheme,
                R.layout.fragment_shade_selection,
                container,
                false
            )

        // A lifecycle owner is required for the binding's LiveData expressions to update the
        // layout.
        parentBinding?.lifecycleOwner = this
        parentBinding?.setViewModel(parentViewModel)
        parentBinding?.setMPrefs(mPrefs)
        return parentBinding?.root
    }

    override fun onDestroyView() {
        // The draw listener is removed from the tab layout's observer while the binding still
        // exists, so it cannot call checkTabsFit after the view is gone.
        drawListener?.let { parentBinding?.layoutShadeFamilies?.tabShadeFamilies?.viewTreeObserver?.removeOnDrawListener(it) }
        drawListener = null
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        parentBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the minimum order amount on every resume, for example after returning from the
        // cart.
        parentViewModel.initMinOrderAmount()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is seeded only when its shade list is empty. When a recreated view reuses
        // the same view model, this stops the shades from being added twice.
        if (shades.isNotEmpty() && !parentViewModel.getShades().isNotEmpty()
        ) {
            parentViewModel.addShades(shades)
        }
        // Same rule as above: an existing master response in the view model is kept, not
        // overwritten.
        if (shadesProductResponse != null && parentViewModel.getMasterResponse() == null) {
            parentViewModel.setMasterResponse(shadesProductResponse!!)
        }
        // A blank or null tag is not sent to the view model, but the binding below always gets the
        // raw value, which may be null.
        if (productTag.isNullOrBlank().not()) {
            parentViewModel.setProductTag(this.productTag)
        }
        if (discountDetails.isNullOrEmpty().not()) {
            parentViewModel.setDiscountDetails(discountDetails)
        }
        parentBinding?.setProductTag(productTag)
        setupBannerIndicator()
        setTextsAndLabels()
        setOnClicklisteners()
        // Runs last so listeners, texts and the banner indicator are in place before the families
        // LiveData emits and the tabs or the single shade fragment are built.
        parentViewModel.fetchShadeFamilies(this.vendorCode)
    }

    private fun bindShadeFamilyTabs(shadeFamilies: List<ShadeFamily>) {
        // Runs on every non-empty families emission. It rebuilds the page fragments, the adapter,
        // the tab mediator and the page callback each time.
        parentBinding?.layoutShadeFamilies?.let { bindTabs ->

            setHeightOfShadeFamilies()

            // Swiping is turned off, so pages change only through tab taps and the arrow buttons.
            bindTabs.vpShadeFamilies.isUserInputEnabled = false
            val fragmentList: List<Fragment> = createShadeFamilyFragments(shadeFamilies)
            val shadeSelectionViewPagerAdapter: RecyclerView.Adapter<*> =
                createViewPagerAdapter(fragmentList)

            // The adapter must be set before TabLayoutMediator.attach, which throws if the
            // ViewPager2 has no adapter.
            bindTabs.vpShadeFamilies.adapter = shadeSelectionViewPagerAdapter

            TabLayoutMediator(bindTabs.tabShadeFamilies, bindTabs.vpShadeFamilies) { tab, position ->
                configureTabTitle(shadeFamilies, tab, position)
            }.attach()
            // The view model's selected family is set before the family fragment is told it was
            // selected. If that fragment reports a product from onFamilySelected, the family check
            // in selectedProductCallback can only pass because of this order.
            bindTabs.vpShadeFamilies.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    parentViewModel.selectShadeFamilyAt(position)
                    (fragmentList[position] as ShadeFamilyFragment).onFamilySelected()
                    // The arrows are moved only when the tabs overflow the screen. Otherwise
                    // checkTabsFit has already hidden both.
                    if (tabsOverflow) {
                        updateArrowVisibility(position)
                    }
                }
            })
            // Any listener from an earlier binding is removed first, so rebinding does not pile up
            // listeners that each call checkTabsFit.
            drawListener?.let { bindTabs.tabShadeFamilies.viewTreeObserver.removeOnDrawListener(it) }
            tabsMeasured = false
            // An OnDrawListener fires on every draw. onTabsPreDraw uses tabsMeasured so the widths
            // are read only on the first draw after binding, once the tabs have real widths. The
            // listener itself stays attached.
            val listener = ViewTreeObserver.OnDrawListener {
                onTabsPreDraw()
            }
            drawListener = listener
            bindTabs.tabShadeFamilies.viewTreeObserver.addOnDrawListener(listener)
        }
    }

    private fun configureTabTitle(shadeFamilies: List<ShadeFamily>, tab: TabLayout.Tab, position: Int) {
        // Family names are upper-cased with the default locale. A null name leaves the tab with no
        // text.
        tab.text = shadeFamilies[position].getName()?.uppercase(Locale.getDefault())
    }

    private fun onTabsPreDraw() {
        if (!tabsMeasured) {
            checkTabsFit()
        }
    }

    private fun updateBannerVisibility(selectedProduct: Product) {
        parentBinding?.layoutBanners?.llTryOn?.run {
            // The try-on row shows only for an in-stock product that is either a try-on product
            // with try-on enabled, or an AR product with AR try-on enabled.
            visibility = if ((selectedProduct.isTryOnProduct() && selectedProduct.getIsInStock() && isTryOnEnabled())
                || (selectedProduct.isArProduct() && selectedProduct.getIsInStock() && isArTryOnEnabled() == true)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Called from the club pricing content's onPricingShown callback. It makes the price layout
     * 55sdp tall, sets its margins, and resizes both price texts.
     */
    private fun applyTabDimensions() {
        parentBinding?.apply {
            llPriceLayout.layoutParams = llPriceLayout.layoutParams.apply {
                height = resources.getDimension(R.dimen._55sdp).toInt()
            }
            // The value named top is used as the left, top and right margin. The bottom margin
            // uses the smaller 3sdp value.
            val top = resources.getDimension(R.dimen._5sdp).toInt()
            val bottom = resources.getDimension(R.dimen._3sdp).toInt()
            (llPriceDetails.layoutParams as? LinearLayout.LayoutParams)?.setMargins(
                top,
                top,
                0,
                bottom
            )

            // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so the text
            // size is not scaled a second time.
            tvProductOfferedPrice.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen._15_g3_ssp)
            )
            tvProductMRP.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen._10_g3_ssp)
            )
        }
    }

    private fun setWishlistIcon(selectedProduct: Product) {
        if (selectedProduct.isSavedProduct(mPrefs)) {
            parentBinding?.layoutBanners?.ivWishlist?.setImageResource(R.drawable.plp_wishlisted)
        } else {
            parentBinding?.layoutBanners?.ivWishlist?.setImageResource(R.drawable.icon_wishlist_option)
        }
    }

    /**
     * Adds up the width of every tab view and compares the total with the full screen width, not
     * the tab layout's width. For example, four 300px tabs (1200) on a 1080px screen overflow, so
     * only the right arrow is shown and tabsOverflow becomes true.
     */
    private fun checkTabsFit() {
        val tabLayout = parentBinding?.layoutShadeFamilies?.tabShadeFamilies
        var totalWidth = 0
        var maxWidth = 0
        tabLayout?.apply {
            for (index in 0 until tabCount) {
                // A TabLayout's first child is the strip that holds the tab views. A tab that has
                // not been laid out yet counts as 0.
                val tabView = (getChildAt(0) as ViewGroup).getChildAt(index)
                val width = tabView?.width ?: 0
                totalWidth += width
                maxWidth = max(maxWidth, width)
            }
        }
        tabsOverflow = if (totalWidth < Resources.getSystem().displayMetrics.widthPixels) {
            hideArrows()
            false
        } else {
            showRightArrow()
            true
        }
        tabsMeasured = true
    }

    /**
     * With three families, position 0 hides the left arrow, position 2 hides the right one, and
     * position 1 shows both. The branches are checked in order, so a single family matches
     * position 0 and still shows the right arrow.
     */
    private fun updateArrowVisibility(position: Int) {
        parentBinding?.layoutShadeFamilies?.run {
            when (position) {
                0 -> {
                    arrowLeft.visibility = View.INVISIBLE
                    arrowRight.visibility = View.VISIBLE
                }
                parentViewModel.getShadeFamilyCount() - 1 -> {
                    arrowRight.visibility = View.INVISIBLE
                    arrowLeft.visibility = View.VISIBLE
                }
                else -> {
                    arrowRight.visibility = View.VISIBLE
                    arrowLeft.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only starts the cart request. Analytics and opening the cart happen later, when the view
     * model emits LogAddToBag.
     */
    private fun addToBag() {
        parentViewModel.addProductToCart()
    }

    /**
     * Sends add-to-bag analytics. From getPricePair, a non-null first value counts as a coupon
     * being applied and the second value is the points flag, which defaults to false. The
     * remaining events use the view model's currently selected product, with empty strings when
     * the category or name is missing.
     */
    private fun trackProductView(selectedProductMasterResponse: ProductResponse?) {
        if (selectedProductMasterResponse != null) {
            val glammPointsDetails = selectedProductMasterResponse.product?.getPricePair(mPrefs)
            AdobeAnalytics.trackAddToBag(
                selectedProductMasterResponse,
                glammPoints = glammPointsDetails?.second ?: false,
                couponApplied = (glammPointsDetails?.first != null)
            )

            selectedProductMasterResponse.product?.let {
                val webEngageMap = PrepareAnalyticsMap.productMap(
                    it, mPrefs.userId, source = "PDP", mPrefs = mPrefs, isParentLuxe = isParentLuxe
                )
                WebEngageAnalytics.trackProductAddedToCart(webEngageMap)
            }

            val selectedProduct = parentViewModel.getSelectedProductLiveData().value
            selectedProduct?.let {
                logFirebaseAddToCartEvent(
                    it,
                    category ?: "",
                    it.productName ?: ""
                )
                facebookAnalytics.logFacebookAddToCart(
                    it, category ?: "",
                    it.productName ?: "",
                    mPrefs
                )
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the pricing strip and logo keep their space when hidden.
     * Club pricing is hidden when the feature flag is off, or when the pricing data is missing or
     * not marked for display.
     */
    private fun configureGlammClubPricing(gcPricingData: GlammClubPricingData?, mPrefs: SharedPreferencesManager, mode: String?) {

        if (!FirebaseFlags.isGlammClubEnabled()) {
            parentBinding?.composeGcPricing?.visibility = View.INVISIBLE
            parentBinding?.ivGcLogo?.visibility = View.INVISIBLE
            return
        }

        if (gcPricingData != null && gcPricingData.isShowGCPricing) {
            // Club members and non-members see different localized messages, each falling back to
            // a string resource.
            val pdpJoinMessage = if (gcPricingData.isUserInGc()) {
                mPrefs.getLocalizedString("gcLoginPlp", R.string.gc_login_plp_placeholder)
            } else {
                mPrefs.getLocalizedString("gcUserPlp", R.string.gc_price_placeholder)
            }
            parentBinding?.composeGcPricing?.run {
                // Strip and text colors come from the brand-mode payload. When a color is absent
                // or cannot be parsed, the resource colors are used instead.
                val colorCombo = IxdaRoUtility.getBrandModePayload(mPrefs, mode)
                val bgColor = IxdaRoUtility.parseColor(colorCombo?.stripColor(),
                    ContextCompat.getColor(context, R.color.gc_strip_color)
                )
                val textColor = IxdaRoUtility.parseColor(colorCombo?.textColor(),
                    ContextCompat.getColor(context, R.color.black)
                )
                visibility = View.VISIBLE
                setContent {
                    ConfigureGlammClubPricingContent(
                        gcPricingData,
                        pdpJoinMessage,
                        bgColor = bgColor,
                        textColor = textColor,
                        onPricingShown = { applyTabDimensions() }
                    )
                }
            }

            parentBinding?.ivGcLogo?.run {
                imageLoader.loadImage(gcPricingData.logo, this)
                visibility = View.VISIBLE
            }
        } else {
            parentBinding?.composeGcPricing?.visibility = View.INVISIBLE
            parentBinding?.ivGcLogo?.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds one page per family, in the given order, so pager position n matches
     * shadeFamilies[n]. A null family name is passed as an empty string.
     */
    private fun createShadeFamilyFragments(shadeFamilies: List<ShadeFamily>) =
        mutableListOf<Fragment>().apply {
            shadeFamilies.forEach {
                add(
                    ShadeFamilyFragment.newInstance(
                        this@ShadeSelectionFragment,
                        it.getName() ?: "",
                        vendorCode,
                        selectedProductCallback,
                        isParentLuxe
                    )
                )
            }
        }

    /**
     * Returns the prebuilt instances rather than creating new ones, and the item count is the list
     * size.
     */
    private fun createViewPagerAdapter(shadeFamilies: List<Fragment>): RecyclerView.Adapter<*> =
        object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = shadeFamilies.size

            override fun createFragment(position: Int): Fragment = shadeFamilies[position]
        }

    /**
     * Ignores picks from any family other than the view model's selected one, such as a page the
     * pager has loaded but is not showing. For the selected family it records the product and
     * refreshes club pricing, buttons, banners, try-on row, wishlist icon, prices and the host
     * slug.
     */
    private val selectedProductCallback = { selectedProduct: Product, selectedFamily: String ->
        if (selectedFamily == parentViewModel.getSelectedShadeFamily()) {
            val gcpricingData = selectedProduct.getGlammClubPrice(mPrefs)
            configureGlammClubPricing(gcpricingData, mPrefs, mSessionManager.brandMode(isParentLuxe))
            // The selected product is set before updateMasterResponseProduct and before the button
            // and banner updates that follow.
            parentViewModel.setSelectedProduct(selectedProduct)
            parentBinding?.run { listOf(btnAddToBag, btnNotify, btnPreOrder).forEach { setButtonVisibility(it, selectedProduct) } }
            parentViewModel.updateMasterResponseProduct()
            // Uses the first part of splitBanners as the gallery list. A null result leaves the
            // current banners as they are.
            setupBanners(selectedProduct.assets?.splitBanners()?.first as ArrayList<*>?)
            updateBannerVisibility(selectedProduct)
            setWishlistIcon(selectedProduct)
            updatePricingViews(selectedProduct, gcpricingData)
            navigateToProduct(selectedProduct)
            if (shadesProductResponse?.products?.isNotEmpty() == true) {
                AdobeAnalytics.trackShadeSelected(
                    selectedProduct.productName,
                    category,
                    subCategory,
                    parentViewModel.getSelectedProductName()
                )
                sendShadeSelectionEvent(selectedProduct)
            }
        }
    }

    /**
     * Wires the three action buttons, the try-on row and the wishlist icon. It runs on each
     * onViewCreated, because each new view has new widgets.
     */
    private fun setOnClicklisteners() {
        parentBinding?.apply {
            btnAddToBag.setSafeOnClickListener {
                addToBag()
            }
            btnNotify.setSafeOnClickListener {
                showNotifyMeDialog()
            }
            btnPreOrder.setSafeOnClickListener {
                handlePreOrder()
            }
            layoutBanners.llTryOn.setSafeOnClickListener {
                // viewModel here is the binding variable, which onCreateView sets to
                // parentViewModel.
                viewModel?.onTryOnClick(this@ShadeSelectionFragment)
            }
            setupWishlistClick()
        }
    }

    /**
     * Passes the product slug and the shade slug to whichever host is present. An activity host is
     * checked before a parent fragment. Blank values are skipped, and a null product slug skips
     * only the first block.
     */
    private fun navigateToProduct(selectedProduct: Product) {
        selectedProduct.slug?.let { selectedProductUrl ->
            if (selectedProductUrl.isNotBlank() && activity is ProductDetailsActivity) {
                (activity as ProductDetailsActivity).updateSlug(selectedProductUrl)
                (activity as ProductDetailsActivity).setSlugChanged(true)
            } else if (selectedProductUrl.isNotBlank() && parentFragment != null &&
                parentFragment is ProductDetailsParentFragment
            ) {
                (parentFragment as ProductDetailsParentFragment).updateSlug(selectedProductUrl)
                (parentFragment as ProductDetailsParentFragment).setSlugChanged(true)
            }
        }
        selectedProduct.shadeSlug().let { selectedProductUrl ->
            if (selectedProductUrl.isNotBlank() && activity is ProductDetailsActivity) {
                (activity as ProductDetailsActivity).updateShadeSlug(selectedProductUrl)
                (activity as ProductDetailsActivity).setSlugChanged(true)
            } else if (selectedProductUrl.isNotBlank() && parentFragment != null &&
                parentFragment is ProductDetailsParentFragment
            ) {
                (parentFragment as ProductDetailsParentFragment).updateShadeSlug(selectedProductUrl)
                (parentFragment as ProductDetailsParentFragment).setSlugChanged(true)
            }
        }
    }

    /**
     * For example, offerPrice 500 with discountValue 100 gives mrp 400, and price is 600. If an
     * applied coupon matches the product id with offerPrice 350, 350 replaces 400. A matching
     * coupon with no offerPrice gives 0.0.
     */
    private fun updatePricingViews(selectedProduct: Product, gcPricingData: GlammClubPricingData?) {
        parentBinding?.apply {
            val regularPriceView = tvProductMRP
            val offerPriceView = tvProductOfferedPrice

            val mrp = (selectedProduct.offerPrice ?: 0.0) - selectedProduct.discountValue()
            val price = selectedProduct.price ?: 0.0
            val coupons = App.getAppliedCoupons()?.filter { couponItem ->
                selectedProduct.productId == couponItem.productId
            }
            val updatedRegularPrice = if (!coupons.isNullOrEmpty()) {
                coupons.firstOrNull()?.offerPrice ?: 0.0
            } else {
                mrp
            }
            // Resolves the on-background color from the theme chosen by isParentLuxe, with a
            // fallback when there is no context.
            val textColor = parentBinding?.root?.context?.getColorFromAttr(
                R.attr.colorOnBackground,
                themeResId = mSessionManager.themeFor(isParentLuxe)
            ) ?: R.color.black
            IxdaRoUtility.setPrices(
                updatedRegularPrice, price,
                regularPriceView, offerPriceView,
                textColor,
                isFreeProduct,
                getStringPref("free", R.string.free),
                if (gcPricingData != null && gcPricingData.isShowGCPricing && !gcPricingData.isUserInGc()) tvGcCoupon else null,
                gcPricingData?.gcPrice.toGcPrice()
            )

            // Free products never show a discount label. The label uses the club offer price when
            // there is one and mrp otherwise, never the coupon price.
            if (selectedProduct.hasDiscount() && !isFreeProduct) {
                updateOfferPrice(gcPricingData?.offerPrice() ?: mrp, price)
            } else {
                hideMrp()
            }
        }
    }

    private fun hideMrp() {
        parentBinding?.tvDiscount?.visibility = View.GONE
    }

    /**
     * Both values are cut to Int before formatting, so 399.99 becomes 399.
     */
    private fun updateOfferPrice(offerPrice: Double, price: Double) {
        parentBinding?.tvDiscount?.let { offer ->
            offer.visibility = View.VISIBLE
            offer.setDiscountText(
                offerPrice.toInt(),
                price.toInt(),
                mPrefs
            )
        }
    }

    /**
     * The product counts as discounted when finalPrice is non-zero and differs from basePrice. For
     * example, base 500 with final 450 is discounted, and a final price of 0.0 is not. The event
     * is sent only when a product response is stored. Missing stock, featured and rating values
     * default to false and 0.0.
     */
    private fun sendShadeSelectionEvent(product: Product?) {
        IxdaRoUtility.roundOff(product?.offerPrice ?: 0.0)
        val inStock = product?.getIsInStock()
        val isDiscounted = if (product?.finalPrice() != 0.0 && product?.basePrice != product?.finalPrice()) {
            true
        } else {
            IxdaRoUtility.roundOff(product?.price ?: 0.0)
            false
        }
        shadesProductResponse?.let {
            WebEngageAnalytics.trackShadeSelection(
                PrepareAnalyticsMap.prepareShadeSelectionMap(
                    product?.productName,
                    product?.sku,
                    isDiscounted,
                    inStock ?: false,
                    product?.meta?.isFeatured() ?: false,
                    "Shade Selection",
                    it,
                    productRating ?: 0.0,
                    product?.assets.getImageUrl(ImageSize.Img1200x1200),
                    null,
                    category,
                    subCategory,
                    mPrefs,
                    isParentLuxe
                )
            )
        }
    }

    /**
     * A true value is treated as an add. False or null is treated as a remove, and both cases show
     * a snackbar and swap the heart icon.
     */
    private fun observeWishlistOperation() {
        parentViewModel.getWishlistStatusLiveData().observe(
            this,
            Observer {
                if (it == true) {
                    parentViewModel.getMasterResponse()?.let { product ->
                        AdobeAnalytics.trackAddToWishlist(
                            category ?: "",
                            subCategory ?: "",
                            CheckoutCartProductsModel.fromProductResponse(product)
                        )
                        val selectedProduct = parentViewModel.getSelectedProductLiveData().value
                        selectedProduct?.let {
                            // The add-to-wishlist event below receives the rounded offer price and
                            // price unchanged. For the second event, an offer price of 0 or one
                            // equal to the price becomes the price with discount 0. For example,
                            // offer 350 and price 500 give discount 150.
                            var price = IxdaRoUtility.roundOff(it.offerPrice ?: 0.0)
                            val mrp = IxdaRoUtility.roundOff(it.price ?: 0.0)
                            facebookAnalytics.logAddToWishlist(it.sku, mrp, price)
                            val discount: Double
                            if (mrp == price || !(price > 0.0)) {
                                discount = 0.0
                                price = mrp
                            } else {
                                discount = mrp - price
                            }
                            firebase.logAddToWishlist(it.slug, it.productName, price, it.brandName, discount)
                        }
                    }

                    showSnackbar(getStringPref("addedToWishlist", R.string.added_to_wishlist))
                    parentBinding?.layoutBanners?.ivWishlist?.setImageResource(R.drawable.plp_wishlisted)
                } else {
                    parentViewModel.getMasterResponse()?.let { product ->
                        AdobeAnalytics.trackRemoveFromWishlist(
                            category ?: "",
                            subCategory ?: "",
                            CheckoutCartProductsModel.fromProductResponse(product)
                        )
                    }
                    showSnackbar(getStringPref("removedFromWishlist", R.string.removed_from_wishlist))
                    parentBinding?.layoutBanners?.ivWishlist?.setImageResource(R.drawable.plp_wishlist)
                }
            }
        )
    }

    /**
     * When no product is selected, the dialog is told the product is notifiable. The dialog
     * reports back to this fragment, so a submitted email shows the notify toast.
     */
    private fun showNotifyMeDialog() {
        val dialog = NotifyMeDialogFragment.newInstance(
            parentViewModel.getSelectedProductId(),
            parentViewModel.getSelectedProductLiveData().value?.isNotifiable() ?: true,
            ScreenName.PDP.value,
            isParentLuxe
        )
        dialog.setListener(this)
        dialog.show(fragmentManager!!, "NoticeDialogFragment")
    }

    /**
     * Acts only on pre-order products whose quantity used and maximum are both present, and
     * otherwise does nothing. Below the maximum, invite-code products are added only for a
     * signed-in user, and other users see the pre-order dialog. For example, 10 used of 10 shows
     * the out-of-stock dialog.
     */
    private fun handlePreOrder() {
        parentViewModel.getSelectedProductMeta()?.let {
            if (it.isPreOrder == true) {
                if (it.preOrderDetails?.quantityUsed != null && it.preOrderDetails?.maxOrderQuantity != null) {
                    if ((it.preOrderDetails?.quantityUsed ?: 0) < (it.preOrderDetails?.maxOrderQuantity ?: 0)) {
                        if (it.preOrderDetails?.allowInviteCode == true) {
                            if (mPrefs.userId != null) {
                                addToBag()
                            } else {
                                PreOrderDialogFragment.newInstance(
                                    parentViewModel.getSelectedProductId()
                                ).show(
                                    childFragmentManager,
                                    "PreOrderDialogFragment"
                                )
                            }
                        } else {
                            addToBag()
                        }
                    } else {
                        // Show "Product Out Of Stock" dialog
                        PreOrderOutOfStockDialogFragment.newInstance(
                            mPrefs.isLoggedIn()
                        ).show(
                            childFragmentManager,
                            "PreOrderOutOfStockDialogFragment"
                        )
                    }
                }
            }
        }
    }

    /**
     * LogAddToBag sends analytics and opens the cart when the event asks for it. ShowPWP opens the
     * free-gift sheet with this fragment as its interactor, using the selected product id when the
     * event has none.
     */
    private fun setAddToBagListener() {
        parentViewModel.getEventLiveData().observe(
            this,
            Observer {
                when (it) {
                    is LogAddToBag -> {
                        trackProductView(parentViewModel.getMasterResponse())
                        if (it.shouldOpenCart()) {
                            openCart()
                        }
                    }

                    is ShowPWP -> {
                        val freeGiftBottomSheet =
                            FreeGiftBottomSheet.newInstance(
                                it.freeProducts,
                                it.productId ?: parentViewModel.getSelectedProductId(),
                                it.freeProductType,
                                false,
                                it.screenName,
                                isParentLuxe = isParentLuxe
                            )
                        freeGiftBottomSheet.setInteractor(this)
                        // commitAllowingStateLoss lets the sheet be added even after the fragment
                        // manager has saved its state, where a plain commit would throw.
                        fragmentManager?.beginTransaction()
                            ?.add(freeGiftBottomSheet, "FreeGiftBottomSheet")?.commitAllowingStateLoss()
                    }
                }
            }
        )
    }

    /**
     * The root is made visible on every emission, including null. A non-empty list builds the
     * tabs, an empty list shows the single all-shades fragment, and null does nothing more.
     */
    private fun observeShadeFamilies() {
        parentViewModel.getShadeFamiliesLiveData().observe(
            this,
            Observer {
                parentBinding?.clRoot?.visibility = View.VISIBLE
                it?.let {
                    if (it.isNotEmpty()) {
                        showShadeFamilies(it)
                    } else {
                        showShadeFamilyFragment()
                    }
                }
            }
        )
    }

    /**
     * The arrow click listeners are set again on each call, replacing the earlier ones.
     */
    private fun showShadeFamilies(shadeFamilies: List<ShadeFamily>) {
        parentBinding?.layoutShadeFamilies?.root?.visibility = View.VISIBLE
        bindShadeFamilyTabs(shadeFamilies)
        setupArrowClicks()
    }

    /**
     * Adds three one-shot layout listeners. Each removes itself, records one height into the
     * shared locals, and calls adjustRootLayoutHeight. Resizing happens only after the last of the
     * three has recorded a non-zero height.
     */
    private fun setHeightOfShadeFamilies() {
        val shadeSelectionContainer = parentBinding?.clRoot
        val trueShadeContainer = parentBinding?.layoutBanners?.clProductImages
        val linearLayout = parentBinding?.llPriceLayout
        var containerHeight = 0
        var imageViewHeight = 0
        var linearLayoutHeight = 0

        shadeSelectionContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    shadeSelectionContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    containerHeight = shadeSelectionContainer.height
                    adjustRootLayoutHeight(containerHeight, imageViewHeight, linearLayoutHeight)
                }
            }
        )

        trueShadeContainer?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    trueShadeContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    imageViewHeight = trueShadeContainer.height
                    adjustRootLayoutHeight(containerHeight, imageViewHeight, linearLayoutHeight)
                }
            }
        )

        linearLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    linearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    linearLayoutHeight = linearLayout.height
                    adjustRootLayoutHeight(containerHeight, imageViewHeight, linearLayoutHeight)
                }
            }
        )
    }

    /**
     * Moves one page, clamped at both ends. For example, left at index 0 stays at 0. Changing
     * currentItem fires onPageSelected, which updates the selected family and the arrows.
     */
    private fun setupArrowClicks() {
        parentBinding?.layoutShadeFamilies?.run {
            arrowLeft.setSafeOnClickListener {
                val currentIndex = vpShadeFamilies.currentItem
                val previousIndex = (currentIndex - 1).takeIf { it >= 0 } ?: currentIndex
                vpShadeFamilies.currentItem = previousIndex
            }
            arrowRight.setSafeOnClickListener {
                val currentIndex = vpShadeFamilies.currentItem
                val nextIndex =
                    (currentIndex + 1).takeIf { it < (vpShadeFamilies.adapter?.itemCount ?: 0) } ?: currentIndex
                vpShadeFamilies.currentItem = nextIndex
            }
        }
    }

    /**
     * Only the right arrow is shown, because checkTabsFit runs on a fresh binding whose first
     * selected position is treated as 0.
     */
    fun showRightArrow() {
        parentBinding?.layoutShadeFamilies?.arrowRight?.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the arrows' space, so the tab row does not shift when they are hidden.
     */
    fun hideArrows() {
        parentBinding?.layoutShadeFamilies?.arrowLeft?.visibility = View.INVISIBLE
        parentBinding?.layoutShadeFamilies?.arrowRight?.visibility = View.INVISIBLE
    }

    /**
     * Reads only the error and the navigation flag. Any error is shown as a toast, and the cart
     * opens when the sheet asks for the next screen.
     */
    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        error?.let {
            showToast(NetworkUtil.getErrorMessage(it))
        }
        if (shouldNavigateToNextScreen) {
            openCart()
        }
    }

    private fun openCart() {
        navigateToFragment(CartFragment.newInstance())
    }

    /** Opens [fragment] in this screen's place, the shade page kept on the back stack. */
    private fun navigateToFragment(fragment: Fragment) = replaceFragment(fragment)

    /**
     * Cancelling the notify-me dialog needs no action here.
     */
    override fun onCancelled(dialog: BaseDialogFragment) {}

    override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
        showToast(getStringPref("notifyByEmail", R.string.notify_by_email))
    }

    /**
     * The keys and default resource ids are stored on the binding first and then read back. The
     * non-null assertions hold because each value was set just above.
     */
    private fun setTextsAndLabels() {
        parentBinding?.apply {
            tvMrpTaxes.text = getStringPref("mrpTaxes", R.string.mrp_inclusive_of_taxes)
            setAddToBagKey("addToBag")
            setAddToBagRes(R.string.add_to_bag)
            setNotifyMeKey("notifyMe")
            setNotifyMeRes(R.string.notify_me)
            setPreOrderKey("preOrderNow")
            setPreOrderRes(R.string.pre_order_now)
            setButtonText(btnAddToBag, addToBagKey!!, addToBagRes!!, this@ShadeSelectionFragment.mPrefs)
            setButtonText(btnNotify, notifyMeKey!!, notifyMeRes!!, this@ShadeSelectionFragment.mPrefs)
            setButtonText(btnPreOrder, preOrderKey!!, preOrderRes!!, this@ShadeSelectionFragment.mPrefs)
        }
    }

    /**
     * The fragment is added only when the view model has shades and the container is still empty.
     * This stops a second fragment being stacked when the observer fires again or the child
     * manager has already restored one. Its family name comes from the view model, then the "all"
     * string, then an empty string.
     */
    private fun showShadeFamilyFragment() {
        parentBinding?.apply {
            layoutAllShades.root.visibility = View.VISIBLE
            if (parentViewModel.getShades().isNotEmpty() &&
                childFragmentManager.findFragmentById(R.id.fragmentShades) == null
            ) {
                val fragment =
                    ShadeFamilyFragment.newInstance(
                        this@ShadeSelectionFragment,
                        viewModel?.defaultShadeFamily() ?: context?.resources?.getString(
                            R.string.all
                        ) ?: "",
                        vendorCode,
                        selectedProductCallback,
                        isParentLuxe
                    )
                childFragmentManager.beginTransaction().also { fTx ->
                    fTx.add(
                        R.id.fragmentShades,
                        fragment
                    ).commit()
                }
            }
        }
    }

    // Gives the shade families the height left over by the images and the price layout
    private fun adjustRootLayoutHeight(
        rootLayoutheight: Int,
        productImagesViewHeight: Int,
        priceLayoutViewHeight: Int
    ) {
        // A zero height means that view has not been laid out yet, so nothing is resized until all
        // three are non-zero. For example, a root of 1600, images of 900 and a price block of 300
        // give the families 400. The height is clamped at zero when the parts add up to more
        // than the root.
        if (rootLayoutheight != 0 && productImagesViewHeight != 0 && priceLayoutViewHeight != 0) {
            val remainingHeight = rootLayoutheight - productImagesViewHeight - priceLayoutViewHeight
            parentBinding?.layoutShadeFamilies?.root?.layoutParams?.height = max(remainingHeight, 0)
        }
    }

    /**
     * attachToRecyclerView throws if the RecyclerView already has an OnFlingListener, so the snap
     * helper is attached only when none is set. Indicator widths fall back to 0 with no activity.
     */
    private fun setupBannerIndicator() {
        parentBinding?.layoutBanners?.run {
            val snapHelper: SnapHelper = PagerSnapHelper()

            if (rvBanners.onFlingListener == null) {
                snapHelper.attachToRecyclerView(rvBanners)
            }
            indicator.setItemWidth(activity?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0)
            indicator.setVideoWidth(activity?.resources?.getDimension(R.dimen._9sdp)?.toInt() ?: 0)
            indicator.setItemGravity(Gravity.CENTER)
            productRating?.let {
                if (it == 0.0) {
                    llRating.visibility = View.GONE
                } else {
                    tvRating.text = IxdaRoUtility.formatRating(it)
                    llRating.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateShadesProductResponse(shadesProductResponse: ProductResponse) {
        this.shadesProductResponse = shadesProductResponse
    }

    /**
     * Appends to the existing list. createInstance calls it once per new instance.
     */
    private fun addShadesToList(shades: List<Product>) {
        this.shades.addAll(shades)
    }

    /**
     * A null list changes nothing. The first call creates the adapter and the indicator. Later
     * calls update the adapter, rebuild the indicator and scroll back to the first item, so a
     * newly picked shade's gallery starts at its first image.
     */
    private fun setupBanners(banners: ArrayList<*>?) {
        banners?.let { listOfBanners ->
            parentBinding?.let { binding ->
                if (binding.layoutBanners.rvBanners.adapter == null) {
                    binding.layoutBanners.rvBanners.adapter = BannerAdapter(
                        imageLoader, listOfBanners,
                        activity as BaseActivity,
                        false,
                        listener = object : BannerAdapter.BannerAdapterListener {
                            override fun scrollToPosition(position: Int) {
                                binding.layoutBanners.rvBanners.smoothScrollToPosition(position)
                            }
                        }
                    )
                    binding.layoutBanners.indicator.setupWithRecyclerView(
                        binding.layoutBanners.rvBanners,
                        IndicatorProduct.createItems(listOfBanners)
                    )
                } else if (binding.layoutBanners.rvBanners.adapter is BannerAdapter) {
                    (binding.layoutBanners.rvBanners.adapter as BannerAdapter).updateBanners(listOfBanners)

                    binding.layoutBanners.indicator.setupWithRecyclerView(
                        binding.layoutBanners.rvBanners,
                        IndicatorProduct.createItems(listOfBanners)
                    )

                    binding.layoutBanners.rvBanners.smoothScrollToPosition(0)
                }
            }
        }
    }

    /**
     * Debounce handles the clicks. A signed-out user is sent to log in, and a signed-in user
     * toggles the wishlist: a saved product is removed, and anything else, including no selection,
     * is added.
     */
    fun setupWishlistClick() {
        parentBinding?.layoutBanners?.ivWishlist?.setOnClickListener(object : Debounce() {
            override fun click(v: View) {
                if (!mPrefs.isLoggedIn()) {
                    context?.let {
                        // Login first; the result is handled in onActivityResult
                        startActivityForResult(
                            AuthenticationActivity.createIntent(
                                it,
                                DrawerActivity.LOGIN_FROM.PRODUCT,
                                parentViewModel.loginRedirectUrl(),
                                "Product Details"
                            ),
                            1009
                        )
                    }
                } else {
                    val selectedProduct = parentViewModel.getSelectedProductLiveData().value
                    if (selectedProduct != null && selectedProduct.isSavedProduct(mPrefs)) {
                        parentViewModel.removeProductFromWishlist()
                    } else {
                        parentViewModel.addProductToWishlist()
                    }
                }
            }
        })
    }

    /**
     * For the login request code, prices and the wishlist icon are refreshed whatever the
     * resultCode, since signing in can change club pricing and saved state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1009 -> {
                parentViewModel.getSelectedProductLiveData().value?.also {
                    val gcPricingData = it.getGlammClubPrice(mPrefs)
                    updatePricingViews(it, gcPricingData)
                    setWishlistIcon(it)
                }
            }
        }
    }

    companion object {
        /**
         * Sets plain fields on a new instance. The shade list is the response's products, or empty
         * when they are null.
         */
        fun createInstance(
            shadesProductResponse: ProductResponse,
            discountDetails: HashMap<String, Any>?,
            productTag: String?,
            category: String,
            subCategory: String,
            productRating: Double,
            isFreeProduct: Boolean,
            vendorCode: String?,
            isParentLuxe: Boolean
        ) = ShadeSelectionFragment().apply {
            updateShadesProductResponse(shadesProductResponse)
            addShadesToList(shadesProductResponse.run { products?.toMutableList() ?: mutableListOf() })
            this.discountDetails = discountDetails
            this.productTag = productTag
            this.category = category
            this.subCategory = subCategory
            this.productRating = productRating
            this.isFreeProduct = isFreeProduct
            this.vendorCode = vendorCode
            this.isParentLuxe = isParentLuxe
        }

        @JvmStatic
        fun setButtonText(button: Button, key: String, defaultStringId: Int, mPrefs: SharedPreferencesManager) {
            button.text = mPrefs.getLocalizedString(key, defaultStringId)
        }

        @JvmStatic
        fun setButtonVisibility(button: Button, selectedProduct: Product?) {
            selectedProduct?.run {
                val isInStock = getIsInStock()
                val isPreOrderable = effectiveMeta?.isPreOrder ?: false

                when (button.id) {
                    R.id.btnAddToBag -> {
                        button.visibility =
                            if (isInStock && !isPreOrderable) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                    R.id.btnNotify -> {
                        button.visibility =
                            if (isInStock || isPreOrderable) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                    R.id.btnPreOrder -> {
                        button.visibility =
                            if (isPreOrderable) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
                    else -> button.visibility = View.GONE
                }
            }
        }
    }
}
