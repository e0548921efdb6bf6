/*
 * Holds a product's reviews-and-questions state and loads it from V2RemoteDataStore. Every fetch
 * goes through load, which posts loading and then success or error into one LiveData per request.
 * Screens observe these through the read-only getters. Fetches read productTag, the filters and
 * the question list, so those setters must run first. The fetches never append to reviewList or
 * questionList; those lists change only through their setters, while total counts are kept from
 * each response.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.common.periodtracker.QuestionnaireResponse
import com.ixdaro.ecommerce.common.response.BaseResponse
import com.ixdaro.ecommerce.common.response.product.ProductReviewsResponse
import com.ixdaro.ecommerce.common.utility.NetworkUtil
import com.ixdaro.ecommerce.product.response.ApiResponseProduct
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsData
import com.ixdaro.ecommerce.v2.activereviews.models.ActiveReviewsDataDataResponse
import com.ixdaro.ecommerce.v2.activereviews.models.AverageRatingResponseData
import com.ixdaro.ecommerce.v2.activereviews.models.FilterReviewModel
import com.ixdaro.ecommerce.v2.activereviews.models.ProductQuestionsRequestModel
import com.ixdaro.ecommerce.v2.activereviews.models.ProductQuestionsResponseModel
import com.ixdaro.ecommerce.v2.activereviews.models.QuestionsPDPModel
import com.ixdaro.ecommerce.v2.activereviews.models.QuestionsPDPModelResponse
import com.ixdaro.ecommerce.v2.activereviews.models.SubRatingResponse
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.Product
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The reviews part of a product page: its rating and sub-ratings, its reviews (a page at a time, by the
 * chosen rating and sort), the reviews with photos, its questions (paged) and asking one, and the
 * write-a-review questionnaire.
 */
