/*
 * Builds the key-value maps, and a few Bundles, that analytics events carry for cart, coupon,
 * product, order, view, sign-up and referral actions. Each builder starts from a new map and puts
 * fixed string keys, so a map returned to a caller is never shared. Cart figures come from walking
 * three groups in a fixed order: regular products with their gifts, pre-order products with their
 * gifts, and cart-level free products, plus an optional promo product. cartEventMap combines
 * buildItems, productNames, offerPriceDiscount, additionalDiscount and the amount helpers, and
 * most helpers divide smallest-unit totals by App.getPriceDivisor(). The product wrappers all pass
 * through productMap or productViewMap, and orderMap also reads GiftCardViewModel's shared
 * used-card members, which must be filled before it runs.
 */
package com.ixdaro.ecommerce.common.analytics.clevertap

import android.os.Bundle
import android.text.TextUtils
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.payment.paymentmethod.giftcard.GiftCardViewModel
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.luxeTheme
import com.ixdaro.ecommerce.common.utility.sumGiftCardAmounts
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.cart.models.Cart
import com.ixdaro.ecommerce.v2.cart.models.CartDataResponse
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse
import com.ixdaro.ecommerce.v2.cart.models.V2OrderResponse
import com.ixdaro.ecommerce.v2.product.models.CategoryType
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductResponse
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse
import com.ixdaro.ecommerce.v2.socials.models.UserResponse

/**
 * Holds no state of its own. Every builder makes a new map or Bundle on each call, so a caller may
 * change a returned MutableMap without affecting any other caller.
 */
object PrepareAnalyticsMap {

    /** [entries] added to an analytics [map] (the product page's add to bag adds the subscription opt-in). */
    fun putAll(map: MutableMap<String, Any?>, entries: Map<String, Any?>) {
        // Keys already in map are overwritten by the values from entries. The map is changed in
        // place and nothing is returned.
        map.putAll(entries)
    }

    /**
     * Declared as a member extension, so it can only be called where PrepareAnalyticsMap is the
     * receiver in scope, for example inside this object or inside with(PrepareAnalyticsMap).
     */
    fun MutableMap<Any?, Any?>.putAllInto(map: Map<out Any?, Any?>) {
        putAll(map)
    }

    /** The bag viewed (WebEngage's Cart Viewed): the cart event's map with the member's segment. */
    fun getCartViewedMap(cartValue: Double?,
                         eligibleForCartOffer: Boolean,
                         numberOfItems: Int?,
                         cartDataResponse: CartDataResponse?,
                         appliedPromoCodeData: UserSpecificDiscountResponse?,
                         promoCodeProduct: Product?,
                         userSegment: String?
    ): MutableMap<String, Any?> =
        cartEventMap(cartValue, eligibleForCartOffer, numberOfItems, cartDataResponse, appliedPromoCodeData, promoCodeProduct, null)
            .toMutableMap().apply { userSegment?.let { this["User Segment"] = it } }

    /**
     * Cart Value, Eligible For Cart Offer, Number Of Items and Items are always present. The
     * amount, coupon and gift keys are added only when the response has a cart. A null
     * appliedGlammpoints becomes "". getCartViewedMap always passes null, so its map always
     * carries "" under that key.
     */
    fun cartEventMap(cartValue: Double?,
                     eligibleForCartOffer: Boolean,
                     numberOfItems: Int?,
                     cartDataResponse: CartDataResponse?,
                     appliedPromoCodeData: UserSpecificDiscountResponse?,
                     promoCodeProduct: Product?,
                     appliedGlammpoints: Int?
    ): Map<String, Any?> {

        return mutableMapOf<String, Any?>().also {
            // Null counts fall back to 0.0 and 0 so these keys always hold a number.
            it["Cart Value"] = cartValue ?: 0.0
            it["Eligible For Cart Offer"] = eligibleForCartOffer
            it["Number Of Items"] = numberOfItems ?: 0
            // buildItems never returns null, so Items is an empty list when there is no cart.
            it["Items"] = buildItems(cartDataResponse?.cart, promoCodeProduct)
            // productNames returns null when no names were collected, and in that case the key is
            // left out entirely.
            productNames(cartDataResponse?.cart, promoCodeProduct)?.let { names ->
                it["Product Names"] = names
            }

            // Inside this block cartDataResponse is known to be non-null, which is why the
            // shipping line below can read it without a safe call.
            cartDataResponse?.cart?.let { cart ->
                it["Pre Order"] = cart.preOrderProducts?.isNotEmpty() ?: false
                // Unlike Pre Order, this value stays null (not false) when the cart has no
                // freeProducts list.
                it["GWP"] = cart.freeProducts?.isNotEmpty()
                it["PWP"] = hasGiftWithProduct(cart)

                // When no coupon is applied the value is an empty string, so the key is still
                // present.
                it["Coupon Code"] = appliedPromoCodeData?.couponCode ?: ""

                // Both amounts go through formatAmount as they are, with null treated as 0.0. No
                // price divisor is applied here, unlike the helpers below.
                it["Gross Order Amount"] = IxdaRoUtility.formatAmount(cart.grossAmount ?: 0.0)
                it["MRP Regular Products"] = IxdaRoUtility.formatAmount(cart.netAmount ?: 0.0)
                it["Offer Price Discount"] = offerPriceDiscount(cart)

                // orderAmount asks calculatePayableAmount to leave out shipping, which is reported
                // separately under "shipping charges".
                it["Order Amount"] = orderAmount(cartDataResponse)
                it["Additional Discount"] = additionalDiscount(cart, promoCodeProduct)
                // Discount is the user-specific discount alone. Net Order Amount is the payable
                // amount minus that same discount, and both are divided by the price divisor.
                it["Discount"] = discountAmount(cartDataResponse)
                it["Glamm Points Applied"] = appliedGlammpoints ?: ""
                it["Net Order Amount"] = netOrderAmount(cartDataResponse)
                it["shipping charges"] = IxdaRoUtility.formatAmount(cartDataResponse.shippingCharges ?: 0.0)
            }
        }
    }

