package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.BottomSheetTransparentActivity
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.AuthenticationDisplayType
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.enumMatchesAny
import com.ixdaro.ecommerce.databinding.FragmentMiniPdpWrapperBottomSheetBinding
import com.ixdaro.ecommerce.product.cart.AddToCartData
import com.ixdaro.ecommerce.product.cart2.AddSpecialUpsellProductSource
import com.ixdaro.ecommerce.product.cart2.BucketProductsInteractor
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.ComboProductShadeSelectionFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import kotlinx.serialization.json.Json

class MiniPdpWrapperBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object {
        
        /**
         * Splits the flat argument list into common and frequently-bought params.
         * freeGiftInteractor has no default, so callers must pass it, even if only as
         * null.
         */
        fun newInstance(
            listOfProductSlug: List<String>,
            listOfProductId: List<String> = emptyList(),
            adobeEventData: AdobeEventData? = null,
            comboProductId: String? = null,
            isComboProductPreOrder: Boolean = false,
            freeGiftInteractor: FreeGiftBottomSheetInteractor?,
            isProductId: Boolean = false,
            miniPDPInteractor: MiniPDPInteractor? = null,
            calledFrom: MiniPDPCalledFrom? = null,
            uiType: String? = null,
            comboProductMasterResponse: ProductResponse? = null,
            offerId: String? = null,
            offerPrice: Double? = null,
            dsVariant: String? = null,
            vendorCode: String? = null,
            collectionName: String? = null,
            allowShadeSelection: Boolean = false,
            dsWidgetTitle: String? = null,
            dsKeyValue: Pair<String, String>? = null,
            dsTagValue: String? = null,
            quickFilterCollection: Pair<String, String>? = null,
            bucketComboProduct: Product? = null,
            plpRanking: String? = null,
            shouldAddSource: Boolean = true,
            productResponse: ProductResponse? = null,
            cartWidgetTracking: String? = null,
            addToBagInteractor: ((Any?) -> Unit)? = null,
            collectionCategoryId: String? = null,
            categoryName: String? = null,
            isTrialProduct: Boolean = false,
            onDismissListener: (() -> Unit)? = null,
            isFromWidgetPostAddToBag: Boolean = false,
            clearStackBeforeRouting: Boolean = false,
            comboProductData: Product? = null,
            isLuxe: Boolean = false,
            discountCode: String? = null,
            unlockPayableString: String? = null,
            specialUpsellSource: AddSpecialUpsellProductSource? = null,
            milestoneStatesString: String? = null,
            addToCartSourceData: AddToCartData? = null,
            updatedOfferPrice: Boolean = false,
            onAddToCartSuccess: ((Boolean) -> Unit)? = null,
            widgetName: String? = null,
            atcDsLogData: Pair<String?, String?>? = null,
            variantValue: String? = null,
            fallbackEntryPointName: String? = null,
            skipCartNavigation: Boolean = false,
            frequentlyBoughtProductFormula: String? = null,
            totalFrequentlyBoughtPrice: Double? = null,
            bucketDetails: Any? = null,
            productColorHexList: List<String> = emptyList(),
            isMasterProduct: Boolean? = null,
            hasStartedFreeGiftFlow: Boolean = false,
            tncLink: String? = null,
            // the bag's upsell forms: a subscription product, the widget and item positions, the upsell product, the
            // widget analytics and where a special upsell came from
            isSubscription: Boolean = false,
            parentWidgetPosition: Int? = null,
            product: Product? = null,
            childWidgetPosition: Int? = null,
            widgetAnalytics: HashMap<String, String>? = null,
            source: AddSpecialUpsellProductSource? = null
        ): MiniPdpWrapperBottomSheetFragment {
            // The widgets name the DS widget title, source and log pair widgetName, variantValue and
            // atcDsLogData; the title and source are the hosted screen's dsWidgetTitle and dsTagValue.
            @Suppress("NAME_SHADOWING") val dsWidgetTitle = dsWidgetTitle ?: widgetName
            @Suppress("NAME_SHADOWING") val dsTagValue = dsTagValue ?: variantValue
            return MiniPdpWrapperBottomSheetFragment().apply {
                // What the hosted screens do not read stays with the sheet: in its arguments, and
                // the bucket details (not parcelable) on a field beside addToCartData.
                arguments = bundleOf(
                    "atcDsLogData" to atcDsLogData?.let { arrayListOf(it.first, it.second) },
                    "offer" to fallbackEntryPointName,
                    "skipCartNavigation" to skipCartNavigation,
                    "frequentlyBoughtProductFormula" to frequentlyBoughtProductFormula,
                    "totalFrequentlyBoughtPrice" to totalFrequentlyBoughtPrice,
                    "productColorHexList" to ArrayList(productColorHexList),
                    "isMasterProduct" to isMasterProduct,
                    "hasStartedFreeGiftFlow" to hasStartedFreeGiftFlow,
                    "tncLink" to tncLink,
                    "isSubscription" to isSubscription,
                    "parentWidgetPosition" to parentWidgetPosition,
                    "childWidgetPosition" to childWidgetPosition,
                    "widgetAnalytics" to widgetAnalytics
                )
                this.bucketDetails = bucketDetails
                this.commonParams = CommonMiniPdpParams(
                    adobeEventData = adobeEventData,
                    comboProductId = comboProductId,
                    isProductId = isProductId,
                    isParentLuxe = isLuxe,
                    calledFrom = calledFrom,
                    productResponse = productResponse,
                    miniPDPInteractor = miniPDPInteractor,
                    freeGiftBottomSheetInteractor = freeGiftInteractor,
                    onDismissListener = onDismissListener,
                    listOfProductId = listOfProductId,
                    discountCode = discountCode,
                    unlockPayableString = unlockPayableString,
                    updatedOfferPrice = updatedOfferPrice
                )

                this.frequentlyBoughtParams = FrequentlyBoughtTogetherParams(
                    listOfProductSlug = listOfProductSlug,
                    comboProductMasterResponse = comboProductMasterResponse,
                    isComboProductPreOrder = isComboProductPreOrder,
                    offerId = offerId,
                    dsVariant = dsVariant,
                    vendorCode = vendorCode,
                    dsKeyValue = dsKeyValue,
                    dsTagValue = dsTagValue,
                    quickFilterCollection = quickFilterCollection,
                    bucketComboProduct = bucketComboProduct ?: product,
                    addToBagInteractor = addToBagInteractor,
                    addToBagCallback = onAddToCartSuccess,
                    collectionCategoryId = collectionCategoryId,
                    categoryName = categoryName,
                    isTrialProduct = isTrialProduct,
                    addToCartSource = if(shouldAddSource &&
                        calledFrom.enumMatchesAny(
                            MiniPDPCalledFrom.WIDGET,
                            MiniPDPCalledFrom.TRIAL_CATALOGUE,
                            MiniPDPCalledFrom.UPSELL_NORMAL_COMBO_PRODUCT,
                            MiniPDPCalledFrom.DS_UPSELL_PRODUCT,
                            MiniPDPCalledFrom.DS_UPSELL_COMBO_PRODUCT,
                            MiniPDPCalledFrom.FREQUENTLY_BOUGHT_WIDGET
                        ) && !dsWidgetTitle.isNullOrBlank()
                    )   dsWidgetTitle else null,
                    dsWidgetTitle = dsWidgetTitle,
                    cartWidgetTracking = cartWidgetTracking,
                    collectionName = collectionName,
                    allowShadeSelection = allowShadeSelection,
                    plpRanking = plpRanking,
                    uiType = uiType,
                    isFromWidgetPostAddToBag = isFromWidgetPostAddToBag,
                    clearStackBeforeRouting = clearStackBeforeRouting,
                    comboProductData = comboProductData,
                    specialUpsellSource = specialUpsellSource ?: source,
                    milestoneState = milestoneStatesString,
                    offerPrice = offerPrice
                )

                // The add-to-cart source data is kept on a public field outside both param
                // objects, so it can also be set after creation.
                this.addToCartData = addToCartSourceData
            }
        }

