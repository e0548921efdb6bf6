/*
 * A RecyclerView adapter with the plain ViewHolder type. RecyclerView asks it for the item count,
 * and then for a holder and a binding for each visible position.
 */
package com.ixdaro.ecommerce.product.party.create

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CreatePartyProductsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        TODO("not implemented")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TODO("not implemented")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        TODO("not implemented")
    }
}
