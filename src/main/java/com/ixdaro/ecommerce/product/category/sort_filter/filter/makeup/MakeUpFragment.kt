/*
 * Shows a grouped list of filter categories for one parent category, with each category's tags as
 * children, and keeps the tag selection in a shared FilterCategoriesViewModel. Each non-empty
 * childCategories emission has its tag flags cleared and is narrowed to categories whose parentId
 * matches the argument. The view model's selected tags then re-mark it before it is rebuilt into
 * filterCategories and the adapter. Parent and child clicks from MakeUpAdapter work the other way:
 * they add or remove tags in the view model, replace the affected entry in filterCategories and
 * redraw that adapter group.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.makeup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.databinding.FragmentFilterMakeUpBinding
import com.ixdaro.ecommerce.product.category.ProductCategoryTabsFragment
import com.ixdaro.ecommerce.product.category.sort_filter.filter.categories.FilterCategoriesViewModel
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.search.ProductSearchFragment

class MakeUpFragment : BaseFragmentViewModel(), MakeUpAdapter.OnChildItemSelected {

    /**
     * Read from arguments in onCreate, and applyCategories keeps only categories whose parentId
     * equals it. It stays null when the fragment has no arguments.
     */
    private var parentCategoryId: String? = null

    /**
     * Set via newInstance(); when true, only tags matching the first selected tag
     * are preselected, once
     */
    private var isDefaultSelection = false

    /**
     * Non-null only between onCreateView and onDestroyView, so views are reached with safe calls.
     */
    private var binding: FragmentFilterMakeUpBinding? = null

    /**
     * Created on first use with an empty list and this fragment as the click listener; groups are
     * changed only through addGroup, updateGroup, toggleGroup and clearGroups.
     */
    private val makeUpAdapter by lazy {
        MakeUpAdapter(arrayListOf(), this)
    }

    /**
     * Local copy of the shown categories with their current selection; the click handlers read and
     * replace entries here before passing them to the adapter.
     */
    private val filterCategories = mutableListOf<FilterCategoryResponse>()

    /**
     * Picks the owner whose scope holds the FilterCategoriesViewModel, so fragments under the same
     * owner get the same instance. It tries the third ancestor if that is a
     * ProductCategoryTabsFragment, then the second ancestor if that is a
     * ProductCategoryTabsFragment or ProductSearchFragment, and otherwise uses this fragment.
     * Example: a MakeUpFragment inside a fragment inside a ProductSearchFragment resolves to the
     * ProductSearchFragment's scope.
     */
    private val viewModel by lazy {
        var filterCategoriesViewModel: FilterCategoriesViewModel? = null

        val parentFragment = this.parentFragment?.parentFragment?.parentFragment
        if (parentFragment is ProductCategoryTabsFragment) {
            filterCategoriesViewModel =
                ViewModelProvider(parentFragment, viewModelFactory)[FilterCategoriesViewModel::class.java]
        }
        val pFrag = this.parentFragment?.parentFragment
        if (filterCategoriesViewModel == null && pFrag is ProductCategoryTabsFragment) {
            filterCategoriesViewModel =
                ViewModelProvider(pFrag, viewModelFactory)[FilterCategoriesViewModel::class.java]
        }
        if (filterCategoriesViewModel == null && pFrag is ProductSearchFragment) {
            filterCategoriesViewModel =
                ViewModelProvider(pFrag, viewModelFactory)[FilterCategoriesViewModel::class.java]
        }

        filterCategoriesViewModel ?: ViewModelProvider(
            this, viewModelFactory
        )[FilterCategoriesViewModel::class.java]
    }

    companion object {
        /**
         * Values go into the arguments bundle so onCreate can read them back, also when the system
         * recreates the fragment.
         */
        fun newInstance(parentCategoryId: String, isDefaultSelection: Boolean): MakeUpFragment {
            return MakeUpFragment().apply {
                arguments = Bundle().apply {
                    putString("parent_category_id", parentCategoryId)
                    putBoolean("is_default_selection", isDefaultSelection)
                }
            }
        }
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            parentCategoryId = getString("parent_category_id", "")
            isDefaultSelection = getBoolean("is_default_selection", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilterMakeUpBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment, which can outlive its view, keeps no reference to
        // the destroyed view hierarchy.
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observing starts, so the first emission fills a list that
        // is already set up.
        setupRecyclerView()
        startObserving()
    }

    private fun startObserving() {
        observeCategories()
    }

    /**
     * Adds to the list and the adapter in the same order, so index i in filterCategories stays
     * adapter group i; the flag passed to addGroup is true only for the first category.
     */
    private fun addCategory(
        filterCategoryResponse: FilterCategoryResponse,
        index: Int
    ) {
        filterCategories.add(filterCategoryResponse)
        makeUpAdapter.addGroup(filterCategoryResponse, index == 0)
    }

    /**
     * Turns one emission into the shown groups, with selection taken from
     * viewModel.getSelectedTags(). When that is null or empty, the filtered categories are added
     * unchanged, with every tag already unselected by observeCategories.
     */
    private fun applyCategories(response: List<FilterCategoryResponse>) {
        // Rebuilt on every emission, with the adapter's groups, so list indexes stay aligned with
        // adapter group positions, which the click handlers use to index this list.
        filterCategories.clear()
        makeUpAdapter.clearGroups()
        val filteredResponse = response.filter {
            it.parentId == parentCategoryId
        }
        val selectedTagsToBeShown = viewModel.getSelectedTags()
        if(!selectedTagsToBeShown.isNullOrEmpty()) {
            // On the All tab a tag is marked when it equals any selected tag; both sides are
            // compared with isSelected forced to true, so the flag itself never decides a match.
            if(viewModel.isAllTab()) {
                val selectedCategories = mutableListOf<FilterTagResponse>()

                filteredResponse.forEachIndexed { index, category ->

                    val tags = category.tag?.map { tag ->

                        val isSelected = selectedTagsToBeShown.map {
                            it.copy(isSelected = true)
                        }.contains(tag.copy(isSelected = true))

                        tag.copy(
                            isSelected = isSelected
                        ).apply {
                            if (isSelected) {
                                selectedCategories.add(this)
                            }
                        }
                    }

                    // all() returns true for an empty list, so the emptiness check keeps a
                    // category without tags unselected. Example: tags [selected, selected] give
                    // true, while [selected, unselected] or [] give false.
                    val areAllTagsSelected = tags?.all {
                        it.isSelected
                    } == true && !tags.isNullOrEmpty()

                    addCategory(
                        category.copy(
                            tag = tags,
                            isSelected = areAllTagsSelected
                        ),
                        index
                    )
                }
            } else {
                // Outside the All tab, default selection uses only the first selected tag's name.
                val selectedTagName = selectedTagsToBeShown.first().name
                val selectedCategories = mutableListOf<FilterTagResponse>()
                // With isDefaultSelection, a tag is marked only when its slug or name equals that
                // name and its id is among the selected tags' ids; takeIf turns a failed name
                // check into null, which compares as false. Without the flag, matching works as on
                // the All tab.
                filteredResponse.forEachIndexed { index, category ->

                    val tags = category.tag?.map { tag ->

                        val isSelected = if (isDefaultSelection) {
                            (tag.slug == selectedTagName || tag.name == selectedTagName)
                                .takeIf { it }?.let {
                                    selectedTagsToBeShown.map {
                                        it.id
                                    }.contains(tag.id)
                                } == true
                        } else {
                            selectedTagsToBeShown.map {
                                it.copy(isSelected = true)
                            }.contains(tag.copy(isSelected = true))
                        }

                        tag.copy(
                            isSelected = isSelected
                        ).apply {
                            if (isSelected) {
                                selectedCategories.add(this)
                            }
                        }
                    }
                    val areAllTagsSelected = tags?.all {
                        it.isSelected
                    } == true && !tags.isNullOrEmpty()

                    addCategory(
                        category.copy(
                            tag = tags,
                            isSelected = areAllTagsSelected
                        ),
                        index
                    )
                }
                // Default selection runs once: the flag is cleared and the view model's selected
                // tags are replaced by just the tags marked above, so later emissions use plain
                // matching.
                if(isDefaultSelection) {
                    isDefaultSelection = false
                    viewModel.setSelectedTags(selectedCategories)
                }
            }
        } else {
            filteredResponse.forEachIndexed { index, category ->
                addCategory(category, index)
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = makeUpAdapter
            itemAnimator = DefaultItemAnimator()
            // Draws the divider_decoration drawable between the vertical rows.
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.divider_decoration
                )!!
            )
            addItemDecoration(itemDecoration)
        }
    }

    private fun observeCategories() {
        // Observed with the view lifecycle so updates stop with the view; null or empty emissions
        // are skipped and leave the current list shown.
        viewModel.childCategories.observe(viewLifecycleOwner) { categories ->
            categories?.takeIf {
                it.isNotEmpty()
            }?.let {
                // reset isSelected at tag level
                val filterCategories =
                    it.map { category ->

                        category.copy(
                            tag = category.tag?.map { tag -> tag.copy(isSelected = false) }
                        )
                    }
                // Tag flags are cleared first, so any selection shown afterwards comes only from
                // the view model's selected tags.
                applyCategories(filterCategories)
            }
        }
    }

    /**
     * Applies the parent item's selection to all of its tags
     * and updates the selected tags in the view model
     */
    override fun onParentItemClicked(filterCategoryResponse: FilterCategoryResponse, position: Int) {
        makeUpAdapter.toggleGroup(position)
        // Every tag of the group is first removed from the view model, then each is added back or
        // removed again according to filterCategoryResponse.isSelected.
        filterCategoryResponse.tag?.forEach {
            viewModel.removeSelectedTag(it.copy(isSelected = false))
        }
        val tags = filterCategoryResponse.tag?.map {
            val isSelected = filterCategoryResponse.isSelected
            it.copy(isSelected = isSelected).apply {
                if(filterCategoryResponse.isSelected) {
                    viewModel.addFilterTag(this)
                } else {
                    viewModel.removeSelectedTag(this)
                }
            }
        }
        // The rebuilt group replaces the entry at position, and the adapter redraws it open.
        filterCategories[position] = filterCategoryResponse.copy(
            tag = tags)
        makeUpAdapter.updateGroup(filterCategories[position], true, position)

    }

    /**
     * Every nested tag item clicked is updated
     * Controls selected tags
     * To check if all these tags are clicked
     */
    override fun onChildItemToggled(parentItem: FilterCategoryResponse, filterTagResponse: FilterTagResponse) {

        // filterTagResponse carries the tag's new state, and that state decides whether the tag is
        // added to or removed from the view model.
        if(filterTagResponse.isSelected) {
            viewModel.addFilterTag(filterTagResponse)
        } else {
            viewModel.removeSelectedTag(filterTagResponse)
        }

        // The category is found by its urlManager url; when urlManager or url is null on both
        // sides they compare equal, so the first such category matches.
        val categoryIndexToUpdate = filterCategories.indexOfFirst {
            it.urlManager?.url == parentItem.urlManager?.url
        }

        val categoryToUpdate = filterCategories[categoryIndexToUpdate]
        var areAllTagsSelected: Boolean

        if (categoryIndexToUpdate != -1) {
            // Only the tag with the same id is swapped for the toggled one.
            val updatedTags = categoryToUpdate.tag?.map { item ->
                if ((item.id == filterTagResponse.id))
                    filterTagResponse
                 else item
            }
            // Example: a category with 3 tags, 2 of them selected, gives 3 == 3 when the third is
            // toggled on, so the group becomes selected; toggling one off gives 2 and unselects
            // it.
            val totalSelectedTagsForThisCategory =
                updatedTags?.filter { it.isSelected }?.size
            areAllTagsSelected = totalSelectedTagsForThisCategory ==
                    categoryToUpdate.tag?.size

            // Copies parentItem rather than the stored entry, stores the result, then toggles the
            // group and redraws it open.
            val updatedCategory = parentItem.copy(
                isSelected = areAllTagsSelected,
                tag = updatedTags
            )

            filterCategories[categoryIndexToUpdate] = updatedCategory
            makeUpAdapter.toggleGroup(categoryIndexToUpdate)
            makeUpAdapter.updateGroup(
                filterCategories[categoryIndexToUpdate],
                shouldOpenGroup = true,
                categoryIndexToUpdate
            )
        }
    }
}
