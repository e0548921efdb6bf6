/*
 * Sends the app's analytics events and user properties to Firebase Analytics. Each public track or
 * log method fills a Bundle with its event's keys, merges in the shared keys that buildBaseBundle
 * returns, and hands the result to logEvent, which passes it to the one FirebaseAnalytics handle
 * kept in the companion. buildBaseBundle carries the state shared between calls. An instance's
 * first event gets the referral code and triggers a user-property write, and any pending icid data
 * goes on the next event only and is then cleared from App. The cart and purchase methods build
 * one nested Bundle per item, with free gifts and the promo product sent at zero price.
 */
package com.ixdaro.ecommerce.common.firebase

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.g3.community_core.analytics.FirebaseEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.ixdaro.ecommerce.common.utility.secondaryTheme
import com.ixdaro.ecommerce.common.utility.defaultTheme
import com.ixdaro.ecommerce.v2.cart.models.Cart
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger
import java.util.Locale

/**
 * Constructing an instance is what sets the shared FirebaseAnalytics handle, so an instance must
 * exist before any event method runs. toSnakeCaseKey is the only member usable without one.
 */
class Firebase(context: Application) {

    companion object {
        /**
         * Shared by every instance, and assigned again from getInstance on each construction.
         */
        private lateinit var firebaseAnalytics: FirebaseAnalytics

        /**
         * Turns a readable label into an event or parameter key: "Number of items" becomes
         * "number_of_items" and "Virtual TryOn" becomes "virtual_tryon". Only spaces are replaced,
         * so any other punctuation stays in the key.
         */
        fun toSnakeCaseKey(text: String): String {
            return text.replace(" ", "_").lowercase(Locale.ROOT)
        }
    }

