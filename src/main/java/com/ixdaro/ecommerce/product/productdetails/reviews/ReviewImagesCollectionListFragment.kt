/*
 * Shows a product's review images as a paged two-column staggered grid and opens a detail screen
 * when an image is tapped. newInstance packs the product ids, tag, luxe flag and vendor code into
 * the fragment arguments. onCreate injects dependencies and reads the flag and vendor code; the
 * flag then picks the themed inflater in onCreateView. onViewCreated builds the adapter and then
 * observes the view model, whose pages go into that adapter.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentReviewImagesCollectionListBinding
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModelFactory
import javax.inject.Inject

class ReviewImagesCollectionListFragment : BaseFragmentCustomer(), ReviewImageItemClickListener {
    /**
     * Exists only between onCreateView and onDestroyView; setupViews does nothing while it is
     * null.
     */
    private var binding: FragmentReviewImagesCollectionListBinding? = null
    private lateinit var adapter:ReviewImagesCollectionListAdapter
    private var vendorCode: String? = null
    private var isParentLuxe: Boolean = false

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    /**
     * The factory runs on first access in observeViewModel, after onCreate has filled vendorCode.
     * Missing arguments fall back to an empty id list and an empty tag.
     */
    private val viewModel by viewModels<ReviewImagesCollectionListViewModel>{
        val productIdsForReviews = arguments?.getStringArrayList("product_ids_for_reviews") ?: arrayListOf()
        val productTag = arguments?.getString("product_tag") ?: ""
        ReviewImagesCollectionListViewModelFactory(productIdsForReviews, productTag = productTag, vendorCode = vendorCode)
    }

    companion object {
        fun newInstance(productIdsForReviews:ArrayList<String>, productTag:String, isParentLuxe:Boolean, vendorCode:String?):ReviewImagesCollectionListFragment{
            return ReviewImagesCollectionListFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("product_ids_for_reviews", productIdsForReviews)
                    putString("product_tag", productTag)
                    putBoolean("isParentLuxe", isParentLuxe)
                    putString("vendorCode", vendorCode)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.component.inject(this)
        // Must run here, because onCreateView reads isParentLuxe for the theme and the view model
        // factory reads vendorCode.
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentReviewImagesCollectionListBinding.inflate(createThemedInflater(requireContext(), inflater, isParentLuxe), container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy alive.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        AdobeAnalytics.trackReviewImagesView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // setupViews must come first, because the observer submits pages to the lateinit adapter
        // it creates.
        observeViewModel()
    }

    override fun onItemClick(position: Int) {
        context?.let { context ->
            val reviewImageItems = arrayListOf<ReviewImageItem>().apply {
                // Copies the currently loaded items into a new list, so the details screen gets a
                // snapshot. If nothing has loaded yet, it gets an empty list.
                adapter.currentList?.let {
                    addAll(it)
                }
            }
            context.startActivity(ReviewImageDetailsActivity.createIntent(context, reviewImageItems, position, isParentLuxe = isParentLuxe, vendorCode = vendorCode))
        }
    }

    private fun readArguments() {
        arguments?.let {
            vendorCode = it.getString("vendorCode")
            // Defaults to false when the key is absent.
            isParentLuxe = it.getBoolean("isParentLuxe")
        }
    }

    /**
     * Tying the observer to viewLifecycleOwner ends it with each view, and a recreated view
     * observes again with its new adapter.
     */
    private fun observeViewModel() = viewModel.getReviewImagesPagedList().observe(viewLifecycleOwner) {
        adapter.submitList(it)
    }


    private fun setupViews() = binding?.run {
        // Two columns, each laid out vertically, so images of different heights pack without row
        // alignment.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
         adapter = ReviewImagesCollectionListAdapter(imageLoader, reviewImageItemClickListener = this@ReviewImagesCollectionListFragment, sharedPreferencesManager = mPrefs)
        recyclerView.apply {
            layoutManager = staggeredGridLayoutManager
            // Same spacing on every side of each grid item
            addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Each side gets 4sdp, so two neighbouring items are 8sdp apart, while items
                    // at the list's outer edges are only 4sdp from the edge.
                    outRect.set(
                        resources.getDimensionPixelSize(R.dimen._4sdp),
                        resources.getDimensionPixelSize(R.dimen._4sdp),
                        resources.getDimensionPixelSize(R.dimen._4sdp),
                        resources.getDimensionPixelSize(R.dimen._4sdp)
                    )
                }
            })
            adapter = this@ReviewImagesCollectionListFragment.adapter
        }
    }
}
