/*
 * RecyclerView adapter that lists wallet transactions as rows showing a comment, an amount with a
 * plus sign and a formatted date. The list is fixed at construction and its size is the item
 * count. Each holder is built from data-bound item_bounty_gp rows and filled in bind.
 */
package com.ixdaro.ecommerce.common.bounty

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.databinding.ItemBountyGpBinding

class BountyGpAdapter(
    private val transactionList: List<BountyTransactionResponse.BountyWalletTransaction?>
) : RecyclerView.Adapter<BountyGpAdapter.BountyGpViewHolder>() {

    override fun onBindViewHolder(holder: BountyGpViewHolder, position: Int) {
        // Elements must be non-null, because the cast to the non-null type throws on a null entry.
        holder.bind(transactionList[position] as BountyTransactionResponse.BountyWalletTransaction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BountyGpViewHolder {
        return BountyGpViewHolder.createViewHolder(parent)
    }

    override fun getItemCount() = transactionList.size

    class BountyGpViewHolder(
        private val binding: ItemBountyGpBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bountyWalletTransaction: BountyTransactionResponse.BountyWalletTransaction) {
            binding.tvComments.text = bountyWalletTransaction.comments
            binding.tvAmount.text = "+" + bountyWalletTransaction.transactionAmount.toString()
            // Parses a millisecond UTC timestamp pattern and shows it as abbreviated month,
            // two-digit day and year.
            binding.tvDate.text = DateUtil.convertDateFormat(bountyWalletTransaction.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy")
        }

        companion object {
            fun createViewHolder(parent: ViewGroup): BountyGpViewHolder {
                // attachToRoot is false because RecyclerView attaches item views itself.
                val db: ItemBountyGpBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_bounty_gp, parent, false)
                return BountyGpViewHolder(db)
            }
        }
    }
}
