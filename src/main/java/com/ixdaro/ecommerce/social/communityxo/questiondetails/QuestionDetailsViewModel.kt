/*
 * Loads one question by slug, posts answers, sends likes and pages through an answer feed, and
 * gives each outcome its own LiveData. Each action first publishes a loading state. It then runs a
 * repository Rx stream on the io scheduler, observes it on the main thread and publishes success
 * or error, adding the subscription to the disposables held by BaseVM. The loaded question
 * supplies the slug, title and short-url getters that postAnswer reads for analytics, so
 * fetchQuestion has to succeed first for those values to be filled. loadAnswers, updateAnswer and
 * insertAnswer share the answer list and each replace it with a new list.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseVM
import com.ixdaro.ecommerce.common.CreditGlammPoints
import com.ixdaro.ecommerce.common.analytics.AnalyticsEventParams
import com.ixdaro.ecommerce.common.analytics.WebEngageAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.constants.Constants
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.request.RequestSocialShareGlammPoints
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.common.utility.livedatautil.Resource
import com.ixdaro.ecommerce.v2.popxo.model.PopXoGenericResponse
import com.ixdaro.ecommerce.v2.popxo.model.PostAnswerRequest
import com.ixdaro.ecommerce.v2.popxo.model.QuestionsResponse
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class QuestionDetailsViewModel @Inject constructor(private val repository: QuestionDetailsRepository,
                                                   private val creditGlammPoints: CreditGlammPoints,
                                                   private val prefs: SharedPreferencesManager) : BaseVM() {

    private val mutableQuestionResource = MutableLiveData<Resource<QuestionsResponse>>()

    val questionResource: LiveData<Resource<QuestionsResponse>>
        get() = mutableQuestionResource

    /**
     * Falls back to an empty string whenever the held resource has no question data, for example
     * before fetchQuestion succeeds.
     */
    val questionShortUrl: String
        get() = mutableQuestionResource.getValue()?.data?.urlShortnerResponse?.shortUrl ?: ""

    /**
     * Nullable, unlike the title and short URL, so postAnswer can skip the question event when no
     * question is loaded.
     */
    val questionSlug: String?
        get() = mutableQuestionResource.getValue()?.data?.slug

    val questionTitle: String
        get() = mutableQuestionResource.getValue()?.data?.title ?: ""

    private val mutableGenericResult = MutableLiveData<Result<PopXoGenericResponse>>()
    val genericResult : LiveData<Result<PopXoGenericResponse>>
        get() = mutableGenericResult

    private val mutableLikeResult = MutableLiveData<Result<Pair<String, QuestionsResponse>>>()
    val likeResult : LiveData<Result<Pair<String, QuestionsResponse>>>
        get() = mutableLikeResult

    private val mutableQuestionsList = MutableLiveData<Result<List<QuestionsResponse>>>()
    val questionsList: LiveData<Result<List<QuestionsResponse>>>
        get() = mutableQuestionsList


    /**
     * Success publishes the server response, and analytics and point crediting run as side effects
     * in the same callback.
     */
    fun postAnswer(postAnswerRequest: PostAnswerRequest, categoryName: String) {
        mutableGenericResult.setValue(Result.loading())
        disposables.add(repository.postAnswer(postAnswerRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                WebEngageAnalytics.communityXOPost(AnalyticsEventParams.TypeOfCommunityXoPost.ANSWER,
                        postAnswerRequest.slug ?: "", categoryName)

                // When this preference flag is set and a question is loaded, a question event is
                // also sent with the stored user's name and email, each blank if there is no user.
                if(prefs.triggerQuestionWebengageEvent) {
                    questionSlug?.run {
                        WebEngageAnalytics.trackCommunityPostWithUser(
                            AnalyticsEventParams.TypeOfCommunityXoPost.QUESTION,
                            this, questionTitle, prefs.getUser()?.name ?: "",
                            prefs.getUser()?.email ?: "", questionShortUrl
                        )
                    }
                }
                mutableGenericResult.setValue(Result.success(response))
                // Points are credited only when the response says the answer was not already
                // credited, and only after success has been published.
                if(!response.isAlreadyCredited) {
                    creditGlammPoints.creditPoints(RequestSocialShareGlammPoints().apply {
                        platform = Constants.PLATFORM_COMMUNITY_GLAMMPOINTS.ANSWER_QUESTION.value
                        slug = postAnswerRequest.slug ?: ""
                    })
                }
            },
                { e ->
                    mutableGenericResult.setValue(Result.error(NetworkUtil.getErrorMessage(e)))
                }))
    }

    fun fetchQuestion(questionSlug : String) {
        // Observers see loading(true) and then loading(false) before the success or error
        // emission, so they can hide a spinner on either path.
        mutableQuestionResource.setValue(Resource.loading(true))
        disposables.add(repository.getQuestionDetails(questionSlug)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                mutableQuestionResource.setValue(Resource.loading(false))
                // A null or empty list from the repository is reported as not found. When it is
                // non-empty, only its first element is kept. The message is blank if App.context
                // is null.
                if(response.isNullOrEmpty()) {
                    mutableQuestionResource.setValue(Resource.error(App.context?.getString(R.string.question_not_found) ?: ""))
                } else {
                    mutableQuestionResource.setValue(Resource.success(response.first()))
                }
            },
                { e ->
                    mutableQuestionResource.setValue(Resource.loading(false))
                    mutableQuestionResource.setValue(Resource.error(NetworkUtil.getErrorMessage(e)))
                }))

    }

    fun likePost(postType: String, postResponse: QuestionsResponse, isImage: Boolean, categoryName: String){
        mutableLikeResult.setValue(Result.loading())
        // A post without an id is sent with an empty id.
        disposables.add(repository.likePost(postType, postResponse.id ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                // Post Liked
                WebEngageAnalytics.trackCommunityInteraction(AnalyticsEventParams.TypeOfActionCommunityXoPost.LIKE,
                    if (postType == QuestionDetailsFragment.AnswerType.QUESTION.type) {
                    if (isImage) AnalyticsEventParams.TypeOfCommunityXoPost.IMAGE_QUESTION else AnalyticsEventParams.TypeOfCommunityXoPost.TEXT_QUESTION
                } else {
                    AnalyticsEventParams.TypeOfCommunityXoPost.ANSWER
                },(postResponse).id
                    ?: "", categoryName, null
                )
                // Success carries the caller's postType and post rather than the server response,
                // so the observer must apply the like to that post itself.
                mutableLikeResult.setValue(Result.success(Pair(postType, postResponse)))
                Logger.d("response value "+response)

            },
                { e ->
                    mutableLikeResult.setValue(Result.error(NetworkUtil.getErrorMessage(e)))
                }))

    }

    fun loadAnswers(postType : String, postId : String, page : Int) {
        // The loading and error states carry the answers already held, so a list already on screen
        // keeps its data while a page loads or fails.
        mutableQuestionsList.setValue(Result.loading(mutableQuestionsList.getValue()?.data ?: listOf()))
        disposables.add(repository.fetchAnswerFeed(postType, postId, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                mutableQuestionsList.setValue(Result.success(
                    if (page == 0) {
                        // Page 0 replaces the list and every other page appends to it. For
                        // example, 10 held answers plus a page 1 of 10 gives 20. Loading the same
                        // page twice appends its answers twice.
                        response
                    } else {
                        (mutableQuestionsList.getValue()?.data ?: listOf()).toMutableList().also {
                            it.addAll(response)
                        }
                    }
                ))
            },
                { e ->
                    mutableQuestionsList.setValue(Result.error(NetworkUtil.getErrorMessage(e), mutableQuestionsList.getValue()?.data ?: listOf()))
                }))

    }

    fun updateAnswer(answerResponse: QuestionsResponse){
        val list = (mutableQuestionsList.getValue()?.data ?: listOf()).toMutableList()
        // Matches by id. When both ids are null, the first answer with a null id matches. When
        // nothing matches, the list is republished unchanged.
        val updateIndex = list.indexOfFirst { it.id ==  answerResponse.id}
        if(updateIndex != -1){
            list[updateIndex] = answerResponse
        }
        // Always publishes success, even if the previous state was loading or error.
        mutableQuestionsList.setValue(Result.success(list))
    }

    fun insertAnswer(answerResponse: QuestionsResponse, i : Int = 0){
        val list = (mutableQuestionsList.getValue()?.data ?: listOf()).toMutableList()
        // The default index 0 puts the new answer at the top. An index outside 0 to the list size
        // throws IndexOutOfBoundsException.
        list.add(i, answerResponse)
        mutableQuestionsList.setValue(Result.success(list))
    }
}
