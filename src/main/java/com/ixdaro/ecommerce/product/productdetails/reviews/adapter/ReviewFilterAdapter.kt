/*
 * Lists review filters as rows, each with a title, an optional star bar and a checkbox. setFilters
 * replaces the whole list and redraws every row. A tap reports the row position and its isRating
 * flag to the listener. The adapter never changes selected itself, so a checkbox changes only
 * after the caller updates the models and rebinds.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.databinding.RawFilterRatingBinding
import com.ixdaro.ecommerce.v2.activereviews.models.FilterReviewModel

class ReviewFilterAdapter :
    RecyclerView.Adapter<ReviewFilterAdapter.ReviewFilterViewHolder>() {

    private val TAG = ReviewFilterAdapter::class.java.simpleName
    /**
     * The list passed to setFilters is kept by reference, so later changes the caller makes to it
     * show on the next bind.
     */
    private var reviewFilters = ArrayList<FilterReviewModel>()
    /**
     * Clicks made before this is assigned are ignored, because of the isInitialized check in
     * onFilterClicked.
     */
    lateinit var onReviewFilterClickListener: OnReviewFilterClickListener

    fun setFilters(arylstFilterReview: ArrayList<FilterReviewModel>) {
        this.reviewFilters = arylstFilterReview
        notifyDataSetChanged()
    }

    override
    fun onBindViewHolder(holder: ReviewFilterViewHolder, position: Int) {
        // The listener captures the position at bind time. setFilters redraws every row, so the
        // positions match the new list.
        holder.itemView.setOnClickListener { onFilterClicked(position) }
        holder.bind(reviewFilters[position])
    }

    private fun onFilterClicked(position: Int) {
        if (::onReviewFilterClickListener.isInitialized) {
            onReviewFilterClickListener.updateFilterSelection(
                position,
                reviewFilters[position].isRating
            )
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewFilterViewHolder {
        val rawFilterRatingBinding =
            RawFilterRatingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReviewFilterViewHolder(rawFilterRatingBinding)
    }

    override
    fun getItemCount(): Int {
        return reviewFilters.size
    }

    inner class ReviewFilterViewHolder(private val binding: RawFilterRatingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(filterReviewModel: FilterReviewModel) {
            binding.tvFilterTitle.text = filterReviewModel.filter
            if (filterReviewModel.isRating) {
                // For rating filters, a rating of 0.0 hides the star bar and any other value shows
                // it.
                if (filterReviewModel.rating == 0.0f) {
                    binding.filterRating.visibility = View.GONE
                }else{
                    binding.filterRating.visibility = View.VISIBLE
                }
                binding.filterRating.rating = filterReviewModel.rating
                binding.checkFilter.isChecked = filterReviewModel.selected
            } else {
                // Non-rating filters never show the star bar. Only the checkbox reflects
                // selection.
                binding.filterRating.visibility = View.GONE
                binding.checkFilter.isChecked = filterReviewModel.selected
            }

        }

    }


}
