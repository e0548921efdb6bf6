package com.g3.community_core

import android.content.Context
import com.g3.community_core.analytics.AnalyticsLogger
import com.g3.community_core.data.model.config.G3Config
import com.g3.community_core.data.model.block.BlockResponse
import com.g3.community_core.data.model.entity.EntityType
import com.g3.community_core.data.model.feed.FeedResponse
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.follow.FollowResponse
import com.g3.community_core.data.model.generic.NetworkResult
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.PostType
import com.g3.community_core.data.model.reaction.PostReactionResponse
import com.g3.community_core.data.model.reaction.ReactionRequest
import com.g3.community_core.data.model.reaction.ReactionType
import com.g3.community_core.data.model.report.ReportRequest
import com.g3.community_core.data.model.report.ReportResponse
import com.g3.community_core.data.model.topic.TopicResponse
import com.g3.community_core.data.model.user.UserResponse
import com.g3.community_core.repository.FeedRepository
import com.g3.community_core.repository.FollowRepository
import com.g3.community_core.repository.ReactionRepository
import com.g3.community_core.repository.ReportRepository
import com.g3.community_core.repository.ShareRepository
import com.g3.community_core.repository.TopicRepository
import com.g3.community_core.repository.UserRepository
import com.g3.community_core.util.network.networkResultFlow
import com.google.gson.JsonElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import com.g3.community_core.data.model.user.CommunityUser
import com.g3.community_core.data.remote.G3CommunityApi
import com.g3.community_core.data.remote.G3VendorApi
import com.g3.community_core.util.remoteconfig.RemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.g3.community_core.data.remote.GsonConverterFactory

/**
 * The community module's entry: its vendor config (whose baseUrl both services are reached
 * through), the signed-in user, the posts and members the user hid, and the Retrofit services.
 */
class G3CommunityCore private constructor(val context: Context, @get:JvmName("config") val config: G3Config) {

    val gson = Gson()

