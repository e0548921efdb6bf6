/*
 * Keeps the app's stored session, cart and user state alongside the server-sent configuration, and
 * turns configured texts with {{name}} placeholders into plain, styled or clickable strings. Two
 * stores back it: appPrefs is the encrypted per-device store for session, cart, user and UI flags,
 * and configPrefs is the plain "CONFIG_PREFERENCE" file that putConfigString fills and most config
 * getters parse as JSON. On construction, the init block moves every entry from the default
 * preferences file into appPrefs once and records this with "are_preferences_migrated". Most
 * getters read their store again on every access, and objects pass through Gson as JSON strings,
 * so a stored null reads back as null. The text helpers share one scheme: each value becomes a
 * "{{name}}" key, the key is replaced in the text, spans are set on the inserted text, and most
 * helpers strip any placeholder still left with regexString.
 */
package com.ixdaro.ecommerce.common.data.local

import com.ixdaro.ecommerce.v2.cart.models.hasCartFlag
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.g3.buyMoreSaveMore.DiscountConfig
import com.g3.core.util.string.orDefault
import com.google.gson.Gson
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuDetail
import com.google.gson.reflect.TypeToken
import com.ixdaro.ecommerce.R
import com.g3.core.data.model.config.BrandModePayload
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.request.UTMParameters
import com.ixdaro.ecommerce.common.response.Config
import com.ixdaro.ecommerce.common.response.ResponseAddress
import com.ixdaro.ecommerce.common.utility.getPrefsJson
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse
import com.ixdaro.ecommerce.common.response.ResponseCartCount
import com.ixdaro.ecommerce.common.response.address.CityResponse
import com.ixdaro.ecommerce.common.utility.CustomTypefaceSpan
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.LimitedSizeSet
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.RoundBackgroundColorSpan
import com.ixdaro.ecommerce.common.utility.containsString
import com.ixdaro.ecommerce.common.utility.doubleOrZero
import com.ixdaro.ecommerce.common.utility.getBrandMode
import com.ixdaro.ecommerce.common.utility.getPrimaryColor
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.common.utility.occurrence
import com.ixdaro.ecommerce.common.utility.toMap
import com.ixdaro.ecommerce.common.utility.toObjectArray
import com.ixdaro.ecommerce.common.utility.toStringSet
import com.ixdaro.ecommerce.country.model.CountryDetails
import com.ixdaro.ecommerce.domain.VendorDetails
import com.ixdaro.ecommerce.product.booking.GiftCardOrderConfirmationData
import com.ixdaro.ecommerce.product.cart2.getAmountWithDenomination
import com.ixdaro.ecommerce.product.cart2.getBuyMoreSaveMoreDiscount
import com.ixdaro.ecommerce.product.cart2.getCartSubTotal
import com.ixdaro.ecommerce.product.cart2.getDynamicOfferDiscount
import com.ixdaro.ecommerce.product.category.multipleFilter.MainFilter
import com.ixdaro.ecommerce.product.response.rewardleve.CommunicationPreference
import com.ixdaro.ecommerce.skinanalyser.models.SkinAnalyserHistoryRequestBody
import com.ixdaro.ecommerce.v2.cart.models.CartMasterResponse
import com.ixdaro.ecommerce.v2.cart.models.SurpriseGiftElementConfig
import com.ixdaro.ecommerce.v2.cart.models.UserSpecificDiscountResponse
import com.ixdaro.ecommerce.v2.cart.models.getCartCouponCode
import com.ixdaro.ecommerce.v2.contest.ContestThankYouFooterCTAModel
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.profile.models.DataLevelResponse
import com.ixdaro.ecommerce.v2.socials.models.UserAffinityResponse
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import com.orhanobut.logger.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Pattern

class SharedPreferencesManager(private val context: Context, private val gson: Gson) {
    /**
     * Null when App.instance is null. Every access below uses ?., so reads then return their
     * defaults, writes are dropped, and the init migration is skipped.
     */
    private var appPrefs: SharedPreferences? = App.instance?.getEncryptedSharedPreferences()
    private var defaultCountryCode = "IND"
    private var defaultLanguageCode = "EN"
    private var defaultVendorCode = "mgp"
    /**
     * Non-greedy pattern for a single {{...}} placeholder. The text helpers replace its matches
     * with "", so placeholders without a value never reach the screen: "Get {{pct}} off {{extra}}"
     * with only pct = "10%" becomes "Get 10% off ".
     */
    private val regexString = "\\{\\{.*?\\}\\}"
    /**
     * Both typefaces are loaded from font resources once per instance. semiBoldTypeface marks bold
     * values in the Spannable helpers, and montserratTypeface is used only by
     * getMLPlaceHolderCustomSpannableString.
     */
    private val semiBoldTypeface: Typeface = Typeface.create(
        ResourcesCompat.getFont(context, R.font.g3_semibold), Typeface.NORMAL)
    private val montserratTypeface: Typeface = Typeface.create(
        ResourcesCompat.getFont(context, R.font.montserrat_semi_bold), Typeface.NORMAL)

    // Copies every supported entry into the encrypted preferences, then clears the old ones
    private fun migratePreferences(prefs: SharedPreferences, encryptedPrefs: SharedPreferences?) {
        // Runs only when the encrypted store exists. All puts go into one editor, so the copied
        // entries and the migrated flag are committed together.
        encryptedPrefs?.edit()?.let {
            // prefs.all is a snapshot of every entry the old file holds at this moment.
            val entries = prefs.all
            // Each value is copied with the put method of its runtime type. A null value goes
            // through putString. A string set or any other type is only logged, not copied.
            entries.forEach { entry ->
                when (entry.value) {
                    is String?, null -> it.putString(entry.key, entry.value as String?)
                    is Int -> it.putInt(entry.key, entry.value as Int)
                    is Boolean -> it.putBoolean(entry.key, entry.value as Boolean)
                    is Float -> it.putFloat(entry.key, entry.value as Float)
                    is Long -> it.putLong(entry.key, entry.value as Long)
                    else -> Logger.d("Encrypted Preferences: Unsupported preferences key: ${entry.key} value: ${entry.value}")
                }
            }
            // The flag is written in the same commit as the data, so once this commit succeeds
            // init never migrates again.
            it.putBoolean("are_preferences_migrated", true)
            // commit writes synchronously, so the copied entries are on disk before the old file
            // is cleared on the next line.
            it.commit()
            // Empties the default preferences file; any entry the loop above did not copy is gone
            // after this.
            prefs.edit().clear()?.commit()
        }
    }

    init {
        // Only an explicit false starts the migration. With a null appPrefs the comparison is null
        // == false, which is false.
        if (appPrefs?.getBoolean("are_preferences_migrated", false) == false) {
            val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            migratePreferences(defaultPrefs, appPrefs)
        }
    }

    /**
     * Declared after init, so it is initialized after the migration has run, and the migration
     * never touches this file. It holds the server config as strings, written by putConfigString
     * and wiped by clearConfigPreferences.
     */
    private val configPrefs = context.getSharedPreferences("CONFIG_PREFERENCE", Context.MODE_PRIVATE)

    /**
     * Reads countryCode from the JSON object under "currencyData". A missing key, a missing entry
     * or unreadable JSON each give "IN". This value is separate from countryCodeValue in appPrefs,
     * which defaults to the three-letter "IND".
     */
    val currencyCountryCode: String
        get() = configPrefs.getString("currencyData", "{}")?.let {
            try {
                JSONObject(it).optString("countryCode", "IN")
            } catch (e: JSONException) {
                "IN"
            }
        } ?: "IN"

    /** A config value by [key], [default] when it is not set (the config's getStringOrDefault). */
    fun getPref(key: String, default: String): String = getStringOrDefault(key, default)

    /** The shopper's currency code (of the config's country, INR by default), as analytics report it. */
    val currency: String
        get() = runCatching { java.util.Currency.getInstance(java.util.Locale("", currencyCountryCode)).currencyCode }
            .getOrDefault("INR")

    /** The shop's category page the empty wishlist sends the member to (the config's "categorySlug"). */
    val categorySlug: String
        get() = getStringOrDefault("categorySlug")
    /** The shopper's currency code (ISO 4217) of the configured country; "INR" when it names none. */
    fun getPreferredCurrency(): String = currency

    /**
     * Uses the same "currencyData" source as currencyCountryCode but reads its languageCode field,
     * with "EN" on any miss. It is separate from countryLang, which appPrefs holds.
     */
    val languageCode: String
        get() = configPrefs.getString("currencyData", "{}")?.let {
            try {
                JSONObject(it).optString("languageCode", "EN")
            } catch (e: JSONException) {
                "EN"
            }
        } ?: "EN"

    /**
     * The "features" config maps a feature key to an array of the vendor codes it is on for.
     * defaultValue is returned only when that JSON cannot be read; a key that is absent gives
     * false. Example: {"chat":["mgp"]} is true with vendorCode "mgp" and false with "xyz".
     */
    fun isFeatureEnabled(feature: Features, defaultValue: Boolean = false): Boolean {
        val featuresJson = configPrefs.getString("features", "{}") ?: ""
        return try {
            val featuresJsonObject = JSONObject(featuresJson)
            // vendorCode is read from appPrefs on every call, so a vendor change takes effect on
            // the next check.
            checkFeatureFlag(feature.key, vendorCode, featuresJsonObject, defaultValue)
        } catch (ignored: JSONException) {
            Logger.i("${"Feature Flag ---> "}Exception ${feature.key} ---> ${vendorCode}")
            defaultValue
        }
    }

    /**
     * Looks key up in the JSON object under "partnership". Unreadable JSON and missing keys give
     * defaultValue. optString returns a non-string value as its JSON text, which lets callers
     * parse arrays and objects out of it.
     */
    fun getPartnershipValue(key: String, defaultValue: String): String {
        return configPrefs.getString("partnership", "{}")?.let {
            try {
                JSONObject(it).optString(key, defaultValue)
            } catch (e: JSONException) {
                defaultValue
            }
        } ?: defaultValue
    }
    /** The partner the app was opened for (the partnership config's partnerId), sent with partner coupons. */
    fun getPartnershipId(): String = getPartnershipValue("partnerId", "")

    /**
     * A blank partnerId counts as no partnership, the same as a missing one.
     */
    fun hasPartnershipId(): Boolean = getPartnershipId().isNotBlank()
    //webEngage

    fun setWebEngageSynced(tutorialSeen: Boolean) {
        appPrefs?.edit()?.putBoolean("v2_web_engage_synced", tutorialSeen)?.apply()
    }

    fun isWebEngageSynced() = appPrefs?.getBoolean("v2_web_engage_synced", false) ?: false

    fun getWebEngageAnonUserId(): String {
        return appPrefs?.getString("webengageAnonUserId", "") ?: ""
    }

    fun setWebEngageAnonUserId(sdkId: String) {
        appPrefs?.edit()?.putString("webengageAnonUserId", sdkId)?.apply()
    }

    /** The stored value, else the string resource [defResId]. */
    fun getStringOrDefault(key: String, defResId: Int): String = getLocalizedString(key, defResId)

    /** Whether the cart applies the best coupon by itself (the vendor config's "autoApplyCoupon" is "1"). */
    val autoApplyCouponFlag: Boolean
        get() = getStringOrDefault("autoApplyCoupon", "0") == "1"

    /** The coupon applied to the cart, which a partner's cashback popup is looked up by; null when none. */
    val partnershipCouponCode: String?
        get() = getAppliedCouponCode().ifBlank { null }

    /** The discount the stored cart gives this user (its coupon), if any. */
    val userSpecificDiscount: UserSpecificDiscountResponse?
        get() = shoppingCartMaster?.getData()?.userSpecificDiscount

    /** The user-specific codes already used once, comma-separated ("" when none). */
    val usedUserSpecificCodes: String
        get() = appPrefs?.getString("USED_USER_SPECIFIC_CODES", "") ?: ""

    /** The commission the cart earns, as last fetched. */
    fun saveCommission(commission: Int) {
        appPrefs?.edit()?.putInt("CART_COMMISSION", commission)?.apply()
    }

    /**
     * Replaces the stored comma-separated list as given; usedUserSpecificCodes reads it back.
     */
    fun saveUsedUserSpecificCodes(codes: String) {
        appPrefs?.edit()?.putString("USED_USER_SPECIFIC_CODES", codes)?.apply()
    }

    /** The config value under [key] ("" when it has none). */
    fun getStringOrDefault(key: String): String = getStringOrDefault(key, "")

    /**
     * Returns the stored config value whenever the key exists, even an empty one; otherwise def,
     * and "" when def is also null. Example: a missing key with def "0" gives "0", but a stored ""
     * gives "" rather than def.
     */
    fun getStringOrDefault(key: String, def: String?): String =
        when {
            configPrefs.getString(key, def) != null -> configPrefs.getString(key, def) ?: ""
            def != null -> def
            else -> ""
        }

    /**
     * Scans the array under key for an exact, case-sensitive match, so ["MGP"] does not match
     * "mgp". A missing key gives false. A value that is not an array makes getJSONArray throw, and
     * the catch returns defaultValue.
     */
    private fun checkFeatureFlag(
        key: String,
        vendorCode: String,
        jsonObject: JSONObject,
        defaultValue: Boolean
    ): Boolean {
        try {
            if (jsonObject.has(key)) {
                val jsonArray = jsonObject.getJSONArray(key)
                val len = jsonArray.length()
                for (i in 0 until len) {
                    if (jsonArray.getString(i) == vendorCode) {
                        Logger.i("${"Feature Flag ---> "}True $key ---> $vendorCode")
                        return true
                    }
                }
            }
            Logger.i("${"Feature Flag ---> "}False $key ---> $vendorCode")
            return false
        } catch (e: JSONException) {
            Logger.i("${"Feature Flag ---> "}Exception $key ---> $vendorCode")
            return defaultValue
        }
    }

    /** The config's list under [key], as [getStringifyList] reads it. */
    fun getStringList(key: String): List<String> = getStringifyList(key)

    /**
     * The config value must be a JSON array of strings; "[]" is used when the key is absent. Bad
     * JSON is logged and gives an empty list, so isAllowedUtmSource and isUtmSourceBlocked then
     * match nothing.
     */
    fun getStringifyList(key: String): List<String> {
        return try {
            gson.fromJson(
                getStringOrDefault(key, "[]"),
                object : TypeToken<List<String>>() {}.type
            )
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            emptyList()
        }

    }

    /**
     * Null, not "", when no invite code was saved; membershipLevel below defaults to "" instead.
     */
    val inviteCode: String?
        get() = appPrefs?.getString("v2_invite_code", null)

