package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixdaro.ecommerce.v2.product.models.GenericAssetResponse

/**
 * The marks under a carousel, one per item, the shown one highlighted: dots of [itemWidth] px ([indicatorMode]), or
 * dashes sharing the width (itemWidth -1). It can also move the carousel on by itself every [scrollDuration] ms.
 */
class Indicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @set:JvmName("changeItemWidth")
    var itemWidth = -1

    @set:JvmName("changeItemGravity")
    var itemGravity = Gravity.CENTER

    @set:JvmName("changeIndicatorMode")
    var indicatorMode = true

    @set:JvmName("changeScrollDuration")
    var scrollDuration = 3000

    private var recyclerView: RecyclerView? = null
    private var itemCount = 0
    private var isInfiniteScroll = false
    private var loopItems = false
    private val handler = Handler(Looper.getMainLooper())
    private val autoScroll = object : Runnable {
        override fun run() {
            val list = recyclerView ?: return
            val next = currentPosition(list) + 1
            list.smoothScrollToPosition(if (next >= (list.adapter?.itemCount ?: 0) && loopItems) 0 else next)
            handler.postDelayed(this, scrollDuration.toLong())
        }
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            select(currentPosition(recyclerView))
        }
    }

    fun setItemWidth(width: Int) { itemWidth = width }
    fun setItemGravity(gravity: Int) { itemGravity = gravity }
    fun setIndicatorMode(mode: Boolean) { indicatorMode = mode }
    fun setScrollDuration(duration: Int) { scrollDuration = duration }

    /** How wide a video item's mark is (the product banner marks its videos apart); the item width when unset. */
    private var videoWidth = -1

    fun setVideoWidth(width: Int) { videoWidth = width }

    /** One mark per item of [items], a video's [videoWidth] wide, following [rvBanner]'s scrolling. */
    fun attachToRecyclerView(rvBanner: RecyclerView, items: List<IndicatorProduct>) {
        setupWithRecyclerView(rvBanner, false, items.size, false)
        if (!indicatorMode || videoWidth <= 0) return
        items.forEachIndexed { index, item ->
            if (item.isVideo) getChildAt(index)?.layoutParams = LayoutParams(videoWidth, itemWidth).also { it.marginEnd = MARGIN }
        }
    }

    /** [attachToRecyclerView] as the shade page names it. */
    fun setupWithRecyclerView(rvBanner: RecyclerView, items: List<IndicatorProduct>) = attachToRecyclerView(rvBanner, items)

    fun setup(rvBanner: RecyclerView, autoScroll: Boolean, itemSize: Int?) =
        setupWithRecyclerView(rvBanner, autoScroll, itemSize, false)

    /** The text widgets' form of [setup]: a mark per item of [rvBanner] ([itemSize] of them), no auto scroll. */
    fun attach(rvBanner: RecyclerView, itemSize: Int) = setup(rvBanner, false, itemSize)

    /** The same, as the module-eight text widget names it. */
    fun attachTo(rvBanner: RecyclerView, totalItems: Int) = setup(rvBanner, false, totalItems)

    /** Draws a mark per item of [rvBanner] ([itemSize] of them, the list looping when [isInfiniteScroll]) and follows its scrolling. */
    fun setupWithRecyclerView(rvBanner: RecyclerView, autoScroll: Boolean, itemSize: Int?, isInfiniteScroll: Boolean) {
        reset()
        visibility = View.VISIBLE
        recyclerView = rvBanner
        itemCount = itemSize ?: 0
        this.isInfiniteScroll = isInfiniteScroll
        gravity = itemGravity
        repeat(itemCount) { addView(newMark()) }
        select(currentPosition(rvBanner))
        rvBanner.addOnScrollListener(scrollListener)
        if (autoScroll) handler.postDelayed(this.autoScroll, scrollDuration.toLong())
    }

    /** One mark per page of [viewPager], the current one highlighted, following the pager. */
    fun attachToViewPager(viewPager: ViewPager) {
        reset()
        visibility = View.VISIBLE
        itemCount = viewPager.adapter?.count ?: 0
        isInfiniteScroll = false
        gravity = itemGravity
        repeat(itemCount) { addView(newMark()) }
        select(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun newMark() = View(context).apply {
        layoutParams = (if (indicatorMode) LayoutParams(itemWidth, itemWidth) else LayoutParams(0, DASH_HEIGHT, 1f))
            .also { it.marginEnd = MARGIN }
        background = GradientDrawable().apply {
            shape = if (indicatorMode) GradientDrawable.OVAL else GradientDrawable.RECTANGLE
            setColor(Color.BLACK)
        }
    }

    /** Whether the auto scroll starts over at the first item of [rvBanner] after the last. */
    fun setAutoScrollRecyclerView(loopItems: Boolean, rvBanner: RecyclerView) {
        this.loopItems = loopItems
        recyclerView = rvBanner
    }

    fun reset() {
        handler.removeCallbacks(autoScroll)
        recyclerView?.removeOnScrollListener(scrollListener)
        removeAllViews()
        itemCount = 0
    }

    /** Drops the marks and the list followed, as [reset] does (a recycled holder with one item). */
    fun clear() = reset()

    fun hideIndicator() {
        reset()
        visibility = View.GONE
    }

    private fun currentPosition(list: RecyclerView): Int =
        (list.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()?.takeIf { it >= 0 } ?: 0

    private fun select(position: Int) {
        if (itemCount == 0) return
        val shown = if (isInfiniteScroll) position % itemCount else position
        for (i in 0 until childCount) getChildAt(i).alpha = if (i == shown) 1f else 0.3f
    }

    companion object {
        private const val DASH_HEIGHT = 4
        private const val MARGIN = 8

        /** The keys of a widget's meta (or indicator config) that switch the auto scroll on and set its pace (ms). */
        @JvmStatic
        fun autoScrollKey() = "autoScroll"

        @JvmStatic
        fun scrollDurationKey() = "scrollDuration"
    }
}

/** One mark of a product banner's indicator: an image's or a video's. */
data class IndicatorProduct(val isVideo: Boolean) {
    companion object {
        /** A mark per banner item, a video asset's a video mark. */
        @JvmStatic
        fun fromBanners(banners: List<GenericAssetResponse>): List<IndicatorProduct> =
            banners.map { IndicatorProduct(it.assetType.equals("video", true)) }

        /** A mark per item of a banner list of any kind; its video assets get video marks. */
        @JvmStatic
        fun createItems(banners: List<*>): List<IndicatorProduct> =
            banners.map { IndicatorProduct((it as? GenericAssetResponse)?.assetType.equals("video", true)) }
    }
}
