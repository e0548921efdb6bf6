/*
 * Drives the product detail page. It fetches the page's rows through the PDP use case, holds them
 * in one state flow, and rewrites that list as the user acts: picking combo shades, paging
 * photoslurp items or questions, or applying partnership coupons. Clicks arrive as
 * PDPNavigationData through handleNavigation or getNavigationDestination, which switch on the
 * click's Destination. The matching builders read the current rows and productBase and return a
 * NavigationDestination, sometimes starting a row update, request or analytics call on the way.
 * productBase is filled by the fetch callback and must exist before any click leads anywhere.
 * Bottom sheets, wishlist results and recommendation query parameters go out on separate flows,
 * and the derived flows at the end turn rows and results into what the screen reads.
 */
package com.g3.core.viewmodel.product

import com.g3.core.G3Core
import com.g3.core.analytics.AnalyticsConstant
import com.g3.core.analytics.PDPAnalytics
import com.g3.core.analytics.SimilarProductsEntryPoint
import com.g3.core.analytics.WebEnagageAnalyticsUtil
import com.g3.core.data.model.analytics.AdobeEventData
import com.g3.core.data.model.analytics.PutOrderCallVariants
import com.g3.core.data.model.pdp.PDPPaymentOffer
import com.g3.core.data.model.pdp.PdpBundleProductContent
import com.g3.core.data.model.pdp.PdpDynamicOffer
import com.g3.core.data.model.pdp.PdpInfoData
import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import com.g3.core.data.model.pdp.PdpProductDetails
import com.g3.core.data.model.pdp.PdpQuestionContent
import com.g3.core.data.model.pdp.PdpQuestionFooter
import com.g3.core.data.model.pdp.PdpQuestionHeader
import com.g3.core.data.model.pdp.PdpReviewFooter
import com.g3.core.data.model.pdp.PdpReviewHeader
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.pdp.PdpRowItemType
import com.g3.core.data.db.recentlyviewed.RecentlyViewedProductDao
import com.g3.core.data.model.pdp.PdpShades
import com.g3.core.data.model.photoslurp.PhotoslurpQueryKeys
import com.g3.core.data.model.photoslurp.PhotoslurpResultResponse
import com.g3.core.data.model.product.CategoryType
import com.g3.core.data.model.product.GlammClubPricingData
import com.g3.core.data.model.product.PDPShadeType
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductResponse
import com.g3.core.data.model.product.ProductShadesResponse
import com.g3.core.data.model.product.ProductType
import com.g3.core.data.model.product.coupon.CouponResponse
import com.g3.core.data.model.product.question.ProductQuestionResponse
import com.g3.core.data.model.product.review.ProductReviewResponse
import com.g3.core.data.model.product.review.ReviewImageItem
import com.g3.core.data.model.wishlist.ModifyProductInWishlistRequest
import com.g3.core.domain.pdp.PdpUseCase
import com.g3.core.domain.photoslurp.GetPhotoslurpUseCase
import com.g3.core.domain.productquestion.AddQuestionUseCase
import com.g3.core.domain.productquestion.ProductQuestionUseCase
import com.g3.core.domain.wishlist.AddProductWishlistUseCase
import com.g3.core.navigation.AddFBTProductToBag
import com.g3.core.navigation.AddReview
import com.g3.core.navigation.AskQuestionBottomSheet
import com.g3.core.navigation.BestSeller
import com.g3.core.navigation.ComboShadePicker
import com.g3.core.navigation.ComboNoShadeAvailable
import com.g3.core.navigation.ComboChangeShade
import com.g3.core.navigation.DSProductAddToCart
import com.g3.core.navigation.Destination
import com.g3.core.navigation.GCMembershipBottomSheet
import com.g3.core.navigation.GlammClubNotifyMe
import com.g3.core.navigation.GoToCart
import com.g3.core.navigation.Login
import com.g3.core.navigation.MiniLogin
import com.g3.core.navigation.MiniPDPAddToCart
import com.g3.core.navigation.MultimediaWidgetClick
import com.g3.core.navigation.NavigationDestination
import com.g3.core.navigation.NoDestination
import com.g3.core.navigation.PDPAddToBag
import com.g3.core.navigation.PDPAllImageReview
import com.g3.core.navigation.PDPAllReview
import com.g3.core.navigation.PDPNotifyMe
import com.g3.core.navigation.PDPPreOrder
import com.g3.core.navigation.PDPProductDetailsReadMore
import com.g3.core.navigation.PDPScrollToIndex
import com.g3.core.navigation.PDPSelectShade
import com.g3.core.navigation.PDPShadeFinder
import com.g3.core.navigation.PDPShowMoreOffer
import com.g3.core.navigation.PDPTryOn
import com.g3.core.navigation.PDPViewReviewImage
import com.g3.core.navigation.PartnershipBottomSheet
import com.g3.core.navigation.PaymentOfferBottomSheet
import com.g3.core.navigation.PhotoslurpDetail
import com.g3.core.navigation.ProductQuestion
import com.g3.core.navigation.RecentlyViewedAddToCart
import com.g3.core.navigation.SearchTag
import com.g3.core.navigation.ShareWidget
import com.g3.core.navigation.SimilarProducts
import com.g3.core.navigation.TextWidgetChild
import com.g3.core.navigation.UpdateAnonymousUser
import com.g3.core.navigation.VideoPlayer
import com.g3.core.navigation.pdp.PDPNavigationData
import com.g3.core.repository.product.ProductRepository
import com.g3.core.shared.Logger
import com.g3.core.shared.TargetPlatform
import com.g3.core.shared.currentTargetPlatform
import com.g3.core.util.config.Config
import com.g3.core.util.firebase.FirebaseRemoteConfig
import com.g3.core.util.json.json
import com.g3.core.util.list.swapElements
import com.g3.core.util.network.NetworkResult
import com.g3.core.util.offer.G3Coupon
import com.g3.core.util.photoslurp.addPhotoslurpQueryParams
import com.g3.core.util.price.formatPrice
import com.g3.core.util.product.SlugType
import com.g3.core.util.product.slugFor
import com.g3.core.util.settings.Settings
import com.g3.core.util.widget.PersonalizedWidget
import com.rickclephas.kmm.viewmodel.KMMViewModel
import com.rickclephas.kmm.viewmodel.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Each coroutine below is launched in viewModelScope.coroutineScope, so it is cancelled together
 * with the view model. The use cases come from Koin through the KoinComponent lazy inject
 * delegates, so each one is resolved on its first use.
 */
class PdpViewModel : KMMViewModel(), KoinComponent {

    /**
     * PdpUseCaseParams is handed to Koin as the injection parameters. Every fetch of the page's
     * rows goes through this use case.
     */
    private val pdpUseCase: PdpUseCase by inject(parameters = PdpUseCaseParams)
    private val addQuestionUseCase: AddQuestionUseCase by inject()
    private val photoslurpUseCase: GetPhotoslurpUseCase by inject()
    private val productQuestionUseCase: ProductQuestionUseCase by inject()
    private val addProductWishlistUseCase: AddProductWishlistUseCase by inject()

    // page name used for analytics events
    private val pageName by lazy { "product details" }

    /**
     * StateFlow holding the current result state of the PDP rows.
     */
    private val productRowsState = MutableStateFlow<NetworkResult<List<PdpRow<Any?>>>>(
        NetworkResult.InitialState()
    )
    /**
     * This is the read side of productRowsState, and the click builders read it with .value. Under
     * WhileSubscribed it follows productRowsState only while something collects it. Between
     * subscriptions its .value keeps the last row list it received.
     */
    val productRowsFlow = productRowsState.stateIn(
        scope = viewModelScope.coroutineScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = NetworkResult.InitialState()
    )

    /**
     * StateFlow holding the query parameters received through `dsQueryParametersCallback`.
     */
    private val queryParamsState = MutableStateFlow<HashMap<String, String>>(HashMap())
    /**
     * This is the read side of queryParamsState, and dsQueryParameter below turns it into a query
     * string.
     */
    val queryParamsFlow = queryParamsState.stateIn(
        scope = viewModelScope.coroutineScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = HashMap()
    )

    /**
     * Logs the received query parameters and publishes them to `queryParamsFlow`.
     */
    private val dsQueryParametersCallback: (HashMap<String, String>) -> Unit = { keyValue ->
        keyValue.keys.forEach { key ->
            Logger.debug("pair received key : $key value : ${keyValue[key]}")
        }

        viewModelScope.coroutineScope.launch {
            // The emit runs in a coroutine so the callback can be a plain function the use case
            // calls. A MutableStateFlow skips a value equal to the current one, so sending an
            // identical map twice reaches collectors only once.
            queryParamsState.emit(keyValue)
        }
    }

    private val pendingItems = arrayListOf<PdpRow<Any?>>()

    // coupon code taken from the dynamic offer row
    private var couponCode = ""

    /**
     * With replay 0, an update emitted while nothing collects is lost, not queued. While
     * collectors exist, SUSPEND makes emit wait for a slow collector instead of dropping values.
     */
    private val rowUpdateState =
        MutableSharedFlow<NetworkResult<List<PdpRow<Any?>>>>(replay = 0, onBufferOverflow = BufferOverflow.SUSPEND)
    val rowUpdateFlow = rowUpdateState.shareIn(
        scope = viewModelScope.coroutineScope,
        started = SharingStarted.WhileSubscribed(),
    )

