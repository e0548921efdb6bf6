/*
 * Shows one tab of a product listing as a two-column grid of paged products, with personalized
 * widgets spliced in and a horizontal strip of filter chips and a sort button above it.
 * newInstance packs the tab index, category, price and brand filters and the sort order into
 * arguments, which onCreate reads into fields. onViewCreated builds the adapters, wires the views
 * and calls requestProducts, which turns the chip, brand and sort state into one presenter request
 * for a page of ten. The presenter answers through the View callbacks: onFiltersLoaded fills the
 * chips and onProductsLoaded appends products, while NewWidgetViewModel supplies widgets that are
 * placed by display order only when no filter or sort is active. Chip taps, sort choices and the
 * filter sheets all change the shared filter lists and then reload from offset zero. The filter
 * view models are scoped to a ProductCategoryTabsFragment parent when there is one, so sibling
 * tabs under that parent share them.
 */
package com.ixdaro.ecommerce.product.category

import android.Manifest
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_ui.util.exoplayer.ExoPlayerLifecycleObserver
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.ecommerce.BuildConfig
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.ar.ARActivity
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseDialogFragment
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeSingleton
import com.ixdaro.ecommerce.common.analytics.adobe.IcidData
import com.ixdaro.ecommerce.common.analytics.adobe.model.CheckoutCartProductsModel
import com.ixdaro.ecommerce.common.analytics.clevertap.PrepareAnalyticsMap
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.authentication.AuthenticationActivity
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.g3.community_core.util.eventbus.EventbusObserver
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.disable
import com.ixdaro.ecommerce.common.utility.getDarkThemeName
import com.ixdaro.ecommerce.common.utility.getProductTagStatusForProducts
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.common.utility.isJson
import com.ixdaro.ecommerce.common.utility.isTryOnSupported
import com.ixdaro.ecommerce.common.utility.saveCategoryId
import com.ixdaro.ecommerce.common.utility.show
import com.ixdaro.ecommerce.databinding.FragmentEachMakeUpBinding
import com.ixdaro.ecommerce.newwidget.NewWidgetFragment
import com.ixdaro.ecommerce.newwidget.NewWidgetPageAdapter
import com.ixdaro.ecommerce.newwidget.NewWidgetViewModel
import com.ixdaro.ecommerce.newwidget.photoslurpcarousel.PhotoslurpCarouselAdapter
import com.ixdaro.ecommerce.newwidget.photoslurpgridtwo.PhotoSlurpGridTwoChildAdapter
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetFragmentParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.WidgetDesign
import com.ixdaro.ecommerce.newwidget.utility.WidgetType
import com.ixdaro.ecommerce.newwidget.utility.toPersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.toSingleProductWidget
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetFragment
import com.ixdaro.ecommerce.product.category.multipleFilter.MultipleFilterBottomSheetViewModel
import com.ixdaro.ecommerce.product.category.sort_filter.FilterSortAdapter
import com.ixdaro.ecommerce.product.category.sort_filter.filter.FilterBottomSheetFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.AppTheme
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoriesViewModel
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortBottomSheetFragment
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.productdetails.NotifyMeDialogFragment
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.product.productdetails.ScreenName
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPDPCalledFrom
import com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.MiniPdpWrapperBottomSheetFragment
import com.ixdaro.ecommerce.product.productdetails.logFacebookAddToCart
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderDialogFragment
import com.ixdaro.ecommerce.product.productdetails.preorder.PreOrderOutOfStockDialogFragment
import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheetInteractor
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryType
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.response.filter.PriceFilterRequest
import com.ixdaro.ecommerce.product.response.filter.PriceOffer
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.parceler.Parcels
import java.util.ArrayList
import java.util.Locale

/**
 * Acts as the presenter's view, the chip strip's interaction target, the product item click
 * listener and the sort sheet's callback, so most user actions and all presenter results arrive
 * through the overrides below.
 */
