/*
 * Shows one product's detail page in a Fragment. It asks PdpViewModel for the product by slug and
 * shows the rows the view model emits in a RecyclerView through PdpRecyclerAdapter. handleAction
 * takes each row action, wraps it in PDPNavigationData, and has the view model turn it into a
 * NavigationDestination, which it usually passes to the host's clickCallback. Some results are
 * handled here instead: scrolling the list, opening the payment offer or ask question sheet
 * (Compose ModalBottomSheets in the binding), and reloading for a new shade. newInstance must set
 * the callbacks before any action arrives, and the EventBus registration follows the view's
 * lifetime.
 */
package com.g3.pdp_ui.composable

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.g3.base_ui.composables.LoginEvent
import com.g3.base_ui.composables.toJsonObject
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.core.analytics.PDPAnalytics
import com.g3.core.analytics.screen.WidgetAnalytics
import com.g3.core.data.model.pdp.PDPPaymentOfferDescription
import com.g3.core.data.model.pdp.PdpInnerPriceLayout
import com.g3.core.data.model.pdp.PdpRow
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.coupon.CouponListResponse
import com.g3.core.navigation.AskQuestionBottomSheet
import com.g3.core.navigation.Destination
import com.g3.core.navigation.NavigationDestination
import com.g3.core.navigation.PDPScrollToIndex
import com.g3.core.navigation.PDPSelectShade
import com.g3.core.navigation.PaymentOfferBottomSheet
import com.g3.core.navigation.pdp.PDPNavigationData
import com.g3.core.util.widget.PersonalizedWidget
import com.g3.core.viewmodel.product.PdpViewModel
import com.g3.pdp_ui.R
import com.g3.pdp_ui.databinding.FragmentPdpBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.roundToInt

/**
 * All inputs reach this fragment as plain fields set by newInstance. Nothing is read from the
 * arguments Bundle, so an instance built through the no-argument constructor keeps the defaults
 * below.
 */
class PdpScreen : Fragment() {
    /**
     * Stays null until onCreateView inflates the layout. Every use goes through ?. so calls made
     * without a view do nothing.
     */
    private var binding: FragmentPdpBinding? = null
    /**
     * Starts with the loader off and a count of 0. The same flow goes to the adapter, and only
     * listenToAddToBagEvent writes to it.
     */
    private val addToBagFlow by lazy { MutableStateFlow(AddToBagButtonData(false, 0)) }
    /**
     * Scoped to this fragment's ViewModelStore. It is first touched in onCreate, which starts the
     * product fetch.
     */
    private val pdpViewModel by lazy { ViewModelProvider(this)[PdpViewModel::class.java] }
    /**
     * Null until configureRecyclerView runs from a post, so rows emitted before then are not lost:
     * they stay in productRowsFlow.value and are submitted when the adapter is created.
     */
    private var adapter: PdpRecyclerAdapter? = null
    /**
     * Set only when the host context implements NewPdpToolbarProvider.
     */
    private var toolbarProvider: NewPdpToolbarProvider? = null

    private var initialIndex: Int? = null
    private var selectedVariantId: String? = null
    private var isFromTrialFlow: Boolean = false
    private var isFromLuxeMode: Boolean = false
    private var paymentOfferDescription: PDPPaymentOfferDescription? = null
    private var isShadeSelectPending: Boolean = false
    private var pendingIndex: Int? = null
    /**
     * Starts empty. newInstance replaces it, and so does a shade selection. Every
     * fetchProductDetails call, including the refetch after login, reads the current value.
     */
    private var slug: String = ""
    /** The slug of the product this page shows (the product pager's analytics read it). */
    val productSlug: String get() = slug


    /**
     * Receives each dsQueryParameter value the view model emits. The value is dropped while this
     * is null.
     */
    private var dsQueryCallback: ((String) -> Unit)? = null
    private var viewPagerInteractor: ((Any) -> Unit)? = null
    private var bmsmStripCallbacks: ((Any) -> Unit)? = null
    /**
     * Refreshed on every scroll event from how much of row 0 is on screen.
     */
    private var isBannerVisible: Boolean = false
    private var isPhase2GiftCardEnabled: Boolean = false
    /**
     * Lets the similar-products screen open at most once for this fragment instance, however many
     * price layouts arrive.
     */
    private var hasShownSimilarProducts: Boolean = false