    // UI events
    private val destinationState = MutableSharedFlow<NavigationDestination>(
        replay = 0, onBufferOverflow = BufferOverflow.SUSPEND
    )
    /**
     * shareIn starts collecting destinationState when the first subscriber arrives and stops after
     * the last one leaves. Any event emitted in between is not kept for a later subscriber.
     */
    val destinationFlow = destinationState.shareIn(
        scope = viewModelScope.coroutineScope, started = SharingStarted.WhileSubscribed()
    )

    /**
     * Bottom sheet events.
     */
    private val bottomSheetState = MutableSharedFlow<Any>(
        replay = 0, onBufferOverflow = BufferOverflow.SUSPEND
    )
    /**
     * Carries the PartnershipBottomSheet sent by openPartnershipCouponBottomSheet. The element
     * type is Any, so collectors must check the type of each event they receive.
     */
    val bottomSheetFlow = bottomSheetState.shareIn(
        scope = viewModelScope.coroutineScope, started = SharingStarted.WhileSubscribed()
    )

    /**
     * Set to true at the end of applyPartnershipCouponCode, and cleared when a new fetch replaces
     * a running one. While it is true, applyBrandMode refreshes the PDP_INFO prices from the
     * product and removes the dynamic offer row.
     */
    private var couponApplied = false

    // running product detail fetch, cancelled when a new one starts
    private lateinit var job: Job

    /**
     * Written by the fetch callback and again by applyPartnershipCouponCode. While it is null,
     * getNavigationDestination returns NoDestination for every click.
     */
    var productBase: ProductBaseResponse? = null
        private set

    /**
     * Keeps paginatePhotoslurp to one page load at a time. It is reset on each early return, in
     * the catch block, and at the end of the launched load.
     */
    private var paginating = false
    /**
     * The same kind of guard for modifyProductInWishlist. It drops repeated clicks until the use
     * case emits a result, and it is also reset when the product id or wishlist id is blank.
     */
    private var wishlistRequested = false

    // coupon to be applied again later
    private var pendingCoupon: G3Coupon.CouponData? = null

    /**
     * Every read of the current product in this class goes through here, so each of them sees null
     * until the first fetch has set productBase.
     */
    fun getProductResponse(): ProductResponse? = productBase?.product

    // The view model as its top-level steps (modifyProductInWishlist, updateAskQuestionUI) name it.
    internal val rowsState get() = productRowsFlow
    /**
     * rowsFlow is the mutable source and rowsState is its shared read side. A change reaches the
     * screen only when it is written to the source.
     */
    internal val rowsFlow get() = productRowsState
    internal fun currentProduct(): ProductBaseResponse? = productBase
    internal fun productResponse(): ProductResponse? = getProductResponse()

    /** Whether a wishlist change is being sent. */
    private val loadingState = MutableStateFlow(false)
    /**
     * Exposes the same MutableStateFlow under its read-only type. Within this class, only
     * modifyProductInWishlist sets it, to true, just before sending a request. setLoading is
     * internal, so other code in the module can change it too.
     */
    val loadingFlow: StateFlow<Boolean> get() = loadingState
    internal fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    /** The wishlist changes' results, as they come. */
    val wishlistFlow = MutableSharedFlow<NetworkResult<String>>(replay = 0, onBufferOverflow = BufferOverflow.SUSPEND)

    /**
     * Decides whether every combo bundle row has an in-stock selected child. For each
     * PDP_BUNDLE_PRODUCT_CONTENT row it takes the first child with isSelected true, skips rows
     * with none selected, and requires inStock == true for all the children found. An empty result
     * counts as valid, so rows with no selections give true. For example, two selected children,
     * one in stock and one out of stock, give false.
     */
    private fun isComboSelectionValid(tempPDPRow: List<PdpRow<Any?>>?): Boolean {
        // A null argument falls back to the emitted rows. handleComboShadeSelection passes its
        // edited copy, so the check sees a selection that has not been emitted yet.
        val productRows = tempPDPRow ?: (productRowsFlow.value.data ?: emptyList()).toList()

        return productRows
            .filter { it.type == PdpRowItemType.PDP_BUNDLE_PRODUCT_CONTENT }
            .map { it.data as? PdpBundleProductContent }
            .mapNotNull { bundleRowContent ->
                bundleRowContent?.product?.childProducts?.firstOrNull {
                    it?.isSelected == true
                }
            }
            .all { it.inStock == true }
    }

    /**
     * Flattens the customer-review row into one ReviewImageItem per image, in review order, so
     * position indexes into that flat list. For example, reviews with 2 and 3 images give 5 items,
     * and index 3 is the second image of the second review. Without a PDP_REVIEW_CUSTOMERS row the
     * list is empty, but a destination is still returned.
     */
    private fun buildReviewImageDestination(selectedImageReviewIndex: Int): PDPViewReviewImage {
        val productRows = productRowsFlow.value.data ?: emptyList()
        val productCustomerReviewsRow = productRows
            .firstOrNull { it.type == PdpRowItemType.PDP_REVIEW_CUSTOMERS }

        val reviewHeader = productCustomerReviewsRow?.data as? PdpReviewHeader
        val customerReviews = reviewHeader?.customerReviews ?: emptyList()

        val transformedList = customerReviews.flatMap { customerReview ->
            customerReview.meta?.images.orEmpty().map { imageUrl ->
                ReviewImageItem(
                    customerReview.rating,
                    customerReview.createdAt,
                    customerReview.reviewerInfo,
                    customerReview.reviewContent,
                    imageUrl,
                    getProductResponse()?.productTag ?: "",
                    listOf(getProductResponse()?.id ?: ""),
                    reviewHeader?.totalReviewCount ?: 0
                )
            }
        }.toList()

        // The untouched reviews are also encoded as JSON and sent alongside the flattened image
        // items.
        return PDPViewReviewImage(
            reviewImages = transformedList,
            position = selectedImageReviewIndex,
            productCustomerReviews = json.encodeToString(customerReviews)
        )
    }

    /**
     * Looks for the PDP_REVIEW_CONTENT row whose reviewId matches and wraps a single image of it.
     * A blank id or no matching review gives NoDestination. An image index out of range gives an
     * item with an empty image URL rather than an exception.
     */
    private fun buildSingleReviewImageDestination(
        reviewId: String?,
        normalReviewImageIndex: Int
    ): NavigationDestination {
        if (reviewId.isNullOrBlank()) return NoDestination

        val allReviewRows = productRowsFlow.value.data ?: emptyList()

        val targetReview = allReviewRows
            .mapNotNull { row ->
                if (row.type == PdpRowItemType.PDP_REVIEW_CONTENT) {
                    row.data as? ProductReviewResponse
                } else null
            }
            .firstOrNull { it.reviewId == reviewId } ?: return NoDestination

        val reviewItem = ReviewImageItem(
            targetReview.rating,
            targetReview.createdAt,
            targetReview.reviewerInfo,
            targetReview.reviewContent,
            targetReview.meta?.images?.getOrNull(normalReviewImageIndex) ?: "",
            getProductResponse()?.productTag ?: ""
        )

        // position is 0 because the list holds only the one item built above.
        return PDPViewReviewImage(
            reviewImages = listOf(reviewItem),
            position = 0,
            productCustomerReviews = json.encodeToString(listOf(reviewItem))
        )
    }

    /**
     * Needs both a non-empty id list and a loaded productBase. Only in that case is the ICID event
     * sent, so a click that leads nowhere is not tracked.
     */
    private fun addFbtProductsToBag(click: PDPNavigationData): NavigationDestination {
        val productResponse = productBase
        val copyList = click.listOfProductID

        return if (copyList.isNullOrEmpty().not() && productResponse != null) {
            handleICIDEvent(click)
            AddFBTProductToBag(click.listOfProductID, productResponse, click.sourceName)
        } else NoDestination
    }

    /**
     * Builds PDPAddToBag with the current couponCode, which loadDynamicOfferCoupon sets and which
     * otherwise keeps whatever it last held. It adds two analytics variants, each flagged by
     * whether the AI summary or the marketplace ratings have entries. Combo products add a map
     * from the combo id to the selected child ids. Other products send an empty map. Without
     * productBase the result is NoDestination.
     */
    private fun buildAddToBagDestination(): NavigationDestination {
        val product = productBase
        val response = getProductResponse()
        val productId = response?.id

        val targetProductExpertReview = (productRowsFlow.value.data ?: emptyList()).firstOrNull { item ->
            item.type == PdpRowItemType.PDP_REVIEW_SUMMARY
        }
        val expertReview = targetProductExpertReview?.data as? PdpReviewHeader
        val expertReviewRows = expertReview?.aiReviews

        val targetProductInfo = (productRowsFlow.value.data ?: emptyList()).firstOrNull { item ->
            item.type == PdpRowItemType.PDP_INFO
        }
        val productInfo = targetProductInfo?.data as? PdpInfoData
        val productRatingRows = productInfo?.productRating?.getMarketPlaces()

        return if (product != null && response != null && !productId.isNullOrBlank() &&
            response.productType == ProductType.COMBO_PRODUCT
        ) {
            // combo products send the selected child product ids along with the combo id
            val bundleProductRows = (productRowsFlow.value.data ?: emptyList()).toList()
                .filter { item -> item.type == PdpRowItemType.PDP_BUNDLE_PRODUCT_CONTENT }
            // Takes the first selected child of each bundle row. A row with no selection adds
            // nothing, so the list can be shorter than the number of bundle rows: three bundle
            // rows with selections in two of them give two ids.
            val selectedProductIds = bundleProductRows.mapNotNull {
                (it.data as? PdpBundleProductContent)?.product?.comboChildProducts
                    ?.firstOrNull { item -> item.isSelected }?.id
            }

            // The map ends up shaped like {comboId: [childId1, childId2]}, with one key per
            // request.
            val skuList = HashMap<String, Any>()
            skuList[productId] = selectedProductIds
            PDPAddToBag(
                couponCode,
                skuList,
                product,
                PutOrderCallVariants(
                    pdpReviewVariant = PDPAnalytics.variantWithFlag(
                        FirebaseRemoteConfig.enableAIGeneratedSummary.variant,
                        expertReviewRows.isNullOrEmpty().not()
                    ),
                    pdpMarketPlaceRatingVariant = PDPAnalytics.variantWithFlag(
                        FirebaseRemoteConfig.enableMarketplaceRating.variant,
                        productRatingRows.isNullOrEmpty().not()
                    ),
                )
            )
        } else if (product != null) {
            // Products that are not combos, and combos whose response or id is missing or blank,
            // arrive here and send an empty sku map.
            PDPAddToBag(
                couponCode,
                HashMap(),
                product,
                PutOrderCallVariants(
                    pdpReviewVariant = PDPAnalytics.variantWithFlag(
                        FirebaseRemoteConfig.enableAIGeneratedSummary.variant,
                        expertReviewRows.isNullOrEmpty().not()
                    ),
                    pdpMarketPlaceRatingVariant = PDPAnalytics.variantWithFlag(
                        FirebaseRemoteConfig.enableMarketplaceRating.variant,
                        productRatingRows.isNullOrEmpty().not()
                    ),
                )
            )
        } else NoDestination
    }

