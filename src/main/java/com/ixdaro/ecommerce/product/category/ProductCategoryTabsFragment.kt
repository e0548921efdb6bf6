/*
 * Shows a product listing screen: a horizontal strip of category tabs, a banner slot, and a
 * container holding a ProductCategoryFragment for the chosen tab. Arguments give a category id or
 * route, a vendor code, filter tags, price filters and a sort model, and are read in onCreate.
 * After the view is created, categories come from the cached categoryDetails or the presenter.
 * bindProductTitles then resolves the selected tab, builds the tabs and places the child fragment.
 * ListFilter events either move to the tab their filters belong to or prepend a synthetic "ALL"
 * tab through a ConcatAdapter. FilterCategoriesViewModel serves as a hand-off buffer: tags, prices
 * and brands are written into it, then read and cleared before each child fragment is placed.
 */
package com.ixdaro.ecommerce.product.category

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.g3.buyMoreSaveMore.DiscountConfig
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseToolBarViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.g3.community_core.util.eventbus.EventbusObserver
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentCategoryBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.product.category.multipleFilter.FilterTypes
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetViewModel
import com.ixdaro.ecommerce.product.category.multipleFilter.toFilterCategory
import com.ixdaro.ecommerce.product.category.multipleFilter.toFilterPrice
import com.ixdaro.ecommerce.product.category.multipleFilter.toFilterTag
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.AppTheme
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.ListFilter
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoriesViewModel
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.response.filter.PriceFilterRequest
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import com.ixdaro.ecommerce.v2.product.models.ProductCategoryTitle
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.apache.commons.collections4.MultiValuedMap
import org.apache.commons.collections4.multimap.HashSetValuedHashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels
import rx.Subscription

