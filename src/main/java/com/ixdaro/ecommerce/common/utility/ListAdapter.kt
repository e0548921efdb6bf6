package com.ixdaro.ecommerce.common.utility

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list that is replaced as a whole with [submitList]. With a [diffCallback] the
 * new list is diffed against the old one in the background and only changed rows are rebound; without one
 * (null) every submit rebinds all rows.
 */
abstract class ListAdapter<T, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>?) :
    RecyclerView.Adapter<VH>() {

    private val differ: AsyncListDiffer<T>? = diffCallback?.let {
        AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(it).build())
    }
    private var plainList: List<T> = emptyList()

    /** The list shown now (read-only). */
    val currentList: List<T>
        get() = differ?.currentList ?: plainList

    open fun submitList(list: List<T>?) = submitList(list, null)

    open fun submitList(list: List<T>?, commitCallback: Runnable?) {
        if (differ != null) {
            differ.submitList(list, commitCallback)
        } else {
            plainList = list?.toList() ?: emptyList()
            notifyDataSetChanged()
            commitCallback?.run()
        }
    }

    protected fun getItem(position: Int): T = currentList[position]

    override fun getItemCount(): Int = currentList.size
}
