/*
 * Fills the four @Inject lateinit properties of BaseDialogFragment by writing their backing fields
 * directly, one static method per field. The private constructor means the class is never created.
 */
package com.ixdaro.ecommerce.common;

import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.firebase.Firebase;

public final class BaseDialogFragment_MembersInjector {
  private BaseDialogFragment_MembersInjector() {
  }

  public static void injectFirebase(BaseDialogFragment instance, Firebase firebase) {
    instance.firebase = firebase;
  }

  public static void injectSessionManager(BaseDialogFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectSharedPreferencesManager(BaseDialogFragment instance, SharedPreferencesManager sharedPreferencesManager) {
    // Until this runs, getLocalizedString falls back to the bundled string, because it checks
    // whether sharedPreferencesManager is initialized.
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectViewModelFactory(BaseDialogFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
