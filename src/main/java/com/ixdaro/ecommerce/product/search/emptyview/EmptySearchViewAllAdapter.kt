/*
 * Shows one button whose label and tap action are given together by setButtonText, which redraws
 * the row.
 */
package com.ixdaro.ecommerce.product.search.emptyview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R

class EmptySearchViewAllAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var buttonText = ""
    /**
     * Defaults to a no-op, so a tap before setButtonText does nothing.
     */
    private var buttonAction: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_empty_search_view_all, parent, false)
        ) {}
    }

    override fun getItemCount(): Int = 1

    fun setButtonText(buttonText: String, action: () -> Unit) {
        this.buttonText = buttonText
        this.buttonAction = action
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        view.findViewById<Button>(R.id.btn_view_all).text = buttonText
        // Calls the action stored at bind time, so it uses whatever setButtonText last supplied.
        view.findViewById<Button>(R.id.btn_view_all).setOnClickListener { buttonAction() }
    }
}
