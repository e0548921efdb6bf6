package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP

import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * One row of the combo's mini product page: its title, the combo itself, or one of its child products.
 */
data class ComboMiniPdpItem(
    val type: ComboProductMiniPDPItemType,
    val title: String? = null,
    val productData: Product? = null,
    val childProduct: ChildProductModel? = null
)

enum class ComboProductMiniPDPItemType { TITLE, COMBO_PRODUCT_DATA, PRODUCT_WITH_SHADE, PRODUCT_WITHOUT_SHADE, GIFT_CARD }