    /**
     * Holds the last AskQuestionBottomSheet destination so the sheet content can read it when the
     * sheet is shown.
     */
    private var askQuestionSheet: AskQuestionBottomSheet? = null
    /**
     * Compose state, so setting it from handleAction recomposes the ComposeView and shows the
     * sheet.
     */
    private var isQuestionSheetVisible = mutableStateOf(false)
    private var isPaymentSheetVisible: MutableState<Boolean> = mutableStateOf(false)

    /**
     * lateinit, so it must be set through newInstance before any action or navigation reaches it.
     * Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var clickCallback: ((NavigationDestination) -> Unit)

    companion object {
        // Builds the fragment and assigns every value directly onto the new instance, including
        // the host callbacks that take navigation, pager, DS query and BMSM strip events.
        fun newInstance(
            slug: String,
            index: Int?,
            isFromTrialFlow: Boolean,
            isFromLuxeMode: Boolean,
            clickCallback: ((NavigationDestination) -> Unit),
            viewPagerInteractor: ((Any) -> Unit),
            dsQueryParameterCallback: ((String) -> Unit),
            bmsmStripCallbacks: ((Any) -> Unit),
            isPhase2GiftCardEnabled: Boolean
        ): PdpScreen {
            return PdpScreen().apply {
                this.slug = slug
                this.initialIndex = index
                this.isFromTrialFlow = isFromTrialFlow
                this.isFromLuxeMode = isFromLuxeMode
                this.clickCallback = clickCallback
                this.bmsmStripCallbacks = bmsmStripCallbacks
                this.viewPagerInteractor = viewPagerInteractor
                this.dsQueryCallback = dsQueryParameterCallback
                this.isPhase2GiftCardEnabled = isPhase2GiftCardEnabled
            }
        }
    }

    override fun onAttach(context: Context) {
        // The host is only checked for the interface, so a host that does not implement it leaves
        // toolbarProvider null and causes no error.
        super.onAttach(context)
        (context as? NewPdpToolbarProvider)?.let { toolbarProvider = it }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here so the fragment does not keep a reference to a host it is no longer
        // attached to.
        toolbarProvider = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch starts before any view exists. Early results wait in the view model's flows
        // until observeFlows and configureRecyclerView read them.
        pdpViewModel.fetchProductDetails(slug, isFromTrialFlow, isFromLuxeMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, because the FragmentManager adds the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdp, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors start first, but the adapter only exists after the posted
        // configureRecyclerView runs. Row emissions in between are skipped by adapter?. and then
        // picked up by the resubmit there.
        observeFlows()
        setupRecyclerView()
        setupPaymentOfferBottomSheet()
        setupQuestionBottomSheet()
        // Registers after the view is set up, and onDestroyView unregisters, so there is one
        // registration for each view. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no add-to-bag event arrives for a fragment
        // that has no view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause. The product is only fetched again in onCreate, after a login event,
        // or after a shade change, never on resume.
        pdpViewModel.clearProductId()
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so coming back to this page from another screen counts as a new
        // screen view.
        PDPAnalytics.onProductDetailsScreenView()
    }


    /**
     * Delivered on the main thread. The subscriber only needs to be public and annotated for
     * EventBus to find it after register(this).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenToAddToBagEvent(pdpScreenAddToBagEvent: PDPScreenAddToBagEvent) {
        // emit is a suspend call, hence the coroutine. A StateFlow keeps only the newest value, so
        // quick repeated events collapse into the last one for slow collectors.
        lifecycleScope.launch {
            addToBagFlow.emit(AddToBagButtonData(pdpScreenAddToBagEvent.showLoader, pdpScreenAddToBagEvent.bagCount))
        }
    }

    fun applyCoupons(couponListResponse: CouponListResponse) {
        // A null coupon list or an empty one skips the call. Otherwise the coupons are copied into
        // a List before the view model gets them.
        couponListResponse.couponList?.toList()?.takeIf { it.isNotEmpty() }?.let {
            pdpViewModel.applyPartnershipCouponCode(it)
        }
    }

    /**
     * Lets outside code navigate to a combo product the same way a row click does. The view model
     * resolves the destination and the host receives it through clickCallback.
     */
    fun navigateToDestination(
        destination: Destination, indexOfComboProduct: Int, selectedComboProductID: String
    ) {
        val navigationDestination = pdpViewModel.handleNavigation(
            PDPNavigationData(
                destination = destination,
                indexOfComboProduct = indexOfComboProduct,
                selectedComboProductID = selectedComboProductID
            )
        )
        clickCallback.invoke(navigationDestination)
    }

