/*
 * Shows a page of personalized widgets. onCreate copies arguments and host callbacks into fields
 * and the view model. The view model's widget list then goes into a NewWidgetPageAdapter inside a
 * ConcatAdapter. Widget clicks come back through the interactor methods here, which turn them into
 * cart, wishlist, share, login, sheet and navigation actions. Result observers registered in
 * onCreate toggle the loader. Analytics for visible widgets run after idle scrolls, on resume, and
 * once two seconds after the first non-empty list. View-bound parts are rebuilt per view and
 * dropped in onDestroyView; the ConcatAdapter and observers live as long as the fragment.
 */
package com.ixdaro.ecommerce.newwidget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.navigation.FeedTabsDestination
import com.g3.community_core.navigation.LiveVideoDetailDestination
import com.g3.community_core.navigation.MediaDetailsDestination
import com.g3.community_core.navigation.PollDetailsDestination
import com.g3.community_core.navigation.PostDetailDestination
import com.g3.community_core.navigation.QuestionDetailDestination
import com.g3.community_core.navigation.TopicSelectionDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.util.ui.ReplaceFragment
import com.g3.community_ui.screen.feed.FeedInteractor
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.g3.community_ui.util.extension.openUri
import com.g3.community_ui.util.navigation.navigateTo
import com.g3.community_ui.util.share.G3ShareUtil
import com.g3.community_ui.util.share.ShareInfo
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingContainerFragment
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.authentication.AuthenticationDisplayType
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterUrl
import com.ixdaro.ecommerce.common.share.BaseShareRepository
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.EndlessRecyclerViewScrollListener
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.FooterAdapter
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.common.utility.applyColorScheme
import com.ixdaro.ecommerce.common.utility.isAppInstalled
import com.ixdaro.ecommerce.common.utility.isJson
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.runIfNotBlank
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.common.utility.toProductSlug
import com.ixdaro.ecommerce.databinding.FragmentNewWidgetBinding
import com.ixdaro.ecommerce.databinding.FragmentNewWidgetSwipeRefreshBinding
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselAdapter
import com.ixdaro.ecommerce.newwidget.photoslurpgridtwo.PhotoSlurpGridTwoChildAdapter
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.WidgetDataType
import com.ixdaro.ecommerce.newwidget.utility.WidgetDesign
import com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards.RedeemedRewardsBottomSheet
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource
import com.ixdaro.ecommerce.photoslurp.PhotoslurpPDPAdapter
import com.ixdaro.ecommerce.product.blogsearch.PerformSearch
import com.ixdaro.ecommerce.product.booking.HowItWorksBottomSheet
import com.ixdaro.ecommerce.product.booking.OrderSummaryUiType
import com.ixdaro.ecommerce.product.booking.getOrderSummaryUiType
import com.ixdaro.ecommerce.product.cart2.BucketProductsInteractor
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.cart2.TermsAndConditionsBottomSheetFragment
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity
import com.ixdaro.ecommerce.product.offers.OffersActivity
import com.ixdaro.ecommerce.product.productdetails.FBTAddProductsInteractor
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment
import com.ixdaro.ecommerce.product.productdetails.ScreenName
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.logFacebookViewContent
import com.ixdaro.ecommerce.product.productdetails.similarproducts.MultiWidgetSimilarProductBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.similarproducts.SimilarProductsBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.superMaria.models.OrderStreakBottomSheetData
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.superMaria.models.SuperMariaThankYou
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.userdb.recentsearches.clearAllRecentSearches
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.WishlistedProductIdsResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements three callback interfaces as well as the interactor contract of its base class.
 * setupPageAdapter passes this same instance for several interactor arguments, so every widget
 * click, share, login and add-to-cart request from the rows ends up in one of the overrides below.
 */
