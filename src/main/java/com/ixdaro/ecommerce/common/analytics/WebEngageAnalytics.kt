/*
 * Gathers app events and their attributes into maps and sends them to the WebEngage SDK, adding a
 * member-or-guest attribute to each one. init must run first: it stores the preferences manager
 * that the cart helpers read and the SDK analytics handle that the sender uses. Most public
 * methods build a map of fixed keys and pass it to trackEvent. Checkout tracking also reads the
 * stored cart through getCartItems, getProductNames and the discount getters, which scale amounts
 * by App.getPriceDivisor. The login call and the two social-registration attributes go straight to
 * the SDK user object instead of through trackEvent.
 */
package com.ixdaro.ecommerce.common.analytics

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.toDate
import com.ixdaro.ecommerce.product.cart2.calculatePayableAmount
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

object WebEngageAnalytics {

    /**
     * Set by init and never cleared. trackEvent dereferences it with !!, so any event tracked
     * before init throws. Most cart getters return zero, empty or null results while it is null.
     */
    private var sharedPreferences: SharedPreferencesManager? = null
    /**
     * WebEngage's default country: whether one is set, and its code (the start compares it with the
     * chosen country). Only stored and returned here.
     */
    private var state: Pair<Boolean, String?> = Pair(false, null)

    /**
     * Stays null until init runs. While it is null, trackEvent and trackScreenNavigated only log
     * and send nothing, and isInitialized reports false.
     */
    private var analytics: Analytics? = null

    @JvmStatic
    fun init(context: Context) {
        // Each call replaces the preferences manager with a new one built on the given context.
        sharedPreferences = SharedPreferencesManager(context, Gson())
        // The SDK handle is fetched only once; later init calls keep the first handle.
        if (analytics == null) {
            analytics = WebEngage.get().analytics()
        }
    }

    /**
     * Returns the payable amount less the user discount, scaled by the price divisor. Example:
     * payable 150000, user discount 20000 and a divisor of 100 give (150000 - 20000) / 100 =
     * 1300.0.
     */
    fun getNetOrderAmount(): Double? {
        // Starts at zero, so a missing cart or a missing payable amount yields 0.0 after the
        // division.
        var amount = 0.0
        // The user discount is only subtracted when the cart has a payable amount
        sharedPreferences?.shoppingCartMaster?.getData()?.cart?.payableAmount?.let {
            amount = it.toDouble()
            // Reads the stored cart a second time; a missing discount subtracts nothing.
            amount -= sharedPreferences?.shoppingCartMaster?.getData()?.userSpecificDiscount?.userDiscount?.toDouble() ?: 0.0
        }
        return amount / App.getPriceDivisor()
    }

    /**
     * Sends the caller's map unchanged, except that trackEvent adds "User Type" to it.
     */
    fun trackProductAddedToCart(data: MutableMap<String, Any?>) {
        trackEvent("Product Added to Cart", data)
    }

    /** A screen shown (the bag on start), as a navigation to it. */
    fun trackScreen(screenName: String) = trackScreenNavigated(screenName)

    @JvmStatic
    fun trackScreenNavigated(screenNavigated: String) {
        // This step is skipped while analytics is null, but the log line and the Page Viewed event
        // below still run.
        analytics?.let {
            it.screenNavigated(screenNavigated)
        }
        Logger.d("WebEngageAnalytics EventName screenNavigated --> $screenNavigated")
        // Each screen navigation also records a Page Viewed event with no entry location, so one
        // call makes two SDK calls: screenNavigated and a tracked event.
        trackPageViewed(screenNavigated, null)
    }

    /** A member created a party running from [startDate] to [endDate], of [partyType] ("Online"). */
    fun trackPartyCreated(startDate: java.util.Date?, endDate: java.util.Date?, partyName: String?, partyType: String) {
        // The dates go into the map as Date objects, and null dates or a null name stay as null
        // entries.
        trackEvent("Party Created", mutableMapOf("Start Date" to startDate, "End Date" to endDate, "Party Name" to partyName, "Party Type" to partyType))
    }

    fun trackCartViewed(data: MutableMap<String, Any?>) {
        trackEvent("Cart Viewed", data)
    }

    /** The removal as the read-only map builders give it (PrepareAnalyticsMap.outOfStockMap). */
    @JvmName("trackProductRemovedFromCartMap")
    fun trackProductRemovedFromCart(data: Map<String, Any?>) = trackProductRemovedFromCart(data.toMutableMap())

    /**
     * This is the mutable overload. The read-only overload above passes a copy made by
     * toMutableMap, so its caller's map never gains "User Type".
     */
    fun trackProductRemovedFromCart(data: MutableMap<String, Any?>) {
        trackEvent("Product Removed From Cart", data)
    }