    val membershipLevel: String?
        get() = appPrefs?.getString("v2_CURRENT_MEMBERSHIP_LEVEL", "")

    val glammPoints: Int
        get() = appPrefs?.getInt("v2_GLAMMPOINTS", 0) ?: 0


    val socialPoints: Int
        get() = appPrefs?.getInt("v2_SOCIAL_GLAMMPOINTS", 0) ?: 0

    val firstOrderAmountGP: Int
        get() = appPrefs?.getInt("v2_FIRST_ORDER_AMOUNT_GP", 0) ?: 0


    /**
     * Reads and writes go straight through appPrefs. The setter uses apply, which updates the
     * in-memory copy at once, so a read right after sees the new value even if the disk write is
     * still pending.
     */
    var glammPointToBeEarned: Int
        get() = appPrefs?.getInt("GLAMMPOINTS_TO_BE_EARNED", 0) ?: 0
        set(glammPointsToBeEarned) {
            appPrefs?.edit()?.putInt("GLAMMPOINTS_TO_BE_EARNED", glammPointsToBeEarned)?.apply()
        }

    /**
     * Decided by the "v2_logged_in" flag alone. setUserLoggedIn sets it and clearUserData clears
     * it, whether or not an access token is stored.
     */
    val isUserLoggedIn: Boolean
        get() = appPrefs?.getBoolean("v2_logged_in", false) ?: false

    fun isLoggedIn(): Boolean = isUserLoggedIn

    /** The member's wishlist, as the last wishlist answer named it. */
    fun getWishlistId(): String? = App.wishlistId

    /** The number the last OTP went to (kept until the profile is created). */
    fun getMobileNumber(): String? = appPrefs?.getString("v2_mobile_number", null)

    fun setMobileNumber(mobileNumber: String) {
        appPrefs?.edit()?.putString("v2_mobile_number", mobileNumber)?.apply()
    }

    /** The cart's identifier, which the cart calls send as the [hash] (a guest's first add gets it from the server). */
    fun getCartId(): String? = hash

    /**
     * Writes through the hash property, so the cart id and the hash are one stored value under
     * "v2_hash".
     */
    fun setCartId(cartId: String?) {
        hash = cartId
    }

    // The session's own records, which signing out and a country change reset.

    fun setGuestCartId(cartId: String?) {
        // Stored apart from the hash; getGuestId reads this same key back.
        appPrefs?.edit()?.putString("v2_guest_cart_id", cartId)?.apply()
    }

    fun setUserWallet(wallet: String?) {
        appPrefs?.edit()?.putString("v2_user_wallet", wallet)?.apply()
    }

    /** The business unit (brand) the shopper is browsing, kept from the last brand page. */
    fun setBusinessUnit(businessUnit: String) {
        appPrefs?.edit()?.putString("business_unit", businessUnit)?.apply()
    }

    fun getBusinessUnit(): String? = appPrefs?.getString("business_unit", null)

    fun setCartMerged(merged: Boolean) {
        appPrefs?.edit()?.putBoolean("v2_cart_merged", merged)?.apply()
    }

    /** Whether a link's utm_source counts as a campaign (the config's list "allowedUtmSources"). */
    fun isAllowedUtmSource(source: String?): Boolean = source != null && source in getStringifyList("allowedUtmSources")

    /** Whether a link's utm_source may not bring its discounted price (the config's list "blockedUtmSources"). */
    fun isUtmSourceBlocked(source: String?): Boolean = source != null && source in getStringifyList("blockedUtmSources")

    /** The same question as the collection screen asks it. */
    fun isBlockedUtmSource(source: String?): Boolean = isUtmSourceBlocked(source)

    /** The coupon code a product's add to bag carries when it has none of its own (config "defaultCouponCode"); null when none is set. */
    fun getDefaultCouponCode(): String? = getStringOrDefault("defaultCouponCode", "").ifBlank { null }

    /** The codes of the coupons applied in this session. */
    fun getAppliedCouponCodes(): List<String> = App.getAppliedCoupons()?.mapNotNull { it.couponCode } ?: emptyList()

    /** The promo code saved for the cart, if any. */
    fun getSavedCouponCode(): String? = getAppliedPromoCode()?.couponCode

    /** The fixed price values (comma-separated, config "staticValuePrice") an add to bag sends; "" when none. */
    fun getStaticValuePrice(): String = getStringOrDefault("staticValuePrice", "")

    /** Below this warehouse stock the product page shows how few are left (config "stockThreshold"; 0 when unset). */
    fun getStockThreshold(): Int = getStringOrDefault("stockThreshold", "0").trim().toIntOrNull() ?: 0

    /** Whether [feature] is on for the current vendor. */
    fun hasFeature(feature: Features): Boolean = isFeatureEnabled(feature)

    // the product page's texts and settings (ProductDetailsFragment)

    /** The server text under [key] (else [defaultValue]) with its {{placeholders}} filled (getFormattedString). */
    fun getFormattedLocalizedString(key: String, defaultValue: Int, vararg values: Pair<String, Any>): String =
        getFormattedString(key, defaultValue, *values)

    /** The server text under [key] (else [defaultValue]) with its one {{placeholder}} filled. */
    fun getLocalizedStringWithArgument(key: String, defaultValue: Int, value: Pair<String, Any>): String =
        getFormattedString(key, defaultValue, value)

    /**
     * The server text under [key] (else [defaultValue]) with its {{placeholders}} filled from [values]: name to
     * (value, bold, image); an image value (a Drawable) is drawn in its placeholder's place.
     */
    fun getLocalizedSpannable(key: String, defaultValue: Int, vararg values: Pair<String, Triple<Any, Boolean, Boolean>>): SpannableStringBuilder =
        getSpannableBuilderWithImages(
            key, defaultValue,
            *values.map { (name, value) -> name to Triple(value.second, value.third, value.first) }.toTypedArray()
        )

    /** A text [template] (not a key) with its {{placeholders}} filled from [values]: name to (text, bold). */
    fun getSpannableWithPlaceholders(template: String, vararg values: Pair<String, Pair<String, Boolean>>): SpannableString =
        fillPlaceholders(template, values.associate { (name, value) -> name to Triple(value.first as Any, value.second, false) })

