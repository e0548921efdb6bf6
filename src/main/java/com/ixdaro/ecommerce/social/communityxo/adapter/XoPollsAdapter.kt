/*
 * Renders a list of polls in a RecyclerView, either as text polls with up to four option bars or
 * as image polls with two picture options. The adapter picks a holder per item from its imagePoll
 * flag, and each holder's bind wires every click to a PollsInteractor that the host supplies. Vote
 * results show only once the user has voted or the poll has expired. Percentages come from percent
 * and the highlighted option from leadingOption in the companion. Both holders also implement the
 * widget-page bind, so the same layouts can be shown outside this adapter.
 */
package com.ixdaro.ecommerce.social.communityxo.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixdaro.android.shared.utility.longToast
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.customview.ImageCarouselActivity
import com.ixdaro.ecommerce.common.customview.ImagePollView
import com.ixdaro.ecommerce.common.customview.PollView
import com.ixdaro.ecommerce.common.customview.inflate
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.applyFormatting
import com.ixdaro.ecommerce.common.utility.showIf
import com.ixdaro.ecommerce.newwidget.PersonalizedWidgetBaseViewHolder
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams
import com.ixdaro.ecommerce.v2.popxo.model.PollItem
import com.ixdaro.ecommerce.v2.popxo.model.PollOption

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

/**
 * The three constructor values are held for the adapter's lifetime and passed into every bind
 * call, so all rows share one image loader, one interactor and one poll type.
 */
