/*
 * Maps each widget layout string found in serialized data to a named constant, for both
 * kotlinx.serialization and Gson. Every entry writes the same string three times. The first copy
 * is in @SerialName, which the kotlinx enum serializer matches on decode and writes on encode. The
 * second is in @SerializedName, which Gson uses the same way. The third is widgetName, which code
 * can read at runtime without a serializer. The three copies must stay equal, or the two libraries
 * and widgetName would disagree about one constant; decoding goes by the string alone, so a
 * constant's name may differ from its string.
 */
package com.g3.core.util.widget

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WidgetDesign(val widgetName: String) {
    /**
     * alternate = [] gives Gson no extra spellings to accept, so only the exact value string
     * decodes to this constant; the same holds for every entry below.
     */
    @SerialName("module-carousel-1")
    @SerializedName(value = "module-carousel-1", alternate = [])
    TEXT_MODULE_CAROUSEL_1("module-carousel-1"),

    @SerialName("module-carousel-2")
    @SerializedName(value = "module-carousel-2", alternate = [])
    TEXT_MODULE_CAROUSEL_2("module-carousel-2"),

    @SerialName("module-carousel-3")
    @SerializedName(value = "module-carousel-3", alternate = [])
    TEXT_MODULE_CAROUSEL_3("module-carousel-3"),

    @SerialName("module-carousel-4")
    @SerializedName(value = "module-carousel-4", alternate = [])
    TEXT_MODULE_CAROUSEL_4("module-carousel-4"),

    @SerialName("module-carousel-5")
    @SerializedName(value = "module-carousel-5", alternate = [])
    TEXT_MODULE_CAROUSEL_5("module-carousel-5"),

    @SerialName("module-carousel-6")
    @SerializedName(value = "module-carousel-6", alternate = [])
    TEXT_MODULE_CAROUSEL_6("module-carousel-6"),

    @SerialName("module-carousel-7")
    @SerializedName(value = "module-carousel-7", alternate = [])
    TEXT_MODULE_CAROUSEL_7("module-carousel-7"),

    @SerialName("module-carousel-8")
    @SerializedName(value = "module-carousel-8", alternate = [])
    TEXT_MODULE_CAROUSEL_8("module-carousel-8"),

    @SerialName("module-carousel-9")
    @SerializedName(value = "module-carousel-9", alternate = [])
    TEXT_MODULE_CAROUSEL_9("module-carousel-9"),

    @SerialName("module-carousel-10")
    @SerializedName(value = "module-carousel-10", alternate = [])
    TEXT_MODULE_CAROUSEL_10("module-carousel-10"),

    /**
     * The text carousel strings jump from 10 to 12: no entry holds "module-carousel-11", so that
     * string matches nothing and takes the unknown-value path described above.
     */
    @SerialName("module-carousel-12")
    @SerializedName(value = "module-carousel-12", alternate = [])
    TEXT_MODULE_CAROUSEL_12("module-carousel-12"),

    @SerialName("module-carousel-13")
    @SerializedName(value = "module-carousel-13", alternate = [])
    TEXT_MODULE_CAROUSEL_13("module-carousel-13"),

    /**
     * Text grid strings use the "module-grid-" prefix; as with the carousels, the TEXT_ part of
     * the constant name is not in the string.
     */
    @SerialName("module-grid-1")
    @SerializedName(value = "module-grid-1", alternate = [])
    TEXT_MODULE_GRID_1("module-grid-1"),

    @SerialName("module-grid-2")
    @SerializedName(value = "module-grid-2", alternate = [])
    TEXT_MODULE_GRID_2("module-grid-2"),

    @SerialName("module-grid-3")
    @SerializedName(value = "module-grid-3", alternate = [])
    TEXT_MODULE_GRID_3("module-grid-3"),

    @SerialName("module-grid-4")
    @SerializedName(value = "module-grid-4", alternate = [])
    TEXT_MODULE_GRID_4("module-grid-4"),

    /**
     * Multimedia constants have _MODULE_ in their names, but their strings start with
     * "multimedia-" and have no "module" part; e.g. MULTIMEDIA_MODULE_CAROUSEL_1 is encoded as
     * "multimedia-carousel-1".
     */
    @SerialName("multimedia-carousel-1")
    @SerializedName(value = "multimedia-carousel-1", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_1("multimedia-carousel-1"),

    @SerialName("multimedia-carousel-2")
    @SerializedName(value = "multimedia-carousel-2", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_2("multimedia-carousel-2"),

    @SerialName("multimedia-carousel-3")
    @SerializedName(value = "multimedia-carousel-3", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_3("multimedia-carousel-3"),

    @SerialName("multimedia-carousel-4")
    @SerializedName(value = "multimedia-carousel-4", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_4("multimedia-carousel-4"),

    @SerialName("multimedia-carousel-5")
    @SerializedName(value = "multimedia-carousel-5", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_5("multimedia-carousel-5"),

    @SerialName("multimedia-carousel-6")
    @SerializedName(value = "multimedia-carousel-6", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_6("multimedia-carousel-6"),

    @SerialName("multimedia-carousel-7")
    @SerializedName(value = "multimedia-carousel-7", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_7("multimedia-carousel-7"),

    @SerialName("multimedia-carousel-8")
    @SerializedName(value = "multimedia-carousel-8", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_8("multimedia-carousel-8"),

    @SerialName("multimedia-carousel-9")
    @SerializedName(value = "multimedia-carousel-9", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_9("multimedia-carousel-9"),

    @SerialName("multimedia-carousel-10")
    @SerializedName(value = "multimedia-carousel-10", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_10("multimedia-carousel-10"),

    @SerialName("multimedia-carousel-11")
    @SerializedName(value = "multimedia-carousel-11", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_11("multimedia-carousel-11"),

    @SerialName("multimedia-carousel-12")
    @SerializedName(value = "multimedia-carousel-12", alternate = [])
    MULTIMEDIA_MODULE_CAROUSEL_12("multimedia-carousel-12"),

    /**
     * Multimedia grids exist only for 2, 4 and 5, so "multimedia-grid-1" or "multimedia-grid-3"
     * decodes to no constant.
     */
    @SerialName("multimedia-grid-2")
    @SerializedName(value = "multimedia-grid-2", alternate = [])
    MULTIMEDIA_MODULE_GRID_2("multimedia-grid-2"),

    @SerialName("multimedia-grid-4")
    @SerializedName(value = "multimedia-grid-4", alternate = [])
    MULTIMEDIA_MODULE_GRID_4("multimedia-grid-4"),

    @SerialName("multimedia-grid-5")
    @SerializedName(value = "multimedia-grid-5", alternate = [])
    MULTIMEDIA_MODULE_GRID_5("multimedia-grid-5"),

    /**
     * Unprefixed strings such as "html-content" and "chips" are matched exactly and case counts,
     * so "Chips" would not decode.
     */
    @SerialName("html-content")
    @SerializedName(value = "html-content", alternate = [])
    MODULE_HTML_CONTENT("html-content"),

    @SerialName("chips")
    @SerializedName(value = "chips", alternate = [])
    MODULE_CHIPS("chips"),

    /**
     * SHOW_CART_PRODUCT is encoded as "independent-cart-products"; renaming the constant leaves
     * the wire format unchanged, but editing the string breaks data that uses it.
     */
    @SerialName("independent-cart-products")
    @SerializedName(value = "independent-cart-products", alternate = [])
    SHOW_CART_PRODUCT("independent-cart-products"),

    @SerialName("independent-photoslurp-grid")
    @SerializedName(value = "independent-photoslurp-grid", alternate = [])
    PHOTOSLURP_GRID("independent-photoslurp-grid"),

    @SerialName("independent-photoslurp-carousel")
    @SerializedName(value = "independent-photoslurp-carousel", alternate = [])
    PHOTOSLURP_CAROUSEL("independent-photoslurp-carousel"),

    @SerialName("independent-photoslurp-grid-2")
    @SerializedName(value = "independent-photoslurp-grid-2", alternate = [])
    PHOTOSLURP_GRID_2("independent-photoslurp-grid-2"),

    /**
     * The word order here is "pdp-independent-story", not "independent-pdp-story" like its
     * neighbours, and it has to be kept as written.
     */
    @SerialName("pdp-independent-story")
    @SerializedName(value = "pdp-independent-story", alternate = [])
    INDEPENDENT_PDP_STORY("pdp-independent-story"),

    @SerialName("independent-product-expert-reviews")
    @SerializedName(value = "independent-product-expert-reviews", alternate = [])
    INDEPENDENT_PDP_EXPERT_REVIEWS("independent-product-expert-reviews"),

    @SerialName("independent-bundled-product")
    @SerializedName(value = "independent-bundled-product", alternate = [])
    BUNDLED_PRODUCT("independent-bundled-product"),

    @SerialName("independent-frequently-bought")
    @SerializedName(value = "independent-frequently-bought", alternate = [])
    FREQUENTLY_BOUGHT("independent-frequently-bought"),

    /**
     * This string differs from the one above only by "ds-"; each string maps to exactly one entry
     * in this enum, which keeps lookup by name one-to-one.
     */
    @SerialName("independent-ds-frequently-bought")
    @SerializedName(value = "independent-ds-frequently-bought", alternate = [])
    FREQUENTLY_BOUGHT_DS("independent-ds-frequently-bought"),

    @SerialName("independent-pdp-video")
    @SerializedName(value = "independent-pdp-video", alternate = [])
    PDP_VIDEO("independent-pdp-video"),

    @SerialName("independent-looks-on-pdp")
    @SerializedName(value = "independent-looks-on-pdp", alternate = [])
    LOOKS_ON_PDP("independent-looks-on-pdp"),

    /**
     * GOOD_POINTS_COUPONS is stored as "independent-coupons"; the GOOD_POINTS part is not in the
     * string, and GOOD_POINTS_REWARDS below follows the same pattern.
     */
    @SerialName("independent-coupons")
    @SerializedName(value = "independent-coupons", alternate = [])
    GOOD_POINTS_COUPONS("independent-coupons"),

    @SerialName("social-post")
    @SerializedName(value = "social-post", alternate = [])
    SOCIAL_POST("social-post"),

    @SerialName("social-poll-text")
    @SerializedName(value = "social-poll-text", alternate = [])
    SOCIAL_POLL_TEXT("social-poll-text"),

    /**
     * This string and the next use underscores, unlike the hyphens elsewhere, so "social-question"
     * would not decode to SOCIAL_QUESTION.
     */
    @SerialName("social_question")
    @SerializedName(value = "social_question", alternate = [])
    SOCIAL_QUESTION("social_question"),

    /**
     * SOCIAL_ARTICLE's string carries a "widget_" prefix that no other entry has.
     */
    @SerialName("widget_social_article")
    @SerializedName(value = "widget_social_article", alternate = [])
    SOCIAL_ARTICLE("widget_social_article"),

    /**
     * OFFERS_WIDGET is encoded as just "offers"; the WIDGET part exists only in the constant name.
     */
    @SerialName("offers")
    @SerializedName(value = "offers", alternate = [])
    OFFERS_WIDGET("offers"),

    /**
     * The two banner product carousels are not declared next to each other:
     * MULTIMEDIA_SINGLE_BANNER sits between them, so declaration order, and with it ordinal, does
     * not follow their numbering.
     */
    @SerialName("independent-banner-product-carousel-1")
    @SerializedName(value = "independent-banner-product-carousel-1", alternate = [])
    PRODUCT_CAROUSEL_1("independent-banner-product-carousel-1"),

    @SerialName("multimedia-single-banner")
    @SerializedName(value = "multimedia-single-banner", alternate = [])
    MULTIMEDIA_SINGLE_BANNER("multimedia-single-banner"),

    @SerialName("independent-banner-product-carousel-2")
    @SerializedName(value = "independent-banner-product-carousel-2", alternate = [])
    PRODUCT_CAROUSEL_2("independent-banner-product-carousel-2"),

    /**
     * Flash sale strings come in two families: "multimedia-flash-sale-" for 1 and 2, and
     * "module-flash-sale-" for 1 only.
     */
    @SerialName("multimedia-flash-sale-1")
    @SerializedName(value = "multimedia-flash-sale-1", alternate = [])
    MULTIMEDIA_FLASH_SALE_1("multimedia-flash-sale-1"),

    @SerialName("multimedia-flash-sale-2")
    @SerializedName(value = "multimedia-flash-sale-2", alternate = [])
    MULTIMEDIA_FLASH_SALE_2("multimedia-flash-sale-2"),

    @SerialName("module-flash-sale-1")
    @SerializedName(value = "module-flash-sale-1", alternate = [])
    TEXT_MODULE_FLASH_SALE_1("module-flash-sale-1"),

    @SerialName("independent-rewards")
    @SerializedName(value = "independent-rewards", alternate = [])
    GOOD_POINTS_REWARDS("independent-rewards"),

    @SerialName("independent-storyly")
    @SerializedName(value = "independent-storyly", alternate = [])
    STORYLY_BAR("independent-storyly"),

    @SerialName("mystery-rewards")
    @SerializedName(value = "mystery-rewards", alternate = [])
    MYSTERY_REWARDS("mystery-rewards"),

    @SerialName("independent-contest-leaderboard")
    @SerializedName(value = "independent-contest-leaderboard", alternate = [])
    CONTEST_LEADERBOARD("independent-contest-leaderboard"),

    @SerialName("independent-redeemed-rewards")
    @SerializedName(value = "independent-redeemed-rewards", alternate = [])
    REDEEMED_REWARDS("independent-redeemed-rewards"),

    /**
     * PRODUCT and ORDER share names with WidgetType constants, but nothing in this enum links the
     * two types; each one is mapped separately.
     */
    @SerialName("product")
    @SerializedName(value = "product", alternate = [])
    PRODUCT("product"),

    @SerialName("independent-daily-tips")
    @SerializedName(value = "independent-daily-tips", alternate = [])
    DAILY_TIPS("independent-daily-tips"),

    @SerialName("collections")
    @SerializedName(value = "collections", alternate = [])
    COLLECTIONS("collections"),

    @SerialName("order")
    @SerializedName(value = "order", alternate = [])
    ORDER("order"),

    /**
     * The last entry ends without a comma or semicolon; a new entry needs a comma here, and any
     * property or method added to the enum body needs a semicolon after the final entry.
     */
    @SerialName("pdp-testimonials")
    @SerializedName(value = "pdp-testimonials", alternate = [])
    PDP_TESTIMONIALS("pdp-testimonials")
}
