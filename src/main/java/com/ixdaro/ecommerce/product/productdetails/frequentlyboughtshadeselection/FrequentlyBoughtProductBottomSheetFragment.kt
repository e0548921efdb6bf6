/*
 * Shows one or more products as pages of a pager inside the wrapper bottom sheet and adds them to
 * the bag, either one product at a time or as a combo. The factory stores callbacks and preloaded
 * responses straight into fields and puts everything else into arguments. onCreate reads those
 * arguments into fields, and the origin in calledFrom decides which extra keys count.
 * onViewCreated builds the pager and the combo observer, and onStart expands the sheet. The child
 * pages call back through onProductLoaded, updateSelectedProductId, registerPage and
 * setProductHasShades. Single products are added through the injected use case on an Rx chain, and
 * combos are added through the view model's LiveData. Both paths end in analytics, a closed
 * wrapper sheet and a host-specific follow-up.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.ixdaro.ecommerce.FacebookAnalytics
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.BottomSheetTransparentActivity
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.ContestAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.UnlockSpecialUpsellAdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.findAnchorView
import com.ixdaro.ecommerce.common.utility.getAddToCartParams
import com.ixdaro.ecommerce.common.utility.getScreenHeight
import com.ixdaro.ecommerce.common.utility.getStatusBarHeight
import com.ixdaro.ecommerce.common.utility.isOneOf
import com.ixdaro.ecommerce.common.utility.showToast
import com.ixdaro.ecommerce.common.utility.toAnalyticsKey
import com.ixdaro.ecommerce.common.utility.toProductAddedFrom
import com.ixdaro.ecommerce.databinding.FragmentFrequentlyBoughtProductBottomSheetBinding
import com.ixdaro.ecommerce.product.cart.AddToCartSource
import com.ixdaro.ecommerce.product.cart2.AddSpecialUpsellProductSource
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.cart2.calculateUnlockAmount
import com.ixdaro.ecommerce.product.category.ProductCategoryFragment
import com.ixdaro.ecommerce.product.checkout.VerticalCheckoutFragment
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import com.ixdaro.ecommerce.product.offers.OffersFragment
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ScreenName
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderOutOfStockDialogFragment
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductMetaPreOrderDetailsResponse
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.toFreeProductType
import com.ixdaro.ecommerce.virtualmakeup.fulltryon.CategoryFilterFragment
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Lives inside MiniPdpWrapperBottomSheetFragment; every close goes through the parent cast to that
 * type, so hosted anywhere else the dismiss calls do nothing. It implements the notify-me listener
 * so the email dialog can report back here.
 */
