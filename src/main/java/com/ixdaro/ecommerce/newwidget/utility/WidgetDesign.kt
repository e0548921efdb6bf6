/*
 * Maps each design string a widget arrives with to one entry through Gson's SerializedName. The
 * same string is repeated in widgetName, so an entry can be matched against a string without Gson.
 * With Gson, a string that matches no SerializedName parses to a null design rather than failing.
 * The entries fall into families (text modules, multimedia modules, independent widgets, social
 * posts, rewards, order pages). A family's ordinals are not kept together, because some later
 * numbers of a family sit at the end of the enum.
 */
package com.ixdaro.ecommerce.newwidget.utility

import com.google.gson.annotations.SerializedName

/**
 * The design a widget is drawn with, named on the wire by its "customParam"/"designID" string
 * ([widgetName]). The adapter's view types are the ordinals, so the order of the entries is the order
 * of the view types.
 */
enum class WidgetDesign(val widgetName: String) {
    /**
     * This entry is ordinal 0, and with 78 entries the view types run from 0 to 77. A design
     * appended after the last entry takes 78 without moving any existing type. One inserted
     * anywhere earlier shifts every later type by one.
     */
    @SerializedName("module-carousel-1")
    TEXT_MODULE_CAROUSEL_1("module-carousel-1"),

    @SerializedName("module-carousel-2")
    TEXT_MODULE_CAROUSEL_2("module-carousel-2"),

    @SerializedName("module-carousel-3")
    TEXT_MODULE_CAROUSEL_3("module-carousel-3"),

    @SerializedName("module-carousel-4")
    TEXT_MODULE_CAROUSEL_4("module-carousel-4"),

    @SerializedName("module-carousel-5")
    TEXT_MODULE_CAROUSEL_5("module-carousel-5"),

    @SerializedName("module-carousel-6")
    TEXT_MODULE_CAROUSEL_6("module-carousel-6"),

    @SerializedName("module-carousel-7")
    TEXT_MODULE_CAROUSEL_7("module-carousel-7"),

    @SerializedName("module-carousel-8")
    TEXT_MODULE_CAROUSEL_8("module-carousel-8"),

    @SerializedName("module-carousel-9")
    TEXT_MODULE_CAROUSEL_9("module-carousel-9"),

    @SerializedName("module-carousel-10")
    TEXT_MODULE_CAROUSEL_10("module-carousel-10"),

    /**
     * The number in an entry's name is not its ordinal. TEXT_MODULE_CAROUSEL_12 has ordinal 10,
     * directly after TEXT_MODULE_CAROUSEL_10 at 9.
     */
    @SerializedName("module-carousel-12")
    TEXT_MODULE_CAROUSEL_12("module-carousel-12"),

    @SerializedName("module-carousel-13")
    TEXT_MODULE_CAROUSEL_13("module-carousel-13"),

    @SerializedName("module-grid-1")
    TEXT_MODULE_GRID_1("module-grid-1"),

    @SerializedName("module-grid-2")
    TEXT_MODULE_GRID_2("module-grid-2"),

    @SerializedName("module-grid-3")
    TEXT_MODULE_GRID_3("module-grid-3"),

    @SerializedName("module-grid-4")
    TEXT_MODULE_GRID_4("module-grid-4"),

    /**
     * Multimedia carousels start at ordinal 16. Their grids follow at 28 to 30, and the
     * single-purpose designs begin with html-content at 31.
     */
    @SerializedName("multimedia-carousel-1")
    MULTIMEDIA_MODULE_CAROUSEL_1("multimedia-carousel-1"),

    @SerializedName("multimedia-carousel-2")
    MULTIMEDIA_MODULE_CAROUSEL_2("multimedia-carousel-2"),

    @SerializedName("multimedia-carousel-3")
    MULTIMEDIA_MODULE_CAROUSEL_3("multimedia-carousel-3"),

    @SerializedName("multimedia-carousel-4")
    MULTIMEDIA_MODULE_CAROUSEL_4("multimedia-carousel-4"),

