/*
 * Writes a Glide image loader into a RemoveProductConfirmationDialogFragment through a static
 * helper. injectMembers itself sets no field.
 */
package com.ixdaro.ecommerce.product.checkout;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class RemoveProductConfirmationDialogFragment_MembersInjector implements MembersInjector<RemoveProductConfirmationDialogFragment> {
  public static void injectImageLoader(RemoveProductConfirmationDialogFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  @Override
  public void injectMembers(RemoveProductConfirmationDialogFragment instance) {
  }
}
