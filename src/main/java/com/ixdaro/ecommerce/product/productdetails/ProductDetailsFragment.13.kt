package com.ixdaro.ecommerce.product.productdetails

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.BlogData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.onClick
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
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
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import org.parceler.Parcels

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
    NotifyMeDialogFragment.NotifyMeDialogListener,
    PreOrderDialogFragment.OnInviteCodeApplicable,
    ProductReviewsAdapter.PostProductReviewClickListener, FreeGiftBottomSheetInteractor,
    ShadeSelectedListener, PDPInteractor, NewWidgetFragment.OffersInteractor,
    ProductReviewScrollListener, NoShadeAvailableDialogListener, PartnershipCouponInterface,
    SearchTagsListener, FBTAddProductsInteractor {

    lateinit var imageLoader: ImageLoaderGlide

    lateinit var userDatabase: UserDatabase

    lateinit var gson: Gson

    lateinit var presenter: ProductDetailsPresenter

    lateinit var shadesAdapter: ShadesAdapter

    lateinit var productReviewsAdapter: ProductReviewsAdapter

    lateinit var facebookAnalytics: FacebookAnalytics

    lateinit var remoteConfig: FirebaseRemoteConfig

    private var loadedListener: ProductDetailsLoadedListener? = null

    private var toolbarProvider: ToolbarProvider? = null

    private var productId: String? = null
    private var productId2: String? = null
    private var binding: FragmentProductDetailsBinding? = null

    private var displaySiteWide: Boolean? = null

    private var brandName: String? = null

    private var product: Product? = null


    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null
    private var imagesShareNTryBinding: LayoutProductDetailsImagesShareNTryBinding? = null

    private var isFree = false

    private var isInitialized: Boolean = false
    private var isPlayerVisible: Boolean = false
    private var pendingTag: String? = null
    private var coolGreyColor: Int = 0

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var expandableItemManager: RecyclerViewExpandableItemManager? = null
    private var featuresAdapter: FeaturesAdapter? = null
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null

    /**
     * Default analytics payload for this screen; the empty fields are left unset.
     */
    private var adobeEventData = AdobeEventData("PRODUCT_DETAILS", "", "", "product description", "", "product", "")

    private val extras = HashMap<String, Any>()

    /**
     * Filled later; starts empty so readers never see null.
     */
    private val filteredCoupons: ArrayList<Coupon> = arrayListOf()

    private var searchTags:List<SearchTag>? = null

    private val fragmentTags = arrayListOf<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->

            productId = when {
                // A non-blank slug held by the presenter wins over the "slug" argument, so a slug
                // the presenter already has is reused when the view is created again.
                presenter.getSlug().isNullOrBlank() -> bundle.getString("slug")
                else -> presenter.getSlug()
            }
            productId2 = bundle.getString("vendor_code")
            couponCode = bundle.getString("pr.pr.pdf.entry_location")
            addToCart = bundle.getBoolean("pr.pr.pdf.add_to_cart", false)
            isInitialized = bundle.getBoolean("SCROLL_TO_VIDEO", false)
            isPlayerVisible = bundle.getBoolean("navigate_to_write_review", false)
            pendingTag = bundle.getString("routerVideoUrl", null)
            // Defaults to true when the argument is absent; the fetch below also falls back to
            // true if this is still null.
            displaySiteWide = bundle.getBoolean("displaySiteWide", true)
            isFree = bundle.getBoolean("isSurveyFreeProduct", false)

            presenter.pageTag = bundle.getString("plpRanking")
            presenter.couponCode = bundle.getString("variantValue")
            presenter.trackingId = bundle.getString("tag")
            // The hosting ProductDetailsActivity decides this when present; the "isTrialFlow"
            // argument is used only under another host.
            presenter.dynamicOfferEnabled = (activity as? ProductDetailsActivity)?.isTrialFlow() ?: bundle.getBoolean("isTrialFlow")


            // Normalizes the slug to "/product/<name>.html". Example: "/lipstick" becomes
            // "/product/lipstick" and then "/product/lipstick.html"; "lipstick" becomes
            // "lipstick.html" and then "/product/lipstick.html". A slug already containing
            // "/product/" or ".html" does not get that part again.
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
                    Logger.c("new slug is $productId")
                }
            }
            brandName = bundle.getString("referral_code")
            pendingQuery = bundle.getString("V2_PRODUCT_ID")
            // Checked with containsKey so an absent key leaves the current value unchanged rather
            // than forcing it to false.
            if (bundle.containsKey("SHARE_PRODUCT")) {
                hasPendingAddToCart = bundle.getBoolean("SHARE_PRODUCT", false)
            }
            if (bundle.containsKey("ADOBE_ANALYTIC_DATA")) {
                blogData =
                    Parcels.unwrap<BlogData>(bundle.getParcelable("ADOBE_ANALYTIC_DATA"))
            }
        }
        // A referral_code argument overwrites the stored business unit; without one, the stored
        // value is read back so brandName is never left null when a stored value exists.
        brandName?.let {
            App.preferences.setBusinessUnit(it)
        } ?: run {
            brandName = App.preferences.getBusinessUnit()
        }
        // The presenter gets its view before any fetch below, so results delivered during the
        // request have a view to reach.
        presenter.setView(this)
        if("ixdaRoProd".equals("brazil",true)){
            binding?.contentProductDetails?.layoutProductDeliveryOptions?.tvBlogs?.visibility = View.VISIBLE
        }
        loadColorsAndDrawable()
               loadSpacingDimensions()
               updateLocalizedTexts()

               binding?.contentProductDetails?.let { cp ->
                   cp.addToWishlistBtn.visibility = View.GONE

                   // Click listeners
                   cp.layoutShades.btnViewShades.onClick { showShades() }
                   cp.layoutShades.tvFirstLabel.onClick { showShades() }
                   cp.btnNotify.onClick { showNotifyMeDialog() }
                   cp.btnNotifyOld.onClick { showNotifyMeDialog() }
                   cp.btnPreOrder.onClick { handlePreOrderClick() }
                   cp.btnPreOrderOld.onClick { handlePreOrderClick() }
                   cp.btnInnerPreOrder.onClick { handlePreOrderClick() }
                   cp.btnInnerPreOrderOld.onClick { handlePreOrderClick() }
                   cp.llPreOrder.onClick { handlePreOrderClick() }
                   cp.btnPreOrderOld.onClick { handlePreOrderClick() }
                   cp.llInnerPreOrder.onClick { handlePreOrderClick() }
                   cp.btnInnerPreOrderOld.onClick { handlePreOrderClick() }
                   cp.btnInnerNotifyMe.onClick { showNotifyMeDialog() }
                   cp.btnInnerNotifyMeOld.onClick { showNotifyMeDialog() }
                   cp.btnAddToBag.onClick { onAddMainProduct() }
                   cp.btnAddToBagOld.onClick { onAddMainProduct() }
                   cp.btnInnerAddToBag.onClick { onAddMainProduct() }
                   cp.btnInnerAddToBagOld.onClick { onAddMainProduct() }
                   cp.llAddToBag.onClick { onAddMainProduct() }
                   cp.btnAddToBagOld.onClick { onAddMainProduct() }
                   cp.llInnerAddToBag.onClick { onAddMainProduct() }
                   cp.btnInnerAddToBagOld.onClick { onAddMainProduct() }
                   setupViewStubs()
                   // With a slug, a pending slug from the hosting activity or parent fragment
                   // replaces it and is cleared after one use, so a later view creation does not
                   // fetch it again.
                   productId?.let {
                       when {
                           activity is ProductDetailsActivity -> {
                               val slug = (activity as ProductDetailsActivity).getPendingSlug()
                               if(!slug.isNullOrBlank()){
                                   productId =slug
                                   (activity as ProductDetailsActivity).setPendingSlug(null)
                                   // isFirstLoad becomes true only once per activity. The activity
                                   // flag is reset here, and the local flag is reset after the
                                   // request, so only the first fetch passes ignoreDynamicBundle =
                                   // true.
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
                           vendorCode = productId2
                       )
                       // Reset after the first request so later fetches from this fragment do not
                       // ignore the dynamic bundle.
                       isFirstLoad = false
                   } ?: run {
                       // Without a slug, the V2_PRODUCT_ID value is used only if it is non-empty;
                       // with neither, no product request is made. The pending id or page title
                       // from the host replaces it the same way as for slugs.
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
                               vendorCode = productId2
                           )
                           isFirstLoad = false
                       }
                   }

                   binding?.contentProductDetails?.layoutProductDeliveryOptions?.let { dd ->
                       dd.ivShare?.setOnClickListener { onShareClicked(this, it) }
                       dd.llCheckDeliveryDate?.setOnClickListener { onPincodeCheckClicked(this, it) }

                       // inserts a "-" after the fifth character of the pincode while typing
                       dd.etPincode?.addTextChangedListener(object : TextWatcher {
                           override fun afterTextChanged(s: Editable) {
                               // previousPincodeLength is recorded in beforeTextChanged, so this
                               // tells a deletion from an insertion. Without it, deleting back to
                               // five characters would append "-" again and backspace could not
                               // remove it.
                               val deleting = previousPincodeLength > s.length
                               // Example: typing the fifth digit of "12345" turns it into "12345-"
                               // and puts the cursor at the end. setText triggers this watcher
                               // again with length 6, which the next check leaves unchanged
                               // because the last character is "-".
                               if (s.length == 5 && !deleting) {
                                   binding?.
                                   contentProductDetails?.layoutProductDeliveryOptions?.let {
                                       it.etPincode.setText("$s-")
                                       // Moves the cursor to the end; setText would otherwise
                                       // reset its position.
                                       it.etPincode.setSelection(it.etPincode.text.length)
                                   }

                               }
                               // Handles a six-character value whose last character is not "-",
                               // such as a pasted "123456": the "-" is inserted at index 5, giving
                               // "12345-6". That setText re-enters the watcher at length 7, which
                               // neither branch touches.
                               if (s.length == 6) {
                                   val lastString =
                                       s.toString().substring(s.toString().length - 1, s.length)
                                   if (lastString != "-") {
                                       binding?.
                                       contentProductDetails?.layoutProductDeliveryOptions?.let {
                                           it.etPincode.setText(
                                               Utility.insertCharAt(s.toString(), "-", 5)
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

                   with(cp) {
                       rlRatingsReview?.tvTitle?.text = getStringPref("ratingsReviews", R.string.ratings_reviews)
                       rlRatingsReview?.llHeader?.setOnClickListener { toggleRatingsInfo(this@ProductDetailsFragment, it) }
                       rlRatingsReview?.tvSeePastreviews?.setOnClickListener { onRefreshClick(this@ProductDetailsFragment, it) }
                   }

                   Logger.c("socialGlammPoints ${getUserPreferences().getSocialGlammPoints()} orderValueGP ${getUserPreferences().getOrderValueGlammPoints()}")

                   // The Lottie animation loads only for a non-blank, valid URL, so a missing
                   // preference does not start a network load.
                   getUserPreferences().getLottieUrl("wishlist").takeIf { it.isNotBlank() && URLUtil.isValidUrl(it) }?.let {
                       cp.filledViewAnimLottie.setAnimationFromUrl(it, "wishlist")
                       cp.viewAnimLottie.setAnimationFromUrl(it, "wishlist")
                   }

                   // Runs only when the content binding exists, after the listeners and the fetch
                   // are set up.
                   initViews()
               }


    }



     private lateinit var disposables2: CompositeDisposable

     private lateinit var disposables: CompositeDisposable

     private var addToCart = false
     private var couponCode: String? = null

     /**
      * True only for the first product fetch of a ProductDetailsActivity session; reset to false
      * right after each request.
      */
     private var isFirstLoad: Boolean = false

     private var hasPendingAddToCart: Boolean = false
     private var blogData: BlogData? = null
     private var pageTag: String? = null
     private var newShadeIndex:Int = 0
     private var bannerPosition = 0
     private var selectedIndex = 0
     /**
      * Shared between beforeTextChanged and afterTextChanged of the pincode watcher; only
      * meaningful within a single edit.
      */
     private var previousPincodeLength = 0

     private var pendingQuery: String? = null
}
