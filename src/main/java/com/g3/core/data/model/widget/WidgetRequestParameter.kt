/*
 * Bundles the inputs of one widget request: slug, paging window, login state, user segment and a
 * callback that receives a string map.
 */
package com.g3.core.data.model.widget

import com.g3.core.data.model.product.ProductResponse
import com.g3.core.util.settings.Settings
import com.g3.core.util.usersegment.getUserSegment

/**
 * The login and segment defaults are computed when the object is built, with the segment derived
 * from slug.
 */
data class WidgetRequestParameter(
    val slug: String,
    val limit: Int = 10,
    val skip: Int = 0,
    val isUserLoggedIn: Boolean = Settings.isUserLoggedIn(),
    val orderBySegment: String? = slug.getUserSegment(),
    val productResponse: ProductResponse? = null,
    val shouldCombineWidget: Boolean = false,
    val items: String?,
    val name: String?,
    val dsQueryParametersCallback: (Map<String, String>) -> Unit
) {
    companion object
}
