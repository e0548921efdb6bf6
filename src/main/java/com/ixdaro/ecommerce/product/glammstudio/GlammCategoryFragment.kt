/*
 * Lists the pages of one Glamm studio category in a vertical RecyclerView. The pages come either
 * from a "blog_data_item" argument or from the view model by category id, page by page. A scroll
 * listener and renderViewState share the canLoadMore flag: the listener clears it when it asks for
 * more pages, and a state with page details sets it again. Taps on items come through the
 * adapter's click observable and start a referral share. That subscription and the view-state
 * subscription are both held in compositeDisposable, which is cleared with the binding when the
 * view is destroyed.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.base.BaseFragmentViewModel
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.drawer.ToolbarProvider
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.FragmentGlammCategoryBinding
import com.ixdaro.ecommerce.product.response.glammstudio.BlogDataItem
import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class GlammCategoryFragment: BaseFragmentViewModel() {
    private var blogDataItem: BlogDataItem? = null
    lateinit var glammStudioAdapter: GlammStudioAdapter
    lateinit var glammSingleCategoryViewModel: GlammSingleCategoryViewModel
    /**
     * Cleared rather than disposed in onDestroyView, so it can take new subscriptions when the
     * view is created again.
     */
    private val compositeDisposable = CompositeDisposable()
    private var binding : FragmentGlammCategoryBinding? = null
    private var toolbarProvider: ToolbarProvider? = null
    override fun getBaseViewModel(): BaseViewModel = glammSingleCategoryViewModel
    /**
     * This field and the next two are rewritten on each downward scroll and only feed the
     * end-of-list check.
     */
    var firstVisibleItem = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * Keeps to one page request at a time: false once a load is requested, true again only when a
     * state with pageDetails arrives.
     */
    private var canLoadMore = true
    /**
     * Stays -1 only without arguments; with a bundle lacking "category_id", getLong gives 0.
     */
    private var categoryId : Long = -1
    private var title : String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ToolbarProvider) {
            toolbarProvider = context
        }
    }
    companion object {
        /**
         * No "blog_data_item" is put here, so fragments made this way always load their pages
         * through the view model.
         */
        fun newInstance(categoryId: Long, title:String) = GlammCategoryFragment().apply {
            val bundle = Bundle()
            bundle.putLong("category_id",categoryId)
            bundle.putString("TITLE",title)
            arguments = bundle
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent().inject(this)
        arguments?.let {bundle->
            categoryId = bundle.getLong("category_id")
            // The cast throws if "TITLE" is missing, so callers must always supply a title.
            title = bundle.getString("TITLE") as String
            if(bundle.containsKey("blog_data_item")) {
                blogDataItem = bundle.getParcelable("blog_data_item")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGlammCategoryBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Subscriptions stop before the binding is dropped, so no callback touches a view that is
        // gone.
        compositeDisposable.clear()
        binding = null
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        compositeDisposable.add(glammStudioAdapter.itemClickObservable.subscribe {
            // The share runs only when both "webUrl" and "deepLinkReferQuery" are non-empty;
            // otherwise the tap does nothing.
            if(mPrefs.getStringOrDefault("webUrl", "").isNotEmpty() && mPrefs.getStringOrDefault("deepLinkReferQuery", "").isNotEmpty()){
                // The shared link is the item's murl with the refer query appended, and the
                // category title is passed as the last argument.
                IxdaRoUtility.shareWithReferral(activity as BaseActivityCustomer, it.title.orEmpty(),
                    mPrefs.getStringOrDefault("webUrl", ""),
                    IxdaRoUtility.appendReferQuery(it.murl, mPrefs, mPrefs.getStringOrDefault("deepLinkReferQuery", "")),
                    it.shortDescription,
                    title)
            }
        })
        // The list is given its adapter before either branch below feeds it items.
        setupRecyclerView()
        toolbarProvider?.setToolbarTitle(title)
        if (blogDataItem == null) {
            compositeDisposable.add(
                glammSingleCategoryViewModel.viewState.subscribe {
                    renderViewState(it)
                }

            )
            glammSingleCategoryViewModel.loadCategoryPages(categoryId)
        } else {
            blogDataItem?.let { blogItem ->
                    blogItem.pageDetails?.let { pages ->
                        if (pages.isNotEmpty())
                            // An empty page list leaves the adapter untouched; with a blog item
                            // given, no further pages are ever requested.
                            glammStudioAdapter.updateItems(pages.toList())
                    }
            }
        }
        AdobeAnalytics.trackGlammStudioCategory()
    }
    private fun renderViewState(it: GlammSingleCategoryViewModel.ViewState) {
        when {
            // A state without pageDetails leaves canLoadMore false, so no more pages are requested
            // after it.
            it.pageDetails != null -> {
                canLoadMore = true
                glammStudioAdapter.updateItems(
                    it.pageDetails?.pageDetails?.toList().orEmpty()
                )
            }
        }
    }

    fun setupRecyclerView(){
        val llm = LinearLayoutManager(requireContext())
        binding?.recyclerView?.run {
            layoutManager = llm
            // Tells the RecyclerView its own size doesn't change when items change.
            setHasFixedSize(true)
            adapter = glammStudioAdapter
            itemAnimator = DefaultItemAnimator()
            // Request the next page once the end of the list is reached
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Upward scrolls and dy of 0 never trigger a load.
                    if (dy > 0) {
                        visibleItemCount = llm.childCount
                        totalItemCount = llm.itemCount
                        firstVisibleItem = llm.findFirstVisibleItemPosition()
                        // Example: 5 visible children from position 15 in a list of 20 gives 5 +
                        // 15 = 20 >= 20, so the next page is requested.
                        if (blogDataItem == null && canLoadMore && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Cleared before the request, so further scroll events don't send a
                            // second request while this one is pending.
                            canLoadMore = false
                            glammSingleCategoryViewModel.loadCategoryPages(categoryId)
                        }
                    }
                }
            })
        }
    }
}
