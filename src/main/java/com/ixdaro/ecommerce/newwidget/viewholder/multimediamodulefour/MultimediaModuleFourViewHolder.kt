/*
 * Binds a horizontal banner carousel with a page indicator. bind builds the child adapter, clears
 * old decorations and scroll listeners, installs a ProminentLayoutManager and a pager snap helper,
 * and then hands the indicator to configureIndicator, which calls setupIndicator. With infinite
 * scrolling on, initRecyclerViewPosition starts the list at a later position and recentres it just
 * before the next draw. The indicator takes its auto-scroll settings from the uiObject indicator
 * JSON and the widget meta string. The container's bottom margin depends on whether the indicator
 * is shown.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulefour

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SnapHelper
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.Indicator
import com.ixdaro.ecommerce.common.utility.ProminentLayoutManager
import com.ixdaro.ecommerce.common.utility.SpaceItemDecoration
import com.ixdaro.ecommerce.common.utility.addPersonalizedScrollListener
import com.ixdaro.ecommerce.common.utility.attachPagerSnapHelper
import com.ixdaro.ecommerce.common.utility.intOrZero
import com.ixdaro.ecommerce.common.utility.removeAllItemDecorations
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleFourBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.CarouselStyle
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import org.json.JSONObject

class MultimediaModuleFourViewHolder(private val binding: ItemMultimediaModuleFourBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {
    /**
     * Jumps to position, then waits for the next pre-draw, when the item view has been laid out,
     * to ask the snap helper how far the item is from its snap point. Right after
     * scrollToPosition, findViewByPosition may still return null, which is why the listener waits.
     */
    private fun initRecyclerViewPosition(position: Int, layoutManager: LinearLayoutManager, snapHelper: SnapHelper) {
        layoutManager.scrollToPosition(position)
        OneShotPreDrawListener.add(
            binding.rvBanners,
            Runnable {
                // If the view or the distance is null, the correction is skipped and the list
                // stays where scrollToPosition put it. Otherwise the negated x component of the
                // distance is used as the offset.
                layoutManager.findViewByPosition(position)?.let { view ->
                    snapHelper.calculateDistanceToFinalSnap(layoutManager, view)?.let { distanceToCenter ->
                        layoutManager.scrollToPositionWithOffset(position, -distanceToCenter[0])
                    }
                }
            }
        )
    }

    /**
     * Picks duration, auto scroll and item looping as one triple, so all three are set together or
     * cleared together to -1/false/false. With no widget meta, only the indicator JSON is checked.
     * Otherwise the indicator's auto-scroll flag is checked first and the meta's second, and each
     * supplies its own duration. Example: an indicator with auto scroll false and a meta with auto
     * scroll true and duration 3000 takes the meta branch and yields (3000, true, true).
     */
    private fun setupIndicator(widget: PersonalizedWidget, indicator: JSONObject?, isInfiniteScroll: Boolean) {
        // The indicator config wins over the widget meta when it enables auto scroll
        val (duration, autoScroll, loopItems) = if (widget.widgetMeta.isNullOrBlank()) {
            // optBoolean gives false and optInt gives 0 for a missing key, so auto scroll enabled
            // without a duration yields 0, not -1.
            if (indicator?.optBoolean(Indicator.autoScrollKey()) == true) Triple(indicator.optInt(Indicator.scrollDurationKey()), true, true) else Triple(-1, false, false)
        } else {
            // A meta string that is not valid JSON is logged and falls back to no auto scroll
            // instead of failing the bind.
            try {
                val widgetMeta = JSONObject(widget.widgetMeta ?: "")
                when {
                    indicator?.optBoolean(Indicator.autoScrollKey()) == true -> Triple(indicator.optInt(Indicator.scrollDurationKey()), true, true)
                    widgetMeta.optBoolean(Indicator.autoScrollKey()) -> Triple(widgetMeta.optInt(Indicator.scrollDurationKey()), true, true)
                    else -> Triple(-1, false, false)
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
                Triple(-1, false, false)
            }
        }
        // -1 only marks the no-auto-scroll case, and then the indicator keeps its own duration. A
        // 0 from a missing key is still passed on.
        if (duration != -1) {
            binding.llIndicator.setScrollDuration(duration)
        }
        // The item count comes from the widget itself, and looping on the next line is switched on
        // exactly when auto scroll is.
        binding.llIndicator.setupWithRecyclerView(rvBanner = binding.rvBanners, autoScroll = autoScroll, itemSize = widget.items?.size, isInfiniteScroll = isInfiniteScroll)
        binding.llIndicator.setAutoScrollRecyclerView(loopItems, binding.rvBanners)
    }

    /**
     * Shows the indicator only for more than one item and reserves a bottom margin on the
     * container for it. A "dash" indicator type gets item width -1 and mode false. Any other type,
     * or a null indicator, gets 4sdp centred items and mode true. setupIndicator then wires auto
     * scroll.
     */
    private fun configureIndicator(
        indicator: JSONObject?,
        size: Int,
        widget: PersonalizedWidget,
        isInfiniteScroll: Boolean
    ) {
        binding.llIndicator.setVisible(size > 1, View.GONE)
        val indicatorTopMargin = binding.root.context.resources.getDimension(R.dimen._13sdp).toInt()
        val mCurrentLayoutParams = (binding.container.layoutParams as ConstraintLayout.LayoutParams)
        if (size > 1) {
            mCurrentLayoutParams.bottomMargin = indicatorTopMargin
            if (indicator?.optString("type") == "dash") {
                binding.llIndicator.setItemWidth(-1)
                binding.llIndicator.setIndicatorMode(false)
            } else {
                binding.llIndicator.setItemWidth(binding.root.context.resources.getDimension(R.dimen._4sdp).toInt())
                binding.llIndicator.setItemGravity(Gravity.CENTER_HORIZONTAL)
                binding.llIndicator.setIndicatorMode(true)
            }
            setupIndicator(widget, indicator, isInfiniteScroll)
        } else {
            mCurrentLayoutParams.bottomMargin = 0
            binding.llIndicator.hideIndicator()
        }
        // Reassigning the params makes the margin change take effect, because changing fields on
        // the same object does not request a layout.
        binding.container.layoutParams = mCurrentLayoutParams
    }

    /**
     * is3DStyle needs both the 3D carousel style and more than one item, so a single banner always
     * gets scale factor 0.
     */
    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val is3DStyle = newWidgetPageParams.uiObject?.carouselStyle == CarouselStyle._3D && newWidgetPageParams.item.items?.size.intOrZero() > 1
        val isInfiniteScrollingTemp = newWidgetPageParams.uiObject?.loopInfinite ?: false
        newWidgetPageParams.item.items?.let {
            if (it.isNotEmpty()) {
                val params = MultimediaModuleWidgetParams(
                    items = it,
                    imageLoader = newWidgetPageParams.imageLoader,
                    basePageInteractor = newWidgetPageParams.basePageInteractor,
                    widget = newWidgetPageParams.item,
                    widgetPosition = newWidgetPageParams.widgetPosition,
                    widgetList = newWidgetPageParams.widgetList,
                    uiObject = newWidgetPageParams.uiObject,
                    slug = newWidgetPageParams.slug,
                    sharedPreferencesManager = newWidgetPageParams.sharedPreferencesManager
                )
                // The second argument tells the adapter whether there is more than one item, and
                // the third whether looping is on.
                val adapter = MultimediaModuleFourChildAdapter(widgetChildParams = params, it.size > 1, isInfiniteScrollingTemp)
                // Decorations and scroll listeners are cleared before new ones are added, because
                // a recycled holder is bound again and RecyclerView keeps both across adapter
                // changes.
                binding.rvBanners.removeAllItemDecorations()
                // Both branches add the same spacing decoration. Only the scale factor differs:
                // 0.1 for the 3D style and 0 otherwise.
                val prominentScrollObserver = if (is3DStyle) {
                    binding.rvBanners.addItemDecoration(SpaceItemDecoration(binding.root.context, R.dimen._2sdp, SpaceItemDecoration.ItemEdge.BOTTOM, SpaceItemDecoration.ItemEdge.TOP))
                    ProminentLayoutManager(binding.root.context, scaleFactor = 0.1f)
                } else {
                    binding.rvBanners.addItemDecoration(SpaceItemDecoration(binding.root.context, R.dimen._2sdp, SpaceItemDecoration.ItemEdge.BOTTOM, SpaceItemDecoration.ItemEdge.TOP))
                    ProminentLayoutManager(binding.root.context, scaleFactor = 0f)
                }
                binding.rvBanners.layoutManager = prominentScrollObserver
                binding.rvBanners.adapter = adapter
                binding.rvBanners.clearOnScrollListeners()
                // Attached after the layout manager and adapter are set, and kept so
                // initRecyclerViewPosition can measure the snap distance.
                val snapHelper = binding.rvBanners.attachPagerSnapHelper()
                configureIndicator(newWidgetPageParams.uiObject?.indicator, it.size, newWidgetPageParams.item, isInfiniteScrollingTemp)
                binding.rvBanners.addPersonalizedScrollListener(prominentScrollObserver, it, newWidgetPageParams.sharedPreferencesManager, newWidgetPageParams.slug, isInfiniteScrollingTemp)
                if (isInfiniteScrollingTemp) {
                    // The starting index is five times the item count, so 4 banners start at
                    // position 20.
                    val middlePosition = it.size * 5
                    initRecyclerViewPosition(layoutManager = prominentScrollObserver, position = middlePosition, snapHelper = snapHelper)
                }
            } else {
                // An empty list hides the indicator, and the elvis after let covers a null items
                // list.
                binding.llIndicator.hideIndicator()
            }
        } ?: binding.llIndicator.hideIndicator()
    }
}
