package com.ixdaro.ecommerce.social

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are matched by postId, and contents by data-class equality, so any changed field triggers
 * a rebind.
 */
private val DIFF_CALLBACK =
    object : DiffUtil.ItemCallback<PostData>() {
        // Post details may have changed if reloaded,
        // but ID is fixed.
        override fun areItemsTheSame(oldConcert: PostData, newConcert: PostData) =
            oldConcert.postId == newConcert.postId

        override fun areContentsTheSame(oldPostData: PostData, newPostData: PostData) =
            oldPostData == newPostData
    }
