/*
 * Shows the comment-image preview container only when a file is emitted, then loads that file into
 * the preview image.
 */
package com.g3.community_ui.screen.questiondetail

import androidx.core.view.isVisible
import com.g3.community_ui.util.extension.loadImage
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class ImagePathHandler(
    private val fragment: G3QuestionDetailFragment
) : FlowCollector<File?> {

    override suspend fun emit(f: File?) {
        fragment.binding?.writeCommentBinding?.container?.isVisible = f != null
        // A null file is still passed to loadImage.
        fragment.binding?.writeCommentBinding?.let { binding ->
            binding.imagePreview?.loadImage(f)
        }
    }
}
