/*
 * Tells PostDetailFragment which screen opened it, as its calledFrom argument.
 */
package com.ixdaro.ecommerce.social

enum class SocialObjectType {
    FEED, DETAIL, PROFILE, HASHTAG
}