    /**
     * The two event variants differ only in productDetail1 and the entry-point value, which is
     * scroll or icon. For example, child category "lips" and subchild "lipstick" give a pageID of
     * the prefix followed by "|lips-lipstick|product details". Missing categories become empty
     * strings around the dash.
     */
    private fun buildSimilarProductsDestination(click: PDPNavigationData): NavigationDestination {
        val categories = productBase?.getCategory(CategoryType.CHILD) ?: ""
        val subCategories = productBase?.getCategory(CategoryType.SUBCHILD) ?: ""

        val similarProductEventData = if (click.isFromScroll) {
            AdobeEventData(
                page = "PRODUCT_DETAILS",
                pageID = AnalyticsConstant.pageIdPrefix + "|" + "${categories}-${subCategories}" + "|" + pageName,
                product1 = pageName,
                productDetail1 = "product description",
                product2 = "${categories}-${subCategories}",
                productDetail2 = "product",
                productDetail3 = "product",
                product4 = SimilarProductsEntryPoint.SCROLL.value,
                productDetail4 = "product description",
            )
        } else {
            AdobeEventData(
                page = "PRODUCT_DETAILS",
                pageID = AnalyticsConstant.pageIdPrefix + "|" + "${categories}-${subCategories}" + "|" + pageName,
                product1 = pageName,
                productDetail1 = "product",
                product2 = "${categories}-${subCategories}",
                productDetail2 = "product",
                productDetail3 = "product",
                product4 = SimilarProductsEntryPoint.ICON.value,
                productDetail4 = "product description",
            )
        }

        return SimilarProducts(
            click.forOOS,
            productBase,
            similarProductEventData,
            pageName
        )
    }

    /**
     * Try-on takes precedence over the shade finder. Try-on analytics are sent on every platform
     * except iOS: combo products go through the combo call with an empty second argument, other
     * products through the virtual try-on call. When neither flag is set, the click leads nowhere.
     */
    private fun buildTryOnDestination(product: ProductResponse): NavigationDestination {
        return if (product.isTryOnEnabled) {
            if (currentTargetPlatform != TargetPlatform.IOS) {
                if (product.productType == ProductType.COMBO_PRODUCT) {
                    PDPAnalytics.onClickPDPComboTryOn(productBase, "")
                } else {
                    PDPAnalytics.onClickVirtualTryOn(productBase)
                }
            }

            PDPTryOn(
                productId = product.id ?: "",
                productSlug = product.slug,
                shadeType = product.type
            )
        } else if (product.isShadeFinderEnabled) {
            PDPShadeFinder("foundation-shade-finder", "show")
        } else NoDestination
    }

    private fun buildVideoDestination(click: PDPNavigationData): NavigationDestination {
        handleICIDEvent(click)
        return VideoPlayer(click.videoUrl)
    }

    /**
     * indexOfComboProduct indexes the full row list, not only the bundle rows, so it must be the
     * row's position as displayed. If that row is not a bundle row, or its product has no child
     * products, the click gives ComboNoShadeAvailable instead.
     */
    private fun buildComboShadePickerDestination(click: PDPNavigationData): NavigationDestination {
        val index = click.indexOfComboProduct
        val bundleProductContent = productRowsFlow.value.data
            ?.getOrNull(index)
            ?.data as? PdpBundleProductContent
        val bundleProduct = bundleProductContent?.product

        if (bundleProduct != null && !bundleProduct.childProducts.isNullOrEmpty()) {
            // offer only the shades that are not selected yet
            val filteredShades = bundleProduct.comboChildProducts.filter { !it.isSelected }

            return ComboShadePicker(index, filteredShades, productBase)
        }
        return ComboNoShadeAvailable(
            getProductResponse()?.id,
            getProductResponse()?.isClubMembership
        )
    }

    /**
     * Uses the same row lookup as the picker above. A missing row, or a row that is not a bundle
     * row, gives NoDestination.
     */
    private fun buildComboChangeShadeDestination(click: PDPNavigationData): NavigationDestination {
        val index = click.indexOfComboProduct

        val bundleProductContent = productRowsFlow.value.data
            ?.getOrNull(index)
            ?.data as? PdpBundleProductContent

        val bundleRowData = bundleProductContent?.product ?: return NoDestination

        return ComboChangeShade(index, bundleRowData, productBase)
    }

    /**
     * Marks the clicked shade as selected in one bundle row and publishes the rows again. It sets
     * the children's isSelected flags and the bundle product's children on the existing objects.
     * It then builds a new row list with a copied bundle row that carries the selection, scroll
     * position and shade name, and refreshes the price layout's readiness and shade types. It
     * always returns NoDestination, so the screen sees the change only through productRowsState.
     */
    private fun handleComboShadeSelection(click: PDPNavigationData): NavigationDestination {
        val comboPdpUIType = FirebaseRemoteConfig.showNewComboUIOnPDP
        val index = click.indexOfComboProduct
        val selectedShadeId = click.selectedComboProductID
        val shades = productRowsFlow.value.data

        if (comboPdpUIType == FirebaseRemoteConfig.ComboPdpUIType.DIRECT_SHADE_SELECTION) {
            PDPAnalytics.onChangeShade(productBase)
        }

        // Get list of products in the combo item
        val bundleRow = shades?.getOrNull(index)
        val bundleProductContent = bundleRow?.data as? PdpBundleProductContent
        val bundleProduct = bundleProductContent?.product

        // Stays 0 when no child matches selectedShadeId. In that case every child ends up
        // unselected, and the mini-PDP reorder below is given 0 for both positions.
        var selectedIndex = 0

        // Mark the selected shade
        val tempShadeList = bundleProduct?.comboChildProducts?.mapIndexed { shadeIndex, item ->
            if (item.id == selectedShadeId) {
                // With unique ids, exactly one child ends up selected. With duplicate ids, every
                // match stays selected and selectedIndex holds the last match.
                item.isSelected = true
                selectedIndex = shadeIndex
            } else {
                item.isSelected = false
            }
            item
        } ?: emptyList()

        // Only the mini-PDP shade-selection variant reorders the children, through swapElements
        // with positions 0 and selectedIndex. The selectedIndex stored in the row below is the
        // position before that call.
        bundleProduct?.setChildProducts(
            if (comboPdpUIType == FirebaseRemoteConfig.ComboPdpUIType.MINI_PDP_SHADE_SELECTION)
                tempShadeList.swapElements(0, selectedIndex)
            else tempShadeList
        )

        // These checks come after the flags were already written, so a click on a valid row has
        // changed the shared child objects even if a later step fails.
        if (bundleRow == null || bundleProductContent == null || bundleProduct == null) {
            return NoDestination
        }

        // Starts as the unedited rows, so an out-of-range index still leads to an emission, of the
        // unchanged list.
        var updatedRows: List<PdpRow<Any?>> = shades.orEmpty()
        try {
            val mutableRows = shades.orEmpty().toMutableList()

            // Read after the marking above, so it picks the newly selected child. When nothing is
            // selected, the shade name becomes an empty string.
            val selectedShade = bundleProduct.comboChildProducts.firstOrNull {
                it.isSelected
            }

            // Update the element in the list
            mutableRows[index] = bundleRow.copy(
                data = bundleProductContent.copy(
                    product = bundleProduct,
                    selectedIndex = selectedIndex,
                    scrollPosition = click.initialFirstVisibleItemIndex,
                    scrollOffset = click.initialFirstVisibleItemScrollOffset,
                    selectedShadeName = selectedShade?.displayName ?: ""
                )
            )

            // The price layout's isReadyToSubmit and its per-bundle shade types are recomputed
            // from the edited rows, so the bottom bar matches the new selection. Without a
            // PDP_INNER_PRICE_LAYOUT row this step is skipped.
            val priceLayoutIndex =
                mutableRows.indexOfFirst { item -> item.type == PdpRowItemType.PDP_INNER_PRICE_LAYOUT }

            if (priceLayoutIndex != -1 && mutableRows[priceLayoutIndex].data is PdpInnerPriceLayout) {
                val bottomLayout = mutableRows[priceLayoutIndex].data as? PdpInnerPriceLayout

                val pdpInnerPriceLayout = bottomLayout?.let { layout ->
                    val isReadyToSubmit = isComboSelectionValid(tempPDPRow = mutableRows)

                    // selected shade type of every bundle item
                    val shadeTypes = mutableRows.mapNotNull { item ->
                        if (item.type == PdpRowItemType.PDP_BUNDLE_PRODUCT_CONTENT) {
                            val bundleItem = item.data as? PdpBundleProductContent
                            val selected = bundleItem?.product?.comboChildProducts?.firstOrNull { it.isSelected }
                            // Each bundle row adds the shade type of its selected child, built
                            // from cmsAttribute2 and then cmsAttribute1. Rows that are not bundle
                            // rows give null and are dropped.
                            PDPShadeType.fromCodeOrImage(selected?.cmsAttribute2, selected?.cmsAttribute1)
                        } else null
                    }

                    layout.copy(
                        isReadyToSubmit = isReadyToSubmit,
                        pdpComboShadeType = shadeTypes
                    )
                }

                // Written back at the same index, so the order of the rows does not change.
                mutableRows[priceLayoutIndex] = PdpRow(PdpRowItemType.PDP_INNER_PRICE_LAYOUT, pdpInnerPriceLayout)
            }
            updatedRows = mutableRows
        } catch (e: IndexOutOfBoundsException) {
            // a stale row index keeps the current rows
        }

        // A copy is emitted, so edits to the mutable list afterwards cannot change what collectors
        // already hold.
        val tempRows = updatedRows.toList()
        viewModelScope.coroutineScope.launch {
            productRowsState.emit(NetworkResult.Success(tempRows))
        }
        return NoDestination
    }

