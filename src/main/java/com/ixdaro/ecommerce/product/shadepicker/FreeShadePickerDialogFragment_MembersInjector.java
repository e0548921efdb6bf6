/*
 * Assigns an ImageLoaderGlide to the imageLoader field of a FreeShadePickerDialogFragment. The
 * static injectImageLoaderGlide does the work, so the fragment's field must be visible from this
 * package.
 */
package com.ixdaro.ecommerce.product.shadepicker;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class FreeShadePickerDialogFragment_MembersInjector implements MembersInjector<FreeShadePickerDialogFragment> {
  public static void injectImageLoaderGlide(FreeShadePickerDialogFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }

  @Override
  public void injectMembers(FreeShadePickerDialogFragment instance) {
  }
}
