/*
 * Builds a 250 ms cross-fade animator. The view being hidden has its alpha follow the animated
 * value from 1 down to 0, while the view being shown takes the complementary alpha.
 */
package me.dkzwm.widget.srl.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

public class DefaultChangeStateAnimatorCreator implements IChangeStateAnimatorCreator {
    @NonNull
    @Override
    public ValueAnimator create(View hideView, View showView) {
        final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0).setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The shown view becomes visible at zero alpha, so it fades in instead of
                // appearing at once.
                showView.setVisibility(View.VISIBLE);
                showView.setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // The hidden view's alpha is restored to 1 after it is set GONE, so it is fully
                // opaque if it is made visible again later.
                hideView.setVisibility(View.GONE);
                hideView.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
                hideView.setAlpha(1f);
                showView.setAlpha(1f);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The two alphas always add up to 1: at v = 0.25 the hidden view is at 0.25 and
                // the shown view is at 0.75.
                float v = (float) animation.getAnimatedValue();
                hideView.setAlpha(v);
                showView.setAlpha(1f - v);
            }
        });
        return animator;
    }
}
