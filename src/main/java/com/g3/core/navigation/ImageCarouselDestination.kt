package com.g3.core.navigation

import com.g3.core.data.model.product.ProductBannerItem

/** Opens the product's pictures and videos full screen at [currentPosition]. */
data class ImageCarouselDestination(
    val bannerItems: List<ProductBannerItem>,
    val currentPosition: Int,
    val youtubeVideoId: String?
) : NavigationDestination()
