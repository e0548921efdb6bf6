/*
 * Holds the state behind the community screens: the main feed, a post's detail view with its
 * comments, a user's profile posts, hashtag results, topics, follower and following lists, and
 * share links. Each list is loaded through paged GetSocial activity queries, with every activity
 * mapped to PostData and published as a PostsWrapper whose change type and indices tell the list
 * view what to redraw. The feed, hashtag and profile lists each keep their own next-page cursor
 * and a stop flag. A first-page fetch replaces its list, and a load-more fetch appends to the same
 * wrapper and re-posts it. Likes and comment counts are changed in place on PostData objects, and
 * each affected list is then re-posted. Several suspend helpers wrap SDK callbacks in
 * suspendCoroutine so that coroutines launched here can await them.
 */
package com.ixdaro.ecommerce.social

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.createBranchShareUrl
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.product.response.ShareData
import com.ixdaro.ecommerce.social.createpost.TopicData
import com.ixdaro.ecommerce.social.profile.GetSocialUserData
import com.ixdaro.ecommerce.social.profile.model.InfluencerData
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.SocialPostInteractor
import com.orhanobut.logger.Logger
import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.CompletionCallback
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocial
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.ActivitiesQuery
import im.getsocial.sdk.communities.AnnouncementsQuery
import im.getsocial.sdk.communities.FollowQuery
import im.getsocial.sdk.communities.FollowersQuery
import im.getsocial.sdk.communities.RemoveActivitiesQuery
import im.getsocial.sdk.communities.ReportingReason
import im.getsocial.sdk.communities.TopicsQuery
import im.getsocial.sdk.communities.User
import im.getsocial.sdk.communities.UserId
import im.getsocial.sdk.communities.UserIdList
import im.getsocial.sdk.communities.UserUpdate
import im.getsocial.sdk.communities.UsersQuery
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Gets its three dependencies by field injection in init, so they are set before any public method
 * can run.
 */
class SocialViewModel : ViewModel() {

    init {
        // Fills the @Inject lateinit fields below. Reading any of them before this call would
        // throw an UninitializedPropertyAccessException.
        App.appComponent().inject(this)
    }

    @Inject
    lateinit var mPrefs: SharedPreferencesManager

    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var creditGlammPoints: CreditGlammPoints

    /**
     * Collects the Rx subscriptions made by getProductsForIds. onCleared disposes them together.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Every load-more callback posts FALSE here, on success and on failure, so an observer that
     * shows a footer spinner can rely on it being turned off. Nothing in this class posts TRUE.
     */
    internal var paginationLoadingMLD =
        MutableLiveData<Event<Enum<RVPaginationLoading>>>()
    private var hashTag: String? = null
    private var socialUserId: String? = null // Social UserId
    private var openedFrom: OpenedFrom? = null
    private var followingFlag = false
    internal var feedPostsWMLD: MutableLiveData<PostsWrapper> =
        MutableLiveData()
    /**
     * Index 0 is the post itself. The entries after it are that post's comments, as built by
     * fetchComments.
     */
    private var postDetailObjectsMLD: MutableLiveData<PostsWrapper> =    // Post Details
        MutableLiveData()
    private val routerStateMLD = MutableLiveData<Event<RouterState>>()
    /**
     * Set to Event(true) when fetchComments was asked to scroll to the last comment and the
     * comments have arrived.
     */
    private var optionsMLD = MutableLiveData(Event(false))
    /**
     * Carries the progress codes. A call that posts 1012 before it starts posts 1013 in both its
     * success and its failure callbacks. fetchComments also closes 1010 with 1011.
     */
    private var apiCallStateMLD = MutableLiveData<Event<Int>>()
    internal val profilePostsMLD = MutableLiveData<PostsWrapper>()    // User posts
    /**
     * Starts as loading, so an observer shows a loader until loadUserPropertiesData publishes a
     * result. clearUserProfile sets it to null.
     */
    internal val userProfileMLD = MutableLiveData<Resource<UserProfileProperties>>(Resource.loading(true)) //User Profile
    internal val hashTagPostsMLD = MutableLiveData<PostsWrapper>()
    /**
     * The finished share URL paired with the ShareData the caller passed to getShareUrl.
     * clearShareData sets it back to null.
     */
    private val shareUrlMLD = MutableLiveData<Pair<String, ShareData>>() // Share data i.e branch url
    internal val followStateMLD = MutableLiveData(false)
    internal val topicResultMLD = MutableLiveData<Result<TopicData>>()
    internal val topicsMLD = MutableLiveData<Resource<List<TopicData>>>(Resource.loading(true))
    /**
     * Read-only view of topicsMLD, handed out by getTopicsLive.
     */
    private val topicsLiveData: LiveData<Resource<List<TopicData>>> = topicsMLD
    /**
     * When null, fetchFeed and loadMoreFeeds query all topics. Otherwise they query only this
     * topic.
     */
    private var topicName: String? = null
    /** The community navigation the feed opened on and its tab; the first feed screen sets them. */
    var navigationSlug: String? = null
    var destinationTab: String? = null
    /**
     * Despite its name, the code sets this to true when the feed has no further pages: the last
     * page arrived, or a load-more page came back empty. fetchFeed resets it before asking for the
     * first page.
     */
    private var loadingMore = false
    /**
     * While true, loadMoreFeeds returns without a request. It changes only through
     * setFeedPaginationDisabled.
     */
    private var feedPaginationDisabled = false
    /**
     * An empty string means there is no stored position. fetchFeed and loadMoreFeeds overwrite it
     * with each page's next cursor, and a missing cursor becomes "". setPid also writes it.
     */
    private var feedNextCursor: String = ""
    internal val followFlagMLD = MutableLiveData(
        false
    )
    private val followFlagLiveData: LiveData<Boolean> = followFlagMLD
    /**
     * fetchHashtagFeeds and fetchMoreHashtagFeeds set this once the last page is reached.
     * clearHashTagPosts clears it.
     */
    private var hashtagPaginationDisabled = false
    private var hashtagNextCursor: String = ""
    /**
     * While true, fetchMoreUserProfileFeeds does nothing. clearUserPosts resets it to false.
     */
    private var fetchingUser = false
    private var userNextCursor: String = ""
    /**
     * Both follow lists start as loading. clearFollowData posts null to each of them.
     */
    internal val followersListMLD = MutableLiveData<Resource<List<GetSocialUserData>>>(
        Resource.loading(true)
    )
    internal val followingListMLD = MutableLiveData<Resource<List<GetSocialUserData>>>(
        Resource.loading(true)
    )

    enum class RVPaginationLoading {
        TRUE, FALSE
    }

    /**
     * With no topic, this reads the timeline announcements. The callback receives either the
     * mapped posts or, on failure, an empty list, so a caller cannot tell a failure from having no
     * announcements.
     */
    internal fun getAnnouncements(topic: String?, callback: (List<PostData>) -> Unit) {
        val query = if (topic != null) AnnouncementsQuery.inTopic(topic) else AnnouncementsQuery.timeline()
        Communities.getAnnouncements(
            query,
            Callback { announcements ->
                callback(announcements.map { PostData.fromSocialActivity(it) })
            },
            FailureCallback {
                callback(emptyList())
            })
    }

    fun getLoadingState(): LiveData<Event<Enum<RVPaginationLoading>>> {
        return this.paginationLoadingMLD
    }

