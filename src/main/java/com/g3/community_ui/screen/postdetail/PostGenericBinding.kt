package com.g3.community_ui.screen.postdetail

import android.view.View
import androidx.viewbinding.ViewBinding
import com.g3.community_ui.databinding.FragmentQuestionDetailBinding
import com.g3.community_ui.databinding.LayoutPostBinding
import com.g3.community_ui.databinding.LayoutQuestionBinding

/**
 * The views of a post's screen under one set of names, whichever layout the screen inflated: the
 * question's ([questionBinding]) or another post's ([postBinding]); [question] holds the post's own views.
 */
class PostGenericBinding(
    private val postBinding: ViewBinding?,
    private val questionBinding: FragmentQuestionDetailBinding?,
    private val question: LayoutQuestionBinding? = questionBinding?.layoutPost,
) {
    /** The post screen's: a post's layout ([postBinding]) or a question's ([questionBinding]). */
    constructor(postBinding: LayoutPostBinding?, questionBinding: LayoutQuestionBinding?) :
        this(postBinding, null, questionBinding ?: postBinding?.layoutPost)

    val root: View? get() = questionBinding?.root ?: postBinding?.root

    val btnFeatured get() = (postBinding as? LayoutPostBinding)?.btnFeatured
    val profileView get() = question?.layoutProfileView
    val writeCommentView get() = questionBinding?.layoutWriteComment
    val commentsRecycler get() = questionBinding?.rvComment
    val viewAllAnswersText get() = questionBinding?.tvViewAllComments
    val pinnedView get() = question?.tvPinned
    val contentText get() = question?.tvPostText
    val reactionView get() = question?.layoutPostReaction
    val postDetailsView get() = question?.layoutPostDetails
    val mediaSlider get() = question?.mediaSlider
    val topicText get() = question?.tvTopic
    val productsLabel get() = question?.tvLabelProductAdded
    val productsRecycler get() = question?.rvProducts
    val linkPreviewView get() = question?.layoutPreview
}
