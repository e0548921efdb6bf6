/*
 * Shows a horizontal row of banner images for one home widget. Each row loads its asset image and,
 * on tap, logs a widget click event, then passes the banner's target link to the home screen view
 * for navigation. The adapter holds the widget-level values (custom parameter, title, widget
 * position, preferences). At bind time it hands them to the inner view holder along with the row
 * index, so each event carries both the widget's position and the child's position.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide

class PartialBannerChildAdapter(
    private val items:List<WidgetV2.MultimediaDetail>,
    private val imageLoaderGlide:ImageLoaderGlide,
    private val mView:HomeScreenContract.View,
    private val widgetCustomParam :String?,
    private val widgetTitle:String?,
    private val widgetPosition:Int,
    private val mPrefs:SharedPreferencesManager) :
        RecyclerView.Adapter<PartialBannerChildAdapter.PartialBannerChildViewHolder>()
{

    override fun onBindViewHolder(holder: PartialBannerChildViewHolder, position: Int) {
        // getOrNull skips binding for an index outside the list instead of throwing, so that row
        // keeps whatever image and listener it had before.
        items.getOrNull(position)?.let { item ->
            holder.bind(item, widgetCustomParam,widgetTitle,widgetPosition,position,mPrefs)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = PartialBannerChildViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_community_banner_child, parent, false)
    )

    override fun getItemCount() = items.size

    inner class PartialBannerChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation throw at once if the inflated layout has no
         * childBannerImage view.
         */
        private val bannerImage: ImageView = itemView.findViewById<ImageView>(R.id.childBannerImage)!!

        fun bind(communityBannerWidgetResponse: WidgetV2.MultimediaDetail,widgetCustomParam: String?, widgetTitle: String?, widgetPosition: Int,widgetChildPosition:Int,mPrefs:SharedPreferencesManager) {
            imageLoaderGlide.loadImage(communityBannerWidgetResponse.assetDetails?.url,bannerImage)
            // The listener is replaced on every bind, so a recycled row reports the current
            // banner's slider text and index; a missing slider text is sent as an empty entity.
            itemView.setOnClickListener {
                App.sendWidgetClickEvent(
                    customParameter = widgetCustomParam,
                    tagName = widgetTitle,
                    widgetPosition = widgetPosition,
                    entity = communityBannerWidgetResponse.sliderText ?:"",
                    position = widgetChildPosition,
                    vendorCode = mPrefs.vendorCode
                )
                // Navigation runs only after the click event has been sent.
                mView.navigateToRoute(communityBannerWidgetResponse.targetLink)
            }
        }
    }

}
