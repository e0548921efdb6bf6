package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.getBrandMode
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmountDefaults
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * Gson model of the cart API envelope; every field is nullable, so each accessor falls back when
 * data or its cart is absent.
 */
class CartMasterResponse(
    @SerializedName("code")
    private var code: Int? = null,
    @SerializedName("data")
    private var data: CartDataResponse? = null,
    @SerializedName("message")
    private var message: String? = null,
    @SerializedName("name")
    private var name: String? = null,
    @SerializedName("status")
    private var status: Boolean? = null
) {
    /** The cart of the answer (its data), as the order-success page reads it. */
    val cartDetails: CartDataResponse?
        get() = data

    fun getFreeShippingThreshold(): Double {
        // Falls back to 30000.0 when the response, its data or its cart threshold is missing.
        return data?.cart?.gCoinThreshold ?: 30000.0
    }

    fun getFirstEligibleProduct(): Product? {
                // A product counts only if its effective meta both has a non-blank gift card SKU
                // and has the gift card flag set to true; either alone is not enough.
                return data?.cart?.products?.firstOrNull {
                    it.effectiveMeta?.giftCardSku.isNullOrBlank().not() &&
                            it.effectiveMeta?.isGiftCard == true
                }
    }

    fun getData(): CartDataResponse? {
        return data
    }

    /** The cart's data, as the cart screen reads it. */
    val cartData: CartDataResponse? get() = data

    fun getMessage(): String? = message

    /** Whether the cart holds a free gift or an applied coupon (the product page's post-add-to-bag choice). */
    val hasFreeGift: Boolean get() = !data?.cart?.freeProducts.isNullOrEmpty()

    val hasCoupon: Boolean get() = !getCartCouponCode(this).isNullOrBlank()

    fun hasDoubleQuantityItem(): Boolean {
        // True when any miscellaneous product has module name 2; an absent cart or list gives
        // false.
        return data?.cart?.miscellaneousProduct?.firstOrNull {
            it.moduleName == 2
        } != null
    }

    fun hasCartItemWithSku(sku: String?): Boolean {
        // A null sku matches items whose own SKU is null.
        return data?.cart?.miscellaneousProduct?.find { it.sku == sku } != null
    }

    fun hasProductWithSku(sku: String?): Boolean {
        return data?.cart?.products?.find { it.sku == sku } != null
    }

    /** Whether the cart holds a gift card product (the payment step's gift card). */
    val isGiftCardAdded: Boolean
        get() = hasEligibleProduct()

    /** Whether the cart holds the checkout's free gift. */
    val isFreeGiftAdded: Boolean
        get() = App.getFreeGiftProduct()?.sku?.let { hasProductWithSku(it) } == true

    /** The free gift of this sku can go into the cart: the cart lacks it. */
    fun canAddFreeGift(sku: String?): Boolean = !sku.isNullOrBlank() && !hasProductWithSku(sku)

    /** The free gift of this sku has to come out: it is in the cart, and the cart's value moved off the one it was picked for. */
    fun canRemoveFreeGift(sku: String?): Boolean =
        !sku.isNullOrBlank() && hasProductWithSku(sku) && App.freeProductThreshold != data?.grandTotal

    /** Where the cart's offer comes from (the buy-more-save-more offer applied, else the coupon), for the order's meta. */
    val offerSource: String?
        get() = data?.appliedOfferName ?: data?.appliedCouponCode

    /** The offers the cart carries (its coupon and its buy-more-save-more offer), for the order's meta; null when none. */
    fun getCartOffers(prefs: SharedPreferencesManager): List<String>? =
        listOfNotNull(data?.appliedCouponCode?.takeIf { it.isNotBlank() }, data?.appliedOfferName?.takeIf { it.isNotBlank() })
            .ifEmpty { null }

    /** Whether the cart's products hold the product of this id (the checkout's remembered free product). */
    fun containsProduct(productId: String?): Boolean {
        return data?.cart?.products?.find { it.productId == productId } != null
    }

    fun hasEligibleProduct(): Boolean {
                return data?.cart?.products?.firstOrNull {
                    it.effectiveMeta?.giftCardSku.isNullOrBlank().not() &&
                            it.effectiveMeta?.isGiftCard == true
                } != null
    }

    /**
     * Get all SKUs of the cart lists whose meta key for the selected theme matches the current theme key
     */
    fun getSkusByRegion(mPrefs: SharedPreferencesManager): List<String> {
        // Collected per group so the result keeps group order: products, pre-order, free, then
        // miscellaneous.
        val cartSKUs: MutableList<String> = mutableListOf()
        val preOrderCartSKUs: MutableList<String> = mutableListOf()
        val freeCartSKUs: MutableList<String> = mutableListOf()
        val miscCartSKUs: MutableList<String> = mutableListOf()

        data?.cart?.products
            ?.filter {
                // Items without effective meta compare null against the current theme key and are
                // dropped unless that key is also null.
                it.effectiveMeta?.getSelectedTheme(mPrefs) == getBrandMode()
            }
            ?.forEach {
                // Items with a null SKU are skipped; duplicate SKUs across groups are all kept.
                it.sku?.let { sku ->
                    cartSKUs.add(sku)
                }
            }

        data?.cart?.preOrderProducts
            ?.filter {
                it.effectiveMeta?.getSelectedTheme(mPrefs) == getBrandMode()
            }
            ?.forEach {
                it.sku?.let { sku ->
                    preOrderCartSKUs.add(sku)
                }
            }

        data?.cart?.freeProducts
            ?.filter {
                it.effectiveMeta?.getSelectedTheme(mPrefs) == getBrandMode()
            }
            ?.forEach {
                it.sku?.let { sku ->
                    freeCartSKUs.add(sku)
                }
            }

        data?.cart?.miscellaneousProduct
            ?.filter {
                it.effectiveMeta?.getSelectedTheme(mPrefs) == getBrandMode()
            }
            ?.forEach {
                it.sku?.let { sku ->
                    miscCartSKUs.add(sku)
                }
            }

        // Returns an empty list when there is no data or cart.
        return mutableListOf<String>().apply {
            addAll(cartSKUs)
            addAll(preOrderCartSKUs)
            addAll(freeCartSKUs)
            addAll(miscCartSKUs)
        }
    }

    /**
     * Same four-group order as getSkusByRegion, keeping only items whose meta is flagged; null
     * meta counts as not flagged.
     */
    fun getFlaggedSkus(): List<String> {
        val cartSKUs: MutableList<String> = mutableListOf()
        val preOrderCartSKUs: MutableList<String> = mutableListOf()
        val freeCartSKUs: MutableList<String> = mutableListOf()
        val miscCartSKUs: MutableList<String> = mutableListOf()
        data?.cart?.products
            ?.filter {
                it.effectiveMeta?.isFlagged() == true
            }
            ?.forEach {
                it.sku?.let { sku ->
                    cartSKUs.add(sku)
                }
            }

        data?.cart?.preOrderProducts
            ?.filter {
                it.effectiveMeta?.isFlagged() == true
            }
            ?.forEach {
                it.sku?.let { sku ->
                    preOrderCartSKUs.add(sku)
                }
            }

        data?.cart?.freeProducts
            ?.filter {
                it.effectiveMeta?.isFlagged() == true
            }
            ?.forEach {
                it.sku?.let { sku ->
                    freeCartSKUs.add(sku)
                }
            }

        data?.cart?.miscellaneousProduct
            ?.filter {
                it.effectiveMeta?.isFlagged() == true
            }
            ?.forEach {
                it.sku?.let { sku ->
                    miscCartSKUs.add(sku)
                }
            }

        return mutableListOf<String>().apply {
            addAll(cartSKUs)
            addAll(preOrderCartSKUs)
            addAll(freeCartSKUs)
            addAll(miscCartSKUs)
        }
    }

    fun meetsFreeShippingThreshold(mPrefs: SharedPreferencesManager): Boolean {
        // Compares the subtotal without shipping, discount or points, so charges that depend on
        // reaching the threshold do not affect whether it is reached.
        val totalAmount = calculatePayableAmountDefaults(
            mPrefs = mPrefs,
            includeShipping = false,
            includeDiscount = false,
            includeGlammPoints = false
        )
        // Equal to the threshold counts as met, e.g. 30000.0 against the 30000.0 fallback.
        return totalAmount >= getFreeShippingThreshold()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CartMasterResponse) return false

        if (code != other.code) return false
        if (data != other.data) return false
        if (message != other.message) return false
        if (name != other.name) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a null Int? yields 0 through Kotlin's nullable hashCode extension, so null
        // fields hash safely.
        var result = code.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "CartMasterResponse(code=$code, data=$data, message=$message, name=$name, status=$status)"
    }


}