    /**
     * Runs as fire-and-forget: callers return their destination without waiting for trackIcidEvent
     * to finish.
     */
    private fun handleICIDEvent(pdpNavigationData: PDPNavigationData) {
        viewModelScope.coroutineScope.launch {
            trackIcidEvent(pdpNavigationData)
        }
    }

    /**
     * Parses the click's widget meta as a JSON object, and opens nothing when that fails. When the
     * meta holds a "queryparams" entry, only that object is used; otherwise the whole meta string
     * is. The current product's SKU is added as product_id before PhotoslurpDetail is returned
     * with the initial items and title.
     */
    private fun buildPhotoslurpDestination(click: PDPNavigationData): NavigationDestination {
        handleICIDEvent(click)

        val meta = runCatching {
            // Any parse failure, including meta that is absent, is caught by runCatching and
            // becomes null, which makes the click return NoDestination.
            json.decodeFromString(JsonObject.serializer(), click.widgetMeta ?: "")
        }.getOrElse { null }

        Logger.debug(
            "Position :${click.position}" + "widgetMeta:${meta}, initialItemsJSON:${click.initialItemsJSON}"
        )

        meta?.let { widgetMeta ->
            val queryParams = if (widgetMeta.containsKey("queryparams")) {
                widgetMeta["queryparams"]?.jsonObject.toString()
            } else {
                click.widgetMeta ?: ""
            }

            // A one-element list holding the current SKU. addProductIdToMeta joins its entries
            // with ", ".
            val productSkus = arrayListOf(getProductResponse()?.sku)

            val addedProductMetaString = addProductIdToMeta(queryParams, productSkus)

            // Falls back to the unmodified query params only when addProductIdToMeta returns null,
            // which it does only for a null input.
            return PhotoslurpDetail(
                position = click.position,
                metaJson = addedProductMetaString ?: queryParams,
                initialItemsJSON = click.initialItemsJSON?.let { json.encodeToString(it) },
                title = click.widgetTitle,
                photos = click.initialItemsJSON?.filterIsInstance<PhotoslurpResultResponse>()
            )
        }
        return NoDestination
    }

    private fun buildShareWidgetDestination(click: PDPNavigationData): NavigationDestination {
        handleICIDEvent(click)
        return ShareWidget(
            click.shareWidgetType,
            click.shareTitle,
            click.shareDescription,
            click.shareUrl,
            click.position
        )
    }

    /**
     * Stores the current product, encoded as JSON and keyed by its slug, in the recently viewed
     * table. It runs after each successful fetch, and a product without a slug is not stored.
     */
    private fun insertProductInDb() {
        val slug = getProductResponse()?.slug ?: ""
        val product = getProductResponse()?.let { productResponse ->
            json.encodeToString(productResponse)
        }
        if (product != null && slug.isNotBlank()) {
            viewModelScope.coroutineScope.launch {
                RecentlyViewedProductDao.insertProductDetail(slug, product)
            }
        }
    }

    /**
     * Sends one add or remove request at a time: wishlistRequested drops repeated clicks until the
     * use case emits. Both the product id and the session's wishlist id must be non-blank;
     * otherwise the flag is reset and nothing is sent. data.addProductToWishlist chooses between
     * adding and removing. Each emitted result is passed, together with this view model, to the
     * modifyProductInWishlist function that takes three arguments.
     */
    private fun modifyProductInWishlist(data: PDPNavigationData) {
        if (wishlistRequested) return
        wishlistRequested = true

        val productId = getProductResponse()?.id ?: ""
        val wishlistId = G3Core.instance.session.wishlistId ?: ""
        if (productId.isBlank() || wishlistId.isBlank()) {
            wishlistRequested = false
            return
        }
        val request = ModifyProductInWishlistRequest(
            G3Core.instance.session.wishlistId ?: "",
            getProductResponse()?.id ?: "",
            data.addProductToWishlist
        )
        // Loading is switched on before the request flow is collected, so the screen can show
        // progress from the first moment.
        setLoading(true)
        addProductWishlistUseCase(request)
            .onEach {
                wishlistRequested = false
                modifyProductInWishlist(it, data, this@PdpViewModel)
            }
            .launchIn(viewModelScope.coroutineScope)
    }

    private fun buildMultimediaDestination(click: PDPNavigationData): NavigationDestination {
        handleICIDEvent(click)

        return MultimediaWidgetClick(click.multimediaMeta, click.multimediaWidgetMeta)
    }

    /**
     * Opens the partnership coupon sheet when a partnership coupon link points to the current
     * product and no coupon is applied yet.
     */
    private fun openPartnershipCouponBottomSheet() {
        val currentProductId = getProductResponse()?.id ?: ""

        // Acts only for a partnership UTM source and only while no coupon is applied. The coupon
        // link's product slug must equal this product's slug, ignoring case, so a link to another
        // product does not open the sheet.
        if (Config.isPartnershipUtmSource(G3Coupon.utmParameters?.source) && G3Coupon.appliedCoupons.isEmpty()) {
            val couponSlug = slugFor(G3Coupon.vanityUrl, SlugType.PRODUCT_SLUG)

            if (couponSlug.equals(slugFor(getProductResponse()?.slug, SlugType.PRODUCT_SLUG), ignoreCase = true) &&
                currentProductId.isNotBlank()
            ) {
                // Emitted from a coroutine because emit suspends. If nothing collects
                // bottomSheetFlow at that moment, the event is lost, since the flow replays
                // nothing.
                viewModelScope.coroutineScope.launch {
                    bottomSheetState.emit(
                        PartnershipBottomSheet(
                            productSku = currentProductId,
                            showSheet = true
                        )
                    )
                }
            }
        }
    }

    /**
     * Loads the next page of photoslurp items of a PDP widget.
     */
    private fun paginatePhotoslurp(pdpNavigationData: PDPNavigationData) {
        // Returns at once while an earlier page load is still in flight.
        if (paginating) return
        try {
            paginating = true

            // A mutable copy of the rows. The new page is written into this copy, and the copy is
            // emitted as a whole.
            val rows = productRowsFlow.value.data?.toMutableList()
            val targetRow = rows?.getOrNull(pdpNavigationData.indexOfPhotoslurpWidget)
            val widget = targetRow?.data as? PersonalizedWidget

            val fitWidgetData = widget?.copy(
                initialFirstVisibleItemIndex = pdpNavigationData.initialFirstVisibleItemIndex,
                initialFirstVisibleItemScrollOffset = pdpNavigationData.initialFirstVisibleItemScrollOffset
            )

            val queryParams = fitWidgetData?.widgetMeta ?: ""
            // parseToJsonElement throws on a blank string, and jsonObject throws on JSON that is
            // not an object. Both end in the catch below, which logs the error and resets
            // paginating.
            val parsedQueryParams = json.parseToJsonElement(queryParams).jsonObject
            var queryParamsObject: JsonObject? = parsedQueryParams
            // If queryParams contains a "queryparams" object, use it
            if (parsedQueryParams.containsKey("queryparams")) {
                queryParamsObject = parsedQueryParams["queryparams"]?.jsonObject
            }

            // A missing or non-integer page limit gives -1.
            val currentItemLimit = queryParamsObject?.get(PhotoslurpQueryKeys.PAGE_LIMIT.key)
                ?.jsonPrimitive?.intOrNull ?: -1
            val photoslurpItems = fitWidgetData?.photoslurpItem?.toMutableList()
            val totalItems = photoslurpItems?.size ?: -1

            // if total items are not a multiple of photoslurp limit, then there are no more items
            val isMultiples = totalItems % currentItemLimit == 0
            // Only a full last page suggests that more items exist. For example, a limit of 10
            // with 20 items loaded gives 20 % 10 == 0, so the next page is requested. With 25
            // items the remainder is 5, so nothing is loaded.
            if (queryParams.isBlank() || isMultiples.not()) {
                paginating = false
                return
            }

            // Pages count from 1: 20 items at a limit of 10 give 20 / 10 + 1 = 3.
            val page = totalItems / currentItemLimit + 1

            val productSku = getProductResponse()?.sku ?: ""
            // The current SKU is added through addPhotoslurpQueryParams only when both a product
            // and a query object exist. Otherwise the object, or an empty one, is sent as it is.
            val modifiedQueryParams: JsonObject =
                if (getProductResponse() != null && queryParamsObject != null) {
                    addPhotoslurpQueryParams(queryParamsObject, listOfNotNull(productSku))
                } else queryParamsObject ?: JsonObject(emptyMap())

            // This coroutine outlives the try block, so paginating is reset at its end rather than
            // when the function returns.
            viewModelScope.coroutineScope.launch {
                val photoslurpResponse = photoslurpUseCase(modifiedQueryParams, page).firstOrNull()
                val newItems = photoslurpResponse?.data?.results ?: emptyList()

                if (newItems.isNotEmpty()) {
                    // Add new items to the current list
                    photoslurpItems?.addAll(newItems)
                    // The widget copy also carries the click's scroll index and offset, so the
                    // list reopens where the user left it.
                    val updatedRow = targetRow?.copy(
                        data = fitWidgetData?.copy(photoslurpItem = photoslurpItems)
                    )
                    if (updatedRow != null) {
                        rows?.set(pdpNavigationData.indexOfPhotoslurpWidget, updatedRow)
                    }
                }

                // The rows are emitted even when the page came back empty, unchanged in that case.
                productRowsState.emit(NetworkResult.Success((rows ?: emptyList()).toList()))
                paginating = false
            }
        } catch (e: Throwable) {
            Logger.error(e, message = "Photoslurp Pagination Error")
            paginating = false
        }
    }