    fun trackCommunityInteraction(
        type: AnalyticsEventParams.TypeOfActionCommunityXoPost,
        contentType: AnalyticsEventParams.TypeOfCommunityXoPost,
        postId: String,
        postCategory: String,
        platform: String?
    ) {
        // Subcategories are always sent empty and the language is always "english".
        val map = hashMapOf(
            "type" to type.value,
            "id" to postId,
            "content_type" to contentType.value,
            "category" to postCategory,
            "subcategories" to "",
            "language" to "english",
            "Platform" to when (type) {
                // Only a SHARE action carries the platform. Every other action type sends an empty
                // string, and a SHARE with a null platform sends null.
                AnalyticsEventParams.TypeOfActionCommunityXoPost.SHARE -> platform
                else -> ""
            }
        ) as MutableMap<String, Any?>
        trackEvent("Interaction", map)
    }

    /** A community post made (a vote, a question…): its kind, id and category or topic. */
    fun communityXOPost(contentType: AnalyticsEventParams.TypeOfCommunityXoPost, postId: String, postCategory: String?) {
        // A null category is kept as a null entry rather than dropped.
        trackEvent("Community Post", hashMapOf<String, Any?>("content_type" to contentType.value, "id" to postId, "category" to postCategory))
    }

    /**
     * Sends the same event as communityXOPost, with the topic used as the category.
     * trackCommunityPost and trackCommunityPostWithUser also send "Community Post", each with a
     * different set of keys.
     */
    fun trackCommunityPostCreated(contentType: AnalyticsEventParams.TypeOfCommunityXoPost, postId: String, topic: String?) =
        communityXOPost(contentType, postId, topic)

    /** A poll viewed: its kind (text or image poll), id and category. */
    fun trackPollViewed(contentType: AnalyticsEventParams.TypeOfCommunityXoPost, pollId: String, category: String?) =
        trackEvent("Poll Viewed", hashMapOf<String, Any?>("content_type" to contentType.value, "id" to pollId, "category" to category))

    /** A community post ([slug], [title]) with the member who opened it and its short link. */
    fun trackCommunityPostWithUser(
        contentType: AnalyticsEventParams.TypeOfCommunityXoPost, slug: String, title: String?, userName: String, email: String, shortUrl: String?
    ) = trackEvent(
        "Community Post",
        hashMapOf<String, Any?>("content_type" to contentType.value, "id" to slug, "title" to title, "name" to userName, "email" to email, "url" to shortUrl)
    )

    /**
     *  Logged In event
     **/
    fun trackLogin(userResponse: UserResponse) {
        // Identifies the SDK user directly through WebEngage using the response id. It bypasses
        // trackEvent, so no "User Type" is attached and the analytics field is not used.
        WebEngage.get().user().login(userResponse.id)
        Logger.d("WebEngageAnalytics EventName Login --> ${userResponse.id}")
    }

    /**
     *  Login Completed event
     **/
    fun trackLoginCompleted(data: MutableMap<String, Any?>) {
        trackEvent("Login Completed", data)
    }

    /**
     *  setFacebookRegistered user Attribute
     **/
    fun setFacebookRegistered(isFacebookRegistered: Boolean) {
        // Sets an attribute on the SDK user profile rather than tracking an event, so it does not
        // pass through trackEvent.
        WebEngage.get().user().setAttribute("Facebook Registered", isFacebookRegistered)
    }

    /**
     *  setGooglePlusRegistered user Attribute
     **/
    fun setGooglePlusRegistered(isGooglePlusRegistered: Boolean) {
        // Takes the same route as setFacebookRegistered, under its own attribute key.
        WebEngage.get().user().setAttribute("Google+ Registered", isGooglePlusRegistered)
    }

    /**
     *  Registration Completed event
     **/
    fun trackRegistrationCompleted(data: MutableMap<String, Any?>) {
        trackEvent("Registration Completed", data)
    }

    /**
     *  Product Viewed event
     **/
    fun trackProductViewed(data: MutableMap<String, Any?>) {
        trackEvent("Product Viewed", data)
    }

    /**
     *  Shade Selected event
     **/
    fun trackShadeSelection(data: Map<String, Any?>) {
        // Copies the read-only map, so trackEvent can add "User Type" without touching the
        // caller's map.
        trackEvent("Shade Selected", data.toMutableMap())
    }

    /**
     *  Collection Viewed event
     **/
    fun trackCollectionViewed(data: MutableMap<String, Any?>) {
        trackEvent("Collection Viewed", data)
    }

