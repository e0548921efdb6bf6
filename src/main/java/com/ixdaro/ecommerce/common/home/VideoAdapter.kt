/*
 * Shows a row of video cards, each with a thumbnail, a name and localized share and earn labels.
 * Tapping a card opens the YouTube player activity with the video's asset URL. Tapping the share
 * area passes the URL, thumbnail and name to the screen view's shareWidget with the type "video".
 * When the list has exactly one video, the card is stretched to full width with no margins and
 * shows a drop shadow.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.g3.community_ui.screen.videoplayer.G3YouTubePlayerActivity
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.Debounce
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide

class VideoAdapter(val imageLoader: ImageLoaderGlide, val items: List<WidgetV2.MultimediaDetail?>?, val host: BaseActivityCustomer, val mView: HomeScreenContract.View,
                   private val widgetCustomParameter: String?,
                   private val widgetPosition: Int,
                   private val widgetTitle : String?) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Not reached when items is null, because getItemCount then returns 0.
        holder.bindTo(items?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder = VideoViewHolder(LayoutInflater.from(parent.context).
            inflate(R.layout.item_widget_home_video, parent, false))
    override fun getItemCount(): Int = items?.size ?: 0

    inner class VideoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        /**
         * Views are looked up once per holder, so each bind only sets their content.
         */
        private val image : ImageView = itemView.findViewById(R.id.ivImage)
        private var shareAndText = itemView.findViewById<TextView>(R.id.tv_share_and)
        private var earnText = itemView.findViewById<TextView>(R.id.tv_earn)
        private val text : TextView = itemView.findViewById(R.id.tvText)
        private val shareLayout: LinearLayout = itemView.findViewById(R.id.llShare)
        private val parentCard: CardView = itemView.findViewById(R.id.parent)
        private val dropShadow: View = itemView.findViewById(R.id.dropShadow)
        fun bindTo(widgetDetail: WidgetV2.MultimediaDetail?){
            // Localized labels fall back to the string resources.
            shareAndText.text = App.sharedPreferencesManager.getLocalizedString("shareAnd", R.string.share_and)
            earnText.text = App.sharedPreferencesManager.getLocalizedString("earn", R.string.earn)
            // The list is fixed for this adapter, so every holder takes the same branch. The width
            // and margins are changed only in the single-video case.
            if (items?.size == 1) {
                // The cast throws if parentCard's layout params are not RecyclerView.LayoutParams.
                val marginLayoutParams  = parentCard.layoutParams as RecyclerView.LayoutParams
                marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                marginLayoutParams.setMargins(0, 0, 0,0);
                parentCard.layoutParams = marginLayoutParams
                dropShadow.visibility = View.VISIBLE
            } else {
                dropShadow.visibility = View.GONE
            }
            // A missing thumbnail URL is passed to displayImage as null.
            imageLoader.displayImage(widgetDetail?.assetDetails?.properties?.thumbnailUrl, image)
            text.text = widgetDetail?.assetDetails?.name
            itemView.setOnClickListener {
                // A missing asset URL is passed to the player as an empty string.
                host.startActivity(G3YouTubePlayerActivity.createIntent(host, widgetDetail?.assetDetails?.url ?: ""))
            }
            // Only the share area uses the Debounce listener. The card tap above is a plain
            // listener. The fourth argument to shareWidget is always null.
            shareLayout.setOnClickListener(object : Debounce() {
                override fun click(v: View) {
                    mView.shareWidget(
                        widgetDetail?.assetDetails?.url, widgetDetail?.assetDetails?.properties?.thumbnailUrl,
                            widgetDetail?.assetDetails?.name, null, "video")
                }

            })
        }

    }
}
