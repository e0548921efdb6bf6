/*
 * Models one order entry from the order listing response, filled by Gson through the
 * SerializedName keys and passed around as a Parcelable. Status helpers read either the numeric
 * statusId string or the status in the meta block. applyCouponCodes builds a per-sku pool of
 * coupon codes from relationalData into giftCardCouponCodes. It then hands those codes out, in
 * quantity-sized slices, to matching gift card products in products, freeProducts and preProduct,
 * and finally in the special items built from miscellaneousProducts. Because the pool shrinks as
 * codes are handed out, each code goes to at most one product per call, and lists visited earlier
 * are served first.
 */
package com.ixdaro.ecommerce.v2.orderlisting.models.response

import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.product.model.OrderSummaryPresenter
import com.ixdaro.ecommerce.v2.cart.models.getBackendBucketNames

import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderListingDataResponse(
    @SerializedName("address") val address: OrderListingAddressResponse? = null,
    @SerializedName("country") private val country: String? = null,
    @SerializedName("courier") val courier: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("currency") private val currency: String? = null,
    @SerializedName("expectedDeliveryDate") val expectedDeliveryDate: String? = null,
    @SerializedName("freeProducts") val freeProducts: List<OrderListingProductResponse?>? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("invoiceNumber") val invoiceNumber: String? = null,
    @SerializedName("orderNumber") val orderNumber: String? = null,
    @SerializedName("party") private val party: List<OrderListingProductResponse?>? = null,
    @SerializedName("preProduct") val preProduct: List<OrderListingProductResponse?>? = null,
    @SerializedName("paymentDetails")val paymentDetails: OrderListingPaymentDetailsResponse? = null,
    @SerializedName("products")  val products: List<OrderListingProductResponse?>? = null,
    @SerializedName("statusId") private val statusIdServer: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null,
    @SerializedName("userInfo") private val userInfo: OrderListingUserInfoResponse? = null,
    @SerializedName("actualDeliveredDate") val actualDeliveredDate: String? = null,
    @SerializedName("dsMaxExpectedDeliveryDate") private val dsMaxExpectedDeliveryDate: String? = null,
    @SerializedName("dsMinExpectedDeliveryDate") private val dsMinExpectedDeliveryDate: String? = null,
    @SerializedName("meta") val orderListingMetaResponse: OrderListingMetaResponse? = null,
    @SerializedName("dsExpectedDeliveryDate") val dsExpectedDeliveryDate: String? = null,
    @SerializedName("waybillNumber") val wayBillNumber: String? = null,
    @SerializedName("paymentLabel") val paymentLabel: String? = null,
    @SerializedName("paymentMessage") val paymentMessage: String? = null,
    @SerializedName("miscellaneousProduct") var miscellaneousProducts: List<OrderListingProductResponse?>? = null,
    @SerializedName("replace")val replace: Boolean = false,
    @SerializedName("isCancellationProgress")val isCancellationProgress: Boolean = false,
    @SerializedName("orderType") val orderType: Int? = null,
    @SerializedName("childOrders") val childOrders: List<OrderListingDataResponse>? = null,
    @SerializedName("relationalData") private val relationalData : HashMap<String, List<HashMap<String, String>>>? = null,
    @SerializedName("sampleProducts") val sampleProducts: List<OrderListingProductResponse>? = null,
    var hasExchange: Boolean = false,
    private val isFreeProductOrder: Boolean = false,
    private val giftCardCouponCodes: HashMap<String, List<String>> = HashMap()
): Parcelable {
    // Parses the raw string, so a null or non-numeric value such as "abc" gives null, while "5"
    // gives 5.
    fun getStatusId(): Int? = statusIdServer?.toIntOrNull()

    fun getMetaStatusId(): String? {
        return orderListingMetaResponse?.statusId
    }

    // A missing meta block or statusId yields false, as does a blank status or one not among
    // getBackendBucketNames().
    fun isMetaStatusListed(): Boolean {
        return getMetaStatusId()?.let {
            it.isNotBlank() && it in getBackendBucketNames()
        } ?: false
    }

    /** An order of the v2 order service (its listing gives the order type): opened by its id. */
    fun isV2Order(): Boolean = orderType != null

    /** Whether the order can no longer be edited (its meta says so). */
    fun isEditOrderDisabled(): Boolean = orderListingMetaResponse?.editOrderDisabled == true

    fun isCompleted(): Boolean {
        return getStatusId() == Constants.ORDER_STATUS.COMPLETED.code
    }

    // Collects the coupon codes per gift card sku and hands them out to the matching products
    fun applyCouponCodes(gson: Gson, firebaseRemoteConfig: FirebaseRemoteConfig) {
        // Keeps only the first value of each code map and skips empty maps. For example, "SKU1"
        // mapped to [{x=A},{x=B},{x=C}] becomes "SKU1" -> [A, B, C]. Keys already in
        // giftCardCouponCodes are overwritten, not appended to.
        this.relationalData?.let { map ->
            map.forEach {
                giftCardCouponCodes[it.key] = it.value.mapNotNull { code ->
                    code.values.firstOrNull()
                }
            }
        }
        // For each sku, the lists are served in a fixed order: products, freeProducts, preProduct,
        // then special items. A shortage of codes therefore hits the later lists.
        giftCardCouponCodes.keys.forEach { giftCardSku ->
            applyGiftCardCoupons(this.products, giftCardCouponCodes, giftCardSku)
            applyGiftCardCoupons(this.freeProducts, giftCardCouponCodes, giftCardSku)
            applyGiftCardCoupons(this.preProduct, giftCardCouponCodes, giftCardSku)
            // Rebuilt on every sku pass from the current miscellaneousProducts, which the previous
            // pass has already replaced with its own result.
            val specialItems = this.miscellaneousProducts?.let { products ->
                OrderSummaryPresenter.handleFreeSpecialProducts(
                    products,
                    gson,
                    firebaseRemoteConfig
                )
            }
            specialItems?.forEach { product ->
                val skuData = product.getProductMeta()
                if(skuData?.isGiftCard == true && product.getSku() == giftCardSku) {
                    // Takes as many codes as the quantity. With quantity 2 and a pool of [A, B,
                    // C], the product gets [A, B].
                    val nItemCodes = giftCardCouponCodes[giftCardSku]?.take(product.getQuantity().toInt())
                    product.setGiftCardCouponCodes(nItemCodes)
                    // Drops the codes just handed out, so the pool becomes [C]. A quantity of 0
                    // takes and drops nothing.
                    giftCardCouponCodes[giftCardSku]  = giftCardCouponCodes[giftCardSku]?.drop(nItemCodes?.size ?: 1) ?: emptyList()
                }
            }
            // Replaces the original list with the processed one. A null list stays null.
            this.miscellaneousProducts = specialItems
        }
    }

    fun setHasExchangeValue(value : Boolean){
        this.hasExchange = value
    }

   // True if any miscellaneous product has type 2, or if any of the three main lists holds a gift
   // card. Checks stop at the first match.
   fun hasSpecialItems(): Boolean {
       return miscellaneousProducts?.firstOrNull { it?.getType() == 2 } != null
               || hasGiftCardProduct(this.products)
               || hasGiftCardProduct(this.preProduct)
               || hasGiftCardProduct(this.freeProducts)
    }

    // Mutates the map it is given. applyCouponCodes passes the field itself, so whatever one list
    // consumes is gone for the next.
    private fun applyGiftCardCoupons(products: List<OrderListingProductResponse?>?, giftCardCouponCodes: HashMap<String, List<String>>, giftCardSku: String) {
        products?.forEach {
            // A top-level product qualifies through isGiftCard plus an exact sku match, and uses
            // the same take/drop slicing as the special items.
            if (it?.getProductMeta()?.isGiftCard == true && it.getSku() == giftCardSku) {
                val nItemCodes =
                    giftCardCouponCodes[giftCardSku]?.take(it.getQuantity().toInt())
                it.setGiftCardCouponCodes(nItemCodes)
                giftCardCouponCodes[giftCardSku] =
                    giftCardCouponCodes[giftCardSku]?.drop(nItemCodes?.size ?: 1) ?: emptyList()
            }
            // Children are checked even when their parent was served, and the parent always
            // consumes first. A child qualifies through a non-blank giftCardSku in its meta, not
            // through isGiftCard.
            it?.getChildProducts()?.forEach { item ->
                if (item.getProductMeta()?.giftCardSku?.isNotBlank() == true && giftCardSku == item.getSku()) {
                    item.getSku()?.letIfNotBlank { nnSku ->
                        val nItemCodes = giftCardCouponCodes[nnSku]?.take(item.getQuantity().toInt())
                        item.setGiftCardCouponCodes(nItemCodes)
                        // The remainder is read under nnSku but stored under giftCardSku; the two
                        // are equal here because the condition above requires item.getSku() to match
                        // giftCardSku.
                        giftCardCouponCodes[giftCardSku] = giftCardCouponCodes[nnSku]?.drop(nItemCodes?.size ?: 1) ?: emptyList()
                    }
                }
            }
        }
    }

    // A parent counts through isGiftCard alone. A child counts only when it has both a non-blank
    // giftCardSku and isGiftCard set.
    private fun hasGiftCardProduct(products: List<OrderListingProductResponse?>?): Boolean {
        return products?.firstOrNull {
            it?.getProductMeta()?.isGiftCard == true || it?.getChildProducts()?.firstOrNull {
                it.getProductMeta()?.giftCardSku?.isNotBlank() == true && it.getProductMeta()?.isGiftCard == true
            } != null } != null
    }

    // Reads relationalData directly, not the consumed pool, so it returns every code for the sku
    // even after applyCouponCodes has run. An unknown sku gives null.
    fun getRelationalValues(sku: String): List<String>? {
        return this.relationalData?.get(sku)?.mapNotNull { it.values.firstOrNull() }
    }

    fun hasPreProducts(): Boolean{
        // False for both a null list and an empty one.
        return preProduct != null && !preProduct.isNullOrEmpty()
    }
}
