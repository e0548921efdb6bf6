package com.ixdaro.ecommerce.social.communityxo

/**
 * What a user can do to a poll from its menu.
 */
enum class PollAction {
    HIDE, REPORT
}