class ProductCategoryTabsFragment : BaseFragmentCustomer(), ProductCategoryScreenContract.View, SwipeRefreshLayout.OnRefreshListener,
    ProductCategoryTitleInteractor {
    /**
     * Lazy, so it is first built in onCreate. By then onAttach has injected v2RemoteDataStore and
     * remoteConfig, which it needs.
     */
    private val mPresenter: ProductCategoryScreenContract.Presenter by lazy { ProductCategoryPresenter(this, v2RemoteDataStore, mPrefs, remoteConfig, lifecycleScope) }
    /**
     * Scoped to this fragment rather than its view, so the buffered tags, prices and brands
     * survive view recreation.
     */
    private val filterCategoriesViewModel: FilterCategoriesViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[FilterCategoriesViewModel::class.java]
    }
    private val multipleFilterBottomSheetViewModel: MultipleFilterBottomSheetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[MultipleFilterBottomSheetViewModel::class.java]
    }
    /**
     * -1 means no category tab is selected, as while the ALL tab shows. findSelectedPosition and
     * replaceProductFragment turn -1 into 0.
     */
    private var selectedPosition = -1
    /**
     * May hold a category id or a route path; findSelectedPosition replaces a matching route with
     * the tab's id.
     */
    private var selectedCategoryId = ""
    /**
     * Comma-separated tag names; applyFilterTags turns each into a FilterTagResponse.
     */
    private var selectedFilterTag = ""
    /**
     * Null until categories load. When the brand tag is enabled, this list holds that entry first.
     * onThemeChanged nulls it so loadCategories fetches again.
     */
    private var categoryDetails: List<BottomNavMenuDetail>? = null
    private var vendorCode: String? = null
    private var binding: FragmentCategoryBinding? = null
    private val priceFilters = mutableListOf<PriceFilterRequest>()
    private var sortModel: SortModel? = null
    /**
     * Set by each ListFilter event and consumed by onThemeChanged when no tab is selected.
     */
    private var shouldSelectFirstTab: Boolean = false
    private var fragmentHolder: ProductCategoryFragmentHolder? = null
    /**
     * Set when a filter is applied; onThemeChanged then clears the filter sheet once and resets
     * this flag.
     */
    private var pendingReset: Boolean = false
    private var isHolderAttached: Boolean = false
    private var disposable: Disposable? = null
    private var eventSubscription: Subscription? = null

    @Inject lateinit var v2RemoteDataStore: V2RemoteDataStore
    @Inject lateinit var remoteConfig: FirebaseRemoteConfig
    @Inject lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Holds the category tabs. allTabAdapter holds only the single ALL tab, and concatAdapter
     * joins them, with ALL at index 0 while it is shown.
     */
    private var tabAdapter: ProductCategoryTabAdapter? = null
    private var concatAdapter: ConcatAdapter? = null
    private var allTabAdapter: ProductCategoryTabAdapter? = null
    private var plpScreenName = Screen.PLP.screenName

    companion object {
        /**
         * Companion state is shared by every instance. Each factory below clears this cache before
         * building a fragment.
         */
        private var pageCache: MultiValuedMap<Any, Any> = HashSetValuedHashMap()

        /** The filters picked on the listing's filter sheets, by their category; the sheets post their count. */
        var selectedFilters: MultiValuedMap<String, FilterTagResponse>? = null

        fun getPageCache(): MultiValuedMap<Any, Any>? {
            return pageCache
        }

        /** The shop opened on a category ([productCategoryId]). */
        fun newInstance(productCategoryId: String) = newInstanceForCategory(productCategoryId)

        /**
         * Only vendorCode is set, so readArguments gives an empty category id.
         * findSelectedPosition then picks the first tab with a non-null id.
         */
        fun newInstanceForVendor(vendorCode: String? = null): ProductCategoryTabsFragment {
            getPageCache()?.clear()
            val bundle = Bundle().apply {
                putString("vendorCode", vendorCode)
            }
            return ProductCategoryTabsFragment().apply {
                arguments = bundle
            }
        }

        /**
         * The sort model is wrapped with Parcels so it fits in the Bundle; readArguments unwraps
         * it.
         */
        fun newInstanceWithFilters(selectedCategoryId: String?, selectedFilterTag: String?, priceFilterList: List<PriceFilterRequest>, sortModel: SortModel?): ProductCategoryTabsFragment {
            getPageCache()?.clear()
            return ProductCategoryTabsFragment().apply {
                arguments = Bundle().apply {
                    putString("v2_selected_category_id", selectedCategoryId)
                    putString("v2_selected_filter_tag", selectedFilterTag)
                    putParcelableArrayList("priceFilterList", ArrayList(priceFilterList))
                    putParcelable("sortModel", Parcels.wrap(sortModel))
                }
            }
        }

        /**
         * Only the category id is required; with the defaults it carries no vendor, no price
         * filters and no sort model.
         */
        fun newInstanceForCategory(selectedCategoryId: String?, vendorCode: String? = null, priceFilterList: List<PriceFilterRequest> = emptyList(), sortModel: SortModel? = null): ProductCategoryTabsFragment {
            getPageCache()?.clear()
            return ProductCategoryTabsFragment().apply {
                arguments = Bundle().apply {
                    putString("v2_selected_category_id", selectedCategoryId)
                    putString("vendorCode", vendorCode)
                    putParcelableArrayList("priceFilterList", ArrayList(priceFilterList))
                    putParcelable("sortModel", Parcels.wrap(sortModel))
                }
            }
        }
    }

    /**
     * Hides the clear-filters button.
     */
    override fun onScreenRefresh() {
        binding?.btnClearFilters?.visibility = View.GONE
    }

    /**
     * Shows the clear-filters button again.
     */
    override fun onScreenReset() {
        binding?.btnClearFilters?.visibility = View.VISIBLE
    }

    /** A pull on the shop screen loads its filters and categories again. */
    override fun onRefresh() {
        loadFilters()
        loadCategories()
    }

    override val screenName: String get() = plpScreenName

    /**
     * Gives the compose view to the host activity to set up its discount banner for the listing
     * page; it does nothing outside a BaseActivityCustomer.
     */
    fun trackScreen() {
        (activity as? BaseActivityCustomer)?.setupDiscountBanner(binding?.composeView, "plp", "product listing page")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs before onCreate, so the lateinit fields and the lazy presenter can be
        // used from then on.
        App.appComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the presenter subscribes, so vendorCode and the price filters
        // are already set when it starts.
        readArguments(arguments)
        mPresenter.subscribe()
        lifecycle.addObserver(EventbusObserver(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        binding = FragmentCategoryBinding.inflate(createThemedInflater(context, inflater, isThemeApplied()), container, false)
        return binding?.root
    }

    /**
     * loadFilters and setupTabs run before loadCategories. updateTabs submits through tabAdapter?.
     * and would drop the titles if the adapter did not exist yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadFilters()
        setupTabs()
        if (requireActivity() is BaseActivityCustomer) {
            (requireActivity() as BaseActivityCustomer).setupSearchBar(binding?.searchBarContainer)
        }
        if (requireActivity() is BaseActivityCustomerEvent) {
            // Reloads the screen when this fragment is opened again, unless a theme switch is in progress
            eventSubscription = (requireActivity() as BaseActivityCustomerEvent).subscribeToEvent(ProductCategoryTabsFragment::class.java) { shopFragment ->
                val themeSwitchUtils = (requireActivity() as BaseActivityCustomer).themeSwitchUtils
                // The flag is reset here, so only the event fired by a theme switch is skipped.
                if (themeSwitchUtils != null && themeSwitchUtils.isThemeSwitching()) {
                    (requireActivity() as BaseActivityCustomer).themeSwitchUtils?.setThemeSwitching(false)
                    return@subscribeToEvent
                }
                // Reads the reopened fragment's bundle. readArguments then clears it, so its
                // filters apply once.
                readArguments(shopFragment.arguments)
                loadFilters()
                loadCategories()
                refreshScreen(this)
            }
        }
        trackScreen()
        loadCategories()
    }

    /**
     * Opens the drawer only when the discount config is off and the host is a DrawerActivity.
     */
    fun openDrawerIfNeeded() {
        if (!DiscountConfig.isEnabled()) {
            (activity as? DrawerActivity)?.openDrawer()
        }
    }

    private fun setupTabs() {
        setupRecyclerView()
    }

    /**
     * Shows an ALL tab with an empty category id and deselects every category tab. With
     * selectedPosition at -1, getCurrentCategoryId returns "", so updateSelectedCategory leaves
     * the view model's previous category in place.
     */
    private fun showAllTab() {
        allTabAdapter = ProductCategoryTabAdapter(this, imageLoaderGlide, isThemeApplied())
        allTabAdapter?.submit(listOf(
            ProductCategoryTitle(categoryId = "", categoryName = "ALL", categoryUrl = "", isSelected = true)
        ))
        concatAdapter?.addAdapter(0, allTabAdapter!!)
        val newTabs = productTitles.map { title -> title.copy(isSelected = false) }.toMutableList()

        binding?.rvCategoryTabs?.smoothScrollToPosition(0)
        selectedPosition = -1
        updateSelectedCategory()
        updateTabs(newTabs)
    }

    /**
     * Removes the ALL tab only while the ConcatAdapter holds more than one adapter. Clearing
     * allTabAdapter is how refreshTabs knows ALL is no longer shown.
     */
    private fun removeAllTabAdapter() {
        if (concatAdapter != null && allTabAdapter != null) {
            if (concatAdapter?.adapters?.size!! > 1) {
                concatAdapter?.removeAdapter(allTabAdapter!!)
                allTabAdapter = null
            }
        }
    }

    /**
     * onDestroyView nulls both adapters, so each new view builds fresh ones; within one view the
     * existing ConcatAdapter is reused.
     */
    private fun setupRecyclerView() {
        binding?.rvCategoryTabs?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            if (concatAdapter == null) {
                if (tabAdapter == null) {
                    tabAdapter = ProductCategoryTabAdapter(this@ProductCategoryTabsFragment, imageLoaderGlide, isThemeApplied())
                }
                concatAdapter = ConcatAdapter().apply {
                    tabAdapter?.let { addAdapter(it) }
                }
            }
            adapter = concatAdapter
        }
    }

    /**
     * A non-empty cache is bound directly. Otherwise the presenter is asked to fetch, and
     * onCategoriesLoaded is the view callback that binds a fetched list.
     */
    private fun loadCategories() {
        categoryDetails?.takeIf { it.isNotEmpty() }
            ?.let { bindProductTitles(it) }
            ?: mPresenter.fetchCategories(vendorCode, isThemeApplied())
    }

    /**
     * The position is found in the argument but the titles are built from categoryDetails. Both
     * callers pass the list categoryDetails holds, so the index matches the tabs.
     */
    private fun bindProductTitles(productDataListWithCategories: List<BottomNavMenuDetail>) {
        findSelectedPosition(productDataListWithCategories)

        val titles = (categoryDetails.orEmpty()).mapIndexed { index, detail ->
            ProductCategoryTitle(
                categoryId = detail.categoryId.orEmpty(),
                categoryName = detail.name.orEmpty(),
                categoryUrl = detail.url.orEmpty(),
                isSelected = index == selectedPosition
            )
        }

        binding?.rvCategoryTabs?.scrollToPosition(selectedPosition)

        Logger.d("check_plp_filter => ${titles.map { it.categoryName }}")
        updateTabs(titles.toMutableList())
        // Places the product fragment for the resolved tab before the banner is loaded for the
        // same position.
        applyFilterTags()

        loadBannerForPosition(selectedPosition)
    }

    /**
     * For example, selectedFilterTag "matte,long-wear" yields two tags with filterId and
     * filterValueId -1, each under selectedCategoryId.
     */
    private fun applyFilterTags() {
        updateSelectedCategory()
        val currentCategoryDetail = categoryDetails
        val filterTagResponses = mutableListOf<FilterTagResponse>()
        if (selectedFilterTag.isNotBlank()) {
            val selectedTags = selectedFilterTag.split(",")
            selectedTags.forEach {
                filterTagResponses.add(FilterTagResponse(filterId = -1, filterValueId = -1, filterValueName = it, filterCategoryId = selectedCategoryId))
            }
            filterTagResponses.forEach { tag ->
                filterCategoriesViewModel.addFilterTag(tag)
            }
        }

        // The remote switch decides whether price filters and the sort model from navigation reach
        // the product fragment; otherwise only tags do.
        if (remoteConfig.getBoolean("showNewSearchSuggestion"))
        {
            if (!currentCategoryDetail.isNullOrEmpty()) {
                // getPriceFilters() is evaluated as an argument before replaceProductFragment
                // clears the buffer, so the prices set by readArguments are kept.
                replaceProductFragment(appliedFilters = filterTagResponses, appliedPriceFilter = filterCategoriesViewModel.getPriceFilters(), appliedBrandFilter = listOf(), sortModel = sortModel)
            }
        } else {
            // No product fragment is placed while the category list is empty.
            if (!currentCategoryDetail.isNullOrEmpty()) {
                replaceProductFragment(appliedFilters = filterTagResponses, appliedPriceFilter = listOf(), appliedBrandFilter = listOf())
            }
        }
    }

    private fun findSelectedPosition(productDataListWithCategories: List<BottomNavMenuDetail>) {
        // A route names its category by the tab's tag (`foundation`, `/product-category/makeup/foundation`): that tab's id.
        val tag = selectedCategoryId.trimEnd('/').substringAfterLast('/')
        // The first case-insensitive tagName match wins and replaces the route with that tab's
        // categoryId.
        productDataListWithCategories.firstOrNull { it.tagName.equals(tag, true) }?.categoryId?.let { selectedCategoryId = it }
        var selectedFound = false
        // An exact id match sets the position; if several items match, the later one decides.
        productDataListWithCategories.forEach {
            if (it.categoryId == selectedCategoryId) {
                selectedPosition = productDataListWithCategories.indexOf(it)
                selectedFound = true
            }
        }
        // Prefix fallback. With selectedCategoryId "12", a tab with id "123" matches. An empty
        // selectedCategoryId matches the first tab with a non-null id, since every string starts
        // with "".
        if (!selectedFound) {
            selectedPosition = productDataListWithCategories.indexOfFirst { item ->
                item.categoryId?.let { id -> selectedCategoryId.startsWith(id) || id.startsWith(selectedCategoryId) } ?: false
            }
        }
        // No match at all falls back to the first tab.
        selectedPosition = if (selectedPosition == -1) 0 else selectedPosition
    }

    /**
     * Unlike replaceProductFragment, this leaves the view model and the ALL tab alone and passes
     * selectedPosition unchanged, which is -1 after showAllTab.
     */
    private fun showProductFragment(appliedFilters: List<FilterTagResponse>,
                                    appliedPriceFilter: List<FilterPriceResponse>,
                                    appliedBrandFilter: List<FilterCategoryResponse>) {
        ProductCategoryFragment.newInstance(selectedPosition, appliedFilters, appliedPriceFilter, appliedBrandFilter, vendorCode).apply {
            setTitleInteractor(this@ProductCategoryTabsFragment)
            this@ProductCategoryTabsFragment.childFragmentManager.beginTransaction().replace(R.id.productCategoryContainer, this).commit()
        }
    }

    /**
     * Argument values are computed before the buffers are cleared, so a caller passing
     * getPriceFilters() keeps its prices. Each call also removes the ALL tab.
     */
    private fun replaceProductFragment(appliedFilters: List<FilterTagResponse>, appliedPriceFilter: List<FilterPriceResponse>, appliedBrandFilter: List<FilterCategoryResponse>, sortModel: SortModel? = null) {
        filterCategoriesViewModel.clearSelectedTags()
        filterCategoriesViewModel.clearPriceFilters()
        filterCategoriesViewModel.clearBrands()
        ProductCategoryFragment.newInstance(if (selectedPosition == -1) 0 else selectedPosition, appliedFilters, appliedPriceFilter, appliedBrandFilter, vendorCode, sortModel).apply {
            setTitleInteractor(this@ProductCategoryTabsFragment)
            removeAllTabAdapter()
            this@ProductCategoryTabsFragment.childFragmentManager.beginTransaction().replace(R.id.productCategoryContainer, this).commit()
        }
    }

    private fun removeChildFragment() {
        childFragmentManager.findFragmentById(R.id.productCategoryContainer)?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    /**
     * Removes the ALL tab, then goes through selectTab with the position check, so re-choosing the
     * current tab changes nothing.
     */
    override fun updateAppliedFilters(position: Int, appliedFilters: List<FilterTagResponse>, appliedPriceFilter: List<FilterPriceResponse>, appliednBrandFilter: List<FilterCategoryResponse>) {
        removeAllTabAdapter()
        selectTab(position, true, true, appliedFilters, appliedPriceFilter, appliednBrandFilter)
    }

    /**
     * Empties both view models' filters and reopens the current tab with no filters.
     */
    fun onClearFilters() {
        isHolderAttached = false
        fragmentHolder = null
        filterCategoriesViewModel.clearSelectedTags()
        filterCategoriesViewModel.clearPriceFilters()
        filterCategoriesViewModel.clearBrands()
        multipleFilterBottomSheetViewModel.clearFilters()
        replaceProductFragment(emptyList(), emptyList(), emptyList())
    }

    /**
     * A blank id, as at position -1 or for an entry without an id, leaves the view model's
     * previous category unchanged.
     */
    private fun updateSelectedCategory() {
        val categoryId = getCurrentCategoryId()
        if (categoryId.isNotBlank()) {
            filterCategoriesViewModel.setSelectedCategoryId(categoryId)
        }
    }

    /**
     * Once categories are loaded, the tab at selectedPosition decides, giving "" for -1 or a null
     * id. Before that, the argument id is used.
     */
    fun getCurrentCategoryId(): String {
        return when {
            !categoryDetails.isNullOrEmpty() -> categoryDetails?.getOrNull(selectedPosition)?.categoryId.orEmpty()
            selectedCategoryId.isNotEmpty() -> selectedCategoryId
            else -> ""
        }
    }

    /**
     * readArguments never clears this fragment's own bundle, so this still returns the id it was
     * created with.
     */
    fun getArgumentsCategoryId(): String {
        return arguments?.getString("v2_selected_category_id", "") ?: ""
    }

    fun getDiscountComposeView(): ComposeView? {
        return if (DiscountConfig.isEnabled()) binding?.composeView else null
    }

    private fun loadBannerForPosition(position: Int = 0) {
        // An index outside the list gives null, so no banner is loaded then.
        categoryDetails?.getOrNull(position)?.let {
            val id = it.bannerCategoryId.orEmpty()
            if (id.isNotBlank()) loadBanner(id)
        }
    }

    /**
     * A blank widget slug hides the banner slot. Otherwise a NewWidgetFragment keyed by the
     * category id replaces whatever the slot held.
     */
    private fun loadBanner(categoryId: String) {
        binding?.let { bind ->
            bind.flCategoryBanner?.let {
                if (remoteConfig.getPlpBannerWidgetSlug().isEmpty() || remoteConfig.getPlpBannerWidgetSlug().isBlank())
                {
                    it.visibility = View.GONE
                }
                else
                {
                    it.visibility = View.VISIBLE
                    val nwFragmentParams = NewWidgetFragmentParams(
                        id = remoteConfig.getPlpBannerWidgetSlug(),
                        layoutId = "productCategory",
                        refId = categoryId,
                        isProductDetailPage = true,
                        productId = null,
                        themeType = isThemeApplied()
                    )
                    val fragment = NewWidgetFragment.newInstance(nwFragmentParams)
                    childFragmentManager.beginTransaction().replace(R.id.fl_category_banner, fragment, NewWidgetFragment::class.java.name).commit()
                }
            }
        }
    }

    /**
     * The parent category is set to vendorCode. The older parent-category filter is fetched only
     * when the new PLP filter is off; brands are fetched every time.
     */
    private fun loadFilters() {
        filterCategoriesViewModel.setParentCategoryId(vendorCode)
        if (!remoteConfig.getBoolean("showNewPLPFilter"))
        {
            filterCategoriesViewModel.fetchFilterParentCategory(isThemeApplied())
        }
        filterCategoriesViewModel.fetchBrandsList(isThemeApplied())
    }

    /**
     * With shouldClear true, the tabs are replaced rather than appended. productTitles is the list
     * handed to the adapter.
     */
    private fun updateTabs(listOfProductTitle: List<ProductCategoryTitle>, shouldClear: Boolean = true) {
        if (shouldClear) {
            productTitles.clear()
        }

        productTitles.addAll(listOfProductTitle)
        tabAdapter?.submit(productTitles)
    }

    /**
     * Presenter list [A, B] with the brand tag enabled becomes [Brand, A, B], so tab indexes are
     * one ahead of the presenter's. The shop navigation list keeps only the presenter's ids.
     */
    override fun onCategoriesLoaded(
        productDataListWithCategories: List<BottomNavMenuDetail>,
        filterTagResponse: List<FilterTagResponse>
    ) {
        filterCategoriesViewModel.setFilterTags(filterTagResponse)
        categoryDetails = productDataListWithCategories

        val tempCateoires = mutableListOf<BottomNavMenuDetail>()

        filterCategoriesViewModel.getPlpBrandsTag()?.let {
            if (it.isEnabled) {
                tempCateoires.add(BottomNavMenuDetail(name = it.name, categoryId = it.categoryId))
            }
        }
        tempCateoires.addAll(categoryDetails!!)
        categoryDetails = tempCateoires

        filterCategoriesViewModel.setBottomNavMenuDetails(categoryDetails.orEmpty())
        filterCategoriesViewModel.setShopNavigationList(productDataListWithCategories.mapNotNull { it.categoryId })
        bindProductTitles(tempCateoires)
    }

    /**
     * Initialized with the instance like the fields above, so it exists before any lifecycle
     * method uses it.
     */
    private val productTitles = mutableListOf<ProductCategoryTitle>()

    /**
     * Rebuilds the tabs with only the given index selected, then moves selectedPosition and the
     * view model's category to match.
     */
    private fun updateTabsForPosition(position: Int) {
        val newTabList = productTitles.mapIndexed { index, tab ->
            tab.copy(isSelected = index == position)
        }

        binding?.rvCategoryTabs?.smoothScrollToPosition(position)

        selectedPosition = position
        updateSelectedCategory()
        updateTabs(newTabList)
    }

    /**
     * With shouldCheckPosition set, selecting the current tab does nothing; a new tab clears the
     * filter sheet and reloads the banner. Without it, the tab is always re-marked and the
     * fragment replaced, with no banner reload. Sort order is dropped in both cases.
     */
    override fun selectTab(
        position: Int,
        shouldReplaceFragment: Boolean,
        shouldCheckPosition: Boolean,
        appliedFilters: List<FilterTagResponse>,
        appliedPriceFilter: List<FilterPriceResponse>,
        appliedBrandFilter: List<FilterCategoryResponse>
    ) {
        if (shouldCheckPosition) {
            if (selectedPosition != position) {
                multipleFilterBottomSheetViewModel.clearFilters()
                multipleFilterBottomSheetViewModel.resetFilterState()
                updateTabsForPosition(position)

                if (shouldReplaceFragment) {
                    replaceProductFragment(appliedFilters = appliedFilters, appliedPriceFilter = appliedPriceFilter, appliedBrandFilter = appliedBrandFilter, null)
                }
                loadBannerForPosition(position)
            }
        } else {
            updateTabsForPosition(position)
            if (shouldReplaceFragment) {
                replaceProductFragment(
                    appliedFilters = appliedFilters,
                    appliedPriceFilter = appliedPriceFilter,
                    appliedBrandFilter = appliedBrandFilter,
                    sortModel = null
                )
            }
        }
    }

    private fun applyMultipleFilters() {
        // Returns without changing anything while the filter sheet has no state.
        val list = multipleFilterBottomSheetViewModel.mainFiltersFlow.value ?: return
        var tempSelectedFilterList: List<FilterTagResponse> = arrayListOf()
        var tempSelectedPriceFilterList: List<FilterPriceResponse> = arrayListOf()
        var tempSelectedBrandFilterList: List<FilterCategoryResponse> = arrayListOf()
        // A later filter of the same type overwrites the earlier list.
        list.forEach { mainFilter ->
            when (val firstFilterType = mainFilter.childItem) {
                is FilterTypes.Category -> {
                    val categoryList = ArrayList<FilterTagResponse>()
                    firstFilterType.items.forEach { category ->
                        category.children?.forEach { subCategory ->
                            if (subCategory.isSelected) {
                                categoryList.add(subCategory.toFilterTag(true)
                                    .copy(parentCategoryId = multipleFilterBottomSheetViewModel.getParentCategoryId())
                                )
                            }
                            // Selected grandchildren are added too, except the entry whose name
                            // equals the localized "select all" label.
                            subCategory.children?.forEach { child ->
                                if (child.isSelected && child.name != mPrefs.getLocalizedString("selectAll", R.string.select_all)) {
                                    categoryList.add(child.toFilterTag(true)
                                        .copy(parentCategoryId = multipleFilterBottomSheetViewModel.getParentCategoryId())
                                    )
                                }
                            }
                        }
                    }

                    tempSelectedFilterList = categoryList.map { it.copy(isSelected = true) }.toMutableList()
                }

                is FilterTypes.Price -> {
                    tempSelectedPriceFilterList =
                        firstFilterType.items
                            .map {
                                it.toFilterPrice()
                            }
                            .filter {
                                it.isSelected
                            }.toMutableList()
                }

                is FilterTypes.Brands -> {
                    tempSelectedBrandFilterList =
                        firstFilterType.items
                            .map {
                                it.toFilterCategory()
                            }
                            .filter {
                                it.isSelected
                            }.toMutableList()
                }

                null -> {}
            }
        }
        // Results are written to the buffer; refreshTabs reads and clears them right away.
        filterCategoriesViewModel.setSelectedTags(tempSelectedFilterList)
        filterCategoriesViewModel.setPriceFilters(tempSelectedPriceFilterList)
        filterCategoriesViewModel.setBrands(tempSelectedBrandFilterList)
        refreshTabs()
    }

    /**
     * Buffered filters are read, then cleared, so the next child fragment starts from the lists
     * passed here. Tab indexes come from categoryDetails, which include the brand entry.
     */
    private fun refreshTabs() {
        val appliedFilters = filterCategoriesViewModel.getSelectedTags().map { it.copy(isSelected = true) }
        filterCategoriesViewModel.clearSelectedTags()
        val appliedCategories = filterCategoriesViewModel.getPriceFilters()
        filterCategoriesViewModel.clearPriceFilters()
        val appliedBrands = filterCategoriesViewModel.getBrands()
        filterCategoriesViewModel.clearBrands()
        val providedCategoryIds = (categoryDetails ?: emptyList<BottomNavMenuDetail>()).mapNotNull { it.categoryId }
        // No tag filters: an ALL tab already shown is rebuilt; otherwise the current tab or the
        // brand tab is reopened.
        if (appliedFilters.isEmpty()) {
            if (allTabAdapter != null) {
                removeAllTabAdapter()
                showAllTab()
                showProductFragment(appliedFilters, appliedCategories, appliedBrands)
            } else {
                val sellerFilter = filterCategoriesViewModel.getPlpBrandsTag()
                if (sellerFilter != null && sellerFilter.isEnabled) {
                    // One boolean per applied brand, so the list is empty exactly when no brand
                    // was applied.
                    val selectedBrands = appliedBrands.map { brand -> brand.isSelected }
                    if (selectedBrands.isEmpty()) {
                        // shouldCheckPosition is false, so the fragment is replaced even on the
                        // same tab.
                        selectTab(selectedPosition, true,
                            false, appliedFilters, appliedCategories, appliedBrands)
                    } else {
                        filterCategoriesViewModel.getPlpBrandsTag()?.categoryId?.let { seller ->
                            val index = providedCategoryIds.indexOf(seller)
                            selectTab(index, true,
                                false, appliedFilters, appliedCategories, appliedBrands)
                        }
                    }
                } else {
                    selectTab(selectedPosition, true,
                        false, appliedFilters, appliedCategories, appliedBrands)
                }
            }
        } else {
            // Tags from a single known category move to that tab. For example, all tags under
            // "42", with "42" at index 3, select tab 3. Tags spanning categories, or from an
            // unknown category, show the ALL tab.
            val appliedCategoryIds = appliedFilters.mapNotNull { it.filterCategoryId }.distinct()
            if (appliedCategoryIds.size == 1 && providedCategoryIds.contains(appliedCategoryIds.first())) {
                val tabIndex = providedCategoryIds.indexOfFirst { it == appliedCategoryIds.first() }
                Logger.d("Moving to tab at index $tabIndex with applied filters")
                selectTab(tabIndex, true,
                    false, appliedFilters, appliedCategories, appliedBrands)
            } else {
                Logger.d("Create a new all tab adapter")
                removeAllTabAdapter()
                showAllTab()
                showProductFragment(appliedFilters, appliedCategories, appliedBrands)
            }
        }
    }

    /**
     * A null bundle leaves every field as it was.
     */
    private fun readArguments(args: Bundle?) {
        args?.apply {
            selectedCategoryId = getString("v2_selected_category_id", "") ?: ""
            vendorCode = getString("vendorCode")
            val tempSelectedFilterTag = getString("v2_selected_filter_tag", "")

            selectedFilterTag = tempSelectedFilterTag ?: ""

            priceFilters.clear()
            // This reads from args, so when args is another fragment's bundle the price filters
            // come from that fragment.
            priceFilters.addAll(getParcelableArrayList<PriceFilterRequest>("priceFilterList") ?: emptyList())
            // Pushes the navigation price filters into the view model buffer, where
            // applyFilterTags can pick them up.
            applyPriceFilters(priceFilters)
            sortModel = Parcels.unwrap<SortModel>(getParcelable<Parcelable>("sortModel"))
        }
        // Another fragment's bundle is cleared after reading, so a later readArguments on it finds
        // nothing and leaves the previous values in place; filters from navigation are applied
        // only once. This fragment's own arguments are kept.
        if (args !== arguments) args?.clear()
    }

    /**
     * The first range value is the minimum and the last is the maximum. Range [100, 500] gives
     * 100–500; a single value gives equal bounds; no range gives nulls.
     */
    private fun applyPriceFilters(selectedPriceFilter: List<PriceFilterRequest>) {
        filterCategoriesViewModel.clearPriceFilters()
        filterCategoriesViewModel.setPriceFilters(selectedPriceFilter.map {
            FilterPriceResponse(
                maxPrice = it.priceOffer?.range?.lastOrNull(),
                minPrice = it.priceOffer?.range?.firstOrNull(),
                isManualSelection = true)
        })
    }

    /** The container refreshes the shop screen's toolbar: its menu (search and bag actions) is drawn again. */
    fun setupToolbarMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Drops view-bound references; the next view builds a new binding, and setupRecyclerView
     * builds new adapters.
     */
    override fun onDestroyView() {
        if (requireActivity() is DrawerActivity) {
            (requireActivity() as DrawerActivity).unsubscribeFromEvent(eventSubscription)
        }
        mPresenter.unsubscribe()
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        tabAdapter = null
        concatAdapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Marks the filter action on both view models. It then takes the same showNewPLPFilter path
     * that loadFilters uses: sheet-based filters or the buffered lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFiltersApplied(event: ListFilter) {
        shouldSelectFirstTab = true
        if (event.isFilterApplied) {
            pendingReset = true
            val action = FilterAndSortAction.FILTER
            filterCategoriesViewModel.setFilterAction(action)
            multipleFilterBottomSheetViewModel.filterAction = action
        } else {
            val action = FilterAndSortAction.EMPTY
            multipleFilterBottomSheetViewModel.filterAction = action
            filterCategoriesViewModel.setFilterAction(action)
        }
        if (remoteConfig.getBoolean("showNewPLPFilter")) {
            applyMultipleFilters()
        } else {
            refreshTabs()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first toolbar flag is the inverse of the remote showSearchBarOnPLP switch.
        val showSearchBar = remoteConfig.getBoolean("showSearchBarOnPLP")
        updateToolBar(BaseToolBarViewModel.ToolBarInfo(!showSearchBar, true, false, false))
        analyticsManager.trackPageView("Shop Page")
    }

    override fun onStart() {
        super.onStart()
        WebEngageAnalytics.trackScreenNavigated("Shop Page")
    }

    override fun onStop() {
        super.onStop()
        // Restores the default toolbar settings when the screen stops.
        updateToolBar(BaseToolBarViewModel.ToolBarInfo())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(theme: AppTheme) {
        // Events that report no change are ignored.
        if (!theme.isChanged) {
            return
        }
        AdobeAnalytics.trackThemeSwitch(theme.themeName)
        if (pendingReset) {
            multipleFilterBottomSheetViewModel.clearFilters()
            multipleFilterBottomSheetViewModel.setFilterApplied(false)
            pendingReset = false
        }
        // Stores the selected tab's id so the reload reopens the same category. When no tab is
        // selected and a filter event came first, the first tab's id is used.
        categoryDetails?.let { details ->
            var position = selectedPosition
            if (position < 0 && shouldSelectFirstTab) {
                shouldSelectFirstTab = false
                position = 0
            }
            selectedCategoryId = details[position].categoryId ?: selectedCategoryId
        }
        selectedPosition = selectedPosition
        // Nulling the cache makes loadCategories fetch again; the old product fragment is removed
        // before the reload.
        categoryDetails = null
        removeChildFragment()
        reloadFragment(this)
    }
}
