/*
 * Invoking this callback submits the comment through fragment.submitCommentStatic.
 */
package com.g3.community_ui.screen.questiondetail

internal class ImageUploadCallback(
    private val fragment: G3QuestionDetailFragment
) : () -> Unit {
    override fun invoke() = fragment.submitCommentStatic()
}
