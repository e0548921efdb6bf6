/*
 * Holds one post screen's state in MutableStateFlows that the screen collects. setPostSlug must
 * come before fetchPostDetail. Several later calls read the post from postDetailState and return
 * early while it is null, so they depend on the detail having loaded. Comments publish a
 * CommentEvent here, while likes and hides publish through the repositories. Each flow runs in
 * viewModelScope.
 */
package com.g3.community_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.g3.community_core.analytics.FeedAnalytics
import com.g3.community_core.analytics.QuestionAnalytics
import com.g3.community_core.data.model.block.BlockResponse
import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.common.CommonCountResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.follow.FollowResponse
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.image.ImageUploadResponse
import com.g3.community_core.data.model.image.MediaType
import com.g3.community_core.data.model.media.MediaResponse
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.reaction.PostReactionResponse
import com.g3.community_core.data.model.reaction.ReactionRequest
import com.g3.community_core.data.model.reaction.ReactionType
import com.g3.community_core.eventbus.CommentEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.g3.community_core.data.model.report.ReportRequest
import com.g3.community_core.data.model.report.ReportResponse
import com.g3.community_core.repository.FollowRepository
import com.g3.community_core.repository.ImageUploadRepository
import com.g3.community_core.repository.PostDetailRepository
import com.g3.community_core.repository.ReactionRepository
import com.g3.community_core.repository.ReportRepository
import com.g3.community_core.repository.ShareRepository
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * One post (a question or another post) by its slug: the post, its comments and commenting (with an image), the
 * author's follow state, likes, reporting and sharing.
 */
