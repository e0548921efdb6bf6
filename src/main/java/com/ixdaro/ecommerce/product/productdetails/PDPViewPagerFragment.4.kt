package com.ixdaro.ecommerce.product.productdetails

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.core.analytics.PDPAnalytics
import com.g3.core.util.config.Config
import com.g3.core.viewmodel.pdpswipe.PdpSwipeViewModel
import com.g3.pdp_ui.composable.PDPScreenAddToBagEvent
import com.g3.pdp_ui.composable.PdpScreen
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.router.urlToRouteJson
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.adobeScreenName
import com.ixdaro.ecommerce.common.utility.isJson
import com.ixdaro.ecommerce.common.utility.isUrl
import com.ixdaro.ecommerce.common.utility.isValidRoute
import com.ixdaro.ecommerce.databinding.FragmentPDPViewPagerBinding
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.orhanobut.logger.Logger
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class PDPViewPagerFragment : BaseInteractorFragment(),
    ProductScreenContract.View, NotifyMeDialogFragment.NotifyMeDialogListener,
    FreeGiftBottomSheetInteractor {


    private var isAnimating = false
    private var productId: String? = null
    private var binding: FragmentPDPViewPagerBinding? = null
    @Inject
    lateinit var mPresenter: ProductDetailsPresenter

    private var pdpSwipeViewModel: PdpSwipeViewModel? = null

    private var isFirstLoad2 = false

    private var composeView : ComposeView? = null

    private var productName: String? = null

    private val slugs = mutableListOf<String>()

    private val fragmentCache = mutableListOf<PdpScreen>()

    private var addToCart = false

    private fun hideBindingViewAnimated(isFromOnBoarding: Boolean) {
        // Does nothing when the view is already destroyed.
        val targetView = binding?.overlayLayout?.root ?: return
        targetView.animate()
            .alpha(0f)
            .setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The binding is read again at animation end because the view may have been
                    // destroyed during the 500 ms fade; a null binding skips hiding and the
                    // tutorial call.
                    val view = binding?.overlayLayout?.root
                    view?.visibility = View.GONE
                    if (isFromOnBoarding) {
                        showSwipeTutorialFor(false)
                    }
                }
            })
    }

    /**
     * Menus are refreshed only on the two known host activities; the event is posted whatever the
     * host is.
     */
    private fun notifyAddToBagEvent() {
        val activity = activity
        if (activity is ProductDetailsActivity) {
            activity.refreshOptionsMenu()
        } else if (activity is DrawerActivity) {
            activity.refreshOptionsMenu()
        }
        EventBus.c().l(PDPScreenAddToBagEvent(Config.getPdpConfig()))
    }

    override fun showNotifyMeSuccess() {}

    override fun hideShades() {}

    override fun hideVideos() {}

    override fun hideReviews() {}

    override fun hideRatings() {}

    override fun showPreOrderDetails(isPreOrder: Boolean, preOrderDetails: ProductMetaPreOrderDetailsResponse?, isProductInStock: Boolean) {}

    override fun hideProgress() {
        binding?.progressLayout?.progressView?.visibility = View.GONE
    }

    override fun showProgress() {
        binding?.progressLayout?.progressView?.visibility = View.VISIBLE
    }

    override fun showStockInfo(product: ProductResponse, stock: Int?) {}

    override fun openRoute(routeData: String?) {}
    override fun showLabel(label: String?) {}
    override fun showProductName(productName: String) {}

    fun openDeepLink(targetLink: String, defaultAction: (() -> Unit)?) {
        try {
            // Input that is neither a URL nor JSON returns at once without running defaultAction;
            // only a parsed but invalid route falls back to it.
            val jsonObject = when {
                targetLink.isUrl() -> urlToRouteJson(targetLink)
                targetLink.isJson()   -> JSONObject(targetLink)
                else                  -> return
            }
            if (jsonObject.isValidRoute()) {
                val activity = getActivity()
                Router2.route(
                    if (activity is BaseActivityCustomer) activity else null,
                    if (jsonObject.has("hideShopBottomBar")) jsonObject else jsonObject.put("hideShopBottomBar", true)
                )
            } else {
                defaultAction?.invoke()
            }
        } catch (e: JSONException) {
            ExceptionLogger.logException(e)
        }
    }

    fun openBlogSearch(searchTag: String, searchTagType: String?) {
        startActivity(
            BlogSearchActivity.createIntentWithDefaults(
                requireContext(), SEARCH_CATEGORY.PRODUCTS, searchTag, "mgp", searchTagType
            )
        )
    }

    override fun onProductAddedToCart(
        product: ProductResponse?,
        source: String?,
        shouldRedirectToCart: Boolean,
        isShippingApplicable: Boolean,
        isFirstUser: Boolean
    ) {
        Logger.c("Product successfully added to cart $product")
        product?.let { trackProductSnowplow(it) }
        trackProductAdobeEvent(product)

        // An empty string stands for no free gift or no invite code so tracking always gets
        // non-null values.
        val productType = product?.product?.freeGifts?.firstOrNull()?.name ?: ""
        val prefredGiftCardTheme = prefs.inviteCode ?: ""
        val category = product?.product?.productTag
        trackAddToBag(product, productType, 0, prefredGiftCardTheme, source, category)

        // The configured value picks which post add-to-bag sheet is shown
        val showPostAddToBagSheetKey = remoteConfig.getValue("showWidgetPostAddToBagInvalid")
        // With the discount config enabled, no cart redirect or sheet is shown; only the
        // add-to-bag event is posted, with false as its second argument. Otherwise a cart redirect
        // wins over the configured sheet.
        if (DiscountConfig.isEnabled()) {
            EventBus.c().l(PDPScreenAddToBagEvent(Config.getPdpConfig(), false))
        } else if (shouldRedirectToCart) {
            openCart()
        } else {
            // Any configured value other than "1", "2" or "3" shows no sheet, but the add-to-bag
            // notification below still runs.
            when (showPostAddToBagSheetKey) {
                "1" -> showAddedToBagSheet(product)
                "2" -> showGiftCardBottomSheet(product, isShippingApplicable, isFirstUser)
                "3" -> showPostAddToBagSheet(product, "3")
            }
        }
        notifyAddToBagEvent()
    }

    override fun onRoutineProductAdded(routineProduct: Product) {
        notifyAddToBagEvent()
    }

    override fun showShadeProducts(responseList: List<Product>, product: Product, isShadeSelection: Boolean) {
    }

    override fun showText(text: String) {}

    override fun showProductCategory(productCategoryId: String) {}

    override fun showPrice(offerPrice: Double, price: Double) {}

    override fun showCommission(commissionDataResponse: CommissionResponse.CommissionDataResponse) {}

    /**
     * Handles back navigation inside the child back stack.
     * With the cart on top of more than two entries, pops back to the second entry.
     */
    fun handleBackPress(): Boolean {
        // With the cart on top and more than two entries, pops back to the entry at index 1
        // inclusively (flag 1), removing it and everything above it in one step.
        if (currentFragment is CartFragment && childFragmentManager.backStackEntryCount > 2) {
            val id = childFragmentManager.getBackStackEntryAt(1).id
            Logger.c("lkad.. going back $id")
            childFragmentManager.k1(id, 1)
            return true
        }
        // Only pops while more than one entry remains, so the root page is never popped here;
        // returning false leaves the back press to the caller.
        return childFragmentManager.backStackEntryCount > 1 && childFragmentManager.n1()
    }

    override fun showLoginPrompt() {}

    override fun showProductTags(product: ProductResponse, canTagsBeShown: String?) {
    }

    override fun onCartUpdated(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        // Analytics for the add are sent only on success, but the cart still opens and the event
        // is still posted after an error.
        if (error != null) {
            showError(NetworkUtil.getErrorMessage(error))
        } else {
            // Uses the first cached page's slug, which is null when the cache is empty.
            PDPAnalytics.trackAddToBag(fragmentCache.firstOrNull()?.productSlug)
        }

        // The cart opens only on a BaseActivityCustomer host and only when the discount config is
        // disabled.
        if (activity is BaseActivityCustomer && !DiscountConfig.isEnabled()) {
            (activity as BaseActivityCustomer).openFragment(CartFragment.createInstance())
        }
        notifyAddToBagEvent()
    }

    override fun setPresenter(mPresenter: HomeScreenContract.Presenter?) {}

    override fun showBreadcrumb(categoryName: String, productName: String) {}

    override fun showFreeGiftBottomSheet(
        freeProductId: List<String>?,
        freeProductType: FreeProductType,
        offerText: String,
        hideAddToBag: Boolean,
        parentProductId: String?,
        imageUrl: String?,
        smallIconUrl: String?
    ) {
        // Falls back to the presenter's product id when no parent id is given.
        val parentId = parentProductId ?: mPresenter.productId
        val sheet = FreeGiftBottomSheet.newInstance(
            freeProductId, parentId, freeProductType, hideAddToBag, offerText,
            isAddToBagEnabled = !DiscountConfig.isEnabled(),
            isFirstLoad = isFirstLoad2
        )
        sheet.setInteractor(this)
        val transaction = childFragmentManager.beginTransaction()
        // Added by tag without a container, as a dialog-style fragment owned by the child manager.
        transaction.add(sheet, "FreeGiftBottomSheet")
        transaction.k()
    }

    override fun showRemainingStock(remainingStock: Int) {}

    override fun showMessage(message: String) {
        // Snackbars anchor to the compose view; this is null until it is set.
        showSnackbar(message, composeView, "pdp")
    }

    override fun openCart() {
        addFragment(CartFragment.newInstance(null))
    }

    override fun showProduct(product: ProductResponse) {}

    override fun showRatingsAndReviews(productIdsRatings: ArrayList<String>, productIdsReviews: ArrayList<String>) {}

    override fun showVideos(videos: ArrayList<String>) {}

    override fun showContent(content: ContentDataResponse?) {}

    override fun openTag(tagUrl: String) {}

    override fun onDialogDismissed(dialog: BaseDialogFragment) {}
    override fun showPostAddToBagSheet(product: ProductResponse?, type: String) {
        PostAddToBagBottomSheetFragment.newInstance(product, type, isFirstLoad2).show(
            childFragmentManager,
            PostAddToBagBottomSheetFragment::class.java.simpleName
        )
    }
    override fun hideOffers() {}
    override fun onCouponTypeSelected(couponType: String, isShadeSelection: Boolean) {}
    override fun showProductReviews(productReviewsResponses: List<ProductReviewsResponse>) {}

    fun showGiftCardBottomSheet(product: ProductResponse?, isShippingApplicable: Boolean, isFirstUser: Boolean) {
        ProductDetailGiftCardBottomSheetFragment
            .newInstance(product, isShippingApplicable, isFirstUser, isFirstLoad2)
            .show(childFragmentManager, ProductDetailGiftCardBottomSheetFragment::class.java.simpleName)
    }

    fun trackAddToBag(
        product: ProductResponse?,
        freeGiftProductName: String?,
        partyId: Int,
        inviteCode: String?,
        screenSource: String?,
        addedFromTitle: String?,
        isFreeProduct: Boolean = false,
        subscriptionOptInStatus: String = ""
    ) {
        // Throws if the product or its inner product is null, so callers must pass a loaded
        // product; the null-tolerant calls in onProductAddedToCart do not guard this.
        val productDetail = product?.product!!
        // A non-zero party id marks the add as a party order; onProductAddedToCart always passes
        // 0, so it is tracked as "Normal".
        val productType = if (partyId != 0) "Party" else "Normal"
        val prefixAdobeScreenName = if (AdobeSingleton.adobePdpScreenType() == Screen.COLLECTION.screenName) {
            adobeScreens.collectionPrefix
        } else {
            adobeScreens.productPrefix
        }

        // Logging inside the analytics map is enabled only when the current screen name equals the
        // chosen collection or product prefix.
        val shouldEnableLog = prefixAdobeScreenName == adobeScreenName
        val prepareAnalyticsMap = PrepareAnalyticsMap
        val map = prepareAnalyticsMap.prepareAddToBagMap(
            productDetail, inviteCode, screenSource, productType, null, isFreeProduct, addedFromTitle, prefs, shouldEnableLog, isFirstLoad2
        )
        prepareAnalyticsMap.putAll(map, mapOf("subscriptionoptinstatus" to subscriptionOptInStatus))
        WebEngageAnalytics.trackAddToBag(map)
        // Free products skip cart and product-detail tracking, and those calls also need a
        // non-empty product list, whose first entry is used.
        if (!isFreeProduct) {
            val productList = product.productList
            if (!productList.isNullOrEmpty()) {
                val category = productList.first()
                val shadeColor = product.getCategoryName(CategoryType.CHILD)
                val type = product.product?.productTag ?: ""
                trackAddToCart(
                    category,
                    shadeColor,
                    type
                )
                facebookAnalytics.trackProductDetails(
                    productList.first(),
                    product.getCategoryName(CategoryType.CHILD),
                    product.product?.productTag ?: "",
                    prefs
                )
            }
        }
    }

    /**
     * Null when no slug is held; after creation and after a reuse reset the list starts with one
     * entry.
     */
    fun getFirstSlug(): String? = slugs.firstOrNull()
    override fun showSearchTags(searchTags: List<SearchTagResponse>) {}
    override fun showBanners(bannerItems: ArrayList<ProductResponse>) {}
    override fun updateWishlistState(isCurrentProductWishlisted: Boolean) {}
    override fun showShades(shades: List<Shade>?) {

    }

    /**
     * Injection must come before attachView so mPresenter is initialised; arguments must be read
     * before the slug is taken from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.getAppComponent().inject(this)
        // Scoped to the activity so the swipe state is shared with other fragments of the same
        // activity.
        pdpSwipeViewModel = ViewModelProvider(requireActivity()).get(PdpSwipeViewModel::class.java)
        mPresenter.attachView(this)
        readIntentArgs(arguments)
        slugs.add(getSlugFromIntent())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_p_d_p_view_pager, container, false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held; all binding uses are null-safe for
        // this reason.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Extras are applied before the pager and slug listener are set up.
        applyPdpActionExtras()

        setupPager()
        setupSlugListener()
        if(requireActivity() is BaseActivityCustomerEvent){
            (requireActivity() as BaseActivityCustomerEvent).setOnFragmentReusedListener(PDPViewPagerFragment::class.java){
                restoreState(it.arguments)
                slugs.clear()
                fragmentCache.clear()
                slugs.add(getScreenTitle())
                refreshProductSwipe()
                onPageReset()
            }
        }
    }
}
