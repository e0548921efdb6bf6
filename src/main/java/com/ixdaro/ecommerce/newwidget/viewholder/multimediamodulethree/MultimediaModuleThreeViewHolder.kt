/*
 * Binds a horizontally paging banner widget: bind builds the child adapter from the page params,
 * sets a horizontal LinearLayoutManager and pager snapping, then configures the page indicator.
 * configureIndicator chooses the indicator style from the UI object's indicator JSON and, for more
 * than one child, calls configureAutoScroll. That method takes the auto-scroll flag and duration
 * from the indicator JSON or else the widget meta and passes them to the indicator along with the
 * RecyclerView. Scroll listeners are cleared on each bind before new ones are attached, because a
 * recycled holder is bound again.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.multimediamodulethree

import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.Indicator
import com.ixdaro.ecommerce.common.utility.addPersonalizedScrollListener
import com.ixdaro.ecommerce.common.utility.attachPagerSnapHelper
import com.ixdaro.ecommerce.common.utility.setVisibleIf
import com.ixdaro.ecommerce.databinding.ItemMultimediaModuleThreeBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.MultimediaModuleWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import org.json.JSONObject

class MultimediaModuleThreeViewHolder(
    private val binding: ItemMultimediaModuleThreeBinding
) : PersonalizedWidgetBaseViewHolder(binding.root) {

    private fun configureAutoScroll(item: PersonalizedWidget, indicatorObject: JSONObject?) {
        // Auto-scroll settings of the indicator take precedence over those in the widget meta
        val (duration, enableAutoScroll, enableAutoScrollRecyclerView) = if (item.widgetMeta.isNullOrBlank().not()) {
            try {
                // Malformed meta JSON throws here; the catch logs it and turns auto-scroll off.
                val widgetMeta = JSONObject(item.widgetMeta ?: "")
                if (indicatorObject != null && indicatorObject.optBoolean(
                        Indicator.autoScrollKey()
                    )
                ) {
                    Triple(
                        indicatorObject.optInt(Indicator.scrollDurationKey()),
                        true,
                        true
                    )
                } else if (widgetMeta.optBoolean(Indicator.autoScrollKey())) {
                    Triple(
                        widgetMeta.optInt(Indicator.scrollDurationKey()),
                        true,
                        true
                    )
                } else {
                    Triple(-1, false, false)
                }
            } catch (e: Exception) {
                ExceptionLogger.log(e)
                Triple(-1, false, false)
            }
        } else {
            Triple(-1, false, false)
        }
        // -1 marks "no duration chosen", leaving the indicator's current scrollDuration.
        if (duration != -1) {
            binding.llIndicator.scrollDuration = duration
        }
        // The child count may be null when the widget has no items.
        binding.llIndicator.setup(
            binding.rvBanners,
            enableAutoScroll,
            item.items?.size
        )
        binding.llIndicator.setAutoScrollRecyclerView(
            enableAutoScrollRecyclerView,
            binding.rvBanners,
        )
    }

    private fun configureIndicator(
        indicatorObject: JSONObject?,
        itemSize: Int,
        item: PersonalizedWidget
    ) {
        // With zero or one child the indicator is hidden and reset, and auto-scroll is never
        // configured.
        binding.llIndicator.setVisibleIf(condition = itemSize > 1)
        if (itemSize > 1) {
            // Only "dash" gets itemWidth -1 with indicatorMode off; any other value, a missing
            // type or a null indicator gets centred dots of 4sdp width.
            when (indicatorObject?.optString("type")) {
                "dash" -> {
                    binding.llIndicator.itemWidth = -1
                    binding.llIndicator.indicatorMode = false
                }
                else -> {
                    binding.llIndicator.itemWidth =
                        itemView.context.resources.getDimension(R.dimen._4sdp).toInt()
                    binding.llIndicator.itemGravity = Gravity.CENTER_HORIZONTAL
                    binding.llIndicator.indicatorMode = true
                }
            }
            configureAutoScroll(item, indicatorObject)
        } else {
            binding.llIndicator.reset()
        }
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        // Null items become an empty list, so the adapter shows nothing.
        val childWidgetList = newWidgetPageParams.item.items ?: listOf()
        val multiMediaChildAdapter = MultimediaModuleThreeChildAdapter(
            MultimediaModuleWidgetParams(
                items = childWidgetList,
                imageLoader = newWidgetPageParams.imageLoader,
                basePageInteractor = newWidgetPageParams.basePageInteractor,
                widget = newWidgetPageParams.item,
                widgetPosition = newWidgetPageParams.widgetPosition,
                widgetList = newWidgetPageParams.widgetList,
                uiObject = newWidgetPageParams.uiObject,
                slug = newWidgetPageParams.slug,
                sharedPreferencesManager = newWidgetPageParams.sharedPreferencesManager
            )
        )
        val layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvBanners.layoutManager = layoutManager
        binding.rvBanners.adapter = multiMediaChildAdapter
        // Without clearing, listeners added by earlier binds of this recycled holder would keep
        // firing alongside the new one.
        binding.rvBanners.clearOnScrollListeners()
        binding.rvBanners.attachPagerSnapHelper()

        val itemCount = newWidgetPageParams.item.items?.size ?: 0

        configureIndicator(newWidgetPageParams.uiObject?.indicator, itemCount, newWidgetPageParams.item)

        // The personalized scroll listener is attached only when the widget has an item list.
        newWidgetPageParams.item.items?.let {
            binding.rvBanners.addPersonalizedScrollListener(layoutManager, it, newWidgetPageParams.sharedPreferencesManager, newWidgetPageParams.slug)
        }
    }
}
