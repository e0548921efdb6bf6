package com.ixdaro.ecommerce.newwidget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.app.App
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.CountdownTimerWithCustomLayout
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.newwidget.utility.NewWidgetPageParams

/**
 * Base for widget holders; the countdown timer is looked up once per holder and stays null in
 * layouts without countDownCustomView.
 */
abstract class PersonalizedWidgetBaseViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    abstract fun bind(newWidgetPageParams: NewWidgetPageParams)

    private val countdownTimer: CountdownTimerWithCustomLayout? = itemView.findViewById(R.id.countDownCustomView)

    /**
     * Safe to call on every holder because a missing timer turns this into a no-op.
     */
    open fun startCountdown(){
        countdownTimer?.startTimer();
    }

    open fun cancelCountdown(){
        countdownTimer?.cancelTimer();
    }

    /** The adapter calls these as the holder's view enters and leaves the window: a timer runs only while shown. */
    open fun onAttachedToWindow() {
        startCountdown()
    }

    open fun onDetachedFromWindow() {
        cancelCountdown()
    }

    /**
     * childName falls back to an empty entity, and the reported position comes from
     * IxdaRoUtility.getWidgetPosition over the whole list rather than the raw index.
     */
    protected fun trackWidgetClick(
        customParameter: String?,
        widgetTitle: String?,
        widgetPosition:Int,
        widgetList:List<Any>,
        childName: String?,
        childWidgetPosition: Int,
        mPrefs: SharedPreferencesManager
    ) {
        App.sendWidgetClickEvent(
            customParameter = customParameter,
            tagName = widgetTitle,
            widgetPosition = IxdaRoUtility.getWidgetPosition(widgetPosition, widgetList),
            entity = childName ?: "",
            position = childWidgetPosition,
            vendorCode = mPrefs.vendorCode,
        )
    }

    companion object

}
