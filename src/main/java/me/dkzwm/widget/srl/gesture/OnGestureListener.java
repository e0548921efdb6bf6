package me.dkzwm.widget.srl.gesture;

/**
 * Receives the fling that GestureDetector finds when a gesture ends fast enough.
 */
public interface OnGestureListener {
    /**
     * @param vx horizontal velocity in pixels per second
     * @param vy vertical velocity in pixels per second
     */
    void onFling(float vx, float vy);
}
