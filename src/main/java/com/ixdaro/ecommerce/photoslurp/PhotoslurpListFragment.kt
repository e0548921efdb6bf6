/*
 * Shows a photo feed as a two-column grid and opens a tapped post in a detail fragment added over
 * it. The view model is scoped to this fragment and takes the feed query from the "data" argument
 * when it has none yet. Its paged list is pushed into a PhotoslurpSwipeAdapter while the view
 * lives. The fragment serves as both the adapter's list listener and its swipe listener: a tap
 * adds the detail fragment, a tagged product opens its product page, and close dispatches a back
 * press.
 */
package com.ixdaro.ecommerce.photoslurp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.BaseViewModelFactory
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentPhotoslurpListBinding
import com.ixdaro.ecommerce.product.productdetails.ProductDetailsActivity
import com.ixdaro.ecommerce.v2.product.models.Result
import javax.inject.Inject

/**
 * A photo feed as a list (the "photoslurp-listing" route): its query, title, tag, page size and sort order come as arguments.
 */
class PhotoslurpListFragment : BaseFragmentCustomer(), ListInteractor, PhotoSlurpSwipeInteractor {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /** The feed's state, shared with the detail pager opened from this list (it scopes its view model here). */
    private val viewmodel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { PhotoslurpViewmodel(null) })[PhotoslurpViewmodel::class.java]
    }

    /**
     * A missing bundle or key reads as false, so a feed is non-community unless the argument says
     * otherwise.
     */
    private val forCommunity get() = arguments?.getBoolean("forCommunity") ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        // The query is set only when empty. A view model that survives recreation keeps its query,
        // and setting it again would map to a new source factory and reload the feed from page 0.
        if (viewmodel.feedQuery.value == null) {
            viewmodel.feedQuery.value = arguments?.getString("data")
        }
    }

    /** The feed as a grid of 2 columns; community feeds in their profile's rows. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPhotoslurpListBinding.inflate(inflater, container, false)
        val adapter = PhotoslurpSwipeAdapter(
            imageLoaderGlide,
            viewmodel,
            if (forCommunity) 1003 else 1001,
            this,
            null,
            mPrefs,
            arguments?.getString("profileImageUrl").orEmpty(),
            arguments?.getString("name").orEmpty(),
            this,
            firebaseRC
        )
        binding.rvPhotoslurp.layoutManager = GridLayoutManager(context, 2)
        binding.rvPhotoslurp.adapter = adapter
        // The observer is tied to the view's lifecycle, so a view rebuilt after a return from the
        // back stack subscribes afresh and the old view's observer stops.
        viewmodel.pagedList.observe(viewLifecycleOwner) { adapter.submitList(it) }
        return binding.root
    }

    /** A post tapped: the detail pager at it, on this list's feed. */
    override fun onItemClicked(result: Result, position: Int) {
        addFragment(PhotoslurpDetailFragment.newInstance(position, false, forCommunity, this))
    }

    override fun openProductDetails(slug: String) {
        startActivity(ProductDetailsActivity.newIntent(context, slug, "Other"))
    }

    override fun onCloseRequested() {
        dispatchBackPress()
    }

    companion object {
        fun newInstance(
            data: String,
            title: String?,
            tag: String?,
            pageSize: Int,
            sortBy: String?,
            forCommunity: Boolean,
            profileImageUrl: String,
            name: String,
            isForXo: Boolean
        ) = PhotoslurpListFragment().apply {
            arguments = bundleOf(
                "data" to data, "title" to title, "tag" to tag, "pageSize" to pageSize, "sortBy" to sortBy,
                "forCommunity" to forCommunity, "profileImageUrl" to profileImageUrl, "name" to name, "isForXo" to isForXo
            )
        }
    }
}
