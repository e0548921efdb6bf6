package com.ixdaro.ecommerce.product.cart2

import android.os.Parcelable
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.android.parcel.Parcelize

/**
 * Callbacks for cart actions on a bucket product. Each call carries the product data and its
 * tracking events.
 */
interface BucketProductsInteractor {
    fun onAddToCart(bucketProductsData: BucketProductsData, eventsData: EventsData)
    fun onProductUpdated(bucketProductsData: BucketProductsData, eventsData: EventsData)
    fun onProductRemoved(bucketProductsData: BucketProductsData, eventsData: EventsData)

    /**
     * Parcelable so the product and its widget tracking context can travel in a Bundle.
     */
    @Parcelize
    data class BucketProductsData(
        val product: Product,
        val bucketUpsellViewType: BucketUpsellViewTypeEnum,
        val widgetTitle: String,
        val isDSProduct: Boolean,
        val dsKey: String?,
        val dsVariant: String?,
        val widgetPosition: Int,
        val widgetChildPosition: Int,
        val assetTypeFromInternalMeta: String,
        val elementName: String
    ) : Parcelable
}
