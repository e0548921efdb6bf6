package com.ixdaro.ecommerce.photoslurp

import com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeProductType
import com.ixdaro.ecommerce.v2.product.models.ProductResponse

/** What the photo feed's view model tells its detail screen about the products tagged in a post. */
sealed class ProductOperations

/** Nothing to show (the value left behind once a screen has handled an operation). */
class DoNothing : ProductOperations()

/** A product with free gifts went to the bag: the gifts to choose from, as the free gift sheet takes them. */
class ShowFreeGiftBottomSheet(
    val freeProductIds: List<String>?,
    val freeProductType: FreeProductType?,
    val offerText: String?,
    val parentProductId: String?
) : ProductOperations()

/** A product went to the bag ([quantity] of it, when the cart says). */
class ProductAdded(val cartProduct: ProductResponse, val quantity: String?) : ProductOperations()

/** The products tagged in the post at [position] came in. */
class ProductsDataReceived(val position: Int, val productResponse: ProductResponse) : ProductOperations()

/** A product call failed with [message]. */
class Error(val message: String) : ProductOperations()

/** An event of the detail screen: [eventType] 101 is a variant picked for the post on screen ([product]). */
data class ViewOnDetailScreen(val eventType: Int, val product: SelectedProduct? = null) {
    /** The variant picked. */
    data class SelectedProduct(val variantId: String?)
}
