/*
 * Base RecyclerView holder that fills a personalized multimedia tile: it picks a circular or
 * rectangular image, sets the header and footer text, wires the tile's click to analytics and
 * navigation, and shows an optional countdown. bindParams is the entry point; it ends by calling
 * bind, which works out the current time and passes two date differences to setupCountdown.
 * setupCountdown shows the timer only when both differences are non-negative, then pins it inside
 * a ConstraintLayout according to its timerPosition. stopCountdown and restartCountdown let the
 * owning adapter cancel or reset the same timer view later.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.genericchildviewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.response.home.WidgetV2
import com.ixdaro.ecommerce.common.utility.CountdownTimerWithCustomLayout
import com.ixdaro.ecommerce.common.utility.DateUtil
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.newwidget.utility.GenericMultimediaWidgetParams
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidget
import com.ixdaro.ecommerce.newwidget.utility.PersonalizedWidgetChild
import com.ixdaro.ecommerce.newwidget.viewholder.mulitmediasinglebanner.TimerPosition
import com.orhanobut.logger.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class GenericPersonalizedMultimediaViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Each view is nullable because findViewById returns null when the inflated layout lacks that
     * id, so every use below goes through ?. and becomes a no-op for layouts without the view.
     */
    private val image: ImageView? = itemView.findViewById(R.id.ivImage)
    private val circleImage: ImageView? = itemView.findViewById(R.id.ivImageCircle)
    private val header: TextView? = itemView.findViewById(R.id.tvHeader)
    private val footer: TextView? = itemView.findViewById(R.id.tvFooter)
    private val countdownTimer: CountdownTimerWithCustomLayout? =
        itemView.findViewById(R.id.countDownCustomView)

    /**
     * Sums the item counts of the widgets from widgetPosition to the end of the list, counting
     * null widgets or item lists as 0. For example, sizes [3, null, 2] at position 1 give 0 + 2 =
     * 2. A position past the end gives 0, and a negative one makes drop throw.
     */
    private fun countRemainingWidgets(
        widgetPosition: Int,
        widgetList: List<PersonalizedWidget?>
    ): Int {
        return widgetList.drop(widgetPosition).sumOf { it?.items?.size ?: 0 }
    }

    /**
     * A new formatter is built on each call because SimpleDateFormat is mutable, and bind sets a
     * UTC zone on one instance that must not affect the other.
     */
    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    }

    /**
     * Connects all four edges of the timer to the parent, which centers it on both axes; callers
     * then clear the sides that should not hold it.
     */
    private fun applyCountdownConstraints(set: ConstraintSet) {
        set.connect(
            R.id.countDownCustomView,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP

        )
        set.connect(
            R.id.countDownCustomView,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,

            )
        set.connect(
            R.id.countDownCustomView,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,

            )
        set.connect(
            R.id.countDownCustomView,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,

            )
    }

    /**
     * The timer is shown only when both differences are >= 0; otherwise it is hidden and no
     * constraints change.
     */
    private fun setupCountdown(
        slug: String,
        multimediaDetails: WidgetV2.MultimediaDetail?,
        differenceBetweenStartDateAndCurrentDate: Long,
        differenceBetweenEndDateAndCurrentDate: Long
    ) {
        if (differenceBetweenStartDateAndCurrentDate  >= 0 && differenceBetweenEndDateAndCurrentDate >= 0) {
            // A null or unparseable end date falls back to 0L instead of aborting the setup.
            val endTime = try {
                DateUtil.parseDate(multimediaDetails?.endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")?.time ?: 0L
            } catch (e: Exception) {
                0L
            }
            countdownTimer?.setTimer(endTime)
            countdownTimer?.startTimer()
            countdownTimer?.reset()
            val set = ConstraintSet()
            Logger.d("xok slug is ${slug}")
            // Only the slug "multimedia-carousel-1" positions the timer inside innerConstraint;
            // any other slug, including an empty one, uses the root view. If that view is not a
            // ConstraintLayout, the timer is still made visible but is not repositioned.
            val view = if(slug =="multimedia-carousel-1"){
                itemView.findViewById<View>(R.id.innerConstraint)
            }else{
                itemView.rootView
            }
            if (view is ConstraintLayout) {
                // A missing timerPosition defaults to top right.
                val timerPositionEnum = multimediaDetails?.assetDetails?.productAssetProperties?.timerPosition ?: TimerPosition.RIGHTTOP

                // Pin the timer to all parent edges, then release the sides it should not stick to
                when (timerPositionEnum) {
                    TimerPosition.RIGHTTOP -> {
                        // Cloning first keeps the constraints of every other child, so applyTo
                        // rewrites only the timer's edges. Here top and end remain, which puts the
                        // timer in the top-right corner.
                        set.clone(view)
                        applyCountdownConstraints(set)
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.START
                        )
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.BOTTOM
                        )
                        set.applyTo(view)
                    }

                    TimerPosition.RIGHTBOTTOM -> {
                        set.clone(view)
                        applyCountdownConstraints(set)
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.START
                        )
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.TOP
                        )
                        set.applyTo(view)
                    }

                    TimerPosition.LEFTTOP -> {
                        set.clone(view)
                        applyCountdownConstraints(set)
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.END
                        )
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.BOTTOM
                        )
                        set.applyTo(view)
                    }

                    TimerPosition.LEFTBOTTOM -> {
                        set.clone(view)
                        applyCountdownConstraints(set)
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.END
                        )
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.TOP
                        )
                        set.applyTo(view)
                    }

                    // Start and end both remain, so the timer is centered horizontally along the
                    // top edge.
                    TimerPosition.MIDDLETOP -> {
                        set.clone(view)
                        applyCountdownConstraints(set)
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.BOTTOM
                        )
                        set.applyTo(view)
                    }

                    TimerPosition.CENTER -> {
                        set.clone(view)
                        applyCountdownConstraints(set)
                        set.applyTo(view)
                    }

                    TimerPosition.MIDDLEBOTTOM -> {
                        set.clone(view)
                        applyCountdownConstraints(set)
                        set.clear(
                            R.id.countDownCustomView,
                            ConstraintSet.TOP
                        )
                        set.applyTo(view)
                    }
                    else -> {}
                }
            }
            countdownTimer?.visibility = View.VISIBLE

        } else {
            countdownTimer?.visibility = View.GONE
        }
    }

    open fun bind(item: PersonalizedWidgetChild, slug: String) {
        // With showTimer off, the method returns before any date work.
        if (!item.showTimer) {
            countdownTimer?.visibility = View.GONE
            return
        } else {
            countdownTimer?.visibility = View.VISIBLE
        }
        val data = item.actualItem
        // A null actualItem passes this check, but a null multimediaDetails then fails the
        // blank-date check below and hides the timer.
        if (data is WidgetV2.MultimediaDetail || data == null) {
            val multimediaDetails = data as WidgetV2.MultimediaDetail?

            if (!multimediaDetails?.startDate.isNullOrBlank() && !multimediaDetails?.endDate.isNullOrBlank()) {
                try {
                    // Current time printed in UTC and read back without a zone
                    val dateCurrent = Date()
                    // For example, at 14:00 on a UTC+2 device this gives "…12:00:00". Parsing that
                    // in the default zone yields a Date whose local wall clock reads 12:00. The
                    // round trip also drops milliseconds.
                    val currentDateString = createDateFormat().apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(dateCurrent)

                    val serverDateFormat = createDateFormat()
                    val currentDate = serverDateFormat.parse(currentDateString)
                    val currentDateFormatted =
                        DateUtil.formatDate(currentDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

                    val startDateString = multimediaDetails?.startDate ?: currentDateFormatted
                    // The two calls pass their arguments in opposite order, and setupCountdown
                    // requires both results to be >= 0.
                    val differenceBetweenStartDateAndCurrentDate =
                        DateUtil.differenceBetween(startDateString, currentDateFormatted)

                    val endDateString = multimediaDetails?.endDate ?: currentDateFormatted
                    val differenceBetweenEndDateAndCurrentDate =
                        DateUtil.differenceBetween(currentDateFormatted, endDateString)

                    Logger.d("thanosx difference between start date and current date $differenceBetweenStartDateAndCurrentDate")
                    Logger.d("thanosx difference between end date and current date $differenceBetweenEndDateAndCurrentDate")

                    setupCountdown(
                        slug,
                        multimediaDetails,
                        differenceBetweenStartDateAndCurrentDate,
                        differenceBetweenEndDateAndCurrentDate
                    )
                } catch (e: Exception) {
                    // Any failure while parsing or comparing dates hides the timer instead of
                    // propagating.
                    ExceptionLogger.logException(e)
                    countdownTimer?.visibility = View.GONE
                }
            } else {
                countdownTimer?.visibility = View.GONE
            }
        } else {
            countdownTimer?.visibility = View.GONE
        }
    }

    protected fun bindParams(
        genericParams: GenericMultimediaWidgetParams
    ) {
        // Only the exact titleType "circle" uses the circular view; any other value, or null,
        // loads the rectangular image.
        if (genericParams.uiObject?.titleType == "circle") {
            genericParams.imageLoader.loadCircleImage(
                genericParams.child.image,
                circleImage
            )
            image?.visibility = View.GONE
            circleImage?.visibility = View.VISIBLE
        } else {
            genericParams.imageLoader.loadImage(
                genericParams.child.image,
                image
            )
            image?.visibility = View.VISIBLE
            circleImage?.visibility = View.GONE
        }
        header?.text = genericParams.child.name
        genericParams.uiObject?.sliderTextColor?.let {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it.
            header?.setTextColor(Color.parseColor(it))
        }
        footer?.text = genericParams.child.description
        // setOnClickListener replaces the listener left by a previous bind. The lambda captures
        // this genericParams, so positionId is computed at click time from the captured list.
        itemView.setOnClickListener {
            val link = genericParams.child.targetLink
            // A blank link only logs, so neither tracking nor navigation happens.
            if (link.isNullOrBlank()) {
                Logger.d("The destination data is missing")
            } else {
                val widgetId = genericParams.widget.id ?: ""
                val screenId = genericParams.widget.designId?.widgetName ?: ""
                val positionId =
                    countRemainingWidgets(genericParams.widgetPosition, genericParams.widgetList)
                val offerId = genericParams.child.name ?: ""
                val pageType = genericParams.pageType
                val screenName = genericParams.screenName

                // The click is tracked before navigation starts. Missing ids are sent as empty
                // strings.
                App.trackWidgetClick(
                    screenId = screenId,
                    widgetId = widgetId,
                    positionId = positionId,
                    offerId = offerId,
                    pageType = pageType,
                    screenName = screenName
                )

                genericParams.interactor.navigateMultimediaWidget(
                    link,
                    widgetId,
                )
            }
        }
        // The slug is the same widgetName used as screenId, or empty when designId is absent.
        bind(genericParams.child, genericParams.widget.designId?.widgetName ?: "")
    }

    /**
     * This does nothing when the layout has no countdown view.
     */
    open fun stopCountdown() {
        countdownTimer?.cancelTimer()
    }

    open fun restartCountdown() {
        countdownTimer?.reset()
    }
}
