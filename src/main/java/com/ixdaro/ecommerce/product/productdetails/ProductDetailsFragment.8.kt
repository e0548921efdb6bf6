package com.ixdaro.ecommerce.product.productdetails

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.getImageFor
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.commissionPoints
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger

class ProductDetailsFragment : BaseFragmentCustomerWidget(),
    ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener,
    PreOrderDialogFragment.OnInviteCodeApplicable,
    ProductReviewsAdapter.PostProductReviewClickListener,
    FreeGiftBottomSheetInteractor,
    ShadeSelectedListener,
    PDPInteractor,
    NewWidgetFragment.OffersInteractor,
    ProductReviewScrollListener,
    NoShadeAvailableDialogListener,
    PartnershipCouponInterface,
    SearchTagsListener,
    FBTAddProductsInteractor {

    private var averageRating: Double = 0.0
    lateinit var userDatabase: UserDatabase
    lateinit var presenter: ProductDetailsPresenter
    lateinit var shadesAdapter: ShadesAdapter
    /**
     * Readable from outside but set only inside this fragment.
     */
    var productKey: String? = null
        private set
    private var productDetailsLoadedListener: ProductDetailsLoadedListener? = null
    var productResponse: ProductResponse? = null
    private var toolbarProvider: ToolbarProvider? = null
    private var productId: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private var analyticsSubSource: String? = null
    /**
     * One-shot flag: when set, the next call of updatePreOrderViews clicks the matching purchase
     * button and then clears the flag.
     */
    private var shouldTriggerPurchaseClick: Boolean = false
    private var glammPoints: Int = 0
    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    private var imagesShareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null
    var isNestedFragment: Boolean = false
    private var productCategory: String? = null
    override var screenName: String = Screen.PDP.b()
    private var analyticsSource: String? = null
    private var toolbarTitle: String? = null
    private val productList = ArrayList<Any>()
    var shareTrackingName: String? = null
        private set
    private var shareLink: String? = null

    /**
     * Callbacks for the host that embeds this fragment: load completion, title, shade state,
     * quantity limit and cart changes.
     */
    interface ProductDetailsLoadedListener {
        fun onProductDetailsLoaded()

        fun onTitleTextChanged(text: String)

        fun onShadesStateChanged(isShadeExists: Boolean, isGroomefy: Boolean)

        fun onMaxQuantityChanged(maxQuantity: Int)

        fun onCartUpdated()
    }

    // Adobe expects "1"/"0", every other consumer "y"/"n"
    private fun subscriptionOptInStatus(forAdobe: Boolean): String {
        val checked = binding?.contentProductDetails?.cbSubscription?.isChecked ?: false
        return if (forAdobe) {
            if (checked) "1" else "0"
        } else {
            if (checked) "y" else "n"
        }
    }

    /**
     * Builds the good-points line from a localized template in which the gear icon and the
     * formatted points value fill named slots.
     */
    private fun setGoodPointsText() {
        binding?.contentProductDetails?.tvGoodPoints?.let { goodPointsView ->
            val drawable = ResourcesCompat.getDrawable(
                goodPointsView.resources,
                com.ixdaro.ecommerce.R.drawable.ic_g3_gear,
                null
            )
            // Bounds must be set before the drawable is placed in a span, or it would be drawn
            // with zero size.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            goodPointsView.text = sharedPreferencesManager.getLocalizedSpannable(
                "pdpGoodPoints",
                com.ixdaro.ecommerce.R.string.pdp_good_point,
                "goodPointIcon" to Triple(drawable as Any, false, true),
                "glammPoints" to Triple(commissionPoints(glammPoints), true, false),
                "goodPoints" to Triple(
                    getLocalizedString("goodPoints", com.ixdaro.ecommerce.R.string.good_points_with_space),
                    true,
                    false
                )
            )
        }
    }

    // Switches the bottom actions between the pre-order and the add-to-bag set
    private fun updatePreOrderViews(productPreOrder: ProductMetaPreOrderDetailsResponse?) {
        // With a null binding, for example after the view is gone, nothing changes and a queued
        // purchase click stays pending.
        binding?.contentProductDetails?.let { content ->
            if (productPreOrder != null) {
                // Each view is written only when its visibility actually differs, so repeated
                // calls with the same state cause no extra layout passes.
                if (content.layoutUnavailable.visibility == View.VISIBLE) {
                    content.layoutUnavailable.visibility = View.GONE
                }
                if (content.btnUnavailable.visibility == View.VISIBLE) {
                    content.btnUnavailable.visibility = View.GONE
                }
                if (content.layoutAddToBag.visibility == View.VISIBLE) {
                    content.layoutAddToBag.visibility = View.GONE
                }
                if (content.btnAddToBag.visibility == View.VISIBLE) {
                    content.btnAddToBag.visibility = View.GONE
                }
                if (content.layoutPreOrder.visibility == View.GONE) {
                    content.layoutPreOrder.visibility = View.VISIBLE
                }
                if (content.btnPreOrder.visibility == View.GONE) {
                    content.btnPreOrder.visibility = View.VISIBLE
                }
                // The sticky bar mirrors the inline actions; both sets must be switched together
                // or the two bars would offer different purchase paths.
                if (content.layoutUnavailableSticky.visibility == View.VISIBLE) {
                    content.layoutUnavailableSticky.visibility = View.GONE
                }
                if (content.btnUnavailableSticky.visibility == View.VISIBLE) {
                    content.btnUnavailableSticky.visibility = View.GONE
                }
                if (content.layoutAddToBagSticky.visibility == View.VISIBLE) {
                    content.layoutAddToBagSticky.visibility = View.GONE
                }
                if (content.btnAddToBagSticky.visibility == View.VISIBLE) {
                    content.btnAddToBagSticky.visibility = View.GONE
                }
                if (content.layoutPreOrderSticky.visibility == View.GONE) {
                    content.layoutPreOrderSticky.visibility = View.VISIBLE
                }
                if (content.btnPreOrderSticky.visibility == View.GONE) {
                    content.btnPreOrderSticky.visibility = View.VISIBLE
                }
                // The flag is cleared before the click so that a handler which re-enters this
                // method cannot fire the purchase a second time.
                if (shouldTriggerPurchaseClick) {
                    shouldTriggerPurchaseClick = false
                    content.btnPreOrderAction.performClick()
                }
                if (!productPreOrder.deliveryMessage.isNullOrEmpty()) {
                    content.tvExpectedDelivery.text = productPreOrder.deliveryMessage
                    // The icon is set only on the GONE to VISIBLE transition, so updating the text
                    // on an already visible line keeps its existing icon.
                    if (content.tvExpectedDelivery.visibility == View.GONE) {
                        setExpectedDeliveryIcon()
                        content.tvExpectedDelivery.visibility = View.VISIBLE
                    }
                } else {
                    // Reached only when there is no delivery message; the message always takes
                    // precedence over the raw date.
                    val expectedDeliveryDate = productPreOrder.expectedDeliveryDate
                    if (!expectedDeliveryDate.isNullOrEmpty()) {
                        val daySuffix = DateUtil.getDayOfMonthSuffix(
                            expectedDeliveryDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                        )
                        // The day suffix is computed from the same input pattern first, then
                        // spliced into the output pattern as quoted literal text, so a date of
                        // 2024-03-01 renders as "01st March 2024" if the suffix for 1 is "st".
                        content.tvExpectedDelivery.text = "Expected Delivery Date : " + DateUtil.formatDate(
                            expectedDeliveryDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "dd'" + daySuffix + "' MMMM yyyy"
                        )
                        if (content.tvExpectedDelivery.visibility == View.GONE) {
                            setExpectedDeliveryIcon()
                            content.tvExpectedDelivery.visibility = View.VISIBLE
                        }
                        // Returning here skips the hide branch below, so the expected-delivery
                        // line stays visible whenever a parsable date string is present.
                        return
                    }
                    if (content.tvExpectedDelivery.visibility == View.VISIBLE) {
                        content.tvExpectedDelivery.visibility = View.GONE
                    }
                }
            } else {
                if (content.layoutUnavailable.visibility == View.VISIBLE) {
                    content.layoutUnavailable.visibility = View.GONE
                }
                if (content.btnUnavailable.visibility == View.VISIBLE) {
                    content.btnUnavailable.visibility = View.GONE
                }
                if (content.layoutAddToBag.visibility == View.GONE) {
                    content.layoutAddToBag.visibility = View.VISIBLE
                }
                if (content.btnAddToBag.visibility == View.GONE) {
                    content.btnAddToBag.visibility = View.VISIBLE
                }
                if (content.layoutPreOrder.visibility == View.VISIBLE) {
                    content.layoutPreOrder.visibility = View.GONE
                }
                if (content.btnPreOrder.visibility == View.VISIBLE) {
                    content.btnPreOrder.visibility = View.GONE
                }
                if (content.layoutUnavailableSticky.visibility == View.VISIBLE) {
                    content.layoutUnavailableSticky.visibility = View.GONE
                }
                if (content.btnUnavailableSticky.visibility == View.VISIBLE) {
                    content.btnUnavailableSticky.visibility = View.GONE
                }
                if (content.layoutAddToBagSticky.visibility == View.GONE) {
                    content.layoutAddToBagSticky.visibility = View.VISIBLE
                }
                if (content.btnAddToBagSticky.visibility == View.GONE) {
                    content.btnAddToBagSticky.visibility = View.VISIBLE
                }
                if (content.layoutPreOrderSticky.visibility == View.VISIBLE) {
                    content.layoutPreOrderSticky.visibility = View.GONE
                }
                if (content.btnPreOrderSticky.visibility == View.VISIBLE) {
                    content.btnPreOrderSticky.visibility = View.GONE
                }
                if (content.tvExpectedDelivery.visibility == View.VISIBLE) {
                    content.tvExpectedDelivery.visibility = View.GONE
                }
                // Same one-shot rule as the pre-order branch, but the queued click goes to the
                // add-to-bag action because no pre-order data is present.
                if (shouldTriggerPurchaseClick) {
                    shouldTriggerPurchaseClick = false
                    content.btnAddToBagAction.performClick()
                }
            }
        }
    }

    override fun shareProduct() {
        // Sharing does nothing unless a referral query was stored earlier, because the share URL
        // is built from that query.
        if (sharedPreferencesManager.getPrefString("deepLinkReferQuery", "").length > 0) {
            val shareUrl = IxdaRoUtility.buildReferralShareUrl(
                presenter.getProductUrl(),
                sharedPreferencesManager,
                sharedPreferencesManager.getPrefString("deepLinkReferQuery", "")
            )
            Logger.c("shareUrl is : $shareUrl")
            val categoryName = productResponse?.getCategoryName(CategoryType.CHILD)
            // A missing product yields an empty SKU instead of skipping the share, so the sheet
            // can still open with partial analytics data.
            val sku = productResponse?.let { CheckoutCartProductsModel.getSku(it) } ?: ""
            val shareData = ShareData(
                categoryName ?: "",
                sku,
                ANALYTICS.SHOPFLOW,
                "",
                "",
                "",
                ""
            )
            val contentData = presenter.getContentData()
            AdobeAnalytics.trackShareClick(shareTrackingName)
            // Only a BaseActivityCustomer host carries the share view model; under any other
            // activity the share click is tracked but no sheet opens.
            val shareViewModel = (activity as? BaseActivityCustomer)?.shareViewModel
            if (shareViewModel != null) {
                val shareType = ShareType.PRODUCT
                val title = contentData?.name ?: "Product"
                // An empty short URL is passed through when none has been fetched yet; the long
                // shareUrl is always set.
                val shortUrl = presenter.getShortUrlResponse()?.shortUrl ?: ""
                val imageUrl = presenter.getImageUrl(ImageSize.Img400x400)
                val config = ShareBottomSheetConfig(
                    title = title,
                    shareUrl = shareUrl,
                    shortUrl = shortUrl,
                    imageUrl = imageUrl,
                    source = "Product Details"
                )
                shareViewModel.openShareSheet(shareType, ShareObject(shareType, shareData, config))
            }
        }
    }

    override fun trackProductViewed(product: ProductResponse, stock: Int?) {
        val productDetails = product.product
        // Nothing is tracked when the response carries no product body.
        if (productDetails != null) {
            val inStock = productDetails.isInStock()
            // A zero offer price counts as "no offer", so a product with listPrice 500.0 and
            // offerPrice 0.0 is reported as not discounted.
            val isDiscounted = productDetails.offerPrice != 0.0 &&
                productDetails.listPrice != productDetails.offerPrice
            val map = PrepareAnalyticsMap.productViewedMap(
                analyticsSource,
                productDetails.sku,
                isDiscounted,
                inStock,
                product.analyticsCategory,
                analyticsSubSource,
                product,
                averageRating,
                productDetails.assets.getImageFor(ImageSize.Img1200x1200),
                stock,
                sharedPreferencesManager = sharedPreferencesManager,
                isFromCart = false
            )
            WebEngageAnalytics.trackProductViewed(map)
        }
    }

    override fun onSearchTagClicked(searchTag: String, searchTagType: String?) {
        startActivity(
            BlogSearchActivity.createIntent(
                requireContext(),
                SEARCH_CATEGORY.PRODUCTS,
                searchTag,
                productId,
                searchTagType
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
        trackAddToBag(product)
        // Only the first free product's name is reported; an empty list gives an empty name, not
        // null.
        val freeGiftProductName = product?.product?.freeProducts?.firstOrNull()?.name ?: ""
        val inviteCode = sharedPreferencesManager.inviteCode ?: ""
        addFreeProduct(
            product,
            freeGiftProductName,
            0,
            inviteCode,
            source,
            product?.product?.nameFromCms,
            subscriptionOptInStatus = subscriptionOptInStatus(false)
        )
        // The listener is told about the cart change before any navigation, so it sees the update
        // even when the cart opens next.
        productDetailsLoadedListener?.onCartUpdated()
        // The remote value picks the post-add UI: "1", "2" and "3" map to the three widgets below,
        // any other value shows nothing.
        val postAddToBagWidget = remoteConfig.getValue("showWidgetPostAddToBagInvalid")
        // A redirect to the cart wins over every post-add widget.
        if (shouldRedirectToCart) {
            openCart()
        } else {
            when (postAddToBagWidget) {
                "1" -> showAddedToBagWidget(product)
                "2" -> showGiftCardBottomSheet(product, isShippingApplicable, isFirstUser)
                "3" -> showPostAddToBag(product, "3")
                else -> {}
            }
        }
    }

    override fun hideShareAndTryImages() {
        // The share-and-try row exists in one of two image layouts; whichever binding is present
        // is hidden, preferring the share-and-try layout.
        val shareTryBinding = imagesShareNTryBinding
        if (shareTryBinding != null) {
            shareTryBinding.layoutShareAndTry.visibility = View.GONE
        } else {
            swipeImagesBinding?.layoutShareAndTry?.visibility = View.GONE
        }
    }

    override fun applyCouponOffer(offerPrice: Double, price: Double) {
        // Applied coupons are matched on the product tag; when several match, only the first one's
        // discount is used.
        val couponList = App.getAppliedCoupons()?.filter { coupon ->
            presenter.getProduct()?.productTag == coupon.productTag
        }
        if (!couponList.isNullOrEmpty()) {
            // With a matching coupon the coupon discount replaces the offer price passed in, and
            // the price comes from the presenter's product, falling back to 0.0.
            val offer = couponList.firstOrNull()?.discountValue ?: 0.0
            val productPrice = presenter.getProduct()?.price ?: 0.0
            updatePriceViews(offer, productPrice)
        } else {
            updatePriceViews(offerPrice, price)
        }
    }

    override fun setPresenter(mPresenter: HomeScreenContract.Presenter?) {}

    override fun onNoShadeSelected() {
        binding?.contentProductDetails?.shadeSelectionView?.visibility = View.GONE
        // The shade picker is hidden, so the product info block gets a small top margin to keep
        // its spacing from the view above.
        val topMargin = requireContext().resources.getDimension(com.ixdaro.ecommerce.R.dimen._5sdp).toInt()
        // The cast assumes the product info block sits inside a LinearLayout; any other parent
        // type throws here.
        val params = binding?.contentProductDetails?.layoutProductInfo?.layoutParams
        (params as LinearLayout.LayoutParams).setMargins(0, topMargin, 0, 0)
    }

    override fun navigateTo(routeData: String?) {
        Router2.navigate(activity as? BaseActivityCustomer, routeData)
    }

    fun hideProgressViews() {
        binding?.contentProductDetails?.let { content ->
            content.layoutProgress.progressBar.visibility = View.GONE
            content.progressOverlay.visibility = View.GONE
            content.progressBackground.visibility = View.GONE
        }
    }

    override fun setToolbarTitle(title: String?) {
        // The title is stored before the refresh so the toolbar rebuild reads the new value; a
        // null title becomes an empty string.
        toolbarTitle = title ?: ""
        refreshToolbar()
        toolbarProvider?.setTitle(title ?: "")
    }

    override fun onFreeProductAdded(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        // The cart listener is notified even on error, so the cart badge refreshes whatever the
        // outcome.
        productDetailsLoadedListener?.onCartUpdated()
        if (error != null) {
            // On error no free-product tracking runs, but navigation to the cart below still
            // happens when requested.
            NetworkUtil.handleError(error, this, "Add Free Product", sharedPreferencesManager.isLoggedIn)
        } else if (product != null && product.productId != null) {
            val productDetails = product.product
            if (productDetails != null) {
                // A null cart yields an empty free-gift name even when the product lists free
                // products.
                val freeGiftProductName = if (cart == null) {
                    ""
                } else {
                    productDetails.freeProducts?.firstOrNull()?.name ?: ""
                }
                addFreeProduct(
                    product,
                    freeGiftProductName,
                    0,
                    sharedPreferencesManager.inviteCode ?: "",
                    "PDP",
                    productDetails.nameFromCms,
                    true,
                    subscriptionOptInStatus(false)
                )
            }
        }
        // This runs after both the error and the success path, so navigation does not depend on
        // the add succeeding.
        if (shouldNavigateToNextScreen) {
            openCart()
        }
    }

    override fun onOfferDataLoaded(data: String) {
        // Blank offer text is ignored, so an empty or whitespace-only payload leaves the current
        // description in place.
        if (data.isNotBlank()) {
            showOfferDescription(data)
        }
    }
}