        /**
         * The bag's upsell products ([productList], a display-site-wide upsell product or a special upsell combo)
         * in the mini page, looked up by their ids: the row's sku, name, image and offer price, its widget and item
         * positions and asset type, the widget's and the upsell's analytics and the special upsell's id and source
         * go with it; [bucketProductsInteractor] hears a bucket product's add.
         */
        fun newInstance(
            productList: List<Product>,
            adobeEventData: AdobeEventData? = null,
            bucketProductsInteractor: BucketProductsInteractor? = null,
            miniPDPInteractor: MiniPDPInteractor? = null,
            calledFrom: MiniPDPCalledFrom? = null,
            productSku: String? = null,
            offerPrice: Double? = null,
            productName: String? = null,
            parentWidgetPosition: Int? = null,
            imageUrl: String? = null,
            childWidgetPosition: Int? = null,
            assetType: String? = null,
            widgetAnalytics: HashMap<String, String>? = null,
            specialUpsellId: String? = null,
            upsellAnalytics: HashMap<String, String>? = null,
            source: AddSpecialUpsellProductSource? = null
        ): MiniPdpWrapperBottomSheetFragment = newInstance(
            emptyList(),
            listOfProductId = productList.mapNotNull { it.id },
            adobeEventData = adobeEventData,
            freeGiftInteractor = null,
            isProductId = true,
            miniPDPInteractor = miniPDPInteractor,
            calledFrom = calledFrom,
            offerPrice = offerPrice,
            bucketComboProduct = productList.firstOrNull(),
            parentWidgetPosition = parentWidgetPosition,
            childWidgetPosition = childWidgetPosition,
            widgetAnalytics = widgetAnalytics,
            source = source
        ).apply {
            commonParams = commonParams?.copy(
                productSku = productSku, isFromCart = true, bucketProductsInteractor = bucketProductsInteractor,
                widgetAnalytics = widgetAnalytics
            )
            requireArguments().putAll(bundleOf(
                "productName" to productName,
                "imageUrl" to imageUrl,
                "assetType" to assetType,
                "specialUpsellId" to specialUpsellId,
                "upsellAnalytics" to upsellAnalytics
            ))
        }

