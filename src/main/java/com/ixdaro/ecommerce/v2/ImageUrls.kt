package com.ixdaro.ecommerce.v2

import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.ImageUrlResponse

/** The url of this image in [size], else its plain url. */
fun ImageUrlResponse.forSize(size: ImageSize): String? = when (size) {
    ImageSize.Img200x200 -> _200x200
    ImageSize.Img400x400 -> _400x400
    ImageSize.Img600x600 -> _600x600
    ImageSize.Img800x800 -> large
    ImageSize.Img1200x1200 -> _1200x1200
    ImageSize.Img1920x1920 -> _1920x1920
    ImageSize.Img768x432 -> x432
    ImageSize.Img1278x119 -> x119
}.takeUnless { it.isNullOrBlank() } ?: url

/**
 * The url of the first image asset (videos skipped) in [size]; when the CDN gave no such size, the asset's
 * plain url; "" when there is no image.
 */
fun List<GenericAssetResponse?>?.getImageUrl(size: ImageSize): String {
    val asset = this?.firstOrNull { it != null && !it.assetType.equals("video", ignoreCase = true) } ?: return ""
    return asset.imageUrl?.forSize(size).takeUnless { it.isNullOrBlank() } ?: asset.url.orEmpty()
}
