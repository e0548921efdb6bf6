/*
 * Holds the state of the reviews filter sheet. It turns the sheet's label arrays into
 * FilterReviewModel lists, marks the entry that matches the current selection, and copies the
 * selections into the applied filters on request. selectedFilterRating and selectedFilterReview
 * are set from outside. They must be set before the build calls, or every entry comes out
 * unselected.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel

import android.content.Context
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.analytics.adobe.PdpReviewsQuestionsAnalytics
import com.ixdaro.ecommerce.v2.activereviews.models.FilterReviewModel
import javax.inject.Inject

class ReviewsFilterViewModel @Inject constructor() : BaseViewModel() {

    lateinit var selectedFilterRating: FilterReviewModel
    lateinit var selectedFilterReview: FilterReviewModel

    lateinit var arylstFilterReviews: ArrayList<FilterReviewModel>
    lateinit var arylstFilterRatings: ArrayList<FilterReviewModel>
    private val simpleName: String = ReviewsFilterViewModel::class.java.simpleName
    private var context: Context? = null
    /**
     * Both stay null until applyFilters runs with a selection made. The getters return these
     * values, not the live selections.
     */
    private var appliedFilterReview: FilterReviewModel? = null
    private var appliedFilterRating: FilterReviewModel? = null

    fun attachContext(mContext: Context) {
        context = mContext
    }

    /**
     * Rebuilds the list from scratch on every call, one review filter per label. An entry is
     * selected when its label equals the selected filter's, so a null label matches a selection
     * whose filter is also null.
     */
    fun buildReviewFilters(arrFilterReview: Array<String?>) {
        arylstFilterReviews = ArrayList()
        for (i in arrFilterReview.indices) {
            val filterReviewModel = FilterReviewModel()
            filterReviewModel.filter = arrFilterReview[i]
            filterReviewModel.isRating = false
            if (this::selectedFilterReview.isInitialized) {
                filterReviewModel.selected = selectedFilterReview.filter == arrFilterReview[i]
            }else
                filterReviewModel.selected = false

            "filterReviewModel:$filterReviewModel"
            arylstFilterReviews.add(filterReviewModel)
        }
    }

    /** The choices made so far become the applied ones, which the screen hands back. */
    fun applyFilters() {
        // Each applied filter is replaced only when its selection exists, so a side that was never
        // chosen keeps its earlier applied value.
        if (this::selectedFilterReview.isInitialized) appliedFilterReview = selectedFilterReview
        if (this::selectedFilterRating.isInitialized) appliedFilterRating = selectedFilterRating
    }

    fun getAppliedFilterReview(): FilterReviewModel? = appliedFilterReview

    fun getAppliedFilterRating(): FilterReviewModel? = appliedFilterRating

    fun trackPdpReviewsQuestions() {
        PdpReviewsQuestionsAnalytics().track("","","")
    }

    /**
     * Works like buildReviewFilters, but each entry also gets a rating from its position. Index 0
     * and any index past 5 get 0f, and indices 1 to 5 get 5f down to 1f. AllReviewsViewModel sends
     * this rating as an int, so index 2 goes out as 4.
     */
    fun buildRatingFilters(arrFilterRating: Array<String?>) {
        arylstFilterRatings = ArrayList()
        for (i in arrFilterRating.indices) {
            val filterRatingModel = FilterReviewModel()
            filterRatingModel.filter = arrFilterRating[i]
            filterRatingModel.rating =
                    when(i) {
                        1 -> 5f
                        2 -> 4f
                        3 -> 3f
                        4 -> 2f
                        5 -> 1f
                        else -> 0f
                    }
            filterRatingModel.isRating = true
            if (this::selectedFilterRating.isInitialized) {
                filterRatingModel.selected = selectedFilterRating.filter == arrFilterRating[i]
            }else
                filterRatingModel.selected = false

            "filterRatingModel:$filterRatingModel"
            arylstFilterRatings.add(filterRatingModel)
        }
    }


}
