/*
 * Supplies a single fixed header row for the answers list, whose title is looked up through the
 * preferences manager with the key "answer" and `R.string.answer_placeholder`.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

class AnswerPlaceholderHeaderAdapter(private val prefs: SharedPreferencesManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_header_title).text =
            prefs.getLocalizedString("answer", R.string.answer_placeholder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_answers_header, parent, false)
        // The holder caches nothing, so each bind looks up the title view again.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, so anything placed after this header in a combined
        // adapter starts at overall position 1.
        return 1
    }
}
