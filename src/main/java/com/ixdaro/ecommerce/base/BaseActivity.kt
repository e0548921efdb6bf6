/*
 * A base activity that gives its subclasses a progress indicator, a progress dialog, toasts,
 * snackbars and back-press helpers. The progress indicator is whatever ProgressBar was last found
 * under progress_view or passed to setProgressView, and every show/hide call only changes that
 * view's visibility. The progress dialog is a ProgressDialogFragment held in the support fragment
 * manager under the tag "Progress", so showProgressDialog and hideProgressDialog must keep using
 * the same tag. When DiscountConfig reports its bar as visible, toasts and unanchored snackbars
 * are raised so they sit higher on the screen.
 */
package com.ixdaro.ecommerce.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import com.ixdaro.android.shared.utility.ProgressDialogFragment
import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getScreenHeight
import kotlin.math.roundToInt

abstract class BaseActivity : AppCompatActivity {
    
    constructor() : super()
    
    constructor(layoutId: Int) : super(layoutId)
    
    /**
     * Shared by the show/hide methods below; while it is null they do nothing.
     */
    private var progressView: ProgressBar? = null
    
    companion object {
        private val TAG = BaseActivity::class.java.name
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a process-wide static setting, so it is set again each time any subclass is
        // created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // Looked up in each content view once it is set. If the layout has no progress_view, this
        // stays null and show/hide do nothing until setProgressView supplies a view.
        progressView = findViewById(R.id.progress_view)
    }

    /** The base's views looked up in the content just set (the progress indicator, when the layout has one). */
    fun initBase() {
        // Overwrites any view given earlier through setProgressView.
        progressView = findViewById(R.id.progress_view)
    }

    protected fun hideProgress() {
        progressView?.visibility = View.GONE
    }

    protected fun showProgress() {
        progressView?.visibility = View.VISIBLE
    }

    /**
     * Open so a subclass can swap in a different overlay; by default it only hides the inline bar.
     */
    open fun hideProgressOverlay() {
        hideProgress()
    }

    open fun showProgressOverlay() {
        showProgress()
    }

    /**
     * Looks the dialog up by the "Progress" tag that showProgressDialog uses. Calling dismiss()
     * can throw IllegalStateException once state is saved, so the exception is logged rather than
     * rethrown.
     */
    protected open fun hideProgressDialog() {
        if (supportFragmentManager != null) {
            val progressDialogFragment = supportFragmentManager.findFragmentByTag("Progress")
            if (progressDialogFragment != null) {
                try {
                    (progressDialogFragment as DialogFragment).dismiss()
                } catch (e: IllegalStateException) {
                    ExceptionLogger.logException(e)
                }
            }
        }
    }

    protected fun showToastMessage(error: String?) {
        android.widget.Toast.makeText(this, error, android.widget.Toast.LENGTH_SHORT).show()
    }

    protected fun showToastResource(resId: Int) {
        android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show()
    }

    protected fun showCustomToast(
        message: String,
        anchorView: View? = null
    ) {
        // The layout is inflated with no parent, so the layout params on its root are ignored.
        val inflater = layoutInflater.inflate(R.layout.violet_custom_toast, null, false)
        inflater.findViewById<TextView>(R.id.txtToastMessage).text = message

        val toast = android.widget.Toast(this)

        toast.view = inflater
        // The toast moves up by a fifth of the screen height: on a 2000 px screen the bottom
        // offset is 400 px. Otherwise it keeps the system's default position.
        if (DiscountConfig.isDiscountBarVisible()) {
            toast.setGravity(Gravity.BOTTOM, 0, (getScreenHeight() * 0.2).roundToInt())
        }
        toast.show()
    }

    protected fun showErrorSnackbar(error: String?) {
        showSnackbarBase(error)
    }

    protected fun showSnackbarBase(message: String?, anchorView: View? = null) {
        // Uses the window's content root as the snackbar's parent view.
        val snackbar = Snackbar.make(findViewById<View>(android.R.id.content), message!!, Snackbar.LENGTH_LONG)
        // An anchor view takes priority; the extra bottom margin applies only when there is no
        // anchor and the discount bar is visible.
        if (anchorView!=null){
            snackbar.anchorView = anchorView
        }
        else if (DiscountConfig.isDiscountBarVisible()) {
            IxdaRoUtility.run {
                setBottomMargin(snackbar.view, resources.getDimensionPixelOffset(R.dimen._7sdp))

            }
        }
        snackbar.show()
    }

    protected fun showSnackbarBase(resId: Int, anchorView: View? = null) {
        // Works like the string overload, but the text comes from a string resource.
        val snackbar = Snackbar.make(findViewById<View>(android.R.id.content), resId, Snackbar.LENGTH_LONG)
        if (anchorView!=null){
            snackbar.anchorView = anchorView
        }
        else if (DiscountConfig.isDiscountBarVisible()) {
            IxdaRoUtility.run {
                setBottomMargin(snackbar.view, resources.getDimensionPixelOffset(R.dimen._7sdp))

            }
        }
        snackbar.show()
    }

    protected open fun showProgressDialog() {
        // Returns early once state is saved, because show() commits a fragment transaction that
        // would fail after onSaveInstanceState.
        if (supportFragmentManager.isStateSaved) return
        val newFragment = ProgressDialogFragment()
        // An existing dialog under the same tag is dismissed first, so repeated calls replace the
        // dialog instead of stacking new ones.
        val prev = supportFragmentManager.findFragmentByTag("Progress")
        if (prev != null) {
            (prev as DialogFragment).dismiss()
        }
        newFragment.show(supportFragmentManager, "Progress")
    }

    fun dispatchBackPress() {
        // The dispatcher runs any registered OnBackPressedCallback first and falls back to the
        // activity's default back behaviour only when no callback is enabled.
        onBackPressedDispatcher.onBackPressed()
    }

    fun performDefaultBack() {
        // Takes the same route as dispatchBackPress.
        onBackPressedDispatcher.onBackPressed()
    }

    fun performBackPress() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Hides the progress indicator if it is currently visible.
     * Returns true when it was hidden.
     */
    protected fun hideProgressIfVisible(): Boolean {
        // When there is no progress view, it returns false and nothing changes.
        val view = progressView ?: return false
        return if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
            true
        } else {
            false
        }
    }
    
    fun setProgressView(view: ProgressBar?) {
        // Passing null turns show/hide into no-ops until the next content change looks the view up
        // again.
        this.progressView = view
    }
}
