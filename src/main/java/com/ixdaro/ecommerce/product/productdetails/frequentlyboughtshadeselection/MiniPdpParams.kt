package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection

import com.ixdaro.ecommerce.common.analytics.adobe.AdobeEventData
import com.ixdaro.ecommerce.product.cart2.AddSpecialUpsellProductSource
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/**
 * One page of the frequently-bought pager: the product (slug, or id when isProductId), its place among
 * the pager's products, and what the host was opened with.
 */
data class MiniPdpParams(
    val slug: String,
    val productIds: MutableList<String>,
    val isMultipleProducts: Boolean,
    val position: Int,
    val adobeEventData: AdobeEventData?,
    val comboProductId: String?,
    val isProductId: Boolean,
    val isFromFrequentlyBought: Boolean,
    val uiType: String?,
    val offerPrice: Double?,
    val calledFrom: MiniPDPCalledFrom? = null,
    val collectionName: String? = null,
    val allowShadeSelection: Boolean = false,
    val widgetTitle: String? = null,
    val dsVariantKey: String? = null,
    val dsVariantValue: String? = null,
    val plpRanking: String? = null,
    val productResponse: ProductResponse? = null,
    val cartWidgetTracking: String? = null,
    val trackingId: String? = null,
    val isParentLuxe: Boolean = false,
    val discountCode: String? = null,
    val specialUpsellSource: AddSpecialUpsellProductSource? = null,
    val milestoneStates: String? = null,
    val onLoginClick: () -> Unit = {},
    val onGCInfoClick: (String, String, String) -> Unit = { _, _, _ -> }
)
