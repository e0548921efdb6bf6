/*
 * Loads the data for a category filter screen and keeps the user's filter choices while it is
 * open. fetchFilterParentCategory publishes parent categories and then fetches their children,
 * which are published once as fetched and again after collectFilterChildCategoryCount adds product
 * counts in batches and saveTagForSubCategory attaches tags and parent slugs.
 * searchProductParentCategory sends the nested children of the parents it finds through the same
 * count-and-tag path. Call setParentCategoryId and setShopNavigationList before these fetches,
 * because the repository calls and the slug matching read them. Brands, selected tags, price
 * filters and menu details are plain state that the screen sets and reads back.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.Result.Status.ERROR
import com.ixdaro.ecommerce.common.data.Result.Status.SUCCESS
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryType.BRAND_FILTER
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryType.CATEGORY_FILTER
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryCountRequest
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryCountRequestArray
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryCountResponse
import com.ixdaro.ecommerce.product.response.filter.FilterSubCategoryRequestWhere
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.product.response.filter.PLPBrandsTag
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Several repository callbacks assign LiveData.value directly, and LiveData allows that only on
 * the main thread. Coroutine results are assigned inside viewModelScope, which runs on the main
 * dispatcher.
 */
class FilterCategoriesViewModel(
    private val repository: FilterCategoryRepository,
    remoteConfig: FirebaseRemoteConfig,
    gson: Gson,
    mPrefs: SharedPreferencesManager
) : BaseViewModel() {
    /**
     * Starts as EMPTY, and only setFilterAction replaces it.
     */
    private var filterAndSortAction: FilterAndSortAction = FilterAndSortAction.EMPTY
    /**
     * Passed to the parent, child and tag fetches; it stays null until setParentCategoryId is
     * called, and changing it does not trigger a refetch.
     */
    private var parentCategoryId: String? = null

    /**
     * Filled once in init from remote config JSON, with its title then replaced by a localized
     * string; it stays null when parsing yields no object.
     */
    private var plpBrandsTag: PLPBrandsTag?=null
    private var isAllTab: Boolean = false
    /**
     * getMenuDetails returns this same list instance, so a later setBottomNavMenuDetails also
     * changes the list a caller already holds.
     */
    private val bottomNavMenuDetails: MutableList<BottomNavMenuDetail> = mutableListOf()
    /**
     * Slugs checked in saveTagForSubCategory to decide which navigation slug is stamped on a
     * child's fetched tags.
     */
    private val shopNavigationList: MutableList<String> = mutableListOf()


    private val _parentCategories: MutableLiveData<List<FilterCategoryResponse>> = MutableLiveData()
    val parentCategories: LiveData<List<FilterCategoryResponse>> = _parentCategories

    private val _childCategories: MutableLiveData<List<FilterCategoryResponse>> = MutableLiveData()
    val childCategories: LiveData<List<FilterCategoryResponse>> = _childCategories

    /**
     * Holds the flattened tags from the last saveTagForSubCategory run, in child order.
     */
    private val subCategoryTags: MutableLiveData<List<FilterTagResponse>> = MutableLiveData()
    private val subCategoryTagsLiveData: LiveData<List<FilterTagResponse>> = subCategoryTags

    /**
     * Holds every price option that was set; getPriceFilters hands out only the selected ones.
     */
    private val priceFilters: MutableList<FilterPriceResponse> = mutableListOf()
    private val selectedTags: MutableList<FilterTagResponse> = mutableListOf()
    private val filterTags: MutableList<FilterTagResponse> = mutableListOf()
    private val brands: MutableList<FilterCategoryResponse> = mutableListOf()
    private val cataloguesFilterName: MutableList<FilterCategoryResponse> = mutableListOf()


    /**
     * Receives each raw repository result first; a non-empty success is then posted again with
     * every item typed as BRAND_FILTER.
     */
    private val brandList: MutableLiveData<Result<List<FilterCategoryResponse>>> = MutableLiveData()
    val brandListLiveData: LiveData<Result<List<FilterCategoryResponse>>> = brandList

    init {
        // Parses the remote config JSON into a PLPBrandsTag.
        plpBrandsTag = gson.fromJson(
            remoteConfig.getPlpBrandsTagConfig(),
            PLPBrandsTag::class.java
        )
        // The safe call skips the title override when parsing produced no object.
        plpBrandsTag?.title = mPrefs.getLocalizedString(
            "allProductstitle",
            R.string.tab_label_all_products
        )
    }

    /**
     * Turns the callback-based tag fetch into a suspend call, so saveTagForSubCategory can run one
     * per child and await them all.
     */
    private suspend fun getChildCategoryTag(
        listOfCategorySlug: List<String?>,
        navigationSlug: String?,
        isLuxeTheme: Boolean
    ): List<FilterTagResponse> = suspendCoroutine { continuation ->
        val listOfSlug = listOfCategorySlug.filterNotNull()
        // Null slugs are dropped first; if none are left, the repository is not called and the
        // result is an empty list. For example, listOf(null) returns an empty list immediately.
        if (listOfSlug.isNotEmpty())
        // Statuses other than SUCCESS and ERROR are ignored, so the coroutine stays suspended
        // until one of those two arrives.
        repository.fetchChildCategoryTags(listOfSlug, parentCategoryId, isLuxeTheme) { status ->
            when (status.status) {
                // parentId comes from the unfiltered input's first element, which
                // saveTagForSubCategory sets to the child's own slug.
                SUCCESS -> continuation.resume(
                    /**Here we will add slug of child category as well as of parent category
                     * */
                    status.data?.map { filterTagResponse ->
                        filterTagResponse.copy(
                            parentId = listOfCategorySlug.firstOrNull(),
                            slug = navigationSlug
                        )
                    }.orEmpty()
                )
                // A failed fetch gives this child no tags instead of failing the whole awaitAll.
                ERROR -> continuation.resume(emptyList())
                else -> Unit
            }
        }else{
           continuation.resume(listOf())
        }
    }


    /**
     * Public entry point for searching parent categories; searchText goes to the repository and
     * isLuxeTheme is used only for the tag fetches further down.
     */
    fun searchProductParentCategory(searchText: String, isLuxeTheme: Boolean) {
        // The loader is hidden on any callback status, including errors.
        loadingStateRelay().accept(LoadingViewState(true))
        repository.searchParentCategories(searchText) { status ->
            loadingStateRelay().accept(LoadingViewState(false))
            when (status.status) {
                // Empty or null results change nothing, so the previous parent and child lists
                // stay in place.
                SUCCESS -> status.data?.let { data ->
                    if (data.isNotEmpty()) {
                        val listOfFilterCategoryResponse =
                            data.map { filterCategoryResponse ->
                                filterCategoryResponse.copy(
                                    filterCategoryType = CATEGORY_FILTER
                                )
                            }
                        // Published before the children are counted, because saveTagForSubCategory
                        // later reads this value to resolve parent slugs.
                        _parentCategories.value = listOfFilterCategoryResponse


                        /* used to get child categories of searched parent category tag */
                        val listOfChildCategories = _parentCategories.value.orEmpty().flatMap { it.categories?: listOf() }

                        // Child categories from a search are published only at the end of
                        // saveTagForSubCategory, never directly here.
                        collectFilterChildCategoryCount(listOfChildCategories, isLuxeTheme)
                    }
                }

                ERROR -> handleError(status.message)
                else -> Unit
            }

        }
    }


    /**
     * Fetches the product counts of the given child categories in batches of 10,
     * then loads their tags
     */
    private fun collectFilterChildCategoryCount(data: List<FilterCategoryResponse>, isLuxeTheme: Boolean) {
        // Returns at once; results reach _childCategories later through saveTagForSubCategory.
        viewModelScope.launch {

            /** Response for child counts */
            val listOfCategoryNameCount = arrayListOf<FilterSubCategoryCountResponse>()

            // With an empty list nothing is requested and the child list is not republished.
            if (data.isNotEmpty()) {

                // Batches run one after another inside a single IO coroutine, so the shared result
                // list is never written concurrently.
                val asyncCategoryNameCount = async(Dispatchers.IO) {
                    // The range is inclusive, so 25 items give passes 0, 1 and 2, slicing 0 until
                    // 10, 10 until 20 and 20 until 25. A size that is a multiple of 10, such as
                    // 20, ends with a pass whose slice is 20 until 20 and holds no entries.
                    for (i in 0  .. data.size!! / 10) {
                        // Each batch starts at i * 10, whatever number of counts earlier batches
                        // returned.
                        val startIndex = i * 10
                        // For 10 or fewer items the single slice covers the whole list; otherwise
                        // each slice is capped at ten entries or the list end.
                        val stopIndex =
                            if (data.size!! > 10) minOf(startIndex + 10, data.size) else data.size
                        val request =
                            FilterSubCategoryCountRequest(data.slice(startIndex until stopIndex)
                                .map { filterCategoryResponse ->
                                    FilterSubCategoryCountRequestArray(
                                        where = FilterSubCategoryRequestWhere(
                                            filterCategoryResponse.id
                                        )
                                    )
                                })
                        // A failed batch resumes with an empty list, and only that batch's
                        // categories fall back to a product count of 0.
                        val tagListResponse = getFilterChildCategoryCount(request)
                        listOfCategoryNameCount.addAll(tagListResponse)
                    }
                }
                // The counts are read only after every batch has finished.
                asyncCategoryNameCount.await()

                // Maps category id to count. A repeated id keeps the last count returned, and a
                // null count is stored as 0.
                val listOfFilterTagCountHashMap = hashMapOf<String, Int>()
                listOfCategoryNameCount.forEach { filterSubCategoryCountResponse ->
                    val id = filterSubCategoryCountResponse.where?.categoryId
                    // Responses without a category id are ignored.
                    if (!id.isNullOrBlank())
                        listOfFilterTagCountHashMap[id] = filterSubCategoryCountResponse.count ?: 0
                }

                val listOfTagData = arrayListOf<FilterCategoryResponse>()

                // Every input category is kept, in input order; for example, an id that got count
                // 5 becomes productCountServer 5, while a blank or unreturned id gets 0.
                data.forEach { filterCategoryResponse ->
                    val idToFind = filterCategoryResponse?.id
                    val productCount = if (!idToFind.isNullOrBlank()) listOfFilterTagCountHashMap[idToFind] else 0
                    val filterTagResponse = filterCategoryResponse?.copy(
                        productCountServer = productCount ?: 0
                    )
                    if (filterTagResponse != null) listOfTagData.add(filterTagResponse)
                }
                // Passes this freshly built ArrayList, which saveTagForSubCategory then rewrites
                // in place.
                saveTagForSubCategory(listOfTagData,isLuxeTheme)
            }

        }
    }

    /**
     * Fetches the children of the given parent ids, using the stored parentCategoryId as well.
     */
    private fun getFilterChildCategory(
        listOfParentCategoryId: List<String>,
        isLuxeTheme: Boolean
    ) {
        loadingStateRelay().accept(LoadingViewState(true))
        repository.fetchChildCategories(listOfParentCategoryId, parentCategoryId) {
            loadingStateRelay().accept(LoadingViewState(false))
            when (it.status) {
                // Counting starts even for an empty result, and collectFilterChildCategoryCount
                // does nothing in that case.
                SUCCESS -> it.data?.let { data ->
                    collectFilterChildCategoryCount(data,isLuxeTheme)

                    // The uncounted, untagged children are shown right away; saveTagForSubCategory
                    // replaces them later. An empty result keeps the previous list.
                    if (data.isNotEmpty())
                        _childCategories.value = data
                }
                ERROR -> handleError(it.message)
                else -> Unit
            }
        }
    }


    /**
     * Wraps the count request as a suspend call for the batch loop; other statuses leave it
     * suspended.
     */
    private suspend fun getFilterChildCategoryCount(request: FilterSubCategoryCountRequest): List<FilterSubCategoryCountResponse> =
        suspendCoroutine { continuation ->
            repository.getFilterChildCategoryCount(request) { status ->
                when (status.status) {
                    // Null data counts as no results, and on error the categories in this batch
                    // fall back to a count of 0.
                    SUCCESS -> continuation.resume(status.data.orEmpty())
                    ERROR -> continuation.resume(emptyList())
                    else -> Unit
                }
            }
        }


    private fun saveTagForSubCategory(listOfChildCategory: MutableList<FilterCategoryResponse>, isLuxeTheme: Boolean) {
        // The parent list is read once, before launching, so reordering the parents later does not
        // affect the slug lookups below.
        val listOfParentCategory =  _parentCategories.value.orEmpty()
        viewModelScope.launch {
            val subCategorySlug = listOfChildCategory.map { filterCategoryResponse ->
                var slug: String? = null
                // The navigation slug is the child's own slug when that slug is in
                // shopNavigationList. Otherwise it is the slug of the parent matched by id, if
                // that slug is in the list, and otherwise null.
                if (!shopNavigationList.contains(filterCategoryResponse.urlManager?.slug)) { // for shop navigation sub category
                    val newParentId =
                        listOfParentCategory.firstOrNull { parentCategory ->
                            parentCategory.id == filterCategoryResponse.parentId
                        }
                    if (shopNavigationList.contains(newParentId?.urlManager?.slug)) slug = newParentId?.urlManager?.slug
                } else {
                    slug = filterCategoryResponse.urlManager?.slug // For Shop Navigation categories
                }

                // One IO request per child, always using the child's own slug; awaitAll returns
                // the lists in child order.
                async(Dispatchers.IO) {
                    getChildCategoryTag(
                        listOf(filterCategoryResponse.urlManager?.slug),
                        slug,
                        isLuxeTheme
                    )
                }
            }
            // Assigned on viewModelScope's main dispatcher.
            subCategoryTags.value = subCategorySlug.awaitAll().flatten()

            val tagData = subCategoryTags.value

            // Each child is replaced with a copy carrying the tags whose slug, meaning the
            // navigation slug from getChildCategoryTag, equals the child's own slug. Tags stamped
            // with a parent's slug only reach a child with that same slug. Because null equals
            // null, a child without a slug collects every tag fetched with no navigation slug.
            withContext(Dispatchers.IO) {
                /** Adding all related tags to child categories */
                listOfChildCategory.forEachIndexed { index: Int, filterCategoryResponse: FilterCategoryResponse ->
                    val filterTagResponse = tagData?.filter { filterTagResponse ->
                        filterTagResponse.slug == filterCategoryResponse.urlManager?.slug
                    }.orEmpty()
                    listOfChildCategory[index] = filterCategoryResponse.copy(tag = filterTagResponse)
                }
            }

            // parentCategorySlug is null when no parent in the snapshot has the child's parentId.
            val listOfUpdatedCategory = listOfChildCategory.map { filterCategoryResponse ->
                val parentSlug =
                    listOfParentCategory.firstOrNull { parentCategory ->
                        parentCategory.id == filterCategoryResponse.parentId
                    }?.urlManager?.slug

                filterCategoryResponse.copy(
                    parentCategorySlug = parentSlug
                )
            }

            // Replaces the earlier list with the counted and tagged children.
            _childCategories.value = listOfUpdatedCategory
        }
    }

    /**
     * -1 means not found and leaves the list untouched. Otherwise the item moves to the front and
     * the rest keep their order, so [A, B, C] with index 2 becomes [C, A, B].
     */
    private fun moveChildCategoryToFront(index: Int) {
        val listOfCategory = _childCategories.value?.toMutableList() ?: mutableListOf()
        if (index != -1) {
            val item = listOfCategory[index]
            listOfCategory.removeAt(index)
            listOfCategory.add(0, item)
            _childCategories.value = listOfCategory
        }
    }

    /**
     * Same move-to-front rule as moveChildCategoryToFront, applied to the parent list.
     */
    private fun moveParentCategoryToFront(index: Int) {
        val listOfCategory = _parentCategories.value?.toMutableList() ?: mutableListOf()
        if (index != -1) {
            val item = listOfCategory[index]
            listOfCategory.removeAt(index)
            listOfCategory.add(0, item)
            _parentCategories.value = listOfCategory
        }
    }

    /**
     * Duplicates are not checked, so the same tag can be selected more than once.
     */
    fun addFilterTag(filterTagResponse: FilterTagResponse) {
        selectedTags.add(filterTagResponse)
    }

    fun clearSelectedTags() {
        selectedTags.clear()
    }

    fun clearBrands() {
        brands.clear()
    }

    fun clearPriceFilters() {
        priceFilters.clear()
    }

    /**
     * Returns a copy, so callers cannot change the selection through it.
     */
    fun getSelectedTags(): List<FilterTagResponse> {
        return selectedTags.toList()
    }

    /**
     * Only the returned copies are typed as BRAND_FILTER; the stored brands keep their own type.
     */
    fun getBrands(): List<FilterCategoryResponse> {
        return brands.map { it.copy(filterCategoryType = BRAND_FILTER) }
    }


    /**
     * Does not touch the loader or handleError; failures reach observers only as the raw Result.
     */
    fun fetchBrandsList(isLuxeTheme: Boolean) {
        repository.fetchBrands(isLuxeTheme) { status ->
            brandList.value = status
            // A successful non-empty response is posted twice, first raw and then with its items
            // typed. An empty success stays as the raw result.
            when (status.status) {
                SUCCESS -> {
                    status.data?.let { data ->
                        if (data.isNotEmpty()) {
                            data.map { filterCategoryResponse ->
                                filterCategoryResponse.copy(filterCategoryType = BRAND_FILTER)
                            }
                                .run {
                                    brandList.value = Result.success(this)
                                }
                        }
                    }
                }
                else -> Unit
            }
        }

    }

    fun getFilterAction(): FilterAndSortAction {
        return filterAndSortAction
    }

    /**
     * Starts the main loading chain, running from parents to children to counts to tags.
     */
    fun fetchFilterParentCategory(isLuxeTheme: Boolean) {
        loadingStateRelay().accept(LoadingViewState(true))
        repository.fetchParentCategories(parentCategoryId) {
            loadingStateRelay().accept(LoadingViewState(false))
            when (it.status) {
                SUCCESS -> it.data?.let { data ->
                    if (data.isNotEmpty()) {
                        val listOfFilterCategoryResponse = data.map { filterCategoryResponse ->
                            filterCategoryResponse.copy(filterCategoryType = CATEGORY_FILTER)
                        }
                        _parentCategories.value = listOfFilterCategoryResponse
                        // Parents with a null id are left out of the child request.
                        val listOfParentCategory: MutableList<String> = mutableListOf()
                        listOfFilterCategoryResponse.forEach { filterCategoryResponse ->
                            filterCategoryResponse.id?.let { id -> listOfParentCategory.add(id) }
                        }
                        getFilterChildCategory(listOfParentCategory, isLuxeTheme)
                    }
                }
                // An empty success neither publishes parents nor fetches children.
                ERROR -> handleError(it.message)
                else -> Unit
            }

        }
    }

    /**
     * Returns a copy of the tags last given to setFilterTags.
     */
    fun getFilterTags(): List<FilterTagResponse> {
        return filterTags.toList()
    }

    fun getPlpBrandsTag(): PLPBrandsTag? {
        return plpBrandsTag
    }

    /**
     * Only options with isSelected set are returned, in their stored order.
     */
    fun getPriceFilters(): List<FilterPriceResponse> {
        return priceFilters.filter { filterPriceResponse ->
            filterPriceResponse.isSelected
        }
    }

    fun isAllTab(): Boolean {
        return isAllTab
    }

    /**
     * A parent whose slug matches takes precedence, and only that parent is moved. A child match
     * instead moves its parent, found by parentId, and then the child to the front. A slug
     * matching nothing changes neither list.
     */
    fun selectCategoryBySlug(slug: String) {
        val parentCategories = _parentCategories.value
        val childCategories = _childCategories.value
        val indexOfParent = parentCategories?.indexOfFirst { filterCategoryResponse ->
            filterCategoryResponse.urlManager?.slug == slug
        }
        val indexOfChild = childCategories?.indexOfFirst { filterCategoryResponse ->
            filterCategoryResponse.urlManager?.slug == slug
        }
        if (indexOfParent != null && indexOfParent != -1) {
            moveParentCategoryToFront(indexOfParent)
        } else if (indexOfChild != null && indexOfChild != -1) {
            var indexOfChildCategoryParent = -1
            var index = 0
            if (parentCategories != null) {
                for (filterCategoryResponse in parentCategories) {
                    // Non-null here, because indexOfChild could only be non-null if this list was
                    // non-null.
                    if (filterCategoryResponse.id == childCategories!![indexOfChild].parentId) {
                        indexOfChildCategoryParent = index
                        break
                    }
                    index++
                }
            }
            // When the parent is not found, the index stays -1 and the parent list is left as it
            // is. Reordering the parents does not shift the child indices, so indexOfChild is
            // still valid for the next call.
            moveParentCategoryToFront(indexOfChildCategoryParent)
            moveChildCategoryToFront(indexOfChild)
        }
    }

    override fun onCleared() {
        // Calls repository.clear() before the base class's own cleanup.
        repository.clear()
        super.onCleared()
    }

    fun removeSelectedTag(filterTagResponse: FilterTagResponse) {
        // The first selected tag that equals the argument once given the removed tag's categoryId
        // is dropped, so a tag that differs only in categoryId still gets removed. The other tags
        // keep their own categoryId.
        val listOfNewFilterTagResponse = selectedTags.toMutableList()
        // Only the first match is removed, so a tag added twice needs two calls.
        val indexToRemove = listOfNewFilterTagResponse.indexOfFirst { filterTag ->
            filterTag.copy(categoryId = filterTagResponse.categoryId) == filterTagResponse
        }

        if (indexToRemove != -1) listOfNewFilterTagResponse.removeAt(indexToRemove)
        selectedTags.clear()
        selectedTags.addAll(listOfNewFilterTagResponse.toList())
    }

    fun setAllTab(allTab: Boolean) {
        isAllTab = allTab
    }


    /**
     * Copies the elements in, so later changes to the argument list do not reach the selection.
     */
    fun setSelectedTags(filterTag: List<FilterTagResponse>) {
        clearSelectedTags()
        selectedTags.addAll(filterTag)
    }

    fun setBrands(listOfFilterBrandResponse: List<FilterCategoryResponse>) {
        brands.clear()
        brands.addAll(listOfFilterBrandResponse)
    }


    fun setFilterAction(action: FilterAndSortAction) {
        this.filterAndSortAction = action
    }

    /**
     * Must be set before saveTagForSubCategory runs, because it decides which navigation slug each
     * child's tags carry.
     */
    fun setShopNavigationList(listOfShopNavigation: List<String>) {
        shopNavigationList.clear()
        shopNavigationList.addAll(listOfShopNavigation)
    }


    fun setFilterTags(filterTagResponses: List<FilterTagResponse>) {
        filterTags.clear()
        filterTags.addAll(filterTagResponses)
    }

    fun setPriceFilters(listOfFilterPriceResponse: List<FilterPriceResponse>) {
        priceFilters.clear()
        priceFilters.addAll(listOfFilterPriceResponse)
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    fun getMenuDetails(): List<BottomNavMenuDetail> {
        return bottomNavMenuDetails
    }

    fun setBottomNavMenuDetails(listOfBottomNavMenuDetail: List<BottomNavMenuDetail>) {
        this.bottomNavMenuDetails.clear()
        this.bottomNavMenuDetails.addAll(listOfBottomNavMenuDetail)
    }


    /**
     * An unknown id or a missing parent list gives -1, which leaves the order unchanged.
     */
    fun setSelectedCategoryId(categoryId: String) {
        moveParentCategoryToFront(_parentCategories.value?.indexOfFirst { it.id == categoryId } ?: -1)
    }

    /**
     * Only affects later fetches and does not reload the current lists.
     */
    fun setParentCategoryId(categoryId: String?) {
        this.parentCategoryId = categoryId
    }

}