class XoPollsAdapter(
    private val imageLoaderGlide: ImageLoaderGlide,
    private val interactor: PollsInteractor,
    private val pollType: PollType
) : ListAdapter<PollItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<PollItem>() {
        /**
         * Two items are the same entry whenever the ids match, even if other fields such as votes
         * differ.
         */
        override fun areItemsTheSame(oldItem: PollItem, newItem: PollItem): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents count as unchanged only when the items are fully equal as PollItem values.
         */
        override fun areContentsTheSame(oldItem: PollItem, newItem: PollItem): Boolean {
            return oldItem == newItem
        }
    }
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PersonalizedWidgetBaseViewHolder {
        // Any view type other than 1 falls through to the text poll layout, so only items flagged
        // as image polls get the two-picture layout.
        return if (viewType == 1) ImagePollsViewHolder(
            parent.inflate(R.layout.item_xo_polls_image)
        ) else PollsViewHolder(
            parent.inflate(R.layout.item_xo_polls)
        )
    }

    override fun getItemViewType(position: Int): Int {
        val pollItem = getItem(position)
        // A null item or a null or false imagePoll flag yields type 2, the text poll layout.
        return (if (pollItem != null && pollItem.imagePoll == true) 1 else 2)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only PollsViewHolder receives the adapter's pollType, because only text polls change
        // their behaviour by it.
        if (holder is XoPollsAdapter.PollsViewHolder) {
            holder.bind(getItem(position), interactor, imageLoaderGlide, pollType)
        } else if (holder is XoPollsAdapter.ImagePollsViewHolder) {
            holder.bind(getItem(position), interactor, imageLoaderGlide)
        }
    }

    class PollsViewHolder(itemView: View) : PersonalizedWidgetBaseViewHolder(itemView) {
        /**
         * Filled again on every bind from the four option ids, so the array always refers to the
         * views of the row now being bound.
         */
        private lateinit var pollViews: Array<PollView?>

        fun bind(
            pollResponse: PollItem,
            interactor: PollsInteractor?,
            imageLoaderGlide: ImageLoaderGlide,
            pollType: PollType,
            isBespokeWidget: Boolean = false
        ): Unit = with(itemView) {
            // Listeners are reassigned on each bind because holders are recycled; a listener left
            // over from an earlier bind would act on the previous poll.
            findViewById<ImageView>(R.id.ivAction).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.ivAction).setOnClickListener {
                onActionClicked(
                    interactor,
                    pollResponse,
                    it
                )
            }

            if (pollResponse.urlShortner?.shortUrl.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.shareLayout).setVisibility(View.GONE)
                // With no short URL the share row is hidden and its listener is replaced by a
                // no-op, so a recycled row no longer carries the earlier poll's share handler.
                findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener { onEmptyShareClicked(it) }
            } else {
                findViewById<LinearLayout>(R.id.shareLayout).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener {
                    onShareClicked(
                        interactor,
                        pollResponse,
                        it
                    )
                }
            }

            val pollOptionLayoutArray = intArrayOf(
                R.id.poll_option1,
                R.id.poll_option2,
                R.id.poll_option3,
                R.id.poll_option4
            )
            pollViews = arrayOfNulls(pollOptionLayoutArray.size)
            for ((i, pollOptionId) in pollOptionLayoutArray.withIndex()) {
                pollViews[i] = findViewById<PollView>(pollOptionId)
            }
            // Every option view is hidden, given a click handler for its index and reset before
            // updateOptions runs. Any slot beyond the poll's option count therefore stays hidden
            // with no stale progress.
            for (i in pollViews.indices) {
                if (pollViews[i] != null) {
                    pollViews[i]?.setVisibility(View.GONE)
                }
                if (pollViews[i] != null) {
                    pollViews[i]?.setOnClickListener {
                        onOptionClicked(
                            interactor,
                            pollResponse,
                            i,
                            this@PollsViewHolder,
                            it
                        )
                    }
                }
                // The reset follows the null checks above and uses a safe call, so a layout
                // without one of the four ids is skipped rather than failing.
                pollViews[i]?.reset()
            }
            // shouldAnimate is passed in as the isVoted flag, and updateOptions then clears it on
            // the item. A later rebind of the same item therefore draws its progress without
            // animation.
            updateOptions(
                pollResponse.shouldAnimate,
                pollResponse,
                leadingOption(pollResponse.pollOptions)
            )
            findViewById<TextView>(R.id.tvUserName).setText(if (pollResponse.isAnonymous == true) "Anonymous" else pollResponse.userName)
            // publishAt is parsed as an ISO-8601 UTC timestamp with milliseconds and shown as a
            // day, month, year and time. A missing value or a failed conversion leaves the text
            // empty.
            findViewById<TextView>(R.id.tvFeedPostedTime).setText(
                DateUtil.convertDate(
                    pollResponse.publishAt
                        ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "d MMM, yyyy 'at' h:mm a"
                ) ?: ""
            )
            findViewById<TextView>(R.id.tv_poll_details)!!.setText(pollResponse.pollText)

            // Formatting of the poll text waits for the pre-draw pass so the TextView has been
            // laid out. The listener removes itself first, so it runs once per bind, and returning
            // true lets that frame draw.
            if (pollType == PollType.PollListing) {
                findViewById<TextView>(R.id.tv_poll_details).getViewTreeObserver()
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            val obs =
                                findViewById<TextView>(R.id.tv_poll_details).getViewTreeObserver()
                            obs.removeOnPreDrawListener(this)
                            findViewById<TextView>(R.id.tv_poll_details).applyFormatting()
                            return true
                        }
                    })
            }

            // totalVotes is formatted with %s, so a null count shows "0 votes". Locale.US keeps
            // the output independent of the device locale.
            findViewById<TextView>(R.id.tv_no_of_votes).setText(
                String.format(
                    Locale.US,
                    "%s votes",
                    pollResponse.totalVotes ?: "0"
                )
            )
            // The expiry time uses the same input pattern but only a date, for example an expiry
            // on the fifth of March shows as 05 Mar with the year.
            findViewById<TextView>(R.id.tv_time_remaining).setText(
                DateUtil.convertDate(
                    pollResponse.expiryTime
                        ?: "", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"
                )
            )
            if (pollResponse.isAnonymous == true) {
                findViewById<CircleImageView>(R.id.ivAvatar).setImageResource(R.drawable.ic_anonymous_40dp)
            } else {
                imageLoaderGlide.loadCircularImage(
                    pollResponse.userImage ?: "",
                    findViewById(R.id.ivAvatar)
                )
            }

            // A click on the whole row opens the poll detail, while clicks on option views go to
            // onOptionClicked instead.
            itemView.setOnClickListener {
                onPollClicked(pollResponse, interactor, itemView, it)
            }
        }

        private fun onEmptyShareClicked(view: View) {

        }

        private fun onShareClicked(interactor: PollsInteractor?, pollResponse: PollItem, view: View) {
            interactor?.sharePoll(pollResponse)
        }

        private fun onPollClicked(
            pollResponse: PollItem,
            interactor: PollsInteractor?,
            itemView: View,
            view: View
        ) {
            // The detail screen is keyed by urlManager's id, not by the item id; a null or blank
            // one shows a toast and opens nothing.
            if (pollResponse.urlManager?.id.isNullOrBlank()) {
                itemView.context.longToast("no poll id found")
            } else {
                interactor?.openPollDetail(pollResponse.urlManager?.id!!)
            }
        }

        private fun onOptionClicked(
            interactor: PollsInteractor?,
            pollResponse: PollItem,
            i: Int,
            holder: PollsViewHolder,
            view: View
        ) {
            // The option id is read by the index of the clicked view, and the row's current
            // adapter position is read at click time. A missing option id is sent as an empty
            // string.
            interactor?.voteForPoll(
                pollResponse,
                pollResponse.pollOptions?.get(i)?.optionId ?: "",
                holder.bindingAdapterPosition
            )
        }

        private fun onActionClicked(
            interactor: PollsInteractor?,
            pollResponse: PollItem,
            view: View
        ) {
            interactor?.actionsMenuClicked(pollResponse)
        }

        /**
         * Options are shown in list order, one per option view. Progress and colours apply only
         * when the user has a voted option id or the poll is expired; otherwise only the option
         * text is shown.
         */
        private fun updateOptions(isVoted: Boolean, item: PollItem, leadingPollOption: String?) {
            if (item.pollOptions != null) {
                // For an empty option list the range is 0..-1, so the loop does not run and
                // shouldAnimate keeps its value.
                for (i in 0..item.pollOptions?.indices!!.last) {
                    item.shouldAnimate = false
                    pollViews[i]?.setVisibility(View.VISIBLE)
                    pollViews[i]?.setText(item.pollOptions?.get(i)?.optionText ?: "")

                    if (item.votedOptionId?.isNotEmpty() == true || item.isExpired == true) {
                        // Each bar's percentage is its share of totalVotes rounded down, for
                        // example 3 votes out of 8 gives 37.
                        pollViews[i]?.setProgress(
                            percent(
                                item.pollOptions?.get(i)?.voteCount?.toInt() ?: 0,
                                item.totalVotes ?: 0
                            ), isVoted
                        )
                        // The voted option is matched ignoring case, and its background depends on
                        // whether it also leads. The second setProgressBackground call in each
                        // branch replaces the first.
                        if (item.votedOptionId.equals(item.pollOptions?.get(i)?.optionId, ignoreCase = true)) {
                            pollViews[i]?.setProgressBackground(R.drawable.progress_bar_pink_light_selected)
                            if (item.pollOptions?.get(i)?.optionId == leadingPollOption) {
                                pollViews[i]?.setProgressBackground(R.drawable.progress_bar_pink_selected)
                            } else {
                                pollViews[i]?.setProgressBackground(R.drawable.progress_bar_gray_selected)
                            }
                        } else {
                            pollViews[i]?.setProgressBackground(R.drawable.progress_bar_normal_states)
                            if (item.pollOptions?.get(i)?.optionId == leadingPollOption) {
                                pollViews[i]?.setProgressBackground(R.drawable.progress_bar_pink)
                            } else {
                                pollViews[i]?.setProgressBackground(R.drawable.progress_bar_pink)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Entry point for widget pages. It unwraps a PollItem and forces the listing type so the
         * text is formatted. An interactor of another type becomes null, and every handler then
         * does nothing because it uses safe calls.
         */
        override fun bind(newWidgetPageParams: NewWidgetPageParams) {
            val item = newWidgetPageParams.item
            if (item.actualItem is PollItem) {
                val pollImage = item.actualItem as PollItem
               bind(
                   pollImage,
                   newWidgetPageParams.basePageInteractor as? PollsInteractor,
                   newWidgetPageParams.imageLoader,
                   pollType = PollType.PollListing,
                   isBespokeWidget = true
               )
            }
        }
    }

    class ImagePollsViewHolder(itemView: View) : PersonalizedWidgetBaseViewHolder(itemView) {
        /**
         * Holds the two picture options, looked up again on each bind like the text holder's
         * views.
         */
        private lateinit var imagePollViews: Array<ImagePollView?>

        fun bind(
            pollResponse: PollItem,
            interactor: PollsInteractor,
            imageLoaderGlide: ImageLoaderGlide,
            isBespokeWidget:Boolean = false
        ): Unit = with(itemView) {
            findViewById<ImageView>(R.id.ivAction).setVisibility(View.VISIBLE)
            findViewById<ImageView>(R.id.ivAction).setOnClickListener {
                onActionClicked(
                    interactor,
                    pollResponse,
                    it
                )
            }
            // Unlike the text holder, the share row here is never hidden, so sharing is offered
            // even without a short URL.
            findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener {
                onShareClicked(
                    interactor,
                    pollResponse,
                    it
                )
            }
            val pollOptionLayoutArray = intArrayOf(R.id.iv_poll_1, R.id.iv_poll_2)
            imagePollViews = arrayOfNulls(pollOptionLayoutArray.size)
            for (i in pollOptionLayoutArray.indices) {
                imagePollViews[i] = findViewById(pollOptionLayoutArray[i])
            }
            // bindingAdapterPosition is read here at bind time and captured by the option click
            // handlers. A vote sends the position the row had when it was bound.
            updateOptions(
                pollResponse, this, bindingAdapterPosition,
                leadingOption(pollResponse.pollOptions), interactor, imageLoaderGlide
            )
            findViewById<TextView>(R.id.tvUserName).setText(pollResponse.userName)
            var tag = pollResponse.categoryDetails?.name ?: ""
            findViewById<TextView>(R.id.tv_topics_tag).setText(tag)
            // The topic tag is visible only for a non-empty category name. showIf then applies the
            // bespoke-widget flag on top of that choice.
            if (tag.length > 0) {
                findViewById<TextView>(R.id.tv_topics_tag).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tv_topics_tag).setVisibility(View.GONE)
            }
            findViewById<TextView>(R.id.tv_topics_tag).showIf(!isBespokeWidget)

            findViewById<TextView>(R.id.tvFeedPostedTime).setText(
                DateUtil.convertDate(
                    pollResponse.publishAt ?: "",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "d MMM, yyyy 'at' h:mm a"
                ) ?: ""
            )
            findViewById<TextView>(R.id.poll_text_question)!!.setText(pollResponse.pollText)
            findViewById<TextView>(R.id.poll_vote_count).setText(
                String.format(
                    Locale.US,
                    "%s votes",
                    pollResponse.totalVotes ?: "0"
                )
            )
            findViewById<TextView>(R.id.poll_status).setText(
                DateUtil.convertDate(
                    pollResponse.expiryTime
                        ?: "", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy"
                )
            )
            // The avatar always loads userImage here; this holder has no anonymous branch.
            imageLoaderGlide.loadCircularImage(
                pollResponse.userImage ?: "",
                findViewById(R.id.ivAvatar)
            )

            itemView.setOnClickListener {
                onPollClicked(pollResponse, interactor, itemView, it)
            }
        }

        private fun onPollClicked(
            pollResponse: PollItem,
            interactor: PollsInteractor,
            itemView: View,
            view: View
        ) {
            if (pollResponse.urlManager?.id.isNullOrBlank()) {
                itemView.context.longToast("no poll id found")
            } else {
                interactor.openPollDetail(pollResponse.urlManager?.id!!)
            }
        }

        private fun onShareClicked(interactor: PollsInteractor, pollResponse: PollItem, view: View?) {
            interactor.sharePoll(pollResponse)
        }

        private fun onActionClicked(interactor: PollsInteractor, pollResponse: PollItem, view: View?) {
            interactor.actionsMenuClicked(pollResponse)
        }

        /**
         * Always walks exactly two options, matching the two picture views. An option's optionText
         * is used as the image URL, both for loading and for the carousel.
         */
        private fun updateOptions(
            item: PollItem, view: View,
            bindingAdapterPosition: Int, leadingPollOption: String?,
            interactor: PollsInteractor, imageLoaderGlide: ImageLoaderGlide
        ) {
            for (i in 0..1) {
                val pollOption = item.pollOptions?.get(i)
                // Clearing the bitmap before the load stops the recycled view from showing the
                // previous poll's picture while the new one loads.
                imagePollViews[i]?.pollImageView?.setImageBitmap(null)
                imageLoaderGlide.loadImage(
                    pollOption?.optionText ?: "",
                    imagePollViews[i]?.pollImageView
                )
                imagePollViews[i]?.setOnClickListener {
                    onOptionClicked(
                        item,
                        interactor,
                        pollOption,
                        bindingAdapterPosition,
                        view,
                        it
                    )
                }
                // The text is cleared first so that an unvoted, unexpired poll never keeps a
                // percentage from an earlier bind.
                imagePollViews[i]?.setProgressText("")
                if (item.votedOptionId?.isNotEmpty() == true || item.isExpired == true) {
                    imagePollViews[i]?.progressTextView?.setVisibility(View.VISIBLE)
                    imagePollViews[i]?.setProgressText(
                        percent(
                            item.pollOptions?.get(i)?.voteCount?.toInt() ?: 0,
                            item.totalVotes ?: 0
                        ).toString() + "%"
                    )
                    // The centre view is shown only while the poll is still open to voting, and it
                    // is hidden as soon as results show. Each loop pass writes the same value, so
                    // the last option decides it.
                    view.findViewById<TextView>(R.id.tv_center_view).setVisibility(View.GONE)
                } else {
                    imagePollViews[i]?.progressTextView?.setVisibility(View.GONE)
                    view.findViewById<TextView>(R.id.tv_center_view).setVisibility(View.VISIBLE)
                }

                // The pink border marks the user's own choice, matched ignoring case; a null voted
                // id compares as not equal, so both options get the plain border.
                if (item.votedOptionId?.equals(pollOption?.optionId ?: "", true) == true) {
                    imagePollViews[i]?.setPollBackGround(R.drawable.imagepoll_border_pink)
                } else {
                    imagePollViews[i]?.setPollBackGround(R.drawable.imagepoll_border_appbg)
                }
                // With no single leader, leadingOption returns an empty string, so no option gets
                // the pink badge unless its id is also empty.
                if (pollOption?.optionId == leadingPollOption) {
                    imagePollViews[i]?.setProgressTextBg(R.drawable.oval_pink_background)
                } else {
                    imagePollViews[i]?.setProgressTextBg(R.drawable.oval_gray_background)
                }
            }
        }

        private fun onOptionClicked(
            item: PollItem, interactor: PollsInteractor,
            pollOption: PollOption?, bindingAdapterPosition: Int,
            view: View, itemView: View
        ) {
            // A tap votes only while the poll is open and unvoted. After a vote or expiry, the
            // same tap opens the option's picture in the carousel.
            if (item.votedOptionId.isNullOrEmpty() && item.isExpired != true) {
                interactor.voteForPoll(item, pollOption?.optionId ?: "", bindingAdapterPosition)
            } else {
                view.getContext()?.startActivity(
                    ImageCarouselActivity.newIntent(
                        view.getContext(),
                        "", pollOption?.optionText ?: ""
                    )
                )
            }
        }

        override fun bind(newWidgetPageParams: NewWidgetPageParams) {
            val item = newWidgetPageParams.item
            if (item.actualItem is PollItem) {
                val pollImage = item.actualItem as PollItem
                // This bind needs a non-null interactor, so it returns without binding when the
                // page's interactor is not a PollsInteractor.
                bind(pollImage, newWidgetPageParams.basePageInteractor as? PollsInteractor ?: return, newWidgetPageParams.imageLoader)
            }
        }
    }

    // Implemented by the host screen. The adapter calls it for the menu icon, share, vote and row
    // taps, and never changes poll data itself.
    interface PollsInteractor {
        fun actionsMenuClicked(pollResponse: PollItem)
        fun sharePoll(pollResponse: PollItem)
        /**
         * optionPosition receives the row's adapter position from both holders, not the option's
         * index within the poll.
         */
        fun voteForPoll(pollResponse: PollItem, optionId: String, optionPosition: Int)
        fun openPollDetail(pollId: String)
    }

    companion object {
        /**
         * Integer percentage, rounded down by integer division, for example 1 of 3 gives 33. A
         * zero denominator yields 0 so a poll with no votes shows 0 rather than failing.
         */
        private fun percent(num: Int, Den: Int): Int {
            if (Den == 0) {
                return 0
            }
            val result = num * 100 / Den
            return result
        }

        // Id of the option with strictly more votes than every other one, or "" when there is none.
        private fun leadingOption(list: List<PollOption>?): String? {
            // Each option counts how many options it strictly beats, itself included, and leads
            // only when that count is size minus one. Votes 7, 4, 2 give the 7 option two wins, so
            // it leads. Votes 5, 5, 2 give each 5 option only one win, so none does. A single
            // option leads with zero wins, and a null or empty list returns the empty string.
            var result: String? = ""
            if (list != null) {
                for (opt in list) {
                    var op = 0
                    for (opt2 in list) {
                        // A null or non-numeric-free missing vote count is treated as 0 on both
                        // sides of the comparison.
                        if (opt.voteCount?.toInt() ?: 0 > opt2.voteCount?.toInt() ?: 0) {
                            op++
                        }
                    }
                    if (op == list.size - 1) {
                        result = opt.optionId ?: ""
                    }
                }
            }
            return result
        }

        /**
         * PollListing turns on the one-time text formatting in the text holder. Widget binds
         * always use it, and PollDetail skips that step.
         */
        enum class PollType() {
            PollListing,
            PollDetail
        }
    }
}