    fun getPostsFeedLive(): LiveData<PostsWrapper> {
        return this.feedPostsWMLD
    }

    fun getHashTagLive(): LiveData<PostsWrapper> {
        return this.hashTagPostsMLD
    }

    fun getUserPostsLive(): LiveData<PostsWrapper> {
        return this.profilePostsMLD
    }

    fun getUserProfileLive(): LiveData<Resource<UserProfileProperties>> {
        return this.userProfileMLD
    }

    fun getPostDetailLive(): LiveData<PostsWrapper> {
        return this.postDetailObjectsMLD
    }

    fun getErrorLive(): LiveData<Event<Int>> {
        return this.apiCallStateMLD
    }

    /** The progress codes (1010 to 1013) of the calls in flight, as the create-post screen observes them. */
    val progressEvent: LiveData<Event<Int>>
        get() = this.apiCallStateMLD

    /** Set once a post is created, so the community feed reloads (from its top) when shown and while it shows. */
    private val feedRefreshMLD = MutableLiveData(false)

    /**
     * Passing false clears the flag. After that, shouldRefresh and shouldScrollToTop both return
     * false until a true value is set again.
     */
    fun refreshCommunity(refresh: Boolean) {
        feedRefreshMLD.value = refresh
    }

    fun feedRefreshLiveData(): LiveData<Boolean> = feedRefreshMLD

    /**
     * Null and false both count as no refresh. Only an explicit true returns true.
     */
    fun shouldRefresh(): Boolean = feedRefreshMLD.value == true

    fun shouldScrollToTop(): Boolean = shouldRefresh()

    /**
     * A post menu's choice for the feed's post at [position]: reporting or deleting asks first (SocialFeedActivity's
     * dialog; a screen that is a SocialPostInteractor hears of the deletion); cancel does nothing.
     */
    fun performPostAction(actionTitle: String, position: Int, context: Context, fragment: Fragment) {
        // The post id is always read from the feed list. A position from another list would pick
        // the wrong post, and an empty feed list or an index out of range throws here. Titles that
        // match neither action do nothing.
        val postId = getPostAt(position, SocialObjectType.FEED).postId
        when (actionTitle) {
            PostActions.MARK_AS_INAPPROPRIATE.actionName ->
                SocialFeedActivity.showDialog(SocialFeedActivity.DialogTypes.MARK_AS_INAPPROPRIATE, this, context, postId)
            PostActions.DELETE.actionName ->
                SocialFeedActivity.showDialog(SocialFeedActivity.DialogTypes.DELETE, this, context, postId, fragment as? SocialPostInteractor)
        }
    }

    fun getRouterLive(): LiveData<Event<RouterState>> {
        return this.routerStateMLD
    }

    fun getShareLive(): LiveData<Pair<String, ShareData>> {
        return this.shareUrlMLD
    }

    fun getTopicsLive(): LiveData<Resource<List<TopicData>>> {
        return this.topicsLiveData
    }

    fun getFollowersLive(): LiveData<Resource<List<GetSocialUserData>>> {
        return this.followersListMLD
    }

    fun getFollowingLive(): LiveData<Resource<List<GetSocialUserData>>> {
        return this.followingListMLD
    }

    fun getFollowFlagLive(): LiveData<Boolean> {
        return this.followFlagLiveData
    }

    fun getOptionsLive(): LiveData<Event<Boolean>> {
        return this.optionsMLD
    }

    fun getTopicName(): String? {
        return this.topicName
    }

    fun isLoadingMore(): Boolean {
        return this.loadingMore
    }

    fun getHashTag(): String? {
        return this.hashTag
    }

    fun getOpenedFrom(): OpenedFrom? {
        return this.openedFrom
    }

    fun getSocialUserId(): String? {
        return this.socialUserId
    }

    fun isFollowingFlagSet(): Boolean {
        return this.followingFlag
    }

    fun setFeedPaginationDisabled(disabled: Boolean) {
        feedPaginationDisabled = disabled
    }

    fun setHashtagPaginationDisabled(disabled: Boolean) {
        hashtagPaginationDisabled = disabled
    }

    fun setLoadingMore(loading: Boolean) {
        loadingMore = loading
    }

    /**
     * Uses setValue, so it must be called on the main thread. The same holds for every other
     * .value assignment in this class.
     */
    fun setFollowFlag(flag: Boolean) {
        followFlagMLD.value = flag
    }

    /**
     * Publishes loading first, so the loader shows before the coroutine starts.
     * loadUserPropertiesData receives this view model and the id, and is expected to fill
     * userProfileMLD.
     */
    fun getUserPropertiesData(socialUserId: String) {
        userProfileMLD.value = Resource.loading(true)
        viewModelScope.launch {
            loadUserPropertiesData(this@SocialViewModel, socialUserId)
        }
    }

    fun fetchAllTopics() {
        this.viewModelScope.launch {
            // getTopics resumes with the exception on failure. It is caught here and posted as an
            // error, so observers stop showing the loader.
            try {
                // Only one page is requested, with the PagingQuery default limit. Topics beyond
                // that page are not fetched.
                val topics = getTopics(PagingQuery(TopicsQuery.all()))
                topicsMLD.value = Resource.success(topics)
            } catch (e: Exception) {
                topicsMLD.value = Resource.error(e.message)
            }
        }
    }

    /**
     * Raises the comment count of the post at detail index 0 by one and re-posts the detail list
     * as a change at index 0. It throws if the detail list has not been loaded.
     */
    fun updateDetailPostCount() {
        val obj = getPostAt(0, SocialObjectType.DETAIL)
        Logger.d("value of the post $obj", *arrayOfNulls<Any>(0))
        // A null count is treated as 0, so null becomes 1 and 4 becomes 5.
        obj.numberOfComments = (if (obj.numberOfComments != null) obj.numberOfComments!! else 0) + 1
        this.postDetailObjectsMLD.value = PostsWrapper(
            RecyclerViewChangeType.ITEM_CHANGED,
            postDetailObjectsMLD.value?.posts!!, itemChangedIndex = 0
        )
    }

    /**
     * Fetches the next feed page from feedNextCursor and appends it. Opening with 1012 and closing
     * with 1013 lets observers show progress for the page.
     */
    fun loadMoreFeeds() {
        if (!this.feedPaginationDisabled) {
            updateApiCallState(
                Event(
                    1012
                )
            )
            // Uses the chosen topic if there is one. Otherwise the query falls back to all topics,
            // the same choice fetchFeed makes.
            var activitiesQueryTopic: ActivitiesQuery? =
                if (this.topicName != null) ActivitiesQuery.activitiesInTopic(this.topicName!!) else null
            if (activitiesQueryTopic == null) {
                activitiesQueryTopic = ActivitiesQuery.inAllTopics()
            }
            // Continues from the cursor stored by the previous page. With "" no position is given,
            // so the query runs from its start.
            val filter = PagingQuery(activitiesQueryTopic).next(this.feedNextCursor)
            Communities.getActivities(
                filter,
                Callback {
                    // An empty page appends nothing, clears the cursor and sets loadingMore, which
                    // stops further feed paging.
                    if (it?.entries.isNullOrEmpty()) {
                        this@SocialViewModel.feedNextCursor = ""
                        this@SocialViewModel.loadingMore = true
                    } else {
                        // A missing next cursor becomes ""; the last page sets loadingMore, so the
                        // feed stops asking for more.
                        this@SocialViewModel.feedNextCursor = it.nextCursor().orEmpty()
                        this@SocialViewModel.loadingMore = it.isLastPage
                        // addFeedPosts appends only when a feed wrapper already exists. Before
                        // fetchFeed has published one, these posts are dropped even though the
                        // cursor has advanced.
                        addFeedPosts(ArrayList(it.entries.map { activity -> PostData.fromSocialActivity(activity) }))
                    }
                    // Both outcomes, empty or not, close the progress state and turn off the
                    // footer spinner.
                    this@SocialViewModel.updateApiCallState(Event(1013))
                    this@SocialViewModel.paginationLoadingMLD.value =
                        Event<Enum<RVPaginationLoading>>(RVPaginationLoading.FALSE)
                },
                object : FailureCallback {
                    override fun onFailure(error: im.getsocial.sdk.GetSocialError?) {
                        this@SocialViewModel.updateApiCallState(Event(1013))
                        this@SocialViewModel.paginationLoadingMLD.value =
                            Event<Enum<RVPaginationLoading>>(RVPaginationLoading.FALSE)
                    }
                })
        }
    }

