/*
 * Describes one filter tab: its label, config key, selection flags and items. The companion builds
 * tabs with empty items from config entries, and toFilterTypes later copies items in by the type
 * of childItem.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter

data class MainFilter(
    var name: String = "",
    var key: String = "",
    var isSelected: Boolean = false,
    var isAnythingSelected: Boolean = false,
    val childItem: FilterTypes? = null
){
    companion object{
        /** Tabs from plain config keys ("categories", "brands", "prices"); each key is also its tab's label. */
        fun fromCategories(categories: List<String>): List<MainFilter> =
            toMainFilters(categories.map { ConfigFilter(_key = it, key = it) })

        /**
         * _key becomes the tab key and picks the item type, while key becomes the label. A null
         * becomes "". An unknown _key gives a null childItem, which toFilterTypes then drops; for
         * example, _key "brands" gives an empty Brands tab.
         */
        fun toMainFilters(configFilter: List<ConfigFilter>): List<MainFilter> {
            return configFilter.map {
                MainFilter(
                    key = it._key ?: "",
                    name = it.key ?: "",
                    childItem = when(it._key){
                        FilterMainCategory.CATEGORIES.key -> {
                            FilterTypes.Category(items = listOf())
                        }
                        FilterMainCategory.BRANDS.key -> {
                            FilterTypes.Brands(items = listOf())
                        }
                        FilterMainCategory.PRICES.key -> {
                            FilterTypes.Price(items = listOf())
                        }
                        else -> {
                            null
                        }
                    }
                )
            }
        }
    }
}
