/*
 * Lets the user pick offer products from a grid, up to a maximum count, and tells a listener which
 * product id was toggled. The selected flag is stored on each ResponseOfferProduct in the list, so
 * bind can restore it after recycling. The click handler compares the count last passed to
 * setSelectedCount with maxSelection. The adapter never updates that count itself, so the caller
 * must keep it current.
 */
package com.ixdaro.ecommerce.product.cart2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.response.ResponseOfferProduct
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import javax.inject.Inject

class CartGiftPickerAdapter @Inject constructor(
    private val imageLoader: ImageLoaderGlide
) : RecyclerView.Adapter<CartGiftPickerAdapter.ShadePickerViewHolder>() {

    private var products: List<ResponseOfferProduct>? = null

    private var listener: ShadePickerListener? = null

    private var selectedCount: Int = 0
    /**
     * Until setMaxSelection is called, at most one product can be picked.
     */
    private var maxSelection: Int = 1

    inner class ShadePickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: LinearLayout = itemView.findViewById(R.id.holder)
        private val nameView: TextView = itemView.findViewById(R.id.tvShadeName)
        private val imageView: ImageView = itemView.findViewById(R.id.imgShade)


        init {
            val mrpView: TextView = itemView.findViewById(R.id.tvProductMRP)
            val priceView: TextView = itemView.findViewById(R.id.tvProductOfferedPrice)
        }

        fun bind(product: ResponseOfferProduct) {
            nameView.text = product.name
            imageLoader.loadImage(product.imageUrl, imageView, true)
            container.isSelected = product.isSelected
            // Tapping a selected tile always deselects it, even at the limit. With maxSelection 2
            // and a count of 2, tapping an unselected tile only sends the error message.
            container.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // A new selection is refused once the maximum number of products is picked
                if(!product.isSelected && getSelectedCount() >= maxSelection) {
                    listener?.onSelectionError("You have alredy selected $maxSelection products")
                } else {
                    // The tile's state is taken from the flag before the next line flips the list
                    // entry's flag.
                    container.isSelected = !product.isSelected
                    products?.get(bindingAdapterPosition)?.isSelected = !product.isSelected
                    // setListener must be called before any permitted tap, since listener is
                    // dereferenced with !!. The same id is reported for both selecting and
                    // deselecting.
                    listener!!.onProductSelected(products!![bindingAdapterPosition].id)
                }
            }
        }
    }


    override fun onBindViewHolder(holder: ShadePickerViewHolder, position: Int) {
        // This is reached only when products is non-null, because getItemCount returns 0 for a
        // null list.
        holder.bind(products!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadePickerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_collection_picker,
            parent,
            false)
        return ShadePickerViewHolder(v)
    }

    fun setMaxSelection(max: Int) {
        maxSelection = max
    }

    fun setProducts(products: List<ResponseOfferProduct>) {
        this.products = products
        // Rebinds every row, so each tile's selected state is read again from the new list.
        notifyDataSetChanged()
    }

    fun setListener(mShadePickerListener: ShadePickerListener) {
        listener = mShadePickerListener
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    interface ShadePickerListener {
        fun onProductSelected( productId: Long)
        fun onSelectionError(message: String)
    }

    fun getSelectedCount(): Int {
        return selectedCount
    }

    fun setSelectedCount(count: Int) {
        selectedCount = count
    }
}