    /**
     *  Landing Page Viewed event
     **/
    fun trackLandingPageViewed(
        screenName: String?,
        entryLocation: String?
    ) {

        // Screen Name is always present, even when it is null.
        val map = hashMapOf(
            "Screen Name" to screenName
        ) as MutableMap<String, Any?>

        entryLocation?.let {
            // An empty entry location is dropped just like a null one, so the key appears only
            // with non-empty text.
            if (it.isNotEmpty()) {
                map["Entry Location"] = it
            }
        }

        trackEvent("Landing Page Viewed", map)
    }

    /**
     *  Begin Checkout event
     **/
    fun trackBeginCheckout(
        cartValue: Double?,
        numberOfItems: Int?,
        gwp: Boolean?,
        pwp: Boolean?
    ) {
        // A null cart value becomes 0.0. Null item counts and null gift flags stay as null
        // entries.
        val map = hashMapOf(
            "Cart Value" to (cartValue ?: 0.0),
            "Currency" to IxdaRoUtility.getCurrency(),
            "Number of items" to numberOfItems,
            "GWP" to gwp,
            "PWP" to pwp
        ) as MutableMap<String, Any?>

        // getCartItems never returns null, so "Items" is always set; with no stored cart it is an
        // empty list.
        getCartItems()?.let {
            map["Items"] = it
        }

        // getProductNames returns null when it collected no names, and in that case the key is
        // left out.
        getProductNames()?.let {
            map["Product Names"] = it
        }

        // The amounts below are added only when a cart is stored. Without one, the event carries
        // just the fields above.
        sharedPreferences?.shoppingCartMaster?.getData()?.cart?.let { cart ->
            map["Pre Order"] = (!cart.preOrderProducts.isNullOrEmpty())
            // When no promo is applied, an empty string is sent rather than null.
            map["Coupon Code"] = sharedPreferences?.getAppliedPromoCode()?.couponCode ?: ""
            // Gross and net amounts go through IxdaRoUtility.convertPrice, while the discount
            // getters below divide by App.getPriceDivisor themselves.
            map["Gross Order Amount"] = IxdaRoUtility.convertPrice(cart.grossAmount)
            map["MRP Regular Products"] = IxdaRoUtility.convertPrice(cart.netAmount)
            map["Offer Price Discount"] = getOfferPriceDiscount()
            // getCartTotal truncates to an Int, so any fractional part of the payable amount is
            // dropped here.
            map["Order Amount"] = getCartTotal()
            map["Additional Discount"] = getAdditionalDiscount()
            map["Discount"] = getDiscount()
            // Missing applied points send an empty string.
            map["Glamm Points Applied"] = sharedPreferences?.appliedGlammpoints ?: ""
            // This is the payable amount less the user discount, already divided by the price
            // divisor.
            map["Net Order Amount"] = getNetOrderAmount()
        }

        trackEvent("Begin Checkout", map)
    }

    /**
     * Totals how far offer prices fall below list prices across regular and pre-order products,
     * then scales the total by the price divisor. Products missing either price add nothing. An
     * offer above the price adds a negative amount.
     */
    fun getOfferPriceDiscount(): Double? {
        var discount = 0.0
        val cart = sharedPreferences?.shoppingCartMaster?.getData()?.cart
        // For each regular product this adds (price - offerPrice) * quantity, counting only products
        // where both prices are non-null. Example: price 1000, offer 400, quantity 2 adds (1000 -
        // 400) * 2 = 1200.
        cart?.products?.takeIf { !it.isNullOrEmpty() }?.let {
            for (product in it) {
                product.price?.let {
                    product.offerPrice?.let {
                        discount += ((product.price
                            ?: 0.0) - (product.offerPrice ?: 0.0)) * product.quantity
                    }
                }
            }
        }
        // Pre-order products truncate offerPrice and quantity to Int. An offer of 399.9 counts as
        // 399.
        cart?.preOrderProducts?.takeIf { !it.isNullOrEmpty() }?.let {
            for (product in it) {
                product.price?.let {
                    product.offerPrice?.let {
                        discount += ((product.price
                            ?: 0.0) - (product.offerPrice?.toInt() ?: 0)) * product.quantity.toInt()
                    }
                }
            }
        }
        // An exact zero is returned without dividing; any other total, negative ones included, is
        // divided. Example: 1200 with a divisor of 100 gives 12.0.
        return if (discount == 0.0) 0.0
        else discount / App.getPriceDivisor()
    }

