/*
 * Binds a combo of exactly two products into one row. It shows a combined price (with an optional
 * struck-through MRP), then either a shared name or one header per product, and then each child's
 * image, prices and a name whose part before the first '-' is bold. bind reads the combo's own
 * fields and then passes each child to bindPrices and setBoldPrefix. Images load through the
 * supplied ImageLoaderGlide. All views are looked up once at construction and reused on every
 * bind.
 */
package com.ixdaro.ecommerce.product.productdetails.bought

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.response.ComboProduct

class FrequentlyBoughtViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each cast is to a nullable type, so a layout without the id leaves the field null; every
     * later use goes through a safe call.
     */
    private var productImage1: ImageView? = itemView.findViewById(R.id.ivProduct1) as ImageView?
    private var productImage2: ImageView? = itemView.findViewById(R.id.ivProduct2) as ImageView?
    private var productName: TextView? = itemView.findViewById(R.id.tvProductName) as TextView?
    private var product1Header: TextView? = itemView.findViewById(R.id.tvProduct1Header) as TextView?
    private var product2Header: TextView? = itemView.findViewById(R.id.tvProduct2Header) as TextView?
    private var productMrp: TextView? = itemView.findViewById(R.id.tvProductMRP) as TextView?
    private var offeredPrice: TextView? = itemView.findViewById(R.id.tvProductOfferedPrice) as TextView?
    private var product1Name: TextView? = itemView.findViewById(R.id.tvProduct1Name) as TextView?
    private var product2Name: TextView? = itemView.findViewById(R.id.tvProduct2Name) as TextView?
    private var product1Mrp: TextView? = itemView.findViewById(R.id.tvProduct1MRP) as TextView?
    private var product1Price: TextView? = itemView.findViewById(R.id.tvProduct1Price) as TextView?
    private var product2Mrp: TextView? = itemView.findViewById(R.id.tvProduct2MRP) as TextView?
    private var product2Price: TextView? = itemView.findViewById(R.id.tvProduct2Price) as TextView?
    var addToBagButton: Button? = itemView.findViewById(R.id.btnAddToBag) as Button?
        private set

    // Bolds the name up to the first '-', or the whole name if it has none
    private fun setBoldPrefix(longProductName: String?, textView: TextView?) {
        val str = SpannableString(longProductName ?: "")
        val boldSpan = StyleSpan(Typeface.BOLD)
        // For "Shirt-Blue" the span covers indices 0 to 5 and bolds "Shirt"; a name that starts
        // with '-' gets an empty span, so nothing is bold.
        if (longProductName != null && longProductName.contains("-")) {
            str.setSpan(
                boldSpan,
                0,
                longProductName.indexOf('-'),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // A null name becomes empty text with a zero-length span.
            str.setSpan(boldSpan, 0, longProductName?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView?.text = str

    }


    /**
     * Applies the combo's price rule to one child product, writing into that child's own MRP and
     * price views.
     */
    private fun bindPrices(childProduct : ComboProduct, childProductMrp : TextView?, childProductPrice : TextView?){
        val price = childProduct.price
        val offeredPrice = childProduct.offerPrice
        // Only the price is shown when there is no real discount: the offer is missing or zero, or
        // it equals the price once both are truncated to whole units. Price 499.9 with offer 499.0
        // shows only 499.9, while price 999.0 with offer 799.0 shows 999.0 struck through beside
        // 799.0. A null price never matches, so it takes the discount branch with 0.0 as the
        // struck value.
        if (offeredPrice == null || offeredPrice == 0.0 || price?.toInt() == offeredPrice.toInt()) {
            childProductMrp?.visibility = View.GONE
            childProductPrice?.visibility = View.VISIBLE
            childProductPrice?.text = IxdaRoUtility.formatPrice(price ?: 0.0)
        } else {
            childProductMrp?.visibility = View.VISIBLE
            childProductPrice?.visibility = View.VISIBLE
            childProductMrp?.text = IxdaRoUtility.formatPrice(price ?: 0.0)
            childProductMrp?.paintFlags = childProductMrp?.paintFlags!! or Paint.STRIKE_THRU_TEXT_FLAG
            childProductPrice?.text = IxdaRoUtility.formatPrice(offeredPrice)
        }
    }

    fun bind(imageLoaderGlide: ImageLoaderGlide, comboProduct: ComboProduct){
        // Unless there are exactly two child products, this returns before touching any view, so
        // the row keeps what it showed before.
        if (comboProduct.childProducts == null || !comboProduct.childProducts.isNotEmpty() || comboProduct.childProducts.size != 2) {
            return
        }
        val firstProduct = comboProduct.childProducts[0]
        val secondProduct = comboProduct.childProducts[1]
        val comboOfferPrice = comboProduct.offerPrice
        val price = comboProduct.price
        // The combo-level price follows the same rule as bindPrices.
        if (comboOfferPrice == null || comboOfferPrice == 0.0 || price?.toInt() == comboOfferPrice.toInt()
        ) {
            productMrp?.visibility = View.GONE
            offeredPrice?.visibility = View.VISIBLE
            offeredPrice?.text = IxdaRoUtility.formatPrice(price ?: 0.0)
        } else {
            productMrp?.visibility = View.VISIBLE
            offeredPrice?.visibility = View.VISIBLE
            productMrp?.text = IxdaRoUtility.formatPrice(price ?: 0.0)
            productMrp?.paintFlags = itemView.findViewById<TextView>(R.id.tvProductMRP).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            offeredPrice?.text = IxdaRoUtility.formatPrice(comboOfferPrice)
        }

        // Frequently-bought combos show a header per product and hide the shared name with
        // INVISIBLE, which keeps its space; other combos remove the headers with GONE and show the
        // combo's own name.
        if (comboProduct.frequentlyBoughtProduct) {
            product1Header?.visibility = View.VISIBLE
            product2Header?.visibility = View.VISIBLE
            productName?.visibility = View.INVISIBLE
            product1Header?.text = firstProduct.productName
            product2Header?.text = secondProduct.productName
        } else {
            product1Header?.visibility = View.GONE
            product2Header?.visibility = View.GONE
            productName?.visibility = View.VISIBLE
            productName?.text = comboProduct.productName
        }

        // Child order is fixed: index 0 fills the first set of views and index 1 fills the second.
        imageLoaderGlide.loadImage(firstProduct.productImage,productImage1)
        imageLoaderGlide.loadImage(secondProduct.productImage,productImage2)
        bindPrices(firstProduct, product1Mrp,product1Price)
        bindPrices(secondProduct, product2Mrp,product2Price)

       setBoldPrefix(firstProduct.productName, product1Name)
       setBoldPrefix(secondProduct.productName, product2Name)
    }
}
