/*
 * Declares the free shade picker's presenter and view. Through default methods, the view turns
 * BaseView's generic progress, toast and dialog calls into its own loading and snackbar methods.
 */
package com.ixdaro.ecommerce.product.shadepicker;

import androidx.annotation.StringRes;

import com.ixdaro.android.shared.BasePresenter;
import com.ixdaro.android.shared.BaseView;

public class FreeShadePickerContract {
    interface Presenter extends BasePresenter{

    }

    interface View extends BaseView<ShadePickerContract.Presenter> {
        /** The picker's loader, as its presenter shows and hides it. */
        void showLoading();

        void hideLoading();

        void showInfo(String info);

        void displaySnackBar(String message);

        /**
         * Overload that takes a string resource id instead of text.
         */
        void displaySnackBar(@StringRes int message);

        /** The server refused the session's token. */
        void invalidToken();

        @Override
        default void showProgress() {
            showLoading();
        }

        @Override
        default void hideProgress() {
            hideLoading();
        }

        @Override
        default void showToast(String message) {
            displaySnackBar(message);
        }

        @Override
        default void dismissDialog() {
            // Dismissing a dialog is treated as hiding the loader, the same as hideProgress.
            hideLoading();
        }
    }
}
