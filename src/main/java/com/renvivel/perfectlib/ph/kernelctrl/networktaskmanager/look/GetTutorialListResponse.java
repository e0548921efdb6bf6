/*
 * Gson model for a tutorial list: a digest string read from the JSON key "messagedigest", and a
 * list of TutorialId entries, each with a guid, a type and lastModified. The no-arg constructors
 * set empty defaults that stay in place for missing keys.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.thirdparty.com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public class GetTutorialListResponse extends GsonBaseResponse {
  /**
   * The JSON key "messagedigest" differs from the Java field name, so it is mapped explicitly.
   */
  @SerializedName("messagedigest")
  private final String messageDigest;

  private final List<TutorialId> result;

  public GetTutorialListResponse() {
    messageDigest = "";
    result = Collections.emptyList();
  }

  @Gsonlizable
  public final static class TutorialId {
    public final String guid;
    public final String type;
    public final long lastModified;

    TutorialId() {
      guid = "";
      type = "";
      lastModified = 0L;
    }
  }
}
