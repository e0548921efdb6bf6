package com.ixdaro.ecommerce.product.productdetails;

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.google.gson.Gson
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import androidx.viewbinding.ViewBinding
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseActivity
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.analytics.adobe.COUPON_TYPE
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.request.Status
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.productdetails.banner.BannerAdapter
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionInteractor
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetViewModel
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.ViewSimilarVariant
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.utility.getProductTagStatus
import com.ixdaro.ecommerce.common.utility.resolveColorAttr
import com.ixdaro.ecommerce.common.utility.setVisibleOrGone
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsEntryPoint
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse
import com.orhanobut.logger.Logger
import android.Manifest
import android.view.Gravity
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.router.NoData
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.utility.IndicatorProduct
import com.ixdaro.ecommerce.common.utility.isShadeFinderSupported
import com.ixdaro.ecommerce.common.utility.isVirtualTryOnSupported
import com.ixdaro.ecommerce.common.utility.recordClick
import com.ixdaro.ecommerce.product.model.ProductBannerItem
import com.tbruyelle.rxpermissions2.RxPermissions
import android.os.Handler
import androidx.databinding.DataBindingUtil
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.SnapPagerScrollListener
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.Validator
import com.ixdaro.ecommerce.common.utility.showOrHide
import androidx.navigation.navGraphViewModels
import com.ixdaro.ecommerce.common.utility.SlugType
import com.ixdaro.ecommerce.common.utility.getVirtualTryOnFlag
import com.ixdaro.ecommerce.common.utility.isVirtualTryOnEnabled
import com.ixdaro.ecommerce.common.utility.setViewVisibility
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.fragment.app.Fragment
import com.ixdaro.ecommerce.common.utility.addChips
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialog
import com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.DisplayMetrics
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.setDiscountPercentageText
import com.ixdaro.ecommerce.common.utility.setVisibilityWithCallback
import com.ixdaro.ecommerce.databinding.ContentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.ViewApplyCouponCodeBinding
import com.ixdaro.ecommerce.v2.cart.models.CouponOfferType
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.blogsearch.BlogSearchActivity
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.product.search.SEARCH_CATEGORY
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.commissionPoints
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import com.ixdaro.ecommerce.common.response.product.AverageRatingOfProductResponse
import com.ixdaro.ecommerce.common.utility.abbreviateNumber
import com.ixdaro.ecommerce.common.utility.showOffPercentage
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderIntimationDialogFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.v2.product.models.Rating
import javax.inject.Inject
import android.animation.Animator
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderOutOfStockDialogFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.PostAddToBagBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsParentFragment
import android.text.TextUtils
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailGiftCardBottomSheetFragment
import com.ixdaro.ecommerce.v2.cart.models.CommissionResponse
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import android.content.Context
import android.content.Intent
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamActivity
import com.ixdaro.ecommerce.virtualmakeup.renvivel.MakeupCamType
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.URLUtil
import android.text.Editable
import android.text.TextWatcher
import org.parceler.Parcels
import android.content.res.Resources
import android.content.res.TypedArray
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import com.ixdaro.ecommerce.v2.cart.models.CouponList





/** The host's share view model under the name the share click reads (BaseActivityCustomer gives it as getShareViewModel()). */
private val BaseActivityCustomer.shareViewModel get() = getShareViewModel()

/** The reviews' parent told where to report its scrolling, in the setter form the review section calls. */
private fun ProductReviewsParentFragment.setScrollListener(listener: ProductReviewScrollListener) {
    // Assigns the reviews parent's scrollListener property; openReviews sets it before committing
    // the transaction, so the listener is already in place when the reviews fragment attaches.
    scrollListener = listener
}

