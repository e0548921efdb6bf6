package com.ixdaro.ecommerce.common

import android.os.Bundle
import android.view.View
import com.ixdaro.ecommerce.base.BaseViewModel
import com.ixdaro.ecommerce.base.CustomSnackBar
import com.ixdaro.ecommerce.base.CustomToast
import com.ixdaro.ecommerce.base.InvalidToken
import com.ixdaro.ecommerce.base.SnackId
import com.ixdaro.ecommerce.base.SnackString
import com.ixdaro.ecommerce.base.Toast
import com.ixdaro.ecommerce.base.ToastString
import io.reactivex.disposables.CompositeDisposable

/**
 * A bottom sheet run by a view model that the subclass names through getBaseViewModel (none: nothing to
 * follow): its loading states drive the progress bar and dialog, its UI messages become snackbars and
 * toasts, an invalid token logs the user out. The handlers live as long as the sheet's view.
 */
abstract class BaseBottomSheetViewModelDialogFragment : BaseBottomSheetDialogFragment() {

    private val disposables = CompositeDisposable()

    open fun getBaseViewModel(): BaseViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getBaseViewModel() ?: return
        disposables.add(viewModel.loadingStates().subscribe {
            if (it.isProgressBarVisible) showProgressBar() else hideProgressBar()
            if (it.isProgressDialogVisible) showProgressDialog() else dismissProgressDialog()
        })
        disposables.add(viewModel.uiMessages().subscribe {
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
        getBaseViewModel()?.clearDisposables()
        disposables.clear()
    }
}
