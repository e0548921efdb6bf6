/*
 * Lists contest entries in a RecyclerView, one inflated row per GamificationContestData. The list
 * starts empty and is filled only through setContests, which swaps in the whole list and redraws
 * every row; getItemCount and onBindViewHolder both read that same list. Each row builds its title
 * as a spannable through mPrefs, with the count as the highlighted replacement value, and loads
 * the image through the injected image loader.
 */
package com.ixdaro.ecommerce.product.booking.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemOrderSmmryGameLevelBinding
import com.ixdaro.ecommerce.product.orders.MasterViewHolder
import com.ixdaro.ecommerce.v2.gamification.models.GamificationContestData

class GamificationContestAdapter(private val imageLoader: ImageLoaderGlide, private val mPrefs: SharedPreferencesManager) : RecyclerView.Adapter<GamificationContestAdapter.GamificationContestViewHolder>() {

    /**
     * Starts empty, so the adapter reports zero rows until setContests is called.
     */
    private var contests: ArrayList<GamificationContestData> = arrayListOf()

    inner class GamificationContestViewHolder constructor(private val binding: ItemOrderSmmryGameLevelBinding) : MasterViewHolder(binding.root) {

        fun bind(gameContestData: GamificationContestData) {
            // App.context must be non-null whenever a row binds, since the !! throws otherwise;
            // both colors are resolved again on every bind.
            val colorHighlight = ContextCompat.getColor(App.context!!, R.color.lighter_salmon)
            val colorNormal = ContextCompat.getColor(App.context!!, R.color.black)
            val msg = gameContestData.title.orEmpty()
            // A missing count is shown as 0 rather than leaving the placeholder text in the title.
            val count = gameContestData.count ?: 0

            // "inviteCount" placeholder is replaced by the count, drawn highlighted
            binding.tvTitle.text = mPrefs.getRoundBackgroundSpannable(
                msg,
                arrayOf("inviteCount" to (count to true)),
                backgroundColor = colorHighlight,
                textColor = colorNormal
            )

            binding.tvSubtitle.text = gameContestData.subtitle
            imageLoader.loadRoundedImage(
                gameContestData.image,
                binding.ivImage,
                5
            )
        }
    }

    override fun onBindViewHolder(holder: GamificationContestViewHolder, position: Int) {
        holder.bind(contests[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GamificationContestViewHolder {
        val binding: ItemOrderSmmryGameLevelBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_order_smmry_game_level,
                parent,
                false
            )
        return GamificationContestViewHolder(binding)
    }

    /**
     * Keeps the caller's list reference and calls notifyDataSetChanged, so all visible rows
     * rebind; no per-item change set is computed.
     */
    fun setContests(contestList: ArrayList<GamificationContestData>) {
        this.contests = contestList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contests.size
    }

}
