/*
 * Base for analytics events that carry a name, a version string and a map of string parameters,
 * sent through ClflurryDispatcher. Subclasses start from createBaseParams, which seeds the "ver"
 * key, add their own keys and pass the map to setParams, which drops null-valued entries before
 * storing it.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BaseEvent {
  private final String mEventName;
  private final String mVersion;

  protected Map<String, String> mParams;

  private final int mFormat = 0x1;
  protected String getEventName() {
    return mEventName;
  }

  protected Map<String, String> getParams() {
    return mParams;
  }

  protected final Map<String, String> createBaseParams() {
    Map<String, String> params = new HashMap<String, String>();
    String version = mVersion;
    // Throws NullPointerException for events built with the one-argument constructor, since that
    // leaves the version null.
    Objects.requireNonNull(version, "mVersion can't be null");
    params.put("ver", version);
    return params;
  }

  /**
   * use {BaseEvent(String eventName, String version)}
   */
  @Deprecated
  public BaseEvent(String eventName) {
    this(eventName, null);
  }

  public BaseEvent(String eventName, String version) {
    mEventName = eventName;
    mVersion = version;
  }

  /**
   * Format of the event, always 1.
   *
   * @return 1
   */
  public int getVersion() {
    return mFormat;
  }

  public final void send() {
    ClflurryDispatcher.send(this);
  }

  protected void setParams(Map<String, String> newParams) {
    if (newParams == null) {
      return;
    }
    // Null-valued keys are gathered first and removed afterwards, because removing while iterating
    // the entry set would throw ConcurrentModificationException; the caller's map itself is
    // changed and kept.
    Collection<String> collection = new ArrayList<String>();
    for (Map.Entry<String, String> entry : newParams.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      if (value == null) {
        collection.add(key);
      }
    }
    for (String key : collection) {
      newParams.remove(key);
    }
    // A map left empty after removal stores null rather than an empty map; a null argument leaves
    // mParams unchanged.
    if (newParams.isEmpty()) {
      mParams = null;
    } else {
      mParams = newParams;
    }
  }
}
