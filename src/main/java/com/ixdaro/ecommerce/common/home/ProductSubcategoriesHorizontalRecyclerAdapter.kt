/*
 * Shows product categories in a list, where each row shows the category name and a banner image
 * and is bound through the nested holder. Rows are created with view binding in inflateHolder,
 * which also attaches a click listener that shares one timestamp across all rows. Stable ids come
 * from getItemId, so RecyclerView can match rows to categories when the data is refreshed.
 */
package com.ixdaro.ecommerce.common.home

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemHomeProdcutCategoryBinding
import com.ixdaro.ecommerce.product.response.ProductCategoryResponse

class ProductSubcategoriesHorizontalRecyclerAdapter(private val mHost: BaseActivityCustomer, private val imageLoader: ImageLoaderGlide, private val products: List<ProductCategoryResponse?>?)
    : RecyclerView.Adapter<ProductSubcategoriesHorizontalRecyclerAdapter.ProductsHorizontalHolder>() {

    /**
     * Shared by every row of this adapter, so one recorded click blocks clicks on any row. It
     * starts at 0, so the first click passes.
     */
    private var lastClickTime: Long = 0

    init {
        // Stable ids must be enabled before the adapter is attached. Without this call, getItemId
        // below is never used.
        this.setHasStableIds(true)
    }

    private fun inflateHolder(parent: ViewGroup): ProductsHorizontalHolder {
        val binding: ItemHomeProdcutCategoryBinding = ItemHomeProdcutCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ProductsHorizontalHolder(binding)
        // Only records the time of a valid click; no further action is taken
        holder.binding.root.setOnClickListener {
            // Clicks less than a second apart are dropped. For example, a last click at 4500 ms
            // and a new one at 5200 ms gives 700 < 1000, so the new click is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                return@setOnClickListener
            }
            // The holder has no position while it is being removed or laid out. Such clicks are
            // dropped without updating the timestamp.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
        return holder
    }


    override fun onBindViewHolder(holder: ProductSubcategoriesHorizontalRecyclerAdapter.ProductsHorizontalHolder, position: Int) = holder.bind(imageLoader, products?.get(position))


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = inflateHolder(parent)

    override fun getItemCount(): Int = products?.size ?: 0

    /**
     * When the item or its id is null, a value derived from the position is returned.
     */
    override fun getItemId(position: Int): Long = products?.get(position)?.id?.toLong() ?: (Long.MIN_VALUE + position)


    class ProductsHorizontalHolder(val binding: ItemHomeProdcutCategoryBinding)
        : RecyclerView.ViewHolder(binding.root) {

        // When the item is null nothing is set, so a recycled row keeps the name and image of
        // whatever it showed before.
        fun bind(imageLoader: ImageLoaderGlide, productListItem: ProductCategoryResponse?) {
            binding.root.apply {
                productListItem?.let {
                    binding.tvCategoryName.text = it.name
                    imageLoader.loadImage(IxdaRoUtility.getImageUrl(it.categoryMediaBanner), binding.ivCategory, true)
                }
            }
        }
    }

}
