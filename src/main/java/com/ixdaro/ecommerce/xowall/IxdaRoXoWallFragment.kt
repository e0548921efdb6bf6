/*
 * Shows a scrollable community wall of widgets and feed posts for a page slug, which comes from
 * the arguments or, when that is empty, from remote config. onCreate reads the arguments, passes
 * the slug to the view model and starts the first page load. Results come back through LiveData
 * into onFeedStatus and onFeedItems, which submit the view model's accumulated widget list to a
 * page adapter held inside a ConcatAdapter. Report and block outcomes come back through Flows
 * instead. Reaching the end of the list requests the next page, and pull-to-refresh calls
 * refreshWidgets before fetching again. Taps from widget rows, post rows and the free-gift sheet
 * arrive through the interactor callbacks and become view-model calls, activity starts or in-app
 * navigation.
 */
package com.ixdaro.ecommerce.xowall

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.navigation.CreatePostDestination
import com.g3.community_core.navigation.FeedTabsDestination
import com.g3.community_core.navigation.LiveVideoDetailDestination
import com.g3.community_core.navigation.MediaDetailsDestination
import com.g3.community_core.navigation.PollDetailsDestination
import com.g3.community_core.navigation.PostDetailDestination
import com.g3.community_core.navigation.QuestionDetailDestination
import com.g3.community_core.navigation.TopicSelectionDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.util.eventbus.EventbusObserver
import com.g3.community_core.util.extensions.ifNullOrEmpty
import com.g3.community_core.util.ui.ReplaceFragment
import com.g3.community_ui.screen.feed.FeedInteractor
import com.g3.community_ui.screen.splash.CommunitySplashFragment
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.g3.community_ui.util.extension.openUri
import com.g3.community_ui.util.extension.showToast
import com.g3.community_ui.util.navigation.NavigationFragment
import com.g3.community_ui.util.navigation.navigateTo
import com.g3.community_ui.util.share.G3ShareUtil
import com.g3.community_ui.util.share.ShareInfo
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.bbc.onboarding.BabyOnboardingContainerFragment
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.router.Router
import com.ixdaro.ecommerce.common.router.RouterUrl
import com.ixdaro.ecommerce.common.router.normalizeRouteUrl
import com.ixdaro.ecommerce.common.router.buildRouteParams
import com.ixdaro.ecommerce.common.share.ShareBottomSheetConfig
import com.ixdaro.ecommerce.common.share.ShareObject
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.common.utility.EndlessRecyclerViewScrollListener
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.FooterAdapter
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.ShareUtil
import com.ixdaro.ecommerce.common.utility.Utility
import com.ixdaro.ecommerce.common.utility.hasRouteDestination
import com.ixdaro.ecommerce.common.utility.hiddenTranslationY
import com.ixdaro.ecommerce.common.utility.isDeepLinkUrl
import com.ixdaro.ecommerce.common.utility.isJsonObjectString
import com.ixdaro.ecommerce.common.utility.isValidJson
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.setDefaultColors
import com.ixdaro.ecommerce.common.utility.toggleVisibility
import com.ixdaro.ecommerce.databinding.FragmentNewWidgetBinding
import com.ixdaro.ecommerce.databinding.FragmentNewWidgetSwipeRefreshBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetDataBindingAdapter
import com.ixdaro.ecommerce.newwidget.NewWidgetPageAdapter
import com.ixdaro.ecommerce.newwidget.ProfileViewAdapter
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselAdapter
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerData
import com.ixdaro.ecommerce.newwidget.utility.ClickListenerDestination
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataResponse
import com.ixdaro.ecommerce.photoslurp.PhotoslurpDataSource
import com.ixdaro.ecommerce.product.cart2.CartFragment
import com.ixdaro.ecommerce.product.collection.CollectionDetailsActivity
import com.ixdaro.ecommerce.product.glammstudio.BlogWebViewActivity
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllActivity
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.product.myaccount.editprofile.UserProfileUpdated
import com.ixdaro.ecommerce.product.myaccount.editprofile.loadProfileImage
import com.ixdaro.ecommerce.product.offers.OffersActivity
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.product.response.ANALYTICS
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.social.CommunityFragment
import com.ixdaro.ecommerce.social.RecyclerViewChangeType
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.getFreeProductType
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import rx.subscriptions.CompositeSubscription

/**
 * Implements both the free-gift sheet callbacks and the community feed callbacks, so this one
 * fragment instance is handed as interactor to the page adapter and to the bottom sheets it opens.
 */
