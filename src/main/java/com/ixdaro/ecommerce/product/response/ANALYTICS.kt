/*
 * Enumerates thirteen named constants, whose ordinals follow declaration order, so reordering
 * shifts them.
 */
package com.ixdaro.ecommerce.product.response

enum class ANALYTICS {
    SHOPFLOW,
    DO_NOT_SEND_TO_ANALYTICS,
    HOME,
    TRYON_FLOW,
    LOOKDETAIL,
    BLOG,
    GLAMMBYTES,
    COMMUNITY,
    COMMUNITY_XO,
    REFERRAL_DASHBOARD,
    GAMIFICATION_SHARE,
    BIG_BOSS,
    BOUNTY_BUZZ
}
