package com.ixdaro.ecommerce.product.productdetails;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.lifecycleScope;
import androidx.recyclerview.widget.RecyclerView;

import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.R;
import com.ixdaro.ecommerce.base.BaseActivity;
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget;
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics;
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData;
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData;
import com.ixdaro.ecommerce.common.analytics.adobe.COUPON_TYPE;
import com.ixdaro.ecommerce.common.analytics.adobe.Screen;
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel;
import com.ixdaro.ecommerce.common.constants.Constants;
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider;
import com.ixdaro.ecommerce.common.request.Status;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter;
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding;
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding;
import com.ixdaro.ecommerce.databinding.LayoutProductDetailsImagesShareNTryBinding;
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment;
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams;
import com.ixdaro.ecommerce.product.productdetails.banner.BannerAdapter;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionInteractor;
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponBottomSheetViewModel;
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface;
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener;
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment;
import com.ixdaro.ecommerce.product.productdetails.similarproducts.ViewSimilarVariant;
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor;
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor;
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener;
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter;
import com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import com.ixdaro.ecommerce.v2.cart.models.Coupon;
import com.ixdaro.ecommerce.v2.product.models.CategoryType;
import com.ixdaro.ecommerce.v2.product.models.Product;
import com.ixdaro.ecommerce.v2.product.models.ProductResponse;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.launch;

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
     * Only the bottom padding changes; the other sides keep their current values. Calling it with
     * no argument clears the bottom padding to 0.
     */
    private fun setBottomPadding(bottomPadding: Int = 0) {
        binding?.contentLayout?.rlProductContainer?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottomPadding)
        }
    }

    private fun updateFeaturesAdapter() {
        // A missing response or category gives empty strings, so the adapter never receives null.
        myItemAdapter.setCategoryNames(
            productResponse?.getCategory(CategoryType.CHILD) ?: "",
            productResponse?.getCategory(CategoryType.SUBCHILD) ?: ""
        )
        // The product string is empty when there is no product, rather than null.
        myItemAdapter.setProductString(
            productResponse?.product?.let(CheckoutCartProductsModel.Companion::buildProductString)
                ?: ""
        )
    }

    private var drawable: Drawable? = null
    var bannerPosition: Int = 0
    private var currentImageIndex = 0
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private var selectedIndex = 0
    private var averageRating: Double = 0.0

    lateinit var imageLoader: ImageLoaderGlide
    private var contentHeight: Int = 0
    private var loadedListener: ProductDetailsLoadedListener? = null
    private var productResponse: ProductResponse? = null
    private var productId: String? = null
    private var productId2: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private var product: Product? = null
    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    private var items: ArrayList<Any>? = null
    private var hasPendingAddToCart: Boolean = false
    private var shouldPlayVideoFlag: Boolean = false




    private val fragmentTags = arrayListOf<String>()

    /**
     * Bridges events from the bundle shade-selection child fragment into this screen's stock,
     * selection and shade picker state.
     */
    private val bundleProductShadeSelectionInteractor =
        object : BundleProductShadeSelectionInteractor {

            override fun onShadeStockResult(inStock: Boolean, shouldShowViewSimilar: Boolean) {
                // When "view similar" should be offered, that path takes over and the in-stock
                // flag is not applied to the add-to-bag state.
                if (shouldShowViewSimilar) {
                    updateStockStatusFor(true)
                } else {
                    updateAddToBagState(false, null, inStock)
                }
            }

            override fun onShadeProductIdSelected(productId: List<String?>) {
                // Shade picks are keyed by the productKey of the first product in the current
                // response. If there is no product or no key, the pick is dropped. A new pick for
                // the same key replaces the earlier list.
                val currentProduct = getProductResponse()?.products?.firstOrNull()
                currentProduct?.productKey?.let { key ->
                    shadeSelections[key] = productId
                }
            }

            override fun onShadeListChanged(shadeSelectListener: ShadeSelectedListener, shadeList: Resource<ProductResponse?>) {
                when (shadeList.status) {
                    Status.LOADING -> {
                        binding?.shadeProgress?.visibility = View.VISIBLE
                    }
                    Status.SUCCESS -> {
                        val listShade =
                            shadeList.data?.products ?: listOf()
                        // An empty shade list refreshes the product state instead of opening an
                        // empty picker. The progress indicator is hidden after either branch.
                        if (listShade.isEmpty()) {
                            refreshProductState()
                        } else {
                            val shadePicker = ShadePickerFragment.newInstance(BundleProductShadeSelectionFragment::class.java.name, listShade, shadeList.data, getSourceTag())
                            shadePicker.setShadeSelectedListener(shadeSelectListener)
                            shadePicker.show(childFragmentManager, "ShadePicker")
                        }
                        binding?.shadeProgress?.visibility = View.GONE
                    }
                    // On error the indicator is hidden before the message shows. Other statuses
                    // leave the indicator as it is.
                    Status.ERROR -> {
                        binding?.shadeProgress?.visibility = View.GONE
                        showError(shadeList.message)
                    }
                    else -> {
                    }
                }
            }

            // This interactor is Parcelable only to satisfy the interface type. It writes nothing
            // to the parcel, so none of its state survives parcelling.
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {

            }
        }


    private var extras: HashMap<String, Any> = hashMapOf()
    private val shadeSelections: HashMap<String, List<String?>> = hashMapOf()
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    lateinit var userDatabase: UserDatabase

    lateinit var gson: Gson
    lateinit var presenter: ProductDetailsPresenter

    lateinit var shadesAdapter: ShadesAdapter
    lateinit var productReviewsAdapter: ProductReviewsAdapter

    /**
     * The ViewModel is created on first use and scoped to this fragment, so it needs the factory
     * to be ready by then.
     */
    private val partnershipCouponBottomSheetViewModel: PartnershipCouponBottomSheetViewModel by lazy {
        ViewModelProvider(this, getViewModelFactory()).get(PartnershipCouponBottomSheetViewModel::class.java)
    }




    private var pageName: String = ""
    private var screenName: String = Screen.PDP.value

    private var pendingQuery: String? = null

    /**
     * The coupon type is kept as the enum ordinal written as a decimal string, not as the enum
     * name.
     */
    private var couponType: String = COUPON_TYPE.NO_COUPON.ordinal.toString()


    lateinit var remoteConfig: FirebaseRemoteConfig

    private var disposables = CompositeDisposable()
    private var disposables2 = CompositeDisposable()

    lateinit var facebookAnalytics: FacebookAnalytics
    private val featureList = arrayListOf<Any>()
    private val bundleList = mutableListOf<Any>()
    private val reviewList = mutableListOf<Any>()
    private lateinit var myItemAdapter: FeaturesAdapter
    private val searchTagsAdapter: SearchTagsAdapter =
        SearchTagsAdapter(this)
    private var isPageTracked: Boolean? = false
    private var searchTags = mutableListOf<Any>()
    private var firstOrderMinAmount: Int = -1

    private var newShadeIndex = -1

    private var adobeScreenName = ""

    private var sourceName = ""

    private var slug = ""

    private val maxItems = 6

    private var pendingTag: String? = null

    private var shouldPlayVideo = true

    private var videoId: String? = null

    private var blackColor = 0

    private var coolGreyColor = 0

    private var itemCount = 0

    private var currentPage = 0

    private var currentOffset = 0

    private var reviewPage = 0

    private var toolbarProvider: ToolbarProvider? = null

    private var blogData: BlogData? = null

    private var isProductInStock: Boolean? = null

    private var couponList: List<Any>? = null

    private var selectedCoupon: Coupon? = null

    private var selectedShadeProduct: Product? = null

    private var shareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null

    private var isShadeSelected = false

    private var isReviewsExpanded = false

    private var isDescriptionExpanded = false

    private var isComboProduct = false

    private var adobeEventData: AdobeEventData =
        AdobeEventData("PRODUCT_DETAILS", "", "", "product description", "", "product", "")


       var isFreeProduct: Boolean = false

    var offerThumbnailImageUrl: String? = null
    var offerTitle : String? = null

    /**
     * The adapter is built on first access. That needs presenter and imageLoader initialised and
     * the fragment attached to a BaseActivity. The image list is copied at that moment, so later
     * changes to the presenter's images are not reflected here.
     */
    private val thumbBannerAdapter: BannerAdapter by lazy {
        BannerAdapter(
            imageLoader,
            presenter.getProductImages().toMutableList(),
            requireActivity() as BaseActivity,
            true,
            true,
            this::onThumbBannerClicked
        )
    }

    internal fun showViewSimilarBottomSheet(
        viewSimilarType: Constants.ViewSimilarBottomsheet,
        adobeEventData: AdobeEventData? = null
    ) {
        // The multi-widget sheet is used only when remote config selects that variant and the type
        // is PDP_SIMILAR. Every other combination falls through to the single-list sheet.
        if (firebaseRemoteConfig.getStringValue("viewSimilarVariant") == ViewSimilarVariant.MULTIPLE_WIDGET.value) {
            if (viewSimilarType == Constants.ViewSimilarBottomsheet.PDP_SIMILAR) {
                MultiWidgetSimilarProductBottomSheetFragment.show(
                    childFragmentManager,
                    presenter.getCurrentProduct(),
                    false,
                    Constants.ViewSimilarBottomsheet.PDP_SIMILAR,
                    adobeEventData ?: updateAdobeEventData()
                )
                // The early return stops the single-list sheet from also opening.
                return
            }
        }
        SimilarProductsBottomSheetFragment.show(
            childFragmentManager,
            presenter.getCurrentProduct(),
            viewSimilarType,
            false,
            adobeEventData ?: updateAdobeEventData()
        )
    }

    private fun loadSocialProofingWidget(product: ProductResponse) {
        binding?.contentLayout?.socialProofingContainer?.visibility = View.VISIBLE
        val childCategory = product.getCategory(CategoryType.CHILD)
        val subChildCategory = product.getCategory(CategoryType.SUBCHILD)
        getAdobeEventData()?.let {
            // The result reads as prefix|child-subchild|product description page; for example,
            // with child "lips" and subchild "lipstick" the middle part is "lips-lipstick".
            it.pageName = "${AdobeAnalytics.getPagePrefix()}|$childCategory-$subChildCategory|product description page"
            it.pageLocation = "product description page"
            it.subSection = "$childCategory-$subChildCategory"
        }
        val widgetSlug = firebaseRemoteConfig.getSocialProofingWidgetSlug()
        // isBlank already covers the empty case. Without a slug the container stays hidden and no
        // widget fragment is created.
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
                productId = productId2,
                bottomSpacing = resources.getDimensionPixelSize(R.dimen._4sdp),
                isBundle = false
            )
        )
        // The fragment is committed only when the container view exists. Replace swaps out any
        // widget already placed there, so repeated loads do not stack fragments.
        binding?.contentLayout?.socialProofingContainer?.let {
            fragmentTags.add("SocialProofing")
            childFragmentManager.beginTransaction().replace(it.id, widgetFragment, "SocialProofing").commit()
            it.visibility = View.VISIBLE
        }
    }

    private fun markPageTracked() {
        isPageTracked = true
    }

    private fun storeViewedProductInDb(product: ProductResponse) {
        // The insert runs on the IO dispatcher to keep database work off the main thread. It is
        // tied to the fragment's lifecycleScope, so it is cancelled if that scope ends first.
        lifecycleScope.launch(Dispatchers.IO) {
            userDatabase.viewedProductDao().insert(product)
        }
    }

    private fun setupBundleProductShadeSelection(product: ProductResponse) {
        // When the combo section is not shown, the container is hidden and no bundle fragment is
        // created.
        if (shouldShowComboSection()) {
            binding?.contentLayout?.bundleProductSelectionLayout?.visibility = View.VISIBLE
            val bundleFragment = BundleProductShadeSelectionFragment.newInstance(product, productId2)
            bundleFragment.setInteractor(bundleProductShadeSelectionInteractor)
            fragmentTags.add("BundleProductShadeSelectionTag")
            // Unlike the social proofing widget, this fragment is placed by container id with no
            // fragment tag, so it cannot be found by tag later.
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
        // A pending play request is dropped once autoplay has already been used, so a later call
        // cannot reopen the video.
        if (shouldPlayVideoFlag && !shouldPlayVideo) {
            shouldPlayVideoFlag = false
        }
        if (shouldPlayVideoFlag && shouldPlayVideo) {
            if (!videoId.isNullOrBlank()) {
                // Autoplay is turned off before the player starts, so the video opens at most once
                // even if this runs again. A blank or null videoId leaves both flags as they are,
                // so a later call with a real id can still play.
                shouldPlayVideo = false
                startActivity(G3YouTubePlayerActivity.newIntent(context!!, videoId!!))
            }
        }
    }

    /**
     * Callbacks this screen raises to its host when loading finishes, on messages, on the shade
     * check and on the maximum quantity.
     */
    interface ProductDetailsLoadedListener {
        fun onLoadComplete()
        fun showMessage(text: String)
        fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean)
        fun onMaxQuantity(maxQuantity: Int)
        fun onLoadComplete2()
    }

}
