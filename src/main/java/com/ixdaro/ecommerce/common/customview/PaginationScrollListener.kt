package com.ixdaro.ecommerce.common.customview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a list scrolls to its last item, unless a page is loading or the
 * list has no more. The feed and hashtag lists say they reached their last page (isLastPage), the
 * users lists say whether more are left (hasMoreItems); a list answers one of each pair, and the
 * other follows from it.
 */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (!isLoading() && !isLastPage() && firstVisibleItemPosition >= 0 &&
            visibleItemCount + firstVisibleItemPosition >= totalItemCount
        ) {
            loadMoreItems()
        }
    }

    abstract fun loadMoreItems()

    open fun isLastPage(): Boolean = !hasMoreItems()

    open fun hasMoreItems(): Boolean = !isLastPage()

    open fun isLoading(): Boolean = isPaginationLoading()

    open fun isPaginationLoading(): Boolean = isLoading()
}
