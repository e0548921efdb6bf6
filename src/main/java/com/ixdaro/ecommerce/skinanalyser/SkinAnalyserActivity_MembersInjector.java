/*
 * Implements MembersInjector for SkinAnalyserActivity; injectMembers sets no fields, so the
 * activity it receives is left as it was.
 */
package com.ixdaro.ecommerce.skinanalyser;

import dagger.MembersInjector;

public final class SkinAnalyserActivity_MembersInjector implements MembersInjector<SkinAnalyserActivity> {
  public SkinAnalyserActivity_MembersInjector() {
  }

  public void injectMembers(SkinAnalyserActivity instance) {
  }
}
