/*
 * Shows the how-it-works steps as numbered rows, read once from a localized comma-separated
 * string. Each row shows its step number counting from 1 and hides the connector line only on the
 * final step.
 */
package com.ixdaro.ecommerce.product.booking.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.databinding.ItemHowItWorksBinding

class OrderConfirmationHowItWorksAdapter(private val mPrefs: SharedPreferencesManager): RecyclerView.Adapter<OrderConfirmationHowItWorksAdapter.OrderConfirmationHowItWorksViewHolder>() {

    inner class OrderConfirmationHowItWorksViewHolder(private val binding: ItemHowItWorksBinding): RecyclerView.ViewHolder(binding.root) {

        fun bind(instruction: String, position: Int) {
            // Converts the 0-based adapter position to the displayed step number, so the last row
            // has pos equal to the list size.
            val pos = position + 1
            binding.tvInstruction.text = instruction
            binding.tvStep.text = pos.toString()
            // No connecting line after the last step
            binding.viewLine.visibility = if(pos == instructions.size) View.GONE else View.VISIBLE
        }

    }

    /**
     * Split once at construction, so the row count is fixed; "A,B,C" gives three rows, and an
     * empty string still yields one empty row. A step's text cannot itself contain a comma.
     */
    val instructions = mPrefs.getLocalizedString("bottomsheetHowItWorksInstructions", R.string.know_how_it_works_instructions).split(",")

    override fun onBindViewHolder(holder: OrderConfirmationHowItWorksViewHolder, position: Int) {
        holder.bind(instructions[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderConfirmationHowItWorksViewHolder {
        return OrderConfirmationHowItWorksViewHolder(ItemHowItWorksBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = instructions.size
}
