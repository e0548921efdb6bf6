/*
 * Loads article category entries page by page for the slug given to setSlug, appending each page
 * to a list StateFlow and mirroring request progress in a loading StateFlow. setSlug must be
 * called before fetchArticleCategoryList, which does nothing on a null or blank slug or once
 * hasMore has turned false.
 */
package com.ixdaro.ecommerce.article.articlecategorylist

import androidx.lifecycle.viewModelScope
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.repository.article.ArticleRepository
import com.ixdaro.ecommerce.v2.article.ArticleCategoryListResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ArticleCategoryListVM(private val articleRepository: ArticleRepository) : BaseViewModel() {
    private var slug: String? = null
    /**
     * Next page to request, starting at 1; advanced only when a page arrives, so a failed request
     * retries the same page.
     */
    private var page = 1
    private var hasMore = true
    private val _isLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _categories = MutableStateFlow<List<ArticleCategoryListResponse>>(emptyList())
    val articles: StateFlow<List<ArticleCategoryListResponse>> = _categories.asStateFlow()

    fun fetchArticleCategoryList() {
        if (slug.isNullOrBlank()) return
        if (hasMore) {
            articleRepository.getArticleCategoryList(slug ?: "", page)
                .onStart {
                    _isLoading.emit(true)
                }.onEach {
                    // Example: a page of 10 or 20 items keeps hasMore true, while 7 or 0 items
                    // sets it false and stops later fetches.
                    page++
                    // A full page of 10 means more pages may follow
                    hasMore = it.isNotEmpty() && it.size % 10 == 0
                    // Builds a new list of old items plus this page so the StateFlow, which skips
                    // equal values, emits; items are appended without deduplication.
                    _categories.emit(_categories.value.toMutableList().apply { addAll(it) })
                    _isLoading.emit(false)
                }.catch {
                    // The error is dropped here: only loading is reset, and page and hasMore keep
                    // their values.
                    _isLoading.emit(false)
                }.launchIn(viewModelScope)
        }
    }

    fun setSlug(slug: String) {
        this.slug = slug
    }
}
