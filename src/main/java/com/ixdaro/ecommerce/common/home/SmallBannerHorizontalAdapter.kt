/*
 * Shows a horizontal list of banner images taken from a widget's multimedia entries. The adapter
 * holds the widget context (its data, position, screen view and preferences) and passes all of it
 * into each bind call, because the holder is a nested class with no reference to the adapter.
 * Tapping a banner that has a target link first reports a widget click event and then asks the
 * screen view to navigate to that link.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.databinding.ItemSmallBannerHorizBinding

class SmallBannerHorizontalAdapter (private val imageLoader: ImageLoaderGlide,
                                    private val items : List<WidgetV2.MultimediaDetail?>?,
                                    indicatorWidth : Int,
                                    private val mView: HomeScreenContract.View,
                                    private val firebase: Firebase,
                                    private val widgetData: WidgetDisplay<*>?,
                                    private val widgetPosition: Int,
                                    private val mPrefs: SharedPreferencesManager)
    : RecyclerView.Adapter<SmallBannerHorizontalAdapter.MYVH>() {
    override fun onBindViewHolder(holder: MYVH, position: Int) {
        items?.let {
            // Null entries are skipped entirely. A recycled holder at that position therefore
            // keeps its previous image and click listener.
            it[position]?.let { item ->
                holder.bind(item, imageLoader, mView, firebase, widgetData, widgetPosition, position, mPrefs)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MYVH {
        val binding : ItemSmallBannerHorizBinding = ItemSmallBannerHorizBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MYVH(binding)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Nested rather than inner, so it cannot read adapter fields, and bind must supply everything
     * that onItemClicked uses.
     */
    class MYVH(private val binding : ItemSmallBannerHorizBinding) : RecyclerView.ViewHolder(binding.root)  {

        /**
         * widgetChildPosition is the adapter position captured at bind time, not at click time.
         */
        private fun onItemClicked(item: WidgetV2.MultimediaDetail, widgetData: WidgetDisplay<*>?, widgetPosition: Int, widgetChildPosition: Int, mPrefs: SharedPreferencesManager, mView: HomeScreenContract.View, view: View) {
            item.let {
                val link = it.targetLink
                // Without a target link the tap does nothing, not even the click event. Missing
                // custom parameter, title or slider text are sent as empty strings.
                link?.let {link->
                    App.sendWidgetClickEvent(
                            widgetData?.customParameter ?: "", widgetData?.title ?: "",
                            widgetPosition, it.sliderText ?: "", widgetChildPosition, mPrefs.vendorCode)
                    mView.navigateToRoute(link)
                }
            }

        }

        fun bind(item : WidgetV2.MultimediaDetail,
                 imageLoader: ImageLoaderGlide,
                 mView: HomeScreenContract.View,
                 firebase: Firebase,
                 widgetInfo: WidgetDisplay<*>?,
                 widgetPosition: Int,
                 widgetChildPosition: Int,
                 mPrefs: SharedPreferencesManager) {
            imageLoader.displayImage(item.assetDetails?.url, binding.ivBanner)
            // The listener is replaced on every bind, so a tap always uses the item this holder
            // was last bound to.
            binding.root.setOnClickListener { onItemClicked(item, widgetInfo, widgetPosition, widgetChildPosition, mPrefs, mView, it)}
        }
    }
}