class ProductReviewsParentViewModel @Inject constructor(
    private val mPrefs: SharedPreferencesManager,
    private val v2RemoteDataStore: V2RemoteDataStore
) : BaseViewModel() {

    private val products = MutableLiveData<ArrayList<Product>>()
    /**
     * Only the first id is read, for the sub-rating request in fetchProductRating.
     */
    private var productIdsForRatings = arrayListOf<String>()
    private var productIdsForReviews = arrayListOf<String>()
    private val reviewRequest = ProductReviewsResponse()
    /**
     * Callers fill this in place through getQuestionRequest; postQuestion sends it as it is, and
     * onAskQuestionOpened clears its question.
     */
    private val questionRequest = ProductQuestionsRequestModel()
    private var productShareUrl = ""
    private var productCategoryName = ""
    private var productSubCategoryName = ""
    private var productCmsContent: ContentDataResponse? = null
    private var urlShortnerSlug = ""
    private var productImageUrl = ""
    private var productTag = ""
    /**
     * setReviewList replaces this list with a copy of the given one rather than appending.
     */
    private var reviewList = arrayListOf<ActiveReviewsDataDataResponse>()
    /**
     * Its size is the offset for the next question page, so it must hold exactly the questions
     * already shown.
     */
    private var questionList = arrayListOf<QuestionsPDPModelResponse>()
    private var totalReviewCount = 0
    private var totalQuestionCount = 0
    private var imageReviewCount = 0
    private var subRatings: Map<String, Int>? = null
    private var reviewModeData: List<QuestionnaireResponse>? = null
    private var reviewMode = true
    /**
     * The same list object is returned by getSelectedImages and cleared by onWriteReviewOpened, so
     * callers see those changes directly.
     */
    private val selectedImages = arrayListOf<Uri>()
    /**
     * While null, fetchProductReviews asks for reviews without photo-first ordering.
     */
    private var sortFilter: FilterReviewModel? = null
    private var ratingFilter: FilterReviewModel? = null

    private val productReviewsLiveData = MutableLiveData<Result<List<ActiveReviewsDataDataResponse>>>()
    private val productRatingLiveData = MutableLiveData<Result<AverageRatingResponseData>>()
    private val subRatingLiveData = MutableLiveData<Result<List<SubRatingResponse>>>()
    private val postReviewLiveData = MutableLiveData<Result<BaseResponse>>()
    private val productQuestionsLiveData = MutableLiveData<Result<List<QuestionsPDPModelResponse>>>()
    private val postQuestionLiveData = MutableLiveData<Result<ProductQuestionsResponseModel>>()
    private val activeReviewsLiveData = MutableLiveData<Result<List<ActiveReviewsDataDataResponse>>>()

    fun getProducts() = products
    fun setProductIdsForRatings(ids: ArrayList<String>) { productIdsForRatings = ids }
    fun setProductIdsForReviews(ids: ArrayList<String>) { productIdsForReviews = ids }
    fun getReviewRequest() = reviewRequest
    fun getQuestionRequest() = questionRequest
    fun setProductShareUrl(url: String) { productShareUrl = url }
    fun setProductCategoryName(name: String) { productCategoryName = name }
    fun setProductSubCategoryName(name: String) { productSubCategoryName = name }
    fun setProductCmsContent(content: ContentDataResponse) { productCmsContent = content }
    fun setUrlShortnerSlug(slug: String) { urlShortnerSlug = slug }
    fun setProductImageUrl(url: String) { productImageUrl = url }
    fun setProductTag(tag: String) { productTag = tag }
    fun getReviewList() = reviewList
    fun setReviewList(reviews: List<ActiveReviewsDataDataResponse>) { reviewList = ArrayList(reviews) }
    fun getQuestionList() = questionList
    fun setQuestionList(questions: List<QuestionsPDPModelResponse>) { questionList = ArrayList(questions) }
    fun getTotalReviewCount() = totalReviewCount
    fun getTotalQuestionCount() = totalQuestionCount
    fun getImageReviewCount() = imageReviewCount
    fun setSubRatings(ratings: Map<String, Int>?) { subRatings = ratings }
    fun getReviewModeData() = reviewModeData
    fun setReviewMode(isReview: Boolean) { reviewMode = isReview }
    fun isReviewMode() = reviewMode
    fun getSelectedImages() = selectedImages
    fun setSortFilter(filter: FilterReviewModel) { sortFilter = filter }
    fun setRatingFilter(filter: FilterReviewModel) { ratingFilter = filter }

    fun getProductReviewsLiveData(): LiveData<Result<List<ActiveReviewsDataDataResponse>>> = productReviewsLiveData
    fun getProductRatingLiveData(): LiveData<Result<AverageRatingResponseData>> = productRatingLiveData
    fun getSubRatingLiveData(): LiveData<Result<List<SubRatingResponse>>> = subRatingLiveData
    fun getPostReviewLiveData(): LiveData<Result<BaseResponse>> = postReviewLiveData
    /**
     * Returns the same LiveData as getPostReviewLiveData, under a second name.
     */
    fun getReviewStatusLiveData(): LiveData<Result<BaseResponse>> = postReviewLiveData
    fun getProductQuestionsLiveData(): LiveData<Result<List<QuestionsPDPModelResponse>>> = productQuestionsLiveData
    fun getPostQuestionLiveData(): LiveData<Result<ProductQuestionsResponseModel>> = postQuestionLiveData
    fun getActiveReviewsLiveData(): LiveData<Result<List<ActiveReviewsDataDataResponse>>> = activeReviewsLiveData

    /** Runs [single] and reports loading, its result (through [map]) or its error into [target]. */
    private fun <T, R> load(single: Single<*>, target: MutableLiveData<Result<R>>, map: (T) -> R?) {
        // Loading is set synchronously with setValue, so load must be called on the main thread.
        target.value = Result.loading()
        // The response type is erased, so the cast to T is unchecked. A null from map is replaced
        // by Unit because RxJava 2 streams cannot carry null.
        @Suppress("UNCHECKED_CAST")
        addDisposable(
            single.map { map(it as T) ?: Unit }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ target.value = Result.success(it as? R) }, {
                    // The error message comes from NetworkUtil, and the throwable is kept in the
                    // Result for observers.
                    target.value = Result.error(NetworkUtil.getErrorMessage(it), throwable = it)
                })
        )
    }

    /**
     * Starts two independent requests that may finish in either order: the item rating by
     * productTag, and the sub-ratings of the first ratings product id.
     */
    fun fetchProductRating(vendorCode: String?, getMarketplaceRating: Boolean) {
        load<AverageRatingResponseData, AverageRatingResponseData>(
            v2RemoteDataStore.getItemRatings(productTag, getMarketplaceRating), productRatingLiveData
        ) { it }
        // With no ids set, subRatingLiveData is not touched, not even set to loading.
        productIdsForRatings.firstOrNull()?.let { productId ->
            load<ApiResponseProduct<List<SubRatingResponse>>, List<SubRatingResponse>>(
                v2RemoteDataStore.fetchSubRating(productId, vendorCode), subRatingLiveData
            ) { it.data }
        }
    }

    /** The first page of reviews under the chosen rating (0: all) and sort (photos first when set). */
    fun fetchProductReviews(vendorCode: String?) {
        // The filter's rating is converted to Int; no filter, or a null rating, gives 0, meaning
        // all ratings.
        val rating = ratingFilter?.rating?.toInt() ?: 0
        // True only when a sort filter with a non-null value other than "All" (in any case) is
        // set. No filter, a null value or "all" gives false.
        val withImages = sortFilter?.filter?.equals("All", ignoreCase = true) == false
        load<ActiveReviewsData, List<ActiveReviewsDataDataResponse>>(
            v2RemoteDataStore.fetchProductReviews(PREVIEW_SIZE, 0, productTag, rating, withImages, vendorCode),
            productReviewsLiveData
        ) {
            // Runs in the Rx map, before observeOn moves to the main thread, so the count is
            // updated before observers see the list.
            totalReviewCount = it.data?.totalCount ?: 0
            it.data?.reviewsList.orEmpty()
        }
    }

    /** The reviews with photos (for the photo strip); their count is how many photo reviews there are. */
    fun fetchActiveReviews(vendorCode: String?) {
        load<ActiveReviewsData, List<ActiveReviewsDataDataResponse>>(
            v2RemoteDataStore.fetchProductReviews(PREVIEW_SIZE, 0, productTag, 0, true, vendorCode),
            activeReviewsLiveData
        ) {
            imageReviewCount = it.data?.totalCount ?: 0
            it.data?.reviewsList.orEmpty()
        }
    }

    /** The next page of questions after those already listed. */
    fun fetchProductQuestions(vendorCode: String?) {
        load<QuestionsPDPModel, List<QuestionsPDPModelResponse>>(
            v2RemoteDataStore.fetchProductQuestions(PREVIEW_SIZE, questionList.size, productTag, vendorCode),
            productQuestionsLiveData
        ) {
            totalQuestionCount = it.questionsPdpData?.count ?: 0
            it.questionsPdpData?.questionsPdpData.orEmpty()
        }
    }

    fun postQuestion() {
        load<ProductQuestionsResponseModel, ProductQuestionsResponseModel>(
            v2RemoteDataStore.postProductQuestions(questionRequest), postQuestionLiveData
        ) { it }
    }

    /** The question is in: the list starts again from its first page, the new question among them. */
    fun onQuestionSubmitted() {
        // The count is increased locally, not refetched; emptying the list makes the next
        // fetchProductQuestions start at offset 0.
        totalQuestionCount++
        questionList = arrayListOf()
    }

    fun loadReviewModeData(vendorCode: String?) {
        // The questionnaire arrives through a coroutine Flow, not Rx. On error, handleError runs
        // and reviewModeData keeps its previous value.
        viewModelScope.launch {
            v2RemoteDataStore.getQuestionnaireForReview()
                .catch { handleError(it, false) }
                .collect { reviewModeData = it.data.data }
        }
    }

    /** A new review starts empty: no photos picked yet. */
    fun onWriteReviewOpened() = selectedImages.clear()

    /** A new question starts empty. */
    fun onAskQuestionOpened() {
        // Only the question text is reset; the request's other fields keep their values.
        questionRequest.question = null
    }

    companion object {
        /**
         * The page size of the review and question requests.
         */
        private const val PREVIEW_SIZE = 3
    }
}
