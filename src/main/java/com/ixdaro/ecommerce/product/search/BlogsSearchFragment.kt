/*
 * Injects in onCreate, then on view creation fills the no-results text, wires a Glamm Studio
 * adapter to a vertical list, observes the view model's results and requests the first page. Each
 * successful result is appended to blogs, and the whole list is handed back to the adapter. The
 * list's size is the offset of the next request, which a scroll listener sends when the list
 * reaches its bottom. The hasMore and isLoadingPage flags gate that listener, so only one request
 * is in flight and none follows a short page.
 */
package com.ixdaro.ecommerce.product.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.Result
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig
import com.ixdaro.ecommerce.databinding.FragmentBlogsSearchBinding
import com.ixdaro.ecommerce.product.glammstudio.V2GlammStudioViewAllAdapter
import com.ixdaro.ecommerce.product.search.viewmodel.BlogsSearchViewModel
import com.ixdaro.ecommerce.userdb.UserDatabase
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemResponse
import javax.inject.Inject

/**
 * The blog results of a search (a tab of BlogSearchActivity): the Glamm Studio pages its text finds, 10 a page (the
 * next on scrolling to the end), each shown and opened as the Glamm Studio's list does.
 */
class BlogsSearchFragment : BaseFragmentCustomer() {

    @Inject
    lateinit var userDatabase: UserDatabase

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Lazy, so the view model is first made in onViewCreated, after onCreate has run injection.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[BlogsSearchViewModel::class.java] }
    private var binding: FragmentBlogsSearchBinding? = null
    private val blogs = mutableListOf<GlammStudioItemResponse>()
    private var hasMore = false
    private var isLoadingPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().injectBlogsSearchFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBlogsSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvNoResults?.text = getStringPref("searchNoResults", R.string.search_no_results)
        val adapter = V2GlammStudioViewAllAdapter(imageLoaderGlide, requireActivity() as BaseActivityCustomer, "")
        binding?.rvSearchBlogs?.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list cannot move further down, so
                    // the last row is in view.
                    if (!recyclerView.canScrollVertically(1) && !isLoadingPage && hasMore) fetchPage()
                }
            })
        }
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            isLoadingPage = result.status == Result.Status.LOADING
            // Loading or failed results only update isLoadingPage; hasMore and the list keep their
            // previous values.
            if (result.status != Result.Status.SUCCESS) return@observe
            // Data that is not a list gives an empty page, and elements of other types are
            // dropped.
            val page = (result.data as? List<*>).orEmpty().filterIsInstance<GlammStudioItemResponse>()
            // a full page of 10 means more may follow
            hasMore = page.size == 10
            blogs.addAll(page)
            adapter.setItems(blogs)
            binding?.tvNoResults?.visibility = if (blogs.isEmpty()) View.VISIBLE else View.GONE
        }
        fetchPage()
    }

    private fun fetchPage() {
        // The offset is the number of results already shown: after two full pages it is 20, so the
        // next request starts at the 21st result. A missing searchText is sent as an empty string,
        // and requireArguments throws if no arguments were set.
        viewModel.searchBlogs(requireArguments().getString("searchText").orEmpty(), blogs.size)
    }

    override fun onDestroyView() {
        binding = null
        // Clearing means a recreated view starts again from offset 0.
        blogs.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(searchText: String, isSearchTag: Boolean) = BlogsSearchFragment().apply {
            arguments = bundleOf("searchText" to searchText, "isSearchTag" to isSearchTag)
        }
    }
}
