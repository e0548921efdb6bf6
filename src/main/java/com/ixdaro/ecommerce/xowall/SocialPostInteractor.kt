/*
 * Callbacks for post edits, deletions and likes; being Parcelable, implementations can be passed
 * in a Bundle.
 */
package com.ixdaro.ecommerce.xowall

import android.os.Parcelable
import com.ixdaro.ecommerce.social.PostData

interface SocialPostInteractor : Parcelable {
    fun onPostUpdated(postData: PostData, isDeleted: Boolean)
    fun onPostRemoved(postId: String)
    fun onPostLiked(postData: PostData, isLiked: Boolean)
}
