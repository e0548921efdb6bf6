/*
 * Shows the ratings, reviews, review images and questions section of a product details screen, and
 * lets the user write a review or ask a question. Arguments written by newInstance are copied into
 * the injected view model, which fetches the rating, reviews, questions and image reviews. The
 * fragment observes each LiveData and fills the layout, inflating a view stub the first time its
 * data arrives; the stub's inflate listener then builds the matching list. Review and question
 * lists live in the view model, so they survive a recreated view, while the fragment keeps only
 * bindings and view references, which onDestroyView clears. Image picking, cropping and review
 * filtering come back through onActivityResult, matched by request code.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.FirebaseFlags
import com.ixdaro.ecommerce.common.UpdateAnonymousUserBottomsheet
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.customview.CircularSubRatingView
import com.ixdaro.ecommerce.common.customview.ImageCropperActivity
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.data.local.Features
import com.ixdaro.ecommerce.common.drawer.DrawerActivity
import com.ixdaro.ecommerce.common.response.product.ProductReviewsResponse
import com.ixdaro.ecommerce.common.utility.ContainerActivity
import com.ixdaro.ecommerce.common.utility.DividerItemDecoration
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.containsAnyOf
import com.ixdaro.ecommerce.common.utility.getThemeColor
import com.ixdaro.ecommerce.common.utility.hideSoftKeyboard
import com.ixdaro.ecommerce.common.utility.maxEditTextLength
import com.ixdaro.ecommerce.databinding.FragmentProductReviewsParentBinding
import com.ixdaro.ecommerce.databinding.ViewPostProductQuestionBinding
import com.ixdaro.ecommerce.databinding.ViewQuestionListBinding
import com.ixdaro.ecommerce.databinding.ViewReviewListBinding
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsFragment
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.MarketPlaceRatingsAdapter
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.OnQuestionsPDPClickListener
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.PostSelectedImageListener
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.QuestionsPDPAdapter
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.ReviewImagesCollectionAdapter
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel
import com.ixdaro.ecommerce.v2.activereviews.models.FilterReviewModel
import com.ixdaro.ecommerce.v2.product.models.ContentDataResponse
import com.ixdaro.ecommerce.v2.product.models.MarketplaceRatings
import com.ixdaro.ecommerce.v2.product.models.Product
import com.orhanobut.logger.Logger

import java.io.IOException

import javax.inject.Inject

/**
 * Acts as the click listener for the reviews adapter, the question adapter, the review image
 * collection adapter and plain views, so those lists and buttons report back here; onClick
 * dispatches plain view clicks by view id.
 */
class ProductReviewsParentFragment : BaseFragmentViewModel(), ProductReviewsAdapter.PostProductReviewClickListener, View.OnClickListener, PostSelectedImageListener, OnQuestionsPDPClickListener, ReviewImagesCollectionAdapter.ReviewImageItemClickListener {

    /**
     * Prefix for the log lines written by the observers.
     */
    private val tag = ProductReviewsParentFragment::class.java.simpleName
    @Inject
    lateinit var viewModel: ProductReviewsParentViewModel
    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses safe calls, so a
     * late callback such as the delayed write-review click does nothing once the view is gone.
     */
    private var binding: FragmentProductReviewsParentBinding? = null
    /**
     * Set when the question-list stub inflates, so it stays null until the first non-empty page of
     * questions arrives for the current view.
     */
    private var questionListBinding: ViewQuestionListBinding? = null
    /**
     * Filled by readArguments and passed as the transaction id when the login screen is launched.
     */
    private var slug: String = ""
    /**
     * May be null; it is passed unchanged to every fetch and to every screen this fragment opens.
     */
    private var vendorCode: String? = null
    /**
     * Both this and submitButton come from the post-question stub in bindPostQuestionView, so they
     * stay null until the user first opens ask-question mode in the current view.
     */
    private var questionInput: EditText? = null
    private var submitButton: Button? = null
    /**
     * Last question result handled by the observer, compared by identity to tell a redelivered
     * LiveData value from a new page; it lives on the fragment, so it outlasts a recreated view.
     */
    private var lastQuestionsResponse: Any? = null
    @Inject
    lateinit var mProductReviewsAdapter: ProductReviewsAdapter
    /**
     * Created in setupQuestionsRecyclerView when the question stub inflates; the questions
     * observer checks isInitialized before notifying it, since a page can arrive before any
     * adapter exists.
     */
    lateinit var mProductQuestionsPDPAdapter: QuestionsPDPAdapter
    /**
     * Created in setupReviewImagesRecyclerView during onViewCreated, before the active-reviews
     * observer can receive data and hand images to it.
     */
    lateinit var mReviewImagesCollectionAdapter : ReviewImagesCollectionAdapter
    @Inject
    lateinit var imageLoader: ImageLoaderGlide
    lateinit var scrollListener: ProductReviewScrollListener

    /**
     * Runs from the review-list stub's inflate listener, so it sees the review list that the
     * reviews observer stored just before inflating. The read-all link appears only when the total
     * count exceeds DEFAULT_PREVIEW_LIMIT: a total of 5 shows it, a total of 3 hides it.
     */
    private fun bindReviewSummary(reviewsBinding:ViewReviewListBinding?) {
        setupReviewsRecyclerView(reviewsBinding)
        reviewsBinding?.tvTotalReviews?.apply {
            text = mPrefs.getSemiBoldSpannable("pdpReviewCount", R.string.lbl_total_review, Pair("reviewCount", Pair(viewModel.getTotalReviewCount(), false)))
            visibility = View.VISIBLE
        }
        if (viewModel.getTotalReviewCount() > DEFAULT_PREVIEW_LIMIT) {
            reviewsBinding?.tvReadAllReviews?.apply {
                setOnClickListener(this@ProductReviewsParentFragment)
                visibility = View.VISIBLE
                text = mPrefs.getLocalizedString("readAllReviews", R.string.read_all_reviews)
            }
        } else {
            reviewsBinding?.tvReadAllReviews?.visibility = View.GONE
        }
    }

