/*
 * Sends app events through one AppEventsLogger created from the constructor Context. Each logging
 * method builds a fresh Bundle from its arguments, usually adds the content type and the currency
 * code, and logs one named event, often with a value amount. The currency code is read once at
 * construction and shared by every event. setUserData is separate: it passes profile fields to the
 * logger's static user data, which is not tied to any one event.
 */
package com.ixdaro.ecommerce

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Singleton

@Singleton
class FacebookAnalytics(private var context: Context) {
    /**
     * The `!!` makes construction throw a NullPointerException if newLogger returns null, so every
     * method can use the logger without null checks.
     */
    private var logger: AppEventsLogger = AppEventsLogger.newLogger(context)!!
    private val firstNameKey = "FirstName"
    private val identityKey = "Identity"
    private val paymentMethodKey = "PaymentMethod"
    private val emailKey = "Email"
    private val phoneKey = "Phone"
    private val genderKey = "Gender"
    private val orderAmountKey = "OrderAmount"
    private val orderNumberKey = "OrderNumber"
    private val loggedInKey = "LoggedIn"
    private val paymentFailedKey = "PaymentFailed"
    private val valueKey = "value"
    private val offerPriceKey = "OfferPrice"
    private val shadeKey = "shade"
    private val contentNameKey = "content_name"
    private val contentCategoryKey = "content_category"
    private val discountKey = "Discount"
    private val brandKey = "Brand"
    /**
     * Read once per instance because it is a val, so a currency change later is not seen by an
     * existing instance; logPurchase also passes it to Currency.getInstance.
     */
    private val currency: String = IxdaRoUtility.getCurrencyCode()
    private val productType = "product"

    /**
     * Null optional arguments are left out of the Bundle rather than stored as null, but price is
     * always stored under the "value" key.
     */
    fun logAddToCart(
        productName: String?,
        productCategory: String?,
        productId: String?,
        price: Double,
        identity: String,
        offerPrice: Double?,
        shade: String?
    ) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productType)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        productId?.let {
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, it)
        }
        params.putDouble(valueKey, price)
        productName?.let { params.putString(contentNameKey, it) }
        productCategory?.let { params.putString(contentCategoryKey, it) }
        params.putString(identityKey, identity)
        offerPrice?.let { params.putDouble(offerPriceKey, it) }
        shade?.let { params.putString(shadeKey, it) }
        // The name is lowercased, so the matching ignores case, and the first two substrings are
        // checked before the third. A null name fails every check and gets "HouseBrand".
        if(productName?.lowercase()?.contains("manish")==true || productName?.lowercase()?.contains("malhotra")==true){
            params.putString(brandKey, "ManishMalhotra")
        }
        else{
            params.putString(brandKey, if(productName?.lowercase()?.contains("lit") == true) "LIT" else "HouseBrand")
        }

        // The event amount is the offer price unless it is null or 0.0. For example, price 500
        // with offer 0.0 logs 500, and price 500 with offer 399 logs 399.
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, if (offerPrice == null || offerPrice == 0.0) price else offerPrice, params)
    }

    /**
     * Unlike logAddToCart, offerPrice is non-null here, so it is always stored in the Bundle. Only
     * an offer of exactly 0.0 makes the list price the event amount.
     */
    fun logProductView(productName: String?, productCategory: String?, productId: String?, price: Double, identity: String, offerPrice: Double, shade: String?) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productType)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        productId?.let { params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, it) }
        productName?.let { params.putString(contentNameKey, it) }
        productCategory?.let { params.putString(contentCategoryKey, it) }
        params.putString(identityKey, identity)
        params.putDouble(offerPriceKey, offerPrice)
        shade?.let { params.putString(shadeKey, it) }
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, if (offerPrice == 0.0) price else offerPrice, params)
    }

    /** The product page's wishlist add (logAddToWishlist). */
    fun trackAddToWishlist(sku: String?, price: Double, offerPrice: Double) = logAddToWishlist(sku, price, offerPrice)

    /**
     * Only the SKU, content type and currency are sent. A null SKU leaves out the content id, and
     * the amount uses the same zero-offer fallback as logProductView.
     */
    fun logAddToWishlist(sku: String?, price: Double, offerPrice: Double) {
        val params = Bundle()
        sku?.let { params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, it) }
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productType)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, if (offerPrice == 0.0) price else offerPrice, params)
    }

    /**
     * contentIds is one string, so any joining of several IDs happens before this call.
     * check_price is logged as the amount with no fallback.
     */
    fun logInitiatedCheckout(check_price: Double, content: String, contentIds: String, identity: String, numItems: Int) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productType)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentIds)
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems)
        params.putString(identityKey, identity)
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, check_price, params)
    }

