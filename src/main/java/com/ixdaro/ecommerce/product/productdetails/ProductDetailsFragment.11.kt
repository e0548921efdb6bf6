package com.ixdaro.ecommerce.product.productdetails

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
        NotifyMeDialogFragment.NotifyMeDialogListener,
        PreOrderDialogFragment.OnInviteCodeApplicable,
        ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
        ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
        ProductReviewScrollListener, NoShadeAvailableDialogListener, PartnershipCouponInterface,
        SearchTagsListener, FBTAddProductsInteractor {

    private var layoutManager: RecyclerView.LayoutManager? = null
    private lateinit var mRecyclerViewExpandableItemManager: RecyclerViewExpandableItemManager
    private lateinit var myItemAdapter: FeaturesAdapter
    lateinit var shadesAdapter: ShadesAdapter
    lateinit var productReviewsAdapter: ProductReviewsAdapter

    private var productId: String? = null
    private var productId2: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private var displaySiteWide: Boolean? = null
    private var addToCart = false
    private var product: Product? = null
    private var cartQuantity = 0
    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    private var imagesShareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null
    private var hasPendingAddToCart = false
    private var items: ArrayList<String>? = null
    private var pageIndex = 0
    /**
     * pageDetailType, productDescription and categoryId are overwritten once the offers widget is
     * set up for a product.
     */
    private var adobeEventData = AdobeEventData(
            "PRODUCT_DETAILS",
            "",
            "",
            "product description",
            "",
            "product",
            ""
    )
    private var extraDataMap = HashMap<String, Any>()

    private var pageName: String? = null

    private val presenterLazy = lazy { ProductDetailsPresenter(getAppSettings(), getSharedPreferencesManager()) }

    private val featureList: MutableList<String> = mutableListOf()
    private val bundleList: MutableList<String> = mutableListOf()

    private val fragmentTags = ArrayList<String>()

    private var firstOrderMinAmount: Int = -1

    fun loadWelcomeOfferValues() {
        // Both fields use -1 to mean "not loaded yet", so the stored values are read at most once
        // while both are unset. toInt() throws NumberFormatException if a stored value is not a
        // whole number.
        if (newShadeIndex == -1 && firstOrderMinAmount == -1) {
            newShadeIndex = getSharedPreferencesManager().getStringOrDefault("welcomeOfferPoints", "-1").toInt()
            firstOrderMinAmount = getSharedPreferencesManager().getStringOrDefault(
                    "firstOrderMinAmount",
                    "-1"
            ).toInt()
        }
    }

    private var newShadeIndex: Int = -1

    /**
     * The added product is reported to WebEngage, add-to-cart and Facebook tracking before the
     * host listener is told loading has finished.
     */
    override fun onRoutineProductAdded(routineProduct: Product) {
        Logger.c("Routine product added successfully to cart $routineProduct")
        // Track in analytics tools for user behaviour analysis
        val analyticsHashMap = PrepareAnalyticsMap.productMap(
            routineProduct,
            getSharedPreferencesManager().getUserType(),
            "PDP",
            "Normal",
            sharedPreferencesManager = getSharedPreferencesManager(),
            isBundle = false
        )
        WebEngageAnalytics.trackNotifyMe(analyticsHashMap)
        // An empty string stands in for a missing category name.
        trackAddToCart(routineProduct, "", routineProduct.categoryName ?: "")
        getFacebookAnalytics().trackProductDetails(
            routineProduct,
            "",
            routineProduct.categoryName ?: "",
            getSharedPreferencesManager()
        )
        loadedListener?.onLoadComplete2()
    }

    override fun getAdobeEventData(): AdobeEventData? {
        return adobeEventData
    }

    override fun onCommissionLoaded(commissionDataResponse: CommissionResponse.CommissionDataResponse) {
        // The label is hidden whenever good points are off. When on, a commission of 0 or below
        // hides it. A null commission leaves the label as it was.
        if (getPresenter().isGoodPointsEnabled()) {
            commissionDataResponse.commission?.toInt()?.let {
                if (it > 0) {
                    // A positive commission, as an Int, is stored in cartQuantity. For example,
                    // 25.9 becomes 25.
                    cartQuantity = it
                    setLabelVisible()
                } else {
                    setLabelVisible(false)
                }
            }
        } else {
            setLabelVisible(false)
        }
    }

    private var loadedListener: ProductDetailsLoadedListener? = null

    override fun updateProductStockLabel(text: String) {
        binding?.contentProductDetails?.let {
            it.addToBagButton.text = text
            it.preOrderButton.text = text
            it.stickyAddToBagButton.text = text
            it.stickyPreOrderButton.text = text
        }
        // The same stock label text is also passed to the host listener, if one is set.
        loadedListener?.showMessage(text)
    }

    override fun onShadeSelected(
        position: Int, slug: String, label: String, forceSelectIcon: Boolean,
        shadeVendorCode: String?, productId: String?, rowIndex: Int?
    ) {
        // Tapping the shade already shown (compared after trimming the label) does nothing, so the
        // same slug is not fetched again.
        if (binding?.contentProductDetails?.pricingColorSelection?.selectedShadeName?.text?.trim() == label) {
            return
        }
        // productId now holds the slug of the chosen shade, not an id.
        this.productId = slug
        getPresenter().setPageIndex(position)
        getPresenter().getProductDetailsForSlug(
            slug,
            displaySiteWide ?: true,
            true,
            shadeVendorCode
        )
        // shadesAdapter is lateinit, so the check avoids UninitializedPropertyAccessException
        // before the shades list exists.
        if (forceSelectIcon && ::shadesAdapter.isInitialized) {
            shadesAdapter.setSelectedPosition(position)
            binding?.contentProductDetails?.pricingColorSelection?.shadesRecyclerView?.smoothScrollToPosition(position)
        }
    }


    override fun onVideosLoaded(videos: ArrayList<String>) {
        items = videos
    }

    override fun onReviewImageClicked(reviewImagePosition: Int, reviewPosition: Int) {}

    override fun showProductContent(content: ContentDataResponse?) {
        content?.apply {
            setupInfoRecycler()
            featureList.clear()
            bundleList.clear()
            // Null and empty fields are skipped, so no section header appears without a body.
            if(!whatItIs.isNullOrEmpty() && !TextUtils.isEmpty(whatItIs)){
                featureList.add(getStringPref("whatItIs", com.ixdaro.ecommerce.R.string.what_it_is))
                bundleList.add(whatItIs ?: "")
            }
            if(howToUse!=null && !TextUtils.isEmpty(howToUse)){
                featureList.add(getStringPref("howToUse", com.ixdaro.ecommerce.R.string.how_to_use))
                bundleList.add(howToUse ?: "")
            }
            if(whatElseYouNeed!=null && !TextUtils.isEmpty(whatElseYouNeed)){
                featureList.add(getStringPref("whatElseYouNeed", com.ixdaro.ecommerce.R.string.what_else_you_need))
                bundleList.add(whatElseYouNeed ?: "")
            }
            if(whatsInIt!=null && !TextUtils.isEmpty(whatsInIt)){
                featureList.add(getStringPref("whatsInIt", com.ixdaro.ecommerce.R.string.whats_in_it))
                bundleList.add(whatsInIt ?: "")
            }
            if(whatWeKeepOut!=null && !TextUtils.isEmpty(whatWeKeepOut)){
                featureList.add(getStringPref("whatWeKeepOut", com.ixdaro.ecommerce.R.string.whats_we_keep_out))
                bundleList.add(whatWeKeepOut ?: "")
            }
            if(allIngredients!=null && !TextUtils.isEmpty(allIngredients)){
                featureList.add(getStringPref("allIngredients", com.ixdaro.ecommerce.R.string.all_ingredients))
                bundleList.add(allIngredients ?: "")
            }
            if(faq!=null && !TextUtils.isEmpty(faq)){
                featureList.add(getStringPref("faq", com.ixdaro.ecommerce.R.string.faq))
                bundleList.add(faq ?: "")
            }
            // "More details" is shown only when the SHOW_MORE_DETAILS_ON_PDP_CONTENT feature is
            // on, even if the content has text.
            if((getSharedPreferencesManager().isFeatureEnabled(Features.SHOW_MORE_DETAILS_ON_PDP_CONTENT) && moreDetails != null && !TextUtils.isEmpty(moreDetails))){
                featureList.add(getStringPref("moreDetailsPdpContent", com.ixdaro.ecommerce.R.string.more_details_pdp_content))
                bundleList.add(moreDetails ?: "")
            }
            if(insight!=null && !TextUtils.isEmpty(insight)){
                featureList.add(getStringPref("insight", com.ixdaro.ecommerce.R.string.insight))
                bundleList.add(insight ?: "")
            }
            // featureList and bundleList are parallel lists. Title i goes with body i, and the
            // order of the checks above sets the order of the sections. Both lists are cleared
            // first, so a second call replaces the sections instead of appending.
            myItemAdapter.setGroups(featureList)
            myItemAdapter.setChildren(bundleList)
            myItemAdapter.notifyDataSetChanged()
            mRecyclerViewExpandableItemManager.c(0)
        }
    }

    interface ProductDetailsLoadedListener {
        fun onLoadComplete()
        fun onLoadComplete2()
        fun showMessage(text: String)
        fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean)
        fun onMaxQuantity(maxQuantity: Int)
    }

    override fun showGiftCardBottomSheet(
        product: ProductResponse?,
        isShippingApplicable: Boolean,
        isFirstUser: Boolean
    ) {
        ProductDetailGiftCardBottomSheetFragment.newInstance(
            product,
            isShippingApplicable,
            isFirstUser
        ).show(
            childFragmentManager,
            ProductDetailGiftCardBottomSheetFragment::class.java.simpleName
        )
    }

    override fun loadTagImage(tagUrl: String) {
        // The tag image goes to the share-and-try layout when it has one, otherwise to the
        // swipe-images layout. If neither is bound, nothing is loaded.
        if (imagesShareNTryBinding?.tagImage != null) {
            imagesShareNTryBinding?.tagImage?.let {
                loadTagImage(it, tagUrl)
            }
        } else {
            swipeImagesBinding?.tagImage?.let {
                loadTagImage(it, tagUrl)
            }
        }
    }

    override fun onCancelled(dialog: BaseDialogFragment) {}

    fun showOffersWidget(product: ProductResponse) {
        val child = product.getCategory(CategoryType.CHILD)
        val subChild = product.getCategory(CategoryType.SUBCHILD)

        getAdobeEventData()?.run {
            // For example, child "lips" and subChild "lipstick" give categoryId "lips-lipstick",
            // with the same pair placed in the middle of pageDetailType.
            pageDetailType =
                "${AdobeAnalytics.getPagePrefix()}|$child-$subChild|product description page"
            productDescription = "product description page"
            categoryId = "$child-$subChild"
        }


        val widgetKey = getAppSettings().getPdpWidgetKey()

        // isBlank() also covers the empty case. With no usable key the container is hidden and no
        // widget fragment is added.
        if (widgetKey.isEmpty() || widgetKey.isBlank()) {
            binding?.contentProductDetails?.offersWidgetContainer?.visibility = View.GONE
            return
        }

        val fragmentNewWidgetFragment = NewWidgetFragment.newInstance(
            NewWidgetFragmentParams(
                widgetKey = widgetKey,
                product = product,
                "products",
                itemList = items,
                widgetPosition = 0,
                screenName = null,
                isFromHome = false,
                showTitle = false,
                interactor = this,
                adobeEventData = getAdobeEventData(),
                isSticky = false,
                productId = productId2,
                isFromCart = false
            )
        )
        binding?.contentProductDetails?.offersWidgetContainer?.let {
            // The tag is recorded in fragmentTags under the same name used for the fragment
            // transaction.
            fragmentTags.add("FlashSaleNewWidgetOfferFragment")
            childFragmentManager.beginTransaction()
                .u(it.id, fragmentNewWidgetFragment, "FlashSaleNewWidgetOfferFragment")
                .k()
            // The container is shown only after the widget fragment has been placed in it.
            it.visibility  = View.VISIBLE
        }
    }

    override fun updateAddToBagState(
        isPreOrder: Boolean,
        preOrderDetails: ProductMetaPreOrderDetailsResponse?,
        isProductInStock: Boolean
    ) {
        if (!getSharedPreferencesManager().isFeatureEnabled(Features.SHOW_NEW_COMBO_CHILD_PRODUCT)) {
            // True when any child id maps to a related product whose inStock is exactly false. A
            // child missing from relationalData gives null, which is not counted. A missing
            // response or a null childProductIds gives true.
            val isNotInStockOrPreOrder = getPresenter().getProductResponse()?.product?.childProductIds?.any { id ->
                getPresenter().getProductResponse()?.relationalData?.products?.get(id)?.inStock == false
            } ?: true
            // When the combo section applies and a child is out of stock, the whole product shows
            // as out of stock and the in-stock and pre-order handling below is skipped.
            if (shouldShowComboSection() && isNotInStockOrPreOrder) {
                showOutOfStockSection(true)
                return
            }
        }
        // In stock: the pre-order or add-to-bag controls are shown, in both the inline and sticky
        // copies, so each pair stays consistent.
        if (isProductInStock) {
            updateViewVisibilityForVersion()
            binding?.contentProductDetails?.let { content ->
                if (isPreOrder) {
                    preOrderDetails?.let { details ->
                        updatePreOrderViews(details)
                        content.preOrderButton.text = getStringPref("preOrderNow", com.ixdaro.ecommerce.R.string.pre_order_now)
                        content.preOrderText.text = getStringPref("preOrderNow", com.ixdaro.ecommerce.R.string.pre_order_now)
                        content.stickyPreOrderButton.text = getStringPref("preOrderNow", com.ixdaro.ecommerce.R.string.pre_order_now)
                        content.stickyPreOrderText.text = getStringPref("preOrderNow", com.ixdaro.ecommerce.R.string.pre_order_now)
                    } ?: run {
                        if (content.preOrderInfoLayout.visibility == View.VISIBLE) {
                            content.preOrderInfoLayout.visibility = View.GONE
                        }
                    }
                } else {
                    content.addToBagButton.text = getStringPref("addToBag", com.ixdaro.ecommerce.R.string.add_to_bag)
                    content.addToBagText.text = getStringPref("addToBag", com.ixdaro.ecommerce.R.string.add_to_bag)
                    content.stickyAddToBagButton.text = getStringPref("addToBag", com.ixdaro.ecommerce.R.string.add_to_bag)
                    content.stickyAddToBagText.text = getStringPref("addToBag", com.ixdaro.ecommerce.R.string.add_to_bag)
                    content.outOfStockButton.setVisibility(View.GONE)
                    content.outOfStockText.setVisibility(View.GONE)
                    content.preOrderLayout.setVisibility(View.GONE)
                    content.preOrderText.setVisibility(View.GONE)
                    content.addToBagLayout.setVisibility(View.VISIBLE)
                    content.addToBagText.setVisibility(View.VISIBLE)
                    content.stickyOutOfStockButton.setVisibility(View.GONE)
                    content.stickyOutOfStockText.setVisibility(View.GONE)
                    content.stickyPreOrderLayout.visibility = View.GONE
                    content.stickyPreOrderText.visibility = View.GONE
                    content.stickyAddToBagLayout.visibility = View.VISIBLE
                    content.stickyAddToBagText.visibility = View.VISIBLE
                    if (content.preOrderInfoLayout.visibility == View.VISIBLE) {
                        content.preOrderInfoLayout.visibility = View.GONE
                    }
                    // A pending add-to-cart request is cleared before the simulated click, so it
                    // fires once even if this method runs again.
                    if (addToCart) {
                        addToCart = false
                        content.addToBagButton.performClick()
                    }
                }
            }
        } else {
            // When out of stock, pre-order still shows the pre-order views and may pass null
            // details. Otherwise the out-of-stock section is shown, without the combo flag.
            if (isPreOrder) {
                updateViewVisibilityForVersion()
                updatePreOrderViews(preOrderDetails)
            } else {
                showOutOfStockSection(false)
            }
        }
    }

    override fun setupClickListeners() {
        val wishListBtnListener = object : Debounce() {
            override fun onDebouncedClick(v: View) {
                // Guests are sent to login with request code 200 and the current slug, so the
                // result can be matched to this screen.
                if (!getSharedPreferencesManager().isUserLoggedIn()) {
                    Logger.c("Slug for authenticationActivity $productId")
                    context?.let {
                        startActivityForResult(
                                AuthenticationActivity.newIntent(
                                        it,
                                        DrawerActivity.LOGIN_FROM.PRODUCT,
                                        getPresenter().getSlug(),
                                        "Product Details"
                                ), 200
                        )
                    }
                } else {
                    // getMainProductFlag() decides the action: true removes the product from the
                    // wishlist, false adds it.
                    if(getMainProductFlag())
                        getPresenter().removeFromWishlist()
                    else
                        getPresenter().addProductToWishlist()

                }
            }
        }
        binding?.contentProductDetails?.apply {
            // All three wishlist views share one debounced listener, so rapid taps on any of them
            // produce a single action.
            wishlistButton.setOnClickListener(wishListBtnListener)
            wishlistIcon.setOnClickListener(wishListBtnListener)
            imagesShareNTryBinding?.wishlistButton?.setOnClickListener(wishListBtnListener)
        }

    }
}
