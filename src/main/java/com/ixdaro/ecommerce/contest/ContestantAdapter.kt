/*
 * Lists the contestants one can vote for. submit swaps in a whole new list and redraws every row,
 * and each bound row shows the contestant's picture, name, and a selected or unselected mark taken
 * from isSelected. A tap reports the row's position to onContestantSelected. The adapter changes
 * no selection itself, so the mark moves only when a new list comes in through submit.
 */
package com.ixdaro.ecommerce.contest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemContestContestantBinding
import com.ixdaro.ecommerce.v2.contest.ContestantListModel

/** The contestants one can vote for, each with its picture, name and whether it is the one chosen; a tap chooses it. */
class ContestantAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val onContestantSelected: (Int) -> Unit
) : RecyclerView.Adapter<ContestantAdapter.ContestantViewHolder>() {

    private val contestants = mutableListOf<ContestantListModel>()

    fun submit(list: List<ContestantListModel>) {
        contestants.clear()
        contestants.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = contestants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContestantViewHolder(ItemContestContestantBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ContestantViewHolder, position: Int) {
        val contestant = contestants[position]
        with(holder.binding) {
            // The contestant is also handed to the item layout's data-binding variable.
            this.contestant = contestant
            imageLoader.load(contestant.thumbnail ?: "", ivContestant)
            tvContestantName.text = "${contestant.firstName} ${contestant.lastName}"
            // Only an explicit true counts as selected. Null and false both show the unselected
            // mark.
            ivSelected.setImageResource(if (contestant.isSelected == true) R.drawable.ic_sort_selected else R.drawable.ic_sort_unselected)
            // The listener is set again on every bind, so a recycled row reports the position it
            // was last bound to.
            root.setOnClickListener { onContestantSelected(position) }
        }
    }

    class ContestantViewHolder(val binding: ItemContestContestantBinding) : RecyclerView.ViewHolder(binding.root)
}
