/*
 * A base fragment with the same kind of UI helpers as the base activity, but tied to the
 * fragment's view: toasts and snackbars appear only while the view exists. The progress bar is
 * found in onViewCreated and dropped in onDestroyView. There are two separate progress dialogs:
 * "Progress" lives in the fragment's own manager, and "ProgressContext" lives in the
 * supportFragmentManager of a given activity, so each show must be paired with its own hide.
 * mPrefs and mSessionManager are lateinit and must be assigned before anything reads them.
 */
package com.ixdaro.ecommerce.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixdaro.android.shared.utility.ProgressDialogFragment
import com.g3.buyMoreSaveMore.DiscountConfig
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.common.BaseActivityCustomer
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import com.ixdaro.ecommerce.common.utility.IxdaRoUtility
import com.ixdaro.ecommerce.common.utility.getScreenHeight
import kotlin.math.roundToInt

abstract class BaseFragment : Fragment() {

    private var progressView: ProgressBar? = null
    /**
     * Assigned from outside this class; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPrefs: SharedPreferencesManager
    lateinit var mSessionManager: SessionManager

    /**
     * Returns the same object as getPrefs.
     */
    fun getPreferenceManager(): SharedPreferencesManager = mPrefs

    fun getPrefs(): SharedPreferencesManager = mPrefs

    /** An error message, as the screens show their errors (a snackbar). */
    open fun showError(message: String) = showErrorSnackbar(message)

    /** An error message that may be missing (a request's Result.message), shown the same way. */
    @JvmName("showErrorOrNull")
    fun showError(message: String?) = showErrorSnackbar(message)

