/*
 * A bottom sheet that shows a BaseViewModel's loading states and UI messages. Subclasses supply
 * viewModel. In onViewCreated the sheet subscribes to both streams and keeps the subscriptions in
 * its own CompositeDisposable. In onDestroyView it clears those subscriptions and the view model's
 * disposables, so the subscriptions last only as long as the view, and each new view subscribes
 * again.
 */
package com.ixdaro.ecommerce.base

import android.os.Bundle
import android.view.View
import com.ixdaro.ecommerce.common.BaseBottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable

abstract class BaseBottomSheetFragmentViewModel : BaseBottomSheetDialogFragment() {

    abstract val viewModel: BaseViewModel
    private val disposables = CompositeDisposable()

    private fun setUpObservers() {
        // Every loading state sets both indicators, so a state with both flags false hides both of
        // them.
        disposables.add(viewModel.loadingStates().subscribe {
            if (it.isProgressBarVisible) {
                showProgressBar()
            } else {
                hideProgressBar()
            }

            if (it.isProgressDialogVisible) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        })
        disposables.add(viewModel.uiMessages().subscribe {
            // The Toast message type is shown as a resource snackbar, just like SnackId, and
            // InvalidToken calls logoutUser instead of showing anything.
            when (it) {
                is Toast -> showSnackbarFromResId(it.messageId)
                is SnackId -> showSnackbarFromResId(it.messageId)
                is SnackString -> showSnackbarFromMessage(it.message)
                is InvalidToken -> logoutUser()
                is CustomToast -> showAppToast(it.message)
                is CustomSnackBar -> showSnackbar(it.message)
                is ToastString -> showErrorToast(it.message)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clearDisposables()
        // clear() disposes the subscriptions but leaves the container usable, so the next
        // onViewCreated can add new ones.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()

    }
}
