/*
 * Full-screen horizontal pager over a product's review images, opened at the image the user
 * tapped. The launching screen builds the intent with createIntent, and onCreate unpacks those
 * extras before anything else runs. The extras then feed both the view model factory and the
 * adapter. The view model's reviewImages list is observed and handed to the adapter, and the pager
 * scrolls once to the starting position. Previous and next taps move the pager one page at a time,
 * and the snap helper keeps one image in view.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.ActivityReviewImageDetailsBinding
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModelFactory
import com.orhanobut.logger.Logger
import java.util.ArrayList
import javax.inject.Inject

/**
 * Inherited onDataRefresh is left empty because this screen reloads nothing on refresh.
 */
class ReviewImageDetailsActivity : BaseActivityCustomer(), View.OnClickListener {
    private var binding: ActivityReviewImageDetailsBinding? = null
    private lateinit var reviewImagesCollectionListAdapter: ReviewImagesCollectionListAdapter

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    @Inject
    lateinit var firebaseRC: FirebaseRemoteConfig
    private var vendorCode: String? = null

    /**
     * Filled only in readIntentExtras, which must run before the viewModel is first read, because
     * the factory lambda reads this field.
     */
    private lateinit var existingReviewItemsList: ArrayList<ReviewImageItem>
    private var isParentLuxe: Boolean = false
    private var isDateFormattingEnabled: Boolean = true

    override fun onDataRefresh() {
    }

    override fun onStart() {
        super.onStart()
        AdobeAnalytics.trackReviewImageDetail()
    }

    /**
     * Index to scroll to on the first usable emission, where -1 means no pending scroll.
     */
    private var clickedItemPosition: Int = -1

    private fun readIntentExtras() {
        intent?.let {
            vendorCode = it.getStringExtra("vendorCode")
            // Starts empty so a missing extra still leaves a valid list, and the factory then
            // passes null reviews with no product ids.
            existingReviewItemsList = arrayListOf()
            val serializableExtra = it.getSerializableExtra("EXISTING_REVIEWS_LIST")
            if (serializableExtra != null) {
                existingReviewItemsList = serializableExtra as ArrayList<ReviewImageItem>
            }
            clickedItemPosition = it.getIntExtra("CLICKED_ITEM_POSITION", -1)
            isDateFormattingEnabled = it.getBooleanExtra("isDateFormattingEnabled", true)
            isParentLuxe = it.getBooleanExtra("isParentLuxe", false)
        }
    }

    /**
     * The factory lambda runs lazily on first access, which happens in setupObservers after
     * readIntentExtras. The first review item supplies the product ids and name for the whole
     * list.
     */
    private val viewModel: ReviewImagesCollectionListViewModel by viewModels {
        var id = arrayListOf<String?>()
        var reviewsList: ArrayList<ReviewImageItem>? = null
        var productName = ""
        if (existingReviewItemsList.isNotEmpty()) {
            id = existingReviewItemsList[0].productId ?: arrayListOf()
            reviewsList = existingReviewItemsList
            productName = existingReviewItemsList[0].productTag ?: ""
        }
        ReviewImagesCollectionListViewModelFactory(
            productIdList = id,
            productName = productName,
            reviewsList = reviewsList,
            vendorCode = vendorCode
        )
    }

    private fun setupObservers() {
        viewModel.reviewImages.observe(this, { reviews ->
            reviewImagesCollectionListAdapter.submitList(reviews)
            // Posting defers the scroll until after the submitted list has been laid out. For
            // example, a position of 3 with five reviews scrolls to index 3 and then clears to -1,
            // so later emissions do not jump back. With only three reviews the position is kept
            // for a later, longer list.
            binding?.rvReviewImages?.post {
                if (clickedItemPosition != -1 && reviews.size > clickedItemPosition) {
                    binding?.rvReviewImages?.scrollToPosition(clickedItemPosition)
                    clickedItemPosition = -1
                }
            }
        })
    }

    private fun setupViews() {
        binding?.appBar?.toolbar?.let { toolbar ->
            toolbar.title = ""
            toolbar.setNavigationIcon(R.drawable.close_button)
            toolbar.setBackgroundColor(toolbar.resources.getColor(R.color.black))
            toolbar.setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        binding?.rvReviewImages?.let { recyclerView ->
            val shouldShowNewPdp: Boolean =
                firebaseRC.getString("shouldShowNewPdp") == "1"
            // Set only when the RecyclerView exists, and setupObservers relies on it, so
            // setupViews must run first.
            reviewImagesCollectionListAdapter = ReviewImagesCollectionListAdapter(
                imageLoader = imageLoader,
                shouldParseImageUrl = true,
                context = this,
                isDateFormattingEnabled = isDateFormattingEnabled,
                shouldShowNewActionBar = shouldShowNewPdp,
                isVisualBrowsing = isVisualBrowsingEnabled()
            )
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = reviewImagesCollectionListAdapter
            // Snapping makes the first completely visible item the current page, which onClick
            // uses as its position.
            PagerSnapHelper().attachToRecyclerView(recyclerView)
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.ivPrevious -> {
                    binding?.rvReviewImages?.let { recyclerView ->
                        val firstVisible =
                            (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()
                                ?: return
                        // Requiring a value above zero stops at the first image and also ignores
                        // NO_POSITION (-1).
                        if (firstVisible > 0) {
                            binding?.rvReviewImages?.smoothScrollToPosition(firstVisible.minus(1))
                        }
                    }
                }
                R.id.ivNext -> {
                    binding?.rvReviewImages?.let { recyclerView ->
                        val firstVisible =
                            (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()
                                ?: return
                        if (firstVisible != RecyclerView.NO_POSITION) {
                            // With five items, page 4 is the last and does not move, while page 2
                            // scrolls to 3.
                            if (firstVisible < reviewImagesCollectionListAdapter.itemCount - 1) {
                                binding?.rvReviewImages?.smoothScrollToPosition(firstVisible.plus(1))
                            }
                        }
                    }
                }
                else -> {
                    Logger.d("On click not handled.")
                }
            }
        }
    }

    companion object {
        /**
         * These extra keys must match the ones readIntentExtras reads, or the screen opens with
         * defaults.
         */
        fun createIntent(
            context: Context,
            existingReviewsList: ArrayList<ReviewImageItem>,
            clickedItemPosition: Int,
            isParentLuxe: Boolean,
            vendorCode: String?,
            isDateFormattingEnabled: Boolean = true
        ): Intent {
            val intent = Intent(context, ReviewImageDetailsActivity::class.java)
            intent.putExtra("EXISTING_REVIEWS_LIST", existingReviewsList)
            intent.putExtra("CLICKED_ITEM_POSITION", clickedItemPosition)
            intent.putExtra("isParentLuxe", isParentLuxe)
            intent.putExtra("vendorCode", vendorCode)
            intent.putExtra("isDateFormattingEnabled", isDateFormattingEnabled)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        // The theme has to be set before setContentView so the inflated layout picks it up.
        setTheme(if (isParentLuxe) R.style.AppThemeInverse else R.style.AppTheme)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_review_image_details
        )
        // Injection must come before setupViews, which reads imageLoader and firebaseRC.
        App.appComponent().inject(this)
        setupViews()
        setupObservers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding drops view references, so later binding calls do nothing.
        binding = null
    }
}
