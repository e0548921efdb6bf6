package com.g3.community_core.navigation.interactor

import android.os.Parcelable
import com.g3.community_core.data.model.comment.CommentResponse

/** Told by the comment screen of a comment added there, so the post's screen shows it too. */
interface PostDetailInteractor : Parcelable {
    fun onCommentAdded(commentResponse: CommentResponse)
}