    init {
        // Runs on every construction, so the lateinit companion field is set before any instance
        // method can read it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    // 'referral_code' is added only once (with the first event), then just 'icid'
    private var firstSession = true

    /**
     * Returns the keys shared by events and carries this instance's session state. On the first
     * call it adds referral_code when App.referralCode is non-blank, writes user properties and
     * clears firstSession. Later calls write user properties again, forced, only when
     * updateUserProperty is true. Callers merge the result with putAll after their own keys, so
     * these keys overwrite any of the same name.
     */
    private fun buildBaseBundle(updateUserProperty: Boolean = false): Bundle {
        val bundle = Bundle()
        if (firstSession) {
            if (!App.referralCode.isNullOrBlank()) {
                bundle.putString("referral_code", App.referralCode)
            }
            setUserProperties()
            firstSession = false
        } else if (updateUserProperty) {
            setUserProperties(true)
        }
        // The icid is consumed here: it goes on this one event and App.icidData is set to null, so
        // later events carry no icid until something sets it again.
        App.icidData?.let {
            bundle.putString("icid", it.getICIDString())
            App.icidData = null
        }
        return bundle
    }

    /**
     * Returns the price to report and the discount off it. A unit price of 500.0 with an offer
     * price of 400.0 gives (400.0, 100.0). An offer price of 0.0, or one equal to the unit price,
     * gives (500.0, 0.0).
     */
    private fun getPriceAndDiscount(product: Product): Pair<Double, Double> {
        var price = product.displayUnitPrice
        var discount = 0.0

        val offerPrice = product.displayOfferPrice
        if (price != offerPrice && offerPrice != 0.0) {
            discount = price - offerPrice
            price = offerPrice
        }
        return Pair(price, discount)
    }

    /** A member created a party running from [startDate] to [endDate], of [partyType] ("Online"). */
    fun trackPartyCreated(startDate: java.util.Date, endDate: java.util.Date, partyName: String?, partyType: String) {
        logEvent(
            "party_created", Bundle().apply {
                // Both dates are sent as epoch milliseconds taken from Date.time.
                putLong("start_date", startDate.time)
                putLong("end_date", endDate.time)
                putString("party_name", partyName)
                putString("party_type", partyType)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackPromocodeSuccess(promocode: String) {
        logEvent(
            "promocode_success", Bundle().apply {
                // The code goes under discount_code, the same key that the failure, removal and
                // copy-code events use.
                putString("discount_code", promocode)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackPromocodeFailure(promocode: String, failedMessage: String) {
        logEvent(
            "promocode_failure", Bundle().apply {
                putString("discount_code", promocode)
                // The failure text is sent as given under error_label, alongside the code that
                // failed.
                putString("error_label", failedMessage)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackPromocodeRemove(promocode: String) {
        logEvent(
            "promocode_remove", Bundle().apply {
                putString("discount_code", promocode)
                putAll(buildBaseBundle(false))
            }
        )
    }

    /**
     * Reports one cart line being removed. The Int price is converted by
     * IxdaRoUtility.getPriceInRupees before logging, and quantity is widened to a Long.
     */
    fun trackRemoveFromCart(
        id: String?,
        name: String?,
        variant: String?,
        price: Int,
        quantity: Int,
        brand: String?
    ) {
        logEvent(
            FirebaseAnalytics.Event.REMOVE_FROM_CART, Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, id)
                putString(FirebaseAnalytics.Param.ITEM_NAME, name)
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, variant)
                putDouble(FirebaseAnalytics.Param.PRICE, IxdaRoUtility.getPriceInRupees(price.toDouble()))
                putLong(FirebaseAnalytics.Param.QUANTITY, quantity.toLong())
                putString(FirebaseAnalytics.Param.CURRENCY, IxdaRoUtility.getCurrencyCode())
                putString(FirebaseAnalytics.Param.ITEM_BRAND, brand)
                putAll(buildBaseBundle(false))
            }
        )
    }

    /** The screen now shown (the login screens name theirs): its screen-view event. */
    fun setCurrentScreen(screenName: String) = trackScreenView(screenName)

    /** How the current screen is shown ("fullscreen" or as a sheet), kept as a user property. */
    fun setScreenMode(screenMode: String) {
        // Set as a user property rather than an event parameter, so it applies to the events that
        // follow and does not pass through buildBaseBundle.
        firebaseAnalytics.setUserProperty("screen_mode", screenMode)
    }

    /** The theme the app is left in (the collection page reports it when it stops), kept as a user property. */
    fun trackTheme(theme: String) {
        firebaseAnalytics.setUserProperty("theme", theme)
    }

    /** The screen-view event of [screenName], as trackScreenView logs it. */
    fun logScreenView(screenName: String) = trackScreenView(screenName)

    /**
     * Logs the standard screen_view event; setCurrentScreen and logScreenView both end up here.
     */
    fun trackScreenView(screenName: String) {
        logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun setUserId(userId: String?) {
        // The id is written to the debug log first, and a null id is passed on to setUserId
        // unchanged.
        Logger.d("Set Firebase User Id : $userId")
        firebaseAnalytics.setUserId(userId)
    }

    /**
     * App.context is force-unwrapped, so this throws if no context is set. Properties are
     * written when the user is logged in or when the caller forces it. The member and vendor
     * properties are each skipped if their data is missing.
     */
    fun setUserProperties(updateUserProperty: Boolean? = false) {
        val context = App.context!!
        // A new Gson and SharedPreferencesManager are built on each call, reading the stored user
        // from the App context rather than from the constructor's context.
        val gson = GsonBuilder().create()
        val sharedPreferencesManager = SharedPreferencesManager(context, gson)
        // With the default false, nothing is written unless the stored login flag is set. Login
        // and sign-up events reach this method with true, so their properties are written even
        // before that flag is set.
        if (sharedPreferencesManager.isUserLoggedIn || updateUserProperty == true) {
            // member_type and member_level are written together only when the stored user has a
            // member-type response; origin_vendor is written independently, from the same stored
            // user read a second time.
            sharedPreferencesManager.getUser()?.memberTypeResponse?.let {
                firebaseAnalytics.setUserProperty("member_type", it.memberType)
                firebaseAnalytics.setUserProperty("member_level", it.memberLevel)
            }

            sharedPreferencesManager.getUser()?.meta?.vendorCode?.let {
                firebaseAnalytics.setUserProperty("origin_vendor", it)
            }
        }
    }

    fun trackShare(
        propertyShared: String?,
        propertyName: String?,
        sharingPlatform: String?,
        screenName: String?
    ) {
        logEvent(
            FirebaseAnalytics.Event.SHARE, Bundle().apply {
                putString("property_shared", propertyShared)
                putString("property_name", propertyName)
                putString("sharing_platform", sharingPlatform)

                // propertyShared and sharingPlatform are each sent twice, under the custom keys
                // above and under the standard CONTENT_TYPE and METHOD params.
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, propertyShared)
                putString(FirebaseAnalytics.Param.METHOD, sharingPlatform)
                putAll(buildBaseBundle(false))
            }
        )
    }

    /** A share of [shareName] (tracked as [trackingId]) to [sharingPlatform], from [screenName]. */
    fun logShareEvent(shareName: String?, trackingId: String?, sharingPlatform: String?, screenName: String?) =
        trackShare(shareName, trackingId, sharingPlatform, screenName)

    fun trackSignUp(method: String?, screenType: String = "simplified") {
        logEvent(
            FirebaseAnalytics.Event.SIGN_UP, Bundle().apply {
                // The method is prefixed with screenType and a pipe, so "google" gives
                // "simplified|google"; a null method gives "simplified|null" through Kotlin string
                // templates.
                putString(FirebaseAnalytics.Param.METHOD, "$screenType|$method")
                // Passing true forces user properties to be rewritten even when this is not the
                // instance's first event.
                putAll(buildBaseBundle(true))
            }
        )
    }

    /** The product page's view of its product (trackViewItem). */
    fun logViewItem(id: String?, name: String?, price: Double, brand: String?, discount: Double, inStock: Boolean) =
        trackViewItem(id, name, price, brand, discount, inStock)

    /** A try-on opened from the product page [screenName]: the product's price, offer price and categories. */
    fun logVirtualTryOn(screenName: String?, price: Double, offerPrice: Double, category: String?, subCategory: String?) {
        // Sends the values as given, zero or null included, under the event name "virtual_try_on".
        // trackVirtualTryOn uses a different name, "virtual_tryon", and drops blank or
        // non-positive values.
        logEvent(
            "virtual_try_on", Bundle().apply {
                putString("screen_name", screenName)
                putDouble(FirebaseAnalytics.Param.PRICE, price)
                putDouble("offer_price", offerPrice)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, subCategory)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackViewItem(
        id: String?,
        name: String?,
        price: Double,
        brand: String?,
        discount: Double,
        inStock: Boolean
    ) {
        logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
                putString(FirebaseAnalytics.Param.CURRENCY, IxdaRoUtility.getCurrencyCode())
                // The same price is sent twice: as the event-level VALUE and as PRICE inside the
                // single item bundle.
                putDouble(FirebaseAnalytics.Param.VALUE, price)
                putAll(buildBaseBundle(false))

                putParcelableArrayList(
                    "items", arrayListOf(
                        Bundle().apply {
                            putString(FirebaseAnalytics.Param.ITEM_ID, id)
                            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
                            putDouble(FirebaseAnalytics.Param.PRICE, price)
                            putString(FirebaseAnalytics.Param.CURRENCY, IxdaRoUtility.getCurrencyCode())
                            putString(FirebaseAnalytics.Param.ITEM_BRAND, brand)
                            putDouble(FirebaseAnalytics.Param.DISCOUNT, discount)
                            // The stock flag becomes the string "in stock" or "out of stock", the
                            // same wording trackViewItemList uses.
                            putString("inventory_status", if (inStock) "in stock" else "out of stock")
                        }
                    )
                )
            }
        )
    }

    /** A product listing seen: its category, and whether its products are marketplace ones (sold by others). */
    fun logProductListView(categoryName: String, isMarketplaceProduct: Boolean) {
        logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, categoryName)
                // The flag is sent as the string "true" or "false", not as a Bundle boolean.
                putString("is_marketplace_product", isMarketplaceProduct.toString())
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackViewItemList(itemListId: String? = null, itemListName: String, inventoryStatus: Boolean) {
        logEvent(
            FirebaseAnalytics.Event.VIEW_ITEM_LIST, Bundle().apply {
                // The list id is left out entirely when null, so the event then carries only the
                // list name.
                if (itemListId != null) putString(FirebaseAnalytics.Param.ITEM_LIST_ID, itemListId)
                putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName)
                putAll(buildBaseBundle(false))

                putParcelableArrayList(
                    "items", arrayListOf(
                        Bundle().apply {
                            // The single item bundle holds nothing but the stock status.
                            putString("inventory_status", if (inventoryStatus) "in stock" else "out of stock")
                        }
                    )
                )
            }
        )
    }

    fun trackVirtualTryOn(
        productName: String,
        productPrice: Double,
        offerPrice: Double,
        productCategory: String,
        productSubCategory: String
    ) {
        logEvent(
            eventName = toSnakeCaseKey("Virtual TryOn"),
            data = Bundle().apply {
                if (productName.isNotBlank()) putString(toSnakeCaseKey("Product Name"), productName)
                // Zero or negative amounts are left out, so a product with no offer price sends no
                // offer_price key.
                if (productPrice > 0) putDouble(toSnakeCaseKey("Price"), productPrice)
                if (offerPrice > 0) putDouble(toSnakeCaseKey("Offer Price"), offerPrice)
                if (productCategory.isNotBlank())
                    putString(toSnakeCaseKey("Category"), productCategory)
                if (productSubCategory.isNotBlank())
                    putString(toSnakeCaseKey("Sub Category"), productSubCategory)
                putAll(buildBaseBundle(false))
            }
        )
    }

    /** The bag viewed, as trackViewCart (the bag passes its cart id where the applied code goes). */
    fun logViewCart(cart: Cart, promoCodeProduct: Product?, cartAmount: Double, appliedPromoCode: String) =
        trackViewCart(cart, promoCodeProduct, cartAmount, appliedPromoCode)

    fun trackViewCart(
        cart: Cart,
        promoCodeProduct: Product?,
        cartAmount: Double,
        appliedPromoCode: String
    ) {
        logEvent(
            FirebaseAnalytics.Event.VIEW_CART, Bundle().apply {
                putString(FirebaseAnalytics.Param.CURRENCY, IxdaRoUtility.getCurrencyCode())
                // VALUE is cartAmount as passed; it is not summed from the item bundles.
                putDouble(FirebaseAnalytics.Param.VALUE, cartAmount)
                putAll(buildBaseBundle(false))
                // Stored as a parcelable array, which is why buildCartItems ends with
                // toTypedArray.
                putParcelableArray(
                    FirebaseAnalytics.Param.ITEMS,
                    buildCartItems(cart, promoCodeProduct, appliedPromoCode)
                )
            }
        )
    }

    fun trackCategoryViewed(
        categoryName: String?,
        type: String?
    ) {
        logEvent(
            "category_viewed", Bundle().apply {
                putString("category_name", categoryName)
                // The listing type is sent under the standard CONTENT_TYPE param.
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackBeginCheckout(cartValue: Double?, numberOfItems: Int?, gwp: Boolean?, pwp: Boolean?) {
        logEvent(
            FirebaseAnalytics.Event.BEGIN_CHECKOUT, Bundle().apply {
                // Null inputs become 0.0, 0 or false, so all four keys are always present. The
                // keys are cart_value, number_of_items, gwp and pwp.
                putDouble(toSnakeCaseKey("Cart Value"), cartValue ?: 0.0)
                putInt(toSnakeCaseKey("Number of items"), numberOfItems ?: 0)
                putBoolean(toSnakeCaseKey("GWP"), gwp ?: false)
                putBoolean(toSnakeCaseKey("PWP"), pwp ?: false)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackConfigRetry(exceptionMsg: String) {
        logEvent(
            "ConfigRetry", Bundle().apply {
                // The raw exception message is sent under "Data", and neither this key nor the
                // event name is snake-cased.
                putString("Data", exceptionMsg)
                putAll(buildBaseBundle(false))
            }
        )
    }

    /**
     * Builds one cart item, taking price and discount from the caller. A missing shade label or
     * brand name becomes an empty string, and every item carries the same applied code as its
     * coupon.
     */
    fun buildItemBundle(
        product: Product,
        discount: Double,
        price: Double,
        appliedPromoCode: String
    ) = bundleOf(
        FirebaseAnalytics.Param.ITEM_ID to product.productIdForCart,
        FirebaseAnalytics.Param.ITEM_NAME to product.prodNameOrEmpty,
        FirebaseAnalytics.Param.PRICE to price,
        FirebaseAnalytics.Param.CURRENCY to IxdaRoUtility.getCurrencyCode(),
        FirebaseAnalytics.Param.QUANTITY to product.quantity,
        FirebaseAnalytics.Param.ITEM_VARIANT to (product.shadeLabel ?: ""),
        FirebaseAnalytics.Param.COUPON to appliedPromoCode,
        FirebaseAnalytics.Param.ITEM_BRAND to (product.brndName ?: ""),
        FirebaseAnalytics.Param.DISCOUNT to discount
    )

    /**
     * Each product is followed by its own free products, each sent at price 0.0 and discount 0.0.
     * Free products whose errorFlag is true are skipped, while a null flag counts as not set. For
     * example, one paid product with two gifts, one of them flagged, gives two bundles.
     */
    fun buildProductBundles(
        products: List<Product>,
        appliedPromoCode: String
    ) = mutableListOf<Bundle>().apply {
        products.forEach { product ->

            val (price, discount) = getPriceAndDiscount(product)
            add(buildItemBundle(product, discount, price, appliedPromoCode))

            product.freeProducts?.forEach {
                if (it.errorFlag != true) {
                    add(buildItemBundle(it, 0.0, 0.0, appliedPromoCode))
                }
            }
        }
    }

    fun buildCartItems(
        cart: Cart,
        promoCodeProduct: Product?,
        appliedPromoCode: String
    ) = mutableListOf<Bundle>().apply {
        // The order of items is: regular products, then pre-order products, then cart-level free
        // gifts under the same errorFlag rule, then the promo product at zero price. Null product
        // lists are treated as empty.
        addAll(buildProductBundles(cart.products ?: emptyList(), appliedPromoCode))
        addAll(buildProductBundles(cart.preOrderProducts ?: emptyList(), appliedPromoCode))
        cart.freeProducts?.forEach {
            if (it.errorFlag != true) {
                add(buildItemBundle(it, 0.0, 0.0, appliedPromoCode))
            }
        }
        promoCodeProduct?.let { add(buildItemBundle(it, 0.0, 0.0, appliedPromoCode)) }
    }.toTypedArray()


    /**
     * The single path to FirebaseAnalytics. It adds no shared keys, so each caller merges
     * buildBaseBundle itself.
     */
    fun logEvent(eventName: String, data: Bundle) {
        firebaseAnalytics.logEvent(eventName, data)
    }

    /** A web page's share, with the message it shared. */
    fun logShareMessage(message: String) {
        // No base bundle is added here, so this event neither takes the pending icid nor counts as
        // the instance's first event.
        logEvent("share_message", Bundle().apply { putString("message", message) })
    }

    /** A community module's event, as logFirebaseEvent logs it. */
    fun trackFirebaseEvent(event: FirebaseEvent) = logFirebaseEvent(event)

    /** The brand mode (theme) name the config keys its colours under, for the luxe or the regular theme. */
    fun getBrandModeKey(isLuxe: Boolean): String = if (isLuxe) secondaryTheme else defaultTheme

    /** The theme the app shows now (the session's). */
    fun getCurrentTheme(): String = App.instance?.sessionManager?.brandMode(false) ?: defaultTheme

    /**
     * Returns false when App.instance or its session manager is null.
     */
    fun isLuxeTheme(): Boolean = App.instance?.sessionManager?.isLuxeThemeActive() == true

    /** The bottom navigation's menus of the current theme (the session's). */
    fun getBottomNavMenus(): List<BottomNavMenuDetail>? = App.instance?.sessionManager?.getBottomNavMenus()

    /**
     * The event name comes from the event's type. The base keys are put into the bundle that
     * getData returns, or into a new Bundle when it returns null.
     */
    fun logFirebaseEvent(event: FirebaseEvent) {
        logEvent(
            eventName = event.getEventType().getEventName(),
            data = (event.getData() ?: Bundle()).apply {
                this.putAll(buildBaseBundle(false))
            }
        )
    }

    /**
     * Unlike logEvent, this adds the shared keys, and it writes them into the caller's own
     * eventData, so the caller's bundle holds them afterwards.
     */
    fun logEventWithCommonData(eventName: String, eventData: Bundle) {
        eventData.putAll(buildBaseBundle(false))
        firebaseAnalytics.logEvent(eventName, eventData)
    }
    /**
     * Uses the same "screenType|method" format as trackSignUp and also forces a user-property
     * rewrite.
     */
    fun trackLogin(method: String?, screenType: String = "simplified") {
        logEvent(
            FirebaseAnalytics.Event.LOGIN, Bundle().apply {
                putString(FirebaseAnalytics.Param.METHOD, "$screenType|$method")
                putAll(buildBaseBundle(true))
            }
        )
    }

    fun trackLoginEnterOtp(screenType: String = "simplified") {
        logEvent(
            "login_enter_otp", Bundle().apply {
                // The screen type is sent under login_type, the same key that
                // trackLoginEnterDetails uses.
                putString("login_type", screenType)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackLoginEnterDetails(screenType: String = "simplified") {
        logEvent(
            "login_enter_details", Bundle().apply {
                putString("login_type", screenType)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackLookViewed(lookName: String?, lookSubcategory: String?){
        logEvent(
            "look_viewed", Bundle().apply {
                // The look's name and subcategory reuse the standard item name and item category
                // params.
                putString(FirebaseAnalytics.Param.ITEM_NAME, lookName)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, lookSubcategory)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackOfferApplied(codeType: String?, code: String?, offerAmount: Double, isValid: Boolean, isApplied: Boolean) {
        logEvent(
            "offer_applied", Bundle().apply {
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, codeType)
                putString(FirebaseAnalytics.Param.COUPON, code)
                // The amount is converted with getPriceInPaisa, while trackRemoveFromCart converts
                // with getPriceInRupees. The Valid and Applied keys are capitalised.
                putDouble("offer_amount", IxdaRoUtility.getPriceInPaisa(offerAmount))
                putBoolean("Valid", isValid)
                putBoolean("Applied", isApplied)
                putAll(buildBaseBundle(false))
            }
        )
    }

    fun trackCopyCode(offerCode: String) {
        logEvent(
            "copy_code", Bundle().apply {
                putString("discount_code", offerCode)
                putAll(buildBaseBundle(false))
            }
        )
    }

    /**
     * @param freeProductName parameter passes for free product
     * @param source flow type (-2 = look, -1 = product, anything else = party)
     * @param addToCartSourceData extra key value data merged into the item bundle
     */
    fun trackAddToCart(
        id: String?,
        name: String?,
        category: String?,
        variant: String?,
        price: Double,
        quantity: Long,
        freeProductName: String?,
        source: Long,
        bundleName: String?,
        brand: String?,
        addToCartSourceData: Bundle? = null
    ) {
        // The item bundle. addToCartSourceData is merged last, so any of its keys replace item
        // fields of the same name.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            putString(FirebaseAnalytics.Param.ITEM_VARIANT, variant)
            putDouble(FirebaseAnalytics.Param.PRICE, price)
            putLong(FirebaseAnalytics.Param.QUANTITY, quantity)
            putString(FirebaseAnalytics.Param.ITEM_BRAND, brand)
            addToCartSourceData?.let { putAll(it) }
        }

        val extensionData = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, IxdaRoUtility.getCurrencyCode())
            // VALUE is the price as given; it is not multiplied by quantity.
            putDouble(FirebaseAnalytics.Param.VALUE, price)
            // -2 maps to Look and -1 to Product; every other value, including 0, maps to Party.
            when (source.toInt()) {
                -2 -> putString("source", "Look")
                -1 -> putString("source", "Product")
                else -> putString("source", "Party")
            }
            if (!bundleName.isNullOrEmpty()) {
                putString("bundle_name_firebase", bundleName)
            }
            // True whenever a name is passed, even an empty string.
            putBoolean("free_gift_with_product", freeProductName != null)
            putAll(buildBaseBundle(false))
            putParcelableArrayList(
                FirebaseAnalytics.Param.ITEMS,
                arrayListOf(bundle)
            )
        }

        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, extensionData)
    }

    /** A product added to the wishlist from the bag: its sku, its price and the discount its offer price gives. */
    fun trackAddToWishlist(sku: String?, price: Double, offerPrice: Double) =
        trackAddToWishlist(sku, null, offerPrice, null, price - offerPrice)

    /**
     * The add-to-cart event in the item form a widget's add writes (id, name, category, variant, price, quantity,
     * brand and the widget's item-list [bundle]); [currency], [value] and [coupon] as the page knows them.
     */
    fun trackAddToCart(
        itemId: String?,
        itemName: String?,
        itemCategory: String?,
        itemVariant: String?,
        price: Double,
        quantity: Int,
        currency: String,
        value: Int,
        coupon: String,
        itemBrand: String?,
        bundle: Bundle
    ) {
        val item = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
            putString(FirebaseAnalytics.Param.ITEM_VARIANT, itemVariant)
            putDouble(FirebaseAnalytics.Param.PRICE, price)
            putLong(FirebaseAnalytics.Param.QUANTITY, quantity.toLong())
            putString(FirebaseAnalytics.Param.ITEM_BRAND, itemBrand)
            // The widget's bundle is merged last, so its keys replace any item field of the same
            // name.
            putAll(bundle)
        }
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, Bundle().apply {
            // A blank currency falls back to IxdaRoUtility's currency code.
            putString(FirebaseAnalytics.Param.CURRENCY, currency.ifBlank { IxdaRoUtility.getCurrencyCode() })
            // When value is 0 it is derived from the item: price 250.0 and quantity 2 give 500.0.
            // Any other value is used as given.
            putDouble(FirebaseAnalytics.Param.VALUE, if (value == 0) price * quantity else value.toDouble())
            // A blank coupon is left out rather than sent empty.
            if (coupon.isNotBlank()) putString(FirebaseAnalytics.Param.COUPON, coupon)
            putAll(buildBaseBundle(false))
            putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, arrayListOf(item))
        })
    }

    /** A product added to the wishlist (trackAddToWishlist). */
    fun logAddToWishlist(id: String?, name: String?, price: Double, brand: String?, discount: Double) =
        trackAddToWishlist(id, name, price, brand, discount)

    /**
     * The price is sent as both VALUE and the item's PRICE. The three-argument overload passes
     * offerPrice as this price and price minus offerPrice as the discount: 500.0 and 400.0 give a
     * value of 400.0 and a discount of 100.0.
     */
    fun trackAddToWishlist(id: String?, name: String?, price: Double, brand: String?,discount: Double) {
        logEvent(
            FirebaseAnalytics.Event.ADD_TO_WISHLIST, Bundle().apply {
                putString(FirebaseAnalytics.Param.CURRENCY, IxdaRoUtility.getCurrencyCode())
                putDouble(FirebaseAnalytics.Param.VALUE, price)
                putAll(buildBaseBundle(false))

                putParcelableArrayList(
                    "items", arrayListOf(
                        Bundle().apply {
                            putString(FirebaseAnalytics.Param.ITEM_ID, id)
                            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
                            putDouble(FirebaseAnalytics.Param.PRICE, price)
                            putString(FirebaseAnalytics.Param.CURRENCY, IxdaRoUtility.getCurrencyCode())
                            putString(FirebaseAnalytics.Param.ITEM_BRAND, brand)
                            putDouble(FirebaseAnalytics.Param.DISCOUNT, discount)
                        }
                    )
                )
            }
        )
    }
    fun trackPurchase(
        paymentMethod: String?,
        discount: Double?,
        orderAmount: Double?,
        glammPointsApplied: Double,
        productsNamesList: List<String>?,
        orderNumber: String?,
        productsList: List<Product>,
        payableAmount: Double,
        cashbackAmount: Double,
        mrp: Double,
        gmv: Double,
        netPayableAmount: Double,
        promoCodeDiscountAmount: Double
    ) {
        val bundle = Bundle()
        val itemList = arrayListOf<Bundle>()

        bundle.apply {
            putString("payment_method_firebase", paymentMethod)
            // Null discount and order amount become 0.0, so both keys are always present.
            putDouble(FirebaseAnalytics.Param.DISCOUNT, discount ?: 0.0)
            putDouble("order_amount", orderAmount ?: 0.0)
            putDouble(FirebaseAnalytics.Param.VALUE, payableAmount)
            putString(FirebaseAnalytics.Param.CURRENCY, IxdaRoUtility.getCurrencyCode())
            // The points applied are sent twice, under glammPoints_applied here and under
            // good_points below.
            putDouble("glammPoints_applied", glammPointsApplied)
            // Names are joined with commas and no spaces; the key is omitted when the list is null
            // or empty.
            if (!productsNamesList.isNullOrEmpty()) putString(
                "product_names",
                TextUtils.join(",", productsNamesList))
        }
        for (product in productsList) {
            val item = Bundle()
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, product.name)
            item.putString("product_sku", product.sku)
            item.putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brandName)
            item.putDouble(FirebaseAnalytics.Param.QUANTITY, product.quantity)
            item.putString(FirebaseAnalytics.Param.ITEM_ID, product.productIdText)

            // The item price is sent only when totalPrice is non-null, after conversion by
            // getPriceInPaisa.
            product.totalPrice?.let {
                item.putDouble(FirebaseAnalytics.Param.PRICE, IxdaRoUtility.getPriceInPaisa(it))
            }

            item.putBoolean("product_is_free", product.isFreeProduct)
            itemList.add(item)
        }

        bundle.apply {
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderNumber)
            // The per-product bundles are stored under the ITEMS key.
            putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, itemList)
            putDouble("cashback_amount", cashbackAmount)
            putDouble("good_points", glammPointsApplied)
            putDouble("mrp_amount", mrp)
            putDouble("gmv_amount", gmv)
            putDouble("net_payable_amount", netPayableAmount)
            putDouble("discount_amount", promoCodeDiscountAmount)
            // Merged last, so the shared keys overwrite any purchase key of the same name.
            putAll(buildBaseBundle(false))
        }
        logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

}
