/*
 * Shows posts full-screen in a vertically snapping RecyclerView, playing video through one shared
 * ExoPlayer, and reacts to events from a PhotoslurpViewmodel shared with the list screen or the
 * activity. onCreate reads the arguments and vendorCode before the lazy view model is first
 * touched, then creates the player. The lazy swipe adapter captures the player when it is first
 * used. Paged-list updates feed the adapter, and initial-load status scrolls to the requested post
 * once. Product operations (add to bag, free gift sheet, product data) and page changes drive
 * snackbars, view-model updates and analytics. The host's toolbar is hidden while the fragment is
 * resumed and shown again on stop.
 */
package com.ixdaro.ecommerce.photoslurp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.paging.PagedList
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.SnapPagerScrollListener
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.databinding.FragmentPhotoslurpDetailBinding
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.Result
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.orhanobut.logger.Logger

class PhotoslurpDetailFragment : BaseFragmentCustomer(),
    VideoInteractor, SnapPagerScrollListener.OnChangeListener,
    FreeGiftBottomSheetInteractor, PhotoSlurpSwipeInteractor {

    private var appName: String? = null
    private var mediaSourceFactory: ProgressiveMediaSource.Factory? = null
    private var currentPosition = 0
    private var binding: FragmentPhotoslurpDetailBinding? = null
    var vendorCode: String? = null
        private set
    private var ctaName: String? = null
    private var forCommunity: Boolean = false

    companion object {
        fun newInstance(
            postPosition: Int,
            isInitialLaunch: Boolean = true,
            forCommunity: Boolean = false,
            listFragmentContext: PhotoslurpListFragment? = null,
            vendorCode: String? = null,
            ctaName: String? = null
        ): PhotoslurpDetailFragment {
            // listFragment is set as a field rather than put in the bundle, so it is null after
            // the system recreates the fragment, and the view model then falls back to activity
            // scope.
            val fragment = PhotoslurpDetailFragment()
            val bundle = Bundle()
            bundle.putInt("POST_POSITION", postPosition)
            bundle.putBoolean("IS_INITIAL_LAUNCH", isInitialLaunch)
            bundle.putBoolean("FOR_COMMUNITY", forCommunity)
            bundle.putString("vendorCode", vendorCode)
            bundle.putString("ctaName", ctaName)
            // A null argument keeps the field's existing value, which is null for a new fragment.
            if (listFragmentContext != null) {
                fragment.listFragment = listFragmentContext
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * When set, it scopes the shared view model to the list fragment, so both screens see the same
     * paged list and LiveData.
     */
    var listFragment: PhotoslurpListFragment? = null

    lateinit var imageLoader: ImageLoaderGlide

    /** The preferences the prices are shown and reported in (the preferred currency's). */
    private val preferredCurrenciesManager: SharedPreferencesManager get() = mPrefs

    /** Whether the shopper is signed in (the add-to-bag analytics say so). */
    private fun isLoggedIn(): Boolean = mPrefs.isLoggedIn()

    /**
     * Released and nulled in onDestroy; the adapter receives the instance that exists when
     * swipeAdapter is first accessed.
     */
    var player: SimpleExoPlayer? = null
        private set
    /**
     * -1 means there is no pending initial scroll; onInitialLoadStatus resets it to -1 after
     * scrolling once.
     */
    private var postPosition: Int = -1
    private var initialLaunch: Boolean = true
    private var photoslurpScreenName: String = Screen.OTHERS.screenName
    override val screenName: String get() = this.photoslurpScreenName

    /**
     * First accessed in onCreate, after vendorCode is read, so the factory gets the argument. If a
     * PhotoslurpViewmodel already exists in the chosen scope, ViewModelProviders returns that
     * instance and the factory, with its vendorCode, is not used. The result is null when there is
     * neither a list fragment nor an attached activity.
     */
    private val viewmodel by lazy {
        if (listFragment != null) {
            listFragment?.run {
                ViewModelProviders.of(
                    this,
                    BaseViewModelFactory {
                        PhotoslurpViewmodel(
                            this@PhotoslurpDetailFragment.vendorCode
                        )
                    }
                )[PhotoslurpViewmodel::class.java]
            }
        } else {
            activity?.let {
                ViewModelProviders.of(
                    it,
                    BaseViewModelFactory {
                        PhotoslurpViewmodel(
                            this@PhotoslurpDetailFragment.vendorCode
                        )
                    }
                )[PhotoslurpViewmodel::class.java]
            }
        }
    }

    /**
     * Lazy, so it picks up imageLoader, player and viewmodel as they are on first use. LiveData
     * delivers the pagedList only once the fragment is started, which is after onCreate has built
     * the player.
     */
    private val swipeAdapter by lazy {
        PhotoslurpSwipeAdapter(
            imageLoader,
            viewmodel,
            1002,
            player = player,
            preferredCurrenciesManager = preferredCurrenciesManager,
            swipeInteractor = this,
            remoteConfig = firebaseRC
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        arguments?.let {
            if (it.containsKey("POST_POSITION")) {
                postPosition = it.getInt("POST_POSITION")
            }
            if (it.containsKey("IS_INITIAL_LAUNCH")) {
                initialLaunch = it.getBoolean("IS_INITIAL_LAUNCH")
            }
            vendorCode = it.getString("vendorCode")

            // A blank or missing ctaName leaves the field null, and that null is what the
            // content-view analytics receive.
            if (it.containsKey("ctaName") && !it.getString("ctaName")
                    .isNullOrBlank()
            ) {
                ctaName = it.getString("ctaName")
            }
            forCommunity = it.getBoolean("FOR_COMMUNITY", false)

            // The page index starts at the requested post, so onPause and the non-initial scroll
            // in onViewCreated target it before any page change.
            currentPosition = postPosition
        }

        viewmodel?.pagedList?.observe(this, ::onPagedListChanged)

        // The player is built only once per fragment instance; onDestroy releases it.
        if (player == null && context != null) {
            val renderersFactory = DefaultRenderersFactory(requireContext())
            player = SimpleExoPlayer.Builder(requireContext(), renderersFactory).build()
        }

        viewmodel?.productOperations?.observe(this, ::onProductOperation)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPhotoslurpDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The view model outlives this view, and LiveData replays its last value to new observers.
     * Posting neutral values (event type 0, DoNothing, not loading) stops the next screen from
     * replaying stale events.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        viewmodel?.viewOnDetailScreen?.removeObservers(this)
        viewmodel?.viewOnDetailScreen?.postValue(
            ViewOnDetailScreen(
                0
            )
        )

        viewmodel?.productOperations?.removeObservers(this)
        viewmodel?.productOperations?.postValue(
            DoNothing()
        )

        viewmodel?.loading?.removeObservers(this)
        viewmodel?.loading?.postValue(java.lang.Boolean.FALSE)

    }

    /**
     * Registers only when nothing is actively observing yet, because onPagedListChanged calls this
     * on every non-empty list and would otherwise add duplicate observers.
     */
    fun observeInitialLoad() {
        viewmodel?.initialLoadStatus?.let {
            if (!it.hasActiveObservers()) {
                viewmodel?.initialLoadStatus?.observe(this, ::onInitialLoadStatus)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // In community mode the host activity styles the toolbar for this fragment. Otherwise the
        // base toolbar info is applied.
        if (!forCommunity)
            updateToolBar(
                BaseToolBarViewModel.ToolBarInfo(
                    true,
                    true,
                    false,
                    false
                )
            )
        else {
            if (activity is ContainerActivity) {
                (activity as ContainerActivity).updateToolbarForFragment(this)
            } else if (activity is DrawerActivity) {
                (activity as DrawerActivity).updateToolbarForFragment(this)
            }
        }

        // The toolbar is hidden whenever the fragment resumes; onStop shows it again.
        setToolbarVisible(false)

    }

    override fun onStop() {
        super.onStop()

        setToolbarVisible(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    /**
     * Passes the current page's holder to the adapter's detach handling, so that page is treated
     * as off-screen while paused.
     */
    override fun onPause() {
        super.onPause()
        binding?.rvPhotoslurp?.findViewHolderForAdapterPosition(currentPosition)?.let {
            swipeAdapter.onViewDetachedFromWindow(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {

            // The intro overlay appears only on the first visit, because the flag is saved right
            // away, even if the shopper never taps the overlay away.
            introLayout.visibility = if (!preferredCurrenciesManager.isPhotoslurpIntroShown()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            preferredCurrenciesManager.setPhotoslurpIntroShown(true)
            introLayout.setOnClickListener {
                introLayout.visibility = View.GONE
            }

            swipeUpToSeeMoreTv.text = getStringPref(
                "swipeUpToSeeMore",
                R.string.swipe_up_to_see_more
            )

            // For events of type 101, the product's variantId becomes the selected variant of the
            // post at currentPosition. Events without a variantId are ignored.
            viewmodel?.viewOnDetailScreen?.observe(viewLifecycleOwner) {
                if (it.eventType == 101) {
                    val index = it.product?.variantId
                    index?.let { variantId ->
                        viewmodel?.updateSelectedVariant(
                            variantId,
                            viewmodel?.getResultAt(currentPosition)?.id
                        )
                    }
                }
            }

            viewmodel?.loading?.observe(viewLifecycleOwner) { toolbarVisibility ->
                if (toolbarVisibility) {
                    onScreenReset()
                } else {
                    onScreenRefresh()
                }
            }

            // The user agent and media source factory are built once and kept across view
            // recreation. They are handed to the adapter below.
            context?.let { ctx ->
                if (appName == null) {
                    appName = Util.getUserAgent(ctx, ctx.getString(R.string.app_name))
                }
                if (mediaSourceFactory == null) {
                    val httpDataSourceFactory = DefaultDataSourceFactory(
                        requireActivity(),
                        appName
                    )
                    val extractorsFactory = DefaultExtractorsFactory()
                    mediaSourceFactory = ProgressiveMediaSource.Factory(
                        httpDataSourceFactory,
                        extractorsFactory
                    )
                }
            }

            // Drops the observer added in onCreate before observing again with the same owner, so
            // each operation is handled once.
            viewmodel?.productOperations?.let { ops ->
                ops.removeObservers(this@PhotoslurpDetailFragment)
                ops.observe(this@PhotoslurpDetailFragment, this@PhotoslurpDetailFragment::onProductOperation)
            }

            ivClose.setOnClickListener {
                dispatchBackPress()
            }
            swipeAdapter.setMediaSourceFactory(mediaSourceFactory)
            val snapHelper = PagerSnapHelper()

            // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has a
            // different fling listener, so it is attached only when none is set.
            if (rvPhotoslurp.onFlingListener == null) {
                snapHelper.attachToRecyclerView(rvPhotoslurp)
            }

            rvPhotoslurp.adapter = swipeAdapter

            // The scroll listener reports settled page positions to onPageChanged.
            rvPhotoslurp.addOnScrollListener(SnapPagerScrollListener(snapHelper, 1, true, this@PhotoslurpDetailFragment))

            // On a non-initial launch, no initial-load status is awaited, so the progress dialog
            // is cleared and the list jumps straight to the saved page.
            if (!initialLaunch) {
                hideProgressDialog()
                rvPhotoslurp.layoutManager?.scrollToPosition(currentPosition)
            }
        }
    }

    private val layoutState: RecyclerView.State = RecyclerView.State()

    /**
     * The progress dialog is hidden on any load once a target exists. The scroll waits until
     * enough items are loaded: with postPosition 5, an itemCount of 3 does nothing, while 20
     * scrolls to index 5 and clears the target so later loads don't scroll again.
     */
    private fun onInitialLoadStatus(initialLoadStatus: InitialLoadStatus) {
        if (initialLoadStatus.isLoaded && postPosition != -1) {
            hideProgressDialog()

            if (initialLoadStatus.itemCount > postPosition) {
                Logger.d("Scroll Checkk ---> Scrolling $postPosition")
                binding?.rvPhotoslurp?.layoutManager?.scrollToPosition(postPosition)
                postPosition = -1
            }
        }
    }

    override fun onFreeGiftSheetClosed(
        product: ProductResponse?,
        shouldNavigateToNextScreen: Boolean,
        cart: CartMasterResponse?,
        isAddingPromoCodeProduct: Boolean,
        error: Throwable?
    ) {
        error?.let {
            showError(NetworkUtil.getErrorMessage(it))
        } ?: run {
            showSnackbar(R.string.added_product_to_bag)
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Nothing is shown without a parent product id. Without an activity, the return inside show
     * exits before showing the sheet.
     */
    private fun showFreeGiftSheet(
            freeProduct: List<String>?,
            freeProductType: FreeProductType?,
            offerText: String?,
            parentProductId: String?,
    ) {
        parentProductId?.let {
            FreeGiftBottomSheet.newInstance(freeProduct, it, freeProductType, false, offerText).apply {
                this.setInteractor(this@PhotoslurpDetailFragment)
            }.show(activity?.supportFragmentManager ?: return, "FreeGiftBottomSheet")
        }
    }

    /**
     * Empty lists are ignored, so the adapter keeps whatever it last showed.
     */
    private fun onPagedListChanged(pagedList: PagedList<Result>) {
        if (pagedList.size > 0) {
            Logger.d("Scroll Checkk ---> Start")
            if (initialLaunch){
                observeInitialLoad()
            }
            Logger.d("Scroll Checkk ---> Submitting")
            swipeAdapter.submitList(pagedList)
        }
    }

    private fun onProductOperation(operations: ProductOperations) {
        when (operations) {
            is DoNothing -> {
            }

            is ShowFreeGiftBottomSheet -> {
                showFreeGiftSheet(
                    operations.freeProductIds,
                    operations.freeProductType,
                    operations.offerText,
                    operations.parentProductId
                )

            }

            is ProductAdded -> {
                // Analytics run only when a quantity is present, but the snackbar and menu refresh
                // below run for every ProductAdded.
                operations.quantity?.let {
                    val quantity = it.toInt()
                    val categoryName = operations.cartProduct.getCategoryName(CategoryType.CHILD)
                    val subcategoryName = operations.cartProduct.getCategoryName(CategoryType.SUBCHILD)
                    val productId = CheckoutCartProductsModel.getProductId(operations.cartProduct)

                    // The price pair is swapped: hasOffer takes its second value and
                    // hasScratchCard is true when its first is non-null. With no product or no
                    // pair, both are false.
                    val (hasOffer, hasScratchCard) = operations.cartProduct.product
                        ?.getPricePairWithDefaults(preferredCurrenciesManager)
                        ?.let { pricePair ->
                            pricePair.second to (pricePair.first != null)
                        } ?: (false to false)
                    AdobeAnalytics.trackAddToCart(categoryName, subcategoryName, quantity, productId, hasOffer, hasScratchCard)

                    operations.cartProduct.product?.run {
                        WebEngageAnalytics.trackProductAddedToCart(
                            PrepareAnalyticsMap.prepareMap(
                                product = this,
                                preferredCurrency = preferredCurrenciesManager.getPreferredCurrency(),
                                type = "Shoppable Content",
                                preferredCurrenciesManager = preferredCurrenciesManager,
                                isLoggedIn = isLoggedIn()
                            )
                        )
                    }
                }
                showSnackbar(R.string.added_product_to_bag)
                activity?.invalidateOptionsMenu()

            }

            is ProductsDataReceived -> {
                // Only a non-empty product list updates the post at that position and redraws that
                // single item.
                operations.productResponse.products?.run {
                    if (isNotEmpty()) {
                        viewmodel?.updateProducts(operations.position, operations.productResponse)
                        swipeAdapter.notifyItemChanged(operations.position)
                    }
                }
            }

            is Error -> {
                showErrorSnackbar(operations.message)
            }
        }
    }

    override fun openProductDetails(slug: String) {
        startActivity(ProductDetailsActivity.newIntent(context, slug, "Other"))
    }

    override fun onCloseRequested() {
        dispatchBackPress()
    }

    /**
     * Runs on each settled page change and keeps currentPosition in step with the visible page.
     */
    override fun onPageChanged(position: Int) {

        currentPosition = position

        if (player?.isPlaying == true) {
            // This will avoid two videos from playing at the same time
            player?.setPlayWhenReady(
                false
            )
        }
        // After pausing the old video, the adapter acts on the newly shown page.
        swipeAdapter.clickItemAt(position)
        // Content-view analytics need a result at that position. The Adobe event also needs an id,
        // while the WebEngage event falls back to empty title and product names.
        viewmodel?.getResultAt(position)?.let { sliderObject ->
            sliderObject.id?.let { id ->
                AdobeAnalytics.trackShoppableContentView(id.toInt(), ctaName)
            }
            WebEngageAnalytics.trackShoppableContentViewed(
                sliderObject.title.orEmpty(),
                viewmodel?.getProductNames(sliderObject).orEmpty(),
                ""
            )
        }

    }

    /**
     * Hosts of any other activity type leave their toolbar unchanged.
     */
    private fun setToolbarVisible(visible: Boolean) {
        val activity = this.activity
        if (activity is DrawerActivity) {
            if (visible)(activity as DrawerActivity).showTopSectionView() else (activity as DrawerActivity).hideTopSectionView()
        } else if (activity is PhotoslurpActivity) {
            if (visible)(activity as PhotoslurpActivity).showToolbar() else (activity as PhotoslurpActivity).hideToolbar()
        } else if (activity is ContainerActivity) {
            if (visible) (activity as ContainerActivity).showToolbar() else (activity as ContainerActivity).hideToolbar()
        }
    }
}
