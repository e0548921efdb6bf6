/*
 * Sets an activity's rxBus field through the static injectRxBus, for a caller that already has an
 * RxBus.
 */
package com.ixdaro.ecommerce.social.videoplayer;

import com.ixdaro.ecommerce.common.data.RxBus;

import dagger.MembersInjector;

public final class FullScreenVideoPlayerActivity_MembersInjector implements MembersInjector<FullScreenVideoPlayerActivity> {
  public static void injectRxBus(FullScreenVideoPlayerActivity instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  @Override
  public void injectMembers(FullScreenVideoPlayerActivity instance) {
  }
}
