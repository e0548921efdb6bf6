/*
 * Fills the two fields that BaseFragment declares for its subclasses: the shared preferences into
 * mPrefs and the session manager into mSessionManager. Both providers are kept from construction
 * and asked, in that order, each time injectMembers runs.
 */
package com.ixdaro.ecommerce.base;

import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public BaseFragment_MembersInjector(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<SessionManager> sessionManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<SessionManager> sessionManagerProvider) {
    return new BaseFragment_MembersInjector(sharedPreferencesManagerProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each get is made at injection time, so the fragment receives whatever the providers hand out
    // then.
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  // The annotation names mPrefs, the field this method writes, although the method is named after
  // the type.
  @InjectedFieldSignature("com.ixdaro.ecommerce.base.BaseFragment.mPrefs")
  public static void injectSharedPreferencesManager(BaseFragment instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.mPrefs = sharedPreferencesManager;
  }

  // This method is public and static, so code that injects a subclass can set this base field
  // without an injector instance, as the view model factories do with injectGson.
  @InjectedFieldSignature("com.ixdaro.ecommerce.base.BaseFragment.mSessionManager")
  public static void injectSessionManager(BaseFragment instance, SessionManager sessionManager) {
    instance.mSessionManager = sessionManager;
  }
}
