/*
 * Lists redeemed gift cards in a RecyclerView. Each row shows the card code, the amount used, the
 * expiry date, any remaining balance and a remove button. setItems supplies the list together with
 * the remove listener and the preferences manager, then redraws everything. onBindViewHolder reads
 * each label from the preferences manager by key and string resource id, and fills in the values
 * from the item at that position. A remove tap passes that row's response back to the listener.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.response.giftcard.GiftCardResponse
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import kotlinx.android.synthetic.main.item_gift_card_redeem.view.*

class GiftCardRedeemAdapter : RecyclerView.Adapter<GiftCardRedeemAdapter.GiftCardRedeemViewHolder>() {

    // Null until setItems gives them; getItemCount then reports 0 so no rows are bound.
    private var items: List<GiftCardResponse>? = null
    // Given with the items by setItems, so every row shown has a listener for its remove button.
    private lateinit var removeListener: OnGiftCardRemoveListener
    // Given with the items by setItems, so every row bound reads its labels from it.
    private lateinit var preferencesManager: SharedPreferencesManager

    // Called with the exact response whose remove button was tapped.
    interface OnGiftCardRemoveListener {
        fun onGiftCardRemoved(response: GiftCardResponse)
    }

    /**
     * Shows the redeemed gift cards [items], labelled from [preferencesManager]; a row's remove goes to [removeListener].
     */
    fun setItems(items: List<GiftCardResponse>, removeListener: OnGiftCardRemoveListener, preferencesManager: SharedPreferencesManager) {
        this.items = items
        this.removeListener = removeListener
        this.preferencesManager = preferencesManager
        // Rebinds every row, since the list and both helpers may all have been replaced.
        notifyDataSetChanged()
    }


    inner class GiftCardRedeemViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    )

    override fun onBindViewHolder(holder: GiftCardRedeemViewHolder, position: Int) {
        with(holder.itemView) {
            tvAmoutRedeemed.text = preferencesManager.getMLString(
                "amountRedeemed",
                R.string.amount_redeemed
            )
            tvGiftCard.text = preferencesManager.getMLString(
                "giftCardCode",
                R.string.gift_card_code)
            // The item is read as nullable, so each field below falls back to empty text or 0.0
            // instead of failing.
            with(items?.get(position)) {
                tvGiftCardValue.text = this?.giftCardCode
                tvGiftCardRedeemedValue.text =
                    IxdaRoUtility.formatAmount(
                        this?.balanceUsed ?: 0.0
                    )
                // Converts the stored timestamp from the ISO-style UTC pattern to day/month/year
                // and inserts it into the localized expires-on format string.
                tvExpiryDate.text =
                    String.format(
                        preferencesManager.getMLString(
                            "expiresOn",
                            R.string.expires_on
                        ),
                        DateUtil.convertDateFormat(
                            this?.expiryDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "dd/MM/yyyy"
                        )
                    )
                // Remaining balance is balance minus amount used. For example, a balance of 50.0
                // with 20.0 used gives 30.0 and the line is shown; with 50.0 used it gives 0.0 and
                // the line is hidden. A null balance also counts as 0.0.
                val balance = this?.balance?.let { it - (this?.balanceUsed ?: 0.0) } ?: 0.0
                if (balance <= 0.0) {
                    tvBalanceAmount.visibility = View.GONE
                } else {
                    tvBalanceAmount.visibility = View.VISIBLE
                    tvBalanceAmount.text =
                        String.format(
                            preferencesManager.getMLString(
                                "REDEEM_BALANCE",
                                R.string.redeem_balance
                            ), IxdaRoUtility.formatAmount(balance)
                        )
                }
                tvRemove.text = preferencesManager.getMLString(
                    "remove",
                    R.string.remove
                )
                // The listener captures the item bound at this moment, so a recycled row reports
                // whichever card it was last bound to.
                tvRemove.setOnClickListener {
                    this?.let {
                        removeListener.onGiftCardRemoved(it)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftCardRedeemViewHolder {
        // Inflated against the parent so it gets the parent's layout params, but not attached;
        // RecyclerView attaches the row itself.
        return GiftCardRedeemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_gift_card_redeem,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Zero rows until setItems is first called.
        return items?.size ?: 0
    }

}
