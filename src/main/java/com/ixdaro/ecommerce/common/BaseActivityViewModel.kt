/*
 * An abstract activity base that shows a screen view model's loading state and UI messages.
 * onCreate starts two collectors in lifecycleScope that run only while the activity is started.
 * One toggles the progress dialog and the other routes each message type to a toast, snackbar,
 * flash message or logout. The view model is reached through three overridable getters that fall
 * through to one another, so a subclass must override at least one.
 */
package com.ixdaro.ecommerce.common

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.CustomSnackBar
import com.ixdaro.ecommerce.base.CustomToast
import com.ixdaro.ecommerce.base.InvalidToken
import com.ixdaro.ecommerce.base.SnackId
import com.ixdaro.ecommerce.base.SnackString
import com.ixdaro.ecommerce.base.Toast
import com.ixdaro.ecommerce.base.ToastString
import com.ixdaro.ecommerce.base.UiMessage
import kotlinx.coroutines.flow.collectLatest

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
abstract class BaseActivityViewModel : BaseActivityCustomer() {
    /**
     * The screen's view model, whose loading state and messages this base shows. The screens hand it in
     * under three names (BountyActivity getViewModel, MakeupCamActivity getBaseViewModel,
     * SkinAnalyserActivity provideBaseViewModel); each overrides one, the others lead to it.
     */
    private val viewModel: BaseViewModel
        /**
         * The JVM getter name is changed because the default name, getViewModel, would clash with
         * the open function below.
         */
        @JvmName("screenViewModel") get() = getViewModel()

    open fun getViewModel(): BaseViewModel = getBaseViewModel()

    open fun getBaseViewModel(): BaseViewModel = provideBaseViewModel()

    /**
     * Reached only when no getter is overridden, so the error appears when a collector first reads
     * viewModel, not in onCreate.
     */
    open fun provideBaseViewModel(): BaseViewModel =
        throw IllegalStateException("${javaClass.simpleName} overrides none of getViewModel, getBaseViewModel, provideBaseViewModel")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectUiLoadingFlow()
        collectUiMessages()
    }

    private fun collectUiMessages() {
        lifecycleScope.launchWhenStarted {
            viewModel.uiMessageFlow().collectLatest {
                // Null messages are ignored.
                it ?: return@collectLatest
                // The root is looked up again for each message and is passed to both snackbar
                // branches.
                val clRoot = findViewById<ConstraintLayout>(R.id.cvG3FloaterNew)
                when(it){
                    is Toast -> showToastResource(it.messageId)
                    is ToastString -> showToastMessage(it.message)
                    is SnackId -> showSnackbarBase(it.messageId, clRoot)
                    is SnackString -> showSnackbarBase(it.message, clRoot)
                    is InvalidToken -> logOut()
                    is CustomToast ->  showCustomToast(it.message)
                    is CustomSnackBar -> showFlashMessage(it.message)
                }
            }
        }
    }

    private fun collectUiLoadingFlow() {
        lifecycleScope.launchWhenStarted {
            viewModel.uiLoadingFlow().collectLatest {
                // Each emission either shows or hides the dialog, so the latest isLoading value
                // decides what stays on screen.
                if (it.isLoading) showProgressDialog() else hideProgressDialog()
            }
        }
    }

}
