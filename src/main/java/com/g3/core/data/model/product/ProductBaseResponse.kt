package com.g3.core.data.model.product

import com.g3.core.data.model.generic.toAssetImageList
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.navigation.ImageCarouselDestination
import com.g3.core.navigation.ViewAllShadesDestination
import com.g3.core.navigation.ProductShareDestination
import com.g3.core.data.model.generic.ProductDiscountDetailsResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The product search's answer: the products found, their count, and what they relate to. */
@Serializable
data class ProductBaseResponse(
    val products: List<ProductResponse>? = null,
    val count: Int? = null,
    val relationalData: ProductRelationalDataResponse? = null,
    /** The offers of the products found, by product id (the answer's "discountDetails"). */
    @SerialName("discountDetails")
    val discountDetailsById: HashMap<String, ProductDiscountDetailsResponse?>? = null,
) {
    /** [discountDetailsById] as the app's mapper takes it (PDPViewPagerFragment.mapDiscountDetails: keys typed Any). */
    val discountDetails: HashMap<Any, ProductDiscountDetailsResponse?>? get() = discountDetailsById?.let { HashMap<Any, ProductDiscountDetailsResponse?>(it) }

    /** The first product found: the one a detail page shows. */
    val product: ProductResponse? get() = products?.firstOrNull()
    val productData: ProductResponse? get() = product

    /** The name of the product's category of [type], from the related categories; null when the product names none. */
    fun getCategory(type: CategoryType): String? {
        val categoryId = when (type) {
            CategoryType.PARENT -> product?.parentCategory
            CategoryType.CHILD -> product?.category
            CategoryType.SUBCHILD -> product?.subCategory
        } ?: return null
        return relationalData?.getCategoryName(categoryId)
    }

    /** The product's affinity (data-science) tags, comma-separated; empty without any. */
    val affinityTags: String get() = product?.dsProductTags.orEmpty().joinToString(",")

    /** The product's pictures, then its videos, full screen from the [index]th. */
    fun imageCarouselDestination(index: Int): ImageCarouselDestination {
        val (videos, images) = product?.assets.orEmpty().toAssetImageList()
        return ImageCarouselDestination(
            images.map { ProductBannerItem(imageUrl = it, isActive = true) } + videos.map { ProductBannerItem(videoUrl = it, isActive = true) },
            index,
            null
        )
    }

    /** The all-shades screen: the product's [shades] with the [selectedShade], its [rating], in the brand's colours ([payload]). */
    fun allShadesDestination(rating: Double, payload: BrandModePayload?, selectedShade: ProductShadesResponse?, shades: List<ProductShadesResponse>): ViewAllShadesDestination =
        ViewAllShadesDestination(
            this,
            null,
            product?.productTag.orEmpty(),
            getCategory(CategoryType.CHILD).orEmpty(),
            getCategory(CategoryType.SUBCHILD).orEmpty(),
            rating,
            product?.productMeta?.isFreeProduct == true,
            payload,
            shades,
            selectedShade ?: shades.firstOrNull { it.isSelected }
        )

    /** Shares the product: its slug, name, page title and picture. */
    fun shareDestination(): ProductShareDestination =
        ProductShareDestination(product?.slug, product?.cmsName, product?.cmsMetaTitle, product?.imageForWidget, null, null)
}
