/*
 * Stores the given variant string in the caller's map, overwriting any earlier value.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import java.util.HashMap

class SearchWgVariant(private val map: HashMap<String, String>) {

    fun setSearchWgVariant(it: String) {
        map.put("myapp.searchwgvariant", it)
    }

}