@StabilityInferred(parameters = 0)
class FrequentlyBoughtProductBottomSheetFragment : BaseFragmentCustomer(),
    NotifyMeDialogFragment.NotifyMeDialogListener {


    /**
     * Second member of a bucket upsell pair. It is read only for BUCKET_UPSELL_PRODUCT and sent
     * together with the loaded product id when the selected shade differs from the first product.
     */
    private var secondProductId: String? = null
    /**
     * Filled in onAttach by the app component, so it must not be touched before onAttach; onCreate
     * sets its discount flag before any add-to-cart call.
     */
    @Inject
    lateinit var addV2ProductToCartUsecase: AddV2ProductToCartUsecase

    @Inject
    lateinit var gson: Gson

    /**
     * The first three factories hand off to the wrapper sheet. Only the two-parameter factory
     * builds this fragment itself. getAnalyticsBundle is shared so any caller can build the same
     * item-list bundle.
     */
    companion object {
        /**
         * The mini page of products given by id, as a community post opens it for its tagged product: the
         * sheet that hosts this screen, ready to show ([calledFrom] and [miniPDPCalledFrom] are the one
         * origin under the two names its callers use).
         */
        fun newInstance(
            productIds: List<String?>,
            interactor: FreeGiftBottomSheetInteractor?,
            calledFrom: MiniPDPCalledFrom? = null,
            miniPDPCalledFrom: MiniPDPCalledFrom? = null,
        ): MiniPdpWrapperBottomSheetFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
            listOfProductSlug = emptyList(),
            listOfProductId = productIds.filterNotNull(),
            isProductId = true,
            freeGiftInteractor = interactor,
            calledFrom = calledFrom ?: miniPDPCalledFrom
        )

        /**
         * The community's forms: a post's product sheet by its [listOfProductSlug] (the hashtag posts hand the sku), with
         * the page's analytics, the combo id and pre-order flag, the free gift interactor, whether the list holds ids,
         * the mini page's interactor and where it was opened from.
         */
        fun newInstance(
            listOfProductSlug: List<String?>,
            adobeEventData: AdobeEventData?,
            comboProductId: String?,
            isComboProductPreOrder: Boolean,
            interactor: FreeGiftBottomSheetInteractor?,
            isProductId: Boolean,
            miniPDPInteractor: MiniPDPInteractor?,
            calledFrom: MiniPDPCalledFrom?,
            miniPDPCalledFrom: MiniPDPCalledFrom? = null
        ): MiniPdpWrapperBottomSheetFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
            listOfProductSlug.filterNotNull(),
            adobeEventData = adobeEventData,
            comboProductId = comboProductId,
            isComboProductPreOrder = isComboProductPreOrder,
            freeGiftInteractor = interactor,
            isProductId = isProductId,
            miniPDPInteractor = miniPDPInteractor,
            calledFrom = calledFrom ?: miniPDPCalledFrom
        )

        /** A post's products' sheet (the community profile's): by their ids. */
        fun newInstance(
            product: List<Product>,
            interactor: FreeGiftBottomSheetInteractor?,
            calledFrom: MiniPDPCalledFrom?
        ): MiniPdpWrapperBottomSheetFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
            listOfProductSlug = emptyList(),
            listOfProductId = product.mapNotNull { it.id },
            isProductId = true,
            freeGiftInteractor = interactor,
            calledFrom = calledFrom
        )

        /**
         * Lambdas, responses and the bucket product are assigned to fields rather than to
         * arguments. If the system rebuilds the fragment through its no-argument constructor, only
         * the arguments come back and these fields keep their defaults.
         */
        fun newInstance(
            frequentlyBoughtTogetherParams: FrequentlyBoughtTogetherParams,
            commonMiniPdpParams: CommonMiniPdpParams
        ): FrequentlyBoughtProductBottomSheetFragment {

            return FrequentlyBoughtProductBottomSheetFragment().apply {
                addToBagCallback = frequentlyBoughtTogetherParams.addToBagCallback
                // When present, this response takes precedence in trackComboAddToBag over the
                // single product.
                frequentlyBoughtTogetherParams.comboProductMasterResponse?.let {
                    pendingProductResponse = it
                }
                // Passed to addComboProductToCart on the bucket path, and tracked as the added
                // product when no pending response exists.
                frequentlyBoughtTogetherParams.bucketComboProduct?.let {
                    product = it
                }
                // Reused later when opening full product details and handed to every page.
                trackingId = frequentlyBoughtTogetherParams.addToCartSource
                // Every key written here is read back by name in onCreate or in the adapter, so
                // renaming a key on one side silently drops the value.
                val bundle = Bundle().apply {
                    putStringArrayList(
                        "listOfProductSlug",
                        ArrayList(frequentlyBoughtTogetherParams.listOfProductSlug)
                    )
                    putString("offerId", frequentlyBoughtTogetherParams.offerId)
                    putString("vendorCode", frequentlyBoughtTogetherParams.vendorCode)
                    putString("dsTagValue", frequentlyBoughtTogetherParams.dsTagValue)
                    // The ds key/value pair is split into two strings; a null pair stores null for
                    // both.
                    putString("dsVariantKey", frequentlyBoughtTogetherParams.dsKeyValue?.first)
                    putString("dsVariantValue", frequentlyBoughtTogetherParams.dsKeyValue?.second)
                    putBoolean("isTrialProduct", frequentlyBoughtTogetherParams.isTrialProduct)
                    // Written only when non-blank. onCreate reads it behind a containsKey check,
                    // so a blank variant leaves the field null rather than empty.
                    if (!frequentlyBoughtTogetherParams.dsVariant.isNullOrBlank()) {
                        putString("dsVariant", frequentlyBoughtTogetherParams.dsVariant)
                    }
                    putBoolean(
                        "isQuickFilterVisibleOnCollection",
                        frequentlyBoughtTogetherParams.quickFilterCollection?.first.toBoolean()
                    )
                    putString(
                        "appliedQuickFiltersOnCollection",
                        frequentlyBoughtTogetherParams.quickFilterCollection?.second ?: ""
                    )
                    putString("widgetTitle", frequentlyBoughtTogetherParams.dsWidgetTitle)
                    putString("categoryCollectionId", frequentlyBoughtTogetherParams.collectionCategoryId)
                    putString("categoryName", frequentlyBoughtTogetherParams.categoryName)
                    putString("firstProductId", frequentlyBoughtTogetherParams.firstProductId)
                    putString("secondProductId", frequentlyBoughtTogetherParams.secondProductId)
                    putBoolean("isComboProductPreOrder", frequentlyBoughtTogetherParams.isComboProductPreOrder)
                    putString("cartWidgetTracking", frequentlyBoughtTogetherParams.cartWidgetTracking)
                    putString("collectionName", frequentlyBoughtTogetherParams.collectionName)
                    // Left out when null. onCreate checks containsKey before getDouble, so a
                    // missing price stays null instead of becoming 0.0.
                    frequentlyBoughtTogetherParams.offerPrice?.let {
                        putDouble("offerPrice", it.toDouble())
                    }
                    putBoolean("allowShadeSelection", frequentlyBoughtTogetherParams.allowShadeSelection)
                    putString("uiType", frequentlyBoughtTogetherParams.uiType)
                    putString("plpRanking", frequentlyBoughtTogetherParams.plpRanking)
                    putBoolean("postAddToBagWidget", frequentlyBoughtTogetherParams.isFromWidgetPostAddToBag)
                    putBoolean("clearStackBeforeRouting", frequentlyBoughtTogetherParams.clearStackBeforeRouting)
                    // Read back in onCreate with a version-dependent getParcelable call.
                    putParcelable("specialUpsellAddToBagSource", frequentlyBoughtTogetherParams.specialUpsellSource)
                    putString("milestoneStates", frequentlyBoughtTogetherParams.milestoneState)
                }
                // Callback fields below take effect only for this instance and are never written
                // to the arguments.
                offerAvailable = commonMiniPdpParams.offerAvailable
                freeGiftInteractor = commonMiniPdpParams.freeGiftBottomSheetInteractor
                freeProductCallback = commonMiniPdpParams.freeProductCallback
                interactor = commonMiniPdpParams.miniPDPInteractor
                commonMiniPdpParams.productResponse?.let {
                    productResponse = it
                }
                onLoginClick = commonMiniPdpParams.onLoginRequired
                onGCInfoClick = commonMiniPdpParams.onGlammClubPricingClick
                // Shared mini page keys. None of them overlaps with the keys above, so the order
                // of the two putAll calls does not change any value.
                val commonBundle = Bundle().apply {
                    putStringArrayList("listOfProductId", ArrayList(commonMiniPdpParams.listOfProductId))
                    putBoolean("isProductId", commonMiniPdpParams.isProductId)
                    putBoolean("isParentLuxe", commonMiniPdpParams.isParentLuxe)
                    putParcelable("calledFrom", commonMiniPdpParams.calledFrom)
                    putString("comboProductId", commonMiniPdpParams.comboProductId)
                    putSerializable("adobeEventData", commonMiniPdpParams.adobeEventData)
                    putString("discountCode", commonMiniPdpParams.discountCode)
                    putString("unlockPayable", commonMiniPdpParams.unlockPayableString)
                }
                arguments = Bundle().apply {
                    putAll(bundle)
                    putAll(commonBundle)
                }
            }
        }

        /**
         * Builds the item-list bundle for the add-to-cart list event, or returns null when no list
         * name applies. For COLLECTION with categoryCollectionId "abc" and a non-blank
         * collectionName, the list id is "collection_" followed by the analytics key of "abc". A
         * blank collectionName returns null.
         */
        fun getAnalyticsBundle(
            widgetTitle: String?,
            calledFrom: MiniPDPCalledFrom?,
            arguments: Bundle?,
            categoryCollectionId: String?,
            dsTagValue: String?,
            dsVariantKey: String?,
        ): Bundle? {
            return when (calledFrom) {
                MiniPDPCalledFrom.COLLECTION -> {
                    if (!arguments?.getString("collectionName").isNullOrBlank()) {
                        PrepareAnalyticsMap.itemListBundle(
                            "collection_${(categoryCollectionId ?: "").toAnalyticsKey()}",
                            arguments?.getString("collectionName") ?: ""
                        )
                    } else null
                }
                // Listing pages use the category id's analytics key without a prefix and the
                // categoryName argument as the label; a blank categoryName returns null.
                MiniPDPCalledFrom.PRODUCT_LISTING_PAGE -> {
                    if (!arguments?.getString("categoryName").isNullOrBlank()) {
                        PrepareAnalyticsMap.itemListBundle(
                            (categoryCollectionId ?: "").toAnalyticsKey(),
                            arguments?.getString("categoryName") ?: ""
                        )
                    } else null
                }
                else -> {
                    // Every other origin needs a non-blank dsTagValue or dsVariantKey. onCreate
                    // defaults dsVariantKey to "", so outside ds flows this usually depends on
                    // dsTagValue alone. The list id is "ds_" plus the widget title's key.
                    if (!dsTagValue.isNullOrBlank() || !dsVariantKey.isNullOrBlank()) PrepareAnalyticsMap.itemListBundle(
                        "ds_${(widgetTitle ?: "").toAnalyticsKey()}",
                        widgetTitle ?: ""
                    ) else null
                }
            }
        }
    }

    /**
     * Layout for the bucket upsell pair. Paging controls and indicators are hidden, and one combo
     * add-to-bag button replaces them. The click compares the product the page loaded with
     * firstProductId to decide what to send.
     */
    private fun inflateLayout() {
        binding?.let { fragmentBinding ->
            fragmentBinding.productIndicator.visibility = View.GONE
            fragmentBinding.tvProductIndicator.visibility = View.GONE
            fragmentBinding.tvTitle.text =
                mPrefs.getLocalizedString("selectShadeBeforAddToBag", R.string.select_shade_before_add_to_bag)
            fragmentBinding.llComboProduct.visibility = View.VISIBLE
            fragmentBinding.btnBack.visibility = View.GONE
            fragmentBinding.btnNext.visibility = View.GONE
            fragmentBinding.btnComboAddToBag.visibility = View.VISIBLE
            fragmentBinding.btnComboAddToBag.text = mPrefs.getLocalizedString("addToBag", R.string.add_to_bag)
            fragmentBinding.btnComboAddToBag.setOnClickListener {

                val productId = productResponse?.firstProduct()?.productId
                // The add source is stored under the combo id when there is one, so the cart can
                // find it under the same key the combo is added with.
                setAddToCartSource(comboProductId ?: productId ?: "")
                // Without a firstProductId the click does nothing.
                if (firstProductId != null) {
                    // The loaded product is still the original first product, so the combo is sent
                    // with an empty member list for its id.
                    if (firstProductId == productId) {
                        if (comboProductId != null) {
                            viewModel.addComboProductToCart(
                                comboProductId!!,
                                if (isComboProductPreOrder) 3 else 1,
                                dsTagValue ?: AdobeSingleton.getDefaultSourceId(),
                                hashMapOf(comboProductId!! to emptyList()),
                                productResponse?.firstProduct()?.copy(discountCode = discountCode)
                                    ?: Product(discountCode = discountCode),
                                product
                            )
                        } else {
                            onAddToBagClicked()
                        }
                    } else {
                        // A different product was loaded, so the combo is sent with that product
                        // and the second product as its members. If either id is missing, nothing
                        // is sent and no feedback is shown.
                        if (comboProductId != null) {
                            if (productId != null && secondProductId != null) {
                                viewModel.addComboProductToCart(
                                    comboProductId!!,
                                    if (isComboProductPreOrder) 3 else 1,
                                    dsTagValue ?: AdobeSingleton.getDefaultSourceId(),
                                    hashMapOf(comboProductId!! to mutableListOf(productId, secondProductId!!)),
                                    productResponse?.firstProduct()?.copy(discountCode = discountCode)
                                        ?: Product(discountCode = discountCode),
                                    product
                                )
                            }
                        } else {
                            onAddToBagClicked()
                        }
                    }
                }

            }
        }
    }

    /**
     * Set up only when there is more than one page. Swiping is disabled in initPagerData, so
     * currentPosition changes only through these buttons and is echoed back through
     * onPageSelected.
     */
    private fun initListener() {
        binding?.let { fragmentBinding ->
            fragmentBinding.llComboProduct.visibility = View.VISIBLE
            fragmentBinding.btnBack.setOnClickListener {
                when {
                    // Any position at or below the first page closes the whole wrapper sheet
                    // instead of paging back.
                    currentPosition < 0 -> (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dismissAllowingStateLoss()
                    currentPosition == 0 -> {
                        // If this is the first product, close the BottomSheetDialogFragment
                        (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dismissAllowingStateLoss()
                    }

                    else -> {
                        currentPosition -= 1
                        fragmentBinding.viewPager.setCurrentItem(currentPosition)
                    }

                }
            }
            fragmentBinding.btnNext.setOnClickListener {
                val adapter = fragmentBinding.viewPager.adapter
                // With 3 pages and currentPosition 2, 2 + 1 equals the item count, so the button
                // acts as confirm; on earlier pages it advances one page.
                if (adapter != null && currentPosition + 1 == adapter.itemCount) {
                    val comboId = comboProductId
                    // On confirm, the combo is sent with every page's selected id.
                    // updateSelectedProductId keeps productIds current as each page changes its
                    // shade.
                    if (!comboId.isNullOrBlank() && productIds.isNotEmpty()) {
                        viewModel.addComboProductToCart(
                            comboId,
                            if (isComboProductPreOrder) 3 else 1,
                            dsTagValue ?: AdobeSingleton.getDefaultSourceId(),
                            hashMapOf(comboId to productIds),
                            productResponse?.firstProduct()?.copy(discountCode = discountCode)
                                ?: Product(discountCode = discountCode)
                        )
                    } else {
                        Logger.d("Combo Product Not Found")
                    }
                } else {
                    currentPosition += 1
                    fragmentBinding.viewPager.setCurrentItem(currentPosition)
                }
            }
            // Runs on each programmatic page change. It keeps the position, button labels, counter
            // and progress in step, then asks the page registered last to redraw.
            fragmentBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    changeNextAndActionButtonText()
                    updateProductIndicatorText()
                    updateProgress()
                    getCurrentPage()?.refreshView()
                }
            })
            // Sets the counter and progress for the first page before any page change fires.
            updateProductIndicatorText()
            updateProgress()
        }

    }
    /**
     * Only set for bucket upsell; inflateLayout compares it with the loaded product id.
     */
    private var firstProductId: String? = null
    private var comboProductId: String? = null
    /**
     * Zero-based index of the visible page; shared by the buttons, the indicator text and the
     * progress bar.
     */
    private var currentPosition = 0
    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through a safe call, so
     * late callbacks leave the view untouched.
     */
    private var binding: FragmentFrequentlyBoughtProductBottomSheetBinding? = null
    private var uiType: String? = null
    private var isTrialProduct = false
    private var isProductId = false
    private var isParentLuxe = false
    private var pendingProductResponse: ProductResponse? = null
    /**
     * Stays null until the first onStart, after which expandBottomSheet overwrites it with height
     * plus offset.
     */
    private var bottomSheetHeight: Int? = null
    private var categoryCollectionId: String? = null
    private var notifyByEmailText: String? = null
    /**
     * One entry per pager page; its size sets the adapter's item count and switches between
     * single-page and multi-page behaviour.
     */
    private val productSlugs: MutableList<String> = ArrayList()
    /**
     * Parallel to productSlugs by page index. It holds each page's currently chosen product id and
     * is sent as the combo members on confirm.
     */
    private val productIds: MutableList<String> = ArrayList()
    private var onLoginClick: () -> Unit = {}
    private var onGCInfoClick: (String, String, String) -> Unit =
        { messageTitle: String, message: String, termsAndConditions: String -> }
    private var isComboProductPreOrder = false
    private var calledFrom: MiniPDPCalledFrom? = null
    private var interactor: MiniPDPInteractor? = null
    private var productResponse: ProductResponse? = null
    private var dsTagValue: String? = null
    private var dsVariantKey: String? = null
    private var dsVariantValue: String? = null
    private var product: Product? = null
    private var vendorCode: String = ""
    private var widgetTitle: String? = null
    private var adobeEventData: AdobeEventData? = null
    private var cartWidgetTracking: String? = null
    private var offerId: String? = null
    /**
     * Raw offer price from the arguments; createV2ShoppingCart multiplies it by the app price
     * multiplier before applying it.
     */
    private var offerPrice: Double? = null
    private var dsVariant: String? = null
    private var discountCode: String? = null
    /**
     * When set, it replaces the default after-add routing in both the combo observer and
     * notifyAddToBagCompleted.
     */
    private var addToBagCallback: ((Boolean) -> Unit)? = null
    private var freeProductCallback: (() -> Unit)? = null
    /**
     * Holds the single-product add request; disposed in onDestroyView so its result is not handled
     * after the view is gone.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Created on first access and scoped to this fragment; the first access is in onCreate, after
     * onAttach has injected the factory.
     */
    private val viewModel: FrequentlyBoughtProductBottomSheetViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(FrequentlyBoughtProductBottomSheetViewModel::class.java)
    }
    private var trackingId: String? = null
    private var offerAvailable = false
    private var productHasShades: Boolean = false

    @Inject
    lateinit var facebookAnalytics: FacebookAnalytics
    private var freeGiftInteractor: FreeGiftBottomSheetInteractor? = null
    private var clearStackBeforeRouting: Boolean = false
    private var plpRanking: String? = null
    private var specialUpsellSource: AddSpecialUpsellProductSource? = null
    private var postAddToBagWidget = false
    private var allowShadeSelection = false
    /**
     * Held weakly so a page the pager destroys is not kept alive by this reference.
     */
    private var pageFragment: WeakReference<ProductDetailBottomSheetFragment>? = null
    private var milestoneStates: String? = null

    /**
     * Injection has to happen here because onCreate already uses the injected use case.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        App.appComponent().inject(this)
    }

    /**
     * Decides the stacked-view flag from where the wrapper sheet is hosted. With the discount
     * feature on, a wrapper inside the cart or the vertical checkout gives false and any other
     * host gives true; with the feature off, the flag is always true. The same flag is passed to
     * the view model and to the add-to-cart use case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var isStackedView: Boolean = false
        if (DiscountConfig.isBuyMoreSaveMoreEnabled()) {
            when (parentFragment?.parentFragment) {
                is CartFragment -> {
                    isStackedView = false
                }
                is VerticalCheckoutFragment -> {
                    isStackedView = false
                }
                else -> {
                    isStackedView = true
                }
            }
        }
        else {
            isStackedView = true
        }
        viewModel.setStackedView(isStackedView)
        addV2ProductToCartUsecase.setDiscountEnabled(isStackedView)
        notifyByEmailText = mPrefs.getLocalizedString("notifyByEmail", R.string.notify_by_email)
        arguments?.let { bundle ->
            plpRanking = bundle.getString("plpRanking")
            val listOfProductSlug =
                (bundle.getStringArrayList("listOfProductSlug") ?: emptyList<String>()).toMutableList()
            // A present but empty slug list keeps whatever slugs are already set.
            if (listOfProductSlug.isNotEmpty()) {
                setProductSlugs(listOfProductSlug)
            }
            val listOfProductId =
                (bundle.getStringArrayList("listOfProductId") ?: emptyList<String>()).toMutableList()
            if (listOfProductSlug.isNotEmpty()) {
                setProductIds(listOfProductId)
            }
            if (bundle.containsKey("comboProductId")) {
                comboProductId = bundle.getString("comboProductId")
            }
            isComboProductPreOrder = bundle.getBoolean("isComboProductPreOrder", false)
            isProductId = bundle.getBoolean("isProductId", false)
            isParentLuxe = bundle.getBoolean("isParentLuxe", false)

            uiType = bundle.getString("uiType", null)
            isTrialProduct = bundle.getBoolean("isTrialProduct", false)
            calledFrom = bundle.getParcelable<MiniPDPCalledFrom>("calledFrom")

            vendorCode = bundle.getString("vendorCode", "")
            // Bundle.getString with a default also returns the default when null was stored, so a
            // null widget title from the factory becomes "NA". The same applies to the "" defaults
            // for vendorCode, dsVariantKey, dsVariantValue and discountCode.
            widgetTitle = bundle.getString("widgetTitle", "NA")
            dsTagValue = bundle.getString("dsTagValue", null)
            dsVariantKey = bundle.getString("dsVariantKey", "")
            dsVariantValue = bundle.getString("dsVariantValue", "")
            adobeEventData = bundle.getSerializable("adobeEventData") as? AdobeEventData
            discountCode = bundle.getString("discountCode", "")
            postAddToBagWidget = bundle.getBoolean("postAddToBagWidget", false)
            allowShadeSelection = bundle.getBoolean("allowShadeSelection", false)
            cartWidgetTracking = bundle.getString("cartWidgetTracking")
            categoryCollectionId = bundle.getString("categoryCollectionId")
            clearStackBeforeRouting = bundle.getBoolean("clearStackBeforeRouting", false)
            // The typed getParcelable is used only above TIRAMISU; API 33 itself and older take
            // the untyped call and a safe cast, which yields null for any other Parcelable type.
            specialUpsellSource =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "specialUpsellAddToBagSource",
                        AddSpecialUpsellProductSource::class.java
                    )
                } else {
                    bundle.getParcelable<Parcelable>("specialUpsellAddToBagSource") as? AddSpecialUpsellProductSource
                }
            milestoneStates = bundle.getString("milestoneStates", null)
            unlockPayable = bundle.getString("unlockPayable", null)
        }
        // For this origin the product ids also serve as slugs, so each page loads by id and the
        // pager gets one page per id.
        if (calledFrom == MiniPDPCalledFrom.UPSELL_NORMAL_COMBO_PRODUCT) {
            val listOfProductId =
                (arguments?.getStringArrayList("listOfProductId") ?: emptyList<String>()).toMutableList()
            setProductSlugs(listOfProductId)
            setProductIds(listOfProductId)
        }
        // Bucket upsell shows only the first product as a single page; the second id is kept for
        // the combo request. This origin also triggers inflateLayout in initPagerData.
        if (calledFrom == MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT) {
            firstProductId =
                arguments?.getString("firstProductId", null)
            secondProductId =
                arguments?.getString("secondProductId", null)
            comboProductId =
                arguments?.getString("comboProductId", null)
            firstProductId?.let {
                setProductSlugs(listOf(it))
            }
        }
        // Offer id and price are read only for these origins, and dsVariant only for the ds and
        // blog origins. Other origins ignore them even when the arguments carry them.
        if (calledFrom == MiniPDPCalledFrom.DS_UPSELL_PRODUCT ||
            calledFrom == MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT ||
            calledFrom == MiniPDPCalledFrom.BLOG
        ) {
            offerId = arguments?.getString("offerId", null)
            if (arguments?.containsKey("offerPrice") == true) {
                offerPrice = arguments?.getDouble("offerPrice")
            }
            if (calledFrom == MiniPDPCalledFrom.DS_UPSELL_PRODUCT ||
                calledFrom == MiniPDPCalledFrom.BLOG
            ) {
                if (arguments?.containsKey("dsVariant") == true) {
                    dsVariant = arguments?.getString("dsVariant")
                }
            }
        }
        // Contest and widget origins read the same offer keys, each guarded so a missing key
        // leaves the field null.
        if (calledFrom.isOneOf(MiniPDPCalledFrom.CONTEST_LANDING, MiniPDPCalledFrom.CONTEST_REWARDS, MiniPDPCalledFrom.WIDGET)) {
            if (arguments?.containsKey("offerPrice") == true) {
                offerPrice = arguments?.getDouble("offerPrice")
            }

            if (arguments?.containsKey("offerId") == true) {
                offerId = arguments?.getString("offerId", null)
            }

            if (arguments?.containsKey("dsVariant") == true) {
                dsVariant = arguments?.getString("dsVariant")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is themed by isParentLuxe so the sheet matches the parent screen's theme.
        val themeWrapper = getThemedInflater(requireContext(), inflater, isParentLuxe)
        binding = FragmentFrequentlyBoughtProductBottomSheetBinding.inflate(
            themeWrapper,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        // The binding is released before disposing, so a result that still arrives finds no views
        // to update.
        binding = null
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        AdobeSingleton.setMiniPdpOpened(false)
    }

    /**
     * On first start the height is 95 percent of the screen minus the status bar; for a 2400 px
     * screen with an 80 px bar that gives (2400 - 80) * 0.95 = 2204. Later starts reuse whatever
     * expandBottomSheet stored last.
     */
    override fun onStart() {
        super.onStart()
        if (bottomSheetHeight == null) {
            // 95% of the screen height without the status bar
            bottomSheetHeight = ((getScreenHeight() - getStatusBarHeight()) * 0.95).toInt()
        }
        bottomSheetHeight?.let {
            expandBottomSheet(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager and its adapter must exist before the observers, because observer results
        // update views tied to the current page setup.
        initPagerData()
        setupObservers()
    }

    /**
     * Copies the wrapper's pending add-to-cart data into the shared store under the given id;
     * nothing is stored when there is no wrapper parent or no data.
     */
    private fun setAddToCartSource(productId: String) {
        (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.let {
            it.addToCartData?.let { model ->
                AddToCartSource.store(
                    productId,
                    listOf(model)
                )
            }
        }

    }

    private var unlockPayable: String? = null

    /**
     * Drives the combo flow. LOADING shows the loader, and ERROR hides it and toasts the message.
     * SUCCESS hides the loader, shows the returned text, closes the wrapper, refreshes the menu
     * and tracks the add. After that, a set callback wins. Otherwise the two upsell origins report
     * closure to the interactor, and any other origin opens the cart when the activity is a
     * BaseActivityCustomer.
     */
    private fun setupComboProductAddToCartObserver() {
        viewModel.comboAddToCartResult.observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                Result.Status.SUCCESS -> {
                    binding?.loader?.visibility = View.GONE
                    showSnackbar((result.data as String?) ?: "")
                    (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dismissAllowingStateLoss()
                    activity?.invalidateOptionsMenu()
                    trackComboAddToBag()
                    if (addToBagCallback != null) {
                        addToBagCallback?.invoke(true)
                    } else {
                        if (activity is BaseActivityCustomer && (calledFrom != MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT &&
                                    calledFrom != MiniPDPCalledFrom.UPSELL_NORMAL_COMBO_PRODUCT)) {
                            (activity as BaseActivityCustomer).addFragment(CartFragment.newInstance())
                        }
                        if (calledFrom == MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT ||
                            calledFrom == MiniPDPCalledFrom.UPSELL_NORMAL_COMBO_PRODUCT) {
                            interactor?.miniPDPBottomSheetClosed(true)
                        }
                    }

                }
                Result.Status.ERROR -> {
                    binding?.loader?.visibility = View.GONE
                    context?.let { it.showToast(result.message ?: "") }
                }

                Result.Status.LOADING -> {
                    binding?.loader?.visibility = View.VISIBLE
                }

                else -> {}
            }

        }
    }

    /**
     * Shows a one-based counter, so the second of three pages reads "2/3".
     */
    private fun updateProductIndicatorText() {
        binding?.tvProductIndicator?.text =
            "${currentPosition + 1}/${binding?.viewPager?.adapter?.itemCount}"
    }

    /**
     * Dividing by a Double avoids integer division: page 2 of 4 gives (1 + 1) / 4.0 * 100 = 50.
     * Without an adapter the item count defaults to 1.
     */
    private fun updateProgress() {
        val precent =
            ((currentPosition + 1) / (binding?.viewPager?.adapter?.itemCount ?: 1).toDouble()) * 100
        binding?.productIndicator?.progress = precent.toInt()
    }

    /**
     * Replaces the contents but keeps the same list object, so the reference the adapter reads
     * stays valid.
     */
    private fun setProductIds(listOfProductId: List<String>) {
        productIds.clear()
        productIds.addAll(listOfProductId)
    }

    private fun setupObservers() {
        setupComboProductAddToCartObserver()
    }

    /**
     * Header used when no free product is shown. Offers hosts get the buy-this-product title, and
     * a known origin defers to updateHeaderTitle. Otherwise the free UI type picks the free text
     * over select-shade. The worth line, shown only by the free product observer, is hidden.
     */
    private fun showDefaultHeader() {

        val isOffer = parentFragment is OffersFragment
        if (isOffer) {
            binding?.tvTitle?.text = mPrefs.getLocalizedString("buyThisProduct", R.string.buy_this_product)
        } else {
            if (calledFrom != null) {
                updateHeaderTitle()
            } else {
                binding?.tvTitle?.text = if (uiType.equals("Free", true)) {
                    mPrefs.getLocalizedString("miniPDPHeader", R.string.heres_what_getting_free)
                } else {
                    mPrefs.getLocalizedString("selectShadeBeforAddToBag", R.string.select_shade_before_add_to_bag)
                }
            }
        }
        binding?.tvWorth?.visibility = View.GONE
    }

    private fun showAddedToBagMessage() {
        val toastMessage: String = mPrefs.getLocalizedString(
            "succesfullyAdded",
            R.string.added_product_to_bag
        )

        // Collection and listing origins, and category, collection or cart hosts, including a cart
        // two levels up, anchor the snackbar through the strip view id; any other host passes -1
        // to findAnchorView.
        val containerId = if (
            (calledFrom == MiniPDPCalledFrom.COLLECTION || calledFrom == MiniPDPCalledFrom.PRODUCT_LISTING_PAGE) ||
            (parentFragment is ProductCategoryFragment || parentFragment is CollectionDetailsFragment || parentFragment is CartFragment) ||
            (parentFragment?.parentFragment is CartFragment)
        ) {
            R.id.bmsm_strip
        } else {
            -1
        }
        showSnackbar(
            toastMessage,
            findAnchorView(containerId)
        )
        // In the authentication activity the flow ends by finishing it and opening the drawer
        // activity, while a transparent bottom-sheet activity is only finished.
        if (activity is AuthenticationActivity) {
            activity?.finish()
            if (context != null) {
                startActivity(Intent(context, DrawerActivity::class.java))
            }
        } else if ((activity is BottomSheetTransparentActivity)) {
            activity?.finish()
        }
    }



    /**
     * The adapter follows the view lifecycle, so its pages go with the view. An offscreen limit of
     * 2 keeps neighbouring pages loaded while the buttons page through them.
     */
    private fun initPagerData() {
        binding?.let { fragmentItemBinding ->
            fragmentItemBinding.viewPager.apply {
                adapter = ProductDetailBottomSheetAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
                isUserInputEnabled = false
                offscreenPageLimit = 2
            }
            if (calledFrom == MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT) {
                inflateLayout()
            } else {
                // The counter and progress bar appear only when more than one product id exists.
                fragmentItemBinding.productIndicator.visibility =
                    if (productIds.size > 1) View.VISIBLE else View.GONE
                fragmentItemBinding.tvProductIndicator.visibility =
                    if (productIds.size > 1) View.VISIBLE else View.GONE
                // Title priority runs from the free UI, to a normal combo upsell without shade
                // selection, to the edit-shades flow, and then to the select-shade default.
                fragmentItemBinding.tvTitle.text = if (uiType.equals("Free", true)) {
                    mPrefs.getLocalizedString("miniPDPHeader", R.string.heres_what_getting_free)
                } else if (calledFrom == MiniPDPCalledFrom.UPSELL_NORMAL_COMBO_PRODUCT && !allowShadeSelection) {
                    mPrefs.getLocalizedString("buyThisProduct", R.string.buy_this_product)
                } else if (calledFrom == MiniPDPCalledFrom.EDIT_SHADES_FLOW) {
                    mPrefs.getLocalizedString("selectNewShade", R.string.select_new_shade)
                } else {
                    mPrefs.getLocalizedString("selectShadeBeforAddToBag", R.string.select_shade_before_add_to_bag)
                }
                changeNextAndActionButtonText()
                // Paging buttons get listeners only with multiple pages; bucket upsell wires its
                // own button in inflateLayout.
                if (productSlugs.size > 1) initListener()
            }
        }
    }

    /**
     * Runs on every page change and also re-sets the single-product click listeners. The last page
     * reads confirm and back, and earlier pages read next and cancel. The single-product button
     * row is visible only with exactly one slug.
     */
    private fun changeNextAndActionButtonText() {
        binding?.let { fragmentBinding ->
            fragmentBinding.btnBack.text = mPrefs.getLocalizedString("back", R.string.back)
            fragmentBinding.btnNext.text = mPrefs.getLocalizedString("next", R.string.next)
            val adapter = fragmentBinding.viewPager.adapter
            if (adapter != null && currentPosition + 1 == adapter.itemCount) {
                fragmentBinding.btnNext.text = mPrefs.getLocalizedString("confirm", R.string.confirm)
                fragmentBinding.btnBack.text = mPrefs.getLocalizedString("back", R.string.back)
            } else {
                fragmentBinding.btnNext.text = mPrefs.getLocalizedString("next", R.string.next)
                fragmentBinding.btnBack.text = mPrefs.getLocalizedString("cancel", R.string.cancel)
            }
            fragmentBinding.btnNotifyMe.setSafeOnClickListener {
                showNotifyMeDialog()
            }
            fragmentBinding.btnMiniPDPPreOrder.setSafeOnClickListener {
                preOrderClick()
            }
            fragmentBinding.btnAddToBagAndSelectFreeProduct.setSafeOnClickListener {
                onAddToBagClicked()
            }
            fragmentBinding.btnMiniPDPAddToBag.setSafeOnClickListener {
                onAddToBagClicked()
            }
            // The confirm button is shown for try-on; it hands the loaded response to the free
            // gift interactor instead of adding anything.
            fragmentBinding.btnMiniPDPConfirm.setSafeOnClickListener {
                freeGiftInteractor?.onFreeGiftSheetClosed(
                    product = productResponse
                )
                (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dismissAllowingStateLoss()
            }

            fragmentBinding.llSingleProductBtn.visibility =
                if (productSlugs.size != 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Acts only for a pre-order with both counts known. With 2 used of a maximum of 2, the
     * out-of-stock dialog opens. With 1 of 2, invite-code products are added for a signed-in
     * consumer and otherwise open the pre-order dialog; products without an invite code are added
     * directly.
     */
    private fun preOrderClick() {
        productResponse?.firstProduct()?.productMeta?.let {
            if (it.isPreOrder == true &&
                it.preOrderDetails?.quantityUsed != null &&
                it.preOrderDetails?.maxOrderQuantity != null
            ) {
                if ((it.preOrderDetails?.quantityUsed ?: 0) < (it.preOrderDetails?.maxOrderQuantity ?: 0)) {
                    if (it.preOrderDetails?.allowInviteCode == true) {
                        if (mPrefs.consumerId != null) {
                            onAddToBagClicked()
                        } else {
                            productResponse?.firstProduct()?.productId?.let { productId ->
                                PreOrderDialogFragment.newInstance(productId)
                                    .show(
                                        childFragmentManager,
                                        "PreOrderDialogFragment"
                                    )
                            }

                        }
                    } else {
                        onAddToBagClicked()
                    }
                } else {
                    PreOrderOutOfStockDialogFragment.newInstance(mPrefs.getOutOfStockConfig())
                        .show(childFragmentManager, "PreOrderOutOfStockDialogFragment")
                }
            }
        }
    }

    /**
     * Without a loaded response the dialog gets an empty id and pre-order set to true. Registering
     * this fragment as listener routes cancel and submit to onCancelled and onEmailSubmitted.
     * Nothing shows if fragmentManager is null.
     */
    private fun showNotifyMeDialog() {
        val notifyMeDialogFragment: NotifyMeDialogFragment =
            NotifyMeDialogFragment.newInstance(
                productResponse?.firstProduct()?.productId ?: "",
                productResponse?.firstProduct()?.isPreOrder ?: true,
                ScreenName.PDP.value,
                isParentLuxe
            )
        notifyMeDialogFragment.setListener(this)

        fragmentManager?.let {
            notifyMeDialogFragment.show(
                it,
                "NoticeDialogFragment"
            )
        }
    }

    /**
     * Opens the free gift picker for the added product's discount entry. The success handler
     * dismisses the wrapper first, so the sheet is shown on the activity's manager rather than on
     * a child manager. Nothing opens without a product id.
     */
    private fun showFreeGiftBottomSheet() {

        val discountDetails = productResponse?.discountDetails
        val productId =
            productResponse?.firstProduct()?.productId
        val freeProductsResponse =
            discountDetails?.get(productId)
        val productPerQuantity =
            if (productResponse?.firstProduct()?.isPreOrder == true) 4 else 2
        interactor?.miniPDPBottomSheetClosed()
        productId?.let {
            val bottomSheetFragment: FreeGiftBottomSheet =
                FreeGiftBottomSheet.newInstance(
                    freeProductsResponse?.freeProductIds,
                    it,
                    toFreeProductType(freeProductsResponse?.discountValue?.freeProducts?.type),
                    false,
                    freeProductsResponse?.screenName ?: "",
                    productPerQuantity,
                    isParentLuxe = isParentLuxe,
                    onAddToCartCallback = freeProductCallback,
                )
            freeGiftInteractor?.let { bottomSheetFragment.setInteractor(it) }
            activity?.supportFragmentManager?.let { bottomSheetFragment.show(it, "FreeGiftBottomSheet") }
        }
    }

    /**
     * Tracks a combo add. A pending combo response is tracked as a whole and the method returns,
     * so the single product is not tracked as well. Otherwise the single product is wrapped into a
     * one-item response for the same trackers.
     */
    private fun trackComboAddToBag() {
        if (pendingProductResponse != null) {
            pendingProductResponse?.let {
                // getPricePair's second value becomes isCoupon and a non-null first value becomes
                // isOffer; with no first product both are false.
                val (isCoupon, isOffer) =
                    it.firstProduct()?.getPricePair(mPrefs)
                        ?.let { comparison -> comparison.second to (comparison.first != null) }
                        ?: (false to false)
                AdobeAnalytics.logFrequentlyBoughtAddToBag(
                    productResponse = it,
                    unlockPayableString = getUnlockPayableValue(),
                    isPriceVisible = isCoupon,
                    hasCustomPrice = isOffer
                )
                // The combo product is looked up in the pending response by its id to build the
                // product map.
                comboProductId?.let { comboId ->
                    val comboProduct = it.getProductById(comboId)!!
                    // The consumer id is what is passed as inviteCode here.
                    val categoryName = mPrefs.consumerId

                    val analyticsMap = PrepareAnalyticsMap.productMap(
                        product = comboProduct,
                        inviteCode = categoryName,
                        source = "minipdp",
                        mPrefs = mPrefs,
                        fromLuxeMode = isParentLuxe,
                    )
                    WebEngageAnalytics.trackProductAddedToCart(analyticsMap)
                }

                logFirebaseAddToCartFromList(
                    it,
                    comboProductId,
                    getAnalyticsBundle(
                        widgetTitle,
                        calledFrom,
                        requireArguments(),
                        categoryCollectionId,
                        dsTagValue,
                        dsVariantKey
                    )
                )
                logFacebookProductEvent(it, comboProductId, facebookAnalytics)
                viewModel.onProductAddedToBag(
                    mPrefs,
                    it
                )
            }
            return
        }

        product?.let { product ->
            val categoryName =
                mPrefs.consumerId
            val analyticsMap = PrepareAnalyticsMap.productMap(
                product = product,
                inviteCode = categoryName,
                source = "minipdp",
                mPrefs = mPrefs,
                fromLuxeMode = isParentLuxe,
            )
            WebEngageAnalytics.trackProductAddedToCart(analyticsMap)
            val response = ProductResponse(products = arrayListOf(product))
            viewModel.onProductAddedToBag(
                mPrefs,
                response
            )
            val cartModel = CheckoutCartProductsModel.fromProductResponse(response)
            val comparePrice = product.getPricePair(mPrefs)
            val isCoupon = comparePrice.second
            val isOffer = comparePrice.first != null
            // A special upsell source sends the add to the unlock upsell tracker; otherwise the
            // generic add-to-cart event is sent with the unlock value as its source id.
            val source = specialUpsellSource
            if (source != null) {
                UnlockSpecialUpsellAdobeAnalytics.onClickAddToBagButtonInMiniPDP(
                    source,
                    getUnlockPayableValue(),
                    isPriceVisible = isCoupon,
                    hasCustomPrice = isOffer
                )
            } else {
                AdobeAnalytics.trackAddToCart(
                    product.productName,
                    product.categoryOrDefault,
                    product.sku,
                    cartModel = cartModel,
                    trackingTemplate = "minipdp",
                    sourceId = getUnlockPayableValue(),
                    isCoupon = isCoupon,
                    isOffer = isOffer
                )
            }

            logFirebaseAddToCartFromList(
                response,
                comboProductId,
                getAnalyticsBundle(
                    widgetTitle,
                    calledFrom,
                    requireArguments(),
                    categoryCollectionId,
                    dsTagValue,
                    dsVariantKey
                )
            )
            logFacebookProductEvent(response, comboProductId, facebookAnalytics)
        }
    }

    /**
     * Closes the similar products sheet three levels up, through the wrapper and the wrapper's
     * parent. Of the two sheet types, one is dismissed through its interactor and the other
     * directly.
     */
    private fun dismissSimilarProductsSheet() {
        if (parentFragment?.parentFragment?.parentFragment is SimilarProductsBottomSheetFragment) {
            (parentFragment?.parentFragment?.parentFragment as? SimilarProductsBottomSheetFragment)?.invokeInteractorAndDismiss()
        } else if (parentFragment?.parentFragment?.parentFragment is MultiWidgetSimilarProductBottomSheetFragment) {
            (parentFragment?.parentFragment?.parentFragment as? MultiWidgetSimilarProductBottomSheetFragment)?.dismiss()
        }
    }

    /**
     * Ends a single-product add. A set callback always wins. Otherwise ds and bucket upsell
     * origins tell the mini page interactor it closed with true, and every other origin notifies
     * the free gift interactor.
     */
    private fun notifyAddToBagCompleted() {
        dismissSimilarProductsSheet()
        if (addToBagCallback != null) {
            addToBagCallback?.invoke(true)
        } else {
            if (calledFrom == MiniPDPCalledFrom.DS_UPSELL_PRODUCT || calledFrom == MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT) {
                interactor?.miniPDPBottomSheetClosed(true)
            } else {
                freeGiftInteractor?.onFreeGiftSheetClosed()
            }
        }
    }

    /**
     * Contest origins add a contest click event tagged "rewards" or "landing". Shade finder gets
     * its own add event in place of the product view event. The bag, product and list events
     * follow for all origins.
     */
    private fun trackAddToBag(product: ProductResponse, calledFrom: MiniPDPCalledFrom?) {
        val (isCoupon, isOffer) = product.firstProduct()
            ?.getPricePair(mPrefs)
            ?.let { it.second to (it.first != null) }
            ?: (false to false)
        viewModel.onProductAddedToBag(
            mPrefs,
            product
        )
        if (calledFrom == MiniPDPCalledFrom.CONTEST_REWARDS) {
            ContestAnalytics.trackAddToBagClick(product.firstProduct()?.sku ?: "", "rewards", isPriceVisible = isCoupon, hasCustomPrice = isOffer)
        }
        if (calledFrom == MiniPDPCalledFrom.CONTEST_LANDING) {
            ContestAnalytics.trackAddToBagClick(product.firstProduct()?.sku ?: "", "landing", isPriceVisible = isCoupon, hasCustomPrice = isOffer)
        }

        if (calledFrom == MiniPDPCalledFrom.SHADE_FINDER) {
            AdobeAnalytics.trackShadeFinderAddToBag(
                product,
                isCoupon,
                isOffer,
            )
        } else {
            trackProductView(
                product,
                widgetTitle,
                dsVariantKey,
                dsVariantValue,
                trackingId,
                getUnlockPayableValue()
            )
        }
        callWebengageEventForAddToBag(
            product,
            screenSource = "minipdp",
            fromLuxeMode = isParentLuxe,
        )
        logFirebaseAddToCartFromList(
            product,
            comboProductId,
            getAnalyticsBundle(
                widgetTitle,
                calledFrom,
                requireArguments(),
                categoryCollectionId,
                dsTagValue,
                dsVariantKey
            )
        )
        logFacebookProductEvent(product, comboProductId, facebookAnalytics)
    }

    /**
     * Called by a page once it knows whether its product has shades, so the title can switch
     * between select-shade and buy-this-product.
     */
    fun setProductHasShades(doesProductHasShades: Boolean) {
        productHasShades = doesProductHasShades
        updateHeaderTitle()
    }

    /**
     * A null origin leaves the title as it is. Combo and bucket upsell without shade selection
     * always read buy-this-product. The listed origins depend on productHasShades and the free UI
     * type, and any other origin keeps its current title.
     */
    fun updateHeaderTitle() {
        calledFrom?.let {
            if ((it != MiniPDPCalledFrom.UPSELL_NORMAL_COMBO_PRODUCT && it != MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT) ||
                allowShadeSelection
            ) {
                if (it == MiniPDPCalledFrom.COLLECTION ||
                    it == MiniPDPCalledFrom.COMMUNITY ||
                    it == MiniPDPCalledFrom.SIGNUP_CAMPAIGN ||
                    it == MiniPDPCalledFrom.WIDGET ||
                    it == MiniPDPCalledFrom.BLOG ||
                    it == MiniPDPCalledFrom.CONTEST_LANDING ||
                    it == MiniPDPCalledFrom.CONTEST_REWARDS
                ) {
                    binding?.tvTitle?.text = if (productHasShades) {
                        if (uiType.equals("Free", true)) {
                            mPrefs.getLocalizedString("miniPDPHeader", R.string.heres_what_getting_free)
                        } else {
                            mPrefs.getLocalizedString("selectShadeBeforAddToBag", R.string.select_shade_before_add_to_bag)
                        }
                    } else {
                        mPrefs.getLocalizedString("buyThisProduct", R.string.buy_this_product)
                    }
                }
            } else {
                binding?.tvTitle?.text = mPrefs.getLocalizedString("buyThisProduct", R.string.buy_this_product)
            }
        }
    }

    /**
     * With no stock, a pre-order shows only the pre-order button and anything else shows only
     * notify-me. With stock, a pre-order switches to the pre-order button only when details exist.
     * Otherwise try-on shows only confirm, a discount entry for this product shows the
     * add-and-select-free button, and the rest show plain add-to-bag.
     */
    private fun updateActionButtonsVisibility(
        isPreOrder: Boolean,
        preOrderDetails: ProductMetaPreOrderDetailsResponse?,
        isProductInStock: Boolean
    ) {
        binding?.let {
            if (!isProductInStock) {
                if (isPreOrder) {

                    it.btnNotifyMe.visibility = View.GONE
                    it.btnMiniPDPPreOrder.visibility = View.VISIBLE
                    it.btnAddToBagAndSelectFreeProduct.visibility = View.GONE
                    it.btnMiniPDPAddToBag.visibility = View.GONE
                } else {
                    it.btnNotifyMe.visibility = View.VISIBLE
                    it.btnMiniPDPPreOrder.visibility = View.GONE
                    it.btnAddToBagAndSelectFreeProduct.visibility = View.GONE
                    it.btnMiniPDPAddToBag.visibility = View.GONE
                }

            } else {
                if (isPreOrder) {
                    // An in-stock pre-order without details leaves the button visibility as it
                    // was.
                    if (preOrderDetails != null) {
                        it.btnNotifyMe.visibility = View.GONE
                        it.btnMiniPDPPreOrder.visibility = View.VISIBLE
                        it.btnAddToBagAndSelectFreeProduct.visibility = View.GONE
                        it.btnMiniPDPAddToBag.visibility = View.GONE
                    }
                } else {
                    it.btnNotifyMe.visibility = View.GONE
                    it.btnMiniPDPPreOrder.visibility = View.GONE
                    if (calledFrom == MiniPDPCalledFrom.TRY_ON) {
                        it.btnMiniPDPConfirm.visibility = View.VISIBLE
                        it.btnMiniPDPAddToBag.visibility = View.GONE
                        it.btnAddToBagAndSelectFreeProduct.visibility = View.GONE
                        return
                    }
                    if (productResponse?.discountDetails != null) {
                        val containsProduct = productResponse!!.discountDetails
                            ?.containsKey(productResponse!!.firstProduct()?.productId)
                        if (containsProduct!!) {
                            it.btnAddToBagAndSelectFreeProduct.visibility = View.VISIBLE
                            it.btnMiniPDPAddToBag.visibility = View.GONE
                            return
                        }

                    }
                    it.btnMiniPDPAddToBag.visibility = View.VISIBLE
                    it.btnAddToBagAndSelectFreeProduct.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Finds the material bottom sheet container in the wrapper's dialog, expands it and locks
     * dragging. The stored sum is what the next onStart passes back in. After
     * expandBottomSheet(2204, 100), the field holds 2304 and later starts call with 2304. Nothing
     * happens before the dialog exists.
     */
    fun expandBottomSheet(height: Int, offset: Int = 0) {
        (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dialog?.findViewById<ViewGroup>(R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                val behavior =
                    BottomSheetBehavior.from(bottomSheet)
                bottomSheetHeight = height + offset
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false

            }
    }

    /**
     * Pages register themselves so page changes can ask the current one to refresh.
     */
    fun registerPage(page: ProductDetailBottomSheetFragment) {
        pageFragment = WeakReference(page)
    }

    fun getCurrentPage(): ProductDetailBottomSheetFragment? {
        return pageFragment?.get()
    }

    /**
     * Requests the free product only when the discount entry for the first product has ids and a
     * screen name. The result arrives in the observer that onProductLoaded registers, and any
     * other case shows the default header.
     */
    private fun loadFreeProductDetails() {
        val discountDetails = productResponse?.discountDetails
        val productId = productResponse?.firstProduct()?.productId
        if (discountDetails != null && discountDetails.containsKey(productId)) {
            if (discountDetails.containsKey(productId)) {
                val product = discountDetails[productId]
                if (product != null && product.freeProductIds != null && product.screenName != null) {
                    viewModel.fetchFreeProduct(
                        product.freeProductIds,
                        toFreeProductType(product.discountValue?.freeProducts?.type)
                    )
                } else {
                    showDefaultHeader()
                }
            }
        } else {
            showDefaultHeader()
        }
    }

    /**
     * Cancelling the notify-me dialog closes the whole sheet.
     */
    override fun onCancelled(dialog: BaseDialogFragment) {
        (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dismissAllowingStateLoss()
    }

    /**
     * Confirms with the localized notify text and closes the sheet.
     */
    override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
        showSnackbar(
            mPrefs.getLocalizedString("notifyByEmail", R.string.notify_by_email),
        )
        (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dismissAllowingStateLoss()
    }

    /**
     * The stored argument only switches the value on; the amount is recomputed from prefs and the
     * unlock config and rounded before being stringified. Without the argument the result is null.
     */
    private fun getUnlockPayableValue() = when {
        unlockPayable != null -> IxdaRoUtility.roundOff(
            calculateUnlockAmount(mPrefs, DiscountConfig.getUnlockConfig())
        ).toString()
        else -> null
    }

    /**
     * ERROR, LOADING and a missing result all fall back to the default header. On SUCCESS the free
     * product's tag and formatted price are shown, but only when the host is the offers page.
     */
    private fun setupFreeProductObserver() {
        viewModel.freeProductResult.observe(viewLifecycleOwner) { result ->
            when (result?.status) {
                Result.Status.ERROR, null, Result.Status.LOADING -> {
                    showDefaultHeader()
                }
                Result.Status.SUCCESS -> {
                    (result.data as ProductResponse?)?.firstProduct()?.let { product ->
                        val tags = mutableListOf<String>()
                        product.productId?.let { productId -> tags.add(productId) }
                        val freeText =
                            mPrefs.getFormattedString(
                                "buyThisProductAndGetFree",
                                R.string.buy_this_product_and_get_free,
                                "tag" to (product.productTag ?: "")
                            )
                        if (parentFragment is OffersFragment) {
                            binding?.tvTitle?.text = freeText
                            binding?.tvWorth?.visibility = View.VISIBLE
                            val price = IxdaRoUtility.formatPrice(product.price)
                            val worth = mPrefs.getFormattedString(
                                "worth", R.string.worth,
                                "price" to price
                            )
                            binding?.tvWorth?.text = worth
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Acts only in single-page mode with a response. The response is stored first, because the
     * view setup, the observer and the free product lookup all read it.
     */
    fun onProductLoaded(productResponse: ProductResponse?, productIndex: Int) {
        if (productSlugs.size == 1 && productResponse != null) {
            this.productResponse = productResponse
            setupSingleProductView()
            setupFreeProductObserver()
            loadFreeProductDetails()
        }


    }

    /**
     * Sets button labels and visibility for the one loaded product. More details is hidden on the
     * offers page, under a category filter host, or for the free UI type; each check runs only if
     * the previous one left it visible.
     */
    private fun setupSingleProductView() {
        val isOffersPage = parentFragment is OffersFragment
        val isCategoryFilter = parentFragment is CategoryFilterFragment
        binding?.let { fragmentBinding ->
            fragmentBinding.btnNotifyMe.text = mPrefs.getLocalizedString("notifyMe", R.string.notify_me)
            fragmentBinding.btnMiniPDPPreOrder.text = mPrefs.getLocalizedString("preOrder", R.string.pre_order)
            fragmentBinding.btnAddToBagAndSelectFreeProduct.text = if (isOffersPage) {
                mPrefs.getLocalizedString("addToBagAndSelectFreeProduct", R.string.add_to_bag_and_select_free_product)
            } else if (uiType.equals("Free", true)) {
                mPrefs.getLocalizedString("miniPDPCTA", R.string.claim_your_free_product)
            } else {
                mPrefs.getLocalizedString("addToBag", R.string.add_to_bag)
            }
            fragmentBinding.btnMiniPDPAddToBag.text = if (uiType.equals("Free", true)) {
                mPrefs.getLocalizedString("miniPDPCTA", R.string.claim_your_free_product)
            } else {
                mPrefs.getLocalizedString("addToBag", R.string.add_to_bag)
            }
            fragmentBinding.tvMoreDetails.text = mPrefs.getLocalizedString("miniPDPMoreDetails", R.string.more_details)
            productResponse?.firstProduct()?.let { product ->
                updateActionButtonsVisibility(
                    product.isPreOrderValue,
                    product.productMeta?.preOrderDetails,
                    product.isInStock
                )
                fragmentBinding.tvMoreDetails.setOnClickListener {
                    openProductDetails(product)
                }
                fragmentBinding.tvMoreDetails.visibility = if (!isOffersPage) View.VISIBLE else View.GONE
                if (fragmentBinding.tvMoreDetails.visibility == View.VISIBLE) {
                    fragmentBinding.tvMoreDetails.visibility = if (!isCategoryFilter) View.VISIBLE else View.GONE
                }
                if (fragmentBinding.tvMoreDetails.visibility == View.VISIBLE) {
                    fragmentBinding.tvMoreDetails.visibility =
                        if (!uiType.equals("Free", true)) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * The wrapper is dismissed before leaving. In the authentication activity with an interactor,
     * the slug is handed back instead of opening a screen. With clearStackBeforeRouting, a new
     * task stacks the drawer under the product page; the drawer argument depends on whether a user
     * is signed in.
     */
    private fun openProductDetails(product: Product) {
        trackingId?.let {
            AdobeSingleton.setTrackingId(it)
        }
        (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dismissAllowingStateLoss()
        if (activity is AuthenticationActivity && interactor != null) {
            interactor?.onSlugSelected(product.slug)
            return
        }
        val intent = ProductDetailsActivity.createIntent(
            context,
            product.slug,
            if (calledFrom == MiniPDPCalledFrom.SHADE_FINDER) "SHADE_FINDER" else "Other",
            vendorCode = product.vendorCode ?: vendorCode,
            dsTagValue = dsTagValue,
            plpRanking = plpRanking,
            productAddedFrom = calledFrom.toProductAddedFrom()
        )
        if (clearStackBeforeRouting) {
            val drawerIntent = DrawerActivity.createIntent(
                requireActivity(),
                if (getSessionManager().getUser() != null) -1 else 19
            )
            drawerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            TaskStackBuilder.create(requireActivity())
                .addNextIntent(drawerIntent)
                .addNextIntent(intent)
                .startActivities()
        } else {
            startActivity(intent)
        }
        if (calledFrom == MiniPDPCalledFrom.SHADE_FINDER) {
            AdobeAnalytics.trackShadeFinderMoreDetails()
        }
    }

    /**
     * Adds the single loaded product. The offer price is scaled first, so with an offerPrice of
     * 299.0 the applied value is 299.0 times the app multiplier. A matching applied coupon by sku
     * and id makes offerAvailable the coupon flag; otherwise the product's own hasCoupon is used.
     * Pre-orders use the pre-order call.
     */
    private fun createV2ShoppingCart() {
        productResponse?.let { productResponse ->
            if (offerPrice != null) {
                productResponse.firstProduct()?.updateOfferPrice((offerPrice ?: 0.0) * App.getPriceMultiplier())
            }


            productResponse.firstProduct()?.let { firstProduct ->
                firstProduct.productId?.let { productId ->

                    val data = getAddToCartParams(productResponse, mPrefs)
                    setAddToCartSource(productId)
                    val product = productResponse.firstProduct()

                    val filteredCouponsProductWise =
                        App.getAppliedCoupons()?.filter {
                            product?.sku == it.sku && product?.productId == it.productId
                        }
                    val isCoupon = if (filteredCouponsProductWise?.isNotEmpty() == true) {
                        offerAvailable
                    } else {
                        product?.hasCoupon == true
                    }

                    val single: Single<CartMasterResponse> =
                        if (productResponse.firstProduct()?.productMeta?.isPreOrder == true) {
                            addV2ProductToCartUsecase.addPreOrderProductToCart(
                                productId,
                                quantity = product?.quantity ?: 1,
                                firstClick = false,
                                product = product?.copy(isCoupon = isCoupon),
                                offerId = offerId,
                                dsVariant = dsVariant,
                                vendorCode = product?.vendorCode ?: vendorCode,
                                sourceId = dsTagValue ?: AdobeSingleton.getDefaultSourceId(),
                                previousEvent = calledFrom.toProductAddedFrom(),
                                paramMap = data,
                            )
                        } else {
                            addV2ProductToCartUsecase.addProductToCart(
                                productId,
                                quantity = product?.quantity ?: 1,
                                firstClick = false,
                                product = product?.copy(isCoupon = isCoupon),
                                offerId = offerId,
                                dsVariant = dsVariant,
                                vendorCode = product?.vendorCode ?: vendorCode,
                                sourceId = dsTagValue ?: AdobeSingleton.getDefaultSourceId(),
                                previousEvent = calledFrom.toProductAddedFrom(),
                                paramMap = data,
                            )
                        }

                    // The request runs on the io scheduler and results come back on the main
                    // thread. Success hides the loader, refreshes the menu and closes the wrapper
                    // before any tracking or follow-up runs.
                    disposables.add(
                        single.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { response ->
                                    (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.showLoader(false)
                                    activity?.invalidateOptionsMenu()
                                    (parentFragment as? MiniPdpWrapperBottomSheetFragment)?.dismissAllowingStateLoss()

                                    if (response != null){
                                        // After a post add-to-bag widget, the discount check is
                                        // skipped: track, show the message, finish.
                                        if (postAddToBagWidget) {
                                            trackAddToBag(productResponse, calledFrom)
                                            showAddedToBagMessage()
                                            notifyAddToBagCompleted()
                                        } else {
                                            if (
                                                productResponse.discountDetails?.containsKey(productId) == true
                                            ) {
                                                val freeProducts =
                                                    productResponse.discountDetails?.get(productId)
                                                        ?.discountValue?.freeProducts
                                                val freeProductList = freeProducts?.productIds
                                                // A free product list in the discount entry decides
                                                // the ending. A non-empty list outside the free UI
                                                // opens the gift picker; an empty list or the free
                                                // UI shows the message and finishes. Without a list,
                                                // the general ending below runs.
                                                if (freeProductList != null) {
                                                    if (freeProductList.size > 0 &&
                                                        !uiType.equals("Free", true)
                                                    ) {
                                                        if (freeProducts?.productIds != null) {
                                                            trackAddToBag(productResponse, calledFrom)
                                                            showFreeGiftBottomSheet()
                                                        } else {
                                                            trackAddToBag(productResponse, calledFrom)
                                                            notifyAddToBagCompleted()
                                                        }
                                                    } else {
                                                        showAddedToBagMessage()
                                                        trackAddToBag(productResponse, calledFrom)
                                                        notifyAddToBagCompleted()
                                                    }
                                                    return@subscribe
                                                }
                                            }
                                            trackAddToBag(productResponse, calledFrom)
                                            showAddedToBagMessage()
                                            notifyAddToBagCompleted()
                                        }
                                    } else {
                                        Logger.d("Receiver Null Response From MiniPDP Add To Bag")
                                    }


                                },
                                { error ->
                                    ExceptionLogger.logException(error)
                                    showErrorMessage(NetworkUtil.getErrorMessage(error))
                                }
                            )
                    )
                }
            }
        }
    }

    private fun onAddToBagClicked() {
        createV2ShoppingCart()
    }

    /**
     * Called by pages when the selected shade changes. An index of -1 means no slot, and blank ids
     * are ignored. Any other index must be inside productIds, or the assignment throws.
     */
    fun updateSelectedProductId(product: ProductResponse?, productIndex: Int) {
        if (productIndex != -1) {
            product?.firstProduct()?.productId?.let {
                if (!it.isBlank()) {
                    productIds[productIndex] = it
                }
            }
        }

    }

    private fun setProductSlugs(listOfProductSlug: List<String>) {
        productSlugs.clear()
        productSlugs.addAll(listOfProductSlug)
    }

    /**
     * Each page is built from this fragment's fields at the moment it is created, with its own
     * copy of productIds. A null or blank slug gets an empty placeholder Fragment.
     */
    private inner class ProductDetailBottomSheetAdapter(
        childFragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(childFragmentManager, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            val slug = productSlugs.getOrNull(position)
            return if (slug != null && !slug.isBlank()) {
                ProductDetailBottomSheetFragment.newInstance(
                    MiniPdpParams(
                        slug,
                        productIds.toMutableList(),
                        productSlugs.size != 1,
                        position,
                        adobeEventData,
                        comboProductId,
                        isProductId,
                        true,
                        uiType,
                        offerPrice,
                        calledFrom = calledFrom,
                        collectionName = arguments?.getString("collectionName"),
                        allowShadeSelection = allowShadeSelection,
                        widgetTitle = widgetTitle,
                        dsVariantKey = dsVariantKey,
                        dsVariantValue = dsVariantValue,
                        plpRanking = plpRanking,
                        productResponse = productResponse,
                        cartWidgetTracking = cartWidgetTracking,
                        trackingId = trackingId,
                        isParentLuxe = isParentLuxe,
                        discountCode = discountCode,
                        specialUpsellSource = specialUpsellSource,
                        milestoneStates = milestoneStates,
                        onLoginClick = onLoginClick,
                        onGCInfoClick = onGCInfoClick
                    )
                )
            } else {
                Fragment()
            }
        }

        /**
         * Matches productSlugs, which onCreate fills before initPagerData attaches the adapter.
         */
        override fun getItemCount(): Int {
            return productSlugs.size
        }
    }
}
