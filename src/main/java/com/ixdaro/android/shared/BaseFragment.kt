/*
 * A fragment counterpart of the shared activity helpers: an inline ProgressBar found in
 * onViewCreated, progress dialogs, snackbars, toasts, and scrolling when the keyboard appears.
 * Dialogs go under two tags: "Progress" in this fragment's own manager and "ProgressContext" in
 * the supportFragmentManager of a given activity. Each dismiss method finds only the dialog its
 * matching show method created. Snackbars and toasts are shown only while the view exists.
 * adjustForKeyboard stores its listener and layout in fields, and onDestroyView removes them
 * through removeKeyboardListener.
 */
package com.ixdaro.android.shared

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.android.shared.utility.ExceptionLogger
import com.ixdaro.android.shared.utility.ProgressDialogFragment
import com.ixdaro.android.shared.utility.Utility

@Suppress("NotStateless", "VariableNaming")
abstract class BaseFragment : Fragment() {

    /**
     * Tied to the current view: filled in onViewCreated and cleared in onDestroyView, so the
     * helpers never reach a destroyed view.
     */
    private var progressBar: ProgressBar? = null

    /**
     * The one active keyboard listener, kept together with keyboardLayout, the layout it was added
     * to, so that it can be removed later.
     */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var keyboardLayout: ViewGroup? = null

    /**
     * The keyboard listener is detached before super tears down the view, while keyboardLayout is
     * still a live reference.
     */
    override fun onDestroyView() {
        progressBar = null
        removeKeyboardListener()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no R.id.progress_view this is null, and every progress-bar helper does
        // nothing.
        progressBar = view.findViewById(R.id.progress_view)
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    fun goBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    protected fun showToast(message: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.violet_custom_toast, null, false)
        val text = layout.findViewById<TextView>(R.id.txtToastMessage)
        text.text = message
        val toast = Toast(context)
        toast.view = layout
        toast.show()
    }

    protected fun showErrorSnackbar(error: String?) {
        showSnackbarMessage(error)
    }

    open fun showProgressBar() {
        progressBar?.apply {
            visibility = View.VISIBLE
        }
    }

    protected fun showSnackbar(@StringRes redId: Int, anchorView: View? = null) {
        // Shown only while the view exists; in that branch requireView cannot throw.
        view?.let {
            val snackbar = Snackbar.make(requireView(), redId, Snackbar.LENGTH_LONG)
            if (anchorView != null) {
                snackbar.anchorView = anchorView
            }
            snackbar.show()
        }
    }

    protected fun showSnackbarMessage(message: String?, anchorView: View? = null) {
        view?.let {
            val snackbar = Snackbar.make(it, message ?: "", Snackbar.LENGTH_LONG)
            if (anchorView != null) {
                snackbar.anchorView = anchorView
            }
            snackbar.show()
        }

    }

    protected fun showInfoSnackbar(info: String?) {
        showSnackbarMessage(info)
    }

    protected fun showToastRes(@StringRes resId: Int) {
        // Uses the view's context, so nothing is shown before onCreateView or after onDestroyView.
        view?.let {
            Toast.makeText(it.context, resId, Toast.LENGTH_SHORT).show()
        }
    }

    protected fun showToastMessage(error: String?) {
        view?.let {
            Toast.makeText(it.context, error, Toast.LENGTH_SHORT).show()
        }
    }

    open fun showProgressDialog() {
        // Skipped while the fragment has no manager, for example before it is attached.
        if (fragmentManager != null) {
            val progressDialog = com.ixdaro.android.shared.utility.ProgressDialogFragment()

            val prev = fragmentManager!!.findFragmentByTag("Progress")
            // Both steps share one try, so if dismissing the old dialog throws, the new one is not
            // shown. An IllegalStateException, such as from showing after state is saved, is only
            // logged.
            try {
                prev?.let {
                    (prev as DialogFragment).dismiss()
                }
                progressDialog.show(fragmentManager!!, "Progress")
            } catch (e: IllegalStateException) {
                ExceptionLogger.logException(e)
            }

        }
    }

