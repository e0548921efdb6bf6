package me.dkzwm.widget.srl.animator;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The default implementation returns an unstarted animator that cross-fades hideView out and
 * showView in.
 */
public interface IChangeStateAnimatorCreator {

    /**
     * Creates the animator used when switching from one view to another.
     * @param hideView view to hide
     * @param showView view to show
     * @return animator
     */
    @NonNull
    ValueAnimator create(View hideView, View showView);
}
