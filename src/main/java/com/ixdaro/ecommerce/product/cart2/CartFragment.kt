/*
 * Drives the shopping-bag screen. A fragment binds CartViewModel's state to a RecyclerView of cart
 * rows and upsell widgets, and turns two streams, the adapter's interactions and the view model's
 * router, into view-model calls, bottom sheets and activity launches. Cart rows arrive through an
 * Rx view-state stream, and personalized widgets from NewWidgetViewModel take the place of the
 * upsell placeholder row before the list is submitted. Two loading flows, collected while started,
 * let PaymentMethodViewModel's lookups choose the bottom price bar: a default total or a
 * suggested-payment layout. The Rx subscriptions live from onViewCreated to onDestroyView, and the
 * control that was tapped (the place-order button or the payment row) decides which checkout route
 * the router takes.
 */
package com.ixdaro.ecommerce.product.cart2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.g3.buyMoreSaveMore.DiscountConfig
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.address.ProductVenueBottomFragment
import com.ixdaro.ecommerce.common.address.SaveAddressFragment
import com.ixdaro.ecommerce.common.address.SelectAddressBottomsheet
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.UnlockSpecialUpsellAdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.AuthenticationDisplayType
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.home.HomeScreenAdapter
import com.ixdaro.ecommerce.common.home.HomeScreenContract
import com.ixdaro.ecommerce.common.payment.paymentmethod.PaymentMethodViewModel
import com.ixdaro.ecommerce.common.payment.suggestedPaymentMethod.models.SuggestedPaymentMethodsRequest
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterSlug
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.ViewUtils
import com.ixdaro.ecommerce.common.utility.getDefaultTypeface
import com.ixdaro.ecommerce.common.utility.hasSavedAddresses
import com.ixdaro.ecommerce.common.utility.isNotNullOrEmpty
import com.ixdaro.ecommerce.common.utility.letIfNotEmpty
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentCartBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.NewWidgetViewModel
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.WidgetDesign
import com.ixdaro.ecommerce.newwidget.utility.toWidgetMetaModel
import com.ixdaro.ecommerce.product.cart.OutOfStockFragment
import com.ixdaro.ecommerce.product.checkout.CheckoutActivity
import com.ixdaro.ecommerce.product.productdetails.BestPriceFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.CommonMiniPdpParams
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPInteractor
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.v2.cart.models.BankOfferItem
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse
import com.ixdaro.ecommerce.v2.cart.models.getFreeProductCouponCode
import com.ixdaro.ecommerce.v2.product.models.PaymentMethodData
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.getFreeProductType
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import javax.inject.Inject
import kotlin.Pair
import kotlin.Triple
import kotlin.math.abs
import kotlin.math.min

/**
 * Implements the callback interfaces of the sheets and child fragments it opens, so they can hand
 * results back. Most callbacks end in a CartViewModel call that reloads or updates the cart. The
 * HomeScreenContract.View overrides with empty bodies do nothing on this screen.
 */