        /**
         * A combo upsell of the bag ([comboId], its products [firstProductId] and [secondProductId]) to pick shades
         * for (createForBucketCombo), with the row's product, shade, offer price and subscription, its widget and item
         * positions, the widget's title and the upsell's and widget's analytics.
         */
        fun newComboInstance(
            comboId: String? = null,
            firstProductId: String,
            secondProductId: String? = null,
            isFromCart: Boolean = false,
            interactor: MiniPDPInteractor? = null,
            product: Product? = null,
            shadeName: String? = null,
            offerPrice: Double? = null,
            isSubscription: Boolean = false,
            parentWidgetPosition: Int? = null,
            childWidgetPosition: Int? = null,
            widgetTitle: String? = null,
            upsellAnalytics: HashMap<String, String>? = null,
            widgetAnalytics: HashMap<String, String>? = null,
            source: AddSpecialUpsellProductSource? = null
        ): MiniPdpWrapperBottomSheetFragment = createForBucketCombo(
            comboProductId = comboId,
            firstProductId = firstProductId,
            secondProductId = secondProductId,
            isComboProductPreOrder = false,
            miniPDPInteractor = interactor,
            bucketComboProduct = product,
            offerPrice = offerPrice,
            dsWidgetTitle = widgetTitle,
            specialUpsellSource = source
        ).apply {
            commonParams = commonParams?.copy(isFromCart = isFromCart, widgetAnalytics = widgetAnalytics)
            arguments = bundleOf(
                "shadeName" to shadeName,
                "isSubscription" to isSubscription,
                "parentWidgetPosition" to parentWidgetPosition,
                "childWidgetPosition" to childWidgetPosition,
                "upsellAnalytics" to upsellAnalytics,
                "widgetAnalytics" to widgetAnalytics
            )
        }