    /**
     * Takes the coupon code of the first dynamic offer coupon, or an empty string.
     */
    private fun loadDynamicOfferCoupon() {
        val targetDynamicOffer = (productRowsFlow.value.data ?: emptyList()).firstOrNull { item ->
            item.type == PdpRowItemType.PDP_DYNAMIC_OFFER_COUPON
        }
        val dynamicOffer = targetDynamicOffer?.data as? PdpDynamicOffer
        // Becomes empty when there is no offer row or it has no coupons, so a code from an earlier
        // page is not reused.
        couponCode = dynamicOffer?.dynamicOffer?.coupons?.firstOrNull()?.couponCode ?: ""
    }

    /**
     * Loads the next questions and inserts them into the question section;
     * the question footer is removed once all questions are loaded.
     */
    private fun showMoreQuestions() {
        val rows = (productRowsFlow.value.data ?: emptyList()).toMutableList()

        // index of the last question CONTENT row
        var lastIdx = -1
        // One pass collects the question rows and leaves lastIdx at the last one's position, which
        // is where the next page is inserted.
        val productQuestions = rows.mapIndexedNotNull { idx, row ->
            if (row.type == PdpRowItemType.PDP_QUESTION_CONTENT) {
                lastIdx = idx
                row
            } else null
        }
        val currentCount = productQuestions.size

        // total question count from the footer
        val footer = rows.firstOrNull { it.type == PdpRowItemType.PDP_QUESTION_FOOTER }
        // The footer's totalCount is the target. For example, 5 questions shown with a totalCount
        // of 8 starts a request. Without a footer the target is 0, and nothing is loaded.
        val offset = (footer?.data as? PdpQuestionFooter)?.totalCount ?: 0

        if (lastIdx != -1 && currentCount < offset) {
            viewModelScope.coroutineScope.launch {
                // The number of questions already shown is passed along with the product tag, and
                // only the first emission is used.
                val response = productQuestionUseCase(
                    3, currentCount, getProductResponse()?.productTag ?: ""
                ).firstOrNull()

                val moreQuestions: List<ProductQuestionResponse> = response?.data?.data ?: emptyList()
                val newRows = moreQuestions.map { question ->
                    val payload = Config.brandModePayload(
                        getProductResponse()?.productMeta?.preferredTheme,
                        getProductResponse()?.isBrandModeEnabled
                    )
                    PdpRow<Any?>(
                        PdpRowItemType.PDP_QUESTION_CONTENT,
                        PdpQuestionContent(question.toUIData(), false, payload)
                    )
                }
                // Add new questions after the last question
                if (newRows.isNotEmpty() && lastIdx != -1) {
                    // The new rows go into the snapshot taken before the launch. Any rows emitted
                    // by other actions in the meantime are replaced when this list is emitted.
                    rows.addAll(lastIdx + 1, newRows)
                }

                // For example, 5 shown plus 3 new gives 8, which reaches a totalCount of 8 and
                // removes the footer.
                val nextOffset = newRows.size + currentCount

                // remove the question footer once all questions are loaded
                if (nextOffset >= offset) {
                    val footerIdx = rows.indexOfFirst {
                        it.type == PdpRowItemType.PDP_QUESTION_FOOTER
                    }
                    if (footerIdx != -1) rows.removeAt(footerIdx)
                }

                if (nextOffset >= offset || lastIdx != -1 && currentCount < offset) {
                    productRowsState.emit(NetworkResult.Success(rows.toList()))
                }
            }
        }
    }

    /**
     * Puts the product's brand-mode payload on the shade, review and question rows. After a coupon
     * has been applied, it also refreshes the PDP_INFO prices and removes the dynamic offer row.
     * All other rows pass through unchanged, and a null input gives an empty list.
     */
    private fun applyBrandMode(currentRows: List<PdpRow<Any?>>?): List<PdpRow<Any?>> {
        val brandModePayload = Config.brandModePayload(
            getProductResponse()?.productMeta?.preferredTheme,
            getProductResponse()?.isBrandModeEnabled
        )

        // mapNotNull lets a branch remove a row by returning null, and only the dynamic offer
        // branch does so.
        return currentRows?.mapNotNull { row ->
            when (row.type) {
                PdpRowItemType.PDP_INFO -> {
                    // refresh the prices once a coupon has been applied
                    if (couponApplied) {
                        val currentData = row.data as? PdpInfoData
                        // Missing product values fall back to 0.0, empty strings or false, so the
                        // row shows those rather than its earlier values.
                        val pdpInfoData = currentData?.copy(
                            simpleDiscount = getProductResponse()?.simpleDiscount ?: 0.0,
                            minPrice = getProductResponse()?.minPrice ?: 0.0,
                            maxPrice = getProductResponse()?.maxPrice ?: 0.0,
                            currencyCode = getProductResponse()?.currencyCode ?: "",
                            currencySymbol = getProductResponse()?.currencySymbol ?: "",
                            discountPercentage = getProductResponse()?.discountPercentage() ?: "",
                            isMFRBundle = getProductResponse()?.isMFRBundle ?: false,
                            isBundle = getProductResponse()?.isBundle ?: false
                        )
                        row.copy(data = pdpInfoData)
                    } else {
                        row
                    }
                }

                // hide the dynamic offer once a coupon has been applied
                PdpRowItemType.PDP_DYNAMIC_OFFER_COUPON -> {
                    if (couponApplied) null else row
                }

                PdpRowItemType.PDP_SHADES -> {
                    val currentShadesData = row.data as? PdpShades
                    row.copy(data = currentShadesData?.copy(brandModePayload = brandModePayload))
                }

                PdpRowItemType.PDP_REVIEW_HEADER,
                PdpRowItemType.PDP_REVIEW_SUMMARY,
                PdpRowItemType.PDP_REVIEW_CUSTOMERS -> {
                    val currentData = row.data as? PdpReviewHeader
                    val pdpReviewHeader = currentData?.let { header ->
                        header.copy(
                            brandModePayload = brandModePayload?.apply {
                                // The same payload instance goes to every row in this pass. For
                                // review rows, updateMarketPlaceRatings is called on it with that
                                // row's rating before it is attached.
                                updateMarketPlaceRatings(header.rating)
                            }
                        )
                    }
                    row.copy(data = pdpReviewHeader)
                }

                PdpRowItemType.PDP_REVIEW_CONTENT -> {
                    val currentData = row.data as? ProductReviewResponse
                    row.copy(data = currentData?.copy(g3Theme = brandModePayload))
                }

                PdpRowItemType.PDP_REVIEW_FOOTER -> {
                    val currentData = row.data as? PdpReviewFooter
                    row.copy(data = currentData?.copy(brandModePayload = brandModePayload))
                }

                PdpRowItemType.PDP_QUESTION_HEADER -> {
                    val currentData = row.data as? PdpQuestionHeader
                    row.copy(data = currentData?.copy(brandModePayload = brandModePayload))
                }

                PdpRowItemType.PDP_QUESTION_CONTENT -> {
                    val currentData = row.data as? PdpQuestionContent
                    row.copy(data = currentData?.copy(brandModePayload = brandModePayload))
                }

                PdpRowItemType.PDP_QUESTION_FOOTER -> {
                    val currentData = row.data as? PdpQuestionFooter
                    row.copy(data = currentData?.copy(brandModePayload = brandModePayload))
                }

                else -> {
                    // Keep all other rows as they are
                    row
                }
            }
        } ?: emptyList()
    }

    /**
     * Builds the text widget destination from the PDPNavigationData click.
     * Returns NoDestination if the click destination or click data is missing.
     */
    private fun buildTextWidgetDestination(click: PDPNavigationData): NavigationDestination {
        val clickDestination = click.destinationData
        val textWidgetMeta = click.routingData

        // Both the destination and the routing data must be present; the product itself is
        // optional here.
        if (clickDestination == null || textWidgetMeta == null) return NoDestination

        val product = click.actualItem as? ProductResponse

        val isResolvedType = product != null && product.isResolvedType

        // Ratings-load analytics fire only for resolved products on animated clicks, and the click
        // is still routed either way.
        if (isResolvedType && click.isAnimated == true) {
            PDPAnalytics.onPDPRatingsLoad(pageName)
        }

        handleICIDEvent(click)

        return TextWidgetChild(
            destination = clickDestination,
            clickListenerData = textWidgetMeta,
            openMiniPdp = click.showMiniPDP,
            screenName = click.sourceName,
            eventData = null,
            adobeOfferEventData = null,
            isTrialCatalogue = click.isFromTrialCatalogue == true,
            isTrial = false,
            price = click.offerPrice,
            isFreeProduct = click.isFree == true
        )
    }