    /**
     * Collection Name is always put, even when it is null. Entry Location is added only when it is
     * non-null and non-empty.
     */
    fun collectionMap(collectionName: String?, entryLocation: String?): Map<String, Any?> {
        return mutableMapOf<String, Any?>().also {
            it["Collection Name"] = collectionName

            entryLocation?.let { location ->
                if (location.isNotEmpty())
                    it["Entry Location"] = location
            }
        }

    }

    /**
     * Only String, Int, Double, Float, Long and Boolean values are copied. Null values, lists and
     * nested maps fall through the when and are silently left out of the Bundle. The receiver is a
     * HashMap, so maps from the other builders must be converted to one first.
     */
    fun HashMap<String, Any?>.toBundle(): Bundle {
        val bundle = Bundle()
        this.forEach { entry ->
            val key = entry.key
            when (val value = entry.value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
            }
        }
        return bundle
    }

    /**
     * Currency, Coupon Code, Error Message, Cart Amount and Coupon Applied from are always put.
     * Items is also always present, because buildItems never returns null. Product Names appears
     * only when productNames finds at least one name.
     */
    fun couponErrorMap(
            cartMasterResponse: CartMasterResponse?,
            couponCode: String,
            errorMessage: String,
            isPromoManuallyApplied: Boolean,
            promoCodeProduct: Product?
    ): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("Currency", IxdaRoUtility.getCurrency())
            put("Coupon Code", couponCode)
            put("Error Message", errorMessage)

            // Uses calculatePayableAmount with its own default for shipping. orderAmount, by
            // contrast, passes shouldAddShippingCharge = false.
            put("Cart Amount", calculatePayableAmount(null, cartMasterResponse?.getData()))
            buildItems(cartMasterResponse?.getData()?.cart, promoCodeProduct)?.let { items ->
                put("Items", items)
            }
            productNames(cartMasterResponse?.getData()?.cart, promoCodeProduct)?.let { names ->
                put("Product Names", names)
            }

