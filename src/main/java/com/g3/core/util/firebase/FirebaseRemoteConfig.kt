/*
 * Keeps remote config values as a map of strings and exposes typed getters that read and parse
 * that map on every access. Until setValues is called, every getter gives its fallback: false, a
 * default number, an empty or null string, or a default enum entry. Flags are parsed with
 * parseBoolean and numbers with parseInt. JSON-valued keys are decoded through the shared getJson
 * instance, and decode failures become fallbacks instead of exceptions.
 */
package com.g3.core.util.firebase

import com.g3.core.G3Core
import com.g3.core.shared.Logger
import com.g3.core.util.constants.StringConstants
import com.g3.core.util.json.getJson
import com.g3.core.util.product.MarketplaceRatingVariant
import com.g3.core.util.product.PDPReviewSummaryVariant
import com.g3.core.util.string.orDefault
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * Singleton object to access Firebase Remote Config values.
 */
object FirebaseRemoteConfig {
    // Map to hold the remote config values.
    private val values = HashMap<String, String>()
      /**
       * Holds a JSON object keyed by vendor code, and fractionDigits reads it.
       */
      private val vendorDetails: String
        get() = values["vendorDetails"].orDefault()

    /**
     * Parses a string value to boolean.
     * @param str The string to parse.
     * @return `true` if the string is "true", `false` otherwise.
     */
    private fun parseBoolean(str: String?) = "true" == str

    /**
     * Parses a string value to an integer with a default fallback.
     * @param str The string to parse.
     * @param default The default value if the string is null or invalid.
     * @return The parsed integer or the default value.
     */
    private fun parseInt(str: String?, default: Int) = str?.toIntOrNull() ?: default


    val isShowProductTag: Boolean
        get() = parseBoolean(values["showProductTag"])

    /**
     * A missing or non-numeric value such as "abc" gives 145.
     */
    val pdpProductNameCharacterLimit: Int
        get() = parseInt(values["pdpProductNameCharacterLimit"], 145)

    /**
     * The stored value is a JSON object mapping theme mode names to strings, and the entry for the
     * luxe or default mode is returned. It returns "" when the key is absent, the entry is missing
     * or blank, or decoding fails.
     */
    fun getThemedValue(key: String,isLuxeTheme:Boolean): String {
        var value = ""
        try {
            val flavour = if (isLuxeTheme) {
                StringConstants.luxeMode()
            } else {
                StringConstants.defaultMode()
            }

            // Falling back to "{}" means an absent key decodes to an empty map, which leads to "".
            val themesMapValue = values[key].orDefault("{}")
            // Non-breaking spaces are stripped before parsing
            val themesMap: Map<String, String>? =
                runCatching {
                    getJson().decodeFromString<Map<String, String>>(
                        themesMapValue.replace(
                            "\u00A0",
                            ""
                        )
                    )
                }.onFailure {
                    // A decode failure is only logged, and the null result then gives "".
                    Logger.d(it, message = "fun decodeFromString()")
                }.getOrNull()
            // A blank entry counts as absent, so whitespace-only values also give "".
            value = themesMap?.get(flavour)?.takeIf { it.isNotBlank() } ?: ""

        } catch (_: Exception) {
        }
        return value
    }

    val isShowSkinConcernOnPDP: Boolean
        get() = parseBoolean(values["showSkinConcernOnPDP"])

    /**
     * Decodes vendorDetails, picks the object under the current vendor code and reads its integer
     * "fractionDigits". For example, {"V1":{"fractionDigits":2}} with vendor code V1 gives 2. A
     * missing vendor, a non-integer value or malformed JSON gives 0.
     */
    val fractionDigits: Int
        get() {
            try {
                val vendorDetailJson =
                    getJson().decodeFromString<JsonObject>(vendorDetails).jsonObject
                return vendorDetailJson[G3Core.instance.vendorConfig?.vendorCode]?.jsonObject?.get("fractionDigits")?.jsonPrimitive?.intOrNull
                    ?: 0
            } catch (e: Throwable) {
                // Catching Throwable covers decoding errors, including those from an empty or
                // non-JSON string.
                return 0
            }
        }

    val comboTryOn: String
        get() = values["comboTryOn"].orDefault()

    /**
     * Only the exact string "v1" enables this, so "V1" or "v2" gives false.
     */
    val isComboTryOn: Boolean
        get() = comboTryOn == "v1"

    val viewSimilarVariant: String
        get() = values["viewSimilarVariant"].orDefault()

    /**
     * Unlike the orDefault getters, these nullable getters return null for an absent key.
     */
    val wgPdpExclusiveOffers: String?
        get() = values["wgPdpExclusiveOffers"]

    val wgPdpSocialProofing: String?
        get() = values["wgPdpSocialProofing"]

