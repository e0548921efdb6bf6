/*
 * Exercises two widgets under Robolectric: the animator from DefaultChangeStateAnimatorCreator,
 * which cross-fades from one view to another, and GestureDetector, which should report onFling
 * only for a fast swipe that ends with an up. The animator test drives it by hand with start, a
 * set play time, end and cancel. The fling test feeds synthetic touch streams built by swipe and
 * counts the onFling calls.
 */
package me.dkzwm.widget.srl

import android.view.MotionEvent
import android.view.View
import me.dkzwm.widget.srl.animator.DefaultChangeStateAnimatorCreator
import me.dkzwm.widget.srl.gesture.GestureDetector
import me.dkzwm.widget.srl.gesture.OnGestureListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChangeStateAndFlingTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun stateChangeCrossFadesAndLeavesOnlyTheShownView() {
        val hide = View(context)
        val show = View(context).apply { visibility = View.GONE }
        val animator = DefaultChangeStateAnimatorCreator().create(hide, show)

        animator.start()
        animator.currentPlayTime = 100
        assertEquals(View.VISIBLE, show.visibility)
        // At 100 ms the fade is midway, and the two alphas must add up to 1 throughout, so one
        // view's loss is the other's gain.
        assertEquals(1f, hide.alpha + show.alpha, 0.001f)
        animator.end()
        assertEquals(View.GONE, hide.visibility)
        assertEquals(1f, hide.alpha)
        assertEquals(1f, show.alpha)

        // A cancelled change still hides the old view at full alpha.
        val back = DefaultChangeStateAnimatorCreator().create(show, hide)
        back.start()
        back.cancel()
        assertEquals(View.GONE, show.visibility)
        assertEquals(1f, show.alpha)
    }

    /**
     * Sends a down at (100, 100), then four moves evenly spaced in time and distance, then an
     * optional cancel, then an up. With distance 400 and millis 40, the moves land at 10, 20, 30
     * and 40 ms on y 200, 300, 400 and 500, which is 10 px per ms.
     */
    private fun swipe(detector: GestureDetector, distance: Float, millis: Long, cancel: Boolean = false) {
        detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        for (step in 1..4) {
            detector.onTouchEvent(MotionEvent.obtain(0, millis * step / 4, MotionEvent.ACTION_MOVE,
                100f, 100f + distance * step / 4, 0))
        }
        // The cancel comes before the up, so a gesture that is fast enough must still not count as
        // a fling.
        if (cancel) detector.onTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_CANCEL, 100f, 100f + distance, 0))
        detector.onTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 100f, 100f + distance, 0))
    }

    @Test
    fun onlyAFastFinishedSwipeIsAFling() {
        val flings = mutableListOf<Float>()
        val detector = GestureDetector(context, object : OnGestureListener {
            override fun onFling(vx: Float, vy: Float) {
                flings += vy
            }
        })

        swipe(detector, distance = 400f, millis = 40)
        assertEquals(1, flings.size)
        // The swipe goes down the screen, where y grows, so the vertical velocity is positive.
        assertTrue(flings[0] > 0)

        // A 2 px move over 2 s is far too slow to fling.
        swipe(detector, distance = 2f, millis = 2000)
        swipe(detector, distance = 400f, millis = 40, cancel = true)
        assertEquals(1, flings.size)
    }
}