class PostDetailVM(
    private val postDetailRepository: PostDetailRepository,
    private val followRepository: FollowRepository,
    private val reactionRepository: ReactionRepository,
    private val reportRepository: ReportRepository,
    private val shareRepository: ShareRepository,
    private val imageUploadRepository: ImageUploadRepository,
) : BaseVM() {
    /**
     * Empty until setPostSlug is called; fetchPostDetail sends whatever is held.
     */
    private var postSlug = ""

    val postDetailState = MutableStateFlow<NetworkResult<PostResponse>>(NetworkResult.InitialState())
    /**
     * null until the first successful fetch. It then holds only top-level comments.
     */
    val commentsState = MutableStateFlow<List<CommentResponse>?>(null)
    val followState = MutableStateFlow<NetworkResult<FollowResponse>>(NetworkResult.InitialState())
    val postReactionState = MutableStateFlow<NetworkResult<PostReactionResponse>>(NetworkResult.InitialState())
    /**
     * The image picked for the next comment. It is cleared only when a comment posts successfully.
     */
    val imageFileState = MutableStateFlow<File?>(null)
    val imageUploadState = MutableStateFlow<NetworkResult<List<ImageUploadResponse>>>(NetworkResult.InitialState())
    val postCommentState = MutableStateFlow<NetworkResult<CommentResponse>>(NetworkResult.InitialState())
    val reportState = MutableStateFlow<NetworkResult<ReportResponse>>(NetworkResult.InitialState())
    val blockPostResult = MutableStateFlow<NetworkResult<BlockResponse>>(NetworkResult.InitialState())

    /** The user's own actions on the post (shared, liked, commented), once fetched. */
    var postExtras: CommonCountResponse? = null
        private set

    /**
     * Read fresh on each use, so it always reflects the latest detail state.
     */
    private val post: PostResponse? get() = postDetailState.value.data

    fun setPostSlug(slug: String) {
        postSlug = slug
    }

    fun setImageFile(file: File?) {
        imageFileState.value = file
    }

    /**
     * Each call starts a new collection, and every emission, including Loading, replaces the
     * state.
     */
    fun fetchPostDetail() {
        postDetailRepository.fetchPostDetail(postSlug).onEach { postDetailState.value = it }.launchIn(viewModelScope)
    }

    fun fetchComments() {
        // Does nothing until the detail has supplied the post's id.
        val postId = post?.id ?: return
        postDetailRepository.fetchComments(postId).onEach {
            // Only Success replaces the list; Loading and Error keep the comments already shown.
            if (it is NetworkResult.Success) commentsState.value = it.data.orEmpty().filter { comment -> comment.parentId == null }
        }.launchIn(viewModelScope)
    }

    fun addComment(index: Int, comment: CommentResponse) {
        // The index is clamped to 0..size. For example, index 10 on a 3-item list inserts at 3,
        // and -1 inserts first. A null list starts empty.
        commentsState.value = commentsState.value.orEmpty().toMutableList().apply { add(index.coerceIn(0, size), comment) }
    }

    /** The post now has [count] comments. */
    fun updateCommentCount(count: Int) {
        val current = post ?: return
        // Replaces the detail state with a copy of the post, so collectors of postDetailState see
        // the new count.
        postDetailState.value = NetworkResult.Success(current.copy(commentCount = count))
    }

    fun postComment(text: String, media: List<MediaResponse>? = null) {
        val postId = post?.id ?: return
        postDetailRepository.postComment(postId, text, media).onEach { result ->
            if (result is NetworkResult.Success) {
                result.data?.let { addComment(0, it) }
                // Counts from the post as held now. A commentCount of 4 gives 5; a null count
                // gives 1.
                val count = (post?.commentCount ?: 0) + 1
                updateCommentCount(count)
                UserActionEventBus.publish(CommentEvent(postId, count, count))
                // Cleared only on success, so after a failure the picked image stays for another
                // try.
                imageFileState.value = null
            }
            // Set last, so observers of Success find the list and count already updated.
            postCommentState.value = result
        }.launchIn(viewModelScope)
    }

    /** Uploads the image, then posts the comment with it. */
    fun uploadImageAndPostComment(file: File, text: String) {
        // Shown at once, before the upload flow emits its own Loading.
        imageUploadState.value = NetworkResult.Loading()
        imageUploadRepository.uploadImage(file).onEach { result ->
            imageUploadState.value = result
            if (result is NetworkResult.Success) {
                // Each uploaded url becomes an IMAGE media item. An upload error leaves the
                // comment unposted and imageFileState untouched.
                postComment(text, result.data.orEmpty().map { MediaResponse(MediaType.IMAGE.type, it.url) })
            }
        }.launchIn(viewModelScope)
    }

    /** Whether the user follows the post's author. */
    fun fetchFollowStatus() {
        val author = post?.identifier ?: return
        followRepository.getFollowingStatus(author, EntityType.MEMBER.value).onEach { result ->
            if (result is NetworkResult.Success) {
                // follow == 1 maps to status 1. Anything else, including an empty result, maps to
                // 2.
                val status = if (result.data?.firstOrNull()?.follow == 1) 1 else 2
                // Loading and Error from this call never reach followState.
                followState.value = NetworkResult.Success(FollowResponse(author, EntityType.MEMBER, status))
            }
        }.launchIn(viewModelScope)
    }

    fun toggleFollow() {
        val author = post?.identifier ?: return
        // Sends 2 when the held state says following, otherwise 1. With no state yet, it sends 1.
        val action = if (followState.value.data?.following == true) 2 else 1
        // Every emission, including Loading and Error, replaces followState.
        followRepository.changeFollowStatus(FollowRequest(author, EntityType.MEMBER.value, action))
            .onEach { followState.value = it }.launchIn(viewModelScope)
    }

    fun fetchPostExtras() {
        // Sends the post id even when it is null. Only the first returned record is kept.
        // postExtras is a plain property, so it must be read after this completes.
        shareRepository.getShareStatus(post?.id, EntityType.POST.value).onEach { result ->
            if (result is NetworkResult.Success) postExtras = result.data?.firstOrNull()
        }.launchIn(viewModelScope)
    }

    /** The post's likes as it was loaded. */
    fun fetchPostReaction() {
        val current = post ?: return
        // Seeds the like state from the loaded post without a request. toggleReaction reads
        // isReacted from here, so until this runs the post counts as not liked.
        postReactionState.value = NetworkResult.Success(
            PostReactionResponse(current.id, current.reactions, current.currentUserInfo?.isLiked)
        )
    }

    /** Likes the post, or unlikes it when the user already likes it. */
    fun toggleReaction() {
        val current = post ?: return
        val liked = postReactionState.value.data?.isReacted == true
        // Action 2 unlikes an already liked post and 1 likes it. The last two request fields are
        // null.
        val request = ReactionRequest(current.id.orEmpty(), EntityType.POST.value, ReactionType.LIKE.value, if (liked) 2 else 1, null, null)
        // Passes the shown counts, which the repository publishes when the response carries none.
        reactionRepository.react(request, postReactionState.value.data?.reactions, current).onEach { result ->
            postReactionState.value = if (result is NetworkResult.Success) {
                // isReacted is flipped from the earlier state, overriding whatever flag the
                // response holds.
                NetworkResult.Success(result.data?.copy(isReacted = !liked))
            } else {
                // Loading and Error replace the like state until the next Success.
                result
            }
        }.launchIn(viewModelScope)
    }

    fun reactToComment(comment: CommentResponse) {
        // The result is not observed. The post id is null if the detail has not loaded.
        postDetailRepository.reactToComment(comment, post?.id).launchIn(viewModelScope)
    }

    fun reportPost() {
        val current = post ?: return
        // Always sends the fixed reason "Not appropriate" along with the author's identifier.
        reportRepository.report(ReportRequest(current.id, EntityType.POST.value, "Not appropriate", current.identifier))
            .onEach { reportState.value = it }.launchIn(viewModelScope)
    }

    /** Hides the post with [postId] from the user. */
    fun hidePost(postId: String) {
        // Blocks as a post, which hides it in the content filter and publishes a BlockEvent once
        // the call succeeds.
        reportRepository.block(postId, EntityType.POST).onEach { blockPostResult.value = it }.launchIn(viewModelScope)
    }

    fun saveShareLink(postType: PostType, postId: String, shareUrl: String?) {
        // The result is not observed.
        shareRepository.postShareLink(postType, postId, shareUrl).launchIn(viewModelScope)
    }

    fun logPostView(topicName: String) = FeedAnalytics.logPostViewed(topicName)

    /**
     * Logs the post's id, which is null before the detail loads.
     */
    fun logShareClicked() = QuestionAnalytics.logShareClicked(post?.id)

    fun logCommentPosted(from: String, topicName: String, entityId: String) =
        QuestionAnalytics.logCommentPosted(from, topicName, entityId)
}
