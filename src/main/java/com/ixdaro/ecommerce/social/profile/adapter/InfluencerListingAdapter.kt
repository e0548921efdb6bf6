/*
 * Shows a paged list of influencers, each row with the full name, a profile picture or a round
 * initial badge, and a view-profile link. The paging library runs the diff callback as pages
 * arrive to decide which rows change. onCreateViewHolder inflates item_influencer_user, and
 * onBindViewHolder fills it through the view holder. A click on the link passes the row's item to
 * the interactor.
 */
package com.ixdaro.ecommerce.social.profile.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.inflate
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.v2.community.models.InfluencersListItem
import kotlinx.android.synthetic.main.item_influencer_user.view.*
import java.util.Locale

/**
 * Influencers are the same item when their user ids match, and unchanged when all fields match.
 */
class InfluencerListingAdapter(
    private val imageLoader: ImageLoaderGlide,
    private val viewProfileLabel: String,
    private val interactor: InfluencerListingInteractor
) : PagedListAdapter<InfluencersListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<InfluencersListItem>() {
    override fun areItemsTheSame(oldItem: InfluencersListItem, newItem: InfluencersListItem) = oldItem.userId == newItem.userId
    override fun areContentsTheSame(oldItem: InfluencersListItem, newItem: InfluencersListItem) = oldItem == newItem
}) {

    // A position whose page is not loaded yet gives null from getItem. It is bound as an empty
    // InfluencersListItem, so the recycled row is overwritten instead of keeping an earlier row's
    // data.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InfluencerUserViewHolder).bind(getItem(position) ?: InfluencersListItem())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InfluencerUserViewHolder(parent.inflate(R.layout.item_influencer_user))
    }

    inner class InfluencerUserViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(influencersListItem: InfluencersListItem) {
            with(itemView) {
                // Missing names become empty strings, so "Ana" with no last name shows as "Ana "
                // with a trailing space.
                tv_influencer_name.text = String.format(Locale.getDefault(), "%s %s",
                        influencersListItem.firstName ?: "",  influencersListItem.lastName ?: "")
                // The badge colour comes from the first name, so equal first names get equal
                // colours, and a null first name is coloured as "".
                if (influencersListItem.profileImage.isNullOrEmpty()) {
                    // No picture: show the first letter of the first name instead
                    val nameAbbr = TextDrawable.builder().buildRound(influencersListItem.firstName?.firstOrNull()?.toString()?.uppercase(), ColorGenerator.MATERIAL.getColor(influencersListItem.firstName ?: ""))
                    // Rows are recycled, so a picture loaded for an earlier item must be cleared;
                    // otherwise it would draw over the badge set as the background.
                    civ_influencer_image.setImageDrawable(null)
                    civ_influencer_image.background = nameAbbr
                } else {
                    imageLoader.loadImage(influencersListItem.profileImage ?: "", civ_influencer_image)
                }
                tv_view_profile.text = viewProfileLabel
                // A new listener is set on every bind, so a click reports the item now bound to
                // this row, not an earlier one.
                tv_view_profile.setOnClickListener {
                    interactor.onViewProfileClicked(influencersListItem)
                }

            }
        }
    }
}
