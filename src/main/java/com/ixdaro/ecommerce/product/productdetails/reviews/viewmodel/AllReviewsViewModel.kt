/*
 * Drives the full reviews screen for one product: it fetches the average rating and pages of
 * active reviews through a ReviewsRepository and publishes them as LiveData. Each request runs on
 * the io scheduler and delivers on the main thread. It turns the shared loading state on before
 * the call and off on success, and hands its Disposable to the base class. The filters set from
 * outside choose the rating and sort that loadReviews and loadMoreReviews send, and every fetched
 * page passes through filterReviews before it reaches mutableReviewList.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.g3.core.util.string.normalize
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsRepository
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsData
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsDataDataResponse
import com.ixdaro.ecommerce.v2.activereviews.models.AverageRatingResponseData
import com.ixdaro.ecommerce.v2.activereviews.models.FilterReviewModel
import com.ixdaro.ecommerce.v2.activereviews.models.ReviewAIGenerated
import com.orhanobut.logger.Logger
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AllReviewsViewModel(
    private val productIdsForRatings: ArrayList<String>,
    private val productIdsForReviews: ArrayList<String>,
    private val productTag: String, private val vendorCode: String?
) : BaseViewModel() {

    /**
     * App.appComponent().inject fills this in init. It must be set before the repository is built
     * there, or reading it throws.
     */
    @Inject
    lateinit var v2RemoteDataStore: V2RemoteDataStore

    @Inject
    lateinit var mPrefs: SharedPreferencesManager

    private val reviewsRepository: ReviewsRepository
    /**
     * Both filters stay uninitialized until the screen sets them. Every reader checks
     * isInitialized and falls back to the "All" choice.
     */
    private lateinit var selectedFilterRating: FilterReviewModel
    private lateinit var selectedFilterReview: FilterReviewModel
    /**
     * True from the moment a loadMoreReviews request subscribes until it succeeds or fails, so
     * callers can tell a page is still in flight.
     */
    var isLoadingMore = false
    /**
     * Only loadAllReviews sets this, from the response's totalCount, or -1 when the response
     * carries none. It stays 0 before that.
     */
    var totalCount: Int = 0

    private val mutableAverageRating = MutableLiveData<AverageRatingResponseData>()
    val averageRating: LiveData<AverageRatingResponseData> get() = mutableAverageRating

    private val mutableAiGeneratedReviews = MutableLiveData<List<ReviewAIGenerated>>()
    val aiGeneratedReviews: LiveData<List<ReviewAIGenerated>>
        get() = mutableAiGeneratedReviews

    /**
     * Holds every review shown so far: loadReviews and loadAllReviews replace it, loadMoreReviews
     * appends to it, and its size is the offset of the next page.
     */
    val mutableReviewList = MutableLiveData<ArrayList<ActiveReviewsDataDataResponse>>()

    init {
        App.appComponent().inject(this)
        reviewsRepository = ReviewsRepository(v2RemoteDataStore, vendorCode)
    }

    fun updateSelectedFilterRating(selectedFilterRating: FilterReviewModel) {
        this.selectedFilterRating = selectedFilterRating
    }

    fun updateSelectedFilterReview(selectedFilterReview: FilterReviewModel) {
        this.selectedFilterReview = selectedFilterReview
    }

    /**
     * While no rating filter is selected, each read builds a fresh "All" filter with rating 0, so
     * callers always get a value.
     */
    val ratingFilterOrDefault: FilterReviewModel
        get() = if (this::selectedFilterRating.isInitialized) selectedFilterRating else FilterReviewModel(
            filter = "All",
            selected = true,
            rating = 0f,
            isRating = true,
        )

    val reviewFilterOrDefault: FilterReviewModel
        get() = if (this::selectedFilterReview.isInitialized) selectedFilterReview else FilterReviewModel(
            filter = "All",
            selected = true,
            rating = 0f,
            isRating = false,
        )

    /**
     * Keeps each review but drops the question answers whose normalized label matches one of the
     * labels stored under "marketPlaceFilterValues". A null list gives null, and a review with no
     * answers gets an empty list instead of null.
     */
    private fun filterReviews(reviewsList: List<ActiveReviewsDataDataResponse>?): List<ActiveReviewsDataDataResponse>? {
        return reviewsList?.map { item ->

            val filteredUserAttributeLabels =
                mPrefs.getStringifyList("marketPlaceFilterValues")
                    .map { it.normalize(true, true) }

            val updatedQuestionAnswers = item.questionAnswers?.filterNot { questionAnswer ->
                filteredUserAttributeLabels.contains(questionAnswer.questionLabel?.normalize(true, true))
            }

            item.copy(questionAnswers = updatedQuestionAnswers ?: emptyList())
        }
    }


    /**
     * Reloads from offset 0 with the current filters and replaces the shown list. A rating filter
     * of 4f is sent as 4, and the "All" default as 0. Sort is true only when a review filter other
     * than "All" (ignoring case) is selected.
     */
    fun loadReviews() {
        val rating = if (this::selectedFilterRating.isInitialized) selectedFilterRating.rating else 0f
        val sort = if (this::selectedFilterReview.isInitialized) {
            !selectedFilterReview.filter.equals("All", ignoreCase = true)
        } else {
            false
        }
        loadingState().accept(LoadingViewState(true))
        reviewsRepository.getActiveReviews(productIdsForReviews, productTag, 0, rating.toInt(), sort)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ActiveReviewsData> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(averageRatingResponse: ActiveReviewsData) {
                    loadingState().accept(LoadingViewState(false))
                    // A response not marked success, including one with a null flag, leaves the
                    // list as it was and only logs errorMessage.
                    if (averageRatingResponse.success == true) {
                        val reviewsList =
                            filterReviews(averageRatingResponse.data?.reviewsList)
                        // setValue is allowed here because observeOn moved the callback to the
                        // main thread.
                        reviewsList?.let { mutableReviewList.setValue(ArrayList(it)) }
                    } else {
                        Logger.d(errorMessage)
                    }
                }

                override fun onError(e: Throwable) {
                    handleError(e)
                }

            })
    }

    fun loadMoreReviews() {
        // The next page starts where the shown list ends: with 10 reviews shown, the request asks
        // from offset 10, and with none loaded it starts at 0.
        val currOffset = mutableReviewList.value?.size ?: 0

        val rating = if (this::selectedFilterRating.isInitialized) selectedFilterRating.rating else 0f
        val sort = if (this::selectedFilterReview.isInitialized) {
            !selectedFilterReview.filter.equals("All", ignoreCase = true)
        } else {
            false
        }
        loadingState().accept(LoadingViewState(true))
        reviewsRepository.getActiveReviews(
            productIdsForReviews,
            productTag,
            currOffset,
            rating.toInt(),
            sort
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ActiveReviewsData> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                    isLoadingMore = true
                }

                override fun onSuccess(averageRatingResponse: ActiveReviewsData) {
                    loadingState().accept(LoadingViewState(false))
                    if (averageRatingResponse.success == true) {
                        val reviewsList =
                            filterReviews(averageRatingResponse.data?.reviewsList)

                        reviewsList?.let {
                            // Builds a new list from the current one plus the page. Appending to
                            // the current value in place would change the list observers already
                            // hold without notifying them.
                            val updatedReviewList =
                                ArrayList(mutableReviewList.value ?: arrayListOf<ActiveReviewsDataDataResponse>())
                            updatedReviewList.addAll(it)
                            mutableReviewList.setValue(ArrayList(updatedReviewList))
                        }
                    } else {
                        Logger.d(errorMessage)
                    }
                    // Cleared on success whatever the response flag, and in onError below, so it
                    // never stays true after the request ends.
                    isLoadingMore = false
                }

                override fun onError(e: Throwable) {
                    isLoadingMore = false
                    handleError(e)
                }

            })
    }

    private var versions: List<String> = emptyList()

    /** The review versions the remote flag switches on; any of them asks for the market places' ratings too. */
    fun setVersions(versions: List<String>) {
        this.versions = versions
    }

    /** The screen's first load: the average rating and the first page of reviews. */
    fun loadInitialData() {
        // Marketplace ratings are requested only when setVersions gave a non-empty list, so
        // setVersions must run first. The two requests run independently and may finish in either
        // order.
        loadAverageRating(versions.isNotEmpty())
        loadAllReviews()
    }

    fun loadAverageRating(getMarketplaceRating: Boolean) {
        loadingState().accept(LoadingViewState(true))
        reviewsRepository.getAverageRating(productTag, getMarketplaceRating)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<AverageRatingResponseData> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(averageRatingResponse: AverageRatingResponseData) {
                    loadingState().accept(LoadingViewState(false))
                    mutableAverageRating.setValue(averageRatingResponse)
                }

                override fun onError(e: Throwable) {
                    handleError(e)
                }

            })
    }

    /**
     * Loads the first page with the repository's default paging and no filters. It also sets
     * totalCount and the AI-generated reviews.
     */
    fun loadAllReviews() {
        loadingState().accept(LoadingViewState(true))
        reviewsRepository.getActiveReviews(productIdsForReviews, productTag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ActiveReviewsData> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(averageRatingResponse: ActiveReviewsData) {
                    loadingState().accept(LoadingViewState(false))
                    if (averageRatingResponse.success == true) {
                        val reviewsList =
                            filterReviews(averageRatingResponse.data?.reviewsList)
                        reviewsList?.let {
                            // data cannot be null here, because filterReviews returns non-null
                            // only when data?.reviewsList was non-null.
                            totalCount = averageRatingResponse.data!!.totalCount ?: -1
                            mutableReviewList.setValue(ArrayList(it))
                        }
                        // Set even when the review list is absent, as an empty list when the
                        // response has none.
                        mutableAiGeneratedReviews.setValue(
                            averageRatingResponse.data?.aiGeneratedReviews ?: emptyList()
                        )
                    } else {
                        Logger.d(errorMessage)
                    }
                }

                override fun onError(e: Throwable) {
                    handleError(e)
                }

            })
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after the base class cleanup and releases what the repository holds.
        reviewsRepository.clear()
    }

    val errorMessage = "Failed to load product reviews."

}
