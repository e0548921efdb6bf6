package com.ixdaro.ecommerce.product.productdetails

import android.Manifest
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.gson.Gson
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.customview.setOnDebouncedClick
import com.ixdaro.ecommerce.common.router.NoData
import com.ixdaro.ecommerce.common.router.Router2
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IndicatorProduct
import com.ixdaro.ecommerce.common.utility.isShadeFinderSupported
import com.ixdaro.ecommerce.common.utility.isVirtualTryOnSupported
import com.ixdaro.ecommerce.common.utility.recordClick
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.model.ProductBannerItem
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

// Product details screen: it holds the fragment's state and the routines that
// set up the info list, the colours and drawable, the localized labels, the
// image carousel, the coupon section and the virtual try-on flow.
@StabilityInferred(parameters = 0)
class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener,
    PreOrderDialogFragment.OnInviteCodeApplicable,
    ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
    ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
    ProductReviewScrollListener, NoShadeAvailableDialogListener, PartnershipCouponInterface,
    SearchTagsListener, FBTAddProductsInteractor {

    lateinit var imageLoader: ImageLoaderGlide
    lateinit var gson: Gson

    lateinit var presenter: ProductDetailsPresenter

    lateinit var remoteConfig: FirebaseRemoteConfig

    private var productDetailsLoadedListener: ProductDetailsLoadedListener? = null
    private var productResponse: ProductResponse? = null
    private var productId2: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private var isFirstLoad = false
    private var isDataLoaded = false
    private var productSlug: String? = null
    private var selectedIndex = 0
    private var bannerPosition = 0

    private lateinit var product: Product
    private var couponProduct: Product? = null
    private var couponType: String? = null
    private var email: String? = null
    private var disposables2 = CompositeDisposable()
    private var categoryName: String? = null

    private fun loadColorsAndDrawable() {
        // Colors resolve against the activity's theme, so calling this before the fragment is
        // attached throws IllegalStateException.
        coolGreyColor = ContextCompat.getColor(requireActivity(), R.color.cool_grey)
        selectedPosition = ContextCompat.getColor(requireActivity(), R.color.white)
        blackColor = ContextCompat.getColor(requireActivity(), R.color.black)
        drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_free_gift)
    }

    private fun launchImageCarousel(position: Int, bannerItems: ArrayList<ProductBannerItem>) {
        val cat = productResponse?.getCategoryName(CategoryType.CHILD) ?: ""
        val subCat = productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: ""
        // When either category is missing, its side is empty, so a product with no subchild
        // category gives "Lipstick - " rather than dropping the separator.
        val combinedCategory = "$cat - $subCat"
        requireActivity().startActivity(
            ImageCarouselActivity.createIntent(
                requireActivity(),
                categoryName,
                bannerItems[position].getImageUrl(),
                bannerItems[position].getVideoUrl(),
                bannerItems[position].getVideoUrl()
                    .isNotEmpty(),
                bannerItems.mapIndexed { index, productBannerItem ->
                    productBannerItem.setSelected(position == index)
                    // mapIndexed returns a List. The cast to ArrayList matches the parameter type
                    // of createIntent, and it also relies on the runtime list being an ArrayList.
                    productBannerItem
                } as ArrayList<ProductBannerItem>,
                "product-detail",
                combinedCategory,
                false,
                productId2
            )
        )
    }

    private fun navigateToVirtualTryOn() {
        // Try-on takes priority: the shade finder is only reached when try-on is unsupported or
        // disabled for this product. When neither applies, the click does nothing.
        if (isVirtualTryOnSupported() && productResponse?.isTryOnEnabled() == true) {
            // The subscription goes into disposables2 so that a pending permission result can be
            // cleared with the fragment's other work. Casting activity to FragmentActivity throws
            // if the fragment is detached.
            disposables2.add(RxPermissions(activity as FragmentActivity)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe({ permission ->
                    if (permission.granted) {

                        // Analytics and launch run only when a product response is present. With
                        // the permission granted but no response, nothing happens and no toast is
                        // shown.
                        getProductResponse()?.let {
                            AdobeAnalytics.trackVirtualTryOn(
                                "${it.getCategoryName(CategoryType.CHILD)}-${it.getCategoryName(
                                    CategoryType.SUBCHILD
                                )}",
                                "" + CheckoutCartProductsModel.getProductIdentifier(it)
                            )

                            WebEngageAnalytics.trackVirtualTryOn(
                                getAdobeScreenName(),
                                it.getProduct()?.getProductName() ?: "",
                                it.getProduct()?.getProductSku() ?: "",
                                it.getProduct()?.getPrice() ?: 0.0
                            )
                            getFirebase().logVirtualTryOn(
                                getAdobeScreenName(),
                                it.getProduct()?.getPrice() ?: 0.0,
                                it.getProduct()?.getOfferPrice() ?: 0.0,
                                it.getCategoryName(CategoryType.CHILD),
                                it.getCategoryName(CategoryType.SUBCHILD)
                            )
                            getFacebookAnalytics().logVirtualTryOn(
                                getAdobeScreenName(),
                                it.getProduct()?.getPrice() ?: 0.0,
                                it.getProduct()?.getOfferPrice() ?: 0.0,
                                it.getCategoryName(CategoryType.CHILD),
                                it.getCategoryName(CategoryType.SUBCHILD)
                            )
                            // launchVirtualTryOn reads the lateinit product. If product was never
                            // assigned, this throws UninitializedPropertyAccessException even
                            // though the response itself is non-null.
                            launchVirtualTryOn(
                                getSourceScreen(),
                                getProductId(),
                                product.getProductCode(),
                                getScreenInfo()
                            )
                        }

                    } else {
                        // A denied camera permission, including a permanent denial, only shows a
                        // short toast. Try-on is not launched.
                        Toast.makeText(
                            context,
                            getLocalizedString("requiredCamPermission", R.string.required_camera_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }, { it.printStackTrace() }))
        }
        else if (isShadeFinderSupported() == true && productResponse?.isShadeFinderEnabled() == true) {
            Router2.navigate(
                requireActivity() as BaseActivityCustomer,
                "foundation-shade-finder",
                "show",
                NoData,
                false
            )
        }
    }

    private fun addMainProduct() {
        recordClick()
        addToBag(true)
    }

    private var adobeEventData = AdobeEventData(
        "PRODUCT_DETAILS",
                "",
                "",
                "product description",
                "",
                "product",
                ""
    )

    private fun setupInfoRecycler() {
        mLayoutManager = LinearLayoutManager(requireContext())
        // Groups start collapsed. Passing null means no saved expansion state is restored, so a
        // recreated view comes back with everything collapsed.
        mRecyclerViewExpandableItemManager = RecyclerViewExpandableItemManager(null).apply {
            setDefaultGroupsExpandedState(false)
        }
        myItemAdapter = FeaturesAdapter(
            featureList,
            bundleList,
            getAdapterDependency(),
            productResponse?.getCategoryName(CategoryType.CHILD) ?: "",
            productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: ""
        )

        val animator = RefactoredDefaultItemAnimator()
        // Change animations are turned off so that expanding or collapsing a group rebinds in
        // place instead of cross-fading the old and new views.
        animator.supportsChangeAnimations = false

        binding?.content?.layoutProductDetailsInfo?.rvFeatures?.let {
            it.layoutManager = mLayoutManager
            it.adapter = myItemAdapter
            it.itemAnimator = animator
            it.setHasFixedSize(false)
            // Nested scrolling is off and the size is not fixed because the list sits inside the
            // page's own scroll container and grows with its content.
            it.isNestedScrollingEnabled = false
            // Attaching comes after the adapter, layout manager and animator are set.
            // myItemAdapter is passed to the expandable manager as-is and is never wrapped here.
            mRecyclerViewExpandableItemManager.attachRecyclerView(it)

        }
    }

    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mRecyclerViewExpandableItemManager: RecyclerViewExpandableItemManager
    private lateinit var myItemAdapter: FeaturesAdapter
    private var blackColor = 0
    private var coolGreyColor = 0
    private var selectedPosition = 0
    private var pendingCount: Int = 0
    private var currentImageIndex: Int = 0
    private var drawable: Drawable? = null

    private fun setupSpacingDimensions() {

        // Dimension pixels are truncated to Int. Without an activity, both spacings fall back to
        // 0.
        pendingCount = activity?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0
        currentImageIndex = activity?.resources?.getDimension(R.dimen._8sdp)?.toInt() ?: 0
    }

    /**
     * These start empty and are read-only through the List type. FeaturesAdapter receives these
     * exact list instances.
     */
    private val featureList: List<Any> = ArrayList()
    private val bundleList: List<Any> = ArrayList()

    private val searchTagsAdapter: SearchTagsAdapter = SearchTagsAdapter(this)

    private lateinit var couponList: List<Coupon>
    private var appliedCoupon: Coupon? = null

    private fun showCouponCodeSection(couponType: String?, isShadeSelection: Boolean) {
        this.couponType = couponType
        // Only the first coupon is treated as applied. couponList must have been assigned before
        // this call, or the lateinit access throws; an empty list leaves appliedCoupon null.
        appliedCoupon = couponList.firstOrNull()
        // The coupon section is tied to the product current at this call. A later change of
        // product does not update couponProduct until this runs again.
        couponProduct = product
        binding?.content?.viewCouponDivider?.visibility = View.VISIBLE
        binding?.content?.viewApplyCouponCode?.layoutCoupon?.visibility = View.VISIBLE
        setDynamicOfferData(binding?.content?.viewApplyCouponCode)
        updateMoreOffersLink()
        showCouponIfApplicable(couponType, isShadeSelection)
    }

    private fun setLocalizedStrings() {
        // The notify-by-email label is kept in a field so that it can be used outside this
        // binding.
        email = getLocalizedString("notifyByEmail", R.string.notify_by_email)
        binding?.content?.let { content ->
            content.layoutDeliveryOptions.tvDeliveryOptions.text =
                getLocalizedString("deliveryOptions", R.string.delivery_options)
            content.layoutDeliveryOptions.tvDontKnowPincode.text =
                getLocalizedString("dontKnowPinCode", R.string.i_dont_know_my_pincode)
            content.layoutDeliveryOptions.etPincode.hint =
                getLocalizedString("enterPinCode", R.string.enter_pincode)
            content.layoutDeliveryOptions.tvCheck.text = getLocalizedString("CHECK", R.string.check)
            content.layoutPriceDetails.tvBestPrice.text = getLocalizedString("bestPrice", R.string.best_price)
            content.layoutPriceDetails.tvInclusiveTaxes.text =
                getLocalizedString("inclusiveAllTaxes", R.string.inclusive_all_taxes)
            content.layoutPriceDetails.tvShade.text = getLocalizedString("shade", R.string.dummy_selected_shade)
            content.layoutProductDetailsInfo.tvShowMore.text = getLocalizedString("showMore", R.string.show_more)
            content.tvNotifyMe.text = getLocalizedString("notifyMe", R.string.notify_me)
            content.tvPreOrderNow.text = getLocalizedString("preOrderNow", R.string.pre_order_now)
            content.tvPreOrderNowBottom.text = getLocalizedString("preOrderNow", R.string.pre_order_now)
            content.tvNotifyMeBottom.text = getLocalizedString("notifyMe", R.string.notify_me)
            // The label is looked up once and shared by the top and bottom add-to-bag buttons, so
            // both always read the same.
            val addToBagText = getLocalizedString("addToBag", R.string.add_to_bag)
            content.tvAddToBag.text = addToBagText
            content.tvAddToBagBottom.text = addToBagText
        }
    }

    private fun setupNormalPDPView(binding: LayoutProductDetailsImagesShareNTryBinding?) {
        binding?.let {
            setupSimilarProductsIconNormal(it)
            it.rvBanners.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            it.rvBanners.adapter = createBannerAdapter()
            val snapHelper: SnapHelper = PagerSnapHelper()
            // Attach only once; a second attach would throw.
            if (it.rvBanners.onFlingListener == null) {
                snapHelper.attachToRecyclerView(it.rvBanners)
            }
            // Indicator item widths use 5sdp for images and 9sdp for videos. Without an activity,
            // both fall back to 0.
            it.indicator.setItemWidth(activity?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0)
            it.indicator.setVideoWidth(activity?.resources?.getDimension(R.dimen._9sdp)?.toInt() ?: 0)
            it.indicator.setItemGravity(Gravity.CENTER)
            it.indicator.attachToRecyclerView(
                it.rvBanners,
                IndicatorProduct.fromBanners(presenter.getBannerItems())
            )
            it.layoutTryOn.llTryOn.setOnDebouncedClick {
                navigateToVirtualTryOn()
            }
            setupSwipeImages(it)
            it.layoutShare.cvShare.setOnDebouncedClick {
                shareProduct()
            }
            it.layoutShare.tvShare.text = getLocalizedString("share", R.string.share)
        }
    }

}
