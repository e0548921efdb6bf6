/*
 * Lists gift box offers with a name, an image and a price. When the user taps a row or checks its
 * box, it publishes a GiftWrapSelected event with the position and the item through a
 * PublishRelay, which hands each value only to observers subscribed at that moment.
 * selectedPosition decides which row's checkbox shows as checked, and both tap paths skip the row
 * that is already selected.
 */
package com.ixdaro.ecommerce.product.cart2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.response.ResponseOfferProduct
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import javax.inject.Inject
import kotlinx.android.synthetic.main.item_giftbox.view.*

class CartGiftBoxAdatper @Inject constructor(
    private val imageLoaderGlide: ImageLoaderGlide
) : RecyclerView.Adapter<CartGiftBoxAdatper.GiftBoxViewHolder>() {

    private val clickRelay = PublishRelay.create<CartInteraction>()

    // -1 means nothing is selected, and bind leaves every checkbox as it is while the value is
    // negative.
    private var selectedPosition: Int = -1
    private var giftBoxItems: MutableList<ResponseOfferProduct> = mutableListOf()

    inner class GiftBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(giftBoxItem: ResponseOfferProduct, imageLoaderGlide: ImageLoaderGlide) {
            itemView.tvGiftBoxTitle.text = giftBoxItem.name
            imageLoaderGlide.loadImage(giftBoxItem.imageUrl, itemView.ivGiftBox)
            // Only the first attribute set's price is shown. With no attribute set or a null
            // price, the price text is not changed.
            giftBoxItem.productAttributeSet?.firstOrNull()?.price?.let { price ->
                itemView.tvGiftBoxPrice.text = IxdaRoUtility.formatPrice(price.toDouble())
            }
            // With selectedPosition 2, row 2 is checked and rows 0 and 1 are unchecked. Setting
            // isChecked can fire the listener left from this holder's earlier bind, but that
            // listener's guard rejects the selected position, so no event goes out here.
            if (selectedPosition >= 0) {
                itemView.vCheck.isChecked = bindingAdapterPosition == selectedPosition
            }
            // Only emit for a bound item that is not already the selected one
            itemView.setOnClickListener {
                if (selectedPosition != bindingAdapterPosition && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    clickRelay.accept(GiftWrapSelected(bindingAdapterPosition, giftBoxItems[bindingAdapterPosition]))
                }
            }
            // Acts only when the box becomes checked, so unchecking emits nothing.
            itemView.vCheck.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && (selectedPosition != bindingAdapterPosition && bindingAdapterPosition != RecyclerView.NO_POSITION)) {
                    clickRelay.accept(GiftWrapSelected(bindingAdapterPosition, giftBoxItems[bindingAdapterPosition]))
                }
            }
        }
    }

    override fun onBindViewHolder(holder: GiftBoxViewHolder, position: Int) {
        holder.bind(giftBoxItems[position], imageLoaderGlide)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftBoxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_giftbox, parent, false)
        return GiftBoxViewHolder(view)
    }

    override fun getItemCount(): Int {
        return giftBoxItems.size
    }

}