    /**
     * Sums the base prices of freebies whose errorFlag is exactly false (null flags are skipped)
     * from regular products, pre-order products and the cart itself. It then adds the promo-code
     * product's price. Example: freebies at 500 and 300, a flagged freebie at 900 and a promo
     * product at 200 give (500 + 300 + 200) / 100 = 10.0 with a divisor of 100.
     */
    fun getAdditionalDiscount(): Double? {
        var discount = 0.0
        val cart = sharedPreferences?.shoppingCartMaster?.getData()?.cart
        cart?.products?.takeIf { !it.isNullOrEmpty() }?.let {
            for (product in it) {
                product.freeProducts.takeIf { !it.isNullOrEmpty() }?.let {
                    for (freeProduct in it) {
                        if (freeProduct.errorFlag == false) discount += (
                                freeProduct.basePrice ?: 0.0)
                    }
                }
            }
        }

        cart?.preOrderProducts?.takeIf { !it.isNullOrEmpty() }?.let {
            for (product in it) {
                product.freeProducts.takeIf { !it.isNullOrEmpty() }?.let {
                    for (freeProduct in it) {
                        if (freeProduct.errorFlag == false) discount += (
                                freeProduct.basePrice ?: 0.0)
                    }
                }
            }
        }

        cart?.freeProducts?.takeIf { !it.isNullOrEmpty() }?.let {
            for (freeProduct in it) {
                if (freeProduct.errorFlag == false) discount += (freeProduct.basePrice ?: 0.0)
            }
        }

        // The promo-code product counts at its full price, with no errorFlag check.
        sharedPreferences?.getPromoCodeProduct()?.let {
            discount += (it.price ?: 0.0)
        }
        // Unlike getOfferPriceDiscount, a zero total still goes through the division.
        return discount / App.getPriceDivisor()
    }

    /**
     * Returns only the user-specific discount, or 0 before scaling when it is absent.
     * getNetOrderAmount subtracts this same stored value.
     */
    fun getDiscount(): Double? {
        return (sharedPreferences?.shoppingCartMaster?.getData()?.userSpecificDiscount?.userDiscount?.toDouble()
            ?: 0.0) / App.getPriceDivisor()
    }

    /**
     * Uses the shared payable-amount calculation without subtracting Glammcash. toInt truncates
     * toward zero, so 1299.9 becomes 1299.
     */
    fun getCartTotal(): Int {
        return calculatePayableAmount(sharedPreferences, shouldSubtractGlammcash = false).toInt()
    }

    /**
     * Lists line items in a fixed order: each regular product followed by its valid freebies, then
     * each pre-order product with its freebies, then cart-level freebies, then the promo-code
     * product. A freebie counts only when its errorFlag is exactly false. With no stored cart, the
     * result is an empty list.
     */
    fun getCartItems(): List<Map<String, Any?>> {
        val list = ArrayList<Map<String, Any?>>()

        // Inside apply, products, preOrderProducts and freeProducts resolve to the cart's fields,
        // while sharedPreferences still refers to this object's field.
        sharedPreferences?.shoppingCartMaster?.getData()?.cart?.apply {
            products?.takeIf { !it.isNullOrEmpty() }?.let {
                for (product in it) {
                    list.add(
                        hashMapOf(
                            "Product Name" to product.name,
                            "Product SKU" to product.sku,
                            "Product Quantity" to product.quantity,
                            "Product ID" to product.productIdText,
                            "Product Price" to product.displayUnitPrice,
                            "Offer Price" to product.displayOfferPrice,
                            "Product Is Free" to false
                        )
                    )

                    // Freebies of regular products take "Product Price" from displayPrice; every
                    // other entry uses displayUnitPrice.
                    product.freeProducts.takeIf { !it.isNullOrEmpty() }?.let {
                        for (freeProduct in it) {
                            if (freeProduct.errorFlag == false)
                                list.add(
                                    hashMapOf(
                                        "Product Name" to freeProduct.name,
                                        "Product SKU" to freeProduct.sku,
                                        "Product Quantity" to freeProduct.quantity,
                                        "Product ID" to freeProduct.productIdText,
                                        "Product Price" to freeProduct.displayPrice,
                                        "Offer Price" to freeProduct.displayOfferPrice,
                                        "Product Is Free" to true
                                    )
                                )
                        }
                    }
                }
            }

            preOrderProducts?.takeIf { !it.isNullOrEmpty() }?.let {
                for (product in it) {
                    list.add(
                        hashMapOf(
                            "Product Name" to product.name,
                            "Product SKU" to product.sku,
                            "Product Quantity" to product.quantity,
                            "Product ID" to product.productIdText,
                            "Product Price" to product.displayUnitPrice,
                            "Offer Price" to product.displayOfferPrice,
                            "Product Is Free" to false
                        )
                    )

                    product.freeProducts.takeIf { !it.isNullOrEmpty() }?.let {
                        for (freeProduct in it) {
                            if (freeProduct.errorFlag == false)
                                list.add(
                                    hashMapOf(
                                        "Product Name" to freeProduct.name,
                                        "Product SKU" to freeProduct.sku,
                                        "Product Quantity" to freeProduct.quantity,
                                        "Product ID" to freeProduct.productIdText,
                                        "Product Price" to freeProduct.displayUnitPrice,
                                        "Offer Price" to freeProduct.displayOfferPrice,
                                        "Product Is Free" to true
                                    )
                                )
                        }
                    }
                }
            }

            freeProducts?.takeIf { !it.isNullOrEmpty() }?.let {
                for (freeProduct in it) {
                    if (freeProduct.errorFlag == false)
                        list.add(
                            hashMapOf(
                                "Product Name" to freeProduct.name,
                                "Product SKU" to freeProduct.sku,
                                "Product Quantity" to freeProduct.quantity,
                                "Product ID" to freeProduct.productIdText,
                                "Product Price" to freeProduct.displayUnitPrice,
                                "Offer Price" to freeProduct.displayOfferPrice,
                                "Product Is Free" to true
                            )
                        )
                }
            }

            // The promo-code product is reported as free with quantity 1, identified by its
            // product key and its CMS name.
            sharedPreferences?.getPromoCodeProduct()?.let {
                list.add(
                    hashMapOf(
                        "Product Name" to it.nameFromCms,
                        "Product SKU" to it.sku,
                        "Product Quantity" to 1,
                        "Product ID" to it.productKey,
                        "Product Price" to it.displayUnitPrice,
                        "Offer Price" to it.displayOfferPrice,
                        "Product Is Free" to true
                    )
                )
            }
        }

        return list
    }

