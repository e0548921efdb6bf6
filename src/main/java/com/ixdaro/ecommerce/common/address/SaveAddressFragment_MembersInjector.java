/*
 * Static setters that place SaveAddressFragment's three dependencies (the repository, the
 * presenter and the image loader) into its lateinit fields. They write straight to the fields, so
 * a field read before its setter runs throws as an uninitialized lateinit.
 */
package com.ixdaro.ecommerce.common.address;

import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class SaveAddressFragment_MembersInjector {
  private SaveAddressFragment_MembersInjector() {
  }

  public static void injectAppRepository(SaveAddressFragment instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectSaveAddressPresenter(SaveAddressFragment instance, SaveAddressPresenter saveAddressPresenter) {
    instance.saveAddressPresenter = saveAddressPresenter;
  }

  public static void injectImageLoaderGlide(SaveAddressFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
