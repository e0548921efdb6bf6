package com.ixdaro.ecommerce.product.productdetails

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.analytics.adobe.COUPON_TYPE
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.cart.models.CouponList
import com.orhanobut.logger.Logger
import org.parceler.Parcels

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
        NotifyMeDialogFragment.NotifyMeDialogListener, PreOrderDialogFragment.OnInviteCodeApplicable,
        ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
        ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
        ProductReviewScrollListener, NoShadeAvailableDialogListener,
        PartnershipCouponInterface, SearchTagsListener, FBTAddProductsInteractor {


    companion object {

        /**
         * Reads the theme's actionBarSize attribute in pixels; returns 0 when the theme does not
         * define it.
         */
        fun getActionBarSize(context: Context): Int {
            // Default value is zero
            var actionBarSize = 0
            // Get the theme that resource Id belongs to
            val theme: Resources.Theme = context.theme
            // Make an array for the resource Id
            val att = intArrayOf(R.attr.actionBarSize)
            // Find xml identifier for actionBarSize
            val a: TypedArray = theme.obtainStyledAttributes(att)
            // Get the dimension of the value from the xml
            actionBarSize = a.getDimension(0, 0f).toInt()
            // Recycle the xml typed array object
            a.recycle()
            // Return the result
            return actionBarSize
        }

        /**
         * Builds the screen from a product id; the slug-based factories use the "slug" key
         * instead, so only one of the two identifiers is set.
         */
        fun newInstanceWithProductId(
            productId: String,
            entryLocation: String,
            isAddToBag: Boolean,
            displaySiteWide: Boolean? = null,
            vendorCode: String? = null,
            isTrialFlow: Boolean = false
        ): ProductDetailsFragment {
            val frag = ProductDetailsFragment()
            val args = Bundle()
            args.putString("V2_PRODUCT_ID", productId)
            args.putString("vendor_code", vendorCode)
            args.putString("pr.pr.pdf.entry_location", entryLocation)
            args.putBoolean("pr.pr.pdf.add_to_cart", isAddToBag)
            // A null displaySiteWide is stored as true, so site-wide display is on unless the
            // caller passes false.
            args.putBoolean("displaySiteWide", displaySiteWide ?: true)
            args.putBoolean("isTrialFlow", isTrialFlow)
            frag.arguments = args
            return frag
        }

        fun newInstanceWithSlug(
            slug: String,
            referralCode: String?,
            entryLocation: String,
            isAddToBag: Boolean,
            shouldShare: Boolean,
            scrollToVideo: Boolean = false,
            routerVideoUrl: String? = null,
            displaySiteWide: Boolean? = null,
            isSurveyFreeProduct: Boolean? = false,
            navigateToWriteReview: Boolean = false,
            vendorCode: String? = null,
            isTrialFlow: Boolean = false
        ): ProductDetailsFragment {
            val frag = ProductDetailsFragment()
            val args = Bundle()
            args.putString("slug", slug)
            args.putString("vendor_code", vendorCode)
            args.putString("referral_code", referralCode)
            args.putString("pr.pr.pdf.entry_location", entryLocation)
            args.putBoolean("pr.pr.pdf.add_to_cart", isAddToBag)
            args.putString("routerVideoUrl", routerVideoUrl)
            // A null displaySiteWide defaults to true here as well.
            args.putBoolean("displaySiteWide", displaySiteWide ?: true)
            // SHARE_PRODUCT is written only when true; a reader must treat a missing key as false.
            if (shouldShare) {
                args.putBoolean("SHARE_PRODUCT", shouldShare)
            }

            // SCROLL_TO_VIDEO is written only when true, so its absence means no scroll.
            if (scrollToVideo) {
                args.putBoolean("SCROLL_TO_VIDEO", scrollToVideo)
            }
            // A null isSurveyFreeProduct is stored as false, so the argument is always present as
            // a boolean.
            args.putBoolean("isSurveyFreeProduct", isSurveyFreeProduct ?: false)
            args.putBoolean("navigate_to_write_review", navigateToWriteReview)
            args.putBoolean("isTrialFlow", isTrialFlow)
            frag.arguments = args
            return frag
        }

        /**
         * Same arguments as the slug factory plus analytics data, ranking, variant value and tag,
         * but no referral code.
         */
        fun newInstanceWithAnalytics(
            slug: String,
            entryLocation: String,
            isAddToBag: Boolean,
            shouldShare: Boolean,
            scrollToVideo: Boolean = false,
            adobeAnalyticsData: BlogData? = null,
            routerVideoUrl: String? = null,
            displaySiteWide: Boolean? = null,
            isSurveyFreeProduct: Boolean? = false,
            navigateToWriteReview: Boolean = false,
            vendorCode: String? = null,
            plpRanking: String? = null,
            variantValue: String? = null,
            tag: String? = null,
            isTrialFlow: Boolean = false
        ): ProductDetailsFragment {
            val frag = ProductDetailsFragment()
            val args = Bundle()
            args.putString("slug", slug)
            args.putString("vendor_code", vendorCode)
            args.putString("pr.pr.pdf.entry_location", entryLocation)
            args.putBoolean("pr.pr.pdf.add_to_cart", isAddToBag)
            args.putString("routerVideoUrl", routerVideoUrl)
            // A null displaySiteWide defaults to true, the same as in the other factories.
            args.putBoolean("displaySiteWide", displaySiteWide ?: true)
            args.putString("plpRanking", plpRanking)
            // The analytics data is wrapped with Parcels only when present; without it the key is
            // absent from the arguments.
            if (adobeAnalyticsData != null) {
                args.putParcelable(
                    "ADOBE_ANALYTIC_DATA",
                    Parcels.wrap(adobeAnalyticsData)
                )
            }
            if (shouldShare) {
                args.putBoolean("SHARE_PRODUCT", shouldShare)
            }
            if (scrollToVideo) {
                args.putBoolean("SCROLL_TO_VIDEO", scrollToVideo)
            }
            args.putBoolean("isSurveyFreeProduct", isSurveyFreeProduct ?: false)
            args.putBoolean("navigate_to_write_review", navigateToWriteReview)
            args.putString("variantValue", variantValue)
            args.putString("tag", tag)
            args.putBoolean("isTrialFlow", isTrialFlow)
            frag.arguments = args
            return frag
        }
    }

    override fun onCouponsLoaded(coupon: CouponList) {
        // A null coupon list is stored as an empty list, so later reads never see null.
        storeAppliedCoupons(coupon.couponList ?: emptyList())
        // The first coupon of the list drives the saved amount and the offer price
        setupPartnershipCouponSuccessMessage(coupon.couponList?.firstOrNull()?.savedAmount ?: 0.0)
        // The coupon is cleared before the NO_COUPON selection so no previously chosen coupon
        // stays applied while the partnership offer price is shown.
        appliedCoupon = null
        // The coupon type is passed as its ordinal converted to a string, so reordering
        // COUPON_TYPE changes the value sent here.
        onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(), true)
        // With no coupons or no product price both amounts fall back to 0.0, so the offer is
        // applied against zero values rather than skipped.
        this@ProductDetailsFragment.applyCouponOffer(
            coupon.couponList?.firstOrNull()?.offerPrice ?: 0.0,
            mPresenter.getProduct()?.price ?: 0.0)
    }

    lateinit var gson: Gson

    private var binding: FragmentProductDetailsBinding? = null


    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    private var imagesShareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null

    lateinit var mPresenter: ProductDetailsPresenter
    private var email: String? = null
    lateinit var mProductReviewsAdapter: ProductReviewsAdapter
    lateinit var shadesAdapter: ShadesAdapter
    private var productDetailsLoadedListener: ProductDetailsLoadedListener? = null
    private var productId2: String? = null

    private var layoutManager: RecyclerView.LayoutManager? = null

    lateinit var imageLoader: ImageLoaderGlide
    private var items: ArrayList<Any?>? = null

    private var adobeScreenName: String? = null
    private var isPlayerVisible = false

    private var selectedPosition: Int = 0

    private var couponCode2: String? = null


    /**
     * The submitted address is not used; the snackbar shows the stored email field, which may be
     * null.
     */
    override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
        showSnackbar(email)
    }

    interface ProductDetailsLoadedListener {
        fun onLoadComplete()

        fun showMessage(text: String)

        fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean)

        fun onMaxQuantity(maxQuantity: Int)

        fun onLoadComplete2()
    }

    override fun addFbtProducts(productIds: List<String>) {
        mPresenter.addFbtProductsToBag(productIds)
    }

    fun scrollToPosition(x: Int, y: Int) {
        // The 100 ms delay lets the scroll view lay out before scrolling; note the callee takes y
        // before x.
        binding?.contentProductDetails?.scrollView?.postDelayed({
            scrollToInfoSection(this@ProductDetailsFragment, y, x)
        }, 100L)
    }

    override fun onAddToBagClicked() {
        addToBag(true)
    }

    override fun showFreeGift(
            freeProductId: List<String>?,
            freeProductType : FreeProductType,
            offerText: String?,
            overrideOfferData: OverrideOfferData?
    ) {
        Logger.c("FreeProductId: $freeProductId freeProductType : $freeProductType")
        binding?.contentProductDetails?.freeGiftContainer?.visibility = View.VISIBLE
        // An icon is loaded only when a non-empty URL is given; otherwise the image view keeps its
        // previous content.
        if(!overrideOfferData?.smallIconUrl.isNullOrEmpty()) imageLoader.loadImage(
                        overrideOfferData?.smallIconUrl,
                        binding?.contentProductDetails?.imgFreeGift)
        binding?.contentProductDetails?.txtFreeGiftTitle?.text = getStringPref("yourFreeGift", R.string.your_free_gift)
        binding?.contentProductDetails?.txtFreeGiftSubtitle?.text = getStringPref("withPurchase", R.string.with_this_purchase)

        binding?.contentProductDetails?.freeGiftContainer?.setOnClickListener {
        onAddFreeProductClick(freeProductId, this@ProductDetailsFragment,freeProductType,offerText,overrideOfferData,it)

        }
    }

    override fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {
        // Sharing needs a non-blank URL and label and a widget type; if any is missing nothing
        // happens.
        if ( shareUrl?.isNotBlank() == true && widgetType != null && !label.isNullOrBlank()) {
            // Each branch builds the same share data with the Home screen name and differs only in
            // the ShareType.
            when (widgetType) {
                "video" -> {
                    val shareType = ShareType.VIDEO
                    val shareObject = ShareObject(
                            shareType, ShareData("", "", ANALYTICS.HOME, widgetType, label, "", ""),
                            ShareBottomSheetConfig(shareName = label, shareUrl = shareUrl, slug = slug, screenName = "Home")
                    )
                    (activity as? BaseActivityCustomer)?.getShareViewModel()?.prepareShare(shareType, shareObject)
                }
                "lookbook" -> {
                    val shareType = ShareType.LOOKBOOK
                    val shareObject = ShareObject(
                            shareType, ShareData("", "", ANALYTICS.HOME, widgetType, label, "", ""),
                            ShareBottomSheetConfig(shareName = label, shareUrl = shareUrl, slug = slug, screenName = "Home")
                    )
                    (activity as? BaseActivityCustomer)?.getShareViewModel()?.prepareShare(shareType, shareObject)
                }
                "page" -> {
                    val shareType = ShareType.PAGE
                    val shareObject = ShareObject(
                            shareType, ShareData("", "", ANALYTICS.HOME, widgetType, label, "", ""),
                            ShareBottomSheetConfig(shareName = label, shareUrl = shareUrl, slug = slug, screenName = "Home")
                    )
                    (activity as? BaseActivityCustomer)?.getShareViewModel()?.prepareShare(shareType, shareObject)
                }
                else -> {
                    val shareType = ShareType.DEFAULT
                    val shareObject = ShareObject(
                            shareType, ShareData("", "", ANALYTICS.HOME, widgetType, label, "", ""),
                            ShareBottomSheetConfig(shareName = label, shareUrl = shareUrl, slug = slug, screenName = "Home")
                    )
                    (activity as? BaseActivityCustomer)?.getShareViewModel()?.prepareShare(shareType, shareObject)
                }
            }
        }
    }

    // Height of the system status bar, or 0 when the dimension is not defined
    fun getStatusBarHeight(): Int {
        // The identifier lookup returns 0 when the platform has no such dimension, so 0 is
        // returned in that case.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    override fun hideColorSelector() {
        binding?.contentProductDetails?.layoutPricingColorSelection?.layoutColorSelection?.visibility = View.GONE
    }

    override fun onEmptyAction() {
    }

    private var appliedCoupon: Coupon?=null

    /**
     * Stores the coupon that the coupon flow applies; null clears it.
     */
    fun setSelectedCoupon(coupon:Coupon?){
        appliedCoupon = coupon
    }

    override fun openCollectionDetails(collectionSlug: String) {
        // The collection screen receives the current product id, which may be null.
        addFragment(CollectionDetailsFragment.newInstance(collectionSlug, "StoreBrand", productId = productId2))
    }


    /**
     * This always returns null.
     */
    fun getProductModel(): com.ixdaro.ecommerce.product.model.Product? {
        return null
    }
}
