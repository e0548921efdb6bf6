/*
 * Assigns the five injected fields of BaseBottomSheetDialogFragment through static methods, one
 * field each. The private constructor keeps the class from being created, and nothing else here
 * sets these fields.
 */
package com.ixdaro.ecommerce.common;

import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.firebase.Firebase;

public final class BaseBottomSheetDialogFragment_MembersInjector {
  private BaseBottomSheetDialogFragment_MembersInjector() {
  }

  public static void injectFacebookAnalytics(BaseBottomSheetDialogFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }

  public static void injectFirebase(BaseBottomSheetDialogFragment instance, Firebase firebase) {
    instance.firebase = firebase;
  }

  public static void injectSessionManager(BaseBottomSheetDialogFragment instance, SessionManager sessionManager) {
    instance.mSessionManager = sessionManager;
  }

  public static void injectSharedPreferencesManager(BaseBottomSheetDialogFragment instance, SharedPreferencesManager sharedPreferencesManager) {
    // The preferences go into mPrefs. The analytics field here is named facebookAnalytics, unlike
    // the activity's facebookAnalytic.
    instance.mPrefs = sharedPreferencesManager;
  }

  public static void injectViewModelFactory(BaseBottomSheetDialogFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
