package com.ixdaro.ecommerce.product.cart2

import android.view.View
import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.gson.Gson
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.letIfNotBlank
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.common.utility.sumGiftCardAmounts
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.WidgetDesign
import com.ixdaro.ecommerce.newwidget.utility.parseJsonProducts
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.DSBucketUpsellRequest
import com.ixdaro.ecommerce.v2.cart.models.isCartEmpty
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger
import org.json.JSONObject
import java.util.Locale

private val supportedWidgetDesigns = setOf(
    WidgetDesign.PRODUCT_CAROUSEL_3,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_1,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_2,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_3,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_4,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_5,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_6,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_8,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_9,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_10,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_11,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_12,
    WidgetDesign.MULTIMEDIA_MODULE_CAROUSEL_13,
    WidgetDesign.MULTIMEDIA_SINGLE_BANNER,
    WidgetDesign.TEXT_MODULE_CAROUSEL_1,
    WidgetDesign.TEXT_MODULE_CAROUSEL_3,
    WidgetDesign.TEXT_MODULE_CAROUSEL_5,
    WidgetDesign.TEXT_MODULE_CAROUSEL_7,
    WidgetDesign.TEXT_MODULE_CAROUSEL_8,
    WidgetDesign.TEXT_MODULE_CAROUSEL_9,
    WidgetDesign.TEXT_MODULE_CAROUSEL_10,
    WidgetDesign.TEXT_MODULE_GRID_1,
    WidgetDesign.TEXT_MODULE_GRID_2,
    WidgetDesign.TEXT_MODULE_GRID_3,
    WidgetDesign.TEXT_MODULE_GRID_4,
    WidgetDesign.MULTIMEDIA_MODULE_GRID_4,
    WidgetDesign.MULTIMEDIA_MODULE_GRID_5,
    WidgetDesign.MULTIMEDIA_FLASH_SALE_1,
    WidgetDesign.MULTIMEDIA_FLASH_SALE_2,
    WidgetDesign.MODULE_HTML_CONTENT,
    WidgetDesign.SHOW_CART_PRODUCT,
    WidgetDesign.GOOD_POINTS_REWARDS,
    WidgetDesign.GOOD_POINTS_COUPONS,
    WidgetDesign.MYSTERY_REWARDS,
    WidgetDesign.REDEEMED_REWARDS,
    WidgetDesign.PRODUCT_CAROUSEL_4,
    WidgetDesign.UNLOCK_SPECIAL_PRICED_UPSELL_WIDGET
)

fun getSupportedWidgetDesigns() = supportedWidgetDesigns

fun List<CartItemNew>.toPersonalizedWidgets(): List<PersonalizedWidget> {
    val widgets = mutableListOf<PersonalizedWidget>()
    this.forEach {
        // For these item types the product id text becomes the design name; every other type uses
        // its numeric type as the name.
        val designName  = if(listOf(1002,1007,1008,1011,1033).contains(it.type)){
            "${it.product?.productIdText}"
        } else {
            "${it.type}"
        }

        val widget = PersonalizedWidget(
            designName, "", null, null, null, "", null, null, "", "", null, null,
            relationalDataResponse = null,
            actualItem = it
        )
        widgets.add(widget)
    }
    return widgets
}

fun isPartnershipCashbackEnabled(firebaseRemoteConfig: FirebaseRemoteConfig): Boolean {
    val flag = firebaseRemoteConfig.getStringValue("partnershipCashbackExperiment")
    // Only the exact string "1" enables the feature.
    return flag == "1"
}

fun List<Product>.getDistinctSkus(): List<String> {
    // Keeps the first-seen order of parent category names and skips blank names and duplicates.
    val seenCategories = mutableListOf<String>()
    this.forEach {
        val categoryName = it.parentCategoryName
        if (!seenCategories.contains(categoryName) && !categoryName.isNullOrBlank()) {
            seenCategories.add(categoryName)
        }
    }
    return seenCategories
}

fun isSubscriptionAutoApplyEnabled(firebaseRemoteConfig: FirebaseRemoteConfig): Boolean {
    val flag = firebaseRemoteConfig.getStringValue("autoApplySubscriptionOnCart")
    // The remote flag alone is not enough; the result is false outside debug builds.
    return flag == "1" && App.isDebugBuild()
}

fun isGlammCoinsEligible(isGuestCheckout: Boolean?, mPrefs: SharedPreferencesManager): Boolean {
    // A null guest-checkout flag is treated like a guest, so only an explicit false can be
    // eligible.
    if (isGuestCheckout != false || !mPrefs.isFeatureEnabled(Features.GLAMM_COINS)) {
        return false
    }
    // Also requires the free-shipping threshold to be met and a strictly positive points balance.
    if (mPrefs.shoppingCartMaster?.meetsFreeShippingThreshold(mPrefs) == true &&
        (mPrefs.shoppingCartMaster?.getData()?.usersGlamPoints ?: 0.0) > 0
    ) {
        return true
    }

    return false
}

