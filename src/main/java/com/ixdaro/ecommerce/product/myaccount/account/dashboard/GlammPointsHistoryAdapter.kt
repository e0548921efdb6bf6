package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.databinding.LayoutGlammPointsHistoryBinding
import com.ixdaro.ecommerce.v2.profile.models.WalletTransactionResponse

/**
 * The member's points history, a row a wallet transaction: what it was, when, and its points (earned with a
 * plus, spent with a minus). The rewards screen hands it the whole list loaded so far.
 */
class GlammPointsHistoryAdapter : RecyclerView.Adapter<GlammPointsHistoryAdapter.ViewHolder>() {

    private var items: List<WalletTransactionResponse> = emptyList()

    fun updateItems(transactions: List<WalletTransactionResponse>?) {
        items = transactions.orEmpty().toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutGlammPointsHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    class ViewHolder(private val binding: LayoutGlammPointsHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(transaction: WalletTransactionResponse) {
            binding.tvTitle.text = transaction.title
            binding.tvDescription.text = transaction.description
            binding.tvDate.text = DateUtil.formatDate(transaction.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy")
            val points = transaction.points ?: 0.0
            binding.tvPoints.text = (if (points > 0) "+" else "") + points.toLong()
        }
    }
}
