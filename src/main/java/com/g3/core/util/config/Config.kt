package com.g3.core.util.config

import com.g3.core.G3Core
import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.util.json.json
import com.g3.core.util.number.formatNumber
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The vendor's global config (the configuration service's "globalV3" document): its labels, switches
 * and per-theme brand payloads. Each value falls back to its default while the config is not loaded.
 */
object Config {
    /** The loaded config document. */
    var config: JsonObject = JsonObject(emptyMap())
        private set

    fun loadConfig(element: JsonElement?) {
        config = (element as? JsonObject) ?: JsonObject(emptyMap())
    }

    /** The texts of the config (its "labels" object). */
    val labels: JsonObject
        get() = config["labels"] as? JsonObject ?: JsonObject(emptyMap())

    fun getString(key: String, default: String = ""): String =
        (labels[key] ?: config[key])?.let { it as? JsonPrimitive }?.contentOrNull ?: default

    private fun getBoolean(key: String, default: Boolean = false): Boolean =
        (config[key] as? JsonPrimitive)?.booleanOrNull ?: (config[key] as? JsonPrimitive)?.contentOrNull?.let { it == "1" } ?: default

    /** How a multimedia widget's link opens when it follows the config: in the app's web view or a Chrome tab. */
    enum class ClickAction { WEBVIEW, CHROME_TAB }

    fun getClickAction(): ClickAction =
        if (getString("clickAction").equals("chromeTab", ignoreCase = true)) ClickAction.CHROME_TAB else ClickAction.WEBVIEW

    private fun getInt(key: String, default: Int): Int = (config[key] as? JsonPrimitive)?.intOrNull ?: default

