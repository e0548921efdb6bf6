/*
 * Holds an order as Gson reads it from JSON, each key mapped by @SerializedName onto a nullable
 * field that defaults to null, except allProducts, which defaults to an empty list. Computed
 * members then read that parsed state: shippingCharges scales the raw amount, the payment-detail
 * properties fall back to empty strings, and flattenedProducts merges several product lists into
 * one ordered list while writing a sub-product type code onto each product it adds. None of them
 * needs to be called in any order, and each is rebuilt from the fields on every read.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.socials.models.UserResponse

data class V2OrderDataResponse(
    @SerializedName("address")
    var address: V2OrderDataAddressResponse? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("courier")
    var courier: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null,
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("deliveryRequestId")
    var deliveryRequestId: String? = null,
    @SerializedName("deliveryType")
    var deliveryType: String? = null,
    @SerializedName("destinationCode")
    var destinationCode: String? = null,
    @SerializedName("expectedDeliveryDate")
    var expectedDeliveryDate: String? = null,
    @SerializedName("expirationTime")
    var expirationTime: String? = null,
    @SerializedName("freeProducts")
    var freeProducts: List<Product>? = null,
    @SerializedName("hash")
    var hash: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("identifierFromCart")
    var identifierFromCart: String? = null,
    @SerializedName("inviteCode")
    var inviteCode: String? = null,
    @SerializedName("invoiceNumber")
    var invoiceNumber: String? = null,
    @SerializedName("isCouponGenerated")
    var isCouponGenerated: Boolean? = null,
    @SerializedName("isReturnAllowed")
    var isReturnAllowed: Boolean? = null,
    @SerializedName("isShipLocal")
    var isShipLocal: Boolean? = null,
    @SerializedName("managerId")
    var managerId: String? = null,
    @SerializedName("meta")
    var meta: V2OrderDataMetaResponse? = null,
    @SerializedName("note")
    var note: List<Any>? = null,
    @SerializedName("orderNumber")
    var orderNumber: String? = null,
    @SerializedName("orderPlaced")
    var orderPlaced: String? = null,
    @SerializedName("orderType")
    var orderType: Int? = null,
    @SerializedName("parentOrderId")
    var parentOrderId: String? = null,
    @SerializedName("party")
    var party: List<Any>? = null,
    @SerializedName("paymentDetails")
    var paymentDetails: PaymentDetailsResponse? = null,
    @SerializedName("preProduct")
    var preOrderProducts: List<Product>? = null,
    @SerializedName("prefix")
    var prefix: String? = null,
    @SerializedName("products")
    var products: List<Product>? = null,
    @SerializedName("shippingCharges")
    var _shippingCharges: Int? = null,
    @SerializedName("statusId")
    var statusId: Int? = null,
    @SerializedName("tag")
    var tag: String? = null,
    @SerializedName("tokenNumber")
    var tokenNumber: String? = null,
    @SerializedName("txInvoiceNumber")
    var txInvoiceNumber: String? = null,
    @SerializedName("updatedAt")
    var updatedAt: String? = null,
    @SerializedName("userInfo")
    var userInfo: UserResponse? = null,
    @SerializedName("userNote")
    var userNote: String? = null,
    @SerializedName("vendorCode")
    var vendorCode: String? = null,
    @SerializedName("waybillNumber")
    var waybillNumber: String? = null,
    @SerializedName("allProducts")
    var allProducts: List<Product> = listOf(),
    @SerializedName("giftCardDetails")
    var giftCardDetails: List<GiftCardDetails>? = null,
    @SerializedName("sampleProducts")
    var sampleProducts: List<Product>? = null,
    /** The coupon the order used (the confirmation picks its game or club screen by it). */
    @SerializedName("discountCode")
    @get:JvmName("discountCodeValue")
    val discountCode: String? = null,
    /** The gateway's page the order is paid on (card, net banking, wallet), opened in the checkout's web view. */
    @SerializedName("paymentUrl")
    val paymentUrl: String? = null,
    /** The placed order's id, as the create-order answer and the order socket's messages give it. */
    @SerializedName("orderId")
    @get:JvmName("orderIdValue")
    val orderId: String? = null,
) {
    // Because the property getter is renamed to discountCodeValue on the JVM, this explicit getter
    // can keep the getDiscountCode name without a signature clash; getOrderId below relies on the
    // same renaming of the orderId getter.
    fun getDiscountCode(): String? = discountCode

    /** [orderId] in the getter form the order confirmation reads it by. */
    fun getOrderId(): String? = orderId

    /** Whether gift cards paid part of the order. */
    fun getGiftCardApplied(): Boolean? = paymentDetails?.giftCardValue?.let { it > 0.0 }

    // Both payment-detail texts become an empty string when paymentDetails or the field itself is
    // null, so callers can bind them without null checks.
    val paymentDetailsStringOrEmpty: String
        get() = paymentDetails?.detailString ?: ""

    val paymentDetailsTextOrEmpty: String
        get() = paymentDetails?.detailText ?: ""

    // Null raw charges give 0; otherwise the result is cut to an Int, so a raw 250 with a divisor
    // of 100 gives 2, dropping the fraction rather than rounding it.
    val shippingCharges: Int
        get() {
            // The raw amount is scaled down by the app-wide price divisor
            return _shippingCharges?.let { (it / App.getPriceDivisor()).toInt() } ?: 0
        }

    // Main products, their free products, standalone free products and pre-order products,
    // each tagged with a sub-product type code
    val flattenedProducts: List<Product>
        get() {
            // A fresh list is built on every read, but the Product objects in it are the same
            // instances held by products, freeProducts and preOrderProducts, so reading this
            // property overwrites their subProductType.
            val modifiedProductsList = mutableListOf<Product>()
            products?.let { list ->
                list.forEach { product ->
                    product.subProductType = 1
                    modifiedProductsList.add(product)
                    // Each main product is followed directly by its own free products, and only
                    // that one level is added; free products nested inside those free products are
                    // not expanded.
                    product.freeProducts?.let { freeList ->
                        freeList.forEach { freeProduct ->
                            freeProduct.subProductType = 2
                        }
                        modifiedProductsList.addAll(freeList)
                    }
                }
            }
            // Order-level free products come after every main product and its free items, and
            // their own freeProducts are not added.
            freeProducts?.let { list ->
                list.forEach { product ->
                    product.subProductType = 8
                }
                modifiedProductsList.addAll(list)
            }
            // Pre-order products go last, each followed by its free products, so products [A with
            // free F], freeProducts [G] and preOrderProducts [P] yield A, F, G, P tagged 1, 2, 8,
            // 3.
            preOrderProducts?.let { list ->
                list.forEach { product ->
                    product.subProductType = 3
                    modifiedProductsList.add(product)
                    product.freeProducts?.let { freeList ->
                        freeList.forEach { freeProduct ->
                            freeProduct.subProductType = 4
                        }
                        modifiedProductsList.addAll(freeList)
                    }
                }
            }
            // allProducts and sampleProducts are never included; a null or empty source list adds
            // nothing, so an order with none of these lists gives an empty result.
            return modifiedProductsList
        }
}
