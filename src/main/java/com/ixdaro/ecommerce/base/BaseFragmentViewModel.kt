package com.ixdaro.ecommerce.base

import android.os.Bundle
import android.view.View
import com.ixdaro.ecommerce.common.BaseFragmentCustomer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen driven by a [BaseViewModel]: shows its loading states and its messages while the view lives
 * (registered in onViewCreated, released in onDestroyView).
 */
abstract class BaseFragmentViewModel : BaseFragmentCustomer() {

    /**
     * The screen's view model, whose loading states and messages are shown. The screens hand it in as
     * getBaseViewModel or as provideViewModel (ProductReviewsParentFragment, PromoCodeFragment); a screen
     * that gives neither has no view model to observe.
     */
    open fun getBaseViewModel(): BaseViewModel? = provideViewModel()

    open fun provideViewModel(): BaseViewModel? = null

    private val viewModelDisposables = CompositeDisposable()

    private fun setUpObservers(viewModel: BaseViewModel) {
        viewModelDisposables.add(viewModel.loadingStates().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.isProgressDialogVisible || it.isProgressBarVisible) showProgressDialog() else hideProgressDialog()
        })
        viewModelDisposables.add(viewModel.uiMessages().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                is Toast -> showToastResource(it.messageId)
                is ToastString -> showToastMessage(it.message)
                is SnackId -> showSnackbarBase(it.messageId)
                is SnackString -> showSnackbarBase(it.message)
                is CustomToast -> showCustomToast(it.message)
                is CustomSnackBar -> showSnackbarBase(it.message)
                is InvalidToken -> logOutUser()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBaseViewModel()?.let { setUpObservers(it) }
    }

    override fun onDestroyView() {
        viewModelDisposables.clear()
        super.onDestroyView()
    }
}
