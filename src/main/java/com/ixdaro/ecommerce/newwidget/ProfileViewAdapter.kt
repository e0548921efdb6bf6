/*
 * Shows a single greeting header at the top of the personalized page. The header holds localized
 * labels, the stored user's display name and their points balance. It re-reads everything from
 * SharedPreferencesManager each time the row binds, so rebinding picks up a changed user or
 * balance.
 */
package com.ixdaro.ecommerce.newwidget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.databinding.ItemPersonalizedTopViewBinding

class ProfileViewAdapter(private val mPrefs : SharedPreferencesManager): RecyclerView.Adapter<ProfileViewAdapter.ProfileViewHolder>() {

    /**
     * position is ignored because the adapter only ever has one row.
     */
    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bindProfile()
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = ItemPersonalizedTopViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    inner class ProfileViewHolder(private val binding: ItemPersonalizedTopViewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindProfile() {
            val user = mPrefs.getUser()
            binding.tvLookBeautifulToday.text = mPrefs.getLocalizedString("youLookBeatutifulToday", R.string.you_look_beautiful_today)
            binding.tvHello.text = mPrefs.getLocalizedString("hello", R.string.hello)
            binding.tvYouHave.text = mPrefs.getLocalizedString("youHave", R.string.you_have)
            // The trailing non-breaking space keeps a line break from falling between the label
            // and the points value.
            binding.tvGlammPointsLabel.text = mPrefs.getLocalizedString("ixdaroPoints", R.string.glammpoints) + "\u00a0"
            // A null user or a blank name hides the name view, and its text falls back to an empty
            // string.
            binding.tvPersonName.showIf(!user?.displayName.isNullOrBlank())
            binding.tvPersonName.text = user?.displayName ?: ""
            // The points group is shown only when a user is stored, yet the value is always
            // formatted from mPrefs.glammPoints.
            binding.glammPointsGroup.showIf(user != null)
            binding.tvGlammPointsValue.text = IxdaRoUtility.formatAmount(mPrefs.glammPoints.toDouble())

        }



    }
}
