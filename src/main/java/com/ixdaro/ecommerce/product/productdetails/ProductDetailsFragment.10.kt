package com.ixdaro.ecommerce.product.productdetails

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderOutOfStockDialogFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener, PreOrderDialogFragment.OnInviteCodeApplicable,
    ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
    ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
    ProductReviewScrollListener, NoShadeAvailableDialogListener,
    PartnershipCouponInterface, SearchTagsListener, FBTAddProductsInteractor {
    private val fragmentTags = arrayListOf<String>()
    private var binding : FragmentProductDetailsBinding?  = null
    private var productId : String? = null
    private var productId2 : String? = null

    private var productResponse: ProductResponse? = null
    private var loadedListener: ProductDetailsLoadedListener? = null
    private val extras = hashMapOf<String, Any>()
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private var isPlayerVisible = false
    lateinit var shadesAdapter : ShadesAdapter
    private var pageName: String? = null
    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    private val shadeViewType = 0

    override fun updateShades(shades: List<Product>?) {
        shades?.let {
            setupShadesList()

            // Shades are shown only when there are at least two; a single shade or an empty list
            // leaves the selector untouched, though setupShadesList still runs.
            if (it.isNotEmpty() && it.size > 1) {
                // The adapter is built once; later calls keep the same adapter and only move its
                // selection, so the shade list it was built with is never replaced here.
                if (!::shadesAdapter.isInitialized) {
                    val selectedPosition = getPresenter().getSelectedShadePosition(it)
                    val tempAdapter = ShadesAdapter(
                        shadeList = it,
                        productList = emptyList(),
                        clickListener = this,
                        imageLoader = getImageLoader(),
                        maxItems = maxItems,
                        viewType = shadeViewType,
                        endUserFreeProductLimit = currentProduct(),
                        isCurrentProduct = true,
                        index = selectedPosition
                    )
                    shadesAdapter = tempAdapter
                } else {
                    Logger.c("poiu adapter is initialized")
                    val selectedPosition = getPresenter().getSelectedShadePosition(it)
                    shadesAdapter.updateSelectedPosition(selectedPosition)
                }

                // The adapter is attached only if the RecyclerView has none yet, so a second
                // update does not reset the list or its scroll position.
                if (binding?.content?.layoutPricingColorSelection?.rvShades?.adapter == null) {
                    Logger.c("poiu setting adapter to shades " + shadesAdapter.getSelectedPosition())
                    binding?.content?.layoutPricingColorSelection?.rvShades?.adapter = shadesAdapter
                }
                // The list is only scrolled when the selected shade is not the first one, since
                // position 0 is already visible after binding.
                if (shadesAdapter.getSelectedPosition() != 0) {
                    binding?.content?.layoutPricingColorSelection?.rvShades?.scrollToPosition(shadesAdapter.getSelectedPosition())
                }

                // true when no shade is in stock or available for pre-order
                val isNotInStockOrPreOrder = it.all { p -> p.getInStock() != true && !p.isMetaFlagSet() }
                // The out-of-stock section is shown only when every shade is neither in stock nor
                // flagged by isMetaFlagSet; a single available shade keeps it hidden.
                if (isNotInStockOrPreOrder) showOutOfStockSection(isNotInStockOrPreOrder)
            }
        }
    }

    override fun trackProductView(product: ProductResponse, canTagsBeShown: String?) {
        try {

            val productData = product.getProduct()
            productData?.let {
                var discountAmount = 0.0
                var productPrice = IxdaRoUtility.roundOffPrice(productData.getOfferPrice() ?: 0.0)
                // An offer price of zero, or one equal to the regular price, counts as no
                // discount. Example: price 500, offer 400 gives a tracked price of 400 and a
                // discount of 100; offer 0 gives price 500 and discount 0.
                if (productData.getOfferPriceNormalized() == 0.0 || productData.getPriceNormalized() == productData.getOfferPriceNormalized()) {
                    // no discount: track the regular price
                    productPrice = IxdaRoUtility.roundOffPrice(productData.getPrice() ?: 0.0)
                } else {
                    // discount is the difference between the regular and the offer price
                    discountAmount = IxdaRoUtility.roundOffPrice(
                        (productData.getPrice() ?: 0.0) - (productData.getOfferPrice() ?: 0.0)
                    )
                }
                getFirebase().logViewItem(
                    productData.getProductKey(), productData.getNameFromCms(), productPrice,
                    productData.getBrandName(), discountAmount,productData.isInStock()
                )

                getFacebookAnalytics().logContentView(
                    productData.getNameFromCms() ?: "", productData.getSku() ?: "", productPrice
                )

                App.setCurrentPageType("product")
                App.setCurrentPageName("product description")
            }
        } catch (e: NullPointerException) {
            ExceptionLogger.logException(e)
        }
    }

    fun showNotifyMeDialog() {
        // When the product is unknown the meta flag defaults to true, and a missing product id
        // becomes an empty string.
        val dialog = NotifyMeDialogFragment.newInstance(getPresenter().getProductId() ?: "", getPresenter().getProduct()?.isMetaFlagSet() ?: true, ScreenName.PDP.getScreenName(), false).apply {
            setListener(this@ProductDetailsFragment)
        }
        dialog.show(childFragmentManager, "NoticeDialogFragment")
    }

    override fun openCart() {
        replaceFragment(CartFragment.newInstance(productId2))
    }

    override fun showProductDetails(product: ProductResponse) {
        showPartnershipCouponSheet()
        markFeedbackShown()
        binding?.content?.layoutPricingColorSelection?.root?.visibility = View.VISIBLE
        binding?.content?.productInfoContainer?.visibility = View.VISIBLE
        // The product is saved to the viewed list when isMetaFlagSet is true or when it is in
        // stock; an out-of-stock product without the flag is not stored.
        if (product.getProduct()?.isMetaFlagSet() == true) {
            storeViewedProductInDb(product)
        } else {
            if (product.getProduct()?.isInStock() == true) {
                storeViewedProductInDb(product)
            }
        }
        // The response is stored before the widgets below are bound, so they can read it back
        // through this field.
        productResponse = product

        adobeScreenName = product.getProduct()?.getNameFromCms() ?: ""
        // The toolbar title is set only when this fragment sits inside the parent pager.
        if (isShownInParentPager()) {
            this.setToolbarTitle(adobeScreenName)
        }
        updateFeaturesAdapter()
        product.run{
            setupDescriptionWidget(this)
            showOffersWidget(this)
            bindProductDescription(this)
            addPersonalizedBanner(this)
            showSocialProofWidget(this)
            showBundleShadeSelection(this)
            bindIngredientsAndConcerns()
        }
        bindProductImages(product.getProduct())
        updateStickyDescription(product.getProduct()?.getEffectiveMeta())
        updateMaxQuantity()
        // Recommendations are fetched only when the remote config flag is on, a SKU exists and the
        // parent is a PDPViewPagerFragment; otherwise nothing happens.
        if(getFirebaseRemoteConfig().getBoolean("showPDPSwipe")){
            product.getProduct()?.getSku()?.let { sku ->
                (parentFragment as? PDPViewPagerFragment)?.fetchRecommendations(
                    sku, getPresenter().getSlug()
                )
            }
        }
        checkAndRefreshCoupon()
    }

    private var isInWishlist: Boolean = false

    override fun updateWishlistState(isCurrentProductWishlisted: Boolean) {
        isInWishlist = isCurrentProductWishlisted
        binding?.content?.let {
            it.ivWishlist.visibility = View.VISIBLE
            it.ivWishlistSticky.visibility = View.VISIBLE
        }

        // Every call adds a fresh listener to both animation views, so repeated wishlist updates
        // attach more listeners; each one only hides the views when an animation ends.
        val animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                binding?.content?.let {
                    it.wishlistAnimation.visibility = View.GONE
                    it.wishlistAnimationSticky.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        }
        binding?.content?.let {
            it.wishlistAnimation.addAnimatorListener(animatorListener)
            it.wishlistAnimationSticky.addAnimatorListener(animatorListener)
        }

        binding?.content?.let {
            if (isCurrentProductWishlisted) {
                it.ivWishlist.setImageResource(R.drawable.liked_heart)
                it.ivWishlistSticky.setImageResource(R.drawable.liked_heart)
            } else {
                it.ivWishlist.setImageResource(R.drawable.icon_wishlist_option)
                it.ivWishlistSticky.setImageResource(R.drawable.icon_wishlist_option)
            }
        }
        // Click listeners are set again after each wishlist change, so handlers can see the
        // updated isInWishlist value.
        setupClickListeners()
    }

    override fun showProductName(productName: String) {
        pageName = productName
        // An empty name hides the view with INVISIBLE rather than GONE, so its space in the layout
        // is kept.
        if (productName.isEmpty()) {
            binding?.content?.layoutPricingColorSelection?.tvProductName?.visibility = View.INVISIBLE

        } else {
            binding?.content?.layoutPricingColorSelection?.tvProductName?.let {
                CustomHtmlTextView.setHtmlText(productName, it)
                it.visibility = View.VISIBLE
            }


        }
    }

    /**
     * A discount code taken from the URL is applied before the product is added, so the cart
     * request is sent after the coupon has been requested.
     */
    fun addToBag(addingMainProduct: Boolean){
        if (getPresenter().isDiscountedPriceFromUrl(getPresenter().getProductResponse()?.getProduct())){
            getPartnershipCouponViewModel().applyDiscountCode(App.getDiscountCode())
        }
        // The extras are copied so the presenter gets its own map and cannot change this
        // fragment's extras.
        val map = HashMap(extras)

        getPresenter().setProductLoaded(addingMainProduct)
        getPresenter().addProductToCart(map)
    }

    fun handlePreOrderClick(){
        val preOrderDetails = getPresenter().getProductMeta()
        preOrderDetails?.let { productMeta ->
            if (productMeta.getIsPreOrder() == true) {
                val preOrderQuantityDetails = productMeta.getPreOrderDetails()
                preOrderQuantityDetails?.let { preOrderDetails ->
                    if (preOrderDetails.getQuantityUsed() != null && preOrderDetails.getMaxOrderQuantity() != null) {
                        // Pre-order is allowed only while fewer units have been used than the
                        // maximum; once the count reaches the maximum, the out-of-stock dialog is
                        // shown.
                        if ((preOrderDetails.getQuantityUsed()
                                ?: 0) < (preOrderDetails.getMaxOrderQuantity() ?: 0)
                        ) {
                            if (preOrderDetails.getAllowInviteCode() == true) {
                              // When invite codes are allowed but the product already has a short
                              // URL, it is added straight to the bag without the invite dialog.
                              if (currentProduct().getGenericUrlShortner()!=null){
                                  addToBag(true)
                              }else{
                                  getPresenter().getProductId()?.let {
                                      PreOrderDialogFragment.newInstance(it).show(
                                          childFragmentManager,
                                          "PreOrderDialogFragment"
                                      )
                                  }
                              }
                            } else{
                                addToBag(true)
                            }
                        } else {
                            PreOrderOutOfStockDialogFragment.newInstance(currentProduct().getSlugForWidget())
                                .show(childFragmentManager, "PreOrderOutOfStockDialogFragment")
                        }
                    }
                }
            }
        }
    }

    override fun openReviews(
        productIdsRatings: ArrayList<String>,
        productIdsReviews: ArrayList<String>
    ) {
        val parentFragment = ProductReviewsParentFragment.newInstance(
            productId ?: "",
            productIdsRatings,
            productIdsReviews,
            getPresenter().getProductId() ?: "",
            getPresenter().getProduct()?.getProductTag() ?: "",
            getPresenter().getProductResponse()?.getProduct()?.getNameFromCms()!!,
            getPresenter().getParentCategory(),
            getPresenter().getProductCode() ?: "",
            getPresenter().getShortUrl(),
            getPresenter().getProductResponse()?.getCategoryName(CategoryType.CHILD) ?: "",
            getPresenter().getProductResponse()?.getCategoryName(CategoryType.SUBCHILD) ?: "",
            getPresenter().getContentData()!!,
            getPresenter().getShortUrlResponse()?.getShortUrl() ?: "",
            getPresenter().getImageUrl(ImageSize.Img400x400),
            getPresenter().getProductResponse()?.getProduct()!!,
            isPlayerVisible,
            productId2
        )
        val parentTag = ProductReviewsParentFragment::class.java.simpleName
        parentFragment.setScrollListener(this@ProductDetailsFragment)
        // The reviews fragment is added only when the container exists; the tag is recorded only
        // in that case.
        binding?.content?.layoutProductDetailsInfo?.reviewsContainer?.let{
            fragmentTags.add(parentTag)
            childFragmentManager.beginTransaction()
                .replace(it.id, parentFragment, parentTag).commit()
        }
        // The write-review flag is cleared and player visibility reset so these are not applied
        // again the next time reviews open.
        arguments?.putBoolean("navigate_to_write_review", false)
        isPlayerVisible = false
    }

    override fun hideOfferView() {
        binding?.content?.layoutPricingColorSelection?.layoutOffer?.visibility = View.GONE
    }

    private var maxItems: Int = 0
    private var currentImageIndex: Int = 0
    private var pageIndex: Int = 0
    private val filteredCoupons: ArrayList<Any> = arrayListOf()

    fun updateLoadMoreVisibility() {
        binding?.content?.layoutProductDetailsInfo?.let {
            // The load-more button is shown while fewer reviews are held than pageIndex.
            if (filteredCoupons.size < pageIndex)
                it.loadMoreReviews.visibility = View.VISIBLE
            else
                it.loadMoreReviews.visibility = View.GONE
        }
    }

    override fun showPostAddToBag(product: ProductResponse?, type : String) {
        val postBottomSheetFragment = PostAddToBagBottomSheetFragment.newInstance(product,type)
        postBottomSheetFragment.show(childFragmentManager,PostAddToBagBottomSheetFragment::class.java.simpleName)
    }


    private var adobeScreenName: String = ""

    override fun addReviews(mProductReviewsResponses: List<Any>) {
        // Reviews are appended and never cleared here, so calling this twice with the same page
        // shows that page twice.
        filteredCoupons.addAll(mProductReviewsResponses)
        getProductReviewsAdapter().notifyDataSetChanged()
        updateLoadMoreVisibility()
    }

    override fun onProductDataEmpty() {
        binding?.content?.layoutPricingColorSelection?.layoutShadeSelection?.visibility = View.GONE
        // The product counts as unavailable only when it is explicitly not in stock and its meta
        // flag is explicitly false; a missing product leaves this false.
        val isNotInStockOrPreOrder =
            getPresenter().getProductResponse()?.getProduct()?.getInStock() == false && getPresenter().getProductResponse()?.getProduct()?.isMetaFlagSet() == false
        if (
            getPresenter().getShades()?.isNotEmpty() == true || isNotInStockOrPreOrder
        ) {
            showOutOfStockSection(isNotInStockOrPreOrder)
        }
        // The listener is always told that no shades exist, even when the out-of-stock section was
        // shown.
        loadedListener?.onShadesChecked(false, false)
    }

    interface ProductDetailsLoadedListener {
        fun onLoadComplete()
        fun showMessage(text: String)
        fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean)
        fun onMaxQuantity(maxQuantity: Int)
        fun onContentReady()
    }
}
