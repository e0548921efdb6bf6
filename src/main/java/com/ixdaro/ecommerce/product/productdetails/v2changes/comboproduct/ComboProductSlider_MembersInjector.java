/*
 * Writes dependencies into a ComboProductSlider's fields, one static method per field: the app
 * repository, the combo product presenter and the image loader. Each method assigns the field
 * directly, so those fields must be reachable from this package.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.comboproduct;

import com.ixdaro.ecommerce.common.data.AppRepository;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class ComboProductSlider_MembersInjector {
  private ComboProductSlider_MembersInjector() {
  }

  public static void injectAppRepository(ComboProductSlider instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectComboProductPresenter(ComboProductSlider instance, ComboProductPresenter comboProductPresenter) {
    // The presenter is stored in the field named mPresenter.
    instance.mPresenter = comboProductPresenter;
  }

  public static void injectImageLoader(ComboProductSlider instance, ImageLoaderGlide imageLoader) {
    instance.mImageLoader = imageLoader;
  }
}
