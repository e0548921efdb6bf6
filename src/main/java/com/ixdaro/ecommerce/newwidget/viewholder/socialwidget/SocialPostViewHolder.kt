/*
 * Fills a social post card from the widget's PostData: user name, posted time, text, topic, like
 * count, media and badges. bind picks one media mode (a video thumbnail with a play button, a
 * plain image, or none) and hides views whose fields are null or blank. setupPostData then
 * rebuilds the post text as a SpannableString. It colours hashtags found by a regex and mentions
 * at offsets given by the data, and it enables link movement so the clickable spans receive taps.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.socialwidget

import android.text.SpannableString
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ui.PlayerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.setVisible
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.social.PostData
import com.ixdaro.ecommerce.v2.product.models.Product
import com.ixdaro.ecommerce.xowall.BasePageInteractor

import java.util.regex.Pattern

class SocialPostViewHolder protected constructor() :
    PersonalizedWidgetBaseViewHolder(null) {

    override fun bind(
        item: PersonalizedWidget,
        interactor: BasePageInteractor,
        imageLoader: ImageLoaderGlide,
        sharedPreferencesManager: SharedPreferencesManager,
        position: Int,
        product: Product?
    ) {
        with(itemView) {
            // Widget data of any other type leaves every view as it was previously bound.
            if (item.widgetData is PostData) {
                val data = item.widgetData as PostData
                findViewById<TextView>(R.id.tvUserName).text = data.username
                findViewById<TextView>(R.id.tvFeedPostedTime).text = data.postedAt
                // setupPostData replaces this plain text with the styled version whenever postText
                // is not null.
                findViewById<TextView>(R.id.tvFeedContent).text = data.postText
                findViewById<TextView>(R.id.tv_topics_tag).text = data.topicName
                findViewById<TextView>(R.id.txtLikePost).text =
                    data.numberOfLikes.toString()
                val textView = findViewById<TextView>(R.id.tvFeedContent)
                setupPostData(data, textView)
                // Videos take precedence over images: the player view stays hidden and the first
                // image is shown as a thumbnail under the play button.
                if (data.hasVideos) {
                    findViewById<PlayerView>(R.id.iv_post_video).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_postimage).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.playButton).visibility = View.VISIBLE
                    // A null first image URL is passed to the loader as an empty string.
                    val imageUrl = data.firstImageUrl ?: ""
                    val socialImage = findViewById<ImageView>(R.id.iv_postimage)
                    imageLoader.displayImage(imageUrl, socialImage)
                } else if (data.hasImages) {
                    findViewById<ImageView>(R.id.iv_postimage).visibility = View.VISIBLE
                    findViewById<PlayerView>(R.id.iv_post_video).visibility = View.GONE
                    findViewById<ImageView>(R.id.playButton).visibility = View.GONE
                    imageLoader.displayImage(
                        data.firstImageUrl ?: "",
                        findViewById<ImageView>(R.id.iv_postimage)
                    )
                } else {
                    // With neither videos nor images, all three media views are hidden.
                    findViewById<ImageView>(R.id.iv_postimage).visibility = View.GONE
                    findViewById<PlayerView>(R.id.iv_post_video).visibility = View.GONE
                    findViewById<ImageView>(R.id.playButton).visibility = View.GONE
                }
                // A null isFeaturedPost hides the badge, just as false does.
                findViewById<LinearLayout>(R.id.ll_featured_badge_layout)
                    .setVisible(data.isFeaturedPost ?: false)
                // The action button, post text and topic tag are each hidden when their string is
                // null or blank.
                findViewById<Button>(R.id.btn_feed_action)
                    .setVisible(!data.buttonTitle.isNullOrBlank())
                findViewById<TextView>(R.id.tvFeedContent)
                    .setVisible(!data.postText.isNullOrBlank())
                findViewById<TextView>(R.id.tv_topics_tag)
                    .setVisible(!data.topicName.isNullOrBlank())
            }

        }
    }


    private fun setupPostData(data: PostData, tvFeedContent: TextView) {
        val dataTemp = data.postText

        // A null postText leaves the view with the text that bind already set.
        if (dataTemp != null) {
            val text = SpannableString(dataTemp)
            // A hashtag is # followed by letters, digits or underscores, with at least one letter.
            // In "Try #top_10 and #2024!" only "#top_10" matches, because "#2024" has no letter.
            // In "#sale!" the match is "#sale", stopping at the punctuation.
            val matcher = Pattern.compile("(#[\\p{L}\\d_]*\\p{L}[\\p{L}\\d_]*)").matcher(text)
            while (matcher.find()) {
                val clickStart = matcher.start()
                val clickEnd = matcher.end()
                // Each match gets its own clickable span and colour span over the same range; the
                // clickable span drops the default link underline.
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {

                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
                // either edge.
                text.setSpan(
                    clickableSpan,
                    clickStart,
                    clickEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val span = ForegroundColorSpan(
                    ContextCompat.getColor(
                        tvFeedContent.context,
                        R.color.lighter_salmon_dark
                    )
                )
                text.setSpan(span, clickStart, clickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            // Mention offsets come from the data. setSpan throws IndexOutOfBoundsException when
            // an offset falls outside the text or the start is after the end, so such a mention
            // is skipped.
            for (mention in data.mentions) {
                val clickStart = mention.getStartIndex()
                val clickEnd = mention.getEndIndex()
                // For text of length 10, a mention from 3 to 12 is skipped, while a mention from 3
                // to 10 is styled up to the end of the text.
                if (clickStart < 0 || clickEnd > text.length || clickStart > clickEnd) continue
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {

                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }
                text.setSpan(
                    clickableSpan,
                    clickStart,
                    clickEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Mentions use their own colour resource, separate from the one hashtags use.
                val span = ForegroundColorSpan(
                    ContextCompat.getColor(
                        tvFeedContent.context,
                        R.color.mention_highlight_color
                    )
                )
                text.setSpan(span, clickStart, clickEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // The spanned text replaces the plain text; LinkMovementMethod is what routes taps to
            // the ClickableSpans.
            tvFeedContent.text = text
            tvFeedContent.isClickable = true
            tvFeedContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }



}