    fun setValues(hashMap: HashMap<String, String>) {
        // Merges into the existing map: incoming keys overwrite, other keys stay, and nothing is
        // ever removed.
        values.putAll(hashMap)
    }

    /**
     * A generic flag lookup that is true only when the key's value is exactly "true".
     */
    fun isEnabled(key: String) = parseBoolean(values[key])

    val enableAIGeneratedSummary: PDPReviewSummaryVariant
        get() = PDPReviewSummaryVariant.fromValue(values["enableAIGeneratedSummary"].orDefault())

    val enableMarketplaceRating: MarketplaceRatingVariant
        get() = MarketplaceRatingVariant.fromValue(values["enableMarketplaceRating"].orDefault())

    val isEnableTheme: Boolean
        get() = parseBoolean(values["enableTheme"])

    /**
     * Reads a JSON array of strings. For example, ["a","b"] gives [a, b], while an absent key,
     * "[]" or undecodable text gives the caller's default.
     */
    fun getPdpRowSequence(default: List<String>): List<String> {
        val pdpRowSequence = runCatching {
            val pdpRowSequenceValue = values["pdpRowSequence"].orDefault("[]")
            val pdpRowSequenceMap: List<String>? =
                runCatching {
                    getJson().decodeFromString<List<String>>(
                        pdpRowSequenceValue.replace(
                            "\u00A0",
                            ""
                        )
                    )
                }.onFailure {
                    Logger.d(it, message = "fun decodeFromString()")
                }.getOrNull()
            pdpRowSequenceMap.orEmpty()
        }.getOrDefault(emptyList())
        // An empty decoded list is treated like a missing one, so the default is returned.
        return pdpRowSequence.ifEmpty { default }
    }


    val showNewComboUIOnPDP: ComboPdpUIType
        get() = ComboPdpUIType.fromValue(values["showNewComboUIOnPDP"].orDefault())

    /**
     * Maps the stored string codes "0", "1" and "2" to UI types.
     */
    enum class ComboPdpUIType(val type: String) {
        SHADE_POP_UP("0"),
        MINI_PDP_SHADE_SELECTION("1"),
        DIRECT_SHADE_SELECTION("2");

        companion object {
            fun fromValue(value: String?): ComboPdpUIType {
                // Null or unknown codes fall back to SHADE_POP_UP, so "2" gives
                // DIRECT_SHADE_SELECTION and "3" gives SHADE_POP_UP.
                return ComboPdpUIType.values().firstOrNull { it.type == value } ?: SHADE_POP_UP
            }
        }
    }

    val wgPdpFlashSale: String?
        get() = values["wgPdpFlashSale"]

    val enableBuyMoreSaveMore: String
        get() = values["enableBuyMoreSaveMore"].orDefault()


    val isPdpGoodPointsToBeEarned: Boolean
        get() = parseBoolean(values["pdpGoodPointsToBeEarned"])

    /**
     * This reads the same key as isPdpGoodPointsToBeEarned, so the two always agree.
     */
    val isPdpGoodPointsEarnable: Boolean
        get() = parseBoolean(values["pdpGoodPointsToBeEarned"])

    /**
     * True only for the exact string "1", whereas glammClubPricing returns the raw value of the
     * same key.
     */
    val isEnableGlammClubPricing: Boolean
        get() = values["enableGlammClubPricing"].orDefault() == "1"


    val isForceTryOn: Boolean
        get() = parseBoolean(values["forceTryOn"])

    val glammClubPricing: String
        get() = values["enableGlammClubPricing"].orDefault()

    val isPdpSubScriptionMessage: Boolean
        get() = parseBoolean(values["pdpSubScriptionMessage"])

    val fbtDSRecommendationKey: String?
        get() = values["fbtDSRecommendationKey"]

    val isShowPdpSearchTags: Boolean
        get() = parseBoolean(values["showPdpSearchTags"])

    val isPdpCouponEnabled: Boolean
        get() = parseBoolean(values["isPdpCouponEnabled"])

    /**
     * Uses an explicit "" fallback instead of orDefault.
     */
    val showDynamicPDPUi: String
        get() = values["showDynamicPDPUi"] ?: ""

    val isShowDynamicOffersOnPDP: Boolean
        get() = parseBoolean(values["showDynamicOffersOnPDP"])

    val isShouldShowSimilarProductIcon: Boolean
        get() = parseBoolean(values["shouldShowSimilarProductIcon"])

    val shouldShowNewPdp: String
        get() = values["shouldShowNewPdp"].orDefault()

    val isShowDiscountedPriceFromURL: Boolean
        get() = parseBoolean(values["showDiscountedPriceFromURL"])

    /**
     * A missing or non-numeric value gives 0.
     */
    val showWidgetPostAddToBagDeprecated: Int
        get() = parseInt(values["showWidgetPostAddToBagDeprecated"], 0)
}
