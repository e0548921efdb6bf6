/*
 * Binds one payment summary row: a localized label taken from the item type's label arguments, and
 * a value formatted according to that type. create sets prefsManager right after construction;
 * until it is set, the label and the free delivery text resolve to null. The value TextView's
 * colours are captured once, when the holder is built, and restored on each bind before a type may
 * recolour them.
 */
package com.ixdaro.ecommerce.product.cartg3.viewHolders.childItems

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.payment.PaymentItem
import com.ixdaro.ecommerce.common.payment.Type
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility

class CartOrderDetailChildViewHolder(
    itemView: View
): RecyclerView.ViewHolder(itemView) {

    var prefsManager: SharedPreferencesManager? = null

    /**
     * This is read in the constructor, before any bind changes the colour, so it holds the
     * layout's own colour list; it is null if the row has no txtItemValue.
     */
    private val defaultValueColors = itemView.findViewById<TextView>(R.id.txtItemValue)?.textColors

    fun bindPaymentItem(paymentItem: PaymentItem) {
        // labelArgs is a pair: the first element goes where other calls pass a name such as
        // "free", and the second goes where they pass a string resource id.
        itemView.findViewById<TextView>(R.id.txtItemLabel)?.text =
            prefsManager?.getLocalizedString(paymentItem.type.labelArgs.first, paymentItem.type.labelArgs.second)
        itemView.findViewById<TextView>(R.id.txtItemValue)?.apply {
            // Colours are set only for discount, coupon and free delivery. Every bind first
            // restores the layout's default colour, so a recycled row does not keep carnation or
            // observatory on a type that sets no colour.
            defaultValueColors?.let { setTextColor(it) }
            text = when(paymentItem.type){
                Type.BAG_TOTAL_VALUE -> IxdaRoUtility.formatPrice(paymentItem.amount)
                Type.YOU_PAY -> IxdaRoUtility.formatPrice(paymentItem.amount)
                Type.DISCOUNT_ON_BAG -> {
                    setTextColor(ContextCompat.getColor(context, R.color.carnation))
                    IxdaRoUtility.formatPrice(paymentItem.amount)
                }
                Type.COUPON_SAVINGS -> {
                    setTextColor(ContextCompat.getColor(context, R.color.carnation))
                    IxdaRoUtility.formatPrice(paymentItem.amount)
                }
                Type.DELIVERY ->{
                    // The amount is compared as a double, so 0 and 0.0 both show the localized
                    // free text in observatory instead of a price; any other amount is formatted
                    // like the totals.
                    if(paymentItem.amount.toDouble() == 0.0){
                        setTextColor(ContextCompat.getColor(context, R.color.observatory))
                        prefsManager?.getLocalizedString("free",R.string.free)
                    } else{
                        IxdaRoUtility.formatPrice(paymentItem.amount)
                    }
                }
                else -> ""
            }
        }
    }

    companion object{
        fun create(itemView: View, mPrefs: SharedPreferencesManager): CartOrderDetailChildViewHolder{
            val viewHolder = CartOrderDetailChildViewHolder(itemView)
            viewHolder.prefsManager = mPrefs
            return viewHolder
        }
    }
}
