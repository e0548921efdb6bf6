package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.v2.product.models.Product

/** What the cart does with a bucket upsell product: logs its view or adds it to the bag. */
enum class BucketUpsellOperationEnum {
    VIEW,
    ADD_TO_BAG
}

/** A bucket upsell product to view or add ([operation]), with the widget it was shown in and its tracking context. */
data class BucketUpsellOperation(
    val product: Product,
    val operation: BucketUpsellOperationEnum,
    val viewType: BucketUpsellViewTypeEnum,
    val widgetTitle: String,
    val isOutOfStockCheck: Boolean,
    val bucketItems: String? = null,
    val changeDefaultProduct: String? = null,
    val addSpecialUpsellProductSource: AddSpecialUpsellProductSource? = null,
    val parentWidgetPosition: Int,
    val childWidgetPosition: Int,
    val assetTypeFromInternalMeta: String,
    val specialUpsellOfferLayoutType: String
)
