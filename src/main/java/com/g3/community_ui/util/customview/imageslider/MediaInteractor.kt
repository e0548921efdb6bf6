package com.g3.community_ui.util.customview.imageslider

/** Told of a tap on a page of the [ImageSlider]. */
interface MediaInteractor {
    fun onMediaClick(position: Int)
}

/** Told of the page the [ImageSlider] shows. */
interface PageChangeCallback {
    fun onPageChanged(position: Int)
}
