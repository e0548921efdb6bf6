/*
 * Sets the injected fields of BaseActivityCustomer through static methods, one per dependency,
 * each a plain assignment into a field of the activity. The class holds only these statics, and
 * its private constructor keeps it from being created. Nothing else here sets the fields, so they
 * stay unassigned until these methods run.
 */
package com.ixdaro.ecommerce.common;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.dagger.viewmodel.ViewModelFactory;
import com.ixdaro.ecommerce.common.data.RxBus;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.domain.GetCartUseCase;

public final class BaseActivityCustomer_MembersInjector {
  private BaseActivityCustomer_MembersInjector() {
  }

  public static void injectFacebookAnalytics(BaseActivityCustomer instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytic = facebookAnalytics;
  }

  public static void injectFirebase(BaseActivityCustomer instance, Firebase firebase) {
    instance.firebase = firebase;
  }

  public static void injectFirebaseRemoteConfig(BaseActivityCustomer instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectGetCartUseCase(BaseActivityCustomer instance, GetCartUseCase getCartUseCase) {
    instance.getCartUseCase = getCartUseCase;
  }

  public static void injectGson(BaseActivityCustomer instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoader(BaseActivityCustomer instance, ImageLoaderGlide imageLoader) {
    // Writes the same imageLoaderGlide field as injectImageLoaderGlide below, so if both run, the
    // later call decides the value.
    instance.imageLoaderGlide = imageLoader;
  }

  public static void injectImageLoaderGlide(BaseActivityCustomer instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectRxBus(BaseActivityCustomer instance, RxBus rxBus) {
    // This rxBus is the bus that BaseActivityCustomerEvent subscribes screens on and posts
    // reopened screens through.
    instance.rxBus = rxBus;
  }

  public static void injectSessionManager(BaseActivityCustomer instance, SessionManager sessionManager) {
    // The session manager is stored as mSessionManager and the Facebook analytics as
    // facebookAnalytic; the field names differ from the method names.
    instance.mSessionManager = sessionManager;
  }

  public static void injectSharedPreferencesManager(BaseActivityCustomer instance, SharedPreferencesManager sharedPreferencesManager) {
    // The preferences land in mPrefs, the field BaseActivityCustomerWidget reads for the cart item
    // count.
    instance.mPrefs = sharedPreferencesManager;
  }

  public static void injectV2RemoteDataStore(BaseActivityCustomer instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }

  public static void injectViewModelFactory(BaseActivityCustomer instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