class ProductCategoryFragment : BaseInteractorFragment(), ProductCategoryChildScreenContract.View, FilterSortAdapter.Interaction,
    CategoryItemViewHolder.ProductListItemClickListener,SortBottomSheetFragment.SortInterface {

    /**
     * Null means no sort. onSortSelected toggles it, and its state drives the sort button style,
     * isNoFilterApplied and the sortOrder sent with each request.
     */
    private var sortModel : SortModel?= null
    private var disposable : Disposable?= null
    /**
     * The price filters exactly as received in the arguments. They are only reported to analytics;
     * requests use priceFilterResponses instead.
     */
    private var priceFilters: List<FilterPriceResponse>? = null
    private var filterSortAdapter: FilterSortAdapter? = null
    /**
     * Offset of the next page. A fresh request sets it to 0, and onProductsLoaded adds 10 for each
     * page received: the first page leaves it at 10, and the next scroll request asks from 10,
     * which then moves it to 20.
     */
    private var pageOffset = 0
    private var totalCount = 0
    /**
     * Set true when a request goes out and false when products arrive. The scroll listener only
     * asks for another page while it is false, so one fling does not fire several page requests.
     */
    private var isLoading = false
    lateinit var imageLoaderGlide: ImageLoaderGlide
    private var vendorCode: String? = null
    lateinit var productCategoryChildPresenter: ProductCategoryChildPresenter
    private var binding: FragmentEachMakeUpBinding? = null
    private var exoPlayerObserver: ExoPlayerLifecycleObserver? = null
    private var widgetIndex = 0
    private var widgetAdapter: NewWidgetPageAdapter? = null
    /**
     * Set from outside through setTitleInteractor. Because it is lateinit, onFilterSelected checks
     * isInitialized before using it.
     */
    private lateinit var productCategoryTitleInteractor: ProductCategoryTitleInteractor

    /**
     * Returned by getAdobeEventData. setupFlashSale rewrites its source fields before passing it
     * to the flash sale widget fragment, and the widget view model and mini PDP also receive it.
     */
    private var screenAdobeEventData = AdobeEventData(
        page = "PRODUCT_CATEGORY",
        PVState = "product listing page",
        PVSource = "product listing",
        PIN = "category",
        searchPage = "product listing page",
        searchCategory = "product listing page",
        vendorID = "product listing page"
    )
    /**
     * Tab position taken from the arguments. The value -1 is treated as the "all" view: titles
     * fall back to the localized "all" string, and requestProducts builds search tags from
     * selectedFilters.
     */
    private var initialTitlePosition : Int = -1
    /**
     * Current title index, seeded from the same argument. resetTitleSelection and onFilterSelected
     * move it back to initialTitlePosition before reloading.
     */
    private var selectedTitleIndex : Int = -1
    private var isIdle : Boolean = true
    /**
     * Category filter tags passed in through the arguments, each retyped as CATEGORY_FILTER. On
     * the "all" view their filterTag values become the search tags.
     */
    private var selectedFilters = ArrayList<FilterTagResponse>()
    /**
     * Brand categories with a selection flag. Names of the selected entries go out as
     * categoryNames on each request, and the entries are turned back into chips on the "all" view.
     */
    private var brandFilters = ArrayList<FilterCategoryResponse>()
    /**
     * Chips shown when the tab is the brands tag. mergeBrandFilters builds them, and
     * onFilterSelected updates them by position.
     */
    private var brandFilterTags = ArrayList<FilterTagResponse>()
    /**
     * Reset to a single entry mapping the current title index to 0 whenever the title selection
     * resets or every chip in the strip is switched off.
     */
    private val positionMap: ArrayList<Map<Int, Int>> = ArrayList()

    /**
     * Price filters in request form, built by setPriceFilters. They are sent with every product
     * request and converted back to FilterPriceResponse when the filter sheet opens.
     */
    private var priceFilterResponses = ArrayList<PriceFilterRequest>()
    private var pendingFilters = ArrayList<FilterTagResponse>()
    /**
     * Holds camera permission subscriptions from onTryOnClicked. onDestroyView clears it so no
     * result reaches a view that no longer exists.
     */
    private val disposables = CompositeDisposable()
    /**
     * Names of the selected brands, recomputed by each requestProducts call and reported in PLP
     * analytics.
     */
    private var categoryNames = listOf<String>()

    /**
     * Resolved lazily on first use. With a ProductCategoryTabsFragment parent it is the parent's
     * instance, so filter state set here is visible to the parent's other tabs; otherwise it is
     * private to this fragment.
     */
    private val filterCategoriesViewModel : FilterCategoriesViewModel by lazy {
        val rest = parentFragment as? ProductCategoryTabsFragment
        (rest?.let {
            ViewModelProvider(it, viewModelFactory).get(FilterCategoriesViewModel::class.java)
        } ?: run {
            ViewModelProvider(this, viewModelFactory)[FilterCategoriesViewModel::class.java]
        })
    }
    /**
     * Resolved with the same parent-or-self scoping as filterCategoriesViewModel.
     */
    private val multipleFilterBottomSheetViewModel : MultipleFilterBottomSheetViewModel by lazy {
        val rest = parentFragment as? ProductCategoryTabsFragment
        (rest?.let {
            ViewModelProvider(it, viewModelFactory).get(MultipleFilterBottomSheetViewModel::class.java)
        } ?: run {
            ViewModelProvider(this, viewModelFactory)[MultipleFilterBottomSheetViewModel::class.java]
        })
    }
    /**
     * Chips currently shown in the strip for a non-brand tab. Their isApplied flags supply the
     * productTag and brandTag lists of each request and decide whether widgets are shown.
     */
    private val visibleFilters = ArrayList<FilterTagResponse>()

    private val viewModel : AnalyticsStateViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AnalyticsStateViewModel::class.java]
    }
    /**
     * Tag name of the current menu entry. It is used as the search tag, passed to the new filter
     * sheet and given to the product details screen; updateTitle leaves it unchanged when the
     * entry is the brands tag.
     */
    private var selectedTitle: String? = ""
    /**
     * Every product received since the last fresh load, across all pages.
     */
    private var loadedProducts = ArrayList<Product>()
    private var categoryName: String? = ""

    private val widgetViewModel : NewWidgetViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[NewWidgetViewModel::class.java]
    }
    /**
     * The list the grid adapter shows: product entries in load order with personalized widgets
     * inserted by display order. Entries may be null.
     */
    private val widgets = ArrayList<PersonalizedWidget?>()

    /**
     * Returns to the tab's own title, marks a load as in progress, resets positionMap and
     * refreshes selectedTitle. applySortModel calls it just before reloading.
     */
    private fun resetTitleSelection() {
        selectedTitleIndex = initialTitlePosition
        isIdle = false
        positionMap.clear()
        positionMap.add(mapOf(selectedTitleIndex to 0))
        updateTitle()
    }

    /**
     * Skips the update only when a brands tag slug exists and equals the current tag name. For
     * example, slug "brands" with tag "brands" keeps the old title, while tag "serum" sets it to
     * "serum". An index out of range gives null either way.
     */
    private fun updateTitle() {
        val currentTitle = filterCategoriesViewModel.getMenuDetails().getOrNull(selectedTitleIndex)
        val parentTitle = filterCategoriesViewModel.getPlpBrandsTag()?.slug.orEmpty()
        if (parentTitle.isEmpty() || currentTitle?.tagName != parentTitle) {
            selectedTitle = currentTitle?.tagName
        }
    }

    /**
     * Tints the compound drawables of [textView] with the color resource [col].
     */
    private fun applyTextColor(textView: AppCompatTextView?,col:Int) {
        // Any exception while resolving the color, such as requireContext failing on a detached
        // fragment, is caught and only logged.
        try {
            val colorStateList = ContextCompat.getColor(requireContext(), col)
                .let(ColorStateList::valueOf)
            if (textView != null) {
                TextViewCompat.setCompoundDrawableTintList(textView, colorStateList)
            }
        } catch (err: Exception) {
            Logger.d("Failed to set Sort Color")
        }
    }

    /**
     * Observes add-to-cart results for widget products, bound to the view lifecycle. Loading shows
     * the loader, and both success and error hide it. The success snackbar is anchored to the
     * parent's discount view, and the error one to an anchor chosen from the discount bar setting.
     */
    private fun setupAddToCartObserver() {
        widgetViewModel.getAddToCartResult().observe(viewLifecycleOwner, Observer { res ->
            when (res.status) {
                Result.Status.SUCCESS -> {
                    hideProgress()
                    showSnackbarBase(
                        mPrefs.getLocalizedString("succesfullyAdded", R.string.added_product_to_bag),
                        (parentFragment as? ProductCategoryTabsFragment)?.getDiscountComposeView()
                    )
                }
                Result.Status.ERROR -> {
                    hideProgress()
                    showSnackbarBase(
                        res.message,
                        IxdaRoUtility.getSnackbarAnchor(activity, DiscountConfig.isDiscountBarEnabled())
                    )
                }
                Result.Status.LOADING -> showProgress()
                else -> {}
            }
        })
    }

    /**
     * Builds one brand chip per brand, except brands whose lowercased name is on the stored
     * tagToFilterV2 list. Each chip's applied state is copied from the matching brandFilters
     * entry; a brand with no match is appended to brandFilters unselected. Chips are replaced only
     * when at least one chip was built, so an empty or fully excluded list keeps the current
     * chips.
     */
    private fun mergeBrandFilters(filterBrandsList: List<FilterCategoryResponse>?) {
        val filterTagResponses = ArrayList<FilterTagResponse>()
        val isTabsFlagEnabled = mPrefs.getStringifyList("tagToFilterV2").map { it.lowercase() }

        filterBrandsList?.filter { brand ->
            val brandName = brand.name.lowercase()

            !isTabsFlagEnabled.contains(brandName)

        }?.forEach { brand ->

            val ftr = FilterTagResponse(
                brand.name,
                brand.count,
                brand.count,
                filterCategoryType = FilterCategoryType.BRAND_FILTER
            )

            // With the new filter on, brands are matched by the title of their first CMS entry;
            // otherwise they are matched by slug. The same brand can therefore match under one
            // setting and not under the other.
            if (firebaseRC.getBoolean("showNewPLPFilter")) {
                val brandSubCategoryName =
                    brandFilters.indexOfFirst { it.cms?.firstOrNull()?.getContent()?.title == brand.name }
                if (brandSubCategoryName != -1) {
                    ftr.isApplied = brandFilters[brandSubCategoryName].isSelected
                } else {
                    brandFilters.add(brand.copy(isSelected = false))
                }
            } else {
                val brandSubCategoryName =
                    brandFilters.indexOfFirst { it.slug == brand.slug }
                if (brandSubCategoryName != -1) {
                    ftr.isApplied = brandFilters[brandSubCategoryName].isSelected
                } else {
                    brandFilters.add(brand.copy(isSelected = false))
                }
            }

            filterTagResponses.add(ftr)
        }

        if (filterTagResponses.isNotEmpty()) {
            setBrandTags(filterTagResponses)
        }

    }

    /**
     * Handles the "change filters" button of the no-result layout. Unlike the strip's filter
     * button, it opens the sheet without first pushing the current chip, price and brand state
     * into the view model.
     */
    private fun setupFilterButton() {
        binding?.tvChangeFilters?.setOnClickListener {
            // Sheet title: the initial tab's menu title, an empty string if that index is out of
            // range, or the localized "all" string on the "all" view.
            val currentTitle = if (initialTitlePosition != -1) {
                val activeTitle = filterCategoriesViewModel.getMenuDetails().getOrNull(initialTitlePosition)
                activeTitle?.title ?: ""
            } else {
                mPrefs.getLocalizedString("all", R.string.all)
            }
            if(firebaseRC.getBoolean("showNewPLPFilter")){
                MultipleFilterBottomSheetFragment.show(childFragmentManager, selectedTitle, getSelectedFilterTags(), currentTitle, isThemeApplied())
            }else{
                FilterBottomSheetFragment.newInstance(childFragmentManager, currentTitle)
            }
        }
    }

    /**
     * Pushes the current filter state into filterCategoriesViewModel before opening a sheet, so
     * the sheet starts from what the strip shows. showNewPLPFilter picks the multi-select sheet or
     * the older single sheet.
     */
    private fun setupFilterClick() {
        binding?.filterContainer?.btnFilter?.setSafeOnClickListener {
            // Selected tags are pushed only when at least one visible chip is applied. Otherwise
            // the view model keeps whatever selection it already held.
            if (!areAllVisibleFiltersOff()) {
                filterCategoriesViewModel.setSelectedTags(visibleFilters.filter { it.isApplied })
            }
            val currentTitle = if (initialTitlePosition != -1)
                filterCategoriesViewModel.getMenuDetails()[initialTitlePosition].title ?: ""
            else mPrefs.getLocalizedString("all", R.string.all)
            filterCategoriesViewModel.setAllTab(initialTitlePosition == -1)
            // Each request range is [min, max] as built by setPriceFilters, with a missing bound
            // stored as 0 or Int.MAX_VALUE. A filter with no upper bound therefore comes back with
            // Int.MAX_VALUE as its maximum.
            filterCategoriesViewModel.setPriceFilters(priceFilterResponses.map {
                FilterPriceResponse(
                    it.priceOffer?.range?.lastOrNull(),
                    it.priceOffer?.range?.firstOrNull(),
                    true
                )
            })
            // Only the selected brands are handed to the sheet.
            filterCategoriesViewModel.setBrands(brandFilters.filter { it.isSelected })
            if(firebaseRC.getBoolean("showNewPLPFilter")){
                MultipleFilterBottomSheetFragment.show(childFragmentManager, selectedTitle, getSelectedFilterTags(), currentTitle, isThemeApplied())
            }else{
                FilterBottomSheetFragment.newInstance(childFragmentManager, currentTitle)
            }
        }
    }

    /**
     * Does nothing when filterSortAdapter has not been created yet, so it must run after
     * onViewCreated builds that adapter. Chips are laid out in a single horizontal row with
     * divider drawables between them.
     */
    private fun setupFilterRecycler() {
        filterSortAdapter?.let {
            binding?.filterContainer?.rvFilter?.apply {
                adapter = it

                val dividerItemDecoration = DividerItemDecoration(
                    context,
                    DividerItemDecoration.HORIZONTAL
                )
                val horizontalDivider =
                    ContextCompat.getDrawable(context, R.drawable.divider_decoration)
                dividerItemDecoration.setDrawable(horizontalDivider!!)
                addItemDecoration(dividerItemDecoration)

                itemAnimator = DefaultItemAnimator()
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                setHasFixedSize(true)
            }
        }
    }

    /**
     * The widget slug comes from remote config, themed. A blank slug hides the container and skips
     * the analytics update.
     */
    private fun setupFlashSale() {
        val flashSaleWidgetId = firebaseRC.getFlashSaleWidgetSlug(isThemeApplied())
        if (flashSaleWidgetId.isEmpty() || flashSaleWidgetId.isBlank()) {
            binding?.flFlashSale?.visibility = View.GONE
            return
        }
        getAdobeEventData()?.let {
            // For a category of "Lipstick" this sets the source to "and|Lipstick|product listing
            // page". The same object is returned by getAdobeEventData, so later analytics from
            // this screen see the new source.
            it.source = "and|" + categoryName + "|product listing page"
            it.sourceDetail = it.source
            it.details = categoryName ?: ""
        }
        // The widget fragment is added only when none with its tag exists, so recreating the view
        // does not stack a second one into the container.
        if (childFragmentManager.findFragmentByTag(NewWidgetFragment::class.java.name) == null) childFragmentManager.beginTransaction().add(
            R.id.flFlashSale,
            NewWidgetFragment.newInstance(
                NewWidgetFragmentParams(
                    slug = flashSaleWidgetId,
                    adobeEventData = getAdobeEventData(),
                    isParentLuxe = isThemeApplied()
                )
            ),
            NewWidgetFragment::class.java.name
        ).commit()
        binding?.flFlashSale?.visibility = View.VISIBLE
    }

    /**
     * Text for the no-result layout, looked up by key with the given string resource as fallback.
     */
    private fun setupNoResultTexts() {
        binding?.apply {
            tvNoResult.text = getStringPref("noResultFound", R.string.no_result_found)
            tvModifyFilters.text = getStringPref("modifyFilters", R.string.modify_filters)
            tvChangeFilters.text = getStringPref("changeFilters", R.string.change_filters)

        }
    }

    /**
     * The grid has two columns. Product cells take one column, and every other widget type spans
     * both columns.
     */
    private fun setupProductRecyclerview() {
        binding?.eachMakeupRecyclerview?.apply {
            itemAnimator = null

            val layoutGrid = GridLayoutManager(
                activity,
                2,
                LinearLayoutManager.VERTICAL,
                false
            )
            layoutGrid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (widgetAdapter?.getItemViewType(position) == WidgetDesign.PRODUCT.ordinal) {
                        1
                    } else {
                        2
                    }
                }
            }
            layoutManager = layoutGrid
            adapter = widgetAdapter
            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Widget impressions are counted only when scrolling stops, not on every
                    // scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackVisibleWidgetImpressions()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val lastVisibleItemPosition = layoutGrid.findLastVisibleItemPosition()
                    val totalItemCount = layoutGrid.itemCount
                    // Example: with 20 items, the last visible position 19 meets 20 - 1, so a
                    // downward scroll asks for the next page at the current pageOffset. Upward
                    // scrolls and scrolls during a running load ask for nothing.
                    if (dy > 0 && !isLoading && lastVisibleItemPosition >= totalItemCount - 1) {
                        requestProducts(forMore = true)
                    }
                }
            })
        }
    }

    /**
     * Extra bottom padding is added only when the parent is ProductCategoryTabsFragment, App
     * reports that fragment as visible and the activity is a DrawerActivity. With clipToPadding
     * false, items can scroll into the padded area.
     */
    private fun setupRecyclerPadding(){
        val rest = parentFragment
        if (rest is ProductCategoryTabsFragment) {
            if (App.isFragmentVisible(ProductCategoryTabsFragment::class.java.simpleName) && requireActivity() is DrawerActivity) {
                binding?.eachMakeupRecyclerview?.apply {
                    clipToPadding = false
                    val bottomPadding = resources.getDimension(R.dimen._60sdp).toInt()
                    setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
                }
            }
        }
    }

    /**
     * The sheet title is computed once, when the view is set up, and not when the button is
     * tapped.
     */
    private fun setupSortClick() {
        val selectedCategoryName = if (initialTitlePosition != -1) {
            val activeTitle = filterCategoriesViewModel.getMenuDetails().getOrNull(initialTitlePosition)
            activeTitle?.title ?: ""
        } else {
            mPrefs.getLocalizedString("all", R.string.all)
        }

        // Passes this fragment as the sort callback along with the current sortModel, so
        // onSortSelected receives the user's choice.
        binding?.filterContainer?.btnSortBy?.setOnClickListener {
           SortBottomSheetFragment.newInstance(
               childFragmentManager,
               this,
               false,
               sortModel,
               false,
               selectedCategoryName,
               isThemeApplied()
           )
        }
    }

    /**
     * Styles the sort button for the sort state at setup time, using colors from theme attributes:
     * dark background when a sort is set, light background when none is. applySortModel restyles
     * it after each later change.
     */
    private fun updateSortButtonStyle() {
        binding?.filterContainer?.btnSortBy?.apply {
            val theme = mSessionManager.getTheme(isThemeApplied())
            if (sortModel != null) {
                this.setBackgroundResource(R.drawable.rounded_corner_dark)
                this.setTextColor(this@ProductCategoryFragment.resources.getColor(R.color.colorOnAccent))
                applyTextColor(this, this.context.getColorFromAttr(R.attr.colorBackground, themeResId = theme))

            } else {
                this.setBackgroundResource(R.drawable.rounded_corner)
                this.setTextColor(this@ProductCategoryFragment.resources.getColor(R.color.black))
                applyTextColor(this, this.context.getColorFromAttr(R.attr.blackGoldenColor, themeResId = theme))
            }
        }
    }

    /**
     * Refresh callbacks go to the parent fragment, but only when that parent implements
     * SwipeRefreshLayout.OnRefreshListener. The layout's own disable extension is applied first.
     */
    private fun setupRefresh() {
        if (parentFragment !=null) {
            val swipeRefresh = binding?.swipeRefresh
            if (swipeRefresh != null && parentFragment is SwipeRefreshLayout.OnRefreshListener) {
                swipeRefresh.disable()
                swipeRefresh.setOnRefreshListener(parentFragment as SwipeRefreshLayout.OnRefreshListener)
            }
        }
    }

    private fun setupTryOnTextView() {
        // The try-on label is shown only when the remote config string is exactly "1".
        val shouldShowTryOn = (firebaseRC.getString("shouldShowFullTryOn") == "1")
        binding?.filterContainer?.let { filterBinding ->
            filterBinding.txtTryon.show(shouldShowTryOn, onShow = { })
        }
    }

    /**
     * Runs once per view, after onViewCreated has created both adapters. The chips are prepared
     * before the grid and buttons are wired, and the widget and add-to-cart observers are
     * registered last, after widgetAdapter exists.
     */
    private fun setupViews() {
        binding?.filterContainer?.root?.visibility = View.VISIBLE
        refreshFilterTags()
        setupProductRecyclerview()
        setupRefresh()
        setupFilterButton()
        setupFilterRecycler()
        setupTryOnTextView()
        setupSortClick()
        updateSortButtonStyle()
        setupFilterClick()
        setupRecyclerPadding()
        setupFlashSale()
        setupWidgetListObserver()
        setupAddToCartObserver()
    }

    /**
     * Three cases. On the brands tag, brand chips are built instead. On any other tab with a tag
     * name, the presenter filters by that slug, and argument filters re-mark matching visible
     * chips by id and are then dropped. On the "all" view, argument filters become applied chips,
     * deduplicated by id, followed by chips for the selected brands.
     */
    private fun refreshFilterTags() {
        val tabName =
            filterCategoriesViewModel.getMenuDetails().getOrNull(initialTitlePosition)?.tagName

        if (!tabName.isNullOrBlank()) {
            val filter = filterCategoriesViewModel.getPlpBrandsTag()
            // Only an enabled brands tag whose slug equals this tab's tag name takes the brand
            // path, which returns before the presenter is asked for category chips.
            if (filter?.isEnabled == true && filterCategoriesViewModel.getPlpBrandsTag()?.slug == tabName) {
                applyBrandTagFilter()
                return
            }
            productCategoryChildPresenter.filterByNavigationSlug(tabName)
            if (selectedFilters.isNotEmpty()) {
                val appliedFilterIds = selectedFilters.map { it.id }
                selectedFilters.clear()
                setVisibleFilterTags(visibleFilters.map {
                    it.copy(isApplied = it.id in appliedFilterIds)
                })
            }
        } else {
            if (selectedFilters.isNotEmpty()) {
                val tempList = selectedFilters.map { resp ->
                    resp.copy(isApplied = true)
                }
                // Two argument filters that share an id produce only one chip.
                val filterItemList = tempList.distinctBy { it.id }.toMutableList()
                filterItemList.addAll(
                    brandFilters.filter { it.isSelected }.map {
                        FilterTagResponse(
                            it.name,
                            it.count,
                            it.count,
                            isApplied = true,
                            filterCategoryType = FilterCategoryType.BRAND_FILTER
                        )
                    }
                )
                setVisibleFilterTags(filterItemList)
            }
        }

    }

    /**
     * Acts only when this tab's title equals the brands tag title, ignoring case. If the brand
     * list is already loaded it is merged at once; otherwise the LiveData is observed, and each
     * later emission with data merges again.
     */
    private fun applyBrandTagFilter() {
        val currentTitle = filterCategoriesViewModel.getMenuDetails().getOrNull(initialTitlePosition)?.title
        val brandsTitle = filterCategoriesViewModel.getPlpBrandsTag()?.title ?: ""
        if (!currentTitle.isNullOrBlank() && currentTitle.equals(brandsTitle, ignoreCase = true)) {
            val brands = filterCategoriesViewModel.brandListLiveData.value?.data as List<FilterCategoryResponse>?
            if (brands == null) {
                filterCategoriesViewModel.brandListLiveData.observe(viewLifecycleOwner, Observer { result ->
                    if (result.data != null) {
                        mergeBrandFilters(result.data as List<FilterCategoryResponse>)
                    }
                })
            } else {
                mergeBrandFilters(brands)
            }
        }
    }

    /**
     * The brands tag tab reports its applied brand chips; every other tab reports its applied
     * visible chips. Both the filter button and the no-result button pass this list to the new
     * filter sheet.
     */
    private fun getSelectedFilterTags(): List<FilterTagResponse> {
        val currentTag = filterCategoriesViewModel.getMenuDetails().getOrNull(initialTitlePosition)?.tagName
        val brandsTag = filterCategoriesViewModel.getPlpBrandsTag()
        if (brandsTag != null && brandsTag.isEnabled) {
            if (filterCategoriesViewModel.getPlpBrandsTag()?.slug == currentTag) {
                return brandFilterTags.filter { it.isApplied }
            }
        }
        return visibleFilters.filter { it.isApplied }
    }

    /**
     * Each successful widget load inserts the widgets into the grid list and may scroll back to
     * the top.
     */
    private fun setupWidgetListObserver() {
        widgetViewModel.getWidgetListResult().observe(viewLifecycleOwner, Observer {
            if (it?.status == Result.Status.SUCCESS) {
                insertWidgetsIntoList()
                navigateToLoadedWidgets()
            }
        })
    }

    /**
     * Waits one second so the grid can lay out the new widgets. If the user is still near the top
     * (first fully visible position under 6) and any of the first six entries is not a product, it
     * scrolls to position 0 so that widget is seen. A null entry among the first six also counts
     * as a non-product.
     */
    private fun navigateToLoadedWidgets() {
        lifecycleScope.launch {
            delay(1000L)
            val layoutManager = binding?.eachMakeupRecyclerview?.layoutManager as? GridLayoutManager
            val firstVisiblePosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
            if (firstVisiblePosition != null && firstVisiblePosition < 6) {
                var hasWidgetOnTop = false
                widgets.forEachIndexed { index, widget ->
                    if (index < 6 && widget?.widgetType != WidgetType.PRODUCT) {
                        hasWidgetOnTop = true
                    }
                }
                if (hasWidgetOnTop) {
                    binding?.eachMakeupRecyclerview?.smoothScrollToPosition(0)
                }
            }
        }
    }

    /**
     * True only when no visible chip is applied, no brand is selected, no sort is selected and the
     * remote flag shouldShowWidgetOnPLP is on. Price filters are not part of this check.
     */
    private fun isNoFilterApplied(): Boolean {
        val isSelectedFilterEmpty =
            visibleFilters.filter { it.isApplied }.mapNotNull { it.id }.isEmpty()
        val isBrandFilterEmpty =
            brandFilters.filter { it.isSelected }.mapNotNull { it.name }.isEmpty()
        val sort = sortModel?.isSelected ?: false
        return isSelectedFilterEmpty && isBrandFilterEmpty && !sort && firebaseRC.getBoolean("shouldShowWidgetOnPLP")
    }

    /**
     * Replaces the brand chip list in place and resubmits it to the strip.
     */
    private fun setBrandTags(filterTagList: List<FilterTagResponse>) {
        brandFilterTags.clear()
        brandFilterTags.addAll(filterTagList)
        filterSortAdapter?.submitItems(brandFilterTags)
    }

    /**
     * Replaces the visible chip list in place and resubmits it to the strip.
     */
    private fun setVisibleFilterTags(filterTagList: List<FilterTagResponse>) {
        visibleFilters.clear()
        visibleFilters.addAll(filterTagList)
        filterSortAdapter?.submitItems(visibleFilters)
    }

    /**
     * Runs only when isNoFilterApplied is true. A new widget goes in at its displayOrder if the
     * list is already longer than that index; otherwise it is appended only once the product end
     * is reached. A widget whose id is already listed is replaced in place.
     */
    private fun insertWidgetsIntoList(hasReachedProductEnd: Boolean = false) {
        if (isNoFilterApplied()) {
            widgetViewModel.getWidgets().forEach { personalizedWidget ->
                val widget = personalizedWidget as PersonalizedWidget?
                if (widget != null) {
                    val widgetIndex = widget.meta?.displayOrder ?: 0

                    val widgetId =
                        widgets.indexOfFirst { it?.id == widget.id }
                    if (widgetId == -1) {
                        // Example: with 10 entries, a widget with displayOrder 4 lands at index 4
                        // and shifts later products down by one. A widget with displayOrder 15 is
                        // left out until an empty page sets hasReachedProductEnd.
                        if (widgets.size > widgetIndex) {
                            widgets.add(widgetIndex, widget)
                        } else if (hasReachedProductEnd) {
                            widgets.add(widget)
                        }
                    } else {
                        widgets[widgetId] = widget
                    }
                }
            }
            widgetViewModel.resetWidgetState()
            widgetAdapter?.submitList(widgets)
        }
    }

    /**
     * Records SORT as the last action in both filter view models for analytics. Choosing the sort
     * that is already selected clears it, so a second tap on the same option turns sorting off.
     */
    override fun onSortSelected(sortModel: SortModel) {
        filterCategoriesViewModel.setFilterAction(FilterAndSortAction.SORT)
        multipleFilterBottomSheetViewModel.filterAction = FilterAndSortAction.SORT
        this.sortModel = if(this.sortModel == sortModel){
            null
        }else{
            sortModel
        }

        applySortModel(this.sortModel)
    }

    /**
     * Stores the sort, styles the button for the sort or no-sort state in the current theme, then
     * resets the title and requests page one. Passing null restores the light style.
     */
    private fun applySortModel(sortModel: SortModel?) {
        this.sortModel = sortModel
        binding?.filterContainer?.btnSortBy?.apply {
            if (sortModel == null) {
                this.setBackgroundResource(R.drawable.rounded_corner)
                this.setTextColor(ContextCompat.getColor(requireContext(),R.color.black))
                applyTextColor(
                    this,
                    if (mSessionManager.getThemeName() == getDarkThemeName()) {
                        R.color.md_theme_dark_primary
                    } else {
                        R.color.black
                    }
                )
            } else {
                this.setBackgroundResource(R.drawable.rounded_corner_dark)
                this.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
                applyTextColor(
                    this,
                    if (mSessionManager.getThemeName() != getDarkThemeName()) {
                        R.color.white
                    } else {
                        R.color.black
                    }
                )
            }
        }
        resetTitleSelection()
        requestProducts()
    }

    /**
     * Must be called for onFilterSelected, on the "all" view, to hand filter changes back to the
     * title interactor; without it that step is skipped.
     */
    fun setTitleInteractor(productCategoryTitleInteractor: ProductCategoryTitleInteractor) {
        this.productCategoryTitleInteractor = productCategoryTitleInteractor
    }

    companion object {
        /**
         * The bundle keys written here must match the ones onCreate reads. The sort model is
         * wrapped with Parcels so onCreate can unwrap it, and a null sort is wrapped as well.
         */
        fun newInstance(
            selectedTitlePosition: Int,
            appliedFilters: List<FilterTagResponse>,
            appliedPriceFilter: List<FilterPriceResponse>,
            appliedBrandFilter: List<FilterCategoryResponse>,
            vendorCode: String? = null,
            sortModel: SortModel? = null
        ): ProductCategoryFragment {
            return ProductCategoryFragment().apply {
                arguments = Bundle().apply {
                    putInt(
                        "selectedTitlePosition",
                        selectedTitlePosition
                    )
                    putParcelableArrayList(
                        "appliedFilterList",
                        ArrayList(appliedFilters)
                    )
                    putParcelableArrayList(
                        "priceFilterList",
                        ArrayList(appliedPriceFilter)
                    )
                    putParcelableArrayList(
                        "brandFilterList",
                        ArrayList(appliedBrandFilter)
                    )
                    putString("vendorCode", vendorCode)
                    putParcelable("sortModel", Parcels.wrap(sortModel))
                }
            }
        }
    }

    /**
     * Reads the arguments before injection and presenter attach. It then registers for EventBus
     * theme events for the fragment's lifecycle and hands the view model's current filter tags to
     * the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            selectedTitleIndex = getInt("selectedTitlePosition")
            initialTitlePosition = getInt("selectedTitlePosition")
            vendorCode = getString("vendorCode")
            positionMap.add(mapOf(selectedTitleIndex to 0))
            updateTitle()
            categoryName = filterCategoriesViewModel.getMenuDetails().getOrNull(selectedTitleIndex)?.title
                ?: mPrefs.getLocalizedString("all", R.string.all)
            selectedFilters.clear()

            val filterTagResponses: List<FilterTagResponse> =
                getParcelableArrayList<FilterTagResponse>("appliedFilterList")
                    ?: emptyList()
            // Every filter from the arguments is retyped as CATEGORY_FILTER, whatever type it
            // carried.
            filterTagResponses.forEach { filterTagResponse ->
                selectedFilters.add(filterTagResponse.copy(filterCategoryType = FilterCategoryType.CATEGORY_FILTER))
            }
            val priceFilterList: List<FilterPriceResponse> =
                getParcelableArrayList<FilterPriceResponse>("priceFilterList")
                    ?: emptyList()
            priceFilters = priceFilterList
            // Keeps the raw list for analytics and the converted request list for product
            // requests.
            setPriceFilters(priceFilterList)
            sortModel = Parcels.unwrap<SortModel>(getParcelable<Parcelable>("sortModel"))

            // Brands from the arguments are retyped as BRAND_FILTER, and their existing selection
            // flags are kept.
            brandFilters.clear()
            val brandFilterList = getParcelableArrayList<FilterCategoryResponse>("brandFilterList") ?: emptyList<FilterCategoryResponse>()
            brandFilterList.forEach {
                brandFilters.add(it.copy(filterCategoryType = FilterCategoryType.BRAND_FILTER))
            }
            // Empties the arguments bundle after reading it, so later reads of arguments find no
            // entries.
            clear()
        }
        Logger.d("Product Id $selectedTitle")
        App.appComponent().inject(this)

        productCategoryChildPresenter.attachView(this)
        lifecycle.addObserver(EventbusObserver(this))

        setAnalyticsPage("category", "product listing")

        // The fragment fetches parent filter categories itself only when it is not hosted by
        // ProductCategoryTabsFragment and the old filter UI is active.
        if (parentFragment !is ProductCategoryTabsFragment && !firebaseRC.getBoolean("showNewPLPFilter")) {
            filterCategoriesViewModel.fetchFilterParentCategory(isThemeApplied())
        }
        productCategoryChildPresenter.setFilterTagResponse(filterCategoriesViewModel.getFilterTags())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated through a themed inflater, so the theme flag at creation decides
        // its styling.
        binding = FragmentEachMakeUpBinding.inflate(
            createThemedInflater(requireContext(), inflater, isThemeApplied()),
            container,
            false
        )
        return binding?.root
    }

    /**
     * Releases everything tied to the view: the disposable, the presenter link, the camera
     * subscriptions, both adapters, the binding and the player observer. Code that runs later must
     * not assume any of them still exists.
     */
    override fun onDestroyView() {
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        productCategoryChildPresenter.attachView(null)
        disposables.clear()
        filterSortAdapter = null
        widgetAdapter = null
        binding = null
        exoPlayerObserver = null
        super.onDestroyView()
    }

    /**
     * Called on the main thread through EventBus, registered in onCreate. A theme event that
     * reports no change is ignored; a real change hides the filter strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(theme: AppTheme) {
        if (!theme.isChanged) {
            return
        }
        binding?.filterContainer?.root?.visibility = View.GONE
    }

    /**
     * Both adapters are created before setupViews, because the setup steps use them only when they
     * are non-null. The first product request is sent last, after the views and observers are
     * ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView detached the presenter; a view made again takes it again.
        productCategoryChildPresenter.attachView(this)
        productCategoryChildPresenter.setThemeEnabled(isThemeApplied())
        filterSortAdapter = FilterSortAdapter(
            this,
            mSessionManager,
            mPrefs.getStringifyList("tagToFilterV2"),
            isThemeApplied()
        )
        initWidgetAdapter()
        setupNoResultTexts()
        setupViews()
        requestProducts()
    }

    /**
     * Returns "X|Y", where X is True when showSkinConcernOnPLP is on and Y is True when any
     * product has a product tag or offer tag. With the flag off and one product carrying an offer
     * tag, the result is "False|True". It is passed as canTagsBeShown to sendPlpAnalytics.
     */
    private fun buildProductTagValue(productDataList: List<Product>): String {
        val isShadeTag = firebaseRC.getBoolean("showSkinConcernOnPLP")
            .not()
        var isSubCategoryTag = false
        // Check if subcategory tags are present
        for (product in productDataList) {
            if(!product.productTag.isNullOrBlank() || !product.offerTag.isNullOrBlank()){
                isSubCategoryTag = true
                break
            }
        }
        val productTagValue = StringBuilder()
        if(isShadeTag){
            productTagValue.append("False")
        }else{
            productTagValue.append("True")
        }

        productTagValue.append("|")
        if(isSubCategoryTag){
            productTagValue.append("True")
        }else{
            productTagValue.append("False")
        }
        return productTagValue.toString()
    }

    /**
     * Called when a chip is tapped. On a tab it updates the chip at position in the brand or
     * visible list, resets the title and reloads. On the "all" view only deselection is handled:
     * the chip is removed, and either the change goes to the title interactor or the filters are
     * committed and the view reloads.
     */
    override fun onFilterSelected(position: Int, item: FilterTagResponse) {
        filterCategoriesViewModel.setFilterAction(FilterAndSortAction.FILTER)
        multipleFilterBottomSheetViewModel.filterAction = FilterAndSortAction.FILTER
        if (selectedTitleIndex != -1){
            isIdle = false
            if (item.filterCategoryType == FilterCategoryType.BRAND_FILTER){
                //brand filter
                if (firebaseRC.getBoolean("showNewPLPFilter")) {
                    // With the new filter sheet, a deselected chip is also removed from that
                    // sheet's view model so both show the same selection.
                    if (!item.isApplied) {
                        multipleFilterBottomSheetViewModel.removeFilter(item)
                    }
                }
                // Position comes from the chip strip, so the brand entry and the chip at the same
                // index are updated together.
                brandFilters[position].isSelected = item.isApplied
                brandFilterTags[position] = item
                if (brandFilterTags.all { !it.isApplied }) {
                    positionMap.clear()
                    positionMap.add(mapOf(selectedTitleIndex to 0))
                }
                filterSortAdapter?.submitItems(brandFilterTags)
            } else {
                if (firebaseRC.getBoolean("showNewPLPFilter")) {
                    if (!item.isApplied) {
                        multipleFilterBottomSheetViewModel.removeFilter(item)
                    }
                }
                visibleFilters[position] = item
                if (visibleFilters.all { !it.isApplied }) {
                    positionMap.clear()
                    positionMap.add(mapOf(selectedTitleIndex to 0))
                }
                filterSortAdapter?.submitItems(visibleFilters)
            }
            selectedTitleIndex = initialTitlePosition
            updateTitle()

            requestProducts()
        } else {
            if (!item.isApplied) {
                val filterTagPosition : Int = visibleFilters.indexOfFirst { it.id == item.id }
                if (filterTagPosition != -1){
                    visibleFilters.removeAt(filterTagPosition)
                }
                val selectedFiltersList = selectedFilters.toMutableList()
                if (item.filterCategoryType == FilterCategoryType.CATEGORY_FILTER){
                    //category filter
                    selectedFilters.forEachIndexed { index, filterTagResponse ->
                        if (filterTagResponse.id == item.id) {
                            selectedFiltersList.removeAt(index)
                        }
                    }
                }else if (item.filterCategoryType == FilterCategoryType.BRAND_FILTER){
                    //brand filter
                    val index = brandFilters.indexOfFirst { it.name == item.id }
                    brandFilters[index].isSelected = item.isApplied
                }

                // When no category chip stays applied, the view does not reload here. It passes 0
                // with the current selected filters, price filters and brands to
                // productCategoryTitleInteractor.updateAppliedFilters.
                if (visibleFilters.none { it.filterCategoryType == FilterCategoryType.CATEGORY_FILTER && it.isApplied }) {
                    //no category filter applied
                    if (::productCategoryTitleInteractor.isInitialized) {
                        productCategoryTitleInteractor.updateAppliedFilters(
                            0,
                            selectedFilters,
                            filterCategoriesViewModel.getPriceFilters(),
                            brandFilters
                        )
                    }
                } else {
                    // has applied filters
                    selectedFilters.clear()
                    selectedFilters.addAll(selectedFiltersList)
                    Logger.d("selectedFilter is $selectedFilters")
                    Logger.d("visibleFilter is $visibleFilters")
                    setVisibleFilterTags(visibleFilters.toList())
                    requestProducts()
                }
            }
        }
    }

    override fun onPostClicked(productSlug: String, post: PostResponse) {
    }

    /**
     * Presenter callback with the chips for the current tab. It replaces the strip's chips and
     * makes the strip visible.
     */
    override fun onFiltersLoaded(listOfFilterTag: List<FilterTagResponse>) {
        setVisibleFilterTags(listOfFilterTag)
        binding?.filterContainer?.root?.visibility = View.VISIBLE
    }

    /**
     * Presenter callback for each page. A fresh load also starts the widget load, clears earlier
     * products and widgets, chooses between the grid and the no-result layout, and sends
     * analytics. Every page is appended as product widgets, and only product entries are shown
     * while any filter or sort is active.
     */
    override fun onProductsLoaded(productDataList: List<Product>, forMore: Boolean, totalProductCount: Int) {
        isLoading = false
        isIdle = true
        productDataList.forEach { it.updateListingFlags(isPlp = true) }
        if (!forMore) {
            loadPersonalizedWidgets()

            loadedProducts.clear()
            widgets.clear()
            pageOffset = 0
            binding?.let { binding ->
                binding.layoutNoResult.show(productDataList.isEmpty())
                binding.eachMakeupRecyclerview.show(productDataList.isNotEmpty())
            }
            if (visibleFilters.isNotEmpty() || brandFilters.any { filter -> filter.isSelected }) {
                binding?.let { binding ->
                    binding.layoutNoResult.show(productDataList.isEmpty())
                    binding.eachMakeupRecyclerview.show(productDataList.isNotEmpty())
                }
            }
            setTotalCount(totalProductCount)
            sendPlpAnalytics(
                buildProductTagValue(productDataList),
                productDataList.getProductTagStatusForProducts(mPrefs, mSessionManager)
            )
        }
        // The offset moves by 10 whatever the page size, matching the page size of 10 that
        // requestProducts asks for.
        pageOffset += 10
        loadedProducts.addAll(productDataList)
        productDataList.forEach {
            it.toSingleProductWidget(WidgetDesign.PRODUCT).let { it1 -> widgets.add(it1) }
        }
        val productList = if (isNoFilterApplied()) {
            widgets
        } else {
            // With a filter or sort active, personalized widgets are filtered out of the submitted
            // list but stay in widgets.
            widgets.filter { it?.widgetType == WidgetType.PRODUCT }
        }
        widgetAdapter?.submitList(productList)
        // An empty page marks the end of products, so widgets whose displayOrder was beyond the
        // list are appended at the end.
        insertWidgetsIntoList(productDataList.isEmpty())
        val currentTitle = filterCategoriesViewModel.getMenuDetails().getOrNull(selectedTitleIndex)
        val currentTitleName = if (currentTitle != null) {
            // The current category id is saved and its title is logged, with "ALL" used when the
            // index has no menu entry or the entry has no title.
            saveCategoryId(currentTitle.id ?: "")
            currentTitle.title ?: "ALL"
        } else {
            "ALL"
        }
        firebase.logProductListView(categoryName = currentTitleName, isMarketplaceProduct = productDataList.firstOrNull()?.isMarketplace ?: false)
    }

    /**
     * Converts each price filter to a two-element [min, max] range. For example, min null and max
     * 500 gives [0, 500], and min 200 and max null gives [200, Int.MAX_VALUE].
     */
    private fun setPriceFilters(selectedPriceFilter: List<FilterPriceResponse>) {
        val priceFilters =  selectedPriceFilter.map {
            PriceFilterRequest(
                PriceOffer(listOf(it.minPrice ?: 0, it.maxPrice ?: Int.MAX_VALUE))
            )
        }
        priceFilterResponses.clear()
        priceFilterResponses.addAll(priceFilters)
    }

    /**
     * Also true when the strip has no chips.
     */
    private fun areAllVisibleFiltersOff(): Boolean = visibleFilters.all { !it.isApplied }

    /**
     * Called after a product is added from a list item. Cart analytics use the current tab's
     * title, falling back to "ALL", and the options menu is invalidated so the activity rebuilds
     * it before the snackbar shows.
     */
    override fun onProductSelected(product: ProductResponse?, source: String?, category: String, subCategory: String) {
        product?.product?.let {
            val selectedId = filterCategoriesViewModel.getMenuDetails().getOrNull(selectedTitleIndex)
            val ids = if (selectedId != null) {
                saveCategoryId(selectedId.id ?: "")
                PrepareAnalyticsMap.getCategoryBundle(
                    details = selectedId.title ?: "",
                ) ?: PrepareAnalyticsMap.getCategoryBundle(
                    details = "ALL"
                )
            } else {
                PrepareAnalyticsMap.getCategoryBundle(
                    details = "ALL"
                )
            }
            logAddToCart(it, subCategory, it.name.orEmpty(), ids = ids)
            facebookAnalytics.logFacebookAddToCart(it, subCategory, it.name.orEmpty(), mPrefs)
        }

        activity?.invalidateOptionsMenu()
        showSnackbarBase(
            mPrefs.getLocalizedString("succesfullyAdded", R.string.added_product_to_bag),
            (parentFragment as? ProductCategoryTabsFragment)?.getDiscountComposeView()
        )
    }

    override fun hideProgress() {
        binding?.cvLoader?.visibility = View.GONE
    }

    override fun showProgress() {
        binding?.cvLoader?.visibility = View.VISIBLE
    }

    /**
     * Both paths ask the presenter for product details by slug; the flag tells add-to-bag (false)
     * apart from quick add (true).
     */
    override fun onAddToBagClicked(product: Product) {
        productCategoryChildPresenter.getProductDetailsForSlug(product, false)
    }

    override fun onQuickAddClicked(product: Product) {
        productCategoryChildPresenter.getProductDetailsForSlug(product, true)
    }

    override fun showPreOrderOutOfStockDialog(isLoggedIn: Boolean) {
        PreOrderOutOfStockDialogFragment.newInstance(isLoggedIn)
            .show(childFragmentManager, "PreOrderOutOfStockDialogFragment")
    }

    override fun showPreOrderDialog(productId: String) {
        PreOrderDialogFragment.newInstance(productId)
            .show(childFragmentManager, "PreOrderDialogFragment")
    }

    override fun onWidgetsUpdated() {}

    override fun onCartUpdated() {}

    /**
     * Runs only when the device supports try-on and the product has a try-on code. It then
     * requests the camera permission: a grant opens the AR screen with SKU, vendor, code, name and
     * product, a refusal shows a snackbar, and an error is ignored.
     */
    override fun onTryOnClicked(product: Product) {
        val arUrl = product.tryOnCode
        val sku = product.sku ?: ""
        val vendorCode = product.tryOnVendor ?: ""
        if (isTryOnSupported() && !arUrl.isNullOrBlank()) {
            val subscription = RxPermissions(activity as FragmentActivity)
                .request(Manifest.permission.CAMERA)
                .subscribe({ granted ->
                    if (granted) {
                        val arBundle = Bundle()
                        arBundle.putString(Constants.AR_SKU, sku)
                        arBundle.putString(Constants.VENDOR_CODE, vendorCode)
                        arBundle.putString(Constants.AR_URL_KEY, arUrl)
                        arBundle.putString(
                            Constants.PRODUCT_NAME,
                            product.name.orEmpty()
                        )
                        arBundle.putParcelable(Constants.AR_PRODUCT, product)
                        startActivity(ARActivity.newIntent(requireContext(), arBundle))
                    } else {
                        val snackBar = Snackbar.make(
                            binding!!.root, "Please allow access to camera to use AR",
                            Snackbar.LENGTH_LONG
                        )
                        snackBar.setAction(getString(R.string.OK)) {
                            snackBar.dismiss()
                        }
                        snackBar.show()
                    }
                }, {
                })
            // Kept so onDestroyView can dispose a pending permission request.
            disposables.add(subscription)
        }
    }

    /**
     * A missing id becomes an empty string and a missing pre-order flag becomes false. This dialog
     * is shown on requireFragmentManager, while the other dialogs here use childFragmentManager.
     */
    override fun onNotifyMeClicked(product: Product) {
        val productId = product.id
        val isPreOrder = product.isPreOrder
        val fragment = NotifyMeDialogFragment.newInstance(
            productId ?: "",
            isPreOrder ?: false,
            ScreenName.PLP.value,
            isThemeApplied()
        )
        fragment.setListener(object : NotifyMeDialogFragment.NotifyMeDialogListener {
            override fun onCancelled(dialog: BaseDialogFragment) {
            }

            override fun onEmailSubmitted(dialog: BaseDialogFragment, emailAddress: String) {
                val message = getStringPref("notifyByEmail", R.string.notify_by_email)
                showToast(message)
            }
        })
        fragment.show(requireFragmentManager(), "NoticeDialogFragment")
    }

    /**
     * Despite the names, discount holds the rounded list price and discountedPrice the rounded
     * offer price. Example: price 500 and offer 400 report a price of 400 with 100 off; an offer
     * of 0 or of 500 reports 500 with 0 off.
     */
    override fun onAddToWishlist(product: Product) {
        val discount = IxdaRoUtility.roundOff((product.price ?: 0.0))
        val discountedPrice = IxdaRoUtility.roundOff((product.offerPrice ?: 0.0))
        creditGlammPoints.creditPoints(
            platform = Constants.GoodPointsPlatform.WISHLIST.value,
            module = Constants.GoodPointsModule.PRODUCTS.value
        )
        AdobeAnalytics.trackAddToWishlist(
            (categoryName ?: "").lowercase(Locale.getDefault()),
            CheckoutCartProductsModel.buildProductString(product)
        )
        facebookAnalytics.trackAddToWishlist(
            product.tryOnCode,
            discount,
            discountedPrice
        )
        val productPrice: Double
        val discountedAmount: Double
        if (discount == discountedPrice || !(discountedPrice > 0.0)) {
            discountedAmount = 0.0
            productPrice = discount
        } else {
            discountedAmount = discount - discountedPrice
            productPrice = discountedPrice
        }
        firebase.trackAddToWishlist(product.id, product.sku, productPrice, product.brandName, discountedAmount)
        showSnackbarBase(
            getStringPref("addedToWishlist", R.string.added_to_wishlist),
            (parentFragment as? ProductCategoryTabsFragment)?.getDiscountComposeView()
        )
        // Refreshes the grid cell whose widget id equals the product slug so its wishlist state
        // redraws.
        val index =
            widgets.indexOfFirst { it?.id == product.slug }
        widgetAdapter?.notifyItemChanged(index)
    }

    /**
     * Does nothing for a product without an id. A logged-in user toggles against the app's cached
     * wishlist ids, and with no cached set the product is added. A logged-out user is sent to the
     * authentication screen instead.
     */
    override fun onWishlistClick(product: Product) {
        product.id?.let { productId ->
            if (mPrefs.isLoggedIn()) {
                App.getWishlistIds()?.let {
                    if (it.contains(productId)) {
                        productCategoryChildPresenter.removeProductFromWishlist(product)
                    } else {
                        productCategoryChildPresenter.addProductToWishlist(product)
                    }
                } ?: run {
                    productCategoryChildPresenter.addProductToWishlist(product)
                }
            } else {
                context?.let {
                    startActivity(
                        AuthenticationActivity.newIntent(
                            it,
                            DrawerActivity.LOGIN_FROM.DRAWER,
                            ProductCategoryFragment::class.java.name,
                            "Shop"
                        )
                    )
                }
            }
        }
    }

    /**
     * Reports the removal, shows a snackbar and redraws the cell matched by slug, mirroring
     * onAddToWishlist.
     */
    override fun onRemoveFromWishlist(product: Product) {
        AdobeAnalytics.trackRemoveFromWishlist(
            (categoryName ?: "").lowercase(Locale.getDefault()),
            CheckoutCartProductsModel.buildProductString(product)
        )
        showSnackbarBase(
            getStringPref("removedFromWishlist", R.string.removed_from_wishlist),
            (parentFragment as? ProductCategoryTabsFragment)?.getDiscountComposeView()
        )

        val index =
            widgets.indexOfFirst { it?.id == product.slug }
        widgetAdapter?.notifyItemChanged(index)
    }

    /**
     * The loader is shown only while the grid has no entries, so a load for later pages does not
     * cover products already listed.
     */
    override fun showEmptyState() {
        if (widgets.isEmpty()) {
            binding?.cvLoader?.apply {
                visibility = View.VISIBLE
            }
        }
    }

    override fun hideEmptyState() {
        binding?.cvLoader?.visibility = View.GONE

    }
    private fun setTotalCount(count: Int) {
        totalCount = count
    }

    override fun getAdobeEventData(): AdobeEventData? {
        return screenAdobeEventData
    }

    /**
     * Sends nothing when categoryName is null or blank. The last filter action is read from the
     * multi-select sheet's view model or the older filter view model, depending on
     * showNewPLPFilter.
     */
    private fun sendPlpAnalytics(canTagsBeShown: String, productTagValue: String) {
        if(!categoryName.isNullOrBlank()) {
            AdobeAnalytics.trackPlpView(
                categoryName ?: "",
                totalCount.toString(),
                canTagsBeShown,
                productTagValue,
                firebaseRC.getBoolean("shouldShowWidgetOnPLP"),
                firebaseRC.getString("plpRanking"),
                firebaseRC.getString("plpBestPriceAndFreeGiftVariant"),
                firebaseRC.getBoolean("showSearchBarOnPLP"),
                firebaseRC.getBoolean("showNewPLPFilter"),
                firebaseRC.getString("shouldShowFullTryOn"),
                if(firebaseRC.getBoolean("showNewPLPFilter")) multipleFilterBottomSheetViewModel.filterAction else filterCategoriesViewModel.getFilterAction(),
                visibleFilters.filter { it.isApplied }.mapNotNull { it.id },
                priceFilters ?: listOf(),
                categoryNames,
                sortModel,
                Pair(firebaseRC.getBoolean("enableTheme"), isThemeApplied()),
                firebaseRC.getString("enableBuyMoreSaveMore"),
                firebaseRC.getString("enableGlammClubPricing")
                )
        }
    }

    /**
     * Skipped when the screen's event data names the CART page. Positions outside the adapter's
     * current list are ignored, and only widgets whose customParam is JSON with "algorithm" set to
     * "api" are reported. Any exception, including a failed cast, is logged and dropped.
     */
    private fun trackWidgetImpression(position: Int) {
        try {
            if (!getAdobeEventData()?.page.equals("CART", true)) {
                val adapter = widgetAdapter
                if (adapter != null && position > -1 && position < adapter.currentList.size) {
                    val widget = adapter.currentList[position] as PersonalizedWidget?
                    if (widget != null) {
                        val customParam = widget.customParam
                        if (customParam != null && customParam.isJson()
                            && JSONObject(widget.customParam).optString("algorithm", "") == "api"
                        ) {
                            AdobeAnalytics.trackDsWidgetImpression(
                                widget.title ?: "",
                                widget.eventsData?.type?.value ?: "",
                                "",
                                widget.eventsData?.adobeEventData,
                                widget.eventsData?.widgetId,
                                widget.eventsData?.widgetName,
                                widget.eventsData?.source
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.d("Exception: " + e.message)
        }
    }

    /**
     * Reports every fully visible position, inclusive. When the last fully visible position does
     * not exceed the first, only the first is reported, and -1 means nothing is fully visible.
     */
    private fun trackVisibleWidgetImpressions() {
        val layoutManager = binding?.eachMakeupRecyclerview?.layoutManager
        if (layoutManager != null && layoutManager is GridLayoutManager) {
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            if (firstVisiblePosition != -1) {
                if (lastVisiblePosition > firstVisiblePosition) {
                    for (position in firstVisiblePosition..lastVisiblePosition) {
                        trackWidgetImpression(position)
                    }
                } else {
                    trackWidgetImpression(firstVisiblePosition)
                }
            }
        }
    }

    /**
     * Created once per view and bound to the view lifecycle. onDestroyView clears the field, so a
     * recreated view gets its own observer.
     */
    private fun getExoPlayerObserver() : ExoPlayerLifecycleObserver {
        if (exoPlayerObserver == null)  {
            exoPlayerObserver = ExoPlayerLifecycleObserver(binding?.eachMakeupRecyclerview)
            viewLifecycleOwner.lifecycle.addObserver(exoPlayerObserver!!)
        }
        return exoPlayerObserver!!
    }

    /**
     * setupInteractor runs with the theme flag before the adapter is built. This fragment is
     * passed as the feed interactor and the product click listener, and the player observer comes
     * from getExoPlayerObserver, so the binding must already exist.
     */
    private fun initWidgetAdapter() {
        setupInteractor(isThemeApplied())
        widgetAdapter = NewWidgetPageAdapter(
            imageLoader,
            mPrefs,
            mSessionManager,
            gson,
            this,
            widgetIndex,
            null,
            firebaseRC.getThemedString("wgtPlpWidgets", isThemeApplied()),
            firebaseRC,
            videoPlayerInteractor = getExoPlayerObserver(),
            feedInteractor = this,
            productItemClickListener = this,
            firebase = firebase,
            isLuxe = isThemeApplied(),
            themeSwitchUtils = (requireActivity() as? BaseActivityCustomer)?.themeSwitchUtils
        )
    }

    /**
     * Widgets load only when no filter or sort is active. The page name and event data are set
     * first, and the category id and tag name are set from the current menu entry when it has
     * them.
     */
    private fun loadPersonalizedWidgets() {
        if (isNoFilterApplied()) {
            val model = widgetViewModel
            model.setPageName("productCategory")
            model.setAdobeEventData(getAdobeEventData())
            filterCategoriesViewModel.getMenuDetails().getOrNull(selectedTitleIndex)?.let {
                it.id?.let { categoryId -> model.setCategoryId(categoryId) }
                it.tagName?.let { tagName -> model.setCategoryName(tagName) }
            }
            model.loadWidgets(firebaseRC.getThemedString("wgtPlpWidgets", isThemeApplied()), true)
        }
    }

    /**
     * Builds one page request of 10 from the current state. brandTag is the ids of applied,
     * non-preselected chips, or empty when the plp filter type is "subcategories". Example: in
     * "subcategories" mode with one applied chip tagged "serum", brandTag is empty and searchTag
     * is ["serum"].
     */
    private fun requestProducts(forMore: Boolean = false) {
        if (!forMore) {
            pageOffset = 0
        }
        isLoading = true
        categoryNames = if (brandFilters.isNotEmpty()) {
            brandFilters.filter { it.isSelected }.mapNotNull { it.name }
        } else {
            emptyList()
        }
        val productTag = visibleFilters.filter {
            it.isApplied && !it.isPreSelected
        }.mapNotNull { it.tagName }
        val brandTag = if (FirebaseFlags.getPlpFilterType() == "subcategories") {
            emptyList()
        } else {
            visibleFilters.filter {
                it.isApplied && !it.isPreSelected
            }.mapNotNull { it.id }
        }
        // Search tag order of choice: the applied chip tags in "subcategories" mode; the argument
        // filters' tags, deduplicated, on the "all" view; the selected title when it is non-blank;
        // no tag on index 0 when the enabled brands tag title equals the first menu title;
        // otherwise the title or an empty string.
        val searchTag = if (FirebaseFlags.getPlpFilterType() == "subcategories" && productTag.isNotEmpty()) {
            productTag
        } else if (selectedTitleIndex == -1) {
            selectedFilters.mapNotNull { it.filterTag }.distinct()
        } else {
            if (!selectedTitle.isNullOrBlank()) {
                listOf(selectedTitle ?: "")
            } else {
                filterCategoriesViewModel.getPlpBrandsTag()?.let {
                    val parentTitle = filterCategoriesViewModel.getMenuDetails().firstOrNull()?.title
                    if (it.isEnabled && it.title == parentTitle && selectedTitleIndex == 0) {
                        listOf()
                    } else {
                        listOf(selectedTitle ?: "")
                    }
                } ?: run {
                    listOf(selectedTitle ?: "")
                }
            }
        }

        productCategoryChildPresenter.fetchPLPWithTagCategoryPrice(
            10,
            pageOffset,
            brandTag,
            searchTag,
            categoryNames,
            sortModel?.sortOrder,
            forMore,
            priceFilterResponses,
            firebaseRC.getString("plpRanking"),
            firebaseRC.getBoolean("enableTheme"),
            isThemeApplied()
        )
    }

    override fun onGridWidgetBound(
        widgetMeta: String?,
        adapter: PhotoSlurpGridTwoChildAdapter,
    ) {
        // Both photoslurp hooks use the same loader and pass the fragment's vendorCode. The grid
        // widget fills the first adapter slot and the carousel the second.
        loadPhotoslurpWidget(widgetMeta, adapter, null, widgetViewModel, vendorCode)
    }

    override fun onCarouselWidgetBound(
        widgetMeta: String?,
        adapter: PhotoslurpCarouselAdapter,
    ) {
        loadPhotoslurpWidget(widgetMeta, null, adapter, widgetViewModel, vendorCode)
    }

    /**
     * Widget product updates and clicks are passed on to the shared handler and the widget view
     * model.
     */
    override fun updateWidgetProduct(product: Product, widgetTitle: String, updateAdapter: (() -> Unit)?) {
        handleWidgetProductUpdate(product, widgetTitle, updateAdapter, widgetViewModel)
    }

    override fun onWidgetProductClick(product: Product, widgetTitle: String) {
        widgetViewModel.handleWidgetProductClick(product, widgetTitle)
    }

    /**
     * The widget title is stored before adding to cart. The result comes back through the observer
     * set in setupAddToCartObserver.
     */
    override fun addDsProductToCart(product: Product, widgetTitle: String?, eventsData: EventsData?, icid: IcidData?) {
        Logger.d("ProductCategoryFragment:addDsProductToCart:product: $product, widgetTitle: $widgetTitle, eventsData: $eventsData")
        AdobeSingleton.setWidgetTitle(widgetTitle)

        widgetViewModel.addToCart(product, widgetTitle, eventsData)

    }

    /**
     * Does nothing when the product has no slug or the fragment has no context. The product's
     * vendor code is used when present, else this fragment's. For the prod, alpha and dev flavors
     * the selected title is also passed as a tag; other flavors omit it.
     */
    override fun openProductDetails(product: Product) {
        val productId = product.slug
        val productVendorCode = product.vendorCode
        if (!BuildConfig.FLAVOR.equals("prod", true) && !BuildConfig.FLAVOR.equals("alpha", true)
            && !BuildConfig.FLAVOR.equals("dev", true)
        ) {
            if (!productId.isNullOrBlank() && context != null) {
                context?.startActivity(
                    ProductDetailsActivity.newIntent(
                        context,
                        slug = productId,
                        entryLocation = "Shop",
                        vendorCode = productVendorCode ?: vendorCode,
                        plpRanking = firebaseRC.getString("plpRanking")
                    )
                )
            }
        } else if (!productId.isNullOrBlank() && context != null) {
            context?.startActivity(
                ProductDetailsActivity.newIntent(
                    context = context,
                    slug = productId,
                    entryLocation = "Shop",
                    vendorCode = productVendorCode ?: vendorCode,
                    tag = selectedTitle,
                    plpRanking = firebaseRC.getString("plpRanking")
                )
            )
        }
    }

    /**
     * Opens the mini PDP sheet for this product id. With showFreeText the offer price is passed as
     * 0.0, and otherwise as null. When the free gift sheet closes, only an error is acted on,
     * shown as a toast.
     */
    override fun showMiniPdp(product: Product, showFreeText: Boolean) {
        val productId = product.id ?: ""
        val freeGiftBottomSheetInteractor = object : FreeGiftBottomSheetInteractor {
            override fun onFreeGiftSheetClosed(
                product: ProductResponse?,
                shouldNavigateToNextScreen: Boolean,
                cart: CartMasterResponse?,
                isAddingPromoCodeProduct: Boolean,
                error: Throwable?,
            ) {
                if (error != null) {
                    showToastMessage(NetworkUtil.getErrorMessage(error))
                }
            }

        }
        val selectedId = filterCategoriesViewModel.getMenuDetails().getOrNull(selectedTitleIndex)
        val fragment = MiniPdpWrapperBottomSheetFragment.newInstance(
            emptyList(),
            listOfProductId = listOf(productId),
            adobeEventData = getAdobeEventData(),
            freeGiftInteractor = freeGiftBottomSheetInteractor,
            isProductId = true,
            calledFrom = MiniPDPCalledFrom.PRODUCT_LISTING_PAGE,
            offerPrice = if (showFreeText) 0.0 else null,
            plpRanking = firebaseRC.getString("plpRanking"),
            categoryName = selectedId?.title ?: "ALL",
            isLuxe = isThemeApplied()
        )
        fragment.show(childFragmentManager, fragment.javaClass.name)
    }

}
