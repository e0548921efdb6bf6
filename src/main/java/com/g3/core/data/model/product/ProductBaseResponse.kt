package com.g3.core.data.model.product

import kotlinx.serialization.Serializable

/** The product search's answer: the products found, their count, and what they relate to. */
@Serializable
data class ProductBaseResponse(
    val products: List<ProductResponse>? = null,
    val count: Int? = null,
    val relationalData: ProductRelationalDataResponse? = null,
) {
    /** The first product found: the one a detail page shows. */
    val product: ProductResponse? get() = products?.firstOrNull()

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
}
