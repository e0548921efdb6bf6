/*
 * Tracks touch velocity over a gesture and reports a fling to the listener when the last pointer
 * lifts fast enough. A VelocityTracker is obtained on ACTION_DOWN and fed every following event.
 * It is recycled on ACTION_UP or ACTION_CANCEL. The fling limits come from the device's scaled
 * ViewConfiguration values.
 */
package me.dkzwm.widget.srl.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class GestureDetector {
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    private final OnGestureListener listener;

    /**
     * Null outside a gesture. Every branch checks it, so events arriving without a preceding
     * ACTION_DOWN are ignored.
     */
    private VelocityTracker velocityTracker;

    public GestureDetector(Context context, OnGestureListener listener) {
        this.listener = listener;
        final ViewConfiguration vc = ViewConfiguration.get(context);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    public void onTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        final int pointerCount = ev.getPointerCount();
        // Masking strips the pointer index bits, so ACTION_POINTER_UP matches whichever pointer
        // was lifted.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give velocities in pixels per second, clamped to
                    // maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int actionIndex = ev.getActionIndex();
                    final int pointerId0 = ev.getPointerId(actionIndex);
                    final float velocityX0 = velocityTracker.getXVelocity(pointerId0);
                    final float velocityY0 = velocityTracker.getYVelocity(pointerId0);

                    for (int i = 0; i < pointerCount; i++) {
                        if (i == actionIndex)
                            continue;

                        int pointerId = ev.getPointerId(i);
                        final float velocityX = velocityTracker.getXVelocity(pointerId);
                        final float velocityY = velocityTracker.getYVelocity(pointerId);

                        // A negative dot product means the lifted pointer and a remaining pointer
                        // were moving more than 90 degrees apart. For example, (100, 0) and (-50,
                        // 10) give -5000. The tracker is then cleared, so the opposing motion does
                        // not add up to a fling.
                        if ((velocityX * velocityX0 + velocityY * velocityY0) < 0) {
                            velocityTracker.clear();
                            break;
                        }
                    }
                }
                break;
            // Recycles any tracker left from a gesture that ended without UP or CANCEL before
            // obtaining a fresh one.
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                break;
            // Switch cases match by label, so placing default before UP does not matter; moves and
            // other actions are only recorded here.
            default:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Reads the velocity of the pointer at index 0, the one still down when the
                    // gesture ends.
                    int pointerId = ev.getPointerId(0);
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity(pointerId);
                    float velocityX = velocityTracker.getXVelocity(pointerId);
                    // Either axis reaching the minimum is enough. With a minimum of 50, vx = 30
                    // and vy = -60 gives a fling, and the signed velocities are passed on.
                    if (Math.abs(velocityX) >= minFlingVelocity || Math.abs(velocityY) >= minFlingVelocity) {
                        listener.onFling(velocityX, velocityY);
                    }
                    // Recycled and nulled, so later events are ignored until the next ACTION_DOWN.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            // A cancelled gesture discards its tracker without reporting a fling.
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
    }
}
