package com.ixdaro.ecommerce.common.customview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a list scrolls down to its last row, unless a page is loading or
 * there are no more. A screen says "no more" through hasMoreItems or isLastPage, and "loading"
 * through isLoading or isPaginationLoading, whichever it overrides.
 */
abstract class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    abstract fun loadMoreItems()

    open fun isLastPage(): Boolean = false

    open fun hasMoreItems(): Boolean = !isLastPage()

    open fun isPaginationLoading(): Boolean = false

    open fun isLoading(): Boolean = isPaginationLoading()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (isLoading() || !hasMoreItems()) return
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition >= 0 && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
            loadMoreItems()
        }
    }
}
