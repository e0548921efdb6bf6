package com.ixdaro.ecommerce.common.bounty

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.formatExpiryDate
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemUnlockCouponsChildBinding

class BountyRewardAdapter(
    private var rewards: List<BountyRewardResponse.BountyRewardData>,
    private var imageLoader: ImageLoaderGlide,
    private var prefs: SharedPreferencesManager,
    private var relationalDataMap: HashMap<String, BountyRelationalData.BountyVendorDetails>
) : RecyclerView.Adapter<BountyRewardAdapter.BountyRewardViewHolder>() {

    /**
     * Every row gets the same vendor map and looks up its own vendor code in it.
     */
    override fun onBindViewHolder(holder: BountyRewardViewHolder, position: Int) {
        holder.bindReward(rewards[position], relationalDataMap)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BountyRewardViewHolder {
        return BountyRewardViewHolder.create(parent, imageLoader, prefs)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    class BountyRewardViewHolder(private val binding: ItemUnlockCouponsChildBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var mPrefs: SharedPreferencesManager
        lateinit var imageLoader: ImageLoaderGlide
        companion object {
            /**
             * This is the only place mPrefs and imageLoader are set. A holder built straight from
             * the constructor would throw on bind, because both are lateinit.
             */
            fun create(parent: ViewGroup, imageLoader: ImageLoaderGlide, mPrefs: SharedPreferencesManager): BountyRewardViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the row view itself.
                val binding = DataBindingUtil.inflate<ItemUnlockCouponsChildBinding>(inflater,
                    R.layout.item_unlock_coupons_child, parent, false)
                val holder = BountyRewardViewHolder(binding)
                holder.mPrefs = mPrefs
                holder.imageLoader = imageLoader
                return holder
            }
        }

        fun bindReward(bountyRewardData: BountyRewardResponse.BountyRewardData,
                       relationalData: HashMap<String, BountyRelationalData.BountyVendorDetails>) {
            // An unknown vendor code gives a null vendorDetail. Brand colour and logo then receive
            // null, and the texts still bind.
            val vendorDetail = if (relationalData.containsKey(bountyRewardData.vendorCode)) {
                relationalData[bountyRewardData.vendorCode]
            } else {
                null
            }
            binding.yourRewardsView.apply {
                // Texts come through null-safe access, so a reward with no value passes null to
                // every setter.
                setTopText(bountyRewardData.value?.topText)
                setMiddleText(bountyRewardData.value?.middleText)
                setBottomText(bountyRewardData.value?.bottomText)
                setExpiryText(DateUtil.formatExpiryDate(bountyRewardData.value?.expiry, mPrefs))
                // The button label is looked up under "placeOrder", with R.string.place_order
                // passed alongside.
                setBtnText(mPrefs.getLocalizedString("placeOrder", R.string.place_order))
                setBrandColor(vendorDetail?.meta?.brandColor)
                imageLoader.loadImage(vendorDetail?.meta?.logo, findViewById(R.id.yourRewardsBrandImg))
            }
        }
    }
}

/** The reward's expiry line ("Expires on 31 Dec 2026", the label localized); null when the reward has no expiry. */
private fun DateUtil.formatExpiryDate(expiry: String?, mPrefs: SharedPreferencesManager): String? {
    val date = convertDateFormat(expiry, SERVER_DATE_FORMAT, "dd MMM yyyy") ?: return null
    return mPrefs.getLocalizedString("expiresOn", R.string.expires_on) + " " + date
}
