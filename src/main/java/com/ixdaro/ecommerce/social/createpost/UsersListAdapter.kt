/*
 * Shows user suggestions as rows, each with a name and a round initial badge. Tapping a row passes
 * the whole pair back through onUserSelected. Only the first element of each pair is displayed;
 * the second travels with it untouched to the callback.
 */
package com.ixdaro.ecommerce.social.createpost

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.ixdaro.ecommerce.R

class UsersListAdapter(
    private var users: List<Pair<String, String>>,
    private var onUserSelected: (user: Pair<String, String>) -> Unit
) : RecyclerView.Adapter<UsersListAdapter.ItemsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_users_suggestion, parent, false)
        return ItemsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) {
        holder.bind(users[position], position)
    }

    /**
     * Declared inner so bind can reach the adapter's onUserSelected.
     */
    inner class ItemsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(data: Pair<String, String>, position: Int) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = data.first
            itemView.setOnClickListener {
                onUserClicked(data, it)
            }

            // The badge letter is the name's first character, or an empty string for an empty
            // name; for example, "abc" gives "a". The colour comes from the full name through
            // ColorGenerator.MATERIAL, so the same name always gets the same colour.
            val drawable = TextDrawable.builder().buildRound(data.first.firstOrNull()?.toString() ?: "", ColorGenerator.MATERIAL.getColor(data.first))
            itemView.findViewById<ImageView>(R.id.ivImage).setBackgroundDrawable(drawable)
        }

        /**
         * The clicked view is ignored; only the pair is handed to the callback.
         */
        private fun onUserClicked(data: Pair<String, String>, view: View) {
            onUserSelected.invoke(data)
        }
    }
}
