/*
 * Turns a list of WidgetDisplay items into rows through ListAdapter, which diffs each submitted
 * list against the previous one. Each bind gives the row's horizontal list a new layout manager.
 * It then chooses the inner adapter from the widget's design id, or else from the type of its
 * first item. The Photoslurp adapter is held here and given to whichever row has that design.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemHomeWidgetBinding
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse

/**
 * A page of widgets, one row each: its title over a horizontal list of its items (banners and
 * collections, looks, or the Photoslurp gallery the screen hands in); a widget of any other kind
 * shows its title only.
 */
class HomeScreenAdapter(
    private val host: BaseActivityCustomer,
    private val imageLoader: ImageLoaderGlide,
    private val prefs: SharedPreferencesManager,
    private val view: HomeScreenContract.View,
    source: String?,
    firebase: Firebase,
    gson: Gson
) : ListAdapter<WidgetDisplay<*>, HomeScreenAdapter.WidgetHolder>(DIFF) {

    /**
     * Null until setPhotoslurpAdapter runs. A Photoslurp row bound before then shows no items, and
     * setting the adapter later does not rebind that row.
     */
    private var photoslurpAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Submits the caller's own list. If the caller changes it and submits it again, ListAdapter
     * sees the same instance and skips the diff; setWidgets avoids this by copying.
     */
    fun submitWidgets(widgets: List<WidgetDisplay<*>>) = submitList(widgets)

    /** The screen keeps changing the same list, so a copy is submitted each time. */
    fun setWidgets(widgets: List<WidgetDisplay<*>>) = submitList(widgets.toList())

    fun setPhotoslurpAdapter(adapter: RecyclerView.Adapter<*>) {
        photoslurpAdapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        WidgetHolder(ItemHomeWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: WidgetHolder, position: Int) = holder.bind(getItem(position), position)

    inner class WidgetHolder(private val binding: ItemHomeWidgetBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(widget: WidgetDisplay<*>, position: Int) {
            binding.tvWidgetTitle.text = widget.title
            binding.tvWidgetTitle.visibility = if (widget.title.isNullOrBlank()) View.GONE else View.VISIBLE
            val items: List<Any?> = widget.items.orEmpty()
            val first = items.firstOrNull()
            binding.rvWidgetItems.layoutManager = LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false)
            binding.rvWidgetItems.adapter = when {
                // The design id is checked first, so a Photoslurp widget never reaches the type
                // checks below, even when its items would match them.
                widget.designId == PHOTOSLURP_DESIGN_ID -> photoslurpAdapter
                // The kind is judged from the first item only. For example, a list that starts
                // with a MultimediaDetail goes to the collection adapter with all its non-null
                // items, whatever their types.
                first is WidgetV2.MultimediaDetail ->
                    DynamicCollectionHorizontalAdapter(imageLoader, items.filterNotNull(), 0, view, widget, position, prefs)
                // Items that are not LookDataResponse are dropped here by filterIsInstance. The
                // screen width in pixels is passed to the looks adapter.
                first is LookDataResponse -> LooksAdapter(
                    imageLoader, items.filterIsInstance<LookDataResponse>(), host.resources.displayMetrics.widthPixels, host,
                    view, prefs, null, null, widget.title, widget.customParameter, position
                )
                else -> null
            }
        }
    }

    companion object {
        /** The Photoslurp gallery's design, the one the product page hands its own adapter for. */
        private const val PHOTOSLURP_DESIGN_ID = 59

        private val DIFF = object : DiffUtil.ItemCallback<WidgetDisplay<*>>() {
            // Rows are matched by widget id, so a widget that keeps its id is treated as the same
            // row and is updated in place.
            override fun areItemsTheSame(oldItem: WidgetDisplay<*>, newItem: WidgetDisplay<*>) = oldItem.id == newItem.id

            // Contents count as equal only for the very same object. Any new WidgetDisplay
            // instance, even one with equal fields, rebinds its row.
            override fun areContentsTheSame(oldItem: WidgetDisplay<*>, newItem: WidgetDisplay<*>) = oldItem === newItem
        }
    }
}
