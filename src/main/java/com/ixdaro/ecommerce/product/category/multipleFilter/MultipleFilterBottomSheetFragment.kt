/*
 * Shows a bottom-sheet filter panel with a left list of filter types and a right list whose
 * adapter switches between brands, price, a flat parent-category list, or a
 * header-plus-subcategories ConcatAdapter. All state goes through
 * MultipleFilterBottomSheetViewModel, which may be scoped to a hosting fragment so that it
 * outlives each sheet instance. onViewCreated reads arguments, wires the buttons, starts
 * collecting the loading and main-filter flows, and then either fetches or restores filters. Each
 * non-null main-filter emission rebuilds the left list and shows the selected type. Apply and
 * clear-all both call applyFilter before dismissing the sheet.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetViewModelDialogFragment
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.analytics.adobe.Screen
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.ixdaro.ecommerce.common.utility.getColorFromAttr
import com.ixdaro.ecommerce.common.utility.hideKeyboard
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentMultipleFilterBottomsheetBinding
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.category.multipleFilter.adapters.BrandsFilterAdapter
import com.ixdaro.ecommerce.product.category.multipleFilter.adapters.CategoryAdapter
import com.ixdaro.ecommerce.product.category.multipleFilter.adapters.LeftFiltersAdapter
import com.ixdaro.ecommerce.product.category.multipleFilter.adapters.ParentCategoryAdapter
import com.ixdaro.ecommerce.product.category.multipleFilter.adapters.PriceFilterAdapter
import com.ixdaro.ecommerce.product.category.multipleFilter.adapters.SelectedParentCategoryHeaderAdapter
import com.ixdaro.ecommerce.product.collection.CollectionDetailsFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MultipleFilterBottomSheetFragment : BaseBottomSheetViewModelDialogFragment() {

    /**
     * The grandparent is checked first, so a ProductCategoryTabsFragment wins over a
     * CollectionDetailsFragment parent. With either host, the view model lives in the host's
     * store, so filter state survives between sheet openings. Otherwise it is scoped to this sheet
     * alone.
     */
    private val viewModel by lazy {
        val parents = parentFragment
        val grandParents = parentFragment?.parentFragment
        val owner = when {
            grandParents is ProductCategoryTabsFragment -> grandParents
            parents is CollectionDetailsFragment -> parents
            else -> null
        }
        owner?.let { ViewModelProvider(it, viewModelFactory)[MultipleFilterBottomSheetViewModel::class.java] }
            ?: ViewModelProvider(this, viewModelFactory)[MultipleFilterBottomSheetViewModel::class.java]
    }

    /**
     * Filled from the "isParentLuxe" argument in onCreateView, before inflation. The theme,
     * divider colour and left-list styling all read it, so it must be set before any of those run.
     */
    var parentLuxe = false
        private set

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    private var binding: FragmentMultipleFilterBottomsheetBinding? = null
    private var leftFiltersAdapter: LeftFiltersAdapter? = null

    /**
     * First touched in addItemDecorations, after the binding exists, so the themed colour can be
     * resolved from the root view's context.
     */
    private val dividerDecoration: DividerItemDecoration by lazy {
        val context = requireContext()
        val dividerDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.filter_divider)
        if (drawable != null) {
            val dividerColor =
                binding?.root?.context?.getColorFromAttr(
                    R.attr.dividerColorPaleGrey,
                    isParent = mSessionManager.isLuxeTheme(parentLuxe)
                )
                    ?: R.color.pale_grey

            (drawable as? GradientDrawable)?.apply {
                // mutate() gives this drawable its own state, so setColor does not recolour other
                // users of filter_divider.
                mutate()
                setColor(dividerColor)
            }

            // When the drawable cannot be loaded, the decoration keeps its default divider.
            dividerDecoration.setDrawable(drawable)
        }
        return@lazy dividerDecoration
    }

    private var concatAdapter: ConcatAdapter? = null

    /**
     * The brand and price adapters are created with the fragment, not the view, and are reused
     * every time their filter type is shown again.
     */
    private val brandsFilterAdapter = BrandsFilterAdapter(onBrandSelected = { brand ->
        viewModel.selectBrand(brand)
    })

    private val priceFilterAdapter = PriceFilterAdapter(onPriceSelected = { price ->
        viewModel.onPriceSelected(price)
    })

    /**
     * Detaching the right list first leaves it with a null adapter, which lets a later
     * setCategoryAdapters call build a fresh ConcatAdapter instead of returning early.
     */
    private val parentCategoryAdapter = ParentCategoryAdapter { child ->
        clearRecyclerAdapter()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.applyChildSelection(child)
        }
    }

    /**
     * Empties the header and, when present, the category list held by concatAdapter, so the old
     * parent's rows are not kept when a new parent is chosen.
     */
    private val selectedParentCategoryHeaderAdapter by lazy {
        SelectedParentCategoryHeaderAdapter { child ->
            val adapterCount = concatAdapter?.adapters?.size
            // Clear the header and, when it is attached, the category list before selecting the new parent.
            if (adapterCount != null && adapterCount > 1) {
                (concatAdapter?.adapters?.getOrNull(0) as? SelectedParentCategoryHeaderAdapter)?.submitList(
                    emptyList()
                )
                (concatAdapter?.adapters?.getOrNull(1) as CategoryAdapter).submitList(emptyList())
            } else {
                (concatAdapter?.adapters?.getOrNull(0) as? SelectedParentCategoryHeaderAdapter)?.submitList(
                    emptyList()
                )
            }
            // Same detach as in the parent-category callback, so the next category display
            // rebuilds the ConcatAdapter.
            clearRecyclerAdapter()

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.applyChildSelection(child)
            }
        }
    }

    /**
     * The select and toggle calls are suspending. They run in the view's lifecycle scope, so they
     * are cancelled when the view is destroyed.
     */
    private val categoryAdapter by lazy {
        CategoryAdapter(
            onCategorySelected = { selectedParent ->
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.selectChild(selectedParent)
                }
            },
            onToggle = { selectedParent ->
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.toggleSubCategory(selectedParent)
                }
            }
        )
    }

    /**
     * A null adapter is one of the states in which setCategoryAdapters builds a new ConcatAdapter.
     */
    private fun clearRecyclerAdapter() {
        binding?.rvFilterOptions?.adapter = null
    }

    /**
     * Runs from onStart, once the dialog exists. isCancelable is applied first, then
     * setCanceledOnTouchOutside(true) is set on the same dialog, so outside touches are configured
     * last.
     */
    private fun configureDialog() {
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * The keyboard is hidden only while both the context and the view still exist. The dismissal
     * runs regardless.
     */
    private fun dismissSheet() {
        val c = context
        val v = view
        if (c != null && v != null) {
            c.hideKeyboard(v)
        }
        dialog?.dismiss()
    }

    /**
     * A null or empty original filter list means nothing is cached in the view model yet, so it
     * fetches. A host-scoped view model that already holds filters restores them instead.
     */
    private fun loadFilterData() {
        val filter = viewModel.originalFiltersFlow.value
        if (filter.isNullOrEmpty()) {
            viewModel.getFilters()
        } else {
            viewModel.restoreFilters()
        }
    }

    /**
     * A null filter or an unmatched type leaves the current right list untouched. For brands and
     * price, the adapter is swapped only when another one is attached, so repeat taps just
     * resubmit the items.
     */
    private fun showFilter(filterTypes: MainFilter?) {
        when (val selected = filterTypes?.childItem) {
            is FilterTypes.Brands -> {
                if (binding?.rvFilterOptions?.adapter !is BrandsFilterAdapter) {
                    binding?.rvFilterOptions?.adapter = brandsFilterAdapter
                }
                brandsFilterAdapter.submitList(selected.items)
            }

            is FilterTypes.Price -> {
                if (binding?.rvFilterOptions?.adapter !is PriceFilterAdapter) {
                    binding?.rvFilterOptions?.adapter = priceFilterAdapter
                }
                priceFilterAdapter.submitList(selected.items)
            }

            is FilterTypes.Category -> {
                // Example: with items [A, B(selected)], children is [B], so B becomes the header,
                // B's children fill the list, and multiple parents is true because there are 2
                // items. With none selected, the flat parent list is shown.
                val children = selected.items.filter { it.isSelected }

                if (children.isEmpty()) {
                    binding?.rvFilterOptions?.adapter = parentCategoryAdapter
                    parentCategoryAdapter.submitList(selected.items)
                } else {
                    selectedParentCategoryHeaderAdapter.setMultipleParents(selected.items.size > 1)
                    val parent = children.first()
                    // This is the same element as parent, since children is non-empty here, so its
                    // children are the selected parent's subcategories.
                    val subChildren = children.firstOrNull()
                    setCategoryAdapters(parent, subChildren?.children ?: emptyList())
                }
            }

            else -> {
            }
        }
    }

    /**
     * Both lists are resubmitted on every call. A new ConcatAdapter is attached only when the
     * right list is empty or showing brands or price. Any other attached adapter triggers an early
     * return, and only the submitted lists change.
     */
    private fun setCategoryAdapters(
        parent: Children,
        children: List<Children>
    ) {
        selectedParentCategoryHeaderAdapter.submitList(listOf(parent))

        categoryAdapter.submitList(children)

        if (binding?.rvFilterOptions?.adapter !is PriceFilterAdapter && binding?.rvFilterOptions?.adapter !is BrandsFilterAdapter && binding?.rvFilterOptions?.adapter != null) {
            return
        }

        val combined = ConcatAdapter()
        combined.addAdapter(selectedParentCategoryHeaderAdapter)
        combined.addAdapter(categoryAdapter)
        concatAdapter = combined

        binding?.rvFilterOptions?.adapter = combined
    }

    /**
     * One decoration instance is shared by both lists. This runs once per view, from
     * onViewCreated.
     */
    private fun addItemDecorations() {
        binding?.apply {
            rvFilterTypes.addItemDecoration(dividerDecoration)
            rvFilterOptions.addItemDecoration(dividerDecoration)
        }
    }

    /**
     * Only the direct parent is checked. A collection host reports the collection screen, and
     * anything else reports PLP.
     */
    private fun setAnalyticsScreen() {
        val parentFragment = parentFragment
        if (parentFragment is CollectionDetailsFragment) {
            viewModel.openedFrom = Screen.COLLECTION.screenName
        } else {
            viewModel.openedFrom = Screen.PLP.screenName
        }
    }

    private fun observeFilters() {
        // The loader collector is bound to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isLoadingFlow.collectLatest {
                binding?.loader?.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        // This collector uses the fragment's scope rather than the view's, so it relies on the
        // null-safe binding calls in setupLeftSide.
        lifecycleScope.launchWhenStarted {
            viewModel.mainFiltersFlow.collectLatest { response ->
                if (response != null) {
                    setupLeftSide()
                }
            }
        }
    }

    /**
     * A missing slug becomes "", and missing tags leave selectedTags null.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            viewModel.slug = args.getString("slug") ?: ""

            @Suppress("DEPRECATION")
            viewModel.selectedTags =
                args.getParcelableArrayList("listOfTags")
        }
    }

    /**
     * A new left adapter is built on each non-null emission. After selectMainFilter, the click
     * handler looks up the matching type in the current mainFiltersFlow value and shows that
     * entry's items. The first filter marked isSelected is then shown by default.
     */
    private fun setupLeftSide() {
        leftFiltersAdapter = LeftFiltersAdapter(
            sessionManager = mSessionManager,
            isParentLuxe = parentLuxe,
            onFilterTypeClick = { filter ->
                viewModel.selectMainFilter(filter)

                when (filter.childItem) {
                    is FilterTypes.Brands -> {
                        val selectedMainFilter =
                            viewModel.mainFiltersFlow.value?.firstOrNull { it.childItem is FilterTypes.Brands }
                        showFilter(selectedMainFilter)
                    }

                    is FilterTypes.Category -> {
                        val selectedMainFilter =
                            viewModel.mainFiltersFlow.value?.firstOrNull { it.childItem is FilterTypes.Category }
                        showFilter(selectedMainFilter)
                    }

                    is FilterTypes.Price -> {
                        val selectedMainFilter =
                            viewModel.mainFiltersFlow.value?.firstOrNull { it.childItem is FilterTypes.Price }
                        showFilter(selectedMainFilter)
                    }

                    else -> {}
                }
            }
        )
        binding?.rvFilterTypes?.adapter = leftFiltersAdapter
        leftFiltersAdapter?.submitList(viewModel.mainFiltersFlow.value ?: emptyList())

        selectDefaultFilter(viewModel.mainFiltersFlow.value ?: emptyList())
    }

    /**
     * Each label takes its text from getPrefString, with a string resource as the fallback.
     */
    private fun setupLabels() {
        binding?.tvClose?.apply {
            text = getPrefString("close", R.string.close)
            setOnDebouncedClickListener {
                dismissSheet()
            }
        }

        binding?.tvClearAll?.apply {
            text = getPrefString("clearAll", R.string.clear_all)
            setOnDebouncedClickListener {
                // Filters are cleared before applyFilter(false), so the applied state is the
                // cleared one before the sheet closes.
                viewModel.clearFilters()
                viewModel.applyFilter(false)
                dismissSheet()
            }
        }

        binding?.tvApply?.apply {
            text = getPrefString("apply", R.string.apply)
            setOnDebouncedClickListener {
                // Applies with true and then closes the sheet.
                viewModel.applyFilter(true)
                dismissSheet()
            }
        }

        binding?.tvFilterTitle?.apply {
            text = getPrefString("filters", R.string.filters)
        }
    }

    private fun selectDefaultFilter(filterTypes: List<MainFilter>) {
        val mainFilterSelected = filterTypes.firstOrNull { it.isSelected }
        showFilter(mainFilterSelected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so that firebaseRemoteConfig is ready when onViewCreated reads
        // it.
        App.appComponent().inject(this)
        setStyle(STYLE_NORMAL, R.style.FilterCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.parentLuxe = (arguments?.getBoolean("isParentLuxe", false) ?: false)
        // Inflates with a theme chosen from parentLuxe, which is why that flag is read on the line
        // above.
        binding = FragmentMultipleFilterBottomsheetBinding.inflate(inflateWithTheme(requireContext(), inflater, parentLuxe), container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        // The binding is released with the view. clearMainFilters runs on a view model that may
        // outlive this sheet.
        viewModel.clearMainFilters()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        val bottomSheet =
            dialog?.findViewById<ViewGroup>(R.id.design_bottom_sheet) as ViewGroup
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The height is 80% of the screen. For example, 2000 px gives 1600, used as the
        // container's minimum height, the peek height and the root view's minimum height.
        val peekHeight =
            (resources.displayMetrics.heightPixels * 0.8).toInt()
        binding?.clContainer?.setMinHeight(peekHeight)
        behavior.peekHeight = peekHeight
        this.view?.minimumHeight = peekHeight
        configureDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAnalyticsScreen()
        AdobeAnalytics.trackFilterOrSortClick(
            arguments?.getString("categoryName") ?: "",
            false,
            firebaseRemoteConfig.getBoolean("showNewPLPFilter"),
            "filter clicked",
            "filters"
        )
        // readArguments runs before loadFilterData, so the slug and tags are set before any fetch.
        // The collectors start before loading begins.
        readArguments()
        setupLabels()
        observeFilters()
        addItemDecorations()
        loadFilterData()
    }

    companion object {
        /**
         * Packs the arguments under the keys that readArguments, onCreateView and onViewCreated
         * read. A null slug becomes "", and null tags become an empty list.
         */
        fun show(
            supportFragmentManager: FragmentManager,
            slug: String?,
            listOfTags: List<FilterTagResponse>?,
            categoryName: String,
            isParentLuxe: Boolean
        ) {
            val bottomSheet = MultipleFilterBottomSheetFragment()
            val data = Bundle()
            data.putParcelableArrayList("listOfTags", ArrayList(listOfTags.orEmpty()))
            data.putString("slug", slug.orEmpty())
            data.putString("categoryName", categoryName)
            data.putBoolean("isParentLuxe", isParentLuxe)
            bottomSheet.arguments = data
            bottomSheet.show(supportFragmentManager, bottomSheet.tag)
        }
    }
}
