/*
 * Binds a list of pairs to referral info rows. In each pair, the first value is cast to String and
 * loaded as an image into infoImage, and the second is cast to CharSequence and shown as the text.
 */
package com.ixdaro.ecommerce.product.referearn

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemReferralInfoBinding
import kotlin.Pair

class ReferralInfoAdapter(
    private val items: List<Pair<Any, Any>>, private val imageLoader: ImageLoaderGlide
) : RecyclerView.Adapter<ReferralInfoAdapter.ItemsViewHolder>() {

    override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
        val itemsViewBinding = ItemReferralInfoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemsViewHolder(itemsViewBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemsViewHolder(private val binding: ItemReferralInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(referralInfo: Pair<Any, Any>, position: Int) {
            // These unchecked casts throw ClassCastException whenever a pair holds other types.
            binding.infoText.text = referralInfo.second as CharSequence
            imageLoader.loadImage(referralInfo.first as String, binding.infoImage, true)
        }
    }
}
