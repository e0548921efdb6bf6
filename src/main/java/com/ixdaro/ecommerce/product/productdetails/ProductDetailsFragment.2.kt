package com.ixdaro.ecommerce.product.productdetails

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.COUPON_TYPE
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.common.utility.getProductTagStatus
import com.ixdaro.ecommerce.common.utility.resolveColorAttr
import com.ixdaro.ecommerce.common.utility.setVisibleOrGone
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsEntryPoint
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger

class ProductDetailsFragment : BaseFragmentCustomerWidget(),
    ProductScreenContract.View, NotifyMeDialogFragment.NotifyMeDialogListener,
    PreOrderDialogFragment.OnInviteCodeApplicable, ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor, ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor, ProductReviewScrollListener,
    NoShadeAvailableDialogListener, PartnershipCouponInterface, SearchTagsListener, FBTAddProductsInteractor {

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    private var productDetailsLoadedListener: ProductDetailsLoadedListener? = null
    private var productId: String? = null
    private var productId2: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private lateinit var couponList: List<ProductOffersResponse>
    private var currentProduct: Product? = null
    private var product: Product? = null
    private var swipeImagesBinding : LayoutPdpSwipeImagesBinding ? = null
    private var imagesShareNTryBinding : LayoutProductDetailsImagesShareNTryBinding ?= null
    private var isInitialized: Boolean = false
    private var items: ArrayList<ProductCMSContentItems>? = null
    private var bannerPosition: Int = 0
    private var email: String? = null
    /**
     * Defaults to the PDP screen name for analytics.
     */
    private var screenName: String = Screen.PDP.b()
    private val searchTagsAdapter = SearchTagsAdapter(this)
    private val fragmentTags = arrayListOf<String>()
    private var couponType: String? = null

    private fun setupDescriptionWidget(product: ProductResponse) {
        val child = product.getCategoryByType(CategoryType.CHILD)
        val subChild = product.getCategoryByType(CategoryType.SUBCHILD)

        adobeEventData?.apply {
            pageName = "${AdobeAnalytics.getPagePrefix()}|$child-$subChild|product description page"
            pageTitle = "product description page"
            section = "product"
            channel = "product"
            eventType="product"
            pageDetail = "product description"
            productID = "$child-$subChild"
        }

        val widgetTag = firebaseConfig.getLocalizedText(getPageTag())
        // isBlank already covers the empty case; with no widget tag the container is hidden and no
        // child fragment is added.
        if (widgetTag.isBlank() || widgetTag.isEmpty()) {
            binding?.contentProductDetails?.descriptionWidgetContainer?.isVisible = false
            return
        }

        val clickEffect = binding?.root?.context?.resolveColorAttr(R.attr.whiteFourColor, isLoggedIn = sessionManager.getLoginState())
        val descriptionWidget = NewWidgetFragment.newInstance(
            NewWidgetFragmentParams(
                widgetTag = widgetTag,
                product = product,
                screen = "products",
                items = items,
                startPaddingInt = context?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0,
                clickEffectColor = clickEffect,
                adobeEventData = adobeEventData?.copy(scrollEntryPoint = SimilarProductsEntryPoint.SCROLL.b()),
                offersInteractor = this,
                sourceTag = productId2
            )
        )

        val widgetId = NewWidgetFragment::class.java.name
        // The tag is recorded each time this runs, so repeated setup adds the same class-name tag
        // again.
        fragmentTags.add(widgetId)
        binding?.contentProductDetails?.descriptionWidgetContainer?.let { ll ->
            childFragmentManager.beginTransaction()
                .replace(ll.id, descriptionWidget, widgetId).commit()
            ll.isVisible = true
        }
    }

    private fun updateStickyDescription(meta: ProductMetaResponse?) {
        // With the sticky description off, or with no subscription text, the checkbox is hidden
        // and the placeholder shown so the layout keeps its slot.
        if (remoteConfig.isStickyDescriptionEnabled()) {
            val subscriptionTextString = meta?.getSubscriptionText()
            if (subscriptionTextString != null) {
                binding?.contentProductDetails?.subscriptionCheckBox?.apply {
                    // Blank text hides the checkbox and shows the placeholder in its place;
                    // non-blank text is rendered as legacy-mode HTML.
                    setVisibleOrGone(subscriptionTextString.isNotBlank())
                    text = HtmlCompat.fromHtml(subscriptionTextString, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                binding?.contentProductDetails?.subscriptionPlaceholder?.setVisibleOrGone(subscriptionTextString.isBlank())
            } else {
                binding?.contentProductDetails?.subscriptionCheckBox?.setVisibleOrGone(false)
                binding?.contentProductDetails?.subscriptionPlaceholder?.setVisibleOrGone(true)
            }
        } else {
            binding?.contentProductDetails?.subscriptionCheckBox?.setVisibleOrGone(false)
            binding?.contentProductDetails?.subscriptionPlaceholder?.setVisibleOrGone(true)
        }
    }

    private fun resetCoupon(isShadeSelection: Boolean) {
        // The coupon state is cleared before showCouponIfApplicable runs, so it starts from no
        // coupon and decides again whether the coupon layout is shown.
        binding?.contentProductDetails?.couponLayout?.visibility = View.GONE
        couponType = COUPON_TYPE.NO_COUPON.ordinal.toString()
        showCouponIfApplicable(COUPON_TYPE.NO_COUPON.ordinal.toString(), isShadeSelection)
    }

    private fun setupShadeRecycler() {
        binding?.contentProductDetails?.pricingColorSelection?.searchTagsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = searchTagsAdapter
        }
    }

    private fun setupImagesPager() {
        sectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)

        // The circle indicator's observer is detached from the freshly created adapter before any
        // pager wiring, so the indicator is not left listening on an adapter that replaced the
        // previous one; the !! holds because the adapter was assigned on the line above.
        imagesShareNTryBinding?.circleIndicator?.dataSetObserver?.let {
            sectionsPagerAdapter!!.unregisterDataSetObserver(
                it
            )
        }

        binding?.let {
            // Any version string other than exactly "v1" falls through to the v2 layouts.
            if (remoteConfig.getPdpVersion() == "v1") {
                it.contentProductDetails.v1TopLayout.visibility = View.VISIBLE
                it.contentProductDetails.v1BottomLayout.visibility = View.VISIBLE
                it.contentProductDetails.v2TopLayout.visibility = View.GONE
                it.contentProductDetails.v2BottomLayout.visibility = View.GONE
                it.contentProductDetails.pricingColorSelection.v2SelectionLayout.visibility=View.GONE
                imagesShareNTryBinding?.v1ShareTryLayout?.visibility = View.VISIBLE
            } else {
                it.contentProductDetails.v1TopLayout.visibility = View.GONE
                it.contentProductDetails.v1BottomLayout.visibility = View.GONE
                it.contentProductDetails.v2TopLayout.visibility = View.VISIBLE
                it.contentProductDetails.v2BottomLayout.visibility = View.VISIBLE
                it.contentProductDetails.pricingColorSelection.v2SelectionLayout.visibility=View.VISIBLE
                imagesShareNTryBinding?.v1ShareTryLayout?.visibility = View.GONE
            }
        }

    }

    private fun updateViewVisibilityForVersion() {
        binding?.let{
            // Both version branches hide the out-of-stock similar-products views; only the v1/v2
            // blocks differ between them.
            if (remoteConfig.getPdpVersion() == "v1") {
                it.contentProductDetails.oosSimilarProductsTop.viewOosSimilarProducts.visibility = View.GONE
                it.contentProductDetails.oosSimilarProductsBottom.viewOosSimilarProducts.visibility = View.GONE
                it.contentProductDetails.v1TopLayout.visibility = View.VISIBLE
                it.contentProductDetails.v1BottomLayout.visibility = View.VISIBLE
                it.contentProductDetails.v2TopLayout.visibility = View.GONE
                it.contentProductDetails.v2BottomLayout.visibility = View.GONE
            } else{
                it.contentProductDetails.oosSimilarProductsTop.viewOosSimilarProducts.visibility = View.GONE
                it.contentProductDetails.oosSimilarProductsBottom.viewOosSimilarProducts.visibility = View.GONE
                it.contentProductDetails.v1TopLayout.visibility = View.GONE
                it.contentProductDetails.v1BottomLayout.visibility = View.GONE
                it.contentProductDetails.v2TopLayout.visibility = View.VISIBLE
                it.contentProductDetails.v2BottomLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun updateMoreOffersLink() {
        // couponList is lateinit, so this throws if called before the coupon list is assigned; a
        // single offer is shown inline, and the link appears only when there are two or more.
        val hasMoreOptions = couponList.size > 1
        if (hasMoreOptions) {
            binding?.contentProductDetails?.moreOffersText?.apply {
                text = getStringWithKey("moreOffers", R.string.more_offers)
                visibility = View.VISIBLE
                setOnClickListener {
                    val moreOffersFragment = MoreOffersBottomSheet.newInstance(
                        couponList as ArrayList<ProductOffersResponse?>,
                        product!!,
                        false
                    )
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(moreOffersFragment, "MoreOffersBottomSheet")
                    transaction.commit()
                }
            }
        } else {
            binding?.contentProductDetails?.moreOffersText?.visibility = View.GONE
        }
    }

    private fun logPdpLoadEvent(couponType: String) {
        // Every failure while building the load event is caught and only logged, so analytics
        // errors never interrupt the page; the shade-selected flag at the end is then skipped too.
        try {
            presenter.getProductResponse()?.let { product ->
                var isCmsEnabled = false
                val childCat = product.getCategoryByType(CategoryType.CHILD)
                val subChildCat = product.getCategoryByType(CategoryType.SUBCHILD)
                product.product?.let {
                    // CMS counts as enabled only when the first CMS entry has at least one item
                    // and the remote switch is on; a missing cms list, an empty one or an empty
                    // item list all give false.
                    isCmsEnabled = it.cms?.firstOrNull()?.content?.items.isNullOrEmpty().not()
                            && remoteConfig.isCmsEnabled()
                    // "0" means the sticky feature is off; when it is on, the value reports
                    // whether subscription text exists, for example "1|sticky:true".
                    var showStickyData = "0"
                    if ( remoteConfig.isStickyDescriptionEnabled()) {
                        val subscriptionTextString = it.getEffectiveMeta()?.getSubscriptionText()
                        showStickyData = if (!subscriptionTextString.isNullOrBlank()) {
                            "1|sticky:${true}"
                        } else {
                            "1|sticky:${false}"
                        }
                    }
                    val showTagData =
                        it.getProductTagStatus(
                            sharedPreferencesManager,
                            remoteConfig.getRemoteConfigValue("showProductTag"),
                            sessionManager
                        )
                    val showFinerDetails = (it.cms?.firstOrNull()?.content?.finerDetails != null)
                    val showKeyBenefits =
                        (it.cms?.firstOrNull()?.content?.keyBenefits != null)
                    val productSubCategory = CheckoutCartProductsModel.getDisplayName(product)
                    // A missing product counts as not displayable for its type.
                    val isDisplayableForType: Boolean = product.product?.isDisplayableForType() ?: false
                    val offers = presenter.getOfferFlags() ?: ""
                    val pdp = remoteConfig.getPdpVersion()
                    val goodpoint = if (presenter.isGoodPointsEnabled()) "1" else "0"
                    val allURLs = remoteConfig.getLocalizedText(getPageTag())
                    val loginStatus =
                        StringBuilder().apply {
                            if (remoteConfig.isUserLoggedIn()) append("True|")
                            else append("False|")
                            append(couponType)
                        }.toString()
                    val userCountry = remoteConfig.getCountryCode()
                    val similarProductTag = remoteConfig.getRemoteString("viewSimilarVariant")
                    val tagName =
                        presenter.getDiscountLabel()
                    val moduleData = remoteConfig.getLocalizedText(getPageTag())
                    val moduleId: String
                    // The combo module id is sent only when the feature flag is on and the first
                    // child product has type 2; otherwise an empty string is sent.
                    moduleId =
                        if (sharedPreferencesManager.isFeatureEnabled(
                                Features.SHOW_NEW_COMBO_CHILD_PRODUCT
                            ) && presenter.getProductResponse()?.childProducts?.firstOrNull()?.type == 2
                        ) {
                            firebaseConfig.getRemoteString("showNewComboUIOnPDP")
                        } else {
                            ""
                        }
                    AdobeAnalytics.trackProductDetailsPageOnLoad(
                        childCat,
                        subChildCat,
                        productSubCategory,
                        isDisplayableForType,
                        isCmsEnabled,
                        offers,
                        pdp,
                        showStickyData,
                        goodpoint,
                        showTagData,
                        allURLs,
                        loginStatus,
                        userCountry,
                        similarProductTag,
                        tagName,
                        moduleData,
                        moduleId,
                        (firebaseConfig.getRemoteString("shouldShowNewPdp")),
                        firebaseConfig.getRemoteString("showWidgetPostAddToBagInvalid"),
                        (showFinerDetails || showKeyBenefits),
                        Pair(remoteConfig.getRemoteConfigValue("enableTheme"),getPageTag())

                    )
                    // This runs only after the event was sent with a non-null product, so a
                    // missing product response leaves the shade-selected state unchanged.
                    presenter.setShadeSelected(true)


                }
            }
        } catch (e: Exception) {
            Logger.c("Failed loggin PDP onLoad Event")
        }
    }
}
