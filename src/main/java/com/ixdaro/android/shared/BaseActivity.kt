/*
 * An abstract base activity that gives subclasses shared user feedback: an optional inline
 * ProgressBar, a modal ProgressDialogFragment kept under the tag "Progress", snackbars on the
 * content view, and toasts. The progressBar field links the loader methods: onCreate or
 * setProgressBar fills it, and showProgressBar, hideProgressBar and hideProgressIfVisible act on
 * it. Each of these does nothing while it is null. The show and dismiss calls for the dialog find
 * each other only through the shared tag, so both must use "Progress".
 */
package com.ixdaro.android.shared

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.android.shared.utility.ExceptionLogger
import com.ixdaro.android.shared.utility.ProgressDialogFragment

@Suppress("NotStateless", "VariableNaming")
abstract class BaseActivity : AppCompatActivity {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Stays null until onCreate finds R.id.progress_view or a subclass calls setProgressBar.
     */
    private var progressBar: ProgressBar? = null

    protected open fun showProgressDialog() {
        if (supportFragmentManager.isStateSaved) return
        val progressDialog = ProgressDialogFragment()

        // Any dialog already under the tag is dismissed first, so repeated calls replace the
        // earlier dialog instead of stacking. Whatever holds this tag must be a DialogFragment, or
        // the cast throws ClassCastException.
        val prev = supportFragmentManager.findFragmentByTag("Progress")
        prev?.let {
            (prev as DialogFragment).dismiss()
        }

        // show commits a transaction, so the dialog is skipped once state is saved.
        progressDialog.show(supportFragmentManager, "Progress")
    }

    /**
     * Goes through the dispatcher, so registered OnBackPressedCallbacks run before the default
     * back handling.
     */
    fun goBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Reads the dispatcher through super, which bypasses any subclass override of
     * onBackPressedDispatcher.
     */
    fun goBackSuper() {
        super.onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Returns true only when it actually hid a bar that was VISIBLE. A missing bar, or one that is
     * INVISIBLE or GONE, gives false and stays unchanged.
     */
    protected fun hideProgressIfVisible(): Boolean {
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

    fun setProgressBar(progressBar: ProgressBar?) {
        this.progressBar = progressBar
    }

    protected fun showToast(message: String) {
        val inflater = layoutInflater
        // Inflated with a null root, so the layout's own root layout parameters are not applied.
        val layout = inflater.inflate(R.layout.violet_custom_toast, null, false)
        val text = layout.findViewById<TextView>(R.id.txtToastMessage)
        text.text = message
        val toast = Toast(this)
        toast.view = layout
        toast.show()
    }

    protected fun showErrorSnackbar(error: String?) {
        showSnackbarMessage(error)
    }

    protected fun showProgressBar() {
        progressBar?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * The snackbar attaches to the window's content view; a non-null anchorView makes it appear
     * above that view.
     */
    protected fun showSnackbar(@StringRes redId: Int, anchorView: View? = null) {
        val snackbar =
            Snackbar.make(findViewById<View>(android.R.id.content)!!, redId, Snackbar.LENGTH_LONG)
        if (anchorView != null) {
            snackbar.anchorView = anchorView
        }
        snackbar.show()
    }

    protected fun hideProgressBar() {
        progressBar?.apply {
            visibility = View.GONE
        }
    }

    protected fun showSnackbarMessage(message: String?, anchorView: View? = null) {
        val snackbar =
            Snackbar.make(findViewById<View>(android.R.id.content)!!, message ?: "", Snackbar.LENGTH_LONG)
        if (anchorView != null) {
            snackbar.anchorView = anchorView
        }
        snackbar.show()
    }

    /**
     * Open hooks that default to the inline bar, so subclasses can replace the loader behaviour.
     */
    open fun hideLoader() {
        hideProgressBar()
    }

    open fun showLoader() {
        showProgressBar()
    }

    /**
     * Android calls this two-argument overload only for activities whose persistableMode is
     * persistAcrossReboots; in other activities progressBar is filled only through setProgressBar.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        progressBar = findViewById(R.id.progress_view)
    }

    protected fun showToastRes(@StringRes resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    protected open fun dismissProgressDialog() {
        supportFragmentManager?.let {
            val progressDialog = supportFragmentManager?.findFragmentByTag("Progress")
            progressDialog?.let {
                // dismiss throws IllegalStateException once state is saved; the exception is
                // logged and the dialog stays up.
                try {
                    (it as DialogFragment).dismiss()
                } catch (e: IllegalStateException) {
                    ExceptionLogger.logException(e)
                }
            }
        }

    }

    protected fun showToastMessage(error: String?) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()

    }

    companion object {
        private val TAG = BaseActivity::class.java.name
    }

}
