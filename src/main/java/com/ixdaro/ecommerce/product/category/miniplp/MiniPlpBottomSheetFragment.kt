/*
 * Shows a bottom sheet listing a few products for one category slug, with add-to-cart, notify-me,
 * camera try-on and free-gift actions on each item. newInstance packs slug, title, subtitle, limit
 * and the luxe flag into arguments, which onCreate copies into MiniPlpBottomSheetViewModel before
 * onViewCreated starts the flow observers and requests the product list. Each product emission
 * rebuilds the header and the adapter. An add-to-cart tap asks CollectionDetailsViewModel for the
 * product; a ProductResponse arriving on wishlistUpdate is kept in productResponse, picks the
 * pre-order or regular cart call, and the later cartFlow emission reads that stored response for
 * analytics and a toast.
 */
package com.ixdaro.ecommerce.product.category.miniplp

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseBottomSheetViewModelDialogFragment
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.analytics.snowplow.SnowplowAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.orZero
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentMiniPlpBottomsheetBinding
import com.ixdaro.ecommerce.product.collection.viewmodel.CollectionDetailsViewModel
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ScreenName
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderOutOfStockDialogFragment
import com.ixdaro.ecommerce.product.productdetails.trackProductDetails
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Two view models split the work: the mini view model loads the listing, and
 * CollectionDetailsViewModel handles product lookup, cart calls and base-class state.
 */