class NewWidgetFragment : BaseInteractorFragment(),
    FreeGiftBottomSheetInteractor,
    FeedInteractor,
    BucketProductsInteractor {

    companion object {
        /**
         * Request code for the login that launchLogin starts. onActivityResult reacts only when
         * the code matches and the user is logged in by then; every other result goes to the
         * superclass.
         */
        private const val LOGIN_REQUEST_CODE = 125

        /**
         * A widget page inside another screen (the blog category's frame): the page [slug] padded by [horizontalPadding],
         * as NewWidgetFragmentParams' frame factory takes it.
         */
        fun newInstance(
            slug: String?,
            horizontalPadding: Int,
            title: String?,
            showTitle: Boolean,
            isNestedScroll: Boolean,
            eventData: AdobeEventData?
        ): NewWidgetFragment = newInstance(
            NewWidgetFragmentParams(
                widgetSlug = slug, horizontalPadding = horizontalPadding, title = title, showTitle = showTitle,
                isNestedScroll = isNestedScroll, adobeEventData = eventData
            )
        )

        /**
         * Splits the params into two groups. Plain values go into the arguments bundle, which
         * readArguments reads back in onCreate. Callbacks, adapters, the product and the order
         * objects are assigned straight to fields. Only the bundle is restored when the system
         * recreates a fragment, so the directly assigned fields hold their values only on this
         * instance.
         */
        fun newInstance(newWidgetFragmentParams: NewWidgetFragmentParams): NewWidgetFragment {
            val fragment = NewWidgetFragment()
            val bundle = Bundle()
            bundle.putString("slug", newWidgetFragmentParams.slug)
            bundle.putString("vendorCode", newWidgetFragmentParams.vendorCode)
            bundle.putString("item_name", newWidgetFragmentParams.itemName)
            bundle.putString("category_id", newWidgetFragmentParams.categoryId)
            bundle.putBoolean("combine_widget", newWidgetFragmentParams.isCombineWidget())
            bundle.putString("collection_id", newWidgetFragmentParams.collectionId)
            bundle.putBoolean("show_user_header", newWidgetFragmentParams.isShowUserHeader())
            bundle.putBoolean("use_swipe_refresh_layout", newWidgetFragmentParams.useSwipeRefreshLayout)
            bundle.putInt("widget_top_spacing", newWidgetFragmentParams.widgetTopSpacing)
            bundle.putInt("widget_bottom_spacing", newWidgetFragmentParams.widgetBottomSpacing)
            bundle.putBoolean("widget_loader", newWidgetFragmentParams.isShouldShowLoading())
            bundle.putBoolean("syncApiCall", newWidgetFragmentParams.isSyncApiCall())
            bundle.putInt("search_category", newWidgetFragmentParams.searchCategory)
            bundle.putSerializable("ADOBE_EVENT_DATA", newWidgetFragmentParams.adobeEventData)
            bundle.putBoolean("initializeExoPlayer", newWidgetFragmentParams.isInitializeExoPlayer())
            bundle.putSerializable("skinProblems", newWidgetFragmentParams.skinProblems)
            // The colour is written only when one is given. This lets readArguments use
            // containsKey to tell "no colour" apart from a colour whose value is 0.
            newWidgetFragmentParams.recyclerviewBackgroundColor?.let {
                bundle.putInt("recyclerview_background_color", it)
            }
            bundle.putBoolean("showViewPager", newWidgetFragmentParams.isShowViewPager())
            bundle.putBoolean("isParentLuxe", newWidgetFragmentParams.isParentLuxe)
            bundle.putBoolean("clearStackBeforeRouting", newWidgetFragmentParams.clearStackBeforeRouting)
            bundle.putBoolean("isPendingOrder", newWidgetFragmentParams.orderRelatedParams.isPendingOrder)
            bundle.putString("orderedDiscountCode", newWidgetFragmentParams.orderRelatedParams.orderedDiscountCode)
            bundle.putString("orderCreatedAt", newWidgetFragmentParams.orderRelatedParams.orderCreatedAt)
            fragment.arguments = bundle
            fragment.isFree = newWidgetFragmentParams.isFree
            fragment.pendingAdapter = newWidgetFragmentParams.existingAdapter
            fragment.onUserDataLoaded = newWidgetFragmentParams.homePageInteractor
            fragment.onAddToCartSuccess = newWidgetFragmentParams.onAddToCartSuccess
            // The two interactors are replaced only when the params carry one; otherwise the
            // fields keep their null default.
            newWidgetFragmentParams.offerInteractor?.let { fragment.offersInteractor = it }
            newWidgetFragmentParams.fbtAddProductsInteractor?.let { fragment.fbtAddProductsInteractor = it }
            fragment.onWidgetListLoaded = newWidgetFragmentParams.onWidgetListLoaded
            fragment.onPairUpdated = newWidgetFragmentParams.onPairUpdated
            fragment.pageCallback = newWidgetFragmentParams.pageCallback
            fragment.setProduct(newWidgetFragmentParams.getProductResponse()?.product)
            fragment.masterProductResponse = newWidgetFragmentParams.getProductResponse()
            fragment.widgetsList = newWidgetFragmentParams.widgetsList
            fragment.widgetPageFlag = newWidgetFragmentParams.widgetPageFlag
            fragment.skipCartNavigation = newWidgetFragmentParams.skipCartNavigation
            fragment.entrySource = newWidgetFragmentParams.entrySource
            val orderRelatedParams = newWidgetFragmentParams.orderRelatedParams
            // The order values are not put into the bundle. onCreate pushes them into the view
            // model before readArguments runs.
            fragment.orderReference = orderRelatedParams.orderId
            fragment.cartMasterResponse = orderRelatedParams.orderedCart
            fragment.orderAmount = orderRelatedParams.orderedAmount
            fragment.orderProductList = orderRelatedParams.orderProductList
            fragment.orderDetailsList = orderRelatedParams.orderDetailsList
            // A value of 2 is what readArguments and openSuperMariaThankYouPage treat as the order
            // summary flow.
            fragment.widgetOpenedFrom = newWidgetFragmentParams.widgetOpenedFrom
            return fragment
        }
    }

    /**
     * Receives the offer clicks that onOfferClicked forwards. When no interactor is set, offer
     * clicks are dropped.
     */
    interface OffersInteractor {
        fun onOfferClicked(data: String)
    }

    private var orderDetailsList: List<String>? = null
    /**
     * Set together with productResponse in onComboProductAddClicked. logProductAnalytics uses it
     * to look up the mini PDP product inside productResponse.
     */
    private var comboProductId: String? = null
    /**
     * Master response that came with the last combo add. logProductAnalytics returns at once while
     * this is null.
     */
    private var productResponse: ProductResponse? = null
    private var offersInteractor: OffersInteractor? = null
    private var slug: String? = null
    private var vendorCode: String? = null
    private var adobeEventData: AdobeEventData? = null
    private var collectionId: String? = null
    private var categoryId: String? = null
    private var combineWidget: Boolean = false
    /**
     * Paging listener for the page RecyclerView. It is created in setupUI and set to null in
     * onDestroyView, so it never outlives its view.
     */
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private val photoslurpPdpAdapter = PhotoslurpPDPAdapter()
    private var product: Product? = null
    private var masterProductResponse: ProductResponse? = null
    private var showUserHeader: Boolean = false
    private var useSwipeRefreshLayout: Boolean = false
    /**
     * When false, showLoader never shows the loader. Observers that set loaderView directly ignore
     * this flag.
     */
    private var widgetLoader = true
    private var widgetTopSpacing: Int = 0
    private var widgetBottomSpacing: Int = 0
    private var recyclerviewBackgroundColor: Int? = null
    private var showViewPager: Boolean = false
    private var isParentLuxe: Boolean = false
    private var searchCategory = 0
    private var initializeExoPlayer = false
    /**
     * Turns false the first time manageDSWidgetLogging schedules its delayed log, so that delayed
     * log runs at most once per fragment instance.
     */
    private var dsLoggingPending = true
    private var exoPlayerObserver: ExoPlayerLifecycleObserver? = null
    /**
     * Wraps whichever of the two layouts createBindingAdapter inflated. It is null between
     * onDestroyView and the next onCreateView, which is why every observer reaches views through a
     * safe call.
     */
    private var bindingAdapter: NewWidgetDataBindingAdapter? = null
    private var widgetsList: ArrayList<PersonalizedWidget?>? = null

    /**
     * Kept for the fragment's whole life, not per view. setupUI adds the host header, the profile
     * header and the page adapter to it in that order, and getPageAdjustedPosition depends on that
     * layout.
     */
    private val concatAdapter = ConcatAdapter()
    /**
     * Appended at the end while a pull-to-refresh runs over existing rows (see updateEmptyState),
     * and removed again by hideLoader.
     */
    private val footerAdapter = FooterAdapter()
    private val profileViewAdapter by lazy { ProfileViewAdapter(mPrefs) }
    /**
     * Created anew for each view by setupPageAdapter and removed from the ConcatAdapter in
     * onDestroyView.
     */
    private var pageAdapter: NewWidgetPageAdapter? = null

    @Inject
    lateinit var userDatabase: UserDatabase

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    @Inject
    lateinit var baseShareRepository: BaseShareRepository

    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    /**
     * Called on both success and error of the guest user result and the user segment result, so
     * the host is told in either case.
     */
    private var onUserDataLoaded: (() -> Unit)? = null
    /**
     * Receives true after each successful widget list emission and false after an error.
     */
    private var onWidgetListLoaded: ((Boolean) -> Unit)? = null
    /**
     * Adapter taken from the params and placed first in the ConcatAdapter, ahead of the profile
     * header and the widgets.
     */
    private var pendingAdapter: RecyclerView.Adapter<*>? = null
    private var fbtAddProductsInteractor: FBTAddProductsInteractor? = null
    private var widgetPageFlag: Boolean = false
    private var entrySource: String? = null
    private var widgetOpenedFrom: Int = 0
    private var orderReference: String? = null
    private var cartMasterResponse: CartMasterResponse? = null
    private var orderAmount: Double? = null
    private var orderProductList: List<String>? = null
    private var isFree: Boolean = false
    private var pageCallback: (() -> Unit)? = null
    private var onPairUpdated: ((Pair<Product, String>) -> Unit)? = null

    /**
     * Compose state read by setupSuperMariaBottomSheet. The Boolean decides whether the sheet is
     * shown and the first value is its content; writing a new pair recomposes the sheet.
     */
    private var shouldShowOrderUserSegmentBottomSheet =
        mutableStateOf(Pair<OrderStreakBottomSheetData?, Boolean>(null, false))

    /**
     * Registered in a field initializer because the activity result API requires registration
     * before the fragment is created. It is used only for the login in onLoginRequired. On
     * RESULT_OK with a logged-in user, it empties the shown list, resets the user level flag and
     * reloads widgets from the start.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && mPrefs.isLoggedIn()) {
                pageAdapter?.submitList(emptyList())
                viewModel.setUserLevelUpdated(false)
                viewModel.loadWidgets(true)
            }
        }

    /**
     * Built lazily, so it captures isParentLuxe as it is at first access. Clicking a title calls
     * markSelectedSimilarTitle for that index.
     */
    private val viewSimilarTitlesAdapter by lazy {
        ViewSimilarTitlesAdapter(mSessionManager, isParentLuxe) { markSelectedSimilarTitle(it) }
    }

    /**
     * Scoped to this fragment, so it outlives view recreation. It is first touched in onCreate,
     * after onAttach has run injection, so viewModelFactory is ready by then.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(NewWidgetViewModel::class.java) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so the @Inject fields and the factory are set before onCreate uses
        // them.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order of steps matters. Order values reach the view model first, readArguments adds
        // the bundle values, then widgetsList is set. Observers are registered last and bound to
        // the fragment lifecycle, so they persist across view recreation. They also query recent
        // searches with the searchCategory that readArguments has just read.
        cartMasterResponse?.let { viewModel.setCartMasterResponse(it) }
        orderAmount?.let { viewModel.setOrderAmount(it) }
        orderProductList?.let { viewModel.setOrderProductList(it) }
        orderDetailsList?.let { viewModel.setOrderDetailsList(it) }
        viewModel.setEntrySource(entrySource)
        readArguments()
        viewModel.setWidgetsList(widgetsList)
        setupObservers()
    }

    private fun createBindingAdapter(): NewWidgetDataBindingAdapter {
        val context = requireContext()
        // Inflates through a themed inflater so both layouts follow the parent's theme choice.
        val themedInflater = getThemedInflater(context, LayoutInflater.from(requireContext()), isParentLuxe)
        // The swipe-refresh layout never shows the horizontal pager. In the plain layout exactly
        // one RecyclerView is visible: the horizontal one when showViewPager is true, the vertical
        // feed otherwise.
        return if (useSwipeRefreshLayout) {
            val binding = FragmentNewWidgetSwipeRefreshBinding.inflate(themedInflater, null, false)
            NewWidgetDataBindingAdapter(swipeRefreshBinding = binding, showViewPager = false)
        } else {
            val binding = FragmentNewWidgetBinding.inflate(themedInflater, null, false)
            binding.rvPersonalizedFeedHorizontal.visibility = if (showViewPager) View.VISIBLE else View.GONE
            binding.rvPersonalizedFeed.visibility = if (showViewPager) View.GONE else View.VISIBLE
            NewWidgetDataBindingAdapter(binding = binding, showViewPager = showViewPager)
        }
    }

    /**
     * Builds the observer at most once per view, and only when initializeExoPlayer is set;
     * otherwise it returns null. It reads bindingAdapter and viewLifecycleOwner, so it may only be
     * called after onCreateView, as setupPageAdapter does from onViewCreated.
     */
    private fun getExoPlayerObserver(): ExoPlayerLifecycleObserver? {
        if (exoPlayerObserver == null && initializeExoPlayer) {
            exoPlayerObserver = ExoPlayerLifecycleObserver(bindingAdapter?.recyclerView)
            viewLifecycleOwner.lifecycle.addObserver(exoPlayerObserver!!)
        }
        return exoPlayerObserver
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingAdapter = createBindingAdapter()
        // rootView is forced non-null here, so both binding variants must provide a root.
        return bindingAdapter?.rootView!!
    }

    override fun onDestroyView() {
        // Releases everything tied to this view. The page adapter is removed from the long-lived
        // ConcatAdapter so the next setupUI can add a fresh one. The player observer is forgotten
        // so getExoPlayerObserver builds a new one for the next view.
        scrollListener = null
        pageAdapter?.let { concatAdapter.removeAdapter(it) }
        pageAdapter = null
        bindingAdapter?.clear()
        bindingAdapter = null
        exoPlayerObserver = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page adapter must exist before setupUI adds it to the ConcatAdapter. Both steps come
        // before the fetch, so the first list has an adapter to land in.
        setupPageAdapter()
        setupUI()
        viewModel.fetchWidgets(slug, isFree = isFree)
        // Adds _50sdp of bottom padding, with clipToPadding off so rows scroll through it. This
        // happens only on bottom-navigation screens, and not for slugs starting with the home
        // widget slug or "app-category-widgets".
        if (shouldShowTopPadding()
            && slug?.startsWith(firebaseRemoteConfig.getHomeWidgetSlug(isParentLuxe)) != true
            && slug?.startsWith("app-category-widgets") != true
        ) {
            bindingAdapter?.recyclerView?.let { recyclerView ->
                recyclerView.clipToPadding = false
                val bottomPadding = recyclerView.resources.getDimension(R.dimen._50sdp).toInt()
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    bottomPadding
                )
            }
        }
    }

    private fun setupObservers() {
        setupWidgetListObserver()
        setupAddToCartObserver()
        observeCartResult()
        setupComboProductAddToCartObserver()
        setupRecentSearchObserver()
        setupUserSegmentObserver()
        setupGuestUserObserver()
        setupWishlistObservers()
        setupPreOrderObservers()
    }

    private fun setupPreOrderObservers() {
        // Pre-order results only drive the loader: loading shows it, and success and error both
        // hide it.
        viewModel.preOrderResult.observe(this) { response ->
            when (response.status) {
                Result.Status.SUCCESS -> bindingAdapter?.loaderView?.isVisible = false
                Result.Status.ERROR -> bindingAdapter?.loaderView?.isVisible = false
                Result.Status.LOADING -> bindingAdapter?.loaderView?.isVisible = true
                else -> {}
            }
        }
    }

    /**
     * Both wishlist results refresh the app-wide wishlist cache. A fetch overwrites the product
     * ids only when the list is non-empty. An update always writes them, even when empty or null.
     * The wishlist id is stored whenever present.
     */
    private fun setupWishlistObservers() {
        viewModel.wishlistResult.observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    val response = it.data as WishlistedProductIdsResponse?
                    response?.let { r ->
                        if (!r.productIds.isNullOrEmpty()) {
                            App.setWishlistedProductIds(r.productIds)
                        }
                        r.wishlistId?.let { id -> App.setWishlistId(id) }
                    }
                    bindingAdapter?.loaderView?.isVisible = false
                }

                Result.Status.ERROR -> bindingAdapter?.loaderView?.isVisible = false
                Result.Status.LOADING -> bindingAdapter?.loaderView?.isVisible = true
                else -> {}
            }
        }
        viewModel.updatedWishlistResult.observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    val response = it.data as WishlistedProductIdsResponse?
                    response?.let { r ->
                        r.wishlistId?.let { id -> App.setWishlistId(id) }
                        App.setWishlistedProductIds(r.productIds)
                    }
                    bindingAdapter?.loaderView?.isVisible = false
                }
                Result.Status.ERROR -> bindingAdapter?.loaderView?.isVisible = false
                Result.Status.LOADING -> bindingAdapter?.loaderView?.isVisible = true
                else -> {}
            }
        }
    }

    /**
     * Its result only gates the extra bottom padding in onViewCreated. It is true only inside a
     * DrawerActivity, when App.isBottomNavScreen accepts the simple class name of the parent or of
     * the grandparent. Each falls back to this fragment when missing.
     */
    private fun shouldShowTopPadding(): Boolean {
        val grandParentFragment: Fragment = parentFragment?.parentFragment ?: this
        val parentOrSelf: Fragment = parentFragment ?: this
        if (activity is DrawerActivity) {
            return App.isBottomNavScreen(parentOrSelf.javaClass.simpleName)
                    || App.isBottomNavScreen(grandParentFragment.javaClass.simpleName)
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // On every resume, re-logs the visible widgets while the hosting product details fragment
        // still reports DS logging as pending.
        if (parentFragment is ProductDetailsFragment) {
            val productDetailsFragment = parentFragment as? ProductDetailsFragment
            if (productDetailsFragment?.isDsLoggingPending() == true) {
                updateAutoAnalytics()
            }
        }
    }

    /**
     * Update analytics with visible items in the recycler
     * */
    private fun updateAutoAnalytics(isDataLoaded: Boolean = false) {
        val recyclerView = bindingAdapter?.recyclerView
        // GridLayoutManager extends LinearLayoutManager, so grid pages pass this check. Any other
        // layout manager ends the method without logging.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        // Only fully visible rows count. Example: first 2 and last 4 log positions 2, 3 and 4.
        // When last is not greater than first, only the first row is logged.
        var firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

        // NO_POSITION means no row is fully visible, so nothing is logged.
        if (firstVisibleItem == RecyclerView.NO_POSITION) return

        if (lastVisibleItem > firstVisibleItem) {
            while (firstVisibleItem <= lastVisibleItem) {
                logWidgetAt(firstVisibleItem, isDataLoaded)
                firstVisibleItem++
            }
        } else {
            logWidgetAt(firstVisibleItem, isDataLoaded)
        }
    }

    /**
     * create product analytics for DS logging
     */
    private fun logProductAnalytics() {
        // Runs only after a combo add succeeded with a master response, because that is when
        // productResponse gets set.
        val productResponse = productResponse ?: return
        val productMaster = productResponse.product
        val offerDetails = productMaster?.getOfferDetails(mPrefs)

        // getOfferDetails' second value becomes showBuyOneGetOne, and a non-null first value means
        // isReviewPresent. Without offer details both are false.
        val analyticsData = if (offerDetails != null) {
            Pair(offerDetails.second, offerDetails.first != null)
        } else {
            Pair(false, false)
        }
        // Log product details analytics on screen load
        AdobeAnalytics.logProductDetails(
            productResponse,
            showBuyOneGetOne = analyticsData.first,
            isReviewPresent = analyticsData.second
        )

        // Log MiniPDP analytics on screen load
        val comboProduct = comboProductId ?: return
        // The mini PDP part needs a combo id and a matching product inside productResponse. If
        // either is missing, the method ends after the product details log.
        val miniPDPProduct = productResponse.getProductById(comboProduct) ?: return
        // The product is handed to the view model before the analytics calls that follow.
        viewModel.setMiniPdpProduct(miniPDPProduct)

        val analyticsMap = PrepareAnalyticsMap.createProductMap(
            miniPDPProduct,
            mPrefs.getUser(),
            "minipdp",
            sharedPreferencesManager = mPrefs,
            isLuxe = isParentLuxe
        )
        WebEngageAnalytics.logMiniPDPCustom(analyticsMap)

        logProductViewEvent(
            miniPDPProduct,
            productResponse.getCategoryName(CategoryType.CHILD),
            miniPDPProduct.subCategoryName ?: ""
        )
        facebookAnalytics.logFacebookViewContent(
            miniPDPProduct,
            productResponse.getCategoryName(CategoryType.CHILD),
            miniPDPProduct.subCategoryName ?: "",
            mPrefs
        )
    }

    /**
     * log analytics
     */
    private fun logWidgetAnalytics(item: PersonalizedWidget?, isDataLoaded: Boolean) {
        // A null widget logs nothing.
        item ?: return

        val widgetMeta = item.widgetMeta
        // Only widgets whose widgetMeta is valid JSON with algorithm "api", "combo-product" or
        // "upsell" are logged. A missing algorithm reads as an empty string and is skipped.
        if (widgetMeta != null && widgetMeta.isValidJson()) {
            val jsonObject = JSONObject(item.widgetMeta)
            val analyticString = jsonObject.optString("algorithm", "")

            if (analyticString == "api" || analyticString == "combo-product" || analyticString == "upsell") {
                // The DS widget log runs on every call for such a widget. The view event below
                // also needs isDataLoaded and at least one product id, and it reports only the
                // first id.
                AdobeAnalytics.addDSWidgetLog(
                    item.title ?: "",
                    item.eventData?.type?.value ?: "",
                    "",
                    item.eventData?.adobeEventData,
                    item.eventData?.dsKey,
                    item.eventData?.dsValue,
                    item.eventData?.dsPage
                )

                if (!isDataLoaded) return
                val productIds = item.productIds ?: return
                if (productIds.isEmpty()) return

                val eventsData = item.eventData
                AdobeAnalytics.logWidgetView(
                    eventsData?.source,
                    productIds[0],
                    eventsData?.adobeEventData,
                    item.title ?: ""
                )
            }
        }
    }

    /**
     * Maps a ConcatAdapter position into the page adapter's list and logs that widget. Nothing is
     * logged when the page type equals CART in any case; a null page type still logs. Any
     * exception is only written to the debug log.
     */
    private fun logWidgetAt(position: Int, isDataLoaded: Boolean) {
        try {
            val adjustedPosition = getPageAdjustedPosition(position)
            if (!getAdobeEventData()?.pageType.equals("CART", true)) {
                val adapter = pageAdapter
                // The range check drops the negative values getPageAdjustedPosition returns for
                // header rows, and positions beyond the current list.
                if (adapter != null && adjustedPosition > -1 && adjustedPosition < adapter.currentList.size) {
                    logWidgetAnalytics(adapter.currentList[adjustedPosition], isDataLoaded)
                }
            }
        } catch (e: Exception) {
            Logger.d("Exception: ${e.message}")
        }
    }

    /**
     * Counts the rows of every adapter other than the widget page adapter and subtracts them.
     * Example: host header 1 row plus profile 1 row gives 2. Position 5 maps to 3, while position
     * 1, inside the headers, becomes -1 - 2 = -3, which logWidgetAt rejects. With no other rows,
     * the position is returned unchanged.
     */
    private fun getPageAdjustedPosition(position: Int): Int {
        var adjustedPosition = position

        // Count the items of every adapter other than the widget page adapter
        var precedingItems = 0
        for (adapter in concatAdapter.adapters) {
            if (adapter is NewWidgetPageAdapter) {
                continue
            }
            precedingItems += adapter.itemCount
        }

        if (precedingItems > 0) {
            if (adjustedPosition < precedingItems) {
                adjustedPosition = -1
            }
            adjustedPosition -= precedingItems
        }
        return adjustedPosition
    }

    /**
     * Triggered on UI change like scrolling or appearance of a new widget view
     */
    private fun onWidgetVisibilityChanged(isDataLoaded: Boolean = false) {
        // In a product details parent, logging happens only while that parent still has DS logging
        // pending, and it keeps isDataLoaded. In either similar-products sheet, isDataLoaded is
        // kept too. Any other parent logs with isDataLoaded false, so those pages never send the
        // widget view event from here.
        if (parentFragment is ProductDetailsFragment) {
            val productDetailsFragment = parentFragment as? ProductDetailsFragment
            if (productDetailsFragment?.isDsLoggingPending() == true) {
                updateAutoAnalytics(isDataLoaded)
            }
        } else if (parentFragment !is SimilarProductsBottomSheetFragment && parentFragment !is MultiWidgetSimilarProductBottomSheetFragment) {
            updateAutoAnalytics()
        } else {
            updateAutoAnalytics(isDataLoaded)
        }
    }

    private fun manageDSWidgetLogging(widgetList: List<PersonalizedWidget?>) {
        // An empty list leaves the flag set, so the first non-empty list is the one that schedules
        // the log.
        if (!dsLoggingPending || widgetList.isEmpty()) return
        lifecycleScope.launch {
            // The two-second wait gives rows time to lay out before visibility is measured. The
            // coroutine is tied to the fragment lifecycle and is cancelled with it.
            delay(2000L)
            // Visibility is read from the RecyclerView, so the check runs on mainDispatcher.
            withContext(mainDispatcher) {
                onWidgetVisibilityChanged(true)
            }
        }
        // Cleared right after scheduling, not after the log has run. A second list within the two
        // seconds therefore schedules nothing.
        dsLoggingPending = false
    }

    private fun manageViewPager(widgetList: List<PersonalizedWidget?>) {
        // Uses the horizontal list; when the binding has none, nothing happens.
        val recyclerView = bindingAdapter?.viewPagerRecyclerView ?: return
        // The onShown block given to showIf logs the widget in the first fully visible slot as
        // loaded. An empty or not yet laid out list gives NO_POSITION, which lies outside the
        // indices and logs nothing.
        recyclerView.showIf(
            showViewPager,
            onShown = {
                val firstVisible = (recyclerView.layoutManager as? LinearLayoutManager)
                    ?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
                if (firstVisible in widgetList.indices) {
                    logWidgetAnalytics(widgetList[firstVisible], true)
                }
            }
        )
    }

    override fun openTermsAndConditionsBottomsheet(
        bucketProductsData: BucketProductsInteractor.BucketProductsData,
        eventsData: EventsData?
    ) {
        // A missing tncId is sent as 0. Accepting the terms in the sheet adds the product through
        // the same addUpsellProduct path as a direct click.
        TermsAndConditionsBottomSheetFragment.newInstance(bucketProductsData.product.tncId ?: 0, isParentLuxe) {
            addUpsellProduct(bucketProductsData, eventsData)
        }.show(childFragmentManager, "TACBottomsheet")
    }

    override fun onAddUpsellProductClicked(
        bucketProductsData: BucketProductsInteractor.BucketProductsData,
        eventsData: EventsData?
    ) {
        addUpsellProduct(bucketProductsData, eventsData)
    }

    override fun onComboProductAddClicked(
        comboProductDataResponse: ComboProductDataResponse,
        comboProductMasterResponse: ProductResponse?,
        widgetTitle: String
    ) {
        // productResponse and comboProductId change only when a master response comes with the
        // click. A click without one keeps the previous combo's values for logProductAnalytics.
        if (comboProductMasterResponse != null) {
            productResponse = comboProductMasterResponse
            comboProductId = comboProductDataResponse.productId
        }

        // With showMiniPdp, the sheet gets this page's product slug and the combo slug, with nulls
        // dropped. Otherwise the combo goes straight to the cart with the widget title as section
        // name.
        if (comboProductDataResponse.productMeta?.showMiniPdp == true) {
            MiniPdpWrapperBottomSheetFragment.newInstance(
                listOfNotNull(getProduct()?.slug, comboProductDataResponse.slug),
                productColorHexList = listOfNotNull(getProduct()?.shadeColor, comboProductDataResponse.shadeColor),
                adobeEventData = getAdobeEventData(),
                comboProductId = comboProductDataResponse.productId,
                isMasterProduct = comboProductDataResponse.isMasterProduct,
                freeGiftInteractor = null,
                calledFrom = MiniPDPCalledFrom.FREQUENTLY_BOUGHT_WIDGET,
                comboProductMasterResponse = comboProductMasterResponse,
                widgetName = widgetTitle,
                skipCartNavigation = skipCartNavigation,
                isLuxe = isParentLuxe
            ).show(childFragmentManager, MiniPdpWrapperBottomSheetFragment::class.java.name)
        } else {
            AdobeSingleton.setSectionName(widgetTitle)
            viewModel.addComboProductToCart(comboProductDataResponse, widgetTitle)
        }
    }

    private fun setupComboProductAddToCartObserver() {
        viewModel.comboAddToCartResult.observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    // Product analytics run only when a combo master response has been stored.
                    if (productResponse != null) {
                        logProductAnalytics()
                    }

                    showToastMessage((it.data as String?) ?: "")

                    // Navigates to the cart only when hosted in a BaseActivityCustomer and
                    // embedded in a product details fragment. Elsewhere only the toast appears.
                    if (activity is BaseActivityCustomer && this.parentFragment is ProductDetailsFragment) {
                        (activity as BaseActivityCustomer).navigateTo(CartFragment.newInstance())
                    }
                }
                Result.Status.ERROR -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    showMessage(it.message.orEmpty())
                }
                Result.Status.LOADING -> {
                    bindingAdapter?.loaderView?.isVisible = true
                }
                else -> {}
            }
        }
    }

    /**
     * Chooses one of three add paths. A bucket product with more than one shade opens a mini PDP
     * sheet so a shade can be picked. A single-shade bucket product goes straight to
     * addBucketProductToCart. Any other product goes to addToCart.
     */
    fun addUpsellProduct(
        bucketProductsData: BucketProductsInteractor.BucketProductsData,
        eventsData: EventsData?
    ) {
        if (bucketProductsData.isBucketProduct) {
            var frequentlyBoughtFormula: String? = null
            var frequentlyBoughtPrice: Double? = null
            // The frequently-bought formula and price travel only when the formula is not blank.
            // The price is also dropped for the sheet when it is not above 0.0.
            if (bucketProductsData.product.frequentlyBoughtFormula.isNotBlank()) {
                frequentlyBoughtFormula = bucketProductsData.product.frequentlyBoughtFormula
                frequentlyBoughtPrice = bucketProductsData.product.frequentlyBoughtPrice
            }
            if (bucketProductsData.product.shadeCountValue > 1) {
                // shouldAddSource is true when source is null or runIfNotBlank returns null; when
                // the block runs, it yields false. variantValue is the event source when there are
                // no bucketDetails, and the bucket's own source when there are.
                val shouldAddSource = eventsData?.source?.runIfNotBlank { false } ?: true
                val variantValue =
                    if (bucketProductsData.bucketDetails == null) eventsData?.source else bucketProductsData.source
                val dialog: DialogFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
                    listOfNotNull(bucketProductsData.product.slug),
                    adobeEventData = getAdobeEventData(),
                    freeGiftInteractor = this,
                    calledFrom = MiniPDPCalledFrom.WIDGET,
                    frequentlyBoughtProductFormula = frequentlyBoughtFormula,
                    totalFrequentlyBoughtPrice = frequentlyBoughtPrice?.takeIf { it > 0.0 },
                    bucketDetails = bucketProductsData.bucketDetails,
                    widgetName = bucketProductsData.widgetTitle,
                    atcDsLogData = Pair(eventsData?.dsKey, eventsData?.dsValue),
                    variantValue = variantValue,
                    shouldAddSource = shouldAddSource,
                    onAddToCartSuccess = onAddToCartSuccess,
                    skipCartNavigation = skipCartNavigation,
                    isLuxe = isParentLuxe
                )
                dialog.show(childFragmentManager, dialog.javaClass.name)
            } else {
                // The section name comes from the event source. When source is null or
                // runIfNotBlank returns null, the widget title is used instead.
                val sourceSectionSet = eventsData?.source?.runIfNotBlank { AdobeSingleton.setSectionName(it) }
                if (sourceSectionSet == null) {
                    AdobeSingleton.setSectionName(bucketProductsData.widgetTitle)
                }
                viewModel.addBucketProductToCart(
                    bucketProductsData.product,
                    bucketProductsData.widgetTitle,
                    eventsData,
                    frequentlyBoughtFormula,
                    bucketProductsData.bucketDetails,
                    bucketProductsData.source
                )
            }
        } else {
            // Same section name rule as the bucket path, before a plain add to cart.
            val sourceSectionSet = eventsData?.source?.runIfNotBlank { AdobeSingleton.setSectionName(it) }
            if (sourceSectionSet == null) {
                AdobeSingleton.setSectionName(bucketProductsData.widgetTitle)
            }
            viewModel.addToCart(
                bucketProductsData.product,
                bucketProductsData.widgetTitle,
                eventsData
            )
        }
    }

    private fun setupGuestUserObserver() {
        // LOADING goes through showLoader, so a fragment created with widget_loader false shows no
        // loader here.
        viewModel.guestUserResult.observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    onUserDataLoaded?.invoke()
                }
                Result.Status.ERROR -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    onUserDataLoaded?.invoke()
                }
                Result.Status.LOADING -> {
                    showLoader()
                }
                else -> {}
            }
        }
    }

    override fun onProductPairSelected() {
        // Reads the selected pair from the view model. With none set, onPairUpdated is not called.
        val pair = viewModel.selectedProductPair.value as Pair<Product, String>? ?: return
        onPairUpdated?.invoke(pair)
    }

    private fun setupRecentSearchObserver() {
        lifecycleScope.launchWhenCreated {
            // Each emission of recent searches for searchCategory replaces the view model's list:
            // it is cleared first, then filled.
            userDatabase.userSearchDao().getRecentSearches(searchCategory).observe(this@NewWidgetFragment) {
                viewModel.clearRecentSearchList()
                viewModel.setRecentSearchList(it)
            }
        }
    }

    private fun setupAddToCartObserver() {
        viewModel.addToCartResult.observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    // The product in the result goes to onProductAddedToCart, then the host
                    // callback receives true.
                    onProductAddedToCart(it.data as Product?)
                    onAddToCartSuccess?.invoke(true)
                }
                Result.Status.ERROR -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    // Inside a bottom sheet parent the error is shown in the sheet; elsewhere it
                    // is a snackbar anchored by getSnackbarAnchor.
                    if (this.parentFragment is BaseBottomSheetDialogFragment) {
                        showBottomSheetError(it.message)
                    } else {
                        showSnackbarWithAnchor(it.message, IxdaRoUtility.getSnackbarAnchor(activity))
                    }
                }
                Result.Status.LOADING -> {
                    bindingAdapter?.loaderView?.isVisible = true
                }
                else -> {}
            }
        }
    }

    private fun observeCartResult() {
        viewModel.cartMessageResult.observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    // A null message is shown as an empty string, both on success and on error.
                    showMessage((it.data as String?) ?: "")
                }
                Result.Status.ERROR -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    showMessage(it.message ?: "")
                }
                Result.Status.LOADING -> {
                    bindingAdapter?.loaderView?.isVisible = true
                }
                else -> {}
            }
        }
    }

    private fun setupUserSegmentObserver() {
        // LOADING goes through showLoader, so it respects the widget_loader flag like the guest
        // user observer.
        viewModel.userSegmentResult.observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    onUserDataLoaded?.invoke()
                }

                Result.Status.ERROR -> {
                    bindingAdapter?.loaderView?.isVisible = false
                    onUserDataLoaded?.invoke()
                }

                Result.Status.LOADING -> {
                    showLoader()
                }
                else -> {}
            }
        }
    }

    private fun setupUI() {
        val newLayoutManager = setLayoutManager()
        // The endless listener and the RecyclerView share one layout manager, so paging measures
        // the list that is shown. Reaching the end loads the next page with loadWidgets(false).
        scrollListener = object : EndlessRecyclerViewScrollListener(newLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                viewModel.loadWidgets(false)
            }
        }

        bindingAdapter?.recyclerView?.apply {
            layoutManager = newLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Widget visibility analytics run only once scrolling settles, not on every
                    // scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        onWidgetVisibilityChanged()
                    }
                }
            })
            adapter = concatAdapter
            // The host header goes first, then the optional profile header, then the widgets.
            // getPageAdjustedPosition subtracts every non-page adapter's rows from a position.
            pendingAdapter?.let { headerAdapter ->
                concatAdapter.addAdapter(headerAdapter)
            }
            slug?.let {
                // For sticky-header slugs, _100sdp of bottom padding is added when the configured
                // sticky title is not blank.
                if (it.startsWith(firebaseRemoteConfig.getStickyHeaderWidgetSlug())) {
                    val stickyHeaderConfig = IxdaRoUtility.getStickyHeaderConfig(gson, mPrefs)
                    val stickyHeaderTitle = stickyHeaderConfig.stickyHeader?.title
                    if (!(stickyHeaderTitle ?: "").isBlank()) {
                        setPadding(0, 0, 0, resources.getDimension(R.dimen._100sdp).toInt())
                    }
                }
            }
            // The profile header also gives the list a rounded-top background.
            if (showUserHeader) {
                concatAdapter.addAdapter(profileViewAdapter)
                setBackgroundResource(R.drawable.top_2_rounded_rect)
            }
            pageAdapter?.let {
                concatAdapter.addAdapter(it)
            }
            scrollListener?.let { addOnScrollListener(it) }
            // Runs after the rounded drawable is set, so a configured colour replaces that
            // background.
            recyclerviewBackgroundColor?.let { setBackgroundColor(it) }
        }
        bindingAdapter?.swipeRefreshLayout?.apply {
            applyColorScheme()
            // A pull reloads from the start. resetState makes the endless listener count pages
            // from zero again.
            setOnRefreshListener {
                viewModel.loadWidgets(true)
                scrollListener?.resetState()
            }
        }
        setupSuperMariaBottomSheet()
    }

    private fun setLayoutManager(): LinearLayoutManager {
        // GridLayoutManager is a LinearLayoutManager, so one return type covers all three cases.
        // On the grid slug, each row spans both columns except the last two positions, when the
        // page adapter has more than one item. Example: with 6 items, positions 4 and 5 sit side
        // by side and 0 to 3 are full width. The position is compared with the page adapter's own
        // count.
        return if (slug.equals(firebaseRemoteConfig.getGridWidgetSlug(), ignoreCase = true)) {
            GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val adapter = pageAdapter
                        if (adapter != null && adapter.itemCount > 1 &&
                            (position == adapter.itemCount - 1 || position == adapter.itemCount - 2)
                        ) return 1
                        return 2
                    }
                }
            }
        } else if (showViewPager) {
            // Vertical scrolling is turned off for this list in the view pager case.
            object : LinearLayoutManager(requireContext()) {
                override fun canScrollVertically(): Boolean = false
            }
        } else {
            LinearLayoutManager(requireContext())
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun setupSuperMariaBottomSheet() {
        // Without a compose view in the binding, nothing is set up. The content re-reads the state
        // pair on each change and draws nothing while the flag is false.
        val composeView = bindingAdapter?.superMariaComposeView ?: return
        composeView.setContent {
            val (bottomSheetData, isVisible) = shouldShowOrderUserSegmentBottomSheet.value
            if (!isVisible) return@setContent

            // skipPartiallyExpanded stays true, so the sheet opens fully expanded.
            val skipPartiallyExpanded = remember { mutableStateOf(true) }
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded.value)
            // Dismissing the sheet resets the pair to (null, false), which hides it until
            // showOrderStreakBottomSheet runs again.
            ModalBottomSheet(
                onDismissRequest = {
                    shouldShowOrderUserSegmentBottomSheet.value = Pair(null, false)
                },
                sheetState = sheetState
            ) {
                OrderStreakBottomSheetContent(bottomSheetData, this@NewWidgetFragment)
            }
        }
    }

    override fun showOrderStreakBottomSheet(bottomSheetData: OrderStreakBottomSheetData) {
        // Writing the state triggers recomposition of the compose view set up in
        // setupSuperMariaBottomSheet.
        shouldShowOrderUserSegmentBottomSheet.value = Pair(bottomSheetData, true)
    }

    private fun setupWidgetListObserver() {
        // isScrolled lives in this closure across emissions for the whole fragment.
        // updateWidgetList sets it to true through the callback once an update at index 0 has kept
        // the scroll position.
        var isScrolled = false
        viewModel.widgetListResult.observe(this) {
            when (it.status) {
                Result.Status.SUCCESS -> {
                    hideLoader()
                    val widgetList = viewModel.widgetList
                    // The result data carries the updated index when it is an Int; any other value
                    // becomes null.
                    updateWidgetList(widgetList, it.data as? Int, isScrolled) { scrolled -> isScrolled = scrolled }
                    manageViewPager(widgetList)
                    manageDSWidgetLogging(widgetList)
                    onWidgetListLoaded?.invoke(true)
                }

                Result.Status.ERROR -> {
                    hideLoader()
                    onWidgetListLoaded?.invoke(false)
                }

                Result.Status.LOADING -> {
                    // Loading does not show the loader directly; updateEmptyState decides between
                    // the loader and the footer.
                    updateEmptyState()
                }
                else -> {}
            }
        }
    }

    private fun updateWidgetList(
        widgetList: List<PersonalizedWidget?>,
        updatedIndex: Int?,
        isScrolled: Boolean,
        updateValue: (Boolean) -> Unit
    ) {
        // toList gives the adapter its own snapshot, so later changes to the view model's list do
        // not alter the submitted one.
        val finalWidgetList = widgetList.toList()
        val isTopScrollWidget = getRemoteStringList("topScrollWidgetSlugAndroid").contains(slug)
        // For slugs in the remote topScrollWidgetSlugAndroid list, an update at index 0 keeps the
        // scroll position and marks the page as scrolled. Before that, a list of more than one
        // item with a non-null first widget also keeps the position. All other cases, and every
        // other slug, use a plain submit.
        if (isTopScrollWidget && updatedIndex != null && updatedIndex == 0 && finalWidgetList.isNotEmpty()) {
            pageAdapter?.submitListKeepingPosition(finalWidgetList, bindingAdapter?.recyclerView)
            updateValue(true)
        } else if (isTopScrollWidget && !isScrolled && widgetList.size > 1 && widgetList[0] != null) {
            pageAdapter?.submitListKeepingPosition(finalWidgetList, bindingAdapter?.recyclerView)
        } else {
            pageAdapter?.submitList(finalWidgetList)
        }
    }

    private fun hideLoader() {
        // Also stops the pull-to-refresh spinner, then removes the footer wherever it was added.
        bindingAdapter?.let {
            it.swipeRefreshLayout?.isRefreshing = false
            it.loaderView?.isVisible = false
        }
        concatAdapter.removeAdapter(footerAdapter)
    }

    private fun showLoader() {
        // Subject to widgetLoader; with it false, this never shows anything.
        if (widgetLoader) {
            bindingAdapter?.loaderView?.isVisible = true
        }
    }

    private fun updateEmptyState() {
        val refreshLayout = bindingAdapter?.swipeRefreshLayout
        // With a swipe layout, a refresh over an empty list shows the loader, and a refresh over
        // existing rows appends the footer instead. Without an active refresh, the loader is
        // shown.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing) {
                if (concatAdapter.itemCount < 1) {
                    showLoader()
                    return
                }
                concatAdapter.addAdapter(footerAdapter)
                return
            }
            showLoader()
            return
        }

        // Without a swipe layout, the loader appears only while the list is empty.
        if (concatAdapter.itemCount < 1) showLoader()
    }

    private fun setupPageAdapter() {
        // Built per view after bindingAdapter exists, because getExoPlayerObserver reads its
        // RecyclerView. This fragment is passed as each interactor, and the slug comes straight
        // from the arguments.
        pageAdapter = NewWidgetPageAdapter(
            imageLoader,
            mPrefs,
            mSessionManager,
            gson,
            this,
            widgetTopSpacing,
            getProduct(),
            arguments?.getString("slug"),
            firebaseRemoteConfig,
            widgetBottomSpacing,
            getExoPlayerObserver(),
            this,
            bucketProductsInteractor = this,
            firebase = firebase,
            widgetPageFlag = widgetPageFlag,
            orderReference = orderReference,
            isPendingOrder = arguments?.getBoolean("isPendingOrder") == true,
            isLuxe = viewModel.isLuxe,
            isParentLuxe = isParentLuxe,
            adobeEventData = getAdobeEventData()
        )
    }

    private fun readArguments() {
        // Runs from onCreate and copies the bundle into fields and the view model. Item name,
        // collection id and category id reach the view model only when not blank. combine_widget
        // is read only together with a non-blank category id.
        arguments?.apply {
            searchCategory = getInt("search_category", 0)
            initializeExoPlayer = getBoolean("initializeExoPlayer", false)
            viewModel.setSearchCategory(searchCategory)

            slug = getString("slug")
            vendorCode = getString("vendorCode")

            setAdobeEventData(get("ADOBE_EVENT_DATA") as AdobeEventData?)
            widgetTopSpacing = getInt("widget_top_spacing")
            widgetBottomSpacing = getInt("widget_bottom_spacing")
            if (containsKey("recyclerview_background_color")) recyclerviewBackgroundColor = getInt("recyclerview_background_color")
            showUserHeader = getBoolean("show_user_header")
            useSwipeRefreshLayout = getBoolean("use_swipe_refresh_layout")
            clearStackBeforeRouting = getBoolean("clearStackBeforeRouting", false)
            widgetLoader = getBoolean("widget_loader")
            // syncApiCall is forwarded only when present; otherwise the view model keeps its
            // default.
            if (containsKey("syncApiCall")) viewModel.setSyncApiCall(getBoolean("syncApiCall"))
            val itemName = getString("item_name")
            getProduct()?.let { p -> viewModel.setProduct(p) }
            if (!itemName.isNullOrBlank()) viewModel.setItemName(itemName)

            val collectionIdArgument = getString("collection_id")
            collectionId = collectionIdArgument
            if (!collectionIdArgument.isNullOrBlank()) viewModel.setCollectionId(collectionIdArgument)

            val categoryIdArgument = getString("category_id")
            categoryId = categoryIdArgument
            if (!categoryIdArgument.isNullOrBlank()) {
                viewModel.setCategoryId(categoryId ?: "")
                combineWidget = getBoolean("combine_widget", false)
                viewModel.setCombineWidget(combineWidget)
            }
            val skinProblems = getSerializable("skinProblems")
            if (skinProblems != null) {
                viewModel.setSkinProblems(skinProblems as HashMap<String, Int>)
            }

            showViewPager = getBoolean("showViewPager")
            // Read here so it is set before setupInteractor, and before viewSimilarTitlesAdapter
            // or the page adapter are built.
            isParentLuxe = getBoolean("isParentLuxe")
            setupInteractor(isParentLuxe)
            viewModel.setAdobeEventData(getAdobeEventData())
            viewModel.setPendingOrder(getBoolean("isPendingOrder"))
            viewModel.setOrderedDiscountCode(getString("orderedDiscountCode"))
            // Uses the field set by newInstance, not a bundle value. Only this flow passes the
            // order creation time on.
            val isOrderSummaryFlow = widgetOpenedFrom == 2
            if (isOrderSummaryFlow) {
                viewModel.setOrderCreatedAt(getString("orderCreatedAt"))
            }
            viewModel.setOrderSummaryFlow(isOrderSummaryFlow)
        }
    }

    override fun onLoginClicked() {
        launchLogin()
    }

    override fun onWishlistIconClicked(product: Product, widgetTitle: String, onComplete: (() -> Unit)?) {
        // A product without an id does nothing.
        val productId = product.id ?: return
        // Logged-out users are sent to login. With no cached wishlist, the product is treated as
        // not wishlisted and added. Otherwise the cached ids decide between remove and add.
        // onComplete runs in the view model's completion callback, after the matching analytics
        // call.
        if (mPrefs.isLoggedIn()) {
            val wishlistedProductIds = App.wishlistedProductIds
            if (wishlistedProductIds != null) {
                if (wishlistedProductIds.contains(productId)) {
                    viewModel.removeFromWishlist(productId) {
                        onProductRemovedFromWishlist(product, widgetTitle)
                        onComplete?.invoke()
                    }
                } else {
                    viewModel.addToWishlist(productId) {
                        onProductWishlisted(product, widgetTitle)
                        onComplete?.invoke()
                    }
                }
            } else {
                viewModel.addToWishlist(productId) {
                    onProductWishlisted(product, widgetTitle)
                    onComplete?.invoke()
                }
            }
        } else {
            launchLogin()
        }
    }

    override fun sharePost(
        postId: String,
        postType: PostType,
        shareUrl: String?,
        shareHashMap: HashMap<String, String>,
        isAlreadySharedByUser: Boolean?,
        shareCount: Int,
        copyUrl: Boolean
    ) {
        // The share count is updated before sharing starts, whatever the share's outcome.
        viewModel.updatePostShareCount(postId, isAlreadySharedByUser, shareCount)
        // The two middle callbacks show and hide the loader while the link is built. The last one
        // hands the built deep link back to the view model.
        G3ShareUtil.share(
            requireContext(),
            ShareInfo(postId, postType, shareUrl, shareHashMap),
            copyUrl,
            {
                bindingAdapter?.loaderView?.isVisible = true
            },
            {
                bindingAdapter?.loaderView?.isVisible = false
            },
            { deeplinkUrl ->
                viewModel.sharePostLink(postType, postId, deeplinkUrl)
            }
        )
    }

    override fun onPostClicked(post: PostResponse) {
        // A null slug is sent as an empty string. The scroll and keyboard options are off for a
        // plain click.
        onOpenPost(post.slug ?: "", post.postType, false, false)
    }

    override fun onFreeGiftClicked(
        productId: String?,
        productSlug: String?,
        widgetTitle: String?,
        dsKeyValue: Pair<String, String>?,
        tagValue: String?,
        offerPrice: Double?,
        isFree: Boolean,
        calledFrom: MiniPDPCalledFrom?,
        isTrialProduct: Boolean,
        product: Product?,
        icid: IcidData?
    ) {
        val trialVendor: String? = product?.vendorCode
        // A product whose vendor code differs from the current one opens as a trial product with
        // its ICID string, and no sheet is shown.
        if (!trialVendor.isNullOrBlank() && trialVendor != mPrefs.vendorCode) {
            openTrialProduct(trialVendor, product, icid?.getICIDString())
            return
        }
        // This local interactor only shows the error. Unlike onFreeGiftSheetClosed below, it never
        // navigates to the cart.
        val freeGiftBottomSheetInteractor = object : FreeGiftBottomSheetInteractor {
            override fun onFreeGiftSheetClosed(
                product: ProductResponse?,
                shouldNavigateToNextScreen: Boolean,
                cart: CartMasterResponse?,
                isAddingPromoCodeProduct: Boolean,
                error: Throwable?
            ) {
                if (error != null) {
                    showMessage(NetworkUtil.getErrorMessage(error))
                }
            }
        }
        // The product id is preferred. The slug is used only when the id is null, and with neither
        // no sheet is shown.
        val dialog: DialogFragment? = productId?.let {
            MiniPdpWrapperBottomSheetFragment.newInstance(
                listOf(productId),
                adobeEventData = getAdobeEventData(),
                freeGiftInteractor = freeGiftBottomSheetInteractor,
                hasStartedFreeGiftFlow = true,
                calledFrom = calledFrom ?: MiniPDPCalledFrom.WIDGET,
                fallbackEntryPointName = when {
                    // The entry name is "Free Offer" only for an offer price of exactly 0.0
                    // together with isFree. The id path falls back to "trial" for trial products.
                    offerPrice == 0.0 && isFree -> "Free Offer"
                    isTrialProduct -> "trial"
                    else -> null
                },
                widgetName = widgetTitle,
                atcDsLogData = dsKeyValue,
                variantValue = tagValue,
                isTrialProduct = isTrialProduct,
                skipCartNavigation = skipCartNavigation,
                clearStackBeforeRouting = clearStackBeforeRouting,
                isLuxe = isParentLuxe,
                tncLink = product?.tncUrl
            )
        } ?: productSlug?.let {
            // The slug path also passes the offer price as the total frequently-bought price, and
            // it has no trial handling.
            MiniPdpWrapperBottomSheetFragment.newInstance(
                listOf(productSlug),
                adobeEventData = getAdobeEventData(),
                freeGiftInteractor = freeGiftBottomSheetInteractor,
                calledFrom = MiniPDPCalledFrom.WIDGET,
                fallbackEntryPointName = if (offerPrice == 0.0 && isFree) "Free Offer" else null,
                totalFrequentlyBoughtPrice = offerPrice,
                widgetName = widgetTitle,
                atcDsLogData = dsKeyValue,
                variantValue = tagValue,
                skipCartNavigation = skipCartNavigation,
                clearStackBeforeRouting = clearStackBeforeRouting,
                isLuxe = isParentLuxe,
                tncLink = product?.tncUrl
            )
        }
        dialog?.show(childFragmentManager, MiniPdpWrapperBottomSheetFragment::class.java.name)
    }

    /**
     * Routing is delegated to the host activity together with widgetOpenedFrom. Hosts that are not
     * a BaseActivityCustomer ignore the click.
     */
    override fun onRouteTargetClicked(
        routeTargetLink: String,
        widgetTitle: String?,
        openInContainer: Boolean,
        defaultAction: (() -> Unit)?
    ) {
        (activity as? BaseActivityCustomer)?.handleRouteTarget(
            routeTargetLink,
            widgetTitle,
            openInContainer,
            widgetOpenedFrom,
            defaultAction
        )
    }

    /**
     * These community callbacks have empty bodies; the others delegate straight to the view model.
     */
    override fun onPostMenuClicked(post: PostResponse) {}
    override fun onHidePost(postId: String) = viewModel.hidePost(postId)
    override fun onReportPost(post: PostResponse) = viewModel.reportPost(post)
    override fun onFollowPost(poll: PostResponse) = viewModel.followPostAuthor(poll)
    override fun onShowMoreOptions(poll: PostResponse, pollText: String, view: View) {}
    override fun onPollOptionSelected(pollId: String, optionId: String) {}

    override fun onMicrositePaymentMethodViewed() {
        // Log microsite bottom payment method view on screen load
        AdobeAnalytics.logMicrositeBottomPaymentMethodView(getAdobeEventData()?.pageUrl)
    }

    override fun onMicrositeAddToCartViewed() {
        // Log microsite add to cart on screen load
        AdobeAnalytics.logMicrositeAddToCart(getAdobeEventData()?.pageUrl)
    }

    override fun onLoginRequired(loginFrom: DrawerActivity.LOGIN_FROM, fragmentName: String?) {
        // Only the SUPER_MARIA source starts a login, as a bottom sheet through
        // activityResultLauncher. Other sources are ignored.
        if (loginFrom == DrawerActivity.LOGIN_FROM.SUPER_MARIA) {
            activityResultLauncher.launch(
                AuthenticationActivity.getLoginIntentWithDisplayType(
                    requireActivity(),
                    loginFrom,
                    "Super Maria Dashboard",
                    AuthenticationDisplayType.BOTTOMSHEET
                )
            )
        }
    }

    /**
     * Sets the view model flag, then finds the user level widget. When more than one matches, the
     * last index wins. The flag is set on that widget object itself, and notifyItemChanged makes
     * its row rebind. No match means only the view model flag changes.
     */
    fun showUserLevelDialog() {
        viewModel.setShowUserLevelDialog(true)
        var userLevelIndex = -1
        pageAdapter?.currentList?.forEachIndexed { index, widget ->
            if (widget?.designId == WidgetDesign.MODULE_USER_LEVEL) {
                userLevelIndex = index
            }
        }
        if (userLevelIndex != -1) {
            pageAdapter?.let {
                val list = it.currentList
                list[userLevelIndex]?.setShowDialog(true)
                it.submitList(list)
                it.notifyItemChanged(userLevelIndex)
            }
        }
    }

    /**
     * Adds hideShopBottomBar true unless the deep link already sets it, then routes through the
     * host activity. Text that is not JSON is logged and nothing opens.
     */
    private fun navigateToDeepLink(newDeepLink: String) {
        try {
            val jsonObject = JSONObject(newDeepLink)
            if (!jsonObject.has("hideShopBottomBar"))
                jsonObject.put("hideShopBottomBar", true)
            (activity as? BaseActivityCustomer)?.let { Router.openFromJson(it, jsonObject) }
        } catch (jsonException: JSONException) {
            ExceptionLogger.logException(jsonException)
        }
    }

    override fun onAddToCartClicked(product: Product, widgetTitle: String, eventsData: EventsData?, icid: IcidData?) {
        val trialVendor: String? = product.vendorCode
        // Same trial vendor rule as onFreeGiftClicked; otherwise the widget title becomes the
        // section name before the add.
        if (!trialVendor.isNullOrBlank() && trialVendor != mPrefs.vendorCode) {
            openTrialProduct(trialVendor, product, icid?.getICIDString())
            return
        }
        AdobeSingleton.setSectionName(widgetTitle)
        viewModel.addToCart(product, widgetTitle, eventsData)
    }

    override fun onAddProductClicked(product: Product, widgetTitle: String) {
        viewModel.addProduct(product, widgetTitle)
    }

    override fun onTopicFollowClicked(topic: TopicResponse) {
        viewModel.followTopic(topic)
    }

    override fun clearRecentSearches() {
        clearAllRecentSearches()
    }

    override fun onSearchClicked(
        searchQuery: String,
        searchWidgetTitle: String
    ) {
        EventBus.getDefault().post(
            PerformSearch(
                searchQuery,
                searchWidgetTitle
            )
        )
    }

    override fun onOfferClicked(data: String) {
        offersInteractor?.onOfferClicked(data)
    }

    override fun openOffers() {
        context?.let { context -> startActivity(OffersActivity.createIntent(context)) }
    }

    override fun onOpenPost(
        postSlug: String,
        postType: PostType?,
        scrollToComment: Boolean,
        openKeyboard: Boolean
    ) {
        when (postType) {
            PostType.QUESTION -> navigateTo(
                QuestionDetailDestination(postSlug, scrollToComment = scrollToComment, openKeyboard = openKeyboard),
                ReplaceFragment(true)
            )
            PostType.POLL -> navigateTo(PollDetailsDestination(postSlug), ReplaceFragment(true))
            PostType.POST -> navigateTo(
                PostDetailDestination(postSlug, scrollToComment = scrollToComment, openKeyboard = openKeyboard),
                ReplaceFragment(true)
            )
            PostType.LIVE_VIDEO -> navigateTo(
                LiveVideoDetailDestination(postSlug, scrollToComment = scrollToComment, openKeyboard = openKeyboard),
                ReplaceFragment(true)
            )
            else -> {}
        }
    }

    private fun launchLogin() {
        context?.let {
            val intent = AuthenticationActivity.getLoginIntent(
                it,
                DrawerActivity.LOGIN_FROM.WIDGET,
                "Widget"
            )
            startActivityForResult(intent, LOGIN_REQUEST_CODE)
        }
    }

    override fun onCouponCodeClicked(
        couponCode: String,
        deepLink: String
    ) {
        // Copies the coupon, then decides where to go. Non-JSON or blank links fall back to the
        // product-category JSON. A slug adds a product slug and keeps the original link. Without a
        // slug, the parsed JSON is used when it has a destination, otherwise the default. Example:
        // a blank link has no slug and destination product-category, so it navigates to that
        // category.
        var deepLinkToOpen = deepLink
        ShareUtil.copyToClipboard(requireContext(), couponCode, false)
        val selectedUserArray = ArrayList<String>()
        val deeplinkJson = if (!deepLink.isBlank() && deepLink.isJson()) JSONObject(deepLink)
        else JSONObject("{\"destination\":\"product-category\",\"action\":\"show\"}")
        if (!deeplinkJson.optString("slug").isNullOrBlank()) {
            deeplinkJson.optString("slug")?.let { slug -> selectedUserArray.add(slug.toProductSlug()) }
        } else {
            deepLinkToOpen = if (!deeplinkJson.optString("destination").isNullOrBlank()) deeplinkJson.toString()
            else "{\"destination\":\"product-category\",\"action\":\"show\"}"
        }
        val productBottomSheetFragment: DialogFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
            selectedUserArray,
            adobeEventData = getAdobeEventData(),
            freeGiftInteractor = this,
            skipCartNavigation = skipCartNavigation,
            isLuxe = isParentLuxe
        )
        // Only a product-detail destination opens the mini PDP sheet with the collected slugs;
        // every other destination routes through navigateToDeepLink.
        if (deeplinkJson.optString("destination") == "product-detail")
            productBottomSheetFragment.show(childFragmentManager, productBottomSheetFragment.javaClass.name)
        else
            navigateToDeepLink(deepLinkToOpen)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a successful login, a page holding a daily tips widget is emptied and reloaded,
        // and the result is not passed to the superclass. All other results go to the superclass.
        if (requestCode == LOGIN_REQUEST_CODE && mPrefs.isLoggedIn()) {
            val widgets = viewModel.widgetList
            if (widgets.any { it?.designId == WidgetDesign.DAILY_TIPS }) {
                pageAdapter?.submitList(emptyList())
                viewModel.loadWidgets(true)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun openTopicSelection() {
        navigateTo(
            TopicSelectionDestination(bottomPadding = R.dimen._60sdp),
            ReplaceFragment(true)
        )
    }

    override fun onNotifyMeClicked(product: Product) {
        // A missing product id is sent as an empty string. The dialog is shown on the parent's
        // fragment manager, and a submitted email shows a localized confirmation.
        NotifyMeDialogFragment.newInstance(
            product.id ?: "", product.isComingSoon, ScreenName.SKIN_ANALYSER.value, isParentLuxe
        ).apply {
            setListener(object : NotifyMeDialogFragment.NotifyMeDialogListener {
                override fun onCancelled(dialog: BaseDialogFragment) {}
                override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
                    val message = mPrefs.getLocalizedString("notifyByEmail", R.string.notify_by_email)
                    this@NewWidgetFragment.showMessage(message)
                }
            })
        }.show(parentFragmentManager, "NoticeDialogFragment")
    }

    override fun openRedeemedReward(
        router: String,
        currentVendor: String?
    ) {
        try {
            // An empty router does nothing. The current vendor opens it as an in-app route; any
            // other vendor opens it as a VIEW intent URI. Exceptions are only logged.
            if (router.isEmpty()) return
            if (currentVendor == mPrefs.vendorCode) {
                handlePersonalizedPageRoute(router)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(router))
                context?.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.d("Exception while opening redeemed reward : $e")
        }
    }

    override fun openCoupon(
        router: String,
        currentVendor: String?,
        entity: String?
    ) {
        try {
            if (router.isEmpty()) return
            // For the current vendor, bounty reward coupons open as a router URL and others in a
            // webview. Other vendors get a VIEW intent. A host that is not a BaseActivityCustomer
            // makes the cast throw, and the catch only logs.
            if (currentVendor == mPrefs.vendorCode) {
                if (entity == WidgetDataType.BOUNTY_REWARDS.value) {
                    Router.openRouterUrl(activity as BaseActivityCustomer, router)
                } else {
                    Router.openDestination(activity as BaseActivityCustomer, "webview", "show", RouterUrl(router))
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(router))
                context?.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.d("Exception while opening coupon : $e")
        }
    }

    override fun openMysteryReward(
        router: String,
        currentVendor: String?
    ) {
        try {
            // currentVendor is not used here; any non-blank router opens in a webview.
            if (router.isBlank()) return
            Router.openDestination(activity as BaseActivityCustomer, "webview", "show", RouterUrl(router))
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            Logger.d("Exception while opening mystery reward : $e")
        }
    }

    override fun onShareClicked(
        shareUrl: String?,
        imageUrl: String?,
        title: String?,
        slug: String?,
        widgetType: String?
    ) {
        // Share data carries only the widget type and title, tagged with the home analytics
        // constant.
        val shareData = ShareData("", "", ANALYTICS.HOME, widgetType ?: "", title ?: "", "", "")

        // Unknown or null widget types share as DEFAULT.
        val shareType = when (widgetType) {
            "lookbook" -> ShareType.LOOKBOOK
            "page", "pages" -> ShareType.PAGE
            "video" -> ShareType.VIDEO
            "dailyTipInfo" -> ShareType.DAILY_TIP_INFO
            else -> ShareType.DEFAULT
        }

        (activity as? BaseActivityCustomer)?.baseShareViewModel?.let { shareViewModel ->
            val config = ShareBottomSheetConfig(
                shareTitle = title,
                shareUrl = shareUrl,
                slug = slug,
                imageUrlToLoad = imageUrl,
                shareMessage = "Personalized Landing Page",
                isLuxeTheme = isParentLuxe
            )
            // Nothing is shared when the host is not a BaseActivityCustomer or has no share view
            // model.
            shareViewModel.prepareShare(shareType, ShareObject(shareType, shareData, config))
        }
    }

    override fun openGlammStudioViewAll(slug: String, title: String) {
        startActivity(V2GlammStudioViewAllActivity.createIntent(requireContext(), slug, title))
    }

    override fun addFbtProducts(productIds: List<String>) {
        fbtAddProductsInteractor?.addFbtProducts(productIds)
    }

    override fun onProductClick(productSlug: String, post: PostResponse) {
        lifecycleScope.launch {
            // The slug and post are posted as a Pair on the default EventBus, for whichever
            // subscriber handles product clicks.
            EventBus.getDefault().post(Pair(productSlug, post))
        }
    }

    override fun fetchPhotoSlurChildItem(
        widgetMeta: String?,
        adapter: PhotoslurpCarouselAdapter
    ) {
        // widgetMeta must be valid JSON for the JSONObject constructor. Its queryparams object is
        // used when present, otherwise the whole meta. On a page with a product, a brand filter
        // for that product is added when addBrandFilter returns one.
        if (widgetMeta == null) return
        val jsonObject = JSONObject(widgetMeta)
        var queryParams = if (jsonObject.has("queryparams"))
            jsonObject.getJSONObject("queryparams").toString()
        else widgetMeta

        if (getProduct() != null) {
            val brandName = listOf(getProduct()?.brandName)
            val queryParamsWithBrand = PhotoslurpActivity.addBrandFilter(queryParams, brandName)
            if (queryParamsWithBrand != null) queryParams = queryParamsWithBrand
        }

        if (queryParams.isNotBlank()) {
            val pageSize = PhotoslurpDataSource.getPageSize(widgetMeta)
            // The next page is fetched only when the loaded count is a whole number of pages.
            // Example: page size 10 and 20 items fetch page 2. With 25 items nothing is fetched,
            // since the last page came back short. An empty adapter fetches page 0.
            if (adapter.currentList.size % pageSize == 0) {
                val nextPage = adapter.currentList.size / pageSize
                viewModel.fetchPhotoslurpItems(queryParams, nextPage, vendorCode) { items ->
                    adapter.appendItems(items)
                }
            }
        }
    }

    /**
     * Same paging and brand filter rules as the carousel overload, for the two-column grid
     * adapter.
     */
    override fun fetchPhotoSlurChildItem(widgetMeta: String?, adapter: PhotoSlurpGridTwoChildAdapter) {
        if (widgetMeta == null) return
        val jsonObject = JSONObject(widgetMeta)
        var queryParams = if (jsonObject.has("queryparams"))
            jsonObject.getJSONObject("queryparams").toString()
        else widgetMeta

        if (getProduct() != null) {
            val brandName = listOf(getProduct()?.brandName)
            val queryParamsWithBrand = PhotoslurpActivity.addBrandFilter(queryParams, brandName)
            if (queryParamsWithBrand != null) queryParams = queryParamsWithBrand
        }

        if (queryParams.isNotBlank()) {
            val pageSize = PhotoslurpDataSource.getPageSize(widgetMeta)
            if (adapter.currentList.size % pageSize == 0) {
                val nextPage = adapter.currentList.size / pageSize
                viewModel.fetchPhotoslurpItems(queryParams, nextPage, vendorCode) { items ->
                    adapter.appendItems(items)
                }
            }
        }
    }

    override fun openPhotoslurpGallery(
        queryParams: String,
        title: String,
        shortDescription: String,
        photoslurpItem: List<*>,
        gridCount: Int
    ) {
        startActivity(
            PhotoslurpActivity.createGridIntent(
                requireContext(),
                queryParams,
                title,
                shortDescription,
                gson.toJson(photoslurpItem),
                gridCount
            )
        )
    }

    override fun openPhotoslurpDetails(position: Int, widgetMeta: String, initialItemsJSON: String) {
        // Non-JSON meta opens nothing. Otherwise the query params are derived as for the carousel
        // and passed with the clicked position and the already loaded items.
        if (!widgetMeta.isJson()) return
        var queryParams = widgetMeta
        val jsonObject = JSONObject(queryParams)
        if (jsonObject.has("queryparams")) {
            queryParams = jsonObject.getJSONObject("queryparams").toString()
        }

        val finalQueryParams = if (getProduct() != null) {
            val brandName = listOf(getProduct()?.brandName)
            PhotoslurpActivity.addBrandFilter(queryParams, brandName) ?: queryParams
        } else {
            queryParams
        }

        startActivity(
            PhotoslurpActivity.newIntent(
                requireContext(),
                position,
                finalQueryParams,
                initialItemsJSON
            )
        )
    }

    override fun onSuperMariaShake() {
        showToastMessage(
            mPrefs.getStringResource("superMariaShakeToast", R.string.sm_lbl_shake_toast),
            isSuperMariaToast = true
        )
    }

    override fun onPostViewed(postId: String) {}

    override fun openContainerScreen() {
        startActivity(ContainerActivity.getDefaultIntent(requireContext()))
    }

    override fun openProductDetails(slug: String) {
        startActivity(ProductDetailsActivity.createIntentForSlug(requireContext(), slug, "Homepage"))
    }

    fun onShareClickedGamification(platform: String = "whatsapp") {
        // The remote config long picks the order summary variant, which chooses the overlay title,
        // share URL and share type.
        val orderSummaryType: OrderSummaryUiType =
            getOrderSummaryUiType(firebaseRemoteConfig.getLongValue("orderSummaryVariantBountyMyReward").toInt())
        val bountyShared = viewModel.getBountySharePair(cartMasterResponse?.cartDetails)
        val mQuestCompleted = viewModel.getMQuestSharePair(cartMasterResponse?.cartDetails)
        AdobeAnalytics.logSuperAppShare(platform)
        val overlayTitle = when (orderSummaryType) {
            OrderSummaryUiType.BOUNTY -> "bounty order confirmation"
            OrderSummaryUiType.MY_REWARDS -> "my rewards order confirmation"
            OrderSummaryUiType.GLAMM_CLUB -> "glamm club order confirmation"
        }
        WebEngageAnalytics.logShareClicked(platform, overlayTitle)
        val sharedata = ShareData(analytics = ANALYTICS.GAMIFICATION_SHARE)

        // A completed quest shares the survey URL with referral params, then "&" and the quest
        // pair's second value. Otherwise the bounty or gamification share URL gets referral
        // params.
        val defaultShareUrl = if (mQuestCompleted.first == true) {
            IxdaRoUtility.appendReferralParams(
                mPrefs.getStringOrDefault("ixdaRoXOSurveyUrl", ""),
                mPrefs,
                mPrefs.getStringOrDefault("deepLinkReferQuery", "")
            ) + "&${mQuestCompleted.second}"
        } else {
            val shareUrl = when (orderSummaryType) {
                OrderSummaryUiType.BOUNTY -> mPrefs.getStringOrDefault("bountyShareUrl", "")
                OrderSummaryUiType.MY_REWARDS -> mPrefs.getStringOrDefault("gamificationShareUrl", "")
                else -> mPrefs.getStringOrDefault("gamificationShareUrl", "")
            }
            IxdaRoUtility.appendReferralParams(
                shareUrl,
                mPrefs,
                mPrefs.getStringOrDefault("deepLinkReferQuery", "")
            )
        }

        // Example: if addUtmSource returns S and the campaign is C, the link is
        // "S&utm_campaign=C|payment%20success".
        val deeplinkUrl =
            "${IxdaRoUtility.addUtmSource(platform, defaultShareUrl)}&utm_campaign=${AdobeAnalytics.getUtmCampaign()}"
                .plus("|${"payment success".replace(" ", "%20")}")

        // Without a bounty product, the share type follows the variant. With one, it is an XO
        // order share titled with the product name, using the pair's image and the product price
        // for the {originalPrice} placeholder.
        val (shareType, shareConfig) = if (bountyShared == null) {
            val shareType = when (orderSummaryType) {
                OrderSummaryUiType.BOUNTY -> ShareType.BOUNTY_SHARE
                OrderSummaryUiType.MY_REWARDS -> ShareType.GAMIFICATION_SHARE
                OrderSummaryUiType.GLAMM_CLUB -> ShareType.GLAMM_CLUB_SHARE
            }
            Pair(
                shareType,
                ShareBottomSheetConfig(
                    shareUrl = deeplinkUrl,
                    isLuxeTheme = isParentLuxe
                )
            )
        } else {
            val bountyProduct = bountyShared.first as Product
            val shareTitle = bountyProduct.name ?: ""
            val originalPrice = bountyProduct.price ?: 0.0
            Pair(
                ShareType.XO_ORDER_SHARE, ShareBottomSheetConfig(
                    shareTitle = shareTitle,
                    shareUrl = deeplinkUrl,
                    shareDialogImageUrl = bountyShared.second as String?,
                    shareMsgData = listOf(
                        Pair(
                            "{originalPrice}",
                            IxdaRoUtility.formatPrice(originalPrice, shouldShowRupee = true)
                        )
                    ),
                    isLuxeTheme = isParentLuxe
                )
            )
        }

        var shareObject = ShareObject(shareType, sharedata, shareConfig)
        // The repository may replace the config; the share event logs its tracking id, which is
        // null when nothing was replaced.
        val updatedConfig = baseShareRepository.getShareConfig(shareType, shareObject.config)
        if (updatedConfig != null) {
            shareObject = ShareObject(shareType, sharedata, updatedConfig)
        }
        firebase.logShareEvent(shareType.shareNameValue, updatedConfig?.trackingId, platform, screenName)
        val context = context
        // When the app whose package isAppInstalled checks is present and the config has a bitmap,
        // the bitmap is compressed to PNG bytes and sent straight to that app. Otherwise the share
        // goes through the host's share view model.
        if (context != null && context.isAppInstalled("com.whatsapp")) {
            if (shareObject.config.bitmap != null) {
                val bitmap = shareObject.config.bitmap
                val stream = ByteArrayOutputStream()
                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val bytes = stream.toByteArray()
                shareToWhatsApp(bytes, shareObject.config.description ?: "")
            } else {
                lifecycleScope.launch {
                    shareViaActivity(shareObject)
                }
            }
        } else {
            shareViaActivity(shareObject)
        }
    }

    private fun shareViaActivity(shareObject: ShareObject) {
        (activity as? BaseActivityCustomer)?.baseShareViewModel?.prepareShare(shareObject.type, shareObject)
    }

    private fun shareToWhatsApp(byteArray: ByteArray, description: String) {
        // Does nothing when the fragment is detached; otherwise it sends the image bytes and
        // description to the package that the share path checked.
        context?.let {
            ShareUtil.shareImageToApp(it, byteArray, description, "com.whatsapp")
        }
    }

    override fun openBabyOnboarding() {
        addFragment(BabyOnboardingContainerFragment.newInstance(), true)
    }

    override fun onMediaClick(media: MutableList<MediaResponse>, clickedMediaPosition: Int, userResponse: UserResponse?) {
        navigateTo(
            MediaDetailsDestination(media, clickedMediaPosition, userResponse),
            ReplaceFragment(true)
        )
    }

    override fun showRedeemedRewardsBottomSheet(bottomSheet: RedeemedRewardsBottomSheet) {
        // Shown on the activity's fragment manager, so the sheet is not a child of this fragment.
        activity?.let {
            bottomSheet.show(it.supportFragmentManager, bottomSheet.javaClass.simpleName)
        }
    }

    override fun playYouTubeVideo(url: String) {
        startActivity(G3YouTubePlayerActivity.createIntent(requireContext(), url))
    }

    override fun openCart() {
        startActivity(ContainerActivity.createFragmentNameIntent(context, CartFragment::class.java.name))
    }

    override fun openMiniPdp(productResponse: ProductResponse, widgetTitle: String) {
        // A product without a slug is sent as an empty-string slug.
        val productSlug = productResponse.product?.slug
        val dialog: DialogFragment = MiniPdpWrapperBottomSheetFragment.newInstance(
            listOf(productSlug ?: ""),
            adobeEventData = getAdobeEventData(),
            freeGiftInteractor = this,
            calledFrom = MiniPDPCalledFrom.WIDGET,
            widgetName = widgetTitle,
            skipCartNavigation = skipCartNavigation,
            isLuxe = isParentLuxe
        )
        dialog.show(childFragmentManager, dialog.javaClass.name)
    }

    override fun onUriClick(uri: Uri) {
        uri.openUri(requireContext())
    }

    override fun onTopicClick(topicName: String, topicSlug: String) {
        navigateTo(
            FeedTabsDestination(topicName, topicSlug, null, null, null, true),
            ReplaceFragment(true)
        )
    }

    override fun onHashTagClick(hashTagId: String) {
        navigateTo(
            FeedTabsDestination(
                topicId = null,
                hashtagId = hashTagId
            ),
            ReplaceFragment(true)
        )
    }

    override fun onUserClick(identifier: String) {
        navigateTo(UserProfileDestination(identifier), ReplaceFragment(true))
    }

    override fun openPollDetails(poll: PostResponse) {
        navigateTo(PollDetailsDestination(poll.id ?: ""), ReplaceFragment(true))
    }

    override fun openSuperMariaThankYouPage(thankYouData: SuperMariaThankYou) {
        // Only the order summary flow can show the thank-you screen, and only with a non-blank
        // banner. Every other case refreshes SuperMariaData on this fragment's lifecycle scope
        // instead.
        if (widgetOpenedFrom != 2) {
            SuperMariaData.fetchData(lifecycleScope)
            return
        }
        if (!thankYouData.thankYouBanner.isNullOrBlank()) {
            bindingAdapter?.thankYouComposeView?.setContent {
                SuperMariaThankYouScreen(thankYouData, this@NewWidgetFragment)
            }
            return
        }
        SuperMariaData.fetchData(lifecycleScope)
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    fun setAdobeEventData(adobeEventData: AdobeEventData?) {
        this.adobeEventData = adobeEventData
    }

    private fun markSelectedSimilarTitle(selectedIndex: Int) {
        // Rebuilds the list so only the selected index is marked; null titles become empty
        // strings.
        viewSimilarTitlesAdapter.apply {
            submitList(
                currentList.mapIndexed { index, title ->
                    ViewSimilarTitle(title?.title ?: "", index == selectedIndex)
                }
            )
        }
    }

    override fun getAdobeEventData(): AdobeEventData? {
        return adobeEventData
    }

    override fun getProduct(): Product? {
        return product
    }

    fun setProduct(product: Product?) {
        this.product = product
    }

    override fun onHowItWorksClicked() {
        // The sheet is shown before the superclass handler runs.
        HowItWorksBottomSheet().show(childFragmentManager, HowItWorksBottomSheet::class.java.name)
        super.onHowItWorksClicked()
    }

    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        // The error is shown first. Then skipCartNavigation stops here, and otherwise the cart
        // opens when the host is a BaseActivityCustomer.
        if (error != null) {
            showMessage(NetworkUtil.getErrorMessage(error))
        }
        if (skipCartNavigation) return
        if (activity is BaseActivityCustomer) {
            (activity as BaseActivityCustomer).navigateTo(CartFragment.newInstance())
        }
    }

    override fun onGamificationShareClicked() {
        // Logged-out users are sent to login instead of sharing. The superclass handler runs in
        // both cases.
        if (mPrefs.isLoggedIn()) {
            onShareClickedGamification()
        } else {
            openLogin(DrawerActivity.LOGIN_FROM.GAMIFICATION, "Share Screen")
        }
        super.onGamificationShareClicked()
    }

    override fun onDiscountCodeCopied() {
        // Copy analytics are sent only when the view model holds discount code data.
        if (viewModel.discountCodeData != null) {
            AdobeAnalytics.discountCodeCopied()
        }
        super.onDiscountCodeCopied()
    }
}
