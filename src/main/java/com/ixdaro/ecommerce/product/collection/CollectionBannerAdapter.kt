/*
 * Gives a RecyclerView a single header row that holds a list/grid toggle. onBindViewHolder passes
 * the adapter itself, the listener and the current view type to the holder. The holder draws the
 * toggle icons and routes taps back to showList or showGrid, which update the stored view type and
 * notify the listener. The listener is also told every time the header view attaches to the
 * window.
 */
package com.ixdaro.ecommerce.product.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.setSafeOnClickListener
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.collection_details_first_item.view.*

class CollectionBannerAdapter(mListener: CollectionClickListener, spanCount: Int, span: CollectionViewType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var gridMode: Boolean = false
    // The mode handed to the holder on each bind. It starts from the constructor's span and
    // changes only in showGrid and showList.
    private var viewType = span
    private val clickListener: CollectionClickListener = mListener
    private var initialViewType: CollectionViewType = span

    interface CollectionClickListener {
        fun setGridMode(isGrid: Boolean)
        fun onViewModeChanged(viewMode: String)
        fun onBannerAttached()
    }

    // Stores GRID so the next bind draws grid as selected, then tells the listener with true and
    // "Grid". The holder's click handler has already redrawn the icons, so no rebind is requested
    // here.
    fun showGrid() {
        gridMode = true
        viewType = CollectionViewType.GRID
        clickListener.setGridMode(true)
        clickListener.onViewModeChanged("Grid")
    }

    // Mirror of showGrid: stores SINGLE so a later bind keeps list selected, then reports false
    // and "List".
    fun showList() {
        gridMode = false
        viewType = CollectionViewType.SINGLE
        clickListener.setGridMode(false)
        clickListener.onViewModeChanged("List")
    }

    // Every position reports type 1. onCreateViewHolder ignores the type and always builds the
    // banner holder.
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    class CollectionBannerHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The selected mode gets the pink icon and a visible background, and the other gets the
         * black icon with its background INVISIBLE, which keeps its layout space. The click
         * handlers repeat this drawing directly before calling the adapter, so the toggle updates
         * without a rebind.
         */
        fun bindTo(mListener: CollectionBannerAdapter, clickListener: CollectionClickListener, span: CollectionViewType) {

            Logger.d("lsd inside bindto of CollectionBannerHeaderViewHolder")
            itemView.run {
                if (span == CollectionViewType.GRID) {
                    ivSingleList.setImageResource(R.drawable.ic_single_list_black)
                    ivGridList.setImageResource(R.drawable.ic_grid_list_pink)
                    ivSingleListBackground.visibility = View.INVISIBLE
                    ivGridListBackground.visibility = View.VISIBLE
                } else {
                    ivSingleList.setImageResource(R.drawable.ic_single_list_pink)
                    ivGridList.setImageResource(R.drawable.ic_grid_list_black)
                    ivSingleListBackground.visibility = View.VISIBLE
                    ivGridListBackground.visibility = View.INVISIBLE
                }

                ivSingleList.setSafeOnClickListener {
                    ivSingleList.setImageResource(R.drawable.ic_single_list_pink)
                    ivGridList.setImageResource(R.drawable.ic_grid_list_black)
                    ivSingleListBackground.visibility = View.VISIBLE
                    ivGridListBackground.visibility = View.INVISIBLE
                    mListener.showList()
                }
                ivGridList.setSafeOnClickListener {
                    ivSingleList.setImageResource(R.drawable.ic_single_list_black)
                    ivGridList.setImageResource(R.drawable.ic_grid_list_pink)
                    ivSingleListBackground.visibility = View.INVISIBLE
                    ivGridListBackground.visibility = View.VISIBLE
                    mListener.showGrid()
                }
                Logger.d("Creating Banner")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return CollectionBannerHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.collection_details_first_item, parent, false))
    }





    // Exactly one row: the banner header.
    override fun getItemCount(): Int {
        return 1
    }

    // Holders of other types are ignored. Since onCreateViewHolder only makes banner holders,
    // every bind goes through bindTo.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CollectionBannerHeaderViewHolder -> {
                holder.bindTo(this
                        , clickListener
                        , viewType)

            }
        }
    }

    // RecyclerView calls this each time the header re-enters the window, for example after
    // scrolling back, so onBannerAttached can fire more than once.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        Logger.d("lsd inside onViewAttachedToWindow calling setupCollectionBanner")
        clickListener.onBannerAttached()
    }
}