fun CartMasterResponse?.calculateTotalSavings(
    mPrefs: SharedPreferencesManager,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    considerShippingForBmSm: Boolean
): Double {
    var totalSavings = 0.0
    // A null response yields 0.0 savings.
    this?.let { masterResponse ->
        val cartAdditionalDiscount = masterResponse.getData()?.cart?.additionalDiscount ?: 0.0

        totalSavings += IxdaRoUtility.toPaisa(cartAdditionalDiscount)
        if (mPrefs.appliedGlammpoints > 0) {
            // Points are scaled by the app point multiplier before conversion.
            totalSavings += IxdaRoUtility.toPaisa(mPrefs.appliedGlammpoints * App.getPointMultiplier())
        }
        totalSavings += masterResponse.getData()?.getCartTotalAmount() ?: 0.0
        // Don't show the user discount as savings if coupon is not applied
        if (mPrefs.getAppliedPromoCode() != null && !mPrefs.getAppliedCouponCode().isNullOrEmpty()) {
            totalSavings += IxdaRoUtility.toPaisa(mPrefs.getAppliedPromoCode()?.userDiscount ?: 0.0)
        }
        if (DiscountConfig.isBuyMoreSaveMoreEnabled()) {
            val bmSmDiscountPaisa =
                masterResponse.getData()?.buyMoreGetMoreDiscount?.getSavings(considerShippingForBmSm)?.toDouble()
            // Only a strictly positive BMSM discount is added; null or zero leaves the total
            // unchanged.
            if (bmSmDiscountPaisa != null && bmSmDiscountPaisa > 0) {
                totalSavings += IxdaRoUtility.toPaisa(bmSmDiscountPaisa)
            }
        }
    }
    return totalSavings
}

fun getSavingsViewVisibility(mPrefs: SharedPreferencesManager): Int {
    // Shown only when the computed amount, with the gift card subtracted and BMSM taken after
    // shipping, is strictly positive.
    val visibility = calculatePayableAmount(
        mPrefs = mPrefs,
        subtractBmGmDiscountBeforeShipping = false,
        shouldSubtractQuickSilverGiftCardAmount = true,
        shouldReturnAmountInRupees = false
    )
    return if (visibility > 0) View.VISIBLE else View.GONE
}

fun calculatePayableAmount(
    mPrefs: SharedPreferencesManager? = null,
    cartDataResponse: CartDataResponse? = null,
    shouldSubtractGlammcash: Boolean = true,
    subtractBmGmDiscount: Boolean = DiscountConfig.isBuyMoreSaveMoreEnabled(),
    subtractBmGmDiscountBeforeShipping: Boolean = true,
    shouldAddShippingCharge: Boolean = true,
    shouldSubtractQuickSilverGiftCardAmount: Boolean = false,
    subtractShippingChargesWithoutDuty: Boolean = false,
    shouldReturnAmountInRupees: Boolean = true,
    shouldSubtractBMSMExcludedAmount: Boolean = false,
    // The names the payment, address and cart screens pass: each says the same as one above.
    isShippingExcluded: Boolean = !shouldAddShippingCharge,
    includeShippingCharges: Boolean = !isShippingExcluded,
    includeDutyCharges: Boolean = !subtractShippingChargesWithoutDuty,
    isGiftCardExcluded: Boolean = !shouldSubtractQuickSilverGiftCardAmount,
    // The amount checked against the free-shipping threshold is before glammcash.
    forShippingThreshold: Boolean = false,
    // At checkout the applied gift cards are taken off too.
    isCheckout: Boolean = false,
    // The COD fee comes with the COD availability answer (IsCod.codCharges), not with the cart: the
    // payment list reports it while cash on delivery is chosen (App.codCharges, 0 otherwise), and
    // [addCodFee] adds it.
    isIncludeCodCharges: Boolean = false,
    addCodFee: Boolean = isIncludeCodCharges
): Double {
    // An explicit cartDataResponse wins over the cart stored in prefs. With neither present the
    // amount is 0.0, so callers never see a negative value from a missing cart.
    val cartDataResponse = cartDataResponse ?: mPrefs?.shoppingCartMaster?.getData() ?: return 0.0
    val netAmount =
        IxdaRoUtility.toPaisa(cartDataResponse.cart?.netAmount ?: 0.0)
    val appliedGlammPoints = cartDataResponse.appliedGlammPoints ?: 0.0
    val userDiscount =
        IxdaRoUtility.toPaisa(cartDataResponse.userSpecificDiscount?.userDiscount ?: 0.0)
    val shippingCharges =
        IxdaRoUtility.toPaisa(if (!includeDutyCharges) cartDataResponse.cart?.shippingChargesWithoutDuty ?: 0.0 else cartDataResponse.shippingCharges ?: 0.0)
    val cartTotalAmount = cartDataResponse.getCartTotalAmount()
    val bmGmDiscount = if(subtractBmGmDiscountBeforeShipping){
        IxdaRoUtility.toPaisa(cartDataResponse.buyMoreGetMoreDiscount?.amountBeforeShipping ?: 0.0)
    } else {
        IxdaRoUtility.toPaisa(cartDataResponse.buyMoreGetMoreDiscount?.amountAfterShipping ?: 0.0)
    }
    val giftCardAmount = if (!isGiftCardExcluded || isCheckout) IxdaRoUtility.toPaisa(
        App.giftCards.sumGiftCardAmounts()
    ) else 0.0
    // Applied points are subtracted as stored, without the toPaisa conversion the other terms get,
    // and only when shouldSubtractGlammcash is set.
    val glammPointsForSubtraction =
        if (shouldSubtractGlammcash && !forShippingThreshold) appliedGlammPoints else 0.0

    // formula
    val result = netAmount -
            userDiscount +
            (if (includeShippingCharges) shippingCharges else 0.0) -
            cartTotalAmount -
            (if (subtractBmGmDiscount) bmGmDiscount else 0.0) -
            giftCardAmount -
            glammPointsForSubtraction +
            (if (addCodFee) IxdaRoUtility.toPaisa(App.codCharges) else 0.0)
    // When shouldReturnAmountInRupees is true the result is returned unchanged; otherwise it
    // passes through IxdaRoUtility.toRupees. Example after conversion: net 500, user discount 50,
    // shipping 40, cart total 0, BMSM 20, no gift card or points gives 500 - 50 + 40 - 0 - 20 =
    // 470.
    return if (shouldReturnAmountInRupees) result else IxdaRoUtility.getRupeeValue(result)
}

