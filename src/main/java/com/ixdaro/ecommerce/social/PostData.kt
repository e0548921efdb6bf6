/*
 * Holds one social feed post, flattened from a GetSocialActivity, together with the data-binding
 * adapters that draw its parts into views. fromSocialActivity builds an instance: it formats the
 * creation time, picks either the attached images or a YouTube thumbnail, reads the like count and
 * the viewer's own reaction, and can carry the avatar colour over from an earlier instance.
 * Layouts call the adapters through their attribute names. Each adapter that takes a nullable
 * value does nothing on null, so the view keeps whatever state it already had. The image and video
 * helper properties are computed once, when the object is constructed.
 */
package com.ixdaro.ecommerce.social

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.extractYoutubeId
import com.ixdaro.ecommerce.common.utility.isYoutubeVideo
import com.ixdaro.ecommerce.v2.product.models.Product
import im.getsocial.sdk.communities.GetSocialActivity
import im.getsocial.sdk.communities.Mention
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The count and like fields are var so they can be changed in place after the post is built.
 * avatarBgColor defaults to a random material colour, so a fresh instance gets a new colour unless
 * fromSocialActivity copies one across.
 */
data class PostData(
    //fields for posts
    val profilePicUrl: String?,
    val username: String?,
    val postedAt: String?,
    val postText: String?,
    val imageUrl: List<String?>?,
    var numberOfLikes: Int?,
    var numberOfComments: Int?,
    val postId: String?,
    var isLikedByMe : Boolean?,
    var isFeaturedPost : Boolean?,
    var userId : String?,
    var socialUserId : String,
    var mentions: List<Mention>,
    var buttonAction: JSONObject?,
    var buttonTitle : String?,
    var avatarBgColor : Int = ColorGenerator.MATERIAL.randomColor,
    var videoUrl: List<String?>?,
    var topicId : String?,
    var topicName : String?,
    var taggedProductIds: String?,
    var products: ArrayList<Product>?
) {
    companion object {
        @BindingAdapter("bindAvatarPlaceholder", "imageLoaderGlide")
        @JvmStatic
        fun bindAvatarPlaceholder(
            imageView: ImageView,
            postData: PostData,
            imageLoaderGlide: ImageLoaderGlide
        ) {
            // The avatar letter is the first character of username, upper-cased. It is null when
            // username is null or empty.
            val drawable =
                TextDrawable.builder().buildRound(
                    postData
                        .username
                        ?.firstOrNull()
                        ?.toString()
                        ?.uppercase(), postData.avatarBgColor
                )
            imageView.setBackgroundDrawable(drawable)

        }

        @BindingAdapter("bindLikeCount")
        @JvmStatic
        fun bindLikeCount(textview : TextView, integer: Int?){
            if(integer != null){
                // A count above 1 uses the plural string and 0 blanks the text. Any other value,
                // which includes 1 and negatives, uses the singular string.
                if(integer > 1) textview.text = textview.context.resources.getString(R.string.likes_string, integer)
                else if(integer == 0) textview.text = ""
                else textview.text = textview.context.resources.getString(R.string.like_string, integer)
            }
        }

        @BindingAdapter("bindLikeState")
        @JvmStatic
        fun bindLikeState(textView : TextView, boolean: Boolean?){
            if(boolean != null){
                // Both states set the same text colour, so only the heart drawable shows whether
                // the post is liked.
                if(boolean){
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.social_action_textcolor))
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            textView.context,
                            R.drawable.liked_heart
                        ), null, null, null)
                } else {
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.social_action_textcolor))
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            textView.context,
                            R.drawable.like_heart
                        ), null, null, null)
                }
            }
        }

        @BindingAdapter("bindImageUrl", "imageLoaderGlide")
        @JvmStatic
        fun bindImageUrl(imageView: ImageView, url: String?, imageLoaderGlide: ImageLoaderGlide){
            // A null url skips loading, so the view keeps whatever image it already holds.
            url?.let {
                imageLoaderGlide.loadImage(it,imageView)
            }
        }

        @BindingAdapter("bindCommentCount")
        @JvmStatic
        fun bindCommentCount(textview : TextView, integer: Int?){
            if(integer != null){
                // Unlike the like count, 0 is not blanked here: 0 and 1 both take the singular
                // string, and only values above 1 take the plural.
                if(integer > 1) textview.text = textview.context.resources.getString(R.string.comments_string, integer)
                else textview.text = textview.context.resources.getString(R.string.comment_string, integer)
            }
        }

        @BindingAdapter("bindFeaturedBadge")
        @JvmStatic
        fun bindFeaturedBadge(llIsFeaturedBadge : LinearLayout, boolean: Boolean?){
            if(boolean != null){
                // GONE rather than INVISIBLE, so the badge takes up no layout space when the post
                // is not featured.
                if(boolean){
                    llIsFeaturedBadge.visibility = View.VISIBLE
                }else{
                    llIsFeaturedBadge.visibility = View.GONE
                }
            }
        }

        @BindingAdapter("bindCommentLikeState")
        @JvmStatic
        fun bindCommentLikeState(textView : TextView, boolean: Boolean?){
            if(boolean != null){
                // Liked and not-liked states differ in both text colour and thumb drawable.
                if(boolean){
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.light_salmon))
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            textView.context,
                            R.drawable.comment_liked_thumb
                        ), null, null, null)
                } else {
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.brownish_grey_two))
                    textView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            textView.context,
                            R.drawable.comment_like_thumb
                        ), null, null, null)
                }
            }
        }

        // timestamp is in seconds
        private fun formatDate(timestamp: Long): String {
            val date = Calendar.getInstance().apply {
                // The timestamp is converted from seconds to milliseconds, so 1 becomes 1000. The
                // result is formatted in the default time zone and locale: day without a leading
                // zero, short month name, year, the word "at", then 12-hour time with an AM/PM
                // marker.
                timeInMillis = timestamp * 1000
            }
            val formatter = SimpleDateFormat("d MMM, yyyy 'at' h:mm a", Locale.getDefault())
            return formatter.format(date.time)
        }

        // For a YouTube video the thumbnail is used as the image, otherwise the attached images
        private fun getImageUrls(activity : GetSocialActivity) : List<String?>{
            // Only the first attachment that has a non-empty video URL counts; later videos never
            // affect which images are chosen.
            val videoUrlLink = activity.attachments.filter { !it.videoUrl.isNullOrEmpty() }
                .map { it.videoUrl }.filterNotNull().firstOrNull()

            // Unless that link is a YouTube video, the post shows its non-empty attachment image
            // URLs in their original order.
            if (!videoUrlLink.isYoutubeVideo()) {
                return activity.attachments
                    .filter { !it.imageUrl.isNullOrEmpty() }
                    .map { it.imageUrl }
                    .filterNotNull()
            }

            // The YouTube id pulled from the link is placed into the standard-definition thumbnail
            // URL.
            val videoImageLink =
                "https://img.youtube.com/vi/${videoUrlLink.extractYoutubeId()}/sddefault.jpg"

            // The URL is split on spaces, which for a URL without spaces gives a one-element list.
            return videoImageLink.split(" ").toList()
        }

        /**
         * The source topic and the button title fall back to empty strings, while buttonAction
         * stays null when there is no action. userId is read from the author's identity map and
         * taggedProductIds is the raw property string. products always starts as null.
         */
        fun fromSocialActivity(post: GetSocialActivity, data: PostData? = null, isFeaturedPost: Boolean = false): PostData {
            val result =  PostData(
                profilePicUrl = post.author.avatarUrl,
                username = post.author.displayName,
                postedAt = formatDate(post.createdAt),
                postText = post.text,
                imageUrl = getImageUrls(post),
                numberOfLikes = post.getReactionCount("like"),
                numberOfComments = post.commentsCount,
                postId = post.id,
                isLikedByMe = post.myReactions.contains("like"),
                isFeaturedPost = isFeaturedPost,
                videoUrl = post.attachments.filter { !it.videoUrl.isNullOrEmpty() }.map { it.videoUrl }.filterNotNull(),
                topicId = post.source?.id ?: "",
                topicName = post.source?.title ?: "",
                mentions = post.mentions,
                userId = post.author.identities["my_auth_system"],
                socialUserId = post.author.id,
                buttonAction = post.button?.action?.let { JSONObject(it) },
                buttonTitle = post.button?.title ?: "",
                products = null,
                taggedProductIds = post.properties["taggedProducts"]
            )
            // Copying the colour from the earlier instance keeps the avatar background the same
            // when a post is rebuilt, for example after a refresh.
            data?.let {
                result.avatarBgColor = data.avatarBgColor
            }
            return result
        }

        /** An announcement (a post the community pins) is shown as a featured post. */
        fun fromSocialActivity(post: GetSocialActivity, isAnnouncement: Boolean): PostData =
            fromSocialActivity(post, isFeaturedPost = isAnnouncement)
    }

    /** The post's share link once one is made for it; the feed card shows its share button only then. */
    var shareUrl: String? = null

    /**
     * These are body properties, so like shareUrl they are left out of equals, hashCode and copy.
     * They are worked out once from the constructor values, so giving videoUrl a new value later
     * does not change firstVideoUrl, isMp4Video or hasVideos.
     */
    val firstImageUrl: String? = imageUrl?.firstOrNull()
    val firstVideoUrl: String? = videoUrl?.firstOrNull()
    val hasImages: Boolean = !imageUrl.isNullOrEmpty()
    /**
     * The check is a plain substring match on the first video URL only. A URL ending in
     * "clip.mp4?x=1" counts as mp4, while a later mp4 after a non-mp4 first video does not.
     */
    val isMp4Video: Boolean = videoUrl?.firstOrNull()
        ?.contains(".mp4") ?: false
    val hasVideos: Boolean = !videoUrl.isNullOrEmpty()

    /** An mp4 plays in the row's own player; any other video opens the full-screen player. */
    val playInline: Boolean
        get() = isMp4Video

}