/**
 * A null price logs the event with no amount at all, not with an amount of zero.
 */
fun logEvent(eventName : String , eventData : Bundle,price : Double?) {
    if(price != null){
        logger.logEvent(eventName, price, eventData)
    }
    else{
        logger.logEvent(eventName, eventData)
    }
}

//Login
    fun logLogin(identity: String) {
        // "LoggedIn" is a custom event name, not one of the AppEventsConstants names, and it
        // carries only the identity.
        val params = Bundle()
        params.putString(identityKey, identity)
        logger.logEvent(loggedInKey, params)
    }
//Payment Failed
    fun logPaymentFailed(){
        // Logged by name alone, with no parameters and no amount.
        logger.logEvent(paymentFailedKey)
    }

//Purchase Done
    fun logPurchase(orderAmount: Double, discount: Double, content: String, identity: String, payMode: String, orderNumber: String, contentIds: String, numItems: Int, price: Double) {
        // orderAmount and discount go only into the parameters. The purchase amount reported to
        // the logger is the separate price argument.
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, productType)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, content)
        params.putString(identityKey, identity)
        params.putDouble(discountKey, discount)
        params.putString(paymentMethodKey, payMode)
        params.putDouble(orderAmountKey, orderAmount)
        params.putString(orderNumberKey, orderNumber)
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentIds)

        // Currency.getInstance throws IllegalArgumentException if the currency string is not a
        // valid ISO 4217 code, so the purchase event would not be logged.
        logger.logPurchase(
            BigDecimal.valueOf(price),
            Currency.getInstance(currency),
            params
        )
    }

//Complete Registration
    fun logCompleteRegistration(firstName: String?, email: String?, phone: String?, gender: String?, identity: String) {
        val params = Bundle()
        params.putString(identityKey, identity)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        // The value parameter is stored as the int 0, and the event amount is 0.0.
        params.putInt(valueKey, 0)
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 0.0, params)
    }

    fun logContentView(contentData: String?, skuId: String?, price: Double) {
        // Unlike the other builders, this one uses putString with nullable arguments directly, so
        // a null name or SKU is stored as a null entry instead of being left out. The amount is
        // price, with no offer fallback.
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
        params.putString(contentNameKey, contentData)
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, skuId)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency)
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price, params)
    }

    fun setUserData(user: UserResponse) {
        Logger.d("fbook Setting userData")
        // The arguments are positional. Date of birth, city, state, zip code and country are
        // passed as null, and gender is cut to its first character.
        AppEventsLogger.setUserData(
            user.email,
            user.firstName,
            user.lastName,
            user.phoneNumber,
            null, // date of birth
            if (!user.gender.isNullOrBlank()) user.gender?.first().toString() else "", //gender
            null, // city
            null, // state
            null, // zipcode
            null // country code
        )
    }

    fun logVirtualTryOn(
        productName: String,
        productPrice: Double,
        offerPrice: Double,
        productCategory: String,
        productSubCategory: String
    ) {
        // Only non-blank strings and strictly positive prices are added, so a price of 0.0 is left
        // out rather than sent as zero. The event name and keys contain spaces and are custom.
        val params = Bundle()
        if (productName.isNotBlank()) params.putString("Product Name", productName)
        if (productPrice > 0.0) params.putDouble("Price", productPrice)
        if (offerPrice > 0.0) params.putDouble("Offer Price", offerPrice)
        if (productCategory.isNotBlank()) params.putString("Category", productCategory)
        if (productSubCategory.isNotBlank()) params.putString("Sub Category", productSubCategory)
        logger.logEvent("Virtual TryOn",params)
    }

    companion object {
        const val idKey = "id"
        const val quantityKey = "quantity"
        const val itemPriceKey = "item_price"
        const val brandParamKey = "brand"
    }

}