fun CartDataResponse.calculateNetAmount(shouldSubtractGlammcash: Boolean, mPrefs: SharedPreferencesManager?): Double {
    val netAmount = IxdaRoUtility.toPaisa(this.cart?.netAmount ?: 0.0)
    val glammpoints = this.appliedGlammPoints ?: 0.0
    val couponDiscount = IxdaRoUtility.toPaisa(this.userSpecificDiscount?.userDiscount ?: 0.0)
    val cartTotal = this.getCartTotalAmount()

    val result = netAmount - couponDiscount - cartTotal - (if (shouldSubtractGlammcash) glammpoints else 0.0)
    return result
}

fun getTotalDiscountAmount(mPrefs: SharedPreferencesManager): Double {
    return (mPrefs.shoppingCartMaster?.getData()?.cart?.grossAmount ?: 0.0) + (mPrefs.shoppingCartMaster?.getData()?.shippingCharges ?: 0.0)
}

fun CartDataResponse.buildDsBucketUpsellRequest(
    cartFreeProduct: Product?,
    mPrefs: SharedPreferencesManager,
    shippingCut: Double,
    unlockRewardSkus: HashMap<String, Any>?
): DSBucketUpsellRequest {
    val client = this.cart?.identifier
    val cartId = this.cart?.id
    val loyalUserSkuFilters = if (mPrefs.isUserLoggedIn) {
        App.getSkuFilters()?.let {
            if (it.isNotEmpty()) {
                it.toList()
            } else {
                listOf()
            }
        } ?: listOf()
    } else {
        listOf()
    }
    val cartProducts = this.cart?.products?.let { products ->
        products.getCartProductMaps(mPrefs)
    }
    val cartFreeProducts =
        this.cart?.freeProducts?.let { freeProducts ->
            freeProducts.getCartProductMaps(
                mPrefs
            )
        }

    // The extra free product is only appended when the cart already has a freeProducts list; with
    // no such list it is dropped.
    if(cartFreeProduct != null && cartFreeProducts !=  null){
        cartFreeProducts.add(productToMap(cartFreeProduct, mPrefs))
    }

    // Free products attached to regular and pre-order products are appended to the same
    // free-product list. These are also dropped when the cart has no freeProducts list.
    this.cart?.products?.let {pwpProducts ->
        val products = getPwpProductMaps(pwpProducts, mPrefs)
        cartFreeProducts?.addAll(products)
    }

    this.cart?.preOrderProducts?.let {pwpProducts ->
        val products = getPwpProductMaps(pwpProducts, mPrefs)
        cartFreeProducts?.addAll(products)
    }


    val preOrderProducts =
        this.cart?.preOrderProducts?.let { preorders ->
            preorders.getCartProductMaps(
                mPrefs
            )
        }

    // toInt truncates the fractional part of the amount.
    val payableAmount =
        calculatePayableAmount(
            mPrefs = mPrefs,
            shouldReturnAmountInRupees = false
        ).toInt()
    val glammPoints = mPrefs.appliedGlammpoints
    val couponCode = mPrefs.getAppliedCouponCode() ?: ""
    // Stays null when no promo code is applied, unlike couponCode, which falls back to an empty
    // string.
    val couponDiscount = mPrefs.getAppliedPromoCode()?.getUserDiscountAmount(false)?.toInt()
    val shippingCharges = this.shippingCharges
    val offerSegmentList = listOf(mPrefs.defaultPdpOfferSegment)
    return DSBucketUpsellRequest(
        client,
        cartId,
        loyalUserSkuFilters,
        cartProducts,
        cartFreeProducts,
        preOrderProducts,
        payableAmount,
        glammPoints,
        couponCode,
        couponDiscount,
        shippingCharges,
        pdpOfferSegment = offerSegmentList,
        shippingCut = shippingCut,
        unlockRewardSKUs = unlockRewardSkus
    )
}

