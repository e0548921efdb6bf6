/*
 * Assigns an ImageLoaderGlide to a QuestionDetailsFragment's mImageLoader field through the static
 * injectImageLoaderGlide, so the field must be reachable from this package.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class QuestionDetailsFragment_MembersInjector implements MembersInjector<QuestionDetailsFragment> {
  public static void injectImageLoaderGlide(QuestionDetailsFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.mImageLoader = imageLoaderGlide;
  }

  @Override
  public void injectMembers(QuestionDetailsFragment instance) {
  }
}
