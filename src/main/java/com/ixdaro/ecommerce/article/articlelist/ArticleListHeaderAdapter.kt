/*
 * Shows article sections as rows, each with a title, a nested list of articles and a see-all link.
 * The view type is the ordinal of the item's design type, and onCreateViewHolder maps it back to a
 * holder, with an empty placeholder for missing types. A see-all click forwards the category to
 * the interactor only when its slug is non-blank.
 */
package com.ixdaro.ecommerce.article.articlelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.databinding.ItemArticleListHeaderBinding
import com.ixdaro.ecommerce.newwidget.viewholder.emptyview.EmptyViewHolder
import com.ixdaro.ecommerce.v2.article.ArticleDesignType
import com.ixdaro.ecommerce.v2.article.ArticleHeaderResponse

class ArticleListHeaderAdapter(
    private val articleListInteractor: ArticleListInteractor,
    private val imageLoaderGlide: ImageLoaderGlide,
) : ListAdapter<ArticleHeaderResponse, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Cached enum values, indexed by the ordinal that getItemViewType returns.
     */
    private val designTypes = ArticleDesignType.values()

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ArticleHeaderResponse>() {
            override fun areContentsTheSame(oldItem: ArticleHeaderResponse, newItem: ArticleHeaderResponse): Boolean =
                oldItem.articles == newItem.articles && oldItem == newItem

            // Rows match on category title, so two headers with null titles or null category
            // details also count as the same item.
            override fun areItemsTheSame(oldItem: ArticleHeaderResponse, newItem: ArticleHeaderResponse): Boolean =
                oldItem.categoryDetails?.title == newItem.categoryDetails?.title
        }
    }

    /**
     * A missing design type gives -1, which getOrNull turns into null and so an empty placeholder.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).designType?.ordinal ?: -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ArticleHeaderViewHolder -> holder.bind(getItem(position))
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemArticleListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The when covers the enum and null, so a new design type must get a branch here before
        // the code compiles.
        return when (designTypes.getOrNull(viewType)) {
            null -> EmptyViewHolder(View(parent.context))

            ArticleDesignType.FRESH_READ,
            ArticleDesignType.TRENDING_READ,
            ArticleDesignType.NORMAL,
            -> ArticleHeaderViewHolder(binding)
        }
    }

    inner class ArticleHeaderViewHolder(private val binding: ItemArticleListHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ArticleHeaderResponse) = with(binding) {
            tvHeaderTitle.text = item.categoryDetails?.title ?: ""
            // A new child adapter is built on every bind, and each article is copied with this
            // header's category and design type.
            rvArticles.adapter = ArticleListAdapter(
                item.articles.orEmpty().map { it.copy(categoryDetails = item.categoryDetails, designType = item.designType) },
                articleListInteractor,
                imageLoaderGlide
            )

            // A null slug gives null != false, a blank slug gives true, and both hide the link;
            // INVISIBLE keeps its layout space.
            tvSeeAll.isInvisible = item.categoryDetails?.slug?.isBlank() != false
            tvSeeAll.setOnClickListener { onSeeAllClick(item) }
        }

        private fun onSeeAllClick(item: ArticleHeaderResponse) {
            val categoryDetails = item.categoryDetails
            // Same slug rule as the link's visibility, so the interactor only receives a category
            // with a non-blank slug.
            if (categoryDetails != null && !categoryDetails.slug.isNullOrBlank()) {
                articleListInteractor.onCategorySelected(categoryDetails)
            }
        }
    }
}
