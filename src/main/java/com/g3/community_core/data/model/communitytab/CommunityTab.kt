/*
 * Gson model of one community tab, with a title, a destination and a PostType; each is null when
 * its JSON key is absent.
 */
package com.g3.community_core.data.model.communitytab

import com.g3.community_core.data.model.post.PostType
import com.google.gson.annotations.SerializedName

data class CommunityTab(
    @SerializedName("destination")
    val destination: String?,
    @SerializedName("postType")
    val postType: PostType?,
    @SerializedName("title")
    val title: String?

)
