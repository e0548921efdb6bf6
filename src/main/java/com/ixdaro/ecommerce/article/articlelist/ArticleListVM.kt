/*
 * Holds the article screen's header rows and loading flag as state flows. At creation it requests
 * trending and fresh articles together and writes them into the two reserved slots. It then
 * requests lifestage articles, passing the slugs of headers already past those slots, and appends
 * the results as normal rows. If the first pair fails, the lifestage request still runs and the
 * reserved slots stay null.
 */
package com.ixdaro.ecommerce.article.articlelist

import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.repository.article.ArticleRepository
import com.ixdaro.ecommerce.v2.article.ArticleDesignType
import com.ixdaro.ecommerce.v2.article.ArticleHeaderResponse
import com.ixdaro.ecommerce.v2.article.CategoryDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

class ArticleListVM(
    private val repository: ArticleRepository,
    private val mPrefs: SharedPreferencesManager,
) : BaseViewModel() {

    /**
     * Set true when a request starts, and false after each list update or a failed lifestage
     * request.
     */
    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    // The first two slots are reserved for the trending and fresh reads headers
    private val articleListState: MutableStateFlow<List<ArticleHeaderResponse?>> = MutableStateFlow(listOf(null, null))
    val articleList: StateFlow<List<ArticleHeaderResponse?>> = articleListState.asStateFlow()

    init {
        zipFreshAndTrendingArticle()
    }

    private fun getFreshArticles() = repository.getFreshArticles()

    private fun getTrendingArticles() = repository.getTrendingArticles()

    private fun zipFreshAndTrendingArticle() {
        // zip pairs the two flows' emissions in order, so both headers are built from one trending
        // result and one fresh result.
        getTrendingArticles()
            .zip(getFreshArticles()) { trendingArticle, freshArticle ->
                val trendingHeader = ArticleHeaderResponse(
                    categoryDetails = CategoryDetails(
                        null,
                        mPrefs.getLocalizedString("trendingReads", R.string.trending_reads),
                        null,
                        null
                    ),
                    articles = trendingArticle,
                    designType = ArticleDesignType.TRENDING_READ
                )
                val freshHeader = ArticleHeaderResponse(
                    categoryDetails = CategoryDetails(
                        null,
                        mPrefs.getLocalizedString("freshReads", R.string.fresh_reads),
                        null,
                        null
                    ),
                    articles = freshArticle,
                    designType = ArticleDesignType.FRESH_READ
                )
                // Each call replaces one null placeholder: trending always takes slot 0 and fresh
                // takes slot 1.
                addToArticleList(0, trendingHeader)
                addToArticleList(1, freshHeader)
                getLifestageArticleList()
            }
            .onStart { loadingState.emit(true) }
            .onEach { }
            .catch { getLifestageArticleList() }
            .launchIn(viewModelScope)
    }

    @Synchronized
    fun addToArticleList(
        index: Int?,
        vararg articleHeaderResponse: ArticleHeaderResponse,
    ) {
        viewModelScope.launch {
            val value = articleListState.value.toMutableList()
            if (index != null && articleHeaderResponse.size == 1) {
                value[index] = articleHeaderResponse.last()
            } else {
                value.addAll(articleHeaderResponse)
            }
            articleListState.emit(value)
            loadingState.emit(false)
        }
    }

    fun getLifestageArticleList() {
        // Skips the two reserved slots, which always exist because the list starts with them and
        // only grows; slugs a and b join to a,b.
        val slug = articleListState.value
            .subList(2, articleListState.value.size)
            .mapNotNull { it?.categoryDetails?.slug }
            .joinToString(",")

        repository.getLifestageArticles(slug)
            .onStart { loadingState.emit(true) }
            .onEach {
                // Every returned header is forced to NORMAL design, so the adapter gives it a
                // header row.
                addToArticleList(null, *it.map { it.copy(designType = ArticleDesignType.NORMAL) }.toTypedArray())
            }
            .catch { loadingState.emit(false) }
            .launchIn(viewModelScope)
    }
}
