package com.ixdaro.ecommerce.v2.product.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * An image or video of a product or widget: its sized image urls, name, description, link and
 * display properties, with the sku it shows.
 */
@Parcelize
data class GenericAssetResponse(
    @SerializedName("imageUrl")
    var imageUrl: ImageUrlResponse? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("link")
    var link: String? = null,
    @SerializedName("properties")
    var properties: ProductAssetPropertiesResponse? = null,
    @SerializedName("productAssetProperties")
    var productAssetProperties: ProductAssetPropertiesResponse? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("type")
    var assetType: String? = null,
    @SerializedName("skuId")
    var skuId: String? = null,
    @SerializedName("mobileImage")
    var mobileImage: String? = null,
    @SerializedName("desktopImage")
    var desktopImage: String? = null
) : Parcelable {
    /** The asset's type under the name the blog rows read. */
    val type: String? get() = assetType

    /** The asset's image under the name the wall's combo widget reads it by. */
    val image: ImageUrlResponse? get() = imageUrl

    /** Whether the asset is the one selected in the media strip (set by the screen, not from JSON). */
    @IgnoredOnParcel
    var isSelected: Boolean = false
}

/** A product's media split for its page: the image assets, and the urls of its videos (assets of type "video"). */
fun getImagesAndVideos(assets: List<GenericAssetResponse?>?): Pair<ArrayList<GenericAssetResponse>, ArrayList<String>> {
    val images = ArrayList<GenericAssetResponse>()
    val videos = ArrayList<String>()
    assets?.filterNotNull()?.forEach { asset ->
        if (asset.assetType.equals("video", true)) asset.url?.let { videos.add(it) } else images.add(asset)
    }
    return Pair(images, videos)
}

/** The same split under the name the shade page reads it by: the image assets, then the video urls. */
fun List<GenericAssetResponse?>.splitBanners(): Pair<ArrayList<GenericAssetResponse>, ArrayList<String>> = getImagesAndVideos(this)
