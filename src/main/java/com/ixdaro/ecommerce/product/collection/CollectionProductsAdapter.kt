package com.ixdaro.ecommerce.product.collection

import com.ixdaro.ecommerce.v2.product.models.Product

/** The products of a collection page; its cards tell the page what was tapped through [CollectionClickListener]. */
class CollectionProductsAdapter {

    interface CollectionClickListener {
        /** The card at [position] was opened, with the shade chosen on it (if any) and the product's vendor. */
        fun onViewDetailsClicked(position: Int, product: Product, selectedShadeSku: String?, vendorCode: String?)

        /** Add to bag (or pre-order) of a shade, from a card laid out as [currentSpan]. */
        fun onAddToBagClicked(sku: String?, isPreOrder: Boolean?, currentSpan: CollectionViewType, isUpdatedOfferPrice: Boolean?)

        fun onNotifyMeClicked(sku: String?, isPreOrder: Boolean?)

        fun onWishlistClicked(position: Int, sku: String?)
    }
}