    /**
     * Chooses how this widget's product card is added to the bag. Recently viewed items go to
     * RecentlyViewedAddToCart. API-sourced cards that do not turn showAddToBag off go to the mini
     * PDP when it is requested, and otherwise to a direct add for a ProductResponse. Every other
     * card falls back to the generic text-widget route.
     */
    private fun buildTextWidgetFourDestination(click: PDPNavigationData): NavigationDestination {
        handleICIDEvent(click)

        // Only the "api" source reads showAddToBag, and it defaults to true when absent. For every
        // other source the flag is false.
        val showAddToBag = if (click.source.equals("api", ignoreCase = true)) {
            (click.extraData?.get("showAddToBag") ?: true) as Boolean
        } else {
            false
        }

        // The recently-viewed check comes first, so those clicks ignore showAddToBag completely.
        return if (click.source.equals("recently-viewed", ignoreCase = true) && click.actualItem is ProductResponse) {
            RecentlyViewedAddToCart(click.actualItem as ProductResponse, click.sourceName)
        } else if (showAddToBag) {
            if (click.showMiniPDP == true) {
                MiniPDPAddToCart(
                    click.productSlug,
                    null,
                    click.sourceName ?: "",
                    null,
                    null,
                    click.isFromTrialCatalogue == true,
                    false,
                    click.offerPrice,
                    click.isFree == true
                )
            } else if (click.actualItem is ProductResponse) {
                DSProductAddToCart(
                    click.actualItem as ProductResponse,
                    click.sourceName,
                    null
                )
            } else {
                buildTextWidgetDestination(click)
            }
        } else {
            buildTextWidgetDestination(click)
        }
    }

    /**
     * Resolved products go to the mini PDP only when it is requested and the product is not a
     * combo; otherwise they take the text-widget route. Unresolved products take the text-widget
     * route when add-to-bag is off, a direct add when no mini PDP is requested, and the mini PDP
     * otherwise. For example, an unresolved product with add-to-bag on and showMiniPDP false gives
     * DSProductAddToCart.
     */
    private fun buildTextWidgetThirteenDestination(click: PDPNavigationData): NavigationDestination {
        handleICIDEvent(click)

        val product = click.actualItem as? ProductResponse ?: return NoDestination

        val isResolvedType = product.isResolvedType
        // The flag in the product's meta takes priority over the product's own flag, and when both
        // are missing, add-to-bag counts as enabled.
        val isAddToBagEnabled = product.meta?.addToBagEnabled ?: product.addToBagEnabled ?: true
        val isMiniPdp = click.showMiniPDP == true

        if (isResolvedType) {
            PDPAnalytics.onResolvedProductClick(pageName)
            if (product.productType == ProductType.COMBO_PRODUCT) {
                return buildTextWidgetDestination(click)
            }
            if (!isMiniPdp) {
                return buildTextWidgetDestination(click)
            }
        } else {
            if (!isAddToBagEnabled) {
                return buildTextWidgetDestination(click)
            }
            if (!isMiniPdp) {
                return DSProductAddToCart(
                    click.actualItem as ProductResponse,
                    click.sourceName,
                    null
                )
            }
        }
        return MiniPDPAddToCart(
            click.productSlug,
            null,
            click.sourceName ?: "",
            null,
            null,
            click.isFromTrialCatalogue == true,
            false,
            click.offerPrice,
            click.isFree == true
        )
    }

    /**
     * Submits the question under the product's tag and takes only the first emission, which is not
     * read, so callers learn nothing of the outcome. A null question is sent as an empty string.
     */
    private fun addQuestion(question: String?) {
        viewModelScope.coroutineScope.launch {
            addQuestionUseCase(getProductResponse()?.productTag ?: "", question ?: "").firstOrNull()
        }
    }

    /**
     * Stores the partnership coupons for the current product and, when one of them applies
     * to it, updates the product price and the price rows.
     */
    fun applyPartnershipCouponCode(listOfCouponResponse: List<CouponResponse>) {
        val productTag = getProductResponse()?.productTag ?: return

        // Each coupon is tagged with this product's tag before it is stored, and the matching step
        // below looks for that tag.
        G3Coupon.addCoupons(
            listOfCouponResponse.map { coupon ->
                coupon.productTag = productTag
                coupon
            },
            G3Coupon.CouponCodeFrom.WITHIN_LIBRARY
        )

        val matchedCoupon = G3Coupon.appliedCoupons.firstOrNull { it.productTag == productTag }
        val isCouponMatched = matchedCoupon != null
        // If no applied coupon matches, the method stops here, and neither the product, the rows
        // nor couponApplied change.
        val discountedPrice = matchedCoupon?.payableAmount ?: return
        val product = productBase?.product ?: return

        val updatedProduct = product.copy(offerPrice = discountedPrice, isCouponApplied = isCouponMatched)
        // productBase is rebuilt with a one-element products list that holds the updated product.
        productBase = productBase?.copy(products = listOf(updatedProduct))

        val rows = (productRowsFlow.value.data ?: emptyList()).toMutableList()
        // Any dynamic offer rows are removed once a coupon is applied.
        val anyItemsRemoved = rows.removeAll { it.type == PdpRowItemType.PDP_DYNAMIC_OFFER_COUPON }

        val infoIndex = rows.indexOfFirst { it.type == PdpRowItemType.PDP_INFO }
        if (infoIndex != -1) {
            // If the info row holds some other data type, the method stops here, before the price
            // layout update, the emission and couponApplied.
            val infoData = rows.getOrNull(infoIndex)?.data as? PdpInfoData ?: return
            rows[infoIndex] = PdpRow(
                PdpRowItemType.PDP_INFO,
                updatedProduct.toPdpInfoData(infoData.productRating, infoData.extraInfo, true)
            )
        }

        val priceLayoutIndex = rows.indexOfFirst { it.type == PdpRowItemType.PDP_INNER_PRICE_LAYOUT }
        val priceLayout = rows.getOrNull(priceLayoutIndex)?.data as? PdpInnerPriceLayout
        // The saving is the first applied coupon's discountAmount. A zero or missing amount leaves
        // the price layout unchanged.
        val couponSaving = G3Coupon.appliedCoupons.firstOrNull()?.discountAmount ?: 0.0
        if (priceLayoutIndex != -1 && priceLayout != null && couponSaving > 0.0) {
            rows[priceLayoutIndex] = PdpRow(
                PdpRowItemType.PDP_INNER_PRICE_LAYOUT,
                priceLayout.copy(couponDiscountLabel = Config.couponDiscountLabel(couponSaving))
            )
        }

        // The rows are emitted only when an offer row was removed or an info row exists.
        if (anyItemsRemoved || infoIndex != -1) {
            viewModelScope.coroutineScope.launch {
                productRowsState.emit(NetworkResult.Success(rows))
            }
        }
        // Keeps the coupon data from G3Coupon so that applyPendingCoupon can apply it again later.
        pendingCoupon = G3Coupon.couponData
        couponApplied = true
    }

    /**
     * Starts a fetch for a slug, cancelling any running one and clearing couponApplied, so results
     * for an earlier slug stop being emitted. The shade row already shown is copied with
     * isSelected moved to the shade whose URL equals the slug. It is passed to the use case with
     * the current rows, the product tag and isRefresh. The use case reports productBase and the
     * pending coupon through two callbacks. Loading and error results are emitted unchanged.
     */
    fun fetchProductDetailRow(slug: String, isRefresh: Boolean, isFromLuxeMode: Boolean) {
        // Read before the launch, so this is the shade row of the page being left.
        val shadesData = productRowsFlow.value.data
            ?.firstOrNull { it.type == PdpRowItemType.PDP_SHADES }
            ?.data as? PdpShades

        WebEnagageAnalyticsUtil.setLuxeMode(isFromLuxeMode)

        // cancel the previous fetch
        if (::job.isInitialized) {
            job.cancel()
            // Cleared only when an earlier fetch existed; the first fetch keeps the initial false.
            couponApplied = false
        }

        job = viewModelScope.coroutineScope.launch {
            val request = ProductRepository.Companion.FetchProductDetailBySlug(slug)

            // mark the shade that belongs to the requested slug
            val updatedShades = shadesData?.let { shades ->
                shades.copy(
                    shades = shades.shades.map { shade ->
                        shade.isSelected = shade.urlManager?.url == slug
                        // isSelected is set on the existing shade objects, so rows that are still
                        // being shown see the new selection as well.
                        shade
                    }
                )
            }

            // The results are collected with launchIn(this), inside job, so cancelling job also
            // stops this collection.
            pdpUseCase.fetchProductDetailRows(
                request,
                { productBase = it },
                { pendingCoupon = it },
                updatedShades,
                productRowsFlow.value.data,
                getProductResponse()?.productTag,
                isRefresh,
                dsQueryParametersCallback
            ).onEach { result ->
                if (result is NetworkResult.Success) {
                    // applyBrandMode reads getProductResponse, so it depends on the productBase
                    // callback having run before this result arrives. After each success the
                    // product is stored as recently viewed and the partnership sheet may open.
                    productRowsState.emit(NetworkResult.Success(applyBrandMode(result.data)))
                    insertProductInDb()
                    openPartnershipCouponBottomSheet()
                } else {
                    productRowsState.emit(result)
                }
            }.launchIn(this)
        }
    }

