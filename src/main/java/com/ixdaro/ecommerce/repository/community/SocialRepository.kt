/*
 * Loads community content (questions, polls, social posts and announcements) and turns each item
 * into a PersonalizedWidget list handed back through caller-supplied callbacks. Questions and
 * polls come from V2RemoteDataStore as Rx streams that run on the IO scheduler and deliver on the
 * main thread, with their subscriptions kept in compositeDisposable. Posts come from the GetSocial
 * Communities SDK with cursor paging, and each post's tagged product ids trigger a suspending
 * product fetch before its widget is built. On the first page, timeline announcements are fetched
 * after the posts and placed in front of them.
 */
package com.ixdaro.ecommerce.repository.community

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.toPollWidget
import com.ixdaro.ecommerce.newwidget.utility.toPostWidget
import com.ixdaro.ecommerce.newwidget.utility.toQuestionWidget
import com.ixdaro.ecommerce.social.PostData
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger

import im.getsocial.sdk.Callback
import im.getsocial.sdk.Communities
import im.getsocial.sdk.FailureCallback
import im.getsocial.sdk.GetSocialError
import im.getsocial.sdk.common.PagingQuery
import im.getsocial.sdk.common.PagingResult
import im.getsocial.sdk.communities.ActivitiesQuery
import im.getsocial.sdk.communities.AnnouncementsQuery
import im.getsocial.sdk.communities.GetSocialActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SocialRepository @Inject constructor(
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager

) {
    /**
     * Holds the subscriptions made by getQuestionsData and getPollsData; it is public, so its
     * owner can dispose them.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Runs post-to-widget conversion away from the SDK callback thread and lives as long as the
     * repository, not a view model.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * forMyActivity true passes the stored consumerId, otherwise null; otherUserMemberId is
     * forwarded as given. Note that skip is passed before limit here.
     */
    fun getQuestionsData(
        viewModelScope: CoroutineScope,
        limit: Int,
        skip: Int,
        forMyActivity: Boolean,
        otherUserMemberId: String?,
        function: (Resource<List<PersonalizedWidget>>) -> Unit
    ) {
        // The coroutine only sets up the subscription: subscribeOn moves the request to
        // Schedulers.io, and observeOn makes function run on the main thread.
        viewModelScope.launch {
            compositeDisposable.add(
                v2RemoteDataStore.getPopxoQuestions(
                    skip,
                    limit,
                    if (forMyActivity) mPrefs.consumerId else null,
                    otherUserMemberId
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ questionList ->
                        questionList?.map { toQuestionWidget(it) }.orEmpty().let {
                            function(Resource.success(it))
                        }
                    }, {
                        it.printStackTrace()
                        // A null throwable message is reported as an empty string.
                        function(Resource.error(it.message.orEmpty()))
                    })
            )
        }
    }

    /**
     * Same contract as getQuestionsData, but limit comes before skip, and an absent polls field
     * yields an empty success list.
     */
    fun getPollsData(
        viewModelScope: CoroutineScope,
        limit: Int,
        skip: Int,
        forMyActivity: Boolean,
        otherUserMemberId: String?,
        function: (Resource<List<PersonalizedWidget>>) -> Unit
    ) {
        viewModelScope.launch {
            compositeDisposable.add(
                v2RemoteDataStore.getPopxoPolls(
                    limit,
                    skip,
                    consumerId = if (forMyActivity) mPrefs.consumerId else null,
                    otherUsersId = otherUserMemberId
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ pollList ->
                        pollList.polls?.map { toPollWidget(it) }.orEmpty().let {
                            function(Resource.success(it))
                        }
                    }, {
                        it.printStackTrace()
                        function(Resource.error(it.message.orEmpty()))
                    })
            )
        }
    }

    /**
     * Callers page by feeding back the last-page flag and cursor they receive. Example: the first
     * call with cursor "" returns posts plus announcements and cursor "c1"; the next call with
     * "c1" returns only posts.
     */
    fun getSocialPosts(
        topic: String?,
        isLastPage: Boolean,
        nextCursor: String,
        function: (Resource<List<PersonalizedWidget>>, Boolean, String) -> Unit
    ) {
        if (!isLastPage) {
            Logger.d("is Last page $isLastPage")
            // A null or empty topic selects the feed across all topics.
            var feedQuery: PagingQuery<ActivitiesQuery> = if (topic.isNullOrEmpty()) {
                PagingQuery(ActivitiesQuery.inAllTopics())
            } else {
                PagingQuery(ActivitiesQuery.activitiesInTopic(topic))
            }
            // An empty cursor asks for the first page; any other value continues from that cursor.
            if (nextCursor.isNotEmpty()) {
                feedQuery = feedQuery.next(nextCursor)
            }

            Communities.getActivities(
                feedQuery,
                object : Callback<PagingResult<GetSocialActivity>> {
                    override fun onSuccess(result: PagingResult<GetSocialActivity>) {
                        Logger.d("Post Data : ${result.entries.size} query: $feedQuery")
                        // Entries are converted one at a time in SDK order, each waiting for its
                        // own product fetch before the next starts.
                        scope.launch {
                            val items = ArrayList<PersonalizedWidget>()
                            result.entries.forEach { activity ->
                                val postData = PostData.fromSocialActivity(activity)
                                // A value such as "12, 34" becomes ["12", "34"]; a null or empty
                                // value skips the product fetch.
                                val taggedProductsId =
                                    postData.taggedProductIds?.takeIf { it.isNotEmpty() }
                                        ?.split(",")?.map { it.trim() }

                                val postDataWithProducts =
                                    if (taggedProductsId != null) {
                                        val products = withContext(Dispatchers.IO) {
                                            Logger.d("taggedProductsId --> ${taggedProductsId.size}")
                                            fetchProductsByIds(taggedProductsId)
                                        }
                                        // The products field is null when the product request
                                        // fails, because fetchProductsByIds resumes with null on
                                        // error.
                                        postData.copy(products = products)
                                    } else {
                                        postData
                                    }
                                items.add(postDataWithProducts.toPostWidget())
                            }

                            // On the first page the announcements are put in front of the posts
                            if (nextCursor.isEmpty()) {
                                // Announcements are always the timeline ones, whatever topic was
                                // asked for; function runs only from inside this callback, and a
                                // failed announcement request still delivers the posts.
                                getAnnouncements(null) { posts ->
                                    if (posts.isNotEmpty())
                                        items.addAll(0, posts)
                                    Logger.d("Feeds Data Item ${items.size}")
                                    function.invoke(
                                        Resource.success(items),
                                        result.isLastPage,
                                        result.nextCursor()
                                    )
                                }
                            } else {
                                function.invoke(
                                    Resource.success(items),
                                    result.isLastPage,
                                    result.nextCursor()
                                )
                            }
                        }
                    }
                }, object : FailureCallback {
                    override fun onFailure(error: GetSocialError) {
                        // Failure reports the last page and an empty cursor, so a caller that
                        // passes these back stops paging.
                        function.invoke(Resource.error(error.message), true, "")
                    }
                }
            )
        } else {
            // Asking past the last page yields an error with an empty message, still marked as the
            // last page.
            function.invoke(Resource.error(""), true, "")
        }
    }
    /**
     * Bridges the Rx product request to a suspending call: the coroutine resumes with the product
     * list on success and with null on error.
     */
    private suspend fun fetchProductsByIds(productsId :List<String>):ArrayList<Product>? = suspendCoroutine {cont->
        v2RemoteDataStore.getProductsDataForCollectionByIDs(productsId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                Logger.d("Product Response ${it.size}")
                cont.resume(it)
            }, {
                cont.resume(null)
                it.printStackTrace()
            })?.let {
                CompositeDisposable().add(it)
            }

    }

    /**
     * A null topic selects the timeline query, otherwise announcements in that topic. On success
     * with a list, on a null list and on failure, function is called once, with an empty list in
     * the last two cases.
     */
    private fun getAnnouncements(
        topic: String?,
        function: (List<PersonalizedWidget>) -> Unit
    ) {
        val query = topic?.let {
            AnnouncementsQuery.inTopic(it)
        } ?: AnnouncementsQuery.timeline()
        Communities.getAnnouncements(
            query,
            object : Callback<List<GetSocialActivity>?> {
                override fun onSuccess(posts: List<GetSocialActivity>?) {
                    posts?.let {
                        val items = ArrayList<PersonalizedWidget>()
                        for (post in posts) {
                            Logger.d("post data $post")
                            // Marking these as announcements is what lets the widgets tell them
                            // apart from ordinary posts listed after them.
                            items.add(PostData.fromSocialActivity(post, isAnnouncement = true).toPostWidget())
                        }
                        function(items)
                    } ?: function(emptyList())
                }
            },
            object : FailureCallback {
                override fun onFailure(error: GetSocialError) {
                    function(emptyList())
                }
            })
    }
}