fun getGuestCheckoutVariant(
    mPrefs: SharedPreferencesManager,
    firebaseRemoteConfig: FirebaseRemoteConfig
): String? {
    // Return null if user is logged in
    if (mPrefs.isUserLoggedIn) {
        return null
    }

    val variant = firebaseRemoteConfig.getStringValue("enableGuestCheckout")
    // Example: remote value "1" gives "v1|true", "2" gives "v2|false", and a blank value gives
    // "no-variant".
    var flow = if (variant.isBlank()) "no-variant" else "v$variant"
    val flag = if (variant.isNotBlank()) "${variant == "1"}" else ""
    if (flag.isNotBlank()) {
        flow += "|$flag"
    }
    return flow
}

/**
 * The id the bag is kept under: the member's cart id when signed in; a guest's cart id while guest checkout is on
 * ("enableGuestCheckout" is "1"); "" before one is known.
 */
fun resolveCartKey(mPrefs: SharedPreferencesManager, firebaseRemoteConfig: FirebaseRemoteConfig): String {
    val guestCheckout = !mPrefs.isUserLoggedIn && firebaseRemoteConfig.getStringValue("enableGuestCheckout") == "1"
    return (if (guestCheckout) mPrefs.getGuestId() else mPrefs.getCartId()).orEmpty()
}

fun findPartnershipCouponData(
    partnershipCouponsMap: JSONObject?,
    couponCode: String,
    gson: Gson
): PartnershipCouponCodePopupData? {
    var partnershipCouponData: PartnershipCouponCodePopupData? = null
    partnershipCouponsMap?.keys()?.let {
        while (it.hasNext()) {
            val key = it.next().toString()
            // Matching is a case-insensitive substring test of the coupon code against each key.
            // The first key in the JSON iteration order that matches wins. If nothing matches, or
            // the map is null, the result is null.
            if (couponCode.lowercase(Locale.ROOT).contains(key.lowercase(Locale.ROOT))) {
                partnershipCouponData = gson.fromJson(
                    partnershipCouponsMap.getString(key),
                    PartnershipCouponCodePopupData::class.java
                )
                break
            }
        }
    }
    return partnershipCouponData
}

fun getSpecialUpsellVariant(
    mPrefs: SharedPreferencesManager,
    payableAmountForSpecialUpsellCalculation: Double
): String {
    val flag = FirebaseFlags.getVariant()
    var flow = if (!flag.isNullOrBlank()) {
        // Example: variant "A" with an eligible cart gives "A-true". A null or blank variant gives
        // "no-variant" and skips the eligibility check.
        flag + "-" + isEligibleForSpecialUpsell(mPrefs, payableAmountForSpecialUpsellCalculation)
    } else {
        "no-variant"
    }
    return flow
}

fun isEligibleForSpecialUpsell(mPrefs: SharedPreferencesManager, payableAmountForSpecialUpsellCalculation: Double): Boolean {
    return try {
        val unlockSpecialUpsell = mPrefs.getUnlockSpecialUpsell()
        // A missing or mistyped key throws. The exception is logged and the cart is treated as not
        // eligible.
        if (unlockSpecialUpsell.getBoolean("enableOnFreeShipping")) {
            !(mPrefs.shoppingCartMaster?.getData()?.hasShippingCharges ?: false)
        } else {
            // Eligible only when the payable amount strictly exceeds enableOnAmount; an equal
            // amount is not eligible.
            return unlockSpecialUpsell.getInt("enableOnAmount") < payableAmountForSpecialUpsellCalculation
        }
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
        false
    }
}

fun getPartnershipExperimentString(
    mPrefs: SharedPreferencesManager,
    firebaseRemoteConfig: FirebaseRemoteConfig,
    flag: Boolean
): String? {
    // Returns null when no coupon is applied. With a coupon, a blank remote value yields
    // "no-variant" without a suffix; otherwise the result is the variant plus "-true" or "-false".
    return mPrefs.getAppliedCouponCode().letIfNotBlank { nnPromoCode ->
        var firebaseFlag =
            firebaseRemoteConfig.getStringValue("partnershipCashbackExperiment")
                .letIfNotBlank { variant -> variant } ?: "no-variant"
        if (firebaseFlag != "no-variant") {
            val enabledVariant = if (flag) "True" else "False"
            firebaseFlag += "-" + enabledVariant.lowercase(Locale.ROOT)
        }
        firebaseFlag
    }
}

fun getShippingAdjustedAmount(
    mPrefs: SharedPreferencesManager,
    shouldConsiderShipping: Boolean
): Double {
    // Excludes shipping and points. The BMSM discount is taken after shipping when
    // shouldConsiderShipping is true and before shipping otherwise.
    return calculatePayableAmount(
        mPrefs = mPrefs,
        shouldSubtractGlammcash = false,
        subtractBmGmDiscountBeforeShipping = !shouldConsiderShipping,
        shouldAddShippingCharge = false,
        shouldReturnAmountInRupees = false
    )
}

/**
 * The amount to pay, of [cartDataResponse] or else of the stored cart: [includeGiftCard] (or
 * [forGiftCard]) takes the applied gift cards off, [includeCashback] the glammcash, [includeShipping]
 * adds the shipping charges.
 */
