/*
 * Shared stateless Consumer, reached through one static instance, that reads the recommendation
 * result from a request response and saves the product list's string form under
 * RECOMMENDATION_EXTRA_INFO.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import com.renvivel.perfectlib.rh.kernelctrl.networktaskmanager.skincare.RecommendationResponse;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class SkinCare3RecommendationHandler$$Lambda$9 implements Consumer {

  private static final SkinCare3RecommendationHandler$$Lambda$9 instance = new SkinCare3RecommendationHandler$$Lambda$9();

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object response) {
    // The casts require a RequestTask.Response whose body is a RecommendationResponse, and any
    // other input throws ClassCastException.
    RecommendationResponse.Result result = ((RecommendationResponse) ((RequestTask.Response) response).getBody()).result;
    // A missing result or product list stores null for the key rather than throwing.
    String extraInfo = result != null && result.products != null ? result.products.toString() : null;
    SkinCare3RecommendationHandler.Preferences.preferences.edit().putString("RECOMMENDATION_EXTRA_INFO", extraInfo).commit();
  }

  private SkinCare3RecommendationHandler$$Lambda$9() {
  }
}