    open fun hideProgressBar() {
        progressBar?.apply {
            visibility = View.GONE
        }
    }

    open fun showContextProgressDialog(context: Context?) {
        val progressDialog = com.ixdaro.android.shared.utility.ProgressDialogFragment()
        // Works only when the context is a FragmentActivity; any other context, or null, shows
        // nothing. The separate "ProgressContext" tag keeps this dialog apart from the "Progress"
        // one.
        if (context is FragmentActivity) {
            val prev = context.supportFragmentManager.findFragmentByTag("ProgressContext")
            try {
                prev?.let {
                    (prev as DialogFragment).dismiss()
                }
                progressDialog.show(context.supportFragmentManager, "ProgressContext")
            } catch (e: IllegalStateException) {
                ExceptionLogger.logException(e)
            }
        }
    }

    open fun dismissProgressDialog() {
        if (fragmentManager != null) {
            val progressDialog = fragmentManager!!.findFragmentByTag("Progress")
            progressDialog?.let {
                try {
                    (it as DialogFragment).dismissAllowingStateLoss()
                } catch (e: IllegalStateException) {
                    ExceptionLogger.logException(e)
                }
            }
        }

    }

    /**
     * The lookup runs in the activity's manager, the same one used by showContextProgressDialog.
     */
    open fun dismissContextProgressDialog(context: Context?) {
        // A non-FragmentActivity context does nothing. dismiss can throw after state is saved;
        // that exception is logged and the dialog remains.
        if (context is FragmentActivity) {
            val progressDialog = context.supportFragmentManager.findFragmentByTag("ProgressContext")
            progressDialog?.let {
                try {
                    (it as DialogFragment).dismiss()
                } catch (e: IllegalStateException) {
                    ExceptionLogger.logException(e)
                }
            }
        }

    }


    /**
     * Returns true only when a VISIBLE bar was hidden; no bar, or a bar not currently VISIBLE,
     * gives false.
     */
    fun hideProgressIfVisible(): Boolean {
        return if (progressBar != null) {
            if (progressBar!!.visibility == View.VISIBLE) {
                progressBar!!.visibility = View.GONE
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Registers a layout listener, replacing any earlier one; it is removed when the view is
     * destroyed.
     */
    protected fun adjustForKeyboard(loginParentLayout: ViewGroup, scrollView: ScrollView?) {
        // Removing the old listener first keeps repeated calls from piling up listeners.
        removeKeyboardListener()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
                //Check whether keyboard is visible
                val heightDiff: Int =
                    loginParentLayout.rootView.height - loginParentLayout.height
                // The keyboard counts as open when the root is taller than the layout by more than
                // the threshold; a 2000px root over a 1200px layout gives 800. The activity check
                // comes first, so context!! is reached only while attached.
                if (activity !== null && heightDiff > Utility.dpToPx(
                        context!!, 200f
                    )
                ) {
                    // The scroll is posted 100 ms later rather than run inside the layout
                    // callback.
                    scrollView?.postDelayed({
                        // Scrolls to child height minus the visible height; e.g. a 1500px child
                        // in a 500px view targets y 1000.
                        val diff = scrollView.getChildAt(0).height - scrollView.height
                        scrollView.smoothScrollTo(0, diff)
                    }, 100)
                }
            }
        // Both are kept so that removeKeyboardListener can find the listener later.
        keyboardListener = listener
        keyboardLayout = loginParentLayout
        loginParentLayout.viewTreeObserver
            .addOnGlobalLayoutListener(listener)
    }

    private fun removeKeyboardListener() {
        keyboardListener?.let {
            keyboardLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            // The listener is also removed from the decor view's observer. Removing a listener
            // that is not registered there has no effect.
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        // Cleared even when no listener was set, leaving no reference to the old layout.
        keyboardListener = null
        keyboardLayout = null
    }

    companion object
}
