/*
 * Names twenty feature switches, each with the exact string its config entry is stored under. The
 * keys are written out rather than derived, so renaming a constant leaves its key and the entry it
 * matches unchanged. Each key is its constant's name in camel case with digits kept, as
 * ADD_PHASE_1_GIFT_CARD gives "addPhase1GiftCard".
 */
package com.ixdaro.ecommerce.common.data.local

/** The config's per-vendor feature switches; [key] is the switch's name in the config's "features" map. */
enum class Features(val key: String) {
    ADD_PHASE_1_GIFT_CARD("addPhase1GiftCard"),
    ADD_PHASE_2_GIFT_CARD("addPhase2GiftCard"),
    ENABLE_RECOMM_OOS("enableRecommOos"),
    G3_FLOATER("g3Floater"),
    GAMIFICATION_ORDER_PLACED_SCREEN("gamificationOrderPlacedScreen"),
    GLAMM_COINS("glammCoins"),
    GOOD_POINTS("goodPoints"),
    HIDE_G3_LABEL("hideG3Label"),
    IS_DYNAMIC_OFFER_ON_PDP("isDynamicOfferOnPdp"),
    LORSALIX("lorsalix"),
    NEW_ORDER_FLOW_ENABLED("newOrderFlowEnabled"),
    SHOW_BANNER_PERSONALISATION("showBannerPersonalisation"),
    SHOW_GAMIFICATION_CONF_SCREEN_ON_FIRST_ORDER("showGamificationConfScreenOnFirstOrder"),
    SHOW_MORE_DETAILS_ON_PDP_CONTENT("showMoreDetailsOnPdpContent"),
    SHOW_NEW_COMBO_CHILD_PRODUCT("showNewComboChildProduct"),
    SHOW_ORDER_CANCEL_INFO_MSG("showOrderCancelInfoMsg"),
    SHOW_REGISTRATION_REWARD_ITEM("showRegistrationRewardItem"),
    SHOW_VERLOOP_ON_MY_ORDERS("showVerloopOnMyOrders"),
    THEME_BASED_PLP_FILTERS("themeBasedPlpFilters"),
    VERIFY_MOBILE_NUMBER_FOR_COD_ORDERS("verifyMobileNumberForCodOrders")
}