fun getPayableAmount(
    mPrefs: SharedPreferencesManager?,
    cartDataResponse: CartDataResponse? = null,
    includeGiftCard: Boolean = false,
    includeCashback: Boolean = true,
    includeCodFee: Boolean = false,
    forGiftCard: Boolean = includeGiftCard,
    includeShipping: Boolean = true
): Double {
    return calculatePayableAmount(
        mPrefs = mPrefs,
        cartDataResponse = cartDataResponse,
        shouldSubtractGlammcash = includeCashback,
        subtractBmGmDiscountBeforeShipping = false,
        shouldAddShippingCharge = includeShipping,
        shouldSubtractQuickSilverGiftCardAmount = forGiftCard,
        shouldReturnAmountInRupees = false,
        isIncludeCodCharges = includeCodFee
    )
}

private fun getPwpProductMaps(preOrderProducts: List<Product>, mPrefs: SharedPreferencesManager): MutableList<HashMap<String, Any?>> {
    val products = mutableListOf<HashMap<String, Any?>>()
    preOrderProducts.forEach { product ->
        product.freeProducts?.forEach{
            products.add(productToMap(it, mPrefs))
        }
    }

    Logger.d("qooq returning list for pwp products $products")
    return products
}

fun List<Product>.getCartProductMaps(
    mPrefs: SharedPreferencesManager
): MutableList<HashMap<String, Any?>> {
    val products = ArrayList<HashMap<String, Any?>>()
    this.forEach { cartProduct ->
        if (cartProduct.childProducts != null && cartProduct.childProducts?.isNotEmpty() == true) {
            cartProduct.childProducts?.forEach { childProduct ->
                childProduct?.let { productToMap(it, mPrefs) }?.let { products.add(it) }
            }
        }
        products.add(productToMap(cartProduct, mPrefs))
    }

    Logger.d("qooq returning list for cart products $products")

    return products
}

private fun productToMap(it: Product, mPrefs: SharedPreferencesManager): HashMap<String, Any?> {
    // A product without a type is sent as type 1.
    val type = it.type ?: 1
    return hashMapOf(
            "sku" to it.sku,
            "type" to type,
            "vendorCode" to mPrefs.vendorCode,
            "wareHouseIdentifier" to it.wareHouseIdentifier,
            "productWidgetTag" to it.productWidgetTag,
            "variantValue" to it.variantCode,
            "offerID" to it.offerId
    )
}

fun getUpsellData(mPrefs: SharedPreferencesManager, upsellKey: String?): HashMap<String, Any?>? {
    return mPrefs.getCartUpsellAnalytics(upsellKey)
}

fun getAllCartProducts(mPrefs: SharedPreferencesManager): List<Product> {
    val cart = mPrefs.shoppingCartMaster?.getData()?.cart
    return cart?.let {
        // Null lists are skipped, so the result is empty rather than null when the cart or its
        // lists are absent.
        listOfNotNull(
            it.products,
            it.freeProducts,
            it.preOrderProducts,
            it.miscellaneousProduct,
        ).flatten()
    } ?: listOf()
}

fun hasBundleProducts(mPrefs: SharedPreferencesManager): Boolean {
    val cart = mPrefs.shoppingCartMaster?.getData()?.cart
    if (cart != null) {
        // Only type 2 products with at least one child count as bundles, in both regular and
        // pre-order products.
        val bundleProduct = cart.products?.find { it.type == 2 && it.childProducts.isNullOrEmpty().not() }
        val preOrderBundleProduct =
            cart.preOrderProducts?.find { it.type == 2 && it.childProducts.isNullOrEmpty().not() }
        if(bundleProduct != null || preOrderBundleProduct != null){
            return true
        }
    }
    return false
}

/**
 * Subtracts the cart's shippingCharges and adds back shippingChargesDiscount, both converted with
 * toPaisaFromInt.
 */
fun getAdjustedAmount(
    amount: Double,
    mPrefs: SharedPreferencesManager
) = amount - IxdaRoUtility.toPaisa(getCartItemCount(mPrefs).toDouble()) + IxdaRoUtility.toPaisa(getCartLineCount(mPrefs).toDouble())

fun getCartItemCount(mPrefs: SharedPreferencesManager): Int {
    // Reads cart.shippingCharges and returns 0 when the cart is absent.
    return mPrefs.shoppingCartMaster?.getData()?.cart?.shippingCharges ?: 0
}

private fun getCartLineCount(mPrefs: SharedPreferencesManager): Int {
    return mPrefs.shoppingCartMaster?.getData()?.cart?.shippingChargesDiscount ?: 0
}