    /**
     * Maps a click to where the screen should go, and gives NoDestination for every click until
     * productBase and its product exist. Several branches act rather than navigate: submitting or
     * loading questions, adding to the wishlist, paging photoslurp items and selecting combo
     * shades. Those branches start their work and then return NoDestination.
     */
    fun getNavigationDestination(pdpNavigationData: PDPNavigationData): NavigationDestination {
        val productBase = this.productBase
        val productResponse = getProductResponse()
        // A snapshot of the rows at the time of the click; branches that launch coroutines read
        // the flow again instead.
        val productRows = productRowsFlow.value.data ?: emptyList()

        if (productBase == null || productResponse == null) {
            return NoDestination
        }

        return when (pdpNavigationData.destination) {
            Destination.PDP_SCROLL_TO_BUNDLE_PRODUCT_HEADER, Destination.PDP_SCROLL_TO_RATING -> {
                // Determine the row type to scroll to
                val typeValue = when (pdpNavigationData.destination) {
                    Destination.PDP_SCROLL_TO_BUNDLE_PRODUCT_HEADER -> PdpRowItemType.PDP_BUNDLE_PRODUCT_HEADER
                    Destination.PDP_SCROLL_TO_RATING -> PdpRowItemType.PDP_REVIEW_HEADER
                    else -> PdpRowItemType.PDP_NONE
                }

                // For example, PDP_SCROLL_TO_RATING with the review header at index 12 gives
                // PDPScrollToIndex(12).
                val indexOfItem = productRows.indexOfFirst { item -> item.type == typeValue }

                if (typeValue != PdpRowItemType.PDP_NONE && indexOfItem != -1) {
                    PDPScrollToIndex(indexOfItem)
                } else NoDestination
            }

            // Stores the shade strip's scroll position in the rows before navigating, so the strip
            // can reopen at that spot. The emission runs in a coroutine and may land after the
            // destination has been returned.
            Destination.PDP_SELECT_SHADE -> {
                viewModelScope.coroutineScope.launch {
                    val updatedRows = (productRowsFlow.value.data ?: emptyList()).map { row ->
                        when (row.type) {
                            PdpRowItemType.PDP_SHADES -> {
                                val currentData = row.data as? PdpShades
                                PdpRow<Any?>(
                                    PdpRowItemType.PDP_SHADES,
                                    currentData?.copy(
                                        scrollPosition = pdpNavigationData.initialFirstVisibleItemIndex,
                                        scrollOffset = pdpNavigationData.initialFirstVisibleItemScrollOffset
                                    )
                                )
                            }

                            else -> {
                                // Keep all other rows as they are
                                row
                            }
                        }
                    }

                    productRowsState.emit(NetworkResult.Success(updatedRows))
                }

                PDPSelectShade(pdpNavigationData.productSlug)
            }

            Destination.PDP_IMAGE_CAROUSEL -> {
                productBase.imageCarouselDestination(pdpNavigationData.selectedBannerIndex)
            }

            Destination.PDP_SHOW_ALL_SHADES -> {
                val infoRow = productRows.firstOrNull { item -> item.type == PdpRowItemType.PDP_INFO }
                val infoData = infoRow?.data as? PdpInfoData
                // Falls back to 0.0 when the info row or its rating is missing.
                val averageRating = infoData?.productRating?.getAvgRating() ?: 0.0

                val shadesRow = productRows.firstOrNull { item -> item.type == PdpRowItemType.PDP_SHADES }
                val shadeData = shadesRow?.data as? PdpShades

                val (shades, brandModePayload) = if (shadeData != null) {
                    Pair(shadeData.shades, shadeData.brandModePayload)
                } else Pair(emptyList<ProductShadesResponse>(), null)

                productBase.allShadesDestination(
                    averageRating,
                    brandModePayload,
                    pdpNavigationData.selectedShade,
                    shades
                )
            }

            Destination.PDP_SHARE -> {
                PDPAnalytics.onSharePopupLoad(productBase)
                productBase.shareDestination()
            }

            Destination.PDP_APPLY_COUPON -> {
                // Loads the offer's first coupon code first, so the add-to-bag built next carries
                // it.
                loadDynamicOfferCoupon()
                buildAddToBagDestination()
            }

            Destination.PDP_MORE_OFFERS -> {
                val offerRow = productRows.firstOrNull { it.type == PdpRowItemType.PDP_DYNAMIC_OFFER_COUPON }
                val offer = offerRow?.data as? PdpDynamicOffer

                val (coupons, offerBrandModePayload) = if (offer != null) {
                    Pair((offer.dynamicOffer?.coupons ?: emptyList()).filterNotNull(), offer.brandModePayload)
                } else Pair(emptyList<CouponResponse>(), null)

                // At least two coupons are needed. For example, three coupons give a sheet showing
                // the last two.
                if (coupons.size > 1) {
                    // the first coupon is already shown on the page
                    val remainingCoupons = coupons.toMutableList().drop(1).toList()
                    PDPShowMoreOffer(productResponse, remainingCoupons, offerBrandModePayload)
                } else NoDestination
            }

            Destination.PDP_WRITE_REVIEW -> {
                val settingsData = Settings.user

                // Signed-out users go to Login, and anonymous users are sent to update their
                // account before writing. Asking a question below checks in the same order.
                if (!Settings.isLoggedIn) {
                    Login
                } else if (settingsData?.isAnonymous == true) {
                    UpdateAnonymousUser
                } else {
                    // The product id is passed twice, in the second and third positions.
                    AddReview(
                        productResponse.slug ?: "",
                        productResponse.id ?: "",
                        productResponse.id ?: "",
                        productResponse.name ?: "",
                        productBase.getCategory(CategoryType.CHILD).orEmpty(),
                        productBase.getCategory(CategoryType.SUBCHILD).orEmpty(),
                        productResponse.productTag ?: "",
                        productResponse
                    )
                }
            }

            Destination.PDP_VIEW_REVIEW_IMAGE -> {
                if (pdpNavigationData.isNormalReview) {
                    buildSingleReviewImageDestination(
                        pdpNavigationData.reviewId,
                        pdpNavigationData.normalReviewImageIndex
                    )
                } else {
                    buildReviewImageDestination(pdpNavigationData.imageReviewIndex)
                }
            }

            Destination.PDP_ALL_IMAGE_REVIEWS -> {
                PDPAllImageReview(
                    productResponse.productTag ?: "",
                    productResponse.id ?: ""
                )
            }

            Destination.PDP_ALL_REVIEWS -> {
                val productShadesData = productRows.firstOrNull { it.type == PdpRowItemType.PDP_SHADES }
                val shades = productShadesData?.data as? PdpShades
                val shadeList = shades?.shades ?: emptyList()

                // With shades, reviews are requested for each shade's product tag, and shades
                // without a tag are dropped. Without shades, only the product id is used.
                val tags = if (shadeList.isNotEmpty()) {
                    shadeList.mapNotNull { it.productTag }
                } else {
                    listOf(productResponse.id ?: "")
                }

                PDPAllReview(
                    productId = productResponse.productTag ?: "",
                    tags = tags
                )
            }

            Destination.PDP_ASK_QUESTION -> {
                val settingsData = Settings.user
                if (!Settings.isLoggedIn) {
                    Login
                } else if (settingsData?.isAnonymous == true) {
                    UpdateAnonymousUser
                } else {
                    AskQuestionBottomSheet(
                        Config.askQuestionImage,
                        Config.askQuestionPrimaryText,
                        Config.askQuestionSecondaryText,
                        Config.askQuestionPrimaryUrl,
                        Config.askQuestionSecondaryUrl,
                        Config.brandModePayload(
                            productResponse.productMeta?.preferredTheme,
                            productResponse.isBrandModeEnabled
                        )
                    )
                }
            }

            Destination.PDP_SUBMIT_QUESTION -> {
                addQuestion(pdpNavigationData.question)
                NoDestination
            }

            Destination.PDP_SHOW_MORE_QUESTIONS -> {
                showMoreQuestions()
                NoDestination
            }

            Destination.PDP_ADD_TO_BAG -> buildAddToBagDestination()

            Destination.BEST_SELLER -> BestSeller(pdpNavigationData.tagKey)

            Destination.SEARCH_TAG -> SearchTag(pdpNavigationData.searchQuery)

            // Only adding goes through modifyProductInWishlist. Removing returns Login when signed
            // out and otherwise does nothing here.
            Destination.PDP_ADD_TO_WISHLIST -> {
                if (!Settings.isLoggedIn) {
                    Login
                } else {
                    modifyProductInWishlist(pdpNavigationData)
                    NoDestination
                }
            }

            Destination.PDP_REMOVE_FROM_WISHLIST -> {
                if (!Settings.isLoggedIn) Login else NoDestination
            }

            Destination.PDP_BUNDLE_PRODUCT_SELECT_SHADE -> NoDestination

            Destination.PDP_NOTIFY_ME -> {
                PDPNotifyMe(productResponse.id, productResponse.isClubMembership)
            }

            Destination.GLAMM_CLUB_NOTIFY_ME -> {
                GlammClubNotifyMe(pdpNavigationData.brandName, pdpNavigationData.isRedirect ?: false)
            }

            Destination.PDP_PRE_ORDER -> {
                // Pre-order uses the current couponCode with an empty sku map.
                PDPPreOrder(couponCode, HashMap(), productBase)
            }

            Destination.PHOTOSLURP_CLICK -> buildPhotoslurpDestination(pdpNavigationData)

            Destination.TEXT_WIDGET_CHILD_CLICK -> buildTextWidgetDestination(pdpNavigationData)

            Destination.TEXT_WIDGET_FOUR_CHILD_CLICK -> buildTextWidgetFourDestination(pdpNavigationData)

            Destination.TEXT_WIDGET_THIRTEEN_CHILD_CLICK -> buildTextWidgetThirteenDestination(pdpNavigationData)

            Destination.MULTIMEDIA_WIDGET_CLICK -> buildMultimediaDestination(pdpNavigationData)

            Destination.PDP_TRY_ON -> buildTryOnDestination(productResponse)

            Destination.SIMILAR_PRODUCTS -> buildSimilarProductsDestination(pdpNavigationData)

            Destination.SHARE_WIDGET -> buildShareWidgetDestination(pdpNavigationData)

            Destination.VIDEO_PLAYER -> buildVideoDestination(pdpNavigationData)

            Destination.COMBO_PRODUCT_VARIANT_2 -> handleComboShadeSelection(pdpNavigationData)

            Destination.COMBO_PRODUCT_VARIANT_1 -> buildComboChangeShadeDestination(pdpNavigationData)

            Destination.COMBO_PRODUCT_VARIANT_0 -> buildComboShadePickerDestination(pdpNavigationData)

            Destination.FBT_ADD_TO_BAG -> addFbtProductsToBag(pdpNavigationData)

            Destination.PDP_PRODUCT_DETAILS_READ_MORE -> {
                val productReadMoreRow = productRowsFlow.value.data?.firstOrNull { row ->
                    row.type == PdpRowItemType.PDP_PRODUCT_DETAILS
                }
                val productReadMoreData = productReadMoreRow?.data as? PdpProductDetails

                val productBottomActionRow = productRowsFlow.value.data?.firstOrNull { row ->
                    row.type == PdpRowItemType.PDP_INNER_PRICE_LAYOUT
                }
                val productBottomActionData = productBottomActionRow?.data as? PdpInnerPriceLayout

                // Both the details row and the price layout row must exist. The layout is copied
                // with isAddedToCart set to false for the read-more sheet.
                if (productReadMoreData != null && productBottomActionData != null) {
                    PDPAnalytics.onReadMoreClick(productBase)

                    PDPProductDetailsReadMore(
                        details = productReadMoreData,
                        selectedTab = pdpNavigationData.productDetailsReadMoreIndex,
                        actionData = productBottomActionData.copy(isAddedToCart = false)
                    )
                } else NoDestination
            }

            Destination.PARTNERSHIP_BOTTOM_SHEET -> NoDestination

            Destination.PAGINATE_PHOTOSLURP -> {
                paginatePhotoslurp(pdpNavigationData)
                NoDestination
            }

            Destination.PDP_VIDEO_CLICK -> {
                PDPAnalytics.onClickVideo(
                    productBase,
                    pdpNavigationData.videoTitle,
                    pdpNavigationData.videoIndex
                )
                NoDestination
            }

            Destination.PRODUCT_QUESTION -> {
                val productTag = productResponse.productTag ?: ""
                if (productTag.isNotBlank()) ProductQuestion(productTag) else NoDestination
            }

            Destination.PAYMENT_OFFER_BOTTOM_SHEET -> {
                val productPaymentOfferRow = productRows.firstOrNull { row ->
                    row.type == PdpRowItemType.PDP_PAYMENT_OFFER
                }
                val productPaymentOfferData = productPaymentOfferRow?.data as? PDPPaymentOffer

                // paymentOfferIndex picks one description, and an index out of range gives
                // NoDestination.
                val paymentOfferDescription =
                    productPaymentOfferData?.descriptions?.getOrNull(pdpNavigationData.paymentOfferIndex)

                if (paymentOfferDescription != null) {
                    PaymentOfferBottomSheet(paymentOfferDescription)
                } else NoDestination
            }

            Destination.GO_TO_CART -> GoToCart

            Destination.MINI_LOGIN -> MiniLogin

            Destination.GC_PRICING_INFO -> {
                val glammClubPricingData = productResponse.glammClubPricing.value as GlammClubPricingData?
                if (glammClubPricingData != null) {
                    val currencySymbol = productResponse.currencySymbol
                    // Missing prices are formatted from 0.0, so the triple always holds three
                    // formatted values in the order MRP, lowest sale price, highest sale price.
                    val mrpPrice = productResponse.meta?.mrp?.formatPrice() ?: 0.0.formatPrice()
                    val minSalePrice = productResponse.meta?.minSalePrice?.formatPrice() ?: 0.0.formatPrice()
                    val maxSalePrice = productResponse.meta?.maxSalePrice?.formatPrice() ?: 0.0.formatPrice()

                    GCMembershipBottomSheet(
                        currencySymbol,
                        glammClubPricingData,
                        Triple(mrpPrice, minSalePrice, maxSalePrice)
                    )
                } else NoDestination
            }
        }
    }

