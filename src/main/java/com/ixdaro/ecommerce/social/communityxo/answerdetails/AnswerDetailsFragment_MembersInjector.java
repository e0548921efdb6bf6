/*
 * Assigns an ImageLoaderGlide to an AnswerDetailsFragment's mImageLoader field through the static
 * injectImageLoaderGlide, which needs that field to be non-private.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class AnswerDetailsFragment_MembersInjector implements MembersInjector<AnswerDetailsFragment> {
  public static void injectImageLoaderGlide(AnswerDetailsFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.mImageLoader = imageLoaderGlide;
  }

  @Override
  public void injectMembers(AnswerDetailsFragment instance) {
  }
}
