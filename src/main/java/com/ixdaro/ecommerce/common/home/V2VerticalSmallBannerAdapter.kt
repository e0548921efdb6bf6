/*
 * Shows small banners for one page of a widget, with the data supplied after construction through
 * setPageData. The holder is an inner class, so it reads the current page list, the image loader
 * and the widget metadata directly from the adapter instead of receiving them through bind.
 * Tapping a banner sends a widget click event with the widget's title, custom parameter, position
 * and the tapped row's position, and then routes to the banner's target link.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemVerticalSmallBannerWidgetBinding

class V2VerticalSmallBannerAdapter(private val imageLoaderGlide: ImageLoaderGlide,
                                         private val host: BaseActivityCustomer,
                                         private val mView: HomeScreenContract.View,
                                         private val widgetTitle: String?,
                                         private val widgetCustomParameter: String?,
                                         private val widgetPosition: Int,
                                         private val mPrefs: SharedPreferencesManager) :
        RecyclerView.Adapter<V2VerticalSmallBannerAdapter.V2VerticalSmallBannerHolder>() {
    /**
     * Empty until setPageData is called, so the list shows no rows before that.
     */
    private var pageItems : List<WidgetV2.MultimediaDetail> = ArrayList()

    override fun onBindViewHolder(holder: V2VerticalSmallBannerHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
    : V2VerticalSmallBannerHolder {
        val binding = ItemVerticalSmallBannerWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return V2VerticalSmallBannerHolder(binding)
    }

    /**
     * The list is stored by reference and every row is rebound. Replacing the page data through
     * this method is what refreshes the view.
     */
    fun setPageData(pageDataItem : List<WidgetV2.MultimediaDetail>) {
        this.pageItems = pageDataItem
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pageItems.size
    }


    inner class V2VerticalSmallBannerHolder(private val binding: ItemVerticalSmallBannerWidgetBinding): RecyclerView.ViewHolder(binding.root) {

        private fun onItemClicked(adapter: V2VerticalSmallBannerAdapter, item: WidgetV2.MultimediaDetail, holder: V2VerticalSmallBannerHolder, it: View) {
            // The child position is read from the holder when the tap happens, not when the row
            // was bound. Null title, custom parameter or slider text become empty strings.
            App.sendWidgetClickEvent(adapter.widgetCustomParameter ?: "",
                    adapter.widgetTitle ?: "", adapter.widgetPosition, item.sliderText ?: "", holder.position, adapter.mPrefs.vendorCode)
            adapter.mView.navigateToRoute(item.targetLink)
        }

        fun bind() {
            val v = binding.root
            // Reads the item at the holder's position at bind time, which is why onBindViewHolder
            // passes no arguments.
            val item: WidgetV2.MultimediaDetail = (pageItems[position])
            val url = item.assetDetails?.url ?: ""
            // A missing or blank URL skips loading, so a recycled row keeps its earlier image.
            if (url.isNotBlank()) {
                imageLoaderGlide.loadImage(url, binding.ivBanner, true)
            }
            v.setOnClickListener { onItemClicked(this@V2VerticalSmallBannerAdapter, item, this, it) }
        }
    }

}
