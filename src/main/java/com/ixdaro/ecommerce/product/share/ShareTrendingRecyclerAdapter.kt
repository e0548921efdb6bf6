/*
 * Shows trending items as rows with a name, an HTML description and an image, and sends taps back
 * to the hosting fragment. The constructor checks the fragment once against two listener
 * interfaces. A row tap reports slug, type and share URL to one interface. A share tap reports
 * image, share URL with refer query, share type, name and slug to the other. Each view holder
 * wires its click targets once and looks up the current item by adapter position at tap time.
 * Lookbook rows swap the first share layout for the second.
 */
package com.ixdaro.ecommerce.product.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.CustomHtmlTextView
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.share.ShareType
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.product.response.tag.DataItem

class ShareTrendingRecyclerAdapter constructor(
    private val mContext: Fragment, private val dataItemList: List<DataItem>,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val mPrefs: SharedPreferencesManager,
    private val deepLinkReferQuery: String
) : RecyclerView.Adapter<ShareTrendingRecyclerAdapter.ShareTrendingViewHolder>() {

    /**
     * Stays null when the fragment does not implement the interface, and each notification then
     * does nothing through the safe call.
     */
    private var itemClickListener: OnShareItemClickListener? = null
    private var trendingItemClickListener: OnShareTrendingItemClickListener? = null

    /**
     * The host fragment is the only source of listeners, since there is no setter, so it must
     * implement the interfaces to receive events.
     */
    init {
        if (mContext is OnShareItemClickListener) {
            itemClickListener = mContext
        }
        if (mContext is OnShareTrendingItemClickListener) {
            trendingItemClickListener = mContext
        }
    }

    override fun onBindViewHolder(holder: ShareTrendingViewHolder, position: Int) {
        val dataItem = dataItemList[position]
        holder.headerView?.text = dataItem.source?.name
        CustomHtmlTextView.setHtmlText(dataItem.source?.shortDescription, holder.itemView.findViewById(R.id.tvTrendingLookDescription))
        val imageListResponse = dataItem.source?.images
        // Pages get the full image URL and every other type, including a null type, gets the
        // thumbnail URL. equals with ignoreCase on a null receiver returns false, so null falls to
        // else.
        when {
            dataItem.type.equals("page", ignoreCase = true) -> imageLoaderGlide.loadImage(IxdaRoUtility.getImageUrl(imageListResponse), holder.thumbnailView)
            else -> imageLoaderGlide.loadImage(IxdaRoUtility.getThumbnailUrl(imageListResponse), holder.thumbnailView)
        }

        // Both layouts are set in each branch because holders are recycled. A holder that last
        // showed a lookbook would otherwise keep the second layout when rebound to a page.
        if (dataItem.type?.equals("lookbook", ignoreCase = true) == true) {
            holder.shareV2Layout?.visibility = View.VISIBLE
            holder.shareLayout?.visibility = View.GONE
            holder.shopThisLookButton?.text = holder.itemView.context.getString(R.string.shop_look)
        } else {
            holder.shareV2Layout?.visibility = View.GONE
            holder.shareLayout?.visibility = View.VISIBLE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareTrendingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trending_look_share, parent, false)
        return ShareTrendingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataItemList.size
    }

    /**
     * Inner so that click handlers can read the adapter's list, listeners, preferences and refer
     * query.
     */
    inner class ShareTrendingViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val shareLayout: LinearLayout? = itemView.findViewById(R.id.llShare)
        val shareV2Layout: LinearLayout? = itemView.findViewById(R.id.llShareV2)
        val thumbnailView: ImageView? = itemView.findViewById(R.id.ivTrendingLook)
        val headerView: TextView? = itemView.findViewById(R.id.tvTrendingLookHeader)
        val shopThisLookButton: Button? = itemView.findViewById(R.id.shopThisLookButton)

        /**
         * The four views looked up here must exist in the inflated layout, or calling
         * setOnClickListener on a missing one throws while the holder is built.
         */
        init {
            itemView.findViewById<LinearLayout>(R.id.llShareItem).setOnClickListener {
                notifyShareItemClick()
            }
            // The shop-this-look button (a look's row) opens the item as the row does.
            itemView.findViewById<Button>(R.id.shopThisLookButton).setOnClickListener {
                notifyShareItemClick()
            }

            itemView.findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
                notifyTrendingItemShare()
            }

            itemView.findViewById<Button>(R.id.shareLookButton).setOnClickListener {
                notifyTrendingItemShare()
            }
        }

        fun notifyTrendingItemShare() {
            // -1 is RecyclerView.NO_POSITION, reported when the holder has no current adapter
            // position, for example during removal. The tap is then dropped.
            val adapterPosition = adapterPosition
            if (adapterPosition == -1) {
                return
            }
            val dataItem = dataItemList[adapterPosition]
            // The share is dropped when shareUrl or type is null. Past this check source is
            // non-null, which lets the calls below read it directly. The URL actually sent is
            // shareUrlV1 with the refer query appended.
            if (dataItem.source?.shareUrl == null || dataItem.type == null) {
                return
            }
            // The branches differ only in share type, PAGE for pages and DEFAULT for any other
            // type. The screen name is always "Trending Page".
            if (dataItem.type.equals("page", ignoreCase = true)) {
                trendingItemClickListener?.onTrendingItemShare(
                    IxdaRoUtility.getImageUrl(dataItem.source.images),
                    IxdaRoUtility.appendReferQuery(dataItem.source.shareUrlV1, mPrefs, deepLinkReferQuery),
                    ShareType.PAGE,
                    dataItem.source.name,
                    dataItem.source.slug,
                    "Trending Page"
                )
            } else {
                trendingItemClickListener?.onTrendingItemShare(
                    IxdaRoUtility.getImageUrl(dataItem.source.images),
                    IxdaRoUtility.appendReferQuery(dataItem.source.shareUrlV1, mPrefs, deepLinkReferQuery),
                    ShareType.DEFAULT,
                    dataItem.source.name,
                    dataItem.source.slug,
                    "Trending Page"
                )
            }
        }

        /**
         * Forwards the raw slug, type and share URL, any of which may be null. Unlike the share
         * path, no refer query is appended.
         */
        fun notifyShareItemClick() {
            val adapterPosition = adapterPosition
            if (adapterPosition == -1) {
                return
            }
            val dataItem = dataItemList[adapterPosition]
            itemClickListener?.onShareItemClick(
                dataItem.source?.slug,
                dataItem.type,
                dataItem.source?.shareUrl
            )
        }
    }

    interface OnShareItemClickListener {
        fun onShareItemClick(slug: String?, type: String?, shareUrl: String?)
    }

    interface OnShareTrendingItemClickListener {
        fun onTrendingItemShare(image: String?, shareUrl: String?, shareType: ShareType?, name: String?, slug: String?, screenName: String?)
    }
}
