package com.ixdaro.ecommerce.product.productdetails

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.COUPON_TYPE
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.SlugType
import com.ixdaro.ecommerce.common.utility.getVirtualTryOnFlag
import com.ixdaro.ecommerce.common.utility.isVirtualTryOnEnabled
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.common.utility.setViewVisibility
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetViewModel
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener,
    PreOrderDialogFragment.OnInviteCodeApplicable,
    ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
    ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
    ProductReviewScrollListener, NoShadeAvailableDialogListener, PartnershipCouponInterface,
    SearchTagsListener, FBTAddProductsInteractor {

    lateinit var userDatabase: UserDatabase

    lateinit var shadesAdapter: ShadesAdapter

    lateinit var productReviewsAdapter: ProductReviewsAdapter

    lateinit var facebookAnalytics: FacebookAnalytics

    lateinit var remoteConfig: FirebaseRemoteConfig

    private var productDetailsLoadedListener: ProductDetailsLoadedListener? = null
    private var productResponse: ProductResponse? = null
    private var selectedIndex: Int = 0
    public var productId: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null

    private var layoutManager: RecyclerView.LayoutManager? = null

    private var hasPendingAddToCart: Boolean = false
    private var isInitialized: Boolean = false
    private var isPlayerVisible: Boolean = false

    private lateinit var drawable: Drawable
    private var email: String? = null

    private val fragmentTags: ArrayList<String> = arrayListOf()

    var couponType: String? = null

    private fun updateVirtualTryOn(
        normalPdpBinding: LayoutProductDetailsImagesShareNTryBinding? = null,
        pdpSwipeBinding: LayoutPdpSwipeImagesBinding? = null
    ) {
        // Try-on controls show for virtual try-on products only while isVirtualTryOnEnabled()
        // holds, and for try-on-enabled products only while the try-on flag is true. If both
        // conditions fail, the control is hidden.
        if ((presenter.productResponse?.isVirtualTryOnProduct() == true && isVirtualTryOnEnabled()) ||
            (presenter.productResponse?.isTryOnEnabledProduct() == true && getVirtualTryOnFlag() == true)
        ) {
            // Visibility follows the stock state, so an out-of-stock product keeps the control
            // hidden. A null isInStock leaves the current visibility untouched.
            presenter.productResponse?.product?.isInStock?.let {
                // The elvis chain targets the normal layout when its view exists and falls back to
                // the swipe layout only when that path yields null. Only one of the two layouts is
                // updated.
                normalPdpBinding?.L?.C?.setViewVisibility(it)
                    ?: pdpSwipeBinding?.M?.C?.setViewVisibility(it)
            }
        } else {
            normalPdpBinding?.L?.C?.setViewVisibility(false)
                ?: pdpSwipeBinding?.M?.C?.setViewVisibility(false)
        }

        // An add-to-cart that was requested before the views were ready is replayed here by
        // simulating a click on the add button.
        if (hasPendingAddToCart) {
            normalPdpBinding?.K?.B?.performClick() ?: swipeImagesBinding?.L?.B?.performClick()
        }
    }

    private val partnershipCouponViewModel
            by navGraphViewModels<PartnershipCouponBottomSheetViewModel>(R.id.ph1_5ActivityFragment) { viewModelFactory }

    private fun observeCouponFlows() {
        // Each non-null coupon emission resets the selection to "no coupon" and then re-applies
        // the offer. The saved amount and the offer price come from the first coupon in the list,
        // and 0.0 is used when the list is null or empty.
        partnershipCouponViewModel.couponPriceFlow().onEach { couponListData ->
            couponListData?.apply {
                applyCoupons(couponList ?: listOf())
                onSavedAmountChanged((couponList?.firstOrNull()?.discountValue ?: 0.0))
                setSelectedCoupon(null)
                // The label is prefixed "1-" or "0-" according to the showDiscountedPriceFromURL
                // remote flag.
                presenter.setDiscountLabel(
                    if (remoteConfig.getBoolean("showDiscountedPriceFromURL")) "1- with discount" else "0- with discount"
                )
                onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(), true)
                applyCouponOffer(offerPrice = (couponList?.firstOrNull()?.maxDiscountValue ?: 0.0), price = presenter.product?.price ?: 0.0)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // A non-null error clears any selected coupon and falls back to NO_COUPON. A null error is
        // ignored.
        partnershipCouponViewModel.couponErrorFlow().onEach { errorMessage ->
            errorMessage?.apply {
                presenter.setDiscountLabel("1- coupon error")
                setSelectedCoupon(null)
                onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(), true)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun toggleRatingsInfo(view: View) {
        // This toggles the ratings section. The H view's visibility decides the state, and the
        // icon swaps between add and remove. The last boolean sent to analytics is true only when
        // the section is expanded.
        if (binding?.C?.H0?.H?.visibility == View.VISIBLE) {
            binding?.C?.H0?.H?.visibility = View.GONE
            binding?.C?.H0?.N?.visibility = View.GONE
            binding?.C?.H0?.M?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_black_24dp,
                0
            )
            AdobeAnalytics.trackProductSectionClick(
                "${presenter.getProductCategory(CategoryType.CHILD)}-${presenter.getProductCategory(
                    CategoryType.SUBCHILD)}",
                this@ProductDetailsFragment.F8("ratingsReviews", R.string.ratings_reviews),false,
                productResponse?.product?.let {
                    CheckoutCartProductsModel.buildProductString(
                        it
                    )
                } ?: ""
            )
        } else {
            binding?.C?.H0?.M?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_remove_black_24dp,
                0
            )
            binding?.C?.H0?.H?.visibility = View.VISIBLE
            // Load-more visibility is refreshed only on expand, because it depends on the section
            // being shown.
            updateLoadMoreVisibility()
            AdobeAnalytics.trackProductSectionClick(
                "${presenter.getProductCategory(CategoryType.CHILD)}-${presenter.getProductCategory(CategoryType.SUBCHILD)}",
                this@ProductDetailsFragment.F8("ratingsReviews", R.string.ratings_reviews),true,
                productResponse?.product?.let {
                    CheckoutCartProductsModel.buildProductString(
                        it
                    )
                } ?: ""
            )
        }
    }

    private fun onRefreshClick(view: View) {
        requestProductRefresh()
    }

    private fun isDiscountedPriceFromUrl(): Boolean {
        // When the partnership bottom sheet applies to the UTM source, the URL discount is never
        // used, so the two coupon paths stay mutually exclusive.
        if (T7().shouldShowPartnershipBottomSheet(App.utmParameters?.utmSource))
            return false
        // The URL price is used only when the current slug matches this product's slug (compared
        // case-insensitively), the remote flag is on, and a product URL is present.
        return (IxdaRoUtility.toSlug(
                App.currentSlug,
                SlugType.PRODUCT_SLUG
            ).equals(
                IxdaRoUtility.toSlug(productId, SlugType.PRODUCT_SLUG),
                true
            ) && remoteConfig.getBoolean("showDiscountedPriceFromURL") && !App.productUrl.isNullOrEmpty())
    }

    private fun onAddFreeProductClick(
        freeProductIds: List<String>?,
        freeProductType: FreeProductType,
        offerText: String?,
        overrideOfferData: OverrideOfferData?,
        view: View,
    ) {
        // A null list of ids does nothing. The button stays disabled for 1000 ms after the sheet
        // opens and is then re-enabled.
        freeProductIds?.let {
            // Blocks repeated taps until the bottom sheet has had time to open
            binding?.C?.u0?.isEnabled = false
            showFreeGiftBottomSheet(
                freeProductId = freeProductIds,
                freeProductType = freeProductType,
                offerText = offerText ?: "",
                hideAddToBag = true,
                parentProductId = null,
                imageUrl = overrideOfferData?.offerImageUrl,
                smallIconUrl = overrideOfferData?.offerIconUrl
            )

            // The posted callback can run after the view has been destroyed. enableAddToBagButton
            // tolerates this because binding is nullable.
            Handler().postDelayed({
                enableAddToBagButton()
            }, 1000)
        }
    }

    private fun addPersonalizedBanner(product: ProductResponse) {
        E8().G().let {
            // A blank phase string hides the banner container and skips adding the fragment.
            if (it.isEmpty() || it.isBlank()) {
                binding?.C?.Z?.visibility = View.GONE
                return
            }
            val sectionData = NewWidgetFragmentParams(
                phase = it, productResponse = product, tabKey = "products", adobeEventData = adobeEventData
            )
            NewWidgetFragment.newInstance(sectionData)
        }.let { fragment ->
            binding?.C?.Z?.let { container ->
                fragmentTags.add("NewWidgetPersonalizedBannerFragment")
                childFragmentManager.beginTransaction()
                    .replace(container.id, fragment, "NewWidgetPersonalizedBannerFragment")
                    .commit()
            }
        }

    }

    private fun enableAddToBagButton() {
        binding?.C?.u0?.isEnabled = true
    }

    private fun showPartnershipCouponSheet() {
        // The sheet is shown only for the page inside the parent pager, for a qualifying UTM
        // source, with no referral code, and when the URL slug matches this product. The final
        // check stops a second sheet from stacking on one that is already shown.
        if (isShownInParentPager() &&
            T7().shouldShowPartnershipBottomSheet(App.utmParameters?.utmSource) &&
            App.referralCode == null &&
            IxdaRoUtility.toSlug(App.slugFromUrl, SlugType.PRODUCT_SLUG).equals(
                IxdaRoUtility.toSlug(productId, SlugType.PRODUCT_SLUG),
                true
            ) &&
            findPartnershipCouponFragment() == null
        ) {
            PartnershipCouponBottomSheetFragment.show(
                childFragmentManager,
                presenter.productResponse?.product?.productKey.orEmpty(),
                false,
                this@ProductDetailsFragment
            )
        }
    }

}