        /**
         * Opens the sheet for a list of product slugs ([skuList], or [dataForBottomSheet] from the community's
         * product taps), as the widgets of the product page and the container call it. What the hosted screen
         * reads goes into its params (the luxe flag of the opening page, the trial product, the free-gift
         * interactor, the DS variant and tag of the widget's events); the opener's screen name, offer label,
         * add-to-cart request and its event data stay in the sheet's arguments.
         */
        fun createForProductList(
            skuList: List<String> = emptyList(),
            calledFrom: MiniPDPCalledFrom? = null,
            screenName: String? = null,
            eventData: com.g3.core.util.widget.EventsData? = null,
            offer: String? = null,
            isFirstLoad: Boolean = false,
            adobeOfferEventData: com.g3.core.data.model.analytics.AdobeEventData? = null,
            scrollToTrial: Boolean = false,
            miniPDPInteractor: FreeGiftBottomSheetInteractor? = null,
            addToCart: Boolean = false,
            dataForBottomSheet: List<String> = emptyList(),
            onAddToCartSuccess: ((Pair<String, String>?, Boolean) -> Unit)? = null
        ): MiniPdpWrapperBottomSheetFragment {
            return newInstance(
                listOfProductSlug = skuList + dataForBottomSheet,
                freeGiftInteractor = miniPDPInteractor,
                calledFrom = calledFrom,
                dsVariant = eventData?.variant,
                dsTagValue = eventData?.tagKey,
                isLuxe = isFirstLoad,
                isTrialProduct = scrollToTrial,
                onAddToCartSuccess = onAddToCartSuccess?.let { callback -> { added -> callback(null, added) } },
                fallbackEntryPointName = offer
            ).apply {
                requireArguments().putAll(bundleOf(
                    "screenName" to screenName,
                    "scrollToTrial" to scrollToTrial,
                    "addToCart" to addToCart,
                    "eventData" to eventData?.let { Json.encodeToString(com.g3.core.util.widget.EventsData.serializer(), it) },
                    "adobeOfferEventData" to adobeOfferEventData?.let {
                        Json.encodeToString(com.g3.core.data.model.analytics.AdobeEventData.serializer(), it)
                    }
                ))
            }
        }

        /**
         * The product-id form (the contest rewards and the mini listing): the ids are looked up as
         * product ids; [productQty] is the price the product is offered at, [finalPrice] and [offerTag]
         * its offer label ("Free"), kept with the add-to-cart request in the sheet's arguments.
         */
        fun createForProductList(
            productsIds: List<String>,
            freeGiftBottomSheetInteractor: FreeGiftBottomSheetInteractor? = null,
            calledFrom: MiniPDPCalledFrom? = null,
            finalPrice: String? = null,
            productQty: Double? = null,
            isFromAddToCart: Boolean = false,
            analyticsMiniPDPCalledFrom: MiniPDPCalledFrom? = null,
            offerTag: String? = null,
            isParentLuxe: Boolean = false,
            adobeEventData: AdobeEventData? = null
        ): MiniPdpWrapperBottomSheetFragment {
            return newInstance(
                emptyList(),
                listOfProductId = productsIds,
                isProductId = true,
                adobeEventData = adobeEventData,
                freeGiftInteractor = freeGiftBottomSheetInteractor,
                calledFrom = calledFrom ?: analyticsMiniPDPCalledFrom,
                offerPrice = productQty,
                isLuxe = isParentLuxe,
                fallbackEntryPointName = offerTag ?: finalPrice
            ).apply {
                requireArguments().putBoolean("addToCart", isFromAddToCart)
            }
        }

        /** The offers page's form: the slugs of the offer's products. */
        fun createForProductList(
            productSlugs: List<String>,
            freeGiftInteractor: FreeGiftBottomSheetInteractor?
        ): MiniPdpWrapperBottomSheetFragment =
            newInstance(listOfProductSlug = productSlugs, freeGiftInteractor = freeGiftInteractor)

        /**
         * A web page's free or trial product (IxdaRoWebViewFragment): the mini page of [slugList], opened from
         * [isCalledFrom], its [productUiType] ("trial" for the new free-product look, [isNewProductUi]), the
         * survey's variant and the flow it came from as the sheet's DS variant and source.
         */
        fun createForBucketCombo(
            slugList: List<String?>,
            freeGiftBottomSheetInteractor: FreeGiftBottomSheetInteractor?,
            isCalledFrom: MiniPDPCalledFrom?,
            productUiType: String?,
            surveyVariantKey: String?,
            source: String?,
            isNewProductUi: Boolean,
            discountCode: String?
        ): MiniPdpWrapperBottomSheetFragment = newInstance(
            listOfProductSlug = slugList.filterNotNull(),
            freeGiftInteractor = freeGiftBottomSheetInteractor,
            calledFrom = isCalledFrom,
            uiType = productUiType,
            dsVariant = surveyVariantKey,
            dsTagValue = source,
            isTrialProduct = isNewProductUi,
            discountCode = discountCode
        )

