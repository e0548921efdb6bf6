package com.ixdaro.ecommerce.product.cart2

import android.os.Parcelable
import com.ixdaro.ecommerce.newwidget.utility.EventsData
import com.ixdaro.ecommerce.v2.product.models.Product
import kotlinx.android.parcel.Parcelize

/**
 * Callbacks for cart actions on a bucket product. Each call carries the product data and its
 * tracking events. A host answers the actions its rows offer; the others do nothing.
 */
interface BucketProductsInteractor {
    fun onAddToCart(bucketProductsData: BucketProductsData, eventsData: EventsData) {}
    fun onProductUpdated(bucketProductsData: BucketProductsData, eventsData: EventsData) {}
    fun onProductRemoved(bucketProductsData: BucketProductsData, eventsData: EventsData) {}

    /** The product asks for its terms to be accepted before it is added. */
    fun openTermsAndConditionsBottomsheet(bucketProductsData: BucketProductsData, eventsData: EventsData?) {}

    fun onAddUpsellProductClicked(bucketProductsData: BucketProductsData, eventsData: EventsData?) {}

    fun onBucketProductClick(bucketProductsData: BucketProductsData, eventsData: EventsData?) {}

    fun onBucketProductAddToBag(bucketProductsData: BucketProductsData, eventsData: EventsData?) {}

    fun onBucketProductView(bucketProductsData: BucketProductsData, eventsData: EventsData?) {}

    /** A special upsell product (unlocked by the cart's value) is to be added, from the widget or the offer popup. */
    fun onSpecialUpsellProductAdd(
        comboProduct: Product?,
        widgetTitle: String,
        source: AddSpecialUpsellProductSource,
        childWidgetPosition: Int,
        assetTypeFromInternalMeta: String,
    ) {}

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
    ) : Parcelable {
        // The hosts read the fields under the names of the bucket-upsell operation they build from them.
        val viewType: BucketUpsellViewTypeEnum get() = bucketUpsellViewType
        val isOutOfStockCheck: Boolean get() = isDSProduct
        val isBucketProduct: Boolean get() = isDSProduct
        val bucketItems: String? get() = dsKey
        val bucketDetails: String? get() = dsKey
        val changeDefaultProduct: String? get() = dsVariant
        val source: String? get() = dsVariant
        val parentWidgetPosition: Int get() = widgetPosition
        val childWidgetPosition: Int get() = widgetChildPosition
        val specialUpsellOfferLayoutType: String get() = elementName
    }
}
