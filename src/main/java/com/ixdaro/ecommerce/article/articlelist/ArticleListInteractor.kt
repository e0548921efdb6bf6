/*
 * Callbacks through which the article lists report category choices to their host.
 */
package com.ixdaro.ecommerce.article.articlelist

import com.ixdaro.ecommerce.v2.article.CategoryDetails

interface ArticleListInteractor {
    fun onCategorySelected(categoryDetails: CategoryDetails)
    fun openCategory(slug: String)
}