        fun createForBucketCombo(
            comboProductId: String? = null,
            firstProductId: String,
            secondProductId: String? = null,
            isComboProductPreOrder: Boolean,
            miniPDPInteractor: MiniPDPInteractor? = null,
            bucketComboProduct: Product? = null,
            offerId: String? = null,
            offerPrice: Double? = null,
            allowShadeSelection: Boolean = false,
            dsWidgetTitle: String? = null,
            cartWidgetTracking: String? = null,
            specialUpsellSource: AddSpecialUpsellProductSource? = null,
            milestoneStatesString: String? = null,
            unlockPayableString: String? = null,
            addToCartSourceData: AddToCartData? = null,
            updatedOfferPrice: Boolean = false
        ): MiniPdpWrapperBottomSheetFragment {
            return MiniPdpWrapperBottomSheetFragment().apply {
                // The bucket-combo entry always sets calledFrom to BUCKET_UPSELL_PRODUCT and
                // isProductId to true, so configureBottomSheet routes it to the frequently-bought
                // screen. Products are identified by firstProductId and secondProductId instead of
                // slugs.
                this.commonParams = CommonMiniPdpParams(
                    adobeEventData = this.getAdobeEventData(),
                    comboProductId = comboProductId,
                    isProductId = true,
                    calledFrom = MiniPDPCalledFrom.BUCKET_UPSELL_PRODUCT,
                    miniPDPInteractor = miniPDPInteractor,
                    unlockPayableString = unlockPayableString,
                    updatedOfferPrice = updatedOfferPrice
                )

                this.frequentlyBoughtParams = FrequentlyBoughtTogetherParams(
                    isComboProductPreOrder = isComboProductPreOrder,
                    offerId = offerId,
                    bucketComboProduct = bucketComboProduct,
                    dsWidgetTitle = dsWidgetTitle,
                    cartWidgetTracking = cartWidgetTracking,
                    allowShadeSelection = allowShadeSelection,
                    firstProductId = firstProductId,
                    secondProductId = secondProductId,
                    specialUpsellSource = specialUpsellSource,
                    milestoneState = milestoneStatesString,
                    offerPrice = offerPrice
                )
                this.addToCartData = addToCartSourceData
            }
        }

