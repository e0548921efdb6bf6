/*
 * Binds one combo child product row: its image, its size, its name with the part before a dash in
 * bold, and its prices, striking through the original price when an offer differs. bind fills
 * every view itself and then calls bindPrices and bindProductName. Their results replace the price
 * and name it set, so these helpers decide what the row finally shows.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemComboChildProductBinding
import com.ixdaro.ecommerce.v2.product.models.ComboProductDataResponse

class ComboProductViewHolder(private val binding: ItemComboChildProductBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The row's outer layout, exposed to code outside the holder.
     */
    val parentLayout : LinearLayout = binding.parent

    private fun bindProductName(name:String?,textView: TextView) {
        // A null or blank name clears the text, so a recycled row keeps no old name.
        if(name.isNullOrBlank()) {
            textView.text = ""
        } else {
            //bold the part before "-", or the whole name
            val spannable = SpannableString(name)
            val bold = StyleSpan(Typeface.BOLD)

            // For "Shampoo - 200ml" the dash is at index 8, so "Shampoo " (indices 0 to 7) is
            // bold; a name starting with a dash gets an empty span.
            if(name.contains("-")) {
                spannable.setSpan(bold, 0, name.indexOf('-'), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }else {
                spannable.setSpan(bold, 0, name.length , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = spannable
        }
    }

    private fun bindPrices(
            childProduct: ComboProductDataResponse,
            tvMrp: TextView,
            tvOfferedPrice: TextView
    ) {
        // A zero price, a zero or null offer price or equal prices shows one price only; a null
        // price alone is not treated as zero here and leads to the struck-through branch.
        if((childProduct.price == 0.0)
                || (childProduct.offerPrice == null)
                || (childProduct.offerPrice == 0.0)
                || (childProduct.price == childProduct.offerPrice)) {
            tvMrp.visibility = View.GONE
            tvOfferedPrice.visibility = View.VISIBLE
            tvOfferedPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                childProduct.price ?: 0.0,
                showDecimal = true
            )
        } else {
            tvMrp.visibility = View.VISIBLE
            tvOfferedPrice.visibility = View.VISIBLE
            // Example: price 500.0 and offer 450.0 show a struck-through 500.0 and then 450.0,
            // formatted without showDecimal, unlike the text bind set before.
            tvMrp.text = IxdaRoUtility.rupeeSymbolWithPrice(
                childProduct.price ?: 0.0
            )
            // The strike flag is added but never removed; in the one-price branch the MRP view is
            // hidden, so a flag left on a recycled row stays out of sight.
            tvMrp.paintFlags = tvMrp.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOfferedPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                childProduct.offerPrice ?: 0.0
            )
        }
    }

    /**
     * Price visibility and text set here are overwritten by bindPrices at the end: with price 0.0
     * and offer 450.0 this code shows both prices, but bindPrices then hides the MRP.
     */
    fun bind(imageLoader: ImageLoaderGlide, product: ComboProductDataResponse) {
        if (product.offerPrice == null) {
            binding.tvChildProductMRP.visibility = View.GONE
            binding.tvChildProductOfferedPrice.visibility = View.VISIBLE
            binding.tvChildProductOfferedPrice.text = product.price?.let {
                IxdaRoUtility.rupeeSymbolWithPrice(
                    it
                )
            }
        } else {
            if (product.offerPrice == 0.0 || product.price == product.offerPrice) {
                binding.tvChildProductMRP.visibility = View.GONE
                binding.tvChildProductOfferedPrice.visibility = View.VISIBLE
                binding.tvChildProductOfferedPrice.text = product.price?.let {
                    IxdaRoUtility.rupeeSymbolWithPrice(
                        it
                    )
                }
            } else {
                binding.tvChildProductMRP.visibility = View.VISIBLE
                binding.tvChildProductOfferedPrice.visibility = View.VISIBLE
                binding.tvChildProductMRP.text = IxdaRoUtility.rupeeSymbolWithPrice(
                    product.price ?: 0.0,
                    showDecimal = true
                )
                binding.tvChildProductMRP.paintFlags =
                    binding.tvChildProductMRP.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvChildProductOfferedPrice.text = IxdaRoUtility.rupeeSymbolWithPrice(
                    product.offerPrice ?: 0.0,
                    showDecimal = true
                )
            }
        }
        // This plain name is replaced by the bolded spannable when bindProductName runs below.
        binding.tvChildProductName.text = product.name
        // The size text is cleared first, so a null size leaves it empty on a recycled holder.
        binding.tvComboChildSize.text = ""
        product.productSize?.let {
            binding.tvComboChildSize.text = it
        }

        imageLoader.loadImage(product.imageUrl, binding.ciComboChildProductImage)
        bindPrices(product, binding.tvChildProductMRP, binding.tvChildProductOfferedPrice)
        bindProductName(product.name,binding.tvChildProductName)
    }

}
