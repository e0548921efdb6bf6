package com.g3.community_core.util.eventbus

/** A post to share through the host app: its link [url], picture and id. */
data class G3ShareEvent(val url: String?, val imageUrl: String?, val postId: String?)