    /**
     * Reports the post with a fixed reason and text. Success is only logged and failure is
     * ignored, so the caller gets no result.
     */
    fun markPostAsInappropriate(postId: String) {
        Communities.reportActivity(
            postId,
            ReportingReason.INAPPROPRIATE_CONTENT,
            "Inappropriate Content",
            CompletionCallback {
                Logger.d("Post reported $postId", *arrayOfNulls<Any>(0))
            }, FailureCallback { })
    }

    fun setSocialUserId(id: String?) {
        this.socialUserId = id
    }

    fun setHashTag(str: String?) {
        this.hashTag = str
    }

    /**
     * Stores the argument as the feed cursor, the position from which loadMoreFeeds continues.
     */
    fun setPid(pid: String) {
        this.feedNextCursor = pid
    }

    fun getCompositeDisposable(): CompositeDisposable {
        return this.compositeDisposable
    }

    fun setOpenedFrom(from: OpenedFrom?) {
        openedFrom = from
    }

    /**
     * Changes the given PostData in place and re-posts nothing; callers re-post the list that
     * holds it. A null like count stays null. Otherwise 7 becomes 8 on a like and 6 on an unlike.
     * The current isLikedByMe is not checked, so two likes in a row add 2.
     */
    fun updateLikeState(post: PostData, selected: Boolean) {
        if (selected) {
            val likeCount = post.numberOfLikes
            val num = if (likeCount != null) likeCount + 1 else null
            post.numberOfLikes = num
            post.isLikedByMe = true
            return
        }
        val likeCount2 = post.numberOfLikes
        val num2 = if (likeCount2 != null) likeCount2 - 1 else null
        post.numberOfLikes = num2
        post.isLikedByMe = false
    }

    /**
     * Loads the first page of posts carrying the tag and replaces the hashtag list with it. A null
     * hashtag drops the tag filter, so the query is ActivitiesQuery.everywhere() with no
     * restriction.
     */
    fun fetchHashtagFeeds(hashtag: String?) {
        val activityQuery = ActivitiesQuery.everywhere()
        if (hashtag != null) {
            // The tag is lowercased before querying, so "Summer" and "summer" give the same
            // results. fetchMoreHashtagFeeds does the same so that its pages continue this query.
            val lowerCase = hashtag.lowercase()
            activityQuery.withTag(lowerCase)
        }
        val filter = PagingQuery(activityQuery)
        apiCallStateMLD.value =
            Event(1012)
        Communities.getActivities(
            filter,
            Callback {
                val list = ArrayList<PostData>()
                it?.entries?.forEach { activity -> list.add(PostData.fromSocialActivity(activity)) }
                // An empty or last first page disables hashtag pagination, so fetchMoreHashtagFeeds
                // does nothing until clearHashTagPosts turns it back on.
                if (list.isEmpty() || it?.isLastPage == true) {
                    hashtagPaginationDisabled = true
                }
                // The cursor is stored even when pagination was just disabled. It stays in place
                // until clearHashTagPosts resets it.
                hashtagNextCursor = it?.nextCursor().orEmpty()
                hashTagPostsMLD.value = PostsWrapper(
                    RecyclerViewChangeType.DATASETCHANGED, list
                )
                apiCallStateMLD.value = Event(1013)
            },
            object : FailureCallback {
                override fun onFailure(error: im.getsocial.sdk.GetSocialError?) {
                    apiCallStateMLD.value =
                        Event(
                            1013
                        )
                }
            })
    }

    /**
     * Appends the next page of a user's posts from userNextCursor. It posts 1013 when done, but
     * posts no 1012 before the request.
     */
    fun fetchMoreUserProfileFeeds(userId: String?) {
        if (!this.fetchingUser) {
            Logger.d("Fetching more user posts", *arrayOfNulls<Any>(0))
            val activityQuery = ActivitiesQuery.everywhere()
            if (userId != null) {
                activityQuery.byUser(UserId.create(userId))
            }
            Communities.getActivities(
                PagingQuery(activityQuery).next(userNextCursor),
                Callback {
                    val list = ArrayList<PostData>()
                    it?.entries?.forEach { activity -> list.add(PostData.fromSocialActivity(activity)) }
                    userNextCursor = it?.nextCursor().orEmpty()
                    // Appends to the wrapper already published. If the profile list is null, the
                    // page is dropped, although userNextCursor has already moved on. Example: 10
                    // posts plus 5 new ones give fromPos 10 and toPos 14.
                    profilePostsMLD.value?.let { wrapper ->
                        val first = wrapper.posts.size
                        wrapper.posts.addAll(list)
                        wrapper.changeType = RecyclerViewChangeType.ITEM_RANGE_INSERTED
                        wrapper.fromPos = first
                        wrapper.toPos = wrapper.posts.size - 1
                        // Re-assigns the same object because the wrapper was changed in place.
                        // Assigning it again is what notifies the observers.
                        profilePostsMLD.value = profilePostsMLD.value
                    }
                    updateApiCallState(Event(1013))
                    paginationLoadingMLD.value = Event<Enum<RVPaginationLoading>>(RVPaginationLoading.FALSE)
                },
                object : FailureCallback {
                    override fun onFailure(error: im.getsocial.sdk.GetSocialError?) {
                        this@SocialViewModel.updateApiCallState(Event(1013))
                        this@SocialViewModel.paginationLoadingMLD.value =
                            Event<Enum<RVPaginationLoading>>(RVPaginationLoading.FALSE)
                    }
                })
        }
    }

    /**
     * Loads the first page of a user's posts and replaces the profile list. Resetting
     * userNextCursor first makes a later fetchMoreUserProfileFeeds continue from this page rather
     * than an older one.
     */
    fun fetchUserProfileFeeds(userId: String?) {
        val activityQuery = ActivitiesQuery.everywhere()
        userNextCursor = ""
        if (userId != null) {
            activityQuery.byUser(UserId.create(userId))
        }
        val filter = PagingQuery(activityQuery)
        apiCallStateMLD.value =
            Event(1012)
        Communities.getActivities(
            filter,
            Callback {
                val list = ArrayList<PostData>()
                it?.entries?.forEach { activity -> list.add(PostData.fromSocialActivity(activity)) }
                // A null result stores "" and publishes an empty list as DATASETCHANGED.
                userNextCursor = it?.nextCursor().orEmpty()
                profilePostsMLD.value = PostsWrapper(
                    RecyclerViewChangeType.DATASETCHANGED,
                    list
                )
                apiCallStateMLD.value = Event(1013)
            },
            object : FailureCallback {
                override fun onFailure(error: im.getsocial.sdk.GetSocialError?) {
                    apiCallStateMLD.value =
                        Event(1013)
                }
            })
    }