    fun getProductBaseResponse(): ProductBaseResponse? {
        // Null until the view model has a product.
        return pdpViewModel.productBase
    }

    private fun observeFlows() {
        // Each collector runs in its own coroutine. repeatOnLifecycle on viewLifecycleOwner starts
        // the block while the view is at least CREATED and cancels it when the view is destroyed,
        // so a recreated view gets new collectors.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                @Suppress("UNCHECKED_CAST")
                pdpViewModel.productRowsFlow.collect { adapter?.submitList(it.data as List<PdpRow<out Any>>?) }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Null layouts are skipped, so handlePriceLayout only ever sees a real layout.
                pdpViewModel.innerPriceLayout.collect { it?.let { layout -> handlePriceLayout(layout) } }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each event is a widget paired with whether its items have loaded, destructured
                // here.
                pdpViewModel.personalizedWidgetEvents.collect { (widget, isLoaded) ->
                    trackPersonalizedWidget(widget, isLoaded)
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Every message becomes the custom toast in showToast.
                pdpViewModel.toastMessages.collect { showToast(it) }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                pdpViewModel.dsQueryParameter.collect { dsQueryCallback?.invoke(it) }
            }
        }
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, not the view's, so it keeps listening while
            // the fragment exists, even without a view. collectLatest cancels a running block when
            // a newer login event arrives, and each event refetches the current slug.
            LoginEvent.loginEvents.collectLatest {
                pdpViewModel.fetchProductDetails(slug, isFromTrialFlow, isFromLuxeMode)
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.rvItems?.let { recyclerView ->
            recyclerView.post {
                configureRecyclerView()
            }
        }
    }

