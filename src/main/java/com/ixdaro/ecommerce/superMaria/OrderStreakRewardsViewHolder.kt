package com.ixdaro.ecommerce.superMaria

import androidx.core.view.isVisible
import com.ixdaro.ecommerce.databinding.ItemSuperMariaRewardsBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.superMaria.models.CombinedOrderStreakData
import com.ixdaro.ecommerce.superMaria.models.OrderStreakBottomSheetData
import com.ixdaro.ecommerce.superMaria.models.SuperMariaData
import com.ixdaro.ecommerce.superMaria.ui.OrderStreakRewards
import com.ixdaro.ecommerce.xowall.BaseInteractorFragment

/**
 * The order streak rewards widget of a page: its title over the streak's rewards (OrderStreakRewards) with the
 * member's progress in each; a reward's tap opens its sheet on the page, a placed order's card shakes.
 */
class OrderStreakRewardsViewHolder(private val binding: ItemSuperMariaRewardsBinding) : PersonalizedWidgetBaseViewHolder(binding.root) {

    override fun bind(newWidgetPageParams: NewWidgetPageParams) {
        val page = newWidgetPageParams.basePageInteractor as? BaseInteractorFragment
        bindRewards(
            binding,
            newWidgetPageParams.item.title,
            newWidgetPageParams.item.actualItem as? CombinedOrderStreakData,
            page?.let { host -> { sheet: OrderStreakBottomSheetData, _: String? -> host.showOrderStreakBottomSheet(sheet) } }
        ) { page?.onSuperMariaShake() }
    }

    companion object {
        /** Shows [title] (when there is one) over the rewards of the member's streak [data]. */
        fun bindRewards(
            binding: ItemSuperMariaRewardsBinding,
            title: String?,
            data: CombinedOrderStreakData?,
            onOrderClick: ((OrderStreakBottomSheetData, String?) -> Unit)?,
            onShake: () -> Unit
        ) {
            binding.tvOrderStreakRewardsTitle.text = title.orEmpty()
            binding.tvOrderStreakRewardsTitle.isVisible = !title.isNullOrBlank()
            binding.cvOrderStreakRewards.setContent {
                OrderStreakRewards(SuperMariaData.orderStreakConfig, data?.contestList, data, onOrderClick, onShake)
            }
        }
    }
}