    /**
     * Walks the template's {{name}} matches in order, copying the text between them and inserting
     * each known value. Example: "Get {{n}} off" with n = ("10%", true, false) appends "Get ",
     * then "10%" with a semibold span over 4..7, then " off". Spans are placed as the text is
     * built, so with several placeholders each range refers to the finished text.
     */
    private fun fillPlaceholders(template: String, values: Map<String, Triple<Any, Boolean, Boolean>>): SpannableString {
        val builder = SpannableStringBuilder()
        var last = 0
        // An unknown placeholder is left out, as the other fillers do.
        Regex("\\{\\{([^}]*)\\}\\}").findAll(template).forEach { match ->
            builder.append(template, last, match.range.first)
            values[match.groupValues[1]]?.let { (value, bold, image) ->
                val start = builder.length
                // An image needs both the image flag and a Drawable value. Otherwise the value is
                // written as text, so a Drawable with the flag false appears as its toString.
                if (image && value is Drawable) {
                    // The single space is the character the ImageSpan draws over; the span needs
                    // at least one character to cover.
                    builder.append(" ")
                    builder.setSpan(ImageSpan(value), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    builder.append(value.toString())
                    if (bold) builder.setSpan(CustomTypefaceSpan(semiBoldTypeface), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // range.last is inclusive, so adding 1 moves past the closing braces.
            last = match.range.last + 1
        }
        // Copies whatever follows the last placeholder, or the whole template when it has none.
        builder.append(template, last, template.length)
        return SpannableString(builder)
    }

    /** A config value under [key] ("" when it has none). */
    fun getConfigString(key: String): String = getStringOrDefault(key, "")

    /** Up to this many days before its end a coupon shows "expires in N days" (config "couponExpiryDaysThreshold"; 7 when unset). */
    fun getCouponExpiryDaysThreshold(): Int = getStringOrDefault("couponExpiryDaysThreshold", "7").trim().toIntOrNull() ?: 7

    /** The points the user earned by social actions and by orders. */
    fun getSocialGlammPoints(): Int = socialPoints

    fun getOrderValueGlammPoints(): Int = glammPoints

    /** The Lottie animation's url for [key] (the config's "lottieUrls" object); "" when none. */
    fun getLottieUrl(key: String): String =
        runCatching { JSONObject(getStringOrDefault("lottieUrls", "{}")).optString(key) }.getOrDefault("")

    /** Whether answering a community question also reports the question to WebEngage (config flag). */
    val triggerQuestionWebengageEvent: Boolean
        get() = getStringOrDefault("triggerQuestionWebengageEvent", "false").toBoolean()

    /** Whether the account was just made (the first login after sign-up) and that is not reported yet. */
    fun isFirstSignUp(): Boolean = appPrefs?.getBoolean("v2_first_login", false) ?: false

    /**
     * Writes the same "v2_first_login" key as setFirstLogin, which isFirstSignUp reads and
     * clearSignUpData removes.
     */
    fun setFirstSignUp(firstSignUp: Boolean) = setFirstLogin(firstSignUp)

    /** Forgets the pending sign-up (its first-login mark). */
    fun clearSignUpData() {
        appPrefs?.edit()?.remove("v2_first_login")?.apply()
    }

    fun setFirstLogin(firstLogin: Boolean) {
        appPrefs?.edit()?.putBoolean("v2_first_login", firstLogin)?.apply()
    }

    fun setProfileId(profileId: String?) {
        appPrefs?.edit()?.putString("v2_profile_id", profileId)?.apply()
    }

    fun setLastOrder(orderId: String?) {
        appPrefs?.edit()?.putString("v2_last_order", orderId)?.apply()
    }

    fun setWishlistCount(count: Int) {
        appPrefs?.edit()?.putInt("v2_wishlist_count", count)?.apply()
    }

    fun setRewardPoints(points: Int) {
        appPrefs?.edit()?.putInt("v2_reward_points", points)?.apply()
    }

    fun setShippingAddress(address: AddressResponse?) {
        appPrefs?.edit()?.putString("v2_shipping_address", gson.toJson(address))?.apply()
    }

    fun setBillingAddress(address: AddressResponse?) {
        appPrefs?.edit()?.putString("v2_billing_address", gson.toJson(address))?.apply()
    }

    fun setSelectedAddressId(addressId: String?) {
        appPrefs?.edit()?.putString("v2_selected_address_id", addressId)?.apply()
    }

    fun setPincode(pincode: String) {
        appPrefs?.edit()?.putString("v2_pincode", pincode)?.apply()
    }

    // The chosen country's limits, kept with the country.

    fun setMaxCartQuantity(quantity: Int) {
        appPrefs?.edit()?.putInt("MAX_CART_QUANTITY", quantity)?.apply()
    }

    fun setMobileNumberLength(length: Int) {
        appPrefs?.edit()?.putInt("MOBILE_NUMBER_LENGTH", length)?.apply()
    }

    fun setCountrySelected(selected: Boolean) {
        appPrefs?.edit()?.putBoolean("COUNTRY_SELECTED", selected)?.apply()
    }

    fun isCountrySelected(): Boolean = appPrefs?.getBoolean("COUNTRY_SELECTED", false) ?: false

    /** Forgets the signed-in user: profile, id, token and address book (the device's country and settings stay). */
    fun clearUserData() {
        // Each setter applies on its own. The cart hash, the guest cart id and the guest access
        // token are not touched here.
        setUser(null)
        setConsumerId(null)
        setAccessTokenNode(null)
        setAddresses(null)
        setUserLoggedIn(false)
    }

    /** The member's points the G3 floater shows (the glamm points balance). */
    fun getG3Points(): Int = glammPoints

    /** The localized string of [key] (else [resId]) with the one placeholder of [arg] filled. */
    fun getLanguagePair(key: String, resId: Int, arg: Pair<String, Any>): String = getFormattedString(key, resId, arg)

    /** Whether the member sent invites from the contacts screen. */
    fun setContactsReferred(referred: Boolean) {
        appPrefs?.edit()?.putBoolean("CONTACTS_REFERRED", referred)?.apply()
    }

    /** The country code the app is set to (as [countryCodeValue]). */
    val countryCode: String
        get() = countryCodeValue

    /** An image the config's "assets" object names (an empty string when it names none). */
    fun getConfigAsset(key: String): String = getPrefsJson(this, "assets").optString(key)

    val isFirebaseSynced: Boolean
        get() = appPrefs?.getBoolean("v2_firebase_synced", false) ?: false


    /**
     * Defaults to "mgp" when none is stored. Feature flags are checked against this value on every
     * call.
     */
    var vendorCode: String
        get() = appPrefs?.getString("VENDOR_CODE", "mgp") ?: "mgp"
        set(vendorCode) {
            appPrefs?.edit()?.putString("VENDOR_CODE", vendorCode)?.apply()
        }

    /**
     * vendorDetails is a JSON object keyed by vendor code, each entry a VendorDetails object. An
     * unknown code makes getString throw, which is logged and gives null.
     */
    fun getVendorName(vendorCode: String?): String? {
        if (vendorCode == null) return null
        return try {
            val vendorDetailsJsonString = getVendorDetailsJson()
            val vendorJsonObject = JSONObject(vendorDetailsJsonString)
            Gson().fromJson(vendorJsonObject.getString(vendorCode), VendorDetails::class.java).name
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            null
        }
    }

    /** The link another vendor's store shares its products under (its "dsShareUrl" in the "vendorDetails" config); null when it has none. */
    fun getDsShareUrl(vendorCode: String?): String? {
        if (vendorCode == null) return null
        return try {
            // optJSONObject and optString return null or "" instead of throwing. An unknown vendor
            // or a blank dsShareUrl therefore gives null without a log; only unreadable JSON
            // reaches the catch.
            JSONObject(getVendorDetailsJson()).optJSONObject(vendorCode)?.optString("dsShareUrl")?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            null
        }
    }

    /**
     * Three-letter default "IND", unlike the two-letter "IN" that currencyCountryCode takes from
     * the config.
     */
    val countryCodeValue: String
        get() = appPrefs?.getString("COUNTRY_CODE", "IND") ?: "IND"

    fun setCountryCode(countryCode: String) {
        appPrefs?.edit()?.putString("COUNTRY_CODE", countryCode)?.apply()
    }

    val countryLang: String
        get() = appPrefs?.getString("COUNTRY_LANG", "EN") ?: "EN"

    fun setCountryLang(countryLang: String) {
        appPrefs?.edit()?.putString("COUNTRY_LANG", countryLang)?.apply()
    }

    /**
     * Gson returns null both for a null string and for the text "null" that setConfig(null)
     * stores, so both mean no config.
     */
    fun getConfig(): Config? {
        return gson.fromJson(appPrefs?.getString("v2_config", null), Config::class.java)
    }

    fun setConfig(config: Config?) {
        appPrefs?.edit()?.putString("v2_config", gson.toJson(config))?.apply()
    }

    fun setCities(cities: CityResponse?) {
        appPrefs?.edit()?.putString("v2_cities", gson.toJson(cities))?.apply()
    }

    fun setCityConfigs(cityConfigs: List<*>?) {
        appPrefs?.edit()?.putString("v2_city_configs", gson.toJson(cityConfigs))?.apply()
    }

    fun getAddresses(): ResponseAddress? {
        return gson.fromJson(appPrefs?.getString("v2_addresses", null), ResponseAddress::class.java)
    }

    fun setAddresses(responseAddress: ResponseAddress?) {
        appPrefs?.edit()?.putString("v2_addresses", gson.toJson(responseAddress))?.apply()
    }

    /**
     * Like the other Gson-backed getters, each call parses the stored JSON again and returns a new
     * object; a change to it is kept only when it is passed to setUser.
     */
    fun getUser(): UserResponse? = gson.fromJson(appPrefs?.getString("v2_user", null), UserResponse::class.java)

    /** The stored member (getUser), as the contacts and order screens read it. */
    fun getUserResponse(): UserResponse? = getUser()

    /** The member's community id (their profile's socialId); null when logged out or not joined. */
    fun getCommunityUserId(): String? = getUser()?.socialId?.takeIf { it.isNotBlank() }

    /** The user's type for analytics and widget requests: "member" when signed in, else "guest". */
    fun getUserType(): String = IxdaRoUtility.getSuperMariaUserType(this)

    /**
     * The JvmName stops the property getter from taking the JVM name getUserType, which the
     * function above already uses.
     */
    @get:JvmName("userTypeValue")
    val userType: String
        get() = getUserType()

    /** The signed-in member's id (the saved user's), as SessionManager.userId reads it. */
    fun getUserId(): String? = getUser()?.id

    /**
     * Same renaming as userType, here to avoid a clash with getUserId.
     */
    @get:JvmName("userIdValue")
    val userId: String?
        get() = getUserId()
    fun setContactsMessageSent(contactsMessageSent: Boolean) {
        appPrefs?.edit()?.putBoolean("v2_contacts_message_sent", contactsMessageSent)?.apply()
    }

    val isContactsMessageSent: Boolean
        get() = appPrefs?.getBoolean("v2_contacts_message_sent", false) ?: false

    fun setUser(userResponse: UserResponse?) {
        appPrefs?.edit()?.putString("v2_user", gson.toJson(userResponse))?.apply()
    }

    val userLevelData: DataLevelResponse?
        get() = gson.fromJson(appPrefs?.getString("v2_user_level_data", null), DataLevelResponse::class.java)

    fun setUserLevelData(userLevelData: DataLevelResponse?) {
        appPrefs?.edit()?.putString("v2_user_level_data", gson.toJson(userLevelData))?.apply()
    }

    fun setShouldShowFreeGiftSheet(flag: Boolean) {
        // Uses commit, so the flag is on disk when this returns; most setters here use apply.
        appPrefs?.edit()?.putBoolean("SHOULD_SHOW_FREE_GIFT_SHEET", flag)?.commit()
    }

    /**
     * Reads the key that setShouldShowFreeGiftSheet writes.
     */
    val isFreeGiftSheetShown: Boolean
        get() = appPrefs?.getBoolean("SHOULD_SHOW_FREE_GIFT_SHEET", false) ?: false

    fun setGuestAccessToken(guestAccessToken: String?) {
        appPrefs?.edit()?.putString("guest_access_token", guestAccessToken)?.apply()
    }

    fun setGuestPersonalisationData(guestData: UserAffinityResponse?) {
        appPrefs?.edit()?.putString("guest_personalisation_data", gson.toJson(guestData))?.apply()
    }

    fun getGuestPersonalisationData() = gson.fromJson(appPrefs
        ?.getString("guest_personalisation_data", null), UserAffinityResponse::class.java)

    fun getGuestAccessToken(): String? {
        return appPrefs?.getString("guest_access_token", null)
    }

    /** The guest's mobile that got the guest access token (the checkout asks for no token again for it). */
    fun setVerifiedGuestMobile(mobile: String?) {
        appPrefs?.edit()?.putString("verified_guest_mobile", mobile)?.apply()
    }

    fun getVerifiedGuestMobile(): String? = appPrefs?.getString("verified_guest_mobile", null)

    /** The good points the last order's commission earns (shown on the order confirmation). */
    fun setCommissionPoints(points: Int) {
        appPrefs?.edit()?.putInt("v2_commission_points", points)?.apply()
    }

    /** Whether the order confirmation lists the order's products (the config's "orderProductsEnabled", on by default). */
    fun isOrderProductsEnabled(): Boolean = getStringOrDefault("orderProductsEnabled", "true").toBoolean()

    /** The stored cart, replaced (null after an order clears it): the v2 cart and the cart the screens update. */
    fun saveShoppingCartV2(cartMaster: CartMasterResponse?) {
        // Both this method and updateShoppingCart go through the shoppingCartMaster setter, so
        // each one also refreshes the item count and the discount.
        shoppingCartMaster = cartMaster
    }

    fun updateShoppingCart(cartMaster: CartMasterResponse?) {
        shoppingCartMaster = cartMaster
    }

    /** The guest's id: the identifier of the guest's cart, which a guest's order is placed under. */
    fun getGuestId(): String? = appPrefs?.getString("v2_guest_cart_id", null)

    /** The checkout details the order was priced with (the id the cart's checkout gave), and the referrer's code the order carries. */
    fun getCheckoutDetailsId(): String? = appPrefs?.getString("v2_checkout_details_id", null)

    fun setCheckoutDetailsId(checkoutDetailsId: String?) {
        appPrefs?.edit()?.putString("v2_checkout_details_id", checkoutDetailsId)?.apply()
    }

    fun getVCode(): String? = appPrefs?.getString("v2_vcode", null)

    fun setVCode(vCode: String?) {
        appPrefs?.edit()?.putString("v2_vcode", vCode)?.apply()
    }

    /** Whether the order would be the shopper's first (the held cart's first-order flag). */
    fun isFirstOrder(): Boolean = shoppingCartMaster.hasCartFlag()

    /** The skus of e-gift cards (the config's "egifterProductSkus"), which need no pincode check. */
    fun getEgifterProcuctSkus(): List<String> = getStringifyList("egifterProductSkus")

    /** The cashback popup of the partner whose coupon code this is (the partnership config's "coupons" map), if any. */
    fun getPartnershipCouponCodePopupData(couponCode: String): com.ixdaro.ecommerce.product.cart2.PartnershipCouponCodePopupData? =
        com.ixdaro.ecommerce.product.cart2.findPartnershipCouponData(
            runCatching { org.json.JSONObject(getPartnershipValue("coupons", "{}")) }.getOrNull(), couponCode, gson
        )

    fun setRemovedAutoApplyCouponCode(removedAutoApplyCouponCode: String) {
        appPrefs?.edit()?.putString("removedAutoApplyCouponCode", removedAutoApplyCouponCode)
            ?.apply()
    }

    fun getRemovedAutoApplyCouponCode(): String {
        return appPrefs?.getString("removedAutoApplyCouponCode", "") ?: ""
    }

    fun setFirebaseSynced(tutorialSeen: Boolean) {
        appPrefs?.edit()?.putBoolean("v2_firebase_synced", tutorialSeen)?.apply()
    }

    fun setLocationPermission(status: Boolean) {
        appPrefs?.edit()?.putBoolean("LOCATION_PERMISSION", status)?.apply()
    }

    fun setCountryId(countryId: Int) {
        appPrefs?.edit()?.putInt("countryId", countryId)?.apply()
    }

    fun setAppVersion(appVersion: String?) {
        appPrefs?.edit()?.putString("v2_app_version", appVersion)?.apply()
    }

    /**
     * 0 when no country id was saved.
     */
    val countryId: Int
        get() = appPrefs?.getInt("countryId", 0) ?: 0

    val recipeId: String
        get() = appPrefs?.getString("recipeId", "") ?: ""

    val accessTokenNode: String?
        get() = appPrefs?.getString("v2_access_token_node", null)

    /** The signed-in session's access token (the one the API clients send). */
    fun getAccessToken(): String? = accessTokenNode

    /** The hosts besides the app's own whose pages the web view may keep (the config's "whitelistedHosts"). */
    fun getWhitelistedHosts(): List<String> = getStringifyList("whitelistedHosts")

    fun setAccessTokenNode(accessTokenNode: String?) {
        appPrefs?.edit()?.putString("v2_access_token_node", accessTokenNode)?.apply()
    }

    fun getRegistrationToken(): String? {
        return appPrefs?.getString("v2_registration_token", null)
    }

    fun setRegistrationToken(accessTokenNode: String?) {
        appPrefs?.edit()?.putString("v2_registration_token", accessTokenNode)?.apply()
    }

    fun setReloadUserVersion(reloadUserVersion: Int) {
        appPrefs?.edit()?.putInt("v2_reloadUserVersion", reloadUserVersion)?.apply()
    }

    fun setRecipeId(recipeId: String?) {
        appPrefs?.edit()?.putString("recipeId", recipeId)?.apply()
    }

    fun setInviteCode(inviteCode: String?) {
        appPrefs?.edit()?.putString("v2_invite_code", inviteCode)?.apply()
    }

    fun setFcmToken(fcmToken: String?) {
        appPrefs?.edit()?.putString("v2_fcmToken", fcmToken)?.apply()
    }

    fun getFcmToken(): String? {
        return appPrefs?.getString("v2_fcmToken", null)
    }

    fun setMcid(mcid: String?) {
        appPrefs?.edit()?.putString("ndjijkshdjkhjknjkn", mcid)?.apply()
    }

    fun getMcid(): String? =
        appPrefs?.getString("ndjijkshdjkhjknjkn", "")

    fun setAndroidAdvertisingId(androidAdvertisingId: String?) {
        appPrefs?.edit()?.putString("uiDLUHJDSBAYUGHBDSAUHUIGUIHSAIUYDUYansdjkn", androidAdvertisingId)
            ?.apply()
    }

    fun setUserLoggedIn(loggedIn: Boolean) {
        appPrefs?.edit()?.putBoolean("v2_logged_in", loggedIn)?.apply()
    }

    fun setCheckLogin(loggedIn: Boolean) {
        appPrefs?.edit()?.putBoolean("v2_checkk_login", loggedIn)?.apply()
    }

    fun setUserOnboarded(onboarded: Boolean) =
        appPrefs?.edit()?.putBoolean("isUserOnboarded", onboarded)?.apply()

    fun isUserOnboarded() = appPrefs?.getBoolean("isUserOnboarded", false) ?: false

    fun setComingFromReferEarn(comingfromReferEarn: Boolean) {
        appPrefs?.edit()?.putBoolean("v2_coming_from_refer_earn", comingfromReferEarn)?.apply()
    }

    val isComingFromReferEarn: Boolean
        get() = appPrefs?.getBoolean("v2_coming_from_refer_earn", false) ?: false

    fun getSimplFingerPrint(): String {
        return appPrefs?.getString("SIMPL_FINGERPRINT", "") ?: ""
    }

    fun setSimplFingerPrint(simplFingerPrint: String) {
        appPrefs?.edit()?.putString("SIMPL_FINGERPRINT", simplFingerPrint)?.apply()
    }

    /**
     * Written with commit. The getter gives null when nothing is stored or the text "null" was
     * stored.
     */
    var shoppingCartV2Response: ResponseCartCount?
        get() = gson.fromJson(appPrefs?.getString("v2_shopping_cart2", null), ResponseCartCount::class.java)
        set(response) {
            appPrefs?.edit()?.putString("v2_shopping_cart2", gson.toJson(response))?.commit()
        }

    /**
     * Kept in step with the cart by the shoppingCartMaster setter, which rewrites it after every
     * cart change.
     */
    val numberOfItemsInCart: Int
        get() = appPrefs?.getInt("NUMBER_OF_ITEMS_IN_CART", 0) ?: 0

    /**
     * Every read parses the stored cart JSON again. The setter also keeps NUMBER_OF_ITEMS_IN_CART
     * and the discount state up to date.
     */
    var shoppingCartMaster: CartMasterResponse?
        get() = gson.fromJson(
            appPrefs?.getString("SHOPPING_CART_V2", null),
            CartMasterResponse::class.java
        )
        set(cartMaster) {
            // Clearing the cart also turns off buy-more-save-more (a cart stored again turns it back on). The discount
            // branch below then falls through to the dynamic-offer path.
            DiscountConfig.setDiscountApplicable(cartMaster != null)
            // Committed before the count and discount are worked out, so the helpers below, which
            // are handed this manager, read the new cart.
            appPrefs?.edit()?.putString("SHOPPING_CART_V2", gson.toJson(cartMaster))?.commit()
            // A cart with no data or no cart section counts as 0 items.
            val itemsInCart = if (cartMaster?.getData() != null && cartMaster.getData()!!.cart != null) {
                val cart = cartMaster.getData()!!.cart!!.totalQuantity
                // the promo code product is counted as an extra item
                if (getPromoCodeProduct() != null) {
                    // Example: a totalQuantity of 3 with a stored promo-code product gives 4.
                    cart + 1
                } else {
                    cart
                }
            } else 0
            appPrefs?.edit()?.putInt("NUMBER_OF_ITEMS_IN_CART", itemsInCart)?.commit()
            // The other branch asks getDynamicOfferDiscount only when the cart has data, and
            // passes the result through doubleOrZero.
            val dynamicOffer = if(DiscountConfig.isDiscountApplicable()){
                getBuyMoreSaveMoreDiscount(sharedPref = this, isFromCaller = true)
            }else{
                cartMaster?.getData()?.let { response->
                    cartMaster.let {
                        getDynamicOfferDiscount(response,false,this)
                    }
                }.doubleOrZero()
            }
            // DiscountConfig receives the discount, the rounded subtotal in display denomination,
            // and the total quantity (null when there is no cart); the trailing callback is empty.
            DiscountConfig.updateDiscount(
                dynamicOffer,
                getAmountWithDenomination(
                    IxdaRoUtility.roundOffAmount(getCartSubTotal(this)),
                    this
                ),
                cartMaster?.getData()?.cart?.totalQuantity
            ) { }
        }

    /**
     * Both conditions must hold: a coupon code is stored and the auto-applied flag is set.
     * setAppliedPromoCode(null) also resets the flag.
     */
    fun isCouponAutoApplied(): Boolean {
        return !getAppliedCouponCode().isNullOrEmpty()
                && appPrefs?.getBoolean("isCouponAutoAppliedFe", false) == true
    }

    fun setCouponAutoApplied(value: Boolean) {
        appPrefs?.edit()?.putBoolean("isCouponAutoAppliedFe", value)?.apply()
    }

    /**
     * "" when no promo code is stored or the stored one has no code.
     */
    fun getAppliedCouponCode(): String = getAppliedPromoCode()?.couponCode ?: ""

    fun getAppliedPromoCode(): UserSpecificDiscountResponse? =
        gson.fromJson(appPrefs?.getString("APPLIED_PROMO_CODE", null), UserSpecificDiscountResponse::class.java)

    /**
     * Committed synchronously. Null stores the text "null", which getAppliedPromoCode reads back
     * as null.
     */
    fun setAppliedPromoCode(appliedPromoCode: UserSpecificDiscountResponse?) {
        appPrefs?.edit()?.putString("APPLIED_PROMO_CODE", gson.toJson(appliedPromoCode))?.commit()
        if (appliedPromoCode == null)
            setCouponAutoApplied(false)
    }

    /**
     * Defaults to true, so guests may use promos until setPromoAllowedForGuest(false) is called.
     */
    val isPromoAllowedForGuest: Boolean
        get() = appPrefs?.getBoolean("allowPromoToGuest", true) ?: true

    fun setPromoAllowedForGuest(shouldAllowPromoToGuest: Boolean) {
        appPrefs?.edit()?.putBoolean("allowPromoToGuest", shouldAllowPromoToGuest)?.apply()
    }

    var appliedGlammpoints: Int
        get() = appPrefs?.getInt("APPLIED_GLAMMPOINTS", 0) ?: 0
        set(appliedGlammpoints) {
            appPrefs?.edit()?.putInt("APPLIED_GLAMMPOINTS", appliedGlammpoints)?.commit()
        }

    fun getGlammcoinsAppliedOnPayment(): Int = appPrefs?.getInt("glammcoinsAppliedOnPayment", 0) ?: 0

    fun setGlammcoinsAppliedOnPayment(coins: Int) {
        appPrefs?.edit()?.putInt("glammcoinsAppliedOnPayment", coins)?.commit()
    }

    fun setCommunicationPreference(communicationPreference: CommunicationPreference?) {
        appPrefs?.edit()?.putString("v2_communication_preference", gson.toJson(communicationPreference))
            ?.commit()
    }

    /**
     * Also serves as the cart id: getCartId and setCartId read and write this key.
     */
    var hash: String?
        get() = appPrefs?.getString("v2_hash", null)
        set(hash) {
            appPrefs?.edit()?.putString("v2_hash", hash)?.apply()
        }

    /**
     * A map of animation name to done, saved as JSON under "isFirstRun". The getter returns null
     * when nothing is saved.
     */
    var introAnimationDone: HashMap<String, Boolean>? = null
        get() {
            val json = appPrefs?.getString("isFirstRun", "")
            if (!json.isNullOrBlank()) {
                val type = object : TypeToken<HashMap<String, Boolean>>() {}.type
                return gson.fromJson<HashMap<String, Boolean>>(json, type)
            }
            return null
        }
        set(value) {
            // merges the new values into the saved ones
            val savedMap = introAnimationDone
            // Example: saved {"home":true} plus a value of {"cart":false} saves
            // {"home":true,"cart":false}. A null value, or no saved map, stores the value as
            // given, so null stores "null" and the getter then returns null.
            val json = if (savedMap != null && value != null) {
                savedMap.putAll(value)
                gson.toJson(savedMap)
            } else {
                gson.toJson(value)
            }
            appPrefs?.edit()?.putString("isFirstRun", json)?.apply()
            field = value
        }

    /**
     * Looks key up in the "animations" config object; a missing key or unreadable JSON gives "".
     */
    fun getAnimationValue(key: String): String {
        return try {
            val jsonObject = JSONObject(getStringOrDefault("animations", "{}"))
            if (jsonObject.has(key)) {
                jsonObject.getString(key)
            } else {
                ""
            }
        } catch (e: Exception) {
            e.message?.let { Logger.d(it, e) }
            ""
        }
    }

    /**
     * Same lookup in the "colors" config object, with defaultColor (or "") on a miss. The value is
     * returned as stored, without checking it is a color.
     */
    fun getColorValue(key: String, defaultColor: String? = null): String {
        return try {
            val jsonObject = JSONObject(getStringOrDefault("colors", "{}"))
            if (jsonObject.has(key)) {
                jsonObject.getString(key)
            } else {
                defaultColor ?: ""
            }
        } catch (e: Exception) {
            e.message?.let { Logger.d(it, e) }
            defaultColor ?: ""
        }
    }

    /**
     * Joins several placeholders into a spoken list before filling them. A blank value removes its
     * placeholder and the space before it and is not counted. Example: "{{a}} {{b}} {{c}}" with x,
     * y, z becomes "x, y and z"; with b blank it becomes "x and z".
     */
    fun getFormattedStringWithAnd(key: String, defaultValue: Int, vararg values: Pair<String, Any>): String {
        return try {
            val staticString = getLocalizedString(key, defaultValue)
            val map = mutableMapOf<String, Any>()
            var resultString = staticString
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                // The cast requires every value to be a String; any other type ends in the catch
                // and an empty result.
                if ((dynamicString.second as String).trim().isEmpty())
                    resultString = resultString.replace(" $dString", "")
                else
                    map[dString] = dynamicString.second
            }
            // joins the placeholders as "a, b and c"
            if (map.keys.size > 1) {
                // The localized "and" is placed before the last "{{" still in the text. If no
                // placeholder is left, lastIndexOf returns -1 and the exception path returns "".
                val index = resultString.lastIndexOf("{{")
                // Replaces the last "{{" with the localized "and", a space and the braces again,
                // so the last placeholder keeps its key.
                resultString = resultString.replaceRange(index, index + 2, "${getLocalizedString("and", R.string.and)} {{")
                if (map.keys.size > 2){
                    // The search runs back from the position of the inserted word, so it finds
                    // the placeholder just before it.
                    val lastIndex = resultString.lastIndexOf("{{", index)
                    // Adds a comma after every placeholder before the last two, so "{{a}} {{b}}
                    // {{c}} and {{d}}" becomes "{{a}}, {{b}}, {{c}} and {{d}}".
                    val subSequence = resultString.substring(0, lastIndex)
                    resultString = resultString.replaceRange(0, lastIndex, subSequence.replace("}}", "}},"))
                }

            }
            // Keys are filled in map order, which is the order the values were passed in.
            map.keys.forEach { key ->
                resultString = resultString.replace(key, map[key].toString())
            }
            resultString.replace(regexString.toRegex(), "")
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            ""
        }

    }

    /**
     * Fills each {{name}} in the localized text with its value's toString, replacing every
     * occurrence; leftover placeholders are stripped, and any exception is logged and gives "".
     * Example: "Earn {{pts}} points" with pts = 50 gives "Earn 50 points".
     */
    fun getFormattedString(
        key: String, defaultValue: Int, vararg
        values: Pair<String, Any>
    ): String {
        return try {
            val staticString = getLocalizedString(key, defaultValue)
            val map = mutableMapOf<String, Any>()
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                // A repeated name keeps only the last value passed.
                map[dString] = dynamicString.second
            }
            var resultString = staticString
            map.keys.forEach { key ->
                resultString = resultString.replace(key, map[key].toString())
            }
            resultString.replace(regexString.toRegex(), "")
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            ""
        }

    }

    /**
     * Values are name to (text, bold). Each key's first position is taken before the key is
     * replaced, and a bold value is spanned from there for its length. Example: "Save {{amt}}
     * today" with amt = ("50", true) gives "Save 50 today" with 5..7 semibold.
     */
    fun getHighlightedAnnotatedString(
        value: String,
        values: Array<Pair<String, Any>>,
        colorData: Pair<Boolean, String>
    ): AnnotatedString {
        return buildAnnotatedString {
            try {
                var staticString = value
                val map = mutableMapOf<String, Any>()
                values.forEach { dynamicString ->
                    val dString = "{{${dynamicString.first}}}"
                    map[dString] = dynamicString.second
                }
                val spans = mutableListOf<Pair<Int, Int>>()
                map.keys.forEach { key ->
                    val value = (map[key] as Pair<*, *>?)?.first.toString()
                    val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                    val index = staticString.indexOf(key)
                    if (index != -1) {
                        // Regex.fromLiteral matches the braces literally and replaces every
                        // occurrence, but only the first one gets a span.
                        staticString = Regex.fromLiteral(key).replace(staticString, value)
                        val valueLength = value.length + index
                        if (isBold == true) spans.add(Pair(index, valueLength))
                    }
                }
                append(staticString.replace(regexString.toRegex(), ""))
                spans.forEach { span ->
                    addStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.g3_semibold))), span.first,
                        span.second
                    )
                    // colorData.second goes through Color.parseColor, for example "#E91E63". Text
                    // it cannot parse throws; the filled text was already appended, so it still
                    // shows, with only the styles added before the failure.
                    if(colorData.first){
                        addStyle(SpanStyle(
                                color = Color(
                                    android.graphics.Color.parseColor(
                                        colorData.second
                                    )
                                ),
                            ), span.first, span.second)
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                append("")
            }
        }
    }

