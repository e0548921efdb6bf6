/*
 * Declares the Retrofit endpoints the community SDK calls for posts, comments, reactions, polls,
 * topics, users, follows, blocks, search and YouTube details. Each suspend method maps to one HTTP
 * request. Reads go to search-ms with a string filter, often with skip and limit paging. Writes go
 * to the post, user-actions and poll services with JSON bodies. Most write results arrive inside
 * two BaseApiResponse layers, so callers unwrap twice.
 */
package com.g3.community_core.data.remote

import com.g3.community_core.G3CommunityCore
import com.g3.community_core.data.model.block.BlockRequest
import com.g3.community_core.data.model.block.BlockResponse
import com.g3.community_core.data.model.comment.CommentParentResponse
import com.g3.community_core.data.model.comment.CommentResponse
import com.g3.community_core.data.model.comment.PostCommentRequest
import com.g3.community_core.data.model.common.CommonCountResponse
import com.g3.community_core.data.model.deeplink.PostShareLinkRequest
import com.g3.community_core.data.model.feed.FeedResponse
import com.g3.community_core.data.model.follow.FollowCountResponse
import com.g3.community_core.data.model.follow.FollowRequest
import com.g3.community_core.data.model.follow.FollowResponse
import com.g3.community_core.data.model.generic.BaseApiResponse
import com.g3.community_core.data.model.hashtag.SearchHashtagResponse
import com.g3.community_core.data.model.poll.CreatePollRequest
import com.g3.community_core.data.model.post.CreatePostRequest
import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_core.data.model.post.Youtube
import com.g3.community_core.data.model.reaction.PostReactionResponse
import com.g3.community_core.data.model.reaction.ReactionRequest
import com.g3.community_core.data.model.report.ReportRequest
import com.g3.community_core.data.model.report.ReportResponse
import com.g3.community_core.data.model.share.ShareCountRequest
import com.g3.community_core.data.model.topic.TopicsResponse
import com.g3.community_core.data.model.user.CreateUserRequest
import com.g3.community_core.data.model.user.UserResponse
import com.google.gson.JsonElement
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations, and each relative path is resolved
 * against the base URL of the Retrofit instance that creates it.
 */
interface G3CommunityApi {

    /**
     * The empty companion object gives callers a place to hang extension members on
     * G3CommunityApi.Companion.
     */
    companion object

    //POST API
    @GET("search-ms/community/post")
    suspend fun fetchPostDetail(
        @Query("filter") filter: String,
        @Query("skip") skip: Int = 0,
        @Query("limit") limit: Int = 1,
        @Query("getRelationalData") getRelationalData: Boolean = true,
        @Query("sourceVendorCode") sourceVendorCode: String? = G3CommunityCore.getSdkConfig().getVendor()?.sourceVendorCode
    ): BaseApiResponse<FeedResponse>


    /**
     * fetchFeed hits the same endpoint as fetchPostDetail, but the caller supplies the paging. The
     * sourceVendorCode default is read from G3CommunityCore's SDK config on every call. When no
     * vendor is set the value is null, and Retrofit then leaves that parameter out of the query
     * string. fetchPostDetail above uses skip 0 and limit 1 with the same default, so it requests
     * only the first match of its filter.
     */
    @GET("search-ms/community/post")
    suspend fun fetchFeed(
        @Query("limit") limit: Int,
        @Query("skip") skip: Int,
        @Query("filter") filter: String,
        @Query("getRelationalData") getRelationalData: Boolean,
        @Query("sourceVendorCode") sourceVendorCode: String? = G3CommunityCore.getSdkConfig().getVendor()?.sourceVendorCode
    ): BaseApiResponse<FeedResponse>

    /**
     * The response holds the created comment inside a second BaseApiResponse, so callers unwrap
     * two levels.
     */
    @PUT("community-user-actions-ms/v1/comments/")
    suspend fun postComment(@Body commentRequest: PostCommentRequest): BaseApiResponse<BaseApiResponse<CommentResponse>>

    /**
     * Comments are read from the search service, not from the user-actions service that
     * postComment writes to, and are paged by skip and limit.
     */
    @GET("search-ms/community/comments/")
    suspend fun fetchComments(
        @Query("filter") filter: String,
        @Query("limit") limit: Int,
        @Query("skip") skip: Int,
        @Query("getRelationalData") getRelationalData: Boolean = true
    ): BaseApiResponse<CommentParentResponse>

    @PUT("community-user-actions-ms/v1/reactions")
    suspend fun postReaction(@Body reactionRequest: ReactionRequest): BaseApiResponse<BaseApiResponse<PostReactionResponse>>

    /**
     * Posts are created with PUT on the posts collection. By contrast, createPoll below POSTs to
     * poll-ms and gets a bare PostResponse with no envelope.
     */
    @PUT("community-post-ms/v1/posts")
    suspend fun createPost(@Body createPostRequest: CreatePostRequest): BaseApiResponse<BaseApiResponse<PostResponse>>

