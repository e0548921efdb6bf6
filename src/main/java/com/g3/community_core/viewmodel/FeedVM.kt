/*
 * Holds the community feed, poll lists and the follow, report, block and share results as flows
 * for the screen to observe, and fills them from repository flows collected in viewModelScope.
 * Feed and polls are paged lists: each fetch reads the current list, appends the new page and
 * emits the whole list again inside a Loading, Error or Success wrapper, so the rows shown so far
 * stay visible while a request runs or fails. Events from the shared user-action bus are applied
 * to the lists already held, so changes made on other screens show without a refetch. Vote
 * submissions update the matching poll in place once the server reports success.
 */
package com.g3.community_core.viewmodel

import androidx.lifecycle.viewModelScope
import com.g3.community_core.analytics.FeedAnalytics
import com.g3.community_core.analytics.PollAnalytics
import com.g3.community_core.analytics.ProfileAnalytics
import com.g3.community_core.analytics.TabAnalytics
import com.g3.community_core.data.model.block.BlockResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.entity.toEntityType
import com.g3.community_core.data.model.feed.CurrentUserInfo
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.follow.FollowResponse
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.reaction.ReactionRequest
import com.g3.community_core.data.model.reaction.ReactionType
import com.g3.community_core.data.model.report.ReportRequest
import com.g3.community_core.data.model.report.ReportResponse
import com.g3.community_core.data.model.share.ShareCountRequest
import com.g3.community_core.eventbus.BlockEvent
import com.g3.community_core.eventbus.FollowEvent
import com.g3.community_core.eventbus.ReactionEvent
import com.g3.community_core.eventbus.ShareEvent
import com.g3.community_core.eventbus.UserActionEventBus
import com.g3.community_core.repository.FeedRepository
import com.g3.community_core.repository.FollowRepository
import com.g3.community_core.repository.PollRepository
import com.g3.community_core.repository.ReactionRepository
import com.g3.community_core.repository.ReportRepository
import com.g3.community_core.repository.ShareRepository
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class FeedVM(
    private val feedRepository: FeedRepository,
    private val pollRepository: PollRepository,
    private val shareRepository: ShareRepository,
    private val reportRepository: ReportRepository,
    private val followRepository: FollowRepository,
    private val reactionRepository: ReactionRepository
) : BaseVM() {

    /**
     * Feed paging guards: while loading, a new fetchFeed call returns at once, and after an empty
     * page none runs again. The loading flag is raised only when the repository emits Loading, and
     * lowered on Error or Success.
     */
    private var feedLoading = false
    private var feedEndReached = false
    private val feedState = MutableStateFlow<NetworkResult<List<PostResponse>>>(NetworkResult.InitialState())
    val feedStateFlow = feedState.asStateFlow()

    /**
     * Poll paging works like the feed's, with its own flags. pollDetailsLoaded is set when a
     * single poll is shown, or by the screen through setPollDetailsLoaded.
     */
    private var pollLoading = false
    private var pollEndReached = false
    private var pollDetailsLoaded = false
    private val pollsState = MutableStateFlow<NetworkResult<List<PostResponse>>>(NetworkResult.InitialState())
    val pollsStateFlow = pollsState.asStateFlow()

    /**
     * Shared flows with no replay carry one-off results, so only collectors active at the time of
     * an emit receive them.
     */
    private val submitResults = MutableSharedFlow<NetworkResult<JsonElement>>()
    val submitResultsFlow = submitResults.asSharedFlow()

    private val shareLinkEvents = MutableSharedFlow<NetworkResult<JsonElement>>()
    val shareLinkEventsFlow = shareLinkEvents.asSharedFlow()

    private val reportState = MutableStateFlow<NetworkResult<ReportResponse>>(NetworkResult.InitialState())
    val reportStateFlow = reportState.asStateFlow()

    private val blockState = MutableStateFlow<NetworkResult<BlockResponse>>(NetworkResult.InitialState())
    val blockStateFlow = blockState.asStateFlow()

    private val followState = MutableStateFlow<NetworkResult<FollowResponse>>(NetworkResult.InitialState())
    val followStateFlow: StateFlow<NetworkResult<FollowResponse>> = followState

    init {
        // The collection runs for the life of viewModelScope, so every event from the bus is
        // handled while this object lives; unknown event types are dropped.
        viewModelScope.launch {
            UserActionEventBus.events().collect { event ->
                when (event) {
                    is FollowEvent -> handleFollowEvent(event)
                    is ShareEvent -> handleShareEvent(event)
                    is BlockEvent -> handleBlockEvent(event)
                    is ReactionEvent -> handleReactionEvent(event)
                    else -> {} // ignore
                }
            }
        }
    }

    private suspend fun handleBlockEvent(blockEvent: BlockEvent) {
        // Rebuilds only the poll list, not the feed, and always emits Success, replacing a Loading
        // or Error wrapper that was current.
        val updatedPosts = PostResponse.applyBlock(
            blockEvent.postId,
            blockEvent.userId,
            pollsStateFlow.value.data ?: emptyList()
        )
        pollsState.emit(NetworkResult.Success(updatedPosts))
    }

    private suspend fun handleFollowEvent(event: FollowEvent) {
        // The stored follow result changes only when both user id and entity type match the event,
        // so a change to some other member leaves it alone.
        followStateFlow.value.data?.let { followState ->
            if (followState.userId == event.userId && followState.entityType == event.entityType) {
                val updated = followState.copy(status = event.status)
                this.followState.emit(NetworkResult.Success(updated))
            }
        }
        // Polls whose author identifier equals the event's user id get isFollowing true only for
        // status 1; any other status gives false. A missing currentUserInfo starts from all-null
        // fields.
        val updatedPosts = pollsStateFlow.value.data?.map { post ->
            if (post.identifier == event.userId) {
                post.copy(
                    currentUserInfo = (post.currentUserInfo ?: CurrentUserInfo(null, null, null))
                        .copy(isFollowing = event.status == 1)
                )
            } else post
        } ?: emptyList()
        pollsState.emit(NetworkResult.Success(updatedPosts))
    }

    private suspend fun handleReactionEvent(reactionEvent: ReactionEvent) {
        // Feed posts matching the event's post id take the new reaction count, and isLiked is true
        // only for reaction type 1. With no feed data loaded, an empty Success is emitted.
        val updatedPosts = feedStateFlow.value.data?.map { post ->
            if (post.id == reactionEvent.postId) {
                post.copy(
                    reactions = reactionEvent.count,
                    currentUserInfo = (post.currentUserInfo ?: CurrentUserInfo(null, null, null)).copy(
                        isLiked = reactionEvent.type == 1
                    )
                )
            } else post
        } ?: emptyList()
        feedState.emit(NetworkResult.Success(updatedPosts))
    }

    private suspend fun handleShareEvent(shareEvent: ShareEvent) {
        // Unlike the reaction handler, isAlreadyShared is set only when the post already has
        // currentUserInfo; a null one stays null while the share count still updates.
        val updatedPosts = feedStateFlow.value.data?.map { post ->
            if (post.id == shareEvent.postId) {
                post.copy(
                    shareCount = shareEvent.shareCount,
                    currentUserInfo = post.currentUserInfo?.copy(isAlreadyShared = true)
                )
            } else post
        } ?: emptyList()
        feedState.emit(NetworkResult.Success(updatedPosts))
    }

    fun addPost(response: PostResponse) {
        viewModelScope.launch {
            // The new post goes to index 0, so it heads the feed without a refetch, and the result
            // is wrapped as Success whatever state came before.
            val items = feedStateFlow.value.data?.toMutableList() ?: mutableListOf()
            items.add(0, response)
            feedState.emit(NetworkResult.Success(items))
        }
    }

    /**
     * Sends a like toggle for the post. The flow is collected with an empty onEach, so its results
     * are not stored in any state here.
     */
    fun changeLikeStatus(post: PostResponse) {
        reactionRepository.react(
            request = ReactionRequest(
                entityId = post.id ?: "",
                entityType = EntityType.POST.value,
                reactionType = ReactionType.LIKE.value,
                action = when (post.currentUserInfo?.isLiked) {
                    // Action 2 is sent when the post is liked now and 1 otherwise, with a null
                    // isLiked counted as not liked.
                    true -> 2
                    else -> 1
                },
                null,
                null
            ),
            currentReactions = post.reactions,
            data = post
        ).onEach { }.launchIn(viewModelScope)
    }

    fun fetchFeed() {
        if (feedLoading || feedEndReached) {
            return
        }
        viewModelScope.launch {
            // The id of the last loaded post is the paging cursor; with nothing loaded it is null,
            // which asks for the first page.
            feedRepository.fetch(
                feedStateFlow.value.data?.lastOrNull()?.id,
            ).collectLatest { networkResult ->
                val items = feedStateFlow.value.data?.toMutableList() ?: mutableListOf()
                when (networkResult) {
                    is NetworkResult.InitialState -> {}
                    is NetworkResult.Loading -> {
                        feedState.emit(NetworkResult.Loading(items))
                        feedLoading = true
                    }
                    is NetworkResult.Error -> {
                        feedState.emit(NetworkResult.Error(networkResult.message ?: "", networkResult.code, items))
                        feedLoading = false
                    }
                    is NetworkResult.Success -> {
                        feedLoading = false
                        // End is reached only when a page arrives with zero items; a null body
                        // gives null, which is not equal to 0, so paging goes on.
                        feedEndReached = networkResult.data?.items?.size == 0
                        items += networkResult.data?.items ?: emptyList()
                        feedState.emit(NetworkResult.Success<List<PostResponse>>(items))
                    }
                }
            }
        }
    }

    fun fetchPoll(
        topicSlug: String?,
        hashTagName: String?,
        userIdentifier: String?
    ) {
        if (pollLoading || pollEndReached) {
            return
        }

        // Offset paging: the offset is the number of polls already held and the page size is 10.
        // With 20 loaded, the next request asks for 10 starting at 20.
        pollRepository.fetch(10, pollsStateFlow.value.data?.size ?: 0, topicSlug, hashTagName, userIdentifier).onEach { networkResult ->
            val items = pollsStateFlow.value.data?.toMutableList() ?: mutableListOf()
            when (networkResult) {
                is NetworkResult.InitialState -> {}
                is NetworkResult.Loading -> {
                    pollsState.emit(NetworkResult.Loading(items))
                    pollLoading = true
                }
                is NetworkResult.Error -> {
                    pollsState.emit(
                        NetworkResult.Error(
                            networkResult.message ?: "",
                            networkResult.code,
                            items
                        )
                    )
                    pollLoading = false
                }
                is NetworkResult.Success -> {
                    pollLoading = false
                    // As with the feed, only an empty page ends paging, and a null page appends
                    // nothing.
                    pollEndReached = networkResult.data?.size == 0
                    items += networkResult.data ?: emptyList()
                    pollsState.emit(NetworkResult.Success(items))
                }
            }
        }.launchIn(viewModelScope)
    }

    fun submitPoll(
        pollId: String,
        optionId: String
    ) {
        // Every result, Loading and Error included, goes to submitResults first; the poll list
        // changes only on Success.
        pollRepository.submitPoll(pollId, optionId).onEach { networkResult ->
            submitResults.emit(networkResult)
            if (networkResult is NetworkResult.Success) {
                val items = (pollsStateFlow.value.data ?: emptyList()).toMutableList()
                // If the poll is not in the list, indexOfFirst gives -1 and nothing is tracked or
                // changed.
                val pollIndex = items.indexOfFirst { it.id == pollId }

                pollIndex.takeIf { it != -1 }?.let { index ->
                    val post = items[index]
                    trackPollSubmission("community feed", post.topicName ?: "", post.text ?: "")
                    // Counts change locally by one instead of being reloaded: with totalVotes 4
                    // and the chosen option at 1, the poll shows 5 and 2, and votedOptionId marks
                    // the choice. Null counts start from 0.
                    val votes = (items[index].totalVotes ?: 0) + 1
                    val pollItem = post.copy(
                        pollOptions = post.pollOptions?.map {
                            if (it.id == optionId) {
                                it.copy(votes = (it.votes ?: 0) + 1)
                            } else it
                        },
                        totalVotes = votes,
                        votedOptionId = optionId
                    ).also { it.isExpanded = post.isExpanded }
                    items[index] = pollItem
                    pollsState.emit(NetworkResult.Success(items))
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Logs a poll vote with the given source label, topic name and poll text.
     */
    private suspend fun trackPollSubmission(
        from: String,
        topicName: String,
        pollName: String
    ) {
        FeedAnalytics.logPollSubmitted(from, topicName, pollName)
    }

    fun updateFollowStatusOfPoll(isFollowing: Boolean?) {
        // Acts only when the poll list holds exactly one item, the single-poll view; in that case
        // pollDetailsLoaded also becomes true. Any other size changes nothing.
        val item = pollsStateFlow.value.data?.takeIf { it.size == 1 }?.also {
            pollDetailsLoaded = true
        }?.firstOrNull()

        item?.let {
            // If the poll has no currentUserInfo, a new one is built with only isFollowing set.
            val localItem = it.copy(
                currentUserInfo = item.currentUserInfo?.copy(isFollowing = isFollowing) ?: CurrentUserInfo(
                    isFollowing, null, null
                )
            )
            viewModelScope.launch {
                pollsState.emit(NetworkResult.Success(listOf(localItem)))
            }
        }
    }

    fun fetchPollDetails(urlManagerUrl: String) {
        // Each result replaces the poll list as a whole, so details loaded here discard any paged
        // polls held before.
        pollRepository.fetchDetails(urlManagerUrl).onEach { networkResult ->
            pollsState.emit(networkResult)
            // The details-loaded event is logged only when exactly one poll comes back.
            if (networkResult is NetworkResult.Success && networkResult.data?.size == 1) {
                PollAnalytics.logPollDetailsLoaded(networkResult.data?.firstOrNull()?.topicName)
            }
        }.launchIn(viewModelScope)
    }

    fun updateShareCount(
        entityId: String?,
        isAlreadySharedByUser: Boolean?,
        shareCount: Int
    ) {
        // The count is sent only when the user has explicitly not shared yet; null and true both
        // skip the request.
        if (isAlreadySharedByUser != null && isAlreadySharedByUser == false) {
            shareRepository.updatePostShareCount(
                ShareCountRequest(
                    entityId,
                    EntityType.POST.value
                ),
                shareCount
            ).launchIn(viewModelScope)
        }
    }

    fun reportPoll(poll: PostResponse) {
        // A poll report fills only pollId; the other request fields are null.
        reportRepository.reportPoll(
            ReportRequest(
                entityId = null,
                entityType = null,
                reportReason = null,
                reportedTo = null,
                pollId = poll.id
            )
        ).onEach { result ->
            reportState.emit(result)
        }.launchIn(viewModelScope)
    }

    fun report(post: PostResponse) {
        // Post reports always carry the fixed reason text and name the post's author identifier as
        // the reported member.
        reportRepository.report(
            request = ReportRequest(
                entityId = post.id,
                entityType = EntityType.POST.value,
                reportReason = "Not appropriate",
                reportedTo = post.identifier
            )
        ).onEach { result ->
            reportState.emit(result)
        }.launchIn(viewModelScope)
    }

    /**
     * Entity type defaults to POST, so callers pass it only for other kinds of entities.
     */
    fun blockPost(postId: String, entityType: EntityType = EntityType.POST) {
        reportRepository.block(
            postId,
            entityType
        ).onEach { result ->
            blockState.emit(result)
        }.launchIn(viewModelScope)
    }

    fun changeFollowStatus(post: PostResponse) {
        // The member followed is the post author's identifier, or an empty string if it is null.
        followRepository.changeFollowStatus(
            followRequest = FollowRequest(
                entityId = post.identifier ?: "",
                entityType = EntityType.MEMBER.value,
                followAction = when (followStateFlow.value.data?.following == true) {
                    true -> 2
                    else -> 1
                },
            )
        ).onEach { result ->
            followState.emit(result)
        }.launchIn(viewModelScope)
    }

    fun postShareLink(postType: PostType, postId: String, shareUrl: String?) {
        shareRepository.postShareLink(postType, postId, shareUrl).onEach { result ->
            shareLinkEvents.emit(result)
        }.launchIn(viewModelScope)
    }

    fun getFollowingStatus(identifier: String) {
        val entityType = EntityType.MEMBER.value
        // Only Success is handled; Loading and Error leave followState as it was.
        followRepository.getFollowingStatus(identifier, entityType).onEach {  result ->
            if (result is NetworkResult.Success) {
                var currentFollowState = followState.value.data
                // Existing follow state for the same member is kept as is; a lookup for another
                // member builds a new one. Status
                // becomes 1 when the first entry reports follow == 1, otherwise 2, including an
                // empty result.
                if (currentFollowState == null || currentFollowState.userId != identifier) {
                    val followResponse = FollowResponse(
                        userId = identifier,
                        entityType = entityType.toEntityType(),
                        status = null
                    )
                    currentFollowState = followResponse.copy(
                        status = if (result.data?.firstOrNull()?.follow == 1) 1 else 2
                    )
                }
                followState.emit(NetworkResult.Success(currentFollowState))
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Each analytics call runs in its own coroutine in viewModelScope, so callers can fire it and
     * return at once.
     */
    fun logOnLoadFeed(pageLocation: String) {
        viewModelScope.launch {
            FeedAnalytics.logOnLoadFeed(pageLocation)
        }
    }

    fun logOnTabLoaded(tabNAme: String, pageLocation: String) {
        viewModelScope.launch {
            TabAnalytics.logOnTabLoaded(tabNAme, pageLocation)
        }
    }

    fun logOnProfileTabLoaded(tabNAme: String, pageLocation: String) {
        viewModelScope.launch {
            ProfileAnalytics.logOnProfileTabLoaded(tabNAme, pageLocation)
        }
    }

    /**
     * Lets the screen read and reset the flag that updateFollowStatusOfPoll sets.
     */
    fun isPollDetailsLoaded() = pollDetailsLoaded

    fun setPollDetailsLoaded(loaded: Boolean) {
        pollDetailsLoaded = loaded
    }
}