class CartFragment : BaseInteractorFragment(), OutOfStockFragment.OutOfStockInteractor,
    FreeGiftBottomSheetInteractor,
    CartUpsellBottomSheetInteractor, PromoCodeFragmentInteractor, HomeScreenContract.View, EmptyCartListener,
    RemoveProductBottomsheetInteractor,
    MiniPDPInteractor, BucketProductsInteractor, SaveAddressFragment.AddressChangeFromSaveFragmentListener {

    /**
     * Injected in onCreate by the app component. Every Rx stream, flow and router event on this
     * screen comes from it, so it must not be read before the inject call has run; reading a
     * lateinit property earlier throws.
     */
    @Inject
    lateinit var cartViewModel: CartViewModel

    /**
     * Receives the cart widget list from getCartWidgets. Only non-empty lists are submitted to it.
     */
    @Inject
    lateinit var widgetAdapter: HomeScreenAdapter

    /**
     * Supplies the empty-bag widget slug, the guest-checkout and upsell-override switches, and
     * several values sent when the cart page load is tracked.
     */
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Non-null only between onCreateView and onDestroyView. Every access goes through ?., so Rx,
     * LiveData or sheet callbacks that land after the view is gone do nothing.
     */
    private var binding: FragmentCartBinding? = null

    // The screen reads the preferences, the remote config and its own cart preferences under these names.
    private val sharedPreferencesManager get() = mPrefs
    private val remoteConfig get() = firebaseRemoteConfig
    /**
     * Created on first use from the same preferences. The partnership-popup flag is written
     * through it, and refreshScreen makes it re-read its values.
     */
    private val cartPreferences by lazy { CartPreferences(mPrefs) }

    /** The screen's subscriptions while its view lives. */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Null until a price layout is first chosen: showNewPriceLayout sets SUGGESTED and
     * showDefaultPriceLayout sets DEFAULT. The router's Checkout case and onCartListSubmitted
     * branch on it. A null value takes the same checkout path as DEFAULT but skips the
     * checkout-click tracking.
     */
    private var paymentMethodType: CartPaymentMethodType? = null

    /**
     * The last launched visible-widget tracking job. It is cancelled before a new one starts, so
     * only one refresh runs after an upsell-widget reload.
     */
    private var pendingJob: Job? = null

    /**
     * Minimum net vertical scroll in pixels, read from the _20sdp dimension in onViewCreated. A
     * scroll must reach it before widget impressions are tracked when the scroll settles.
     */
    private var scrollThreshold: Float = 0f

    /**
     * Fixed page naming for this screen's analytics. It is handed to the view models, the widget
     * fragments and the mini product sheets. The coupon banner click sends a copy with different
     * level names.
     */
    private val adobeEventData: AdobeEventData? = AdobeEventData(
        pageNameToSend = "CART",
        pageNameToSave = AdobeAnalytics.getPagePrefix() + "|cart summary page|shopping bag",
        pageName2ToSendWithHier = AdobeAnalytics.getPagePrefix() + "|cart summary page|shopping bag",
        pageNameLevel1ToSend = "shopping bag",
        pageNameLevel2ToSend = "cart summary page",
        pageNameLevel3ToSend = "shopping bag",
        pageNameLevel4ToSend = ""
    )
    /**
     * The screen reports itself under the generic OTHERS screen name.
     */
    override val screenName: String = Screen.OTHERS.screenName

    override fun getAdobeEventData(): AdobeEventData? = adobeEventData

    /**
     * Opens the upsell sheet with the view model's upsell products, with this fragment as its
     * discount interactor. A null or empty product list shows nothing, so a header tap with no
     * products is ignored. Header type 112 passes false for the top-right image; type 110 keeps
     * the default true.
     */
    fun showUpsellBottomSheet(message: String? = "", shouldShowTopRightImage: Boolean = true) {
        with(CartUpsellBottomFragment.newInstance(shouldShowTopRightImage = shouldShowTopRightImage)) {
            setDiscountInteractor(this@CartFragment)
            // A null message leaves the sheet's message unset. The default argument, an empty
            // string, is still passed on.
            message?.let { setMessage(it) }
            val cartProductsMasterList = cartViewModel.getUpsellProducts()
            if (cartProductsMasterList != null && cartProductsMasterList.size > 0) {
                setProducts(cartProductsMasterList)
                dismissUpsellBottomSheet()
                show(
                    this@CartFragment.childFragmentManager, CartUpsellBottomFragment.TAG
                )
            }
        }
    }

    /**
     * Built lazily on its first use in onViewCreated, once prefs, the image loader and remote
     * config are available. This fragment is passed as three of its callbacks. Impression tracking
     * reads rows by position from its currentList.
     */
    val cartAdapter by lazy {
        CartAdapter(
            imageLoader,
            mPrefs,
            cartPreferences,
            gson,
            this,
            "",
            remoteConfig,
            this,
            this,
            firebase
        )
    }

    /**
     * Index of the first type-1000 row in the latest cart items, or -1 when there is none. Widget
     * positions sent for bucket-upsell views and adds are made relative to it: a parent position
     * of 7 with upsellIndex 4 is reported as 3.
     */
    private var upsellIndex: Int = -1

    /**
     * Scoped to this fragment through ViewModelProvider(this), so its widget list and loading
     * state last as long as the fragment, not the activity. It is created on first access.
     */
    private val newWidgetViewModel: NewWidgetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[NewWidgetViewModel::class.java]
    }

    /**
     * Holds the suggested payment method, the cached payment-method list, the bank offers and the
     * selected offer. It is also fragment-scoped and created lazily.
     */
    private val paymentMethodsViewModel: PaymentMethodViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[PaymentMethodViewModel::class.java]
    }

    /**
     * Records which control started checkout: true for the place-order button, false for the
     * payment-method row, null before either is tapped. In the router's Checkout case, only true
     * with a suggested method present opens the summary or CVV sheet. False opens the full
     * checkout screen.
     */
    private var tapFlag: Boolean? = null
    /**
     * Remote-config slug for the widgets shown under an empty bag. An empty or blank slug hides
     * that area.
     */
    private var widgetSlug = ""

    /**
     * Injects the dependencies, marks the cart screen active and starts three flow collectors tied
     * to the STARTED state. Each collector stops while the fragment is stopped and starts again on
     * restart, so no second collector is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        cartViewModel.setCartScreenActive(true)
        // a card's mini product page (the widgets' sheets) adds to this open bag: it shows the add
        onAddToCartSuccess = { cartViewModel.reloadCart(null) }
        App.setScreenName("shopping bag")
        App.setPageName("shopping bag")
        // Every cart analytics event emitted while started is sent, together with whether the
        // suggested-payment layout was showing.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.cartAnalyticsFlow.collect { (cartMasterResponse, showingSPM) ->
                    sendCartAnalytics(cartMasterResponse, showingSPM)
                }
            }
        }
        // Suggested-payment loading. True starts the price shimmer and hides the suggested group.
        // False runs pullDefaultPaymentMethod, which decides the price layout.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.suggestedPaymentLoadingFlow.collect { isLoading ->
                    if (isLoading) showSuggestedPaymentLoading() else pullDefaultPaymentMethod()
                }
            }
        }
        // Price loading. True shows the shimmer and hides the default total. False fetches bank
        // offers for the current suggested method, or falls back to the default layout when there
        // is none.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                cartViewModel.priceLoadingFlow.collect { isLoading ->
                    if (isLoading) showDefaultPriceLoading() else fetchOffersForSuggestedPaymentMethods()
                }
            }
        }
    }

    /**
     * Inflates the data-binding layout. The binding is kept for the view's lifetime and dropped in
     * onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cart, container, false)
        return binding?.root
    }

    /**
     * Clearing the composite disposes the adapter, view-state, router and widget subscriptions
     * added in onViewCreated. Because clear, unlike dispose, leaves the composite usable, a
     * recreated view can add fresh subscriptions without the old ones still firing.
     */
    override fun onDestroyView() {
        binding = null
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Leaving the screen undoes the suggested-payment discount: the shared DiscountConfig flag
     * that showNewPriceLayout set is cleared and the view model resets the discount. onResume then
     * fetches the cart again.
     */
    override fun onPause() {
        super.onPause()
        if (DiscountConfig.shouldApplyDiscount) {
            DiscountConfig.shouldApplyDiscount = false
            cartViewModel.resetPaymentDiscount()
        }
        cartViewModel.onCartPaused()
    }

    /**
     * Each return to the screen logs a screen view and fetches the cart again.
     */
    override fun onResume() {
        super.onResume()
        firebase.logScreenView("Shopping Bag")
        cartViewModel.fetchCart()
    }

    /**
     * Tracks the screen once per start, apart from the view logged on resume.
     */
    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreen("Shopping Bag")
    }

    /** Logs the bag's screen view; the host calls it when the bag becomes the current screen (a back-stack change). */
    fun reportScreenView() {
        firebase.logScreenView("Shopping Bag")
    }

    /**
     * Sets up the list, the click handlers and every stream bound to the view, then loads the
     * cart. The adapter is configured and attached before the view-state stream is subscribed. All
     * streams are subscribed before fetchCart and loadCart are called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvTitle?.text = mPrefs.getLocalizedString("shoppinBagValue", R.string.shopping_bag_value)
        cartViewModel.setAdobeEventData(adobeEventData)
        // Read once for each view, so a changed remote value takes effect the next time the view
        // is created.
        widgetSlug = firebaseRemoteConfig.getCartWidgetSlug()
        scrollThreshold = resources.getDimension(R.dimen._20sdp)
        val context: Context = requireContext()
        // Colors, typeface and out-of-stock text reach the adapter before it is attached, so the
        // first rows it binds already use them.
        cartAdapter.setActiveHeadingColor(ContextCompat.getColor(context, R.color.black))
        cartAdapter.setActiveSubTitleColor(ContextCompat.getColor(context, R.color.cool_grey))
        cartAdapter.setInactiveTitleColor(ContextCompat.getColor(context, R.color.text_grey))
        cartAdapter.setTypeface(context.getDefaultTypeface())
        cartAdapter.setStrokeColor(ContextCompat.getColor(context, R.color.white_four))
        cartAdapter.setCartItemColor(ContextCompat.getColor(context, R.color.white))
        cartAdapter.setOutOfStockText(mPrefs.getLocalizedString("outOfStock", R.string.out_of_stock_response))
        binding?.rvCart?.adapter = cartAdapter

        binding?.btnPlaceOrder?.setOnClickListener {
            // ignore clicks while the price is still loading
            if (binding?.shimmerPlaceOrder?.isShimmerStarted() == true) {
                return@setOnClickListener
            }
            tapFlag = true
            // The view model answers through the router stream, and that stream's Checkout case
            // reads the tapFlag just set.
            cartViewModel.onProceedToCheckout()
        }

        // Installs the compose sheet that the ApplyPromoCode branch below opens by setting
        // removeCouponState.
        setupRemovePartnershipCouponBs()
        binding?.llCouponMessage?.let {
            it.setSafeOnClickListener {
                // Smooth-scrolls to the coupon message row given by the view model, then tracks
                // the tap along with the banner's text.
                this.binding?.rvCart?.let { recyclerView ->
                    val scroller = ViewUtils.createSmoothScroller(recyclerView.context)
                    scroller.targetPosition = cartViewModel.getCouponMessagePosition()
                    recyclerView.layoutManager?.startSmoothScroll(scroller)
                }
                AdobeAnalytics.trackCtaClick(
                    "cartBottomButton",
                    binding?.tvCouponMessage?.text.toString(),
                    adobeEventData?.copy(
                        pageNameLevel2ToSend = "shopping bag",
                        pageNameLevel3ToSend = "shopping bag",
                        pageNameLevel4ToSend = "shopping bag",
                        pageNameLevel5ToSend = "shopping bag",
                        pageLocation = "shopping bag"
                    ),
                    null
                )
            }
        }
        // Hosts the special-upsell dialog. It draws something only while the view model holds a
        // non-empty product list for it.
        binding?.cvSpecialUpsell?.setContent {
            ShowSpecialUpsellDialog()
        }

        // Maps each adapter interaction to a view-model call or a sheet. Interaction types and
        // header view types not listed fall into empty branches.
        compositeDisposable.add(cartAdapter.getInteractionObservable().subscribe { interaction ->
            when (interaction) {
                is IncreaseQuantity -> cartViewModel.increaseQuantity(interaction.position, interaction.productType)
                is DecreaseQuantity -> cartViewModel.decreaseProductQuantity(interaction.position, -1)
                is RemoveProduct -> {
                    val linkedProducts = cartViewModel.getUpsellOfferProducts(interaction.position)
                    if (linkedProducts.isNotEmpty() && interaction.shouldConfirm == true) {
                        cartViewModel.showRemoveProductBottomsheet(
                            interaction.position,
                            interaction.productType,
                            linkedProducts
                        )
                    } else if (mPrefs.isLoggedIn() &&
                        !cartViewModel.isProductBeingRemoved(interaction.position) &&
                        interaction.shouldConfirm != false
                    ) {
                        if (!cartViewModel.isProductBeingRemoved(interaction.position)) {
                            cartViewModel.showRemoveProductBottomsheet(interaction.position, interaction.productType)
                        }
                    } else {
                        cartViewModel.removeProduct(interaction.position, interaction.productType)
                    }
                }
                is Header -> when (interaction.viewType) {
                    109 -> cartViewModel.showFreeGiftBottomsheet(interaction.freeProductId, isFromHeader = true)
                    110 -> {
                        AdobeAnalytics.trackUpsellHeaderClick(interaction.title ?: "")
                        showUpsellBottomSheet(interaction.message)
                    }
                    112 -> showUpsellBottomSheet(interaction.message, false)
                    113 -> showWidgetBottomsheet(interaction.widgetSlug)
                    else -> {}
                }
                is ProductDetails -> cartViewModel.openProductDetails(interaction.slug)
                is AddMissingProductFreeProduct -> cartViewModel.showFreeGiftBottomsheet(interaction.freeProductId)
                is PromoCodeScreen -> cartViewModel.openPromoCodeScreen(interaction.source)
                is LoginScreen -> {
                    // When the login is requested from the promo area while a user-specific
                    // discount holds the cart, only the locked message shows. Otherwise the login
                    // sheet starts for a result with request code 200, which onActivityResult
                    // checks.
                    if (interaction.isFromPromoCode && cartViewModel.hasUserSpecificDiscount()) {
                        cartViewModel.showCartLockedMessage()
                    } else {
                        activity?.let {
                            startActivityForResult(
                                AuthenticationActivity.newIntent(
                                    it,
                                    DrawerActivity.LOGIN_FROM.DRAWER,
                                    CartFragment::class.java.name,
                                    "Shopping Bag",
                                    AuthenticationDisplayType.BOTTOMSHEET,
                                    false
                                ), 200
                            )
                        }
                    }
                }
                is BottomSheet -> {
                    // Shown on the parent fragment manager, not the child one, with this fragment
                    // set as its target.
                    val bestPriceFragment = BestPriceFragment.newInstance()
                    bestPriceFragment.setTargetFragment(this, 0)
                    bestPriceFragment.show(requireFragmentManager(), "BestPrice")
                }
                is ApplyGlammPoints -> {
                    // The points are stored before they are applied. showDefaultPriceLayout reads
                    // that stored state later to decide whether to apply zero points again.
                    Logger.d("Apply GlammPoints : " + interaction.points)
                    cartViewModel.setGlammPointsApplied(interaction.points)
                    cartViewModel.applyGlammPoints(interaction.points)
                }
                is ApplyPromoCode -> {
                    // A cart held by a user-specific discount refuses any code. Otherwise the code
                    // is applied when it is non-blank, or when there is no partnership popup, or
                    // when that popup should not show. Only a blank code while the partnership
                    // popup is due opens the remove-coupon sheet instead. For example, a blank
                    // code with both partnership checks true sets removeCouponState and sends
                    // nothing.
                    if (cartViewModel.hasUserSpecificDiscount()) {
                        cartViewModel.showCartLockedMessage()
                    } else {
                        val promoCode = interaction.promoCode
                        if (promoCode != null && !promoCode.isBlank() ||
                            !cartViewModel.hasPartnershipPopup() ||
                            !cartViewModel.shouldShowPartnershipPopup()
                        ) {
                            cartViewModel.applyPromoCode(
                                interaction.promoCode ?: "",
                                shouldShowPopup = interaction.shouldShowPopup,
                                couponSource = interaction.couponSource
                            )
                        } else {
                            // The composition set up in setupRemovePartnershipCouponBs reads this
                            // state and shows the sheet while it is true.
                            removeCouponState.value = true
                        }
                    }
                }
                is ReAddInvalidProduct -> cartViewModel.reAddInvalidProduct(interaction.product)
                is SubscriptionInteraction -> cartViewModel.updateSubscription(
                    interaction.subscriptionId,
                    interaction.isAdded,
                    interaction.position
                )
                is ChangeComboChildProductShade -> cartViewModel.changeComboChildProductShade(
                    interaction.comboProduct,
                    interaction.childProduct,
                    interaction.position,
                    interaction.shadeId,
                    interaction.childPosition,
                    interaction.quantity
                )
                is OpenTermsAndConditionsBottomsheet -> showGiftCardTermsAndConditions(interaction.minimumBillAmount)
                is AddGiftCard -> cartViewModel.checkAndAddPhase2GiftCard()
                is ShowBottomsheet -> interaction.bottomsheet.show(childFragmentManager, interaction.tag)
                is ScrollToUpsell -> {
                    // -1 means there is no upsell widget row, so nothing scrolls.
                    val upsellPosition = cartViewModel.indexOfUpsellWidget()
                    if (upsellPosition != -1) {
                        binding?.rvCart?.let { recyclerView ->
                            val scroller = ViewUtils.createSmoothScroller(recyclerView.context)
                            scroller.targetPosition = upsellPosition
                            recyclerView.layoutManager?.startSmoothScroll(scroller)
                        }
                    }
                }
                else -> {}
            }
        })
        // Each view state falls into one of three cases: an empty bag, a request to reload, or a
        // filled bag. A filled bag is drawn and then followed by its popups and by fetches for
        // missing product details.
        compositeDisposable.add(cartViewModel.getViewStateObservable().subscribe { viewState ->
            if (viewState.isCartEmpty) {
                binding?.llCouponMessage?.visibility = View.GONE
                binding?.rvCart?.visibility = View.GONE
                setupEmptyCart()
                // An empty or blank slug hides the widget area. Otherwise a new NewWidgetFragment
                // for the slug replaces whatever flWidget held, once for every empty-bag state.
                if (widgetSlug.isEmpty() || widgetSlug.isBlank()) {
                    binding?.flWidget?.visibility = View.GONE
                } else {
                    val horizontalPadding = context?.resources?.getDimension(R.dimen._7sdp)?.toInt() ?: 0
                    val widgetFragment = NewWidgetFragment.newInstance(
                        NewWidgetFragmentParams(
                            widgetSlug = widgetSlug,
                            horizontalPadding = horizontalPadding,
                            title = null,
                            showTitle = false,
                            isNestedScroll = false,
                            adobeEventData = adobeEventData
                        )
                    )
                    childFragmentManager.beginTransaction().replace(R.id.flWidget, widgetFragment).commit()
                    binding?.flWidget?.visibility = View.VISIBLE
                }
                binding?.let {
                    it.layoutEmpty.visibility = View.VISIBLE
                    it.btnPlaceOrder.visibility = View.GONE
                    it.layoutBottom.visibility = View.GONE
                    it.viewPriceDivider.visibility = View.GONE
                }
            } else if (viewState.shouldReloadCart) {
                // Calls loadCart with its default argument. The resulting state comes back through
                // this same subscription.
                cartViewModel.loadCart()
            } else {
                binding?.let {
                    it.layoutEmpty.visibility = View.GONE
                    it.rvCart.visibility = View.VISIBLE
                    it.btnPlaceOrder.visibility = View.VISIBLE
                    it.layoutBottom.visibility = View.VISIBLE
                    context?.let { ctx ->
                        it.rvCart.setBackgroundColor(ContextCompat.getColor(ctx, R.color.pale_grey))
                    }
                    // The scroll listener is installed again for every filled state.
                    // clearOnScrollListeners inside it removes the previous listener, so only one
                    // listener adds up distance.
                    setupScrollListener(viewState.cartItems)
                }
                // goodPoints is cut to an Int before display, so 12.9 shows as 12.
                viewState.goodPoints?.let { setDiscountColorPlaceholder(it.toInt()) }
                // The rows, with widgets spliced in, are recorded on the view model and submitted
                // to the adapter. onCartListSubmitted runs only once the adapter has applied the
                // diff.
                viewState.cartItems?.let { cartItems ->
                    val personalizedItems = cartItemsToPersonalizedWidget(cartItems)
                    cartViewModel.setDisplayedCartItems(personalizedItems)
                    cartAdapter.submitList(personalizedItems) { onCartListSubmitted(viewState) }
                    updateCouponMessage()
                    // setUpObservers sets this flag when a new upsell slug loads widgets. The
                    // first filled state after that cancels any earlier job, tracks impressions
                    // once and clears the flag.
                    if (cartViewModel.shouldRefreshUpsellWidgets()) {
                        pendingJob?.cancel()
                        pendingJob = lifecycleScope.launch {
                            trackVisibleWidgets()
                        }
                        cartViewModel.setRefreshUpsellWidgets(false)
                    }
                }
                // Any open upsell sheet is closed on every filled state.
                dismissUpsellBottomSheet()
                // The three popup flags are Boolean?, and both null and false skip their popup.
                viewState.showPromoFreeProducts?.let {
                    if (it) {
                        handlePromoCodeFreeProducts(viewState.promoCodeDiscountData)
                    }
                }
                viewState.showAutoAppliedCouponPopup?.let {
                    if (it) {
                        showPromoCodeAutoAppliedDialog(viewState.previousCartAmount)
                    }
                }
                viewState.showPartnershipCouponPopup?.let {
                    if (it) {
                        showPartnershipCouponPopup(viewState.partnershipCouponPopupData)
                        // The partnership popup is recorded as shown as soon as it is requested,
                        // even if a visible dialog under the shared tag stops the new one.
                        cartPreferences.setPartnershipPopupShown(true)
                    }
                }
                // Collects the SKUs of type-1002 rows whose product details are missing, skipping
                // blank SKUs and productType 2. They are fetched in one call, and no request is
                // made when none are collected.
                val productIds = ArrayList<String>()
                viewState.cartItems?.forEach { cartItem ->
                    if (cartItem.type == 1002 && cartItem.product?.productDetails == null) {
                        cartItem.product?.let { product ->
                            val sku = product.sku
                            if (sku != null && !sku.isBlank()) {
                                val productType = cartItem.product?.productType
                                if (productType == null || productType != 2) {
                                    productIds.add(cartItem.product?.sku!!)
                                }
                            }
                        }
                    }
                }
                if (productIds.isNotEmpty()) {
                    cartViewModel.fetchProductDetails(productIds)
                }
            }
        })
        // Navigation events from the view model; each router type opens a screen or a sheet.
        compositeDisposable.add(cartViewModel.getRouterStream().subscribe { routerState ->
            val router = routerState.router
            when (router) {
                is Checkout -> {
                    // Guest checkout is considered only for a logged-out user, and then depends on
                    // the helper's check of prefs and remote config.
                    val isGuestCheckout = if (!mPrefs.isLoggedIn()) {
                        IxdaRoUtility.isGuestCheckoutEnabled(mPrefs, firebaseRemoteConfig)
                    } else {
                        false
                    }
                    val suggestedPaymentMethod = paymentMethodsViewModel.getSuggestedPaymentMethod()
                    // The suggested layout is showing here. A place-order tap with a known method
                    // goes to the confirmation sheet, through a CVV sheet first when the method is
                    // a card. Any other case opens the full checkout screen with the current
                    // address, which the !! requires to be non-null.
                    if (paymentMethodType == CartPaymentMethodType.SUGGESTED) {
                        if (suggestedPaymentMethod != null && tapFlag == true) {
                            AdobeAnalytics.trackSuggestedPaymentCheckout(
                                cartViewModel.getSuggestedPaymentMethodKey(paymentMethodType == CartPaymentMethodType.SUGGESTED)
                            )
                            if (suggestedPaymentMethod.isCard) {
                                CardCvvBottomSheetFragment.newInstance(suggestedPaymentMethod.cardToken) { cvv ->
                                    showConfirmationBottomsheet(suggestedPaymentMethod, cvv)
                                }.show(childFragmentManager, "CardCVVBottomsheet")
                            } else {
                                showConfirmationBottomsheet(suggestedPaymentMethod)
                            }
                        } else {
                            cartViewModel.trackCheckoutClick(
                                cartViewModel.getUpsellAnalyticsData(newWidgetViewModel.widgetList)
                            )
                            startActivity(
                                CheckoutActivity.newIntent(
                                    context,
                                    isGuestCheckout,
                                    true,
                                    cartViewModel.getAddress()!!,
                                    getCartDataForCheckout(mPrefs, cartViewModel.getCartMasterResponse())
                                )
                            )
                        }
                    } else {
                        // This is the default layout or one not yet chosen. Only DEFAULT tracks
                        // the checkout click, and both open checkout without an address.
                        if (paymentMethodType == CartPaymentMethodType.DEFAULT) {
                            cartViewModel.trackCheckoutClick(
                                cartViewModel.getUpsellAnalyticsData(newWidgetViewModel.widgetList)
                            )
                        }
                        startActivity(
                            CheckoutActivity.newIntent(
                                context,
                                isGuestCheckout,
                                cartDetails = getCartDataForCheckout(mPrefs, cartViewModel.getCartMasterResponse())
                            )
                        )
                    }
                }
                is OutOfStock -> {
                    // Shown on the parent fragment manager with this fragment as its target; its
                    // remove-all result arrives in onProductsRemoved. When the fragment is
                    // detached, fragmentManager is null and nothing shows.
                    val outOfStockFragment = OutOfStockFragment.newInstance()
                    outOfStockFragment.setProducts(router.products)
                    outOfStockFragment.setTargetFragment(this, 0)
                    fragmentManager?.let {
                        outOfStockFragment.show(it, "OutOfStockFragment")
                    }
                }
                is Login -> {
                    context?.let {
                        startActivityForResult(
                            AuthenticationActivity.newIntent(
                                it,
                                DrawerActivity.LOGIN_FROM.ORDER,
                                CartFragment::class.java.name,
                                "Shopping Bag",
                                AuthenticationDisplayType.BOTTOMSHEET,
                                true
                            ), 200
                        )
                    }
                }
                is ProductDetail -> {
                    router.slug?.let {
                        startActivity(ProductDetailsActivity.newIntent(context, it, "Shopping Bag"))
                    }
                }
                is FreeProduct -> {
                    // A free-gift sheet already added under this tag stops a second one, so
                    // repeated router events do not stack sheets.
                    if (childFragmentManager.findFragmentByTag("FreeGiftBottomSheet") != null) {
                        val existingSheet = childFragmentManager.findFragmentByTag("FreeGiftBottomSheet")
                        if (existingSheet == null || existingSheet.isAdded) {
                            return@subscribe
                        }
                    }
                    val freeGiftBottomSheet = FreeGiftBottomSheet.newInstance(
                        freeProducts = router.freeProducts,
                        title = router.title,
                        freeProductType = getFreeProductType(router.type),
                        subtitle = router.subtitle ?: "",
                        couponCode = router.couponCode,
                        maxSelection = router.maxSelection,
                        selectedProducts = router.selectedProducts,
                        source = router.source
                    )
                    freeGiftBottomSheet.setInteractor(this)
                    freeGiftBottomSheet.show(childFragmentManager, "FreeGiftBottomSheet")
                }
                is PromoCode -> {
                    val promoCodeFragment = PromoCodeFragment.newInstance()
                    promoCodeFragment.setInteractor(this)
                    // addFragment is called only while this fragment still has a fragment manager.
                    if (fragmentManager != null) {
                        addFragment(promoCodeFragment)
                    }
                }
                is RemoveProductBottomsheet -> {
                    val removeProductFragment = RemoveProductBottomsheetFragment.newInstance(
                        router.position,
                        router.productType,
                        router.linkedProducts,
                        router.isFromUpsell
                    )
                    removeProductFragment.setInteractor(this)
                    removeProductFragment.show(childFragmentManager, "RemoveProductBottomsheet")
                }
                is MiniPDP -> {
                    // Shade change for a cart row; without a product id nothing opens. The result
                    // comes back through miniPDPBottomSheetClosed, which reloads the cart after a
                    // successful change.
                    router.productId?.let { productId ->
                        MiniPdpWrapperBottomSheetFragment.createWithChangeShade(
                            CommonMiniPdpParams(
                                adobeEventData = adobeEventData,
                                productSku = router.productSku,
                                isFromCart = true,
                                calledFrom = MiniPDPCalledFrom.CHANGE_SHADE_FLOW,
                                miniPDPInteractor = this,
                                bucketProductsInteractor = this,
                                widgetAnalytics = cartViewModel.getWidgetAnalyticsData(newWidgetViewModel.widgetList)
                            ),
                            ChangeShadeParams(productId = productId, quantity = router.quantity)
                        ).show(childFragmentManager, "FrequentlyBoughtProductBottomSheetFragment")
                    }
                }
                is MiniPDPForBucketCombo -> {
                    // The sheet is built one of three ways, and the last assignment wins. A bucket
                    // combo with a combo id uses the product-id list, which the !! requires to be
                    // non-null. Otherwise a combo id builds a two-product combo sheet, and a
                    // product id, when present, replaces that with a single-product sheet. If none
                    // of these is set, miniPdpFragment stays null and nothing shows.
                    var miniPdpFragment: MiniPdpWrapperBottomSheetFragment? = null
                    if (router.isBucketCombo == true) {
                        if (router.comboId != null) {
                            var isSubscription = false
                            router.product?.isSubscriptionProduct?.let { isSubscription = it }
                            miniPdpFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
                                emptyList(),
                                router.productIds!!,
                                adobeEventData,
                                router.comboId,
                                router.isFromCart,
                                null,
                                true,
                                this,
                                MiniPDPCalledFrom.UPSELL_NORMAL_COMBO_PRODUCT,
                                isSubscription = isSubscription,
                                parentWidgetPosition = router.parentWidgetPosition,
                                product = router.product,
                                childWidgetPosition = router.childWidgetPosition,
                                widgetAnalytics = cartViewModel.getWidgetAnalyticsData(newWidgetViewModel.widgetList),
                                source = router.source
                            )
                        }
                    } else {
                        router.comboId?.let { comboId ->
                            val firstProductId = router.productIds?.firstOrNull() ?: ""
                            val secondProductId = router.productIds?.getOrNull(1) ?: ""
                            var offerPrice: Double? = null
                            // The product's offer price is rounded with roundOff; a product
                            // without one passes null.
                            router.product?.offerPrice?.let { offerPrice = IxdaRoUtility.roundOff(it.toDouble()) }
                            var isSubscription = false
                            router.product?.isSubscriptionProduct?.let { isSubscription = it }
                            miniPdpFragment = MiniPdpWrapperBottomSheetFragment.newComboInstance(
                                comboId,
                                firstProductId,
                                secondProductId,
                                router.isFromCart,
                                this,
                                router.product,
                                router.product?.shadeName,
                                offerPrice,
                                isSubscription,
                                router.parentWidgetPosition,
                                router.childWidgetPosition,
                                router.widgetTitle,
                                cartViewModel.getUpsellAnalyticsData(newWidgetViewModel.widgetList),
                                cartViewModel.getWidgetAnalyticsData(newWidgetViewModel.widgetList),
                                router.source
                            )
                        }
                        router.productId?.let { productId ->
                            miniPdpFragment = MiniPdpWrapperBottomSheetFragment.newComboInstance(
                                firstProductId = productId,
                                isFromCart = router.isFromCart,
                                interactor = this,
                                parentWidgetPosition = router.parentWidgetPosition,
                                childWidgetPosition = router.childWidgetPosition,
                                widgetAnalytics = cartViewModel.getWidgetAnalyticsData(newWidgetViewModel.widgetList)
                            )
                        }
                    }
                    miniPdpFragment?.show(childFragmentManager, "FrequentlyBoughtProductBottomSheetFragment")
                }
                is MiniPDPForDsUpsellProduct -> {
                    // A price of 0.0 or less is passed to the sheet as null.
                    val offerPrice = router.offerPrice
                    MiniPdpWrapperBottomSheetFragment.newInstance(
                        productList = router.products,
                        adobeEventData = adobeEventData,
                        bucketProductsInteractor = this,
                        miniPDPInteractor = this,
                        calledFrom = if (router.isCombo) MiniPDPCalledFrom.DS_UPSELL_COMBO_PRODUCT else MiniPDPCalledFrom.DS_UPSELL_PRODUCT,
                        productSku = router.productSku,
                        offerPrice = if (offerPrice > 0.0) offerPrice else null,
                        productName = router.productName,
                        parentWidgetPosition = router.parentWidgetPosition,
                        imageUrl = router.imageUrl,
                        childWidgetPosition = router.childWidgetPosition,
                        assetType = router.assetTypeFromInternalMeta,
                        widgetAnalytics = cartViewModel.getWidgetAnalyticsData(newWidgetViewModel.widgetList),
                        source = router.source
                    ).show(childFragmentManager, MiniPdpWrapperBottomSheetFragment::class.java.name)
                }
                is MiniPDPForSpecialUpsellMultiProductCombo -> {
                    MiniPdpWrapperBottomSheetFragment.newInstance(
                        productList = router.products,
                        adobeEventData = adobeEventData,
                        bucketProductsInteractor = this,
                        miniPDPInteractor = this,
                        calledFrom = if (router.isCombo) MiniPDPCalledFrom.DS_UPSELL_COMBO_PRODUCT else MiniPDPCalledFrom.DS_UPSELL_PRODUCT,
                        parentWidgetPosition = router.parentWidgetPosition,
                        childWidgetPosition = router.childWidgetPosition,
                        assetType = router.assetTypeFromInternalMeta,
                        widgetAnalytics = cartViewModel.getWidgetAnalyticsData(newWidgetViewModel.widgetList),
                        specialUpsellId = router.specialUpsellId,
                        upsellAnalytics = cartViewModel.getUpsellAnalyticsData(newWidgetViewModel.widgetList),
                        source = router.source
                    ).show(childFragmentManager, MiniPdpWrapperBottomSheetFragment::class.java.name)
                }
                is MiniPDPForComboChildChangeShade -> {
                    router.productId?.let { productId ->
                        MiniPdpWrapperBottomSheetFragment.createWithChangeShade(
                            CommonMiniPdpParams(
                                adobeEventData = adobeEventData,
                                productSku = router.productSku,
                                isFromCart = true,
                                isFromWidget = false,
                                calledFrom = MiniPDPCalledFrom.CHANGE_SHADE_COMBO_CHILD_FLOW,
                                productResponse = router.productResponse,
                                miniPDPInteractor = this,
                                bucketProductsInteractor = this,
                                widgetAnalytics = cartViewModel.getWidgetAnalyticsData(newWidgetViewModel.widgetList)
                            ),
                            ChangeShadeParams(
                                productId = productId,
                                quantity = router.quantity,
                                comboChildId = router.comboChildId
                            )
                        ).show(childFragmentManager, "FrequentlyBoughtProductBottomSheetFragment")
                    }
                }
                else -> {}
            }
        })

        // An empty or missing widget list is not submitted, so the adapter keeps the widgets it
        // last received.
        compositeDisposable.add(cartViewModel.getCartWidgets().subscribe { cartWidgets ->
            val widgets = cartWidgets.widgets?.map { it }?.toMutableList() ?: ArrayList()
            if (widgets.isNotEmpty()) {
                widgetAdapter.submitWidgets(widgets)
            }
        })
        // The cart is fetched first. Then arguments with product ids add those products, and
        // anything else loads the cart.
        cartViewModel.fetchCart()
        val args = arguments
        // Only createWithProducts puts product_ids in the bundle. Bundles from the other
        // factories, and a missing bundle, end in loadCart(true). getInt would return 0 for a
        // missing quantity, but createWithProducts always stores one, with 1 as its default.
        if (args != null) {
            val productIds = args.getStringArray("product_ids")
            if (productIds != null && productIds.isNotEmpty()) {
                Logger.d("Products Ids To be Added : ${arguments?.getStringArray("product_ids")}")
                cartViewModel.addProductsToCart(
                    args.getStringArray("product_ids"),
                    args.getString("decoyPriceId"),
                    args.getString("subscriptionId"),
                    args.getInt("quantity")
                )
            } else {
                cartViewModel.loadCart(true)
            }
        } else {
            cartViewModel.loadCart(true)
        }
        // Marks the widget view model as hosted by the cart and gives it the page naming before
        // setUpObservers can call loadWidgets.
        newWidgetViewModel.apply {
            setFromCart(true)
            setAdobeEventData(adobeEventData)
        }
        setUpObservers()
        setupDiscountWidget()
    }

    /**
     * Runs after the adapter has applied a new list, so positions in currentList match the screen.
     * It shows or hides the delivery-date card to match the layout type. Under the old price
     * layout it also binds animated upsell widgets again after the next layout pass.
     */
    private fun onCartListSubmitted(viewState: CartViewModel.ViewStateV2) {
        if (paymentMethodType == CartPaymentMethodType.SUGGESTED) {
            showExpectedDeliveryDate()
        } else {
            hideExpectedDeliveryDate()
        }
        if (viewState.hasAnimatedWidgets && mPrefs.getUpsellAnimationConfig() != null &&
            !cartViewModel.isNewPriceLayoutEnabled()
        ) {
            // Each row whose widget meta JSON has containsAnimation true gets a one-shot
            // global-layout listener, which removes itself and calls notifyItemChanged for that
            // position. A row whose meta cannot be parsed is skipped by the empty catch.
            val size = cartAdapter.currentList.size
            for (i in 0 until size) {
                try {
                    val widget = cartAdapter.currentList[i]
                    if (JSONObject(widget?.meta?.widgetMeta).optBoolean("containsAnimation", false)) {
                        binding?.rvCart?.viewTreeObserver?.addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding?.rvCart?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                    cartAdapter.notifyItemChanged(i)
                                }
                            }
                        )
                    }
                } catch (e: Exception) {
                }
            }
        } else if (cartViewModel.isNewPriceLayoutEnabled() && cartViewModel.isAnimationPending()) {
            // Under the new price layout, a pending animation is only marked as done; no row is
            // bound again.
            cartViewModel.setAnimationPending(false)
        }
    }

    /**
     * Setting null empties the dialog's product list, so ShowSpecialUpsellDialog draws nothing.
     */
    private fun clearSpecialUpsellDialog() {
        cartViewModel.setSpecialUpsellDialogState(null)
    }

    /**
     * Draws the unlocked-offer dialog from the view model's state, and records a view event each
     * time it composes with products. All three callbacks clear that state first. Dismiss only
     * clears it. Add-to-bag tracks and adds the product as coming from the popup at child position
     * 1. View-offer tracks and scrolls to the special upsell widget.
     */
    @Composable
    private fun ShowSpecialUpsellDialog() {
        val products = cartViewModel.getSpecialUpsellDialogState()?.products
        if (!products.isNullOrEmpty()) {
            UnlockSpecialUpsellAdobeAnalytics.trackOfferUnlockedPopupView()
            SpecialUpsellOfferDialog(
                cartViewModel.getSpecialUpsellDialogState()?.products!!,
                mPrefs,
                {
                    clearSpecialUpsellDialog()
                },
                { product ->
                    val priceFlags = product?.getPriceDetails(mPrefs)?.let {
                        Pair(it.second, it.first != null)
                    } ?: Pair(false, false)
                    val isOfferPrice: Boolean = priceFlags.first
                    val hasPrice: Boolean = priceFlags.second
                    val assetTypeFromInternalMeta =
                        cartViewModel.getSpecialUpsellDialogState()?.assetTypeFromInternalMeta ?: ""
                    clearSpecialUpsellDialog()
                    UnlockSpecialUpsellAdobeAnalytics.trackAddToBagInOfferUnlockedPopup(isOfferPrice, hasPrice)
                    onSpecialUpsellProductAdd(
                        product,
                        newWidgetViewModel.getSpecialUpsellWidgetTitle(),
                        AddSpecialUpsellProductSource.POPUP,
                        1,
                        assetTypeFromInternalMeta
                    )
                },
                {
                    clearSpecialUpsellDialog()
                    UnlockSpecialUpsellAdobeAnalytics.trackViewOffer()
                    scrollToSpecialUpsell()
                }
            )
        }
    }

    /**
     * Only the new price layout shows the footer, and only when the view model's shipping charge
     * is above 0.0; that amount is formatted into the localized message. Every other case hides
     * it.
     */
    private fun updateFreeShippingFooter() {
        if (cartViewModel.isNewPriceLayoutEnabled()) {
            val freePrepaidValue = cartViewModel.getShippingCharges()
            binding?.layoutFreeShippingFooter?.run {
                if (freePrepaidValue > 0.0) {
                    layoutShippingFooter.visibility = View.VISIBLE
                    tvShippingMessage.text = mPrefs.getSemiBoldSpannable(
                        "shippingChargesFooterMessage",
                        R.string.shipping_charges_footer_message,
                        kotlin.Pair("amount", Pair(IxdaRoUtility.toAmountString(freePrepaidValue), true))
                    )
                } else {
                    layoutShippingFooter.visibility = View.GONE
                }
            } ?: binding?.layoutFreeShippingFooter?.layoutShippingFooter?.apply { visibility = View.GONE }
        } else {
            binding?.layoutFreeShippingFooter?.layoutShippingFooter?.apply { visibility = View.GONE }
        }
    }

    fun hideFreeShippingFooter() {
        binding?.layoutFreeShippingFooter?.layoutShippingFooter?.apply { visibility = View.GONE }
    }

    /**
     * The contract's loading hooks are left empty on this screen.
     */
    override fun showLoading() {}

    /**
     * Adds a special-upsell product through the shared bucket-upsell add path. The parent position
     * is the special unlock widget's index plus one, and performBucketUpsellOperation then
     * subtracts upsellIndex: a widget at 6 with upsellIndex 4 is reported as 3. A null product
     * does nothing.
     */
    override fun onSpecialUpsellProductAdd(
        comboProduct: Product?,
        widgetTitle: String,
        source: AddSpecialUpsellProductSource,
        childWidgetPosition: Int,
        assetTypeFromInternalMeta: String,
    ) {
        comboProduct?.let {
            performBucketUpsellOperation(
                BucketUpsellOperation(
                    product = it,
                    operation = BucketUpsellOperationEnum.ADD_TO_BAG,
                    viewType = BucketUpsellViewTypeEnum.UPSELL,
                    widgetTitle = widgetTitle,
                    isOutOfStockCheck = false,
                    addSpecialUpsellProductSource = source,
                    parentWidgetPosition = cartViewModel.indexOfSpecialUnlockWidget() + 1,
                    childWidgetPosition = childWidgetPosition,
                    assetTypeFromInternalMeta = assetTypeFromInternalMeta,
                    specialUpsellOfferLayoutType = "unlock_special_" + FirebaseFlags.getSpecialUpsellLayoutVariant()
                )
            )
        }
    }

    /** The special-price upsell widget's unlocked card: its product goes to the bag as the offer's own add does. */
    override fun addSpecialUpsellProduct(comboProduct: Product, widgetTitle: String?, source: AddSpecialUpsellProductSource, childWidgetPosition: Int, assetTypeFromInternalMeta: String?) =
        onSpecialUpsellProductAdd(comboProduct, widgetTitle.orEmpty(), source, childWidgetPosition, assetTypeFromInternalMeta.orEmpty())

    /**
     * Keeps only the products the view model reports as available. A null list, or nothing left
     * after filtering, leaves the dialog state unchanged, so there is no popup and no tracking.
     * checkSpecialUpsellUnlock calls it back while widgets are spliced into the list.
     */
    fun setSpecialUpsellDialogState(products: List<Product>?, assetTypeFromInternalMeta: String) {
        products?.let {
            val validProducts = cartViewModel.getAvailableSpecialUpsellProducts(it)
            if (validProducts.isEmpty()) {
                return
            }
            cartViewModel.setSpecialUpsellDialogState(SpecialUpsellDialogState(validProducts, assetTypeFromInternalMeta))
            cartViewModel.trackSpecialUpsellProducts(validProducts)
        }
    }

    /**
     * An error only shows its message. Otherwise the returned cart is applied or reloaded,
     * depending on the stored user-specific discount, and adding a promo-code free product
     * triggers one more update. The move to the next screen still follows when it is asked for,
     * even after an error.
     */
    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?,
    ) {
        error?.let {
            showError(NetworkUtil.getErrorMessage(it))
        } ?: kotlin.run {
            cart?.let { cartMasterResponse ->
                val userSpecificDiscount = mPrefs.userSpecificDiscount
                if (userSpecificDiscount != null) {
                    // With a user-specific discount whose actions include removeFreeProduct, a
                    // non-blank free-product coupon not yet recorded as removed reloads the cart;
                    // otherwise applyPromoCode is called with an empty code. Any other
                    // user-specific discount reloads the cart. With no such discount, the cart the
                    // sheet returned is applied directly.
                    if (userSpecificDiscount.actions?.contains("removeFreeProduct") == true) {
                        val couponCode = getFreeProductCouponCode(mPrefs.shoppingCartMaster)
                        if (couponCode != null && !couponCode.isBlank() &&
                            !App.getRemovedFreeProductCodes()
                                .contains(getFreeProductCouponCode(mPrefs.shoppingCartMaster))
                        ) {
                            cartViewModel.reloadCart(null)
                        } else {
                            cartViewModel.applyPromoCode("")
                        }
                    } else {
                        cartViewModel.reloadCart(null)
                    }
                } else {
                    cartViewModel.updateV2Cart(cartMasterResponse)
                }
            }
            if (isAddingPromoCodeProduct) {
                Logger.d("promo code free product added")
                cartViewModel.updateV2Cart(null)
            }
        }
        if (shouldNavigateToNextScreen) {
            cartViewModel.navigateToNextScreen()
        }
    }

    /**
     * Replaced by the remembered instance when the compose sheet composes, so the interaction
     * handler and the sheet share one state object. Until then it is a plain state that the sheet
     * does not read.
     */
    private var removeCouponState: MutableState<Boolean> = mutableStateOf(false)

    @OptIn(ExperimentalMaterial3Api::class)
    private fun setupRemovePartnershipCouponBs() {
        binding?.cvRemovePartnershipCoupon?.apply {
            setContent {
                // rememberSaveable keeps the open or closed value across configuration changes.
                // Assigning it to the field lets code outside the composition open the sheet.
                removeCouponState = rememberSaveable { mutableStateOf(false) }

                if (removeCouponState.value) {
                    // Dismissing the sheet or cancelling only closes it. The remove action also
                    // calls applyPromoCode with an empty code.
                    ModalBottomSheet(onDismissRequest = {
                        removeCouponState.value = false
                    }) {
                        RemovePromoCodeView(onCancelClick = {
                            removeCouponState.value = false
                        }, onRemoveClick = {
                            removeCouponState.value = false
                            cartViewModel.applyPromoCode("")
                        })
                    }
                }
            }
        }
    }

    /**
     * Builds the good-points line from a localized template with three placeholders: the gear
     * icon, the commission number and the localized points label. The drawable's bounds are set to
     * its intrinsic size before it is placed in the text.
     */
    private fun setDiscountColorPlaceholder(commission: Int) {
        binding?.apply {
            tvGoodPoints.let {
                val drawable = ResourcesCompat.getDrawable(it.resources, R.drawable.ic_g3_gear, null)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                it.text = sharedPreferencesManager.getStringWithPlaceholders(
                    "cartGoodPoints",
                    R.string.cart_good_point,
                    Pair("goodPointIcon", Triple(drawable as Any, false, true)),
                    Pair(
                        "glammPoints", Triple(commission, true, false)
                    ),
                    Pair(
                        "goodPoints", Triple(
                            mPrefs.getLocalizedString(
                                "goodPoints", R.string.good_points_with_space
                            ), true, false
                        )
                    )
                )
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called when suggested-payment loading ends. When the applied coupon fixes the method (first
     * is true), the paired method is stored and handled. Without a paired method,
     * updatePriceLayout gets eligibility false, which always gives the default layout. Without
     * such a coupon, the locking flow picks the method.
     */
    private fun pullDefaultPaymentMethod() {
        val pair = cartViewModel.getAppliedCouponStatus()
        if (pair.first) {
            pair.second?.let {
                paymentMethodsViewModel.setSuggestedPaymentMethod(it)
                handleSuggestedPaymentMethod(it)
            } ?: run { updatePriceLayout(false, paymentMethodsViewModel.getSuggestedPaymentFlag()) }
        } else {
            initializePaymentMethodLockingFlow()
        }
    }

    /**
     * The banner text is set only when the message is non-blank and the feature is enabled, and
     * the scroll position then decides whether the banner shows. Blank text or a disabled feature
     * hides it.
     */
    private fun updateCouponMessage() {
        val text: String = cartViewModel.getCouponMessageState().message
        val shouldShowMessage: Boolean = !text.isBlank()
        val shouldShowCouponInfoLayout = shouldShowMessage && cartViewModel.isCouponMessageEnabled()
        if (shouldShowCouponInfoLayout) {
            binding?.tvCouponMessage?.text = text
            updateBannerVisibilityOnScroll()
        } else {
            binding?.llCouponMessage?.visibility = View.GONE
        }
    }

    /**
     * Shows the coupon banner only while the coupon message row is still below the last visible
     * row. With the row at 8 and row 5 last visible the banner shows, and once scrolling brings
     * row 8 on screen it hides. Before any row is fully laid out, the first completely visible
     * position is -1 and the banner is left as it is.
     */
    private fun updateBannerVisibilityOnScroll() {
        binding?.let {
            val layoutManager = it.rvCart.layoutManager as? LinearLayoutManager ?: return
            val firstVisibleCompletely = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            if (firstVisibleCompletely == -1) return
            setCouponInfoVisibility(lastVisible < cartViewModel.getCouponMessageState().position)
        }
    }

    /**
     * Called by the upsell sheet and child widgets. -1 means there is no upsell widget, and
     * nothing scrolls.
     */
    override fun scrollToUpsell() {
        val initialPosition: Int = cartViewModel.indexOfUpsellWidget()
        if (initialPosition != -1) {
            binding?.rvCart?.let { recyclerView ->
                val smoothScroller =
                    ViewUtils.createSmoothScroller(recyclerView.context).apply { targetPosition = initialPosition }
                recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * Same as scrollToUpsell, but targets the special unlock widget's index.
     */
    private fun scrollToSpecialUpsell() {
        val specialUpsellPosition = cartViewModel.indexOfSpecialUnlockWidget()
        if (specialUpsellPosition != -1) {
            binding?.rvCart?.let { recyclerView ->
                val smoothScroller =
                    ViewUtils.createSmoothScroller(recyclerView.context).apply { targetPosition = specialUpsellPosition }
                recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * Opens the similar-products sheet in its surprise-gift-on-cart mode for the header's widget
     * slug. The cart reloads only when the sheet reports an add that asks for it.
     */
    private fun showWidgetBottomsheet(widgetSlug: String) {
        SimilarProductsBottomSheetFragment.show(
            childFragmentManager,
            null,
            Constants.ViewSimilarBottomsheet.SURPRISE_GIFT_ON_CART,
            false,
            adobeEventData,
            widgetSlug = widgetSlug,
            addToBagInteractor = { shouldReloadCart: Boolean ->
                if (shouldReloadCart) {
                    cartViewModel.reloadCart(null)
                }
            }
        )
    }

    /**
     * Uses dismissAllowingStateLoss, so it can run from stream callbacks after the state has been
     * saved without throwing.
     */
    private fun dismissUpsellBottomSheet() {
        val upsellFragment = childFragmentManager.findFragmentByTag(CartUpsellBottomFragment.TAG)
        if (upsellFragment != null && upsellFragment.isAdded) {
            (childFragmentManager.findFragmentByTag(CartUpsellBottomFragment.TAG) as CartUpsellBottomFragment)
                .dismissAllowingStateLoss()
        }
    }

    /**
     * Only a successful shade change reloads the cart.
     */
    override fun miniPDPBottomSheetClosed(shadeChangedSuccessfully: Boolean) {
        if (shadeChangedSuccessfully) {
            cartViewModel.reloadCart(null)
        }
    }

    /**
     * When the discount widget is enabled, snackbars, including the wishlist one in
     * onRemoveProductConfirmed, are anchored to it; otherwise the method returns null.
     */
    override fun getSnackbarAnchorView(): View? {
        return if (DiscountConfig.isDiscountWGEnabled) binding?.cvDiscountWidget else null
    }

    override fun getBaseViewModel(): BaseViewModel = cartViewModel

    /**
     * A free-gift sheet closed without a result is reported to the view model.
     */
    override fun onBottomSheetDismissed() {
        cartViewModel.onFreeGiftDismissed()
    }

    /**
     * Puts the view model's latest delivery date into the localized template and shows it in a
     * compose card. onCartListSubmitted calls it only for the suggested layout.
     */
    private fun showExpectedDeliveryDate() {
        val expectedDeliveryDate = mPrefs.getAnnotatedString(
            "expectedDeliveryBy",
            R.string.expected_delivery_by,
            arrayOf(
                kotlin.Pair(
                    "date", Pair(cartViewModel.getMaxDeliveryDate(), true)
                )
            )
        )
        binding?.cvExpectedDelivery?.visibility = View.VISIBLE
        binding?.cvExpectedDelivery?.setContent {
            ExpectedDeliveryContent(expectedDelivery = expectedDeliveryDate)
        }
    }

    private fun hideExpectedDeliveryDate() {
        binding?.cvExpectedDelivery?.visibility = View.GONE
    }

    /**
     * Switches the bottom bar to the suggested-payment layout. It sets the shared discount flag,
     * which onPause clears, recalculates prices and records SUGGESTED. It shows the address and
     * the free-shipping footer in place of the default total, loads the method icon and wires the
     * payment row to checkout with tapFlag false. Finally it redraws the saving text and the pay
     * button.
     */
    private fun showNewPriceLayout() {
        cartViewModel.setShowingSuggestedPaymentMethod(true)
        DiscountConfig.shouldApplyDiscount = true
        recalculateCartPrice()
        paymentMethodType = CartPaymentMethodType.SUGGESTED
        binding?.let { binding ->
            hidePriceShimmer()
            showAddressUI(cartViewModel.getAddress())
            updateFreeShippingFooter()
            hideDefaultPriceLayout()
            binding.groupSuggestedPayment.visibility = View.VISIBLE
            val suggestedPaymentMethod = paymentMethodsViewModel.getSuggestedPaymentMethod()
            // A cash method without an icon URL gets the bundled cash icon. Every other method's
            // icon is loaded from its URL.
            if (suggestedPaymentMethod != null && suggestedPaymentMethod.isCash) {
                val iconUrl = suggestedPaymentMethod.iconUrl
                if (iconUrl == null || iconUrl.isBlank()) {
                    imageLoader.loadDrawable(R.drawable.cod_spm_icon, binding.ivPaymentMethod)
                } else {
                    imageLoader.loadImage(suggestedPaymentMethod.iconUrl, binding.ivPaymentMethod)
                }
            } else {
                imageLoader.loadImage(suggestedPaymentMethod?.iconUrl, binding.ivPaymentMethod)
            }
            binding.tvPaymentMethodLabel.text =
                mPrefs.getLocalizedString("paymentMethod", R.string.payment_method)
            binding.layoutPaymentMethod.setOnClickListener {
                tapFlag = false
                cartViewModel.onProceedToCheckout()
            }
            binding.tvPaymentMethodName.text = suggestedPaymentMethod?.displayName
            updateSuggestedPaymentDiscount()
            updatePayButton()
        }
    }

    /**
     * Switches back to the plain total. When leaving the suggested layout, applied points are
     * re-applied as 0.0; when no points are applied, the payment discount is reset and the cart
     * updated. From any other state the cart is just updated.
     */
    private fun showDefaultPriceLayout() {
        DiscountConfig.shouldApplyDiscount = false
        cartViewModel.setShowingSuggestedPaymentMethod(false)
        if (paymentMethodType == CartPaymentMethodType.SUGGESTED) {
            if (cartViewModel.isGlammPointsApplied()) {
                cartViewModel.applyGlammPoints(0.0)
            } else {
                cartViewModel.resetPaymentDiscount()
                cartViewModel.updateV2Cart(null)
            }
        } else {
            cartViewModel.updateV2Cart(null)
        }
        paymentMethodType = CartPaymentMethodType.DEFAULT
        hideAddressLayout()
        hideFreeShippingFooter()
        hidePriceShimmer()
        binding?.groupSuggestedPayment?.visibility = View.GONE
        binding?.groupDefaultPrice?.visibility = View.VISIBLE
        binding?.let { binding ->
            val totalAmount = calculateCartTotal(mPrefs, isForSuggestedPayment = false)
            val strikeThroughAmount = getStrikeThroughAmount(
                IxdaRoUtility.roundOff(getCartTotalWithoutDiscount(mPrefs)),
                mPrefs
            )
            binding.tvTotalPrice.text = IxdaRoUtility.formatPrice(totalAmount)
            if (strikeThroughAmount == 0.0 || !(strikeThroughAmount > totalAmount)) {
                binding.tvStrikePrice.visibility = View.GONE
            } else {
                binding.tvStrikePrice.text = IxdaRoUtility.formatPrice(strikeThroughAmount)
                binding.tvStrikePrice.visibility = View.VISIBLE
            }
            binding.btnPlaceOrder.text = mPrefs.getLocalizedString("placeOrder", R.string.place_order)
        }
    }

    /**
     * Null items install nothing and keep any existing listener. The listener adds up dy over a
     * gesture, and when scrolling stops with a net distance of at least scrollThreshold it tracks
     * widget impressions. With a 40 px threshold, 30 px down then 10 px up nets 20, so nothing is
     * tracked. The banner check runs on every scroll step.
     */
    private fun setupScrollListener(cartItemList: List<CartItemNew>?) {
        if (cartItemList != null) {
            binding?.let { binding ->
                binding.rvCart.clearOnScrollListeners()
                binding.rvCart.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    private var scrolledDistance = 0

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (abs(scrolledDistance) >= scrollThreshold) {
                                trackVisibleWidgets()
                            }
                            scrolledDistance = 0
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (cartViewModel.isCouponMessageEnabled()) {
                            updateBannerVisibilityOnScroll()
                        }
                        super.onScrolled(recyclerView, dx, dy)
                        scrolledDistance += dy
                    }
                })
            }
        }
    }

    /**
     * Uses the same tag as the auto-applied dialog, so either one already visible stops the other
     * from showing. Failures while showing are logged, not thrown.
     */
    private fun showPartnershipCouponPopup(partnershipCouponCodePopupData: PartnershipCouponCodePopupData?) {
        try {
            val existingDialog = childFragmentManager.findFragmentByTag(PromoCodeAutoAppliedFEDialog::class.java.name)
            if (existingDialog == null || !existingDialog.isVisible) {
                PromoCodeAutoAppliedFEDialog.newInstance(
                    dialogPurpose = PromoCodeAutoAppliedFEDialog.Companion.DialogPurpose.PARTNERSHIP_COUPON_CASHBACK,
                    partnershipCouponCodePopupData = partnershipCouponCodePopupData
                ).show(childFragmentManager, PromoCodeAutoAppliedFEDialog::class.java.name)
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    /**
     * Same tag check as the partnership popup. A failure logs its message and hides any progress
     * dialog.
     */
    private fun showPromoCodeAutoAppliedDialog(previousCartAmount: Double?) {
        try {
            val existingDialog = childFragmentManager.findFragmentByTag(PromoCodeAutoAppliedFEDialog::class.java.name)
            if (existingDialog == null || !existingDialog.isVisible) {
                PromoCodeAutoAppliedFEDialog.newInstance(previousCartAmount = previousCartAmount)
                    .show(childFragmentManager, PromoCodeAutoAppliedFEDialog::class.java.name)
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            hideProgressDialog()
        }
    }

    /**
     * Builds the adapter list from cart rows. Loaded widgets of supported designs, available only
     * once the widget load has succeeded, take the place of the first type-1000 row. For example,
     * rows [A, B, U, C] with U at 2 and widgets [W1, W2] become [A, B, W1, W2, C] when
     * filterCartItems keeps all four. With no loaded widgets the row is just dropped, and the
     * index and the widgets are also handed to the view model.
     */
    private fun cartItemsToPersonalizedWidget(cartItems: List<CartItemNew>): List<PersonalizedWidget?> {
        val widgets: List<PersonalizedWidget?> =
            if (newWidgetViewModel.getWidgetsLiveData().value?.status == Result.Status.SUCCESS) {
                newWidgetViewModel.getLoadedWidgets()
                    .filter { widget -> getSupportedWidgetDesigns().contains(widget?.design) }
                    .ifEmpty { emptyList() }
            } else {
                emptyList()
            }
        if (upsellIndex > 0) {
            upsellIndex = -1
        }
        upsellIndex = cartItems.indexOfFirst { it.type == 1000 }
        cartViewModel.setUpsellWidgets(upsellIndex, widgets)
        val personalizedItems = filterCartItems(cartItems).toMutableList()
        if (upsellIndex >= 0) {
            val size = personalizedItems.size
            if (upsellIndex in 0 until size) {
                // the upsell placeholder row is replaced by the loaded widgets
                personalizedItems.removeAt(upsellIndex)
                if (widgets.isNotEmpty()) {
                    // When overrides are enabled, the first widget whose meta algorithm is upsell
                    // takes the override title and subtitle, each only if it is non-empty. Widgets
                    // without meta are passed over.
                    if (isUpsellOverrideEnabled(firebaseRemoteConfig)) {
                        cartViewModel.getUpsellWidgetOverrides()?.let { overrides ->
                            val upsellWidget = widgets.firstOrNull { widget ->
                                if (!widget?.widgetMeta.isNotNullOrEmpty()) {
                                    false
                                } else {
                                    JSONObject(widget?.widgetMeta ?: "{}").optString("algorithm", "").equals("upsell")
                                }
                            }
                            upsellWidget?.let { widget ->
                                overrides.first?.letIfNotEmpty { title -> widget.title = title }
                                overrides.second?.letIfNotEmpty { subTitle -> widget.subTitle = subTitle }
                            }
                        }
                    }
                    // The unlock check can fill the special-upsell dialog state through
                    // setSpecialUpsellDialogState.
                    newWidgetViewModel.checkSpecialUpsellUnlock(widgets) { unlockedProducts, assetTypeFromInternalMeta ->
                        setSpecialUpsellDialogState(unlockedProducts, assetTypeFromInternalMeta)
                    }
                    personalizedItems.addAll(upsellIndex, widgets)
                }
            }
        }
        return personalizedItems
    }

    /**
     * The place-order shimmer is started but stays visible. The button's click handler checks that
     * shimmer's started state to ignore taps while prices load.
     */
    private fun showPriceShimmer() {
        binding?.let {
            it.shimmerTotalPrice.visibility = View.VISIBLE
            it.shimmerTotalPrice.startShimmer()
            it.shimmerPaymentMethod.visibility = View.VISIBLE
            it.shimmerPaymentMethod.startShimmer()
            it.shimmerPlaceOrder.startShimmer()
        }
    }

    /**
     * Stops the price shimmers and hides the place-order shimmer effect, so the button's click
     * check no longer blocks taps.
     */
    private fun hidePriceShimmer() {
        binding?.let {
            it.shimmerTotalPrice.stopShimmer()
            it.shimmerTotalPrice.visibility = View.GONE
            it.shimmerPaymentMethod.stopShimmer()
            it.shimmerPaymentMethod.visibility = View.GONE
            it.shimmerPlaceOrder.hideShimmer()
        }
    }

    /**
     * Loads bank offers for the current suggested method, sending the card meta only for cards. A
     * successful response stores its offers and best offer; an unsuccessful body or an error
     * clears them, and an error also shows its message. Either way the saving text and the pay
     * button are redrawn. With no suggested method, the default layout is chosen.
     */
    private fun fetchOffersForSuggestedPaymentMethods() {
        paymentMethodsViewModel.getSuggestedPaymentMethod()?.let { suggestedPaymentMethod ->
            val meta = if (suggestedPaymentMethod.isCard) suggestedPaymentMethod.meta else null
            paymentMethodsViewModel.fetchBankOffers(
                paymentMethodsViewModel.createPaymentRequest(suggestedPaymentMethod, false, null, true),
                paymentMethodCode = suggestedPaymentMethod.metaCode,
                suggestedPaymentMethodMeta = meta
            ).observe(viewLifecycleOwner) { result ->
                when (result.status) {
                    Result.Status.SUCCESS -> {
                        val response = result.data
                        if (response != null && response.isSuccess) {
                            paymentMethodsViewModel.setBankOffers(result.data.offers, result.data.bestOffer)
                        } else {
                            paymentMethodsViewModel.setBankOffers(null, null)
                        }
                        updateSuggestedPaymentDiscount()
                        updatePayButton()
                    }
                    Result.Status.ERROR -> {
                        showError(result.message)
                        paymentMethodsViewModel.setBankOffers(null, null)
                        updateSuggestedPaymentDiscount()
                        updatePayButton()
                    }
                    else -> {}
                }
            }
        } ?: updatePriceLayout(false)
    }

    /**
     * Returns at once when there is no cart data. A bag with at least one product sends the
     * cart-viewed and page-load events. The auto-applied coupon event follows for any cart data,
     * and the view-cart log follows whenever a cart object exists.
     */
    private fun sendCartAnalytics(cartMasterResponse: CartMasterResponse?, showingSPM: Boolean) {
        val cartData = cartMasterResponse?.cartData ?: return
        if (cartData.cart != null) {
            if (cartData.cart!!.productCount > 0) {
                val cartAmount = IxdaRoUtility.roundOff(cartData.cart!!.subTotal ?: 0.0)
                val analyticsMap = PrepareAnalyticsMap.getCartViewedMap(
                    cartAmount,
                    cartData.hasFreeProduct,
                    cartData.cart!!.productCount,
                    mPrefs.shoppingCartMaster?.cartData,
                    mPrefs.userSpecificDiscount,
                    mPrefs.getPromoCodeProduct(),
                    mPrefs.getUserSegment()
                )
                WebEngageAnalytics.trackCartViewed(analyticsMap)
                // An empty coupon code is sent as NA.
                val couponCode = if (cartData.couponCode.length > 0) cartData.couponCode else "NA"
                val productCount = cartData.cart?.productCount ?: 0
                // Total discount adds the coupon, user-specific and other discounts: 50 + 20 + 10
                // sends 80.0.
                val totalDiscount = (cartData.discount ?: 0.0) +
                    (cartData.userSpecificDiscount?.getUserDiscountAmount() ?: 0.0) +
                    cartData.otherDiscount
                val paymentMethodAnalytics = cartViewModel.getSuggestedPaymentMethodKey(showingSPM)
                val shippingAnalytics = cartViewModel.getShippingChargesKey()
                val couponAnalytics = cartViewModel.getComboKey()
                val guestCheckoutAnalytics = cartViewModel.getGuestCheckoutAnalytics()
                // For guests, the guest-checkout value is stored on App only once. That happens
                // only while no value is stored and the remote switch is non-blank.
                if (!mPrefs.isLoggedIn()) {
                    if (App.getGuestCheckoutValue() == null &&
                        !firebaseRemoteConfig.getString("enableGuestCheckout").isBlank()
                    ) {
                        App.setGuestCheckoutValue(guestCheckoutAnalytics)
                    }
                }
                val deliveryAnalytics = cartViewModel.getDeliveryAnalytics()
                val subscriptionAnalytics = cartViewModel.getSubscriptionAnalytics()
                val cartDataForCheckout = getCartDataForCheckout(mPrefs, cartViewModel.getCartMasterResponse())
                val upsellAnalytics = cartViewModel.getUpsellAnalyticsData(newWidgetViewModel.widgetList)
                val widgetAnalytics = cartViewModel.getWidgetAnalyticsData(newWidgetViewModel.widgetList)
                AdobeAnalytics.trackCartPageLoad(
                    productCount.toString(),
                    totalDiscount.toString(),
                    CheckoutCartProductsModel.getProductsString(cartData),
                    IxdaRoUtility.roundOff(cartData.cart?.total).toString(),
                    IxdaRoUtility.roundOff(cartData.cart?.total).toString(),
                    "" + couponCode,
                    "NA",
                    calculateCartTotal(mPrefs, isForSuggestedPayment = false).toString(),
                    "NA",
                    totalDiscount.toString(),
                    cartData.userSpecificDiscount?.couponCode ?: "NA",
                    firebaseRemoteConfig.getCartVariant(),
                    if (firebaseRemoteConfig.isCartRevampEnabled()) "1" else "0",
                    firebaseRemoteConfig.getFlagValue("autoApplyCouponFE"),
                    mPrefs.getUserType(),
                    cartViewModel.getUpsellWidgetSlug().value.toString(),
                    paymentMethodAnalytics,
                    shippingAnalytics,
                    couponAnalytics,
                    firebaseRemoteConfig.getString("autoApplySubscriptionOnCart"),
                    firebaseRemoteConfig.getString("showTotalSavingsOnCart"),
                    firebaseRemoteConfig.getString("giftCardUpsellVariant"),
                    cartViewModel.getGiftCardAnalytics(),
                    guestCheckoutAnalytics,
                    deliveryAnalytics,
                    subscriptionAnalytics,
                    remoteConfig.getString("enableBuyMoreSaveMore"),
                    cartDataForCheckout,
                    upsellAnalytics,
                    widgetAnalytics
                )
            }
        }
        // Sent for any cart data, even an empty bag, whenever the view model reports an
        // auto-applied coupon.
        val autoAppliedCoupon = cartViewModel.getAutoAppliedCouponInfo()
        if (autoAppliedCoupon.first) {
            AdobeAnalytics.trackPromoCodeApplied(autoAppliedCoupon.second ?: "")
        }
        cartData.cart?.let { cart ->
            firebase.logViewCart(
                cart,
                mPrefs.getPromoCodeProduct(),
                calculateCartTotal(cartDataResponse = cartData),
                mPrefs.getCartId() ?: ""
            )
        }
    }

    /**
     * Records eligibility, then shows the suggested layout only when both the flag and eligibility
     * are true. A non-null firebaseFlag replaces the view model's own check. For example, eligible
     * true with flag false gives the default layout even if the view model would allow the
     * suggested one.
     */
    private fun updatePriceLayout(isUserEligibleForSPM: Boolean, firebaseFlag: Boolean? = null) {
        cartViewModel.setUserEligibleForSPM(isUserEligibleForSPM)
        if ((firebaseFlag ?: cartViewModel.shouldShowSuggestedPayment()) && isUserEligibleForSPM) {
            showNewPriceLayout()
        } else {
            showDefaultPriceLayout()
        }
    }

    /**
     * Recomputes the payment-dependent cart items before the suggested layout draws its amounts.
     */
    private fun recalculateCartPrice() {
        cartViewModel.updatePaymentItemsOnCart()
    }

    private fun setCouponInfoVisibility(visibility: Boolean) {
        binding?.llCouponMessage?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Sends a bucket-upsell event to tracking or to add-to-bag, turning the parent widget position
     * into one relative to upsellIndex. Other operations are ignored.
     */
    private fun performBucketUpsellOperation(bucketUpsellOperation: BucketUpsellOperation) {
        when (bucketUpsellOperation.operation) {
            BucketUpsellOperationEnum.VIEW -> cartViewModel.trackBucketUpsellView(
                bucketUpsellOperation.product,
                bucketUpsellOperation.viewType,
                bucketUpsellOperation.widgetTitle,
                bucketUpsellOperation.isOutOfStockCheck,
                bucketUpsellOperation.bucketItems,
                bucketUpsellOperation.parentWidgetPosition - upsellIndex,
                bucketUpsellOperation.childWidgetPosition,
                bucketUpsellOperation.assetTypeFromInternalMeta,
                bucketUpsellOperation.specialUpsellOfferLayoutType
            )
            BucketUpsellOperationEnum.ADD_TO_BAG -> cartViewModel.addBucketUpsellProduct(
                bucketUpsellOperation.product,
                bucketUpsellOperation.changeDefaultProduct,
                bucketUpsellOperation.viewType,
                bucketUpsellOperation.widgetTitle,
                bucketUpsellOperation.isOutOfStockCheck,
                bucketUpsellOperation.bucketItems,
                bucketUpsellOperation.addSpecialUpsellProductSource,
                bucketUpsellOperation.parentWidgetPosition - upsellIndex,
                bucketUpsellOperation.childWidgetPosition,
                bucketUpsellOperation.assetTypeFromInternalMeta,
                bucketUpsellOperation.specialUpsellOfferLayoutType
            )
            else -> {}
        }
    }

    private fun hideAddressLayout() {
        binding?.layoutSuggestedAddress?.root?.visibility = View.GONE
    }

    private fun showSuggestedPaymentLoading() {
        showPriceShimmer()
        binding?.groupSuggestedPayment?.visibility = View.GONE
    }

    private fun hideDefaultPriceLayout() {
        binding?.groupDefaultPrice?.visibility = View.GONE
        binding?.tvStrikePrice?.visibility = View.GONE
    }

    /**
     * The price and payment shimmers cover the hidden default total while prices load.
     */
    private fun showDefaultPriceLoading() {
        showPriceShimmer()
        hideDefaultPriceLayout()
    }

    /**
     * Finds the suggested method through a locked payment method. With cached methods, it looks
     * for a locked one using the package manager. A locked method found is validated against the
     * current address, giving the suggested layout, or the default one when validation yields
     * null. When none is found, the promo lock is cleared and eligibility and the stored flag
     * choose the layout. Without cached methods, it fetches them, stores a non-empty list and runs
     * again, this time on the cached branch. An empty list or an error gives the default layout.
     */
    private fun initializePaymentMethodLockingFlow() {
        val paymentMethods = paymentMethodsViewModel.getPaymentMethods().value
        if (paymentMethods != null && paymentMethods.isNotEmpty()) {
            paymentMethodsViewModel.findLockedPaymentMethod(requireContext().packageManager)
                .observe(viewLifecycleOwner) { lockedPaymentMethod ->
                    if (lockedPaymentMethod != null) {
                        paymentMethodsViewModel.setAddressId(cartViewModel.getAddress()?.id)
                        paymentMethodsViewModel.validatePaymentMethod(
                            requireActivity(),
                            cartViewModel.getAddress(),
                            lockedPaymentMethod
                        ).observe(viewLifecycleOwner) { suggestedPaymentMethod ->
                            if (suggestedPaymentMethod != null) {
                                handleSuggestedPaymentMethod(suggestedPaymentMethod)
                            } else {
                                updatePriceLayout(false)
                            }
                        }
                    } else {
                        cartViewModel.setLockedMethodForPromo(null)
                        updatePriceLayout(
                            paymentMethodsViewModel.isUserEligibleForSPM(),
                            paymentMethodsViewModel.getSuggestedPaymentFlag()
                        )
                    }
                }
        } else {
            paymentMethodsViewModel.fetchPaymentMethods().observe(viewLifecycleOwner) { result ->
                when (result.status) {
                    Result.Status.SUCCESS -> {
                        val fetchedPaymentMethods = result.data?.data?.paymentMethods
                        if (!fetchedPaymentMethods.isNullOrEmpty()) {
                            paymentMethodsViewModel.setPaymentMethods(fetchedPaymentMethods)
                            initializePaymentMethodLockingFlow()
                        } else {
                            updatePriceLayout(false)
                        }
                    }
                    Result.Status.ERROR -> updatePriceLayout(false)
                    else -> {}
                }
            }
        }
    }

    /**
     * Measures how much of each visible row lies inside the list's on-screen rectangle and passes
     * that percentage on. A row clipped at the bottom uses the list's bottom minus the row's top:
     * with the list at 100..1000, a row at top 900 with height 200 gives 50%. Other rows use the
     * row's bottom minus the list's top, capped at 1.0, so a row ending at 600 counts as 100%. At
     * least two visible rows are needed for any tracking.
     */
    private fun trackVisibleWidgets() {
        binding?.rvCart?.let { recyclerView ->
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val recyclerRect = Rect()
                val itemRect = Rect()
                binding?.rvCart?.getGlobalVisibleRect(recyclerRect)
                if (firstVisible != -1 && lastVisible > firstVisible && firstVisible <= lastVisible) {
                    for (position in firstVisible..lastVisible) {
                        val itemView = layoutManager.findViewByPosition(position)
                        if (itemView != null && itemView.height > 0 && itemView.getGlobalVisibleRect(itemRect)) {
                            val visibleFraction = if (itemRect.bottom >= recyclerRect.bottom) {
                                min((recyclerRect.bottom - itemRect.top).toFloat() / itemView.height, 1.0f)
                            } else {
                                min((itemRect.bottom - recyclerRect.top).toFloat() / itemView.height, 1.0f)
                            }
                            trackWidgetImpression(position, (visibleFraction * 100).toInt())
                        }
                    }
                }
            }
        }
    }

    /**
     * A row counts as seen at 75 to 100 percent for PRODUCT_CAROUSEL_4, and only at 100 percent
     * otherwise. Rows whose algorithm is neither upsell nor personalisedPicks are tracked only
     * when the algorithm type is api. Upsell and personalised rows add A/B variants, looked up by
     * the last path segment of the widget's api URL. A special upsell widget sends its own view
     * event whenever it counts as seen, even without meta.
     */
    private fun trackWidgetImpression(position: Int, visiblePercent: Int) {
        val adapter = cartAdapter
        if (position > -1 && position < adapter.currentList.size) {
            val widget = adapter.currentList[position]
            val isVisibleEnough = if (widget?.design == WidgetDesign.PRODUCT_CAROUSEL_4) {
                visiblePercent in 75..100
            } else {
                visiblePercent == 100
            }
            if (widget != null && isVisibleEnough) {
                val widgetMetaModel = widget.widgetMeta?.toWidgetMetaModel()
                if (widgetMetaModel != null) {
                    val abTestVariants = HashMap<String, String>()
                    val algorithm = widgetMetaModel.algorithm
                    val isApiAlgorithm = algorithm?.type.equals("api")
                    if (!algorithm?.type.equals("upsell") && !algorithm?.type.equals("personalisedPicks")) {
                        if (isApiAlgorithm) {
                            AdobeAnalytics.trackWidgetImpression(
                                widget.title ?: "",
                                widget.eventsData?.widgetType?.value ?: "",
                                "",
                                widget.eventsData?.adobeEventData,
                                widget.eventsData?.variant,
                                widget.eventsData?.subVariant,
                                widget.eventsData?.widgetId
                            )
                        }
                    } else {
                        val lastPathSegment = Uri.parse(widgetMetaModel.apiUrl ?: "").lastPathSegment
                        val variants = getAbTestVariants(mPrefs, lastPathSegment)
                        (variants ?: HashMap()).keys.forEach { key ->
                            val abTestKey = "myapp.$key"
                            // Only these four keys are reported. The two variant keys take the
                            // row's variant, and the two tag keys take its showTags value as text.
                            when (abTestKey) {
                                "myapp.personalisedpicksforyou", "myapp.dsupsellvariant" ->
                                    abTestVariants[abTestKey] = widget.eventsData?.variant ?: ""
                                "myapp.personalisedpicksshowtags", "myapp.upselltagvisibility" ->
                                    abTestVariants[abTestKey] = widget.eventsData?.showTags.toString()
                            }
                        }
                        AdobeAnalytics.trackWidgetImpression(
                            widget.title.toString(),
                            widget.eventsData?.widgetType?.value.toString(),
                            "",
                            adobeEventData,
                            widgetId = widget.eventsData?.widgetId,
                            widgetAnalytics = widgetMetaModel.analytics?.params,
                            abTestVariants = abTestVariants,
                            productsAnalytics = widget.getCouponAppliedAndProductsSku(gson, mPrefs)
                        )
                    }
                }
                if (widget.isSpecialUpsell) {
                    UnlockSpecialUpsellAdobeAnalytics.trackSpecialUpsellWidgetView()
                }
            }
        }
    }

    /**
     * Terms sheet for the gift card, given the minimum bill amount.
     */
    private fun showGiftCardTermsAndConditions(minimumBillAmount: Int) {
        TermsAndConditionsBottomSheetFragment.newInstance(minimumBillAmount, false)
            .show(childFragmentManager, "TACBottomsheetForGiftCard")
    }

    /**
     * Every method ends in updatePriceLayout(true). Only a non-cash method that has offers clears
     * the selected bank offer first.
     */
    private fun handleSuggestedPaymentMethod(finalSuggestedPaymentMethod: PaymentMethodData) {
        if (finalSuggestedPaymentMethod.isCash) {
            updatePriceLayout(true)
        } else if (!finalSuggestedPaymentMethod.hasOffers) {
            updatePriceLayout(true)
        } else {
            paymentMethodsViewModel.setSelectedBankOffer(null)
            updatePriceLayout(true)
        }
    }

    /**
     * Moves the start of the place-order shimmer either to the bar's start, for full width, or to
     * the price anchor, and animates the change with a delayed transition.
     */
    private fun updateCheckoutButtonConstraints(fullWidth: Boolean) {
        binding?.let {
            val constraintSet = ConstraintSet()
            constraintSet.clone(it.clBottom)
            constraintSet.connect(
                it.shimmerPlaceOrder.id,
                ConstraintSet.START,
                (if (fullWidth) it.clBottom else it.viewPriceAnchor).id,
                ConstraintSet.START
            )
            TransitionManager.beginDelayedTransition(it.clBottom)
            constraintSet.applyTo(it.clBottom)
        }
    }

    /**
     * Shows the saving only when a bank offer is selected and a discount can be computed.
     * Otherwise the text is cleared and its visibility is left as it was.
     */
    private fun updateSuggestedPaymentDiscount() {
        if (paymentMethodsViewModel.getSelectedBankOffer() != null) {
            val discount = paymentMethodsViewModel.getSuggestedPaymentDiscount()
            if (discount != null) {
                showSaveAmount(discount)
            } else {
                binding?.tvSaveAmount?.text = ""
            }
        } else {
            binding?.tvSaveAmount?.text = ""
        }
    }

    /**
     * A payable amount above 0.0 puts the amount in the pay label, narrows the button to sit
     * beside the price and shows the suggested group. At 0.0 or below, the label reads place
     * order, the group hides and the button spans the bar.
     */
    private fun updatePayButton() {
        val selectedBankOffer = paymentMethodsViewModel.getSelectedBankOffer()
        if (cartViewModel.getPayableAmount(selectedBankOffer) > 0.0) {
            binding?.btnPlaceOrder?.text = mPrefs.getFormattedString(
                "payAmount",
                R.string.pay_amount,
                Pair("total", cartViewModel.getFormattedPayableAmount(selectedBankOffer))
            )
            updateCheckoutButtonConstraints(false)
            binding?.groupSuggestedPayment?.visibility = View.VISIBLE
        } else {
            binding?.btnPlaceOrder?.text = mPrefs.getLocalizedString("placeOrder", R.string.place_order)
            binding?.groupSuggestedPayment?.visibility = View.GONE
            updateCheckoutButtonConstraints(true)
        }
    }

    private fun showSaveAmount(discountWithCurrencySymbol: String) {
        binding?.tvSaveAmount?.let {
            it.text = mPrefs.getFormattedString(
                "saveAmountWithBrackets",
                R.string.save_amount_with_brackets,
                Pair("amount", discountWithCurrencySymbol)
            )
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Observes on the view's lifecycle. A successful widget load records whether widgets exist and
     * tracks the load. Each non-blank upsell slug sets up and loads its widgets, then flags the
     * next filled view state to track impressions again.
     */
    private fun setUpObservers() {
        newWidgetViewModel.getWidgetsLiveData().observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    val hasWidgets = newWidgetViewModel.hasWidgets()
                    cartViewModel.setPersonalizedWidgetsAvailable(hasWidgets)
                    if (hasWidgets) {
                        newWidgetViewModel.trackWidgetsLoaded()
                    }
                }
                else -> {}
            }
        }
        cartViewModel.getUpsellWidgetSlug().observe(viewLifecycleOwner) { slug ->
            if (slug != null && !slug.isBlank()) {
                // Special upsell is enabled when the widget config is non-empty; a null result
                // counts as disabled.
                val isSpecialUpsellEnabled = cartViewModel.getUpsellWidgetConfig().letIfNotEmpty { it.isNotEmpty() }
                newWidgetViewModel.setSpecialUpsellEnabled(isSpecialUpsellEnabled ?: false)
                newWidgetViewModel.setCartProducts(cartViewModel.getCartMasterResponse())
                newWidgetViewModel.loadWidgets(slug, true, true)
                cartViewModel.setRefreshUpsellWidgets(true)
                cartViewModel.onUpsellWidgetSlugLoaded(slug)
            }
        }
    }

    /**
     * Fills the empty-bag view with localized text and the image from prefs. Shop now leads to
     * onShopNowClicked.
     */
    private fun setupEmptyCart() {
        binding?.layoutEmptyCart?.let { emptyCart ->
            imageLoader.loadImage(mPrefs.getImageUrl("nsCart"), emptyCart.ivEmptyCart)
            emptyCart.tvEmptyTitle.text =
                App.sharedPreferencesManager?.getLocalizedString("oopsBagIsEmpty", R.string.oops_your_bag_is_empty)
            emptyCart.tvEmptyMessage.text =
                App.sharedPreferencesManager?.getLocalizedString("emptyCartMsg", R.string.empty_cart_message)
            emptyCart.btnShopNow.text =
                App.sharedPreferencesManager?.getLocalizedString("shopNow", R.string.shop_now)
            emptyCart.btnShopNow.setOnClickListener { onShopNowClicked() }
        }
    }

    /**
     * Opens nothing without a current address. The sheet shows the address, the method, the
     * payable amount and the saving. Its confirm callback checks again that both the method and
     * the address exist, then starts suggested-payment checkout with the CVV, if any. The offer id
     * is passed only when the selected offer is a BankOfferItem.
     */
    private fun showConfirmationBottomsheet(suggestedPaymentMethod: PaymentMethodData, cvv: String? = null) {
        if (cartViewModel.getAddress() != null) {
            SuggestedPaymentSummaryBottomsheet.newInstance(
                cartViewModel.getAddress()!!,
                suggestedPaymentMethod.iconUrl,
                cartViewModel.getFormattedPayableAmount(paymentMethodsViewModel.getSelectedBankOffer()),
                paymentMethodsViewModel.getSuggestedPaymentMethod()?.displayName ?: "",
                paymentMethodsViewModel.getSuggestedPaymentDiscount()
            ) {
                if (paymentMethodsViewModel.getSuggestedPaymentMethod() != null && cartViewModel.getAddress() != null) {
                    cartViewModel.trackCheckoutClick(
                        cartViewModel.getUpsellAnalyticsData(newWidgetViewModel.widgetList)
                    )
                    val selectedBankOffer = paymentMethodsViewModel.getSelectedBankOffer()
                    val offerId = if (selectedBankOffer is BankOfferItem) {
                        (paymentMethodsViewModel.getSelectedBankOffer() as BankOfferItem).offerId
                    } else {
                        null
                    }
                    startActivity(
                        CheckoutActivity.newSuggestedPaymentIntent(
                            requireActivity(),
                            paymentMethodsViewModel.getSuggestedPaymentMethod()!!,
                            cartViewModel.getAddress()!!,
                            offerId,
                            cvv,
                            getCartDataForCheckout(mPrefs, cartViewModel.getCartMasterResponse())
                        )
                    )
                }
            }.show(childFragmentManager, "SuggestedPaymentDetails")
        }
    }

    /**
     * Runs the interface's default first, then makes cart preferences re-read their values, and
     * fetches and loads the cart so all of its data is drawn again.
     */
    override fun refreshScreen() {
        super<HomeScreenContract.View>.refreshScreen()
        cartPreferences.refresh()
        cartViewModel.fetchCart()
        cartViewModel.loadCart(true)
    }

    /**
     * Works only inside a BaseActivityCustomer. It opens the product-category screen for the
     * vendor code and adds it to the back stack.
     */
    override fun onShopNowClicked() {
        val activity = requireActivity() as? BaseActivityCustomer ?: return
        Router.openDestination(
            activity as BaseActivityCustomer,
            "product-category",
            "show",
            RouterSlug(slug = mPrefs.vendorCode, shouldAddToBackStack = true),
        )
    }

    /** The out-of-stock sheet's remove all: the bag's lines that can't be served are taken out and the bag loaded anew. */
    override fun onProductsRemoved() {
        cartViewModel.removeInvalidProducts()
    }

    /**
     * Shows the product's terms, using id 0 when the product has none. The sheet's callback adds
     * the product to the bag with the same data a direct add uses.
     */
    override fun openTermsAndConditionsBottomsheet(
        bucketProductsData: BucketProductsInteractor.BucketProductsData, eventsData: EventsData?,
    ) {
        TermsAndConditionsBottomSheetFragment.newInstance(
            bucketProductsData.product.tacId ?: 0, false
        ) {
            performBucketUpsellOperation(
                BucketUpsellOperation(
                    product = bucketProductsData.product,
                    operation = BucketUpsellOperationEnum.ADD_TO_BAG,
                    viewType = bucketProductsData.viewType,
                    widgetTitle = bucketProductsData.widgetTitle,
                    isOutOfStockCheck = bucketProductsData.isOutOfStockCheck,
                    bucketItems = bucketProductsData.bucketItems,
                    changeDefaultProduct = bucketProductsData.changeDefaultProduct,
                    parentWidgetPosition = bucketProductsData.parentWidgetPosition,
                    childWidgetPosition = bucketProductsData.childWidgetPosition,
                    assetTypeFromInternalMeta = bucketProductsData.assetTypeFromInternalMeta,
                    specialUpsellOfferLayoutType = bucketProductsData.specialUpsellOfferLayoutType
                )
            )
        }.show(
            childFragmentManager, "TACBottomsheet"
        )
    }

    /**
     * A direct add from a bucket widget takes the shared add-to-bag path.
     */
    override fun onBucketProductAddToBag(
        bucketProductsData: BucketProductsInteractor.BucketProductsData, eventsData: EventsData?,
    ) {
        performBucketUpsellOperation(
            BucketUpsellOperation(
                product = bucketProductsData.product,
                operation = BucketUpsellOperationEnum.ADD_TO_BAG,
                viewType = bucketProductsData.viewType,
                widgetTitle = bucketProductsData.widgetTitle,
                isOutOfStockCheck = bucketProductsData.isOutOfStockCheck,
                bucketItems = bucketProductsData.bucketItems,
                changeDefaultProduct = bucketProductsData.changeDefaultProduct,
                parentWidgetPosition = bucketProductsData.parentWidgetPosition,
                childWidgetPosition = bucketProductsData.childWidgetPosition,
                assetTypeFromInternalMeta = bucketProductsData.assetTypeFromInternalMeta,
                specialUpsellOfferLayoutType = bucketProductsData.specialUpsellOfferLayoutType
            )
        )
    }

    /**
     * A bucket product view only records tracking through the same shared path.
     */
    override fun onBucketProductView(
        bucketProductsData: BucketProductsInteractor.BucketProductsData, eventsData: EventsData?,
    ) {
        performBucketUpsellOperation(
            BucketUpsellOperation(
                product = bucketProductsData.product,
                operation = BucketUpsellOperationEnum.VIEW,
                viewType = bucketProductsData.viewType,
                widgetTitle = bucketProductsData.widgetTitle,
                isOutOfStockCheck = bucketProductsData.isOutOfStockCheck,
                bucketItems = bucketProductsData.bucketItems,
                changeDefaultProduct = bucketProductsData.changeDefaultProduct,
                parentWidgetPosition = bucketProductsData.parentWidgetPosition,
                childWidgetPosition = bucketProductsData.childWidgetPosition,
                assetTypeFromInternalMeta = bucketProductsData.assetTypeFromInternalMeta,
                specialUpsellOfferLayoutType = bucketProductsData.specialUpsellOfferLayoutType
            )
        )
    }

    /**
     * Fills the address card and its Change action. With saved addresses, a picker sheet reports
     * the new address through its callback and the listener. Without any, the venue screen is
     * added as a fragment with this fragment as its listener.
     */
    private fun showAddressUI(activeAddress: AddressResponse?) {
        binding?.apply {
            layoutSuggestedAddress.apply {
                tvAddressName.text = activeAddress?.name.orEmpty()
                tvChange.text = sharedPreferencesManager.getLocalizedString("change", R.string.change)
                tvAddress.text = activeAddress?.formatAddress(sharedPreferencesManager)
                tvChange.setOnClickListener(object : Debounce() {
                    override fun click(v: View) {
                        if (hasSavedAddresses(sharedPreferencesManager)) {
                            SelectAddressBottomsheet.newInstance(activeAddress?.id) { address ->
                                onAddressChanged(address)
                            }.apply {
                                setAddressChangeListener(this@CartFragment)
                                show(
                                    this@CartFragment.childFragmentManager,
                                    SelectAddressBottomsheet::class.java.name
                                )
                            }
                        } else {
                            ProductVenueBottomFragment.newInstance(
                                this@CartFragment::class.java.name, activeAddress?.id
                            ).let { venueBottomFragment ->
                                venueBottomFragment.setAddressChangeListener(this@CartFragment)
                                this@CartFragment.addFragment(
                                    venueBottomFragment
                                )
                            }
                        }
                    }
                })
                root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stores the new address in both view models and on App. If address screens sit above the bag,
     * the host back stack is popped until the bag is the current fragment again. With saved
     * addresses, the cart is fetched and loaded again.
     */
    override fun onAddressChanged(address: AddressResponse) {
        cartViewModel.setAddressUpdated(true)
        cartViewModel.setAddress(address)
        paymentMethodsViewModel.setAddressId(address.id)
        App.setSelectedAddress(address)
        if ((activity as BaseActivityCustomer).getCurrentFragment() !is CartFragment) {
            while (true) {
                if ((activity as BaseActivityCustomer).getCurrentFragment() is CartFragment) return
                else (activity as BaseActivityCustomer).getHostFragmentManager()?.popBackStackImmediate()
            }
        }
        if (hasSavedAddresses(mPrefs)) {
            cartViewModel.fetchCart()
            cartViewModel.loadCart()
        }
    }

    /**
     * When the product was moved to the wishlist, the wishlist events are sent before the row is
     * removed. A missing, non-positive or equal offer price sends the full price with no discount.
     * Price 500 with offer 400 sends 400 and a discount of 100; offer 0 sends 500 and 0.
     */
    override fun onRemoveProductConfirmed(position: Int, productType: Int, productAddedToWishlist: Boolean) {
        if (productAddedToWishlist) {
            AdobeAnalytics.trackAddToWishlist(cartViewModel.getWishlistAnalyticsData(position, productType))
            cartViewModel.getProductAt(position)?.let { product ->
                val price = IxdaRoUtility.roundOff(product.price ?: 0.0)
                var offerPrice = IxdaRoUtility.roundOff(product.offerPrice ?: 0.0)
                analyticsTracker.trackAddToWishlist(product.sku, price, offerPrice)
                val discount: Double
                if (price == offerPrice || !(offerPrice > 0.0)) {
                    discount = 0.0
                    offerPrice = price
                } else {
                    discount = price - offerPrice
                }
                firebase.logAddToWishlist(product.name, product.productId, offerPrice, product.brandName, discount)
            }
            showSnackbar(mPrefs.getLocalizedString("addedToWishlist", R.string.added_to_wishlist), getSnackbarAnchorView())
        }
        cartViewModel.removeProduct(position, productType)
    }

    /**
     * Asks for suggested methods for the current cart amount and vendor. A non-empty answer is
     * validated against the current address and leads to the suggested layout. An empty answer, a
     * null validation result or an error gives the default layout.
     */
    fun fetchSuggestedPaymentMethod() {
        paymentMethodsViewModel.fetchSuggestedPaymentMethods(
            SuggestedPaymentMethodsRequest(
                cartViewModel.getCartAmount(),
                vendorCode = mPrefs.vendorCode,
                isFromCart = true
            )
        ).observe(viewLifecycleOwner) { result ->
            when (result.status) {
                Result.Status.SUCCESS -> {
                    if (!result.data.isNullOrEmpty()) {
                        Logger.d("ravo suggestedPaymentMethods are " + result.data)
                        paymentMethodsViewModel.setAddressId(cartViewModel.getAddress()?.id)
                        paymentMethodsViewModel.validatePaymentMethod(
                            requireActivity(),
                            cartViewModel.getAddress()
                        ).observe(viewLifecycleOwner) { suggestedPaymentMethod ->
                            if (suggestedPaymentMethod != null) {
                                handleSuggestedPaymentMethod(suggestedPaymentMethod)
                            } else {
                                updatePriceLayout(false)
                            }
                        }
                    } else {
                        updatePriceLayout(false)
                    }
                }
                Result.Status.ERROR -> updatePriceLayout(false)
                else -> {}
            }
        }
    }

    /**
     * A locked suggested method is handled again; every other case shows the default layout.
     */
    fun refreshSuggestedPaymentMethod() {
        if (paymentMethodsViewModel.getSuggestedPaymentMethod() != null && cartViewModel.isSuggestedPaymentMethodLocked()) {
            handleSuggestedPaymentMethod(paymentMethodsViewModel.getSuggestedPaymentMethod()!!)
        } else if (cartViewModel.isAddressSelected() && paymentMethodsViewModel.getSuggestedPaymentMethod() != null) {
            updatePriceLayout(false)
        } else {
            updatePriceLayout(false)
        }
    }

    override fun openProductCategory(productCategoryId: String) {}

    /**
     * Null items leave the cart untouched, whatever the error or discount data.
     */
    override fun promoCodeResponse(
        cartItemList: List<CartItemNew>?,
        error: String?,
        promoCodeDiscountData: UserSpecificDiscountResponse?,
    ) {
        Logger.d("afterpromocoderesponse: $cartItemList")
        if (cartItemList != null) {
            cartViewModel.updateCartItems(cartItemList)
            // The bag stays on screen under the promo code screen: its cart is fetched with the coupon so its total is drawn anew.
            cartViewModel.fetchCart()
        }
    }

    /**
     * Shows the promo's free products only when that list is non-null.
     */
    fun handlePromoCodeFreeProducts(promoCodeDiscountData: UserSpecificDiscountResponse?) {
        if (promoCodeDiscountData != null && promoCodeDiscountData.freeProducts != null) {
            promoCodeDiscountData.freeProducts?.let {
                cartViewModel.showFreeProductPromo(it)
            }
        }
    }

    override fun setPresenter(mPresenter: HomeScreenContract.Presenter?) {}

    /**
     * A login started from this screen (request code 200) that returns result code 188 goes
     * straight to checkout. It passes true in the position where the router's checkout call passes
     * isGuestCheckout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == 188) {
            startActivity(
                CheckoutActivity.newIntent(
                    context,
                    true,
                    cartDetails = getCartDataForCheckout(mPrefs, cartViewModel.getCartMasterResponse())
                )
            )
        }
    }

    /**
     * Only a BaseActivityCustomer host draws the discount widget into cvDiscountWidget for the
     * cart section.
     */
    fun setupDiscountWidget() {
        val customer = activity as? BaseActivityCustomer
        if (customer != null) {
            customer.showDiscountWidget(binding?.cvDiscountWidget, "cart", adobeEventData?.pageSection)
        }
    }

    /**
     * An error shows its message, and a cart is applied. When both are null nothing happens.
     */
    override fun onCartUpdated(cart: CartMasterResponse?, error: Throwable?) {
        if (error != null) {
            showError(NetworkUtil.getErrorMessage(error))
        } else if (cart != null) {
            cartViewModel.updateV2Cart(cart)
        }
    }

    override fun openCollection(collectionSlug: String) {}

    override fun openFragment(fragmentName: String) {}

    override fun shareWidget(shareUrl: String?, imageUrl: String?, label: String?, slug: String?, widgetType: String?) {}

    override fun hideLoading() {}

    companion object {
        /** A plain cart, with nothing to add. */
        fun newInstance() = CartFragment()

        /** The cart opened from the product page of [productId] (nothing is added; the bag shows as it stands). */
        fun newInstance(productId: String?) = CartFragment().apply {
            arguments = Bundle().apply { putString("productId", productId) }
        }

        /**
         * The only factory whose bundle makes onViewCreated add products. A null quantity is
         * stored as 1.
         */
        fun createWithProducts(ids: Array<String>, decoyPriceId: String?, subscriptionId: String?, quantity: Int?) =
            CartFragment().apply {
                arguments = Bundle().apply {
                    putStringArray("product_ids", ids)
                    putString("decoyPriceId", decoyPriceId)
                    putString("subscriptionId", subscriptionId)
                    putInt("quantity", quantity ?: 1)
                }
            }

        fun createWithVendorCode(vendorCode: String? = null) = CartFragment().apply {
            arguments = Bundle().apply {
                putString("vendorCode", vendorCode)
            }
        }
    }

    override fun onRoute(routeData: String) {}
}
