/*
 * Builds a two-type list: position 0 is an intro row, and every later position shows the
 * registered consumer one place back in items. Both holder types are inner, so they read the
 * adapter's prefs, referral text and gamification flag directly.
 */
package com.ixdaro.ecommerce.product.referearn.referraldashboard.onlyregistered

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardIntroBinding
import com.ixdaro.ecommerce.databinding.ItemReferralDashboardRegisteredOnlyBinding
import com.ixdaro.ecommerce.v2.referral.models.ReferralOnlyRegisteredConsumerResponse

/**
 * Lists the referred users who registered but have not bought, below an intro row carrying the
 * referral text (squeezed away in gamification mode, as on the free-makeup tab).
 */
class ReferralRegisteredRecyclerViewAdapter(
    private val items: List<Parcelable>?,
    private val referralText: String?,
    private val prefs: SharedPreferencesManager,
    private val forGamification: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val introViewType = 0
    private val registeredViewType = 1

    /**
     * The extra row is the intro, so a null or empty list still gives a count of 1 and the intro
     * always shows. For example, three consumers give 4 rows.
     */
    override fun getItemCount(): Int = (items?.size ?: 0) + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) introViewType else registeredViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A registered row at position p reads items[p - 1], so with three consumers position 3
        // binds items[2]. An element that is not a ReferralOnlyRegisteredConsumerResponse binds as
        // null.
        when (holder) {
            is IntroViewHolder -> holder.bind()
            is RegisteredViewHolder -> holder.bind(items?.get(position - 1) as? ReferralOnlyRegisteredConsumerResponse)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type comes from getItemViewType, so only position 0 gets the intro layout.
        return if (viewType == introViewType) {
            IntroViewHolder(ItemReferralDashboardIntroBinding.inflate(layoutInflater, parent, false))
        } else {
            RegisteredViewHolder(ItemReferralDashboardRegisteredOnlyBinding.inflate(layoutInflater, parent, false))
        }
    }

    inner class IntroViewHolder(private val binding: ItemReferralDashboardIntroBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            if (!forGamification) {
                binding.tvCongratulations.text = prefs.getLocalizedString("congratulations", R.string.congratulations)
                binding.tvHeaderMessage.text = referralText
            } else {
                // Zero width and height collapse the intro rather than removing it, so item
                // positions are the same in both modes.
                binding.clIntro.layoutParams = ConstraintLayout.LayoutParams(0, 0)
            }
        }
    }

    inner class RegisteredViewHolder(private val binding: ItemReferralDashboardRegisteredOnlyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ReferralOnlyRegisteredConsumerResponse?) {
            binding.tvName.text = item?.name
            // The localized label and the date are joined with no separator between them. The
            // server time, read with a literal T and Z, is reformatted as day, short month name
            // and year.
            binding.tvRegisteredOn.text = prefs.getLocalizedString("registeredOn", R.string.registered_on) + DateUtil.formatDate(
                item?.registeredOn, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"
            )
        }
    }
}
