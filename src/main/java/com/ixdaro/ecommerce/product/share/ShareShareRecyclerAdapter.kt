/*
 * Fills a fixed list of three share cards, one per adapter position, each with its own header,
 * description, button text and image. Every card reads its texts and image path from the shared
 * preferences on each bind. It fills its views only when both the common resource URL prefix and
 * that card's own image path are stored as non-empty strings. The card image URL is the prefix
 * followed by the path. Button taps report the holder's position to the optional listener, so the
 * listener sees the same 0–2 numbering that onBindViewHolder uses.
 */
package com.ixdaro.ecommerce.product.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide

class ShareShareRecyclerAdapter(
    imageLoaderGlide: ImageLoaderGlide,
    mPrefs: SharedPreferencesManager,
    shareTypeClickListener: ShareShareRecyclerAdapter.OnShareTypeClickListener? = null
) : RecyclerView.Adapter<ShareShareRecyclerAdapter.ShareShareViewHolder>() {

    /**
     * Read again on every bind, so values stored after creation show up the next time a card is
     * rebound.
     */
    private var sharedPreferences: SharedPreferencesManager = mPrefs

    private var imageLoader: ImageLoaderGlide = imageLoaderGlide

    /**
     * Null unless given to the constructor; clicks are then silently dropped.
     */
    private var listener: OnShareTypeClickListener? = shareTypeClickListener

    /**
     * The host implements this to learn which card's button was tapped; the position is the same
     * 0, 1 or 2 index that picks the card's content.
     */
    interface OnShareTypeClickListener {
        fun onShareTypeSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareShareViewHolder {
        return ShareShareViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_share_share_layout, parent, false)
        )
    }

    /**
     * The position picks the card. For example, at position 1, with prefix "p/" and
     * "shareHostPartyImage" set to "h.png", the card loads "p/h.png". getItemCount keeps positions
     * within the three branches.
     */
    override fun onBindViewHolder(holder: ShareShareViewHolder, position: Int) {
        when(position) {
            0 -> {
                // If either value is empty, the branch does nothing and the views keep whatever
                // the layout or an earlier bind put there.
                if(sharedPreferences.getStringOrDefault("productResourceUrl", "").isNotEmpty() &&
                    sharedPreferences.getStringOrDefault("shareTrendingImage", "").isNotEmpty()) {
                    // Each text is fetched by a preference key paired with a string resource.
                    holder.headerView?.text = sharedPreferences.getLocalizedString("shareWhatYouLove", R.string.share_what_you_love)
                    holder.descriptionView?.text = sharedPreferences.getLocalizedString("shareWhatYouLoveDesc",
                        R.string.share_what_you_love_desc)
                    holder.redirectButton?.text = sharedPreferences.getLocalizedString("seeWhatsTrending",
                        R.string.see_whats_trending)
                    imageLoader.loadImage("${sharedPreferences.getStringOrDefault("productResourceUrl", "")}" +
                            "${sharedPreferences.getStringOrDefault("shareTrendingImage", "")}", holder.shareImage, true)
                }
            }
            1 -> {
                if(sharedPreferences.getStringOrDefault("productResourceUrl", "").isNotEmpty() &&
                    sharedPreferences.getStringOrDefault("shareHostPartyImage", "").isNotEmpty()) {
                    holder.headerView?.text = sharedPreferences.getLocalizedString("hostVirtualParty", R.string.host_a_virtual_party)
                    holder.descriptionView?.text = sharedPreferences.getLocalizedString("hostVirtualPartyDesc",
                        R.string.host_a_virtual_party_desc)
                    holder.redirectButton?.text = sharedPreferences.getLocalizedString("howToHostGlammParty",
                        R.string.how_to_host_glammparty)
                    imageLoader.loadImage("${sharedPreferences.getStringOrDefault("productResourceUrl", "")}" +
                            "${sharedPreferences.getStringOrDefault("shareHostPartyImage", "")}", holder.shareImage, true)
                }
            }
            2 -> {
                if(sharedPreferences.getStringOrDefault("productResourceUrl", "").isNotEmpty() &&
                    sharedPreferences.getStringOrDefault("shareGlammCircleImage", "").isNotEmpty()) {
                    holder.headerView?.text = sharedPreferences.getLocalizedString("yourGlammcircle", R.string.your_glammcircle)
                    holder.descriptionView?.text = sharedPreferences.getLocalizedString("yourGlammcircleDesc",
                        R.string.your_glammcircle_desc)
                    holder.redirectButton?.text = sharedPreferences.getLocalizedString("aboutGlammInsidersClub",
                        R.string.about_the_glamminsiders_club)
                    imageLoader.loadImage("${sharedPreferences.getStringOrDefault("productResourceUrl", "")}" +
                            "${sharedPreferences.getStringOrDefault("shareGlammCircleImage", "")}", holder.shareImage, true)
                }
            }
        }
    }

    /**
     * Fixed at three to match the three branches in onBindViewHolder.
     */
    override fun getItemCount(): Int = 3

    /**
     * Declared inner so its click handler can reach the adapter's listener field.
     */
    inner class ShareShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder; the safe calls in onBindViewHolder handle any
         * that are null.
         */
        val headerView = itemView.findViewById<TextView?>(R.id.tvHeader)

        val descriptionView = itemView.findViewById<TextView?>(R.id.tvDescription)

        val shareImage = itemView.findViewById<ImageView?>(R.id.ivShare)

        val redirectButton = itemView.findViewById<Button?>(R.id.btnShareRedirect)

        /**
         * The click handler is attached once, when the holder is created. It reads adapterPosition
         * at tap time, so it still reports the right card after the holder is reused.
         */
        init {
            itemView.findViewById<Button>(R.id.btnShareRedirect).setOnClickListener {
                listener?.onShareTypeSelected(adapterPosition)
            }
        }
    }
}
