package com.g3.community_core.navigation

/** The kinds of post a feed tab can hold, by the value the tab names. */
enum class NavigationPostType(val value: String) {
    ALL("all"),
    POST("post"),
    QUESTION("question"),
    POLL("poll"),
    LIVE_VIDEO("live_video");

    companion object {
        fun fromValue(value: String?): NavigationPostType? = values().firstOrNull { it.value == value }
    }
}