    /**
     * postValue applies the null on the main thread later, so observers see it after this call
     * returns, not during it.
     */
    fun clearFollowData() {
        followingListMLD.postValue(null)
        followersListMLD.postValue(null)
    }

    /**
     * Clears loadingMore before the request, so paging is allowed again until the first page says
     * it is the last one.
     */
    fun fetchFeed() {
        if (loadingMore) {
            loadingMore = false
        }
        val filter =
            if (topicName != null) PagingQuery(
                ActivitiesQuery.activitiesInTopic(
                    topicName!!
                )
            ) else PagingQuery(
                ActivitiesQuery.inAllTopics()
            )
        apiCallStateMLD.value =
            Event(1012)
        Communities.getActivities(
            filter,
            Callback {
                val list = ArrayList<PostData>()
                it?.entries?.forEach { activity -> list.add(PostData.fromSocialActivity(activity)) }
                feedNextCursor = it?.nextCursor().orEmpty()
                // A null result counts as "not the last page", so loadMoreFeeds may still be
                // tried.
                loadingMore = it?.isLastPage ?: false
                feedPostsWMLD.value = PostsWrapper(
                    RecyclerViewChangeType.DATASETCHANGED,
                    list
                )
                apiCallStateMLD.value =
                    Event(1013)
            },
            object : FailureCallback {
                override fun onFailure(error: im.getsocial.sdk.GetSocialError?) {
                    apiCallStateMLD.value =
                        Event(1013)
                }
            })
    }

    /**
     * Writes the hashtag cursor, which fetchMoreHashtagFeeds continues from.
     */
    fun setFollowingCursor(cursor: String) {
        hashtagNextCursor = cursor
    }

    /** A user's posts page from their first page again. */
    fun resetPagination() = setUserCursor("")

    fun setUserCursor(cursor: String) {
        userNextCursor = cursor
    }

    fun setTopicName(y: String?) {
        this.topicName = y
    }

    /**
     * Resumes with the topics of a single page. On failure, the SDK error is thrown at the
     * suspension point, so callers must catch it, as fetchAllTopics does.
     */
    internal suspend fun getTopics(filter: PagingQuery<TopicsQuery>): List<TopicData> {
        return suspendCoroutine { con ->
            Communities.getTopics(
                filter,
                Callback { result ->
                    con.resume(result.entries.map { TopicData.fromTopic(it) })
                },
                FailureCallback { error ->
                    con.resumeWithException(error)
                }
            )
        }
    }

    /**
     * postValue, so this is applied on the main thread after the call returns.
     */
    fun clearTopicSelection() {
        topicResultMLD.postValue(null)
    }

    /**
     * Appends the next hashtag page unless pagination is disabled. It sets no 1012 first, but
     * closes with 1013 and turns off the footer spinner.
     */
    fun fetchMoreHashtagFeeds(hashtag: String?) {
        if (!this.hashtagPaginationDisabled) {
            val activityQuery = ActivitiesQuery.everywhere()
            if (hashtag != null) {
                val lowerCase = hashtag.lowercase()
                activityQuery.withTag(lowerCase)
            }
            Communities.getActivities(
                PagingQuery(activityQuery).next(hashtagNextCursor),
                Callback {
                    val list = ArrayList<PostData>()
                    it?.entries?.forEach { activity -> list.add(PostData.fromSocialActivity(activity)) }
                    hashtagNextCursor = it?.nextCursor().orEmpty()
                    // Set on every page: true after the last page, and false while more pages
                    // remain.
                    hashtagPaginationDisabled = it?.isLastPage == true
                    // As with the profile list, a missing wrapper drops the page while the cursor
                    // still advances. fromPos and toPos mark the appended range.
                    hashTagPostsMLD.value?.let { wrapper ->
                        val first = wrapper.posts.size
                        wrapper.posts.addAll(list)
                        wrapper.changeType = RecyclerViewChangeType.ITEM_RANGE_INSERTED
                        wrapper.fromPos = first
                        wrapper.toPos = wrapper.posts.size - 1
                        hashTagPostsMLD.value = hashTagPostsMLD.value
                    }
                    updateApiCallState(Event(1013))
                    paginationLoadingMLD.value = Event<Enum<RVPaginationLoading>>(RVPaginationLoading.FALSE)
                },
                object : FailureCallback {
                    override fun onFailure(error: im.getsocial.sdk.GetSocialError?) {
                        updateApiCallState(Event(1013))
                        paginationLoadingMLD.value =
                            Event<Enum<RVPaginationLoading>>(RVPaginationLoading.FALSE)
                    }
                })
        }
    }

    /** Forgets the screen and tab a deep link asked the profile for, once the profile is left. */
    fun clearNavigationState() {
        navigationSlug = null
        destinationTab = null
    }

    fun clearUserProfile() {
        userProfileMLD.value = null
    }

    fun clearShareData() {
        shareUrlMLD.value = null
    }

    /**
     * Scans the chosen list in order and returns the index of the first post with this id, or null
     * if the list is unset or holds no such post. The return inside forEachIndexed leaves
     * getPostIndex itself, because the lambda is inline. Example: ids [a, b, c] with pid b give 1.
     */
    fun getPostIndex(pid: String, listType: SocialObjectType): Int? {
        when (listType) {
            SocialObjectType.FEED -> {
                feedPostsWMLD.value?.posts?.forEachIndexed { index, post ->
                    if (post.postId == pid) {
                        return index
                    }
                }
            }
            SocialObjectType.DETAIL -> {
                postDetailObjectsMLD.value?.posts?.forEachIndexed { index, post ->
                    if (post.postId == pid) {
                        return index
                    }
                }
            }
            SocialObjectType.PROFILE -> {
                profilePostsMLD.value?.posts?.forEachIndexed { index, post ->
                    if (post.postId == pid) {
                        return index
                    }
                }
            }
            SocialObjectType.HASHTAG -> {
                hashTagPostsMLD.value?.posts?.forEachIndexed { index, post ->
                    if (post.postId == pid) {
                        return index
                    }
                }
            }
        }
        return null
    }

