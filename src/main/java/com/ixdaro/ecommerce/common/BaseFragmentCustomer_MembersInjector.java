/*
 * Assigns the injected fields of BaseFragmentCustomer through static methods, one per field, with
 * a private constructor so the class is never created.
 */
package com.ixdaro.ecommerce.common;

import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class BaseFragmentCustomer_MembersInjector {
  private BaseFragmentCustomer_MembersInjector() {
  }

  public static void injectCreditGlammPoints(BaseFragmentCustomer instance, CreditGlammPoints creditGlammPoints) {
    // CreditGlammPoints comes from this same package and posts points only when the member is
    // logged in.
    instance.creditGlammPoints = creditGlammPoints;
  }

  public static void injectFirebase(BaseFragmentCustomer instance, Firebase firebase) {
    instance.firebase = firebase;
  }

  public static void injectFirebaseRemoteConfig(BaseFragmentCustomer instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    // The remote config is stored in firebaseRC, a different name from the method's.
    instance.firebaseRC = firebaseRemoteConfig;
  }

  public static void injectRxBus(BaseFragmentCustomer instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  public static void injectViewModelFactory(BaseFragmentCustomer instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
