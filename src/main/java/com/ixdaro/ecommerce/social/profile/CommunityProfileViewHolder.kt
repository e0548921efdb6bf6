/*
 * Fills one RecyclerView row with a user's public profile: the name, the avatar, the post,
 * follower and following counts, and the follow and share controls. Everything is read through
 * properties.publicUser. When properties or publicUser is null, bindTo changes nothing, so the row
 * keeps whatever an earlier bind left in it. Each tap it wires is reported to the caller as a
 * ProfileRouting value through one callback. Views are looked up by id on every bind, and each
 * counter block inside itemSocialProfileProps reuses the same tv_property_name and
 * tv_property_value ids.
 */
package com.ixdaro.ecommerce.social.profile

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.social.UserProfileProperties
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale

class CommunityProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both branches below explicitly set the follow button's visibility and the share view's text
     * and padding, because this holder may be recycled from a row of the other kind. The color
     * argument is used only for the initial-letter placeholder shown for another user's profile.
     */
    fun bindTo(
        properties: UserProfileProperties?,
        imageLoaderGlide: ImageLoaderGlide,
        color: Int,
        callback: (ProfileRouting) -> Unit
    ) {
        properties?.publicUser?.let { socialUser ->
            val resources = itemView.context.resources
            itemView.findViewById<TextView>(R.id.tvName).text = socialUser.displayName
            // The post count is a string from publicProperties. A missing key or a null value
            // shows "0". Otherwise the raw text is shown as it is, e.g. "12" displays 12 and picks
            // the plural form for 12, while a non-numeric value is still displayed but picks the
            // form for 0.
            if (socialUser.publicProperties.containsKey("user_posts")) {
                val noOfPost = socialUser.publicProperties.get("user_posts") ?: "0"
                // In each counter block, the number goes into tv_property_name and the label goes
                // into tv_property_value.
                itemView.findViewById<View>(R.id.itemSocialProfileProps)
                    .findViewById<View>(R.id.ll_posts_parent)
                    .findViewById<TextView>(R.id.tv_property_name).text = noOfPost

                // String.format gets no format arguments here, so the result is the plural string
                // itself; the count only decides which plural form is used.
                itemView.findViewById<View>(R.id.itemSocialProfileProps)
                    .findViewById<View>(R.id.ll_posts_parent)
                    .findViewById<TextView>(R.id.tv_property_value).text = String.format(
                    Locale.getDefault(),
                    itemView.context.resources.getQuantityString(
                        R.plurals.posts,
                        noOfPost.toIntOrNull() ?: 0
                    )
                )
            } else {
                itemView.findViewById<View>(R.id.itemSocialProfileProps)
                    .findViewById<View>(R.id.ll_posts_parent)
                    .findViewById<TextView>(R.id.tv_property_name).text = "0"

                itemView.findViewById<View>(R.id.itemSocialProfileProps)
                    .findViewById<View>(R.id.ll_posts_parent)
                    .findViewById<TextView>(R.id.tv_property_value).text = String.format(
                    Locale.getDefault(),
                    itemView.context.resources.getQuantityString(
                        R.plurals.posts,
                        0
                    )
                )
            }
            // On the user's own profile, tapping the avatar routes to EditProfile and the follow
            // button is hidden.
            if (properties.isMyProfile) {
                itemView.findViewById<CircleImageView>(R.id.ivProfile).apply {
                    setOnClickListener {
                        callback(ProfileRouting.EditProfile)
                    }
                    if (!properties.publicUser?.avatarUrl.isNullOrEmpty()) {
                        imageLoaderGlide.loadImage(properties.publicUser?.avatarUrl ?: "", this)
                    } else {
                        // With no avatar URL, a default circle drawable is set as the view's
                        // background instead of loading an image.
                        background = itemView.context.getDrawable(R.drawable.circle_profile_default)
                    }
                }
                itemView.findViewById<TextView>(R.id.btn_user_follow).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_share_profile).apply {
                    text = itemView.context.getString(R.string.share_profile)
                    compoundDrawablePadding =
                        itemView.resources.getDimension(R.dimen._4sdp).toInt()
                }

            } else {
                itemView.findViewById<CircleImageView>(R.id.ivProfile).apply {
                    // This empty listener replaces any EditProfile listener left from an earlier
                    // own-profile bind of this recycled holder.
                    setOnClickListener {
                    }
                    if (!properties.publicUser?.avatarUrl.isNullOrEmpty()) {
                        imageLoaderGlide.loadImage(properties.publicUser?.avatarUrl ?: "", this)
                    } else if (!properties.publicUser?.displayName.isNullOrEmpty()) {
                        // Initial letter placeholder when no avatar is set
                        background = TextDrawable.builder().buildRound(
                            properties.publicUser?.displayName?.firstOrNull()?.toString()?.uppercase(),
                            color
                        )
                    }
                }

                itemView.findViewById<TextView>(R.id.btn_user_follow).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_share_profile).apply {
                    // This clears the share text and drawable padding that the own-profile branch
                    // sets, so a recycled row does not keep them.
                    text = ""
                    compoundDrawablePadding = 0
                }
            }
            // The share view is shown for every profile, and tapping it always routes to
            // OnShareProfileClicked.
            itemView.findViewById<TextView>(R.id.tv_share_profile)
                .visibility = View.VISIBLE

            itemView.findViewById<TextView>(R.id.tv_share_profile).setOnClickListener {
                callback(ProfileRouting.OnShareProfileClicked)
            }
            // The follow button is configured even when it was hidden above. A followed user gets
            // the selected state, the following text in grey, and a tap that routes to unfollow.
            // Otherwise the button is unselected, shows the follow text in white, and a tap routes
            // to follow.
            properties.isUserFollowing.let {
                if (it) {
                    itemView.findViewById<TextView>(R.id.btn_user_follow).apply {
                        isSelected = true
                        text = context.getString(R.string.user_following)
                        setOnClickListener {
                            callback(ProfileRouting.OnUnfollowClicked)
                        }
                        setTextColor(ContextCompat.getColor(context, R.color.brownish_grey_four))
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.btn_user_follow).apply {
                        isSelected = false
                        text = context.getString(R.string.user_follow)
                        setOnClickListener {
                            callback(ProfileRouting.OnFollowClicked)
                        }
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                }
            }

            // This builds the tap listener for a counter block: true routes to the following
            // listing and false routes to the followers listing.
            val followingOnClickListener = { isFollowing: Boolean ->
                View.OnClickListener {
                    if (isFollowing) {
                        callback(ProfileRouting.OnFollowingListingClicked)
                    } else {
                        callback(ProfileRouting.OnFollowersListingClicked)
                    }
                }
            }

            // The follower count is shown through toString(), and the same text is parsed again
            // below to choose the plural.
            itemView.findViewById<View>(R.id.itemSocialProfileProps)
                .findViewById<View>(R.id.ll_followers_parent)
                .findViewById<TextView>(R.id.tv_property_name).text =
                properties.followerUsers.toString()

            // The plural is chosen with the same follower count that is shown above, so the label
            // changes with the count.
            itemView.findViewById<View>(R.id.itemSocialProfileProps)
                .findViewById<View>(R.id.ll_followers_parent)
                .findViewById<TextView>(R.id.tv_property_value).text = String.format(
                Locale.getDefault(), itemView.context.resources.getQuantityString(
                    R.plurals.followers,
                    properties.followerUsers.toString().toIntOrNull() ?: 0
                )
            )

            // Tapping anywhere in the followers block opens the followers listing.
            itemView.findViewById<View>(R.id.itemSocialProfileProps)
                .findViewById<View>(R.id.ll_followers_parent)
                .setOnClickListener(followingOnClickListener(false))

            itemView.findViewById<View>(R.id.itemSocialProfileProps)
                .findViewById<View>(R.id.ll_following_parent)
                .findViewById<TextView>(R.id.tv_property_name).text =
                properties.followingUsers.toString()

            // Unlike posts and followers, the following label is one fixed string, whatever the
            // count.
            itemView.findViewById<View>(R.id.itemSocialProfileProps)
                .findViewById<View>(R.id.ll_following_parent)
                .findViewById<TextView>(R.id.tv_property_value).text = String.format(
                Locale.getDefault(), itemView.context.getString(R.string.following)
            )

            itemView.findViewById<View>(R.id.itemSocialProfileProps)
                .findViewById<View>(R.id.ll_following_parent)
                .setOnClickListener(followingOnClickListener(true))
        }
    }
}
