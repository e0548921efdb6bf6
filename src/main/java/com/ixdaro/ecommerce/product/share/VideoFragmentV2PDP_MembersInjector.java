/*
 * Injector for VideoFragmentV2PDP that has no fields to set, so injection does nothing.
 */
package com.ixdaro.ecommerce.product.share;

import dagger.MembersInjector;

public final class VideoFragmentV2PDP_MembersInjector implements MembersInjector<VideoFragmentV2PDP> {

  @Override
  public void injectMembers(VideoFragmentV2PDP instance) {
  }
}
