/*
 * Invoking posts a comment through the view model, with the loaded post's title, or empty when
 * there is none.
 */
package com.g3.community_ui.screen.questiondetail

internal class PostCommentCallback(
    private val fragment: G3QuestionDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.postComment(fragment.viewModel.postDetail.value.data?.title.orEmpty())
    }
}
