/*
 * Binds one shade finder SKU row through data binding: the product, its wishlist and stock flags,
 * a ranking label and the selection style. The adapter builds the holder through create, which
 * stores the image loader on the binding and the two callbacks on the holder. On tap, the row
 * first reports its product to clickCallback. It then reports its current adapter position and
 * product to adapterCallback.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.OrdinalSuperscriptFormatter
import com.ixdaro.ecommerce.databinding.ItemSkuShadeFinderBinding
import com.ixdaro.ecommerce.v2.product.models.Product

class SkuShadeFinderViewHolder(
    private val binding: ItemSkuShadeFinderBinding,
    private val mPrefs: SharedPreferencesManager,
    private val mSessionManager: SessionManager
) :
    RecyclerView.ViewHolder(binding.root) {

    private val superscriptFormatter = OrdinalSuperscriptFormatter()

    /**
     * These are set by create after construction. On a holder built directly they stay null, and
     * taps then invoke nothing.
     */
    private var clickCallback: ((Product) -> Unit)? = null
    private var adapterCallback: ((Int, Product) -> Unit)? = null

    companion object {
        fun create(
            parent: ViewGroup,
            imageLoaderGlide: ImageLoaderGlide,
            mPrefs: SharedPreferencesManager,
            mSessionManager: SessionManager,
            clickCallback: (Product) -> Unit,
            adapterCallback: (Int, Product) -> Unit
        ): SkuShadeFinderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemSkuShadeFinderBinding.inflate(layoutInflater, parent, false)
            binding.imageLoader = imageLoaderGlide
            return SkuShadeFinderViewHolder(binding, mPrefs, mSessionManager).apply {
                this.clickCallback = clickCallback
                this.adapterCallback = adapterCallback
            }
        }
    }


    /**
     * A null product leaves the row as it was, including any earlier click listener.
     */
    fun bind(product: Product?, selectedIndex: Int, mPrefs: SharedPreferencesManager) {
        product?.let {
            binding.product = product
            binding.viewHolder = this
            // The selected row always shows as not wishlisted and in stock, while other rows take
            // both values from the product.
            binding.isWishlisted = if (selectedIndex != bindingAdapterPosition) product.isSavedProduct(mPrefs) else false
            binding.inStock = if (selectedIndex != bindingAdapterPosition) product.getIsInStock()  else  true
            bindBestLabel(bindingAdapterPosition, product)
            updateSelectionStyle(selectedIndex)
            itemView.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    clickCallback?.invoke(product)
                    // bindingAdapterPosition is read at tap time, not at bind time.
                    adapterCallback?.invoke(bindingAdapterPosition, product)
                }
            })
        }
    }

    /**
     * id is the adapter position. Position 0 gets the second-best label, 1 gets the third-best,
     * and any other position gets a blank label. The chosen text then passes through the ordinal
     * superscript formatter.
     */
    private fun bindBestLabel(id: Int, product: Product) {
        binding.label.text = superscriptFormatter.format(
            when (id) {
                0 -> {
                    mPrefs.getLocalizedString("secondBest", R.string.second_best)
                }

                1 -> {
                    mPrefs.getLocalizedString("thirdBest", R.string.third_best)
                }

                else -> {
                    ""
                }
            }
        )
    }

    /**
     * The selected row gets a swatch border and the semibold label font. Other rows get no border
     * and the regular font.
     */
    private fun updateSelectionStyle(selectedIndex: Int) {
        binding.swatch.setShouldDrawBorder(bindingAdapterPosition == selectedIndex)
        if(bindingAdapterPosition == selectedIndex){
            binding.label.typeface = ResourcesCompat.getFont(binding.root.context, R.font.g3_semibold)
        } else {
            binding.label.typeface = ResourcesCompat.getFont(binding.root.context, R.font.g3_regular)
        }
    }
}
