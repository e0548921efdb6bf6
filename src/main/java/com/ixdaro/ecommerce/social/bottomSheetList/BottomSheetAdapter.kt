/*
 * Binds a list of SocialFeedActivity.BottomSheetData into bottom-sheet rows. Each row shows a
 * title and, when no image URL is given, a drawable icon or a round letter tile. The owning
 * fragment builds the adapter with the data list, a click callback and a layout flag.
 * onCreateViewHolder picks one of two row layouts from that flag, and bind wires each row's click
 * to report its adapter position back through BottomSheetActions.
 */
package com.ixdaro.ecommerce.social.bottomSheetList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.social.SocialFeedActivity
import java.util.Locale

class BottomSheetAdapter(
    context: Context?,
    private val items: ArrayList<SocialFeedActivity.BottomSheetData>,
    val actions: BottomSheetActions,
    private val useCompactLayout: Boolean
) : RecyclerView.Adapter<BottomSheetAdapter.ItemsViewHolder>() {

    /**
     * Receives the index into items of the tapped row; the adapter does nothing else on a click.
     */
    interface BottomSheetActions {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) {
        holder.bind(items[position],position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
        // True selects item_bottom_sheet and false item_social_bottom_sheet_options; both layouts
        // must contain tvTitle and ivImage, which bind looks up by id.
        return if(useCompactLayout) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bottom_sheet,parent,false)
            ItemsViewHolder(view)
        } else {
            ItemsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_social_bottom_sheet_options, parent, false))
        }
    }

    inner class ItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: SocialFeedActivity.BottomSheetData, position: Int) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = data.title
            // The position is captured at bind time, so the callback gets the index the row had
            // when it was last bound.
            itemView.setOnClickListener {
                actions.onItemClick(position)
            }
            if (data.imageUrl.isNullOrEmpty()) {
                // Without an image resource, show a coloured tile with the title's first letter
                val drawable = if (data.imageRes != null) {
                    ContextCompat.getDrawable(itemView.context, data.imageRes)
                } else {
                    val generator = ColorGenerator.MATERIAL
                    // Reads the title's first character, so the title must be non-empty on this
                    // path; the tile colour is picked at random on each bind and can change when a
                    // row is rebound.
                    TextDrawable.builder().buildRound(data.title[0].toString().uppercase(Locale.getDefault()), generator.randomColor)
                }
                itemView.findViewById<ImageView>(R.id.ivImage).background = drawable
            }
        }
    }
}
