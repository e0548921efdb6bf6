package com.ixdaro.ecommerce.newwidget.utility

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.product.productdetails.FBTAddProductsInteractor
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/**
 * Plain class, not a data class, so instances compare by identity and have no copy(). Only slug
 * and adobeEventData lack defaults, so both must be passed, though either may be null. itemName,
 * collectionId and categoryId default to "" rather than null. orderRelatedParams defaults to an
 * all-empty OrderRelatedParams, so it is never null.
 */
class NewWidgetFragmentParams(
    val slug: String?,
    private val productResponse: ProductResponse? = null,
    val itemName: String? = "",
    val collectionId: String? = "",
    val categoryId: String? = "",
    private val combineWidget: Boolean = false,
    val watchAndLearnVideos: ArrayList<WatchAndLearnVideosResponse>? = null,
    val widgetTopSpacing: Int = 0,
    val recyclerviewBackgroundColor: Int? = null,
    private val showUserHeader: Boolean = false,
    val useSwipeRefreshLayout: Boolean = true,
    val offerInteractor: NewWidgetFragment.OffersInteractor? = null,
    val searchCategory: Int = 0,
    val adobeEventData: AdobeEventData?,
    private val initializeExoPlayer: Boolean = true,
    val existingAdapter: RecyclerView.Adapter<*>? = null,
    val vendorCode: String? = null,
    val widgetBottomSpacing: Int = 0,
    private val shouldShowLoading: Boolean = true,
    private val syncApiCall: Boolean = false,
    val homePageInteractor: (() -> Unit)? = null,
    val skinProblems: HashMap<String, String>? = null,
    val fbtAddProductsInteractor: FBTAddProductsInteractor? = null,
    val addToBagInteractor: ((Any?) -> Unit)? = null,
    val isFromNewPdp: Boolean = false,
    val isFromWidgetPostAddToBag: Boolean = false,
    private val showViewPager: Boolean = false,
    val widgetLoadCallbackOrderPage: ((Any?) -> Unit)? = null,
    val clearStackBeforeRouting: Boolean = false,
    val isParentLuxe: Boolean = false,
    val discountCode: String? = null,
    private val useG3VendorCode:Boolean = false,
    val orderRelatedParams: OrderRelatedParams = OrderRelatedParams(),
    val superMariaDialogInteractor: ((Any?) -> Unit)? = null,
    val superMariaLoginInteractor: (() -> Unit)? = null,
    val widgetOpenedFrom: Int = 0,
    val isFree: Boolean = false,
    val onAddToCartSuccess: ((Boolean) -> Unit)? = null,
    val onWidgetListLoaded: ((Boolean) -> Unit)? = null,
    val onPairUpdated: ((Pair<Product, String>) -> Unit)? = null,
    val pageCallback: (() -> Unit)? = null,
    val widgetsList: ArrayList<PersonalizedWidget?>? = null,
    val widgetPageFlag: Boolean = false,
    val skipCartNavigation: Boolean = false,
    val entrySource: String? = null,
    // The skin analyser's recommendation widget (SkinAnalyserActivity): its title's styling.
    val titleSize: Int? = null,
    val backgroundColor: Int? = null,
    val showTitle: Boolean = true,
    val showViewAll: Boolean = true,
    val titleTopMargin: Int? = null
) {
    // The product page's widget forms (ProductDetailsFragment): each names the widget page (slug), the product, the
    // screen and the page's offers interactor and analytics; the page's list, spacing and layout choices it passes
    // beside them are its own, the widget page takes the spacing at its bottom and the view-all and title switches.

    /** The social proofing widget. */
    constructor(
        slug: String?,
        productResponse: ProductResponse?,
        itemName: String?,
        widgetProducts: ArrayList<Any>?,
        itemSpacing: Int,
        pageSource: String?,
        showViewAll: Boolean,
        isHorizontal: Boolean,
        offersInteractor: NewWidgetFragment.OffersInteractor?,
        adobeEventData: AdobeEventData?,
        showDivider: Boolean,
        productId: String?,
        bottomSpacing: Int,
        isBundle: Boolean
    ) : this(
        slug = slug, productResponse = productResponse, itemName = itemName, offerInteractor = offersInteractor,
        adobeEventData = adobeEventData, widgetBottomSpacing = bottomSpacing, isFromNewPdp = true, showViewAll = showViewAll
    )

    /** The product description widget. */
    constructor(
        widgetTag: String?,
        product: ProductResponse?,
        screen: String?,
        items: ArrayList<Any>?,
        startPaddingInt: Int,
        clickEffectColor: Int?,
        adobeEventData: AdobeEventData?,
        offersInteractor: NewWidgetFragment.OffersInteractor?,
        sourceTag: String?
    ) : this(
        slug = widgetTag, productResponse = product, itemName = screen, offerInteractor = offersInteractor,
        adobeEventData = adobeEventData, isFromNewPdp = true, entrySource = sourceTag
    )

    /** The offers widget. */
    constructor(
        relativeURL: String?,
        productCategory: ProductResponse?,
        pageName: String?,
        products: ArrayList<Any>?,
        position: Int,
        widgetData: Any?,
        isFromCart: Boolean,
        showViewAll: Boolean,
        offersInteractor: NewWidgetFragment.OffersInteractor?,
        adobeEventData: AdobeEventData?,
        isFromPdp: Boolean,
        productId: String?,
        isNestedWidget: Boolean
    ) : this(
        slug = relativeURL, productResponse = productCategory, itemName = pageName, offerInteractor = offersInteractor,
        adobeEventData = adobeEventData, isFromNewPdp = isFromPdp, showViewAll = showViewAll
    )

    /** The flash sale offers widget. */
    constructor(
        widgetKey: String?,
        product: ProductResponse?,
        itemName: String?,
        itemList: ArrayList<Any>?,
        widgetPosition: Int,
        screenName: String?,
        isFromHome: Boolean,
        showTitle: Boolean,
        interactor: NewWidgetFragment.OffersInteractor?,
        adobeEventData: AdobeEventData?,
        isSticky: Boolean,
        productId: String?,
        isFromCart: Boolean
    ) : this(
        slug = widgetKey, productResponse = product, itemName = itemName, offerInteractor = interactor,
        adobeEventData = adobeEventData, isFromNewPdp = true, showTitle = showTitle
    )

    /** The personalized banner: its phase (the widget page) under the page's tab. */
    constructor(
        phase: String?,
        productResponse: ProductResponse?,
        tabKey: String?,
        adobeEventData: AdobeEventData?
    ) : this(slug = phase, productResponse = productResponse, itemName = tabKey, adobeEventData = adobeEventData, isFromNewPdp = true)

    /**
     * A banner widget page by its slug ([id]) on a screen ([layoutId], such as "productCategory"), for the item the
     * screen shows ([refId] the category; [productId] on a product page), in the luxe theme when [themeType].
     */
    constructor(
        id: String?,
        layoutId: String?,
        refId: String?,
        isProductDetailPage: Boolean,
        productId: String?,
        themeType: Boolean
    ) : this(slug = id, categoryId = refId, adobeEventData = null, isParentLuxe = themeType)

    /**
     * The widgets shown after a product went into the bag (the post add-to-bag sheet): the widget page [widgetType]
     * for [product], in the luxe colours when [isLuxuryColor]; [navigationType], the new-PDP flags and [isPdpPv] say
     * where the sheet was opened from.
     */
    constructor(
        widgetType: String?,
        product: ProductResponse?,
        navigationType: String?,
        adobeEventData: AdobeEventData?,
        shouldShowNewPdp: Boolean,
        isPdpPv: Boolean,
        isLuxuryColor: Boolean,
        shouldShowNewPdp2: Boolean
    ) : this(
        slug = widgetType, productResponse = product, adobeEventData = adobeEventData,
        isFromNewPdp = shouldShowNewPdp || shouldShowNewPdp2, isFromWidgetPostAddToBag = true,
        isParentLuxe = isLuxuryColor, entrySource = navigationType
    )

    /**
     * The similar-products sheet (SimilarProductsBottomSheetFragment): the widget page [slug] for [parentProduct], at
     * [topSpacing] on [widgetBackgroundColor], its title and view-all switches, in the luxe theme when [isParentLuxe],
     * with the sheet's coupon; [closeModalCallback] closes the sheet once a product went into the bag.
     */
    constructor(
        slug: String?,
        parentProduct: ProductResponse?,
        positionName: String?,
        preselectedProducts: ArrayList<Any>?,
        topSpacing: Int,
        widgetBackgroundColor: Int?,
        showWidgetTitle: Boolean,
        showViewAllButton: Boolean,
        adobeEventData: AdobeEventData?,
        pageLocation: String?,
        shouldHideVippCoachMark: Boolean,
        shouldHideResolutionEndPadding: Boolean,
        closeModalCallback: (() -> Unit)?,
        shouldReplaceNanoWithClubbedVariants: Boolean,
        isParentLuxe: Boolean,
        couponCode: String?
    ) : this(
        slug = slug, productResponse = parentProduct, widgetTopSpacing = topSpacing,
        recyclerviewBackgroundColor = widgetBackgroundColor, adobeEventData = adobeEventData, isFromNewPdp = true,
        isParentLuxe = isParentLuxe, discountCode = couponCode, onAddToCartSuccess = { closeModalCallback?.invoke() },
        showTitle = showWidgetTitle, showViewAll = showViewAllButton
    )

    /**
     * The search screen's widget page (BlogSearchActivity): the page [slug] at [widgetPadding] from the top, for the
     * search category [parentCategory], its title shown when [showTitle] and its view-all hidden when [hideViewAll].
     */
    constructor(
        slug: String?,
        widgetPadding: Int,
        screenName: String?,
        showTitle: Boolean,
        adobeEventData: AdobeEventData?,
        closeVisibility: Boolean,
        parentCategory: Int,
        isFromSearch: Boolean,
        hideViewAll: Boolean
    ) : this(
        slug = slug, itemName = screenName, widgetTopSpacing = widgetPadding, searchCategory = parentCategory,
        adobeEventData = adobeEventData, showTitle = showTitle, showViewAll = !hideViewAll
    )

    /** The widgets of one home widget page, by its id (the page slug), as the bounty's about screen shows them. */
    constructor(homeWidgetId: String?) : this(slug = homeWidgetId, adobeEventData = null)

    /**
     * The wishlist's widget page (WishlistProductsListingFragment): [topMargin] above it; the page is shown inside the
     * wishlist's own screen, so [screenName], [isChildFragment] and [showToolbar] have nothing to switch on it.
     */
    constructor(
        slug: String?,
        topMargin: Int,
        screenName: String?,
        isChildFragment: Boolean,
        showToolbar: Boolean,
        adobeEventData: AdobeEventData?
    ) : this(slug = slug, widgetTopSpacing = topMargin, adobeEventData = adobeEventData)

    // Returns null when no productResponse was passed.
    fun getProductResponse(): ProductResponse? {
        return productResponse
    }

    // The private flags can be read only through these is-prefixed accessors.
    fun isCombineWidget(): Boolean {
        return combineWidget
    }

    fun isInitializeExoPlayer(): Boolean {
        return initializeExoPlayer
    }

    fun isShouldShowLoading(): Boolean {
        return shouldShowLoading
    }

    fun isShowUserHeader(): Boolean {
        return showUserHeader
    }

    fun isSyncApiCall(): Boolean {
        return syncApiCall
    }

    fun isUseG3VendorCode(): Boolean {
        return useG3VendorCode
    }

    fun isShowViewPager(): Boolean {
        return showViewPager
    }

    companion object {
        /**
         * A widget page shown inside another screen (the empty bag's frame): its slug, with the widgets' titles when
         * [showTitle]; [title], [horizontalPadding] and [isNestedScroll] are the frame's (it heads, pads and scrolls the
         * page). A factory, as the wishlist's constructor has the same parameter types.
         */
        operator fun invoke(
            widgetSlug: String?,
            horizontalPadding: Int,
            title: String?,
            showTitle: Boolean,
            isNestedScroll: Boolean,
            adobeEventData: AdobeEventData?
        ): NewWidgetFragmentParams = NewWidgetFragmentParams(slug = widgetSlug, adobeEventData = adobeEventData, showTitle = showTitle)
    }
}
