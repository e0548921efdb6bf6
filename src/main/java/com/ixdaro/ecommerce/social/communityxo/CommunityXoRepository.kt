/*
 * Wraps the remote data store's community poll, vote, profile and question calls so that a view
 * model gets each outcome as a Resource passed to a callback, without handling RxJava itself. Each
 * public method, except getBottomNavMenus, launches in the caller's coroutine scope and builds a
 * Single that subscribes on the IO scheduler and delivers on the Android main thread. It then adds
 * that subscription to one shared CompositeDisposable. The companion's handlers turn values into
 * success Resources and throwables into error or failure Resources. Some also have side effects:
 * crediting points after a vote, sending analytics, posting a poll view count after a detail
 * fetch, and updating the cached user after a profile edit.
 */
package com.ixdaro.ecommerce.social.communityxo

import com.google.gson.JsonElement
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.analytics.AnalyticsEventParams
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.popxo.model.PollItem
import com.ixdaro.ecommerce.v2.popxo.model.PollsResponse
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.ixdaro.ecommerce.v2.product.models.bottomnavmenus.BottomNavMenuResponse
import com.ixdaro.ecommerce.v2.profile.models.EditUserDobGender
import com.ixdaro.ecommerce.v2.request.MisInfoRequest
import com.ixdaro.ecommerce.v2.socials.models.UserResponse
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommunityXoRepository @Inject constructor(
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore,
    private val creditGlammPoints: CreditGlammPoints
) {
    /**
     * Holds every subscription the methods below create and is shared across all of them, so one
     * clear cancels pending polls, votes, questions and profile edits together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns the store's Single unchanged, with no schedulers set and nothing added to
     * disposables, so the caller chooses threads and owns the subscription.
     */
    fun getBottomNavMenus(slug: String): Single<List<BottomNavMenuResponse>> {
        return v2RemoteDataStore.fetchBottomNavMenus(slug)
    }

    /**
     * Reports that a poll was seen without telling the caller. Success is ignored and errors are
     * only printed, so a failed count never reaches the UI. It is only called from getPollDetail
     * once the detail arrives.
     */
    private fun makePollViewCountCall(pollId: String, scope: CoroutineScope) {
        scope.launch {
            disposables.add(
                v2RemoteDataStore.postPollViewCount(pollId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        ::handleViewCountResult,
                        ::handleViewCountError
                    )
            )
        }
    }

    /**
     * Uses clear rather than dispose, so the container stays usable and later calls on this
     * repository can still add subscriptions. The guard skips a container that is already
     * disposed.
     */
    fun clearDisposables() {
        if (!disposables.isDisposed)
            disposables.clear()
    }

    fun actionOnPoll(
        pollAction: PollAction,
        postId: String,
        viewModelScope: CoroutineScope,
        function: (Resource<JsonElement>) -> Unit
    ) {
        viewModelScope.launch {
            // subscribeOn puts the network call on the IO pool wherever it sits in the chain,
            // while observeOn moves the handlers to the main thread so the callback can update UI
            // state.
            val singlePollAction = v2RemoteDataStore.actionOnPoll(
                pollAction = pollAction,
                postId = postId
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            // The subscription is kept so clearDisposables can cancel it before a late result
            // reaches the callback.
            disposables.add(
                singlePollAction.subscribe(
                    { res -> handleResult(function, res) },
                    { throwable -> handlePollActionError(function, throwable) }
                )
            )
        }
    }

    fun addVoteForPoll(
        postId: String,
        optionId: String,
        categoryName: String,
        viewModelScope: CoroutineScope,
        function: (Resource<JsonElement>) -> Unit
    ) {
        viewModelScope.launch {
            // doOnSuccess sits before observeOn, so points are credited on the IO thread as soon
            // as the vote succeeds and before the callback runs. An exception thrown there is
            // routed to handleVoteError instead of the success handler.
            val singleAddVote = v2RemoteDataStore.addVoteForPoll(
                postId = postId,
                optionId = optionId
            )
                .doOnSuccess { awardSharePoints(postId, this@CommunityXoRepository, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            disposables.add(
                singleAddVote.subscribe(
                    { res -> handleVoteResult(postId, categoryName, function, res) },
                    { throwable -> handleVoteError(function, throwable) }
                )
            )
        }
    }

    fun editUserProfile(
        editUserDobGender: EditUserDobGender,
        viewModelScope: CoroutineScope,
        function: (Resource<UserResponse>) -> Unit
    ) {
        viewModelScope.launch {
            // With no cached user the id falls back to an empty string and the request is still
            // sent.
            val id = mPrefs.getUser()?.id ?: ""
            val editUser = v2RemoteDataStore.editUserDobGender(
                id,
                editUserDobGender
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            // The repository itself is passed in so the companion's success handler can reach
            // mPrefs to rewrite the cached user.
            disposables.add(
                editUser.subscribe(
                    { res -> handleProfileUpdate(function, this@CommunityXoRepository, editUserDobGender, res) },
                    { throwable -> handleProfileError(function, throwable) }
                )
            )
        }
    }

    fun getPollDetail(
        pollID: String?,
        viewModelScope: CoroutineScope,
        function: (Resource<PollItem>) -> Unit
    ) {
        viewModelScope.launch {
            // Only the first poll in the response is used, both for the view count and for the
            // callback. An empty or missing list gives the view count call an empty id and gives
            // the callback a success holding null.
            val pollDetail = v2RemoteDataStore.getPopxoPolls(
                pollId = pollID
            )
                .doOnSuccess { makePollViewCountCall(it.pollItem?.firstOrNull()?.id ?: "", viewModelScope) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            disposables.add(
                pollDetail.subscribe(
                    { res -> handlePollDetail(function, res) },
                    { throwable -> handlePollDetailError(function, throwable) }
                )
            )
        }
    }

    fun getPollsData(
        limit: Int,
        skip: Int,
        forMyActivity: Boolean,
        otherUserMemberId: String?,
        viewModelScope: CoroutineScope,
        function: (Resource<List<PollItem>>) -> Unit
    ) {
        viewModelScope.launch {
            // consumerId is only sent when forMyActivity is true. For example, forMyActivity false
            // with otherUserMemberId set sends a null consumerId and only the member id as a
            // filter.
            val polls = v2RemoteDataStore.getPopxoPolls(
                limit = limit,
                skip = skip,
                consumerId = if (forMyActivity) mPrefs.consumerId else null,
                otherUserMemberId = otherUserMemberId
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            disposables.add(
                polls.subscribe(
                    { res -> handlePollsList(function, res) },
                    { throwable -> handlePollsError(function, throwable) }
                )
            )
        }
    }

    fun getQuestionsData(
        forMyActivity: Boolean,
        skip: Int,
        limit: Int,
        otherUserMemberId: String?,
        viewModelScope: CoroutineScope,
        function: (Resource<List<QuestionsResponse>>) -> Unit
    ) {
        viewModelScope.launch {
            // Follows the same consumer rule as getPollsData, with skip and limit passed straight
            // through for paging.
            val consumerId = if (forMyActivity) mPrefs.consumerId else null
            val questions = v2RemoteDataStore.getPopxoQuestions(
                skip = skip,
                limit = limit,
                consumerId = consumerId,
                otherUserMemberId = otherUserMemberId
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            disposables.add(
                questions.subscribe(
                    { res -> handleQuestions(function, res) },
                    { throwable -> handleQuestionsError(function, throwable) }
                )
            )
        }
    }

    companion object {
        private fun handleViewCountResult(it: JsonElement) {

        }

        private fun handleViewCountError(it: Throwable) {
            // Errors here are only printed; no callback exists for the view count.
            it.printStackTrace()
        }

        /**
         * A null value becomes an error Resource with a fixed message rather than a success with
         * no data.
         */
        private fun handleResult(function: (Resource<JsonElement>) -> Unit, it: JsonElement?) {
            it?.let {
                function(Resource.success(it))
            } ?: function(Resource.error("Something went wrong"))
        }

        private fun handlePollActionError(function: (Resource<JsonElement>) -> Unit, it: Throwable) {
            it.printStackTrace()
            // A Throwable without a message yields an error Resource with an empty message.
            function(Resource.error(it.message ?: ""))
        }

        private fun awardSharePoints(
            postId: String,
            repository: CommunityXoRepository,
            result: JsonElement
        ) {
            // Builds the credit request from the vote poll platform constant and the post id as
            // slug. The vote response in result is not read.
            val requestGlammPoints = RequestSocialShareGlammPoints()
            requestGlammPoints.platform = Constants.PLATFORM_COMMUNITY_GLAMMPOINTS.VOTE_POLL.value
            requestGlammPoints.slug = postId
            repository.creditGlammPoints.creditPoints(requestGlammPoints)
        }

        private fun handleVoteResult(
            postId: String,
            categoryName: String,
            function: (Resource<JsonElement>) -> Unit,
            it: JsonElement?
        ) {
            // The analytics event is recorded only for a non-null result, and before the callback
            // sees success.
            it?.let {
                WebEngageAnalytics.communityXOPost(
                    AnalyticsEventParams.TypeOfCommunityXoPost.VOTE,
                    postId,
                    categoryName
                )
                function(Resource.success(it))
            } ?: function(Resource.error("Something went wrong"))
        }


        private fun handleVoteError(function: (Resource<JsonElement>) -> Unit, it: Throwable) {
            // Like the other error handlers, this one prints the trace and passes the message, or
            // an empty string, as an error.
            it.printStackTrace()
            function(Resource.error(it.message ?: ""))
        }

        // Mirrors the new gender and date of birth into the cached user
        private fun handleProfileUpdate(
            function: (Resource<UserResponse>) -> Unit,
            repository: CommunityXoRepository,
            editUserDobGender: EditUserDobGender,
            result: UserResponse
        ) {
            // The callback gets success before the cache is written, so code that reads the cached
            // user inside the callback still sees the old gender and date of birth.
            function(Resource.success(result))
            val currentUser = repository.mPrefs.getUser()
            // If no user is cached, setUser receives null. If meta is null it stays null. If
            // registrationInfoRequest is null the new birth date is dropped while the gender is
            // still stored.
            repository.mPrefs.setUser(
                currentUser?.let {
                    currentUser.copy(
                        meta = currentUser.meta?.let {
                            currentUser.meta?.copy(
                                misInfoRequest = MisInfoRequest(editUserDobGender.gender),
                                registrationInfoRequest = currentUser.meta?.registrationInfoRequest?.copy(
                                    dob = editUserDobGender.birthDate
                                )
                            )
                        }
                    )
                }
            )
        }

        private fun handleProfileError(function: (Resource<UserResponse>) -> Unit, it: Throwable) {
            it.printStackTrace()
            // Unlike the other error handlers, this one reports a failure carrying NetworkUtil's
            // message and the original Throwable.
            function(Resource.failure(NetworkUtil.getErrorMessage(it), it))
        }

        private fun handlePollDetail(function: (Resource<PollItem>) -> Unit, it: PollsResponse) {
            // firstOrNull turns an empty or null pollItem list into a success holding null, not an
            // error.
            function(Resource.success(it.pollItem?.firstOrNull()))
        }

        private fun handlePollDetailError(function: (Resource<PollItem>) -> Unit, it: Throwable) {
            it.printStackTrace()
            function(Resource.error(it.message ?: ""))
        }

        private fun handlePollsList(function: (Resource<List<PollItem>>) -> Unit, it: PollsResponse) {
            // Null entries are dropped and a null list becomes empty, so a success always carries
            // a non-null list.
            function(Resource.success(it.pollItem?.filterNotNull() ?: emptyList()))
        }

        private fun handlePollsError(function: (Resource<List<PollItem>>) -> Unit, it: Throwable) {
            it.printStackTrace()
            function(Resource.error(it.message ?: ""))
        }

        private fun handleQuestions(
            function: (Resource<List<QuestionsResponse>>) -> Unit,
            it: List<QuestionsResponse>?
        ) {
            // A null body is reported as a success with an empty list.
            function(Resource.success(it ?: listOf()))
        }

        private fun handleQuestionsError(function: (Resource<List<QuestionsResponse>>) -> Unit, it: Throwable) {
            it.printStackTrace()
            function(Resource.error(it.message ?: ""))
        }
    }
}
