/*
 * Shows a post's text above a list of its comments, or of the replies to one comment, and lets the
 * user write a new one. newInstance packs the post id, the optional parent id and the post text
 * into the arguments. onCreate hands the ids to CommentVM and starts the fetch. onViewCreated
 * binds the list and collects two view-model flows: the comment list and the result of posting.
 * Tapping a row opens another CommentFragment on that comment, while reactions go to the view
 * model.
 */
package com.g3.community_ui.screen.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.navigation.CommentDestination
import com.g3.community_core.navigation.UserProfileDestination
import com.g3.community_core.navigation.interactor.PostDetailInteractor
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.g3.community_core.util.ui.ReplaceFragment
import com.g3.community_core.viewmodel.CommentVM
import com.g3.community_ui.R
import com.g3.community_ui.databinding.FragmentCommentBinding
import com.g3.community_ui.screen.base.BaseFragment
import com.g3.community_ui.util.extension.hideKeyboard
import com.g3.community_ui.util.extension.isValidInput
import com.g3.community_ui.util.extension.showToast
import com.g3.community_ui.util.navigation.navigateTo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The answers of a post (or the replies to one answer) under the post's text, with the box to add
 * one; an answer added here is told to the destination's interactor.
 */
class CommentFragment : BaseFragment(), CommentInteractor {
    /**
     * Created lazily and first touched in onCreate, so setEntity always runs before fetchComments.
     */
    private val viewModel: CommentVM by lazy { ViewModelProvider(this, getViewModelFactory())[CommentVM::class.java] }
    /**
     * Set only between onCreateView and onDestroyView; every later use checks for null.
     */
    private var binding: FragmentCommentBinding? = null
    /**
     * Set only by newInstance and held in memory; while null, a newly added comment is not passed
     * on.
     */
    private var interactor: PostDetailInteractor? = null
    /**
     * Read from the arguments on each access; true when newInstance stored a parent comment id.
     */
    private val isReplies: Boolean get() = requireArguments().getString("parentId") != null
    /**
     * Lazy so the arguments exist when isReplies is read; this fragment receives the row taps as
     * its CommentInteractor.
     */
    private val adapter by lazy { CommentAdapter(this, isReplies) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A missing post id becomes an empty string, and a null parent id means top-level
        // comments.
        viewModel.setEntity(args.getString("postId").orEmpty(), args.getString("parentId"))
        viewModel.fetchComments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCommentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.tvPostText.text = requireArguments().getString("content")
        binding.rvComment.layoutManager = LinearLayoutManager(requireContext())
        binding.rvComment.adapter = adapter
        // Only the text field and the send icon stay visible; the add button, gallery and camera
        // icons are hidden.
        binding.layoutWriteComment.btnAddComment.isVisible = false
        binding.layoutWriteComment.etComment.isVisible = true
        binding.layoutWriteComment.ivGallery.isVisible = false
        binding.layoutWriteComment.ivCamera.isVisible = false
        binding.layoutWriteComment.ivSend.setOnClickListener { send() }
        // Only Success replaces the rows; Loading and Error leave the current list in place.
        // Collection stops with the view's lifecycle.
        viewModel.commentsState.onEach { result ->
            if (result is NetworkResult.Success) adapter.setItems(result.data.orEmpty())
        }.launchIn(viewLifecycleScope())
        viewModel.postCommentState.onEach { result ->
            when (result) {
                is NetworkResult.Success -> {
                    // Cleared only on success, so text whose post failed stays in the field for
                    // another try.
                    binding.layoutWriteComment.etComment.setText("")
                    // A success with no data is not passed to the interactor.
                    result.data?.let { interactor?.onCommentAdded(it) }
                }
                is NetworkResult.Error -> requireContext().showToast(result.message.orEmpty())
                else -> Unit
            }
        }.launchIn(viewLifecycleScope())
    }

    private fun send() {
        val input = binding?.layoutWriteComment?.etComment ?: return
        // isValidInput gets a message from remote config, falling back to the string resource;
        // invalid input posts nothing and leaves the keyboard open.
        if (input.isValidInput(RemoteConfig.getString("pleaseEnterValidInput", R.string.please_enter_valid_input))) {
            viewModel.postComment(input.text.toString())
            requireContext().hideKeyboard(input)
        }
    }

    override fun onDestroyView() {
        // Dropped before super so no view reference outlives the view.
        binding = null
        super.onDestroyView()
    }

    override fun onCommentClick(comment: CommentResponse) {
        val content = requireArguments().getString("content").orEmpty()
        // Opens a reply screen: with EntityType.COMMENT and the comment attached, newInstance
        // takes the post id from comment.entityId and the parent id from comment.id, while the
        // post text is carried over.
        navigateTo(CommentDestination(comment.id, EntityType.COMMENT, comment, null, content, ""), ReplaceFragment(true))
    }

    override fun openUserProfile(identifier: String) = navigateTo(UserProfileDestination(identifier), ReplaceFragment(true))

    override fun onCommentReactionClick(comment: CommentResponse) = viewModel.reactToComment(comment)

    companion object {
        fun newInstance(destination: CommentDestination) = CommentFragment().apply {
            // For a COMMENT destination the post id is the comment's entityId; for any other type
            // it is destination.entityId.
            val postId = if (destination.entityType == EntityType.COMMENT) destination.comment?.entityId else destination.entityId
            arguments = bundleOf(
                "postId" to postId, "parentId" to destination.comment?.id, "content" to destination.content
            )
            // Not stored in the arguments bundle, unlike the values above.
            interactor = destination.interactor
        }
    }
}
