package com.g3.community_ui.screen.postdetail

import android.view.View
import androidx.viewbinding.ViewBinding
import com.g3.community_ui.databinding.FragmentQuestionDetailBinding

/**
 * The views of a post's screen under one set of names, whichever layout the screen inflated: the
 * question's ([questionBinding]) or another post's ([postBinding], its root only).
 */
class PostGenericBinding(
    private val postBinding: ViewBinding?,
    private val questionBinding: FragmentQuestionDetailBinding?,
) {
    val root: View? get() = questionBinding?.root ?: postBinding?.root

    private val question get() = questionBinding?.layoutPost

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