class IxdaRoXoWallFragment : BaseInteractorFragment(),
    FreeGiftBottomSheetInteractor, FeedInteractor {

    /* ---------------------------------------------------------
     * VIEW MODEL
     * --------------------------------------------------------- */

    private val viewModel: IxdaRoXoWallViewModel by lazy {
        // Scoped to this fragment, so its page and widget state survive view recreation but not
        // the fragment itself. It is created on first access, which is no later than onCreate.
        ViewModelProvider(this, getViewModelFactory())[IxdaRoXoWallViewModel::class.java]
    }

    /**
     * Hands the base class the same view model instance that this fragment observes.
     */
    override fun getBaseViewModel(): BaseViewModel = viewModel

    /* ---------------------------------------------------------
     * FIELDS
     * --------------------------------------------------------- */

    private val compositeSubscription = CompositeSubscription()

    /**
     * Assigned in setupUI. onPullToRefresh calls resetState on it, which is only reachable once
     * the view exists. Reading it before setupUI throws UninitializedPropertyAccessException.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    /**
     * Starts null and is returned by getProduct. The page adapter, the combo mini product sheet
     * and the Photoslurp SKU filter all read their product from here.
     */
    private var currentProduct: Product? = null
    /**
     * Read from the show_user_header argument. setupUI uses it to put the profile header adapter
     * ahead of the page content and to round the list's top corners.
     */
    private var showUserHeader = false
    /**
     * Decides which layout createBinding inflates, so it has to be set before onCreateView.
     * initializeArguments in onCreate does that.
     */
    private var useSwipeRefreshLayout = false
    /**
     * Comes from the widget_top_spacing argument and is 0 when the key is missing. The lazy page
     * adapter captures it once, when the adapter is built.
     */
    private var widgetTopSpacing = 0

    /**
     * Holds a color resource id, not a color value: setupUI resolves it through
     * ContextCompat.getColor. It stays null when no color was passed, and the list background is
     * then left as the layout defines it.
     */
    private var recyclerviewBackgroundColor: Int? = null
    /**
     * identifier and destinationTab arrive together from the arguments, and clearDeepLinkArgs
     * drops the pair when both are present.
     */
    private var identifier: String? = null
    private var destinationTab: String? = null
    /**
     * Holds the social_user_id argument, which newInstance stores from its getSocialUserId
     * parameter.
     */
    private var socialUserId: String? = null

    /**
     * Built on demand by getExoPlayerObserver, added as an observer of the view lifecycle, and set
     * to null in onDestroy.
     */
    private var exoPlayerObserver: ExoPlayerLifecycleObserver? = null
    private var initialItems: ArrayList<Any>? = null

    /**
     * A null or blank slug means loadSlugFeed never starts a fetch, so the wall stays empty.
     */
    private var slug: String? = null

    /** The analytics data the mini product sheets it opens report with; the wall sets none. */
    private var adobeEventData: AdobeEventData? = null

    /**
     * Returns the product field as it is; the page adapter, the combo sheet and the Photoslurp
     * filter call this when they need a product.
     */
    override fun getProduct(): Product? =
        currentProduct

    /* ---------------------------------------------------------
     * VIEW BINDING
     * --------------------------------------------------------- */

    private var widgetAdapter: NewWidgetDataBindingAdapter? = null

    /* ---------------------------------------------------------
     * ADAPTERS
     * --------------------------------------------------------- */

    private val concatAdapter = ConcatAdapter()

    /**
     * Loading footer appended to the ConcatAdapter while a later page loads. onFeedStatus removes
     * it again on both success and error.
     */
    private val footerAdapter = FooterAdapter()

    /**
     * Lazy so that mPrefs, injected in onAttach, already exists when the adapter is built. It only
     * joins the ConcatAdapter when showUserHeader is true.
     */
    private val profileViewAdapter: ProfileViewAdapter by lazy {
        ProfileViewAdapter(mPrefs)
    }

    /**
     * Copy of the last full widget list taken on every successful page or item update.
     */
    private var currentItems: List<Any?> = arrayListOf()

    /**
     * First touched in setupUI, so it captures widgetTopSpacing, slug and the product as they are
     * at that moment; later changes to those fields do not reach it. Building it also calls
     * getExoPlayerObserver, which reads viewLifecycleOwner. For that reason it must first be used
     * after onCreateView has returned a view.
     */
    private val personalizedPageAdapter: NewWidgetPageAdapter by lazy {
        NewWidgetPageAdapter(
            imageLoader = imageLoader,
            mPrefs = mPrefs,
            mSessionManager = mSessionManager,
            gson = gson,
            basePageInteractor = this,
            widgetTopSpacing = widgetTopSpacing,
            product = getProduct(),
            slug = slug,
            firebaseRC = firebaseRC,
            videoPlayerInteractor = getExoPlayerObserver(),
            feedInteractor = this,
            firebase = firebase
        )
    }

    /* ---------------------------------------------------------
     * BINDING FACTORY
     * --------------------------------------------------------- */

    private fun createBinding(): NewWidgetDataBindingAdapter {

        // Both bindings are inflated without a parent; the framework attaches the root that
        // onCreateView returns. NewWidgetDataBindingAdapter wraps whichever binding was built, so
        // the rest of the class reaches views through the same nullable accessors.
        val inflater = LayoutInflater.from(requireContext())

        // Only a layout that supplies swipeRefreshLayout gets the spinner and footer handling. The
        // LOADING branches of onFeedStatus and onFeedItems run inside swipeRefreshLayout?.let, so
        // they do nothing when it is null.
        return if (useSwipeRefreshLayout) {

            val binding = FragmentNewWidgetSwipeRefreshBinding
                .inflate(inflater, null, false)

            NewWidgetDataBindingAdapter(swipe = binding)

        } else {

            val binding = FragmentNewWidgetBinding
                .inflate(inflater, null, false)

            NewWidgetDataBindingAdapter(widget = binding)
        }
    }

    /* ---------------------------------------------------------
     * FRAGMENT LIFECYCLE
     * --------------------------------------------------------- */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Dependencies are injected here, before onCreate reads firebaseRC and mPrefs through
        // initializeArguments and the splash check.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments have to be read first: loadSlugFeed needs the slug, and onCreateView chooses
        // its layout from useSwipeRefreshLayout.
        initializeArguments()
        clearDeepLinkArgs()

        // The view model is seeded before loadSlugFeed below starts any request.
        viewModel.setInitialItems(initialItems)

        // The LiveData observers use the fragment, not its view, as lifecycle owner. They are
        // therefore registered once per fragment and stay in place across view recreation. They
        // are set up before loadSlugFeed issues the first fetch.
        observeFeedData()
        observeAddedProduct()
        setupReportObserver()
        setupBlockPostObserver()
        loadSlugFeed()

        // The observer is given this fragment; listenToAddPostEvent, marked @Subscribe, is this
        // class's EventBus handler.
        lifecycle.addObserver(EventbusObserver(this@IxdaRoXoWallFragment))

        // Checked once per fragment creation. The splash itself is a separate activity, started on
        // top of this one.
        showCommunitySplashIfNeeded()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Stored so later callbacks can reach the views. onDestroyView unbinds it and sets it to
        // null, which is why every later use goes through ?. .
        widgetAdapter = createBinding()

        // The adapter was assigned on the line before; the root of whichever binding was inflated
        // becomes the fragment's view.
        return widgetAdapter?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupUI needs widgetAdapter, so it can only run after onCreateView.
        setupUI()
        // Resets the global icid values to their defaults every time a view is created.
        setAnalyticsIds()

        // When shouldAddBottomPadding is true, the list gets 50sdp of bottom padding with
        // clipToPadding off. Its last rows can then scroll clear of the reserved strip while
        // content still draws behind it.
        if (shouldAddBottomPadding()) {

            widgetAdapter?.let {

                it.recyclerView?.clipToPadding = false

                it.recyclerView?.let { recyclerView ->
                    recyclerView.setPadding(
                        recyclerView.paddingLeft,
                        recyclerView.paddingTop,
                        recyclerView.paddingRight,
                        resources
                            .getDimension(R.dimen._50sdp)
                            .toInt()
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen is tracked again.
        AdobeAnalytics.trackCommunityPage()
    }

    override fun onDestroyView() {

        // The binding is released before the reference is dropped, so no view outlives the view
        // lifecycle through this field.
        widgetAdapter?.unbind()
        widgetAdapter = null
        // setupUI subscribes again when the view is recreated.
        compositeSubscription.clear()

        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared together with the fragment; the observer was created against the RecyclerView of
        // the view that existed when it was first requested.
        exoPlayerObserver = null

        // Any Rx subscriptions still held are released when the fragment itself is destroyed.
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.unsubscribe()
        }
    }

    /* ---------------------------------------------------------
     * ARGUMENT HANDLING
     * --------------------------------------------------------- */

    private fun initializeArguments() {

        // With no arguments every field keeps its default. The slug stays null instead of taking
        // the remote-config value, so loadSlugFeed fetches nothing, and the layout without swipe
        // refresh is used.
        arguments ?: return

        // Falls back to the community home slug from remote config when the argument is null or
        // empty.
        slug = arguments?.getString("slug").ifNullOrEmpty {
            firebaseRC.getCommunityHomeSlug()
        }

        arguments?.run {

            // getInt returns 0 when the key is missing, so spacing defaults to none.
            widgetTopSpacing =
                getInt("widget_top_spacing")

            // The containsKey check keeps the field null instead of 0 when no color was passed,
            // because 0 is not a resource id that setupUI could resolve.
            if (containsKey("recyclerview_background_color")) {

                recyclerviewBackgroundColor =
                    getInt("recyclerview_background_color")
            }

            // Missing booleans read as false. A bundle not built by newInstance therefore gets the
            // layout without swipe refresh, even though newInstance itself defaults to the swipe
            // layout.
            showUserHeader =
                getBoolean("show_user_header")

            useSwipeRefreshLayout =
                getBoolean("use_swipe_refresh_layout")

            val itemName =
                getString("item_name")

            // Product details reach the view model only when a product is already known and the
            // item_name argument is not blank.
            if (
                getProduct() != null &&
                !itemName.isNullOrBlank()
            ) {
                viewModel.setProductDetails(getProduct()!!, itemName)
            }

            identifier =
                getString("identifier")

            destinationTab =
                getString("destination_tab")

            socialUserId =
                getString("social_user_id")
        }
    }

    /**
     * Clears identifier and destinationTab only when both arrived. If just one of them was passed,
     * it keeps its value.
     */
    private fun clearDeepLinkArgs() {

        if (
            identifier != null &&
            destinationTab != null
        ) {
            identifier = null
            destinationTab = null
        }
    }

    /* ---------------------------------------------------------
     * OBSERVERS
     * --------------------------------------------------------- */

    private fun observeFeedData() {

        // Page-level results: success replaces the whole list from the view model and ends any
        // loading state.
        viewModel.widgetResultLive
            .observe(this, ::onFeedStatus)

        // Item-level changes: success carries a change type and a position, so only the affected
        // rows are told to update.
        viewModel.widgetChangeLive
            .observe(this, ::onFeedItems)
    }

    private fun observeAddedProduct() {

        // Fires after an add-to-bag made through the view model. A null value, as LiveData may
        // hold before any add, is skipped.
        viewModel.cartProductLive
            .observe(this) { productResponse ->

                productResponse ?: return@observe

                showSuccessMessage(
                    mPrefs.getLocalizedString(
                        "succesfullyAdded",
                        R.string.added_product_to_bag
                    )
                )

                // Makes the activity rebuild its options menu so that menu items can reflect the
                // new bag.
                activity?.invalidateOptionsMenu()

                // The free-gift sheet is considered only when the response has offer data;
                // showProductAddedDialog then checks the discount map on its own.
                if (productResponse.offerData != null) {
                    showProductAddedDialog(productResponse)
                }
            }
    }

    private fun setupReportObserver() {

        // Collected in lifecycleScope, which is tied to the fragment rather than its view. Loading
        // shows the progress indicator, and both error and success hide it and show a localized
        // toast.
        viewModel.reportStateReadOnly
            .onEach { networkResult ->

                when (networkResult) {

                    is NetworkResult.Error -> {
                        hideProgress()
                        requireContext().showToast(
                            getStringPref(
                                "somethingWentWrong",
                                R.string.server_error
                            )
                        )
                    }

                    is NetworkResult.InitialState -> Unit

                    is NetworkResult.Loading ->
                        showProgress()

                    is NetworkResult.Success -> {
                        hideProgress()

                        requireContext().showToast(
                            getStringPref(
                                "reportedSuccessfully",
                                R.string.reported_successfully
                            )
                        )
                    }

                    else -> Unit
                }

            }
            .launchIn(lifecycleScope)
    }

    /**
     * Handled the same way as reports, except that success only hides the progress indicator and
     * shows no toast.
     */
    private fun setupBlockPostObserver() {

        viewModel.blockStateReadOnly
            .onEach { networkResult ->

                when (networkResult) {

                    is NetworkResult.Error -> {
                        hideProgress()

                        requireContext().showToast(
                            getStringPref(
                                "somethingWentWrong",
                                R.string.server_error
                            )
                        )
                    }

                    is NetworkResult.InitialState -> Unit

                    is NetworkResult.Loading ->
                        showProgress()

                    is NetworkResult.Success ->
                        hideProgress()

                    else -> Unit
                }

            }
            .launchIn(lifecycleScope)
    }

    /* ---------------------------------------------------------
     * STATUS HANDLING
     * --------------------------------------------------------- */

    private fun onFeedStatus(result: Result<Any>?) {

        // A null result has a null status and falls into the else branch, so nothing happens.
        when (result?.status) {

            Result.Status.ERROR -> {

                widgetAdapter?.let {
                    it.swipeRefreshLayout?.isRefreshing = false
                    it.progressBar?.visibility = View.GONE
                }

                // ConcatAdapter.removeAdapter returns false when the footer is not attached, so it
                // runs on every result without a check.
                concatAdapter.removeAdapter(footerAdapter)

                showErrorMessage(
                    result?.message ?: ""
                )
            }

            Result.Status.LOADING -> {

                // Runs only when no pull-to-refresh spinner is already showing. An empty list gets
                // the centered progress bar; a non-empty one gets the footer. Example: with 10
                // rows shown, loading the next page appends the footer, giving 11 items until the
                // result removes it.
                widgetAdapter?.swipeRefreshLayout?.let { refresh ->

                    if (!refresh.isRefreshing) {

                        // itemCount counts every adapter in the concat, including the profile
                        // header when showUserHeader added it.
                        if (concatAdapter.itemCount < 1) {
                            widgetAdapter?.progressBar?.visibility = View.VISIBLE
                        } else {
                            // addAdapter appends at the end, so the footer follows the page
                            // adapter.
                            concatAdapter.addAdapter(footerAdapter)
                        }
                    }
                }
            }

            Result.Status.SUCCESS -> {

                widgetAdapter?.let {
                    it.swipeRefreshLayout?.isRefreshing = false
                    it.progressBar?.visibility = View.GONE
                }

                concatAdapter.removeAdapter(footerAdapter)

                // The view model's whole accumulated list is submitted, not just the latest page,
                // so earlier pages stay in place.
                val items =
                    viewModel.getAllWidgets()

                currentItems =
                    items.toMutableList()

                // Submitting the full list again lets the page adapter work out what changed from
                // the previous list it holds.
                personalizedPageAdapter.submitList(items)
            }

            else -> Unit
        }
    }

    /**
     * Shares its error and loading handling with onFeedStatus, but on error it does not remove the
     * footer. On success it reacts to a single change instead of replacing the list.
     */
    private fun onFeedItems(result: Result<Any>?) {

        when (result?.status) {

            Result.Status.ERROR -> {

                widgetAdapter?.let {
                    it.swipeRefreshLayout?.isRefreshing = false
                    it.progressBar?.visibility = View.GONE
                }

                showErrorMessage(
                    result?.message ?: ""
                )
            }

            Result.Status.LOADING -> {

                widgetAdapter?.swipeRefreshLayout?.let { refresh ->

                    if (!refresh.isRefreshing) {

                        if (concatAdapter.itemCount < 1) {
                            widgetAdapter?.progressBar?.visibility = View.VISIBLE
                        } else {
                            concatAdapter.addAdapter(footerAdapter)
                        }
                    }
                }
            }

            Result.Status.SUCCESS -> {

                val items =
                    viewModel.getAllWidgets()

                currentItems =
                    items.toMutableList()

                // data is expected to be a Pair of a RecyclerViewChangeType and a numeric
                // position. The unchecked casts throw ClassCastException if the view model sends
                // anything else, and a null pair matches no branch.
                val extra =
                    result?.data as Pair<*, *>?

                when (extra?.first as RecyclerViewChangeType?) {

                    // The list goes along as the payload, so the row at that position can rebind
                    // with the new data.
                    RecyclerViewChangeType.ITEM_CHANGED ->
                        personalizedPageAdapter.notifyItemChanged(
                            (extra!!.second as Number).toInt(),
                            items
                        )

                    // The new list is submitted first, and then the removal at that position is
                    // announced to the adapter.
                    RecyclerViewChangeType.ITEM_REMOVED -> {
                        personalizedPageAdapter.submitList(items)
                        personalizedPageAdapter.notifyItemRemoved(
                            (extra!!.second as Number).toInt()
                        )
                    }

                    // Used when a change cannot be described as one position, so every row is
                    // rebound.
                    RecyclerViewChangeType.DATASETCHANGED -> {
                        personalizedPageAdapter.submitList(items)
                        personalizedPageAdapter.notifyDataSetChanged()
                    }

                    else -> Unit
                }
            }

            else -> Unit
        }
    }

    /* ---------------------------------------------------------
     * RECYCLER
     * --------------------------------------------------------- */

    private fun setupUI() {

        val layoutManager =
            LinearLayoutManager(requireContext())

        // Uses the same layout manager that is set on the RecyclerView below. The page counter
        // lives in the view model, so each load-more advances it and fetches the next page.
        scrollListener =
            object : EndlessRecyclerViewScrollListener(
                layoutManager
            ) {

                override fun onLoadMore(
                    page: Int,
                    totalItemsCount: Int,
                    view: RecyclerView?
                ) {
                    viewModel.incrementPage()
                    viewModel.fetchWidgetList()
                }
            }

        // context is non-null here because setupUI runs from onViewCreated, while the fragment is
        // attached.
        context!!.let {

            ContextCompat.getDrawable(
                it,
                R.drawable.divider_pale_grey_8dp
            )?.let { drawable ->

                val dividerItemDecoration =
                    DividerItemDecoration(drawable)

                // Added once per created view, since setupUI runs once for each onViewCreated.
                widgetAdapter?.recyclerView?.addItemDecoration(
                    dividerItemDecoration
                )
            }
        }

        widgetAdapter?.recyclerView?.apply {

            this.layoutManager = layoutManager
            adapter = concatAdapter

            // The profile header is added before the page adapter, so it sits at the top of the
            // list.
            if (showUserHeader) {

                concatAdapter.addAdapter(profileViewAdapter)

                setBackgroundResource(
                    R.drawable.top_2_rounded_rect
                )
            }

            concatAdapter.addAdapter(personalizedPageAdapter)

            addOnScrollListener(scrollListener)

            // Scrolling down (dy > 0) slides the floating create-post button into view, and
            // scrolling up hides it again. A scroll with dy == 0 leaves it as it is.
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {

                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int
                    ) {
                        when {
                            dy > 0 -> setHeaderVisibility(true)
                            dy < 0 -> setHeaderVisibility(false)
                        }

                        val linearLayoutManager =
                            this@apply.layoutManager as LinearLayoutManager
                    }
                }
            )

            // Resolves the color resource against the view's context; with no color argument the
            // layout's own background stays.
            recyclerviewBackgroundColor?.let { color ->

                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        color
                    )
                )
            }
        }

        // A secondary list in the layout, if there is one, is kept hidden on this screen.
        widgetAdapter?.secondaryRecyclerView?.let {
            it.toggleVisibility(false)
        }

        // Must run after widgetAdapter exists; otherwise it returns without touching the
        // create-post button.
        setupPullBackPadding()

        // Fills the greeting, the hint text and the avatar from the current user as soon as the
        // view is ready.
        updateGreeting()

        // Greeting and toolbar are refreshed whenever a profile-update event arrives; the
        // subscription is released in onDestroyView.
        compositeSubscription.add(

            rxBus.subscribe(
                UserProfileUpdated::class.java
            ) {
                // Runs for each profile-update event posted to rxBus while this view exists.
                onProfileUpdated()
            }
        )

        widgetAdapter?.let {

            it.createPostContainer?.setBackgroundResource(
                R.drawable.dotted_rectangle_8dp_radius
            )

            // A tap on the header banner passes isFromTopBanner = true to analytics, while the
            // floating button passes false.
            it.headerBinding?.root?.let { view ->

                view.setSafeOnClickListener {
                    navigateToCreatePost(true)
                }
            }
        }

        widgetAdapter?.swipeRefreshLayout?.let {

            it.setDefaultColors()

            it.setOnRefreshListener {
                onPullToRefresh()
            }
        }

        // let on a nullable activity still runs when it is null; the when then simply matches
        // neither branch.
        activity.let {

            when (it) {

                is ContainerActivity ->
                    it.setupToolbar()

                is DrawerActivity ->
                    it.refreshToolbar()
            }
        }
    }

    /**
     * Repeats the greeting and toolbar refresh from setupUI, so a changed name or avatar shows
     * without recreating the view.
     */
    private fun onProfileUpdated() {

        updateGreeting()

        activity.let {

            when (it) {

                is DrawerActivity ->
                    it.refreshToolbar()

                is ContainerActivity ->
                    it.setupToolbar()
            }
        }
    }

    /**
     * Resetting the endless listener lets it trigger load-more again from the top of the refreshed
     * list.
     */
    private fun onPullToRefresh() {

        refreshFeed(true)
        scrollListener.resetState()
    }

    /* ---------------------------------------------------------
     * PUBLIC API
     * --------------------------------------------------------- */

    fun refreshFeed(
        refresh: Boolean = false
    ) {

        // With refresh, the view model's widgets are refreshed first. Either way the page is then
        // advanced and a fetch follows. loadSlugFeed calls this without refresh; pull-to-refresh
        // and a completed login call it with refresh.
        if (refresh) {
            fetchInitialFeed()
        }

        viewModel.incrementPage()
        viewModel.fetchWidgetList()
    }

    /**
     * Treats a null slug as an empty string, so callers never handle null.
     */
    fun getSlugOrEmpty(): String =
        slug
            ?: ""

    /* ---------------------------------------------------------
     * FEED
     * --------------------------------------------------------- */

    private fun loadSlugFeed() {

        val currentSlug =
            slug

        // A null or blank slug stops here, so no slug is sent and no page is requested.
        if (
            !currentSlug.isNullOrBlank()
        ) {
            viewModel.setWidgetSlug(currentSlug)
            refreshFeed()
        }
    }

    private fun fetchInitialFeed() {
        viewModel.refreshWidgets()
    }

    // Sets up the floating create-post button, which starts hidden below the screen
    private fun setupPullBackPadding() {

        // Nothing can be set up before the view exists.
        val adapter =
            widgetAdapter ?: return

        if (shouldAddBottomPadding()) {

            adapter.recyclerView?.clipToPadding = false

            adapter.recyclerView?.let {
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    resources
                        .getDimension(R.dimen._50sdp)
                        .toInt()
                )
            }

            // The cast assumes the button sits in a CoordinatorLayout. A null or differently typed
            // layoutParams makes the cast throw.
            val params =
                adapter.createPostButton?.layoutParams as CoordinatorLayout.LayoutParams

            // Lifts the button 62sdp above the bottom edge, higher than the list's 50sdp bottom
            // padding.
            params.bottomMargin =
                resources.getDimension(R.dimen._62sdp).toInt()

            adapter.createPostButton?.layoutParams = params
        }

        // Made visible but moved out of view by hiddenTranslationY. setHeaderVisibility animates
        // it back to 0 when the user scrolls down.
        adapter.createPostButton?.visibility = View.VISIBLE
        adapter.createPostButton?.translationY =
            hiddenTranslationY()
        adapter.createPostButton?.setOnClickListener {
            navigateToCreatePost(false)
        }
    }

    /* ---------------------------------------------------------
     * UI HELPERS
     * --------------------------------------------------------- */

    private fun updateGreeting() {

        // Shadows the field with a non-null local, so the rest of the method reads it without ?. .
        val widgetAdapter =
            widgetAdapter ?: return

        widgetAdapter.appBarLayout?.visibility = View.VISIBLE

        // Needs both the logged-in flag and a stored user. Otherwise the greeting falls back to
        // the generic R.string.user label.
        if (
            mPrefs.isLoggedIn() &&
            mPrefs.getUser() != null
        ) {

            // A display name that IxdaRoUtility treats as anonymous shows the localized anonymous
            // label instead. A null display name falls back to R.string.user.
            val username =
                if (
                    IxdaRoUtility.isAnonymousUser(
                        mPrefs
                            .getUser()
                            ?.displayName,
                        mPrefs
                    )
                ) {
                    getStringPref("anonymous", R.string.anonymous)
                } else {
                    mPrefs
                        .getUser()
                        ?.displayName
                        ?: getString(R.string.user)
                }

            // The text is the greeting, a space, the name, a space and a comma. For example, a
            // greeting string "Hi" gives "Hi <name> ,", whereas the logged-out text below has no
            // space before its comma.
            val text =
                "${getString(R.string.greet_users)} $username ,"

            widgetAdapter
                .greetingTextView
                ?.text = text

        } else {

            val text =
                "${getString(R.string.greet_users)} ${getString(R.string.user)},"

            widgetAdapter
                .greetingTextView
                ?.text = text
        }

        widgetAdapter
            .createPostHintTextView
            ?.text =
            getStringPref(
                "whatsOnYourMind",
                R.string.what_s_on_your_mind
            )

        widgetAdapter
            .profileImageView
            ?.let {
                loadProfileImage(
                    mPrefs.getUser(),
                    it,
                    imageLoader,
                    mPrefs
                )
            }
    }

    private fun setHeaderVisibility(
        shouldShow: Boolean
    ) {

        val adapter =
            widgetAdapter ?: return

        // 0 returns the button to its laid-out position, and hiddenTranslationY moves it out of
        // view.
        val translation =
            if (shouldShow) {
                0f
            } else {
                hiddenTranslationY()
            }

        // A 500 ms animation. A new call replaces one still running, because ViewPropertyAnimator
        // cancels earlier animations of the same property on that view.
        adapter
            .createPostButton
            ?.animate()
            ?.translationY(translation)
            ?.setDuration(500)
    }

    private fun showProductAddedDialog(
        productResponse: ProductResponse
    ) {

        // Returns at each missing level: no discount map, no entry for this product id, or no free
        // product ids. Only then is the sheet opened with the entry's free product type and offer
        // text.
        val productId =
            productResponse.product?.productId

        val discountMap = productResponse.discountDetails ?: return

        if (!discountMap.containsKey(productId)) return

        val freeProducts = discountMap[productId]?.discountValue?.freeProducts?.productIds
        if (freeProducts.isNullOrEmpty()) return

        val freeProductIds = freeProducts

        val productType = getFreeProductType(
            discountMap[productId!!]?.discountValue?.freeProducts?.type
        )

        val offerText =
            discountMap[productId]?.offerText ?: ""

        // hideAddToBag is false here, so the sheet keeps its add-to-bag action.
        showFreeGiftSheet(
            freeProductIds,
            productType,
            offerText,
            false,
            productId
        )
    }

    /* ---------------------------------------------------------
     * SPLASH
     * --------------------------------------------------------- */

    private fun showCommunitySplashIfNeeded() {

        // Shows at most once per app process (the App flag) and at most the stored limit times
        // overall (the prefs counter). Example: with a limit of 3 and a count of 2, the splash
        // opens and the count becomes 3, so it will not open again.
        if (
            App.instance?.isCommunitySplashShown() == false &&
            mPrefs.getCommunitySplashShown() <
            mPrefs.getCommunitySplashShowLimit()
        ) {

            val splashImage =
                mPrefs.getStringOrDefault(
                    "communitySplashImage"
                )

            // Without a configured image, neither the flag nor the counter changes, so a later
            // onCreate can still show the splash once an image is set.
            if (!splashImage.isNullOrBlank()) {

                startActivity(
                    ContainerActivity
                        .createFragmentIntent(
                            context,
                            CommunitySplashFragment::class
                                .java
                                .name
                        )
                )

                App.instance?.setCommunitySplashShown(true)
                mPrefs.setCommunitySplashShown(
                    mPrefs.getCommunitySplashShown() +
                            1
                )
            }
        }
    }

    /* ---------------------------------------------------------
     * DEEPLINKS & NAVIGATION
     * --------------------------------------------------------- */

    private fun openDeepLink(newDeepLink: String) {
        (activity as? BaseActivityCustomer)?.let {
            // Acts only when the host is a BaseActivityCustomer; any other host drops the link
            // without feedback.
            Router.openRouterUrl(
                it,
                newDeepLink
            )
        }
    }

    private fun setAnalyticsIds() {

        // Both values are overwritten globally on App, so they replace whatever an earlier screen
        // had set.
        App.setIcid(
            IcidData.getDefaultIcid()
        )

        App.setIcidChannel(
            IcidData.getDefaultIcidChannel()
        )
    }

    private fun shouldAddBottomPadding(): Boolean {

        // Only walls hosted in a DrawerActivity can need the extra bottom space.
        if (activity !is DrawerActivity) return false

        // The key is the class name plus "_" and the slug, for example
        // "IxdaRoXoWallFragment_home"; a blank slug gives the bare class name.
        val fragName =
            getSlugOrEmpty()
                .letIfNotBlank {
                    "${IxdaRoXoWallFragment::class.java.simpleName}_$it"
                } ?: IxdaRoXoWallFragment::class.java.simpleName

        // The screen is looked up by the key built above.
        if (App.isBottomNavScreen(fragName)) {
            return true
        }

        // When nested in CommunityFragment, the parent's current tab can also decide, using the
        // key CommunityFragment_ followed by that tab's name.
        val parent = parentFragment
        if (
            parent is
                    CommunityFragment
        ) {

            val parentSlug =
                CommunityFragment::class
                    .java
                    .simpleName +
                        "_" +
                        parent.getCurrentTabName()

            if (App.isBottomNavScreen(parentSlug)) {
                return true
            }
        }

        return false
    }

    private fun navigateToCreatePost(isFromTopBanner: Boolean) {

        if (context == null) return

        // Both the app session and the community SDK session must be logged in. Otherwise login
        // opens, and onActivityResult reloads the feed when it returns.
        if (
            mPrefs.isLoggedIn() &&
            G3CommunityCore.getInstance().isLoggedIn()
        ) {

            addFragment(
                NavigationFragment.createFragment(
                    CreatePostDestination(true)
                )
            )

            // The analytics call runs in a coroutine tied to the fragment lifecycle, after the
            // navigation has been requested.
            lifecycleScope.launch {
                AdobeAnalytics.trackCreatePostClick(isFromTopBanner)
            }

        } else {
            launchLogin()
        }
    }

    private fun launchLogin() {
        context?.let { context ->

            startActivityForResult(
                AuthenticationActivity.createIntent(
                    context,
                    DrawerActivity.LOGIN_FROM.GET_SOCIAL,
                    "Community Screen"
                ),
                AUTHENTICATION_REQUEST_CODE
            )
        }
    }

    /* ---------------------------------------------------------
     * EXOPLAYER
     * --------------------------------------------------------- */

    private fun getExoPlayerObserver():
            ExoPlayerLifecycleObserver {

        // Created once. It is given the current view's RecyclerView, which is null if this runs
        // before onCreateView.
        if (exoPlayerObserver == null) {

            exoPlayerObserver = ExoPlayerLifecycleObserver(
                widgetAdapter?.recyclerView
            )

            // Observes the view lifecycle, not the fragment's. Reading viewLifecycleOwner before a
            // view exists throws IllegalStateException.
            viewLifecycleOwner.lifecycle.addObserver(
                exoPlayerObserver!!
            )
        }

        return exoPlayerObserver!!
    }

    /* ---------------------------------------------------------
     * RESULTS
     * --------------------------------------------------------- */

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Returning from the login started by launchLogin reloads only when both sessions are now
        // active. The list is emptied first so rows loaded while logged out are not shown, then a
        // full refresh runs. Any other result goes to the base class.
        if (
            requestCode ==
            AUTHENTICATION_REQUEST_CODE &&
            mPrefs.isLoggedIn() &&
            G3CommunityCore
                .getInstance()
                .isLoggedIn()
        ) {

            personalizedPageAdapter.submitList(emptyList())
            refreshFeed(true)

        } else {
            super.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    /* ---------------------------------------------------------
     * EVENTBUS
     * --------------------------------------------------------- */

    @Subscribe(sticky = true)
    fun listenToAddPostEvent(postResponse: PostResponse) {

        // Sticky, so a post created while this wall was not registered is still delivered.
        // Removing it afterwards stops it from being added a second time on the next registration.
        viewModel.postResponseAdd(postResponse)

        EventBus
            .getDefault()
            .removeStickyEvent(postResponse)
    }

    /* ---------------------------------------------------------
     * FREE GIFT SHEET
     * --------------------------------------------------------- */

    private fun showFreeGiftSheet(
        freeProductIds: List<String>,
        freeProductType: FreeProductType,
        offerText: String,
        hideAddToBag: Boolean,
        parentProductId: String?
    ) {

        // Without a parent product id the sheet cannot be built, so nothing is shown.
        parentProductId ?: return

        val freeGiftBottomSheet =
            FreeGiftBottomSheet.newInstance(
                freeProductIds,
                parentProductId,
                freeProductType,
                hideAddToBag,
                offerText
            )

        freeGiftBottomSheet.setInteractor(this)

        // Shown through the activity's fragment manager, not this fragment's child manager, with
        // the fragment set as its interactor for the close callback.
        activity?.supportFragmentManager?.let {

            freeGiftBottomSheet.show(
                it,
                "FreeGiftBottomSheet"
            )
        }
    }

    /* ---------------------------------------------------------
     * FEED INTERACTOR IMPLEMENTATION
     * --------------------------------------------------------- */

    override fun onWidgetItemClicked(
        clickListenerDestination: ClickListenerDestination,
        clickListenerData: ClickListenerData,
        actualItem: Any?,
        showMiniPDP: Boolean,
        widgetTitle: String,
        dsKeyValue: Pair<String, String>?,
        tagKey: String?,
        offerPrice: Double?,
        isFree: Boolean,
        calledFrom: MiniPDPCalledFrom?,
        isTrialProduct: Boolean,
        icid: IcidData?
    ) {

        val itemSlug =
            clickListenerData.slug

        // Every destination here needs the slug, so a tap whose data has a null or blank slug is
        // ignored.
        if (itemSlug.isNullOrBlank()) return

        when (clickListenerDestination) {

            ClickListenerDestination.PRODUCT_DETAILS -> {
                startActivity(
                    ProductDetailsActivity.createIntent(
                        context!!,
                        itemSlug,
                        "IxdaRo"
                    )
                )
            }

            ClickListenerDestination.BLOG_DETAILS -> {
                // The blog URL gets a request_source=mobile_app query parameter before it is
                // opened in the web view activity.
                val blogUrl =
                    Utility.addQueryParam(
                        Uri.parse(IxdaRoUtility.getBlogUrl(itemSlug)),
                        "request_source",
                        "mobile_app"
                    ).toString()

                startActivity(
                    BlogWebViewActivity.createIntent(
                        context!!,
                        blogUrl,
                        "",
                        "",
                        ""
                    )
                )
            }

            ClickListenerDestination.LOOK_DETAILS -> {
                startActivity(
                    LookBookDetailsActivity.createIntent(
                        context!!,
                        itemSlug
                    )
                )
            }

            ClickListenerDestination.COLLECTION_DETAILS -> {
                startActivity(
                    CollectionDetailsActivity.createIntent(
                        context!!,
                        itemSlug
                    )
                )
            }

            ClickListenerDestination.INFLUENCER_LISTING -> {
                val isInfluencerItem = actualItem is InfluencersListItem
            }

            else -> Unit
        }
    }

    // FeedInteractor: the feed rows' taps, handed to the wall's handlers below.

    override fun onPostClicked(post: PostResponse) =
        navigateToPostDetail(post.slug.orEmpty(), post.postType, false, false)

    override fun onHidePost(postId: String) = hidePost(postId)

    override fun onReportPost(post: PostResponse) = reportPost(post)

    override fun onPollOptionSelected(pollId: String, optionId: String) = votePoll(pollId, optionId)

    override fun onMediaClick(
        media: MutableList<com.g3.community_core.data.model.media.MediaResponse>,
        clickedMediaPosition: Int,
        userResponse: com.g3.community_core.data.model.user.UserResponse?
    ) = navigateToMediaDetails(media, clickedMediaPosition, userResponse)

    override fun onShowMoreOptions(poll: PostResponse, pollText: String, view: View) = sharePoll(poll, pollText, view)

    /**
     * Product taps inside posts reach navigateToProduct, which only records an analytics event.
     */
    override fun onProductClick(productSlug: String, post: PostResponse) = navigateToProduct(productSlug, post)

    override fun onOpenPost(postSlug: String, postType: PostType?, scrollToComment: Boolean, openKeyboard: Boolean) =
        navigateToPostDetail(postSlug, postType, scrollToComment, openKeyboard)

    override fun onUriClick(uri: Uri) = openUri(uri)

    override fun onTopicClick(topicName: String, topicSlug: String) = navigateToTopicFeed(topicName, topicSlug)

    override fun onHashTagClick(hashTagName: String) = navigateToHashTagFeed(hashTagName)

    override fun onUserClick(identifier: String) = navigateToUserProfile(identifier)

    override fun onFollowPost(poll: PostResponse) = viewModel.followMember(poll)

    // FreeGiftBottomSheetInteractor: the free gift sheet closed after adding to the bag.
    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) = onProductAddedToCart(product, shouldNavigateToNextScreen, cart, isAddingPromoCodeProduct, error)

    /**
     * The outcome comes back through the flow collected in setupReportObserver, which shows
     * progress and the toast.
     */
    override fun reportPost(post: PostResponse) {
        viewModel.reportPost(post)
    }

    override fun followTopic(topic: TopicResponse) {
        viewModel.followTopic(topic)
    }

    override fun navigateToTopicSelection() {

        navigateTo(
            TopicSelectionDestination(false, R.dimen._60sdp),
            ReplaceFragment(true)
        )
    }

    /**
     * The outcome comes back through setupBlockPostObserver, which only shows progress or an error
     * toast.
     */
    override fun blockPost(post: PostResponse) {
        viewModel.blockPost(post)
    }

    override fun deletePost(post: PostResponse) {
        viewModel.deletePost(post)
    }

    override fun hidePost(postId: String) {
        viewModel.hidePost(postId)
    }

    override fun onFeedActionClicked() = Unit

    override fun onProductAddedToCart(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {

        // A failed add shows the message NetworkUtil derives from the throwable.
        if (error != null) {
            showErrorMessage(NetworkUtil.getErrorMessage(error))
        }

        // The cart screen is opened only when the sheet asks for it, so not after an error.
        if (shouldNavigateToNextScreen) activity?.let {

            (it as? BaseActivityCustomer)
                ?.replaceFragment(
                    CartFragment.newInstance()
                )
        }
    }

    override fun addProductToBag(product: Product, widgetTitle: String) {
        viewModel.addProductToCart(product, widgetTitle)
    }

    override fun addProductResponseToBag(
        productResponse: ProductResponse,
        widgetTitle: String
    ) {
        viewModel.addProductResponseToCart(productResponse, widgetTitle)
    }

    override fun navigateToContainer() {
        startActivity(
            ContainerActivity
                .createDefaultIntent(context!!)
        )
    }

    override fun navigateToCart() {
        startActivity(
            ContainerActivity.createFragmentIntent(
                context,
                CartFragment::class.java.name
            )
        )
    }

    /**
     * A blank router is ignored. The cast to BaseActivityCustomer throws inside the try when the
     * host is another type, and that exception is logged instead of propagating.
     */
    override fun openMysteryReward(router: String, currentVendor: String?) {

        try {

            if (router.isBlank()) {
                return
            }

            Router.openDestination(
                activity as BaseActivityCustomer,
                "webview",
                "show",
                RouterUrl(router)
            )

        } catch (e: Exception) {

            ExceptionLogger.logException(e)
            Logger.e("Exception while opening mystery reward : $e")
        }
    }

    override fun navigateToOffers() {

        context?.let {

            startActivity(
                OffersActivity
                    .createIntent(it)
            )
        }
    }

    override fun navigateToProductDetails(slug: String) {

        startActivity(
            ProductDetailsActivity
                .createSlugIntent(
                    context!!,
                    slug,
                    "Homepage"
                )
        )
    }

    override fun navigateToUserProfile(identifier: String) {

        navigateTo(
            UserProfileDestination(identifier),
            ReplaceFragment(true)
        )
    }

    override fun onProductUpdated(product: Product) = Unit

    override fun playYouTubeVideo(url: String) {

        startActivity(
            G3YouTubePlayerActivity.createIntent(
                context!!,
                url
            )
        )
    }

    override fun navigateToPhotoslurpGrid(
        queryParams: String,
        title: String,
        shortDescription: String,
        photoslurpItem: List<PhotoslurpDataResponse>,
        gridCount: Int
    ) {

        // The items are serialized with Gson, so the activity receives them as one JSON string.
        startActivity(
            PhotoslurpActivity.createGridIntent(
                context!!,
                queryParams,
                title,
                shortDescription,
                gson.toJson(
                    photoslurpItem
                ),
                gridCount
            )
        )
    }

    override fun navigateToPhotoslurpDetail(
        position: Int,
        apiQueryString: String,
        initialItemsJSON: String
    ) {

        startActivity(
            PhotoslurpActivity.newIntent(
                context!!,
                position,
                apiQueryString,
                initialItemsJSON
            )
        )
    }

    override fun navigateToHashTagFeed(hashTagId: String) {

        // The hashtag feed sets only the third FeedTabsDestination argument and leaves the other
        // four null.
        navigateTo(
            FeedTabsDestination(
                null,
                null,
                hashTagId,
                null,
                null
            ),
            ReplaceFragment(true)
        )
    }

    override fun navigateToTopicFeed(
        topicName: String,
        topicSlug: String
    ) {

        // The topic feed sets the name and slug in the first two positions and adds a trailing
        // true.
        navigateTo(
            FeedTabsDestination(
                topicName,
                topicSlug,
                null,
                null,
                null,
                true
            ),
            ReplaceFragment(true)
        )
    }

    override fun onFeedViewed() = Unit

    override fun navigateToLogin() {
        launchLogin()
    }

    override fun votePoll(
        pollId: String,
        optionId: String
    ) = Unit

    override fun sharePost(
        postId: String,
        postType: PostType,
        shareUrl: String?,
        shareHashMap: HashMap<String, String>,
        isAlreadySharedByUser: Boolean?,
        shareCount: Int,
        copyUrl: Boolean
    ) {

        // The share count is incremented only when the post is known not to have been shared by
        // this user yet; null means unknown and skips it. Example: false with shareCount 4 asks
        // the view model to record the share, while true or null leaves the count alone.
        if (
            isAlreadySharedByUser != null &&
            !isAlreadySharedByUser
        ) {

            viewModel.incrementShareCount(
                postId,
                isAlreadySharedByUser,
                shareCount
            )
        }

        // The first two lambdas show and hide the progress bar, and the third passes the deep link
        // URL it receives to viewModel.postShareLink. G3ShareUtil decides when each of them runs.
        G3ShareUtil.share(
            requireContext(),
            ShareInfo(
                postId,
                postType,
                shareUrl,
                shareHashMap
            ),
            copyUrl,
            {
                widgetAdapter?.progressBar?.visibility = View.VISIBLE
            },
            {
                widgetAdapter?.progressBar?.visibility = View.GONE
            },
            { deeplinkUrl ->
                viewModel.postShareLink(postType, postId, deeplinkUrl)
            }
        )
    }

    override fun onProductUpdateRequested(
        product: Product,
        widgetTitle: String,
        updateAdapter: (() -> Unit)?
    ) = Unit

    override fun addComboProductToBag(
        comboProductDataResponse: ComboProductDataResponse,
        comboProductMasterResponse: ProductResponse?,
        widgetTitle: String
    ) {

        // With shade selection enabled, the user picks shades in a mini product sheet seeded with
        // the current product and the combo. Otherwise the combo goes straight to the cart through
        // the view model.
        if (
            comboProductDataResponse
                .meta
                ?.isShadeSelectionEnabled == true
        ) {

            MiniPdpWrapperBottomSheetFragment
                .newInstance(
                    listOf(
                        getProduct()?.slug,
                        comboProductDataResponse.slug
                    ),
                    listOf(
                        getProduct()?.productId,
                        comboProductDataResponse.productId
                    ),
                    adobeEventData,
                    comboProductDataResponse
                        .offerText,
                    false,
                    null,
                    dataModelResponse = comboProductMasterResponse
                )
                .show(
                    childFragmentManager,
                    MiniPdpWrapperBottomSheetFragment::class
                        .java
                        .name
                )

        } else {

            viewModel.addComboProductToCart(
                comboProductDataResponse,
                widgetTitle
            )
        }
    }

    override fun copyCouponAndNavigate(
        couponCode: String,
        deepLink: String
    ) {

        var currentDeepLink: String = deepLink

        // The coupon is copied before any routing, so it is on the clipboard whichever screen
        // opens.
        ShareUtil.copyToClipboard(context!!, couponCode, false)

        val listOf =
            ArrayList<String>()

        // A blank deep link, or one that is not a JSON object string, is parsed as a default that
        // routes to the product-category screen.
        val json =
            if (
                !deepLink.isBlank() &&
                deepLink.isJsonObjectString()
            ) {
                JSONObject(
                    deepLink
                )
            } else {
                JSONObject(
                    "{\"destination\":\"product-category\",\"action\":\"show\"}"
                )
            }

        // A product slug is used only when the JSON has a non-blank slug. Otherwise the link to
        // route falls back to the product-category default.
        if (
            json.has("slug") &&
            !json.getString("slug").isNullOrBlank()
        ) {

            var newSlug: String? =
                json.getString(
                    "slug"
                )

            if (newSlug != null) {

                // Normalises the slug to /product/<name>.html. Example: "/lipstick" becomes
                // "/product/lipstick" and then "/product/lipstick.html". "lipstick" first gets
                // ".html", then the third rule adds "/product/" in front, giving
                // "/product/lipstick.html".
                if (!newSlug.contains("/product/") && newSlug.startsWith("/")) {
                    newSlug = "/product/" + newSlug.removePrefix("/")
                }

                if (!newSlug.contains(".html")) {
                    newSlug += ".html"
                }

                if (!newSlug.contains("/product/")) {
                    newSlug = "/product/$newSlug"
                }

                Logger.d(
                    "new slug is $newSlug"
                )
            }

            if (newSlug != null) {
                listOf.add(newSlug)
            }

        } else {
            // With no slug, the product-category default replaces the incoming link, so the router
            // opens that screen instead.
            currentDeepLink =
                "{\"destination\":\"product-category\",\"action\":\"show\"}"
        }

        // Built from the collected slug list, which holds at most one entry and is empty when no
        // slug was found.
        val bottomSheet: DialogFragment =
            MiniPdpWrapperBottomSheetFragment
                .newInstance(
                    listOf,
                    adobeEventData = adobeEventData,
                    luckyInteractor = this
                )

        // Only a product-detail destination shows the sheet. Every other destination, including
        // the product-category default, goes to the router with currentDeepLink.
        if (
            json.has("destination") &&
            json.get("destination") ==
            "product-detail"
        ) {

            bottomSheet.show(
                childFragmentManager,
                bottomSheet.javaClass.name
            )

        } else {
            openDeepLink(currentDeepLink)
        }
    }

    override fun handleRouteTarget(
        routeTargetLink: String,
        widgetTitle: String?,
        openInContainer: Boolean,
        defaultAction: (() -> Unit)?
    ) {

        try {

            // The link is normalised first, so both checks below see the same form.
            val routeLink =
                normalizeRouteUrl(routeTargetLink)

            val json =
                when {

                    // Deep-link URLs are turned into route parameters and JSON strings are parsed
                    // directly. Anything else ends the method without calling defaultAction.
                    routeLink.isDeepLinkUrl() ->
                        buildRouteParams(routeLink)

                    isValidJson(
                        routeLink
                    ) -> JSONObject(
                        routeLink ?: ""
                    )

                    else -> return
                }

            // JSON without a route destination falls back to the caller's default action, if one
            // was given.
            if (!json.hasRouteDestination()) {
                defaultAction?.invoke()
                return
            }

            // A host that is not a BaseActivityCustomer passes null to the router.
            Router.openJsonString(
                activity as? BaseActivityCustomer,
                json.toString()
            )

        } catch (e: JSONException) {

            // Only JSON parsing errors are caught and logged; other exceptions propagate to the
            // caller.
            ExceptionLogger
                .logException(
                    e
                )
        }
    }

    override fun navigateToGlammStudioViewAll(
        slug: String,
        title: String
    ) {

        startActivity(
            V2GlammStudioViewAllActivity.createIntent(
                context!!,
                slug,
                title
            )
        )
    }

    override fun navigateToPostDetail(
        postSlug: String,
        postType: PostType?,
        scrollToComment: Boolean,
        openKeyboard: Boolean
    ) {

        // postType chooses the detail screen. A null or unlisted type does nothing.
        when (postType) {

            PostType.QUESTION -> {

                navigateTo(
                    QuestionDetailDestination(
                        postSlug,
                        false,
                        scrollToComment,
                        openKeyboard
                    ),
                    ReplaceFragment(true)
                )
            }

            // Poll details take only the slug, so scrollToComment and openKeyboard are not passed
            // on.
            PostType.POLL -> {

                navigateTo(
                    PollDetailsDestination(
                        postSlug
                    ),
                    ReplaceFragment(true)
                )
            }

            PostType.POST -> {

                navigateTo(
                    PostDetailDestination(
                        postSlug,
                        false,
                        scrollToComment,
                        openKeyboard
                    ),
                    ReplaceFragment(true)
                )
            }

            PostType.LIVE_VIDEO -> {

                navigateTo(
                    LiveVideoDetailDestination(
                        postSlug,
                        false,
                        scrollToComment,
                        openKeyboard
                    ),
                    ReplaceFragment(true)
                )
            }

            else -> Unit
        }
    }

    override fun shareWidget(
        shareUrl: String?,
        imageUrl: String?,
        title: String?,
        slug: String?,
        widgetType: String?
    ) {

        // Only the analytics section, the widget type and the title are filled; the other fields
        // are empty strings.
        val shareData = ShareData(
            "",
            "",
            ANALYTICS.HOME,
            widgetType ?: "",
            title
                ?: "",
            "",
            ""
        )

        // "page" and "pages" both map to PAGE. Any other value, null included, falls back to
        // DEFAULT.
        val shareType = when (widgetType) {

            "lookbook" -> ShareType.LOOKBOOK

            "page",
            "pages" -> ShareType.PAGE

            "video" -> ShareType.VIDEO

            "dailyTipInfo" ->
                ShareType.DAILY_TIP_INFO

            else -> ShareType.DEFAULT
        }

        (activity as? BaseActivityCustomer)
            ?.let { activity ->

                activity
                    .baseShareViewModel
                    ?.prepareShare(
                        shareType,
                        ShareObject(
                            shareType,
                            shareData,
                            ShareBottomSheetConfig(
                                shareTitle = title,
                                shareUrl = shareUrl,
                                slug = slug,
                                imageUrlToLoad = imageUrl,
                                screenName = "Personalized Landing Page"
                            )
                        )
                    )
            }
    }

    override fun navigateToBabyOnboarding() {
        addFragment(
            BabyOnboardingContainerFragment.newInstance(),
            true
        )
    }

    override fun navigateToMediaDetails(
        media: List<com.g3.community_core.data.model.media.MediaResponse>,
        clickedMediaPosition: Int,
        userResponse: com.g3.community_core.data.model.user.UserResponse?
    ) {
        navigateTo(
            MediaDetailsDestination(
                media,
                clickedMediaPosition,
                userResponse
            ),
            ReplaceFragment(true)
        )
    }

    override fun sharePoll(
        poll: PostResponse,
        pollText: String,
        view: View
    ) = Unit

    override fun fetchPhotoSlurChildItem(
        widgetMeta: String?,
        adapter: PhotoslurpCarouselAdapter
    ) {

        // The filter is widgetMeta with the current product's SKU appended through
        // PhotoslurpActivity. When widgetMeta is null, both values are null and the check below
        // returns.
        val filterUrlToBeUsed =
            widgetMeta?.let {
                PhotoslurpActivity.appendProductSkus(
                    it,
                    arrayListOf(
                        getProduct()
                            ?.sku
                    )
                )
            }
                ?: widgetMeta

        if (
            widgetMeta == null ||
            filterUrlToBeUsed == null
        ) {
            return
        }

        val perPageCount =
            PhotoslurpDataSource.getPageSize(
                widgetMeta
            )

        // The next page is fetched only when the adapter holds a whole number of pages. Example:
        // page size 10 with 20 items gives 20 % 10 = 0 and index 2. With 23 items, 23 % 10 = 3, so
        // no fetch happens and a short last page ends the loading. With 0 items, index 0 is
        // fetched.
        if (
            adapter.currentList.size %
            perPageCount == 0
        ) {

            val index =
                adapter.currentList.size / perPageCount

            // Items that come back are appended to the same carousel adapter through the callback.
            viewModel.fetchPhotoslurpChildItem(
                filterUrlToBeUsed,
                index
            ) { updatedItems ->
                adapter.appendItems(updatedItems)
            }
        }
    }

    override fun openUri(uri: Uri) {
        uri.openUri(requireContext())
    }

    override fun navigateToProduct(
        productSlug: String,
        post: PostResponse
    ) {

        // Only an analytics event is recorded; this method opens no screen.
        lifecycleScope.launch {
            AdobeAnalytics.trackCommunityProductClick(productSlug, post)
        }
    }

    /* ---------------------------------------------------------
     * COMPANION
     * --------------------------------------------------------- */

    companion object {

        /**
         * Matched in onActivityResult to recognise the login started by launchLogin.
         */
        private const val AUTHENTICATION_REQUEST_CODE = 102

        /**
         * Puts every value into arguments, so initializeArguments can read it again after
         * recreation. useSwipeRefreshLayout defaults to true here, while a bundle without that key
         * reads as false.
         */
        fun newInstance(
            slug: String?,
            widgetTopSpacing: Int,
            recyclerviewBackgroundColor: Int?,
            showUserHeader: Boolean = false,
            useSwipeRefreshLayout: Boolean = true,
            identifier: String? = null,
            destinationTab: String? = null,
            getSocialUserId: String? = null
        ) = IxdaRoXoWallFragment().apply {

            arguments = Bundle().apply {

                putString("slug", slug)
                putString("identifier", identifier)
                putString("destination_tab", destinationTab)
                putString("social_user_id", getSocialUserId)

                putBoolean(
                    "show_user_header",
                    showUserHeader
                )

                putBoolean(
                    "use_swipe_refresh_layout",
                    useSwipeRefreshLayout
                )

                putInt("widget_top_spacing", widgetTopSpacing)

                // The color key is written only when a color is given, which matches the
                // containsKey check in initializeArguments.
                recyclerviewBackgroundColor?.let {
                    putInt(
                        "recyclerview_background_color",
                        it
                    )
                }
            }
        }
    }
}
