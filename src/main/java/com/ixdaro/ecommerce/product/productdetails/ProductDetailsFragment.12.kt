package com.ixdaro.ecommerce.product.productdetails

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomerWidget
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.COUPON_TYPE
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentProductDetailsBinding
import com.ixdaro.ecommerce.databinding.LayoutPdpSwipeImagesBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.NoShadeAvailableDialogListener
import com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode.PartnershipCouponInterface
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewScrollListener
import com.ixdaro.ecommerce.product.productdetails.reviews.ProductReviewsAdapter
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.peoplealsobought.PDPInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadeSelectedListener
import com.ixdaro.ecommerce.product.productdetails.v2files.ShadesAdapter
import com.ixdaro.ecommerce.v2.cart.models.Coupon
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ProductDetailsFragment : BaseFragmentCustomerWidget(), ProductScreenContract.View,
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
                                SearchTagsListener, FBTAddProductsInteractor {

    interface ProductDetailsLoadedListener {
        fun onLoadComplete()
        fun showMessage(text: String?)
        fun onShadesChecked(isShadeExists: Boolean, isGroomefy: Boolean)
        fun onMaxQuantity(maxQuantity: Int)
        fun onLoadComplete2()
    }

    private var layoutManager: RecyclerView.LayoutManager? = null
    private lateinit var mRecyclerViewExpandableItemManager: RecyclerViewExpandableItemManager

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    lateinit var shadesAdapter: ShadesAdapter

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private val searchingTagsAdapter = SearchTagsAdapter()

    private var loadedListener: ProductDetailsLoadedListener? = null
    private var productResponse: ProductResponse? = null
    private var toolbarProvider: ToolbarProvider? = null

    private var productId2: String? = null
    private var binding: FragmentProductDetailsBinding? = null
    private lateinit var couponList: List<Coupon>
    private var currentProduct: com.ixdaro.ecommerce.v2.product.models.Product? = null

    private var cartQuantity: Int = 0

    private var swipeImagesBinding: LayoutPdpSwipeImagesBinding? = null

    private var isInWishlist: Boolean = false

    private var disposables = CompositeDisposable()
    private var disposables2 = CompositeDisposable()

    private var isFeedbackShown: Boolean? = null
    private var adobeScreenName: String? = null
    private var couponType: String? = null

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
            // A missing price or offer price counts as 0 before conversion.
            val di = IxdaRoUtility.convertPrice((it.offerPrice ?: 0).toDouble())
            val dm = IxdaRoUtility.convertPrice((it.price ?: 0).toDouble())
            facebookAnalytics.trackAddToWishlist(it.sku, dm, di)
            // The reported price is the offer price only when it is positive and differs from the
            // list price; otherwise the list price is used.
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
            val url = sharedPreferencesManager.getString("wishlist")
            // The animation plays only for a non-blank, valid URL; otherwise the static heart
            // images set above stay on their own.
            if (url.isNotBlank() && URLUtil.isValidUrl(url)){
                lottieWishlist.setAnimationFromUrl(url, "wishlist")
                lottieWishlistToolbar.setAnimationFromUrl(url, "wishlist")
                lottieWishlist.visibility = View.VISIBLE
                lottieWishlistToolbar.visibility = View.VISIBLE
                lottieWishlist.playAnimation()
                lottieWishlistToolbar.playAnimation()
            }
        }
        // The shade adapter is created later, so it is refreshed only once it exists, which keeps
        // wishlist state shown in the shades.
        if(::shadesAdapter.isInitialized){
            shadesAdapter.notifyDataSetChanged()
        }
    }

    fun trackAddToCart(
        product: ProductResponse?,
        freeGiftProductName: String?,
        partyId: Int,
        inviteCode: String?,
        screenSource: String?,
        addedFromTitle: String?, isFreeProduct : Boolean, subscriptionOptInStatus: String
    ) {
        // Throws NullPointerException when product or its product is null, so callers must pass a
        // loaded response.
        val prod = product?.product!!
        // Any nonzero partyId marks the add as a party order; 0 means no party.
        val type = if (partyId != 0) "Party" else "Normal"
        val map = PrepareAnalyticsMap.prepareProductMap(
                prod,
                inviteCode,
                screenSource,
                type,
                null,
                isFreeProduct,
                addedFromTitle, sharedPreferencesManager,
                false
        )
        PrepareAnalyticsMap.appendMap(map, mapOf(Pair("subscriptionoptinstatus", subscriptionOptInStatus)))
        WebEngageAnalytics.trackProductAddedToCart(map)
        // Free products skip the product-viewed tracking below, so only paid adds fire it.
        if(!isFreeProduct){
            val related = product.products
            // Only the first related product is tracked; an empty or null list skips both calls.
            if (!related.isNullOrEmpty()) {
                trackProductViewed(
                        related.first(),
                        product.getCategoryName(CategoryType.CHILD), adobeScreenName
                )
                facebookAnalytics.trackProductDetails(related.first(), product.getCategoryName(CategoryType.CHILD), adobeScreenName,
                    sharedPreferencesManager)
            }
        }
    }

    override fun onSearchTagsLoaded(searchTags: List<SearchTag>) {
        // The coupon section is reset before the tags are shown.
        resetCouponSection()
        binding?.contentProductDetails?.layoutPricingColorSelection?.searchTagsView?.let { view ->
            searchingTagsAdapter.setData(searchTags)
            view.visibility = View.VISIBLE
        }
    }

    override fun onCouponsLoaded(responseList: List<Coupon>, product: com.ixdaro.ecommerce.v2.product.models.Product, isShadeSelection: Boolean) {
        currentProduct = product
        couponList = responseList
        // An empty list resets the coupon section instead of reading a first element.
        if (couponList.isEmpty()) {
            resetCoupon(isShadeSelection)
        }
        else {
            // Only the first coupon decides the section type; a code containing the data science
            // marker, ignoring case, selects that type.
            val couponCode = couponList.first().couponCode.orEmpty()
            if (couponCode.contains(COUPON_TYPE.DATA_SCIENCE_COUPON.value, true)) {
                // The coupon type is passed as the enum ordinal in string form, so reordering
                // COUPON_TYPE changes these values.
                showCouponCodeSection(COUPON_TYPE.DATA_SCIENCE_COUPON.ordinal.toString(), isShadeSelection)
            } else {
                showCouponCodeSection(
                    COUPON_TYPE.BACKEND_COUPON.ordinal.toString(),
                    isShadeSelection
                )
            }
        }
    }

    override fun onLabelChanged(label: String?) {
        binding?.contentProductDetails?.layoutPricingColorSelection?.tvLabel?.text = label.orEmpty()
    }

    fun scheduleImageScroll() {
        // Nothing is scheduled while the swipe images binding is null.
        swipeImagesBinding?.let { nnBinding ->
            nnBinding.swipeImagesView.postDelayed(
                { scrollImagesToSecond(this, nnBinding) },
                2000L
            )
        }
    }


    fun showShadesIfAvailable() {
        // Shades are shown only when a shade is already selected and a shades response is present.
        if (presenter.selectedShade != null) {
            presenter.shadesResponse?.let {
                showShadeSelection(it)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.c("slug inside onactivityresult of ProductDetails fragment")
        // Only request code 200 with result code 1221 opens the returned slug; a missing slug
        // becomes an empty string.
        if (requestCode == 200 && resultCode == 1221) {
            val slug = data?.getStringExtra(Constants.slugKey)
            Logger.c("Slug going to productDetailActivity is $slug")
            startActivity(ProductDetailsActivity.createIntent(activity, slug.orEmpty(), "Other", productId = productId2))
            // This activity is closed so the new product page replaces it rather than stacking on
            // it.
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs before the listeners are taken, so injected fields exist before any other
        // callback.
        App.appComponent.inject(this)
        // The host is used as a listener only when it implements the interface; otherwise the
        // field stays null.
        if (context is ProductDetailsLoadedListener) {
            loadedListener = context
        }
        if (context is ToolbarProvider) {
            toolbarProvider = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is set up once per fragment instance, before any view exists.
        presenter.initialize()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProductDetailsBinding.inflate(inflater, container, false)
        // The fragment's view is the inflated root layout; binding stays set until onDestroyView.
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        // The manager is created later, so release only runs when it was set up.
        if (::mRecyclerViewExpandableItemManager.isInitialized) {
            mRecyclerViewExpandableItemManager.j()
        }
        binding?.contentProductDetails?.layoutProductDetailsInfo?.rvProductInfo?.apply {
            // Clearing the animator and adapter detaches the list from this view before the
            // binding is dropped.
            itemAnimator = null
            adapter = null
        }
        if (::shadesAdapter.isInitialized && binding?.contentProductDetails?.layoutPricingColorSelection?.rvShades != null) {
            binding?.contentProductDetails?.layoutPricingColorSelection?.rvShades?.adapter = null
        }
        // Only the first disposable set is cleared here; disposables2 is left untouched.
        if (!disposables.isDisposed) {
            disposables.e()
        }

        (childFragmentManager.findFragmentByTag(SimilarProductsBottomSheetFragment::class.java.name) as? SimilarProductsBottomSheetFragment)?.dismissAllowingStateLoss()
        presenter.unsubscribe()
        removeTaggedChildFragments()
        isFeedbackShown = false
        // Binding is cleared last, after every step above that reads it.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Host references are dropped so a detached fragment does not keep its activity.
        loadedListener = null
        toolbarProvider = null
    }

    override fun onPause() {
        super.onPause()
        Logger.c("***** Fragment onPause Called")
        Logger.c("PDP Viewed ---> onPause ${arguments?.getString("slug")}")
        getPartnershipCouponViewModel().couponName.letIfNotBlank {
            Logger.c("Partnership coupon on pause $it")
        }
    }
    override fun onResume() {
        super.onResume()
        Logger.c("PDP Viewed ---> onResume ${arguments?.getString("slug")}")
        Logger.c("***** Fragment onResume Called")
        // A new scroll listener is added on each resume, and the bundle action is shown only while
        // the content is off screen and the fragment is not hidden.
        binding?.contentProductDetails?.pdpContentView?.viewTreeObserver?.addOnScrollChangedListener {
            val isVisible = binding?.contentProductDetails?.pdpContentView?.getGlobalVisibleRect(Rect())
            if (isVisible == false && !isHidden)
                addToBundleActionOnScroll(this)
            else
                removeBundleAction(this)
        }
        playPendingVideo()
        refreshPdpState()
        setToolbarTitle(presenter.productResponse?.product?.productName)
        WebEngageAnalytics.trackScreenNavigated("Product Details")

        // couponType can still be null here when no coupon type has been stored.
        showCouponCodeSection(couponType)
        // Null and false both skip the sheet; onDestroyView sets false.
        if (isFeedbackShown == true) {
            showPartnershipCouponSheet()
        }
    }

    override fun onStart() {
        super.onStart()
        // The content height is computed each time the fragment starts.
        computeContentHeight()
    }
}