    /**
     * Walks the cart in the same order as getCartItems but keeps only names, using "" for a
     * missing name, and joins them with commas. Example: product A with a valid freebie C, then
     * pre-order product B, gives "A,C,B".
     */
    fun getProductNames(): String? {
        val list = ArrayList<String>()
        sharedPreferences?.shoppingCartMaster?.getData()?.cart?.apply {
            products?.takeIf { !it.isNullOrEmpty() }?.let {
                for (product in it) {
                    list.add(product.name ?: "")
                    product.freeProducts.takeIf { !it.isNullOrEmpty() }?.let {
                        for (freeProduct in it) {
                            if (freeProduct.errorFlag == false) list.add(freeProduct.name ?: "")
                        }
                    }
                }
            }
            preOrderProducts?.takeIf { !it.isNullOrEmpty() }?.let {
                for (product in it) {
                    list.add(product.name ?: "")
                    product.freeProducts.takeIf { !it.isNullOrEmpty() }?.let {
                        for (freeProduct in it) {
                            if (freeProduct.errorFlag == false) list.add(freeProduct.name ?: "")
                        }
                    }
                }
            }
            freeProducts?.takeIf { !it.isNullOrEmpty() }?.let {
                for (freeProduct in it) {
                    if (freeProduct.errorFlag == false) list.add(freeProduct.name ?: "")
                }
            }

            sharedPreferences?.getPromoCodeProduct()?.let {
                list.add(it.nameFromCms ?: "")
            }
        }

        // Returns null only when nothing was collected. A list of blank names still joins to a
        // non-null string, such as "," for two blank names.
        return if (!list.isNullOrEmpty()) TextUtils.join(",", list) else null
    }

    /**
     *  Order Placed event
     **/
    fun trackOrderPlaced(data: MutableMap<String, Any?>) {
        trackEvent("Order Placed", data)
    }

    /**
     *  Search event
     **/
    fun trackSearched(
        query: String?,
        blogs: Boolean,
        product: Boolean,
        looks: Boolean
    ) {

        // Results is true when any of the three flags is true. "Page Matches" carries the blogs
        // flag, while "Blog Matches" and "Category Matches" are always false. A null query is sent
        // as a null keyword.
        val map = hashMapOf(
            "Page Matches" to blogs,
            "Look Matches" to looks,
            "Product Matches" to product,
            "Results" to (blogs || looks || product),
            "Keyword" to query,
            "Blog Matches" to false,
            "Category Matches" to false
        ) as MutableMap<String, Any?>

        trackEvent("Searched", map)
    }

    /**
     *  Mini PDP viewed event (the product map of the product shown)
     **/
    fun logMiniPDPCustom(data: MutableMap<String, Any?>) {
        trackEvent("Mini PDP Viewed", data)
    }

