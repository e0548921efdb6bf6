package com.ixdaro.ecommerce.product.productdetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.response.product.AverageRatingOfProductResponse
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.common.utility.abbreviateNumber
import com.ixdaro.ecommerce.common.utility.showOffPercentage
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderIntimationDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.Rating
import javax.inject.Inject

class ProductDetailsFragment: BaseFragmentCustomerWidget(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener, PreOrderDialogFragment.OnInviteCodeApplicable,
    ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
    ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
    ProductReviewScrollListener, NoShadeAvailableDialogListener, PartnershipCouponInterface, SearchTagsListener, FBTAddProductsInteractor {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var userDatabase: UserDatabase

    private var productId2: String? = null


    lateinit var shadesAdapter: ShadesAdapter
    private var averageRating: Double = 0.0
    private var pageIndex = 0
    private val maxItems= 0
    private var isInWishlist: Boolean = false
    private var categoryName: String? = null
    private lateinit var adobeScreenName: String
    private var selectedIndex: Int = 0
    private var bannerPosition: Int = 0
    private var currentImageIndex: Int = 0
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var featuresAdapter: FeaturesAdapter? = null
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    private var productDetailsLoadedListener: ProductDetailsLoadedListener? = null
    private var productResponse: ProductResponse? = null
    private var binding: FragmentProductDetailsBinding? = null
    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    private var imagesShareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null

    private val fragmentTags = ArrayList<Any>()


    private var couponType: String? = null

    override fun openCategoryTabs(productCategoryId: String) {
        // productId2 is passed along as the source product and may be null.
        addFragment(ProductCategoryTabsFragment.newInstanceForCategory(productCategoryId, productId2))
    }



    override fun showPreOrderIntimation() {
        PreOrderIntimationDialogFragment.newInstance().show(childFragmentManager, "PreOrderIntimationDialogFragment")
    }


    override fun showRemainingStock(remainingStock: Int) {
        // The remaining count is passed as the "count" argument of the localized "countLeft"
        // string; the view is only ever made visible here.
        binding?.contentProductDetails?.layoutPricingColorSelection?.tvRemainingStock?.run {
            text = sharedPreferencesManager.getLocalizedStringWithArgument("countLeft", R.string.count_left, "count" to remainingStock)
            visibility = View.VISIBLE
        }
    }


    override fun onWishlistRemoved() {
        isInWishlist = false
        // Missing category, subcategory or product group is sent to analytics as an empty string
        // rather than skipping the event.
        val category = productResponse?.getCategoryName(CategoryType.CHILD) ?: ""
        val subcategory = productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: ""
        val pId = productResponse?.let { CheckoutCartProductsModel.getProductGroup(it) } ?: ""
        AdobeAnalytics.trackRemoveFromWishlist(category, subcategory, pId)
        showMessage(getStringPref("removedFromWishlist", R.string.removed_from_wishlist))
        binding?.contentProductDetails?.let {
            it.ivWishlist.setImageResource(R.drawable.icon_wishlist_option)
            it.ivWishlistInner.setImageResource(R.drawable.icon_wishlist_option)
        }
        // shadesAdapter is lateinit and may not be set yet when the wishlist callback arrives, so
        // accessing it unchecked would throw.
        if (::shadesAdapter.isInitialized) {
            shadesAdapter.notifyWishlistChanged()
        }

    }

    /**
     * The "showPDPSwipe" remote flag chooses between the swipe image layout and the share-and-try
     * layout. The first call inflates the chosen stub; later calls reuse the inflated binding and
     * set it up again. The selected quantity is reset to zero on both paths.
     */
    override fun showBannerItems(bannerItems: ArrayList<PDPBanner>) {
        if(firebaseRemoteConfig.getBoolean("showPDPSwipe")) {
            val isSwipeViewInflated = binding?.contentProductDetails?.pdpSwipeImagesStub?.isInflated ?: false
            presenter.setSelectedQuantity(0)
            if (!isSwipeViewInflated) {
                binding?.contentProductDetails?.pdpSwipeImagesStub?.viewStub?.inflate()
            } else {
                setupPDPSwipeView(swipeImagesBinding)
            }
        } else{
            val isNormalViewInflated = binding?.contentProductDetails?.imagesShareNTryStub?.isInflated ?: false
            presenter.setSelectedQuantity(0)
            if (!isNormalViewInflated) {
                binding?.contentProductDetails?.imagesShareNTryStub?.viewStub?.inflate()
            } else {
                setupNormalPdpView(imagesShareNTryBinding)
            }

        }

    }


    /**
     * The previous coupon is reset before the new type is stored, so the reset runs while the old
     * type is still in place.
     */
    override fun onCouponSelected(couponType: String, isShadeSelection: Boolean) {
        resetCoupon(isShadeSelection)
        this.couponType = couponType
    }

    /**
     * Both amounts are truncated to Int before the percentage is computed, so fractional prices
     * lose their decimals, e.g. 499.99 becomes 499.
     */
    fun showInstantDiscount(offerPrice: Double, price: Double) {
        binding?.contentProductDetails?.tvInstantDiscountOffPercentageOld?.run {
            visibility = View.VISIBLE
            // The same percentage is applied to both the outer and the inner discount view so they
            // stay in step.
            this.showOffPercentage(offerPrice.toInt(), price.toInt(), sharedPreferencesManager)
        }
        binding?.contentProductDetails?.tvInstantDiscountOffPercentageOldInner?.run {
            visibility = View.VISIBLE
            this.showOffPercentage(offerPrice.toInt(), price.toInt(), sharedPreferencesManager)
        }
    }


    /**
     * Returns true only when the parent is a PDPViewPagerFragment whose current page matches this
     * product's slug; any other parent, or any exception during the check, yields false.
     */
    fun isShownInParentPager(): Boolean {
        return try {
            val fragment = (parentFragment)
            if (fragment is PDPViewPagerFragment) {
                fragment.isCurrentPageSlug(presenter.productSlug ?: "")
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }


    fun hideInstantDiscount() {
        binding?.contentProductDetails?.run {
            tvInstantDiscountOffPercentageOld.visibility = View.GONE
            tvInstantDiscountOffPercentageOldInner.visibility = View.GONE

        }
    }

    override fun setCategoryAndProductName(categoryName: String, productName: String) {
        this.categoryName = categoryName
        binding?.contentProductDetails?.layoutPricingColorSelection?.tvProductName?.text = productName
    }




    override fun showFreeGiftBottomSheet(
        freeProductId: List<String>?,
        freeProductType: FreeProductType,
        offerText: String,
        hideAddToBag: Boolean,
        parentProductId: String?,
        imageUrl: String?,
        smallIconUrl: String?
    ) {
        // Falls back to the presenter's product id when no parent product id is given.
        val oId = parentProductId ?: presenter.productId
        val freeGiftBottomSheet = FreeGiftBottomSheet.newInstance(
            freeProductId,
            oId,
            freeProductType, hideAddToBag, offerText, 0, true, productId = productId2, mGa = getAnalyticsData() )
        freeGiftBottomSheet.setInteractor(this)
        // The sheet is added through the child fragment manager, so it is tied to this fragment's
        // lifecycle.
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(freeGiftBottomSheet,"FreeGiftBottomSheet")
        transaction.k()

    }


    fun trackVideoAnalytics(videoLabel: String, videoPosition: Int){
        productResponse?.let { response ->
            val childCategory = response.getCategoryName(CategoryType.CHILD)
            val indexString = videoPosition.toString()
            AdobeAnalytics.trackProductVideoPlay(
                childCategory,
                videoLabel,
                CheckoutCartProductsModel.getProductGroup(response),
                indexString
            )
        }
    }

    override fun updateRatings(averageRatingOfProductResponse: AverageRatingOfProductResponse?) {
        // An absent response, a zero average or a non-positive count all mean "no ratings": every
        // rating view in both image layouts is hidden and only the localized "no reviews yet" text
        // is shown.
        if(averageRatingOfProductResponse == null || averageRatingOfProductResponse.avgRating == 0.0f || averageRatingOfProductResponse.totalCount <= 0){
            binding?.contentProductDetails?.let {
                it.layoutProductDetailsInfo.tvAverageRating.visibility=View.GONE
                imagesShareNTryBinding?.ratingLayout?.ratingContainer?.visibility = View.GONE
                imagesShareNTryBinding?.ratingLayout?.tvRatingValue?.visibility = View.GONE
                swipeImagesBinding?.swipeRatingLayout?.ratingContainer?.visibility = View.GONE
                swipeImagesBinding?.swipeRatingLayout?.tvRatingValue?.visibility = View.GONE
                it.layoutProductDetailsInfo.tvTotalRatings.visibility=View.VISIBLE
                it.layoutProductDetailsInfo.tvTotalRatings.text= sharedPreferencesManager.getLocalizedString("noReviewsYet", R.string.no_reviews_yet)

            }
        } else {
            // Store a copy of the product carrying the fetched rating
            productResponse?.let { prRes ->
                val product = prRes.copy()
                // The rating is written onto a copy, so the cached productResponse keeps its
                // original rating and only the stored record carries the fetched values; it is
                // stored only when the product has rating or review enabled.
                product.product?.let { prod ->
                    if (prod.isRatingEnabled() || prod.isReviewEnabled()) {
                        prod.rating = Rating(averageRatingOfProductResponse.avgRating.toDouble(), averageRatingOfProductResponse.totalCount)
                        storeViewedProductInDb(product)
                    }

                }

            }

            binding?.contentProductDetails?.layoutProductDetailsInfo?.tvAverageRating?.visibility = View.VISIBLE
            val rating = IxdaRoUtility.formatRating(averageRatingOfProductResponse.avgRating)
            binding?.contentProductDetails?.layoutProductDetailsInfo?.tvAverageRating?.text = rating
            // Only the layout selected by the same "showPDPSwipe" flag used in showBannerItems is
            // updated; that binding stays null until its stub has been inflated, so the update is
            // skipped when it has not been.
            if(firebaseRemoteConfig.getBoolean("showPDPSwipe")) {
                swipeImagesBinding?.swipeRatingLayout?.run {
                    ratingContainer.visibility = View.VISIBLE
                    tvRatingValue.visibility = View.VISIBLE
                    tvRatingValue.text = rating
                    tvRatingCount.text = abbreviateNumber(averageRatingOfProductResponse.totalCount)
                }
                swipeImagesBinding?.swipeRatingLayout?.ratingContainer?.setOnClickListener {
                    onTopButtonClick(this,it)
                }
            }else{
                imagesShareNTryBinding?.ratingLayout?.run {
                    ratingContainer.visibility = View.VISIBLE
                    tvRatingValue.visibility = View.VISIBLE
                    tvRatingValue.text = rating
                    tvRatingCount.text = abbreviateNumber(averageRatingOfProductResponse.totalCount)
                }
                imagesShareNTryBinding?.ratingLayout?.ratingContainer?.setOnClickListener {
                    onTopButtonClickSecondary(this,it)
                }
            }
            averageRating = averageRatingOfProductResponse.avgRating.toDouble()
            binding?.contentProductDetails?.layoutProductDetailsInfo?.tvTotalRatings?.visibility = View.VISIBLE
            // A singular label is used only for a count of exactly one; larger counts get the
            // plural, e.g. 1 gives "1 rating" and 12 gives "12 ratings".
            val ratingString =
                    if (averageRatingOfProductResponse.totalCount > 1) getStringPref("ratings", R.string.ratings)
                    else getStringPref("rating", R.string.rating)

            binding?.contentProductDetails?.layoutProductDetailsInfo?.tvTotalRatings?.text =
                averageRatingOfProductResponse.totalCount.toString() + " " + ratingString
            // pageIndex takes the total rating count, not a page number.
            pageIndex = averageRatingOfProductResponse.totalCount
        }
    }

}