    /**
     * Requests products on the io scheduler and resumes on the main thread. Errors are rethrown at
     * the suspension point. The cast assumes the emitted list is an ArrayList.
     */
    internal suspend fun getProductsForIds(productIds: List<String>): ArrayList<Product>? {
        return suspendCoroutine { con ->
            compositeDisposable.add(
                v2RemoteDataStore.getProductsDataForCollectionByIDs(productIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        con.resume(it as ArrayList<Product>)
                    }, {
                        con.resumeWithException(it)
                    })
            )
        }
    }

    /**
     * Returns at most 30 users as (displayName, id) pairs. Failure gives an empty list.
     */
    fun fetchUsersBasedOnName(nameFilter: String, callback: (List<Pair<String, String>>) -> Unit) {
        val filter = UsersQuery.find(nameFilter)
        Communities.getUsers(PagingQuery(filter).withLimit(30), Callback {
            callback(it.entries.map { user -> Pair(user.displayName, user.id) })
        }, FailureCallback {
            callback(emptyList())
        })
    }

    /**
     * Empties the old list before clearing the LiveData, so any holder of the old wrapper also
     * sees no posts.
     */
    fun clearMyPosts() {
        val postsWrapper = postDetailObjectsMLD.value
        if (postsWrapper != null) {
            postsWrapper.posts.clear()
        }
        postDetailObjectsMLD.value = null
    }

    /**
     * Besides emptying the profile list, this re-enables profile paging and resets its cursor, so
     * the next load starts from the first page.
     */
    fun clearUserPosts() {
        val postsWrapper = profilePostsMLD.value
        if (postsWrapper != null) {
            postsWrapper.posts.clear()
        }
        profilePostsMLD.value = null
        fetchingUser = false
        userNextCursor = ""
    }

    fun setFetchingUser(fetching: Boolean) {
        fetchingUser = fetching
    }

    /**
     * Empties the hashtag list in place without re-posting it, so observers are not notified. It
     * also re-enables paging and resets the cursor for the next hashtag.
     */
    fun clearHashTagPosts() {
        val postsWrapper = hashTagPostsMLD.value
        if (postsWrapper != null) {
            postsWrapper.posts.clear()
        }
        hashtagPaginationDisabled = false
        hashtagNextCursor = ""
    }

    /**
     * Failure resumes with null rather than throwing, so null covers both a failed lookup and no
     * user.
     */
    internal suspend fun getUserProfileData(pid: String): User? {
        return suspendCoroutine { con ->
            Communities.getUser(UserId.create(pid), Callback {
                con.resume(it)
            }, FailureCallback {
                con.resume(null)
            })
        }
    }

    /**
     * Failure resumes with 0, so a count of 0 may mean either that the user follows nobody or that
     * the request failed.
     */
    internal suspend fun getUsersFollowingData(socialID: String): Int {
        return suspendCoroutine { con ->
            Communities.getUsersCount(
                UsersQuery.followedByUser(UserId.create(socialID)),
                Callback {
                    con.resume(it)
                },
                FailureCallback {
                    con.resume(0)
                }
            )
        }
    }

    /**
     * Splits the comma-separated tagged ids, trimming each one: "12, 34" becomes ["12", "34"]. It
     * then fetches those products. With no ids or no products returned, the same post is returned.
     * Otherwise a copy carries the products. A failing product request propagates as an exception.
     */
    internal suspend fun addProductsToPost(it: PostData): PostData {
        var taggedProductIds: List<String>? = null
        val listOfProducts = ArrayList<Product>()
        if (!it.taggedProductIds.isNullOrEmpty()) {
            taggedProductIds = it.taggedProductIds!!.split(",").map { it.trim() }
        }
        Logger.d("taggedProductsId --> ${taggedProductIds?.size}", *arrayOfNulls<Any>(0))
        if (taggedProductIds != null && taggedProductIds.isNotEmpty()) {
            listOfProducts.addAll(getProductsForIds(taggedProductIds) ?: emptyList())
        }
        return if (listOfProducts.isEmpty()) it else it.copy(products = listOfProducts)
    }

    /**
     * Disposing stops any pending product requests once the view model is gone.
     */
    override fun onCleared() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        super.onCleared()
    }

    /**
     * Loads one activity by id and passes it on with its tagged products. If the product lookup
     * throws, the plain post is passed instead. If the activity request fails, the callback is
     * never called.
     */
    fun fetchPostIdFromSocial(socialPostId: String?, callback: (PostData) -> Unit) {
        Communities.getActivity(socialPostId, Callback { activity ->
            viewModelScope.launch {
                val post = PostData.fromSocialActivity(activity)
                callback(try { addProductsToPost(post) } catch (e: Exception) { post })
            }
        }, FailureCallback { })
    }

    /**
     * Removes the post from every local list straight away, without waiting for the server. The
     * user's post count is lowered only when the server confirms the removal, and a failure is
     * ignored.
     */
    fun deletePost(postId: String) {
        val postIds = arrayListOf<String>()
        postIds.add(postId)
        Communities.removeActivities(
            RemoveActivitiesQuery.activities(
                postIds
            ),
            CompletionCallback {
                Logger.d("Post deleted $postId", *arrayOfNulls<Any>(0))
                changePostCount(false)
            }, FailureCallback { })
        // Each list is checked on its own. A post present in several lists is removed from each
        // one, and each list is re-posted as an ITEM_REMOVED at its own index.
        getPostIndex(postId, SocialObjectType.DETAIL)?.let { pos ->
            postDetailObjectsMLD.value?.posts?.removeAt(pos)
            postDetailObjectsMLD.value = PostsWrapper(
                RecyclerViewChangeType.ITEM_REMOVED, postDetailObjectsMLD.value?.posts!!,
                itemChangedIndex = pos
            )
        }
        getPostIndex(postId, SocialObjectType.FEED)?.let { pos ->
            feedPostsWMLD.value?.posts?.removeAt(pos)
            feedPostsWMLD.value = PostsWrapper(
                RecyclerViewChangeType.ITEM_REMOVED, feedPostsWMLD.value?.posts!!,
                itemChangedIndex = pos
            )
        }
        getPostIndex(postId, SocialObjectType.PROFILE)?.let { pos ->
            profilePostsMLD.value?.posts?.removeAt(pos)
            profilePostsMLD.value = PostsWrapper(
                RecyclerViewChangeType.ITEM_REMOVED, profilePostsMLD.value?.posts!!,
                itemChangedIndex = pos
            )
        }
        getPostIndex(postId, SocialObjectType.HASHTAG)?.let { pos ->
            hashTagPostsMLD.value?.posts?.removeAt(pos)
            hashTagPostsMLD.value = PostsWrapper(
                RecyclerViewChangeType.ITEM_REMOVED, hashTagPostsMLD.value?.posts!!,
                itemChangedIndex = pos
            )
        }
    }

    /**
     * The !! throws when the chosen list has not been published yet, and get throws when position
     * is out of range. Callers must pass an index from the matching list.
     */
    fun getPostAt(position: Int, objectType: SocialObjectType): PostData {
        val post = when (objectType) {
            SocialObjectType.FEED -> {
                feedPostsWMLD.value?.posts?.get(position)
            }
            SocialObjectType.DETAIL -> {
                postDetailObjectsMLD.value?.posts?.get(position)
            }
            SocialObjectType.PROFILE -> {
                profilePostsMLD.value?.posts?.get(position)
            }
            SocialObjectType.HASHTAG -> {
                hashTagPostsMLD.value?.posts?.get(position)
            }
        }!!
        return post
    }

    /**
     * Rebuilds the detail list as the post followed by its comments. The limit is the known
     * comment count, or 10 when that count is null or 0: 25 comments ask for 25.
     */
    fun fetchComments(postData: PostData, scrollToLastComment: Boolean = false) {
        val posts = ArrayList<PostData>()
        posts.add(postData)
        val commentCount = postData.numberOfComments
        Communities.getActivities(
            PagingQuery(ActivitiesQuery.commentsToActivity(postData.postId))
                .withLimit(if (commentCount != null && commentCount != 0) commentCount else 10),
            Callback { result ->
                if (result != null) {
                    val comments = ArrayList<PostData>()
                    for (comment in result.entries) {
                        comments.add(PostData.fromSocialActivity(comment))
                    }
                    // Reverses the order in which the SDK returned the comments before adding them
                    // after the post.
                    comments.reverse()
                    posts.addAll(comments)
                    if (scrollToLastComment) {
                        // itemChangedIndex points at the last entry, so the detail screen can
                        // scroll to the newest comment.
                        postDetailObjectsMLD.value = PostsWrapper(
                            RecyclerViewChangeType.DATASETCHANGED, posts, itemChangedIndex = posts.size - 1
                        )
                    } else {
                        postDetailObjectsMLD.value = PostsWrapper(RecyclerViewChangeType.DATASETCHANGED, posts)
                    }
                    // Close whichever loading state is still open
                    when (apiCallStateMLD.value?.peekContent()) {
                        1010 -> apiCallStateMLD.value = Event(1011)
                        1012 -> apiCallStateMLD.value = Event(1013)
                    }
                    if (scrollToLastComment) {
                        optionsMLD.value = Event(scrollToLastComment)
                    }
                }
            },
            FailureCallback {
                // On failure, the detail list still shows the post alone, so the screen is not
                // left empty.
                postDetailObjectsMLD.value = PostsWrapper(RecyclerViewChangeType.DATASETCHANGED, posts)
                when (apiCallStateMLD.value?.peekContent()) {
                    1010 -> apiCallStateMLD.value = Event(1011)
                    1012 -> apiCallStateMLD.value = Event(1013)
                }
            })
    }

    /**
     * Both overloads use setValue, so they must run on the main thread.
     */
    fun updateApiCallState(event: Event<Int>) {
        apiCallStateMLD.value = event
    }

    fun updateApiCallState(state: Int) {
        apiCallStateMLD.value = Event(state)
    }

    /**
     * Appends the posts to the existing feed wrapper and marks the new range. Example: 20 posts
     * plus 10 give fromPos 20 and toPos 29. Nothing happens if no feed wrapper exists yet.
     */
    fun addFeedPosts(postData: ArrayList<PostData>) {
        feedPostsWMLD.value?.let {
            val first = it.posts.size
            it.posts.addAll(postData)
            val last = it.posts.size.minus(1)
            it.changeType = RecyclerViewChangeType.ITEM_RANGE_INSERTED
            it.fromPos = first
            it.toPos = last
            // Same object re-assigned, so observers are notified of the in-place change.
            feedPostsWMLD.value = feedPostsWMLD.value
        }
    }

    /**
     * Flips the like on the detail post at pos and re-posts the detail list as a change at that
     * index.
     */
    fun updateDetailLikeState(isLiked: Boolean, pos: Int) {
        updateLikeState(getPostAt(pos, SocialObjectType.DETAIL), isLiked)
        postDetailObjectsMLD.value = PostsWrapper(
            RecyclerViewChangeType.ITEM_CHANGED, postDetailObjectsMLD.value?.posts!!, itemChangedIndex = pos
        )
    }

    /**
     * Failure resumes with 0, just as the following count does.
     */
    internal suspend fun getUserFollowersData(socialID: String): Int? {
        return suspendCoroutine { con ->
            Communities.getFollowersCount(FollowersQuery.ofUser(UserId.create(socialID)),
                Callback {
                    con.resume(it)
                },
                FailureCallback {
                    con.resume(0)
                })
        }
    }

    /**
     * Every like with isPostLiked true credits points for the LIKE_POST platform, with the post id
     * as slug. Unlikes credit nothing. The like counts are then changed in the list the tap came
     * from, and also in the other lists by id.
     */
    fun likePost(
        position: Int,
        ot: SocialObjectType,
        isPostLiked: Boolean = true,
        detailScreenShowData: Boolean = false
    ) {
        val post = getPostAt(position, ot)
        if (isPostLiked) {
            val postPointsRequest = RequestSocialShareGlammPoints()
            postPointsRequest.setPlatform(Constants.PLATFORM_COMMUNITY_GLAMMPOINTS.LIKE_POST.value)
            postPointsRequest.setSlug(post.postId.orEmpty())
            creditSocialGlammPoints(postPointsRequest)
        }
        when (ot) {
            SocialObjectType.FEED -> {
                updateLikeState(post, isPostLiked)
                feedPostsWMLD.value = PostsWrapper(
                    RecyclerViewChangeType.ITEM_CHANGED, feedPostsWMLD.value?.posts!!,
                    itemChangedIndex = position
                )
            }
            SocialObjectType.DETAIL -> {
                // The detail post itself is changed here only when detailScreenShowData is true.
                // Otherwise only the feed, profile and hashtag copies found by id are updated.
                if (detailScreenShowData) {
                    updateLikeState(post, isPostLiked)
                } else {
                    updateLikeInList(post.postId, isPostLiked)
                    updateLikeInList(post.postId, isPostLiked, SocialObjectType.PROFILE)
                    updateLikeInList(post.postId, isPostLiked, SocialObjectType.HASHTAG)
                }
                postDetailObjectsMLD.value = PostsWrapper(
                    RecyclerViewChangeType.ITEM_CHANGED,
                    postDetailObjectsMLD.value?.posts!!, itemChangedIndex = position
                )
            }
            // Updates the feed entry with the same id and then this post. This branch re-posts
            // with DATASETCHANGED, while the others use ITEM_CHANGED.
            SocialObjectType.PROFILE -> {
                updateLikeInList(post.postId, isPostLiked)
                updateLikeState(post, isPostLiked)
                profilePostsMLD.value = PostsWrapper(
                    RecyclerViewChangeType.DATASETCHANGED, profilePostsMLD.value?.posts!!, itemChangedIndex = position
                )
            }
            // Updates the feed and profile entries with the same id before this post.
            SocialObjectType.HASHTAG -> {
                updateLikeInList(post.postId, isPostLiked)
                updateLikeInList(post.postId, isPostLiked, SocialObjectType.PROFILE)
                updateLikeState(post, isPostLiked)
                hashTagPostsMLD.value = PostsWrapper(
                    RecyclerViewChangeType.ITEM_CHANGED, hashTagPostsMLD.value?.posts!!, itemChangedIndex = position
                )
            }
        }
    }

    /**
     * A null user does nothing. followStateMLD changes only on success, and failure is ignored.
     */
    fun onUnFollowClicked(user: User?) {
        viewModelScope.launch {
            if (user == null) return@launch
            Communities.unfollow(
                FollowQuery.users(UserIdList.create(user.id)),
                Callback { followStateMLD.value = false },
                FailureCallback { })
        }
    }

    /**
     * The lambda runs only after a successful unfollow. Failure calls nothing.
     */
    fun onListingUnFollowClicked(pid: String, isHashtag: () -> Unit) {
        viewModelScope.launch {
            Communities.unfollow(
                FollowQuery.users(UserIdList.create(pid)),
                Callback { isHashtag() },
                FailureCallback { })
        }
    }

    /**
     * Launches GetUserFollowingListingDataCoroutine in viewModelScope with these arguments, so the
     * work is cancelled with the view model.
     */
    fun getUserFollowingListingData(socialUserId: String, fromCreatePost: Boolean = false, nextCursor: String = "") {
        viewModelScope.launch {
            with(GetUserFollowingListingDataCoroutine(this@SocialViewModel, socialUserId, fromCreatePost, nextCursor)) { invoke() }
        }
    }

    /**
     * Asks for 10 users at a time, from the first page when nextCursor is "", or else from that
     * cursor. A request is made only when showSpinner is false. Failure is thrown at the
     * suspension point.
     */
    internal suspend fun getFollowingListingPaginated(
        socialUserId: String,
        showSpinner: Boolean,
        nextCursor: String
    ): PagingResult<User> {
        return suspendCoroutine { con ->
            val query = UsersQuery.followedByUser(UserId.create(socialUserId))
            if (!showSpinner) {
                Communities.getUsers(
                    if (nextCursor.isNotEmpty()) PagingQuery(query).withLimit(10).next(nextCursor)
                    else PagingQuery(query).withLimit(10),
                    Callback {
                        con.resume(it)
                    },
                    FailureCallback {
                        con.resumeWithException(it)
                    })
            }
        }
    }

    /**
     * Returns, for each id in pids, whether the current user follows it. A request is made only
     * when a current user exists, and failure is thrown at the suspension point.
     */
    internal suspend fun isCurrentUserFollowingUsers(pids: List<String>): Map<String, Boolean> {
        return suspendCoroutine { con ->
            if (GetSocial.getCurrentUser() != null) {
                val currentUser = GetSocial.getCurrentUser()
                Communities.isFollowing(
                    UserId.create(
                        currentUser.id
                    ),
                    FollowQuery.users(
                        UserIdList.create(
                            pids
                        )
                    ),
                    Callback {
                        con.resume(it)
                    },
                    FailureCallback {
                        con.resumeWithException(it)
                    }
                )
            }
        }
    }

    /**
     * Builds the content tag. Text adds "text", and images win over videos for the second word.
     * With text and images the tag is "{text+image}", with video only "{video}", and with neither
     * "{}".
     */
    fun trackPostCreateAnalytics(postData: PostData) {
        val str = if (!postData.postText.isNullOrEmpty()) "text " else ""
        var s = "$str${if (postData.hasImages) "image " else if (postData.hasVideos) "video " else ""}"
        // Trimming removes the trailing space before spaces turn into "+": "text image " becomes
        // "text+image".
        val replace = Regex("\\s").replace(s.trim(), "+")
        val sb = StringBuilder()
        sb.append('{')
        sb.append(replace)
        sb.append('}')
        AdobeAnalytics.trackCreatePost(
            sb.toString()
        )
    }

    /**
     * The second argument is passed to updateLikeState as the liked flag. Nothing happens if the
     * id is null or absent from the list. For DETAIL, the post changes but no list is re-posted.
     */
    fun updateLikeInList(pid: String?, fromCreatePost: Boolean, isUpdatePost: SocialObjectType = SocialObjectType.FEED) {
        if (pid != null) {
            val indexAtCreate = getPostIndex(pid, isUpdatePost)
            if (indexAtCreate != null) {
                val i = indexAtCreate
                updateLikeState(getPostAt(i, isUpdatePost), fromCreatePost)
                when (isUpdatePost) {
                    SocialObjectType.FEED -> {
                        feedPostsWMLD.value = PostsWrapper(
                            RecyclerViewChangeType.ITEM_CHANGED, feedPostsWMLD.value?.posts!!, itemChangedIndex = i
                        )
                    }
                    SocialObjectType.PROFILE -> {
                        profilePostsMLD.value = PostsWrapper(
                            RecyclerViewChangeType.ITEM_CHANGED,
                            profilePostsMLD.value?.posts!!, itemChangedIndex = i
                        )
                    }
                    SocialObjectType.HASHTAG -> {
                        this.hashTagPostsMLD.value = PostsWrapper(
                            RecyclerViewChangeType.ITEM_CHANGED,
                            hashTagPostsMLD.value?.posts!!, itemChangedIndex = i
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Adds one comment to the post with this id in the chosen list, counting null as 0. For
     * DETAIL, the count changes but nothing is re-posted.
     */
    fun incrementCommentCount(pid: String?, calledFrom: SocialObjectType = SocialObjectType.FEED) {
        if (pid != null) {
            val indexAtCreate = getPostIndex(pid, calledFrom)
            if (indexAtCreate != null) {
                val i = indexAtCreate
                val post = getPostAt(i, calledFrom)
                val objectType = calledFrom
                post.numberOfComments =
                    (post.numberOfComments ?: 0) + 1
                when (objectType) {
                    SocialObjectType.FEED -> {
                        feedPostsWMLD.value = PostsWrapper(
                            RecyclerViewChangeType.ITEM_CHANGED, feedPostsWMLD.value?.posts!!, itemChangedIndex = i
                        )
                    }
                    SocialObjectType.PROFILE -> {
                        profilePostsMLD.value = PostsWrapper(
                            RecyclerViewChangeType.ITEM_CHANGED, profilePostsMLD.value?.posts!!, itemChangedIndex = i
                        )
                    }
                    SocialObjectType.HASHTAG -> {
                        hashTagPostsMLD.value = PostsWrapper(
                            RecyclerViewChangeType.ITEM_CHANGED, hashTagPostsMLD.value?.posts!!, itemChangedIndex = i
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Only the detail screen counts the new comment, on its post and in the other lists. pid is unused; the
     * id is read from the post at the given position.
     */
    fun onCommentAdded(pid: String?, calledFromScreen: SocialObjectType, position: Int) {
        // Throws when the list for calledFromScreen is unset or position is out of range, even
        // though only DETAIL goes on to do anything.
        val post = getPostAt(position, calledFromScreen)
        when (calledFromScreen) {
            SocialObjectType.DETAIL -> {
                // updateDetailPostCount changes index 0, and the three calls after it change the
                // same id in the feed, profile and hashtag lists.
                updateDetailPostCount()
                incrementCommentCount(post.postId)
                incrementCommentCount(post.postId, SocialObjectType.PROFILE)
                incrementCommentCount(post.postId, SocialObjectType.HASHTAG)
                postDetailObjectsMLD.value = PostsWrapper(
                    RecyclerViewChangeType.ITEM_CHANGED, postDetailObjectsMLD.value?.posts!!, itemChangedIndex = 0
                )
            }
            else -> {
            }
        }
    }

    /**
     * postValue, so this may be called from any thread. The state reaches observers later, on the
     * main thread.
     */
    fun setRouterState(routerState: RouterState) {
        routerStateMLD.postValue(Event(routerState))
    }

    /**
     * The owner of the post gets DELETE. Everyone else gets MARK_AS_INAPPROPRIATE.
     */
    fun getPostActions(position: Int, listType: SocialObjectType, socialID: String): PostActions {
        return if (this.getPostAt(
                position,
                listType
            ).socialUserId == socialID
        ) PostActions.DELETE else PostActions.MARK_AS_INAPPROPRIATE
    }

    /**
     * Reads the user_posts property, treating a missing or non-numeric value as 0, then adds or
     * removes one and saves the result. "5" becomes "6" on add, and a missing value becomes "-1"
     * on delete. A current user is required, or the non-null User assignment throws. Update
     * failure is ignored.
     */
    fun changePostCount(addPost: Boolean) {
        val currentUser: User = GetSocial.getCurrentUser()
        var count = 0
        if (currentUser.publicProperties.containsKey("user_posts")) {
            val currentUser2: User = GetSocial.getCurrentUser()
            val colorString = currentUser2.publicProperties["user_posts"] as String?
            if (colorString != null) {
                colorString.toIntOrNull()
                    ?.let { count = it }
            }
        }
        if (addPost) {
            count++
        } else {
            count--
        }
        GetSocial.getCurrentUser()
            .updateDetails(
                UserUpdate()
                    .setPublicProperty("user_posts", count.toString()),
                CompletionCallback {
                    Logger.d("Post count updated $count", *arrayOfNulls<Any>(0))
                },
                FailureCallback { })
    }

    /**
     * Builds the link parameters for a post and publishes the final URL with shareData. With an
     * empty configured description, the first 80 characters of desc are used. With no share
     * payload, title and description are null. A non-empty username is sent as the image URL;
     * otherwise the configured image, or "".
     */
    fun getShareUrl(context: Context, id: String, username: String?, desc: String?, shareData: ShareData, openedFrom: OpenedFrom) {
        val shareProperties =
            IxdaRoUtility.getShareDataPayload("community", mPrefs)
        val shareTitle = shareProperties?.getTitle()
        var shareDescription = if (shareProperties?.getDescription()?.isEmpty() == true) {
            desc?.take(80) ?: ""
        } else {
            shareProperties?.getDescription()
        }
        var thumbnail = if (!username.isNullOrEmpty()) {
            username
        } else {
            shareProperties?.getImageUrl() ?: ""
        }
        val hashMap = HashMap<String, String?>()
        val value = when (openedFrom) {
            OpenedFrom.COMMUNITY -> "community"
            OpenedFrom.XO_COMMUNITY -> "xo-community"
        }
        hashMap["destination"] = value
        // Only XO_COMMUNITY links carry a destination tab.
        if (openedFrom == OpenedFrom.XO_COMMUNITY) {
            hashMap["destinationtab"] = "community"
        }
        // COMMUNITY links carry the id as postId, and XO_COMMUNITY links as identifier.
        when (openedFrom) {
            OpenedFrom.COMMUNITY -> hashMap["postId"] = id
            OpenedFrom.XO_COMMUNITY    -> hashMap["identifier"] = id
            else -> {

            }
        }
        hashMap["action"] = "show"
        hashMap["\$og_title"] = shareTitle
        hashMap["\$og_description"] = shareDescription
        hashMap["\$og_image_url"] = thumbnail
        // The URL arrives through the callback and is published on shareUrlMLD for the share
        // observer.
        createBranchShareUrl(
            context,
            hashMap,
            mPrefs
        ) { finalUrl: String ->
            shareUrlMLD.value = Pair(finalUrl, shareData)
        }
    }

    /**
     * Like getShareUrl, but for a profile: the link carries socialUserId, always uses the
     * configured description, and hands the URL to callback rather than to LiveData. An empty
     * thumbnail falls back to the configured image, or "".
     */
    fun getShareProfileUrl(context: Context, socialUserId: String, thumbnail: String, openedFrom: OpenedFrom, callback: (String) -> Unit) {
        Logger.d("Share url triggered from -> $openedFrom", *arrayOfNulls<Any>(0))
        val shareProperties =
            IxdaRoUtility.getShareDataPayload("community", mPrefs)
        val shareTitle = shareProperties?.getTitle()
        var shareDescription = shareProperties?.getDescription()
        var thumbnail = thumbnail
        if (thumbnail.isEmpty()) thumbnail = shareProperties?.getImageUrl() ?: ""

        val hashMap = HashMap<String, String?>()
        val value = when (openedFrom) {
            OpenedFrom.COMMUNITY -> "community"
            OpenedFrom.XO_COMMUNITY -> "xo-community"
        }
        hashMap["destination"] = value
        if (openedFrom == OpenedFrom.XO_COMMUNITY) {
            hashMap["destinationtab"] =
                "community"
        }
        hashMap["socialUserId"] = socialUserId
        hashMap["action"] = "show"
        hashMap["\$og_title"] = shareTitle
        hashMap["\$og_description"] = shareDescription
        hashMap["\$og_image_url"] = thumbnail
        createBranchShareUrl(
            context,
            hashMap,
            mPrefs,
            callback
        )
    }

    /**
     * Returns true only when the result maps pid to true. A missing entry gives false. Failure is
     * thrown at the suspension point.
     */
    internal suspend fun getFollowsFlag(pid: String): Boolean {
        return suspendCoroutine { con ->
            Communities.isFollowing(
                UserId.currentUser(),
                FollowQuery.users(
                    UserIdList.create(pid)
                ),
                Callback { con.resume(it[pid] == true) },
                FailureCallback {
                    con.resumeWithException(it)
                }
            )
        }
    }

    /**
     * A null user does nothing. Success sets followStateMLD to true, and failure is ignored.
     */
    fun onFollowClicked(user: User?) {
        viewModelScope.launch {
            if (user == null) return@launch
            Communities.follow(
                FollowQuery.users(UserIdList.create(user.id)),
                Callback { followStateMLD.value = true },
                FailureCallback { })
        }
    }

    /**
     * The lambda runs only after a successful follow.
     */
    fun onListingFollowClicked(pid: String, isHashtag: () -> Unit) {
        viewModelScope.launch {
            Communities.follow(
                FollowQuery.users(UserIdList.create(pid)),
                Callback { isHashtag() },
                FailureCallback { })
        }
    }

    /**
     * Launches GetUserFollowersListingDataCoroutine in viewModelScope with these arguments.
     */
    fun getUserFollowersListingData(socialUserId: String, fromCreatePost: Boolean = false, nextCursor: String = "") {
        viewModelScope.launch {
            with(GetUserFollowersListingDataCoroutine(this@SocialViewModel, socialUserId, fromCreatePost, nextCursor)) { invoke() }
        }
    }

    /**
     * Same paging rules as getFollowingListingPaginated, but over the user's followers: 10 per
     * page, a request only when showSpinner is false, and failure thrown.
     */
    internal suspend fun getFollowersListingPaginated(
        socialUserId: String,
        showSpinner: Boolean,
        nextCursor: String
    ): PagingResult<User> {
        return suspendCoroutine { con ->
            val query = FollowersQuery.ofUser(UserId.create(socialUserId))
            if (!showSpinner) {
                Communities.getFollowers(
                    if (nextCursor.isNotEmpty()) PagingQuery(query).withLimit(10).next(nextCursor)
                    else PagingQuery(query).withLimit(10),
                    Callback {
                        con.resume(it)
                    },
                    FailureCallback {
                        con.resumeWithException(it)
                    })
            }
        }
    }

    /**
     * Calls the checkUserProfileType overload that takes this view model, inside viewModelScope,
     * passing the callback through.
     */
    fun checkUserProfileType(pid: String, isHashtag: (InfluencerData?) -> Unit) {
        viewModelScope.launch {
            checkUserProfileType(this@SocialViewModel, pid, isHashtag)
        }
    }

    /**
     * Builds the same "{text+image}" style tag as trackPostCreateAnalytics and sends it with
     * "community post" and the post id, or "" if there is none.
     */
    fun trackPostClickAnalytics(post: PostData) {
        val str = if (!post.postText.isNullOrEmpty()) "text " else ""
        var replace = "$str${if (post.hasImages) "image " else if (post.hasVideos) "video " else ""}".trim().replace(
            "\\s".toRegex(),
            "+"
        )
        val sb = StringBuilder()
        sb.append('{')
        sb.append(replace)
        sb.append('}')
        replace = sb.toString()
        AdobeAnalytics.trackCommunityPostClick(
            "community post", replace,
            post.postId.orEmpty())
    }

    /**
     * Hands the request to the injected CreditGlammPoints. likePost is the caller here.
     */
    fun creditSocialGlammPoints(points: RequestSocialShareGlammPoints) {
        creditGlammPoints.creditPoints(points)
    }
}
