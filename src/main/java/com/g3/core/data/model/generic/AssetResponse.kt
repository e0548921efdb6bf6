package com.g3.core.data.model.generic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An image or video of a product or a page: its type and its URLs per size. */
@Serializable
data class AssetResponse(
    val type: String? = null,
    val name: String? = null,
    val url: String? = null,
    @SerialName("imageUrl")
    val imageUrl: ImageUrlResponse? = null,
    /** A banner asset's text, the link it opens and how its timer shows. */
    val description: String? = null,
    val link: String? = null,
    val assetProperties: AssetPropertiesResponse? = null,
) {
    val isVideo: Boolean get() = type.equals("video", ignoreCase = true)

    /** The URL of this asset in [size], or its plain URL when that size is missing. */
    fun urlFor(size: ImageSize): String? {
        val sized = when (size) {
            ImageSize.Img200x200 -> imageUrl?._200x200
            ImageSize.Img400x400 -> imageUrl?._400x400
            ImageSize.Img800x800 -> imageUrl?.large
            ImageSize.Img1200x1200 -> imageUrl?._1200x1200
            ImageSize.Img1278x119 -> imageUrl?.x119
            ImageSize.Img768x432 -> imageUrl?.x432
            ImageSize.Img600x600 -> imageUrl?._600x600
            ImageSize.Img1920x1920 -> imageUrl?._1920x1920
        }
        return sized?.takeIf { it.isNotBlank() } ?: url
    }
}

/** The URL in [size] of the first image among [assets]. */
fun assetImageUrl(assets: List<AssetResponse>, size: ImageSize): String? =
    assets.firstOrNull { !it.isVideo }?.urlFor(size)

/** The URL in [size] of the first image among these assets, or "" when there is none. */
fun List<AssetResponse>?.getAssetUrl(size: ImageSize): String = this?.let { assetImageUrl(it, size) }.orEmpty()

/** The video URLs and the image URLs (in the largest size) of these assets. */
fun List<AssetResponse>.toAssetImageList(): Pair<List<String>, List<String>> {
    val (videos, images) = partition { it.isVideo }
    return videos.mapNotNull { it.url } to images.mapNotNull { it.urlFor(ImageSize.Img1200x1200) }
}

/** How a banner asset advances (after how many seconds) and where its countdown timer shows. */
@Serializable
data class AssetPropertiesResponse(
    val autoAdvanceDuration: Int? = null,
    val timerPosition: TimerPosition? = null,
)
