/*
 * Shows the leaderboard rows. submit replaces the whole held list and redraws every row, and
 * onBindViewHolder fills one row from the contestant at its position. The adapter copies the items
 * into its own list, so later changes to the list passed in do not show.
 */
package com.ixdaro.ecommerce.contest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemContestLeaderboardBinding
import com.ixdaro.ecommerce.v2.contest.ContestantListModel

/** The contest's leaderboard rows: each contestant's position, picture, name and share of the votes. */
class ContestLeaderboardAdapter(private val imageLoader: ImageLoaderGlide) : RecyclerView.Adapter<ContestLeaderboardAdapter.RowViewHolder>() {

    private val contestants = mutableListOf<ContestantListModel>()

    fun submit(list: List<ContestantListModel>) {
        contestants.clear()
        contestants.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = contestants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowViewHolder(ItemContestLeaderboardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val contestant = contestants[position]
        with(holder.binding) {
            // A null position or vote share shows as empty text rather than the word null. For
            // example, a vote share of 42 reads "42%".
            tvPosition.text = contestant.position?.toString().orEmpty()
            imageLoader.load(contestant.thumbnail ?: "", ivContestant)
            tvContestantName.text = "${contestant.firstName} ${contestant.lastName}"
            tvVotePercent.text = contestant.votePercent?.let { "$it%" }.orEmpty()
        }
    }

    class RowViewHolder(val binding: ItemContestLeaderboardBinding) : RecyclerView.ViewHolder(binding.root)
}
