package com.ixdaro.ecommerce.common.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.databinding.ItemUserLevelAnimationViewBinding
import com.ixdaro.ecommerce.newwidget.utility.toLevelAnimations
import com.ixdaro.ecommerce.v2.profile.models.DataLevelResponse

/**
 * The member's club level panel ([userLevel], item_user_level_animation_view): the level reached and the next one, the
 * level's logo, and a bar that fills to how far this month's points take the member through the level. [start] shows the
 * panel and plays the fill; with [isImageAnimation] the logo grows in as well. [isFirst]: the panel opens its host, with a
 * top margin. [isRepeat]: the fill plays on and on; [hideOnEnd]: the panel goes once the fill has played.
 * Given a [bottomsheet], nothing plays once the sheet has closed.
 */
class UserLevelTransition(
    private val bottomsheet: BottomSheetDialogFragment?,
    private val userLevelData: DataLevelResponse,
    private val userLevel: ItemUserLevelAnimationViewBinding,
    private val isImageAnimation: Boolean,
    private val prefsManager: SharedPreferencesManager,
    private val imageLoaderGlide: ImageLoaderGlide,
    private val isFirst: Boolean,
    private val isRepeat: Boolean = false,
    private val hideOnEnd: Boolean = false
) {
    private var fill: ValueAnimator? = null

    fun start() {
        if (bottomsheet != null && !bottomsheet.isAdded) return
        fill?.cancel()
        val level = userLevelData.levelDetails
            .toLevelAnimations(userLevelData.currentMonth?.personal?.points ?: 0.0, userLevelData.nextMembershipLevel ?: 0)
            .firstOrNull { it.currentLevel == userLevelData.currentRewardLevel }
        with(userLevel) {
            layoutUserLevel.visibility = View.VISIBLE
            clUserLevel.visibility = View.VISIBLE
            animationGroup.visibility = View.VISIBLE
            if (isFirst) {
                (clUserLevel.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = root.resources.getDimensionPixelSize(R.dimen._12sdp)
                    clUserLevel.layoutParams = it
                }
            }
            tvCurrentLevel.text = userLevelData.currentRewardLevelDetailLabel ?: level?.currentReward
            tvNextLevel.text = userLevelData.nextMembershipLevelDetailLabel ?: level?.nextReward
            imageLoaderGlide.loadImage(IxdaRoUtility.getGlammLevelPayload(prefsManager)?.logo, ivLevelLogo)
            if (isImageAnimation) {
                ivLevelLogo.scaleX = 0f
                ivLevelLogo.scaleY = 0f
                ivLevelLogo.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2).start()
            }
            val target = ((level?.progress ?: 0.0) * pbUserLevel.max).toInt().coerceIn(0, pbUserLevel.max)
            fill = ValueAnimator.ofInt(0, target).apply {
                duration = DURATION
                if (isRepeat) repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    if (bottomsheet != null && !bottomsheet.isAdded) {
                        it.cancel()
                        return@addUpdateListener
                    }
                    pbUserLevel.progress = it.animatedValue as Int
                }
                if (hideOnEnd) {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            layoutUserLevel.visibility = View.GONE
                        }
                    })
                }
                start()
            }
        }
    }

    private companion object {
        const val DURATION = 1000L
    }
}
