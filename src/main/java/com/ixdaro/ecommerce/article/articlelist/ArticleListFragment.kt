/*
 * Shows the article home as blocks with headers. onViewCreated sets up a header adapter and feeds
 * it the view model's articleList flow with null entries removed. Choosing a category that has a
 * slug, or opening one, swaps this screen for the category screen of that slug in the same
 * container, on the back stack.
 */
package com.ixdaro.ecommerce.article.articlelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListFragment
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentArticleListBinding
import com.ixdaro.ecommerce.v2.article.CategoryDetails
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The articles ("learn") home: trending and fresh reads, then the reads of the user's life stage;
 * a header's "see all" opens its category.
 */
class ArticleListFragment : BaseFragmentCustomer(), ArticleListInteractor {

    companion object {
        @JvmStatic
        fun newInstance() = ArticleListFragment()
    }

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private lateinit var binding: FragmentArticleListBinding

    private val viewModel: ArticleListVM by lazy {
        ViewModelProvider(this, viewModelFactory).get(ArticleListVM::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the image loader before onViewCreated passes it to the header adapter.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_article_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ArticleListHeaderAdapter(this, imageLoader)
        binding.rvArticleList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvArticleList.adapter = adapter
        // Collection ends with the view and restarts with a new adapter when the view is made
        // again.
        viewLifecycleOwner.lifecycleScope.launch {
            // filterNotNull drops null blocks, so a list of [a, null, b] is shown as two blocks.
            viewModel.articleList.collect { adapter.submitList(it.filterNotNull()) }
        }
    }

    override fun onCategorySelected(categoryDetails: CategoryDetails) {
        // A category without a slug is ignored.
        categoryDetails.slug?.let { openCategory(it) }
    }

    override fun openCategory(slug: String) {
        // Before the view exists, or when its parent is not a ViewGroup, nothing is opened.
        val containerId = (view?.parent as? ViewGroup)?.id ?: return
        parentFragmentManager.beginTransaction()
            .replace(containerId, ArticleCategoryListFragment.newInstance(slug))
            .addToBackStack(null)
            .commit()
    }
}
