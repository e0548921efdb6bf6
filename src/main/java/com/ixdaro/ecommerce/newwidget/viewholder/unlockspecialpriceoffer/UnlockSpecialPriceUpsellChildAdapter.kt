package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.LayoutUnlockSpecialPricedUpsellChildBinding
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.utility.UnlockSpecialPricedUpsellWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.getWidgetMetaModel
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder
import com.ixdaro.ecommerce.newwidget.viewholder.textmodulefour.TextModuleFourChildAdapter

/**
 * Changes to the list are diffed with the callback from TextModuleFourChildAdapter, which works on
 * the same PersonalizedWidgetChild items.
 */
class UnlockSpecialPriceUpsellChildAdapter(private var unlockSpecialPricedUpsellWidgetParams: UnlockSpecialPricedUpsellWidgetParams,
                                           private val widgetTitle: String) :
    ListAdapter<PersonalizedWidgetChild, UnlockSpecialPriceUpsellChildAdapter.UnlockSpecialPricedUpsellChildViewHolder>(
        TextModuleFourChildAdapter.getDiffCallback()
    ) {

    override fun onBindViewHolder(
        holder: UnlockSpecialPricedUpsellChildViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The asset type falls back to an empty string when the widget has no internal meta or no
        // asset type. It is parsed with gson again on every bind.
        holder.onBind(
            product = item,
            position = position,
            mPrefs = unlockSpecialPricedUpsellWidgetParams.preferences,
            specialUpsellInteractor = unlockSpecialPricedUpsellWidgetParams.interactor,
            widgetTitle = widgetTitle,
            assetTypeFromInternalMeta = unlockSpecialPricedUpsellWidgetParams.widgetItem.internalMeta?.getWidgetMetaModel(unlockSpecialPricedUpsellWidgetParams.gson)?.getAssetType()?: ""
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UnlockSpecialPricedUpsellChildViewHolder {
        // The binding is not attached to the parent here because RecyclerView adds the row itself.
        val binding = LayoutUnlockSpecialPricedUpsellChildBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return UnlockSpecialPricedUpsellChildViewHolder(binding)
    }

    inner class UnlockSpecialPricedUpsellChildViewHolder(private val binding: LayoutUnlockSpecialPricedUpsellChildBinding) : GenericPersonalizedTextChildViewHolder(
        binding.root
    ) {
        fun onBind(
            product: PersonalizedWidgetChild,
            position: Int,
            mPrefs: SharedPreferencesManager,
            specialUpsellInteractor: PersonalizedPageInteractor,
            widgetTitle: String,
            assetTypeFromInternalMeta: String
        ){
            // Content is set only for children that carry special-upsell metadata.
            product.specialUpsellProductMetaData?.let { metaData->
                binding.composeView.setContent {
                    // The reported position is one-based, so the first card reports 1. It is read
                    // from bindingAdapterPosition at the time the content is set. A missing
                    // original price is passed as 0.0.
                    UnlockSpecialPriceProduct(isUnlocked = metaData.isUnlocked, product = product, mPrefs = mPrefs, specialPrice = metaData.specialPrice, originalPrice = metaData.originalPrice?: 0.0, specialUpsellInteractor = specialUpsellInteractor, widgetTitle = widgetTitle, position = bindingAdapterPosition + 1, assetTypeFromInternalMeta = assetTypeFromInternalMeta)
                }
            }
        }
    }
}
