/*
 * Shows a list of bounty gifts in a RecyclerView, each row with a header, a localized "you have
 * won" text, a title, a banner image and either a claim button or footer text. The adapter hands
 * each view holder the same image loader, preferences and claim callback through create. The gift
 * items' initialized flag is the shared state: bind reads it to pick claim or footer, and a claim
 * tap sets it to false and rebinds that row, so the row then shows its footer.
 */
package com.ixdaro.ecommerce.common.bounty

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.databinding.ItemBountyGiftBinding

/** A gift's claim tapped: the position of the gift in the list. */
typealias BountyGiftCallback = (Int) -> Unit

/**
 * The gift list is never replaced here, and claim taps change its items in place.
 */
class BountyGiftAdapter(private var giftList: List<BountyGiftResponse.BountyGiftData>,
                        private var imageLoader: ImageLoaderGlide,
                        private var mPrefs: SharedPreferencesManager) : RecyclerView.Adapter<BountyGiftAdapter.BountyGiftViewHolder>() {

    // Invoked when an item's claim button is clicked; switches that item back to its footer view.
    private val adapterCallback: BountyGiftCallback = { position ->
        giftList[position].initialized = false
        notifyItemChanged(position)
    }

    /**
     * Returns the adapter's own list, so callers see initialized flags already cleared by claim
     * taps.
     */
    fun getGiftList(): List<BountyGiftResponse.BountyGiftData> {
        return giftList
    }

    override fun onBindViewHolder(holder: BountyGiftViewHolder, position: Int) {
        // The position is passed along so the claim click can report which item to change.
        holder.bind(giftList[position],position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BountyGiftViewHolder {
        // Every holder gets this adapter's single callback, so all claim taps update this
        // adapter's giftList.
        return BountyGiftViewHolder.create(parent,imageLoader,mPrefs,adapterCallback)
    }

    override fun getItemCount(): Int {
        return giftList.size
    }



    /**
     * The holder's dependencies start as null and are filled by create, so a holder built directly
     * skips localized text, images and click reporting through the safe calls.
     */
    class BountyGiftViewHolder(private val binding: ItemBountyGiftBinding) : RecyclerView.ViewHolder(binding.root) {

        private var imageLoader: ImageLoaderGlide? = null
        private var mPrefs: SharedPreferencesManager? = null
        private var adapterCallback: BountyGiftCallback? = null

        companion object {
            fun create(parent: ViewGroup, imageLoader: ImageLoaderGlide,mPrefs: SharedPreferencesManager, adapterCallback: BountyGiftCallback) : BountyGiftViewHolder {
                return BountyGiftViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_bounty_gift,
                        parent,
                        false
                    )
                ).apply {
                    // All three setters run before the holder is returned, so they are set before
                    // the first bind.
                    setImageLoader(imageLoader)
                    setPrefs(mPrefs)
                    setAdapterCallback(adapterCallback)
                }
            }

            private fun BountyGiftViewHolder.setImageLoader(imageLoader: ImageLoaderGlide) {
                this.imageLoader = imageLoader
            }
            private fun BountyGiftViewHolder.setPrefs(mPrefs: SharedPreferencesManager) {
                this.mPrefs = mPrefs
            }
        }

        fun bind(bountyGiftData: BountyGiftResponse.BountyGiftData, position: Int)    {
            binding.bountyGiftHeader.text = bountyGiftData.value?.header
            binding.bountyGiftYouHaveWon.text=mPrefs?.getLocalizedString("bountyYouHaveWon",R.string.bounty_you_have_won)
            binding.bountyGiftTitle.text = bountyGiftData.value?.title
            // Example: an item with initialized true shows "claim now" and its helper; after a tap
            // it is false, so the rebind shows the footer text instead.
            if (bountyGiftData.initialized){
                binding.bountyGiftClaimNow.text = mPrefs?.getLocalizedString("bountyClaimNow",R.string.bounty_claim_now)
                binding.bountyGiftFooter.setVisible(false)
                binding.bountyGiftClaimNow.setVisible(true)
                binding.bountyGiftClaimNowHelper.setVisible(true)
            }else{
                binding.bountyGiftFooter.text = bountyGiftData.value?.footer
                binding.bountyGiftFooter.setVisible(true)
                binding.bountyGiftClaimNow.setVisible(false)
                binding.bountyGiftClaimNowHelper.setVisible(false)
            }

            // Runs on every bind, including for recycled holders; a missing banner is passed on as
            // null.
            imageLoader?.loadImage(
                bountyGiftData.value?.giftImage?.banner,
                binding.bountyGiftImage
            )
            // The listener is replaced on each bind, so a recycled holder reports the position it
            // was last bound to.
            binding.bountyGiftClaimNow.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    getAdapterCallback()?.invoke(position)
                }
            })
        }

        fun getAdapterCallback(): BountyGiftCallback? {
            return adapterCallback
        }

        /**
         * Public, unlike the other setters, so the callback can be swapped after creation.
         */
        fun setAdapterCallback(adapterCallback: BountyGiftCallback?) {
            this.adapterCallback = adapterCallback
        }

    }
}
