package com.ixdaro.ecommerce.product.productdetails

import android.graphics.Point
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.customview.setDebouncedClickListener
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.setDiscountPercentageText
import com.ixdaro.ecommerce.common.utility.setVisibilityWithCallback
import com.ixdaro.ecommerce.databinding.ContentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.databinding.ViewApplyCouponCodeBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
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
import com.ixdaro.ecommerce.v2.cart.models.CouponOfferType
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener, PreOrderDialogFragment.OnInviteCodeApplicable, ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
    ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor, ProductReviewScrollListener, NoShadeAvailableDialogListener,
    PartnershipCouponInterface, SearchTagsListener, FBTAddProductsInteractor {

    private var cartQuantity = 0
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var featuresAdapter: FeaturesAdapter? = null
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    private var selectedIndex = 0
    private var contentHeight: Int = 0
    lateinit var userDatabase: UserDatabase
    private var selectedShadeId: String? = null
    private var productLoadedListener: ProductDetailsLoadedListener? = null
    private var selectReviewFilterType: String? = null
    private var productId: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private var couponCode: String? = null
    private var appliedCoupon: Coupon? = null
    private var product: Product? = null
    private var newShadeIndex = 0
    private var isFree = false
    private var items: ArrayList<Any>? = null
    private var blackColor = 0
    private var selectedShadeColor = 0
    var screenName = Screen.PDP.getScreenName()
    var isFeedbackShown: Boolean? = null
    private var assignSelectedShadeIndex = 0
    private val maxItems = 0
    private val fragmentTags = arrayListOf<String>()

    private fun setDynamicOfferData(viewApplyCouponCode: ViewApplyCouponCodeBinding?) {
        val couponCode: String? = appliedCoupon?.couponCode
        val couponDescription: String? = appliedCoupon?.description
        // A missing coupon or payable amount counts as zero, so the formatted discount still gets
        // a value.
        val discount: Number = appliedCoupon?.payableAmount ?: 0
        // Amounts are stored in minor units and divided by the app's price divisor before
        // formatting. For example, 49900 with a divisor of 100 formats as 499.
        val formattedDiscount = IxdaRoUtility.formatPrice(
            discount.toDouble() / App.getPriceDivisor()
        )
        val expiredDate: String? = appliedCoupon?.expiryDate
        val saveAmount = IxdaRoUtility.formatPrice(
            (product?.price ?: 0.0) / App.getPriceDivisor()
        )
        val dynamicOfferInfo: String? = appliedCoupon?.offerText

        var spannableString: SpannableString? = null

        // Only price-discount coupons build a styled span. Every other offer type falls back to
        // the plain offer text and an empty price.
        if (appliedCoupon?.offerType == CouponOfferType.PRICE_DISCOUNT) {
            val offerText = prefs().getFormattedLocalizedString(
                "dynamicOfferText",
                R.string.dynamic_offer_text,
                "offertext" to dynamicOfferInfo.orEmpty(),
                "payableAmount/currency" to formattedDiscount
            )

            val content = SpannableString(offerText)
            // The larger size is applied to the first place the formatted discount appears in the
            // localized text, so the same formatting must feed both the text and this search.
            val start = offerText.indexOf(formattedDiscount)
            val end = start + formattedDiscount.length
            val offerSize = requireContext().resources.getDimension(R.dimen._15ssp).toInt()
            content.setSpan(AbsoluteSizeSpan(offerSize), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Assign spannableString here
            spannableString = content
        }

        // Get the number of days until expiry from expiredDate

        var daysUntilExpiryFormatted = ""

        if (expiredDate != null) {
            val today = DateUtil.getCurrentDate()
            val parsedDate = DateUtil.parseDate(expiredDate, "yyyy-MM-dd")
            // A missing day count becomes -1, which matches no branch below, so the expiry text
            // stays empty rather than failing.
            val daysUntilExpiry = DateUtil.getDaysBetween(parsedDate, today) ?: -1

            // The day count is computed from the parsed expiry date and today. A coupon expiring
            // tomorrow gives 1 and shows the "expires tomorrow" text.
            daysUntilExpiryFormatted = when {
                daysUntilExpiry == 0 -> getLocalizedString("expiresToday", R.string.expires_today)
                daysUntilExpiry == 1 -> getLocalizedString("expiresTomorrow", R.string.expires_tomorrow)
                // Only 2 up to the configured threshold gets an "expires in N days" text. If the
                // threshold is below 2 the range is empty and only today and tomorrow are ever
                // shown. Past dates and days beyond the threshold leave the text empty.
                daysUntilExpiry in 2..prefs().getCouponExpiryDaysThreshold() -> prefs().getFormattedLocalizedString("expiresInDays", R.string.expires_in_days, "days" to daysUntilExpiry)
                else -> ""
            }
        }


        viewApplyCouponCode?.apply {

            tvCouponDescription.text = couponDescription ?: ""
            tvCouponCode.text = couponCode ?: ""
            tvCouponCode.visibility = View.VISIBLE
            // A span exists only in the price-discount case, so the product price is shown beside
            // it only then.
            spannableString?.let {
                tvOfferText.text = it
                tvOfferPrice.text = saveAmount

            } ?: run {
                tvOfferText.text = dynamicOfferInfo ?: ""
                tvOfferPrice.text = ""
            }
            tvCouponExpiry.visibility = View.VISIBLE
            tvCouponExpiry.text = daysUntilExpiryFormatted
            btnCouponApply.text = getLocalizedString("pdpCouponApplyCta", R.string.apply)
            btnCouponApply.setDebouncedClickListener {
                // This applies the code read from appliedCoupon when the view was bound. A later
                // change to appliedCoupon needs another bind to reach this button.
                presenter.applyCoupon(couponCode)
            }
        }
    }
    // to open view similar
    private fun onOosSimilarClicked(onOosSimilarClicked : ProductDetailsFragment, adobeEventsData: AdobeEventData, view: View) {
        onOosSimilarClicked.showViewSimilarSheet(
            Constants.ViewSimilarBottomsheet.FOR_OOS, adobeEventsData)
    }

    // sets the expected delivery icon
    private fun setExpectedDeliveryIcon() {
        binding?.contentProductDetails?.tvExpectedDeliveryDate?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_expected_delivery_date),
                null,
                null,
                null)
    }

    private fun onPdpActionClicked(pdpActionClicked: ProductDetailsFragment, view: View) {
        pdpActionClicked.showNotifyMeDialog()
    }

    private fun computeContentHeight() {
        // The non-null assertions on activity and context require this to run while the fragment
        // is attached.
        val display = activity!!.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // A zero navigation bar height is taken to mean the usable height still includes the
        // status bar, so it is subtracted too. Otherwise only the action bar is removed.
        val height: Int = when (getNavigationBarHeight()) {
            0 -> {
                size.y - getStatusBarHeight() - getActionBarSize(context!!)
            }
            else -> {
                size.y - getActionBarSize(context!!)
            }
        }
        this.contentHeight = height
        Logger.c("height_sc$height   ${getStatusBarHeight()}  ${getNavigationBarHeight()}   ${size.y}")
    }

    private fun updatePriceViews(offerPrice: Double, price: Double) {

        binding?.contentProductDetails?.let { contentProductDetailsBinding ->

            if (contentProductDetailsBinding.layoutPricingColorSelection.tvProductMRP != null &&  contentProductDetailsBinding.layoutPricingColorSelection.tvProductOfferedPrice != null) {
                // Free products pass the localized "free" text as the replacement string, and the
                // instant discount is always hidden for them.
                if (isFree) {
                    val freeText = getLocalizedString("free", R.string.free)
                    // The same prices go to three sets of price views: the pricing layout and the
                    // two older layouts. The layout in use shows correct values whichever it is.
                    IxdaRoUtility
                            .setPriceViews(
                                    offerPrice,
                                    price,
                                    contentProductDetailsBinding.layoutPricingColorSelection.tvProductMRP,
                                    contentProductDetailsBinding.layoutPricingColorSelection.tvProductOfferedPrice,
                                    blackColor,
                                    showToReplaceSameText = true,
                                    replacingStrikeString = freeText
                            )

                    IxdaRoUtility
                            .setPriceViews(
                                    offerPrice,
                                    price,
                                    contentProductDetailsBinding.tvProductMRPOld,
                                    contentProductDetailsBinding.tvProductOfferedPriceOld,
                                    blackColor,
                                    showToReplaceSameText = true,
                                    replacingStrikeString = freeText
                            )

                    IxdaRoUtility
                            .setPriceViews(
                                    offerPrice,
                                    price,
                                    contentProductDetailsBinding.tvProductMRPOldInner,
                                    contentProductDetailsBinding.tvProductOfferedPriceOldInner,
                                    blackColor,
                                    showToReplaceSameText = true,
                                    replacingStrikeString = freeText
                            )

                    hideProgressViews()
                    hideInstantDiscount()
                } else {


                    IxdaRoUtility
                            .setPriceViews(
                                    offerPrice,
                                    price,
                                    contentProductDetailsBinding.layoutPricingColorSelection.tvProductMRP,
                                    contentProductDetailsBinding.layoutPricingColorSelection.tvProductOfferedPrice,
                                    blackColor
                            )

                    IxdaRoUtility
                            .setPriceViews(
                                    offerPrice,
                                    price,
                                    contentProductDetailsBinding.tvProductMRPOld,
                                    contentProductDetailsBinding.tvProductOfferedPriceOld,
                                    blackColor
                            )

                    IxdaRoUtility
                            .setPriceViews(
                                    offerPrice,
                                    price,
                                    contentProductDetailsBinding.tvProductMRPOldInner,
                                    contentProductDetailsBinding.tvProductOfferedPriceOldInner,
                                    blackColor
                            )

                    // Equal prices mean there is no discount, so the percentage label is hidden.
                    // The percentage is computed from the prices truncated to integers.
                    if (offerPrice == price) {
                        contentProductDetailsBinding.layoutPricingColorSelection.tvInstantDiscountOffPercentage.setVisibility(View.GONE)
                    } else {
                        contentProductDetailsBinding.layoutPricingColorSelection.tvInstantDiscountOffPercentage.setVisibility(View.VISIBLE)
                        contentProductDetailsBinding.layoutPricingColorSelection.tvInstantDiscountOffPercentage.setDiscountPercentageText(offerPrice.toInt(), price.toInt(), prefs())
                    }

                    // The instant discount shows only when the presenter reports the product as
                    // selectable. Progress views are hidden on either branch.
                    if (presenter.isProductSelectable()) {
                        showInstantDiscount(offerPrice, price)
                        hideProgressViews()
                    } else {
                        hideProgressViews()
                        hideInstantDiscount()
                    }
                }

                // A global layout listener runs on every layout pass, so the offset is recomputed
                // whenever the content moves, such as when prices or widgets change height.
                contentProductDetailsBinding.anchorView.viewTreeObserver.addOnGlobalLayoutListener {
                    updateBottomOffset(contentProductDetailsBinding, this)
                }

            }
        }

    }

    private fun showOfferDescription(data: String) {
        val dialogFrag = OfferDescriptionFragment.newInstance(data)
        // Setting this fragment as the target lets the dialog send its result back here.
        dialogFrag.setTargetFragment(this, 0)
        dialogFrag.show(childFragmentManager, "OfferDescription")
    }

    // offset is the anchor's y position plus the height of the view below it
    private fun updateBottomOffset(binding: ContentProductDetailsBinding, productDetailsFragment: ProductDetailsFragment) {
        val location = intArrayOf(0, 0)
        binding.anchorView.getLocationOnScreen(location)
        // Holds the anchor's y position in its parent plus the offset view's height, in pixels.
        // This is not an index into a list. The on-screen location read just above does not feed
        // into it.
        selectedIndex = binding.anchorView.y.toInt() + binding.anchorOffsetView.height
        productDetailsFragment.selectedIndex = selectedIndex
        Logger.c("height$selectedIndex")
    }

    private fun bindProductDescription(product: ProductResponse) {
        val childCategory = product.getCategoryName(CategoryType.CHILD)
        val subChildCategory = product.getCategoryName(CategoryType.SUBCHILD)
        // The page name is built as prefix|child-subchild|product description page. With child
        // "lips" and subchild "lipstick" this gives "<prefix>|lips-lipstick|product description
        // page".
        adobeEventData?.pageName = AdobeAnalytics.getPagePrefix() + "|" + childCategory + "-" + subChildCategory + "|" + "product description page"
        adobeEventData?.pageType = "product description page"
        adobeEventData?.subSection = "$childCategory-$subChildCategory"
        val externalWidget = appConfig().getPdpOffersWidgetUrl()
        // A blank widget URL hides the offers header and container, and no child fragment is
        // added.
        if (externalWidget.isEmpty() || externalWidget.isBlank()) {
            binding?.contentProductDetails?.let {
                it.offersWidgetHeader.visibility = View.GONE
                it.offersWidgetContainer.visibility = View.GONE
            }
        } else {
            val fragment = NewWidgetFragment.newInstance(
                    NewWidgetFragmentParams(
                            relativeURL = externalWidget,
                            productCategory = product,
                            pageName = "products",
                            products = items,
                            position = 0,
                            widgetData = null,
                            isFromCart = false,
                            showViewAll = false,
                            offersInteractor = this,
                            adobeEventData = adobeEventData,
                            isFromPdp = false,
                            productId = productId,
                            isNestedWidget = false))
            binding?.contentProductDetails?.let {
                // The tag is recorded so the child fragment can be found again later. Using
                // replace keeps at most one offers fragment in the container.
                fragmentTags.add("NewWidgetOfferFragment")
                childFragmentManager.beginTransaction().replace(it.offersWidgetContainer.id, fragment, "NewWidgetOfferFragment").commit()
                it.offersWidgetHeader.visibility = View.VISIBLE
                it.offersWidgetContainer.visibility = View.VISIBLE
            }
        }
        // This is registered each time a description is bound, and every registered listener
        // recomputes the same offset on later layouts.
        binding?.contentProductDetails?.anchorView?.viewTreeObserver?.addOnGlobalLayoutListener { updateTopOffset(this) }
    }

    private fun getNavigationBarHeight(): Int {
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        val usableHeight = metrics.heightPixels
        activity!!.windowManager.defaultDisplay.getRealMetrics(metrics)
        val realHeight = metrics.heightPixels
        // The navigation bar height is the real screen height minus the usable height. For
        // example, 2400 minus 2280 gives 120 px. It is zero when they are equal.
        return if (realHeight > usableHeight) realHeight - usableHeight else 0
    }

    private fun setGlammClubLogoForNormal(binding: LayoutProductDetailsImagesShareNTryBinding?, product: Product) {
        // The logo loads only when it becomes visible through the meta flag, and only if the
        // configured URL is not blank.
        binding?.ivGlammClubLogo?.let { logoView ->
            logoView.setVisibilityWithCallback(product.isMetaVisible(), onVisible = {
                prefs().getConfigString("glammClubNewLogo").letIfNotBlank { url ->
                    Glide.with(this@ProductDetailsFragment).load(url).into(logoView)
                }
            })
        }
    }

    private fun updateTopOffset(productDetailsFragment: ProductDetailsFragment) {
        val location = intArrayOf(0, 0)
        binding?.contentProductDetails?.anchorView?.let { view ->
            view.getLocationOnScreen(location)
            // If the offset view is absent, its height counts as zero and only the anchor's y is
            // used.
            selectedIndex = view.y.toInt() + (binding?.contentProductDetails?.anchorOffsetView?.height ?: 0)
        }
        productDetailsFragment.selectedIndex = selectedIndex
        Logger.c("height$selectedIndex")
    }

    private fun setGlammClubLogoForSwipe(binding: LayoutPdpSwipeImagesBinding?, product: Product) {
        binding?.ivGlammClubLogo?.let { logoView ->
            logoView.setVisibilityWithCallback(product.isMetaVisible(), onVisible = {
                prefs().getConfigString("glammClubNewLogo").letIfNotBlank { url ->
                    Glide.with(this@ProductDetailsFragment).load(url).into(logoView)
                }
            })
        }
    }

    private fun applyVersionVisibility() {
        binding?.contentProductDetails?.apply {

            // Any remote-config value other than "v1", including an empty one, selects the v2
            // layout.
            if (firebaseRemoteConfig.getPdpVersion() == "v1") {

                v1TopLayout.visibility = View.VISIBLE
                v1BottomLayout.visibility = View.VISIBLE
                v1Divider.visibility = View.VISIBLE
                v1Spacer.visibility = View.VISIBLE

                v2TopLayout.visibility = View.GONE
                v2BottomLayout.visibility = View.GONE
            } else {
                v1TopLayout.visibility = View.GONE
                v1BottomLayout.visibility = View.GONE
                v2TopLayout.visibility = View.VISIBLE
                v2BottomLayout.visibility = View.VISIBLE
                v2Divider.visibility = View.VISIBLE
                v2Spacer.visibility = View.VISIBLE

            }
            // The out-of-stock sections start hidden for both layout versions. They are only
            // hidden here and never shown, so other code must make them visible when needed.
            oosSimilarProductsTop.viewOosSimilarProducts.visibility = View.GONE
            oosSimilarProductsBottom.viewOosSimilarProducts.visibility = View.GONE

            if (oosBannerLayout.visibility == View.VISIBLE) {
                oosBannerLayout.visibility = View.GONE
            }
            if (oosBannerDivider.visibility == View.VISIBLE) {
                oosBannerDivider.visibility = View.GONE
            }

            if (oosSuggestionLayout.visibility == View.VISIBLE) {
                oosSuggestionLayout.visibility = View.GONE
            }
            if (oosSuggestionDivider.visibility == View.VISIBLE) {
                oosSuggestionDivider.visibility = View.GONE
            }
            if (oosInfoLayout.visibility == View.VISIBLE) {
                oosInfoLayout.visibility = View.GONE
            }
            if (oosInfoDivider.visibility == View.VISIBLE) {
                oosInfoDivider.visibility = View.GONE
            }

            if (oosNoteLayout.visibility == View.VISIBLE) {
                oosNoteLayout.visibility = View.GONE
            }
            if (oosNoteDivider.visibility == View.VISIBLE) {
                oosNoteDivider.visibility = View.GONE
            }
            if (tvExpectedDeliveryDate.visibility == View.VISIBLE) {
                tvExpectedDeliveryDate.visibility = View.GONE
            }
        }
    }
}
