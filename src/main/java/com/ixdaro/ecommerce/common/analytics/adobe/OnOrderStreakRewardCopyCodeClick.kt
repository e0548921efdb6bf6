/*
 * Writes the given page location into the caller's map, overwriting any earlier value.
 */
package com.ixdaro.ecommerce.common.analytics.adobe

import java.util.HashMap

class OnOrderStreakRewardCopyCodeClick(private val map: HashMap<String, String>) {
    infix fun setPageLocation(it: String) { map.put("myapp.pageLocation", it) }
}
