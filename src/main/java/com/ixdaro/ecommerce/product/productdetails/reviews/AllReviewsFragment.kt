/*
 * Shows a product's rating summary above a paged list of its reviews, in one vertical list. The
 * fragment is built from the arguments that newInstance puts in its bundle. onCreate reads those
 * arguments. onViewCreated then builds the two adapters, subscribes to the view model's live data
 * and starts the first load. Filter choices go out to a filter activity and come back through
 * onActivityResult, which empties the list and reloads. Scrolling to the bottom while idle asks
 * for the next page until the loaded count reaches the total.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.splitString
import com.ixdaro.ecommerce.databinding.FragmentAllReviewsBinding
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.RatingsAdapter
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.AllReviewsViewModel
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.AllReviewsViewModelFactory
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.activereviews.models.FilterReviewModel
import com.orhanobut.logger.Logger

/**
 * Serves as the click listener for the filter button and receives review-image taps from
 * ProductReviewsAdapter.
 */
class AllReviewsFragment: BaseFragmentViewModel(), View.OnClickListener, ProductReviewsAdapter.PostProductReviewClickListener {

    lateinit var imageLoaderGlide: ImageLoaderGlide

    private var binding : FragmentAllReviewsBinding? = null
    private lateinit var ratingsAdapter: RatingsAdapter
    private lateinit var reviewsAdapter: ProductReviewsAdapter
    /**
     * This adapter is a field, so it outlives each view; setupViews empties it before adding the
     * two sections, so a re-created view doesn't stack duplicate sections.
     */
    private val concatAdapter = ConcatAdapter()
    private var isParentLuxe = false
    private var vendorCode: String? = null
    /** The product the reviews are of, when the opener has it (its openers pass only ids, so none yet). */
    private var product: Product? = null

    /**
     * The factory lambda runs on first access, so the ids and tag come from the arguments then,
     * with empty lists or an empty tag when missing. vendorCode is captured at that moment, so
     * readArguments must run before the view model is first used.
     */
    private val viewModel: AllReviewsViewModel by viewModels {
        val productIdsForRatings = arguments?.getStringArrayList("product_ids_for_ratings") ?: arrayListOf()
        val productIdsForReviews = arguments?.getStringArrayList("product_ids_for_reviews") ?: arrayListOf()
        val productTag = arguments?.getString("product_tag") ?: ""
        AllReviewsViewModelFactory(productIdsForRatings, productIdsForReviews, productTag, vendorCode)
    }

    private fun setupObservers() {
        // The rating summary is the ratings adapter's single header at position 0; a response
        // without ratingResponse leaves it unchanged.
        viewModel.averageRating.observe(viewLifecycleOwner) {
            it.ratingResponse?.let { ratingResponse ->
                ratingsAdapter.averageRating = ratingResponse
                ratingsAdapter.notifyItemChanged(0)
            }
        }

        viewModel.aiGeneratedReviews.observe(viewLifecycleOwner) {
            ratingsAdapter.reviewItems = it
            ratingsAdapter.notifyItemChanged(0)
        }

        // Each emitted list replaces the review section's content, together with the total count
        // used for paging. The header also switches its empty-state flag from whether the list is
        // empty.
        viewModel.mutableReviewList.observe(viewLifecycleOwner) {
            reviewsAdapter.setReviews(
                it,
                this,
                viewModel.totalCount
            )
            reviewsAdapter.notifyDataSetChanged()
            ratingsAdapter.noReviewsVisible = it.isEmpty()
            ratingsAdapter.notifyItemChanged(0)
        }
    }

