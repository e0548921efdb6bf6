/*
 * Reports stages of a look download. Callers fill a Builder with status, source and optional
 * timing and look id, then call its send, which builds the private event and dispatches it unless
 * the source is UNKNOWN. The event sets "ver" to "1" itself because it uses the one-argument base
 * constructor, whose version is null.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MCSDKDownloadLookEvent extends BaseEvent {

  public enum Status {
    CLICK_DOWNLOAD("click_download", ""),
    /**
     * diffKey names the parameter that carries diffTime for that stage; CLICK_DOWNLOAD and
     * FAIL_DOWNLOAD have an empty one.
     */
    START_DOWNLOAD("start_download", "diff_time_1"),
    COMPLETE_DOWNLOAD("complete_download", "diff_time_2"),
    LOOK_AVAILABLE("look_available", "diff_time_3"),
    FAIL_DOWNLOAD("fail_download", "");
    private final String eventName;
    private final String diffKey;

    private Status(String eventName, String diffKey) {
      this.eventName = eventName;
      this.diffKey = diffKey;
    }
  }

  public enum Source {
    UNKNOWN("unknown"), STORE("store"), CAM("cam");
    private final String name;

    private Source(String name) {
      this.name = name;
    }
  }

  public static final class Builder {
    private final Status status;
    private final Source source;
    private long diffTime;
    private String duration;
    private String lookGuid;
    private boolean enabled;

    public Builder(Status status, Source source) {
      this.status = status;
      this.source = source;
    }

    public final void send() {
      if (source == Source.UNKNOWN) {
        return;
      }
      new MCSDKDownloadLookEvent(this).send();
    }

    public final Builder setDiffTime(long time) {
      diffTime = time;
      return this;
    }

    public final Builder setDuration(long value) {
      // Converts milliseconds to seconds with three decimals in the default locale, e.g. 1500
      // gives "1.500".
      duration = String.format("%1.3f", value / 1000.0D);
      return this;
    }

    public final Builder setLookGuid(String lookGuid) {
      this.lookGuid = lookGuid;
      return this;
    }

    public final Builder setEnabled(boolean flag) {
      enabled = flag;
      return this;
    }
  }

  private MCSDKDownloadLookEvent(Builder builder) {
    super("MCSDK_download_look");
    Map<String, String> params = new HashMap<String, String>();
    params.put("ver", "1");
    params.put("status", builder.status.eventName);
    if (!TextUtils.isEmpty(builder.lookGuid)) {
      params.put("look_guid", builder.lookGuid);
    }
    // When setDuration was never called this value is null, and setParams then drops the "size"
    // key.
    params.put("size", builder.duration);

    // A zero (unset) or negative diffTime adds no timing key.
    if (builder.diffTime > 0L) {
      params.put(builder.status.diffKey, Long.toString(builder.diffTime));
    }
    setParams(params);
  }

}
