/*
 * Binds a list of referral counts into rows showing a title, a count and a localized know-more
 * link, and hands the clicked row's ReferralCount to a DashBoardListener. A null list counts as
 * zero rows, and null entries are left unbound.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.ItemMyAccountLabelCountBinding
import com.ixdaro.ecommerce.product.response.mynetowk.ReferralCount

class ReferralCountAdapter(
        private val referralCounts: MutableList<ReferralCount?>?,
        private val dashboardListener: DashBoardListener,
        private val prefs:SharedPreferencesManager
) : RecyclerView.Adapter<ReferralCountAdapter.ViewHolder>() {
    /**
     * Receives the ReferralCount of the row whose know-more link was tapped;
     * NewRewardPointsFragment answers it by opening a dialog for that count.
     */
    interface DashBoardListener {
        fun onReferralClick(referralCount: ReferralCount)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null entry at this position is not bound, so the holder keeps whatever it showed
        // before.
        referralCounts?.get(position)?.also { rc ->
            holder.bind(rc)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemMyAccountLabelCountBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        )
    }

    /**
     * A null list yields zero rows, so no bind or click ever runs.
     */
    override fun getItemCount(): Int = referralCounts?.size ?: 0

    inner class ViewHolder(private val binding: ItemMyAccountLabelCountBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(referralCount: ReferralCount) {
            binding.run {
                tvCategoryTitle.text = referralCount.title
                tvCategoryCount.text = referralCount.count
                // The label is looked up under the "knowMore" key, with R.string.know_more given
                // as the fallback resource.
                tvKnowMore.text = prefs.getLocalizedString("knowMore",R.string.know_more)
                tvKnowMore.setOnClickListener {
                    // The item is looked up from adapterPosition at click time, not captured at
                    // bind, so the click follows the row's current place; a row mid-removal
                    // reports NO_POSITION (-1) and the click is ignored.
                    referralCounts?.let {
                        it.getOrNull(adapterPosition)?.let { count ->
                            dashboardListener.onReferralClick(count)
                        }
                    }
                }
            }
        }
    }
}