    private fun getStringList(key: String): List<String> =
        (config[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()

    private fun getObject(key: String): JsonObject = config[key] as? JsonObject ?: JsonObject(emptyMap())

    /** Replaces `{name}` in [text] by the values given. */
    private fun fill(text: String, vararg values: Pair<String, Any>): String =
        values.fold(text) { acc, (name, value) -> acc.replace("{$name}", value.toString()) }

    val LOGIN_TEXT: String get() = getString("gcLoginText", "{loginOrSignupWithSpace}to get {amount} {discount}")
    val SIGNUP_TEXT: String get() = getString("gcSignupText", "Get it for {amount} {discount}")
    val LOGIN_OR_SIGNUP_TEXT_WITH_SPACE: String get() = getString("loginOrSignupWithSpace", "Login/Signup ")
    val GrandTotal: String get() = getString("grandTotal", "Grand Total")
    val taxLabel: String get() = getString("taxLabel", "Inclusive of all taxes")

    /** The themes the vendor's products can carry, in display order. */
    val availableThemes: List<String> get() = getStringList("availableThemes")

    /** The brand colours and logos of [theme] ("default" when none). */
    fun getBrandModePayload(theme: String?, isBrandMode: Boolean?): BrandModePayload? {
        val payloads = getObject("brandModePayload")
        val element = (if (isBrandMode == true) payloads[theme.orEmpty()] else null) ?: payloads["default"] ?: return null
        return runCatching { json.decodeFromJsonElement<BrandModePayload>(element) }.getOrNull()
    }

    fun brandModePayload(theme: String?, isBrandMode: Boolean?): BrandModePayload? = getBrandModePayload(theme, isBrandMode)

    fun loadBrandMode(theme: String?, isBrandMode: Boolean?): BrandModePayload? = getBrandModePayload(theme, isBrandMode)

    /** The product page's bag count (its "Go to bag (n)" button): the products the session holds in the cart. */
    fun getPdpConfig(): Int = G3Core.getInstance().getStore().getProductIds().size

    /** The toolbar settings the product pages hand to their host. */
    fun getToolbarConfig(): JsonObject = getObject("toolbar")

    fun isShortUrlEnabled(): Boolean = getBoolean("isShortUrlEnabled")
    fun offerOverrides(): JsonObject = getObject("offerOverrides")
    fun trialOfferOverrides(): JsonObject = getObject("trialOfferOverrides")
    fun expertReviewLogo(): String = getString("expertReviewLogo")
    fun getOfferChannel(): String = getString("offerChannel", "APP")
    fun defaultRole(): String = getString("defaultRole", "default")
    fun getMemberTypeNames(): List<String> = getStringList("memberTypeNames")
    fun getLevelNames(): List<String> = getStringList("levelNames")
    fun getUserDefaultName(): String = getString("userDefaultName", "User")
    fun formatRatingLabel(totalRatings: String): String = fill(getString("ratingLabel", "{count} Ratings"), "count" to totalRatings)
    fun formatSubRating(percentage: Any): String = fill(getString("subRatingLabel", "{percentage}%"), "percentage" to percentage)
    /** The review header's sub-ratings as shown (name to its label, e.g. "Pigment" to "84%"): each rating out of 5 as a percentage; unrated ones left out. */
    fun getRatingReviewAverage(subRating: Map<String, Double?>?): List<Pair<String, String>> =
        subRating.orEmpty().filterValues { (it ?: 0.0) > 0.0 }.map { (name, rating) -> name to formatSubRating(((rating ?: 0.0) * 20).toInt()) }
    /** The review header's count of ratings, as the rating label reads it ("1.2K Ratings"). */
    fun getRatingReviewCount(totalRatings: Long?): String = formatRatingLabel(formatNumber(totalRatings ?: 0))
    fun couponExpiringSoonText(): String = getString("couponExpiringSoonText", "Expiring soon")
    fun maxCouponExpiryDays(): Int = getInt("maxCouponExpiryDays", 7)
    fun couponExpiresInDaysText(days: Int): String = fill(getString("couponExpiresInDaysText", "Expires in {days} days"), "days" to days)
    fun couponDiscountLabel(saving: Any): String = fill(getString("couponDiscountLabel", "Save {saving} with coupon"), "saving" to saving)
    fun percentageText(percentage: Int): String = fill(getString("percentageText", "{percentage}%"), "percentage" to percentage)
    fun isPartnershipUtmSource(source: String?): Boolean = !source.isNullOrBlank() && source in getStringList("partnershipUtmSources")
    fun isUtmEmpty(value: String?): Boolean = value.isNullOrBlank()
    fun isComboEnabled(): Boolean = getBoolean("isComboEnabled")
    fun getConfigOverride(slug: String?): ConfigOverride? {
        val element = getObject("configOverrides")[slug.orEmpty()] ?: return null
        return runCatching { json.decodeFromJsonElement<ConfigOverride>(element) }.getOrNull()
    }

    val isGoodPointsEnabled: Boolean get() = getBoolean("isGoodPointsEnabled")
    val isComboPdpUiEnabled: Boolean get() = getBoolean("isComboPdpUiEnabled")
    val paymentOfferTitle: String get() = getString("paymentOfferTitle", "Payment offers")
    val paymentOfferSubTitle: String get() = getString("paymentOfferSubTitle")
    val paymentOffersTitle: String get() = getString("paymentOffersTitle", "Offers on payment")
    val askQuestionImage: String get() = getString("askQuestionImage")
    val askQuestionPrimaryText: String get() = getString("askQuestionPrimaryText", "Have a question?")
    val askQuestionSecondaryText: String get() = getString("askQuestionSecondaryText", "Ask the community")
    val askQuestionPrimaryUrl: String get() = getString("askQuestionPrimaryUrl")
    val askQuestionSecondaryUrl: String get() = getString("askQuestionSecondaryUrl")
    fun getPdpPersonalizedHeading(): String = getString("pdpPersonalizedHeading", "Coupon applied!")
    val readMoreLabel: String get() = getString("readMoreLabel", "Read more")
    fun getShadeCountLabel(): String = getString("shadeCountLabel", "All {{shadeCount}} shades")
    fun getFbtTotalSelectedText(): String = getString("fbtTotalSelectedText", "Total for {{totalSelectedItem}} items")
    fun getFreeDeliveryText(): String = getString("freeDeliveryText", "Free delivery")
    fun getFbtThisItemText(): String = getString("fbtThisItemText", "This item")
}

/** A product's price and discount code set by the config instead of the catalogue. */
@kotlinx.serialization.Serializable
data class ConfigOverride(
    val discountCode: String? = null,
    val offerPrice: Double? = null,
)
