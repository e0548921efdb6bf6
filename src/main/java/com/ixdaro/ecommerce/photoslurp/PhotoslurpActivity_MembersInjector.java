/*
 * Injects PhotoslurpActivity members; injectMembers has an empty body, so the activity is left
 * unchanged.
 */
package com.ixdaro.ecommerce.photoslurp;

import dagger.MembersInjector;

public final class PhotoslurpActivity_MembersInjector implements MembersInjector<PhotoslurpActivity> {
  public PhotoslurpActivity_MembersInjector() {
  }

  public void injectMembers(PhotoslurpActivity instance) {
  }
}
