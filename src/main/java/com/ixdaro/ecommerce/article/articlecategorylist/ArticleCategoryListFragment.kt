/*
 * Shows the articles of one category, named by a slug in the arguments. onViewCreated wires a list
 * adapter to the view model's articles flow, then hands the slug to the view model and asks it to
 * fetch. Choosing a category that has a slug, or opening one, replaces this screen in its parent
 * container with a new instance for that slug, kept on the back stack.
 */
package com.ixdaro.ecommerce.article.articlecategorylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.article.articlelist.ArticleListInteractor
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.FragmentArticleCategoryListBinding
import com.ixdaro.ecommerce.v2.article.CategoryDetails
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The articles of one category (its slug); an article or sub-category opens its own list.
 */
class ArticleCategoryListFragment : BaseFragmentCustomer(), ArticleListInteractor {

    companion object {
        /**
         * Key of the slug argument: newInstance writes it and onViewCreated reads it back, where a
         * missing slug is read as empty text.
         */
        private const val ARG_SLUG = "slug"

        @JvmStatic
        fun newInstance(slug: String) = ArticleCategoryListFragment().apply {
            arguments = Bundle().apply { putString(ARG_SLUG, slug) }
        }
    }

    @Inject
    lateinit var imageLoader: ImageLoaderGlide

    private lateinit var binding: FragmentArticleCategoryListBinding

    private val viewModel: ArticleCategoryListVM by lazy {
        ViewModelProvider(this, viewModelFactory).get(ArticleCategoryListVM::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the injected image loader before onViewCreated builds the adapter with it; reading
        // the lateinit field earlier would throw.
        App.appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_article_category_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ArticleCategoryListingAdapter(this, imageLoader)
        binding.rvArticleCategoryList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvArticleCategoryList.adapter = adapter
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed and a
        // recreated view starts a fresh collection with its new adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.articles.collect { adapter.submitList(it) }
        }
        viewModel.setSlug(arguments?.getString(ARG_SLUG).orEmpty())
        viewModel.fetchArticleCategoryList()
    }

    override fun onCategorySelected(categoryDetails: CategoryDetails) {
        categoryDetails.slug?.let { openCategory(it) }
    }

    override fun openCategory(slug: String) {
        // The container is this fragment's view's parent; with no view yet, or a parent that is
        // not a ViewGroup, nothing is opened.
        val containerId = (view?.parent as? ViewGroup)?.id ?: return
        parentFragmentManager.beginTransaction()
            .replace(containerId, newInstance(slug))
            .addToBackStack(null)
            .commit()
    }
}
