package com.ixdaro.ecommerce.article.articlelist

import com.ixdaro.ecommerce.article.articlecategorylist.ArticleCategoryListingAdapter
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.article.ArticleCategoryListResponse

/**
 * The articles of one block of the article list (ArticleListHeaderAdapter's rows): each drawn as the category listing
 * draws its articles (author, picture, title, read time), a tap opening its category.
 */
fun ArticleListAdapter(
    articles: List<ArticleCategoryListResponse>,
    interactor: ArticleListInteractor,
    imageLoaderGlide: ImageLoaderGlide
): ArticleCategoryListingAdapter = ArticleCategoryListingAdapter(interactor, imageLoaderGlide).apply {
    submitList(articles)
}
