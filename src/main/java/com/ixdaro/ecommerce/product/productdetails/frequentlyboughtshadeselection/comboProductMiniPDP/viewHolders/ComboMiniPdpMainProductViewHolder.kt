/*
 * Draws the combo's own row on its mini product page: image, name and formatted price. The Product
 * it draws from may be null.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.LayoutComboMiniPdpMainProductBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

/** The combo itself on its mini product page: image, name and price. */
class ComboMiniPdpMainProductViewHolder(private val binding: LayoutComboMiniPdpMainProductBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Injection in init sets imageLoaderGlide before any bind.
     */
    init {
        App.appComponent().inject(this)
    }

    fun bind(combo: Product?) {
        imageLoaderGlide.loadImage(combo?.imageUrl200, binding.ivProduct)
        binding.tvName.text = combo?.name
        // The offer price wins when present, else the base price. With a null combo, formatPrice
        // gets null.
        binding.tvPrice.text = IxdaRoUtility.formatPrice(combo?.offerPrice ?: combo?.priceValue)
    }
}