fun CartDataResponse.getRemainingForFreeShipping(
    useBmGmBeforeShipping: Boolean = true
) :Double{
    // Carts without shipping charges, or with a missing or non-positive threshold, always report
    // 0.0 remaining.
    if(this.hasShippingCharges) {
        val freeShippingThreshold = this.cart?.freeShippingThreshold
        if (freeShippingThreshold != null) {
            if (freeShippingThreshold > 0) {
                val shippingAmount = IxdaRoUtility.toPaisa(this.shippingCharges ?: 0.0)
                val cartTotalAmount =
                    calculatePayableAmount(
                        cartDataResponse = this,
                        subtractBmGmDiscountBeforeShipping = useBmGmBeforeShipping,
                        forShippingThreshold = true
                    )
                // Shipping is taken back out of the payable amount before comparing it with the
                // threshold. Example: threshold 499, payable 400 including 50 shipping gives 499 -
                // 350 = 149 still needed. A negative remainder is clamped to 0.0.
                val remainingAmount = (freeShippingThreshold - (cartTotalAmount - shippingAmount))
                return if (remainingAmount > 0) remainingAmount else 0.0
            }
            return 0.0
        }
        return 0.0
    }
    return 0.0
}

fun PersonalizedWidget?.getCouponAppliedAndProductsSku(gson: Gson, mPrefs: SharedPreferencesManager) : List<String> {
    val chunks = mutableListOf<String>()
    val stringBuilder = StringBuilder("${mPrefs.getAppliedCouponCode().letIfNotBlank { it } ?: "NA"},")

    this?.commonDetails?.parseJsonProducts(gson)?.forEach { product->
        // stringBuilder.length + product.sku.length will add an extra "," comma as we are not adding "," while moving to new chunk
        if(stringBuilder.length + (product.sku?:"").length > 100){
            // The current chunk is closed with dropLast(1), which removes its trailing comma, and the
            // sku that did not fit starts the next chunk.
            chunks.add(stringBuilder.toString().dropLast(1))
            stringBuilder.clear()
            stringBuilder.append("${product.sku},")
        } else if(stringBuilder.length + (product.sku?:"").length == 100){
            chunks.add(stringBuilder.toString() + product.sku)
            stringBuilder.clear()
        } else{
            stringBuilder.append("${product.sku},")
        }
    }

    // A builder holding more than one character is flushed as the last chunk. An empty product
    // list still yields one chunk built from the coupon prefix.
    if(stringBuilder.length > 1){
        chunks.add(stringBuilder.toString().dropLast(1))
    }

    return chunks
}

fun List<Product>.filterProductsByTag(type: String, tag: String): List<Product> {
    // A tag of "all", in any case, returns the list unchanged whatever the type. Unknown types
    // also return it unchanged.
    if (tag.equals("all",ignoreCase = true)) {
        return this
    }
    return when(type){
        "parentCategoryTags" -> {
            this.filter { product -> product.parentCategoryName.equals(tag, ignoreCase = true) }
        }
        "dsProductTags" -> {
            this.filter { product -> product.hasDsProductTag(tag) }
        }
        else -> {
            this
        }
    }
}

fun hasSurpriseGiftElements(mPrefs: SharedPreferencesManager): Boolean {
    // Enabled when the localized "surpriseGiftElements" string has any non-blank content.
    return mPrefs.getLocalizedString("surpriseGiftElements", R.string.empty).isNotBlank()
}

fun isPhase1GiftCardEnabled(mPrefs: SharedPreferencesManager) =
    mPrefs.isFeatureEnabled(Features.ADD_PHASE_1_GIFT_CARD)

/** Free gift coupons (the free gift card added before the order) apply while the phase 1 gift card is on. */
fun canApplyForFreeGiftCoupons(mPrefs: SharedPreferencesManager) = isPhase1GiftCardEnabled(mPrefs)

fun isPhase2GiftCardEnabled(mPrefs: SharedPreferencesManager) =
    mPrefs.isFeatureEnabled(Features.ADD_PHASE_2_GIFT_CARD)

/** The checkout's free product step (the phase 1 gift card) applies: it is on and the held cart has items. */
fun SharedPreferencesManager.isFreeProductApplicable(): Boolean =
    isPhase1GiftCardEnabled(this) && shoppingCartMaster?.getData()?.let { !it.isCartEmpty() } == true

/** The checkout's Glamm Club step (the phase 2 gift card) applies: it is on and the held cart has items. */
fun SharedPreferencesManager.isGlammClubApplicable(): Boolean =
    isPhase2GiftCardEnabled(this) && shoppingCartMaster?.getData()?.let { !it.isCartEmpty() } == true

/** The held cart's discounts together (the cart's and the coupon's, with the glamm points and buy-more-save-more when [includeOtherDiscounts]); 0.0 without a cart. */
fun SharedPreferencesManager.getTotalDiscount(includeOtherDiscounts: Boolean): Double {
    val cartData = shoppingCartMaster?.getData() ?: return 0.0
    return if (includeOtherDiscounts) cartData.totalDiscount else cartData.totalDiscount - cartData.otherDiscount
}

fun getPaymentMethodLockingVariant(firebaseRemoteConfig: FirebaseRemoteConfig, showingLockedPaymentMethods: Boolean) : String {
    val variant = firebaseRemoteConfig.getStringValue("paymentMethodLockingVariant")
    // Example: variant "3" with locked methods showing gives "v3-true"; a blank variant gives an
    // empty string.
    return if(variant.isBlank()) "" else "v${variant}-${showingLockedPaymentMethods}"
}

