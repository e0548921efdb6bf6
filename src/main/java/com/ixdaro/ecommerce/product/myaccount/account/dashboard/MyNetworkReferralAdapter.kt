/*
 * Adapter over a referral list fixed at construction. Each row shows the referral's name and its
 * registration timestamp reformatted as day, short month and year. The list is never replaced, so
 * new data needs a new adapter.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.databinding.ItemMyNetworkListItemBinding
import com.ixdaro.ecommerce.product.response.mynetowk.ReferralDetails

/** The members of the referral network ([direct] referrals, or those they referred): a name and a date a row. */
class MyNetworkReferralAdapter(
    private val direct: Boolean,
    private val referrals: List<ReferralDetails>
) : RecyclerView.Adapter<MyNetworkReferralAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMyNetworkListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemMyNetworkListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = referrals.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val referral = referrals[position]
        holder.binding.tvReferralName.text = referral.name.orEmpty()
        // orEmpty turns a null formatted date or a null name into empty text.
        holder.binding.tvReferralDate.text = DateUtil.formatDate(referral.registeredOn, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy").orEmpty()
    }
}
