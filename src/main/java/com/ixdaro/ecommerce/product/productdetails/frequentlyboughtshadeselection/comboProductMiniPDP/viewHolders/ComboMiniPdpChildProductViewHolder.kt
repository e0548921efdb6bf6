/*
 * Shows one product of a combo and lets the user pick its shade. bind takes the child's
 * productDetails as the variant list and resets the pick to the first. showVariant then draws the
 * picked variant's image, name and shade label. When shades are shown, ShadesAdapter makes one
 * shade holder per variant. A tap moves the pick, redraws the row and reports the product id with
 * the variant's productKey.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.LayoutComboChildProductShadeBinding
import com.ixdaro.ecommerce.databinding.LayoutComboMiniPdpChildProductBinding
import com.ixdaro.ecommerce.v2.product.models.ChildProductModel
import com.ixdaro.ecommerce.v2.product.models.Product
import javax.inject.Inject

/**
 * A product in the combo: its picked variant (image, name, shade) and, when it has shades, the shades to
 * pick from; onShadePicked gets the product's id and the picked variant's key.
 */
class ComboMiniPdpChildProductViewHolder(
    private val binding: LayoutComboMiniPdpChildProductBinding,
    private val onShadePicked: (productId: String, productKey: String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    @Inject
    lateinit var imageLoaderGlide: ImageLoaderGlide

    /**
     * shades and selected are shared by showVariant and ShadesAdapter; selected indexes shades.
     */
    private var shades: List<Product> = emptyList()
    private var selected = 0

    init {
        App.appComponent().inject(this)
        // The horizontal strip is set once per holder; bind only swaps the adapter.
        binding.rvShades.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
    }

    fun bind(child: ChildProductModel, showShades: Boolean) {
        shades = child.productDetails.orEmpty()
        // A recycled or rebound row starts at the first variant, whatever was picked before.
        selected = 0
        showVariant()
        binding.rvShades.visibility = if (showShades) View.VISIBLE else View.GONE
        // Hiding the shades also removes the adapter, so no old shades stay attached.
        binding.rvShades.adapter = if (showShades) ShadesAdapter(child.productId.orEmpty()) else null
    }

    private fun showVariant() {
        // getOrNull covers empty productDetails; the image, name and shade then get null.
        val variant = shades.getOrNull(selected)
        imageLoaderGlide.loadImage(variant?.imageUrl200, binding.ivProduct)
        binding.tvName.text = variant?.name
        binding.tvShade.text = variant?.shadeLabel
    }

    private inner class ShadesAdapter(private val productId: String) : RecyclerView.Adapter<ComboChildProductShadesViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComboChildProductShadesViewHolder(
            LayoutComboChildProductShadeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: ComboChildProductShadesViewHolder, position: Int) {
            holder.bind(shades[position], position == selected) {
                // Uses the row's current adapter position, or the bound position if it is
                // NO_POSITION. For example, tapping the third shade sets selected to 2.
                selected = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: position
                showVariant()
                notifyDataSetChanged()
                // A variant without productKey changes the row but tells the callback nothing.
                shades[selected].productKey?.let { onShadePicked(productId, it) }
            }
        }

        override fun getItemCount() = shades.size
    }
}
