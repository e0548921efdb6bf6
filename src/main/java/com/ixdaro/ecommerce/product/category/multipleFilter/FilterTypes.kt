/*
 * Turns a filter response into the list of filter tabs to show, following the tab list stored in
 * preferences. Each stored tab is matched by the type of its childItem and copied with the
 * matching brands, category tree or price ranges from the response. A tab is dropped if its data
 * is missing or empty. The first tab kept is marked selected. The small mapping functions convert
 * brands, prices and category children into the filter response and tag models.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.product.model.Brand
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryResponse
import com.ixdaro.ecommerce.product.response.filter.FilterCategoryType
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import com.ixdaro.ecommerce.product.response.filter.FilterTagResponse
import com.ixdaro.ecommerce.v2.cart.models.CmsResponse
import com.ixdaro.ecommerce.v2.cart.models.ContentResponse

/**
 * Keeps the brand's selection flag and carries its name in a single CMS content entry, typed as a
 * brand filter.
 */
fun Brand.toFilterCategory(): FilterCategoryResponse{
    return FilterCategoryResponse(
        isSelected = this.isSelected,
        filterCategoryType = FilterCategoryType.BRAND_FILTER,
        cms = listOf(CmsResponse(ContentResponse(
            name = this.name
        )))
    )
}

/**
 * The arguments are passed by position, so their order must match the parameters of
 * FilterPriceResponse.
 */
fun Prices.toFilterPrice(): FilterPriceResponse{
    return FilterPriceResponse(
        max,
        min,
        isSelected
    )
}

/**
 * Both ids are fixed at 0; the child's name becomes the tag key and its id the tag value.
 */
fun Children.toFilterTag(shouldSkipInTags: Boolean): FilterTagResponse {
    return FilterTagResponse(
        filterId = 0,
        filterValueId = 0,
        deepKey = this.deepKey,
        key = this.name,
        value = this.id,
        filterType = FilterCategoryType.CATEGORY_FILTER,
        shouldBeSkippedInTags = shouldSkipInTags
    )
}

/**
 * Tab order comes from the stored categories, not from the response. A null receiver stops every
 * safe call, so no tab is built and the result is empty.
 */
fun FilterResponse?.toFilterTypes(mPrefs: SharedPreferencesManager): List<MainFilter>{
    val list = arrayListOf<MainFilter>()
    mPrefs.getPLPMainCategories().toList().forEach {mainCat ->
        var mainFilter: MainFilter? = null
        // A childItem that is null or of any other type falls to the empty branch, so that tab is
        // never added.
        when(mainCat.childItem){
            is FilterTypes.Brands -> {
                this?.brands?.takeIf {
                    it.isNotEmpty()
                }?.map { brand -> Brand(brand) }?.let { brands ->
                    mainFilter = mainCat.copy(
                        childItem = (mainCat.childItem as? FilterTypes.Brands)?.copy(
                            items = brands
                        )
                    )
                }
            }
            is FilterTypes.Category -> {
                // Every grandchild is given its parent's id as parentId. A parent with more than
                // one grandchild also gets a leading select-all entry: 3 grandchildren become 4
                // entries, while 1 stays 1. Top-level categories are expanded only when the
                // response holds exactly one.
                this?.categories?.takeIf {
                    it.isNotEmpty()
                }?.map { children ->
                    children.copy(children = children.children?.map { child ->
                        child.copy(children = if((child.children?.size ?: 0) > 1){
                            // Sub-categories with several children get a leading "select all" entry
                            val first = Children(
                                name = mPrefs.getLocalizedString("selectAll", R.string.select_all),
                                id = mPrefs.getLocalizedString("selectAll", R.string.select_all)
                            )
                            // The select-all entry is added before the map, so it also gets
                            // parentId. Its name and id are the same localized text.
                            arrayListOf<Children>().apply {
                                this.add(first)
                                addAll(child.children ?: emptyList())
                            }.map {
                                it.copy(
                                    parentId = child.id
                                )
                            }
                        } else {
                            (child.children ?: emptyList()).map {
                                it.copy(
                                    parentId = child.id
                                )
                            }
                        }, parentId = child.id)
                    })
                }?.let { tags ->
                    mainFilter = mainCat.copy(
                        childItem = (mainCat.childItem as? FilterTypes.Category)?.copy(
                            items = tags.map { tag ->
                                tag.copy(isExpanded = tags.size == 1)
                            }
                        )
                    )
                }
            }
            is FilterTypes.Price -> {
                // Price ranges are passed through unchanged.
                this?.prices?.takeIf {
                    it.isNotEmpty()
                }?.let { prices ->
                    mainFilter = mainCat.copy(
                        childItem = (mainCat.childItem as? FilterTypes.Price)?.copy(
                            items = prices
                        )
                    )
                }
            }
            else -> {
            }
        }
        mainFilter?.let {
            list.add(it)
        }
    }
    // This object is a copy made above, so the object returned by getPLPMainCategories is not
    // changed.
    list.firstOrNull()?.isSelected = true
    return list.toList()
}

/** The choices of one filter tab: brands, the category tree or price ranges. */
sealed class FilterTypes {
    data class Brands(val items: List<Brand>) : FilterTypes()

    data class Category(val items: List<Children>) : FilterTypes()

    data class Price(val items: List<Prices>) : FilterTypes()
}