        fun createWithChangeShade(
            commonMiniPdpParams: CommonMiniPdpParams,
            changeShadeParams: ChangeShadeParams
        ): MiniPdpWrapperBottomSheetFragment {
            return MiniPdpWrapperBottomSheetFragment().apply {
                // This mutates the caller's ChangeShadeParams object, so the flag stays set on it
                // after this call.
                changeShadeParams.isFromBottomSheet = true
                this.commonParams = commonMiniPdpParams
                this.changeShadeParams = changeShadeParams
            }
        }
    }

    private var binding: FragmentMiniPdpWrapperBottomSheetBinding? = null
    private var commonParams: CommonMiniPdpParams? = null
    private var changeShadeParams: ChangeShadeParams? = null
    private var frequentlyBoughtParams: FrequentlyBoughtTogetherParams? = null
    var addToCartData: AddToCartData? = null
    var bucketDetails: Any? = null
    var dismissCallbackEnabled = true

    /**
     * The launcher is registered as a property initializer because registerForActivityResult must
     * be called before the fragment reaches the created state. Registering it inside the login
     * callback would throw.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAuthResult(it)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach so dependencies are ready before onCreate and the view
        // callbacks use them.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before onCreateDialog builds the dialog, or the
        // custom bottom sheet theme is ignored.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // The expand is deferred to the show listener because the design_bottom_sheet view and
            // its behavior only exist once the dialog is shown.
            bottomSheetDialog.setOnShowListener { dialogInterface ->
                expandBottomSheet(dialogInterface)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The luxe flag selects the inflation theme. Missing params fall back to the non-luxe
        // theme.
        binding = FragmentMiniPdpWrapperBottomSheetBinding.inflate(
            inflateWithTheme(requireContext(), inflater, commonParams?.let { it.isParentLuxe || it.isFirstLoad } ?: false),
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so the fragment does not hold the destroyed view
        // hierarchy while it outlives its view.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A false flag suppresses exactly one dismiss callback and then resets itself, so the next
        // dismiss notifies the listener again. Code that dismisses without notifying must set it
        // to false right before every such dismiss.
        if (dismissCallbackEnabled) {
            commonParams?.onDismissListener?.invoke()
        } else {
            dismissCallbackEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        AdobeSingleton.setMiniPdpOpened(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is attached only after the view exists, because the transaction needs the
        // container id from the binding.
        configureBottomSheet()
    }

    // Private helper functions

    private fun configureBottomSheet() {
        // Picks the child screen from calledFrom. The change-shade sources take precedence,
        // DS_UPSELL_COMBO_PRODUCT gets the combo shade screen, and every other value, including
        // null, falls through to the frequently-bought screen.
        commonParams?.let { common ->
            val fragment: BaseFragmentCustomer = when {
                common.calledFrom
                    .enumMatchesAny(
                        MiniPDPCalledFrom.CHANGE_SHADE_FLOW,
                        MiniPDPCalledFrom.CHANGE_SHADE_COMBO_CHILD_FLOW,
                        MiniPDPCalledFrom.CHANGE_SHADE_COMBO_CHILD_FLOW_PDP,
                        MiniPDPCalledFrom.EDIT_SHADES_FLOW
                    ) -> {
                    // When the factory gave no ChangeShadeParams, a default instance is passed, so
                    // the child never receives null.
                    ChangeShadeBottomSheetFragment.newInstance(changeShadeParams ?: ChangeShadeParams(), common.copy(
                        onGlammClubPricingClick = { price, data, composition ->
                            startActivity(
                                BottomSheetTransparentActivity.createIntent(
                                    requireContext(),
                                    price,
                                    data,
                                    composition,
                                    openJoinClub = false
                                )
                            )
                        }
                    ))
                }
                // Unlike the other branches, this one passes frequentlyBoughtParams through as is,
                // which may be null, and it adds no login or pricing callbacks.
                common.calledFrom == MiniPDPCalledFrom.DS_UPSELL_COMBO_PRODUCT -> {
                    ComboProductShadeSelectionFragment.newInstance(
                        common,
                        frequentlyBoughtParams
                    )
                }
                else -> {
                    // Only this child gets an onLoginRequired callback. The common params are
                    // copied so the callbacks can reference this wrapper without changing the
                    // shared instance.
                    FrequentlyBoughtProductBottomSheetFragment.newInstance(
                        frequentlyBoughtTogetherParams = frequentlyBoughtParams ?: FrequentlyBoughtTogetherParams(),
                        commonMiniPdpParams = common.copy(
                            onLoginRequired = {
                                loginLauncher.launch(
                                    AuthenticationActivity.createIntent(
                                        requireActivity(),
                                        DrawerActivity.LOGIN_FROM.MINI_PDP,
                                        "Mini PDP",
                                        AuthenticationDisplayType.BOTTOMSHEET
                                    )
                                )
                            },
                            onGlammClubPricingClick = { price, data, composition ->
                                startActivity(
                                    BottomSheetTransparentActivity.createIntent(
                                        requireContext(),
                                        price,
                                        data,
                                        composition,
                                        openJoinClub = common.calledFrom
                                            .enumMatchesAny(
                                                MiniPDPCalledFrom.WIDGET
                                            , MiniPDPCalledFrom.FREQUENTLY_BOUGHT_WIDGET,
                                                MiniPDPCalledFrom.COLLECTION,
                                                MiniPDPCalledFrom.PRODUCT_LISTING_PAGE,
                                                MiniPDPCalledFrom.SHADE_FINDER,
                                                MiniPDPCalledFrom.TRIAL_CATALOGUE,
                                                MiniPDPCalledFrom.TRY_ON
                                            )
                                    )
                                )
                            }
                        )
                    )
                }
            }

            // If the binding is already null, no child is added and the sheet stays empty.
            binding?.fragmentContainer?.let {
                childFragmentManager.beginTransaction()
                    .replace(it.id, fragment, "")
                    .commit()
            }
        } ?: dismissAllowingStateLoss()
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        // If the bottom sheet container is not found, the sheet keeps its default peek state and
        // no error is raised.
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
    }

    private fun onAuthResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Rebuilds the child after a successful login so it loads again with the signed-in
            // state. replace() swaps out the previous child instead of stacking a second one.
            configureBottomSheet()
        }
    }

    /** The hosted screens' busy state (an add to bag in flight): the progress dialog while [show], gone after. */
    fun showLoader(show: Boolean) {
        if (show) showProgressDialog() else dismissProgressDialog()
    }
}
