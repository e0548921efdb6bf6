/*
 * Fills a horizontal widget with look cards, each showing a 600x600 image, a description from the
 * look's first cms entry, and a title looked up in relationalData by categoryId. Tapping a card
 * sends a widget click event and opens LookBookDetailsActivity. Tapping share builds a link with
 * the refer query and hands it to the view's shareWidget as type "lookbook". When the list has
 * exactly one look, the card is stretched to the full width.
 */
package com.ixdaro.ecommerce.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.lookbook.LookBookDetailsActivity
import com.ixdaro.ecommerce.v2.getImageUrl
import com.ixdaro.ecommerce.v2.lookbook.models.LookDataResponse
import com.ixdaro.ecommerce.v2.product.models.ImageSize
import com.ixdaro.ecommerce.v2.product.models.RelationalDataObjectResponse

/**
 * A null items list gives a count of zero. widgetPosition is the widget's own place on the page,
 * while each card's adapter position is reported as the child position.
 */
class LooksAdapter(
    val imageLoader: ImageLoaderGlide,
    val items: List<LookDataResponse>?,
    private val width: Int,
    val host: BaseActivityCustomer,
    val mView: HomeScreenContract.View,
    val pref: SharedPreferencesManager,
    val deepLinkReferQuery: String?,
    val relationalData: HashMap<String, RelationalDataObjectResponse>?,
    private val widgetTitle: String?,
    private val widgetCustomParameter: String?,
    private val widgetPosition: Int
) : RecyclerView.Adapter<LooksAdapter.BlogViewHolder>() {

    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        // The adapter position becomes widgetChildPosition, which openLookbook sends with the
        // click event.
        holder.bind(items?.get(position), widgetTitle, widgetCustomParameter, widgetPosition, position)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogViewHolder {
        return BlogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_widget_home_looks, parent, false))
    }

    /**
     * Declared inner so it can read the adapter's items, pref, host, mView, relationalData and
     * deepLinkReferQuery.
     */
    inner class BlogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val parentLayout: ConstraintLayout = itemView.findViewById(R.id.parent)
        private val image: ImageView = itemView.findViewById(R.id.ivImage)
        private val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        private val descriptionText: TextView = itemView.findViewById(R.id.tvDescription)
        private val shareLayout: LinearLayout = itemView.findViewById(R.id.llShare)
        private val shareAndText = itemView.findViewById<TextView>(R.id.tv_share_and)
        private val earnText = itemView.findViewById<TextView>(R.id.tv_earn)

        private fun onLookClick(
            response: LookDataResponse?,
            holder: BlogViewHolder,
            widgetTitle: String?,
            widgetCustomParameter: String?,
            widgetPosition: Int,
            widgetChildPosition: Int,
            view: View
        ) {
            // A null look ignores the tap.
            response?.let {
                holder.openLookbook(it, widgetTitle, widgetCustomParameter, widgetPosition, widgetChildPosition)
            }
        }

        private fun onShareClick(response: LookDataResponse?, holder: BlogViewHolder, view: View) {
            response?.let {
                holder.shareLook(it)
            }
        }

        private fun openLookbook(
            lookbook: LookDataResponse,
            widgetTitle: String?,
            widgetCustomParameter: String?,
            widgetPosition: Int,
            widgetChildPosition: Int
        ) {
            // When urlManagerUrl is null, neither the click event nor the navigation happens. The
            // event is sent before the activity starts, and null title, parameter or content key
            // are sent as empty strings.
            lookbook.urlManagerUrl?.let {
                App.sendWidgetClickEvent(customParameter = widgetCustomParameter ?: "", tagName = widgetTitle ?: "", widgetPosition = widgetPosition, entity = lookbook.getCmsContentKey() ?: "", position = widgetChildPosition, vendorCode = pref.vendorCode)
                host.startActivity(LookBookDetailsActivity.createIntent(host, it))
            }
        }

        private fun shareLook(lookbook: LookDataResponse) {
            // The refer query is added to the long URL, and the short URL goes into shareWidget's
            // slug argument. The fragment ignores the call if the resulting URL is blank.
            val shareUrl = IxdaRoUtility.appendReferQuery(lookbook.genericUrlShortner?.longUrl, pref, deepLinkReferQuery ?: "")
            mView.shareWidget(shareUrl, lookbook.getFirstAsset()?.url, lookbook.getCmsContentKey(), lookbook.genericUrlShortner?.shortUrl, "lookbook")
        }

        fun bind(
            widgetDetail: LookDataResponse?,
            widgetTitle: String?,
            widgetCustomParameter: String?,
            widgetPosition: Int,
            widgetChildPosition: Int
        ) {
            // Localized text comes from preferences, with the string resources as fallback, and is
            // set again on every bind.
            shareAndText.text = pref.getLocalizedString("shareAnd", R.string.share_and)
            earnText.text = pref.getLocalizedString("earn", R.string.earn)
            when {
                // Only a one-item list changes the card to match_parent width with zero margins.
                items?.size == 1 -> {
                    (parentLayout.layoutParams as RecyclerView.LayoutParams).apply {
                        width = RecyclerView.LayoutParams.MATCH_PARENT
                        setMargins(0, 0, 0, 0)
                        parentLayout.layoutParams = this
                    }
                }
            }
            imageLoader.loadImage(widgetDetail?.assets.getImageUrl(ImageSize.Img600x600), image)
            descriptionText.text = widgetDetail?.cms?.firstOrNull()?.contentData?.description
            // Example: a null categoryId looks up key "", and a missing entry or cms list gives an
            // empty title instead of null.
            titleText.text = relationalData?.get(widgetDetail?.categoryId ?: "")?.cms?.firstOrNull()?.content?.title ?: ""
            // Listeners are set again on each bind so they capture this item and position rather
            // than those of a recycled row.
            parentLayout.setOnClickListener { onLookClick(widgetDetail, this, widgetTitle, widgetCustomParameter, widgetPosition, widgetChildPosition, it) }
            shareLayout.setOnClickListener { onShareClick(widgetDetail, this, it) }
        }
    }
}
