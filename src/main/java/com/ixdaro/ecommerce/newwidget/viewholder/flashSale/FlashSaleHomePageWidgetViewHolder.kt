package com.ixdaro.ecommerce.newwidget.viewholder.flashSale

import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdaro.ecommerce.databinding.ItemFlashSaleHomepageWidgetBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.newwidget.viewholder.bindTextWidgetList
import java.util.concurrent.TimeUnit

/**
 * The home page's flash sale: its products as cards under the title, and the time left until the
 * sale's end ("endTime" of the widget meta, epoch milliseconds, parsed with the gson set by the
 * adapter) as hh:mm:ss; an ended or undated sale shows no time.
 */
class FlashSaleHomePageWidgetViewHolder(private val binding: ItemFlashSaleHomepageWidgetBinding) :
    PersonalizedWidgetBaseViewHolder(binding.root) {

    private var gson: Gson? = null

    fun setGson(gson: Gson) {
        this.gson = gson
    }

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindTextWidgetList(newWidgetPageParams, binding.tvTitle, binding.rvItems)
        val endTime = newWidgetPageParams.item.widgetMeta?.let { meta ->
            runCatching { gson?.fromJson(meta, JsonObject::class.java)?.get("endTime")?.asLong }.getOrNull()
        }
        val left = endTime?.minus(System.currentTimeMillis()) ?: 0L
        binding.tvTimer.visibility = if (left > 0) View.VISIBLE else View.GONE
        if (left > 0) binding.tvTimer.text = formatTimeLeft(left)
    }
}

/** hh:mm:ss of a span of milliseconds. */
internal fun formatTimeLeft(millis: Long): String {
    val hours = TimeUnit.MILLISECONDS.toHours(millis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
    return String.format(java.util.Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
}
