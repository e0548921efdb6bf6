package com.ixdaro.ecommerce.superMaria

import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.OrderStreakConfig
import com.ixdaro.ecommerce.databinding.ItemSuperMariaDashboardBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.superMaria.models.CombinedOrderStreakData
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData

/**
 * The order streak widget of a page: the streak's title, the member's orders in it, the days left and how far the
 * next reward is (the widget's data is the member's streak, CombinedOrderStreakData).
 */
class OrderStreakDashboardViewHolder(private val binding: ItemSuperMariaDashboardBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        bindStreak(binding, newWidgetPageParams.item.title, newWidgetPageParams.item.actualItem as? CombinedOrderStreakData)
    }

    companion object {
        /**
         * Shows the member's streak [data] under [title] (the streak config's widget title when blank): the orders
         * counted, the days left, and the orders to the next reward (the config's widget subtitle, {{orders}} filled),
         * or that the streak has ended or every reward is unlocked.
         */
        fun bindStreak(binding: ItemSuperMariaDashboardBinding, title: String?, data: CombinedOrderStreakData?) {
            val context = binding.root.context
            val config = SuperMariaData.orderStreakConfig ?: OrderStreakConfig()
            binding.tvOrderStreakTitle.text = title?.takeIf { it.isNotBlank() } ?: config.widgetTitle
            listOf(binding.tvOrderStreakCount, binding.tvOrderStreakDaysLeft, binding.tvOrderStreakSubtitle).forEach { it.isVisible = data != null }
            data ?: return
            binding.tvOrderStreakCount.text =
                "${config.purchaseStreak.ifBlank { context.getString(R.string.sm_lbl_purchase_streak) }}: ${data.orderCount}"
            binding.tvOrderStreakDaysLeft.text = "${data.daysLeft} ${config.daysLeft.ifBlank { context.getString(R.string.sm_lbl_days_left) }}"
            val nextLevel = data.contestList.firstOrNull { !it.localStreakData.isUnlocked }
            binding.tvOrderStreakSubtitle.text = when {
                data.hasEventEnded -> data.superMariaTexts.eventEndedText
                nextLevel == null -> data.superMariaTexts.allMilestonesAchievedText
                else -> HtmlCompat.fromHtml(
                    config.widgetSubTitle.ifBlank { context.getString(R.string.sm_orders_to_unlock) }
                        .replace("{{orders}}", "${(nextLevel.orderCount ?: 0) - data.orderCount}"),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        }
    }
}