    /**
     *  Share clicked event: the platform shared to and the overlay (screen) it was shared from
     **/
    fun logShareClicked(platform: String?, overlayTitle: String?) {
        // Both values are kept even when they are null.
        val map = hashMapOf<String, Any?>(
            "Sharing Platform" to platform,
            "Overlay Title" to overlayTitle
        )
        trackEvent("Share Clicked", map)
    }

    /**
     *  Category viewed event
     **/
    fun trackCategoryViewed(
        categoryName: String?,
        type: String?
    ) {
        val map = hashMapOf(
            "Category Name" to categoryName,
            "Type" to type
        ) as MutableMap<String, Any?>
        trackEvent("Category Viewed", map)
    }

    /**
     *  Referral Invite event
     **/
    fun trackReferralInvite(
        platform: String?,
        variant: String?
    ) {
        // Starts empty and adds only non-null values, so a call with both values null sends just
        // "User Type". Empty strings are kept here, unlike in trackLandingPageViewed.
        val map = hashMapOf<String, Any?>()
        platform?.let {
            map["Sharing Platform"] = it
        }
        variant?.let {
            map["Screen Variant Name"] = it
        }
        trackEvent("Referral Invite", map)
    }

    /** The authenticity scan's result ("Genuine", "Not Genuine"), with the product scanned when one was found. */
    fun trackScanResult(result: String, productName: String?, productSku: String?) {
        // Scan Result is always sent; the product name and SKU appear only when they are non-null.
        val map = hashMapOf<String, Any?>("Scan Result" to result)
        productName?.let { map["Product Name"] = it }
        productSku?.let { map["Product SKU"] = it }
        trackEvent("Product Scanned", map)
    }

    /** A scan that earned good points: what was scanned ([scanType]), the product and the points credited. */
    fun trackScanEvent(scanType: String, productId: String?, productName: String?, glammPointsCredited: Int) {
        // Scan Type and the credited points are always sent, including 0 points.
        val map = hashMapOf<String, Any?>("Scan Type" to scanType, "Good Points Credited" to glammPointsCredited)
        productId?.let { map["Product ID"] = it }
        productName?.let { map["Product Name"] = it }
        trackEvent("QR Code Scanned", map)
    }

    /**
     *  Coupon Application Failed event
     **/
    /** The failure as the maps read-only builders give it (PrepareAnalyticsMap.couponErrorMap). */
    @JvmName("trackCouponApplicationFailedMap")
    fun trackCouponApplicationFailed(data: Map<String, Any?>) = trackCouponApplicationFailed(data.toMutableMap())

    fun trackCouponApplicationFailed(data: MutableMap<String, Any?>) {
        trackEvent("Coupon Application Failed", data)
    }

    /**
     *  Offer Applied event
     **/
    /** The offer as the read-only map builders give it (PrepareAnalyticsMap.offerCodeMap). */
    @JvmName("trackOfferAppliedMap")
    fun trackOfferApplied(data: Map<String, Any?>) = trackOfferApplied(data.toMutableMap())

    fun trackOfferApplied(data: MutableMap<String, Any?>) {
        trackEvent("Offer Applied", data)
    }

    /**
     *  Invite Code Submitted event
     **/
    fun trackInviteCodeSubmitted(
        productId: String?,
        inviteCode: String?,
        errorMessage: String?,
        successResponse: Boolean
    ) {

        // Product Id is always present, even when it is null.
        val map = hashMapOf(
            "Product Id" to productId
        ) as MutableMap<String, Any?>

        // Empty strings are dropped here, just as nulls are.
        errorMessage?.let {
            if (it.isNotEmpty()) {
                map["Error Message"] = it
            }
        }
        inviteCode?.let {
            if (it.isNotEmpty()) {
                map["Invite Code"] = it
            }
        }
        // Success Response is always set last, whatever the other fields hold.
        map["Success Response"] = successResponse

        trackEvent("Invite Code Submitted", map)
    }

    /**
     *  Page Viewed event
     **/
    fun trackPageViewed(
        screenName: String?,
        entryLocation: String?
    ) {
        // Uses the same map shape as trackLandingPageViewed under a different event name.
        // trackScreenNavigated calls this with a null entry location.
        val map = hashMapOf(
            "Screen Name" to screenName
        ) as MutableMap<String, Any?>

        entryLocation?.let {
            if (it.isNotEmpty()) {
                map["Entry Location"] = it
            }
        }

        trackEvent("Page Viewed", map)
    }