    @SerializedName("multimedia-carousel-5")
    MULTIMEDIA_MODULE_CAROUSEL_5("multimedia-carousel-5"),

    @SerializedName("multimedia-carousel-6")
    MULTIMEDIA_MODULE_CAROUSEL_6("multimedia-carousel-6"),

    @SerializedName("multimedia-carousel-7")
    MULTIMEDIA_MODULE_CAROUSEL_7("multimedia-carousel-7"),

    @SerializedName("multimedia-carousel-8")
    MULTIMEDIA_MODULE_CAROUSEL_8("multimedia-carousel-8"),

    @SerializedName("multimedia-carousel-9")
    MULTIMEDIA_MODULE_CAROUSEL_9("multimedia-carousel-9"),

    @SerializedName("multimedia-carousel-10")
    MULTIMEDIA_MODULE_CAROUSEL_10("multimedia-carousel-10"),

    @SerializedName("multimedia-carousel-11")
    MULTIMEDIA_MODULE_CAROUSEL_11("multimedia-carousel-11"),

    @SerializedName("multimedia-carousel-12")
    MULTIMEDIA_MODULE_CAROUSEL_12("multimedia-carousel-12"),

    @SerializedName("multimedia-grid-2")
    MULTIMEDIA_MODULE_GRID_2("multimedia-grid-2"),

    @SerializedName("multimedia-grid-4")
    MULTIMEDIA_MODULE_GRID_4("multimedia-grid-4"),

    @SerializedName("multimedia-grid-5")
    MULTIMEDIA_MODULE_GRID_5("multimedia-grid-5"),

    /**
     * This entry and chips have no module- prefix on the wire, although their names start with
     * MODULE_. So wire strings cannot be derived from entry names by a rule.
     */
    @SerializedName("html-content")
    MODULE_HTML_CONTENT("html-content"),

    @SerializedName("chips")
    MODULE_CHIPS("chips"),

    /**
     * The independent- prefix is part of the wire string and must match in full.
     * SHOW_CART_PRODUCT, ordinal 33, parses only from independent-cart-products.
     */
    @SerializedName("independent-cart-products")
    SHOW_CART_PRODUCT("independent-cart-products"),

    @SerializedName("independent-photoslurp-grid")
    PHOTOSLURP_GRID("independent-photoslurp-grid"),

    @SerializedName("independent-photoslurp-carousel")
    PHOTOSLURP_CAROUSEL("independent-photoslurp-carousel"),

    @SerializedName("independent-photoslurp-grid-2")
    PHOTOSLURP_GRID_2("independent-photoslurp-grid-2"),

    @SerializedName("independent-bundled-product")
    BUNDLED_PRODUCT("independent-bundled-product"),

    @SerializedName("independent-frequently-bought")
    FREQUENTLY_BOUGHT("independent-frequently-bought"),

    @SerializedName("independent-ds-frequently-bought")
    FREQUENTLY_BOUGHT_DS("independent-ds-frequently-bought"),

    @SerializedName("independent-pdp-video")
    PDP_VIDEO("independent-pdp-video"),

    @SerializedName("independent-looks-on-pdp")
    LOOKS_ON_PDP("independent-looks-on-pdp"),

    @SerializedName("independent-coupons")
    GOOD_POINTS_COUPONS("independent-coupons"),

    @SerializedName("social-post")
    SOCIAL_POST("social-post"),

    @SerializedName("social-poll-text")
    SOCIAL_POLL_TEXT("social-poll-text"),

    /**
     * Wire strings do not share one pattern: this one and widget_social_article use underscores
     * while their neighbours use hyphens. Each string is matched character for character.
     */
    @SerializedName("social_question")
    SOCIAL_QUESTION("social_question"),

    @SerializedName("widget_social_article")
    SOCIAL_ARTICLE("widget_social_article"),

    @SerializedName("offers")
    OFFERS_WIDGET("offers"),

    @SerializedName("independent-banner-product-carousel-1")
    PRODUCT_CAROUSEL_1("independent-banner-product-carousel-1"),

    @SerializedName("multimedia-single-banner")
    MULTIMEDIA_SINGLE_BANNER("multimedia-single-banner"),

