package com.ixdaro.ecommerce.social

/**
 * Each constant keeps its screen label in screenName, for example USER_FEED_SELF is "User Feed - Self".
 */
enum class WebEngageScreenName(val screenName: String) {
    FEED("Feed"),
    USER_FEED_SELF("User Feed - Self"),
    USER_FEED_OTHER("User Feed - Other"),
    TOPIC("Topic"),
    POST_DETAIL("Post Detail"),
    HASHTAG("Hashtag"),
    XO_COMMUNITY("Xo Community"),
}
