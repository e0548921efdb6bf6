/*
 * Shows two single-choice lists, one of rating filters and one of review filters, and returns the
 * chosen pair to the hosting activity. onCreate injects the view model and copies the incoming
 * selections into it. onCreateView inflates the layout with a theme picked from the luxe flag.
 * onViewCreated creates both adapters before filling them from labels stored as JSON in
 * preferences, or from bundled string arrays. A row tap goes through updateFilterSelection, which
 * keeps one selected item per list in the view model. Apply sends the applied filters back as the
 * activity result, and Reset re-selects the first item of each list.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.databinding.FragmentReviewsFilterBinding
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.OnReviewFilterClickListener
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.ReviewFilterAdapter
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel
import com.ixdaro.ecommerce.v2.activereviews.models.FilterReviewModel
import org.json.JSONArray

class ReviewsFilterFragment : BaseFragmentViewModel(), OnReviewFilterClickListener,
    View.OnClickListener {
    private val TAG = ReviewsFilterFragment::class.java.simpleName
    private var binding: FragmentReviewsFilterBinding? = null
    /**
     * Must be set before restoreArguments runs, because that method writes the selections into it.
     */
    lateinit var viewModel: ReviewsFilterViewModel

    /**
     * Created by the setup methods. The load methods and updateFilterSelection call these
     * adapters, so the setup calls must come first.
     */
    private lateinit var reviewFilterAdapter: ReviewFilterAdapter
    private lateinit var ratingFilterAdapter: ReviewFilterAdapter

    /**
     * Read from the arguments in onCreate, then used in onCreateView to choose the inflater theme.
     */
    private var isParentLuxe = false

    /**
     * Copies the selections passed to newInstance into the view model. With no arguments, the view
     * model keeps its current values and the luxe flag stays false.
     */
    private fun restoreArguments() {
        if (arguments != null) {
            viewModel.selectedFilterReview = (
                arguments?.getSerializable(ReviewsFilterActivity.EXTRA_SELECTED_FILTER_REVIEW) as FilterReviewModel
            )
            viewModel.selectedFilterRating = (
                arguments?.getSerializable(ReviewsFilterActivity.EXTRA_SELECTED_FILTER_RATING) as FilterReviewModel
            )
            isParentLuxe = arguments?.getBoolean(ReviewsFilterActivity.EXTRA_IS_PARENT_LUXE, false) ?: false
        }
    }

    private fun loadRatingFilterItems() {
        // Labels come from a JSON array of strings stored under filterRatingItems. Any exception
        // while reading or parsing falls back to the arr_rating resource array. For a stored array
        // of three strings, items holds those three in order.
        val items: Array<String?> = try {
            val array = JSONArray(mPrefs.getStringOrDefault("filterRatingItems", ""))
            Array(array.length()) { i ->
                JSONArray(
                    mPrefs.getStringOrDefault("filterRatingItems", "")
                ).getString(i)
            }
        } catch (e: Exception) {
            requireActivity().resources.getStringArray(R.array.arr_rating)
        }
        // The view model turns the labels into arylstFilterRatings, and that list is then handed
        // to the adapter.
        viewModel.buildRatingFilters(items)
        ratingFilterAdapter.setFilters(viewModel.arylstFilterRatings)
    }

    private fun loadReviewFilterItems() {
        // Same pattern as the rating list, using the filterReviewItems key and the arr_reviews
        // fallback.
        val items: Array<String?> = try {
            val array = JSONArray(mPrefs.getStringOrDefault("filterReviewItems", ""))
            Array(array.length()) { i ->
                JSONArray(
                    mPrefs.getStringOrDefault("filterReviewItems", "")
                ).getString(i)
            }
        } catch (e: Exception) {
            requireActivity().resources.getStringArray(R.array.arr_reviews)
        }
        viewModel.buildReviewFilters(items)
        reviewFilterAdapter.setFilters(viewModel.arylstFilterReviews)
    }

    private fun setClickListeners() {
        binding?.btnApply?.setOnClickListener(this)
        binding?.btnReset?.setOnClickListener(this)
    }

    private fun setLabels() {
        binding?.also {
            it.tvRating.text = mPrefs.getLocalizedString("rating", R.string.rating)
            it.tvReviews.text = mPrefs.getLocalizedString("Reviews", R.string.reviews)
            it.btnApply.text = mPrefs.getLocalizedString("apply", R.string.apply)
            it.btnReset.text = mPrefs.getLocalizedString("Reset", R.string.btn_reset)
        }
    }

    private fun setupRatingRecycler() {
        ratingFilterAdapter = ReviewFilterAdapter()
        // Both adapters report row taps to this fragment, which handles them in
        // updateFilterSelection.
        ratingFilterAdapter.onReviewFilterClickListener = this
        binding?.rvRating?.apply {
            setLayoutManager(LinearLayoutManager(context))
            setAdapter(ratingFilterAdapter)
        }

    }

    private fun setupReviewRecycler() {
        reviewFilterAdapter = ReviewFilterAdapter()
        reviewFilterAdapter.onReviewFilterClickListener = this
        binding?.rvReviews?.apply {
            setLayoutManager(LinearLayoutManager(context))
            setAdapter(reviewFilterAdapter)
        }

    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Marks the item at position as selected and stores it as the current selection. Every other
     * item in that list is cleared, and the whole list is pushed back to its adapter. For example,
     * tapping position 2 in a list of four leaves items 0, 1 and 3 unselected. If position is
     * outside the list, every item is cleared and the stored selection stays unchanged.
     */
    override fun updateFilterSelection(position: Int, isRating: Boolean) {
        if (isRating) {
            viewModel.arylstFilterRatings.forEachIndexed { index, filterReviewModel ->
                if (index == position) {
                    filterReviewModel.selected = true
                    viewModel.selectedFilterRating = filterReviewModel
                } else {
                    filterReviewModel.selected = false
                }
                // Writes back the same object, which was already changed in place.
                viewModel.arylstFilterRatings[index] = filterReviewModel
            }
            ratingFilterAdapter.setFilters(viewModel.arylstFilterRatings)
        } else {
            viewModel.arylstFilterReviews.forEachIndexed { index, filterReviewModel ->
                if (index == position) {
                    filterReviewModel.selected = true
                    viewModel.selectedFilterReview = filterReviewModel
                } else {
                    filterReviewModel.selected = false
                }
                viewModel.arylstFilterReviews[index] = filterReviewModel
            }
            reviewFilterAdapter.setFilters(viewModel.arylstFilterReviews)
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnApply -> {
                // Called before the getters below, which read the applied filters.
                viewModel.applyFilters()
                val intent = Intent()
                // Uses the same extra keys as the launch Intent, so the caller reads both filters
                // back with the ReviewsFilterActivity constants.
                intent.putExtra(
                    ReviewsFilterActivity.EXTRA_SELECTED_FILTER_REVIEW,
                    viewModel.getAppliedFilterReview()
                )
                intent.putExtra(
                        ReviewsFilterActivity.EXTRA_SELECTED_FILTER_RATING,
                        viewModel.getAppliedFilterRating()
                )
                requireActivity().setResult(Activity.RESULT_OK, intent)
                // The result must be set before finish so that it reaches the caller.
                requireActivity().finish()
            }
            R.id.btnReset -> {
                // Reset only moves each list's selection to its first item. Nothing is returned
                // until Apply is pressed, and an empty list ends up with no selection.
                updateFilterSelection(
                    0,
                    true
                )
                updateFilterSelection(
                    0,
                    false
                )
            }
        }
    }

    companion object {
        fun newInstance(
            selectedFilterReview: FilterReviewModel,
            selectedFilterRating: FilterReviewModel,
            isParentLuxe: Boolean
        ): ReviewsFilterFragment {
            val fragment = ReviewsFilterFragment()
            val args = Bundle()
            args.putSerializable(ReviewsFilterActivity.EXTRA_SELECTED_FILTER_REVIEW, selectedFilterReview)
            args.putSerializable(ReviewsFilterActivity.EXTRA_SELECTED_FILTER_RATING, selectedFilterRating)
            args.putBoolean(ReviewsFilterActivity.EXTRA_IS_PARENT_LUXE, isParentLuxe)
            // Fragment arguments are kept across recreation, so restoreArguments can read them
            // again after the fragment is rebuilt.
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to precede restoreArguments, which writes into the lateinit viewModel.
        App.appComponent().inject(this)
        restoreArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // isParentLuxe was set in onCreate, so the inflated views use the same luxe or normal
        // theme as the host activity.
        val themedInflater = getThemedLayoutInflater(requireContext(), inflater, mSessionManager.getTheme(isParentLuxe))
        binding = FragmentReviewsFilterBinding.inflate(themedInflater, container, false)
        binding?.setLifecycleOwner(this)
        // Exposes the view model to the layout's binding expressions.
        binding?.setViewModel(viewModel)
        return binding?.root
    }

    override fun onDestroyView() {
        // Clears the binding so views from a destroyed view hierarchy are not reused or kept.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is attached before any list is built from the view model.
        viewModel.attachContext(requireActivity())
        setLabels()
        setupRatingRecycler()
        setupReviewRecycler()
        setClickListeners()
        // The lists are loaded last, because loading calls setFilters on the adapters created just
        // above.
        loadRatingFilterItems()
        loadReviewFilterItems()
    }
}