    /**
     * Fills every key first, then searches the filled text for each value, so positions refer to
     * the finished text. The search takes the first place the value's text appears, which may be
     * fixed text equal to it. With applySpanInAll, every position that occurrence returns is
     * spanned.
     */
    fun getAnnotatedStringWithSpans(
        value: String, values: Array<Pair<String, Any>>,
        applySpanInAll: Boolean = false
    ): AnnotatedString =
        buildAnnotatedString {
            try {
                var staticString = value
                val map = mutableMapOf<String, Any>()
                values.forEach { dynamicString ->
                    val dString = "{{${dynamicString.first}}}"
                    map[dString] = dynamicString.second
                }
                val spans = mutableListOf<Pair<Int, Int>>()
                val keysList = mutableListOf<String>()
                map.keys.forEach { key ->
                    keysList.add(key)
                    staticString = Regex.fromLiteral(key)
                        .replace(staticString, (map[key] as Pair<*, *>?)?.first.toString())
                }
                keysList.forEach { key ->
                    val value = (map[key] as Pair<*, *>?)?.first.toString()
                    val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                    val indexList = if (applySpanInAll)
                        staticString.occurrence(value)
                    else
                        listOf(staticString.indexOf(value))
                    indexList.forEach { index ->
                        if (index != -1) {
                            val valueLength = value.length + index
                            if (isBold == true)
                                spans.add(Pair(index, valueLength))
                        }
                    }
                }
                append(staticString.replace(regexString.toRegex(), ""))
                spans.forEach { span ->
                    addStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.g3_semibold))), span.first,
                        span.second
                    )
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                append("")
            }
        }

    /**
     * Fills placeholders as getAnnotatedStringWithSpans does, then sets every run of digits in the
     * result in semibold.
     */
    fun getAnnotatedStringWithBoldNumbers(
        value: String, values: Array<Pair<String, Any>>,
        applySpanInAll: Boolean = false
    ): AnnotatedString =
        buildAnnotatedString {
            try {
                var staticString = value
                val map = mutableMapOf<String, Any>()
                values.forEach { dynamicString ->
                    val dString = "{{${dynamicString.first}}}"
                    map[dString] = dynamicString.second
                }
                val spans = mutableListOf<Pair<Int, Int>>()
                val keysList = mutableListOf<String>()
                map.keys.forEach { key ->
                    keysList.add(key)
                    staticString = Regex.fromLiteral(key)
                        .replace(staticString, (map[key] as Pair<*, *>?)?.first.toString())
                }
                keysList.forEach { key ->
                    val value = (map[key] as Pair<*, *>?)?.first.toString()
                    val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                    val indexList = if (applySpanInAll)
                        staticString.occurrence(value)
                    else
                        listOf(staticString.indexOf(value))
                    indexList.forEach { index ->
                        if (index != -1) {
                            val valueLength = value.length + index
                            if (isBold == true)
                                spans.add(Pair(index, valueLength))
                        }
                    }
                }
                val resultString = staticString.replace(regexString.toRegex(), "")
                append(resultString)
                // every number in the text is shown in bold
                val matcher = Pattern.compile("\\d+").matcher(resultString)
                // Example: "Buy 2, get 10% off" makes "2" and "10" semibold. "%" and "." are not
                // digits, so "2.5" is two runs.
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    addStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.g3_semibold))), start, end)
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                append("")
            }
        }


    /** [value] with its {{placeholders}} filled from [values] (name to (text, styled)), the texts set in bold with [isBold]. */
    @JvmName("getTypefaceSpannableOfTexts")
    fun getTypefaceSpannable(
        value: String,
        vararg values: Pair<String, Pair<Any?, Boolean>>,
        isBold: Boolean
    ): SpannableString = getTypefaceSpannable(
        value,
        values.map { (key, text) -> Pair<String, Any>(key, Pair(text.first ?: "", text.second)) }.toTypedArray(),
        isBold
    )

    /**
     * Values are name to (text, bold), and the filled text is searched as in
     * getAnnotatedStringWithSpans. With applySpanInAll, every copy of a bold value's text is
     * spanned with semiBoldTypeface instead of only the first.
     */
    fun getTypefaceSpannable(
        value: String,
        values: Array<Pair<String, Any>>,
        applySpanInAll: Boolean
    ): SpannableString {
        return try {
            var staticString = value
            val map = mutableMapOf<String, Any>()
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                map[dString] = dynamicString.second
            }
            val spans = mutableListOf<Pair<Int, Int>>()
            val keysList = mutableListOf<String>()
            map.keys.forEach { key ->
                keysList.add(key)
                staticString = Regex.fromLiteral(key)
                    .replace(staticString, (map[key] as Pair<*, *>?)?.first.toString())
            }
            keysList.forEach { key ->
                val value = (map[key] as Pair<*, *>?)?.first.toString()
                val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                val indexList = if (applySpanInAll)
                    staticString.occurrence(value)
                else
                    listOf(staticString.indexOf(value))
                indexList.forEach { index ->
                    if (index != -1) {
                        val valueLength = value.length + index
                        if (isBold == true)
                            spans.add(Pair(index, valueLength))
                    }
                }
            }
            staticString = staticString.replace(regexString.toRegex(), "")
            val spannableString = SpannableString(staticString)
            spans.forEach { span ->
                spannableString.setSpan(
                    CustomTypefaceSpan(semiBoldTypeface), span.first,
                    span.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            spannableString
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            SpannableString("")
        }
    }
    /** The localized text of [key] with its {{name}} placeholders filled, those flagged true in semibold. */
    fun getSemiBoldSpannable(key: String, defaultValue: Int, vararg values: Pair<String, Pair<Any?, Boolean>>): CharSequence =
        getTypefaceSpannable(getLocalizedString(key, defaultValue), arrayOf<Pair<String, Any>>(*values), false)

    /**
     * Same as getHighlightedAnnotatedString, but the text comes from the localized key. With the
     * default colorData (false, "") only the semibold style is added.
     */
    fun getColoredAnnotatedString(key: String,defaultValue: Int,values: Array<Pair<String, Any>>,
                                  colorData: Pair<Boolean, String> = Pair(
                                      first = false,
                                      ""
                                  )):AnnotatedString{
        return buildAnnotatedString {
            try {
                var staticString = getLocalizedString(key,defaultValue)
                val map = mutableMapOf<String, Any>()
                values.forEach { dynamicString ->
                    val dString = "{{${dynamicString.first}}}"
                    map[dString] = dynamicString.second
                }
                val spans = mutableListOf<Pair<Int, Int>>()
                map.keys.forEach { key ->
                    val value = (map[key] as Pair<*, *>?)?.first.toString()
                    val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                    val index = staticString.indexOf(key)
                    if (index != -1) {
                        staticString = Regex.fromLiteral(key).replace(staticString, value)
                        val valueLength = value.length + index
                        if (isBold == true) spans.add(Pair(index, valueLength))
                    }
                }
                append(staticString.replace(regexString.toRegex(), ""))
                spans.forEach { span ->
                    addStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.g3_semibold))), span.first,
                        span.second
                    )
                    if(colorData.first){
                        addStyle(SpanStyle(
                            color = Color(
                                android.graphics.Color.parseColor(
                                    colorData.second
                                )
                            ),
                        ), span.first, span.second)
                    }
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                append("")
            }
        }

    }
    /**
     * This Method is used for creating Custom String with Multiple Placeholder.
     * For Ex-
     * Get Glamm {{glamm}} % off upto {{rupees}}
     * @param value String in which there are multiple placeholder, eg{{glamm}}, {{rupees}}
     * @param values placeholders and value against them is provided in pair
     * @return String which is Original string with provided pair in place of placeholders
     * and note there will not be any placeholders in final String
     */
    fun formatTemplate(
        value: String,
        vararg values: Pair<String, Any>
    ): String {
        return try {
            val map = mutableMapOf<String, Any>()
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                map[dString] = dynamicString.second
            }
            var resultString = value
            // Values are turned into text with toString, so 20 gives "20". A value that contains a
            // later key's {{name}} is filled again when that key's turn comes.
            for (key in map.keys) resultString =
                    resultString.replace(key, map[key].toString())
            resultString.replace(regexString.toRegex(), "")
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            ""
        }
    }
    /** The localized text of [key] with its {{name}} placeholders filled, those flagged true in [textColor]. */
    fun getHighlightedText(key: String, defaultValue: Int, textColor: Int, vararg values: Pair<String, Any>): SpannableString =
        getColoredSpannable(key, defaultValue, textColor, *values)

    /**
     * Bold-flagged values of the (text, bold) pairs get a ForegroundColorSpan in textColor, which
     * is the app's primary color unless given; unflagged values stay uncolored.
     */
    fun getColoredSpannable(
        key: String, defaultValue: Int, textColor: Int = getPrimaryColor(context),
        vararg values: Pair<String, Any>
    ): SpannableString {
        return try {
            val staticString = getLocalizedString(key, defaultValue)
            val map = mutableMapOf<String, Any>()
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                map[dString] = dynamicString.second
            }
            val spans = mutableListOf<Pair<Int, Int>>()
            var resultString = staticString
            map.keys.forEach { key ->
                val value = (map[key] as Pair<*, *>?)?.first.toString()
                val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                val index = resultString.indexOf(key)
                if (index != -1) {
                    resultString = Regex.fromLiteral(key).replace(resultString, value)
                    val valueLength = value.length + index
                    if (isBold == true)
                        spans.add(Pair(index, valueLength))
                }
            }
            resultString = resultString.replace(regexString.toRegex(), "")
            val spannable = SpannableString(resultString)
            spans.forEach { span ->
                spannable.setSpan(
                    ForegroundColorSpan(textColor), span.first,
                    span.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            spannable
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            SpannableString("")
        }
    }

    /**
     * Each PlaceholderData carries its own bold flag and color; copy stores the range found here
     * in start and end. Placeholders absent from the text are not styled. A null or blank color is
     * skipped, and an enabled color that parseColor rejects ends in the catch after the text is
     * appended.
     */
    fun getPlaceholderAnnotatedString(
        key: String,
        defaultValue: Int,
        values: List<PlaceholderData>
    ): AnnotatedString {

        return buildAnnotatedString {
            try {
                var staticString = getLocalizedString(key, defaultValue)
                val map = mutableMapOf<String, PlaceholderData>()
                values.forEach { dynamicString ->
                    val stringKey = "{{${dynamicString.placeholder}}}"
                    map[stringKey] = dynamicString
                }
                val spans = mutableListOf<PlaceholderData?>()
                map.keys.forEach { key ->
                    val placeholderData = map[key]
                    val value = placeholderData?.value.toString()
                    val index = staticString.indexOf(key)
                    if (index != -1) {
                        staticString = Regex.fromLiteral(key).replace(staticString, value)
                        val valueLength = value.length + index
                        spans.add(placeholderData?.copy(start = index, end = valueLength))
                    }
                }
                append(staticString.replace(regexString.toRegex(), ""))
                spans.forEach { buildPoint ->
                    if (buildPoint != null && buildPoint.isBold) {
                        addStyle(
                            SpanStyle(
                                fontFamily = FontFamily(Font(R.font.g3_semibold)),
                            ), buildPoint.start, buildPoint.end
                        )
                    }
                    val placeholderColor = buildPoint?.colorData
                    if (buildPoint != null && placeholderColor != null && placeholderColor.isEnabled) {
                        val colorCode = placeholderColor.color
                        if (!colorCode.isNullOrBlank()) {
                            addStyle(
                                SpanStyle(
                                    color = Color(android.graphics.Color.parseColor(colorCode)),
                                ), buildPoint.start, buildPoint.end
                            )
                        }
                    }
                }


            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                append("")
            }
        }
    }

    /**
     * Resource-backed form of the semibold filler: values are name to (text, bold), and each bold
     * value gets semiBoldTypeface over its first inserted range.
     */
    fun getSpannableWithPlaceholders(
        key: String, defaultValue: Int,
        vararg values: Pair<String, Any>
    ): SpannableString {
        return try {
            val staticString = getLocalizedString(key, defaultValue)
            val map = mutableMapOf<String, Any>()
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                map[dString] = dynamicString.second
            }
            val spans = mutableListOf<Pair<Int, Int>>()
            var resultString = staticString
            map.keys.forEach { key ->
                val value = (map[key] as Pair<*, *>?)?.first.toString()
                val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                val index = resultString.indexOf(key)
                if (index != -1) {
                    resultString = Regex.fromLiteral(key).replace(resultString, value)
                    val valueLength = value.length + index
                    if (isBold == true)
                        spans.add(Pair(index, valueLength))
                }
            }
            resultString = resultString.replace(regexString.toRegex(), "")
            val spannable = SpannableString(resultString)
            spans.forEach { span ->
                spannable.setSpan(
                    CustomTypefaceSpan(semiBoldTypeface), span.first,
                    span.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            spannable
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            SpannableString("")
        }
    }


    /**
     * Values are name to (bold, image, value). staticString is changed the same way as the
     * builder, so indexOf on it gives builder positions for later placeholders. A value flagged
     * neither bold nor image is not replaced, and leftover placeholders are not stripped.
     */
    fun getSpannableBuilderWithImages(
        key: String,
        defaultValue: Int,
        vararg values: Pair<String, Triple<Boolean, Boolean, Any>>
    ): SpannableStringBuilder {
        return try {
            var staticString = getLocalizedString(key, defaultValue)
            val spannableStringBuilder = SpannableStringBuilder(staticString)
            values.forEach {
                val key = "{{" + it.first + "}}"
                val isTypefaceSpan = it.second.first
                val isImageSpan = it.second.second
                val start = staticString.indexOf(key)
                if (start != -1) {
                    if (isTypefaceSpan) {
                        staticString = Regex.fromLiteral(key).replace(staticString, it.second.third.toString())
                        // Example: "Only {{p}} left" with p = (true, false, "₹99") puts "₹99" at
                        // 5..8 in semibold.
                        val end = start + it.second.third.toString().length
                        spannableStringBuilder.replace(
                            start, key.length + start,
                            it.second.third.toString()
                        )
                        spannableStringBuilder.setSpan(
                            CustomTypefaceSpan(semiBoldTypeface), start, end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    // the placeholder is replaced by a single character carrying the image
                    if (isImageSpan) {
                        // The value must be a Drawable, or the cast below throws and the whole
                        // result becomes an empty builder. ALIGN_BASELINE puts the image on the
                        // text baseline.
                        staticString = Regex.fromLiteral(key).replace(staticString, "i")
                        spannableStringBuilder.replace(start, key.length + start, "i")
                        spannableStringBuilder.setSpan(
                            ImageSpan(it.second.third as Drawable, ImageSpan.ALIGN_BASELINE),
                            start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            spannableStringBuilder
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            SpannableStringBuilder("")
        }
    }

    /**
     * runCatching also turns stored JSON that Gson cannot read into null.
     */
    fun getUtmParameters(): UTMParameters? =
        runCatching { gson.fromJson(appPrefs?.getString("v2_utm_parameters", null), UTMParameters::class.java) }.getOrNull()

    fun setUtmParameters(utmParameters: UTMParameters?) {
        appPrefs?.edit()?.putString("v2_utm_parameters", gson.toJson(utmParameters))?.apply()
    }

    /** The query parameters (name to value) of the last link the app was opened with. */
    fun setQueryParameters(parameters: Map<String, String?>) {
        appPrefs?.edit()?.putString("v2_query_parameters", gson.toJson(parameters))?.apply()
    }

    /**
     * The stored parameters are moved into App.utmParameters before the stored copy is wiped, so
     * the session keeps them; swapping the two steps would hand App null.
     */
    fun clearUtmParameters() {
        val utmParameters = try{
            gson.fromJson<UTMParameters>(
                appPrefs?.getString("v2_utm_parameters", null),
                UTMParameters::class.java
            )
        }catch (e: Exception) {
            null
        }
        App.utmParameters = utmParameters
        setUtmParameters(null)
    }

    /**
     * Bold-flagged values get semiBoldTypeface. value is used as the text itself, not as a config
     * key.
     */
    fun getSpannableWithForeground(
        value: String,
        vararg values: Pair<String, Any>
    ): SpannableString {
        return try {
            val map = mutableMapOf<String, Any>()
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                map[dString] = dynamicString.second
            }
            val spans = mutableListOf<Pair<Int, Int>>()
            var resultString = value
            map.keys.forEach { key ->
                val value = (map[key] as Pair<*, *>?)?.first.toString()
                val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                val index = resultString.indexOf(key)
                if (index != -1) {
                    resultString = Regex.fromLiteral(key).replace(resultString, value)
                    val valueLength = value.length + index
                    if (isBold == true)
                        spans.add(Pair(index, valueLength))
                }
            }
            resultString = resultString.replace(regexString.toRegex(), "")
            val spannable = SpannableString(resultString)
            spans.forEach { span ->
                spannable.setSpan(
                    CustomTypefaceSpan(semiBoldTypeface), span.first,
                    span.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            spannable
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            SpannableString("")
        }
    }

    /**
     * A signed-in member with a non-empty pdpOfferSegment list gets its first entry, or the string
     * resource if that entry is null. Everyone else gets the config's "defaultPDPOfferSegment",
     * with the same resource as fallback. Each getUser call here parses the stored user again.
     */
    val defaultPdpOfferSegment: String
        get() {
            return if (isUserLoggedIn && getUser()?.meta?.attributes?.pdpOfferSegment
                    ?.isNotEmpty() == true
            ) getUser()?.meta?.attributes?.pdpOfferSegment?.firstOrNull()
                ?: context.getString(R.string.default_pdp_offer_segment)
            else getLocalizedString(
                "defaultPDPOfferSegment",
                R.string.default_pdp_offer_segment
            )
        }

    /** [getLocalizedString] under the name the gift card rows read it by. */
    fun getMLString(key: String, default: Int): String = getLocalizedString(key, default)

    /**
     * The resource is resolved on every call, even when the config holds the key. A stored value
     * always wins, including an empty one.
     */
    fun getLocalizedString(key: String, default: Int): String =
        getStringOrDefault(key, context.getString(default))

    /** Server-provided text under key, else the given fallback text (the referral dashboard's reminder). */
    fun getLocalizedStringWithFallback(key: String, fallback: String): String = getStringOrDefault(key, fallback)

    /** The same, under the name the Super Maria texts read it by. */
    fun getStringResource(key: String, default: Int): String = getLocalizedString(key, default)

    /** The config's pre-order message (its "preOrderConfig" text); null when it has none. */
    fun getPreOrderConfig(): String? = configPrefs.getString("preOrderConfig", null)

    /** The pre-order out-of-stock message, as [getPreOrderConfig] reads it. */
    fun getOutOfStockConfig(): String? = getPreOrderConfig()

    /** Whether the bounty's about screen was seen (false until something records it). */
    fun isAboutSeen(): Boolean = appPrefs?.getBoolean("BOUNTY_ABOUT_SEEN", false) ?: false

    /** Whether the bounty's onboarding was shown (false until something records it). */
    fun isOnboardingShown(): Boolean = appPrefs?.getBoolean("BOUNTY_ONBOARDING_SHOWN", false) ?: false

    /** Whether the bounty asks for a sign-in before it is played (the about screen's join clears it). */
    fun setLoginRequired(required: Boolean) {
        appPrefs?.edit()?.putBoolean("BOUNTY_LOGIN_REQUIRED", required)?.apply()
    }

    /** The server text under [key], else the bundled string [default] (getLocalizedString). */
    fun getTranslatedString(key: String, default: Int): String = getLocalizedString(key, default)

    /** The config value under [key], else [default]. */
    fun getValueOrDefault(key: String, default: String): String = getStringOrDefault(key, default)

    /** The config value under [key] ("" when it has none). */
    fun getStringValue(key: String): String = getStringOrDefault(key, "")

    /** The stored text under [key], else [default]. */
    fun getStringValue(key: String, default: String): String = getStringOrDefault(key, default)

    /**
     * The server text under [key] (else [default]) with its {{placeholders}} filled from [values] (name to
     * (text, linked)); the linked ones are bold and call [listener] when tapped.
     */
    fun getLinkedText(key: String, default: Int, vararg values: Pair<String, Any>, listener: (() -> Unit)? = null): SpannableString =
        getMLPlaceHolderCustomSpannableString(key, default, arrayOf(*values), listener)

    /** The server text under [key], else [default] as given. */
    fun getLocalizedString(key: String, default: String): String = getStringOrDefault(key, default)

    /**
     * The localized text of [key] with its {{name}} placeholders filled; each value is (content, bold, image): an
     * image's content is a Drawable drawn in its place, other content is written (semibold when bold).
     */
    fun getStringWithPlaceholders(
        key: String,
        defaultValue: Int,
        vararg values: Pair<String, Triple<Any, Boolean, Boolean>>
    ): SpannableStringBuilder = getSpannableBuilderWithImages(
        key, defaultValue,
        *values.map { it.first to Triple(it.second.second, it.second.third, it.second.first) }.toTypedArray()
    )

    /** The localized text of [key] with its {{name}} placeholders filled from (text, bold) pairs, the bold ones in semibold. */
    fun getAnnotatedString(key: String, defaultValue: Int, values: Array<Pair<String, Any>>): AnnotatedString =
        getAnnotatedStringWithSpans(getLocalizedString(key, defaultValue), values)

    /** The config of the cart's animated upsell widgets; null when none is configured. */
    fun getUpsellAnimationConfig(): String? = configPrefs.getString("upsellAnimationConfig", null)?.takeIf { it.isNotBlank() }

    /** The member's segment, as the offers are targeted (the default offer segment). */
    fun getUserSegment(): String = defaultPdpOfferSegment

    /** The rewards a member needs before shopping with them (config "rewardsNeededToStartShopping"). */
    val rewardsNeededToStartShopping: Int
        get() = getIntConfig("rewardsNeededToStartShopping", 0)

    /** The cart's free product (from the stored cart), if it has one. */
    fun getFreeProduct(): Product? = App.cartFreeProduct

    /** The bottom navigation tab the shopper came in by (the promo code event reports it), null when none is kept. */
    fun getTabEntryPoint(): String? = appPrefs?.getString("tab_entry_point", null)

    /** The stored text under [key], else [default] (the legacy checkout's terms and privacy links). */
    fun getString(key: String, default: String): String = getStringOrDefault(key, default)

    /** The localized text under [key] with its placeholders filled, as [getSpannableWithPlaceholders] does. */
    fun getMLPlaceHolderSpannableString(key: String, defaultValue: Int, vararg values: Pair<String, Any>): SpannableString =
        getSpannableWithPlaceholders(key, defaultValue, *values)

    /** Whether the cart's partnership coupon popup was shown. */
    var partnershipPopupShown: Boolean
        get() = appPrefs?.getBoolean("partnershipPopupShown", false) ?: false
        set(value) {
            appPrefs?.edit()?.putBoolean("partnershipPopupShown", value)?.apply()
        }

    /**
     * Bold-flagged values get montserratTypeface and a ClickableSpan over the same range, and
     * every one of them calls the single onClickSpan. A TextView delivers these taps only when it
     * has a movement method such as LinkMovementMethod.
     */
    fun getMLPlaceHolderCustomSpannableString(
        key: String, defaultValue: Int,
        values: Array<Pair<String, Any>>, onClickSpan: (() -> Unit)?
    ): SpannableString {
        return try {
            val staticString = getLocalizedString(key, defaultValue)
            val map = mutableMapOf<String, Any>()
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                map[dString] = dynamicString.second
            }
            var resultString = staticString
            val spans = mutableListOf<Pair<Int, Int>>()
            map.keys.forEach { key ->
                val value = (map[key] as Pair<*, *>?)?.first.toString()
                val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                val index = resultString.indexOf(key)
                if (index != -1) {
                    resultString = Regex.fromLiteral(key).replace(resultString, value)
                    val valueLength = value.length + index
                    if (isBold == true)
                        spans.add(Pair(index, valueLength))
                }
            }
            resultString = resultString.replace(regexString.toRegex(), "")
            val spannable = SpannableString(resultString)
            spans.forEach { span ->
                spannable.setSpan(
                    CustomTypefaceSpan(montserratTypeface), span.first,
                    span.second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val clickSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClickSpan?.invoke()
                    }

                    // Left empty so the linked text keeps its own color and gets no underline,
                    // which the default ClickableSpan drawing would add.
                    override fun updateDrawState(ds: TextPaint) {

                    }
                }
                spannable.setSpan(clickSpan, span.first, span.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannable
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            SpannableString("")
        }
    }

    /**
     * The text is defaultValue itself, not a key. Each bold-flagged value gets a rounded
     * background span built from the app's primary color and black, plus an absolute text size
     * from the _10_g3_ssp dimension.
     */
    fun getRoundBackgroundSpannable(
        defaultValue: String,
        values: Array<Pair<String, Any>>, backgroundColor: Int,
        textColor: Int
    ): SpannableString {
        return try {
            val map = mutableMapOf<String, Any>()
            values.forEach { dynamicString ->
                val dString = "{{${dynamicString.first}}}"
                map[dString] = dynamicString.second
            }
            var resultString = defaultValue
            val spans = mutableListOf<Pair<Int, Int>>()
            map.keys.forEach { key ->
                val value = (map[key] as Pair<*, *>?)?.first.toString()
                val isBold = (map[key] as Pair<*, *>?)?.second as Boolean?
                val index = resultString.indexOf(key)
                if (index != -1) {
                    resultString = Regex.fromLiteral(key).replace(resultString, value)
                    val valueLength = value.length + index
                    if (isBold == true)
                        spans.add(Pair(index, valueLength))
                }
            }
            resultString = resultString.replace(regexString.toRegex(), "")
            val spannable = SpannableString(resultString)
            spans.forEach { span ->
                val backgroundSpan =
                    RoundBackgroundColorSpan(
                        getPrimaryColor(App.context!!),
                        ContextCompat.getColor(App.context!!, R.color.black)
                    )
                spannable.setSpan(backgroundSpan, span.first, span.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(
                    AbsoluteSizeSpan(App.context!!.resources.getDimension(R.dimen._10_g3_ssp)
                        .toInt(),
                    ),
                    span.first,
                    span.second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannable
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            SpannableString("")
        }
    }

    /**
     * Returns an empty JSONObject when the config is missing or unreadable, so callers can use its
     * opt methods without null checks.
     */
    fun getUnlockSpecialUpsell() : JSONObject {
        val string = configPrefs.getString("unlockSpecialUpsell", "{}") ?: ""
        return try {
            JSONObject(string)
        } catch (e: JSONException) {
            JSONObject()
        }
    }

    val flow: String
        get() = appPrefs?.getString("flow", "") ?: ""

    fun setFlow(flow: String?) {
        appPrefs?.edit()?.putString("flow", flow)?.apply()
    }

    /**
     * With no config entry, the fallback text is the default set's toString, "[AR]". Whether Gson
     * reads that text or throws into the empty catch, the result is the set holding "AR". A config
     * list such as ["AR","UR"] replaces it.
     */
    val languagesToRestart: Set<String>
        get() {
            var defaultValue = setOf("AR")

            try {
                defaultValue = gson.fromJson(
                    getStringOrDefault("languagesToRestart", defaultValue.toString()),
                    object : TypeToken<Set<String>>() {}.type
                )
            } catch(c: Exception) {}
            return defaultValue
        }

    /**
     * Picks the coupon in three steps. First comes the cart's own code, unless App lists it as
     * excluded. Next, for a signed-in user or when guests may use promos, App's pending code, then
     * the stored promo code. Otherwise only the stored promo code is used. The result is "" when
     * nothing is found, and each step re-reads the cart from storage.
     */
    fun getCouponCode(): String? {
        return if (!getCartCouponCode(shoppingCartMaster).isNullOrBlank()
            && !App.getExcludedCouponCodes()
                .contains(getCartCouponCode(shoppingCartMaster))
        ) getCartCouponCode(shoppingCartMaster)
        else if (isUserLoggedIn || isPromoAllowedForGuest)
            App.getPendingCouponCode()
                ?: getAppliedPromoCode()?.couponCode?.takeIf { !it.isNullOrEmpty() } ?: ""
        else getAppliedPromoCode()?.couponCode?.ifEmpty { "" } ?: ""
    }

    /**
     * A brand-mode payload with its own productOfferTag overrides the config's "productOfferTag";
     * mode defaults to getBrandMode(). The first tag present in that object decides, and its
     * "imageUrl" is returned. Example: tags ["sale","new"] with {"new":{"imageUrl":"u"}} give "u";
     * if the matching entry lacks imageUrl, getString throws and the result is "".
     */
    fun getProductOfferTagImageUrl(tags: List<String?>, mode: String?): String {
        //For Getting brandModePayload for inner imageUrl
        val brandMode = mode ?: getBrandMode()
        val brandModePayload: BrandModePayload? = IxdaRoUtility.getBrandModePayload(this, brandMode)
        val productOfferTagStr = configPrefs.getString("productOfferTag", "{}") ?: ""
        return try {
            // The brand payload's offer tag is used when present; otherwise the config's
            // productOfferTag is used.
            val productOfferTagJson = JSONObject(brandModePayload?.productOfferTag?.let { Gson().toJson(it) } ?: productOfferTagStr)
            tags.find { productOfferTagJson.opt(it) != null }?.let { productOfferTagJson.optJSONObject(it)?.getString("imageUrl") } ?: ""
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Rebuilt on every read from the comma-joined "triedComboSKUs" text, into a LimitedSizeSet
     * created with the argument 10. A SKU that contains a comma comes back as two entries. Changes
     * to the returned set are stored only when saveTriedComboSkus runs.
     */
    val triedComboSkus: LimitedSizeSet<String>
        get() {
            val savedJson = appPrefs?.getString("triedComboSKUs", null)
            val limitedSizeSet = LimitedSizeSet<String>(10)

            savedJson?.let {
                val skuList: List<String> = savedJson.split(",")
                limitedSizeSet.addAll(skuList)
            }

            return limitedSizeSet
        }

    /**
     * Reads, adds, then writes back, replacing the stored text with the set's current contents.
     */
    fun addTriedSku(triedSKU: String) {
        val set = triedComboSkus
        set.add(triedSKU)
        saveTriedComboSkus(set)
    }

    private fun saveTriedComboSkus(set: LimitedSizeSet<String>) {
        val serializedData = set.joinToString(",")
        appPrefs?.edit()?.putString("triedComboSKUs", serializedData)?.apply()
    }

    fun clearTriedComboSkus() {
        // putString with null removes the key, so the next read starts from an empty set.
        appPrefs?.edit()?.putString("triedComboSKUs", null)?.apply()
    }

    /**
     * A blank value falls back to 30; any other value must parse as an Int, or toInt throws to the
     * caller.
     */
    val pdpStockCount: Int
        get() = configPrefs.getString("pdpStockCount", "30")?.takeUnless { it.isBlank() }?.toInt() ?: 30

    /**
     * Same rule as pdpStockCount, with 15 as the fallback.
     */
    val dynamicOffersExpiryDays: Int
        get() = configPrefs.getString("dynamicOffersExpiryDays", "15")?.takeUnless { it.isBlank() }?.toInt() ?: 15

    /**
     * Text that is not a float, such as "five", is caught by the empty catch and leaves the
     * default of 5.0.
     */
    val defaultReviewRating: Float
        get() {
            var rating = 5.0F
            try {
                val ratingString = configPrefs.getString("defaultReviewRatings", 5.0F.toString())
                if (!ratingString.isNullOrBlank()) {
                    rating = ratingString.toFloat()
                }
            } catch (e: Exception) {}
            return rating
        }

    fun setMembershipLevel(label: String?) {
        appPrefs?.edit()?.putString("v2_CURRENT_MEMBERSHIP_LEVEL", label)?.apply()
    }

    fun setGlammPoints(glammpoints: Int) {
        appPrefs?.edit()?.putInt("v2_GLAMMPOINTS", glammpoints)?.apply()
    }

    fun setFirstOrderAmountGp(firstOrderAmountGP: String) {
        // The text must be a whole number, or toInt throws to the caller; setSocialGlammPoints has
        // the same rule.
        appPrefs?.edit()?.putInt("v2_FIRST_ORDER_AMOUNT_GP", firstOrderAmountGP.toInt())?.apply()
    }

    fun setGlammCircle(glammcircle: Int) {
        appPrefs?.edit()?.putInt("v2_GLAMMCIRCLE", glammcircle)?.apply()
    }

    fun setSocialGlammPoints(points: String) {
        appPrefs?.edit()?.putInt("v2_SOCIAL_GLAMMPOINTS", points.toInt())?.apply()
    }

    fun setConsumerId(consumerId: String?) {
        appPrefs?.edit()?.putString("v2_consumer_id", consumerId)?.apply()
    }

    val consumerId: String?
        get() = appPrefs?.getString("v2_consumer_id", null)

    /**
     * ["ALL"] when unset; an unreadable array gives an empty set instead.
     */
    val xoWallItemsToDisplay: Set<String>
        get() = configPrefs.getString("xoWallItemsToDisplay", "[\"ALL\"]")?.let {
            try {
                JSONArray(it).toStringSet()
            } catch (e: JSONException) {
                emptySet()
            }
        } ?: emptySet()

    /** The side menu kept from the last load (null when none is kept). */
    fun getSideNavMenus(): List<BottomNavMenuDetail>? = appPrefs?.getString("side-nav-menus", null)?.takeIf { it.isNotBlank() }
        ?.let { gson.fromJson(it, object : TypeToken<List<BottomNavMenuDetail>>() {}.type) }

    fun setSideNavMenus(menus: List<BottomNavMenuDetail>?) {
        appPrefs?.edit()?.putString("side-nav-menus", gson.toJson(menus))?.apply()
    }

    /** The urls the kept side menu opens. */
    fun getSideNavMenuUrls(): List<String>? = appPrefs?.getString("side-nav-menus-urls", null)?.takeIf { it.isNotBlank() }
        ?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }

    fun setSideNavMenuUrls(urls: List<String>?) {
        appPrefs?.edit()?.putString("side-nav-menus-urls", gson.toJson(urls))?.apply()
    }

    /**
     * Case-sensitive: only the exact text "true" turns it on, and a missing key reads as "false".
     */
    val isBountyOnboardingAlwaysDisplayed: Boolean
        get() = configPrefs.getString(
            "alwaysDisplayBountyOnboarding",
            false.toString()
        ).equals("true", false)

    /**
     * Stored as JSON mapping widget slug to (banner id to times counted). Missing, blank or
     * unreadable JSON each give an empty map, so counts then restart from 0.
     */
    private fun getWidgetCappingBannerMap(): HashMap<String, HashMap<String, Int>> {
        return try {
            val defaultCappedBanners = gson.toJson(HashMap<String, HashMap<String, Int>>())
            val cappedBannersJson = appPrefs?.getString("cappedBannersMap", defaultCappedBanners) ?: ""
            if (cappedBannersJson.isNotBlank()) {
                val token = object : TypeToken<HashMap<String, HashMap<String, Int>>>() {}
                gson.fromJson<HashMap<String, HashMap<String, Int>>>(cappedBannersJson, token.type) ?: HashMap()
            } else {
                HashMap()
            }
        } catch (e: Exception) {
            HashMap()
        }
    }

    private fun setWidgetCappingBannerMap(cappedMap: HashMap<String, HashMap<String, Int>>) {
        val json = gson.toJson(cappedMap)
        appPrefs?.edit()?.putString("cappedBannersMap", json)?.apply()
    }

    /**
     * Example: the first call for ("home", "b1") stores {"home":{"b1":1}}, and the next call makes
     * it 2. The count is read again through getWidgetBannerCount, so the store is parsed twice per
     * update.
     */
    fun updateWidgetBannerCount(widgetSlug: String, bannerId: String) {
        val cappedMap = getWidgetCappingBannerMap()
        val bannerMap = cappedMap[widgetSlug] ?: HashMap()
        bannerMap[bannerId] = getWidgetBannerCount(widgetSlug, bannerId) + 1
        cappedMap[widgetSlug] = bannerMap
        setWidgetCappingBannerMap(cappedMap)
    }

    /**
     * An unknown slug or banner gives the intOrZero of a missing entry.
     */
    fun getWidgetBannerCount(widgetSlug: String, bannerId: String): Int {
        val bannerMap = getWidgetCappingBannerMap()[widgetSlug]
        return (bannerMap ?: HashMap())[bannerId].intOrZero()
    }

    /**
     * Returned as the raw config text, "false" by default, without being parsed into a Boolean.
     */
    val byPassRecaptcha: String?
        get() = configPrefs.getString("byPassRecaptcha", "false")

    val recaptchaByPassActions: String?
        get() = configPrefs.getString("recaptchaByPassActions", "")

    val validHostsForWebView: Set<String>
        get() = configPrefs.getString("validHostsForWebViewParams", "[]")?.let {
            try {
                JSONArray(it).toStringSet()
            } catch (e: JSONException) {
                emptySet()
            }
        } ?: emptySet()

    fun setPhotoslurpVideoMuted(muted: Boolean) =
        appPrefs?.edit()?.putBoolean("photoslurpVideoMuted", muted)?.apply()

    /** Whether the photo feed's swipe intro was shown (it shows once). */
    fun isPhotoslurpIntroShown(): Boolean = appPrefs?.getBoolean("photoslurpIntroShown", false) ?: false

    fun setPhotoslurpIntroShown(shown: Boolean) {
        appPrefs?.edit()?.putBoolean("photoslurpIntroShown", shown)?.apply()
    }

    /** The shade finder was started from its instructions; later starts skip them (hasSeenShadeFinderInstructions). */
    fun setShadeFinderStarted(started: Boolean) {
        appPrefs?.edit()?.putBoolean("shadeFinderStarted", started)?.apply()
    }

    fun hasSeenShadeFinderInstructions(): Boolean = appPrefs?.getBoolean("shadeFinderStarted", false) ?: false

    fun isPhotoslurpVideoMuted(): Boolean {
        return appPrefs?.getBoolean("photoslurpVideoMuted", false) ?: false
    }

    private fun setPhotoSlurpLikeMap(hashMap: HashMap<Int, Boolean>) {
        val json = gson.toJson(hashMap)
        appPrefs?.edit()?.putString("photoslurLike", json)?.apply()
    }

    /**
     * Maps post id to true and is stored as JSON; Gson turns the JSON's string keys back into Int
     * through the TypeToken. The catch takes Throwable, so any failure, even an Error, gives an
     * empty map.
     */
    private fun getPhotoSlurpLikeHashMap(): HashMap<Int, Boolean> {
        return try {
            val defaultPhotoslurpLike = gson.toJson(HashMap<Int, Boolean>())
            val photoslurpLikeMapJson = appPrefs?.getString("photoslurLike", defaultPhotoslurpLike) ?: ""
            if(photoslurpLikeMapJson.isNotBlank()){
                val type = object : TypeToken<HashMap<Int, Boolean>>() {}.type
                Gson().fromJson<HashMap<Int, Boolean>>(photoslurpLikeMapJson, type) ?: HashMap()
            }else {
                HashMap()
            }
        }catch (e: Throwable) {
            HashMap()
        }
    }

    /**
     * A post counts as liked when its id is a key; the stored value itself is not read.
     */
    fun isPhotoSlurpLiked(postID: Int): Boolean {
        val photoslurpLikeMap = getPhotoSlurpLikeHashMap()
        return photoslurpLikeMap.containsKey(postID)
    }

    /**
     * Each toggle reads and rewrites the whole map, so two quick toggles of the same post cancel
     * out.
     */
    fun togglePhotoSlurpLike(postID: Int) {
        if (isPhotoSlurpLiked(postID)) {
            removePhotoSlurpLike(postID)
        } else {
            addPhotoSlurpLike(postID)
        }
    }

    private fun addPhotoSlurpLike(postID: Int) {
        val photoslurpLikeMap = getPhotoSlurpLikeHashMap()
        photoslurpLikeMap[postID] = true
        setPhotoSlurpLikeMap(photoslurpLikeMap)
    }

    private fun removePhotoSlurpLike(postID: Int) {
        val photoslurpLikeMap = getPhotoSlurpLikeHashMap()
        if (photoslurpLikeMap.containsKey(postID)) {
            photoslurpLikeMap.remove(postID)
            setPhotoSlurpLikeMap(photoslurpLikeMap)
        }
    }

    /**
     * Stores an empty JSON object, so every post then reads as not liked.
     */
    fun clearPhotoSlurpLikes() = setPhotoSlurpLikeMap(hashMapOf())

    /**
     * Looks key up in the contest config and falls back to the string resource when the key is
     * absent. The JSONObject is built outside any try, so unreadable contest JSON throws to the
     * caller.
     */
    fun getStringFromDataOrRes(key: String, stringRes: Int): String {
        return JSONObject(getContestBiggBossJson()).optString(key, context.getString(stringRes))
    }

    /**
     * Config text that is not a number falls back to 2.
     */
    fun getCommunitySplashShowLimit() = try {
        getStringOrDefault("communitySplashShowLimit", 2.toString()).toInt()
    } catch(e: Exception){
        2
    }

    fun setCommunitySplashShown(value: Int) {
        appPrefs?.edit()?.putInt("communitySplashShown", value)?.apply()
    }

    fun getCommunitySplashShown() = appPrefs?.getInt("communitySplashShown", 0) ?: 0

    fun setSurveyName(surveyName: String) {
        appPrefs?.edit()?.putString("surveyName", surveyName)?.apply()
    }

    fun getSurveyName(): String {
        return appPrefs?.getString("surveyName", "") ?: ""
    }

    fun setSurveyMemberTag(memberTag: String) {
        appPrefs?.edit()?.putString("surveyMemberTag", memberTag)?.apply()
    }

    fun getSurveyMemberTag(): String {
        return appPrefs?.getString("surveyMemberTag", "") ?: ""
    }

    fun setResponseSurveyId(responseSurveyId: String) {
        appPrefs?.edit()?.putString("responseSurveyId", responseSurveyId)?.apply()
    }

    fun getResponseSurveyId(): String {
        return appPrefs?.getString("responseSurveyId", "") ?: ""
    }

    /**
     * Rewrites only the fields that are not blank, so fields already empty cause no write.
     */
    fun clearSurveyFields() {
        if (getResponseSurveyId().isNotBlank())
            setResponseSurveyId("")
        if (getSurveyName().isNotBlank())
            setSurveyName("")
        if (getSurveyMemberTag().isNotBlank())
            setSurveyMemberTag("")
    }

    /**
     * Writes into the config store that every config getter in this class reads.
     */
    fun putConfigString(key: String?, value: String?) {
        configPrefs.edit()?.putString(key, value)?.apply()
    }

    fun clearConfigPreferences() {
        // Clears only the config store; appPrefs and its session data stay.
        configPrefs.edit().clear()?.apply()
    }

    /**
     * Returns the keys of the "skipPathSegments" object, lowercased; unreadable JSON gives an
     * empty collection.
     */
    fun getSkipPathSegments(): Collection<String> {
        return try {

            val skipUrlParams = JSONObject(getPlainSkipPathSegmentsJson())
            skipUrlParams.keys().asSequence().toList().map { (it as String).lowercase(Locale.ROOT) }
        } catch (e: Exception) {
            setOf()
        }
    }

    private fun getPlainSkipPathSegmentsJson() = configPrefs.getString("skipPathSegments", "{}") ?: "{}"

    /**
     * The path segment is lowercased before the lookup, so the config's keys must be lowercase to
     * match. A miss or an unreadable entry gives null through the empty catch.
     */
    fun getCountryDetails(pathSegment: String): CountryDetails? {
        var countryDetails: CountryDetails? = null
        try {
            val skipPathSegments = JSONObject(getPlainSkipPathSegmentsJson())
            val countryJson = skipPathSegments.getString(pathSegment.lowercase(Locale.ROOT))
            countryDetails = Gson().fromJson(countryJson, CountryDetails::class.java)
        } catch (e: Exception) {}
        return countryDetails
    }

    /**
     * Returns the first key, in the JSON object's iteration order, whose entry matches both
     * vendorCode and languageFilter, ignoring case. An entry that is not an object, or lacks
     * either field, throws and ends the search with null, even if a later entry would match.
     */
    fun getPathSegment(vendorCode: String, languageFilter: String): String? {
        try {
            val skipPathSegments = JSONObject(getPlainSkipPathSegmentsJson())
            val pathSegments = skipPathSegments.keys()
            while (pathSegments.hasNext()) {
                val pathSegment = pathSegments.next() as String
                val segmentJson = skipPathSegments.get(pathSegment) as JSONObject
                if (segmentJson.getString("vendorCode").equals(vendorCode, true)
                    && segmentJson.getString("languageFilter").equals(languageFilter, true)
                ) {
                    return pathSegment
                }
            }
        } catch (e: Exception) {}
        return null
    }

    /**
     * False when the config is missing, unreadable, or has enabled other than true.
     */
    val isSurpriseGiftEnabled: Boolean
        get() = surpriseGiftConfig?.enabled == true

    /**
     * The key is read through getLocalizedString, so with no config entry the JSON in the
     * pdp_override_offer resource is parsed instead.
     */
    val surpriseGiftConfig: SurpriseGiftElementConfig?
        get() {
            return try {
                gson.fromJson<SurpriseGiftElementConfig>(
                    getLocalizedString("surpriseGiftElements", R.string.pdp_override_offer),
                    object : TypeToken<SurpriseGiftElementConfig>() {}.type
                )
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                null
            }
        }

    /**
     * The "hideDynamicOfferCoupons" config as a list. Unreadable JSON gives an empty list without
     * logging, whereas memberLevels and memberTypes log it.
     */
    fun getHideDynamicOffersCoupon(): List<String?> {
        return try {
            gson.fromJson(
                getStringOrDefault("hideDynamicOfferCoupons", "[]"),
                object : TypeToken<List<String?>>() {}.type
            )
        } catch (e: java.lang.Exception) {
            emptyList()
        }
    }

    val memberLevels: List<String?>
        get() {
            try {
                return gson.fromJson(
                    getStringOrDefault("glammCatalogueMemberLevel", "[]"),
                    object : TypeToken<List<String?>>() {}.type
                )
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                return emptyList()
            }
        }

    val memberTypes: List<String?>
        get() {
            try {
                return gson.fromJson(
                    getStringOrDefault("glammCatalogueMemberType", "[]"),
                    object : TypeToken<List<String?>>() {}.type
                )
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                return emptyList()
            }
        }

    /**
     * Without a config entry, the plp_filters string resource is parsed as the JSON list of
     * category names. Any failure gives no filters.
     */
    fun getPLPMainCategories(): List<MainFilter> {
        return try {
            val listOfCategory: List<String> = gson.fromJson(
                getStringOrDefault("plpCategories", context.getString(R.string.plp_filters)),
                object : TypeToken<List<String>>() {}.type
            )
            MainFilter.fromCategories(listOfCategory)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Reads the top-level "imageUrls" config object, not the nested one in the contest config that
     * getImageUrl reads.
     */
    fun getValueFromConfig(key: String): String {
        return try {
            val typeJsonString = getStringOrDefault("imageUrls", "{}")
            val typeJsonObject = JSONObject(typeJsonString)
            if (typeJsonObject.has(key)) {
                typeJsonObject.getString(key)
            } else {
                ""
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            ""
        }
    }

    /** The app's image URL under [key] in the "imageUrls" config (the play-video icon, the club's logo); "" when absent. */
    fun getImageUrlForKey(key: String): String = getValueFromConfig(key)


    /**
     * SharedPreferences.getInt throws ClassCastException when the key holds another type, such as
     * the strings putConfigString writes; getBooleanConfig follows the same rule.
     */
    fun getIntConfig(key: String?, def: Int) = configPrefs.getInt(key, def)

    fun getBooleanConfig(key: String?, def: Boolean) = configPrefs.getBoolean(key, def)

    /*SHADE FINDER*/

    fun isShadeFinderTutorialSeen() =
        appPrefs?.getBoolean("shadeFinderTutorialSeen", false) ?: false

    fun setShadeFinderTutorialSeen(tutorialSeen: Boolean) {
        appPrefs?.edit()?.putBoolean("shadeFinderTutorialSeen", tutorialSeen)?.apply()
    }

    /** The app's first-start tutorial (TutorialFragment) was gone through. */
    fun setTutorialSeen(tutorialSeen: Boolean) {
        appPrefs?.edit()?.putBoolean("tutorialSeen", tutorialSeen)?.apply()
    }

    fun shouldShowShadeFinderGuide(): Boolean {
        // Defaults to true, so the guide shows until setShowShadeFinderGuide(false) is called.
        return appPrefs?.getBoolean("showShadeFinderGuide", true) ?: true
    }

    fun setShowShadeFinderGuide(status: Boolean) {
        appPrefs?.edit()?.putBoolean("showShadeFinderGuide", status)?.apply()
    }

    /**
     * Parsed from a JSON array under "shadeFinderSearchTagsV2"; unreadable text gives an empty
     * set.
     */
    val shadeFinderSearchTags: Set<String>
        get() =
            try {
                JSONArray(configPrefs.getString("shadeFinderSearchTagsV2", "[]")).toStringSet()
            } catch (e: JSONException) {
                setOf()
            }

    /**
     * Reads the season flag of the contest config as text. toBoolean accepts "true" in any case,
     * and anything else is false.
     */
    fun isBigBossSeasonOver() =
        JSONObject(getContestBiggBossJson()).optString("isBigBossSeasonOver", "false")
            .toBoolean()

    /**
     * The contest config's footer object maps footer keys to string maps. The entry for footer.key
     * becomes a ContestThankYouFooterCTAModel through a Gson round trip.
     */
    fun getBbThankYouFooter(footer: ContestantThankYouFooter): ContestThankYouFooterCTAModel {
        val bbThankYouFooterJson =
            JSONObject(getContestBiggBossJson()).optString("bbThankYouFooter", "{}") ?: "{}"
        val allIncentives =
            gson.fromJson(bbThankYouFooterJson, HashMap::class.java) as HashMap<String, HashMap<String, String>>
        return gson.fromJson(
            gson.toJson(
                allIncentives[footer.key]
            ), ContestThankYouFooterCTAModel::class.java
        )
    }

    /*photo slurp*/

    fun isPhotoslurpFirstTime(): Boolean {
        return appPrefs?.getBoolean("photoslurpFirstTime", false) ?: false
    }

    fun setPhotoslurpFirstTime(tutorialSeen: Boolean) {
        appPrefs?.edit()?.putBoolean("photoslurpFirstTime", tutorialSeen)?.apply()
    }

    /**
     * Defaults to 100 when no denomination was saved.
     */
    fun getCurrencyDenomination(): Int = appPrefs?.getInt("CURRENCY_DENOMINATION", 100) ?: 100

    fun setCurrencyDenomination(currencyDenomination: Int) {
        appPrefs?.edit()?.putInt("CURRENCY_DENOMINATION", currencyDenomination)?.apply()
    }

    private fun getVendorDetailsJson() = configPrefs.getString("vendorDetails", "{}") ?: "{}"

    /** The shop site of [vendorCode] (its "vendorDetails" entry's url); null when it has none. */
    fun getVendorUrl(vendorCode: String?): String? {
        if (vendorCode == null) return null
        return try {
            // Same lookup as getVendorName, returning the url field instead.
            Gson().fromJson(JSONObject(getVendorDetailsJson()).getString(vendorCode), VendorDetails::class.java).url
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            null
        }
    }

    /**
     * The cart setter reads this to count the promo product as an extra item, so set it before
     * saving the cart if the count should include it.
     */
    fun getPromoCodeProduct(): Product? =
        gson.fromJson(appPrefs?.getString("PROMO_CODE_PRODUCT", null), Product::class.java)

    fun setPromoCodeProduct(promoCodeProduct: Product?) {
        appPrefs?.edit()?.putString("PROMO_CODE_PRODUCT", gson.toJson(promoCodeProduct))?.commit()
    }

    fun getSearchSuggestionLimit(): Int = appPrefs?.getInt("searchSuggestionLimit", 5) ?: 5

    fun getSkinAnalyserHistory(): SkinAnalyserHistoryRequestBody? {
        return try {
            // Gson gives null for an empty or missing stored value, and unreadable JSON gives null
            // through the catch.
            gson.fromJson(
                appPrefs?.getString("skinAnalyserHistory", ""),
                SkinAnalyserHistoryRequestBody::class.java
            )
        } catch (e: java.lang.Exception) {
            null
        }
    }

    fun removeSkinAnalyserHistory() {
        appPrefs?.edit()?.remove("skinAnalyserHistory")?.apply()
    }

    fun setSkinAnalyserTutorialSeen(tutorialSeen: Boolean) {
        appPrefs?.edit()?.putBoolean("skinAnalyserTutorialSeen", tutorialSeen)?.apply()
    }

    fun getPdpSwipeTutorialCount() = appPrefs?.getInt("pdpSwipeTutorialCount", 0) ?: 0

    fun setPdpSwipeTutorialCount(pdpSwipeTutorialCount: Int) {
        appPrefs?.edit()?.putInt("pdpSwipeTutorialCount", pdpSwipeTutorialCount)?.apply()
    }

    fun getPdpSwipeTutorialSessionCount() =
        appPrefs?.getInt("pdpSwipeTutorialSessionCount", 0) ?: 0

    fun setPdpSwipeTutorialSessionCount(pdpSwipeTutorialSessionCount: Int) {
        appPrefs?.edit()?.putInt("pdpSwipeTutorialSessionCount", pdpSwipeTutorialSessionCount)
            ?.apply()
    }

    /** The two swipe-hint counters as the product pager counts them up (`pdpSwipeTutorialCount += 1`). */
    var pdpSwipeTutorialCount: Int
        /**
         * The JvmName avoids a clash with getPdpSwipeTutorialCount(), which already has the
         * getter's JVM name. Both properties just forward to their function pairs.
         */
        @JvmName("pdpSwipeTutorialCountValue") get() = getPdpSwipeTutorialCount()
        @JvmName("pdpSwipeTutorialCountValue") set(value) = setPdpSwipeTutorialCount(value)

    var pdpSwipeTutorialSessionCount: Int
        @JvmName("pdpSwipeTutorialSessionCountValue") get() = getPdpSwipeTutorialSessionCount()
        @JvmName("pdpSwipeTutorialSessionCountValue") set(value) = setPdpSwipeTutorialSessionCount(value)

    /**
     * "true" in any case turns it on, and a missing key defaults to "true".
     */
    fun shouldPerformPdpSwipeAnimation(): Boolean =
        configPrefs.getString("shouldPerformPDPSwipeAnimation", "true").equals("true", true)

    fun getRecaptchaRetryCount(): Int {
        // The config text must be numeric, or toInt throws to the caller.
        return configPrefs.getString("recaptchaRetryCount", "3")?.toInt() ?: 3
    }

    fun isBountyAbout(): Boolean {
        // Defaults to true, so the about screen shows until setBountyAbout(false) is called.
        return appPrefs?.getBoolean("showBountyAbout", true) ?: true
    }

    fun setBountyAbout(status: Boolean) {
        appPrefs?.edit()?.putBoolean("showBountyAbout", status)?.apply()
    }

    fun isPdpBountyGuide(): Boolean {
        return appPrefs?.getBoolean("showBountyGuide", true) ?: true
    }

    fun setPdpBountyGuide(status: Boolean) {
        appPrefs?.edit()?.putBoolean("showBountyGuide", status)?.apply()
    }

    private fun getContestBiggBossJson() = configPrefs.getString("contestBiggBoss", "{}") ?: ""
    fun getInAppUpdateShownAt(): Long {
        // -1 means no time was ever recorded.
        return appPrefs?.getLong("inAppUpdateShownAt", -1) ?: -1
    }

    fun setInAppUpdateShownAt(timeInMillis: Long) {
        appPrefs?.edit()?.putLong("inAppUpdateShownAt", timeInMillis)?.apply()
    }

    /**
     * Reads the "imageUrls" object nested in the contest config; a missing key or unreadable JSON
     * gives "".
     */
    fun getImageUrl(key : String) : String {
        val newContestJson = getContestBiggBossJson()
        try {
            val bbThankYouFooterJson = JSONObject(newContestJson).optString("imageUrls", "{}") ?: ""
            return JSONObject(bbThankYouFooterJson).optString(key, "")
        } catch (e: JSONException) {
            return ""
        }
    }

    fun getUserGoodPoints() : Int {
        return appPrefs?.getInt("userGoodPoints", 0) ?: 0
    }

    fun setUserGoodPoints(goodPoints : Int) {
        appPrefs?.edit()?.putInt("userGoodPoints", goodPoints)?.apply()
    }

    /**
     * Keeps quality at 100 up to the size limit ("maxImageUploadSizeInKbs", 5000 by default).
     * Above it, quality drops by the percent of the file size that lies over the limit.
     */
    fun getImageCompressionQuality(imageFileSizeInKb: Float): Int {
        val maxImageSizeInKb = configPrefs.getString("maxImageUploadSizeInKbs", "5000").orDefault("5000").toInt().toFloat()
        // files above the limit get a quality lowered by how far they exceed it
        return if (imageFileSizeInKb > maxImageSizeInKb) {
            // Example: with a 5000 limit and an 8000 KB file, (5000 - 8000) / 8000 * 100 = -37.5,
            // truncated to -37, giving quality 63. A 20000 KB file gives 25.
            100 - Math.abs(((maxImageSizeInKb - imageFileSizeInKb) / imageFileSizeInKb * 100).toInt())
        } else 100
    }

    fun getGiftCardOrderConfirmationData(giftCardVariant: String): GiftCardOrderConfirmationData? {
        var orderConfirmationData: GiftCardOrderConfirmationData? = null
        try {
            // With the key absent, getStringOrDefault gives "" and JSONObject("") throws into the
            // empty catch, so the result is null.
            val detailsJson = JSONObject(getStringOrDefault("giftCardOrderConfirmationDetails", null))
            if (detailsJson.has("default")) {
                val defaultData = gson.fromJson(detailsJson.getString("default"), GiftCardOrderConfirmationData::class.java)
                // A non-blank variant present in the config overrides the default field by field.
                // Example: if the variant's first component is null and its second is set, the
                // first comes from the default and the second from the variant.
                orderConfirmationData = if (giftCardVariant.isNotBlank() && detailsJson.has(giftCardVariant)) {
                    val variantData = gson.fromJson(detailsJson.getString(giftCardVariant), GiftCardOrderConfirmationData::class.java)
                    // missing variant values fall back to the default ones
                    defaultData.copy(
                        variantData.component1() ?: defaultData.component1(),
                        variantData.component2() ?: defaultData.component2(),
                        variantData.component3() ?: defaultData.component3(),
                        variantData.component4() ?: defaultData.component4(),
                        variantData.component5() ?: defaultData.component5(),
                        variantData.component6() ?: defaultData.component6()
                    )
                } else {
                    defaultData
                }
            }
        } catch (e: Exception) {}
        return orderConfirmationData
    }

    /**
     * The arrays live in the "displayPriceAfterPromotion" config object. A missing key gives null
     * without a log; unreadable JSON is logged.
     */
    fun getJsonArrayForKey(key: String) : Array<Any?>? {
        return try {
            val jsonObject = JSONObject(configPrefs.getString("displayPriceAfterPromotion", "{}") ?: "")
            if (jsonObject.has(key)) {
                val jsonArray = jsonObject.getJSONArray(key)
                jsonArray.toObjectArray()
            } else {
                null
            }
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            null
        }
    }

    /**
     * True only when a product tag and a promo code are both given and both lists contain them.
     * Example: tag "sale" and code "SAVE10" against tags [sale] and codes [SAVE10] is true. When
     * the caller passes no lists, the config's "productTags" and "couponCodes" are checked
     * instead.
     */
    fun shouldDisplayPriceAfterPromotion(
        productTag: String?,
        promoCode: String?,
        promotionalProductTags: Array<Any?>?,
        promotionalCouponCodes: Array<Any?>?
    ): Boolean {
        if (!productTag.isNullOrEmpty() && !promoCode.isNullOrEmpty()) {
            if (!promotionalProductTags.isNullOrEmpty() && !promotionalCouponCodes.isNullOrEmpty()) {
                return promotionalProductTags.containsString(productTag)
                        && promotionalCouponCodes.containsString(promoCode)
            }
            // without given tags and codes the configured ones are used
            return try {
                // The coupon is checked first, so the product tags are read only for an eligible
                // code.
                val isCouponCodeEligible = getJsonArrayForKey("couponCodes").containsString(promoCode)
                if (isCouponCodeEligible) {
                    isCouponCodeEligible && getJsonArrayForKey("productTags").containsString(productTag)
                } else {
                    false
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                false
            }
        }
        return false
    }

    /**
     * The partnership config's "utmPartnershipSource" is a JSON array of sources, matched ignoring
     * case, so "Partner" matches "partner". A null source or an unreadable list gives false.
     */
    fun shouldShowPartnershipBottomSheet(utmSource: String?): Boolean {
        val utmPartnershipSource = getPartnershipValue("utmPartnershipSource", "[]")
        return try {
            val listOfUtmSource: List<String> = gson.fromJson(
                utmPartnershipSource,
                object : TypeToken<List<String>>() {}.type
            )
            listOfUtmSource.any { it.equals(utmSource, true) }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns the router entry under key as text (an object entry as its JSON text), and "{}" for
     * a missing key or unreadable config.
     */
    fun getRouterConfig(key : String): String {
        return try {
            val routerJson = configPrefs.getString("routers", "{}") ?: "{}"
            JSONObject(routerJson).optString(key, "{}")
        } catch (e: JSONException) {
            "{}"
        }
    }

    /**
     * A missing config or slug makes JSONObject or getJSONObject throw, which is logged and gives
     * null.
     */
    fun getShowCartNavigation(slug: String): JSONObject? {
        return try {
            val showCartNavigation = configPrefs.getString("showCartNavigation","") ?: ""
            JSONObject(showCartNavigation).getJSONObject(slug)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            null
        }
    }

    /**
     * The entry under key is turned into a HashMap with toMap. A missing key or unreadable config
     * is logged and gives null.
     */
    fun getCartUpsellAnalytics(key: String?): HashMap<String, Any?>? {
        return try {
            val cartUpsellAnalytics = configPrefs.getString("cartUpsellAnalytics","") ?: ""
            val cartUpsellAnalyticsJson = JSONObject(cartUpsellAnalytics)
            cartUpsellAnalyticsJson.getJSONObject(key).toMap() as HashMap<String, Any?>
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
            null
        }
    }

    companion object
}
