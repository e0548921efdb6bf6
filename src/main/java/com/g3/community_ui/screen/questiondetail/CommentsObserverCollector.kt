/*
 * Whenever a non-empty comment list arrives, tells the question-detail fragment to update comment
 * visibility.
 */
package com.g3.community_ui.screen.questiondetail

import com.g3.community_core.data.model.comment.CommentResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CommentsObserverCollector(
    private val fragment: G3QuestionDetailFragment
) : FlowCollector<List<CommentResponse>?> {

    override suspend fun emit(value: List<CommentResponse>?) {
        // Null or empty lists do nothing.
        if (!value.isNullOrEmpty()) {
            fragment.updateCommentsVisibility()
        }
    }
}