    /** A community question opened: its kind (text or image question) and slugs. */
    fun trackQuestionViewed(type: AnalyticsEventParams.TypeOfCommunityXoPost, questionSlug: String, postSlug: String) =
        trackEvent("Question Viewed", hashMapOf<String, Any?>("content_type" to type.value, "id" to questionSlug, "slug" to postSlug))

    /** A community post created under [topicName]. */
    fun trackCommunityPost(topicName: String, postId: String) =
        trackEvent("Community Post", hashMapOf<String, Any?>("id" to postId, "category" to topicName))

    /** A post's detail opened from [openedFrom]. */
    fun trackPostDetailViewed(openedFrom: String, postId: String) =
        trackEvent("Post Detail Viewed", hashMapOf<String, Any?>("opened_from" to openedFrom, "id" to postId))

    /**
     *  Questions viewed event
     **/
    fun trackQuestionViewed(questionTitle: String, questionNumber: Int) {
        // Sends the same event name as the community overload above, but with the question name
        // and number instead of content type and slugs.
        val map = hashMapOf(
            "Question Name" to questionTitle,
            "Question Number" to questionNumber
        ) as MutableMap<String, Any?>
        trackEvent("Question Viewed", map)
    }

    /**
     *  Questions answered event
     **/
    fun trackQuestionAnswered(
        questionTitle: String,
        questionNumber: Int, questionAnswer: String
    ) {
        val map = hashMapOf(
            "Question Name" to questionTitle,
            "Question Number" to questionNumber,
            "Question Answer" to questionAnswer
        ) as MutableMap<String, Any?>
        trackEvent("Question Answered", map)
    }

    /**
     *  NotifyMe event
     **/
    @JvmStatic
    fun trackNotifyMe(data: MutableMap<String, Any?>) {
        trackEvent("Notify Me", data)
    }

    /**
     *  PropertyShared event
     **/
    @JvmStatic
    fun trackPropertyShared(
        propertyShared: String?,
        propertyName: String?,
        sharingPlatform: String?,
        contactSynced: Boolean?,
        noOfContacts: Int?,
        screenName: String?
    ) {

        // The three property fields are always present, even when they are null.
        val map = hashMapOf(
            "Property Shared" to propertyShared,
            "Property Name" to propertyName,
            "Sharing Platform" to sharingPlatform
        ) as MutableMap<String, Any?>

        // Screen Name is added only when it is non-empty.
        if (!screenName.isNullOrEmpty())
            map["Screen Name"] = screenName

        // The contact fields are sent together, and only when the sync flag is known. A known flag
        // with a null count sends a null count.
        if (contactSynced != null) {
            map["Number Of Contacts"] = noOfContacts
            map["Contact Sync"] = contactSynced
        }
        trackEvent("Shared", map)
    }

    /**
     *  SharedProperty event
     **/
    fun trackSharedProperty(
        sharedProperty: String?,
        screenName: String?
    ) {

        // The same value fills both property keys. This sends the same "Shared" event as
        // trackPropertyShared but never adds contact fields.
        val map = hashMapOf(
            "Property Shared" to sharedProperty,
            "Property Name" to sharedProperty,
            "Screen Name" to screenName
        ) as MutableMap<String, Any?>

        trackEvent("Shared", map)
    }

    /**
     *  No event is sent for product entry
     **/
    @JvmStatic
    fun trackProductEntry(entryLocation: String?, productId: Int) {
    }

    /**
     *  Look Viewed event
     **/
    @JvmStatic
    fun trackLookViewed(lookName: String?, lookSubcategory: String?) {

        val map = hashMapOf(
            "Look Name" to lookName,
            "Look Category" to lookSubcategory
        ) as MutableMap<String, Any?>

        trackEvent("Look Viewed", map)
    }

    /**
     *  Goals Question viewed event
     **/
    fun trackGoalQuestionViewed(listOfChoices: List<String>) {

        // Joins the choices with ", ", so ["Glow", "Hydrate"] becomes "Glow, Hydrate" and an empty
        // list sends an empty string.
        val map = hashMapOf(
            "Goals" to listOfChoices.joinToString(", ")
        ) as MutableMap<String, Any?>
        trackEvent("Goal Question Viewed", map)
    }

    /**
     *  Goal question answered event
     **/
    fun trackGoalQuestionAnswered(answerLabel: String) {

        val map = hashMapOf(
            "Goals" to answerLabel
        ) as MutableMap<String, Any?>
        trackEvent("Goal Question Answered", map)
    }

