package com.ixdaro.ecommerce.product.productdetails

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.base.BaseActivity
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.common.utility.addChips
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.product.productdetails.banner.BannerAdapter
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialog
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetViewModel
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsEntryPoint
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.disposables.CompositeDisposable

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
        NotifyMeDialogFragment.NotifyMeDialogListener, PreOrderDialogFragment.OnInviteCodeApplicable,
        ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
        ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
        ProductReviewScrollListener, NoShadeAvailableDialogListener, PartnershipCouponInterface, SearchTagsListener, FBTAddProductsInteractor {

    private var bannerPosition: Int = 0
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private var currentImageIndex = 0
    private var featuresAdapter: FeaturesAdapter? = null
    private var averageRating: Double = 0.toDouble()
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    private var selectedIndex: Int = 0

    lateinit var imageLoader: ImageLoaderGlide

    lateinit var userDatabase: UserDatabase
    private var loadedListener: ProductDetailsLoadedListener? = null
    private var productResponse: ProductResponse? = null
    private var toolbarProvider: ToolbarProvider? = null
    private var productId2: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    private var imagesShareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null
    private var isFree: Boolean = false
    private var coolGreyColor: Int = 0
    private val extras = HashMap<String, Any>()
    private lateinit var lazyDelegate: Lazy<PartnershipCouponBottomSheetViewModel>
    private var disposables: CompositeDisposable = CompositeDisposable()
    private var categoryName: String? = null
    private val featureList: MutableList<Any> = mutableListOf()
    private val bundleList: MutableList<Any> = mutableListOf()
    private lateinit var searchTagsAdapter: SearchTagsAdapter
    private var adobeScreenName: String? = null
    private val fragmentTags: ArrayList<String?> = ArrayList()


    /**
     * With SHOW_NEW_COMBO_CHILD_PRODUCT on, any child products are enough to show the combo
     * section. With it off, the first product must also allow shade selection. An absent response
     * counts as no children, so the result is false.
     */
    private fun shouldShowComboSection(): Boolean {
        val isParentShadeEnabled =
            presenter.productResponse?.productList?.firstOrNull()?.effectiveMeta?.allowShadeSelection
                ?: false
        val childList =
            presenter.productResponse?.relationalData?.childProductMap?.values?.toList() ?: emptyList()
        // The feature flag decides whether the parent's shade flag matters at all.
        val isEnableComboMainPdp = getPreferencesManager().isFeatureEnabled(
            Features.SHOW_NEW_COMBO_CHILD_PRODUCT
        )
        return if (isEnableComboMainPdp) {
            childList.isNotEmpty()
        } else {
            isParentShadeEnabled && childList.isNotEmpty()
        }
    }


    /**
     * Both the page name and the category field join the CHILD and SUBCHILD category names with
     * "-". A missing name is interpolated as the text "null". The entry point here is SCROLL,
     * unlike updateAdobeEventData, which uses ICON.
     */
    private fun buildProductDetailsAdobeData(): AdobeEventData {
        return AdobeEventData(
            "PRODUCT_DETAILS",
            "${AdobeAnalytics.pagePrefix()}|${presenter.productResponse?.getCategoryName(CategoryType.CHILD)}-${
                presenter.productResponse?.getCategoryName(
                    CategoryType.SUBCHILD
                )
            }|product description page",
            "product description page",
            "product description",
            "${presenter.productResponse?.getCategoryName(CategoryType.CHILD)}-${
                presenter.productResponse?.getCategoryName(
                    CategoryType.SUBCHILD
                )
            }",
            "product",
            "",
            "product",
            SimilarProductsEntryPoint.SCROLL.entry,
            "product description"
        )
    }

    private fun showShadeSelection(shades: ProductResponse) {
        replaceFragment(
            ShadeSelectionFragment.Companion.createInstance(
                shades,
                shades.productMap,
                categoryName,
                category = productResponse?.getCategoryName(CategoryType.CHILD) ?: "",
                subCategory = productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: "",
                averageRating = averageRating,
                isFree = isFree,
                fromWishlist = productId2,
                fromBundle = false
            ), true
        )
    }

    /**
     * The whole container is hidden only when the filter is present and its flag is false. A null
     * filter falls through and leaves both sections hidden, but the container stays visible.
     */
    private fun bindIngredientsAndConcerns() {
        val sectionBinding = binding?.contentProductDetails?.layoutConcernIngredients ?: return
        val skinFilter = presenter.skinConcernFilter
        if (skinFilter?.first == false) {
            sectionBinding.concernIngredientsContainer.visibility = View.GONE
            return
        }

        // The pair's second value holds ingredients first and concerns second. Each list drives
        // its own section independently.
        val ingredients = skinFilter?.second?.first
        val concerns = skinFilter?.second?.second

        if (!ingredients.isNullOrEmpty()) {
            sectionBinding.ingredientsTitle.text =
                getStringPref("skinIngredients", com.ixdaro.ecommerce.R.string.skin_ingredients)
            // The tag label sent on click ("Ingredients Tag" or "Concern Tag") identifies which
            // chip group was tapped.
            sectionBinding.ingredientsChipGroup.addChips(
                layoutInflater,
                ingredients,
                expansion = false,
                isWidget = false,
                layoutId = com.ixdaro.ecommerce.R.layout.custom_pdp_chip
            ) { selectedTag, _ ->
                onSearchTagClicked(selectedTag.text.toString(), "Ingredients Tag")
            }
            sectionBinding.ingredientsSection.visibility = View.VISIBLE
        } else {
            sectionBinding.ingredientsSection.visibility = View.GONE
        }

        if (!concerns.isNullOrEmpty()) {
            sectionBinding.concernTitle.text =
                getStringPref("skinConcern", com.ixdaro.ecommerce.R.string.skin_concern)
            sectionBinding.concernChipGroup.addChips(
                layoutInflater,
                concerns,
                expansion = false,
                isWidget = false,
                layoutId = com.ixdaro.ecommerce.R.layout.custom_pdp_chip
            ) { selectedTag, _ ->
                onSearchTagClicked(selectedTag.text.toString(), "Concern Tag")
            }
            sectionBinding.concernSection.visibility = View.VISIBLE
        } else {
            sectionBinding.concernSection.visibility = View.GONE
        }
        sectionBinding.concernIngredientsContainer.visibility = View.VISIBLE
    }


    /**
     * This returns null when there is no base event data, and in that case no fields are
     * overwritten. Otherwise the same object is mutated in place and returned.
     */
    private fun updateAdobeEventData(): AdobeEventData? {
        return getAdobeEventData()?.apply {
            val child = (this@ProductDetailsFragment.productResponse?.getCategoryName(CategoryType.CHILD))
            val subChild = (this@ProductDetailsFragment.productResponse?.getCategoryName(CategoryType.SUBCHILD))
            pageName = "${AdobeAnalytics.pagePrefix()}|$child-$subChild|product description page"
            section = "product description page"
            eventType = "product"
            event = "product"
            visitorBucket = "product"
            subSection = "product description"
            category = "$child-$subChild"
            entryPoint = SimilarProductsEntryPoint.ICON.entry
            screenName = "PRODUCT_DETAILS"
        }

    }

    private fun showCouponIfApplicable(
            couponType: String,
            isShadeSelection: Boolean = false
    ) {
        // The event is logged once per call at most. The pager check wins when no shade is
        // selected, and otherwise an explicit shade selection triggers it. In every other case
        // nothing is logged.
        when {
            this@ProductDetailsFragment.isShownInParentPager() && !presenter.shadeSelected -> {
                logPdpLoadEvent(couponType)
            }
            isShadeSelection -> {
                logPdpLoadEvent(couponType)
            }
        }
    }

    private fun createBannerAdapter(): BannerAdapter {
        return BannerAdapter(
            imageLoader,
            presenter.mediaAssets,
            getActivity() as BaseActivity,
            photoErrorIssue = false
        ) {
            openImageCarousel(this@ProductDetailsFragment, it, presenter.mediaAssets)
        }
    }

    /**
     * The normal share-and-try layout takes priority. The swipe layout is used only when the
     * share-and-try binding is absent, and a null product does nothing.
     */
    private fun bindProductImages(product: Product?) {
        product ?: return
        val shareNTryBinding = imagesShareNTryBinding
        if (shareNTryBinding != null) {
            setGlammClubLogoForNormal(shareNTryBinding, product)
        } else {
            swipeImagesBinding?.let {
                setGlammClubLogoForSwipe(it, product)
            }
        }
    }

    private fun findPartnershipCouponFragment(): Fragment? {
        return childFragmentManager.findFragmentByTag(PartnershipCouponBottomSheetFragment::class.java.name)
    }

    private fun setLabelVisible(show: Boolean) {
        binding
            ?.contentProductDetails
            ?.goodPointsLabel
            ?.showIf(show)
        if (show) {
            showGoodPoints()
        }
    }

    // Removes the child fragments whose tags were recorded in fragmentTags
    private fun removeTaggedChildFragments() {
        // Both early returns leave fragmentTags untouched. It is cleared only after the child
        // fragment list has been walked.
        if (fragmentTags.isEmpty()) return
        val fragments: List<Fragment?> = childFragmentManager.fragments
        if (fragments.isEmpty()) return
        // Each matching fragment gets its own transaction. Null entries and fragments whose tag
        // was never recorded are skipped.
        for (fragment in fragments) {
            if (fragment != null && fragment.tag in fragmentTags) {
                childFragmentManager.beginTransaction()
                        .s(fragment)
                        .m()
            }
        }
        // Clearing here makes a second call a no-op until new tags are recorded.
        fragmentTags.clear()
    }

    private fun requestProductRefresh() {
        presenter.loadReviews()
    }


    /**
     * The good-points estimate uses the offer price when present and falls back to the regular
     * price. A missing price is sent as 0, and toInt truncates any fraction, so 499.99 becomes
     * 499.
     */
    private fun updateMaxQuantity() {
        if (presenter.isGoodPointsEnabled()) {
            val price =
                productResponse?.product?.offerPrice ?: productResponse?.product?.price
            presenter.fetchGoodPointsToBeEarned(price?.toInt() ?: 0)
        } else {
            setLabelVisible(false)
        }
    }

    private fun scrollImagesToSecond(
            fragment: ProductDetailsFragment,
            nnBinding: LayoutPdpSwipeImagesBinding
    ) {
        nnBinding.run {
            // Scrolling to index 1 needs at least two media assets. With one or none, the list
            // stays put.
            if (fragment.presenter.mediaAssets.size > 1) {
                imagesRecyclerView.smoothScrollToPosition(1)
            }
        }
    }

    private fun showNoShadeDialog() {
        NoShadeAvailableDialog.newInstance(this).show(childFragmentManager, "NoShadeAvailableDialog")
    }

    /**
     * The out-of-stock block replaces the CTAs only when the product is not in stock or is
     * pre-order and ENABLE_RECOMM_OOS is on. Otherwise the version-based visibility is applied
     * instead.
     */
    private fun showOutOfStockSection(isNotInStockOrPreOrder: Boolean) {
        if (!isNotInStockOrPreOrder ||
            !getPreferencesManager().isFeatureEnabled(Features.ENABLE_RECOMM_OOS)
        ) {
            applyVersionVisibility()
            return
        }

        // Without a binding the method returns before touching any view.
        val contentBinding = binding?.contentProductDetails ?: return
        // All four CTA layouts, normal and sticky, are hidden so they cannot show alongside the
        // out-of-stock containers.
        contentBinding.apply {
            ctaLayout.visibility = View.GONE
            stickyCtaLayout.visibility = View.GONE
            ctaButtonsLayout.visibility = View.GONE
            stickyCtaButtonsLayout.visibility = View.GONE
        }

        // One event data instance is built up front and shared by both "view similar" buttons.
        val adobeEventData = buildProductDetailsAdobeData()

        val normalCtaViewBinding = contentBinding.oosSimilarProducts
        normalCtaViewBinding.run {
            oosContainer.visibility = View.VISIBLE
            oosTextView.text = getStringPref("outOfStock", com.ixdaro.ecommerce.R.string.out_of_stock)
            oosViewSimilarButton.run {
                text = getStringPref("viewSimilar", com.ixdaro.ecommerce.R.string.view_similar)
                setOnClickListener { onOosViewSimilarClick(this@ProductDetailsFragment, adobeEventData, it) }
            }
            oosNotifyMeButton.run {
                text = getStringPref("notifyMe", com.ixdaro.ecommerce.R.string.notify_me)
                setOnClickListener { onOosNotifyMeClick(this@ProductDetailsFragment, it) }
            }
        }

        // The sticky copy repeats the normal block's texts but wires different click handlers:
        // onOosSimilarClicked and onPdpActionClicked.
        val similarOosCtaViewBinding = contentBinding.stickyOosSimilarProducts
        similarOosCtaViewBinding.run {
            oosContainer.visibility = View.VISIBLE
            oosTextView.text = getStringPref("outOfStock", com.ixdaro.ecommerce.R.string.out_of_stock)
            oosViewSimilarButton.run {
                text = getStringPref("viewSimilar", com.ixdaro.ecommerce.R.string.view_similar)
                setOnClickListener { onOosSimilarClicked(this@ProductDetailsFragment, adobeEventData, it) }
            }
            oosNotifyMeButton.run {
                text = getStringPref("notifyMe", com.ixdaro.ecommerce.R.string.notify_me)
                setOnClickListener { onPdpActionClicked(this@ProductDetailsFragment, it) }
            }
        }
    }

    private fun scrollToInfoSection(
            fragment: ProductDetailsFragment,
            deltaHeight: Int,
            duration: Int
    ) {
        // The target is the info section's top offset plus its container's top offset, shifted by
        // deltaHeight. For example, 1200 + 40 + (-100) gives 1140.
        val destination = fragment.binding
            ?.contentProductDetails
            ?.productDetailsInfo
            ?.run {
                this.root.top + this.infoContainer.top
            }?.plus(deltaHeight)

        // If either the scroll view or the destination is missing, no scroll happens.
        fragment.binding?.contentProductDetails?.nestedScrollView?.let { scrollView ->
            destination?.let { scrollView.P(duration, it) }
        }
    }

    private fun onOosViewSimilarClick(
            fragment: ProductDetailsFragment,
            adobeEventData: AdobeEventData,
            view: View
    ) {
        fragment.showViewSimilarSheet(
            viewSimilarType = Constants.ViewSimilarBottomsheet.FOR_OOS,
            adobeEventData = adobeEventData
        )
    }

    private fun onOosNotifyMeClick(fragment: ProductDetailsFragment, view: View) {
        fragment.showNotifyMeDialog()
    }

    /**
     * The view model is created on first access through the lazy delegate. lazyDelegate must be
     * assigned before this call, or the lateinit access throws.
     */
    private fun getPartnershipCouponViewModel(): PartnershipCouponBottomSheetViewModel {
        return lazyDelegate.value
    }
}