    protected fun showToastMessage(error: String?) {
        // No toast appears when the view is null, for example before onCreateView or after
        // onDestroyView; the view's own context is used.
        view?.apply {
            android.widget.Toast.makeText(context, error, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /** The same; a Super Maria toast (the streak game's hint) stays up longer. */
    protected fun showToastMessage(error: String?, isSuperMariaToast: Boolean) {
        view?.apply {
            val duration = if (isSuperMariaToast) android.widget.Toast.LENGTH_LONG else android.widget.Toast.LENGTH_SHORT
            android.widget.Toast.makeText(context, error, duration).show()
        }
    }

    protected fun isLuxeTheme(isParentLuxe: Boolean = false): Boolean {
        // The fallback isParentLuxe is used only when the activity is not a BaseActivityCustomer
        // or has no themeSwitchUtils. Otherwise the helper's answer wins: for example,
        // isParentLuxe = true with a helper that returns false gives false.
        val themeSwitchHelper = (activity as? BaseActivityCustomer)?.themeSwitchUtils
        var isLuxe = isParentLuxe
        themeSwitchHelper?.let {
            isLuxe = it.isLuxeTheme()
        }
        return isLuxe
    }

    protected fun showToastResource(resId: Int) {
        view?.apply {
            android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    protected fun showCustomToast(
        message: String,
        anchorView: View? = null,
        screen:String?=null,
        showLongWidth:Boolean = false
    ) {
        // The full-width choice uses its own layout and adds FILL_HORIZONTAL, so the toast spans
        // the screen width.
        if (!showLongWidth) {
            val inflater =
                layoutInflater.inflate(R.layout.violet_custom_toast, null, false)
            inflater.findViewById<TextView>(R.id.txtToastMessage).text = message
            val toast = android.widget.Toast(context)
            toast.view = inflater
            if (DiscountConfig.isDiscountBarVisible()) {
                // The toast is lifted by 20% of the screen height; on a 1600 px screen that is 320
                // px.
                toast.setGravity(Gravity.BOTTOM, 0, (getScreenHeight() * 0.2).roundToInt())
            }
            toast.show()

        } else {
            val inflater =
            layoutInflater.inflate(R.layout.violet_custom_toast_full_width, null, false)
            inflater.findViewById<TextView>(R.id.txtToastMessage).text = message
            val toast = android.widget.Toast(context)
            toast.view = inflater
            if (DiscountConfig.isDiscountBarVisible()) {
                toast.setGravity(
                    Gravity.BOTTOM or Gravity.FILL_HORIZONTAL,
                    0,
                    (getScreenHeight() * 0.2).roundToInt()
                )
            }
            toast.show()
        }
    }

    /**
     * Gives this method a separate name on the JVM; Kotlin callers still call it
     * showErrorSnackbar.
     */
    @JvmName("showErrorSnackbarBase")
    protected fun showErrorSnackbar(error: String?) {
        showSnackbarBase(error)
    }

    protected fun showInfoSnackbar(info: String?) {
        showSnackbarBase(info)
    }

    protected fun showSnackbarBase(message: String?, anchorView: View? = null) {
        // With no view nothing is shown, and a null message is shown as empty text.
        view?.let { rootView ->
            val snackbar = Snackbar.make(rootView, message ?: "", Snackbar.LENGTH_LONG)
            // An anchor view takes priority; without one, the bottom margin is added only while
            // the discount bar is visible.
            anchorView?.let { snackbar.anchorView = it } ?: kotlin.run {
                if (DiscountConfig.isDiscountBarVisible()) {
                    IxdaRoUtility.run {
                        setBottomMargin(snackbar.view, resources.getDimensionPixelOffset(R.dimen._7sdp))
                    }
                }
            }
            snackbar.show()
        }
    }

    protected fun showSnackbarBase(resId: Int, anchorView: View? = null) {
        view?.let { rootView ->
            val snackbar = Snackbar.make(rootView, resId, Snackbar.LENGTH_LONG)
            anchorView?.let { snackbar.anchorView = it }  ?: kotlin.run {
                if (DiscountConfig.isDiscountBarVisible()) {
                   IxdaRoUtility.run {
                       setBottomMargin(snackbar.view, resources.getDimensionPixelOffset(R.dimen._7sdp))
                   }
                }
            }
            snackbar.show()
        }
    }

    open fun showProgressDialog() {
        // fragmentManager is the manager this fragment is attached to; when it is null nothing is
        // shown. IllegalStateException from dismiss or show is logged and the call returns.
        fragmentManager?.let { fm ->
            val newFragment = ProgressDialogFragment()
            val prev = fm.findFragmentByTag("Progress")
            try {
                if (prev != null) {
                    (prev as DialogFragment).dismiss()
                }
                newFragment.show(fm, "Progress")
            } catch (ex: IllegalStateException) {
                ExceptionLogger.logException(ex)
            }
        }
    }

    open fun hideProgressDialog() {
        val progressDialogFragment = fragmentManager?.findFragmentByTag("Progress")
        if (progressDialogFragment != null) {
            try {
                (progressDialogFragment as DialogFragment).dismissAllowingStateLoss()
            } catch (e: IllegalStateException) {
                ExceptionLogger.logException(e)
            }
        }
    }

    open fun showProgressContext(context: Context) {
        // Uses the separate "ProgressContext" tag in the activity's manager, so it does not touch
        // the "Progress" dialog; a context that is not a FragmentActivity shows nothing.
        val newFragment = ProgressDialogFragment()
        if (context is FragmentActivity) {
            val prev = context.supportFragmentManager.findFragmentByTag("ProgressContext")
            try {
                if (prev != null) {
                    (prev as DialogFragment).dismiss()
                }
                newFragment.show(context.supportFragmentManager, "ProgressContext")
            } catch (ex: IllegalStateException) {
                ExceptionLogger.logException(ex)
            }
        }
    }

    open fun hideProgressContext(context: Context) {
        // A context that is not a FragmentActivity, or has no dialog under this tag, leaves
        // nothing to dismiss.
        val progressDialogFragment = (context as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag("ProgressContext")
        if (progressDialogFragment != null) {
            try {
                (progressDialogFragment as DialogFragment).dismiss()
            } catch (e: IllegalStateException) {
                ExceptionLogger.logException(e)
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no reference to the destroyed view is kept; show/hide do nothing
        // until the next onViewCreated.
        progressView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null when the layout has no progress_view.
        progressView = view.findViewById(R.id.progress_view)
    }

    open fun hideProgress() {
        progressView?.visibility = View.GONE
    }

    open fun showProgress() {
        progressView?.visibility = View.VISIBLE
    }

    open fun hideProgressOverlay() {
        hideProgress()
    }

    open fun showProgressOverlay() {
        showProgress()
    }

    /** A screen that handles back itself answers true. */
    open fun onBackPressed(): Boolean = false

    fun dispatchBackPress() {
        // Does nothing while the fragment has no activity.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun hideProgressIfVisible(): Boolean {
        // When there is no progress view, it returns false and nothing changes.
        val view = progressView ?: return false
        return if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
            true
        } else {
            false
        }
    }
}
