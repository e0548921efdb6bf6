/*
 * Builds the older filter sheet's tab row from the shared view model's parent categories, followed
 * by a brands tab and a price tab. Picking a tab swaps the matching page into the frame. Pages are
 * kept as titles paired with factories, so a new page fragment is made each time a tab is
 * selected. Apply and Clear all both post a ListFilter on the EventBus and dismiss; Clear all
 * first empties the tags, brands and prices in the view model and posts false.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.DialogFilterBottomSheetBinding
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.brands.FilterBrandsFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.ListFilter
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoriesViewModel
import com.ixdaro.ecommerce.product.category.sort_filter.filter.makeup.MakeUpFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.price.FilterPriceFragment
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * The listing's filter sheet (the older one, when "showNewPLPFilter" is off), opened over the listing with its category's title.
 * Its pages (a parent category's tags, the brands, the price) choose into the listing's shared filter view model;
 * Apply (or Clear all) tells the shop screen, which lists again with what the view model holds.
 */
class FilterBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Held only between onCreateView and onDestroyView, and set to null there so the sheet does
     * not keep its views after they are destroyed.
     */
    private var binding: DialogFilterBottomSheetBinding? = null

    /** The view model of the shop screen the listing sits in, as MakeUpFragment finds it (else the listing's own); the pages choose into it. */
    val viewModel by lazy {
        // Looks two fragment levels up for ProductCategoryTabsFragment and falls back to the
        // direct parent. requireParentFragment throws when the sheet has no parent fragment, for
        // example when it is shown through an activity's fragment manager.
        val owner = parentFragment?.parentFragment as? ProductCategoryTabsFragment ?: requireParentFragment()
        // Because this is lazy, the owner is resolved on first use, which must come after the
        // sheet is attached. The pages read this same instance through the sheet.
        ViewModelProvider(owner, viewModelFactory)[FilterCategoriesViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the injected fields in onCreate, before any view is built.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogFilterBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categoryTitle = arguments?.getString("categoryTitle").orEmpty()
        // Parent categories are read once, as the LiveData holds them at this moment, so a value
        // that arrives later adds no tabs. A parent's page opens preselected when its name matches
        // the category title, ignoring case.
        val pages = viewModel.parentCategories.value.orEmpty().map { parent ->
            parent.categoryName to { MakeUpFragment.newInstance(parent.id.orEmpty(), parent.categoryName.equals(categoryTitle, true)) as Fragment }
        } + listOf(
            getPrefString("brands", R.string.brands) to { FilterBrandsFragment() },
            getPrefString("price", R.string.price) to { FilterPriceFragment() }
        )
        binding?.apply {
            tvFilterTitle.text = getPrefString("filters", R.string.filters)
            // The listener is added before the tabs because TabLayout selects the first tab it is
            // given. That selection reaches this listener and loads the first page.
            tabFilterTypes.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // tab.position indexes pages directly, which holds because tabs are added in
                    // page order and none are removed.
                    childFragmentManager.beginTransaction().replace(R.id.flFilterPage, pages[tab.position].second()).commit()
                }
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
            pages.forEach { (title, _) -> tabFilterTypes.addTab(tabFilterTypes.newTab().setText(title)) }
            tvClearAll.text = getPrefString("clearAll", R.string.clear_all)
            tvClearAll.setOnClickListener {
                viewModel.clearSelectedTags()
                viewModel.clearBrands()
                viewModel.clearPriceFilters()
                // Clear all still posts an event, with false, so listeners learn the filters were
                // cleared after the view model was emptied.
                applyAndDismiss(false)
            }
            tvApply.text = getPrefString("apply", R.string.apply)
            tvApply.setOnClickListener { applyAndDismiss(true) }
        }
    }

    /**
     * Posts before dismissing. Only listeners on the default EventBus learn of the result; the
     * sheet itself loads nothing.
     */
    private fun applyAndDismiss(isFilterApplied: Boolean) {
        EventBus.getDefault().post(ListFilter(isFilterApplied))
        dismiss()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(fragmentManager: FragmentManager, categoryTitle: String) {
            // The title travels in the arguments so it is still there when the fragment is
            // recreated; onViewCreated reads it back under the same key.
            FilterBottomSheetFragment().apply {
                arguments = bundleOf("categoryTitle" to categoryTitle)
            }.show(fragmentManager, FilterBottomSheetFragment::class.java.simpleName)
        }
    }
}