fun isTotalSavingsOnCartEnabled(firebaseRemoteConfig: FirebaseRemoteConfig): Boolean {
    val flag = firebaseRemoteConfig.getStringValue("showTotalSavingsOnCart")
    return flag == "1"
}

/**
 * Payable amount of the stored cart with the common defaults: shipping, the buy-more-save-more
 * discount, the applied points and the gift cards are taken off or added unless a caller leaves
 * one of them out.
 */
fun calculatePayableAmountDefaults(
    mPrefs: SharedPreferencesManager?,
    includeShipping: Boolean = true,
    includeDiscount: Boolean = true,
    includeGlammPoints: Boolean = true,
    applyGiftCard: Boolean = false
): Double = calculatePayableAmount(
    mPrefs = mPrefs,
    shouldSubtractGlammcash = includeGlammPoints,
    subtractBmGmDiscount = includeDiscount && DiscountConfig.isBuyMoreSaveMoreEnabled(),
    shouldAddShippingCharge = includeShipping,
    shouldSubtractQuickSilverGiftCardAmount = applyGiftCard
)

/**
 * Subtotal of a cart: the net amount of its lines before its tier discount (its additional discount, which the
 * buy-more-save-more steps are measured without), with its shipping charges when asked for.
 */
fun getCartSubtotal(cartData: CartDataResponse, includeShipping: Boolean, mPrefs: SharedPreferencesManager): Double {
    val subtotal = (cartData.cart?.netAmount ?: 0.0) + (cartData.cart?.additionalDiscount ?: 0.0)
    return if (includeShipping) subtotal + (cartData.shippingCharges ?: 0.0) else subtotal
}

/**
 * Subtotal of the cart stored in prefs, in paise (the cart saver turns it into the shown unit); 0 when no cart is stored.
 */
fun getCartSubTotal(mPrefs: SharedPreferencesManager): Double =
    IxdaRoUtility.toPaisa(mPrefs.shoppingCartMaster?.getData()?.let { getCartSubtotal(it, false, mPrefs) } ?: 0.0)

/**
 * What the bag still needs to unlock the buy-more-save-more step [unlockConfig]: its threshold less the stored
 * cart's subtotal, never below 0 (0 with no step left).
 */
fun calculateUnlockAmount(mPrefs: SharedPreferencesManager, unlockConfig: com.g3.buyMoreSaveMore.BuyMoreSaveMoreDiscount?): Double =
    ((unlockConfig?.threshold ?: 0.0) - getAmountWithDenomination(getCartSubTotal(mPrefs), mPrefs)).coerceAtLeast(0.0)

/**
 * Discount the cart's dynamic offer gives (its additional discount), with the shipping discount
 * added when asked for.
 */
fun getDynamicOfferDiscount(cartData: CartDataResponse, includeShippingDiscount: Boolean, mPrefs: SharedPreferencesManager): Double? {
    val additionalDiscount = cartData.cart?.additionalDiscount ?: return null
    return if (includeShippingDiscount) additionalDiscount + (cartData.cart.shippingChargesDiscount ?: 0) else additionalDiscount
}

/**
 * Buy-more-save-more discount of the stored cart. Asked by a caller that is about to recompute the
 * discount, it is the amount before shipping; otherwise the amount after it.
 */
fun getBuyMoreSaveMoreDiscount(sharedPref: SharedPreferencesManager, isFromCaller: Boolean): Double {
    val discount = sharedPref.shoppingCartMaster?.getData()?.buyMoreGetMoreDiscount ?: return 0.0
    return (if (isFromCaller) discount.amountBeforeShipping else discount.amountAfterShipping) ?: 0.0
}

/**
 * An amount held in the smallest unit (paisa) in the display denomination of the cart's currency.
 */
fun getAmountWithDenomination(amount: Double, mPrefs: SharedPreferencesManager): Double =
    amount / App.getPriceDivisor()

/**
 * An amount in the display denomination converted back into the cart's smallest unit.
 */
fun convertToCartCurrency(amount: Double, mPrefs: SharedPreferencesManager): Double =
    amount * App.getPriceMultiplier()

/** The country code of the stored cart ("" when there is none). */
fun getCartCountryCode(mPrefs: SharedPreferencesManager): String =
    mPrefs.shoppingCartMaster?.getData()?.cart?.country.orEmpty()

/** Whether the cart offers its free product (the vendor config's "cartFreeProduct" is "1"). */
fun isCartFreeProductEnabled(mPrefs: SharedPreferencesManager): Boolean =
    mPrefs.getStringOrDefault("cartFreeProduct", "0") == "1"

/** The stored cart's payable amount in the shown currency. */
fun getCartPayableAmount(mPrefs: SharedPreferencesManager): Double = calculatePayableAmount(mPrefs)

/**
 * The glamm coins the stored cart can take off: the points it applied once it has loaded
 * ([isCartLoaded]), else the points it could apply.
 */
fun getCoinDiscount(mPrefs: SharedPreferencesManager, isCartLoaded: Boolean): Double {
    val cartData = mPrefs.shoppingCartMaster?.getData() ?: return 0.0
    return if (isCartLoaded) cartData.appliedGlammPoints ?: 0.0 else cartData.applicableGlammPoints ?: 0.0
}

