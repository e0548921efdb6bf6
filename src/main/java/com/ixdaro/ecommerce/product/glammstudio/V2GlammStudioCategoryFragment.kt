/*
 * Shows one blog category as a paged, pull-to-refresh list, with its data supplied by the
 * presenter. onCreate reads the category id and title from the arguments and runs injection.
 * onViewCreated then attaches the presenter, builds the adapter, list and refresh handling, and
 * requests the first page. The presenter answers through showItems, which records whether more
 * pages exist. A host event can re-read arguments from another instance, rebuild the list and
 * reload it as a refresh.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomerEvent
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.EndlessRecyclerViewScrollListener
import com.ixdaro.ecommerce.common.utility.setDefaultColorScheme
import com.ixdaro.ecommerce.databinding.FragmentGlammStudioCategoryBinding
import com.ixdaro.ecommerce.v2.single_blog_category.models.SingleBlogCategoryResponse

class V2GlammStudioCategoryFragment : BaseFragmentCustomer(),V2GlammStudioViewAllContract.View {

    /**
     * Set only by showItems from the presenter's latest answer. It starts false, so scrolling
     * triggers no load before the first page arrives.
     */
    private var hasMore: Boolean = false
    private var adapter: V2GlammStudioViewAllAdapter? = null
    lateinit var presenter: V2GlammStudioViewAllPresenter
    private var eventListener: BaseActivityCustomerEvent? = null
    var categoryId: String = ""
        private set
    private var categoryTitle: String = ""

    private lateinit var scrollListener: EndlessRecyclerViewScrollListener
    private var binding: FragmentGlammStudioCategoryBinding? = null

    companion object {

        fun newInstance(categoryId: String, label: String?): V2GlammStudioCategoryFragment {
            val fragment = V2GlammStudioCategoryFragment()
            val args = Bundle()
            args.putString("category_id", categoryId)
            // A null label falls back to a fixed default title.
            args.putString("category_title", label ?: "ixdaroSTUDIO")
            fragment.arguments = args
            return fragment
        }
    }

    override fun showItems(glammStudioItem: List<SingleBlogCategoryResponse>?, hasMore: Boolean) {
        this.hasMore = hasMore
        // A null list becomes empty. Nothing is shown if setupAdapter never created an adapter
        // because the host is not a BaseActivityCustomerEvent.
        adapter?.setItems(glammStudioItem ?: listOf())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivityCustomerEvent) {
            eventListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before any view exists, so categoryId is ready for the first fetch in
        // onViewCreated.
        readArguments(arguments)
        App.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_glamm_studio_category,
                container,
                false
            )
        return binding?.root
    }


    override fun onDestroyView() {
        // The presenter is detached and the binding dropped here, and onViewCreated attaches it
        // again, so each view lifetime has its own attach and detach pair.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        AdobeAnalytics.trackGlammStudioCategoryPage(categoryTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        setupAdapter()
        setupRecyclerview()
        setupSwipeRefresh()
        eventListener?.onTitleChanged(categoryTitle)
        // The handler takes the category and title from the event's arguments and rebuilds the
        // adapter, list and refresh handling for them. It then reloads as a refresh rather than
        // continuing the current list.
        if (requireActivity() is BaseActivityCustomerEvent) {
            (requireActivity() as BaseActivityCustomerEvent).subscribeToEvent(V2GlammStudioCategoryFragment::class.java) {
                readArguments(it.arguments)
                setupAdapter()
                setupRecyclerview()
                setupSwipeRefresh()
                eventListener?.onTitleChanged(categoryTitle)
                adapter?.setBlogCategoryName(categoryTitle)
                loadItems(true)
                replaceDrawerFragment(this)
            }
        }
        loadItems(false)
    }

    private fun setupAdapter() {
        // Without a host implementing BaseActivityCustomerEvent, the adapter is left as it was,
        // which is null on first setup.
        eventListener?.let { listener ->
            adapter = V2GlammStudioViewAllAdapter(
                listener.imageLoaderGlide,
                listener,
                categoryTitle
            )
        }
    }

    private fun readArguments(args: Bundle?) {
        args?.apply {
            // Missing keys become empty strings, and a null bundle leaves both fields unchanged.
            categoryId = getString("category_id") ?: ""
            categoryTitle = getString("category_title") ?: ""
        }
    }

    private fun setupRecyclerview() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding?.rvGlammStudioList?.apply {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            this.adapter = this@V2GlammStudioCategoryFragment.adapter
            itemAnimator = DefaultItemAnimator()
            scrollListener = object : EndlessRecyclerViewScrollListener(
                layoutManager
            ) {
                override fun onLoadMore(
                    page: Int,
                    totalItemsCount: Int,
                    recyclerView: RecyclerView
                ) {
                    // Each time the listener reports the end is near, a further non-refresh page
                    // is requested only while the last answer said more exist.
                    if (hasMore) loadItems(false)
                }
            }
            // setupRecyclerview runs again from the event handler, so clearing first prevents an
            // old and a new listener from both requesting pages.
            clearOnScrollListeners()
            addOnScrollListener(scrollListener)
        }
    }

    private fun setupSwipeRefresh() {
        binding?.layoutSwipeRefresh?.apply {
            setDefaultColorScheme(this)
            setOnRefreshListener {
                // The scroll listener's state is reset before the refresh request so its paging
                // count does not carry over from the old list.
                scrollListener.resetState()
                loadItems(true)
            }
        }
    }

    override fun onScreenRefresh() {
        super.onScreenRefresh()
        // Only stops the spinner; the data itself arrives through showItems.
        binding?.layoutSwipeRefresh?.isRefreshing = false
    }

    fun loadItems(isRefresh: Boolean) {
        // Always fetches for the current categoryId, which the event handler may have changed.
        presenter.fetchPage(categoryId, isRefresh)
    }
}
