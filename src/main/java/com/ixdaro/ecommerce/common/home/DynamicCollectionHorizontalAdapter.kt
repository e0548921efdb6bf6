/*
 * Shows a horizontal row of multimedia cards, each with an image, header text and footer text.
 * Tapping a card first sends a widget click analytics event and then asks the home screen view to
 * navigate to the card's target link. Items are held as a List<Any> and each one is cast to
 * WidgetV2.MultimediaDetail only when it is bound, so an element of any other type throws
 * ClassCastException at bind time. Every card receives the same widget-level data, together with
 * its own index as the child position.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.data.local.model.WidgetDisplay
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide

class DynamicCollectionHorizontalAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val items : List<Any>,
    private val initialMargin : Int,
    private val mView: HomeScreenContract.View,
    private val widgetInfo: WidgetDisplay<*>?,
    private val widgetPosition : Int,
    private val mPrefs : SharedPreferencesManager
) : RecyclerView.Adapter<DynamicCollectionHorizontalAdapter.MYVH>() {

    override fun onBindViewHolder(holder: MYVH, position: Int) {
        // The row's position is passed twice: it becomes the child position for analytics, while
        // the margin choice uses the holder's adapterPosition.
        holder.bind(
            imageLoader, items[position] as WidgetV2.MultimediaDetail,
            initialMargin, mView, widgetInfo, widgetPosition, position,mPrefs
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MYVH {
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_widget,parent,false)
        return MYVH(view)
    }

    override fun getItemCount(): Int = items.size

    class MYVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.ivImage)
        private val titleView : TextView = itemView.findViewById(R.id.tvTitle)
        private val descriptionView : TextView = itemView.findViewById(R.id.tvDescription)
        private val cardView: CardView = itemView.findViewById(R.id.parent)
        /**
         * This is read once, when the holder is created and before any bind changes it, so it
         * holds the layout's own margin. The cast only holds while the card is the item's root
         * view, inflated against the RecyclerView.
         */
        private val defaultMarginStart: Int = (cardView.layoutParams as RecyclerView.LayoutParams).marginStart

        fun bind(
            imageLoader: ImageLoaderGlide, item: WidgetV2.MultimediaDetail, initialMargin: Int,
            mView: HomeScreenContract.View, widgetInfo: WidgetDisplay<*>?, widgetPosition: Int, widgetChildPosition: Int, mPrefs: SharedPreferencesManager
        ) {
            imageLoader.loadImage(item.assetDetails?.imageUrl?.url, imageView)
            titleView.text = item.headerText
            descriptionView.text = item.footerText
            // Only the first item gets the leading margin
            if(adapterPosition == 0) {
                // Because holders are recycled, both branches set the margin. With initialMargin
                // 32 and a layout margin of 8, a holder shown at position 0 gets 32, and when it
                // is rebound at position 5 the else branch puts it back to 8.
                val params = cardView.layoutParams as RecyclerView.LayoutParams
                params.marginStart = initialMargin
                cardView.layoutParams = params
            } else {
                val params = cardView.layoutParams as RecyclerView.LayoutParams
                params.marginStart = defaultMarginStart
                cardView.layoutParams = params
            }

            // The listener is replaced on every bind, so it always captures the item and position
            // currently shown.
            cardView.setOnClickListener {
                onItemClick(widgetInfo,widgetPosition,item,widgetChildPosition,mPrefs,mView,it)
            }
        }

        private fun onItemClick(
            widgetInfo: WidgetDisplay<*>?,
            widgetPosition: Int,
            item: WidgetV2.MultimediaDetail,
            widgetChildPosition: Int,
            mPrefs: SharedPreferencesManager,
            mView: HomeScreenContract.View,
            view: View,
        ) {
            // A null widgetInfo, title, custom parameter or slider text is sent as an empty
            // string, so the event is always logged before navigation.
            App.sendWidgetClickEvent(
                customParameter = widgetInfo?.customParameter ?: "",
                tagName = widgetInfo?.title ?: "",
                widgetPosition = widgetPosition,
                entity = item.sliderText ?: "",
                position = widgetChildPosition,
                vendorCode = mPrefs.vendorCode
            )
            // targetLink is passed on unchanged, even when it is null.
            mView.navigateToRoute(item.targetLink)
        }
    }
}
