/*
 * Shows a scrolling, paged list of one category's studio items, with the category id and title
 * passed in through the intent. The activity asks the injected presenter for pages. The presenter
 * calls showItems with every item fetched so far, plus a flag saying whether another page may
 * exist. Scrolling near the end asks for the next page only while that flag is set. Swipe to
 * refresh resets the scroll listener and makes the presenter start again from the first item. The
 * presenter must be attached before the first load, and its running requests are dropped when the
 * activity is destroyed.
 */
package com.ixdaro.ecommerce.product.glammstudio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.analytics.adobe.AdobeAnalytics
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.EndlessRecyclerViewScrollListener
import com.ixdaro.ecommerce.common.utility.setDefaultColorScheme
import com.ixdaro.ecommerce.databinding.ActivityV2GlammStudioViewAllBinding
import com.ixdaro.ecommerce.v2.single_blog_category.models.GlammStudioItemResponse
import javax.inject.Inject

class V2GlammStudioViewAllActivity : BaseActivityCustomer(), V2GlammStudioViewAllContract.View {

    /**
     * Injection runs in the constructor, so the presenter is already set when onCreate uses it.
     */
    init {
        App.appComponent().inject(this)
    }

    @Inject
    lateinit var presenter: V2GlammStudioViewAllPresenter

    private var binding: ActivityV2GlammStudioViewAllBinding? = null

    /**
     * Read lazily because the intent isn't available while the constructor runs; a missing extra
     * becomes an empty string.
     */
    private val categoryId: String by lazy {
        intent.getStringExtra("category_id") ?: ""
    }

    private val categoryLabel: String by lazy {
        intent.getStringExtra("category_title") ?: ""
    }

    /**
     * Built on first use in setupRecyclerview, with the category label passed on as the name used
     * when a row opens a blog post.
     */
    private val adapter: V2GlammStudioViewAllAdapter by lazy {
        V2GlammStudioViewAllAdapter(imageLoaderGlide, this, categoryLabel)
    }

    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    /**
     * Set by each showItems call; onLoadMore only fetches another page while it is true.
     */
    private var hasMore: Boolean = false


    private fun setupRecyclerview() {
        val layoutManager = LinearLayoutManager(this)
        binding?.let {
            with(it.recyclerView) {
                setLayoutManager(layoutManager)
                setHasFixedSize(true)
                adapter = this@V2GlammStudioViewAllActivity.adapter
                itemAnimator = DefaultItemAnimator()
                // Assigned here so that setupSwipeRefresh, which runs later, can reset it;
                // setupRecyclerview must run first or this lateinit field is still unset.
                scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                        if (hasMore) loadItems(false)
                    }
                }
                addOnScrollListener(scrollListener)
            }
        }
    }

    private fun setupSwipeRefresh() {
        binding?.let {
            it.swipeRefreshLayout.run {
                setDefaultColorScheme(this)
                setOnRefreshListener {
                    // The listener is reset along with the presenter's list, which a refresh
                    // empties, so both start over together.
                    scrollListener.resetState()
                    loadItems(true)
                }
            }
        }
    }


    private fun setupToolbar() {
        binding?.let {
            with(it.toolbar) {
                setSupportActionBar(this)
                navigationIcon = this@V2GlammStudioViewAllActivity.getDrawable(R.drawable.nav_back_icon)
                setNavigationOnClickListener {
                    finish()
                }
            }

        }
        supportActionBar?.setTitle(categoryLabel)
    }

    override fun showItems(glammStudioItem: List<GlammStudioItemResponse>?, hasMore: Boolean) {
        this.hasMore = hasMore
        adapter.setItems(glammStudioItem ?: emptyList())
    }

    override fun hideError() {
    }

    override fun shareContent() {
    }

    /**
     * The presenter calls this after both success and failure, so it is also where the swipe
     * refresh spinner is stopped.
     */
    override fun hideProgressOverlay() {
        super.hideProgressOverlay()
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showError(error: String) {
    }

    fun loadItems(isRefresh: Boolean) {
        presenter.fetchPage(categoryId, isRefresh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_v2_glamm_studio_view_all
        )

        setupToolbar()
        setupRecyclerview()

        // Must come before loadItems, since fetchPage reads the presenter's lateinit view straight
        // away.
        presenter.attachView(this)

        loadItems(false)
        setupSwipeRefresh()
    }

    override fun onStart() {
        super.onStart()
        AdobeAnalytics.trackScreen(categoryLabel)
    }

    override fun onDestroy() {
        // Running requests are dropped first so their callbacks can't reach a destroyed activity;
        // the binding is cleared afterwards so its views are not held.
        presenter.unsubscribe()
        super.onDestroy()
        binding = null
    }

    companion object {
        fun createIntent(
            context: Context,
            categoryId: String,
            label: String?
        ): Intent {
            return Intent().apply {
                putExtra("category_id", categoryId)
                // A null label falls back to a fixed title, which then also becomes the toolbar
                // title, the screen name sent to analytics and the category name given to the
                // adapter.
                putExtra("category_title", label ?: "beautyLOUNGE")
                setClass(context, V2GlammStudioViewAllActivity::class.java)
            }
        }
    }

}
