/*
 * Holds the argument key CommunityFragment uses for the feed name.
 */
package com.ixdaro.ecommerce.social

const val SOCIAL_FEED_NAME = "social_feed_name"