    private fun setupViews() {
        // The binding is set in onCreateView, so it exists here when called from onViewCreated.
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // The new layout is used only when the remote config value is exactly "1"; any other
            // value turns it off.
            val shouldShowNewPdp = firebaseRC.getString("shouldShowNewPdp") == "1"
            ratingsAdapter = RatingsAdapter(mPrefs, this@AllReviewsFragment, shouldShowNewPdp, isParentLuxe)
            reviewsAdapter = ProductReviewsAdapter(mPrefs, imageLoaderGlide)
            reviewsAdapter.showNewPdp = shouldShowNewPdp
            reviewsAdapter.isParentLuxe = isParentLuxe
            reviewsAdapter.setProduct(product)

            concatAdapter.adapters.toList().forEach { concatAdapter.removeAdapter(it) }
            concatAdapter.addAdapter(ratingsAdapter)
            concatAdapter.addAdapter(reviewsAdapter)
            adapter = concatAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Direction 1 means downward, so this fires once scrolling stops at the
                    // bottom. For example, with 20 reviews loaded and totalCount 45, the next page
                    // is requested; at 45 of 45, nothing happens. The isLoadingMore check stops a
                    // second request while a page is still loading.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !canScrollVertically(1)) {
                        //we reached the Bottom of the list
                        if (viewModel.isLoadingMore) return
                        val currentData = viewModel.mutableReviewList.value?.size ?: 0
                        if (currentData < viewModel.totalCount) {
                            viewModel.loadMoreReviews()
                        }
                    }
                }
            })
        }
    }

    private fun readArguments() {
        // getBoolean already gives false for a missing key; the elvis covers a missing arguments
        // bundle.
        vendorCode = arguments?.getString("vendorCode")
        isParentLuxe = arguments?.getBoolean("isParentLuxe") ?: false
    }

    private fun loadData() {
        // The versions are set on the view model before loadInitialData, so the first request
        // already has them.
        viewModel.setVersions(splitString(FirebaseFlags.versionFlag, arrayOf(
            "v1",
            "v2",
            "v3"
        )))
        viewModel.loadInitialData()
    }

    override fun onReviewImageClicked(reviewImagePosition: Int, reviewPosition: Int) {
        // A position of -1 means no review, so nothing opens. reviewPosition indexes the current
        // review list and reviewImagePosition indexes that review's non-blank images. An index out
        // of range throws here; it is caught and logged, and no screen opens. A review without
        // meta gets an empty image id.
        if (reviewPosition != -1) {
            try {
                val review = viewModel.mutableReviewList.value?.get(reviewPosition)
                val reviewImageItem = review?.let {
                    ReviewImageItem(
                        review = review.reviewContent,
                        reviewerInfo = review.reviewerInfo,
                        imageId = review.meta?.getNonBlankImages()?.get(reviewImagePosition) ?: "",
                        rating = review.rating,
                        timeDuration = review.createdAt,
                        productTag = requireArguments().getString("product_tag"),
                    )
                }
                reviewImageItem?.let {
                    // The detail screen gets a one-item list and starts at index 0.
                    val intent =
                        ReviewImageDetailsActivity.createIntent(
                            requireContext(),
                            arrayListOf(reviewImageItem),
                            0,
                            isParentLuxe,
                            vendorCode
                        )
                    startActivity(intent)
                }
            } catch (e: Exception) {
                Logger.d("Failed to open image. ${e.message}")
            }
        }
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen or one that returns no data leaves the filters and the list as they
        // were.
        if (data == null || resultCode != Activity.RESULT_OK) return
        if (requestCode == ReviewsFilterActivity.REQUEST_CODE_FILTER) {
            val ratingFilter =
                data.getSerializableExtra(ReviewsFilterActivity.EXTRA_SELECTED_FILTER_RATING) as FilterReviewModel
            val reviewFilter =
                data.getSerializableExtra(ReviewsFilterActivity.EXTRA_SELECTED_FILTER_REVIEW) as FilterReviewModel
            // Both selections are stored on the view model before the reload, so loadReviews
            // fetches with the new filters.
            viewModel.updateSelectedFilterRating(ratingFilter)
            viewModel.updateSelectedFilterReview(reviewFilter)
            Logger.d("Filtered rating: ${viewModel.ratingFilterOrDefault}")
            Logger.d("Filtered review: ${viewModel.reviewFilterOrDefault}")
            // Setting an empty list makes the observer clear the review section and show the empty
            // state until loadReviews posts results.
            viewModel.mutableReviewList.value = arrayListOf()
            viewModel.loadReviews()
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored, and only tvFilter is handled. The filter screen gets the current
        // filters, or their defaults, so it opens with them selected.
        v ?: return
        when (v.id) {
            R.id.tvFilter -> {
                startActivityForResult(
                    ReviewsFilterActivity.createIntent(
                        requireActivity(),
                        viewModel.reviewFilterOrDefault,
                        viewModel.ratingFilterOrDefault,
                        isParentLuxe
                    ),
                    ReviewsFilterActivity.REQUEST_CODE_FILTER
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the image loader is built from mPrefs.
        App.component.inject(this)
        // The component injects no image loader here (the field has no @Inject): the app's loader is made for it.
        imageLoaderGlide = ImageLoaderGlide(requireActivity().application, mPrefs)

        // Arguments are read here, before onCreateView, so isParentLuxe is known to the themed
        // inflater and vendorCode is set before the view model is created.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is themed by isParentLuxe, so the whole layout takes that theme.
        binding = FragmentAllReviewsBinding.inflate(
            createThemedInflater(
                requireContext(),
                inflater,
                isParentLuxe
            ), container, false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        // Clearing the binding stops the fragment holding a destroyed view, since the fragment can
        // outlive it, for example on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back from the filter or image screens tracks the
        // view again.
        AdobeAnalytics.trackAllReviewsView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters must exist before the observers write to them, and the observers must be
        // attached before loading so that no emitted data is missed.
        setupViews()
        setupObservers()
        loadData()
    }

    companion object {

        /**
         * These bundle keys must match the ones read by the view model factory and by
         * readArguments; a mismatch silently falls back to empty or false values.
         */
        fun newInstance(
            productIdsForRatings: ArrayList<String>,
            productIdsForReviews: ArrayList<String>,
            productTag: String,
            isParentLuxe: Boolean,
            vendorCode: String?
        ): AllReviewsFragment {
            return AllReviewsFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("product_ids_for_ratings", productIdsForRatings)
                    putStringArrayList("product_ids_for_reviews", productIdsForReviews)
                    putString("product_tag", productTag)
                    putBoolean("isParentLuxe", isParentLuxe)
                    putString("vendorCode", vendorCode)
                }
            }
        }
    }
}
