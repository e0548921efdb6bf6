package com.g3.community_ui.screen.feed.articleviewholder

import com.g3.community_core.data.model.post.PostResponse
import com.g3.community_ui.databinding.ItemArticleBinding
import com.g3.community_ui.screen.feed.FeedInteractor
import com.g3.community_ui.screen.feed.postgenericholder.PostGenericViewHolder

/** An article row: its title over the author's row, and a tap opens it. */
class ArticleViewHolder(binding: ItemArticleBinding, interactor: FeedInteractor) : PostGenericViewHolder(binding.root, interactor) {
    override fun bind(post: PostResponse, position: Int) {
        super.bind(post, position)
        text.text = post.articleTitle?.rendered ?: post.text
        itemView.setOnClickListener { interactor.onPostClicked(post) }
    }
}