class MiniPlpBottomSheetFragment :
    BaseBottomSheetViewModelDialogFragment(),
    NotifyMeDialogFragment.NotifyMeDialogListener {
    /**
     * Set only by newInstance and never put in the arguments bundle; onDismiss invokes it after
     * every dismissal when it is present.
     */
    private var onDismissListener: (() -> Unit)? = null
    /**
     * lateinit, so it must be set before handleProducts builds the adapter, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoaderGlide: ImageLoaderGlide
    /**
     * Nulled in onDestroyView; the flow observers and click handlers reach views only through safe
     * calls, so a late emission does nothing.
     */
    private var binding: FragmentMiniPlpBottomsheetBinding? = null
    /**
     * Scoped to this fragment through viewModelFactory; it is first created when readArguments
     * writes to it inside onCreate.
     */
    private val miniPlpViewModelLazy: MiniPlpBottomSheetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MiniPlpBottomSheetViewModel::class.java)
    }
    private val collectionDetailsViewModelLazy: CollectionDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(CollectionDetailsViewModel::class.java)
    }
    private var adapter: MiniPlpProductsAdapter? = null
    /**
     * Created in onViewCreated and cleared in onDestroyView, so try-on permission subscriptions
     * last only as long as the view.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Written by observeTempProduct and read by observeAddToCart, which ties each cart result to
     * the most recently received product.
     */
    private var productResponse: ProductResponse? = null
    /**
     * lateinit; only the "plpRanking" value is read from it, when recommendations are fetched.
     */
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    private val miniPlpViewModel get() = miniPlpViewModelLazy

    /**
     * The base class gets the collection view model, not the mini-listing one.
     */
    override fun getBaseViewModel(): BaseViewModel = collectionDetailsViewModel

    private val collectionDetailsViewModel get() = collectionDetailsViewModelLazy
    /**
     * Comes from the arguments and selects the inflation theme; it is also passed on to analytics
     * and to every child sheet or dialog.
     */
    private var isParentLuxe = false
    /** The page analytics the free-gift sheet is opened with; the mini listing is opened without any. */
    private var adobeEventData: AdobeEventData? = null
    /**
     * readArguments runs last, so inject and setStyle are already done before the mini view model
     * is first touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
        readArguments()
    }

    /**
     * With no bundle the view model keeps its own defaults. With a bundle, missing strings become
     * empty and a missing limit becomes 4; the stored Long is narrowed with toInt, so 12L becomes
     * 12.
     */
    private fun readArguments() {
        val bundle = arguments

        if (bundle != null) {
            miniPlpViewModel.slug = bundle.getString("slug", "")
            miniPlpViewModel.title = bundle.getString("title", "")
            miniPlpViewModel.subtitle = bundle.getString("subtitle", "")
            miniPlpViewModel.limit = bundle.getLong("limit", 4).toInt()
            isParentLuxe = bundle.getBoolean("isParentLuxe")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog attaches the root view itself.
        binding =
            FragmentMiniPlpBottomsheetBinding.inflate(inflateWithTheme(requireContext(), inflater, isParentLuxe), container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        // Disposes any pending camera-permission request so its callback cannot run after the view
        // is gone.
        disposables?.clear()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, so the caller sees the sheet already closed.
        onDismissListener?.invoke()
    }

    /**
     * Observers are launched in the view lifecycle scope, so they stop at onDestroyView and start
     * again on a new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLoader()
        observeProducts()
        observeTempProduct()
        observeAddToCart()
        // disposables exists before any try-on tap can add to it.
        disposables = CompositeDisposable()

        // Called after all observers are registered, so the loading state and product list it
        // produces are collected.
        fetchRecommendations()
    }

    private fun observeLoader() {
        miniPlpViewModel
            .loading
            .onEach {
                binding?.progressView?.progressBar?.visibility = if (it) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeProducts() {
        miniPlpViewModel
            .products
            .onEach {
                // A null emission is skipped. Each non-null list redoes the header and adapter and
                // sends the list size as a string, e.g. 4 products give "4".
                it?.let {
                    setupUI()
                    handleProducts(it)
                    AdobeAnalytics.trackMiniCategoryPage(
                        miniPlpViewModel.title ?: "",
                        it.size.orZero().toString()
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeTempProduct() {
        collectionDetailsViewModel
            .wishlistUpdate
            .onEach {
                it?.let {
                    // Stored before the cart call so observeAddToCart can read the same product
                    // when the cart result arrives.
                    productResponse = it
                    // With no product or no effectiveMeta nothing happens: no cart call and no
                    // dialog.
                    it.product?.let { productModel ->
                        productModel.effectiveMeta?.let { meta ->
                            val isPreOrder = meta.isPreOrder
                            val preOrderQtyUsed = meta.preOrderDetails?.quantityUsed
                            val preOrderMaxQty = meta.preOrderDetails?.maxOrderQuantity
                            // The page name is set before either a cart call or a dialog, so any
                            // analytics they send carry the mini-category screen.
                            AdobeSingleton.setPageName(Screen.MINI_CATEGORY.screenName)

                            // The pre-order path needs the flag plus both counts; if either count
                            // is missing, the product goes through the regular cart call below.
                            // Example: 2 used of a maximum of 5 adds to cart, while 5 of 5 shows
                            // the out-of-stock dialog.
                            if (isPreOrder == true && preOrderQtyUsed != null && preOrderMaxQty != null) {
                                if (preOrderQtyUsed < preOrderMaxQty) {
                                    if (meta.preOrderDetails?.allowInviteCode != true) {
                                        // This call passes 3 in the slot where the regular path
                                        // passes 1.
                                        collectionDetailsViewModel.addProductToCart(
                                            productModel.productKey ?: "",
                                            3,
                                            1,
                                            false,
                                            it.product,
                                            platform = AdobeSingleton.getPlatform()
                                        )
                                    } else {
                                        // Invite-code pre-orders go straight to the cart only for
                                        // a known user; otherwise the pre-order dialog opens, and
                                        // nothing is shown if the product key is null.
                                        if (mPrefs.getUserId() != null) {
                                            collectionDetailsViewModel.addProductToCart(
                                                productModel.productKey ?: "",
                                                3,
                                                1,
                                                false,
                                                it.product,
                                                platform = AdobeSingleton.getPlatform()
                                            )
                                        } else {
                                            it.product
                                                ?.productKey?.let { productKey ->
                                                    PreOrderDialogFragment
                                                        .newInstance(productKey)
                                                        .show(
                                                            childFragmentManager,
                                                            "PreOrderDialogFragment"
                                                        )
                                                }
                                        }
                                    }
                                } else {
                                    // Reached when the used quantity has reached or passed the
                                    // maximum.
                                    PreOrderOutOfStockDialogFragment
                                        .newInstance(mPrefs.getPreOrderConfig())
                                        .show(childFragmentManager, "PreOrderOutOfStockDialogFragment")
                                }
                            } else {
                                // Covers non-pre-order products and pre-order products with
                                // incomplete details.
                                collectionDetailsViewModel
                                    .addProductToCart(
                                        productModel.productKey ?: "",
                                        1,
                                        1,
                                        false,
                                        it.product,
                                        platform = AdobeSingleton.getPlatform()
                                    )
                            }
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeAddToCart() {
        collectionDetailsViewModel
            .cartFlow
            .onEach {
                // Analytics run on every emission, null included, and use the stored response;
                // trackProductAnalytics returns at once when that response has no product.
                val category = productResponse?.product?.category ?: ""
                val subCategory = productResponse?.product?.subCategory ?: ""
                trackProductAnalytics(productResponse, category, subCategory)

                // Only a non-null cart result shows the success toast.
                it?.let {
                    showAppToast(mPrefs.getLocalizedString("succesfullyAdded", R.string.added_product_to_bag))
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun trackSnowplowAddToCart(product: Product) {
        // buildProductItems returns a pair whose two parts become the two arguments of
        // trackAddToCart.
        val productItems = SnowplowAnalytics.buildProductItems(arrayOf(product))
        SnowplowAnalytics.trackAddToCart(mPrefs, productItems.first, productItems.second)
    }

    private fun trackProductAnalytics(
        productResponse: ProductResponse?,
        category: String,
        subCategory: String,
    ) {
        val product = productResponse?.product ?: return
        // The first part of the pair is the discounted price and may be null; the second is the
        // on-sale flag.
        val priceDetails = product.getPricePairWithDefaults(mPrefs)
        val discountedPrice = priceDetails.first
        val isOnSale = priceDetails.second
        // Any non-null discounted price counts as a discount, whatever its value.
        val isDiscountApplied = discountedPrice != null
        // Track snowplow
        trackSnowplowAddToCart(product)

        WebEngageAnalytics.trackProductAddedToCart(
            PrepareAnalyticsMap.productMap(
                product,
                mPrefs.getUserId(),
                "Product Listing Page",
                isParentLuxe =  isParentLuxe,
                pref = mPrefs
            )
        )

        // The source label "minicategory" identifies this sheet in the add-to-bag event.
        AdobeAnalytics.trackAddToBagFromSource(
            "minicategory",
            product.productKey ?: "",
            category,
            subCategory,
            isOnSale,
            isDiscountApplied
        )
        // The product tag fills the productName argument of both the Firebase and Facebook calls,
        // and an empty string stands in for a null tag.
        productResponse.product?.let {product->
            showProductDetails(product, subCategory, product.productTag ?: "")
            facebookAnalytics.trackProductDetails(product, subCategory, product.productTag ?: "", mPrefs)
        }
    }

    /**
     * Runs again on every product emission; setting the text and listener again only replaces the
     * earlier values.
     */
    private fun setupUI() {
        binding?.let {
            it.tvAction.text = getPrefString("viewAllCollectionProducts", R.string.view_all_collection_products)

            it.tvAction.visibility = View.VISIBLE
            it.tvTitle.text = miniPlpViewModel.title

            it.tvSubtitle.text = miniPlpViewModel.subtitle

            // The sheet is dismissed first, then the full category screen opens for the same slug
            // with its other three options null.
            it.tvAction.setSafeOnClickListener {
                dismiss()

                context?.let {
                    startActivity(
                        DrawerActivity.createCategoryIntent(
                            it,
                            miniPlpViewModel.slug ?: "",
                            null,
                            null,
                            null
                        )
                    )
                }
            }
        }
    }



    /**
     * Asks for at most limit items with the slug as the only entry in the fourth list and empty
     * values elsewhere; the ranking string is read from remote config on each call.
     */
    private fun fetchRecommendations() {
       miniPlpViewModel
             .fetchRecommendationsFromApi(
                 0,
                 miniPlpViewModel.limit,
                 emptyList(),
                 listOf(miniPlpViewModel.slug?: ""),
                 emptyList(),
                 "",
                 emptyList(),
                 firebaseRemoteConfig.getString("plpRanking")
             )
    }

    private fun handleProducts(products: List<Product>) {
        // Each product is changed in place before the adapter sees it.
        products.forEach {
           it.applyTrialOfferDefaults()
        }
        // A new adapter is built for every list, so the earlier one is dropped rather than
        // updated.
        adapter = MiniPlpProductsAdapter(
            products = products,
            pref = mPrefs,
            imageLoaderGlide = imageLoaderGlide,
            onTryOnCallback = { product ->
                showTryOn(product)
            },
            onClickCallback = { product ->
                openProductDetails(product)
            },
            notifyMeCallback = { productId: String, isPreOrderProduct: Boolean ->
                showNotifyMeDialog(productId, isPreOrderProduct)
            },
            addToCartCallback = { productId, isPreorder ->
                fetchProductData(productId, isPreorder)
            },
            freeGiftCallback = { productId: String, showFreeText: Boolean ->
                showFreeGiftSheet(productId, showFreeText)
            }
        )
        binding?.rvProducts?.adapter = adapter
        // Hides the progress bar here too, whatever the loading flow reports.
        hideProgressBar()
    }

    /**
     * Public so it can be called from outside the class as well as from the adapter callback.
     */
    fun showFreeGiftSheet(productId: String, showFreeText: Boolean) {
        AdobeSingleton.setPageName(Screen.MINI_CATEGORY.screenName)
        // Of the close callback's arguments, only a non-null error is used, and it is shown as a
        // snackbar; a successful close does nothing here.
        val freeGiftBottomSheetInteractor = object : FreeGiftBottomSheetInteractor {
            override fun onFreeGiftSheetClosed(
                product: ProductResponse?,
                shouldNavigateToNextScreen: Boolean,
                cart: CartMasterResponse?,
                isAddingPromoCodeProduct: Boolean,
                error: Throwable?
            ) {
                error?.let {
                    this@MiniPlpBottomSheetFragment.showSnackbarFromMessage(NetworkUtil.getErrorMessage(it))
                }
            }

        }

        // Opened as an add-to-cart flow for this one product; showFreeText true adds the "Free
        // Offer" tag.
        MiniPdpWrapperBottomSheetFragment.createForProductList(
             listOf(productId),
            freeGiftBottomSheetInteractor = freeGiftBottomSheetInteractor,
            isFromAddToCart = true,
            analyticsMiniPDPCalledFrom = MiniPDPCalledFrom.PRODUCT_LISTING_PAGE,
            offerTag = if (showFreeText) "Free Offer" else null,
            isParentLuxe = isParentLuxe,
            adobeEventData = adobeEventData
        )
            .let { it.show(childFragmentManager, it::class.java.name) }
    }

    /**
     * Unlike the other dialogs this one is shown on the parent fragment manager, with this sheet
     * as listener for onCancelled and onEmailSubmitted.
     */
    private fun showNotifyMeDialog(productId: String, isPreOrderProduct: Boolean) {
        val notifyMeDialogFragment = NotifyMeDialogFragment
            .newInstance(
                productId,
                isPreOrderProduct,
                ScreenName.PLP.value,
                isParentLuxe
            )
        notifyMeDialogFragment.setListener(this)
        notifyMeDialogFragment.show(parentFragmentManager, "NoticeDialogFragment")
    }

    /**
     * A null or blank sku ends the method with no permission prompt.
     */
    private fun showTryOn(product: Product) {
        val sku = product.sku
        val productCategory = product.category ?: ""
        val productSubCategory = product.subCategory ?: ""
        sku?.let {
            if (it.isNotBlank()) {
                // The fragment must be attached to a FragmentActivity here, or the cast throws.
                val rxPermissions = RxPermissions(activity as FragmentActivity)
                // requestEach reports the camera permission result; only a grant sends the
                // analytics event and opens the makeup camera, and a refusal shows a toast.
                val disposable = rxPermissions.requestEach(Manifest.permission.CAMERA)
                    .subscribe({ permission ->
                        if (permission.granted) {
                            AdobeAnalytics.trackTryOnClick(
                                "category",
                                productCategory,
                                productSubCategory
                            )
                            openMakeupCam(
                                product.productIdText,
                                product.urlOrSlug,
                                    isParentLuxe
                            )
                        } else {
                           showAppToast(getPrefString("requiredCamPermission", R.string.required_camera_permission))
                        }
                    }, { error ->
                        Logger.d("Failed to load try on :${error.message}")
                    })
                // Added so that onDestroyView disposes a request that is still pending.
                disposables?.add(disposable)
            }
        }
    }

    /**
     * A null product passes a null slug, and the second argument is always empty.
     */
    private fun openProductDetails(product: Product?) {
        AdobeSingleton.setPageName(Screen.MINI_CATEGORY.screenName)
        startActivity(
            ProductDetailsActivity.createIntent(
                context,
                product?.slugForWidget,
                ""
            )
        )
    }

    /**
     * The adapter's product id reaches getProductById under the name sku; the coroutine is
     * cancelled if the view is destroyed before it finishes.
     */
    private fun fetchProductData(sku: String, isPreOrderProduct: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            collectionDetailsViewModel.getProductById(sku, isPreOrderProduct)
        }
    }

    /**
     * Cancelling the notify-me dialog needs no action here.
     */
    override fun onCancelled(dialog: BaseDialogFragment) {
    }

    /**
     * The email address is not used; only a confirmation snackbar is shown.
     */
    override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
        showSnackbarFromMessage(getPrefString("notifyByEmail", R.string.notify_by_email))
    }

    /**
     * Sends a Firebase add-to-cart event with quantity 1. Without a price, the product price is
     * rounded and used, and 0.0 is used when that price is null.
     */
    fun showProductDetails(
        product: Product,
        subCategoryName: String,
        productName: String,
        price: Double? =null,
        addToCartSourceData: Bundle? = null
    ) {
        //Firebase
        firebase.trackAddToCart(
            product.productKey,
            productName,
            subCategoryName,
            product.shadeLabelOrCms,
            price ?: IxdaRoUtility.roundOffAmount(product.price ?: 0.0),
            1,
            "",
                0L,
                "",
                product.brandName,
                addToCartSourceData
        )
    }

    companion object {
        /**
         * The argument keys and types must match readArguments; limit is stored as a Long because
         * it is read back with getLong.
         */
        fun newInstance(
            slug: String,
            title: String,
            subtitle: String,
            limit: Long,
            isParentLuxe: Boolean,
            onDismissListener: () -> Unit
        ): MiniPlpBottomSheetFragment {
            val miniPlpBottomSheetFragment = MiniPlpBottomSheetFragment()
            val args = Bundle()
            args.putString("slug", slug)
            args.putString("title", title)
            args.putString("subtitle", subtitle)
            args.putBoolean("isParentLuxe", isParentLuxe)
            args.putLong("limit", limit)
            miniPlpBottomSheetFragment.arguments = args
            miniPlpBottomSheetFragment.onDismissListener = onDismissListener
            return miniPlpBottomSheetFragment
        }
    }
}
