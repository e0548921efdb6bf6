/*
 * Wraps another HttpRequestProvider. Each request it hands out gets any missing product parameters
 * filled in and an "aid" parameter added.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.common.PfCommons;
import com.renvivel.common.network.HttpRequestProvider;
import com.renvivel.common.utility.HttpRequest;
import com.renvivel.uma.AidHelper;

public final class HttpRequestProviderAppender implements HttpRequestProvider {
  private HttpRequestProvider delegate;

  public HttpRequestProviderAppender(HttpRequestProvider delegate) {
    this.delegate = delegate;
  }

  @Override
  public HttpRequest get() {
    HttpRequest request = delegate.get();
    // Adds only absent keys, so values the delegate already set are kept.
    NetworkManager.addMissingParams(request);
    String aid = AidHelper.getAid(PfCommons.getContext());
    request.addParam("aid", aid);
    return request;
  }
}