    /**
     *  Dashboard Viewed event
     **/
    fun trackDashboardViewed(
        userDayOfCycle: String,
        fertileWindowStart: LocalDateTime,
        fertileWindowEnd: LocalDateTime,
        nextPeriodOn: LocalDateTime,
        ovulationDay: LocalDateTime
    ) {

        // The day of cycle is always sent, even if the date conversions below fail.
        val map = hashMapOf(
            "User Day of Cycle" to userDayOfCycle
        ) as MutableMap<String, Any?>

        // Each date is read as local time in the device's default zone and turned into an instant;
        // switching the zone to UTC keeps that instant unchanged. If any conversion throws, the
        // error is logged and the remaining dates are skipped. The event is still sent with the
        // dates already added.
        try {
            fertileWindowStart.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toInstant().let {
                map["Fertile Window Start"] = it.toDate()
            }

            fertileWindowEnd.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toInstant().let {
                map["Fertile Window End"] = it.toDate()
            }

            nextPeriodOn.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toInstant().let {
                map["Next Period On"] = it.toDate()
            }

            ovulationDay.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toInstant().let {
                map["Ovulation Day"] = it.toDate()
            }
        } catch (e: Throwable) {
            ExceptionLogger.logException(e)
        }

        trackEvent("Dashboard Viewed", map)
    }

    /**
     *  Period Tracker Form Filled event
     **/
    fun trackPeriodTrackerFormFilled(apiSuccess: Boolean) {

        // Maps API success to "Completed" and any failure to "Error".
        val map = hashMapOf(
            "Status" to if (apiSuccess) "Completed" else "Error"
        ) as MutableMap<String, Any?>

        trackEvent("Period Tracker Form Filled", map)
    }

    /**
     * Permissions event
     **/
    fun trackPermission(granted: Boolean?) {
        // A null permission result is sent as a null entry.
        val map = hashMapOf(
            "Contact Sync" to granted
        ) as MutableMap<String, Any?>

        trackEvent("Permission", map)
    }

    /**
     * All tracking methods call this method. It adds the mandatory user type attribute
     * before sending the event.
     *
     * @param eventName: String
     * @param mapData: MutableMap<String, Any?>
     * */
    fun trackEvent(eventName: String, mapData: MutableMap<String, Any?>) {
        // Fails with a NullPointerException when init has not run, before anything is logged or
        // sent.
        val preferences = sharedPreferences!!

        // This is written into the caller's map, so the map keeps "User Type" after the call, and
        // a reused map has the key overwritten on the next call.
        mapData["User Type"] = if (preferences.isUserLoggedIn) "Member" else "Guest"

        // A new Gson serializes the whole map for the debug log on every event.
        Logger.d("WebEngageAnalytics EventName : $eventName  --> ${Gson().toJson(mapData)}")

        // With no analytics handle, the event is only logged.
        analytics?.let {
            it.track(eventName, mapData)
        }
    }

    /**
     * Replaces the whole pair; nothing here validates the new value.
     */
    fun setState(newState: Pair<Boolean, String?>) {
        state = newState
    }

    fun getState() = state

    /**
     * Becomes true once init has fetched the handle. init sets the preferences first, so a true
     * result also means trackEvent has a preferences manager to read.
     */
    fun isInitialized(): Boolean = analytics != null

    /**
     *  Virtual Try On event
     **/
    fun trackVirtualTryOn(productName: String?, productSku: String?, productShade: String?, price: Double) {

        // The price is sent exactly as given, with no divisor or conversion applied.
        val map = hashMapOf(
            "Product Name" to productName,
            "Product SKU" to productSku,
            "Shade" to productShade,
            "Product Price" to price
        ) as MutableMap<String, Any?>

        trackEvent("Virtual Try On", map)
    }

    /**
     *  Shoppable Content Viewed event
     **/
    fun trackShoppableContentViewed(type: String, productsTagged: String, tags: String) {

        val map = hashMapOf(
            "Type" to type,
            "Products Tagged" to productsTagged,
            "Tags" to tags
        ) as MutableMap<String, Any?>

        trackEvent("Shoppable Content Viewed", map)
    }

    /**
     * Review submitted event
     **/
    fun trackProductReviewSubmitted(productName: String?, productSku: String?, productCategory: String?, starRating: Int, subCategoryName: String?) {
        // The SKU goes under "SKU Code" here, not "Product SKU" as in the cart and try-on events.
        val map = hashMapOf(
            "Product Name" to productName,
            "SKU Code" to productSku,
            "Product Category" to productCategory,
            "Star Rating" to starRating,
            "Product Sub-Category Name" to subCategoryName
        ) as MutableMap<String, Any?>

        trackEvent("Product Review Submitted", map)
    }

}
