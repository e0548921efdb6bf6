/*
 * Binds support rows, each a title and an icon taken by the same position. getItemCount follows
 * items alone. onBindViewHolder passes both values to the holder, whose bind sets the text, the
 * drawable and a click that reports the current adapter position to SupportItemClickListener.
 */
package com.ixdaro.ecommerce.product.support

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R

/**
 * The support screen's rows (SupportFragment): a title and its icon, matched by position; a tap hands the row's
 * position to the [listener].
 */
class SupportFragmentAdapter(
    private val items: List<String?>?,
    private val icons: List<Drawable?>?,
    private val listener: SupportItemClickListener
) : RecyclerView.Adapter<SupportFragmentAdapter.SupportViewHolder>() {

    interface SupportItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportViewHolder =
        SupportViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_support, parent, false))

    /**
     * A null items list gives zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: SupportViewHolder, position: Int) {
        // getOrNull means a missing or shorter icons list shows no icon rather than throwing; for
        // example, 3 items with 2 icons leaves the third row without an icon.
        holder.bind(items?.getOrNull(position), icons?.getOrNull(position))
    }

    inner class SupportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(title: String?, icon: Drawable?) {
            itemView.findViewById<TextView>(R.id.tvSupportTitle).text = title
            itemView.findViewById<ImageView>(R.id.ivSupportIcon).setImageDrawable(icon)
            // The position is read at click time, so it matches the row now bound to this holder.
            itemView.setOnClickListener { listener.onItemClick(bindingAdapterPosition) }
        }
    }
}
