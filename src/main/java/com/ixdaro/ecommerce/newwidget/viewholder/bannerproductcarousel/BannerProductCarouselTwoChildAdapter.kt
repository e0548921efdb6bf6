/*
 * Adapts a widget's list of PersonalizedWidgetChild items for a RecyclerView, one row per item,
 * each inflated from the item_banner_product_corousel_two_child layout. Binding is delegated to
 * GenericPersonalizedTextChildViewHolder.bind. That call receives the item, the adapter's image
 * loader and interactor, the widget's design name and title, widgetIndex and the row position.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.bannerproductcarousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.newwidget.PersonalizedPageInteractor
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder.GenericPersonalizedTextChildViewHolder

class BannerProductCarouselTwoChildAdapter(
    private var items : List<PersonalizedWidgetChild>,
    private var imageLoader: ImageLoaderGlide,
    private var interactor: PersonalizedPageInteractor,
    private var widget : PersonalizedWidget,
    private var widgetIndex: Int
) : RecyclerView.Adapter<BannerProductCarouselTwoChildAdapter.BannerProductCarouselTwoChildViewHolder>() {

    override fun onBindViewHolder(holder: BannerProductCarouselTwoChildViewHolder, position: Int) {
        // A missing designId, widgetName or title is passed on as an empty string.
        holder.bindItem(
            items[position],
            widget.designId?.widgetName ?: "",
            widgetIndex, widget.title ?: "", position
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerProductCarouselTwoChildViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_product_corousel_two_child,parent,false)
        return BannerProductCarouselTwoChildViewHolder(view)
    }

    /**
     * Declared inner so bindItem can reach the adapter's imageLoader and interactor without taking
     * them as parameters.
     */
    inner class BannerProductCarouselTwoChildViewHolder(itemView: View) : GenericPersonalizedTextChildViewHolder(itemView) {
        fun bindItem(item: PersonalizedWidgetChild, customParameter: String,
                     widgetIndex: Int,
                     widgetTitle: String,
                     position: Int) {
            // customParameter carries the widget name chosen in onBindViewHolder.
            this.bind(item, imageLoader, interactor, customParameter, widgetIndex, widgetTitle, position)
        }
    }
}
