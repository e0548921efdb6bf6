/*
 * Renders a list of social users as rows with a name, an avatar and a follow button, and passes
 * follow or unfollow taps back to the caller. The adapter inflates each row, and its view holder
 * fills the row from one GetSocialUserData and wires the button. The callback receives the row
 * position, the user and the chosen ProfileRouting action, so any change to the list is left to
 * the caller.
 */
package com.ixdaro.ecommerce.social.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The adapter keeps usersList by reference and never changes it; onItemClick is passed unchanged
 * to every bound row.
 */
class CommunityUsersListingAdapter(
    private val imageLoader: ImageLoaderGlide,
    private var usersList: ArrayList<GetSocialUserData>,
    private val onItemClick: (position: Int, model: GetSocialUserData, routing: ProfileRouting) -> Unit
) : RecyclerView.Adapter<CommunityUsersListingAdapter.CommunityUsersListingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityUsersListingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_community_users_list, parent, false)
        return CommunityUsersListingViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: CommunityUsersListingViewHolder, position: Int) {
        // The guard skips binding for an empty list. A non-empty list supplies positions through
        // getItemCount, so the index stays in bounds.
        if (!usersList.isNullOrEmpty()) holder.bind(imageLoader, usersList[position], onItemClick)
    }

    override fun getItemCount(): Int {
        return usersList.size
    }

    class CommunityUsersListingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            imageLoaderGlide: ImageLoaderGlide,
            user: GetSocialUserData,
            onClick: (Int, GetSocialUserData, ProfileRouting) -> Unit
        ) {
            with(itemView) {
                findViewById<TextView>(R.id.tvTitle)!!.text = user.userName

                // A null or empty URL falls back to the letter avatar. The color is derived from
                // the name string, so equal names share a color, and a null name gives no letter.
                if (!user.avatarUrl.isNullOrEmpty()) {
                    imageLoaderGlide.loadImage(
                        user.avatarUrl ?: "",
                        findViewById<CircleImageView>(R.id.ivImage)
                    )
                } else {
                    // No avatar: show the first letter of the name on a colored background
                    val drawable = TextDrawable.builder().buildRound(
                        user.userName?.firstOrNull()?.toString()?.uppercase() ?: "",
                        ColorGenerator.MATERIAL.getColor(user.userName ?: "")
                    )
                    // Holders are recycled, so any image left from a previously bound user is
                    // cleared first; otherwise it would cover the letter background.
                    findViewById<CircleImageView>(R.id.ivImage)
                        .setImageDrawable(null)
                    findViewById<CircleImageView>(R.id.ivImage)
                        .setBackgroundDrawable(drawable)
                }

                // The follow button is hidden only when isMyProfile is true. A null or false value
                // shows it.
                if (user.isMyProfile == true) {
                    findViewById<TextView>(R.id.btn_user_follow).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.btn_user_follow).visibility = View.VISIBLE
                }

                // A null following flag counts as not following. Each branch sets selection,
                // label, text color and its own listener, so a recycled row never keeps the
                // previous user's state.
                if (user.isCurrentUserFollowing == true) {
                    findViewById<TextView>(R.id.btn_user_follow).apply {
                        isSelected = true
                        text = context.getString(R.string.user_following)
                        setOnClickListener {
                            // bindingAdapterPosition is read when the tap happens, not at bind
                            // time, so the reported position follows later moves in the list.
                            onClick(
                                bindingAdapterPosition,
                                user,
                                ProfileRouting.OnUnfollowClicked
                            )
                        }
                        setTextColor(ContextCompat.getColor(context, R.color.brownish_grey_four))
                    }
                } else {
                    findViewById<TextView>(R.id.btn_user_follow).apply {
                        isSelected = false
                        text = context.getString(R.string.user_follow)
                        setOnClickListener {
                            onClick(
                                bindingAdapterPosition,
                                user,
                                ProfileRouting.OnFollowClicked
                            )
                        }
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                }
            }
        }
    }

}
