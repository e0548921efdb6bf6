/*
 * Item animator that animates only additions, using a fade-in. Changes, moves and removals are
 * reported finished at once with no animation. Because isRunning is always false and the end and
 * run hooks do nothing, RecyclerView never waits on this animator.
 */
package com.ixdaro.ecommerce.common.bounty

import android.content.Context
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixdaro.ecommerce.R

class BountyGridItemAnimator(private val context: Context?) : SimpleItemAnimator() {

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        dispatchChangeFinished(oldHolder, true)
        // Old and new holder can be the same object, so the new holder is finished only when it is
        // distinct, which avoids reporting one holder twice.
        if (newHolder != null && newHolder !== oldHolder) dispatchChangeFinished(newHolder, false)
        return false
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        dispatchRemoveFinished(holder)
        return false
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {

    }

    override fun endAnimations() {

    }

    override fun isRunning(): Boolean {
        return false
    }


    override fun runPendingAnimations() {

    }

    /**
     * Returns true only if the fade started. The finally block reports the add finished right
     * away, even while the fade plays or after loading fails.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        return try {
            val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
            holder.itemView.startAnimation(animation)
            true
        } catch (e: Exception) {
            false
        } finally {
            dispatchAddFinished(holder)
        }
    }

}
