package com.ixdaro.ecommerce.common.share

/**
 * What is being shared; BaseShareRepository builds the share sheet's config from it and from the share
 * settings under [configValue] (the key of its texts in the config's "shareUtility").
 */
enum class ShareType(val configValue: String) {
    DEFAULT("default"),
    PAGE("page"),
    PRODUCT("product"),
    VIDEO("video"),
    LOOKBOOK("lookbook"),
    BLOG_TYPE("blog"),
    BITE_SIZE("bitesize"),
    COLLECTION("collection"),
    REFER_TYPE("refer"),
    PARTY("party"),
    TRY_ON("tryon"),
    DAILY_TIP_INFO("dailytipinfo"),
    GAMIFICATION_SHARE("gamification"),
    GLAMM_CLUB_SHARE("glammclub"),
    BOUNTY_SHARE("bounty"),
    BIGG_BOSS_PROFILE("biggbossprofile"),
    BIGG_BOSS_THANK_YOU("biggbossthankyou"),
    COMMUNITY_POST("community"),
    COMMUNITY_POLL("communitypoll"),
    COMMUNITY_QUESTION("communityquestion"),
    COMMUNITY_PROFILE("communityprofile"),
    COMMUNITY_LIVE_VIDEO("communitylivevideo"),
    XO_POLL("xopoll"),
    XO_QUESTION("xoquestion"),
    XO_ORDER_SHARE("xoorder");

    /** The name shares of this type are reported under. */
    val shareNameValue: String get() = configValue
}
