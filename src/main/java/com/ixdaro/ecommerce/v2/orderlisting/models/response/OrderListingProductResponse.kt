/*
 * Holds one order-listing line item as Gson reads it from JSON through the @SerializedName keys,
 * and is Parcelable so it can travel between Android components. Prices and quantity arrive as
 * strings and become doubles only when read, falling back to 0.0. A few fields (sku, subType, the
 * exchange mark and the coupon codes) are vars that callers change after parsing, such as the
 * coupon code setters. Free and child products nest more instances of this same type, and a
 * non-zero headerType marks a header or divider row. Club pricing joins the product meta, the user
 * stored in preferences and the order's member level.
 */
package com.ixdaro.ecommerce.v2.orderlisting.models.response

import android.os.Parcel
import android.os.Parcelable
import com.g3.base_ui.GlammClubPricingData
import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.removeWhitespaceLower
import com.ixdaro.ecommerce.v2.product.models.ProductCategoryResponse
import com.ixdaro.ecommerce.v2.product.models.ProductMetaResponse
import com.ixdaro.ecommerce.v2.socials.models.GlammLevel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderListingProductResponse(
    @SerializedName("freeProducts")
    private val freeProducts: List<OrderListingProductResponse?>? = null,

    @SerializedName("imageUrl")
    private val imageUrl: String? = null,

    @SerializedName("name")
    private val name: String? = null,

    @SerializedName("offerPrice")
    private val offerPriceServer: String? = null,

    @SerializedName("productCategory")
    private val productCategory: ArrayList<ProductCategoryResponse>? = null,

    @SerializedName("quantity")
    private val quantityServer: String? = null,

    @SerializedName("sku")
    private var sku: String? = null,

    @SerializedName("slug")
    private val slug: String? = null,

    @SerializedName("totalPrice")
    private val totalPriceServer: String? = null,

    @SerializedName("isFreeProduct")
    private val isFreeProduct: Boolean = false,

    @SerializedName("productId")
    private val id: String? = null,

    @SerializedName("type")
    private val type: Int? = null,

    @SerializedName("isPreOrder")
    private val isPreOder: Boolean? = false,

    @SerializedName("price")
    private val serverPrice: String? = null,

    @SerializedName("unitPrice")
    private val unitPriceServer: String? = null,

    @SerializedName("productTag")
    private val productTag: String? = null,

    @SerializedName("replaceProductType")
    private val replaceProductType: Int? = null,

    @SerializedName("inStock")
    private val inStock: Boolean? = null,

    @SerializedName("errorFlag")
    private val errorFlag: Boolean? = null,

    @SerializedName("errorMessage")
    private val errorMessage: String? = null,

    @SerializedName(alternate = ["meta"], value = "productMeta")
    private val productMeta: ProductMetaResponse? = null,

    @SerializedName("shadeLabel")
    private val shadeLabel: String? = null,
    @SerializedName("shadeImage")
    private val shadeImage: String? = null,
    @SerializedName("shadeChangeOption")
    private val shadeChangeOption: Boolean = false,
    @SerializedName("hasShade")
    private val hasShade: Boolean? = null,
    @SerializedName("brandName")
    private val brandName: String? = null,
    @SerializedName("moduleName")
    private val moduleName: Int? = null,
    @SerializedName("childProducts")
    private val childProducts: List<OrderListingProductResponse>? = null,
    @SerializedName("parentOrder")
    val orderData: OrderListingDataResponse? = null,
    @SerializedName("giftCardCouponCodes")
    private var giftCardCouponCodes: List<String>? = null,
    @SerializedName("isSampleProduct")
    private val isSampleProduct: Boolean? = null,
    @SerializedName("subProductType")
    val subProductType: Int? = null,
    @SerializedName("isCustom")
    val isCustom: Boolean? = null,
    private var isMarkedForExchange:Boolean = false,
    private var subType:Int = -1,
    private val orderNumber: String? = null,
    /** A row of the order summary's list that is no product: 4 a part order's title ([headerTitle]), 3 a divider. */
    val headerType: Int = 0,
    val headerTitle: String? = null): Parcelable {

    fun getIsFreeProduct(): Boolean {
        return isFreeProduct
    }

    // Eligible when the user's level is one of the configured levels or ranks above any of them.
    private fun isGlammLevelEligible(mPrefs: SharedPreferencesManager): Boolean {
        // A signed-in user whose member type does not match is never eligible; with no user, the
        // check is skipped and the level below falls back to STAR.
        val user = mPrefs.getUser()
        if (user != null && !user.hasMatchingMemberType(mPrefs))
            return false
        val userGlammLevel: GlammLevel = mPrefs.getUser()?.glammLevel ?: GlammLevel.STAR
        val configuredGlammLevels = mutableListOf<GlammLevel>()
        productMeta?.memberTypeLevel?.forEach {
            // Codes are compared ignoring whitespace and case, and a code matching no known level
            // is counted as STAR.
            val glammLevel = GlammLevel.all.firstOrNull { level -> level.code.removeWhitespaceLower() == it.removeWhitespaceLower() } ?: GlammLevel.STAR
            configuredGlammLevels.add(glammLevel)
        }
        if (configuredGlammLevels.contains(userGlammLevel)) {
            return true
        } else if (configuredGlammLevels.isEmpty()) {
            return false
        }
        // Example: with configured ranks 2 and 5, a user of rank 3 passes on the first level (3 >
        // 2), while a user of rank 1 passes none and gets false.
        for (configuredGlammLevel in configuredGlammLevels) {
            if (userGlammLevel.rank > configuredGlammLevel.rank) {
                return true
            }
        }
        return false
    }

    fun getReplaceProductType(): Int? {
        return replaceProductType
    }

    fun getShadeLabel(): String? {
        return shadeLabel
    }

    fun getSku(): String? {
        return sku
    }

    fun getSlug(): String? {
        return slug
    }

    fun getSubType(): Int {
        return subType
    }

    fun getTotalPrice(): Double {
        // A missing or unparsable string gives 0.0; for example "12.5" gives 12.5 and "abc" gives
        // 0.0, and the other price getters behave the same.
        return totalPriceServer?.toDoubleOrNull() ?: 0.0
    }

    fun getType(): Int? {
        return type
    }

    fun isMarkedForExchange(): Boolean {
        return isMarkedForExchange
    }

    fun getIsPreOrder(): Boolean? {
        return isPreOder
    }

    fun isPreOrderFromMeta(): Boolean {
        // Comes from the product meta, separate from the top-level isPreOrder flag that
        // getIsPreOrder returns.
        return productMeta?.isPreOrder ?: false
    }

    fun isInStock(): Boolean {
        // A missing inStock flag counts as in stock.
        return inStock ?: true
    }

    fun getIsSampleProduct(): Boolean? {
        return isSampleProduct
    }

    fun setGiftCardCouponCodes(list:List<String>?)
    {
        // Replaces the whole list, so passing null clears any earlier codes.
        giftCardCouponCodes = list
    }

    fun setMarkedForExchange(exchange: Boolean) {
        isMarkedForExchange = exchange
    }

    fun setSku(mSku: String?){
        // sku is a constructor property, so changing it also changes this data class's equals and
        // hashCode results.
        sku = mSku
    }
    fun setSubType(mSubType: Int){
        // subType stays -1 until this is called.
        subType = mSubType
    }
    fun getBrandName(): String? {
        return brandName
    }

    fun getChildProducts(): List<OrderListingProductResponse>? {
        return childProducts
    }

    fun getErrorFlag(): Boolean? {
        return errorFlag
    }

    fun getErrorMessage(): String? {
        return errorMessage
    }

    fun getFreeProducts(): List<OrderListingProductResponse?>? {
        return freeProducts
    }

    fun getGiftCardCouponCodes(): List<String>? {
        return giftCardCouponCodes
    }

    fun getGlammClubPricing(mPrefs: SharedPreferencesManager, orderListingResponse: OrderListingMetaResponse?, quantity: Double): GlammClubPricingData? {
        // Without product meta there is no club pricing. The club price is applied only when the
        // meta's club discount flag is set and the user is level-eligible; buildClubPricing
        // receives the total price rather than the unit price, along with the caller's quantity,
        // the offer price and the order's member level as resolved by IxdaRoUtility.
        val productMeta = productMeta ?: return null
        var shouldApplyClubPrice = (productMeta.isGlammClubDiscount) && isGlammLevelEligible(mPrefs)
        val glammClubPrice: GlammClubPricingData? = productMeta.buildClubPricing(
            getTotalPrice(),
                productTag,
                false,
                mPrefs,
                quantity,
                true,
                getOfferPrice(),
                shouldApplyClubPrice,
            IxdaRoUtility.resolveGlammLevel(orderListingResponse?.memberLevel),
                true,
                true
        ).first
        // Only the pricing (the first element of the pair from buildClubPricing) is kept; it is null
        // when the club price does not apply.
        return glammClubPrice
    }

    fun getId(): String? {
        return id
    }
    fun getImageUrl(): String? {
        return imageUrl
    }

    fun getModuleName(): Int? {
        return moduleName
    }

    fun getName(): String? {
        return name
    }

    fun getOfferPrice(): Double {
        return offerPriceServer?.toDoubleOrNull() ?: 0.0
    }

    fun getOrderNumber(): String? {
        return orderNumber
    }

    fun getParentOrder(): OrderListingDataResponse? {
        // Returns the same object as the public orderData property, which Gson reads from the
        // "parentOrder" key.
        return orderData
    }

    fun getPrice(): Double {
        // Reads the "price" key, which is different from "offerPrice" and "totalPrice".
        return serverPrice?.toDoubleOrNull() ?: 0.0
    }

    fun getProductCategory(): ArrayList<ProductCategoryResponse>? {
        return productCategory
    }

    fun getProductMeta(): ProductMetaResponse? {
        return productMeta
    }

    fun getProductTag(): String? {
        return productTag
    }

    fun getQuantity(): Double {
        return quantityServer?.toDoubleOrNull() ?: 0.0
    }

    fun getQuantityString(): String? {
        // Returns the raw server text, which is null when the key is absent, whereas getQuantity
        // returns 0.0 in that case.
        return quantityServer
    }
}