// Product details screen: it holds the fragment's state and the routines that
// set up the info list, the colours and drawable, the localized labels, the
// image carousel, the coupon section and the virtual try-on flow.
@StabilityInferred(parameters = 0)
class ProductDetailsFragment :
    BaseFragmentCustomerWidget(),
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



    /**
     * Only the bottom padding changes; the left, top and right values are read back from the
     * container and kept. The default of 0 removes the reserved space, while checkScrollPosition
     * passes the bottom actions' height and the coupon success path passes the applied-coupon
     * bar's height, so that bar does not cover the end of the content.
     */
    private fun setBottomPadding(bottomPadding: Int = 0) {
        binding?.contentLayout?.rlProductContainer?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottomPadding)
        }
    }

    /**
     * Pushes the current response's child and sub-child category names and its analytics product
     * string into the features adapter. A missing response, category or product becomes an empty
     * string. myItemAdapter is lateinit, so setupInfoRecycler must already have run when
     * showProductDetails calls this.
     */
    private fun updateFeaturesAdapter() {
        myItemAdapter.setCategoryNames(
            productResponse?.getCategoryName(CategoryType.CHILD) ?: "",
            productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: ""
        )
        myItemAdapter.setProductString(
            productResponse?.product?.let(CheckoutCartProductsModel.Companion::buildProductString)
                ?: ""
        )
    }

    /**
     * Free gift icon, read once in loadColorsAndDrawable.
     */
    private var drawable: Drawable? = null
    var bannerPosition: Int = 0
    private var currentImageIndex = 0
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    /**
     * Written by updateBottomOffset and updateTopOffset as the anchor view's y position plus the
     * anchor offset view's height, recomputed on every global layout pass after the listeners are
     * added.
     */
    private var selectedIndex = 0
    /**
     * The average rating from the last successful updateRatings; 0.0 until then. The shade
     * selection screen receives it as productRating.
     */
    private var averageRating: Double = 0.0

    lateinit var imageLoader: ImageLoaderGlide
    /**
     * Visible content height in pixels, set in onStart by computeContentHeight;
     * checkScrollPosition adds it to the scroll offset to find the bottom edge of what is on
     * screen.
     */
    private var contentHeight: Int = 0
    /**
     * The host activity when it implements ProductDetailsLoadedListener (checked in onAttach) and
     * null after onDetach, so each call on it is null-safe.
     */
    private var loadedListener: ProductDetailsLoadedListener? = null
    /**
     * Set by showProductDetails; the category names used in analytics, carousel titles and the
     * shade selection are read from it, so before the first load they come out null or empty.
     */
    private var productResponse: ProductResponse? = null
    /**
     * The slug the page loads, normalized in onViewCreated to the "/product/...html" form and
     * replaced by the chosen shade's slug in onShadeSelected.
     */
    private var productId: String? = null
    /** The vendor code the page was opened with (its "vendor_code" argument). */
    private var pageVendorCode: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every view access goes
     * through a safe call.
     */
    private var binding: FragmentProductDetailsBinding? = null
    /**
     * The product handed in with the last coupon list (onCouponsLoaded); the more-offers sheet and
     * the coupon card's saved amount read it.
     */
    private var product: Product? = null
    /**
     * Bound when the swipe images stub inflates (setupViewStubs) and cleared in onDestroyView;
     * null whenever the normal image layout is the one in use.
     */
    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    /**
     * Video list from onVideosLoaded, passed to each widget fragment built afterwards.
     */
    private var items: ArrayList<Any>? = null
    /**
     * Set from the SHARE_PRODUCT argument; updateVirtualTryOn consumes it once by clicking the
     * share card.
     */
    private var hasPendingAddToCart: Boolean = false
    /**
     * Set from the SCROLL_TO_VIDEO argument; playVideoIfRequired opens the video only while it is
     * true.
     */
    private var shouldPlayVideoFlag: Boolean = false




    /**
     * Tags recorded whenever a child fragment is added; removeTaggedChildFragments removes only
     * children whose tag appears here and then empties the list.
     */
    private val fragmentTags = arrayListOf<String>()

    /**
     * Receives the bundle shade selection child's callbacks; setupBundleProductShadeSelection
     * hands it to each new bundle fragment.
     */
    private val bundleProductShadeSelectionInteractor =
        object : BundleProductShadeSelectionInteractor {

            // A request to show view-similar takes priority: the page switches to the out-of-stock
            // section, and the stock flag is then not used at all. Otherwise the add-to-bag state
            // is redrawn as a non-pre-order product with the given stock.
            override fun onShadeStockResult(inStock: Boolean, shouldShowViewSimilar: Boolean) {
                if (shouldShowViewSimilar) {
                    showOutOfStockSection(true)
                } else {
                    updateAddToBagState(false, null, inStock)
                }
            }

            // Stores the chosen child product ids under the current product's key, so a second
            // choice for the same combo replaces the first. Nothing is stored when the response or
            // its key is null. addToBag later copies this map into its cart request.
            override fun onShadeProductIdSelected(productId: List<String?>) {
                val currentProduct = presenter.getProductResponse()?.products?.firstOrNull()
                currentProduct?.productKey?.let { key ->
                    shadeSelections[key] = productId
                }
            }

            // LOADING shows the shade spinner; SUCCESS with an empty list redraws the add-to-bag
            // state from the held product, otherwise it opens the shade picker, which reports
            // picks to the given listener. The spinner is hidden after a success or an error, and
            // an error shows its message. Any other status changes nothing.
            override fun onShadeListChanged(shadeSelectListener: ShadeSelectedListener, shadeList: Resource<ProductResponse?>) {
                when (shadeList.status) {
                    Status.LOADING -> {
                        binding?.shadeProgress?.visibility = View.VISIBLE
                    }
                    Status.SUCCESS -> {
                        val listShade =
                            shadeList.data?.products ?: listOf()
                        if (listShade.isEmpty()) {
                            refreshProductState()
                        } else {
                            val shadePicker = ShadePickerFragment.newInstance(BundleProductShadeSelectionFragment::class.java.name, listShade, shadeList.data, getSourceTag())
                            shadePicker.setShadeSelectedListener(shadeSelectListener)
                            shadePicker.show(childFragmentManager, "ShadePicker")
                        }
                        binding?.shadeProgress?.visibility = View.GONE
                    }
                    Status.ERROR -> {
                        binding?.shadeProgress?.visibility = View.GONE
                        showError(shadeList.message)
                    }
                    else -> {
                    }
                }
            }

            // No file descriptors or other special content, so 0.
            override fun describeContents(): Int {
                return 0
            }

            // Nothing is written, so a parcelled copy of this interactor carries no state.
            override fun writeToParcel(dest: Parcel, flags: Int) {

            }
        }


    private var extras: HashMap<String, Any> = hashMapOf()
    /**
     * Combo product key to the child product ids chosen for it; filled by the bundle interactor
     * and copied into every add-to-cart request.
     */
    private val shadeSelections: HashMap<String, List<String?>> = hashMapOf()
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    lateinit var userDatabase: UserDatabase

    lateinit var gson: Gson
    /**
     * Assigned in onAttach from the injected productDetailsPresenter; any use before onAttach
     * throws because the property is lateinit.
     */
    lateinit var presenter: ProductDetailsPresenter

    /** The presenter as the generated injector writes it (a field under this name); onAttach hands it to presenter. */
    lateinit var productDetailsPresenter: ProductDetailsPresenter

    lateinit var shadesAdapter: ShadesAdapter
    lateinit var productReviewsAdapter: ProductReviewsAdapter

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the fragment
     * and not the activity. It is created on first access, which needs the fragment attached for
     * the factory.
     */
    private val partnershipCouponBottomSheetViewModel: PartnershipCouponBottomSheetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PartnershipCouponBottomSheetViewModel::class.java)
    }




    /**
     * Last product name shown by showProductName.
     */
    private var pageName: String = ""
    override var screenName: String = Screen.PDP.screenName

    /**
     * The V2_PRODUCT_ID argument; onViewCreated loads by it only when no slug is available.
     */
    private var pendingQuery: String? = null

    /**
     * The ordinal of a COUPON_TYPE entry as a string; logPdpLoadEvent appends it to the login
     * status sent to analytics.
     */
    private var couponType: String = COUPON_TYPE.NO_COUPON.ordinal.toString()


    /**
     * The same instance as firebaseRemoteConfig, assigned in onAttach after injection.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * Both composites are cleared in onDestroyView; clear, unlike dispose, leaves them usable for
     * the next view.
     */
    private var disposables = CompositeDisposable()
    private var permissionDisposables = CompositeDisposable()

    lateinit var facebookAnalytics: FacebookAnalytics
    /**
     * Section titles for the expandable info list; index i pairs with the body at index i in
     * bundleList, so both lists are cleared and appended together in showProductContent.
     */
    private val featureList = arrayListOf<String>()
    private val bundleList = mutableListOf<String>()
    private val reviewList = mutableListOf<Any>()
    private lateinit var myItemAdapter: FeaturesAdapter
    /**
     * Attached to the search tags recycler by setupShadeRecycler.
     */
    private val searchTagsAdapter: SearchTagsAdapter =
        SearchTagsAdapter(this)
    private var isPageTracked: Boolean? = false
    private var searchTags = mutableListOf<Any>()
    /**
     * -1 means not yet read; loadWelcomeOfferValues fills it from preferences together with
     * newShadeIndex.
     */
    private var firstOrderMinAmount: Int = -1

    /**
     * Holds the "welcomeOfferPoints" preference once loaded; -1 until loadWelcomeOfferValues has
     * run.
     */
    private var newShadeIndex = -1

    /**
     * The product's CMS name, set in showProductDetails and sent as the screen name in several
     * analytics calls.
     */
    private var adobeScreenName = ""

    private var sourceName = ""

    private var slug = ""

    /**
     * Upper limit handed to the shades adapter.
     */
    private val maxItems = 6

    private var pendingTag: String? = null

    /**
     * True until the video has been opened once, so later resumes do not open it again.
     */
    private var shouldPlayVideo = true

    /**
     * The routerVideoUrl argument, the video playVideoIfRequired opens.
     */
    private var videoId: String? = null

    private var blackColor = 0

    private var coolGreyColor = 0

    private var itemCount = 0

    private var currentPage = 0

    private var currentOffset = 0

    private var reviewPage = 0

    /**
     * Host that shows the title, taken from the context in onAttach and released in onDetach.
     */
    private var toolbarProvider: ToolbarProvider? = null

    /**
     * Blog context from the ADOBE_ANALYTIC_DATA argument; trackAddToBag uses it once for a blog
     * add and then clears it.
     */
    private var blogData: BlogData? = null

    private var isProductInStock: Boolean? = null

    /**
     * Coupons from the last onCouponsLoaded; the card shows the first one and the more-offers link
     * needs at least two.
     */
    private var couponList: List<Coupon> = emptyList()

    private var selectedCoupon: Coupon? = null

    private var selectedShadeProduct: Product? = null

    private var shareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null

    private var isShadeSelected = false

    private var isReviewsExpanded = false

    private var isDescriptionExpanded = false

    private var isComboProduct = false

    /**
     * Starting analytics context; the setup methods overwrite its page name and sections with the
     * loaded product's categories, and updateAdobeEventData changes the same object in place.
     */
    private var adobeEventData: AdobeEventData =
        AdobeEventData("PRODUCT_DETAILS", "", "", "product description", "", "product", "")


       var isFreeProduct: Boolean = false

    var offerThumbnailImageUrl: String? = null
    var offerTitle : String? = null

    /**
     * Thumbnail strip of the swipe layout, created on first use with a mutable copy of the
     * presenter's media assets; a tap on a thumbnail scrolls the large banner to it.
     */
    private val thumbBannerAdapter: BannerAdapter by lazy {
        BannerAdapter(
            imageLoader,
            presenter.getMediaAssets().toMutableList(),
            requireActivity() as BaseActivity,
            true,
            true,
            this::onThumbBannerClicked
        )
    }

    /**
     * The multi-widget sheet opens only when the remote "viewSimilarVariant" value equals
     * MULTIPLE_WIDGET and the request is PDP_SIMILAR; every other combination, including the
     * out-of-stock request, opens the single similar products sheet. With no event data passed,
     * updateAdobeEventData supplies the page's own, with an icon entry point.
     */
    internal fun showViewSimilarBottomSheet(
        viewSimilarType: Constants.ViewSimilarBottomsheet,
        adobeEventData: AdobeEventData? = null
    ) {
        if (firebaseRemoteConfig.getStringValue("viewSimilarVariant") == ViewSimilarVariant.MULTIPLE_WIDGET.value) {
            if (viewSimilarType == Constants.ViewSimilarBottomsheet.PDP_SIMILAR) {
                MultiWidgetSimilarProductBottomSheetFragment.show(
                    childFragmentManager,
                    presenter.getProduct(),
                    false,
                    Constants.ViewSimilarBottomsheet.PDP_SIMILAR,
                    adobeEventData ?: updateAdobeEventData()
                )
                return
            }
        }
        SimilarProductsBottomSheetFragment.show(
            childFragmentManager,
            presenter.getProduct(),
            viewSimilarType,
            false,
            adobeEventData ?: updateAdobeEventData()
        )
    }

    /**
     * The page name, location and sub-section are written into the shared event data before the
     * slug is checked, so they change even when the widget ends up hidden.
     */
    private fun loadSocialProofingWidget(product: ProductResponse) {
        binding?.contentLayout?.socialProofingContainer?.visibility = View.VISIBLE
        val childCategory = product.getCategoryName(CategoryType.CHILD)
        val subChildCategory = product.getCategoryName(CategoryType.SUBCHILD)
        getAdobeEventData()?.let {
            it.pageName = "${AdobeAnalytics.pagePrefix}|$childCategory-$subChildCategory|product description page"
            it.pageLocation = "product description page"
            it.subSection = "$childCategory-$subChildCategory"
        }
        // A blank slug from remote config hides the container and returns without adding a
        // fragment.
        val widgetSlug = firebaseRemoteConfig.getSocialProofingWidgetSlug()
        if (widgetSlug.isEmpty() || widgetSlug.isBlank()) {
            binding?.contentLayout?.socialProofingContainer?.visibility = View.GONE
            return
        }
        val widgetFragment = NewWidgetFragment.newInstance(
            NewWidgetFragmentParams(
                widgetSlug,
                product,
                "products",
                widgetProducts = items,
                itemSpacing = resources.getDimensionPixelSize(R.dimen._5sdp),
                pageSource = null,
                showViewAll = false,
                isHorizontal = false,
                offersInteractor = this,
                adobeEventData = getAdobeEventData(),
                showDivider = false,
                productId = pageVendorCode,
                bottomSpacing = resources.getDimensionPixelSize(R.dimen._4sdp),
                isBundle = false
            )
        )
        // Replacing rather than adding keeps a single widget in the container when the product is
        // shown again, and the "SocialProofing" tag lets onDestroyView remove it.
        binding?.contentLayout?.socialProofingContainer?.let {
            fragmentTags.add("SocialProofing")
            childFragmentManager.beginTransaction().replace(it.id, widgetFragment, "SocialProofing").commit()
            it.visibility = View.VISIBLE
        }
    }

    private fun markPageTracked() {
        isPageTracked = true
    }

    /**
     * The insert runs on the IO dispatcher in the fragment's lifecycle scope, so it leaves the
     * main thread and is cancelled when the fragment is destroyed.
     */
    private fun storeViewedProductInDb(product: ProductResponse) {
        lifecycleScope.launch(Dispatchers.IO) {
            userDatabase.viewedProductDao().insert(product)
        }
    }

    /**
     * With the combo section due, a new bundle fragment replaces the container's content and gets
     * the shared interactor; otherwise the container is hidden.
     */
    private fun setupBundleProductShadeSelection(product: ProductResponse) {
        if (shouldShowComboSection()) {
            binding?.contentLayout?.bundleProductSelectionLayout?.visibility = View.VISIBLE
            val bundleFragment = BundleProductShadeSelectionFragment.newInstance(product, pageVendorCode)
            bundleFragment.setInteractor(bundleProductShadeSelectionInteractor)
            // This replace passes no tag, so the fragment's tag does not match the recorded
            // string.
            fragmentTags.add("BundleProductShadeSelectionTag")
            childFragmentManager.beginTransaction().replace(R.id.bundleProductSelectionLayout, bundleFragment).commit()
        } else {
            binding?.contentLayout?.bundleProductSelectionLayout?.visibility = View.GONE
        }
    }

    private fun loadTagImage(imageView: ImageView, tagUrl: String) {
        imageLoader.loadImage(tagUrl, imageView)
    }

    // Opens the product video once, only while autoplay is still allowed
    private fun playVideoIfRequired() {
        // A request that arrives after the video has already been played is dropped here, so it
        // cannot fire later.
        if (shouldPlayVideoFlag && !shouldPlayVideo) {
            shouldPlayVideoFlag = false
        }
        if (shouldPlayVideoFlag && shouldPlayVideo) {
            // A blank video id opens nothing and leaves the flags as they are; shouldPlayVideo is
            // cleared before the start so a later resume cannot open it twice. context!! throws if
            // the fragment is detached.
            if (!videoId.isNullOrBlank()) {
                shouldPlayVideo = false
                startActivity(G3YouTubePlayerActivity.newIntent(context!!, videoId!!))
            }
        }
    }

    /**
     * Callbacks to the host activity; onAttach connects the host only when its context implements
     * this interface.
     */
    interface ProductDetailsLoadedListener {
        fun onLoadComplete()
        fun showMessage(text: String)
        fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean)
        fun onMaxQuantity(maxQuantity: Int)

        /** The page added to the bag (or closed its free gift sheet): the host refreshes its bag menu. */
        fun onCartChanged()

        /** The look's products went into the bag (the look page's host refreshes its bag). */
        fun onCartUpdated() {}
    }
    private var currentProduct: Product? = null
    /**
     * Bound when the normal images stub inflates and cleared in onDestroyView; null while the
     * swipe layout is in use.
     */
    private var imagesShareNTryBinding : LayoutProductDetailsImagesShareNTryBinding ?= null
    private var isInitialized: Boolean = false
    /**
     * The localized notify-by-email text, set in setLocalizedStrings and shown after an email is
     * submitted.
     */
    private var email: String? = null

    /**
     * Fills the shared event data with this product's categories, then embeds the description
     * widget named by the remote value under getPageTag(). A blank value hides the container and
     * adds no fragment.
     */
    private fun setupDescriptionWidget(product: ProductResponse) {
        val child = product.getCategoryName(CategoryType.CHILD)
        val subChild = product.getCategoryName(CategoryType.SUBCHILD)

        adobeEventData?.apply {
            pageName = "${AdobeAnalytics.pagePrefix}|$child-$subChild|product description page"
            pageTitle = "product description page"
            section = "product"
            channel = "product"
            eventType="product"
            pageDetail = "product description"
            productID = "$child-$subChild"
        }

        val widgetTag = firebaseRemoteConfig.getString(getPageTag())
        if (widgetTag.isBlank() || widgetTag.isEmpty()) {
            binding?.contentProductDetails?.descriptionWidgetContainer?.isVisible = false
            return
        }

        // Theme colour for the widget's click effect, resolved for the current login state; null
        // when the view is already gone.
        val clickEffect = binding?.root?.context?.resolveColorAttr(R.attr.whiteFourColor, isLoggedIn = mSessionManager.getLoginState())
        val descriptionWidget = NewWidgetFragment.newInstance(
            NewWidgetFragmentParams(
                widgetTag = widgetTag,
                product = product,
                screen = "products",
                items = items,
                startPaddingInt = context?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0,
                clickEffectColor = clickEffect,
                adobeEventData = adobeEventData?.copy(scrollEntryPoint = SimilarProductsEntryPoint.SCROLL.entry),
                offersInteractor = this,
                sourceTag = pageVendorCode
            )
        )

        // The widget class name is the tag, which also goes into fragmentTags so onDestroyView
        // removes it.
        val widgetId = NewWidgetFragment::class.java.name
        fragmentTags.add(widgetId)
        binding?.contentProductDetails?.descriptionWidgetContainer?.let { ll ->
            childFragmentManager.beginTransaction()
                .replace(ll.id, descriptionWidget, widgetId).commit()
            ll.isVisible = true
        }
    }

    /**
     * With the sticky description enabled and subscription text present, the checkbox shows that
     * text as HTML when it is not blank and the placeholder shows only when it is blank. No text,
     * or the feature off, always shows the placeholder and hides the checkbox.
     */
    private fun updateStickyDescription(meta: ProductMetaResponse?) {
        if (remoteConfig.isStickyDescriptionEnabled()) {
            val subscriptionTextString = meta?.subscriptionText
            if (subscriptionTextString != null) {
                binding?.contentProductDetails?.subscriptionCheckBox?.apply {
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

    /**
     * Hides the coupon card and returns couponType to NO_COUPON, then lets showCouponIfApplicable
     * decide whether the page-load event is logged.
     */
    private fun resetCoupon(isShadeSelection: Boolean) {
        binding?.contentProductDetails?.couponLayout?.visibility = View.GONE
        couponType = COUPON_TYPE.NO_COUPON.ordinal.toString()
        showCouponIfApplicable(COUPON_TYPE.NO_COUPON.ordinal.toString(), isShadeSelection)
    }

    /**
     * Horizontal, left-to-right list of search tags backed by searchTagsAdapter.
     */
    private fun setupShadeRecycler() {
        binding?.contentProductDetails?.pricingColorSelection?.searchTagsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = searchTagsAdapter
        }
    }

    /**
     * Builds a new pager adapter on each call, then shows either the v1 or the v2 layout group;
     * the value "v1" picks the first, and any other remote value, including an empty one, picks
     * v2.
     */
    private fun setupImagesPager() {
        sectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)

        // The circle indicator's data set observer is taken off the adapter before the layouts are
        // switched.
        imagesShareNTryBinding?.circleIndicator?.dataSetObserver?.let {
            sectionsPagerAdapter!!.unregisterDataSetObserver(
                it
            )
        }

        binding?.let {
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

    /**
     * Same v1/v2 switch as setupImagesPager, but it also hides both out-of-stock similar product
     * views and leaves the selection and share layouts as they are.
     */
    private fun updateViewVisibilityForVersion() {
        binding?.let{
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

    /**
     * The link shows only for two or more coupons, because the card already shows the first one. A
     * tap opens the more-offers sheet with the full list and the product from onCouponsLoaded,
     * which must not be null by then (product!!).
     */
    private fun updateMoreOffersLink() {
        val hasMoreOptions = couponList.size > 1
        if (hasMoreOptions) {
            binding?.contentProductDetails?.moreOffersText?.apply {
                text = getStringPref("moreOffers", R.string.more_offers)
                visibility = View.VISIBLE
                setOnClickListener {
                    val moreOffersFragment = MoreOffersBottomSheet.newInstance(
                        couponList as ArrayList<Coupon>,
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

    /**
     * Collects the page's flags and sends the product page load event. Any exception while
     * building or sending it is caught and only logged, so a missing field never breaks the page.
     */
    private fun logPdpLoadEvent(couponType: String) {
        try {
            presenter.getProductResponse()?.let { product ->
                var isCmsEnabled = false
                val childCat = product.getCategoryName(CategoryType.CHILD)
                val subChildCat = product.getCategoryName(CategoryType.SUBCHILD)
                product.product?.let {
                    // CMS counts as on only when the first CMS entry has content items and the
                    // remote switch allows it.
                    isCmsEnabled = it.cms?.firstOrNull()?.content?.items.isNullOrEmpty().not()
                            && remoteConfig.isCmsEnabled()
                    // "0" when the sticky description is off; otherwise "1|sticky:true" or
                    // "1|sticky:false" depending on whether subscription text is present.
                    var showStickyData = "0"
                    if ( remoteConfig.isStickyDescriptionEnabled()) {
                        val subscriptionTextString = it.effectiveMeta?.subscriptionText
                        showStickyData = if (!subscriptionTextString.isNullOrBlank()) {
                            "1|sticky:${true}"
                        } else {
                            "1|sticky:${false}"
                        }
                    }
                    val showTagData =
                        it.getProductTagStatus(
                            mPrefs,
                            remoteConfig.getRemoteConfigValue("showProductTag"),
                            mSessionManager
                        )
                    val showFinerDetails = (it.cms?.firstOrNull()?.content?.finerDetails != null)
                    val showKeyBenefits =
                        (it.cms?.firstOrNull()?.content?.keyBenefits != null)
                    val productSubCategory = CheckoutCartProductsModel.getDisplayName(product)
                    val isDisplayableForType: Boolean = product.product?.isDisplayableForType() ?: false
                    val offers = presenter.getOfferFlags() ?: ""
                    val pdp = remoteConfig.getPdpVersion()
                    val goodpoint = if (presenter.isGoodPointsEnabled()) "1" else "0"
                    val allURLs = remoteConfig.getString(getPageTag())
                    // The login state followed by the coupon type, for example "True|" plus the
                    // coupon type string for a logged-in shopper.
                    val loginStatus =
                        StringBuilder().apply {
                            if (mPrefs.isLoggedIn()) append("True|")
                            else append("False|")
                            append(couponType)
                        }.toString()
                    val userCountry = mPrefs.countryCode
                    val similarProductTag = remoteConfig.getString("viewSimilarVariant")
                    val tagName =
                        presenter.getDiscountLabel()
                    val moduleData = remoteConfig.getString(getPageTag())
                    val moduleId: String
                    // Only a combo whose first child has type 2, with the new combo feature on,
                    // reports the "showNewComboUIOnPDP" value; everything else reports an empty
                    // id.
                    moduleId =
                        if (mPrefs.isFeatureEnabled(
                                Features.SHOW_NEW_COMBO_CHILD_PRODUCT
                            ) && presenter.getProductResponse()?.childProducts?.firstOrNull()?.type == 2
                        ) {
                            firebaseRemoteConfig.getString("showNewComboUIOnPDP")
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
                        (firebaseRemoteConfig.getString("shouldShowNewPdp")),
                        firebaseRemoteConfig.getString("showWidgetPostAddToBagInvalid"),
                        (showFinerDetails || showKeyBenefits),
                        Pair(remoteConfig.getRemoteConfigValue("enableTheme"),getPageTag())

                    )
                    // Marking the shade as selected means showCouponIfApplicable's first branch
                    // cannot log the page-load event again; after this only shade selections log
                    // it.
                    presenter.setShadeSelected(true)


                }
            }
        } catch (e: Exception) {
            Logger.d("Failed loggin PDP onLoad Event")
        }
    }
    private var isFirstLoad = false
    private var isDataLoaded = false
    private var productSlug: String? = null
    private var couponProduct: Product? = null
    private var categoryName: String? = null

    /**
     * Reads the colours and the free gift icon from resources; requireActivity throws if the
     * fragment is not attached.
     */
    private fun loadColorsAndDrawable() {
        coolGreyColor = ContextCompat.getColor(requireActivity(), R.color.cool_grey)
        selectedPosition = ContextCompat.getColor(requireActivity(), R.color.white)
        blackColor = ContextCompat.getColor(requireActivity(), R.color.black)
        drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_free_gift)
    }

    /**
     * Opens the full-screen pictures at [position], which must be a valid index of [bannerItems]
     * (openImageCarousel checks it). The title is "child - sub-child", so categories "A" and "B"
     * give "A - B", and each item's selected flag is set in place so that only the tapped one is
     * true.
     */
    private fun launchImageCarousel(position: Int, bannerItems: ArrayList<ProductBannerItem>) {
        val cat = productResponse?.getCategoryName(CategoryType.CHILD) ?: ""
        val subCat = productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: ""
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
                    productBannerItem
                } as ArrayList<ProductBannerItem>,
                "product-detail",
                combinedCategory,
                false,
                pageVendorCode
            )
        )
    }

    /** The parent page's try-on button (ProductDetailsParentFragment.handleTryOn). */
    fun openTryOn() = navigateToVirtualTryOn()

    /**
     * Try-on is chosen before the shade finder: a supported device and a try-on product ask for
     * the camera, and otherwise a shade finder product opens the foundation shade finder route.
     * When neither applies nothing happens.
     */
    private fun navigateToVirtualTryOn() {
        if (isVirtualTryOnSupported() && productResponse?.isTryOnEnabled() == true) {
            // The subscription goes into permissionDisposables so that a pending permission result can be
            // cleared with the fragment's other work. Casting activity to FragmentActivity throws
            // if the fragment is detached.
            permissionDisposables.add(RxPermissions(activity as FragmentActivity)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe({ permission ->
                    if (permission.granted) {

                        presenter.getProductResponse()?.let {
                            AdobeAnalytics.trackVirtualTryOn(
                                "${it.getCategoryName(CategoryType.CHILD)}-${it.getCategoryName(
                                    CategoryType.SUBCHILD
                                )}",
                                "" + CheckoutCartProductsModel.getProductIdentifier(it)
                            )

                            WebEngageAnalytics.trackVirtualTryOn(
                                adobeScreenName,
                                it.product?.productName ?: "",
                                it.product?.sku ?: "",
                                it.product?.price ?: 0.0
                            )
                            getFirebase().logVirtualTryOn(
                                adobeScreenName,
                                it.product?.price ?: 0.0,
                                it.product?.offerPrice ?: 0.0,
                                it.getCategoryName(CategoryType.CHILD),
                                it.getCategoryName(CategoryType.SUBCHILD)
                            )
                            facebookAnalytics.logVirtualTryOn(
                                adobeScreenName,
                                it.product?.price ?: 0.0,
                                it.product?.offerPrice ?: 0.0,
                                it.getCategoryName(CategoryType.CHILD),
                                it.getCategoryName(CategoryType.SUBCHILD)
                            )
                            launchVirtualTryOn(
                                getSourceScreen(),
                                getProductId(),
                                product?.productCode,
                                getScreenInfo()
                            )
                        }

                    } else {
                        Toast.makeText(
                            context,
                            mPrefs.getLocalizedString("requiredCamPermission", R.string.required_camera_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }, { it.printStackTrace() }))
        }
        else if (isShadeFinderSupported() == true && productResponse?.isShadeFinderEnabled() == true) {
            Router.openDestination(
                requireActivity() as BaseActivityCustomer,
                "foundation-shade-finder",
                "show",
                NoData,
                false
            )
        }
    }

    /**
     * Records the tap, then adds the main product.
     */
    private fun addMainProduct() {
        recordClick()
        addToBag(true)
    }

    /**
     * Runs on every showProductContent, so the layout manager, expandable manager and adapter are
     * created again each time with all groups collapsed. Change animations are off, and nested
     * scrolling is disabled because the list sits inside the page's scroll view.
     */
    private fun setupInfoRecycler() {
        mLayoutManager = LinearLayoutManager(requireContext())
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
        animator.supportsChangeAnimations = false

        binding?.content?.layoutProductDetailsInfo?.rvFeatures?.let {
            it.layoutManager = mLayoutManager
            it.adapter = myItemAdapter
            it.itemAnimator = animator
            it.setHasFixedSize(false)
            it.isNestedScrollingEnabled = false
            mRecyclerViewExpandableItemManager.attachRecyclerView(it)

        }
    }

    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    private lateinit var mRecyclerViewExpandableItemManager: RecyclerViewExpandableItemManager
    private var selectedPosition = 0
    private var pendingCount: Int = 0

    /**
     * Converts the two dimensions to whole pixels; both become 0 when the fragment has no
     * activity.
     */
    private fun setupSpacingDimensions() {

        pendingCount = activity?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0
        currentImageIndex = activity?.resources?.getDimension(R.dimen._8sdp)?.toInt() ?: 0
    }
    private var appliedCoupon: Coupon? = null

    /**
     * Shows the first coupon as the card, keeps the product it belongs to, adds the more-offers
     * link when there are further coupons, and finally lets showCouponIfApplicable log the page
     * load with this coupon type.
     */
    private fun showCouponCodeSection(couponType: String, isShadeSelection: Boolean = false) {
        this.couponType = couponType
        appliedCoupon = couponList.firstOrNull()
        couponProduct = product
        binding?.content?.viewCouponDivider?.visibility = View.VISIBLE
        binding?.content?.viewApplyCouponCode?.layoutCoupon?.visibility = View.VISIBLE
        setDynamicOfferData(binding?.content?.viewApplyCouponCode)
        updateMoreOffersLink()
        showCouponIfApplicable(couponType, isShadeSelection)
    }

    /**
     * Every label comes from the localized preference strings with the resource as fallback; the
     * same add-to-bag text is used for both the inline and the bottom button.
     */
    private fun setLocalizedStrings() {
        email = mPrefs.getLocalizedString("notifyByEmail", R.string.notify_by_email)
        binding?.content?.let { content ->
            content.layoutDeliveryOptions.tvDeliveryOptions.text =
                mPrefs.getLocalizedString("deliveryOptions", R.string.delivery_options)
            content.layoutDeliveryOptions.tvDontKnowPincode.text =
                mPrefs.getLocalizedString("dontKnowPinCode", R.string.i_dont_know_my_pincode)
            content.layoutDeliveryOptions.etPincode.hint =
                mPrefs.getLocalizedString("enterPinCode", R.string.enter_pincode)
            content.layoutDeliveryOptions.tvCheck.text = mPrefs.getLocalizedString("CHECK", R.string.check)
            content.layoutPriceDetails.tvBestPrice.text = mPrefs.getLocalizedString("bestPrice", R.string.best_price)
            content.layoutPriceDetails.tvInclusiveTaxes.text =
                mPrefs.getLocalizedString("inclusiveAllTaxes", R.string.inclusive_all_taxes)
            content.layoutPriceDetails.tvShade.text = mPrefs.getLocalizedString("shade", R.string.dummy_selected_shade)
            content.layoutProductDetailsInfo.tvShowMore.text = mPrefs.getLocalizedString("showMore", R.string.show_more)
            content.tvNotifyMe.text = mPrefs.getLocalizedString("notifyMe", R.string.notify_me)
            content.tvPreOrderNow.text = mPrefs.getLocalizedString("preOrderNow", R.string.pre_order_now)
            content.tvPreOrderNowBottom.text = mPrefs.getLocalizedString("preOrderNow", R.string.pre_order_now)
            content.tvNotifyMeBottom.text = mPrefs.getLocalizedString("notifyMe", R.string.notify_me)
            val addToBagText = mPrefs.getLocalizedString("addToBag", R.string.add_to_bag)
            content.tvAddToBag.text = addToBagText
            content.tvAddToBagBottom.text = addToBagText
        }
    }

    /**
     * Sets up the horizontal banner strip of the normal layout, its page indicator, try-on, share
     * and view-similar controls; it runs both when the stub inflates and again from
     * showBannerItems once it is inflated.
     */
    private fun setupNormalPDPView(binding: LayoutProductDetailsImagesShareNTryBinding?) {
        binding?.let {
            setupSimilarProductsIconForNormal(it)
            it.rvBanners.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            it.rvBanners.adapter = createBannerAdapter()
            val snapHelper: SnapHelper = PagerSnapHelper()
            // Attach only once; a second attach would throw.
            if (it.rvBanners.onFlingListener == null) {
                snapHelper.attachToRecyclerView(it.rvBanners)
            }
            // Indicator dots and the wider video marks are sized from dimensions; 0 when the
            // fragment has no activity.
            it.indicator.setItemWidth(activity?.resources?.getDimension(R.dimen._5sdp)?.toInt() ?: 0)
            it.indicator.setVideoWidth(activity?.resources?.getDimension(R.dimen._9sdp)?.toInt() ?: 0)
            it.indicator.setItemGravity(Gravity.CENTER)
            it.indicator.attachToRecyclerView(
                it.rvBanners,
                IndicatorProduct.fromBanners(presenter.getBannerItems())
            )
            it.layoutTryOn.llTryOn.setSafeOnClickListener {
                navigateToVirtualTryOn()
            }
            // the try-on control shows for a try-on product (its meta) while the switch is on
            updateVirtualTryOn(normalPdpBinding = it)
            setupSwipeImages(it)
            it.layoutShare.cvShare.setSafeOnClickListener {
                shareProduct()
            }
            it.layoutShare.tvShare.text = mPrefs.getLocalizedString("share", R.string.share)
        }
    }

    private var currentPosition = 0

    private var recyclerLayoutManager: RecyclerView.LayoutManager? = null

    private var selectedShadeContainerAbsoluteY = 0

    private var productName: String? = null

    private var couponCode: String? = null

    /**
     * The inflate listeners must be in place before showBannerItems inflates a stub, because the
     * bindings and their setup exist only inside them. The normal layout also calls
     * setupClickListeners so its own wishlist button gets the listener.
     */
    private fun setupViewStubs() {
        with(binding) {
            binding?.contentProductDetails?.imagesShareNTryStub?.setOnInflateListener { _, view ->
                imagesShareNTryBinding = DataBindingUtil.bind(view)
                imagesShareNTryBinding.run {
                    setupNormalPDPView(this)
                }
                setupClickListeners()
            }
            binding?.contentProductDetails?.pdpSwipeImagesStub?.setOnInflateListener { _, view ->
                swipeImagesBinding = DataBindingUtil.bind(view)
                swipeImagesBinding.run {
                    setupPDPSwipeView(this)
                }
            }
        }
    }

    /** Scrolls the page's content to ([x], [y]); the top buttons take it back to the top. */
    private fun scrollToOffset(x: Int, y: Int) {
        binding?.contentProductDetails?.nestedScrollView?.smoothScrollTo(x, y)
    }

    /**
     * The rating badge's tap in the swipe layout takes the page to the top.
     */
    private fun onTopButtonClick(view: View) {
        scrollToOffset(0, 0)
    }

    /**
     * The rating badge's tap in the normal layout takes the page to the top.
     */
    private fun onTopButtonClickSecondary(view: View) {
        scrollToOffset(0, 0)
    }

    /**
     * The first coupon is tagged with the shown product's tag before the list goes into App, so
     * that applyCouponOffer's filter by tag finds it. An empty list is stored as empty.
     */
    private fun storeAppliedCoupons(coupons: List<Coupon>) {
        val firstCoupon = coupons.getOrNull(0)
        firstCoupon?.productTag = presenter.getProduct()?.productTag
        App.setAppliedCoupons(coupons)
    }

    /**
     * Sets up the vertical, snapping banner of the swipe layout and its thumbnail column; the
     * presenter's selected quantity stores the index of the highlighted picture.
     */
    private fun setupPDPSwipeView(swipeImagesBinding: LayoutPdpSwipeImagesBinding?) {
        swipeImagesBinding?.run {
            setupSimilarProductsIconForSwipe(this)
            rvBanner.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            rvBanner.adapter = createBannerAdapter()
            val pagerSnapHelper = PagerSnapHelper()
            // A PagerSnapHelper sets the recycler's fling listener, so attaching one again when a
            // listener is already set would throw.
            if (rvBanner.onFlingListener == null) {
                pagerSnapHelper.attachToRecyclerView(rvBanner)
            }

            rvBanner.addOnScrollListener(SnapPagerScrollListener(pagerSnapHelper, LinearLayoutManager.VERTICAL, true, object :
                SnapPagerScrollListener.OnChangeListener {

                // The index read from getSelectedQuantity must be within the media list, as must
                // [position], or the list lookup throws. Both old and new thumbnails are redrawn,
                // the thumbnail column scrolls to the new one, and the try-on button is updated.
                override fun onSnapped(position: Int) {
                    // move the selection flag from the previous banner to the snapped one
                    presenter.getMediaAssets()[presenter.getSelectedQuantity()].isSelected = false
                    thumbBannerAdapter.notifyItemChanged(presenter.getSelectedQuantity())
                    presenter.getMediaAssets()[position].isSelected = true
                    presenter.setSelectedQuantity(position)
                    thumbBannerAdapter.notifyItemChanged(presenter.getSelectedQuantity())
                    this@run.rvThumbnails.smoothScrollToPosition(position)
                    viewLifecycleOwner.lifecycleScope.launch {
                        updatePdpViews(swipeImagesBinding = this@run)
                    }
                }
            }))

            rvThumbnails.layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            thumbBannerAdapter.setBanners(presenter.getMediaAssets())
            rvThumbnails.adapter = thumbBannerAdapter
            layoutPdpSwipeVton.llTryOn.setSafeOnClickListener { navigateToVirtualTryOn() }
            updatePdpViews(swipeImagesBinding = this)
            layoutShare.cvShare.setSafeOnClickListener { shareProduct() }
            layoutShare.tvShare.text = mPrefs.getLocalizedString("share", R.string.share)
        }
    }

    /**
     * Replaces the bottom actions with the coupon-applied bar: the localized title, the message
     * with the saved amount, and bottom padding equal to the bar's height when the coroutine runs.
     */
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
            // A null saved amount is shown as 0, in rupees formatted with comma separators, in place of the
            // "amount" placeholder.
            tvCouponAppliedMessage.text = mPrefs.getSpannableWithPlaceholders(couponAppliedSuccessMsgTemplate, "amount" to Pair(IxdaRoUtility.getFormattedPrice(IxdaRoUtility.getRupeeValue(savedAmount), commaSep = true), false))
            layoutCouponApplied.visibility = View.VISIBLE

            viewLifecycleOwner.lifecycleScope.launch {
                setBottomPadding(layoutCouponApplied.height)
            }
        }
    }

    /**
     * getPricePair's second value is the out-of-stock flag and a non-null first value means a
     * sellable price; with no price pair both are false. The entry location picks the event:
     * "Blog" sends the blog event once and clears blogData, "SHADE_FINDER" sends the shade finder
     * event, and anything else sends the normal event when a product is present.
     */
    private fun trackAddToBag(response: ProductResponse?) {
        val (isOutOfStock, isSellable) = response?.product?.getPricePair(mPrefs)?.let {
            Pair(it.second, it.first != null)
        } ?: Pair(false, false)

        if (couponCode == "Blog") {
            response?.let { response ->
                response.product?.let { product ->
                    blogData?.let { blogData ->
                        val prodListStr = CheckoutCartProductsModel.buildProductString(product)
                        AdobeAnalytics.trackAddToBagFromBlog(event = "blog", page = "add to bag", products = prodListStr,
                            pageName = blogData.title.orEmpty(), trackPageType = "blog",
                            blogId = blogData.subtitle.orEmpty(), isProductSimilarProductClicked = getAnalyticsDetail(),
                            isOutOfStock = isOutOfStock.toString(), isSellable = isSellable.toString())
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

    /**
     * Defers checkScrollPosition to a later message on the current thread's looper instead of
     * running it now.
     */
    private fun postScrollCheck() {
        Handler().post {
            checkScrollPosition()
        }
    }

    /**
     * Sets the shade strip's horizontal layout and adds a scroll listener that shows the total
     * shade count once the strip is scrolled or its last shade is not fully visible; the count is
     * never hidden again here.
     */
    private fun setupShadesList() {
        binding?.content?.let { content ->
            content.layoutPricingColorSelection.rvShades.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(rv, dx, dy)
                        val manager = rv.layoutManager as LinearLayoutManager
                        val lastShadePosition = manager.findLastCompletelyVisibleItemPosition()
                        val firstShadePosition = manager.findFirstCompletelyVisibleItemPosition()
                        Logger.d("lastShadePosition:$lastShadePosition:shadesAdapter.itemCount${shadesAdapter.itemCount - 1}")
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

    /**
     * Applies the stored partnership coupon to this product's SKU, but only when a code is stored
     * and this page is the one the pager shows.
     */
    private fun loadPartnershipCoupon() {
        if (App.getPartnershipCouponCode()?.isNotEmpty() == true && isShownInParentPager()) {
            partnershipCouponBottomSheetViewModel.setCouponCode(App.getPartnershipCouponCode())
            partnershipCouponBottomSheetViewModel.setProductSku(presenter.getProductResponse()?.product?.sku ?: "")
            partnershipCouponBottomSheetViewModel.applyCouponCode()
        }
    }

    /**
     * The shade selection bar hides once the visible bottom reaches its container. For example,
     * with scrollY 400 and contentHeight 1600 the bottom is 2000; against a container at 1800 the
     * bar hides and the padding becomes the bottom actions' height, while a container at 2100
     * keeps the bar and removes the padding.
     */
    private fun checkScrollPosition() {
        val scrollView = binding?.content?.nestedScrollView ?: return
        val contentBottom = scrollView.scrollY + contentHeight
        if (contentBottom >= selectedShadeContainerAbsoluteY) {
            binding?.content?.layoutShadeSelection?.visibility = View.GONE
            setBottomPadding(binding?.content?.layoutBottomActions?.height ?: 0)
        } else {
            binding?.content?.layoutShadeSelection?.visibility = View.VISIBLE
            setBottomPadding()
        }
    }

    /**
     * The remote flag shows the view-similar icon of the normal layout; when off the icon is
     * INVISIBLE, so it still takes its space. The action that wires its click goes to showOrHide
     * together with the flag.
     */
    private fun setupSimilarProductsIconForNormal(normalPdpLayoutBinding: LayoutProductDetailsImagesShareNTryBinding?) {
        normalPdpLayoutBinding?.let {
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

    /** The view-similar icon of either image layout opens the similar products sheet. */
    private fun similarProductsIconAction(view: View, layout: ViewBinding) {
        view.setSafeOnClickListener {
            showViewSimilarBottomSheet(Constants.ViewSimilarBottomsheet.PDP_SIMILAR)
        }
    }

    /**
     * Shares the product link with the stored referral query; nothing happens without an activity.
     */
    private fun onShareClicked(view: View) {
        activity?.let { Utility.share(IxdaRoUtility.buildReferralShareUrl(presenter.getProductUrl(), mPrefs, mPrefs.getStringOrDefault("deepLinkReferQuery", "")), it) }
    }

    /**
     * Same as the normal layout's version, for the swipe layout's view-similar icon.
     */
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

    /**
     * Only a price discount from the URL starts the coupon flows and applies the partnership code.
     */
    private fun checkAndRefreshCoupon() {
        if (isDiscountedPriceFromUrl()) {
            observeCouponFlows()
            loadPartnershipCoupon()
        }
    }

    /**
     * A valid pincode starts the delivery check and shows "fetching" until showDeliveryStatus
     * replaces it; an invalid one shows an error and sends nothing.
     */
    private fun onPincodeCheckClicked(view: View) {
        val pincode = binding?.content?.layoutDeliveryOptions?.etPincode?.text?.toString() ?: ""
        if (Validator.isValidPincode(pincode)) {
            presenter.checkDelivery(pincode)
            binding?.content?.layoutDeliveryOptions?.tvDeliveryStatus?.text = mPrefs.getLocalizedString("FETCHING", R.string.fetching)
        } else {
            showError(mPrefs.getLocalizedString("validationValidPincode", R.string.please_enter_pincode))
        }
    }
    private var isPlayerVisible: Boolean = false

    /**
     * The try-on control counts as available for either of two flag pairs and is then shown only
     * if the product is in stock; with a null stock flag its visibility is left as it is. The
     * normal layout is used when given, else the swipe layout.
     */
    private fun updateVirtualTryOn(
        normalPdpBinding: LayoutProductDetailsImagesShareNTryBinding? = null,
        pdpSwipeBinding: LayoutPdpSwipeImagesBinding? = null
    ) {
        if ((presenter.getProductResponse()?.isVirtualTryOnProduct() == true && isVirtualTryOnEnabled()) ||
            (presenter.getProductResponse()?.isTryOnEnabledProduct() == true && getVirtualTryOnFlag() == true)
        ) {
            presenter.getProductResponse()?.product?.isInStock?.let {
                normalPdpBinding?.layoutTryOn?.llTryOn?.setViewVisibility(it)
                    ?: pdpSwipeBinding?.layoutPdpSwipeVton?.llTryOn?.setViewVisibility(it)
            }
        } else {
            normalPdpBinding?.layoutTryOn?.llTryOn?.setViewVisibility(false)
                ?: pdpSwipeBinding?.layoutPdpSwipeVton?.llTryOn?.setViewVisibility(false)
        }

        // The pending share request from the SHARE_PRODUCT argument is consumed once by clicking
        // the share card, normal layout first.
        if (hasPendingAddToCart) {
            hasPendingAddToCart = false
            normalPdpBinding?.layoutShare?.cvShare?.performClick() ?: swipeImagesBinding?.layoutShare?.cvShare?.performClick()
        }
    }

    private val partnershipCouponViewModel
            by navGraphViewModels<PartnershipCouponBottomSheetViewModel>(R.id.ph1_5ActivityFragment) { viewModelFactory }

    /**
     * Both flows are collected in the view's lifecycle scope, so they stop with the view. A price
     * result stores the coupons, shows the saved amount, clears the chosen coupon, sets the
     * discount label, resets the coupon card and reprices with the first coupon's maxDiscountValue
     * as the offer price. An error sets the error label and resets the card.
     */
    private fun observeCouponFlows() {
        getPartnershipCouponViewModel().couponPriceFlow().onEach { couponListData ->
            couponListData?.apply {
                storeAppliedCoupons(couponList ?: listOf())
                setupPartnershipCouponSuccessMessage((couponList?.firstOrNull()?.discountValue ?: 0.0))
                setSelectedCoupon(null)
                presenter.setDiscountLabel(
                    if (remoteConfig.getBoolean("showDiscountedPriceFromURL")) "1- with discount" else "0- with discount"
                )
                onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(), true)
                applyCouponOffer(offerPrice = (couponList?.firstOrNull()?.maxDiscountValue ?: 0.0), price = presenter.getProduct()?.price ?: 0.0)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        getPartnershipCouponViewModel().couponErrorFlow().onEach { errorMessage ->
            errorMessage?.apply {
                presenter.setDiscountLabel("1- coupon error")
                setSelectedCoupon(null)
                onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(), true)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Collapses the ratings section when its content is visible, otherwise expands it and updates
     * the load-more link; each toggle flips the header icon and sends the section click event with
     * false for collapsing and true for expanding.
     */
    private fun toggleRatingsInfo(view: View) {
        if (binding?.contentProductDetails?.rlRatingsReview?.layoutRatingsContent?.visibility == View.VISIBLE) {
            binding?.contentProductDetails?.rlRatingsReview?.layoutRatingsContent?.visibility = View.GONE
            binding?.contentProductDetails?.rlRatingsReview?.tvSeePastreviews?.visibility = View.GONE
            binding?.contentProductDetails?.rlRatingsReview?.tvTitle?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_add_black_24dp,
                0
            )
            AdobeAnalytics.trackProductSectionClick(
                "${presenter.getCategoryName(CategoryType.CHILD)}-${presenter.getCategoryName(
                    CategoryType.SUBCHILD)}",
                mPrefs.getLocalizedString("ratingsReviews", R.string.ratings_reviews),false,
                productResponse?.product?.let {
                    CheckoutCartProductsModel.buildProductString(
                        it
                    )
                } ?: ""
            )
        } else {
            binding?.contentProductDetails?.rlRatingsReview?.tvTitle?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_remove_black_24dp,
                0
            )
            binding?.contentProductDetails?.rlRatingsReview?.layoutRatingsContent?.visibility = View.VISIBLE
            updateLoadMoreVisibility()
            AdobeAnalytics.trackProductSectionClick(
                "${presenter.getCategoryName(CategoryType.CHILD)}-${presenter.getCategoryName(CategoryType.SUBCHILD)}",
                mPrefs.getLocalizedString("ratingsReviews", R.string.ratings_reviews),true,
                productResponse?.product?.let {
                    CheckoutCartProductsModel.buildProductString(
                        it
                    )
                } ?: ""
            )
        }
    }

    /**
     * Asks the presenter for the reviews again.
     */
    private fun onRefreshClick(view: View) {
        requestProductRefresh()
    }

    /**
     * False whenever the partnership sheet applies to the UTM source; otherwise true only when the
     * current URL slug and this product's slug match (case-insensitively, both in product slug
     * form), the remote switch is on and a product URL is stored.
     */
    private fun isDiscountedPriceFromUrl(): Boolean {
        if (mPrefs.shouldShowPartnershipBottomSheet(App.utmParameters?.utmSource))
            return false
        return (IxdaRoUtility.toSlug(
                App.currentSlug,
                SlugType.PRODUCT_SLUG
            ).equals(
                IxdaRoUtility.toSlug(productId, SlugType.PRODUCT_SLUG),
                true
            ) && remoteConfig.getBoolean("showDiscountedPriceFromURL") && !App.productUrl.isNullOrEmpty())
    }

    /** The free gift row's tap: the sheet of the offer's free products, which reports back to [interactor] (the page). */
    private fun onAddFreeProductClick(
        freeProductIds: List<String>?,
        interactor: FreeGiftBottomSheetInteractor,
        freeProductType: FreeProductType,
        offerText: String?,
        overrideOfferData: OverrideOfferData?,
        view: View,
    ) {
        // With no free product ids the tap does nothing.
        freeProductIds?.let {
            // Blocks repeated taps until the bottom sheet has had time to open
            binding?.contentProductDetails?.freeGiftContainer?.isEnabled = false
            showFreeGiftBottomSheet(
                freeProductId = freeProductIds,
                freeProductType = freeProductType,
                offerText = offerText ?: "",
                hideAddToBag = true,
                parentProductId = null,
                imageUrl = overrideOfferData?.offerImageUrl,
                smallIconUrl = overrideOfferData?.offerIconUrl
            )

            // 1000 ms later enableAddToBagButton makes the free gift row clickable again.
            Handler().postDelayed({
                enableAddToBagButton()
            }, 1000)
        }
    }

    /**
     * A blank phase hides the container and leaves the whole function, since return inside the
     * inline let lambda returns from the function. Otherwise a widget fragment replaces the
     * container's content under a recorded tag.
     */
    private fun addPersonalizedBanner(product: ProductResponse) {
        appConfig().getPersonalizedBannerPhase().let {
            if (it.isEmpty() || it.isBlank()) {
                binding?.contentProductDetails?.personalizedBannerContainer?.visibility = View.GONE
                return
            }
            val sectionData = NewWidgetFragmentParams(
                phase = it, productResponse = product, tabKey = "products", adobeEventData = adobeEventData
            )
            NewWidgetFragment.newInstance(sectionData)
        }.let { fragment ->
            binding?.contentProductDetails?.personalizedBannerContainer?.let { container ->
                fragmentTags.add("NewWidgetPersonalizedBannerFragment")
                childFragmentManager.beginTransaction()
                    .replace(container.id, fragment, "NewWidgetPersonalizedBannerFragment")
                    .commit()
            }
        }

    }

    /**
     * Re-enables the free gift row after the delay in onAddFreeProductClick.
     */
    private fun enableAddToBagButton() {
        binding?.contentProductDetails?.freeGiftContainer?.isEnabled = true
    }

    /**
     * The sheet opens only on the current pager page, for a partnership UTM source, without a
     * referral code, when the URL slug matches this product, and when no fragment is already found
     * under the sheet class's tag.
     */
    private fun showPartnershipCouponSheet() {
        if (isShownInParentPager() &&
            mPrefs.shouldShowPartnershipBottomSheet(App.utmParameters?.utmSource) &&
            App.referralCode == null &&
            IxdaRoUtility.toSlug(App.slugFromUrl, SlugType.PRODUCT_SLUG).equals(
                IxdaRoUtility.toSlug(productId, SlugType.PRODUCT_SLUG),
                true
            ) &&
            findPartnershipCouponFragment() == null
        ) {
            PartnershipCouponBottomSheetFragment.show(
                childFragmentManager,
                presenter.getProductResponse()?.product?.productKey.orEmpty(),
                false,
                this@ProductDetailsFragment
            )
        }
    }
    private var featuresAdapter: FeaturesAdapter? = null
    private var isFree: Boolean = false
    private lateinit var lazyDelegate: Lazy<PartnershipCouponBottomSheetViewModel>


    /**
     * With the new combo feature on, any child product shows the section; with it off, the first
     * product must also allow shade selection. For example, two children and shade selection false
     * give true with the feature on and false with it off.
     */
    private fun shouldShowComboSection(): Boolean {
        val isParentShadeEnabled =
            presenter.getProductResponse()?.productList?.firstOrNull()?.effectiveMeta?.allowShadeSelection
                ?: false
        val childList =
            presenter.getProductResponse()?.relationalData?.childProductMap?.values?.toList() ?: emptyList()
        val isEnableComboMainPdp = mPrefs.isFeatureEnabled(
            Features.SHOW_NEW_COMBO_CHILD_PRODUCT
        )
        return if (isEnableComboMainPdp) {
            childList.isNotEmpty()
        } else {
            isParentShadeEnabled && childList.isNotEmpty()
        }
    }


    /**
     * Builds fresh event data from the loaded response. With no response the templates print null,
     * so the category becomes "null-null".
     */
    private fun buildProductDetailsAdobeData(): AdobeEventData {
        return AdobeEventData(
            "PRODUCT_DETAILS",
            "${AdobeAnalytics.pagePrefix}|${presenter.getProductResponse()?.getCategoryName(CategoryType.CHILD)}-${
                presenter.getProductResponse()?.getCategoryName(
                    CategoryType.SUBCHILD
                )
            }|product description page",
            "product description page",
            "product description",
            "${presenter.getProductResponse()?.getCategoryName(CategoryType.CHILD)}-${
                presenter.getProductResponse()?.getCategoryName(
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

    /**
     * The shade selection screen receives the shades, their map, the product tag, categories, the
     * current average rating and the free-product flag.
     */
    private fun showShadeSelection(shades: ProductResponse) {
        replaceFragment(
            ShadeSelectionFragment.Companion.createInstance(
                shades,
                shades.productMap,
                presenter.getProduct()?.productTag,
                category = productResponse?.getCategoryName(CategoryType.CHILD) ?: "",
                subCategory = productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: "",
                productRating = averageRating,
                isFreeProduct = isFree,
                vendorCode = pageVendorCode,
                isParentLuxe = false
            ), true
        )
    }

    /**
     * getSkinConcernFilter returns a flag and a pair of ingredient and concern lists. A false flag
     * hides the whole section; otherwise each list shows its chips only when it has items, and a
     * chip tap searches for its text with its tag type. A null filter hides both sections but
     * still shows the container.
     */
    private fun bindIngredientsAndConcerns() {
        val sectionBinding = binding?.contentProductDetails?.layoutConcernIngredients ?: return
        val skinFilter = presenter.getSkinConcernFilter()
        if (skinFilter?.first == false) {
            sectionBinding.concernIngredientsContainer.visibility = View.GONE
            return
        }

        val ingredients = skinFilter?.second?.first
        val concerns = skinFilter?.second?.second

        if (!ingredients.isNullOrEmpty()) {
            sectionBinding.ingredientsTitle.text =
                getStringPref("skinIngredients", com.ixdaro.ecommerce.R.string.skin_ingredients)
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
     * Changes the page's own event data in place and returns it, so after one call the shared
     * object carries the icon entry point and these fields; null when there is no event data.
     */
    private fun updateAdobeEventData(): AdobeEventData? {
        return getAdobeEventData()?.apply {
            val child = (this@ProductDetailsFragment.productResponse?.getCategoryName(CategoryType.CHILD))
            val subChild = (this@ProductDetailsFragment.productResponse?.getCategoryName(CategoryType.SUBCHILD))
            pageName = "${AdobeAnalytics.pagePrefix}|$child-$subChild|product description page"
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

    /**
     * On the current pager page the load event is logged until logPdpLoadEvent marks the shade
     * selected; after that only shade selections log it. Pages outside the pager log only on shade
     * selection.
     */
    private fun showCouponIfApplicable(
            couponType: String,
            isShadeSelection: Boolean = false
    ) {
        when {
            this@ProductDetailsFragment.isShownInParentPager() && !presenter.isShadeSelected() -> {
                logPdpLoadEvent(couponType)
            }
            isShadeSelection -> {
                logPdpLoadEvent(couponType)
            }
        }
    }

    /** A routine product picked in the recently viewed row opens its own product page. */
    override fun onRoutineProductClicked(routineProduct: Product) {
        routineProduct.slug?.let { slug ->
            startActivity(ProductDetailsActivity.createIntent(requireContext(), slug, "Routine", Constants.PDP_ACTIONS.SHOW))
        }
    }

    /** The reviews section clears the write-review request once it has opened the form (ProductReviewsParentFragment). */
    fun setNavigateToWriteReview(navigateToWriteReview: Boolean) {
        arguments?.putBoolean("navigate_to_write_review", navigateToWriteReview)
    }

    /** A tapped thumbnail scrolls the swipe banner to its picture; the banner's snap then marks it selected. */
    private fun onThumbBannerClicked(position: Int) {
        swipeImagesBinding?.rvBanner?.smoothScrollToPosition(position)
    }

    /**
     * Each call builds a new adapter over the presenter's media list; a banner tap opens the
     * full-screen carousel at that position.
     */
    private fun createBannerAdapter(): BannerAdapter {
        return BannerAdapter(
            imageLoader,
            presenter.getMediaAssets(),
            getActivity() as BaseActivity,
            photoErrorIssue = false
        ) {
            openImageCarousel(this@ProductDetailsFragment, it, presenter.getMediaAssets())
        }
    }

    /**
     * A null product does nothing; the normal layout wins when both bindings exist.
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

    /**
     * Null when no fragment is registered under the partnership sheet class's name.
     */
    private fun findPartnershipCouponFragment(): Fragment? {
        return childFragmentManager.findFragmentByTag(PartnershipCouponBottomSheetFragment::class.java.name)
    }

    /**
     * The good points text is rebuilt only when the label is shown.
     */
    private fun setLabelVisible(show: Boolean = true) {
        binding
            ?.contentProductDetails
            ?.goodPointsLabel
            ?.showIf(show)
        if (show) {
            setGoodPointsText()
        }
    }

    // Removes the child fragments whose tags were recorded in fragmentTags
    private fun removeTaggedChildFragments() {
        if (fragmentTags.isEmpty()) return
        val fragments: List<Fragment?> = childFragmentManager.fragments
        if (fragments.isEmpty()) return
        for (fragment in fragments) {
            if (fragment != null && fragment.tag in fragmentTags) {
                // Each removal is its own transaction committed with commitAllowingStateLoss, so
                // it does not throw when the state has already been saved by the time the view is
                // destroyed.
                childFragmentManager.beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss()
            }
        }
        // Emptied so that the next view starts without old tags.
        fragmentTags.clear()
    }

    private fun requestProductRefresh() {
        presenter.loadReviews()
    }


    /**
     * With good points on, the offer price, or else the price, is truncated to an Int (499.9
     * becomes 499) and sent to the presenter, which answers in onCommissionLoaded; otherwise the
     * label is hidden now.
     */
    private fun updateMaxQuantity() {
        if (presenter.isGoodPointsEnabled()) {
            val price =
                productResponse?.product?.offerPrice ?: productResponse?.product?.price
            presenter.getGoodPointsToBeEarned(price?.toInt() ?: 0)
        } else {
            setLabelVisible(false)
        }
    }

    /**
     * The swipe list scrolls to its second item only when there is more than one media asset.
     */
    private fun scrollImagesToSecond(
            fragment: ProductDetailsFragment,
            nnBinding: LayoutPdpSwipeImagesBinding
    ) {
        nnBinding.run {
            if (fragment.presenter.getMediaAssets().size > 1) {
                imagesRecyclerView.smoothScrollToPosition(1)
            }
        }
    }

    private fun showNoShadeDialog() {
        NoShadeAvailableDialog.newInstance(this).show(childFragmentManager, "NoShadeAvailableDialog")
    }

    /**
     * Not out of stock, or the recommendation feature off, restores the normal version layout.
     * Otherwise all four call-to-action groups are hidden and both out-of-stock bars, inline and
     * sticky, show localized text with view-similar and notify-me buttons that share one event
     * data object.
     */
    private fun showOutOfStockSection(isNotInStockOrPreOrder: Boolean) {
        if (!isNotInStockOrPreOrder ||
            !mPrefs.isFeatureEnabled(Features.ENABLE_RECOMM_OOS)
        ) {
            applyVersionVisibility()
            return
        }

        val contentBinding = binding?.contentProductDetails ?: return
        contentBinding.apply {
            ctaLayout.visibility = View.GONE
            stickyCtaLayout.visibility = View.GONE
            ctaButtonsLayout.visibility = View.GONE
            stickyCtaButtonsLayout.visibility = View.GONE
        }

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

    /**
     * The target is the info layout's top plus the info container's top plus [deltaHeight]; for
     * example 1200 + 40 + 100 gives 1340. Nothing scrolls when the binding is gone.
     */
    private fun scrollToInfoSection(
            fragment: ProductDetailsFragment,
            deltaHeight: Int,
            duration: Int
    ) {
        val destination = fragment.binding
            ?.content
            ?.layoutProductDetailsInfo
            ?.run {
                this.root.top + this.infoContainer.top
            }?.plus(deltaHeight)

        fragment.binding?.contentProductDetails?.nestedScrollView?.let { scrollView ->
            destination?.let { scrollView.smoothScrollTo(0, it, duration) }
        }
    }

    /**
     * The out-of-stock bar's view-similar button opens the out-of-stock sheet with the given event
     * data.
     */
    private fun onOosViewSimilarClick(
            fragment: ProductDetailsFragment,
            adobeEventData: AdobeEventData,
            view: View
    ) {
        fragment.showViewSimilarBottomSheet(
            viewSimilarType = Constants.ViewSimilarBottomsheet.FOR_OOS,
            adobeEventData = adobeEventData
        )
    }

    /**
     * The inline out-of-stock bar's notify-me button.
     */
    private fun onOosNotifyMeClick(fragment: ProductDetailsFragment, view: View) {
        fragment.showNotifyMeDialog()
    }

    /**
     * The coupon view model the page applies the partnership coupon on and observes (this fragment's: the page's
     * activity has no navigation graph for the nav-graph delegate).
     */
    @JvmName("partnershipCouponViewModelValue")
    private fun getPartnershipCouponViewModel(): PartnershipCouponBottomSheetViewModel {
        return partnershipCouponBottomSheetViewModel
    }


    private var cartQuantity = 0
    private var selectedShadeId: String? = null
    private var productLoadedListener: ProductDetailsLoadedListener? = null
    private var selectReviewFilterType: String? = null
    private var selectedShadeColor = 0
    var isFeedbackShown: Boolean? = null
    private var assignSelectedShadeIndex = 0

    /**
     * Fills the coupon card from appliedCoupon. Only a price discount coupon gets the composite
     * offer text with the payable amount enlarged and the product price beside it; other types
     * show their plain offer text and no price. A missing coupon leaves the texts empty and the
     * apply button sends a null code.
     */
    private fun setDynamicOfferData(viewApplyCouponCode: ViewApplyCouponCodeBinding?) {
        val couponCode: String? = appliedCoupon?.couponCode
        val couponDescription: String? = appliedCoupon?.description
        val discount: Number = appliedCoupon?.payableAmount ?: 0
        // Amounts are stored in minor units, which formatPrice divides by the app's price divisor. For example,
        // 49900 with a divisor of 100 formats as 499.
        val formattedDiscount = IxdaRoUtility.formatPrice(
            discount.toDouble()
        )
        val expiredDate: String? = appliedCoupon?.expiryDate
        val saveAmount = IxdaRoUtility.formatPrice(
            (product?.price ?: 0.0)
        )
        val dynamicOfferInfo: String? = appliedCoupon?.offerText

        var spannableString: SpannableString? = null

        if (appliedCoupon?.offerType == CouponOfferType.PRICE_DISCOUNT) {
            val offerText = mPrefs.getFormattedLocalizedString(
                "dynamicOfferText",
                R.string.dynamic_offer_text,
                "offertext" to dynamicOfferInfo.orEmpty(),
                "payableAmount/currency" to formattedDiscount
            )

            val content = SpannableString(offerText)
            // The enlarged span covers the formatted amount's first occurrence in the localized
            // text.
            val start = offerText.indexOf(formattedDiscount)
            val end = start + formattedDiscount.length
            val offerSize = requireContext().resources.getDimension(R.dimen._15ssp).toInt()
            content.setSpan(AbsoluteSizeSpan(offerSize), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Assign spannableString here
            spannableString = content
        }

        // Get the number of days until expiry from expiredDate

        var daysUntilExpiryFormatted = ""

        // 0 days shows "expires today", 1 "expires tomorrow", 2 up to the preference threshold
        // "expires in N days", and any other value, including the -1 used when the difference is
        // unknown, an empty label. For example, with a threshold of 7 and 5 days left the label
        // reads in 5 days.
        if (expiredDate != null) {
            val today = DateUtil.getCurrentDate()
            val parsedDate = DateUtil.parseDate(expiredDate, "yyyy-MM-dd")
            val daysUntilExpiry = DateUtil.getDaysBetween(parsedDate, today) ?: -1

            daysUntilExpiryFormatted = when {
                daysUntilExpiry == 0 -> mPrefs.getLocalizedString("expiresToday", R.string.expires_today)
                daysUntilExpiry == 1 -> mPrefs.getLocalizedString("expiresTomorrow", R.string.expires_tomorrow)
                daysUntilExpiry in 2..mPrefs.getCouponExpiryDaysThreshold() -> mPrefs.getFormattedLocalizedString("expiresInDays", R.string.expires_in_days, "days" to daysUntilExpiry)
                else -> ""
            }
        }


        viewApplyCouponCode?.apply {

            tvCouponDescription.text = couponDescription ?: ""
            tvCouponCode.text = couponCode ?: ""
            tvCouponCode.visibility = View.VISIBLE
            spannableString?.let {
                tvOfferText.text = it
                tvOfferPrice.text = saveAmount

            } ?: run {
                tvOfferText.text = dynamicOfferInfo ?: ""
                tvOfferPrice.text = ""
            }
            tvCouponExpiry.visibility = View.VISIBLE
            tvCouponExpiry.text = daysUntilExpiryFormatted
            btnCouponApply.text = mPrefs.getLocalizedString("pdpCouponApplyCta", R.string.apply)
            btnCouponApply.setSafeOnClickListener {
                presenter.applyCoupon(couponCode)
            }
        }
    }
    // to open view similar
    private fun onOosSimilarClicked(onOosSimilarClicked : ProductDetailsFragment, adobeEventsData: AdobeEventData, view: View) {
        onOosSimilarClicked.showViewSimilarBottomSheet(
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

    /**
     * The sticky out-of-stock bar's notify-me button.
     */
    private fun onPdpActionClicked(pdpActionClicked: ProductDetailsFragment, view: View) {
        pdpActionClicked.showNotifyMeDialog()
    }

    /**
     * Screen height minus the action bar, and minus the status bar too when no navigation bar
     * height is found. For example 2340 - 72 - 147 = 2121 without a navigation bar. activity!! and
     * context!! throw if the fragment is detached, which onStart rules out.
     */
    private fun computeContentHeight() {
        val display = activity!!.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height: Int = when (getNavigationBarHeight()) {
            0 -> {
                size.y - getStatusBarHeight() - getActionBarSize(context!!)
            }
            else -> {
                size.y - getActionBarSize(context!!)
            }
        }
        this.contentHeight = height
        Logger.d("height_sc$height   ${getStatusBarHeight()}  ${getNavigationBarHeight()}   ${size.y}")
    }

    /**
     * Sets all three price pairs (selection block, old and old inner) the same way. A free product
     * shows the localized "free" text in place of the struck price and hides the progress and
     * instant discount views; a paid product shows the off-percentage only when offer and price
     * differ, and the instant discount only while the presenter says the product is selectable.
     */
    private fun updatePriceViews(offerPrice: Double, price: Double) {

        binding?.contentProductDetails?.let { contentProductDetailsBinding ->

            if (contentProductDetailsBinding.layoutPricingColorSelection.tvProductMRP != null &&  contentProductDetailsBinding.layoutPricingColorSelection.tvProductOfferedPrice != null) {
                if (isFree) {
                    val freeText = mPrefs.getLocalizedString("free", R.string.free)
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

                    if (offerPrice == price) {
                        contentProductDetailsBinding.layoutPricingColorSelection.tvInstantDiscountOffPercentage.setVisibility(View.GONE)
                    } else {
                        contentProductDetailsBinding.layoutPricingColorSelection.tvInstantDiscountOffPercentage.setVisibility(View.VISIBLE)
                        contentProductDetailsBinding.layoutPricingColorSelection.tvInstantDiscountOffPercentage.setDiscountPercentageText(offerPrice.toInt(), price.toInt(), mPrefs)
                    }

                    if (presenter.isProductSelectable()) {
                        showInstantDiscount(offerPrice, price)
                        hideProgressViews()
                    } else {
                        hideProgressViews()
                        hideInstantDiscount()
                    }
                }

                // Each global layout pass of the anchor recomputes selectedIndex.
                contentProductDetailsBinding.anchorView.viewTreeObserver.addOnGlobalLayoutListener {
                    updateBottomOffset(contentProductDetailsBinding, this)
                }

            }
        }

    }

    /**
     * Opens the offer description dialog with this fragment as its target.
     */
    private fun showOfferDescription(data: String) {
        val dialogFrag = OfferDescriptionFragment.newInstance(data)
        dialogFrag.setTargetFragment(this, 0)
        dialogFrag.show(childFragmentManager, "OfferDescription")
    }

    // offset is the anchor's y position plus the height of the view below it
    private fun updateBottomOffset(binding: ContentProductDetailsBinding, productDetailsFragment: ProductDetailsFragment) {
        val location = intArrayOf(0, 0)
        binding.anchorView.getLocationOnScreen(location)
        selectedIndex = binding.anchorView.y.toInt() + binding.anchorOffsetView.height
        productDetailsFragment.selectedIndex = selectedIndex
        Logger.d("height$selectedIndex")
    }

    /**
     * Writes the product's categories into the event data, then embeds the offers widget from the
     * remote URL or hides the header and container when it is blank. Because showProductDetails
     * calls this right after showOffersWidget, a set URL replaces that method's fragment in the
     * same container.
     */
    private fun bindProductDescription(product: ProductResponse) {
        val childCategory = product.getCategoryName(CategoryType.CHILD)
        val subChildCategory = product.getCategoryName(CategoryType.SUBCHILD)
        adobeEventData?.pageName = AdobeAnalytics.pagePrefix + "|" + childCategory + "-" + subChildCategory + "|" + "product description page"
        adobeEventData?.pageType = "product description page"
        adobeEventData?.subSection = "$childCategory-$subChildCategory"
        val externalWidget = appConfig().getPdpOffersWidgetUrl()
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
                fragmentTags.add("NewWidgetOfferFragment")
                childFragmentManager.beginTransaction().replace(it.offersWidgetContainer.id, fragment, "NewWidgetOfferFragment").commit()
                it.offersWidgetHeader.visibility = View.VISIBLE
                it.offersWidgetContainer.visibility = View.VISIBLE
            }
        }
        binding?.contentProductDetails?.anchorView?.viewTreeObserver?.addOnGlobalLayoutListener { updateTopOffset(this) }
    }

    /**
     * Real screen height minus usable height, for example 2400 - 2280 = 120; 0 when they are
     * equal. activity!! throws when detached.
     */
    private fun getNavigationBarHeight(): Int {
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        val usableHeight = metrics.heightPixels
        activity!!.windowManager.defaultDisplay.getRealMetrics(metrics)
        val realHeight = metrics.heightPixels
        return if (realHeight > usableHeight) realHeight - usableHeight else 0
    }

    /**
     * The logo shows only when the product's meta is visible, and the image loads only when the
     * configured URL is not blank.
     */
    private fun setGlammClubLogoForNormal(binding: LayoutProductDetailsImagesShareNTryBinding?, product: Product) {
        binding?.ivGlammClubLogo?.let { logoView ->
            logoView.setVisibilityWithCallback(product.isMetaVisible(), onVisible = {
                mPrefs.getConfigString("glammClubNewLogo").letIfNotBlank { url ->
                    Glide.with(this@ProductDetailsFragment).load(url).into(logoView)
                }
            })
        }
    }

    /**
     * The same offset as updateBottomOffset; a missing offset view counts as 0 and selectedIndex
     * keeps its old value when the anchor is gone.
     */
    private fun updateTopOffset(productDetailsFragment: ProductDetailsFragment) {
        val location = intArrayOf(0, 0)
        binding?.contentProductDetails?.anchorView?.let { view ->
            view.getLocationOnScreen(location)
            selectedIndex = view.y.toInt() + (binding?.contentProductDetails?.anchorOffsetView?.height ?: 0)
        }
        productDetailsFragment.selectedIndex = selectedIndex
        Logger.d("height$selectedIndex")
    }

    private fun setGlammClubLogoForSwipe(binding: LayoutPdpSwipeImagesBinding?, product: Product) {
        binding?.ivGlammClubLogo?.let { logoView ->
            logoView.setVisibilityWithCallback(product.isMetaVisible(), onVisible = {
                mPrefs.getConfigString("glammClubNewLogo").letIfNotBlank { url ->
                    Glide.with(this@ProductDetailsFragment).load(url).into(logoView)
                }
            })
        }
    }

    /**
     * Restores the normal layout of the current version and hides every out-of-stock piece,
     * including the expected delivery date.
     */
    private fun applyVersionVisibility() {
        binding?.contentProductDetails?.apply {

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
    var productKey: String? = null
        private set
    private var analyticsSubSource: String? = null
    /**
     * Delegates to addToCart, so reading or clearing it here also reads or clears the add-to-cart
     * argument's flag.
     */
    private var shouldTriggerPurchaseClick: Boolean by this::addToCart
    private var glammPoints: Int = 0

    /** The widget entry the shopper came to the page through (a similar products entry), which its add-to-bag events report. */
    private fun getAnalyticsDetail(): String? = getAdobeEventData()?.widgetEntry

    /** Sets up the page's lists once its content is bound: the images pager and the search tags row (nothing else starts them). */
    private fun initViews() {
        setupImagesPager()
        setupShadeRecycler()
    }

    /** The app's remote settings (the base's appConfig), as the page reads them. */
    private fun getAppSettings(): FirebaseRemoteConfig = appConfig()

    /** What the features list needs besides its rows: the localized strings (FeaturesAdapter's prefs). */
    private fun getAdapterDependency(): SharedPreferencesManager = mPrefs

    /**
     * The product the page shows, as the presenter holds it. Its callers (the shade strip, the pre-order flow) run once
     * the product is loaded; before that this throws.
     */
    private fun currentProduct(): Product = presenter.getProduct()!!

    /** The user's stored preferences (the good points and the wishlist animation read them). */
    private fun getUserPreferences(): SharedPreferencesManager = mPrefs

    /** The screen a shade picker opened from this page reports. */
    private fun getSourceTag(): String = screenName

    /** The post-add-to-bag sheet of its default kind ("1"), which the remote value "1" picks. */
    private fun showAddedToBagWidget(product: ProductResponse?) = showPostAddToBag(product, "1")
    var isNestedFragment: Boolean = false
    private var productCategory: String? = null
    private var analyticsSource: String? = null
    private var toolbarTitle: String? = null
    private val productList = ArrayList<Any>()
    var shareTrackingName: String? = null
        private set
    private var shareLink: String? = null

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
     * The gear icon gets bounds of its intrinsic size so that it has a size when placed in the
     * text; the points count and the "good points" word are the other two placeholders.
     */
    private fun setGoodPointsText() {
        binding?.contentProductDetails?.tvGoodPoints?.let { goodPointsView ->
            val drawable = ResourcesCompat.getDrawable(
                goodPointsView.resources,
                com.ixdaro.ecommerce.R.drawable.ic_g3_gear,
                null
            )
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            goodPointsView.text = mPrefs.getLocalizedSpannable(
                "pdpGoodPoints",
                com.ixdaro.ecommerce.R.string.pdp_good_point,
                "goodPointIcon" to Triple(drawable as Any, false, true),
                "glammPoints" to Triple(commissionPoints(glammPoints), true, false),
                "goodPoints" to Triple(
                    mPrefs.getLocalizedString("goodPoints", com.ixdaro.ecommerce.R.string.good_points_with_space),
                    true,
                    false
                )
            )
        }
    }

    // Switches the bottom actions between the pre-order and the add-to-bag set
    private fun updatePreOrderViews(productPreOrder: ProductMetaPreOrderDetailsResponse?) {
        binding?.contentProductDetails?.let { content ->
            if (productPreOrder != null) {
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
                // A pending add-to-bag request from the arguments becomes one pre-order click, and
                // the flag is cleared first so it cannot repeat.
                if (shouldTriggerPurchaseClick) {
                    shouldTriggerPurchaseClick = false
                    content.btnPreOrderAction.performClick()
                }
                // A delivery message wins; otherwise an expected date in the ISO format with
                // milliseconds is reformatted with a day-of-month suffix, and with neither the
                // delivery line is hidden.
                if (!productPreOrder.deliveryMessage.isNullOrEmpty()) {
                    content.tvExpectedDelivery.text = productPreOrder.deliveryMessage
                    if (content.tvExpectedDelivery.visibility == View.GONE) {
                        setExpectedDeliveryIcon()
                        content.tvExpectedDelivery.visibility = View.VISIBLE
                    }
                } else {
                    val expectedDeliveryDate = productPreOrder.expectedDeliveryDate
                    if (!expectedDeliveryDate.isNullOrEmpty()) {
                        val daySuffix = DateUtil.getDayOfMonthSuffix(
                            expectedDeliveryDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                        )
                        content.tvExpectedDelivery.text = "Expected Delivery Date : " + DateUtil.formatDate(
                            expectedDeliveryDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "dd'" + daySuffix + "' MMMM yyyy"
                        )
                        if (content.tvExpectedDelivery.visibility == View.GONE) {
                            setExpectedDeliveryIcon()
                            content.tvExpectedDelivery.visibility = View.VISIBLE
                        }
                        // Returning here skips the hide below, which is only for the case without
                        // a date.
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
                if (shouldTriggerPurchaseClick) {
                    shouldTriggerPurchaseClick = false
                    content.btnAddToBagAction.performClick()
                }
            }
        }
    }

    /**
     * The share event is sent first; the sheet opens only when the host is a BaseActivityCustomer
     * with a share view model, using the content name or "Product" as title, the short URL and a
     * 400x400 image.
     */
    override fun shareProduct() {
        // The share URL is the product's link with the stored referral query added, when one
        // was stored.
        val shareUrl = IxdaRoUtility.buildReferralShareUrl(
            presenter.getProductUrl(),
            mPrefs,
            mPrefs.getStringOrDefault("deepLinkReferQuery", "")
        )
        Logger.d("shareUrl is : $shareUrl")
        val categoryName = productResponse?.getCategoryName(CategoryType.CHILD)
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
        val shareViewModel = (activity as? BaseActivityCustomer)?.shareViewModel
        if (shareViewModel != null) {
            val shareType = ShareType.PRODUCT
            val title = contentData?.name ?: "Product"
            val shortUrl = presenter.getUrlShortner()?.shortUrl ?: ""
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

    /**
     * A product counts as discounted when its offer price is not 0.0 and differs from its list
     * price; nothing is sent when the response has no product.
     */
    override fun trackProductViewed(product: ProductResponse, stock: Int?) {
        val productDetails = product.product
        if (productDetails != null) {
            val inStock = productDetails.isInStock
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
                productDetails.assets.getImageUrl(ImageSize.Img1200x1200),
                stock,
                sharedPreferencesManager = mPrefs,
                isFromCart = false
            )
            WebEngageAnalytics.trackProductViewed(map)
        }
    }

    /** A product shown with the page's own (the first of a combo just added): viewed, in [category], from [screenName]. */
    private fun trackProductViewed(product: Product, category: String?, screenName: String?) {
        val map = PrepareAnalyticsMap.productMap(product, mPrefs.inviteCode, screenName, mPrefs = mPrefs)
        map["Category"] = category
        WebEngageAnalytics.trackProductViewed(map)
    }

    /**
     * Opens the product search for the tag, passing this page's slug and the tag type.
     */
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

    /**
     * Tracks the add, tells the host the bag changed, then either opens the cart or shows the
     * sheet the remote "showWidgetPostAddToBagInvalid" value picks: "1" the default post-add
     * sheet, "2" the gift card sheet, "3" the third post-add variant; any other value shows
     * nothing.
     */
    override fun onProductAddedToCart(
        product: ProductResponse?,
        source: String?,
        shouldRedirectToCart: Boolean,
        isShippingApplicable: Boolean,
        isFirstUser: Boolean
    ) {
        Logger.d("Product successfully added to cart $product")
        trackAddToBag(product)
        val freeGiftProductName = product?.product?.freeProducts?.firstOrNull()?.name ?: ""
        val inviteCode = mPrefs.inviteCode ?: ""
        trackAddToCart(
            product,
            freeGiftProductName,
            0,
            inviteCode,
            source,
            product?.product?.nameFromCms,
            subscriptionOptInStatus = subscriptionOptInStatus(false)
        )
        loadedListener?.onCartChanged()
        val postAddToBagWidget = remoteConfig.getValue("showWidgetPostAddToBagInvalid")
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

    /**
     * Hides the share-and-try controls of whichever image layout is bound, the normal one first.
     */
    override fun hideShareAndTryImages() {
        val shareTryBinding = imagesShareNTryBinding
        if (shareTryBinding != null) {
            shareTryBinding.layoutShareAndTry.visibility = View.GONE
        } else {
            swipeImagesBinding?.layoutShareAndTry?.visibility = View.GONE
        }
    }

    /**
     * Reprices with the stored coupons whose tag matches this product's tag.
     */
    override fun applyCouponOffer(offerPrice: Double, price: Double) {
        val couponList = App.getAppliedCoupons()?.filter { coupon ->
            presenter.getProduct()?.productTag == coupon.productTag
        }
        if (!couponList.isNullOrEmpty()) {
            // With a matching coupon the price it leaves to pay replaces the offer price passed in, and
            // the price comes from the presenter's product, falling back to 0.0.
            val offer = couponList.firstOrNull()?.maxDiscountValue ?: 0.0
            val productPrice = presenter.getProduct()?.price ?: 0.0
            updatePriceViews(offer, productPrice)
        } else {
            updatePriceViews(offerPrice, price)
        }
    }

    override fun setPresenter(mPresenter: HomeScreenContract.Presenter?) {}

    /**
     * Hides the shade view and gives the product info a top margin; the cast requires the info
     * layout's parameters to be LinearLayout.LayoutParams.
     */
    override fun onNoShadeSelected() {
        binding?.contentProductDetails?.shadeSelectionView?.visibility = View.GONE
        val topMargin = requireContext().resources.getDimension(com.ixdaro.ecommerce.R.dimen._5sdp).toInt()
        val params = binding?.contentProductDetails?.layoutProductInfo?.layoutParams
        (params as LinearLayout.LayoutParams).setMargins(0, topMargin, 0, 0)
    }

    /**
     * Hands the route JSON to the router with the host when it is a BaseActivityCustomer.
     */
    override fun navigateTo(routeData: String?) {
        Router.openJsonString(activity as? BaseActivityCustomer, routeData)
    }

    /**
     * Hides the progress bar, its overlay and its background together.
     */
    fun hideProgressViews() {
        binding?.contentProductDetails?.let { content ->
            content.layoutProgress.progressBar.visibility = View.GONE
            content.progressOverlay.visibility = View.GONE
            content.progressBackground.visibility = View.GONE
        }
    }

    /**
     * Stores the title, asks the host to rebuild its menu, and passes the title to the toolbar
     * provider when one is attached.
     */
    override fun setToolbarTitle(title: String?) {
        toolbarTitle = title ?: ""
        refreshToolbar()
        toolbarProvider?.setTitle(title ?: "")
    }

    /**
     * The host refreshes the bag in every case. An error is handled and shown; otherwise a product
     * with an id is tracked as a free add from "PDP", with the free gift name only when a cart
     * came back. The cart opens afterwards when asked, even after an error.
     */
    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        loadedListener?.onCartChanged()
        if (error != null) {
            NetworkUtil.handleError(error, this, "Add Free Product", mPrefs.isLoggedIn())
        } else if (product != null && product.productId != null) {
            val productDetails = product.product
            if (productDetails != null) {
                val freeGiftProductName = if (cart == null) {
                    ""
                } else {
                    productDetails.freeProducts?.firstOrNull()?.name ?: ""
                }
                trackAddToCart(
                    product,
                    freeGiftProductName,
                    0,
                    mPrefs.inviteCode ?: "",
                    "PDP",
                    productDetails.nameFromCms,
                    true,
                    subscriptionOptInStatus(false)
                )
            }
        }
        if (shouldNavigateToNextScreen) {
            openCart()
        }
    }

    /**
     * Blank offer data opens nothing.
     */
    override fun onOfferClicked(data: String) {
        if (data.isNotBlank()) {
            showOfferDescription(data)
        }
    }
    private var pageIndex = 0
    private var isInWishlist: Boolean = false

    /** Whether the product shown is in the wishlist: the wishlist button then takes it out. */
    private fun getMainProductFlag(): Boolean = isInWishlist

    override fun openCategoryTabs(productCategoryId: String) {
        // pageVendorCode is passed along as the source product and may be null.
        addFragment(ProductCategoryTabsFragment.newInstanceForCategory(productCategoryId, pageVendorCode))
    }



    /**
     * Shows the pre-order notice dialog.
     */
    override fun showPreOrderIntimation() {
        PreOrderIntimationDialogFragment.newInstance().show(childFragmentManager, "PreOrderIntimationDialogFragment")
    }


    /**
     * Shows the localized "count left" text with the remaining stock.
     */
    override fun showRemainingStock(remainingStock: Int) {
        binding?.contentProductDetails?.layoutPricingColorSelection?.tvRemainingStock?.run {
            text = mPrefs.getLocalizedStringWithArgument("countLeft", R.string.count_left, "count" to remainingStock)
            visibility = View.VISIBLE
        }
    }


    /**
     * Updates the local flag, sends the removal event, shows the message and resets both heart
     * icons, then lets the shades adapter redraw its wishlist marks when it exists.
     */
    override fun onWishlistRemoved() {
        isInWishlist = false
        val category = productResponse?.getCategoryName(CategoryType.CHILD) ?: ""
        val subcategory = productResponse?.getCategoryName(CategoryType.SUBCHILD) ?: ""
        val pId = productResponse?.let { CheckoutCartProductsModel.getProductGroup(it) } ?: ""
        AdobeAnalytics.trackRemoveFromWishlist(category, subcategory, pId)
        showMessage(getStringPref("removedFromWishlist", R.string.removed_from_wishlist))
        binding?.contentProductDetails?.let {
            it.ivWishlist.setImageResource(R.drawable.icon_wishlist_option)
            it.ivWishlistInner.setImageResource(R.drawable.icon_wishlist_option)
        }
        updateWishlistState(false)
        if (::shadesAdapter.isInitialized) {
            shadesAdapter.notifyWishlistChanged()
        }

    }

    /**
     * The remote "showPDPSwipe" flag picks the layout. The first time, inflating the stub runs its
     * setup through the inflate listener; later calls run the setup again on the existing binding.
     * The selected picture index is reset to 0 either way.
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
                setupNormalPDPView(imagesShareNTryBinding)
            }

        }

    }


    /**
     * resetCoupon sets NO_COUPON and may log the page load, then the given type replaces it.
     */
    override fun onCouponSelected(couponType: String, isShadeSelection: Boolean) {
        resetCoupon(isShadeSelection)
        this.couponType = couponType
    }

    /**
     * Shows the off-percentage on both old price views.
     */
    fun showInstantDiscount(offerPrice: Double, price: Double) {
        binding?.contentProductDetails?.tvInstantDiscountOffPercentageOld?.run {
            visibility = View.VISIBLE
            this.showOffPercentage(offerPrice.toInt(), price.toInt(), mPrefs)
        }
        binding?.contentProductDetails?.tvInstantDiscountOffPercentageOldInner?.run {
            visibility = View.VISIBLE
            this.showOffPercentage(offerPrice.toInt(), price.toInt(), mPrefs)
        }
    }


    /**
     * True only when the parent is the pager and it reports this page's slug as current; any other
     * parent, or any exception, gives false.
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

    /**
     * The widgets under this page (NewWidgetFragment) log their DS impressions on resume and on
     * scroll only while this is due: always outside a pager, and in the pager only while this page
     * is the one shown (the pager keeps its neighbours resumed off screen).
     */
    fun isDsLoggingPending(): Boolean = parentFragment !is PDPViewPagerFragment || isShownInParentPager()


    /**
     * Hides both old off-percentage views.
     */
    fun hideInstantDiscount() {
        binding?.contentProductDetails?.run {
            tvInstantDiscountOffPercentageOld.visibility = View.GONE
            tvInstantDiscountOffPercentageOldInner.visibility = View.GONE

        }
    }

    /**
     * Keeps the category for the image carousel and shows the name.
     */
    override fun setCategoryAndProductName(categoryName: String, productName: String) {
        this.categoryName = categoryName
        binding?.contentProductDetails?.layoutPricingColorSelection?.tvProductName?.text = productName
    }




    /**
     * The parent product id falls back to the presenter's current product id; the sheet reports
     * back to this page and is added under the "FreeGiftBottomSheet" tag.
     */
    override fun showFreeGiftBottomSheet(
        freeProductId: List<String>?,
        freeProductType: FreeProductType,
        offerText: String,
        hideAddToBag: Boolean,
        parentProductId: String?,
        imageUrl: String?,
        smallIconUrl: String?
    ) {
        val oId = parentProductId ?: presenter.getCurrentProductId()
        val freeGiftBottomSheet = FreeGiftBottomSheet.newInstance(
            freeProductId,
            oId,
            freeProductType, hideAddToBag, offerText, 0, true)
        freeGiftBottomSheet.setInteractor(this)
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(freeGiftBottomSheet,"FreeGiftBottomSheet")
        transaction.commit()

    }


    /**
     * Sends the video play event with the child category, the product group and the position as a
     * string; nothing without a loaded response.
     */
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

    /** The reviews tab's rating answer, shown on the page as its own rating load would be. */
    fun updateAverageRating(productRating: AverageRatingOfProductResponse?) = updateRatings(productRating)

    /**
     * A null response, a 0.0 average or a count of 0 or less shows "no reviews yet" and hides
     * every rating badge.
     */
    override fun updateRatings(averageRatingOfProductResponse: AverageRatingOfProductResponse?) {
        if(averageRatingOfProductResponse == null || averageRatingOfProductResponse.avgRating == 0.0f || averageRatingOfProductResponse.totalCount <= 0){
            binding?.content?.let {
                it.layoutProductDetailsInfo.tvAverageRating.visibility=View.GONE
                imagesShareNTryBinding?.ratingLayout?.ratingContainer?.visibility = View.GONE
                imagesShareNTryBinding?.ratingLayout?.tvRatingValue?.visibility = View.GONE
                swipeImagesBinding?.swipeRatingLayout?.ratingContainer?.visibility = View.GONE
                swipeImagesBinding?.swipeRatingLayout?.tvRatingValue?.visibility = View.GONE
                it.layoutProductDetailsInfo.tvTotalRatings.visibility=View.VISIBLE
                it.layoutProductDetailsInfo.tvTotalRatings.text= mPrefs.getLocalizedString("noReviewsYet", R.string.no_reviews_yet)

            }
        } else {
            // Store a copy of the product carrying the fetched rating
            productResponse?.let { prRes ->
                val product = prRes.copy()
                product.product?.let { prod ->
                    if (prod.isRatingEnabled() || prod.isReviewEnabled()) {
                        prod.rating = Rating(averageRatingOfProductResponse.avgRating.toDouble(), averageRatingOfProductResponse.totalCount)
                        storeViewedProductInDb(product)
                    }

                }

            }

            binding?.content?.layoutProductDetailsInfo?.tvAverageRating?.visibility = View.VISIBLE
            val rating = IxdaRoUtility.formatRating(averageRatingOfProductResponse.avgRating)
            binding?.content?.layoutProductDetailsInfo?.tvAverageRating?.text = rating
            // The badge of the active layout shows the formatted average and the abbreviated
            // count; its tap scrolls the page to the top.
            if(firebaseRemoteConfig.getBoolean("showPDPSwipe")) {
                swipeImagesBinding?.swipeRatingLayout?.run {
                    ratingContainer.visibility = View.VISIBLE
                    tvRatingValue.visibility = View.VISIBLE
                    tvRatingValue.text = rating
                    tvRatingCount.text = abbreviateNumber(averageRatingOfProductResponse.totalCount)
                }
                swipeImagesBinding?.swipeRatingLayout?.ratingContainer?.setOnClickListener {
                    onTopButtonClick(it)
                }
            }else{
                imagesShareNTryBinding?.ratingLayout?.run {
                    ratingContainer.visibility = View.VISIBLE
                    tvRatingValue.visibility = View.VISIBLE
                    tvRatingValue.text = rating
                    tvRatingCount.text = abbreviateNumber(averageRatingOfProductResponse.totalCount)
                }
                imagesShareNTryBinding?.ratingLayout?.ratingContainer?.setOnClickListener {
                    onTopButtonClickSecondary(it)
                }
            }
            averageRating = averageRatingOfProductResponse.avgRating.toDouble()
            binding?.content?.layoutProductDetailsInfo?.tvTotalRatings?.visibility = View.VISIBLE
            // One rating reads "1 rating" and twelve read "12 ratings".
            val ratingString =
                    if (averageRatingOfProductResponse.totalCount > 1) getStringPref("ratings", R.string.ratings)
                    else getStringPref("rating", R.string.rating)

            binding?.content?.layoutProductDetailsInfo?.tvTotalRatings?.text =
                averageRatingOfProductResponse.totalCount.toString() + " " + ratingString
            // The total count is stored for updateLoadMoreVisibility to compare with the reviews
            // loaded.
            pageIndex = averageRatingOfProductResponse.totalCount
        }
    }
    private val shadeViewType = 0

    /**
     * A null list does nothing and a single shade adds no strip. The adapter is created once with
     * the presenter's selected position and later only moves its selection; the recycler gets it
     * only while it has none, and it scrolls to the selection when that is not the first shade.
     */
    override fun updateShades(shades: List<Product>?) {
        shades?.let {
            setupShadesList()

            if (it.isNotEmpty() && it.size > 1) {
                if (!::shadesAdapter.isInitialized) {
                    val selectedPosition = presenter.getSelectedShadePosition(it)
                    val tempAdapter = ShadesAdapter(
                        shadeList = it,
                        productList = emptyList(),
                        clickListener = this,
                        imageLoader = imageLoader,
                        maxItems = maxItems,
                        viewType = shadeViewType,
                        endUserFreeProductLimit = currentProduct(),
                        isCurrentProduct = true,
                        index = selectedPosition
                    )
                    shadesAdapter = tempAdapter
                } else {
                    Logger.d("poiu adapter is initialized")
                    val selectedPosition = presenter.getSelectedShadePosition(it)
                    shadesAdapter.updateSelectedPosition(selectedPosition)
                }

                if (binding?.content?.layoutPricingColorSelection?.rvShades?.adapter == null) {
                    Logger.d("poiu setting adapter to shades " + shadesAdapter.getSelectedPosition())
                    binding?.content?.layoutPricingColorSelection?.rvShades?.adapter = shadesAdapter
                }
                if (shadesAdapter.getSelectedPosition() != 0) {
                    binding?.content?.layoutPricingColorSelection?.rvShades?.scrollToPosition(shadesAdapter.getSelectedPosition())
                }

                // true when no shade is in stock or available for pre-order
                val isNotInStockOrPreOrder = it.all { p -> p.inStock != true && !p.isMetaFlagSet }
                if (isNotInStockOrPreOrder) showOutOfStockSection(isNotInStockOrPreOrder)
            }
        }
    }

    /**
     * Sends the product view to Firebase and Facebook with the price rounded, then records the
     * page type and name in App. Only a NullPointerException is caught and logged.
     */
    override fun trackProductView(product: ProductResponse, canTagsBeShown: String?) {
        try {

            val productData = product.product
            productData?.let {
                var discountAmount = 0.0
                var productPrice = IxdaRoUtility.roundOffAmount(productData.offerPrice ?: 0.0)
                // With no normalized offer price, or one equal to the normalized price, the
                // regular price is tracked with a discount of 0; otherwise the offer price is
                // tracked with the price difference as the discount. For example 599 and 499 give
                // a price of 499 and a discount of 100.
                if (productData.offerPriceNormalized == 0.0 || productData.priceNormalized == productData.offerPriceNormalized) {
                    // no discount: track the regular price
                    productPrice = IxdaRoUtility.roundOffAmount(productData.price ?: 0.0)
                } else {
                    // discount is the difference between the regular and the offer price
                    discountAmount = IxdaRoUtility.roundOffAmount(
                        (productData.price ?: 0.0) - (productData.offerPrice ?: 0.0)
                    )
                }
                getFirebase().logViewItem(
                    productData.productKey, productData.nameFromCms, productPrice,
                    productData.brandName, discountAmount,productData.isInStock
                )

                facebookAnalytics.logContentView(
                    productData.nameFromCms ?: "", productData.sku ?: "", productPrice
                )

                App.setCurrentPageType("product")
                App.setCurrentPageName("product description")
            }
        } catch (e: NullPointerException) {
            ExceptionLogger.logException(e)
        }
    }

    /**
     * A missing product id is sent as empty and a missing product counts as a pre-order product;
     * the dialog reports the email back to this page.
     */
    fun showNotifyMeDialog() {
        val dialog = NotifyMeDialogFragment.newInstance(presenter.getCurrentProductId() ?: "", presenter.getProduct()?.isMetaFlagSet ?: true, ScreenName.PDP.getScreenName(), false).apply {
            setListener(this@ProductDetailsFragment)
        }
        dialog.show(childFragmentManager, "NoticeDialogFragment")
    }

    /**
     * Replaces the page with the cart, passing the page's vendor code.
     */
    override fun openCart() {
        replaceFragment(CartFragment.newInstance(pageVendorCode))
    }

    /**
     * productResponse must be set before the features adapter and widgets are built, as they read
     * it. The product enters the viewed products table when it is flagged for pre-order or in
     * stock. Only the current pager page sets the toolbar title, and only the swipe layout asks
     * the pager for recommendations.
     */
    override fun showProductDetails(product: ProductResponse) {
        showPartnershipCouponSheet()
        markPageTracked()
        binding?.content?.layoutPricingColorSelection?.root?.visibility = View.VISIBLE
        binding?.content?.productInfoContainer?.visibility = View.VISIBLE
        if (product.product?.isMetaFlagSet == true) {
            storeViewedProductInDb(product)
        } else {
            if (product.product?.isInStock == true) {
                storeViewedProductInDb(product)
            }
        }
        productResponse = product

        adobeScreenName = product.product?.nameFromCms ?: ""
        if (isShownInParentPager()) {
            this.setToolbarTitle(adobeScreenName)
        }
        updateFeaturesAdapter()
        product.run{
            setupDescriptionWidget(this)
            showOffersWidget(this)
            bindProductDescription(this)
            addPersonalizedBanner(this)
            loadSocialProofingWidget(this)
            setupBundleProductShadeSelection(this)
            bindIngredientsAndConcerns()
        }
        bindProductImages(product.product)
        updateStickyDescription(product.product?.effectiveMeta)
        updateMaxQuantity()
        if(getFirebaseRemoteConfig().getBoolean("showPDPSwipe")){
            product.product?.sku?.let { sku ->
                (parentFragment as? PDPViewPagerFragment)?.fetchRecommendations(
                    sku, presenter.getSlug()
                )
            }
        }
        checkAndRefreshCoupon()
    }

    /** A guest's heart (the presenter's state for a guest): shown empty, its tap leads to the sign-in (setupClickListeners). */
    override fun showGuestWishlist() = updateWishlistState(false)

    /**
     * Shows both heart buttons, sets their icons from the state, and wires the wishlist click
     * listeners again so the next tap adds or removes according to isInWishlist.
     */
    override fun updateWishlistState(isCurrentProductWishlisted: Boolean) {
        isInWishlist = isCurrentProductWishlisted
        binding?.content?.let {
            it.ivWishlist.visibility = View.VISIBLE
            it.ivWishlistSticky.visibility = View.VISIBLE
        }

        // Both wishlist animations hide when they end.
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
        setupClickListeners()
    }

    /**
     * Replaces the "fetching" text with the delivery result.
     */
    override fun showDeliveryStatus(isServiceable: Boolean) {
        binding?.content?.layoutDeliveryOptions?.tvDeliveryStatus?.text =
            if (isServiceable) mPrefs.getLocalizedString("deliveryAvailable", R.string.delivery_available)
            else mPrefs.getLocalizedString("deliveryNotAvailable", R.string.delivery_not_available)
    }

    /**
     * An empty name makes the view INVISIBLE, keeping its space; otherwise the name is rendered as
     * HTML.
     */
    override fun showProductName(productName: String) {
        pageName = productName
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
     * A discount from the URL sends the stored discount code before the cart request.
     * setProductLoaded must run before addToCart, since it tells the presenter whether the main
     * product is being added.
     */
    fun addToBag(addingMainProduct: Boolean){
        if (presenter.isDiscountFromUrl(presenter.getProductResponse()?.product)){
            getPartnershipCouponViewModel().applyDiscountCode(App.getDiscountCode())
        }
        // The combo's chosen children (its key to their ids) are copied so the presenter gets its own map and cannot
        // change this fragment's.
        val map = HashMap<String, Any?>(shadeSelections)

        presenter.setProductLoaded(addingMainProduct)
        presenter.addToCart(map)
    }

    /**
     * Acts only on pre-order products whose used and maximum quantities are both set. Below the
     * maximum, an invite-code pre-order opens the invite dialog unless the product already has a
     * short URL, and any other pre-order is added; at or above it the out-of-stock dialog opens.
     * For example, 2 used of a maximum of 2 opens the out-of-stock dialog.
     */
    fun handlePreOrderClick(){
        val preOrderDetails = presenter.getProductMeta()
        preOrderDetails?.let { productMeta ->
            if (productMeta.isPreOrder == true) {
                val preOrderQuantityDetails = productMeta.preOrderDetails
                preOrderQuantityDetails?.let { preOrderDetails ->
                    if (preOrderDetails.quantityUsed != null && preOrderDetails.maxOrderQuantity != null) {
                        if ((preOrderDetails.quantityUsed
                                ?: 0) < (preOrderDetails.maxOrderQuantity ?: 0)
                        ) {
                            if (preOrderDetails.allowInviteCode == true) {
                              if (currentProduct().genericUrlShortner!=null){
                                  addToBag(true)
                              }else{
                                  presenter.getCurrentProductId()?.let {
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

    /**
     * Needs the product name, the content data and the product loaded, or the !! calls throw. The
     * write-review request travels as isPlayerVisible and is then cleared both in the arguments
     * and in the field, so the form opens only once.
     */
    override fun openReviews(
        productIdsRatings: ArrayList<String>,
        productIdsReviews: ArrayList<String>
    ) {
        val parentFragment = ProductReviewsParentFragment.newInstance(
            productId ?: "",
            productIdsRatings,
            productIdsReviews,
            presenter.getCurrentProductId() ?: "",
            presenter.getProduct()?.productTag ?: "",
            presenter.getProductResponse()?.product?.nameFromCms!!,
            presenter.getParentCategoryName(),
            presenter.getProductCode() ?: "",
            presenter.getShareUrl(),
            presenter.getProductResponse()?.getCategoryName(CategoryType.CHILD) ?: "",
            presenter.getProductResponse()?.getCategoryName(CategoryType.SUBCHILD) ?: "",
            presenter.getContentData()!!,
            presenter.getUrlShortner()?.shortUrl ?: "",
            presenter.getImageUrl(ImageSize.Img400x400),
            presenter.getProductResponse()?.product!!,
            isPlayerVisible,
            pageVendorCode
        )
        // The class's simple name is the tag, recorded for removal in onDestroyView.
        val parentTag = ProductReviewsParentFragment::class.java.simpleName
        parentFragment.setScrollListener(this@ProductDetailsFragment)
        binding?.content?.layoutProductDetailsInfo?.reviewsContainer?.let{
            fragmentTags.add(parentTag)
            childFragmentManager.beginTransaction()
                .replace(it.id, parentFragment, parentTag).commit()
        }
        arguments?.putBoolean("navigate_to_write_review", false)
        isPlayerVisible = false
    }

    /**
     * Hides the offer row of the pricing block.
     */
    override fun hideOfferView() {
        binding?.content?.layoutPricingColorSelection?.layoutOffer?.visibility = View.GONE
    }
    /**
     * Accumulates everything addReviews receives; its size is compared with pageIndex.
     */
    private val filteredCoupons: ArrayList<Any> = arrayListOf()

    /**
     * Load more shows while fewer entries are held than the total count in pageIndex; for example
     * 10 held of 25 shows it, and 25 of 25 hides it.
     */
    fun updateLoadMoreVisibility() {
        binding?.content?.layoutProductDetailsInfo?.let {
            if (filteredCoupons.size < pageIndex)
                it.loadMoreReviews.visibility = View.VISIBLE
            else
                it.loadMoreReviews.visibility = View.GONE
        }
    }

    /**
     * Shows the post-add sheet of the given type.
     */
    override fun showPostAddToBag(product: ProductResponse?, type : String) {
        val postBottomSheetFragment = PostAddToBagBottomSheetFragment.newInstance(product,type)
        postBottomSheetFragment.show(childFragmentManager,PostAddToBagBottomSheetFragment::class.java.simpleName)
    }

    /**
     * Appends without clearing, then redraws; productReviewsAdapter must already be set.
     */
    override fun addReviews(mProductReviewsResponses: List<Any>) {
        filteredCoupons.addAll(mProductReviewsResponses)
        productReviewsAdapter.notifyDataSetChanged()
        updateLoadMoreVisibility()
    }

    /**
     * Hides the shade selection and shows the out-of-stock section when shades exist or the
     * product is neither in stock nor pre-order, then tells the host there are no shades.
     */
    override fun onProductDataEmpty() {
        binding?.content?.layoutPricingColorSelection?.layoutShadeSelection?.visibility = View.GONE
        val isNotInStockOrPreOrder =
            presenter.getProductResponse()?.product?.inStock == false && presenter.getProductResponse()?.product?.isMetaFlagSet == false
        if (
            presenter.getShades()?.isNotEmpty() == true || isNotInStockOrPreOrder
        ) {
            showOutOfStockSection(isNotInStockOrPreOrder)
        }
        loadedListener?.onShadesChecked(false, false)
    }
    private var displaySiteWide: Boolean? = null
    private var addToCart = false
    private var extraDataMap = HashMap<String, Any>()

    private val presenterLazy = lazy { ProductDetailsPresenter(getAppSettings(), mPrefs) }

    /**
     * Reads both values only while both are still -1; the preference defaults of "-1" keep them at
     * -1.
     */
    fun loadWelcomeOfferValues() {
        if (newShadeIndex == -1 && firstOrderMinAmount == -1) {
            newShadeIndex = mPrefs.getStringOrDefault("welcomeOfferPoints", "-1").toInt()
            firstOrderMinAmount = mPrefs.getStringOrDefault(
                    "firstOrderMinAmount",
                    "-1"
            ).toInt()
        }
    }

    /**
     * Logs the routine product with a product map, the add-to-cart event and Facebook product
     * details, then tells the host the bag changed.
     */
    override fun onRoutineProductAdded(routineProduct: Product) {
        Logger.d("Routine product added successfully to cart $routineProduct")
        // Track in analytics tools for user behaviour analysis
        val analyticsHashMap = PrepareAnalyticsMap.productMap(
            routineProduct,
            mPrefs.getUserType(),
            "PDP",
            "Normal",
            sharedPreferencesManager = mPrefs,
            isBundle = false
        )
        WebEngageAnalytics.trackNotifyMe(analyticsHashMap)
        trackAddToCart(routineProduct, "", routineProduct.categoryName ?: "")
        facebookAnalytics.trackProductDetails(
            routineProduct,
            "",
            routineProduct.categoryName ?: "",
            mPrefs
        )
        loadedListener?.onCartChanged()
    }

    override fun getAdobeEventData(): AdobeEventData? {
        return adobeEventData
    }

    override fun onCommissionLoaded(commissionDataResponse: CommissionResponse) {
        if (presenter.isGoodPointsEnabled()) {
            // A null commission leaves the label as it is.
            commissionDataResponse.commission?.toInt()?.let {
                if (it > 0) {
                    // A positive commission, as an Int, is the label's good points. For example,
                    // 25.9 becomes 25.
                    glammPoints = it
                    setLabelVisible()
                } else {
                    setLabelVisible(false)
                }
            }
        } else {
            setLabelVisible(false)
        }
    }

    /**
     * Puts the same stock text on all four buttons and passes it to the host as a message.
     */
    override fun updateProductStockLabel(text: String) {
        binding?.contentProductDetails?.let {
            it.addToBagButton.text = text
            it.preOrderButton.text = text
            it.stickyAddToBagButton.text = text
            it.stickyPreOrderButton.text = text
        }
        loadedListener?.showMessage(text)
    }

    /**
     * Tapping the shade already shown does nothing. Otherwise the page's slug becomes the shade's,
     * the presenter loads it with the page's site-wide setting (true when unset) and the shade's
     * vendor code, and a forced selection also moves the strip.
     */
    override fun onShadeSelected(
        position: Int, slug: String, label: String, forceSelectIcon: Boolean,
        shadeVendorCode: String?, productId: String?, rowIndex: Int?
    ) {
        if (binding?.contentProductDetails?.pricingColorSelection?.selectedShadeName?.text?.trim() == label) {
            return
        }
        this.productId = slug
        presenter.setPageIndex(position)
        presenter.getProductDetailsForSlug(
            slug,
            displaySiteWide ?: true,
            true,
            shadeVendorCode
        )
        if (forceSelectIcon && ::shadesAdapter.isInitialized) {
            shadesAdapter.setSelectedPosition(position)
            binding?.contentProductDetails?.pricingColorSelection?.shadesRecyclerView?.smoothScrollToPosition(position)
        }
    }


    /**
     * Only widgets built after this call get the videos.
     */
    override fun onVideosLoaded(videos: ArrayList<String>) {
        items = ArrayList<Any>(videos)
    }

    override fun onReviewImageClicked(reviewImagePosition: Int, reviewPosition: Int) {}

    /**
     * A null content does nothing. The info list is rebuilt, and sections are added in a fixed
     * order only when their text is not empty, "more details" also needing its feature; the first
     * group is expanded.
     */
    override fun showProductContent(content: ContentDataResponse?) {
        content?.apply {
            setupInfoRecycler()
            featureList.clear()
            bundleList.clear()
            if(!whatItIs.isNullOrEmpty() && !TextUtils.isEmpty(whatItIs)){
                featureList.add(getStringPref("whatItIs", com.ixdaro.ecommerce.R.string.what_it_is))
                bundleList.add(whatItIs ?: "")
            }
            if(howToUse!=null && !TextUtils.isEmpty(howToUse)){
                featureList.add(getStringPref("howToUse", com.ixdaro.ecommerce.R.string.how_to_use))
                bundleList.add(howToUse ?: "")
            }
            if(whatElseYouNeed!=null && !TextUtils.isEmpty(whatElseYouNeed)){
                featureList.add(getStringPref("whatElseYouNeed", com.ixdaro.ecommerce.R.string.what_else_you_need))
                bundleList.add(whatElseYouNeed ?: "")
            }
            if(whatsInIt!=null && !TextUtils.isEmpty(whatsInIt)){
                featureList.add(getStringPref("whatsInIt", com.ixdaro.ecommerce.R.string.whats_in_it))
                bundleList.add(whatsInIt ?: "")
            }
            if(whatWeKeepOut!=null && !TextUtils.isEmpty(whatWeKeepOut)){
                featureList.add(getStringPref("whatWeKeepOut", com.ixdaro.ecommerce.R.string.whats_we_keep_out))
                bundleList.add(whatWeKeepOut ?: "")
            }
            if(allIngredients!=null && !TextUtils.isEmpty(allIngredients)){
                featureList.add(getStringPref("allIngredients", com.ixdaro.ecommerce.R.string.all_ingredients))
                bundleList.add(allIngredients ?: "")
            }
            if(faq!=null && !TextUtils.isEmpty(faq)){
                featureList.add(getStringPref("faq", com.ixdaro.ecommerce.R.string.faq))
                bundleList.add(faq ?: "")
            }
            if((mPrefs.isFeatureEnabled(Features.SHOW_MORE_DETAILS_ON_PDP_CONTENT) && moreDetails != null && !TextUtils.isEmpty(moreDetails))){
                featureList.add(getStringPref("moreDetailsPdpContent", com.ixdaro.ecommerce.R.string.more_details_pdp_content))
                bundleList.add(moreDetails ?: "")
            }
            if(insight!=null && !TextUtils.isEmpty(insight)){
                featureList.add(getStringPref("insight", com.ixdaro.ecommerce.R.string.insight))
                bundleList.add(insight ?: "")
            }
            myItemAdapter.setGroups(featureList)
            myItemAdapter.setChildren(bundleList)
            myItemAdapter.notifyDataSetChanged()
            mRecyclerViewExpandableItemManager.expandGroup(0)
        }
    }

    /**
     * Opens the gift card sheet after an add to bag.
     */
    override fun showGiftCardBottomSheet(
        product: ProductResponse?,
        isShippingApplicable: Boolean,
        isFirstUser: Boolean
    ) {
        ProductDetailGiftCardBottomSheetFragment.newInstance(
            product,
            isShippingApplicable,
            isFirstUser
        ).show(
            childFragmentManager,
            ProductDetailGiftCardBottomSheetFragment::class.java.simpleName
        )
    }

    /**
     * The normal layout's tag image is used when present, else the swipe layout's.
     */
    override fun loadTagImage(tagUrl: String) {
        if (imagesShareNTryBinding?.tagImage != null) {
            imagesShareNTryBinding?.tagImage?.let {
                loadTagImage(it, tagUrl)
            }
        } else {
            swipeImagesBinding?.tagImage?.let {
                loadTagImage(it, tagUrl)
            }
        }
    }

    override fun onCancelled(dialog: BaseDialogFragment) {}

    /**
     * Writes the product's categories into the event data, then embeds the offers widget named by
     * the remote key into the offers container, or hides it when the key is blank.
     */
    fun showOffersWidget(product: ProductResponse) {
        val child = product.getCategoryName(CategoryType.CHILD)
        val subChild = product.getCategoryName(CategoryType.SUBCHILD)

        getAdobeEventData()?.run {
            pageDetailType =
                "${AdobeAnalytics.pagePrefix}|$child-$subChild|product description page"
            productDescription = "product description page"
            categoryId = "$child-$subChild"
        }


        val widgetKey = getAppSettings().getPdpWidgetKey()

        if (widgetKey.isEmpty() || widgetKey.isBlank()) {
            binding?.contentProductDetails?.offersWidgetContainer?.visibility = View.GONE
            return
        }

        val fragmentNewWidgetFragment = NewWidgetFragment.newInstance(
            NewWidgetFragmentParams(
                widgetKey = widgetKey,
                product = product,
                "products",
                itemList = items,
                widgetPosition = 0,
                screenName = null,
                isFromHome = false,
                showTitle = false,
                interactor = this,
                adobeEventData = getAdobeEventData(),
                isSticky = false,
                productId = pageVendorCode,
                isFromCart = false
            )
        )
        binding?.contentProductDetails?.offersWidgetContainer?.let {
            fragmentTags.add("FlashSaleNewWidgetOfferFragment")
            childFragmentManager.beginTransaction()
                .replace(it.id, fragmentNewWidgetFragment, "FlashSaleNewWidgetOfferFragment")
                .commit()
            it.visibility  = View.VISIBLE
        }
    }

    /**
     * With the new combo feature off, a combo whose child list is missing or has any out-of-stock
     * child shows the out-of-stock section and stops. In stock, the version layout returns and
     * either the pre-order texts or the add-to-bag set is shown; out of stock, pre-order products
     * get the pre-order views and all others the out-of-stock section.
     */
    override fun updateAddToBagState(
        isPreOrder: Boolean,
        preOrderDetails: ProductMetaPreOrderDetailsResponse?,
        isProductInStock: Boolean
    ) {
        if (!mPrefs.isFeatureEnabled(Features.SHOW_NEW_COMBO_CHILD_PRODUCT)) {
            val isNotInStockOrPreOrder = presenter.getProductResponse()?.product?.childProductIds?.any { id ->
                presenter.getProductResponse()?.relationalData?.products?.get(id)?.inStock == false
            } ?: true
            if (shouldShowComboSection() && isNotInStockOrPreOrder) {
                showOutOfStockSection(true)
                return
            }
        }
        if (isProductInStock) {
            updateViewVisibilityForVersion()
            binding?.contentProductDetails?.let { content ->
                if (isPreOrder) {
                    preOrderDetails?.let { details ->
                        updatePreOrderViews(details)
                        content.preOrderButton.text = getStringPref("preOrderNow", com.ixdaro.ecommerce.R.string.pre_order_now)
                        content.preOrderText.text = getStringPref("preOrderNow", com.ixdaro.ecommerce.R.string.pre_order_now)
                        content.stickyPreOrderButton.text = getStringPref("preOrderNow", com.ixdaro.ecommerce.R.string.pre_order_now)
                        content.stickyPreOrderText.text = getStringPref("preOrderNow", com.ixdaro.ecommerce.R.string.pre_order_now)
                    } ?: run {
                        if (content.preOrderInfoLayout.visibility == View.VISIBLE) {
                            content.preOrderInfoLayout.visibility = View.GONE
                        }
                    }
                } else {
                    content.addToBagButton.text = getStringPref("addToBag", com.ixdaro.ecommerce.R.string.add_to_bag)
                    content.addToBagText.text = getStringPref("addToBag", com.ixdaro.ecommerce.R.string.add_to_bag)
                    content.stickyAddToBagButton.text = getStringPref("addToBag", com.ixdaro.ecommerce.R.string.add_to_bag)
                    content.stickyAddToBagText.text = getStringPref("addToBag", com.ixdaro.ecommerce.R.string.add_to_bag)
                    content.outOfStockButton.setVisibility(View.GONE)
                    content.outOfStockText.setVisibility(View.GONE)
                    content.preOrderLayout.setVisibility(View.GONE)
                    content.preOrderText.setVisibility(View.GONE)
                    content.addToBagLayout.setVisibility(View.VISIBLE)
                    content.addToBagText.setVisibility(View.VISIBLE)
                    content.stickyOutOfStockButton.setVisibility(View.GONE)
                    content.stickyOutOfStockText.setVisibility(View.GONE)
                    content.stickyPreOrderLayout.visibility = View.GONE
                    content.stickyPreOrderText.visibility = View.GONE
                    content.stickyAddToBagLayout.visibility = View.VISIBLE
                    content.stickyAddToBagText.visibility = View.VISIBLE
                    if (content.preOrderInfoLayout.visibility == View.VISIBLE) {
                        content.preOrderInfoLayout.visibility = View.GONE
                    }
                    // A pending add-to-bag request from the arguments becomes one click, cleared
                    // first so it cannot repeat.
                    if (addToCart) {
                        addToCart = false
                        content.addToBagButton.performClick()
                    }
                }
            }
        } else {
            if (isPreOrder) {
                updateViewVisibilityForVersion()
                updatePreOrderViews(preOrderDetails)
            } else {
                showOutOfStockSection(true)
            }
        }
    }

    /**
     * The debounced listener sends a guest to sign-in with request code 200, which
     * onActivityResult handles; a logged-in shopper removes the product when it is wishlisted and
     * adds it otherwise.
     */
    override fun setupClickListeners() {
        val wishListBtnListener = object : Debounce() {
            override fun click(v: View) {
                if (!mPrefs.isUserLoggedIn) {
                    Logger.d("Slug for authenticationActivity $productId")
                    context?.let {
                        startActivityForResult(
                                AuthenticationActivity.newIntent(
                                        it,
                                        DrawerActivity.LOGIN_FROM.PRODUCT,
                                        presenter.getSlug(),
                                        "Product Details"
                                ), 200
                        )
                    }
                } else {
                    if(getMainProductFlag())
                        presenter.removeProductFromWishlist()
                    else
                        presenter.addProductInWishlist()

                }
            }
        }
        binding?.contentProductDetails?.apply {
            wishlistButton.setOnClickListener(wishListBtnListener)
            wishlistIcon.setOnClickListener(wishListBtnListener)
            imagesShareNTryBinding?.wishlistButton?.setOnClickListener(wishListBtnListener)
        }

    }

    /**
     * Injected in onAttach; remoteConfig refers to the same instance.
     */
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private val searchingTagsAdapter = SearchTagsAdapter()

    /**
     * Credits points, sends the wishlist events and plays the wishlist animation. The Firebase
     * value is the price when there is no discount (equal prices or an offer of 0 or less) and the
     * offer price otherwise, with the difference as discount; for example 500 and 400 give 400 and
     * a discount of 100.
     */
    override fun onWishlistAdded() {
        creditGlammPoints.creditPoints(platform = Constants.GoodPointsPlatform.WISHLIST.value, module = Constants.GoodPointsModule.PRODUCTS.value)
        isInWishlist = true
        val subCat = productResponse?.getCategoryName(
            CategoryType.CHILD).orEmpty()
        val subSubCat = productResponse?.getCategoryName(
            CategoryType.SUBCHILD).orEmpty()
        val productList = productResponse?.let { prodResponse ->
            CheckoutCartProductsModel.getProductString(prodResponse)
        } ?: ""

        AdobeAnalytics.trackAddToWishlist(
            subCat,
            subSubCat,
            productList)
        productResponse?.product?.let {
            val di = IxdaRoUtility.convertPrice((it.offerPrice ?: 0).toDouble())
            val dm = IxdaRoUtility.convertPrice((it.price ?: 0).toDouble())
            facebookAnalytics.trackAddToWishlist(it.sku, dm, di)
            firebase.trackAddToWishlist(it.productId, it.productName, if(di == dm || di <= 0){
                IxdaRoUtility.convertPrice((it.price ?: 0).toDouble())
            }else{
                IxdaRoUtility.convertPrice((it.offerPrice ?: 0).toDouble())
            }, it.category, if(di!= dm && di >0)dm-di else 0.0)
        }
        showSnackbar(getStringPref("addedToWishlist", R.string.added_to_wishlist))
        binding?.contentProductDetails?.apply {
            imgWishlist.setImageResource(R.drawable.liked_heart)
            imgWishlistToolbar.setImageResource(R.drawable.liked_heart)
            // The animation plays only when the stored URL is not blank and is a valid URL.
            val url = mPrefs.getStringOrDefault("wishlist", null)
            if (url.isNotBlank() && URLUtil.isValidUrl(url)){
                lottieWishlist.setAnimationFromUrl(url, "wishlist")
                lottieWishlistToolbar.setAnimationFromUrl(url, "wishlist")
                lottieWishlist.visibility = View.VISIBLE
                lottieWishlistToolbar.visibility = View.VISIBLE
                lottieWishlist.playAnimation()
                lottieWishlistToolbar.playAnimation()
            }
        }
        updateWishlistState(true)
        if(::shadesAdapter.isInitialized){
            shadesAdapter.notifyDataSetChanged()
        }
    }

    /** A routine product added from this page (onRoutineProductAdded): a normal add, its free gift's name and category beside it. */
    fun trackAddToCart(product: Product, freeGiftProductName: String?, category: String) {
        val map = PrepareAnalyticsMap.prepareProductMap(product, null, adobeScreenName, "Normal", null, false, null, mPrefs, false)
        PrepareAnalyticsMap.appendMap(map, mapOf("Category" to category, "freeGiftProductName" to freeGiftProductName.orEmpty()))
        WebEngageAnalytics.trackProductAddedToCart(map)
    }

    /**
     * The response must contain a product, or product!! throws. A non-zero party id marks the add
     * as "Party", otherwise "Normal". A non-free add also logs the response's first related
     * product as viewed.
     */
    fun trackAddToCart(
        product: ProductResponse?,
        freeGiftProductName: String?,
        partyId: Int,
        inviteCode: String?,
        screenSource: String?,
        addedFromTitle: String?, isFreeProduct : Boolean = false, subscriptionOptInStatus: String
    ) {
        val prod = product?.product!!
        val type = if (partyId != 0) "Party" else "Normal"
        val map = PrepareAnalyticsMap.prepareProductMap(
                prod,
                inviteCode,
                screenSource,
                type,
                null,
                isFreeProduct,
                addedFromTitle, mPrefs,
                false
        )
        PrepareAnalyticsMap.appendMap(map, mapOf(Pair("subscriptionoptinstatus", subscriptionOptInStatus)))
        WebEngageAnalytics.trackProductAddedToCart(map)
        if(!isFreeProduct){
            val related = product.products
            if (!related.isNullOrEmpty()) {
                trackProductViewed(
                        related.first(),
                        product.getCategoryName(CategoryType.CHILD), adobeScreenName
                )
                facebookAnalytics.trackProductDetails(related.first(), product.getCategoryName(CategoryType.CHILD), adobeScreenName,
                    mPrefs)
            }
        }
    }

    /**
     * Resets the coupon state first, which can log the page load, and then shows the search tags
     * row.
     */
    override fun onSearchTagsLoaded(searchTags: List<SearchTag>) {
        resetCoupon(false)
        binding?.contentProductDetails?.layoutPricingColorSelection?.searchTagsView?.let { view ->
            searchingTagsAdapter.setData(searchTags)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * An empty list resets the coupon card. Otherwise a first code containing the data-science
     * marker, ignoring case, shows the card as that type, and any other code as a backend coupon.
     */
    override fun onCouponsLoaded(responseList: List<Coupon>, product: com.ixdaro.ecommerce.v2.product.models.Product, isShadeSelection: Boolean) {
        this.product = product
        couponList = responseList
        if (couponList.isEmpty()) {
            resetCoupon(isShadeSelection)
        }
        else {
            val couponCode = couponList.first().couponCode.orEmpty()
            if (couponCode.contains(COUPON_TYPE.DATA_SCIENCE_COUPON.value, true)) {
                showCouponCodeSection(COUPON_TYPE.DATA_SCIENCE_COUPON.ordinal.toString(), isShadeSelection)
            } else {
                showCouponCodeSection(
                    COUPON_TYPE.BACKEND_COUPON.ordinal.toString(),
                    isShadeSelection
                )
            }
        }
    }

    /**
     * A null label shows as empty.
     */
    override fun onLabelChanged(label: String?) {
        binding?.contentProductDetails?.layoutPricingColorSelection?.tvLabel?.text = label.orEmpty()
    }

    /**
     * 2000 ms after the call the swipe images move to the second picture; without the swipe layout
     * nothing is scheduled.
     */
    fun scheduleImageScroll() {
        swipeImagesBinding?.let { nnBinding ->
            nnBinding.swipeImagesView.postDelayed(
                { scrollImagesToSecond(this, nnBinding) },
                2000L
            )
        }
    }


    /** Opens the shade selection with the shades fetched for the product (the shades row's buttons). */
    private fun showShades() {
        presenter.shadesResponse?.let { showShadeSelection(it) }
    }

    /**
     * Opens the shade selection only when a shade is selected and the shades response is present.
     */
    fun showShadesIfAvailable() {
        if (presenter.selectedShade != null) {
            presenter.shadesResponse?.let {
                showShadeSelection(it)
            }
        }
    }


    /**
     * Request 200 is the sign-in started from the wishlist button; result 1221 reopens the product
     * page with the returned slug and finishes the current activity, and every other pair is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("slug inside onactivityresult of ProductDetails fragment")
        if (requestCode == 200 && resultCode == 1221) {
            val slug = data?.getStringExtra(Constants.slugKey)
            Logger.d("Slug going to productDetailActivity is $slug")
            startActivity(ProductDetailsActivity.createIntent(activity, slug.orEmpty(), "Other", productId = pageVendorCode))
            activity?.finish()
        }
    }

    /**
     * Injection must come before the two assignments, which copy the injected objects; presenter
     * is usable from here on, so onCreate can initialize it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        App.appComponent().inject(this)
        remoteConfig = firebaseRemoteConfig
        presenter = productDetailsPresenter
        if (context is ProductDetailsLoadedListener) {
            loadedListener = context
        }
        if (context is ToolbarProvider) {
            toolbarProvider = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.initialize()
    }


    /**
     * The binding is kept until onDestroyView; its rootLayout is the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProductDetailsBinding.inflate(inflater, container, false)
        return binding?.rootLayout
    }

    /**
     * Releases the expandable manager, detaches the adapters, clears both subscription sets,
     * dismisses an open similar products sheet, unsubscribes the presenter and removes the tagged
     * children. The bindings are set to null last, so the steps before them can still reach the
     * views.
     */
    override fun onDestroyView() {
        if (::mRecyclerViewExpandableItemManager.isInitialized) {
            mRecyclerViewExpandableItemManager.release()
        }
        binding?.content?.layoutProductDetailsInfo?.rvProductInfo?.apply {
            itemAnimator = null
            adapter = null
        }
        if (::shadesAdapter.isInitialized && binding?.contentProductDetails?.layoutPricingColorSelection?.rvShades != null) {
            binding?.contentProductDetails?.layoutPricingColorSelection?.rvShades?.adapter = null
        }
        // Both disposable sets are cleared here.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        if (!permissionDisposables.isDisposed) {
            permissionDisposables.clear()
        }

        (childFragmentManager.findFragmentByTag(SimilarProductsBottomSheetFragment::class.java.name) as? SimilarProductsBottomSheetFragment)?.dismissAllowingStateLoss()
        presenter.unsubscribe()
        removeTaggedChildFragments()
        isFeedbackShown = false
        binding = null
        imagesShareNTryBinding = null
        swipeImagesBinding = null
        super.onDestroyView()
    }

    /**
     * Drops the host references taken in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        loadedListener = null
        toolbarProvider = null
    }

    override fun onPause() {
        super.onPause()
        Logger.d("***** Fragment onPause Called")
        Logger.d("PDP Viewed ---> onPause ${arguments?.getString("slug")}")
        getPartnershipCouponViewModel().couponName.letIfNotBlank {
            Logger.d("Partnership coupon on pause $it")
        }
    }
    /**
     * Adds a scroll listener that shows the sticky add-to-bag bar while the page content is off
     * screen and the fragment is not hidden, then plays a pending video, redraws the add-to-bag
     * state and title, and shows the coupon card or logs the page load.
     */
    override fun onResume() {
        super.onResume()
        Logger.d("PDP Viewed ---> onResume ${arguments?.getString("slug")}")
        Logger.d("***** Fragment onResume Called")
        binding?.contentProductDetails?.pdpContentView?.viewTreeObserver?.addOnScrollChangedListener {
            val isVisible = binding?.contentProductDetails?.pdpContentView?.getGlobalVisibleRect(Rect())
            if (isVisible == false && !isHidden)
                addToBundleActionOnScroll(this)
            else
                removeBundleAction(this)
        }
        playVideoIfRequired()
        refreshPdpState()
        setToolbarTitle(presenter.getProductResponse()?.product?.productName)
        WebEngageAnalytics.trackScreenNavigated("Product Details")

        // The coupon card is shown only once coupons have been loaded.
        if (couponList.isNotEmpty()) {
            showCouponCodeSection(couponType)
        } else {
            showCouponIfApplicable(couponType)
        }
        // The partnership sheet is offered again only after feedback was shown.
        if (isFeedbackShown == true) {
            showPartnershipCouponSheet()
        }
    }

    /**
     * The window size is known here, so the content height is measured before the scroll checks
     * use it.
     */
    override fun onStart() {
        super.onStart()
        computeContentHeight()
    }

    private var brandName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->

            productId = when {
                presenter.getSlug().isNullOrBlank() -> bundle.getString("slug")
                else -> presenter.getSlug()
            }
            pageVendorCode = bundle.getString("vendor_code")
            couponCode = bundle.getString("pr.pr.pdf.entry_location")
            addToCart = bundle.getBoolean("pr.pr.pdf.add_to_cart", false)
            shouldPlayVideoFlag = bundle.getBoolean("SCROLL_TO_VIDEO", false)
            isPlayerVisible = bundle.getBoolean("navigate_to_write_review", false)
            videoId = bundle.getString("routerVideoUrl", null)
            displaySiteWide = bundle.getBoolean("displaySiteWide", true)
            isFree = bundle.getBoolean("isSurveyFreeProduct", false)

            presenter.setPageTag(bundle.getString("plpRanking"))
            presenter.setCouponCode(bundle.getString("variantValue"))
            presenter.setTrackingId(bundle.getString("tag"))
            presenter.setDynamicOfferEnabled((activity as? ProductDetailsActivity)?.isTrialFlow() ?: bundle.getBoolean("isTrialFlow"))


            // Brings any slug to the "/product/...html" form. For example "/lip-balm" becomes
            // "/product/lip-balm" and then "/product/lip-balm.html", and "lip-balm" becomes
            // "lip-balm.html" and then "/product/lip-balm.html".
            when {
                productId != null -> {
                    // a bare slug with a leading "/" gets the "/product/" prefix instead
                    if (!productId!!.contains("/product/")) {
                        if(productId!=null && productId!!.startsWith("/")){
                            val trimmedSlug = productId?.removePrefix("/")
                            productId = trimmedSlug
                            productId = "/product/$productId"
                        }

                    }

                    if(productId!=null && !productId!!.contains(".html")){
                        productId = "$productId.html"
                    }
                    if(productId!=null && !productId!!.contains("/product/")) {
                        productId ="/product/$productId"
                    }
                    Logger.d("new slug is $productId")
                }
            }
            // A referral code in the arguments is stored as the business unit; without one the
            // stored value is read back.
            brandName = bundle.getString("referral_code")
            pendingQuery = bundle.getString("V2_PRODUCT_ID")
            if (bundle.containsKey("SHARE_PRODUCT")) {
                hasPendingAddToCart = bundle.getBoolean("SHARE_PRODUCT", false)
            }
            if (bundle.containsKey("ADOBE_ANALYTIC_DATA")) {
                blogData =
                    Parcels.unwrap<BlogData>(bundle.getParcelable("ADOBE_ANALYTIC_DATA"))
            }
        }
        brandName?.let {
            App.preferences.setBusinessUnit(it)
        } ?: run {
            brandName = App.preferences.getBusinessUnit()
        }
        // The view must be set on the presenter before any load below, so its answers have
        // somewhere to go.
        presenter.setView(this)
        if("ixdaRoProd".equals("brazil",true)){
            binding?.contentProductDetails?.layoutProductDeliveryOptions?.tvBlogs?.visibility = View.VISIBLE
        }
        loadColorsAndDrawable()
               setupSpacingDimensions()
               setLocalizedStrings()

               // All inline, sticky and old variants of the add-to-bag, pre-order and notify-me
               // buttons lead to the same three actions.
               binding?.contentProductDetails?.let { cp ->
                   cp.addToWishlistBtn.visibility = View.GONE

                   // Click listeners
                   cp.layoutShades.btnViewShades.setSafeOnClickListener { showShades() }
                   cp.layoutShades.tvFirstLabel.setSafeOnClickListener { showShades() }
                   cp.btnNotify.setSafeOnClickListener { showNotifyMeDialog() }
                   cp.btnNotifyOld.setSafeOnClickListener { showNotifyMeDialog() }
                   cp.btnPreOrder.setSafeOnClickListener { handlePreOrderClick() }
                   cp.btnPreOrderOld.setSafeOnClickListener { handlePreOrderClick() }
                   cp.btnInnerPreOrder.setSafeOnClickListener { handlePreOrderClick() }
                   cp.btnInnerPreOrderOld.setSafeOnClickListener { handlePreOrderClick() }
                   cp.llPreOrder.setSafeOnClickListener { handlePreOrderClick() }
                   cp.btnPreOrderOld.setSafeOnClickListener { handlePreOrderClick() }
                   cp.llInnerPreOrder.setSafeOnClickListener { handlePreOrderClick() }
                   cp.btnInnerPreOrderOld.setSafeOnClickListener { handlePreOrderClick() }
                   cp.btnInnerNotifyMe.setSafeOnClickListener { showNotifyMeDialog() }
                   cp.btnInnerNotifyMeOld.setSafeOnClickListener { showNotifyMeDialog() }
                   cp.btnAddToBag.setSafeOnClickListener { addMainProduct() }
                   cp.btnAddToBagOld.setSafeOnClickListener { addMainProduct() }
                   cp.btnInnerAddToBag.setSafeOnClickListener { addMainProduct() }
                   cp.btnInnerAddToBagOld.setSafeOnClickListener { addMainProduct() }
                   cp.llAddToBag.setSafeOnClickListener { addMainProduct() }
                   cp.btnAddToBagOld.setSafeOnClickListener { addMainProduct() }
                   cp.llInnerAddToBag.setSafeOnClickListener { addMainProduct() }
                   cp.btnInnerAddToBagOld.setSafeOnClickListener { addMainProduct() }
                   cp.addToBagButton.setSafeOnClickListener { addMainProduct() }
                   cp.btnAddToBagAction.setSafeOnClickListener { addMainProduct() }
                   cp.btnPreOrderAction.setSafeOnClickListener { handlePreOrderClick() }
                   // The stub listeners must exist before showBannerItems inflates a stub.
                   setupViewStubs()
                   // A slug the host activity or parent is holding replaces the argument once and
                   // is cleared there; a first load from the activity is passed as
                   // ignoreDynamicBundle and then reset.
                   productId?.let {
                       when {
                           activity is ProductDetailsActivity -> {
                               val slug = (activity as ProductDetailsActivity).getPendingSlug()
                               if(!slug.isNullOrBlank()){
                                   productId =slug
                                   (activity as ProductDetailsActivity).setPendingSlug(null)
                                   if((activity as ProductDetailsActivity).isFirstLoad()){
                                       isFirstLoad =(activity as ProductDetailsActivity).isFirstLoad()
                                       (activity as ProductDetailsActivity).setFirstLoad(false)
                                   }
                               }
                           }
                           parentFragment !=null && parentFragment is ProductDetailsParentFragment -> {
                               val slug= (parentFragment as ProductDetailsParentFragment).getPageSlug()
                               if(!slug.isNullOrBlank()){
                                   productId = slug
                                   (parentFragment as ProductDetailsParentFragment).setPageSlug(null)
                               }
                           }
                       }
                       presenter.getProductDetailsForSlug(
                           slug = productId!!,
                           siteWide = displaySiteWide ?: true,
                           ignoreDynamicBundle = isFirstLoad,
                           vendorCode = pageVendorCode
                       )
                       isFirstLoad = false
                   } ?: run {
                       pendingQuery?.takeIf { pendingQuery!!.isNotEmpty() }?.let {
                           when {
                               activity is ProductDetailsActivity -> {
                                   val query = (activity as ProductDetailsActivity).getPendingProductId()
                                   if (!query.isNullOrBlank()) {
                                       pendingQuery = query
                                       (activity as ProductDetailsActivity).setPendingProductId(null)
                                       if ((activity as ProductDetailsActivity).isFirstLoad()) {
                                           isFirstLoad = (activity as ProductDetailsActivity).isFirstLoad()
                                           (activity as ProductDetailsActivity).setFirstLoad(false)
                                       }
                                   }
                               }
                               parentFragment !=null && parentFragment is ProductDetailsParentFragment -> {
                                   val query = (parentFragment as ProductDetailsParentFragment).getPageTitle()

                                   if (!query.isNullOrBlank()) {
                                       pendingQuery = query
                                       (parentFragment as ProductDetailsParentFragment).setPageTitle(null)
                                   }
                               }
                           }
                           presenter.getProductDetailsForSlug(
                               slug = pendingQuery ?: "",
                               siteWide = displaySiteWide ?: true,
                               ignoreDynamicBundle = isFirstLoad,
                               vendorCode = pageVendorCode
                           )
                           isFirstLoad = false
                       }
                   }

                   binding?.contentProductDetails?.layoutProductDeliveryOptions?.let { dd ->
                       dd.ivShare?.setOnClickListener { onShareClicked(it) }
                       dd.llCheckDeliveryDate?.setOnClickListener { onPincodeCheckClicked(it) }
                       // the page's pincode box (the delivery options') is checked by its own check button
                       binding?.content?.layoutDeliveryOptions?.tvCheck?.setOnClickListener { onPincodeCheckClicked(it) }

                       // inserts a "-" after the fifth character of the pincode while typing
                       dd.etPincode?.addTextChangedListener(object : TextWatcher {
                           override fun afterTextChanged(s: Editable) {
                               // A deletion leaves the text alone, so removing the "-" back to
                               // five characters does not add it again.
                               val deleting = previousPincodeLength > s.length
                               // Typing the fifth character, for example "12345", makes the text
                               // "12345-". A sixth character that is not "-", for example a pasted
                               // "123456", becomes "12345-6"; setText runs this watcher again,
                               // which then finds the "-" and stops.
                               if (s.length == 5 && !deleting) {
                                   binding?.
                                   contentProductDetails?.layoutProductDeliveryOptions?.let {
                                       it.etPincode.setText("$s-")
                                       it.etPincode.setSelection(it.etPincode.text.length)
                                   }

                               }
                               if (s.length == 6) {
                                   val lastString =
                                       s.toString().substring(s.toString().length - 1, s.length)
                                   if (lastString != "-") {
                                       binding?.
                                       contentProductDetails?.layoutProductDeliveryOptions?.let {
                                           it.etPincode.setText(
                                               Utility.insertString(s.toString(), "-", 5)
                                           )
                                           it.etPincode.setSelection(it.etPincode.text.length)
                                       }

                                   }
                               }
                           }

                           override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                               previousPincodeLength = s.length
                           }

                           override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                           }
                       })
                   }

                   // The ratings header toggles its section, and the past reviews link reloads the
                   // reviews.
                   with(cp) {
                       rlRatingsReview?.tvTitle?.text = getStringPref("ratingsReviews", R.string.ratings_reviews)
                       rlRatingsReview?.llHeader?.setOnClickListener { toggleRatingsInfo(it) }
                       rlRatingsReview?.tvSeePastreviews?.setOnClickListener { onRefreshClick(it) }
                   }

                   Logger.d("socialGlammPoints ${getUserPreferences().getSocialGlammPoints()} orderValueGP ${getUserPreferences().getOrderValueGlammPoints()}")

                   // The wishlist animation loads only from a non-blank, valid URL.
                   getUserPreferences().getLottieUrl("wishlist").takeIf { it.isNotBlank() && URLUtil.isValidUrl(it) }?.let {
                       cp.filledViewAnimLottie.setAnimationFromUrl(it, "wishlist")
                       cp.viewAnimLottie.setAnimationFromUrl(it, "wishlist")
                   }

                   // Runs last, after the bindings and listeners are set.
                   initViews()
               }


    }
     /**
      * Null reads as empty through getPageTag, which the remote-config lookups use as their key.
      */
     private var pageTag: String? = null

    /** The remote-config key of this page's widgets (the description widget and the page-load event read it). */
    private fun getPageTag(): String = pageTag.orEmpty()

    /** The host rebuilds its toolbar menu, which reads this page's title and state. */
    private fun refreshToolbar() {
        activity?.invalidateOptionsMenu()
    }

    /** The screen the try-on is opened from, as the analytics name this page goes by. */
    private fun getSourceScreen(): String = screenName

    /** The page's analytics screen name, which the try-on is told it was opened on. */
    private fun getScreenInfo(): String = adobeScreenName

    /** The id of the product the page shows. */
    private fun getProductId(): String? = presenter.getCurrentProductId()

    /**
     * The try-on camera on this product (with the extras BaseFragmentCustomer.launchMakeupCam gives it), on the shade
     * [productCode]. The camera reads no source or screen extra, so [sourceScreen] and [screenInfo] go no further.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun launchVirtualTryOn(sourceScreen: String, productId: String?, productCode: String?, screenInfo: String) {
        // The camera reads its "productId" extra as the product's SKU (it loads the product and its shades by SKU); a
        // combo (type 2) opens the combo try-on.
        val shown = presenter.getProduct()
        launchMakeupCam(shown?.sku ?: productCode, productSlug, shown?.type, false)
    }

    /** A banner tapped: the full-screen pictures of [fragment]'s product open on [position]. */
    private fun openImageCarousel(fragment: ProductDetailsFragment, position: Int, assets: List<GenericAssetResponse>) {
        val bannerItems = ArrayList(assets.map {
            // A video uses its mobile image as picture and its URL as video; any other asset uses
            // its URL, or its mobile image when there is none.
            val isVideo = it.assetType.equals("video", true)
            ProductBannerItem(if (isVideo) it.mobileImage.orEmpty() else (it.url ?: it.mobileImage).orEmpty(), it.name.orEmpty(), if (isVideo) it.url.orEmpty() else "")
        })
        // A position outside the list opens nothing.
        if (position in bannerItems.indices) fragment.launchImageCarousel(position, bannerItems)
    }

    /** The page's own actions scrolled out of sight: [fragment]'s sticky add-to-bag bar shows. */
    private fun addToBundleActionOnScroll(fragment: ProductDetailsFragment) {
        fragment.binding?.contentProductDetails?.stickyCtaLayout?.visibility = View.VISIBLE
    }

    /** The page's own actions back in sight: [fragment]'s sticky add-to-bag bar hides. */
    private fun removeBundleAction(fragment: ProductDetailsFragment) {
        fragment.binding?.contentProductDetails?.stickyCtaLayout?.visibility = View.GONE
    }

    /** The add-to-bag state again from the product the page holds (an empty shade list leaves no shade to pick). */
    private fun refreshProductState() {
        val current = presenter.getProduct() ?: return
        // A missing pre-order flag counts as false.
        updateAddToBagState(current.productMeta?.isPreOrder ?: false, current.productMeta?.preOrderDetails, current.isInStock)
    }

    /** The page shown again: its add-to-bag state and its toolbar as they stand now. */
    private fun refreshPdpState() {
        refreshProductState()
        refreshToolbar()
    }

    /** The swipe page's buttons for the picture now shown: try-on only where this product offers it. */
    /** After the pager shows its image-swipe hint: the swipe page's views are brought up to date again. */
    fun refreshSwipeState() {
        swipeImagesBinding?.let { updatePdpViews(swipeImagesBinding = it) }
    }

    /**
     * The try-on button shows only on a supported device for a try-on product.
     */
    private fun updatePdpViews(swipeImagesBinding: LayoutPdpSwipeImagesBinding) {
        swipeImagesBinding.layoutPdpSwipeVton.root.isVisible = isVirtualTryOnSupported() && productResponse?.isTryOnEnabled() == true
    }

    /** The normal page's banner strip: the picture swiped to becomes the selected one, as the swipe page's snap does. */
    private fun setupSwipeImages(imagesBinding: LayoutProductDetailsImagesShareNTryBinding) {
        imagesBinding.rvBanners.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reacts only after a scroll has settled.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // The first visible banner becomes the selected one; an index outside the media
                // list is ignored.
                val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                if (position in presenter.getMediaAssets().indices) presenter.setSelectedQuantity(position)
            }
        })
    }
     /**
      * Text length before each edit, set in beforeTextChanged.
      */
     private var previousPincodeLength = 0



    companion object {

        /**
         * Reads the theme's actionBarSize attribute as a whole number of pixels; 0 when the theme
         * does not define it.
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

        /** The slug factory under the pager's name, its trial flag named isTrialCatalogueFlow. */
        fun newInstance(
            slug: String,
            referralCode: String?,
            entryLocation: String,
            isAddToBag: Boolean,
            shouldShare: Boolean,
            isTrialCatalogueFlow: Boolean = false
        ): ProductDetailsFragment =
            newInstanceWithSlug(slug, referralCode, entryLocation, isAddToBag, shouldShare, isTrialFlow = isTrialCatalogueFlow)

        /**
         * Without a "slug" argument, onViewCreated loads by the product id through the
         * V2_PRODUCT_ID path. A null site-wide value is stored as true.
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
            args.putBoolean("displaySiteWide", displaySiteWide ?: true)
            args.putBoolean("isTrialFlow", isTrialFlow)
            frag.arguments = args
            return frag
        }

        /**
         * SHARE_PRODUCT and SCROLL_TO_VIDEO are written only when true, and onViewCreated reads
         * them with false as default, so leaving them out means false.
         */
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
            args.putBoolean("displaySiteWide", displaySiteWide ?: true)
            if (shouldShare) {
                args.putBoolean("SHARE_PRODUCT", shouldShare)
            }

            if (scrollToVideo) {
                args.putBoolean("SCROLL_TO_VIDEO", scrollToVideo)
            }
            args.putBoolean("isSurveyFreeProduct", isSurveyFreeProduct ?: false)
            args.putBoolean("navigate_to_write_review", navigateToWriteReview)
            args.putBoolean("isTrialFlow", isTrialFlow)
            frag.arguments = args
            return frag
        }

        /**
         * Like the slug factory but with ranking, variant, tag and blog data; with no referral
         * code, onViewCreated takes the stored business unit.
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
            args.putBoolean("displaySiteWide", displaySiteWide ?: true)
            args.putString("plpRanking", plpRanking)
            if (adobeAnalyticsData != null) {
                // Parcels.wrap turns the blog data into a Parcelable; onViewCreated unwraps it.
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

    /** The gift card sheet (as this page's view) and the free gift sheet (as its interactor) both report closing; the page does nothing then. */
    override fun onBottomSheetDismissed() {}

    /**
     * Stores the chosen partnership coupons and shows their saved amount, clears the coupon card's
     * coupon, resets the card and reprices with the first coupon's offer price.
     */
    override fun onCouponSelected(coupon: CouponList) {
        storeAppliedCoupons(coupon.couponList ?: emptyList())
        // The first coupon of the list drives the saved amount and the offer price
        setupPartnershipCouponSuccessMessage(coupon.couponList?.firstOrNull()?.savedAmount ?: 0.0)
        appliedCoupon = null
        onCouponSelected(COUPON_TYPE.NO_COUPON.ordinal.toString(), true)
        this@ProductDetailsFragment.applyCouponOffer(
            coupon.couponList?.firstOrNull()?.offerPrice ?: 0.0,
            presenter.getProduct()?.price ?: 0.0)
    }

    lateinit var mPresenter: ProductDetailsPresenter
    lateinit var mProductReviewsAdapter: ProductReviewsAdapter

    private var couponCode2: String? = null


    /**
     * Shows the localized notify-by-email text.
     */
    override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
        showSnackbar(email.orEmpty())
    }

    /**
     * Adds the frequently-bought-together products in one presenter call.
     */
    override fun addFbtProducts(productIds: List<String>) {
        presenter.addMultipleProductsToCart(productIds)
    }

    /**
     * After 100 ms the info section scrolls into view; [y] is the extra offset and [x] the scroll
     * duration.
     */
    fun scrollToPosition(x: Int, y: Int) {
        binding?.contentProductDetails?.scrollView?.postDelayed({
            scrollToInfoSection(this@ProductDetailsFragment, y, x)
        }, 100L)
    }

    /**
     * The widget's add-to-bag adds the main product.
     */
    override fun onAddToBagClicked() {
        addToBag(true)
    }

    /**
     * Shows the free gift row with localized title and subtitle; the icon loads only from a
     * non-empty override icon URL, and a tap opens the free gift sheet.
     */
    override fun showFreeGift(
            freeProductId: List<String>?,
            freeProductType : FreeProductType,
            offerText: String?,
            overrideOfferData: OverrideOfferData?
    ) {
        Logger.d("FreeProductId: $freeProductId freeProductType : $freeProductType")
        binding?.contentProductDetails?.freeGiftContainer?.visibility = View.VISIBLE
        if(!overrideOfferData?.smallIconUrl.isNullOrEmpty()) imageLoader.loadImage(
                        overrideOfferData?.smallIconUrl,
                        binding?.contentProductDetails?.imgFreeGift)
        binding?.contentProductDetails?.txtFreeGiftTitle?.text = getStringPref("yourFreeGift", R.string.your_free_gift)
        binding?.contentProductDetails?.txtFreeGiftSubtitle?.text = getStringPref("withPurchase", R.string.with_this_purchase)

        binding?.contentProductDetails?.freeGiftContainer?.setOnClickListener {
        onAddFreeProductClick(freeProductId, this@ProductDetailsFragment,freeProductType,offerText,overrideOfferData,it)

        }
    }

    /**
     * Needs a non-blank URL and label and a widget type; "video", "lookbook" and "page" pick their
     * share type and any other type the default, all prepared for the "Home" screen.
     */
    override fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {
        if ( shareUrl?.isNotBlank() == true && widgetType != null && !label.isNullOrBlank()) {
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
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Hides the whole shades block.
     */
    override fun hideShades() {
        binding?.contentProductDetails?.layoutShades?.root?.visibility = View.GONE
    }

    /**
     * Hides the colour selector of the pricing block.
     */
    override fun hideColorSelector() {
        binding?.contentProductDetails?.layoutPricingColorSelection?.layoutColorSelection?.visibility = View.GONE
    }

    /**
     * Nothing to do for the empty action.
     */
    override fun onEmptyAction() {
    }

    /**
     * The coupon the card shows next; null clears it.
     */
    fun setSelectedCoupon(coupon:Coupon?){
        appliedCoupon = coupon
    }

    /**
     * Adds the collection page, passing the page's vendor code as source product.
     */
    override fun openCollectionDetails(collectionSlug: String) {
        addFragment(CollectionDetailsFragment.newInstance(collectionSlug, "StoreBrand", productId = pageVendorCode))
    }


    /**
     * Always null.
     */
    fun getProductModel(): com.ixdaro.ecommerce.product.model.Product? {
        return null
    }
}