    /**
     * Registers the binder for the review list; the reviews observer inflates the stub on the
     * first non-empty result, which runs this listener synchronously.
     */
    private fun setupReviewListStub() {
        binding?.stubReviewList?.setOnInflateListener { _, inflated ->
            val reviewsBinding = DataBindingUtil.bind<ViewReviewListBinding>(inflated)
            bindReviewSummary(reviewsBinding)
        }
    }
    /**
     * Hooks the question-list stub: the inflated view is bound to questionListBinding, then the
     * question list and show-more link are set up from the view model's data.
     */
    private fun setupReviewImagesStub() {
        binding?.stubQuestionList?.setOnInflateListener { _, inflated ->
            questionListBinding = DataBindingUtil.bind(inflated)
            initQuestionSection()
        }
    }

    /**
     * Fills the list first, then decides from the view model's counts whether the show-more link
     * is needed.
     */
    private fun initQuestionSection() {
        setupQuestionsRecyclerView()
        updateShowMoreQuestions()
    }

    /**
     * The stub is inflated by switchWriteMode(false); inflation calls this listener synchronously,
     * so submitButton and questionInput are already set when switchWriteMode goes on to style the
     * button.
     */
    private fun setupPostQuestionStub() {
        binding?.stubPostQuestion?.setOnInflateListener { _, inflated ->
            bindPostQuestionView(DataBindingUtil.bind(inflated))
        }
    }