            put("Coupon Applied from", if (isPromoManuallyApplied) "Applied by user" else "Auto Applied")
        }
    }
    /**
     * Sums the base prices of gifts across all three cart groups, adds the promo product's price,
     * and then scales the total to display units.
     */
    fun additionalDiscount(cartV2: Cart?,
                           promoCodeProduct: Product?): Double? {
        var sum = 0.0

        cartV2?.products?.let { cart ->
            if (cart.isNotEmpty()) {
                cart.forEach { product ->
                    product.freeProducts?.let { freeProducts ->
                        if (freeProducts.isNotEmpty()) {
                            freeProducts.forEach {
                                // Only an explicit false counts as valid, so a gift whose
                                // errorFlag is null is skipped just like one flagged true.
                                if (it.errorFlag == false) {
                                    sum += it.basePrice ?: 0.0
                                }
                            }
                        }
                    }
                }
            }
        }

        cartV2?.preOrderProducts?.let { cart ->
            if (cart.isNotEmpty()) {
                cart.forEach { product ->
                    product.freeProducts?.let { freeProducts ->
                        if (freeProducts.isNotEmpty()) {
                            freeProducts.forEach {
                                if (it.errorFlag == false) {
                                    sum += it.basePrice ?: 0.0
                                }
                            }
                        }
                    }
                }
            }
        }

        cartV2?.freeProducts?.let { cart ->
            if (cart.isNotEmpty()) {
                cart.forEach { product ->
                    if (product.errorFlag == false) {
                        sum += product.basePrice ?: 0.0
                    }
                }
            }
        }

        promoCodeProduct?.let {
            // The promo product adds its price, not its basePrice, once and regardless of its
            // quantity.
            sum += it.price ?: 0.0
        }

        // The raw sum is in the smallest currency unit, so dividing by App.getPriceDivisor() gives
        // display units. Example: a gift with basePrice 25000 and a divisor of 100 gives 250.0.
        // Returns 0.0 for a null or empty cart and no promo product.
        return sum/App.getPriceDivisor()
    }

    /**
     * Each regular product is followed by its valid gifts, then each pre-order product by its
     * gifts, then the cart-level free products, and the promo product comes last. With a null cart
     * the list is empty and the promo product is dropped, because it is only added inside
     * cart?.let.
     */
    fun buildItems(cart: Cart?,
                   promoCodeProduct: Product?): List<Map<String, Any?>> {
        // Every item map uses the same seven keys. Paid lines are built with isFreeItem false and
        // every kind of gift with true.
        val changeMap:(Product,Boolean)->HashMap<String, Any?> = {it,isFreeItem->
            hashMapOf(
                    "Product Name" to it.name,
                    "Product SKU" to it.sku,
                    "Product Quantity" to it.quantity,
                    "Product ID" to it.productIdText,
                    "Product Price" to it.displayUnitPrice,
                    "Offer Price" to it.displayOfferPrice,
                    "Product Is Free" to isFreeItem
            )
        }
        // Not wrapped in an unmodifiable view, so the caller receives the same mutable list that
        // was filled here.
        val list = mutableListOf<Map<String,Any?>>()
        cart?.let { cartV2 ->
            if (cartV2.products?.isNotEmpty() == true) {
                cartV2.products?.forEach { variant ->
                    list.add(changeMap(variant,false))
                    if(variant.freeProducts?.isNotEmpty() == true){
                        variant.freeProducts?.forEach {
                            if(it.errorFlag == false){
                                // gifts of regular products report the normalized price
                                list.add(changeMap(it,true).apply { put("Product Price", it.displayPrice) })
                            }
                        }

                    }
                }
            }
            //preOrderProducts
            if (cartV2.preOrderProducts?.isNotEmpty() == true) {
                    cartV2.preOrderProducts?.forEach { variant ->
                        list.add(changeMap(variant,false))
                        if(variant.freeProducts?.isNotEmpty() == true){
                            variant.freeProducts?.forEach {
                                if(it.errorFlag == false){
                                    // Gifts of pre-order products keep displayUnitPrice as their
                                    // Product Price. Gifts of regular products, above, switch to
                                    // displayPrice.
                                    list.add(changeMap(it,true))
                                }
                            }
                        }
                    }
            }
            //freeProducts
            if(cartV2.freeProducts?.isNotEmpty() == true){
                cartV2.freeProducts?.forEach { product ->
                    if(product.errorFlag== false){
                        list.add(changeMap(product,true))
                    }
                }
            }

            promoCodeProduct?.let {
                // The promo line always reports quantity 1, whatever the product's own quantity
                // is.
                list.add(changeMap(it,true).apply { put("Product Quantity", 1) })
            }
        }

        return list
    }

    /**
     * Collects names in the same group order as buildItems and joins them with commas. Null names
     * become empty strings, so their commas remain; for example, a product "A" with a null-named
     * gift and a promo "P" gives "A,,P". With a null cart the result is null, even when there is a
     * promo product.
     */
    fun productNames(cart: Cart?,
                     promoCodeProduct: Product?): String? {
        val names = mutableListOf<String>()
        cart?.let {

            it.products?.let { items ->
                if (items.isNotEmpty()) {
                    items.forEach { variant ->
                        names.add(variant.name ?: "")
                        variant.freeProducts?.let { freeProduct ->
                            if (freeProduct.isNotEmpty()) {
                                freeProduct.forEach {
                                    if (it.errorFlag == false) {
                                        names.add(it.name ?: "")
                                    }
                                }
                            }
                        }
                    }

                }
            }

            it.preOrderProducts?.let { items ->
                if (items.isNotEmpty()) {
                    items.forEach { variant ->
                        names.add(variant.name ?: "")
                        variant.freeProducts?.let { freeProduct ->
                            if (freeProduct.isNotEmpty()) {
                                freeProduct.forEach {
                                    // Like the regular-product branch above, errored pre-order
                                    // gifts are left out of the names.
                                    if (it.errorFlag == false) {
                                        names.add(it.name ?: "")
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Every cart-level free product is named here, whatever its errorFlag.
            it.freeProducts?.let { freeProduct->
                if(freeProduct.isNotEmpty()){
                    freeProduct.forEach { product ->
                        names.add(product.name ?: "")
                    }
                }
            }
            promoCodeProduct?.let { product ->
                names.add(product.name ?: "")
            }
        }
        // With nothing collected the result is null rather than an empty string, so callers can
        // leave the key out.
        if (names.isNotEmpty()) {
            return TextUtils.join(",", names)
        }
        return null
    }

    /**
     * A missing response or discount counts as 0. Example: userDiscount 20000 with a divisor of
     * 100 gives 200.0.
     */
    fun discountAmount(cartDataResponse: CartDataResponse?): Double? {
        return (cartDataResponse?.userSpecificDiscount?.userDiscount?.toDouble() ?: 0.0) / App.getPriceDivisor()
    }

    /**
     * Example: payableAmount 120000 and userDiscount 20000 with a divisor of 100 give (120000 -
     * 20000) / 100 = 1000.0. With no cart or no payable amount the result is 0.0.
     */
    fun netOrderAmount(cartDataResponse: CartDataResponse?): Double? {
        var amount = 0.0
        // the discount is only subtracted when a payable amount is present
        cartDataResponse?.cart?.payableAmount?.let { payableAmount ->
            amount = payableAmount.toDouble() -
                    (cartDataResponse.userSpecificDiscount?.userDiscount?.toDouble() ?: 0.0)
        }
        return amount / App.getPriceDivisor()
    }

    /**
     * Covers only regular and pre-order products. Cart-level free products add nothing, and any
     * line missing either price is skipped.
     */
    fun offerPriceDiscount(cart: Cart?): Double? {
        var offerPriceDiscount = 0.0
        if (cart?.products?.isNotEmpty() == true) {
            cart.products?.forEach {
                val offerPrice = it.offerPrice
                val price = it.price
                if (price != null && offerPrice != null) {
                    // Adds price minus offerPrice, times quantity, per line. Example: price 500,
                    // offerPrice 400, quantity 2 adds (500 - 400) * 2 = 200.
                    offerPriceDiscount += (price - offerPrice) * it.quantity.toInt()
                }
            }
        }
        if (cart?.preOrderProducts?.isNotEmpty() == true) {
            cart.preOrderProducts?.forEach {
                val offerPrice = it.offerPrice
                val price = it.price
                if (price != null && offerPrice != null) {
                    offerPriceDiscount += (price - offerPrice) * it.quantity.toInt()

                }
            }
        }
        // A zero total skips the divide and returns 0.0 as it is; any other total, negative ones
        // included, is scaled down by App.getPriceDivisor().
        return if (offerPriceDiscount == 0.0) 0.0 else offerPriceDiscount/App.getPriceDivisor()
    }

    /**
     * toInt() truncates toward zero, so a payable amount of 1234.9 is reported as 1234.
     */
    fun orderAmount(cartDataResponse: CartDataResponse?): Int? {
        return calculatePayableAmount(null, cartDataResponse, shouldAddShippingCharge = false).toInt()
    }

    /** The list a product was added from: the listing's category ([details], "ALL" for the whole shop), as [itemListBundle] makes it. */
    fun getCategoryBundle(details: String): Bundle? = itemListBundle(itemListName = details)

    /**
     * item_list_id is set whenever the id is non-null, even when it is empty. item_list_name is
     * set only when the name is not blank, so a blank name with no id gives an empty Bundle.
     */
    fun itemListBundle(itemListId: String? = null, itemListName: String): Bundle {
        val itemListBundle = Bundle()
        itemListId?.let {
            itemListBundle.putString("item_list_id", it)
        }
        if (!itemListName.isNullOrBlank()) {
            itemListBundle.putString("item_list_name", itemListName)
        }
        return itemListBundle
    }

    /**
     * Returns true at the first regular or pre-order product whose gift list is non-empty, without
     * looking at errorFlag. Cart-level free products are not considered here; GWP reports those.
     */
    fun hasGiftWithProduct(cart: Cart?): Boolean {
        cart?.products?.let {
            it.forEach { product ->
                product.freeProducts?.let { freeProduct ->
                    if (freeProduct.isNotEmpty())
                        return true
                }
            }
        }
        cart?.preOrderProducts?.let {
            it.forEach { product ->
                product.freeProducts?.let { freeProduct ->
                    if (freeProduct.isNotEmpty())
                        return true
                }
            }
        }
        return false
    }

    /**
     * Platform is always the fixed value "Android". Screen Name is put even when it is null.
     */
    fun screenNameMap(screenName:String?):Map<String, Any?>{
        return mutableMapOf<String,Any?>().apply {
            put("Screen Name",screenName)
            put("Platform","Android")
        }
    }

    /**
     * All four keys are always present, and null arguments are stored as null values.
     */
    fun emailProductMap(emailId:String?,isPreOrder:Boolean,productId:String?,screenName:String?):Map<String, Any?>{
        return mutableMapOf<String, Any?>().apply {
            put("Email Id", emailId)
            put("Pre Order", isPreOrder)
            put("Product Id",productId)
            put("Screen Name",screenName)
        }

    }

    /**
     * Offer Amount is formatted through formatAmount, while Valid and Applied are stored as
     * Booleans.
     */
    fun offerCodeMap(codeType: String?, code: String?, offerAmount: Double, isValid:Boolean,
                     isApplied: Boolean):Map<String, Any?>{
        return mutableMapOf<String, Any?>().apply {
            put("Code Type", codeType)
            put("Code", code)
            put("Offer Amount", IxdaRoUtility.formatAmount(offerAmount))
            put("Currency", IxdaRoUtility.getCurrency())
            put("Valid", isValid)
            put("Applied", isApplied)
        }
    }

    /** The product page's add-to-bag map (productMap under the name the page calls it by). */
    fun prepareProductMap(
        product: Product,
        inviteCode: String?,
        source: String?,
        type: String?,
        subProductType: Int?,
        isFreeProduct: Boolean?,
        addedFromTitle: String?,
        mPrefs: SharedPreferencesManager?,
        fromLuxeMode: Boolean
    ): MutableMap<String, Any?> =
        productMap(product, inviteCode, source, type, subProductType, isFreeProduct, addedFromTitle, mPrefs, fromLuxeMode)

    /** A product's add-to-bag map from [source] (such as "Wish List"), in the shopper's [currency] when one is given. */
    fun prepareProductMap(
        product: Product,
        currency: String?,
        source: String?,
        type: String?,
        prefs: SharedPreferencesManager,
        isFreeProduct: Boolean
    ): MutableMap<String, Any?> =
        productMap(product, null, source, type, isFreeProduct = isFreeProduct, mPrefs = prefs).apply {
            // Replaces the Currency that productMap put from getCurrency(), but only when a
            // non-blank currency is given.
            currency?.takeIf { it.isNotBlank() }?.let { put("Currency", it) }
        }

    /** Adds [extra]'s entries to [map]. */
    fun appendMap(map: MutableMap<String, Any?>, extra: Map<String, Any?>) {
        // Values from extra replace any existing values with the same key.
        map.putAll(extra)
    }

    /**
     * A product's map as added to the bag from shoppable content ([type], such as "Shoppable Content"), in the
     * shopper's [preferredCurrency] when one is given, with whether the shopper is signed in.
     */
    fun prepareMap(
        product: Product,
        preferredCurrency: String?,
        type: String?,
        preferredCurrenciesManager: SharedPreferencesManager,
        isLoggedIn: Boolean
    ): MutableMap<String, Any?> =
        productMap(product, null, type, mPrefs = preferredCurrenciesManager).apply {
            // A null or blank preferredCurrency leaves productMap's own Currency value in place.
            preferredCurrency?.takeIf { it.isNotBlank() }?.let { put("Currency", it) }
            put("Logged In", isLoggedIn)
        }

    /** A product's map for [source] (such as "minipdp"), with the invite code of [user], as [productMap] builds it. */
    fun createProductMap(
        product: Product,
        user: UserResponse?,
        source: String?,
        sharedPreferencesManager: SharedPreferencesManager,
        isLuxe: Boolean = false
    ): MutableMap<String, Any?> =
        productMap(product, user?.referralCode, source, sharedPreferencesManager = sharedPreferencesManager, isParentLuxe = isLuxe)

    /**
     * Several callers reach this method with different parameter names for the same inputs. The
     * preferences aliases are merged into one value, and the luxe, English and bundle flags are
     * folded into checkforLuxeTheme and subProductType before any key is put.
     */
    fun productMap(product: Product,
                   inviteCode: String?,
                   source: String?,
                   type: String? = "",
                   subProductType: Int? = null,
                   isFreeProduct:Boolean?=false,
                   addedFromTitle:String?="",
                   mPrefs: SharedPreferencesManager? = null,
                   fromLuxeMode: Boolean = false,
                   checkforLuxeTheme: Boolean = false,
                   // the callers hand the preferences and the luxe and bundle flags in under these names too
                   pref: SharedPreferencesManager? = null,
                   prefs: SharedPreferencesManager? = null,
                   prefUtils: SharedPreferencesManager? = null,
                   sharedPreferencesManager: SharedPreferencesManager? = null,
                   isParentLuxe: Boolean = false,
                   isEnglish: Boolean = false,
                   isBundle: Boolean = false
    ): MutableMap<String, Any?> {
        // Takes the first non-null of the five preferences arguments. requireNotNull throws
        // IllegalArgumentException when all five are null, so every call must supply at least one.
        val mPrefs = requireNotNull(mPrefs ?: pref ?: prefs ?: prefUtils ?: sharedPreferencesManager)
        // Any of these three flags forces isLuxe to true further down.
        val checkforLuxeTheme = checkforLuxeTheme || isParentLuxe || isEnglish
        // An explicit subProductType wins. Otherwise isBundle gives 2, and if neither is set the
        // value stays null, so the product's own type decides whether a Bundle Name is added.
        val subProductType = subProductType ?: if (isBundle) 2 else null

        return mutableMapOf<String, Any?>().apply {
            val offerPrice = product.displayOfferPrice
            val unitPriceNormalized = product.displayPrice
            val sku = product.sku ?: ""
            val shade = product.shadeLabelOrCms ?: ""
            val currencyType = IxdaRoUtility.getCurrency()
            // When subProductType was given, it alone decides. For example, subProductType 1 with
            // a product whose type is 2 puts no Bundle Name.
            if(subProductType!= null) {
                if (subProductType == 2)
                    put("Bundle Name", product.nameFromCms)
            }else{
                if (product.type == 2 || product.subProductType == 2)
                    put("Bundle Name", product.nameFromCms)
            }
            put("Product Name", product.nameFromCms)
            // An empty SKU or shade is left out rather than sent as "".
            if (sku.isNotEmpty() ) {
                put("Product SKU", sku)
            }
            put("Pre Order", product.isMetaFlagSet)
            inviteCode?.let {
                if (it.isNotEmpty()) {
                    put("Invite Code", inviteCode)
                }
            }
            if (shade.isNotEmpty()) {
                put("Shade", shade)
            }
            // Falls back to subChildCategory when subCategory is null.
            put("Product Sub-Category Name", product.subCategory
                ?: product.subChildCategory)
            put("Price", unitPriceNormalized)
            // Offer Price is omitted only when it is exactly 0.0.
            if (offerPrice != 0.0) put("Offer Price", offerPrice)

            put("Currency", currencyType)
            // A null type is stored as null. An empty type becomes "Pre Order" when the product's
            // meta flag is set and "Normal" otherwise. Any other value is passed through as it is.
            put("Type", type?.let { type ->
                if (type.isEmpty()) {
                    if (product.isMetaFlagSet) {
                        "Pre Order"

                    } else "Normal"
                } else type
            })
            // True only when the product has a non-empty gift list.
            put("Free Gift With Product", ((product.freeProducts == null || product.freeProducts!!.isEmpty()) == false))

            // An empty title falls back to the product's CMS name, while a null title stays null.
            put("Added From Title", addedFromTitle?.let {
                if(it.isEmpty()){
                    product.nameFromCms
                }else it
            })
            put("Source", source)
            put("Is Free Product",isFreeProduct)
            put("Product Image URL", product.assets.getImageUrl(ImageSize.Img1200x1200))
            put("Product URL", product.urlOrSlug)
            put("Primary Category", product.parentCategory)
            val meta = product.effectiveMeta
            put("isTrial", meta?.isTrial)
            // True only when the product is eligible for the level offer and the shopper is either
            // logged in or the product comes from the trial catalogue.
            put("showingTrialProduct", (mPrefs.isLoggedIn() || product.isFromTrialCatalogue) && product.isEligibleForLevelOffer(mPrefs))

            // True when any of the luxe flags were set, or when the product's theme resolved
            // through the preferences equals luxeTheme().
            put("isLuxe",  checkforLuxeTheme || product.getThemeOrDefault(mPrefs) == luxeTheme())

            put("isLuxeMode",fromLuxeMode)
        }
    }

    /**
     * Builds the same kind of product map from a relational response. Price is the offer price
     * when it is non-zero, otherwise the unit price. For example, price 500 with offer price 0.0
     * reports 500, and with offer price 400 it reports 400.
     */
    fun relationalProductMap(
        product: RelationalDataObjectResponse,
        inviteCode: String?,
        source: String?,
        mPrefs: SharedPreferencesManager,
        fromLuxeMode: Boolean
    ): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            val unitPrice = product.priceAmount
            val offerPrice = product.offerPriceAmount
            val unitPriceNormalized =
               if (offerPrice != 0.0) offerPrice else unitPrice
            val sku= product.sku
            // Uses only the first CMS entry's name, and "" when there is no entry or no name.
            put("Product Name", product.cms?.firstOrNull()?.content?.name ?: "")

            if (sku != null && !TextUtils.isEmpty(sku)) put("Product SKU", sku)
            put("Pre Order", product.productMeta?.isPreOrder ?: false)
            inviteCode?.let {
                if (it.isNotEmpty()) {
                    put("Invite Code", inviteCode)
                }
            }
            "".let {
                if(it.isNotEmpty())put("Product Sub-Category Name", it)

            }

            "".let {
                if(it.isNotEmpty())put("Shade", it)
            }
            put("Price", unitPriceNormalized)
            put("Currency", IxdaRoUtility.getCurrency())
            put("Source", source)
            put("Product Image URL", product.assets.getImageUrl(ImageSize.Img1200x1200))
            put("Product URL", product.urlManager?.url)
            // Primary Category is always sent as an empty string for relational products.
            put("Primary Category", "")
            put("isTrial", product.productMeta?.isTrial)
            // Same trial rule as productMap, except that eligibility comes from isPurchasableBy.
            put("showingTrialProduct", (mPrefs.isLoggedIn() || product.isFromTrialCatalogue) && product.isPurchasableBy(mPrefs))
            put("isLuxe",product.productMeta?.getSelectedTheme(mPrefs) == luxeTheme())

            put("isLuxeMode",fromLuxeMode)
        }
    }

    /**
     * Most amounts are passed in already computed and are put without formatting. The gift card
     * keys, however, are read from GiftCardViewModel's shared members rather than from the
     * arguments, so those must hold the cards used for this order when this method is called.
     */
    fun orderMap(
            paymentMethod: String?,
            discount: Double,
            orderAmount: Double,
            glammPointsApplied: Double,
            productsNamesList: List<String>?,
            orderNumber: String?,
            productsList: List<Product>,
            referral: Boolean,
            additionalDiscount: Double,
            grossOrderAmount: Double,
            netOrderAmount: Double,
            giftCardList: String?,
            giftCardAmountUsed: Double,
            order: V2OrderResponse,
            user: UserResponse?,
            cart: Cart?,
            appliedPromoCodeData: UserSpecificDiscountResponse?,
            mPrefs: SharedPreferencesManager
    ): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            val items = mutableListOf<Map<String, Any?>>()
            var hasPreOrderProduct = false
            put("Additional Discount", additionalDiscount)
            put("Gross Order Amount", grossOrderAmount)
            put("Net Order Amount", netOrderAmount)
            // Sums the gift cards currently held in GiftCardViewModel.usedGiftCards and formats
            // the total.
            put("Gift Card Applied", IxdaRoUtility.formatAmount(GiftCardViewModel.usedGiftCards.sumGiftCardAmounts()))
            put("Gift Card Code", GiftCardViewModel.usedCardsText)

            put("Payment Method", paymentMethod)
            put("Discount", discount)
            put("Order Amount", orderAmount)
            put("Glamm Points Applied", glammPointsApplied)
            put("Referral", referral)
            // Falls back to the Int 0 when there is no order data or shipping charge.
            put("Shipping Charges", order.data?.shippingCharges ?: 0)
            put("Identity", user?.id)
            // Product Names is left out when the list is null or empty, and is otherwise joined
            // with commas.
            if (!productsNamesList.isNullOrEmpty()) {
                put("Product Names", TextUtils.join(",", productsNamesList))
            }
            // One item map is built per entry in productsList. Product Price is the formatted
            // totalPrice, or null when the product has no totalPrice.
            for (product in productsList) {
                val orderItemsMap = HashMap<String, Any?>()
                orderItemsMap["Product Name"] = product.name
                orderItemsMap["Product SKU"] = product.sku
                orderItemsMap["Product Quantity"] = product.quantity
                orderItemsMap["Product ID"] = product.productIdText
                val price = product.totalPrice
                orderItemsMap["Product Price"] = price?.let { IxdaRoUtility.formatAmount(it.toDouble()) }
                orderItemsMap["Product Is Free"] = product.isFreeProduct
                orderItemsMap["Product Is Pre Order"] = product.isMetaFlagSet

                // Pre Order for the whole order becomes true as soon as any one item has the meta
                // flag set.
                if (product.isMetaFlagSet) {
                    hasPreOrderProduct = true
                }

                val meta = product.effectiveMeta
                orderItemsMap["isTrial"] = meta?.isTrial
                orderItemsMap["showingTrialProduct"] = (mPrefs.isLoggedIn() || product.isFromTrialCatalogue) && product.isEligibleForLevelOffer(mPrefs)

                orderItemsMap["isLuxe"] = product.effectiveMeta?.getSelectedTheme(mPrefs)  == luxeTheme()

                items.add(orderItemsMap)
            }
            put("Pre Order", hasPreOrderProduct)
            put("Order ID", orderNumber)
            put("Items", items)

            // The location and summary keys are added only when the order has data. Number of
            // items counts list entries, not quantities, so two products with quantity 3 each
            // report 2.
            order.data?.let { it ->
                put("City", it.address?.shippingAddress?.cityName ?: "")
                // City comes from the order data's shipping address, while Pincode and State come
                // from the order's own address.
                put("Pincode", order.address?.zipcodeValue ?: "")
                put("State", order.address?.stateName ?: "")
                put("Number of items", productsList.size)

                put("GWP", it.freeProducts?.isNotEmpty())
                put("PWP", hasGiftWithProduct(cart))
                put("Coupon Code", appliedPromoCodeData?.couponCode ?: "")
                put("MRP Regular Products", it.paymentDetails?.grossAmount)
                // Computed from the cart argument. A null cart gives 0.0.
                put("Offer Price Discount", offerPriceDiscount(cart))

                // Status is always the fixed value "Confirmed".
                put("Status", "Confirmed")
            }
        }
    }

    /**
     * Is Free Product is true when productType is 2, while Bundle Name depends on the product's
     * own type being 2. Offer Price is left out when it is 0.0.
     */
    fun outOfStockMap(product: Product,
                      isOutOfStock: Boolean,
                      productType: Int
    ): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            val offerPriceNormalized = product.displayOfferPrice
            val priceNormalized = product.displayUnitPrice
            val productName = product.name

                put("Product Name", productName)
                put("Product SKU", product.sku)

                put("Out Of Stock", isOutOfStock)
                put("Pre Order", product.isMetaFlagSet)

                put("Price", priceNormalized)

                if (offerPriceNormalized != 0.0) {
                    put("Offer Price", offerPriceNormalized)
                }
                put("Is Free Product", productType == 2)
                put("Currency", IxdaRoUtility.getCurrency())

                if (product.type == 2) {
                    put("Bundle Name", productName)
                }
                put("Product Image URL", product.imageUrl)
                put("Product URL", product.prodSlug)
                put("Primary Category", product.parentCategory)
                put("Product Sub-Category Name", product.subChildCategory)
        }
    }

    /**
     * The product page's form of [productViewMap]: the page's entry location first, the product's name and its
     * try-on flag from the response; [isFromCart] says the view came from the bag (not sent on).
     */
    fun productViewedMap(
            entryLocation: String?,
            productSku: String?,
            discounted: Boolean,
            inStock: Boolean,
            category: String?,
            subCategory: String?,
            product: ProductResponse,
            productRating: Double,
            imageUrl: String,
            inventory: Int?,
            sharedPreferencesManager: SharedPreferencesManager,
            isFromCart: Boolean
    ): MutableMap<String, Any?> = productViewMap(
            product.product?.name, productSku, discounted, inStock, product.isVirtualTryOnProduct(), entryLocation,
            product, productRating, imageUrl, inventory, category, subCategory, sharedPreferencesManager, false
    ).toMutableMap()

    /** A shade picked on the shade page: the product's view map ([productViewMap]) from the shade [entryLocation]. */
    fun prepareShadeSelectionMap(
            productName: String?,
            productSku: String?,
            discounted: Boolean,
            inStock: Boolean,
            virtualMakeup: Boolean,
            entryLocation: String?,
            product: ProductResponse,
            productRating: Double,
            imageUrl: String,
            inventory: Int?,
            category: String? = null,
            subCategory: String? = null,
            mPrefs: SharedPreferencesManager,
            fromLuxeMode: Boolean
    ): Map<String, Any?> = productViewMap(productName, productSku, discounted, inStock, virtualMakeup, entryLocation, product,
        productRating, imageUrl, inventory, category, subCategory, mPrefs, fromLuxeMode)

    /**
     * Name, SKU, Currency, Discounted and In Stock are always put. Every other key depends on the
     * response carrying a product. Unlike productMap, Offer Price is always put here, even when it
     * is 0.0.
     */
    fun productViewMap(
            productName: String?,
            productSku: String?,
            discounted: Boolean,
            inStock: Boolean,
            virtualMakeup: Boolean,
            entryLocation: String?,
            product: ProductResponse,
            productRating: Double,
            imageUrl: String,
            inventory: Int?,
            category: String? = null,
            subCategory: String? = null,
            mPrefs: SharedPreferencesManager,
            fromLuxeMode: Boolean
    ): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("Product Name", productName)
            put("Product SKU", productSku)
            put("Currency", IxdaRoUtility.getCurrency())
            put("Discounted", discounted)
            put("In Stock", inStock)
            product.product?.let {
                val productItem = it
                if (productItem.type == 2 || productItem.subProductType == 2) {
                    put("Bundle Name", productItem.nameFromCms)
                }
                // Out Of Stock is always the inverse of the In Stock argument.
                put("Out Of Stock", !inStock)
                put("Pre Order", productItem.isMetaFlagSet)
                put("Price", productItem.displayPrice)
                put("Offer Price", productItem.displayOfferPrice)
                // An explicit subCategory wins; otherwise the response's child category name is
                // used. Primary Category below follows the same rule with the parent category.
                put("Product Sub-Category Name", (subCategory ?: product.getCategoryName(CategoryType.CHILD)))
                // A rating of exactly 0.0 is treated as no rating and is left out.
                if (productRating != 0.0) put("Star Rating", productRating)
                put("Virtual Try On", virtualMakeup)
                put("Product Image URL", imageUrl)
                // Inventory is added only when it is non-null.
                inventory?.let { put("Inventory", it) }
                put("Product URL", productItem.urlOrSlug)
                put("Primary Category", (category ?: product.getCategoryName(CategoryType.PARENT)))
                put("isLuxe",product.product?.getThemeOrDefault(mPrefs)== luxeTheme())

                put("isLuxeMode",fromLuxeMode)
            }
        }

    }

    /**
     * First Sign Up is the negation of isNotFirstTime, so passing false reports a first sign-up.
     */
    fun prepareSignUpMap(isNotFirstTime: Boolean, loginType: String?, loginTo: String?): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("First Sign Up", !isNotFirstTime)
            put("Sign Up Type", loginType)
            put("Sign Up To", loginTo)
        }
    }

    /**
     * All three keys are always present, and a null referral is stored as null rather than false.
     */
    fun referralMap(referral: Boolean?, screenName: String?, medium: String?):Map<String, Any?>{
        return mutableMapOf<String,Any?>().apply {
            put("Referral",referral)
            put("Screen Name",screenName)
            put("Medium",medium)
        }
    }

}