    // What the product page (PdpScreen) reads beside the members above.

    /** The page was opened from the trial catalogue: its clicks carry it (isFromTrialCatalogue). */
    private var isFromTrialFlow = false

    /** The id of the product the page last acted on (a click), until the page pauses (clearProductId). */
    var productId: String? = null
        /**
         * Set on each click in handleNavigation to the current product's id, and cleared by
         * clearProductId.
         */
        private set

    /** Loads the page of [slug]; a product already shown stays while the next one loads (a shade, a sign-in). */
    fun fetchProductDetails(slug: String, isFromTrialFlow: Boolean, isFromLuxeMode: Boolean) {
        // Stored so that handleNavigation can stamp it on later clicks.
        this.isFromTrialFlow = isFromTrialFlow
        // isRefresh is true whenever a product is already loaded, for example when switching
        // shades. The first open passes false.
        fetchProductDetailRow(slug, productBase != null, isFromLuxeMode)
    }

    /** A click's destination, as getNavigationDestination gives it, with the page's trial flag on the click. */
    fun handleNavigation(data: PDPNavigationData): NavigationDestination {
        productId = getProductResponse()?.id
        // A click that already states isFromTrialCatalogue keeps its value. Only a null value is
        // filled in, and only on trial pages.
        val click = if (isFromTrialFlow && data.isFromTrialCatalogue == null) data.copy(isFromTrialCatalogue = true) else data
        return getNavigationDestination(click)
    }

    fun clearProductId() {
        productId = null
    }

    /** The price layout row of the shown rows (null while there is none). */
    val innerPriceLayout: Flow<PdpInnerPriceLayout?> = productRowsFlow.map { result ->
        result.data?.firstOrNull { it.type == PdpRowItemType.PDP_INNER_PRICE_LAYOUT }?.data as? PdpInnerPriceLayout
    }.distinctUntilChanged()

    /**
     * Remembers each (widget id, loaded) pair already emitted, so a widget yields at most two
     * events: one before its items arrive and one after.
     */
    private val trackedWidgets = mutableSetOf<Pair<String?, Boolean>>()

    /** Each personalized widget of the loaded rows, once, and again once its items have come (the Boolean). */
    val personalizedWidgetEvents: Flow<Pair<PersonalizedWidget?, Boolean>> = productRowsFlow.transform { result ->
        if (result is NetworkResult.Success) {
            // trackedWidgets lives in the view model, so a second collector of this flow gets no
            // events for widgets it has already seen. Widgets with a null id share a single entry
            // per loaded state.
            result.data.orEmpty().forEach { row ->
                val widget = row.data as? PersonalizedWidget ?: return@forEach
                val isLoaded = !widget.items.isNullOrEmpty()
                // For example, widget w1 with no items emits (w1, false). When its items arrive it
                // emits (w1, true), and later updates emit nothing more.
                if (trackedWidgets.add(widget.id to isLoaded)) emit(widget to isLoaded)
            }
        }
    }

    /** The messages of the wishlist changes that failed (a success carries the wishlist's id, not a message). */
    val toastMessages: Flow<String> = wishlistFlow.mapNotNull { result ->
        (result as? NetworkResult.Error)?.message?.takeIf { it.isNotBlank() }
    }

    /** The recommendation service's query parameters of the page, as a query string ("key=value&..."). */
    val dsQueryParameter: Flow<String> = queryParamsFlow.map { params ->
        params.entries.joinToString("&") { (key, value) -> "$key=$value" }
    }.filter { it.isNotEmpty() }

    /**
     * Applies again the coupon saved by applyPartnershipCouponCode or by the fetch callback. A
     * missing or blank code does nothing.
     */
    fun applyPendingCoupon() {
        pendingCoupon?.let { data ->
            val code = data.code
            if (!code.isNullOrBlank()) {
                G3Coupon.applyCoupon(data, G3Coupon.CouponCodeFrom.WITHIN_LIBRARY)
            }
        }
    }

    companion object {
        /**
         * Adds the product SKUs as "product_id" to the meta json.
         */
        private fun addProductIdToMeta(
            originalMetaString: String?,
            productSKUs: ArrayList<String?>
        ): String? {
            // A null input returns null, and an invalid or non-object string makes
            // decodeFromString throw.
            if (originalMetaString != null) {
                val metaObject =
                    json.decodeFromString(JsonObject.serializer(), originalMetaString).toMutableMap()

                // Any existing product_id is overwritten. The SKUs are joined with ", ", so [a, b]
                // becomes "a, b".
                metaObject["product_id"] = JsonPrimitive(productSKUs.joinToString())

                return JsonObject(metaObject).toString()
            }
            return null
        }
    }
}
