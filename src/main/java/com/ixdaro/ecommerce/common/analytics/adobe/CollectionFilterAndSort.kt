/*
 * Fills the caller's analytics map from the current collection filter and sort state when invoked
 * with an experiment flag string. The flag always sets the experiment key. The action then chooses
 * which filter or sort keys are written, and nothing more is written when every filter list is
 * empty and sortModel is null.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortModel
import com.ixdaro.ecommerce.product.category.sort_filter.sort.SortOrder
import com.ixdaro.ecommerce.product.response.filter.FilterPriceResponse
import com.ixdaro.ecommerce.product.search.FilterAndSortAction
import java.util.Locale

class CollectionFilterAndSort(
    private val map: MutableMap<String, String>,
    private val filterValues: List<Any>,
    private val priceFilters: List<FilterPriceResponse>,
    private val otherFilters: List<Any>,
    private val sortModel: SortModel?,
    private val filterAndSortAction: FilterAndSortAction
): (String) -> Unit {
    private fun applyFilterAndSort(it: String) {
        // Only the exact string "1" yields True, and any other input yields False.
        map["myapp.collectionfilterexperiment"] =
            if(it == "1") "True" else "False"

        if(filterValues.isNotEmpty() || priceFilters.isNotEmpty() || otherFilters.isNotEmpty() || sortModel != null) {
            // Branches only add or overwrite keys, so untouched keys keep earlier values, and any
            // other action writes nothing.
            when(filterAndSortAction) {
                FilterAndSortAction.FILTER -> {
                    map["myapp.filterorsortapplied"] = "Filter Applied"
                    // When letIfNotBlank yields null, the plain label "Filter Applied" is written
                    // instead.
                    map["myapp.chipfilterapplied"] =
                        FirebaseFlags.unbxdFilterAppliedLabel.letIfNotBlank(FilterAppliedLabel) ?: "Filter Applied"

                    var filterValue = ""
                    if(filterValues.isNotEmpty()) {
                        // joinToString separates items inside a group with a comma and a space,
                        // while groups are joined by a bare comma, so ["Red", "Blue"] followed by
                        // the price label 10_20 gives "Red, Blue,10_20".
                        filterValue = filterValues.joinToString()
                        // The comma after filter values is added only when another group follows.
                        if(priceFilters.isNotEmpty() || otherFilters.isNotEmpty()) {
                            filterValue += ","
                        }
                    }
                    if(priceFilters.isNotEmpty()) {
                        filterValue += priceFilters.joinToString(transform = FilterPriceLabel)
                        if(otherFilters.isNotEmpty()) {
                            filterValue += ","
                        }
                    }
                    if(otherFilters.isNotEmpty()) {
                        filterValue += otherFilters.joinToString()
                    }

                    map["myapp.filterandsortvalue"] = filterValue
                    // A space becomes an underscore only between two word characters, so "Red,
                    // Blue,Long Sleeve" becomes "red, blue,long_sleeve", and the next line strips
                    // the leftover space to give "red,blue,long_sleeve".
                    var formattedFilterValue = filterValue.lowercase(Locale.ROOT).replace("(?<=\\w) (?=\\w)".toRegex(), "_").replace("-", "_")
                    // Any character outside a-z, 0-9, underscore and comma is dropped, including
                    // letters that lowercasing leaves outside a-z.
                    formattedFilterValue = formattedFilterValue.replace("[^a-z0-9_,]".toRegex(), "")
                    map["myapp.chipfiltervalue"] = formattedFilterValue
                }

                FilterAndSortAction.SORT -> {
                    map["myapp.filterorsortapplied"] = "Sort Applied"
                    // sortModel can be null here when only filters passed the outer check, and
                    // then an empty value is written.
                    map["myapp.filterandsortvalue"] = sortModel?.label ?: ""
                }

                FilterAndSortAction.EMPTY -> {
                    // sortModel is a private val, so this null-safe check lets the next line read
                    // label directly, and other sort orders write nothing.
                    if(sortModel?.sortOrder == SortOrder.RELEVANCE) {
                        map["myapp.filterorsortapplied"] = "Sort Applied"
                        map["myapp.filterandsortvalue"] = sortModel.label
                    }
                }

                else -> {}
            }
        }
    }

    override fun invoke(p1: String) {
        applyFilterAndSort(p1)
    }
}
