/*
 * Invoking this callback reloads the question detail through the fragment's view model.
 */
package com.g3.community_ui.screen.questiondetail

internal class PostDetailCallback(
    private val fragment: G3QuestionDetailFragment
) : () -> Unit {
    override fun invoke() = fragment.viewModel.reload()
}
