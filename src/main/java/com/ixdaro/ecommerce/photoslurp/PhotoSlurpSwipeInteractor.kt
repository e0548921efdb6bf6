package com.ixdaro.ecommerce.photoslurp

import com.ixdaro.ecommerce.v2.product.models.Result

/** The detail pager's page: a tagged product tapped, or the page's close button. */
interface PhotoSlurpSwipeInteractor {
    fun openProductDetails(slug: String)
    fun onCloseRequested()
}

/** The screen that plays a post's video in the detail pager (the one player its pages share). */
interface VideoInteractor

/** The feed's list: a post tapped at its position. */
interface ListInteractor {
    fun onItemClicked(result: Result, position: Int)
}
