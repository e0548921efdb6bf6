/*
 * A button that plays a scale-down animation when pressed and a scale-up animation when released.
 * The touch listener behind this is attached during construction.
 */
package com.ixdaro.ecommerce.common.bounty

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatButton
import com.ixdaro.ecommerce.R

class BountyButton(context : Context, attributeSet : AttributeSet?) :
    AppCompatButton(context, attributeSet) {
    /**
     * Both animations are loaded once per button and reused for every touch.
     */
    private val scaleUpAnim : Animation = AnimationUtils.loadAnimation(context, R.anim.scale_up)
    private val scaleDownAnim : Animation = AnimationUtils.loadAnimation(context, R.anim.scale_down)

    init{
        setupTouchListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener(){
        setOnTouchListener { view, motionEvent ->
            onTouch(view, motionEvent)
        }
    }

    private fun onTouch(view: View, motionEvent: MotionEvent?): Boolean {
        // Actions other than ACTION_UP and ACTION_DOWN, such as ACTION_MOVE or ACTION_CANCEL,
        // start no animation, so a cancelled press gets no scale-up.
        if (motionEvent?.action == MotionEvent.ACTION_UP) {
            view.startAnimation(scaleUpAnim)
        } else if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
            view.startAnimation(scaleDownAnim)
        }
        // Returning false leaves the event unconsumed, so the button's own press handling and
        // click listener still run after the animation starts.
        return false
    }
}