    /**
     * The data comes back as a raw JsonElement, so the caller does any parsing.
     */
    @PATCH("community-post-ms/v1/posts/updateShareUrl")
    suspend fun updateShareUrl(@Body postShareLinkRequest: PostShareLinkRequest): BaseApiResponse<JsonElement>

    /**
     * The inner data type Any means the share result is not mapped to a model class.
     */
    @PUT("community-user-actions-ms/v1/share/")
    suspend fun recordShare(@Body shareCountRequest: ShareCountRequest): BaseApiResponse<BaseApiResponse<Any>>

    @PUT("community-user-actions-ms/v1/report")
    suspend fun reportContent(@Body reportRequest: ReportRequest): BaseApiResponse<BaseApiResponse<ReportResponse>>

    //POLL API
    @PATCH("poll-ms/vote")
    suspend fun votePoll(@Body pollRequest: HashMap<String, String>): BaseApiResponse<BaseApiResponse<JsonElement>>

    /**
     * Poll reports reuse ReportRequest and ReportResponse from content reports, but they go to
     * poll-ms with PATCH.
     */
    @PATCH("poll-ms/report")
    suspend fun reportPoll(@Body reportRequest: ReportRequest): BaseApiResponse<BaseApiResponse<ReportResponse>>

    /**
     * fetchPoll sends no skip or limit, and the vendor code default is evaluated per call, as in
     * fetchFeed.
     */
    @GET("search-ms/polls/feed")
    suspend fun fetchPoll(
        @Query("filter") filter: String,
        @Query("getRelationalData") getRelationalData: Boolean = true,
        @Query("sourceVendorCode") sourceVendorCode: String? = G3CommunityCore.getSdkConfig().getVendor()?.sourceVendorCode
    ): BaseApiResponse<FeedResponse>


    //TOPIC API
    @GET("search-ms/community/topics")
    suspend fun fetchTopics(
        @Query("filter") filter: String,
        @Query("limit") limit: Int = 100,
        @Query("skip") skip: Int = 0,
        @Query("getRelationalData") getRelationalData: Boolean = true
    ): BaseApiResponse<TopicsResponse>

    //CREATE POLL API
    @POST("poll-ms/create")
    suspend fun createPoll(@Body createPollRequest: CreatePollRequest): PostResponse

    //USER API
    @PUT("community-post-ms/v1/users")
    suspend fun createUser(@Body createUserRequest: CreateUserRequest): BaseApiResponse<BaseApiResponse<UserResponse>>

    /**
     * getUserDetails shares its endpoint with searchUser. This variant sends no paging and asks
     * for relational data. searchUser instead sends limit 50 and skip 0 by default and no
     * getRelationalData flag.
     */
    @GET("search-ms/community/user")
    suspend fun getUserDetails(
        @Query("filter") filter: String,
        @Query("getRelationalData") getRelationalData: Boolean = true
    ): BaseApiResponse<BaseApiResponse<List<UserResponse>>>

    /**
     * The user id travels in the userid header, while the whole UserResponse model is sent as the
     * body.
     */
    @PATCH("community-post-ms/v1/users/updateUser")
    suspend fun updateUser(
        @Header("userid") userId: String,
        @Body userResponse: UserResponse
    ): BaseApiResponse<BaseApiResponse<UserResponse>>

    @PUT("community-user-actions-ms/v1/follow")
    suspend fun followUser(@Body followRequest: FollowRequest): BaseApiResponse<BaseApiResponse<FollowResponse>>

    @PUT("community-user-actions-ms/v1/block")
    suspend fun blockUser(@Body blockRequest: BlockRequest): BaseApiResponse<BaseApiResponse<BlockResponse>>

    /**
     * The counts come back as a plain list under one envelope, unlike the double-wrapped user
     * calls.
     */
    @GET("search-ms/community/userActionsCount")
    suspend fun fetchUserActionsCount(@Query("filter") filter: String): BaseApiResponse<List<CommonCountResponse>>

    @GET("search-ms/community/count/follow")
    suspend fun fetchFollowCount(@Query("filter") filter: String): BaseApiResponse<FollowCountResponse>

    //USER SEARCH API
    @GET("search-ms/community/user")
    suspend fun searchUser(
        @Query("filter") filter: String,
        @Query("limit") limit: Int = 50,
        @Query("skip") skip: Int = 0
    ): BaseApiResponse<BaseApiResponse<List<UserResponse>>>

    //HASHTAG SEARCH API
    @GET("search-ms/community/tag")
    suspend fun searchHashtag(
        @Query("filter") filter: String,
        @Query("limit") limit: Int = 30,
        @Query("skip") skip: Int = 0
    ): BaseApiResponse<BaseApiResponse<List<SearchHashtagResponse>>>

    @GET("asset-manager-ms/youTubeVideoDetails/{pathYoutubeUrl}")
    suspend fun fetchYoutubeDetails(@Path(value = "pathYoutubeUrl") youtubeUrl: String): BaseApiResponse<Youtube>
}
