/*
 * Shows a list of Photoslurp results whose row layout is chosen by designId. A tap opens
 * PhotoslurpActivity at the tapped index, with the whole list serialized to JSON. setWidgets
 * replaces the list and triggers a full rebind; until it is called the count is zero, so nothing
 * is bound. Both row types share the same click behaviour and differ only in how they draw the
 * item.
 */
package com.ixdaro.ecommerce.common.home

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.photoslurp.PhotoslurpActivity
import com.ixdaro.ecommerce.v2.product.models.Result

class PhotoslurpAdapter(private val imageLoader: ImageLoaderGlide, private val host: Activity, private val apiQueryString:String?,private val designId:Int, private val gson:Gson) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setWidgets runs; getItemCount maps null to zero.
     */
    private var widgets : List<Result>? = null

    fun setWidgets(widgets: List<Result>) {
        this.widgets = widgets
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = widgets?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoslurpItemViewHolder -> {
                // With a non-empty list, position comes from getItemCount, so it[position] stays
                // within bounds.
                widgets?.let {
                    if (it.isNotEmpty())
                        holder.bind(imageLoader, it[position])
                }
                holder.binding.root.setOnClickListener {
                    // The list is serialized when the tap happens, so the activity receives the
                    // list as it is at that moment; a null query string is sent as an empty
                    // string.
                    host.startActivity(PhotoslurpActivity.newIntent(
                        host,
                        position,
                        apiQueryString.orEmpty(),
                        gson.toJson(widgets)
                    ))
                }
            }
            is PhotoslurpPDPItemViewHolder -> {
                widgets?.let {
                    if (it.isNotEmpty())
                        // bindItem keeps its default rectangular mode here, so the multi-image
                        // badge depends on whether the image url is present.
                        holder.bindItem(imageLoader, it[position])
                }
                holder.binding.root.setOnClickListener {
                    host.startActivity(PhotoslurpActivity.newIntent(
                        host,
                        position,
                        apiQueryString.orEmpty(),
                        gson.toJson(widgets)
                    ))
                }

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Design 59 uses the PDP-style item layout
        return when (designId) {
            // Any designId other than 59, including 58, yields the home-page item holder. viewType
            // is not used, so every row in one adapter shares a layout.
            58 -> PhotoslurpItemViewHolder.create(parent)
            59 -> PhotoslurpPDPItemViewHolder.create(parent)
            else -> PhotoslurpItemViewHolder.create(parent)
        }


    }
}
