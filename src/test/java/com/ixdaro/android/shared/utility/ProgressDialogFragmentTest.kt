/*
 * Shows a ProgressDialogFragment in a Robolectric FragmentActivity, runs the main looper, then
 * checks that the dialog is showing and that a ProgressBar is somewhere in its window's view tree.
 */
package com.ixdaro.android.shared.utility

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgressDialogFragmentTest {
    // The app's data binding mapper hands out the binding of the shared layout: the dialog shows its spinner.
    @Test
    fun showsTheProgressLayout() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ProgressDialogFragment()
        dialog.show(activity.supportFragmentManager, "progress")
        // show() commits its transaction later, so without draining the looper the dialog would
        // still be null and dialog!! would throw.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
        assertTrue(hasProgressBar(dialog.dialog!!.window!!.decorView))
    }

    /**
     * Searches depth-first and returns true at the first ProgressBar; a leaf that is not one gives
     * false.
     */
    private fun hasProgressBar(view: View): Boolean =
        view is ProgressBar || view is ViewGroup && (0 until view.childCount).any { hasProgressBar(view.getChildAt(it)) }
}
