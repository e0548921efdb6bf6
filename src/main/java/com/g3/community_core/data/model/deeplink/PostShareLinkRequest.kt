/*
 * Request body for a post share link; each field defaults to null, so callers set only what they
 * need.
 */
package com.g3.community_core.data.model.deeplink

import com.google.gson.annotations.SerializedName

data class PostShareLinkRequest(
    @SerializedName("postId") val postId: String? = null,
    @SerializedName("vendorCode") val vendorCode: String? = null,
    @SerializedName("shareUrl") val shareUrl : String? = null
)
