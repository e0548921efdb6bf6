package com.ixdaro.ecommerce.newwidget.viewholder.emptyview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holds an empty view for a widget or item that has nothing to show (an unknown design or missing data). */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