    /**
     * Nested scrolling is off, so the list moves with the enclosing screen instead of scrolling on
     * its own. The adapter receives the view model's review list and this fragment as its click
     * listener. The divider drawable is asserted non-null, so the resource must exist.
     */
    private fun setupReviewsRecyclerView(reviewsBinding:ViewReviewListBinding?) {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        reviewsBinding?.rvProductReviews?.apply {
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
        }
        val dividerDrawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.divider_pale_grey_1dp
        )
        reviewsBinding?.rvProductReviews?.apply {
            addItemDecoration(DividerItemDecoration(dividerDrawable!!))
            isNestedScrollingEnabled = false
            adapter = mProductReviewsAdapter
        }
        mProductReviewsAdapter.setReviews(viewModel.getReviewList(), this)
        reviewsBinding?.rvProductReviews?.visibility = View.VISIBLE
    }

    /**
     * Uses two horizontal rows in a staggered grid, so images run left to right in pairs. Each
     * item gets a dp_4 margin on all four sides, which leaves twice that between neighbours. The
     * adapter built here is reused for every active-reviews result.
     */
    private fun setupReviewImagesRecyclerView() {
        binding?.rvReviewImages?.let {
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
            mReviewImagesCollectionAdapter = ReviewImagesCollectionAdapter(mPrefs, imageLoader, this)
            val spaceDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val margin = it.context.resources.getDimension(R.dimen.dp_4).toInt()
                    outRect.left = margin
                    outRect.right = margin
                    outRect.bottom = margin
                    outRect.top = margin
                }
            }
            it.layoutManager = staggeredGridLayoutManager
            it.addItemDecoration(spaceDecoration)
            it.adapter = mReviewImagesCollectionAdapter
        }
    }

    /**
     * Builds a fresh adapter each time the question stub inflates, which happens once per view. It
     * fills the adapter with the view model's accumulated question list, so a recreated view shows
     * every page already loaded.
     */
    private fun setupQuestionsRecyclerView() {
        mProductQuestionsPDPAdapter = QuestionsPDPAdapter(requireActivity())
        val linearLayoutManager = LinearLayoutManager(requireContext())
        mProductQuestionsPDPAdapter.onQuestionsPDPClickListener = this
        mProductQuestionsPDPAdapter.imageLoader = imageLoader
        mProductQuestionsPDPAdapter.mPrefs = mPrefs

        val dividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_pale_grey_8dp)
        questionListBinding?.rvQuestions?.let {
            it.addItemDecoration(DividerItemDecoration(dividerDrawable!!))
            it.layoutManager = linearLayoutManager
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
            it.adapter = mProductQuestionsPDPAdapter
            mProductQuestionsPDPAdapter.updateQuestions(viewModel.getQuestionList())
            it.visibility = View.VISIBLE
        }
    }
    /**
     * Reads the first product that readArguments placed in the view model, so it must run after
     * that call. Only entries whose enabled flag is exactly true are kept, and a null flag drops
     * the entry. With no such entries the list is hidden.
     */
    private fun setupMarketPlaceRatings() {
        val marketPlaceRatings = viewModel.getProducts().value?.firstOrNull()?.productMeta?.marketplaceRatings?.filterTo(ArrayList<MarketplaceRatings>()) { it.enabled == true }
        if (!marketPlaceRatings.isNullOrEmpty()) {
            binding?.rvMarketPlaceRatings?.visibility = View.VISIBLE
            binding?.rvMarketPlaceRatings?.apply {
                val dividerDrawable = ContextCompat.getDrawable(this.context, R.drawable.divider_pale_grey_1dp)
                val dividerItemDecoration = dividerDrawable?.let { DividerItemDecoration(it) }
                dividerItemDecoration?.let { addItemDecoration(it) }
                val gridLayoutManager = GridLayoutManager(this.context, 2).apply {
                    // The last entry spans both columns. With 3 ratings, positions 0 and 1 share a
                    // row and position 2 fills the next row. With 1 rating, that single entry
                    // fills the row.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (position) {
                                marketPlaceRatings.size -1  ->2
                                else -> 1
                            }
                        }
                    }
                }
                layoutManager = gridLayoutManager
                adapter = MarketPlaceRatingsAdapter(marketPlaceRatings, imageLoader, mPrefs)
            }
        }
        else {
            binding?.rvMarketPlaceRatings?.visibility = View.GONE
        }
    }

    private fun refreshGoodPoints() {
        updateGoodPointsVisibility()
    }

    /**
     * Rebuilds the sub-rating row from scratch on each call, so repeated rating results do not
     * stack views. Only positive values are drawn: {Quality=4.2, Fit=0.0} produces one view. The
     * title and row are hidden when nothing was added. A null map leaves the views as they were.
     */
    private fun showSubRatings(subRatings: Map<String, Double>?) {
        if (subRatings != null) {
            val keys = subRatings.keys
            val subRatingContainer = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            binding?.llSubRatings?.removeAllViews()
            keys.forEach { categoryName ->
                subRatings[categoryName]?.let {
                    if (it > 0) {
                        val subRatingView = CircularSubRatingView(requireContext())
                        subRatingView.layoutParams = subRatingContainer
                        subRatingView.setUpSubRatingCategory(categoryName, it)
                        binding?.llSubRatings?.addView(subRatingView)
                    }
                }
            }
            binding?.let { binding ->
                binding.tvCustomersThinkTitle.visibility = if (binding.llSubRatings.childCount > 0) View.VISIBLE else View.GONE
                binding.llSubRatings.visibility = if (binding.llSubRatings.childCount > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Called only when the first page of questions comes back empty.
     */
    private fun showNoQuestions() {
        binding?.tvNoQuestions?.apply {
            text = mPrefs.getLocalizedString("pdpNoQuestions", R.string.lbl_no_questions)
            visibility = View.VISIBLE
        }
    }

    private fun hideNoReviews() {
        binding?.tvNoReviews?.visibility = View.GONE
    }

    private fun showLoading() = showProgressDialog()

    private fun hideLoading() = hideProgressDialog()

    /**
     * Opens the cropper locked to a 1:1 square, with guidelines on and rotation and multi-touch
     * off. The result returns to onActivityResult under request code 203, which routes it to
     * handleCropResult.
     */
    private fun startImageCrop(selectedSourceImageUri: Uri) {
        val cropImageOptions = CropImageOptions().apply {
            guidelines = CropImageView.Guidelines.ON
            multiTouchEnabled = false
            aspectRatioX = 1
            aspectRatioY = 1
            allowRotation = false
        }
        startActivityForResult(ImageCropperActivity.newIntent(
            context = context,
            requestId = "",
            imgUri = selectedSourceImageUri.toString(),
            options = cropImageOptions
        ), 203)
    }

    /**
     * Only logged-in users can post; others are sent to login. The trimmed text must be non-empty,
     * otherwise an error message is shown. While the post runs, the submit button is disabled;
     * clearQuestionInput re-enables it when the post succeeds. The customer id is taken from
     * prefs.
     */
    private fun submitQuestion() {
        if (mPrefs.isLoggedIn()) {
            val questionText = questionInput?.text.toString().trim()
            if (questionText.isNotEmpty()) {
                submitButton?.isEnabled = false
                viewModel.getQuestionRequest().question = questionText
                viewModel.getQuestionRequest().customerId = mPrefs.consumerId
                viewModel.postQuestion()
            } else {
                showErrorMessage(mPrefs.getLocalizedString("errorQuestionContent", R.string.err_question_content))
            }
        } else {
            openLoginScreen()
        }
        viewModel.getQuestionRequest().question = questionInput?.text.toString()
    }

    /**
     * Used by the shared submit button while in review mode, where it does nothing except send a
     * logged-out user to login.
     */
    private fun requireLoginForQuestion() {
        if (!mPrefs.isLoggedIn()) {
            openLoginScreen()
        }
    }

    /**
     * Also hides the no-questions text, since it runs only once questions exist. The link shows
     * while the server total exceeds what is loaded: a total of 12 with 10 loaded shows it, 10 of
     * 10 hides it. Tapping it fetches the next page through onClick.
     */
    private fun updateShowMoreQuestions() {
        binding?.tvNoQuestions?.visibility = View.GONE
        if (viewModel.getTotalQuestionCount() > viewModel.getQuestionList().size) {
            questionListBinding?.viewShowMoreDivider?.visibility = View.VISIBLE
            questionListBinding?.tvShowMoreQuestions?.apply {
                text = mPrefs.getLocalizedString("showMore", R.string.show_more)
                visibility = View.VISIBLE
                setOnClickListener(this@ProductReviewsParentFragment)
            }
        } else {
            questionListBinding?.viewShowMoreDivider?.visibility = View.GONE
            questionListBinding?.tvShowMoreQuestions?.visibility = View.GONE
        }
    }

    /**
     * Copies the arguments written by newInstance into the view model and fields. The product,
     * both id lists and the CMS content are asserted non-null, so a fragment built without
     * newInstance throws here. The single product is wrapped in a one-item list to become the
     * products LiveData value.
     */
    private fun readArguments() {
        arguments?.let { args ->
            args.getString(ARG_PRODUCT_CAT_ID, "")
            // Parse product response from arguments
            val productResponse = args.getParcelable<Product>(ARG_PRODUCT_RESPONSE)
            val products = arrayListOf<Product>()
            products.add(productResponse!!)
            viewModel.getProducts().value = products
            viewModel.setProductIdsForRatings(args.getStringArrayList(ARG_PRODUCT_IDS_FOR_RATINGS)!!)
            viewModel.setProductIdsForReviews(args.getStringArrayList(ARG_PRODUCT_IDS_FOR_REVIEWS)!!)
            viewModel.getReviewRequest().productId = args.getString(ARG_PRODUCT_ID, "")
            val meta = ProductReviewsResponse.Meta(args.getString(ARG_PRODUCT_NAME, ""))
            viewModel.getReviewRequest().meta = meta
            slug = args.getString(ARG_SLUG, "")
            vendorCode = args.getString(ARG_VENDOR_CODE)
            viewModel.setProductShareUrl(args.getString(ARG_PRODUCT_SHARE_URL, ""))
            viewModel.setProductCategoryName(args.getString(ARG_PRODUCT_CAT_NAME, ""))
            viewModel.setProductSubCategoryName(args.getString(ARG_PRODUCT_SUB_CAT_NAME, ""))
            viewModel.setProductCmsContent(args.getParcelable(ARG_PRODUCT_CMS_CONTENT)!!)
            viewModel.setUrlShortnerSlug(args.getString(ARG_PRODUCT_URL_SHORNER_SLUG, ""))
            viewModel.setProductImageUrl(args.getString(ARG_PRODUCT_IMAGE_URL, ""))
            viewModel.setProductTag(args.getString(ARG_PRODUCT_TAG, ""))
            viewModel.getQuestionRequest().sku = args.getString(ARG_PRODUCT_SKU, "")
        }
    }

    /**
     * Starts the four fetches, whose results arrive through the observers registered in
     * observeViewModel. The boolean passed to the rating fetch is whether the remote
     * reviews-version flag contains any of the three listed strings.
     */
    private fun loadReviewData() {
        viewModel.fetchProductRating(vendorCode, FirebaseFlags.getReviewsVersion().containsAnyOf("v1", "v2", "v3"))
        viewModel.fetchProductReviews(vendorCode)
        viewModel.fetchProductQuestions(vendorCode)
        viewModel.fetchActiveReviews(vendorCode)
    }

    /**
     * Accepts any image type through the system chooser; onActivityResult sends the picked URI on
     * to the cropper.
     */
    private fun openImagePicker() {
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        startActivityForResult(Intent.createChooser(intent, mPrefs.getLocalizedString("selectPicture", R.string.select_picture)), REQUEST_PICK_IMAGE)
    }

    /**
     * Every observer follows one pattern: LOADING shows the progress dialog and hides the
     * keyboard, and ERROR and SUCCESS hide the dialog. Observers are tied to viewLifecycleOwner,
     * so they are removed with the view, and the latest value is delivered again to the observers
     * of a new view.
     */
    private fun observeViewModel() {
        viewModel.getProductReviewsLiveData().observe(viewLifecycleOwner) { response ->
            when(response?.status) {
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                Result.Status.ERROR -> {
                    hideLoading()
                }
                Result.Status.SUCCESS -> {
                    hideLoading()
                    response.data?.let { reviewsResponse ->
                        Logger.d("$tag:getProductReviewsResponse:${reviewsResponse.size}")
                        // A non-empty result replaces the stored list. The first time, the stub's
                        // viewStub is still present, and inflating it runs bindReviewSummary.
                        // After inflation the proxy's viewStub is null, so the existing adapter is
                        // refreshed instead. An empty result only shows the no-reviews text.
                        if(reviewsResponse.isNotEmpty()) {
                            viewModel.getReviewList().clear()
                            viewModel.setReviewList(reviewsResponse)
                            hideNoReviews()
                            binding?.stubReviewList?.viewStub?.let {
                                it.inflate()
                            } ?: run {
                                mProductReviewsAdapter.setReviews(viewModel.getReviewList(), this@ProductReviewsParentFragment)
                                mProductReviewsAdapter.notifyDataSetChanged()
                            }
                        } else {
                            binding?.tvNoReviews?.visibility = View.VISIBLE
                        }

                    }
                }
                else -> {}
            }
        }

        viewModel.getProductRatingLiveData().observe(viewLifecycleOwner) { response ->
            when (response?.status) {
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                Result.Status.ERROR -> {
                    hideLoading()
                }
                Result.Status.SUCCESS -> {
                    hideLoading()
                    // When the host is the product details fragment, it receives the average
                    // rating as well.
                    response.data?.let {ratingResponse ->
                        if (parentFragment is ProductDetailsFragment) {
                            (parentFragment as ProductDetailsFragment).updateAverageRating(ratingResponse.productRating)
                        }
                        Logger.d("$tag:getProductRatingResponse:${ratingResponse}")
                        ratingResponse.productRating?.let {
                            binding?.let { binding ->
                                binding.ratingBar.setRating(it.rating)
                                binding.tvAverageRating.text = "${it.rating}"
                            }
                            showSubRatings(it.subRatings)
                            binding?.tvBasedOnRating?.text = mPrefs.getSemiBoldSpannable("pdpBasedOnRating", R.string.lbl_based_on_rating, Pair("ratingCount", Pair(it.ratingCount, false)))
                            // Hides the average block when the rating is 0 or below, so a product
                            // without ratings shows no zero stars.
                            binding?.let { binding ->
                                if (it.rating > 0) {
                                    binding.ratingBar.visibility = View.VISIBLE
                                    binding.tvBasedOnRating.visibility = View.VISIBLE
                                    binding.tvAverageRating.visibility = View.VISIBLE
                                } else {
                                    binding.ratingBar.visibility = View.GONE
                                    binding.tvBasedOnRating.visibility = View.GONE
                                    binding.tvAverageRating.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }

        viewModel.getSubRatingLiveData().observe(viewLifecycleOwner) {
            when (it?.status) {
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                Result.Status.ERROR -> {
                    hideLoading()
                }
                Result.Status.SUCCESS -> {
                    hideLoading()
                    it.data?.let {ratingResponse ->
                        Logger.d("check_log", "Rating Response : $ratingResponse")
                        // Only the first entry's ratings are stored; an empty list leaves the view
                        // model unchanged.
                        if (ratingResponse.isNotEmpty()) {
                            val ratingData = (ratingResponse[0]).ratings
                            viewModel.setSubRatings(ratingData)
                        }
                    }
                }
                else -> {}
            }
        }

        viewModel.getPostReviewLiveData().observe(viewLifecycleOwner) { response ->
            when(response?.status) {
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                Result.Status.ERROR -> {
                    hideLoading()
                }
                Result.Status.SUCCESS -> {
                    hideLoading()
                    // The confirmation appears only when the response carries data.
                    response.data?.let {
                        Logger.d("$tag:getPostReviewResponse:${it}".replace("getPostReviewResponse", "getPostProductReviewResponse"))
                        showSuccessMessage(mPrefs.getLocalizedString("reviewSubmittedTitle", R.string.msg_review_submitted))
                    }
                }
                else -> {}
            }
        }
        // This observer only drives the progress dialog and keyboard.
        viewModel.getReviewStatusLiveData().observe(viewLifecycleOwner) { response ->
            when(response?.status) {
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                Result.Status.ERROR -> {
                    hideLoading()
                }
                Result.Status.SUCCESS -> {
                    hideLoading()
                }
                else -> {}
            }
        }

        viewModel.getProductQuestionsLiveData().observe(viewLifecycleOwner) { response ->
            when(response?.status) {
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                Result.Status.SUCCESS -> {
                    hideLoading()
                    // Identity check: LiveData hands the same object to the observers of a
                    // recreated view, and the view model's list already holds those questions, so
                    // appending them again would duplicate them.
                    val redelivered = response === lastQuestionsResponse
                    lastQuestionsResponse = response
                    response.data?.let { questions ->
                        if (questions.isNotEmpty()) {
                            // An empty stored list marks the first page. It becomes the list, and
                            // inflating the stub runs initQuestionSection, which builds the
                            // adapter from it.
                            if (viewModel.getQuestionList().isEmpty()) {
                                // First page
                                viewModel.setQuestionList(questions)
                                binding?.stubQuestionList?.let { stub ->
                                    if (!stub.isInflated) {
                                        stub.viewStub?.inflate()
                                    }
                                }
                            } else {
                                // Additional page - append new questions. A result redelivered to
                                // a recreated view is already in the list.
                                if (!redelivered) {
                                    viewModel.getQuestionList().addAll(questions)
                                }
                                // A recreated view has a fresh, uninflated stub even when
                                // questions are already loaded, so this branch inflates it too.
                                // The adapter is notified only if one exists.
                                binding?.stubQuestionList?.let { stub ->
                                    if (!stub.isInflated) {
                                        stub.viewStub?.inflate()
                                    }
                                }
                                if (::mProductQuestionsPDPAdapter.isInitialized) {
                                    mProductQuestionsPDPAdapter.notifyDataSetChanged()
                                }
                                updateShowMoreQuestions()
                            }
                        } else if (viewModel.getQuestionList().isEmpty()) {
                            showNoQuestions()
                        }
                    }
                }
                Result.Status.ERROR -> {
                    hideLoading()
                }
                else -> {}
            }
        }

        viewModel.getPostQuestionLiveData().observe(viewLifecycleOwner) { response ->
            when(response?.status) {
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                Result.Status.ERROR -> {
                    hideLoading()
                }
                Result.Status.SUCCESS -> {
                    hideLoading()
                    response.data?.let {
                        // After notifying the view model, shows the confirmation, then empties the
                        // input and re-enables submit.
                        viewModel.onQuestionSubmitted()
                        showSuccessMessage(mPrefs.getLocalizedString("questionSubmittedTitle", R.string.msg_question_submitted))
                        clearQuestionInput()
                    }
                }
                else -> {}
            }
        }

        viewModel.getActiveReviewsLiveData().observe(viewLifecycleOwner) { response ->
            when(response?.status) {
                Result.Status.LOADING -> {
                    showLoading()
                    hideKeyboard()
                }
                Result.Status.SUCCESS -> {
                    hideLoading()
                    // Collects image links review by review in server order, stopping at
                    // MAX_REVIEW_IMAGES across all reviews. hasMore compares the view model's
                    // image review count with the number of images taken: a count of 15 with 9
                    // taken gives true, a count of 5 with 5 taken gives false.
                    response.data?.let { allReviews ->
                        val remainingReviews = viewModel.getImageReviewCount()
                        val images = ArrayList<ReviewImageItem>()
                        // Extract images
                        for (review in allReviews) {
                            if (images.size >= MAX_REVIEW_IMAGES) break
                            val reviewImages = review.meta?.images
                            if (reviewImages != null) {
                                for (imageLink in reviewImages) {
                                    val image = ReviewImageItem(
                                        reviewId = review.reviewId,
                                        imageId = imageLink,
                                        customerId = review.reviewerId,
                                        customerName = review.reviewerInfo?.reviewerName,
                                        reviewerInfo = review.reviewerInfo
                                    )
                                    // Checked inside the inner loop as well, because one review
                                    // can carry several images.
                                    if (images.size >= MAX_REVIEW_IMAGES) break
                                    images.add(image)
                                }
                            }
                        }
                        if (images.isNotEmpty()) {
                            binding?.rvReviewImages?.visibility = View.VISIBLE
                            val hasMore = (remainingReviews - images.size) > 0
                            mReviewImagesCollectionAdapter.setImages(images, hasMore)
                        } else {
                            binding?.rvReviewImages?.visibility = View.GONE
                            Logger.d("No reviews having images.")
                        }
                    }
                }
                // On failure the image strip is hidden.
                Result.Status.ERROR -> {
                    hideLoading()
                    binding?.rvReviewImages?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * Resets the question form after a successful post.
     */
    private fun clearQuestionInput() {
        questionInput?.setText("")
        submitButton?.isEnabled = true
    }

    /**
     * Works only when the host activity is a BaseActivityCustomer; otherwise nothing happens.
     */
    private fun openLoginScreen() {
        if (activity is BaseActivityCustomer){
            (activity as BaseActivityCustomer).launchLoginScreen(
                requestFrom = DrawerActivity.LOGIN_FROM.PRODUCT,
                transactionId = slug,
                screenUsed = "Product Details"
            )
        }
    }

    /**
     * Caps the rating bar at 5. When the fragment was created with navigate_to_write_review, the
     * write-review click is simulated after a 1000 ms delay on the main thread.
     */
    private fun setupWriteReviewButtons() {

        binding?.layoutWriteReview?.btnPostReview2?.setOnClickListener(this)
        binding?.btnAskQuestion?.setOnClickListener(this)
        binding?.ratingBar?.setMax(5)

        arguments?.let { args ->
            if (args.getBoolean("navigate_to_write_review")) {
                Handler(Looper.getMainLooper()).postDelayed({
                    clickWriteReviewButton()
                }, 1000)
            }
        }
    }

    /**
     * After the click, clears the flag in the arguments and on the parent, so a recreated view
     * does not open the review sheet again; both resets happen only when the parent is
     * ProductDetailsFragment. If the view is already gone, binding is null and no click happens.
     */
    private fun clickWriteReviewButton() {
        binding?.layoutWriteReview?.btnPostReview2?.performClick()
        if (parentFragment is ProductDetailsFragment){
            arguments?.putBoolean("navigate_to_write_review", false)
            (parentFragment as ProductDetailsFragment).setNavigateToWriteReview(false)

        }
    }

    /**
     * This method will take care of showing the view based on reviewMode.
     * true -> to show write review modes
     * false -> to show ask question mode
     */
    private fun switchWriteMode(reviewMode: Boolean) {
        // Review mode loads its mode data only when the view model has none, then restyles the ask
        // button as unselected.
        if (reviewMode) {
            if (viewModel.getReviewModeData().isNullOrEmpty())
                viewModel.loadReviewModeData(vendorCode)
            viewModel.onWriteReviewOpened()
            viewModel.setReviewMode(true)
            binding?.let { binding ->
                binding.btnAskQuestion.background = ContextCompat.getDrawable(requireActivity(), R.drawable.light_salmon_white_background_2dp_radius)
                binding.btnAskQuestion.setTextColor(requireContext().getThemeColor())
            }
        } else {
            // Question mode inflates the post-question stub the first time. Later calls find the
            // proxy's viewStub null and skip inflation, reusing the views bound on the first call.
            viewModel.onAskQuestionOpened()
            viewModel.setReviewMode(false)
            binding?.stubPostQuestion?.viewStub?.inflate()
            binding?.btnAskQuestion?.apply {
                background = ContextCompat.getDrawable(requireActivity(), R.drawable.btn_light_salmon_no_rounded_corners)
                setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            }
            submitButton?.apply {
                visibility = View.VISIBLE
                isEnabled = true
                text = mPrefs.getLocalizedString("pdpCTASubmitQuestion", R.string.submit)
            }
        }
    }

    /**
     * Keeps the submit button and input for submitQuestion and clearQuestionInput. The input is
     * capped at 1000 characters and takes focus at once.
     */
    private fun bindPostQuestionView(questionBinding: ViewPostProductQuestionBinding?) {
        questionBinding?.let {
            submitButton = it.btnSubmit
            submitButton?.setOnClickListener(this)
            it.tvAskQuestionTitle.text = mPrefs.getLocalizedString("pdpAskQuestionTitle", R.string.lbl_ask_a_question_about_product)
            questionInput = it.tieQuestion
            it.tieQuestion.hint = mPrefs.getLocalizedString("pdpHintQuestion", R.string.hint_ask_question)
            it.tieQuestion.maxEditTextLength(1000)
            it.tieQuestion.requestFocus()
            it.tvQuestionCounter.text = mPrefs.getLocalizedString("pdpQuestionCounter", R.string.lbl_que_counter)
        }
    }

    /**
     * Does nothing if the fragment has no view or is detached.
     */
    override fun hideKeyboard() {
        view?.let { view ->
            context?.let { context ->
                context.hideSoftKeyboard(view)
            }
        }
    }

    /**
     * Reads the cropped image's URI string from the IMAGE_URI extra and appends it to the view
     * model's selected images; a missing or empty extra adds nothing.
     */
    private fun handleCropResult(data: Intent) {
        val selectedImageUri = data.getStringExtra("IMAGE_URI") ?: ""
        val imageUri = Uri.parse(selectedImageUri)
        "handleCropResult:$imageUri"
        if (selectedImageUri.isNotEmpty()) {
            val imageUriSelected = Uri.parse(selectedImageUri)
            viewModel.getSelectedImages().add(imageUriSelected)
        }
        "Selected Images:${viewModel.getSelectedImages()}"
    }

    /**
     * The good points block is visible only when the GOOD_POINTS feature is enabled.
     */
    private fun updateGoodPointsVisibility() {
        val enabled = mPrefs.isFeatureEnabled(Features.GOOD_POINTS)
        binding?.layoutWriteReview?.layoutGoodPoints?.visibility = if (!enabled) View.GONE else View.VISIBLE
    }

    /**
     * Sets each static label from a localized string, with the resource as fallback. The
     * good-points text substitutes the localized points currency name.
     */
    private fun bindStaticTexts() {
        binding?.run {
            tvRatingsReviews.text = mPrefs.getLocalizedString("ratingsReviews", R.string.ratings_reviews)
            btnAskQuestion.text = mPrefs.getLocalizedString("pdpCTAAskQuestions", R.string.ask_a_question)
            tvQuestionHeader.text = mPrefs.getLocalizedString("questionHeader", R.string.lbl_product_question_title)
            tvCustomersThinkTitle.text = mPrefs.getLocalizedString("customersThinksTitle", R.string.lbl_what_customers_think)
            tvNoReviews.text = mPrefs.getLocalizedString("pdpNoReviews", R.string.lbl_no_reviews)
            tvNoQuestions.text = mPrefs.getLocalizedString("pdpNoQuestions", R.string.lbl_no_questions)
            layoutWriteReview.tvShareYourThoughts.text = mPrefs.getLocalizedString("shareYourThoughtsAnd", R.string.share_your_thoughts_with_other_customers_and)
            layoutWriteReview.tvEarnReviewReward.text = mPrefs.getLocalizedString("lblEarnReviewReward", R.string.lbl_earn_review_reward)
            layoutWriteReview.tvGoodPoints.text = mPrefs.getFormattedString("pdpWriteReviewGoodPoints", R.string.pdp_write_review_good_points, Pair("glammCurrency", mPrefs.getLocalizedString("ixdaroPoints", R.string.glamm_points)))
            layoutWriteReview.btnPostReview2.text = mPrefs.getLocalizedString("writeReview", R.string.write_a_product_review)
        }
    }

    /**
     * Dispatches by view id; other ids are ignored.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.btnSubmit -> {
                // The same submit button serves both modes; in review mode it only enforces login.
                if (viewModel.isReviewMode()) {
                    requireLoginForQuestion()
                } else {
                    submitQuestion()
                }
            }
            // Loads the next page of questions, which the observer appends.
            R.id.tvShowMoreQuestions -> viewModel.fetchProductQuestions(vendorCode)
            // Opens AllReviewsFragment in a container, replacing missing argument lists with empty
            // ones.
            R.id.tvReadAllReviews -> {
                startActivity(
                    ContainerActivity.newIntent(
                        context = context,
                        allProductIds = arguments?.getStringArrayList(ARG_PRODUCT_IDS_FOR_RATINGS) ?: arrayListOf<String>(),
                        filterPrerequisiteProductIds = arguments?.getStringArrayList(ARG_PRODUCT_IDS_FOR_REVIEWS) ?: arrayListOf<String>(),
                        filterPrerequisiteProductTags = arguments?.getString(ARG_PRODUCT_TAG) ?: "",
                        fragmentName = AllReviewsFragment::class.java.name,
                        otpVerification = false,
                        vendorCode = vendorCode
                    )
                )
            }
            R.id.btnAskQuestion -> {
                // A logged-in user whose first name marks them as anonymous gets a bottom sheet to
                // complete their profile, and the click stops there. A logged-out user is sent to
                // login.
                if (mPrefs.isLoggedIn()) {
                    if (mPrefs.getUser() != null) {
                        val r = IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.firstName, mPrefs)
                        if(r) {
                            val anonymousUserSheet = UpdateAnonymousUserBottomsheet.newInstance()
                            fragmentManager?.let { anonymousUserSheet.show(it, "AnonymousUser") }
                            return
                        }
                    }
                    switchWriteMode(false)
                } else {
                    openLoginScreen()
                }
            }
            R.id.btnPostReview2 -> {
                if (mPrefs.isLoggedIn()) {
                    if (mPrefs.getUser() != null) {
                        val r = IxdaRoUtility.isAnonymousUser(mPrefs.getUser()?.firstName, mPrefs)
                        if(r) {
                            val anonymousUserSheet = UpdateAnonymousUserBottomsheet.newInstance()
                            fragmentManager?.let { anonymousUserSheet.show(it, "AnonymousUser") }
                            return
                        }
                    }
                    // Opens the write-review sheet with the product arguments this fragment
                    // received, added through a fragment transaction. The view model is then told
                    // that the sheet opened.
                    val bottomSheet = WriteReviewBottomSheet.newInstance(
                        transactionId = arguments?.getString(ARG_SLUG,"")?:"",
                        shortUrl = viewModel.getReviewRequest().shortUrl ?: "",
                        productId = arguments?.getString(ARG_PRODUCT_ID,"")?:"",
                        productName = arguments?.getString(ARG_PRODUCT_NAME,"")?:"",
                        productCategoryName = arguments?.getString(ARG_PRODUCT_CAT_NAME,"")?:"",
                        productSubCatName = arguments?.getString(ARG_PRODUCT_SUB_CAT_NAME,"")?:"",
                        productTag = arguments?.getString(ARG_PRODUCT_TAG,"")?:"",
                        product = arguments?.getParcelable(ARG_PRODUCT_RESPONSE),
                        isBackToCartFeatureEnabled = false,
                        vendorCode = vendorCode
                    )
                    val transaction = fragmentManager?.beginTransaction()
                    transaction?.add(bottomSheet, "FreeGiftBottomSheet")
                    transaction?.commit()
                    viewModel.onWriteReviewOpened()
                } else {
                    openLoginScreen()
                }
            }
        }
    }

    /**
     * Handles the picked image, the cropped image and the review filter selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are ignored. Picking leads to cropping, and cropping leads to
        // a stored image URI; the two steps are chained through REQUEST_PICK_IMAGE and 203.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                if (requestCode == REQUEST_PICK_IMAGE) {
                    data.data?.let { startImageCrop(it) }
                }
                if (requestCode == 203) {
                    handleCropResult(data)
                }
                // Stores both filter models from the extras, empties the review list and fetches
                // reviews again; the reviews observer then fills the list.
                if (requestCode == ReviewsFilterActivity.REQUEST_CODE_FILTER){
                    //Get selectedFilterReview and Filter Reviews Data/call Api
                    val selectedSortingAndFilter = data.getSerializableExtra(ReviewsFilterActivity.EXTRA_SELECTED_FILTER_REVIEW) as FilterReviewModel
                    viewModel.setSortFilter(selectedSortingAndFilter)
                    "onActivityResult:BUNDLE_FILTER_REVIEW:${selectedSortingAndFilter}"
                    val selectedFilterRating = data.getSerializableExtra(ReviewsFilterActivity.EXTRA_SELECTED_FILTER_RATING) as FilterReviewModel
                    viewModel.setRatingFilter(selectedFilterRating)
                    "onActivityResult:BUNDLE_FILTER_RATING:${selectedFilterRating}"
                    viewModel.setReviewList(arrayListOf())
                    viewModel.fetchProductReviews(vendorCode)
                }
            } catch (ex: IOException) {
                ExceptionLogger.logException(ex)
            }
        }
    }

    /**
     * position indexes the view model's selected images; nothing is removed unless shouldDelete is
     * true.
     */
    override fun postSelectedImage(position: Int, shouldDelete: Boolean) {
        "postSelectedImage:position:$position"
        if (shouldDelete) {
            viewModel.getSelectedImages().removeAt(position)
        }
    }

    /**
     * Rebuilds the full image list from the latest active-reviews value in the same review and
     * image order as the preview grid. The grid took only the first MAX_REVIEW_IMAGES of that
     * order, so a preview position points at the same image here. With no value, the list is
     * empty.
     */
    override fun onImageItemClick(position: Int) {
        val allProductIds = arguments?.getStringArrayList(ARG_PRODUCT_IDS_FOR_REVIEWS) ?: arrayListOf()
        val reviewImageList = arrayListOf<ReviewImageItem>()
        viewModel.getActiveReviewsLiveData().value?.data?.let {
            for (review in it) {
                val images = review.meta?.images
                if (images != null) {
                    for (imageLink in images) {
                        reviewImageList.add(
                            ReviewImageItem(
                                reviewId = review.reviewId,
                                imageId = imageLink,
                                customerId = review.reviewerId,
                                customerName = review.reviewerInfo?.reviewerName,
                                reviewerInfo = review.reviewerInfo,
                                productId = allProductIds,
                                remainingCount = viewModel.getImageReviewCount(),
                                imagePosition = 0,
                                productTag = arguments?.getString(ARG_PRODUCT_TAG) ?: ""
                            )
                        )
                    }
                }
            }
        }
        val intent = ReviewImageDetailsActivity.createIntent(
            requireContext(),
            reviewImageList,
            position,
            false,
            vendorCode
        )
        startActivity(intent)
    }

    /**
     * A reviewPosition of -1 is ignored. Any exception, such as an index outside the review or
     * image lists, is logged and no screen opens. The detail screen receives just the one image.
     */
    override fun onReviewImageClicked(reviewImagePosition:Int, reviewPosition: Int) {
        if (reviewPosition != -1) {
            try {
                val review = viewModel.getReviewList()[reviewPosition]
                val singleReviewImage = ReviewImageItem(
                    reviewId = review.reviewId,
                    imageId = review.meta?.images?.get(reviewImagePosition) ?: "",
                    customerId = review.reviewerId,
                    customerName = review.reviewerInfo?.reviewerName,
                    reviewerInfo = review.reviewerInfo
                )
                val intent = ReviewImageDetailsActivity.createIntent(
                    requireContext(),
                    arrayListOf(singleReviewImage),
                    0,
                    false,
                    vendorCode
                )
                startActivity(intent)
            } catch (e: Exception) {
                Logger.d("Failed to open image. ${e.message}")
            }
        }
    }

    /**
     * Opens the full image collection; unlike read-all reviews, it passes an empty product id
     * list.
     */
    override fun onViewAllClick() {
        startActivity(
            ContainerActivity.newIntent(
                context = context,
                allProductIds = arrayListOf(),
                filterPrerequisiteProductIds = arguments?.getStringArrayList(ARG_PRODUCT_IDS_FOR_REVIEWS) ?: arrayListOf(),
                filterPrerequisiteProductTags = arguments?.getString(ARG_PRODUCT_TAG) ?: "",
                fragmentName = ReviewImagesCollectionListFragment::class.java.name,
                otpVerification = false,
                vendorCode = vendorCode
            )
        )
    }

    override fun onQuestionClick(position: Int) {
        "OnQuestionsPDPClickListener:position:$position"
    }

    /**
     * Injection happens in onCreate, before the view exists, so viewModel and the injected adapter
     * are ready by onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentProductReviewsParentBinding.inflate(inflater, container, false)
        binding?.setFragment(this)
        return binding?.root
    }

    /**
     * Drops every view reference before the hierarchy is destroyed; the view model keeps the
     * loaded data.
     */
    override fun onDestroyView() {
        questionInput = null
        submitButton = null
        binding = null
        questionListBinding = null
        super.onDestroyView()
    }

    /**
     * Order matters. The image adapter exists before observers are registered, and observers are
     * registered before the fetches start. LiveData delivers only once the view lifecycle is
     * started, after this method returns, so the inflate listeners set at the end are in place
     * before any stub inflates. readArguments must come before loadReviewData and
     * setupMarketPlaceRatings, which read what it stores.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshGoodPoints()
        bindStaticTexts()
        setupReviewImagesRecyclerView()
        setupWriteReviewButtons()
        observeViewModel()
        readArguments()
        loadReviewData()
        setupMarketPlaceRatings()
        setupReviewListStub()
        setupReviewImagesStub()
        setupPostQuestionStub()
    }

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Argument keys are private; the read-only properties at the end expose them.
     */
    companion object {
        // Maximum number of review images shown in the preview grid
        private const val MAX_REVIEW_IMAGES = 9
        // Request code for the image picker
        private const val REQUEST_PICK_IMAGE = 1001
        private const val ARG_SLUG = "slug"
        private const val ARG_PRODUCT_IDS_FOR_RATINGS = "product_ids_for_ratings"
        private const val ARG_PRODUCT_IDS_FOR_REVIEWS = "product_ids_for_reviews"
        private const val ARG_PRODUCT_ID = "product_id"
        private const val ARG_PRODUCT_NAME = "product_name"
        private const val ARG_PRODUCT_TAG = "product_tag"
        private const val ARG_PRODUCT_CAT_ID = "product_cat_id"
        private const val ARG_PRODUCT_SKU = "product_sku"
        private const val ARG_PRODUCT_SHARE_URL = "product_share_url"
        private const val ARG_PRODUCT_CAT_NAME = "product_cat_name"
        private const val ARG_PRODUCT_SUB_CAT_NAME = "product_sub_cat_name"
        private const val ARG_PRODUCT_CMS_CONTENT = "product_cms_content"
        private const val ARG_PRODUCT_URL_SHORNER_SLUG = "product_url_shorner_slug"
        private const val ARG_PRODUCT_IMAGE_URL = "product_image_url"
        private const val ARG_PRODUCT_RESPONSE = "product_response"
        private const val ARG_VENDOR_CODE = "vendorCode"
        /**
         * Largest total review count for which the read-all link stays hidden.
         */
        private const val DEFAULT_PREVIEW_LIMIT = 3
        /**
         * Writes every value into the arguments bundle that readArguments and the click handlers
         * read back. Product and CMS content go in as parcelables, and vendorCode may be null.
         */
        fun newInstance(
            slug: String,
            productIdsForRatings: ArrayList<String>,
            productIdsForReviews: ArrayList<String>,
            productId: String,
            productTag: String,
            productName: String,
            categoryId: String,
            sku: String,
            productShareUrl: String,
            productCategoryName: String,
            productSubCatName: String,
            productCmsContent: ContentDataResponse,
            urlShortnerSlug: String,
            productImageUrl: String,
            product: Product,
            navigateToWriteReview: Boolean, // Flag to navigate to write review after fragment loads
            vendorCode: String?
        ): ProductReviewsParentFragment {
            return ProductReviewsParentFragment().apply {
                arguments = Bundle().apply {
                    putString(slugKey, slug)
                    putStringArrayList(productIdsForRatingsKey, productIdsForRatings)
                    putStringArrayList(productIdsForReviewsKey, productIdsForReviews)
                    putString(productIdKey, productId)
                    putString(productNameKey, productName)
                    putString(productTagKey, productTag)
                    putString(productCatIdKey, categoryId)
                    putString(productSkuKey, sku)
                    putString(productShareUrlKey, productShareUrl)
                    putString(productCatNameKey, productCategoryName)
                    putString(productSubCatNameKey, productSubCatName)
                    putParcelable(productCmsContentKey, productCmsContent)
                    putString(urlShortnerSlugKey, urlShortnerSlug)
                    putString(productImageUrlKey, productImageUrl)
                    putBoolean("navigate_to_write_review", navigateToWriteReview)
                    putParcelable(productResponseKey, product)
                    putString(vendorCodeKey, vendorCode)
                    putBoolean("navigate_to_write_review", navigateToWriteReview)
                }
            }
        }

        /**
         * Read-only access to the private argument keys, for code that builds or reads this
         * fragment's bundle.
         */
        val slugKey: String get() = ARG_SLUG
        val productIdsForRatingsKey: String get() = ARG_PRODUCT_IDS_FOR_RATINGS
        val productIdsForReviewsKey: String get() = ARG_PRODUCT_IDS_FOR_REVIEWS
        val productIdKey: String get() = ARG_PRODUCT_ID
        val productNameKey: String get() = ARG_PRODUCT_NAME
        val productTagKey: String get() = ARG_PRODUCT_TAG
        val productCatIdKey: String get() = ARG_PRODUCT_CAT_ID
        val productSkuKey: String get() = ARG_PRODUCT_SKU
        val productShareUrlKey: String get() = ARG_PRODUCT_SHARE_URL
        val productCatNameKey: String get() = ARG_PRODUCT_CAT_NAME
        val productSubCatNameKey: String get() = ARG_PRODUCT_SUB_CAT_NAME
        val productCmsContentKey: String get() = ARG_PRODUCT_CMS_CONTENT
        val urlShortnerSlugKey: String get() = ARG_PRODUCT_URL_SHORNER_SLUG
        val productImageUrlKey: String get() = ARG_PRODUCT_IMAGE_URL
        val productResponseKey: String get() = ARG_PRODUCT_RESPONSE
        val vendorCodeKey: String
            get() = ARG_VENDOR_CODE
    }
}
