/*
 * Every call reads the post and parent ids stored by setEntity, so setEntity must run first.
 * fetchComments loads all of the post's comments and keeps those whose parent matches. postComment
 * posts under the same parent and prepends the new comment to commentsState.
 */
package com.g3.community_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.repository.PostDetailRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** The answers of a post, or the replies to one answer ([parentId]), and adding one. */
class CommentVM(private val postDetailRepository: PostDetailRepository) : BaseVM() {
    /**
     * Empty until setEntity runs; earlier calls send the empty id.
     */
    private var postId = ""
    /**
     * null selects the top-level answers; an id selects the replies to that comment.
     */
    private var parentId: String? = null

    val commentsState = MutableStateFlow<NetworkResult<List<CommentResponse>>>(NetworkResult.InitialState())
    val postCommentState = MutableStateFlow<NetworkResult<CommentResponse>>(NetworkResult.InitialState())

    fun setEntity(postId: String, parentId: String?) {
        this.postId = postId
        this.parentId = parentId
    }

    fun fetchComments() {
        postDetailRepository.fetchComments(postId).onEach { result ->
            commentsState.value = if (result is NetworkResult.Success) {
                // Filters on the client. With parentId "c1", only replies to c1 are kept; with
                // null, only comments without a parent are kept.
                NetworkResult.Success(result.data.orEmpty().filter { it.parentId == parentId })
            } else {
                // Loading and Error pass through and replace the shown list.
                result
            }
        }.launchIn(viewModelScope)
    }

    fun reactToComment(comment: CommentResponse) {
        // The result is not collected into any state.
        postDetailRepository.reactToComment(comment, postId).launchIn(viewModelScope)
    }

    fun postComment(text: String) {
        postDetailRepository.postComment(postId, text, parentId = parentId).onEach { result ->
            if (result is NetworkResult.Success) {
                // Prepends to the held data via orEmpty. With no list yet, the new comment alone
                // is shown.
                result.data?.let { commentsState.value = NetworkResult.Success(listOf(it) + commentsState.value.data.orEmpty()) }
            }
            // Set after the list update, so observers of Success already see the comment.
            postCommentState.value = result
        }.launchIn(viewModelScope)
    }
}