    // Requests carry the member signed in to the module as it is now (the app starts it anew as its session changes,
    // while open screens keep the services they were given).
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(config.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("apikey", config.communityApiKey)
                .apply { getInstance().accountId?.let { header("userid", it) } }
                .build()
            chain.proceed(request)
        }.build())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    val communityApi: G3CommunityApi = retrofit.create(G3CommunityApi::class.java)
    val vendorApi: G3VendorApi = retrofit.create(G3VendorApi::class.java)

    /** The signed-in user's community account id; null when logged out. */
    var accountId: String? = null
        private set

    val hasUserSession: Boolean get() = accountId != null

    /** The signed-in member; null when logged out. */
    val currentUser: CommunityUser? get() = accountId?.let { CommunityUser(it) }

    var analyticsLogger: AnalyticsLogger? = null

    /** The module's log. */
    @get:JvmName("logger")
    val logger = G3Logger()

    fun getLogger(): G3Logger = logger

    private val contentFilter = ContentFilter()

    fun isLoggedIn(): Boolean = accountId != null

    /** Whether a member is signed in to the community (isLoggedIn), as the container asks. */
    fun isUserLoggedIn(): Boolean = isLoggedIn()

    fun getUserId(): String? = accountId

    fun getConfig(): G3Config? = config

    fun getVendor(): G3Config? = config

    fun getContentFilter(): ContentFilter = contentFilter

    /** Whether the community is open in the app (the remote config's "isCommunityEnabled", on unless set off). */
    fun isCommunityEnabled(): Boolean = RemoteConfig.getStringOrDefault("isCommunityEnabled", "true").toBoolean()

    /** Whether members may hide a post from their feed (the remote config's "isHidePostEnabled"). */
    fun isHidePostEnabled(): Boolean = RemoteConfig.getStringOrDefault("isHidePostEnabled", "false").toBoolean()

    /** Whether the interests sheet is still to be offered; it clears this when it opens. */
    private var showTagSelection = true

    fun setShowTagSelection(show: Boolean) {
        showTagSelection = show
    }

    fun login(userId: String) {
        accountId = userId
    }

    fun logout() {
        accountId = null
        contentFilter.clear()
    }

    /** Whether the app has signed the member in to the community (it does so on demand, App.authorizeCommunity). */
    fun isAuthorized(): Boolean = accountId != null

    /**
     * The personalised feed after [feedAfter] (the last post's id or slug held; null for the first page): its answer, a page
     * or an error (the app's wall takes the first value as the page).
     */
    fun getDsFeed(feedAfter: String?): Flow<NetworkResult<FeedResponse>> =
        FeedRepository(vendorApi).fetch(feedAfter).filter { it !is NetworkResult.Loading }

    /** The latest posts, [limit] after the first [skip], narrowed by topic, hashtag, author or post type when given: the answer, as [getDsFeed]. */
    fun getFeed(
        limit: Int,
        skip: Int,
        topicSlug: String?,
        hashTagName: String?,
        userIdentifier: String?,
        postType: String?
    ): Flow<NetworkResult<FeedResponse>> = networkResultFlow(flow {
        val where = mapOf(
            "topicSlug" to topicSlug, "tags.name" to hashTagName, "identifier" to userIdentifier, "postType" to postType
        ).filterValues { it != null }
        val page = communityApi.fetchFeed(limit, skip, gson.toJson(mapOf("where" to where)), true).data
        emit(NetworkResult.Success(page?.copy(items = PostResponse.filterHidden(page.items))))
    }).filter { it !is NetworkResult.Loading }

    /** The community's active topics; only those the member follows when [isFollowedOnly]. */
    fun getTopics(isFollowedOnly: Boolean = false): Flow<NetworkResult<List<TopicResponse>>> =
        TopicRepository(communityApi, gson).fetchTopics(true).map { result ->
            if (isFollowedOnly && result is NetworkResult.Success) {
                NetworkResult.Success(result.data?.filter { it.isSelected == true })
            } else result
        }

    fun getUserDetails(identifier: String): Flow<NetworkResult<UserResponse>> =
        UserRepository(communityApi, gson).getUserDetails(identifier)

    fun follow(request: FollowRequest): Flow<NetworkResult<FollowResponse>> =
        FollowRepository(communityApi, gson).changeFollowStatus(request)

    /** Likes the post, or takes the like back when the member likes it already. */
    fun reactOnPost(post: PostResponse): Flow<NetworkResult<PostReactionResponse>> =
        ReactionRepository(communityApi).react(
            request = ReactionRequest(
                entityId = post.id ?: "",
                entityType = EntityType.POST.value,
                reactionType = ReactionType.LIKE.value,
                action = if (post.currentUserInfo?.isLiked == true) 2 else 1,
                entityName = null,
                parentId = null
            ),
            currentReactions = post.reactions,
            data = post
        )

    fun reportPost(post: PostResponse): Flow<NetworkResult<ReportResponse>> =
        ReportRepository(communityApi).report(
            ReportRequest(
                entityId = post.id,
                entityType = EntityType.POST.value,
                reportReason = "Not appropriate",
                reportedTo = post.identifier
            )
        )

    fun blockPost(postId: String): Flow<NetworkResult<BlockResponse>> =
        ReportRepository(communityApi).block(postId, EntityType.POST)

    fun postShareLink(postType: PostType, postId: String, shareUrl: String?): Flow<NetworkResult<JsonElement>> =
        ShareRepository(communityApi, vendorApi, gson).postShareLink(postType, postId, shareUrl)

    /** Posts (by id) and members (by identifier) the user chose not to see. */
    class ContentFilter {
        private val hiddenIds = mutableSetOf<String?>()
        private val hiddenIdentifiers = mutableSetOf<String?>()

        fun getHiddenIds(): Set<String?> = hiddenIds
        fun getHiddenIdentifiers(): Set<String?> = hiddenIdentifiers
        fun hidePost(id: String) { hiddenIds += id }
        fun hideMember(identifier: String) { hiddenIdentifiers += identifier }
        fun clear() { hiddenIds.clear(); hiddenIdentifiers.clear() }
    }

    companion object {
        @Volatile
        private var sInstance: G3CommunityCore? = null

        @JvmStatic
        fun init(context: Context, config: G3Config): G3CommunityCore =
            G3CommunityCore(context.applicationContext ?: context, config).also {
                sInstance = it
                // the community's texts and settings, from the vendor config service
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { RemoteConfig.load() }
            }

        @JvmStatic
        fun getInstance(): G3CommunityCore =
            sInstance ?: throw IllegalStateException("G3CommunityCore.init was not called")

        /** The initialised module, as [getInstance]. */
        @get:JvmName("instance")
        val instance: G3CommunityCore get() = getInstance()

        @JvmStatic
        fun getSdkConfig(): G3CommunityCore = getInstance()
    }
}
