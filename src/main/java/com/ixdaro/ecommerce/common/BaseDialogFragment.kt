package com.ixdaro.ecommerce.common

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.ixdaro.ecommerce.R
import com.ixdaro.android.shared.utility.ProgressDialogFragment
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory
import com.ixdaro.ecommerce.common.data.local.SessionManager
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager
import com.ixdaro.ecommerce.common.firebase.Firebase
import com.ixdaro.ecommerce.common.utility.ExceptionLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Base of the app's dialogs: the preferences (with the translated strings), analytics, the view-model
 * factory and the session, set by the subclass's injection; a progress dialog over it; and the dialog's
 * subscriptions, which end with its view.
 */
abstract class BaseDialogFragment : DialogFragment() {

    @Inject
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    lateinit var firebase: Firebase

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionManager: SessionManager

    private val disposables = CompositeDisposable()

    fun preferences(): SharedPreferencesManager = sharedPreferencesManager

    /** The translated string of [key]; the bundled one before injection has run. */
    fun getLocalizedString(key: String, defaultValue: Int): String =
        if (this::sharedPreferencesManager.isInitialized) {
            sharedPreferencesManager.getLocalizedString(key, defaultValue)
        } else {
            getString(defaultValue)
        }

    /** An inflater in the luxe (inverse) or the default app theme, which also becomes the session's current theme. */
    protected fun getThemedInflater(context: Context, inflater: LayoutInflater, isLuxeTheme: Boolean): LayoutInflater {
        val theme = if (isLuxeTheme) R.style.AppThemeInverse else R.style.AppTheme
        sessionManager.setCurrentTheme(sessionManager.getThemeFor(isLuxeTheme))
        return inflater.cloneInContext(ContextThemeWrapper(context, theme))
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun unSubscribeToDispose() {
        disposables.clear()
    }

    protected fun showSnackbarBase(message: String?) {
        val root = view ?: dialog?.window?.decorView ?: return
        Snackbar.make(root, message.orEmpty(), Snackbar.LENGTH_SHORT).show()
    }

    protected fun showSnackbarBase(@StringRes message: Int) = showSnackbarBase(getString(message))

    /** Clears a subclass's cache of looked-up views, once its view is gone (a subclass that keeps one overrides it). */
    open fun clearViewCache() {}

    protected fun showProgressDialog() {
        try {
            (childFragmentManager.findFragmentByTag(PROGRESS_TAG) as? DialogFragment)?.dismiss()
            ProgressDialogFragment().show(childFragmentManager, PROGRESS_TAG)
        } catch (ex: IllegalStateException) {
            ExceptionLogger.logException(ex)
        }
    }

    protected fun hideProgressDialog() {
        try {
            (childFragmentManager.findFragmentByTag(PROGRESS_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
        } catch (ex: IllegalStateException) {
            ExceptionLogger.logException(ex)
        }
    }

    override fun onDestroyView() {
        unSubscribeToDispose()
        super.onDestroyView()
    }

    private companion object {
        const val PROGRESS_TAG = "Progress"
    }
}