    private fun configureRecyclerView() {
        // With no item animator, resubmitted rows change in place without animation.
        binding?.rvItems?.itemAnimator = null
        // Row clicks come back through the adapter's lambda into handleAction. The add-to-bag flow
        // lets the rows show the loader and bag count.
        adapter = PdpRecyclerAdapter(addToBagFlow) { destination, actionData ->
            handleAction(destination, actionData)
        }
        // Keeps up to 50 off-screen row views so scrolling back does not rebind them.
        binding?.rvItems?.setItemViewCacheSize(50)
        binding?.rvItems?.layoutManager = LinearLayoutManager(context)
        binding?.rvItems?.adapter = adapter
        // Rows that came before the list was set up (the product answers before the page's first layout) are shown now.
        @Suppress("UNCHECKED_CAST")
        adapter?.submitList(pdpViewModel.productRowsFlow.value.data as List<PdpRow<out Any>>?)
        binding?.rvItems?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Counts as visible when at least 20 percent of the first row is on screen. If row
                // 0 is not laid out, the result is false.
                isBannerVisible = isItemMostlyVisible(recyclerView, 0)
            }
        })
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun setupPaymentOfferBottomSheet() {
        binding?.pdpPaymentBottomSheet?.setContent {
            // The composition puts a saveable state into the field, so the flag survives
            // recreation of the ComposeView's saved state. handleAction later writes to this same
            // object.
            isPaymentSheetVisible = rememberSaveable { mutableStateOf(false) }
            // The sheet is composed only while the flag is true. Dismissing it sets the flag to
            // false and removes it.
            if (isPaymentSheetVisible.value) {
                ModalBottomSheet(
                    onDismissRequest = {
                        isPaymentSheetVisible.value = false
                    },
                ) {
                    // Reads the description that handleAction stores just before it sets the flag
                    // to true.
                    PdpPaymentOfferBottomSheet(pdpPaymentOfferDescription = paymentOfferDescription)
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun setupQuestionBottomSheet() {
        binding?.pdpAskQuestionBottomSheet?.setContent {
            // Same show and hide pattern as the payment sheet, but it reads the field's initial
            // state instead of a saveable one.
            if (isQuestionSheetVisible.value) {
                ModalBottomSheet(
                    onDismissRequest = {
                        isQuestionSheetVisible.value = false
                    },
                ) {
                    // A submitted question goes back through handleAction as PDP_SUBMIT_QUESTION,
                    // carrying the text the user typed.
                    AskQuestionBottomSheetContent(
                        askQuestionSheet,
                        onSubmit = { handleAction(Destination.PDP_SUBMIT_QUESTION, PdpAskQuestionActionData(it)) }
                    )
                }
            }
        }
    }

    /**
     * Lazy so the context is read on the first scroll request, after attach. The same scroller
     * instance serves both scroll-to-index destinations.
     */
    private val smoothScroller by lazy {
        object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int {
                // Puts the target row's top at the top of the list instead of scrolling the least
                // distance needed.
                return SNAP_TO_START
            }
        }
    }

    /**
     * Measures how much of a row is clipped by the list's edges. With a list height of 1000 and a
     * row from -300 to 200 (height 500), 200 px show, which is 40 percent, so the result is true.
     * A row from -450 to 50 shows 10 percent, so the result is false.
     */
    private fun isItemMostlyVisible(recyclerView: RecyclerView, position: Int): Boolean {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return false
        val view = layoutManager.findViewByPosition(position) ?: return false
        val rvHeight = recyclerView.height
        val itemTop = view.top
        val itemBottom = view.bottom
        val visibleTop = maxOf(0, itemTop)
        val visibleBottom = minOf(rvHeight, itemBottom)
        val visibleHeight = visibleBottom - visibleTop
        val itemHeight = view.height
        // A row of zero height gives 0f/0f, which is NaN, and NaN is never >= 20, so such a row
        // counts as not visible.
        val visibilityRatio = visibleHeight.toFloat() / itemHeight.toFloat() * 100
        return visibilityRatio >= 20
    }

    /**
     * The same DiscountConfig switch controls both the price layout check and where the toast is
     * placed.
     */
    private fun isDiscountEnabled() = DiscountConfig.isEnabled()

    private fun handlePriceLayout(data: PdpInnerPriceLayout) {
        // 1. Check feature flag
        if (isDiscountEnabled()) return

        // 2. Open similar products only once, when all price layout conditions hold
        if (!hasShownSimilarProducts && data.showSimilarProducts && data.hasSimilarProducts && data.isOutOfStock) {
            // Set before navigating, so later layout emissions fail the first check and do not
            // open the screen again.
            hasShownSimilarProducts = true
            handleAction(
                Destination.SIMILAR_PRODUCTS,
                PdpViewSimilarActionData(discountEnabled = true)
            )
        }
    }

    private fun trackPersonalizedWidget(
        personalizedWidget: PersonalizedWidget?, isDataLoaded: Boolean,
    ) {
        if (personalizedWidget != null) {
            val pdpEventData = personalizedWidget.eventData?.adobeEventData
            // A missing page becomes an empty string and passes this check. Only a CART page, in
            // any letter case, stops tracking.
            if (pdpEventData?.page.orEmpty()
                    .equals("CART", ignoreCase = true)
            ) return
            val widgetMeta = personalizedWidget.widgetMeta?.let { toJsonObject(it) }
            // A widget without meta gives a null algo, and equals on a null String? gives false,
            // so none of the flags below are set.
            val algo = widgetMeta?.optString("algorithm", "")
            var apiFlag = algo.equals("api")
            var comboFlag = algo.equals("combo-product")
            val upsellFlag = algo.equals("upsell")
            // This comparison is case-sensitive, unlike the CART check above.
            val paymentFlag = pdpEventData?.page.equals("PAYMENT")
            // && binds tighter than ||, so api and combo-product always track. upsell tracks only
            // on the PAYMENT page: algo "upsell" with page "PDP" gives false.
            if (apiFlag || comboFlag || upsellFlag && paymentFlag) {
                WidgetAnalytics.trackWidgetView(personalizedWidget)
                // The widget view is tracked even before its data loads. The product view needs
                // loaded data.
                if (!isDataLoaded) return
                val id = personalizedWidget.items
                if (!id.isNullOrEmpty()) {
                    // Only the first item's id is reported. A null id becomes an empty string.
                    WidgetAnalytics.trackWidgetProductView(
                        personalizedWidget.eventData?.eventName,
                        id[0].id.orEmpty(),
                        personalizedWidget.eventData?.adobeEventData,
                        personalizedWidget.title ?: ""
                    )
                }
            }
        }
    }

    private fun handleAction(view: View, pdpRow: PdpRow<out Any>) {
        // A holder's click: the action it put on its view (PdpBaseViewHolder.onAction), on the row bound.
        val action = view.tag as? PdpAction ?: return
        handleAction(action.destination, action.data)
    }

    /**
     * Most branches cast the data to the type their destination expects, let the view model
     * resolve a NavigationDestination, and pass it to clickCallback. A data object of the wrong
     * type throws ClassCastException.
     */
    fun handleAction(destination: Destination, pdpActionData: PdpActionData) {
        when (destination) {
            Destination.PDP_IMAGE_CAROUSEL -> {
                val bannerData = pdpActionData as PdpBannerActionData
                val destination = pdpViewModel.handleNavigation(
                    PDPNavigationData(
                        destination = destination,
                        selectedBannerIndex = bannerData.position
                    )
                )
                clickCallback.invoke(destination)
            }

            Destination.PDP_SCROLL_TO_RATING -> {
                val destination = pdpViewModel.handleNavigation(
                    PDPNavigationData(
                        destination = destination
                    )
                )

                // The list scrolls only when the view model answers with PDPScrollToIndex. Any
                // other answer is dropped, and the host is not called.
                if (destination is PDPScrollToIndex) {
                    smoothScroller.targetPosition = destination.index
                    binding?.rvItems?.layoutManager?.startSmoothScroll(smoothScroller)
                }
            }

            Destination.PDP_VIEW_REVIEW_IMAGE -> {
                val imageReviewData = pdpActionData as PdpReviewImageActionData
                val destination = pdpViewModel.handleNavigation(
                    data = if (imageReviewData.isImageReview) {
                        PDPNavigationData(
                            destination = destination,
                            imageReviewIndex = imageReviewData.index,
                            reviewId = imageReviewData.reviewId,
                        )
                    } else {
                        PDPNavigationData(
                            destination = destination,
                            normalReviewImageIndex = imageReviewData.index,
                            isNormalReview = false
                        )
                    }
                )
                clickCallback.invoke(destination)
            }

            Destination.PDP_MORE_OFFERS -> {
                // The action data is not read. The view model gets only the destination.
                val destination = pdpViewModel.handleNavigation(
                    PDPNavigationData(
                        destination = Destination.PDP_MORE_OFFERS
                    )
                )
                clickCallback.invoke(destination)
            }


            Destination.PAGINATE_PHOTOSLURP -> {
                val photoslurpPaginationData = pdpActionData as PhotoslurpPaginationData
                // The view model gets the page and ids to load more photos. Its result is not
                // passed on, so the host is not told.
                pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        page = photoslurpPaginationData.page,
                        productId = photoslurpPaginationData.productId,
                        variantId = photoslurpPaginationData.variantId
                    )
                )
            }


            Destination.PHOTOSLURP_CLICK -> {
                val photoSlurpData = pdpActionData as PdpPhotoSlurpActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        initialItemsJSON = photoSlurpData.photos,
                        position = photoSlurpData.position,
                        photoslurpAlbumId = photoSlurpData.albumId,
                        productId = photoSlurpData.productId
                    )
                )
                clickCallback.invoke(destination)
            }

            // Both text widget destinations send the same fields, including child id, child type,
            // carousel flag and query params as widgetMeta.
            Destination.TEXT_WIDGET_FOUR_CHILD_CLICK, Destination.TEXT_WIDGET_THIRTEEN_CHILD_CLICK -> {
                val textModuleData = pdpActionData as PdpTextModuleActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        icidWidgetName = textModuleData.icid?.widgetName,
                        widgetType = textModuleData.icid?.widgetType,
                        widgetOrder = textModuleData.icid?.widgetPosition,
                        widgetChildTitle = textModuleData.icid?.productName,
                        widgetChildOrder = textModuleData.icid?.productPosition,
                        destinationData = textModuleData.clickDestination,
                        routingData = textModuleData.clickData,
                        actualItem = textModuleData.clickItem,
                        isGridItem = textModuleData.isGridItem,
                        extraData = textModuleData.extraInfo,
                        widgetTitle = textModuleData.widgetTitle,
                        isPersonalized = textModuleData.isPersonalized,
                        childId = textModuleData.childId,
                        childType = textModuleData.childType,
                        isCarousel = textModuleData.isCarousel,
                        widgetMeta = textModuleData.queryParams,
                        offerPrice = textModuleData.price,
                        showPrice = textModuleData.showPrice
                    )
                )

                clickCallback.invoke(destination)
            }

            Destination.TEXT_WIDGET_CHILD_CLICK -> {
                val textModuleData = pdpActionData as PdpTextModuleActionData
                // Same as the branch above except that childId, childType, isCarousel and
                // widgetMeta are not sent.
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        icidWidgetName = textModuleData.icid?.widgetName,
                        widgetType = textModuleData.icid?.widgetType,
                        widgetOrder = textModuleData.icid?.widgetPosition,
                        widgetChildTitle = textModuleData.icid?.productName,
                        widgetChildOrder = textModuleData.icid?.productPosition,
                        destinationData = textModuleData.clickDestination,
                        routingData = textModuleData.clickData,
                        actualItem = textModuleData.clickItem,
                        isGridItem = textModuleData.isGridItem,
                        extraData = textModuleData.extraInfo,
                        widgetTitle = textModuleData.widgetTitle,
                        isPersonalized = textModuleData.isPersonalized,
                        offerPrice = textModuleData.price,
                        showPrice = textModuleData.showPrice
                    )
                )

                clickCallback.invoke(destination)
            }


            Destination.VIDEO_PLAYER -> {
                val videoPlayerData = pdpActionData as PdpVideoPlayActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        widgetTitle = videoPlayerData.icid?.widgetName,
                        widgetType = videoPlayerData.icid?.widgetType,
                        widgetOrder = videoPlayerData.icid?.widgetPosition,
                        widgetChildTitle = videoPlayerData.icid?.productName,
                        widgetChildOrder = videoPlayerData.icid?.productPosition,
                        tagKey = videoPlayerData.tagKey
                    )
                )

                clickCallback.invoke(destination)

            }

            Destination.SHARE_WIDGET -> {
                val videoShareData = pdpActionData as PdpVideoShareActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        widgetTitle = videoShareData.icid?.widgetName,
                        widgetType = videoShareData.icid?.widgetType,
                        widgetOrder = videoShareData.icid?.widgetPosition,
                        widgetChildTitle = videoShareData.icid?.productName,
                        widgetChildOrder = videoShareData.icid?.productPosition,
                        shareUrl = videoShareData.shareUrl,
                        shareTitle = videoShareData.shareTitle,
                        shareDescription = videoShareData.shareDescription,
                        shareImageUrl = videoShareData.shareImage,
                        shareWidgetType = videoShareData.shareType
                    )
                )

                clickCallback.invoke(destination)

            }

            Destination.BEST_SELLER, Destination.SEARCH_TAG -> {
                val searchTagActionData = pdpActionData as PdpSearchTagActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        searchQuery = searchTagActionData.searchQuery
                    )
                )
                clickCallback.invoke(destination)
            }


            // All three combo variant slots share one branch. The slot is told apart only by the
            // destination value passed through.
            Destination.COMBO_PRODUCT_VARIANT_0, Destination.COMBO_PRODUCT_VARIANT_1, Destination.COMBO_PRODUCT_VARIANT_2 -> {
                val comboProductData = pdpActionData as PdpBundleProductActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        indexOfComboProduct = comboProductData.indexOfComboProduct,
                        selectedComboProductID = comboProductData.selectedComboProductID,
                        productId = comboProductData.productId,
                        variantId = comboProductData.variantId
                    )
                )
                clickCallback.invoke(destination)
            }

            Destination.FBT_ADD_TO_BAG -> {
                val itemFbtAddToBag = pdpActionData as PdpFbtAddToBagActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        widgetTitle = itemFbtAddToBag.icid?.widgetName,
                        widgetType = itemFbtAddToBag.icid?.widgetType,
                        widgetOrder = itemFbtAddToBag.icid?.widgetPosition,
                        widgetChildTitle = itemFbtAddToBag.icid?.productName,
                        widgetChildOrder = itemFbtAddToBag.icid?.productPosition,
                        listOfProductID = itemFbtAddToBag.products
                    )
                )
                clickCallback.invoke(destination)

            }

            Destination.PDP_PRODUCT_DETAILS_READ_MORE -> {
                val productDetailData = pdpActionData as PdpProductDetailsActionData
                val destination = pdpViewModel.handleNavigation(
                    PDPNavigationData(
                        destination = destination,
                        productDetailsReadMoreIndex = productDetailData.position
                    )
                )
                clickCallback.invoke(destination)
            }

            Destination.PAYMENT_OFFER_BOTTOM_SHEET -> {
                val paymentOfferActionData = pdpActionData as PaymentOfferActionData

                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        paymentOfferIndex = paymentOfferActionData.index
                    )
                )

                // The description is stored before the flag is set, so the sheet has content on
                // its first composition. Any other answer shows nothing.
                if (destination is PaymentOfferBottomSheet) {
                    paymentOfferDescription = destination.paymentOfferDescription
                    isPaymentSheetVisible.value = true
                }
            }

            Destination.SIMILAR_PRODUCTS -> {
                val similarProductData = pdpActionData as PdpViewSimilarActionData

                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        discountEnabled = similarProductData.discountEnabled
                    )
                )
                clickCallback.invoke(destination)
            }


            Destination.PDP_SELECT_SHADE -> {
                val selectShadeActionData = pdpActionData as PdpSelectShadeActionData
                val selectShadeDestination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        productSlug = selectShadeActionData.productSlug,
                        productId = selectShadeActionData.productId,
                        variantId = selectShadeActionData.variantId
                    )
                )


                // A PDPSelectShade answer makes this fragment show the new shade: the slug is
                // replaced and the product is fetched again, so the rows update in place without
                // navigating. Any other answer does nothing.
                if (selectShadeDestination is PDPSelectShade) {
                    isShadeSelectPending = false
                    slug = selectShadeDestination.slug
                    pdpViewModel.fetchProductDetails(slug, isFromTrialFlow, isFromLuxeMode)
                }
            }

            Destination.PDP_ADD_TO_WISHLIST -> {
                val addToWishlistActionData = pdpActionData as PdpWishlistActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        addProductToWishlist = addToWishlistActionData.isWishlisted
                    )
                )
                clickCallback.invoke(destination)
            }

            Destination.MULTIMEDIA_WIDGET_CLICK -> {
                val multiMediaModuleData = pdpActionData as PdpMultiMediaModuleActionData
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        widgetTitle = multiMediaModuleData.icid?.widgetName,
                        widgetType = multiMediaModuleData.icid?.widgetType,
                        widgetOrder = multiMediaModuleData.icid?.widgetPosition,
                        widgetChildTitle = multiMediaModuleData.icid?.productName,
                        widgetChildOrder = multiMediaModuleData.icid?.productPosition,
                        multimediaMeta = multiMediaModuleData.mediaUrl,
                        mediaType = multiMediaModuleData.mediaType
                    )
                )
                clickCallback.invoke(destination)
            }

            Destination.PDP_ASK_QUESTION -> {
                val destination = pdpViewModel.handleNavigation(
                    PDPNavigationData(
                        destination = destination,
                    )
                )
                // Opens the local sheet when the view model returns AskQuestionBottomSheet. Any
                // other answer goes to the host.
                if (destination is AskQuestionBottomSheet) {
                    askQuestionSheet = destination
                    isQuestionSheetVisible.value = true
                } else {
                    clickCallback.invoke(destination)
                }
            }

            Destination.PDP_SUBMIT_QUESTION -> {
                val askQuestionActionData = pdpActionData as PdpAskQuestionActionData
                // Sends the question text to the view model. The resolved destination is not
                // passed to the host.
                val destination = pdpViewModel.handleNavigation(
                    PDPNavigationData(
                        destination = destination,
                        question = askQuestionActionData.question
                    )
                )

            }

            Destination.PDP_SCROLL_TO_BUNDLE_PRODUCT_HEADER -> {
                val destination = pdpViewModel.handleNavigation(
                    PDPNavigationData(
                        destination = destination
                    )
                )

                if (destination is PDPScrollToIndex) {
                    // Scrolls with the same snap-to-start scroller as the rating scroll. This
                    // branch needs the list's layout manager to be a LinearLayoutManager.
                    smoothScroller.targetPosition = destination.index
                    (binding?.rvItems?.layoutManager as LinearLayoutManager).startSmoothScroll(
                        smoothScroller
                    )
                }
            }

            Destination.PDP_VIDEO_CLICK -> {
                val videoClickActionData = pdpActionData as PDPVideoClick
                val pdpVideoClick = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination,
                        videoUrl = videoClickActionData.videoUrl,
                        videoIndex = videoClickActionData.position
                    )

                )
                clickCallback.invoke(pdpVideoClick)
            }

            Destination.GO_TO_CART -> {
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination
                    ))
                clickCallback.invoke(destination)
            }

            Destination.GLAMM_CLUB_NOTIFY_ME -> {
                // Sends the product id and sku so the view model can resolve the notify-me action
                // for that product.
                val glammNotifyMe = pdpActionData as PdpGlammNotifyMe
                val glammNotifyData = PDPNavigationData(
                    destination = destination,
                    glammClubProductID = glammNotifyMe.productId,
                    glammClubSku = glammNotifyMe.sku
                )
                val notifyAction = pdpViewModel.handleNavigation(data = glammNotifyData)
                clickCallback.invoke(notifyAction)
            }

            else -> {
                // Every destination without its own branch is sent with no extra data and
                // forwarded to the host.
                val destination = pdpViewModel.handleNavigation(
                    data = PDPNavigationData(
                        destination = destination
                    )
                )
                clickCallback.invoke(destination)
            }
        }
    }


    fun showToast(message: String) {
        val inflater = layoutInflater
        // Inflated with no parent, because the view belongs to the Toast and not to this
        // fragment's layout.
        val layout = inflater.inflate(
            R.layout.violet_custom_toast,
            null,
            false
        )
        val text = layout.findViewById<TextView>(R.id.txtToastMessage)
        text.text = message
        // Uses the fragment's context, so the custom view is shown by a Toast built for this
        // page's host.
        val toast = Toast(context)
        toast.view = layout
        if (isDiscountEnabled()){
            // When the discount switch is on, the toast sits 20 percent of the screen height above
            // the bottom. On a 2400 px tall display that is 480 px. The height comes from the
            // system display metrics, not this window's.
            val displayMetrics = Resources.getSystem().displayMetrics
            val heightPixels = displayMetrics.heightPixels
            val twentyPercentFromBottom = (heightPixels * 0.2).roundToInt()
            toast.setGravity(Gravity.BOTTOM, 0, twentyPercentFromBottom)
        }
        toast.show()

    }



}
