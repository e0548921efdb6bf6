package com.ixdaro.ecommerce.product.productdetails

import android.os.Handler
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.customview.SnapPagerScrollListener
import com.ixdaro.ecommerce.common.customview.onClick
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.Validator
import com.ixdaro.ecommerce.common.utility.showOrHide
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener,
    PreOrderDialogFragment.OnInviteCodeApplicable, ProductReviewsAdapter.PostProductReviewClickListener,
    FreeGiftBottomSheetInteractor, ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
    ProductReviewScrollListener, NoShadeAvailableDialogListener, PartnershipCouponInterface,
    SearchTagsListener, FBTAddProductsInteractor {
    private var currentPosition = 0

    private var recyclerLayoutManager: RecyclerView.LayoutManager? = null

    private var expandableItemManager: RecyclerViewExpandableItemManager? = null

    private var selectedShadeContainerAbsoluteY = 0

    lateinit var imageLoader: ImageLoaderGlide

    private var contentHeight = 0

    lateinit var userDatabase: UserDatabase

    lateinit var gson: Gson

    lateinit var presenter: ProductDetailsPresenter

    lateinit var productReviewsAdapter: ProductReviewsAdapter

    private var productName: String? = null

    private var productDetailsLoadedListener: ProductDetailsLoadedListener? = null

    private var productResponse: ProductResponse? = null

    private var blogData: BlogData? = null

    private var productSlug: String? = null

    private var imagesShareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null

    private var binding: FragmentProductDetailsBinding? = null

    private var couponCode: String? = null

    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null

    private var appliedCoupon: Coupon? = null

    private var productId: String? = null

    private val searchTagsAdapter = SearchTagsAdapter()

    private var adobeScreenName: String? = null
    private val fragmentTags = ArrayList<Any>()

    private fun setupViewStubs() {
        with(binding) {
            // Each stub's binding is created when that stub inflates, so its setup runs only for
            // the layout variant that was actually inflated.
            binding?.content?.stubImagesShareNTry?.setOnInflateListener { _, view ->
                imagesShareNTryBinding = DataBindingUtil.bind(view)
                imagesShareNTryBinding.run {
                    setupNormalPdpView(this)
                }
            }
            binding?.content?.stubPdpSwipeImages?.setOnInflateListener { _, view ->
                swipeImagesBinding = DataBindingUtil.bind(view)
                swipeImagesBinding.run {
                    setupPDPSwipeView(this)
                }
            }
        }
    }

    private fun onTopButtonClick(view: View) {
        scrollToOffset(0, 0)
    }

    private fun onTopButtonClickSecondary(view: View) {
        scrollToOffset(0, 0)
    }

    private fun storeAppliedCoupons(coupons: List<Coupon>) {
        val firstCoupon = coupons.getOrNull(0)
        // Only the first coupon gets the product's tag; an empty list is still stored, with
        // nothing tagged.
        firstCoupon?.productTag = presenter.product?.productTag
        App.setAppliedCoupons(coupons)
    }

    private fun setupPDPSwipeView(swipeImagesBinding: LayoutPdpSwipeImagesBinding?) {
        swipeImagesBinding?.run {
            setupSimilarProductsIconForSwipe(this)
            rvBanner.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            rvBanner.adapter = createBannerAdapter()
            val pagerSnapHelper = PagerSnapHelper()
            // PagerSnapHelper throws if the RecyclerView already has an OnFlingListener, so it is
            // attached only when none is set, for example when this setup runs again for the same
            // view.
            if (rvBanner.onFlingListener == null) {
                pagerSnapHelper.attachToRecyclerView(rvBanner)
            }

            // The listener reports the snapped page position in the vertical banner list; the
            // thumbnail list is kept in step with it.
            rvBanner.addOnScrollListener(SnapPagerScrollListener(pagerSnapHelper, LinearLayoutManager.VERTICAL, true, object :
                SnapPagerScrollListener.OnChangeListener {

                override fun onSnapped(position: Int) {
                    // move the selection flag from the previous banner to the snapped one
                    presenter.mediaAssets[presenter.selectedQuantity].isSelected = false
                    thumbBannerAdapter.notifyItemChanged(presenter.selectedQuantity)
                    presenter.mediaAssets[position].isSelected = true
                    presenter.selectedQuantity = position
                    thumbBannerAdapter.notifyItemChanged(presenter.selectedQuantity)
                    this@run.rvThumbnails.smoothScrollToPosition(position)
                    // updatePdpViews runs in a coroutine tied to the view lifecycle, so work
                    // started by a late snap is cancelled once the view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        updatePdpViews(swipeImagesBinding = this@run)
                    }
                }
            }))

            rvThumbnails.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            thumbBannerAdapter.setBanners(presenter.mediaAssets)
            rvThumbnails.adapter = thumbBannerAdapter
            layoutPdpSwipeVton.llTryOn.onClick { startVirtualTryOn() }
            updatePdpViews(swipeImagesBinding = this)
            layoutShare.cvShare.onClick { shareProduct() }
            layoutShare.tvShare.text = getLocalizedString("share", R.string.share)
        }
    }

    private fun setupPartnershipCouponSuccessMessage(savedAmount: Double?) {
        binding?.content?.run {
            layoutBottomActions.visibility = View.GONE
            tvCouponAppliedTitle.text = mPrefs.getPartnershipValue(
                "partnershipCouponApplied",
                requireContext().resources.getString(R.string.coupon_applied_success)
            )
            val couponAppliedSuccessMsgTemplate = mPrefs.getPartnershipValue(
                "partnershipCouponMsg",
                requireContext().resources.getString(R.string.coupon_success_message))
            // A null saved amount is shown as 0, formatted with comma separators, in place of the
            // "amount" placeholder.
            tvCouponAppliedMessage.text = mPrefs.getSpannableWithPlaceholders(couponAppliedSuccessMsgTemplate, "amount" to Pair(IxdaRoUtility.getFormattedPrice(savedAmount ?: 0.0, commaSep = true), false))
            layoutCouponApplied.visibility = View.VISIBLE

            viewLifecycleOwner.lifecycleScope.launch {
                // The padding is set in a coroutine launched after the coupon layout is made
                // visible, so its height is read later than this line instead of right away.
                setBottomPadding(layoutCouponApplied.height)
            }
        }
    }

    private fun trackAddToBag(response: ProductResponse?) {
        // getPricePair yields a pair whose second value is read as the out-of-stock flag and whose
        // first value, when non-null, marks the product as sellable. With no response, product or
        // pair, both flags fall back to false.
        val (isOutOfStock, isSellable) = response?.product?.getPricePair(mPrefs)?.let {
            Pair(it.second, it.first != null)
        } ?: Pair(false, false)

        // couponCode selects which analytics event is sent: "Blog" and "SHADE_FINDER" have their
        // own events and every other value, including null, sends the generic add-to-bag event.
        if (couponCode == "Blog") {
            response?.let { response ->
                response.product?.let { product ->
                    blogData?.let { blogData ->
                        val prodListStr = CheckoutCartProductsModel.buildProductString(product)
                        AdobeAnalytics.trackAddToBagFromBlog(event = "blog", page = "add to bag", products = prodListStr,
                            pageName = blogData.title.orEmpty(), trackPageType = "blog",
                            blogId = blogData.subtitle.orEmpty(), isProductSimilarProductClicked = getAnalyticsDetail(),
                            isOutOfStock = isOutOfStock.toString(), isSellable = isSellable.toString())
                        // Blog data is cleared after one event, so a later add to bag from this
                        // screen is not reported as coming from the blog again.
                        this.blogData = null
                    }
                }
            }
        } else if (couponCode == "SHADE_FINDER") {
            AdobeAnalytics.trackFoundationFinderPdpAddToBag(
                response,
                isOutOfStock = isOutOfStock,
                isSellable = isSellable
            )
        } else {
            // The generic event is skipped when there is no response or product; the blog branch
            // skips in the same case through its let chain.
            if (response != null && response.product != null) {
                AdobeAnalytics.trackAddToBag(
                    response,
                    getAnalyticsDetail(),
                    isOutOfStock = isOutOfStock,
                    isSellable = isSellable
                )
            }
        }
    }

    private fun postScrollCheck() {
        // Posting to the main looper defers the check until after the current layout pass, so view
        // heights and scroll position are read once they are measured.
        Handler().post {
            checkScrollPosition()
        }
    }

    private fun setupShadesList() {
        binding?.content?.let { content ->
            content.layoutShades.rvShades.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(rv, dx, dy)
                        val manager = rv.layoutManager as LinearLayoutManager
                        val lastShadePosition = manager.findLastCompletelyVisibleItemPosition()
                        val firstShadePosition = manager.findFirstCompletelyVisibleItemPosition()
                        Logger.c("lastShadePosition:$lastShadePosition:shadesAdapter.itemCount${shadesAdapter.itemCount - 1}")
                        // show the total shade count once not all shades fit on screen
                        if (lastShadePosition < shadesAdapter.itemCount - 1 || firstShadePosition != 0) {
                            content.layoutShades.tvAllShades.visibility = View.VISIBLE
                            content.layoutShades.tvAllShades.text = mPrefs.getSemiBoldSpannable(
                                "allShadeCount",
                                R.string.all_shades,
                                Pair("shadeCount", Pair(shadesAdapter.itemCount, false))
                            )
                        }
                    }
                })
            }

        }
    }

    private fun loadPartnershipCoupon() {
        // The partnership coupon is applied only when a non-empty code is stored and this fragment
        // is the one shown in its parent pager. A missing SKU is sent as an empty string.
        if (App.getPartnershipCouponCode()?.isNotEmpty() == true && isShownInParentPager()) {
            partnershipCouponBottomSheetViewModel.setCouponCode(App.getPartnershipCouponCode())
            partnershipCouponBottomSheetViewModel.setProductSku(presenter.productResponse?.product?.sku ?: "")
            partnershipCouponBottomSheetViewModel.applyCouponCode()
        }
    }

    private fun checkScrollPosition() {
        val scrollView = binding?.content?.nestedScrollView ?: return
        // The visible bottom of the content is the scroll offset plus the visible content height.
        // For example, scrollY 400 with contentHeight 1200 gives 1600; if the shade container
        // starts at 1500, the sticky shade bar is hidden.
        val contentBottom = scrollView.scrollY + contentHeight
        if (contentBottom >= selectedShadeContainerAbsoluteY) {
            binding?.content?.layoutShadeSelection?.visibility = View.GONE
            // While the sticky shade bar is hidden, the bottom padding matches the bottom action
            // bar's height so the last content stays above it; a missing bar gives 0.
            setBottomPadding(binding?.content?.layoutBottomActions?.height ?: 0)
        } else {
            binding?.content?.layoutShadeSelection?.visibility = View.VISIBLE
            setBottomPadding()
        }
    }

    private fun setupSimilarProductsIconForNormal(normalPdpLayoutBinding: LayoutProductDetailsImagesShareNTryBinding?) {
        normalPdpLayoutBinding?.let {
            val shouldShowSimilarProductIcon = firebaseRemoteConfig.getBoolean("shouldShowSimilarProductIcon")
            it.layoutViewSimilar.run {
                val view = root
                // When remote config turns the icon off it is made INVISIBLE instead of GONE, so
                // the space it takes in the layout is kept.
                view.showOrHide(
                    shouldShowSimilarProductIcon,
                    View.INVISIBLE,
                    { similarProductsIconAction(view, this) }
                )
            }
        }
    }

    private fun onShareClicked(view: View) {
        activity?.let { Utility.share(Constants.shareUrl(), it) }
    }

    private fun setupSimilarProductsIconForSwipe(swipeLayoutBinding: LayoutPdpSwipeImagesBinding?) {
        swipeLayoutBinding?.let {
            val shouldShowSimilarProductIcon = firebaseRemoteConfig.getBoolean("shouldShowSimilarProductIcon")
            it.layoutViewSimilar.run {
                val view = root
                view.showOrHide(
                    shouldShowSimilarProductIcon,
                    View.INVISIBLE,
                    { similarProductsIconAction(view, this) }
                )
            }
        }
    }

    private fun checkAndRefreshCoupon() {
        // Coupon flows are observed and the partnership coupon is loaded only when the discounted
        // price comes from the URL.
        if (isDiscountedPriceFromUrl()) {
            observeCouponFlows()
            loadPartnershipCoupon()
        }
    }

    private fun onPincodeCheckClicked(view: View) {
        val pincode = binding?.content?.layoutDeliveryOptions?.etPincode?.text?.toString() ?: ""
        // The pincode goes to the presenter only after it passes validation, and the status text
        // shows a fetching message until the presenter answers; invalid input shows an error and
        // makes no request.
        if (Validator.isValidPincode(pincode)) {
            presenter.onPincodeChanged(pincode)
            binding?.content?.layoutDeliveryOptions?.tvDeliveryStatus?.text = getLocalizedString("FETCHING", R.string.fetching)
        } else {
            showError(getLocalizedString("validationValidPincode", R.string.please_enter_pincode))
        }
    }


}
