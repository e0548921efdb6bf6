/*
 * Builds EditShadesViewModel instances in two stages. The constructor gets the preferences manager
 * and EditShadesRepository. get() then sets the Gson held by BaseViewModel through
 * BaseViewModel_MembersInjector. create wraps the three providers in a factory, and newInstance
 * performs only the constructor stage.
 */
package com.ixdaro.ecommerce.product.shadepicker;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EditShadesViewModel_Factory implements Factory<EditShadesViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<EditShadesRepository> editShadesRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public EditShadesViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<EditShadesRepository> editShadesRepositoryProvider, Provider<Gson> gsonProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.editShadesRepositoryProvider = editShadesRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EditShadesViewModel get() {
    // Gson is set only after construction, so it is unavailable to code that runs inside the
    // constructor.
    EditShadesViewModel instance = newInstance(mPrefsProvider.get(), editShadesRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static EditShadesViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<EditShadesRepository> editShadesRepositoryProvider, Provider<Gson> gsonProvider) {
    return new EditShadesViewModel_Factory(mPrefsProvider, editShadesRepositoryProvider, gsonProvider);
  }

  /**
   * A view model made only through this method has no Gson until a caller sets it through the base
   * injector.
   */
  public static EditShadesViewModel newInstance(SharedPreferencesManager mPrefs, EditShadesRepository editShadesRepository) {
    return new EditShadesViewModel(mPrefs, editShadesRepository);
  }
}
