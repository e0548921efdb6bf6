package com.ixdaro.ecommerce.repository.article

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore
import com.ixdaro.ecommerce.v2.article.ArticleCategoryListResponse
import com.ixdaro.ecommerce.v2.article.ArticleHeaderResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * The magazine's articles: the trending and fresh rows, a category's articles page by page, and the blocks of
 * the shopper's lifestage categories. The article service's address is the config's "articleServiceUrl".
 */
class ArticleRepository @Inject constructor(
    private val remoteDataStore: V2RemoteDataStore,
    private val mPrefs: SharedPreferencesManager
) {
    private val baseUrl: String
        get() = mPrefs.getStringOrDefault("articleServiceUrl", DEFAULT_BASE_URL).trimEnd('/')

    fun getTrendingArticles(): Flow<List<ArticleCategoryListResponse>> = articles("$baseUrl/articles?sort=trending&limit=$PAGE_SIZE")

    fun getFreshArticles(): Flow<List<ArticleCategoryListResponse>> = articles("$baseUrl/articles?sort=latest&limit=$PAGE_SIZE")

    /** The [page]th page (from 1) of the articles of category [slug], [PAGE_SIZE] a page. */
    fun getArticleCategoryList(slug: String, page: Int): Flow<List<ArticleCategoryListResponse>> =
        articles("$baseUrl/articles?category=$slug&page=$page&limit=$PAGE_SIZE")

    /** A block for each lifestage category except those in [excludedSlugs] (comma-separated). */
    fun getLifestageArticles(excludedSlugs: String): Flow<List<ArticleHeaderResponse>> =
        remoteDataStore.fetchLifestageArticleList("$baseUrl/articles/lifestage?exclude=$excludedSlugs")
            .map { it.orEmpty() }

    @Suppress("UNCHECKED_CAST")
    private fun articles(url: String): Flow<List<ArticleCategoryListResponse>> =
        remoteDataStore.getArticleCategoryListResponse(url).map { (it as? List<ArticleCategoryListResponse>).orEmpty() }

    companion object {
        const val PAGE_SIZE = 10
        private const val DEFAULT_BASE_URL = "content-ms/v1"
    }
}
