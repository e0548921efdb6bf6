/*
 * Sets ScratchCardActivity's deep link receiver through the static injectBranchDeepLinkReceiver,
 * which writes the field directly; injectMembers assigns nothing.
 */
package com.ixdaro.ecommerce.scratchcard;

import com.ixdaro.ecommerce.common.deeplink.BranchDeepLinkReceiver;

import dagger.MembersInjector;

public final class ScratchCardActivity_MembersInjector implements MembersInjector<ScratchCardActivity> {
  public ScratchCardActivity_MembersInjector() {
  }

  /**
   * Replaces any receiver the activity already holds with the given one.
   */
  public static void injectBranchDeepLinkReceiver(ScratchCardActivity instance,
      BranchDeepLinkReceiver branchDeepLinkReceiver) {
    instance.branchDeepLinkReceiver = branchDeepLinkReceiver;
  }

  public void injectMembers(ScratchCardActivity instance) {
  }
}