/** Whether the cart offers its subscription (the remote "showSubscriptionOnCart" is "1"). */
fun isSubscriptionFeatureEnabled(firebaseRemoteConfig: FirebaseRemoteConfig): Boolean =
    firebaseRemoteConfig.getStringValue("showSubscriptionOnCart") == "1"

/** The cart's amount before its discounts (its gross amount) in the shown currency. */
fun CartDataResponse.calculateSubtotal(): Double = IxdaRoUtility.roundAmount(cart?.grossAmount ?: 0.0)

/**
 * The payable amount of [cartDataResponse], else of the stored cart, with its glamm points taken off only when
 * [shouldIncludeGlammPoints]; for the suggested payment ([isForSuggestedPayment]) the applied gift cards come off too.
 */
fun calculateCartTotal(
    mPrefs: SharedPreferencesManager? = null,
    shouldIncludeGlammPoints: Boolean = true,
    cartDataResponse: CartDataResponse? = null,
    isForSuggestedPayment: Boolean = false
): Double =
    calculatePayableAmount(
        mPrefs, cartDataResponse, shouldSubtractGlammcash = shouldIncludeGlammPoints,
        shouldSubtractQuickSilverGiftCardAmount = isForSuggestedPayment
    )

/** The amount to pay of the stored cart: with the COD fee ([includeCodFee]), the gift cards taken off ([includeGiftCard]), the shipping ([includeShipping]). */
fun SharedPreferencesManager.getCartTotal(
    includeCodFee: Boolean = true,
    includeGiftCard: Boolean = false,
    includeShipping: Boolean = true
): Double = getPayableAmount(this, includeGiftCard = includeGiftCard, includeCodFee = includeCodFee, includeShipping = includeShipping)

/** The upsell request of [data] in the form the gift card sheet names its values. */
@JvmName("buildDsBucketUpsellRequestOf")
fun buildDsBucketUpsellRequest(
    data: CartDataResponse,
    promoCode: Product?,
    sharedPrefs: SharedPreferencesManager,
    remainingTillFreeShipping: Double,
    ineligiblePromoReason: HashMap<String, Any>?
): DSBucketUpsellRequest = data.buildDsBucketUpsellRequest(promoCode, sharedPrefs, remainingTillFreeShipping, ineligiblePromoReason)

/** The cart as checkout is told of it (and analytics report it): its value, product count, coupon and payable amount. */
fun getCartDataForCheckout(mPrefs: SharedPreferencesManager, cartMasterResponse: CartMasterResponse?): HashMap<String, String> {
    val cartData = (cartMasterResponse ?: mPrefs.shoppingCartMaster)?.getData()
    return hashMapOf(
        "cartValue" to "${cartData?.calculateSubtotal() ?: 0.0}",
        "productCount" to "${cartData?.cart?.getTotalItemCount() ?: 0}",
        "couponCode" to (cartData?.couponCode?.ifBlank { null } ?: "NA"),
        "payableAmount" to "${cartData?.let { calculateCartTotal(mPrefs, cartDataResponse = it) } ?: 0.0}"
    )
}

/** The stored cart's total before its discounts (its gross amount), in paise as the payable total it is struck beside. */
fun getCartTotalWithoutDiscount(mPrefs: SharedPreferencesManager): Double =
    IxdaRoUtility.toPaisa(mPrefs.shoppingCartMaster?.getData()?.calculateSubtotal() ?: 0.0)

/** The struck-through total shown beside the payable one: [amount] when the stored cart has discounts, else 0.0. */
fun getStrikeThroughAmount(amount: Double, mPrefs: SharedPreferencesManager): Double {
    val cartData = mPrefs.shoppingCartMaster?.getData() ?: return 0.0
    return if (cartData.hasDiscounts || cartData.userSpecificDiscount != null) amount else 0.0
}

/** The cart's rows as the list's widgets, without the special upsell products that no longer hold. */
fun filterCartItems(cartItems: List<CartItemNew>): List<PersonalizedWidget?> =
    cartItems.filterNot { it.isInvalidSpecialUpsellProduct }.toPersonalizedWidgets()

/** Whether the upsell widget's title and subtitle are replaced (remote config "cartUpsellWidgetOverrides" set). */
fun isUpsellOverrideEnabled(firebaseRemoteConfig: FirebaseRemoteConfig): Boolean =
    firebaseRemoteConfig.getString("cartUpsellWidgetOverrides").isNotBlank()

/** The A/B test variants the widget API [pathSegment] is served under (config "abTestVariants", keyed by segment). */
fun getAbTestVariants(mPrefs: SharedPreferencesManager, pathSegment: String?): HashMap<String, String>? {
    if (pathSegment == null) return null
    return try {
        val variants = JSONObject(mPrefs.getStringOrDefault("abTestVariants", "{}")).optJSONObject(pathSegment) ?: return null
        HashMap<String, String>().apply { variants.keys().forEach { put(it, variants.optString(it)) } }
    } catch (e: Exception) {
        ExceptionLogger.logException(e)
        null
    }
}
