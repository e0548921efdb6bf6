package com.ixdaro.ecommerce.common.share

/**
 * What is being shared; BaseShareRepository builds the share sheet's config from it.
 */
enum class ShareType {
    DEFAULT,
    PAGE,
    PRODUCT,
    VIDEO,
    LOOKBOOK,
    BLOG_TYPE,
    BITE_SIZE,
    COLLECTION,
    REFER_TYPE,
    PARTY,
    TRY_ON,
    DAILY_TIP_INFO,
    GAMIFICATION_SHARE,
    GLAMM_CLUB_SHARE,
    BOUNTY_SHARE,
    BIGG_BOSS_PROFILE,
    BIGG_BOSS_THANK_YOU,
    COMMUNITY_POST,
    COMMUNITY_POLL,
    COMMUNITY_QUESTION,
    COMMUNITY_PROFILE,
    COMMUNITY_LIVE_VIDEO,
    XO_POLL,
    XO_QUESTION,
    XO_ORDER_SHARE
}
