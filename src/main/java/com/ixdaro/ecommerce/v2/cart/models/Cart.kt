/*
 * Models the cart as Gson decodes it from JSON, with each serialized name mapped to a nullable or
 * defaulted property, and adds getters that derive product lists, counts and amounts from those
 * properties. The derived values read the fields at each call and keep no state of their own, so
 * changing a var such as products changes what the next call returns. Gift card amounts are
 * divided by the app's price divisor, while the other amounts are returned as stored.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * Most properties default to null, so a JSON key that is absent stays null, but totalQuantity and
 * productCount default to 0 instead. The property gCoinThreshold reads a JSON key whose name
 * differs from the property's.
 */
public data class Cart(
    @SerializedName("additionalDiscount")
    public var additionalDiscount: Double? = null,
    @SerializedName("baseProductFreeProductTotalAmount")
    public var baseProductFreeProductTotalAmount: Int? = null,
    @SerializedName("bundleProductTotalAmount")
    public var bundleProductTotalAmount: Double? = null,
    @SerializedName("country")
    public var country: String? = null,
    @SerializedName("createdAt")
    public var createdAt: String? = null,
    @SerializedName("freeProducts")
    public var freeProducts: List<Product>? = null,
    @SerializedName("grossAmount")
    public var grossAmount: Double? = null,
    @SerializedName("id")
    public var id: String? = null,
    @SerializedName("identifier")
    public var identifier: String? = null,
    @SerializedName("isGuest")
    public var isGuest: Boolean? = null,
    @SerializedName("netAmount")
    public var netAmount: Double? = null,
    @SerializedName("payableAmount")
    public var payableAmount: Double? = null,
    @SerializedName("pincodeDetails")
    public var pincodeDetails: PincodeDetailsResponse? = null,
    @SerializedName("preOrderProducts")
    public var preOrderProducts: List<Product>? = null,
    @SerializedName("products")
    public var products: List<Product>? = null,
    @SerializedName("totalQuantity")
    public var totalQuantity: Int = 0,
    @SerializedName("productCount")
    public var productCount: Int = 0,
    @SerializedName("cartAmount")
    public var cartAmount: Int? = null,
    @SerializedName("statusId")
    public var statusId: Int? = null,
    @SerializedName("updatedAt")
    public var updatedAt: String? = null,
    @SerializedName("vendorCode")
    public var vendorCode: String? = null,
    @SerializedName("firstOrder")
    public var firstOrder: Boolean? = null,
    @SerializedName("shippings")
    public var shippings: List<Shippings>? = null,
    @SerializedName("freeShippingThreshold")
    public var freeShippingThreshold: Int? = null,
    @SerializedName("shippingCharges")
    public var shippingCharges: Int? = null,
    @SerializedName("shippingChargesDiscount")
    public var shippingChargesDiscount: Int? = null,
    @SerializedName("shippingChargesAfterDiscount")
    public var shippingChargesAfterDiscount: Int? = null,
    @SerializedName("subscriptionDiscountIncludesShipping")
    public var subscriptionDiscountIncludesShipping: Boolean? = null,
    @SerializedName("subscriptionDiscountValue")
    public var subscriptionDiscountValue: Int? = null,
    @SerializedName("totalDutyChargesInPaisa")
    public var totalDutyChargesInPaisa: Int? = null,
    @SerializedName("shippingChargesWithoutDuty")
    public var shippingChargesWithoutDuty: Double? = null,
    @SerializedName("ignoreDiscountCode")
    public val ignoreDiscountCode: List<String>? = null,
    @SerializedName("userSpecificDiscount")
    public val userSpecificDiscount: UserSpecificDiscountResponse? = null,
    @SerializedName("discounts")
    public val discounts: DiscountsResponse? = null,
    @SerializedName("miscellaneousProduct")
    public val miscellaneousProduct: List<Product>? = null,
    @SerializedName("thresHoldCartValueForGlammCloins")
    public val gCoinThreshold: Double? = null,
    @SerializedName("hasCartGcDiscount")
    public val hasCartGcDiscount: Boolean? = null,
    @SerializedName("giftCardDiscount")
    public val giftCardDiscount: Int? = null,
    /** The cart's upsell and add-on products, which the cart offers at an offer price ([UpsellOfferProducts] lists their ids). */
    @SerializedName("upsellProducts")
    public val upsellProducts: List<Product>? = null,
    @SerializedName("addOnProducts")
    public val addOnProducts: List<Product>? = null,
) {

    public val activeProducts: List<Product>
        get() {
            // Joins products, pre-order products and free products in that order, treating a null
            // list as empty, then keeps only the entries whose isSpecialUpsellUnlockable is true.
            // For example, two products and one free product, with only the free product flagged,
            // yield a one-element list. Nested freeProducts inside each product are not included.
            return listOf(products ?: emptyList(), preOrderProducts ?: emptyList(), freeProducts ?: emptyList()).flatten().toMutableList().filter {
                it.isSpecialUpsellUnlockable
            }
        }

    // Gives 0 when the discounted shipping charge is absent, so callers can add it to other
    // amounts without a null check.
    public val shippingChargesAfterDiscountOrZero: Int
        get() = shippingChargesAfterDiscount ?: 0

    /** The cart's amount before its discounts (its gross amount). */
    public val subTotal: Double?
        get() = grossAmount

    /** The amount the cart comes to (its payable amount). */
    public val total: Double?
        get() = payableAmount

    /** The cart's total amount (its payable amount), as the checkout's analytics read it. */
    public val totalAmount: Double?
        get() = payableAmount

    /** What the gift cards bought in this cart load (their prices), in the currency's units. */
    public fun getGiftCardLoadAmount(): Double =
        (products?.filter { it.effectiveMeta?.isGiftCard == true }?.sumOf { it.price ?: 0.0 } ?: 0.0) /
            com.ixdaro.ecommerce.common.app.App.getPriceDivisor()

    /** What gift cards pay of this cart (its gift card discount), in the currency's units. */
    public fun getGiftCardApplicableAmount(): Double =
        (giftCardDiscount ?: 0) / com.ixdaro.ecommerce.common.app.App.getPriceDivisor()

    // Counts list entries, not quantities. Each cart-level free product, each pre-order product
    // and each regular product adds one. Each pre-order or regular product also adds the size of
    // its own freeProducts. For example, take two products, one of them carrying three free
    // products, one pre-order product and two cart-level free products: the count is 2 + 3 + 1 + 2
    // = 8.
    public fun getTotalItemCount(): Int {
        var totalCount = 0

        // Cart-level free products add one each, and their own nested freeProducts are not
        // counted, unlike those of the two lists below.
        freeProducts?.forEach { _ ->
            ++totalCount
        }
        preOrderProducts?.forEach { preOrderProduct ->
            ++totalCount
            // A null nested list adds nothing, so a product without free products counts only as
            // itself.
            preOrderProduct.freeProducts?.let {
                totalCount += it.count()
            }
        }
        products?.forEach { product ->
            ++totalCount
            product.freeProducts?.let {
                totalCount += it.count()
            }
        }
        return totalCount
    }

    // True only if some entry in products is a type 1 customisable product without a customisation URL; pre-order and free products
    // are never checked, and a null list gives false.
    public fun hasFlaggedProduct(): Boolean {
        return products?.firstOrNull { it.isCustomisableWithoutUrl() } != null
    }
}
