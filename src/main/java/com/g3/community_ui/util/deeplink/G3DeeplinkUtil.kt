package com.g3.community_ui.util.deeplink

import android.net.Uri
import com.g3.community_core.G3CommunityCore
import com.g3.community_core.R
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.share.ShareUtility
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import org.json.JSONObject

/**
 * A utility class responsible for building deeplink params and community share URLs.
 */
object G3DeeplinkUtil {

    /**
     * Builds the community share URL from the web base URL + post type + slug.
     *
     * @param postType The type of post (QUESTION, POLL, LIVE_VIDEO, POST).
     * @param postSlug The slug identifier of the post.
     * @return The full community share URL, or null if the base URL or slug is blank.
     */
    private fun buildCommunityUrl(postType: PostType, postSlug: String): String? {
        val configValue = RemoteConfig
        val baseUrl = configValue
            .getStringOrResource(configValue.configs.communityWebBaseUrl, R.string.blank)
        // Returns null instead of building a path-only URL when either part is missing.
        if (baseUrl.isBlank() || postSlug.isBlank()) return null

        // appendPath encodes each segment, so a slug containing "/" becomes one escaped segment,
        // not extra paths.
        val builder = Uri.parse(baseUrl).buildUpon()

        when (postType) {
            PostType.QUESTION -> builder.appendPath("questions")
            PostType.POLL -> builder.appendPath("polls")
            // Live videos share the posts path on the web.
            PostType.POST, PostType.LIVE_VIDEO -> builder.appendPath("posts")
            else -> { /* no path */
            }
        }

        // For other post types the slug sits directly under the base URL.
        builder.appendPath(postSlug)
        G3CommunityCore.getInstance().logger.debug(builder.build().toString())

        return builder.build().toString()
    }

    /**
     * Returns true if the configured share link mode is not "app".
     */
    private fun isWebMode(): Boolean {
        val configValue = RemoteConfig
        // Any value other than "app", including a missing one that defaults to "web", counts as
        // web mode.
        return configValue
            .getStringOrDefault(
                configValue.configs.shareLinkMode,
                "web"
            ).equals("app", ignoreCase = true).not()
    }

    /**
     * Builds deeplink params dynamically based on the post details and remote configuration.
     *
     * @param postType The type of post (QUESTION, POLL, LIVE_VIDEO, POST).
     * @param slug The slug identifier of the content.
     * @param metaImage Optional image URL for the preview.
     * @param metaDescription Description for metadata.
     * @param topic The topic name the content is associated with.
     * @return A map of deeplink parameters.
     */
    fun buildDeeplinkParams(
        postType: PostType,
        slug: String,
        metaImage: String?,
        metaDescription: String,
        topic: String
    ): HashMap<String, String?> {

        val params = hashMapOf<String, String?>()

        // Destination and IDs
        params["destination"] = "community"
        params["slug"] = slug
        params["postType"] = postType.value

        // Image handling
        if (!metaImage.isNullOrBlank()) {
            // Keys starting with "$" are escaped so Kotlin keeps them literal, not as templates.
            params["\$og_image_url"] = metaImage
        }

        // Dynamic title from remote config
        val shareConfigData = RemoteConfig.configs.shareUtilityConfig
        // The config map goes through JSON and back into ShareUtility; a wrong type or bad shape
        // gives null and every title falls back to "".
        val postDeeplinkUtility = runCatching {
            Gson().fromJson(
                JSONObject(shareConfigData as LinkedTreeMap<*, *>).toString(),
                ShareUtility::class.java
            )
        }.getOrNull()

        val titleText = when (postType) {
            PostType.QUESTION -> postDeeplinkUtility?.question?.title ?: ""
            PostType.POLL -> postDeeplinkUtility?.poll?.title ?: ""
            PostType.LIVE_VIDEO -> postDeeplinkUtility?.liveVideo?.title ?: ""
            else -> postDeeplinkUtility?.post?.title ?: ""
        }

        // Always set, even when empty, so the key is present in the map.
        params["\$og_title"] = titleText

        // Description
        params["\$og_description"] = metaDescription

        // Static extras
        params["action"] = "show"
        params["topic"] = topic
        params["from"] = postType.value

        // Build and include web community URL dynamically
        val builtCommunityUrl = buildCommunityUrl(postType, slug)
        // Stored even when null, so callers see the key with a null value.
        params["appUrl"] = builtCommunityUrl

        // ── Web mode: point all web URLs to the community URL ──
        if (isWebMode() && !builtCommunityUrl.isNullOrBlank()) {
            params["\$desktop_url"] = builtCommunityUrl            // desktop URL
            params["\$canonicalUrl"] = builtCommunityUrl           // canonical URL
            // Both canonical key spellings get the same URL.
            params["\$canonical_url"] = builtCommunityUrl          // canonical URL (alt key)
            params["\$android_url"] = builtCommunityUrl            // Android URL
            params["\$ios_url"] = builtCommunityUrl                // iOS URL
        }

        return params
    }
}
