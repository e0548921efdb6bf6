package com.g3.community_ui.screen.comment

import com.g3.community_core.data.model.comment.CommentResponse

/** What a tap on a comment asks of its screen. */
interface CommentInteractor {
    /** Opens the comment's replies. */
    fun onCommentClick(comment: CommentResponse)

    fun openUserProfile(identifier: String)

    fun onCommentReactionClick(comment: CommentResponse)
}
