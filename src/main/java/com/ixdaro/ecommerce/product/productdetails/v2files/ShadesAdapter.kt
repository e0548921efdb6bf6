/*
 * Binds shade cells from one of two lists. shadeList wins whenever it is non-empty, and
 * productList is used, for both counting and binding, only when shadeList is empty. The item
 * count, the "+N" cell and the selected mark all derive from shadeCount, maxItems, isShadeExpanded
 * and index. A tap on a shade moves index through setSelectedPosition before reporting to the
 * listener. A tap on the "+N" cell sets isShadeExpanded and rebinds every cell.
 */
package com.ixdaro.ecommerce.product.productdetails.v2files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.LayoutShadeItemBinding
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.v2.product.models.ProductShade

/**
 * The shade swatches of a product: the product page lists its shade products ([shadeList]), a
 * collection card the product's shades ([productList]). Until the list is expanded only [maxItems]
 * cells show, the last of them a "+N" cell that opens out the rest and tells [shadeExpandedListener].
 * A tap selects the shade (one selected at a time, starting at [index]) and reports it to
 * [clickListener]; a shade the user has wishlisted carries the wishlist mark.
 */
class ShadesAdapter(
    private val shadeList: List<Product>,
    private val productList: List<ProductShade>,
    private val clickListener: ShadeSelectedListener,
    private val imageLoader: ImageLoaderGlide,
    private val maxItems: Int,
    private val viewType: Int,
    private val mPrefs: SharedPreferencesManager?,
    private val isCurrentProduct: Boolean,
    private var index: Int,
    private var isShadeExpanded: Boolean = false,
    private val shadeExpandedListener: ShadeExpandedListener? = null
) : RecyclerView.Adapter<ShadesAdapter.ShadeViewHolder>() {

    /** The product page's form: [endUserFreeProductLimit] is the page's product, whose shades are listed. */
    constructor(
        shadeList: List<Product>,
        productList: List<ProductShade>,
        clickListener: ShadeSelectedListener,
        imageLoader: ImageLoaderGlide,
        maxItems: Int,
        viewType: Int,
        endUserFreeProductLimit: Product?,
        isCurrentProduct: Boolean,
        index: Int
    ) : this(shadeList, productList, clickListener, imageLoader, maxItems, viewType, null as SharedPreferencesManager?, isCurrentProduct, index) {
        // A secondary constructor's body runs after all property initializers, so the null
        // initializer below does not overwrite this value; this form also passes mPrefs as null.
        pageProduct = endUserFreeProductLimit
    }

    private var pageProduct: Product? = null

    /**
     * shadeList decides the source whenever it has any item, so a non-empty shadeList hides
     * productList entirely.
     */
    private val shadeCount: Int
        get() = if (shadeList.isNotEmpty()) shadeList.size else productList.size

    /** The number of shade cells hidden behind the "+N" cell (0 when all show). */
    private val hiddenCount: Int
        get() = if (isShadeExpanded || maxItems <= 0 || shadeCount <= maxItems) 0 else shadeCount - maxItems + 1

    inner class ShadeViewHolder(val binding: LayoutShadeItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The "+N" cell takes the last slot. With 10 shades and maxItems 4, itemCount is 4:
            // cells 0 to 2 show shades and cell 3 shows +7, which counts the slot it replaces.
            val isMoreCell = hiddenCount > 0 && position == itemCount - 1
            binding.tvMoreShades.visibility = if (isMoreCell) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the swatch's room in the layout for the "+N" cell.
            binding.ivShade.visibility = if (isMoreCell) View.INVISIBLE else View.VISIBLE
            if (isMoreCell) {
                binding.tvMoreShades.text = "+$hiddenCount"
                // A recycled holder may last have shown a selected or wishlisted shade, so both
                // marks are hidden here.
                binding.viewSelected.visibility = View.GONE
                binding.ivWishlisted.visibility = View.GONE
                binding.root.setOnClickListener {
                    // Within this adapter, expanding only goes one way. hiddenCount becomes 0 and
                    // itemCount jumps to shadeCount, so every cell must be redrawn, not just some
                    // items.
                    isShadeExpanded = true
                    notifyDataSetChanged()
                    shadeExpandedListener?.onShadesExpanded()
                }
                return
            }
            val shadeId: String?
            if (shadeList.isNotEmpty()) {
                val shade = shadeList[position]
                shadeId = shade.id
                imageLoader.loadCircularImage(shade.shadeImageValue, binding.ivShade)
                binding.ivShade.contentDescription = shade.shadeLabel ?: shade.name
                binding.root.setOnClickListener {
                    // The position is read when the tap happens, not when the cell was bound, so
                    // it stays right after notifications shift items.
                    setSelectedPosition(bindingAdapterPosition)
                    // From this adapter, forceSelectIcon is always false and rowIndex is always
                    // null.
                    clickListener.onShadeSelected(
                        bindingAdapterPosition,
                        shade.getSlugForWidget(),
                        shade.shadeLabel.orEmpty(),
                        false,
                        shade.vendorCode,
                        shade.id,
                        null
                    )
                }
            } else {
                // This branch reports the sku as the slug and passes no vendor code.
                val shade = productList[position]
                shadeId = shade.id
                imageLoader.loadCircularImage(shade.imageUrl, binding.ivShade)
                binding.ivShade.contentDescription = shade.name
                binding.root.setOnClickListener {
                    setSelectedPosition(bindingAdapterPosition)
                    clickListener.onShadeSelected(
                        bindingAdapterPosition,
                        shade.sku.orEmpty(),
                        shade.name.orEmpty(),
                        false,
                        null,
                        shade.id,
                        null
                    )
                }
            }
            // The mark is drawn from index on every bind, so setSelectedPosition only has to
            // rebind the old and the new cell.
            binding.viewSelected.visibility = if (position == index) View.VISIBLE else View.GONE
            binding.ivWishlisted.visibility =
                if (shadeId != null && shadeId in App.wishlistedProductIds) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadeViewHolder =
        ShadeViewHolder(LayoutShadeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ShadeViewHolder, position: Int) = holder.bind(position)

    /**
     * With maxItems at 0 or below, hiddenCount is 0 and every shade gets a cell.
     */
    override fun getItemCount(): Int = if (hiddenCount > 0) maxItems else shadeCount

    /**
     * Every cell reports the one viewType given to the constructor, and onCreateViewHolder ignores
     * it and inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int = viewType

    fun getSelectedPosition(): Int = index

    /**
     * Both positions are notified; when they are equal, the same cell is simply rebound twice.
     */
    fun setSelectedPosition(position: Int) {
        val previous = index
        index = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    fun updateSelectedPosition(position: Int) = setSelectedPosition(position)

    /** The user's wishlist changed: the marks are drawn again. */
    fun notifyWishlistChanged() = notifyDataSetChanged()
}
