package com.ixdaro.ecommerce.product.shadepicker;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EditShadesViewModel_Factory implements Factory<EditShadesViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<EditShadesRepository> editShadesRepositoryProvider;

  public EditShadesViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<EditShadesRepository> editShadesRepositoryProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.editShadesRepositoryProvider = editShadesRepositoryProvider;
  }

  @Override
  public EditShadesViewModel get() {
    return newInstance(mPrefsProvider.get(), editShadesRepositoryProvider.get());
  }

  public static EditShadesViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<EditShadesRepository> editShadesRepositoryProvider) {
    return new EditShadesViewModel_Factory(mPrefsProvider, editShadesRepositoryProvider);
  }

  public static EditShadesViewModel newInstance(SharedPreferencesManager mPrefs, EditShadesRepository editShadesRepository) {
    return new EditShadesViewModel(mPrefs, editShadesRepository);
  }
}
