/*
 * Holds the filter state for a filter bottom sheet as two StateFlows: a working list that each
 * selection method rebuilds through copies and re-assigns, and a snapshot of the last applied
 * list. getFilters loads filters from the repository and pre-marks any selectedTags. applyFilter
 * copies the working list into the snapshot and posts a ListFilter event. restoreFilters copies
 * the snapshot back over the working list, dropping unapplied edits. updateTagSelection and
 * removeFilter change the snapshot's items in place and assign it no new value.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter

import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.product.model.Brand
import com.ixdaro.ecommerce.product.category.sort_filter.filter.bus.ListFilter
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryType
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class MultipleFilterBottomSheetViewModel(private val multipleFilterBottomSheetRepository: MultipleFilterBottomSheetRepository, private val mPrefs: SharedPreferencesManager):
    BaseViewModel() {
    /**
     * Sent to the repository by getFilters; null is sent as an empty string.
     */
    var slug:String? = null
    /**
     * Working list edited by the select and toggle methods; null before loading or after
     * clearMainFilters, and an empty list after clearFilters.
     */
    private val _mainFilters = MutableStateFlow<List<MainFilter>?>(null)
    val mainFiltersFlow = _mainFilters.asStateFlow()
    /**
     * Snapshot of the list at the last applyFilter, read by restoreFilters and changed in place by
     * updateTagSelection.
     */
    private val _originalFilters = MutableStateFlow<List<MainFilter>?>(null)
    val originalFiltersFlow = _originalFilters.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoadingFlow = _isLoading.asStateFlow()
    /**
     * Tags marked on freshly loaded or restored lists; a null or empty value skips the marking.
     */
    var selectedTags: List<FilterTagResponse>? = listOf()
    /**
     * Sent to the repository with the slug.
     */
    var openedFrom = "plp"
    /**
     * Set only by setFilterApplied and resetFilterState in this class.
     */
    var filterAction = FilterAndSortAction.EMPTY


    /**
     * Must run before the sheet is dismissed if edits are to survive a later restoreFilters.
     */
    fun applyFilter(isFilterApplied: Boolean) {
        viewModelScope.launch {
            // Logs whether the working list still equals the snapshot, that is, whether anything
            // changed since the last apply.
            Logger.d("Debugging Flow ---> ${_originalFilters.value == _mainFilters.value}")
            // toList makes a new list but keeps the same MainFilter instances, so the snapshot and
            // the working list share elements until a method rebuilds them by copy.
            _originalFilters.emit(_mainFilters.value?.toList())
            // Posted after the snapshot is stored, so a listener that calls restoreFilters gets
            // the applied state.
            EventBus.getDefault().post(ListFilter(isFilterApplied))
        }
    }

    /**
     * Unlike clearMainFilters this leaves an empty list, not null, and also drops the snapshot.
     */
    fun clearFilters(){
        _mainFilters.value = mutableListOf()
        _originalFilters.value = null
    }
    fun resetFilterState() {
        selectedTags = listOf()
        filterAction = FilterAndSortAction.EMPTY
    }

    fun setFilterApplied(isFilterApplied: Boolean) {
        filterAction = if (isFilterApplied) FilterAndSortAction.FILTER else FilterAndSortAction.EMPTY
    }

    /**
     * Returns the id of the first item of the first Category filter that has items; with filters
     * [Brands, Category(items = [id 12, id 40])] it gives 12. Null when nothing is loaded or no
     * such item exists.
     */
    fun getParentCategoryId(): String? =
        _mainFilters.value?.firstNotNullOfOrNull { (it.childItem as? FilterTypes.Category)?.items?.firstOrNull()?.id }

    /**
     * Null here reads as not loaded, where clearFilters leaves an empty list.
     */
    fun clearMainFilters(){
        _mainFilters.value = null

    }

    /**
     * The outer launch only starts a second collector through launchIn; each call starts a new
     * collection.
     */
    fun getFilters() {
        viewModelScope.launch {
            multipleFilterBottomSheetRepository.fetchFilters(slug?:"",openedFrom)
                .onStart {
                    // Runs before the repository flow starts, so loading is shown even if it fails
                    // at once.
                    _isLoading.value = true
                }
                .onEach { response ->
                    _isLoading.value = false
                    // An exception thrown here or in the marking is also caught below, because
                    // catch handles everything upstream of it, onEach included.
                    val mainFilters = response.data.toFilterTypes(mPrefs)
                    // Tags are marked only when the list holds at least one tag.
                    val list = if (!selectedTags.isNullOrEmpty()) markSelectedTags(mainFilters) else mainFilters
                    _mainFilters.value = list
                }
                .catch { error ->
                    _isLoading.value = false
                    // Loading is cleared before the error is handled, so the spinner stops on
                    // failure too.
                    handleError(error)
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Copies the given brand's isSelected onto every brand of the same name, then recomputes the
     * filter's isAnythingSelected from all of its brands.
     */
    fun selectBrand(brand: Brand) {
        val list = _mainFilters.value?.map { filter ->
            if (filter.childItem is FilterTypes.Brands) {
                val mutableList = filter.childItem.items.map { brand_ ->
                    if (brand.name == brand_.name) {
                        brand_.copy(
                            isSelected = brand.isSelected
                        )
                    } else brand_
                }
                val isAnythingSelected = mutableList.any { brand_ ->
                    brand_.isSelected
                }
                filter.copy(
                    isAnythingSelected = isAnythingSelected,
                    childItem = filter.childItem.copy(items = mutableList)
                )
            } else filter
        }
        // When nothing is loaded the map yields null and the working list becomes empty rather
        // than null; the same holds for the other selection methods.
        _mainFilters.value = list?.toList()?: emptyList()
    }

    /**
     * Finds the category item whose id equals children.categoryId, then the second-level child
     * with children.id, and copies over isExpanded and isSelected.
     */
    fun selectChild(children: Children) {
        val list = _mainFilters.value?.map { filter ->
            if (filter.childItem is FilterTypes.Category) {
                val mutableList = filter.childItem.items.map { cat ->
                    if (cat.id == children.categoryId) {
                        val mutableList = (cat.children ?: emptyList()).map { child_ ->
                            if (child_.id == children.id) {
                                child_.copy(isExpanded = children.isExpanded, isSelected = children.isSelected)
                            } else child_
                        }
                        cat.copy(
                            children = mutableList
                        )
                    } else cat
                }
                // Second-level children and their selected grandchildren both count toward
                // isAnythingSelected here.
                val isAnySelected = mutableList.any { cat ->
                    cat.children?.any {
                        // Example: a second-level child that is unselected but has one selected
                        // grandchild still makes the flag true.
                        it.isSelected || it.children?.any { any -> any.isSelected } == true
                    }?:false
                }
                filter.copy(
                    isAnythingSelected = isAnySelected,
                    childItem = filter.childItem.copy(
                        items = mutableList
                    ))
            } else filter
        }
        _mainFilters.value = list?.toList()?: emptyList()
    }

    /**
     * Marks the category items and brands that match the currently selected tags as selected.
     */
    private fun markSelectedTags(mainFilter: List<MainFilter>): List<MainFilter> {
        // Non-brand tags match second- and third-level category items by name, and brand tags
        // match brands by name; selections are only added, never cleared.
        return mainFilter.map{filter ->
            if (filter.childItem is FilterTypes.Category) {
                val mutableList = filter.childItem.items.map{cat ->
                    cat.copy(
                        children = (cat.children ?: emptyList()).map{child ->
                            val childTagged = selectedTags?.any{ tag -> tag.value == child.name && tag.categoryType != FilterCategoryType.BRAND_FILTER} == true
                            // Sets the flag on the input filter object; it is carried over because
                            // filter.copy below runs after this mapping finishes.
                            if (childTagged) filter.isAnythingSelected = true
                            child.copy(
                                isSelected = child.isSelected || childTagged,
                                children = (child.children ?: emptyList()).map{ any ->
                                    var anySelected = any
                                    // Only the first matching tag is needed, since any match marks
                                    // the item.
                                    val selectedTag = selectedTags?.firstOrNull{ tag -> tag.value == any.name && tag.categoryType != FilterCategoryType.BRAND_FILTER}
                                    if (selectedTag != null) {
                                        filter.isAnythingSelected = true
                                        anySelected = any.copy(isSelected = true)
                                    }
                                    anySelected
                                }
                            )
                        }
                    )
                }
                // Copies the isAnythingSelected set during the mapping above; a flag that was
                // already true stays true.
                filter.copy(childItem = filter.childItem.copy(items = mutableList))
            } else if (filter.childItem is FilterTypes.Brands) {
                val mutableList = filter.childItem.items.map{brand ->
                    var anyBrand = brand
                    val selectedTag = selectedTags?.firstOrNull{tag -> tag.value == brand.name && tag.categoryType == FilterCategoryType.BRAND_FILTER}
                    if (selectedTag != null) {
                        filter.isAnythingSelected = true
                        anyBrand = brand.copy(isSelected = true)
                    }
                    anyBrand
                }
                filter.copy(childItem = filter.childItem.copy(items = mutableList))
            } else filter
        }.toList()
    }

    /**
     * Does nothing unless a non-empty snapshot exists. The tag's categoryType picks the branch,
     * and matching is by name, so every item with that name takes the tag's state.
     */
    fun updateTagSelection(tag: FilterTagResponse) {
        if (_originalFilters.value?.isNotEmpty() == true){
            if (tag.categoryType == FilterCategoryType.BRAND_FILTER) {
                _originalFilters.value?.forEach { filter ->
                    if (filter.childItem is FilterTypes.Brands) {
                        filter.childItem.items.forEach { brand ->
                            if (brand.name == tag.value)
                                // Changes the brand in place; observers of originalFiltersFlow are
                                // not notified, because the flow gets no new value.
                                brand.isSelected = tag.isSelected
                        }
                        // This recalculates the flag for brands. The category branch below
                        // recalculates it for categories.
                        filter.isAnythingSelected = filter.childItem.items.any { it.isSelected }
                    }
                }
            }else {
                _originalFilters.value?.forEach { filter ->
                    if (filter.childItem is FilterTypes.Category) {
                        filter.childItem.items.forEach { cat ->
                            cat.children?.forEach { child ->
                                if (child.name == tag.value)
                                    child.isSelected = tag.isSelected
                                child.children?.forEach { anyChild ->
                                    if (anyChild.name == tag.value)
                                        anyChild.isSelected = tag.isSelected
                                }
                            }
                        }
                        // Uses the same rule as selectChild: a selected second-level child or any
                        // selected grandchild sets the flag.
                        filter.isAnythingSelected = filter.childItem.items.any { cat -> cat.children?.any { it.isSelected || it.children?.any { a -> a.isSelected } == true } == true }
                    }
                }
            }
        }
    }

    /** A chip turned off on the listing: the tag leaves the selection and its filter item is unselected. */
    fun removeFilter(tag: FilterTagResponse) {
        // Drops every tag with that value, whatever its categoryType.
        selectedTags = selectedTags?.filterNot { it.value == tag.value }
        // The copy carries isSelected = false, so the matching snapshot items are unselected.
        updateTagSelection(tag.copy(isSelected = false))
    }

    /**
     * Matches the category item whose id equals filter.id and copies its isAnythingSelected; the
     * MainFilter's own flag is not recalculated.
     */
    fun applyChildSelection(filter: Children) {
        val list = _mainFilters.value?.map { mainFilter ->
            if (mainFilter.childItem is FilterTypes.Category) {
                val mutableList = mainFilter.childItem.items.map { cat ->
                    if (filter.id == cat.id) {
                        cat.copy(isAnythingSelected = filter.isAnythingSelected)
                    } else cat
                }
                mainFilter.copy(childItem = mainFilter.childItem.copy(items = mutableList))
            } else mainFilter
        }
        _mainFilters.value =  list?.toList()?: emptyList()
    }

    /**
     * Price ranges are matched by min alone, so every range with the same min takes the new
     * isSelected.
     */
    fun onPriceSelected(price: Prices) {
        viewModelScope.launch {
            val list = _mainFilters.value?.map { filter ->
                if (filter.childItem is FilterTypes.Price) {
                    val tempPrice = filter.childItem.items.map { price_ ->
                        if (price.min == price_.min) {
                            price_.copy(isSelected = price.isSelected)
                        } else price_
                    }
                    val isAnythingSelected = tempPrice.any { price_ -> price_.isSelected }
                    filter.copy(
                        isAnythingSelected = isAnythingSelected,
                        childItem = filter.childItem.copy(items = tempPrice)
                    )
                } else filter
            }
            _mainFilters.value = list?.toList()?: emptyList()
        }
    }

    /**
     * If "select all" was toggled, every item under the matching subcategory takes its selection state;
     * otherwise only the matching item does, and deselecting it also clears the first ("select all")
     * item of the subcategory when it has more than one item.
     * When every other item of the subcategory is selected, its first item is marked selected as well.
     */
    fun toggleSubCategory(children: Children) {
        // Example: grandchildren [All, A, B] with all selected; deselecting A sets A false and,
        // since the list has more than one item, All false too. Selecting A again with B selected
        // makes every item after the first selected, so All is marked true.
        val list = _mainFilters.value?.map { filter ->
            if (filter.childItem is FilterTypes.Category) {
                val mutableList = filter.childItem.items.map { cat ->
                    if (children.parentId == cat.id) {
                        val tempList = cat.children?.map { child ->
                            if (children.grandParentId == child.id) {
                                val grandChildren = child.children?.map { any ->
                                    if (children.id == mPrefs.getLocalizedString("selectAll",
                                            R.string.select_all)) {
                                        any.copy(isSelected = children.isSelected)
                                    } else if (children.id == any.id) {
                                        any.copy(isSelected = children.isSelected)
                                    } else if (!children.isSelected && (child.children?.size?:0) > 1 && any === child.children?.first()) {
                                        // Deselecting an item also clears the first ("select all")
                                        // item of the subcategory, on a copy of it.
                                        any.copy(isSelected = false)
                                    } else any
                                }
                                // This checks the freshly mapped grandChildren, so a selection made
                                // in this call is counted, and the first item is marked on a copy.
                                val allSelected = (grandChildren?.size ?: 0) > 1 && grandChildren?.drop(1)?.all { it.isSelected } == true
                                child.copy(children = if (allSelected) grandChildren?.mapIndexed { i, g -> if (i == 0) g.copy(isSelected = true) else g } else grandChildren)
                            } else child
                        }
                        cat.copy(children = tempList)
                    } else cat
                }
                // Unlike selectChild, only third-level selections count here; a selected
                // second-level child alone leaves the flag false.
                val isAnythingSelected = mutableList.any { cat -> cat.children?.any { it.children?.any { any -> any.isSelected }?:false }?:false }
                filter.copy(
                    isAnythingSelected = isAnythingSelected,
                    childItem = filter.childItem.copy(
                        items = mutableList
                    ))
            } else filter
        }
        _mainFilters.value =  list?.toList()?: emptyList()

    }

    /**
     * Marks every filter with the given key as selected and all others as unselected, so the key
     * decides which tab is highlighted.
     */
    fun selectMainFilter(filter: MainFilter) {
        val list = _mainFilters.value?.map { filter_ ->
            if (filter_.key == filter.key) {
                filter_.copy(
                    isSelected = true
                )
            } else {
                filter_.copy(
                    isSelected = false
                )
            }
        }
        _mainFilters.value = list?.toList()?: emptyList()
    }

    fun restoreFilters() {
        // With tags, a missing snapshot becomes an empty list and markSelectedTags may set
        // isAnythingSelected on the snapshot's own filter objects; without tags, a missing
        // snapshot leaves the working list null.
        val list = if (!selectedTags.isNullOrEmpty()) markSelectedTags(_originalFilters.value?.toList()?: emptyList()) else _originalFilters.value?.toList()
        _mainFilters.value = list
    }
}
