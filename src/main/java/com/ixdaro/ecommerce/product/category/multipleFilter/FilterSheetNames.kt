package com.ixdaro.ecommerce.product.category.multipleFilter

import android.view.View
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener

/** The filter tags the sheet shows and hands back: the listing's filter tags, under the name the sheet uses. */
typealias FilterTagResponse = com.ixdaro.ecommerce.product.response.filter.FilterTagResponse

/** The sheet's buttons take one tap a second (a double tap does not apply or close twice). */
fun View.setOnDebouncedClickListener(onClick: (View) -> Unit) = setSafeOnClickListener(onClick)
