/*
 * Draws one shade circle of a combo child product. bind loads the shade image as a circle, shows
 * the picked shade at full opacity and others at half, and forwards taps to the callback from the
 * child row's shade adapter.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders

import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.LayoutComboChildProductShadeBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

/** One shade of a combo's child product; the picked one stands out. */
class ComboChildProductShadesViewHolder(private val binding: LayoutComboChildProductShadeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * Injection runs in init, so imageLoaderGlide is set before any bind.
     */
    init {
        App.appComponent().injectComboChildProductShadesViewHolderFromAdapter(this)
    }

    fun bind(shade: Product, isSelected: Boolean, onClick: () -> Unit) {
        imageLoaderGlide.loadCircularImage(shade.shadeImageValue, binding.ivShade)
        binding.root.alpha = if (isSelected) 1f else 0.5f
        binding.root.setOnClickListener { onClick() }
    }
}