    @SerializedName("independent-banner-product-carousel-2")
    PRODUCT_CAROUSEL_2("independent-banner-product-carousel-2"),

    @SerializedName("multimedia-flash-sale-1")
    MULTIMEDIA_FLASH_SALE_1("multimedia-flash-sale-1"),

    @SerializedName("multimedia-flash-sale-2")
    MULTIMEDIA_FLASH_SALE_2("multimedia-flash-sale-2"),

    @SerializedName("module-flash-sale-1")
    TEXT_MODULE_FLASH_SALE_1("module-flash-sale-1"),

    @SerializedName("independent-rewards")
    GOOD_POINTS_REWARDS("independent-rewards"),

    @SerializedName("mystery-rewards")
    MYSTERY_REWARDS("mystery-rewards"),

    @SerializedName("independent-contest-leaderboard")
    CONTEST_LEADERBOARD("independent-contest-leaderboard"),

    @SerializedName("independent-redeemed-rewards")
    REDEEMED_REWARDS("independent-redeemed-rewards"),

    /**
     * The string product also names WidgetDataType.PRODUCT. The two enums are read from different
     * fields, so the same text gives a design here and an item type there.
     */
    @SerializedName("product")
    PRODUCT("product"),

    @SerializedName("independent-daily-tips")
    DAILY_TIPS("independent-daily-tips"),

    @SerializedName("collections")
    COLLECTIONS("collections"),

    @SerializedName("order")
    ORDER("order"),

    /**
     * A family's ordinals are not contiguous: TEXT_MODULE_CAROUSEL_13 is 11 but this entry is 62.
     * Code that groups designs must list entries by name rather than test an ordinal range.
     */
    @SerializedName("module-carousel-14")
    TEXT_MODULE_CAROUSEL_14("module-carousel-14"),

    @SerializedName("module-carousel-15")
    TEXT_MODULE_CAROUSEL_15("module-carousel-15"),

    @SerializedName("multimedia-carousel-13")
    MULTIMEDIA_MODULE_CAROUSEL_13("multimedia-carousel-13"),

    @SerializedName("multimedia-carousel-14")
    MULTIMEDIA_MODULE_CAROUSEL_14("multimedia-carousel-14"),

    @SerializedName("multimedia-grid-6")
    MULTIMEDIA_MODULE_GRID_6("multimedia-grid-6"),

    @SerializedName("independent-banner-product-carousel-3")
    PRODUCT_CAROUSEL_3("independent-banner-product-carousel-3"),

    @SerializedName("independent-banner-product-carousel-4")
    PRODUCT_CAROUSEL_4("independent-banner-product-carousel-4"),

    /**
     * This is ordinal 69. From here to the end the entries are one-off page designs: upsell,
     * action cards, gift cards in an order, club banner, topics, order confirmation, user level
     * and order streak.
     */
    @SerializedName("unlock-special-priced-upsell")
    UNLOCK_SPECIAL_PRICED_UPSELL_WIDGET("unlock-special-priced-upsell"),

    @SerializedName("action-cards")
    ACTION_CARDS("action-cards"),

    @SerializedName("gift-cards-in-order")
    GIFT_CARDS_IN_ORDER("gift-cards-in-order"),

    @SerializedName("glammclub-banner")
    GLAMMCLUB_BANNER("glammclub-banner"),

    @SerializedName("interested-topics")
    INTERESTED_TOPICS("interested-topics"),

    @SerializedName("module-order-confirmed")
    MODULE_ORDER_CONFIRMED("module-order-confirmed"),

    @SerializedName("module-user-level")
    MODULE_USER_LEVEL("module-user-level"),

    @SerializedName("order-streak-dashboard")
    ORDER_STREAK_DASHBOARD("order-streak-dashboard"),

    /**
     * ORDER_STREAK_DASHBOARD and this entry are the two order-streak designs, at ordinals 76 and
     * 77.
     */
    @SerializedName("order-streak-rewards")
    ORDER_STREAK_REWARDS("order-streak-rewards")
}
