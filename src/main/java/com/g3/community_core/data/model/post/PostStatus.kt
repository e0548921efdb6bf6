package com.g3.community_core.data.model.post

import com.g3.community_core.R

/** A post's state on the server, by its statusId: only an active post is shown. */
enum class PostStatus(val statusId: Int) {
    NOT_AVAILABLE(0),
    ACTIVE(1);

    companion object {
        /** The picture shown in place of a post (of [postType]) that is not active. */
        fun getStatusImage(postType: PostType?, statusId: Int?): Int = R.drawable.g3_post_not_available
    }
}
