/*
 * Renders article category entries as RecyclerView rows, each showing an optional first-author
 * block, the featured image, title and read time. onCreateViewHolder inflates a row binding and
 * the holder's bind fills it from one item. Taps on the image or the info area reach
 * onCategoryClick or onArticleClick, and both pass a non-blank slug to the interactor's
 * openCategory. Author count and read-time text come from the app-wide sharedPreferencesManager,
 * given a key, a string resource and a pair of label text and number.
 */
package com.ixdaro.ecommerce.article.articlecategorylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.article.articlelist.ArticleListInteractor
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.ListAdapter
import com.ixdaro.ecommerce.databinding.ItemArticleCategoryBinding
import com.ixdaro.ecommerce.v2.article.ArticleCategoryListResponse

class ArticleCategoryListingAdapter(
    private val interactor: ArticleListInteractor,
    private val imageLoaderGlide: ImageLoaderGlide
) : ListAdapter<ArticleCategoryListResponse, ArticleCategoryListingAdapter.ArticleCategoryListingViewHolder>(DIFF_CALLBACK) {
    /**
     * Inner so bind can call the adapter's private click handlers and reach imageLoaderGlide.
     */
    inner class ArticleCategoryListingViewHolder(private val binding: ItemArticleCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ArticleCategoryListResponse) {
            val context = binding.root.context
            // The author block is bound and shown only when the item has a first author; the picture,
            // title, read time and taps are bound for every item.
            binding.layoutAuthor.root.isVisible = item.embedded?.authors?.firstOrNull() != null
            item.embedded?.authors?.firstOrNull()?.let {
                // A missing avatar URL is passed on as an empty string, not skipped.
                imageLoaderGlide.loadImage(it.avatarUrls?.url ?: "", binding.layoutAuthor.imgAuthorImage)
                binding.layoutAuthor.authorName.text = it.name ?: ""
                // The safe-call chain yields null when App.instance or its
                // sharedPreferencesManager is null; articleCount falls back to 0.
                binding.layoutAuthor.authorCount.text =
                    App.instance?.sharedPreferencesManager?.getFormattedString("authorArticleCount",
                        R.string.author_article_count,
                        context.getString(R.string.count) to (it.articleCount ?: 0).toString())
                context.getString(R.string.author_article_count, (it.articleCount?:0).toString())
                binding.layoutAuthor.authorContainer.setOnClickListener {
                    // Author clicks are consumed without any action
                }
            }
                // Missing featured media passes an empty string, leaving the image-or-placeholder
                // choice to loadImageOrPlaceholder.
                imageLoaderGlide.loadImageOrPlaceholder(item.embedded?.featuredMedia?.firstOrNull()?.sourceUrl ?: "",binding.imageArticle.articleImage)
                binding.imageArticle.articleTitle.text = item.title?.rendered ?: ""
                // Same formatting path as the author count, with the mins label paired with
                // readTime.
                binding.imageArticle.articleTime.text = App.instance?.sharedPreferencesManager?.getFormattedString("minsRead",
                    R.string.mins_read,
                    context.getString(R.string.mins) to item.readTime.toString())
                binding.imageArticle.articleImage.setOnClickListener {
                    // Here this is the view holder, handed on with the item.
                    onCategoryClick(item,this)
                }
                binding.imageArticle.articleInfo.setOnClickListener {
                    // Goes through onArticleClick, which ends in the same openCategory call as an
                    // image tap.
                    onArticleClick(item,this)
                }

        }
    }

    companion object {
        /**
         * Given to the ListAdapter base through the constructor: items count as the same when
         * equal as whole objects, and their contents as the same when their ids match.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ArticleCategoryListResponse>() {
            override fun areItemsTheSame(
                oldItem: ArticleCategoryListResponse,
                newItem: ArticleCategoryListResponse
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ArticleCategoryListResponse,
                newItem: ArticleCategoryListResponse
            ): Boolean {
                return oldItem.id == newItem.id
            }

        }
    }

    override fun onBindViewHolder(holder: ArticleCategoryListingViewHolder, position: Int) {
        // getItem comes from the ListAdapter base and returns the entry at this adapter position.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ArticleCategoryListingViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        return ArticleCategoryListingViewHolder(ItemArticleCategoryBinding.inflate(
            LayoutInflater.from(
                parent.context), parent, false
        ))
    }

    /**
     * A null or blank slug ends the tap without calling the interactor.
     */
    private fun onCategoryClick(model: ArticleCategoryListResponse, holder: ArticleCategoryListingViewHolder) {
        model.slug?.let {
            if (it.isNotBlank()) {
                interactor.openCategory(it)
            }
        }
    }
    /**
     * Same steps as onCategoryClick: only a non-blank slug goes to openCategory.
     */
    private fun onArticleClick(model: ArticleCategoryListResponse, holder: ArticleCategoryListingViewHolder) {
        model.slug?.let {
            if (it.isNotBlank()) {
                interactor.openCategory(it)
            }
        }
    }
}
