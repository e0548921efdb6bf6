package com.g3.community_ui.util

import android.net.Uri

/** Reading the community's links. */
object StringUtils {
    private val youtubeHosts = setOf("youtube.com", "www.youtube.com", "m.youtube.com", "music.youtube.com")

    /**
     * The video id of a YouTube link: youtu.be/<id>, youtube.com/watch?v=<id>, /embed/<id>,
     * /shorts/<id> or /live/<id>; null for any other link.
     */
    fun extractYouTubeVideoId(url: String): String? {
        val uri = runCatching { Uri.parse(url.trim()) }.getOrNull() ?: return null
        val host = uri.host?.lowercase() ?: return null
        val segments = uri.pathSegments.orEmpty()
        val id = when {
            host == "youtu.be" -> segments.firstOrNull()
            host in youtubeHosts && segments.firstOrNull() == "watch" -> uri.getQueryParameter("v")
            host in youtubeHosts && segments.size >= 2 && segments[0] in setOf("embed", "shorts", "live", "v") -> segments[1]
            else -> null
        }
        return id?.takeIf { it.matches(Regex("[A-Za-z0-9_-]{6,}")) }
    }

    fun isYoutubeLink(url: String): Boolean = extractYouTubeVideoId(url) != null
}
